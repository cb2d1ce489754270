// Stand-in for the Qiniu upload SDK (com.qiniu.android), which no registry serves; written from the app's calls.
package com.qiniu.android.storage;

import java.util.Map;

/** Stand-in for Qiniu's UploadOptions: extra form params, mime type, progress and cancel hooks (no CRC is sent). */
public class UploadOptions {

    final Map<String, String> params;
    final String mimeType;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
