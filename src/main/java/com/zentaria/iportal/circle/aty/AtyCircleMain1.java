/*
 * Hosts the circle section: on creation it clears notifications, loads the SQLCipher native
 * libraries, shows a login spinner with a timeout, and broadcasts that its notifications should be
 * hidden. Login through LoginHelper starts in setRootDelegate when a uid is stored, and the result
 * comes back through onLoginResult. On success it opens the group chat named in the "VALUE"
 * bundle, if there is one, and hides the spinner. On failure it offers a retry dialog. Pressing
 * back sends a logout in the background and broadcasts that notifications may show again before
 * the activity finishes.
 */
package com.zentaria.iportal.circle.aty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.ProxyActivity;
import com.zentaria.iportal.circle.delegate.MainBottomBarDelegate;
import com.zentaria.iportal.utils.AppLog;
import com.l.c.c.im.IMManager;
import com.l.c.c.im.socket.LoginHelper;

import java.util.Observer;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.sqlcipher.database.SQLiteDatabase;

public class AtyCircleMain1 extends ProxyActivity implements LoginHelper.OnLoginResultListener {

    /**
     * Used as the broadcast action in isHideNotifi, with IS_SHOW as the boolean extra key.
     */
    public static final String TAG = "com.zentaria.iportal.circle.aty.AtyCicleMain";
    public static final String ATY_CIRCLE_MAIN = "ATY_CIRCLE_MAIN";
    public static final String IS_SHOW = "IS_SHOW";

    /**
     * This is the LoginProgress wrapper, not the platform dialog; it is created in onCreate, and
     * both onLoginResult and onDestroy rely on it.
     */
    private LoginProgress progressDialog;
    //处理登录验证的私有变量
    private boolean loginFlag = false;
    /**
     * This activity is registered as its result listener in onCreate, and it is started in
     * setRootDelegate.
     */
    private LoginHelper imManage = new LoginHelper();
    /**
     * Null when the intent has no "VALUE" bundle; in that case a successful login only hides the
     * spinner and opens no chat.
     */
    private Bundle value;
    /**
     * Falls back to an empty string rather than null, so callers of getGroupId never get null.
     */
    private String groupId;
    /**
     * Only stored and returned here, through setRefreshFlag and isRefreshFlag.
     */
    private boolean refreshFlag=false;

