/*
 * Fills the activity's layout-bound fields by looking each view id up under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup is required and typed, so a missing id or a view of another class
 * fails while binding rather than on first use. Fields set up in code, such as the full-screen
 * button, are not touched here.
 */
package com.torlanex.ibaby.common.baidu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class LivePlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LivePlayActivity target;

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    // Each view must match the type declared for its field in the activity.
    target.mViewHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'mViewHolder'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.titlebar_left_btn, "field 'title_back'", RelativeLayout.class);
    target.title_className = Utils.findRequiredViewAsType(source, R.id.title_classname, "field 'title_className'", TextView.class);
    target.title_timetable = Utils.findRequiredViewAsType(source, R.id.title_timetable, "field 'title_timetable'", ImageView.class);
    target.player_title_bar = Utils.findRequiredViewAsType(source, R.id.player_title_bar, "field 'player_title_bar'", RelativeLayout.class);
    target.player_className = Utils.findRequiredViewAsType(source, R.id.player_className, "field 'player_className'", TextView.class);
    target.player_change = Utils.findRequiredViewAsType(source, R.id.player_change, "field 'player_change'", TextView.class);
    target.player_timetable = Utils.findRequiredViewAsType(source, R.id.player_timetable, "field 'player_timetable'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.btn_pro = Utils.findRequiredViewAsType(source, R.id.btn_pro, "field 'btn_pro'", RelativeLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", RelativeLayout.class);
    target.empty_notOpen_view = Utils.findRequiredViewAsType(source, R.id.empty_notOpen_view, "field 'empty_notOpen_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mViewHolder = null;
    target.title_bar = null;
    target.title_back = null;
    target.title_className = null;
    target.title_timetable = null;
    target.player_title_bar = null;
    target.player_className = null;
    target.player_change = null;
    target.player_timetable = null;
    target.root = null;
    target.btn_pro = null;
    target.btn_next = null;
    target.empty_notOpen_view = null;
  }
}
