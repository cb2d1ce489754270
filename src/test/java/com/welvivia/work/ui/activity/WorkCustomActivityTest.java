/*
 * Opens WorkCustomActivity through the course page's toCustomWork call and checks its two lists.
 * ll_custom holds the material, and ll_work holds one row per answer. One test records a sound and
 * returns a picked picture through the activity result. It then deletes the picture, submits, and
 * reopens to check the finished state the server keeps. The other tests cover an empty homework,
 * leaving while recording, and a commented homework. That homework opens WorkRemarkActivity and
 * can be redone. row and answers look ll_work up again on every call, so they follow the screen
 * that is currently shown.
 */
package com.welvivia.work.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivilia.family.AppDriver;
import com.welvivia.work.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J4 custom homework, J5 the teacher's comment (WorkRemarkActivity). */
@RunWith(RobolectricTestRunner.class)
public class WorkCustomActivityTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    private WorkCustomActivity openCustom(String studentId, String courseId) throws Exception {
        WorkFlow.session(studentId);
        WorkFlow.coursePage(app);
        // The ids are pasted into the JSON text; company 12 and code c1 are sent on every open.
        app.js("toCustomWork", "{\"gradeId\":\"3\",\"coursewareId\":\"" + courseId
                + "\",\"studentId\":\"" + studentId + "\",\"companyId\":\"12\",\"code\":\"c1\"}");
        return (WorkCustomActivity) app.waitNext();
    }

    private View row(int index) {
        return ((LinearLayout) app.view("ll_work")).getChildAt(index);
    }

    private int answers() {
        return ((LinearLayout) app.view("ll_work")).getChildCount();
    }

    @Test
    public void recordPickDeleteAndSubmit() throws Exception {
        WorkCustomActivity custom = openCustom("20002", "704");
        LinearLayout material = app.view("ll_custom");
        // Answers are only counted once all four material children are in place; the first child
        // holds the webS view.
        app.waitFor("the material", () -> material.getChildCount() == 4);
        assertNotNull(material.getChildAt(0).findViewById(custom.getResources().getIdentifier("webS", "id", custom.getPackageName())));
        assertEquals(0, answers());

        // The first tap starts the recording and the second, five seconds of the app's clock
        // later, stops it; the row appears only after the upload.
        app.tap("img_sound");
        app.idle(5000);
        app.tap("img_sound");
        app.waitFor("the recording", () -> answers() == 1);
        assertEquals("上传成功", AppDriver.lastToast());

        app.tap("img_picture");
        // A four-byte file written into the app's files directory is enough for the picker result.
        File png = new File(custom.getFilesDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // The intent handed back must be the one the activity started, so that receiveResult can
        // match it to the request.
        Intent asked = shadowOf(custom).getNextStartedActivityForResult().intent;
        shadowOf(custom).receiveResult(asked, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        app.waitFor("the picture", () -> answers() == 2);
        // a file of a few bytes counts as small: no upload progress bar is left open
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // Row 1 is the picture; its own delete button removes only that row.
        row(1).findViewById(custom.getResources().getIdentifier("imageDelete", "id", custom.getPackageName())).performClick();
        app.waitFor("the deletion", () -> answers() == 1);
        assertEquals("删除成功", AppDriver.lastToast());

        app.tap("btnSub");
        app.waitFor("the submit", custom::isFinishing);
        assertEquals("提交成功", AppDriver.lastToast());

        // the server keeps it finished, not yet commented, with the recording
        openCustom("20002", "704");
        // The button text shows the finished, not yet commented state; only the recording is left.
        app.waitFor("the state", () -> "老师还未点评".equals(app.text("btnSub")) && answers() == 1);
        assertTrue(app.view("btn_reform").isShown());
        assertFalse(app.view("img_sound").isShown());
        assertFalse(row(0).findViewById(custom.getResources().getIdentifier("imageDelete", "id", custom.getPackageName())).isShown());
    }

    @Test
    public void emptyHomeworkClosesItsSpinner() throws Exception {
        WorkCustomActivity custom = openCustom("20001", "702");
        app.waitFor("the empty list", () -> custom.getString(R.string.no_homework).equals(AppDriver.lastToast()));
        // The spinner is closed even though the list came back empty.
        assertFalse(custom.progressDialog.isShowing());
    }

    @Test
    public void leavingWhileRecordingRecordsNothing() throws Exception {
        openCustom("20002", "704");
        LinearLayout material = app.view("ll_custom");
        app.waitFor("the material", () -> material.getChildCount() == 4);
        app.tap("img_sound");
        // Back is pressed while the recording is still running.
        app.back();
        // past the recording's 121 s limit, at which an open screen stops and uploads it
        app.idle(125_000);
        app.settle();

        openCustom("20002", "704");
        app.waitFor("the material", () -> ((LinearLayout) app.view("ll_custom")).getChildCount() == 4);
        app.settle();
        // Reopening after settling shows that nothing was recorded.
        assertEquals(0, answers());
    }

    @Test
    public void commentedHomeworkOpensTheCommentAndCanBeRedone() throws Exception {
        WorkCustomActivity custom = openCustom("20001", "705");
        // Course 705 is already commented for student 20001, with two answers.
        app.waitFor("the state", () -> "查看点评".equals(app.text("btnSub")) && answers() == 2);

        app.tap("btnSub");
        WorkRemarkActivity remark = (WorkRemarkActivity) app.waitNext();
        app.waitFor("the comment page", () -> app.webView() != null);
        // The comment URL carries the course, grade, student and company, the app channel, and the
        // session's token and platform user id.
        assertEquals(AppDriver.server().base() + "h5/work-remark.html?courseId=705&gradeId=3&studentId=20001&companyId=12"
                        + "&channel=app&accessToken=t-20001&platformUserId=880010001",
                shadowOf(app.webView()).getLastLoadedUrl());

        remark.finish();
        app.idle(0);
        // Tapping redo changes the button to submit the redo, brings back the recorder, and makes
        // each row deletable again.
        app.tap("btn_reform");
        assertEquals("提交重做", app.text("btn_reform"));
        assertTrue(app.view("img_sound").isShown());
        app.waitFor("editable answers", () -> answers() == 2 && row(0).findViewById(
                custom.getResources().getIdentifier("imageDelete", "id", custom.getPackageName())).isShown());
    }
}
