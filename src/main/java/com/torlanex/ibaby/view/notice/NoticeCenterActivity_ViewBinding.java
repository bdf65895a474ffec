/*
 * Binds NoticeCenterActivity's back button, list, refresh layout and no-data layout to its fields
 * by view id, failing if a required view is missing. Back-button clicks go to onViewClicked
 * through a debouncing listener. unbind clears the fields and the listener and can be called only
 * once.
 */
package com.torlanex.ibaby.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class NoticeCenterActivity_ViewBinding implements Unbinder {
  private NoticeCenterActivity target;

  /**
   * Kept so that unbind can remove the back button's click listener.
   */
  private View view7f0800fd;

  @UiThread
  public NoticeCenterActivity_ViewBinding( NoticeCenterActivity target ) {
    // Views are looked up from the activity's decor view, so the content view must be set first,
    // as onCreate does before ButterKnife.bind.
    this( target, target.getWindow().getDecorView() );
  }

  @UiThread
  public NoticeCenterActivity_ViewBinding( final NoticeCenterActivity target, View source ) {
    this.target = target;

    View view;
    view = Utils.findRequiredView( source, R.id.back, "field 'mBack' and method 'onViewClicked'" );
    target.mBack = Utils.castView( view, R.id.back, "field 'mBack'", ImageView.class );
    view7f0800fd = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0 ) {
        target.onViewClicked();
      }
    } );
    target.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class );
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType( source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class );
    target.mNoDataLl = Utils.findRequiredViewAsType( source, R.id.no_data_ll, "field 'mNoDataLl'", LinearLayout.class );
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeCenterActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;

    target.mBack = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoDataLl = null;

    view7f0800fd.setOnClickListener( null );
    view7f0800fd = null;
  }
}
