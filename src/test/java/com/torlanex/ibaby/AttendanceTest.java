/*
 * Drives the parent's attendance, leave, health-check and teacher-affair screens under
 * Robolectric, and checks both what they show and the JSON state the shared server keeps. Each
 * test signs in and taps an icon on the home grid to reach its screen. It then taps through the UI
 * the way a person would. Dialogs are looked up among the activity's fragments once they are
 * showing, calendar days are hit with touch events at computed cell centres, and lists are laid
 * out by hand before their rows are read. Steps that post work run the main looper afterwards, and
 * answers from the server are awaited with waitFor.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.haibin.calendarview.BaseView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torlanex.ibaby.view.affaris.AddOrderAffairsActivity;
import com.torlanex.ibaby.view.babyattendance.BabyAtteLeaveActivity;
import com.torlanex.ibaby.view.babyattendance.BabyAtteLeaveTypeFragment;
import com.torlanex.ibaby.view.babyattendance.BabyAttePersonMonthDetailActivity;
import com.torlanex.ibaby.view.babyattendance.BabyAttePersonageMonthStatisticsActivity;
import com.torlanex.ibaby.view.babyattendance.CalendarDateWithoutOldDialogFragment;
import com.torlanex.ibaby.view.babyattendance.CalenderMonthAtteBabyDialogFragment;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteLeaveGsonBean;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.morningcheck.CalenderMonthFragment;
import com.torlanex.ibaby.view.morningcheck.HealthInspectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attendance and leave, the health check and the things handed over to the teacher. The seed holds
 * the child 王小宝's card records, leaves and health checks of November 2026.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends AppTestSupport {

    /**
     * The month the seed fills; tests page calendars back from the current year and month to this
     * one.
     */
    private static final YearMonth SEEDED = YearMonth.of(2026, 11);

    /**
     * The day detail opens on today, which has no seeded records, so it shows one of two empty
     * texts depending on the weekday; the month dialog is then paged to November 2026, its marks
     * are checked and two days are opened.
     */
    @Test
    public void attendanceMonthShowsTheDayAndTheMarkedMonth() {
        // The icon with menu id 1120 opens the month detail screen.
        BabyAttePersonMonthDetailActivity detail = openFromGrid("1120", BabyAttePersonMonthDetailActivity.class);
        // today: a school day without a card, or a day off
        boolean schoolDay = LocalDate.now().getDayOfWeek().getValue() <= 5;
        // getValue runs from Monday = 1 to Sunday = 7, so 1 to 5 expect the school-day text and 6
        // or 7 expect the rest-day text.
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains(schoolDay ? "当天没有打卡记录" : "当天休息"));

        // Tapping the title opens the month calendar dialog over the detail screen.
        click(detail, R.id.tv_name);
        CalenderMonthAtteBabyDialogFragment calendar = dialog(detail, CalenderMonthAtteBabyDialogFragment.class);
        // A dialog's views live in its own window, not in the activity's hierarchy, so every
        // lookup goes through the decor view.
        View root = calendar.getDialog().getWindow().getDecorView();
        showMonth(root, SEEDED);
        CalendarView view = root.findViewById(R.id.calendarView);
        // the month's marks come from two answers (the work calendar and the child's records)
        waitFor(() -> Integer.valueOf(0xFF4CD489).equals(marks(view).get("2026-11-3"))
                && marks(view).containsKey("2026-11-7") && marks(view).containsKey("2026-11-27"));
        // The map is read only after all three conditions hold, so the asserts never see a
        // half-filled month.
        Map<String, Integer> marks = marks(view);
        // Keys are built by marks() without zero padding, so the 7th is "2026-11-7", not
        // "2026-11-07".
        assertEquals(1, (int) marks.get("2026-11-7"));          // Saturday
        assertEquals(1, (int) marks.get("2026-11-16"));         // the school's day off
        assertEquals(0xFFFF5952, (int) marks.get("2026-11-9")); // leave
        assertEquals(0xFFFFFFFF, (int) marks.get("2026-11-27")); // absent
        // November 1st 2026 is a Sunday, so tapDay puts the 3rd at index 2: the first row, third
        // column.
        tapDay(root, LocalDate.of(2026, 11, 3));
        // Choosing a day closes the dialog and writes the date, with the month and day
        // zero-padded, into the title.
        assertTrue(((TextView) detail.findViewById(R.id.tv_name)).getText().toString().startsWith("2026年11月03日"));
        // Waiting for the first punch time keeps the read below from catching the list before the
        // day's records arrive.
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("打卡时间：08:08"));
        String day = texts(detail.findViewById(R.id.recyclerView));
        assertTrue(day, day.contains("到园") && day.contains("离园") && day.contains("打卡时间：16:33"));

        // another day of the same month: the leave
        click(detail, R.id.tv_name);
        // A new dialog shows after the second tap on the title, so it is looked up again; tapDay
        // pages it to November itself if it opens on another month.
        root = dialog(detail, CalenderMonthAtteBabyDialogFragment.class).getDialog().getWindow().getDecorView();
        // The 10th is a Tuesday, at index 9: the second row, third column.
        tapDay(root, LocalDate.of(2026, 11, 10));
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("事假"));
        assertTrue(texts(detail.findViewById(R.id.recyclerView)).contains("（共计2天）"));
    }

    /**
     * Opens the statistics screen for a result, selects November 2026 there and checks the four
     * counts and the rate. It then picks a day and hands the result back to the detail screen by
     * hand.
     */
    @Test
    public void monthStatisticsCountTheMonthAndOpenADay() {
        BabyAttePersonMonthDetailActivity detail = openFromGrid("1120", BabyAttePersonMonthDetailActivity.class);
        // tv_time starts the statistics screen for a result. Robolectric only records that intent,
        // so the test builds the activity from it.
        click(detail, R.id.tv_time);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // A lambda can only capture effectively final locals, so the one-element array carries the
        // recorded intent out of the wait.
        waitFor(() -> (started[0] = shadowOf(detail).getNextStartedActivityForResult()) != null);
        BabyAttePersonageMonthStatisticsActivity stats = Robolectric
                .buildActivity(BabyAttePersonageMonthStatisticsActivity.class, started[0].intent).setup().get();

        click(stats, R.id.tv_time);
        CalenderMonthFragment months = dialog(stats, CalenderMonthFragment.class);
        View root = months.getDialog().getWindow().getDecorView();
        // One tap on the previous-year arrow for each year between the current year and 2026; in
        // 2028 that is two taps, in 2026 none.
        for (int year = LocalDate.now().getYear(); year > SEEDED.getYear(); year--) {
            tap(root.findViewById(R.id.iv_last_year));
        }
        // Month rows are in calendar order from index 0, so November is index 10.
        itemView(root.findViewById(R.id.recyclerView), SEEDED.getMonthValue() - 1).performClick();
        idle();
        assertEquals("2026/11", ((TextView) stats.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView list = stats.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("病假"));
        // The figures agree with the rate checked next: 16 attended out of 16 + 1 + 2 + 1 = 20
        // days is 80%.
        assertEquals("出勤\n16天\n缺勤\n1天\n事假\n2天\n病假\n1天\n", texts(list));
        assertEquals("出勤率80%", ((TextView) stats.findViewById(R.id.tv_attendance)).getText().toString());

        // open the attendance group and pick its first day: the day detail shows it
        itemView(list, 0).performClick();
        // Clicking the group inserts its day rows; idle lets that happen before row 1 is read.
        idle();
        itemView(list, 1).findViewById(R.id.item_atte).performClick();
        // Picking a day finishes the statistics screen with a result.
        assertTrue(stats.isFinishing());
        // Robolectric does not route a finished screen's result to its caller by itself, so
        // receiveResult delivers the request intent, result code and data.
        shadowOf(detail).receiveResult(started[0].intent, shadowOf(stats).getResultCode(), shadowOf(stats).getResultIntent());
        idle();
        // November 2nd 2026, a Monday, is the day the picked row stands for.
        assertTrue(((TextView) detail.findViewById(R.id.tv_name)).getText().toString().startsWith("2026年11月02日"));
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("打卡时间：08:07"));
    }

    /**
     * Fills the leave form for the next weekday and checks the stored leave and its message. It
     * then finds the leave on the day detail and edits it through a second form built from the
     * stored JSON.
     */
    @Test
    public void requestLeaveShowsInTheDayAndTheMessagesAndCanBeEdited() {
        BabyAttePersonMonthDetailActivity detail = openFromGrid("1120", BabyAttePersonMonthDetailActivity.class);
        click(detail, R.id.tv_right);
        BabyAtteLeaveActivity leave = next(detail, BabyAtteLeaveActivity.class);
        // A weekday after today, so the date dialog, which refuses earlier days, accepts it.
        LocalDate day = nextSchoolDay();
        typeIn(leave, R.id.et_reason, "带孩子看牙医");
        // The reason has six characters, so the counter reads 6/100.
        assertEquals("6/100", ((TextView) leave.findViewById(R.id.tv_et_count)).getText().toString());
        // Start and end on the same day, both whole-day, make one day.
        pickLeaveTime(leave, R.id.ll_time_start, day, R.id.tv_all_day);
        pickLeaveTime(leave, R.id.ll_time_end, day, R.id.tv_all_day);
        waitFor(() -> rightText(leave, R.id.ll_time_long).equals("1天"));
        assertTrue(leave.findViewById(R.id.btn_submit).isClickable());
        click(leave, R.id.btn_submit);
        // The form finishes only once the server has answered the submit.
        waitFor(leave::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The test takes the last element of the stored leaves as the one just submitted.
        JsonArray leaves = server.state().getAsJsonArray("leaves");
        JsonObject stored = leaves.get(leaves.size() - 1).getAsJsonObject();
        assertEquals("s1", stored.get("studentId").getAsString());
        assertEquals("10", stored.get("typeId").getAsString());
        assertEquals(day.toString(), stored.get("startDate").getAsString());
        assertEquals("全天", stored.get("endDateType").getAsString());
        assertEquals("1", stored.get("days").getAsString());
        assertEquals("带孩子看牙医", stored.get("content").getAsString());
        // The leave's id must appear as a msgId in the message list for category 1120.
        assertTrue(messageList("1120").contains("\"msgId\":\"" + stored.get("id").getAsString() + "\""));

        // the day detail shows it
        click(detail, R.id.tv_name);
        View root = dialog(detail, CalenderMonthAtteBabyDialogFragment.class).getDialog().getWindow().getDecorView();
        tapDay(root, day);
        // A one-day leave shows its total as one day under the type.
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView)).contains("事假\n （共计1天）"));

        // edited as the leave's detail screen hands it over
        BabyAtteLeaveActivity edit = Robolectric.buildActivity(BabyAtteLeaveActivity.class,
                new Intent().putExtra("BabyAtteLeaveGsonBean", leaveBean(stored))).setup().get();
        // A bean in the intent turns the form into edit mode: the title changes and submit starts
        // out disabled.
        assertEquals("修改请假", ((TextView) edit.findViewById(R.id.titlebar_title)).getText().toString());
        assertFalse(edit.findViewById(R.id.btn_submit).isClickable());
        // Switching to the illness type moves the stored typeId from "10" to "0".
        click(edit, R.id.tv_type_illness);
        typeIn(edit, R.id.et_reason, "牙疼，在家休息");
        click(edit, R.id.btn_submit);
        waitFor(edit::isFinishing);
        // stored is the element of the server state itself, so the update shows without a new
        // lookup.
        assertEquals("0", stored.get("typeId").getAsString());
        assertEquals("牙疼，在家休息", stored.get("content").getAsString());
        // An edit replaces the leave instead of adding one, so the count is unchanged.
        assertEquals(leaves.size(), server.state().getAsJsonArray("leaves").size());
    }

    /**
     * The health screen opens on the current month, which the seed leaves empty; November 2026
     * then shows its three checks in order.
     */
    @Test
    public void healthCheckShowsTheMonthsMorningChecks() {
        HealthInspectDetailActivity health = openFromGrid("1130", HealthInspectDetailActivity.class);
        // The title is year/month with the month zero-padded, for example 2027/03.
        assertEquals(String.format("%d/%02d", LocalDate.now().getYear(), LocalDate.now().getMonthValue()),
                ((TextView) health.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView list = health.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains("当月没有健康检查记录"));

        click(health, R.id.tv_time);
        View root = dialog(health, CalenderMonthFragment.class).getDialog().getWindow().getDecorView();
        for (int year = LocalDate.now().getYear(); year > SEEDED.getYear(); year--) {
            tap(root.findViewById(R.id.iv_last_year));
        }
        itemView(root.findViewById(R.id.recyclerView), SEEDED.getMonthValue() - 1).performClick();
        idle();
        // Waits until the adapter holds exactly the three seeded checks.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        String shown = texts(list);
        assertTrue(shown, shown.contains("37.8°C") && shown.contains("体温偏高，已通知家长") && shown.contains("咽喉红肿") && shown.contains("精神很好"));
        // indexOf compares positions in the joined text, so this asserts the row order 36.8, then
        // 37.8, then 36.6.
        assertTrue(shown, shown.indexOf("36.8°C") < shown.indexOf("37.8°C") && shown.indexOf("37.8°C") < shown.indexOf("36.6°C"));
    }

    /**
     * Picks two of the four items, writes the content, chooses a day two days ahead and commits.
     * The seed already holds two affairs, so the new one is element 2.
     */
    @Test
    public void handThingsOverToTheTeacher() {
        AddOrderAffairsActivity affairs = openFromGrid("118", AddOrderAffairsActivity.class);
        GridView options = affairs.findViewById(R.id.option_gv);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == 4);
        // performItemClick with a null view still reaches the grid's item click listener, with
        // only the position and id; here items 0 and 2.
        options.performItemClick(null, 0, 0);
        options.performItemClick(null, 2, 2);
        type(affairs, R.id.add_content, "药在书包里，午饭后吃");
        // Two days ahead is never a past day, which the date dialog refuses.
        LocalDate day = LocalDate.now().plusDays(2);
        click(affairs, R.id.btn_SelectTime);
        View root = dialog(affairs, CalendarDateWithoutOldDialogFragment.class).getDialog().getWindow().getDecorView();
        tapDay(root, day);
        // The chosen day appears in ISO form, for example 2026-11-20.
        assertEquals(day.toString(), ((TextView) affairs.findViewById(R.id.tv_SelectTime)).getText().toString());
        click(affairs, R.id.order_commit_button);
        waitFor(() -> server.state().getAsJsonArray("affairs").size() == 3);
        JsonObject stored = server.state().getAsJsonArray("affairs").get(2).getAsJsonObject();
        assertEquals("s1", stored.get("studentId").getAsString());
        assertEquals(day.toString(), stored.get("executionTime").getAsString());
        assertEquals("药在书包里，午饭后吃", stored.get("content").getAsString());
        // The first stored matter is the item at grid position 0.
        assertEquals("带药", stored.getAsJsonArray("matterList").get(0).getAsJsonObject().get("name").getAsString());
        // The affair's id must appear as a msgId in the message list for category 118.
        assertTrue(messageList("118").contains("\"msgId\":\"" + stored.get("id").getAsString() + "\""));
        // Checked last because the server state already shows the commit succeeded.
        waitFor(affairs::isFinishing);
    }

    /**
     * Opens the affair records from the title bar and opens the first affair's detail. It then
     * edits only the content and checks both the server and the detail's reload.
     */
    @Test
    public void anAffairWaitingForTheTeacherIsEditedFromItsDetail() {
        AddOrderAffairsActivity affairs = openFromGrid("118", AddOrderAffairsActivity.class);
        tap(affairs.findViewById(R.id.titlebar_right_tv));
        com.torlanex.ibaby.view.message.MessageClassifyActivity records = next(affairs, com.torlanex.ibaby.view.message.MessageClassifyActivity.class);
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // At least the two seeded affairs must be listed before row 0 is tapped.
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        itemView(rows, 0).performClick();
        com.torlanex.ibaby.view.message.ExplainStatementDetailActivity detail = next(records, com.torlanex.ibaby.view.message.ExplainStatementDetailActivity.class);
        // The cause text is filled only once the detail has loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_leave_cause)).length() > 0);
        tap(detail.findViewById(R.id.btn_modify));
        AddOrderAffairsActivity edit = next(detail, AddOrderAffairsActivity.class);
        GridView options = edit.findViewById(R.id.option_gv);
        waitFor(() -> options.getAdapter() != null);
        typeIn(edit, R.id.add_content, "药在书包侧袋，晚饭前再吃一包。");
        tap(edit.findViewById(R.id.order_commit_button));
        waitFor(edit::isFinishing);
        // Element 0 is the edited seeded affair; only its content changed, so its two matters are
        // kept.
        JsonObject stored = server.state().getAsJsonArray("affairs").get(0).getAsJsonObject();
        assertEquals("药在书包侧袋，晚饭前再吃一包。", stored.get("content").getAsString());
        assertEquals(2, stored.getAsJsonArray("matterList").size());
        // the detail reloads on the edit screen's answer and shows the new content
        shadowOf(detail).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_leave_cause)).getText().toString().equals("药在书包侧袋，晚饭前再吃一包。"));
    }

    /**
     * Checks the leave form's guards: a past day, an end before the start, and a blank reason each
     * keep submit disabled.
     */
    @Test
    public void leaveFormRefusesPastDaysAndAnEndBeforeTheStart() {
        BabyAttePersonMonthDetailActivity detail = openFromGrid("1120", BabyAttePersonMonthDetailActivity.class);
        click(detail, R.id.tv_right);
        BabyAtteLeaveActivity leave = next(detail, BabyAtteLeaveActivity.class);
        // A fresh form has no dates and no reason, so submit is not clickable.
        assertFalse(leave.findViewById(R.id.btn_submit).isClickable());

        // a day before today is not taken
        leave.findViewById(R.id.ll_time_start).findViewById(R.id.ll_time_seting_layout).performClick();
        idle();
        View root = dialog(leave, CalendarDateWithoutOldDialogFragment.class).getDialog().getWindow().getDecorView();
        // Yesterday is refused: the part-of-day dialog never appears, which the null right after
        // the tap shows.
        tapDay(root, LocalDate.now().minusDays(1));
        assertNull(find(leave, BabyAtteLeaveTypeFragment.class));
        // The date dialog stays up after a refused day, so it is dismissed by hand before the next
        // pick.
        dialog(leave, CalendarDateWithoutOldDialogFragment.class).dismiss();
        idle();

        // the same day, from the afternoon to the whole day, is refused; the reason is still missing
        LocalDate day = nextSchoolDay();
        pickLeaveTime(leave, R.id.ll_time_start, day, R.id.tv_afternoon);
        pickLeaveTime(leave, R.id.ll_time_end, day, R.id.tv_all_day);
        // An afternoon start with a whole-day end on the same day is refused with this toast, and
        // the length stays empty.
        assertEquals("开始日期不能大于结束日期,结束日期只能选下午咯", ShadowToast.getTextOfLatestToast());
        assertEquals("", rightText(leave, R.id.ll_time_long));
        assertFalse(leave.findViewById(R.id.btn_submit).isClickable());
        pickLeaveTime(leave, R.id.ll_time_end, day, R.id.tv_afternoon);
        // Afternoon to afternoon of one day counts as half a day.
        waitFor(() -> rightText(leave, R.id.ll_time_long).equals("0.5天"));
        assertFalse(leave.findViewById(R.id.btn_submit).isClickable());
        // A reason of spaces only does not enable submit.
        typeIn(leave, R.id.et_reason, "   ");
        assertFalse(leave.findViewById(R.id.btn_submit).isClickable());
        typeIn(leave, R.id.et_reason, "下午去医院复查");
        // Submit becomes clickable only with valid dates and a non-blank reason.
        assertTrue(leave.findViewById(R.id.btn_submit).isClickable());
    }

    /**
     * The first seeded leave is confirmed. The server refuses to edit it, so the form stays open
     * and the stored content is unchanged.
     */
    @Test
    public void aConfirmedLeaveCannotBeEdited() {
        // No screen is opened from the grid here; signing in gives the form's request a session.
        signIn("13800000001", "123456");
        JsonObject confirmed = server.state().getAsJsonArray("leaves").get(0).getAsJsonObject();
        BabyAtteLeaveActivity edit = Robolectric.buildActivity(BabyAtteLeaveActivity.class,
                new Intent().putExtra("BabyAtteLeaveGsonBean", leaveBean(confirmed))).setup().get();
        typeIn(edit, R.id.et_reason, "改成三天");
        click(edit, R.id.btn_submit);
        // The refusal comes from the server, so the toast is awaited rather than read at once.
        waitFor(() -> "该请求已被确认".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // confirmed is the stored object itself, so an unchanged content shows the server wrote
        // nothing.
        assertEquals("回老家看望爷爷奶奶", confirmed.get("content").getAsString());
    }

    /**
     * Commit is refused first with no item chosen and then with blank content. The server's affair
     * count stays at the two seeded ones.
     */
    @Test
    public void affairsNeedAnItemAndContent() {
        AddOrderAffairsActivity affairs = openFromGrid("118", AddOrderAffairsActivity.class);
        GridView options = affairs.findViewById(R.id.option_gv);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == 4);
        type(affairs, R.id.add_content, "早点接");
        click(affairs, R.id.order_commit_button);
        // With content but no item, the commit is refused with this toast.
        assertEquals("请选择交待事项", ShadowToast.getTextOfLatestToast());
        // After choosing item 1, content of spaces alone is refused next.
        options.performItemClick(null, 1, 1);
        type(affairs, R.id.add_content, "  ");
        click(affairs, R.id.order_commit_button);
        assertEquals("请填写交待内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().getAsJsonArray("affairs").size());
    }

    // ---------------------------------------------------------------- helpers

    private static void idle() {
        // Runs the tasks due on the main looper, including those posted by the click just made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the parent of 王小宝 and taps the home grid's icon of this menu code. */
    private static <T extends Activity> T openFromGrid(String code, Class<T> screen) {
        // Every screen opened this way starts from a fresh sign-in.
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        // The grid fills from a server answer, so it is awaited before the search.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < icons.getItemCount(); i++) {
            if (code.equals(((MainIbabyIconBean) icons.getItem(i)).getMenuId())) {
                // Scrolling and idling bind the row, so findViewHolderForAdapterPosition does not
                // return null for a row off screen.
                grid.scrollToPosition(i);
                idle();
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                // The first icon with the code wins; next returns the activity its click started.
                return next(main, screen);
            }
        }
        throw new AssertionError("no grid icon " + code);
    }

    /**
     * Returns the first fragment of the type whose dialog is showing, or null. The cast assumes
     * every type passed in is a DialogFragment.
     */
    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <F extends DialogFragment> F dialog(FragmentActivity activity, Class<F> type) {
        // The lookup is repeated after the wait and returns the first showing match.
        waitFor(() -> find(activity, type) != null);
        return (F) find(activity, type);
    }

    /** Taps a view after the pause a person takes. */
    private static void tap(View view) {
        // Under Robolectric, SystemClock.sleep moves the clock the app reads forward by 600 ms, so
        // this click does not follow the previous one at once.
        SystemClock.sleep(600);
        view.performClick();
        idle();
    }

    /** Types into a field as a keyboard does: into the text the field holds. */
    private static void typeIn(Activity activity, int id, String text) {
        // Editing the field's Editable in place fires its text watchers as keystrokes would; the
        // whole earlier text is replaced.
        android.text.Editable editable = ((android.widget.EditText) activity.findViewById(id)).getText();
        editable.replace(0, editable.length(), text);
    }

    private static String rightText(Activity activity, int id) {
        // The value text on the right of a form row such as ll_time_long.
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_right)).getText().toString();
    }

    /** Opens a leave date, taps the day and then its part of the day. */
    private static void pickLeaveTime(BabyAtteLeaveActivity leave, int row, LocalDate day, int partOfDay) {
        tap(leave.findViewById(row).findViewById(R.id.ll_time_seting_layout));
        View root = dialog(leave, CalendarDateWithoutOldDialogFragment.class).getDialog().getWindow().getDecorView();
        tapDay(root, day);
        // Picking a day leads to the part-of-day dialog, also reached through its window.
        View part = dialog(leave, BabyAtteLeaveTypeFragment.class).getDialog().getWindow().getDecorView();
        tap(part.findViewById(partOfDay));
        // Waits until the date dialog is gone, so the next pick cannot find the old one.
        waitFor(() -> find(leave, CalendarDateWithoutOldDialogFragment.class) == null);
    }

    /** The first school day (Monday to Friday) after today. */
    private static LocalDate nextSchoolDay() {
        // Starts from tomorrow, never today; from a Friday it skips Saturday and Sunday and
        // returns Monday.
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.plusDays(1);
        }
        return day;
    }

    /** What the leave's detail screen hands to the form, from the stored leave. */
    private static BabyAtteLeaveGsonBean leaveBean(JsonObject stored) {
        // Gson fills the bean's fields from the JSON keys of the same names.
        return new com.google.gson.Gson().fromJson(stored, BabyAtteLeaveGsonBean.class);
    }

    /** Pages a calendar dialog (its arrows and its "yyyy年M月" title) to the month. */
    private static void showMonth(View root, YearMonth month) {
        // Titles carry no leading zero, for example "2026年11月".
        String wanted = month.getYear() + "年" + month.getMonthValue() + "月";
        // At most 36 arrow taps, three years either way; the title is read again after each tap.
        for (int i = 0; i < 36 && !wanted.equals(((TextView) root.findViewById(R.id.tv_date)).getText().toString()); i++) {
            YearMonth shown = shownMonth(root);
            // Goes back a month while the shown month is after the wanted one, otherwise forward;
            // from 2027年2月 to 2026年11月 that is three taps back.
            tap(root.findViewById(shown.isAfter(month) ? R.id.iv_last_month : R.id.iv_next_month));
        }
        // Fails if 36 taps did not reach the month.
        assertEquals(wanted, ((TextView) root.findViewById(R.id.tv_date)).getText().toString());
    }

    private static YearMonth shownMonth(View root) {
        // The digits before 年 are the year and those between 年 and 月 the month: "2026年11月" gives
        // 2026-11.
        String title = ((TextView) root.findViewById(R.id.tv_date)).getText().toString();
        return YearMonth.of(Integer.parseInt(title.substring(0, title.indexOf('年'))),
                Integer.parseInt(title.substring(title.indexOf('年') + 1, title.indexOf('月'))));
    }

    /** Taps a day in the calendar of a dialog, as a finger would. */
    private static void tapDay(View root, LocalDate day) {
        showMonth(root, YearMonth.from(day));
        CalendarView calendar = root.findViewById(R.id.calendarView);
        // The first BaseView found depth-first is taken as the month's grid of days.
        BaseView days = (BaseView) findChild(calendar, BaseView.class);
        // A view that has never been laid out has width 0, so it is given 700 px of width for the
        // cell maths.
        if (days.getWidth() == 0) {
            days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            days.layout(0, 0, 700, days.getMeasuredHeight());
        }
        // Cells are taken as 48 dp tall, converted to px by density; at density 1 that is 48 px.
        int cellHeight = (int) (48 * days.getResources().getDisplayMetrics().density);
        int cellWidth = days.getWidth() / 7;
        // Column 0 is Sunday: the 1st's weekday value modulo 7 (Sunday 7 gives 0, Monday 1) is its
        // column, and later days follow on. November 2026 starts on a Sunday, so the 10th has
        // index 9.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // For index 9 with cells 100 px wide and 48 px tall, x = 2 × 100 + 50 = 250 and y = 1 × 48
        // + 24 = 72.
        float x = (index % 7) * cellWidth + cellWidth / 2f;
        float y = (index / 7) * cellHeight + cellHeight / 2f;
        SystemClock.sleep(600);
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, make a tap, sent straight to the day view.
        days.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static View findChild(View view, Class<?> type) {
        // Searches depth-first and returns the first match in child order, or null.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findChild(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The marked days of a calendar ("y-m-d" to the mark's colour). */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> marks(CalendarView view) {
        try {
            // mSchemes is a private field of CalendarView that holds the marked days, so it is
            // read by reflection.
            Field field = CalendarView.class.getDeclaredField("mSchemes");
            field.setAccessible(true);
            Map<String, Integer> marks = new HashMap<>();
            for (Calendar c : (List<Calendar>) field.get(view)) {
                // Month and day are not padded; a later entry for the same day overwrites an
                // earlier one.
                marks.put(c.getYear() + "-" + c.getMonth() + "-" + c.getDay(), c.getSchemeColor());
            }
            return marks;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test.
            throw new AssertionError(e);
        }
    }

    /** The row at this position of a list, laying the list out if it has not been yet. */
    private static View itemView(RecyclerView list, int position) {
        layOut(list);
        // Returns the row's view; if the position is not laid out, the holder is null and this
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(View view) {
        // Exactly 1080 px wide and up to 10000 px tall, so the list binds as many rows as fit in
        // that height rather than in one screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The texts a list (or any view) shows, one a line, in order. */
    private static String texts(View view) {
        // A list is laid out first so that its rows exist as children.
        if (view instanceof RecyclerView) {
            layOut(view);
        }
        StringBuilder all = new StringBuilder();
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty TextViews are skipped, so blank fields leave no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The child's messages of one category, as the message centre asks for them. */
    private static String messageList(String type) {
        try {
            // Posts the message-list request through the app's HTTP client with the current
            // session, child s1, the menu code as msgType and up to 50 items from index 0. The raw
            // answer is searched for a msgId.
            return com.torlanex.ibaby.controller.MyOkHttp.getInstance().post(LoveBabyConfig.Mmessage_Classigy_list,
                    "{\"sessionId\":\"" + com.torlanex.ibaby.common.utils.UserInfoHelper.getInstance().getSessionId()
                            + "\",\"babyId\":\"s1\",\"msgType\":\"" + type + "\",\"startIndex\":0,\"pageSize\":50}");
        } catch (Exception e) {
            // A failed request fails the test.
            throw new AssertionError(e);
        }
    }
}
