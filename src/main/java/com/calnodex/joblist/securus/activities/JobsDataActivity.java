/*
 * Shows one job's details from the server and drives its start and end. The intent's extras pick
 * the job and screen; getApiData fetches the details and setData fills the views and wires the
 * start button. A tap first needs fine location permission, then startstop chooses the path:
 * hitStartApi (saves the start date, runs the elapsed-time display, begins location reporting) or
 * the end path (storage permission, confirmation, signature dialog, getBitmap, hitStopApi).
 * start_id, startstop, the static time flag and the preference keys "data", "job_id" and
 * "start_id" carry this state between the calls and across instances.
 */
package com.calnodex.joblist.securus.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.databinding.ActivityJobsDataBinding;
import com.calnodex.joblist.securus.pojo.EndJob.EndJOBB;
import com.calnodex.joblist.securus.pojo.JobDetails.DataItem;
import com.calnodex.joblist.securus.pojo.JobDetails.JobDetails;
import com.calnodex.joblist.securus.pojo.OnGoingJob.OnGoingJob;
import com.calnodex.joblist.securus.pojo.StartJob.StartJob;
import com.calnodex.joblist.securus.pojo.UserLocation.UserLocation;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that onClick can route the start/end button. The button's
 * listener is attached only in setData, so taps do nothing until a details response has arrived.
 */
