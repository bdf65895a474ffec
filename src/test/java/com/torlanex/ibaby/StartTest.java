package com.torlanex.ibaby;

import static org.junit.Assert.assertTrue;

import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void launcherWithoutStoredSignInArrivesAtLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginActivity login = next(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
        assertTrue(login.findViewById(R.id.login).isShown());
    }
}
