package com.zentaria.dallas_core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language chosen in the settings ("user_language": 1 simplified Chinese, 2 English,
 * 3 Vietnamese; anything else follows the device) applied to a context.
 */
public final class LocaleUtil {

    private LocaleUtil() {
    }

    /** Locale of a stored language value; the device default for an unknown value. */
    public static Locale getLocale(int language) {
        switch (language) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return new Locale("vi");
            default:
                return Locale.getDefault();
        }
    }

    /** Sets the language on the resources of the context itself. */
    @SuppressWarnings("deprecation")
    public static void setLanguage(Context context, int language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context whose resources use the language (for attachBaseContext). */
    public static Context applyLanguage(Context context, int language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(language));
        return context.createConfigurationContext(configuration);
    }

    public static Context attachLanguage(Context context, int language) {
        return applyLanguage(context, language);
    }
}
