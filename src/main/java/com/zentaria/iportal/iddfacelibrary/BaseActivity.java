/*
 * Base activity that, in onCreate, builds a Handler whose messages come back to handleMessage, one
 * AlertDialog.Builder shared by all dialogs, and a spinner ProgressDialog, and only then calls the
 * initViews and initData hooks. Every dialogShow overload narrows down to the five-argument form,
 * so dialog and progress helpers work only after onCreate has run. drawWatermark paints repeated,
 * tilted token and name text over a screen-sized copy of an ImageView. onDestroy clears any
 * messages still queued on the handler.
 */
package com.zentaria.iportal.iddfacelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;

import java.lang.ref.SoftReference;

public class BaseActivity extends AppCompatActivity implements Handler.Callback {
    private static final int ROTATE_ANGLE = -15;
    protected final String tag = BaseActivity.class.getSimpleName();
    protected Handler handler;
    protected boolean enabled = true;
    /**
     * Screen size in pixels; 0 means not yet read, and drawWatermark fills both on first use.
     */
    private int screenWidth = 0;// 屏幕宽度
    private int screenHeight = 0;// 屏幕高度
    /**
     * Set by drawWatermark from the screen width and text lengths, and reused by drawRotatedText
     * as the horizontal shift of the rotation pivot.
     */
    private int textSize;
    private ProgressDialog progressDialog;
    /**
     * Each show sets title, message, button and cancel flag again, so no setting carries over from
     * an earlier dialog.
     */
    private AlertDialog.Builder dialogBuilder;

    private int dp2px(float dpValue) {
        float scale;
        int px;
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        scale = displayMetrics.density;
        Logger2.info( "scale", scale + "");
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        px = (int) (dpValue * scale + 0.5f);
        return px;
    }

