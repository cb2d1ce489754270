/*
 * Serves the book search screen: a paged search of goods by name, loading the student's search
 * history, and changing a history record. Each method builds a TreeMap of strings and calls one
 * string API endpoint. The search sends a JSON body, while the two history calls pass the map
 * directly. Replies go unparsed to the matching BookSearchResultView method, and the search also
 * returns the caller's isLoadMore flag.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.book.ui.view.BookSearchResultView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description 类描述：搜索结果/主页头部搜索框搜索
 * @ClassName: BookSearchResultPresenter
 */

public class BookSearchResultPresenter extends BasePresenter<BookSearchResultView> {

    /**
     * 查询绘本搜索列表
     */
    public void queryBookGoodsBySearch(String schoolId, String offset, String searchName, String studentId, boolean isLoadMore) {
        TreeMap<String, String> param = new TreeMap<>();
        // level and manualId are sent empty, so only school, student and searchName vary between
        // calls. The page size is fixed at 10 and the offset comes from the caller.
        param.put("level", "");
        param.put("limit", "10");
        param.put("manualId", "");
        param.put("offset", offset);
        param.put("schoolId", schoolId);
        param.put("searchName", searchName);
        param.put("studentId", studentId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .queryBookGoodsBySearch(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        // isLoadMore is passed back so the view knows whether this page follows an
                        // earlier one.
                        getView().queryBookGoodsBySearchSuccess(data, isLoadMore);
                    }
                });

    }

    /**
     * 查询搜索历史数据
     * @param studentId
     */
    public void queryStudentSearchRecordById(String studentId) {
        // Only the student id is sent, and the history comes back as a raw string.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("studentId", studentId);

        RetrofitHelper.getStringAPI()
                .queryStudentSearchRecordById(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        getView().studentSearchRecordByIdSuccess(data);
                    }
                });

    }
    /**
     * 删除搜索历史
     * @param studentId
     * @param recordId
     * @param type
     */
    public void updateStudentSearchRecordById(String studentId, String recordId, String type) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("studentId", studentId);
        param.put("recordId", recordId);
        // recordId and type are passed through from the caller without any check in this method.
        param.put("type", type);

        RetrofitHelper.getStringAPI()
                .updateStudentSearchRecordById(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        getView().updateStudentSearchRecordByIdSuccess(data);
                    }
                });

    }
}
