/*
 * Robolectric tests of homework tasks and teachers' comments: list paging, task details, leaving
 * and deleting comments, and handing in text, pictures, a recording or a video, checked both on
 * screen and in the server's stored JSON lists such as homework, homeworkComments and
 * homeworkFinished. Each test reaches its screen through openFromGrid, which signs in and taps the
 * grid icon by menu id, then follows each started intent with next or start; start keeps the
 * ActivityController so openHandIn can pause and resume the detail screen and make it reload. Some
 * tests remove entries from the server's state or point LoveBabyConfig URLs at failing paths
 * mid-test, and put them back before the step that must succeed. The helpers at the end find texts
 * and list items by view id across the window's view tree.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.model.entity.Recorders;
import com.torlanex.ibaby.view.babyComment.CommentActivity;
import com.torlanex.ibaby.view.babyComment.CommentDetailsActivity;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.homework.BabyWorkCommitDetailsActivity;
import com.torlanex.ibaby.view.homework.BabyWorkCommitImgActivity;
import com.torlanex.ibaby.view.homework.BabyWorkCommitRecordingActivity;
import com.torlanex.ibaby.view.homework.BabyWorkCommitTextActivity;
import com.torlanex.ibaby.view.homework.HomeWorkActivity;
import com.torlanex.ibaby.view.homework.HomeWorkDetailsActivity;
import com.torlanex.ibaby.view.main.MainActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
        // A pull upward at the end of the list loads the second page; 10 becomes 12, so the second
        // page holds the class's last two tasks.
        pull(list.findViewById(R.id.pull_refresh_scrollview), false);
        waitFor(() -> texts(list, R.id.title_tv).size() == 12);
        assertFalse(texts(list, R.id.title_tv).contains("捏一个彩泥小动物"));

        // openTask hands back the controller; get() gives the created, resumed detail activity.
        HomeWorkDetailsActivity detail = openTask(list, "画一画我的家").get();
        waitFor(() -> "画一画我的家".equals(text(detail, R.id.worksTitle_tv)));
        assertEquals("任务类型：图片", text(detail, R.id.typeName_tv));
        assertEquals("陈老师", text(detail, R.id.teacher_name));
        // the attached picture, and the task is not handed in yet
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.urlType_lly)).getChildCount());
        // The button label comes from the task's hand-in state, which answers separately from the
        // task itself, so it is polled even after the title has shown.
        waitFor(() -> "提交任务".equals(text(detail, R.id.commit_btn)));

        // an empty comment is refused before it is sent
        click(detail, R.id.leaving_msg);
        // Spaces alone count as empty: the toast appears and nothing is stored for the task.
        type(detail, R.id.my_edit_input_edt, "  ");
        click(detail, R.id.my_edit_input_send);
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, where("homeworkComments", "workId", "w2").size());

        type(detail, R.id.my_edit_input_edt, "我们画好啦");
        click(detail, R.id.my_edit_input_send);
        waitFor(() -> where("homeworkComments", "workId", "w2").size() == 1);
        JsonObject stored = where("homeworkComments", "workId", "w2").get(0);
        assertEquals("我们画好啦", stored.get("content").getAsString());
        // u1 is the parent who signed in; the row below shows that parent's display name instead
        // of the id.
        assertEquals("u1", stored.get("authorId").getAsString());
        ListView comments = detail.findViewById(R.id.commentDetails_listview);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // getView with no view to reuse builds a fresh row, so the name can be read without the
        // list having been laid out.
        assertEquals("王妈妈", text(comments.getAdapter().getView(0, null, comments), R.id.comment_name_tv));
    }

    @Test
    public void teachersCommentsOpenTheirDetailAndTakeAReply() {
        CommentActivity list = openFromGrid("71", CommentActivity.class);
        waitFor(() -> texts(list, R.id.comment_content_text).size() == 2);
        assertEquals("本学期宝贝进步很大，能主动和小朋友分享玩具。", texts(list, R.id.comment_content_text).get(0));
        assertEquals("陈老师", texts(list, R.id.teacher_name).get(0));

        // itemWithText picks the row among the direct children of sub_root_container whose content
        // view holds this text.
        itemWithText(list, R.id.comment_content_text, "宝贝上课认真听讲，午睡还需要加油。").performClick();
        CommentDetailsActivity detail = next(list, CommentDetailsActivity.class);
        waitFor(() -> "宝贝上课认真听讲，午睡还需要加油。".equals(text(detail, R.id.content_tv)));
        assertEquals("阳光幼儿园", text(detail, R.id.school_name));
        // A delta of 0 because the rating is a whole number of stars and must match exactly.
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.RatingBar)).getRating(), 0f);

        click(detail, R.id.leaving_msg);
        type(detail, R.id.my_edit_input_edt, "谢谢陈老师");
        click(detail, R.id.my_edit_input_send);
        ListView replies = detail.findViewById(R.id.comment_details_listview);
        waitFor(() -> replies.getAdapter().getCount() == 1);
        // The reply is stored in remarkComments under remarkId r2, the id of the comment that was
        // opened.
        assertEquals("谢谢陈老师", where("remarkComments", "remarkId", "r2").get(0).get("content").getAsString());
    }

    @Test
    public void teachersCommentsLoadMoreAfterAFailedFirstPage() {
        signIn("13800000001", "123456");
        // Kept so the address can be restored right after the first load, making only that load
        // fail.
        String url = LoveBabyConfig.remark_listForParent_url;
        // the first page fails: no answer (the stand-in answers 404), then an answer with an error code
        for (String failing : new String[] {"files/none", "api/none.json"}) {
            LoveBabyConfig.remark_listForParent_url = server.url() + failing;
            CommentActivity list = Robolectric.buildActivity(CommentActivity.class).setup().get();
            // Lets the failing first request finish against the failing address before the real
            // one is put back.
            settle();
            LoveBabyConfig.remark_listForParent_url = url;
            pull(list.findViewById(R.id.pull_refresh_scrollview), false);
            // The pull up after a failed first page must still bring both comments, so a failed
            // load does not advance the list past its first page.
            waitFor(() -> texts(list, R.id.comment_content_text).size() == 2);
        }
    }

    @Test
    public void aTextHandInShowsInItsDetailAndTakesAComment() {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        // The controller is kept so openHandIn can pause and resume this screen after the hand-in.
        ActivityController<HomeWorkDetailsActivity> detail = openTask(list, "说说今天的收获");
        waitForTask(detail.get(), "说说今天的收获");
        click(detail.get(), R.id.commit_btn);
        BabyWorkCommitTextActivity commit = next(detail.get(), BabyWorkCommitTextActivity.class);
        // nothing written: refused
        type(commit, R.id.describe_edt, " ");
        click(commit, R.id.commit_btn);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(commit, R.id.describe_edt, "今天学会了数到一百");
        click(commit, R.id.commit_btn);
        // The commit screen finishing is the sign that the hand-in was accepted.
        waitFor(commit::isFinishing);
        // handedIn fails the test unless the first child (s1) has a stored hand-in for task w4.
        JsonObject handedIn = handedIn("w4");

        // back on the task: it counts as done and opens what was handed in
        BabyWorkCommitDetailsActivity shown = openHandIn(detail);
        waitFor(() -> "今天学会了数到一百".equals(text(shown, R.id.commit_content_tv)));
        assertEquals("王小宝", text(shown, R.id.commit_baby_name));
        assertEquals("说说今天的收获", text(shown, R.id.commit_worksTitle_tv));

        // a comment on the hand-in
        click(shown, R.id.leaving_msg);
        type(shown, R.id.my_edit_input_edt, "宝贝真棒");
        click(shown, R.id.my_edit_input_send);
        ListView comments = shown.findViewById(R.id.commitDetails_listview);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // Comments on a hand-in are keyed by the hand-in's own id, not by the task's id.
        assertEquals("宝贝真棒", where("homeworkSubmitComments", "finishedId",
                handedIn.get("id").getAsString()).get(0).get("content").getAsString());
    }

    @Test
    public void picturesAreUploadedAndHandedIn() throws Exception {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        ActivityController<HomeWorkDetailsActivity> detail = openTask(list, "画一画我的家");
        waitForTask(detail.get(), "画一画我的家");
        click(detail.get(), R.id.commit_btn);
        BabyWorkCommitImgActivity commit = next(detail.get(), BabyWorkCommitImgActivity.class);
        // no picture chosen: refused
        click(commit, R.id.commit_imgWork_btn);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Two seconds of main-looper time pass between presses here and below, so delayed work
        // queued by the previous press has run before the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the "add" cell, then "from the album"; the picker answers with the two pictures chosen
        GridView grid = commit.findViewById(R.id.baby_select_img);
        // The last cell of the grid is the "add" cell, so its position is count minus one.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_img).performClick();
        // started polls until an intent with a component has been started, then returns it.
        Intent picker = started(commit);
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture(commit, "a.png").getPath());
        chosen.add(picture(commit, "b.png").getPath());
        shadowOf(commit).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
        // Three cells: the two chosen pictures plus the "add" cell, which stays last.
        assertEquals(3, grid.getAdapter().getCount());

        type(commit, R.id.describe_edt, "全家福");
        // the hand-in gets no answer (the stand-in answers 404): the upload's dialog closes and says so
        LoveBabyConfig.homework_workSubmit_url = server.url() + "files/none";
        click(commit, R.id.commit_imgWork_btn);
        continueWithoutWifi();
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The upload's progress dialog is checked as the latest dialog, so no other dialog may
        // open between the press and this check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Puts the server base back so the hand-in address is valid again for the later presses.
        LoveBabyConfig.setServerUrl(server.url());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the task is taken away meanwhile: refused; once it is back, a second press hands it in
        JsonObject task = where("homework", "id", "w2").get(0);
        // The same JsonObject is removed and added back, so the restored task keeps its fields; it
        // returns at the end of the array.
        server.state().getAsJsonArray("homework").remove(task);
        click(commit, R.id.commit_imgWork_btn);
        continueWithoutWifi();
        waitFor(() -> "发布失败，请重新发布".equals(ShadowToast.getTextOfLatestToast()));
        server.state().getAsJsonArray("homework").add(task);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(commit, R.id.commit_imgWork_btn);
        continueWithoutWifi();
        waitFor(commit::isFinishing);
        JsonObject handedIn = handedIn("w2");
        assertEquals("全家福", handedIn.get("content").getAsString());
        JsonArray files = handedIn.getAsJsonArray("fileList");
        assertEquals(2, files.size());
        // urlType tells the kinds apart in these tests: "0" for pictures, "1" for the video, "2"
        // for the recording.
        assertEquals("0", files.get(0).getAsJsonObject().get("urlType").getAsString());
        // the uploaded picture is kept by the stand-in under the key the app handed in
        assertEquals(new File(chosen.get(0)).length() + new File(chosen.get(1)).length(),
                download(files.get(0)).length + download(files.get(1)).length);

        BabyWorkCommitDetailsActivity shown = openHandIn(detail);
        // Two children, one per handed-in picture.
        waitFor(() -> ((ViewGroup) shown.findViewById(R.id.commit_urlType_lly)).getChildCount() == 2);
    }

    @Test
    public void aRecordingIsUploadedAndHandedIn() throws Exception {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        ActivityController<HomeWorkDetailsActivity> detail = openTask(list, "给妈妈唱首歌");
        waitForTask(detail.get(), "给妈妈唱首歌");
        click(detail.get(), R.id.commit_btn);
        BabyWorkCommitRecordingActivity commit = next(detail.get(), BabyWorkCommitRecordingActivity.class);
        click(commit, R.id.commit_imgWork_btn);
        assertEquals("请录音后再提交", ShadowToast.getTextOfLatestToast());

        // hold the button for a second and a half, then let go
        View button = commit.findViewById(R.id.recorder_button);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Both real time (the sleep) and the event times (t to t+1500) move on by 1.5 s, so the
        // hold lasts that long whichever clock the button measures.
        Thread.sleep(1500);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        ListView recordings = commit.findViewById(R.id.recording_listview);
        // Checked right after the release with no wait: the recording is listed as soon as the
        // touch ends.
        assertEquals(1, recordings.getAdapter().getCount());
        // the microphone is a device: what it recorded is put in the recorder's file
        String path = ((Recorders) recordings.getAdapter().getItem(0)).getFilePath();
        // The bytes are written after recording, so the upload carries a known file whose length
        // is compared with the download at the end.
        Files.write(new File(path).toPath(), "#!AMR\n stand-in sound".getBytes(StandardCharsets.UTF_8));

        // the task is taken away meanwhile: refused; once it is back, a second press hands in the recording once
        JsonObject task = where("homework", "id", "w3").get(0);
        server.state().getAsJsonArray("homework").remove(task);
        click(commit, R.id.commit_imgWork_btn);
        waitFor(() -> ReflectionHelpers.getField(commit, "req_data2") != null); // the refusal has come
        server.state().getAsJsonArray("homework").add(task);
        click(commit, R.id.commit_imgWork_btn);
        waitFor(commit::isFinishing);
        // Only one file even though the button was pressed twice: the refused first press left
        // nothing behind in the hand-in.
        assertEquals(1, handedIn("w3").getAsJsonArray("fileList").size());
        JsonObject file = handedIn("w3").getAsJsonArray("fileList")
                .get(0).getAsJsonObject();
        assertEquals("2", file.get("urlType").getAsString());
        // The downloaded length equals the file on disk, so the recording file itself was
        // uploaded.
        assertEquals(new File(path).length(), download(file).length);

        BabyWorkCommitDetailsActivity shown = openHandIn(detail);
        waitFor(() -> shown.findViewById(R.id.play_state_ibtn) != null);
    }

    @Test
    public void aVideoFromTheCaptureScreenIsUploadedAndHandedIn() throws Exception {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        ActivityController<HomeWorkDetailsActivity> detail = openTask(list, "和爸爸妈妈一起种一棵小树");
        waitForTask(detail.get(), "和爸爸妈妈一起种一棵小树");
        click(detail.get(), R.id.commit_btn);
        BabyWorkCommitImgActivity commit = next(detail.get(), BabyWorkCommitImgActivity.class);

        // the "add" cell, then "record"; the capture screen hands back its clip
        GridView grid = commit.findViewById(R.id.baby_select_img);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera).performClick();
        Intent capture = started(commit);
        // Building the capture screen from the intent the commit screen started makes it run and
        // finish with a result, which is handed back as if the user had recorded.
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        assertTrue(camera.isFinishing());
        shadowOf(commit).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        String clip = shadowOf(camera).getResultIntent().getStringExtra("videoPath");
        // tapped, the clip goes to the video player as an address the player may read (FileProvider
        // keeps the folders of the first app it served; each test's app has its own)
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Position 0 is the clip; the "add" cell follows it.
        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(commit).getNextStartedActivity();
        assertEquals("content", play.getData().getScheme());
        // Querying the content address gives the shared file's size, which must equal the clip's,
        // so the address points at that clip.
        try (Cursor shared = commit.getContentResolver().query(play.getData(), null, null, null, null)) {
            shared.moveToFirst();
            assertEquals(new File(clip).length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        click(commit, R.id.commit_imgWork_btn);
        continueWithoutWifi();
        waitFor(commit::isFinishing);
        JsonObject file = handedIn("w1").getAsJsonArray("fileList")
                .get(0).getAsJsonObject();
        assertEquals("1", file.get("urlType").getAsString());
        assertEquals(new File(clip).length(), download(file).length);

        BabyWorkCommitDetailsActivity shown = openHandIn(detail);
        waitFor(() -> ((ViewGroup) shown.findViewById(R.id.commit_urlType_lly)).getChildCount() == 1);
    }

    @Test
    public void onlyOnesOwnCommentOffersDeletion() {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        HomeWorkDetailsActivity detail = openTask(list, "和爸爸妈妈一起种一棵小树").get();
        ListView comments = detail.findViewById(R.id.commentDetails_listview);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // another parent's comment: a long press offers nothing
        Dialog before = ShadowDialog.getLatestDialog();
        // The long-press listener is called directly, with a null row view, for the single
        // existing comment.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        // The latest dialog is unchanged, so no delete dialog opened for another parent's comment.
        assertEquals(before, ShadowDialog.getLatestDialog());

        click(detail, R.id.leaving_msg);
        type(detail, R.id.my_edit_input_edt, "我们也种好了");
        click(detail, R.id.my_edit_input_send);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // one's own: a long press offers to delete it
        int own = ((Comment) comments.getAdapter().getItem(0)).getAuthorId().equals("u1") ? 0 : 1;
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, own, own);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteComm_btn).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // One comment is left for w1: the other parent's.
        assertEquals(1, where("homeworkComments", "workId", "w1").size());
    }

    @Test
    public void leavingAMessageAfterTappingACommentIsNoReply() {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        HomeWorkDetailsActivity detail = openTask(list, "和爸爸妈妈一起种一棵小树").get();
        ListView comments = detail.findViewById(R.id.commentDetails_listview);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        // tapping 李爸爸's comment offers a reply; 留言 instead writes a comment of one's own
        comments.performItemClick(comments.getAdapter().getView(0, null, comments), 0, 0);
        click(detail, R.id.leaving_msg);
        type(detail, R.id.my_edit_input_edt, "我们也种了一棵");
        click(detail, R.id.my_edit_input_send);
        waitFor(() -> where("homeworkComments", "workId", "w1").size() == 2);
        // The second stored comment for w1, the one just written, has no replyObject even though a
        // comment had been tapped before.
        assertFalse(where("homeworkComments", "workId", "w1").get(1).has("replyObject"));
    }

    @Test
    public void aTaskDeletedMeanwhileClosesItsDetail() {
        HomeWorkActivity list = openFromGrid("68", HomeWorkActivity.class);
        waitFor(() -> texts(list, R.id.title_tv).size() == 10);
        // the teacher deletes the task while the list shows it
        server.state().getAsJsonArray("homework").remove(0);
        HomeWorkDetailsActivity detail = openTask(list, "和爸爸妈妈一起种一棵小树").get();
        waitFor(detail::isFinishing);
        assertEquals("该任务已被删除", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Comes back to the task after handing it in: it counts as done and opens the hand-in. */
    private static BabyWorkCommitDetailsActivity openHandIn(ActivityController<HomeWorkDetailsActivity> detail) {
        // Pausing and resuming makes the detail screen ask for its hand-in state again, which
        // turns the button label into the "view hand-in" text.
        detail.pause().resume();
        waitFor(() -> "查看已提交任务".equals(text(detail.get(), R.id.commit_btn)));
        click(detail.get(), R.id.commit_btn);
        return next(detail.get(), BabyWorkCommitDetailsActivity.class);
    }

    /** Not on Wi-Fi the app asks before it uploads: go on. */
    private static void continueWithoutWifi() {
        // The prompt must already be showing; its continue button lets the upload start, and the
        // idle runs what the click posted.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture file, as the album would hold. */
    private static File picture(Activity activity, String name) throws Exception {
        // A 4 by 4 bitmap filled red and saved as PNG, so the file is small but not empty and its
        // length can be compared after upload.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The bytes the stand-in serves for a handed-in file. */
    private static byte[] download(JsonElement file) throws Exception {
        // The stored url is relative to the server's base address.
        try (InputStream in = new URL(server.url() + file.getAsJsonObject().get("url").getAsString()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which stops the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Signs in as the first parent and taps the grid's icon with the menu code. */
    private static <T extends Activity> T openFromGrid(String code, Class<T> screen) {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // Same route as in HomeTest: the grid is expanded with ll_container_more, then each icon
        // is checked for the menu id, scrolled into view and tapped.
        for (int i = 0; i < icons.getItemCount(); i++) {
            if (((MainIbabyIconBean) icons.getItem(i)).getMenuId().equals(code)) {
                grid.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return next(main, screen);
            }
        }
        // No icon carries the menu id even after the grid was expanded.
        throw new AssertionError("no icon " + code);
    }

    /** Taps a task of the list and returns the detail screen's controller. */
    private static ActivityController<HomeWorkDetailsActivity> openTask(HomeWorkActivity list, String title) {
        itemWithText(list, R.id.title_tv, title).performClick();
        // start is used instead of next so the caller keeps the controller.
        return start(list, HomeWorkDetailsActivity.class);
    }

    /** Waits for both answers the hand-in button rests on: the task (its type) and its hand-in state. */
    private static void waitForTask(HomeWorkDetailsActivity detail, String title) {
        waitFor(() -> title.equals(text(detail, R.id.worksTitle_tv)) && "提交任务".equals(text(detail, R.id.commit_btn)));
    }

    /** Like next(), but hands back the controller, so a test can pause and resume the screen. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        Intent intent = started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, as if it had been opened.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static Intent started(Activity from) {
        final Intent[] started = new Intent[1];
        // Polled because the screen may start its next activity only after an answer arrives.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        return started[0];
    }

    /** A pull on a pull-to-refresh view: down to refresh, up (at the end) to load more. */
    private static void pull(PullToRefreshScrollView view, boolean down) {
        ScrollView scroll = view.getRefreshableView();
        // A pull up loads more only at the end of the content, so the scroll view is first moved
        // to the bottom of its child.
        if (!down && scroll.getChildCount() > 0) {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        }
        float from = 400;
        // Down drags from y 400 to 1400 (1000 px down) through 900; up drags from 400 to -600
        // through -100, each over 60 ms of event time.
        float to = down ? 1400 : -600;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
        // Runs what the release posted, so the refresh or load has started before the caller
        // waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the first parent's child (s1) handed in for a task. */
    private static JsonObject handedIn(String workId) {
        for (JsonObject finished : where("homeworkFinished", "workId", workId)) {
            // Several children may hand in the same task; only the one by s1 is returned.
            if ("s1".equals(finished.get("studentId").getAsString())) {
                return finished;
            }
        }
        throw new AssertionError("nothing handed in for " + workId);
    }

    /** The stored entries of a list of the stand-in's state whose field has the value. */
    private static List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray(list)) {
            // Compares as strings, so numeric fields match their decimal text.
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
        // Walks the whole window, so rows appear in layout order and include any off-screen ones
        // still attached.
        collect(activity.getWindow().getDecorView(), id, all);
        return all;
    }

    /** The list item (a child of the list's container) that shows the text in the view with the id. */
    private static View itemWithText(Activity activity, int id, String text) {
        // Only the direct children of sub_root_container count as list items; the first child
        // whose views with the id hold the text is returned.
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

    /**
     * Pre-order, depth-first walk: a view's own text is added before its children's, so the result
     * follows layout order.
     */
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
