/*
 * Holds a mutable record of an index, a start and end point, and two flags. equals and hashCode
 * are built from the same seven fields, so two beans with equal values also hash alike, as
 * hash-based collections need.
 */
package com.welvivia.work.ui.adapter;

/**
 * A line (or a touched item) of the matching page; equal by value so a point list can find it.
 */
public class ConnectBean {

    private int position;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private boolean verify;
    private boolean right;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    /**
     * Two beans are equal only when every field matches, the verify and right flags included.
     * Changing any field of a bean already in a list or set stops lookups from finding it by its
     * old values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectBean)) {
            return false;
        }
        ConnectBean b = (ConnectBean) o;
        return position == b.position && startX == b.startX && startY == b.startY && endX == b.endX
                && endY == b.endY && verify == b.verify && right == b.right;
    }

    @Override
    public int hashCode() {
        // Folds the five ints with 31, multiplies by 4, then adds verify as bit 2 and right as bit
        // 1. For example, position 1 with everything else 0 gives 31^4 = 923521, times 4 =
        // 3694084, or 3694087 with both flags set. Overflow simply wraps around.
        return ((((position * 31 + startX) * 31 + startY) * 31 + endX) * 31 + endY) * 4
                + (verify ? 2 : 0) + (right ? 1 : 0);
    }

}
