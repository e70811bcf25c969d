package com.l.c.c.im.socket;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;
import com.im.protocol.PacketCode;
import com.im.protocol.PacketSender;
import com.l.c.c.im.IMManager;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.im.model.Account;

/**
 * Logs the user in to the circle IM socket (the same login body as CircleImManager.loginIm) and
 * tells the listener the result on the main thread: 0 when the server answers the login command,
 * otherwise the command the server answered with.
 */
public class LoginHelper {

    /**
     * Delay before a retry started from the failure or timeout dialog.
     */
    private static final long RECONNECT_DELAY_MILLIS = 2000;

    public interface OnLoginResultListener {
        void onLoginResult(int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnLoginResultListener onLoginResultListener;

    private Context context;

    private String uid;

    public void setOnLoginResultListener(OnLoginResultListener listener) {
        this.onLoginResultListener = listener;
    }

    /**
     * Sets the IM client up (once per process until it is reset) and logs in.
     */
    public void start(Context context, String uid) {
        IMManager.getInstance(context).initialize();
        login(context, uid);
    }

    public void login(Context context, String uid) {
        this.context = context;
        this.uid = uid;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        listenLoginResult();
        Account account = new Account();
        account.setUserId(uid);
        account.setPassword("circle");
        account.setState(App.getInstance().getDisplayMode());
        System.setProperty("zookeeper.sasl.client", "false");
        try {
            PacketSender.connectAsync(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in again with the last context and uid after RECONNECT_DELAY_MILLIS.
     */
    public void connectAfterDelay() {
        if (context == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                login(context, uid);
            }
        }, RECONNECT_DELAY_MILLIS);
    }

    /**
     * The socket hands login answers (module 200) to ClientIoHandler.loginListener only, so the
     * listener already set there (AtyMain) keeps getting every answer through this one.
     */
    private void listenLoginResult() {
        final MessageListener2 previous = ClientIoHandler.loginListener;
        if (previous instanceof LoginResultForwarder) {
            ((LoginResultForwarder) previous).helper = this;
            return;
        }
        LoginResultForwarder forwarder = new LoginResultForwarder(previous);
        forwarder.helper = this;
        ClientIoHandler.loginListener = forwarder;
    }

    private void dispatchResult(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onLoginResultListener != null) {
                    onLoginResultListener.onLoginResult(code);
                }
            }
        });
    }

    private static class LoginResultForwarder implements MessageListener2 {

        private final MessageListener2 previous;

        private LoginHelper helper;

        LoginResultForwarder(MessageListener2 previous) {
            this.previous = previous;
        }

        @Override
        public void onReceiveMessage(short cmd, String message) {
            if (previous != null) {
                previous.onReceiveMessage(cmd, message);
            }
            if (helper != null) {
                helper.dispatchResult(cmd == PacketCode.CMD_CHAT_SEND ? 0 : cmd);
            }
        }
    }
}
