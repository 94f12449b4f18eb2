/*
 * Lists the jobs for today's date, grouped under date headers, from the today's-jobs API. On
 * creation it checks the connection and the stored joining date: without one it logs out and opens
 * the login screen, otherwise it requests the list. The reply is flattened into one list of
 * HeaderItemPojo rows, a header row per date key followed by one row per job object, and handed to
 * a new TodayJobsAdapter. onResume clears the rows and requests them again whenever a user id is
 * stored.
 */
package com.calnodex.joblist.securus.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.LoginActivity;
import com.calnodex.joblist.securus.adapters.TodayJobsAdapter;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.pojo.HeaderItemPojo;
import com.calnodex.joblist.securus.pojo.TodaysJobs.TodaysJobs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayJobsListFragment extends Fragment {

    Context context;

    RecyclerView my_HIC_list_recyclerView;

    ArrayList<TodaysJobs> myHICListArrayList = new ArrayList<>();

    /**
     * Null until the first successful reply; it is assigned only in the branch that also creates
     * todayJobsAdapter.
     */
    ArrayList<HeaderItemPojo> headerList;

    SimpleDateFormat sdf;

    TodayJobsAdapter todayJobsAdapter;

    TextView textview_nodata;

    String joinindate;

    Boolean flag = true;

    public TodayJobsListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.todaysjobsfragment, container, false);
        context = getActivity();
        setUpViews();

        my_HIC_list_recyclerView = view.findViewById(R.id.todaysjobs_recycler);
        textview_nodata = view.findViewById(R.id.textview_nodata);

        return view;
    }

    private void setUpViews() {

        new CommonMethods.InternetCheck(context, internet -> {
            if (internet) {

                //get joining date in SP
                joinindate = MySharedPreference.getInstance().getUserData(context, "joining_date");

                // A missing or empty joining date counts as signed out: the app logs out, the
                // login screen opens and the host activity finishes, so no request is made.
                if (joinindate == null || joinindate.isEmpty()) {

                    CommonMethods.getInstance().logOutFromApp(context);

                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                } else {
                    getTodayJobList();
                }

            }
        });
    }

    private void getTodayJobList() {

        //get user id from SP
        String user_id = MySharedPreference.getInstance().getUserData(context, "user_id");

        // Today's date in the device's default time zone, as yyyy-MM-dd.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date();

        String todaysjob = dateFormat.format(date);

        JsonObject jsonObject = new JsonObject();

        // Integer.parseInt rejects surrounding spaces, so the trimmed id is parsed; a null id
        // throws here.
        String str = user_id.trim();

        jsonObject.addProperty("user_id", user_id);
        jsonObject.addProperty("date", todaysjob);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.getTodaysjobupdated(Integer.parseInt(str), todaysjob);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                JsonObject object = response.body();

                Log.d("response", "" + object);

                // A missing body or a false status both show the no-data text instead of a list.
                if (object != null && object.get("status").getAsBoolean()) {

                    textview_nodata.setVisibility(View.GONE);

                    headerList = new ArrayList<>();

                    JsonObject jsonObject1 = object.get("job").getAsJsonObject();

                    // The date array gives the group order, and each entry is also a key into job;
                    // two keys holding two jobs and one job give five rows: header, job, job,
                    // header, job.
                    JsonArray date = object.get("date").getAsJsonArray();

                    for (int i = 0; i < date.size(); i++) {

                        String dateKey = date.get(i).getAsString();

                        HeaderItemPojo headerItemPojo = new HeaderItemPojo();
                        headerItemPojo.setHeader(true);
                        headerItemPojo.setHeaderName(dateKey);
                        headerList.add(headerItemPojo);

                        JsonArray keysArray = jsonObject1.get(dateKey).getAsJsonArray();

                        for (int j = 0; j < keysArray.size(); j++) {

                            JsonObject jsonObject2 = keysArray.get(j).getAsJsonObject();

                            HeaderItemPojo headerItemPojo1 = new HeaderItemPojo();
                            headerItemPojo1.setHeader(false);
                            headerItemPojo1.setJsonObject(jsonObject2);
                            headerList.add(headerItemPojo1);
                        }

                    }

                    todayJobsAdapter = new TodayJobsAdapter(headerList, context);

                    // A new layout manager and adapter are set on each successful reply, replacing
                    // any earlier ones.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

                    my_HIC_list_recyclerView.setLayoutManager(layoutManager);

                    my_HIC_list_recyclerView.setAdapter(todayJobsAdapter);

                    todayJobsAdapter.notifyDataSetChanged();


                } else {
                    textview_nodata.setVisibility(View.VISIBLE);
                    textview_nodata.setText("No Response from Backend");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                // The error text is shown as a toast; the no-data text keeps its current state.
                CommonDialogs.getInstance().dismissProgressDialog();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the rows of the last reply and redraws, so they do not show while the new request
        // runs; the adapter exists whenever headerList does.
        if (headerList != null && !headerList.isEmpty()) {
            headerList.clear();
            todayJobsAdapter.notifyDataSetChanged();
        }

        // On first display both setUpViews and this method start a request. Only this one runs on
        // later resumes, and it skips the joining-date check, so it asks only for a stored user id.
        new CommonMethods.InternetCheck(context, internet -> {
            if (internet && !TextUtils.isEmpty(MySharedPreference.getInstance().getUserData(context, "user_id"))) {
                getTodayJobList();
            }
        });
    }

}
