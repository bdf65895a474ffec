/*
 * Binds a streaming screen's views to a StreamViewModel. Three ObservableBoolean fields of the
 * model control whether the preview panels and the call-control panel are visible, and two model
 * methods become the close buttons' click listeners. A change to the model or to one of those
 * observables only sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads
 * and clears those bits and updates only the views whose masks match. Two included layouts, call
 * control and incoming call, get the same model and are invalidated, rebound and given the
 * lifecycle owner along with this binding; instances come from the static inflate and bind
 * methods, which check the root's layout tag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;
import com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView;

public class ActivityStreamingBinding extends ViewDataBinding  {

    /**
     * Places the two included layouts in the root (slot 0): call control fills binding slot 5 and
     * incoming call fills slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the ids of views that have no binding expression to their slots 7 to 14 in the array
     * built by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final SurfaceView localPreview;
    @NonNull
    public final BDCloudVideoView remotePreview1;
    @NonNull
    public final BDCloudVideoView remotePreview2;
    @NonNull
    public final TextView textGuestName;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @Nullable
    public final LayoutComingCallBinding callPanel;
    @Nullable
    private final LayoutCallControlBinding mboundView0;
    // variables.
    @Nullable
    private StreamViewModel mModel;
    // listeners
    private OnClickListenerImpl mModelOnClickClosePreview1AndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickClosePreview2AndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 preview2Playing changed, 0x2 callPanel changed, 0x4 timeShowing changed, 0x8
     * preview1Playing changed, 0x10 model replaced, 0x20 full invalidation. It starts with every
     * bit set, and the constructor's invalidateAll then replaces that with 0x20. Reads and writes
     * are guarded by this binding's monitor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView01;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final ConstraintLayout mboundView3;
    @NonNull
    private final Button mboundView4;

    public ActivityStreamingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local observable slots, matching the ids 0 to 3 that
        // onFieldChange handles.
        super(bindingComponent, root, 4);
        // 15 is the slot count; each slot's index comes from sIncludes, sViewsWithIds or the
        // binding tags in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        callPanel = (com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding) bindings[6];
        // Registers the included binding as a child so it is rebound together with this one.
        setContainedBinding(this.callPanel);

        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        // Clears the binding tag that mapBindings used to locate this view; the other setTag(null)
        // calls do the same for their views.
        this.constraintLayout.setTag(null);
        this.localPreview = (android.view.SurfaceView) bindings[7];
        this.mboundView0 = (com.baidu.cloud.mediaproc.sample.databinding.LayoutCallControlBinding) bindings[5];
        setContainedBinding(this.mboundView0);

        this.mboundView01 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.remotePreview1 = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[8];
        this.remotePreview2 = (com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView) bindings[11];
        this.textGuestName = (android.widget.TextView) bindings[13];
        this.textView10 = (android.widget.TextView) bindings[14];
        this.textView18 = (android.widget.TextView) bindings[10];
        this.view2 = (android.view.View) bindings[12];
        this.view3 = (android.view.View) bindings[9];
        setRootTag(root);
        // Schedules the first full pass so every view starts in the state the model gives it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone matches every mask in
                // executeBindings and makes any pending partial bits redundant.
                mDirtyFlags = 0x20L;
        }
        // Included bindings keep their own flags, so each must be invalidated separately.
        mboundView0.invalidateAll();
        callPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (callPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the model; any other id returns false, so the caller knows this binding
        // did not take it.
        if (3 == variableId) {
            setModel((com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel Model) {
        // The reference is stored outside the lock; it is the 0x10 bit that makes executeBindings
        // pick it up.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners of this binding that variable id 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public StreamViewModel getModel() {
        return mModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        callPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPreview2Playing((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCallPanel((com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding) object, fieldId);
            case 2 :
                return onChangeModelTimeShowing((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelPreview1Playing((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPreview2Playing(android.databinding.ObservableBoolean ModelPreview2Playing, int fieldId) {
        // Only field id 0 is handled, which is what ObservableBoolean reports when its value is
        // set; any other id leaves the flags unchanged, and the three handlers below follow the
        // same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCallPanel(com.baidu.cloud.mediaproc.sample.databinding.LayoutComingCallBinding CallPanel, int fieldId) {
        // The included binding sets bit 0x2 only for field id 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTimeShowing(android.databinding.ObservableBoolean ModelTimeShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPreview1Playing(android.databinding.ObservableBoolean ModelPreview1Playing, int fieldId) {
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
        long dirtyFlags = 0;
        boolean modelPreview2PlayingGet = false;
        int modelTimeShowingViewVISIBLEViewINVISIBLE = 0;
        com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel model = mModel;
        int modelPreview2PlayingViewVISIBLEViewINVISIBLE = 0;
        boolean modelTimeShowingGet = false;
        boolean modelPreview1PlayingGet = false;
        android.databinding.ObservableBoolean modelPreview1Playing = null;
        android.databinding.ObservableBoolean modelPreview2Playing = null;
        android.databinding.ObservableBoolean modelTimeShowing = null;
        com.baidu.cloud.mediaproc.sample.databinding.ActivityStreamingBinding.OnClickListenerImpl modelOnClickClosePreview1AndroidViewViewOnClickListener = null;
        com.baidu.cloud.mediaproc.sample.databinding.ActivityStreamingBinding.OnClickListenerImpl1 modelOnClickClosePreview2AndroidViewViewOnClickListener = null;
        int modelPreview1PlayingViewVISIBLEViewINVISIBLE = 0;

        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized(this) {
            // Read dirty flags.
            dirtyFlags = mDirtyFlags;
            // Reset dirty flags.
            mDirtyFlags = 0;
        }

        // 0x3d combines 0x1, 0x4, 0x8, 0x10 and 0x20, every case that needs the model read; a
        // change reported only by callPanel (0x2) skips this block.
        if ((dirtyFlags & 0x3dL) != 0) {

            // 0x31 matches a preview2Playing change, a model replacement or a full invalidation.
            if ((dirtyFlags & 0x31L) != 0) {
                if (model != null) {
                    // read model.preview2Playing
                    modelPreview2Playing = model.preview2Playing;
                }
                // Points slot 0 at the current observable, so that after a model swap, changes are
                // observed on the new model's field.
                updateRegistration(0, modelPreview2Playing);

                if(modelPreview2Playing != null) {
                    // read model.preview2Playing.get()
                    modelPreview2PlayingGet = modelPreview2Playing.get();
                }
                if(modelPreview2PlayingGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }

                // With a null model or observable the value stays false, so the panel becomes
                // INVISIBLE rather than GONE and keeps its layout space.
                modelPreview2PlayingViewVISIBLEViewINVISIBLE = ((modelPreview2PlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The listeners depend only on the model reference, so they are rebuilt only when the
            // model is replaced or everything is invalidated; with a null model both stay null.
            if ((dirtyFlags & 0x30L) != 0 && model != null) {
                // read model.onClickClosePreview1(android.view.View)
                modelOnClickClosePreview1AndroidViewViewOnClickListener = (((mModelOnClickClosePreview1AndroidViewViewOnClickListener == null) ? (mModelOnClickClosePreview1AndroidViewViewOnClickListener = new com.baidu.cloud.mediaproc.sample.databinding.ActivityStreamingBinding.OnClickListenerImpl()) : mModelOnClickClosePreview1AndroidViewViewOnClickListener).setValue(model));
                // read model.onClickClosePreview2(android.view.View)
                modelOnClickClosePreview2AndroidViewViewOnClickListener = (((mModelOnClickClosePreview2AndroidViewViewOnClickListener == null) ? (mModelOnClickClosePreview2AndroidViewViewOnClickListener = new com.baidu.cloud.mediaproc.sample.databinding.ActivityStreamingBinding.OnClickListenerImpl1()) : mModelOnClickClosePreview2AndroidViewViewOnClickListener).setValue(model));
            }
            // 0x34 matches a timeShowing change, a model replacement or a full invalidation.
            if ((dirtyFlags & 0x34L) != 0) {
                if (model != null) {
                    // read model.timeShowing
                    modelTimeShowing = model.timeShowing;
                }
                updateRegistration(2, modelTimeShowing);

                if(modelTimeShowing != null) {
                    // read model.timeShowing.get()
                    modelTimeShowingGet = modelTimeShowing.get();
                }

                modelTimeShowingViewVISIBLEViewINVISIBLE = ((modelTimeShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                if(modelTimeShowingGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // 0x38 matches a preview1Playing change, a model replacement or a full invalidation.
            // Example: preview1Playing.set(true) sets only 0x8, so 0x31 and 0x34 miss and only
            // constraintLayout is updated, to VISIBLE.
            if ((dirtyFlags & 0x38L) != 0) {
                if (model != null) {
                    // read model.preview1Playing
                    modelPreview1Playing = model.preview1Playing;
                }
                updateRegistration(3, modelPreview1Playing);

                if(modelPreview1Playing != null) {
                    // read model.preview1Playing.get()
                    modelPreview1PlayingGet = modelPreview1Playing.get();
                }
                if(modelPreview1PlayingGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                modelPreview1PlayingViewVISIBLEViewINVISIBLE = ((modelPreview1PlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Only a new model or a full invalidation passes the model to the included layouts and
        // reattaches the button listeners; with a null model the buttons end up with no listener.
        if ((dirtyFlags & 0x30L) != 0) {
            this.callPanel.setModel(model);
            this.mboundView0.setModel(model);
            this.mboundView2.setOnClickListener(modelOnClickClosePreview1AndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(modelOnClickClosePreview2AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.constraintLayout.setVisibility(modelPreview1PlayingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The included call-control layout is shown or hidden as a whole through its root
            // view.
            this.mboundView0.getRoot().setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView3.setVisibility(modelPreview2PlayingViewVISIBLEViewINVISIBLE);
        }
        // Runs the included bindings' pending work even when this binding had no dirty bits of its
        // own.
        executeBindingsOn(mboundView0);
        executeBindingsOn(callPanel);
    }
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding; attachToRoot decides
        // whether the view is added to root.
        return (ActivityStreamingBinding)DataBindingUtil.<ActivityStreamingBinding>inflate(inflater, com.torlanex.ibaby.R.layout.activity_streaming, root, attachToRoot, bindingComponent);
    }
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the returned root is not attached
        // anywhere.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_streaming, null, false), bindingComponent);
    }
    public static ActivityStreamingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityStreamingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag; any other view throws a RuntimeException
        // that includes the tag it found.
        if (!"layout/activity_streaming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStreamingBinding(bindingComponent, view);
    }

    /**
     * Wraps the model as a click listener that forwards to onClickClosePreview1; one instance is
     * cached in a field and reused across rebinds.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            // Returns null for a null model, so the button gets no listener rather than one whose
            // onClick would call a method on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickClosePreview1(view); 
        }
    }
    /**
     * Same as OnClickListenerImpl, but forwards clicks to onClickClosePreview2.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value;
        public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickClosePreview2(view); 
        }
    }
    static {
        // 15 slots, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"layout_call_control", "layout_coming_call"},
            new int[] {5, 6},
            new int[] {com.baidu.cloud.mediaproc.sample.R.layout.layout_call_control,
                com.baidu.cloud.mediaproc.sample.R.layout.layout_coming_call});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.local_preview, 7);
        sViewsWithIds.put(R.id.remote_preview1, 8);
        sViewsWithIds.put(R.id.view3, 9);
        sViewsWithIds.put(R.id.textView18, 10);
        sViewsWithIds.put(R.id.remote_preview2, 11);
        sViewsWithIds.put(R.id.view2, 12);
        sViewsWithIds.put(com.torlanex.ibaby.R.id.text_guest_name, 13);
        sViewsWithIds.put(R.id.textView10, 14);
    }
}
