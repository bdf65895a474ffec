/*
 * Binds the views of a MainMyBabyFragment layout to the fragment's fields through ButterKnife. It
 * also sends clicks on seven of them to the fragment's single onViewClicked method. The
 * constructor looks up each view in the source hierarchy, casts it to the field's type and assigns
 * it to the target. The clickable views are also kept in this object's own view fields, so unbind
 * can later detach their listeners. unbind may run only once. After it runs, the fragment holds
 * none of these view references and the seven listeners are removed.
 */
package com.torlanex.ibaby.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class MainMyBabyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
     * call is detected and rejected.
     */
    private MainMyBabyFragment target;

    /**
     * Clickable views kept only so that unbind can clear their click listeners. Each one gets
     * exactly one onViewClicked listener in the constructor.
     */
    private View view2131297005;
    private View view2131297592;
    private View view2131297583;
    private View view2131297003;
    private View view2131297035;
    private View view2131297144;
    private View view2131296788;

    @UiThread
    public MainMyBabyFragment_ViewBinding(final MainMyBabyFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. It is first held untyped so it can be both cast into the
        // fragment field and stored in this object for unbind.
        View view;
        // The quoted text is used only in the exception message when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_big_head, "field 'ivBigHead' and method 'onViewClicked'");
        target.ivBigHead = Utils.castView(view, R.id.iv_big_head, "field 'ivBigHead'", ImageView.class);
        view2131297005 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one, so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven clickable views share this one handler. p0 is the clicked view, so the
                // fragment must tell the views apart itself.
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and cast in one call and get no listener, so unbind only
        // nulls their fields.
        target.tvBigName = Utils.findRequiredViewAsType(source, R.id.tv_big_name, "field 'tvBigName'", TextView.class);
        target.tvBigDetail = Utils.findRequiredViewAsType(source, R.id.tv_big_detail, "field 'tvBigDetail'", TextView.class);
        // llBigContainer is typed RelativeLayout while llBarContainer below is a LinearLayout.
        // Changing the class of either view in the layout also needs the field class changed here,
        // or the cast throws.
        target.llBigContainer = Utils.findRequiredViewAsType(source, R.id.ll_big_container, "field 'llBigContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_container, "field 'rlContainer' and method 'onViewClicked'");
        target.rlContainer = Utils.castView(view, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        view2131297592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bar_container, "field 'rlBarContainer' and method 'onViewClicked'");
        target.rlBarContainer = Utils.castView(view, R.id.rl_bar_container, "field 'rlBarContainer'", RelativeLayout.class);
        view2131297583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bar_head, "field 'ivBarHead' and method 'onViewClicked'");
        target.ivBarHead = Utils.castView(view, R.id.iv_bar_head, "field 'ivBarHead'", ImageView.class);
        view2131297003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBigRight = Utils.findRequiredViewAsType(source, R.id.iv_big_right, "field 'ivBigRight'", ImageView.class);
        target.ivBarRight = Utils.findRequiredViewAsType(source, R.id.iv_bar_right, "field 'ivBarRight'", ImageView.class);
        target.tvBarName = Utils.findRequiredViewAsType(source, R.id.tv_bar_name, "field 'tvBarName'", TextView.class);
        target.llBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_bar_container, "field 'llBarContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
        target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        view2131297035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewIcon = Utils.findRequiredViewAsType(source, R.id.recyclerView_icon, "field 'recyclerViewIcon'", RecyclerView.class);
        target.ivMessageCode = Utils.findRequiredViewAsType(source, R.id.iv_message_code, "field 'ivMessageCode'", ImageView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_container_more, "field 'llContainerMore' and method 'onViewClicked'");
        target.llContainerMore = Utils.castView(view, R.id.ll_container_more, "field 'llContainerMore'", LinearLayout.class);
        view2131297144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // The last clickable view follows the same four steps as the others: find, cast into the
        // field, store for unbind, attach the listener.
        view = Utils.findRequiredView(source, R.id.floating_button, "field 'floatingButton' and method 'onViewClicked'");
        target.floatingButton = Utils.castView(view, R.id.floating_button, "field 'floatingButton'", FloatingActionButton.class);
        view2131296788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // ll_bottom and layout_emptyview keep their underscore names, and the fragment's fields
        // must be named exactly this way for these assignments to compile.
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.layout_emptyview = Utils.findRequiredViewAsType(source, R.id.layout_emptyview, "field 'layout_emptyview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the fields still be nulled after this.target has been cleared.
        MainMyBabyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor must be cleared here too, or the fragment keeps
        // that view alive after unbinding.
        target.ivBigHead = null;
        target.tvBigName = null;
        target.tvBigDetail = null;
        target.llBigContainer = null;
        target.rlContainer = null;
        target.rlBarContainer = null;
        target.ivBarHead = null;
        target.ivBigRight = null;
        target.ivBarRight = null;
        target.tvBarName = null;
        target.llBarContainer = null;
        target.ivMessage = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.appBar = null;
        target.tvMore = null;
        target.ivNew = null;
        target.ivMore = null;
        target.recyclerView = null;
        target.recyclerViewIcon = null;
        target.ivMessageCode = null;
        target.llContainer = null;
        target.llContainerMore = null;
        target.scrollView = null;
        target.floatingButton = null;
        target.swipeLayout = null;
        target.ll_bottom = null;
        target.layout_emptyview = null;

        // Each anonymous listener captured the fragment as target. Removing it stops the view from
        // keeping the fragment reachable, and nulling the field drops this object's own reference.
        view2131297005.setOnClickListener(null);
        view2131297005 = null;
        view2131297592.setOnClickListener(null);
        view2131297592 = null;
        view2131297583.setOnClickListener(null);
        view2131297583 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;
        view2131297035.setOnClickListener(null);
        view2131297035 = null;
        view2131297144.setOnClickListener(null);
        view2131297144 = null;
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
    }
}
