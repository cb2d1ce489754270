// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

/** Stand-in for TAISDK's recorder settings. vadInterval: ms of silence that end the recording. */
public class TAIRecorderParam {

    public int fragSize;
    public boolean fragEnable;
    public boolean vadEnable;
    public int vadInterval;
}