public class JobsDataActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityJobsDataBinding activityJobsDataBinding;
    TextView textViewTitle;
    TextView total;
    /**
     * start_id comes from the start call or from the ongoing-status call. The end request sends it
     * as a form part, and start() and onStop act only when it is set.
     */
    String jobTitle,job_idd,user_id,start_id,completedDate;
    String start_time;
    Context context;
    String textViewClientAddress,textViewClientPhone;
    /**
     * Read from the intent, with 0 when the extra is absent. Every API call here sends it, and
     * onResume compares it with the stored "job_id".
     */
    int job_id;
    Button saveButton, clearButton, cancelButton;
    SignaturePad signaturePad;
    /**
     * When true, a button tap starts the job; when false, it opens the end flow. A successful
     * start sets it false, and getStatusApi sets it to match the server's answer.
     */
    boolean startstop = true;
    String totalJobHours;
    ImageView filter;
    LinearLayout linearlayout_logout;
    Bitmap bitmap;
    TextView textView_signUp;
    String from_where;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    SharedPreferences preferences;
    Dialog dialog;
    /**
     * 15 * 60 * 1000 = 900000 ms. This and the next value set the interval and fastest interval in
     * startLocationupdates, so periodic fixes, each reported to the server, come about once a
     * quarter hour.
     */
    private long UPDATE_INTERVAL = 15 * 60 * 1000;
    private long FASTEST_INTERVAL = 15 * 60 * 1000;
    /**
     * Request code for the storage permission. onRequestPermissionsResult matches on it.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    long diff, Secondtime;
    /**
     * Nothing in this class assigns it again. The check in hitStartApi therefore always passes,
     * and each successful start saves a fresh start date.
     */
    private long startTime = 0L;
    private String startdate = "null";
    String total_hours, status;
    long timeInMilliseconds = 0L;
    /**
     * Stays 0, so in the timer updatedTime always equals timeInMilliseconds.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    private Runnable updateTimerThread;
    String textView_jobTitle, textView_clientname, textView_status, textView_starttime, textView_endtime, textView_totalHours, textview_description, textView_endDate;
    /**
     * Static, so it outlives this screen. Only a successful end call sets it, to true.
     */
    public static boolean fragmentstatus = false;
    /**
     * Static flag meaning a start is known to be running. setData starts the timer only while it
     * is true; hitStartApi, start and onStop set it, and a successful end clears it.
     */
    public static boolean time = false;


    /**
     * Created in onCreate on the main thread, so the timer runnable it runs updates the view on
     * that thread.
     */
    private Handler customHandler;

    Date savedStartDate, dateCurrenttime;

    /**
     * Writes the start date in hitStartApi and parses it back in the timer. The two uses must
     * share this pattern, month/day/year with 24-hour time, or parsing fails.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

    /**
     * Stay 0 until a location arrives. hitLocationApi sends whatever these hold at the time it
     * runs.
     */
    double latitude = 0;
    double longitude = 0;

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setData, onResume or hitStartApi post the timer runnable.
        customHandler = new Handler();
        activityJobsDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_jobs_data);
        context = JobsDataActivity.this;
        // Must run before setToolbar, because setToolbar reads from_where.
        getIntentData();
        setToolbar();
        // The details are fetched only when the check reports connectivity. Without it, setData
        // never runs and the button never gets its listener.
        new CommonMethods.InternetCheck(context, aBoolean -> {
            if (aBoolean) {
                getApiData();
            }
        });

        // Shows the time elapsed since the saved start date and reschedules itself
        updateTimerThread = new Runnable() {

            public void run() {
                // Reads the start date that hitStartApi stored under the key "data".
                String dateString = MySharedPreference.getInstance().getsaveDate(context, "data");
                Log.d("issue", dateString + "___");
                try {
                    savedStartDate = sdf.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                    Log.d("issue", e.getMessage());
                }

                // Elapsed time is the current time minus the saved start. It is recomputed from
                // the stored date on every pass rather than accumulated, so it stays correct after
                // the screen is recreated.
                timeInMilliseconds = new Date().getTime() - savedStartDate.getTime();
                Log.d("date is", savedStartDate + "_____");

                updatedTime = timeSwapBuff + timeInMilliseconds;
                Log.d("UpdatedTime", updatedTime + "--");
                // Example: updatedTime 3725000 ms gives secs 3725, mins 62 and hours 1. After the
                // remainders, secs is 5 and mins is 2, which shows as "01:02:05".
                int secs = (int) (updatedTime / 1000);
                Log.d("UpdatedTime", secs + " seconds");
                int mins = secs / 60;
                Log.d("UpdatedTime", mins + " min");
                int hours = mins / 60;
                Log.d("UpdatedTime", hours + " hou");
                secs = secs % 60;
                Log.d("UpdatedTime", secs + " seconds");
                mins = mins % 60;
                activityJobsDataBinding.simpleChronometer.setText("" + String.format("%02d:%02d:%02d",
                        hours, mins, secs));
                // A delay of 0 queues the runnable again at once, so it runs on every pass of the
                // main looper until removeCallbacks in onStop or after a successful end.
                customHandler.postDelayed(this, 0);

            }

        };
    }

    private void setData() {
        // The listener is attached here, which is only reached from a successful details response.
        activityJobsDataBinding.buttonStart.setOnClickListener(this);
         // status starts as the intent extra, but getApiData replaces it with the server's value
         // before calling this method.
         if (status != null) {
            if (status.equalsIgnoreCase("Completed")) {
                activityJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_complete);
            } else if (status.equalsIgnoreCase("Pending")) {
                activityJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_pending);
            } else if (status.equalsIgnoreCase("Ongoing")) {
                activityJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_ongoing);
            } else if (status.equalsIgnoreCase("Approved")) {
                activityJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_approved);
            } else if (status.equalsIgnoreCase("Cancel")) {
                activityJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_cancel);
            }


            if (status.equalsIgnoreCase("Approved")) {
                activityJobsDataBinding.buttonStart.setVisibility(View.GONE);
            }


            // The job is ongoing but this instance has no start id, so it asks the server.
            // getStatusApi may set start_id, relabel the button End and set startstop false.
            if (status.equalsIgnoreCase("Ongoing") && start_id == null) {
                activityJobsDataBinding.buttonStart.setVisibility(View.VISIBLE);

                new CommonMethods.InternetCheck(context, aBoolean -> {
                    if (aBoolean) {
                        getStatusApi();
                    }
                });

            }

            if (status.equalsIgnoreCase("Completed")) {
                activityJobsDataBinding.buttonStart.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("Ongoing")) {
                activityJobsDataBinding.buttonStart.setVisibility(View.VISIBLE);
                // The timer is shown only when the static time flag says a start is known in this
                // process.
                if (time) {
                    activityJobsDataBinding.simpleChronometer.setVisibility(View.VISIBLE);
                    customHandler.postDelayed(updateTimerThread, 0);
                }
            } else if (status.equalsIgnoreCase("Pending")) {
                activityJobsDataBinding.buttonStart.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("Approved")) {
                activityJobsDataBinding.buttonStart.setVisibility(View.GONE);
            }
        }
        Log.d("from_whwere",from_where);
        // The screen the user came from overrides the status: the Completed and Upcoming screens
        // never show the button or timer. from_where must not be null here, since equalsIgnoreCase
        // is called on it.
        if (from_where.equalsIgnoreCase("Completed")) {
            activityJobsDataBinding.buttonStart.setVisibility(View.GONE);
            activityJobsDataBinding.simpleChronometer.setVisibility(View.GONE);

        } else if (from_where.equalsIgnoreCase("Upcoming")) {
            activityJobsDataBinding.buttonStart.setVisibility(View.GONE);
            activityJobsDataBinding.simpleChronometer.setVisibility(View.GONE);
        }

        // The hours row is hidden by default. It shows only when the intent carried
        // "totaljob_hrs", though the text shown comes from the details response's total hours.
        activityJobsDataBinding.linearlayoutHours.setVisibility(View.GONE);
        activityJobsDataBinding.viewLine.setVisibility(View.GONE);

        if(totalJobHours!=null){
            activityJobsDataBinding.linearlayoutHours.setVisibility(View.VISIBLE);
            activityJobsDataBinding.viewLine.setVisibility(View.VISIBLE);
            activityJobsDataBinding.textViewTotalHours.setText(textView_totalHours+" Spent");

        }
        if (textView_jobTitle != null && !textView_jobTitle.isEmpty()) {
            // Capitalises the first character. A null or empty value shows "NULL", here and in
            // the fields below.
            String name = textView_jobTitle.substring(0, 1).toUpperCase() + textView_jobTitle.substring(1);
            activityJobsDataBinding.textViewJobTitle.setText(name);

        } else {
            activityJobsDataBinding.textViewJobTitle.setText("NULL");
        }
        if (textView_clientname != null && !textView_clientname.isEmpty()) {
            String name = textView_clientname.substring(0, 1).toUpperCase() + textView_clientname.substring(1);
            activityJobsDataBinding.textViewClientname.setText(name);
        } else {
            activityJobsDataBinding.textViewClientname.setText(R.string.Null);
        }
        if (textViewClientAddress != null && !textViewClientAddress.isEmpty()) {
            String address = textViewClientAddress.substring(0, 1).toUpperCase() + textViewClientAddress.substring(1);
            activityJobsDataBinding.textViewClientAddress.setText(address);
        } else {
            activityJobsDataBinding.textViewClientAddress.setText(R.string.Null);
        }
        // The status text is shown as it comes, without capitalising, and an empty value is shown
        // empty.
        if (textView_status != null) {
            activityJobsDataBinding.textViewStatus.setText(textView_status);
        } else {
            activityJobsDataBinding.textViewStatus.setText(R.string.Null);
        }
        if (textViewClientPhone != null && !textViewClientPhone.isEmpty()) {
            activityJobsDataBinding.textViewMobileno.setText(textViewClientPhone);
        } else {
            activityJobsDataBinding.textViewMobileno.setText(R.string.Null);
        }


        if (textview_description != null && !textview_description.isEmpty()) {
            String desc = textview_description.substring(0, 1).toUpperCase() + textview_description.substring(1);
            activityJobsDataBinding.textviewDescription.setText(desc);
        } else {
            activityJobsDataBinding.textviewDescription.setText(R.string.Null);
        }

        // Hours assigned come from the intent extra, not from the details response.
        activityJobsDataBinding.textViewTotalHoursassigned.setText(total_hours);

    }



    /**
     * Copies the launch extras into fields. The job id defaults to 0, and missing string extras
     * stay null.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        if (getIntent() != null) {
            job_id = intent.getIntExtra("job_id",0);
            from_where = intent.getStringExtra("from_where");
            user_id = intent.getStringExtra("user_id");
            total_hours = intent.getStringExtra("total_hours");
            completedDate = intent.getStringExtra("completed_date");
            status = intent.getStringExtra("status");
            totalJobHours = intent.getStringExtra("totaljob_hrs");

        }
    }


    /**
     * Sets the toolbar with an up button and no title. The heading text depends on from_where:
     * Completed, Today and Upcoming each get their string resource, and anything else shows an
     * empty heading.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        textView_signUp = findViewById(R.id.textView_signUp);
        total = findViewById(R.id.textView_total);
        filter = findViewById(R.id.filter);
        // The total count and filter icon in the shared toolbar layout are hidden on this screen.
        total.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);
        if (from_where.equalsIgnoreCase("Completed")) {
            textView_signUp.setText(getResources().getText(R.string.completed));

        } else if (from_where.equalsIgnoreCase("Today")) {
            textView_signUp.setText(getResources().getText(R.string.today));

        } else if (from_where.equalsIgnoreCase("Upcoming")) {
            textView_signUp.setText(getResources().getText(R.string.upcoming));

        } else {
            textView_signUp.setText("");

        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like back, then finishes this screen.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.button_start:
                // Fine location is requested before both starting and ending. If it is denied,
                // nothing further happens.
                Dexter.withActivity(this)

                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                Log.d("json", "" + startstop);

                                // true starts the job, when online. false goes into the end flow
                                // through requestPermission.
                                if (startstop) {
                                    new CommonMethods.InternetCheck(context, internet -> {
                                        if (internet) {
                                            hitStartApi();
                                        }
                                    });

                                } else {

                                    requestPermission(context);

                                }


                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                if (permissionDeniedResponse.isPermanentlyDenied()) {

                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                // Continues to the system prompt without showing a custom
                                // explanation first.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();

                break;

        }
    }

    /**
     * Entry to the end flow. If write storage is missing, it requests it, and
     * onRequestPermissionsResult shows the confirmation once granted. If it is already granted,
     * the confirmation appears at once, with no and yes as its buttons.
     */
    private void requestPermission(Context context) {
        boolean result;
        result = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;

        if (!result) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        } else {
            CommonDialogs.getInstance().
                    showMessage2ButtonsDialog(context, "Are you sure you want to End the Job?", no, yes);
        }
    }

    /**
     * The confirmation's negative button: closes it, and the job keeps running.
     */
    View.OnClickListener no = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CommonDialogs.getInstance().dismissDialog();

        }
    };
    /**
     * The confirmation's positive button: opens the signature dialog. It assigns the dialog and
     * view fields that getBitmap and hitStopApi later use.
     */
    View.OnClickListener yes = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CommonDialogs.getInstance().dismissDialog();
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_signature);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The transparent background lets the layout's own shape show. It is applied only
                // from KitKat up.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Full width and content height. This is set after the content view, once the window
            // exists.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            textViewTitle = dialog.findViewById(R.id.textViewTitle);
            saveButton = dialog.findViewById(R.id.saveButton);
            clearButton = dialog.findViewById(R.id.clearButton);
            cancelButton = dialog.findViewById(R.id.cancelButton);
            signaturePad = dialog.findViewById(R.id.signaturePad);

            // Save and Clear start disabled and stay so until something is signed.
            saveButton.setEnabled(false);
            clearButton.setEnabled(false);
            cancelButton.setEnabled(true);


            signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                }

                @Override
                public void onSigned() {

                    // Signing enables Save and Clear; clearing the pad disables them again.
                    saveButton.setEnabled(true);
                    clearButton.setEnabled(true);
                }

                @Override
                public void onClear() {
                    saveButton.setEnabled(false);
                    clearButton.setEnabled(false);
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getBitmap();
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signaturePad.clear();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancel discards the signature and closes the dialog. The job stays started
                    // and the end call is not made.
                    signaturePad.clear();
                    dialog.dismiss();
                }
            });
            new CommonMethods.InternetCheck(context, aBoolean -> {
                if (aBoolean){

                }
            });


        }
    };

    /**
     * Writes the signature as a JPEG in "Capturess" under external storage, then uploads it
     * through hitStopApi. It needs the storage permission obtained in requestPermission.
     */
    private void getBitmap() {
        bitmap = signaturePad.getSignatureBitmap();
        String path = Environment.getExternalStorageDirectory().toString();
        OutputStream fOutputStream = null;
        File file = new File(path + "/Capturess/");

        if (!file.exists()) {
            file.mkdirs();
        }

        // The file name uses a random number from 0 to 9999. While that name is taken, 10000 is
        // added, so an earlier signature is never replaced.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        // Example: if Image-42.jpg exists, it tries Image-10042.jpg, then Image-20042.jpg, and so
        // on.
        while (new File(file, "Image-" + n + ".jpg").exists()) {
            n += 10000;
        }
        String fname = "Image-" + n + ".jpg";
        File filenew = new File(file, fname);
        if (filenew.exists()) {
            filenew.delete();
        }
        try {
            fOutputStream = new FileOutputStream(filenew);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

            // The stream is closed before the upload, so the whole image is on disk when
            // hitStopApi reads the file.
            fOutputStream.flush();
            fOutputStream.close();
            Toast.makeText(context, "Signature Saved", Toast.LENGTH_SHORT).show();
            // The end call is made only when online. Otherwise the file stays saved and the dialog
            // stays open.
            new CommonMethods.InternetCheck(context, aBoolean -> {
                if (aBoolean){
                    if (filenew != null) {
                        hitStopApi(filenew);
                    }
                }
            });


        } catch (FileNotFoundException e1) {
            // When writing fails, no upload happens and the dialog stays open, so Save can be
            // tried again.
            e1.printStackTrace();
            Toast.makeText(this, "Save FileNotFoundException", Toast.LENGTH_SHORT).show();
        } catch (IOException e1) {
            e1.printStackTrace();
            Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
        }


        if (!file.exists()) {
            if (!file.mkdirs()) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the storage request is handled. A grant leads to the same confirmation that
        // requestPermission shows.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // An empty result array, which Android returns when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The app was allowed to write to your" +
                            " storage!", Toast.LENGTH_LONG).show();


                    CommonDialogs.getInstance().
                            showMessage2ButtonsDialog(context, "Are you sure you want to End the Job?", no, yes);
                } else {
                    Toast.makeText(this, "The app was not allowed to write to your storage. Hence, " +
                            "it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    /**
     * Fetches the job's details by id and uses only the first item. Its values fill the text
     * fields and status, then setData updates the screen. It runs at creation and again after a
     * successful start or end.
     */
    private void getApiData() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("job_id", job_id);


        ApiInterface apiInterface =
                ApiClient.getClient().create(ApiInterface.class);
        Call<JobDetails> call = apiInterface.getDetailsJobs(job_id);

        call.enqueue(new retrofit2.Callback<JobDetails>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NonNull Call<JobDetails> call, @NonNull Response<JobDetails> response) {
                JobDetails jobDetails = response.body();
                Log.d("jobDetails", (jobDetails != null ? jobDetails.getData() : null) + "");
                // A null body, as from an error response, shows a toast and hides the button. A
                // body with a false status changes nothing, and setData is not called.
                if (jobDetails != null) {
                    if (jobDetails.isStatus()) {
                        List<DataItem>dataItem = jobDetails.getData();
                        // Only the first item is read, and an empty list leaves the screen as it
                        // was.
                        if (!dataItem.isEmpty() && dataItem.size()>=1) {
                            textView_clientname = dataItem.get(0).getClientName();
                            textView_status = dataItem.get(0).getStatus();
                            textViewClientAddress = dataItem.get(0).getClientAddress();
                            textViewClientPhone = dataItem.get(0).getClientMobNo();
                            textView_endDate = dataItem.get(0).getEndDate();
                            textView_starttime = dataItem.get(0).getStartTime();
                            textView_endtime = dataItem.get(0).getEndTime();
                            textView_totalHours = dataItem.get(0).getTotalHours();
                            textview_description = dataItem.get(0).getDescription();
                            // The job title is trimmed; a null title stays null, so setData shows
                            // "NULL".
                            textView_jobTitle = dataItem.get(0).getJobTitle() == null ? null : dataItem.get(0).getJobTitle().trim();
                            // From here on the server's status, not the intent's, drives setData.
                            status = dataItem.get(0).getStatus();
                            setData();

                        }
                    }
                }else {
                    Toast.makeText(JobsDataActivity.this,"Data Not Available",Toast.LENGTH_SHORT).show();
                    activityJobsDataBinding.buttonStart.setVisibility(View.GONE);

                }
            }


            @Override
            public void onFailure(@NonNull Call<JobDetails> call, @NonNull Throwable t) {
                CommonDialogs.getInstance().dismissProgressDialog();
                // On a network failure the exception's message is shown, and the button keeps its
                // state.
                Toast.makeText(JobsDataActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Asks the server to start this job for this user. On success it stores the start id,
     * refreshes the details and saves the current time as the start date. It then runs the timer,
     * stores the ids, relabels the button End and begins location reporting.
     */
    private void hitStartApi() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("job_id", job_id);
        jsonObject.addProperty("user_id", user_id);

        Log.d("json", jsonObject + "");

        ApiInterface apiInterface =
                ApiClient.getClient().create(ApiInterface.class);
        Call<StartJob> startJobCall = apiInterface.getStartJob(job_id, user_id);
        startJobCall.enqueue(new retrofit2.Callback<StartJob>() {

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NonNull Call<StartJob> call, @NonNull Response<StartJob> response) {
                StartJob startJob = response.body();

                if (startJob != null) {

                    if (startJob.isStatus()) {


                        Toast.makeText(context, startJob.getData(), Toast.LENGTH_SHORT).show();
                        start_id = String.valueOf(startJob.getStartId());

                        // The details response runs setData again, now with the server's new
                        // status.
                        new CommonMethods.InternetCheck(context, internet -> {
                            if (internet) {
                                getApiData();
                            }
                        });

                        time = true;
                        // Clears any old timer date before the new one is saved below.
                        MySharedPreference.getInstance().clearTimerDate(context);

                        activityJobsDataBinding.simpleChronometer.setVisibility(View.VISIBLE);

                        if (startTime == 0L) {


                            Log.d("dateis", sdf.format(new Date()) + "_____");

                            // The saved start date is read back and parsed with the same sdf by
                            // the timer runnable.
                            MySharedPreference.getInstance().saveDate(context, "data", sdf.format(new Date()));
                            Log.d("Starttime", MySharedPreference.getInstance().getsaveDate(context, "data") + "--");


                        }

                        customHandler.postDelayed(updateTimerThread, 0);


                        // These keys let onResume, in a later instance, recognise this job as
                        // running and show End.
                        MySharedPreference.getInstance().saveUserData(context, "start_id", String.valueOf(start_id));
                        MySharedPreference.getInstance().saveUserData(context, "job_id", String.valueOf(job_id));
                        activityJobsDataBinding.buttonStart.setText("End");
                        activityJobsDataBinding.buttonStart.setBackgroundResource(R.drawable.end_background);
                        // Later taps on the button go to the end flow.
                        startstop = false;
                        // Location reporting begins only after a successful start.
                        getLastLocation();

                    } else {
                        // When the server refuses, its message is shown and the button stays
                        // Start.
                        Toast.makeText(context, startJob.getData(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<StartJob> call, @NonNull Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the current latitude, longitude and user id to the server. On success a toast shows
     * the address the server returns. It runs for the first fix and for each periodic update.
     */
    private void hitLocationApi() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);

        jsonObject.addProperty("user_id", user_id);
        Log.d("json", jsonObject + "");

        ApiInterface apiInterface =
                ApiClient.getClient().create(ApiInterface.class);
        Call<UserLocation> userLocationCall = apiInterface.getUserLocation(
                latitude, longitude, user_id);

        userLocationCall.enqueue(new retrofit2.Callback<UserLocation>() {

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NonNull Call<UserLocation> call, @NonNull Response<UserLocation> response) {

                UserLocation userLocation = response.body();
                if (userLocation != null) {
                    if (userLocation.isStatus()) {
                        Toast.makeText(context, userLocation.getData().getFormattedAddress(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<UserLocation> call, @NonNull Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Ends the job with a multipart upload. The signature file goes under the form name "sign" as
     * an image, with job, user and start ids as text parts. start_id must already be set, by
     * hitStartApi or getStatusApi, because it is sent as text.
     */
    private void hitStopApi(File outputPath) {

        File file = new File(outputPath.getPath());
        Log.d("jsonENDAPI", file + "--");

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("sign", file.getName(), requestFile);
        RequestBody user_idd = RequestBody.create(MediaType.parse("text/plain"), user_id);
        RequestBody job_idd = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(job_id));
        RequestBody start_idd = RequestBody.create(MediaType.parse("text/plain"), start_id);
        ApiInterface apiInterface =
                ApiClient.getClient().create(ApiInterface.class);
        Call<EndJOBB> endJobCall = apiInterface.getEndJob(job_idd, user_idd,
                start_idd, fileToUpload);


        endJobCall.enqueue(new retrofit2.Callback<EndJOBB>() {

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NonNull Call<EndJOBB> call, @NonNull Response<EndJOBB> response) {

                EndJOBB object = response.body();

                if (object != null) {
                    // On success it stops and clears the timer, clears the static flag and stored
                    // timer date, job id and start id, stops location updates, then closes the
                    // dialog and this screen.
                    if (object.getStatus()) {
                        time = false;
                        fragmentstatus = true;
                        activityJobsDataBinding.simpleChronometer.setVisibility(View.GONE);

                        customHandler.removeCallbacks(updateTimerThread);

                        activityJobsDataBinding.simpleChronometer.setText("");
                        MySharedPreference.getInstance().logout(context);
                        MySharedPreference.getInstance().clearTimerDate(context);
                        MySharedPreference.getInstance().clearjobid(context);
                        MySharedPreference.getInstance().clearStartid(context);

                        Log.d("Job_idd", "" + job_idd);
                        Log.d("start_id", "" + start_id);


                        activityJobsDataBinding.buttonStart.setVisibility(View.GONE);
                        new CommonMethods.InternetCheck(context, aBoolean -> {
                            if (aBoolean){
                                getApiData();

                            }
                        });


                        startstop = false;
                        // These exist only once startLocationupdates has run with permission, so
                        // there may be no updates to remove.
                        if (mLocationRequest != null && mLocationCallback != null) {
                            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                        }
                        dialog.dismiss();
                        finish();

                    } else {
                        // When the server answers false, the dialog stays open and the job stays
                        // started.
                        Toast.makeText(context, "false", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<EndJOBB> call, @NonNull Throwable t) {
                // Log error here since request failed
                CommonDialogs.getInstance().dismissProgressDialog();
                Log.d("reponse", t.getMessage() + "");

            }
        });
    }

    /**
     * Asks the server whether this job has a running start. If it does, the start id is taken, the
     * button becomes End and startstop is set false. Any other answer sets startstop true, and a
     * failure leaves it as it was.
     */
    private void getStatusApi() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("job_id", job_id);


        Log.d("json", jsonObject + "");

        ApiInterface apiInterface =
                ApiClient.getClient().create(ApiInterface.class);
        Call<OnGoingJob> onGoingJobCall = apiInterface.getOnGoingJob(job_id);
        onGoingJobCall.enqueue(new retrofit2.Callback<OnGoingJob>() {

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(@NonNull Call<OnGoingJob> call, @NonNull Response<OnGoingJob> response) {
                OnGoingJob onGoingJob = response.body();

                if (onGoingJob != null && onGoingJob.isStatus()) {
                    start_id = String.valueOf(onGoingJob.getStartId());

                    activityJobsDataBinding.buttonStart.setText(getResources().getText(R.string.end));
                    activityJobsDataBinding.buttonStart.setBackgroundResource(R.drawable.end_background);
                    startstop = false;

                } else {
                    startstop = true;
                }


            }

            @Override
            public void onFailure(@NonNull Call<OnGoingJob> call, @NonNull Throwable t) {
            }
        });
    }


    /**
     * Requests periodic high-accuracy fixes at the 15-minute interval and sends each one to
     * onLocationChanged. The settings check is started but its result is not read.
     */
    @SuppressLint("MissingPermission")
    private void startLocationupdates() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // Either fine or coarse location is enough to request updates.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The callback is kept in a field so that hitStopApi and onDestroy can remove it.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            };
            // Looper.myLooper() is the main looper here, because this runs from a task success
            // listener, so callbacks arrive on the main thread.
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }

    }

    /**
     * Stores the new coordinates, then reports them when online.
     */
    public void onLocationChanged(Location location) {
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        new CommonMethods.InternetCheck(context, aBoolean -> {
            if (aBoolean){
                hitLocationApi();
            }
        });
    }

    /**
     * Reads the last known fix once and reports it. Only a non-null fix also starts periodic
     * updates. With no cached fix, no location is sent and no updates are requested.
     */
    public void getLastLocation() {
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
        Log.d("location,", "location");

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {

                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                new CommonMethods.InternetCheck(context, aBoolean -> {
                                    if (aBoolean){
                                        hitLocationApi();
                                    }
                                });

                                startLocationupdates();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            Toast.makeText(context, "Error trying to get last GPS location", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Resumes the ticking display when a start id is known, marking the timer as running.
     */
    public void start() {

        if (start_id != null) {
            time = true;
            customHandler.postDelayed(updateTimerThread, 0);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The ticking stops while the screen is hidden. time is kept true, so a later setData for
        // an ongoing job restarts it.
        if (start_id != null) {
            time = true;
            customHandler.removeCallbacks(updateTimerThread);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates requested by this screen end with it.
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(mLocationCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the job id stored when a job was started, to find out whether this screen's job is
        // running.
        job_idd = MySharedPreference.getInstance().getUserData(context,
                "job_id");
        Log.d("Job_idd", job_idd + "onResume");


        // Example: a stored "57" with job_id 57 matches, so End and the timer show. This runs
        // after onCreate on each return to the screen, and setData, when details arrive, can still
        // hide the button.
        if (job_idd != null && job_idd.equals(String.valueOf(job_id))) {
            activityJobsDataBinding.buttonStart.setVisibility(View.VISIBLE);
            activityJobsDataBinding.buttonStart.setText(R.string.end);
            activityJobsDataBinding.buttonStart.setBackgroundResource(R.drawable.end_background);

            activityJobsDataBinding.simpleChronometer.setVisibility(View.VISIBLE);
            // The runnable takes its elapsed time from the date saved under "data", so the shown
            // time continues from the real start.
            customHandler.postDelayed(updateTimerThread, 0);

        }


    }

}
