/*
 * Loads redirect information and work lists for a WorkStartView, and can clear a record. Two
 * getWorkList overloads and getWorkListByWorkId all lead into the seven-argument getWorkList,
 * which fills a HashMap, serializes it with Gson and posts it. The other two calls post a fixed
 * map or a caller-supplied map the same way. Results return through getView(): redirect info goes
 * to appRedirectInfoSuccess and everything else to requestSuccess.
 */
package com.welvivia.work.ui.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.welvivia.work.ui.view.WorkStartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkStartPresenter extends BasePresenter<WorkStartView> {
    private Context context;

    public WorkStartPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends the same fixed {"businessTypeList":["2"]} body as WorkRecordPresenter, but the string
     * goes to appRedirectInfoSuccess.
     */
    public void getAppRedirectInfo() {
        TreeMap map = new TreeMap<>();
        List businessTypeList = new ArrayList();
        businessTypeList.add("2");
        map.put("businessTypeList", businessTypeList);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().getAppRedirectInfo(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView()) {
                    @Override
                    public void onNext(String bean) {
                        getView().appRedirectInfoSuccess(bean);
                    }
                });
    }

    public void getWorkList(String colorId, String courseId, String courseUnitId,String studentId,String times,String submitTime) {
        // Lookup by grade and course, with workId sent as an empty string.
        getWorkList("",colorId,courseId,courseUnitId,studentId,times,submitTime);
    }

    public void getWorkListByWorkId(String workId,String courseUnitId,String studentId,String times,String submitTime) {
        // Lookup by work id, with gradeId and courseId sent as empty strings.
        getWorkList(workId,"","",courseUnitId,studentId,times,submitTime);
    }

    public void getWorkList(String workId,String colorId, String courseId, String courseUnitId,String studentId,String times,String submitTime) {
        Map map = MapUtils.newHashMap();
        map.put("limit", "10");
        map.put("offset", "1");
        map.put("companyId", "12");

        List typeList = new ArrayList();
        // As in WorkPresenter, courseUnitId only picks the types ("1" gives ["4","8"], anything
        // else gives ["5"]) and is not sent.
        if ("1".equals(courseUnitId)){
            typeList.add("4");
            typeList.add("8");
        }else {
            typeList.add("5");
        }
        map.put("homeworkTypeList", typeList);
        map.put("gradeId", colorId);
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        // Compared with WorkPresenter's request, this one adds studentId, times, submitTime,
        // workId and a fixed isSelectMiddle of "1".
        map.put("isSelectMiddle", "1");
        map.put("times", times);
        map.put("submitTime", submitTime);
        map.put("workId", workId);



        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getAPI().getWorkList(body)
                .compose(new DefaultTransformer<WorkBean>())
                .subscribe(new CommonSubscriber<WorkBean>(getView(), true) {
                    @Override
                    public void onNext(WorkBean bean) {
                        // Any non-zero code is treated as no work: the view still gets
                        // requestSuccess but with an empty WorkBean, and a short toast saying
                        // there is no homework is shown.
                        if (bean.getCode() == 0 ){
                            getView().requestSuccess(bean);
                        }else {
                            getView().requestSuccess(new WorkBean());
                            ToastUtils.showShort("暂无作业");
                        }

                    }
                });
    }

    public void cleanRecord(TreeMap map) {
        // Gson writes a TreeMap's entries in key order, so the body's keys come out sorted; the
        // map is sent as given, with no keys added here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getAPI().cleanRecord(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean bean) {
                        getView().requestSuccess(bean);
                    }
                });
    }
}
