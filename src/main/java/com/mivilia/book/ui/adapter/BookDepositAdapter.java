/*
 * Fills item_deposit rows with one deposit record each. A row shows the creation time split into
 * date and time, the amount, the student's real name and a status text chosen from the status
 * code.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.DepositBean;

import java.util.List;

public class BookDepositAdapter extends BaseQuickAdapter<DepositBean, BaseViewHolder> {

    private Context mContext;

    public BookDepositAdapter(Context mContext, List<DepositBean> data) {
        super(R.layout.item_deposit, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DepositBean item) {
        // The text is split at spaces, so "A B" gives date A and time B; without a space, both
        // views keep whatever they showed before.
        String[] strings = item.getCreateTime().split(" ");
        if (strings.length >= 2) {
            helper.setText(R.id.tv_date, strings[0]);
            helper.setText(R.id.tv_time, strings[1]);
        }
        helper.setText(R.id.tv_money, item.getAmount());
        helper.setText(R.id.tv_student, item.getRealName());
        // Only codes 1, 4 and 5 set a status; any other code leaves tv_status with its earlier,
        // possibly recycled, text.
        if ("1".equals(item.getStatus())) {
            helper.setText(R.id.tv_status, "申请退押金");
        }
        if ("4".equals(item.getStatus())) {
            helper.setText(R.id.tv_status, "退款中");
        }
        if ("5".equals(item.getStatus())) {
            helper.setText(R.id.tv_status, "退款成功");
        }
    }
}
