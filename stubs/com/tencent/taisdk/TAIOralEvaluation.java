// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

import android.os.Handler;
import android.os.Looper;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;

/**
 * Stand-in for Tencent's TAISDK oral evaluation (speech scoring done in Tencent's cloud; the SDK is
 * not served by any registry, and neither the cloud nor a microphone is reachable here).
 *
 * Score reported: without the cloud no speech can be heard or scored, so every utterance gets the
 * same fixed score, pronAccuracy 80, pronFluency 0.8, pronCompletion 1.0: a pass (the app's
 * "perfect" band, above 75) and never the -1 that means "nothing matched", so the app goes on to
 * upload and save the attempt. It is delivered through onEvaluationData, error code 0, right
 * before the stop callback, on the main thread.
 *
 * The recording is silence: param.audioPath gets silent MP3 frames lasting as long as the
 * recording did (through the MP3Recorder stand-in). With vadEnable, onEndOfSpeech comes after
 * vadInterval ms, since all of it is silence. Error codes: 1 = already recording / not recording,
 * 2 = no audioPath or it cannot be written.
 */
public class TAIOralEvaluation {

    private final Handler main = new Handler(Looper.getMainLooper());
    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam;
    private MP3Recorder recorder;

    private final Runnable endOfSpeech = () -> {
        if (isRecording() && listener != null) {
            listener.onEndOfSpeech();
        }
    };

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam recorderParam) {
        this.recorderParam = recorderParam;
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        int code = 0;
        if (isRecording()) {
            code = 1;
        } else if (param == null || param.audioPath == null) {
            code = 2;
        } else {
            try {
                recorder = new MP3Recorder(new File(param.audioPath));
                recorder.start();
                if (recorderParam != null && recorderParam.vadEnable && recorderParam.vadInterval > 0) {
                    main.postDelayed(endOfSpeech, recorderParam.vadInterval);
                }
            } catch (Exception e) {
                recorder = null;
                code = 2;
            }
        }
        reply(callback, code);
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        main.removeCallbacks(endOfSpeech);
        if (!isRecording()) {
            reply(callback, 1);
            return;
        }
        recorder.stop();
        final TAIOralEvaluationListener l = listener;
        final TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.pronAccuracy = 80;
        ret.pronFluency = 0.8;
        ret.pronCompletion = 1.0;
        main.post(() -> {
            if (l != null) {
                l.onEvaluationData(new TAIOralEvaluationData(), ret, new TAIError(0));
            }
        });
        reply(callback, 0);
    }

    private void reply(final TAIOralEvaluationCallback callback, int code) {
        final TAIError error = new TAIError(code);
        if (callback != null) {
            main.post(() -> callback.onResult(error));
        }
    }
}
