/*
 * Binds a mixed list of HeaderItemPojo entries into a RecyclerView of completed jobs, where each
 * entry is either a date header or a job backed by a JsonObject. getItemViewType reads isHeader to
 * pick the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * header dates or job rows and wires the card tap. Tapping a job card copies its fields into the
 * adapter's shared fields and opens CompletedJobsDataActivity with them as extras. Server dates
 * must be yyyy-MM-dd strings and are shown as dd MMM yyyy.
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
import com.calnodex.joblist.securus.activities.CompletedJobsDataActivity;
import com.calnodex.joblist.securus.commonClasses.MySharedPreference;
import com.calnodex.joblist.securus.pojo.HeaderItemPojo;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CompletedJobsAdapter extends RecyclerView.Adapter<CompletedJobsAdapter.MyViewHolder> {
    /**
     * Scratch values written during binding and clicks; they hold the values of whichever row was
     * touched last, so they are only meaningful right after being set.
     */
    String user_id, start_time, status, completedDate, job_hours, total_hours;
    Context context;
    Boolean isfav = true;
    ArrayList<String> date;
    ArrayList<HeaderItemPojo> completedJobs;
    int job_id;
    FragmentTransaction fragmentTransaction;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; they must
     * stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Both formats use the device default locale, so the month abbreviation follows it; in
     * English, 2019-06-14 parsed by isoDateFormat is shown as 14 Jun 2019.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The list is kept by reference, so the owner must call a notify method after changing it for
     * rows to update.
     */
    public CompletedJobsAdapter(ArrayList<HeaderItemPojo> completedJobs, Context context) {
        this.context = context;
        this.completedJobs = completedJobs;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of header, job, job gives types 0, 1, 1.
        return completedJobs.get(position).isHeader() ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        MyViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_completed, parent, false);
            // MyViewHolderHeader extends MyViewHolder, so a header layout also runs the job-row
            // lookups; ids that header_item_completed lacks leave those fields null.
            holder =  new MyViewHolderHeader(v);
        }else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_job_list, parent, false);
            holder =  new MyViewHolder(v);

        } else { // unknown viewType
            // Reached only if getItemViewType returns a code other than 0 or 1.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The header test must come first: a MyViewHolderHeader is also a MyViewHolder, so
        // reversing the checks would bind headers as job rows.
        if (holder instanceof MyViewHolderHeader) {
            final String todaysJobUpdated = completedJobs.get(position).getHeaderName();
            Date date = null;
            try {
                // getHeaderName must hold a yyyy-MM-dd date such as 2019-06-14 for this parse to
                // succeed.
                date = isoDateFormat.parse(todaysJobUpdated);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputDate = displayDateFormat.format(date);
            MyViewHolderHeader VHheader = (MyViewHolderHeader) holder;
            VHheader.txtTitle.setText(outputDate);
            // The formatted date is set and then hidden, so the header title takes no visible
            // space.
            VHheader.txtTitle.setVisibility(View.GONE);
        } else if (holder instanceof MyViewHolder) {

            final JsonObject jsonObject = completedJobs.get(position).getJsonObject();

            // job_title, status, client_name, client_address and end_date must all be present;
            // Gson's get returns null for a missing key and getAsString on it throws.
            String strjobName = jsonObject.get("job_title").getAsString();
            // Capitalises only the first letter of job_title and client_name; an empty one stays
            // empty.
            String textViewJobName = strjobName.isEmpty() ? strjobName : strjobName.substring(0, 1).toUpperCase() + strjobName.substring(1);
            holder.textView_hicList.setText(textViewJobName);
            holder.textView_status.setText(jsonObject.get("status").getAsString());
            String str = jsonObject.get("client_name").getAsString();
            // Example: "north yard" is shown as "North yard".
            String upperString = str.isEmpty() ? str : str.substring(0, 1).toUpperCase() + str.substring(1);
            holder.textView_clientname.setText(upperString);
            holder.textView_address.setText(jsonObject.get("client_address").getAsString());
            final String todaysJobUpdated = jsonObject.get("end_date").getAsString();
            Date date = null;
            try {
                date = isoDateFormat.parse(todaysJobUpdated);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputDate = displayDateFormat.format(date);
            holder.textView_completedDate.setText(outputDate);
            // Statuses compare ignoring case. Any other value clears the background.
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
                holder.imageView_status.setBackgroundResource(0);
            }
            // The null check covers row layouts without a textview_totalhours view; a total_hours
            // of "8" shows as "8 Hours Job".
            if (holder.textview_totalhours != null) {
                String totalhours = jsonObject.get("total_hours").getAsString();
                holder.textview_totalhours.setText(totalhours + " Hours Job");
            }


            // The listener is replaced on each bind, so a recycled card always opens the job it
            // currently shows.
            holder.cardview_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read from the row's JsonObject at tap time: job_id as an int, the
                    // hour fields and end_date as strings; from_where is fixed to "completed".
                    job_id = jsonObject.get("job_id").getAsInt();
                    user_id = MySharedPreference.getInstance().getUserData(context, "user_id");
                    total_hours = jsonObject.get("total_hours").getAsString();
                    status = jsonObject.get("status").getAsString();
                    job_hours = jsonObject.get("totaljob_hrs").getAsString();
                    completedDate = jsonObject.get("end_date").getAsString();
                    Intent intent = new Intent(context, CompletedJobsDataActivity.class);
                    intent.putExtra("job_id", job_id);
                    intent.putExtra("from_where", "completed");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("status", status);
                    intent.putExtra("totaljob_hrs", job_hours);
                    intent.putExtra("total_hours", total_hours);
                    intent.putExtra("completed_date", completedDate);
                    // context must be able to start activities; starting one from a non-Activity
                    // context without FLAG_ACTIVITY_NEW_TASK throws.
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return completedJobs.size();
    }

    /**
     * Holds every job-row view; any id missing from the inflated layout leaves its field null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_hicList, textView_completedDate, textView_status, textView_clientname, textView_address, textview_totalhours;
        ImageView imageView_status;
        CardView cardview_click;
        LinearLayout linearlayout_todayjob;

        MyViewHolder(View itemView) {
            super(itemView);
            textView_hicList = itemView.findViewById(R.id.textView_hicList);
            textView_completedDate = itemView.findViewById(R.id.textView_completedDate);
            textView_status =  itemView.findViewById(R.id.textView_status);
            linearlayout_todayjob =  itemView.findViewById(R.id.linearlayout_todayjob);
            textView_clientname =  itemView.findViewById(R.id.textView_clientname);
            textView_address =  itemView.findViewById(R.id.textView_address);
            cardview_click =  itemView.findViewById(R.id.cardview_click);
            imageView_status =  itemView.findViewById(R.id.imageview_status);
            textview_totalhours =  itemView.findViewById(R.id.textview_totalhours);
        }
    }

    class MyViewHolderHeader extends MyViewHolder {
        TextView txtTitle;

        MyViewHolderHeader(View headerView) {
            super(headerView);
            // itemView is the same view as headerView, set by the superclass constructor.
            txtTitle = itemView.findViewById(R.id.txtHeader);
        }
    }
}
