package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.Store.str;

/**
 * Stands in for the app's server endpoint that keeps the answers of the homework question pages.
 */
final class WorkAnswerEndpoints {
    static final int FAIL = 1;

    private final Store db;

    private WorkAnswerEndpoints(Store db) {
        this.db = db;
    }

    static void register(StubServer s) {
        s.api("addWork", new WorkAnswerEndpoints(s.store)::addWork);
    }

    /**
     * JSON {gradeId, userHomework{courseId, gradeId, homeworkId, type, studentId}, userQuestion{questionId,
     * result, voiceUrl}, tencentKeywordScore{pronAccuracy, ...}} from the logged-in family. The pages send
     * result as bare "key":"value" pairs; it is kept as the JSON object the pages read back.
     */
    Object addWork(Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return Res.fail(LoginEndpoints.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        JsonObject homework = r.json().getAsJsonObject("userHomework");
        JsonObject answer = r.json().getAsJsonObject("userQuestion");
        String studentId = str(homework, "studentId");
        String homeworkId = str(homework, "homeworkId");
        String questionId = str(answer, "questionId");
        JsonObject student = db.find("students", "studentId", studentId);
        if (student == null || !str(student, "familyId").equals(str(user, "familyId"))) {
            return Res.fail(FAIL, "学生不存在");
        }
        JsonObject question = question(homeworkId, questionId);
        if (question == null) {
            return Res.fail(FAIL, "题目不存在");
        }
        String result = result(str(answer, "result"));
        if (result == null) {
            return Res.fail(FAIL, "答案格式错误");
        }
        JsonObject saved = null;
        for (JsonObject q : db.findAll("userQuestions", "studentId", studentId)) {
            if (str(q, "homeworkId").equals(homeworkId) && str(q, "questionId").equals(questionId)) {
                saved = q;
            }
        }
        if (saved == null) {
            saved = new JsonObject();
            saved.addProperty("studentId", studentId);
            saved.addProperty("homeworkId", homeworkId);
            saved.addProperty("questionId", questionId);
            db.list("userQuestions").add(saved);
        }
        saved.add("type", question.get("type"));
        saved.addProperty("gradeId", r.param("gradeId", ""));
        saved.addProperty("courseId", str(homework, "courseId"));
        saved.addProperty("result", result);
        saved.addProperty("voiceUrl", str(answer, "voiceUrl"));
        JsonElement score = r.json().has("tencentKeywordScore") && r.json().get("tencentKeywordScore").isJsonObject()
                ? r.json().getAsJsonObject("tencentKeywordScore").get("pronAccuracy") : null;
        saved.add("score", score);
        saved.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Res.ok("保存成功", null);
    }

    /** The question of the homework (its questionList, else the workQuestions with its id), or null. */
    private JsonObject question(String homeworkId, String questionId) {
        JsonObject homework = db.find("homeworks", "id", homeworkId);
        if (homework == null) {
            return null;
        }
        Iterable<JsonElement> questions = homework.has("questionList") ? homework.getAsJsonArray("questionList")
                : db.findAll("workQuestions", "homeworkId", homeworkId).stream().map(q -> (JsonElement) q)::iterator;
        for (JsonElement q : questions) {
            if (questionId.equals(str(q.getAsJsonObject(), "id"))) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    /** The answer as JSON text: bare pairs get braces (a trailing comma is dropped); null when it is no JSON. */
    static String result(String sent) {
        String text = sent.trim().replaceAll(",+$", "");
        if (!text.startsWith("{") && !text.startsWith("[")) {
            text = "{" + text + "}";
        }
        try {
            return JsonParser.parseString(text).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
