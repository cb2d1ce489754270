package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static stubserver.Store.str;

/**
 * Stands in for the app's server endpoints of the book area: home, search, book info, deposits,
 * notes and replies, reading.
 */
final class BookEndpoints {
    static final int FAIL = 1;

    private final Store db;

    private BookEndpoints(Store db) {
        this.db = db;
    }

    static void register(StubServer s) {
        BookEndpoints e = new BookEndpoints(s.store);
        s.api("getNiuToken", e::getNiuToken);
        s.api("queryBannerList", e::queryBannerList);
        s.api("queryRecommendedBooks", e::queryRecommendedBooks);
        s.api("queryCourseSystemIdByStuId", e::queryCourseSystemIdByStuId);
        s.api("queryPricedManualBookBySmallProgramByStu", e::queryPricedManualBookBySmallProgramByStu);
        s.api("queryBookGoodsBySearch", e::queryBookGoodsBySearch);
        s.api("queryStudentSearchRecordById", e::queryStudentSearchRecordById);
        s.api("updateStudentSearchRecordById", e::updateStudentSearchRecordById);
        s.api("getGoodsByCourseware", e::getGoodsByCourseware);
        s.api("getInventoryDetail", e::getInventoryDetail);
        s.api("queryGoodsBookDetil", e::queryGoodsBookDetil);
        s.api("getInventoryFollowMax", e::getInventoryFollowMax);
        s.api("saveGoodsbookBuriedPointsDetail", e::saveGoodsbookBuriedPointsDetail);
        s.api("checkReserved", e::checkReserved);
        s.api("queryCanBorrowByInventoryIdAndSchoolId", e::queryCanBorrowByInventoryIdAndSchoolId);
        s.api("addBookNoticeBill", e::addBookNoticeBill);
        s.api("updateReserveStatus", e::updateReserveStatus);
        s.api("queryDictOption", e::queryDictOption);
        s.api("addBookOrder", e::addBookOrder);
        s.api("wxAppPay", e::wxAppPay);
        s.api("getOrderByOrderId", e::getOrderByOrderId);
        s.api("selectBookOrderList", e::selectBookOrderList);
        s.api("bookOrderRefund", e::bookOrderRefund);
        s.api("refund", e::refund);
        s.api("queryCommentPage", e::queryCommentPage);
        s.api("addVideoCommentLikeRecordLikeCount", e::addVideoCommentLikeRecordLikeCount);
        s.api("queryPictureBookResource", e::queryPictureBookResource);
        s.api("addStudentVoice", e::addStudentVoice);
        s.api("addStudentReadBookRecord", e::addStudentReadBookRecord);
        s.api("addModuleFinish", e::addModuleFinish);
        s.api("updateVideoCommentLikeRecord", e::updateVideoCommentLikeRecord);
        s.api("getCommentDetailByCommentId", e::getCommentDetailByCommentId);
        s.api("queryDeepCommentList", e::queryDeepCommentList);
        s.api("deleteCommentByIdList", e::deleteCommentByIdList);
    }

    /** The upload address prefix (uploaded keys are served under it) and a token. */
    Object getNiuToken(Req r) {
        return Res.ok(Res.map("domain", r.base() + "files", "token", UUID.randomUUID().toString()));
    }

