/*
 * Binds class feed posts into rows showing the author, avatar, class name, time, emoji-parsed text
 * and a nine-cell media grid, and reports taps to one optional listener. convert fills each row
 * and wires the avatar and both container views to the listener. layoutMediaFiles feeds the grid
 * and decides on each tap whether to play a single video, show one image, open a multi-image
 * viewer or notify the listener. No callback fires until setListener has been given a non-null
 * listener.
 */
package com.torlanex.ibaby.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibaby.view.myView.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class MainBabyMessageAdapter extends BaseQuickAdapter<ClassDynamic_SC,BaseViewHolder> {
    private Context context;
    /**
     * Read at click time, not bind time, so a listener set after rows are bound still receives
     * their taps.
     */
    private OnItemPositionClickListener listener;
    public MainBabyMessageAdapter(Context context) {
        super(R.layout.item_main_baby_message,null);
        this.context=context;
    }

    public OnItemPositionClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClassDynamic_SC item) {
        helper.setText(R.id.tv_name,item.getAuthor()).
                setText(R.id.tv_class,item.getClassName());
        // An empty avatar URL sets the default head image directly; otherwise the load uses that
        // image as placeholder together with a RoundTransformation built with 5.
        if(!TextUtils.isEmpty(item.getAuthorUrl())){
            MyGlide.getInstance().load(context,item.getAuthorUrl(),(ImageView) helper.getView(R.id.iv_head),
                    R.mipmap.icon_default_myhead,new RoundTransformation(context,5));
        }else{
            helper.setImageResource(R.id.iv_head,R.mipmap.icon_default_myhead);
        }
        if(!TextUtils.isEmpty(item.getClassName())){
            helper.setVisible(R.id.tv_class,true);
        }else{
            helper.setVisible(R.id.tv_class,false);
        }
        // If formatting the date throws, the trace is printed and tv_time keeps whatever text the
        // row already had.
        try {
            helper.setText(R.id.tv_time, MyUtils.setTimeDisplay(item.getDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView contentView = helper.getView(R.id.tv_content);
        if (TextUtils.isEmpty(item.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            // The text is set as SPANNABLE so the spans returned for emoji codes are kept.
            contentView.setText(ParseEmojiMsgUtil.getExpression(mContext, item.getContent()), TextView.BufferType.SPANNABLE);
            contentView.setVisibility(View.VISIBLE);
        }
        NineGridLayout imgView = helper.getView(R.id.img_layout);
        //控制多媒体文件显示
        if (item.getFileList() != null && item.getFileList().size() > 0) {
            imgView.setVisibility(View.VISIBLE);
            layoutMediaFiles(imgView, item, helper);
        } else {
            imgView.setVisibility(View.GONE);
        }
        helper.setOnClickListener(R.id.iv_head,new View.OnClickListener() {//点击
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition is read when the tap happens, so the position reflects
                    // later inserts or removals above the row.
                    listener.onHeadClick(item, helper.getLayoutPosition());
                }
            }
        });
        // Taps on rl_container and ll_item_container both report the same onItemClick.
        helper.setOnClickListener(R.id.rl_container,new View.OnClickListener() {//点击
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getLayoutPosition());
                }
            }
        });
        helper.setOnClickListener(R.id.ll_item_container,new View.OnClickListener() {//点击
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, helper.getLayoutPosition());
                }
            }
        });

    }
    private void layoutMediaFiles(NineGridLayout imgView, final ClassDynamic_SC item, BaseViewHolder helper) {
        final List<ClassDynamicFile_SC> fileList = item.getFileList();
        // The tap listener captures this item's file list, so each tap acts on the files bound at
        // the most recent bind.
        imgView.setList(fileList);
        imgView.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A single file of url type "1" is a video. It plays only when its status equals
                // PUBLISHED. A null, empty, RUNNING or PROCESSING status shows the under-review toast,
                // and any other status shows the rejected toast.
                if (fileList.size() == 1) {
                    if ("1".equals(fileList.get(0).getUrlType())) {/*1-视频*/
                        String vodState = fileList.get(0).getStatus();
                        MyUtils.LogTrace("视频状态码：" + vodState);

                        if (vodState == null || vodState.equals("")) {
                            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                        } else if (vodState.equals(LoveBabyConfig.RUNNING) || vodState.equals(LoveBabyConfig.PROCESSING)) {
                            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                        } else if (vodState.equals(LoveBabyConfig.PUBLISHED)) {//播放视频
                            ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                        } else {
                            Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With a single file that is not a video, the tapped position is expected
                        // to be 0, and that one image opens in the viewer.
                        ImageShow.getInstance().showImg(mContext, fileList.get(position).getUrl());
                    }

                } else {
                    // URLs are collected in file order, so the position passed to the viewer opens
                    // it on the tapped image.
                    List<String> urlList = new ArrayList<String>();
                    for (int i = 0; i < fileList.size(); i++) {
                        urlList.add(fileList.get(i).getUrl());
                    }
                    // The ninth cell, zero-based index 8, goes to onItemPhotoClick instead of the
                    // viewer, and nothing happens there when no listener is set.
                    if(position==8) {
                        if (listener != null) {
                            listener.onItemPhotoClick(item, position);
                        }
                    }else{
                        ImageShow.getInstance().ShowMoreImageView(mContext, urlList, position);
                    }
                }
            }
        });

    }

    /**
     * Callbacks receive the bound item and its layout position; onItemPhotoClick is called only
     * for position 8 of a multi-file grid.
     */
    public interface OnItemPositionClickListener {
        void onItemClick(ClassDynamic_SC item, int position);
        void onHeadClick(ClassDynamic_SC item, int position);
        void onItemPhotoClick(ClassDynamic_SC item, int position);
    }
    /**
     * Clears the backing list in place, then redraws every row.
     */
    public void removeAll(){
        if(getData() != null){
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
