package com.calnodex.joblist.securus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calnodex.joblist.backend.JobTrackerServer;
import com.calnodex.joblist.securus.activities.JobsDataActivity;
import com.calnodex.joblist.securus.activities.LoginActivity;
import com.calnodex.joblist.securus.commonClasses.MyConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in for each test and points the app's settings at it. The screen is
 * tall, so that every row of a list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class AppTest {
    protected JobTrackerServer server;

    @Before
    public void startBackend() throws Exception {
        server = JobTrackerServer.start();
        MyConstants.BASE_URL = server.baseUrl();
        MyConstants.INTERNET_CHECK_HOST = "127.0.0.1";
        MyConstants.INTERNET_CHECK_PORT = server.port();
        // A new process starts with these static flags cleared.
        JobsDataActivity.time = false;
        JobsDataActivity.fragmentstatus = false;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds. It runs a bounded
     * number of tasks at a time, since a running chronometer keeps the looper busy.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            for (int task = 0; task < 200 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper for a second as waitFor does, for checks that nothing more happens. */
    protected static void settle() throws InterruptedException {
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Types the login and taps Login; returns the intent that the screen then starts, or null. */
    protected static Intent logIn(String user, String password) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.textview_username)).setText(user);
        ((EditText) login.findViewById(R.id.textview_password)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(login::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as Android would. */
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        return AppTest.<T>launch(intent).get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
