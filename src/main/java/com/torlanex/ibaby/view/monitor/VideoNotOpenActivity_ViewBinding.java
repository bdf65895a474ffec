/*
 * Connects VideoNotOpenActivity's fields to its layout and sends taps on four views to the
 * activity's onViewClicked: the portrait back button, the landscape title text and both timetable
 * buttons. Each clickable view is also kept in one of the view-numbered fields so unbind can
 * remove its listener. unbind nulls the activity's fields and those listeners and may be called
 * only once.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class VideoNotOpenActivity_ViewBinding implements Unbinder {
  private VideoNotOpenActivity target;

  private View view2131297915;

  private View view2131297442;

  private View view2131297443;

  private View view2131297912;

  @UiThread
  public VideoNotOpenActivity_ViewBinding(VideoNotOpenActivity target) {
    // Searches from the window's decor view, so every required id must exist in the activity's
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoNotOpenActivity_ViewBinding(final VideoNotOpenActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched untyped and then cast, so the
    // listener sits on the same instance the field holds. A missing id or a wrong type throws at
    // bind time.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "field 'titlebar_left_btn' and method 'onViewClicked'");
    target.titlebar_left_btn = Utils.castView(view, R.id.titlebar_left_btn, "field 'titlebar_left_btn'", RelativeLayout.class);
    view2131297915 = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap cannot open two dialogs or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and type-checked in one call.
    target.mTitleClassnme = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTitleClassnme'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.player_className, "field 'mPlayerClassName' and method 'onViewClicked'");
    target.mPlayerClassName = Utils.castView(view, R.id.player_className, "field 'mPlayerClassName'", TextView.class);
    view2131297442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_timetable, "field 'mPlayerTimetable' and method 'onViewClicked'");
    target.mPlayerTimetable = Utils.castView(view, R.id.player_timetable, "field 'mPlayerTimetable'", ImageView.class);
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPlayerTitleBar = Utils.findRequiredViewAsType(source, R.id.player_title_bar, "field 'mPlayerTitleBar'", RelativeLayout.class);
    target.mIvVideoNotOpen = Utils.findRequiredViewAsType(source, R.id.iv_video_not_open, "field 'mIvVideoNotOpen'", ImageView.class);
    target.mTvVideoNotOpen = Utils.findRequiredViewAsType(source, R.id.tv_video_not_open, "field 'mTvVideoNotOpen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_timetable, "field 'title_timetable' and method 'onViewClicked'");
    target.title_timetable = Utils.castView(view, R.id.title_timetable, "field 'title_timetable'", ImageButton.class);
    view2131297912 = view;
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
    VideoNotOpenActivity target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.titlebar_left_btn = null;
    target.mTitleClassnme = null;
    target.mTitleBar = null;
    target.mPlayerClassName = null;
    target.mPlayerTimetable = null;
    target.mPlayerTitleBar = null;
    target.mIvVideoNotOpen = null;
    target.mTvVideoNotOpen = null;
    target.title_timetable = null;

    // The listeners capture the activity, so detaching them removes the views' references back to
    // it.
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131297912.setOnClickListener(null);
    view2131297912 = null;
  }
}
