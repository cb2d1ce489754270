package com.welvivia.work.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.ui.activity.WebViewActivity;
import com.mivilia.family.AppDriver;

import org.robolectric.RuntimeEnvironment;

/**
 * The homework tests' way in: a session with the keys the login stores (its token made up, not one
 * the server gave), and a course web page (WebViewActivity, as the book info page opens it).
 */
final class WorkFlow {
    private WorkFlow() {
    }

    /**
     * The keys the login stores for a student (with a made-up token), the file address the book
     * home stores from getNiuToken, and the microphone allowed.
     */
    static void session(String studentId) {
        SPUtils sp = SPUtils.getInstance();
        sp.put("url_prefix", AppDriver.server().base() + "files");
        sp.put("token", "t-" + studentId);
        sp.put("platformUserId", "880010001");
        sp.put("companyId", "12");
        sp.put("student_position", studentId);
        sp.put("student_list", "[{\"studentId\":\"" + studentId + "\",\"grade\":\"3\"}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Opens a course page in WebViewActivity. */
    static WebViewActivity coursePage(AppDriver app) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", AppDriver.server().base() + "files/work/lesson.html");
        return (WebViewActivity) app.start(intent);
    }

    /** A tap after the app's double-tap guard has passed. */
    static void tapLater(AppDriver app, String id) throws InterruptedException {
        guard();
        app.tap(id);
    }

    /** UIUtils.isFastClick drops a call within 500 ms (of the wall clock) of the one before. */
    static void guard() throws InterruptedException {
        Thread.sleep(600);
    }
}
