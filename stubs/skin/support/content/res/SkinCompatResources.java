// Stand-in for skin-support (skin.support), which no registry serves. A skin package cannot be loaded off the
// device: the manager keeps the chosen skin name (when its strategy finds the file) and resources are always
// the app's own.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** The application context: the one the manager was given, else the running application. */
    public static Context appContext() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Context) at.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isDefaultSkin() {
        return true;
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(appContext(), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(appContext(), resId);
    }

    public ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(appContext(), resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }
}
