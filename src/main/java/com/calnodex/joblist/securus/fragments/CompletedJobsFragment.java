/*
 * Loads the stored user's completed jobs from the backend and lists them grouped by date in a
 * RecyclerView. onCreateView finds the views and starts an internet check, and only when online
 * does getCompleteJobs send the user id. A progress dialog is shown before the call, and both
 * callbacks dismiss it. A successful response is flattened into headerList, a header item for each
 * date followed by one item for each job object under that date, and the list is handed to a new
 * CompletedJobsAdapter. A null body or false status shows a message instead, and a network failure
 * shows the error in a toast.
 */
package com.calnodex.joblist.securus.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.adapters.CompletedJobsAdapter;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.pojo.CompletedJobs.CompletedJobs;
import com.calnodex.joblist.securus.pojo.HeaderItemPojo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedJobsFragment extends Fragment {

    Context context;
    RecyclerView my_HIC_list_recyclerView;
    ArrayList<CompletedJobs> myHICListArrayList = new ArrayList<>();
    ArrayList<HeaderItemPojo> headerList;
    TextView textview_nodata;
    boolean b = true;
    String job_hours;
    CompletedJobsAdapter completedJobsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.completedjobsfragment, container, false);
        context = getActivity();
        my_HIC_list_recyclerView = view.findViewById(R.id.todaysjobs_recycler);
        textview_nodata = view.findViewById(R.id.textview_nodata);
        setUpViews();
        return view;
    }

    private void setUpViews() {
        // The lambda runs when the check reports back; when offline nothing is loaded and no
        // message is shown.
        new CommonMethods.InternetCheck(context, internet -> {
            if (internet)
                getCompleteJobs();

        });
    }

    private void getCompleteJobs() {
        String user_id = MySharedPreference.getInstance().getUserData(context, "user_id");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_id.trim());
        Log.d("json", "" + jsonObject);
        // Shown before the request starts; onResponse and onFailure each dismiss it, so every
        // outcome closes it.
        CommonDialogs.getInstance().showProgressDialog(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.getcompletedjob(user_id);
        // Retrofit on Android delivers these callbacks on the main thread, so touching views
        // inside them is allowed.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                CommonDialogs.getInstance().dismissProgressDialog();
                JsonObject object = response.body();
                // A null body, for example from an HTTP error, skips the status read and falls
                // through to the no-data message.
                if (object != null && object.get("status").getAsBoolean()) {
                    // A fresh list on each response, so a repeated load replaces the rows instead
                    // of appending to them.
                    headerList = new ArrayList<>();
                    JsonObject jsonObject1 = object.get("job").getAsJsonObject();
                    JsonArray date = object.get("date").getAsJsonArray();
                    for (int i = 0; i < date.size(); i++) {
                        // Hidden inside the loop, so an empty date array leaves the no-data view
                        // as it was while an empty adapter is still attached.
                        textview_nodata.setVisibility(View.GONE);
                        String dateKey = date.get(i).getAsString();
                        HeaderItemPojo headerItemPojo = new HeaderItemPojo();
                        headerItemPojo.setHeader(true);
                        headerItemPojo.setHeaderName(dateKey);

                        headerList.add(headerItemPojo);

                        // Each date string is also a key in "job"; for example, date ["A","B"]
                        // with job {"A":[j1,j2],"B":[j3]} gives five rows: header A, j1, j2,
                        // header B, j3.
                        JsonArray keysArray = jsonObject1.get(dateKey).getAsJsonArray();
                        for (int ii = 0; ii < keysArray.size(); ii++) {
                            JsonObject jsonObject2 = keysArray.get(ii).getAsJsonObject();
                            MySharedPreference.getInstance().saveUserData(context, "worker_rate", job_hours);
                            HeaderItemPojo headerItemPojo1 = new HeaderItemPojo();
                            headerItemPojo1.setHeader(false);
                            headerItemPojo1.setJsonObject(jsonObject2);
                            headerList.add(headerItemPojo1);


                        }
                    }
                    // A new adapter is built and attached on every successful response instead of
                    // updating an existing one.
                    completedJobsAdapter = new CompletedJobsAdapter(headerList, context);
                    // Uses getContext() here, while the adapter and the dialogs use the context
                    // saved in onCreateView.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                    my_HIC_list_recyclerView.setLayoutManager(layoutManager);
                    my_HIC_list_recyclerView.setAdapter(completedJobsAdapter);
                    completedJobsAdapter.notifyDataSetChanged();

                } else {
                    textview_nodata.setVisibility(View.VISIBLE);
                    textview_nodata.setText("No Response from Backend");
                }

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                CommonDialogs.getInstance().dismissProgressDialog();
                // On a network failure the no-data view is left as it was; only the toast reports
                // the error.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
