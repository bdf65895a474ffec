/*
 * Drives the sign-in screen under Robolectric: attempt fills the account and password fields and
 * taps the sign-in button, then each test checks what follows. That is either the main screen with
 * the children stored in UserInfoHelper, or a toast giving the refusal. The expected children and
 * messages must match the data the test setup serves for these accounts.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    /**
     * Each call builds a fresh, fully set-up LoginActivity, so repeated attempts within one test
     * never share field contents or screen state.
     */
    private LoginActivity attempt(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, account);
        type(login, R.id.psw, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void signInWithAccountAndPasswordOpensMainWithTheChildren() {
        // Six characters meets the minimum length, so the request goes out; the test then expects
        // two children, the first with student id s1.
        LoginActivity login = attempt("13800000001", "123456");
        next(login, MainActivity.class);
        assertEquals(2, UserInfoHelper.getInstance().getBabyInfoList().size());
        assertEquals("s1", UserInfoHelper.getInstance().getBabyInfoList().get(0).getStudentId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        // Three characters is below the six-character minimum. The toast is read at once with no
        // waitFor, so the refusal must appear synchronously, before any answer could arrive.
        attempt("13800000001", "123");
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalsShowTheirMessages() {
        // Seven characters passes the length check, so each of these three attempts reaches the
        // server and its answer arrives later; waitFor polls until the latest toast carries the
        // expected message.
        LoginActivity login = attempt("13800000001", "1234567");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login = attempt("13899999999", "123456");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        login = attempt("13800000003", "111111");
        waitFor(() -> "账号停用".equals(ShadowToast.getTextOfLatestToast()));
        // Only the last attempt's activity is checked for not having opened another screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
