/*
 * Wipes the signed-in user's local data. The session, stored user record, preference stores and
 * card head images are cleared in order on the calling thread, while the base directory is deleted
 * and rebuilt on a new background thread.
 */
package com.zentaria.iportal.app;

import android.content.Context;

import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.dao.UserDaoImpl;
import com.zentaria.iportal.utils.CommonUtils;

import java.io.File;

public class CacheCleaner {
    private Context context;
    private App app;

    public CacheCleaner(Context context,App app) {
        this.context = context;
        this.app = app;
    }

    public void clearAppData() {
        // The last chat time is read before AppPrefs.clear2() and written back after it, so it
        // survives the wipe.
        String chatTime =AppPrefs.getChatLastTime();

        // The session is cleared first, before the database and preferences are wiped.
        app.clearUserSession();

        //删除数据库
        new UserDaoImpl().deleteUserInfo("");

        //清除偏好设置数据
        com.zentaria.iportal.app.AppPrefs.clearAllPrefs(context);

        com.zentaria.iportal.app.AppPrefs.clearMenuPrefs();

        AppPrefs.clear2();

        AppPrefs.setChatLastTime(chatTime);

        //刪除名片頭像
        AtyMain.delete(AppContants.PathConstants.getMobileCardHeadDir());

        //异步删除文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                //刪除文件
                CommonUtils.deleteRecursively(new File(AppContants.PathConstants.BASE_DIR));

                // ensureDirectories runs only after the recursive delete returns, so the delete
                // cannot undo the rebuilt folders. clearAppData has usually returned by then, and
                // its caller does not wait for either step.
                AppContants.PathConstants.ensureDirectories();
            }
        }).start();
    }
}
