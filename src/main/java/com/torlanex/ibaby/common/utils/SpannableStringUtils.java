/*
 * Builds one styled string from consecutive text segments. Each segment waits as pending text,
 * with a pending color and size, until append or create flushes it into a shared
 * SpannableStringBuilder. The flush attaches spans covering only that segment's range. Styles
 * therefore apply to the most recent segment, and flushing clears them so they do not carry over
 * to the next one.
 */
package com.torlanex.ibaby.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接带样式的文字：getBuilder(第一段).setXxx(..).append(下一段).setXxx(..).create()。
 * 每个 setXxx 作用于它前面最近的一段文字。
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private int mForegroundColor;
        private boolean mHasForegroundColor;
        /**
         * -1 marks that no size was chosen, so setTextSize(-1) behaves as if it was never called.
         */
        private int mTextSize = -1;

        private Builder(CharSequence text) {
            mText = text;
        }

        /**
         * 当前这段文字的颜色
         */
        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasForegroundColor = true;
            return this;
        }

        /**
         * 当前这段文字的大小（像素）
         */
        public Builder setTextSize(int px) {
            mTextSize = px;
            return this;
        }

        /**
         * 结束当前这段，开始下一段文字
         */
        public Builder append(CharSequence text) {
            applyLast();
            mText = text;
            return this;
        }

        public SpannableStringBuilder create() {
            // Flushes the last pending segment; calling create again adds nothing and returns the
            // same builder.
            applyLast();
            return mBuilder;
        }

        private void applyLast() {
            if (mText == null) {
                return;
            }
            // Spans cover [start, end) of this segment only: for
            // getBuilder("ab").append("cde").setForegroundColor(red), the color spans 2 to 5; a
            // null segment adds nothing.
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mTextSize != -1) {
                mBuilder.setSpan(new AbsoluteSizeSpan(mTextSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mText = null;
            mHasForegroundColor = false;
            mTextSize = -1;
        }
    }
}
