// Stand-in for skin-support (skin.support), which no registry serves. A skin package cannot be loaded off the
// device: the manager keeps the chosen skin name (when its strategy finds the file) and resources are always
// the app's own.
package skin.support;

import android.content.Context;
import android.util.SparseArray;

import java.io.File;

import skin.support.content.res.SkinCompatResources;

/**
 * The chosen skin lives only in this object for the process, while the library keeps it in its
 * preferences. The inflater and enable setters ignore their argument and only return this.
 */
public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    public static final int SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN = 2;

    public interface SkinLoaderListener {
        void onStart();
        void onSuccess();
        void onFailed(String errMsg);
    }

    public interface SkinLoaderStrategy {
        String loadSkinInBackground(Context context, String skinName);
        String getTargetResourceEntryName(Context context, String skinName, int resId);
        int getType();
    }

    private static volatile SkinCompatManager instance;

    private final Context context;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<SkinLoaderStrategy>();
    private String curSkinName = "";
    private int curStrategy = SKIN_LOADER_STRATEGY_NONE;

    private SkinCompatManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(context);
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager withoutActivity(android.app.Application application) {
        return init(application);
    }

    public static SkinCompatManager getInstance() {
        return init(SkinCompatResources.appContext());
    }

    Context getContext() {
        return context;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    public SkinCompatManager addInflater(Object inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        return this;
    }

    public String getCurSkinName() {
        return curSkinName;
    }

    public int getCurSkinStrategy() {
        return curStrategy;
    }

    public void restoreDefaultTheme() {
        curSkinName = "";
        curStrategy = SKIN_LOADER_STRATEGY_NONE;
    }

    /**
     * Does nothing here; the library reloads the saved skin.
     */
    public void loadSkin() {
    }

    public Object loadSkin(String skinName, int strategy) {
        return loadSkin(skinName, null, strategy);
    }

    /** Takes the skin when its strategy finds the skin file; otherwise the current skin stays. */
    public Object loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        // Runs on the calling thread and returns null. The library loads in a background task,
        // returns that task and calls the listener afterwards.
        if (listener != null) {
            listener.onStart();
        }
        SkinLoaderStrategy s = strategies.get(strategy);
        String path = s == null ? null : s.loadSkinInBackground(context, skinName);
        if (path != null && new File(path).exists()) {
            curSkinName = skinName;
            curStrategy = strategy;
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onFailed("皮肤资源获取失败");
        }
        return null;
    }
}
