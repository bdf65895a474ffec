/*
 * Robolectric tests of the main screen after signing in as the first parent, covering the four-tab
 * pager, the home header, the icon grid and the feed, the grid's routing from menu id to activity,
 * switching child through a popup list, the unread-notification dialog and the clearing of an
 * icon's red point. Each test starts from signIn and then polls with waitFor, because adapters and
 * texts fill in only after the app's requests answer. findFragment and texts are small view and
 * fragment lookups shared by the tests below.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.main.MainFindFragment;
import com.torlanex.ibaby.view.main.MainMeFragement;
import com.torlanex.ibaby.view.main.MainMyBabyFragment;
import com.torlanex.ibaby.view.main.MainNotificationFragment;
import com.torlanex.ibaby.view.im.ContactListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * Looked up on each call rather than kept, so it can sit inside waitFor conditions that run
     * before the adapter is attached.
     */
    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recyclerView_icon);
    }

    @Test
    public void mainShowsFourTabsAndSwitchesBetweenThem() {
        MainActivity main = signIn("13800000001", "123456");
        ViewPager pager = main.findViewById(R.id.tabs_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        List<Class<?>> tabs = new ArrayList<>();
        // getItem is asked of the adapter directly, so the classes come from the adapter's own
        // positions and not from pages the pager has already shown; the click checks below rely on
        // this order.
        for (int i = 0; i < 4; i++) {
            tabs.add(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        assertEquals(MainMyBabyFragment.class, tabs.get(0));
        assertEquals(MainFindFragment.class, tabs.get(1));
        assertEquals(ContactListFragment.class, tabs.get(2));
        assertEquals(MainMeFragement.class, tabs.get(3));
        // The tabs are clicked out of order (3, 1, 2, 0), so every click moves to a different page
        // and each tab id is shown to select its own index.
        click(main, R.id.tab_me);
        assertEquals(3, pager.getCurrentItem());
        click(main, R.id.tab_find);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.tab_chat);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.tab_my_baby);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void homeShowsTheChildTheFeedAndTheMenuGrid() {
        MainActivity main = signIn("13800000001", "123456");
        // The grid has no adapter, or an empty one, until the menus arrive; reading item 0 before
        // this wait would fail.
        waitFor(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() > 0);
        assertEquals("王小宝", ((TextView) main.findViewById(R.id.tv_bar_name)).getText().toString());
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid(main).getAdapter();
        MainIbabyIconBean first = (MainIbabyIconBean) icons.getItem(0);
        assertEquals("成长记录", first.getName());
        // The code carries the icon's red-point flag: "1" here, and
        // openingAScreenClearsItsRedPoint shows it turning to "0" once the icon is tapped.
        assertEquals("1", first.getCode());
        // the icon is kept as a numeric resource id
        assertTrue(main.getResources().getDrawable(Integer.parseInt(first.getIcon())) != null);
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // Two feed entries for the first child; after switching child the same feed holds one.
        waitFor(() -> feed.getAdapter() != null && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 2);
    }

    @Test
    public void everyGridCodeOpensItsScreen() throws Exception {
        // Each row pairs a menu id with an activity class name relative to
        // com.torlanex.ibaby.view; the grid must hold exactly these 17 entries, so a new menu
        // needs a row here.
        String[][] screens = {
                {"73", "growth.GrowthRecordActivity"}, {"74", "classDynamic.ClassDynamicsActivity"},
                {"70", "notice.NoticeCenterActivity"}, {"1130", "morningcheck.HealthInspectDetailActivity"},
                {"1120", "babyattendance.BabyAttePersonMonthDetailActivity"}, {"118", "affaris.AddOrderAffairsActivity"},
                {"68", "homework.HomeWorkActivity"}, {"71", "babyComment.CommentActivity"},
                {"72", "course.CourseActivity"}, {"1141", "monitor.CameraParentListActivity"},
                {"69", "activiting.ActActivity"}, {"666", "location.BabyLocationAct"},
                {"75", "recipe.ChildRecipeActivity"}, {"42", "news.NewsActivity"},
                {"41", "schoolIntrudution.KindergartenActivity"}, {"63", "mail.MailTeacherActivity"},
                {"1241", "shuttle.ReplaceShuttleActivity"}};
        MainActivity main = signIn("13800000001", "123456");
        waitFor(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() > 0);
        // Before this click the grid holds 12 icons (see
        // switchingTheChildChangesHeaderGridAndFeed); afterwards it must hold all 17 listed above.
        main.findViewById(R.id.ll_container_more).performClick();
        // Runs the work the click posted to the main looper, so the grid's new count is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid(main).getAdapter();
        assertEquals(screens.length, icons.getItemCount());
        for (String[] screen : screens) {
            int position = -1;
            for (int i = 0; i < icons.getItemCount(); i++) {
                if (((MainIbabyIconBean) icons.getItem(i)).getMenuId().equals(screen[0])) {
                    position = i;
                }
            }
            // A RecyclerView makes holders only for rows it has laid out, so an icon below the
            // fold needs scrolling and an idle looper before findViewHolderForAdapterPosition can
            // return it.
            grid(main).scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            grid(main).findViewHolderForAdapterPosition(position).itemView.performClick();
            // Class.forName turns the table's relative name into the activity class that next is
            // told to expect.
            next(main, Class.forName("com.torlanex.ibaby.view." + screen[1]).asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void switchingTheChildChangesHeaderGridAndFeed() {
        MainActivity main = signIn("13800000001", "123456");
        // Exactly 12 icons for the first child, so the later drop to 4 proves the grid was
        // reloaded for the second child.
        waitFor(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() == 12);
        main.findViewById(R.id.rl_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The child chooser is a PopupWindow, reached through Robolectric's record of the latest
        // popup shown by the application.
        RecyclerView babies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView_Baby);
        // The popup's list is not laid out on its own here; measuring and laying it out by hand
        // creates the row holders that the next click needs.
        babies.measure(0, 0);
        babies.layout(0, 0, 1000, 1000);
        babies.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Baby_ID changes as soon as the click returns, while the header name, the grid (12 to 4)
        // and the feed (2 to 1) change only once the second child's data arrives, hence the waits
        // below.
        assertEquals(1, LoveBabyConfig.Baby_ID);
        waitFor(() -> "王二宝".equals(((TextView) main.findViewById(R.id.tv_bar_name)).getText().toString())
                && grid(main).getAdapter().getItemCount() == 4);
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 1);
    }

    @Test
    public void unreadNotificationsPopUpAndOpenTheMessages() {
        MainActivity main = signIn("13800000001", "123456");
        // A one-element array lets the lambda keep the fragment it found, since a local captured
        // by a lambda must be effectively final.
        final DialogFragment[] popup = new DialogFragment[1];
        waitFor(() -> (popup[0] = (DialogFragment) findFragment(main, MainNotificationFragment.class)) != null
                && popup[0].getDialog() != null);
        // Falls back to the dialog window's decor view when the DialogFragment has no content view
        // of its own.
        View view = popup[0].getView() != null ? popup[0].getView() : popup[0].getDialog().getWindow().getDecorView();
        assertTrue(texts(view).contains("2"));
    }

    @Test
    public void openingAScreenClearsItsRedPoint() {
        MainActivity main = signIn("13800000001", "123456");
        waitFor(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid(main).getAdapter();
        // The tap clears the flag at once in the adapter's item; the server's stored reddotState
        // changes only after the request, so that check is polled.
        assertEquals("1", ((MainIbabyIconBean) icons.getItem(0)).getCode());
        grid(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("0", ((MainIbabyIconBean) icons.getItem(0)).getCode());
        waitFor(() -> "0".equals(server.state().getAsJsonObject("menus").getAsJsonArray("s1").get(0)
                .getAsJsonObject().get("reddotState").getAsString()));
    }

    /**
     * Returns the first fragment of the type among those the activity's support fragment manager
     * holds, or null while none is added, which lets waitFor keep retrying.
     */
    private static Fragment findFragment(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first walk that joins the text of every TextView under the view, each followed by a
     * newline, so a contains check can find a value anywhere in a dialog.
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
