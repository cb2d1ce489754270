package com.mivilia.book;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivilia.family.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * What the book tests share: a stored session as the log-in leaves it (the server's token, the
 * account's children as student_list, the chosen child as student_position), and the rows of a list.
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
    static View row(AppDriver app, String listId, int position) {
        RecyclerView rv = app.view(listId);
        rv.scrollToPosition(position);
        View root = app.current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in " + listId + "\n" + app.describe());
        }
        return holder.itemView;
    }

    /** Taps a view of a row (the row itself when childId is null). */
    static void tapRow(AppDriver app, String listId, int position, String childId) {
        View row = row(app, listId, position);
        View target = childId == null ? row : row.findViewById(app.current.getResources().getIdentifier(childId, "id", app.current.getPackageName()));
        target.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int rows(AppDriver app, String listId) {
        RecyclerView rv = app.view(listId);
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The next screen the app asked for, without opening it. */
    static Intent nextIntent(AppDriver app) {
        Intent[] next = new Intent[1];
        app.waitFor("a screen to open", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
