/*
 * Binds the contest splash layout's views to a SplashViewModel. The constructor sorts the inflated
 * hierarchy into typed view fields. setModel marks the model dirty and asks for a rebind.
 * executeBindings later points the start button's click at the model. One 64-bit dirty mask,
 * guarded by synchronizing on the binding, records what changed between a rebind request and the
 * next executeBindings, which reads and clears it. The static inflate and bind factories create
 * instances, and bind refuses a root whose tag is not this layout's marker.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.SplashViewModel;
import com.torlanex.ibaby.R;

public class ActivityContestSplashBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns, so these numbers
        // must agree with the casts in the constructor: the toolbar id goes to slot 4, which is
        // cast to Toolbar. Slots 0 and 1, the root and the button, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.appbar, 3);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.toolbar, 4);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.imageView2, 5);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView2, 6);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView3, 7);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView4, 8);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView5, 9);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.view, 10);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.linearLayout, 11);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView, 12);
    }
    // views
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View view;
    // variables
    @Nullable
    private SplashViewModel mModel;
    /**
     * Created once by executeBindings and then only retargeted at the current model, so rebinding
     * does not allocate a new listener each time.
     */
    private OnClickListenerImpl mModelOnClickStartAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    // General Methods
    public ActivityContestSplashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed to super is the number of observable fields this binding tracks. Nothing is
        // observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 13 is the total slot count: the root, the button, and the eleven id-mapped views in
        // slots 2 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[3];
        this.button = (Button) bindings[1];
        // Bound views have their tag cleared once they have been looked up.
        this.button.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView2 = (ImageView) bindings[5];
        this.linearLayout = (LinearLayout) bindings[11];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[12];
        this.textView2 = (TextView) bindings[6];
        this.textView3 = (TextView) bindings[7];
        this.textView4 = (TextView) bindings[8];
        this.textView5 = (TextView) bindings[9];
        this.toolbar = (Toolbar) bindings[4];
        this.view = (View) bindings[10];
        // Attaches this binding to the root view so the library can find the binding again from
        // that view.
        setRootTag(root);
        // Makes the first executeBindings run with the invalidate-all bit, even before any model
        // is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 on its own is enough, because executeBindings tests 0x3 and either
                // bit triggers the button update.
                mDirtyFlags = 0x2L;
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
     * The library's generic setter. Id 3 is the model variable. Any other id changes nothing and
     * returns false, and an object that is not a SplashViewModel passed with id 3 fails the cast
     * with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before raising 0x1 so the next executeBindings reads the new value. Null is
     * accepted, and once bindings run it removes the button's click listener.
     */
    public void setModel(@Nullable SplashViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 3 changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public SplashViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask under the lock, so a flag raised while this pass runs is kept
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SplashViewModel model = mModel;
        ActivityContestSplashBinding.OnClickListenerImpl modelOnClickStartAndroidViewViewOnClickListener = null;
        // Runs on a model change (0x1) or on invalidate-all (0x2). With a null model the listener
        // local stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model::onClickStart
                    modelOnClickStartAndroidViewViewOnClickListener = (((mModelOnClickStartAndroidViewViewOnClickListener == null) ? (mModelOnClickStartAndroidViewViewOnClickListener = new ActivityContestSplashBinding.OnClickListenerImpl()) : mModelOnClickStartAndroidViewViewOnClickListener).setValue(model));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null here clears any earlier listener, so a null model leaves the button
            // with no click handler.
            this.button.setOnClickListener(modelOnClickStartAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SplashViewModel value;
        /**
         * Returns this for a non-null model and null otherwise, so the caller can hand the result
         * straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(SplashViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click, with the clicked view, to the model's onClickStart.
            this.value.onClickStart(view);
        }
    }
    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for the resulting root.
        return android.databinding.DataBindingUtil.<ActivityContestSplashBinding>inflate(inflater, R.layout.activity_contest_splash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContestSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root through bind and
        // its tag check.
        return bind(inflater.inflate(R.layout.activity_contest_splash, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityContestSplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityContestSplashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged for another layout, or a view with no tag, is rejected with
        // RuntimeException.
        if (!"layout/activity_contest_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContestSplashBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
