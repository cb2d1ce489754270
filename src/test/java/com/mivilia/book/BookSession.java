package com.mivilia.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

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
    /** 张小明: school 101, reading level L3; like every student in the server's data, no member and no deposit. */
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

    /**
     * The paid state that the server's data never holds, set by the tests alone: the student a
     * member (a paid membership) and, with a deposit, a paid deposit order of 199.
     */
    static void paid(String studentId, boolean deposit) {
        Store db = db();
        synchronized (db) {
            JsonObject student = db.find("students", "studentId", studentId);
            student.addProperty("member", "1");
            student.addProperty("isEffectiveVip", "1");
            if (deposit) {
                student.addProperty("isCashPledge", "1");
                JsonObject order = new JsonObject();
                order.addProperty("id", db.nextId("bookOrders", "id"));
                order.addProperty("studentId", studentId);
                order.addProperty("amount", "199");
                order.addProperty("status", "1");
                order.addProperty("orderStatus", 1);
                order.addProperty("outTradeNo", "T" + studentId);
                order.addProperty("createTime", "2021-04-01 10:00:00");
                db.list("bookOrders").add(order);
            }
        }
    }

    static Store db() {
        try {
            Field f = StubServer.class.getDeclaredField("store");
            f.setAccessible(true);
            return (Store) f.get(AppDriver.server());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A course unit's book list (code e.g. "L3-1"), opened by a book's lecture page through its script. */
    static void openUnit(AppDriver app, String code, String coursewareId, String gradeId) {
        openBook(app, 1, 0);
        app.waitFor("the lectures", () -> app.view("tv_msjj").isShown());
        app.tap("tv_msjj");
        app.waitNext();
        app.js("toMiniCartoon", "{\"code\":\"" + code + "\",\"coursewareId\":\"" + coursewareId + "\",\"gradeId\":\"" + gradeId + "\"}");
        app.waitNext();
    }

    /** From the splash to the book home, once it has loaded (its loading dialog closed, so that a person can touch it). */
    static Activity home(AppDriver app) {
        app.launch();
        app.idle(3600);
        Activity home = app.waitNext();
        app.waitFor("the home to load", () -> app.dialog() == null);
        return home;
    }

    /** From the home: the book at the row of the home's grid (0 recommended, 1 and 2 the manuals). */
    static BookInfoActivity openBook(AppDriver app, int grid, int row) {
        home(app);
        LinearLayout content = app.view("ll_content");
        app.waitFor("the grids", () -> content.getChildCount() > grid);
        app.row((RecyclerView) content.getChildAt(grid).findViewById(R.id.rv), row, null);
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
