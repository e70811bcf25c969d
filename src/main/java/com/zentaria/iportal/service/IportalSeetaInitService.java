/*
 * Resets the face-model cache directory and starts an employee photo fetch, running as an
 * IntentService. onHandleIntent deletes the faceModel cache directory, records its path in
 * App.cachedText and then calls AtyMain.mobileCardGetEmpPhotos. initFaceModels copies five model
 * files from the assets into that same directory.
 */
package com.zentaria.iportal.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.cyvitor.silentliving.utils.FileUtils;

import java.io.File;

public class IportalSeetaInitService extends IntentService {


    public IportalSeetaInitService() {
        super(IportalSeetaInitService.class.getSimpleName());
    }

    /**
     * Deletes the directory and resolves it again, records its path, then copies each of the five
     * .csta asset files only when it is not already present there.
     */
    public void initFaceModels() {
        AtyMain.delete(FileStorageUtils.getCacheDirectory(IportalSeetaInitService.this,"faceModel").getAbsolutePath());
        File cacheDir = FileStorageUtils.getCacheDirectory(IportalSeetaInitService.this, "faceModel");
        String cachedText = cacheDir.getAbsolutePath();
        Log.d("cacheDir", "" + cachedText);
        App.cachedText = cachedText;

        if (!FileUtils.isExists(cachedText, "face_detector.csta")) {
            FileUtils.copyFromAsset(this, "face_detector.csta", new File(cacheDir + "/face_detector.csta"), false);
        }
        if (!FileUtils.isExists(cachedText, "face_landmarker_pts5.csta")) {
            FileUtils.copyFromAsset(this, "face_landmarker_pts5.csta", new File(cacheDir + "/face_landmarker_pts5.csta"), false);
        }
        if (!FileUtils.isExists(cachedText, "fas_first.csta")) {
            FileUtils.copyFromAsset(this, "fas_first.csta", new File(cacheDir + "/fas_first.csta"), false);
        }
        if (!FileUtils.isExists(cachedText, "fas_second.csta")) {
            FileUtils.copyFromAsset(this, "fas_second.csta", new File(cacheDir + "/fas_second.csta"), false);
        }
        if (!FileUtils.isExists(cachedText, "face_recognizer.csta")) {
            FileUtils.copyFromAsset(this, "face_recognizer.csta", new File(cacheDir + "/face_recognizer.csta"), false);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        AppLog.debug("IportalSeetaInitService onStartCommand");
        try {
            // Any exception while clearing the directory or recording its path is swallowed, so
            // the photo fetch below still runs.
            AtyMain.delete(FileStorageUtils.getCacheDirectory(App.getInstance(), "faceModel").getAbsolutePath());
            App.cachedText = FileStorageUtils.getCacheDirectory(App.getInstance(), "faceModel").getAbsolutePath();
        } catch (Exception e) {
        }
        try {
            // An empty stored head-living list selects true as the first argument, and a non-empty
            // one selects false; the call's exceptions are only printed.
            if ("".equals(AppPrefs.getHeadLivingList(IportalSeetaInitService.this))) {
                AtyMain.mobileCardGetEmpPhotos(true, "",false);
            } else {
                AtyMain.mobileCardGetEmpPhotos(false, "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
