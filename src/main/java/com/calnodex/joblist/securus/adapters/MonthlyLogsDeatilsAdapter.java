/*
 * Shows a list of DeatilsLogs records in a RecyclerView, one row per record, using the
 * layout_details_monthly_data layout. onCreateViewHolder inflates a row and MyViewHolder looks up
 * its views once. onBindViewHolder then fills that row from the record at its position: the
 * comment text, the job count and up to five filled stars for the rating. The adapter reads the
 * list handed to its constructor for both the row count and each row's data.
 */
package com.calnodex.joblist.securus.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnodex.joblist.securus.R;
import com.calnodex.joblist.securus.pojo.DeatilsLogs;

import java.util.ArrayList;

public class MonthlyLogsDeatilsAdapter extends RecyclerView.Adapter<MonthlyLogsDeatilsAdapter.MyViewHolder> {

    Context context;
    /**
     * The caller's list object is stored as is, so later changes to it reach getItemCount and
     * onBindViewHolder, but RecyclerView redraws only after the caller notifies the adapter.
     */
    ArrayList<DeatilsLogs> commentandratings;

    public MonthlyLogsDeatilsAdapter(Context context, ArrayList<DeatilsLogs> commentandratings) {
        this.context = context;
        this.commentandratings = commentandratings;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params from the XML take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_details_monthly_data, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * A null comment or a zero job count empties that view, and every star starts empty, so a
     * recycled row keeps nothing of the row it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // RecyclerView passes positions from 0 to getItemCount() - 1, so the index always falls
        // inside the list.
        DeatilsLogs detailsLog = commentandratings.get(position);
        if (detailsLog.getComments() != null) {
            holder.textviewComments.setText(detailsLog.getComments());
        } else {
            holder.textviewComments.setText("");
        }
        // A count above zero shows as its number, so 7 shows "7" and 1 shows "1"; zero shows empty
        // text rather than "0".
        if (detailsLog.getNoofjobs() != 0) {
            if (detailsLog.getNoofjobs() > 1) {
                holder.textview_noofjobs.setText(String.valueOf(detailsLog.getNoofjobs()));
            } else if (detailsLog.getNoofjobs() == 1) {
                holder.textview_noofjobs.setText("1");
            }
        } else {
            holder.textview_noofjobs.setText("");
        }
        if (detailsLog != null) {
            // Ratings from 1 to 5 fill that many stars from the first image onward. For example, 3
            // sets the first, second and third stars. Any other value sets none. All five stars
            // are first reset to empty.
            for (ImageView star : new ImageView[]{holder.imgeviewFirst, holder.imgeviewSecond, holder.imgeviewThird, holder.imgeviewFourth, holder.imgeviewFifth}) {
                star.setImageResource(android.R.drawable.btn_star_big_off);
            }
            if (detailsLog.getRatings() != 0) {
                for (int j = 0; j < detailsLog.getRatings(); j++) {
                    if (detailsLog.getRatings() == 1) {
                        holder.imgeviewFirst.setImageResource(R.mipmap.ic_star);
                    } else if (detailsLog.getRatings() == 2) {
                        holder.imgeviewFirst.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewSecond.setImageResource(R.mipmap.ic_star);

                    } else if (detailsLog.getRatings() == 3) {
                        holder.imgeviewFirst.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewSecond.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewThird.setImageResource(R.mipmap.ic_star);

                    } else if (detailsLog.getRatings() == 4) {
                        holder.imgeviewFirst.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewSecond.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewThird.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewFourth.setImageResource(R.mipmap.ic_star);
                    } else if (detailsLog.getRatings() == 5) {
                        holder.imgeviewFirst.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewSecond.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewThird.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewFourth.setImageResource(R.mipmap.ic_star);
                        holder.imgeviewFifth.setImageResource(R.mipmap.ic_star);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is not called at all.
        return commentandratings.size();
    }

    /**
     * Holds the row's view references so each bind reuses them instead of searching the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textviewRatings, textview_noofjobs;
        ImageView imgeviewFirst, imgeviewSecond, imgeviewThird, imgeviewFourth, imgeviewFifth;
        TextView textviewComments;

        /**
         * These lookups run once per inflated row; findViewById returns null for any id the
         * inflated layout lacks.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            textviewRatings = itemView.findViewById(R.id.textview_rate);
            textview_noofjobs = itemView.findViewById(R.id.textview_noofjobs);
            imgeviewFirst = itemView.findViewById(R.id.imgeview_first);
            imgeviewSecond = itemView.findViewById(R.id.imgeview_second);
            imgeviewThird = itemView.findViewById(R.id.imgeview_third);
            imgeviewFourth = itemView.findViewById(R.id.imgeview_fourth);
            imgeviewFifth = itemView.findViewById(R.id.imgeview_fifth);
            textviewComments = itemView.findViewById(R.id.textview_comments);
        }
    }
}
