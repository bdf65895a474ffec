package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.main.MainFindFragment;
import com.torlanex.ibaby.view.main.MainMeFragement;
import com.torlanex.ibaby.view.main.MainMyBabyFragment;
import com.torlanex.ibaby.view.im.ContactListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recyclerView_icon);
    }

    @Test
    public void mainShowsFourTabsAndSwitchesBetweenThem() {
        MainActivity main = signIn("13800000001", "123456");
        ViewPager pager = main.findViewById(R.id.tabs_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        List<Class<?>> tabs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tabs.add(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        assertEquals(MainMyBabyFragment.class, tabs.get(0));
        assertEquals(MainFindFragment.class, tabs.get(1));
        assertEquals(ContactListFragment.class, tabs.get(2));
        assertEquals(MainMeFragement.class, tabs.get(3));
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
        waitFor(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() > 0);
        assertEquals("王小宝", ((TextView) main.findViewById(R.id.tv_bar_name)).getText().toString());
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid(main).getAdapter();
        MainIbabyIconBean first = (MainIbabyIconBean) icons.getItem(0);
        assertEquals("成长记录", first.getName());
        assertEquals("1", first.getCode());
        // the icon is kept as a numeric resource id
        assertTrue(main.getResources().getDrawable(Integer.parseInt(first.getIcon())) != null);
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitFor(() -> feed.getAdapter() != null && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 2);
    }

    @Test
    public void everyGridCodeOpensItsScreen() throws Exception {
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
        main.findViewById(R.id.ll_container_more).performClick();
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
            grid(main).scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            grid(main).findViewHolderForAdapterPosition(position).itemView.performClick();
            next(main, Class.forName("com.torlanex.ibaby.view." + screen[1]).asSubclass(android.app.Activity.class));
        }
    }
}
