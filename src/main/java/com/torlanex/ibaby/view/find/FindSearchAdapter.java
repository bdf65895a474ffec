/*
 * Binds search results and history entries into one RecyclerView list, choosing a layout per item
 * view type. convert sends each holder to one binder. Type 1 shows a single cover image. Type 3
 * shows covers in a nested three-column grid backed by FindThreeImageAdapter. Type 2 shows only a
 * title with clickable child views. Types 1 and 3 share showTop for the highlighted title, the
 * badges and the comment count, and type 1 also sets a media icon and resizes its row after
 * layout. removeAll empties the list in place.
 */
package com.torlanex.ibaby.view.find;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.MyGlide;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SpaceFindDecoration;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each constant is an item view type registered in the constructor; a holder whose type is none of
 * them falls to the default branch of convert and gets no data bound.
 */
public class FindSearchAdapter extends BaseMultiItemQuickAdapter<FindBottom_SC.ObjectBean, BaseViewHolder> {
    private final int IMAGE_ONE = 1;
    private final int IMAGE_THREE = 3;
    private final int IMAGE_TWO = 2;// 历史搜索
    private Context context;
    private GlideClient client = new GlideClient();
    private String typeId;

    /**
     * Starts with no data, so rows arrive later through the base adapter's data methods; each
     * registered type maps to its own row layout.
     */
    public FindSearchAdapter(Context context,String typeId) {
        super(null);
        this.context = context;
        this.typeId=typeId;
        addItemType(IMAGE_ONE, R.layout.item_find_bottom_one);
        addItemType(IMAGE_TWO, R.layout.item_find_bottom_two);
        addItemType(IMAGE_THREE, R.layout.item_find_bottom_three);
    }

