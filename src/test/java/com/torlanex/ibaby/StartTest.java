/*
 * Follows app start from WelcomeActivity. With no stored sign-in it hands over to LoginActivity,
 * and while the server's start image is shown, a skip label counts down. Tapping the image opens
 * AdvertisingActivity over the login screen. next is called repeatedly on the same welcome
 * activity to take the screens it started, and the last test edits the served state before launch
 * so the splash runs without an image.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.AdvertisingActivity;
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

    @Test
    public void startImageCountsDownAndItsPageOpensOverTheNextScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final TextView skip = welcome.findViewById(R.id.tv_skip);
        // The start image arrives asynchronously, so the test waits for the skip label to appear
        // before checking that the image view is shown.
        waitFor(() -> skip.isShown());
        assertTrue(welcome.findViewById(R.id.iv_advertisement_photo).isShown());
        // Waits until the countdown reads 2s, so the tap on the image lands while the countdown is
        // still running.
        waitFor(() -> skip.getText().toString().equals("2s 跳过"));
        click(welcome, R.id.iv_advertisement_photo);
        // the newest screen (the top one) is the page, over the sign-in screen
        AdvertisingActivity ad = next(welcome, AdvertisingActivity.class);
        // The sign-in screen is started as well, beneath the page.
        next(welcome, LoginActivity.class);
        // The page loads from the local test server, so the expected address is built from
        // server.url() rather than written out in full.
        assertEquals(server.url() + "sharehtml/open-day.html",
                shadowOf((WebView) ad.findViewById(R.id.advertising_webView)).getLastLoadedUrl());
    }

    @Test
    public void withoutStartImageTheSplashGoesOn() {
        // The served state is edited before the activity is built, so WelcomeActivity reads a
        // start page whose image is blank; the test then expects the skip label never to show and
        // the splash to go on to login.
        server.state().getAsJsonObject("startPage").addProperty("pageImage", "");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, LoginActivity.class);
        assertFalse(welcome.findViewById(R.id.tv_skip).isShown());
    }
}
