package com.welvivia.work.ui.adapter;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one network audio clip at a time: a new url stops the clip before it.
 */
public class Player {
    private MediaPlayer mediaPlayer;

    public void playUrl(String url) {
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> stop());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("Player", "playUrl " + url, e);
            stop();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
