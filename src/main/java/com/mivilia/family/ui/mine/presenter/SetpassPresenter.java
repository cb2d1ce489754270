/*
 * Presenter for the password screen: it sends verification codes, checks them, and sets or changes
 * the password. All four requests branch the same way: code 0 calls a success method on
 * SetpassView and any other code sends the server message to showMsg. sendValidateCode and
 * validateCode pass the caller's map as request parameters, while setPassword and modifyPassword
 * serialize it into a UTF-8 JSON body. A passed code check goes to requestSuccessCode rather than
 * requestSuccess, so the view can tell it apart from the other successes even though the bean type
 * is the same.
 */
package com.mivilia.family.ui.mine.presenter;

import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.family.ui.mine.view.SetpassView;
import com.google.gson.Gson;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetpassPresenter extends BasePresenter<SetpassView> {

    //发送验证码
    public void sendValidateCode(TreeMap<String,String> map) {
        RetrofitHelper.getAPI()
                .sendValidateCode(map)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean bean) {
                        // With code 0 the whole bean goes to requestSuccess. Any other code shows
                        // the server's message instead, so the view never gets a failing bean.
                        if (bean.getCode() == 0){
                            getView().requestSuccess(bean);
                        }
                        else{
                            getView().showMsg(bean.getMessage());
                        }
                    }
                });
    }

    public void setPassword(TreeMap<String, String> map) {
        // The map becomes a JSON body here, unlike sendValidateCode and validateCode, which send
        // theirs as parameters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitHelper.getAPI()
                .setPassword(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean bean) {
                        if (bean.getCode() == 0) {
                            getView().requestSuccess(bean);
                        } else {
                            getView().showMsg(bean.getMessage());
                        }
                    }
                });

    }

    public void modifyPassword(TreeMap<String, String> map) {
        // Built the same way as setPassword. Only the endpoint differs, and both report success
        // through the same requestSuccess method.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitHelper.getAPI()
                .modifyPassword(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean bean) {
                        if (bean.getCode() == 0) {
                            getView().requestSuccess(bean);
                        } else {
                            getView().showMsg(bean.getMessage());
                        }
                    }
                });


    }

    public void validateCode(TreeMap<String, String> map) {
        RetrofitHelper.getAPI()
                .validateCode(map)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView()) {
                    @Override
                    public void onNext(CommonBean bean) {
                        if (bean.getCode() == 0) {
                            // This success uses its own callback. Sending it to requestSuccess
                            // would make a passed code check look like a finished password change
                            // or a sent code.
                            getView().requestSuccessCode(bean);
                        } else {
                            getView().showMsg(bean.getMessage());
                        }
                    }
                });
    }
}
