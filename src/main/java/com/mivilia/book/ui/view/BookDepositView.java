/*
 * Callbacks for deposit orders, each handed a raw response string. The order-refund callback also
 * takes a second string.
 */
package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

public interface BookDepositView extends BaseView {
    /**
     * 押金订单列表
     *
     * @param data
     */
    void selectBookOrderListSuccess(String data);

    /**
     * 退押金
     *
     * @param data
     */
    void refundSuccess(String data);

    void bookOrderRefundSuccess(String data, String keyMap2);
}
