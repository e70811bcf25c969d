package com.zentaria.iportal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.zentaria.iportal.service.IportalMenuIntentService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way the launcher would: the MAIN/LAUNCHER activity of the manifest, then the screens it opens.
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.type=id=text,id=text] [-Dlaunch.click=id,id] [-Dlaunch.tap=step,step]
 *       [-Dlaunch.out=target/x.png]
 * Types into the fields, taps the views in order (following each screen that a tap starts), then goes through the steps
 * of launch.tap in order: "id=text" types into a field, any other step taps the view with that id name or else the view,
 * or the list or grid item, that shows that text (waiting, as a user does, up to 30 s of the app's clock for it to show
 * and take taps). Writes a screenshot of the last screen and prints every visible text. Not matched by surefire's
 * default includes, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        if (info == null) throw new AssertionError("no launcher activity in the manifest");
        launch.setClassName(context, info.activityInfo.name);
        Activity activity = Portal.start(launch);
        System.out.println("launched " + info.activityInfo.name + " (application " + context.getClass().getName() + ")");
        activity = Portal.follow(activity);

        for (String pair : split(System.getProperty("launch.type", ""))) {
            int eq = pair.indexOf('=');
            EditText field = (EditText) Portal.find(activity, pair.substring(0, eq));
            field.setText(pair.substring(eq + 1));
            System.out.println("type " + pair);
        }
        for (String click : split(System.getProperty("launch.click", ""))) {
            View v = Portal.find(activity, click);
            System.out.println("click " + click + ": " + v.performClick());
            Portal.settle();
            activity = Portal.follow(activity);
        }

        for (String step : split(System.getProperty("launch.tap", ""))) {
            int eq = step.indexOf('=');
            if (eq > 0) {
                ((EditText) Portal.find(activity, step.substring(0, eq))).setText(step.substring(eq + 1));
                System.out.println("type " + step);
                continue;
            }
            System.out.println("tap " + step + ": " + tap(activity, step));
            Portal.settle();
            activity = Portal.follow(activity);
            for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (IportalMenuIntentService.class.getName().equals(started.getComponent().getClassName())) Portal.syncMenus(started);
            }
        }

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        File png = new File(System.getProperty("launch.out", "target/screenshots/launch.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a device draws frame after frame: the first one starts the screen's animations (the forecast's rows slide in),
        // which a drawing outside the frames never moves on; the screenshot is the frame after they have ended
        root.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        endAnimations(root);
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getName());
        System.out.println("screenshot " + png.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        printTexts(root);
    }

    private static void endAnimations(View v) {
        v.clearAnimation();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            endAnimations(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    /** Taps the view with that id name, or else the one that shows that text (a list or grid item: its item). */
    private static boolean tap(Activity activity, String step) {
        for (int second = 0; ; second++) {
            View v = shownWith(activity, step);
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) c.getParent();
                    int position = list.getPositionForView(c);
                    return list.performItemClick(c, position, list.getItemIdAtPosition(position));
                }
                if (c.isClickable() && c.isEnabled()) return c.performClick();
            }
            if (second == 30) throw new AssertionError("nothing shows " + step + " and takes taps on " + activity.getClass().getName());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The shown view with that id name, else the first shown text view with that text, over the screen first. */
    private static View shownWith(Activity activity, String step) {
        if (Portal.shown(activity, step)) return Portal.find(activity, step);
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.getClass().getName().contains("PopupDecorView")) roots.add(0, root);
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(0, dialog.getWindow().getDecorView());
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View v = withText(root, step);
            if (v != null) return v;
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String[] split(String s) {
        return s.isEmpty() ? new String[0] : s.split(",");
    }

    private static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            Rect r = new Rect();
            CharSequence t = ((TextView) v).getText();
            if (v.getGlobalVisibleRect(r) && t != null && t.length() > 0) {
                System.out.println("text " + r.toShortString() + " " + v.getClass().getSimpleName() + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
