/*
 * Drives the account flows through the app's screens against the seeded server. It covers signing
 * in again on the next launch, resetting a forgotten password with a phone code, changing password
 * and phone number, and signing out. Each test starts from the seed, so the first account's number
 * with password 123456 signs in at the start of every test.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.torlanex.ibaby.view.login.ForgetActivity;
import com.torlanex.ibaby.view.login.ForgetNewPassActivity;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.login.ResetPassWordActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.main.WelcomeActivity;
import com.torlanex.ibaby.view.personal.ActivityAboutUs;
import com.torlanex.ibaby.view.personal.ActivityAccount;
import com.torlanex.ibaby.view.personal.ActivityAccountForgetPsw;
import com.torlanex.ibaby.view.personal.ActivityAccountMsgPsw;
import com.torlanex.ibaby.view.personal.ActivityAccountPsw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    @Test
    public void nextLaunchSignsInWithTheStoredAccount() {
        signIn("13800000001", "123456");
        // A fresh launch of the welcome screen must go straight to the main screen, using what the
        // earlier sign-in stored.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, MainActivity.class);
        // The first baby in the loaded user info must carry the seed's student id, which shows the
        // stored sign-in loaded the account's data.
        assertEquals("s1", com.torlanex.ibaby.common.utils.UserInfoHelper.getInstance().getBabyInfoList().get(0).getStudentId());
        // the stored password that signed in is not the one typed
        assertFalse("123456".equals(com.torlanex.ibaby.common.utils.SPUtils.get(welcome, "pass_word", "")));
    }

    @Test
    public void forgottenPasswordIsResetByPhoneCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_psw);
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.phone, "13800000001");
        click(forget, R.id.get_codes);
        // The code is only known once the server has recorded it for this number.
        waitFor(() -> server.phoneCode("13800000001") != null);
        // Types a code sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(forget, R.id.codes, "000000".equals(server.phoneCode("13800000001")) ? "111111" : "000000");
        click(forget, R.id.next);
        // A wrong code must bring the error toast; the right code typed next then opens the reset
        // screen.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.codes, server.phoneCode("13800000001"));
        click(forget, R.id.next);
        ResetPassWordActivity reset = next(forget, ResetPassWordActivity.class);
        type(reset, R.id.psw1, "abcdef");
        type(reset, R.id.psw2, "abcdef");
        click(reset, R.id.enter);
        next(reset, LoginActivity.class);
        // Signing in with the new password proves the reset reached the server.
        signIn("13800000001", "abcdef");
    }

    @Test
    public void accountSecurityChangesPasswordAndPhone() {
        MainActivity main = signIn("13800000001", "123456");
        ActivityAccount account = Robolectric.buildActivity(ActivityAccount.class).setup().get();
        // change the password: the old one first, then the new one twice
        click(account, R.id.forget_psw);
        ActivityAccountForgetPsw check = next(account, ActivityAccountForgetPsw.class);
        // A wrong old password must bring an error toast before the right one is accepted.
        type(check, R.id.oldPass_edt, "999999");
        click(check, R.id.newSetting);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.oldPass_edt, "123456");
        click(check, R.id.newSetting);
        ForgetNewPassActivity newPass = next(check, ForgetNewPassActivity.class);
        type(newPass, R.id.psw1, "222222");
        type(newPass, R.id.psw2, "222222");
        click(newPass, R.id.enter);
        next(newPass, LoginActivity.class);
        // Reads the first user's password straight from the server state, so the change is checked
        // on the server rather than only in the app.
        assertEquals("222222", server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());

        // change the phone: the password, then a code sent to the new number
        click(account, R.id.binding_iphone);
        ActivityAccountPsw psw = next(account, ActivityAccountPsw.class);
        type(psw, R.id.password, "222222");
        click(psw, R.id.nextSetting);
        ActivityAccountMsgPsw phone = next(psw, ActivityAccountMsgPsw.class);
        type(phone, R.id.ed_Phione, "13811112222");
        click(phone, R.id.get_codes);
        waitFor(() -> server.phoneCode("13811112222") != null);
        type(phone, R.id.code, server.phoneCode("13811112222"));
        click(phone, R.id.nextSetting);
        // The new number is confirmed in a dialog, and the test waits until it is showing with its
        // OK button before tapping it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        LoginActivity login = next(phone, LoginActivity.class);
        // The sign-in screen opened after the change must be filled with the new number.
        assertEquals("13811112222", ((TextView) login.findViewById(R.id.name)).getText().toString());
        // Signing in with the new number and the new password shows that both changes held.
        signIn("13811112222", "222222");
    }

    @Test
    public void signOutReturnsToSignIn() {
        signIn("13800000001", "123456");
        ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();
        click(about, R.id.login_sign_out);
        DialogFragment confirm = null;
        // The confirmation is a DialogFragment on the about screen, and the last one found in its
        // fragment list is used.
        for (Fragment f : ((FragmentActivity) about).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                confirm = (DialogFragment) f;
            }
        }
        confirm.getDialog().findViewById(R.id.tv_check).performClick();
        next(about, LoginActivity.class);
        assertTrue(about.isFinishing());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A new launch now lands on the sign-in screen, so the next launch no longer signs in by
        // itself.
        next(welcome, LoginActivity.class);
    }
}
