/*
 * Shows a student's deposit orders and runs a two-step refund. A tap on a paid row shows a
 * progress dialog and sends bookOrderRefund, whose reply supplies the refund number for refund,
 * and refund's reply reloads the list. Replies arrive through the BookDepositView callbacks, which
 * share studentId and the orders array, and onError dismisses the dialog.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.book.R;
import com.mivilia.book.ui.adapter.BookDepositAdapter;
import com.mivilia.book.ui.bean.DepositBean;
import com.mivilia.book.ui.presenter.BookDepositPresenter;
import com.mivilia.book.ui.view.BookDepositView;
import com.mivilia.common.base.MVPBaseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 押金订单 (/book/deposit, extra studentId): the student's deposit orders. Tapping a paid order
 * ("申请退押金") asks for the refund (bookOrderRefund), then refunds it (refund) and reloads.
 */
public class BookDepositActivity extends MVPBaseActivity<BookDepositView, BookDepositPresenter> implements BookDepositView {
    String studentId;
    RecyclerView rv;
    TextView tvHint;
    /** The orders as the server sent them: the rows' outTradeNo is read from here. */
    JSONArray orders;

    @Override
    protected BookDepositPresenter createPresenter() {
        return new BookDepositPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_deposit;
    }

    @Override
    protected void init() {
        studentId = getIntent().getStringExtra("studentId");
        rv = findViewById(R.id.rv);
        tvHint = findViewById(R.id.tv_hint);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mPresenter.getInventoryDetail(studentId);
    }

    /**
     * Expects JSON with an integer code, 0 meaning success, and the orders under data; a non-zero
     * code only shows the message and leaves the current list in place.
     */
    @Override
    public void selectBookOrderListSuccess(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("code") != 0) {
                ToastUtils.showShort(object.optString("message"));
                return;
            }
            orders = object.optJSONArray("data");
            // The bean list and orders come from the same array, so adapter position i matches
            // orders index i, which is how the tap handler finds the row's outTradeNo.
            List<DepositBean> list = GsonUtils.fromJson(orders.toString(), new TypeToken<List<DepositBean>>() {
            }.getType());
            // The hint shows only for an empty list, and each load replaces the adapter with a new
            // one.
            tvHint.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            BookDepositAdapter adapter = new BookDepositAdapter(mContext, list);
            adapter.setOnItemClickListener((a, view, position) -> {
                // Only rows whose status is the string "1" react to a tap; other rows do nothing.
                if ("1".equals(list.get(position).getStatus())) {
                    showBaseProgressDialog();
                    mPresenter.bookOrderRefund(studentId, orders.optJSONObject(position).optString("outTradeNo"));
                }
            });
            rv.setAdapter(adapter);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void bookOrderRefundSuccess(String data, String outTradeNo) {
        try {
            JSONObject object = new JSONObject(data);
            // On code 0 the dialog stays up because the chain continues with refund; any other
            // code dismisses it and shows the server's message.
            if (object.optInt("code") == 0) {
                // Refund needs both data.outRefundNo from this reply and the outTradeNo the first
                // step was sent with.
                mPresenter.refund(object.optJSONObject("data").optString("outRefundNo"), outTradeNo);
                return;
            }
            progressDialog.dismiss();
            ToastUtils.showShort(object.optString("message"));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void refundSuccess(String data) {
        progressDialog.dismiss();
        try {
            ToastUtils.showShort(new JSONObject(data).optString("message"));
        } catch (Exception ignored) {
        }
        // Reloads whatever the refund message said, so the row's new status comes from the server.
        mPresenter.getInventoryDetail(studentId);
    }

    @Override
    public void onError(String msg) {
        // Only dismisses the dialog; msg is not shown to the user.
        progressDialog.dismiss();
    }
}
