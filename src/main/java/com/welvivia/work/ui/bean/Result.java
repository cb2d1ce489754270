/*
 * Holds four independent string values, A through D, each with a plain getter and setter and no
 * other logic.
 */
package com.welvivia.work.ui.bean;

public class Result {

    /**
     * All four start as null until set.
     */
    private String A;
    private String B;
    private String C;
    private String D;

    public String getA() {
        return A;
    }

    public void setA(String a) {
        this.A = a;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        this.B = b;
    }

    public String getC() {
        return C;
    }

    public void setC(String c) {
        this.C = c;
    }

    public String getD() {
        return D;
    }

    public void setD(String d) {
        this.D = d;
    }
}
