/*
 * Shows a fixed weekly program schedule in a vertical list. onCreate builds eight hard-coded
 * Lineup entries in memory, hands that list to LineupAdapter and attaches the adapter to the
 * RecyclerView with a linear layout manager. The back button just finishes the activity.
 */
package com.valnerel.hotfm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnerel.hotfm.R;

import java.util.ArrayList;

public class LineupActivity extends Activity
{
    TextView header;

    ArrayList<Lineup> lineupList;
    LineupAdapter lineupAdapter;

    RecyclerView recyclerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup);
        recyclerView=(RecyclerView)findViewById(R.id.lineuprecyclerview);
        header= (TextView) findViewById(R.id.header);
        // Each entry is built as show name, days, start time, end time; list order is display
        // order, since the adapter binds by index.
        lineupList = new ArrayList<>();
        lineupList.add(new Lineup("Government Notebook", "Mon-Fri", "7:30am", "8am"));
        lineupList.add(new Lineup("The Bottom Line", "Mon-Fri", "8am", "10am"));
        lineupList.add(new Lineup("The Blast", "Mon-Fri", "10am", "2pm"));
        lineupList.add(new Lineup("Crazy Mixx", "Mon-Fri", "2pm", "6pm"));
        lineupList.add(new Lineup("Hot FM Super Mixx", "Sat", "12am", "6pm"));
        lineupList.add(new Lineup("Get In Touch With God", "Sun", "5am", "8am"));
        lineupList.add(new Lineup("Sunday Country", "Sun", "8am", "1pm"));
        lineupList.add(new Lineup("Caribbean Classics", "Sun", "1pm", "3pm"));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter keeps a reference to this same list, so later changes to lineupList would
        // need an adapter notify call to appear.
        lineupAdapter=new LineupAdapter(lineupList);
        // LinearLayoutManager's default orientation is vertical, giving one row per show.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(lineupAdapter);
    }

}
