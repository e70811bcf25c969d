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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
