/*
 * Shows a student's phone book as numbered keys and lets the user bind, edit or unbind the number
 * behind each key. Each network call runs as a Runnable on a thread pool. It posts JSON built with
 * Gson and stores the raw reply in a field, then sends a message code that tells the main-thread
 * Handler which reply field to parse. The list request fills itemList and records terminalid and
 * userid, which later bind and edit requests send back, so the list load started in onCreate has
 * to finish before those values are set. A successful bind, edit or unbind starts a fresh list
 * request, so rows redraw from server data.
 */
package com.torlanex.ibaby.view.location;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ThreadPoolProxy;
import com.torlanex.ibaby.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.PhoneList_CS;
import com.torlanex.ibaby.model.requestVO.PhoneUpdate_CS;
import com.torlanex.ibaby.model.responseVO.Common_SC;
import com.torlanex.ibaby.model.responseVO.PhoneList_SC;
import com.torlanex.ibaby.model.responseVO.PhoneList_SC_3;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TelephoneBookActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mBack;
    private RecyclerView mRecylerView;
    private LayoutInflater mInflater;
    private Gson mGson;
    private ThreadPoolProxy mProxy;
    /**
     * Request and reply JSON are kept in fields rather than in the message. The worker thread
     * writes reslist_data, reslup_data or resnob_data, and mHandler picks which one to parse from
     * the message code alone.
     */
    private String reslist_data;
    private String reslup_data;
    private String reqlist_data;
    private String requp_data;
    private String reqnob_data;
    private String resnob_data;
    private CommonAdapter<PhoneList_SC_3> adapetr;
    /**
     * This is the same list instance the adapter wraps, so the handler changes it in place with
     * clear and addAll instead of replacing it.
     */
    private List<PhoneList_SC_3> itemList = new ArrayList<>();
    /**
     * terminalid and userid are set only from a successful list reply and are echoed back in bind
     * and edit requests.
     */
    private String terminalid;
    private String userid;
    private String studentId = "";
    /**
     * Holds the most recently shown bind or edit dialog; the dialog's cancel button and a
     * successful Tag_2 reply dismiss it.
     */
    private Dialog dialog;
    private String id;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_book);
        init();
        // Called after init so mProxy, studentId and the adapter already exist when the request
        // runs and its reply arrives.
        requestPhoneListData();
    }

    private void init() {
        mContext = this;
        mGson = new Gson();
        mInflater = LayoutInflater.from(this);
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        mBack = (ImageView) findViewById(R.id.back2);
        mBack.setOnClickListener(this);
        studentId = getIntent().getStringExtra("studentId");
        initRecyleView();
    }

    private void initRecyleView() {
        mRecylerView = (RecyclerView) findViewById(R.id.recyleView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(manager);
        adapetr = new CommonAdapter<PhoneList_SC_3>(this, R.layout.item_phone_book, itemList) {
            @Override
            protected void convert(ViewHolder holder, final PhoneList_SC_3 phoneList_sc_3, int position) {
                TextView key_tv = holder.getView(R.id.key_tv);
                TextView edit_tv = holder.getView(R.id.edit_tv);
                TextView bind_tv = holder.getView(R.id.bind_tv);
                TextView name_phone_tv = holder.getView(R.id.name_phone_tv);
                // Key labels are 1-based, e.g. position 0 shows "1号键" and position 2 shows "3号键".
                key_tv.setText((position + 1) + "号键");
                name_phone_tv.setText(phoneList_sc_3.getName() + ("   ") + phoneList_sc_3.getPhone());
                // The first row never shows edit or bind buttons, only its name and number.
                if (position == 0) {
                    edit_tv.setVisibility(View.GONE);
                    bind_tv.setVisibility(View.GONE);
                } else {
                    bind_tv.setVisibility(View.VISIBLE);
                    // A phone of "0000" marks an unbound key: the row shows 未绑定, edit is hidden
                    // and the button reads 绑定.
                    if ("0000".equals(phoneList_sc_3.getPhone())) {
                        edit_tv.setVisibility(View.GONE);
                        name_phone_tv.setText("未绑定");
                        bind_tv.setText("绑定");
                        bind_tv.setTextColor(Color.parseColor("#82c50e"));
                        bind_tv.setBackgroundResource(R.drawable.band_shape);

                    } else {
                        // Bound key: the button turns into 解绑 and the edit button is shown.
                        bind_tv.setTextColor(Color.parseColor("#a9a9a9"));
                        bind_tv.setText("解绑");
                        edit_tv.setVisibility(View.VISIBLE);
                        edit_tv.setText("修改");
                        bind_tv.setBackgroundResource(R.drawable.unband_shape);
                    }
                }
                edit_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bandType 1 titles the dialog as a number change and later selects the
                        // 修改成功 toast.
                        View view = setBindPhoneNumber(phoneList_sc_3.getId(), phoneList_sc_3.getPhoneid(), 1);
                        dialog = MyUtils.showDailog(TelephoneBookActivity.this, view);
                        // Not cancelable, so back or an outside tap won't close it; only the
                        // cancel button or a successful reply does.
                        dialog.setCancelable(false);
                    }
                });
                bind_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //号码为0000时为绑定操作，否则为解绑
                        if ("0000".equals(phoneList_sc_3.getPhone())) {
                            // bandType 0 keeps the default dialog title and later selects the 绑定成功
                            // toast.
                            View view = setBindPhoneNumber(phoneList_sc_3.getId(), phoneList_sc_3.getPhoneid(), 0);
                            dialog = MyUtils.showDailog(TelephoneBookActivity.this, view);
                            dialog.setCancelable(false);
                        } else {//解绑
                            // Unbinding sends the request at once, with no confirmation dialog.
                            requestUnBandData(phoneList_sc_3);
                        }
                    }
                });
            }
        };
        mRecylerView.setAdapter(adapetr);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back2) {
            finish();
        }
    }

    /**
     * Builds the dialog content for one row; id and phoneId identify the slot, and bandType (0
     * bind, 1 edit) travels to the request and back to the handler in msg.arg1.
     */
    private View setBindPhoneNumber(final String id, final String phoneId, final int bandType) {
        View view = mInflater.inflate(R.layout.dailog_bind_number, null);
        final TextView ok_tv = (TextView) view.findViewById(R.id.tv_ok);
        final TextView cancel_tv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView band_tv = (TextView) view.findViewById(R.id.tv_band);
        final EditText role_tv = (EditText) view.findViewById(R.id.et_dialog_content);
        final EditText phone_et = (EditText) view.findViewById(R.id.et_dialog_phone);
        role_tv.setFocusableInTouchMode(true);
        phone_et.setFocusableInTouchMode(true);
        //弹起修改操作
        if (bandType == 1) {
            band_tv.setText("修改电话号码");
        }
        ok_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String role = role_tv.getText().toString();
                String phone = phone_et.getText().toString();
                // Only the number is validated; the name is sent as typed, even when empty. On a
                // bad number the dialog stays open for another try.
                if (MyUtils.isMobileNO(phone)) {
                    // The dialog is not dismissed here; the Tag_2 handler closes it once the
                    // server reports success.
                    requestUpdateBindPhone(id, phoneId, role, phone, bandType);
                } else {
                    ToastUtils.show("输入的号码格式不正确,请重新输入");
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Hides the soft keyboard opened by the dialog's edit fields.
                MyUtils.hideKeyboard(mContext);
            }
        });
        return view;
    }

    /**
     * Message codes: Tag_1 for the list reply, Tag_2 for a bind or edit reply, Tag_3 for an unbind
     * reply.
     */
    private final int Tag_1 = 1;
    private final int Tag_2 = 2;
    private final int Tag_3 = 3;
    /**
     * Created during field initialisation on the activity's thread, so messages are handled on the
     * main thread where the adapter and toasts may be touched.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case Tag_1:
                    PhoneList_SC mdata = mGson.fromJson(reslist_data, PhoneList_SC.class);
                    // The list counts as loaded only when code is 1 and object is present; any
                    // other reply just shows the server's message.
                    if (1 == mdata.getCode() && mdata.getObject() != null) {
                        itemList.clear();
                        itemList.addAll(mdata.getObject().getPhoneList());
                        terminalid = mdata.getObject().getTerminalid();
                        userid = mdata.getObject().getUserid();
                        adapetr.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(mdata.getMessage());
                    }
                    break;
                case Tag_2:
                    Common_SC updata = mGson.fromJson(reslup_data, Common_SC.class);
                    // Update replies are compared against the string "1"; on failure the server
                    // message is shown and the dialog stays open.
                    if ("1".equals(updata.getCode())) {
                        requestPhoneListData();
                        // arg1 is the bandType set by requestUpdateBindPhone: 0 means bind,
                        // anything else means edit.
                        if (msg.arg1 == 0) {
                            ToastUtils.show("绑定成功");
                        } else {
                            ToastUtils.show("修改成功");
                        }
                        // Checked first since the dialog may already be gone by the time the reply
                        // arrives.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        ToastUtils.show(updata.getMessage());
                    }
                    break;
                case Tag_3:
                    Common_SC nobdata = mGson.fromJson(resnob_data, Common_SC.class);
                    if ("1".equals(nobdata.getCode())) {
                        requestPhoneListData();
                        ToastUtils.show("解绑成功");
                    } else {
                        ToastUtils.show("解绑失败,请稍后再试！");
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; this Handler does
            // not override it.
            return false;
        }
    });

    /**
     * Sends the row's id and phoneid, the typed name and number, and the userid and terminalid
     * from the last list reply.
     */
    private void requestUpdateBindPhone(final String id, final String phoneId, final String role, final String phone, final int bangtype) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                PhoneUpdate_CS mBean = new PhoneUpdate_CS();
                mBean.setId(id);
                mBean.setName(role);
                mBean.setPhone(phone);
                mBean.setPhoneid(phoneId);
                mBean.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mBean.setUserid(userid);
                mBean.setTerminalid(terminalid);
                mBean.setStudentId(studentId);
                requp_data = mGson.toJson(mBean);

                String url = LoveBabyConfig.locationphoneUpdateList;
                try {
                    // post blocks this pool thread; on IOException only a stack trace is printed
                    // and no message is sent, so no toast appears and the dialog stays open.
                    reslup_data = MyOkHttp.getInstance().post(url, requp_data);
                    MyUtils.SystemOut("电话本列表返回数据==" + reslup_data);
                    Message obtain = Message.obtain();
                    obtain.what = Tag_2;
                    // Carries bind versus edit to the handler so it can pick the toast text.
                    obtain.arg1 = bangtype;
                    mHandler.sendMessage(obtain);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unbinding sends only the row id, phoneid and session id.
     */
    private void requestUnBandData(final PhoneList_SC_3 phoneList_sc_3) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                PhoneUpdate_CS mBean = new PhoneUpdate_CS();
                mBean.setId(phoneList_sc_3.getId());
                mBean.setPhoneid(phoneList_sc_3.getPhoneid());
                mBean.setSessionId(UserInfoHelper.getInstance().getSessionId());
                reqnob_data = mGson.toJson(mBean);

                String url = LoveBabyConfig.locationphonedelete;
                try {
                    resnob_data = MyOkHttp.getInstance().post(url, reqnob_data);
                    MyUtils.SystemOut("电话本解绑返回数据==" + resnob_data);
                    Message obtain = Message.obtain();
                    obtain.what = Tag_3;
                    // Only the Tag_3 code reaches the handler, which reads resnob_data for the
                    // result.
                    mHandler.sendEmptyMessage(Tag_3);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Requests the phone book for studentId; the reply replaces the whole list and refreshes
     * terminalid and userid.
     */
    private void requestPhoneListData() {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                PhoneList_CS mBean = new PhoneList_CS();
                mBean.setStudentId(studentId);
                mBean.setSessionId(UserInfoHelper.getInstance().getSessionId());
                reqlist_data = mGson.toJson(mBean);

                String url = LoveBabyConfig.locationphoneList;
                try {
                    // As with the other calls, an IOException is only printed, so the list keeps
                    // its old contents.
                    reslist_data = MyOkHttp.getInstance().post(url, reqlist_data);
                    MyUtils.SystemOut("电话本列表返回数据==" + reslist_data);
                    Message obtain = Message.obtain();
                    obtain.what = Tag_1;
                    mHandler.sendEmptyMessage(Tag_1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
