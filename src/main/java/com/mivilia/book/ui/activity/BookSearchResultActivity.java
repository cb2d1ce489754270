/*
 * Runs a paged book search for one student and shows the hits in a two-column grid with
 * pull-to-refresh and load-more. The query text and the student JSON arrive as extras. initData
 * turns a refresh or load-more request into a page number and asks the presenter, and the answer
 * comes back through queryBookGoodsBySearchSuccess. That callback shares page, list and
 * mBookAdapter with initData. It creates the adapter on the first non-empty page, replaces or
 * appends data after that, and ends paging on a short or empty page. Failures go to onQueryFailed,
 * which undoes the page step of a failed load-more.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.BookSearchResultAdapter;
import com.mivilia.book.ui.bean.BookBean;
import com.mivilia.book.ui.presenter.BookSearchResultPresenter;
import com.mivilia.book.ui.view.BookSearchResultView;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookSearchResultActivity extends MVPBaseActivity<BookSearchResultView, BookSearchResultPresenter> implements BookSearchResultView {

    @BindView(R2.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;

    /**
     * Stays null until the first page with results arrives. The empty and failure branches test it
     * to tell a first load from a later one.
     */
    BookSearchResultAdapter mBookAdapter;


    @Override
    protected BookSearchResultPresenter createPresenter() {
        return new BookSearchResultPresenter();
    }

    /**
     * true shows the list and hides the empty image and hint, and false does the reverse.
     */
    private void showComment(boolean isShow) {
        swipeRefreshLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivEmpty.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvHint.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }


    /**
     * text is the initial query. data is the student JSON, which is parsed in init and passed on
     * to the book detail route.
     */
    public static void start(Context context, String text, String data) {
        Intent starter = new Intent();
        starter.setClass(context, BookSearchResultActivity.class);
        starter.putExtra("text", text);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    /**
     * Mirrors the adapter's rows in order so an item click can map a position to a BookBean. It is
     * reset on each refresh and extended by every non-empty page.
     */
    private ArrayList<BookBean> list;
    String data;
    StudentListBean mStudentListBean;

    @Override
    protected void init() {
        text = getIntent().getStringExtra("text");
        data = getIntent().getStringExtra("data");
        etSearch.setPadding(80, 0, 0, 0);
        mStudentListBean = GsonUtils.fromJson(data, StudentListBean.class);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts the search at page 1.
                initData(true);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // A span count of 2 lays the results out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData(true);
    }

    @Override
    public void parseTypeUi() {
        llRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_check));
    }

    @OnClick({R2.id.iv_search})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search) {
            // A new search replaces the current query and restarts from page 1. A blank box keeps
            // the old query.
            if (!StringUtils.isEmpty(etSearch.getText().toString())) {
                text = etSearch.getText().toString();
                initData(true);
            }
        }
    }

    /**
     * 1-based number of the latest request, sent to the presenter as a string.
     */
    int page = 1;
    String text = "";

    /**
     * A refresh resets page to 1. Otherwise page is advanced before the call, for example from 2
     * to 3, and onQueryFailed steps it back if that load fails.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        mPresenter.queryBookGoodsBySearch(mStudentListBean.getSchool(), "" + page, text, mStudentListBean.getStudentId(), isRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_search_result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-runs the search from page 1, so the grid reloads whenever the screen
        // becomes visible again.
        initData(true);
    }

    @Override
    public void queryBookGoodsBySearchSuccess(String result, boolean isRefresh) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // A reply without data or dataInfo throws here and is handled by the catch.
                String resultValue = jsonObject.optJSONObject("data").optJSONArray("dataInfo").toString();
                List<BookBean> subscribeList = GsonUtils.fromJson(resultValue, new TypeToken<List<BookBean>>() {
                }.getType());
                if (subscribeList != null && subscribeList.size() > 0) { // 有数据
                    showComment(true);
                    if (isRefresh) {
                        // A refresh starts a fresh position list, whether or not the adapter
                        // already exists.
                        list = new ArrayList<>();
                        if (mBookAdapter == null) {
                            // The first adapter is built directly with this page's items, so only
                            // the else branch needs setNewData.
                            mBookAdapter = new BookSearchResultAdapter(mContext, subscribeList);
                            mBookAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    initData(false);
                                }
                            });
                            // Lets load-more fire even when the first page does not fill the
                            // screen.
                            mBookAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
                            mRecyclerView.setAdapter(mBookAdapter);

                            // 添加子控件点击事件
                            mBookAdapter.addChildClickViewIds(R.id.iv_collect);

                            // 设置点击事件监听器
                            mBookAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // Reads from list rather than the adapter, because both hold
                                    // the same rows in the same order.
                                    BookBean bookBean = list.get(position);
                                    ARouter.getInstance().build("/book/info").withString("inventoryId", bookBean.getInventoryId()).withString("goodsId",bookBean.getGoodsId()).withString("data", data).navigation();
                                }
                            });

                            mBookAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                    if (view.getId() == R.id.iv_collect) {
                                        // 处理点击事件
                                        ToastUtils.showShort("111111111111");
                                    }
                                }
                            });
                        } else {
                            mBookAdapter.setNewData(subscribeList);
                            swipeRefreshLayout.setRefreshing(false);
                            // An earlier loadMoreEnd stops paging, so a refresh turns it back on.
                            mBookAdapter.getLoadMoreModule().setEnableLoadMore(true);  // 再次开启加载更多
                        }
                    } else {
                        mBookAdapter.addData(subscribeList);
                        mBookAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    list.addAll(subscribeList);
                    // A page shorter than 10 items is treated as the last one. For example, page 3
                    // returning 7 items is appended, then loadMoreEnd stops further requests, and
                    // false keeps the end footer visible.
                    if (subscribeList.size() < 10) { // 加载更多完显示
                        mBookAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                } else {
                    // With no results, the branch is chosen from page and adapter state. A first
                    // page with no adapter shows the empty view, a later page ends paging, and a
                    // first page after earlier results clears the grid.
                    if (page == 1 && mBookAdapter == null) { // 第一页返回空 不再显示没有更多数据
                        showComment(false);
                    } else if (page > 1 && mBookAdapter != null) {
                        mBookAdapter.getLoadMoreModule().loadMoreEnd();
                    } else if (page == 1 && mBookAdapter != null) { //之前有数据  重新刷新没有了
                        mBookAdapter.replaceData(new ArrayList<>());
                        mBookAdapter.notifyDataSetChanged();
                        mBookAdapter.getLoadMoreModule().loadMoreEnd();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            } else {
                UIUtils.showSystemError();
                // A non-zero code is handled the same way as a thrown parse error.
                onQueryFailed(isRefresh);
            }
        } catch (Exception e) {
            UIUtils.showSystemError();
            onQueryFailed(isRefresh);
        }
    }

    /**
     * Always stops the refresh spinner. Only a failed load-more with an existing adapter rolls
     * page back one step and marks the footer as failed. For example, page 3 failing returns page
     * to 2, so the next load-more asks for 3 again.
     */
    private void onQueryFailed(boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(false);
        if (!isRefresh && mBookAdapter != null) {
            page -= 1;
            mBookAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Part of the shared view interface. This screen makes no search-record calls, so nothing
     * arrives here.
     */
    @Override
    public void studentSearchRecordByIdSuccess(String result) {

    }

    @Override
    public void updateStudentSearchRecordByIdSuccess(String result) {

    }

    @Override
    public void onError(String error) {

    }


}
