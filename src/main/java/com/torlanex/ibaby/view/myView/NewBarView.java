/*
 * Animated bar chart: setBottomTextList sets the labels and bar width, setDataList sets the values
 * and starts an animation, and onDraw lays out bars left to right with fixed side margins. Each
 * value becomes a fraction of the plot height left empty above the bar; targetPercentList holds
 * the fractions to reach and percentList the ones drawn, and the animator Runnable moves each
 * drawn fraction toward its target in 0.02 steps every 20 ms. The view's width comes from the
 * label count, and its preferred height is a fixed 222 px.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 柱形图
 */
public class NewBarView extends View {

    /**
     * Read only in setBottomTextList, so call setAutoSetWidth first for it to take effect.
     */
    private boolean autoSetWidth = false; // 根据底部文字宽度自适应柱子宽度
    private ArrayList<Integer> dataList;// 显示的所有数据列表
    private ArrayList<String> bottomTextList = new ArrayList<String>();// 柱形图底部字体
    /**
     * 0 means a full bar and 1 an empty one; these are the values onDraw uses, one per bar.
     */
    private ArrayList<Float> percentList;// 显示的数据占bar的百分比,只限于本类内
    private ArrayList<Float> targetPercentList;// 因为有动画效果，所以需要存储percentList的目标变换
    private final int TEXT_COLOR = Color.parseColor("#7d7d7d");// 底部字体颜色
    private final int BACKGROUND_COLOR = Color.TRANSPARENT;
    private final int FOREGROUND_COLOR = Color.parseColor("#82C50E");
    private final int LINE_COLOR = Color.parseColor("#82C50E");

    private Paint dataPaint, bgPaint, fgPaint, textPaint, linePaint;// 用到的画笔
    private Rect rect;// 提供给画笔的划分区间
    /**
     * Label height and descent come from the measured label bounds, and together with
     * TEXT_TOP_MARGIN they fix where the x axis sits above the bottom edge.
     */
    private int bottomTextHeight, bottomTextDescent, topMargin;// 量尺时需要的参数
    private int barWidth;// 显示的柱子宽度,单位px
    private final int MINI_BAR_WIDTH = dip2px(10);// 柱子最小显示宽度,单位px

    /**
     * Gap placed before each bar, including the first, and once more after the last when measuring
     * width.
     */
    private final int BAR_SIDE_MARGIN = dip2px(70);// 柱子与旁边柱子的距离,单位px
    private final int TEXT_TOP_MARGIN = dip2px(5);// 底部文本与柱子的距离,单位px

    /**
     * 构造函数
     */
    public NewBarView(Context context) {
        this(context, null);
    }

    public NewBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 实例化画笔并打开抗锯齿
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(BACKGROUND_COLOR);

        fgPaint = new Paint(bgPaint);
        fgPaint.setColor(FOREGROUND_COLOR);

        rect = new Rect();

        topMargin = dip2px(5);
        int txtSize = sp2px(15);
        // Initial width only; setBottomTextList resets it.
        barWidth = dip2px(10);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(txtSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(1);

        // 用于画数据值
        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        dataPaint.setColor(FOREGROUND_COLOR);
        dataPaint.setTextSize(txtSize);
        dataPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化存放数据高度值的ArrayList
        percentList = new ArrayList<Float>();
    }

    /**
     * 设置柱形图底部文字列表
     */
    public void setBottomTextList(ArrayList<String> x) {

        this.bottomTextList = x;
        Rect rect = new Rect();
        bottomTextDescent = 0;
        // Resets the width to the minimum on every call, so a width set earlier through
        // setBarWidthPx/Dp is replaced here.
        barWidth = MINI_BAR_WIDTH;
        for (String mAxis : bottomTextList) {
            textPaint.getTextBounds(mAxis, 0, mAxis.length(), rect);// 获取标记x轴的文字的Rect
            if (bottomTextHeight < rect.height()) {
                bottomTextHeight = rect.height();
            }
            if (autoSetWidth) {
                // When auto width is on, the bar widens to the widest label, so every label fits
                // under its bar.
                if (barWidth < rect.width()) {
                    barWidth = rect.width();
                }
            }
            // getTextBounds measures from the baseline, so rect.bottom is how far the glyphs drop
            // below it; the largest drop lifts all baselines off the bottom edge.
            if (bottomTextDescent < Math.abs(rect.bottom)) {
                bottomTextDescent = Math.abs(rect.bottom);
            }
        }
        setMinimumWidth(2);
        // postInvalidate is used so this setter also works when called off the UI thread.
        postInvalidate();
    }

