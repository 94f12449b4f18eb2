/*
 * Shows date headers and job rows together in one RecyclerView, built from HeaderItemPojo entries
 * that each hold either a header name or a Gson JsonObject for a job. getItemViewType gives each
 * entry TYPE_HEADER or TYPE_ITEM, onCreateViewHolder inflates header_item or my_hic_list for that
 * type, and onBindViewHolder tells the two apart by holder class. A header turns its yyyy-MM-dd
 * name into dd MMM yyyy text. A job row fills title, status, client, address, hours and a status
 * icon from the JSON. Tapping a job's card starts JobsDataActivity with that job's values.
 */
package com.calnodex.joblist.securus.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.JobsDataActivity;
import com.calnodex.joblist.securus.pojo.HeaderItemPojo;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TodayJobsAdapter extends RecyclerView.Adapter<TodayJobsAdapter.MyViewHolder> {

    Boolean isfav = true;
    ArrayList<HeaderItemPojo> todaysJobs;
    FragmentTransaction fragmentTransaction;
    /**
     * job_id, user_id and total_hours are written only inside the click listener, just before the
     * Intent is built, and status is also written on every job-row bind, so these fields hold
     * whatever the last bind or tap wrote.
     */
    int job_id;
    String start_time, user_id, total_hours, status;
    Context context;

    /**
     * getItemViewType returns only these two values, so the exception branch in onCreateViewHolder
     * cannot be reached from it.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    /**
     * isoDateFormat parses header names and displayDateFormat writes them back out; both use the
     * device's default locale, so the month abbreviation follows the device language.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    ArrayList<String> date;


    public TodayJobsAdapter(ArrayList<HeaderItemPojo> todaysJobs, Context context) {
        this.context = context;
        this.todaysJobs = todaysJobs;

    }

    @Override
    public int getItemViewType(int position) {
        return todaysJobs.get(position).isHeader() ? TYPE_HEADER : TYPE_ITEM; // checking for header section with position

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // Each type gets its own layout and holder class, and onBindViewHolder relies on that
        // class to choose how to fill the row.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
            holder = new MyViewHolderHeader(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hic_list, parent, false);
            holder = new MyViewHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        // MyViewHolderHeader extends MyViewHolder, so the header test must come first; if the
        // order were swapped, headers would match the job branch and be filled as job rows.
        if (holder instanceof MyViewHolderHeader) {
            // checking for the item type is header
            // casting to the respective view
            String todaysJobUpdated = todaysJobs.get(position).getHeaderName();

            Date date = null;
            try {
                // The header name has to be in yyyy-MM-dd form for this parse to succeed.
                date = isoDateFormat.parse(todaysJobUpdated);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputDate = displayDateFormat.format(date);

            MyViewHolderHeader VHheader = (MyViewHolderHeader) holder;
            VHheader.txtTitle.setText(outputDate); // header shows the date as "dd MMM yyyy"

        } else if (holder instanceof MyViewHolder) {

            // Each job row reads job_title, status, client_name and total_hours with getAsString,
            // and job_id and worker_uid on tap, so the JSON must hold those keys; client_address
            // alone may be JSON null.
            final JsonObject jsonObject = todaysJobs.get(position).getJsonObject();
            String strjobName = jsonObject.get("job_title").getAsString();
            // Only the first character is upper-cased, so "night patrol" becomes "Night patrol";
            // an empty job_title stays empty. client_name below follows the same rule.
            String textViewJobName = strjobName.isEmpty() ? strjobName : strjobName.substring(0, 1).toUpperCase() + strjobName.substring(1);
            holder.textView_hicList.setText(textViewJobName);

            String strstatus = jsonObject.get("status").getAsString();
            holder.textView_status.setText(strstatus);

            String str = jsonObject.get("client_name").getAsString();
            String upperString = str.isEmpty() ? str : str.substring(0, 1).toUpperCase() + str.substring(1);

            holder.textView_clientname.setText(upperString);

            // A null or empty client_address shows "NULL".
            if (!jsonObject.get("client_address").isJsonNull() && !jsonObject.get("client_address").getAsString().isEmpty()) {
                String straddress = jsonObject.get("client_address").getAsString();
                // The non-empty check above keeps substring(0, 1) in range.
                String upperStringaddress = straddress.substring(0, 1).toUpperCase() + straddress.substring(1);

                holder.textView_address.setText(upperStringaddress);
            } else {
                holder.textView_address.setText("NULL");
            }

            if (holder.textview_totalhours != null) {
                // Runs only when the inflated layout has a textview_totalhours view; for example,
                // a total_hours of "8" shows "8 Hours Job".
                String totalhours = jsonObject.get("total_hours").getAsString();

                holder.textview_totalhours.setText(totalhours + " Hours Job");
            }

            status = jsonObject.get("status").getAsString();
            // Status is matched against five values, ignoring case, and each has its own icon. Any
            // other value clears the icon.
            if (status.equalsIgnoreCase("Completed")) {
                holder.imageView_status.setBackgroundResource(R.mipmap.ic_complete);

            } else if (status.equalsIgnoreCase("Pending")) {
                holder.imageView_status.setBackgroundResource(R.mipmap.ic_pending);
            } else if (status.equalsIgnoreCase("Ongoing")) {
                holder.imageView_status.setBackgroundResource(R.mipmap.ic_ongoing);
            } else if (status.equalsIgnoreCase("Approved")) {
                holder.imageView_status.setBackgroundResource(R.mipmap.ic_approved);
            } else if (status.equalsIgnoreCase("Cancel")) {
                holder.imageView_status.setBackgroundResource(R.mipmap.ic_cancel);
            } else {
                // Holders are reused, so without this reset a row with an unmatched status would
                // keep the icon of the row it showed before.
                holder.imageView_status.setBackgroundResource(0);
            }

            // A new listener is set on each bind, replacing the one from the holder's earlier row,
            // and it captures this row's final jsonObject, so a tap opens the job that was bound
            // here.
            holder.cardview_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read from the JSON when the card is tapped; user_id is taken from
                    // the job's worker_uid.
                    job_id = jsonObject.get("job_id").getAsInt();
                    user_id = jsonObject.get("worker_uid").getAsString();
                    total_hours = jsonObject.get("total_hours").getAsString();
                    status = jsonObject.get("status").getAsString();
                    Intent intent = new Intent(context, JobsDataActivity.class);
                    intent.putExtra("job_id", job_id);
                    // This list sends "Today" in from_where, while UpcomingJobsAdapter sends
                    // "upcoming" in the same extra.
                    intent.putExtra("from_where", "Today");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("total_hours", total_hours);
                    intent.putExtra("status", status);
                    context.startActivity(intent);


                }


            });


        }
    }

    @Override
    public int getItemCount() {
        return todaysJobs.size();
    }

    // viewHolder for header section
    class MyViewHolderHeader extends MyViewHolder {
        TextView txtTitle;

        MyViewHolderHeader(View headerView) {
            super(headerView);
            txtTitle = itemView.findViewById(R.id.txtHeader);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView_hicList, textView_status, textView_clientname, textView_address, textview_totalhours;
        LinearLayout linearlayout_todayjob;
        CardView cardview_click;
        ImageView imageView_status;

        MyViewHolder(View itemView) {
            super(itemView);

            textView_hicList = itemView.findViewById(R.id.textView_hicList);
            textView_status = itemView.findViewById(R.id.textView_status);
            linearlayout_todayjob = itemView.findViewById(R.id.linearlayout_todayjob);
            textView_clientname = itemView.findViewById(R.id.textView_clientname);
            textView_address = itemView.findViewById(R.id.textView_address);
            cardview_click = itemView.findViewById(R.id.cardview_click);
            imageView_status = itemView.findViewById(R.id.imageview_status);
            textview_totalhours = itemView.findViewById(R.id.textview_totalhours);
        }

    }
}
