/*
 * Binds a video-selection screen's layout to a VideoSelecteViewModel, sending clicks on three
 * views to the model's handlers. The constructor looks up views by slot index through mapBindings,
 * then invalidateAll marks the binding dirty and schedules a rebind. setModel sets its own dirty
 * bit and schedules another rebind. executeBindings takes and clears the dirty bits under the
 * lock, builds or reuses one listener per handler aimed at the current model, and attaches them,
 * or null when there is no model. The static inflate and bind methods create instances, and bind
 * checks the root view's tag first.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoSelecteViewModel;

public class ActivityVideoselecteBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slots in the array mapBindings
     * fills: slots 0–3 hold the tagged views, slots 4–10 these id-only views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.relativeLayout1, 4);
        sViewsWithIds.put(R.id.tv_local, 5);
        sViewsWithIds.put(R.id.leftline, 6);
        sViewsWithIds.put(R.id.tv_drafts, 7);
        sViewsWithIds.put(R.id.rightline, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.viewpager, 10);
    }

    // views
    @NonNull
    public final RelativeLayout activityConfigProcess;
    @NonNull
    public final View leftline;
    @NonNull
    public final View line;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final RelativeLayout relativeDrafts;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLocal;
    @NonNull
    public final View rightline;
    @NonNull
    public final TextView tvDrafts;
    @NonNull
    public final TextView tvLocal;
    @NonNull
    public final ViewPager viewpager;
    // variables
    @Nullable
    private VideoSelecteViewModel mModel;
    // listeners
    private OnClickListenerImpl2 mModelOnClickSelecteDraftsAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelOnClickSelectelocalAndroidViewViewOnClickListener;
    private OnClickListenerImpl mModelOnClickTopRightAndroidViewViewOnClickListener;

    // StateFields
    private long mDirtyFlags = -1;

    public ActivityVideoselecteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 11 is the slot count and matches the indices 0–10 read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.activityConfigProcess = (RelativeLayout) bindings[0];
        this.activityConfigProcess.setTag(null);
        this.leftline = (View) bindings[6];
        this.line = (View) bindings[9];
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.relativeDrafts = (RelativeLayout) bindings[2];
        this.relativeDrafts.setTag(null);
        this.relativeLayout1 = (RelativeLayout) bindings[4];
        this.relativeLocal = (RelativeLayout) bindings[1];
        this.relativeLocal.setTag(null);
        this.rightline = (View) bindings[8];
        this.tvDrafts = (TextView) bindings[7];
        this.tvLocal = (TextView) bindings[5];
        this.viewpager = (ViewPager) bindings[10];
        setRootTag(root);
        // Makes the first rebind run even before any model is set; the three listeners are then
        // set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing drops a pending 0x1, but 0x2 alone still passes the
                // 0x3 mask in executeBindings, so the listeners are still rewired.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the model variable; any other id is reported as unhandled by returning false.
        if (3 == variableId) {
            setModel((VideoSelecteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model outside the lock, sets bit 0x1 under it, notifies observers of property 3
     * and requests a rebind, so the listeners are rewired on the next pass.
     */
    public void setModel(@Nullable VideoSelecteViewModel Model) {
        mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public VideoSelecteViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setModel call during this pass sets a
            // fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoSelecteViewModel model = mModel;
        OnClickListenerImpl modelOnClickTopRightAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelOnClickSelectelocalAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 modelOnClickSelecteDraftsAndroidViewViewOnClickListener = null;

        // The 0x3 mask covers both a model change and a full invalidate. For example, after
        // invalidateAll (0x2) with a null model, all three listener locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each listener object is created once, cached in its field and reused; setValue only
            // repoints it at the current model.
            if (model != null) {
                // read model::onClickTopRight
                modelOnClickTopRightAndroidViewViewOnClickListener = (((mModelOnClickTopRightAndroidViewViewOnClickListener == null) ? (mModelOnClickTopRightAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelOnClickTopRightAndroidViewViewOnClickListener).setValue(model));
                // read model::onClickSelectelocal
                modelOnClickSelectelocalAndroidViewViewOnClickListener = (((mModelOnClickSelectelocalAndroidViewViewOnClickListener == null) ? (mModelOnClickSelectelocalAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelOnClickSelectelocalAndroidViewViewOnClickListener).setValue(model));
                // read model::onClickSelecteDrafts
                modelOnClickSelecteDraftsAndroidViewViewOnClickListener = (((mModelOnClickSelecteDraftsAndroidViewViewOnClickListener == null) ? (mModelOnClickSelecteDraftsAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mModelOnClickSelecteDraftsAndroidViewViewOnClickListener).setValue(model));
            }
        }
        // This block also runs when the model is null, so the three views lose their click
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView3.setOnClickListener(modelOnClickTopRightAndroidViewViewOnClickListener);
            this.relativeDrafts.setOnClickListener(modelOnClickSelecteDraftsAndroidViewViewOnClickListener);
            this.relativeLocal.setOnClickListener(modelOnClickSelectelocalAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VideoSelecteViewModel value;
        /**
         * Returning null for a null model lets the caller attach no listener at all, so onClick
         * never runs with a null value.
         */
        public OnClickListenerImpl setValue(VideoSelecteViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's top-right handler.
            this.value.onClickTopRight(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private VideoSelecteViewModel value;
        public OnClickListenerImpl1 setValue(VideoSelecteViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's local-selection handler.
            this.value.onClickSelectelocal(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private VideoSelecteViewModel value;
        public OnClickListenerImpl2 setValue(VideoSelecteViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's drafts handler.
            this.value.onClickSelecteDrafts(arg0);
        }
    }

    @NonNull
    public static ActivityVideoselecteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoselecteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for the resulting root
        // view.
        return (ActivityVideoselecteBinding)DataBindingUtil.<ActivityVideoselecteBinding>inflate(inflater, com.torlanex.ibaby.R.layout.activity_videoselecte, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoselecteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoselecteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the detached root directly, which skips
        // DataBindingUtil's lookup.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.activity_videoselecte, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoselecteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoselecteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag names the layout variant; a view with any other tag throws here so that views
        // are never mapped into the wrong slots.
        if (!"layout/activity_videoselecte_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoselecteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
