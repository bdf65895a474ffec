/*
 * Shows the user's baby cards from the server and lets the user bind or report the loss of cards.
 * `isValidPage` switches the screen between normal cards (status 1) and invalid cards (status 0),
 * and every load goes through `requestData`. Tapping an item's child view records that item's baby
 * and school and opens a card-number dialog. Its input is checked with `requestCheckCardStuts`,
 * bound only if that check succeeds, and the list is then reloaded. Long-pressing a card on the
 * valid page asks for confirmation, reports the loss and reloads. Back from the invalid page
 * returns to the valid page instead of finishing.
 */
package com.torlanex.ibaby.view.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.adapter.IntelligenceCardAdapter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.AttendanceCard_CS;
import com.torlanex.ibaby.model.requestVO.BindingCard_CS;
import com.torlanex.ibaby.model.requestVO.CheckCardStutus_CS;
import com.torlanex.ibaby.model.requestVO.SaveCardList_CS;
import com.torlanex.ibaby.model.responseVO.AttendanceCard_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceCardMangerActivty extends Activity implements View.OnClickListener {

    /**
     * `isValidPage` drives several things at once: the status sent to the server, the title text,
     * the adapter's mode, whether the footer is attached and whether long-press loss reporting is
     * allowed.
     */
    private Context context;
    private MyProgressDialog pd;
    private ImageView backIv;
    private TextView titleTv;
    private IntelligenceCardAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private boolean isValidPage;
    private View footerView;
    private TextView mInvalidCardTv;
    private View emptyView;
    /**
     * Set by an item child click and read later by `requestBindCardDatas`, so binding always
     * targets the last tapped item.
     */
    private String babyId;
    /**
     * First filled from the selected baby in `initData`, then overwritten by each item child
     * click. The card check and the bind request both send it.
     */
    private String schoolId;
    private String sessionId, attendanceCard, userId;
    /**
     * The adapter is built over this list; later loads pass the server's list to `setNewData`.
     */
    private List<AttendanceCard_SC_2> lists = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // `initView` must run before `initAdapter`, because the adapter is attached to the
        // RecyclerView that `initView` finds. `initData` comes last since its request fills the
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inteligence_card);
        initView();
        initAdapter();
        initData();
    }

    private void initView() {
        context = this;
        isValidPage = true;
        pd = new MyProgressDialog(context);
        backIv = (ImageView) findViewById(R.id.back2);
        backIv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //添加footerview
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        TextView mNoMoreTv = (TextView) footerView.findViewById(R.id.tv_no_more);
        mInvalidCardTv = (TextView) footerView.findViewById(R.id.tv_invalid_card);
        mNoMoreTv.setText("没有更多宝贝卡了" +
                "|");
        mInvalidCardTv.setOnClickListener(this);
        //添加EmptyView
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        ImageView mEmptyIv = (ImageView) emptyView.findViewById(R.id.iv_warm);
        mEmptyIv.setImageResource(R.mipmap.nobind2x);

    }

    private void initAdapter() {
        mAdapter = new IntelligenceCardAdapter(R.layout.item_card_list1, lists);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item supplies the baby id and school id that the dialog's bind
                // request will use.
                AttendanceCard_SC_2 item = mAdapter.getItem(position);
                babyId = item.getId();
                schoolId = item.getSchoolId();
                AddAttendanceCard();

            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                AttendanceCard_SC_2 item = (AttendanceCard_SC_2) adapter.getItem(position);
                String cardId = item.getCardId();
                String name = item.getName();
                // Loss reporting needs a card id and is offered only on the valid page. Returning
                // false leaves the long-press event unconsumed.
                if (!TextUtils.isEmpty(cardId) && isValidPage) {
                    lossCard(cardId, name);
                }
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userId = UserInfoHelper.getInstance().getUserId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        List<BabyInfo> babyInfoList = UserInfoHelper.getInstance().getBabyInfoList();
        if (babyInfoList != null && babyInfoList.size() > 0) {
            // The baby at index `LoveBabyConfig.Baby_ID` supplies the school. With a null or empty
            // baby list no request is made, and the list stays empty without the empty view.
            schoolId = babyInfoList.get(LoveBabyConfig.Baby_ID).getSchoolId();
            requestData();
        }
    }

    /**
     * 请求网络数据
     */
    private void requestData() {

        SaveCardList_CS saveCardList_CS = new SaveCardList_CS();
        saveCardList_CS.setSessionId(sessionId);
        saveCardList_CS.setId(userId);
        saveCardList_CS.setStatus(isValidPage ? 1 : 0);  //1: 正常状态   0：失效状态
        Api.getDefault().getBabyCardList(saveCardList_CS).compose(RxHelper.<List<AttendanceCard_SC_2>>handleResult())
                .subscribe(new RxObserver<List<AttendanceCard_SC_2>>(this) {
                    @Override
                    protected void onSuccess(List<AttendanceCard_SC_2> list) {
                        // A null or empty result shows the empty view; the footer is handled only
                        // in the non-empty branch.
                        if (null == list || list.size() == 0) {
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.setNewData(list);
                            //footerView 在 setNewData 之后添加
                            //每次切换需要remove
                            ViewGroup parent = (ViewGroup) footerView.getParent();
                            if (parent != null) {
                                parent.removeView(footerView);
                            }
                            // Only the valid page gets the footer with the link to invalid cards.
                            if (isValidPage) {
                                if (footerView.getParent() != null) {
                                    mAdapter.removeFooterView(footerView);
                                }
                                mAdapter.addFooterView(footerView);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String e) {
                        ToastUtils.show(e);
                    }
                });

    }

    /**
     * 网络请求绑定宝贝卡
     */
    private void requestBindCardDatas(String attendanceCard) {
        BindingCard_CS bindingCard_CS = new BindingCard_CS();
        bindingCard_CS.setId(babyId);
        bindingCard_CS.setSessionId(sessionId);
        bindingCard_CS.setCard(attendanceCard);
        bindingCard_CS.setSchoolId(schoolId);
        // The bind request is reached only after `requestCheckCardStuts` succeeds for the same
        // card number.
        Api.getDefault().bindCardDatas(bindingCard_CS).compose(RxHelper.<String>handleResult()).subscribe(new RxObserver<String>(this) {
            @Override
            protected void onSuccess(String s) {
                ToastUtils.show("绑定成功");
                // Reloads the current page so the newly bound card appears.
                requestData();
            }

            @Override
            protected void onFail(String e) {
                ToastUtils.show(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back2:
                goBack();
                break;
            case R.id.tv_invalid_card:
                // Switching pages updates the flag first, because `requestData` reads it to choose
                // status 0.
                isValidPage = false;
                titleTv.setText("失效卡");
                mAdapter.setIsValidPage(false);
                requestData();
                break;
        }

    }

    private void goBack() {
        // On the invalid page, back restores the valid page and reloads. Only a back press from
        // the valid page finishes the activity.
        if (!isValidPage) {
            isValidPage = true;
            titleTv.setText("宝贝卡");
            mAdapter.setIsValidPage(true);
            requestData();
            return;
        }
        finish();
    }

    /**
     * Builds the bind dialog on each tap. OK with blank trimmed input shows a prompt and keeps the
     * dialog open; otherwise it starts the card check, hides the keyboard and dismisses. Any
     * exception while building the dialog is only printed.
     */
    private void AddAttendanceCard() {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_addattendance, null);
            TextView book_ok_tv = (TextView) view.findViewById(R.id.ok);
            final EditText et = (EditText) view.findViewById(R.id.et_addattendance);
            TextView msgText = (TextView) view.findViewById(R.id.msgText);
            et.setFocusableInTouchMode(true);
            msgText.setText("绑定宝贝卡");
            book_ok_tv.setOnClickListener(new View.OnClickListener() {//确定添加考勤卡

                @Override
                public void onClick(View v) {

                    // Stored in the field as well as passed on, so the last entered number stays
                    // available after the dialog closes.
                    attendanceCard = et.getText().toString().trim();
                    if (attendanceCard == null || attendanceCard.equals("".trim())) {
                        ToastUtils.show("请输入卡号");
                        return;
                    }
                    requestCheckCardStuts(attendanceCard);
                    MyUtils.hideOkKeyboard(IntelligenceCardMangerActivty.this, et);
                    dialog.dismiss();
                }
            });
            TextView book_no_tv = (TextView) view.findViewById(R.id.no);
            book_no_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyUtils.hideOkKeyboard(IntelligenceCardMangerActivty.this, et);
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 网络请求绑定宝贝之前检查这个卡是否
     * 被绑定
     */
    private void requestCheckCardStuts(final String attendanceCard) {
        CheckCardStutus_CS checkCardStutus_cs = new CheckCardStutus_CS();
        checkCardStutus_cs.setId(attendanceCard);
        checkCardStutus_cs.setSessionId(sessionId);
        // The type value `"3"` and the school id are sent along with the card number. The bind
        // runs only from `onSuccess`, and a failure just shows the server's message.
        checkCardStutus_cs.setType("3");
        checkCardStutus_cs.setSchoolId(schoolId);
        Api.getDefault().checkCardStatus(checkCardStutus_cs).compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String s) {

                        requestBindCardDatas(attendanceCard);
                    }

                    @Override
                    protected void onFail(String e) {
                        ToastUtils.show(e);
                    }
                });
    }

    //挂失卡片
    private void lossCard(final String cardId, final String babyName) {
        // The prefix before the name is four characters, so the span starts at index 4 and covers
        // exactly the name. For a name "Tom", characters 4 to 7 are coloured.
        SpannableString spannableString = new SpannableString("确定挂失" + babyName + "的宝贝卡?");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#82c50e")), 4, 4 + babyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pd.showDialog(spannableString, true, new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean isClick, String data) {
                // Confirming sends the loss request; cancelling just closes the dialog.
                if (isClick) {
                    requestLossData(cardId);
                } else {
                    pd.dismiss();
                }
            }
        });

    }

    //请求网络，挂失卡片
    private void requestLossData(String cardId) {
        AttendanceCard_CS lossCard_cs = new AttendanceCard_CS();
        lossCard_cs.setSessionId(sessionId);
        lossCard_cs.setId(cardId);
        // On success the list is reloaded, so the lost card leaves the valid page.
        Api.getDefault().lossCardDatas(lossCard_cs).compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.show("挂失成功");
                        requestData();
                    }

                    @Override
                    protected void onFail(String e) {
                        ToastUtils.show(e);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same two-step rule as the title bar's back icon.
        goBack();
    }

}
