/*
 * Shows one job's details taken from intent extras and, for any status other than "Pending", runs
 * an on-screen elapsed-time counter. onCreate calls getIntentData, which stores the current time
 * under the shared-preference key "data" for a non-pending job, starts the counter and fills the
 * views; setToolbar and onResume read the status it sets, so it must run first. The counter
 * Runnable on customHandler adds the seconds passed in the "timer" extra to the time since that
 * stored stamp, then reposts itself; onStop removes it and onResume posts it again. A "Refresh"
 * toolbar item asks the server whether the job is still ongoing and closes the screen when it is
 * not.
 */
package com.calnodex.joblist.securus.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.databinding.ActivityCustomerJobsDataBinding;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerJobsDataActivity extends AppCompatActivity {
    ActivityCustomerJobsDataBinding activityCustomerJobsDataBinding;
    TextView textView_signUp;
    ImageView filter;
    TextView total;
    Context context;
    String textview_description;
    String totalJobHours;
    String textView_jobTitle;
    String textView_clientname;
    String textView_status;
    String textViewClientAddress;
    String job_idd;
    String textViewClientPhone;
    int job_id;
    String total_hours;
    String status;
    String start_time;


    /**
     * Created while the activity is built on the main thread, so it posts to the main looper and
     * the Runnable may touch views.
     */
    private Handler customHandler = new Handler();
    /**
     * Milliseconds since the stored start stamp, recomputed on every tick.
     */
    long timeInMilliseconds = 0L;
    /**
     * Milliseconds already worked before this screen opened, taken from the "timer" extra.
     */
    long timeSwapBuff = 0L;
    String start_id;
    Date savedStartDate;
    /**
     * The sum of the two values above, which is what the counter shows.
     */
    long updatedTime = 0L;
    public static boolean time = false;
    /**
     * Used both to write the start stamp and to parse it back, so both sides must keep this
     * pattern. It has second precision, so the counter starts from a whole second.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);


    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before getIntentData, which sets status views through it.
        activityCustomerJobsDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_customer_jobs_data);
        context = this;
        getIntentData();
        setToolbar();
    }

    /**
     * Sends job_id to the pending-end endpoint with a progress dialog shown. The dialog is
     * dismissed in both callbacks.
     */
    private void getApi() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("job_id", job_id);
        CommonDialogs.getInstance().showProgressDialog(context);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.getPendingEnd(job_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                CommonDialogs.getInstance().dismissProgressDialog();
                // Retrofit gives a null body for a non-2xx reply, and then nothing beyond the
                // dismissal happens.
                JsonObject jsonObject = response.body();
                if (jsonObject != null) {
                    // A true "status" means the job is still running and only a toast is shown.
                    // False closes this screen.
                    if (jsonObject.get("status").getAsBoolean()) {
                        Toast.makeText(CustomerJobsDataActivity.this, "Job Ongoing", Toast.LENGTH_SHORT).show();
                    } else {
                        onBackPressed();
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                CommonDialogs.getInstance().dismissProgressDialog();
                // A network or conversion failure shows the throwable's message.
                Toast.makeText(CustomerJobsDataActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches the view to the ongoing state and starts the counter. Each call overwrites the
     * stored stamp with now, so the count restarts from the "timer" extra.
     */
    private void getTimer() {
        activityCustomerJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_ongoing);
        activityCustomerJobsDataBinding.simpleChronometer.setVisibility(View.VISIBLE);
        customHandler.postDelayed(updateTimerThread, 0);
        // The Runnable reads this stamp back on every tick.
        MySharedPreference.getInstance().saveDate(context, "data", sdf.format(new Date()));
        Log.d("Starttime", MySharedPreference.getInstance().getsaveDate(context, "data") + "--");
    }


    /**
     * Copies the extras read by getIntentData into the views, upper-casing the first letter of the
     * title, client name and description.
     */
    private void setData() {
        if (textView_status != null) {
            if (textView_status.equalsIgnoreCase("Pending")) {
                activityCustomerJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_pending);
                activityCustomerJobsDataBinding.simpleChronometer.setVisibility(View.GONE);
            } else {
                activityCustomerJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_ongoing);
                activityCustomerJobsDataBinding.simpleChronometer.setVisibility(View.VISIBLE);
                // Any non-pending status also starts the ticking Runnable from here.
                customHandler.postDelayed(updateTimerThread, 0);
            }
        }
        if (totalJobHours!=null){
            // The hours string is shown with " Job" appended, as received.
            activityCustomerJobsDataBinding.textViewTotalHours.setText(totalJobHours + " Job");
        }
        if (textView_jobTitle != null && !textView_jobTitle.isEmpty()) {
            // Only the first character is upper-cased. A null or empty extra shows "NULL", here
            // and in the fields below.
            String upperString = textView_jobTitle.substring(0, 1).toUpperCase() + textView_jobTitle.substring(1);
            activityCustomerJobsDataBinding.textViewJobTitle.setText(upperString);
        } else
            activityCustomerJobsDataBinding.textViewJobTitle.setText("NULL");
        if (textView_clientname != null && !textView_clientname.isEmpty()) {
            String upperString = textView_clientname.substring(0, 1).toUpperCase() + textView_clientname.substring(1);
            activityCustomerJobsDataBinding.textViewClientname.setText(upperString);
        } else
            activityCustomerJobsDataBinding.textViewClientname.setText(R.string.Null);
        if (textViewClientAddress != null && !textViewClientAddress.isEmpty()) {
            String upperString = textViewClientAddress.substring(0, 1).toUpperCase() + textViewClientAddress.substring(1);
            activityCustomerJobsDataBinding.textViewClientAddress.setText(upperString);
        } else
            activityCustomerJobsDataBinding.textViewClientAddress.setText(R.string.Null);


        if (textView_status != null) {
            activityCustomerJobsDataBinding.textViewStatus.setText(textView_status);
        } else
            activityCustomerJobsDataBinding.textViewStatus.setText(R.string.Null);

        if (!textViewClientPhone.isEmpty()) {
            activityCustomerJobsDataBinding.textViewMobileno.setText(textViewClientPhone);
        } else
            activityCustomerJobsDataBinding.textViewMobileno.setText(R.string.Null);
        // Sets the address a second time from the raw extra, replacing the upper-cased text set
        // above, so the address shows as received.
        activityCustomerJobsDataBinding.textViewClientAddress.setText(textViewClientAddress);


        if (textview_description != null && !textview_description.isEmpty()) {
            String upperString = textview_description.substring(0, 1).toUpperCase() + textview_description.substring(1);
            activityCustomerJobsDataBinding.textviewDescription.setText(upperString);
        } else
            activityCustomerJobsDataBinding.textviewDescription.setText(R.string.Null);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            start_time = intent.getStringExtra("timer");
            textview_description = intent.getStringExtra("description");
            textViewClientAddress = intent.getStringExtra("address");
            textViewClientPhone = intent.getStringExtra("worker_no");
            textView_status = intent.getStringExtra("status");
            totalJobHours = intent.getStringExtra("totaljob_hrs");
            textView_jobTitle = intent.getStringExtra("job_title");
            textView_clientname = intent.getStringExtra("woker_name");
            // A missing or non-numeric "job_id" extra makes Integer.parseInt throw
            // NumberFormatException.
            job_id = Integer.parseInt(intent.getStringExtra("job_id"));
            if (textView_status.equalsIgnoreCase("Pending")) {
                activityCustomerJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_pending);
                activityCustomerJobsDataBinding.simpleChronometer.setVisibility(View.GONE);
            } else {
                // The "timer" extra is in seconds. Example: "3600" gives 3,600,000 ms, so the
                // counter starts at 01:00:00.
                timeSwapBuff = Long.parseLong(start_time) * 1000;
                getTimer();
            }
        }
        setData();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        textView_signUp = findViewById(R.id.textView_signUp);
        filter = findViewById(R.id.filter);
        total = findViewById(R.id.textView_total);
        total.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);
        textView_signUp.setText("My Jobs");
        // Only non-pending jobs show "Refresh". A view set to GONE takes no clicks, so the
        // listener below fires only then.
        if (textView_status.equalsIgnoreCase("Pending")) {
            total.setVisibility(View.GONE);
        } else {
            total.setVisibility(View.VISIBLE);
            total.setText("Refresh");
        }
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApi();
            }
        });

    }

    /**
     * The toolbar's home arrow goes back and finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Computes the elapsed time and writes it as HH:MM:SS. Example: updatedTime 3,725,000 ms gives
     * 3725 s, then 62 min and 1 h, so after the remainders the text is 01:02:05. Hours are not
     * wrapped, so 25 hours shows 25:00:00.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            // The stamp is re-read and re-parsed on every tick. If parsing fails, savedStartDate
            // keeps its previous value.
            String starttime = MySharedPreference.getInstance().getsaveDate(context, "data");
            Log.d("issue", starttime + "___");
            try {
                savedStartDate = sdf.parse(starttime);
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("issue", e.getMessage());
            }

            timeInMilliseconds = new Date().getTime() - savedStartDate.getTime();
            Log.d("date is", timeInMilliseconds + "_____");
            updatedTime = timeSwapBuff + timeInMilliseconds;
            Log.d("UpdatedTime", updatedTime + "--");
            // The cast to int holds up to about 596 hours before overflowing.
            int secs = (int) (updatedTime / 1000);
            Log.d("UpdatedTime", secs + " seconds");
            int mins = secs / 60;
            Log.d("UpdatedTime", mins + " min");
            int hours = mins / 60;
            Log.d("UpdatedTime", hours + " hou");
            secs = secs % 60;
            Log.d("UpdatedTime", secs + " seconds");
            mins = mins % 60;
            activityCustomerJobsDataBinding.simpleChronometer.setText("" + String.format("%02d:%02d:%02d", hours, mins, secs));
            // A delay of 0 reposts at once, so the view is updated on every pass of the main loop,
            // not once a second, until the callbacks are removed.
            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * Posts the counter Runnable, and posts it again with the static flag set when start_id is
     * non-null.
     */
    public void start() {
        customHandler.postDelayed(updateTimerThread, 0);
        if (start_id != null) {
            time = true;
            customHandler.postDelayed(updateTimerThread, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // removeCallbacks drops every pending post of this Runnable, so one call stops the loop
        // however many times it was posted.
        customHandler.removeCallbacks(updateTimerThread);
        if (start_id != null) {
            time = true;
            customHandler.removeCallbacks(updateTimerThread);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Restarts the counter stopped in onStop for non-pending jobs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (textView_status.equalsIgnoreCase("Pending")) {
            activityCustomerJobsDataBinding.imageViewStatus.setBackgroundResource(R.mipmap.ic_pending);
            activityCustomerJobsDataBinding.simpleChronometer.setVisibility(View.GONE);
        } else {
            activityCustomerJobsDataBinding.simpleChronometer.setVisibility(View.VISIBLE);
            customHandler.postDelayed(updateTimerThread, 0);
            // Compares the "job_id" kept in user data with this screen's job and posts the
            // Runnable once more when they match.
            job_idd = MySharedPreference.getInstance().getUserData(context, "job_id");
            Log.d("Job_idd", job_idd + "onResume");
            if (job_idd != null && job_idd.equals(String.valueOf(job_id))) {
                activityCustomerJobsDataBinding.simpleChronometer.setVisibility(View.VISIBLE);
                customHandler.postDelayed(updateTimerThread, 0);
            }
        }
    }


}
