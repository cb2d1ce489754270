/*
 * Fetches redirect information for a WorkRecordView by posting a fixed JSON body and handing back
 * the raw response string.
 */
package com.welvivia.work.ui.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;
import com.welvivia.work.ui.view.WorkRecordView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkRecordPresenter extends BasePresenter<WorkRecordView> {
    private Context context;

    public WorkRecordPresenter(Context context) {
        this.context = context;
    }

    public void getAppRedirectInfo() {
        TreeMap map = new TreeMap<>();
        List businessTypeList = new ArrayList();
        // The only filter is business type "2", so Gson writes the body as
        // {"businessTypeList":["2"]} on every call.
        businessTypeList.add("2");
        map.put("businessTypeList", businessTypeList);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().getAppRedirectInfo(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView()) {
                    @Override
                    public void onNext(String bean) {
                        // The response is not parsed here; the view receives the string as
                        // returned.
                        getView().requestSuccess(bean);
                    }
                });
    }
}
