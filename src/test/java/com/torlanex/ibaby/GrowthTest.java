/*
 * Robolectric UI tests drive the growth-record, class-dynamic and class-space screens by tapping,
 * typing and answering the activities they start, then check both what the screens show and the
 * JSON kept in server.state(). Most tests sign in and open a screen from the home grid (menu codes
 * "73" and "74") or from the floating button. They act on that screen and then read the shared
 * server state to confirm that likes, comments, collections, uploads and deletions arrived. Some
 * tests first seed extra records by deep-copying entries already in that state, so the app
 * receives them on its first fetch. The helpers find fragments, rows and texts, answer picker and
 * recorder intents with files written to the app's files folder, and fetch uploaded bytes back
 * over HTTP by their key.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.view.classDynamic.ClassDynamicDetailActivity;
import com.torlanex.ibaby.view.classDynamic.ClassDynamicPublishActivity;
import com.torlanex.ibaby.view.classDynamic.ClassDynamicsActivity;
import com.torlanex.ibaby.view.classDynamic.SelectPublishTypeActivity;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.gradeSpace.GradeBabyFragment;
import com.torlanex.ibaby.view.gradeSpace.GradeSpceDetailsActivity;
import com.torlanex.ibaby.view.growth.FragmentHome;
import com.torlanex.ibaby.view.growth.FragmentKindergarten;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.growth.GrowthRecordActivity;
import com.torlanex.ibaby.view.growth.GrowthRecordPublishActivity;
import com.torlanex.ibaby.view.growth.UploadDialog;
import com.torlanex.ibaby.view.imageSelector.ImageSelector;
import com.torlanex.ibaby.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs under Robolectric, so the Android framework, dialogs, pop-ups, toasts and the main looper
 * are simulated on the JVM, and each test gets its own application instance.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest extends AppTestSupport {

    // ------------------------------------------------------------------ growth records

    @Test
    public void growthRecordsPageAndAreLikedCollectedCommentedSharedAndDeleted() {
        // 6 older family records, so the family list takes two pages of 5
        for (int i = 1; i <= 6; i++) {
            // deepCopy gives each seeded record its own object, so the id, content and date
            // written next do not change g2. All other fields still come from g2.
            JsonObject old = record("g2").deepCopy();
            old.addProperty("id", "old" + i);
            old.addProperty("content", "旧记录" + i);
            // Concatenation gives a two-digit day only while i is at most 9. Record i gets day i,
            // so old1 is the oldest of the six.
            old.addProperty("date", "2026-11-0" + i + " 09:00:00");
            // getAsJsonArray returns the live member of the state object, so adding to it changes
            // what the server serves.
            server.state().getAsJsonArray("growth").add(old);
        }
        GrowthRecordActivity growth = openGrowth();
        // the school's records first, then the family's
        FragmentKindergarten school = fragment(growth, FragmentKindergarten.class);
        // The kindergarten tab holds exactly one record.
        waitFor(() -> contents(school.getView()).size() == 1);
        assertEquals("大一班的小朋友们在美术课上画了冬天的雪人。", contents(school.getView()).get(0));
        FragmentHome family = fragment(growth, FragmentHome.class);
        ((ViewPager) growth.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The family list starts with 2 records; with the 6 copies that makes 8. The first page
        // shows 5 of them.
        waitFor(() -> contents(family.getView()).size() == 5);
        assertEquals("小宝今天自己穿好了鞋子，还帮妹妹拿了书包。", contents(family.getView()).get(0));
        // Pulling up past the end asks for the second page. That page brings the remaining 3,
        // giving 8 in all.
        pullUp(family.getView().findViewById(R.id.pull_refresh_scrollview));
        waitFor(() -> contents(family.getView()).size() == 8);
        // Index 7 is the last row, and the expected text belongs to old1, the copy with the
        // earliest day.
        assertEquals("旧记录1", contents(family.getView()).get(7));

        // Row 0 of the family list is record g1, the record the server-state checks below look up.
        GrowthDetailsActivity detail = openRecord(growth, family, 0);
        // its picture, named as the app names what it uploads ("_W*H"), goes to Glide
        ViewGroup pictures = detail.findViewById(R.id.img_layout);
        // Glide stores its Request as the ImageView's tag once a load is started through into(). A
        // Request tag therefore shows that the single picture went to Glide.
        waitFor(() -> pictures.getChildCount() == 1 && pictures.getChildAt(0).findViewById(R.id.img).getTag() instanceof Request);
        TextView love = detail.findViewById(R.id.love);
        // g1 starts with one like, so the count text reads "1".
        waitFor(() -> "1".equals(love.getText().toString()));
        ListView comments = detail.findViewById(R.id.growth_comment_listview);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // Liking raises the shown count from 1 to 2, and the signed-in user u1 is added to g1's
        // likes on the server.
        click(detail, R.id.love);
        waitFor(() -> "2".equals(love.getText().toString()));
        assertTrue(record("g1").getAsJsonArray("likes").toString().contains("u1"));
        // Collecting appends an entry to the server's collections. The entry appended last is the
        // one this tap created.
        click(detail, R.id.collection);
        waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.collection)).getText().toString()));
        JsonArray collections = server.state().getAsJsonArray("collections");
        JsonObject collect = collections.get(collections.size() - 1).getAsJsonObject();
        assertEquals("g1", collect.get("id").getAsString());
        // A growth record is collected with type "1". A class dynamic is collected with type "0",
        // as the class-space test checks.
        assertEquals("1", collect.get("type").getAsString());

        // Tapping chat opens the comment input row, whose edit field and send button are used
        // next.
        click(detail, R.id.chat);
        type(detail, R.id.my_edit_input_edt, "谢谢老师的鼓励");
        click(detail, R.id.my_edit_input_send);
        waitFor(() -> comments.getAdapter().getCount() == 3);
        // The new comment is listed first (position 0), and the chat count goes from 2 to 3.
        assertEquals("谢谢老师的鼓励", ((Comment) comments.getAdapter().getItem(0)).getCommentContent());
        assertEquals("3", ((TextView) detail.findViewById(R.id.chat)).getText().toString());

        // sharing to the school is offered for a family record not yet shared
        click(detail, R.id.share);
        // The latest dialog is the share chooser opened by the tap above.
        ShadowDialog.getLatestDialog().findViewById(R.id.school_share).performClick();
        // The record's shareToSchool field on the server changes to "1".
        waitFor(() -> "1".equals(record("g1").get("shareToSchool").getAsString()));

        // the author deletes the record; the list drops it
        click(detail, R.id.menuBtn);
        // The menu button opens a PopupWindow, not a dialog. The shadow application keeps the
        // latest pop-up, whose content view holds the delete row.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.delete_lly).performClick();
        // Deleting asks for confirmation in a separate dialog before the request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(detail::isFinishing);
        assertNull(record("g1"));
        // With g1 gone, the next record moves to the top of the family list.
        assertEquals("周末去公园放风筝。", contents(family.getView()).get(0));
    }

    @Test
    public void aPublishedRecordWithPicturesUploadsThemAndHeadsTheFamilyList() throws Exception {
        GrowthRecordActivity growth = openGrowth();
        FragmentHome family = fragment(growth, FragmentHome.class);
        ((ViewPager) growth.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The family list shows its 2 records before anything is published.
        waitFor(() -> contents(family.getView()).size() == 2);
        click(growth, R.id.publish);
        GrowthRecordPublishActivity publish = next(growth, GrowthRecordPublishActivity.class);
        type(publish, R.id.describe_edt, "今天学会了骑自行车");
        // Chooses the gallery entry of the add dialog, which starts the picture picker that
        // pickPictures answers.
        addMedia(publish, R.id.baby_select_img, R.id.dialog_select_img);
        pickPictures(publish, picture("bike1.png"), picture("bike2.png"));
        click(publish, R.id.submit);
        // not on Wi-Fi: the app asks before spending mobile data
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload instanceof UploadDialog);
        waitFor(publish::isFinishing);
        // The regular expression keeps only the first "digits/digits" pair of the message. For a
        // text like "x 2/2 y" the result is "2/2", meaning both files were sent. If there is no
        // pair, replaceAll leaves the whole text and the assertion fails.
        assertEquals("2/2", ((TextView) upload.findViewById(R.id.msgText)).getText().toString().replaceAll(".*?(\\d+/\\d+).*", "$1"));

        // The growth array grows at its end, so its last element is the record just published.
        JsonObject stored = newest();
        assertEquals("今天学会了骑自行车", stored.get("content").getAsString());
        // The record is stored for exactly one student, s1, serialised as a JSON array.
        assertEquals("[\"s1\"]", stored.get("studentIds").toString());
        assertEquals(2, stored.getAsJsonArray("fileList").size());
        for (JsonElement f : stored.getAsJsonArray("fileList")) {
            // urlType "0" marks a picture; the video tests expect "1".
            assertEquals("0", f.getAsJsonObject().get("urlType").getAsString());
            // Each stored key must fetch back bytes from the server's files path.
            assertNotNull(uploaded(f.getAsJsonObject().get("urlKey").getAsString()));
        }
        // the list reloads two seconds after the publish screen reports back
        waitFor(() -> contents(family.getView()).size() == 3);
        // The new record heads the list, ahead of the 2 older ones.
        assertEquals("今天学会了骑自行车", contents(family.getView()).get(0));
    }

    @Test
    public void aRecordedVideoIsPublishedUncompressedWhenFfmpegCannotRunHere() throws Exception {
        GrowthRecordActivity growth = openGrowth();
        click(growth, R.id.publish);
        GrowthRecordPublishActivity publish = next(growth, GrowthRecordPublishActivity.class);
        addMedia(publish, R.id.baby_select_img, R.id.dialog_camera);
        // recorded writes a 4096-byte file and returns it; its length is compared with the upload
        // below.
        File video = recorded(publish, "clip.mp4");
        // Checks that the player is given a content URI for the clip before the record is
        // submitted.
        playable(publish, R.id.baby_select_img, video);
        click(publish, R.id.submit);
        // The submit opens the mobile-data dialog. continueOnX86 confirms it with the simulated
        // processor set to x86_64, then waits for the screen to close.
        continueOnX86(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject file = newest().getAsJsonArray("fileList").get(0).getAsJsonObject();
        // urlType "1" marks a video.
        assertEquals("1", file.get("urlType").getAsString());
        // FFmpeg's binary does not run on this host: its failure callback sends the original file
        assertEquals(video.length(), uploaded(file.get("urlKey").getAsString()).length);
    }

    @Test
    public void emptyRecordsAndCommentsAreRefusedAndOnlyOwnRecordsOfferDelete() {
        GrowthRecordActivity growth = openGrowth();
        click(growth, R.id.publish);
        GrowthRecordPublishActivity publish = next(growth, GrowthRecordPublishActivity.class);
        // Three spaces count as no content, so the submit below must not proceed.
        type(publish, R.id.describe_edt, "   ");
        click(publish, R.id.submit);
        assertEquals("没有可以提交的内容", ShadowToast.getTextOfLatestToast());
        // The publish screen stays open after the refusal.
        assertFalse(publish.isFinishing());

        // the school's record is the teacher's: no delete menu; an empty comment is refused
        FragmentKindergarten school = fragment(growth, FragmentKindergarten.class);
        waitFor(() -> contents(school.getView()).size() == 1);
        GrowthDetailsActivity detail = openRecord(growth, school, 0);
        // The menu button is hidden for a record the signed-in parent did not write.
        assertEquals(View.GONE, detail.findViewById(R.id.menuBtn).getVisibility());
        click(detail, R.id.chat);
        type(detail, R.id.my_edit_input_edt, "  ");
        click(detail, R.id.my_edit_input_send);
        assertEquals("输入信息不能为空", ShadowToast.getTextOfLatestToast());
        // The server still holds its 2 growth comments, so the blank comment was never sent.
        assertEquals(2, server.state().getAsJsonArray("growthComments").size());
    }

    // ------------------------------------------------------------------ class dynamics

    @Test
    public void classDynamicsFilterLikeCommentAndDeleteOwnCommentsAndPosts() {
        // the mother's own post about her child and another parent's post about his child
        post("d5", "u1", "王妈妈", "s1", "王小宝第一次上台表演。", 1765940000000L);
        // d5 is newer than d4 by its millisecond date. Both are newer than the existing d1 and d2,
        // so the expected order is d5, d4, d1, d2.
        post("d4", "u2", "李爸爸", "s3", "李小花画的小房子。", 1765935000000L);
        // Menu code "74" opens the class dynamics list from the home grid.
        ClassDynamicsActivity list = next(openGrid(signIn("13800000001", "123456"), "74"), ClassDynamicsActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> ids(rv).equals("[d5, d4, d1, d2]"));

        // "本宝贝及老师": the teachers' posts and those about this child
        click(list, R.id.title_tv);
        // Tapping the title opens a pop-up whose RecyclerView lists the filter types.
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.type_rv);
        // The pop-up's list is never laid out by a window here. Without this measure and layout it
        // creates no view holders, and findViewHolderForAdapterPosition returns null.
        types.measure(0, 0);
        types.layout(0, 0, 500, 500);
        // Position 1 is the "本宝贝及老师" filter, as the title check below confirms.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        // d4 drops out because it is about child s3. d5, about s1, stays together with d1 and d2.
        waitFor(() -> ids(rv).equals("[d5, d1, d2]"));
        assertEquals("本宝贝及老师", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());

        // like and comment the teacher's post from the list
        row(rv, 1).findViewById(R.id.like).performClick();
        // The quotes make the check match the id u1 only, not a longer id such as u10.
        waitFor(() -> dynamic("d1").getAsJsonArray("likeList").toString().contains("\"u1\""));
        // The list item's own like list grows to 2 as well, so the row reflects the like without a
        // reload.
        waitFor(() -> item(rv, 1).getLikeList().size() == 2);
        // The comment button opens a dialog with a text field and a send button.
        row(rv, 1).findViewById(R.id.comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((TextView) comment.findViewById(R.id.content_et)).setText("玩得真开心");
        comment.findViewById(R.id.send_tv).performClick();
        waitFor(() -> item(rv, 1).getCommentCount() == 2);
        assertEquals("玩得真开心", item(rv, 1).getCommentList().get(0).getContent());
        // The new comment comes first and carries the author name the app shows for this parent.
        assertEquals("王小宝妈妈", item(rv, 1).getCommentList().get(0).getAuthorName());
        // The server's commentCount for d1 rises from 1 to 2.
        assertEquals(2, dynamic("d1").get("commentCount").getAsInt());

        // the own comment is deleted from its pop-up menu
        ViewGroup comments = row(rv, 1).findViewById(R.id.commentList);
        // A long press on the own comment opens a pop-up menu. Its first child is the delete entry
        // clicked next.
        comments.getChildAt(0).performLongClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0).performClick();
        // Both the row's count and the server's count fall back to 1.
        waitFor(() -> item(rv, 1).getCommentCount() == 1);
        assertEquals(1, dynamic("d1").get("commentCount").getAsInt());

        // the own post is deleted from its detail page
        row(rv, 0).performClick();
        // Row 0 under this filter is d5, the parent's own post.
        ClassDynamicDetailActivity detail = next(list, ClassDynamicDetailActivity.class);
        assertEquals("王小宝第一次上台表演。", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
        // The more-options button opens a dialog with a delete entry. A confirm dialog follows.
        click(detail, R.id.more_opre_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(detail::isFinishing);
        // d5 is removed from the server and from the still-filtered list, leaving d1 and d2.
        assertNull(dynamic("d5"));
        assertEquals("[d1, d2]", ids(rv));
    }

    @Test
    public void aDynamicPostedFromTheHomeFabWithPicturesHeadsTheFeed() throws Exception {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // The home feed shows 2 dynamics once its adapter is set.
        waitFor(() -> feed.getAdapter() != null && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 2);
        click(main, R.id.floating_button);
        SelectPublishTypeActivity type = next(main, SelectPublishTypeActivity.class);
        // The photo button starts the picture picker at once. The pick is answered here, before
        // the publish screen opens.
        click(type, R.id.publish_photo_btn);
        pickPictures(type, picture("party.png"));
        ClassDynamicPublishActivity publish = next(type, ClassDynamicPublishActivity.class);
        type(publish, R.id.content_edt, "元旦联欢会的照片");
        click(publish, R.id.submit_tv);
        // Confirms spending mobile data; the upload dialog replaces it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UploadDialog);
        waitFor(publish::isFinishing);

        // The last element of the dynamics array is the new post. dynamic() looks it up again by
        // its id.
        JsonObject stored = dynamic(server.state().getAsJsonArray("dynamics")
                .get(server.state().getAsJsonArray("dynamics").size() - 1).getAsJsonObject().get("id").getAsString());
        assertEquals("元旦联欢会的照片", stored.get("content").getAsString());
        assertEquals("u1", stored.get("authorId").getAsString());
        // The post is stored under author u1 and class c1.
        assertEquals("c1", stored.get("classId").getAsString());
        JsonObject file = stored.getAsJsonArray("fileList").get(0).getAsJsonObject();
        assertEquals("0", file.get("urlType").getAsString());
        // The picture's key fetches back a non-empty file.
        assertTrue(uploaded(file.get("urlKey").getAsString()).length > 0);
        // the home feed reloads a second after the publish screen reports back
        waitFor(() -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 3);
        // The feed grows from 2 to 3, with the new post first.
        assertEquals("元旦联欢会的照片", ((ClassDynamic_SC) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0)).getContent());
    }

    @Test
    public void aPictureDeletedBeforeItIsPostedEndsTheUploadAsAFailure() throws Exception {
        MainActivity main = signIn("13800000001", "123456");
        click(main, R.id.floating_button);
        SelectPublishTypeActivity type = next(main, SelectPublishTypeActivity.class);
        click(type, R.id.publish_photo_btn);
        String gone = picture("gone.png");
        pickPictures(type, gone);
        ClassDynamicPublishActivity publish = next(type, ClassDynamicPublishActivity.class);
        // delete() returns true only if the file existed and was removed, so the picture is surely
        // missing when the submit runs.
        assertTrue(new File(gone).delete());
        click(publish, R.id.submit_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        // Keeps the upload dialog before waiting, because the latest dialog changes once the
        // failure dialog opens.
        Dialog upload = ShadowDialog.getLatestDialog();
        // the failure dialog, and the upload's dialog closed
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertFalse(upload.isShowing());
    }

    @Test
    public void aRecordedVideoPostedFromTheMediaPickerGoesUpToTheVideoCloud() throws Exception {
        // Starts from a text post, so the only media is the clip added next.
        ClassDynamicPublishActivity publish = newTextPost();
        addMedia(publish, R.id.img_gv, R.id.dialog_camera);
        File video = recorded(publish, "show.mp4");
        playable(publish, R.id.img_gv, video);
        // the post fails once the video is up (the stand-in has lost its list): a second press posts it
        JsonElement dynamics = server.state().remove("dynamics");
        click(publish, R.id.submit_tv);
        // The first attempt runs as far as the failure dialog, whose ok button shows it has
        // opened.
        continueOnX86(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        // Restores the dynamics array before the retry, so the second post has somewhere to go.
        server.state().add("dynamics", dynamics);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // idleFor advances the main looper clock by two seconds. Tasks posted with delays up to
        // that long then run before the second press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(publish, R.id.submit_tv);
        continueOnX86(publish::isFinishing);
        // The success toast shows the second attempt went through.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject file = newestDynamicFile();
        assertEquals("1", file.get("urlType").getAsString());
        // Sizes match, so the clip was sent as recorded.
        assertEquals(video.length(), uploaded(file.get("urlKey").getAsString()).length);
    }

    @Test
    public void picturesChosenAfterACancelledVideoUploadArePosted() throws Exception {
        ClassDynamicPublishActivity publish = newTextPost();
        addMedia(publish, R.id.img_gv, R.id.dialog_camera);
        // The clip is recorded but never played, so the upload starts straight from the submit.
        recorded(publish, "show.mp4");
        click(publish, R.id.submit_tv);
        continueOnX86(() -> ShadowDialog.getLatestDialog() instanceof UploadDialog);
        // The no button cancels the upload in progress.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // settle lets pending work from the cancellation run before media is added again.
        settle();
        addMedia(publish, R.id.img_gv, R.id.dialog_select_img);
        pickPictures(publish, picture("party.png"));
        click(publish, R.id.submit_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        waitFor(publish::isFinishing);
        // urlType "0" shows the post carries the picture, not the cancelled video.
        assertEquals("0", newestDynamicFile().get("urlType").getAsString());
    }

    // ------------------------------------------------------------------ class space

    @Test
    public void classBabiesThatCannotBeFetchedShowTheNetworkError() {
        // Signs in first, so the fragment's request is made for a signed-in user.
        signIn("13800000001", "123456");
        // This static URL is changed here and is not set back within the test.
        LoveBabyConfig.classStar_listBaby_url = server.url() + "files/none"; // the stand-in answers 404
        // The fragment is created directly and hosted in a plain FragmentActivity, not reached
        // through the app's screens.
        Fragment babies = new GradeBabyFragment();
        // Marks the fragment visible to the user before it is added.
        babies.setUserVisibleHint(true);
        // commitNow adds the fragment at once, so its view exists when the wait below starts.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, babies).commitNow();
        waitFor(() -> babies.getView().findViewById(R.id.my_default_tv) != null);
        // The default text view shows the network error after the failed request.
        assertEquals("网络错误，请检查网络", ((TextView) babies.getView().findViewById(R.id.my_default_tv)).getText().toString());
    }

    @Test
    public void aCollectedDynamicOpensInTheClassSpaceToBeLikedAndCommented() {
        ClassDynamicsActivity list = next(openGrid(signIn("13800000001", "123456"), "74"), ClassDynamicsActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Without seeded posts the list holds just d1 and d2.
        waitFor(() -> ids(rv).equals("[d1, d2]"));
        row(rv, 0).performClick();
        ClassDynamicDetailActivity detail = next(list, ClassDynamicDetailActivity.class);
        click(detail, R.id.collectTv);
        // The collect control is shown selected once the collect call succeeds.
        waitFor(() -> detail.findViewById(R.id.collectTv).isSelected());
        JsonArray collections = server.state().getAsJsonArray("collections");
        JsonObject collect = collections.get(collections.size() - 1).getAsJsonObject();
        assertEquals("d1", collect.get("id").getAsString());
        // A class dynamic is collected with type "0".
        assertEquals("0", collect.get("type").getAsString());

        // the personal centre's collections open the post as they list it
        JsonObject d1 = dynamic("d1");
        // Builds the JSON of a collections entry: seven fields copied from d1, the date formatted
        // as text, and the collect date.
        JsonObject listed = new JsonObject();
        for (String field : new String[]{"id", "author", "className", "content", "visible", "commentFlag", "fileList"}) {
            listed.add(field, d1.get(field));
        }
        // d1 stores its date as epoch milliseconds. SimpleDateFormat turns it into "yyyy-MM-dd
        // HH:mm:ss" text in the JVM's default time zone.
        listed.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(d1.get("date").getAsLong())));
        listed.addProperty("collectDate", collect.get("collectDate").getAsString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GradeSpceDetailsActivity.class);
        // Gson maps the built object onto ClassDailyList_SC_2. The screen reads it from this
        // extra.
        open.putExtra("classDailyList_SC_2", new com.google.gson.Gson().fromJson(listed, ClassDailyList_SC_2.class));
        // setup() runs the activity through create, start and resume with this intent.
        GradeSpceDetailsActivity space = Robolectric.buildActivity(GradeSpceDetailsActivity.class, open).setup().get();
        TextView love = space.findViewById(R.id.love);
        waitFor(() -> "1".equals(love.getText().toString()));
        // The collection count is 1 because d1 was just collected above.
        assertEquals("1", ((TextView) space.findViewById(R.id.collection)).getText().toString());
        assertEquals("今天大一班在操场上做游戏。", ((TextView) space.findViewById(R.id.content_tv)).getText().toString());
        ListView comments = space.findViewById(R.id.comment_details_listview);
        // d1 holds one comment before this screen adds another.
        waitFor(() -> comments.getAdapter().getCount() == 1);

        click(space, R.id.love);
        waitFor(() -> "2".equals(love.getText().toString()));
        // d1 was read before the like. The check expects the server to have changed that same
        // object in place.
        assertTrue(d1.getAsJsonArray("likeList").toString().contains("\"u1\""));
        click(space, R.id.chat);
        type(space, R.id.my_edit_input_edt, "老师辛苦了");
        click(space, R.id.my_edit_input_send);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("老师辛苦了", ((Comment) comments.getAdapter().getItem(0)).getCommentContent());
        // The server's commentCount for d1 rises from 1 to 2.
        assertEquals(2, d1.get("commentCount").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    private static GrowthRecordActivity openGrowth() {
        // Menu code "73" opens the growth records screen from the home grid.
        return next(openGrid(signIn("13800000001", "123456"), "73"), GrowthRecordActivity.class);
    }

    /** Taps the home grid's icon of a menu code. */
    private static MainActivity openGrid(MainActivity main, String menuId) {
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        // The grid's adapter and icons arrive asynchronously, so the search waits for at least one
        // item.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < icons.getItemCount(); i++) {
            // Icons are matched by menu code, not by position.
            if (((MainIbabyIconBean) icons.getItem(i)).getMenuId().equals(menuId)) {
                // Scrolling, then idling the main looper, lays the row out so that its view holder
                // exists.
                grid.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return main;
            }
        }
        // Fails the test when no icon carries the code.
        throw new AssertionError("no icon " + menuId);
    }

    /**
     * The cast is checked by isInstance just before it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, in the fragment manager's order.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The records a growth list shows, as their texts, top to bottom. */
    private static List<String> contents(View page) {
        List<String> texts = new ArrayList<>();
        for (View item : items(page)) {
            // Every item returned by items contains a content view, so this lookup finds a view
            // for each of them.
            texts.add(((TextView) item.findViewById(R.id.content)).getText().toString());
        }
        return texts;
    }

    /**
     * Collects the direct children of the page's container that hold a content view. Other
     * children are skipped, and children are kept in order, top to bottom.
     */
    private static List<View> items(View page) {
        List<View> items = new ArrayList<>();
        ViewGroup container = page.findViewById(R.id.sub_root_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).findViewById(R.id.content) != null) {
                items.add(container.getChildAt(i));
            }
        }
        return items;
    }

    /**
     * Taps 继续 in the publish screen's dialog and waits until the condition holds (the screen closing,
     * say), the simulated device reporting this host's processor: FFmpeg's ARM code cannot load here.
     */
    private static void continueOnX86(Callable<Boolean> until) {
        // Keeps the real value so that it can be put back afterwards.
        String abi = Build.CPU_ABI;
        // Build.CPU_ABI is a static final field, so it is changed through reflection.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
            waitFor(until);
        } finally {
            // The finally block restores the value even when the wait fails, so later tests see
            // the original processor.
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
    }

    private static GrowthDetailsActivity openRecord(GrowthRecordActivity growth, Fragment page, int index) {
        // Index counts only the rows that items returns, not every child of the container.
        items(page.getView()).get(index).performClick();
        // The tap starts the detail screen, which next returns.
        return next(growth, GrowthDetailsActivity.class);
    }

    /** Scrolls a pull-to-refresh list to its end and drags it upwards past its refresh distance. */
    private static void pullUp(PullToRefreshBase<?> list) {
        // Runs pending layout first, so the heights read below are set.
        shadowOf(Looper.getMainLooper()).idle();
        View scroll = list.getRefreshableView();
        // Scrolls down by the whole height of the scroll view's first child, which puts the view
        // at its end.
        scroll.scrollTo(0, ((ViewGroup) scroll).getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // A finger goes down 10 px above the list's bottom and moves up in two steps, then lifts
        // far above the top. For a height of 800 the drag runs from 790 to -200, a distance of 990
        // px. Each event keeps downTime t, and the event times are 10 ms apart.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, list.getHeight() - 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, list.getHeight() - 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, -200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, -200, 0));
    }

    /** Taps a publish screen's "add" cell, then one of the choices of its pick dialog. */
    private static void addMedia(Activity publish, int gridId, int choiceId) {
        AdapterView<?> grid = publish.findViewById(gridId);
        // The last cell of the grid is the add cell. A null view is allowed because only the
        // position is passed to the listener.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Picks the given choice in the dialog the add cell opened.
        ShadowDialog.getLatestDialog().findViewById(choiceId).performClick();
        // Idles the main looper so the activity started by the choice is recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a publish screen's video: the player is offered the clip as an address it may read. */
    private static void playable(Activity publish, int gridId, File video) {
        // FileProvider keeps the folders of the first app it served; each test's app has its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ((AdapterView<?>) publish.findViewById(gridId)).performItemClick(null, 0, 0);
        // The tap is expected to start the player with the clip's URI as its data.
        Uri played = shadowOf(publish).getNextStartedActivity().getData();
        assertEquals("content", played.getScheme());
        // Querying the provider checks that it serves the same file. The SIZE column must equal
        // the clip's length.
        try (Cursor shared = publish.getContentResolver().query(played, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals(video.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Answers the picture picker the screen opened, as a person choosing these pictures would. */
    private static void pickPictures(Activity screen, String... paths) {
        // Takes the picker intent the screen started, so the result is delivered to that request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        java.util.Collections.addAll(chosen, paths);
        // The picked paths travel as a string list under the selector's result key.
        Intent result = new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, chosen);
        // receiveResult passes the result to the screen's onActivityResult along with RESULT_OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        // Idles the main looper so work posted by the screen in response runs before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the video recorder the screen opened with a clip (recording itself is a device's part). */
    private static File recorded(Activity screen, String name) throws Exception {
        // The screen must have started the recorder for a result. That intent is taken here.
        Intent recorder = shadowOf(screen).getNextStartedActivityForResult().intent;
        File video = new File(screen.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 4096 bytes whose values repeat 0 to 255, since the cast to byte wraps 256 to 0. The
            // file length is therefore 4096.
            byte[] bytes = new byte[4096];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) i;
            }
            out.write(bytes);
        }
        String thumbnail = picture("thumb.png");
        // The result carries the clip path, a thumbnail picture and a duration text.
        Intent result = new Intent().putExtra("videoPath", video.getPath()).putExtra("thumbnailPath", thumbnail)
                .putExtra("videoTime", "00:03");
        shadowOf(screen).receiveResult(recorder, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    /** A small picture in the app's files, as the gallery would hold it. */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A 40 by 30 bitmap filled with one colour gives a small but valid PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff4cd489);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored. A file of the same name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** What the stand-in serves back under an uploaded key. */
    private static byte[] uploaded(String key) throws Exception {
        // Reads the file back from the server's files path under the key.
        try (java.io.InputStream in = new java.net.URL(server.url() + "files/" + key).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A parent's post in class c1 about one child. */
    private static void post(String id, String userId, String author, String babyId, String content, long date) {
        // deepCopy keeps d1 unchanged while the copy gets its own id, author, child, text and
        // date.
        JsonObject d = dynamic("d1").deepCopy();
        d.addProperty("id", id);
        d.addProperty("authorId", userId);
        d.addProperty("author", author);
        d.addProperty("userType", "2");
        d.addProperty("babyId", babyId);
        d.addProperty("content", content);
        // The date is stored as epoch milliseconds, as d1 stores it; lists sort by it in the tests
        // above.
        d.addProperty("date", date);
        d.addProperty("commentCount", 0);
        // Empty comment and like lists, with commentCount 0, make the post start with no comments
        // or likes.
        d.add("commentList", new com.google.gson.JsonArray());
        d.add("likeList", new com.google.gson.JsonArray());
        // Appended to the live dynamics array, so the server serves it from then on.
        server.state().getAsJsonArray("dynamics").add(d);
    }

    private static JsonObject dynamic(String id) {
        for (JsonElement e : server.state().getAsJsonArray("dynamics")) {
            // Linear search by id. An element without an id makes get() return null, and
            // getAsString would then fail.
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // null means no such post. The deletion checks assert this.
        return null;
    }

    private static String ids(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            ids.add(((ClassDynamic_SC) o).getId());
        }
        // ArrayList.toString gives "[d1, d2]", the form the assertions compare.
        return ids.toString();
    }

    private static ClassDynamic_SC item(RecyclerView rv, int position) {
        // Reads the adapter's data object, not the view, so like and comment counts come from the
        // model.
        return (ClassDynamic_SC) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(position);
    }

    /** The row a list shows at a position, bound and laid out. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling and then idling binds the row. findViewHolderForAdapterPosition would return
        // null for an unbound row.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject record(String id) {
        for (JsonElement e : server.state().getAsJsonArray("growth")) {
            // Same lookup as dynamic() over the growth array, returning null when the id is
            // absent.
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signs in and opens the class dynamic's publish screen for a text post. */
    private static ClassDynamicPublishActivity newTextPost() {
        // Signs in and opens the type chooser from the floating button.
        MainActivity main = signIn("13800000001", "123456");
        click(main, R.id.floating_button);
        SelectPublishTypeActivity type = next(main, SelectPublishTypeActivity.class);
        // The text button opens the publish screen directly, without a picker.
        click(type, R.id.publish_text_btn);
        return next(type, ClassDynamicPublishActivity.class);
    }

    /** The first file of the class dynamic posted last. */
    private static JsonObject newestDynamicFile() {
        com.google.gson.JsonArray all = server.state().getAsJsonArray("dynamics");
        // The last element of the dynamics array is the newest post. The index get fails if its
        // file list is empty.
        return all.get(all.size() - 1).getAsJsonObject().getAsJsonArray("fileList").get(0).getAsJsonObject();
    }

    private static JsonObject newest() {
        com.google.gson.JsonArray all = server.state().getAsJsonArray("growth");
        // The growth array grows at its end, so the last element is the newest record.
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
