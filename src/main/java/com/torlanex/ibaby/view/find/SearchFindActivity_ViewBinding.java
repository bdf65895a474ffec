/*
 * Connects SearchFindActivity's annotated fields and click handler to the views of its layout. The
 * constructor finds each required view by id and casts it to the field's type. For the five
 * clickable ids, it keeps the view in a field and attaches a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind reverses this by clearing the target's fields and removing
 * each listener, and it throws if called twice.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class SearchFindActivity_ViewBinding implements Unbinder {
    private SearchFindActivity target;

    /**
     * Keep the clickable views so unbind can remove their listeners after the target's fields are
     * nulled.
     */
    private View view2131297001;
    private View view2131297012;
    private View view2131297052;
    private View view2131298042;
    private View view2131297633;

    @UiThread
    public SearchFindActivity_ViewBinding(SearchFindActivity target) {
        // Searches from the window's decor view, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchFindActivity_ViewBinding(final SearchFindActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description when the id is missing from the layout; the text names both
        // the field and the handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131297001 = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        view2131297012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view2131297052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tvClean' and method 'onViewClicked'");
        target.tvClean = Utils.castView(view, R.id.tv_clean, "field 'tvClean'", TextView.class);
        view2131298042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Its clicks reach onViewClicked, whose switch has no branch for this id, so they change
        // nothing.
        view = Utils.findRequiredView(source, R.id.rly_histroy, "field 'rlyHistroy' and method 'onViewClicked'");
        target.rlyHistroy = Utils.castView(view, R.id.rly_histroy, "field 'rlyHistroy'", RelativeLayout.class);
        view2131297633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFindActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.recyclerView = null;
        target.ivDelete = null;
        target.ivSearch = null;
        target.searchEt = null;
        target.tvClean = null;
        target.rlyHistroy = null;

        // Listeners are removed through the kept views, since the target's fields were already
        // nulled above.
        view2131297001.setOnClickListener(null);
        view2131297001 = null;
        view2131297012.setOnClickListener(null);
        view2131297012 = null;
        view2131297052.setOnClickListener(null);
        view2131297052 = null;
        view2131298042.setOnClickListener(null);
        view2131298042 = null;
        view2131297633.setOnClickListener(null);
        view2131297633 = null;
    }
}