    /**
     * 绘制单行文本
     */
    private void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float rorate) {
        // Rotates about a point textSize to the right of (x, y); rotating back afterwards restores
        // the canvas, otherwise each row's angle would add to the previous one.
        if (rorate != 0) {
            canvas.rotate(rorate, x + textSize, y);
        }
        canvas.drawText(text, x, y, paint);
        if (rorate != 0) {
            canvas.rotate(-rorate, x + textSize, y);
        }
    }

    /**
     * 退出当前activity
     */
    public void back(View backView) {
        this.finish();
    }

    public void dialogShow(int message) {
        this.dialogShow(message, null);
    }

    public void dialogShow2(String message) {
        // Takes the message as text rather than a resource id; the dialog is cancelable and its
        // button only closes it.
        dialogBuilder.setTitle(R.string.notice);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(
                com.yc.video.R.string.confirm,
                null);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder
                .create();
        dialog.show();
    }

    public void dismissProgressDialog() {
        // progressDialog is created in onCreate, so calling this earlier throws a
        // NullPointerException.
        progressDialog.dismiss();
    }

    /**
     * 获取Android手机的屏幕尺寸信息
     */
    public void getAndroiodScreenProperty() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void showDialogAndFinish(final Activity activity, int res, int phone) {
        // This resolves to dialogShow(title, message, listener), so res becomes the title id and
        // phone the message id; confirming finishes the given activity, which need not be this
        // one.
        this.dialogShow(res, phone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dl, int wh) {
                activity.finish();
            }
        });
    }

    /**
     * 创建Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created, together with both dialogs, before initViews and initData run, so subclass
        // hooks may already post messages or show dialogs; the handler runs messages on the thread
        // calling onCreate.
        this.handler = new SoftCallbackHandler(this);
        dialogBuilder = new AlertDialog.Builder(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    public boolean handleMessage(Message msg) {
        return false;
    }

    protected void initData(Bundle savedInstanceState) {//抽象化 初始化数据
    }

    protected void initViews(Bundle savedInstanceState) {//抽象化 初始化界面
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so none reach the activity
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void progressDialogShow(int message) {
        progressDialogShow(message, false);
    }

    public void progressDissDialogShow(int message) {
        progressDialogShow(message, true);
    }

    /**
     * 绘制多行文本，可设置倾斜角度
     *
     * @param imageView view
     * @param token     token
     * @param staffName 姓名
     */
    public void drawWatermark(ImageView imageView, String token, String staffName) {
        if (screenWidth == 0) {
            getAndroiodScreenProperty();
        }
        // The bitmap has the full screen size, not the view's size, and the view's current drawing
        // is copied into it as the background.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        StringBuilder builder = new StringBuilder();
        String word = token + " " + staffName + " ";
        for (int i = 0; i < 5; i++) {
            builder.append(word);
        }
        String text = builder.toString().trim();
        Logger2.info("************", text.length() + " " + word.length());
        int w = bitmap.getWidth();
        Canvas cs = new Canvas(bitmap);
        Paint paint = new Paint();
        // Short pairs divide by token length plus twice the name length plus one, longer ones by
        // token length plus six, so neither divisor is zero. Example: width 1080, token "AB12",
        // name "Li": "AB12 Li " has 8 characters, so textSize = 1080 / (4 + 4 + 1) = 120. Both
        // strings must be non-null because their lengths are read.
        if (word.length() < 15) {
            textSize = w / (token.length() + staffName.length() * 2 + 1);
        } else {
            textSize = w / (token.length() + 6);
        }
        Logger2.info("textSize", textSize + "");
        paint.setColor(Color.parseColor("#595959"));
        paint.setAlpha(30);
        int size = textSize;
        // Continuing the example, 120 - 120 / 3 = 80, dp2px(80) at density 3 is 240, and integer
        // division by 3 gives a text size of 80 px.
        paint.setTextSize(dp2px(size - size / 3) / 3);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // Thirteen rows at y = k * screenHeight / 12 for k = 0 to 12, multiplying before dividing
        // so integer math keeps precision; a height of 2400 puts rows every 200 px, the first and
        // last on the top and bottom edges.
        drawRotatedText(cs, text, w / 2, screenHeight * 0 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 1 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 2 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 3 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 4 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 5 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 6 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 7 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 8 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 9 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 10 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 11 / 12, paint, ROTATE_ANGLE);
        drawRotatedText(cs, text, w / 2, screenHeight * 12 / 12, paint, ROTATE_ANGLE);
        imageView.setImageBitmap(bitmap);

    }

    public void showToastById(int id) {
        this.showToast(this.getString(id));
    }

    public void showToast(CharSequence text) {
        Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void dialogShow(int message, DialogInterface.OnClickListener listener) {
        dialogShow(R.string.notice, message, listener);
    }

    public void progressDialogShow(int message, boolean cancelable) {
        // The one progress dialog is reused; each call resets its cancel flag and message before
        // showing.
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    public void dialogShow(int title, int message, DialogInterface.OnClickListener listener) {
        dialogShow(title, message, com.yc.video.R.string.confirm, listener);
    }

    public void dialogShow(int title, int message) {
        dialogShow(title, message, com.yc.video.R.string.confirm,
                null);
    }

    public void dialogShow(int title, int message, int confirm,
                              DialogInterface.OnClickListener listener) {
        dialogShow(title, message, confirm, listener, true);
    }

    public void dialogShow(int title, int message, int confirm,
                              final DialogInterface.OnClickListener listener,
                              boolean cancelable) {
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(confirm,
                listener);
        dialogBuilder.setCancelable(cancelable);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Handler that forwards each message to the callback given at construction; the activity
     * passes itself, and the callback's boolean result is ignored.
     */
    private static final class SoftCallbackHandler extends Handler {
        private Handler.Callback callback;

        public SoftCallbackHandler(Callback callback) {
            this.callback = new SoftReference<Handler.Callback>(callback).get();
        }

        @Override
        public void handleMessage(Message msg) {
            this.callback.handleMessage(msg);
        }
    }
}
