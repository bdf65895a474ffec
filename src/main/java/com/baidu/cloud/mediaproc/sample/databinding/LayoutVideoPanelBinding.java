/*
 * Binds a VideoViewModel to a video player panel of seventeen views and keeps them in step with
 * the model's thirteen observable fields. A change to any field, a new model, or invalidateAll
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads the flags once,
 * recomputes only the values those bits cover, and pushes them into the views: texts, icons,
 * paddings, margins, visibilities, seek bar progress and click listeners. The static inflate and
 * bind methods build an instance from the panel layout. The two nested listener classes forward
 * clicks to the model's pause/resume and fullscreen handlers.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.R;
import com.baidu.cloud.mediaproc.sample.widget.DataBindingAdapter;
import com.baidu.cloud.mediaproc.sample.widget.video.VideoViewModel;

/**
 * Dirty bit layout: bits 0x1 through 0x1000 follow the model's observables in the order of
 * onFieldChange's cases, 0x2000 means a new model was set and 0x4000 means everything must be
 * refreshed. Each view-update mask in executeBindings is its own bit ORed with 0x6000, so a new
 * model or a full invalidation refreshes every view.
 */
public class LayoutVideoPanelBinding extends ViewDataBinding {
    /**
     * Both lookup tables stay null, so mapBindings finds every bound view only by its layout tag,
     * with no included layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4000
     * before the first bind. It is read and written only under synchronized(this), because
     * observable callbacks and setModel may run on another thread than executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout controlsLayout;
    /**
     * May be null; every read in executeBindings checks for null and falls back to null, false or
     * 0 for the derived values.
     */
    @Nullable
    private VideoViewModel mModel;
    /**
     * Created lazily and reused across rebinds, so a new model only swaps the target inside the
     * existing listener object instead of allocating a new one.
     */
    private OnClickListenerImpl1 mModelPauseResumeListener;
    private OnClickListenerImpl mModelFullscreenListener;
    @NonNull
    public final TextView currentTime;
    @NonNull
    private final View mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    public final TextView endTime;
    @NonNull
    private final ImageView mboundView16;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ProgressBar mboundView9;
    @NonNull
    public final ImageButton imageButton;
    @NonNull
    public final ConstraintLayout itemVideoController;
    @NonNull
    public final ImageView itemVideoPreviewImage;
    @NonNull
    private final View mboundView2;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ImageButton itemVideoLoad;
    @NonNull
    public final SeekBar itemVideoSeek;

