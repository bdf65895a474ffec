/*
 * Feeds a list view with the comments on a submitted work, using one of two row layouts per item:
 * a plain comment row, or a reply row that also shows the comment being answered. getItemViewType
 * picks the layout from whether the item carries a reply object. getView inflates a row and stores
 * a holder in its tag the first time a row of that type is needed, reads the holder back from the
 * tag when a recycled row arrives, and then binds the item's fields. Only plain rows load an
 * avatar, and tapping it opens a dialog with a larger copy. The caller's list is stored as given,
 * so later edits to it appear once the adapter is notified.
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
import com.torlanex.ibaby.model.responseVO.WordSubmitComments_SC_2;

import java.util.List;

/**
 * 描述作业的评论的适配器
 */
public class BabyWorkCommitDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<WordSubmitComments_SC_2> mList;

    public BabyWorkCommitDetailsAdapter(Context context, List<WordSubmitComments_SC_2> list) {
        mContext = context;
        mList = list;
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
    public int getItemViewType(int position) {

        // A null reply object marks a top-level comment and any other value marks a reply. The
        // list view recycles a row only into a position of the same type, which keeps the holder
        // casts in getView matching the tag.
        if (mList.get(position).getReplyObject() == null) {
            return CODE_FRIST;
        }
        return CODE_SECOND;
    }

    @Override
    public int getViewTypeCount() {
        // The list view sizes its recycling pools from this count, and every type that
        // getItemViewType returns (1 or 2) must be below it.
        return CODECOUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;

        final WordSubmitComments_SC_2 item = mList.get(position);
        int type = getItemViewType(position);
        // A null convertView means there is no recycled row, so a row of the item's type is
        // inflated and its child views are looked up once and kept in the tag.
        if (view == null) {
            switch (type) {
                case CODE_FRIST:
                    holder1 = new ViewHolder1();
                    view = View.inflate(mContext, R.layout.comment_listview_item, null);

                    holder1.icom = (ImageView) view.findViewById(R.id.comment_icon_iv);
                    holder1.name = (TextView) view.findViewById(R.id.comment_name_tv);
                    holder1.time = (TextView) view.findViewById(R.id.comment_time_tv);
                    holder1.commentContent = (TextView) view
                            .findViewById(R.id.comment_content_tv);

                    view.setTag(holder1);
                    break;
                case CODE_SECOND:
                    holder2 = new ViewHolder2();
                    view = View
                            .inflate(mContext, R.layout.comment_reply_listview_item, null);

                    holder2.icom = (ImageView) view.findViewById(R.id.comment_icon_iv);
                    holder2.name = (TextView) view.findViewById(R.id.comment_name_tv);
                    holder2.time = (TextView) view.findViewById(R.id.comment_time_tv);
                    holder2.commentContent = (TextView) view
                            .findViewById(R.id.comment_content_tv);

                    holder2.reply = (TextView) view.findViewById(R.id.reply_content_tv);

                    view.setTag(holder2);
                    break;
            }
        } else {
            // A recycled row always comes from an item of the same type, so its tag already holds
            // the matching holder and no lookups are repeated.
            switch (type) {
                case CODE_FRIST:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case CODE_SECOND:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
            }
        }

        switch (type) {

            case CODE_FRIST:
                // The avatar is loaded with the default head image as placeholder, and the call
                // also passes a fifth of the screen width and height.
                MyGlide.getInstance().load(mContext,
                        item.getAuthorUrl(), holder1.icom,
                        R.mipmap.icon_default_myhead, LoveBabyConfig.screenWidth / 5,
                        LoveBabyConfig.screenHeight / 5);
                holder1.name.setText(item.getAuthor());
                holder1.time.setText(item.getDate());
                holder1.commentContent.setText(item.getContent());
                // The listener is set again on every bind so that a recycled row opens the avatar
                // of the item now bound to it, not the one it showed before.
                holder1.icom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new dialog from the item's avatar URL, and tapping its
                        // content closes that dialog.
                        final Dialog m_proess = new Dialog(mContext, R.style.ImageDailog);
                        View contentView = View.inflate(mContext, R.layout.image_dialog_circle, null);
                        ImageView infoImages = (ImageView) contentView.findViewById(R.id.img);
                        MyGlide.getInstance().load(mContext, item.getAuthorUrl(), infoImages, R.mipmap.pic_default, LoveBabyConfig.screenWidth / 5, LoveBabyConfig.screenHeight / 5);

                        m_proess.setContentView(contentView);
                        m_proess.show();
                        contentView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                m_proess.dismiss();
                            }
                        });
                    }
                });
                break;

            case CODE_SECOND:
                holder2.name.setText(item.getAuthor());
                holder2.time.setText(item.getDate());
                holder2.commentContent.setText(item.getContent());

                // The reply line joins the answered comment's author and content with a colon. For
                // example, author Li and content ok give "Li:ok".
                holder2.reply.setText(item.getReplyObject().getAuthor() + ":"
                        + item.getReplyObject().getContent());

                break;
        }
        return view;
    }

    /**
     * Holds the looked-up child views of a plain comment row so that recycled rows skip
     * findViewById.
     */
    class ViewHolder1 {
        ImageView icom;
        TextView name, time, commentContent;
    }

    /**
     * Holds the same views as ViewHolder1, plus the view that shows the answered comment.
     */
    class ViewHolder2 {
        ImageView icom;
        TextView name, time, commentContent, reply;
    }
    /**
     * These are the row type values returned by getItemViewType and checked in getView.
     */
    private static final int CODE_FRIST = 1;
    private static final int CODE_SECOND = 2;
    private static final int CODECOUNT = 3;
}
