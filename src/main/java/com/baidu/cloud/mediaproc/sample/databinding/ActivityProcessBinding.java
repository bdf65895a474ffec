/*
 * Binds a processing-screen layout to a ProcessViewModel. The constructor maps the inflated view
 * tree into fields, and setModel and the observable callbacks OR bits into mDirtyFlags.
 * executeBindings, scheduled through requestRebind, then takes and clears those bits and pushes
 * only the affected values into the views. Five model observables are tracked through
 * updateRegistration slots 0 to 4, each feeding one dirty bit, while 0x20 marks a new model and
 * 0x40 a full refresh. Three reusable listener classes forward clicks to the model, and the static
 * inflate and bind methods reject views that lack the expected layout tag.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel;
import com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView;
import com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView;

public class ActivityProcessBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views reached by id rather than by binding tag; each key maps to its slot in the array
   * mapBindings returns, so slots 11 to 14 here match the casts in the constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout1, 11);
    sViewsWithIds.put(R.id.videoView, 12);
    sViewsWithIds.put(com.torlanex.ibaby.R.id.imageView, 13);
    sViewsWithIds.put(com.torlanex.ibaby.R.id.btn_capture, 14);
  }

  @NonNull
  private final Button mboundView10;

  @NonNull
  private final LinearLayout mboundView3;

  @NonNull
  private final TextView mboundView4;

  @NonNull
  private final TextView mboundView5;

  @NonNull
  private final Button mboundView6;

  @NonNull
  private final LinearLayout mboundView7;

  @NonNull
  private final Button mboundView8;

  @NonNull
  private final Button mboundView9;

  @NonNull
  public final ConstraintLayout activityConfigProcess;

  @NonNull
  public final CaptureProgressView btnCapture;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final ImageButton imageButton6;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BDCloudVideoView videoView;

  @NonNull
  public final ProgressBar viewProcessProgress;

  @Nullable
  private ProcessViewModel mModel;

  @Nullable
  private OnClickListenerImpl2 mModelUploadAndroidViewViewOnClickListener;

  @Nullable
  private OnClickListenerImpl1 mModelCancelAndroidViewViewOnClickListener;

  @Nullable
  private OnClickListenerImpl mModelSaveToDirectoryAndroidViewViewOnClickListener;

  /**
   * Bitmask of pending work, always read and written under synchronized(this); bits 0x1 to 0x10
   * are the five observed model fields, 0x20 the model reference and 0x40 a full refresh. It
   * starts at -1, but the constructor's invalidateAll replaces that with 0x40.
   */
  private long mDirtyFlags = -1L;

  public ActivityProcessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 reserves observable slots for local field ids 0 to 4, used by updateRegistration and
    // onFieldChange; mapBindings fills a 15-slot array, slots 0 to 10 from binding tags and 11 to
    // 14 from sViewsWithIds.
    super(bindingComponent, root, 5);
    final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.activityConfigProcess = (ConstraintLayout) bindings[0];
    // Each view found by its binding tag has that tag cleared once it is held in a field; views
    // taken from sViewsWithIds are left alone.
    this.activityConfigProcess.setTag(null);
    this.btnCapture = (CaptureProgressView) bindings[14];
    this.frameLayout1 = (FrameLayout) bindings[11];
    this.imageButton6 = (ImageButton) bindings[1];
    this.imageButton6.setTag(null);
    this.imageView = (ImageView) bindings[13];
    this.mboundView10 = (Button) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView3 = (LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (Button) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (LinearLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (Button) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (Button) bindings[9];
    this.mboundView9.setTag(null);
    this.videoView = (BDCloudVideoView) bindings[12];
    this.viewProcessProgress = (ProgressBar) bindings[2];
    this.viewProcessProgress.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills every view, even before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops other bits, but 0x40 alone passes every mask checked
        // in executeBindings (0x60, 0x61, 0x62, 0x64, 0x68, 0x70 and 0x7f all include it), so all
        // views are recomputed.
        mDirtyFlags = 0x40L;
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
      // Only variable id 3, the same id setModel passes to notifyPropertyChanged, is accepted; any
      // other id returns false and leaves the binding unchanged.
      if (3 == variableId) {
        setModel((ProcessViewModel) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  public void setModel(@Nullable ProcessViewModel Model) {
    // No null check: a null model makes the next pass clear the click handlers, show the
    // not-processing visibilities, zero the progress and disable the save and upload buttons.
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x20 is inside every mask that reads the model, so a new model refreshes all
      // model-derived views and re-registers all five observables.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Nullable
  public ProcessViewModel getModel() {
    return mModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings, so each case number
    // must match its registration; returning true reports that a dirty bit was set and a rebind is
    // needed.
    switch (localFieldId) {
      case 0 :
        return onChangeModelIsProcessing((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeModelProcessProgressTint((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeModelProcessProgress((ObservableInt) object, fieldId);
      case 3 :
        return onChangeModelProcessTint((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeModelIsMediaProcessSuccess((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModelIsProcessing(ObservableBoolean ModelIsProcessing, int fieldId) {
    // Only fieldId 0 is treated as a change of the wrapped value; any other id returns false and
    // requests no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          // Example: a change of isProcessing alone leaves the bits at 0x1, which passes the 0x61
          // check but not 0x60, so only the three visibilities are redone and the click listeners
          // are left in place.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelProcessProgressTint(ObservableField<String> ModelProcessProgressTint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelProcessProgress(ObservableInt ModelProcessProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelProcessTint(ObservableField<String> ModelProcessTint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeModelIsMediaProcessSuccess(ObservableBoolean ModelIsMediaProcessSuccess, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the bits under the lock means a change arriving during this pass sets
      // fresh bits for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    OnClickListenerImpl modelSaveToDirectoryAndroidViewViewOnClickListener = null;
    OnClickListenerImpl1 modelCancelAndroidViewViewOnClickListener = null;
    OnClickListenerImpl2 modelUploadAndroidViewViewOnClickListener = null;
    java.lang.String modelProcessTintGet = null;
    java.lang.String modelProcessProgressTintGet = null;
    boolean modelIsMediaProcessSuccessGet = false;
    int modelProcessProgressGet = 0;
    int modelIsProcessingViewVISIBLEViewINVISIBLE = 0;
    int modelIsProcessingViewINVISIBLEViewVISIBLE = 0;
    // Read once into a local, so the whole pass works on one model reference even if setModel runs
    // meanwhile.
    com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel model = mModel;

    // 0x7f covers bits 0x1 to 0x40; when none is set, nothing is read from the model and the
    // values stay at their defaults.
    if ((dirtyFlags & 0x7fL) != 0) {

      if ((dirtyFlags & 0x60L) != 0) {
        // The listener objects are created once and reused, each setValue re-pointing them at the
        // current model; with a null model the locals stay null, and the setters below then clear
        // the click handlers.
        if (model != null) {
          modelSaveToDirectoryAndroidViewViewOnClickListener = ((mModelSaveToDirectoryAndroidViewViewOnClickListener == null) ? (mModelSaveToDirectoryAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelSaveToDirectoryAndroidViewViewOnClickListener).setValue(model);
          modelCancelAndroidViewViewOnClickListener = ((mModelCancelAndroidViewViewOnClickListener == null) ? (mModelCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelCancelAndroidViewViewOnClickListener).setValue(model);
          modelUploadAndroidViewViewOnClickListener = ((mModelUploadAndroidViewViewOnClickListener == null) ? (mModelUploadAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mModelUploadAndroidViewViewOnClickListener).setValue(model);
        }
      }

      if ((dirtyFlags & 0x61L) != 0) {
        ObservableBoolean modelIsProcessing = null;
        if (model != null) {
          // read model.isProcessing
          modelIsProcessing = model.isProcessing;
        }
        // Points slot 0 at the current observable, or drops the slot when it is null, so a
        // replaced model's observable no longer triggers this binding.
        updateRegistration(0, modelIsProcessing);
        boolean modelIsProcessingGet = false;
        // A missing model or observable reads as false, giving the not-processing layout.
        if (modelIsProcessing != null) {
          modelIsProcessingGet = modelIsProcessing.get();
        }
        if ((dirtyFlags & 0x61L) != 0) {
          if (modelIsProcessingGet) {
              dirtyFlags |= 0x100L;
              dirtyFlags |= 0x400L;
          }
          else {
              dirtyFlags |= 0x80L;
              dirtyFlags |= 0x200L;
          }
        }
        // Example: isProcessing true makes imageButton6 and mboundView7 INVISIBLE and mboundView3
        // VISIBLE; false swaps all three.
        modelIsProcessingViewINVISIBLEViewVISIBLE = modelIsProcessingGet ? View.INVISIBLE : View.VISIBLE;
        modelIsProcessingViewVISIBLEViewINVISIBLE = modelIsProcessingGet ? View.VISIBLE : View.INVISIBLE;
      }

      if ((dirtyFlags & 0x62L) != 0) {
        ObservableField<String> modelProcessProgressTint = null;
        if (model != null) {
          // read model.processProgressTint
          modelProcessProgressTint = model.processProgressTint;
        }
        updateRegistration(1, modelProcessProgressTint);
        if (modelProcessProgressTint != null) {
          modelProcessProgressTintGet = modelProcessProgressTint.get();
        }
      }

      if ((dirtyFlags & 0x64L) != 0) {
        ObservableInt modelProcessProgress = null;
        if (model != null) {
          // read model.processProgress
          modelProcessProgress = model.processProgress;
        }
        updateRegistration(2, modelProcessProgress);
        if (modelProcessProgress != null) {
          // Progress stays 0 when there is no model or observable.
          modelProcessProgressGet = modelProcessProgress.get();
        }
      }

      if ((dirtyFlags & 0x68L) != 0) {
        ObservableField<String> modelProcessTint = null;
        if (model != null) {
          // read model.processTint
          modelProcessTint = model.processTint;
        }
        updateRegistration(3, modelProcessTint);
        if (modelProcessTint != null) {
          modelProcessTintGet = modelProcessTint.get();
        }
      }

      if ((dirtyFlags & 0x70L) != 0) {
        ObservableBoolean modelIsMediaProcessSuccess = null;
        if (model != null) {
          // read model.isMediaProcessSuccess
          modelIsMediaProcessSuccess = model.isMediaProcessSuccess;
        }
        updateRegistration(4, modelIsMediaProcessSuccess);
        if (modelIsMediaProcessSuccess != null) {
          modelIsMediaProcessSuccessGet = modelIsMediaProcessSuccess.get();
        }
        if ((dirtyFlags & 0x70L) != 0) {
          dirtyFlags |= (modelIsMediaProcessSuccessGet) ? 0x1000L : 0x800L;
        }
      }
    }

    if ((dirtyFlags & 0x61L) != 0) {
      this.imageButton6.setVisibility(modelIsProcessingViewINVISIBLEViewVISIBLE);
      this.mboundView3.setVisibility(modelIsProcessingViewVISIBLEViewINVISIBLE);
      this.mboundView7.setVisibility(modelIsProcessingViewINVISIBLEViewVISIBLE);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      // The save and upload buttons are enabled only while isMediaProcessSuccess is true; a null
      // model or observable disables them.
      this.mboundView10.setEnabled(modelIsMediaProcessSuccessGet);
      this.mboundView9.setEnabled(modelIsMediaProcessSuccessGet);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // Null listeners here (no model) remove any earlier click handler from the three buttons.
      this.mboundView10.setOnClickListener(modelSaveToDirectoryAndroidViewViewOnClickListener);
      this.mboundView6.setOnClickListener(modelCancelAndroidViewViewOnClickListener);
      this.mboundView9.setOnClickListener(modelUploadAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView4, modelProcessProgressTintGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      // mboundView5 and mboundView8 both show processTint and are refreshed together by bit 0x8.
      TextViewBindingAdapter.setText(this.mboundView5, modelProcessTintGet);
      TextViewBindingAdapter.setText(this.mboundView8, modelProcessTintGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      this.viewProcessProgress.setProgress(modelProcessProgressGet);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
    private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value;
    /**
     * Returning null for a null model makes the caller pass null to setOnClickListener, clearing
     * the handler rather than installing a listener with no model.
     */
    public OnClickListenerImpl2 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value) {
      this.value = value;
      return this.value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to the model's upload method.
      value.upload(arg0);
    }
  }
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value;
    /**
     * Same null rule as the upload listener; a non-null model gets this instance back.
     */
    public OnClickListenerImpl1 setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value) {
      this.value = value;
      return this.value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to the model's cancel method.
      value.cancel(arg0);
    }
  }
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value;
    /**
     * Same null rule as the other two listeners.
     */
    public OnClickListenerImpl setValue(com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.ProcessViewModel value) {
      this.value = value;
      return this.value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to the model's saveToDirectory method.
      value.saveToDirectory(arg0);
    }
  }
  @NonNull
  public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; DataBindingUtil.inflate finds the binding class for this layout
    // and casts the result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityProcessBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.activity_process, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and then binds directly, so the tag check in bind applies.
    return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_process, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityProcessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root's tag must equal the layout tag string; any other view, including one with no tag,
    // throws a RuntimeException instead of binding.
    if (!"layout/activity_process_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityProcessBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): model.isProcessing
      flag 1 (0x2L): model.processProgressTint
      flag 2 (0x4L): model.processProgress
      flag 3 (0x8L): model.processTint
      flag 4 (0x10L): model.isMediaProcessSuccess
      flag 5 (0x20L): model
      flag 6 (0x40L): null
    flag mapping end*/
}
