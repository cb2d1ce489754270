/*
 * Parent-centre screen on the MVP base. init fills the header from stored preferences, wires the
 * rows and the horizontal time-package list, then sends three presenter requests whose answers
 * return through the MineView callbacks. The time-package answer fills the list, and the unit-test
 * answer sets the finished-test text. homeResourceSuccess fills mResources, which openResource
 * reads by type when a row is tapped. A tap before that answer arrives, or for a type the server
 * never sent, only shows the not-open toast. The remaining MineView callbacks do nothing here.
 */
package com.mivilia.family.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.HomeResource;
import com.mivilia.common.bean.kekyedu.login.StudentListBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageInfo;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.GlideUtils;
import com.mivilia.common.util.UIUtils;
import com.mivilia.family.main.R;
import com.mivilia.family.main.R2;
import com.mivilia.family.ui.mine.presenter.MinePresenter;
import com.mivilia.family.ui.mine.view.MineView;
import com.mivilia.family.util.WebWxUtil;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长中心, behind the parent gate: the parent's head and name, the chosen student's time packages
 * (a horizontal list with its scroll indicator) and finished unit tests, the resource rows (the
 * app's redirect entries, opened through WebWxUtil), the order list and the settings.
 */
public class FamilyActivity extends MVPBaseActivity<MineView, MinePresenter> implements MineView {
    /** Redirect entry types of the resource rows. */
    private static final int TYPE_RESOURCE = 1, TYPE_MALL = 2, TYPE_COUPON = 3, TYPE_FEEDBACK = 4;

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.famhead)
    ImageView mFamhead;
    @BindView(R2.id.famname)
    TextView mFamname;
    @BindView(R2.id.finish)
    TextView mFinish;
    @BindView(R2.id.icon_return)
    ImageView mIconReturn;
    @BindView(R2.id.tvxxzylb)
    TextView mTvxxzylb;
    @BindView(R2.id.llxxzylb)
    LinearLayout mLlxxzylb;
    @BindView(R2.id.tvjfsc)
    TextView mTvjfsc;
    @BindView(R2.id.lljfsc)
    LinearLayout mLljfsc;
    @BindView(R2.id.tvddlb)
    TextView mTvddlb;
    @BindView(R2.id.llddlb)
    LinearLayout mLlddlb;
    @BindView(R2.id.tvyhq)
    TextView mTvyhq;
    @BindView(R2.id.llyhq)
    LinearLayout mLlyhq;
    @BindView(R2.id.tvtsyj)
    TextView mTvtsyj;
    @BindView(R2.id.lltsyj)
    LinearLayout mLltsyj;
    @BindView(R2.id.WebView)
    WebView mWebView;
    @BindView(R2.id.ll_web)
    LinearLayout mLlWeb;
    @BindView(R2.id.imgsetting)
    ImageView mImgsetting;
    /**
     * Used purely as a display of the list's scroll position; only the scroll listener sets its
     * progress.
     */
    @BindView(R2.id.sb_indicator)
    SeekBar sbIndicator;

    /** The redirect entries by type, as getAppRedirectInfo answered. */
    private final SparseArray<HomeResource> mResources = new SparseArray<>();
    /**
     * Created in init before the presenter requests are sent, so requestSuccess(TimepackageBean)
     * finds it set.
     */
    private BaseQuickAdapter<TimepackageBean.DataBean, BaseViewHolder> mAdapter;

    /**
     * Plain launch with no extras; the screen reads everything else from SPUtils and the
     * presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyActivity.class));
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    protected void init() {
        // The name and head image come from the values stored under saInfo and headPortraitUrl.
        // The image URL first gets the app's prefix from UIUtils.getUrlPrefix.
        mFamname.setText(SPUtils.getInstance().getString("saInfo"));
        GlideUtils.loadCircleImage(mContext, UIUtils.getUrlPrefix(SPUtils.getInstance().getString("headPortraitUrl")), mFamhead);
        mIconReturn.setOnClickListener(v -> finish());
        // The order row goes through the router to /book/deposit and passes the current student
        // id.
        mLlddlb.setOnClickListener(v -> ARouter.getInstance().build("/book/deposit")
                .withString("studentId", UIUtils.getStudentId()).navigation());
        // Each resource row passes its type and its own label view. The label's text becomes the
        // title handed to WebWxUtil.
        mLlxxzylb.setOnClickListener(v -> openResource(TYPE_RESOURCE, mTvxxzylb));
        mLljfsc.setOnClickListener(v -> openResource(TYPE_MALL, mTvjfsc));
        mLlyhq.setOnClickListener(v -> openResource(TYPE_COUPON, mTvyhq));
        mLltsyj.setOnClickListener(v -> openResource(TYPE_FEEDBACK, mTvtsyj));

        // Horizontal and not reversed, so the scroll offset grows left to right, as the indicator
        // expects.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerview.setAdapter(mAdapter = new BaseQuickAdapter<TimepackageBean.DataBean, BaseViewHolder>(R.layout.item_family_timepackage) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, TimepackageBean.DataBean bean) {
                holder.setText(R.id.tv_name, bean.getPackageName())
                        .setText(R.id.tv_time, getString(R.string.family_end_time, bean.getEndTime()));
            }
        });
        // The indicator follows the list's horizontal scroll position (0..100).
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // range is how far the list can scroll, and offset*100/range maps the position to
                // 0..100. For example, range 400 with offset 100 gives 25. When everything fits,
                // range is 0 or less and the indicator stays at 0 instead of dividing by zero.
                int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
                sbIndicator.setProgress(range <= 0 ? 0 : recyclerView.computeHorizontalScrollOffset() * 100 / range);
            }
        });

        // The package query takes a parameter map, while the unit-test count takes the student id
        // directly.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("studentId", UIUtils.getStudentId());
        mPresenter.queryTimepackageList(map);
        mPresenter.getUnitTestCount(UIUtils.getStudentId());
        // Each of the three answers updates only its own part of the screen, so no callback
        // depends on another having arrived.
        mPresenter.getAppRedirectInfo();
    }

    /**
     * Butter Knife binds this method to clicks on the settings icon.
     */
    @OnClick(R2.id.imgsetting)
    public void onViewClicked() {
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    /**
     * Looks up the redirect entry for this type. It is null until homeResourceSuccess has stored
     * an entry of that type.
     */
    private void openResource(int type, TextView name) {
        HomeResource resource = mResources.get(type);
        if (resource == null) {
            ToastUtils.showShort(R.string.family_not_open);
            return;
        }
        // Hands WebWxUtil the row's label text, the entry, the in-page WebView with its container,
        // and the current student's record.
        WebWxUtil.gotoUrl(mContext, name.getText().toString(), resource, mWebView, mLlWeb, currentStudent());
    }

    /** The chosen student (student_position) from the stored student_list. */
    private StudentListBean currentStudent() {
        // Parses the stored JSON list, defaulting to "[]" when nothing is stored, so the loop then
        // runs zero times.
        List<StudentListBean> list = GsonUtils.fromJson(SPUtils.getInstance().getString("student_list", "[]"),
                new TypeToken<List<StudentListBean>>() {
                }.getType());
        for (StudentListBean student : list) {
            // Matches on the student id; the first record with an equal id wins.
            if (UIUtils.getStudentId().equals(student.getStudentId())) {
                return student;
            }
        }
        // If no record matches, an empty StudentListBean is returned instead of null, so the
        // caller always gets an object.
        return new StudentListBean();
    }

    @Override
    public void requestSuccess(TimepackageBean bean) {
        // Replaces the adapter's data with the packages from this answer.
        mAdapter.setNewInstance(bean.getData());
    }

    @Override
    public void unitTestCountSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Only code 0 updates the text; any other code leaves it unchanged. A missing data
            // field reads as 0 through optInt.
            if (json.optInt("code") == 0) {
                mFinish.setText(getString(R.string.family_unit_test_count, json.optInt("data")));
            }
        } catch (JSONException e) {
            UIUtils.showDataError();
        }
    }

    @Override
    public void homeResourceSuccess(String data) {
        try {
            // getJSONArray throws when data is missing or is not an array, which ends in the
            // data-error message. Entries stored before a failing entry stay in mResources.
            JSONArray list = new JSONObject(data).getJSONArray("data");
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                // Keyed by the entry's type, so a later entry with the same type replaces an
                // earlier one. A missing type becomes key 0, which no row asks for.
                mResources.put(entry.optInt("type"), GsonUtils.fromJson(entry.toString(), HomeResource.class));
            }
        } catch (JSONException e) {
            UIUtils.showDataError();
        }
    }

    @Override
    public void onError(String msg) {
        // Presenter errors are shown through the base class's message display.
        showMsg(msg);
    }

    @Override
    public void latestVersionSuccess(String version) {
    }

    @Override
    public void requestSuccess(String message) {
    }

    @Override
    public void requestSuccess(TimepackageInfo bean) {
    }

    @Override
    public void requestSuccess(CommonBean commonBean) {
    }
}
