package com.tencent.taisdk;

/** Stand-in for TAISDK's audio piece handed with each evaluation; the app reads nothing from it. */
public class TAIOralEvaluationData {
}
