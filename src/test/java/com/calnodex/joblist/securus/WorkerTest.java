/*
 * Checks the worker side of the app under Robolectric against the local job-tracker server held in
 * the inherited server field. The tests log in by email, open the main screen's tabs and the job
 * screens, and compare the text on screen with what the server's data yields. rows, texts and tap
 * turn a RecyclerView into row strings and click rows by their text, while drawerItem and message
 * reach the dialogs. Asynchronous work is waited for with waitFor before anything is read, and
 * location is granted before each test.
 */
package com.calnodex.joblist.securus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodex.joblist.backend.JobTrackerServer;
import com.calnodex.joblist.securus.activities.CompletedJobsDataActivity;
import com.calnodex.joblist.securus.activities.JobsDataActivity;
import com.calnodex.joblist.securus.activities.LoginActivity;
import com.calnodex.joblist.securus.activities.MainActivity;
import com.calnodex.joblist.securus.commonClasses.MyConstants;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkerTest extends AppTest {

    /**
     * Runs before every test, so location is already granted when any screen of the test is
     * created.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Logs in with the worker account the tests share, then starts the screen that the login leads
     * to.
     */
    static MainActivity workerMain() throws Exception {
        return start(logIn("ravi@jobtracker.example", "ravi123"));
    }

    /** The texts of a list's rows, each row's TextViews joined by " | ". */
    static List<String> rows(RecyclerView list) throws InterruptedException {
        // Nothing is read until the adapter is set and every adapter item has a laid-out child, so
        // child i lines up with item i.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * A TextView gives its text if VISIBLE and an empty string otherwise, and a ViewGroup joins
     * its children's non-empty texts in order with " | ". For a card holding "Night patrol",
     * "Pending" and a GONE label, the result is "Night patrol | Pending", and skipping the empty
     * part keeps the separators from doubling. Buttons count too, since Button extends TextView.
     * The children of a hidden ViewGroup still count, because only TextViews are checked for
     * visibility.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = texts(((android.view.ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    joined.append(joined.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return joined.toString();
    }

    /** Taps the list's row that shows the text; returns the intent it starts. */
    static Intent tap(RecyclerView list, String text) throws InterruptedException {
        // The first row whose text contains the given text wins, so a short text such as "Pending"
        // picks the first matching row.
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                // The click goes to the row's cardview_click view. The intent is then taken from
                // the shadow application's queue, which gives null if the click started nothing.
                list.getChildAt(i).findViewById(R.id.cardview_click).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /**
     * Formats the current date with the given pattern in the default locale, for comparison with
     * dates the screens show.
     */
    static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void logsInByEmailAndOpensTheTabs() throws Exception {
        // A successful email login must lead to MainActivity and leave the server's reply fields
        // in the shared preferences.
        Intent next = logIn("ravi@jobtracker.example", "ravi123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MySharedPreference preference = MySharedPreference.getInstance();
        assertEquals("Ravi Kumar", preference.getUserData(RuntimeEnvironment.getApplication(), "name"));
        assertEquals("7", preference.getUserData(RuntimeEnvironment.getApplication(), "user_id"));
        // Only the day is fixed at 05. The server builds the joining date from a day spec that can
        // be relative to the current date, so the month and year vary with when the test runs.
        assertTrue(preference.getUserData(RuntimeEnvironment.getApplication(), "joining_date").matches("05-\\d\\d-\\d{4}"));
        MainActivity main = start(next);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearlayout_threebuttons).getVisibility());
        assertEquals("Home", ((TextView) main.findViewById(R.id.textView_signUp)).getText().toString());
    }

    @Test
    public void loginMistakesAreShown() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText user = login.findViewById(R.id.textview_username);
        EditText password = login.findViewById(R.id.textview_password);
        // The three attempts run in order, each fixing the previous mistake. An address with no
        // domain ending fails the email check, then an empty password fails. Only then does a
        // wrong password reach the server, whose refusal text must appear in a dialog while the
        // login screen stays open.
        user.setText("ravi@jobtracker");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> user.getError() != null);
        assertEquals("Please Enter Valid Email Pattern", user.getError().toString());

        user.setText("ravi@jobtracker.example");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> password.getError() != null);
        assertEquals("Please enter Password", password.getError().toString());

        password.setText("wrong");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Invalid email or password", message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void todayTabListsTodaysJobs() throws Exception {
        MainActivity main = workerMain();
        List<String> rows = rows(main.findViewById(R.id.todaysjobs_recycler));
        // Row 0 is the date heading for today's group, in the format the test builds with today();
        // the job rows follow it.
        assertEquals(today("dd MMM yyyy"), rows.get(0));
        assertEquals("Night patrol | Pending | Meera shah | 12 MG Road, Pune | 8 Hours Job", rows.get(1));
        assertEquals(4, rows.size());
        // The Ongoing job is listed with today's jobs, because the server's today list leaves out
        // only completed ones.
        assertTrue(rows.get(3).startsWith("Warehouse guard | Ongoing"));
    }

    @Test
    public void noJoiningDateLogsOut() throws Exception {
        // Only user_id is stored, with no joining date, so the main screen must finish by itself,
        // start LoginActivity and clear the logged-in flag.
        MySharedPreference.getInstance().saveUserData(RuntimeEnvironment.getApplication(), "user_id", "7");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(main::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(MySharedPreference.getInstance().getLoggedIn(RuntimeEnvironment.getApplication()));

        // With no user id stored either, the screen still just logs out.
        MySharedPreference.getInstance().getPreference(RuntimeEnvironment.getApplication()).edit().remove("user_id").commit();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        waitFor(again::isFinishing);
        // The first LoginActivity intent was already taken from the queue above, so this one comes
        // from the second screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upcomingTabOpensJobWithoutStart() throws Exception {
        MainActivity main = workerMain();
        main.findViewById(R.id.button_upcoming).performClick();
        // The Upcoming tab reuses the same RecyclerView, so the wait is for an upcoming job's
        // text; waiting for the adapter alone would pass at once on today's list.
        waitFor(() -> texts(main.findViewById(R.id.todaysjobs_recycler)).contains("Event security"));
        RecyclerView list = main.findViewById(R.id.todaysjobs_recycler);
        List<String> rows = rows(list);
        assertEquals(4, rows.size());
        assertTrue(rows.toString(), rows.get(1).contains("Event security | Pending | Meera shah | Expo Centre, Pune"));
        JobsDataActivity job = start(tap(list, "Bank escort"));
        waitFor(() -> "Bank escort".contentEquals(((TextView) job.findViewById(R.id.textView_jobTitle)).getText()));
        // A job opened from the Upcoming tab shows neither the start button nor the timer.
        assertEquals(View.GONE, job.findViewById(R.id.button_start).getVisibility());
        assertEquals(View.GONE, job.findViewById(R.id.simpleChronometer).getVisibility());
    }

    @Test
    public void completedTabOpensCompletedDetails() throws Exception {
        MainActivity main = workerMain();
        main.findViewById(R.id.button_completed).performClick();
        // As with the Upcoming tab, the wait is for a completed job's text in the shared list.
        waitFor(() -> texts(main.findViewById(R.id.todaysjobs_recycler)).contains("Mall patrol"));
        RecyclerView list = main.findViewById(R.id.todaysjobs_recycler);
        assertEquals(5, rows(list).size());
        Intent intent = tap(list, "Mall patrol");
        // Completed rows open CompletedJobsDataActivity instead of the job screen used by the
        // other tabs.
        assertEquals(CompletedJobsDataActivity.class.getName(), intent.getComponent().getClassName());
        CompletedJobsDataActivity details = start(intent);
        TextView title = details.findViewById(R.id.textView_jobTitle);
        waitFor(() -> title.getText().toString().startsWith("Mall patrol ("));
        assertEquals("Mall patrol (01 " + today("MMM yyyy") + ")", title.getText().toString());
        // For a completed job the server sends the spent hours in total_hours in place of the
        // assigned hours, so 6 here is the time spent.
        assertEquals("6 Spent", ((TextView) details.findViewById(R.id.textView_totalHours)).getText().toString());
        assertEquals("Meera shah", ((TextView) details.findViewById(R.id.textView_clientname)).getText().toString());
        assertEquals("9876543210", ((TextView) details.findViewById(R.id.textView_mobileno)).getText().toString());
    }

    @Test
    public void todayCardShowsJobDetails() throws Exception {
        MainActivity main = workerMain();
        JobsDataActivity job = start(tap(main.findViewById(R.id.todaysjobs_recycler), "Night patrol"));
        waitFor(() -> "Night patrol".contentEquals(((TextView) job.findViewById(R.id.textView_jobTitle)).getText()));
        assertEquals("Meera shah", ((TextView) job.findViewById(R.id.textView_clientname)).getText().toString());
        assertEquals("12 MG Road, Pune", ((TextView) job.findViewById(R.id.textView_clientAddress)).getText().toString());
        assertEquals("9876543210", ((TextView) job.findViewById(R.id.textView_mobileno)).getText().toString());
        assertEquals("Pending", ((TextView) job.findViewById(R.id.textView_status)).getText().toString());
        assertEquals("Patrol the east gate and the car park", ((TextView) job.findViewById(R.id.textview_description)).getText().toString());
        assertEquals("8", ((TextView) job.findViewById(R.id.textView_totalHoursassigned)).getText().toString());
        assertEquals(View.VISIBLE, job.findViewById(R.id.button_start).getVisibility());
    }

    @Test
    public void missingOrEmptyDetailsShowNULL() throws Exception {
        // The shared server is replaced by one that serves the sparse data set on a free port. The
        // app's base URL and connection-check port are pointed at the new server before logging
        // in.
        server.stop();
        server = new JobTrackerServer(Paths.get("src/test/resources/sparse.json"), 0);
        MyConstants.BASE_URL = server.baseUrl();
        MyConstants.INTERNET_CHECK_PORT = server.port();
        MainActivity main = workerMain();
        // Fields missing from the sparse data reach the app as JSON nulls, because the server
        // copies absent members and writes nulls out. The test expects these to read NULL on the
        // card and on the details screen.
        assertEquals("Pending | NULL | 8 Hours Job", rows(main.findViewById(R.id.todaysjobs_recycler)).get(1));
        JobsDataActivity job = start(tap(main.findViewById(R.id.todaysjobs_recycler), "Pending"));
        waitFor(() -> "Pending".contentEquals(((TextView) job.findViewById(R.id.textView_status)).getText()));
        for (int id : new int[]{R.id.textView_jobTitle, R.id.textView_clientname, R.id.textView_clientAddress, R.id.textView_mobileno, R.id.textview_description}) {
            assertEquals("NULL", ((TextView) job.findViewById(id)).getText().toString());
        }

        // job() returns the server's own job object, so removing end_date changes every later
        // reply built from it; the completed screen for job 202 is then expected to show NA as its
        // title.
        server.job(202).remove("end_date");
        // This screen is started directly, with 202 as an int extra, and not from a tapped row.
        CompletedJobsDataActivity done = start(new Intent(main, CompletedJobsDataActivity.class).putExtra("job_id", 202));
        waitFor(() -> "Completed".contentEquals(((TextView) done.findViewById(R.id.textView_status)).getText()));
        assertEquals("NA", ((TextView) done.findViewById(R.id.textView_jobTitle)).getText().toString());
        for (int id : new int[]{R.id.textView_clientname, R.id.textView_clientAddress, R.id.textview_description}) {
            assertEquals("NULL", ((TextView) done.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void logoutConfirmsOrRefusesWhileAJobRuns() throws Exception {
        MainActivity main = workerMain();
        // A stored start_id and job_id stand for a running job, and logout is expected to refuse
        // with a dialog that has no negative button.
        MySharedPreference.getInstance().saveUserData(main, "start_id", "3");
        MySharedPreference.getInstance().saveUserData(main, "job_id", "101");
        AlertDialog dialog = drawerItem(main, R.id.logout);
        assertEquals("You have already started a Job. Please End the job first then you can Logout", message(dialog));
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The refusal is dismissed first, since drawerItem waits for the latest dialog to be
        // showing, and a still-open first dialog could satisfy that before the second one appears.
        dialog.dismiss();

        // With the start id cleared, logout asks for confirmation. Accepting finishes the screen,
        // clears the logged-in flag and starts LoginActivity.
        MySharedPreference.getInstance().clearStartid(main);
        dialog = drawerItem(main, R.id.logout);
        assertEquals("Do you really want to Logout from App ?", message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(main.isFinishing());
        assertFalse(MySharedPreference.getInstance().getLoggedIn(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheDialogAndFetchesNothing() throws Exception {
        // The login happens before the port change, so only the main screen's connection check
        // meets the closed port.
        Intent next = logIn("ravi@jobtracker.example", "ravi123");
        // Binding port 0 takes a free port, and the try block closes it again, leaving a port with
        // nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            MyConstants.INTERNET_CHECK_PORT = closed.getLocalPort();
        }
        MainActivity main = start(next);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The internet connection appears to be offline.", message((AlertDialog) ShadowDialog.getLatestDialog()));
        // An adapter that was never set shows that the list was never filled after the offline
        // dialog.
        assertNull(((RecyclerView) main.findViewById(R.id.todaysjobs_recycler)).getAdapter());
    }

    /** Opens the drawer with its toolbar button and taps the item; returns the dialog that shows. */
    static AlertDialog drawerItem(MainActivity main, int item) throws InterruptedException {
        // Opens the drawer with its toolbar button, then runs the item's action directly on the
        // NavigationView's menu instead of tapping a drawn row.
        main.findViewById(R.id.menu_drawable).performClick();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the dialog's body text from the framework's standard message view.
     */
    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
