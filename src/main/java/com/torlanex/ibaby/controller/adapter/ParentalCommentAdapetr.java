/*
 * Shows comments in two row styles: a plain comment with the author's photo, and a comment that
 * also shows the comment it replies to as "author:content". getItemViewType picks style 1 when the
 * item's reply object is null and style 2 otherwise. getView then inflates or reuses a row of that
 * style and binds it through the matching holder. Because the view type decides which holder class
 * is cast from a recycled row's tag, both methods must read the same item state. Tapping the photo
 * in a plain row opens a dialog with a larger copy that closes when tapped.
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
import com.torlanex.ibaby.model.responseVO.WorkComments_SC_2;

import java.util.List;

public class ParentalCommentAdapetr extends BaseAdapter {

	private List<WorkComments_SC_2> mList;
	private Context mContext;

	public ParentalCommentAdapetr(Context mContext, List<WorkComments_SC_2> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final WorkComments_SC_2 mWorkComments_SC_2 = mList.get(position);
        ViewHolder2 holder2 = null;
        ViewHolder1 holder1 = null;
		View view = null;
		// type is 1 or 2 here. The list hands back only a recycled row of the same type, so the
		// casts below match the holder stored in its tag.
		int type = getItemViewType(position);
		System.out.println("comment.getReplyObject()+++++" + mWorkComments_SC_2.getReplyObject());
		if (convertView == null) {
			switch (type) {
			case 1:
				holder1 = new ViewHolder1();
				view = View.inflate(mContext, R.layout.comment_listview_item, null);// 评论
				holder1.icom = (ImageView) view.findViewById(R.id.comment_icon_iv);// 头像
				holder1.name = (TextView) view.findViewById(R.id.comment_name_tv);// 用户名
				holder1.time = (TextView) view.findViewById(R.id.comment_time_tv);// 时间
				holder1.commentContent = (TextView) view.findViewById(R.id.comment_content_tv);// 评论内容
				view.setTag(holder1);
				break;
			case 2:
				holder2 = new ViewHolder2();
				view = View.inflate(mContext, R.layout.comment_reply_listview_item, null);// 有回复
				holder2.icom = (ImageView) view.findViewById(R.id.comment_icon_iv);// 头像
				holder2.name = (TextView) view.findViewById(R.id.comment_name_tv);// 用户名
				holder2.time = (TextView) view.findViewById(R.id.comment_time_tv);// 时间
				holder2.commentContent = (TextView) view.findViewById(R.id.comment_content_tv);// 评论内容
				holder2.reply = (TextView) view.findViewById(R.id.reply_content_tv);// 回复内容
				view.setTag(holder2);
				break;
			}

		} else {
			switch (type) {
			case 1:
				holder1 = (ViewHolder1) convertView.getTag();
				view = convertView;
				break;
			case 2:
				holder2 = (ViewHolder2) convertView.getTag();
				view = convertView;
				break;
			}
		}
		switch (type) {
		// Plain comments load the author photo at a fifth of the screen in each direction, with
		// icon_default_myhead as the placeholder. On a 1080 by 1920 screen that is 216 by 384.
		case 1:
			// 加载图片
			MyGlide.getInstance().load(mContext, mWorkComments_SC_2.getAuthorUrl(), holder1.icom, R.mipmap.icon_default_myhead,
					LoveBabyConfig.screenWidth / 5, LoveBabyConfig.screenHeight / 5);
			holder1.name.setText(mWorkComments_SC_2.getAuthor());// 用户名
			holder1.time.setText(mWorkComments_SC_2.getDate());// 时间
			holder1.commentContent.setText(mWorkComments_SC_2.getContent());// 评论内容
			// 点击头像的监听
			holder1.icom.setOnClickListener(new View.OnClickListener() {

				// Each bind sets a new listener on icom, replacing the one from the row's earlier
				// item, so the dialog shows this row's author photo.
				@Override
				public void onClick(View v) {
					// 长按没有反应 只有点击
					final Dialog dialog = new Dialog(mContext, R.style.ImageDailog);
					// The dialog uses the ImageDailog style and the image_dialog_circle layout. A
					// tap anywhere on that layout dismisses it.
					View view = View.inflate(mContext, R.layout.image_dialog_circle, null);
					ImageView imageview = (ImageView) view.findViewById(R.id.img);
					MyGlide.getInstance().load(mContext, mWorkComments_SC_2.getAuthorUrl(), imageview,
							R.mipmap.pic_default, LoveBabyConfig.screenWidth / 5,
							LoveBabyConfig.screenHeight / 5);
					dialog.setContentView(view);
					dialog.show();
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
				}
			});
			break;
		// Style 2 rows load no photo, so their icom shows whatever the layout draws.
		case 2:
			holder2.name.setText(mWorkComments_SC_2.getAuthor());// 用户名
			holder2.time.setText(mWorkComments_SC_2.getDate());// 时间
			holder2.commentContent.setText(mWorkComments_SC_2.getContent());// 评论内容
			// getReplyObject is non-null here because getItemViewType returned 2 for this
			// position. A reply by "A" saying "ok" shows as "A:ok".
			holder2.reply.setText(mWorkComments_SC_2.getReplyObject().getAuthor() + ":"
					+ mWorkComments_SC_2.getReplyObject().getContent());// 回复内容
			break;

		default:
			break;
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Every view type must be below this count. The types used are 1 and 2, so 3 covers both
		// and slot 0 is never returned.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// A null reply object picks plain style 1, and any reply object picks style 2.
		if (mList.get(position).getReplyObject() == null) {

			return 1;
		} else {

			return 2;
		}
	}

	class ViewHolder1 {
		ImageView icom;// 头像
		TextView name;// 用户名
		TextView time;// 时间
		TextView commentContent;// 评论内容
	}

	class ViewHolder2 {

		ImageView icom;// 头像
		TextView name;// 用户名
		TextView time;// 时间
		TextView commentContent;// 评论内容
		TextView reply;// 回复的评论

	}
}
