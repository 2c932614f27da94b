/*
 * Stand-in for the ExVidPlayer library, a video renderer that no registry here serves: the
 * controls HomeActivity drives.
 */
package com.veer.exvidplayer.VideoPlayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ExVpListener {

    void play();

    void stop();

    boolean isPlaying();

    void forward();

    void reverse();

    void nextTrack();

    void previousTrack();

    void setCurrent(int index);

    void changeQuality(View view);

    void setControlLayout(LinearLayout layout);

    void setCurrentText(TextView textView);

    void setDurationText(TextView textView);
}
