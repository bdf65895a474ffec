/*
 * Binds the beauty-face dialog layout. Three seek bars, three text views and the root LinearLayout
 * are driven by a map of integer settings, an observable seeking flag and three seek-bar
 * callbacks. Each setter stores its variable, sets that variable's dirty bit under the object lock
 * and requests a rebind. Changes inside the registered ObservableBoolean and ObservableMap set the
 * same bits through onFieldChange. executeBindings then takes and clears all bits at once and
 * rewrites only the views whose masks match. Instances come from the static inflate and bind
 * factories, which check the root tag before the constructor maps the views.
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

public class DialogBeautyFaceBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both lookup tables are null. The layout includes no other layouts and no view is found only
     * by id, so mapBindings locates all seven bound views through their binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.SeekBar beautySeekBright;
    @NonNull
    public final android.widget.SeekBar beautySeekPink;
    @NonNull
    public final android.widget.SeekBar beautySeekSmooth;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView2, mboundView4 and mboundView6 show the "smooth", "bright" and "pink" entries of
     * mParamMap, in that order. This matches the seek bars at slots 1, 3 and 5.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // variables
    @Nullable
    private android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;
    @Nullable
    private android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch mStartTrackingTouch;
    @Nullable
    private android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mOnStopTrackingTouch;
    @Nullable
    private android.databinding.ObservableBoolean mIsSeeking;
    @Nullable
    private android.databinding.ObservableMap<String, Integer> mParamMap;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogBeautyFaceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 is the number of observable local fields. It matches ids 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Seven slots. Going by the casts below: 0 is the root, 1/3/5 are the smooth, bright and
        // pink bars, and 2/4/6 are the text views after them.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.beautySeekBright = (android.widget.SeekBar) bindings[3];
        // Each bound view has its binding tag cleared once it is mapped. This leaves the view's
        // tag free for other use.
        this.beautySeekBright.setTag(null);
        this.beautySeekPink = (android.widget.SeekBar) bindings[5];
        this.beautySeekPink.setTag(null);
        this.beautySeekSmooth = (android.widget.SeekBar) bindings[1];
        this.beautySeekSmooth.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag ties the root view to this binding so DataBindingUtil can find it.
        // invalidateAll then schedules the first full pass, so all views get values even if no
        // setter is ever called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit is assigned, not ORed. 0x20 is the full-invalidate bit, and every mask
                // tested in executeBindings (0x21, 0x22, 0x3c) contains it, so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set. That includes the initial all-ones value and any
            // bit set after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id here equals the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing. A value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (4 == variableId) {
            setOnParamsChange((android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) variable);
        }
        else if (10 == variableId) {
            setStartTrackingTouch((android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch) variable);
        }
        else if (6 == variableId) {
            setOnStopTrackingTouch((android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) variable);
        }
        else if (2 == variableId) {
            setIsSeeking((android.databinding.ObservableBoolean) variable);
        }
        else if (8 == variableId) {
            setParamMap((android.databinding.ObservableMap<String, Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its bit under the lock, notify its
     * property id, request a rebind. The three listener setters use bits 0x4, 0x8 and 0x10, which
     * all fall in mask 0x3c. Changing any one of them therefore re-attaches all three callbacks to
     * every bar.
     */
    public void setOnParamsChange(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }
    public void setStartTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch startTrackingTouch) {
        this.mStartTrackingTouch = startTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch getStartTrackingTouch() {
        return mStartTrackingTouch;
    }
    public void setOnStopTrackingTouch(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch) {
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch getOnStopTrackingTouch() {
        return mOnStopTrackingTouch;
    }
    public void setIsSeeking(@Nullable android.databinding.ObservableBoolean IsSeeking) {
        // Moves the change observer from the previous ObservableBoolean to this one under local id
        // 0. Later set() calls on it then reach onFieldChange case 0. This happens before the
        // field is stored, so the old and new objects are not both tracked.
        updateRegistration(0, IsSeeking);
        this.mIsSeeking = IsSeeking;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableBoolean getIsSeeking() {
        return mIsSeeking;
    }
    public void setParamMap(@Nullable android.databinding.ObservableMap<String, Integer> ParamMap) {
        // Same as setIsSeeking, but under local id 1. A change to any entry of the new map later
        // arrives as onFieldChange case 1.
        updateRegistration(1, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableMap<String, Integer> getParamMap() {
        return mParamMap;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsSeeking((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeParamMap((android.databinding.ObservableMap<String, Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSeeking(android.databinding.ObservableBoolean IsSeeking, int fieldId) {
        // Only fieldId 0 marks the flag dirty. Returning true tells the base class that a rebind
        // is needed; any other fieldId returns false and nothing is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParamMap(android.databinding.ObservableMap<String, Integer> ParamMap, int fieldId) {
        // A change to any key sets the same 0x2 bit. The next pass therefore rereads all three
        // entries and resets all three bars and texts, not just the one that changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during this pass
        // sets bits for the next pass instead of having them wiped when this pass ends.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
        android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch startTrackingTouch = mStartTrackingTouch;
        java.lang.Integer paramMapPink = null;
        java.lang.String mboundView6AndroidStringPercentFormatParamMapPink = null;
        boolean isSeekingGet = false;
        android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = mOnStopTrackingTouch;
        int paramMapPinkUnboxed = 0;
        android.databinding.ObservableBoolean isSeeking = mIsSeeking;
        java.lang.Integer paramMapBright = null;
        android.graphics.drawable.Drawable mboundView0AndroidDrawableIsSeekingIsSeekingJavaLangObjectNullMboundView0AndroidDrawableBlackMaskTranslucentMboundView0AndroidDrawableTransparent = null;
        java.lang.Integer paramMapSmooth = null;
        java.lang.String mboundView4AndroidStringPercentFormatParamMapBright = null;
        int paramMapBrightUnboxed = 0;
        java.lang.String mboundView2AndroidStringPercentFormatParamMapSmooth = null;
        boolean androidDatabindingViewDataBindingSafeUnboxIsSeekingGet = false;
        android.databinding.ObservableMap<String, Integer> paramMap = mParamMap;
        int androidDatabindingViewDataBindingSafeUnboxParamMapSmoothUnboxed = 0;

        // Mask 0x21 is the isSeeking bit or full invalidate. For example, after only setParamMap,
        // dirtyFlags is 0x2: 0x21 & 0x2 is 0, so the background is skipped. 0x22 & 0x2 is nonzero,
        // so the map block runs. 0x3c & 0x2 is 0, so the listeners stay.
        if ((dirtyFlags & 0x21L) != 0) {
                if (isSeeking != null) {
                    // read isSeeking.get()
                    isSeekingGet = isSeeking.get();
                }


                if ((dirtyFlags & 0x21L) != 0) {
                    // Records in the local copy which drawable branch is taken. The choice itself
                    // follows: true gives transparent; false or a null mIsSeeking gives
                    // black_mask_translucent.
                    if(isSeekingGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read isSeeking.get() ? @drawable/transparent : @drawable/black_mask_translucent
                androidDatabindingViewDataBindingSafeUnboxIsSeekingGet = android.databinding.ViewDataBinding.safeUnbox(isSeekingGet);
                // read isSeeking.get() ? @drawable/transparent : @drawable/black_mask_translucent
                mboundView0AndroidDrawableIsSeekingIsSeekingJavaLangObjectNullMboundView0AndroidDrawableBlackMaskTranslucentMboundView0AndroidDrawableTransparent = androidDatabindingViewDataBindingSafeUnboxIsSeekingGet? getDrawableFromResource(mboundView0, R.drawable.transparent):getDrawableFromResource(mboundView0, R.drawable.black_mask_translucent);
        }
        // Mask 0x22 is the paramMap bit or full invalidate. A null map or a missing key leaves the
        // Integer null. safeUnbox then gives progress 0, while the null Integer itself is the
        // argument passed to getString.
        if ((dirtyFlags & 0x22L) != 0) {
                if (paramMap != null) {
                    // read paramMap["pink"]
                    paramMapPink = paramMap.get("pink");
                    // read paramMap["bright"]
                    paramMapBright = paramMap.get("bright");
                    // read paramMap["smooth"]
                    paramMapSmooth = paramMap.get("smooth");
                }


                // read android.databinding.ViewDataBinding.safeUnbox(paramMap["pink"])
                paramMapPinkUnboxed = android.databinding.ViewDataBinding.safeUnbox(paramMapPink);
                // read android.databinding.ViewDataBinding.safeUnbox(paramMap["bright"])
                paramMapBrightUnboxed = android.databinding.ViewDataBinding.safeUnbox(paramMapBright);
                // read android.databinding.ViewDataBinding.safeUnbox(paramMap["smooth"])
                androidDatabindingViewDataBindingSafeUnboxParamMapSmoothUnboxed = android.databinding.ViewDataBinding.safeUnbox(paramMapSmooth);
                // read *(paramMap["pink"])
                mboundView6AndroidStringPercentFormatParamMapPink = mboundView6.getResources().getString(R.string.percentFormat, paramMapPink);
                // read *(paramMap["bright"])
                mboundView4AndroidStringPercentFormatParamMapBright = mboundView4.getResources().getString(R.string.percentFormat, paramMapBright);
                // read *(paramMap["smooth"])
                mboundView2AndroidStringPercentFormatParamMapSmooth = mboundView2.getResources().getString(R.string.percentFormat, paramMapSmooth);
        }
        // batch finished
        if ((dirtyFlags & 0x22L) != 0) {

            // Each bar gets its own key: the bright bar gets "bright", the pink bar "pink" and the
            // smooth bar "smooth".
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekBright, paramMapBrightUnboxed);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekPink, paramMapPinkUnboxed);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekSmooth, androidDatabindingViewDataBindingSafeUnboxParamMapSmoothUnboxed);
            // These text updates share the progress block's mask, so text and bar always change in
            // the same pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringPercentFormatParamMapSmooth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringPercentFormatParamMapBright);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6AndroidStringPercentFormatParamMapPink);
        }
        // Mask 0x3c is 0x4 | 0x8 | 0x10 | 0x20. A change to any callback, or a full invalidate,
        // rebuilds the combined listener on all three bars. The null InverseBindingListener means
        // bar movement is reported only through these callbacks and is not written back into
        // mParamMap.
        if ((dirtyFlags & 0x3cL) != 0) {

            // All three bars receive the same callback objects. Each callback is given the
            // SeekBar, so it must use that argument to tell the bars apart.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekBright, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekPink, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekSmooth, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)startTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)onStopTrackingTouch, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
        }
        // Applied last, and only under mask 0x21. With mIsSeeking set to true the root gets the
        // transparent drawable; otherwise it gets black_mask_translucent.
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0AndroidDrawableIsSeekingIsSeekingJavaLangObjectNullMboundView0AndroidDrawableBlackMaskTranslucentMboundView0AndroidDrawableTransparent);
        }
    }

    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout into root when attachToRoot is true and
        // returns its binding, which is cast to this type.
        return (DialogBeautyFaceBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.dialog_beauty_face, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBeautyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds directly. Without a parent,
        // the root's layout parameters from the layout are not applied.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.dialog_beauty_face, null, false), bindingComponent);
    }
    @NonNull
    public static DialogBeautyFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBeautyFaceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other tag, or none, throws a RuntimeException
        // that names the tag that was found.
        if (!"layout/dialog_beauty_face_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBeautyFaceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): isSeeking
        flag 1 (0x2L): paramMap
        flag 2 (0x4L): onParamsChange
        flag 3 (0x8L): startTrackingTouch
        flag 4 (0x10L): onStopTrackingTouch
        flag 5 (0x20L): null
        flag 6 (0x40L): isSeeking ? @drawable/transparent : @drawable/black_mask_translucent
        flag 7 (0x80L): isSeeking ? @drawable/transparent : @drawable/black_mask_translucent
    flag mapping end*/
}
