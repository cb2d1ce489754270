/*
 * Runs the add-child screen: on creation it asks the presenter for the activity details of code
 * app_student and for the school list of the stored company, and results arrive through LoginView
 * callbacks. The school list feeds a bottom-menu picker; the activity details enable the submit
 * button, whose click checks name and age and sends a lead with the chosen or default school and
 * the activity's optional ids. A successful add fetches user info, which then routes to phone
 * binding, the main book page or another add-child screen. The text watchers only restyle the
 * button.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.bean.kekyedu.login.AddChildBean;
import com.mivilia.common.bean.kekyedu.login.DetailSimpleByAcId;
import com.mivilia.common.bean.kekyedu.login.School;
import com.mivilia.common.bean.kekyedu.login.SchoolBean;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.bean.kekyedu.login.VipBean;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.view.EditInputFilter;
import com.mivilia.common.view.dialog.BottomMenuDialog;
import com.mivilia.login.R;
import com.mivilia.login.ui.keywork.presenter.LoginPresenter;
import com.mivilia.login.ui.keywork.presenter.LoginView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AddChildActivity extends MVPBaseActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * Filled by AddChildActivity_ViewBinding from et_name, et_nl, tv_school and btn_login; mEtNl
     * holds the child's age as typed.
     */
    @BindView(4855)
    EditText mEtName;
    @BindView(4856)
    EditText mEtNl;
    @BindView(5429)
    TextView mTvSchool;
    @BindView(4753)
    TextView mBtnLogin;

    /**
     * Set only by a successful school-list result; the picker checks it before opening and reads
     * school ids from it by menu position.
     */
    SchoolBean mSchoolBean;

    /**
     * School id chosen in the picker; while it stays empty the activity's channel school is sent
     * instead.
     */
    private String schoolid = "";

    /**
     * Set by the text watchers, true only while both fields are non-empty.
     */
    boolean isClick = false;
    /**
     * School names in the same order as mSchoolBean.getData(), so a menu position maps back to a
     * school.
     */
    List<CharSequence> mSchoolList = new ArrayList<>();
    /**
     * Forwarded as extras to BindPhoneActivity when the user has no bound phone.
     */
    String openId = null;
    String unionid = null;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The activity-detail request must succeed before the submit button does anything, because
        // its click listener is installed only in requestSuccessyAcId.
        TreeMap<String, String> mMap = new TreeMap<>();
        mMap.put("activityCode", "app_student");
        mMap.put("companyId", SPUtils.getInstance().getString("companyId", "12"));
        mPresenter.getActivityByCode(mMap);

        getSchool();


        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button shows the active image only while both name and age are non-empty;
                // clearing either switches it back to the grey image.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEtNl.getText().toString())) {
                    if (!TextUtils.isEmpty(s.toString()) || !TextUtils.isEmpty(mEtNl.getText().toString())) {
                        mBtnLogin.setBackgroundResource(R.mipmap.login);
                        isClick = true;
                    }
                } else {
                    mBtnLogin.setBackgroundResource(R.mipmap.loginhui);
                    isClick = false;
                }
            }
        });
        mEtNl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the name watcher, so editing either field re-evaluates both.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEtName.getText().toString())) {
                    if (!TextUtils.isEmpty(s.toString()) || !TextUtils.isEmpty(mEtName.getText().toString())) {
                        mBtnLogin.setBackgroundResource(R.mipmap.login);
                        isClick = true;
                    }
                } else {
                    mBtnLogin.setBackgroundResource(R.mipmap.loginhui);
                    isClick = false;
                }
            }
        });

    }

    @Override
    protected void init() {
        // Age input passes through an EditInputFilter built with 100000 before reaching the field.
        mEtNl.setFilters(new InputFilter[]{new EditInputFilter(100000)});

    }

    @OnClick({R.id.tv_school, R.id.icon_return})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_school) {
            // The picker opens only after a successful school-list result; tapping earlier does
            // nothing.
            if (mSchoolList.size() > 0 && mSchoolBean != null) {
                Log.d("log", "===SelectFraTwogment" + mSchoolList.size());
                new BottomMenuDialog.Builder(mContext)
                        .setMenus(mSchoolList)
                        .setTitle(getString(R.string.select_center))
                        .setOnItemClickListener(new BottomMenuDialog.OnItemClickListener() {
                            @Override
                            public void click(int position, CharSequence text) {
                                mTvSchool.setText(text);
                                // The position indexes getData() directly, relying on mSchoolList
                                // having been filled from that list in the same order.
                                schoolid = mSchoolBean.getData().get(position).getSchoolId();
                            }
                        }).show();
            }
        } else if (view.getId() == R.id.icon_return) {
            finish();
        }
    }

    /***
     * 校区
     */
    private void getSchool() {

        TreeMap<String, String> mMap = new TreeMap<>();
        // Only the stored company id is sent, defaulting to 12 when none is stored.
        mMap.put("companyId", SPUtils.getInstance().getString("companyId", "12"));
        mPresenter.querySchoolList(mMap);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_addchild;
    }

    /**
     * These callbacks are left empty, so messages, errors and code results reaching this screen
     * have no visible effect.
     */
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void requestSuccess(CommonBean bean) {

    }

    @Override
    public void getCodeError(String codePastError) {

    }

    @Override
    public void codePastError(String codePastError) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void requestSuccess(String message) {

    }

    /**
     * With code 0 stores userId, then sends users without a bound phone to BindPhoneActivity,
     * users with at least one student to the main book page while removing LoginActivity and
     * closing this screen, and all others to a new AddChildActivity; non-zero codes do nothing.
     */
    @Override
    public void requestSuccess(UserInfo userInfo) {
        if (userInfo.getCode() == 0) {
            SPUtils.getInstance().put("userId", userInfo.getData().getUserId());
            if (!userInfo.getData().isIsBindPhone()) {
                Intent intent = new Intent();
                intent.putExtra("openId", openId);
                intent.putExtra("unionid", unionid);
                intent.setClass(mContext, BindPhoneActivity.class);
                startActivity(intent);
            } else if (userInfo.getData() != null && userInfo.getData().getStudentList() != null && userInfo.getData().getStudentList().size() > 0) {
                ARouter.getInstance().build("/book/main").navigation();
                ActivityManager.getScreenManager().popActivity(LoginActivity.class);
                this.finish();
            } else {
                // This screen is not finished here, so the new add-child screen opens on top of
                // it.
                Intent intent = new Intent();
                intent.setClass(mContext, AddChildActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void latestVersionSuccess(String code) {

    }

    @Override
    public void requestSuccess(VipBean bean) {

    }

    /**
     * Only a non-null result with code 0 is kept; the parameter shadows the field, hence
     * this.mSchoolBean, and names are appended in getData() order for the picker's position
     * lookup.
     */
    @Override
    public void requestSuccess(SchoolBean mSchoolBean) {
        if (mSchoolBean != null && mSchoolBean.getCode() == 0) {
            this.mSchoolBean = mSchoolBean;
            for (School item : mSchoolBean.getData()) {
                mSchoolList.add(item.getSchoolName());
            }
        }
    }

    /**
     * On code 0 shows the server message, then requests user info with an empty parameter map;
     * otherwise shows the message, and a null result does nothing.
     */
    @Override
    public void requestSuccess(AddChildBean data) {
        if (data != null && data.getCode() == 0) {
            ToastUtils.showShort(data.getMessage());
            TreeMap<String, String> mMap = new TreeMap<>();
            mPresenter.getUserInfo(mMap);

        } else if (data != null) {
            ToastUtils.showShort(data.getMessage());
        }
    }

    /**
     * Installs the submit click listener only when the activity details load with code 0; until
     * then, and on any failure, tapping the button does nothing because no other listener is set
     * on it.
     */
    @Override
    public void requestSuccessyAcId(DetailSimpleByAcId data) {
        if (data != null && data.getCode() == 0) {
            mBtnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name is checked before age, so with both empty only the name prompt shows.
                    if (TextUtils.isEmpty(mEtName.getText().toString())) {
                        ToastUtils.showShort(getString(R.string.please_enter_name_of_child));
                    } else if (TextUtils.isEmpty(mEtNl.getText().toString())) {
                        ToastUtils.showShort(getString(R.string.please_enter_age_of_child));
                    } else {
                        TreeMap<String, String> mMap = new TreeMap<>();
                        mMap.put("studentName", mEtName.getText().toString());
                        mMap.put("age", mEtNl.getText().toString());
                        mMap.put("userId", SPUtils.getInstance().getString("userId"));
                        // A school picked in the picker wins; otherwise the activity's channel
                        // school id is sent.
                        if (TextUtils.isEmpty(schoolid)) {
                            mMap.put("schoolId", data.getData().getChannelSchoolId());
                        } else {
                            mMap.put("schoolId", schoolid);
                        }
                        // Optional ids are added only when non-empty, so missing ones are left out
                        // rather than sent blank; mkId, thePersonal, sourceId, createUser and
                        // keyword take values from differently named getters.
                        if (!TextUtils.isEmpty(data.getData().getCmkId())) {
                            mMap.put("mkId", data.getData().getCmkId());
                        }
                        if (!TextUtils.isEmpty(data.getData().getCfollowId())) {
                            mMap.put("thePersonal", data.getData().getCfollowId());
                        }
                        if (!TextUtils.isEmpty(data.getData().getCsourceId())) {
                            mMap.put("sourceId", data.getData().getCsourceId());
                        }
                        if (!TextUtils.isEmpty(data.getData().getCrecordOrderUser())) {
                            mMap.put("createUser", data.getData().getCrecordOrderUser());
                        }
                        if (!TextUtils.isEmpty(data.getData().getId())) {
                            mMap.put("keyword", data.getData().getId());
                        }
                        if (!TextUtils.isEmpty(data.getData().getActivityCode())) {
                            mMap.put("activityCode", data.getData().getActivityCode());
                        }
                        if (!TextUtils.isEmpty(data.getData().getAcId())) {
                            mMap.put("acId", data.getData().getAcId());
                        }
                        // phone comes from the launching intent's phone extra and is put even when
                        // that extra is absent; platform is fixed at 7.
                        mMap.put("phone", getIntent().getStringExtra("phone"));
                        mMap.put("platform", "7");
                        mPresenter.addLeadBySimpleParam(mMap);
                    }
                }
            });
        }
    }

}
