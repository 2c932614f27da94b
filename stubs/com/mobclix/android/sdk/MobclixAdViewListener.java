/*
 * Stand-in for the Mobclix ad SDK, an ad service that is not rebuilt: the listener MainActivity
 * implements.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {

    void onSuccessfulLoad(MobclixAdView view);

    void onFailedLoad(MobclixAdView view, int errorId);

    void onAdClick(MobclixAdView view);

    boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationId);

    void onCustomAdTouchThrough(MobclixAdView view, String string);

    String keywords();

    String query();
}
