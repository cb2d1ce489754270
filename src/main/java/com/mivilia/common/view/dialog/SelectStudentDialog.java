/*
 * Shows a list of students and reports which one the user tapped. On creation it reads a JSON
 * array from SPUtils' default store under "student_list" and turns it into StudentListBean
 * objects. It then binds them to a SelectStudentAdapter in a vertical list. Each tap is passed to
 * the callback set through setOnItemClickListener, with that item's student id and its position.
 */
package com.mivilia.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivilia.common.R;
import com.mivilia.common.adapter.SelectStudentAdapter;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SelectStudentDialog extends Dialog {
    private RecyclerView mRecyclerView;
    private Activity mContext;

    public SelectStudentDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_sdutent);

        // The list is read again and parsed on each onCreate, so it shows whatever was last saved
        // under this key.
        String studentListBeans = SPUtils.getInstance().getString("student_list");
        Type type = new TypeToken<List<StudentListBean>>() {}.getType();
        // Kept final so the click handler below can look up items by position in this same list.
        final List<StudentListBean> studentListBeanList = GsonUtils.fromJson(studentListBeans, type);
        mRecyclerView = findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the same list object, so adapter positions match indexes into
        // studentListBeanList.
        SelectStudentAdapter mAdapter = new SelectStudentAdapter(mContext, studentListBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener is read at click time, not at creation, so it can also be set after
                // the dialog is shown; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    StudentListBean item = studentListBeanList.get(position);
                    onItemClickListener.check(item.getStudentId(), position);
                }
            }
        });
    }

    /**
     * Receives the selection; left null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * @param studentId       选择的studentId
         * @param positionResult 选择的位置
         */
        void check(String studentId, int positionResult);
    }
}
