/*
 * Treats its own child views as content and switches between them and three extra state views:
 * progress, empty and error. Only one of these four groups shows at a time. The constructor reads
 * layout ids and texts from XML attributes, then inflates, tags and adds the three state views
 * before any XML children arrive. This lets onViewAdded tell them apart and collect every other
 * child as content. Each show method goes through switchState, which records the current
 * LayoutState and sets views VISIBLE or GONE. SavedState keeps the state and the three texts
 * across recreation.
 */
package com.torlanex.ibaby.view.notice.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能介绍：对传递进来的view做内容，空视图，加载动画，错误视图的切换，包括显示和隐藏
 */

public class StatefulLayout extends RelativeLayout {
    /**
     * These three tags are put on the state views and compared in onViewAdded. The package prefix
     * makes a clash with tags on content children unlikely.
     */
    private static final String                    TAG_PROGRESS                  = StatefulLayout.class.getPackage().getName() + ".TAG_PROGRESS";
    private static final String                    TAG_ERROR                     = StatefulLayout.class.getPackage().getName() + ".TAG_ERROR";
    private static final String                    TAG_EMPTY                     = StatefulLayout.class.getPackage().getName() + ".TAG_EMPTY";
    /**
     * Holds every added child that is not one of the three tagged state views, in the order added.
     * setContentViewVisibility toggles only these.
     */
    private              List<View>                mContentViews                 = new ArrayList<>();
    private              int                       mProgressViewResId;
    private              int                       mEmptyViewResId;
    private              String                    mProgressText;
    private              String                    mEmptyText;
    private              String                    mErrorText;
    private              View                      mProgressView;
    private              View                      mEmptyView;
    private              View                      mErrorView;
    /**
     * Starts as CONTENT, so a freshly built layout shows its content children and hides all three
     * state views.
     */
    private              LayoutState               mLayoutState                  = LayoutState.CONTENT;
    private              LayoutInflater            mLayoutInflater;
    private              int                       mErrorViewResId;
    /**
     * The default empty and error views read this at click time, so it can be set at any point
     * after construction.
     */
    private              OnScreenClickRefreshListener mOnScreenClickRefreshListener;
    public StatefulLayout(Context context) {
        this(context, null);
    }
    public StatefulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
        // init uses mLayoutInflater, so the inflater must be assigned first.
        init(attrs, defStyleAttr);
    }

    public OnScreenClickRefreshListener getOnScreenClickRefreshListener() {
        return mOnScreenClickRefreshListener;
    }

    public void setOnScreenClickRefreshListener(OnScreenClickRefreshListener onScreenClickRefreshListener) {
        mOnScreenClickRefreshListener = onScreenClickRefreshListener;
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Indices 0 to 5 below are positions in the R.styleable.StatefulLayout array. When an
        // attribute is absent, each layout id falls back to a bundled default layout and each text
        // to a string resource.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatefulLayout, defStyleAttr, 0);
        try {
            mProgressViewResId = a.getResourceId(4, R.layout.view_sl_default_progress);
            mEmptyViewResId = a.getResourceId(0, R.layout.view_sl_default_empty);
            mErrorViewResId = a.getResourceId(2, R.layout.view_sl_default_error);

            if (a.hasValue(5)) {
                mProgressText = a.getString(5);
            } else {
                mProgressText = a.getResources().getString(R.string.sl_default_progress_text);
            }

            if (a.hasValue(1)) {
                mEmptyText = a.getString(1);
            } else {
                mEmptyText = a.getResources().getString(R.string.sl_default_empty_text);
            }

            if (a.hasValue(3)) {
                mErrorText = a.getString(3);
            } else {
                mErrorText = a.getResources().getString(R.string.sl_default_error_text);
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }

        // In the layout editor no state views are built, so only the content children appear
        // there.
        if (!isInEditMode()) {
            mProgressView = mLayoutInflater.inflate(mProgressViewResId, this, false);
            // The tag must be set before addView. onViewAdded runs inside addView and would
            // otherwise file this view as content.
            mProgressView.setTag(TAG_PROGRESS);
            updateProgressTextView();
            addView(mProgressView);
            //空视图
            mEmptyView = mLayoutInflater.inflate(mEmptyViewResId, this, false);
            mEmptyView.setTag(TAG_EMPTY);
            updateEmptyTextView();
            // Only the bundled empty layout gets the refresh click. A custom layout supplied by
            // attribute gets no click listener here.
            if (mEmptyViewResId == R.layout.view_sl_default_empty) {
                mEmptyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnScreenClickRefreshListener != null) {
                            mOnScreenClickRefreshListener.onScreenClick(v);
                        }
                    }
                });
            }
            addView(mEmptyView);
            //错误视图
            mErrorView = mLayoutInflater.inflate(mErrorViewResId, this, false);
            mErrorView.setTag(TAG_ERROR);
            updateErrorTextView();
            // As with the empty view, clicks are forwarded to the listener only for the default
            // error layout.
            if (mErrorViewResId == R.layout.view_sl_default_error) {
                mErrorView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnScreenClickRefreshListener != null) {
                            mOnScreenClickRefreshListener.onScreenClick(v);
                        }
                    }
                });
            }
            addView(mErrorView);
            // Applies the initial CONTENT state, which hides the three state views just added.
            switchState(mLayoutState);
        }
    }

    private void updateEmptyTextView() {
        TextView emptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        // If a custom layout has no tv_empty TextView, the text stays in mEmptyText and is never
        // shown.
        if (emptyTextView != null) {
            emptyTextView.setText(mEmptyText);
        }
    }

    private void updateProgressTextView() {
        final TextView progressTextView = (TextView) mProgressView.findViewById(R.id.tv_progress);
        // If tv_progress is missing, the progress text is kept but not displayed.
        if (progressTextView != null) {
            progressTextView.setText(mProgressText);
        }
    }

    private void updateErrorTextView() {
        TextView emptyTextView = (TextView) mErrorView.findViewById(R.id.tv_error);
        if (emptyTextView != null) {
            emptyTextView.setText(mErrorText);
        }
    }

    /**
     * Called for every child added: the XML children and the state views from init. A child whose
     * tag equals one of the three state tags is left out of mContentViews.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        Object tag = child.getTag();
        if (tag != null && (tag.equals(TAG_PROGRESS) || tag.equals(TAG_ERROR) || tag.equals(TAG_EMPTY))) {
            return;
        }
        mContentViews.add(child);
    }

    public void setErrorText(String errorText) {
        // Stores the text and pushes it to the error layout's text view straight away. The stored
        // value is also what onSaveInstanceState saves.
        mErrorText = errorText;
        updateErrorTextView();
    }

    public void setProgressText(String progressText) {
        mProgressText = progressText;
        updateProgressTextView();
    }

    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
        updateEmptyTextView();
    }
    public void showContentView() {
        // Does nothing when already in CONTENT, so repeated calls don't reapply visibility. The
        // list overload always switches.
        if (isContent()) {
            return;
        }
        switchState(LayoutState.CONTENT);
    }
    //过滤显示的view
    public void showContentView(List<Integer> ignoreViews) {
        // Always switches, even when already in CONTENT. Content children whose id is in
        // ignoreViews keep their current visibility. For example, a list holding one child's id
        // shows every other content child and leaves that one as it was.
        switchState(LayoutState.CONTENT, ignoreViews);
    }

    public void showProgressView() {
        if (isProgress()) {
            return;
        }
        switchState(LayoutState.PROGRESS);
    }
    public void showProgressView(List<Integer> ignoreViews) {
        // Like the other list overloads, this skips the already-in-state check. Ignored content
        // children are left as they are rather than hidden.
        switchState(LayoutState.PROGRESS, ignoreViews);
    }

    public void showErrorView() {
        if (isError()) {
            return;
        }
        switchState(LayoutState.ERROR);
    }
    public void showErrorView(List<Integer> ignoreViews) {
        switchState(LayoutState.ERROR, ignoreViews);
    }

    public void showEmptyView() {
        if (isEmpty()) {
            return;
        }
        switchState(LayoutState.EMPTY);
    }
    public void showEmptyView(List<Integer> ignoreViews) {
        switchState(LayoutState.EMPTY, ignoreViews);
    }
    private void switchState(LayoutState state) {
        // An empty list means no content child is ignored.
        switchState(state, Collections.<Integer>emptyList());
    }
    private void switchState(LayoutState state, List<Integer> ignoreViews) {
        // The state is recorded before any view changes. Each state view is VISIBLE only when it
        // matches. For example, EMPTY makes the empty view VISIBLE, makes progress and error GONE,
        // and makes every non-ignored content child GONE.
        mLayoutState = state;
        setErrorViewVisibility(LayoutState.ERROR == state);
        setProgressViewVisibility(LayoutState.PROGRESS == state);
        setEmptyViewVisibility(LayoutState.EMPTY == state);
        setContentViewVisibility(LayoutState.CONTENT == state, ignoreViews);
    }
    private void setProgressViewVisibility(boolean visible) {
        mProgressView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setEmptyViewVisibility(boolean visible) {
        mEmptyView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setErrorViewVisibility(boolean visible) {
        mErrorView.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setContentViewVisibility(boolean visible, List<Integer> ignoreViews) {
        for (View view : mContentViews) {
            // A null ignoreViews leaves every content child unchanged. Children whose id is not in
            // the list, including children without an id, are toggled.
            if (ignoreViews != null && !ignoreViews.contains(view.getId())) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
    /**
     * Returns null in edit mode, where the empty view is never inflated.
     */
    public View getEmptyView() {
        return mEmptyView;
    }
    public LayoutState getLayoutState() {
        return mLayoutState;
    }
    public boolean isContent() {
        return mLayoutState == LayoutState.CONTENT;
    }
    public boolean isProgress() {
        return mLayoutState == LayoutState.PROGRESS;
    }
    public boolean isError() {
        return mLayoutState == LayoutState.ERROR;
    }
    public boolean isEmpty() {
        return mLayoutState == LayoutState.EMPTY;
    }
    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        // The state is stored as its int value, which fromValue later reads back as an index into
        // values().
        ss.mState = mLayoutState.getValue();
        ss.mProgressText = mProgressText;
        ss.mErrorText = mErrorText;
        ss.mEmptyText = mEmptyText;
        return ss;
    }
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the parcel produced by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mLayoutState = LayoutState.fromValue(ss.mState);
        mProgressText = ss.mProgressText;
        mErrorText = ss.mErrorText;
        mEmptyText = ss.mEmptyText;
        // The visibility switch is posted, so it runs after this call returns rather than during
        // the restore.
        post(new Runnable() {
            @Override
            public void run() {
                switchState(mLayoutState);
            }
        });
    }

    public interface OnScreenClickRefreshListener {
        void onScreenClick(View v);
    }

    /**
     * Each value equals the constant's ordinal, and fromValue depends on that.
     */
    public enum LayoutState {
        CONTENT(0),
        PROGRESS(1),
        ERROR(2),
        EMPTY(3);

        int mValue;

        LayoutState(int value) {
            mValue = value;
        }

        static LayoutState fromValue(int value) {
            // Indexes values() directly, so a value outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return values()[value];
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Carries the state value and the three texts across recreation, on top of the parent's saved
     * state.
     */
    static class SavedState extends BaseSavedState {
        int    mState;
        String mProgressText;
        String mErrorText;
        String mEmptyText;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            // Fields are read in the same order writeToParcel writes them: state, progress, empty,
            // error. Changing one order without the other would mix up the texts.
            super(in);
            mState = in.readInt();
            mProgressText = in.readString();
            mEmptyText = in.readString();
            mErrorText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mState);
            out.writeString(mProgressText);
            out.writeString(mEmptyText);
            out.writeString(mErrorText);
        }

        /**
         * Parcelable requires this so the platform can rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
