/*
 * Sends the reading dialog's requests. The first updateVideoCommentLikeRecord overload posts a
 * record with operationType 4 and an optional media list. The second posts a comment with
 * operationType 5, a parentId and optional audio. queryDeepCommentList pages through the replies
 * under one comment. Each method fills a TreeMap, so the Gson JSON body lists its keys
 * alphabetically, posts the body through RetrofitHelper's string API with DefaultTransformer, and
 * passes the raw response string to ReadMessageDialogView. Both overloads report to the same
 * success callback, so the callback alone does not show which request answered.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivilia.book.ui.bean.MediaBean;
import com.mivilia.book.ui.view.ReadMessageDialogView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReadMessageDialogPresenter extends BasePresenter<ReadMessageDialogView> {
    /**
     * 点赞/收藏绘本 businessType 评论点赞
     * businessType 视频点赞  contentType 知识点绘本内容   operationType 播放记录
     *
     */
    public void updateVideoCommentLikeRecord(int isPrivate, String description, String readTime, String studentId, String studentName
            ,String moduleId,String goodsId,List<MediaBean> mediaList) {
        // businessType, contentType, operationType and typeId are fixed codes. The remaining
        // values come from the caller.
        TreeMap<String,Object> tMap = new TreeMap<>();
        tMap.put("businessType","1");
        tMap.put("contentType","1");
        // The int is sent as a string, for example 1 becomes "1".
        tMap.put("isPrivate",isPrivate+"");
        tMap.put("description", description);
        tMap.put("readTime", readTime);
        tMap.put("operationType","4");
        tMap.put("typeId", "4");
        tMap.put("studentId",studentId);
        tMap.put("username",studentName);
        // The caller's moduleId goes out under the key videoId.
        tMap.put("videoId",moduleId);
        tMap.put("goodsId",goodsId);
        // A null or empty list leaves the mediaList key out of the body. Otherwise Gson serializes
        // each MediaBean inside it.
        if (mediaList!=null && mediaList.size() > 0) {
            tMap.put("mediaList", mediaList);
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(tMap));
        RetrofitHelper.getStringAPI().updateVideoCommentLikeRecord(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String s) {
                        getView().updateVideoCommentLikeRecordSuccess(s);
                    }
                });
    }
    /**
     * 评论点赞/收藏绘本 businessType 评论点赞
     * businessType 视频点赞  contentType 知识点绘本内容   operationType 播放记录
     *
     */
    public void updateVideoCommentLikeRecord(String audioFile, String audioLength, String fromStudentId, String commentContent, String toStudentId, String videoId, String parentId,String goodsId) {
        // Unlike the first overload, this one sends no contentType. isPrivate is fixed at "0", and
        // operationType and typeId are both "5".
        TreeMap<String,Object> tMap = new TreeMap<>();
        tMap.put("businessType","1");
        tMap.put("description", commentContent);
        tMap.put("isPrivate","0");
        tMap.put("operationType","5");
        // The sending student goes under originalStudentId and the receiving student under
        // studentId.
        tMap.put("originalStudentId", fromStudentId);
        tMap.put("studentId", toStudentId);
        tMap.put("typeId","5");
        tMap.put("videoId",videoId);
        tMap.put("username","");
        tMap.put("parentId",parentId);
        tMap.put("goodsId",goodsId);
        // A null or empty audioFile leaves out both audio keys, so audioLength is dropped whenever
        // no file is given.
        if (!StringUtils.isEmpty(audioFile)) {
            tMap.put("commentMap3Url",audioFile);
            tMap.put("commentMap3UrlTime",audioLength);
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(tMap));
        RetrofitHelper.getStringAPI().updateVideoCommentLikeRecord(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String s) {
                        getView().updateVideoCommentLikeRecordSuccess(s);
                    }
                });
    }
    public void queryDeepCommentList(String commentId, String offset, String studentId,boolean refresh) {
        TreeMap<String,Object> tMap = new TreeMap<>();
        // The caller supplies offset, limit is fixed at "10", and orderType at "3".
        tMap.put("commentId",commentId);
        tMap.put("limit", "10");
        tMap.put("studentId", studentId);
        tMap.put("offset", offset);
        tMap.put("orderType", "3");
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(tMap));
        RetrofitHelper.getStringAPI().queryDeepCommentList(body)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String s) {
                        // The anonymous subscriber captures refresh and forwards it unchanged as
                        // the view's second argument.
                        getView().queryDeepCommentListSuccess(s,refresh);
                    }
                });
    }

}
