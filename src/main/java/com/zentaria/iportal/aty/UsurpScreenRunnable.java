/*
 * Runs on the UI thread to build and show a UsurpScreen dialog for the task's bean, but only on
 * API 17 or higher while a home fragment is current; otherwise it clears the activity's
 * already-shown flag.
 */
package com.zentaria.iportal.aty;

import android.os.Build;

import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.frg.FrgHomeWork;
import com.zentaria.iportal.view.UsurpScreen;

class UsurpScreenRunnable implements Runnable {

    final ShowUsurpScreenTask task;

    UsurpScreenRunnable(ShowUsurpScreenTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        //只有FrgHome、FrgHomeWork才显示UsurpScreen
        if (Build.VERSION.SDK_INT >= 17 && (task.atyMain.mCurrentFrgment instanceof FrgHome || task.atyMain.mCurrentFrgment instanceof FrgHomeWork)) {
            // A dialog already on screen is left alone, so repeated tasks don't stack dialogs.
            if (task.atyMain.usurpScreen == null || !task.atyMain.usurpScreen.isShowing()) {
                task.atyMain.usurpScreen = new UsurpScreen(task.atyMain, task.bean);
                // isDestroyed needs API 17, which the outer check guarantees.
                if (!task.atyMain.isDestroyed() ) {
                    task.atyMain.usurpScreen.show();
                }
                task.atyMain.usurpScreen.setOnDismissListener(new UsurpDismissListener(this));
            }
        } else {
            if (Build.VERSION.SDK_INT >= 17 && !(task.atyMain.mCurrentFrgment instanceof FrgHome) && !(task.atyMain.mCurrentFrgment instanceof FrgHomeWork)) {
                 task.atyMain.atyMainIsAlreadyShow = false;
            }
        }
    }
}
