/*
 * Reaches the book home from the splash with a stored student and checks what it shows and where
 * its taps lead. Taps on grids and the banner are judged by the BookInfoActivity Intent they
 * start, whose inventory and goods ids and JSON data extra name the book and the current student.
 * Other tests cover the two-press back exit, switching to the other child, which restarts the home
 * and carries over to the family page, and the first-start agreement dialog, which stays until it
 * is agreed to.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.book.ui.activity.BookInfoActivity;
import com.mivilia.book.ui.activity.BookMainActivity;
import com.mivilia.family.AppDriver;
import com.mivilia.family.ui.mine.activity.FamilyActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book home: reached from the splash with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class BookHomeTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /**
     * Casts whatever BookSession.home returns, so a ClassCastException here means the start led to
     * a page other than the book home.
     */
    private BookMainActivity home() {
        return (BookMainActivity) BookSession.home(app);
    }

    @Test
    public void homeOfTheStoredStudentShowsBannerAndGridsAndOpensBooks() {
        BookSession.store(BookSession.STUDENT);
        BookMainActivity home = home();
        assertEquals("张小明", app.text("tv_name"));
        assertEquals("L3", app.text("tv_level"));
        LinearLayout content = app.view("ll_content");
        // the recommended grid, then one grid per manual of the grade's two course systems
        app.waitFor("three grids", () -> content.getChildCount() == 3);
        assertEquals("推荐书籍", ((TextView) content.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("三级绘本", ((TextView) content.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("三级拓展", ((TextView) content.getChildAt(2).findViewById(R.id.tv_tag)).getText().toString());
        // The file token arrives after the page appears, so the test waits until the stored string
        // is non-empty before checking the url prefix.
        app.waitFor("the file token", () -> !SPUtils.getInstance().getString("qiniu_token").isEmpty());
        assertTrue(SPUtils.getInstance().getString("url_prefix").endsWith("/files"));

        // Row 1 of the first manual grid opens BookInfoActivity with that book's ids; data is JSON
        // text that holds the current studentId.
        RecyclerView grid = content.getChildAt(1).findViewById(R.id.rv);
        app.row(grid, 1, null);
        Intent info = BookSession.nextIntent(app);
        assertEquals(BookInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("i1002", info.getStringExtra("inventoryId"));
        assertEquals("g1002", info.getStringExtra("goodsId"));
        assertTrue(info.getStringExtra("data").contains("\"studentId\":\"20001\""));

        Banner banner = app.view("banner");
        app.waitFor("the banner", () -> banner.getAdapter() != null);
        // The banner's pages sit in a RecyclerView that is the first child of its ViewPager2, so
        // tapping row 0 opens the first banner book.
        app.row((RecyclerView) banner.getViewPager2().getChildAt(0), 0, null);
        assertEquals("i1001", BookSession.nextIntent(app).getStringExtra("inventoryId"));

        // The first back press only shows the toast and keeps the page open; a second press
        // finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", AppDriver.lastToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void choosingTheOtherChildShowsHerHomeAndFamilyHome() {
        BookSession.store(BookSession.STUDENT);
        home();
        // Picking the other child restarts BookMainActivity and stores her id under
        // student_position. That id then drives the name, the level and the studentId sent when a
        // book opens.
        app.tap("tv_name");
        app.press("张小红");
        assertTrue(app.waitNext() instanceof BookMainActivity);
        assertEquals("20002", SPUtils.getInstance().getString("student_position"));
        assertEquals("张小红", app.text("tv_name"));
        assertEquals("L1", app.text("tv_level"));
        LinearLayout content = app.view("ll_content");
        app.waitFor("her grids", () -> content.getChildCount() > 0);
        app.row((RecyclerView) content.getChildAt(0).findViewById(R.id.rv), 0, null);
        assertTrue(BookSession.nextIntent(app).getStringExtra("data").contains("\"studentId\":\"20002\""));

        // FamilyActivity, started afterwards, also reports her unit test count, so the switch
        // reaches that page too.
        app.start(new Intent(app.current, FamilyActivity.class));
        app.waitFor("her unit tests", () -> app.describe().contains("已完成单元测试：1次"));
    }

    @Test
    public void firstStartOffersTheAgreementUntilAgreed() {
        BookSession.store(BookSession.STUDENT);
        // Removing isFirst from cache_config makes the next home start count as the first one.
        SPUtils.getInstance("cache_config").remove("isFirst");
        home();
        app.idle(500);
        Dialog dialog = app.dialog();
        // the user agreement and the privacy policy are links (to /common/agreement)
        TextView message = dialog.findViewById(com.mivilia.common.R.id.messageTV);
        // Counts the ClickableSpans over the whole message text and expects exactly two.
        assertEquals(2, ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class).length);

        // Tapping rightTV closes the dialog and stores isFirst as false, so later starts skip the
        // dialog.
        dialog.findViewById(com.mivilia.common.R.id.rightTV).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SPUtils.getInstance("cache_config").getBoolean("isFirst", true));
    }
}
