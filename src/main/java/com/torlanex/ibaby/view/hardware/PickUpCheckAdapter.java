/*
 * Draws each pick-up person as one row with an avatar, a name and a bound label. The photo is
 * loaded with a rounded transform when it is present, and a default head image is used otherwise.
 * A bound status of "1" shows the person as bound and leaves the row without a tap. Other rows
 * register `item_container` for child clicks, which the activity's `OnItemChildClickListener`
 * handles. `removeAll` empties the list in place before a reload.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.PickUpCheck_SC;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

public class PickUpCheckAdapter extends BaseQuickAdapter<PickUpCheck_SC, BaseViewHolder> {

    private Context context;

    public PickUpCheckAdapter(Context context) {
        // Starts with no data; the activity fills it later through `setNewData`.
        super(R.layout.item_pick_up_check, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PickUpCheck_SC item) {
        /**
         * setVisibility的值有
         * android:visibility="visible"    //可见的，该项默认属性
         * android:visibility="invisible"  //不可见，但仍然占用视图空间
         * android:visibility="gone"       //不可见，不占用空间
         */
        if (!TextUtils.isEmpty(item.getPhoto())) {
            MyGlide.getInstance().load(context, item.getPhoto(), (ImageView) helper.getView(R.id.iv_head),
                    R.mipmap.head, new RoundTransformation(context, 5));
        } else {
            // Setting the default image on recycled holders keeps an earlier person's photo from
            // showing through.
            helper.setImageResource(R.id.iv_head, R.mipmap.head);
        }
        // "1" means already bound. The name gets the role appended, the bound label shows, and any
        // click listener left on a reused holder is cleared.
        if (!TextUtils.isEmpty(item.getBoundStatus()) && "1".equals(item.getBoundStatus())) {
            // For example, name "Li" with role "Dad" is shown as "Li (Dad)".
            helper.setText(R.id.tv_name, item.getName() + " (" + item.getRole() + ")")
                    .setGone(R.id.tv_bind, true)
                    .setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.text_color3));
            helper.getView(R.id.item_container).setOnClickListener(null);
        } else {
            helper.setText(R.id.tv_name, item.getName())
                    .setGone(R.id.tv_bind, false)/* 将“已绑定”字样隐藏 */
                    .setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.text_color1))
                    .addOnClickListener(R.id.item_container);
        }
    }

    /**
     * Clears the backing list in place and redraws. `onRefresh` calls this together with removing
     * the footer before loading again.
     */
    public void removeAll(){
        if(getData() != null)
            getData().clear();
        notifyDataSetChanged();
    }
}
