// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves; written from the app's calls.
package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DataSource: only its Factory is named by the app. */
public interface DataSource {

    interface Factory {
        /** The User-Agent the player sends, or null for the platform's own. */
        String getUserAgent();
    }
}
