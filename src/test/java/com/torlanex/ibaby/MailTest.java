/*
 * Drives the parent's mailbox screens end to end under Robolectric. The tests cover signing in,
 * opening the mailbox from the home grid, writing letters, reading a letter's replies and deleting
 * one's own reply. Each test seeds or reads the JSON returned by server.state(), taps views, and
 * polls with waitFor until an adapter or text view reaches the expected state. The helpers chain
 * in order: openMailbox signs in and returns the list screen, openLetter opens one of its rows,
 * and confirm accepts the dialog the detail screen shows.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanex.ibaby.model.responseVO.MailboxListComm_SC_2;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.mail.MailPresidentDetailActivity;
import com.torlanex.ibaby.view.mail.MailTeacherActivity;
import com.torlanex.ibaby.view.mail.MailTeacherNewActivity;
import com.torlanex.ibaby.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the main looper only when asked, so the tests call
 * shadowOf(Looper.getMainLooper()).idle() before reading rows, letting the RecyclerView lay out
 * and bind them.
 */
@RunWith(RobolectricTestRunner.class)
public class MailTest extends AppTestSupport {

    @Test
    public void mailboxListsTheParentsLettersPageByPage() {
        // 20 older letters more than the seed's 3, so the list takes two pages of 20
        JsonArray mailbox = server.state().getAsJsonArray("mailbox");
        for (int i = 1; i <= 20; i++) {
            // Each copy keeps every field of the first stored letter except id, title and isRead,
            // so it is marked read. The copies run from 旧信1 to 旧信20, and the last one added is
            // expected at index 22.
            JsonObject old = mailbox.get(0).getAsJsonObject().deepCopy();
            old.addProperty("id", "old" + i);
            old.addProperty("title", "旧信" + i);
            old.addProperty("isRead", "1");
            mailbox.add(old);
        }
        MailTeacherActivity list = openMailbox();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter<MailboxList_SC_2, ?> letters = adapter(rv);
        // The first page must be loaded before scrolling; scrolling to the last bound row then
        // brings in the second page, taking the total from 20 to 23.
        waitFor(() -> letters.getData().size() == 20);
        rv.scrollToPosition(letters.getItemCount() - 1);
        waitFor(() -> letters.getData().size() == 23);
        // only u1's letters, newest first, none twice
        assertEquals("关于午睡的建议", letters.getItem(0).getTitle());
        assertEquals("食堂菜单", letters.getItem(1).getTitle());
        assertEquals("匿名", letters.getItem(2).getAuthor());
        assertEquals("旧信20", letters.getItem(22).getTitle());
        // Scrolling back and idling rebinds rows 0 and 1 so their view holders exist; text() would
        // fail on an unbound row.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The top seeded letter is unread and the second is read, so tv_status follows each
        // letter's isRead.
        assertEquals("未读", text(rv, 0, R.id.tv_status));
        assertEquals("已读", text(rv, 1, R.id.tv_status));
    }

