/*
 * Keeps a capture screen's views in step with a capture view model. The views are looked up once.
 * Each rebind then copies the model's filter name, flash state, capturing state and effective-time
 * flag into text, visibility and backgrounds, and routes six views' clicks to the model's
 * handlers. Setting the model and observable callbacks only set bits in one shared dirty mask
 * under the object's lock and request a rebind. executeBindings later takes and clears that mask
 * and redoes only the work whose bits are set. It re-registers up to four observable slots as it
 * goes, so the watched fields follow the objects the current model holds.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.R;

public class ActivityCaptureBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them and resolves only this
     * layout's own views.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array. Views without data expressions are found
     * by id, while tagged views fill the lower slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Id-only views take slots 9 to 20, after the nine tagged views in slots 0 to 8. The
        // constructor casts each slot by these numbers, so an entry here and its cast there must
        // change together.
        sViewsWithIds.put(R.id.activity_capture, 9);
        sViewsWithIds.put(R.id.surfaceView, 10);
        sViewsWithIds.put(R.id.linearLayout, 11);
        sViewsWithIds.put(R.id.color_config, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.design_bottom_sheet, 14);
        sViewsWithIds.put(R.id.imageButton8, 15);
        sViewsWithIds.put(R.id.imageButton7, 16);
        sViewsWithIds.put(R.id.imageButton9, 17);
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(com.torlanex.ibaby.R.id.frameLayout, 19);
        sViewsWithIds.put(R.id.textView, 20);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout activityCapture;
    @android.support.annotation.NonNull
    public final android.widget.Button btnCapture;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton btnDelete;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton colorConfig;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout designBottomSheet;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout frameLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButton2;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButton5;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButton6;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButton7;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButton8;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButton9;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout linearLayout;
    /**
     * The layout's root view, kept private because nothing outside reads it. It has no id entry
     * and is found by its tag in slot 0.
     */
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shown while not capturing and hidden while capturing, the reverse of btnDelete.
     */
    @android.support.annotation.NonNull
    private final android.widget.ImageButton mboundView5;
    /**
     * Sends clicks to onClickFinish, and its background shows whether the effective time has been
     * reached during capture.
     */
    @android.support.annotation.NonNull
    private final android.widget.ImageButton mboundView8;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @android.support.annotation.NonNull
    public final android.view.SurfaceView surfaceView;
    @android.support.annotation.NonNull
    public final android.widget.TextView textCaptureFilterName;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView;
    @android.support.annotation.NonNull
    public final android.view.View view;
    // variables
    @android.support.annotation.Nullable
    private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel mModel;
    /**
     * These six listener objects are created lazily on the first bind with a non-null model. Later
     * binds reuse them and point them at the current model, so new click handlers are not
     * allocated on every rebind.
     */
    private OnClickListenerImpl mModelOnClickCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickFinishAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mModelOnClickSwitchAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mModelOnClickFlashAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mModelOnClickCaptureAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mModelOnClickCloseAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 4 passed to the superclass is the number of observable slots (0 to 3) used by
     * updateRegistration and onFieldChange. The 21 is the total view count: 9 tagged slots plus 12
     * id slots.
     */
    public ActivityCaptureBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 4);
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each view that received a binding tag has it cleared after lookup, so the tags do not
        // stay on the views. The id-only views are left untouched.
        this.mboundView0.setTag(null);
        this.activityCapture = (android.widget.RelativeLayout) bindings[9];
        this.btnCapture = (android.widget.Button) bindings[7];
        this.btnCapture.setTag(null);
        this.btnDelete = (android.widget.ImageButton) bindings[6];
        this.btnDelete.setTag(null);
        this.colorConfig = (android.widget.ImageButton) bindings[12];
        this.designBottomSheet = (android.widget.RelativeLayout) bindings[14];
        this.frameLayout = (android.widget.FrameLayout) bindings[19];
        this.imageButton2 = (android.widget.ImageButton) bindings[3];
        this.imageButton2.setTag(null);
        this.imageButton5 = (android.widget.ImageButton) bindings[2];
        this.imageButton5.setTag(null);
        this.imageButton6 = (android.widget.ImageButton) bindings[1];
        this.imageButton6.setTag(null);
        this.imageButton7 = (android.widget.ImageButton) bindings[16];
        this.imageButton8 = (android.widget.ImageButton) bindings[15];
        this.imageButton9 = (android.widget.ImageButton) bindings[17];
        this.linearLayout = (android.widget.RelativeLayout) bindings[11];
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[13];
        this.surfaceView = (android.view.SurfaceView) bindings[10];
        this.textCaptureFilterName = (android.widget.TextView) bindings[4];
        this.textCaptureFilterName.setTag(null);
        this.textView = (android.widget.TextView) bindings[20];
        this.view = (android.view.View) bindings[18];
        // Ties this binding to the root view, so the binding can later be found from the view.
        setRootTag(root);
        // Forces a complete first pass. The all-ones initial mask is overwritten here with the
        // single full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Any pending bits are replaced by 0x20,
                // which every mask tested in executeBindings includes, so the next pass recomputes
                // everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind has been requested but executeBindings has not yet
            // consumed the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 3 is the only one this layout declares. Any other id, or a value of the
            // wrong type, is rejected here: the id is rejected by returning false, and a
            // wrong-typed value fails the cast.
            if (3 == variableId) {
                setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Storing the model sets bit 0x10, which makes the next pass re-read every model-dependent
     * value and rebuild all listeners. notifyPropertyChanged(3) tells observers of this binding
     * that the model variable changed.
     */
    public void setModel(@android.support.annotation.Nullable com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 for
        // isEffectiveTime, 1 for filter, 2 for isFlashOn, 3 for isCapturing. An unknown slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsEffectiveTime((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelFilter((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelIsFlashOn((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelIsCapturing((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsEffectiveTime(android.databinding.ObservableBoolean ModelIsEffectiveTime, int fieldId) {
        // Only field id 0, a change of the whole observable value, marks this input dirty.
        // Returning true lets the superclass schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFilter(android.databinding.ObservableField<java.lang.String> ModelFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFlashOn(android.databinding.ObservableBoolean ModelIsFlashOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsCapturing(android.databinding.ObservableBoolean ModelIsCapturing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A change that arrives while the views
        // are being updated therefore sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel model = mModel;
        java.lang.String modelFilterGet = null;
        boolean modelIsFlashOnGet = false;
        boolean modelIsCapturingGet = false;
        boolean modelIsEffectiveTimeGet = false;
        int modelIsCapturingViewGONEViewVISIBLE = 0;
        int modelIsCapturingViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable modelIsFlashOnImageButton5Drawable = null;
        android.graphics.drawable.Drawable modelIsEffectiveTimeMboundView8Drawable = null;
        OnClickListenerImpl modelOnClickCancelAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelOnClickFinishAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 modelOnClickSwitchAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 modelOnClickFlashAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 modelOnClickCaptureAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 modelOnClickCloseAndroidViewViewOnClickListener = null;

        // 0x3f covers all six input bits: the four observables, the model and the full refresh.
        // With none set, every value-reading block is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Listeners depend only on which model is bound, so they are rebuilt only for a new
            // model or a full refresh. A null model leaves all six locals null.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (model != null) {
                        // read model::onClickCancel(android.view.View)
                        modelOnClickCancelAndroidViewViewOnClickListener = (((mModelOnClickCancelAndroidViewViewOnClickListener == null) ? (mModelOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickCancelAndroidViewViewOnClickListener).setValue(model));
                        // read model::onClickFinish(android.view.View)
                        modelOnClickFinishAndroidViewViewOnClickListener = (((mModelOnClickFinishAndroidViewViewOnClickListener == null) ? (mModelOnClickFinishAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnClickFinishAndroidViewViewOnClickListener).setValue(model));
                        // read model::onClickSwitch(android.view.View)
                        modelOnClickSwitchAndroidViewViewOnClickListener = (((mModelOnClickSwitchAndroidViewViewOnClickListener == null) ? (mModelOnClickSwitchAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mModelOnClickSwitchAndroidViewViewOnClickListener).setValue(model));
                        // read model::onClickFlash(android.view.View)
                        modelOnClickFlashAndroidViewViewOnClickListener = (((mModelOnClickFlashAndroidViewViewOnClickListener == null) ? (mModelOnClickFlashAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mModelOnClickFlashAndroidViewViewOnClickListener).setValue(model));
                        // read model::onClickCapture(android.view.View)
                        modelOnClickCaptureAndroidViewViewOnClickListener = (((mModelOnClickCaptureAndroidViewViewOnClickListener == null) ? (mModelOnClickCaptureAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mModelOnClickCaptureAndroidViewViewOnClickListener).setValue(model));
                        // read model::onClickClose(android.view.View)
                        modelOnClickCloseAndroidViewViewOnClickListener = (((mModelOnClickCloseAndroidViewViewOnClickListener == null) ? (mModelOnClickCloseAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mModelOnClickCloseAndroidViewViewOnClickListener).setValue(model));
                    }
            }
            // 0x32 is the filter field, the model or a full refresh. Re-registering slot 1 moves
            // the listener onto whatever filter object the current model holds.
            if ((dirtyFlags & 0x32L) != 0) {
                    android.databinding.ObservableField<java.lang.String> modelFilter = null;
                    if (model != null) {
                        // read model.filter
                        modelFilter = model.filter;
                    }
                    updateRegistration(1, modelFilter);

                    // A null model or null filter field leaves the text null, so the filter name
                    // view is cleared rather than keeping stale text.
                    if (modelFilter != null) {
                        // read model.filter.get()
                        modelFilterGet = modelFilter.get();
                    }
            }
            // A change of the flash field, the model or a full refresh reloads the button's
            // background. A missing model or field counts as flash off.
            if ((dirtyFlags & 0x34L) != 0) {
                    android.databinding.ObservableBoolean modelIsFlashOn = null;
                    if (model != null) {
                        // read model.isFlashOn
                        modelIsFlashOn = model.isFlashOn;
                    }
                    updateRegistration(2, modelIsFlashOn);

                    if (modelIsFlashOn != null) {
                        // read model.isFlashOn.get()
                        modelIsFlashOnGet = modelIsFlashOn.get();
                    }
                if(modelIsFlashOnGet) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
                // Flash on selects sv_lamp_on for imageButton5, and anything else selects
                // sv_lamp_off.
                if(modelIsFlashOnGet) {
                    // read @drawable/sv_lamp_on
                    modelIsFlashOnImageButton5Drawable = getDrawableFromResource(imageButton5, R.drawable.sv_lamp_on);
                } else {
                    // read @drawable/sv_lamp_off
                    modelIsFlashOnImageButton5Drawable = getDrawableFromResource(imageButton5, R.drawable.sv_lamp_off);
                }
            }
            // 0x39 includes the effective-time bit 0x1, so a change in effective time alone still
            // re-reads isCapturing here. The effective-time value is only meaningful together with
            // the capturing state.
            if ((dirtyFlags & 0x39L) != 0) {
                    android.databinding.ObservableBoolean modelIsCapturing = null;
                    if (model != null) {
                        // read model.isCapturing
                        modelIsCapturing = model.isCapturing;
                    }
                    updateRegistration(3, modelIsCapturing);

                    if (modelIsCapturing != null) {
                        // read model.isCapturing.get()
                        modelIsCapturingGet = modelIsCapturing.get();
                    }
                // Bit 0x80 is set in the local copy only when capturing is true. It is this bit,
                // not the effective-time change bit, that decides whether isEffectiveTime is read
                // below.
                if(modelIsCapturingGet) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(modelIsCapturingGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    } else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Visibility is recomputed only when capturing, the model or a full refresh is
                // dirty. Because 0x38 leaves out 0x1, a change in effective time alone does not
                // touch visibility.
                if((dirtyFlags & 0x38L) != 0) {
                    // read model.isCapturing.get() ? View.GONE : View.VISIBLE
                    modelIsCapturingViewGONEViewVISIBLE = ((modelIsCapturingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.isCapturing.get() ? View.VISIBLE : View.GONE
                    modelIsCapturingViewVISIBLEViewGONE = ((modelIsCapturingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
        }
        // Slot 0 is registered and read only while capturing is true. When capturing is false this
        // block is skipped, and the previous registration on isEffectiveTime is left in place.
        if ((dirtyFlags & 0x80L) != 0) {
                android.databinding.ObservableBoolean modelIsEffectiveTime = null;
                if (model != null) {
                    // read model.isEffectiveTime
                    modelIsEffectiveTime = model.isEffectiveTime;
                }
                updateRegistration(0, modelIsEffectiveTime);

                if (modelIsEffectiveTime != null) {
                    // read model.isEffectiveTime.get()
                    modelIsEffectiveTimeGet = modelIsEffectiveTime.get();
                }
        }
        if ((dirtyFlags & 0x39L) != 0) {
                // the effective time only counts while capturing
                if (!modelIsCapturingGet) {
                    modelIsEffectiveTimeGet = false;
                }
            // Example: capturing true with effective time true gives sv_complete. Capturing false
            // forces the flag to false above, so the view shows sv_nocomplete whatever
            // isEffectiveTime holds.
            if(modelIsEffectiveTimeGet) {
                    dirtyFlags |= 0x2000L;
            } else {
                    dirtyFlags |= 0x1000L;
            }
            if(modelIsEffectiveTimeGet) {
                // read @drawable/sv_complete
                modelIsEffectiveTimeMboundView8Drawable = getDrawableFromResource(mboundView8, R.drawable.sv_complete);
            } else {
                // read @drawable/sv_nocomplete
                modelIsEffectiveTimeMboundView8Drawable = getDrawableFromResource(mboundView8, R.drawable.sv_nocomplete);
            }
        }
        // With a null model every local here is null, so all six views lose their click listeners
        // instead of calling into an old model.
        if ((dirtyFlags & 0x30L) != 0) {

            this.btnCapture.setOnClickListener(modelOnClickCaptureAndroidViewViewOnClickListener);
            this.btnDelete.setOnClickListener(modelOnClickCancelAndroidViewViewOnClickListener);
            this.imageButton2.setOnClickListener(modelOnClickSwitchAndroidViewViewOnClickListener);
            this.imageButton5.setOnClickListener(modelOnClickFlashAndroidViewViewOnClickListener);
            this.imageButton6.setOnClickListener(modelOnClickCloseAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(modelOnClickFinishAndroidViewViewOnClickListener);
        }
        // While capturing, btnDelete becomes VISIBLE and mboundView5 GONE. When not capturing, the
        // two swap.
        if ((dirtyFlags & 0x38L) != 0) {

            this.btnDelete.setVisibility(modelIsCapturingViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(modelIsCapturingViewGONEViewVISIBLE);
        }
        // Uses the same 0x34 mask as the block that chose the drawable, so a null drawable is
        // never applied from a skipped computation.
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageButton5, modelIsFlashOnImageButton5Drawable);
        }
        // Uses the same 0x39 mask as the block that chose the finish drawable, which always
        // assigns one of the two drawables when entered.
        if ((dirtyFlags & 0x39L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView8, modelIsEffectiveTimeMboundView8Drawable);
        }
        // A null modelFilterGet clears the filter name text.
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCaptureFilterName, modelFilterGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Bound to btnDelete.
         */
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value) {
            this.value = value;
            // Returning null for a null model means a listener is never attached without a target,
            // so onClick can call through value without a null check.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCancel(arg0); 
        }
    }
    /**
     * Bound to mboundView8, and forwards its clicks to onClickFinish on the current model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickFinish(arg0); 
        }
    }
    /**
     * Bound to imageButton2, and forwards its clicks to onClickSwitch.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value;
        public OnClickListenerImpl2 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSwitch(arg0); 
        }
    }
    /**
     * Bound to imageButton5, the view whose background shows the flash state, and forwards its
     * clicks to onClickFlash.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value;
        public OnClickListenerImpl3 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickFlash(arg0); 
        }
    }
    /**
     * Bound to btnCapture, and forwards its clicks to onClickCapture.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value;
        public OnClickListenerImpl4 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCapture(arg0); 
        }
    }
    /**
     * Bound to imageButton6, and forwards its clicks to onClickClose.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value;
        public OnClickListenerImpl5 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.CaptureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickClose(arg0); 
        }
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. It otherwise behaves exactly like the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which creates the binding for the inflated
        // layout while honouring the parent and attachToRoot arguments.
        return (ActivityCaptureBinding)android.databinding.DataBindingUtil.<ActivityCaptureBinding>inflate(inflater, com.torlanex.ibaby.R.layout.activity_capture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind. That step
        // checks the root tag before the constructor runs.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_capture, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCaptureBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCaptureBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The constructor expects this layout's root tag. A view from any other layout, or one
        // whose tag was cleared, throws here before any cast of the bindings array can fail.
        if (!"layout/activity_capture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCaptureBinding(bindingComponent, view);
    }
}
