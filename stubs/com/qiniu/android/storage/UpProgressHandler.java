// Stand-in for the Qiniu upload SDK (com.qiniu.android), which no registry serves; written from the app's calls.
package com.qiniu.android.storage;

/** Stand-in for Qiniu's progress callback: percent from 0 to 1, called on the main thread. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