    /**
     * Pulls the seventeen views out of the inflated tree by tag index, clears their binding tags
     * so they don't match again, marks the root as belonging to this binding, and schedules the
     * first full bind.
     */
    public LayoutVideoPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of observable fields this binding can register, matching local field
        // ids 0 to 12 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 13);
        // The returned array is indexed by the tag number each view carries in the layout; index 0
        // is the root ConstraintLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.currentTime = (TextView)bindings[13];
        this.currentTime.setTag((Object)null);
        this.endTime = (TextView)bindings[15];
        this.endTime.setTag((Object)null);
        this.imageButton = (ImageButton)bindings[4];
        this.imageButton.setTag((Object)null);
        this.itemVideoController = (ConstraintLayout)bindings[0];
        this.itemVideoController.setTag((Object)null);
        this.itemVideoLoad = (ImageButton)bindings[8];
        this.itemVideoLoad.setTag((Object)null);
        this.itemVideoPreviewImage = (ImageView)bindings[1];
        this.itemVideoPreviewImage.setTag((Object)null);
        this.itemVideoSeek = (SeekBar)bindings[14];
        this.itemVideoSeek.setTag((Object)null);
        this.mboundView10 = (View)bindings[10];
        this.mboundView10.setTag((Object)null);
        this.mboundView11 = (LinearLayout)bindings[11];
        this.mboundView11.setTag((Object)null);
        this.mboundView12 = (ImageView)bindings[12];
        this.mboundView12.setTag((Object)null);
        this.mboundView16 = (ImageView)bindings[16];
        this.mboundView16.setTag((Object)null);
        this.mboundView2 = (View)bindings[2];
        this.mboundView2.setTag((Object)null);
        this.controlsLayout = (LinearLayout)bindings[3];
        this.controlsLayout.setTag((Object)null);
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag((Object)null);
        this.mboundView9 = (ProgressBar)bindings[9];
        this.mboundView9.setTag((Object)null);
        this.progressBar = (ProgressBar)bindings[6];
        this.progressBar.setTag((Object)null);
        this.textView = (TextView)bindings[7];
        this.textView.setTag((Object)null);
        // Associates this binding with the root view, so a later DataBindingUtil lookup on that
        // view returns this instance.
        this.setRootTag(root);
        // Without this call no bind would be scheduled until the model or an observable changed,
        // and the views would keep their layout defaults.
        this.invalidateAll();
    }

    /**
     * Sets only the 0x4000 bit; because every update mask in executeBindings includes it, the next
     * pass re-reads every model field and rewrites every bound view property.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16384L;
        }
        this.requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, meaning a change arrived after the last
     * executeBindings cleared the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 3 is the model variable. Any other id is rejected with false, so callers setting
     * variables generically can tell whether this layout uses them.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(3 == variableId) {
            this.setModel((VideoViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Swaps the model reference, marks bit 0x2000 so every model-derived value is recomputed, and
     * notifies property 3 so observers of this binding see the change. The actual view updates
     * wait for the requested rebind; observable registrations of the old model are replaced during
     * that pass by updateRegistration.
     */
    public void setModel(@Nullable VideoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            this.mDirtyFlags |= 8192L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public VideoViewModel getModel() {
        return this.mModel;
    }

    /**
     * Dispatch target for registered observables: localFieldId is the id passed to
     * updateRegistration, so case N must stay aligned with the registration using the same number
     * in executeBindings. Returning true tells the base class the change needs a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result=false;
        switch(localFieldId) {
            case 0:
                result = this.onChangeModelShowPanel((ObservableBoolean)object, fieldId);
                break;
            case 1:
                result = this.onChangeModelEndTime((ObservableField)object, fieldId);
                break;
            case 2:
                result = this.onChangeModelIsBuffering((ObservableBoolean)object, fieldId);
                break;
            case 3:
                result = this.onChangeModelIsPlaying((ObservableBoolean)object, fieldId);
                break;
            case 4:
                result = this.onChangeModelDescription((ObservableField)object, fieldId);
                break;
            case 5:
                result = this.onChangeModelCacheInfo((ObservableField)object, fieldId);
                break;
            case 6:
                result = this.onChangeModelPreviewImage((ObservableField)object, fieldId);
                break;
            case 7:
                result = this.onChangeModelIsFullscreen((ObservableBoolean)object, fieldId);
                break;
            case 8:
                result = this.onChangeModelSecondaryProgress((ObservableInt)object, fieldId);
                break;
            case 9:
                result = this.onChangeModelHasError((ObservableBoolean)object, fieldId);
                break;
            case 10:
                result = this.onChangeModelProgress((ObservableInt)object, fieldId);
                break;
            case 11:
                result = this.onChangeModelPreviewVisibility((ObservableInt)object, fieldId);
                break;
            case 12:
                result = this.onChangeModelCurrentTime((ObservableField)object, fieldId);
        }

        return result;
    }

    /**
     * Each onChangeModel handler follows one pattern: only a fieldId of 0, meaning the whole
     * observable changed, sets that field's dirty bit and returns true; any other property id is
     * ignored with false. Here showPanel maps to bit 0x1.
     */
    private boolean onChangeModelShowPanel(ObservableBoolean ModelShowPanel, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
    }

    /**
     * endTime changes set bit 0x2, which refreshes only the end time text.
     */
    private boolean onChangeModelEndTime(ObservableField<String> ModelEndTime, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
    }

    /**
     * isBuffering maps to bit 0x4, which drives the overlay background, the buffering spinner and
     * label, and the load button visibility.
     */
    private boolean onChangeModelIsBuffering(ObservableBoolean ModelIsBuffering, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
    }

    /**
     * isPlaying maps to bit 0x8, which drives the small play/pause icon, the overlay visibility
     * and the load button icon.
     */
    private boolean onChangeModelIsPlaying(ObservableBoolean ModelIsPlaying, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
    }

    private boolean onChangeModelDescription(ObservableField<String> ModelDescription, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
    }

    private boolean onChangeModelCacheInfo(ObservableField<String> ModelCacheInfo, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
    }

    private boolean onChangeModelPreviewImage(ObservableField<String> ModelPreviewImage, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
    }

    /**
     * isFullscreen maps to bit 0x80, which drives paddings, margins, the scale icon and the
     * visibility of fullscreen-only views.
     */
    private boolean onChangeModelIsFullscreen(ObservableBoolean ModelIsFullscreen, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
    }

    private boolean onChangeModelSecondaryProgress(ObservableInt ModelSecondaryProgress, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        }
    }

    /**
     * hasError maps to bit 0x200; it shares the load button icon with isPlaying, so a change to
     * either recomputes that icon.
     */
    private boolean onChangeModelHasError(ObservableBoolean ModelHasError, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
            }
            return true;
        }
    }

    private boolean onChangeModelProgress(ObservableInt ModelProgress, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1024L;
            }
            return true;
        }
    }

    private boolean onChangeModelPreviewVisibility(ObservableInt ModelPreviewVisibility, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2048L;
            }
            return true;
        }
    }

    /**
     * currentTime maps to bit 0x1000, the highest per-field bit; together with 0x6000 it forms the
     * 0x7000 mask.
     */
    private boolean onChangeModelCurrentTime(ObservableField<String> ModelCurrentTime, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4096L;
            }
            return true;
        }
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, so a change arriving
     * mid-pass sets fresh bits and triggers another pass instead of being lost. Pass one reads
     * each dirty observable, re-registers it and computes derived values. Pass two recomputes
     * values that depend on a second observable whose own bit was clean. Pass three writes each
     * view property whose mask intersects the snapshot.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass works on one model even if setModel runs
        // concurrently.
        VideoViewModel model = this.mModel;
        // Initialised here because the fullscreen branches that normally set it can be skipped; it
        // is only written to a view under the 0x6080 mask, where it is always assigned.
        float endTimeMargin = 0.0F;
        Drawable scaleIconDrawable;
        OnClickListenerImpl1 pauseResumeListener;
        String currentTimeText;
        String endTimeText;
        OnClickListenerImpl fullscreenListener;
        String previewImageUrl;
        Drawable smallPlayIconDrawable;
        Drawable overlayBackground;
        String descriptionText;
        String cacheInfoText;
        float descriptionMargin;
        float currentTimeMargin;
        float controlsPadding;
        boolean isBufferingValue;
        float bottomBarPadding;
        boolean showPanelValue;
        boolean isFullscreenValue;
        boolean hasErrorValue;
        boolean isPlayingValue;
        int previewVisibilityValue;
        int secondaryProgressValue;
        int overlayVisibility;
        SeekBarBindingAdapter.OnStartTrackingTouch onStartTrackingTouch;
        SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch;
        int bufferingVisibility;
        int panelVisibility;
        int progressValue;
        ObservableBoolean isPlaying;
        ObservableBoolean showPanel;
        // Bits above 0x4000 record which side of a conditional expression has to be evaluated.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // Listeners and seek bar callbacks depend only on the model reference, so they are
            // rebuilt only on a new model or a full invalidation; with a null model all four stay
            // null and the views are left without handlers.
            if ((dirtyFlags & 0x6000L) != 0L && model != null) {
                onStopTrackingTouch = model.onStopTrackingTouch;
                OnClickListenerImpl fullscreenImpl;
                if (this.mModelFullscreenListener == null) {
                    fullscreenImpl = new OnClickListenerImpl();
                    this.mModelFullscreenListener = fullscreenImpl;
                } else {
                    fullscreenImpl = this.mModelFullscreenListener;
                }
                // setValue returns null for a null model, but the model is known non-null here, so
                // the cached listener itself is returned.
                fullscreenListener = fullscreenImpl.setValue(model);
                onStartTrackingTouch = model.onStartTrackingTouch;
                OnClickListenerImpl1 pauseResumeImpl;
                if (this.mModelPauseResumeListener == null) {
                    pauseResumeImpl = new OnClickListenerImpl1();
                    this.mModelPauseResumeListener = pauseResumeImpl;
                } else {
                    pauseResumeImpl = this.mModelPauseResumeListener;
                }
                pauseResumeListener = pauseResumeImpl.setValue(model);
            } else {
                onStopTrackingTouch = null;
                fullscreenListener = null;
                onStartTrackingTouch = null;
                pauseResumeListener = null;
            }
            // 0x6001 covers showPanel, a new model and full invalidation; the registration call
            // also re-subscribes to the current model's field, replacing the one from the previous
            // model.
            if ((dirtyFlags & 0x6001L) != 0L) {
                if (model != null) {
                    showPanel = model.showPanel;
                } else {
                    showPanel = null;
                }
                this.updateRegistration(0, showPanel);
                if (showPanel != null) {
                    showPanelValue = showPanel.get();
                } else {
                    showPanelValue = false;
                }
                if ((dirtyFlags & 0x1026001L) != 0L) {
                    if (showPanelValue) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // This bit is only set later in the isFullscreen block, so in this first pass it
                // is normally clear; the test matters when the flags already carry it from the
                // snapshot.
                if ((dirtyFlags & 0x800000000000L) != 0L) {
                    dirtyFlags = showPanelValue ? dirtyFlags | 0x40000000L : dirtyFlags | 0x20000000L;
                }
                // Visibility values are the View constants: 0 visible, 4 invisible, 8 gone. A
                // hidden panel uses invisible so the layout keeps its space.
                if (!showPanelValue) {
                    panelVisibility = 4;
                } else {
                    panelVisibility = 0;
                }
            } else {
                showPanel = null;
                showPanelValue = false;
                panelVisibility = 0;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                ObservableField<String> modelEndTime;
                if (model != null) {
                    modelEndTime = model.endTime;
                } else {
                    modelEndTime = null;
                }
                this.updateRegistration(1, modelEndTime);
                if (modelEndTime != null) {
                    endTimeText = modelEndTime.get();
                } else {
                    endTimeText = null;
                }
            } else {
                endTimeText = null;
            }
            // The mask also includes showPanel's bit 0x1 because the load button's visibility
            // depends on both isBuffering and showPanel; a showPanel change therefore re-reads
            // isBuffering too.
            if ((dirtyFlags & 0x6005L) != 0L) {
                ObservableBoolean isBuffering;
                if (model != null) {
                    isBuffering = model.isBuffering;
                } else {
                    isBuffering = null;
                }
                this.updateRegistration(2, isBuffering);
                if (isBuffering != null) {
                    isBufferingValue = isBuffering.get();
                } else {
                    isBufferingValue = false;
                }
                // These marker bits record which branch of the buffering condition was taken. Bit
                // 0x20000 in particular, set when not buffering, later forces showPanel to be
                // re-read so the load button can copy the panel visibility.
                if ((dirtyFlags & 0x6004L) != 0L) {
                    if (isBufferingValue) {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x400000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x200000000000L;
                    }
                }
                if ((dirtyFlags & 0x6005L) != 0L) {
                    dirtyFlags = isBufferingValue ? dirtyFlags | 0x40000L : dirtyFlags | 0x20000L;
                }
                // Only a real buffering change or a rebind of the model touches the overlay and
                // spinner; a showPanel-only change reaches here with bit 0x4 clear and leaves them
                // as they are.
                if ((dirtyFlags & 0x6004L) != 0L) {
                    if (isBufferingValue) {
                        bufferingVisibility = 0;
                    } else {
                        bufferingVisibility = 4;
                    }
                    // While buffering, the overlay gets the translucent black mask and the spinner
                    // and label become visible; otherwise it gets the clean foreground and both
                    // are invisible.
                    if (isBufferingValue) {
                        overlayBackground = getDrawableFromResource(this.mboundView2, R.drawable.black_mask_translucent);
                    } else {
                        overlayBackground = getDrawableFromResource(this.mboundView2, R.drawable.videoForegroundClean);
                    }
                } else {
                    overlayBackground = null;
                    bufferingVisibility = 0;
                }
            } else {
                overlayBackground = null;
                isBufferingValue = false;
                bufferingVisibility = 0;
            }
            // Kept in a local because the same mask is tested again right after the registration.
            long playingDirty = dirtyFlags & 0x6008L;
            if (playingDirty != 0L) {
                if (model != null) {
                    isPlaying = model.isPlaying;
                } else {
                    isPlaying = null;
                }
                this.updateRegistration(3, isPlaying);
                if (isPlaying != null) {
                    isPlayingValue = isPlaying.get();
                } else {
                    isPlayingValue = false;
                }
                if (playingDirty != 0L) {
                    if (isPlayingValue) {
                        dirtyFlags = dirtyFlags | 0x100000000L | 0x100000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000000L | 0x80000000000L;
                    }
                }
                // Bit 0x200000000 is set only by the hasError block that runs later, marking the
                // no-error case in which the play or pause icon applies.
                if ((dirtyFlags & 0x200000000L) != 0L) {
                    dirtyFlags = isPlayingValue ? dirtyFlags | 0x10000000000L : dirtyFlags | 0x8000000000L;
                }
                ImageView smallPlayIconView;
                int smallPlayIconRes;
                // Example: isPlaying true gives the small pause icon and an invisible overlay;
                // false gives the small play icon and a visible overlay over the video.
                if (isPlayingValue) {
                    smallPlayIconView = this.mboundView12;
                    smallPlayIconRes = R.drawable.ic_pause_small;
                } else {
                    smallPlayIconView = this.mboundView12;
                    smallPlayIconRes = R.drawable.ic_play_small;
                }
                smallPlayIconDrawable = getDrawableFromResource(smallPlayIconView, smallPlayIconRes);
                if (isPlayingValue) {
                    overlayVisibility = 4;
                } else {
                    overlayVisibility = 0;
                }
            } else {
                smallPlayIconDrawable = null;
                isPlaying = null;
                overlayVisibility = 0;
                isPlayingValue = false;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                ObservableField<String> description;
                if (model != null) {
                    description = model.description;
                } else {
                    description = null;
                }
                this.updateRegistration(4, description);
                if (description != null) {
                    descriptionText = description.get();
                } else {
                    descriptionText = null;
                }
            } else {
                descriptionText = null;
            }
            if ((dirtyFlags & 0x6020L) != 0L) {
                ObservableField<String> cacheInfo;
                if (model != null) {
                    cacheInfo = model.cacheInfo;
                } else {
                    cacheInfo = null;
                }
                this.updateRegistration(5, cacheInfo);
                if (cacheInfo != null) {
                    cacheInfoText = cacheInfo.get();
                } else {
                    cacheInfoText = null;
                }
            } else {
                cacheInfoText = null;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                ObservableField<String> previewImage;
                if (model != null) {
                    previewImage = model.previewImage;
                } else {
                    previewImage = null;
                }
                this.updateRegistration(6, previewImage);
                if (previewImage != null) {
                    previewImageUrl = previewImage.get();
                } else {
                    previewImageUrl = null;
                }
            } else {
                previewImageUrl = null;
            }
            // showPanel's bit is included because fullscreen-only views copy the panel visibility;
            // a showPanel change must also know the fullscreen state.
            if ((dirtyFlags & 0x6081L) != 0L) {
                ObservableBoolean isFullscreen;
                if (model != null) {
                    isFullscreen = model.isFullscreen;
                } else {
                    isFullscreen = null;
                }
                this.updateRegistration(7, isFullscreen);
                if (isFullscreen != null) {
                    isFullscreenValue = isFullscreen.get();
                } else {
                    isFullscreenValue = false;
                }
                // Marker bits for the fullscreen condition; the last group set in the next check,
                // 0x1000000 for fullscreen and 0x800000000000 for normal, decides which
                // panel-based visibility pass two must recompute.
                if ((dirtyFlags & 0x6080L) != 0L) {
                    if (isFullscreenValue) {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x400000L | 0x4000000L | 0x1000000000L | 0x4000000000L
                                | 0x40000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x200000L | 0x2000000L | 0x800000000L | 0x2000000000L
                                | 0x20000000000L;
                    }
                }
                if ((dirtyFlags & 0x6081L) != 0L) {
                    if (isFullscreenValue) {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x1000000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800000L | 0x800000000000L;
                    }
                }
                // All five sizes come from two dimension pairs, fullscreen and normal, so entering
                // fullscreen widens paddings and time margins together; they are applied to the
                // views only under the same 0x6080 mask.
                if ((dirtyFlags & 0x6080L) != 0L) {
                    if (isFullscreenValue) {
                        controlsPadding = this.controlsLayout.getResources()
                                .getDimension(R.dimen.controller_padding_start_fullscreen);
                    } else {
                        controlsPadding = this.controlsLayout.getResources().getDimension(R.dimen.controller_padding_start_normal);
                    }
                    Resources resources;
                    int barPaddingRes;
                    if (isFullscreenValue) {
                        resources = this.mboundView11.getResources();
                        barPaddingRes = R.dimen.controller_padding_start_fullscreen;
                    } else {
                        resources = this.mboundView11.getResources();
                        barPaddingRes = R.dimen.controller_padding_start_normal;
                    }
                    bottomBarPadding = resources.getDimension(barPaddingRes);
                    if (isFullscreenValue) {
                        scaleIconDrawable = getDrawableFromResource(this.mboundView16, R.drawable.ic_scaleback_small);
                    } else {
                        scaleIconDrawable = getDrawableFromResource(this.mboundView16, R.drawable.ic_scale_small);
                    }
                    if (isFullscreenValue) {
                        endTimeMargin = this.endTime.getResources().getDimension(R.dimen.controller_time_margin_fullscreen);
                    } else {
                        endTimeMargin = this.endTime.getResources().getDimension(R.dimen.controller_time_margin_normal);
                    }
                    if (isFullscreenValue) {
                        descriptionMargin = this.mboundView5.getResources().getDimension(R.dimen.controller_padding_start_fullscreen);
                    } else {
                        descriptionMargin = this.mboundView5.getResources().getDimension(R.dimen.controller_padding_start_normal);
                    }
                    if (isFullscreenValue) {
                        currentTimeMargin = this.currentTime.getResources()
                                .getDimension(R.dimen.controller_time_margin_fullscreen);
                    } else {
                        currentTimeMargin = this.currentTime.getResources().getDimension(R.dimen.controller_time_margin_normal);
                    }
                } else {
                    // A showPanel-only change reaches here; the sizes are left as zero but are not
                    // applied, because the write step needs bit 0x80 or 0x6000.
                    scaleIconDrawable = null;
                    currentTimeMargin = 0.0F;
                    descriptionMargin = 0.0F;
                    controlsPadding = 0.0F;
                    bottomBarPadding = 0.0F;
                }
            } else {
                scaleIconDrawable = null;
                currentTimeMargin = 0.0F;
                descriptionMargin = 0.0F;
                controlsPadding = 0.0F;
                bottomBarPadding = 0.0F;
                isFullscreenValue = false;
            }
            if ((dirtyFlags & 0x6100L) != 0L) {
                ObservableInt secondaryProgress;
                if (model != null) {
                    secondaryProgress = model.secondaryProgress;
                } else {
                    secondaryProgress = null;
                }
                this.updateRegistration(8, secondaryProgress);
                if (secondaryProgress != null) {
                    secondaryProgressValue = secondaryProgress.get();
                } else {
                    secondaryProgressValue = 0;
                }
            } else {
                secondaryProgressValue = 0;
            }
            // 0x6208 ties hasError to isPlaying because both decide the load button icon; a change
            // to either recomputes the error state.
            long errorDirty = dirtyFlags & 0x6208L;
            if (errorDirty != 0L) {
                ObservableBoolean hasError;
                if (model != null) {
                    hasError = model.hasError;
                } else {
                    hasError = null;
                }
                this.updateRegistration(9, hasError);
                if (hasError != null) {
                    hasErrorValue = hasError.get();
                } else {
                    hasErrorValue = false;
                }
                // Marks whether the error icon or the play/pause icon applies; the no-error marker
                // drives the extra isPlaying read in pass two.
                if (errorDirty != 0L) {
                    if (hasErrorValue) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            } else {
                hasErrorValue = false;
            }
            if ((dirtyFlags & 0x6400L) != 0L) {
                ObservableInt progress;
                if (model != null) {
                    progress = model.progress;
                } else {
                    progress = null;
                }
                this.updateRegistration(10, progress);
                if (progress != null) {
                    progressValue = progress.get();
                } else {
                    progressValue = 0;
                }
            } else {
                progressValue = 0;
            }
            if ((dirtyFlags & 0x6800L) != 0L) {
                ObservableInt previewVisibility;
                if (model != null) {
                    previewVisibility = model.previewVisibility;
                } else {
                    previewVisibility = null;
                }
                this.updateRegistration(11, previewVisibility);
                if (previewVisibility != null) {
                    previewVisibilityValue = previewVisibility.get();
                } else {
                    previewVisibilityValue = 0;
                }
            } else {
                previewVisibilityValue = 0;
            }
            // 0x7000 is currentTime's bit 0x1000 together with the model and full-invalidation
            // bits.
            if ((dirtyFlags & 0x7000L) != 0L) {
                ObservableField<String> modelCurrentTime;
                if (model != null) {
                    modelCurrentTime = model.currentTime;
                } else {
                    modelCurrentTime = null;
                }
                this.updateRegistration(12, modelCurrentTime);
                if (modelCurrentTime != null) {
                    currentTimeText = modelCurrentTime.get();
                } else {
                    currentTimeText = null;
                }
            } else {
                currentTimeText = null;
            }
        } else {
            // No relevant bit is set, so every derived value is left at a neutral default; none of
            // them is written to a view because every write mask is also clear.
            scaleIconDrawable = null;
            pauseResumeListener = null;
            currentTimeText = null;
            endTimeText = null;
            onStartTrackingTouch = null;
            fullscreenListener = null;
            onStopTrackingTouch = null;
            isPlaying = null;
            showPanel = null;
            previewImageUrl = null;
            smallPlayIconDrawable = null;
            overlayBackground = null;
            descriptionText = null;
            cacheInfoText = null;
            endTimeMargin = 0.0F;
            descriptionMargin = 0.0F;
            currentTimeMargin = 0.0F;
            controlsPadding = 0.0F;
            isBufferingValue = false;
            bottomBarPadding = 0.0F;
            showPanelValue = false;
            panelVisibility = 0;
            isFullscreenValue = false;
            hasErrorValue = false;
            isPlayingValue = false;
            previewVisibilityValue = 0;
            progressValue = 0;
            secondaryProgressValue = 0;
            overlayVisibility = 0;
            bufferingVisibility = 0;
        }
        // Visibility of the small progress bar outside fullscreen: invisible while the panel
        // shows, visible while it is hidden, so progress stays visible when the controls
        // disappear.
        int hiddenPanelVisibility;
        // Pass two re-reads showPanel when a dependent branch was chosen while showPanel's own bit
        // was clear: 0x20000 (not buffering), 0x1000000 (fullscreen) or 0x800000000000 (not
        // fullscreen). Example: only isBuffering changes to false, so bits 0x4 and 0x20000 are set
        // and panelVisibility is recomputed here for the load button.
        if ((dirtyFlags & 0x800001020000L) != 0L) {
            if (model != null) {
                showPanel = model.showPanel;
            }
            this.updateRegistration(0, showPanel);
            if (showPanel != null) {
                showPanelValue = showPanel.get();
            }
            if ((dirtyFlags & 0x1026001L) != 0L) {
                if (showPanelValue) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x800000000000L) != 0L) {
                dirtyFlags = showPanelValue ? dirtyFlags | 0x40000000L : dirtyFlags | 0x20000000L;
            }
            // Recomputes panelVisibility only for the not-buffering and fullscreen cases that copy
            // it; in the first pass it may have been left at its default of visible.
            if ((dirtyFlags & 0x1020000L) != 0L) {
                if (showPanelValue) {
                    panelVisibility = 0;
                } else {
                    panelVisibility = 4;
                }
            }
            // Set only when the not-fullscreen marker is present; example: not fullscreen and
            // showPanel true gives invisible, showPanel false gives visible.
            if ((dirtyFlags & 0x800000000000L) != 0L) {
                hiddenPanelVisibility = showPanelValue ? 4 : 0;
            } else {
                hiddenPanelVisibility = 0;
            }
        } else {
            hiddenPanelVisibility = 0;
        }
        Drawable loadButtonDrawable;
        // Runs only in the no-error case, re-reading isPlaying so the large load button shows
        // pause while playing and play otherwise; with an error this block is skipped and the
        // refresh icon is used instead.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (model != null) {
                isPlaying = model.isPlaying;
            }
            this.updateRegistration(3, isPlaying);
            if (isPlaying != null) {
                isPlayingValue = isPlaying.get();
            }
            if ((dirtyFlags & 0x6008L) != 0L) {
                if (isPlayingValue) {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x100000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000000L | 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x200000000L) != 0L) {
                dirtyFlags = isPlayingValue ? dirtyFlags | 0x10000000000L : dirtyFlags | 0x8000000000L;
            }
            ImageButton loadButton;
            int loadIconRes;
            if (isPlayingValue) {
                loadButton = this.itemVideoLoad;
                loadIconRes = R.drawable.ic_pause;
            } else {
                loadButton = this.itemVideoLoad;
                loadIconRes = R.drawable.ic_play;
            }
            loadButtonDrawable = getDrawableFromResource(loadButton, loadIconRes);
        } else {
            loadButtonDrawable = null;
        }
        // Example: buffering makes the load button invisible whatever the panel state; not
        // buffering with showPanel false copies invisible from panelVisibility, with showPanel
        // true it is visible.
        long loadVisibilityDirty = dirtyFlags & 0x6005L;
        int loadButtonVisibility;
        if (loadVisibilityDirty != 0L) {
            if (isBufferingValue) {
                loadButtonVisibility = 4;
            } else {
                loadButtonVisibility = panelVisibility;
            }
        } else {
            loadButtonVisibility = 0;
        }
        long fullscreenDirty = dirtyFlags & 0x6081L;
        int miniProgressVisibility;
        int fullscreenOnlyVisibility;
        if (fullscreenDirty != 0L) {
            // Outside fullscreen these views are gone and take no space; in fullscreen they follow
            // the panel, showing and hiding with the other controls.
            if (isFullscreenValue) {
                fullscreenOnlyVisibility = panelVisibility;
            } else {
                fullscreenOnlyVisibility = 8;
            }
            // In fullscreen the small progress bar is always invisible; otherwise it is the
            // opposite of the panel as computed in pass two.
            miniProgressVisibility = isFullscreenValue ? 4 : hiddenPanelVisibility;
        } else {
            miniProgressVisibility = 0;
            fullscreenOnlyVisibility = 0;
        }
        // Whenever hasError or isPlaying is dirty the icon is set: refresh when there is an error,
        // otherwise the play/pause drawable computed in pass two.
        long loadIconDirty = dirtyFlags & 0x6208L;
        if (loadIconDirty != 0L) {
            if (hasErrorValue) {
                loadButtonDrawable = getDrawableFromResource(this.itemVideoLoad, R.drawable.ic_refresh);
            }
        } else {
            loadButtonDrawable = null;
        }
        // Pass three begins: each block writes one group of view properties and runs only if its
        // mask intersects the snapshot, so untouched views are not modified.
        if ((dirtyFlags & 0x6080L) != 0L) {
            // setStartMargin and setEndMargin come from the app's own DataBindingAdapter and apply
            // the dimension as a layout margin on the text views.
            DataBindingAdapter.setStartMargin(this.currentTime, currentTimeMargin);
            DataBindingAdapter.setEndMargin(this.endTime, endTimeMargin);
            ViewBindingAdapter.setPaddingEnd(this.mboundView11, bottomBarPadding);
            ViewBindingAdapter.setPaddingStart(this.mboundView11, bottomBarPadding);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView16, scaleIconDrawable);
            ViewBindingAdapter.setPaddingEnd(this.controlsLayout, controlsPadding);
            ViewBindingAdapter.setPaddingStart(this.controlsLayout, controlsPadding);
            ViewBindingAdapter.setPaddingTop(this.controlsLayout, controlsPadding);
            DataBindingAdapter.setStartMargin(this.mboundView5, descriptionMargin);
        }
        if ((dirtyFlags & 0x7000L) != 0L) {
            TextViewBindingAdapter.setText(this.currentTime, currentTimeText);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            TextViewBindingAdapter.setText(this.endTime, endTimeText);
        }
        // The same fullscreen listener serves both the fullscreen button and the scale icon, so
        // either view toggles fullscreen through the model.
        if ((dirtyFlags & 0x6000L) != 0L) {
            this.imageButton.setOnClickListener(fullscreenListener);
            this.itemVideoLoad.setOnClickListener(pauseResumeListener);
            // Only the start and stop tracking callbacks are attached; with no progress-changed
            // callback and no inverse binding listener, seek bar movement is not written back into
            // the model's progress field.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.itemVideoSeek, onStartTrackingTouch, onStopTrackingTouch,
                    (SeekBarBindingAdapter.OnProgressChanged) null, (InverseBindingListener) null);
            this.mboundView16.setOnClickListener(fullscreenListener);
        }
        if (fullscreenDirty != 0L) {
            this.imageButton.setVisibility(fullscreenOnlyVisibility);
            this.mboundView10.setVisibility(fullscreenOnlyVisibility);
            this.mboundView9.setVisibility(miniProgressVisibility);
        }
        if (loadIconDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.itemVideoLoad, loadButtonDrawable);
        }
        if (loadVisibilityDirty != 0L) {
            this.itemVideoLoad.setVisibility(loadButtonVisibility);
        }
        // The preview image's visibility and URL have separate masks, so changing one does not
        // reload or re-show the other.
        if ((dirtyFlags & 0x6800L) != 0L) {
            this.itemVideoPreviewImage.setVisibility(previewVisibilityValue);
        }
        if ((dirtyFlags & 0x6040L) != 0L) {
            DataBindingAdapter.setImageViewUrl(this.itemVideoPreviewImage, previewImageUrl);
        }
        // The same progress value feeds both the seek bar and the small progress bar, keeping them
        // in step.
        if ((dirtyFlags & 0x6400L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.itemVideoSeek, progressValue);
            this.mboundView9.setProgress(progressValue);
        }
        if ((dirtyFlags & 0x6100L) != 0L) {
            this.itemVideoSeek.setSecondaryProgress(secondaryProgressValue);
        }
        // The bottom bar and the description share panelVisibility, showing and hiding together
        // with the panel.
        if ((dirtyFlags & 0x6001L) != 0L) {
            this.mboundView11.setVisibility(panelVisibility);
            this.mboundView5.setVisibility(panelVisibility);
        }
        // The overlay view's visibility follows isPlaying while its background follows isBuffering
        // in the next block; the two are written under different masks.
        if ((dirtyFlags & 0x6008L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView12, smallPlayIconDrawable);
            this.mboundView2.setVisibility(overlayVisibility);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView2, overlayBackground);
            this.progressBar.setVisibility(bufferingVisibility);
            this.textView.setVisibility(bufferingVisibility);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView5, descriptionText);
        }
        if ((dirtyFlags & 0x6020L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, cacheInfoText);
        }
    }

    /**
     * Inflates the panel through DataBindingUtil with the default binding component and returns
     * the binding attached to the new views.
     */
    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil handles inflation and construction, so the layout's root tag is matched to
     * this binding class.
     */
    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutVideoPanelBinding)DataBindingUtil.inflate(inflater, com.torlanex.ibaby.R.layout.layout_video_panel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then binds the result, so the returned root is not attached to
     * any view group.
     */
    @NonNull
    public static LayoutVideoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.torlanex.ibaby.R.layout.layout_video_panel, (ViewGroup)null, false), bindingComponent);
    }

    /**
     * Wraps an already inflated panel using the default binding component.
     */
    @NonNull
    public static LayoutVideoPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Requires the view to be the root of this panel layout; its tag identifies the layout, and
     * any other view, including one already bound (whose tag was replaced), fails with a
     * RuntimeException.
     */
    @NonNull
    public static LayoutVideoPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/layout_video_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayoutVideoPanelBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Click handler for the large load button; it forwards taps to the model's pause/resume
     * handler.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private VideoViewModel value;

        /**
         * Returns null for a null model so the button ends up with no listener rather than one
         * that would call a missing model.
         */
        public OnClickListenerImpl1 setValue(VideoViewModel value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View view) {
            this.value.onPauseResume(view);
        }
    }

    /**
     * Click handler shared by the fullscreen button and the scale icon; it forwards taps to the
     * model's fullscreen handler.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private VideoViewModel value;

        public OnClickListenerImpl setValue(VideoViewModel value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View view) {
            this.value.onClickFullscreen(view);
        }
    }
}
