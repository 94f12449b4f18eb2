/*
 * Shows the todaysjobs_data layout, whose single button switches between a Start and a Stop state
 * after asking for fine location permission. A click sets the static bool and, if the button
 * already reads "Stop", swaps the frame container to CompletedJobsFragment; the permission request
 * runs in either case. A grant relabels the button "Stop", while a permanent denial sets start and
 * relabels it "Start". So the first click after a grant only relabels, and the next one navigates
 * as well. The context taken in onCreateView is cast to MainActivity, so that activity must host
 * the fragment.
 */
package com.calnodex.joblist.securus.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.MainActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class CompletedJobsDataFragment extends Fragment implements View.OnClickListener {
    Button buttonsave;
    Context context;
    /**
     * Static, so it is shared across all instances; any click sets it true and nothing here sets
     * it back.
     */
    public static Boolean bool;
    /**
     * Becomes true only when the permission is permanently denied.
     */
    boolean start = false;
    FragmentTransaction fragmentTransaction;

    public CompletedJobsDataFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.todaysjobs_data, container, false);
        // Stored for the later MainActivity casts in onClick and requestPermission.
        context = getActivity();
        buttonsave = view.findViewById(R.id.buttonsave);
        buttonsave.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Set before the id check, so it becomes true on any click routed here.
        bool = true;
        switch (v.getId()) {
            case R.id.buttonsave:
                // The button label holds the state; only the permission callbacks below change it.
                if (buttonsave.getText().equals("Stop")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    CompletedJobsFragment completedJobsFragment = new CompletedJobsFragment();
                    // Replaces whatever is in R.id.frame, this fragment included; commit runs
                    // asynchronously, so the code below still runs first.
                    fragmentTransaction.replace(R.id.frame, completedJobsFragment);
                    fragmentTransaction.commit();
                }
                // Runs after the navigation branch as well, so the permission is asked for again
                // on every click.
                requestPermission();
                break;

        }
    }

    private void requestPermission() {
        Dexter.withActivity((MainActivity) context)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Log.d("ahsjkah", response.toString());
                        buttonsave.setText("Stop");
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A denial that is not permanent leaves both the label and start
                        // unchanged.
                        if (response.isPermanentlyDenied()) {
                            start = true;
                            buttonsave.setText("Start");

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system dialog without showing any rationale of
                        // its own.
                        token.continuePermissionRequest();

                    }
                }).check();
    }
}
