/*
 * Captures a hand-drawn signature on a SignaturePad and saves it as a JPEG in a Capturess folder
 * on external storage. The save and clear buttons start disabled and follow the pad's signed and
 * cleared events. Saving goes through requestPermission: with WRITE_EXTERNAL_STORAGE already
 * granted it calls getBitmap directly, otherwise the system dialog is shown and
 * onRequestPermissionsResult calls getBitmap once the grant arrives. getBitmap fills the shared
 * bitmap and file fields and reports the outcome with a Toast.
 */
package com.calnodex.joblist.securus.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.databinding.ActivitySignatureBinding;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class SignatureActivity extends AppCompatActivity {
    ActivitySignatureBinding activitySignatureBinding;
    Bitmap bitmap;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage permission
     * answer; any other code falls to the default branch and does nothing.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitySignatureBinding = DataBindingUtil.setContentView(this, R.layout.activity_signature);
        // Both buttons stay disabled until the pad reports a stroke, so an empty pad cannot be
        // saved or cleared through them.
        activitySignatureBinding.saveButton.setEnabled(false);
        activitySignatureBinding.clearButton.setEnabled(false);

        activitySignatureBinding.signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                activitySignatureBinding.saveButton.setEnabled(true);
                activitySignatureBinding.clearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                // Disabling here keeps the buttons in step with an empty pad whenever the pad
                // reports that it was cleared.
                activitySignatureBinding.saveButton.setEnabled(false);
                activitySignatureBinding.clearButton.setEnabled(false);
            }
        });
        activitySignatureBinding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestPermission(SignatureActivity.this);

            }
        });

        activitySignatureBinding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activitySignatureBinding.signaturePad.clear();
            }
        });
    }

    public void requestPermission(Activity context) {
        // The check uses this activity while the request uses the passed context; the save button
        // passes this activity, so both refer to the same one.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasPermissions =  PackageManager.PERMISSION_GRANTED == permissionCheck;
        if (!hasPermissions){
            // Returns at once; the user's answer arrives later in onRequestPermissionsResult with
            // code 112, which then performs the save.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        } else {
            // Do the file write
            getBitmap();
        }


    }

    private void getBitmap() {
        // Takes the pad's current signature as a bitmap; getBitmap runs only after the write
        // permission is held, since it writes under the external storage root.
        bitmap = activitySignatureBinding.signaturePad.getSignatureBitmap();
        String root = Environment.getExternalStorageDirectory().toString();
        // mkdirs also creates missing parent folders; its boolean result is not checked, so a
        // failure to create the folder shows up later as FileNotFoundException when opening the
        // stream.
        file = new File(root + "/Capturess/");
        if (!file.exists()) {
            file.mkdirs();
        }
        Random generator = new Random();
        // nextInt(10000) yields 0 to 9999. For example, 4821 gives "Image-4821.jpg". While that
        // name is taken, 10000 is added, so names never repeat across saves.
        int n = 10000;
        n = generator.nextInt(n);
        // Example trace: n = 4821 with Image-4821.jpg and Image-14821.jpg already present ends at
        // Image-24821.jpg.
        while (new File(file, "Image-" + n + ".jpg").exists()) {
            n += 10000;
        }
        String fname = "Image-" + n + ".jpg";
        File filenew = new File(file, fname);
        // The name is free by now, so this removes nothing.
        if (filenew.exists()) {
            filenew.delete();
        }
        try {
            OutputStream foutputStream = new FileOutputStream(filenew);
            // Quality 100 is the highest JPEG setting; the success Toast depends only on no
            // exception being thrown while writing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foutputStream);
            foutputStream.flush();
            foutputStream.close();
            Toast.makeText(SignatureActivity.this,"Signature Saved",Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(SignatureActivity.this, "Save FileNotFoundException", Toast.LENGTH_SHORT).show();
            // Both failure paths return early, so the folder check below runs only after a
            // successful write.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SignatureActivity.this, "Save Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // An empty grantResults means the request was interrupted; that case gets the same
                // denial message as an explicit refusal.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "The app was allowed to write to your storage!", Toast.LENGTH_LONG).show();
                    // Save the signature
                    getBitmap();
                } else {
                    // Permission denied
                    Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
