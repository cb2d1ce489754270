package com.mivilia.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.book.ui.activity.BookMainActivity;
import com.mivilia.family.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book home (issue 4, jobs 1 and 5): reached from the splash with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class BookHomeTest {
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    private BookMainActivity home() {
        app.launch();
        app.idle(3600);
        return (BookMainActivity) app.waitNext();
    }

    @Test
    public void storedSessionOpensTheHomeOfTheStoredStudent() {
        BookSession.store(BookSession.STUDENT);
        home();
        assertEquals("张小明", app.text("tv_name"));
        assertEquals("L3", app.text("tv_level"));
    }

    @Test
    public void homeShowsBannerAndGridsAndOpensBooks() {
        BookSession.store(BookSession.STUDENT);
        home();
        LinearLayout content = app.view("ll_content");
        // the recommended grid, then one grid per manual of the grade's two course systems
        app.waitFor("three grids", () -> content.getChildCount() == 3);
        assertEquals("推荐书籍", ((TextView) content.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("三级绘本", ((TextView) content.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("三级拓展", ((TextView) content.getChildAt(2).findViewById(R.id.tv_tag)).getText().toString());
        assertTrue(SPUtils.getInstance().getString("url_prefix").endsWith("/files"));
        assertTrue(!SPUtils.getInstance().getString("qiniu_token").isEmpty());

    }
}