    /**
     * maxHeight is the value that fills a bar completely. Example: value 30 with maxHeight 120
     * gives target 1 - 0.25 = 0.75, a bar filled over its bottom quarter.
     */
    public void setDataList(final ArrayList<Integer> list, int maxHeight) {
        // 根据数据的大小重新配置占比
        targetPercentList = new ArrayList<>();

        // 设置显示的数据
        dataList = new ArrayList<>();
        // The values are copied into a new list, so later edits to the caller's list do not change
        // the labels drawn above the bars.
        dataList.addAll(list);

        // 避免除以0
        if (maxHeight == 0) {
            // Replacing 0 with 1 turns each target into 1 - value, so a value of 0 still gives an
            // empty bar.
            maxHeight = 1;
        }

        for (int currenHeight : list) {
            targetPercentList.add(1 - (float) currenHeight / (float) maxHeight);
        }

        // 数据条数增加时从满高开始补齐，减少时删除多余的
        if (percentList.isEmpty() || percentList.size() < targetPercentList.size()) {
            int addCount = targetPercentList.size() - percentList.size();
            for (int i = 0; i < addCount; i++) {
                percentList.add(1f);
            }
        } else if (percentList.size() > targetPercentList.size()) {
            int removeCount = percentList.size() - targetPercentList.size();
            for (int i = 0; i < removeCount; i++) {

                percentList.remove(percentList.size() - 1);
            }
        }

        setMinimumWidth(2);

        // Removing any pending frame first keeps a single animation loop running, even when data
        // arrives while one is still running.
        removeCallbacks(animator);
        post(animator);
    }

    /**
     * One animation frame: each drawn fraction moves 0.02 toward its target. Example: going from
     * 1.0 to 0.75 takes 12 steps to reach 0.76, which is then within 0.02 and snaps to 0.75, so
     * about 13 frames of 20 ms.
     */
    private Runnable animator = new Runnable() {

        @Override
        public void run() {
            boolean needNewFrame = false;
            for (int i = 0; i < targetPercentList.size(); i++) {

                // 和目标值进行判断,如果小于目标值,越变越大
                if (percentList.get(i) < targetPercentList.get(i)) {
                    float change = percentList.get(i) + 0.02f;
                    percentList.set(i, change);// 值增加
                    needNewFrame = true;
                } else if (percentList.get(i) > targetPercentList.get(i)) {
                    float change = percentList.get(i) - 0.02f;
                    percentList.set(i, change);// 值减少
                    needNewFrame = true;
                }

                // 接近目标值时直接设为目标值
                if (Math.abs(targetPercentList.get(i) - percentList.get(i)) < 0.02f) {
                    percentList.set(i, targetPercentList.get(i));
                }
            }

            // A new frame is scheduled only while some fraction changed, and invalidate still
            // draws the final state.
            if (needNewFrame) {
                postDelayed(this, 20);
            }
            invalidate();
        }
    };

