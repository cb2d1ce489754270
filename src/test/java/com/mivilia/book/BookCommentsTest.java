/*
 * Drives the reader talk and reaction tabs of the book info page through AppDriver with a stored
 * student session. The test toggles a like, plays a recording and reads a reply preview, then
 * follows the picture, reply and detail links by reading the Intent each tap starts. It waits or
 * idles after the taps, because the counts and play icons change only once asynchronous work has
 * run.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilia.book.ui.activity.BookCommentBackActivity;
import com.mivilia.book.ui.activity.BookCommentInfoActivity;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reader talk and reactions on the book info page. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentsTest {
    /**
     * Each test gets a fresh driver, which close shuts after the test.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /**
     * Looks the row up again on every call, so a check after an update reads whatever view is
     * bound at that position at that moment.
     */
    private View row(int position) {
        return app.rowView((RecyclerView) app.view("rv_comment"), position);
    }

    @Test
    public void likePlayAndOpenRepliesPicturesAndDetail() {
        BookSession.store(BookSession.STUDENT);
        BookSession.openBook(app, 1, 0);
        app.tap("tv_dzjl");
        // newest first: row 1 is 张小红's note with a recording, a picture and a reply
        TextView likes = row(1).findViewById(R.id.tv_dz_count);
        assertEquals("1", likes.getText().toString());
        // The first tap raises the count from 1 to 2, and a second tap on the same row brings it
        // back to 1, so a like toggles.
        app.row("rv_comment", 1, "tv_dz_count");
        app.waitFor("the like", () -> "2".equals(((TextView) row(1).findViewById(R.id.tv_dz_count)).getText().toString()));
        app.row("rv_comment", 1, "tv_dz_count");
        app.waitFor("the like taken back", () -> "1".equals(((TextView) row(1).findViewById(R.id.tv_dz_count)).getText().toString()));

        // (the picture cells have an iv_play too)
        ImageView play = row(1).findViewById(R.id.ll_audio).findViewById(R.id.iv_play);
        // After the idle the pause icon shows, meaning playback started; getCreatedFromResId
        // reports which mipmap the drawable was made from.
        play.performClick();
        app.idle(500);
        assertEquals(R.mipmap.book_info_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) row(1).findViewById(R.id.tv_hf1)).getText().toString().startsWith("张小明:"));

        // Tapping the first picture in the row's inner list starts an Intent whose path extra ends
        // with the book page picture.
        app.row((RecyclerView) row(1).findViewById(R.id.rv), 0, null);
        assertTrue(BookSession.nextIntent(app).getStringExtra("path").endsWith("/files/book/page.png"));
        app.row("rv_comment", 1, "tv_pl_count");
        Intent reply = BookSession.nextIntent(app);
        assertEquals(BookCommentBackActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen receives the comment's id as parentId, while the detail screen below
        // receives the row position, 1 here.
        assertEquals("1", reply.getStringExtra("parentId"));
        app.row("rv_comment", 1, "ll_hf");
        Intent detail = BookSession.nextIntent(app);
        assertEquals(BookCommentInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));

        app.tap("tv_dhg");
        // Reactions load after the tab switch, so the test waits for exactly one row before
        // tapping its play button.
        app.waitFor("the reactions", () -> BookSession.rows(app, "rv_reaction") == 1);
        app.row("rv_reaction", 0, "iv_play1");
        app.idle(500);
        ImageView play1 = app.rowView((RecyclerView) app.view("rv_reaction"), 0).findViewById(R.id.iv_play1);
        assertEquals(R.mipmap.book_info_pause, shadowOf(play1.getDrawable()).getCreatedFromResId());
    }
}
