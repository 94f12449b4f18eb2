/*
 * Shows pending or ongoing jobs as cards with the worker, address, status icon, total hours and a
 * dated job title. Tapping a card opens CustomerJobsDataActivity with the row's details as intent
 * extras. status, worker_name and startTime are adapter fields that every bind and click
 * overwrite, so they hold the last value written, not per-row state. For that reason the click
 * listener works out worker_name again from its own row before it builds the intent.
 */
package com.calnodex.joblist.securus.adapters.CustomerAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.CustomerJobsDataActivity;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomerPendingDataAdapter extends RecyclerView.Adapter<CustomerPendingDataAdapter.MyViewHolder> {
    Context context;

    ArrayList<JsonObject> arrayList;
    /**
     * These values are shared by all rows. A later bind replaces the values an earlier bind wrote.
     */
    String status,worker_name,startTime;
    public static boolean timer;
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CustomerPendingDataAdapter(Context context, ArrayList<JsonObject> arrayList) {
        this.context = context;

        this.arrayList = arrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_customer_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        JsonObject jsonObject = arrayList.get(position);
        if (!jsonObject.get("worker_name").isJsonNull()) {
            holder.textView_clientname.setText(jsonObject.get("worker_name").getAsString());
            // The name is also kept in the shared field, but the click handler sets that field
            // again before use.
            worker_name=jsonObject.get("worker_name").getAsString();
        }else{
            worker_name="No One Assigned";
            holder.textView_clientname.setText("No One Assigned");
        }

        if (!jsonObject.get("address").isJsonNull())
            holder.textView_address.setText(jsonObject.get("address").getAsString());
        else {
            holder.textView_address.setText("NA");
        }
        // status is stored in the field because the icon choice below reads it.
        if (!jsonObject.get("status").isJsonNull()) {
             status=jsonObject.get("status").getAsString();
            holder.textView_status.setText(jsonObject.get("status").getAsString());
        }
        else {
            status="NA";
            holder.textView_status.setText("NA");
        }
        // Any status other than "Ongoing", compared case-insensitively, gets the pending icon; a
        // null status shows "NA" with that icon.
        if(status.equalsIgnoreCase("Ongoing")) {
            holder.imageview_status.setBackgroundResource(R.mipmap.ic_ongoing);
        }else {
            holder.imageview_status.setBackgroundResource(R.mipmap.ic_pending);
        }
        if (!jsonObject.get("total_hours").isJsonNull()) {
            holder.textview_totalhours.setText(jsonObject.get("total_hours").getAsString());
        }
        else
            holder.textview_totalhours.setText("NA");
        // The end date is parsed and reformatted the same way as in the completed-jobs list.
        Date date = null;
        try
        {
            date = isoDateFormat.parse(jsonObject.get("end_date").getAsString());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        String outputDate = displayDateFormat.format(date);

        // Unlike the completed list, the title is shown with its case unchanged, and it must be a
        // non-null string.
        holder.textView_jobtype.setText(jsonObject.get("job_title").getAsString()+" (" + outputDate + ")");


        // The listener captures this bind's jsonObject. Each bind sets a new listener on the card,
        // replacing the one left on a recycled view, so a tap opens the row currently shown.
        holder.cardview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // total_time is passed as the "timer" extra, and a null value becomes "0".
                if (!jsonObject.get("total_time").isJsonNull()) {
                    startTime = jsonObject.get("total_time").getAsString();
                     Log.d("StartTime",  startTime+"---");
                } else {
                    startTime="0";
                }
                // worker_name is set again from this row because other rows' binds may have
                // changed the shared field since this card was bound; the card's name text is
                // reset too.
                if (!jsonObject.get("worker_name").isJsonNull()) {
                    holder.textView_clientname.setText(jsonObject.get("worker_name").getAsString());
                     worker_name=jsonObject.get("worker_name").getAsString();
                }else {
                     worker_name="No One Assigned";
                    holder.textView_clientname.setText("No One Assigned");
                }
                // Starting an activity this way needs the adapter's context, which the constructor
                // stores.
                Intent i = new Intent(context, CustomerJobsDataActivity.class);
                i.putExtra("timer", startTime);
                // Apart from status, these fields are read with no isJsonNull check, so they must be
                // non-null strings in the row.
                i.putExtra("description",jsonObject.get("description").getAsString());
                i.putExtra("address",jsonObject.get("address").getAsString());
                i.putExtra("worker_no",jsonObject.get("worker_number").getAsString());
                // status is the only field here that falls back to "NA" when it holds JSON null.
                i.putExtra("status",jsonObject.get("status").isJsonNull() ? "NA" : jsonObject.get("status").getAsString());
                i.putExtra("totaljob_hrs",jsonObject.get("total_hours").getAsString());
                i.putExtra("job_title",jsonObject.get("job_title").getAsString());
                // Extras are matched by exact key, so code reading this value must use the
                // spelling "woker_name".
                i.putExtra("woker_name",worker_name);
                i.putExtra("job_id",jsonObject.get("job_id").getAsString());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the caller's list as it is at the time of the call.
        return arrayList.size();
    }

    /**
     * Looks up the card and its child views once per inflated row; cardview_item is the view whose
     * click opens the details screen.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_jobtype, textView_clientname, textView_address, textView_status, textview_totalhours;
        CardView cardview_item;
        ImageView imageView,imageview_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView_jobtype = itemView.findViewById(R.id.textView_jobtype);
            textView_clientname = itemView.findViewById(R.id.textView_clientname);
            textView_address = itemView.findViewById(R.id.textView_address);
            textView_status = itemView.findViewById(R.id.textView_status);
            textview_totalhours = itemView.findViewById(R.id.textview_totalhours);
            cardview_item = itemView.findViewById(R.id.cardview_click);
            imageView = itemView.findViewById(R.id.imageView_view);
            imageview_status = itemView.findViewById(R.id.imageview_status);


        }
    }
}
