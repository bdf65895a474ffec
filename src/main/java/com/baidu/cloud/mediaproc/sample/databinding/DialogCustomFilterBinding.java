/*
 * Binds the dialog_custom_filter layout: it finds the root LinearLayout and the RecyclerView with
 * the dialog_filter_list id, and exposes the list as a public field. The static inflate overloads
 * either hand the layout to DataBindingUtil or inflate it themselves and pass it to bind, which
 * checks the root tag before calling the constructor. The layout has no variables, so setVariable
 * stores nothing and executeBindings only clears the dirty flags without touching any view.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.cloud.mediaproc.sample.R;

public class DialogCustomFilterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final RecyclerView dialogFilterList;

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list view is stored in slot 1 of the bindings array; slot 0 holds the root.
        sViewsWithIds.put(R.id.dialog_filter_list, 1);
    }

    public DialogCustomFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills an array of 2 entries, which the casts
        // below rely on.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        dialogFilterList = (RecyclerView) bindings[1];
        mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker, and setRootTag then records this
        // binding on the root view.
        mboundView0.setTag((Object) null);
        setRootTag(root);
        // Marks the layout dirty and schedules the first binding pass.
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, since there is no variable to reject or store.
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings count as pending until executeBindings resets the flags to 0.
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
        // Flags are read and cleared under the same lock that invalidateAll uses, so bits set by a
        // concurrent call are kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DialogCustomFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCustomFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DialogCustomFilterBinding) DataBindingUtil.<DialogCustomFilterBinding>inflate(inflater, com.torlanex.ibaby.R.layout.dialog_custom_filter, root, attachToRoot, bindingComponent);
    }

    public static DialogCustomFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCustomFilterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.dialog_custom_filter, null, false), bindingComponent);
    }

    public static DialogCustomFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogCustomFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other tag, including null,
        // throws before a binding is built.
        if (!"layout/dialog_custom_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCustomFilterBinding(bindingComponent, view);
    }
    
}
