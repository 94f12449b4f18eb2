/*
 * Shows a signed-in customer's completed jobs as a list. onCreateView inflates the data-bound
 * layout and calls setUpViews, which calls getHitCompletedApi only when the connectivity check
 * reports a connection. That method reads the stored user id, shows a progress dialog and queues
 * an asynchronous request. Its callback closes the dialog and then does one of two things: it
 * fills the RecyclerView with one JsonObject per job and writes the count into the host activity's
 * title text, or it shows a message in the no-list text view. The fields hold the binding, adapter
 * and list so that the callback, which runs after onCreateView has returned, can reach them.
 */
package com.calnodex.joblist.securus.fragments.CustomerFragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.MainActivity;
import com.calnodex.joblist.securus.adapters.CustomerAdapter.CustomerCompletedJobsAdapter;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.databinding.CustomerCompletedjobsfragmentBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerCompletedJobsFragment extends Fragment {
    View view;
    /**
     * Set from getActivity in onCreateView; the network callback uses it for the toast and casts
     * it to MainActivity, so it must hold that activity.
     */
    Context context;
    CustomerCompletedjobsfragmentBinding customerCompletedjobsfragmentBinding;
    CustomerCompletedJobsAdapter customerCompletedJobsAdapter;

    /**
     * Rebuilt from scratch on each non-empty response and handed to a new adapter, so rows from an
     * earlier response never remain.
     */
    ArrayList<JsonObject> customerCompletedList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        customerCompletedjobsfragmentBinding=DataBindingUtil.inflate(inflater,R.layout.customer_completedjobsfragment,container,false);
        view=customerCompletedjobsfragmentBinding.getRoot();
// Loading starts on every view creation, so each time the view is rebuilt the list is fetched
// again.
setUpViews();
        return view;
    }

    private void setUpViews() {
        new CommonMethods.InternetCheck(context, internet -> {
            if (internet) {
                getHitCompletedApi();
            }
        });
    }

    private void getHitCompletedApi() {
        // Integer.parseInt throws NumberFormatException if the stored value is not a decimal
        // integer; unlike the pending-jobs screen there is no fallback value here.
        int user_id = Integer.parseInt(MySharedPreference.getInstance().getsaveDate(context, "user_id"));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_id);
        // The dialog shown here is dismissed in both onResponse and onFailure, so every finished
        // call closes it.
        CommonDialogs.getInstance().showProgressDialog(context);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Only the id goes into the call; enqueue runs it in the background and Retrofit delivers
        // the result to the callback on the main thread.
        Call<JsonObject> call = apiInterface.getCustomerCompleted(user_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
                // The dialog closes before the body is checked, so it closes even when body() is
                // null, for example on an error HTTP code, and then nothing else in the view
                // changes.
                CommonDialogs.getInstance().dismissProgressDialog();
                if (jsonObject != null) {
                    // "status" picks the branch: true leads to the "job" array, false to the
                    // server's "message" text.
                    if (jsonObject.get("status").getAsBoolean()) {
                        JsonArray jsonElements = jsonObject.get("job").getAsJsonArray();
                        if (jsonElements.size() != 0) {

                            ((MainActivity) context).textView_signUp.setText("Completed Jobs ("+jsonElements.size()+")");
                            customerCompletedList = new ArrayList<>();
                            for (int i = 0; i < jsonElements.size(); i++) {
                                JsonObject jsonObject1 = jsonElements.get(i).getAsJsonObject();

                                Log.d("data",jsonObject1 + "-----");
                                customerCompletedList.add(jsonObject1);

                            }
                            // A fresh adapter and layout manager are attached on each response,
                            // replacing any earlier ones, and notifyDataSetChanged then redraws
                            // the list.
                            customerCompletedJobsAdapter = new CustomerCompletedJobsAdapter(customerCompletedList,context);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                            customerCompletedjobsfragmentBinding.customerCompleteRecyckler.setLayoutManager(mLayoutManager);
                            customerCompletedjobsfragmentBinding.customerCompleteRecyckler.setAdapter(customerCompletedJobsAdapter);
                            customerCompletedJobsAdapter.notifyDataSetChanged();
                        } else {
                            // A true status with an empty array shows "No Data" instead of the
                            // list, and the title count stays as it was.
                            customerCompletedjobsfragmentBinding.textViewNolist.setVisibility(View.VISIBLE);
                            customerCompletedjobsfragmentBinding.textViewNolist.setText("No Data");

                        }
                    } else {
                        customerCompletedjobsfragmentBinding.textViewNolist.setVisibility(View.VISIBLE);
                        customerCompletedjobsfragmentBinding.textViewNolist.setText(jsonObject.get("message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // On failure the dialog is closed and the error shown as a toast.
                CommonDialogs.getInstance().dismissProgressDialog();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
