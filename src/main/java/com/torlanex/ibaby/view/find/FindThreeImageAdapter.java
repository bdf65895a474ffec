/*
 * Binds each cover of a type-3 search row to one image cell in the nested grid, falling back to
 * the default picture when a URL is empty. removeAll clears the list in place and refreshes the
 * grid.
 */
package com.torlanex.ibaby.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;

public class FindThreeImageAdapter extends BaseQuickAdapter<FindBottom_SC.ObjectBean2,BaseViewHolder> {
    private Context context;
    private GlideClient client = new GlideClient();
    public FindThreeImageAdapter(Context context) {
        super(R.layout.layout_image, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FindBottom_SC.ObjectBean2 item){
        // An empty URL sets the default image directly instead of starting a load, so a recycled
        // cell does not keep an older picture.
        if(!TextUtils.isEmpty(item.getUrl())){
            MyGlide.getInstance().load(context,item.getUrl(),(ImageView) holder.getView(R.id.iv_icon),R.mipmap.pic_default,400,200);
        }else{
            holder.setImageResource(R.id.iv_icon,R.mipmap.pic_default);
        }
    }
    public void removeAll(){
        if(getData() != null){
            getData().clear();
        }
        notifyDataSetChanged();
    }

}
