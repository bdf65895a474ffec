/*
 * Binds the contest screen's views to a ContestViewModel and keeps them in step with the model's
 * eleven observable fields. Each observable change, each new model and each full invalidation sets
 * a bit in dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and
 * rewrites only the views whose mask overlaps them. Bits 0x1 to 0x400 follow the observables in
 * the order of onFieldChange, 0x800 marks a new model and 0x1000 a full refresh, so every mask
 * includes 0x1800. Instances come from bind or an inflate overload, which check the root tag and
 * fill the view slots before the first invalidateAll.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel.ContestViewModel;
import com.baidu.cloud.mediaproc.sample.widget.CaptureProgressView;
import com.baidu.cloud.mediaproc.sample.widget.video.BDCloudVideoView;
import com.torlanex.ibaby.R;

public class ActivityContestBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no bound expression to their slot in the bindings array, so
     * mapBindings can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // Slots 23 to 28 follow the tagged views in slots 0 to 22, which is why mapBindings is
        // asked for 29 entries.
        sViewsWithIds.put(R.id.imageView, 23);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.videoView, 24);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.appbar, 25);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.toolbar, 26);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.recyclerView, 27);
        sViewsWithIds.put(com.baidu.cloud.mediaproc.sample.R.id.textView, 28);
    }

    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final CaptureProgressView countDownView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final ConstraintLayout linearLayout1;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBar1;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final RadioButton radioButton1;
    @NonNull
    public final RadioButton radioButton2;
    @NonNull
    public final RadioButton radioButton3;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final BDCloudVideoView videoView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView resultText;
    @NonNull
    private final TextView optionATextView;
    @NonNull
    private final TextView countATextView;
    @NonNull
    private final TextView optionBTextView;
    @NonNull
    private final TextView countBTextView;
    @NonNull
    private final TextView optionCTextView;
    @NonNull
    private final TextView countCTextView;
    @NonNull
    private final FrameLayout resultContainer;
    @NonNull
    private final TextView playerCountText;
    @NonNull
    private final ImageView resultImage;
    /**
     * May be null; each read in executeBindings checks for that and falls back to null, false or
     * 0.
     */
    @Nullable
    private ContestViewModel mModel;
    /**
     * A single listener, created on first need and pointed at the current model on each rebind
     * that touches the model.
     */
    private OnClickListenerImpl onAnswerClickListener;
    /**
     * Pending-work bits, read and written only under this instance's lock; the constructor's
     * invalidateAll replaces the starting -1 with 0x1000.
     */
    private long dirtyFlags = -1;

    public ActivityContestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of observable local ids, matching cases 0 to 10 in onFieldChange and
        // the ids passed to updateRegistration.
        super(bindingComponent, root, 11);
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[25];
        this.countDownText = (TextView) bindings[21];
        // Bound views have their tag cleared, while views found only by id (appbar, imageView,
        // recyclerView, textView, toolbar, videoView) keep theirs.
        this.countDownText.setTag(null);
        this.countDownView = (CaptureProgressView) bindings[20];
        this.countDownView.setTag(null);
        this.imageView = (ImageView) bindings[23];
        this.linearLayout = (ConstraintLayout) bindings[3];
        this.linearLayout.setTag(null);
        this.linearLayout1 = (ConstraintLayout) bindings[9];
        this.linearLayout1.setTag(null);
        this.progressBar = (ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.progressBar1 = (ProgressBar) bindings[13];
        this.progressBar1.setTag(null);
        this.progressBar2 = (ProgressBar) bindings[16];
        this.progressBar2.setTag(null);
        this.radioButton1 = (RadioButton) bindings[6];
        this.radioButton1.setTag(null);
        this.radioButton2 = (RadioButton) bindings[7];
        this.radioButton2.setTag(null);
        this.radioButton3 = (RadioButton) bindings[8];
        this.radioButton3.setTag(null);
        this.radioGroup = (RadioGroup) bindings[5];
        this.radioGroup.setTag(null);
        this.recyclerView = (RecyclerView) bindings[27];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resultText = (TextView) bindings[1];
        this.resultText.setTag(null);
        this.optionATextView = (TextView) bindings[11];
        this.optionATextView.setTag(null);
        this.countATextView = (TextView) bindings[12];
        this.countATextView.setTag(null);
        this.optionBTextView = (TextView) bindings[14];
        this.optionBTextView.setTag(null);
        this.countBTextView = (TextView) bindings[15];
        this.countBTextView.setTag(null);
        this.optionCTextView = (TextView) bindings[17];
        this.optionCTextView.setTag(null);
        this.countCTextView = (TextView) bindings[18];
        this.countCTextView.setTag(null);
        this.resultContainer = (FrameLayout) bindings[19];
        this.resultContainer.setTag(null);
        this.playerCountText = (TextView) bindings[2];
        this.playerCountText.setTag(null);
        this.resultImage = (ImageView) bindings[22];
        this.resultImage.setTag(null);
        this.textView = (TextView) bindings[28];
        this.textView2 = (TextView) bindings[4];
        this.textView2.setTag(null);
        this.toolbar = (Toolbar) bindings[26];
        this.videoView = (BDCloudVideoView) bindings[24];
        // Registers this binding on the root view before the first bind is requested.
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the contest layout and adds it to root only when attachToRoot
        // is true.
        return (ActivityContestBinding) DataBindingUtil.inflate(inflater, R.layout.activity_contest, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag check still applies.
        return bind(inflater.inflate(R.layout.activity_contest, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityContestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_contest_0"; any other view throws before
        // any field is assigned.
        if (!"layout/activity_contest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContestBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x1000 alone matches every mask in executeBindings;
            // for example 0x1000 & 0x1804 is non-zero, so the countdown text is rewritten too.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports only this binding's own bits that executeBindings has not yet consumed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; any other id leaves all state untouched and returns
        // false so callers can tell the id was not handled.
        if (3 == variableId) {
            setModel((ContestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ContestViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x800 matches every mask in executeBindings, so all views are rewritten and each
            // observable is registered again against the new model's fields.
            dirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that property 3 changed, then schedules the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public ContestViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, so case N must
        // set bit 1 << N; a true return tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeModelUserAnswerRight((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelAnswerPeopleCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeModelCountDown((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeModelIsAnswerShow((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeModelReviverCount((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeModelPlayerCount((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeModelTopic((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeModelAnswerCounts((ObservableMap<String, String>) object, fieldId);
            case 8:
                return onChangeModelIsQuestionDialogShow((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeModelOptions((ObservableMap<String, String>) object, fieldId);
            case 10:
                return onChangeModelHasAnswerRight((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelUserAnswerRight(ObservableBoolean ModelUserAnswerRight, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id returns false and leaves dirtyFlags
        // alone. The handlers below follow the same pattern with bits 0x2 through 0x400.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAnswerPeopleCount(ObservableInt ModelAnswerPeopleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelCountDown(ObservableField<String> ModelCountDown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsAnswerShow(ObservableBoolean ModelIsAnswerShow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelReviverCount(ObservableField<String> ModelReviverCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelPlayerCount(ObservableField<String> ModelPlayerCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTopic(ObservableField<String> ModelTopic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAnswerCounts(ObservableMap<String, String> ModelAnswerCounts, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsQuestionDialogShow(ObservableBoolean ModelIsQuestionDialogShow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelOptions(ObservableMap<String, String> ModelOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelHasAnswerRight(ObservableBoolean ModelHasAnswerRight, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x400 is part of masks 0x1c10, 0x1c00 and 0x1c01, so a change here refreshes
                // the result text, the result background, the radio button state and the result
                // image together.
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works on one model even if setModel runs meanwhile.
        ContestViewModel model = mModel;
        String optionA;
        String optionB;
        String optionC;
        String countA;
        String countB;
        String countC;
        String countDownValue;
        String topicValue;
        String playerCountValue;
        boolean hasAnswerRightValue;
        int questionVisibility;
        int answerVisibility;
        int dialogVisibility;
        Drawable resultBackground;
        OnClickListenerImpl answerClickListener;
        int answerPeopleCountValue;
        // 0x1fff covers all thirteen input bits; when none is set, the else branch gives defaults
        // and nothing below writes a view.
        if ((dirtyFlags & 0x1fffL) != 0L) {
            // 0x1802 is 0x1000 | 0x800 | 0x2, so this runs on a full refresh, a new model or an
            // answerPeopleCount change and on nothing else.
            if ((dirtyFlags & 0x1802L) != 0L) {
                ObservableInt answerPeopleCount = model != null ? model.answerPeopleCount : null;
                // Registering under local id 1 routes later changes of this observable to
                // onFieldChange case 1, which sets bit 0x2.
                updateRegistration(1, answerPeopleCount);
                // A null model or field gives 0, which becomes the maximum of all three progress
                // bars.
                answerPeopleCountValue = answerPeopleCount != null ? answerPeopleCount.get() : 0;
            } else {
                answerPeopleCountValue = 0;
            }
            if ((dirtyFlags & 0x1804L) != 0L) {
                ObservableField<String> countDown = model != null ? model.countDown : null;
                updateRegistration(2, countDown);
                countDownValue = countDown != null ? countDown.get() : null;
            } else {
                countDownValue = null;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                ObservableBoolean isAnswerShow = model != null ? model.isAnswerShow : null;
                updateRegistration(3, isAnswerShow);
                boolean answerShown = isAnswerShow != null && isAnswerShow.get();
                dirtyFlags |= answerShown ? 0x10000L | 0x100000L : 0x8000L | 0x80000L;
                // True shows the answer views and hides the question views, false does the
                // reverse; INVISIBLE hides a view but keeps its space in the layout.
                answerVisibility = answerShown ? View.VISIBLE : View.INVISIBLE;
                questionVisibility = answerShown ? View.INVISIBLE : View.VISIBLE;
            } else {
                // These zeros are never applied, because the setVisibility block below uses the
                // same 0x1808 mask.
                questionVisibility = 0;
                answerVisibility = 0;
            }
            if ((dirtyFlags & 0x1820L) != 0L) {
                ObservableField<String> playerCount = model != null ? model.playerCount : null;
                updateRegistration(5, playerCount);
                playerCountValue = playerCount != null ? playerCount.get() : null;
            } else {
                playerCountValue = null;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                ObservableField<String> topic = model != null ? model.topic : null;
                updateRegistration(6, topic);
                topicValue = topic != null ? topic.get() : null;
            } else {
                topicValue = null;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                ObservableMap<String, String> answerCounts = model != null ? model.answerCounts : null;
                updateRegistration(7, answerCounts);
                // Keys "A", "B" and "C" pick the count for each option; a missing key gives null
                // text.
                if (answerCounts != null) {
                    countA = answerCounts.get("A");
                    countB = answerCounts.get("B");
                    countC = answerCounts.get("C");
                } else {
                    countA = null;
                    countB = null;
                    countC = null;
                }
            } else {
                countA = null;
                countB = null;
                countC = null;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                ObservableBoolean isQuestionDialogShow = model != null ? model.isQuestionDialogShow : null;
                updateRegistration(8, isQuestionDialogShow);
                // A null model or field counts as false, so the dialog views become INVISIBLE.
                boolean dialogShown = isQuestionDialogShow != null && isQuestionDialogShow.get();
                dialogVisibility = dialogShown ? View.VISIBLE : View.INVISIBLE;
                dirtyFlags |= dialogShown ? 0x40000L : 0x20000L;
            } else {
                dialogVisibility = 0;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                ObservableMap<String, String> options = model != null ? model.options : null;
                updateRegistration(9, options);
                if (options != null) {
                    // Same keys as answerCounts; each option text goes both to its label and to
                    // its radio button.
                    optionC = options.get("C");
                    optionA = options.get("A");
                    optionB = options.get("B");
                } else {
                    optionB = null;
                    optionC = null;
                    optionA = null;
                }
            } else {
                optionB = null;
                optionC = null;
                optionA = null;
            }
            // A listener is built only when there is a model; with a null model and 0x1800 set,
            // the radio buttons receive a null listener, which clears any earlier one.
            if ((dirtyFlags & 0x1800L) != 0L && model != null) {
                if (onAnswerClickListener == null) {
                    onAnswerClickListener = new OnClickListenerImpl();
                }
                // For a non-null model setValue returns the shared instance itself, now pointed at
                // this model.
                answerClickListener = onAnswerClickListener.setValue(model);
            } else {
                answerClickListener = null;
            }
            // 0x1c11 is the union of the three masks below, so hasAnswerRight is read whenever the
            // result text (0x10), the background and enablement (0x400 with the refresh bits) or
            // the result image (0x1) needs it.
            if ((dirtyFlags & 0x1c11L) != 0L) {
                ObservableBoolean hasAnswerRight = model != null ? model.hasAnswerRight : null;
                updateRegistration(10, hasAnswerRight);
                hasAnswerRightValue = hasAnswerRight != null && hasAnswerRight.get();
                // the extra bits select which dependent values get evaluated below
                if ((dirtyFlags & 0x1c10L) != 0L) {
                    // Example: reviverCount changes (0x10) while hasAnswerRight is true, so
                    // 0x400000 is set and reviverCount is read below; when it is false, 0x200000
                    // is set instead, the read is skipped and the text falls back to the fixed
                    // string.
                    dirtyFlags |= hasAnswerRightValue ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x1c00L) != 0L) {
                    dirtyFlags |= hasAnswerRightValue ? 0x1000000L : 0x800000L;
                }
                if ((dirtyFlags & 0x1c01L) != 0L) {
                    // Example: only userAnswerRight changes (0x1), so 0x1c10 and 0x1c00 miss and
                    // 0x1c01 hits; with hasAnswerRight true, 0x4000000 is set and the right or
                    // wrong icon is resolved below, while the text and background stay as they
                    // are.
                    dirtyFlags |= hasAnswerRightValue ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x1c00L) != 0L) {
                    // True gives the result image a transparent background, false the
                    // header-colour drawable.
                    int backgroundRes = hasAnswerRightValue
                            ? com.baidu.cloud.mediaproc.sample.R.drawable.transparent
                            : com.baidu.cloud.mediaproc.sample.R.drawable.colorDialogBackgroundHeader;
                    // The drawable is resolved through resultImage, the same view it is later
                    // applied to.
                    resultBackground = getDrawableFromResource(resultImage, backgroundRes);
                } else {
                    resultBackground = null;
                }
            } else {
                resultBackground = null;
                hasAnswerRightValue = false;
            }
        } else {
            optionA = null;
            optionB = null;
            optionC = null;
            countA = null;
            countDownValue = null;
            countB = null;
            playerCountValue = null;
            countC = null;
            resultBackground = null;
            answerClickListener = null;
            topicValue = null;
            hasAnswerRightValue = false;
            questionVisibility = 0;
            answerVisibility = 0;
            dialogVisibility = 0;
            answerPeopleCountValue = 0;
        }
        Drawable answerResultDrawable;
        // Reached only when 0x1c01 matched with hasAnswerRight true, so userAnswerRight is read
        // and registered only in that case.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            ObservableBoolean userAnswerRight = model != null ? model.userAnswerRight : null;
            updateRegistration(0, userAnswerRight);
            boolean answeredRight = userAnswerRight != null && userAnswerRight.get();
            dirtyFlags |= answeredRight ? 0x4000L : 0x2000L;
            // A true answer picks the right icon; false, or a null model or field, picks the wrong
            // icon.
            int resultRes = answeredRight
                    ? com.baidu.cloud.mediaproc.sample.R.drawable.ic_contest_right
                    : com.baidu.cloud.mediaproc.sample.R.drawable.ic_contest_wrong;
            answerResultDrawable = getDrawableFromResource(resultImage, resultRes);
        } else {
            answerResultDrawable = null;
        }
        String resultTextValue;
        // Reached only when 0x1c10 matched with hasAnswerRight true; the reviver count string then
        // becomes the result text as it is, or null when the field is null.
        if ((dirtyFlags & 0x400000L) != 0L) {
            ObservableField<String> reviverCount = model != null ? model.reviverCount : null;
            updateRegistration(4, reviverCount);
            resultTextValue = reviverCount != null ? reviverCount.get() : null;
        } else {
            resultTextValue = null;
        }
        // Kept in a local because both the choice of text here and the setText call below depend
        // on it.
        long resultTextFlags = dirtyFlags & 0x1c10L;
        if (resultTextFlags != 0L) {
            // With hasAnswerRight false, the text is the contest_no_right string whatever
            // reviverCount holds.
            if (!hasAnswerRightValue) {
                resultTextValue = resultText.getResources().getString(com.baidu.cloud.mediaproc.sample.R.string.contest_no_right);
            }
        } else {
            resultTextValue = null;
        }
        long resultImageFlags = dirtyFlags & 0x1c01L;
        // With hasAnswerRight false the image is the contest logo, and with true it is the icon
        // picked above; whenever this mask matches with hasAnswerRight true, 0x4000000 was also
        // set, so answerResultDrawable is filled in that case.
        Drawable resultDrawable = resultImageFlags != 0L
                ? !hasAnswerRightValue
                ? getDrawableFromResource(resultImage, com.baidu.cloud.mediaproc.sample.R.drawable.ic_contest_logo)
                : answerResultDrawable
                : null;
        if ((dirtyFlags & 0x1804L) != 0L) {
            TextViewBindingAdapter.setText(countDownText, countDownValue);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            // Question views are countDownText, countDownView and radioGroup; answer views are
            // linearLayout1 and resultImage.
            countDownText.setVisibility(questionVisibility);
            countDownView.setVisibility(questionVisibility);
            linearLayout1.setVisibility(answerVisibility);
            resultImage.setVisibility(answerVisibility);
            radioGroup.setVisibility(questionVisibility);
        }
        if ((dirtyFlags & 0x1900L) != 0L) {
            // Both dialog views always share one visibility.
            linearLayout.setVisibility(dialogVisibility);
            resultContainer.setVisibility(dialogVisibility);
        }
        if (resultTextFlags != 0L) {
            TextViewBindingAdapter.setText(resultText, resultTextValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            TextViewBindingAdapter.setText(optionATextView, optionA);
            TextViewBindingAdapter.setText(optionBTextView, optionB);
            TextViewBindingAdapter.setText(optionCTextView, optionC);
            TextViewBindingAdapter.setText(radioButton1, optionA);
            TextViewBindingAdapter.setText(radioButton2, optionB);
            TextViewBindingAdapter.setText(radioButton3, optionC);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            TextViewBindingAdapter.setText(countATextView, countA);
            TextViewBindingAdapter.setText(countBTextView, countB);
            TextViewBindingAdapter.setText(countCTextView, countC);
        }
        if ((dirtyFlags & 0x1820L) != 0L) {
            TextViewBindingAdapter.setText(playerCountText, playerCountValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0L) {
            // The radio buttons are enabled only while hasAnswerRight is true, and the background
            // changes with the same flag.
            ViewBindingAdapter.setBackground(resultImage, resultBackground);
            radioButton1.setEnabled(hasAnswerRightValue);
            radioButton2.setEnabled(hasAnswerRightValue);
            radioButton3.setEnabled(hasAnswerRightValue);
        }
        if (resultImageFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(resultImage, resultDrawable);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            // A null model or field sets a maximum of 0 on all three bars.
            progressBar.setMax(answerPeopleCountValue);
            progressBar1.setMax(answerPeopleCountValue);
            progressBar2.setMax(answerPeopleCountValue);
        }
        if ((dirtyFlags & 0x1800L) != 0L) {
            // All three buttons share one listener, so onAnswerClick receives the clicked view to
            // tell them apart.
            radioButton1.setOnClickListener(answerClickListener);
            radioButton2.setOnClickListener(answerClickListener);
            radioButton3.setOnClickListener(answerClickListener);
        }
        if ((dirtyFlags & 0x1840L) != 0L) {
            // The topic text is shown in textView2.
            TextViewBindingAdapter.setText(textView2, topicValue);
        }
    }

    /**
     * Forwards radio button clicks to the model it was last given.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ContestViewModel value;

        public OnClickListenerImpl setValue(ContestViewModel value) {
            this.value = value;
            // Returning null for a null model lets the result go straight to setOnClickListener
            // and clear the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // setValue is called only with a non-null model, so an installed listener always holds
            // a model here.
            value.onAnswerClick(view);
        }
    }
}
