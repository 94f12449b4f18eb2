/*
 * Lists the signed-in user's upcoming jobs, grouped under headers. After the connectivity check
 * reports a connection, getUpcomingJobs sends the stored user id and the device's current date,
 * formatted as year-month-day, then waits for the asynchronous callback. On a true status the
 * callback flattens the response into one list of HeaderItemPojo rows: a header row for each entry
 * of "date", followed by one row for each job under that key. It hands this list to
 * UpcomingJobsAdapter, which receives headers and jobs in that interleaved order. Any other
 * response shows a fixed no-data text.
 */
package com.calnodex.joblist.securus.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.adapters.UpcomingJobsAdapter;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.pojo.HeaderItemPojo;
import com.calnodex.joblist.securus.pojo.upcomingJob.Upcoming;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingJobListFragmnets extends Fragment {

    Context context;
    /**
     * Both views are looked up once in onCreateView and kept, so the network callback can update
     * them later.
     */
    RecyclerView my_HIC_list_recyclerView;
    TextView textview_nodata;

    UpcomingJobsAdapter upcomingJobsAdapter;

    ArrayList<Upcoming> myHICListArrayList = new ArrayList<>();
    Boolean b = true;

    /**
     * Built anew on each successful response; its order, each header followed by that header's
     * jobs, is the order the adapter shows.
     */
    ArrayList<HeaderItemPojo> headerList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.todaysjobsfragment, container, false);
        context = getActivity();


        my_HIC_list_recyclerView = view.findViewById(R.id.todaysjobs_recycler);
        textview_nodata = view.findViewById(R.id.textview_nodata);
        setUpViews();
        return view;
    }

    private void setUpViews() {
        new CommonMethods.InternetCheck(context, internet -> {
            if (internet) {
                getUpcomingJobs();
            }
        });
    }

    private void getUpcomingJobs() {
        String user_id = MySharedPreference.getInstance().getUserData(context, "user_id");
        // The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
        // hyphens, taken in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String todaysjob = simpleDateFormat.format(date);
        JsonObject jj = new JsonObject();
        jj.addProperty("user_id", user_id.trim());
        // Both onResponse and onFailure dismiss this dialog as their first step.
        CommonDialogs.getInstance().showProgressDialog(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Integer.parseInt throws NumberFormatException if the stored id is not a decimal integer,
        // and that happens before the request is queued.
        Call<JsonObject> call = apiService.getUpcomingJobs(Integer.parseInt(user_id), todaysjob);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                CommonDialogs.getInstance().dismissProgressDialog();
                JsonObject jsonObject = response.body();
                // A missing body and a false status both lead to the else branch, so either one
                // shows the same fixed text.
                if (jsonObject != null && jsonObject.get("status").getAsBoolean()) {
                    // Hidden again here so that a text shown by an earlier failed load does not
                    // stay over the new list.
                    textview_nodata.setVisibility(View.GONE);
                    headerList = new ArrayList<>();

                    // "date" lists the header keys; "job" maps each key to its jobs
                    JsonObject jsonobject = jsonObject.get("job").getAsJsonObject();
                    JsonArray jsonobjectarray = jsonObject.get("date").getAsJsonArray();
                    for (int i = 0; i < jsonobjectarray.size(); i++) {
                        String aa = jsonobjectarray.get(i).getAsString();
                        HeaderItemPojo header = new HeaderItemPojo();
                        // A true header flag marks a section row that carries only its name; the
                        // job rows below set it false and carry the JsonObject.
                        header.setHeader(true);
                        header.setHeaderName(aa);
                        headerList.add(header);
                        // Each key from "date" is looked up in the "job" object; for example, key
                        // k1 with two jobs and key k2 with one job give five rows: k1, job, job,
                        // k2, job.
                        JsonArray jsonArray = jsonobject.get(aa).getAsJsonArray();
                        for (int ii = 0; ii < jsonArray.size(); ii++) {
                            JsonObject object = jsonArray.get(ii).getAsJsonObject();
                            HeaderItemPojo header1 = new HeaderItemPojo();
                            header1.setHeader(false);
                            header1.setJsonObject(object);
                            headerList.add(header1);
                        }
                    }

                    // A new adapter and layout manager replace any earlier ones on each successful
                    // response, and notifyDataSetChanged then redraws the list.
                    upcomingJobsAdapter = new UpcomingJobsAdapter(headerList, context);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                    my_HIC_list_recyclerView.setLayoutManager(layoutManager);
                    my_HIC_list_recyclerView.setAdapter(upcomingJobsAdapter);
                    upcomingJobsAdapter.notifyDataSetChanged();
                } else {
                    textview_nodata.setVisibility(View.VISIBLE);
                    // This text covers both a null body and a false status; the server's "message"
                    // field is not read here.
                    textview_nodata.setText("No Response from Backend");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // On failure the dialog is closed and the error shown as a toast. The list and the
                // no-data text keep their current state.
                CommonDialogs.getInstance().dismissProgressDialog();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
