// Stand-in for Tencent TAISDK (com.tencent.taisdk), which no registry serves; written from the app's calls.
package com.tencent.taisdk;

/** Stand-in for TAISDK's error: code 0 means success. */
public class TAIError {

    public int code;

    public TAIError(int code) {
        this.code = code;
    }
}
