/*
 * Drives the message centre, its category lists and detail screens, push-notification handling and
 * the notice screens under Robolectric. Tests seed or read the JSON arrays of server.state(), sign
 * in, tap rows and poll with waitFor until the views or the state match. row() scrolls, idles and,
 * if needed, lays out a RecyclerView so a holder exists. texts() flattens a row's visible text
 * into lines, so whole rows can be matched with startsWith and contains. confirm() taps the
 * confirm button of a CenterDialogFragment. Some tests repoint LoveBabyConfig URLs at a path that
 * answers 404 to reach the screens' failure branches.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.view.dialog.common.CenterDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanex.ibaby.model.responseVO.MessageClassfy_SC;
import com.torlanex.ibaby.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.message.BabyLeaveDetailActivity;
import com.torlanex.ibaby.view.message.ExplainStatementDetailActivity;
import com.torlanex.ibaby.view.message.MessageActivity;
import com.torlanex.ibaby.view.message.MessageClassifyActivity;
import com.torlanex.ibaby.view.message.SystemMessageActivity;
import com.torlanex.ibaby.view.morningcheck.HealthInspectDetailActivity;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;
import com.torlanex.ibaby.view.notice.LookNoticeObjectActivity;
import com.torlanex.ibaby.view.notice.NoticeCenterActivity;
import com.torlanex.ibaby.view.notice.NoticeCenterDetailsActivity;
import com.torlanex.ibaby.view.notice.NoticeDetailsActivity;
import com.torlanex.ibaby.view.statistics.PushMessageDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestSupport {

    // --- the message centre ---

    @Test
    public void messageCentreShowsCategoriesPagesAMessageListAndMarksWhatIsRead() {
        // 20 older, read system messages besides the seed's two unread ones: two pages
        JsonArray messages = server.state().getAsJsonArray("messages");
        // Every added message belongs to child s1, is read and has messageType "1". Their dates
        // step down by one millisecond from the same base, so 旧消息19 is the oldest and is expected
        // last.
        for (int i = 0; i < 20; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "old" + i);
            m.addProperty("babyId", "s1");
            m.addProperty("title", "旧消息" + i);
            m.addProperty("content", "内容" + i);
            m.addProperty("date", 1700000000000L - i);
            m.addProperty("messageType", "1");
            m.addProperty("read", true);
            messages.add(m);
        }
        MessageActivity centre = openMessageCentre();
        RecyclerView categories = centre.findViewById(R.id.recyclerView);
        // the child's menus show health check, leave and affairs; the system messages always
        assertTrue(texts(row(categories, 0)).startsWith("3\n健康检查\n"));
        assertTrue(texts(row(categories, 1)).contains("[审批] 你提交的宝贝请假已处理"));
        assertTrue(texts(row(categories, 2)).contains("[审批] 你提交的交待事宜已处理"));
        String system = texts(row(categories, 3));
        // Passing the row text as the failure message shows the whole row when the check fails.
        assertTrue(system, system.startsWith("2\n爱宝贝365"));
        assertTrue(system.contains("[系统消息] 你有新的系统消息"));

        // Index 3 is the system messages category, the last of the four rows.
        MessageClassifyActivity list = openCategory(centre, 3);
        assertEquals("系统消息", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The first page holds 20 of the 22 system messages.
        waitFor(() -> adapter.getData().size() == 20);
        // scrolling to the end asks for the next page
        row(rows, 20);
        waitFor(() -> adapter.getData().size() == 22);
        assertEquals("旧消息19", ((MessageClassfy_SC.ObjectBean) adapter.getData().get(21)).getMessageTitle());

        MessageClassfy_SC.ObjectBean first = (MessageClassfy_SC.ObjectBean) adapter.getData().get(0);
        assertEquals("宝贝今天表现很好", first.getMessageTitle());
        // isRead is a string and is "0" before the message is opened.
        assertEquals("0", first.getIsRead());
        row(rows, 0).performClick();
        SystemMessageActivity detail = next(list, SystemMessageActivity.class);
        // sv becomes visible once the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        assertEquals("宝贝今天表现很好", text(detail, R.id.tv_title));
        assertEquals("王小宝今天在手工课上做了一个纸风车，还帮小朋友收拾了玩具，表现很棒！", text(detail, R.id.tv_content));
        // the row turns read in the list and in the stand-in
        assertEquals("1", first.getIsRead());
        // message() throws AssertionError if no stored message has that id.
        assertTrue(message("m1").get("read").getAsBoolean());
    }

    @Test
    public void healthCheckOpensItsScreenAndAnArticleMessageItsFindScreenMarkedRead() {
        MessageActivity centre = openMessageCentre();
        // Row 0, the health check category, opens its own screen rather than a message list.
        row(centre.findViewById(R.id.recyclerView), 0).performClick();
        next(centre, HealthInspectDetailActivity.class);
        // opened: the child's checks are no longer counted as new
        waitFor(() -> server.state().getAsJsonArray("healthChecks").get(0).getAsJsonObject().has("seenBy"));
        // A fresh MessageActivity reloads the categories; the health check row now starts with its
        // title instead of a count.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> again.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 4);
        assertTrue(texts(row(again.findViewById(R.id.recyclerView), 0)).startsWith("健康检查\n"));
        MessageClassifyActivity list = openCategory(centre, 3);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        // Splitting on newlines and taking index 1 picks the row's second visible text, the
        // article's title.
        assertEquals("育儿知识：冬季如何预防感冒", texts(row(rows, 1)).split("\n")[1]);
        row(rows, 1).performClick();
        FindChildcareKnowledgeDetailActivity article = next(list, FindChildcareKnowledgeDetailActivity.class);
        // The article screen receives the message's knowledge id, k1, under KNOWLEDGE_ID.
        assertEquals("k1", article.getIntent().getStringExtra("KNOWLEDGE_ID"));
        waitFor(() -> message("m3").get("read").getAsBoolean());
        // The adapter's item at index 1 must itself report "1" once the read is recorded, not only
        // the server state.
        waitFor(() -> "1".equals(((MessageClassfy_SC.ObjectBean) ((BaseQuickAdapter<?, ?>) rows.getAdapter())
                .getData().get(1)).getIsRead()));
    }

    @Test
    public void aLeaveRequestShowsItsDetailAndIsCancelled() {
        MessageActivity centre = openMessageCentre();
        // Index 1 is the leave request category.
        MessageClassifyActivity list = openCategory(centre, 1);
        assertEquals("宝贝请假", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // newest first: the two confirmed leaves of November 2026, then these
        waitFor(() -> rows.getAdapter().getItemCount() >= 4);
        // Row 2 is the pending leave l1, which the end of the test cancels.
        String waiting = texts(row(rows, 2));
        assertTrue(waiting, waiting.contains("王小宝的请假已提交\n等待确认"));
        assertTrue(waiting.contains("请假类型：事假\n开始时间：2025-12-18 全天\n结束时间：2025-12-19 上午"));
        assertTrue(texts(row(rows, 3)).contains("王小宝的请假已确认\n已确认"));

        row(rows, 2).performClick();
        BabyLeaveDetailActivity detail = next(list, BabyLeaveDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("王小宝", text(detail, R.id.tv_name));
        assertEquals("请假时间：2025-12-18 全天 至 2025-12-19 上午", text(detail, R.id.tv_leave_time));
        // The 18th all day through the 19th morning counts as 1 + 0.5 = 1.5 days.
        assertEquals("请假时长：1.5天", text(detail, R.id.tv_leave_days));
        assertEquals("请假事由：回老家看望爷爷奶奶", text(detail, R.id.tv_leave_cause));
        // layout_bottom, which holds the revoke button, is shown while the leave waits for
        // confirmation.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_bottom).getVisibility());

        click(detail, R.id.btn_revoke);
        confirm(detail);
        waitFor(detail::isFinishing);
        // Revoking sets l1's stored status to "1".
        assertEquals("1", record("leaves", "l1").get("status").getAsString());
    }

    @Test
    public void aLeaveTheTeacherConfirmedMeanwhileIsNotCancelled() {
        signIn("13800000001", "123456");
        // The detail is built directly from a leave id and status "0", skipping the lists.
        BabyLeaveDetailActivity detail = Robolectric.buildActivity(BabyLeaveDetailActivity.class,
                new Intent().putExtra("stuLeaveId", "l1").putExtra("status", "0")).setup().get();
        waitFor(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // Changing the stored status after the screen has loaded stands for a confirmation in the
        // meantime. The revoke must then be refused, so the screen stays open and the status stays
        // "2".
        record("leaves", "l1").addProperty("status", "2");
        click(detail, R.id.btn_revoke);
        confirm(detail);
        waitFor(() -> "该请假已处理，不能撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals("2", record("leaves", "l1").get("status").getAsString());
    }

    @Test
    public void mattersHandedToTheTeacherShowTheirDetailAndAreCancelled() {
        MessageActivity centre = openMessageCentre();
        // Index 2 is the category of matters handed to the teacher.
        MessageClassifyActivity list = openCategory(centre, 2);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        String waiting = texts(row(rows, 0));
        assertTrue(waiting, waiting.contains("王小宝的交待事宜已提交\n等待确认"));
        assertTrue(waiting.contains("交待事项：带药/饮食注意"));
        assertTrue(waiting.contains("交待人：王妈妈"));

        row(rows, 0).performClick();
        ExplainStatementDetailActivity detail = next(list, ExplainStatementDetailActivity.class);
        // tv_class gaining text signals that the detail has loaded.
        waitFor(() -> text(detail, R.id.tv_class).length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("大一班", text(detail, R.id.tv_class));
        assertEquals("带药/饮食注意", text(detail, R.id.tv_leave_type));
        assertEquals("药在书包侧袋，午饭后吃一包。", text(detail, R.id.tv_leave_cause));
        // The applicant's name is followed by the relation in brackets.
        assertEquals("王妈妈 (妈妈)", text(detail, R.id.tv_apply_name));
        click(detail, R.id.btn_revoke);
        confirm(detail);
        waitFor(detail::isFinishing);
        // Revoking sets af1's status to "1" in the affairs array.
        assertEquals("1", record("affairs", "af1").get("status").getAsString());
    }

    @Test
    public void pushedMessagesShowWhatTheyCarryOrTheirFailure() {
        signIn("13800000001", "123456");
        // Clearing started activities first means opened() returns the activity this push starts,
        // not one left over from signing in.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent promotion = opened("{\"menuId\":\"106\"}", "本周六开放日，欢迎家长来园参观。");
        // The returned intent is then used to build the target screen by hand.
        PushMessageDetailsActivity push = Robolectric.buildActivity(PushMessageDetailsActivity.class, promotion).setup().get();
        assertEquals("本周六开放日，欢迎家长来园参观。", text(push, R.id.tv_content));
        // a system message the school has since deleted: the screen shows its failure view
        Intent gone = opened("{\"menuId\":\"1231\",\"id\":\"gone\"}", "新消息");
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class, gone).setup().get();
        // When the message cannot be loaded, rl_container becomes visible while sv stays gone.
        waitFor(() -> system.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, system.findViewById(R.id.sv).getVisibility());
    }

    // --- notices ---

    @Test
    public void noticeCentreListsPagesAndOpensANoticeWithItsImages() {
        // ten more, older notices to the child's class: two pages of ten
        JsonArray notices = server.state().getAsJsonArray("notices");
        // Each copy changes only id, title and date of the second seeded notice. Together with the
        // seeded notices the child's class then sees 13, ten per page.
        for (int i = 0; i < 10; i++) {
            JsonObject n = notices.get(1).getAsJsonObject().deepCopy();
            n.addProperty("id", "old" + i);
            n.addProperty("title", "旧通知" + i);
            n.addProperty("date", 1700000000000L - i);
            notices.add(n);
        }
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        int position = 0;
        // Walks the grid until menu id 70. With no such icon the walk runs past the end and an
        // exception ends it.
        while (!"70".equals(((MainIbabyIconBean) icons.getItem(position)).getMenuId())) {
            position++;
        }
        row(grid, position).performClick();
        NoticeCenterActivity centre = next(main, NoticeCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Each row starts with the title and then its read label.
        assertTrue(texts(row(list, 0)).startsWith("大一班亲子运动会\n未读"));
        assertTrue(texts(row(list, 1)).startsWith("元旦放假通知\n未读"));
        assertTrue(texts(row(list, 2)).startsWith("冬季作息时间调整\n已读"));
        // the other class's notice is not among them
        for (int i = 0; i < 10; i++) {
            assertFalse(texts(row(list, i)).contains("小二班体检通知"));
        }
        // a screen shorter than the page: scrolling down to its end asks for the next page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getAdapter().getItemCount() == 13);

        row(list, 1).performClick();
        NoticeCenterDetailsActivity detail = next(centre, NoticeCenterDetailsActivity.class);
        waitFor(() -> "元旦放假通知".equals(text(detail, R.id.tv_title)));
        assertEquals("元旦放假一天，1月2日正常入园。请家长注意宝贝假期安全。", text(detail, R.id.tv_content));
        assertEquals("阳光幼儿园", text(detail, R.id.tv_schoolName));
        assertEquals("陈老师", text(detail, R.id.tv_teacher_name));
        RecyclerView images = detail.findViewById(R.id.recyclerView);
        // The opened notice has two images, so there are two thumbnail rows.
        assertEquals(2, images.getAdapter().getItemCount());
        // The read is recorded by adding u1 to readBy of the first stored notice.
        assertTrue(server.state().getAsJsonArray("notices").get(0).getAsJsonObject().getAsJsonArray("readBy").toString().contains("u1"));
        // reading it refreshes the list: now read
        waitFor(() -> list.getAdapter().getItemCount() == 10
                && ((NoticeCenterList_SC_2) ((com.torlanex.ibaby.view.notice.adapter.NoticeFeedListAdapter) list.getAdapter()).getItem(1)).isRead());

        // Tapping the second thumbnail opens the picture viewer at index 1, with the image list
        // passed as a string extra.
        row(images, 1).performClick();
        MyShowPictureActivity picture = next(detail, MyShowPictureActivity.class);
        assertEquals(1, picture.getIntent().getIntExtra("index", -1));
        assertTrue(picture.getIntent().getStringExtra("list").contains("files/notice2.png"));
    }

    @Test
    public void aPushedNoticeShowsItsDetailAndWhoReadIt() {
        // The push arrives before anyone has signed in, so its intent goes to the login screen.
        // After login, the notice detail opens on top of the main screen.
        Intent login = opened("{\"menuId\":\"70\",\"id\":\"n2\",\"noticeType\":\"2\"}", "新通知");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(screen, R.id.name, "13800000001");
        type(screen, R.id.psw, "123456");
        click(screen, R.id.login);
        MainActivity main = next(screen, MainActivity.class);
        NoticeDetailsActivity notice = next(main, NoticeDetailsActivity.class);
        // schoolTitle_tv showing the title signals that the notice has been fetched.
        waitFor(() -> "大一班亲子运动会".equals(text(notice, R.id.schoolTitle_tv)));
        assertEquals("班级通知详情", text(notice, R.id.tv_title));
        assertEquals("本周五上午九点在操场举行亲子运动会，请家长准时参加。", text(notice, R.id.schoolContent_tv));
        // Only the author and year-month prefix of the date line is checked.
        assertTrue(text(notice, R.id.schoolDate_tv).startsWith("陈老师发布于2025-12-"));

        click(notice, R.id.tv_lookObject);
        LookNoticeObjectActivity readers = next(notice, LookNoticeObjectActivity.class);
        ExpandableListView classes = readers.findViewById(R.id.listView);
        // The list holds one group per class the notice went to.
        waitFor(() -> classes.getExpandableListAdapter().getGroupCount() == 1);
        // sent to 大一班: 王小宝's parent has just read it, 李小花's not yet
        View group = classes.getExpandableListAdapter().getGroupView(0, false, null, classes);
        assertEquals("大一班", ((TextView) group.findViewById(R.id.tv_class)).getText().toString());
        // The group shows 1 reader out of 2 children.
        assertEquals("1", ((TextView) group.findViewById(R.id.tv_join_bady)).getText().toString());
        assertEquals("2", ((TextView) group.findViewById(R.id.tv_badys)).getText().toString());
        // Group 0's child view holds a GridView with one cell per child.
        android.widget.GridView grid = classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes)
                .findViewById(R.id.GridView_toolbar);
        assertEquals(2, grid.getAdapter().getCount());
        View xiaobao = grid.getAdapter().getView(0, null, grid);
        View xiaohua = grid.getAdapter().getView(1, null, grid);
        assertEquals("王小宝", ((TextView) xiaobao.findViewById(R.id.tv_parentname)).getText().toString());
        // iv_check is visible for a child whose parent has read the notice and invisible
        // otherwise.
        assertEquals(View.VISIBLE, xiaobao.findViewById(R.id.iv_check).getVisibility());
        assertEquals("李小花", ((TextView) xiaohua.findViewById(R.id.tv_parentname)).getText().toString());
        assertEquals(View.INVISIBLE, xiaohua.findViewById(R.id.iv_check).getVisibility());
        // who it went to cannot be fetched (the stand-in answers 404): the screen says so
        LoveBabyConfig.notice_listReceiver_url = server.url() + "files/none";
        click(notice, R.id.tv_lookObject);
        next(notice, LookNoticeObjectActivity.class);
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void schoolNoticesThatCannotBeFetchedSaySo() {
        signIn("13800000001", "123456");
        LoveBabyConfig.noticeList_url = server.url() + "files/none"; // the stand-in answers 404
        Fragment notices = new com.torlanex.ibaby.view.notice.SchoolNoticeFragment();
        // The visible hint is set before commitNow, so the fragment counts as visible from its
        // first lifecycle call.
        notices.setUserVisibleHint(true);
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, notices).commitNow();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // --- helpers ---

    private MessageActivity openMessageCentre() {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        // Waiting for the icon grid ensures the main screen has loaded before iv_message opens the
        // centre, which must show all four categories.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        click(main, R.id.iv_message);
        MessageActivity centre = next(main, MessageActivity.class);
        RecyclerView categories = centre.findViewById(R.id.recyclerView);
        waitFor(() -> categories.getAdapter().getItemCount() == 4);
        return centre;
    }

    private static MessageClassifyActivity openCategory(MessageActivity centre, int position) {
        // As the tests use it, position 0 is health check, 1 leave, 2 matters handed over and 3
        // system messages.
        row(centre.findViewById(R.id.recyclerView), position).performClick();
        return next(centre, MessageClassifyActivity.class);
    }

    /** The row at a position, scrolled into view and bound. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A RecyclerView with no size binds no rows, so the list is measured and laid out at 1080
        // by 1920 and searched again. A holder that is still missing makes holder.itemView throw.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Taps the confirm button of the centred question the screen shows. */
    private static void confirm(FragmentActivity activity) {
        // Only the first CenterDialogFragment found is used; if none is shown, an AssertionError
        // is thrown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CenterDialogFragment) {
                android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) f;
                // Uses the fragment's own view when it has one, otherwise the dialog window's
                // decor view, so either way of building the dialog works.
                View view = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
                view.findViewById(R.id.tv_check).performClick();
                // Idling runs whatever the confirm click posted before the test goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no question shown");
    }

    /** The push SDK's broadcast when the person taps a notification; returns what it starts. */
    private static Intent opened(String extra, String message) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package and carries the package name as a
        // category, so it reaches the app's own receiver.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName());
        // The message id is derived from the extra's hash, so the same extra always gives the same
        // id.
        push.putExtra(JPushInterface.EXTRA_MSG_ID, "m" + extra.hashCode());
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent the receiver started, or null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static JsonObject message(String id) {
        return record("messages", id);
    }

    private static JsonObject record(String list, String id) {
        // Unlike find in MailTest, a missing id fails here with an AssertionError carrying that
        // id.
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a view shows, one a line, in layout order. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // A visible TextView adds its text and a newline, and a visible ViewGroup adds its
        // children's texts in child order. Anything hidden, and everything under a hidden group,
        // is skipped. For example, visible TextViews "3" and "健康检查" give "3\n健康检查\n".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
