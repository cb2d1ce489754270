// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

import android.content.Context;

/** Stand-in for TAISDK's evaluation settings, as the app fills them; audioPath is where the recording goes. */
public class TAIOralEvaluationParam {

    public Context context;
    public String sessionId;
    public String appId;
    public String soeAppId;
    public String secretId;
    public String secretKey;
    public String token;
    public int workMode;
    public int evalMode;
    public int storageMode;
    public int fileType;
    public int serverType;
    public int textMode;
    public String refText;
    public String audioPath;
    public int timeout;
    public int retryTimes;
}
