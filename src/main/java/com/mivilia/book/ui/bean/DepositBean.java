/*
 * Holds one deposit order's time, amount, name and status as read-only strings; status is compared
 * as text, as in the "1" check on the deposit screen.
 */
package com.mivilia.book.ui.bean;

/**
 * A deposit record (status 1 paid, 4 refunding, 5 refunded).
 */
public class DepositBean {

    private String createTime;
    private String amount;
    private String realName;
    private String status;

    public String getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getRealName() {
        return realName;
    }

    public String getStatus() {
        return status;
    }
}
