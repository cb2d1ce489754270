/*
 * Drives search from the book home. Before each test a session is stored and the home loaded. The
 * tests check the search history held on the server (two entries, Cat on top), that a new search
 * goes to the top, deleting one entry and then all, the empty state, and load-more paging by ten
 * on the results screen. history() reads a row's search word from the adapter's data, not from its
 * view, so it works on rows that are not drawn.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivilia.book.ui.activity.BookInfoActivity;
import com.mivilia.book.ui.activity.BookSearchActivity;
import com.mivilia.book.ui.activity.BookSearchResultActivity;
import com.mivilia.book.ui.bean.SearchKey;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from the book home: the history, the results, paging, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void home() {
        BookSession.store(BookSession.STUDENT);
        BookSession.home(app);
    }

    @After
    public void close() {
        app.close();
    }

    private String history(int position) {
        RecyclerView rv = app.view("rv");
        // The adapter's item at the position must be a SearchKey; a position past the end throws.
        return ((SearchKey) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(position)).getSearch();
    }

    @Test
    public void searchIsRecordedAndTheHistoryDeletedOneOrAll() {
        app.tap("tv_search");
        assertTrue(app.waitNext() instanceof BookSearchActivity);
        // The server's history holds two entries, newest first.
        app.waitFor("the history", () -> BookSession.rows(app, "rv") == 2);
        assertEquals("Cat", history(0));

        app.row("rv", 1, null);
        // Tapping a history row asks for the results screen with that word as the text extra; the
        // intent is captured instead of being opened.
        Intent results = BookSession.nextIntent(app);
        assertEquals(BookSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Bear", results.getStringExtra("text"));

        app.type("et_search", "Little");
        app.tap("iv_search");
        app.waitNext();
        // The first page of results for Little holds 10 books.
        app.waitFor("results", () -> BookSession.rows(app, "rv") == 10);
        // back to the home and to the search again: the new search is on top
        app.back();
        // The first back leaves the results and the second leaves the search screen, returning to
        // the home.
        app.back();
        app.tap("tv_search");
        app.waitNext();
        // Three entries now, with the new search on top.
        app.waitFor("the history", () -> BookSession.rows(app, "rv") == 3);
        assertEquals("Little", history(0));

        app.row("rv", 0, "iv_delete");
        // iv_delete removes only row 0, Little, so Cat is back on top with 2 rows left.
        app.waitFor("one deleted", () -> BookSession.rows(app, "rv") == 2 && "Cat".equals(history(0)));
        app.tap("tv_clear");
        app.waitFor("all deleted", () -> BookSession.rows(app, "rv") == 0);
    }

    @Test
    public void resultsPageByTenWithEmptyStateAndNewSearchInPlace() {
        app.tap("tv_search");
        app.waitNext();
        // zzz matches no book, so the results screen shows its empty state.
        app.type("et_search", "zzz");
        app.tap("iv_search");
        app.waitNext();
        app.waitFor("the empty state", () -> app.view("iv_empty").getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关图书", app.text("tv_hint"));
        app.settle();

        // The new search is typed into the results screen itself, which reloads in place.
        app.type("et_search", "little");
        app.tap("iv_search");
        app.waitFor("a page of 10", () -> BookSession.rows(app, "rv") == 10);
        // The list's swipe layout is shown again, replacing the empty state.
        assertTrue(app.view("swipeLayout").isShown());
        // loadMoreToLoading starts the load-more module, as reaching the end of the list would.
        RecyclerView rv = app.view("rv");
        ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        // The second page adds one book, so the list goes from 10 to 11.
        app.waitFor("the next page", () -> BookSession.rows(app, "rv") == 11);
        assertEquals("Little Star 11", ((TextView) app.rowView(rv, 10).findViewById(R.id.tv_title)).getText().toString());

        app.row(rv, 10, null);
        Intent info = BookSession.nextIntent(app);
        assertEquals(BookInfoActivity.class.getName(), info.getComponent().getClassName());
        // The tapped row passes its book's inventoryId to the info page.
        assertEquals("i2011", info.getStringExtra("inventoryId"));
    }
}
