/*
 * ListView adapter for a comment thread on a child's record, where plain comments and replies use
 * different layouts. getItemViewType returns 1 when a comment has no reply object and 2 when it
 * has one. getView inflates or reuses a row of that type, keeps the matching holder in the tag,
 * and binds it. Plain rows load the author's avatar and open it in a dialog on tap. Reply rows
 * show the quoted author and text and load no avatar.
 */
package com.torlanex.ibaby.controller.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.BabyListCommentDetails_SC_2;

import java.util.List;

/**
 *
 * 宝贝-互动-摘要点评对话
 */
public class BabyCommentAdapetr extends BaseAdapter {

    private Context mContext;
    private List<BabyListCommentDetails_SC_2> mList;

    /**
     * The list is kept by reference, so getCount and getView read the caller's list as it
     * currently stands.
     */
    public BabyCommentAdapetr(Context context,List<BabyListCommentDetails_SC_2> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reports three types while only 1 and 2 are produced. ListView needs each type below this
        // count, and both fit.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A null reply object gives type 1, a plain comment. Any non-null one gives type 2, a
        // reply.
        return mList.get(position).getReplyObject() ==null ? 1:2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BabyListCommentDetails_SC_2 comment = mList.get(position);
        int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;

        // ListView hands back a convertView of the same type as this position, so the tag cast
        // below matches the holder stored when that row was inflated.
        if (null==convertView){
            switch (type){
                case 1:
                    holder1 = new ViewHolder1();
                    convertView = View.inflate(mContext, R.layout.comment_listview_item, null);
                    holder1.icom = (ImageView) convertView.findViewById(R.id.comment_icon_iv);
                    holder1.name = (TextView) convertView.findViewById(R.id.comment_name_tv);
                    holder1.time = (TextView) convertView.findViewById(R.id.comment_time_tv);
                    holder1.commentContent = (TextView) convertView.findViewById(R.id.comment_content_tv);
                    convertView.setTag(holder1);
                    break;
                case 2:
                    holder2 = new ViewHolder2();
                    convertView = View.inflate(mContext, R.layout.comment_reply_listview_item,null);
                    holder2.icom = (ImageView) convertView.findViewById(R.id.comment_icon_iv);
                    holder2.name = (TextView) convertView.findViewById(R.id.comment_name_tv);
                    holder2.time = (TextView) convertView.findViewById(R.id.comment_time_tv);
                    holder2.commentContent = (TextView) convertView.findViewById(R.id.comment_content_tv);
                    holder2.reply = (TextView) convertView.findViewById(R.id.reply_content_tv);
                    convertView.setTag(holder2);
                    break;
            }
        }else{
            switch (type){
                case 1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        switch (type){
            case 1:
                // The avatar request is a fifth of the configured screen width and height: 1080 by
                // 1920 gives 216 by 384.
                MyGlide.getInstance().load(mContext,
                        comment.getAuthorUrl(),
                        holder1.icom,
                        R.mipmap.icon_default_myhead,
                        LoveBabyConfig.screenWidth/5, LoveBabyConfig.screenHeight/5);
                holder1.name.setText(comment.getAuthor());
                holder1.time.setText(comment.getDate());
                holder1.commentContent.setText(comment.getContent());
                // The listener is set again on every bind and captures this position's comment, so
                // a recycled row opens the right avatar.
                holder1.icom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new dialog is built on each tap. Tapping anywhere on its content view
                        // dismisses it.
                        final Dialog dialog = new Dialog(mContext, R.style.ImageDailog);
                        View dialogV = View.inflate(mContext, R.layout.image_dialog_circle,null);
                        ImageView img = (ImageView) dialogV.findViewById(R.id.img);
                        MyGlide.getInstance().load(mContext,
                                comment.getAuthorUrl(),
                                img,
                                R.mipmap.pic_default,
                                LoveBabyConfig.screenWidth/5, LoveBabyConfig.screenHeight/5);
                        dialog.setContentView(dialogV);
                        dialog.show();
                        dialogV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });
                    }
                });
                break;
            case 2:
                holder2.name.setText(comment.getAuthor());
                holder2.time.setText(comment.getDate());
                holder2.commentContent.setText(comment.getContent());
                // Shown as author:content of the reply object, so author A and content hi give
                // A:hi. Type 2 means the object is non-null here.
                holder2.reply.setText(comment.getReplyObject().getAuthor()
                        + ":" + comment.getReplyObject().getContent());

                break;
        }
        return convertView;
    }

    /**
     * Holder for type 1 rows: avatar, author name, time and comment text.
     */
    class ViewHolder1{
        ImageView icom;
        TextView name;
        TextView time;
        TextView commentContent;
        TextView reply;
    }

    /**
     * Holder for type 2 rows, whose reply view shows the quoted comment.
     */
    class ViewHolder2{
        ImageView icom;
        TextView name;
        TextView time;
        TextView commentContent;
        TextView reply;
    }

}