    /** {typeId, platformCode, level, readLevel} → the banners for the read level (none set: all). */
    Object queryBannerList(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : all("banners")) {
            String level = str(b, "readLevel");
            if (level.isEmpty() || level.equals(r.param("readLevel", ""))) {
                out.add(Res.map("name", str(b, "name"), "pictureUrl", r.base() + "files/" + str(b, "pictureUrl"),
                        "linkUrl", str(b, "linkUrl")));
            }
        }
        return Res.ok(out);
    }

    /** JSON {schoolId, level, limit, offset, studentId, type} → a page of the recommended books of the level. */
    Object queryRecommendedBooks(Req r) {
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject b : all("books")) {
            if (b.has("recommend") && b.get("recommend").getAsBoolean()) {
                all.add(b);
                if (str(b, "levelName").equals(r.param("level", ""))) {
                    found.add(b);
                }
            }
        }
        // a level no book has (e.g. not yet rated): every recommended book
        return pageOfBooks(r, found.isEmpty() ? all : found);
    }

    /** {studentId} → {courseSystemId, readCourseSystemId} of the student's grade ("" when it has none). */
    Object queryCourseSystemIdByStuId(Req r) {
        JsonObject st = db.find("students", "studentId", r.param("studentId"));
        if (st == null) {
            return Res.fail(FAIL, "学生不存在");
        }
        JsonObject cs = db.find("courseSystems", "grade", str(st, "grade"));
        return Res.ok(Res.map("courseSystemId", str(cs, "courseSystemId"), "readCourseSystemId", str(cs, "readCourseSystemId")));
    }

    /**
     * JSON {schoolId, limit, offset, studentId, level, readLevel, courseSystemId, readCourseSystemId} →
     * the manuals of both course systems, each {manualName, crmGoodsList} with a page of its books.
     */
    Object queryPricedManualBookBySmallProgramByStu(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject m : all("manuals")) {
            String cs = str(m, "courseSystemId");
            if (!cs.isEmpty() && (cs.equals(r.param("courseSystemId")) || cs.equals(r.param("readCourseSystemId")))) {
                List<Object> goods = new ArrayList<>();
                for (JsonObject b : page(r, db.findAll("books", "manualId", str(m, "manualId")))) {
                    goods.add(Res.map("id", str(b, "goodsId"), "goodsName", str(b, "goodsName"), "pictureUrl", str(b, "pictureUrl"),
                            "inventoryId", str(b, "inventoryId"), "isFollowRead", str(b, "isFollowRead"),
                            "isListenRead", str(b, "isListenRead"), "themeName", str(b, "themeName"), "levelName", str(b, "levelName")));
                }
                out.add(Res.map("manualName", str(m, "manualName"), "crmGoodsList", goods));
            }
        }
        return Res.ok(out);
    }

    /**
     * JSON {level, limit, manualId, offset, schoolId, searchName, studentId} → a page of the books whose
     * name holds the text (any case). The text goes to the top of the student's search history.
     */
    Object queryBookGoodsBySearch(Req r) {
        String text = r.param("searchName", "").trim();
        String studentId = r.param("studentId", "");
        if (!text.isEmpty() && !studentId.isEmpty()) {
            List<JsonElement> records = new ArrayList<>();
            db.list("searchRecords").forEach(records::add);
            for (JsonElement e : records) {
                JsonObject rec = e.getAsJsonObject();
                if (studentId.equals(str(rec, "studentId")) && text.equalsIgnoreCase(str(rec, "search"))) {
                    db.list("searchRecords").remove(e);
                }
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", db.nextId("searchRecords", "id"));
            rec.addProperty("studentId", studentId);
            rec.addProperty("search", text);
            db.list("searchRecords").add(rec);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : all("books")) {
            if (str(b, "goodsName").toLowerCase().contains(text.toLowerCase())) {
                found.add(b);
            }
        }
        return pageOfBooks(r, found);
    }

    /** {studentId} → the student's searches [{id, search}], newest first. */
    Object queryStudentSearchRecordById(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject rec : db.findAll("searchRecords", "studentId", r.param("studentId", ""))) {
            out.add(0, Res.map("id", str(rec, "id"), "search", str(rec, "search")));
        }
        return Res.ok(out);
    }

    /** {studentId, recordId, type}: type "0" deletes that search of the student, "1" all of them. */
    Object updateStudentSearchRecordById(Req r) {
        String studentId = r.param("studentId", "");
        boolean all = "1".equals(r.param("type"));
        int removed = 0;
        for (JsonObject rec : db.findAll("searchRecords", "studentId", studentId)) {
            if (all || str(rec, "id").equals(r.param("recordId"))) {
                db.list("searchRecords").remove(rec);
                removed++;
            }
        }
        if (!all && removed == 0) {
            return Res.fail(FAIL, "记录不存在");
        }
        return Res.ok("删除成功", null);
    }

    /** JSON {code "tag-unit", limit, offset, studentId} → a page of the books of that course unit. */
    Object getGoodsByCourseware(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : all("books")) {
            if (b.has("courseware") && b.getAsJsonArray("courseware").toString().contains("\"" + r.param("code", "") + "\"")) {
                found.add(b);
            }
        }
        return pageOfBooks(r, found);
    }

    // ---- the info page ----

    /** {inventoryId, schoolId, studentId} → the book (BookInfoBean); listened/followed by the student. */
    Object getInventoryDetail(Req r) {
        JsonObject b = db.find("books", "inventoryId", r.param("inventoryId"));
        if (b == null) {
            return Res.fail(FAIL, "绘本不存在");
        }
        String studentId = r.param("studentId", "");
        return Res.ok(Res.map("id", str(b, "inventoryId"), "name", str(b, "goodsName"), "pictureUrl", str(b, "pictureUrl"),
                "mp3Url", media(r, str(b, "mp3Url")), "attachementUrl", media(r, str(b, "attachementUrl")),
                "description", str(b, "description"), "coreVocabulary", str(b, "coreVocabulary"),
                "coreVocabularyCount", str(b, "coreVocabularyCount"), "summary", str(b, "summary"),
                "companyId", "12", "isResource", str(b, "isResource"), "bookStatus", copies(b, r.param("schoolId", "")) > 0 ? "1" : "0",
                "isListenRead", mine("readRecords", b, studentId).isEmpty() ? "0" : "1",
                "isFollowRead", mine("studentVoices", b, studentId).isEmpty() ? "0" : "1"));
    }

    /**
     * {studentId, goodsId} → the book's resources: which exist (isVidePay, isResource, isHomework: "2" none;
     * isVidePay and isHomework "1" bought), how they open (isOpenFree, isOpenMembers, isOpenBuy, crmGoods and
     * workGoods alike) and whether the student bought the book (isGoodsPay, from goodsPaid).
     */
    Object queryGoodsBookDetil(Req r) {
        JsonObject b = db.find("books", "goodsId", r.param("goodsId"));
        if (b == null) {
            return Res.fail(FAIL, "商品不存在");
        }
        boolean paid = false;
        for (JsonObject p : db.findAll("goodsPaid", "studentId", r.param("studentId", ""))) {
            paid |= str(p, "goodsId").equals(str(b, "goodsId"));
        }
        return Res.ok(Res.map("pictureUrl", str(b, "pictureUrl"), "packageGoodsId", str(b, "packageGoodsId"),
                "videoGoodsId", str(b, "videoGoodsId"), "workGoodsId", str(b, "workGoodsId"), "bookManualId", str(b, "manualId"),
                "packageManualId", "", "videoManualId", str(b, "videoManualId"), "workManualId", str(b, "workManualId"),
                "homeworkId", str(b, "homeworkId"), "isVidePay", str(b, "isVidePay"), "isResource", str(b, "isResource"),
                "isHomework", str(b, "isHomework"), "isOpenFree", str(b, "isOpenFree"), "isOpenMembers", str(b, "isOpenMembers"),
                "isOpenBuy", str(b, "isOpenBuy"), "isGoodsPay", paid ? "1" : "0",
                "crmGoods", b.has("crmGoods") ? b.get("crmGoods") : new JsonObject(), "workGoods", b.get("workGoods")));
    }

    /** JSON {inventoryId, studentId} → the student's best follow-read {mp3Url, score (its band: amazing ... Come on)}. */
    Object getInventoryFollowMax(Req r) {
        JsonObject best = null;
        for (JsonObject v : db.findAll("studentVoices", "studentId", r.param("studentId", ""))) {
            if (str(v, "inventoryId").equals(r.param("inventoryId")) && (best == null || score(v) > score(best))) {
                best = v;
            }
        }
        if (best == null) {
            return Res.ok(Res.map("mp3Url", "", "score", ""));
        }
        double s = score(best);
        return Res.ok(Res.map("mp3Url", str(best, "mp3Url"),
                "score", s > 85 ? "amazing" : s > 75 ? "perfect" : s > 60 ? "good" : "Come on"));
    }

    /** JSON {businessType (1 page, 2 lectures, 3 book, 4 follow-read, 5 game), companyId, goodsId, inventoryId, studentId}: kept. */
    Object saveGoodsbookBuriedPointsDetail(Req r) {
        db.list("buriedPoints").add(record(r, "businessType", "goodsId", "inventoryId", "studentId"));
        return Res.ok(null);
    }

    /** {studentId, inventoryId} → {isReserved: "1" while the student holds a reservation}. */
    Object checkReserved(Req r) {
        return Res.ok(Res.map("isReserved", reservation(r.param("studentId", ""), r.param("inventoryId", "")) == null ? "0" : "1"));
    }

    /** {schoolId, inventoryId} → the copies of the school's library not reserved (a number). */
    Object queryCanBorrowByInventoryIdAndSchoolId(Req r) {
        JsonObject b = db.find("books", "inventoryId", r.param("inventoryId"));
        return b == null ? Res.fail(FAIL, "绘本不存在") : Res.ok(copies(b, r.param("schoolId", "")));
    }

    /** {studentId, inventoryId, bookStatus, schoolId, companyId}: the student is told when a copy is free. */
    Object addBookNoticeBill(Req r) {
        String studentId = r.param("studentId", "");
        for (JsonObject n : db.findAll("bookNotices", "studentId", studentId)) {
            if (str(n, "inventoryId").equals(r.param("inventoryId"))) {
                return Res.fail(FAIL, "已设置过到书通知");
            }
        }
        db.list("bookNotices").add(record(r, "studentId", "inventoryId", "schoolId"));
        return Res.ok("到书后将通知您", null);
    }

    /**
     * {studentId, inventoryId, reserveTime, overTime, reserveStatus}: "0" reserves a free copy of the
     * student's school (members with a deposit only), "1" cancels the student's reservation.
     */
    Object updateReserveStatus(Req r) {
        String studentId = r.param("studentId", "");
        JsonObject st = db.find("students", "studentId", studentId);
        JsonObject b = db.find("books", "inventoryId", r.param("inventoryId"));
        JsonObject held = reservation(studentId, r.param("inventoryId", ""));
        if (st == null || b == null) {
            return Res.fail(FAIL, "学生或绘本不存在");
        } else if ("1".equals(r.param("reserveStatus"))) {
            if (held == null) {
                return Res.fail(FAIL, "没有预留该图书");
            }
            db.list("reservations").remove(held);
            return Res.ok("已取消预留", null);
        } else if (held != null) {
            return Res.fail(FAIL, "已预留该图书");
        } else if (!"1".equals(str(st, "isEffectiveVip")) || !"1".equals(str(st, "isCashPledge"))) {
            return Res.fail(FAIL, "会员缴纳押金后才能预留");
        } else if (copies(b, str(st, "school")) <= 0) {
            return Res.fail(FAIL, "暂无可借图书");
        }
        JsonObject res = record(r, "studentId", "inventoryId", "reserveTime", "overTime");
        res.addProperty("schoolId", str(st, "school"));
        db.list("reservations").add(res);
        return Res.ok("预留成功", null);
    }

    /** {companyId, key} → the dictionary's options [{key, typeId, typeName}] (a bare array, no envelope). */
    Object queryDictOption(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.findAll("dictOptions", "key", r.param("key", ""))) {
            if (str(o, "companyId").equals(r.param("companyId", "12"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** JSON {gender, mobile, realName, studentId, schoolId, wxOpenId} → a new unpaid deposit order {id}. */
    Object addBookOrder(Req r) {
        JsonObject st = db.find("students", "studentId", r.param("studentId"));
        JsonObject fee = db.find("dictOptions", "key", "PAY_BOOK_CASH_PLEDGE");
        if (st == null) {
            return Res.fail(FAIL, "学生不存在");
        } else if ("1".equals(str(st, "isCashPledge"))) {
            return Res.fail(FAIL, "已缴纳押金");
        }
        JsonObject o = record(r, "studentId", "realName", "mobile", "gender", "schoolId");
        String id = db.nextId("bookOrders", "id");
        o.addProperty("id", id);
        o.addProperty("amount", str(fee, "typeId"));
        o.addProperty("status", "0");
        o.addProperty("orderStatus", 0);
        o.addProperty("outTradeNo", "T" + System.currentTimeMillis() + id);
        db.list("bookOrders").add(o);
        return Res.ok("下单成功", Res.map("id", id));
    }

    /** {businessId (order id), type, platformCode, userId} → WeChat's pay request for the order (prepayId kept). */
    Object wxAppPay(Req r) {
        JsonObject o = db.find("bookOrders", "id", r.param("businessId"));
        if (o == null || !"0".equals(str(o, "status"))) {
            return Res.fail(FAIL, "订单不存在或已支付");
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        o.addProperty("prepayId", prepayId);
        return Res.ok(Res.map("appId", "wx0000000000000000", "partnerId", "1900000109", "prepayId", prepayId,
                "packageValue", "Sign=WXPay", "nonceStr", UUID.randomUUID().toString().substring(0, 8),
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Store.md5(prepayId.getBytes())));
    }

    /** {orderId} → {orderStatus} (0 unpaid, 1 paid, -1 cancelled). */
    Object getOrderByOrderId(Req r) {
        JsonObject o = db.find("bookOrders", "id", r.param("orderId"));
        return o == null ? Res.fail(FAIL, "订单不存在") : Res.ok(Res.map("orderStatus", o.get("orderStatus")));
    }

    /** {studentId} → the student's paid deposit orders (DepositBean, with outTradeNo). */
    Object selectBookOrderList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.findAll("bookOrders", "studentId", r.param("studentId", ""))) {
            if (!"0".equals(str(o, "status"))) {
                out.add(o);
            }
        }
        return Res.ok(out);
    }

    /** JSON {studentId, outTradeNo}: a paid order of the student goes to refunding → {outRefundNo}. */
    Object bookOrderRefund(Req r) {
        JsonObject o = db.find("bookOrders", "outTradeNo", r.param("outTradeNo"));
        if (o == null || !str(o, "studentId").equals(r.param("studentId"))) {
            return Res.fail(FAIL, "订单不存在");
        } else if (!"1".equals(str(o, "status"))) {
            return Res.fail(FAIL, "该订单不能退押金");
        }
        o.addProperty("status", "4");
        o.addProperty("outRefundNo", "R" + str(o, "outTradeNo"));
        return Res.ok("已申请退押金", Res.map("outRefundNo", str(o, "outRefundNo")));
    }

    /** JSON {outRefundNo, outTradeNo, type, businessType}: the refunding order is refunded; the deposit is gone. */
    Object refund(Req r) {
        JsonObject o = db.find("bookOrders", "outTradeNo", r.param("outTradeNo"));
        if (o == null || !"4".equals(str(o, "status")) || !str(o, "outRefundNo").equals(r.param("outRefundNo"))) {
            return Res.fail(FAIL, "退款单不存在");
        }
        o.addProperty("status", "5");
        JsonObject st = db.find("students", "studentId", str(o, "studentId"));
        if (st != null) {
            st.addProperty("isCashPledge", "0");
        }
        return Res.ok("退款成功", null);
    }

    /**
     * JSON {businessType, isPrivate, limit, offset, mainId (inventory), orderType, studentId, username} →
     * {totals, dataInfo}: a page of the book's notes, newest first; public ones, or the student's own private ones.
     */
    Object queryCommentPage(Req r) {
        String studentId = r.param("studentId", "");
        boolean isPrivate = "1".equals(r.param("isPrivate"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : db.findAll("comments", "inventoryId", r.param("mainId", ""))) {
            if (str(c, "parentId").isEmpty() && !"1".equals(str(c, "status")) && isPrivate == "1".equals(str(c, "isPrivate"))
                    && (!isPrivate || str(c, "studentId").equals(studentId))) {
                found.add(0, c);
            }
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject c : page(r, found)) {
            out.add(comment(r, c, studentId));
        }
        return Res.ok(Res.map("totals", found.size(), "dataInfo", out));
    }

    /** {recordId, username, businessType, studentId}: the student's like of a note or reply, on or off. */
    Object addVideoCommentLikeRecordLikeCount(Req r) {
        JsonObject c = db.find("comments", "id", r.param("recordId"));
        String studentId = r.param("studentId", "");
        if (c == null || studentId.isEmpty()) {
            return Res.fail(FAIL, "评论不存在");
        }
        JsonArray likes = c.has("likes") ? c.getAsJsonArray("likes") : new JsonArray();
        JsonPrimitive me = new JsonPrimitive(studentId);
        if (!likes.remove(me)) {
            likes.add(me);
        }
        c.add("likes", likes);
        return Res.ok(likes.contains(me) ? "点赞成功" : "已取消点赞", null);
    }

    // ---- reading and writing ----

    /**
     * {inventoryId, goodsId, studentId} → the book's pages {pictureBookResourceList: [{sort, imageUrl,
     * textContent, voiceUrl}]} and the student's voices {studentGoodsVoiceList: [{sort, score, mp3Url}]}.
     */
    Object queryPictureBookResource(Req r) {
        JsonObject b = db.find("books", "goodsId", r.param("goodsId"));
        if (b == null || !str(b, "inventoryId").equals(r.param("inventoryId"))) {
            return Res.fail(FAIL, "绘本不存在");
        }
        List<Object> pages = new ArrayList<>();
        if (b.has("pages")) {
            for (JsonElement e : b.getAsJsonArray("pages")) {
                JsonObject p = e.getAsJsonObject();
                pages.add(Res.map("sort", p.get("sort"), "imageUrl", media(r, str(p, "imageUrl")),
                        "textContent", str(p, "textContent"), "voiceUrl", media(r, str(p, "voiceUrl"))));
            }
        }
        List<Object> voices = new ArrayList<>();
        for (JsonObject v : mine("studentVoices", b, r.param("studentId", ""))) {
            voices.add(Res.map("sort", v.get("sort"), "score", score(v), "mp3Url", str(v, "mp3Url")));
        }
        return Res.ok(Res.map("pictureBookResourceList", pages, "studentGoodsVoiceList", voices));
    }

    /** JSON {goodsId, id, inventoryId, mp3Url, studentId, score, sort}: the student's voice of a page (the newest replaces). */
    Object addStudentVoice(Req r) {
        JsonObject b = db.find("books", "goodsId", r.param("goodsId"));
        if (b == null || r.param("mp3Url", "").isEmpty() || db.find("students", "studentId", r.param("studentId")) == null) {
            return Res.fail(FAIL, "参数错误");
        }
        for (JsonObject v : mine("studentVoices", b, r.param("studentId"))) {
            if (str(v, "sort").equals(r.param("sort"))) {
                db.list("studentVoices").remove(v);
            }
        }
        JsonObject v = record(r, "goodsId", "inventoryId", "mp3Url", "studentId", "score");
        v.addProperty("sort", Integer.parseInt(r.param("sort", "0")));
        db.list("studentVoices").add(v);
        return Res.ok("保存成功", null);
    }

    /** JSON {interfaceType, goodsId, studentId, inventoryId}: the student read the book (it then counts as listened). */
    Object addStudentReadBookRecord(Req r) {
        if (db.find("books", "inventoryId", r.param("inventoryId")) == null || db.find("students", "studentId", r.param("studentId")) == null) {
            return Res.fail(FAIL, "参数错误");
        }
        db.list("readRecords").add(record(r, "interfaceType", "goodsId", "studentId", "inventoryId"));
        return Res.ok("阅读记录已保存", null);
    }

    /**
     * JSON {coursewareId, gradeId, studentId, type}: a module of the course finished (type 3: its book),
     * kept with the course's other finish states (courseFinishes, which getStudentInfo reports).
     */
    Object addModuleFinish(Req r) {
        String studentId = r.param("studentId", "");
        int type = Integer.parseInt(r.param("type", "3"));
        if (r.param("coursewareId", "").isEmpty() || db.find("students", "studentId", studentId) == null) {
            return Res.fail(FAIL, "参数错误");
        }
        for (JsonObject c : db.findAll("courseFinishes", "studentId", studentId)) {
            if (str(c, "coursewareId").equals(r.param("coursewareId")) && str(c, "type").equals(String.valueOf(type))) {
                return Res.ok(null);
            }
        }
        JsonObject c = record(r, "studentId", "coursewareId", "gradeId");
        c.addProperty("type", type);
        c.addProperty("isFinish", 1);
        db.list("courseFinishes").add(c);
        return Res.ok(null);
    }

    /**
     * JSON, a reading note (operationType 4: isPrivate, description, readTime, studentId, username,
     * videoId = inventory, goodsId, mediaList) or a reply (operationType 5: parentId, originalStudentId,
     * studentId, description, commentMap3Url, commentMap3UrlTime): kept as a note or a reply.
     */
    Object updateVideoCommentLikeRecord(Req r) {
        boolean reply = "5".equals(r.param("operationType"));
        JsonObject parent = reply ? db.find("comments", "id", r.param("parentId")) : null;
        if (db.find("students", "studentId", r.param("studentId")) == null || db.find("books", "inventoryId", r.param("videoId")) == null) {
            return Res.fail(FAIL, "参数错误");
        } else if (r.param("description", "").trim().isEmpty()) {
            return Res.fail(FAIL, reply ? "请输入回复内容" : "请输入阅读收获");
        } else if (reply ? parent == null : r.param("readTime", "").isEmpty()) {
            return Res.fail(FAIL, reply ? "评论不存在" : "请输入阅读时长");
        }
        JsonObject c = record(r, "studentId", "description", "goodsId", "isPrivate");
        c.addProperty("id", db.nextId("comments", "id"));
        c.addProperty("inventoryId", r.param("videoId"));
        if (reply) {
            c.addProperty("parentId", str(parent, "id"));
            c.addProperty("originalStudentId", r.param("originalStudentId", str(parent, "studentId")));
            c.addProperty("commentMap3Url", r.param("commentMap3Url", ""));
            c.addProperty("commentMap3UrlTime", r.param("commentMap3UrlTime", ""));
        } else {
            c.addProperty("readTime", r.param("readTime"));
            c.add("mediaList", r.json().has("mediaList") ? r.json().get("mediaList") : new JsonArray());
        }
        db.list("comments").add(c);
        return Res.ok(reply ? "回复成功" : "发表成功", Res.map("id", str(c, "id")));
    }

    /** {id, studentId} → the note (CommentBean) as the student sees it. */
    Object getCommentDetailByCommentId(Req r) {
        JsonObject c = db.find("comments", "id", r.param("id"));
        if (c == null || "1".equals(str(c, "status"))) {
            return Res.fail(FAIL, "评论不存在");
        }
        return Res.ok(comment(r, c, r.param("studentId", "")));
    }

    /** JSON {commentId, limit, studentId, offset, orderType} → {totals, dataInfo}: a page of the note's replies. */
    Object queryDeepCommentList(Req r) {
        List<JsonObject> replies = replies(r.param("commentId", ""));
        List<Object> out = new ArrayList<>();
        for (JsonObject d : page(r, replies)) {
            out.add(reply(r, d, r.param("studentId", "")));
        }
        return Res.ok(Res.map("totals", replies.size(), "dataInfo", out));
    }

    /** JSON {idList, status "1"}: deletes the notes or replies, each of a child of the accessToken's family. */
    Object deleteCommentByIdList(Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return Res.fail(LoginEndpoints.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : r.json().has("idList") ? r.json().getAsJsonArray("idList") : new JsonArray()) {
            JsonObject c = db.find("comments", "id", id.getAsString());
            JsonObject st = c == null ? null : db.find("students", "studentId", str(c, "studentId"));
            if (st == null || !str(st, "familyId").equals(str(user, "familyId"))) {
                return Res.fail(FAIL, "只能删除自己的评论");
            }
            found.add(c);
        }
        for (JsonObject c : found) {
            c.addProperty("status", r.param("status", "1"));
        }
        return Res.ok("删除成功", null);
    }

    // ---- helpers ----

    /** A note as CommentBean for the student: counts, the student's like, media URLs, its first two replies. */
    private Object comment(Req r, JsonObject c, String studentId) {
        List<JsonObject> replies = replies(str(c, "id"));
        List<Object> first = new ArrayList<>();
        for (JsonObject d : replies.subList(0, Math.min(2, replies.size()))) {
            first.add(reply(r, d, studentId));
        }
        List<Object> mediaList = new ArrayList<>();
        if (c.has("mediaList")) {
            for (JsonElement m : c.getAsJsonArray("mediaList")) {
                JsonObject media = m.getAsJsonObject().deepCopy();
                media.addProperty("mediaUrl", media(r, str(media, "mediaUrl")));
                media.addProperty("url", media(r, str(media, "url").isEmpty() ? str(media, "mediaUrl") : str(media, "url")));
                mediaList.add(media);
            }
        }
        JsonObject st = db.find("students", "studentId", str(c, "studentId"));
        return Res.map("id", str(c, "id"), "studentId", str(c, "studentId"), "studentName", str(st, "name"),
                "headImgUrl", str(st, "headImgUrl"), "createTime", str(c, "createTime"), "readTime", str(c, "readTime"),
                "description", str(c, "description"), "commentNnum", String.valueOf(replies.size()),
                "likeCount", String.valueOf(likes(c)), "isLike", liked(c, studentId) ? "1" : "0",
                "mediaList", mediaList, "deepCommentList", first);
    }

    /** A reply as DeepCommentBean for the student. */
    private Object reply(Req r, JsonObject d, String studentId) {
        JsonObject st = db.find("students", "studentId", str(d, "studentId"));
        return Res.map("id", str(d, "id"), "studentId", str(d, "studentId"), "studentName", str(st, "name"),
                "originalStudentName", str(db.find("students", "studentId", str(d, "originalStudentId")), "name"),
                "description", str(d, "description"), "headImgUrl", str(st, "headImgUrl"), "createTime", str(d, "createTime"),
                "commentMap3Url", media(r, str(d, "commentMap3Url")), "commentMap3UrlTime", str(d, "commentMap3UrlTime"),
                "isLike", liked(d, studentId) ? "1" : "0", "likeCount", String.valueOf(likes(d)));
    }

    /** The replies of a note that are not deleted, newest first. */
    private List<JsonObject> replies(String commentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : db.findAll("comments", "parentId", commentId)) {
            if (!"1".equals(str(d, "status"))) {
                out.add(0, d);
            }
        }
        return out;
    }

    private static int likes(JsonObject c) {
        return c.has("likes") ? c.getAsJsonArray("likes").size() : 0;
    }

    private static boolean liked(JsonObject c, String studentId) {
        return c.has("likes") && c.getAsJsonArray("likes").contains(new JsonPrimitive(studentId));
    }

    /** A file key of the data as this server's URL (uploads already come as URLs). */
    private static String media(Req r, String key) {
        return key.isEmpty() || key.startsWith("http") ? key : r.base() + "files/" + key;
    }

    /** The copies of a book in a school's library less those reserved there. */
    private int copies(JsonObject b, String schoolId) {
        int n = b.has("copies") && b.getAsJsonObject("copies").has(schoolId) ? b.getAsJsonObject("copies").get(schoolId).getAsInt() : 0;
        for (JsonObject res : db.findAll("reservations", "inventoryId", str(b, "inventoryId"))) {
            n -= schoolId.equals(str(res, "schoolId")) ? 1 : 0;
        }
        return n;
    }

    private JsonObject reservation(String studentId, String inventoryId) {
        for (JsonObject res : db.findAll("reservations", "studentId", studentId)) {
            if (str(res, "inventoryId").equals(inventoryId)) {
                return res;
            }
        }
        return null;
    }

    /** The entries of a per-student list (readRecords, studentVoices) for the student and the book. */
    private List<JsonObject> mine(String list, JsonObject book, String studentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : db.findAll(list, "studentId", studentId)) {
            if (str(e, "inventoryId").equals(str(book, "inventoryId"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static double score(JsonObject voice) {
        try {
            return Double.parseDouble(str(voice, "score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new entry with the request's values of the keys and the time it was made. */
    private static JsonObject record(Req r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, r.param(k, ""));
        }
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return o;
    }


    private List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The page {offset (from 1), limit (10)} of a list. */
    static <T> List<T> page(Req r, List<T> list) {
        int limit = Integer.parseInt(r.param("limit", "10"));
        int from = Math.max(0, Integer.parseInt(r.param("offset", "1")) - 1) * limit;
        return list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size()));
    }

    /** {data: {totals, dataInfo: [BookBean]}} of a page of books. */
    private static Object pageOfBooks(Req r, List<JsonObject> books) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : page(r, books)) {
            out.add(Res.map("goodsId", str(b, "goodsId"), "goodsName", str(b, "goodsName"), "pictureUrl", str(b, "pictureUrl"),
                    "inventoryId", str(b, "inventoryId"), "isFollowRead", str(b, "isFollowRead"),
                    "isListenRead", str(b, "isListenRead"), "themeName", str(b, "themeName"), "levelName", str(b, "levelName"),
                    "isOnline", str(b, "isOnline"), "seriesName", str(b, "seriesName"), "description", str(b, "description")));
        }
        return Res.ok(Res.map("totals", books.size(), "dataInfo", out));
    }
}
