/*
 * Keeps the guest streaming screen in step with a GuestStreamViewModel. Five observable properties
 * of the model (conversation time, waiting, room-name first character, time showing and calling)
 * drive the text and visibility of the layout's views. Each observable is registered under local
 * field id 0 to 4, and a change on it reaches onFieldChange, which sets the matching dirty bit
 * (0x1 to 0x10). setModel raises 0x20 and invalidateAll raises 0x40. executeBindings reads and
 * clears the mask under the binding's lock, recomputes only the groups whose bits are set,
 * re-registers their observables, and pushes the new values to the views; the static inflate and
 * bind methods create the binding.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.GuestStreamViewModel;
import com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView;

public class ActivityGuestStreamingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no bound expression sit in slots 12 to 16. Slots 0 to 11 hold the
        // root and the views whose properties are bound, and the constructor's casts must match
        // these slot numbers.
        sViewsWithIds.put(R.id.local_preview, 12);
        sViewsWithIds.put(R.id.remote_preview, 13);
        sViewsWithIds.put(R.id.remote_preview1, 14);
        sViewsWithIds.put(R.id.view3, 15);
        sViewsWithIds.put(R.id.textView1, 16);
    }
    // views
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final SurfaceView localPreview;
    /**
     * Bound views that have no id are kept private under slot-numbered names, and the model drives
     * their visibility.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final Button mboundView10;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final FrameLayout mboundView4;
    @NonNull
    private final RelativeLayout mboundView7;
    @NonNull
    private final Button mboundView9;
    @NonNull
    public final BDCloudVideoView remotePreview;
    @NonNull
    public final BDCloudVideoView remotePreview1;
    @NonNull
    public final TextView textHostName;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final View view3;
    // variables
    @Nullable
    private GuestStreamViewModel mModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    // General Methods
    public ActivityGuestStreamingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable fields tracked, matching local field ids 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        // 17 slots in all: 0 to 11 for the bound views and 12 to 16 for the id-mapped views above.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.constraintLayout = (ConstraintLayout) bindings[5];
        // Each bound view has its tag cleared once it has been mapped.
        this.constraintLayout.setTag(null);
        this.localPreview = (SurfaceView) bindings[12];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        this.remotePreview = (BDCloudVideoView) bindings[13];
        this.remotePreview1 = (BDCloudVideoView) bindings[14];
        this.textHostName = (TextView) bindings[8];
        this.textHostName.setTag(null);
        this.textView1 = (TextView) bindings[16];
        this.textView10 = (TextView) bindings[11];
        this.textView10.setTag(null);
        this.textView13 = (TextView) bindings[2];
        this.textView13.setTag(null);
        this.textView18 = (TextView) bindings[6];
        this.textView18.setTag(null);
        this.view3 = (View) bindings[15];
        setRootTag(root);
        // Makes the first executeBindings recompute every group, even before a model is assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every group mask that executeBindings tests (0x61, 0x62, 0x64,
                // 0x68 and 0x70), so invalidating refreshes all five groups.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3, the model, is accepted. Any other id returns false and has no effect.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((GuestStreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises 0x20, which, like 0x40, is in every group mask. A new model therefore re-reads and
     * re-registers all five observables on the next pass.
     */
    public void setModel(@Nullable GuestStreamViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public GuestStreamViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration, and each
        // cast relies on that slot holding the observable registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMConversationTime((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelWaiting((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelMRoomNameFirstChar((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelTimeShowing((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelCalling((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the observable as a whole changed, and only then is bit 0x1 raised and true
     * returned, which asks for a rebind. Any other fieldId is ignored and returns false.
     */
    private boolean onChangeModelMConversationTime(ObservableField<String> ModelMConversationTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above, with bit 0x2 for waiting.
     */
    private boolean onChangeModelWaiting(ObservableBoolean ModelWaiting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, with bit 0x4 for the room-name first character.
     */
    private boolean onChangeModelMRoomNameFirstChar(ObservableField<String> ModelMRoomNameFirstChar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, with bit 0x8 for time showing.
     */
    private boolean onChangeModelTimeShowing(ObservableBoolean ModelTimeShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, with bit 0x10 for calling.
     */
    private boolean onChangeModelCalling(ObservableBoolean ModelCalling, int fieldId) {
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
        // Reads and clears the mask under the lock, so flags raised during this pass wait for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These locals start as null, false or 0. A group that is not recomputed leaves its values
        // unused, because the view updates below check the same masks.
        int modelWaitingViewVISIBLEViewINVISIBLE = 0;
        java.lang.String modelCallingGuestTintString = null;
        java.lang.String modelMRoomNameFirstChar = null;
        // Read once, so the whole pass works from a single model reference.
        GuestStreamViewModel model = mModel;
        java.lang.String modelMConversationTime = null;
        boolean modelCalling = false;
        boolean modelWaiting = false;
        android.databinding.ObservableBoolean modelWaitingModel = null;
        android.databinding.ObservableField<java.lang.String> modelMRoomNameFirstCharModel = null;
        int modelTimeShowingViewVISIBLEViewINVISIBLE = 0;
        android.databinding.ObservableBoolean modelTimeShowingModel = null;
        boolean modelTimeShowing = false;
        int modelCallingViewINVISIBLEViewVISIBLE = 0;
        android.databinding.ObservableField<java.lang.String> modelMConversationTimeModel = null;
        android.databinding.ObservableBoolean modelCallingModel = null;

        // 0x7f covers flags 0 to 6, so any pending change enters this block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Conversation-time group. It runs on its own flag 0x1, on a new model (0x20) or on
            // invalidate-all (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.mConversationTime
                        modelMConversationTimeModel = model.mConversationTime;
                    }
                    // updateRegistration moves slot 0's listener onto the current observable, or
                    // drops it when the model or the field is null. A field of a replaced model
                    // then no longer marks this binding dirty.
                    updateRegistration(0, modelMConversationTimeModel);


                    // When the observable is null, the text stays null.
                    if (modelMConversationTimeModel != null) {
                        // read model.mConversationTime.get()
                        modelMConversationTime = modelMConversationTimeModel.get();
                    }
            }
            // Waiting group. True gives VISIBLE. False, or a missing model or field, gives
            // INVISIBLE, because modelWaiting defaults to false.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.waiting
                        modelWaitingModel = model.waiting;
                    }
                    updateRegistration(1, modelWaitingModel);


                    if (modelWaitingModel != null) {
                        // read model.waiting.get()
                        modelWaiting = modelWaitingModel.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(modelWaiting) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (model.waiting.get()) ? (View.VISIBLE) : (View.INVISIBLE)
                    modelWaitingViewVISIBLEViewINVISIBLE = ((modelWaiting) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Room-name group. The one string read here later fills both textHostName and
            // textView18.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.mRoomNameFirstChar
                        modelMRoomNameFirstCharModel = model.mRoomNameFirstChar;
                    }
                    updateRegistration(2, modelMRoomNameFirstCharModel);


                    if (modelMRoomNameFirstCharModel != null) {
                        // read model.mRoomNameFirstChar.get()
                        modelMRoomNameFirstChar = modelMRoomNameFirstCharModel.get();
                    }
            }
            // Time-showing group. timeShowing true gives VISIBLE for the three views it controls,
            // and false or null gives INVISIBLE.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.timeShowing
                        modelTimeShowingModel = model.timeShowing;
                    }
                    updateRegistration(3, modelTimeShowingModel);


                    if (modelTimeShowingModel != null) {
                        // read model.timeShowing.get()
                        modelTimeShowing = modelTimeShowingModel.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelTimeShowing) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read (model.timeShowing.get()) ? (View.VISIBLE) : (View.INVISIBLE)
                    modelTimeShowingViewVISIBLEViewINVISIBLE = ((modelTimeShowing) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Calling group, with visibility inverted. Calling true hides mboundView4 and
            // mboundView9 and selects R.string.guest_tint_calling for textView10. False or null
            // shows them and selects R.string.guest_tint, read through textView10's resources.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.calling
                        modelCallingModel = model.calling;
                    }
                    updateRegistration(4, modelCallingModel);


                    if (modelCallingModel != null) {
                        // read model.calling.get()
                        modelCalling = modelCallingModel.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(modelCalling) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }



                    // read model.calling.get() ? R.string.guest_tint_calling : R.string.guest_tint
                    modelCallingGuestTintString = textView10.getResources().getString(((modelCalling) ? (R.string.guest_tint_calling) : (R.string.guest_tint)));
                    // read (model.calling.get()) ? (View.INVISIBLE) : (View.VISIBLE)
                    modelCallingViewINVISIBLEViewVISIBLE = ((modelCalling) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // Each view update checks the same mask as the value it uses, so a view is touched only
        // when that value was recomputed in this pass.
        if ((dirtyFlags & 0x68L) != 0) {

            // The constraint layout, mboundView1 and mboundView3 all follow timeShowing together.
            this.constraintLayout.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
            this.mboundView1.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
            this.mboundView3.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // mboundView4 and mboundView9 share the calling visibility, and textView10 receives
            // the chosen tint string.
            this.mboundView4.setVisibility(modelCallingViewINVISIBLEViewVISIBLE);
            this.mboundView9.setVisibility(modelCallingViewINVISIBLEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, modelCallingGuestTintString);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Both views show the same first-character string, and a null value is passed through
            // unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textHostName, modelMRoomNameFirstChar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, modelMRoomNameFirstChar);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Shows the conversation time string as read from the model, without reformatting it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, modelMConversationTime);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // mboundView10 and mboundView7 follow waiting. INVISIBLE rather than GONE keeps their
            // layout space while they are hidden.
            this.mboundView10.setVisibility(modelWaitingViewVISIBLEViewINVISIBLE);
            this.mboundView7.setVisibility(modelWaitingViewVISIBLEViewINVISIBLE);
        }
    }
    @NonNull
    public static ActivityGuestStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGuestStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot to DataBindingUtil, which inflates the layout and creates
        // this binding for it.
        return android.databinding.DataBindingUtil.<ActivityGuestStreamingBinding>inflate(inflater, com.torlanex.ibaby.R.layout.activity_guest_streaming, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGuestStreamingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGuestStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_guest_streaming, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGuestStreamingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGuestStreamingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including an untagged view, is rejected
        // with RuntimeException.
        if (!"layout/activity_guest_streaming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGuestStreamingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.mConversationTime
        flag 1 (0x2L): model.waiting
        flag 2 (0x4L): model.mRoomNameFirstChar
        flag 3 (0x8L): model.timeShowing
        flag 4 (0x10L): model.calling
        flag 5 (0x20L): model
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
