/*
 * Reaches the custom-homework screen through the course page's toCustomWork bridge call, waits
 * until its PDF row holds a PDFViewPager, then opens the full-screen PdfActivity and checks the
 * cached file it was handed. A second test starts PdfActivity with no extras at all.
 */
package com.welvivia.work.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import es.voghdev.pdfviewpager.library.PDFViewPager;

/** J6: a custom homework's PDF, downloaded from the server, opened full screen. */
@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a driver of its
     * own, and close releases it afterwards.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void pdfMaterialOpensFullScreen() throws Exception {
        WorkFlow.session("20002");
        WorkFlow.coursePage(app);
        app.js("toCustomWork", "{\"gradeId\":\"3\",\"coursewareId\":\"704\",\"studentId\":\"20002\"}");
        WorkCustomActivity custom = (WorkCustomActivity) app.waitNext();
        int pdfRow = custom.getResources().getIdentifier("ll_root", "id", custom.getPackageName());
        // The row can exist before its first child is a PDFViewPager, so the wait checks both.
        app.waitFor("the PDF", () -> custom.findViewById(pdfRow) != null
                && ((LinearLayout) custom.findViewById(pdfRow)).getChildAt(0) instanceof PDFViewPager);

        app.tap("iv_full");
        PdfActivity pdf = (PdfActivity) app.waitNext();
        // The path extra is the one PdfActivity was started with; comparing its length with the
        // server's file makes a partial download fail.
        File file = new File(pdf.getIntent().getStringExtra("path"));
        // cached under the name the address gives after its "com/"
        assertEquals(new File(custom.getFilesDir(), "lesson.pdf"), file);
        // A relative path, resolved from the test's working directory.
        assertEquals(new File("stubs/server/files/work/com/lesson.pdf").length(), file.length());
        assertTrue(((LinearLayout) app.view("ll_root")).getChildAt(0) instanceof PDFViewPager);
        app.tap("iv_back");
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void anEmptyPathSaysFileError() {
        // With no path extra the activity shows the toast and finishes itself without opening a
        // viewer.
        PdfActivity pdf = (PdfActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class));
        assertEquals("文件错误", AppDriver.lastToast());
        assertTrue(pdf.isFinishing());
    }
}
