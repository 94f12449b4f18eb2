/*
 * Hosts the main job screen and chooses its mode from the role saved in shared preferences. A
 * customer gets pending and completed job lists through the drawer, while a user with no saved
 * role gets a Today/Upcoming/Completed tab bar and location reporting. onCreate must read the role
 * before building the toolbar, because both the title and the drawer actions branch on the role
 * field. Location fixes come from LocationManager providers on API 16 and below, or from the fused
 * provider after a fine-location grant, and each fix goes through onLocationChanged into
 * hitLocationApi, which posts the coordinates with the saved user id.
 */
package com.calnodex.joblist.securus.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.databinding.ActivityMainBinding;
import com.calnodex.joblist.securus.fragments.CompletedJobsFragment;
import com.calnodex.joblist.securus.fragments.CustomerFragments.CustomerCompletedJobsFragment;
import com.calnodex.joblist.securus.fragments.CustomerFragments.CustomerPendingDataFragment;
import com.calnodex.joblist.securus.fragments.MonthlyReportFragment;
import com.calnodex.joblist.securus.fragments.TodayJobsListFragment;
import com.calnodex.joblist.securus.fragments.UpcomingJobListFragmnets;
import com.calnodex.joblist.securus.pojo.UserLocation.UserLocation;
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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements LocationListener so this same instance can be registered with LocationManager. Its
 * onLocationChanged is also reused by the fused provider callback and for cached fixes.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, LocationListener {
    /**
     * Static so code outside this instance can reach the total label and the filter icon. Both are
     * assigned in setToolbar, so they point at the views of the most recently created
     * MainActivity.
     */
    public static TextView textView_total;
    public static ImageView filter;
    /**
     * Saved role, read in setChooseData and again on every onResume. Null, empty or the literal
     * text null all count as no role, which selects the worker layout.
     */
    String role;
    public TextView textView_signUp;
    FragmentTransaction fragmentTransaction;
    ImageView menu_drawable;
    ActivityMainBinding activityMainBinding;
    Context context;
    String user_id;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    double latitude, longitude;
    /**
     * Milliseconds between updates for both location paths: 900000 / 1000 / 60 gives 15 minutes.
     * LocationManager also takes it as its minimum time, paired with a 500 metre minimum distance.
     */
    private long UPDATE_INTERVAL = 900000;
    /**
     * The fused provider will not deliver faster than this, and it equals UPDATE_INTERVAL, so a
     * fused fix comes at most every 15 minutes.
     */
    private long FASTEST_INTERVAL = 900000;
    /**
     * Set in locationManager from the network provider state; it only decides whether network
     * updates are requested.
     */
    boolean isNetworkEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives access to the drawer, navigation view, tab buttons and frame; the
        // toolbar views are looked up separately in setToolbar.
        activityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        context = this;

        // setChooseData runs first so the role field is filled when setToolbar picks the title.
        // setNavigationDrawer comes after setToolbar because its handler writes to
        // textView_signUp, which setToolbar assigns.
        setChooseData();
        setToolbar();
        setNavigationDrawer();


    }

    /**
     * Sets drawer item visibility and the first fragment by role. A customer gets logout, pending
     * and completed, a hidden tab bar and the pending list. With no role, the user gets logout,
     * daily log and home, wired tabs, the Today list and location tracking. A saved role other
     * than customer matches neither branch, so the menu and frame keep their layout state.
     */
    private void setChooseData() {
        role = MySharedPreference.getInstance().getsaveDate(context, "role");
        if ((role != null) && !role.isEmpty() && !role.equals("null")) {
            if (role.equalsIgnoreCase("customer")) {
                activityMainBinding.navigation.getMenu().findItem(R.id.logout).setVisible(true);
                activityMainBinding.navigation.getMenu().findItem(R.id.daily_log).setVisible(false);
                activityMainBinding.navigation.getMenu().findItem(R.id.home).setVisible(false);
                activityMainBinding.navigation.getMenu().findItem(R.id.pending).setVisible(true);
                activityMainBinding.navigation.getMenu().findItem(R.id.completed).setVisible(true);
                activityMainBinding.linearlayoutThreebuttons.setVisibility(View.GONE);
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                CustomerPendingDataFragment customerDataFragment = new CustomerPendingDataFragment();
                fragmentTransaction.replace(R.id.frame, customerDataFragment);
                fragmentTransaction.commit();

            }
        } else {
            activityMainBinding.linearlayoutThreebuttons.setVisibility(View.VISIBLE);
            activityMainBinding.navigation.getMenu().findItem(R.id.logout).setVisible(true);
            activityMainBinding.navigation.getMenu().findItem(R.id.daily_log).setVisible(true);
            activityMainBinding.navigation.getMenu().findItem(R.id.home).setVisible(true);
            activityMainBinding.navigation.getMenu().findItem(R.id.pending).setVisible(false);
            activityMainBinding.navigation.getMenu().findItem(R.id.completed).setVisible(false);

            // Devices at API 16 or lower use the LocationManager providers directly. Newer ones go
            // through the Dexter permission request, which leads to the fused provider on grant.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                Toast.makeText(context, "16", Toast.LENGTH_SHORT).show();
                locationManager();

            } else {
                setLocationPermission();

            }
            activityMainBinding.buttonToday.setOnClickListener(this);
            activityMainBinding.buttonCompleted.setOnClickListener(this);
            activityMainBinding.buttonUpcoming.setOnClickListener(this);

            // Only the Today background is set here; the other two tabs keep their layout
            // backgrounds until a tab method resets all three.
            activityMainBinding.buttonToday.setBackground(getResources().getDrawable(R.drawable.tab_background));
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            TodayJobsListFragment todayJobsListFragment = new TodayJobsListFragment();
            fragmentTransaction.replace(R.id.frame, todayJobsListFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Installs the drawer handler. It is called again on each menu icon tap, and each call
     * replaces the previous listener. The handler reads the role field at tap time, so a role
     * refreshed in onResume takes effect. Items that swap in a fragment return true, while home
     * and logout fall through to return false.
     */
    private void setNavigationDrawer() {
        activityMainBinding.navigation.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        Fragment frag;
                        int itemId = item.getItemId();
                        if ((role != null) && !role.isEmpty() && !role.equals("null")) {
                            if (role.equalsIgnoreCase("customer")) {
                                if (itemId == R.id.completed) {
                                    textView_signUp.setText("Completed Jobs");
                                    activityMainBinding.linearlayoutThreebuttons.setVisibility(View.GONE);
                                    frag = new CustomerCompletedJobsFragment();
                                    if (frag != null) {
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.frame, frag);
                                        transaction.commit();
                                        activityMainBinding.drawerLayout.closeDrawers();
                                        return true;
                                    }
                                } else if (itemId == R.id.pending) {
                                    textView_signUp.setText("Pending Jobs");
                                    activityMainBinding.linearlayoutThreebuttons.setVisibility(View.GONE);
                                    frag = new CustomerPendingDataFragment();
                                    if (frag != null) {
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.frame, frag);
                                        transaction.commit();
                                        activityMainBinding.drawerLayout.closeDrawers();
                                        return true;
                                    }
                                } else if (itemId == R.id.logout) {
                                    // Customer logout confirms with the yes listener, which also
                                    // clears saved preference data before opening the login
                                    // screen.
                                    activityMainBinding.drawerLayout.closeDrawers();
                                    CommonDialogs.getInstance().showMessage2ButtonsDialog(context,
                                            "Do you really want to Logout from App ?"
                                            , no, yes);

                                }
                            }
                        } else {

                            // Worker items: the daily log shows the monthly report and hides the
                            // tab bar, which only the home item shows again.
                            if (itemId == R.id.daily_log) {
                                textView_signUp.setText("My Logs");
                                activityMainBinding.linearlayoutThreebuttons.setVisibility(View.GONE);
                                frag = new MonthlyReportFragment();
                                if (frag != null) {
                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.frame, frag);
                                    transaction.commit();
                                    activityMainBinding.drawerLayout.closeDrawers();
                                    return true;
                                }
                            } else if (itemId == R.id.home) {
                                // Home restores the worker layout by hand. It hides the total and
                                // filter views, highlights Today, resets the other two tabs,
                                // commits a fresh Today fragment and makes the tab bar visible
                                // again.
                                textView_signUp.setText("Home");
                                textView_total.setVisibility(View.GONE);
                                filter.setVisibility(View.GONE);
                                activityMainBinding.buttonToday.setBackground(getResources().getDrawable(R.drawable.tab_background));
                                activityMainBinding.buttonUpcoming.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
                                activityMainBinding.buttonCompleted.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
                                activityMainBinding.buttonUpcoming.setTextColor(getResources().getColor(R.color.colorLine));
                                activityMainBinding.buttonCompleted.setTextColor(getResources().getColor(R.color.colorLine));
                                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                TodayJobsListFragment todayJobsListFragment = new TodayJobsListFragment();
                                fragmentTransaction.replace(R.id.frame, todayJobsListFragment);
                                fragmentTransaction.commit();
                                activityMainBinding.linearlayoutThreebuttons.setVisibility(View.VISIBLE);
                                activityMainBinding.drawerLayout.closeDrawers();
                            } else if (itemId == R.id.logout) {
                                activityMainBinding.drawerLayout.closeDrawers();
                                // start_id and job_id are saved user data that together mark a job
                                // in progress.
                                String startid = MySharedPreference.getInstance().getUserData(context, "start_id");
                                String job_id = MySharedPreference.getInstance().getUserData(context, "job_id");
                                Log.d("StartID", startid + "---");
                                Log.d("jobid", job_id + "---");

                                // Logout is allowed when either id is missing, and only when both
                                // are present is the user told to end the job first. For example,
                                // start_id set and job_id null still opens the confirm dialog.
                                if (startid == null) {
                                    CommonDialogs.getInstance().showMessage2ButtonsDialog(context,
                                            "Do you really want to Logout from App ?"
                                            , no, yesWorker);
                                } else if (job_id == null) {
                                    CommonDialogs.getInstance().showMessage2ButtonsDialog(context,
                                            "Do you really want to Logout from App ?"
                                            , no, yesWorker);
                                } else {
                                    CommonDialogs.getInstance().showMessageDialog(context, "You have already started a Job. Please End the job first then you can Logout");
                                }
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Legacy path. It needs fine or coarse location permission and a LocationManager, and
     * otherwise nothing is registered. Each enabled provider is registered separately with this
     * activity as the listener, so with both network and GPS on, fixes arrive from both and each
     * one is posted.
     */
    @SuppressLint("MissingPermission")
    private void locationManager() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && lm != null) {
            isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isNetworkEnabled) {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, UPDATE_INTERVAL, 500, this);
                // The cached fix, if there is one, is reported straight away instead of waiting
                // for the first update.
                Location position = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (position != null) {
                    onLocationChanged(position);
                }
            }
            // GPS is checked independently of the network result. When GPS is off the settings
            // dialog appears, even if network updates were just registered.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(this, "GPS is Enabled in your devide", Toast.LENGTH_SHORT).show();
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL, 500, this);
                Location position = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (position != null) {
                    onLocationChanged(position);
                }
            } else {
                showGPSDisabledAlertToUser();
            }
        }
    }

    /**
     * setCancelable(false) means back or an outside tap does not close the dialog; only its two
     * buttons do. The positive button opens the system location source settings screen.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Requests only ACCESS_FINE_LOCATION through Dexter. A grant leads to getLastLocation, while a
     * denial, permanent or not, does nothing, so no location is sent.
     */
    private void setLocationPermission() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        getLastLocation();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of permission
                        if (response.isPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request straight away without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Shared negative action for both logout confirmations; it only dismisses the dialog.
     */
    View.OnClickListener no = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonDialogs.getInstance().dismissDialog();
        }
    };

    /**
     * Customer logout dismisses the dialog and logs out through CommonMethods. It then clears
     * saved preference data, opens the login screen and finishes so that back does not return
     * here.
     */
    View.OnClickListener yes = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonDialogs.getInstance().dismissDialog();
            CommonMethods.getInstance().logOutFromApp(context);
            MySharedPreference.getInstance().clearSaveDate(MainActivity.this);
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };
    /**
     * Worker logout works the same as yes, except that saved preference data is not cleared here.
     */
    View.OnClickListener yesWorker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonDialogs.getInstance().dismissDialog();
            CommonMethods.getInstance().logOutFromApp(context);
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Binds the toolbar views and disables the action bar's home button and title, so the custom
     * title view and menu icon take their place. It depends on role already being set by
     * setChooseData.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        textView_signUp = findViewById(R.id.textView_signUp);
        textView_total = findViewById(R.id.textView_total);
        menu_drawable = findViewById(R.id.menu_drawable);
        filter = findViewById(R.id.filter);
        menu_drawable.setVisibility(View.VISIBLE);
        textView_total.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);
        // Same role test as setChooseData. A non-customer saved role leaves the title as the
        // layout set it.
        if ((role != null) && !role.isEmpty() && !role.equals("null")) {
            if (role.equalsIgnoreCase("customer")) {
                textView_signUp.setText("My Jobs");
            }
        } else {
            textView_signUp.setText("Home");
        }
        textView_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        menu_drawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the lock mode to unlocked lets the drawer also be opened and closed by
                // gesture. The handler is then reinstalled.
                activityMainBinding.drawerLayout.openDrawer(Gravity.LEFT); //open DrawerLayout
                activityMainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED); //allow opening
                setNavigationDrawer();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the action bar up button; it goes back and then finishes this
            // activity.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. For a customer it replaces the frame with a new
        // pending fragment each time, including the first resume right after onCreate, so the list
        // is rebuilt after coming back from another screen.
        super.onResume();
        String job_id = MySharedPreference.getInstance().getUserData(context, "job_id");
        role = MySharedPreference.getInstance().getsaveDate(context, "role");
        if ((role != null) && !role.isEmpty() && !role.equals("null")) {
            if (role.equalsIgnoreCase("customer")) {
                activityMainBinding.linearlayoutThreebuttons.setVisibility(View.GONE);
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                CustomerPendingDataFragment customerDataFragment = new CustomerPendingDataFragment();
                fragmentTransaction.replace(R.id.frame, customerDataFragment);
                fragmentTransaction.commit();
            }
        }
        // JobsDataActivity.fragmentstatus is a static flag. When it is set, the Completed tab is
        // shown and the flag is cleared, so the switch happens once for each time it is set.
        if (JobsDataActivity.fragmentstatus) {
            getButtonCompleted();
            JobsDataActivity.fragmentstatus = false;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the three tab buttons are registered with this listener, in the no-role branch of
        // setChooseData.
        if (v.getId() == R.id.button_today) {
            getButtonToday();

        } else if (v.getId() == R.id.button_completed) {
            getButtonCompleted();

        } else if (v.getId() == R.id.button_upcoming) {
            getButtonUpcoming();
        }
    }

    /**
     * Each tab method highlights its own button with tab_background and gives the other two
     * tab_backgriund_none and the colorLine text color. It then commits a new fragment instance
     * into R.id.frame. The selected button's text color is left as it is.
     */
    private void getButtonUpcoming() {
        activityMainBinding.buttonToday.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
        activityMainBinding.buttonUpcoming.setBackground(getResources().getDrawable(R.drawable.tab_background));
        activityMainBinding.buttonCompleted.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
        activityMainBinding.buttonCompleted.setTextColor(getResources().getColor(R.color.colorLine));
        activityMainBinding.buttonToday.setTextColor(getResources().getColor(R.color.colorLine));
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        UpcomingJobListFragmnets upcomingJobListFragmnets = new UpcomingJobListFragmnets();
        fragmentTransaction.replace(R.id.frame, upcomingJobListFragmnets);
        fragmentTransaction.commit();
    }

    private void getButtonCompleted() {
        activityMainBinding.buttonToday.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
        activityMainBinding.buttonUpcoming.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
        activityMainBinding.buttonCompleted.setBackground(getResources().getDrawable(R.drawable.tab_background));
        activityMainBinding.buttonToday.setTextColor(getResources().getColor(R.color.colorLine));
        activityMainBinding.buttonUpcoming.setTextColor(getResources().getColor(R.color.colorLine));
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CompletedJobsFragment completedJobsFragment = new CompletedJobsFragment();
        fragmentTransaction.replace(R.id.frame, completedJobsFragment);
        fragmentTransaction.commit();
    }

    private void getButtonToday() {
        activityMainBinding.buttonToday.setBackground(getResources().getDrawable(R.drawable.tab_background));
        activityMainBinding.buttonUpcoming.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
        activityMainBinding.buttonCompleted.setBackground(getResources().getDrawable(R.drawable.tab_backgriund_none));
        activityMainBinding.buttonUpcoming.setTextColor(getResources().getColor(R.color.colorLine));
        activityMainBinding.buttonCompleted.setTextColor(getResources().getColor(R.color.colorLine));
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        TodayJobsListFragment todayJobsListFragment = new TodayJobsListFragment();
        fragmentTransaction.replace(R.id.frame, todayJobsListFragment);
        fragmentTransaction.commit();
    }

    /**
     * Fused path entry, reached after the permission grant. Only a non-null cached fix posts a
     * location and starts periodic updates; when getLastLocation yields null, no updates are
     * requested from here.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation() {
        // Get last known recent location using the fused location provider
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The listeners are added without an executor, so the success and failure callbacks
            // run on the main thread and can set the fields and show toasts.
            locationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // GPS location can be null if GPS is switched off
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.d("location,", latitude + "--");
                                hitLocationApi();
                                startLocationupdates();

                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(context, "Error trying to get last GPS location", Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationupdates() {
        // High accuracy with both intervals at 900000 ms, so fused updates arrive about every 15
        // minutes.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        //noinspection MissingPermission
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Kept in a field so onDestroy can remove exactly this registration. For each batch it
            // passes the latest location to onLocationChanged, sharing the LocationManager path's
            // handling.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            };
            // Looper.myLooper() is the calling thread's looper. Called from the success listener,
            // that is the main thread, so results are delivered there.
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }
    }

    /**
     * Common sink for all fixes: cached LocationManager fixes, provider updates and fused
     * callbacks. It toasts the coordinates, overwrites latitude and longitude and posts them at
     * once, so every delivered fix makes one network call.
     */
    public void onLocationChanged(Location location) {
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        hitLocationApi();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Location updates from either path end with this screen, so none are posted after logout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fused callback exists only if startLocationupdates ran, hence the null check. The
        // LocationManager removal runs even when that path never registered.
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(mLocationCallback);
        }
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    /**
     * Reads user_id from saved data on each call, so the current value is sent. getUserLocation
     * takes latitude, longitude and user_id as separate arguments and is enqueued asynchronously.
     * Retrofit delivers its callbacks on the Android main thread, where the toasts must run.
     */
    private void hitLocationApi() {
        user_id = MySharedPreference.getInstance().getUserData(context, "user_id");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("user_id", user_id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<UserLocation> userLocationCall = apiInterface.getUserLocation(latitude, longitude, user_id);
        userLocationCall.enqueue(new retrofit2.Callback<UserLocation>() {
            @Override
            public void onResponse(@NonNull Call<UserLocation> call, @NonNull Response<UserLocation> response) {

                UserLocation userLocation = response.body();
                // A missing body, for example on an HTTP error status, or a false status shows
                // nothing. Only a successful status shows the formatted address returned by the
                // server.
                if (userLocation != null && userLocation.isStatus()) {
                    Toast.makeText(context, userLocation.getData().getFormattedAddress(), Toast.LENGTH_SHORT).show();
                }
            }

            // Reached on network or conversion failures, not on HTTP error codes, which arrive in
            // onResponse.
            @Override
            public void onFailure(@NonNull Call<UserLocation> call, @NonNull Throwable t) {
                Toast.makeText(context, "No Location Fetch", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
