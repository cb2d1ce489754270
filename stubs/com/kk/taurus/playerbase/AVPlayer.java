// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry serves; written from the app's calls.
package com.kk.taurus.playerbase;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

/**
 * Stand-in for PlayerBase's AVPlayer (not served by any registry), over android.media.MediaPlayer:
 * setDataSource() starts preparing, start() before that is done plays once prepared, and while it
 * plays a timer update goes out every second. Events come on the main thread.
 */
public class AVPlayer {

    private static final long TIMER_MS = 1000;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayerEventListener playerListener;
    private OnErrorEventListener errorListener;
    private boolean prepared;
    private boolean startWhenPrepared;

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                Bundle bundle = new Bundle();
                bundle.putInt("int_arg1", mediaPlayer.getCurrentPosition());
                bundle.putInt("int_arg2", mediaPlayer.getDuration());
                send(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
                handler.postDelayed(this, TIMER_MS);
            }
        }
    };

    public AVPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            send(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            if (startWhenPrepared) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(timer);
            send(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            error(what, extra);
            return true;
        });
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        errorListener = listener;
    }

    public void setDataSource(DataSource dataSource) {
        reset();
        try {
            mediaPlayer.setDataSource(dataSource.getData());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            error(0, 0);
        }
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        handler.removeCallbacks(timer);
        handler.post(timer);
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(timer);
    }

    public void stop() {
        startWhenPrepared = false;
        handler.removeCallbacks(timer);
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
    }

    public void reset() {
        startWhenPrepared = false;
        prepared = false;
        handler.removeCallbacks(timer);
        mediaPlayer.reset();
    }

    public void destroy() {
        startWhenPrepared = false;
        prepared = false;
        handler.removeCallbacks(timer);
        mediaPlayer.release();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int msc) {
        if (prepared) {
            mediaPlayer.seekTo(msc);
        }
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    private void send(int code, Bundle bundle) {
        if (playerListener != null) {
            playerListener.onPlayerEvent(code, bundle);
        }
    }

    private void error(int what, int extra) {
        prepared = false;
        startWhenPrepared = false;
        handler.removeCallbacks(timer);
        if (errorListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("int_arg1", what);
            bundle.putInt("int_arg2", extra);
            errorListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
        }
    }
}
