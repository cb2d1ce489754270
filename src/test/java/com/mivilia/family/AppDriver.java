package com.mivilia.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.util.UIUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a person would: starts it from the manifest's launcher
 * entry against the server stand-in, opens each screen the app starts, taps and types by view id,
 * and tells what a screen shows. Used by the tests and by the start command (StartApp).
 */
public class AppDriver {
    private static StubServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    public Activity current;

    /** The server stand-in, started anew from its data file for each driver (each test). */
    public static StubServer server() {
        return server;
    }

    public AppDriver() {
        Application app = RuntimeEnvironment.getApplication();
        server = StubServer.start(0);
        // media plays for a second, as a short clip would (Robolectric's player has no decoder)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // SPUtils keeps its stores across Robolectric's per-test applications: start each test empty
        SPUtils.getInstance().clear();
        SPUtils.getInstance("cache_config").clear();
        SPUtils.getInstance("cache_config").put("http_type", server.base());
        resetStatics(app);
    }

    /**
     * What outlives Robolectric's per-test application in statics: ARouter keeps the first
     * Application, and the app's double-tap guards the time of the last tap.
     */
    private static void resetStatics(Application app) {
        try {
            for (String name : new String[]{"lastClickTime", "lastClickTime2"}) {
                Field field = UIUtils.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, 0L);
            }
            for (String name : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field field = Class.forName(name).getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(null, app);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity of the manifest's launcher entry. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        return start(main.setClassName(app, found.get(0).activityInfo.name));
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen the app asked for, or returns null when it asked for none. */
    public Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /** Runs the main looper, letting the app's clock pass by the given time. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + describe());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app asks for another screen, and opens it. */
    public Activity waitNext() {
        Activity[] opened = new Activity[1];
        waitFor("the next screen", () -> (opened[0] = next()) != null);
        return opened[0];
    }

    public <T extends View> T view(String idName) {
        Activity activity = current;
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + describe());
        }
        @SuppressWarnings("unchecked") T found = (T) view;
        return found;
    }

    public void tap(String idName) {
        view(idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view (in the open dialog first) whose text is the given one. */
    public void press(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
        if (found == null) {
            found = withText(current.getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("no text " + text + " on " + describe());
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps row n (from 0) of the list with the given id, or of the k-th shown list for "#k". */
    public void row(String listId, int n) {
        List<RecyclerView> lists = new ArrayList<>();
        lists(current.getWindow().getDecorView(), lists);
        RecyclerView list = listId.startsWith("#") ? lists.get(Integer.parseInt(listId.substring(1))) : view(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        list.findViewHolderForAdapterPosition(n).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void type(String idName, String text) {
        EditText edit = view(idName);
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            StringBuilder text = new StringBuilder();
            texts(toast.getView(), text);
            return text.toString().replaceFirst("^\\s*(\\w+: )?", "").trim();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen: the activity, its shown texts (by view id) and the latest dialog and toast. */
    public String describe() {
        StringBuilder out = new StringBuilder("screen: ").append(current.getClass().getName()).append('\n');
        texts(current.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            StringBuilder texts = new StringBuilder();
            texts(dialog.getWindow().getDecorView(), texts);
            out.append(texts.length() == 0 ? "" : "dialog:\n" + texts);
        }
        if (lastToast() != null) {
            out.append("toast: ").append(lastToast()).append('\n');
        }
        return out.toString();
    }

    private static void lists(View view, List<RecyclerView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append("  [list ").append(idName(view)).append(": ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" rows]\n");
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            if (!text.isEmpty()) {
                String name = idName(view);
                out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(text.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Closes every screen this driver opened, so none of them lives on into the next test. */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException | Error ignored) {
                // already finished and destroyed
            }
        }
        controllers.clear();
        ActivityManager.getScreenManager().finishAllActivity();
        server.stop();
    }
}
