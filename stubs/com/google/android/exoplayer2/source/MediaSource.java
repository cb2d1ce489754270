// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves; written from the app's calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

/** Stand-in for ExoPlayer 2's MediaSource: the item it loads and the User-Agent it loads it with. */
public interface MediaSource {

    MediaItem getMediaItem();

    /** null for the platform's own User-Agent. */
    String getUserAgent();
}
