/*
 * Fills AllAudioFragment's two view fields with views found by id under the given root, and sets
 * them back to null on unbind. Each lookup throws if the id is missing or the view is not of the
 * expected type.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.view.widget.NoConflictRecyclerView;
import com.torlanex.ibaby.R;

public class AllAudioFragment_ViewBinding implements Unbinder {
  private AllAudioFragment target;

  @UiThread
  public AllAudioFragment_ViewBinding(AllAudioFragment target, View source) {
    this.target = target;

    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", NoConflictRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAudioFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCount = null;
    target.mRecyclerView = null;
  }
}
