/*
 * Shows a list of completed jobs, one card per JSON object, with the worker, hours, rate, total
 * amount, a dated job title, comments and a star rating. RecyclerView calls onCreateViewHolder to
 * inflate a row, and MyViewHolder looks up its child views once. onBindViewHolder then fills those
 * views by key from the JsonObject at the given position. getItemCount reads the caller's list, so
 * the rows shown follow that list's current contents.
 */
package com.calnodex.joblist.securus.adapters.CustomerAdapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomerCompletedJobsAdapter extends RecyclerView.Adapter<CustomerCompletedJobsAdapter.MyViewHolder> {
    Context context;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes to it show up in
     * getItemCount and in later binds.
     */
    ArrayList<JsonObject> arrayList;
    /**
     * The display pattern is day, abbreviated month name, year; the month name follows the
     * device's default locale.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Parses end_date, which must be a year-month-day string.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CustomerCompletedJobsAdapter(ArrayList<JsonObject> arrayList, Context context) {
        this.context = context;
        this.arrayList = arrayList;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_completed_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every key read below must be present, because Gson's get returns null for an absent key
        // and the isJsonNull call would then throw; a key holding JSON null shows "NA" instead.
        JsonObject jsonObject = arrayList.get(position);
        if (!jsonObject.get("worker_name").isJsonNull())
            holder.textview_assigned_to.setText((jsonObject.get("worker_name").getAsString()));
        else
            holder.textview_assigned_to.setText("NA");
        if (!jsonObject.get("assigned_hours").isJsonNull())
            holder.textview_assignedhours.setText((jsonObject.get("assigned_hours").getAsString()));
        else
            holder.textview_assignedhours.setText("NA");

        // The total_hours value goes into the view named textview_noofjobs.
        if (!jsonObject.get("total_hours").isJsonNull())
            holder.textview_noofjobs.setText((jsonObject.get("total_hours").getAsString()));
        else
            holder.textview_noofjobs.setText("NA");
        // The rupee prefix is added only when a value exists, so a missing rate or amount shows a
        // bare "NA".
        if (!jsonObject.get("rate").isJsonNull())
            holder.textview_rate.setText("₹ " + (jsonObject.get("rate").getAsString()));
        else
            holder.textview_rate.setText("NA");
        if (!jsonObject.get("total_amount").isJsonNull())
            holder.textview_totalAmount.setText("₹ " + (jsonObject.get("total_amount").getAsString()));
        else
            holder.textview_totalAmount.setText("NA");
        // OR-ing the flag keeps the view's other paint flags, and setting it again on a recycled
        // row changes nothing.
        holder.textview_date.setPaintFlags(holder.textview_date.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Stays null if end_date does not match the ISO pattern; the ParseException is only
        // printed.
        Date date = null;
        try {

            date = isoDateFormat.parse(jsonObject.get("end_date").getAsString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rewrites the parsed year-month-day date with the day first and a short month name.
        String outputDate = displayDateFormat.format(date);

        // job_title is read with no isJsonNull check, so it must be a non-null string.
        String strJobTitle = jsonObject.get("job_title").getAsString();
        // Only the first character is upper-cased and the rest is kept, e.g. "cleaning" becomes
        // "Cleaning". An empty title stays empty.
        String upperStringTitle = strJobTitle.isEmpty() ? strJobTitle : strJobTitle.substring(0, 1).toUpperCase() + strJobTitle.substring(1);
        // Title and date share one underlined view, as in "Cleaning (<day> <month> <year>)".
        holder.textview_date.setText(upperStringTitle+ " (" +outputDate + ")");
        if (!jsonObject.get("comments").isJsonNull())
            holder.textview_comments.setText((jsonObject.get("comments").getAsString()));
        else
            holder.textview_comments.setText("NA");
        // Every star is hidden first, so a recycled row shows only this row's rating.
        for (ImageView star : new ImageView[]{holder.imgeview_first, holder.imgeview_second, holder.imgeview_third, holder.imgeview_fourth, holder.imgeview_fifth}) {
            star.setVisibility(View.GONE);
        }
        // The rating is compared as a string. Only "1" to "5" light stars, from the first star up:
        // "3" shows the first three. Values such as "0", "4.5" or an empty string leave all five
        // hidden.
        if (!jsonObject.get("ratings").isJsonNull()) {
            String noofstarts = jsonObject.get("ratings").getAsString();
            if (noofstarts.length() != 0) {
                if (noofstarts.equalsIgnoreCase("1")) {
                    holder.imgeview_first.setVisibility(View.VISIBLE);
                } else if (noofstarts.equalsIgnoreCase("2")) {
                    holder.imgeview_first.setVisibility(View.VISIBLE);
                    holder.imgeview_second.setVisibility(View.VISIBLE);
                } else if (noofstarts.equalsIgnoreCase("3")) {
                    holder.imgeview_first.setVisibility(View.VISIBLE);
                    holder.imgeview_second.setVisibility(View.VISIBLE);
                    holder.imgeview_third.setVisibility(View.VISIBLE);
                } else if (noofstarts.equalsIgnoreCase("4")) {
                    holder.imgeview_first.setVisibility(View.VISIBLE);
                    holder.imgeview_second.setVisibility(View.VISIBLE);
                    holder.imgeview_third.setVisibility(View.VISIBLE);
                    holder.imgeview_fourth.setVisibility(View.VISIBLE);
                } else if (noofstarts.equalsIgnoreCase("5")) {
                    holder.imgeview_first.setVisibility(View.VISIBLE);
                    holder.imgeview_second.setVisibility(View.VISIBLE);
                    holder.imgeview_third.setVisibility(View.VISIBLE);
                    holder.imgeview_fourth.setVisibility(View.VISIBLE);
                    holder.imgeview_fifth.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is read from the shared list on each call.
        return arrayList.size();
    }

    /**
     * Holds the child views found once per inflated row, so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textview_date, textview_assigned_to, textview_assignedhours, textview_noofjobs, textview_rate,textview_comments,textview_totalAmount;
        ImageView imgeview_first, imgeview_second,imgeview_third,imgeview_fourth,imgeview_fifth;

        public MyViewHolder(View itemView) {
            super(itemView);
            textview_date = itemView.findViewById(R.id.textview_date);
            textview_assigned_to = itemView.findViewById(R.id.textview_assigned_to);
            textview_assignedhours = itemView.findViewById(R.id.textview_assignedhours);
            textview_noofjobs = itemView.findViewById(R.id.textview_noofjobs);
            textview_rate = itemView.findViewById(R.id.textview_rate);
            textview_comments = itemView.findViewById(R.id.textview_comments);
            imgeview_first = itemView.findViewById(R.id.imgeview_first);
            imgeview_second = itemView.findViewById(R.id.imgeview_second);
            imgeview_third = itemView.findViewById(R.id.imgeview_third);
            imgeview_fourth = itemView.findViewById(R.id.imgeview_fourth);
            imgeview_fifth = itemView.findViewById(R.id.imgeview_fifth);
            textview_totalAmount = itemView.findViewById(R.id.textview_totalAmount);

        }
    }
}
