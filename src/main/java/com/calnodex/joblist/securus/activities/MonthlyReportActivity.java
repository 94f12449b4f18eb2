/*
 * Shows one user's monthly log entries in a list fetched from the server. onCreate inflates the
 * layout, sets up the toolbar, then runs a connectivity check whose callback starts the request.
 * The Retrofit callback fills headerList from data.detail and attaches a fresh MonthlyLogsAdapter
 * to the recycler each time a response arrives. The saved user_id preference must be numeric
 * before the request is built, and the year and month sent are fixed in the code.
 */
package com.calnodex.joblist.securus.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.adapters.MonthlyLogsAdapter;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlyReportActivity extends AppCompatActivity {

    MonthlyLogsAdapter monthlyLogsAdapter;
    RecyclerView monthlydata_recycler;
    /**
     * Rows from the latest response; this list is replaced, not appended to, on every response.
     */
    ArrayList<JsonObject> headerList;
    TextView textView_signUp, total;
    ImageView menu_drawable;
    LinearLayout linearlayout_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_report);
        // setToolbar runs after setContentView because its findViewById lookups need the inflated
        // layout.
        setToolbar();
        monthlydata_recycler = findViewById(R.id.monthlydata_recycler);
        // The check hands a boolean to the lambda; when it is false getApi is never called and the
        // screen stays empty, with no message shown.
        new CommonMethods.InternetCheck(MonthlyReportActivity.this, internet -> {
            if (internet) {
                getApi();
            }
        });
    }


    private void getApi() {

        // The stored user_id must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException on anything else.
        int user_id = Integer.parseInt(MySharedPreference.getInstance().getsaveDate(this, "user_id"));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", user_id);
        jsonObject.addProperty("year", 2019);
        jsonObject.addProperty("month", 6);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.getMonthlyReport(user_id, 2019, 06);

        // The request is queued asynchronously; Retrofit on Android delivers onResponse and
        // onFailure later on the main thread, so the views can be touched directly there.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                JsonObject jsonObject = response.body();
                Log.d("monthlylogs", String.valueOf(jsonObject) + "------");
                // A new list is built on every response, so a null body or a success value other
                // than "true" leaves the adapter with zero rows rather than stale ones.
                headerList = new ArrayList<>();
                if (jsonObject != null && jsonObject.get("success").getAsString().equals("true")) {

                    // Each element of data.detail must be a JSON object or getAsJsonObject throws;
                    // a detail array of three objects gives three rows in server order.
                    JsonArray date = jsonObject.getAsJsonObject("data").getAsJsonArray("detail");

                    for (int i = 0; i < date.size(); i++) {
                        JsonObject jsonObject2 = date.get(i).getAsJsonObject();
                        headerList.add(jsonObject2);
                    }
                }
                monthlyLogsAdapter = new MonthlyLogsAdapter(headerList, MonthlyReportActivity.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(MonthlyReportActivity.this);
                // Reverse layout draws item 0 at the bottom of the list, with later items above
                // it.
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);
                monthlydata_recycler.setLayoutManager(layoutManager);
                monthlydata_recycler.setAdapter(monthlyLogsAdapter);
                monthlyLogsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

                // Failures are only logged; the recycler keeps whatever adapter it already had.
                Log.d("monthlylogs", t.getMessage() + "------");
            }
        });
    }


    /**
     * Installs the layout's Toolbar as the action bar with an up arrow and no built-in title, and
     * uses textView_signUp as the visible heading instead.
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
        menu_drawable = findViewById(R.id.menu_drawable);
        total = findViewById(R.id.textView_total);
        textView_signUp.setText("Daily Logs");
        menu_drawable.setVisibility(View.GONE);
        if (linearlayout_logout != null) {
            linearlayout_logout.setVisibility(View.GONE);
        }
        total.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home id belongs to the up arrow enabled in setToolbar; the event is still passed
            // to super afterwards.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
