package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.Store.str;

/**
 * Stands in for the app's server endpoints of the homework area: homework lists, starting over,
 * finishing, records, custom homework.
 */
final class WorkEndpoints {
    static final int FAIL = 1;
    /** Course-finish types: 4 homework, 5 custom homework. */
    static final int HOMEWORK = 4, CUSTOM = 5;

    private final Store db;

    private WorkEndpoints(Store db) {
        this.db = db;
    }

    static void register(StubServer s) {
        WorkEndpoints e = new WorkEndpoints(s.store);
        s.api("getWorkList", e::getWorkList);
        s.api("cleanRecord", e::cleanRecord);
        s.api("addWorkComplete", e::addWorkComplete);
        s.api("getCustomWork", e::getCustomWork);
        s.api("doCustomWork", e::doCustomWork);
        s.api("getStudentInfo", e::getStudentInfo);
    }

    /**
     * {limit, offset, homeworkTypeList, gradeId, courseId, studentId, workId, times, submitTime}: the
     * homeworks by workId, else by grade, course and type, a page of them (offset is the page
     * number). Each with its questions and the student's answers in progress, or, when times or
     * submitTime is given, those of that finished attempt (no attempt: no homework).
     */
    Object getWorkList(Req r) {
        String studentId = r.param("studentId", "");
        if (db.find("students", "studentId", studentId) == null) {
            return Res.fail(FAIL, "学生不存在");
        }
        String workId = r.param("workId", "");
        String types = r.param("homeworkTypeList", "");
        String times = r.param("times", "");
        String submitTime = r.param("submitTime", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.list("homeworks")) {
            JsonObject h = e.getAsJsonObject();
            boolean match = !workId.isEmpty() ? workId.equals(str(h, "id"))
                    : str(h, "gradeId").equals(r.param("gradeId")) && str(h, "courseId").equals(r.param("courseId"))
                    && types.contains("\"" + str(h, "homeworkType") + "\"");
            if (!match) {
                continue;
            }
            JsonObject info = h.deepCopy();
            if (!info.has("questionList")) {
                JsonArray questions = new JsonArray();
                db.findAll("workQuestions", "homeworkId", str(h, "id")).forEach(questions::add);
                info.add("questionList", questions);
            }
            JsonArray answers = new JsonArray();
            if (times.isEmpty() && submitTime.isEmpty()) {
                answers = answers(studentId, str(h, "id"));
            } else {
                JsonObject record = null;
                for (JsonObject w : db.findAll("workRecords", "studentId", studentId)) {
                    if (str(w, "homeworkId").equals(str(h, "id"))
                            && (times.isEmpty() || times.equals(str(w, "times")))
                            && (submitTime.isEmpty() || submitTime.equals(str(w, "submitTime")))) {
                        record = w;
                    }
                }
                if (record == null) {
                    continue;
                }
                answers = record.getAsJsonArray("answers");
            }
            info.add("userQuestionList", answers);
            found.add(info);
        }
        int limit = Math.max(1, Integer.parseInt(r.param("limit", "10")));
        int from = Math.max(0, Integer.parseInt(r.param("offset", "1")) - 1) * limit;
        List<JsonObject> page = found.subList(Math.min(from, found.size()), Math.min(from + limit, found.size()));
        return Res.ok(Res.map("dataInfo", page, "totals", found.size()));
    }

    /** The student's answers in progress for a homework, as {questionId, result, score}. */
    private JsonArray answers(String studentId, String homeworkId) {
        JsonArray out = new JsonArray();
        for (JsonObject q : db.findAll("userQuestions", "studentId", studentId)) {
            if (str(q, "homeworkId").equals(homeworkId)) {
                JsonObject a = new JsonObject();
                a.addProperty("questionId", str(q, "questionId"));
                a.addProperty("result", str(q, "result"));
                a.add("score", q.get("score"));
                out.add(a);
            }
        }
        return out;
    }

    /** {homeworkId, studentId, ...}: drops the student's answers in progress (starting over). */
    Object cleanRecord(Req r) {
        String studentId = r.param("studentId", "");
        String homeworkId = r.param("homeworkId", "");
        if (studentId.isEmpty() || homeworkId.isEmpty()) {
            return Res.fail(FAIL, "缺少作业或学生");
        }
        answersInProgress(studentId, homeworkId).forEach(db.list("userQuestions")::remove);
        return Res.ok(null);
    }

    private JsonArray answersInProgress(String studentId, String homeworkId) {
        JsonArray out = new JsonArray();
        for (JsonObject q : db.findAll("userQuestions", "studentId", studentId)) {
            if (str(q, "homeworkId").equals(homeworkId)) {
                out.add(q);
            }
        }
        return out;
    }

