/*
 * Issues work-list, submission, completion and record requests for a WorkView and passes each
 * decoded response to one of its callbacks. Most requests carry JSON, built either by putting
 * fields into a HashMap and serializing it with Gson or by taking a ready string from the caller.
 * addWorkComplete instead hands its map straight to the API. Every call subscribes through the
 * shared transformer and CommonSubscriber and reports back through getView().
 */
package com.welvivia.work.ui.presenter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.welvivia.work.ui.view.WorkView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkPresenter extends BasePresenter<WorkView> {
    private Context context;
    private RecyclerView recyclerView;
    private WorkView mWorkView;

    public WorkPresenter(Context context) {
        this.context = context;
    }

    public void getWorkList(String colorId, String courseId, String courseUnitId) {
        Map map = MapUtils.newHashMap();
        // The paging and company values are fixed strings that do not depend on the arguments.
        map.put("limit", "10");
        map.put("offset", "1");
        map.put("companyId", "12");

        List typeList = new ArrayList();
        // courseUnitId only chooses the homework types and is not itself sent: "1" gives
        // ["4","8"], and any other value, null included, gives ["5"].
        if ("1".equals(courseUnitId)){
            typeList.add("4");
            typeList.add("8");
        }else {
            typeList.add("5");
        }
        map.put("homeworkTypeList", typeList);
        // colorId is sent as gradeId.
        map.put("gradeId", colorId);
        map.put("courseId", courseId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getAPI().getWorkList(body)
                .compose(new DefaultTransformer<WorkBean>())
                .subscribe(new CommonSubscriber<WorkBean>(getView(), true) {
                    @Override
                    public void onNext(WorkBean bean) {
                        getView().requestSuccess(bean);
                    }
                });
    }


    public void addWork(String json) {
        // The caller's JSON string is posted unchanged, and the result goes to requestWorkSubmit
        // rather than requestSuccess.
        RequestBody body = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), json);

        RetrofitHelper.getAPI().addWork(body)
                .compose(new DefaultTransformer<CommonWorkBean>())
                .subscribe(new CommonSubscriber<CommonWorkBean>(getView(),true) {
                    @Override
                    public void onNext(CommonWorkBean commonStrBean) {
                        getView().requestWorkSubmit(commonStrBean);
                    }
                });
    }

    public void addWorkComplete(TreeMap map) {

        // The TreeMap is passed to the API call as it is, not serialized into a JSON body like the
        // other requests here.
        RetrofitHelper.getAPI().addWorkComplete(map)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView(),true) {
                    @Override
                    public void onNext(CommonBean commonStrBean) {
                        getView().requestWorkComplete(commonStrBean);
                    }
                });
    }


    public void getWorkRecord(String colorId, String courseId, String courseUnitId) {
        Map map = MapUtils.newHashMap();
        // Argument names differ from the keys they fill: colorId becomes studentId and
        // courseUnitId becomes gradeId.
        map.put("studentId", colorId);
        map.put("courseId", courseId);
        map.put("gradeId", courseUnitId);
        // isSelectLast is put as the Integer 0, so Gson writes it as a JSON number, not as a
        // string like the paging values in getWorkList.
        map.put("isSelectLast", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getAPI().getWorkRecord(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView(), true) {
                    @Override
                    public void onNext(CommonBean bean) {
                        getView().requestSuccess(bean);
                    }
                });
    }

    /**
     * Builds the same body as getWorkRecord, calls the same getWorkRecord endpoint and delivers
     * the result to requestSuccess.
     */
    public void doCustomWork(String colorId, String courseId, String courseUnitId) {
        Map map = MapUtils.newHashMap();
        map.put("studentId", colorId);
        map.put("courseId", courseId);
        map.put("gradeId", courseUnitId);
        map.put("isSelectLast", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getAPI().getWorkRecord(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView(), true) {
                    @Override
                    public void onNext(CommonBean bean) {
                        getView().requestSuccess(bean);
                    }
                });
    }
}
