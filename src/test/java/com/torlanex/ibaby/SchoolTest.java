/*
 * Robolectric tests of the school section: the kindergarten profile with its facilities, teachers,
 * works, admissions, fees and map, plus news paging, event sign-up, weekly recipes and the
 * timetable. Each test signs in, opens a screen from the home grid by menu code, and reads the
 * shown text by walking the view tree. Outcomes are confirmed in the server's state, or by
 * fetching the pages that the web views and the share panel point to. Several tests change the
 * server's state or LoveBabyConfig's URLs before they run, to steer what the screens receive. The
 * helpers at the end find views, simulate touches, and read intents and URLs.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.WeekView;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.activiting.ActActivity;
import com.torlanex.ibaby.view.activiting.ActDetailsActivity;
import com.torlanex.ibaby.view.activiting.CompusActActivity;
import com.torlanex.ibaby.view.course.CourseActivity;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.im.MyShareWroksOfTeacherActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;
import com.torlanex.ibaby.view.news.NewsActivity;
import com.torlanex.ibaby.view.news.NewsDetailsActivity;
import com.torlanex.ibaby.view.recipe.ChildRecipeActivity;
import com.torlanex.ibaby.view.schoolIntrudution.ActivityMap;
import com.torlanex.ibaby.view.schoolIntrudution.AdmissionsActivity;
import com.torlanex.ibaby.view.schoolIntrudution.BadyProductionActivity;
import com.torlanex.ibaby.view.schoolIntrudution.EquipmentActivity;
import com.torlanex.ibaby.view.schoolIntrudution.FeeActivity;
import com.torlanex.ibaby.view.schoolIntrudution.FragmentBadyPicture;
import com.torlanex.ibaby.view.schoolIntrudution.FragmentBadyVideo;
import com.torlanex.ibaby.view.schoolIntrudution.GeneralRulesActivity;
import com.torlanex.ibaby.view.schoolIntrudution.HonorOfTeacherActivity;
import com.torlanex.ibaby.view.schoolIntrudution.KindergartenActivity;
import com.torlanex.ibaby.view.schoolIntrudution.TeacherPictureFragment;
import com.torlanex.ibaby.view.schoolIntrudution.TeacherVideoFragment;
import com.torlanex.ibaby.view.schoolIntrudution.TeamOfTeacherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest extends AppTestSupport {

    @Test
    public void schoolProfileFacilitiesTeachersWorksAdmissionsAndMap() throws Exception {
        MainActivity main = signIn("13800000001", "123456");
        KindergartenActivity school = openFromGrid(main, "41", KindergartenActivity.class);
        // The profile's text comes from the server, so the wait for its opening sentence comes
        // before the counts are read.
        waitForText(school, "阳光幼儿园创办于1998年");
        // counted by the stand-in from the seed: 2 classes, 3 children, 2 teachers
        assertEquals("2", text(school, R.id.num1));
        assertEquals("3", text(school, R.id.num2));
        assertEquals("2", text(school, R.id.num3));
        assertEquals("联系电话:0571-88880000", text(school, R.id.link_number));
        // The share button opens a dialog and sets the link it shares, and fetching that link must
        // return a page containing the profile text.
        click(school, R.id.share_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fetch(sharedUrl()).contains("阳光幼儿园创办于1998年"));

        // The profile grid's positions open, in order, facilities, teachers, works and admissions.
        // performItemClick is given a null view, with position and id equal.
        GridView grid = school.findViewById(R.id.kindergarten_gv);
        grid.performItemClick(null, 0, 0);
        EquipmentActivity equipment = next(school, EquipmentActivity.class);
        waitForText(equipment, "园内有室内游泳池");
        GridView pictures = equipment.findViewById(R.id.hardware_gv);
        assertEquals(3, pictures.getAdapter().getCount());
        // Clicking the second picture starts the full-screen viewer with index 1 and all three
        // pictures as a JSON array in list. started reads that intent without launching the
        // viewer.
        pictures.performItemClick(null, 1, 1);
        Intent full = started(equipment);
        assertEquals(MyShowPictureActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("index", -1));
        assertEquals(3, new com.google.gson.JsonParser().parse(full.getStringExtra("list")).getAsJsonArray().size());

        grid.performItemClick(null, 1, 1);
        TeamOfTeacherActivity team = next(school, TeamOfTeacherActivity.class);
        GridView teachers = team.findViewById(R.id.gv_teacher);
        waitFor(() -> teachers.getAdapter().getCount() == 2);
        // getView with a null convertView builds a fresh cell for teacher 0, and that cell's texts
        // are searched.
        assertTrue(texts(teachers.getAdapter().getView(0, null, teachers)).contains("陈老师"));
        teachers.performItemClick(null, 0, 0);
        Intent details = started(team);
        assertEquals(TeacherDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("t1", details.getStringExtra("userID"));
        // what TeacherDetailsActivity opens for that teacher: the awards and the shared works
        HonorOfTeacherActivity honor = Robolectric.buildActivity(HonorOfTeacherActivity.class,
                new Intent(school, HonorOfTeacherActivity.class).putExtra("userId", "t1")).setup().get();
        // The awards and works screens are built directly with userId t1, not reached through the
        // details screen. The awards list must reach two entries, and its second entry names the
        // prize.
        ListView awards = honor.findViewById(R.id.listView);
        waitFor(() -> awards.getAdapter().getCount() == 2);
        assertTrue(texts(awards.getAdapter().getView(1, null, awards)).contains("优质课一等奖"));
        MyShareWroksOfTeacherActivity works = Robolectric.buildActivity(MyShareWroksOfTeacherActivity.class,
                new Intent(school, MyShareWroksOfTeacherActivity.class).putExtra("userId", "t1")).setup().get();
        // mAdapter is read straight from the works screen, and its single item's title identifies
        // the shared work.
        waitFor(() -> works.mAdapter.getData().size() == 1);
        assertEquals("如何培养孩子的阅读习惯", works.mAdapter.getItem(0).getTitle());

        grid.performItemClick(null, 2, 2);
        BadyProductionActivity production = next(school, BadyProductionActivity.class);
        // The works screen holds picture and video fragments; count reads each one's grid, which
        // must show two pictures and one video.
        waitFor(() -> count(production, FragmentBadyPicture.class) == 2 && count(production, FragmentBadyVideo.class) == 1);

        grid.performItemClick(null, 3, 3);
        AdmissionsActivity admissions = next(school, AdmissionsActivity.class);
        // Admissions shows the enrolment phone and start date once loaded. enter_pay opens the fee
        // screen, whose total is read, and whose items are read from tab_container.
        waitFor(() -> "0571-88880001".equals(text(admissions, R.id.telphone)));
        assertEquals("开始时间：2027-03-01", text(admissions, R.id.begin));
        click(admissions, R.id.enter_pay);
        FeeActivity fee = next(admissions, FeeActivity.class);
        waitFor(() -> "8600元".equals(text(fee, R.id.sum)));
        String items = texts(fee.findViewById(R.id.tab_container));
        assertTrue(items, items.contains("伙食费") && items.contains("2200元") && items.contains("代办费"));
        click(admissions, R.id.admission_instruction);
        GeneralRulesActivity rules = next(admissions, GeneralRulesActivity.class);
        // The rules page is whatever URL the web view loaded last, fetched again to check its
        // content.
        assertTrue(fetch(loadedUrl(rules, R.id.general_webView)).contains("秋季招生简章"));

        click(school, R.id.baidu_location);
        ActivityMap map = next(school, ActivityMap.class);
        // The map screen receives the school's address in its Location extra.
        assertEquals("北京市东城区东华门街道南池子大街阳光幼儿园", map.getIntent().getStringExtra("Location"));

        // the school's own events, read only
        click(school, R.id.acting);
        CompusActActivity campus = next(school, CompusActActivity.class);
        waitForText(campus, "亲子运动会");
        itemWithTitle(campus.getWindow().getDecorView(), "新年音乐会").performClick();
        Intent read = started(campus);
        assertEquals(ActDetailsActivity.class.getName(), read.getComponent().getClassName());
        // Campus events open the details for a2 with permiss set to "read".
        assertEquals("a2", read.getStringExtra("act_id"));
        assertEquals("read", read.getStringExtra("permiss"));
    }

    @Test
    public void aTeachersVideoWorksThatCannotBeFetchedShowTheNetworkError() {
        signIn("13800000001", "123456");
        // The works URL is pointed at a path the server doesn't serve, so the video fragment's
        // request fails and the network error text must appear.
        LoveBabyConfig.teacher_listWork_url = server.url() + "files/none"; // the stand-in answers 404
        // The fragment is added to a bare FragmentActivity with commitNow, so its view exists
        // before setView is called by hand.
        TeacherVideoFragment videos = new TeacherVideoFragment("t1", null);
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, videos).commitNow();
        videos.setView();
        waitFor(() -> texts(videos.getView()).contains("网络错误，请检查网络"));
    }

    @Test
    public void aTeachersWorksMadeAgainByTheSystemAskForTheSameTeacher() {
        signIn("13800000001", "123456");
        // the awards answer by teacher as the works would: t1 has two
        LoveBabyConfig.teacher_listWork_url = LoveBabyConfig.teacher_listAward_url;
        // Both fragments are added with tags so they can be found again after recreation, when the
        // instances above have been replaced.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TeacherPictureFragment("t1", null), "pictures")
                .add(android.R.id.content, new TeacherVideoFragment("t1", null), "videos").commitNow();
        // the screen turns: the system makes the fragments again through their empty constructors
        screen.recreate();
        // The manager is read again from the recreated activity, and the video fragment's setView
        // is called by hand, as before.
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        ((TeacherVideoFragment) fragments.findFragmentByTag("videos")).setView();
        // Each fragment's RecyclerView must reach the two items that the awards answer holds for
        // t1.
        for (String tag : new String[]{"pictures", "videos"}) {
            RecyclerView works = fragments.findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
            waitFor(() -> works.getAdapter() != null && works.getAdapter().getItemCount() == 2);
        }
    }

    @Test
    public void newsPagesAndOpensTheStoryFromTheServer() throws Exception {
        MainActivity main = signIn("13800000001", "123456");
        NewsActivity news = openFromGrid(main, "42", NewsActivity.class);
        ViewGroup list = news.findViewById(R.id.sub_root_container);
        // Paging is checked by text. After the first load the list holds item 10 but not item 11;
        // pulling up from the bottom then brings in the rest, up to item 12.
        waitFor(() -> texts(list).contains("冬季运动会圆满落幕"));
        // first page: the ten newest of twelve
        assertTrue(texts(list).contains("园所新闻10"));
        assertFalse(texts(list).contains("园所新闻11"));
        pullUp(news.findViewById(R.id.pull_refresh_scrollview));
        waitFor(() -> texts(list).contains("园所新闻12"));

        // The story's row is the parent of the title view carrying that text. Its page is fetched
        // to check the story, and its share link must end with the news id.
        itemWithText(list, R.id.newsTitle_tv, "冬季运动会圆满落幕").performClick();
        NewsDetailsActivity story = next(news, NewsDetailsActivity.class);
        assertTrue(fetch(loadedUrl(story, R.id.webView)).contains("拔河比赛大一班获得第一名"));
        click(story, R.id.share_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sharedUrl().endsWith("sharehtml/newsDetail.html?id=n1"));
    }

    @Test
    public void signingUpForAnEventWithTheParentsPicked() throws Exception {
        MainActivity main = signIn("13800000001", "123456");
        ActActivity events = openFromGrid(main, "69", ActActivity.class);
        waitForText(events, "新年音乐会");
        // Page 0 must not show the class event, which appears only after the pager is switched to
        // page 1.
        assertFalse(texts(events.getWindow().getDecorView()).contains("大一班手工课"));
        ((ViewPager) events.findViewById(R.id.viewpager)).setCurrentItem(1);
        // the class page shows the child's class only
        waitForText(events, "大一班手工课");
        assertFalse(texts(events.getWindow().getDecorView()).contains("小二班绘本时间"));

        itemWithTitle(events.getWindow().getDecorView(), "亲子运动会").performClick();
        ActDetailsActivity detail = next(events, ActDetailsActivity.class);
        View signUp = detail.findViewById(R.id.sign_up);
        // The click happens only after the sign-up area becomes visible and settle has returned.
        waitFor(() -> detail.findViewById(R.id.singup_lly).getVisibility() == View.VISIBLE);
        settle();
        signUp.performClick();
        // the event needs a parent: the class's parents to pick from; confirming none asks again
        Dialog none = ShadowDialog.getLatestDialog();
        // Confirming the parent dialog with nobody ticked is refused: a toast is shown, no
        // application is stored, and a new dialog is left showing.
        none.findViewById(R.id.ok).performClick();
        assertEquals("请选择要陪同的家长，谢谢", ShadowToast.getTextOfLatestToast());
        assertEquals(null, applyOf("a1", "s1"));
        Dialog parents = ShadowDialog.getLatestDialog();
        assertTrue(parents != none && parents.isShowing());
        ListView choices = parents.findViewById(R.id.listView);
        assertEquals(2, choices.getAdapter().getCount());
        // Row 0 of the parent list is built with getView, and its checkbox is ticked before
        // confirming.
        View mother = choices.getAdapter().getView(0, null, choices);
        assertEquals("王妈妈", ((TextView) mother.findViewById(R.id.name)).getText().toString());
        ((CheckBox) mother.findViewById(R.id.check_parent)).setChecked(true);
        parents.findViewById(R.id.ok).performClick();
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful sign-up closes the details screen, and the stored application names the
        // chosen parent with id u1.
        assertTrue(detail.isFinishing());
        JsonObject stored = applyOf("a1", "s1");
        assertNotNull(stored);
        assertEquals("王妈妈", stored.getAsJsonArray("parentList").get(0).getAsJsonObject().get("parentName").getAsString());
        assertEquals("u1", stored.getAsJsonArray("parentList").get(0).getAsJsonObject().get("parentId").getAsString());
        // The details page's loaded URL is fetched again, and the page must show one sign-up out
        // of fifty places.
        assertTrue(fetch(loadedUrl(detail, R.id.act_webView)).contains("已报名 1 / 50"));
    }

    @Test
    public void closedOrFullEventRefusesAndCancellingPostsNothing() {
        MainActivity main = signIn("13800000001", "123456");
        ActActivity events = openFromGrid(main, "69", ActActivity.class);
        waitForText(events, "新年音乐会");
        // signing up has closed: no button
        itemWithTitle(events.getWindow().getDecorView(), "新年音乐会").performClick();
        ActDetailsActivity closed = next(events, ActDetailsActivity.class);
        // For an event whose sign-up has closed, the button is GONE.
        waitFor(() -> closed.findViewById(R.id.sign_up).getVisibility() == View.GONE);

        ((ViewPager) events.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitForText(events, "大一班手工课");
        itemWithTitle(events.getWindow().getDecorView(), "大一班手工课").performClick();
        ActDetailsActivity full = next(events, ActDetailsActivity.class);
        waitFor(() -> full.findViewById(R.id.singup_lly).getVisibility() == View.VISIBLE);
        settle();
        full.findViewById(R.id.sign_up).performClick();
        // Cancelling with the no button shows a toast. Pressing sign-up again reopens the
        // confirmation, whose text names the class event.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals("取消了报名", ShadowToast.getTextOfLatestToast());
        full.findViewById(R.id.sign_up).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("报名【班级活动】大一班手工课 ？", ((TextView) confirm.findViewById(R.id.msgText)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        // one place, already taken by another child
        waitFor(() -> "网络连接有误，报名失败！请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal stores no application for s1 and leaves the details screen open.
        assertEquals(null, applyOf("a3", "s1"));
        assertFalse(full.isFinishing());
    }

    @Test
    public void recipeWeekMarksTheDaysAndShowsADaysMeals() {
        MainActivity main = signIn("13800000001", "123456");
        ChildRecipeActivity recipes = openFromGrid(main, "75", ChildRecipeActivity.class);
        RecyclerView tags = recipes.findViewById(R.id.tag_rv);
        // Monday to Friday have a recipe, the weekend none
        waitFor(() -> tags.getAdapter().getItemCount() == 7);
        BaseQuickAdapter<?, ?> marks = (BaseQuickAdapter<?, ?>) tags.getAdapter();
        for (int i = 0; i < 7; i++) {
            // assertEquals compares boxed values, so item i must equal the Boolean i < 5: true at
            // indices 0 to 4, false at 5 and 6.
            assertEquals(i < 5, marks.getData().get(i));
        }
        // Wednesday: three meals
        tapDay(recipes, java.util.Calendar.WEDNESDAY);
        RecyclerView meals = recipes.findViewById(R.id.recipe_rv);
        // Tapping a day with meals shows fl_container and the meal list. The list's first row is
        // built with a fresh holder to read its meal name and dishes.
        waitFor(() -> recipes.findViewById(R.id.fl_container).getVisibility() == View.VISIBLE
                && meals.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder breakfast = meals.getAdapter().createViewHolder(meals, meals.getAdapter().getItemViewType(0));
        meals.getAdapter().bindViewHolder(breakfast, 0);
        assertEquals("早餐", ((TextView) breakfast.itemView.findViewById(R.id.meal_name_tv)).getText().toString());
        assertEquals("豆浆 / 包子", ((TextView) breakfast.itemView.findViewById(R.id.menu_name_tv)).getText().toString());
        // Friday's recipe is a picture; Saturday has none
        tapDay(recipes, java.util.Calendar.FRIDAY);
        // Each later tap is followed by a wait for its container to become visible:
        // image_container for Friday, empty_container for Saturday.
        waitFor(() -> recipes.findViewById(R.id.image_container).getVisibility() == View.VISIBLE);
        tapDay(recipes, java.util.Calendar.SATURDAY);
        waitFor(() -> recipes.findViewById(R.id.empty_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void timetableShowsTheClassLessonsOfTheDay() {
        // courseData is static, so it is cleared before signing in; the wait below then sees data
        // loaded in this test rather than data left by an earlier one.
        CourseActivity.courseData = null;
        MainActivity main = signIn("13800000001", "123456");
        CourseActivity course = openFromGrid(main, "72", CourseActivity.class);
        waitFor(() -> CourseActivity.courseData != null);
        ViewGroup tabs = course.findViewById(R.id.tabs);
        // Tab 2, the third tab, is clicked; the lessons and times are then read from the whole
        // window.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForText(course, "音乐：铃儿响叮当");
        String shown = texts(course.getWindow().getDecorView());
        assertTrue(shown.contains("09:00 - 09:30"));
        assertTrue(shown.contains("科学：沉与浮"));
        // this week's Wednesday (the week runs Monday to Sunday)
        java.util.Calendar wednesday = java.util.Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 5 and taking the result mod
        // 7 gives the days since Monday: Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6.
        // Adding 2 minus that count lands on Wednesday; from a Sunday, for example, it moves four
        // days back.
        int sinceMonday = (wednesday.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        wednesday.add(java.util.Calendar.DAY_OF_MONTH, 2 - sinceMonday);
        assertTrue(shown.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(wednesday.getTime())));
    }

    @Test
    public void admissionsOutsideTheEnrolmentTimeAreRefused() {
        // enrollStatus is set to "0" in the first school profile before signing in, so admissions
        // (grid item 3) must refuse with a toast and start no screen.
        server.state().getAsJsonArray("schoolProfiles").get(0).getAsJsonObject().addProperty("enrollStatus", "0");
        MainActivity main = signIn("13800000001", "123456");
        KindergartenActivity school = openFromGrid(main, "41", KindergartenActivity.class);
        GridView grid = school.findViewById(R.id.kindergarten_gv);
        waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 3, 3);
        assertEquals("抱歉！现在不是招生时间哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(school).getNextStartedActivity());
    }

    @Test
    public void aSchoolWithoutAnEnrolmentStatusDrawsItsGridAndRefusesAdmissions() {
        // With enrollStatus removed entirely, the grid must still lay out its four cells, and
        // admissions is refused in the same way.
        server.state().getAsJsonArray("schoolProfiles").get(0).getAsJsonObject().remove("enrollStatus");
        MainActivity main = signIn("13800000001", "123456");
        KindergartenActivity school = openFromGrid(main, "41", KindergartenActivity.class);
        GridView grid = school.findViewById(R.id.kindergarten_gv);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getChildCount());
        grid.performItemClick(null, 3, 3);
        assertEquals("抱歉！现在不是招生时间哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(school).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a screen from the home grid by its menu code. */
    private static <T extends Activity> T openFromGrid(MainActivity main, String code, Class<T> screen) {
        // The home grid fills asynchronously, so ll_container_more is clicked only once the grid
        // has icons, and the looper is drained before the icons are searched.
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // position stays -1 if no icon has the code; if several match, the last one found is used.
        int position = -1;
        for (int i = 0; i < icons.getItemCount(); i++) {
            if (((MainIbabyIconBean) icons.getItem(i)).getMenuId().equals(code)) {
                position = i;
            }
        }
        // Scrolling to the position and then draining the looper lays that icon out, so a holder
        // exists to be clicked.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main, screen);
    }

    /** The next intent the activity starts (not started here). */
    private static Intent started(Activity from) {
        // A one-element array lets the condition keep the intent it took. Each
        // getNextStartedActivity call takes the next intent from the shadow's list, so the intent
        // seen by the check is the one returned.
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects text depth-first. Each TextView adds its text and a newline, and each ViewGroup
     * adds its children's texts in child order, so contains can match text anywhere in the tree.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The list row (the parent of the TextView with this id and text). */
    private static View itemWithText(View view, int id, String text) {
        // A match needs the id, a TextView and the exact text. The first match found depth-first
        // wins, and its parent is returned as the row.
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemWithText(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View itemWithTitle(View root, String title) {
        // Fails with the title as the message when no tv_title shows that title.
        View item = itemWithText(root, R.id.tv_title, title);
        assertNotNull(title, item);
        return item;
    }

    /** The number of items a fragment's works grid holds. */
    private static int count(BadyProductionActivity activity, Class<? extends Fragment> type) {
        // Only the first fragment of the type that has a view is read. A grid with no adapter yet
        // counts as 0, and so does the absence of any such fragment. Picture and video fragments
        // are both read through the production_picture_gv id.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                GridView grid = f.getView().findViewById(R.id.production_picture_gv);
                return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
            }
        }
        return 0;
    }

    private static String loadedUrl(Activity activity, int webViewId) {
        WebView web = activity.findViewById(webViewId);
        // The web view's shadow keeps the last URL loaded into it; the wait covers loading that
        // happens after data arrives.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The link the share panel shares. */
    private static String sharedUrl() throws Exception {
        // The share link is read by reflection from ViewHelper's private field shrareURL.
        // get(null) works because the field is static.
        Field url = ViewHelper.class.getDeclaredField("shrareURL");
        url.setAccessible(true);
        return (String) url.get(null);
    }

    /** The page as the server stand-in serves it. */
    private static String fetch(String url) throws Exception {
        // Only URLs on the server are fetched; any other URL fails the assertion, with itself as
        // the message.
        assertTrue(url, url.startsWith(server.url()));
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next returns the whole body.
            // An empty body has no token, and Scanner then throws NoSuchElementException.
            return all.useDelimiter("\\A").next();
        }
    }

    private static JsonObject applyOf(String activityId, String studentId) {
        // Returns the first activityApplies entry for that event and student, or null if there is
        // none.
        JsonArray applies = server.state().getAsJsonArray("activityApplies");
        for (JsonElement e : applies) {
            JsonObject apply = e.getAsJsonObject();
            if (activityId.equals(apply.get("activityId").getAsString()) && studentId.equals(apply.get("studentId").getAsString())) {
                return apply;
            }
        }
        return null;
    }

    /** Drags the list up from its end and lets go (load more). */
    private static void pullUp(PullToRefreshScrollView pull) {
        ScrollView scroll = pull.getRefreshableView();
        // The scroll view is first moved to its end, clamped at 0 when the content is shorter than
        // the view, so the drag starts from the bottom.
        scroll.scrollTo(0, Math.max(0, scroll.getChildAt(0).getHeight() - scroll.getHeight()));
        float y = pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at mid-height, moves 40 px up and then 400 px up, and lifts there.
        // Each event comes 20 ms after the last, all at x = 10, and each is recycled after
        // dispatch.
        float[] path = {y, y - 40, y - 400, y - 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 10, path[i], 0);
            pull.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Taps a day of the week strip (the strip starts on Sunday). */
    private static void tapDay(ChildRecipeActivity recipes, int dayOfWeek) {
        CalendarView calendar = recipes.findViewById(R.id.calendarView);
        WeekView week = find(calendar, WeekView.class);
        // Calendar.SUNDAY is 1, so Wednesday (4) gives (3 + 0.5) / 7 of the width, the middle of
        // the fourth of seven columns. Friday lands at 5.5 / 7 and Saturday at 6.5 / 7.
        float x = (dayOfWeek - java.util.Calendar.SUNDAY + 0.5f) * week.getWidth() / 7f;
        float y = week.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        week.dispatchTouchEvent(down);
        week.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Draining the looper runs whatever the tap posted to the main thread before the caller
        // goes on to wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // A depth-first search that returns the first view of the type, counting the root itself,
        // or null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
