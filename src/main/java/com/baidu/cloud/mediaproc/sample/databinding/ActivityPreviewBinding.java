/*
 * Connects the preview screen's views to a PreviewViewModel, keeping two progress bars, two text
 * views, an image's visibility and five click listeners in step with the model. setModel or
 * setVariable stores the model and sets its dirty bit, while changes in the five observed fields
 * arrive through onFieldChange and set one bit each in mDirtyFlags. executeBindings takes and
 * clears those bits under the lock, reads only the values whose bit, the model bit or the
 * full-rebind bit is set, re-registers observers on what it read, and then writes to the views.
 * Two reusable listener objects forward clicks to the model's methods.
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
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel;

public class ActivityPreviewBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 18 are views used only as references; slots 0 to 10 are mapped without an
        // entry here and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.constraintLayout, 11);
        sViewsWithIds.put(com.torlanex.ibaby.R.id.frameLayout, 12);
        sViewsWithIds.put(R.id.surfaceView, 13);
        sViewsWithIds.put(R.id.guideLine, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
        sViewsWithIds.put(R.id.view1, 17);
        sViewsWithIds.put(R.id.frameLayout4, 18);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout activityConfigProcess;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.RadioButton dialogTimeRb1;
    @NonNull
    public final android.widget.RadioButton dialogTimeRb2;
    @NonNull
    public final android.widget.RadioButton dialogTimeRb3;
    @NonNull
    public final android.widget.RadioButton dialogTimeRb4;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayout4;
    @NonNull
    public final android.support.constraint.Guideline guideLine;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.LinearLayout topRightLayout;
    @NonNull
    private final android.widget.ProgressBar previewProgressBar;
    @NonNull
    private final android.widget.TextView startTimeView;
    @NonNull
    private final android.widget.TextView intervalView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.SurfaceView surfaceView;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.view.View view1;
    @NonNull
    public final android.widget.ProgressBar viewProcessProgress;
    // variables
    @Nullable
    private PreviewViewModel mModel;
    // listeners
    private OnClickListenerImpl mOnClickTopRightListener;
    /**
     * Both listeners are created on first need in executeBindings and reused afterwards; only the
     * model they forward to is replaced.
     */
    private OnClickListenerImpl1 mOnIntervalChoseListener;

    public ActivityPreviewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots this binding can register, matching local field
        // IDs 0 to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        // 19 slots: the root at 0, the views that receive values or listeners at 1 to 10, and the
        // views listed in sViewsWithIds at 11 to 18.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.activityConfigProcess = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags are cleared only on the views in slots 0 to 10; the views at 11 and up keep theirs.
        this.activityConfigProcess.setTag(null);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[11];
        this.dialogTimeRb1 = (android.widget.RadioButton) bindings[7];
        this.dialogTimeRb1.setTag(null);
        this.dialogTimeRb2 = (android.widget.RadioButton) bindings[8];
        this.dialogTimeRb2.setTag(null);
        this.dialogTimeRb3 = (android.widget.RadioButton) bindings[9];
        this.dialogTimeRb3.setTag(null);
        this.dialogTimeRb4 = (android.widget.RadioButton) bindings[10];
        this.dialogTimeRb4.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[12];
        this.frameLayout4 = (android.widget.FrameLayout) bindings[18];
        this.guideLine = (android.support.constraint.Guideline) bindings[14];
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.topRightLayout = (android.widget.LinearLayout) bindings[1];
        this.topRightLayout.setTag(null);
        this.previewProgressBar = (android.widget.ProgressBar) bindings[4];
        this.previewProgressBar.setTag(null);
        this.startTimeView = (android.widget.TextView) bindings[5];
        this.startTimeView.setTag(null);
        this.intervalView = (android.widget.TextView) bindings[6];
        this.intervalView.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[16];
        this.surfaceView = (android.view.SurfaceView) bindings[13];
        this.view = (android.view.View) bindings[15];
        this.view1 = (android.view.View) bindings[17];
        this.viewProcessProgress = (android.widget.ProgressBar) bindings[3];
        this.viewProcessProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 (0x40) appears in every mask in executeBindings, for example 0x40 & 0x61
                // is nonzero, so a full invalidation reruns every block.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by an observed field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 3 is the model; any other ID returns false so the caller learns this binding
        // has no such variable.
        switch (variableId) {
            case 3 :
                setModel((com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable PreviewViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 5 (0x20) is also in every mask (0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so a new
            // model re-reads every field and re-registers observers on its observables.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that variable 3 changed, then schedules the pass that
        // will read the new model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public PreviewViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 previewProgress, 1
        // processProgress, 2 startTimeString, 3 isPreviewStarted, 4 intervalTime. A true result
        // asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPreviewProgress((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelProcessProgress((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelStartTimeString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelIsPreviewStarted((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelIntervalTime((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPreviewProgress(android.databinding.ObservableInt ModelPreviewProgress, int fieldId) {
        // fieldId 0 means the whole observed value changed, as when set is called on the
        // ObservableInt; only then is bit 0 marked.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelProcessProgress(android.databinding.ObservableInt ModelProcessProgress, int fieldId) {
        // Bit 1 alone reruns only the processProgress block and viewProcessProgress update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStartTimeString(android.databinding.ObservableField<java.lang.String> ModelStartTimeString, int fieldId) {
        // Bit 2 alone refreshes only the start-time text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsPreviewStarted(android.databinding.ObservableBoolean ModelIsPreviewStarted, int fieldId) {
        // Bit 3 alone recomputes only the image visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIntervalTime(android.databinding.ObservableInt ModelIntervalTime, int fieldId) {
        // Bit 4 alone reformats only the interval text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together keeps a change that arrives during this pass
            // for the next one instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0, and those defaults are what reach the views when the
        // model or one of its observables is null.
        java.lang.String modelStartTimeStringGet = null;
        android.databinding.ObservableBoolean modelIsPreviewStarted = null;
        boolean modelIsPreviewStartedGet = false;
        android.databinding.ObservableInt modelPreviewProgress = null;
        int modelPreviewProgressGet = 0;
        int modelIsPreviewStartedInt4 = 0;
        com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.PreviewViewModel model = mModel;
        android.databinding.ObservableInt modelIntervalTime = null;
        int modelIntervalTimeGet = 0;
        android.databinding.ObservableInt modelProcessProgress = null;
        java.lang.String intervalViewResourcesGetStringIntervalFormatModelIntervalTimeGet = null;
        android.databinding.ObservableField<java.lang.String> modelStartTimeString = null;
        int modelProcessProgressGet = 0;
        OnClickListenerImpl modelOnClickTopRightListener = null;
        OnClickListenerImpl1 modelOnIntervalChoseListener = null;

        // 0x7f covers bits 0 to 6; if none is set, every read is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs when the model was replaced or on a full rebind; with a null model both
            // listener locals stay null.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (model != null) {
                        // read model::onClickTopRight
                        if (mOnClickTopRightListener == null) {
                            mOnClickTopRightListener = new OnClickListenerImpl();
                        }
                        // setValue stores the model and hands back the same object, so the views
                        // keep one listener instance across model changes.
                        modelOnClickTopRightListener = mOnClickTopRightListener.setValue(model);
                        // read model::onIntervalChose
                        if (mOnIntervalChoseListener == null) {
                            mOnIntervalChoseListener = new OnClickListenerImpl1();
                        }
                        modelOnIntervalChoseListener = mOnIntervalChoseListener.setValue(model);
                    }
            }
            // Runs on bit 0, 5 or 6; for example a previewProgress change gives 0x1, and 0x1 &
            // 0x61 is nonzero while 0x1 & 0x62 is zero, so only this field is re-read.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.previewProgress
                        modelPreviewProgress = model.previewProgress;
                    }
                    // updateRegistration puts this observable in slot 0, replacing the previous
                    // one; a null here drops the old registration so a discarded model's changes
                    // stop marking this binding.
                    updateRegistration(0, modelPreviewProgress);


                    if (modelPreviewProgress != null) {
                        // read model.previewProgress.get()
                        modelPreviewProgressGet = modelPreviewProgress.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.processProgress
                        modelProcessProgress = model.processProgress;
                    }
                    updateRegistration(1, modelProcessProgress);


                    if (modelProcessProgress != null) {
                        // read model.processProgress.get()
                        modelProcessProgressGet = modelProcessProgress.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.startTimeString
                        modelStartTimeString = model.startTimeString;
                    }
                    updateRegistration(2, modelStartTimeString);


                    if (modelStartTimeString != null) {
                        // read model.startTimeString.get()
                        modelStartTimeStringGet = modelStartTimeString.get();
                    }
            }
            // A started preview gives 4 (View.INVISIBLE) and otherwise 0 (View.VISIBLE), so the
            // image hides once preview starts; with no model it stays visible.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.isPreviewStarted
                        modelIsPreviewStarted = model.isPreviewStarted;
                    }
                    updateRegistration(3, modelIsPreviewStarted);


                    if (modelIsPreviewStarted != null) {
                        // read model.isPreviewStarted.get()
                        modelIsPreviewStartedGet = modelIsPreviewStarted.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelIsPreviewStartedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read model.isPreviewStarted.get() ? 4 : 0
                    modelIsPreviewStartedInt4 = ((modelIsPreviewStartedGet) ? (4) : (0));
            }
            // The interval text comes from the intervalFormat string resource with the int filled
            // in; with no model or no intervalTime the value used is 0.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.intervalTime
                        modelIntervalTime = model.intervalTime;
                    }
                    updateRegistration(4, modelIntervalTime);


                    if (modelIntervalTime != null) {
                        // read model.intervalTime.get()
                        modelIntervalTimeGet = modelIntervalTime.get();
                    }
                    // read @string/intervalFormat
                    intervalViewResourcesGetStringIntervalFormatModelIntervalTimeGet = intervalView.getResources().getString(R.string.intervalFormat, modelIntervalTimeGet);
            }
        }
        // Every radio button shares the one interval listener; passing null removes click handling
        // when there is no model.
        if ((dirtyFlags & 0x60L) != 0) {

            this.dialogTimeRb1.setOnClickListener(modelOnIntervalChoseListener);
            this.dialogTimeRb2.setOnClickListener(modelOnIntervalChoseListener);
            this.dialogTimeRb3.setOnClickListener(modelOnIntervalChoseListener);
            this.dialogTimeRb4.setOnClickListener(modelOnIntervalChoseListener);
            this.topRightLayout.setOnClickListener(modelOnClickTopRightListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Receives the 4 or 0 computed from isPreviewStarted.
            this.imageView.setVisibility(modelIsPreviewStartedInt4);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // With no model the bar is set to 0.
            this.previewProgressBar.setProgress(modelPreviewProgressGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // TextViewBindingAdapter.setText only calls setText when the new text differs from the
            // current one, which avoids redundant text updates.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeView, modelStartTimeStringGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.intervalView, intervalViewResourcesGetStringIntervalFormatModelIntervalTimeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Updated only on bit 1, 5 or 6; with no model the bar is set to 0.
            this.viewProcessProgress.setProgress(modelProcessProgressGet);
        }
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding attached to it.
        return (ActivityPreviewBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.activity_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check
        // applies.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_preview, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, fails this check and throws.
        if (!"layout/activity_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PreviewViewModel value;
        /**
         * Returning null for a null model lets executeBindings pass null to setOnClickListener, so
         * the views lose click handling instead of forwarding to nothing.
         */
        public OnClickListenerImpl setValue(PreviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is set on a view, since setValue returns
            // null when given a null model.
            this.value.onClickTopRight(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PreviewViewModel value;
        public OnClickListenerImpl1 setValue(PreviewViewModel value) {
            this.value = value;
            // Same null handling as OnClickListenerImpl.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Every radio button shares this listener, so onIntervalChose receives the clicked
            // view to tell them apart.
            this.value.onIntervalChose(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.previewProgress
        flag 1 (0x2L): model.processProgress
        flag 2 (0x4L): model.startTimeString
        flag 3 (0x8L): model.isPreviewStarted
        flag 4 (0x10L): model.intervalTime
        flag 5 (0x20L): model
        flag 6 (0x40L): null
        flag 7 (0x80L): model.isPreviewStarted.get() ? 4 : 0
        flag 8 (0x100L): model.isPreviewStarted.get() ? 4 : 0
    flag mapping end*/
}
