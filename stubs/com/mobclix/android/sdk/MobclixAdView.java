/*
 * Stand-in for the Mobclix ad SDK, an ad service that is not rebuilt: a view that keeps its
 * listeners and loads no ad.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MobclixAdView extends View {

    private final List<MobclixAdViewListener> listeners = new ArrayList<>();

    public MobclixAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        listeners.add(listener);
    }
}
