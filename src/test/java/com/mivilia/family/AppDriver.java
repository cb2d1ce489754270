package com.mivilia.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningServiceInfo;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.mivilia.common.manager.ActivityManager;
import com.mivilia.common.util.RetrofitHelper;
import com.mivilia.common.util.UIUtils;
import com.mivilia.login.ui.keywork.presenter.LoginPresenter;
import com.mivilia.login.ui.keywork.presenter.LoginView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a device and a person would: screens cover and uncover each
 * other, services run, and taps, typing, swipes and drags reach the views that are shown. Used by
 * the tests and by the start command (StartApp).
 */
public class AppDriver {
    private static StubServer server;
    /** The open screens, the top one last; a covered one is stopped. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;
    public Activity current;

    /** The server stand-in, started anew from its data file for each driver (each test). */
    public static StubServer server() {
        return server;
    }

    public AppDriver() {
        Application app = RuntimeEnvironment.getApplication();
        server = StubServer.start(0);
        // a clip plays as long as its file (Robolectric's player has no decoder)
        ShadowMediaPlayer.setMediaInfoProvider(AppDriver::clip);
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

    /** Logs the phone in with an SMS code through the app's LoginPresenter, which stores the session. */
    public void logIn(String phone) {
        LoginPresenter login = new LoginPresenter(RuntimeEnvironment.getApplication());
        login.attachView((LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(),
                new Class<?>[]{LoginView.class}, (proxy, method, args) -> null));
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mobile", phone);
        RetrofitHelper.getAPI().sendValidateCode(map).blockingFirst();
        map.put("validateCode", AppDriver.server().smsCode(phone));
        login.login(map);
        waitFor("the log-in", () -> phone.equals(SPUtils.getInstance("cache_config").getString("phone")));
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

    /** Closes every screen and launches the app again; what it stored stays. */
    public Activity restart() {
        closeScreens();
        return launch();
    }

    /** Creates, starts and resumes the activity the intent names, over the screen shown until now. */
    public Activity start(Intent intent) {
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null && !stopped.contains(below.get())) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(AppDriver.<Activity>type(intent), intent).setup();
        if (below != null && stopped.add(below.get())) {
            below.stop();
        }
        screens.add(controller);
        current = controller.get();
        sync();
        return controller.get();
    }

    /** The class the intent names. */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> type(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen the app asked for, or returns null when it asked for none. */
    public Activity next() {
        sync();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /**
     * As a device: finished screens close and the one below comes back (unless another is on its
     * way); services the app started or stopped run or end.
     */
    private void sync() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.get(i);
            if (screen.get().isFinishing() || screen.get().isDestroyed()) {
                if (!stopped.remove(screen.get())) {
                    screen.pause().stop();
                }
                if (!screen.get().isDestroyed()) {
                    screen.destroy();
                }
                screens.remove(i);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        for (Intent other; (other = shadowOf(app).peekNextStartedActivity()) != null && other.getComponent() == null; ) {
            // another app's screen (a permission prompt, a browser) is not here
            shadowOf(app).getNextStartedActivity();
        }
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
            if (stopped.contains(top.get()) && shadowOf(app).peekNextStartedActivity() == null) {
                stopped.remove(top.get());
                top.restart().resume();
            }
            current = top.get();
        }
        boolean changed = false;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; changed = true) {
            ServiceController<? extends Service> service = services.get(started.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(AppDriver.<Service>type(started), started).create();
                services.put(started.getComponent().getClassName(), service);
            }
            service.withIntent(started).startCommand(0, ++startId);
        }
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; changed = true) {
            ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        if (changed) {
            List<RunningServiceInfo> running = new ArrayList<>();
            for (String name : services.keySet()) {
                RunningServiceInfo info = new RunningServiceInfo();
                info.service = new ComponentName(app, name);
                running.add(info);
            }
            shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
    }

    /** Runs the main looper, letting the app's clock pass by the given time. */
    public void idle(long millis) {
        sync();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        sync();
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + describe());
            }
            idle(0);
            pause(10);
        }
        idle(0);
    }

    /** Waits until the app asks for another screen, and opens it. */
    public Activity waitNext() {
        Activity[] opened = new Activity[1];
        waitFor("the next screen", () -> (opened[0] = next()) != null);
        return opened[0];
    }

    /** Whether a request the app sent is still on its way or being answered. */
    public boolean busy() {
        try {
            Field f = RetrofitHelper.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) f.get(null)).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets every request the app has sent be answered and handled. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 5; i++) {
            idle(0);
            pause(20);
            quiet = busy() ? 0 : quiet + 1;
        }
        idle(0);
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The open dialog of the shown screen, or null. */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && dialog.getWindow() != null && owner == current) {
                return dialog;
            }
        }
        return null;
    }

    /** What a person can touch: the open dialog, else the screen. */
    private View reachable() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** What is shown: the open dialog, then the screen. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    /**
     * The first view under the root that matches, among those shown: visible, and on the page that
     * a ViewPager shows (its other pages stay laid out beside it).
     */
    private static View find(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = view instanceof ViewPager && !onPage((ViewPager) view, child) ? null : find(child, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean onPage(ViewPager pager, View child) {
        if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
            return true;
        }
        try {
            Method info = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
            info.setAccessible(true);
            Object item = info.invoke(pager, child);
            if (item == null) {
                return false;
            }
            Field position = item.getClass().getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(item) == pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown view that matches among those a person can touch. */
    private View shownMatching(Predicate<View> match) {
        return find(reachable(), match);
    }

    private int id(String idName) {
        return current.getResources().getIdentifier(idName, "id", current.getPackageName());
    }

    /** The view with the id: the shown one (in the open dialog first), else a hidden one, for a test to look at. */
    public <T extends View> T view(String idName) {
        int id = id(idName);
        View view = null;
        for (View root : roots()) {
            view = view != null ? view : find(root, v -> v.getId() == id);
        }
        for (View root : roots()) {
            view = view != null ? view : root.findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + describe());
        }
        @SuppressWarnings("unchecked") T found = (T) view;
        return found;
    }

    /** The shown view with the id, the one a person can reach (only the open dialog's while one is open). */
    public <T extends View> T shown(String idName) {
        int id = id(idName);
        View view = shownMatching(v -> v.getId() == id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " shown on " + describe());
        }
        @SuppressWarnings("unchecked") T found = (T) view;
        return found;
    }

    public void tap(String idName) {
        shown(idName).performClick();
        idle(0);
    }

    /**
     * Taps the shown text (only the open dialog's while one is open) as a finger would: the tap goes
     * to the view under it that takes taps (a button, a list's row); in a list dialog it picks that item.
     */
    public void press(String text) {
        View found = shownMatching(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        if (found == null) {
            throw new AssertionError("no text " + text + " on " + describe());
        }
        while (!found.isClickable() && found.getParent() instanceof View && !(found.getParent() instanceof AdapterView)) {
            found = (View) found.getParent();
        }
        if (found.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
        } else {
            found.performClick();
        }
        idle(0);
    }

    /**
     * Taps row n (from 0) of the shown list with the given id, or of the k-th shown list for "#k";
     * with childId, the view with that id in the row.
     */
    public void row(String listId, int n, String childId) {
        List<RecyclerView> lists = new ArrayList<>();
        find(reachable(), v -> {
            if (v instanceof RecyclerView) {
                lists.add((RecyclerView) v);
            }
            return false;
        });
        row(listId.startsWith("#") ? lists.get(Integer.parseInt(listId.substring(1))) : (RecyclerView) shown(listId), n, childId);
    }

    public void row(RecyclerView list, int n, String childId) {
        View row = rowView(list, n);
        (childId == null ? row : row.findViewById(id(childId))).performClick();
        idle(0);
    }

    /** The list's row at the position, laid out (scrolled to) so that it can be tapped. */
    public View rowView(RecyclerView list, int n) {
        list.scrollToPosition(n);
        layout();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == n) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + n + "\n" + describe());
    }

    /** Lays the screen out on a 1080 x 1920 display. */
    private void layout() {
        View root = current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The person's back key: it cancels the open dialog (unless it can't be cancelled), else goes to the screen. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current.onBackPressed();
        }
        idle(0);
    }

    public void type(String idName, String text) {
        EditText edit = shown(idName);
        edit.setText(text);
        idle(0);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Turns the page of the pager (the view with the id, or the first pager in it) as a finger would. */
    public void swipe(String idName, boolean left) {
        ViewPager pager = (ViewPager) find(shown(idName), v -> v instanceof ViewPager);
        if (pager.getWidth() == 0) {
            layout();
        }
        pager.beginFakeDrag();
        for (int i = 0; i < 6; i++) {
            idle(16);
            pager.fakeDragBy((left ? -1 : 1) * pager.getWidth() / 10f);
        }
        pager.endFakeDrag();
        for (int i = 0; i < 40; i++) {
            idle(16);
            pager.computeScroll();
        }
    }

    /** The web page the screen shows, or null. */
    public WebView webView() {
        return (WebView) find(current.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    /** The shown page's call android.webToApp({method, data}), as the page's script makes it. */
    public void js(String method, String data) {
        if (webView() == null) {
            throw new AssertionError("no web page on " + describe());
        }
        Object bridge = shadowOf(webView()).getJavascriptInterface("android");
        try {
            Method call = bridge.getClass().getMethod("webToApp", String.class);
            call.setAccessible(true);
            call.invoke(bridge, "{\"method\":\"" + method + "\",\"data\":" + data + "}");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(0);
    }

    /**
     * Drags the shown tile (its text, or for a picture its id) onto the shown view with the id: the
     * finger is held, moved (the page starts its drag), and the drop is delivered there.
     */
    public void drag(String tile, String targetId) {
        View from = shownMatching(v -> v instanceof TextView && tile.contentEquals(((TextView) v).getText()));
        drag(from != null ? from : shown(tile), shown(targetId));
    }

    public void drag(View tile, View target) {
        long down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pause(250);
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_MOVE, 9, 9, 0));
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            target.dispatchDragEvent(dragEvent(action));
        }
        idle(0);
    }

    /** A DragEvent of the plain-text drag the pages start (DragEvent has no public constructor). */
    private static DragEvent dragEvent(int action) {
        ClipData clip = ClipData.newPlainText("view1", "aaa");
        for (Method m : DragEvent.class.getDeclaredMethods()) {
            if (m.getName().equals("obtain") && m.getParameterCount() > 6) {
                Class<?>[] types = m.getParameterTypes();
                Object[] args = new Object[types.length];
                boolean first = true;
                for (int i = 0; i < types.length; i++) {
                    Class<?> t = types[i];
                    args[i] = t == int.class ? (first ? action : 0) : t == float.class ? 0f : t == boolean.class ? action == DragEvent.ACTION_DROP
                            : t == ClipDescription.class ? clip.getDescription() : t == ClipData.class ? clip : null;
                    first &= t != int.class;
                }
                try {
                    m.setAccessible(true);
                    return (DragEvent) m.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no DragEvent.obtain");
    }

    /** Draws a line from left item a to right item b (both from 0) on the shown matching page. */
    public void line(int a, int b) {
        ViewGroup connect = shown("m_connect");
        View from = connect.getChildAt(a);
        View to = connect.getChildAt(connect.getChildCount() / 2 + b);
        long down = SystemClock.uptimeMillis();
        connect.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f, 0));
        float x = to.getLeft() + to.getWidth() / 2f;
        float y = to.getTop() + to.getHeight() / 2f;
        connect.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_MOVE, x, y, 0));
        connect.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    /**
     * A clip's length from its file (a local path or the server's address): its bytes at the bit
     * rate of its first MP3 frame. A file that can't be read gives the player an error, as on a device.
     */
    private static ShadowMediaPlayer.MediaInfo clip(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String where = (String) f.get(source);
            byte[] bytes;
            try (InputStream in = where.startsWith("http") ? new URL(where).openStream() : new FileInputStream(where.replaceFirst("^file://", ""))) {
                bytes = in.readAllBytes();
            }
            for (int i = 0; i + 2 < bytes.length; i++) {
                if ((bytes[i] & 0xFF) == 0xFF && (bytes[i + 1] & 0xE6) == 0xE2) {
                    int index = (bytes[i + 2] & 0xF0) >> 4;
                    int kbps = (bytes[i + 1] & 0x18) == 0x18
                            ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0}[index]
                            : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}[index];
                    if (kbps > 0) {
                        return new ShadowMediaPlayer.MediaInfo((int) ((bytes.length - i) * 8L / kbps), 0);
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException ignored) {
            // no such file: the player reports an error
        }
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(0, 0);
        broken.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        return broken;
    }

    /** The text of the latest toast. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toastText(toast);
    }

    /** The toasts shown since the first n, one text each. */
    public static List<String> toastsSince(int n) {
        List<String> texts = new ArrayList<>();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : shown.subList(Math.min(n, shown.size()), shown.size())) {
            texts.add(toastText(toast));
        }
        return texts;
    }

    /** A toast's text (the app's toasts carry their own text view). */
    private static String toastText(Toast toast) {
        if (toast.getView() != null) {
            StringBuilder text = new StringBuilder();
            texts(toast.getView(), text);
            return text.toString().replaceFirst("^\\s*(\\w+: )?", "").trim();
        }
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(Shadow.extract(toast));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen: the activity, its shown texts (by view id) and the open dialog's. */
    public String describe() {
        if (screens.isEmpty()) {
            return "no screen: the app has closed\n";
        }
        StringBuilder out = new StringBuilder("screen: ").append(current.getClass().getName()).append('\n');
        texts(current.getWindow().getDecorView(), out);
        String dialog = dialogTexts();
        return out.append(dialog.isEmpty() ? "" : "dialog:\n" + dialog).toString();
    }

    /** The open dialog's shown texts, one a line; empty when none is open or it shows no text. */
    public String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        Dialog dialog = screens.isEmpty() ? null : dialog();
        if (dialog != null) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    /** A view's id name; none for ids made at run time, which name no resource. */
    private static String idName(View view) {
        return view.getId() == View.NO_ID || (view.getId() & 0xFF000000) == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
    }

    private static void texts(View root, StringBuilder out) {
        find(root, view -> {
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
            return false;
        });
    }

    private void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.get(i);
            try {
                if (!stopped.contains(screen.get())) {
                    screen.pause().stop();
                }
                screen.destroy();
            } catch (RuntimeException | Error ignored) {
                // already destroyed
            }
        }
        screens.clear();
        stopped.clear();
        ActivityManager.getScreenManager().finishAllActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Closes every screen and service this driver opened, so none of them lives on into the next test. */
    public void close() {
        closeScreens();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        server.stop();
    }
}
