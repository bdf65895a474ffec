/*
 * Robolectric tests that drive the app's chat features end to end: the chat tab's teacher and
 * parent contact pages, the profile screens reached from them and from the feed, the
 * UserDataManager callbacks, removing a parent contact, sending messages, being signed out from
 * another device, and the conversation list's unread counts. Each test signs in through the
 * inherited signIn helper and then moves between screens with next, polling asynchronous results
 * with waitFor. Several tests read or reset the inherited server state. The private helpers at the
 * end force the contact lists to lay out so their rows can be read, and walk view trees to find
 * inputs, buttons and texts.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.torlanex.ibaby.common.im.DemoHelper;
import com.torlanex.ibaby.common.im.db.DemoDBManager;
import com.torlanex.ibaby.common.im.parse.UserDataManager;
import com.torlanex.ibaby.common.im.ui.ChatActivity;
import com.torlanex.ibaby.common.im.ui.ConversationListFragment;
import com.torlanex.ibaby.model.responseVO.IM_Teacher_ContactList_SC_2;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.im.ContactListFragment;
import com.torlanex.ibaby.view.im.ContactListFragment_parent;
import com.torlanex.ibaby.view.im.ContactListFragment_teachers;
import com.torlanex.ibaby.view.im.IMContactListActivity;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.main.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    @Test
    public void chatTabShowsTheClassTeachersAndParentsAndKeepsThemLocally() {
        MainActivity main = signIn("13800000001", "123456");
        Fragment[] pages = openContacts(main);
        // The pager is reached through the teachers page's parent fragment. A count of 2 confirms
        // the tab holds only the teachers and parents pages.
        assertEquals(2, ((ViewPager) pages[0].getParentFragment().getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        // Each row is the "name|role" string that rows() builds, so one entry means the class has
        // a single teacher.
        assertEquals(Arrays.asList("陈老师|班主任"), rows(pages[0]));
        assertEquals(Arrays.asList("王妈妈|王小宝的妈妈", "李爸爸|李小花的爸爸"), rows(pages[1]));
        // kept locally: the chat contacts in the IM user's database, the teachers in the app's cache
        assertEquals("陈老师", DemoDBManager.getInstance().getContactList().get("t1").getNick());
        // The same contacts are also visible through DemoHelper's contact map, keyed by chat user
        // id.
        assertEquals("李爸爸", DemoHelper.getInstance().getContactList().get("u2").getNick());
        assertEquals("陈老师", DataSupport.findAll(IM_Teacher_ContactList_SC_2.class).get(0).getName());
        // the older contacts screen shows the same two pages
        IMContactListActivity older = Robolectric.buildActivity(IMContactListActivity.class).setup().get();
        // Index 0 is read as the teachers page and index 1 as the parents page, as the assertions
        // below show.
        List<Fragment> olderPages = older.getSupportFragmentManager().getFragments();
        // The parents page fills asynchronously, so the test polls until both parents are shown
        // before reading the teachers page.
        waitFor(() -> rows(olderPages.get(1)).size() == 2);
        assertEquals(Arrays.asList("陈老师|班主任"), rows(olderPages.get(0)));
    }

    @Test
    public void profilesOfATeacherAParentAndTheirChild() {
        MainActivity main = signIn("13800000001", "123456");
        Fragment[] pages = openContacts(main);
        // Row 0 of the teachers page is the only teacher, 陈老师, as asserted in the first test.
        clickRow(pages[0], 0);
        TeacherDetailsActivity teacher = next(main, TeacherDetailsActivity.class);
        // Profile fields are filled after a fetch, so the test waits for the name before checking
        // the rest.
        waitFor(() -> "陈老师".equals(text(teacher, R.id.name)));
        assertEquals("大一班", text(teacher, R.id.classes));
        assertEquals("阳光幼儿园", text(teacher, R.id.school));
        assertEquals("本科", text(teacher, R.id.degree));
        assertEquals("浙江省 杭州市 西湖区", text(teacher, R.id.location));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.bar).getVisibility());

        // Row 1 of the parents page is 李爸爸, following the order asserted in the first test.
        clickRow(pages[1], 1);
        ParentDetailsActivity parent = next(main, ParentDetailsActivity.class);
        waitFor(() -> "李爸爸".equals(text(parent, R.id.tv_name)));
        assertEquals("爸爸", text(parent, R.id.tv_roleName));
        ListView children = parent.findViewById(R.id.myBaby_ListView);
        // The children list gets its adapter only after the parent's data arrives, so the test
        // polls for an adapter holding exactly one child.
        waitFor(() -> children.getAdapter() != null && children.getAdapter().getCount() == 1);
        // The click passes the adapter's first row view with position 0 and id 0, as a real tap on
        // the only child would.
        children.performItemClick(children.getAdapter().getView(0, null, children), 0, 0);
        BabyDetailsActivity baby = next(parent, BabyDetailsActivity.class);
        waitFor(() -> "李小花".equals(text(baby, R.id.tv_babyName)));
        assertEquals("大一班", text(baby, R.id.tv_className));
        assertEquals("2021-02-18", text(baby, R.id.tv_birthday));
        assertEquals("喜欢画画。", text(baby, R.id.tv_introduction));
    }

    @Test
    public void theFeedsAuthorOpensTheTeachersProfile() {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // The head image exists only once the first item has been bound to a view holder, so the
        // test waits for items and for a holder at position 0.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0
                && feed.findViewHolderForAdapterPosition(0) != null);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_head).performClick();
        TeacherDetailsActivity teacher = next(main, TeacherDetailsActivity.class);
        waitFor(() -> "陈老师".equals(text(teacher, R.id.name)));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.bar).getVisibility());
    }

    @Test
    public void contactInfosAreReportedOnceAllAreFetched() {
        signIn("13800000001", "123456");
        // The list is synchronized because the callback may run on another thread while waitFor
        // polls from the test thread.
        final List<List<EaseUser>> answers = Collections.synchronizedList(new ArrayList<List<EaseUser>>());
        UserDataManager.getInstance().getContactInfos(Arrays.asList("t1", "u2"), new EMValueCallBack<List<EaseUser>>() {
            public void onSuccess(List<EaseUser> users) {
                answers.add(new ArrayList<>(users));
            }

            public void onError(int code, String error) {
            }
        });
        waitFor(() -> !answers.isEmpty());
        // A single success call carries both requested users, t1 and u2, instead of one call per
        // user.
        assertEquals(2, answers.get(0).size());
    }

    @Test
    public void userInfoAskedWithAnExpiredSessionReportsTheFailure() {
        signIn("13800000001", "123456");
        // Startup requests are allowed to finish first, so they do not hit the reset server below.
        settle();
        server.reset(); // the session has expired
        final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
        EMValueCallBack<EaseUser> user = new EMValueCallBack<EaseUser>() {
            public void onSuccess(EaseUser value) {
                answers.add("success");
            }

            public void onError(int code, String error) {
                // The code is recorded so the assertion can check which failure was reported.
                answers.add("error " + code);
            }
        };
        UserDataManager.getInstance().asyncGetCurrentUserInfo(user);
        waitFor(() -> answers.size() == 1);
        // Exactly one callback fires, onError with code 0, and onSuccess is never called.
        assertEquals(Arrays.asList("error 0"), answers);
    }

    @Test
    public void aParentRemovedFromTheContactsLeavesTheList() {
        MainActivity main = signIn("13800000001", "123456");
        Fragment[] pages = openContacts(main);
        clickRow(pages[1], 1);
        ParentDetailsActivity parent = next(main, ParentDetailsActivity.class);
        waitFor(() -> "李爸爸".equals(text(parent, R.id.tv_name)));
        // The title bar's right button asks for a confirmation before the contact is removed.
        click(parent, R.id.im_titlebar_right_tv);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server logs each removal in imRemovedFriends; uid is the signed-in user and hid the
        // removed contact.
        waitFor(() -> server.state().getAsJsonArray("imRemovedFriends").size() == 1);
        JsonObject removed = server.state().getAsJsonArray("imRemovedFriends").get(0).getAsJsonObject();
        assertEquals("u1", removed.get("uid").getAsString());
        assertEquals("u2", removed.get("hid").getAsString());
        // Both the parents page and the local contact database drop u2 once the removal completes,
        // each on its own schedule, hence two waits.
        waitFor(() -> rows(pages[1]).equals(Arrays.asList("王妈妈|王小宝的妈妈")));
        waitFor(() -> !DemoDBManager.getInstance().getContactList().containsKey("u2"));
    }

    @Test
    public void oneselfInTheParentsCannotBeRemoved() {
        MainActivity main = signIn("13800000001", "123456");
        Fragment[] pages = openContacts(main);
        // Row 0 of the parents page, 王妈妈, is the signed-in user u1, as the conversation test's
        // sender name confirms.
        clickRow(pages[1], 0);
        ParentDetailsActivity me = next(main, ParentDetailsActivity.class);
        waitFor(() -> "王妈妈".equals(text(me, R.id.tv_name)));
        // The remove button is hidden on one's own profile, so there is no way to start the
        // removal.
        assertEquals(View.GONE, me.findViewById(R.id.im_titlebar_right_tv).getVisibility());
    }

    @Test
    public void sendAMessageFromAProfileAndSeeItOnReopening() {
        MainActivity main = signIn("13800000001", "123456");
        // the chat sign-in at start
        assertEquals("u1", EMClient.getInstance().getCurrentUser());
        Fragment[] pages = openContacts(main);
        ChatActivity chat = chatWithTeacher(main, pages);
        send(chat, "明天几点到园？");
        assertEquals(Arrays.asList("明天几点到园？"), messages(chat));
        // Finishing the chat and opening it again shows the message was kept in the conversation,
        // not just in the open screen.
        chat.finish();
        ChatActivity again = chatWithTeacher(main, pages);
        assertEquals(Arrays.asList("明天几点到园？"), messages(again));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        // The second account, 李爸爸, is used here, so no earlier message can exist.
        MainActivity main = signIn("13800000002", "654321");
        ChatActivity chat = chatWithTeacher(main, openContacts(main));
        // Text made only of spaces counts as empty.
        send(chat, "   ");
        assertEquals(Collections.emptyList(), messages(chat));
        // No conversation with t1 exists at all, so nothing was stored or sent.
        assertNull(EMClient.getInstance().chatManager().getConversation("t1"));
    }

    @Test
    public void signingInOnAnotherDeviceSignsThisOneOut() {
        MainActivity main = signIn("13800000001", "123456");
        // Raises the chat client's signed-in-elsewhere event, which makes the app restart
        // MainActivity and show the conflict dialog.
        EMClient.getInstance().signedInElsewhere();
        MainActivity conflicted = next(main, MainActivity.class);
        android.support.v7.app.AlertDialog dialog = null;
        // The last support AlertDialog still showing is taken as the conflict dialog.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.support.v7.app.AlertDialog && shown.isShowing()) {
                dialog = (android.support.v7.app.AlertDialog) shown;
            }
        }
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("账号已在其他设备登录"));
        // The chat client is signed out before the user acknowledges the dialog.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads from the restarted main screen to the login screen.
        next(conflicted, LoginActivity.class);
    }

    @Test
    public void conversationsListTheMessagesWithUnreadCountsUntilOpened() {
        MainActivity main = signIn("13800000001", "123456");
        Fragment[] pages = openContacts(main);
        clickRow(pages[1], 1);
        ParentDetailsActivity parent = next(main, ParentDetailsActivity.class);
        waitFor(() -> "李爸爸".equals(text(parent, R.id.tv_name)));
        click(parent, R.id.message);
        // u1 (王妈妈) sends this message to 李爸爸, which the second account receives.
        send(next(parent, ChatActivity.class), "周六一起去公园吗？");

        // Signing in as 李爸爸 in the same test switches accounts, so the conversation below is seen
        // from the receiver's side.
        MainActivity other = signIn("13800000002", "654321");
        openContacts(other);
        MessageFragment messages = new MessageFragment();
        // commitNow attaches the fragment at once, and idling the main looper then runs posted
        // work so the nested ConversationListFragment exists.
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ConversationListFragment conversations = null;
        for (Fragment f : other.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                conversations = (ConversationListFragment) f;
            }
        }
        // The conversations list is the first child of that fragment's root view.
        ListView list = (ListView) ((ViewGroup) conversations.getView()).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        // A row reads "sender (unread count)" on its first line and the last message on the
        // second.
        assertEquals("王妈妈 (1)\n周六一起去公园吗？", row(list, 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = next(other, ChatActivity.class);
        assertEquals(Arrays.asList("周六一起去公园吗？"), messages(chat));
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u1");
        // Opening the chat marks its messages as read, bringing the unread count to 0.
        assertEquals(0, conversation.getUnreadMsgCount());
        // The list refreshes only on resume, so onResume is called directly before checking that
        // the count is gone.
        conversations.onResume();
        assertEquals("王妈妈\n周六一起去公园吗？", row(list, 0));
    }

    /** Opens the chat tab and waits for both pages' lists; returns the teachers' and parents' pages. */
    private static Fragment[] openContacts(MainActivity main) {
        click(main, R.id.tab_chat);
        Fragment[] pages = new Fragment[2];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ContactListFragment) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        // Any child that is not the teachers page lands in slot 1, which the check
                        // below confirms is the parents page.
                        pages[page instanceof ContactListFragment_teachers ? 0 : 1] = page;
                    }
                }
            }
            return pages[0] instanceof ContactListFragment_teachers && pages[1] instanceof ContactListFragment_parent
                    && rows(pages[0]).size() > 0 && rows(pages[1]).size() > 0;
        });
        return pages;
    }

    private static ChatActivity chatWithTeacher(MainActivity main, Fragment[] pages) {
        clickRow(pages[0], 0);
        TeacherDetailsActivity teacher = next(main, TeacherDetailsActivity.class);
        waitFor(() -> "陈老师".equals(text(teacher, R.id.name)));
        click(teacher, R.id.message);
        ChatActivity chat = next(teacher, ChatActivity.class);
        // The chat window's text is expected to include the teacher's name somewhere, for example
        // in its title.
        assertTrue(texts(chat.getWindow().getDecorView()).contains("陈老师"));
        return chat;
    }

    /**
     * A RecyclerView binds view holders only after layout, so the list is measured and laid out at
     * 1000 by 2000 pixels before rows are read.
     */
    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.contact_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Without this layout, findViewHolderForAdapterPosition returns null and no row could be
        // read or clicked.
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The rows a contacts page shows, as "name|role". */
    private static List<String> rows(Fragment page) {
        List<String> rows = new ArrayList<>();
        // Before the page has created its view there is nothing to read, and the empty result lets
        // waitFor keep polling.
        if (page.getView() == null) {
            return rows;
        }
        RecyclerView list = list(page);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions outside the 2000-pixel layout have no holder and are skipped, so a long
            // list would be cut short.
            if (holder != null) {
                rows.add(((TextView) holder.itemView.findViewById(R.id.contact_name_tv)).getText() + "|"
                        + ((TextView) holder.itemView.findViewById(R.id.contact_role_tv)).getText());
            }
        }
        return rows;
    }

    private static void clickRow(Fragment page, int position) {
        // The position must be within the laid-out rows; a missing holder here ends the test with
        // an exception.
        list(page).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void send(ChatActivity chat, String text) {
        View root = chat.getWindow().getDecorView();
        // The first EditText and the first Button found depth-first are taken as the message input
        // and the send button.
        find(root, EditText.class).setText(text);
        find(root, Button.class).performClick();
    }

    /** The texts of the messages the chat screen shows. */
    private static List<String> messages(ChatActivity chat) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(row(list, i));
        }
        return texts;
    }

    private static String row(ListView list, int position) {
        // Passing null as the convert view makes the adapter build a fresh row, which is read as a
        // single TextView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first from the given view, returning the first view of the type or null when
     * none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView under the view in depth-first order, each followed by a
     * newline, so callers can test it with contains.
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
}
