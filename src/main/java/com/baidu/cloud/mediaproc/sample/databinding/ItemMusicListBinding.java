/*
 * Binds the item_music_list layout and drives the visibility of one plain View from an
 * ObservableBoolean named choose: VISIBLE when it holds true, INVISIBLE otherwise. setChoose
 * registers the observable under local field 0, so later value changes come back through
 * onFieldChange and onChangeChoose, which set dirty bit 0x1. invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the lock and applies the visibility whenever
 * either bit is set. The ImageView and the item_music_name TextView are exposed as public fields
 * and receive no bound values.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;

public class ItemMusicListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    public final ImageView imageView;

    public final TextView itemMusicName;

    private final RelativeLayout mboundView0;

    private final View mboundView1;

    private ObservableBoolean mChoose;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ImageView goes to slot 2 and the name TextView to slot 3; slots 0 and 1 are the root and
        // the bound View, which are found by their binding tags.
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.item_music_name, 3);
    }

    public ItemMusicListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable fields this binding can listen to, matching the single
        // registration slot 0 used by setChoose.
        super(bindingComponent, root, 1);
        // Four slots are mapped, matching the indices 0 to 3 cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ImageView imageView = (ImageView) bindings[2];
        this.imageView = imageView;
        TextView itemMusicName = (TextView) bindings[3];
        this.itemMusicName = itemMusicName;
        RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0 = mboundView0;
        this.mboundView0.setTag((Object) null);
        View mboundView1 = (View) bindings[1];
        this.mboundView1 = mboundView1;
        // The bound View also carried a binding tag, which is cleared once it has been mapped.
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the binding id of the "choose" variable
        if (1 == variableId) {
            setChoose((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChoose(@Nullable ObservableBoolean Choose) {
        // Moves the listener from any previous observable to the new one; passing null only
        // removes the old listener.
        updateRegistration(0, Choose);
        mChoose = Choose;
        synchronized (this) {
            // Bit 0x1 marks choose as changed, so the next executeBindings recomputes the
            // visibility.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property id 1, the choose variable, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getChoose() {
        return mChoose;
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Only local field 0, the registered choose observable, exists, so any other id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeChoose((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChoose(ObservableBoolean Choose, int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Stays false when no observable is set, so a null choose hides the view.
        boolean choose = false;
        int viewVISIBLEMboundView1VISIBLE = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean chooseObj = mChoose;
        // Mask 0x3 covers both the choose bit and the invalidate bit; for example, after
        // invalidateAll the flags are 0x2, 0x2 & 0x3 is nonzero, and the visibility is recomputed
        // even if setChoose was never called.
        if ((dirtyFlags & 0x3L) != 0) {
            choose = chooseObj != null ? chooseObj.get() : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if (choose) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // INVISIBLE keeps the view's space in the RelativeLayout, so the row layout does not
            // shift when the selection changes.
            viewVISIBLEMboundView1VISIBLE = choose ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(viewVISIBLEMboundView1VISIBLE);
        }
    }

    public static ItemMusicListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMusicListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which builds this binding for the inflated root.
        return (ItemMusicListBinding) DataBindingUtil.<ItemMusicListBinding>inflate(inflater, R.layout.item_music_list, root, attachToRoot, bindingComponent);
    }

    public static ItemMusicListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMusicListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_music_list, null, false), bindingComponent);
    }

    public static ItemMusicListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMusicListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, throws before the constructor casts its children.
        if (!"layout/item_music_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMusicListBinding(bindingComponent, view);
    }
}
