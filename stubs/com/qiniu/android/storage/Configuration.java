// Stand-in for the Qiniu upload SDK (com.qiniu.android), which no registry serves; written from the app's calls.
package com.qiniu.android.storage;

/**
 * Stand-in for Qiniu's Configuration. The upload goes to the app's own server (see UploadManager),
 * so useHttps does not choose a host here; putThreshold is kept as the size above which the real
 * SDK would upload in blocks (this stand-in always sends one request).
 */
public class Configuration {

    public final boolean useHttps;
    public final int putThreshold;

    private Configuration(Builder builder) {
        useHttps = builder.useHttps;
        putThreshold = builder.putThreshold;
    }

    public static class Builder {
        private boolean useHttps = true;
        private int putThreshold = 4 * 1024 * 1024;

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder putThreshold(int putThreshold) {
            this.putThreshold = putThreshold;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
