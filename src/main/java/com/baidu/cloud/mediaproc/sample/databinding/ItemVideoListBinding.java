/*
 * Binds one video list item layout to a VideoListViewModel. The constructor finds the views.
 * setModel, or a change in one of the model's three observables, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits and writes only the
 * affected values into the views. Bit 1 stands for dirty, 2 for description, 4 for like, 8 for a
 * new model and 16 for a full invalidation. The model's dirty flag hides the load button and
 * preview image, like picks the star icon, and a click on the star goes to the model's
 * onClickStar.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel.VideoListViewModel;

public class ItemVideoListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView itemVideoAvatar;
    @NonNull
    public final FrameLayout itemVideoHolder;
    @NonNull
    public final RelativeLayout itemVideoInfo;
    @NonNull
    public final TextView itemVideoLikes;
    @NonNull
    public final ImageButton itemVideoLoad;
    @NonNull
    public final ImageView itemVideoPreviewImage;
    @NonNull
    public final ImageView itemVideoStar;
    @NonNull
    public final TextView itemVideoTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private VideoListViewModel mModel;
    private ItemVideoListBinding.OnClickListenerImpl mModelOnClickStarAndroidViewViewOnClickListener;
    @NonNull
    private final TextView mboundView3;
    /**
     * Starts with every bit set, so a rebind is reported as pending from construction on; the
     * constructor's invalidateAll then narrows it to the full-invalidation bit 16.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps the layout ids of views that have an id but no bound expression to slots 5 to 9 of
        // the array that mapBindings returns, while slots 0 to 4 hold the views that carry
        // bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_video_holder, 5);
        sViewsWithIds.put(R.id.item_video_info, 6);
        sViewsWithIds.put(R.id.item_video_avatar, 7);
        sViewsWithIds.put(R.id.item_video_title, 8);
        sViewsWithIds.put(R.id.item_video_likes, 9);
    }

    public ItemVideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves listener slots 0 to 2, one each for the dirty, description and like
        // observables registered in executeBindings.
        super(bindingComponent, root, 3);
        // The 10 is the total slot count, five bound views plus the five id-only views listed in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        itemVideoAvatar = (ImageView) bindings[7];
        itemVideoHolder = (FrameLayout) bindings[5];
        itemVideoInfo = (RelativeLayout) bindings[6];
        itemVideoLikes = (TextView) bindings[9];
        itemVideoLoad = (ImageButton) bindings[2];
        // Clears the binding tag from each bound view once mapBindings has used it to find that
        // view.
        itemVideoLoad.setTag(null);
        itemVideoPreviewImage = (ImageView) bindings[1];
        itemVideoPreviewImage.setTag(null);
        itemVideoStar = (ImageView) bindings[4];
        itemVideoStar.setTag(null);
        itemVideoTitle = (TextView) bindings[8];
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views.
        invalidateAll();
    }

    @NonNull
    public static ItemVideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout can be bound; any other tag, including null,
        // throws, so the casts in the constructor always meet the expected layout.
        if ("layout/item_video_list_0".equals(view.getTag())) {
            return new ItemVideoListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through the tag check in
        // bind.
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.item_video_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoListBinding) DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.item_video_list, parent, attachToParent, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them: bit 16 alone already satisfies
            // every mask tested in executeBindings, so every view is rebound.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is handled; any other id returns false so the caller learns this
        // binding has no such variable.
        if (3 == variableId) {
            setModel((VideoListViewModel) variable);
        } else {
            variableSet = false;
        }
        return  variableSet;
    }

    public void setModel(@Nullable VideoListViewModel model) {
        // Bit 8 makes the next pass reread dirty, description and like from the new model and
        // rebuild the star listener. A null model is allowed: dirty and like then read as false
        // and description as null, giving visible load and preview views, the outline star, empty
        // text and no click listener.
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        // Observers of this binding hear about variable 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public VideoListViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for dirty, 1
        // for description, 2 for like; any other slot marks nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelDirty((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelDescription((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelLike((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelDirty(ObservableBoolean Model_dirty, int fieldId) {
        // Only fieldId 0, a change of the observable's whole value, sets bit 1; returning true
        // lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDescription(ObservableField<String> Model_description, int fieldId) {
        // Same rule as onChangeModelDirty, but it sets bit 2 for the description text.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLike(ObservableBoolean Model_like, int fieldId) {
        // Same rule as onChangeModelDirty, but it sets bit 4 for the star icon.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a change that arrives while views
            // are being written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelDescriptionGet = null;
        int modelDirtyViewGONEViewVISIBLE = 0;
        boolean modelLikeGet = false;
        android.graphics.drawable.Drawable modelLikeItemVideoStarAndroidDrawableIcStarFillSmallItemVideoStarAndroidDrawableIcStarSmall = null;
        boolean modelDirtyGet = false;
        int modelDirtyViewINVISIBLEViewVISIBLE = 0;
        ItemVideoListBinding.OnClickListenerImpl ItemVideoListBindingOnClickStar = null;
        VideoListViewModel model = mModel;
        android.databinding.ObservableField<String> modelDescription = null;
        android.databinding.ObservableBoolean modelDirty = null;
        android.databinding.ObservableBoolean modelLike = null;

        // 0x1f is the union of bits 1, 2, 4, 8 and 16; with none of them set, nothing is read and
        // no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is bits 1, 8 and 16: a dirty change, a new model or a full invalidation.
                // For example, when only like changes the flags are 4, this test fails, and the
                // visibilities stay as they were.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (model != null) {
                            // read model.dirty
                            modelDirty = model.dirty;
                        }
                    // Points slot 0 at the current model's dirty observable so its later changes
                    // reach onChangeModelDirty; without a model, modelDirty is null here.
                    updateRegistration(0, modelDirty);


                        if (modelDirty != null) {
                            // read model.dirty.get()
                            modelDirtyGet = modelDirty.get();
                        }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(modelDirtyGet) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // When dirty is true, the load button and preview image become GONE and
                        // leave the layout, while the description text only becomes INVISIBLE and
                        // keeps its space.
                        if(modelDirtyGet) {
                            modelDirtyViewGONEViewVISIBLE = View.GONE;
                        } else {
                            modelDirtyViewGONEViewVISIBLE = View.VISIBLE;
                        }
                        if(modelDirtyGet) {
                            modelDirtyViewINVISIBLEViewVISIBLE = View.INVISIBLE;
                        } else {
                            modelDirtyViewINVISIBLEViewVISIBLE = View.VISIBLE;
                        }
            }
                // 0x1a is bits 2, 8 and 16; modelDescriptionGet stays null when the model or its
                // field is null, which clears the text.
                if ((dirtyFlags & 0x1aL) != 0) {


                        if (model != null) {
                            // read model.description
                            modelDescription = model.description;
                        }
                    updateRegistration(1, modelDescription);


                        if (modelDescription != null) {
                            // read model.description.get()
                            modelDescriptionGet = modelDescription.get();
                        }
                }
                // 0x1c is bits 4, 8 and 16, so the star icon is reloaded only for a like change, a
                // new model or a full invalidation.
                if ((dirtyFlags & 0x1cL) != 0) {


                        if (model != null) {
                            // read model.like
                            modelLike = model.like;
                        }
                    updateRegistration(2, modelLike);


                        if (modelLike != null) {
                            // read model.like.get()
                            modelLikeGet = modelLike.get();
                        }
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(modelLikeGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // A true like selects the filled star resource; false, or a missing model,
                        // selects the outline star.
                        modelLikeItemVideoStarAndroidDrawableIcStarFillSmallItemVideoStarAndroidDrawableIcStarSmall = getDrawableFromResource(this.itemVideoStar, ((modelLikeGet) ? (R.drawable.ic_star_fill_small) : (R.drawable.ic_star_small)));
                }
                // 0x18 is bits 8 and 16: the click target depends only on which model is set, so
                // observable changes never rebuild it.
                if ((dirtyFlags & 0x18L) != 0) {


                        // A single OnClickListenerImpl is created on first use and then repointed
                        // at each new model by setValue; with a null model
                        // ItemVideoListBindingOnClickStar stays null, and the star's listener is
                        // removed below.
                        if (model != null) {
                            // read model::onClickStar
                            ItemVideoListBindingOnClickStar = (((mModelOnClickStarAndroidViewViewOnClickListener == null) ? (mModelOnClickStarAndroidViewViewOnClickListener = new ItemVideoListBinding.OnClickListenerImpl()) : mModelOnClickStarAndroidViewViewOnClickListener).setValue(model));
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            // Each view write repeats the mask of the read that fed it, so a view is written only
            // when a value it depends on was marked dirty.
            ImageViewBindingAdapter.setImageDrawable(this.itemVideoStar, modelLikeItemVideoStarAndroidDrawableIcStarFillSmallItemVideoStarAndroidDrawableIcStarSmall);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.itemVideoLoad.setVisibility(modelDirtyViewGONEViewVISIBLE);
            this.itemVideoPreviewImage.setVisibility(modelDirtyViewGONEViewVISIBLE);
            // The same dirty value drives all three visibilities, but this text view gets
            // INVISIBLE rather than GONE.
            this.mboundView3.setVisibility(modelDirtyViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelDescriptionGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Passing null here removes any listener left from an earlier model.
            this.itemVideoStar.setOnClickListener(ItemVideoListBindingOnClickStar);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private VideoListViewModel value;
        /**
         * Returns null for a null model, so the view gets no listener rather than one with nothing
         * to call.
         */
        public OnClickListenerImpl setValue(VideoListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {


            // Forwards the clicked view to the model's onClickStar.
            value.onClickStar(arg0);
        }
    }
}
