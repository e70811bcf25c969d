package com.zentaria.dallas_core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first (tracked from AppContextHolder.init through the
 * Application's lifecycle callbacks). clearTaskTo closes every activity above the newest one of
 * the given class, or all of them when none of that class is open; getTopActivity is the screen
 * the user sees (RestClient shows its loading dialog there).
 */
public final class AppActivityManager {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private boolean registered;

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (AppActivityManager.this) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (AppActivityManager.this) {
                    activities.remove(activity);
                }
            }
        });
    }

    /** The newest open activity that is not finishing, or null. */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public synchronized void clearTaskTo(Class<? extends Activity> target) {
        int keep = -1;
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (target.isInstance(activities.get(i))) {
                keep = i;
                break;
            }
        }
        for (int i = activities.size() - 1; i > keep; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
