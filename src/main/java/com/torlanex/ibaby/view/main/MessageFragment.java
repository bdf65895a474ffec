/*
 * Hosts two tabs, a conversation list and a contact list, that swap inside R.id.container;
 * onCreateView binds the two tab labels and shows the conversation list first. Each tab click
 * opens one transaction, hides whichever lists exist, restyles the labels, then shows or adds the
 * chosen list and commits. Each list is created on its first display and afterwards only hidden
 * and shown, so it keeps its state across tab switches. The shared fTransaction field carries the
 * open transaction from onClick into msgFragment and contactListFragment.
 */
package com.torlanex.ibaby.view.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.im.ui.ConversationListFragment;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.im.ContactListFragment;

public class MessageFragment extends Fragment  implements View.OnClickListener{
	private Context context;
	private FragmentManager fManager;
	private FragmentTransaction fTransaction;
	private View view;
	
	private ConversationListFragment conversationListFrg;
	private ContactListFragment contactFrg;
	private TextView left_msg,right_contactList;
	/**
	 * Has no effect until onCreateView has created the conversation list.
	 */
	public void refreshConversation(){//刷新会话
		if (conversationListFrg!=null) {
			MyUtils.LogTrace("刷新会话");
			conversationListFrg.onRefresh();//会话列表刷新
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_message, container, false);
		initView();
		setView();
		return view;
	}

	private void initView() {
		context = getActivity();
		fManager = getFragmentManager();

		left_msg = (TextView) view.findViewById(R.id.left_msg);
		right_contactList = (TextView) view.findViewById(R.id.right_contact);
	}

	private void setView() {
		left_msg.setClickable(false);
		left_msg.setOnClickListener(this);
		right_contactList.setOnClickListener(this);
		// Clearing the field tells msgFragment to open and commit its own transaction, because no
		// onClick transaction is open at this point.
		fTransaction = null;
		msgFragment();
	}

	@Override
	public void onClick(View v) {
		fTransaction = fManager.beginTransaction();
		// Hiding both lists and then showing one in the same transaction leaves only the selected
		// list visible.
		hideAllFragment(fTransaction);
		switch (v.getId()) {
		case R.id.left_msg:
			// The selected tab is made unclickable, so tapping it again fires no click, and the
			// other tab is re-enabled; a color of -1 is opaque white in Android's packed ARGB
			// ints.
			right_contactList.setClickable(true);
			right_contactList.setBackgroundResource(0);
			right_contactList.setTextColor(-1);
			left_msg.setClickable(false);
			left_msg.setTextColor(-8207090);
			left_msg.setBackgroundResource(R.drawable.fragment_message_shape_left);
			msgFragment();
			break;
		case R.id.right_contact:
			left_msg.setClickable(true);
			left_msg.setBackgroundResource(0);
			left_msg.setTextColor(-1);
			right_contactList.setClickable(false);
			right_contactList.setTextColor(-8207090);
			right_contactList.setBackgroundResource(R.drawable.fragment_message_shape_right);
			contactListFragment();
			break;

		default:
			break;
		}
		fTransaction.commit();
	}

	

	private void msgFragment() {

		// Calls from setView find no transaction and start and commit their own.
		// Calls from onClick reuse the transaction onClick opened, and onClick commits it.
		boolean ownTransaction = fTransaction == null;
		if (ownTransaction)
			fTransaction = fManager.beginTransaction();
		if (conversationListFrg == null) {
			conversationListFrg = new ConversationListFragment();
			fTransaction.add(R.id.container, conversationListFrg);
			fTransaction.commit();
		} else {
			fTransaction.show(conversationListFrg);
			if (ownTransaction)
				fTransaction.commit();
		}
	}

	/**
	 * Uses the transaction that onClick opened and commits; it is only called from there, so it
	 * never commits by itself.
	 */
	private void contactListFragment() {
		if (contactFrg == null) {
			contactFrg = new ContactListFragment();
			fTransaction.add(R.id.container, contactFrg);
		} else {
			fTransaction.show(contactFrg);
		}
	}

	private void hideAllFragment(FragmentTransaction fTransaction) {
		if (conversationListFrg != null)
			fTransaction.hide(conversationListFrg);
		if (contactFrg != null)
			fTransaction.hide(contactFrg);
	}

}
