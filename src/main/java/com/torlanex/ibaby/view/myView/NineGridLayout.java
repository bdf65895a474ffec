/*
 * Shows up to nine image cells for a post. setList builds one FrameLayout per file, onMeasure
 * gives every cell the same square edge, and onLayout places the cells row by row in three
 * columns. A single child gets a larger square of 60% of the width, and otherwise three cells plus
 * two gaps fill the width. A lone video file shows either its snapshot with a play icon or a
 * status image. The ninth cell carries a "+ N" overlay when there are more than nine files, and a
 * click passes the cell view and its index to the listener.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 动态里的九宫格图片 <br>
 * 一个文件时显示一张大图（视频显示截图和播放按钮）；多个文件时三列方格，最多九格，
 * 超过九个时第九格上显示剩余数量“+ N”。点击某格回调 OnItemClickListener(view, 位置)。
 */
public class NineGridLayout extends ViewGroup {

    /** 最多显示的格子数 */
    private static final int MAX_COUNT = 9;
    /** 列数 */
    private static final int COLUMNS = 3;

    /**
     * createCell reads the full list size, not just the visible count, to pick the video case and
     * the overflow label, so the whole list is kept.
     */
    private List<ClassDynamicFile_SC> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /** 格子间距 */
    private int mSpace;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 4dp to pixels; the same gap is used between columns and between rows.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<ClassDynamicFile_SC> list) {
        // A null list is treated as empty, which leaves no children and gives a measured height of
        // 0.
        mList = list == null ? new ArrayList<ClassDynamicFile_SC>() : list;
        removeAllViews();
        // Only the first nine files get cells. For 12 files count is 9, and the ninth cell shows
        // "+ 3".
        int count = Math.min(mList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            addView(createCell(i));
        }
        // The cell edge and the row count both depend on the new child count, so a fresh measure
        // is requested.
        requestLayout();
    }

    private View createCell(final int position) {
        Context context = getContext();
        FrameLayout cell = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ClassDynamicFile_SC file = mList.get(position);
        // The video branch applies only when the list has exactly one file and its url type is
        // "1". A video among several files is loaded from getUrl like an image.
        if (mList.size() == 1 && "1".equals(file.getUrlType())) {
            // 视频：审核通过显示截图和播放按钮，否则显示审核中/失败的默认图
            String status = file.getStatus();
            if (LoveBabyConfig.PUBLISHED.equals(status)) {
                MyGlide.getInstance().loadVideoImage(context, file.getUrlImg(), imageView, R.mipmap.pic_default);
                ImageView play = new ImageView(context);
                play.setImageResource(R.mipmap.icon_play);
                cell.addView(play, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else if (status == null || status.equals("") || LoveBabyConfig.RUNNING.equals(status)
                    || LoveBabyConfig.PROCESSING.equals(status)) {
                // Empty, null, running and processing statuses share one placeholder;
                // CENTER_INSIDE centres the drawable without cropping it.
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.mipmap.video_default_1);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Any other status that is not published gets the failure image.
                imageView.setImageResource(R.mipmap.vedio_failure_1);
            }
        } else {
            MyGlide.getInstance().load(context, file.getUrl(), imageView, R.mipmap.pic_default);
        }

        // Position 8 is the ninth cell, and the overlay appears there only when files remain past
        // it.
        if (position == MAX_COUNT - 1 && mList.size() > MAX_COUNT) {
            // 第九格显示还有多少张
            TextView more = new TextView(context);
            // Translucent black keeps the white count readable over the photo.
            more.setBackgroundColor(0x66000000);
            more.setTextColor(Color.WHITE);
            more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            more.setGravity(Gravity.CENTER);
            more.setText("+ " + (mList.size() - MAX_COUNT));
            cell.addView(more, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // Each cell captures its own position, so the listener gets the index of the matching
        // entry in the list.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return cell;
    }

    /** 格子的边长 */
    private int cellSize(int totalWidth) {
        // Checks the child count, so a single file gets the large size whether it is an image or a
        // video.
        if (getChildCount() == 1) {
            // 一张图时占宽度的 60%
            return (int) (totalWidth * 0.6f);
        }
        // Example: a width of 1080 with a 12px gap gives (1080 - 24) / 3 = 352 per cell.
        return (totalWidth - mSpace * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A spec with size 0 would collapse the grid, so the width falls back to the configured
        // screen width or, failing that, the display width.
        if (width == 0) {
            width = LoveBabyConfig.screenWidth > 0 ? LoveBabyConfig.screenWidth : getResources().getDisplayMetrics().widthPixels;
        }
        int count = getChildCount();
        // With no cells the view keeps its width and measures 0 high.
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int size = cellSize(width);
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Ceiling division gives the row count. Four cells give (4 + 2) / 3 = 2 rows, so with a
        // size of 352 and a 12px gap the height is 2*352 + 12 plus the vertical padding.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = rows * size + (rows - 1) * mSpace + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The edge is recomputed from the laid-out width rather than carried over from onMeasure.
        int size = cellSize(r - l);
        for (int i = 0; i < count; i++) {
            // Index i goes to row i/3 and column i%3. For example, index 4 lands at row 1, column
            // 1, offset by one cell plus one gap in each direction from the padding corner.
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = getPaddingLeft() + column * (size + mSpace);
            int top = getPaddingTop() + row * (size + mSpace);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
