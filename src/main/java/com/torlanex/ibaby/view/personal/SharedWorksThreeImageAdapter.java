/*
 * List adapter that shows each cover of a shared work as an image in layout_image. It is created
 * without data. convert loads the cover URL into iv_icon at 400 by 200 with a placeholder, and
 * shows only the placeholder when the URL is empty.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.MyGlide;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.model.responseVO.SharedWorksBean;

public class SharedWorksThreeImageAdapter extends BaseQuickAdapter<SharedWorksBean.CoverBean, BaseViewHolder> {
    private GlideClient client=new GlideClient();
    private Context context;
    public SharedWorksThreeImageAdapter(Context context) {
        super(R.layout.layout_image, null);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedWorksBean.CoverBean item) {
        // An empty or null URL skips the loader and shows the placeholder straight away.
        if (!TextUtils.isEmpty(item.getUrl())){
            MyGlide.getInstance().load(context,item.getUrl(),(ImageView)  helper.getView(R.id.iv_icon),R.mipmap.pic_default,400,200);
        }else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.pic_default);
        }
    }
    /**
     * Empties the adapter's backing list in place and then redraws, so every cover disappears.
     */
    public void removeAll(){
        if (getData()!=null){
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
