/*
 * Shows a non-cancelable animated gold-coin dialog with a message and, for type 1, chains into the
 * sign-info dialog. The constructor takes the coin area's width and height from the first two
 * entries of a list held by App. onCreate sizes the frame, formats the message and starts the GIF.
 * showAndDismissLater shows the dialog and closes it after two seconds. When signType is 1 it
 * first starts FetchSignInfoTask, which builds a request URL from the encrypted user token and
 * device id and, on a result whose isOk is "1", opens an IntegralSignDialog of type 1.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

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

public class GoldCoinDialog2 extends Dialog implements View.OnClickListener {

  private FrameLayout coinLayout;
  private ImageView moneyImage;
  private TextView messageView;
  private Context context;
  private LinearLayout container;

  private int signType = 0;

  private int coinHeight, coinWidth;

  private String message;
  private GifView goldCoinView;
  private boolean autoClose = true;

  List<Integer> screenSize = new ArrayList<>();


  public GoldCoinDialog2(Context context, String message,int type) {
    super(context, R.style.Theme_CustomDialog);
    this.context = context;
    this.signType =type ;
    // Entry 0 becomes the width and entry 1 the height of the coin frame and the GIF; the list
    // must hold at least two values or get throws.
    screenSize = App.getInstance().getSelectedIds();
    coinWidth = screenSize.get(0);
    coinHeight = screenSize.get(1);
    this.message = message;
  }

  private void dismissDialog() {
    dismiss();
  }

  /**
   * disable canceling the dialog with onBackPressed()
   */
  private void disableCancel() {
    this.setCancelable(false);
  }

  /**
   * The Handler is created on the calling thread and needs a looper there; its runnable runs on
   * that same thread after 2000 ms.
   */
  public void showAndDismissLater() {
    /*show the dialog*/
    this.show();
    /*dismiss the dialog after 2 seconds*/
    new Handler()
        .postDelayed(new Runnable() {

          @Override
          public void run() {
            // The fetch starts before the dismiss, and its result is shown through the saved
            // context, so the follow-up dialog does not need this one to stay open.
            if (signType==1){
              new FetchSignInfoTask().execute("");
            }
            dismissDialog();
          }
        }, 2000);
  }

  /**
   * This is registered on the GIF view, so tapping the animation closes the dialog early; the
   * delayed runnable still fires later and, for type 1, still starts the fetch.
   */
  @Override
  public void onClick(View v) {
    dismissDialog();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.zentaria.iportalandroid.R.layout.integral_my_money);
    coinLayout = (FrameLayout) this.findViewById(com.zentaria.iportalandroid.R.id.fl_gold_coin);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(coinWidth, coinHeight);
    coinLayout.setLayoutParams(params);
    messageView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_msg);
    moneyImage= (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_money);
    AppLog.debugWithTag("DDPush", message);
    // Messages containing the marker text are reformatted. substring(4, length - 4) drops four
    // characters from each end, so the message needs at least eight characters. For a 10-character
    // message it keeps indices 4 to 5. With that two-character amount, ss has length 6 and plen is
    // 5, so both spans cover indices 3 to 4: exactly the amount between the three-character prefix
    // and the trailing character.
    if (message.contains("恭喜獲得"))  {
      String fStr =message.substring(4,message.length()-4);
      String ss ="共获得"+fStr+"个";
      int plen = ss.length()-1;
      Spannable ll = new SpannableString(ss);
      // enlarge the amount
      ll.setSpan(new RelativeSizeSpan(3.0f), 3, plen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // apply the highlighted text style to the amount
      ll.setSpan(new TextAppearanceSpan(context,com.zentaria.iportalandroid.R.style.TextViewColor), 3, plen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      messageView.setText(ll,TextView.BufferType.SPANNABLE);

    }else {
      // Any other message is shown as plain text, and the money icon is removed from the layout.
      messageView.setText(message);
      moneyImage.setVisibility(View.GONE);
    }

    goldCoinView = (GifView) findViewById(com.zentaria.iportalandroid.R.id.gold_coin);
    goldCoinView.setShowDimension(600, 900, coinWidth, coinHeight);
    goldCoinView.setGifImageType(GifView.GifImageType.COVER);
    goldCoinView.setGifImage(com.zentaria.iportalandroid.R.drawable.gold_coin_gif);
    goldCoinView.setOnClickListener(this);
    // The back key cannot close the dialog; it ends by the timer or by a tap on the GIF.
    disableCancel();
  }

  protected class FetchSignInfoTask extends AsyncTask<String, Integer, IntegralSignInfo> {

    @Override
    protected IntegralSignInfo doInBackground(String... params) {
      UrlConstants urlConstants = new UrlConstants();
      String urlStr = null;
      try {
        // The format receives the encrypted, URL-encoded token, the constant 1 and the encoded
        // device id, in that order. If encryption throws one of the caught exceptions, urlStr
        // stays null and is still handed to the parser.
        urlStr = String.format(
            urlConstants.integralSignInfoUrl,
            URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 1,
            URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));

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
      return parser.getIntegralSignInfo(urlStr);
    }

    @Override
    protected void onPostExecute(IntegralSignInfo result) {
      super.onPostExecute(result);
      // Only a non-null result whose isOk is "1" opens the details dialog; anything else ends the
      // chain without a message.
      if (result != null && result.getIsOk().equals("1")) {
        new IntegralSignDialog(context, result,1).show();
      }
    }
  }

}
