// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

/** Stand-in for TAISDK's evaluation listener. */
public interface TAIOralEvaluationListener {

    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    void onEndOfSpeech();

    void onVolumeChanged(int volume);
}
