package com.mivilia.common.bean.kekyedu.work;

/**
 * An answer keyed by option sort (A to D).
 */
public class Result {

    private String A;
    private String B;
    private String C;
    private String D;

    public String getA() {
        return A;
    }

    public String getB() {
        return B;
    }

    public String getC() {
        return C;
    }

    public String getD() {
        return D;
    }
}
