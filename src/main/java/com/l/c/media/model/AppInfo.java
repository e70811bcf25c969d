/*
 * Holds display data for one installed app: label, icon, package name and version name, filled
 * through the four-argument constructor or through the setters.
 */
package com.l.c.media.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

    /**
     * The fields are package-private, so other classes in this package can read or set them
     * without the accessors.
     */
    Drawable icon;
    String label;
    String packageName;
    String versionName;

    public AppInfo() {
    }


    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * packageName and versionName are both Strings, so swapping those two arguments compiles
     * without any error.
     */
    public AppInfo(String label, Drawable icon, String packageName, String versionName) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
        this.versionName = versionName;
    }
}
