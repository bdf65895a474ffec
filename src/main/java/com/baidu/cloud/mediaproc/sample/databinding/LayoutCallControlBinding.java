/*
 * Binds the call-control layout to a StreamViewModel. textView13 shows the model's conversation
 * time, and the button in slot 2 ends the call through the model's onClickEndCall and is visible
 * only while timeShowing is true. setModel and changes to the two observables set bits in
 * mDirtyFlags and request a rebind: 1 for mConversationTime, 2 for timeShowing, 4 for a new model
 * and 8 for a full invalidation. executeBindings then reads and clears the bits and writes only
 * the views whose masks match.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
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
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.lss.viewmodel.StreamViewModel;

public class LayoutCallControlBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private StreamViewModel mModel;
    private LayoutCallControlBinding.OnClickListenerImpl mModelOnClickEndCallAndroidViewViewOnClickListener;
    @NonNull
    private final Button mboundView2;
    @NonNull
    public final TextView textView13;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // There are no included layouts and no id-only views, so mapBindings returns just the
        // three bound views, in slots 0 to 2.
        sViewsWithIds = null;
    }

    public LayoutCallControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves listener slots 0 for mConversationTime and 1 for timeShowing.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (Button) bindings[2];
        mboundView2.setTag(null);
        textView13 = (TextView) bindings[1];
        textView13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutCallControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCallControlBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws, so the constructor's casts always meet this
        // layout.
        if ("layout/layout_call_control_0".equals(view.getTag())) {
            return new LayoutCallControlBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_call_control, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCallControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutCallControlBinding) DataBindingUtil.inflate(inflater, R.layout.layout_call_control, parent, attachToParent, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone matches every mask tested in executeBindings (0xc, 0xd, 0xe and 0xf), so
            // all three view updates run.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setModel((StreamViewModel) variable);
        } else {
            variableSet = false;
        }
        return  variableSet;
    }

    public void setModel(@Nullable StreamViewModel model) {
        // Bit 4 makes the next pass rebuild the end-call listener and reread both observables. A
        // null model gives null time text, an INVISIBLE button and no click listener.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public StreamViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; an unknown slot
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMConversationTime((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelTimeShowing((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelMConversationTime(ObservableField<String> Model_mConversationTime, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 1; true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTimeShowing(ObservableBoolean Model_timeShowing, int fieldId) {
        // Same rule as onChangeModelMConversationTime, but it sets bit 2 for the button's
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change during the view updates sets a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> modelMConversationTime = null;
        boolean modelTimeShowingGet = false;
        int modelTimeShowingViewVISIBLEViewINVISIBLE = 0;
        LayoutCallControlBinding.OnClickListenerImpl StreamViewModelOnClickEndCall = null;
        StreamViewModel model = mModel;
        String modelMConversationTimeGet = null;
        android.databinding.ObservableBoolean modelTimeShowing = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xc is bits 4 and 8, because the listener depends only on the model. Its object
                // is created once and reused, and it stays null while there is no model.
                if ((dirtyFlags & 0xcL) != 0) {
                        if (model != null) {
                            // read model::onClickEndCall
                            StreamViewModelOnClickEndCall = (((mModelOnClickEndCallAndroidViewViewOnClickListener == null) ? (mModelOnClickEndCallAndroidViewViewOnClickListener = new LayoutCallControlBinding.OnClickListenerImpl()) : mModelOnClickEndCallAndroidViewViewOnClickListener).setValue(model));
                        }
                }
                // 0xd is bits 1, 4 and 8. For example, setting mConversationTime marks only bit 1,
                // so the flags are 1, this block and the text update run, and the button is left
                // alone.
                if ((dirtyFlags & 0xdL) != 0) {


                        if (model != null) {
                            // read model.mConversationTime
                            modelMConversationTime = model.mConversationTime;
                        }
                    // Points slot 0 at the current model's observable so its later changes reach
                    // onChangeModelMConversationTime.
                    updateRegistration(0, modelMConversationTime);


                        if (modelMConversationTime != null) {
                            // read model.mConversationTime.get()
                            modelMConversationTimeGet = modelMConversationTime.get();
                        }
                }
                // 0xe is bits 2, 4 and 8; without a model, timeShowing reads as false.
                if ((dirtyFlags & 0xeL) != 0) {


                        if (model != null) {
                            // read model.timeShowing
                            modelTimeShowing = model.timeShowing;
                        }
                    updateRegistration(1, modelTimeShowing);


                        if (modelTimeShowing != null) {
                            // read model.timeShowing.get()
                            modelTimeShowingGet = modelTimeShowing.get();
                        }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(modelTimeShowingGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                        // A false value makes the button INVISIBLE, which hides it but keeps its
                        // space in the layout.
                        if(modelTimeShowingGet) {
                            modelTimeShowingViewVISIBLEViewINVISIBLE = View.VISIBLE;
                        } else {
                            modelTimeShowingViewVISIBLEViewINVISIBLE = View.INVISIBLE;
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // The listener here and the visibility below both go to mboundView2, the one end-call
            // button.
            this.mboundView2.setOnClickListener(StreamViewModelOnClickEndCall);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView2.setVisibility(modelTimeShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null time string clears textView13.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, modelMConversationTimeGet);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StreamViewModel value;
        public OnClickListenerImpl setValue(StreamViewModel value) {
            this.value = value;
            // Returns null for a null model, so the button ends up with no listener at all.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {


            // Forwards the clicked view to the model's onClickEndCall.
            value.onClickEndCall(arg0);
        }
    }
}