    @Test
    public void aNewLetterKeepsItsEmojiAndHeadsTheList() {
        MailTeacherActivity list = openMailbox();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waiting for the 3 seeded letters makes sure the first load is done, so the later count
        // of 4 can only come from the reload.
        waitFor(() -> adapter(rv).getData().size() == 3);
        click(list, R.id.titlebar_right_tv);
        MailTeacherNewActivity write = next(list, MailTeacherNewActivity.class);
        // The title ends in a surrogate-pair emoji; the assertions below expect it stored and
        // shown as the bracketed tag.
        type(write, R.id.et_title, "春游\uD83D\uDE04");
        type(write, R.id.et_content, "希望多安排户外活动");
        click(write, R.id.titlebar_right_btn);
        // The writing screen finishing is the sign that the send returned.
        waitFor(write::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is read, so the new letter is expected at the front of the stored mailbox array.
        JsonObject stored = server.state().getAsJsonArray("mailbox").get(0).getAsJsonObject();
        assertEquals("春游[laughing]", stored.get("title").getAsString());
        assertEquals("u1", stored.get("authorId").getAsString());
        assertEquals("王妈妈", stored.get("author").getAsString());
        // the list reloads when the writing screen reports its send
        shadowOf(list).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), null);
        BaseQuickAdapter<MailboxList_SC_2, ?> letters = adapter(rv);
        waitFor(() -> letters.getData().size() == 4);
        assertEquals("希望多安排户外活动", letters.getItem(0).getContent());
        shadowOf(Looper.getMainLooper()).idle();
        // The bound title keeps the tag as its plain text but carries exactly one ImageSpan, so
        // the tag is drawn as an image.
        CharSequence title = ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText();
        assertEquals("春游[laughing]", title.toString());
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length);
    }

    @Test
    public void aLettersThreadIsReadRepliedToAndPrunedOfOwnReplies() {
        // Position 0 is the newest letter, m1.
        MailPresidentDetailActivity detail = openLetter(openMailbox(), 0);
        waitFor(() -> "关于午睡的建议".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("王妈妈", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // Opening the detail alone sets m1's stored isRead to "1".
        assertEquals("1", letter("m1").get("isRead").getAsString());
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        BaseQuickAdapter<MailboxListComm_SC_2, ?> replies = adapter(rv);
        waitFor(() -> replies.getData().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 shows a reply as name, colon and content in tv_question, and the parent's answer
        // below it in tv_answer.
        assertEquals("张园长:收到，我们会和老师商量午睡安排。", text(rv, 1, R.id.tv_question));
        assertEquals("谢谢园长！", text(rv, 1, R.id.tv_answer));

        // Tapping tv_answer opens the input bar; sending appends the reply at index 2 and stores
        // it under u1.
        click(detail, R.id.tv_answer);
        type(detail, R.id.my_edit_input_edt, "好的，期待结果");
        click(detail, R.id.my_edit_input_send);
        waitFor(() -> replies.getData().size() == 3);
        assertEquals("好的，期待结果", replies.getItem(2).getContent());
        assertEquals("u1", reply("好的，期待结果").get("authorId").getAsString());

        // The new reply must be scrolled to and bound before its long press, which brings up the
        // delete dialog that confirm accepts.
        rv.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        confirm(detail);
        waitFor(() -> replies.getData().size() == 2);
        // reply() returns null once no comment has that content, so the delete also removed it
        // from the server state.
        assertNull(reply("好的，期待结果"));
    }

    @Test
    public void emptyLettersAndRepliesAreRefused() {
        MailTeacherActivity list = openMailbox();
        click(list, R.id.titlebar_right_tv);
        MailTeacherNewActivity write = next(list, MailTeacherNewActivity.class);
        View send = write.findViewById(R.id.titlebar_right_btn);
        // The send button starts unclickable, becomes clickable once the title has text, and turns
        // unclickable again when the title is cleared.
        assertFalse(send.isClickable());
        type(write, R.id.et_title, "只有标题");
        assertTrue(send.isClickable());
        type(write, R.id.et_title, "");
        assertFalse(send.isClickable());

        MailPresidentDetailActivity detail = openLetter(list, 0);
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        waitFor(() -> adapter(rv).getData().size() == 2);
        click(detail, R.id.tv_answer);
        // A reply of only spaces counts as empty: the toast appears and the comment count stays at
        // the seeded 3, so nothing was posted.
        type(detail, R.id.my_edit_input_edt, "   ");
        click(detail, R.id.my_edit_input_send);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.state().getAsJsonArray("mailboxComments").size());
    }

    @Test
    public void anAnonymousLetterHidesItsAuthorAndOnlyOwnRepliesCanBeDeleted() {
        MailTeacherActivity list = openMailbox();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> adapter(rv).getData().size() == 3);
        click(list, R.id.titlebar_right_tv);
        MailTeacherNewActivity write = next(list, MailTeacherNewActivity.class);
        type(write, R.id.et_content, "不想留名的建议");
        // rb_left picks the anonymous option; the stored author becomes 匿名 while authorId still
        // keeps u1.
        click(write, R.id.rb_left);
        click(write, R.id.titlebar_right_btn);
        waitFor(write::isFinishing);
        JsonObject stored = server.state().getAsJsonArray("mailbox").get(0).getAsJsonObject();
        assertEquals("匿名", stored.get("author").getAsString());
        assertEquals("u1", stored.get("authorId").getAsString());

        // the anonymous letter m4: its author cannot be opened
        MailPresidentDetailActivity anonymous = openLetter(list, 2);
        waitFor(() -> "匿名".equals(((TextView) anonymous.findViewById(R.id.tv_name)).getText().toString()));
        // Tapping an anonymous author only shows a toast; a null next started activity shows that
        // no profile screen was opened.
        click(anonymous, R.id.tv_name);
        assertEquals("匿名用户不能查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(anonymous).getNextStartedActivity());

        // the principal's reply in m1 offers no delete
        MailPresidentDetailActivity detail = openLetter(list, 0);
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        waitFor(() -> adapter(replies).getData().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // performLongClick returns false when no long-click listener handles the press, so another
        // person's reply offers no delete, and the count stays at 3.
        assertFalse(replies.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        assertEquals(3, server.state().getAsJsonArray("mailboxComments").size());
    }

    /** Signs in as 13800000001 and opens the mailbox from the home grid's icon (code 63). */
    private static MailTeacherActivity openMailbox() {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // ll_container_more is tapped before the icons are read, so the search runs over the grid
        // as that tap leaves it.
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<MainIbabyIconBean, ?> icons = adapter(grid);
        int position = -1;
        // The loop keeps the last match. If no icon has menu id 63, position stays at -1 and the
        // scroll and holder lookup below fail.
        for (int i = 0; i < icons.getItemCount(); i++) {
            if ("63".equals(icons.getItem(i).getMenuId())) {
                position = i;
            }
        }
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main, MailTeacherActivity.class);
    }

    /** Opens the letter at that place in the mailbox list. */
    private static MailPresidentDetailActivity openLetter(MailTeacherActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waiting until the list holds more than position letters ensures the row exists before it
        // is scrolled into view.
        waitFor(() -> adapter(rv).getData().size() > position);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(list, MailPresidentDetailActivity.class);
    }

    /** Confirms the delete dialog the screen shows. */
    private static void confirm(MailPresidentDetailActivity detail) {
        // A one-element array lets the lambda store what it finds, since a lambda may only capture
        // effectively final locals.
        final DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                // Only a DialogFragment whose Dialog already exists counts, so waitFor keeps
                // polling until the dialog is actually shown.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    dialog[0] = (DialogFragment) f;
                }
            }
            return dialog[0] != null;
        });
        dialog[0].getDialog().findViewById(R.id.tv_check).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView rv) {
        // Unchecked cast: if the caller's item type does not match the adapter's, a
        // ClassCastException appears only when an item is read.
        return (BaseQuickAdapter<T, ?>) rv.getAdapter();
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Throws NullPointerException if the row is not bound, so callers scroll and idle first.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static JsonObject letter(String id) {
        return find(server.state().getAsJsonArray("mailbox"), "id", id);
    }

    private static JsonObject reply(String content) {
        return find(server.state().getAsJsonArray("mailboxComments"), "content", content);
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        // Linear scan that returns the first object whose field string equals value, or null if
        // none does. An element lacking the field throws, because get returns null for it.
        for (JsonElement e : array) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
