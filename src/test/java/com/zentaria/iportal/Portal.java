package com.zentaria.iportal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests and the start command share: start a screen as the system would, follow what it starts, find views. */
public final class Portal {

    private Portal() {
    }

    /** Lets the main looper run while background calls (to the stand-ins of stubs/) come back, for up to 3 s. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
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

    /** The view with that id name on the screen, or on the dialog shown over it. */
    public static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            v = dialog.findViewById(id);
        }
        if (v == null) throw new AssertionError("no view with id " + idName + " on " + activity.getClass().getName());
        return v;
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
}
