/*
 * Plays a gold-coin animation with a randomly chosen coin sound, closes itself after one play of
 * that sound, and for one type also sends a sign-in request whose success opens
 * IntegralSignDialog. showWithDelay calls show, which runs onCreate on first display. onCreate
 * starts the sound and records its length in a field, and the delayed Runnable then uses that
 * field as its delay. The Runnable starts SignInTask when signInType is 1, dismisses the dialog
 * and releases the player. SignInTask builds the request URL off the main thread and handles the
 * parsed result back on it.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class GoldCoinDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView goldCoinImage;
    private MediaPlayer mediaPlayer;
    /**
     * Milliseconds of the chosen sound, set by playSound; it stays 0 if playback setup fails, and
     * the close delay then becomes 0.
     */
    private int duration;
    private FrameLayout goldCoinLayout;
    private int width;
    private int height;
    private boolean autoDismiss = true;
    /**
     * Only 1 makes the dialog send the sign-in request when it closes; other values just show the
     * animation.
     */
    private int signInType = 0;
    List<Integer> sizeList = new ArrayList<>();
    private Integer[] coinSounds = new Integer[]{
            R.raw.goldcoin_one, R.raw.goldcoin_two,
            R.raw.goldcoin_threen, R.raw.goldcoin_four,
            R.raw.goldcoin_five};

    public GoldCoinDialog(Context context, int type) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.context = context;
        this.signInType = type;
        // The list from App must hold at least two entries: the first is used as the width and the
        // second as the height, both in pixels, for the coin layout in onCreate.
        sizeList = App.getInstance().getSelectedIds();
        width = sizeList.get(0);
        height = sizeList.get(1);
    }

    private void dismissDialog() {
        dismiss();
    }


    private void setNotCancelable() {
        setCancelable(false);
    }

    private void playSound(final Context c, int mp3) {
        AudioManager aManager = (AudioManager) c
                .getSystemService(Context.AUDIO_SERVICE);
        int volumeMode = aManager.getRingerMode();
        // The normal, vibrate and silent ringer modes all pass this check, so none of them holds
        // the sound back.
        if (volumeMode == AudioManager.RINGER_MODE_NORMAL
                || volumeMode == AudioManager.RINGER_MODE_VIBRATE
                || volumeMode == AudioManager.RINGER_MODE_SILENT) {
            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor afd = c.getResources().openRawResourceFd(
                        mp3);
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength());
                    // The descriptor can be closed once setDataSource has taken it.
                    afd.close();
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        // Looping keeps the sound going until releaseSound stops it; duration
                        // still holds one pass, and that is what the close delay uses.
                        mediaPlayer.setLooping(true);
                        duration = mediaPlayer.getDuration();
                    }
                } catch (IOException e) {
                    // An IOException from setup or prepare clears the player so releaseSound skips
                    // it; any other exception is only printed.
                    mediaPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseSound() {
        // Stops and releases only a player that is currently playing; the field is cleared in
        // every case.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    public void showWithDelay() {
        show();
        // Scheduled after show() returns, by which time onCreate has set duration, so the delay
        // equals one play of the chosen sound. The Handler posts to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { // 要执行的操作
                if (signInType == 1) {
                    // The task starts before the dismiss, and its result dialog uses the stored
                    // context rather than this dialog.
                    new SignInTask().execute("");
                }
                dismissDialog();
                releaseSound();
            }
        }, duration);

    }

    /** Same as showWithDelay (the work tab's name for it). */
    public void showDialog() {
        showWithDelay();
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_coin_gif);
        goldCoinLayout = (FrameLayout) findViewById(R.id.fl_gold_coin);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        goldCoinLayout.setLayoutParams(layoutParams);
        goldCoinImage = (ImageView) findViewById(R.id.gold_coin);
        Glide.with(context).load(R.drawable.icon_gold_coin2).into(goldCoinImage);
        // Math.random is in [0, 1), so the index runs from 0 to 4; for example 0.73 * 5 = 3.65
        // floors to 3 and picks goldcoin_four.
        int musicIndex = (int) Math.floor(Math.random() * coinSounds.length);
        int mp3 = coinSounds[musicIndex];
        playSound(context, mp3);
        setNotCancelable();
    }

    protected class SignInTask extends AsyncTask<String, Integer, IntegralSignInfo> {

        @Override
        protected IntegralSignInfo doInBackground(String... params) {
            String url = null;
            try {
                UrlConstants wr = new UrlConstants();
                //参数加密
                String keycode = AesUtils.encrypt(App.getInstance().getUserToken());
                // 设备号
                String imeiMd5 = CommonUtils.getEncodedDeviceId(context);
                // The encrypted token and the device id are URL-encoded and placed in the
                // integralSignUrl template, with a fixed 1 between them. If a crypto exception is
                // thrown, url stays null and is still passed to the parser.
                url = String.format(wr.integralSignUrl, URLEncoder.encode(keycode),
                        1, URLEncoder.encode(imeiMd5));
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
            ResponseParser parser = new ResponseParser();
            return parser.getIntegralSignInfo(url);
        }

        @Override
        protected void onPostExecute(IntegralSignInfo integralSignInfo) {
            super.onPostExecute(integralSignInfo);
            // A sign-in dialog appears only when the result is non-null and its isOk string is
            // "1".
            if (integralSignInfo != null && integralSignInfo.getIsOk().equals("1")) {
                IntegralSignDialog signDialog = new IntegralSignDialog(context, integralSignInfo, 1);
                signDialog.show();
            }
        }
    }
}
