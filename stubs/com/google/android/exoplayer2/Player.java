// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves; written from the app's calls.
package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's Player: the playback states and the listener the app uses. */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
