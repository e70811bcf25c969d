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
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way the launcher would: the MAIN/LAUNCHER activity of the manifest, then the screens it opens.
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.type=id=text,id=text] [-Dlaunch.click=id,id] [-Dlaunch.out=target/x.png]
 * Types into the fields, taps the views in order (following each screen that a tap starts), writes a screenshot of the
 * last screen and prints every visible text. Not matched by surefire's default includes, so a plain `mvn test` skips it.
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
        Activity activity = start(launch);
        System.out.println("launched " + info.activityInfo.name + " (application " + context.getClass().getName() + ")");
        activity = follow(activity);

        for (String pair : split(System.getProperty("launch.type", ""))) {
            int eq = pair.indexOf('=');
            EditText field = (EditText) find(activity, pair.substring(0, eq));
            field.setText(pair.substring(eq + 1));
            System.out.println("type " + pair);
        }
        for (String click : split(System.getProperty("launch.click", ""))) {
            View v = find(activity, click);
            System.out.println("click " + click + ": " + v.performClick());
            settle();
            activity = follow(activity);
        }

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        File png = new File(System.getProperty("launch.out", "target/screenshots/launch.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getName());
        System.out.println("screenshot " + png.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        printTexts(root);
    }

    /** Lets the main looper run while background calls (to the stand-ins of stubs/) come back, for up to 3 s. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String[] split(String s) {
        return s.isEmpty() ? new String[0] : s.split(",");
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The screens that the current one starts, one after the other, as the system would show them. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            System.out.println("started " + next.getComponent().getClassName());
            activity = start(next);
        }
        return activity;
    }

    /** The view with that id name on the screen, or on the dialog shown over it. */
    static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            v = dialog.findViewById(id);
        }
        if (v == null) throw new AssertionError("no view with id " + idName + " on " + activity.getClass().getName());
        return v;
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
