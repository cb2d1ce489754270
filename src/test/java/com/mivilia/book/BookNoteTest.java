/*
 * Drives the reading-note screen opened from the info page's reader talk. Before each test a
 * student session is stored, and storage and camera permissions are granted so that the picker and
 * recorder can run. The note screen is then reached through tv_dzjl and tv_leave. pick hands a
 * local file back as a PictureSelector result and waits for its upload to add a tile to the grid.
 * The tests record voice, fill the fields and submit, then check the info page's list, the toasts
 * for missing fields, or the full-screen picture and video viewers.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivilia.book.ui.activity.ReadMessageDialogActivity;
import com.mivilia.common.ui.activity.PictureEditActivity;
import com.mivilia.common.ui.activity.VideoActivity;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

/** A reading note from the book info page: media, voice, the required fields. */
@RunWith(RobolectricTestRunner.class)
public class BookNoteTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void note() {
        BookSession.store(BookSession.STUDENT);
        // The grant goes through Robolectric's shadow of the application, so the picker and camera
        // paths run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BookSession.openBook(app, 1, 0);
        app.tap("tv_dzjl");
        app.tap("tv_leave");
        // waitNext hands back the screen that opened next; it must be the note dialog activity.
        assertTrue(app.waitNext() instanceof ReadMessageDialogActivity);
    }

    @After
    public void close() {
        app.close();
    }

    /** Picks a file in the gallery (PictureSelector) from the add tile; it is uploaded into the grid. */
    private void pick(String name, String mimeType) throws Exception {
        Thread.sleep(1000); // the picker opens once per 800 ms of the clock
        // The add tile is always last, so its position is tiles - 1; the count is taken before the
        // pick so the upload can be measured against it.
        int tiles = BookSession.rows(app, "rv_image");
        app.row("rv_image", tiles - 1, "image");
        // The gallery intent is captured, not started, so that its result can be delivered by hand
        // below.
        Intent gallery = BookSession.nextIntent(app);
        File file = new File(app.current.getCacheDir(), name);
        // The same PNG bytes serve for the video pick, where only the mime type differs.
        // Files.copy throws if the target already exists, so each pick within a test needs its own
        // name.
        Files.copy(Paths.get("stubs/server/files/book/page.png"), file.toPath());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        // RESULT_OK, together with a selection built by PictureSelector.putIntentResult, is what
        // the screen receives when a file is chosen in the gallery.
        shadowOf(app.current).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Example: with the add tile alone, tiles is 1, and the upload is done when the grid holds
        // 2 rows.
        app.waitFor("the upload", () -> BookSession.rows(app, "rv_image") == tiles + 1);
    }

    @Test
    public void noteWithPictureAndVoiceIsSavedAndListed() throws Exception {
        pick("bear.png", "image/png");
        // the grid's three cells a row fit the screen's width
        View cell = app.rowView((RecyclerView) app.view("rv_image"), 0).findViewById(R.id.rl_item);
        // The cell's width comes from its layout params, so three cells side by side must fit
        // within the display's pixel width.
        assertTrue(3 * cell.getLayoutParams().width <= app.current.getResources().getDisplayMetrics().widthPixels);
        app.tap("ll_record");
        // The first tap starts recording and the second, 4 s later, stops it; ll_audio appears
        // once the recording is kept.
        app.idle(4000);
        app.tap("ll_record");
        app.waitFor("the recording", () -> app.view("ll_audio").getVisibility() == View.VISIBLE);

        // tv_open selects the note setting, which requiredFieldsAreAskedFor shows is the first
        // thing asked for.
        app.tap("tv_open");
        app.type("et_time", "12");
        app.type("et_harvest", "学会了颜色");
        // The note screen is kept because app.current moves to the info page after the submit.
        Activity note = app.current;
        app.tap("tv_submit");
        app.waitFor("saved", note::isFinishing);

        // the info page reloads its reader talk: the new note on top, with its picture and recording
        app.waitFor("the note", () -> BookSession.rows(app, "rv_comment") == 3);
        View row = app.rowView((RecyclerView) app.view("rv_comment"), 0);
        assertEquals("阅读收获:学会了颜色", ((TextView) row.findViewById(R.id.tv_read_comment)).getText().toString());
        assertEquals("阅读时长:12分钟", ((TextView) row.findViewById(R.id.tv_read_time)).getText().toString());
        // The note's own picture grid holds the single uploaded image.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_audio).getVisibility());
    }

    @Test
    public void requiredFieldsAreAskedFor() {
        // The toasts come one field at a time, in this order: setting, then reading time, then
        // what was learned. Each step fills one more field.
        app.tap("tv_submit");
        assertEquals("请选择留言设置", AppDriver.lastToast());
        app.tap("tv_privately");
        app.tap("tv_submit");
        assertEquals("请输入阅读时长", AppDriver.lastToast());
        app.type("et_time", "5");
        app.tap("tv_submit");
        assertEquals("请输入阅读收获", AppDriver.lastToast());
        // With the last field still empty, the submit leaves the screen open.
        assertTrue(!app.current.isFinishing());
    }

    @Test
    public void pictureAndVideoOpenFullScreen() throws Exception {
        pick("fox.png", "image/png");
        pick("fox.mp4", "video/mp4");
        // Row 0 is the picture and row 1 is the video, in the order they were picked.
        app.row("rv_image", 0, "image");
        PictureEditActivity picture = (PictureEditActivity) app.waitNext();
        // The path is under /files/, the uploaded copy on the server, not the file pick placed in
        // the cache directory.
        assertTrue(picture.getIntent().getStringExtra("path").contains("/files/"));
        // Tapping the big picture closes the viewer.
        app.tap("photoBigView");
        assertTrue(picture.isFinishing());

        app.row("rv_image", 1, "image");
        VideoActivity video = (VideoActivity) app.waitNext();
        String url = video.getIntent().getStringExtra("url");
        // The VideoView's path, read through its shadow, is the url extra the screen was started
        // with.
        assertEquals(url, shadowOf((android.widget.VideoView) app.view("video_view")).getVideoPath());
    }
}
