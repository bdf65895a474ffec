/*
 * Connects a tuning dialog's layout to two observable maps and one progress callback. A map of
 * strings fills five value labels, a map of integers sets the positions of five seek bars, and the
 * callback is attached to all five bars. Setters and map-change handlers only add bits to a dirty
 * set and request a rebind. executeBindings later takes that set and updates only the views whose
 * inputs changed. A view is accepted by bind only if its root carries the expected layout tag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;

public class DialogBaseTuneProcessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids get binding slots 11 through 18. Slots 0 to 10 hold views found
        // through their layout tags, which is why the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 11);
        sViewsWithIds.put(R.id.cancel, 12);
        sViewsWithIds.put(R.id.dismiss, 13);
        sViewsWithIds.put(R.id.textView16, 14);
        sViewsWithIds.put(R.id.textView19, 15);
        sViewsWithIds.put(R.id.textView21, 16);
        sViewsWithIds.put(R.id.textView23, 17);
        sViewsWithIds.put(R.id.textView26, 18);
    }

    @NonNull
    public final LinearLayout cancel;
    @NonNull
    public final LinearLayout dismiss;
    /**
     * Bit 1 means the progress map changed, bit 2 the param map, bit 4 the callback, and bit 8
     * means everything. executeBindings tests the masks 9, 10 and 12, which are each input's bit
     * combined with 8.
     */
    private long mDirtyFlags;
    @Nullable
    private OnProgressChanged mOnParamsChange;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private ObservableMap<String, String> mParamMap;
    @Nullable
    private ObservableMap<String, Integer> mProgressMap;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView23;
    @NonNull
    public final TextView textView24;
    @NonNull
    public final TextView textView25;
    @NonNull
    public final TextView textView26;
    @NonNull
    public final SeekBar tuneSeekBrightness;
    @NonNull
    public final SeekBar tuneSeekContrast;
    @NonNull
    public final SeekBar tuneSeekHue;
    @NonNull
    public final SeekBar tuneSeekSaturation;
    @NonNull
    public final SeekBar tuneSeekSharpness;

    public DialogBaseTuneProcessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 reserves local field ids 0 and 1, which onFieldChange uses for the progress
        // map and the param map.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // 19 slots cover indices 0 to 18, the highest index the constructor reads.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.cancel = (LinearLayout) bindings[12];
        this.dismiss = (LinearLayout) bindings[13];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the binding tag on each tag-found view leaves only the root carrying a tag;
        // setRootTag then marks it as owned by this binding.
        this.mboundView0.setTag(null);
        this.relativeLayout1 = (RelativeLayout) bindings[11];
        this.textView = (TextView) bindings[10];
        this.textView.setTag(null);
        this.textView16 = (TextView) bindings[14];
        this.textView17 = (TextView) bindings[2];
        this.textView17.setTag(null);
        this.textView19 = (TextView) bindings[15];
        this.textView21 = (TextView) bindings[16];
        this.textView22 = (TextView) bindings[8];
        this.textView22.setTag(null);
        this.textView23 = (TextView) bindings[17];
        this.textView24 = (TextView) bindings[6];
        this.textView24.setTag(null);
        this.textView25 = (TextView) bindings[4];
        this.textView25.setTag(null);
        this.textView26 = (TextView) bindings[18];
        this.tuneSeekBrightness = (SeekBar) bindings[1];
        this.tuneSeekBrightness.setTag(null);
        this.tuneSeekContrast = (SeekBar) bindings[3];
        this.tuneSeekContrast.setTag(null);
        this.tuneSeekHue = (SeekBar) bindings[7];
        this.tuneSeekHue.setTag(null);
        this.tuneSeekSaturation = (SeekBar) bindings[5];
        this.tuneSeekSaturation.setTag(null);
        this.tuneSeekSharpness = (SeekBar) bindings[9];
        this.tuneSeekSharpness.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with bit 8, so the first pass updates every view
        // group even before any variable is set.
        invalidateAll();
    }

    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource comes from a different package's R class than the ids in the static
        // block.
        return (DialogBaseTuneProcessBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.dialog_base_tune_process, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBaseTuneProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root's tag is checked the
        // same way as for an existing view.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.dialog_base_tune_process, null, false), bindingComponent);
    }

    @NonNull
    public static DialogBaseTuneProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBaseTuneProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one whose tag was cleared or changed, fails this check
        // and gets an exception instead of a binding.
        if ("layout/dialog_base_tune_process_0".equals(view.getTag())) {
            return new DialogBaseTuneProcessBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: bit 8 already covers every mask tested in
            // executeBindings, so the other bits add nothing.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including bits added by map changes after the last pass, means a pass
            // is still owed.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Ids 4, 9 and 8 map to the callback, the progress map and the param map; any other id returns
     * false so the caller knows the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (4 == variableId) {
            setOnParamsChange((OnProgressChanged) variable);
        } else if (9 == variableId) {
            setProgressMap((ObservableMap) variable);
        } else if (8 != variableId) {
            return false;
        } else {
            setParamMap((ObservableMap) variable);
        }
        return true;
    }

    public void setOnParamsChange(@Nullable OnProgressChanged onParamsChange) {
        this.mOnParamsChange = onParamsChange;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // The id passed here matches the one setVariable accepts for this variable.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public OnProgressChanged getOnParamsChange() {
        return this.mOnParamsChange;
    }

    public void setProgressMap(@Nullable ObservableMap<String, Integer> progressMap) {
        // Registering under local id 0 makes later changes to this map arrive in onFieldChange as
        // case 0. Passing a new map replaces the old registration.
        updateRegistration(0, progressMap);
        this.mProgressMap = progressMap;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ObservableMap<String, Integer> getProgressMap() {
        return this.mProgressMap;
    }

    public void setParamMap(@Nullable ObservableMap<String, String> paramMap) {
        // Local id 1 routes this map's changes to onChangeParamMap.
        updateRegistration(1, paramMap);
        this.mParamMap = paramMap;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ObservableMap<String, String> getParamMap() {
        return this.mParamMap;
    }

    /**
     * Returning true reports that a watched input changed and its dirty bit is now set; unknown
     * local ids return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProgressMap((ObservableMap) object, fieldId);
            case 1:
                return onChangeParamMap((ObservableMap) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeProgressMap(ObservableMap<String, Integer> progressMap, int fieldId) {
        // Only field id 0 marks the progress bit, and any other id is ignored. So a change to one
        // key rebinds all five seek bars.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeParamMap(ObservableMap<String, String> paramMap, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        String paramMapHueValue = null;
        String paramMapSaturationValue = null;
        String paramMapSharpnessValue = null;
        String paramMapContrastValue = null;
        String paramMapBrightnessValue = null;
        int progressMapBrightnessValue = 0;
        int progressMapHueValue = 0;
        int progressMapSaturationValue = 0;
        int progressMapSharpnessValue = 0;
        int progressMapContrastValue = 0;
        synchronized (this) {
            // Taking the flags and zeroing them under one lock means a change that arrives during
            // this pass sets fresh bits and is handled by the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnProgressChanged onParamsChange = this.mOnParamsChange;
        ObservableMap<String, Integer> progressMap = this.mProgressMap;
        ObservableMap<String, String> paramMap = this.mParamMap;
        // Example: after only setParamMap the flags are 2. 9 & 2 is 0 and 12 & 2 is 0, while 10 &
        // 2 is 2, so only the five labels refresh. After invalidateAll the flags are 8, and every
        // block runs.
        if ((9 & dirtyFlags) != 0) {
            Integer brightness = null;
            Integer hue = null;
            Integer saturation = null;
            Integer sharpness = null;
            Integer contrast = null;
            // A null progress map leaves all five values null, so the next step turns each into 0.
            if (progressMap != null) {
                brightness = progressMap.get("brightness");
                hue = progressMap.get("hue");
                saturation = progressMap.get("saturation");
                sharpness = progressMap.get("sharpness");
                contrast = progressMap.get("contrast");
            }
            // missing map entries fall back to 0
            progressMapBrightnessValue = ViewDataBinding.safeUnbox(brightness);
            progressMapHueValue = ViewDataBinding.safeUnbox(hue);
            progressMapSaturationValue = ViewDataBinding.safeUnbox(saturation);
            progressMapSharpnessValue = ViewDataBinding.safeUnbox(sharpness);
            progressMapContrastValue = ViewDataBinding.safeUnbox(contrast);
        }
        // If the param map is null, the strings stay null and the label block below sets null
        // text, clearing the labels.
        if ((10 & dirtyFlags) != 0 && paramMap != null) {
            paramMapHueValue = paramMap.get("hue");
            paramMapSaturationValue = paramMap.get("saturation");
            paramMapSharpnessValue = paramMap.get("sharpness");
            paramMapContrastValue = paramMap.get("contrast");
            paramMapBrightnessValue = paramMap.get("brightness");
        }
        if ((10 & dirtyFlags) != 0) {
            // The labels are paired with keys by slot rather than by name: textView shows
            // sharpness, textView17 brightness, textView22 hue, textView24 saturation and
            // textView25 contrast.
            TextViewBindingAdapter.setText(this.textView, paramMapSharpnessValue);
            TextViewBindingAdapter.setText(this.textView17, paramMapBrightnessValue);
            TextViewBindingAdapter.setText(this.textView22, paramMapHueValue);
            TextViewBindingAdapter.setText(this.textView24, paramMapSaturationValue);
            TextViewBindingAdapter.setText(this.textView25, paramMapContrastValue);
        }
        if ((9 & dirtyFlags) != 0) {
            // Each bar is set from its own key, including when the value fell back to 0 because
            // the entry or the whole map was missing.
            SeekBarBindingAdapter.setProgress(this.tuneSeekBrightness, progressMapBrightnessValue);
            SeekBarBindingAdapter.setProgress(this.tuneSeekContrast, progressMapContrastValue);
            SeekBarBindingAdapter.setProgress(this.tuneSeekHue, progressMapHueValue);
            SeekBarBindingAdapter.setProgress(this.tuneSeekSaturation, progressMapSaturationValue);
            SeekBarBindingAdapter.setProgress(this.tuneSeekSharpness, progressMapSharpnessValue);
        }
        // Only the progress-changed listener is passed, and it is the same object for all five
        // bars, so it must tell the bars apart by the SeekBar it receives.
        if ((dirtyFlags & 12) != 0) {
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekBrightness, null, null, onParamsChange, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekContrast, null, null, onParamsChange, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekHue, null, null, onParamsChange, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSaturation, null, null, onParamsChange, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSharpness, null, null, onParamsChange, null);
        }
    }
}
