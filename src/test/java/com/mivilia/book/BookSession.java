package com.mivilia.book;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivilia.book.ui.activity.BookInfoActivity;
import com.mivilia.family.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;


import stubserver.Store;
import stubserver.StubServer;

/**
 * What the book tests share: a stored session as the log-in leaves it (the server's token, the
 * account's children as student_list, the chosen child as student_position), a student's data on the
 * server, the ways to a book (the home's grids, a course unit's list) and the rows of a list.
 */
final class BookSession {
    /** 张小明: school 101, reading level L3, a member without a deposit. */
    static final String STUDENT = "20001";

    private BookSession() {
    }

    /** Logs 13800000000 in with its password on the server and stores the session for the student. */
    static void store(String studentId) {
        String login = post("usernamePassword", null, "username=13800000000&password=25D55AD283AA400AF464C76D713C07AD");
        String token = JsonParser.parseString(login).getAsJsonObject().get("access_token").getAsString();
        JsonObject info = JsonParser.parseString(post("getUserInfo", token, "")).getAsJsonObject().getAsJsonObject("data");
        SPUtils.getInstance().put("token", token);
        SPUtils.getInstance().put("platformUserId", info.get("platformUserId").getAsString());
        SPUtils.getInstance().put("userId", info.get("userId").getAsString());
        SPUtils.getInstance().put("student_list", info.get("studentList").toString());
        SPUtils.getInstance().put("student_position", studentId);
        SPUtils.getInstance("cache_config").put("isFirst", false);
    }

    /** Sets a value of a student on the server, e.g. a deposit paid ("isCashPledge" "1"). */
    static void student(String studentId, String key, String value) {
        Store db = db();
        synchronized (db) {
            db.find("students", "studentId", studentId).addProperty(key, value);
        }
    }

    private static Store db() {
        try {
            Field f = StubServer.class.getDeclaredField("store");
            f.setAccessible(true);
            return (Store) f.get(AppDriver.server());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From the home: a course unit's book list, opened as the web page's bridge opens it. */
    static void openUnit(AppDriver app, String tag, String unit, String coursewareId, String gradeId) {
        app.launch();
        app.idle(3600);
        app.waitNext();
        String students = SPUtils.getInstance().getString("student_list");
        ARouter.getInstance().build("/book/read_home").withString("tag", tag).withString("unit", unit)
                .withString("studentStr", students.substring(1, students.indexOf('}') + 1))
                .withString("coursewareId", coursewareId).withString("gradeId", gradeId).navigation();
        app.waitNext();
    }

    /** From the home: the book at the row of the home's grid (0 recommended, 1 and 2 the manuals). */
    static BookInfoActivity openBook(AppDriver app, int grid, int row) {
        app.launch();
        app.idle(3600);
        app.waitNext();
        LinearLayout content = app.view("ll_content");
        app.waitFor("the grids", () -> content.getChildCount() > grid);
        tapRow(app, (RecyclerView) content.getChildAt(grid).findViewById(R.id.rv), row, null);
        BookInfoActivity info = (BookInfoActivity) app.waitNext();
        app.waitFor("the book", () -> !app.text("tv_name").isEmpty() && !app.text("tv_dzjl").equals("读者交流"));
        return info;
    }

    static String post(String method, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().base() + "api/" + method).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("accessToken", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The list's row at the position, laid out (scrolled to) so that it can be tapped. */
    static View row(AppDriver app, RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        View root = app.current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAdapterPosition(rv.getChildAt(i)) == position) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + position + "\n" + app.describe());
    }

    /** Taps a row of the list (listId) or a view (childId) in it. */
    static void tapRow(AppDriver app, String listId, int position, String childId) {
        tapRow(app, (RecyclerView) app.view(listId), position, childId);
    }

    static void tapRow(AppDriver app, RecyclerView rv, int position, String childId) {
        View row = row(app, rv, position);
        View target = childId == null ? row : row.findViewById(app.current.getResources().getIdentifier(childId, "id", app.current.getPackageName()));
        target.performClick();
        app.idle(0);
    }

    static int rows(AppDriver app, String listId) {
        RecyclerView rv = app.view(listId);
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The next screen of the app's own that it asked for, without opening it. */
    static Intent nextIntent(AppDriver app) {
        Intent[] next = new Intent[1];
        app.waitFor("a screen to open", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }
}
