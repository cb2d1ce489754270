/*
 * Sends requests for comment features and hands the raw JSON reply to the attached
 * BookCommentView. The features are liking a comment, paging through top-level comments and
 * replies, loading one comment's detail, and deleting a comment. Every call follows the same path:
 * fill a TreeMap, pass it directly or serialize it to a JSON request body, apply
 * DefaultTransformer, and subscribe with a CommonSubscriber. Its onNext forwards the string, plus
 * any caller context (list position, paging or clear flag), to the matching view callback. A view
 * must be attached before calling, since getView() is used both when subscribing and in onNext.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.book.ui.view.BookCommentView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BookCommentPresenter extends BasePresenter<BookCommentView> {
    /**
     * Likes one comment record with businessType fixed at 1; position is not sent and is only
     * passed back to the view with the reply.
     */
    public void addCommentLike(String recordId, String username, String studentId, int position) {
        TreeMap<String, String> map = new TreeMap<>();
        // 点赞对应唯一标识
        map.put("recordId", recordId);
        // 用户唯一标识
        map.put("username", username);
        // 业务大类
        map.put("businessType", "1");
        // 考生唯一标识
        map.put("studentId", studentId);
        // The map is handed to the API as-is rather than as a JSON body, unlike the paging and
        // delete requests.
        RetrofitHelper.getStringAPI().addVideoCommentLikeRecordLikeCount(map)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String json) {
                        getView().addCommentLikeSuccess(json, position);
                    }
                });
    }

    /**
     * 查询评论列表
     *
     * @param isPrivate 是否私密
     * @param offset    分页搜索偏移
     * @param studentId 考生唯一标识
     * @param mainId    评论所属主ID
     * @param username  用户唯一标识
     */
    public void queryCommentPage(String isPrivate, String offset, String studentId, String mainId, String username, boolean paging) {
        // TreeMap keeps keys sorted, so the JSON body lists them alphabetically: businessType,
        // isPrivate, limit, mainId, offset, orderType, studentId, username.
        TreeMap<String, Object> map = new TreeMap<>();
        // 业务大类
        map.put("businessType", "1");
        map.put("isPrivate", isPrivate);
        // 用户id
        map.put("username", username);
        // 最多检索个数
        map.put("limit", "10");
        // 偏移起始点下标
        map.put("offset", offset);
        // 评论所属主ID
        map.put("mainId", mainId);
        // 返回排序方式
        map.put("orderType", "3");
        // 考生id
        map.put("studentId", studentId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().queryCommentPage(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String json) {
                        // paging is not part of the request; it is only echoed to the view
                        // alongside the reply.
                        getView().queryCommentPageSuccess(json, paging);
                    }
                });
    }

    /**
     * Loads replies under one main comment, ten at a time from offset; clear is not sent and is
     * echoed to the view unchanged.
     */
    public void queryDeepCommentList(String commentId, String offset, String studentId, boolean clear) {
        TreeMap<String, Object> map = new TreeMap<>();
        // 主评论Id
        map.put("commentId", commentId);
        // 最多检索个数
        map.put("limit", "10");
        // 考生
        map.put("studentId", studentId);
        // 偏移起始点下标
        map.put("offset", offset);
        // 搜索次序
        map.put("orderType", "3");
        // Every value is a string, including limit and orderType, so the JSON body carries them
        // quoted.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().queryDeepCommentList(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String json) {
                        getView().queryDeepCommentListSuccess(json, clear);
                    }
                });
    }

    /**
     * Looks up a single comment; the commentId argument is sent under the key id.
     */
    public void getCommentDetailByCommentId(String commentId, String studentId) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", commentId);
        map.put("studentId", studentId);
        RetrofitHelper.getStringAPI().getCommentDetailByCommentId(map)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String json) {
                        getView().getCommentDetailByCommentIdSuccess(json);
                    }
                });
    }

    /**
     * Deletes one comment by wrapping its id in a single-element list, so the body is
     * {"idList":["<id>"],"status":"1"}, with keys in TreeMap order.
     */
    public void deleteCommentByIdList(String commentId) {
        TreeMap<String, Object> map = new TreeMap<>();
        List<String> list = new ArrayList<>();
        list.add(commentId);
        map.put("idList", list);
        map.put("status", "1");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
        RetrofitHelper.getStringAPI().deleteCommentByIdList(requestBody)
                .compose(new DefaultTransformer<>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String json) {
                        getView().deleteCommentByIdListSuccess(json);
                    }
                });
    }
}
