/*
 * Opens books through BookSession and checks the book info page for a stored student: its text
 * fields, the three tabs and which panels each one shows, and the book audio player. It also
 * checks the resource buttons of an open book, the homework ids of the Little Star books, and the
 * unlock prompts of a locked book found by search. Screens that a tap leads to are checked through
 * the Intent it starts, read with BookSession.nextIntent.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mivilia.book.ui.activity.BookReadActivity;
import com.mivilia.family.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book info page, opened from the book home. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoTest {
    private final AppDriver app = new AppDriver();

    /**
     * Runs before each test, so every test starts signed in as the same child.
     */
    @Before
    public void session() {
        BookSession.store(BookSession.STUDENT);
    }

    @After
    public void close() {
        app.close();
    }

    private boolean shows(String id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return app.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailsAndTabs() {
        BookSession.openBook(app, 1, 0);
        assertEquals("Brown Bear", app.text("tv_name"));
        assertEquals("一只棕熊看见了许多颜色的动物。", app.text("tv_cn"));
        assertEquals("bear, bird, duck", app.text("tv_core"));
        assertEquals("12", app.text("tv_core_count"));
        assertEquals("Brown bear, what do you see?", app.text("tv_en"));
        // The reserve button appears after loading, so its text and its visibility are awaited
        // together.
        app.waitFor("the reserve button", () -> app.text("tv_reserved").equals("预留图书") && shows("tv_reserved"));

        // Each tab shows its own panel and hides the previous one; the tv_dzjl label carries the
        // comment count, 2 here, which matches the list rows.
        app.tap("tv_dzjl");
        assertTrue(shows("rl_comment") && !shows("sv_info"));
        assertEquals("读者交流(2)", app.text("tv_dzjl"));
        assertEquals(2, BookSession.rows(app, "rv_comment"));
        app.tap("tv_dhg");
        assertTrue(shows("rl_reaction") && !shows("rl_comment"));
        app.waitFor("the reactions", () -> BookSession.rows(app, "rv_reaction") == 1);
        app.tap("tv_js");
        assertTrue(shows("sv_info") && shows("tv_reserved"));
    }

    @Test
    public void bookAudioPlaysAndPauses() {
        BookSession.openBook(app, 1, 0);
        ImageView start = app.view("iv_start");
        // After one second the bar shows a total length of 00:05 and the pause icon. After another
        // second the elapsed time is still under ten seconds, hence the 00:0 prefix.
        app.tap("iv_start");
        app.idle(1000);
        assertTrue(shows("ll_audio"));
        assertEquals("00:05", app.text("tv_end"));
        assertEquals(R.mipmap.book_info_pause, shadowOf(start.getDrawable()).getCreatedFromResId());
        app.idle(1000);
        assertTrue(app.text("tv_start").startsWith("00:0"));

        // A second tap stops playback: the bar hides and the play icon returns.
        app.tap("iv_start");
        assertTrue(!shows("ll_audio"));
        assertEquals(R.mipmap.book_info_play, shadowOf(start.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openResourcesOfAnOpenBook() {
        BookSession.openBook(app, 1, 0);
        app.waitFor("the resources", () -> shows("tv_cgyx"));
        // tv_thb opens BookReadActivity with isRead false and tv_gdhb with isRead true. tv_msjj
        // opens a url ending with the video goods, inventory and book goods ids.
        app.tap("tv_thb");
        Intent read = BookSession.nextIntent(app);
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(false, read.getBooleanExtra("isRead", false));
        app.tap("tv_gdhb");
        assertEquals(true, BookSession.nextIntent(app).getBooleanExtra("isRead", false));
        app.tap("tv_msjj");
        assertTrue(BookSession.nextIntent(app).getStringExtra("url").endsWith("&goodsId=v1001&inventoryId=i1001&bookGoodsId=g1001"));
        app.tap("tv_cgyx");
        Intent game = BookSession.nextIntent(app);
        // The game Intent carries the homework id and the student id of the stored session.
        assertEquals("hw1", game.getStringExtra("workId"));
        assertEquals("20001", game.getStringExtra("studentId"));
    }

    /** The Little Star books (the home's third grid) hold the homeworks of every question type, from tv_cgyx. */
    @Test
    public void littleStarBooksOpenTheQuestionHomeworks() {
        List<String> works = new ArrayList<>();
        // Opens rows 0 to 6 of the third grid in turn and collects each homework id in that order,
        // so the expected list must follow the grid's row order.
        for (int row = 0; row < 7; row++) {
            BookSession.openBook(app, 2, row);
            app.waitFor("the game", () -> shows("tv_cgyx"));
            app.tap("tv_cgyx");
            works.add(BookSession.nextIntent(app).getStringExtra("workId"));
        }
        assertEquals(Arrays.asList("hq-one", "hq-select", "hq-line", "hq-voice", "hq-sing", "hq-drag", "hq-check"), works);
    }

    @Test
    public void lockedBookOffersToBuyIt() {
        // The locked book is reached only by search: type its title, search, and open the single
        // result, with waitNext after each screen change.
        BookSession.home(app);
        app.tap("tv_search");
        app.waitNext();
        app.type("et_search", "Red Fox");
        app.tap("iv_search");
        app.waitNext();
        app.waitFor("the result", () -> BookSession.rows(app, "rv") == 1);
        app.row("rv", 0, null);
        app.waitNext();
        app.waitFor("the buy button", () -> shows("tv_hqts"));

        // On a locked book tv_msjj shows an unlock prompt. Its tv1 starts an order page url
        // carrying the student, school and member values and ending with the video goods and
        // manual ids.
        app.tap("tv_msjj");
        assertEquals("解锁讲解", app.text("tv1"));
        app.tap("tv1");
        String url = BookSession.nextIntent(app).getStringExtra("url");
        assertTrue(url.contains("#/orderSubmit?studentId=20001&schoolId=101&member=0&"));
        assertTrue(url.endsWith("&goodsId=v1003&manualId=vm3"));

        // tv_thb also asks to unlock, and tv2 there starts an order url ending with the book
        // goods, manual, video goods and work goods ids.
        app.tap("tv_thb");
        assertEquals("绘本讲解需要解锁才能浏览哟", app.text("tv_title"));
        app.tap("tv2");
        assertTrue(BookSession.nextIntent(app).getStringExtra("url").endsWith("&goodsId=g1003&manualId=m11&videoGoodsId=v1003&workGoodsId=w1003"));
    }
}
