/*
 * Lays out up to nine image cells in a grid sized from the number of image paths. setmDatas first
 * picks the row and column counts, then notifySetChange inflates one cell per path and calls
 * layoutChildrenView. layoutChildrenView computes the cell size from mWidth and space, resets this
 * view's height, and places every child itself, so onLayout does nothing. rows, columns and mDatas
 * are shared state, and they must be set before layoutChildrenView and findPositon read them.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;

import java.util.List;

/**
 * 微信朋友圈图片加载ViewGroup
 */
public class NineGridlayout extends ViewGroup {

    /**
     * Holds the index of the child most recently placed by layoutChildrenView.
     */
    private int x = 0;
    /**
     * 列数
     */
    private int columns;
    /**
     * 行数
     */
    private int rows;

    private GlideClient client = new GlideClient();
    private List<String> mDatas;
    /**
     * 可用的总宽度.
     */
    private int mWidth;
    /**
     * Gap in pixels between cells, both across and down, and it is counted into the total height;
     * a new value only applies at the next setmDatas, because that is when the layout is computed.
     */
    private int space = 1;

    private LayoutInflater layoutInflater;

    /**
     * 初始化
     */
    public NineGridlayout(Context context) {
        super(context);
    }

    /**
     * 初始化
     */
    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScreenTools instance = ScreenTools.instance(getContext());
        int screenWidth = instance.getScreenWidth();
        // mWidth is computed only in this constructor, as screen width minus 20dp in pixels; the
        // one-argument constructor leaves it at 0.
        mWidth = screenWidth - instance.dip2px(20);
    }


    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public List<String> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<String> mDatas) {
        // A null list is ignored and the previous cells stay, while an empty list reaches
        // notifySetChange, which removes every child and returns.
        if (mDatas == null) {
            return;
        }
        this.mDatas = mDatas;
        generateChildrenLayout(mDatas.size());
        notifySetChange(mDatas);
    }

    /**
     * 确定行列数.
     *
     * @param length
     */
    private void generateChildrenLayout(int length) {
        // Examples: 3 paths give 1x3, 4 give 2x2, 5 or 6 give 2x3, and 7 or more give 3x3; 0 paths
        // gives rows 1 and columns 0.
        if (length <= 3) {
            rows = 1;
            columns = length;
        } else if (length <= 6) {
            rows = 2;
            if (length == 4) {
                columns = 2;
            } else {
                columns = 3;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }

    private void notifySetChange(List<String> mDatas) {
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        //朋友圈中只显示9图
        int count = mDatas.size() > 9 ? 9 : mDatas.size();
        View view = null;
        for (int i = 0; i < count; i++) {
            view = getView(i);
            if (view == null) {
                throw new NullPointerException("view item layout is null, please check getView()...");
            }
            addView(view, i);
        }
        layoutChildrenView();
    }

    /**
     * return single picture item.
     *
     * @param position
     * @return
     */
    private View getView(int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }


        // Inflates a fresh cell on every call with no recycling, and with a null parent, so the
        // XML root's layout params are not applied.
        View view = layoutInflater.inflate(R.layout.item_nine_img, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        if (!TextUtils.isEmpty(mDatas.get(position))) {
            client.loadImage(imageView, mDatas.get(position), R.mipmap.pic_default, R.mipmap.pic_default);
            // Only the ninth cell shows the overflow count; for example, 12 paths give "+ 4".
            // Cells 0–7 hide the label, and a cell with an empty path leaves the label as
            // inflated.
            if (position >= 8) {
                if (mDatas.size() > 8) {
                    tv_count.setVisibility(VISIBLE);
                    tv_count.setText("+ " + (mDatas.size() - 8));
                }
            }else {
                tv_count.setVisibility(GONE);
            }
        } else {
            imageView.setImageResource(R.mipmap.pic_default);
        }

        return view;
    }

    /**
     * layout all single pictures.
     */
    private void layoutChildrenView() {
        int childrenCount = mDatas.size() > 9 ? 9 : mDatas.size();
        int childWidth = 0;
        // With mWidth 1060 and space 1, one image is 1060 wide, two or four images are 529 each,
        // and three or five to nine are 351 each.
        if (childrenCount == 1) {
            childWidth = mWidth;//单张时占满整个宽度
        } else if (childrenCount == 2 || childrenCount == 4) {
            childWidth = (mWidth) / 2 - space;//四张图为田字形
        } else {
            childWidth = (mWidth) / 3 - space * 2;
        }
        LayoutParams layoutParams = getLayoutParams();
        // For example, rows 2 with childWidth 529 give 529*2 + 1*1 = 1059. This needs
        // getLayoutParams to be non-null, that is, the view must already have params from its
        // parent.
        layoutParams.height = childWidth * rows + space * (rows - 1);//重设整个GridLayout的高度
        setLayoutParams(layoutParams);
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;
        // 第一张图的右下角，其余子项内部按此大小布局
        int firstRight = 0;
        int firstBottom = 0;
        for (int i = 0; i < childrenCount; i++) {
            this.x = i;
            View view = getChildAt(i);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            int[] position = findPositon(i);
            // Column index times cell pitch; for example, column 2 with childWidth 351 and space 1
            // starts at 704.
            l = (space + childWidth) * position[1];
            t = (space + childWidth) * position[0];
            r = l + childWidth;
            b = t + childWidth;
            view.layout(l, t, r, b);
            // The first cell sits at row 0, column 0, so its l and t are 0 and r and b equal
            // childWidth; inner views of the other cells use the same size, in that cell's own
            // coordinates.
            if (i == 0) {
                imageView.layout(l, t, r, b);
                tv_count.layout(l, t, r, b);
                firstRight = r;
                firstBottom = b;
            } else {
                imageView.layout(0, 0, firstRight, firstBottom);
                tv_count.layout(0, 0, firstRight, firstBottom);
            }

        }


    }

    /**
     * 获取当前子item的位置
     *
     * @param position
     * @return
     */
    private int[] findPositon(int position) {
        int[] postions = new int[2];
        // Row-major search: index 4 with 3 columns gives row 1, column 1. The break leaves only
        // the inner loop, but no later cell can match. An index with no cell returns [0, 0].
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if ((i * columns + j) == position) {
                    postions[0] = i;//行
                    postions[1] = j;//列
                    break;
                }
            }
        }
        return postions;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //we call layoutChildrenView() method to relayout all children view,
        // no need to use this method.

    }
}
