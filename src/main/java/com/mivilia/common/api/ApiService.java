/*
 * Declares the server calls whose replies are converted straight into bean types. Each method is a
 * POST to the relative path in its annotation, resolved against the client's base address; form
 * methods encode their map as fields, body methods send the RequestBody the caller built. Through
 * Retrofit's RxJava adapter each call is lazy: nothing is sent until the returned Observable is
 * subscribed, and each new subscription sends the request again.
 */
package com.mivilia.common.api;

import com.mivilia.common.bean.kekyedu.login.AddChildBean;
import com.mivilia.common.bean.kekyedu.login.DetailSimpleByAcId;
import com.mivilia.common.bean.kekyedu.login.LoginBean;
import com.mivilia.common.bean.kekyedu.login.SchoolBean;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.bean.kekyedu.login.VipBean;
import com.mivilia.common.bean.kekyedu.mine.FamilBean;
import com.mivilia.common.bean.kekyedu.mine.RuleBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageInfo;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.DoCustomWorkBean;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.bean.TokenAndUrlBean;
import com.mivilia.common.mvp.CommonBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's calls whose answers are read as beans. The path is the method's name; a map is
 * sent as a form, a body as JSON.
 */
public interface ApiService {
    /**
     * The caller builds the body, including its media type; this interface adds no headers of its
     * own.
     */
    @POST("addLeadBySimpleParam")
    Observable<AddChildBean> addLeadBySimpleParam(@Body RequestBody body);

    @POST("addWork")
    Observable<CommonWorkBean> addWork(@Body RequestBody body);

    @FormUrlEncoded
    @POST("addWorkComplete")
    Observable<CommonBean> addWorkComplete(@FieldMap Map<String, String> map);

    @POST("cleanRecord")
    Observable<CommonBean> cleanRecord(@Body RequestBody body);

    @POST("doCustomWork")
    Observable<DoCustomWorkBean> doCustomWork(@Body RequestBody body);

    /**
     * getActivityByCode and getDetailSimpleByAcId decode into the same bean type.
     */
    @FormUrlEncoded
    @POST("getActivityByCode")
    Observable<DetailSimpleByAcId> getActivityByCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getDetailSimpleByAcId")
    Observable<DetailSimpleByAcId> getDetailSimpleByAcId(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getMemberByFamilyId")
    Observable<FamilBean> getMemberByFamilyId(@FieldMap Map<String, String> map);

    /**
     * Takes no arguments, so the POST goes out with an empty body.
     */
    @POST("getNiuToken")
    Observable<TokenAndUrlBean> getNiuToken();

    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<UserInfo> getUserInfo(@FieldMap Map<String, String> map);

    @POST("getWorkList")
    Observable<WorkBean> getWorkList(@Body RequestBody body);

    @POST("getWorkRecord")
    Observable<CommonBean> getWorkRecord(@Body RequestBody body);

    /**
     * login, usernamePassword and wechatApp all decode into LoginBean.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginBean> login(@FieldMap Map<String, String> map);

    @POST("modifyPassword")
    Observable<CommonBean> modifyPassword(@Body RequestBody body);

    @FormUrlEncoded
    @POST("protectRule")
    Observable<RuleBean> protectRule(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("querySchoolList")
    Observable<SchoolBean> querySchoolList(@FieldMap Map<String, String> map);

    /**
     * queryTimepackageInfo and queryTimepackageList post JSON, while the rule and school queries
     * above post forms; each method's annotations decide which.
     */
    @POST("queryTimepackageInfo")
    Observable<TimepackageInfo> queryTimepackageInfo(@Body RequestBody body);

    @POST("queryTimepackageList")
    Observable<TimepackageBean> queryTimepackageList(@Body RequestBody body);

    @POST("saveParentsInfo")
    Observable<CommonBean> saveParentsInfo(@Body RequestBody body);

    @POST("savefamily")
    Observable<CommonBean> savefamily(@Body RequestBody body);

    @FormUrlEncoded
    @POST("sendValidateCode")
    Observable<CommonBean> sendValidateCode(@FieldMap Map<String, String> map);

    @POST("setPassword")
    Observable<CommonBean> setPassword(@Body RequestBody body);

    @FormUrlEncoded
    @POST("usernamePassword")
    Observable<LoginBean> usernamePassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("validateCode")
    Observable<CommonBean> validateCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("validateCodeBindVip")
    Observable<VipBean> validateCodeBindVip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("wechatApp")
    Observable<LoginBean> wechatApp(@FieldMap Map<String, String> map);
}
