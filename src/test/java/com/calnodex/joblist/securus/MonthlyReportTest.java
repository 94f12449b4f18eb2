/*
 * Robolectric tests of the worker's monthly earnings log and a day's details. myLogs logs in as
 * the worker and opens the log from the drawer. filter picks a month in the filter dialog and
 * submits it, rowsTopDown reads list rows in screen order, and stars counts the filled stars in a
 * rating row. Tests check totals, row order, an empty month, the months the filter offers per
 * year, a French locale, and a day's ratings, including a job with no rating. The last test
 * replaces the shared server with one loaded from a JSON file and repoints MyConstants.BASE_URL
 * and INTERNET_CHECK_PORT before the screen starts.
 */
package com.calnodex.joblist.securus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnodex.joblist.backend.JobTrackerServer;
import com.calnodex.joblist.securus.activities.DetailsMonthlyActivity;
import com.calnodex.joblist.securus.activities.MainActivity;
import com.calnodex.joblist.securus.activities.MonthlyReportActivity;
import com.calnodex.joblist.securus.commonClasses.MyConstants;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MonthlyReportTest extends AppTest {

    static MainActivity myLogs() throws Exception {
        // Location permission is granted before the worker's main screen starts, as JobFlowTest
        // does before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = WorkerTest.workerMain();
        main.findViewById(R.id.menu_drawable).performClick();
        ((android.support.design.widget.NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.daily_log, 0);
        // The log is ready once its total text appears.
        waitFor(() -> total(main).startsWith("Total Earning"));
        return main;
    }

    static String total(MainActivity main) {
        TextView total = main.findViewById(R.id.txtTotalEarnings);
        // Returns an empty string while the total view does not exist yet, so a waitFor on it does
        // not throw.
        return total == null ? "" : total.getText().toString();
    }

    /** The rows of a list from the top of the screen down. */
    static List<String> rowsTopDown(RecyclerView list) throws InterruptedException {
        // All rows must be laid out first: the child count has to equal the adapter's item count.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<View> children = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            children.add(list.getChildAt(i));
        }
        // Child index order need not match screen order, so children are sorted by their top edge.
        children.sort(Comparator.comparingInt(View::getTop));
        List<String> rows = new ArrayList<>();
        for (View child : children) {
            rows.add(WorkerTest.texts(child));
        }
        return rows;
    }

    /** Opens the filter, picks the month and taps Submit. */
    static void filter(MainActivity main, String month) throws InterruptedException {
        assertEquals(View.VISIBLE, main.findViewById(R.id.filter).getVisibility());
        main.findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner months = dialog.findViewById(R.id.spinnerofGender);
        waitFor(() -> months.getAdapter() != null);
        // Selects the entry whose text equals the month exactly; the loop does not stop at the
        // first match.
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            if (month.equals(months.getAdapter().getItem(i))) {
                months.setSelection(i);
            }
        }
        // Submit is tapped only after the dialog's field shows the chosen month.
        waitFor(() -> month.equals(((TextView) dialog.findViewById(R.id.genderEditView)).getText().toString()));
        dialog.findViewById(R.id.saveChangesButton).performClick();
    }

    static String monthName(java.time.YearMonth month) {
        // Always in US English, whatever the device locale.
        return month.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US);
    }

    @Test
    public void myLogsShowsTheMonthAndFiltersAnother() throws Exception {
        MainActivity main = myLogs();
        // 2150 is the sum of the three days listed: 800 + 0 + 1350.
        assertEquals("Total Earning: \u20B92150", total(main));
        String month = java.time.YearMonth.now().toString();
        // Days appear newest first, an absent day shows 0 and "Absent", and some rows carry a rate
        // label.
        assertEquals(Arrays.asList(month + "-04 | \u20B9800 | Default Rate", month + "-03 | \u20B90 | Absent", month + "-01 | \u20B91350"),
                rowsTopDown(main.findViewById(R.id.monthlydata_recycler)));

        // Filtering last month replaces both the total and the rows.
        filter(main, monthName(java.time.YearMonth.now().minusMonths(1)));
        waitFor(() -> total(main).equals("Total Earning: \u20B91200"));
        assertEquals(Arrays.asList(java.time.YearMonth.now().minusMonths(1) + "-15 | \u20B91200"),
                rowsTopDown(main.findViewById(R.id.monthlydata_recycler)));
    }

    @Test
    public void aMonthWithNoCompletedJobIsEmpty() throws Exception {
        MainActivity main = myLogs();
        filter(main, monthName(java.time.YearMonth.now().minusMonths(2)));
        waitFor(() -> total(main).equals("Total Earning: \u20B90"));
        // A month with no completed job gives a total of 0 and an empty adapter.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.monthlydata_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aDaysDetailsShowRatingsAndComments() throws Exception {
        MainActivity main = myLogs();
        RecyclerView list = main.findViewById(R.id.monthlydata_recycler);
        rowsTopDown(list);
        View workedDay = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only a worked day's row shows the details image, so the last such row is picked.
            if (list.getChildAt(i).findViewById(R.id.imageView).getVisibility() == View.VISIBLE) {
                workedDay = list.getChildAt(i);
            }
        }
        workedDay.findViewById(R.id.imageView).performClick();
        // The click only records the started intent, so the test starts DetailsMonthlyActivity
        // from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DetailsMonthlyActivity details = start(intent);
        assertEquals("9", ((TextView) details.findViewById(R.id.hours)).getText().toString());
        assertEquals("150", ((TextView) details.findViewById(R.id.textview_rate)).getText().toString());
        assertEquals("2", ((TextView) details.findViewById(R.id.textview_noofjobs)).getText().toString());
        RecyclerView ratings = details.findViewById(R.id.rating_recyclerview);
        List<String> rows = rowsTopDown(ratings);
        assertEquals(Arrays.asList("Very punctual | 2", "Good work | 2"), rows);
        // The first row on screen is found by comparing tops, since child index may not follow
        // screen order.
        View first = ratings.getChildAt(0).getTop() < ratings.getChildAt(1).getTop() ? ratings.getChildAt(0) : ratings.getChildAt(1);
        assertEquals(5, stars(first));
        assertEquals(4, stars(first == ratings.getChildAt(0) ? ratings.getChildAt(1) : ratings.getChildAt(0)));
    }

    @Test
    public void unratedJobsAndReusedRowsShowTheirOwnStars() throws Exception {
        // Three jobs but only two ratings and two comments.
        String day = "{\"hours\": 9, \"rate\": 150, \"no_of_jobs\": 3, \"ratings\": [5, 2], \"comments\": [\"Very punctual\", \"Late\"]}";
        DetailsMonthlyActivity details = start(new Intent(RuntimeEnvironment.getApplication(), DetailsMonthlyActivity.class).putExtra("Object", day));
        RecyclerView ratings = details.findViewById(R.id.rating_recyclerview);
        // So there are three rows, each with the job count 3, and the third has no comment.
        assertEquals(Arrays.asList("Very punctual | 3", "Late | 3", "3"), rowsTopDown(ratings));

        RecyclerView.Adapter adapter = ratings.getAdapter();
        // One holder is rebound through the 5, 2 and no-rating rows, so stars left over from an
        // earlier binding would be counted.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(ratings, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(5, stars(holder.itemView));
        adapter.bindViewHolder(holder, 1);
        assertEquals(2, stars(holder.itemView));
        adapter.bindViewHolder(holder, 2);
        assertEquals(0, stars(holder.itemView));
    }

    @Test
    public void theFilterOffersEachYearsMonths() throws Exception {
        int year = java.time.Year.now().getValue();
        MainActivity main = myLogs();
        // A joining date in July two years back sets the earliest year in the filter.
        MySharedPreference.getInstance().saveUserData(main, "joining_date", "10-07-" + (year - 2));
        main.findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner years = dialog.findViewById(R.id.spinnerofAge);
        Spinner months = dialog.findViewById(R.id.spinnerofGender);
        waitFor(() -> String.valueOf(year).equals(((TextView) dialog.findViewById(R.id.ageEditText)).getText().toString()));
        // The current year offers January up to the current month only.
        assertEquals(java.time.LocalDate.now().getMonthValue(), months.getCount());
        assertEquals("January", months.getItemAtPosition(0));

        years.setSelection(0);
        waitFor(() -> "July".equals(((TextView) dialog.findViewById(R.id.genderEditView)).getText().toString()));
        // The joining year starts at July, so it offers July to December, 6 months.
        assertEquals(6, months.getCount());
        assertEquals("December", months.getItemAtPosition(5));

        years.setSelection(1);
        waitFor(() -> "January".equals(((TextView) dialog.findViewById(R.id.genderEditView)).getText().toString()));
        // A full year between joining and now offers all 12 months.
        assertEquals(12, months.getCount());
    }

    @Test
    @Config(qualifiers = "+fr")
    public void aFrenchDeviceFiltersTheMonthShown() throws Exception {
        // The qualifier really switched the default locale to French.
        assertEquals("fr", java.util.Locale.getDefault().getLanguage());
        MainActivity main = myLogs();
        // The filter is driven with US English month names, and on the French device it must still
        // find the month and return last month's total.
        filter(main, monthName(java.time.YearMonth.now().minusMonths(1)));
        waitFor(() -> total(main).equals("Total Earning: \u20B91200"));
    }

    /**
     * Counts the five star images whose drawable was created from ic_star, so any other image
     * counts as empty.
     */
    static int stars(View row) {
        int count = 0;
        for (int id : new int[]{R.id.imgeview_first, R.id.imgeview_second, R.id.imgeview_third, R.id.imgeview_fourth, R.id.imgeview_fifth}) {
            Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
            if (shadowOf(drawable).getCreatedFromResId() == R.mipmap.ic_star) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void dailyLogsScreenShowsJune2019LastFirst() throws Exception {
        server.stop();
        // The file-backed server replaces the shared one, and both the base URL and the
        // connectivity-check port must follow it.
        server = new JobTrackerServer(Paths.get("src/test/resources/june2019.json"), 0);
        MyConstants.BASE_URL = server.baseUrl();
        MyConstants.INTERNET_CHECK_PORT = server.port();
        // The user id is written straight into preferences in place of logging in.
        MySharedPreference.getInstance().saveDate(RuntimeEnvironment.getApplication(), "user_id", "7");
        MonthlyReportActivity activity = Robolectric.setupActivity(MonthlyReportActivity.class);
        // Rows from the file come newest first, with the absent day showing 0.
        assertEquals(Arrays.asList("2019-06-10 | \u20B9400", "2019-06-05 | \u20B90 | Absent", "2019-06-03 | \u20B9500"),
                rowsTopDown(activity.findViewById(R.id.monthlydata_recycler)));
    }
}
