// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

/** Stand-in for TAISDK's audio piece handed with each evaluation; the app reads nothing from it. */
public class TAIOralEvaluationData {
}
