/*
 * Robolectric tests of the customer side of the app. They cover phone-number login in the customer
 * role, the pending and completed job lists reached through the navigation drawer, a job's detail
 * screen with its running timer and Refresh, the list adapters' row binding, empty lists, and
 * logout. customerMain logs in and starts the screen that login leads to, title reads the header
 * those lists write their counts into, and drawer opens the drawer and fires one menu item. The
 * refresh test stops the shared server and must start a new one and repoint MyConstants.BASE_URL
 * before its last call.
 */
package com.calnodex.joblist.securus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnodex.joblist.backend.JobTrackerServer;
import com.calnodex.joblist.securus.activities.CustomerJobsDataActivity;
import com.calnodex.joblist.securus.activities.LoginActivity;
import com.calnodex.joblist.securus.activities.MainActivity;
import com.calnodex.joblist.securus.adapters.CustomerAdapter.CustomerPendingDataAdapter;
import com.calnodex.joblist.securus.commonClasses.MyConstants;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerTest extends AppTest {

    /**
     * The returned screen has only been started; its lists arrive later, so callers still wait on
     * title or on the list before asserting.
     */
    static MainActivity customerMain(String phone, String password) throws Exception {
        return start(logIn(phone, password));
    }

    /**
     * The header TextView is reused as the list title, for example "Pending Jobs (6)", where the
     * number in brackets matches the count of rows.
     */
    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.textView_signUp)).getText().toString();
    }

    /**
     * Clicks the menu icon first so the drawer is open, then runs the item's action straight on
     * the NavigationView's menu by id, with no flags.
     */
    static void drawer(MainActivity main, int item) {
        main.findViewById(R.id.menu_drawable).performClick();
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void logsInByPhoneNumberInCustomerMode() throws Exception {
        Intent next = logIn("9876543210", "cust123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login stores both the role and the user id in shared preferences, and later screens read
        // them from there.
        assertEquals("customer", MySharedPreference.getInstance().getsaveDate(RuntimeEnvironment.getApplication(), "role"));
        assertEquals("21", MySharedPreference.getInstance().getsaveDate(RuntimeEnvironment.getApplication(), "user_id"));
        MainActivity main = start(next);
        // A customer gets no three-button row, and the drawer offers only pending, completed and
        // logout; home and daily log stay hidden.
        assertEquals(View.GONE, main.findViewById(R.id.linearlayout_threebuttons).getVisibility());
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
        assertTrue(menu.findItem(R.id.pending).isVisible() && menu.findItem(R.id.completed).isVisible() && menu.findItem(R.id.logout).isVisible());
        assertFalse(menu.findItem(R.id.home).isVisible() || menu.findItem(R.id.daily_log).isVisible());
    }

    @Test
    public void phoneLoginMistakesAreShown() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText password = login.findViewById(R.id.textview_password);
        ((EditText) login.findViewById(R.id.textview_username)).setText("9876543210");
        login.findViewById(R.id.buttonLogin).performClick();
        // With the phone filled in but no password, the error goes on the password field, not a
        // toast.
        waitFor(() -> password.getError() != null);
        assertEquals("Please enter Password", password.getError().toString());

        password.setText("wrong");
        login.findViewById(R.id.buttonLogin).performClick();
        // A wrong password is reported by a toast carrying the server's reply, and the login
        // screen stays open.
        waitFor(() -> "Customer not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void pendingJobsAreListed() throws Exception {
        MainActivity main = customerMain("9876543210", "cust123");
        waitFor(() -> title(main).equals("Pending Jobs (6)"));
        // The row count must match the 6 given in the title.
        List<String> rows = WorkerTest.rows(main.findViewById(R.id.customerdata_recyclerview));
        assertEquals(6, rows.size());
        // Passing rows.toString() as the message makes a failure print every row; the card joins
        // title with today's date in dd MMM yyyy, status, worker, address and hours.
        assertTrue(rows.toString(), rows.contains("night patrol (" + WorkerTest.today("dd MMM yyyy") + ") | Pending | Ravi Kumar | 12 MG Road, Pune | 8"));

        // Choosing Pending from the drawer again reloads the list and must end with the same
        // title.
        drawer(main, R.id.pending);
        waitFor(() -> title(main).equals("Pending Jobs (6)"));
    }

    @Test
    public void followsAnOngoingJobUntilItEnds() throws Exception {
        MainActivity main = customerMain("9876543210", "cust123");
        waitFor(() -> title(main).startsWith("Pending Jobs"));
        CustomerJobsDataActivity pending = start(WorkerTest.tap(main.findViewById(R.id.customerdata_recyclerview), "night patrol"));
        // The whole content view is flattened to text, so this pins every label and value on a
        // pending job's detail screen at once.
        assertEquals("My Jobs | Night patrol | Pending | Ravi Kumar | 12 MG Road, Pune | 9811111111 | Patrol the east gate and the car park | 8 Job",
                WorkerTest.texts(pending.findViewById(android.R.id.content)));
        Intent intent = WorkerTest.tap(main.findViewById(R.id.customerdata_recyclerview), "warehouse guard");
        // Its timer reposts itself at once, so the controller's visible(), which idles the
        // looper, would never return: the screen is resumed without it.
        CustomerJobsDataActivity job = Robolectric.buildActivity(CustomerJobsDataActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        assertEquals("Warehouse guard", ((TextView) job.findViewById(R.id.textView_jobTitle)).getText().toString());
        assertEquals("Ravi Kumar", ((TextView) job.findViewById(R.id.textView_clientname)).getText().toString());
        assertEquals("9811111111", ((TextView) job.findViewById(R.id.textView_mobileno)).getText().toString());
        assertEquals("Ongoing", ((TextView) job.findViewById(R.id.textView_status)).getText().toString());
        assertEquals("Guard the loading bay", ((TextView) job.findViewById(R.id.textview_description)).getText().toString());
        TextView timer = job.findViewById(R.id.simpleChronometer);
        // Only the hours and minutes are checked, since the seconds keep moving while the timer
        // runs.
        waitFor(() -> timer.getText().toString().startsWith("01:30:"));

        TextView refresh = job.findViewById(R.id.textView_total);
        // On an ongoing job the total field is labelled Refresh and acts as the refresh button.
        assertEquals("Refresh", refresh.getText().toString());
        refresh.performClick();
        waitFor(() -> "Job Ongoing".equals(ShadowToast.getTextOfLatestToast()));
        // While the server still reports the job as ongoing, refresh only shows a toast and the
        // screen stays.
        assertFalse(job.isFinishing());

        // A failed refresh closes its progress dialog and says why.
        server.stop();
        // The toast count is taken before the click so exactly one new toast proves the failure
        // was reported.
        int toasts = ShadowToast.shownToastCount();
        refresh.performClick();
        // Taken straight after the click, the latest dialog is the refresh's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing() && ShadowToast.shownToastCount() == toasts + 1);
        assertFalse(job.isFinishing());
        server = JobTrackerServer.start();
        // Without repointing BASE_URL the next refresh would still go to the stopped server, and
        // server.job(103) now reads the new server's data.
        MyConstants.BASE_URL = server.baseUrl();

        // Once the server says job 103 is completed, the next refresh closes the screen.
        server.job(103).addProperty("status", "Completed");
        refresh.performClick();
        waitFor(job::isFinishing);
    }

    @Test
    public void completedJobsAreListed() throws Exception {
        MainActivity main = customerMain("9876543210", "cust123");
        waitFor(() -> title(main).startsWith("Pending Jobs"));
        // MainActivity loads the pending list twice, from onCreate and onResume, and each answer
        // sets the title: both are in before the drawer is used.
        settle();
        drawer(main, R.id.completed);
        // The drawer switches to the completed list, which sets the same header to its own count.
        waitFor(() -> title(main).equals("Completed Jobs (4)"));
        RecyclerView list = main.findViewById(R.id.customer_complete_recyckler);
        List<String> rows = WorkerTest.rows(list);
        // In each expected row the amount equals the two numbers before it multiplied by the rate:
        // 2 × 120 = 240 and 6 × 150 = 900.
        assertTrue(rows.toString(), rows.contains("Lobby watch (" + WorkerTest.today("dd MMM yyyy")
                + ") | Anil Mehta | 3 | 2 | \u20B9 120 | \u20B9 240 | NA"));
        assertTrue(rows.toString(), rows.contains("Mall patrol (01 " + WorkerTest.today("MMM yyyy")
                + ") | Ravi Kumar | 6 | 6 | \u20B9 150 | \u20B9 900 | Very punctual"));
        int row = rows.indexOf("Mall patrol (01 " + WorkerTest.today("MMM yyyy") + ") | Ravi Kumar | 6 | 6 | \u20B9 150 | \u20B9 900 | Very punctual");
        // The rated row shows its fifth star.
        assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.imgeview_fifth).getVisibility());

        // A row that showed five stars, reused for the unrated job, shows none.
        RecyclerView.Adapter adapter = list.getAdapter();
        // One spare holder is bound to the rated row and then to the unrated one, so leftover
        // stars would show if binding kept earlier visibility.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, list.getChildAdapterPosition(list.getChildAt(row)));
        adapter.bindViewHolder(holder, list.getChildAdapterPosition(list.getChildAt(rows.indexOf("Lobby watch (" + WorkerTest.today("dd MMM yyyy")
                + ") | Anil Mehta | 3 | 2 | \u20B9 120 | \u20B9 240 | NA"))));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgeview_first).getVisibility());
    }

    /**
     * Builds a pending-list row as JSON; with a null status, Gson's addProperty stores a JSON null
     * rather than leaving the key out.
     */
    static JsonObject pendingRow(String status) {
        JsonObject row = new JsonObject();
        row.addProperty("job_title", "night patrol");
        row.addProperty("worker_name", "Ravi Kumar");
        row.addProperty("address", "12 MG Road, Pune");
        row.addProperty("status", status);
        row.addProperty("total_hours", "8");
        row.addProperty("end_date", "2026-12-17");
        return row;
    }

    /**
     * Returns the resource id the status image's background was created from, read through
     * Robolectric's drawable shadow.
     */
    static int icon(RecyclerView.ViewHolder holder) {
        return shadowOf(holder.itemView.findViewById(R.id.imageview_status).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aPendingRowWithoutStatusShowsNAWithThePendingIcon() throws Exception {
        MainActivity main = customerMain("9876543210", "cust123");
        RecyclerView list = main.findViewById(R.id.customerdata_recyclerview);
        // Waiting for the list's adapter means MainActivity is up; the list then only serves as
        // the parent for holders made by a separate adapter.
        waitFor(() -> list.getAdapter() != null);
        CustomerPendingDataAdapter adapter = new CustomerPendingDataAdapter(main, new ArrayList<>(Arrays.asList(pendingRow(null), pendingRow("Ongoing"))));
        CustomerPendingDataAdapter.MyViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(R.mipmap.ic_pending, icon(holder));
        // A row whose status is null shows NA in place of the status.
        assertTrue(WorkerTest.texts(holder.itemView).contains("| NA |"));
        adapter.bindViewHolder(holder, 1);
        assertEquals(R.mipmap.ic_ongoing, icon(holder));
        // Rebinding the same holder to the null-status row must put the pending icon back after
        // the ongoing one.
        adapter.bindViewHolder(holder, 0);
        assertEquals(R.mipmap.ic_pending, icon(holder));
    }

    @Test
    public void aCustomerWithNoJobsSeesTheMessages() throws Exception {
        // This login has no jobs at all, so both lists take their empty-state path.
        MainActivity main = customerMain("9000000001", "arjun123");
        TextView pending = main.findViewById(R.id.textView_nolist);
        waitFor(() -> "No Pending Jobs".equals(pending.getText().toString()));
        drawer(main, R.id.completed);
        // The completed list may not be inflated yet, so its presence is checked before the
        // message, and the message view is looked up again after the switch.
        waitFor(() -> main.findViewById(R.id.customer_complete_recyckler) != null
                && "No Data".equals(((TextView) main.findViewById(R.id.textView_nolist)).getText().toString()));
    }

    @Test
    public void logoutClearsTheRole() throws Exception {
        MainActivity main = customerMain("9876543210", "cust123");
        drawer(main, R.id.logout);
        // Logout asks for confirmation first; the test confirms it through the positive button.
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to Logout from App ?", WorkerTest.message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming clears the stored role, finishes the screen and starts LoginActivity.
        assertNull(MySharedPreference.getInstance().getsaveDate(main, "role"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
