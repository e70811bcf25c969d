/*
 * Swaps which of two activity components is enabled: the welcome page or the new launcher
 * activity. It uses PackageManager component settings, which persist and are applied without
 * killing the app. switchLauncher reads the welcome page state, then enables one component and
 * disables the other, so each call flips them.
 */
package com.zentaria.iportal.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class LauncherSwitcher {
    private PackageManager packageManager;
    private static final String WELCOME_PAGE_CLASS_NAME = "com.zentaria.iportal.welcomepager.WelcomeFirstPager";
    private static final String LAUNCHER_ACTIVITY_CLASS_NAME = "com.zentaria.iportal.welcomepager.NewLuncherActivity";

    public LauncherSwitcher(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    private void disableComponent(ComponentName componentName) {
        packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void enableComponent(ComponentName componentName) {
        packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    // The welcome page counts as enabled in its default state
    private boolean isComponentDisabled(ComponentName componentName) {
        // For the welcome page, DEFAULT and ENABLED both count as enabled; for any other component
        // only ENABLED does. For example, a welcome page still in DEFAULT is not disabled, so
        // switchLauncher enables the new launcher and disables the welcome page.
        return
                (!WELCOME_PAGE_CLASS_NAME.equals(componentName.getClassName())
                        || packageManager.getComponentEnabledSetting(componentName)
                        != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
                        && packageManager.getComponentEnabledSetting(componentName)
                        != PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public void switchLauncher(Context context) {
        ComponentName welcomePage = new ComponentName(context, WELCOME_PAGE_CLASS_NAME);
        ComponentName newLauncherPage = new ComponentName(context, LAUNCHER_ACTIVITY_CLASS_NAME);
        // The welcome page's state alone decides the direction; the launcher activity's state is
        // never read.
        if (isComponentDisabled(welcomePage)) {
            enableComponent(welcomePage);
            disableComponent(newLauncherPage);
        } else {
            enableComponent(newLauncherPage);
            disableComponent(welcomePage);
        }
    }
}
