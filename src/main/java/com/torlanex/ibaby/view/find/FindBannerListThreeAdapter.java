/*
 * Binds KnowledgeListThree_SC groups to rows. Each row shows the group's name, a nested two-column
 * grid of at most four of its items, and a "more" entry. Every bind gives the row's RecyclerView a
 * new GridLayoutManager and a new FindBannerListTwoAdapter over a fresh list. A tap in the nested
 * grid opens a detail screen chosen by the item's type. A tap on item_more is reported as a child
 * click for the adapter's owner to handle.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.model.responseVO.KnowledgeListThree_SC;

import java.util.ArrayList;
import java.util.List;

public class FindBannerListThreeAdapter extends BaseQuickAdapter<KnowledgeListThree_SC, BaseViewHolder> {
    public FindBannerListThreeAdapter(@LayoutRes int layoutResId, @Nullable List<KnowledgeListThree_SC> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final KnowledgeListThree_SC item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);

        // Show at most the first four entries; the rest is reached via "more"
        List<FindBottom_SC.ObjectBean> dataObject = item.getDataObject();
        List<FindBottom_SC.ObjectBean> temps = new ArrayList<>();
        if (dataObject != null && dataObject.size() > 0) {
            // For example, 6 items copy indices 0 to 3, 2 items copy both, and a null or empty
            // list leaves temps empty.
            for (int i = 0; i < 4; i++) {
                if (i < dataObject.size()) {
                    temps.add(dataObject.get(i));
                }
            }
        }

        // A new adapter on every bind means a recycled row never keeps the items of the group it
        // showed before.
        final FindBannerListTwoAdapter findlistAdapter = new FindBannerListTwoAdapter(R.layout.item_find_list_two, temps);
        recyclerView.setAdapter(findlistAdapter);
        findlistAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position refers to the nested grid, so the item is taken from the nested adapter
                // and not from this one.
                FindBottom_SC.ObjectBean knowledgeList_sc = findlistAdapter.getItem(position);
                if (!TextUtils.isEmpty(knowledgeList_sc.getId())) {
                    // Same type mapping as the child list screen. 0 opens knowledge detail, 1
                    // audio, 2 video, 3 external link and 4 the word list. Other numbers are
                    // ignored, and a non-numeric type throws NumberFormatException.
                    switch (Integer.valueOf(knowledgeList_sc.getType())) {
                        case 0:
                            Intent intent1 = new Intent(mContext, FindChildcareKnowledgeDetailActivity.class);
                            intent1.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            mContext.startActivity(intent1);
                            break;
                        case 1:
                            //音频
                            Intent intent2 = new Intent(mContext, AudioDetailsActivity.class);
                            intent2.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            mContext.startActivity(intent2);
                            break;
                        case 2:
                            //视频
                            Intent intent3 = new Intent(mContext, VideoDetailsActivity.class);
                            intent3.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            mContext.startActivity(intent3);
                            break;
                        case 3:
                            //外链
                            Intent intent4 = new Intent(mContext, OutLinkDetailsActivity.class);
                            intent4.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            mContext.startActivity(intent4);
                            break;
                        case 4:
                            Intent intent5 = new Intent(mContext, WordListActivity.class);
                            intent5.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            mContext.startActivity(intent5);
                            break;
                    }
                }
            }
        });

        RelativeLayout item_more = helper.getView(R.id.item_more);
        // The threshold matches the four items shown: 5 items show "more", while exactly 4 hide
        // it.
        if (dataObject != null && dataObject.size() > 4) {
            item_more.setVisibility(View.VISIBLE);
        } else {
            item_more.setVisibility(View.GONE);
        }

        // A null name is shown as the text "null" because of the string concatenation.
        helper.setText(R.id.item_title, "" + item.getName());
        // Registering item_more sends its taps through BaseQuickAdapter's item-child click
        // callback instead of handling them here.
        helper.addOnClickListener(R.id.item_more);
    }
}
