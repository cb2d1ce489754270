/*
 * Drives replies and the comment detail from the info page's reader talk. Before each test a
 * student session is stored, the first book is opened and its reader talk shown. The info activity
 * is kept so the detail test can read its comment list and adapter after moving on. Replies are
 * written on the reply screen, with an optional voice recording, and then read back from the info
 * page's row. The detail screen's media, likes, reply and delete are then driven, with
 * ShadowMediaPlayer recording which sources the player was given.
 */
package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilia.book.ui.activity.BookCommentBackActivity;
import com.mivilia.book.ui.activity.BookCommentInfoActivity;
import com.mivilia.book.ui.activity.BookInfoActivity;
import com.mivilia.book.ui.bean.CommentBean;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Replies and the comment detail, from the info page's reader talk. */
@RunWith(RobolectricTestRunner.class)
public class BookReplyTest {
    private final AppDriver app = new AppDriver();
    /**
     * Held from setup, because after navigating away the info page is no longer app.current but
     * its data still has to be checked.
     */
    private BookInfoActivity info;

    @Before
    public void readerTalk() {
        BookSession.store(BookSession.STUDENT);
        info = BookSession.openBook(app, 1, 0);
        app.tap("tv_dzjl");
    }

    @After
    public void close() {
        app.close();
    }

    private String text(View row, int id) {
        // The id must belong to a TextView in the row, or the cast throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void replyWithVoiceShowsUnderTheComment() {
        // row 1: 张小红's note, with one reply
        app.row("rv_comment", 1, "tv_pl_count");
        assertTrue(app.waitNext() instanceof BookCommentBackActivity);
        app.tap("tv_submit");
        // An empty reply is refused with a toast, and the screen stays open for the recording
        // below.
        assertEquals("请输入回复内容", AppDriver.lastToast());

        app.tap("ll_record");
        // The recording runs for 4 s between the two taps on ll_record.
        app.idle(4000);
        app.tap("ll_record");
        app.waitFor("the recording", () -> app.view("ll_audio").getVisibility() == View.VISIBLE);
        app.type("et_harvest", "一起读吧");
        Activity reply = app.current;
        app.tap("tv_submit");
        app.waitFor("sent", reply::isFinishing);

        View row = app.rowView((RecyclerView) app.view("rv_comment"), 1);
        // A reply line reads as the replier's name, a colon, a line break, then the text.
        assertEquals("张小明:\n一起读吧", text(row, R.id.tv_hf1));
        assertEquals("5s", text(row, R.id.tv_hf_yy1)); // the timer also ticks when it starts
        // The reply count goes from 1 to 2.
        assertEquals("2", text(row, R.id.tv_pl_count));
    }

    @Test
    public void replyRecordedToTheTimeLimitKeepsItsLength() {
        app.row("rv_comment", 1, "tv_pl_count");
        app.waitNext();
        app.tap("ll_record");
        // No second tap: the recorder stops by itself at its limit well inside 182 s, and ll_audio
        // then appears.
        app.idle(182_000);
        app.waitFor("the recording", () -> app.view("ll_audio").getVisibility() == View.VISIBLE);
        app.type("et_harvest", "读完了");
        Activity reply = app.current;
        app.tap("tv_submit");
        app.waitFor("sent", reply::isFinishing);
        // As 4 s of recording shows 5s, 181s stands for 180 s recorded: the length at the point
        // the limit stopped it.
        assertEquals("181s", text(app.rowView((RecyclerView) app.view("rv_comment"), 1), R.id.tv_hf_yy1));
    }

    @Test
    public void detailLikesRepliesAndDeletesOwnReply() {
        // Tapping ll_hf in row 1 opens that note's detail rather than the reply screen.
        app.row("rv_comment", 1, "ll_hf");
        assertTrue(app.waitNext() instanceof BookCommentInfoActivity);
        app.waitFor("the detail", () -> app.text("tv_name").equals("张小红") && BookSession.rows(app, "rv_list") == 1);
        app.settle(); // the detail is asked for twice (created, resumed): both answers are in before the like
        assertEquals("1条回复", app.text("tv_count"));
        assertEquals(View.VISIBLE, app.view("ll_audio").getVisibility());
        assertEquals(1, ((RecyclerView) app.view("rv")).getAdapter().getItemCount());
        // the recording and the follow-read play their own clips, whatever the media's order
        assertEquals("00:03", app.text("tv_end1"));
        List<DataSource> played = new ArrayList<>();
        // The provider is called with each DataSource the player is given, so played keeps them in
        // order. Each gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // (the picture cell has an iv_play too)
        app.view("ll_audio").findViewById(R.id.iv_play).performClick();
        app.idle(0);
        app.tap("iv_play1");
        String files = AppDriver.server().base() + "files/book/";
        // The ll_audio play button must play read.mp3 and iv_play1 must play note.mp3, each from
        // the server's files/book path.
        assertEquals(Arrays.asList(DataSource.toDataSource(files + "read.mp3"), DataSource.toDataSource(files + "note.mp3")), played);

        // the like lands on this note's row of the info page (row 1), not on row 0
        app.tap("tv_dz_count");
        // The like raises this note's count from 1 to 2.
        app.waitFor("the like", () -> app.text("tv_dz_count").equals("2"));
        // In the info page's list, index 1 carries the new count and index 0 keeps 0.
        assertEquals("2", info.getCommentList().get(1).getLikeCount());
        assertEquals("0", info.getCommentList().get(0).getLikeCount());
        // Row 0's data keeps its own description, so the like did not write this note over it.
        assertEquals("我学会了 bear", ((CommentBean) info.getCommentAdapter().getData().get(0)).getDescription());

        app.row("rv_list", 0, "tv_dz_count");
        // Liking the reply in row 0 of rv_list raises its own count from 0 to 1.
        app.waitFor("the reply's like", () -> text(app.rowView((RecyclerView) app.view("rv_list"), 0), R.id.tv_dz_count).equals("1"));

        // the own reply: reply to it or delete it
        app.row("rv_list", 0, null);
        // press taps the menu item with this label, which appears after tapping the own reply.
        app.press("回复");
        Intent reply = BookSession.nextIntent(app);
        assertEquals(BookCommentBackActivity.class.getName(), reply.getComponent().getClassName());
        // The default 0 is passed so that reading -1 proves the extra was set; -1 marks a reply to
        // a reply rather than to a row of the info page.
        assertEquals(-1, reply.getIntExtra("position", 0));

        app.row("rv_list", 0, null);
        app.press("删除");
        // Deleting the only reply leaves the count at 0条回复.
        app.waitFor("the reply deleted", () -> app.text("tv_count").equals("0条回复"));
    }
}
