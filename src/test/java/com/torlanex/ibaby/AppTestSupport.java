package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the app's tests: one server stand-in for the whole run, put back to its seed before
 * each test, the app pointed at it, and the helpers that drive the app as a user would.
 */
public abstract class AppTestSupport {

    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        LoveBabyConfig.setServerUrl(server.url());
        // ButterKnife drops taps until a runnable it posts on the tapped view has run; a screen that
        // closed first leaves taps dropped for the tests after it
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the person using the app has granted what it asks for
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * Lets the answers to requests the test's screens sent reach them now: one that came after the
     * test would be handled as the next test starts, before it has an application.
     */
    @After
    public void letAnswersOnTheirWayArrive() {
        settle();
    }

    /** Lets the answers already on their way arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (at most 20 s). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another one, then starts that one as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].toString(), started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Signs in through the sign-in screen and returns the main screen it opens. */
    protected static MainActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, account);
        type(login, R.id.psw, password);
        click(login, R.id.login);
        return next(login, MainActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view after the pause a person takes (the app drops taps within 500 ms). */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
