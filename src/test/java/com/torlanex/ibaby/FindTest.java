/*
 * Robolectric tests that drive the app's find tab from start to finish against a test server whose
 * JSON state (server.state()) they read and change, such as categories, knowledge items and
 * comments. Each test signs in, opens the tab through findTab and waits for answers with waitFor.
 * It then moves into detail screens through next(...) and checks both what they show and what the
 * server stored. The helpers lay lists out at a fixed size so that row views exist before a tap,
 * search view trees for controls by their text, and register media lengths with ShadowMediaPlayer
 * so that the players can run. Search history is checked in the phone's database through LitePal's
 * DataSupport.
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
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanex.ibaby.common.baidu.videoplayer.widget.BDCloudVideoView;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.model.AudioInfo;
import com.torlanex.ibaby.model.FindSearchInfo;
import com.torlanex.ibaby.model.responseVO.FindTag_SC;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.find.FindBannerActivity;
import com.torlanex.ibaby.view.find.FindBannerListChildActivity;
import com.torlanex.ibaby.view.find.FindBottomFragment;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.OutLinkDetailsActivity;
import com.torlanex.ibaby.view.find.SearchFindActivity;
import com.torlanex.ibaby.view.find.WordDetailActivity;
import com.torlanex.ibaby.view.find.WordListActivity;
import com.torlanex.ibaby.view.find.QrSacnActivity;
import com.torlanex.ibaby.view.find.TipListsActivity;
import com.torlanex.ibaby.view.find.VideoDetailsActivity;
import com.torlanex.ibaby.view.main.AdvertisingActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.main.MainFindFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * signIn, click, type, waitFor, next, settle and server come from AppTestSupport, and each test
 * here uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTest extends AppTestSupport {

    /** The audio test holds frames to the clock; the tests after it get them back. */
    @After
    public void framesAsBefore() {
        // This runs after every test, including one that fails midway, so a failed audio test
        // cannot leave later tests with no frames on an idle.
        ShadowChoreographer.setPaused(false);
    }

    /** Signs in and opens the find tab; returns the tab's view once its tags have come. */
    private static View findTab(MainActivity main) {
        // The tab's fragment and its view exist only after this click, which is why the fragment
        // search comes after it.
        click(main, R.id.tab_find);
        Fragment tab = null;
        // Every fragment the manager holds is scanned, and the last MainFindFragment found is the
        // one kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFindFragment) {
                tab = f;
            }
        }
        // The test fails here if the click did not attach the tab's fragment.
        assertNotNull(tab);
        View view = tab.getView();
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        // Waiting on the tab count makes the returned view hold the server's categories, which
        // page() and icon() then rely on.
        waitFor(() -> tabs.getTabCount() == 3);
        return view;
    }

    /** The items a list shows, once it has at least this many. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView list, int atLeast) {
        // The adapter is set only when an answer arrives, so the null check comes before the cast;
        // with atLeast 1 the wait ends at the first row.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= atLeast);
        // The cast to T is unchecked, so a caller that expects the wrong item type fails only when
        // it uses an item.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /**
     * Titles keep the list's order, so tests compare them as one string such as "[a, b]".
     */
    private static List<String> titles(List<FindBottom_SC.ObjectBean> items) {
        List<String> titles = new ArrayList<>();
        for (FindBottom_SC.ObjectBean item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** Picks one of the find tab's category tabs; returns its list once it has come. */
    private static RecyclerView page(View find, int index) {
        ((TabLayout) find.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // The pager's adapter decides which fragment stands at this index.
        ViewPager pages = find.findViewById(R.id.viewPager);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(index);
        // Selecting the tab is not enough on its own, because the page's fragment gets its view
        // later; reading the view before that would be null.
        waitFor(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Once this returns, the page's list has at least one row, so open() can tap it right
        // away.
        items(list, 1);
        return list;
    }

    /** Opens the content with this title from a list. */
    private static void open(RecyclerView list, String title) {
        // indexOf gives -1 for a title that is not shown, and tapRow then finds no row holder and
        // fails with a NullPointerException.
        List<FindBottom_SC.ObjectBean> shown = items(list, 1);
        // The title is looked up on each call, so row positions come from the data as it is now.
        tapRow(list, titles(shown).indexOf(title));
    }

    /** The player a detail screen put in its cover area. */
    private static BDCloudVideoView player(Activity screen, int coverId) {
        // Only the direct children of the cover area are searched, and the first player among them
        // is returned.
        ViewGroup cover = screen.findViewById(coverId);
        for (int i = 0; i < cover.getChildCount(); i++) {
            if (cover.getChildAt(i) instanceof BDCloudVideoView) {
                return (BDCloudVideoView) cover.getChildAt(i);
            }
        }
        // Failing here names the missing player, instead of a null failing later.
        throw new AssertionError("no player");
    }

    /** The control of a player's bar with this text. */
    private static View control(View bar, String text) {
        // The search is depth first in child order, so the first TextView whose whole text equals
        // the given text wins.
        if (bar instanceof TextView && text.equals(((TextView) bar).getText().toString())) {
            return bar;
        }
        if (bar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
                View found = control(((ViewGroup) bar).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The callers click on the result directly, so a control that is not found fails as a
        // NullPointerException.
        return null;
    }

    /**
     * This uses the same depth-first walk as control() and returns the first SeekBar in the bar,
     * or null.
     */
    private static SeekBar seekBar(View bar) {
        if (bar instanceof SeekBar) {
            return (SeekBar) bar;
        }
        if (bar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
                SeekBar found = seekBar(((ViewGroup) bar).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A media file the system's player can play, of this length. */
    private static String media(String path, int durationMs) {
        // The file lies under the test server's address, so the app fetches it like any other URL.
        String url = server.url() + path;
        // The second MediaInfo argument is the preparation delay, 0 here; registration must come
        // before the screen sets this path, which is why tests call media() before signIn.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return url;
    }

    /** Writes a comment through the screen's comment dialog. */
    private static void comment(Activity screen, String text) {
        // The click opens the comment dialog, but it may show only after the clock moves on, hence
        // the wait that follows.
        click(screen, R.id.comment_tv);
        // The base-context check makes sure a dialog left showing by an earlier screen is not
        // taken for this screen's dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.common.view.dialog.common.CommentDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == screen);
        // Pressing send does not wait for the server; each caller waits on the stored comment or
        // on the shown count itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.content_et)).setText(text);
        dialog.findViewById(R.id.send_tv).performClick();
    }

    /** Lays a list out so that its rows exist, then taps one. */
    private static void tapRow(RecyclerView list, int position) {
        // Scrolling first brings a far row into the range that the next layout binds.
        list.scrollToPosition(position);
        // Robolectric does not lay views out by itself, so an exact 1000 by 20000 pixel measure
        // and layout make the list create its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // The idle runs the work that layout posts before the row holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // A position with no bound row, such as -1, gives a null holder here and fails the test.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // This idle runs what the click posted, such as starting the next screen, so next() can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The icon of the find tab's head grid with this name. */
    private static View icon(View find, String name) {
        // The icon grid is a page of this pager, and it exists only after the tag answer has come.
        ViewPager icons = find.findViewById(R.id.viewPagerSort);
        waitFor(() -> icons.getChildCount() > 0);
        // Only the first page of icons is searched, so a name on a later page is not found.
        GridView grid = (GridView) icons.getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((FindTag_SC.ObjectBean) grid.getAdapter().getItem(i)).getName())) {
                // The view is made fresh by getView and is not the one on screen, so clicking it
                // works through a listener the adapter sets inside getView.
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        // The missing name is put in the message so the failure shows which icon was asked for.
        throw new AssertionError("no icon " + name);
    }

    /**
     * This is a linear scan that returns the first element whose field has the given string value,
     * or null; an element without that field fails with a NullPointerException.
     */
    private static JsonObject stored(String array, String field, String value) {
        for (JsonElement e : server.state().getAsJsonArray(array)) {
            // Values are compared as strings, so stored numbers must be looked up by their text.
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * This test covers the tab's first load: the order of the category tabs, the icon grid, the
     * first page's rows and the banner's targets.
     */
    @Test
    public void findTabShowsBannerTabsIconsAndTheirPages() {
        // The phone number and password must match a user in the test server's state.
        MainActivity main = signIn("13800000001", "123456");
        View find = findTab(main);
        TabLayout tabs = find.findViewById(R.id.tabLayout);
        // the recommended category first
        assertEquals("育儿知识", tabs.getTabAt(0).getText().toString());
        // The tab order here is the server's category order, with the recommended category placed
        // first.
        assertEquals("亲子资源", tabs.getTabAt(1).getText().toString());
        assertEquals("健康成长", tabs.getTabAt(2).getText().toString());
        // the icons: the categories that are not recommended
        ViewPager icons = find.findViewById(R.id.viewPagerSort);
        waitFor(() -> icons.getChildCount() > 0);
        // Two icons is the number of categories that are not recommended in the server's starting
        // state.
        assertEquals(2, ((GridView) icons.getChildAt(0)).getAdapter().getCount());
        // the first tab's page: the pinned article with three pictures, then the other
        ViewPager pages = find.findViewById(R.id.viewPager);
        FindBottomFragment first = (FindBottomFragment) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        // Waiting for two rows makes the check see the whole answer and not only a first part of
        // it.
        List<FindBottom_SC.ObjectBean> shown = items(list, 2);
        assertEquals("[秋冬季宝宝发烧的家庭护理, 如何培养孩子的阅读习惯]", titles(shown).toString());
        // IMAGE_THREE is the row type for an article with three pictures, which decides the layout
        // the row uses.
        assertEquals(FindBottom_SC.ObjectBean.IMAGE_THREE, shown.get(0).getItemType());
        assertEquals("1", shown.get(0).getCommentCount());
        // the banner: two pages, one opens the article, the other its web page
        View bannerView = find.findViewById(R.id.convenientBanner);
        // The banner's first child is its pager, and the pager's children are the banner pages.
        ViewPager banner = (ViewPager) ((ViewGroup) bannerView).getChildAt(0);
        waitFor(() -> banner.getChildCount() == 2);
        List<String> opened = new ArrayList<>();
        // Each click starts one screen, and getNextStartedActivity takes the intents in order, so
        // each pass reads the intent of its own click.
        for (int i = 0; i < 2; i++) {
            banner.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Articles carry KNOWLEDGE_ID and web pages carry url, so whichever extra is present
            // is recorded next to the screen name.
            opened.add(intent.getComponent().getShortClassName() + " "
                    + (intent.hasExtra("url") ? intent.getStringExtra("url") : intent.getStringExtra("KNOWLEDGE_ID")));
        }
        // contains is used because the banner may order its pages either way.
        assertTrue(opened.toString(), opened.contains(".view.find.FindChildcareKnowledgeDetailActivity k1"));
        assertTrue(opened.toString(), opened.contains(".view.main.AdvertisingActivity " + server.url() + "sharehtml/open-day.html"));
    }

    /**
     * When no icons come at first, icons that arrive later on a refresh must still fill the pager
     * with pages that can be swiped.
     */
    @Test
    public void iconPagesThatComeOnAPullAfterNoneCanBeSwiped() {
        // every category recommended: no icons at first
        for (JsonElement e : server.state().getAsJsonArray("findCategories")) {
            // The state is changed before signIn so that the very first load finds no category
            // that is not recommended.
            e.getAsJsonObject().addProperty("isRecommend", "1");
        }
        MainActivity main = signIn("13800000001", "123456");
        View find = findTab(main);
        // nine categories that are not recommended come: two pages of icons after a pull
        for (int i = 0; i < 9; i++) {
            // deepCopy keeps the stored c3 unchanged when the id and flag are set on the copy.
            JsonObject category = stored("findCategories", "id", "c3").deepCopy();
            category.addProperty("id", "n" + i);
            category.addProperty("isRecommend", "0");
            server.state().getAsJsonArray("findCategories").add(category);
        }
        // Calling onRefresh directly has the same effect as a pull on the tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFindFragment) {
                ((MainFindFragment) f).onRefresh();
            }
        }
        ViewPager icons = find.findViewById(R.id.viewPagerSort);
        // Nine icons do not fit on one page, so the pager should report two pages.
        waitFor(() -> icons.getAdapter().getCount() == 2);
        // The pager moves to page 1 only if its adapter's new count has been taken in, so reading
        // back 1 proves it.
        icons.setCurrentItem(1);
        assertEquals(1, icons.getCurrentItem());
    }

    @Test
    public void answersThatComeAfterTheMainScreenClosedAreDropped() {
        // This test has no assertion: it passes as long as answers that come after the main screen
        // is destroyed throw nothing.
        MainActivity main = signIn("13800000001", "123456");
        findTab(main);
        // a pull sends the banner and tag requests, and the main screen closes before they answer
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFindFragment) {
                ((MainFindFragment) f).onRefresh();
            }
        }
        // The instrumentation destroys the main screen at once, while the refresh's requests are
        // still unanswered.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // settle lets those pending answers arrive after the destroy.
        settle();
    }

    /** The category screen's pages: its fragments but Glide's, which joins once a list shows its pictures. */
    private static List<Fragment> categoryPages(FindBannerActivity category) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : category.getSupportFragmentManager().getFragments()) {
            // Every fragment that is not Glide's counts as a page.
            if (!(fragment instanceof com.bumptech.glide.manager.SupportRequestManagerFragment)) {
                pages.add(fragment);
            }
        }
        return pages;
    }

    /**
     * This test covers a category with sub-categories, which opens sections with "more" links, and
     * one without, which opens a plain list.
     */
    @Test
    public void categoriesOpenTheirListsAndSubLists() {
        MainActivity main = signIn("13800000001", "123456");
        View find = findTab(main);
        icon(find, "亲子资源").performClick();
        FindBannerActivity category = next(main, FindBannerActivity.class);
        // 睡前故事 (with sub-categories) and 英语启蒙 (a plain list) are both loaded
        waitFor(() -> categoryPages(category).size() == 2);
        List<Fragment> fragments = categoryPages(category);
        // Page 0 holds the sections, and each of its items is a sub-category with its own rows.
        RecyclerView sections = fragments.get(0).getView().findViewById(R.id.recyclerView);
        // The KnowledgeListThree_SC items carry a name and the rows of their section.
        List<com.torlanex.ibaby.model.responseVO.KnowledgeListThree_SC> shown = items(sections, 2);
        assertEquals("童话", shown.get(0).getName());
        assertEquals("小红帽", shown.get(0).getDataObject().get(0).getTitle());
        assertEquals("儿歌", shown.get(1).getName());
        RecyclerView english = fragments.get(1).getView().findViewById(R.id.recyclerView);
        assertEquals("[英语启蒙：认识颜色]", titles(items(english, 1)).toString());
        // "more" of a section opens its whole list
        sections.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1000, 20000);
        // The measure and layout above make the holder for section 0 exist, so its more link can
        // be found.
        View more = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Clicking more opens the whole list of that section in a new screen.
        more.performClick();
        FindBannerListChildActivity child = next(category, FindBannerListChildActivity.class);
        // The child screen shows five rows, against the section's preview.
        assertEquals("[小红帽, 白雪公主, 丑小鸭, 龟兔赛跑, 三只小猪]", titles(items(child.findViewById(R.id.recyclerView), 5)).toString());

        // a category without sub-categories opens its list
        icon(find, "健康成长").performClick();
        // A category without sub-categories skips the sections screen and opens its list directly.
        TipListsActivity tips = next(main, TipListsActivity.class);
        assertEquals("健康成长", ((TextView) tips.findViewById(R.id.title)).getText().toString());
        assertEquals("[入园准备清单, 幼儿园开放日]", titles(items(tips.findViewById(R.id.recyclerView), 2)).toString());
    }

    /**
     * This test covers the article screen: its page, its comments, adding and deleting one,
     * sharing and the QR code.
     */
    @Test
    public void readAnArticleCommentShareAndScan() {
        MainActivity main = signIn("13800000001", "123456");
        View find = findTab(main);
        ViewPager pages = find.findViewById(R.id.viewPager);
        FindBottomFragment first = (FindBottomFragment) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        items(list, 2);
        // Row 0 is the pinned article, k1.
        tapRow(list, 0);
        FindChildcareKnowledgeDetailActivity article = next(main, FindChildcareKnowledgeDetailActivity.class);
        // the article is the server's page; when it has loaded, the comments come
        WebView page = article.findViewById(R.id.webView);
        // The article is shown as a server page whose address carries the item id.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "sharehtml/scan.html") && url.contains("id=k1"));
        // Robolectric's WebView loads nothing, so the page-finished event is called by hand; the
        // comments load only after it.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        RecyclerView comments = article.findViewById(R.id.recyclerview);
        // The comment rows are ClassDynamicComment_SC items, so shown.get(0) is cast to that type.
        List<Object> shown = items(comments, 1);
        assertEquals("很实用，谢谢老师！", ((com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicComment_SC) shown.get(0)).getContent());
        // The count starts at 1, the one comment in the server's state.
        assertEquals("1", ((TextView) article.findViewById(R.id.comment_sum_tv)).getText().toString());

        // The count going from 1 to 2 shows that the list was loaded again after the post.
        comment(article, "学到了");
        waitFor(() -> "2".equals(((TextView) article.findViewById(R.id.comment_sum_tv)).getText().toString()));
        // The stored comment links to the article through busiId and to the signed-in user through
        // authorId.
        JsonObject posted = stored("comments", "content", "学到了");
        assertEquals("k1", posted.get("busiId").getAsString());
        assertEquals("u1", posted.get("authorId").getAsString());
        // one's own comment can be deleted by a long press
        comments.scrollToPosition(0);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1000, 20000);
        // The row is laid out just above, so its holder exists for the long press.
        comments.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The menu is a popup window, and the app shadow keeps the latest one.
        ViewGroup menu = (ViewGroup) shadowOf(article.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        waitFor(() -> "1".equals(((TextView) article.findViewById(R.id.comment_sum_tv)).getText().toString()));
        // Deleting removes the comment from the server, and the count drops back to 1.
        assertEquals(null, stored("comments", "content", "学到了"));

        // share: the share panel opens
        click(article, R.id.ll_share);
        // The share panel is the latest dialog; its wx_friend button shows that it is the share
        // panel.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wx_friend));

        // scan: the QR code of the article's address
        click(article, R.id.ll_scan);
        // The scan screen receives the article's address as its url extra and draws a code from
        // it.
        QrSacnActivity qr = next(article, QrSacnActivity.class);
        assertTrue(qr.getIntent().getStringExtra("url").contains("id=k1"));
        assertEquals("秋冬季宝宝发烧的家庭护理", ((TextView) qr.findViewById(R.id.tv_qr_title)).getText().toString());
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    /**
     * This test covers audio playback: play, pause, seek, moving to the next file, wrapping at the
     * end, the notification broadcasts and commenting.
     */
    @Test
    public void listenPlayPauseSeekNextAndTheNotificationButtons() {
        // Both files are 3000 ms long, so the wrap at the end comes after about 3 seconds of clock
        // time.
        String first = media("files/k2-1.mp3", 3000);
        String second = media("files/k2-2.mp3", 3000);
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView list = page(findTab(main), 1);
        // the audio screen turns its cover without end: frames then come as the clock moves
        // (waitFor), not at every idle, which would never end
        ShadowChoreographer.setPaused(true);
        // Frames are paused before the screen opens, because its cover starts turning as soon as
        // playing starts.
        open(list, "小红帽");
        AudioDetailsActivity audio = next(main, AudioDetailsActivity.class);
        BDCloudVideoView player = player(audio, R.id.cover_layout);
        // The screen starts playing the first file by itself, with no tap.
        waitFor(player::isPlaying);
        assertEquals(first, player.getVideoPath());
        assertEquals(3000, player.getDuration());
        assertEquals("小红帽（上）", ((TextView) audio.findViewById(R.id.titlebar_audio_tv)).getText().toString());
        RecyclerView files = audio.findViewById(R.id.vp_audio_details).findViewById(R.id.recyclerView);
        // Two files in the list make it possible for the next and wrap-around steps to switch
        // between them.
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 2);
        View bar = audio.findViewById(R.id.media_controller_bar);
        // pause and play again
        control(bar, "暂停").performClick();
        // The control's label changes with the player's state, so after the pause the same control
        // reads "播放".
        assertFalse(player.isPlaying());
        control(bar, "播放").performClick();
        assertTrue(player.isPlaying());
        // seek to the middle
        SeekBar seek = seekBar(bar);
        // setProgress alone does not seek, so the listener's end-of-drag call is made by hand
        // next.
        seek.setProgress(500);
        // The listener seeks when the drag ends.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Fifty milliseconds let the seek go through before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // Taking 500 as the middle of the bar, half of the 3000 ms file gives at least 1500 ms.
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= 1500);
        // next
        control(bar, "下一首").performClick();
        // Moving to the next file changes the player's path, and the title bar follows it.
        waitFor(() -> second.equals(player.getVideoPath()) && player.isPlaying());
        assertEquals("小红帽（下）", ((TextView) audio.findViewById(R.id.titlebar_audio_tv)).getText().toString());
        // at its end the list goes round to the first
        waitFor(() -> first.equals(player.getVideoPath()) && player.isPlaying());
        // the notification's buttons
        android.app.Application app = audio.getApplication();
        // The broadcasts are limited to the app's package, so they reach only the notification
        // receivers the screen registered.
        app.sendBroadcast(new Intent("next").setPackage(app.getPackageName()));
        waitFor(() -> second.equals(player.getVideoPath()) && player.isPlaying());
        // The play action toggles, so sent while playing it pauses.
        app.sendBroadcast(new Intent("play").setPackage(app.getPackageName()));
        // With playing stopped, the cover stops turning, which is why frames can be unpaused
        // safely just below.
        waitFor(() -> !player.isPlaying());
        // paused, the cover stands still: frames come at every idle again
        ShadowChoreographer.setPaused(false);
        // This idle runs the frames that were held while the clock was paused.
        shadowOf(Looper.getMainLooper()).idle();
        // comment
        comment(audio, "孩子很喜欢听");
        // The audio comment is tied to the audio item k2.
        waitFor(() -> stored("comments", "content", "孩子很喜欢听") != null);
        assertEquals("k2", stored("comments", "content", "孩子很喜欢听").get("busiId").getAsString());
    }

    /**
     * This test covers video playback: play, pause, replay at the end and a comment on the video.
     */
    @Test
    public void watchPlayPauseReplayAndComment() {
        // At 2000 ms long, the video ends before the 2500 ms wait below is over.
        String video = media("files/k3-1.mp4", 2000);
        MainActivity main = signIn("13800000001", "123456");
        open(page(findTab(main), 1), "英语启蒙：认识颜色");
        VideoDetailsActivity watch = next(main, VideoDetailsActivity.class);
        BDCloudVideoView player = player(watch, R.id.view_player);
        waitFor(player::isPlaying);
        assertEquals(video, player.getVideoPath());
        View bar = watch.findViewById(R.id.media_controller_bar);
        control(bar, "暂停").performClick();
        assertFalse(player.isPlaying());
        control(bar, "播放").performClick();
        assertTrue(player.isPlaying());
        // a single video plays again after its end
        long started = android.os.SystemClock.uptimeMillis();
        // Waiting 2500 ms of clock time carries playback past the video's end.
        waitFor(() -> android.os.SystemClock.uptimeMillis() - started > 2500);
        // The player still plays, its position is below the 2000 ms length and its path is
        // unchanged, so the same video started again.
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 2000);
        assertEquals(video, player.getVideoPath());
        comment(watch, "简单易懂");
        waitFor(() -> stored("comments", "content", "简单易懂") != null);
        assertEquals("k3", stored("comments", "content", "简单易懂").get("busiId").getAsString());
    }

    @Test
    public void outLinkShowsItsPageAndWordListsOpenTheirDocuments() {
        // This test covers the health page's link item, with its web page and comment, and its
        // word list of a picture and a document.
        MainActivity main = signIn("13800000001", "123456");
        View find = findTab(main);
        // page(find, 2) switches to the health tab, and "幼儿园开放日" is item k4 there.
        open(page(find, 2), "幼儿园开放日");
        OutLinkDetailsActivity link = next(main, OutLinkDetailsActivity.class);
        WebView web = link.findViewById(R.id.webView);
        // The link item shows its web page inside the app, so the URL last loaded must be that
        // page.
        waitFor(() -> (server.url() + "sharehtml/open-day.html").equals(shadowOf(web).getLastLoadedUrl()));
        comment(link, "一定参加");
        waitFor(() -> stored("comments", "content", "一定参加") != null);
        assertEquals("k4", stored("comments", "content", "一定参加").get("busiId").getAsString());

        open(page(find, 2), "入园准备清单");
        WordListActivity words = next(main, WordListActivity.class);
        RecyclerView files = words.findViewById(R.id.word_recyclerView);
        // The word list's rows are AudioInfo items, and each one names a file.
        List<AudioInfo> shown = items(files, 2);
        assertEquals("物品清单.jpg", shown.get(0).getFileName());
        // a picture
        tapRow(files, 0);
        WordDetailActivity picture = next(words, WordDetailActivity.class);
        // The image view becomes visible only once the picture has loaded, hence the wait.
        waitFor(() -> picture.findViewById(R.id.iv_img).getVisibility() == View.VISIBLE);
        assertEquals("物品清单.jpg", ((TextView) picture.findViewById(R.id.titlebar_title)).getText().toString());
        // a document, shown by the document reader
        tapRow(files, 1);
        // Each tap starts a new detail screen, so next(words, ...) returns the newest one.
        WordDetailActivity document = next(words, WordDetailActivity.class);
        waitFor(() -> "入园须知.doc".equals(((TextView) document.findViewById(R.id.titlebar_title)).getText().toString()));
        // For a document the document reader shows and the image view stays hidden.
        assertEquals(View.VISIBLE, document.findViewById(R.id.dv_doc).getVisibility());
        assertEquals(View.GONE, document.findViewById(R.id.iv_img).getVisibility());
        // the word list's comments
        comment(words, "已准备好");
        waitFor(() -> stored("comments", "content", "已准备好") != null);
        RecyclerView comments = words.findViewById(R.id.recyclerview);
        // After the post, the word list's comment list holds only the new comment.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 1);
        assertEquals("k5", stored("comments", "content", "已准备好").get("busiId").getAsString());
    }

    /**
     * This test covers searching and a history that is kept on the phone, moved to the top when
     * reused and cleared.
     */
    @Test
    public void searchFindsContentAndKeepsAndClearsItsHistory() {
        MainActivity main = signIn("13800000001", "123456");
        View find = findTab(main);
        find.findViewById(R.id.search_bt).performClick();
        SearchFindActivity search = next(main, SearchFindActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // A search runs only when the search icon is pressed, not on typing.
        type(search, R.id.search_et, "小");
        click(search, R.id.iv_search);
        // These results are the server's items whose titles contain "小", in the server's order.
        assertEquals("[小红帽, 小星星, 丑小鸭, 三只小猪]", titles(items(list, 4)).toString());
        type(search, R.id.search_et, "颜色");
        click(search, R.id.iv_search);
        // The list is read again on each check, because the second search replaces the adapter's
        // data.
        waitFor(() -> titles(((BaseQuickAdapter<FindBottom_SC.ObjectBean, ?>) list.getAdapter()).getData()).equals(java.util.Collections.singletonList("英语启蒙：认识颜色")));
        // the history, newest first, is kept on the phone for the next search
        search.finish();
        // A new search screen loads the history from the database, which proves it was kept.
        find.findViewById(R.id.search_bt).performClick();
        SearchFindActivity again = next(main, SearchFindActivity.class);
        RecyclerView history = again.findViewById(R.id.recyclerView);
        // History rows are read with titles(), so the newest search, "颜色", comes first.
        assertEquals("[颜色, 小]", titles(items(history, 2)).toString());
        // The history header shows only while there is history to show.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rly_histroy).getVisibility());
        // a search from the history
        tapChild(history, 1, R.id.rly_find_histroy);
        waitFor(() -> titles(((BaseQuickAdapter<FindBottom_SC.ObjectBean, ?>) history.getAdapter()).getData()).contains("丑小鸭"));
        // Searching "小" again gives it the highest id, so it becomes the newest row.
        assertEquals("小", DataSupport.order("id desc").find(FindSearchInfo.class).get(0).getTitle());
        // clear it
        click(again, R.id.tv_clean);
        // Clearing deletes every stored search at once.
        assertEquals(0, DataSupport.findAll(FindSearchInfo.class).size());
        assertEquals(View.GONE, again.findViewById(R.id.rly_histroy).getVisibility());
    }

    /**
     * This test covers empty and failing inputs: an empty search, a search that finds nothing, a
     * comment of blanks and content deleted on the server.
     */
    @Test
    public void nothingFoundEmptyCommentAndDeletedContent() {
        MainActivity main = signIn("13800000001", "123456");
        View find = findTab(main);
        find.findViewById(R.id.search_bt).performClick();
        SearchFindActivity search = next(main, SearchFindActivity.class);
        // an empty search is not sent, and nothing is kept
        click(search, R.id.iv_search);
        // An empty search is neither sent nor kept, so the database stays empty.
        assertEquals(0, DataSupport.findAll(FindSearchInfo.class).size());
        // a search that finds nothing says so
        type(search, R.id.search_et, "恐龙");
        // "恐龙" matches no title in the server's state.
        click(search, R.id.iv_search);
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();
        // The empty view's texts are joined, so the message is found even inside nested views.
        waitFor(() -> results.getEmptyViewCount() == 1 && texts(results.getEmptyView()).contains("暂时没有内容哦"));
        assertEquals(0, results.getData().size());

        // a comment of blanks is not sent
        RecyclerView list = page(find, 0);
        items(list, 2);
        tapRow(list, 1);
        FindChildcareKnowledgeDetailActivity article = next(main, FindChildcareKnowledgeDetailActivity.class);
        // The count taken before posting is what the blank comment is compared against.
        int before = server.state().getAsJsonArray("comments").size();
        comment(article, "   ");
        // After 500 ms an answer that had been sent would have arrived, so an unchanged count
        // shows nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(before, server.state().getAsJsonArray("comments").size());

        // content deleted after the list was shown: the screen says it is gone
        RecyclerView health = page(find, 2);
        // The item is removed after its list was shown, so the row still opens a screen that asks
        // for content that is gone.
        server.state().getAsJsonArray("knowledge").remove(stored("knowledge", "id", "k4"));
        open(health, "幼儿园开放日");
        OutLinkDetailsActivity link = next(main, OutLinkDetailsActivity.class);
        // The failure view replaces the content container when the server no longer has the item.
        waitFor(() -> link.findViewById(R.id.rl_failure).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, link.findViewById(R.id.container).getVisibility());
    }

    /** Taps a view inside a row of a list. */
    private static void tapChild(RecyclerView list, int position, int id) {
        // Unlike tapRow there is no scroll here, so the position must already lie within the rows
        // this layout binds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // The click goes to the child view with this id, not to the whole row, since a row's child
        // views can have their own listeners.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // The idle runs the work the click posts, such as the search the history row starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts a view shows. */
    private static String texts(View view) {
        // A TextView's own text is taken as it is, with no walk into children.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Children's texts are joined with no separator, so contains checks can match text spread
        // across views.
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        // A view that is neither text nor group adds an empty string.
        return all.toString();
    }
}
