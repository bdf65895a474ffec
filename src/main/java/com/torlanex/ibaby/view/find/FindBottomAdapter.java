/*
 * Binds rows of the discovery feed to one of two row layouts, a single cover image or a
 * three-image grid, chosen by each bean's item type. convert dispatches on the holder's view type.
 * Both row binders call showTop for the title, VIP badge, comment count and pinned marker. The
 * single-image row also sets a media-type icon and, after layout, resizes its row by title length.
 * The three-image row fills a nested three-column RecyclerView with the bean's cover list.
 * removeAll empties the backing list so a caller can reload from the first page.
 */
package com.torlanex.ibaby.view.find;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SpaceFindDecoration;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;

import java.util.ArrayList;

/**
 *  :  发现底部的适配器*/

public class FindBottomAdapter extends BaseMultiItemQuickAdapter<FindBottom_SC.ObjectBean,BaseViewHolder> {
    private Context context;
    /**
     * View type keys: the constructor maps each one to a row layout, and convert switches on the
     * same values to pick a binder.
     */
    private final int IMAGE_ONE = 1;
    private final int IMAGE_THREE = 3;
    private GlideClient client = new GlideClient();

    private  String  typeId;

    public FindBottomAdapter(Context context,String  typeId) {
        // Passing null to the base adapter starts it with no rows; the fragment adds pages later
        // through addData.
        super(null);
        this.context = context;
        this.typeId = typeId;
        addItemType(IMAGE_ONE, R.layout.item_find_bottom_one);
        addItemType(IMAGE_THREE, R.layout.item_find_bottom_three);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FindBottom_SC.ObjectBean item) {
        // The base adapter gets the view type from the bean's own item type, so a bean of type 1
        // gets the single-image layout and one of type 3 gets the grid; any other view type binds
        // nothing here.
        switch (holder.getItemViewType()){
            case IMAGE_ONE:
                setItemOneShow(holder,item);
                break;
            case IMAGE_THREE:
                setItemThreeShow(holder,item);
                break;

        }

    }
    //单图
    private void setItemOneShow(final BaseViewHolder holder, final FindBottom_SC.ObjectBean item) {
        holder.setText(R.id.tv_categoryName,item.getCategoryName())
                .setText(R.id.tv_clicksum,item.getClickSum())
                .setText(R.id.tv_commitsum,item.getCommentCount());
        showTop(holder, item);//设置顶部控件的显示
        // An empty cover list falls back to the default picture. Otherwise only the first cover is
        // loaded, with the same default picture passed to the loader.
        if (item.getCoverList().size() > 0) {
            MyGlide.getInstance().load(context,item.getCoverList().get(0).getUrl(), (ImageView) holder.getView(R.id.iv_icon),R.mipmap.pic_default,400,200);
        } else {
            holder.setImageResource(R.id.iv_icon, R.mipmap.pic_default);
        }
        setTypeShow(holder, item);//设置类型
        //设置高度
        ((TextView)holder.getView(R.id.tv_title)).post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams();
                LinearLayout.LayoutParams layoutParamsLeft  =(LinearLayout.LayoutParams) holder.getView(R.id.rly_left).getLayoutParams();
                // Longer titles get taller rows: a 35-character title falls in the 30–39 band,
                // giving a 140dp row and a 120dp left column, while a 12-character title gets
                // 110dp and 90dp.
                if (item.getTitle().length()>=40) {
                    layoutParams.height = MyUtils.dip2px(context, 160);
                    layoutParamsLeft.height = MyUtils.dip2px(context, 140);
                }else if (item.getTitle().length() >=30 && item.getTitle().length()<40) {
                    layoutParams.height = MyUtils.dip2px(context, 140);
                    layoutParamsLeft.height = MyUtils.dip2px(context, 120);
                }else{
                    layoutParams.height = MyUtils.dip2px(context, 110);
                    layoutParamsLeft.height = MyUtils.dip2px(context, 90);
                }
                holder.getView(R.id.rl_item).setLayoutParams(layoutParams);
                holder.getView(R.id.rly_left).setLayoutParams(layoutParamsLeft);

            }
        });
    }

    /*
    *  类型
     */
    private void setTypeShow(BaseViewHolder holder, FindBottom_SC.ObjectBean item) {
        // Type "1" and type "2" show a media icon; any other type hides the icon with GONE, so a
        // recycled row never keeps an icon from its previous bean.
        switch (item.getType()){
            case "1"://音频
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_type,R.mipmap.yinpin);
                break;
            case "2"://视频
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_type,R.mipmap.shipin);
                break;

            default:
                holder.getView(R.id.iv_type).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Grid rows go through the same showTop logic as single-image rows, so only the image area
     * differs between the two layouts.
     */
    private void setItemThreeShow(final BaseViewHolder holder, FindBottom_SC.ObjectBean item) {
        holder.setText(R.id.tv_categoryName,item.getCategoryName())
                .setText(R.id.tv_clicksum,item.getClickSum())
                .setText(R.id.tv_commitsum,item.getCommentCount());
        showTop(holder,item);
        ArrayList<FindBottom_SC.ObjectBean2> coverList = (ArrayList<FindBottom_SC.ObjectBean2>)item.getCoverList();
        RecyclerView view = holder.getView(R.id.feed_photo);
        // A new grid layout manager and image adapter are set on every bind, so a recycled holder
        // shows only the current bean's covers.
        view.setLayoutManager(new GridLayoutManager(context, 3));//添加表格布局
        view.setClickable(false);
        view.setPressed(false);
        // Recycled holders keep their decorations, so the spacing decoration is added only once;
        // adding it on each bind would stack the spacing.
        if (view.getItemDecorationCount()==0){
            view.addItemDecoration(new SpaceFindDecoration(14));// 添加item装饰
        }
        // Touches on the inner grid are passed to the row container's own touch handling, so a tap
        // on the images behaves like a tap on the row.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return holder.getView(R.id.rly_findthree).onTouchEvent(event);
            }
        });
        FindThreeImageAdapter adapter = new FindThreeImageAdapter(mContext);
        view.setAdapter(adapter);
        adapter.addData(coverList);
    }

    /*
    * 设置顶部详情
     */
    private void showTop(BaseViewHolder holder, FindBottom_SC.ObjectBean item){

        String bjStr = "";
        // Any non-empty freeFlag other than "2" shows the VIP icon and puts leading spaces before
        // the title text; an empty flag or "2" hides the icon and shows the plain title.
        if (!TextUtils.isEmpty(item.getFreeFlag())&&!"2".equals(item.getFreeFlag())) {//1表示是vip免费
            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            //设置前空格
            bjStr = "        ";
            holder.setText(R.id.tv_title,bjStr+item.getTitle());
        }else{
            holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            holder.setText(R.id.tv_title,item.getTitle());
        }
        //设置评论
        if (!TextUtils.isEmpty(item.getCommentCount())&& !"0".equals(item.getCommentCount())){
            holder.getView(R.id.tv_commitsum).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_commitsum).setVisibility(View.GONE);
        }
        //设置置顶
        if (!TextUtils.isEmpty(item.getTop())&&"1".equals(item.getTop())){
            holder.setVisible(R.id.tv_stick, true);
        }else{
            holder.setGone(R.id.tv_stick, false);
        }
    }

    /*
     * 清楚所有数据，重新加载用
     * */
    public  void removeAll(){
        // The backing list is cleared in place and the adapter is then notified, so the
        // RecyclerView redraws with no rows.
        if(getData() != null ){
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
