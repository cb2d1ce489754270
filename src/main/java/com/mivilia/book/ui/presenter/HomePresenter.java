/*
 * Builds the request parameters for the home screen's queries, sends each one through
 * RetrofitHelper's string API composed with DefaultTransformer, and passes the raw response string
 * to the matching HomeView callback. A request goes out either as a map handed straight to the API
 * method or as a JSON body that Gson serializes with a utf-8 media type. The presenter keeps no
 * state between calls, and each subscriber reads the view through getView() only inside onNext.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.mivilia.book.ui.view.HomeView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * 轮播图
     *
     */
    public void queryBannerList(String scopeLevel,String readLevel) {
        // All values are strings. typeId "9" and platformCode "0" are fixed, and only the two
        // level values come from the caller.
        Map<String, String> map = MapUtils.newHashMap();
        map.put("typeId", "9");
        map.put("platformCode", "0");
        map.put("level",scopeLevel);
        map.put("readLevel",readLevel);
        // The map goes to the API method as it is, not serialized into a JSON body as in the other
        // queries here.
        RetrofitHelper.getStringAPI().queryBannerList(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String string) {
                        // The view gets the unparsed response string and does its own parsing.
                        getView().bannerSuccess(string);
                    }
                });
    }

    /**
     * 分类查询拼音绘本(原类型查询)
     *
     */
    public void queryPricedManualBookBySmallProgramByStu(String schoolId, String level,String readLevel,String studentId, String courseSystemId
    ,String readCourseSystemId) {
        // The map is typed Map<String, Object>, but every value put here is a String. limit "10"
        // and offset "1" are fixed, so every call asks for the same page window.
        Map<String, Object> map = MapUtils.newHashMap();
        map.put("schoolId", schoolId);
        map.put("limit", "10");
        map.put("offset", "1");
        map.put("studentId",studentId);
        map.put("level",level);
        map.put("readLevel",readLevel);
        map.put("readCourseSystemId",readCourseSystemId);
        map.put("courseSystemId", courseSystemId);
        // Gson turns the map into the JSON request body.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().queryPricedManualBookBySmallProgramByStu(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String string) {
                        getView().classifySuccess(string);
                    }
                });
    }
    /**
     * This no-argument overload sends the same request as
     * queryPricedManualBookBySmallProgramByStu, with every parameter fixed in code. Its result
     * goes to classifySuccess, not to queryCourseSystemIdByStuIdSuccess.
     */
    public void queryCourseSystemIdByStuId(){
        Map<String, Object> map = MapUtils.newHashMap();
        map.put("schoolId", "7aa0d098dca2407a9c96e00e3e7feb72");
        map.put("limit", "10");
        map.put("offset", "1");
        map.put("studentId","08196ae0cc6f4e5f93bed0ea7660132c");
        map.put("level","1");
        map.put("readLevel","0");
        map.put("courseSystemId","777fc14a080b4e5b902c053fbb27dd1f");
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().queryPricedManualBookBySmallProgramByStu(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String string) {
                        getView().classifySuccess(string);
                    }
                });
    }

    /**
     * 获取绘本分类 studentId 学生Id ,有传则查询课本优先级推荐课本的 courseSystemId
     *
     */
    public void queryCourseSystemIdByStuId(String studentId) {
        // The request carries only one parameter, studentId.
        Map<String, String> map = MapUtils.newHashMap();
        map.put("studentId", studentId);
        RetrofitHelper.getStringAPI().queryCourseSystemIdByStuId(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String string) {
                        getView().queryCourseSystemIdByStuIdSuccess(string);
                    }
                });
    }

    public void queryRecommendedBooks( String schoolId,String studentId,String scopeLevel) {
        // A TreeMap sorts its keys, so the JSON body lists them alphabetically: level, limit,
        // offset, schoolId, studentId, type.
        Map<String,String> tMap = new TreeMap<>();
        tMap.put("schoolId", schoolId);
        tMap.put("level", scopeLevel);
        tMap.put("limit", "10");
        tMap.put("offset", "1");
        tMap.put("studentId", studentId);
        // type is sent as an empty string rather than left out.
        tMap.put("type", "");
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(tMap));
         RetrofitHelper.getStringAPI().queryRecommendedBooks(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String s) {
                        getView().recommendedBooksSuccess(s);
                    }
                });
    }

}
