/*
 * Binds a layout with no data: the constructor finds the root and thirteen views that have ids and
 * exposes the thirteen as public fields, and nothing else is ever bound. There are no variables
 * and no observed fields, so the dirty flag only records that a pass is pending, and
 * executeBindings simply clears it. Instances come from the static inflate and bind methods, which
 * check the root's layout tag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivitySvMainBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView9;
    /**
     * The root view in slot 0, and the only view whose binding tag is cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means a pass is pending; the value is -1L until the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivitySvMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, because nothing in this layout is watched.
        super(bindingComponent, root, 0);
        // 14 slots: the root at 0, plus the ids from sViewsWithIds at 1 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.imageView2 = (android.widget.ImageView) bindings[3];
        this.imageView4 = (android.widget.ImageView) bindings[6];
        this.imageView6 = (android.widget.ImageView) bindings[11];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView10 = (android.widget.TextView) bindings[9];
        this.textView11 = (android.widget.TextView) bindings[10];
        this.textView12 = (android.widget.TextView) bindings[12];
        this.textView13 = (android.widget.TextView) bindings[13];
        this.textView14 = (android.widget.TextView) bindings[2];
        this.textView5 = (android.widget.TextView) bindings[7];
        this.textView6 = (android.widget.TextView) bindings[8];
        this.textView7 = (android.widget.TextView) bindings[4];
        this.textView9 = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is only one state, so invalidating just sets the pending bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included bindings, only this binding's own flag counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        // Stores nothing for any id and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change can call for a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass; no view depends on data, so afterwards
        // hasPendingBindings returns false.
        synchronized(this) {
            // Read dirty flags.
            dirtyFlags = mDirtyFlags;
            // Reset dirty flags.
            mDirtyFlags = 0;
        }
    }
    public static ActivitySvMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySvMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given component; attachToRoot decides
        // whether the view joins root.
        return (ActivitySvMainBinding)DataBindingUtil.<ActivitySvMainBinding>inflate(inflater, com.torlanex.ibaby.R.layout.activity_sv_main, root, attachToRoot, bindingComponent);
    }
    public static ActivitySvMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySvMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_sv_main, null, false), bindingComponent);
    }
    public static ActivitySvMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySvMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other view throws a RuntimeException
        // that includes the tag it found.
        if (!"layout/activity_sv_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySvMainBinding(bindingComponent, view);
    }
    static {
        // No included layouts.
        sIncludes = null;
        // These slot numbers must match the array indices the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.textView14, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.textView7, 4);
        sViewsWithIds.put(R.id.textView9, 5);
        sViewsWithIds.put(R.id.imageView4, 6);
        sViewsWithIds.put(R.id.textView5, 7);
        sViewsWithIds.put(R.id.textView6, 8);
        sViewsWithIds.put(R.id.textView10, 9);
        sViewsWithIds.put(R.id.textView11, 10);
        sViewsWithIds.put(R.id.imageView6, 11);
        sViewsWithIds.put(R.id.textView12, 12);
        sViewsWithIds.put(R.id.textView13, 13);
    }
}
