/*
 * Shows the sign-in dialog in two modes chosen by signType. In type 0 the sign button runs
 * SignTask, which sends token, platform, device id, app version, OS version and device model to
 * the sign action URL. On a result it shows a GoldCoinDialog2 of type 1, closes itself and stores
 * the sign time; on a null result it shows a network error dialog instead. In type 1 the dialog
 * shows the coins earned and a button that opens the AtyIntegralSign screen. Level and name
 * pictures come from the given IntegralSignInfo or, without one, from JSON saved in AppPrefs, and
 * show and cancel keep a saved flag in AppPrefs set to whether the dialog is open.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyIntegralSign;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralSignDialog extends Dialog implements View.OnClickListener {

  private Context context;
  private Button signButton;
  private ImageView closeButton;
  private ImageView signGradeImage, moneyImage;

  private TextView signText;
  private ImageView levelImage;
  private IntegralSignInfo signInfo = null;
  private DisplayImageOptions imageOptions;

  private int signType = 0;

  /**
   * Without sign info, loadData falls back to the JSON stored in AppPrefs.
   */
  public IntegralSignDialog(Context context, int type) {
    super(context, R.style.Theme_CustomDialog);
    this.context = context;
    this.signType = type;
  }

  /**
   * GoldCoinDialog2 calls this with freshly fetched info and type 1 to show the earned coins.
   */
  public IntegralSignDialog(Context context, IntegralSignInfo signInfo, int signType) {
    super(context, R.style.Theme_CustomDialog);
    this.context = context;
    this.signInfo = signInfo;
    this.signType = signType;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.zentaria.iportalandroid.R.layout.integral_sign_dialog);
    // initViews must run before loadData, because loadData writes into the views it binds.
    initViews();
    loadData();
  }

  private void loadData() {
    // Every image shows the pinmin drawable while loading, for an empty URL and on failure. Images
    // are cached on disk, decoded in RGB_565 and faded in over 300 ms.
    imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(context.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.pinmin))//加载过程中显示的图片
            .showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.pinmin)//url为空时显示的图片
            .showImageOnFail(com.zentaria.iportalandroid.R.drawable.pinmin)//加载失败时显示的图片
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
    // If new JSONObject throws, signInfo stays null and the method returns below. If a later
    // getString throws, signInfo is already set but lacks one or both URLs, and the loader shows
    // the placeholder for each empty one.
    if (signInfo == null) {
      try {
        JSONObject signData = new JSONObject(AppPrefs.getSignUrl(context));
        signInfo = new IntegralSignInfo();
        signInfo.setLevelPicUrl(signData.getString("levelPicUrl"));
        signInfo.setNamePicUrl(signData.getString("namePicUrl"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (signInfo == null) return;

    ImageLoader.getInstance().displayImage(signInfo.getLevelPicUrl(), levelImage, imageOptions);
    ImageLoader.getInstance().displayImage(signInfo.getNamePicUrl(), signGradeImage, imageOptions);
    // Type 1 relabels the button and shows the valid-money amount. For an amount of 12 the text
    // has length 6 and plen is 5, so the spans cover indices 3 to 4: the digits alone.
    if (signType == 1) {
      signButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.view_details));
      String text = "共获得"+signInfo.getValidMoney()+"个";
      int plen = text.length()-1;
      Spannable span = new SpannableString(text);
      // enlarge the amount
      span.setSpan(new RelativeSizeSpan(3.0f), 3, plen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // apply the highlighted text style to the amount
      span.setSpan(new TextAppearanceSpan(context,com.zentaria.iportalandroid.R.style.TextView), 3, plen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      signText.setText(span, TextView.BufferType.SPANNABLE);
      moneyImage.setVisibility(View.VISIBLE);
    }

  }

  private void initViews() {
    closeButton = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_close);
    levelImage = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_sign);
    signGradeImage = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_sign_grade);
    moneyImage = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_moeny);
    signText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_sign);
    signButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_sign);
    closeButton.setOnClickListener(this);
    signButton.setOnClickListener(this);
    this.setCancelable(false);
  }

  /**
   * Saves true whenever the dialog is shown; only cancel() writes false, and every closing path in
   * this class goes through cancel().
   */
  @Override
  public void show() {
    super.show();
    AppPrefs.setSignDialog(context, true);
  }

  @Override
  public void cancel() {
    super.cancel();
    AppPrefs.setSignDialog(context, false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case com.zentaria.iportalandroid.R.id.img_close:
        cancel();
        break;
      case com.zentaria.iportalandroid.R.id.btn_sign:
        // Type 0 signs in and stays open until SignTask finishes, and each tap starts another
        // task. Type 1 opens the sign screen: NEW_TASK lets the start succeed even when context is
        // not an Activity, and the dialog is then cancelled so the saved flag is cleared.
        if (signType == 0) {
          new SignTask().execute("");
        } else if (signType == 1) {
          Intent intent = new Intent(context, AtyIntegralSign.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
          IntegralSignDialog.this.cancel();
        }
        break;
    }
  }

  protected class SignTask extends AsyncTask<String, Integer, CommonResult> {

    @Override
    protected CommonResult doInBackground(String... params) {
      UrlConstants urlConstants = new UrlConstants();
      // Six values are each encoded with CommonUtils and then URL-encoded, passed in this order:
      // token, the literal platform name, device id, version name, OS version and device model.
      String url = String.format(
              urlConstants.signActionUrl, URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
              URLEncoder.encode(CommonUtils.encodeText("Android")),
              URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
              URLEncoder.encode(CommonUtils.getEncodedVersionName(context)),
              URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
              URLEncoder.encode(CommonUtils.getEncodedDeviceModel()));
      ResponseParser parser = new ResponseParser();
      String tag = "ActionSignResult";
      // The tag is handed to the parser with the URL; a null return leads to the network error
      // dialog in onPostExecute.
      return parser.parseSignCountResult(url, tag);
    }

    @Override
    protected void onPostExecute(CommonResult commonResult) {
      super.onPostExecute(commonResult);
      if (commonResult != null) {
        // The server message becomes the coin dialog's text, so whether it contains the marker
        // text decides if the amount is highlighted there. Type 1 makes that dialog fetch fresh
        // sign info and reopen this class in details mode.
        GoldCoinDialog2  goldCoinDialog2 = new GoldCoinDialog2(context, commonResult.getMsg(),1);

        goldCoinDialog2.showAndDismissLater();
        IntegralSignDialog.this.cancel();
        // After any non-null result the device-clock time is stored in yyyy/MM/dd HH:mm:ss form.
        AppPrefs.setSignTime(context, new DateUtils3().formatDateWithPattern(System.currentTimeMillis(),


            "yyyy/MM/dd HH:mm:ss"));
      } else {
        new NetworkErrorDialog(context).show();

      }
    }
  }

}
