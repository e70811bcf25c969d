/*
 * Runs in the background to keep the app's skin in step with the server. onHandleIntent calls
 * updateSkin, which sends the stored skin name along with device and user details. Depending on
 * the reply, it either restores the default look or downloads, unzips and loads a named skin
 * package. The current skin name lives in AppPrefs under the SKIN_NAME key.
 */
package com.zentaria.iportal.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetThemePath;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import skin.support.SkinCompatManager;

public class IportalSkinService extends IntentService {

    /**
     * Fully qualified name of this service, suitable as the key argument of launchWithClass.
     */
    public static final String SERVICE_CLASS_NAME = "com.zentaria.iportal.service.IportalSkinService";

    public IportalSkinService() {
        super(IportalSkinService.class.getSimpleName());
    }

    private void updateSkin() throws IOException {
        String url = String.format(new UrlConstants().skinPathUrl,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(this))),
                URLEncoder.encode(AppPrefs.getStringByKey(this,AppContants.SkinTag.SKIN_NAME.name())));
        GetThemePath getThemePath = new ResponseParser().parseThemePath(url);
        if(getThemePath!=null){
            // Success with message "default" clears the stored skin name before restoring the
            // built-in theme.
            if (getThemePath.getIsOk().equals("1") && getThemePath.getMsg().equals("default")){
                AppPrefs.putStringAt(this,"",AppContants.SkinTag.SKIN_NAME.name());
                SkinCompatManager.getInstance().restoreDefaultTheme();
            }else if(getThemePath.getIsOk().equals("1") && !TextUtils.isEmpty(getThemePath.getPath())
                    && isPlainFileName(getThemePath.getMsg())){
                // The message names both files: "blue" saves blue.zip here and then loads
                // blue.skin.
                String skinPath = AppContants.PathConstants.THEME_DIR;
                if (new HttpHelper().saveFile(getThemePath.getPath(), skinPath, getThemePath.getMsg() + ".zip")){
                    File zipFile = new File(skinPath + getThemePath.getMsg() + ".zip");
                    // The skin is loaded only after both the download and the unzip succeed;
                    // otherwise the stored name is left unchanged.
                    if (FileImageUtils.unzip(zipFile, skinPath)) {
                        SkinCompatManager.getInstance().loadSkin(getThemePath.getMsg()+"."+AppContants.SkinTag.skin.name(),Integer.MAX_VALUE);
                        //删除上一次的主题包
                        if (isPlainFileName(AppPrefs.getStringByKey(this,AppContants.SkinTag.SKIN_NAME.name()))
                                && !getThemePath.getMsg().equals(AppPrefs.getStringByKey(this,AppContants.SkinTag.SKIN_NAME.name()))){
                            CommonUtils.renameAndDelete(new File(skinPath+AppPrefs.getStringByKey(this,AppContants.SkinTag.SKIN_NAME.name())+"."+AppContants.SkinTag.skin.name()));
                        }

                        // Written last, because the cleanup above reads the old name from this
                        // same key. Storing first would make the old and new names equal and skip
                        // the deletion.
                        AppPrefs.putStringAt(this,getThemePath.getMsg(),AppContants.SkinTag.SKIN_NAME.name());
                    }
                }
            }
        }

    }
    /**
     * Accepts only a non-empty name with no directory part. "blue" passes, but "../blue" fails,
     * because File.getName() returns "blue".
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && name.equals(new File(name).getName());
    }

    /**
     * Starts the service class named by key, reusing the given intent after overwriting its class
     * name.
     */
    public static void launchWithClass(Context context, Intent intent, String key) {
        intent.setClassName(context, key);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // An IOException from updateSkin is only printed, and the service does not retry.
        try {
            updateSkin();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public IportalSkinService(String name) {
        super(name);
    }
}
