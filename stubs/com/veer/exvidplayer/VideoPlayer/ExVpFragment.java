/*
 * Stand-in for the ExVidPlayer library, a video renderer that no registry here serves: a support
 * Fragment that plays the current one of its "urls" in a framework VideoView. Its listener works
 * before the fragment is attached and acts on the VideoView once that exists.
 */
package com.veer.exvidplayer.VideoPlayer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * Keeps the playing flag and current index even while no VideoView exists, so onCreateView, which
 * reads the urls list and currentIndex from the arguments, loads that track and starts it if play
 * came first. Track changes wrap around the list, seeks move ten seconds but never below zero,
 * quality changes do nothing, and times show only once both text views are set.
 */
public class ExVpFragment extends Fragment {

    /** Implemented by the host activity. */
    public interface showTitle {
        TextView showmyData();
    }

    private static final int SEEK_MS = 10000;

    private VideoView videoView;
    private ArrayList<String> urls = new ArrayList<>();
    private int current;
    private boolean playing;
    private TextView currentText, durationText;

    private final ExVpListener listener = new ExVpListener() {
        @Override
        public void play() {
            playing = true;
            if (videoView != null) {
                videoView.start();
            }
            showTimes();
        }

        @Override
        public void stop() {
            playing = false;
            if (videoView != null) {
                videoView.pause();
            }
            showTimes();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void forward() {
            seekBy(SEEK_MS);
        }

        @Override
        public void reverse() {
            seekBy(-SEEK_MS);
        }

        @Override
        public void nextTrack() {
            setCurrent((current + 1) % urls.size());
        }

        @Override
        public void previousTrack() {
            setCurrent((current + urls.size() - 1) % urls.size());
        }

        @Override
        public void setCurrent(int index) {
            current = index;
            load();
        }

        @Override
        public void changeQuality(View view) {
            // Each stream is offered in one quality only.
        }

        @Override
        public void setControlLayout(LinearLayout layout) {
            layout.setVisibility(View.VISIBLE);
        }

        @Override
        public void setCurrentText(TextView textView) {
            currentText = textView;
        }

        @Override
        public void setDurationText(TextView textView) {
            durationText = textView;
        }
    };

    public ExVpListener getExVpListener() {
        return listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        urls = args.getStringArrayList("urls");
        current = args.getInt("currentIndex", 0);
        videoView = new VideoView(getActivity());
        load();
        return videoView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        videoView.stopPlayback();
        videoView = null;
    }

    private void load() {
        if (videoView != null) {
            videoView.setVideoURI(Uri.parse(urls.get(current)));
            if (playing) {
                videoView.start();
            }
        }
    }

    private void seekBy(int ms) {
        if (videoView != null) {
            videoView.seekTo(Math.max(0, videoView.getCurrentPosition() + ms));
        }
        showTimes();
    }

    private void showTimes() {
        if (videoView != null && currentText != null && durationText != null) {
            currentText.setText(format(videoView.getCurrentPosition()));
            durationText.setText(format(videoView.getDuration()));
        }
    }

    private static String format(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }
}
