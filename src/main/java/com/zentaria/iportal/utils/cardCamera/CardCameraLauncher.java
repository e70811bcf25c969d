/*
 * Fluent builder that shows a popup offering either a card camera shot or a gallery pick. Either
 * choice registers a static listener on the target activity that forwards the bitmap and scan text
 * to the stored callback, and then starts that activity. The camera path also turns the card type,
 * ratio and margin into a CardCameraConfig. setActivity must come before showWithCallback, because
 * the popup and both intents use the activity.
 */
package com.zentaria.iportal.utils.cardCamera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.aty.certificate.CardCameraActivity;
import com.zentaria.iportal.aty.certificate.CardCameraConfig;
import com.zentaria.iportal.view.TakePhotoPopWindow;

public class CardCameraLauncher {
    public static final String ONLY_CAMERA_KEY = "onlyCamera";
    public static final String ONLY_PHOTOS_KEY = "onlyPhotos";
    private FragmentActivity activity;
    private ImageCallback callback;

    /**
     * Compared with equals, so it must not be null. The default "" falls through to no card type.
     */
    private String cardType = "";
    /**
     * Zero keeps the shape chosen from cardType.
     */
    private float cardRatio = 0;
    /**
     * Zero leaves the config's border margin untouched.
     */
    private int borderMargin = 0;
    private String popupHint = "";
    private boolean needScanResult = false;

    public static CardCameraLauncher create() {
        return new CardCameraLauncher();
    }

    /**
     * Maps cardType codes as follows: "1" and "3" give ID_CARD_H, "2" gives MARRIAGE_LICENSE_V,
     * "4" gives A4_V and "5" gives DEGREE_CERTIFICATE_H. "0", "6" and any other code give NULL.
     */
    private void launchCardCamera() {
        CardCameraConfig cardCameraConfig = new CardCameraConfig();
        if (cardType.equals("1")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (cardType.equals("2")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.MARRIAGE_LICENSE_V);
        } else if (cardType.equals("6")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        } else if (cardType.equals("3")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (cardType.equals("4")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.A4_V);
        } else if (cardType.equals("5")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.DEGREE_CERTIFICATE_H);
        } else if (cardType.equals("0")) {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        } else {
            cardCameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        }

        Resources resources = activity.getResources();
        // Fixed look of the camera screen: a 150 size limit, the title bar, the capture button and
        // the result buttons, all taken from app resources. The scan flag is carried into the
        // config.
        cardCameraConfig
                .setFileMaxSize(150)
                .setTitleHeight(60)
                .setTitleBackImage(resources.getDrawable(com.zentaria.iportalandroid.R.drawable.back))
                .setTitleBackMarLeft(10)
                .setTitleText("请将文件放入取景框内")
                .setTitleTextSize(19)
                .setTakePictureButtonImg(resources.getDrawable(com.zentaria.iportalandroid.R.drawable.pocket_icon_jietu))
                .setTakePictureButtonText(resources.getString(com.zentaria.iportalandroid.R.string.photograph))
                .setTakePictureButtonTextSize(19)
                .setTakePictureButtonMarLR(10)
                .setTakePictureButtonMarTop(10)
                .setTakePictureButtonMarBottom(10)
                .setResultCancelButtonBgColor(resources.getColor(com.zentaria.dallas_mo.R.color.transparent))
                .setResultCancelButtonImg(resources.getDrawable(com.zentaria.iportalandroid.R.mipmap.cancel))
                .setResultCancelButtonImgLRPad(6)
                .setResultCancelButtonImgTBPad(6)
                .setResultCancelButtonText(activity.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                .setResultCancelButtonTextSize(19)
                .setResultCancelButtonTextColor(resources.getColor(com.zentaria.dallas_mo.R.color.theme))
                .setResultCancelButtonBgColor(resources.getColor(com.zentaria.dallas_mo.R.color.white))
                .setResultSaveButtonBgColor(resources.getColor(com.zentaria.dallas_mo.R.color.transparent))
                .setResultSaveButtonImgLRPad(3)
                .setResultSaveButtonImgTBPad(3)
                .setShowResultImg(true)
                .setResultButtonsIsInTheImg(false)
                .setNeedScanResult(needScanResult)
        ;
        // A nonzero ratio is applied after the card type, through the float form of setCardType.
        if (cardRatio != 0) {
            cardCameraConfig.setCardType(cardRatio);
        }
        if (borderMargin != 0) {
            cardCameraConfig.setBorderBgMarLR(borderMargin);
        }
        // The config travels in the intent under "CONFIG". The image comes back through the
        // listener set in onTakePhoto, not through an activity result.
        Intent intent = new Intent(activity, CardCameraActivity.class);
        intent.putExtra("CONFIG", cardCameraConfig);
        activity.startActivity(intent);

    }

    /**
     * Stores the callback before showing, because both popup choices read the field only when
     * their image arrives.
     */
    public final void showWithCallback(ImageCallback callback) {
        this.callback = callback;
        showPopup();
    }

    public final CardCameraLauncher setActivity(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public final CardCameraLauncher setBorderMargin(int borderMargin) {
        this.borderMargin = borderMargin;
        return this;
    }

    /**
     * Sets the scan flag, which both the gallery and camera paths pass on.
     */
    public final CardCameraLauncher setNeedScanResult2(boolean needScanResult) {
        this.needScanResult = needScanResult;
        return this;
    }

    public final CardCameraLauncher setPopupHint(String popupHint) {
        this.popupHint = popupHint;
        return this;
    }

    public final CardCameraLauncher setCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }


    public final CardCameraLauncher setCardRatio(float cardRatio) {
        this.cardRatio = cardRatio;
        return this;
    }


    /**
     * Posted to the UI thread, so it may be called from any thread. The popup is centred on the
     * activity's content view.
     */
    public void showPopup() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TakePhotoPopWindow mPopWindow = new TakePhotoPopWindow(activity, popupHint);
                mPopWindow.showAtLocation((android.view.View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                mPopWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {

                    @Override
                    @SuppressLint("InlinedApi")
                    public void onPickPhoto() {
                        // Static on AtyPicSelectShow, so a later registration replaces this one.
                        // The callback field is read only when the image arrives.
                        AtyPicSelectShow.setImageResultListener(new AtyPicSelectShow.ImageResultListener() {
                            @Override
                            public void onImageResult(Bitmap bitmap, String scanResult) {
                                if (callback != null) {
                                    callback.onResult(bitmap, scanResult);
                                }
                            }
                        });
                        Intent intent = new Intent(activity, AtyPicSelectShow.class);
                        // Passes the scan flag so the picker screen decodes a code only when
                        // asked.
                        intent.putExtra("NEED_SCAN_RESULT", needScanResult);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onTakePhoto() {
                        // Registered before launchCardCamera starts the camera screen, so it is in
                        // place when that screen reports.
                        CardCameraActivity.setImageResultListener(new CardCameraActivity.PathResultListener() {
                            @Override
                            public void onResult(Bitmap bitmap, String scanResult) {
                                if (callback != null) {
                                    callback.onResult(bitmap, scanResult);
                                }
                            }
                        });
                        launchCardCamera();
                    }
                });
            }
        });


    }

}
