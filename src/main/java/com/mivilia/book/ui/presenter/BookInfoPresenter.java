/*
 * Handles the network calls of the picture-book detail screen: loading inventory and goods
 * details, checking whether a book can be borrowed or is reserved, creating borrow and reservation
 * orders, updating a reservation, paying through WeChat, loading the user profile, reading the
 * best follow-reading score, and loading and liking comments. Every public method does the same
 * three things. It packs its arguments into a String map, calls one RetrofitHelper endpoint, and
 * hands the reply to the matching BookInfoView success method. Some methods send the map as is and
 * others serialise it to a JSON body. The presenter keeps no fields; getUserInfo also caches
 * profile values in SPUtils.
 */
package com.mivilia.book.ui.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mivilia.book.ui.view.BookInfoView;
import com.mivilia.common.api.rx.CommonSubscriber;
import com.mivilia.common.api.rx.DefaultTransformer;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @description 类描述：绘本详情界面
 * @ClassName: BookInfoPresenter
 */

public class BookInfoPresenter extends BasePresenter<BookInfoView> {

    /**
     * 库存详情 根据ID(绘本详情)
     * @param inventoryId
     * @param schoolId
     * @param studentId
     */
    public void getInventoryDetail(String inventoryId, String schoolId, String studentId) {
        // A TreeMap iterates its keys in alphabetical order, so the parameters are always laid out
        // the same way. The map itself is handed to the API, not a JSON body.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("inventoryId", inventoryId);
        param.put("schoolId", schoolId);
        param.put("studentId", studentId);

        // Every method in this file uses the same chain: call the endpoint, apply
        // DefaultTransformer, then subscribe a CommonSubscriber bound to the view. Only onNext is
        // overridden, so any outcome other than a success value is left to CommonSubscriber.
        RetrofitHelper.getStringAPI()
                .getInventoryDetail(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        // The reply string is passed on unparsed, and BookInfoView decides how to
                        // read it.
                        getView().inventoryDetailSuccess(data);
                    }
                });
    }

    /**
     * 更改绘本清单详情状态
     * @param status
     * @param studentId
     * @param id
     */
    public void changeBookListDetailStatus(String status, String studentId, String id) {
        // This is a HashMap rather than the TreeMap used elsewhere, so the parameter order is not
        // fixed. The id argument is sent under the key inventoryId.
        Map<String, String> map = MapUtils.newHashMap();
        map.put("status", status);
        map.put("studentId", studentId);//学生id
        map.put("inventoryId", id);

        RetrofitHelper.getStringAPI()
                .changeBooklistDetailStatus(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().bookListDetailStatusSuccess(data);
                    }
                });
    }

    /**
     * 查询绘本商品
     * @param studentId
     * @param goodsId
     */
    public void queryGoodsBookDetil(String studentId,String goodsId) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("studentId", studentId);
        param.put("goodsId", goodsId);

        // This subscriber is built with true, while getInventoryDetail passes false. The flag only
        // goes to CommonSubscriber and changes nothing inside this class.
        RetrofitHelper.getStringAPI()
                .queryGoodsBookDetil(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        getView().queryGoodsBookDetilSuccess(data);
                    }
                });
    }

    /**
     * 根据绘本id和学校id查询当前绘本是否可借
     * @param schoolId
     * @param inventoryId
     */
    public void queryCanBorrowByInventoryIdAndSchoolId(String schoolId,String inventoryId) {
        // The request carries only the school and inventory ids. Whether the book can be borrowed
        // comes back as a raw string to queryCanBorrowByInventoryIdAndSchoolIdSuccess.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("schoolId", schoolId);
        param.put("inventoryId", inventoryId);

        RetrofitHelper.getStringAPI()
                .queryCanBorrowByInventoryIdAndSchoolId(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        getView().queryCanBorrowByInventoryIdAndSchoolIdSuccess(data);
                    }
                });
    }
    /**
     * 校验当前绘本用户是否在预约中
     * @param studentId
     * @param inventoryId
     */
    public void checkReserved(String studentId,String inventoryId) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("studentId", studentId);
        param.put("inventoryId", inventoryId);

        RetrofitHelper.getStringAPI()
                .checkReserved(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        getView().checkReservedSuccess(data);
                    }
                });
    }

    /**
     * 添加绘本借阅单
     * @param studentId
     * @param inventoryId
     * @param schoolId
     */
    public void addBookNoticeBill(String studentId, String inventoryId, String schoolId) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("studentId", studentId);
        param.put("inventoryId", inventoryId);
        // bookStatus and companyId are fixed values sent on every call. Only the student,
        // inventory and school ids come from the caller.
        param.put("bookStatus", "1");
        param.put("schoolId", schoolId);
        param.put("companyId", "12");

        RetrofitHelper.getStringAPI()
                .addBookNoticeBill(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().addBookNoticeBillSuccess(data);
                    }
                });
    }

    /**
     * 更新预约状态
     * @param studentId
     * @param inventoryId
     * @param reserveStatus
     */
    public void updateReserveStatus(String studentId,String inventoryId,String reserveStatus) {
        // reserveTime and overTime are the times ReservedDialog shows: two hours from now from
        // 10:00 to 19:59, else 12:00 of today (before 10:00) or of tomorrow (from 20:00); the
        // deadline is 22:00 two days after that day.
        Date date = TimeUtils.getNowDate();
        // The hour is read once, before date is changed. This saved value picks both the branch
        // and the format string below. Reading date.getHours() again after setHours would give the
        // shifted hour (18 becomes 20) and pick the wrong format.
        int hour = date.getHours();
        if (hour >= 10 && hour < 20) {
            // Minutes are kept, so 14:35 becomes 16:35 and 19:50 becomes 21:50, still on the same
            // day.
            date.setHours(hour + 2);
        } else if (hour >= 20) {
            // Date normalises out-of-range fields, so adding one to the day of month rolls into
            // the next month or year when needed. Before 10:00 neither branch runs and date stays
            // on today.
            date.setDate(date.getDate() + 1);
        }
        // In the second pattern, 12:00 contains no pattern letters, so it is printed literally
        // whatever the current time. For example, 18:30 on day D gives D 20:30, 08:00 gives D
        // 12:00, and 21:15 gives D+1 12:00.
        String reserveTime = TimeUtils.date2String(date, hour >= 10 && hour < 20 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd 12:00");
        // This step must stay after reserveTime is formatted. The same Date object is shifted
        // again, so doing it earlier would push reserveTime forward two days as well.
        date.setDate(date.getDate() + 2);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("studentId", studentId);
        param.put("inventoryId", inventoryId);
        param.put("reserveTime", reserveTime);
        // 22:00 is literal text in the pattern, so overTime is always that time on the shifted
        // day. Continuing the examples: 18:30 on day D gives D+2 22:00, and 21:15 gives D+3 22:00.
        param.put("overTime", TimeUtils.date2String(date, "yyyy-MM-dd 22:00"));
        param.put("reserveStatus", reserveStatus);

        RetrofitHelper.getStringAPI()
                .updateReserveStatus(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().updateReserveStatusSuccess(data);
                    }
                });
    }
    /**
     * 根据预约单id查询订单详情
     * @param orderId
     */
    public void getOrderByOrderId(String orderId) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("orderId", orderId);

        RetrofitHelper.getStringAPI()
                .getOrderByOrderId(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().getOrderByOrderIdSuccess(data);
                    }
                });
    }

    /**
     * 查询字典选项
     */
    public void queryDictOption() {
        // Neither value comes from the caller. The dictionary key and company id are fixed, so
        // every call asks for the same option.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("companyId", "12");
        param.put("key", "PAY_BOOK_CASH_PLEDGE");

        RetrofitHelper.getStringAPI()
                .queryDictOption(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().queryDictOptionSuccess(data);
                    }
                });
    }

    /**
     * 添加绘本预约单
     * @param gender
     * @param mobile
     * @param realName
     * @param studentId
     * @param schoolId
     */
    public void addBookOrder(String gender, String mobile, String realName, String studentId, String schoolId, String wxOpenId) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("gender", gender);
        param.put("mobile", mobile);
        param.put("realName", realName);
        param.put("studentId", studentId);
        param.put("schoolId", schoolId);
        param.put("wxOpenId", wxOpenId);//微信授权openid

        // Unlike the map-based calls above, this request sends a JSON object body. Because param
        // is a TreeMap, the JSON keys come out sorted: gender, mobile, realName, schoolId,
        // studentId, wxOpenId.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .addBookOrder(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().addBookOrderSuccess(data);
                    }
                });
    }

    /**
     * 微信支付
     * @param businessId
     */
    public void wxAppPay(String businessId) {
        // type and platformCode are fixed values. businessId comes from the caller, while userId
        // is not a parameter but is read from UIUtils for the logged-in user.
        Map<String, String> map = MapUtils.newHashMap();
        map.put("businessId", businessId);
        map.put("type", "5");
        map.put("platformCode", "KEYWORD_ANDROID");
        map.put("userId", UIUtils.getUserId());//当前登录人id

        RetrofitHelper.getStringAPI()
                .wxAppPay(map)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        getView().wxAppPaySuccess(data);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The map is left empty, so the request adds no parameters of its own.
        TreeMap<String, String> map = new TreeMap<>();
        // This uses getAPI instead of getStringAPI, and the chain is typed to UserInfo, so the
        // reply arrives as a UserInfo object rather than a raw string.
        RetrofitHelper.getAPI()
                .getUserInfo(map)
                .compose(new DefaultTransformer<UserInfo>())
                .subscribe(new CommonSubscriber<UserInfo>(getView()) {
                    @Override
                    public void onNext(UserInfo info) {
                        // A null info ends here, with no cache write and no view callback.
                        if (info != null) {
                            // The student list is cached as JSON only when it is non-empty. With a
                            // null or empty list, the stored student_list keeps its previous
                            // value.
                            if (info.getData() != null && info.getData().getStudentList() != null && info.getData().getStudentList().size() > 0) {
                                String s = GsonUtils.toJson(info.getData().getStudentList());
                                SPUtils.getInstance().put("student_list", s);
                            }

                            if (info.getData() != null) {
                                SPUtils.getInstance().put("saInfo", info.getData().getCnName());
                                // Every profile field goes to the default SPUtils file except
                                // phone, which is written to the cache_config file.
                                SPUtils.getInstance("cache_config").put("phone", info.getData().getPhone());
                                SPUtils.getInstance().put("headPortraitUrl", info.getData().getHeadPortraitUrl());
                                SPUtils.getInstance().put("familyId", info.getData().getFamilyId());
                                SPUtils.getInstance().put("userId", info.getData().getUserId());
                                SPUtils.getInstance().put("email", info.getData().getEmail());
                                // Prefixing an empty string stores the school id in its string
                                // form.
                                SPUtils.getInstance().put("schoolId", "" + info.getData().getSchoolId());
                            }

                            // The view is called only after all cache writes, so it can read the
                            // stored values at once.
                            getView().getUserInfoSuccess(info);
                        }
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

        // The two ids go in a JSON body with keys inventoryId, then studentId. This is the same
        // request as BookReadPresenter.getInventoryFollowMax.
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

    /**
     * 查询商品的评论
     */
    public void queryCommentPage(String isPrivate, String offset, String studentId, String mainId, String username, boolean isRefresh) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("businessType", "1");
        param.put("isPrivate", isPrivate);
        // Each call asks for one page of ten comments at the caller's offset. businessType and
        // orderType are fixed.
        param.put("limit", "10");
        param.put("offset", offset);
        param.put("mainId", mainId);
        param.put("orderType", "3");
        param.put("studentId", studentId);
        param.put("username", username);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(param));

        RetrofitHelper.getStringAPI()
                .queryCommentPage(requestBody)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), false) {
                    @Override
                    public void onNext(String data) {
                        // isRefresh and isPrivate are not part of the reply. They are captured
                        // from this call and passed back so the view can tell which request the
                        // page answers.
                        getView().queryCommentPageSuccess(data, isRefresh,isPrivate);
                    }
                });

    }

    /**
     * 添加点赞
     */
    public void addCommentLike(String recordId, String username, String studentId, int position) {
        // These parameters are sent as a plain map, not a JSON body, with the same fixed
        // businessType as queryCommentPage.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("recordId", recordId);
        param.put("username", username);
        param.put("businessType", "1");
        param.put("studentId", studentId);

        RetrofitHelper.getStringAPI()
                .addVideoCommentLikeRecordLikeCount(param)
                .compose(new DefaultTransformer<String>())
                .subscribe(new CommonSubscriber<String>(getView(), true) {
                    @Override
                    public void onNext(String data) {
                        // position is never sent. It is carried through so the view can match the
                        // reply to the item that was liked.
                        getView().addCommentLikeSuccess(data, position);
                    }
                });

    }
}
