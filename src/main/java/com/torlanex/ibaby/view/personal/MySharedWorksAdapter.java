/*
 * Binds shared-works beans to one of two card layouts: a single cover image, or a three-column
 * grid of covers. convert dispatches on the holder's view type to a builder for that layout. Both
 * builders share showTop, which sets the VIP badge, pinned label and counters. removeAll empties
 * the backing data and redraws.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.MyGlide;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SpaceFindDecoration;
import com.torlanex.ibaby.model.responseVO.SharedWorksBean;

import java.util.ArrayList;

public class MySharedWorksAdapter extends BaseMultiItemQuickAdapter<SharedWorksBean, BaseViewHolder> {
    private Context context;

    /**
     * View types: each must match a bean's item type, and each is registered with its layout in
     * the constructor.
     */
    private final int IMAGE_ONE = 1;//设置一张图片

    private final int IMAGE_THREE = 3;//图片数量为3张图的类型

    private GlideClient client=new GlideClient();

    public MySharedWorksAdapter(Context context){
        // Starts with no data; items are added through the base adapter's data methods.
        super(null);
        this.context=context;
        addItemType(IMAGE_ONE, R.layout.item_sharedworks_one);
        addItemType(IMAGE_THREE, R.layout.item_find_bottom_three);
    }

    @Override
    protected void convert(final BaseViewHolder holder, SharedWorksBean find) {
        // Types other than these two bind nothing here.
        int viewType=holder.getItemViewType();
        switch (viewType){
            case IMAGE_ONE:
                setItemOneShow(holder,find);
                break;
            case IMAGE_THREE:
                setItemThreeShow(holder,find);
                break;
        }
    }

    private void setItemOneShow(final BaseViewHolder holder, final SharedWorksBean find){
        holder.setText(R.id.tv_clicksum,find.getClickSum())
                .setText(R.id.tv_commitsum,find.getCommentCount());

        showTop(holder,find);

        TextView tv_category=(TextView)holder.getView(R.id.tv_categoryName);
        if(!TextUtils.isEmpty(find.getCategoryName())){
            tv_category.setText(find.getCategoryName());
            tv_category.setVisibility(View.VISIBLE);
        }else{
            tv_category.setVisibility(View.GONE);
        }

        // Shows the first cover at 400×200, or the default picture when the cover list is empty.
        if(find.getCoverList().size()>0){
            //显示一张图片
            MyGlide.getInstance().load(context,find.getCoverList().get(0).getUrl(),
                    ((ImageView)holder.getView(R.id.iv_icon)),R.mipmap.pic_default,400,200);
        }else {
            holder.setImageResource(R.id.iv_icon,R.mipmap.pic_default);
        }

        setTypeShow(holder,find);

        final TextView textView=holder.getView(R.id.tv_title);
        // The line count is only known after layout, so the height is set in a posted runnable:
        // more than 3 title lines gives the left block 115dp, otherwise 90dp.
        textView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.getView(R.id.rly_left).getLayoutParams();
                if(textView.getLineCount()>3){
                    int height=MyUtils.dip2px(context,115);
                    layoutParams.height=height;
                }else{
                    int height=MyUtils.dip2px(context,90);
                    layoutParams.height=height;
                }
                holder.getView(R.id.rly_left).setLayoutParams(layoutParams);
            }
        });
    }

    private void setItemThreeShow(final BaseViewHolder holder, final SharedWorksBean find){
        holder.setText(R.id.tv_clicksum,find.getClickSum())
                .setText(R.id.tv_commitsum,find.getCommentCount());

        showTop(holder,find);

        ArrayList<SharedWorksBean.CoverBean> coverBeen = (ArrayList<SharedWorksBean.CoverBean>) find.getCoverList();


        RecyclerView recyclerView=holder.getView(R.id.feed_photo);
        GridLayoutManager layoutManager=new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(layoutManager);

        //设置间距，recyclerview自身不处理点击
        recyclerView.setClickable(false);
        recyclerView.setPressed(false);
        // Holders are reused, so the spacing decoration is added only on the first bind; otherwise
        // spacing would stack each time.
        if(recyclerView.getItemDecorationCount()==0){
            recyclerView.addItemDecoration(new SpaceFindDecoration(14));
        }
        //将触摸事件交给父控件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards touches to the card container so tapping the photo grid behaves like
                // tapping the card.
                return holder.getView(R.id.rly_findthree).onTouchEvent(event);
            }
        });

        // A fresh inner adapter is created on every bind, filled with this item's covers.
        SharedWorksThreeImageAdapter myAdapter=new SharedWorksThreeImageAdapter(mContext);
        myAdapter.addData(coverBeen);
        recyclerView.setAdapter(myAdapter);
    }

    private void showTop(final BaseViewHolder holder, final SharedWorksBean find){
        //只要不是空和免费的就显示vip
        if(TextUtils.isEmpty(find.getFreeFlag())||"2".equals(find.getFreeFlag())){
            holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            holder.setText(R.id.tv_title,find.getTitle());
        }else{
            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_title,"        "+find.getTitle());
        }
        if(TextUtils.isEmpty(find.getCommentCount())||"0".equals(find.getCommentCount())){
            holder.getView(R.id.tv_commitsum).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.tv_commitsum).setVisibility(View.VISIBLE);
        }
        //置顶时显示置顶标签
        if(TextUtils.isEmpty(find.getTop())||!"1".equals(find.getTop())){
            holder.setGone(R.id.tv_stick,false);
        }else{
            holder.setVisible(R.id.tv_stick,true);
        }

        //状态为1或2时隐藏阅读数和评论数
        if("1".equals(find.getStatus()) || "2".equals(find.getStatus())){
            holder.setGone(R.id.tv_clicksum,false);
            holder.setGone(R.id.tv_commitsum,false);
        }else{
            holder.getView(R.id.tv_clicksum).setVisibility(View.VISIBLE);
        }
    }

    private void setTypeShow(final BaseViewHolder holder, final SharedWorksBean find){
        // Types "2" and "3" share the video icon, "1" shows the audio icon, and "0" or any other
        // value hides the type icon.
        switch (find.getType()){
            case "0"://文档没有视频图片
                holder.getView(R.id.iv_type).setVisibility(View.GONE);
                break;
            case "1"://音频
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_type,R.mipmap.yinpin);
                break;
            case "2"://视频
            case "3":

                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_type,R.mipmap.shipin);
                break;
            default:
                holder.getView(R.id.iv_type).setVisibility(View.GONE);
                break;
        }
    }

    public void removeAll(){
        // Clears the list returned by getData in place, then refreshes every row.
        if(getData()!=null){
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
