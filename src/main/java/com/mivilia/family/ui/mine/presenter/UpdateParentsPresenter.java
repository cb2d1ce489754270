/*
 * Presenter that updates the parent's email. It wraps the single value in a one-entry map, sends
 * it as a UTF-8 JSON body, and passes the raw response string to the view.
 */
package com.mivilia.family.ui.mine.presenter;

import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.family.ui.mine.view.UpdateParentsView;
import com.google.gson.Gson;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdateParentsPresenter extends BasePresenter<UpdateParentsView> {


    //更新家长信息
    public void updateUserInfo(String email) {
        TreeMap<String, String> map = new TreeMap<>();
        // Only the email key is sent, so the request carries no other profile fields.
        map.put("email", email);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RetrofitHelper.getStringAPI()
                .updateUserInfo(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String bean) {

                        // The string is forwarded without any code check, so the view must decide
                        // success itself.
                        getView().updateUserInfoSuccess(bean);
                    }
                });
    }

}
