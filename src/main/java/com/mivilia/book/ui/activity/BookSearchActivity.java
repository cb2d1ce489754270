/*
 * Shows a student's saved search terms and passes a new query on to BookSearchResultActivity. The
 * caller hands over the student as a JSON string. init parses it once into mStudentListBean, whose
 * id goes into every presenter call, and the raw string is forwarded unchanged to the result
 * screen. The history is fetched in onResume, and each successful delete or clear triggers a fresh
 * fetch that rebuilds the list.
 */
package com.mivilia.book.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mivilia.book.R;
import com.mivilia.book.R2;
import com.mivilia.book.ui.adapter.BookSearchHistoryAdapter;
import com.mivilia.book.ui.bean.SearchKey;
import com.mivilia.book.ui.presenter.BookSearchResultPresenter;
import com.mivilia.book.ui.view.BookSearchResultView;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.util.UIUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookSearchActivity extends MVPBaseActivity<BookSearchResultView, BookSearchResultPresenter> implements BookSearchResultView {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.rv)
    RecyclerView rv;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    /**
     * Replaced whole by each successful history fetch. The click listeners read it by adapter
     * position, so it must be the same list the adapter shows.
     */
    private List<SearchKey> historyTabsList = new ArrayList<>();


    /**
     * The JSON under "data" must parse as a StudentListBean, because onResume and the click
     * handlers call getStudentId on the parsed bean.
     */
    public static void start(Context context, String data) {
        Intent starter = new Intent();
        starter.setClass(context, BookSearchActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected BookSearchResultPresenter createPresenter() {
        return new BookSearchResultPresenter();
    }

    String data;
    StudentListBean mStudentListBean;

    @Override
    protected void init() {

        data = getIntent().getStringExtra("data");

        mStudentListBean = GsonUtils.fromJson(data, StudentListBean.class);
        // setPadding takes pixels, so this 80 px left inset does not scale with screen density.
        etSearch.setPadding(80, 0, 0, 0);
        rv.setLayoutManager(new LinearLayoutManager(this));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void parseTypeUi() {
        llRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_check));
    }

    @OnClick({R2.id.iv_search, R2.id.tv_clear})
    public void onClick(View view) {
        // Both bound buttons arrive here. Ids are compared against R because getId returns the
        // runtime resource id, while R2 only supplies the annotation constants.
        if (view.getId() == R.id.iv_search) {
            if (!StringUtils.isEmpty(etSearch.getText().toString()))
                BookSearchResultActivity.start(mContext, etSearch.getText().toString(), data);
        } else if (view.getId() == R.id.tv_clear) {
            // Clearing all history sends an empty record id with "1". The list reloads only after
            // the presenter reports success.
            mPresenter.updateStudentSearchRecordById(mStudentListBean.getStudentId(), "", "1");
        }
    }

    @Override
    public void queryBookGoodsBySearchSuccess(String result, boolean refresh) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init refreshes the history each time the user comes back
        // from the result screen.
        mPresenter.queryStudentSearchRecordById(mStudentListBean.getStudentId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_search;
    }

    @Override
    public void studentSearchRecordByIdSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            // A non-zero code shows the error and leaves the previous list and adapter on screen.
            if (code != 0) {
                UIUtils.showSystemError();
                return;
            }
            historyTabsList = GsonUtils.fromJson(jsonObject.optString("data"), new TypeToken<List<SearchKey>>() {
            }.getType());
            // A new adapter is built on every successful fetch, so the child-click id and both
            // listeners below are registered again each time.
            BookSearchHistoryAdapter mBookAdapter = new BookSearchHistoryAdapter(mContext, historyTabsList);
            rv.setAdapter(mBookAdapter);

            mBookAdapter.addChildClickViewIds(R.id.iv_delete);

            // 设置点击事件监听器
            mBookAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    SearchKey searchKey = historyTabsList.get(position);
                    BookSearchResultActivity.start(mContext, searchKey.getSearch(), data);
                }
            });

            mBookAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    SearchKey searchKey = historyTabsList.get(position);
                    // Deleting one record sends its id with "0".
                    // updateStudentSearchRecordByIdSuccess then fetches the list again.
                    mPresenter.updateStudentSearchRecordById(mStudentListBean.getStudentId(), searchKey.getId(), "0");
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void updateStudentSearchRecordByIdSuccess(String result) {
        // Any successful update, whether a single delete or a full clear, re-fetches the list so
        // it matches the server.
        mPresenter.queryStudentSearchRecordById(mStudentListBean.getStudentId());
    }

    @Override
    public void onError(String error) {

    }
}
