/*
 * Declares the server calls whose replies come back as raw text, which callers parse themselves,
 * as the deposit screen does with org.json reading code, message and data. A String result needs a
 * Retrofit converter that yields text, and that converter is chosen where the client is built. As
 * in the bean interface, each method is a lazy POST to its own name, with forms from a map and
 * JSON from a caller-built body.
 */
package com.mivilia.common.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's calls whose answers the callers read as JSON text. The path is the method's
 * name; a map is sent as a form, a body as JSON.
 */
public interface StringApiService {
    @FormUrlEncoded
    @POST("addBookNoticeBill")
    Observable<String> addBookNoticeBill(@FieldMap Map<String, String> map);

    /**
     * The caller's RequestBody goes out unchanged, so its media type decides how the server reads
     * it.
     */
    @POST("addBookOrder")
    Observable<String> addBookOrder(@Body RequestBody body);

    @POST("addModuleFinish")
    Observable<String> addModuleFinish(@Body RequestBody body);

    @POST("addStudentReadBookRecord")
    Observable<String> addStudentReadBookRecord(@Body RequestBody body);

    @POST("addStudentVoice")
    Observable<String> addStudentVoice(@Body RequestBody body);

    @FormUrlEncoded
    @POST("addVideoCommentLikeRecordLikeCount")
    Observable<String> addVideoCommentLikeRecordLikeCount(@FieldMap Map<String, String> map);

    /**
     * First step of a refund: its JSON reply carries data.outRefundNo, which the deposit screen
     * passes together with the original outTradeNo to refund.
     */
    @POST("bookOrderRefund")
    Observable<String> bookOrderRefund(@Body RequestBody body);

    @FormUrlEncoded
    @POST("changeBooklistDetailStatus")
    Observable<String> changeBooklistDetailStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("checkReserved")
    Observable<String> checkReserved(@FieldMap Map<String, String> map);

    @POST("deleteCommentByIdList")
    Observable<String> deleteCommentByIdList(@Body RequestBody body);

    @POST("getAppRedirectInfo")
    Observable<String> getAppRedirectInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("getCommentDetailByCommentId")
    Observable<String> getCommentDetailByCommentId(@FieldMap Map<String, String> map);

    @POST("getCustomWork")
    Observable<String> getCustomWork(@Body RequestBody body);

    @POST("getGoodsByCourseware")
    Observable<String> getGoodsByCourseware(@Body RequestBody body);

    @FormUrlEncoded
    @POST("getInventoryDetail")
    Observable<String> getInventoryDetail(@FieldMap Map<String, String> map);

    @POST("getInventoryFollowMax")
    Observable<String> getInventoryFollowMax(@Body RequestBody body);

    @FormUrlEncoded
    @POST("getLatestVersion")
    Observable<String> getLatestVersion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getOrderByOrderId")
    Observable<String> getOrderByOrderId(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getStudentInfo")
    Observable<String> getStudentInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("getUnitTestCount")
    Observable<String> getUnitTestCount(@FieldMap Map<String, String> map);

    /**
     * logOutUser and removeToken are separate calls; each is sent only when its own Observable is
     * subscribed.
     */
    @FormUrlEncoded
    @POST("logOutUser")
    Observable<String> logOutUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryBannerList")
    Observable<String> queryBannerList(@FieldMap Map<String, String> map);

    /**
     * Search posts JSON, while the search history calls queryStudentSearchRecordById and
     * updateStudentSearchRecordById post forms.
     */
    @POST("queryBookGoodsBySearch")
    Observable<String> queryBookGoodsBySearch(@Body RequestBody body);

    @FormUrlEncoded
    @POST("queryCanBorrowByInventoryIdAndSchoolId")
    Observable<String> queryCanBorrowByInventoryIdAndSchoolId(@FieldMap Map<String, String> map);

    @POST("queryCommentPage")
    Observable<String> queryCommentPage(@Body RequestBody body);

    @FormUrlEncoded
    @POST("queryCourseSystemIdByStuId")
    Observable<String> queryCourseSystemIdByStuId(@FieldMap Map<String, String> map);

    @POST("queryDeepCommentList")
    Observable<String> queryDeepCommentList(@Body RequestBody body);

    @FormUrlEncoded
    @POST("queryDictOption")
    Observable<String> queryDictOption(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryGoodsBookDetil")
    Observable<String> queryGoodsBookDetil(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("queryPictureBookResource")
    Observable<String> queryPictureBookResource(@FieldMap Map<String, String> map);

    @POST("queryPricedManualBookBySmallProgramByStu")
    Observable<String> queryPricedManualBookBySmallProgramByStu(@Body RequestBody body);

    @POST("queryRecommendedBooks")
    Observable<String> queryRecommendedBooks(@Body RequestBody body);

    @FormUrlEncoded
    @POST("queryStudentSearchRecordById")
    Observable<String> queryStudentSearchRecordById(@FieldMap Map<String, String> map);

    /**
     * Second refund step; on the deposit screen it is called only after bookOrderRefund returned
     * code 0.
     */
    @POST("refund")
    Observable<String> refund(@Body RequestBody body);

    @FormUrlEncoded
    @POST("removeToken")
    Observable<String> removeToken(@FieldMap Map<String, String> map);

    @POST("saveGoodsbookBuriedPointsDetail")
    Observable<String> saveGoodsbookBuriedPointsDetail(@Body RequestBody body);

    @FormUrlEncoded
    @POST("selectBookOrderList")
    Observable<String> selectBookOrderList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("updateReserveStatus")
    Observable<String> updateReserveStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("updateStudentSearchRecordById")
    Observable<String> updateStudentSearchRecordById(@FieldMap Map<String, String> map);

    @POST("updateUserInfo")
    Observable<String> updateUserInfo(@Body RequestBody body);

    @POST("updateVideoCommentLikeRecord")
    Observable<String> updateVideoCommentLikeRecord(@Body RequestBody body);

    /**
     * Sent as a form; the reply is text the caller parses.
     */
    @FormUrlEncoded
    @POST("wxAppPay")
    Observable<String> wxAppPay(@FieldMap Map<String, String> map);
}
