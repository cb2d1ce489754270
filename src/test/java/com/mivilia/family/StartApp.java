package com.mivilia.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.SystemClock;

import com.mivilia.family.wxapi.WXEntryActivity;
import com.mivilia.family.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README, which lists its steps): runs the app in Robolectric from the
 * manifest's launcher entry against the server stand-in, lets the splash pass, follows the screens
 * it opens and prints each screen it reaches. The steps of -Dstart.steps (";" between them) and,
 * with -Dstart.input=FILE, those appended to FILE act as a person would. Not picked up by the
 * default test run (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** What the app's clock passes after a step or a new screen: its delayed steps (a next page, a dialog) take up to 2 s. */
    private static final long SETTLE_MILLIS = 2500;
    private final AppDriver app = new AppDriver();
    /** The texts of each dialog shown since the last printout, and the toasts shown before it. */
    private final Set<String> dialogs = new LinkedHashSet<>();
    private int toasts;

    @Test
    public void start() throws Exception {
        System.out.println("server: " + AppDriver.server().base());
        // the person allows what the app asks for
        Application application = RuntimeEnvironment.getApplication();
        try {
            shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
                    application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        app.launch();
        System.out.println(app.describe());
        app.idle(3600);
        settle();
        for (String step : System.getProperty("start.steps", "").split(";")) {
            run(step);
        }
        String input = System.getProperty("start.input");
        if (input != null) {
            follow(Paths.get(input));
        }
    }

    /**
     * Runs the steps a person appends, one a line, to the file (made empty first), until a line
     * "quit" or ten idle minutes.
     */
    private void follow(Path file) throws IOException, InterruptedException {
        Files.write(file, new byte[0]);
        System.out.println("waiting for steps in " + file);
        int done = 0;
        long end = System.currentTimeMillis() + 600_000;
        while (System.currentTimeMillis() < end) {
            List<String> lines = Files.readAllLines(file);
            for (; done < lines.size(); done++) {
                if (lines.get(done).trim().equals("quit")) {
                    return;
                }
                try {
                    run(lines.get(done));
                } catch (RuntimeException | AssertionError e) {
                    System.out.println("! " + e.getMessage());
                }
                end = System.currentTimeMillis() + 600_000;
            }
            app.idle(200);
            Thread.sleep(200);
        }
    }

    private void run(String step) {
        String[] words = step.trim().split("\\s+", 3);
        if (words[0].isEmpty()) {
            return;
        }
        System.out.println("> " + step.trim());
        switch (words[0]) {
            case "type":
                app.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "tap":
                app.tap(words[1]);
                break;
            case "press":
                app.press(step.trim().substring(6).trim());
                break;
            case "row":
                String[] row = words[2].split("\\s+");
                app.row(words[1], Integer.parseInt(row[0]), row.length > 1 ? row[1] : null);
                break;
            case "sms":
                app.type(words[2], AppDriver.server().smsCode(words[1]));
                break;
            case "wechat":
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = words[1];
                ((WXEntryActivity) app.start(new Intent(app.current, WXEntryActivity.class))).onResp(resp);
                break;
            case "wxpay":
                // WeChat pay isn't here: its answer is always "not paid" (the user cancelled)
                PayResp unpaid = new PayResp();
                unpaid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                ((WXPayEntryActivity) app.start(new Intent(app.current, WXPayEntryActivity.class))).onResp(unpaid);
                break;
            case "wait":
                app.idle(Long.parseLong(words[1]));
                break;
            case "back":
                app.back();
                break;
            case "swipe":
                app.swipe(words[1], "left".equals(words[2]));
                break;
            case "js":
                app.js(words[1], words.length > 2 ? words[2] : "{}");
                break;
            case "drag":
                app.drag(words[1], words[2]);
                break;
            case "line":
                app.line(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "restart":
                app.restart();
                System.out.println(app.describe());
                app.idle(3600);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
    }

    /**
     * Lets answers arrive, the app's clock going about with the real one, and opens each screen the
     * app asks for, until no request is on its way and SETTLE_MILLIS of the app's clock have passed
     * since the step or the last screen opened (what the app posts for later has shown), then prints
     * the screen, each dialog that showed and closed meanwhile (a note that closes by itself) and the
     * toasts shown since the last printout.
     */
    private void settle() {
        long end = System.currentTimeMillis() + 1500;
        long clock = SystemClock.uptimeMillis() + SETTLE_MILLIS;
        long limit = System.currentTimeMillis() + 30_000;
        while ((System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clock || app.busy())
                && System.currentTimeMillis() < limit) {
            app.idle(20);
            dialogs.add(app.dialogTexts());
            Activity opened = app.next();
            if (opened != null) {
                end = System.currentTimeMillis() + 1500;
                clock = SystemClock.uptimeMillis() + SETTLE_MILLIS;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        StringBuilder out = new StringBuilder(app.describe());
        dialogs.remove(app.dialogTexts());
        dialogs.remove("");
        for (String dialog : dialogs) {
            out.append("dialog (closed):\n").append(dialog);
        }
        for (String toast : AppDriver.toastsSince(toasts)) {
            out.append("toast: ").append(toast).append('\n');
        }
        System.out.println(out);
        dialogs.clear();
        toasts += AppDriver.toastsSince(toasts).size();
    }

    @After
    public void close() {
        app.close();
    }
}