    /**
     * Form {companyId, courseId, gradeId, homeworkId, studentId}: the answers in progress become the
     * next finished attempt (times 1, 2, ...), and the course's homework is finished, not corrected.
     */
    Object addWorkComplete(Req r) {
        String studentId = r.param("studentId", "");
        String homeworkId = r.param("homeworkId", "");
        JsonObject homework = db.find("homeworks", "id", homeworkId);
        if (homework == null || db.find("students", "studentId", studentId) == null) {
            return Res.fail(FAIL, "作业不存在");
        }
        JsonArray done = answersInProgress(studentId, homeworkId);
        if (done.size() == 0) {
            return Res.fail(FAIL, "还没有作答");
        }
        int times = 1;
        for (JsonObject w : db.findAll("workRecords", "studentId", studentId)) {
            times += str(w, "homeworkId").equals(homeworkId) ? 1 : 0;
        }
        JsonObject record = new JsonObject();
        record.addProperty("studentId", studentId);
        record.addProperty("homeworkId", homeworkId);
        record.addProperty("times", String.valueOf(times));
        record.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.add("answers", answers(studentId, homeworkId));
        db.list("workRecords").add(record);
        done.forEach(db.list("userQuestions")::remove);
        finish(studentId, str(homework, "courseId"), str(homework, "gradeId"), HOMEWORK);
        return Res.ok("作业已完成", null);
    }

    /** Marks a course's homework (type 4) or custom homework (type 5) finished and not yet corrected. */
    private void finish(String studentId, String coursewareId, String gradeId, int type) {
        JsonObject state = null;
        for (JsonObject c : db.findAll("courseFinishes", "studentId", studentId)) {
            if (str(c, "coursewareId").equals(coursewareId) && str(c, "type").equals(String.valueOf(type))) {
                state = c;
            }
        }
        if (state == null) {
            state = new JsonObject();
            state.addProperty("studentId", studentId);
            state.addProperty("coursewareId", coursewareId);
            state.addProperty("gradeId", gradeId);
            state.addProperty("type", type);
            db.list("courseFinishes").add(state);
        }
        state.addProperty("isFinish", 1);
        state.addProperty("homeworkStatus", 0);
    }

    /** {studentId, courseUnitId, typeList}: the course's custom homeworks, each with the student's answer. */
    Object getCustomWork(Req r) {
        String studentId = r.param("studentId", "");
        String types = r.param("typeList", "");
        if (db.find("students", "studentId", studentId) == null) {
            return Res.fail(FAIL, "学生不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject w : db.findAll("customWorks", "courseUnitId", r.param("courseUnitId"))) {
            if (types.matches(".*\\b" + str(w, "type") + "\\b.*")) {
                JsonObject copy = w.deepCopy();
                copy.add("userQuestion", customAnswer(studentId, str(w, "homeworkId")));
                out.add(copy);
            }
        }
        return Res.ok(out);
    }

    private JsonObject customAnswer(String studentId, String homeworkId) {
        for (JsonObject a : db.findAll("customAnswers", "studentId", studentId)) {
            if (str(a, "homeworkId").equals(homeworkId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * A JSON array of {gradeId, isSubmit, studentId, courseUnitId, homeworkId, userQuestion{id,
     * imageUrl, videoUrl, voiceUrl, voiceTime}}: stores each answer whole (comma-joined lists);
     * isSubmit 1 also finishes the course's custom homework.
     */
    Object doCustomWork(Req r) {
        JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            return Res.fail(FAIL, "没有作业内容");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            String studentId = str(w, "studentId");
            String homeworkId = str(w, "homeworkId");
            if (db.find("customWorks", "homeworkId", homeworkId) == null
                    || db.find("students", "studentId", studentId) == null) {
                return Res.fail(FAIL, "作业不存在");
            }
            JsonObject q = w.has("userQuestion") ? w.getAsJsonObject("userQuestion") : new JsonObject();
            JsonObject answer = customAnswer(studentId, homeworkId);
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("id", db.nextId("customAnswers", "id"));
                answer.addProperty("studentId", studentId);
                answer.addProperty("homeworkId", homeworkId);
                db.list("customAnswers").add(answer);
            }
            for (String key : new String[]{"imageUrl", "videoUrl", "voiceUrl", "voiceTime"}) {
                answer.addProperty(key, str(q, key));
            }
            if ("1".equals(str(w, "isSubmit"))) {
                finish(studentId, str(w, "courseUnitId"), str(w, "gradeId"), CUSTOM);
            }
        }
        return Res.ok(null);
    }

    /** Form {studentId, coursewareId}: the course's finish states {type, isFinish, homeworkStatus}. */
    Object getStudentInfo(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.findAll("courseFinishes", "studentId", r.param("studentId"))) {
            if (str(c, "coursewareId").equals(r.param("coursewareId"))) {
                out.add(c);
            }
        }
        return Res.ok(out);
    }
}