    @Override
    protected void convert(BaseViewHolder holder, FindBottom_SC.ObjectBean item) {
        switch (holder.getItemViewType()) {
            case IMAGE_ONE:
                setItemOneShow(holder,item);
                break;
            case IMAGE_TWO:
                setItemHistroyShow(holder,item);
                break;
            case IMAGE_THREE:
                setItemThreeShow(holder,item);
                break;
            default:
                break;
        }
    }
    private void setItemOneShow(final BaseViewHolder holder, final FindBottom_SC.ObjectBean item){
        holder.setText(R.id.tv_categoryName,item.getCategoryName())
                .setText(R.id.tv_clicksum,item.getClickSum())
                .setText(R.id.tv_commitsum,item.getCommentCount());
        showTop(holder, item);
        // Only the first cover is loaded, and an empty cover list shows the default image instead.
        if(item.getCoverList().size()>0){
            MyGlide.getInstance().load(context,item.getCoverList().get(0).getUrl(),(ImageView) holder.getView(R.id.iv_icon),R.mipmap.pic_default);
        }else{
            holder.setImageResource(R.id.iv_icon,R.mipmap.pic_default);
        };
        setTypeShow(holder,item);
        TextView tv = holder.getView(R.id.tv_title);
        // Posted to the title view so the height change runs after the current bind. The rl_item
        // and rly_left views must keep RelativeLayout and LinearLayout parents, or the casts fail.
        tv.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams=  (RelativeLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams();
                LinearLayout.LayoutParams  layoutParams1= (LinearLayout.LayoutParams) holder.getView(R.id.rly_left).getLayoutParams();
                // Title length picks the heights. 40 or more characters gives 160 and 140 dp, 30
                // to 39 gives 140 and 120, and anything shorter gives 110 and 90; a 35-character
                // title lands in the middle band.
                if(item.getTitle().length()>=40){
                    layoutParams.height= MyUtils.dip2px(context,160);
                    layoutParams1.height= MyUtils.dip2px(context,140);

                }else if(item.getTitle().length()>=30&&item.getTitle().length()<40){
                    layoutParams.height= MyUtils.dip2px(context,140);
                    layoutParams1.height= MyUtils.dip2px(context,120);
                }else{
                    layoutParams.height= MyUtils.dip2px(context,110);
                    layoutParams1.height= MyUtils.dip2px(context,90);
                }
                // Setting the params again makes each view request a new layout with the changed
                // height.
                holder.getView(R.id.rl_item).setLayoutParams(layoutParams);
                holder.getView(R.id.rly_left).setLayoutParams(layoutParams1);
            }
        });
    }
    private void setItemThreeShow(final BaseViewHolder holder, FindBottom_SC.ObjectBean item){
        holder.setText(R.id.tv_categoryName,item.getCategoryName())
                .setText(R.id.tv_clicksum,item.getClickSum())
                .setText(R.id.tv_commitsum,item.getCommentCount());
         showTop(holder, item);
        // The cast needs getCoverList to return an ArrayList at runtime.
        ArrayList<FindBottom_SC.ObjectBean2> objectBean2s=  (ArrayList<FindBottom_SC.ObjectBean2>) item.getCoverList();
        RecyclerView photoRv =( RecyclerView)holder.getView(R.id.feed_photo);
        // A new layout manager and image adapter are created on every bind, so a recycled row
        // never shows the previous item's covers.
        GridLayoutManager  layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setAutoMeasureEnabled(true);
        photoRv.setLayoutManager(layoutManager);
        photoRv.setClickable(false);
        photoRv.setPressed(false);
        // The nested RecyclerView is reused along with its holder, so the spacing decoration is
        // added only once; adding it on each bind would stack the gaps.
        if (photoRv.getItemDecorationCount() == 0) {
            photoRv.addItemDecoration(new SpaceFindDecoration(14));
        }
        // Touches on the grid are handed to rly_findthree, so pressing a cover acts like pressing
        // the row itself, and the return value is that view's result.
        photoRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               return  holder.getView(R.id.rly_findthree).onTouchEvent(event);
            }
        });
        FindThreeImageAdapter medisAdapter = new FindThreeImageAdapter(mContext);
        photoRv.setAdapter(medisAdapter);
        medisAdapter.addData(objectBean2s);
    }
    private void setItemHistroyShow(BaseViewHolder holder,FindBottom_SC.ObjectBean item){
        holder.setText(R.id.tv_title,item.getTitle());
        // Both ids are reported through the base adapter's child click callback, so the owner can
        // tell a delete tap from a tap on the entry.
        holder.addOnClickListener(R.id.iv_hisdelete);
        holder.addOnClickListener(R.id.rly_find_histroy);
    }
    private void showTop(final BaseViewHolder holder, final FindBottom_SC.ObjectBean item) {
        SpannableStringBuilder styledText;
        // With an empty free flag or "2", iv_vip is hidden and the title is used as is. Any other
        // value shows iv_vip and prefixes eight spaces, so highlight offsets are counted against
        // the padded text.
        if (TextUtils.isEmpty(item.getFreeFlag())||"2".equals(item.getFreeFlag())) {
            holder.getView(R.id.iv_vip).setVisibility(View.GONE);
            styledText = new SpannableStringBuilder(item.getTitle());
        }else{
            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
             styledText = new SpannableStringBuilder("        "+item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getSearchTitle())) {
            // highlight the search text literally
            String pattern = Pattern.quote(item.getSearchTitle());
            Pattern p = Pattern.compile(pattern);
            // Each non-overlapping match gets its own span. With search "ab" and title "abcab",
            // spans cover 0 to 2 and 3 to 5, or 8 to 10 and 11 to 13 when the padding is present;
            // an empty search text skips highlighting.
            Matcher m = p.matcher(styledText);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                int color = Color.parseColor("#4CD489");
                styledText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_title,styledText);
        // The comment count view is hidden for an empty count or "0".
        if(TextUtils.isEmpty(item.getCommentCount())||"0".equals(item.getCommentCount())){
            holder.getView(R.id.tv_commitsum).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.tv_commitsum).setVisibility(View.VISIBLE);
        }
        // setGone with false hides tv_stick as GONE so it takes no space; it is shown only when
        // top is exactly "1".
        if(TextUtils.isEmpty(item.getTop())||!"1".equals(item.getTop())){
            holder.setGone(R.id.tv_stick,false);
        }else{
            holder.setVisible(R.id.tv_stick,true);
        }
    }
    private void setTypeShow(BaseViewHolder holder, FindBottom_SC.ObjectBean item){
        // Only types "1" and "2" show iv_type, each with its own image; any other value hides it.
        switch (item.getType()) {/* 1-音频；2-视频       */
            case "1":
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_type,R.mipmap.yinpin);
                break;
            case "2":
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                holder.setImageResource(R.id.iv_type,R.mipmap.shipin);
                break;
            default:
                holder.getView(R.id.iv_type).setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Clears the backing list in place rather than replacing it, then redraws every row.
     */
    public void removeAll(){
        if(getData() != null){
            getData().clear();
        }
        notifyDataSetChanged();
    }

}
