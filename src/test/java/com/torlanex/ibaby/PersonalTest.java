/*
 * Robolectric tests that sign a parent in, open the Me tab and drive its screens (profile form,
 * children, collections, about, feedback, sharing, pickup card) by tapping views, then check both
 * what the screens show and the JSON state held by the test server. Most steps idle the main
 * looper after a tap so that posted work and fragment transactions run before the next assertion,
 * and waitFor polls for results that arrive asynchronously from the server. Several tests change
 * server.state() before opening a screen so that it loads the prepared data. The private helpers
 * at the end find views, dialogs, picker wheels and JSON records, and are shared by every test.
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
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.view.dialog.picker.basepicker.widget.WheelView;
import com.common.view.imagechoice.ImageChooserActivity;
import com.common.view.imagechoice.ImageChooserHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC_2;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.monitor.MyOrderActivity;
import com.torlanex.ibaby.view.personal.ActivityAboutUs;
import com.torlanex.ibaby.view.personal.ActivityAboutUsFeedback;
import com.torlanex.ibaby.view.personal.ActivityAboutUsShare;
import com.torlanex.ibaby.view.personal.ActivityAboutUsUserHttp;
import com.torlanex.ibaby.view.personal.ActivityAccount;
import com.torlanex.ibaby.view.personal.CardDetailsActivity;
import com.torlanex.ibaby.view.personal.CardMangerActivity;
import com.torlanex.ibaby.view.personal.MyBabyActivity;
import com.torlanex.ibaby.view.personal.MyBabyDetailsActivity;
import com.torlanex.ibaby.view.personal.MyCollectActivity;
import com.torlanex.ibaby.view.personal.PersonalDetailActivity;
import com.torlanex.ibaby.view.personal.SelectBabyDialog;
import com.torlanex.ibaby.view.personal.SmartDeviceActivity;
import com.torlanex.ibaby.view.personal.UpdatePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs on the JVM under Robolectric and inherits signIn, click, type, next, waitFor and server
 * from AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends AppTestSupport {

    @Test
    public void meTabShowsTheParentAndOpensEachEntry() {
        MainActivity main = openMe();
        assertEquals("两个宝贝的妈妈。", text(me(main), R.id.tv_content));
        // A LinkedHashMap keeps the rows in insertion order, so they are tapped one after another
        // in the listed order.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.ll_me_container, PersonalDetailActivity.class);
        entries.put(R.id.rl_my_baby_container, MyBabyActivity.class);
        entries.put(R.id.rl_collection, MyCollectActivity.class);
        entries.put(R.id.rl_order, MyOrderActivity.class);
        entries.put(R.id.rl_hardware, SmartDeviceActivity.class);
        entries.put(R.id.rl_safe, ActivityAccount.class);
        entries.put(R.id.rl_advice, ActivityAboutUsFeedback.class);
        entries.put(R.id.rl_about, ActivityAboutUs.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            clickMe(main, entry.getKey());
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // activity started by its own tap; if a tap starts nothing, started is null and the
            // assertion fails with a NullPointerException.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(entry.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void profileChangesAreSavedAndShowAgain() throws Exception {
        MainActivity main = openMe();
        clickMe(main, R.id.ll_me_container);
        PersonalDetailActivity form = next(main, PersonalDetailActivity.class);
        assertEquals("王妈妈", text(form, R.id.name_tv));
        assertEquals("妈妈", text(form, R.id.relation_tv));
        assertEquals("1994-03-08", text(form, R.id.birthday));
        assertEquals("浙江省杭州市西湖区", text(form, R.id.location));

        type(form, R.id.name_tv, "王小妈");
        // The returned size string, "40*30", is checked later against the end of the saved photo
        // URL.
        String photo = pickPhoto(form, R.id.setting_img);
        // relationship: the common dialog's list, then confirm
        click(form, R.id.relation_rly);
        pickRelation(form, "外婆");
        assertEquals("外婆", text(form, R.id.relation_tv));
        // birthday: one day later on the date wheels
        click(form, R.id.brithday_rly);
        // Kept so that the address step can wait until a different dialog becomes the latest one.
        Dialog datePicker = ShadowDialog.getLatestDialog();
        // The third wheel is the one whose single-step move turns 1994-03-08 into 1994-03-09, as
        // asserted below.
        wheelNext(wheels(datePicker).get(2));
        submit(datePicker);
        assertEquals("1994-03-09", text(form, R.id.birthday));
        // address: the next county of the city, read from the shipped province/city/county data
        click(form, R.id.btnChooseAddr);
        // The address dialog appears asynchronously, so the test waits until the latest dialog is
        // no longer the date picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != datePicker);
        List<WheelView> address = wheels(ShadowDialog.getLatestDialog());
        assertEquals("浙江省", address.get(0).getSelectedItem());
        assertEquals("杭州市", address.get(1).getSelectedItem());
        wheelNext(address.get(2));
        // The county is read from the wheel rather than hard-coded, so the assertions follow
        // whatever the shipped data lists after 杭州市.
        String county = address.get(2).getSelectedItem();
        submit(ShadowDialog.getLatestDialog());
        assertEquals("浙江省杭州市" + county, text(form, R.id.location));

        click(form, R.id.titlebar_right_btn);
        // The form finishes only after the server accepts the save, so waiting here also waits for
        // the request.
        waitFor(form::isFinishing);
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = user("u1");
        assertEquals("王小妈", user.get("userName").getAsString());
        assertEquals("外婆", user.get("roleName").getAsString());
        assertEquals("1994-03-09", user.get("birthday").getAsString());
        assertEquals(county, user.get("county").getAsString());
        String photoUrl = user.get("photoUrl").getAsString();
        // The value is passed as the assertion message so that a failure prints the actual URL.
        assertTrue(photoUrl, photoUrl.startsWith(server.url() + "files/user_"));
        assertTrue(photoUrl, photoUrl.endsWith("_456789_" + photo));

        // the Me tab reloads, and the form opened again shows what was saved
        waitFor(() -> "王小妈".equals(text(me(main), R.id.tv_name)));
        // Reopening the form checks that it reads the saved values back rather than those it was
        // given before.
        clickMe(main, R.id.ll_me_container);
        PersonalDetailActivity again = next(main, PersonalDetailActivity.class);
        assertEquals("王小妈", text(again, R.id.name_tv));
        assertEquals("外婆", text(again, R.id.relation_tv));
        assertEquals("1994-03-09", text(again, R.id.birthday));
        assertEquals("浙江省杭州市" + county, text(again, R.id.location));
        click(again, R.id.setting_img);
        // Tapping the photo starts a viewer whose "url" extra must equal the uploaded address
        // stored on the server.
        assertEquals(photoUrl, shadowOf(again).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void relationshipThatDoesNotFitTheSexIsRefused() {
        MainActivity main = openMe();
        clickMe(main, R.id.ll_me_container);
        PersonalDetailActivity form = next(main, PersonalDetailActivity.class);
        click(form, R.id.relation_rly);
        pickRelation(form, "爸爸");
        assertEquals("爸爸", text(form, R.id.relation_tv));
        click(form, R.id.titlebar_right_btn);
        // The check happens before any request: the form stays open and the server's roleName is
        // still the seeded value.
        assertEquals("您设置的关系与性别不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("妈妈", user("u1").get("roleName").getAsString());
    }

    @Test
    public void aParentWithNoRelationshipYetPicksOneAndItIsSaved() {
        // Changing the server record before signing in makes the form load an empty relationship.
        user("u1").addProperty("roleName", "");
        MainActivity main = openMe();
        clickMe(main, R.id.ll_me_container);
        PersonalDetailActivity form = next(main, PersonalDetailActivity.class);
        assertEquals("", text(form, R.id.relation_tv));
        click(form, R.id.relation_rly);
        pickRelation(form, "妈妈");
        assertEquals("妈妈", text(form, R.id.relation_tv));
        click(form, R.id.titlebar_right_btn);
        waitFor(form::isFinishing);
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("妈妈", user("u1").get("roleName").getAsString());
    }

    @Test
    public void myChildrenShowTheirDetailsAndChangesAreSaved() throws Exception {
        MainActivity main = openMe();
        clickMe(main, R.id.rl_my_baby_container);
        MyBabyActivity babies = next(main, MyBabyActivity.class);
        ListView list = babies.findViewById(R.id.myBaby_ListView);
        // The list is filled from the server asynchronously, so the test waits for both children
        // before reading names.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("王小宝", "王二宝"), babyNames(list));

        // Row 0 is the first child, whose details are then checked field by field.
        shadowOf(list).performItemClick(0);
        MyBabyDetailsActivity details = next(babies, MyBabyDetailsActivity.class);
        waitFor(() -> "王小宝".equals(text(details, R.id.name_tv)));
        assertEquals("2021-05-01", text(details, R.id.birthday_tv));
        assertEquals("阳光幼儿园", text(details, R.id.schoolName_tv));
        assertEquals("大一班", text(details, R.id.className_tv));
        assertEquals("爱唱歌的小男孩。", text(details, R.id.introduction_et));

        type(details, R.id.name_tv, "王大宝");
        pickPhoto(details, R.id.setting_Icon);
        click(details, R.id.titlebar_right_btn);
        waitFor(details::isFinishing);
        // find returns null when no baby has studentId s1, which would make the next line throw.
        JsonObject baby = find(server.state().getAsJsonArray("babies"), "studentId", "s1");
        assertEquals("王大宝", baby.get("studentName").getAsString());
        assertTrue(baby.get("photoUrl").getAsString().startsWith(server.url() + "files/user_"));
        // the child kept on the phone shows the uploaded photo, not the picked file
        assertEquals(baby.get("photoUrl").getAsString(), MyUtils.getBabyInfoById("s1").getPhotoUrl());
        // the list reloads when the details screen answers that it saved
        shadowOf(babies).receiveResult(details.getIntent(),
                shadowOf(details).getResultCode(), null);
        // The reload is asynchronous, so the test polls until the new name appears.
        waitFor(() -> babyNames(list).contains("王大宝"));
    }

    @Test
    public void collectionsListWhatWasCollectedPageByPageAndOpenEach() {
        // seven more growth records collected before the seed's three and g1 after them: two pages of ten
        JsonArray collections = server.state().getAsJsonArray("collections");
        // Copies of g4 get dates 2026-11-01 to 2026-11-07; the date is built as "2026-11-0" plus
        // i, which stays a valid date only while i is a single digit.
        for (int i = 1; i <= 7; i++) {
            JsonObject old = find(collections, "id", "g4").deepCopy();
            old.addProperty("id", "old" + i);
            old.addProperty("collectDate", "2026-11-0" + i + " 09:00:00");
            old.getAsJsonObject("item").addProperty("content", "旧记录" + i);
            collections.add(old);
        }
        // g1 takes author, content, date and fileList from the growth record g1, so the details
        // screen opened from the list shows that record's data.
        JsonObject g1 = find(collections, "id", "g4").deepCopy();
        g1.addProperty("id", "g1");
        g1.addProperty("collectDate", "2026-12-04 09:00:00");
        JsonObject record = find(server.state().getAsJsonArray("growth"), "id", "g1");
        for (String field : new String[]{"author", "content", "date", "fileList"}) {
            g1.getAsJsonObject("item").add(field, record.get(field));
        }
        g1.getAsJsonObject("item").addProperty("name", "王小宝");
        collections.add(g1);
        MainActivity main = openMe();
        clickMe(main, R.id.rl_collection);
        MyCollectActivity collect = next(main, MyCollectActivity.class);
        List<Fragment> pages = collect.getSupportFragmentManager().getFragments();
        RecyclerView grow = pages.get(0).getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> growRows = (BaseQuickAdapter<?, ?>) grow.getAdapter();
        // First page: 10 rows; scrolling to the last row then loads the second page, giving 11 (3
        // seeded + 7 old + g1).
        waitFor(() -> growRows.getData().size() == 10);
        // The RecyclerView must be measured and laid out before scrolling or looking up view
        // holders, otherwise the lookup returns null.
        layout(grow);
        grow.scrollToPosition(growRows.getItemCount() - 1);
        waitFor(() -> growRows.getData().size() == 11);
        layout(grow);
        grow.scrollToPosition(0);
        layout(grow);
        // newest first, only this parent's
        assertEquals("小宝今天自己穿好了鞋子，还帮妹妹拿了书包。", rowText(grow, 0, R.id.content_tv));
        assertEquals("王小宝", rowText(grow, 0, R.id.classname_tv));
        grow.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity growth = next(collect, com.torlanex.ibaby.view.growth.GrowthDetailsActivity.class);
        assertEquals("g1", growth.getIntent().getStringExtra("GrowID"));
        assertEquals("王妈妈  发布于 2026-12-12 19:20", text(growth, R.id.author));
        assertEquals("1", growth.getIntent().getStringExtra("iscollect"));
        // the record's picture, with the address the list gives it, goes to Glide
        ViewGroup pictures = growth.findViewById(R.id.img_layout);
        // Glide stores its Request as the ImageView's tag, so a Request here shows the picture was
        // handed to Glide.
        assertTrue(pictures.getChildAt(0).findViewById(R.id.img).getTag() instanceof Request);

        // uncollecting (the growth screen's endpoint removes the entry and posts event 15) drops it
        collections.remove(find(collections, "id", "g1"));
        com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper.post(new com.common.utils.EventType(15));
        // After g1 is removed and event 15 is posted, the list reloads its first page, so it holds
        // ten rows and the newest remaining record comes first.
        waitFor(() -> growRows.getData().size() == 10);
        assertEquals("大一班的小朋友们在美术课上画了冬天的雪人。", rowText(grow, 0, R.id.content_tv));

        ((ViewPager) collect.findViewById(R.id.viewpager)).setCurrentItem(1);
        // pages was read before switching tabs; index 1 is the dynamics fragment, whose list loads
        // once it is shown.
        RecyclerView dynamics = pages.get(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) dynamics.getAdapter()).getData().size() == 2);
        layout(dynamics);
        assertEquals("小二班今天学唱新儿歌。", rowText(dynamics, 0, R.id.content_tv));
        assertEquals("小二班", rowText(dynamics, 0, R.id.classname_tv));
        // Position 1 is the second dynamic, so the intent must carry the item whose id is d2.
        dynamics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent dynamic = shadowOf(collect).getNextStartedActivity();
        assertEquals("com.torlanex.ibaby.view.gradeSpace.GradeSpceDetailsActivity", dynamic.getComponent().getClassName());
        assertEquals("d2", ((com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2)
                dynamic.getSerializableExtra("classDailyList_SC_2")).getId());
        // the screen closes: its lists no longer answer the bus (the server holds any answer meanwhile)
        android.support.v4.widget.SwipeRefreshLayout spinner = (android.support.v4.widget.SwipeRefreshLayout) grow.getParent();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(collect);
        // Holding the server's lock keeps any reply from arriving while the bus event and looper
        // run, so a spinner that is not refreshing shows the destroyed list did not start a
        // reload.
        synchronized (server) {
            com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper.post(new com.common.utils.EventType(15));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(spinner.isRefreshing());
        }
    }

    @Test
    public void aboutShowsTheVersionClearsTheCacheChecksForUpdatesAndOpensTheAgreement() throws Exception {
        MainActivity main = openMe();
        // A 4096-byte file makes the cache size non-zero, so clearing it visibly changes the shown
        // size to 0KB.
        File cached = new File(main.getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        clickMe(main, R.id.rl_about);
        ActivityAboutUs about = next(main, ActivityAboutUs.class);
        assertEquals("v 1.0.0", text(about, R.id.version));
        waitFor(() -> "已是最新版本".equals(text(about, R.id.versionTip)));
        assertFalse("0KB".equals(text(about, R.id.CacheSize)));

        click(about, R.id.about_us_clear);
        // tv_check is the confirm button of the clear-cache dialog; clearing happens only after it
        // is tapped.
        dialogFragment(about).getDialog().findViewById(R.id.tv_check).performClick();
        assertEquals("0KB", text(about, R.id.CacheSize));
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // a newer version on the server: the check says so and offers it
        server.state().getAsJsonObject("appVersion").addProperty("versionName", "1.1.0");
        // The server now reports 1.1.0 while the app is 1.0.0, so the check shows the new-version
        // tip and an offer dialog.
        click(about, R.id.about_us_check);
        waitFor(() -> "有新版本".equals(text(about, R.id.versionTip)));
        android.app.AlertDialog offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals("发现新版本 v1.1.0", shadowOf(offer).getTitle().toString());
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's action is posted, so the looper is idled before reading the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url() + "files/ibaby-1.0.0.apk",
                shadowOf(about).getNextStartedActivity().getDataString());

        click(about, R.id.about_us_userhttp);
        ActivityAboutUsUserHttp agreement = next(about, ActivityAboutUsUserHttp.class);
        String page = shadowOf((android.webkit.WebView) agreement.findViewById(R.id.userhttp_webView)).getLastLoadedUrl();
        assertEquals(server.url() + "sharehtml/userAgreement.html", page);
        // The page is also fetched over real HTTP to check that the server actually serves it with
        // status 200.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void feedbackIsSentButNotEmptyAndTheAppIsShared() {
        MainActivity main = openMe();
        clickMe(main, R.id.rl_about);
        ActivityAboutUs about = next(main, ActivityAboutUs.class);

        click(about, R.id.about_us_feedback);
        ActivityAboutUsFeedback feedback = next(about, ActivityAboutUsFeedback.class);
        // Content of spaces only counts as empty, so the first send is refused with a prompt and
        // nothing reaches the server.
        type(feedback, R.id.edt_content, "   ");
        click(feedback, R.id.titlebar_right_btn);
        assertEquals("请您输入反馈意见", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edt_content, "希望增加接送提醒。");
        click(feedback, R.id.titlebar_right_btn);
        waitFor(feedback::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonArray sent = server.state().getAsJsonArray("feedback");
        // Exactly one entry shows that the refused send stored nothing.
        assertEquals(1, sent.size());
        assertEquals("希望增加接送提醒。", sent.get(0).getAsJsonObject().get("content").getAsString());
        // schoolId k1 is not typed in the form; it is sent with the feedback by the app itself.
        assertEquals("k1", sent.get(0).getAsJsonObject().get("schoolId").getAsString());

        click(about, R.id.about_us_shares);
        ActivityAboutUsShare share = next(about, ActivityAboutUsShare.class);
        click(share, R.id.share_wechat);
        // the share service stand-in answers as a device without WeChat
        assertEquals("WEIXIN 分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickupPersonWhoseAddingFailsLeavesTheFormUsable() {
        // The card screen is built directly with Flag set to 3 instead of being reached through
        // the Me tab.
        MainActivity main = signIn("13800000001", "123456");
        CardDetailsActivity card = Robolectric.buildActivity(CardDetailsActivity.class,
                new Intent(main, CardDetailsActivity.class).putExtra(CardMangerActivity.Flag, 3)).setup().get();
        click(card, R.id.shuttle_tv);
        // The child picker opens asynchronously, so the test waits until it is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectBabyDialog);
        Dialog babies = ShadowDialog.getLatestDialog();
        RecyclerView list = babies.findViewById(R.id.recycler);
        // Laid out first so that the first row has a view holder to tap.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        babies.findViewById(R.id.dialog_confim).performClick();
        type(card, R.id.name_tv, "王芳");
        type(card, R.id.sex_tv, "女");
        type(card, R.id.role, "外婆");
        type(card, R.id.phone_tv, "13912345678");
        type(card, R.id.card_manger, "C1001");
        // the server refuses the new pickup person (the stand-in has no such service)
        click(card, R.id.save_upload);
        // The progress dialog shown by the save is captured and must close after the refusal,
        // leaving the form usable.
        Dialog saving = ShadowDialog.getLatestDialog();
        waitFor(() -> !saving.isShowing());
        // a photo that cannot be uploaded: the upload fails
        click(card, R.id.icon_iv);
        // Result code 4 returns a path to a file that was never created, so the following upload
        // cannot succeed.
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent, 4,
                new Intent().putExtra("path", new File(card.getCacheDir(), "gone.png").getPath()));
        click(card, R.id.save_upload);
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> "图片上传失败哦~！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the upload's progress dialog is no longer showing.
        assertFalse(uploading.isShowing());
    }

    /* ---------------- helpers ---------------- */

    private static MainActivity openMe() {
        // Signs in, taps the Me tab and waits until the tab's fragment exists and has filled in
        // the parent's name, so callers can tap its rows at once.
        MainActivity main = signIn("13800000001", "123456");
        click(main, R.id.tab_me);
        waitFor(() -> me(main) != null && text(me(main), R.id.tv_name).length() > 0);
        assertEquals("王妈妈", text(me(main), R.id.tv_name));
        return main;
    }

    /** The Me tab's view. */
    private static View me(MainActivity main) {
        // Returns null until the Me fragment has been added; openMe waits for that before using
        // the view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.torlanex.ibaby.view.main.MainMeFragement) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps a row of the Me tab (its taps are debounced within one pass of the main looper). */
    private static void clickMe(MainActivity main, int id) {
        // Idling before the tap ends the pass of any earlier tap, so repeated taps are not dropped
        // by the debounce; idling after runs the posted navigation.
        shadowOf(Looper.getMainLooper()).idle();
        me(main).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if none is found.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Changes the photo through the photo screen: a picture chosen from the album comes back to
     * the form. Returns the chosen picture's size as the upload key ends with it ("w*h").
     */
    private static String pickPhoto(Activity form, int photoRow) throws Exception {
        // Opens the photo screen from the form's photo row, then opens its choice dialog from the
        // title bar button.
        click(form, photoRow);
        UpdatePhotoActivity photo = next(form, UpdatePhotoActivity.class);
        click(photo, R.id.titlebar_right_tv);
        DialogFragment choice = dialogFragment(photo);
        ViewGroup items = (ViewGroup) choice.getDialog().getWindow().getDecorView();
        clickText(items, "从相册选择图片");
        Intent chooser = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(ImageChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The uptime in the name gives each call its own file; it is written next to the cache
        // directory, not inside it.
        File picture = new File(form.getCacheDir().getParentFile(), "album-" + SystemClock.uptimeMillis() + ".png");
        // A 40 by 30 bitmap is what produces the "40*30" returned below.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent chosen = new Intent();
        chosen.putStringArrayListExtra(ImageChooserHelper.EXTRA_CHOOSE_IMAGES, new ArrayList<>(Arrays.asList(picture.getPath())));
        // The chooser's result makes the photo screen finish; Robolectric does not pass results
        // between activities, so that result is handed to the form by hand on the next line.
        shadowOf(photo).receiveResult(chooser, Activity.RESULT_OK, chosen);
        assertTrue(photo.isFinishing());
        shadowOf(form).receiveResult(photo.getIntent(), shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        return "40*30";
    }

    private static DialogFragment dialogFragment(FragmentActivity activity) {
        // Idling first lets pending fragment transactions commit so that a just-shown dialog
        // fragment is listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a dialog fragment whose dialog has been created counts; the first such fragment
            // found is returned.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** Picks a relationship in the common dialog and confirms it. */
    private static void pickRelation(FragmentActivity form, String relation) {
        // The list is laid out before searching so that the relationship rows exist as views.
        Dialog dialog = dialogFragment(form).getDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        layout(list);
        assertTrue(clickText(list, relation));
        View confirm = dialog.findViewById(R.id.tv_check);
        // Fails with this message if the confirm button is still not clickable after the choice.
        assertTrue("Confirm is disabled", confirm.isClickable());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fixed exact sizes of 1000 by 20000 pixels give the list room to bind many rows, so view
     * holders exist for the positions the tests read.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
    }

    /**
     * Lays the list out again so that rows bound after a data change are present.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; returns false if none
     * matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            // The label itself may have no listener, so the nearest ancestor with one is tapped;
            // the climb stops at the root if no view has a listener.
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The wheels of a picker dialog, left to right. */
    private static List<WheelView> wheels(Dialog dialog) {
        // Depth-first order of the decor view's children; the tests rely on this matching the
        // left-to-right order of the wheels.
        List<WheelView> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collect(View view, List<WheelView> wheels) {
        // A WheelView is not searched further, so a wheel is never collected from inside another.
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Drags a wheel up until it shows the next item, as a finger would. */
    private static void wheelNext(WheelView wheel) {
        // Presses at y 1000 and moves up one pixel per event until the selection changes or 999
        // pixels have been moved, then lifts.
        int before = wheel.getSelectedIndex();
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        for (int dy = 1; dy < 1000 && wheel.getSelectedIndex() == before; dy++) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000 - dy, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        // Fails if the drag did not change the selection or moved it by more than one item.
        assertEquals(before + 1, wheel.getSelectedIndex());
    }

    /** Taps a picker's "确定". */
    private static void submit(Dialog dialog) {
        // Fails unless a view with exactly this text is found in the dialog.
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确定"));
    }

    private static List<String> babyNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to MyBaby_SC_2, so another item type would throw.
            names.add(((MyBaby_SC_2) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static JsonObject user(String userId) {
        // Returns null when no user has this id.
        return find(server.state().getAsJsonArray("users"), "userId", userId);
    }

    /**
     * Linear scan returning the first object whose field equals value; a missing field throws
     * NullPointerException.
     */
    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Same lookup as the View overload, done on the activity's whole hierarchy.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
