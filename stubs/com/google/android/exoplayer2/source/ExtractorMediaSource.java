// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves; written from the app's calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer 2's progressive media source: a uri read through a data source factory. */
public class ExtractorMediaSource implements MediaSource {

    private final MediaItem item;
    private final String userAgent;

    private ExtractorMediaSource(MediaItem item, String userAgent) {
        this.item = item;
        this.userAgent = userAgent;
    }

    @Override
    public MediaItem getMediaItem() {
        return item;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(MediaItem.fromUri(uri.toString()), dataSourceFactory.getUserAgent());
        }
    }
}
