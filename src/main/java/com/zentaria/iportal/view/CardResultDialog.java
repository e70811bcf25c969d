/*
 * Shows a non-cancelable dialog with a title, an account name and a card image that is fetched off
 * the calling thread. After onCreate inflates the layout, initViews binds the views and starts a
 * CardImageLoader thread. That thread downloads the image through ResponseParser and reports back
 * through the handler, with message 2 carrying a file path or message 3 for failure. On any
 * failure the handler shows a placeholder drawable. Button clicks are passed to an optional
 * CardDialogListener.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportalandroid.R;

import java.io.File;

public class CardResultDialog extends Dialog implements View.OnClickListener {

  private static final String TAG = LogoutDialog.class.getSimpleName();
  private Context context;
  private TextView titleText;
  private ImageView headImage;
  private String title, accountName, cardId, cardType;
  private Button upButton, downButton;
  private ImageView closeButton;
  private TextView accountText;


  /**
   * Only stores the arguments; nothing is inflated until the dialog is shown and onCreate runs.
   */
  public CardResultDialog(Context context, String title, String accountName, String cardId, String cardType) {
    super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
    this.context = context;
    this.title = title;
    this.accountName = accountName;
    this.cardId = cardId;
    this.cardType = cardType;
  }

  private void initViews() {
    // With the dialog not cancelable, neither the back key nor an outside touch closes it; only
    // the buttons can.
    setCancelable(false);
    titleText = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_02);
    upButton = (Button) findViewById(R.id.btn_up);
    downButton = (Button) findViewById(R.id.btn_down);
    closeButton = (ImageView) findViewById(R.id.img_close);
    headImage = (ImageView) findViewById(R.id.iv_head_img);
    accountText = (TextView) findViewById(R.id.tv_account_name);
    upButton.setOnClickListener(this);
    downButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    titleText.setText(title);
    accountText.setText(accountName);
    // The download starts only after the views are bound, because the handler writes into
    // headImage; each call starts a new thread.
    new Thread(new CardImageLoader(cardId, cardType)).start();
  }


  @Override
  public void onClick(View v) {
    // btn_up closes without telling the listener, btn_down calls onConfirm but leaves the dialog
    // open, and img_close calls onCancel and then closes.
    switch (v.getId()) {
      case R.id.btn_up:
        dismiss();
        break;
      case R.id.btn_down:
        if (listener != null) {
          listener.onConfirm();
        }
        break;
      case R.id.img_close:
        if (listener != null) {
          listener.onCancel();
        }
        dismiss();
        break;
    }
  }

  /**
   * The handler is created while the dialog is constructed, so it is bound to that thread's
   * looper; view updates run there rather than on the loader thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 2:
          if (msg.obj != null) {
            // The file is checked again here because it may be gone by the time this message runs;
            // a missing file or a null path falls back to the placeholder drawable.
            if (new File((String) msg.obj).exists()) {
              Bitmap bitmap = BitmapFactory.decodeFile((String) msg.obj);
              bitmap = BitmapUtils2.scaleBitmap(bitmap);

              BitmapDrawable drawable = new BitmapDrawable(bitmap);
              headImage.setBackgroundDrawable(drawable);
              // The scaled bitmap is set as the background with alpha 0 and again as the image
              // content, so the visible picture comes from setImageBitmap.
              headImage.getBackground().setAlpha(0);

              Bitmap bm = BitmapFactory.decodeFile((String)msg.obj);
              headImage.setImageBitmap(BitmapUtils2.scaleBitmap(bm));

            } else {
              headImage.setBackgroundResource(R.drawable.a000063);
            }
          } else {
            headImage.setBackgroundResource(R.drawable.a000063);
          }
          break;
        case 3:
          headImage.setBackgroundResource(R.drawable.a000063);
          break;
      }
    }
  };

  private class CardImageLoader implements Runnable {

    String cardId;
    String cardType;

    public CardImageLoader(String cardId, String cardType) {
      this.cardId = cardId;
      this.cardType = cardType;
    }

    @Override
    public void run() {
      String imagePath;
      ResponseParser parser = new ResponseParser();
      imagePath = parser.downloadImage(cardId, cardType);
      // A null or empty path and a path to a file that does not exist both send message 3, so the
      // placeholder is shown in either case.
      if (!TextUtils.isEmpty(imagePath) && (new File(imagePath)).exists()) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = imagePath;
        handler.sendMessage(msg);
      } else {
        handler.sendEmptyMessage(3);
      }
    }
  }

  private CardDialogListener listener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.show_result_dialog_new);
    initViews();
  }

  /**
   * May be called before or after show; each click handler checks for null, so without a listener
   * btn_down does nothing and img_close only dismisses.
   */
  public void setCardDialogListener(CardDialogListener listener) {
    this.listener = listener;
  }

  public interface CardDialogListener {
    void onConfirm();

    void onCancel();
  }
}
