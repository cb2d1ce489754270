package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import static stubserver.Store.str;

/**
 * Book area (book.md J1-J4): banners, recommended books, the course systems of a grade and their
 * manuals of books, search with each student's search history, the books of a course unit, the
 * upload token. Lists of data-book.json: books (goods and inventory in one: goodsId, inventoryId,
 * manualId, courseware codes "tag-unit", recommend), manuals, courseSystems (by grade), banners,
 * searchRecords. Pages: offset is the page number, limit its size. The files under
 * stubs/server/files/book/ are served as /files/book/...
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
        Path dir = Paths.get(StubServer.DATA).resolveSibling("files");
        try (Stream<Path> files = Files.walk(dir.resolve("book"))) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                s.store.files.put(dir.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
            }
        } catch (IOException ignored) {
            // no media: only uploads are served
        }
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

    // ---- helpers ----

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
