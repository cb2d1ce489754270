/*
 * Sends custom-work requests for a WorkCustomView and hands each response to that view. Two calls
 * build a request from their arguments, one as a JSON body and one as a plain map. doCustomWork
 * instead posts a JSON string that the caller has already built. All three subscribe through the
 * shared transformer and subscriber and report success by calling back into the view.
 */
package com.welvivia.work.ui.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.bean.kekyedu.work.DoCustomWorkBean;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;
import com.welvivia.work.ui.view.WorkCustomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkCustomPresenter extends BasePresenter<WorkCustomView> {
    private Context context;

    public WorkCustomPresenter(Context context) {
        this.context = context;
    }


    public void getCustomWork(String studentId, String coursewareId, String gradeId, String contentVersionId) {
        // typeList holds the Integers 0 to 3, which Gson writes as the JSON array [0,1,2,3], and
        // it is the same on every call.
        List typeList = new ArrayList();
        typeList.add(0);
        typeList.add(1);
        typeList.add(2);
        typeList.add(3);

        Map map = MapUtils.newHashMap();
        map.put("studentId", studentId);
        // The coursewareId argument is sent under the key courseUnitId, and contentVersionId is
        // sent under code.
        map.put("courseUnitId", coursewareId);
        map.put("gradeId", gradeId);
        map.put("typeList", typeList);
        map.put("code", contentVersionId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().getCustomWork(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView()) {
                    @Override
                    public void onNext(String bean) {
                        // The response is passed on as an unparsed string; the view is left to
                        // decode it.
                        getView().requestGetSuccess(bean);
                    }
                });
    }


    public void doCustomWork(String json) {
        // The caller's string is sent verbatim as the request body; nothing here checks that it is
        // JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        RetrofitHelper.getAPI().doCustomWork(body)
                .compose(new DefaultTransformer<DoCustomWorkBean>())
                .subscribe(new CommonSubscriber<DoCustomWorkBean>(getView()) {
                    @Override
                    public void onNext(DoCustomWorkBean bean) {
                        getView().requestSuccess(bean);
                    }
                });
    }

    public void getStudentInfo(String studentId, String coursewareId, String gradeId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("studentId", studentId);
        map.put("coursewareId", coursewareId);
        map.put("gradeId", gradeId);
        // Unlike getCustomWork, the sorted map itself is passed to the API call instead of being
        // serialized into a body, and coursewareId keeps its own name here.
        RetrofitHelper.getStringAPI().getStudentInfo(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView()) {
                    @Override
                    public void onNext(String bean) {
                        getView().studentInfoSuccess(bean);
                    }
                });
    }
}
