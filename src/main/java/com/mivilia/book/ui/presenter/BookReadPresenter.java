/*
 * Handles the network calls of the picture-book reading screen: loading reading resources,
 * recording a reading, saving a dubbed recording with its score, marking a stage finished, and
 * reading the best follow-reading score. Each method builds a TreeMap of String parameters.
 * queryPictureBookResource hands the map over as is, while every other method sends it as a JSON
 * body. Each raw reply string goes to the matching BookReadView success method. The presenter
 * keeps no state apart from the view held by BasePresenter.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.mivilia.book.ui.view.BookReadView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description 类描述：绘本阅读界面
 * @ClassName: BookReadPresenter
 */

public class BookReadPresenter extends BasePresenter<BookReadView> {

    /**
     * 查询绘本阅读内容（包含绘本配音、课程课件）
     * @param inventoryId
     * @param goodsId
     * @param studentId
     */
    public  void queryPictureBookResource(String inventoryId, String goodsId, String studentId) {
        // This is the only method here that passes the map directly instead of building a JSON
        // body.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("inventoryId", inventoryId);
        param.put("goodsId", goodsId);
        param.put("studentId", studentId);

        RetrofitHelper.getStringAPI()
                .queryPictureBookResource(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(),true) {
                    @Override
                    public void onNext(String data) {
                        getView().queryPictureBookResourceSuccess(data);
                    }
                });
    }

    /**
     * 添加绘本阅读记录
     * @param interfaceType
     * @param goodsId
     * @param studentId
     * @param inventoryId
     */
    public void addStudentReadBookRecord(String interfaceType, String goodsId, String studentId, String inventoryId) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("interfaceType", interfaceType);
        param.put("goodsId", goodsId);
        param.put("studentId", studentId);
        param.put("inventoryId", inventoryId);

        // The map is serialised as a JSON object with sorted keys: goodsId, interfaceType,
        // inventoryId, studentId.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .addStudentReadBookRecord(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().addStudentReadBookRecordSuccess(data);
                    }
                });

    }

    /**
     * 记录学生绘本配音 传分数
     * @param mp3Url
     * @param goodsId
     * @param studentId
     * @param inventoryId
     * @param score
     * @param sort
     */
    public void addStudentVoice(String mp3Url, String goodsId, String studentId, String inventoryId, String score, String sort) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("goodsId", goodsId);
        // id is always sent as an empty string, so the client never supplies a record id.
        param.put("id", "");
        param.put("inventoryId", inventoryId);
        param.put("mp3Url", mp3Url);
        param.put("studentId", studentId);
        // score and sort arrive as strings and are sent unchanged, with no range check in this
        // method.
        param.put("score", score);
        param.put("sort", sort);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .addStudentVoice(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().addStudentVoiceSuccess(data);
                    }
                });

    }

    /**
     * 记录当前阶段是否完成（阅读/跟读）
     * @param coursewareId
     * @param gradeId
     * @param studentId
     * @param type
     */
    public void addModuleFinish(String coursewareId, String gradeId, String studentId, String type) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("coursewareId", coursewareId);
        param.put("gradeId", gradeId);
        param.put("studentId", studentId);
        param.put("type", type);

        String t = param.toString();

        // None of the four values is checked here; they go straight from the caller into the JSON
        // body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .addModuleFinish(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().addModuleFinishSuccess(data);
                    }
                });
    }

    /**
     * 判断某个库存下与用户最新最大的跟读成绩
     * @param inventoryId
     * @param studentId
     */
    public void getInventoryFollowMax(String inventoryId, String studentId) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("inventoryId", inventoryId);
        param.put("studentId", studentId);

        // Apart from the view that receives the reply, this is identical to
        // BookInfoPresenter.getInventoryFollowMax.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .getInventoryFollowMax(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().getInventoryFollowMaxSuccess(data);
                    }
                });

    }
}
