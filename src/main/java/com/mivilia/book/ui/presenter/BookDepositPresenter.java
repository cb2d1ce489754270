/*
 * Handles one student's book orders: listing them, requesting a refund for an order, and issuing a
 * refund against a refund number. Each method fills a TreeMap and sends it through the shared
 * string API: the order list as a plain map, the two refund calls as a JSON body. The raw JSON
 * reply then goes to the matching BookDepositView callback, so a view must be attached when
 * calling.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.book.ui.view.BookDepositView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BookDepositPresenter extends BasePresenter<BookDepositView> {
    /**
     * Calls selectBookOrderList and reports through selectBookOrderListSuccess, whatever the
     * method name suggests.
     */
    public void getInventoryDetail(String studentId) {
        TreeMap<String, String> map = new TreeMap<>();
        // 考生唯一标识
        map.put("studentId", studentId);
        RetrofitHelper.getStringAPI().selectBookOrderList(map)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String json) {
                        getView().selectBookOrderListSuccess(json);
                    }
                });
    }

    /**
     * outTradeNo is sent in the body and also echoed to the view alongside the reply.
     */
    public void bookOrderRefund(String studentId, String outTradeNo) {
        TreeMap<String, Object> map = new TreeMap<>();
        // 考生唯一标识
        map.put("studentId", studentId);
        // 外部单号
        map.put("outTradeNo", outTradeNo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().bookOrderRefund(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String json) {
                        getView().bookOrderRefundSuccess(json, outTradeNo);
                    }
                });
    }

    /**
     * item is the refund number and is sent as outRefundNo; type and businessType are fixed at 2
     * and 5.
     */
    public void refund(String item, String outTradeNo) {
        TreeMap<String, Object> map = new TreeMap<>();
        // 退款单号
        map.put("outRefundNo", item);
        // 外部单号
        map.put("outTradeNo", outTradeNo);
        // 业务类型
        map.put("type", "2");
        // 业务大类
        map.put("businessType", "5");
        // The TreeMap sorts the keys, so the body order is businessType, outRefundNo, outTradeNo,
        // type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().refund(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String json) {
                        getView().refundSuccess(json);
                    }
                });
    }
}
