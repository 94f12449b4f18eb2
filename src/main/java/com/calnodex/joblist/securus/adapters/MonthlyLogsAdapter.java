/*
 * Binds a list of daily log JsonObjects into striped rows showing date, amount and attendance
 * state. onBindViewHolder alternates two background colours, shows an Absent or Default Rate label
 * from the absent field, and otherwise shows an icon that opens DetailsMonthlyActivity with the
 * whole row passed as a JSON string. Each object must carry date, amount and absent values
 * readable as strings.
 */
package com.calnodex.joblist.securus.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.activities.DetailsMonthlyActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class MonthlyLogsAdapter extends RecyclerView.Adapter<MonthlyLogsAdapter.MyViewHolder>{
    ArrayList<String> arrayListComments;
    ArrayList<JsonObject> monthlyLogs;
    ArrayList<Integer> arrayListRatings;
    Context context;
    Dialog dialog;

    /**
     * The list is kept by reference; MonthlyReportActivity builds a new adapter for every response
     * rather than updating this one.
     */
    public MonthlyLogsAdapter(ArrayList<JsonObject> monthlyLogs, Context context) {
        this.context=context;
        this.monthlyLogs=monthlyLogs;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_job_list, parent, false);


        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Even positions get colorLine and odd ones colorWhite, so rows 0, 2, 4 are shaded and 1,
        // 3 are white; set on every bind because recycled rows keep their previous colour.
        if (position % 2 == 0) {
            holder. linearlayout_adapter.setBackgroundColor(context.getResources().getColor(R.color.colorLine));
        } else {
            holder. linearlayout_adapter.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }

        final JsonObject detailItem = monthlyLogs.get(position);

        holder.textview_date.setText(detailItem.get("date").getAsString());
        // The amount string is shown exactly as sent with a fixed symbol in front, so "250"
        // appears as that symbol followed by 250.
        holder.textview_amount.setText("\u20b9"+detailItem.get("amount").getAsString());
        String absent = detailItem.get("absent").getAsString();

        // absent "1" marks an absence in red and "2" a default-rate day in black; any other value
        // hides the label and shows the detail icon instead, so only those rows can open details.
        if (absent.equals("1")) {
            holder.textView_absent.setVisibility(View.VISIBLE);
            holder.textView_absent.setText("Absent");
            holder.textView_absent.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.imageView.setVisibility(View.GONE);
        }else if (absent.equals("2")) {
            holder.textView_absent.setVisibility(View.VISIBLE);
            holder.textView_absent.setText("Default Rate");
            holder.textView_absent.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.imageView.setVisibility(View.GONE);
        }else {
            holder.textView_absent.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        }

        // Set on every bind even when the icon is hidden; a GONE view receives no taps.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsMonthlyActivity.class);
                // The row travels as its JSON text under the "Object" key, since a JsonObject is
                // not itself a supported Intent extra type.
                intent.putExtra("Object", detailItem.toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return monthlyLogs.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        LinearLayout linearlayout_adapter;
        ImageView imageView;
        TextView textview_date,textview_amount,textView_absent;


        MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            textview_amount = itemView.findViewById(R.id.textview_amount);
            textview_date = itemView.findViewById(R.id.textview_date);
            textView_absent = itemView.findViewById(R.id.textview_absent);
            linearlayout_adapter = itemView.findViewById(R.id.linearlayout_adapter);

        }
    }
}
