package com.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图展示: 一行最多三张的方形缩略图, 点哪张就把那张的下标交给 OnItemClickListener.
 * setList 每次都重新排布, 所以列表换了直接再调一次即可.
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_PER_ROW = 3;

    private List<String> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int mSpacing;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setList(List<String> list) {
        mList = list == null ? new ArrayList<String>() : list;
        initView();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void initView() {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < mList.size(); i++) {
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = mSpacing;
                }
                addView(row, rowParams);
            }
            row.addView(createImageView(i, mList.get(i)), cellParams(i % MAX_PER_ROW));
        }
        // 最后一行不满三张时用空位补齐, 让每张图宽度一致
        int rest = mList.size() % MAX_PER_ROW;
        if (row != null && rest != 0) {
            for (int j = rest; j < MAX_PER_ROW; j++) {
                row.addView(new View(getContext()), cellParams(j));
            }
        }
    }

    private LayoutParams cellParams(int column) {
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        if (column > 0) {
            params.leftMargin = mSpacing;
        }
        return params;
    }

    private ImageView createImageView(final int position, String url) {
        ImageView imageView = new SquareImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(url).centerCrop().into(imageView);
        return imageView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 高度等于宽度的图片.
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
