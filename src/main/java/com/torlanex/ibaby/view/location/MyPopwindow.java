/*
 * Shows a popup as wide as the screen near the top, pushed down by heightRl, with a ViewPager that
 * pages through the caller's views. The constructor taking the list builds and shows it right away
 * through initPopwindow. The attribute-set constructors leave viewList unset and show nothing.
 * Touches outside the window are consumed, so they do not close it.
 */
package com.torlanex.ibaby.view.location;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;

import java.util.List;

public class MyPopwindow extends PopupWindow {
    Context mContext;
    private int heightRl;
    private List<View> viewList;
    private View rootView;

    public MyPopwindow(Context context, List<View> viewList, int heightRl) {
        super(context);
        this.mContext = context;
        this.viewList = viewList;
        this.heightRl = heightRl;

        initPopwindow();
    }

    public MyPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPopwindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initPopwindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow, null);

        ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        //设置适配器
        MyPagerAdapter mAdapter = new MyPagerAdapter(viewList);
        viewpager.setAdapter(mAdapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setFocusable(false);
        // Replaces the MATCH_PARENT width set above with the screen width in pixels.
        setWidth(MyUtils.getScreenWidth(mContext));
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_baby_location,null);
        // Called inside the constructor, so the caller receives a window that is already showing;
        // heightRl is the y offset from the top.
        showAtLocation(rootView, Gravity.TOP,0,heightRl);

        // Returning true for ACTION_OUTSIDE consumes outside touches; every other touch goes on to
        // the popup's content.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    return true;
                }
                return false;
            }
        });
        setAnimationStyle(R.style.anim_pop);

    }

    /**
     * Pages over the caller's own views: instantiateItem adds each view and returns it as the page
     * key, so isViewFromObject compares identity and destroyItem removes that same view. A view
     * can have only one parent, so each view may appear in the list only once.
     */
    class MyPagerAdapter extends PagerAdapter {
        List<View> mlist;

        public MyPagerAdapter(List<View> list) {
            this.mlist = list;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * 实例化position位置的界面
         *
         * @param container
         * @param position
         * @return
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mlist.get(position), 0);
            return mlist.get(position);
        }

        /**
         * 销毁position位置的界面
         *
         * @param container
         * @param position
         * @param object
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mlist.get(position));
        }
    }

}
