/*
 * Binds the live-room layout's views to typed fields, with no data variables or observed values
 * behind them. A static map from view ID to slot index tells mapBindings where to put each view,
 * and the constructor casts that array's slots into the fields; slot 0 is the root layout. All the
 * static inflate and bind overloads end in the constructor, and bind throws unless the view
 * carries this layout's tag. The dirty-flag methods follow the base class's rebind protocol, but
 * executeBindings has no view updates to apply.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityLiveRoomBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry pairs a view ID with its index in the array mapBindings returns; indices 1 to
        // 8 here must match the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.et_url_push, 3);
        sViewsWithIds.put(R.id.et_url_play_merge, 4);
        sViewsWithIds.put(R.id.et_url_play, 5);
        sViewsWithIds.put(R.id.et_room, 6);
        sViewsWithIds.put(R.id.btn_push, 7);
        sViewsWithIds.put(R.id.btn_play, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout appbar;
    @NonNull
    public final android.widget.Button btnPlay;
    @NonNull
    public final android.widget.Button btnPush;
    @NonNull
    public final android.widget.EditText etRoom;
    @NonNull
    public final android.widget.EditText etUrlPlay;
    @NonNull
    public final android.widget.EditText etUrlPlayMerge;
    @NonNull
    public final android.widget.EditText etUrlPush;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityLiveRoomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 9 is the array size: the root at index 0 plus the eight views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appbar = (android.widget.LinearLayout) bindings[1];
        this.btnPlay = (android.widget.Button) bindings[8];
        this.btnPush = (android.widget.Button) bindings[7];
        this.etRoom = (android.widget.EditText) bindings[6];
        this.etUrlPlay = (android.widget.EditText) bindings[5];
        this.etUrlPlayMerge = (android.widget.EditText) bindings[4];
        this.etUrlPush = (android.widget.EditText) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then stores this binding on root so the
        // view can be traced back to it.
        this.rootLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists here, and it stands for a full rebind; the field's initial
                // value of all ones also counts as pending.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags inside the lock means a bit set concurrently by
            // invalidateAll is kept for the next pass.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding attached to it, which the
        // cast narrows to this class.
        return (ActivityLiveRoomBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.activity_live_room, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_live_room, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLiveRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout; a view with a null tag also fails this
        // check and throws.
        if (!"layout/activity_live_room_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLiveRoomBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
