/*
 * Drives reading from the info page: the picture book's pager with each page's voice, follow-read
 * recording with scoring and upload, the PDF reader, and the finish screen. image() reads through
 * Robolectric's shadow which drawable resource an ImageView shows, so the tests can check the
 * play, stop and score icons. openReader reaches the reader from the first book of the home's
 * grid. The picture-book test instead goes through a course unit, so that finishing also completes
 * a course module, and it checks this by asking the server directly. Two tests idle after their
 * screen has gone; they pass only if the work still pending runs without throwing.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.mivilia.book.ui.activity.BookPdfActivity;
import com.mivilia.book.ui.activity.BookReadActivity;
import com.mivilia.book.ui.activity.BookReadFinishActivity;
import com.mivilia.book.ui.activity.ReadMessageDialogActivity;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** Reading a book from its info page: the picture book, follow-read, the PDF, the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class BookReadTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void session() {
        BookSession.store(BookSession.STUDENT);
    }

    @After
    public void close() {
        app.close();
    }

    /** The resource the view's image was made from (0 while it has none). */
    private int image(View view) {
        // A view with no drawable gives 0, so an icon check fails on the value instead of throwing
        // on null.
        return ((ImageView) view).getDrawable() == null ? 0 : shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private BookReadActivity openReader(String button) {
        BookSession.openBook(app, 1, 0);
        // The reading buttons become visible only once the book's resources have loaded, so the
        // tap waits for that.
        app.waitFor("the resources", () -> app.view(button).getVisibility() == View.VISIBLE);
        app.tap(button);
        BookReadActivity reader = (BookReadActivity) app.waitNext();
        // The pager's adapter is set once the pages arrive; the short idle that follows lets the
        // first page bind its views.
        app.waitFor("the pages", () -> ((ViewPager) app.view("vp")).getAdapter() != null);
        app.idle(100);
        return reader;
    }

    @Test
    public void pictureBookPageByPageWithItsVoiceThenFinished() {
        // from a course unit's list, so that finishing the book finishes its module of the course
        BookSession.openUnit(app, "L3-1", "cw9", "gr3");
        // The unit's list holds two books; row 0 is the one read here.
        app.waitFor("the books", () -> BookSession.rows(app, "rv") == 2);
        app.row("rv", 0, null);
        app.waitNext();
        app.waitFor("the resources", () -> app.view("tv_thb").getVisibility() == View.VISIBLE);
        app.tap("tv_thb");
        app.waitNext();
        app.waitFor("the pages", () -> ((ViewPager) app.view("vp")).getAdapter() != null);
        app.idle(100);
        // tv_flag shows page/total, so 1/2 means the first of two pages.
        assertEquals("1/2", app.text("tv_flag"));
        assertEquals("Brown bear, brown bear, what do you see?", app.text("tv_title"));
        assertEquals(View.VISIBLE, app.view("ll_play").getVisibility());
        // A plain picture book has no record button; the follow-read reader shows one in the next
        // test.
        assertFalse(app.view("ll_record").isShown());
        // the page's voice plays
        assertEquals(R.mipmap.book_stop, image(app.view("iv_original")));
        // The page's voice starts on its own as the page opens, so the player is already playing
        // before any tap.
        assertTrue(((BookReadActivity) app.current).getMediaPlayer().isPlaying());

        app.swipe("vp", true);
        assertEquals("2/2", app.text("tv_flag"));
        assertEquals(R.mipmap.book_stop, image(app.view("iv_original")));
        // The finish button appears only on the last page.
        assertEquals(View.VISIBLE, app.view("ll_finish").getVisibility());

        app.tap("ll_finish");
        assertTrue(app.waitNext() instanceof BookReadFinishActivity);
        app.waitFor("the finish icon", () -> image(app.view("iv_icon")) == R.mipmap.book_read_finish);
        // the reader is closed
        assertEquals(null, ActivityManager.getScreenManager().getActivity(BookReadActivity.class));
        // the reading is recorded (the book counts as listened) and the course's module is finished
        app.settle();
        // isListenRead "1" on the inventory detail shows that the reading was saved for this
        // student.
        assertTrue(BookSession.post("getInventoryDetail", null, "inventoryId=i1001&studentId=20001").contains("\"isListenRead\":\"1\""));
        assertTrue(BookSession.post("getStudentInfo", null, "studentId=20001&coursewareId=cw9").contains("\"type\":3"));
        app.tap("tv_submit");
        // the info page below opens the reading note
        Intent note = BookSession.nextIntent(app);
        assertEquals(ReadMessageDialogActivity.class.getName(), note.getComponent().getClassName());
        // A picture book hands an empty result to the note; follow-read passes its score band the
        // same way.
        assertEquals("", note.getStringExtra("result"));
    }

    @Test
    public void followReadScoredSavedReplayedAndShownAtTheFinish() {
        openReader("tv_gdhb");
        assertEquals(View.VISIBLE, app.view("ll_record").getVisibility());
        app.tap("ll_record");
        // After 3 s of recording, tv_sound shows the elapsed time as 00:03.
        app.idle(3000);
        assertEquals("00:03", app.text("tv_sound"));
        app.tap("ll_record");
        // The idle after stopping lets the scoring answer arrive before the score icon is read.
        app.idle(1500);
        // the stand-in's score, 80: the "perfect" band
        assertEquals(R.mipmap.book_perfect, image(app.view("iv_succeed")));
        app.waitFor("the voice saved", () -> "上传语音成功".equals(AppDriver.lastToast()));
        // Once the upload succeeds, the record button turns into a play button, and the replay
        // button appears beside it.
        assertEquals("播放", app.text("tv_sound"));
        assertEquals(View.VISIBLE, app.view("ll_replay").getVisibility());
        // Tapping ll_record now plays the saved voice, so the icon shows stop while it plays.
        app.tap("ll_record");
        assertEquals(R.mipmap.book_stop, image(app.view("iv_sound")));
        // Replay puts the button back to 跟读, ready to record again.
        app.tap("ll_replay");
        assertEquals("跟读", app.text("tv_sound"));
        // Closing the reader returns to the info page, and idle(0) lets that happen before tv_gdhb
        // is tapped again.
        app.current.finish();
        app.idle(0);

        // the saved voice is back on the page when the book is opened again
        app.tap("tv_gdhb");
        app.waitNext();
        app.waitFor("the pages", () -> ((ViewPager) app.view("vp")).getAdapter() != null);
        app.idle(100);
        // The score icon comes back from the saved voice, not from a new recording.
        assertEquals(R.mipmap.book_perfect, image(app.view("iv_succeed")));
        app.tap("ll_record");
        assertEquals(R.mipmap.book_stop, image(app.view("iv_sound")));

        app.swipe("vp", true);
        app.tap("ll_finish");
        app.waitNext();
        // The finish screen states the score band as text and shows its icon; ll_audio is there to
        // play the recording.
        app.waitFor("the result", () -> app.text("tv_evaluate").equals("语音评价：perfect"));
        assertEquals(R.mipmap.book_perfect, image(app.view("iv_icon")));
        assertEquals(View.VISIBLE, app.view("ll_audio").getVisibility());
        app.tap("iv_play");
        app.tap("tv_submit");
        // The result passed to the note ends with the band, #perfect, after a separator.
        assertTrue(BookSession.nextIntent(app).getStringExtra("result").endsWith("#perfect"));
        // the screen has gone while its recording plays: the progress tick still due finds its views
        app.idle(1000);
    }

    @Test
    public void followReadLeftWhileRecordingStopsItsCountdown() {
        openReader("tv_gdhb");
        app.tap("ll_record");
        app.idle(2000);
        // Closing the page partway through a recording; the 3 s idle that follows lets the
        // countdown's remaining ticks come due, and the test passes only if they run without
        // throwing.
        app.current.finish();
        // the countdown's next ticks would write to the closed page's views
        app.idle(3000);
    }

    @Test
    public void pdfBookShownWithItsAudioThenFinished() {
        // paid is called before store, as in the library tests, so the student is a member without
        // a deposit when the session is stored.
        BookSession.paid(BookSession.STUDENT, false);
        BookSession.store(BookSession.STUDENT);
        // Grid 1, row 1 is The Big Cat, the book with a PDF and audio.
        BookSession.openBook(app, 1, 1);
        assertEquals("暂无", app.text("tv_core"));
        app.waitFor("the book button", () -> app.view("tv_thb").getVisibility() == View.VISIBLE);
        app.tap("tv_thb");
        assertTrue(app.waitNext() instanceof BookPdfActivity);
        assertEquals("The Big Cat", app.text("tv_title"));
        // tv_end shows the audio's length, 00:05.
        assertEquals("00:05", app.text("tv_end"));
        // The PDF view is added at run time as the only child of ll_root; the instanceof check
        // makes the cast safe while the screen is still building.
        app.waitFor("the PDF", () -> app.view("ll_root") instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) app.view("ll_root")).getChildCount() == 1);
        ViewPager pdf = (ViewPager) ((android.view.ViewGroup) app.view("ll_root")).getChildAt(0);
        // The pager holds a single page, which is therefore the last one.
        assertEquals(1, pdf.getAdapter().getCount());
        // one page: it is the last, so submit shows
        assertEquals(View.VISIBLE, app.view("tv_submit").getVisibility());
        app.tap("iv_play");
        // The play icon switches to pause while the audio plays.
        assertEquals(R.mipmap.custom_pause, image(app.view("iv_play")));

        app.tap("tv_submit");
        assertTrue(app.waitNext() instanceof BookReadFinishActivity);
        app.waitFor("the finish icon", () -> image(app.view("iv_icon")) == R.mipmap.book_read_finish);
    }

    @Test
    public void pdfBrokenOffWhileDownloadingIsNotKept() throws Exception {
        // a server that sends the PDF's first bytes of the promised length, then drops the line
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    // The header promises 100000 bytes, but only a few are sent before
                    // try-with-resources closes the socket, so the client's read ends short.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n%PDF-1.4\n".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            // This book's attachment now points at the local server; the file checked at the end
            // has the URL's last segment as its name.
            BookSession.db().find("books", "goodsId", "g1002").addProperty("attachementUrl",
                    "http://127.0.0.1:" + server.getLocalPort() + "/book/com/cat.pdf");
            BookSession.paid(BookSession.STUDENT, false);
            BookSession.store(BookSession.STUDENT);
            BookSession.openBook(app, 1, 1);
            app.waitFor("the book button", () -> app.view("tv_thb").getVisibility() == View.VISIBLE);
            app.tap("tv_thb");
            assertTrue(app.waitNext() instanceof BookPdfActivity);
            // The progress dialog closes when the download fails, so its absence marks that the
            // attempt is over.
            app.waitFor("the failed download", () -> app.dialog() == null);
            // nothing half written is left to be taken for the book the next time
            assertFalse(new File(app.current.getFilesDir(), "cat.pdf").exists());
        }
    }
}
