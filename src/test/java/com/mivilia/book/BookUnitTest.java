/*
 * Opens a unit's book list as a stored student and checks its level and unit labels. It then
 * forces load-more so the list grows from 10 rows to 11, taps the added row, and checks that the
 * intent it starts carries that book's inventory id with the course and grade passed in.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivilia.book.ui.activity.BookReadHomeActivity;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The books of a course unit, opened by a book's lecture page through the web page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class BookUnitTest {
    /**
     * Each test gets a new driver, which starts the stub server afresh and clears stored
     * preferences.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        // Ends screens, services and the server so nothing carries into the next test.
        app.close();
    }

    @Test
    public void unitListPagesAndOpensABookWithItsCourse() {
        BookSession.store(BookSession.STUDENT);
        BookSession.openUnit(app, "L3-2", "cw9", "gr3");
        assertTrue(app.current instanceof BookReadHomeActivity);
        assertEquals("等级:L3", app.text("tv_tag"));
        assertEquals("单元:2", app.text("tv_unit"));
        app.waitFor("a page of 10", () -> BookSession.rows(app, "rv") == 10);
        // Waits until no request is running, so the forced load-more below is the only call in
        // flight.
        app.settle();
        RecyclerView rv = app.view("rv");
        ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        app.waitFor("the next page", () -> BookSession.rows(app, "rv") == 11);

        // Index 10 is the eleventh row, the one the second page added; rowView scrolls it into
        // view before the tap.
        app.row(rv, 10, null);
        Intent info = BookSession.nextIntent(app);
        assertEquals("i2011", info.getStringExtra("inventoryId"));
        assertEquals("cw9", info.getStringExtra("courseId"));
        assertEquals("gr3", info.getStringExtra("gradeId"));
    }
}
