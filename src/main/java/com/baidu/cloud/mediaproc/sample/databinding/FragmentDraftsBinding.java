/*
 * Binds the fragment_drafts layout, exposing its root RelativeLayout and the GridView with the
 * gv_videoselect id, and holds an optional DraftsFragmentModel passed in through setVariable or
 * setModel. The constructor locates both views once through mapBindings. The static inflate and
 * bind overloads create instances, and bind rejects a view whose root tag does not belong to this
 * layout. The model is only stored: setModel sets no dirty bit and requests no rebind, and
 * executeBindings just clears the flags, so no view is updated from the model. Every access to the
 * dirty flags is synchronized on the instance.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.DraftsFragmentModel;

public class FragmentDraftsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final RelativeLayout activityConfigProcess;

    public final GridView gvVideoselect;

    private DraftsFragmentModel mModel;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The grid view goes to slot 1 of the bindings array; the root is found by its layout tag
        // and goes to slot 0.
        sViewsWithIds.put(R.id.gv_videoselect, 1);
    }

    public FragmentDraftsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are mapped, matching the two casts that follow.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        RelativeLayout activityConfigProcess = (RelativeLayout) bindings[0];
        // Clears the layout marker tag so that setRootTag can attach this binding to the root.
        activityConfigProcess.setTag((Object) null);
        this.activityConfigProcess = activityConfigProcess;
        GridView gvVideoselect = (GridView) bindings[1];
        this.gvVideoselect = gvVideoselect;
        setRootTag(root);
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // An unknown variable id leaves the result false, which tells the caller the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 3 is the binding id of the "model" variable
        if (3 == variableId) {
            setModel((DraftsFragmentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable DraftsFragmentModel Model) {
        // Null is accepted and getModel then returns null; nothing is rebound here.
        mModel = Model;
    }

    @Nullable
    public DraftsFragmentModel getModel() {
        return mModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flags with bit 0x2, the flag for the whole layout, and then
            // schedules a pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step stops a concurrent invalidateAll from
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentDraftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDraftsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true and root is not null, the inflated layout is added to root.
        return (FragmentDraftsBinding) DataBindingUtil.<FragmentDraftsBinding>inflate(inflater, com.torlanex.ibaby.R.layout.fragment_drafts, root, attachToRoot, bindingComponent);
    }

    public static FragmentDraftsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDraftsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout params are not resolved against a
        // container.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.fragment_drafts, null, false), bindingComponent);
    }

    public static FragmentDraftsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDraftsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag that does not match, including a null tag, throws instead of binding the wrong
        // layout.
        if (!"layout/fragment_drafts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDraftsBinding(bindingComponent, view);
    }
}
