/*
 * Loads recommended picture-book goods for the book home page. queryRecommendedBooks wraps the
 * school, student and level in a JSON body, calls the string API, and passes the raw reply to
 * BookView.recommendedBooksSuccess. The presenter holds no state beyond the view kept by
 * BasePresenter.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.book.ui.view.BookView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @ClassName: BookPresenter
 */

public class BookPresenter extends BasePresenter<BookView> {

    /**
     * 绘本主页第二版-查询推荐绘本商品
     */
    public void queryRecommendedBooks(String schoolId, String studentId, String level) {
        // Only one fixed page is ever requested: limit is 10, offset is 1, and type is sent as an
        // empty string. The caller cannot page through results with this method.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("schoolId", schoolId);
        param.put("level", level);
        param.put("limit", "10");
        param.put("offset", "1");
        param.put("studentId", studentId);
        param.put("type", "");

        // Because param is a TreeMap, the JSON keys come out sorted: level, limit, offset,
        // schoolId, studentId, type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));
        RetrofitHelper.getStringAPI()
                .queryRecommendedBooks(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        getView().recommendedBooksSuccess(data);
                    }
                });
    }


}
