/*
 * Sends the login screen's network requests through RetrofitHelper and passes results to the
 * attached LoginView. Every request is composed with DefaultTransformer and subscribed with a
 * CommonSubscriber built from the view. The three login methods share one flow: when a response
 * carries an access token, they store token, platformUserId and companyId in the default SPUtils
 * store, then call getUserInfo. getUserInfo saves the profile and student list and reports with
 * requestSuccess(UserInfo). The other methods forward their response to a matching view callback,
 * and some of them split on a code of 0 versus any other.
 */
package com.mivilia.login.ui.keywork.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.api.rx.ResponeThrowable;
import com.mivilia.common.bean.kekyedu.login.AddChildBean;
import com.mivilia.common.bean.kekyedu.login.DetailSimpleByAcId;
import com.mivilia.common.bean.kekyedu.login.LoginBean;
import com.mivilia.common.bean.kekyedu.login.SchoolBean;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.bean.kekyedu.login.VipBean;
import com.mivilia.common.manager.ErrorManager;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.login.R;
import com.google.gson.Gson;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginView> {
    private Context context;
    public LoginPresenter(Context context) {
        this.context = context;
    }

    //登录
    public void login(TreeMap treeMap){
        // The caller's TreeMap goes straight to the API call; a TreeMap iterates its keys in
        // sorted order, so the parameters are read in that order.
        RetrofitHelper.getAPI().login(treeMap).compose(new DefaultTransformer<LoginBean>())
                .subscribe(new CommonSubscriber<LoginBean>(getView(),true) {

                    @Override
                    public void onNext(LoginBean response) {
                        if (response != null) {
                            // A 478 code goes to codePastError with the server message and nothing
                            // is stored. Any other code counts as success only when an access
                            // token is present; a response with neither gets no view callback.
                            if(response.getCode() == 478){
                                //验证码过期或者错误
                                getView().codePastError(response.getMsg());
                            }else {
                                if (!TextUtils.isEmpty(response.getAccess_token())) {
                                    //存入到SP里面
                                    SPUtils.getInstance().put("token", response.getAccess_token());
                                    // Assumes that a response with a token also carries userInfo;
                                    // if userInfo is null, this line throws inside onNext before
                                    // anything after the token is stored.
                                    SPUtils.getInstance().put("platformUserId", response.getUserInfo().getPlatformUserId());
                                    // Appending "" stores companyId as a string, so a value of 12
                                    // is saved as "12".
                                    SPUtils.getInstance().put("companyId", response.getUserInfo().getCompanyId() + "");
                                    // This new empty map shadows the method's treeMap argument, so
                                    // the follow-up user-info request sends no parameters of its
                                    // own.
                                    TreeMap treeMap = new TreeMap();
                                    getUserInfo(treeMap);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ResponeThrowable e) {
                        // The failure is reported under a label, then its message is shown through
                        // codePastError, the same callback a 478 response uses.
                        ErrorManager.reportedError(e,"验证码登录异常");
                        //验证码过期或者错误
                        getView().codePastError(e.getMessage());
                    }
                });
    }

    //密码登录
    public void usernamePassword(TreeMap treeMap){
        RetrofitHelper.getAPI().usernamePassword(treeMap).compose(new DefaultTransformer<LoginBean>())
                .subscribe(new CommonSubscriber<LoginBean>(getView(),true) {

                    @Override
                    public void onNext(LoginBean response) {
                        if (response != null) {
                            Log.d("fan12", "onFailure: "+response.getCode());
                            // In password login a 478 only shows a toast and the view gets no
                            // callback. With no onError override here, failures are left to
                            // CommonSubscriber's default handling.
                            if(response.getCode() == 478){
                                ToastUtils.showShort(response.getMsg());
                            }else {
                                if (!TextUtils.isEmpty(response.getAccess_token())) {
                                    //存入到SP里面
                                    SPUtils.getInstance().put("token", response.getAccess_token());
                                    SPUtils.getInstance().put("platformUserId", response.getUserInfo().getPlatformUserId());
                                    SPUtils.getInstance().put("companyId", response.getUserInfo().getCompanyId() + "");
                                    // The success toast appears before user info is fetched, so it
                                    // shows even if getUserInfo then fails.
                                    ToastUtils.showShort(StringUtils.getString(R.string.login_successfully));
                                    TreeMap treeMap = new TreeMap();
                                    getUserInfo(treeMap);
                                }
                            }
                        }
                    }

                });
    }

    //获取用户信息
    public void getUserInfo(TreeMap treeMap){
        RetrofitHelper.getAPI().getUserInfo(treeMap).compose(new DefaultTransformer<UserInfo>())
                .subscribe(new CommonSubscriber<UserInfo>(getView()) {

                    @Override
                    public void onNext(UserInfo response) {
                        if(response != null){
                            // The list is saved only when it is non-empty; otherwise any earlier
                            // student_list and student_position values stay as they were.
                            if(response.getData() != null && response.getData().getStudentList()!= null && response.getData().getStudentList().size()>0){
                                // The first student becomes the selected one.
                                SPUtils.getInstance().put("student_position",response.getData().getStudentList().get(0).getStudentId());
                                // The list is stored as a JSON array string, so readers of
                                // student_list must parse it back with Gson.
                                String students = GsonUtils.toJson(response.getData().getStudentList());
                                SPUtils.getInstance().put("student_list",students);
                            }
                            if(response.getData() != null){
                                SPUtils.getInstance().put("saInfo",response.getData().getCnName());
                                // phone goes to the separate "cache_config" store, while the other
                                // fields go to the default one.
                                SPUtils.getInstance("cache_config").put("phone", response.getData().getPhone());
                                SPUtils.getInstance().put("headPortraitUrl",response.getData().getHeadPortraitUrl());
                                SPUtils.getInstance().put("familyId",response.getData().getFamilyId());
                                SPUtils.getInstance().put("userId",response.getData().getUserId());
                                SPUtils.getInstance().put("email",response.getData().getEmail());
                                // schoolId is saved in string form by appending "".
                                SPUtils.getInstance().put("schoolId",response.getData().getSchoolId()+"");
                                SPUtils.getInstance().put("is_set_password",response.getData().getIsSetPassword());

                            }
                            // requestSuccess is called whenever the response itself is non-null,
                            // even when getData() was null and nothing was stored.
                            getView().requestSuccess(response);
                        }
                    }
                });
    }

    //查询学校列表
    public void querySchoolList(TreeMap treeMap){
        RetrofitHelper.getAPI().querySchoolList(treeMap).compose(new DefaultTransformer<SchoolBean>())
                .subscribe(new CommonSubscriber<SchoolBean>(getView(),true) {

                    @Override
                    public void onNext(SchoolBean response) {
                        // The response is passed on as is, with no check of its code.
                        getView().requestSuccess(response);
                    }
                });
    }

    //绑定小孩
    public void addLeadBySimpleParam(TreeMap treeMap){
        // Unlike the other requests, this one sends the map as a JSON request body; Gson
        // serialises the TreeMap into one object whose keys appear in sorted order.
        String json = new Gson().toJson(treeMap);
        // RequestBody.create encodes the string with the charset named in the media type, here
        // UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitHelper.getAPI().addLeadBySimpleParam(requestBody).compose(new DefaultTransformer<AddChildBean>())
                .subscribe(new CommonSubscriber<AddChildBean>(getView(),true) {

                    @Override
                    public void onNext(AddChildBean response) {
                        getView().requestSuccess(response);
                    }
                });
    }

    //查询活动信息
    public void getActivityByCode(TreeMap treeMap){
        RetrofitHelper.getAPI().getActivityByCode(treeMap).compose(new DefaultTransformer<DetailSimpleByAcId>())
                .subscribe(new CommonSubscriber<DetailSimpleByAcId>(getView()) {

                    @Override
                    public void onNext(DetailSimpleByAcId response) {
                        // getActivityByCode and getDetailSimpleByAcId both report through
                        // requestSuccessyAcId, so the callback alone does not show which request
                        // answered.
                        getView().requestSuccessyAcId(response);
                    }
                });
    }

    //查询活动信息
    public void getDetailSimpleByAcId(TreeMap treeMap){
        RetrofitHelper.getAPI().getDetailSimpleByAcId(treeMap).compose(new DefaultTransformer<DetailSimpleByAcId>())
                .subscribe(new CommonSubscriber<DetailSimpleByAcId>(getView()) {

                    @Override
                    public void onNext(DetailSimpleByAcId response) {
                        getView().requestSuccessyAcId(response);
                    }
                });
    }

    //获取验证码
    public void sendValidateCode(TreeMap treeMap){
        RetrofitHelper.getAPI().sendValidateCode(treeMap).compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean response) {
                        // Code 0 means success; any other code passes the server's message to
                        // getCodeError.
                        if(response.getCode() == 0) {
                            getView().requestSuccess(response);
                        }else{
                            getView().getCodeError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponeThrowable e) {
                        ErrorManager.reportedError(e,"获取验证码异常");
                        // On failure getCodeError receives an empty string instead of the
                        // exception message, unlike the code login's onError.
                        getView().getCodeError("");
                    }
                });
    }

    //wechatLogin
    public void wechatLogin(TreeMap treeMap){
        RetrofitHelper.getAPI().wechatApp(treeMap).compose(new DefaultTransformer<LoginBean>())
                .subscribe(new CommonSubscriber<LoginBean>(getView(),true) {

                    @Override
                    public void onNext(LoginBean response) {
                        // Like the code and password logins, the WeChat path stores
                        // companyId.
                        if (!TextUtils.isEmpty(response.getAccess_token())) {
                            //存入到SP里面
                            SPUtils.getInstance().put("token", response.getAccess_token());
                            SPUtils.getInstance().put("platformUserId", response.getUserInfo().getPlatformUserId());
                            SPUtils.getInstance().put("companyId", response.getUserInfo().getCompanyId() + "");
                            ToastUtils.showShort(StringUtils.getString(R.string.login_successfully));
                            TreeMap treeMap = new TreeMap();
                            getUserInfo(treeMap);
                        }
                    }
                });
    }

    //验证码绑定VIP
    public void validateCodeBindVip(TreeMap treeMap){
        RetrofitHelper.getAPI().validateCodeBindVip(treeMap).compose(new DefaultTransformer<VipBean>())
                .subscribe(new CommonSubscriber<VipBean>(getView()) {

                    @Override
                    public void onNext(VipBean response) {
                        // Code 0 goes to requestSuccess; any other code shows the server message
                        // through showMsg.
                        if(response.getCode() == 0) {
                            getView().requestSuccess(response);
                        }else{
                            getView().showMsg(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取最新版本
     */
    public void getLatestVersion() {
        TreeMap<String, String> map = new TreeMap<>();
        // The platform value is fixed, so every call asks for the same platform's latest version.
        map.put("platform", "KEYWORD_ANDROID_STUDENT");

        // getStringAPI delivers the body as a raw String, which goes to latestVersionSuccess
        // without being parsed.
        RetrofitHelper.getStringAPI().getLatestVersion(map).compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView()) {
                    @Override
                    public void onNext(String s) {
                        getView().latestVersionSuccess(s);
                    }
                });
    }
}
