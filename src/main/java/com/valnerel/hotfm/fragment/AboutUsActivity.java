/*
 * Shows a static screen from the detail layout; onCreate only inflates it and looks up the header
 * view, setting no text or listeners.
 */
package com.valnerel.hotfm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valnerel.hotfm.R;

public class AboutUsActivity extends Activity
{
    TextView header;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        header= (TextView) findViewById(R.id.header);
    }

}
