package com.welvivia.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.bean.kekyedu.work.UserQuestionList;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.family.AppDriver;
import com.welvivia.work.ui.activity.WorkActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The question pages, each family in a homework of its own (data-work-questions.json), opened
 * from the homework start page as the app does and answered against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPagesTest {
    private static final String PHONE = "13800000000";
    private final AppDriver app = new AppDriver();
    private WorkActivity work;

    @After
    public void close() {
        app.close();
    }

    // ---- the jobs ----

    /** Single, multiple and the ten themed single-choice pages, answered right one after another. */
    @Test
    public void choicePages() {
        open("q-one");
        assertEquals("1/12", app.text("tv_schedule"));
        pick(0);
        assertEquals(msg("popup_right"), popup());
        waitPage(1);
        pick(0);
        pick(0);
        assertFalse(saved("q-one").containsKey("q102"));
        pick(1);
        waitPage(2);
        for (int page = 2; page < 12; page++) {
            pick(0);
            app.idle(1300);
            if (page < 11) {
                waitPage(page + 1);
            }
        }
        waitFinishQuestion();
        Map<String, String> saved = saved("q-one");
        assertEquals(12, saved.size());
        assertEquals("{\"A\":\"true\"}", saved.get("q101"));
        assertEquals("{\"A\":\"true\",\"B\":\"true\"}", saved.get("q102"));
        finishHomework();
    }

    /** Pick a picture, listen and pick, read, choose all right statements, memory cards, find, shop. */
    @Test
    public void otherChoicePages() {
        open("q-select");
        for (int page = 0; page < 5; page++) {
            pick(0);
            waitPage(page + 1);
        }
        pick(0);
        pick(0);
        // the fifth page's answer is saved; the statements page waits for all its right ones
        assertEquals("{\"A\":\"true\"}", saved("q-select").get("q230"));
        assertFalse(saved("q-select").containsKey("q231"));
        pick(2);
        waitPage(6);
        app.idle(9000);
        for (String card : new String[]{"rl1", "rl2", "rl3", "rl4", "rl7", "rl8", "rl9", "rl10"}) {
            click(app.shown(card));
        }
        assertEquals(msg("popup_right"), popup());
        waitPage(7);
        for (int item = 0; item < 3; item++) {
            pick(item);
        }
        waitPage(8);
        app.waitFor("the coin", () -> ((android.widget.ImageView) app.view("img_gif")).getDrawable() != null);
        pick(0);
        waitFinishQuestion();
        Map<String, String> saved = saved("q-select");
        assertEquals(9, saved.size());
        assertEquals("{\"A\":\"true\",\"C\":\"true\"}", saved.get("q231"));
        assertEquals("{\"A\":\"A\",\"B\":\"B\",\"C\":\"C\"}", saved.get("q236"));
        finishHomework();
    }

    /** Lines: a wrong set is refused (the right lines are shown), reset, the right set is saved. */
    @Test
    public void linePage() {
        open("q-line");
        // a second line to the same right item takes it from the first: two lines are unfinished
        app.line(0, 0);
        app.line(1, 0);
        app.line(2, 2);
        tap("ll_check");
        assertEquals(msg("popup_unfinished"), popup());
        noteClosed();
        app.line(0, 0);
        app.line(1, 1);
        app.line(2, 2);
        tap("ll_check");
        assertEquals(msg("popup_wrong"), popup());
        tap("reset");
        app.line(0, 2);
        app.line(1, 0);
        app.line(2, 1);
        tap("ll_check");
        assertEquals(msg("popup_right"), popup());
        waitFinishQuestion();
        String saved = saved("q-line").get("q303");
        for (String pair : new String[]{"\"A\":\"F\"", "\"B\":\"D\"", "\"C\":\"E\""}) {
            assertTrue(saved, saved.contains(pair));
        }
    }

    /** Say the sentence: recorded (TAI stand-in), uploaded (Qiniu stand-in), scored and saved. */
    @Test
    public void voicePage() {
        open("q-voice");
        tap("startRecordingImage");
        app.idle(3000);
        tap("rl_load");
        app.waitFor("the upload and the answer", () -> {
            app.idle(200);
            return saved("q-voice").containsKey("q408");
        });
        String result = saved("q-voice").get("q408");
        assertTrue(result, result.matches("\\{\"url\":\"http://127\\.0\\.0\\.1:\\d+/files/.+\"}"));
        assertEquals(View.VISIBLE, app.view("iv_succeed").getVisibility());
        waitFinishQuestion();
    }

    /** Sing along: the lyrics are downloaded, shown and follow the song; Next moves on. */
    @Test
    public void singPage() {
        open("q-sing");
        app.waitFor("the lyrics", () -> ((TextView) app.view("lv_content")).getText().toString().contains("Twinkle, twinkle"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.lrc").exists());
        tap("iv_play_voice");
        tap("tv_next");
        app.idle(100);
        assertEquals(1, work.getViewPager().getCurrentItem());
    }

    /** The eight drag pages, each driven through the page's own touch and drag listeners. */
    @Test
    public void dragPages() {
        open("q-drag");
        app.drag("iv1", "iv4");
        app.drag("iv2", "iv5");
        assertEquals(msg("popup_right"), popup());
        waitPage(1);
        app.drag("iv1", "ll_bottom_left");
        app.drag("iv2", "ll_bottom_right");
        app.drag("iv3", "ll_bottom_left");
        waitPage(2);
        app.drag("tv_apple1", "ll_basket");
        app.drag("tv_apple3", "ll_basket");
        assertEquals("pear", ((TextView) app.view("tv_bottom_apple2")).getText().toString());
        waitPage(3);
        app.drag("tv_fish1", "iv_tray");
        waitPage(4);
        app.drag("tv1", "tv_bottom1");
        app.drag("tv2", "tv_bottom2");
        app.drag("tv4", "tv_bottom3");
        waitPage(5);
        app.drag("tv_hat1", "rl_bear");
        waitPage(6);
        for (int page = 6; page < 8; page++) {
            app.drag("tv1", "tv_bottom1");
            app.drag("tv2", "tv_bottom2");
            app.drag("tv3", "tv_bottom3");
            if (page < 7) {
                waitPage(page + 1);
            }
        }
        waitFinishQuestion();
        Map<String, String> saved = saved("q-drag");
        assertEquals(8, saved.size());
        assertEquals("{\"A\":\"C\",\"B\":\"A\",\"D\":\"T\"}", saved.get("q619"));
        assertEquals("{\"A\":\"1\",\"B\":\"2\"}", saved.get("q632"));
        finishHomework();
    }

    // ---- rules ----

    /** Strict mode: a wrong pick, an unanswered Next and a wrong drop are refused and not saved; the right answer is. */
    @Test
    public void strictModeRefusesWrongAnswers() {
        open("q-one");
        pick(1);
        assertEquals(msg("popup_wrong"), popup());
        app.idle(1500);
        tap("tv_next");
        assertEquals(msg("popup_unfinished"), popup());
        assertEquals(0, work.getViewPager().getCurrentItem());
        assertTrue(saved("q-one").isEmpty());
        pick(0);
        app.waitFor("the right answer", () -> "{\"A\":\"true\"}".equals(saved("q-one").get("q101")));
        open("q-drag");
        app.drag("iv2", "iv4");
        assertEquals(msg("popup_wrong"), popup());
        assertEquals(View.VISIBLE, app.view("iv2").getVisibility());
        assertTrue(saved("q-drag").isEmpty());
        noteClosed();
        app.drag("iv1", "iv4");
        app.drag("iv2", "iv5");
        app.waitFor("the right answer", () -> "{\"A\":\"1\",\"B\":\"2\"}".equals(saved("q-drag").get("q632")));
    }

    /**
     * Check mode: wrong answers are accepted, marked and saved; "continue" shows them read-only on
     * their pages and jumps past them; finishing closes the homework.
     */
    @Test
    public void checkModeSavesWrongAnswersAndContinueShowsThem() {
        open("q-check");
        pick(0);
        assertEquals(msg("popup_saved"), popup());
        app.waitFor("the answer", () -> saved("q-check").containsKey("q701"));
        app.idle(1100);
        tap("tv_next");
        app.drag("tv2", "tv_bottom1");
        app.drag("tv1", "tv_bottom2");
        assertEquals(msg("popup_saved"), popup());
        waitFinishQuestion();
        click(app.view("tv_no"));
        assertEquals("{\"A\":\"false\"}", saved("q-check").get("q701"));
        assertEquals("{\"B\":\"O\",\"A\":\"G\"}", saved("q-check").get("q719"));
        app.tap("tv_return");
        open("q-check", true);
        assertEquals(1, work.getViewPager().getCurrentItem());
        assertEquals("O", ((TextView) app.view("tv_bottom1")).getText().toString());
        assertEquals("G", ((TextView) app.view("tv_bottom2")).getText().toString());
        tap("tv_last");
        pick(1);
        assertEquals("", popup());
        tap("tv_next");
        tap("tv_next");
        assertEquals(msg("popup_finish"), popup());
        finishHomework();
        assertTrue(saved("q-check").isEmpty());
    }

    // ---- helpers ----

    private void open(String courseId) {
        open(courseId, false);
    }

    /**
     * The course's homework from its start page (/work/start, as the web bridge opens it); with saved
     * answers it goes on with them or starts over.
     */
    private void open(String courseId, boolean goOn) {
        if (SPUtils.getInstance().getString("token").isEmpty()) {
            app.logIn(PHONE);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/work/start").withString("gradeId", "3").withString("courseId", courseId)
                .withString("studentId", "20001").withString("companyId", "12").withString("type", "1").navigation();
        app.waitNext();
        app.waitFor("the homework", () -> app.view("iv_start").getVisibility() == View.VISIBLE);
        click(app.view("iv_start"));
        if (app.dialog() != null) {
            click(app.view(goOn ? "tv_yes" : "tv_no"));
        }
        work = (WorkActivity) app.waitNext();
        app.idle(100);
    }

    /** A tap after the pages' fast-click guard (500 ms) has passed. */
    private void click(View view) {
        AppDriver.pause(520);
        view.performClick();
        app.idle(0);
    }

    /** A tap on the page, once the note over it has closed by itself (1.5 s of the app's clock), as a person waits. */
    private void tap(String idName) {
        noteClosed();
        click(app.shown(idName));
    }

    private void noteClosed() {
        for (int i = 0; i < 20 && app.dialog() != null; i++) {
            app.idle(100);
        }
    }

    /** Taps an option of the page's list (once the note over it has closed). */
    private void pick(int position) {
        noteClosed();
        RecyclerView list = app.shown("recyclerview");
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Waits (answer saved, then the page's delay) until the pager shows the page. */
    private void waitPage(int index) {
        app.waitFor("page " + index, () -> {
            app.idle(200);
            return work.getViewPager().getCurrentItem() == index;
        });
        app.idle(100);
    }

    /** Waits for the last page's answer to be saved: the homework then asks to be finished. */
    private void waitFinishQuestion() {
        app.waitFor("the finish question", () -> {
            app.idle(200);
            return msg("popup_finish").equals(popup());
        });
    }

    /** Finishes the homework: the homework page and its start page close. */
    private void finishHomework() {
        click(app.view("tv_yes"));
        app.waitFor("the homework to close", () -> work.isFinishing());
    }

    /** The text of the shown prompt, or "". */
    private String popup() {
        Dialog dialog = app.dialog();
        if (dialog == null) {
            return "";
        }
        TextView text = dialog.findViewById(work.getResources().getIdentifier("tv_popup_msg", "id", work.getPackageName()));
        return text == null ? "" : text.getText().toString();
    }

    private String msg(String name) {
        return work.getString(work.getResources().getIdentifier(name, "string", work.getPackageName()));
    }

    /** The student's saved answers of the course's homework (questionId to result), as getWorkList gives them. */
    private static Map<String, String> saved(String courseId) {
        Map<String, Object> query = new HashMap<>();
        query.put("gradeId", "3");
        query.put("courseId", courseId);
        query.put("studentId", "20001");
        query.put("homeworkTypeList", new String[]{"4"});
        WorkBean bean = RetrofitHelper.getAPI().getWorkList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJson(query))).blockingFirst();
        Map<String, String> out = new HashMap<>();
        for (UserQuestionList q : bean.getData().getDataInfo().get(0).getUserQuestionList()) {
            out.put(q.getQuestionId(), q.getResult());
        }
        return out;
    }
}
