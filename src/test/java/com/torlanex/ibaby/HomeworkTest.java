package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.view.babyComment.CommentActivity;
import com.torlanex.ibaby.view.babyComment.CommentDetailsActivity;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.homework.HomeWorkActivity;
import com.torlanex.ibaby.view.homework.HomeWorkDetailsActivity;
import com.torlanex.ibaby.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends AppTestSupport {

    @Test
    public void taskListPagesAndTheDetailTakesAComment() {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        // the class's tasks, newest first, ten to a page; the other class's task is not there
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        assertEquals("和爸爸妈妈一起种一棵小树", texts(list, R.id.title_tv).get(0));
        pull(list.findViewById(R.id.pull_refresh_scrollview), false);
        waitFor(() -> texts(list, R.id.title_tv).size() == 12);
        assertTrue(!texts(list, R.id.title_tv).contains("捏一个彩泥小动物"));

        HomeWorkDetailsActivity detail = openTask(list, "画一画我的家").get();
        waitFor(() -> "画一画我的家".equals(text(detail, R.id.worksTitle_tv)));
        assertEquals("任务类型：图片", text(detail, R.id.typeName_tv));
        assertEquals("陈老师", text(detail, R.id.teacher_name));
        // the attached picture, and the task is not handed in yet
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.urlType_lly)).getChildCount());
        waitFor(() -> "提交任务".equals(text(detail, R.id.commit_btn)));

        // an empty comment is refused before it is sent
        click(detail, R.id.leaving_msg);
        type(detail, R.id.my_edit_input_edt, "  ");
        click(detail, R.id.my_edit_input_send);
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, where("homeworkComments", "workId", "w2").size());

        type(detail, R.id.my_edit_input_edt, "我们画好啦");
        click(detail, R.id.my_edit_input_send);
        waitFor(() -> where("homeworkComments", "workId", "w2").size() == 1);
        JsonObject stored = where("homeworkComments", "workId", "w2").get(0);
        assertEquals("我们画好啦", stored.get("content").getAsString());
        assertEquals("u1", stored.get("authorId").getAsString());
        ListView comments = detail.findViewById(R.id.commentDetails_listview);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        assertEquals("王妈妈", text(comments.getAdapter().getView(0, null, comments), R.id.comment_name_tv));
    }

    @Test
    public void teachersCommentsOpenTheirDetailAndTakeAReply() {
        CommentActivity list = openFromGrid("71", CommentActivity.class);
        waitFor(() -> texts(list, R.id.comment_content_text).size() == 2);
        assertEquals("本学期宝贝进步很大，能主动和小朋友分享玩具。", texts(list, R.id.comment_content_text).get(0));
        assertEquals("陈老师", texts(list, R.id.teacher_name).get(0));

        itemWithText(list, R.id.comment_content_text, "宝贝上课认真听讲，午睡还需要加油。").performClick();
        CommentDetailsActivity detail = next(list, CommentDetailsActivity.class);
        waitFor(() -> "宝贝上课认真听讲，午睡还需要加油。".equals(text(detail, R.id.content_tv)));
        assertEquals("阳光幼儿园", text(detail, R.id.school_name));
        assertEquals(4f, ((android.widget.RatingBar) detail.findViewById(R.id.RatingBar)).getRating(), 0f);

        click(detail, R.id.leaving_msg);
        type(detail, R.id.my_edit_input_edt, "谢谢陈老师");
        click(detail, R.id.my_edit_input_send);
        ListView replies = detail.findViewById(R.id.comment_details_listview);
        waitFor(() -> replies.getAdapter().getCount() == 1);
        assertEquals("谢谢陈老师", where("remarkComments", "remarkId", "r2").get(0).get("content").getAsString());
    }

    // ---- helpers ----

    /** Signs in as the first parent and taps the grid's icon with the menu code. */
    private static <T extends Activity> T openFromGrid(String code, Class<T> screen) {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < icons.getItemCount(); i++) {
            if (((MainIbabyIconBean) icons.getItem(i)).getMenuId().equals(code)) {
                grid.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return next(main, screen);
            }
        }
        throw new AssertionError("no icon " + code);
    }

    /** Taps a task of the list and returns the detail screen's controller. */
    private static ActivityController<HomeWorkDetailsActivity> openTask(HomeWorkActivity list, String title) {
        itemWithText(list, R.id.title_tv, title).performClick();
        return start(list, HomeWorkDetailsActivity.class);
    }

    /** Like next(), but hands back the controller, so a test can pause and resume the screen. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        Intent intent = started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static Intent started(Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        return started[0];
    }

    /** A pull on a pull-to-refresh view: down to refresh, up (at the end) to load more. */
    private static void pull(PullToRefreshScrollView view, boolean down) {
        ScrollView scroll = view.getRefreshableView();
        if (!down && scroll.getChildCount() > 0) {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        }
        float from = 400;
        float to = down ? 1400 : -600;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored entries of a list of the stand-in's state whose field has the value. */
    private static List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of every view with the id on the screen, in order. */
    private static List<String> texts(Activity activity, int id) {
        List<String> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, all);
        return all;
    }

    /** The list item (a child of the list's container) that shows the text in the view with the id. */
    private static View itemWithText(Activity activity, int id, String text) {
        ViewGroup container = activity.findViewById(R.id.sub_root_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            List<String> found = new ArrayList<>();
            collect(container.getChildAt(i), id, found);
            if (found.contains(text)) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
