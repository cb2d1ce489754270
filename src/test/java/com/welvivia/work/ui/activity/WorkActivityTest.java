/*
 * Reaches WorkActivity through the course page's bridge in one of two ways. The first is toWork,
 * the start page, and its continue dialog. The second is toWorkRecord, which replays a record. The
 * tests check which page the pager opens on, the finish prompt, and what a replay does.
 * continueHomework is the shared path: session, course page, toWork for course 702, a tap on
 * iv_start once it is shown, then tv_yes. tv_yes keeps the saved answers.
 */
package com.welvivia.work.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2 answering page by page and finishing, J3 replaying a finished homework. */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** Start page of course 702, where the student has saved answers, then "continue". */
    private WorkActivity continueHomework(String studentId) throws Exception {
        WorkFlow.session(studentId);
        WorkFlow.coursePage(app);
        // studentId is pasted into the JSON text, so it must not contain quotes.
        app.js("toWork", "{\"gradeId\":\"3\",\"coursewareId\":\"702\",\"studentId\":\"" + studentId + "\"}");
        app.waitNext();
        app.waitFor("the homework", () -> app.view("iv_start").isShown());
        WorkFlow.tapLater(app, "iv_start");
        app.tap("tv_yes");
        return (WorkActivity) app.waitNext();
    }

    private static Fragment page(WorkActivity work) {
        // FragmentPagerAdapter.getItem builds the fragment for an index, so its arguments show
        // what that page is given.
        return ((FragmentPagerAdapter) work.getViewPager().getAdapter()).getItem(work.getViewPager().getCurrentItem());
    }

    @Test
    public void continueOpensTheFirstUnansweredPage() throws Exception {
        continueHomework("20002");
        // For student 20002, 2/3 means the first page without an answer is the second of three.
        assertEquals("2/3", app.text("tv_schedule"));
        assertEquals("Which one is red?", app.text("tv_title"));
    }

    @Test
    public void finishingOnTheLastPageClosesTheStartPageToo() throws Exception {
        WorkActivity work = continueHomework("20001");
        // The start page is looked up while it is still open, so its finishing can be checked once
        // the homework closes.
        WorkStartActivity start = (WorkStartActivity) com.mivilia.common.manager.ActivityManager.getScreenManager()
                .getActivity(WorkStartActivity.class);
        // Student 20001 continues on the last of the three pages.
        assertEquals("3/3", app.text("tv_schedule"));

        // Next on the last page asks whether to finish; yes closes both the homework and its start
        // page.
        WorkFlow.tapLater(app, "tv_next");
        assertEquals("确定完成作业吗？", app.text("tv_popup_msg"));
        app.tap("tv_yes");
        app.waitFor("the homework finished", () -> work.isFinishing() && start.isFinishing());
    }

    /** The record replay (toWorkRecord) shows every saved answer and sends nothing. */
    @Test
    public void recordReplayShowsSavedAnswersAndSendsNothing() throws Exception {
        WorkFlow.session("20001");
        WorkFlow.coursePage(app);
        WorkFlow.guard();
        app.js("toWorkRecord", "{\"gradeId\":\"3\",\"coursewareId\":\"702\",\"studentId\":\"20001\",\"times\":\"1\"}");
        WorkActivity work = (WorkActivity) app.waitNext();
        assertEquals("1/3", app.text("tv_schedule"));
        // Every index of the replay has the saved question parcel in its page's arguments.
        for (int i = 0; i < 3; i++) {
            work.getViewPager().setCurrentItem(i);
            assertNotNull(page(work).getArguments().getParcelable("userquestionlist"));
        }
        // In a replay, Next on the first page neither prompts nor closes the screen.
        WorkFlow.tapLater(app, "tv_next");
        assertNull(app.dialog());
        assertTrue(!work.isFinishing());
    }

    @Test
    public void aRecordThatDoesNotExistClosesWithItsMessage() throws Exception {
        WorkFlow.session("20001");
        WorkFlow.coursePage(app);
        WorkFlow.guard();
        // Record 9 does not exist; the activity shows the toast and finishes.
        app.js("toWorkRecord", "{\"gradeId\":\"3\",\"coursewareId\":\"702\",\"studentId\":\"20001\",\"times\":\"9\"}");
        WorkActivity work = (WorkActivity) app.waitNext();
        assertEquals("系统错误请联系管理员", AppDriver.lastToast());
        assertTrue(work.isFinishing());
    }
}
