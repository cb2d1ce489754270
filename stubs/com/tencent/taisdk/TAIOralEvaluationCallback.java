package com.tencent.taisdk;

/** Stand-in for TAISDK's start/stop callback. */
public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
