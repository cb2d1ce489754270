// Stand-in for the Qiniu upload SDK (com.qiniu.android), which no registry serves; written from the app's calls.
package com.qiniu.android.storage;

/** Stand-in for Qiniu's cancellation signal: asked while the file is sent. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
