/*
 * Account security screen: shows the signed-in user's phone number and opens one of two other
 * screens from its rows, with onClick choosing the target by view id.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

/**
 * 账户安全界面
 * */
public class ActivityAccount extends BaseWhiteStatusActivity implements View.OnClickListener {
    /**
     * Both rows are tappable and route through this activity's onClick.
     */
    private RelativeLayout mForgetPsw,mBindingIphone;
    private TextView tv_phone;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_security;
    }


    @Override
    protected void initOnCreate() {
        initTitleBar();
        mForgetPsw= (RelativeLayout) findViewById(R.id.forget_psw);
        mBindingIphone= (RelativeLayout) findViewById(R.id.binding_iphone);
        tv_phone= (TextView) findViewById(R.id.tv_phone);
        // Read from UserInfoHelper's user bean during setup, so the text shows the phone number
        // held when the screen is built.
        tv_phone.setText(UserInfoHelper.getInstance().getUserBean().getPhone());

        mForgetPsw.setOnClickListener(this);
        mBindingIphone.setOnClickListener(this);
    }

    private void initTitleBar() {
        TitleBarBuilderUtils  mTitleBarUtils=new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        mTitleBarUtils.setTitleText("账户安全")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // There is no default case, so clicks from any other view id are ignored.
        switch (v.getId()){
            case R.id.forget_psw:
                // The forget_psw row opens ActivityAccountForgetPsw, which checks the current
                // password first.
                Intent to_forget_intent=new Intent(this,ActivityAccountForgetPsw.class);
                startActivity(to_forget_intent);
                break;

            case R.id.binding_iphone:
                // The binding_iphone row opens ActivityAccountPsw.
                Intent to_modify_intent=new Intent(this,ActivityAccountPsw.class);
                startActivity(to_modify_intent);
                break;
        }
    }


}
