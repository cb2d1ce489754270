/*
 * Lists picture books for one level and unit, with pull-to-refresh and paged load-more. Routing
 * fills the level, unit, student JSON and course ids, and init parses the student. Every load goes
 * through initData, which sets the page and asks the presenter for books keyed by level and unit.
 * The answer returns to getGoodsByCoursewareSuccess, which builds the adapter on the first
 * non-empty result and later replaces or appends data. It also mirrors shown items in list so a
 * tap can open the book info screen with that item's ids.
 */
package com.mivilia.book.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.BookReadHomeAdapter;
import com.mivilia.book.ui.bean.BookBean;
import com.mivilia.book.ui.presenter.BookReadHomePresenter;
import com.mivilia.book.ui.view.BookReadHomeView;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookReadHomeActivity extends MVPBaseActivity<BookReadHomeView, BookReadHomePresenter> implements BookReadHomeView {
    @BindView(R2.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * tag, unit, studentStr, coursewareId and gradeId are package-visible because route injection
     * writes them from the intent extras.
     */
    String tag;
    String unit;
    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    BookReadHomeAdapter mBookAdapter;
    String studentStr;
    String coursewareId;
    String gradeId;
    @BindView(R2.id.tv_tag)
    TextView tvTag;
    @BindView(R2.id.tv_unit)
    TextView tvUnit;
    /**
     * One-based page number. A refresh resets it to 1, and each load-more raises it by one before
     * the request.
     */
    private int page = 1;
    /**
     * Mirrors the adapter's items in order and is read by the item click listener. A non-empty
     * refresh replaces it, and each later page is appended.
     */
    private ArrayList<BookBean> list;
    StudentListBean student;

    @Override
    protected void init() {
        ARouter.getInstance().inject(this);
        // initData reads the student id from this parsed object on every request.
        student = GsonUtils.fromJson(studentStr, StudentListBean.class);
        tvTag.setText("等级:" + tag);
        tvUnit.setText("单元:" + unit);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(true);
            }
        });
        //设置刷新控件进度颜色
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initData(true);
    }

    /**
     * For example, tag "A" and unit "3" give the key "A-3", and a load-more after page 2 asks for
     * page 3. isRefresh is passed along so the callback knows whether to replace or append.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        mPresenter.getGoodsByCourseware(tag + "-" + unit, student.getStudentId(), isRefresh, page);
    }

    @OnClick(R2.id.iv_back)
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, replacing the current list.
        initData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read_home;
    }

    @Override
    protected BookReadHomePresenter createPresenter() {
        return new BookReadHomePresenter();
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Handles one page of results. Code 0 with a non-empty dataInfo array fills or extends the
     * list. An empty array is handled by page and adapter state, and a non-zero code or any parse
     * error shows a system error.
     */
    @Override
    public void getGoodsByCoursewareSuccess(String data, boolean isRefresh) {
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("code") == 0) {
                object = object.optJSONObject("data");
                List<BookBean> beans = GsonUtils.fromJson(object.optJSONArray("dataInfo").toString(), new TypeToken<List<BookBean>>() {
                }.getType());
                if (beans != null && beans.size() > 0) {
                    if (isRefresh) {
                        list = new ArrayList<>();
                        if (mBookAdapter == null) {
                            // The adapter is built only once, along with its load-more, click and
                            // layout wiring; later refreshes reuse it through setNewData.
                            mBookAdapter = new BookReadHomeAdapter(mContext, beans);
                            mBookAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    initData(false);
                                }
                            });
                            mBookAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
                            mRecyclerView.setAdapter(mBookAdapter);
                            swipeRefreshLayout.setRefreshing(false);
                            //给 ItemView 的 Views 设置 item 子控件的点击事件
                            mBookAdapter.addChildClickViewIds(R.id.tv_dz_count, R.id.tv_pl_count);
                            mBookAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                                        // The position indexes list, which holds the same items in
                                        // the same order as the adapter.
                                        BookBean bookBean = list.get(i);
                                        ARouter.getInstance().build("/book/info")
                                                .withString("inventoryId", bookBean.getInventoryId())
                                                .withString("goodsId", bookBean.getGoodsId())
                                                .withString("data", GsonUtils.toJson(student))
                                                .withString("courseId", coursewareId)
                                                .withString("gradeId", gradeId)
                                                .navigation();
                                }
                            });
                        } else {
                            mBookAdapter.setNewData(beans);
                            swipeRefreshLayout.setRefreshing(false);
                            mBookAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    } else {
                        mBookAdapter.addData(beans);
                        // 关闭正在加载更多的状态视图
                        mBookAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    list.addAll(beans);
                    // A page of fewer than 10 items is taken as the last one, so 7 results end
                    // load-more. Exactly 10 leaves it on, and the next request may come back empty
                    // and reach loadMoreEnd below.
                    if (beans.size() < 10) {
                        mBookAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                } else {
                    // Empty result: on a first load with no adapter only the refresh spinner stops.
                    // A later page ends load-more. A refresh with an adapter clears the list.
                    if (page == 1 && mBookAdapter == null) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else if (page > 1 && mBookAdapter != null) {
                        mBookAdapter.getLoadMoreModule().loadMoreEnd();
                    } else if (page == 1 && mBookAdapter != null) {
                        mBookAdapter.replaceData(new ArrayList<BookBean>());
                        // 刷新列表
                        mBookAdapter.notifyDataSetChanged();
                        // 标记没有更多数据
                        mBookAdapter.getLoadMoreModule().loadMoreEnd();
                        // 关闭正在刷新状态视图
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            } else {
                UIUtils.showSystemError();
                swipeRefreshLayout.setRefreshing(false);
                // A failed load-more rolls the page back, for example from 3 to 2, so the next
                // load-more asks for page 3 again, and the adapter shows its retry state.
                if (!isRefresh && mBookAdapter != null) {
                    page--;
                    mBookAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        } catch (Exception e) {
            UIUtils.showSystemError();
            swipeRefreshLayout.setRefreshing(false);
            // A parse error rolls back the page the same way a non-zero code does.
            if (!isRefresh && mBookAdapter != null) {
                page--;
                mBookAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }
}
