/*
 * Builds the work-list and WeChat-pay requests for a web page screen and hands each reply to the
 * attached WebView. getWorkList turns a parameter map into a JSON body. wxAppPay sends a plain
 * string map. Both pass through DefaultTransformer and a CommonSubscriber tied to getView(). Each
 * onNext calls getView() directly, so a view must still be attached when the reply arrives.
 */
package com.mivilia.common.ui.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.ui.view.WebView;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WebViewPresenter extends BasePresenter<WebView> {


  private Context context;

  public WebViewPresenter(Context context) {
    this.context = context;
  }

  /**
   * Paging is fixed at limit 10 and offset 1, so each call asks for the same single page. The
   * caller's strings go into the map exactly as given.
   */
  public void getWorkList(String gradeId, String courseId, String homeworkType, String studentId, String times, String submitTime) {
    Map<String, Object> params = MapUtils.newHashMap();
    params.put("limit", "10");
    params.put("offset", "1");
    params.put("companyId", "12");
    List<String> list = new ArrayList<>();
    // homeworkType "1" sends the type codes 4 and 8. Any other value, null included, sends only 5.
    if ("1".equals(homeworkType)) {
      list.add("4");
      list.add("8");
    } else {
      list.add("5");
    }
    params.put("homeworkTypeList", list);
    params.put("gradeId", gradeId);
    params.put("courseId", courseId);
    params.put("studentId", studentId);
    params.put("isSelectMiddle", "1");
    params.put("times", times);
    params.put("submitTime", submitTime);
    params.put("workId", "");

    // The whole map, including the type list, is sent as one JSON request body rather than as form
    // fields.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(params));
    RetrofitHelper.getAPI().getWorkList(requestBody)
            .compose(new DefaultTransformer<>())
            .subscribe(new CommonSubscriber<WorkBean>(getView(), true) {
              @Override
              public void onNext(WorkBean loginResponse) {
                // A non-zero code still reaches requestSuccess, but with an empty WorkBean and a
                // short "no homework" toast. The view therefore gets a callback either way.
                if (loginResponse.getCode() == 0) {
                  getView().requestSuccess(loginResponse);
                } else {
                  getView().requestSuccess(new WorkBean());
                  ToastUtils.showShort("暂无作业");
                }

              }
            });
  }

  /**
   * courseIdKey is sent as businessId, and the user id is read from UIUtils at call time. The
   * reply string is passed to the view without parsing.
   */
  public void wxAppPay(String courseIdKey) {
    Map<String, String> map = MapUtils.newHashMap();
    map.put("businessId", courseIdKey);
    map.put("type", "4");
    map.put("platformCode", "KEYWORD_ANDROID");
    map.put("userId", UIUtils.getUserId());
    RetrofitHelper.getStringAPI().wxAppPay(map)
            .compose(new DefaultTransformer<>())
            .subscribe(new CommonSubscriber<String>(getView(),false) {
              @Override
              public void onNext(String extraResponse) {
                getView().wxAppPaySuccess(extraResponse);
              }
            });
  }

}
