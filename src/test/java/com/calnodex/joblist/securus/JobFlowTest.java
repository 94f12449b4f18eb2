/*
 * Robolectric tests of a worker's job lifecycle in JobsDataActivity and of location reporting from
 * MainActivity. Starting a job sets it Ongoing on the server, stores job_id and start_id, and runs
 * the timer. A refused start leaves everything pending. Ending a job goes through the storage
 * permission, a confirmation and a signature pad, then uploads the signature and clears the stored
 * ids. Location fixes are fed through the shadowed LocationManager, on the current and on an older
 * SDK, and must stop reaching the server once the screen is destroyed. Helpers compose the flow:
 * openToday opens a job, button reads its label, endToSignature walks to the signature dialog and
 * sign draws one stroke on it.
 */
package com.calnodex.joblist.securus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnodex.joblist.securus.activities.JobsDataActivity;
import com.calnodex.joblist.securus.activities.MainActivity;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

public class JobFlowTest extends AppTest {
    /**
     * Shadow of the application's LocationManager, set afresh before each test, through which
     * tests set last-known fixes and simulate new ones.
     */
    ShadowLocationManager locations;

    @Before
    public void grantLocation() {
        // Granted before any screen starts, so the location code finds the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * A GPS fix stamped with the current wall-clock time and elapsed-realtime clock, so it reads
     * as a fix taken now.
     */
    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The worker's JobsDataActivity for the today card that shows the title, once its details are in. */
    static JobsDataActivity openToday(MainActivity main, String title) throws Exception {
        // Taps the card in today's list, starts the intent that tap produced, and returns only
        // once the detail request has filled in the title.
        JobsDataActivity job = start(WorkerTest.tap(main.findViewById(R.id.todaysjobs_recycler), title));
        waitFor(() -> title.contentEquals(((TextView) job.findViewById(R.id.textView_jobTitle)).getText()));
        return job;
    }

    /**
     * The same button reads Start before a job begins and End while it runs.
     */
    static String button(JobsDataActivity job) {
        return ((Button) job.findViewById(R.id.button_start)).getText().toString();
    }

    /** End → storage permission → Yes → the signature dialog, as the worker and Android do it. */
    static Dialog endToSignature(JobsDataActivity job) throws Exception {
        job.findViewById(R.id.button_start).performClick();
        // End first asks for storage permission; Robolectric only records such a request, so the
        // test grants it and then delivers the result itself.
        waitFor(() -> shadowOf(job).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(job).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        job.onRequestPermissionsResult(JobsDataActivity.REQUEST_WRITE_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the confirmation dialog is the latest one shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to End the Job?", WorkerTest.message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog signature = ShadowDialog.getLatestDialog();
        // Touches are only recorded on a pad that has been laid out, so this waits for it to get a
        // width.
        waitFor(() -> signature.findViewById(R.id.signaturePad).getWidth() > 0);
        return signature;
    }

    /**
     * Draws one stroke: down at (20, 20), ten moves 20 ms apart that step 15 px right and 8 px
     * down (i = 10 gives 20 + 150 = 170 and 20 + 80 = 100), then up at (170, 100) after 300 ms.
     */
    static void sign(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 170, 100, 0));
    }

    @Test
    public void startJobRunsTheTimerAndReportsLocation() throws Exception {
        MainActivity main = WorkerTest.workerMain();
        // The controller is kept so the screen can later be paused, stopped and destroyed.
        ActivityController<JobsDataActivity> controller = launch(WorkerTest.tap(main.findViewById(R.id.todaysjobs_recycler), "Night patrol"));
        JobsDataActivity job = controller.get();
        waitFor(() -> "Night patrol".contentEquals(((TextView) job.findViewById(R.id.textView_jobTitle)).getText()));
        // The last-known fix is set before Start so the start has a position to report.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(18.53, 73.85));
        job.findViewById(R.id.button_start).performClick();
        // Both the End label and the server's stored location for user 7 must appear; they come
        // from separate requests.
        waitFor(() -> "End".equals(button(job)) && server.location(7) != null);
        assertEquals("Ongoing", server.job(101).get("status").getAsString());
        assertEquals("101", MySharedPreference.getInstance().getUserData(job, "job_id"));
        // start_id is whatever number the server issued, so only its digits-only form is checked.
        assertTrue(MySharedPreference.getInstance().getUserData(job, "start_id").matches("\\d+"));
        TextView chronometer = job.findViewById(R.id.simpleChronometer);
        assertEquals(View.VISIBLE, chronometer.getVisibility());
        // Just after starting, the timer reads under ten seconds.
        assertTrue(chronometer.getText().toString(), chronometer.getText().toString().matches("00:00:0\\d"));
        waitFor(() -> "Shivaji Nagar, Pune".equals(ShadowToast.getTextOfLatestToast()));
        // Coordinates are compared within 1e-9, so only the reported value matters, not its double
        // rounding.
        assertEquals(18.53, server.location(7).get("latitude").getAsDouble(), 1e-9);

        // Leaving the screen with the job running ends its location updates. The details that
        // follow the start are in first, since they start the timer again.
        waitFor(() -> "Ongoing".contentEquals(((TextView) job.findViewById(R.id.textView_status)).getText()));
        controller.pause().stop().destroy();
        // Fifteen minutes of idle main-looper time lets any pending periodic work run before the
        // new fix is simulated.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        locations.simulateLocation(fix(19.07, 72.88));
        settle();
        // The server still holds the first latitude, so the fix after destroy was not reported.
        assertEquals(18.53, server.location(7).get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void refusedStartShowsTheServersMessage() throws Exception {
        // The intent is built by hand for job 109, which is not in the today list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsDataActivity.class)
                .putExtra("job_id", 109).putExtra("from_where", "Today").putExtra("user_id", "7")
                .putExtra("total_hours", "8").putExtra("status", "Pending");
        JobsDataActivity job = start(intent);
        waitFor(() -> "Gate duty".contentEquals(((TextView) job.findViewById(R.id.textView_jobTitle)).getText()));
        job.findViewById(R.id.button_start).performClick();
        waitFor(() -> "This job is not assigned to you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Start", button(job));
        // After a refusal the job stays Pending on the server, the button still says Start and no
        // start_id is stored.
        assertEquals("Pending", server.job(109).get("status").getAsString());
        assertNull(MySharedPreference.getInstance().getUserData(job, "start_id"));
    }

    @Test
    public void endJobWithSignatureCompletesIt() throws Exception {
        // The login screen's controller is kept so it can be paused and resumed at the end.
        ActivityController<MainActivity> mainController = launch(logIn("ravi@jobtracker.example", "ravi123"));
        JobsDataActivity job = openToday(mainController.get(), "Night patrol");
        job.findViewById(R.id.button_start).performClick();
        waitFor(() -> "End".equals(button(job)));
        // The start_id is read before ending, because the server files the signature under it and
        // ending clears it.
        int startId = Integer.parseInt(MySharedPreference.getInstance().getUserData(job, "start_id"));

        Dialog signature = endToSignature(job);
        View save = signature.findViewById(R.id.saveButton);
        // Save stays disabled until something is drawn on the pad.
        assertFalse(save.isEnabled());
        sign(signature.findViewById(R.id.signaturePad));
        assertTrue(save.isEnabled());
        save.performClick();
        waitFor(job::isFinishing);

        assertEquals("Completed", server.job(101).get("status").getAsString());
        // The server records 1 total hour for this job.
        assertEquals("1", server.job(101).get("totaljob_hrs").getAsString());
        byte[] sign = server.signature(startId);
        // The first two bytes of the uploaded signature are checked, along with the length of the
        // single file saved under Capturess on external storage.
        assertEquals((byte) 0xFF, sign[0]);
        assertEquals((byte) 0xD8, sign[1]);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Capturess").listFiles();
        assertEquals(1, saved.length);
        assertEquals(sign.length, saved[0].length());
        // Ending the job clears start_id, job_id and the saved data entry.
        assertNull(MySharedPreference.getInstance().getUserData(job, "start_id"));
        assertNull(MySharedPreference.getInstance().getUserData(job, "job_id"));
        assertNull(MySharedPreference.getInstance().getsaveDate(job, "data"));
        assertFalse(signature.isShowing());

        // Pausing and resuming MainActivity reloads today's list, which now shows the job as
        // completed.
        mainController.pause().resume();
        waitFor(() -> WorkerTest.texts(mainController.get().findViewById(R.id.todaysjobs_recycler)).contains("Night patrol | Completed"));
    }

    @Test
    public void ongoingJobResumesWithItsStartId() throws Exception {
        MainActivity main = WorkerTest.workerMain();
        JobsDataActivity job = openToday(main, "Warehouse guard");
        // This job is already ongoing, so its screen opens with End and ends with the start_id the
        // server already holds.
        waitFor(() -> "End".equals(button(job)));
        Dialog signature = endToSignature(job);
        sign(signature.findViewById(R.id.signaturePad));
        signature.findViewById(R.id.saveButton).performClick();
        waitFor(job::isFinishing);
        assertEquals("Completed", server.job(103).get("status").getAsString());
        // The server records 2 total hours for this job.
        assertEquals("2", server.job(103).get("totaljob_hrs").getAsString());
    }

    @Test
    public void workerLocationIsReportedAndUpdated() throws Exception {
        // Set before launch so the first report on opening MainActivity uses this fix.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(18.52, 73.86));
        ActivityController<MainActivity> controller = launch(logIn("ravi@jobtracker.example", "ravi123"));
        MainActivity main = controller.get();
        // The toast shows the address for the reported fix, once its report is done.
        waitFor(() -> "Shivaji Nagar, Pune".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(73.86, server.location(7).get("longitude").getAsDouble(), 1e-9);

        // After fifteen idle minutes a new fix is due to be handled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        int toasts = ShadowToast.shownToastCount();
        locations.simulateLocation(fix(19.07, 72.88));
        waitFor(() -> "Bandra, Mumbai".equals(ShadowToast.getTextOfLatestToast()));
        // One fix, one report: its "Updated Location" toast, then the address.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(19.07, server.location(7).get("latitude").getAsDouble(), 1e-9);
        assertFalse(main.isFinishing());

        // Once the screen is gone, a fix is neither shown nor reported.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // The count is taken after idling, so only toasts caused by the new fix would count.
        toasts = ShadowToast.shownToastCount();
        locations.simulateLocation(fix(28.61, 77.21));
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void olderDevicesReportLocationThroughTheLocationManager() throws Exception {
        Intent next = logIn("ravi@jobtracker.example", "ravi123");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only around the launch and restored in finally, so later code and
        // tests see the real value even if launch throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
        ActivityController<MainActivity> controller;
        try {
            controller = launch(next);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // On the older SDK path the launch shows a GPS toast straight away.
        assertEquals("GPS is Enabled in your devide", ShadowToast.getTextOfLatestToast());
        locations.simulateLocation(fix(19.07, 72.88));
        waitFor(() -> "Bandra, Mumbai".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(72.88, server.location(7).get("longitude").getAsDouble(), 1e-9);

        controller.pause().stop().destroy();
        // Here the count is taken before idling, so toasts from the idle time would also fail the
        // check.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        locations.simulateLocation(fix(28.61, 77.21));
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
