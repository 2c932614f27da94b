/*
 * Builds the side drawer's menu and routes each entry to a screen. onCreateView inflates the
 * drawer layout, caches its host as HomeActivity and gives each entry a listener. Each listener
 * first closes the host's drawer without animation and then starts an activity. The web entries
 * (news, event, gallery, website) all open ContactUsActivity and differ only in the "screen_name"
 * extra, which that activity uses to pick its URL and title.
 */
package com.valnerel.hotfm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnerel.hotfm.HomeActivity;
import com.valnerel.hotfm.R;
import com.valnerel.hotfm.SettingActivity;

public class NavigationDrawerFragment extends Fragment
{
    private LinearLayout news,event,lineup,alarm,galary,website;
    private ImageView setting;
    private HomeActivity activity;
    int width;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.navigation_drawer_layout,container,false);
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here, and the listeners rely on its drawerLayout field.
        activity=(HomeActivity)getActivity();
        setting=(ImageView)view.findViewById(R.id.btn_setting);
        news= (LinearLayout) view.findViewById(R.id.news_linear);
        event=(LinearLayout)view.findViewById(R.id.event_linear);
        lineup=(LinearLayout)view.findViewById(R.id.lineup_linear);
        alarm=(LinearLayout)view.findViewById(R.id.alarm_linear);
        galary=(LinearLayout)view.findViewById(R.id.galary_linear);
        website=(LinearLayout)view.findViewById(R.id.website_linear);
        setting=(ImageView)view.findViewById(R.id.btn_setting);

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false argument closes the drawer immediately, so it is already shut when the
                // user comes back from the new screen.
                activity.drawerLayout.closeDrawer(Gravity.START, false);
                // Settings opens without an extra; the host stays below it in the back stack.
                Intent intent=new Intent(getActivity(),SettingActivity.class);
                startActivity(intent);
            }
        });

        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.drawerLayout.closeDrawer(Gravity.START, false);
                Intent intent=new Intent(getActivity(),ContactUsActivity.class);
                 // The value must be one of the names ContactUsActivity checks: "news", "event",
                 // "gallery", "website" or "contact".
                 intent.putExtra("screen_name","news");
                startActivity(intent);
            }
        });

        event.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                activity.drawerLayout.closeDrawer(Gravity.START, false);
                Intent intent=new Intent(getActivity(),ContactUsActivity.class);
                intent.putExtra("screen_name","event");
                startActivity(intent);
            }
        });

        lineup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.drawerLayout.closeDrawer(Gravity.START, false);
                // Lineup is a native list screen, so no extra is passed.
                Intent intent=new Intent(getActivity(),LineupActivity.class);
                startActivity(intent);
            }
        });

        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.drawerLayout.closeDrawer(Gravity.START, false);
                Intent intent=new Intent(getActivity(),ListAlarmActivity.class);
                // ListAlarmActivity's onCreate does not read this extra.
                intent.putExtra("screen_name","alarm");
                startActivity(intent);
                // The home screen is finished here because ListAlarmActivity starts a new
                // HomeActivity on back, so returning from the alarm list goes through that new
                // instance rather than this one.
                getActivity().finish();
            }
        });

        galary.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.drawerLayout.closeDrawer(Gravity.START, false);

                Intent intent=new Intent(getActivity(),ContactUsActivity.class);
                intent.putExtra("screen_name","gallery");
                startActivity(intent);
            }
        });
        website.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.drawerLayout.closeDrawer(Gravity.START, false);

                Intent intent=new Intent(getActivity(),ContactUsActivity.class);
                intent.putExtra("screen_name","website");
                startActivity(intent);
            }
        });




        return view;
    }
}
