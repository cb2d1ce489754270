/*
 * Sends four account requests through RetrofitHelper's API: send a verification code, set a
 * password, change a password and check a code. Each passes through DefaultTransformer and a
 * CommonSubscriber tied to the current view. sendValidateCode and validateCode pass the map as it
 * is, while setPassword and modifyPassword first turn it into a JSON body with Gson. In onNext, a
 * response code of 0 counts as success and goes to the view's success callback; any other code
 * shows the response's message.
 */
package com.mivilia.login.ui.keywork.presenter;

import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.google.gson.Gson;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetpassPresenter extends BasePresenter<SetpassView> {

    /**
     * 发送验证码
     */
    public void sendValidateCode(TreeMap map) {
        // The TreeMap goes to the API call unchanged, unlike setPassword and modifyPassword, which
        // serialize it to JSON first.
        RetrofitHelper.getAPI().sendValidateCode(map)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean response) {
                        // Only code 0 counts as success, and requestSuccess then receives the
                        // whole bean.
                        if (response.getCode()==0){
                            getView().requestSuccess(response);
                        }else {
                            getView().showMsg(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置密码
     */
    public void setPassword(TreeMap map) {


        RequestBody body;
        // Gson writes the TreeMap as one JSON object with its keys in the map's sorted order, sent
        // as a UTF-8 JSON request body.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        RetrofitHelper.getAPI().setPassword(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean response) {
                        if (response.getCode()==0){
                            getView().requestSuccess(response);
                        }else {
                            getView().showMsg(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 修改密码
     */
    public void modifyPassword(TreeMap map) {
        RequestBody body;
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitHelper.getAPI().modifyPassword(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean response) {
                        if (response.getCode()==0){
                            getView().requestSuccess(response);
                        }else {
                            getView().showMsg(response.getMessage());
                        }
                    }

                });
    }

    /**
     * 验证码校验
     */
    public void validateCode(TreeMap map) {
        RetrofitHelper.getAPI().validateCode(map)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean response) {
                        if (response.getCode()==0){
                            // A passed check goes to requestSuccessCode, a separate callback from
                            // the requestSuccess used by the other three calls.
                            getView().requestSuccessCode(response);
                        }else {
                            getView().showMsg(response.getMessage());
                        }
                    }
                });
    }
}
