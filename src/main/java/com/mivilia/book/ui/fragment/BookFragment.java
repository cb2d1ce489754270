/*
 * Shows a horizontal row of books for one student and opens the "/book/info" route when one is
 * tapped. When the "data" argument holds a JSON list of GoodsListBean, parseData converts it to
 * BookBean rows with no request. Otherwise onViewCreated asks the presenter for recommended books,
 * and recommendedBooksSuccess parses them. Both paths build a new BookAdapter with the same click
 * handler, which passes inventoryId, goodsId and the student, serialized back to JSON.
 */
package com.mivilia.book.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.BookAdapter;
import com.mivilia.book.ui.bean.BookBean;
import com.mivilia.book.ui.bean.GoodsListBean;
import com.mivilia.book.ui.presenter.BookPresenter;
import com.mivilia.book.ui.view.BookView;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookFragment extends MVPBaseFragment<BookView, BookPresenter> implements BookView {

    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    BookAdapter mBookAdapter;
    StudentListBean student;
    String studentStr;
    String data = "";

    /**
     * studentStr is the JSON of a StudentListBean, and data is an optional JSON list of
     * GoodsListBean.
     */
    public static BookFragment newInstance(int num, String studentStr, String data) {
        BookFragment bookFragment = new BookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        bundle.putString("studentStr", studentStr);
        bundle.putString("data", data);
        bookFragment.setArguments(bundle);
        return bookFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both strings become "".
        studentStr = getArguments() != null ? getArguments().getString("studentStr") : "";
        data = getArguments() != null ? getArguments().getString("data") : "";
        student = GsonUtils.fromJson(studentStr, StudentListBean.class);
    }

    @Override

    protected BookPresenter createPresenter() {
        return new BookPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycleview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        // A non-empty bookReadLevel other than "0" wins, otherwise grade is used; e.g. level "3",
        // grade "5" gives "3", while level "0", grade "5" gives "5".
        String school = student.getGrade();
        if (!StringUtils.isEmpty(student.getBookReadLevel()) && !"0".equals(student.getBookReadLevel())) {
            school = student.getBookReadLevel();
        } else if (!StringUtils.isEmpty(student.getGrade())) {
            school = student.getGrade();
        }
        // StringUtils.isEmpty treats null and "" alike, so a missing data argument also leads to
        // the request.
        if (StringUtils.isEmpty(data)) {
            mPresenter.queryRecommendedBooks(student.getSchool(), student.getStudentId(), school);
        } else {
            parseData();
        }
    }

    /**
     * Copies only these eight fields from each goods item into BookBean; other BookBean fields
     * keep their defaults.
     */
    private void parseData() {
        List<GoodsListBean> goodsList = GsonUtils.fromJson(data, new TypeToken<List<GoodsListBean>>() {
        }.getType());
        List<BookBean> mBookBean = new ArrayList<>();
        for (GoodsListBean goods : goodsList) {
            BookBean bookBean = new BookBean();
            bookBean.setGoodsId(goods.getId());
            bookBean.setGoodsName(goods.getGoodsName());
            bookBean.setPictureUrl(goods.getPictureUrl());
            bookBean.setInventoryId(goods.getInventoryId());
            bookBean.setIsFollowRead(goods.getIsFollowRead());
            bookBean.setIsListenRead(goods.getIsListenRead());
            bookBean.setThemeName(goods.getThemeName());
            bookBean.setLevelName(goods.getLevelName());
            mBookBean.add(bookBean);
        }

        mBookAdapter = new BookAdapter(mContext, mBookBean);
        mBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the captured list built above, which is the one this
                // adapter was given.
                ARouter.getInstance().build("/book/info").withString("inventoryId", mBookBean.get(position).getInventoryId())
                        .withString("goodsId", mBookBean.get(position).getGoodsId())
                        .withString("data", GsonUtils.toJson(student))
                        .navigation();
            }
        });
        mRecyclerView.setAdapter(mBookAdapter);
    }

    private void initView() {
        // Books scroll horizontally in a single row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void recommendedBooksSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            if (code != 0) {
                UIUtils.showSystemError();
                return;
            }
            List<BookBean> mBookBean = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data").optJSONArray("dataInfo").toString(),
                    new TypeToken<List<BookBean>>() {
                    }.getType());

            // Each successful response replaces the adapter, and with it the previous rows.
            mBookAdapter = new BookAdapter(mContext, mBookBean);
            mBookAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ARouter.getInstance().build("/book/info").withString("inventoryId", mBookBean.get(position).getInventoryId())
                            .withString("goodsId", mBookBean.get(position).getGoodsId())
                            .withString("data", GsonUtils.toJson(student))
                            .navigation();
                }
            });
            mRecyclerView.setAdapter(mBookAdapter);
        } catch (Exception e) {

        }
    }
}
