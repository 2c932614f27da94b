/*
 * Binds Lineup entries to rows of the row_lineup layout for a RecyclerView. onCreateViewHolder
 * inflates a row, and the ViewHolder looks up its four text views once. onBindViewHolder then
 * fills those views from the entry at the given position, and getItemCount sizes the list from the
 * same backing list.
 */
package com.valnerel.hotfm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerel.hotfm.R;

import java.util.ArrayList;

public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.ViewHolder> {
    ArrayList<Lineup> lineupArrayList;

    public LineupAdapter(ArrayList<Lineup> lineupArrayList) {
        // Stores the caller's list reference; every bind and count reads it live.
        this.lineupArrayList = lineupArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to the RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lineup, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Lineup  lineup = lineupArrayList.get(position);
        holder.lineupName.setText(lineup.getName());
        holder.fromToTv.setText(lineup.getFromTo());
        holder.fromTime.setText(lineup.getFromTime());
        holder.toTIme.setText(lineup.getToTime());
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return lineupArrayList.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView lineupName,fromToTv,fromTime,toTIme;
        public View layout;
        public ViewHolder(View v) {
            super(v);
            layout = v;
            lineupName=(TextView)v.findViewById(R.id.lineupName);
            fromToTv=(TextView)v.findViewById(R.id.fromToTv);
            fromTime=(TextView)v.findViewById(R.id.fromTime);
            toTIme=(TextView)v.findViewById(R.id.toTIme);
        }
    }


}