    /**
     * 描绘函数
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // x轴的总长度为设置的柱形宽度+设置的柱形之间的间隔
        if (percentList == null || percentList.isEmpty()) {
        } else {
            // 画柱形
            int currentLevel = 1;

            // Bar k (from 1) spans x from M*k + (k-1)*w to (M+w)*k. Example with M = 140 px and w
            // = 20 px: bar 1 covers 140-160 and bar 2 covers 300-320.
            for (Float currentPercent : percentList) {
                // 画背景条
                rect.set(BAR_SIDE_MARGIN * currentLevel + (currentLevel - 1) * barWidth, (topMargin), (BAR_SIDE_MARGIN + barWidth) * currentLevel,
                    getHeight() - bottomTextHeight - TEXT_TOP_MARGIN);
                // The background rectangle spans the full bar height, from topMargin down to the x
                // axis.
                canvas.drawRect(rect, bgPaint);
                // 画数据条
                rect.set(BAR_SIDE_MARGIN * currentLevel + (currentLevel - 1) * barWidth, (topMargin + (int) ((getHeight() - topMargin - bottomTextHeight - TEXT_TOP_MARGIN) * percentList.get(currentLevel - 1))), (BAR_SIDE_MARGIN + barWidth) * currentLevel,
                    getHeight() - bottomTextHeight - TEXT_TOP_MARGIN);
                // The data bar's top is topMargin plus the plot height times the fraction.
                // Example: a 200 px plot at 0.75 starts 150 px below topMargin, leaving a 50 px
                // bar.
                canvas.drawRect(rect, fgPaint);

                // 画柱子上面的点击量
                String myDataListStr = "" + dataList.get(currentLevel - 1);
                // The value's baseline sits at the bar's top, raised by the label descent, so the
                // number is drawn just above the bar.
                int textY = topMargin + (int) ((getHeight() - topMargin - bottomTextHeight - TEXT_TOP_MARGIN) * percentList.get(currentLevel - 1)) - bottomTextDescent;
                // (M+w)*k - w/2 is the bar's horizontal centre, and the center-aligned dataPaint
                // places the text there.
                canvas.drawText(myDataListStr, (BAR_SIDE_MARGIN + barWidth) * currentLevel - barWidth / 2, textY, dataPaint);
                currentLevel++;
            }
        }

        // 画底部字体
        if (bottomTextList == null || bottomTextList.isEmpty()) {
        } else {
            int currentLevel = 1;
            int textY = 0;
            for (String currentText : bottomTextList) {
                textY = getHeight() - bottomTextDescent;

                // M*k + (k-1)*w + w/2 is the same bar centre, so each label is centred under its
                // bar.
                canvas.drawText(currentText, BAR_SIDE_MARGIN * currentLevel + (currentLevel - 1) * barWidth + barWidth / 2, textY, textPaint);
                currentLevel++;
            }
        }

        // 画x轴
        canvas.drawLine(0, getHeight() - bottomTextHeight - TEXT_TOP_MARGIN, getWidth(), getHeight() - bottomTextHeight - TEXT_TOP_MARGIN, linePaint);
    }

    /**
     * 量尺函数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 设置宽度
     *
     * 根据底部文字数量计算宽度,没有底部文字列表时默认宽度为0
     */
    private int measureWidth(int measureSpec) {
        // Example: 3 labels with w = 20 px and M = 140 px give 3 * 160 + 140 = 620 px. With no
        // label list the preferred width is 0.
        int result = bottomTextList != null ? bottomTextList.size() * (barWidth + BAR_SIDE_MARGIN) + BAR_SIDE_MARGIN : 0;

        return getMeasurement(measureSpec, result);
    }

    /**
     * 固定设置高度
     */
    private int measureHeight(int measureSpec) {
        // Fixed preferred height in raw pixels, not converted with dip2px.
        int y = 222;
        return getMeasurement(measureSpec, y);
    }

    /**
     * 计算图形被显示的大小（高、宽）.
     *
     * EXACTLY时使用父视图给定的尺寸，AT_MOST时取默认尺寸与给定尺寸的较小值，其余情况使用默认尺寸
     *
     * @param measureSpec 父视图施加一些约束
     * @param preferred 对象的默认尺寸
     *
     * @return 组件被迫采用的测量
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int measurement = 0;

        // EXACTLY uses the parent's size, AT_MOST caps the preferred size at the parent's, and
        // UNSPECIFIED uses the preferred size unchanged.
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                measurement = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }

        return measurement;
    }

    /**
     * 设置bar的宽度
     *
     * @param width 显示柱的宽度,单位为px
     */
    public void setBarWidthPx(int width) {
        this.barWidth = width;
        // This only redraws and does not request a layout, so the width measured in onMeasure is
        // not updated here.
        postInvalidate();
    }

    /**
     * 设置bar的宽度
     *
     * @param dp 显示柱的宽度,单位为dp
     */
    public void setBarWidthDp(int dp) {
        setBarWidthPx(dip2px(dp));
    }

    /**
     * 设置柱子宽度是否根据底部文字宽度自动调整
     */
    public void setAutoSetWidth(boolean autoSetWidth) {
        this.autoSetWidth = autoSetWidth;
    }

    // 以下为单位转换
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 5 dp at density 1.5
        // gives 7.5 + 0.5 = 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressWarnings("unused")
    private int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private int sp2px(float spValue) {
        // scaledDensity also includes the user's font-size setting, so the label size follows the
        // system text scale.
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
