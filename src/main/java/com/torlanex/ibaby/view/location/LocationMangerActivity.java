/*
 * Lists the user's location cards and runs the bind and delete flows for them through a chain of
 * dialogs. The list comes from getLocationCardList and is shown through LocationManagerAdapter.
 * The add button or an item's bind button opens a card-number dialog; its next step calls
 * checkLocationCard, and on success that dialog is replaced by a phone dialog that calls
 * bindLocationCard. Long-pressing an item that has a card opens a delete confirmation that calls
 * deleteLocationCard and reloads the list. The steps pass data through shared fields: studentId,
 * schoolId, contentNumer and phone are set by earlier steps and read by later requests, and dialog
 * holds the last dialog shown so each success handler can dismiss it.
 */
package com.torlanex.ibaby.view.location;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MessageBox;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.adapter.LocationManagerAdapter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.entity.AnyEventType;
import com.torlanex.ibaby.model.requestVO.BabylocationCard_CS;
import com.torlanex.ibaby.model.requestVO.BindingLocationCard_CS;
import com.torlanex.ibaby.model.requestVO.CheckLocationCard_CS;
import com.torlanex.ibaby.model.requestVO.DeleteLocationCard_CS;
import com.torlanex.ibaby.model.responseVO.CardData;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationMangerActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Starts empty and is handed to the adapter; each load replaces the adapter's data through
     * setNewData rather than editing this list.
     */
    private List<CardData> cardDatas = new ArrayList<>();
    private LocationManagerAdapter mAdapter;
    private TextView addLocationTv;
    /**
     * Reassigned each time a dialog is shown; the cancel buttons and request callbacks dismiss
     * whatever it holds at that moment.
     */
    private Dialog dialog;
    private LayoutInflater mInflater;
    private EditText addContentTv;
    private RelativeLayout mBack;
    private View emptyView;
    /**
     * sessionId is read once in initView and sent with every request. schoolId starts from the
     * baby info in initData and is overwritten when an item's bind button is pressed.
     */
    private String sessionId,schoolId;
    private List<BabyInfo> babyMessageList;
    /**
     * studentId is the student the current bind or delete targets; contentNumer is the card number
     * typed or scanned in the add-card dialog and sent by both the check and bind requests.
     */
    private String studentId,contentNumer;
    /**
     * Set from the phone dialog just before the bind request reads it.
     */
    private String phone;
    /**
     * Matched in onActivityResult to pick out the scanner's result.
     */
    private static final int REQUEST_CODE=10086;
    /**
     * When non-empty, a successful bind posts an event and finishes this screen instead of
     * reloading the list.
     */
    private String isLocationEnter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_manger);
        // initView must run first: it reads sessionId and creates mAdapter, and the request
        // started in initData needs both.
        initView();
        initData();
    }
    private void initView(){
        mContext=this;
        mInflater=LayoutInflater.from(mContext);
        sessionId= UserInfoHelper.getInstance().getSessionId();
        addLocationTv= (TextView) findViewById(R.id.add_locationCard);
        addLocationTv.setOnClickListener(this);
        mBack= (RelativeLayout) findViewById(R.id.back2);
        mBack.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated once here; it is attached to the adapter only when a load returns no cards.
        emptyView= LayoutInflater.from(this).inflate(R.layout.view_empty,null);
        ImageView mIv=(ImageView) emptyView.findViewById(R.id.iv_warm);
        TextView mTv= (TextView) emptyView.findViewById(R.id.tv_warm);
        mIv.setImageResource(R.mipmap.nobind2x);
        mTv.setText(getResources().getString(R.string.nobandlocation));
        initAdapter();
    }
    private void initAdapter(){
        mAdapter = new LocationManagerAdapter(R.layout.item_location_manager,cardDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CardData model = mAdapter.getItem(position);
                // Delete is offered only for items whose cardId is non-empty, i.e. items that
                // already have a card.
                if(!TextUtils.isEmpty(model.getCardId())){
                    // The delete request later reads this field, so it must be set before the
                    // dialog's OK is pressed.
                    studentId=model.getId();
                    View view1=setDeleteDailogView();
                    dialog= MyUtils.showDailog(LocationMangerActivity.this,view1);
                    dialog.setCancelable(false);
                }
                return false;
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardData cardData= mAdapter.getItem(position);
                // Both studentId and schoolId are taken from the tapped item, so the check request
                // that follows targets this item's student and school.
                if(view.getId()==R.id.bind_card_btn){
                    studentId=cardData.getId();
                    schoolId=cardData.getSchoolId();
                    View view1=setAddLocationCardView();
                    dialog= MyUtils.showDailog(LocationMangerActivity.this,view1);
                    dialog.setCancelable(false);
                }else if(view.getId()==R.id.telephone_book_btn){
                    // Opens the phone book screen for the tapped item's student, passing its id as
                    // the "studentId" extra.
                    Intent intent=new Intent(LocationMangerActivity.this,TelephoneBookActivity.class);
                    studentId=cardData.getId();
                    intent.putExtra("studentId",studentId);
                    startActivity(intent);
                }
            }
        });
    }
    private void initData(){
        // Both extras come from the starting intent; studentId from "ID" is the target used by the
        // top add button until an item's bind button overwrites it.
        isLocationEnter = getIntent().getStringExtra("isLocationEnter");
        studentId=getIntent().getStringExtra("ID");
        // Default school is the one on the baby entry at index LoveBabyConfig.Baby_ID of the
        // stored baby list.
        schoolId=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        babyMessageList=UserInfoHelper.getInstance().getBabyInfoList();
        requestCardData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_locationCard:
                // Unlike the item bind button, this path keeps whatever studentId and schoolId are
                // already set.
                View view=setAddLocationCardView();
                dialog= MyUtils.showDailog(this,view);
                dialog.setCancelable(false);
                break;
            case R.id.back2:
                finish();
                break;
            default:
                break;
        }
    }
    private View setDeleteDailogView(){
        @SuppressLint("InflateParams") View view=mInflater.inflate(R.layout.dailog_delete_pickup_person,null);
        TextView btOk= (TextView) view.findViewById(R.id.tv_ok);
        TextView btCancel= (TextView) view.findViewById(R.id.tv_cancel);
        TextView mContentTitle=(TextView) view.findViewById(R.id.tv_dialog_content);
        mContentTitle.setText("确定删除此定位卡?");
        btOk.setTextColor(Color.parseColor("#ff3823"));
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is sent only when studentId matches a student in the stored baby
                // list; one request is sent per matching entry.
                for (int i = 0; i < babyMessageList.size(); i++) {
                    String studentIdTemp=babyMessageList.get(i).getStudentId();
                    if(studentId.equals(studentIdTemp)){
                        requestDeleteData();
                    }
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }
    /**
     * Sends the card number with the current student, school and session. On success the card
     * dialog is dismissed and the phone dialog takes its place; on failure only a toast is shown,
     * so the card dialog stays open for another try.
     */
    private void requestCheckCardData(){
        CheckLocationCard_CS checkLocationCard_cs=new CheckLocationCard_CS();
        checkLocationCard_cs.setCid(contentNumer);
        checkLocationCard_cs.setSchoolId(schoolId);
        checkLocationCard_cs.setSessionId(sessionId);
        checkLocationCard_cs.setStudentId(studentId);
        Api.getDefault().checkLocationCard(checkLocationCard_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String resultData) {
                        // Dismissed before the field is reassigned; after reassignment the old
                        // dialog could no longer be reached.
                        dialog.dismiss();
                        View view=setAddPhoneNumberView();
                        dialog= MyUtils.showDailog(LocationMangerActivity.this,view);
                        dialog.setCancelable(false);
                    }
                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });

    }
    /**
     * Deletes by studentId; on success the dialog closes and the list is reloaded so the removed
     * card disappears.
     */
    private void requestDeleteData(){
        DeleteLocationCard_CS deleteLocationCard_cs=new DeleteLocationCard_CS();
        deleteLocationCard_cs.setStudentId(studentId);
        deleteLocationCard_cs.setSessionId(sessionId);
        Api.getDefault().deleteLocationCard(deleteLocationCard_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String resultData) {
                        dialog.dismiss();
                        ToastUtils.show("删除成功");
                        requestCardData();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }
    /**
     * Loads cards by the user id, not by a student, so one call returns the cards shown for the
     * whole list.
     */
    private void requestCardData() {
        BabylocationCard_CS babylocationCard_cs=new BabylocationCard_CS();
        babylocationCard_cs.setId(UserInfoHelper.getInstance().getUserId());
        babylocationCard_cs.setSessionId(sessionId);
        Api.getDefault().getLocationCardList(babylocationCard_cs)
                .compose(RxHelper.<List<CardData>>handleResult())
                .subscribe(new RxObserver<List<CardData>>(this) {
                    @Override
                    protected void onSuccess(List<CardData> resultData) {
                        // Null and empty results both attach the empty view before the data is
                        // set.
                        if(resultData==null||resultData.size()==0){
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.setNewData(resultData);
                        }else{
                            mAdapter.setNewData(resultData);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }
    /**
     * Second dialog of the bind flow, shown only after the card check succeeds.
     */
    private View setAddPhoneNumberView(){
        @SuppressLint("InflateParams") View view=mInflater.inflate(R.layout.item_add_phone,null);
        final EditText phoneEt=(EditText) view.findViewById(R.id.add_phoneEt);
        phoneEt.setFocusableInTouchMode(true);
        final TextView srTv= (TextView) view.findViewById(R.id.srcwTv);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Hides the error hint once the field is cleared; it is shown again only when OK
                // is pressed with a number that MyUtils.isMobileNO rejects.
                if(phoneEt.getText().toString().trim().length()==0){
                    srTv.setVisibility(View.GONE);
                }
            }
        });
        TextView btOk= (TextView) view.findViewById(R.id.tv_ok);
        TextView btCancel= (TextView) view.findViewById(R.id.tv_cancel);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in the field because requestBindLocationCardData reads phone from there.
                phone=phoneEt.getText().toString().trim();
                if(MyUtils.isMobileNO(phone)){
                    srTv.setVisibility(View.GONE);
                    for (int i = 0; i < babyMessageList.size(); i++) {
                        String studentIdTemp=babyMessageList.get(i).getStudentId();
                        // The bind request needs the userid and userkey stored on the matching
                        // baby entry; if no entry matches studentId, no request is sent.
                        if(studentId.equals(studentIdTemp)){
                            String userId=babyMessageList.get(i).getUserid();
                            String userKey=babyMessageList.get(i).getUserkey();
                            MyUtils.hideOkKeyboard(mContext,phoneEt);
                            requestBindLocationCardData(userId,userKey);
                        }
                    }
                }else{
                    srTv.setVisibility(View.VISIBLE);
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.hideOkKeyboard(mContext,phoneEt);
                dialog.dismiss();
            }
        });
        return view;
    }
    /**
     * Sends the card number, phone, student, user id and key, and session in one bind request.
     */
    private void requestBindLocationCardData(String userId,String userKey){
        BindingLocationCard_CS bindingLocationCard_cs=new BindingLocationCard_CS();
        bindingLocationCard_cs.setCid(contentNumer);
        bindingLocationCard_cs.setPhone(phone);
        bindingLocationCard_cs.setStudentId(studentId);
        bindingLocationCard_cs.setUserid(userId);
        bindingLocationCard_cs.setUserkey(userKey);
        bindingLocationCard_cs.setSessionId(sessionId);
        Api.getDefault().bindLocationCard(bindingLocationCard_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String resultData) {
                        // A non-empty isLocationEnter means another screen opened this one for a
                        // bind, so the result goes out as an event and this screen closes.
                        if(!TextUtils.isEmpty(isLocationEnter)){
                            EventBus.getDefault().post(new AnyEventType("绑定成功"));
                            dialog.dismiss();
                            finish();
                        }else{
                            requestCardData();
                            MessageBox.show(mContext, R.layout.activity_bind_succss);
                            // After a bind here the add button is hidden and the list is reloaded
                            // so the new card shows.
                            addLocationTv.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    }
                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }
    /**
     * First dialog of the bind flow. addContentTv is reassigned on every build, so a scan result
     * is written into the field of the most recent dialog.
     */
    private View setAddLocationCardView(){
        @SuppressLint("InflateParams") View view=mInflater.inflate(R.layout.item_add_location_manger,null);
        addContentTv= (EditText) view.findViewById(R.id.add_content);
        addContentTv.setFocusableInTouchMode(true);
        ImageView scanIv=(ImageView) view.findViewById(R.id.scanZxinIv);
        TextView btCancel= (TextView) view.findViewById(R.id.tv_cancel);
        scanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // Starts the scanner; its result arrives in onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        TextView next= (TextView) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentNumer=addContentTv.getText().toString().trim();
                if(isNext(contentNumer)){
                    requestCheckCardData();
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.hideOkKeyboard(mContext,addContentTv);
                dialog.dismiss();
            }
        });
        return view;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE) {
            if (null != data) {

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A result_type of 1 means a decoded code and 2 means decoding failed; any other
                // value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    contentNumer = bundle.getString("result_string");
                    addContentTv.setText(contentNumer);
                    // Moves the cursor to the end of the inserted number so further typing appends
                    // to it.
                    addContentTv.setSelection(addContentTv.getText().toString().length());
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.show("解析二维码失败");
                }
            }
        }
    }
    /**
     * Rejects numbers over 16 characters and empty input, each with its own toast. For example, a
     * 17-character entry fails the first check, "" fails the second, and a 10-character number
     * returns true.
     */
    private boolean isNext(String content){
        if(content.length()>16){
            ToastUtils.show("您输入的CID号不正确，请重新输入！");
            return false;
        }else{
            if(content.equals("".trim())){
                ToastUtils.show("请输入CID号码！");
                return false;
            }else{
                return true;
            }
        }
    }
}
