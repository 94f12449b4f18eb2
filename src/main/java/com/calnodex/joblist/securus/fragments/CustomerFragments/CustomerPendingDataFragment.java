/*
 * Loads and lists a signed-in customer's pending jobs. onCreateView inflates the bound layout and
 * calls setUpViews. When the connectivity check reports a connection, getCustomerData reads the
 * stored user id, shows a progress dialog and queues the request. The callback closes the dialog;
 * for a true status with a non-empty "job" array it binds one JsonObject per job to the
 * RecyclerView and writes the count into the host MainActivity's title text, while a false status
 * shows the server message instead. The fields keep the binding, adapter and list reachable from
 * that later callback.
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
import com.calnodex.joblist.securus.adapters.CustomerAdapter.CustomerPendingDataAdapter;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.databinding.FragmentCustomerPendingDataBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerPendingDataFragment extends Fragment {
    Context context;
    View view;
    /**
     * Replaced with a new list on each non-empty response, so the adapter never mixes rows from
     * two responses.
     */
    ArrayList<JsonObject> arrayList;
    CustomerPendingDataAdapter customerDataAdapter;
    FragmentCustomerPendingDataBinding fragmentCustomerDataBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        fragmentCustomerDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_customer_pending_data, container, false);
        view = fragmentCustomerDataBinding.getRoot();
        setUpViews();

        return view;
    }

    private void setUpViews() {
        new CommonMethods.InternetCheck(context, internet -> {
            if (internet) {
                getCustomerData();
            }
        });
    }
    private void getCustomerData() {
        // Starts at 0 so that, when the stored value cannot be parsed, the catch leaves it at 0
        // and the request below still goes out with that id.
        int user_id = 0;
        try {
            user_id = Integer.parseInt(MySharedPreference.getInstance().getsaveDate(context, "user_id"));
        } catch (Exception e) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", user_id);
        // Every path through the callback, success or failure, dismisses this dialog first.
        CommonDialogs.getInstance().showProgressDialog(context);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Only user_id is passed to the call; it runs asynchronously and the callback below
        // receives the result.
        Call<JsonObject> call = apiService.getCustomerPending(user_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The dialog closes before the body is read, so a response with no body, for
                // example on an error HTTP code, only closes the dialog.
                CommonDialogs.getInstance().dismissProgressDialog();

                JsonObject jsonObject1 = response.body();
                if (jsonObject1 != null) {
                    if (jsonObject1.get("status").getAsBoolean()) {
                        JsonArray jsonElements = jsonObject1.get("job").getAsJsonArray();
                        // A true status with an empty array falls through without touching the
                        // list, the title or the no-list text.
                        if (jsonElements.size() != 0) {
                            ((MainActivity) context).textView_signUp.setText("Pending Jobs (" + jsonElements.size() + ")");
                            arrayList = new ArrayList<>();
                            for (int i = 0; i < jsonElements.size(); i++) {
                                JsonObject jsonObject = jsonElements.get(i).getAsJsonObject();
                                Log.d("data", jsonObject + "-----");
                                arrayList.add(jsonObject);
                            }
                            // The arguments here are context then list, the reverse of the order
                            // the completed-jobs adapter's constructor takes.
                            customerDataAdapter = new CustomerPendingDataAdapter(context, arrayList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                            fragmentCustomerDataBinding.customerdataRecyclerview.setLayoutManager(mLayoutManager);
                            fragmentCustomerDataBinding.customerdataRecyclerview.setAdapter(customerDataAdapter);
                            customerDataAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // With a false status, the server's "message" string is shown in place of
                        // the list.
                        fragmentCustomerDataBinding.textViewNolist.setVisibility(View.VISIBLE);
                        fragmentCustomerDataBinding.textViewNolist.setText(jsonObject1.get("message").getAsString());
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Only the dialog is closed and no message is shown, so the view stays as it was
                // before the request.
                CommonDialogs.getInstance().dismissProgressDialog();
            }
        });
    }
}
