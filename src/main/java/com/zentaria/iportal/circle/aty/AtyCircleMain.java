/*
 * Runs the circle section's main screen, which enters and leaves the section over the IM
 * connection. ProxyActivity shows the root delegate returned by setRootDelegate. onCreate marks
 * the app's circle state as 1, clears the shared ClientIoHandler listener lists and broadcasts the
 * notification flag. It opens a group chat directly when launched with a "VALUE" bundle.
 * onBackPressed reverses this: it unregisters the message receiver, resets the state to 0,
 * broadcasts the opposite flag, clears the listeners and sends a leave packet. onResume sends the
 * hide flag again.
 */
package com.zentaria.iportal.circle.aty;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.ProxyActivity;
import com.zentaria.iportal.circle.delegate.MainBottomBarDelegate;
import com.zentaria.iportal.circle.delegate.MessageDelegate1;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.utils.AppLog;
import com.l.c.c.im.IMManager;
import com.im.heartbeat.ClientIoHandler;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;
import net.sqlcipher.database.SQLiteDatabase;

public class AtyCircleMain extends ProxyActivity {
    /**
     * TAG is also the broadcast action sent by isHideNotifi, and IS_SHOW is the extra that carries
     * the flag.
     */
    public static final String TAG = "com.zentaria.iportal.circle.aty.AtyCicleMain";
    public static final String ATY_CIRCLE_MAIN = "ATY_CIRCLE_MAIN";
    public static final String IS_SHOW = "IS_SHOW";
    /**
     * Taken from the launch bundle's GROUP_ID, or "" when no bundle was passed.
     */
    private String groupId;
    private boolean loginFlag = false;
    /**
     * Starts false and changes only through setRefreshFlag; nothing in this class reads it.
     */
    private boolean refreshFlag = false;
    private Bundle value;

    public String getGroupId() {
        return groupId;
    }

    public boolean isRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public BaseDelegate setRootDelegate() {
        // The enter packet is sent only when a user id is stored; with an empty uid the delegate
        // is still returned and no packet goes out.
        if (!AppPrefs.getUid(this).isEmpty()) {
            CircleImManager.sendPacket(null, (short) 200, (short) 203);
        }

        return new MainBottomBarDelegate();
    }

    @Override
    public void onBackPressed() {
        // The receiver is static on MessageDelegate1 and is unregistered only if one is set.
        if (MessageDelegate1.receiver != null) {
            unregisterReceiver(MessageDelegate1.receiver);
        }
        app.setCircleState(0);
        isHideNotifi(false);
        // Clears every registered listener, not just this screen's, so any screen still open stops
        // getting replies.
        ClientIoHandler.listeners.clear();
        ClientIoHandler.chatListeners.clear();
        CircleImManager.sendPacket(null, (short) 200, (short) 204);
        super.onBackPressed();
    }

    /**
     * Any exception during the send is swallowed, and the code stays -1. The IM manager is reset
     * whether or not the send worked.
     */
    private void doLogout() {
        AsyncTask<Object, Integer, Integer> logoutTask = new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... paramerters) {
                int code = -1;
                try {
                    code = LocalUDPDataSender.getInstance(AtyCircleMain.this).sendLoginout();
                } catch (Exception e) {
                }
                IMManager.getInstance(AtyCircleMain.this).resetInitialized();
                return code;
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Only 0 counts as success and is logged; any other code, including -1 from an
                // exception, is shown in a toast with its value.
                if (code == 0)
                    AppLog.debugWithTag(AtyMain.class.getSimpleName(), "注销登陆请求已完成！");
                else {
                    Toast.makeText(getApplicationContext(), "注销登陆请求发送失败。错误码是：" + code + "！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        logoutTask.execute();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.setCircleState(1);
        // The bundle is optional; with no bundle, groupId becomes "" and no chat screen is opened.
        value = getIntent().getBundleExtra("VALUE");
        groupId = value != null ? value.getString("GROUP_ID") : "";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all of this app's notifications when the section opens.
        notificationManager.cancelAll();
        // The SQLCipher native libraries have to be loaded before any encrypted database is
        // opened, so this runs at startup.
        SQLiteDatabase.loadLibs(this);
        isHideNotifi(true);
        // Listeners left from an earlier visit are dropped before any new screen registers.
        ClientIoHandler.listeners.clear();
        ClientIoHandler.chatListeners.clear();
        // With a bundle, the group chat opens on top of this screen with the bundle's GROUP_ID and
        // GROUP_NAME.
        if (value != null) {
            startActivity(new Intent(this, AtyCircleGroupChat.class)
                    .putExtra("GROUP_ID", value.getString("GROUP_ID"))
                    .putExtra("GROUP_NAME", value.getString("GROUP_NAME")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends true again each time the screen comes back, matching onCreate; only onBackPressed
        // sends false.
        isHideNotifi(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The broadcast puts isHide under the IS_SHOW key, so receivers get true when this is called
     * with true.
     */
    private void isHideNotifi(boolean isHide) {
        Intent intent = new Intent();
        intent.setAction(TAG);
        intent.putExtra(IS_SHOW, isHide);
        sendBroadcast(intent);
    }

}
