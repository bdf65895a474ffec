/*
 * Binding for the contest entrance screen. It only gives typed references to the layout's views:
 * an app bar, a toolbar, two text views, a URL field and a play button. It has no variables or
 * observed fields, so its dirty flag only records that a first pass is pending, and
 * executeBindings just clears it. The inflate and bind methods reach the constructor, which maps
 * the views from the root.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityContestEntranceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Button btnPlay;
    @NonNull
    public final EditText etUrlPlay;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.et_url_play, 5);
        sViewsWithIds.put(R.id.btn_play, 6);
    }

    public ActivityContestEntranceBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent,
                                          @NonNull final View root) {
        // A count of 0 means no observable listener slots, which matches the empty onFieldChange.
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six id-located views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[1];
        this.btnPlay = (Button) bindings[6];
        this.etUrlPlay = (EditText) bindings[5];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root had a binding tag to clear. The id-located views keep theirs.
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[3];
        this.textView2 = (TextView) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With nothing bound, the single bit 0x1 just marks a pending pass until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole pass. It makes hasPendingBindings return false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through to DataBindingUtil together with the given
        // component.
        return android.databinding.DataBindingUtil.<ActivityContestEntranceBinding>inflate(inflater, com.torlanex.ibaby.R.layout.activity_contest_entrance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestEntranceBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and validates the root tag through bind.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_contest_entrance, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityContestEntranceBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestEntranceBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag and includes the actual tag in
        // the message.
        if (!"layout/activity_contest_entrance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContestEntranceBinding(bindingComponent, view);
    }
}
