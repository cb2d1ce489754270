// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

/**
 * Stand-in for TAISDK's score: pronAccuracy from -1 (nothing matched) to 100, pronFluency and
 * pronCompletion from 0 to 1.
 */
public class TAIOralEvaluationRet {

    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
}
