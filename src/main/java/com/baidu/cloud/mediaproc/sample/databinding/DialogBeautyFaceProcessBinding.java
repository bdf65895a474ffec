/*
 * Binds the beauty-face process dialog layout. Three seek bars and three text views follow a map
 * of integer settings under the keys "smooth", "bright" and "pink", and one progress callback is
 * attached to every bar. The cancel, dismiss and relativeLayout1 views are exposed after being
 * found by id, but no value is bound to them. setParamMap and setOnParamsChange set dirty bits and
 * request a rebind, and changes inside the registered map arrive through onFieldChange.
 * executeBindings takes and clears the bits under the lock and updates only the views whose masks
 * match. The static inflate and bind factories check the root tag before the constructor maps the
 * views.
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

public class DialogBeautyFaceProcessBinding extends android.databinding.ViewDataBinding  {

    /**
     * No layouts are included. sViewsWithIds lists the views found only by their id.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These three ids fill slots 7, 8 and 9 of the ten-slot array. Slots 0–6 are found through
        // binding tags.
        sViewsWithIds.put(R.id.relativeLayout1, 7);
        sViewsWithIds.put(R.id.cancel, 8);
        sViewsWithIds.put(R.id.dismiss, 9);
    }
    // views
    @NonNull
    public final android.widget.SeekBar beautySeekBright;
    @NonNull
    public final android.widget.SeekBar beautySeekPink;
    @NonNull
    public final android.widget.SeekBar beautySeekSmooth;
    /**
     * cancel and dismiss are public so callers can reach them. No expression in executeBindings
     * touches them.
     */
    @NonNull
    public final android.widget.LinearLayout cancel;
    @NonNull
    public final android.widget.LinearLayout dismiss;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout1;
    // variables
    @Nullable
    private android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;
    /**
     * Observed through local field id 0, which is the only registered observable in this class.
     */
    @Nullable
    private android.databinding.ObservableMap<String, Integer> mParamMap;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogBeautyFaceProcessBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field: mParamMap under id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.beautySeekBright = (android.widget.SeekBar) bindings[3];
        this.beautySeekBright.setTag(null);
        this.beautySeekPink = (android.widget.SeekBar) bindings[5];
        this.beautySeekPink.setTag(null);
        this.beautySeekSmooth = (android.widget.SeekBar) bindings[1];
        this.beautySeekSmooth.setTag(null);
        this.cancel = (android.widget.LinearLayout) bindings[8];
        // Unlike the bound views, cancel, dismiss and relativeLayout1 have no setTag(null) call.
        // They hold no expressions.
        this.dismiss = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.relativeLayout1 = (android.widget.RelativeLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. Both masks tested in executeBindings, 0x5 and
                // 0x6, contain it, so the next pass rewrites every bound view.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Ids 4 and 8 equal those passed to notifyPropertyChanged by the two setters. Any other id
        // returns false and changes nothing.
        if (4 == variableId) {
            setOnParamsChange((android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) variable);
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
     * Stores the callback, sets bit 0x2 and requests a rebind. Only mask 0x6 contains that bit, so
     * the next pass re-attaches listeners without rereading the map.
     */
    public void setOnParamsChange(@Nullable android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return mOnParamsChange;
    }
    public void setParamMap(@Nullable android.databinding.ObservableMap<String, Integer> ParamMap) {
        // Swaps the map observer to the new map under local id 0 before storing it. Later entry
        // changes then reach onFieldChange case 0.
        updateRegistration(0, ParamMap);
        this.mParamMap = ParamMap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Only local id 0 exists here. Any other id returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeParamMap((android.databinding.ObservableMap<String, Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParamMap(android.databinding.ObservableMap<String, Integer> ParamMap, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true tells the base class to rebind, and all
        // three entries are reread, not just the changed key.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setter running during this
        // pass sets bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onParamsChange = mOnParamsChange;
        java.lang.String mboundView6AndroidStringPercentFormatParamMapPink = null;
        java.lang.Integer paramMapPink = null;
        java.lang.Integer paramMapBright = null;
        java.lang.Integer paramMapSmooth = null;
        java.lang.String mboundView4AndroidStringPercentFormatParamMapBright = null;
        int paramMapBrightUnboxed = 0;
        java.lang.String mboundView2AndroidStringPercentFormatParamMapSmooth = null;
        android.databinding.ObservableMap<String, Integer> paramMap = mParamMap;
        int androidDatabindingViewDataBindingSafeUnboxParamMapBrightUnboxed = 0;
        int androidDatabindingViewDataBindingSafeUnboxParamMapSmoothUnboxed = 0;

        // Mask 0x5 is the map bit or full invalidate. For example, after only setOnParamsChange,
        // dirtyFlags is 0x2: 0x5 & 0x2 is 0, so bars and texts keep their values. 0x6 & 0x2 is
        // nonzero, so the listeners are re-attached. A null map or a missing key gives progress 0
        // through safeUnbox.
        if ((dirtyFlags & 0x5L) != 0) {
                if (paramMap != null) {
                    // read paramMap["pink"]
                    paramMapPink = paramMap.get("pink");
                    // read paramMap["bright"]
                    paramMapBright = paramMap.get("bright");
                    // read paramMap["smooth"]
                    paramMapSmooth = paramMap.get("smooth");
                }


                // read android.databinding.ViewDataBinding.safeUnbox(paramMap["pink"])
                androidDatabindingViewDataBindingSafeUnboxParamMapBrightUnboxed = android.databinding.ViewDataBinding.safeUnbox(paramMapPink);
                // read *(paramMap["pink"])
                mboundView6AndroidStringPercentFormatParamMapPink = mboundView6.getResources().getString(R.string.percentFormat, paramMapPink);
                // read android.databinding.ViewDataBinding.safeUnbox(paramMap["bright"])
                paramMapBrightUnboxed = android.databinding.ViewDataBinding.safeUnbox(paramMapBright);
                // read *(paramMap["bright"])
                mboundView4AndroidStringPercentFormatParamMapBright = mboundView4.getResources().getString(R.string.percentFormat, paramMapBright);
                // read android.databinding.ViewDataBinding.safeUnbox(paramMap["smooth"])
                androidDatabindingViewDataBindingSafeUnboxParamMapSmoothUnboxed = android.databinding.ViewDataBinding.safeUnbox(paramMapSmooth);
                // read *(paramMap["smooth"])
                mboundView2AndroidStringPercentFormatParamMapSmooth = mboundView2.getResources().getString(R.string.percentFormat, paramMapSmooth);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekBright, paramMapBrightUnboxed);
            // The pink bar receives
            // androidDatabindingViewDataBindingSafeUnboxParamMapBrightUnboxed, which holds the
            // unboxed "pink" entry. The bright bar receives paramMapBrightUnboxed.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekPink, androidDatabindingViewDataBindingSafeUnboxParamMapBrightUnboxed);
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.beautySeekSmooth, androidDatabindingViewDataBindingSafeUnboxParamMapSmoothUnboxed);
            // mboundView2, mboundView4 and mboundView6 show the "smooth", "bright" and "pink"
            // entries through R.string.percentFormat. They are updated in the same pass as their
            // bars.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringPercentFormatParamMapSmooth);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringPercentFormatParamMapBright);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6AndroidStringPercentFormatParamMapPink);
        }
        // Mask 0x6 is the callback bit or full invalidate. The start and stop tracking callbacks
        // and the inverse listener are passed as null, so only progress changes are reported. The
        // shared callback is given the SeekBar and must use it to tell the three bars apart.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekBright, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekPink, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.beautySeekSmooth, (android.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)onParamsChange, (android.databinding.InverseBindingListener)null);
        }
    }

    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. Otherwise it is the same as the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout, attaching it to root when attachToRoot is
        // true, and returns its binding cast to this type.
        return (DialogBeautyFaceProcessBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.dialog_beauty_face_process, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBeautyFaceProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds directly. Without a parent,
        // the root's layout parameters from the layout are not applied.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.dialog_beauty_face_process, null, false), bindingComponent);
    }
    @NonNull
    public static DialogBeautyFaceProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBeautyFaceProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other tag, or none, throws a RuntimeException
        // that includes the tag found.
        if (!"layout/dialog_beauty_face_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBeautyFaceProcessBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): paramMap
        flag 1 (0x2L): onParamsChange
        flag 2 (0x4L): null
    flag mapping end*/
}
