/*
 * Drives the signature screen and the start/stop job fragment under Robolectric, and checks what
 * each leaves behind: image files in the Capturess folder of external storage, permission
 * requests, toasts and the screen that follows. Permissions are granted on the shadow application.
 * Storage permission results are handed to the activity's callback by the test itself, so each
 * test sets the order of request, grant and result. Signatures are drawn with the shared sign
 * helper, and the folder is read back with signatures().
 */
package com.calnodex.joblist.securus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;

import com.calnodex.joblist.securus.activities.MainActivity;
import com.calnodex.joblist.securus.activities.SignatureActivity;
import com.calnodex.joblist.securus.fragments.CompletedJobsDataFragment;
import com.calnodex.joblist.securus.fragments.CompletedJobsFragment;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class UnopenedScreensTest extends AppTest {
    /**
     * One array serves both the shadow grant and the result passed to the callback, so the two
     * always name the same permission.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * File.listFiles gives null when the folder does not exist, which is how the tests check that
     * nothing was written at all.
     */
    static File[] signatures() {
        return new File(Environment.getExternalStorageDirectory(), "Capturess").listFiles();
    }

    @Test
    public void signatureIsSavedAsJpegOnceSigned() throws Exception {
        SignatureActivity activity = Robolectric.setupActivity(SignatureActivity.class);
        Button save = activity.findViewById(R.id.saveButton);
        Button clear = activity.findViewById(R.id.clearButton);
        // Save and Clear both stay disabled until something is drawn, and Clear puts them back
        // into that state.
        assertFalse(save.isEnabled() || clear.isEnabled());
        JobFlowTest.sign(activity.findViewById(R.id.signaturePad));
        assertTrue(save.isEnabled() && clear.isEnabled());
        clear.performClick();
        assertFalse(save.isEnabled() || clear.isEnabled());

        JobFlowTest.sign(activity.findViewById(R.id.signaturePad));
        save.performClick();
        // Without the permission, Save only asks for storage access: the request is recorded on
        // the shadow activity and no folder exists yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(signatures());
        // The grant comes before the GRANTED result so that the shadow application and the
        // callback agree, and the test calls the callback itself with the activity's own request
        // code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(SignatureActivity.REQUEST_WRITE_STORAGE, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Signature Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = signatures();
        assertEquals(1, saved.length);
        // Exactly one file must be written, named Image- followed by digits and .jpg.
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
    }

    @Test
    public void aSaveKeepsEveryEarlierSignature() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Capturess");
        // mkdirs has to return true, so the folder must not exist when the test begins.
        assertTrue(folder.mkdirs());
        // Fills every name from Image-0.jpg to Image-9999.jpg with an empty file before the save.
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(folder, "Image-" + n + ".jpg").createNewFile());
        }
        // Granting before the activity starts lets the save go ahead with no permission request or
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SignatureActivity activity = Robolectric.setupActivity(SignatureActivity.class);
        JobFlowTest.sign(activity.findViewById(R.id.signaturePad));
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals("Signature Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = signatures();
        // The 10000 earlier files plus the new one give 10001, so the save chose a name outside
        // Image-0 to Image-9999 instead of reusing one.
        assertEquals(10001, saved.length);
        int empty = 0;
        for (File file : saved) {
            empty += file.length() == 0 ? 1 : 0;
        }
        // Exactly 10000 empty files means the new image has content and no earlier file was
        // overwritten.
        assertEquals(10000, empty);
    }

    @Test
    public void refusedStorageSavesNothing() throws Exception {
        SignatureActivity activity = Robolectric.setupActivity(SignatureActivity.class);
        JobFlowTest.sign(activity.findViewById(R.id.signaturePad));
        activity.findViewById(R.id.saveButton).performClick();
        // A DENIED result is delivered without any grant; the toast is matched only by its start,
        // and the folder must still be absent.
        activity.onRequestPermissionsResult(SignatureActivity.REQUEST_WRITE_STORAGE, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage."));
        assertNull(signatures());
    }

    @Test
    public void startStopFragmentAsksForLocationThenShowsCompletedJobs() throws Exception {
        MainActivity main = CustomerTest.customerMain("9876543210", "cust123");
        waitFor(() -> CustomerTest.title(main).startsWith("Pending Jobs"));
        // commitNow runs the transaction at once, so the fragment's button can be found on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new CompletedJobsDataFragment()).commitNow();
        Button button = main.findViewById(R.id.buttonsave);
        button.performClick();
        // The first tap hands the location request to Dexter, which appears as a started
        // DexterActivity and not as a direct permission request.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Building DexterActivity from the captured intent after the location grant lets Dexter
        // finish its check; the button text changing to Stop confirms the start went through.
        Robolectric.buildActivity(DexterActivity.class, ask).setup();
        waitFor(() -> "Stop".contentEquals(button.getText()));

        // The second tap stops the job, and the frame must end up holding CompletedJobsFragment.
        button.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof CompletedJobsFragment);
    }
}
