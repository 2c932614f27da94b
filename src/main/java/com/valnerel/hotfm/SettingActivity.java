/*
 * Shows a back button and a three-row list built from a fixed table. Each table row becomes a
 * key-to-string map that SimpleAdapter binds to the row layout, and a tap on row 1 or 2 starts
 * another screen.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valnerel.hotfm.fragment.AboutUsActivity;
import com.valnerel.hotfm.fragment.ContactUsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The settings screen opened from the drawer: the same three entries as ListViewActivity's
 * setting screen. Rate App does nothing; About Us and Contact Us open their screens.
 */
public class SettingActivity extends Activity {

    /**
     * Each row holds an image resource URI, a title and a description, in the same order as the
     * keys in from and the view ids given to the adapter.
     */
    private static final String[][] ITEMS = {
            {"android.resource://com.android.info.hotfm/" + R.drawable.rate_app, "Rate App", "Provide rating/reviews on Apple store for this app"},
            {"android.resource://com.android.info.hotfm/" + R.drawable.about_us, "About Us", "A litle bit about us"},
            {"android.resource://com.android.info.hotfm/" + R.drawable.contact_us, "Contact Us", "Send us email with your feedback/comment"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The back button only closes this screen and returns to whatever lies beneath it on the
        // back stack.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String[] from = {"setting_item_img", "setting_item_title", "setting_item_info"};
        List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
        for (String[] item : ITEMS) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Index i links column i of a row to key from[i], which the adapter in turn links to
            // the view id at index i, so all three arrays must stay in step.
            for (int i = 0; i < from.length; i++) {
                map.put(from[i], item[i]);
            }
            fillMaps.add(map);
        }
        ListView lv = (ListView) findViewById(R.id.listview);
        // SimpleAdapter places each map value in the view whose id sits at the same index as its
        // key; the image string is handed to the ImageView as a resource URI.
        lv.setAdapter(new SimpleAdapter(this, fillMaps, R.layout.listview_item_setting, from,
                new int[]{R.id.setting_item_img, R.id.setting_item_title, R.id.setting_item_info}));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions follow the order of ITEMS; position 0 matches neither branch, so
                // tapping it starts nothing.
                if (pos == 1) {
                    startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                }
                if (pos == 2) {
                    Intent intent = new Intent(SettingActivity.this, ContactUsActivity.class);
                    // The contact screen is opened with screen_name set to "contact".
                    intent.putExtra("screen_name", "contact");
                    startActivity(intent);
                }
            }
        });
    }
}
