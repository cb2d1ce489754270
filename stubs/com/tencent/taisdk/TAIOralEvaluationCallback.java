// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

/** Stand-in for TAISDK's start/stop callback. */
public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
