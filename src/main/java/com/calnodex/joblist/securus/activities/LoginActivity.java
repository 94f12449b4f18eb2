/*
 * Handles sign-in. A click on the login button checks connectivity, reads the username and
 * password fields, validates them and sends one of two Retrofit login calls. A username that
 * matches the digit pattern goes to getCustomerLogin, and the reply is read as a raw Gson
 * JsonObject. Any other username must pass email validation and goes to getLoginData, whose reply
 * is parsed into LoginResponse. On a true status the returned values are stored through
 * MySharedPreference, the user is marked logged in, MainActivity is started and this activity
 * finishes.
 */
package com.calnodex.joblist.securus.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.commonClasses.Validations;
import com.calnodex.joblist.securus.databinding.ActivityLoginBinding;
import com.calnodex.joblist.securus.pojo.LoginResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Generated binding for activity_login. It is set in onCreate and read on every click to get
     * the two text fields.
     */
    ActivityLoginBinding activityLoginBinding;
    /**
     * The activity itself, kept for the dialog, preference and intent calls made from inside the
     * callbacks.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_login and returns its binding. This must run before anything reads the
        // fields, including the listener setup below.
        activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        context = this;

        // Only this button is registered, so onClick only ever receives this one id.
        activityLoginBinding.buttonLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.buttonLogin:

                // The lambda receives the connectivity result. When it is false the click does
                // nothing and no message is shown.
                new CommonMethods.InternetCheck(context, isConnected -> {

                    if (isConnected) {


                        String loginEmail = activityLoginBinding.textviewUsername.getText().toString();
                        String loginpassword = activityLoginBinding.textviewPassword.getText().toString();
                        // The star allows zero digits, so an empty trimmed username also matches
                        // and takes the phone branch instead of the email checks. The test uses
                        // the trimmed text, but loginEmail, the value actually sent, keeps any
                        // surrounding spaces. For example, " 5551234 " matches and is sent with
                        // its spaces.
                        String regexStr = "^[0-9]*$";

                        // Digits only: log in as a customer by phone number, otherwise by e-mail
                        if (activityLoginBinding.textviewUsername.getText().toString().trim().matches(regexStr)) {

                            // The error is set when Validations.isNotEmpty returns false. Username is
                            // checked before password, so only one field error shows at a time.
                            if (!Validations.isNotEmpty(loginEmail)) {
                                activityLoginBinding.textviewUsername.setError("Please enter PhoneNumber");
                            } else if (!Validations.isNotEmpty(loginpassword)) {
                                activityLoginBinding.textviewPassword.setError("Please enter Password");
                            } else {


                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("mobile_number", loginEmail);
                                jsonObject.addProperty("password", loginpassword);
                                Log.d("Jsonobjecy", loginEmail);
                                // Shown before the request is enqueued. Each callback below
                                // dismisses it first, so it closes on success, on a rejected
                                // login, on an empty body and on failure alike.
                                CommonDialogs.getInstance().showProgressDialog(context);
                                if (activityLoginBinding.textviewUsername.getText().toString().trim().matches(regexStr)) {


                                    ApiInterface apiService =
                                            ApiClient.getClient().create(ApiInterface.class);

                                    // Sends the phone number and password as the two call
                                    // arguments. The result comes back untyped, so its fields are
                                    // read by key below.
                                    Call<JsonObject> call = apiService.getCustomerLogin(loginEmail, loginpassword);


                                    call.enqueue(new Callback<JsonObject>() {
                                        @Override
                                        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                            CommonDialogs.getInstance().dismissProgressDialog();

                                            JsonObject jsonObject = response.body();
                                            Log.d("Jsonobjecy", String.valueOf(response.body()) + "--");

                                            // A null body, such as from a non-2xx response, leaves
                                            // the user on this screen with a toast.
                                            if (jsonObject != null) {
                                                // The body must carry a boolean status. On true it
                                                // must also hold role and user_id, both read as
                                                // strings, so a numeric id is stored as its digits.
                                                if (jsonObject.get("status").getAsBoolean()) {

                                                    String role = jsonObject.get("role").getAsString();
                                                    Log.d("Role", role + "--");
                                                    // The customer login stores its values with
                                                    // saveDate, while the e-mail login uses
                                                    // saveUserData.
                                                    MySharedPreference.getInstance().saveDate(LoginActivity.this, "role", role);

                                                    String user_id = jsonObject.get("user_id").getAsString();

                                                    MySharedPreference.getInstance().setLoggedIn(context, true);
                                                    MySharedPreference.getInstance().saveDate(LoginActivity.this, "user_id", user_id);

                                                    Intent intent = new Intent(context, MainActivity.class);
                                                    startActivity(intent);
                                                    // Finishing removes the login screen from the back
                                                    // stack, so pressing Back in MainActivity does not
                                                    // return here.
                                                    finish();
                                                } else {
                                                    Toast.makeText(LoginActivity.this, "Customer not Found", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(LoginActivity.this, "No Response from Backend", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                            CommonDialogs.getInstance().dismissProgressDialog();
                                            // Retrofit calls onFailure when no usable response
                                            // arrived, for example on a network error or a
                                            // conversion error. The throwable's message is shown
                                            // as it is.
                                            Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                }

                            }
                        } else {
                            if (!Validations.isNotEmpty(loginEmail)) {
                                // The checks run in order: empty username, then email pattern,
                                // then empty password. Only the first failing rule sets an error,
                                // and no request is sent.
                                activityLoginBinding.textviewUsername.setError("Please enter Email or PhoneNumber");
                            } else if (!Validations.isValidEmail(loginEmail)) {
                                activityLoginBinding.textviewUsername.setError("Please Enter Valid Email Pattern");
                            } else if (!Validations.isNotEmpty(loginpassword)) {
                                activityLoginBinding.textviewPassword.setError("Please enter Password");
                            } else {

                                // Same dialog pattern as the phone branch: shown here and
                                // dismissed at the start of both callbacks.
                                CommonDialogs.getInstance().showProgressDialog(context);
                                ApiInterface apiService =
                                        ApiClient.getClient().create(ApiInterface.class);
                                // The response body is converted directly into LoginResponse, so
                                // its fields are read through getters rather than by key.
                                Call<LoginResponse> call = apiService.getLoginData(loginEmail, loginpassword);

                                call.enqueue(new Callback<LoginResponse>() {
                                    @Override
                                    public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {


                                        CommonDialogs.getInstance().dismissProgressDialog();
                                        LoginResponse loginResponse = response.body();

                                        // With a null body the dialog is already closed and
                                        // nothing else happens. The user stays on this screen with
                                        // no message.
                                        if (loginResponse != null) {


                                            if (loginResponse.isStatus()) {

                                                String name = loginResponse.getName();
                                                String email = loginResponse.getEmail();
                                                // The id is turned into text with String.valueOf so
                                                // it can be stored the same way as the other string
                                                // values.
                                                String user_id = String.valueOf(loginResponse.getUserId());
                                                String date   = loginResponse.getJoiningDate();
                                                MySharedPreference.getInstance().saveUserData(context, "name", name);
                                                MySharedPreference.getInstance().saveUserData(context, "email", email);
                                                MySharedPreference.getInstance().saveUserData(context, "user_id", user_id);
                                                MySharedPreference.getInstance().saveUserData(context, "joining_date", date);



                                                MySharedPreference.getInstance().setLoggedIn(context, true);
                                                Intent intent = new Intent(context, MainActivity.class);
                                                // The joining date goes into both the preferences
                                                // and the intent extra, so MainActivity can read it
                                                // from either place.
                                                intent.putExtra("joining_date",date);
                                                startActivity(intent);
                                                finish();

                                            } else if (!loginResponse.isStatus()) {
                                                // The server's data text is shown in a dialog only
                                                // on API 19 or higher. On older devices a rejected
                                                // login leaves the screen unchanged with no
                                                // feedback.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                                    CommonDialogs.getInstance().showMessageDialog(context, loginResponse.getData());
                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                                        CommonDialogs.getInstance().dismissProgressDialog();
                                        // Same failure handling as the customer call: close the
                                        // dialog, then toast the throwable's message.
                                        Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }


                        }


                    }
                });

                break;
        }

    }
}
