/*
 * Renders one row per student: convert runs for each row as it is shown, setting the name and
 * loading the head picture as a circle.
 */
package com.mivilia.common.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.common.R;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.util.GlideUtils;
import com.mivilia.common.util.UIUtils;

import java.util.List;

/**
 * The stored students, one row each: head picture and name.
 */
public class SelectStudentAdapter extends BaseQuickAdapter<StudentListBean, BaseViewHolder> {
    private final Activity mActivity;

    public SelectStudentAdapter(Activity activity, List<StudentListBean> data) {
        super(R.layout.item_select_student, data);
        mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StudentListBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // The head address goes through UIUtils.getUrlPrefix before loading, and the stored
        // activity is passed to GlideUtils along with the target view from the row.
        GlideUtils.loadCircleImage(mActivity, UIUtils.getUrlPrefix(item.getHeadImgUrl()), holder.getView(R.id.iv_head));
    }
}
