/*
 * Shows the details of one completed job, fetched from the server by job id. onCreate binds the
 * layout, reads the intent extras (job id, user, assigned hours, status, total job hours) and sets
 * up the toolbar. After that, only if the internet check succeeds, it sends a Retrofit request for
 * the job details. The response callback copies the first returned item into string fields and
 * then calls setData, which formats those fields into the bound views. The progress dialog opened
 * before the request is closed in both callbacks. onResume re-reads a saved job id from shared
 * preferences.
 */
package com.calnodex.joblist.securus.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.calnodex.joblist.securus.databinding.ActivityCompletedJobsDataBinding;
import com.calnodex.joblist.securus.pojo.JobDetails.DataItem;
import com.calnodex.joblist.securus.pojo.JobDetails.JobDetails;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class CompletedJobsDataActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int  REQUEST_WRITE_STORAGE =112;
    SharedPreferences preferences;

    TextView textViewTitle;
    ActivityCompletedJobsDataBinding activityCompletedJobsDataBinding;
    TextView textView_signUp;
    TextView total;
    ImageView filter;
    Context context;



    /**
     * These hold the fields of the first job item from the response. They stay null until the
     * response arrives, and setData falls back to the "Null" string resource for them.
     */
    String textView_clientname,textView_status,textViewClientAddress,textViewClientPhone,textView_endDate,textView_starttime,
            textView_endtime,textView_totalHours,textview_description,textView_jobTitle,from_where,outputDate,jobTitle;

    private long startTime = 0L;
    public static  boolean fragmentstatus=false;



    private String startdate = "null";
    private Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    long diff;
    long Secondtime;
    boolean startstop=true;

    private LocationRequest mLocationRequest;

    /**
     * Both intervals come to 15 * 60 * 1000 = 900,000 ms, which is 15 minutes.
     */
    private long UPDATE_INTERVAL =15 * 60 * 1000;

    private long FASTEST_INTERVAL = 15 * 60 * 1000;

    public static boolean time=false;
    int job_id;
    String job_idd;
    Dialog dialog;
    String start_time,total_hours,user_id,start_id,status,totalJobHours;
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    Bitmap bitmap;
    Date dateCurrenttime,savedStartDate;

    Button saveButton,cancelButton,clearButton;

    SignaturePad signaturePad;
    double latitude,longitude;
    /**
     * Neither formatter passes a locale, so the month abbreviation from "dd MMM yyyy" follows the
     * device's default locale. setData uses the pair to turn a "yyyy-MM-dd" end date into the
     * displayed form.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    LinearLayout linearlayout_logout;

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setToolbar looks up views in this content and before
        // setData writes into its fields.
        activityCompletedJobsDataBinding= DataBindingUtil.setContentView(this,R.layout.activity_completed_jobs_data);
       context=this;

        // The extras are read first because job_id from the intent is the request parameter. A
        // missing extra leaves it at 0 and still sends the request.
        getIntentData();
        setToolbar();

        // Without a connection no request is sent, so the views keep whatever the layout shows by
        // default.
        new CommonMethods.InternetCheck(context, internet -> {
            if (internet) {
                getApiData();
            }
        });

    }

    /**
     * Reads only the fields set in the response callback and the intent extras. Most texts fall
     * back to the "Null" string resource when null or empty, and the job title falls back to "NA".
     */
    private void setData() {
        Date date = null;
        try {
            // The end date arrives as "yyyy-MM-dd" and is shown in the title as "dd MMM yyyy". A
            // missing or unreadable one shows as "NULL".
            if (textView_endDate != null) {
                date = isoDateFormat.parse(textView_endDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        outputDate = date == null ? getString(R.string.Null) : displayDateFormat.format(date);

        // The separator and the "Spent" text appear only when the totaljob_hrs extra was passed.
        // The hours shown, though, come from the response's total hours.
        if(!(totalJobHours==null)) {
            activityCompletedJobsDataBinding.viewLine.setVisibility(View.VISIBLE);
           activityCompletedJobsDataBinding.textViewTotalHours.setText(textView_totalHours+" Spent");


        }
        // Adding the underline with OR keeps the paint flags the view already has.
        activityCompletedJobsDataBinding.textViewJobTitle.setPaintFlags(activityCompletedJobsDataBinding.textViewJobTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if(!(textView_jobTitle==null) && !textView_jobTitle.isEmpty()) {
            // Only the first character is uppercased and the rest is left as is, so "repair" with
            // a parsed date becomes "Repair (dd MMM yyyy)". The isEmpty check comes first because
            // substring(0, 1) throws on an empty string.
            String capitalizename = textView_jobTitle.substring(0, 1).toUpperCase() + textView_jobTitle.substring(1);
            activityCompletedJobsDataBinding.textViewJobTitle.setText(capitalizename + " (" + outputDate + ")");
        }
        else
        {
            activityCompletedJobsDataBinding.textViewJobTitle.setText("NA");

        }

        if(!(textView_clientname==null) && !textView_clientname.isEmpty()) {
            String capitalizename = textView_clientname.substring(0, 1).toUpperCase() + textView_clientname.substring(1);
            activityCompletedJobsDataBinding.textViewClientname.setText(capitalizename);
        }
        else
        {
            activityCompletedJobsDataBinding.textViewClientname.setText(R.string.Null);
        }
        if(!(textViewClientAddress==null) && !textViewClientAddress.isEmpty()) {
            String capitalizename = textViewClientAddress.substring(0, 1).toUpperCase() + textViewClientAddress.substring(1);
            activityCompletedJobsDataBinding.textViewClientAddress.setText(capitalizename);
        }
        else
        {
            activityCompletedJobsDataBinding.textViewClientAddress.setText(R.string.Null);
        }

        // Status is only null-checked, so an empty status shows as blank rather than "Null".
        if(!(textView_status==null)) {

            activityCompletedJobsDataBinding.textViewStatus.setText(textView_status);
        }
        else
        {
            activityCompletedJobsDataBinding.textViewStatus.setText(R.string.Null);
        }

        // The phone number is shown exactly as received, with no capitalization.
        if(textViewClientPhone != null && !(textViewClientPhone.isEmpty())) {

            activityCompletedJobsDataBinding.textViewMobileno.setText(textViewClientPhone);
        }
        else
        {
            activityCompletedJobsDataBinding.textViewMobileno.setText(R.string.Null);
        }
        if(!(textview_description==null) && !textview_description.isEmpty()) {

            String capitalizename = textview_description.substring(0, 1).toUpperCase() + textview_description.substring(1);
            activityCompletedJobsDataBinding.textviewDescription.setText(capitalizename);
        }
        else
        {
            activityCompletedJobsDataBinding.textviewDescription.setText(R.string.Null);
        }

        // The assigned hours come from the intent extra, not from the response.
        activityCompletedJobsDataBinding.textViewTotalHoursassigned.setText(total_hours);
    }


    /**
     * A missing job_id extra defaults to 0, and each missing string extra is null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            job_id = intent.getIntExtra("job_id",0);
            from_where = intent.getStringExtra("from_where");
            user_id = intent.getStringExtra("user_id");
            total_hours = intent.getStringExtra("total_hours");
            status = intent.getStringExtra("status");
            totalJobHours= intent.getStringExtra("totaljob_hrs");
        }

    }

    /**
     * The toolbar's own title is switched off, so textView_signUp carries the "completed" heading.
     * The total and filter views are hidden on this screen.
     */
    private void setToolbar() {
        Toolbar toolbar =  findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


        }
        textView_signUp =  findViewById(R.id.textView_signUp);

        total =findViewById(R.id.textView_total);
        filter = findViewById(R.id.filter);
        total.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);
        textView_signUp.setText(getResources().getText(R.string.completed));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            // The home arrow goes back, finishes, and then still passes the item to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

    }



    private void getApiData(){
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("job_id",job_id);
        // This dialog stays up until onResponse or onFailure dismisses it. Every path through the
        // callbacks must dismiss it.
        CommonDialogs.getInstance().showProgressDialog(context);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The job id is passed straight as the argument to getDetailsJobs.
        Call<JobDetails> call = apiInterface.getDetailsJobs(job_id);
        call.enqueue(new retrofit2.Callback<JobDetails>() {
            @Override
            public void onResponse(@NonNull Call<JobDetails> call, @NonNull final Response<JobDetails> response) {
                final JobDetails jobDetails = response.body();
                Log.d("jobDetails",""+(jobDetails != null ? jobDetails.getData() : null));
                CommonDialogs.getInstance().dismissProgressDialog();
                // A null body, as Retrofit gives for a non-success response, shows "Data Not
                // Available". A body with a false status or an empty list shows nothing and leaves
                // the views unchanged.
                if (jobDetails != null) {
                    if (jobDetails.isStatus()) {
                        List<DataItem> dataItem = jobDetails.getData();
                        if (!dataItem.isEmpty()){
                            if (dataItem.size()>=1) {
                                // Only the first item in the list is used, and any further items
                                // are ignored.
                                textView_clientname = dataItem.get(0).getClientName();
                                textView_status = dataItem.get(0).getStatus();
                                textViewClientAddress = dataItem.get(0).getClientAddress();
                                textViewClientPhone = dataItem.get(0).getClientMobNo();
                                textView_endDate = dataItem.get(0).getEndDate();
                                textView_starttime = dataItem.get(0).getStartTime();
                                textView_endtime = dataItem.get(0).getEndTime();
                                textView_totalHours =  dataItem.get(0).getTotalHours();
                                textview_description = dataItem.get(0).getDescription();
                                // The title is trimmed here before setData capitalizes its first
                                // character; a null title stays null.
                                textView_jobTitle = dataItem.get(0).getJobTitle() == null ? null : dataItem.get(0).getJobTitle().trim();
                                // The status from the response replaces the one read from the
                                // intent.
                                status = dataItem.get(0).getStatus();
                                // setData is called last so that every field it reads has been
                                // filled from this item.
                                setData();

                            }
                        }
                    }
                }
                else {
                    Toast.makeText(CompletedJobsDataActivity.this, "Data Not Available", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<JobDetails> call, @NonNull Throwable t) {
                CommonDialogs.getInstance().dismissProgressDialog();
                // The toast shows the throwable's message, such as a network error text.
                Toast.makeText(CompletedJobsDataActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is re-read each time the activity resumes, and here it is only written to the log.
        job_idd= MySharedPreference.getInstance().getUserData(context,"job_id");
        Log.d("Job_idd",job_idd+"onResume");


    }


}
