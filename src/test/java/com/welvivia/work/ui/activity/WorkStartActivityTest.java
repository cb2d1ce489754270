/*
 * Drives the homework start page the way a student reaches it: session keys are stored, a course
 * web page is opened, and that page's toWork JavaScript call carries grade, courseware and
 * student. Each test uses one AppDriver, which is closed after the test. The assertions fix what
 * each student and courseware pair must show: 20001 with 703 has two words and no sentences, 20002
 * with 702 has unfinished answers, and 99 has no homework.
 */
package com.welvivia.work.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mivilia.common.ui.activity.WebViewActivity;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the homework start page, opened by a course page's toWork. */
@RunWith(RobolectricTestRunner.class)
public class WorkStartActivityTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /**
     * Order matters here: the session keys go in before the course page opens, and toWork can only
     * be called on that page. workStatus goes into the JSON unquoted, as a number.
     */
    private WorkStartActivity openStart(String studentId, String courseId, int workStatus) throws Exception {
        WorkFlow.session(studentId);
        WorkFlow.coursePage(app);
        app.js("toWork", "{\"gradeId\":\"3\",\"coursewareId\":\"" + courseId + "\",\"studentId\":\""
                + studentId + "\",\"companyId\":\"12\",\"workStatus\":" + workStatus + "}");
        WorkStartActivity start = (WorkStartActivity) app.waitNext();
        app.waitFor("the homework", () -> app.view("iv_start").isShown());
        return start;
    }

    @Test
    public void countsThenStartTheHomework() throws Exception {
        openStart("20001", "703", 0);
        assertEquals("数量：2", app.text("tv_word_count"));
        assertEquals("数量：0", app.text("tv_sentence_count"));
        // With workStatus 0 the teacher-comment entry stays hidden; the test that opens with
        // workStatus 3 taps it.
        assertFalse(app.view("tvComment").isShown());

        WorkFlow.tapLater(app, "iv_start");
        assertTrue(app.waitNext() instanceof WorkActivity);
        // "1/2" means the first of two questions, matching the word count of 2 above.
        assertEquals("1/2", app.text("tv_schedule"));
    }

    /** Needs the /common routes (ARouter$$Group$$common, built once its activities are all in). */
    @Test
    public void recordAndTeacherCommentOpenTheirPages() throws Exception {
        WorkStartActivity start = openStart("20001", "703", 3);
        // Both pages expect the same query; accessToken is the session's made-up token, so student
        // 20001 gives t-20001.
        String ids = "?courseId=703&gradeId=3&studentId=20001&companyId=12&channel=app&accessToken=t-20001&platformUserId=880010001";

        app.tap("tv_record");
        WebViewActivity record = (WebViewActivity) app.waitNext();
        assertEquals(AppDriver.server().base() + "h5/work-record.html" + ids, shadowOf(app.webView()).getLastLoadedUrl());

        // The record page is closed and the app idled so that the next tap lands on the start page
        // again.
        record.finish();
        app.idle(0);
        app.tap("tvComment");
        app.waitNext();
        assertEquals(AppDriver.server().base() + "h5/work-remark.html" + ids, shadowOf(app.webView()).getLastLoadedUrl());
    }

    /** Restarting drops the saved answers on the server: the next start asks nothing. */
    @Test
    public void restartClearsTheSavedAnswers() throws Exception {
        WorkStartActivity start = openStart("20002", "702", 0);
        WorkFlow.tapLater(app, "iv_start");
        // Student 20002 with courseware 702 has saved answers, so starting asks whether to carry
        // on; tv_no restarts from question 1 of 3.
        assertEquals("上次的作业还没有做完", app.text("tv_popup_msg"));
        app.tap("tv_no");
        Activity work = app.waitNext();
        assertTrue(work instanceof WorkActivity);
        assertEquals("1/3", app.text("tv_schedule"));

        app.settle();
        work.finish();
        start.finish();
        app.idle(0);
        // This second toWork leaves out companyId and workStatus. The second start going straight
        // to WorkActivity, with no prompt, shows that the restart dropped the saved answers.
        app.js("toWork", "{\"gradeId\":\"3\",\"coursewareId\":\"702\",\"studentId\":\"20002\"}");
        app.waitNext();
        app.waitFor("the homework", () -> app.view("iv_start").isShown());
        WorkFlow.tapLater(app, "iv_start");
        assertTrue(app.waitNext() instanceof WorkActivity);
    }

    @Test
    public void unknownStudentHasNoHomework() throws Exception {
        WorkFlow.session("20001");
        WorkFlow.coursePage(app);
        // Student 99 is not in the stored student_list, which holds only 20001; the expected
        // result is the no-homework toast, a count of 0 and a hidden start button.
        app.js("toWork", "{\"gradeId\":\"3\",\"coursewareId\":\"703\",\"studentId\":\"99\"}");
        app.waitNext();
        app.waitFor("the answer", () -> "暂无作业".equals(AppDriver.lastToast()));
        assertEquals("数量：0", app.text("tv_word_count"));
        assertFalse(app.view("iv_start").isShown());
    }
}
