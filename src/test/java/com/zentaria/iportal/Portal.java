package com.zentaria.iportal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.zentaria.iportal.service.IportalMenuIntentService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests and the start command share: start a screen as the system would, follow what it starts, find views. */
public final class Portal {

    private Portal() {
    }

    /**
     * Lets the main looper run while background calls (to the stand-ins of stubs/) come back: for up to 3 s, done once
     * the main looper has had nothing to run for 1 s.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0, quiet = 0; i < 30 && quiet < 10; i++) {
            quiet = Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Settles until the condition holds: background work (a download, a call) may outlast one settle; up to 30 settles. */
    public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 30 && !condition.call(); i++) {
            settle();
        }
    }

    public static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The screens that the current one starts, one after the other, as the system would show them. */
    public static Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            System.out.println("started " + next.getComponent().getClassName());
            activity = start(next);
        }
        return activity;
    }

    /** The view with that id name on the screen, or on the dialog or popup window shown over it. */
    public static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            v = dialog.findViewById(id);
        }
        if (id != 0) {
            // popup windows shown over the screen (the latest one wins)
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                if (root != null && root.getClass().getName().contains("PopupDecorView") && root.isShown() && root.findViewById(id) != null) {
                    v = root.findViewById(id);
                }
            }
        }
        if (v == null) throw new AssertionError("no view with id " + idName + " on " + activity.getClass().getName());
        return v;
    }

    /** Whether a view with that id name is shown on the screen or over it. */
    public static boolean shown(Activity activity, String idName) {
        try {
            return find(activity, idName).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Taps the view as a user would: it must be shown and take taps. Then lets the app answer. */
    public static void tap(Activity activity, String idName) throws InterruptedException {
        View v = find(activity, idName);
        if (!v.isShown() || !v.isEnabled() || !v.isClickable()) {
            throw new AssertionError(idName + " cannot be tapped on " + activity.getClass().getName());
        }
        v.performClick();
        settle();
    }

    /** Types the text into the field with that id name. */
    public static void type(Activity activity, String idName, String text) {
        ((EditText) find(activity, idName)).setText(text);
    }

    /**
     * Opens the app as a user does: the launcher, then on the first start the consent agreed, the intro's start and
     * the four guide pages. Returns the main screen (AtyMain) reached.
     */
    public static Activity openApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        Activity screen = start(launch);
        if (shown(screen, "tv_agree")) {
            tap(screen, "tv_agree");                       // the consent of the first start
        }
        screen = follow(screen);
        if (screen.getClass().getSimpleName().equals("AtyWelcomePager")) {
            tap(screen, "sys_welcomepage_bottom_start_tv"); // the intro of the first start
            screen = follow(screen);
        }
        for (int i = 0; i < 4 && screen.getClass().getSimpleName().equals("AtyUserGuideView"); i++) {
            tap(screen, "iv_guide_view");                   // the four guide pages
        }
        return follow(screen);
    }

    /** Taps the main screen's bottom tab with that label (Home, Workplace, Messages, Mine); returns what it opens. */
    public static Activity tapTab(Activity main, String label) throws Exception {
        GridView tabs = (GridView) find(main, "gv_tab_bar");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (texts(tab).contains(label)) {
                tabs.performItemClick(tab, tabs.getFirstVisiblePosition() + i, tabs.getItemIdAtPosition(i));
                settle();
                return follow(main);
            }
        }
        throw new AssertionError("no tab " + label + " among " + texts(tabs));
    }

    /** The texts shown in the view and its children, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Logs a user in through the app's own screens, as a user would: the app opened (openApp), the Mine tab (which
     * asks for a log-in), "log in", account and password, the terms box ticked (the terms shown, agreed once their
     * countdown ends), "log in". Returns the screen reached: AtyMain after a log-in the stand-in accepts, else the
     * login screen itself (with its error shown). The menu sync that AtyMain starts runs then, as the system runs a
     * started service on a device (Robolectric only records it), so that the tabs' tiles find their menu rows.
     */
    public static Activity logIn(String user, String password) throws Exception {
        Activity select = tapTab(openApp(), "Mine");
        tap(select, "btn_login");
        Activity login = follow(select);
        type(login, "et_account", user);
        type(login, "et_pwd", password);
        tap(login, "ll_service_terms_book_click");
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        tap(login, "tv_agree");
        tap(login, "btn_login");
        Activity reached = follow(login);
        for (Intent started : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent() != null
                    && IportalMenuIntentService.class.getName().equals(started.getComponent().getClassName())) {
                syncMenus(started);
                break;
            }
        }
        return reached;
    }

    /** Runs the menu sync that AtyMain started, as the system runs a started service on a device. */
    public static void syncMenus(Intent started) throws InterruptedException {
        Robolectric.buildIntentService(IportalMenuIntentService.class, started).create().handleIntent();
        settle();
    }

    /** The screen started with that class, built as the system would show it. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The next screen this one asked to start, or null. */
    public static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A table of the backend stand-in: its seed rows and the rows the app's calls stored, in their order. It is the
     * table itself, so it also holds the rows stored after this call.
     */
    public static JSONArray backendTable(String name) throws Exception {
        java.lang.reflect.Method table = Class.forName("backend.Backend").getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        return (JSONArray) table.invoke(null, name);
    }
}
