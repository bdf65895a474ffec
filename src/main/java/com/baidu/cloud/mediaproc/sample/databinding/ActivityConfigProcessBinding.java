/*
 * Binds the config-process screen's views to a ConfigProcessViewModel: it shows play times,
 * preview progress, a play button image and an overlay's visibility, and sends two clicks back to
 * the model. Setting the model or any of its five watched observables sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes those bits, reads only the model values they
 * cover and pushes them into the views. The static inflate and bind methods are the entry points,
 * and each ends in the constructor, which maps the views and marks everything dirty.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ConfigProcessViewModel;

public class ActivityConfigProcessBinding extends ViewDataBinding {

    /**
     * Always null, because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Views listed here are found by their id rather
     * than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout activityConfigProcess;
    @NonNull
    public final ImageView btnPreviewPlay;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final TextView dialogDismiss;
    @NonNull
    public final RecyclerView dialogFilterList;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RelativeLayout frameLayout1;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar itemVideoSeek;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final SurfaceView surfaceView;
    /**
     * Listener objects are created once and then reused: each rebind only points them at the
     * current model.
     */
    private OnClickListenerImpl mModelOnClickPreviewAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickTopRightAndroidViewViewOnClickListener;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final RelativeLayout mboundView3;
    @Nullable
    private ConfigProcessViewModel mModel;
    /**
     * Bit 0x1 is isInPreviewStep, 0x2 endTime, 0x4 previewProgress, 0x8 isPreviewing, 0x10
     * currentTime, 0x20 the model reference and 0x40 a full invalidate. It starts at -1 so every
     * bit is set until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 8 to 14 are id-located views. Slots 0 to 7 are the tagged views that have bound
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout1, 8);
        sViewsWithIds.put(R.id.frameLayout1, 9);
        sViewsWithIds.put(R.id.surfaceView, 10);
        sViewsWithIds.put(R.id.dialog_dismiss, 11);
        sViewsWithIds.put(R.id.dialog_filter_list, 12);
        sViewsWithIds.put(R.id.linearLayout, 13);
        sViewsWithIds.put(com.torlanex.ibaby.R.id.frameLayout, 14);
    }

    public ActivityConfigProcessBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent,
                                        @NonNull final View root) {
        // The 5 reserves one observable listener slot for each local field id, 0 to 4, handled in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Fills an array of 15 slots, one for each index in the layout, so the casts below depend
        // on these indices matching the layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.activityConfigProcess = (LinearLayout) bindings[0];
        // Views that carry bound expressions have their binding tag cleared once they are mapped.
        // Views found purely by id are left untouched.
        this.activityConfigProcess.setTag(null);
        this.btnPreviewPlay = (ImageView) bindings[4];
        this.btnPreviewPlay.setTag(null);
        this.currentTime = (TextView) bindings[6];
        this.currentTime.setTag(null);
        this.dialogDismiss = (TextView) bindings[11];
        this.dialogFilterList = (RecyclerView) bindings[12];
        this.endTime = (TextView) bindings[7];
        this.endTime.setTag(null);
        this.frameLayout = (FrameLayout) bindings[14];
        this.frameLayout1 = (RelativeLayout) bindings[9];
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.itemVideoSeek = (ProgressBar) bindings[5];
        this.itemVideoSeek.setTag(null);
        this.linearLayout = (LinearLayout) bindings[13];
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.relativeLayout1 = (RelativeLayout) bindings[8];
        this.surfaceView = (SurfaceView) bindings[10];
        this.setRootTag(root);
        // Forces the first executeBindings to read every model value, even though no model has
        // been set yet.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is covered by every read mask used in executeBindings (0x61, 0x62, 0x64, 0x68,
            // 0x70, 0x60), so the next pass refreshes all views.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read and the test happen under the same lock that writers use, so a flag set on
            // another thread is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the model variable. Any other id is reported as not handled by returning false.
        if (3 == variableId) {
            setModel((ConfigProcessViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ConfigProcessViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Marks only the model bit. Because 0x20 is in every read mask, all values are re-read
            // from the new model, or reset to defaults if it is null.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that property 3 (the model) changed, before the views
        // are refreshed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public ConfigProcessViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The local field id is the slot passed to updateRegistration in executeBindings, so slot
        // 0 is isInPreviewStep through slot 4 is currentTime. Returning true tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeModelIsInPreviewStep((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelEndTime((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModelPreviewProgress((ObservableInt) object, fieldId);
            case 3:
                return onChangeModelIsPreviewing((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeModelCurrentTime((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    // fieldId 0 means the whole observable changed
    private boolean onChangeModelIsInPreviewStep(ObservableBoolean ModelIsInPreviewStep, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as above: a whole-object change to endTime sets bit 0x2 and requests a rebind.
     */
    private boolean onChangeModelEndTime(ObservableField<String> ModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPreviewProgress(ObservableInt ModelPreviewProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsPreviewing(ObservableBoolean ModelIsPreviewing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelCurrentTime(ObservableField<String> ModelCurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A change that arrives while the
        // views are being updated sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIsInPreviewStepViewVISIBLEViewINVISIBLE = 0;
        OnClickListenerImpl modelOnClickPreviewAndroidViewViewOnClickListener = null;
        String modelEndTime = null;
        int modelPreviewProgress = 0;
        String modelCurrentTimeJavaLangString = null;
        boolean modelIsInPreviewStep = false;
        boolean modelIsPreviewing = false;
        ObservableBoolean modelIsInPreviewStep1 = null;
        ObservableInt modelPreviewProgress1 = null;
        ObservableBoolean modelIsPreviewing1 = null;
        OnClickListenerImpl1 modelOnClickTopRightAndroidViewViewOnClickListener = null;
        ConfigProcessViewModel model = mModel;
        ObservableField<String> modelCurrentTime1 = null;
        ObservableField<String> modelEndTime1 = null;
        android.graphics.drawable.Drawable modelIsPreviewingImageViewAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableSvPalyTransparentBtnPreviewPlayAndroidDrawableSvPlayBig1 = null;


        // 0x7f covers all seven state bits. If none are set, nothing is read from the model.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is isInPreviewStep (0x1), model (0x20) and invalidate (0x40). For example, a
            // currentTime-only change (0x10) skips this block.
            if ((dirtyFlags & 0x61L) != 0) {


                {
                    // read model.isInPreviewStep
                    if (model != null) {
                        modelIsInPreviewStep1 = model.isInPreviewStep;
                    }
                    // Re-registers slot 0 on whatever observable the current model holds. The
                    // listener therefore follows the model when it is swapped.
                    updateRegistration(0, modelIsInPreviewStep1);


                    // With no model or no observable, modelIsInPreviewStep stays false, which
                    // gives View.VISIBLE below.
                    if (modelIsInPreviewStep1 != null) {
                        // read model.isInPreviewStep.get()
                        modelIsInPreviewStep = modelIsInPreviewStep1.get();
                    }
                    if ((dirtyFlags & 0x61L) != 0) {
                        if (modelIsInPreviewStep) {
                            dirtyFlags |= 0x100L;
                        } else {
                            dirtyFlags |= 0x80L;
                        }
                    }


                    // read model.isInPreviewStep ? View.INVISIBLE : View.VISIBLE
                    modelIsInPreviewStepViewVISIBLEViewINVISIBLE = ((modelIsInPreviewStep) ? (View.INVISIBLE) : (View.VISIBLE));
                }
            }

            // Listeners are only wired when the model is non-null. Otherwise both locals stay
            // null, and the click handlers are cleared further down.
            if ((dirtyFlags & 0x60L) != 0 && model != null) {


                {
                    // read model::onClickPreview
                    if (mModelOnClickPreviewAndroidViewViewOnClickListener == null) {
                        mModelOnClickPreviewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue stores the model and returns the same reused listener instance.
                    modelOnClickPreviewAndroidViewViewOnClickListener =

                            mModelOnClickPreviewAndroidViewViewOnClickListener.setValue(model);
                }
                {
                    // read model::onClickTopRight
                    if (mModelOnClickTopRightAndroidViewViewOnClickListener == null) {
                        mModelOnClickTopRightAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    modelOnClickTopRightAndroidViewViewOnClickListener =

                            mModelOnClickTopRightAndroidViewViewOnClickListener.setValue(model);
                }
            }
            // 0x62 is endTime plus model and invalidate. For example, when only endTime changes
            // (0x2), this block and the endTime setText run, and the other views are left alone.
            if ((dirtyFlags & 0x62L) != 0) {

                // read model.endTime
                if (model != null) {
                    modelEndTime1 = model.endTime;
                }
                // Slot 1 must match the case in onFieldChange that sets 0x2.
                updateRegistration(1, modelEndTime1);


                if (modelEndTime1 != null) {
                    // read model.endTime.get()
                    modelEndTime = modelEndTime1.get();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {

                // read model.previewProgress
                if (model != null) {
                    modelPreviewProgress1 = model.previewProgress;
                }
                updateRegistration(2, modelPreviewProgress1);


                if (modelPreviewProgress1 != null) {
                    // read model.previewProgress.get()
                    modelPreviewProgress = modelPreviewProgress1.get();
                }
            }

            // A true isPreviewing selects the sv_paly_transparent drawable and false selects
            // sv_play_big. Both are loaded against btnPreviewPlay's context.
            if ((dirtyFlags & 0x68L) != 0) {

                // read model.isPreviewing
                if (model != null) {
                    modelIsPreviewing1 = model.isPreviewing;
                }
                updateRegistration(3, modelIsPreviewing1);


                if (modelIsPreviewing1 != null) {
                    // read model.isPreviewing.get()
                    modelIsPreviewing = modelIsPreviewing1.get();
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (modelIsPreviewing) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read model.isPreviewing ? @drawable/sv_paly_transparent : @drawable/sv_play_big
                modelIsPreviewingImageViewAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableSvPalyTransparentBtnPreviewPlayAndroidDrawableSvPlayBig1 = ((modelIsPreviewing) ?
                        (getDrawableFromResource(btnPreviewPlay, R.drawable.sv_paly_transparent)) : (getDrawableFromResource(btnPreviewPlay, R.drawable.sv_play_big)));
            }

            if ((dirtyFlags & 0x70L) != 0) {

                // read model.currentTime
                if (model != null) {
                    modelCurrentTime1 = model.currentTime;
                }
                // Slot 4 listens to currentTime. A change there sets 0x10, which re-enters only
                // this read and the matching setText.
                updateRegistration(4, modelCurrentTime1);


                if (modelCurrentTime1 != null) {
                    // read model.currentTime.get()
                    modelCurrentTimeJavaLangString = modelCurrentTime1.get();
                }
            }
        }
        // The view updates use the same masks as the reads. A view is only touched when the value
        // feeding it was just recomputed.
        if ((dirtyFlags & 0x68L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.btnPreviewPlay, modelIsPreviewingImageViewAndroidGraphicsDrawableDrawableBtnPreviewPlayAndroidDrawableSvPalyTransparentBtnPreviewPlayAndroidDrawableSvPlayBig1);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.currentTime, modelCurrentTimeJavaLangString);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.endTime, modelEndTime);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The overlay image is INVISIBLE during the preview step and VISIBLE otherwise.
            this.imageView.setVisibility(modelIsInPreviewStepViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.itemVideoSeek.setProgress(modelPreviewProgress);
        }
        // When the model is null, both listeners are null here, which removes the click handlers.
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView1.setOnClickListener(modelOnClickTopRightAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(modelOnClickPreviewAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component. DataBindingUtil decides whether to attach to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityConfigProcessBinding>inflate(inflater, com.torlanex.ibaby.R.layout.activity_config_process, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConfigProcessBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root tag through bind.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_config_process, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityConfigProcessBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConfigProcessBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, for example one from a different
        // layout, fails fast instead of being cast to the wrong views.
        if (!"layout/activity_config_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfigProcessBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to the model's onClickPreview. It is only installed when setValue was given
     * a non-null model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ConfigProcessViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            value.onClickPreview(arg0);
        }

        public OnClickListenerImpl setValue(ConfigProcessViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener to clear the handler.
            return value == null ? null : this;
        }
    }

    /**
     * Forwards clicks to the model's onClickTopRight, which is wired to mboundView1.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ConfigProcessViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            value.onClickTopRight(arg0);
        }

        public OnClickListenerImpl1 setValue(ConfigProcessViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
