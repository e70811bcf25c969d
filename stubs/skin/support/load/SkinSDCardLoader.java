// Stand-in for skin-support (skin.support), which no registry serves. A skin package cannot be loaded off the
// device: the manager keeps the chosen skin name (when its strategy finds the file) and resources are always
// the app's own.
package skin.support.load;

import android.content.Context;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {
    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        return getSkinPath(context, skinName);
    }

    @Override
    public String getTargetResourceEntryName(Context context, String skinName, int resId) {
        return null;
    }

    protected abstract String getSkinPath(Context context, String skinName);
}
