/*
 * Shows headers and job rows from HeaderItemPojo entries in a RecyclerView, using the same header
 * and job-row scheme as TodayJobsAdapter but with the header_item_completed and completed_job_list
 * layouts. getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder branches on the holder class. A header gets a formatted date, but its title is
 * then set to GONE. A job row fills title, status, client, address, end date, hours and a status
 * icon from its Gson JsonObject. Tapping the card starts JobsDataActivity with from_where set to
 * "upcoming".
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
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.pojo.HeaderItemPojo;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UpcomingJobsAdapter extends RecyclerView.Adapter<UpcomingJobsAdapter.MyViewHolder> {

    Boolean isfav = true;
    ArrayList<HeaderItemPojo> todaysJobsarraylist;
    FragmentTransaction fragmentTransaction;
    /**
     * job_id, user_id and total_hours are written only in the click listener just before the
     * Intent is built, and status is also written on each job-row bind, so they hold whatever the
     * last bind or tap wrote.
     */
    int job_id;
    String start_time, user_id, total_hours, status;

    /**
     * getItemViewType returns only these two values, so the exception in onCreateViewHolder is not
     * reached through it.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    /**
     * Both formats use the device's default locale: isoDateFormat parses yyyy-MM-dd text and
     * displayDateFormat writes dd MMM yyyy for headers and end dates.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The list passed to the constructor; getItemViewType, onBindViewHolder and getItemCount all
     * read entries from it by position.
     */
    ArrayList<HeaderItemPojo> upcomingJobs;


    Context context;

    public UpcomingJobsAdapter(ArrayList<HeaderItemPojo> upcomingJobs, Context context) {
        this.upcomingJobs = upcomingJobs;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return upcomingJobs.get(position).isHeader() ? TYPE_HEADER : TYPE_ITEM; // checking for header section with position

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // The holder class chosen here is what onBindViewHolder later checks to decide how to fill
        // the row.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_completed, parent, false);
            holder = new UpcomingJobsAdapter.MyViewHolderHeader(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_job_list, parent, false);
            holder = new UpcomingJobsAdapter.MyViewHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        // MyViewHolderHeader extends MyViewHolder, so the header check has to come first or every
        // header would be filled as a job row.
        if (holder instanceof UpcomingJobsAdapter.MyViewHolderHeader) {
            // checking for the item type is header
            // casting to the respective view
            String todaysJobUpdated = upcomingJobs.get(position).getHeaderName();

            Date date = null;
            try {
                // The header name has to be in yyyy-MM-dd form for this parse to succeed.
                date = isoDateFormat.parse(todaysJobUpdated);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputDate = displayDateFormat.format(date);

            UpcomingJobsAdapter.MyViewHolderHeader VHheader = (UpcomingJobsAdapter.MyViewHolderHeader) holder;
            VHheader.txtTitle.setText(outputDate); // header date as "dd MMM yyyy"
            // GONE hides the title and takes it out of layout, so a header entry keeps its place
            // in the list but does not show its date text.
            VHheader.txtTitle.setVisibility(View.GONE);

        } else if (holder instanceof UpcomingJobsAdapter.MyViewHolder) {

            // Job rows read job_title, status, client_name, end_date and total_hours with
            // getAsString, and job_id on tap, so each job's JSON must hold those keys;
            // client_address alone may be JSON null.
            final JsonObject jsonObject = upcomingJobs.get(position).getJsonObject();
            String strjobName = jsonObject.get("job_title").getAsString();
            // Only the first character is upper-cased, so "night patrol" becomes "Night patrol";
            // an empty job_title stays empty. client_name below follows the same rule.
            String textViewJobName = strjobName.isEmpty() ? strjobName : strjobName.substring(0, 1).toUpperCase() + strjobName.substring(1);
            holder.textView_hicList.setText(textViewJobName);


            String strstatus = jsonObject.get("status").getAsString();

            holder.textView_status.setText(strstatus);

            holder.imageView_status.getResources().getDrawable(R.mipmap.ic_pending);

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

            // end_date goes through the same yyyy-MM-dd to dd MMM yyyy conversion as the header
            // names, using the same two shared formats.
            String todaysJobUpdated = jsonObject.get("end_date").getAsString();

            Date date = null;
            try {
                date = isoDateFormat.parse(todaysJobUpdated);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputDate = displayDateFormat.format(date);
            holder.textView_completedDate.setText(outputDate);


            // Status is matched against five values, ignoring case, and each has its own icon. Any
            // other value clears the icon.
            status = jsonObject.get("status").getAsString();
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

            // Runs only when completed_job_list has a textview_totalhours view; for example, a
            // total_hours of "6" shows "6 Hours Job".
            if (holder.textview_totalhours != null) {
                String totalhours = jsonObject.get("total_hours").getAsString();

                holder.textview_totalhours.setText(totalhours + " Hours Job");
            }

            // A new listener is set on each bind, replacing the holder's earlier one, and it
            // captures this row's final jsonObject, so a tap opens the job that was bound here.
            holder.cardview_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    job_id = jsonObject.get("job_id").getAsInt();
                    // Unlike TodayJobsAdapter, which uses the job's worker_uid, user_id here is
                    // the "user_id" value that MySharedPreference stores for this context.
                    user_id = MySharedPreference.getInstance().getUserData(context, "user_id");
                    total_hours = jsonObject.get("total_hours").getAsString();
                    status = jsonObject.get("status").getAsString();

                    Intent intent = new Intent(context, JobsDataActivity.class);
                    intent.putExtra("job_id", job_id);
                    // This list sends "upcoming" in from_where, while TodayJobsAdapter sends
                    // "Today" in the same extra.
                    intent.putExtra("from_where", "upcoming");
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
        return upcomingJobs.size();
    }

    // viewHolder for header section
    class MyViewHolderHeader extends UpcomingJobsAdapter.MyViewHolder {
        TextView txtTitle;

        MyViewHolderHeader(View headerView) {
            super(headerView);
            txtTitle = itemView.findViewById(R.id.txtHeader);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView_hicList, textView_completedDate, textView_status, textView_clientname, textView_address, textview_totalhours;
        LinearLayout linearlayout_todayjob;
        CardView cardview_click;
        ImageView imageView_status;

        /**
         * Each lookup runs once per inflated row, and textView_completedDate receives the
         * formatted end_date during binding.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            textView_hicList = itemView.findViewById(R.id.textView_hicList);
            textView_status = itemView.findViewById(R.id.textView_status);
            linearlayout_todayjob = itemView.findViewById(R.id.linearlayout_todayjob);
            textView_clientname = itemView.findViewById(R.id.textView_clientname);
            textView_address = itemView.findViewById(R.id.textView_address);
            cardview_click = itemView.findViewById(R.id.cardview_click);
            imageView_status = itemView.findViewById(R.id.imageview_status);
            textView_completedDate = itemView.findViewById(R.id.textView_completedDate);
            textview_totalhours = itemView.findViewById(R.id.textview_totalhours);
        }
    }
}
