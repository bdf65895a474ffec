/*
 * Binds a tuning dialog layout to eight variables: click listeners for two sets of four radio
 * buttons, three seek-bar callbacks, and three observables that carry the seeking state, the
 * slider positions and the value labels. Setters and observable callbacks each OR a bit into
 * mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, and updates only the views whose bit is set, or every view when bit 256 is set. Slider
 * positions and label texts are read from the two maps under the keys brightness, volume, hue,
 * sharpness, contrast and saturation. While isSeeking is true, the non-slider controls become
 * invisible and the root background changes.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;

/**
 * Keeps a direct reference to each view of the inflated layout, so callers reach them without any
 * lookup; the public view fields are fixed once the constructor finishes.
 */
public class DialogBaseTuneBinding
        extends ViewDataBinding {
    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding tag to their slots in the bindings array; it is
     * filled once by the static block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button cancel;
    @NonNull
    public final RadioButton dialogTimeRb1;
    @NonNull
    public final RadioButton dialogTimeRb2;
    @NonNull
    public final RadioButton dialogTimeRb3;
    @NonNull
    public final RadioButton dialogTimeRb4;
    @NonNull
    public final ImageButton dismiss;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final ConstraintLayout relativeLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView2;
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
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final RadioButton tuneRs1;
    @NonNull
    public final RadioButton tuneRs2;
    @NonNull
    public final RadioButton tuneRs3;
    @NonNull
    public final RadioButton tuneRs4;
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
    @NonNull
    public final SeekBar tuneSeekVolume;
    @NonNull
    public final TextView tvCaptureVolume;
    /**
     * These are private handles on the root layout and on the radio group at slot 10;
     * executeBindings writes the root background and that group's visibility through them.
     */
    @NonNull
    private final ConstraintLayout boundRootLayout;
    @NonNull
    private final RadioGroup boundRadioGroup;
    /**
     * Dirty bits: 1 isSeeking, 2 progressMap, 4 paramMap, 8 resolution listener, 16 params-change
     * listener, 32 start-tracking, 64 stop-tracking, 128 time listener, 256 everything. The field
     * starts at -1, with all bits set, and every read or write of it happens under this object's
     * monitor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mOnResolutionChose;
    @Nullable
    private SeekBarBindingAdapter.OnProgressChanged mOnParamsChange;
    @Nullable
    private SeekBarBindingAdapter.OnStartTrackingTouch mStartTrackingTouch;
    @Nullable
    private SeekBarBindingAdapter.OnStopTrackingTouch mOnStopTrackingTouch;
    /**
     * The three observables below use registration slots 0, 1 and 2 in that order, and their
     * change callbacks come back through onFieldChange with those slot numbers.
     */
    @Nullable
    private ObservableBoolean mIsSeeking;
    @Nullable
    private ObservableMap<String, Integer> mProgressMap;
    @Nullable
    private ObservableMap<String, String> mParamMap;
    @Nullable
    private View.OnClickListener mOnTimeChose;

    static {
        // Each value is the view's index in the bindings array; these six follow the tagged slots
        // 0 to 31, which is why mapBindings is asked for 38 entries.
        sViewsWithIds.put(R.id.relativeLayout, 32);
        sViewsWithIds.put(R.id.textView16, 33);
        sViewsWithIds.put(R.id.textView19, 34);
        sViewsWithIds.put(R.id.textView21, 35);
        sViewsWithIds.put(R.id.textView23, 36);
        sViewsWithIds.put(R.id.textView26, 37);
    }

    /**
     * Resolves every view in one pass over the tree, stores the references, attaches this binding
     * to the root, then marks everything dirty so the first pass shows the current values. The 3
     * passed to the superclass is the number of observable slots that updateRegistration uses.
     */
    public DialogBaseTuneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.cancel = (Button) bindings[30];
        // Views found by their binding tag have that tag cleared once they are mapped; the six
        // views found through sViewsWithIds (slots 32 to 37) are left as they are, as
        // relativeLayout shows below.
        this.cancel.setTag(null);
        this.dialogTimeRb1 = (RadioButton) bindings[11];
        this.dialogTimeRb1.setTag(null);
        this.dialogTimeRb2 = (RadioButton) bindings[12];
        this.dialogTimeRb2.setTag(null);
        this.dialogTimeRb3 = (RadioButton) bindings[13];
        this.dialogTimeRb3.setTag(null);
        this.dialogTimeRb4 = (RadioButton) bindings[14];
        this.dialogTimeRb4.setTag(null);
        this.dismiss = (ImageButton) bindings[31];
        this.dismiss.setTag(null);
        this.boundRootLayout = (ConstraintLayout) bindings[0];
        this.boundRootLayout.setTag(null);
        this.boundRadioGroup = (RadioGroup) bindings[10];
        this.boundRadioGroup.setTag(null);
        this.radioGroup = (RadioGroup) bindings[4];
        this.radioGroup.setTag(null);
        this.relativeLayout = (ConstraintLayout) bindings[32];
        this.textView = (TextView) bindings[29];
        this.textView.setTag(null);
        this.textView1 = (TextView) bindings[2];
        this.textView1.setTag(null);
        this.textView15 = (TextView) bindings[1];
        this.textView15.setTag(null);
        this.textView16 = (TextView) bindings[33];
        this.textView17 = (TextView) bindings[21];
        this.textView17.setTag(null);
        this.textView19 = (TextView) bindings[34];
        this.textView2 = (TextView) bindings[3];
        this.textView2.setTag(null);
        this.textView21 = (TextView) bindings[35];
        this.textView22 = (TextView) bindings[27];
        this.textView22.setTag(null);
        this.textView23 = (TextView) bindings[36];
        this.textView24 = (TextView) bindings[25];
        this.textView24.setTag(null);
        this.textView25 = (TextView) bindings[23];
        this.textView25.setTag(null);
        this.textView26 = (TextView) bindings[37];
        this.textView3 = (TextView) bindings[9];
        this.textView3.setTag(null);
        this.textView4 = (TextView) bindings[15];
        this.textView4.setTag(null);
        this.textView5 = (TextView) bindings[16];
        this.textView5.setTag(null);
        this.textView8 = (TextView) bindings[19];
        this.textView8.setTag(null);
        this.tuneRs1 = (RadioButton) bindings[5];
        this.tuneRs1.setTag(null);
        this.tuneRs2 = (RadioButton) bindings[6];
        this.tuneRs2.setTag(null);
        this.tuneRs3 = (RadioButton) bindings[7];
        this.tuneRs3.setTag(null);
        this.tuneRs4 = (RadioButton) bindings[8];
        this.tuneRs4.setTag(null);
        this.tuneSeekBrightness = (SeekBar) bindings[20];
        this.tuneSeekBrightness.setTag(null);
        this.tuneSeekContrast = (SeekBar) bindings[22];
        this.tuneSeekContrast.setTag(null);
        this.tuneSeekHue = (SeekBar) bindings[26];
        this.tuneSeekHue.setTag(null);
        this.tuneSeekSaturation = (SeekBar) bindings[24];
        this.tuneSeekSaturation.setTag(null);
        this.tuneSeekSharpness = (SeekBar) bindings[28];
        this.tuneSeekSharpness.setTag(null);
        this.tuneSeekVolume = (SeekBar) bindings[17];
        this.tuneSeekVolume.setTag(null);
        this.tvCaptureVolume = (TextView) bindings[18];
        this.tvCaptureVolume.setTag(null);
        setRootTag(root);
        // This sets the all-views bit and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * The parent and the attach flag go to DataBindingUtil, so when a parent is given the root's
     * layout params are built against it.
     */
    @NonNull
    public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogBaseTuneBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.dialog_base_tune, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the four-argument form, using the app-wide default binding component.
     */
    @NonNull
    public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind, so the root-tag check
     * below must pass.
     */
    @NonNull
    public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.dialog_base_tune, null, false), bindingComponent);
    }

    /**
     * Shortest entry point: no parent, and the default component.
     */
    @NonNull
    public static DialogBaseTuneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view, which must be the root of this dialog layout as recognised
     * by its tag; any other view throws a RuntimeException that names the tag it found.
     */
    @NonNull
    public static DialogBaseTuneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_base_tune_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBaseTuneBinding(bindingComponent, view);
    }

    @NonNull
    public static DialogBaseTuneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The flags are overwritten with 256 rather than ORed, because every block in executeBindings
     * also tests 256, so that one bit forces a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any dirty bit is still set, that is, between a setter or observable
     * change and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a variable, by its numeric id, to the typed setter. An unknown id returns false and
     * changes nothing, and a value of the wrong type fails its cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setOnResolutionChose((View.OnClickListener) variable);
        } else if (4 == variableId) {
            setOnParamsChange((SeekBarBindingAdapter.OnProgressChanged) variable);
        } else if (10 == variableId) {
            setStartTrackingTouch((SeekBarBindingAdapter.OnStartTrackingTouch) variable);
        } else if (6 == variableId) {
            setOnStopTrackingTouch((SeekBarBindingAdapter.OnStopTrackingTouch) variable);
        } else if (2 == variableId) {
            setIsSeeking((ObservableBoolean) variable);
        } else if (9 == variableId) {
            setProgressMap((ObservableMap<String, Integer>) variable);
        } else if (8 == variableId) {
            setParamMap((ObservableMap<String, String>) variable);
        } else if (7 == variableId) {
            setOnTimeChose((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its dirty bit under the lock,
     * notify property observers with the variable's id, then request a rebind. Here the bit is 8,
     * which executeBindings tests as 264 to rewire the four tuneRs buttons.
     */
    public void setOnResolutionChose(@Nullable View.OnClickListener OnResolutionChose) {
        this.mOnResolutionChose = OnResolutionChose;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnResolutionChose() {
        return this.mOnResolutionChose;
    }

    /**
     * Bit 16 belongs both to the 368 test for five sliders and to the 272 test for the volume
     * slider, so a new callback reaches all six sliders.
     */
    public void setOnParamsChange(@Nullable SeekBarBindingAdapter.OnProgressChanged OnParamsChange) {
        this.mOnParamsChange = OnParamsChange;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public SeekBarBindingAdapter.OnProgressChanged getOnParamsChange() {
        return this.mOnParamsChange;
    }

    /**
     * Bit 32 only feeds the 368 test, so this callback is wired to the five sliders other than
     * volume.
     */
    public void setStartTrackingTouch(@Nullable SeekBarBindingAdapter.OnStartTrackingTouch StartTrackingTouch) {
        this.mStartTrackingTouch = StartTrackingTouch;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public SeekBarBindingAdapter.OnStartTrackingTouch getStartTrackingTouch() {
        return this.mStartTrackingTouch;
    }

    /**
     * Bit 64 also only feeds the 368 test, so the volume slider never gets this callback.
     */
    public void setOnStopTrackingTouch(@Nullable SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch) {
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public SeekBarBindingAdapter.OnStopTrackingTouch getOnStopTrackingTouch() {
        return this.mOnStopTrackingTouch;
    }

    /**
     * updateRegistration moves the change listener from the previous observable to this one in
     * slot 0, so later changes to it reach onChangeIsSeeking; it runs before the field is stored.
     */
    public void setIsSeeking(@Nullable ObservableBoolean IsSeeking) {
        updateRegistration(0, IsSeeking);
        this.mIsSeeking = IsSeeking;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getIsSeeking() {
        return this.mIsSeeking;
    }

    /**
     * Slot 1 and bit 2 here: any change reported by this map refreshes all six slider positions,
     * not only the key that changed.
     */
    public void setProgressMap(@Nullable ObservableMap<String, Integer> ProgressMap) {
        updateRegistration(1, ProgressMap);
        this.mProgressMap = ProgressMap;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ObservableMap<String, Integer> getProgressMap() {
        return this.mProgressMap;
    }

    /**
     * Slot 2 and bit 4 here: any change reported by this map refreshes all six value labels.
     */
    public void setParamMap(@Nullable ObservableMap<String, String> ParamMap) {
        updateRegistration(2, ParamMap);
        this.mParamMap = ParamMap;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ObservableMap<String, String> getParamMap() {
        return this.mParamMap;
    }

    /**
     * Bit 128 is tested as 384 to rewire the four dialogTimeRb buttons.
     */
    public void setOnTimeChose(@Nullable View.OnClickListener OnTimeChose) {
        this.mOnTimeChose = OnTimeChose;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnTimeChose() {
        return this.mOnTimeChose;
    }

    /**
     * Routes callbacks from the three registered observables by the slot number given to
     * updateRegistration; returning true lets the base class request a rebind, and an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsSeeking((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeProgressMap((ObservableMap<String, Integer>) object, fieldId);
            case 2:
                return onChangeParamMap((ObservableMap<String, String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a field id of 0 counts as a change here; any other id returns false, so nothing is
     * rebound.
     */
    private boolean onChangeIsSeeking(ObservableBoolean IsSeeking, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressMap(ObservableMap<String, Integer> ProgressMap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeParamMap(ObservableMap<String, String> ParamMap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending changes. Each block tests the bit of its own input together with 256, so
     * after invalidateAll every block runs, while a single change such as a new paramMap (bit 4,
     * tested as 260) only refreshes the six labels.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a setter that runs during binding
        // sets its bit again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // These defaults never reach a view, because each view using them is only written inside
        // the same mask test that assigns the real value.
        int controlsVisibility = 0;
        boolean seeking = false;
        Drawable rootBackground = null;
        // Every field is copied to a local once, so all views in this pass see the same value even
        // if a setter runs meanwhile.
        View.OnClickListener onResolutionChose = this.mOnResolutionChose;
        SeekBarBindingAdapter.OnProgressChanged onParamsChange = this.mOnParamsChange;
        SeekBarBindingAdapter.OnStartTrackingTouch startTrackingTouch = this.mStartTrackingTouch;
        SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = this.mOnStopTrackingTouch;
        ObservableBoolean isSeeking = this.mIsSeeking;
        ObservableMap<String, Integer> progressMap = this.mProgressMap;
        ObservableMap<String, String> paramMap = this.mParamMap;
        View.OnClickListener onTimeChose = this.mOnTimeChose;

        // Visibility and background depend only on isSeeking; a null observable reads as false, so
        // the controls stay visible.
        if ((dirtyFlags & 257) != 0) {
            if (isSeeking != null) {
                seeking = isSeeking.get();
            }
            if ((dirtyFlags & 257) != 0) {
                if (seeking) {
                    dirtyFlags |= 1024;
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 512;
                    dirtyFlags |= 2048;
                }
            }

            // While a seek bar is dragged the other controls are hidden and the dimmed background is cleared
            controlsVisibility = seeking ? 4 :
                    0;
            // Example: when seeking is true, the controls get 4 (View.INVISIBLE), which keeps
            // their layout space, and the root gets the transparent drawable; when it is false,
            // they get 0 (View.VISIBLE) and the black translucent mask.
            rootBackground = seeking ? getDrawableFromResource(this.boundRootLayout, R.drawable.transparent) : getDrawableFromResource
                    (this.boundRootLayout, R.drawable.black_mask_translucent);
        }
        int brightnessProgress = 0;
        int volumeProgress = 0;
        int hueProgress = 0;
        int sharpnessProgress = 0;
        int contrastProgress = 0;
        int saturationProgress = 0;
        // The six positions are read again whenever the progressMap instance is replaced or
        // reports a change, or on a full rebind.
        if ((dirtyFlags & 258) != 0) {
            java.lang.Integer brightnessValue = null;
            java.lang.Integer volumeValue = null;
            java.lang.Integer hueValue = null;
            java.lang.Integer sharpnessValue = null;
            java.lang.Integer contrastValue = null;
            java.lang.Integer saturationValue = null;
            if (progressMap != null) {
                brightnessValue = progressMap.get("brightness");
                volumeValue = progressMap.get("volume");
                hueValue = progressMap.get("hue");
                sharpnessValue = progressMap.get("sharpness");
                contrastValue = progressMap.get("contrast");
                saturationValue = progressMap.get("saturation");
            }
            // safeUnbox turns a null map or a missing key into 0; for example, a map without hue
            // moves the hue slider to 0.
            brightnessProgress = ViewDataBinding.safeUnbox(brightnessValue);
            volumeProgress = ViewDataBinding.safeUnbox(volumeValue);
            hueProgress = ViewDataBinding.safeUnbox(hueValue);
            sharpnessProgress = ViewDataBinding.safeUnbox(sharpnessValue);
            contrastProgress = ViewDataBinding.safeUnbox(contrastValue);
            saturationProgress = ViewDataBinding.safeUnbox(saturationValue);
        }
        java.lang.String contrastText = null;
        java.lang.String volumeText = null;
        java.lang.String brightnessText = null;
        java.lang.String saturationText = null;
        java.lang.String sharpnessText = null;
        java.lang.String hueText = null;
        // With a null map or a missing key the text stays null, and that null is what the label is
        // given.
        if ((dirtyFlags & 260) != 0) {
            if (paramMap != null) {
                contrastText = paramMap.get("contrast");
                volumeText = paramMap.get("volume");
                saturationText = paramMap.get("saturation");
                sharpnessText = paramMap.get("sharpness");
                brightnessText = paramMap.get("brightness");
                hueText = paramMap.get("hue");
            }
        }
        // The same listener is shared by all four time buttons; passing null clears their click
        // handler.
        if ((dirtyFlags & 384) != 0) {
            this.dialogTimeRb1.setOnClickListener(onTimeChose);
            this.dialogTimeRb2.setOnClickListener(onTimeChose);
            this.dialogTimeRb3.setOnClickListener(onTimeChose);
            this.dialogTimeRb4.setOnClickListener(onTimeChose);
        }
        if ((dirtyFlags & 260) != 0) {
            // The labels do not follow key order: sharpness goes to textView, brightness to
            // textView17, hue to textView22, saturation to textView24, contrast to textView25 and
            // volume to tvCaptureVolume.
            TextViewBindingAdapter.setText(this.textView, sharpnessText);
            TextViewBindingAdapter.setText(this.textView17, brightnessText);
            TextViewBindingAdapter.setText(this.textView22, hueText);
            TextViewBindingAdapter.setText(this.textView24, saturationText);
            TextViewBindingAdapter.setText(this.textView25, contrastText);
            TextViewBindingAdapter.setText(this.tvCaptureVolume, volumeText);
        }
        // The same resolution listener is shared by all four tuneRs buttons and is rewired only on
        // bit 8 or a full rebind.
        if ((dirtyFlags & 264) != 0) {
            this.tuneRs1.setOnClickListener(onResolutionChose);
            this.tuneRs2.setOnClickListener(onResolutionChose);
            this.tuneRs3.setOnClickListener(onResolutionChose);
            this.tuneRs4.setOnClickListener(onResolutionChose);
        }
        // Each slider gets the value read under its own key; values are passed as they are, with
        // no clamping here.
        if ((dirtyFlags & 258) != 0) {
            SeekBarBindingAdapter.setProgress(this.tuneSeekBrightness, brightnessProgress);
            SeekBarBindingAdapter.setProgress(this.tuneSeekContrast, contrastProgress);
            SeekBarBindingAdapter.setProgress(this.tuneSeekHue, hueProgress);
            SeekBarBindingAdapter.setProgress(this.tuneSeekSaturation, saturationProgress);
            SeekBarBindingAdapter.setProgress(this.tuneSeekSharpness, sharpnessProgress);
            SeekBarBindingAdapter.setProgress(this.tuneSeekVolume, volumeProgress);
        }
        // 368 is 256 plus 64, 32 and 16, so a change to any of the three slider callbacks rewires
        // all five sliders with all three. No InverseBindingListener is given, so moving a slider
        // never writes back into progressMap.
        if ((dirtyFlags & 368) != 0) {
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekBrightness, startTrackingTouch, onStopTrackingTouch, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekContrast, startTrackingTouch, onStopTrackingTouch, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekHue, startTrackingTouch, onStopTrackingTouch, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSaturation, startTrackingTouch, onStopTrackingTouch, onParamsChange, (InverseBindingListener) null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekSharpness, startTrackingTouch, onStopTrackingTouch, onParamsChange, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 272) != 0) {
            // The volume slider gets only the progress callback; start and stop tracking are
            // passed as null, so dragging it never reaches those two listeners.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.tuneSeekVolume, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, onParamsChange, (InverseBindingListener) null);
        }
        // Runs only on an isSeeking change or a full rebind. The five sliders other than volume
        // and the labels textView, textView17, textView22, textView24 and textView25 are not
        // written here, so this block never hides them.
        if ((dirtyFlags & 257) != 0) {
            this.cancel.setVisibility(controlsVisibility);
            this.dismiss.setVisibility(controlsVisibility);
            ViewBindingAdapter.setBackground(this.boundRootLayout, rootBackground);
            this.boundRadioGroup.setVisibility(controlsVisibility);
            this.radioGroup.setVisibility(controlsVisibility);
            this.textView1.setVisibility(controlsVisibility);
            this.textView15.setVisibility(controlsVisibility);
            this.textView2.setVisibility(controlsVisibility);
            this.textView3.setVisibility(controlsVisibility);
            this.textView4.setVisibility(controlsVisibility);
            this.textView5.setVisibility(controlsVisibility);
            this.textView8.setVisibility(controlsVisibility);
            this.tuneSeekVolume.setVisibility(controlsVisibility);
            this.tvCaptureVolume.setVisibility(controlsVisibility);
        }
    }
}