    /**
     * 执行注销操作
     */
    private void doLogout()
    {
        // 在后台注销登陆
        new AsyncTask<Object, Integer, Integer>(){

            @Override
            protected Integer doInBackground(Object... params) {

                // Starts at -1 so that a failed send reaches onPostExecute as -1 and shows the
                // failure toast with that code.
                int code = -1;
                try{
                    // Any exception is swallowed; resetInitialized below still runs, and the code
                    // stays -1.
                    code = LocalUDPDataSender.getInstance(AtyCircleMain1.this).sendLoginout();
                }
                catch(Exception e){}

                // 退出登陆后把这货清理一下
                IMManager.getInstance(AtyCircleMain1.this).resetInitialized();
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {

                // 0 is treated as a successful send; onPostExecute runs on the main thread, so the
                // toast can be shown here.
                if(code == 0){
                    AppLog.debugWithTag(AtyMain.class.getSimpleName(), "注销登陆请求已完成！");
                }else{
                    Toast.makeText(getApplicationContext(), "注销登陆请求发送失败。错误码是："+code+"！", Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    /**
     * Sends true from onCreate and onResume, and false only from onBackPressed.
     */
    private void isHideNotifi(boolean isShow){
        Intent intent=new Intent();
        intent.setAction(TAG);
        intent.putExtra(IS_SHOW, isShow);
        sendBroadcast(intent);
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isRefreshFlag() {
        return refreshFlag;
    }

    @Override
    public void onBackPressed() {
        // The logout and the false broadcast are issued before super.onBackPressed finishes the
        // activity.
        doLogout();
        isHideNotifi(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        value = getIntent().getBundleExtra("VALUE");
        groupId = value != null ? value.getString("GROUP_ID") : "";
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted once this screen opens.
        manager.cancelAll();
        // The SQLCipher native code must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(this);
        imManage.setOnLoginResultListener(this);
        progressDialog = new LoginProgress(this);
        // Shows the spinner and starts the 6 s timeout. onLoginResult(0), a Cancel press or
        // onDestroy stops it.
        progressDialog.setLoading(true);

        isHideNotifi(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending timeout stops it from firing after destroy and trying to show a
        // dialog on a finished activity.
        progressDialog.setLoading(false);
        IMManager.getInstance(this).release2();
        super.onDestroy();
    }

    @Override
    public void onLoginResult(int code) {
        // Only code 0 counts as a successful login.
        if (code == 0) {
        if(value!=null){
                Intent groupIntent=new Intent(this, AtyCircleGroupChat.class);
                groupIntent.putExtra("GROUP_ID",value.getString("GROUP_ID"));
                groupIntent.putExtra("GROUP_NAME",value.getString("GROUP_NAME"));
                startActivity(groupIntent);
            }
            loginFlag = true;
            progressDialog.setLoading(false);
        } else {
            // The spinner and the pending timeout are left running, so the user chooses between
            // retrying and cancelling.
            progressDialog.showConnectFailedDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHideNotifi(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    @Override
    public BaseDelegate setRootDelegate() {
        // With no stored uid, no login starts; the spinner then stays up until the timeout dialog
        // appears or Cancel is pressed.
        if (!AppPrefs.getUid(this).isEmpty()){
            imManage.start(this, AppPrefs.getUid(this));
        }
        return new MainBottomBarDelegate();
    }

    @Override
    public void post(Runnable runnable) {
    }

    /**
     * Pairs the spinner with a main-looper timeout: setLoading(true) shows the spinner and arms
     * the timeout, and setLoading(false) cancels the timeout and hides the spinner.
     */
    private class LoginProgress {

        /**
         * 6000 ms, so the timeout dialog appears 6 s after the latest setLoading(true).
         */
        private static final int TIMEOUT_MS = 6000;

        private Handler handler = null;
        private Runnable timeoutTask = null;
        private Observer observer = null;
        private ProgressDialog progressDialog = null;
        private Activity activity = null;

        public LoginProgress(Activity act){
            activity = act;
            setup();
        }

        private void setup(){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle("登录中");
            progressDialog.setMessage("正在登录中，请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);

            // Created during onCreate on the main thread, so timeoutTask runs on the UI thread and
            // may show a dialog.
            handler = new Handler();
            timeoutTask = new Runnable(){
                @Override
                public void run() {
                    showTimeoutDialog();
                }
            };
        }

        /**
         * 当连接失败时显示对话框，供用户选择是否要重试连接。
         */
        private void showConnectFailedDialog(){
            // Retry reconnects only while loginFlag is false, and Cancel calls setLoading(false);
            // neither button re-arms the timeout.
            new AlertDialog.Builder(AtyCircleMain1.this)
                    .setTitle("连接失败")
                    .setMessage("连接失败，是否重试？")
                    .setPositiveButton("重试！", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Once a login has succeeded, a stale dialog's Retry does nothing.
                            if(!loginFlag)
                                imManage.connectAfterDelay();
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setLoading(false);
                        }
                    }).show();
        }

        /**
         * 当超时时显示对话框，供用户选择是否要重试连接。
         */
        private void showTimeoutDialog(){
            // Same choices as the connect-failed dialog; it is shown by timeoutTask after
            // TIMEOUT_MS.
            new AlertDialog.Builder(AtyCircleMain1.this)
                    .setTitle("连接超时")
                    .setMessage("连接超时，是否重试？")
                    .setPositiveButton("重试！", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reconnects but does not restart the 6 s timer.
                            if(!loginFlag)
                                imManage.connectAfterDelay();
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setLoading(false);
                        }
                    }).show();
        }

        /**
         * 显示或隐藏登录进度对话框。
         * @param show 如果为true，则显示对话框，否则隐藏对话框。
         */
        private void toggleProgress(boolean show){
            if(show){
                try{
                    // Showing a dialog for a window that cannot take one throws BadTokenException,
                    // which is ignored here so the spinner simply does not appear.
                    if(activity != null && !activity.isFinishing())
                        progressDialog.show();
                }catch(WindowManager.BadTokenException ex){

                }
            }else{
                // When the activity is already finishing, dismiss is skipped.
                if(activity != null && !activity.isFinishing())
                    progressDialog.dismiss();
            }
        }

        /**
         * 设置登录进度对话框的状态。
         * @param show 如果为true，则进入等待状态并显示进度对话框，否则隐藏进度对话框。
         */
        public void setLoading(boolean show){
            if(show){
                toggleProgress(true);
                // Removing the callback before posting leaves one pending timeout, so repeated
                // calls restart the full 6 s instead of stacking timers.
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, TIMEOUT_MS);
            }else{
                handler.removeCallbacks(timeoutTask);
                toggleProgress(false);
            }
        }
    }

}
