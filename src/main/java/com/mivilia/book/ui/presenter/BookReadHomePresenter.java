/*
 * Pages through the goods linked to a course code. getGoodsByCourseware sends the code, the
 * student and an offset, with a fixed page size of 10, as a JSON body. It returns the raw reply to
 * BookReadHomeView together with the caller's isLoadMore flag.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.book.ui.view.BookReadHomeView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description 类描述：banner图跳转列表
 * @ClassName: BookReadHomePresenter
 */

public class BookReadHomePresenter extends BasePresenter<BookReadHomeView> {

    /**
     * 根据课程编码查询商品
     */
    public void getGoodsByCourseware(String Code, String studentId, boolean isLoadMore, int offset) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("code", Code);
        param.put("limit", "10");
        // The int offset is turned into its decimal string (2 becomes "2"), since every map value
        // must be a String.
        param.put("offset", offset + "");
        param.put("studentId", studentId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .getGoodsByCourseware(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        // isLoadMore is captured from the call and passed back, so the view can
                        // tell a first load from a further page.
                        getView().getGoodsByCoursewareSuccess(data, isLoadMore);
                    }
                });
    }

}
