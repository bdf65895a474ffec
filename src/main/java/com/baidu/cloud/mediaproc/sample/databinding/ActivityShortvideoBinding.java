/*
 * Holds direct references to the views of a short-video layout without variables or observed data.
 * The constructor maps the tree, and the rebind cycle runs but has nothing to update; static
 * inflate and bind methods create the binding after checking the root's layout tag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityShortvideoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 6 are filled by id lookup; slot 0 is the root, found through its binding tag.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_main, 1);
    sViewsWithIds.put(R.id.topbar, 2);
    sViewsWithIds.put(R.id.toolbar_title, 3);
    sViewsWithIds.put(R.id.refresh_layout, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.design_bottom_sheet, 6);
  }

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final LinearLayout designBottomSheet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final FrameLayout videoHolder;

  private long mDirtyFlags = -1L;

  public ActivityShortvideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, matching the empty onFieldChange.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.activityMain = (RelativeLayout) bindings[1];
    this.designBottomSheet = (LinearLayout) bindings[6];
    this.recyclerView = (RecyclerView) bindings[5];
    this.refreshLayout = (SwipeRefreshLayout) bindings[4];
    this.toolbarTitle = (TextView) bindings[3];
    this.topbar = (RelativeLayout) bindings[2];
    this.videoHolder = (FrameLayout) bindings[0];
    // The root is the only view found by binding tag, so it is the only one whose tag is cleared.
    this.videoHolder.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 only marks a pending pass; executeBindings clears it without touching any view.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as set, though nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }



  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are ever registered, so every call returns false.
    switch (localFieldId) {
    }
    return false;
  }



  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the bits makes hasPendingBindings return false after the first pass.
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
        None
    flag mapping end*/
  @NonNull
  public static ActivityShortvideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityShortvideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityShortvideoBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.activity_shortvideo, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityShortvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityShortvideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_shortvideo, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityShortvideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityShortvideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A view whose tag is not the layout tag string, including an untagged one, causes a
    // RuntimeException.
    if (!"layout/activity_shortvideo_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityShortvideoBinding(bindingComponent, view);
  }
}
