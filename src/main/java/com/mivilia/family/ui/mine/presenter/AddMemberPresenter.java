/*
 * Presenter for the add-family-member screen: it sends requests through RetrofitHelper's API and
 * reports each result to the AddMemberView returned by getView(). Every method issues one call,
 * pipes it through DefaultTransformer and subscribes with a CommonSubscriber bound to the view.
 * For bean responses the code field picks the branch: code 0 hands the whole bean to
 * requestSuccess and other codes hand over only the message string, so the view has to tell its
 * requestSuccess overloads apart by argument type. The presenter holds no fields, so calls share
 * no state.
 */
package com.mivilia.family.ui.mine.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.bean.kekyedu.mine.FamilBean;
import com.mivilia.common.bean.kekyedu.mine.RuleBean;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.CommonBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.family.ui.mine.view.AddMemberView;
import com.google.gson.Gson;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddMemberPresenter extends BasePresenter<AddMemberView> {

    //获取保护规则
    public void protectRule(TreeMap<String,String> map){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // The caller's map goes straight to protectRule as request parameters.
        RetrofitHelper.getAPI()
                .protectRule(map)
                .compose(new DefaultTransformer<RuleBean>())
                .subscribe(new CommonSubscriber<RuleBean>(getView(),false) {
                    @Override
                    public void onNext(RuleBean bean) {
                        // Codes 0 and 115 pass the whole RuleBean to the view. Any other code not
                        // listed below passes only the message string.
                        if (bean.getCode() == 0 || bean.getCode() == 115){
                            getView().requestSuccess(bean);
                        }else if (bean.getCode() == 1 || bean.getCode() == 116 || bean.getCode() == 117 || bean.getCode() == 118){
                            ToastUtils.showShort("该手机号码已经注册过APP了，不能添加，换一个手机号码吧");
                        }else
                        getView().requestSuccess(bean.getMessage());
                    }
                });
    }

    /**
     * 保存家庭信息
     */

    public void savefamily(TreeMap<String, Object> map) {
        // Values are typed Object, so Gson writes numbers, lists or nested maps as real JSON
        // values rather than strings. The result is sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        RetrofitHelper.getAPI()
                .savefamily(body)
                .compose(new DefaultTransformer<CommonBean>())
                .subscribe(new CommonSubscriber<CommonBean>(getView(),true) {
                    @Override
                    public void onNext(CommonBean bean) {
                        // A non-zero code still goes to requestSuccess, but with the message
                        // string, so the view must treat the String overload as the failure path.
                        if (bean.getCode() == 0){
                            getView().requestSuccess(bean);
                        }else{
                            getView().requestSuccess(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 家庭成员查询
     */
    public void getMemberByFamilyId(TreeMap<String, String> map) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        // Member lookup passes the map itself as request parameters.
        RetrofitHelper.getAPI()
                .getMemberByFamilyId(map)
                .compose(new DefaultTransformer<FamilBean>())
                .subscribe(new CommonSubscriber<FamilBean>(getView(),true) {
                    @Override
                    public void onNext(FamilBean bean) {
                        if (bean.getCode() == 0){
                            getView().requestSuccess(bean);
                        }
                        else{
                            getView().requestSuccess(bean.getMessage());
                        }
                    }
                });
    }

    //注销用户
    public void logOutUser() {
        // The logout request carries an empty parameter map.
        TreeMap<String,String> map = new TreeMap<>();
        RetrofitHelper.getStringAPI()
                .logOutUser(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(),true) {
                    @Override
                    public void onNext(String bean) {
                        // The raw response string from getStringAPI is passed to the view as is,
                        // with no code check here.
                        getView().logOutUserSuccess(bean);
                    }
                });
    }


}
