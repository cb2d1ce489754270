// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves; written from the app's calls.
package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's HTTP data source factory: the User-Agent for media requests. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}
