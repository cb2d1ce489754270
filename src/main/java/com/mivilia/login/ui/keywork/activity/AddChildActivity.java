/*
 * Screen for adding a child. On creation it asks the presenter for the activity config with code
 * "app_student" and for the school list of the stored company. The SchoolBean callback fills
 * mSchoolList and mSchoolBean, which the school picker reads. The DetailSimpleByAcId callback
 * attaches the submit listener, which builds the lead request from the two text fields, the picked
 * school and the activity's fields. The AddChildBean callback requests user info on success, and
 * the UserInfo callback chooses the next screen. Two text watchers switch the submit button's
 * background depending on whether both fields are filled.
 */
package com.mivilia.login.ui.keywork.activity;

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

/**
 * Passes itself to LoginPresenter as the LoginView, so a single activity both issues the requests
 * and implements every callback below.
 */
public class AddChildActivity extends MVPBaseActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * These four fields are assigned when ButterKnife.bind runs in onCreate, through
     * AddChildActivity_ViewBinding, and are set back to null by its unbind.
     */
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_nl)
    EditText mEtNl;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    /**
     * Stays empty until a school is tapped in the picker; while it is empty, the submit handler
     * sends the activity's channel school id instead.
     */
    private String schoolid = "";

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }



    /**
     * Set only by the school callback when the code is 0. The picker indexes its data list by the
     * tapped position, so its order must match mSchoolList.
     */
    SchoolBean mSchoolBean;
    /**
     * True only when both the name and age fields are non-empty after the latest edit to either of
     * them.
     */
    boolean isClick = false;
    /**
     * Picker labels, appended in the same order as mSchoolBean.getData(). Each successful school
     * response appends to the list and does not replace it.
     */
    List<CharSequence> mSchoolList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the watchers below are attached, because mEtName and mEtNl stay null
        // until this call binds them.
        ButterKnife.bind(this);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("activityCode", "app_student");
        // Falls back to "12" when no companyId is stored. getSchool uses the same default.
        map.put("companyId",SPUtils.getInstance().getString("companyId", "12"));
        // Only a code-0 reply to this request attaches the submit button's click listener, in
        // requestSuccessyAcId.
        mPresenter.getActivityByCode(map);//获取活动列表

        // The picker does nothing until the reply to this request has been stored.
        getSchool();
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(mEtNl.getText().toString())) {
                    mBtnLogin.setBackgroundResource(R.mipmap.login);
                    isClick = true;
                } else {
                    mBtnLogin.setBackgroundResource(R.mipmap.loginhui);
                    isClick = false;
                }
            }
        });

        mEtNl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(mEtName.getText().toString())) {
                    mBtnLogin.setBackgroundResource(R.mipmap.login);
                    isClick = true;
                } else {
                    mBtnLogin.setBackgroundResource(R.mipmap.loginhui);
                    isClick = false;
                }
            }
        });
    }

    @Override
    protected void init() {

        // setFilters replaces any input filters declared in the layout with this single
        // EditInputFilter.
        mEtNl.setFilters(new InputFilter[]{new EditInputFilter(100000)});//限制年龄输入
    }

    @OnClick({R.id.tv_school, R.id.icon_return})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_school) {
            // A tap does nothing until a successful school response has filled both mSchoolList
            // and mSchoolBean.
            if (mSchoolList.size()>0&&mSchoolBean != null) {
                Log.d("log", "===SelectFraTwogment" + mSchoolList.size());
                new BottomMenuDialog.Builder(mContext)
                        .setMenus(mSchoolList)
                        .setTitle(getString(R.string.select_center))
                        .setOnItemClickListener(new BottomMenuDialog.OnItemClickListener() {
                            @Override
                            public void click(int position, CharSequence string) {
                                mTvSchool.setText(string);
                                // The position indexes mSchoolBean's data, which lines up with the
                                // labels because both come from the same loop. For example,
                                // tapping the third name stores the third school's id.
                                schoolid = mSchoolBean.getData().get(position).getSchoolId();
                            }
                        })
                        .show();
            }
        } else if (view.getId() == R.id.icon_return) {
            finish();
        }

    }

    /**
     * Queries schools for the stored company id, with the same "12" fallback as onCreate.
     */
    private void getSchool() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("companyId", SPUtils.getInstance().getString("companyId", "12"));
        mPresenter.querySchoolList(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addchild;
    }

    @Override
    public void latestVersionSuccess(String bean) {

    }

    /**
     * Non-zero codes are ignored. On success it stores userId, then opens BindPhoneActivity if no
     * phone is bound. If the user has at least one student, it goes to the main route and closes
     * login. Otherwise it starts another add-child screen.
     */
    @Override
    public void requestSuccess(UserInfo bean) {
        if (bean.getCode() == 0) {
            SPUtils.getInstance().put("userId", bean.getData().getUserId());
            if (!bean.getData().isIsBindPhone()) {
                Intent intent = new Intent();
                intent.putExtra("openId", openId);
                intent.putExtra("unionid", unionid);
                intent.setClass(mContext, BindPhoneActivity.class);
                startActivity(intent);
            } else if (bean.getData() != null && bean.getData().getStudentList() != null
                    && bean.getData().getStudentList().size() > 0) {//判断当前用户下是否存在学生
                ARouter.getInstance().build("/keywork/main").navigation();
                ActivityManager.getScreenManager().popActivity(LoginActivity.class);//关闭当前登录界去
                finish();
            } else {
                Intent intent = new Intent();
                // With no student yet, another AddChildActivity is started, and this one is not
                // finished here.
                intent.setClass(mContext, AddChildActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void codePastError(String addChildBean) {

    }

    @Override
    public void getCodeError(String bean) {

    }

    @Override
    public void requestSuccess(SchoolBean mSchoolBean) {
        // A null bean or a non-zero code leaves the picker empty. The parameter shadows the field
        // of the same name, so this. is needed to store it.
        if (mSchoolBean != null) {
            if (mSchoolBean.getCode() == 0) {
                this.mSchoolBean = mSchoolBean;
                for (School bean : mSchoolBean.getData()) {
                    mSchoolList.add(bean.getSchoolName());
                }
            }
        }
    }

    @Override
    public void requestSuccess(AddChildBean bean) {
        // Either way the server message is shown, but only code 0 goes on to fetch user info, with
        // an empty parameter map. A null bean does nothing.
        if (bean != null) {
            if (bean.getCode() == 0) {
                ToastUtils.showShort(bean.getMessage());
                TreeMap<String, String> map = new TreeMap<>();
                mPresenter.getUserInfo(map);
            } else {
                ToastUtils.showShort(bean.getMessage());
            }
        }
    }

    /**
     * Sent as extras to BindPhoneActivity in requestSuccess(UserInfo).
     */
    String openId = null, unionid = null;

    /**
     * showMsg and onError do nothing here, so a failed request leaves this screen unchanged.
     */
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void requestSuccess(CommonBean commonBean) {

    }


    //获取活动列表
    @Override
    public void requestSuccessyAcId(DetailSimpleByAcId commonBean) {
        // The submit listener is attached only here and only for code 0. The listener captures
        // commonBean and reads its data again on every tap.
        if (commonBean != null) {
            if (commonBean.getCode() == 0) {
                mBtnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is checked before the age, so when both are empty only the name
                        // prompt appears.
                        if (TextUtils.isEmpty(mEtName.getText().toString())) {
                            ToastUtils.showShort(getString(R.string.please_enter_name_of_child));
                            return;
                        }
                        if (TextUtils.isEmpty(mEtNl.getText().toString())) {
                            ToastUtils.showShort(getString(R.string.please_enter_age_of_child));
                            return;
                        }
                        TreeMap<String, String> map = new TreeMap<>();

                        map.put("studentName", mEtName.getText().toString());
                        map.put("age", mEtNl.getText().toString());
                        map.put("userId", SPUtils.getInstance().getString("userId"));

                        // A picked school wins. With no pick, schoolid is "", so the channel
                        // school id from the activity config is sent.
                        if (TextUtils.isEmpty(schoolid)) {
                            map.put("schoolId", commonBean.getData().getChannelSchoolId());
                        } else {
                            map.put("schoolId", schoolid);
                        }

                        // Each optional activity field is added only when non-empty, so blank
                        // values leave the key out. Several fields are sent under other names:
                        // getCfollowId becomes thePersonal, getCrecordOrderUser becomes
                        // createUser, and getId becomes keyword.
                        if (!TextUtils.isEmpty(commonBean.getData().getCmkId())) {
                            map.put("mkId", commonBean.getData().getCmkId());
                        }
                        if (!TextUtils.isEmpty(commonBean.getData().getCfollowId())) {
                            map.put("thePersonal", commonBean.getData().getCfollowId());
                        }

                        if (!TextUtils.isEmpty(commonBean.getData().getCsourceId())) {
                            map.put("sourceId", commonBean.getData().getCsourceId());
                        }
                        if (!TextUtils.isEmpty(commonBean.getData().getCrecordOrderUser())) {
                            map.put("createUser", commonBean.getData().getCrecordOrderUser());
                        }
                        if (!TextUtils.isEmpty(commonBean.getData().getId())) {
                            map.put("keyword", commonBean.getData().getId());
                        }
                        if (!TextUtils.isEmpty(commonBean.getData().getActivityCode())) {
                            map.put("activityCode", commonBean.getData().getActivityCode());
                        }

                        if (!TextUtils.isEmpty(commonBean.getData().getAcId())) {
                            map.put("acId", commonBean.getData().getAcId());
                        }
                        // Comes from the launching intent's "phone" extra. If that extra is
                        // absent, getStringExtra returns null, and null is what goes into the map.
                        map.put("phone", getIntent().getStringExtra("phone"));
                        map.put("platform", "7");
                        mPresenter.addLeadBySimpleParam(map);
                    }
                });

            }

        }
    }

    @Override
    public void requestSuccess(String bean) {
    }

    @Override
    public void requestSuccess(VipBean mVipBean) {

    }
}
