/*
 * Binds each knowledge article to a list row. The title, summary, category name and click count
 * are shown as text, with a rounded cover image or a default picture, and the stick label appears
 * only for items whose top flag is "1". The activity fills the adapter with addData and empties it
 * with removeAll on refresh.
 */
package com.torlanex.ibaby.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

public class FindChildcareKnowledgeAdapter extends BaseQuickAdapter<FindBottom_SC.ObjectBean, BaseViewHolder> {
    private Context context;

    public FindChildcareKnowledgeAdapter(Context context) {
        // Starts with null data; rows arrive later through addData.
        super(R.layout.item_find_childcare_knowledge, null);
        this.context= context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBottom_SC.ObjectBean item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_content, item.getSummary())
                .setText(R.id.tv_type, item.getCategoryName())
                .setText(R.id.tv_count, item.getClickSum());

            // An empty cover URL shows the default picture directly without going through the
            // image loader.
            if (!TextUtils.isEmpty(item.getFrontCoverUrl())){
                MyGlide.getInstance().load(context,item.getFrontCoverUrl(),(ImageView) helper.getView(R.id.iv_icon),R.mipmap.pic_default, new RoundTransformation(context, 8));
            }else{
                helper.setImageResource(R.id.iv_icon,R.mipmap.pic_default);
            }
            // Only the exact string "1" shows the stick label; any other value hides it.
            if(item.getTop().equals("1")){
                helper.setVisible(R.id.tv_stick,true);
            }else{
                helper.setGone(R.id.tv_stick, false);

            }


    }

    /**
     * Empties the backing list in place and redraws; if getData is null, only the redraw runs.
     */
    public void removeAll() {
        if (getData() != null) {
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
