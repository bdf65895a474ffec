/*
 * Binds the fragment_local layout, exposing its root RelativeLayout and its GridView
 * gv_videoselect, and keeps a LocalFragmentModel supplied through setVariable or setModel. The
 * constructor maps the two views once. The inflate overloads either inflate through
 * DataBindingUtil or inflate directly and go through bind, which refuses views whose root tag
 * names another layout. Setting the model only stores the reference: no dirty bit is raised and no
 * rebind is requested. executeBindings clears the pending flags without changing any view. The
 * dirty flags are read and written only while holding the instance lock.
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
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.LocalFragmentModel;

public class FragmentLocalBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final RelativeLayout activityConfigProcess;

    public final GridView gvVideoselect;

    private LocalFragmentModel mModel;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The grid view is registered for slot 1 by id; slot 0 is the root.
        sViewsWithIds.put(R.id.gv_videoselect, 1);
    }

    public FragmentLocalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The bindings array has 2 entries, root at index 0 and grid at index 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        RelativeLayout activityConfigProcess = (RelativeLayout) bindings[0];
        // The layout tag is removed from the root before setRootTag stores this binding there.
        activityConfigProcess.setTag((Object) null);
        this.activityConfigProcess = activityConfigProcess;
        GridView gvVideoselect = (GridView) bindings[1];
        this.gvVideoselect = gvVideoselect;
        setRootTag(root);
        // Starts with the layout marked dirty so a first binding pass is scheduled.
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Starts true, and becomes false for any id other than the model's, so callers can tell
        // whether this layout accepted the variable.
        boolean variableSet = true;
        // 3 is the binding id of the "model" variable
        if (3 == variableId) {
            setModel((LocalFragmentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable LocalFragmentModel Model) {
        // The reference is stored as given, null included; no dirty bit is set and no rebind is
        // requested.
        mModel = Model;
    }

    @Nullable
    public LocalFragmentModel getModel() {
        return mModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, covering the whole layout, then asks the base class for a rebind.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the initial all-ones value from the field
            // initializer.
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
        // Snapshot and reset happen together under the lock, so flags raised by another thread
        // afterwards survive for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentLocalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLocalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passing the binding component lets DataBindingUtil build this class for the inflated
        // view.
        return (FragmentLocalBinding) DataBindingUtil.<FragmentLocalBinding>inflate(inflater, com.torlanex.ibaby.R.layout.fragment_local, root, attachToRoot, bindingComponent);
    }

    public static FragmentLocalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLocalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the result through bind.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.fragment_local, null, false), bindingComponent);
    }

    public static FragmentLocalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLocalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, null tags included.
        if (!"layout/fragment_local_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLocalBinding(bindingComponent, view);
    }
}
