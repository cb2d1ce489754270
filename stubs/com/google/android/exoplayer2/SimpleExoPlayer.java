// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves; written from the app's calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (not served here): one media item played by
 * android.media.MediaPlayer, with ExoPlayer's states (idle, buffering, ready, ended), its
 * playWhenReady rule (play() before the item is ready starts it once ready; an ended item stays
 * ended until prepared again) and its listener calls.
 */
public class SimpleExoPlayer implements Player {

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaItem item;
    private String userAgent;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;

    private SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playWhenReady) {
                mediaPlayer.start();
            }
            setState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + ", " + extra, null));
            return true;
        });
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        item = mediaItem;
        userAgent = null;
        mediaPlayer.reset();
        setState(STATE_IDLE);
    }

    public void clearMediaItems() {
        item = null;
        mediaPlayer.reset();
        if (state != STATE_IDLE) {
            setState(STATE_ENDED);
        }
    }

    public void prepare(MediaSource mediaSource) {
        item = mediaSource.getMediaItem();
        userAgent = mediaSource.getUserAgent();
        prepare();
    }

    public void prepare() {
        if (item == null) {
            // Nothing to play: like an empty playlist, the player ends at once.
            setState(STATE_ENDED);
            return;
        }
        try {
            mediaPlayer.reset();
            Map<String, String> headers = userAgent == null ? null : Collections.singletonMap("User-Agent", userAgent);
            mediaPlayer.setDataSource(context, item.uri, headers);
            mediaPlayer.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (Exception e) {
            fail(new ExoPlaybackException("cannot open " + item.uri, e));
        }
    }

    public void play() {
        playWhenReady = true;
        if (state == STATE_READY && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        changed();
    }

    public void pause() {
        playWhenReady = false;
        if (state == STATE_READY && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        changed();
    }

    /** Stops and drops the loaded media; the item is kept, so prepare() loads it again. */
    public void stop() {
        mediaPlayer.reset();
        setState(STATE_IDLE);
    }

    public void release() {
        listeners.clear();
        mediaPlayer.release();
        state = STATE_IDLE;
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlaybackState() {
        return state;
    }

    public long getCurrentPosition() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void fail(ExoPlaybackException error) {
        mediaPlayer.reset();
        setState(STATE_IDLE);
        for (EventListener l : listeners) {
            l.onPlayerError(error);
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            changed();
        }
    }

    /** Tells the listeners the state, and whether it is playing when that changed. */
    private void changed() {
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
        boolean nowPlaying = state == STATE_READY && playWhenReady;
        if (nowPlaying != playing) {
            playing = nowPlaying;
            for (EventListener l : listeners) {
                l.onIsPlayingChanged(nowPlaying);
            }
        }
    }
}
