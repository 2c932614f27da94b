/*
 * Activity whose creation only runs the base step; it sets no layout and adds nothing of its own.
 */
package com.valnerel.hotfm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class NavigationActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
