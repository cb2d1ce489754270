/*
 * Presenter for the "mine" page that runs independent requests and forwards each result to
 * MineView. Calls through getAPI are typed by DefaultTransformer as response beans. Calls through
 * getStringAPI hand the response string to a dedicated view callback. Parameters come from the
 * caller's TreeMap, or they are built here from fixed values, the saved token or a student id.
 * Nothing orders the calls relative to each other, and each subscription reports on its own.
 */
package com.mivilia.family.ui.mine.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.bean.kekyedu.mine.TimepackageBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageInfo;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.family.ui.mine.view.MineView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<MineView> {
    //查询时间包列表
    public void queryTimepackageList(TreeMap<String, String> map) {
        // The caller's map is serialized with Gson into a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitHelper.getAPI()
                .queryTimepackageList(body)
                .compose(new DefaultTransformer<TimepackageBean>())
                .subscribe(new CommonSubscriber<TimepackageBean>(getView(), false) {
                    @Override
                    public void onNext(TimepackageBean bean) {
                        // No code check is made here, so the view gets the bean whatever its code
                        // and has to inspect it itself.
                        getView().requestSuccess(bean);
                    }
                });
    }

    //获取应用跳转信息
    public void getAppRedirectInfo() {
        // The body sent is {"businessTypeList":["2","3"]}. The entries are JSON strings, not
        // numbers, because the list holds Strings.
        TreeMap<String, Object> requestMap = new TreeMap<>();
        List<String> list = new ArrayList<>();
        list.add("2");
        list.add("3");
        requestMap.put("businessTypeList", list);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(requestMap));

        RetrofitHelper.getStringAPI()
                .getAppRedirectInfo(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView()) {
                    @Override
                    public void onNext(String bean) {
                        getView().homeResourceSuccess(bean);
                    }
                });
    }

    //查询时间包信息
    public void queryTimepackageInfo(TreeMap<String, String> map) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitHelper.getAPI()
                .queryTimepackageInfo(body)
                .compose(new DefaultTransformer<TimepackageInfo>())
                .subscribe(new CommonSubscriber<TimepackageInfo>(getView(), false) {
                    @Override
                    public void onNext(TimepackageInfo bean) {
                        getView().requestSuccess(bean);
                    }
                });
    }


    /**
     * 删除token
     */
    public void removeToken() {
        TreeMap<String, String> map = new TreeMap<>();
        // The token comes from the default SPUtils store under the key "token" and is sent under
        // the parameter name "accesstoken".
        map.put("accesstoken", SPUtils.getInstance().getString("token"));
        RetrofitHelper.getStringAPI()
                .removeToken(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    // The response is ignored, and on success the view receives no callback.
                    @Override
                    public void onNext(String bean) {
                    }
                });

    }

    //获取最新版本
    public void getLatestVersion() {

        TreeMap<String, String> map = new TreeMap<>();
        // The platform value is fixed here, so callers cannot ask for another platform's latest
        // version.
        map.put("platform", "KEYWORD_ANDROID_STUDENT");
        RetrofitHelper.getStringAPI()
                .getLatestVersion(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView()) {
                    @Override
                    public void onNext(String bean) {
                        getView().latestVersionSuccess(bean);
                    }
                });

    }


    public void saveParentsInfo(TreeMap<String, String> map) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        RetrofitHelper.getAPI()
                .saveParentsInfo(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView(), false) {
                    @Override
                    public void onNext(CommonBean bean) {
                        // Only code 0 reaches the view. Any other code produces no callback and no
                        // message, unlike the other presenters, which forward the message string.
                        if (bean.getCode() == 0) {
                            getView().requestSuccess(bean);
                        }

                    }
                });
    }


    public void getUnitTestCount(String studentId) {

        // The only parameter is studentId, and the response string goes unchanged to
        // unitTestCountSuccess.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("studentId", studentId);
        RetrofitHelper.getStringAPI()
                .getUnitTestCount(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String bean) {
                        getView().unitTestCountSuccess(bean);
                    }
                });

    }


}
