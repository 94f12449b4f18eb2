/*
 * Shows a user's earnings for one month: the total earned and a list of detail entries fetched
 * from the monthly report API. When the view is created, the report for the current month loads,
 * and the shared filter button in MainActivity opens a dialog with year and month spinners bounded
 * by the stored joining date. The spinner listeners write the chosen year and one-based month into
 * the fields Yeartext and monthtext. getApi sends whatever those fields hold, falling back to the
 * current month while either is still 0. Each response rebuilds the list and its adapter from
 * scratch.
 */
package com.calnodex.joblist.securus.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.MainActivity;
import com.calnodex.joblist.securus.adapters.MonthlyLogsAdapter;
import com.calnodex.joblist.securus.apiModel.ApiClient;
import com.calnodex.joblist.securus.apiModel.ApiInterface;
import com.calnodex.joblist.securus.commonClasses.CommonDialogs;
import com.calnodex.joblist.securus.commonClasses.CommonMethods;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthlyReportFragment extends Fragment {

    Spinner spinnerofYear, spinnerofMonth;

    /**
     * currentMonth and currentYear hold the month name and four-digit year of date, which the
     * dialog selects first; joiningMonthPref is the raw joining date from preferences, read in
     * dd-MM-yyyy form.
     */
    String currentMonth, currentYear, joiningMonthPref;

    TextView yearEditView, monthEditText, txtTotalEarnings;

    MonthlyLogsAdapter monthlyLogsAdapter;

    /**
     * Detail objects of the last response, replaced with a new list on every response, so a failed
     * or unsuccessful reply leaves an empty list.
     */
    ArrayList<JsonObject> headerList;

    RecyclerView monthlydata_recycler;

    String monthname;

    Context context;

    /**
     * Zero-based month of date, used only to derive the default monthtext.
     */
    private int mMonth;

    /**
     * Set once in onCreateView, so the dialog's first selection and the default request use this
     * moment, not the time the dialog opens.
     */
    Date date;

    /**
     * Year sent to the API; 0 means none chosen yet, and getApi then fills it from date. It keeps
     * its value between dialog openings, also after Cancel.
     */
    private int Yeartext = 0;

    /**
     * One-based month sent to the API, 1 for January; 0 means the same as for Yeartext.
     */
    private int monthtext = 0;

    Button submitButton, cancelChangesButton;

    Dialog dialog;

    /**
     * Zero-based joining month and the joining year, parsed each time the dialog opens; they keep
     * their previous values, 0 at first, when the stored date is absent or does not parse.
     */
    int JoiningMonth, JoiningYear;

    public MonthlyReportFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_data, container, false);

        context = getActivity();

        monthlydata_recycler = view.findViewById(R.id.monthlydata_recycler);

        txtTotalEarnings = view.findViewById(R.id.txtTotalEarnings);

        date = new Date();

        // Loads the current month's report and arms the filter button; it runs once per created
        // view, so each new view replaces the button's listener.
        getData();

        return view;
    }

    private void getData() {

        // The request only starts when the check reports a connection; offline, the list stays
        // empty.
        new CommonMethods.InternetCheck(context, internet -> {
            if (internet) {

                getApi();

            }
        });

        //popup menu dialog for year and month
        MainActivity.filter.setOnClickListener(new View.OnClickListener() {
            // Builds a fresh dialog on every tap; the month and year lists, their adapters and the
            // listeners belong to that dialog, while the chosen values land in the fragment's
            // fields.
            @Override
            public void onClick(View v) {

                //get joining date from SP
                joiningMonthPref = MySharedPreference.getInstance().getUserData(context, "joining_date");
                if (joiningMonthPref != null) {
                    try {
                        Date date1;
                        //convert in to date formate
                        date1 = new SimpleDateFormat("dd-MM-yyyy").parse(joiningMonthPref);
                        //get joining month and year
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date1);

                        JoiningMonth = cal.get(Calendar.MONTH);
                        JoiningYear = cal.get(Calendar.YEAR);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Final so the spinner listeners can read it; the month adapter holds this same
                // list, and the year listener rewrites it in place.
                final ArrayList<String> months = new ArrayList<>();

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_show_filter);
                // The transparent window background is set only on KitKat and later.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                spinnerofYear = dialog.findViewById(R.id.spinnerofAge);
                spinnerofMonth = dialog.findViewById(R.id.spinnerofGender);

                yearEditView = dialog.findViewById(R.id.ageEditText);
                monthEditText = dialog.findViewById(R.id.genderEditView);

                submitButton = dialog.findViewById(R.id.saveChangesButton);
                cancelChangesButton = dialog.findViewById(R.id.cancelChangesButton);

                String[] monthName = {"January", "February",
                        "March", "April", "May", "June", "July",
                        "August", "September", "October", "November",
                        "December"};

                // Month names of the current year, which is selected first: from the joining month
                // if the user joined this year, else from January.
                for (int i = JoiningYear < Calendar.getInstance().get(Calendar.YEAR) ? 0 : JoiningMonth; i <= Calendar.getInstance().get(Calendar.MONTH); i++) {
                    monthname = monthName[i];
                    months.add(monthname);
                }

                //get joining year to current year
                List<String> yearCount = new ArrayList<>();
                // One string per year from the joining year up to the current year; joining two
                // years back gives three entries, the last matching currentYear for the first
                // selection.
                for (int i = JoiningYear; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
                    yearCount.add("" + i);
                }

                final ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(context,
                        R.layout.spinner_item, months);

                monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinnerofMonth.setAdapter(monthAdapter);

                final ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(context,
                        R.layout.spinner_item, yearCount);

                yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinnerofYear.setAdapter(yearAdapter);

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.ENGLISH);

                // The full English month name, as in monthName, so indexOf below finds it when the
                // month is in the list.
                currentMonth = sdf.format(date);

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");

                currentYear = sdf2.format(date);

                monthEditText.setText(currentMonth);

                yearEditView.setText(currentYear);

                // Select current month in spinner.
                spinnerofMonth.setSelection(months.indexOf(currentMonth));

                // Selecting the year makes its listener run when the spinner lays out, and that
                // listener sets Yeartext; for the current year the month list comes out unchanged,
                // so the month picked above is kept.
                spinnerofYear.setSelection(yearCount.indexOf(currentYear));

                spinnerofMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Runs for the first selection too, so monthtext follows the shown month
                        // before the user touches the spinner.
                        monthEditText.setText(months.get(position));

                        String monthnamefor = monthEditText.getText().toString();

                        try {
                            Date date;
                            // Parsing with "MMM" also accepts full names like "March", in English
                            // whatever the device's locale. The zero-based month plus 1 gives the
                            // API's month, March -> 3. The parsed year is ignored.
                            date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(monthnamefor);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);

                            int monthbefor = cal.get(Calendar.MONTH);

                            monthtext = (monthbefor + 1);

                        } catch (Exception e) {
                            // A name that does not parse leaves monthtext at its previous value.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        monthEditText.setText(currentMonth);
                    }
                });

                spinnerofYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        yearEditView.setText(yearCount.get(position));

                        // The text was just set from yearCount, so it parses to the chosen year.
                        Yeartext = Integer.parseInt(yearEditView.getText().toString());

                        // Copy of the list as shown, compared below so the adapter is reset only
                        // when the offered months really change.
                        ArrayList<String> shown = new ArrayList<>(months);
                        if (Yeartext != JoiningYear) {
                            // For any year after the joining year, January through December is
                            // offered, or through the current month index for the current year.
                            // The list is changed in place, and the month adapter was built on
                            // this same list.
                            if (JoiningYear < Yeartext) {
                                months.clear();

                                // Upper bound is 11 for a past year, else today's zero-based
                                // month; with current month index 5 the loop adds January to June.
                                for (int m = 0; m <= (Yeartext < Calendar.getInstance().get(Calendar.YEAR) ? 11 : Calendar.getInstance().get(Calendar.MONTH)); m++) {
                                    monthname = monthName[m];
                                    months.add(monthname);
                                }
                            }
                        } else {
                            // The joining year offers the joining month onward.
                            months.clear();

                            // With joining month index 2 and a past joining year this adds March
                            // to December; when the joining year is the current year it stops at
                            // the current month.
                            for (int m = JoiningMonth; m <= (Yeartext < Calendar.getInstance().get(Calendar.YEAR) ? 11 : Calendar.getInstance().get(Calendar.MONTH)); m++) {
                                monthname = monthName[m];
                                months.add(monthname);
                            }
                        }
                        // A changed list is set again, which selects its first month and so
                        // updates the month shown and sent.
                        if (!months.equals(shown)) {
                            // Skipping this when the list is unchanged keeps the user's month
                            // choice, as when the dialog opens on the current year.
                            spinnerofMonth.setAdapter(monthAdapter);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Tapping either text view opens the matching spinner's drop-down, so the text
                // views act as the visible fields.
                yearEditView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinnerofYear.performClick();
                    }
                });

                monthEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinnerofMonth.performClick();
                    }
                });

                //Click on submit button
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // getApi reads Yeartext and monthtext as the spinners last set them.
                        dialog.dismiss();

                        new CommonMethods.InternetCheck(context, aBoolean -> {
                            if (aBoolean) {
                                getApi();
                            }
                        });
                    }
                });
                //Click on cancel button
                cancelChangesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No request is sent, but a spinner change already stored in Yeartext and
                        // monthtext stays for the next request.
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Shows the progress dialog, sends uid, year and month to getMonthlyReport and fills the list
     * when the reply arrives; both callbacks dismiss the progress dialog.
     */
    private void getApi() {

        //show progress dialog
        CommonDialogs.getInstance().showProgressDialog(context);

        //get user id from shared preference
        int user_id = Integer.parseInt(MySharedPreference.getInstance().getUserData(context, "user_id"));

        // On the first call from onCreateView both fields are 0, so the month of date is used: a
        // date in June gives mMonth 5 and monthtext 6.
        if (Yeartext == 0 || monthtext == 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            mMonth = cal.get(Calendar.MONTH);
            Yeartext = cal.get(Calendar.YEAR);
            monthtext = mMonth + 1;
        }

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("uid", user_id);
        jsonObject.addProperty("year", Yeartext);
        jsonObject.addProperty("month", monthtext);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiInterface.getMonthlyReport(user_id, Yeartext, monthtext);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                CommonDialogs.getInstance().dismissProgressDialog();

                JsonObject jsonObject = response.body();

                Log.d("monthlylogs", jsonObject + "------");

                headerList = new ArrayList<>();

                if (jsonObject != null) {

                    // success is compared as text, so a JSON true and the string "true" both pass.
                    if (jsonObject.get("success").getAsString().equals("true")) {

                        JsonObject jsonObject1 = jsonObject.getAsJsonObject("data");

                        String total_earning = jsonObject1.get("total_earning").getAsString();

                        // The filter button becomes visible only after a successful reply.
                        MainActivity.filter.setVisibility(View.VISIBLE);

                        txtTotalEarnings.setText("Total Earning: \u20B9" + total_earning);

                        JsonArray date = jsonObject1.getAsJsonArray("detail");

                        // Each element of detail must be a JSON object; it is stored as is for the
                        // adapter.
                        for (int i = 0; i < date.size(); i++) {

                            JsonObject jsonObject2 = date.get(i).getAsJsonObject();

                            headerList.add(jsonObject2);
                        }

                    }

                }

                // A new adapter per response, built on the list made above; without success that
                // list is empty, so earlier rows disappear while the total text keeps its old
                // value.
                monthlyLogsAdapter = new MonthlyLogsAdapter(headerList, context);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);

                // Reverse layout puts the first detail entry at the bottom and the last one at the
                // top.
                layoutManager.setReverseLayout(true);
                layoutManager.setStackFromEnd(true);

                monthlydata_recycler.setLayoutManager(layoutManager);

                monthlydata_recycler.setAdapter(monthlyLogsAdapter);

                monthlyLogsAdapter.notifyDataSetChanged();
            }


            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // On a network failure the previous list stays on screen and only a log line is
                // written.
                CommonDialogs.getInstance().dismissProgressDialog();
                Log.d("monthlylogs", t.getMessage() + "------");
            }
        });

    }

}
