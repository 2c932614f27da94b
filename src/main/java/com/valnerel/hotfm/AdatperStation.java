/*
 * Supplies a list view with one row per Station, showing only the station's name. The adapter
 * holds the list it was given, not a copy, so changes to that list appear once the view refreshes.
 */
package com.valnerel.hotfm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdatperStation extends BaseAdapter {

    ArrayList<Station> stationlist;
    Context context;
    LayoutInflater inflater;

    public AdatperStation(Context c, ArrayList<Station> stationlist) {
        this.context = c;
        this.stationlist = stationlist;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return stationlist.size();
    }

    @Override
    public Object getItem(int index) {
        return stationlist.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return index;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each visible row
        // costs one inflation.
        View view = inflater.inflate(R.layout.layout, parent, false);
        TextView tstationName = (TextView) view.findViewById(R.id.stationName);
        tstationName.setText(stationlist.get(index).getName());

        return view;
    }

}
