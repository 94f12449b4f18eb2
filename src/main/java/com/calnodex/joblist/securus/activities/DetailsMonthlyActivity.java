/*
 * Shows one month's log summary received as a JSON string in the "Object" extra. The hours, rate
 * and number of jobs go into text views. Ratings and comments become DeatilsLogs rows shown in a
 * RecyclerView through MonthlyLogsDeatilsAdapter. setToolbar runs before getIntentData and hides
 * the toolbar items this screen does not use.
 */
package com.calnodex.joblist.securus.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.adapters.MonthlyLogsDeatilsAdapter;
import com.calnodex.joblist.securus.databinding.ActivityDetailsMonthlyDataBinding;
import com.calnodex.joblist.securus.pojo.DeatilsLogs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class DetailsMonthlyActivity extends AppCompatActivity {
    ActivityDetailsMonthlyDataBinding activityDetailsMonthlyDataBinding;
    LinearLayout linearlayout_logout;
    TextView textView_signUp;
    TextView total;
    ImageView menu_drawable;
    ImageView  filter;
    JsonObject jsonObject;
    ArrayList<DeatilsLogs> commentandratings;
    int noOfJobs;
    ArrayList<DeatilsLogs> arrayListRatings;
    ArrayList<String> arrayListComments;
    DeatilsLogs deatilsLogs;
    MonthlyLogsDeatilsAdapter monthlyLogsDeatilsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDetailsMonthlyDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_details_monthly_data);
        setToolbar();
        getIntentData();

    }
    /**
     * Parses the extra with Gson and expects the keys hours, rate, no_of_jobs, ratings and
     * comments. The last two must be JSON arrays, since getAsJsonArray throws on any other element
     * type.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            String data = intent.getStringExtra("Object");
            jsonObject = new Gson().fromJson(data, JsonObject.class);
            if (!jsonObject.isJsonNull()) {
                activityDetailsMonthlyDataBinding.hours.setText(jsonObject.get("hours").getAsString());
                activityDetailsMonthlyDataBinding.textviewRate.setText(jsonObject.get("rate").getAsString());
                activityDetailsMonthlyDataBinding.textviewNoofjobs.setText(jsonObject.get("no_of_jobs").getAsString());
                // The list is created before the array check, so the adapter always gets a list,
                // empty when no rows are built.
                arrayListRatings = new ArrayList<>();
                // Rows are built only when both arrays are non-empty. If either is empty the list
                // stays empty even when no_of_jobs is positive.
                if (jsonObject.get("ratings").getAsJsonArray().size() != 0 && jsonObject.get("comments").getAsJsonArray().size() != 0) {
                    // The loop length comes from no_of_jobs, not from the arrays. A job past the end
                    // of an array, such as an unrated one, gets rating 0 or no comment. Example:
                    // no_of_jobs 3, ratings [5,4] and three comments give three rows.
                    for (int i = 0; i < jsonObject.get("no_of_jobs").getAsInt(); i++) {
                            int rating = i < jsonObject.get("ratings").getAsJsonArray().size() ? jsonObject.get("ratings").getAsJsonArray().get(i).getAsInt() : 0;
                            String comment = i < jsonObject.get("comments").getAsJsonArray().size() ? jsonObject.get("comments").getAsJsonArray().get(i).getAsString() : null;
                            // Every row carries the same total job count.
                            int noofjobs= jsonObject.get("no_of_jobs").getAsInt();
                            DeatilsLogs deatilsLogs = new DeatilsLogs();
                            deatilsLogs.setRatings(rating);
                            deatilsLogs.setComments(comment);
                            deatilsLogs.setNoofjobs(noofjobs);
                            arrayListRatings.add(deatilsLogs);
                        }
                    }
                }
            }
            // The adapter is bound after the list is complete. notifyDataSetChanged then makes it
            // draw the rows already in the list.
            monthlyLogsDeatilsAdapter = new MonthlyLogsDeatilsAdapter(this, arrayListRatings);
            LinearLayoutManager layoutManager = new LinearLayoutManager(DetailsMonthlyActivity.this);
            activityDetailsMonthlyDataBinding.ratingRecyclerview.setLayoutManager(layoutManager);
            activityDetailsMonthlyDataBinding.ratingRecyclerview.setAdapter(monthlyLogsDeatilsAdapter);
            monthlyLogsDeatilsAdapter.notifyDataSetChanged();

            Log.d("object is",jsonObject+"");
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // These views come from the shared toolbar layout and are looked up by id. Only the title
        // is kept visible, set to "Details Logs".
        textView_signUp = findViewById(R.id.textView_signUp);
        total = findViewById(R.id.textView_total);
        menu_drawable = findViewById(R.id.menu_drawable);
        filter = findViewById(R.id.filter);
        textView_signUp.setText("Details Logs");
        menu_drawable.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);
        total.setVisibility(View.GONE);

    }

    /**
     * The home arrow goes back and finishes this activity.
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
}
