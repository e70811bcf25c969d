/*
 * Runs the first page of the information census. On start it builds a request from device details
 * and the user token, loads the person's record in HrmLoadTask and fills the rows with it. Tapping
 * the political, marital, dormitory address, extension or email row opens AtyHRMSelect or
 * AtyHRMText for a result, and onActivityResult copies the returned value into both the row text
 * and the shared hrmOne record. The marriage certificate photo is taken or picked through a popup,
 * shown, and saved compressed to a fixed cache file. goNext validates hrmOne, attaches that file,
 * wraps the record in hrmBean and opens AtyHRMTwo, whose result can close this page or replace
 * hrmBean.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmOne;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.view.ConfirmDialog3;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.net.URLEncoder;

import skin.support.content.res.SkinCompatResources;

/**
 * 信息普查的第一页
 * 
 */

public class AtyHRM extends AtyBase implements View.OnClickListener{
    
    private RelativeLayout rl_marriage;
    private RelativeLayout rl_office_email;
    private RelativeLayout rl_office_tel;
    private RelativeLayout rl_dorm_address;
    private RelativeLayout rl_dorm_status;
    private RelativeLayout rl_political;
    private RelativeLayout rl_check_status;
    private RelativeLayout rl_no;
    private RelativeLayout rl_name;
    private RelativeLayout rl_account;
    private TextView title;
    private TextView tv_account;
    private TextView tv_name;
    private TextView tv_no;
    private TextView tv_political;
    private TextView tv_dorm_address;
    private TextView tv_dorm_status;
    private TextView tv_office_tel;
    private TextView tv_office_email;
    private TextView tv_marriage;
    private TextView tv_check_status;
    private TextView tv_address_flag;
    private ImageView img_11;
    private ImageView img_07;
    private ImageView img_head;
    private ImageView img_photo;
    private ImageView img_ex;
    /**
     * Subfolder that holds both marriage photo files. Paths are built by plain string
     * concatenation with cachePath, so cachePath must end with a separator for this to form a
     * folder.
     */
    public static final String TEMPTAG="TempBrand/";
    private Button btn_back;
    private Button btn_go;
    private RelativeLayout rl_head;
    private RelativeLayout rl_hrm;
    private LinearLayout ly_photo;
    /**
     * Request code for the AtyHRMSelect screens launched from the political and marital rows. The
     * chosen item comes back under this code, with the result code telling which kind it is.
     */
    public static final int HRM_SELECT=1;
    /**
     * Request code shared by all three AtyHRMText launches (dormitory address, extension, email).
     * Because the request code is the same for each, only the result code tells onActivityResult
     * which field to update.
     */
    public static final int HRM_TEXT=2;
    public static final int HRM_TEXT_LINES=3;
    /**
     * Result codes returned by selection screens. In this class onActivityResult reads only
     * HRM_SELECT_POLITICAL and HRM_SELECT_MARRIAGE, under request code HRM_SELECT.
     */
    public static final int HRM_SELECT_POLITICAL=10;
    public static final int HRM_SELECT_MARRIAGE=11;
    public static final int HRM_SELECT_NO=12;
    public static final int HRM_SELECT_EDUCATION=13;
    public static final int HRM_SELECT_MAJOR=14;
    public static final int HRM_SELECT_KIN_SHIP=15;//Kin ship
    public static final int HRM_SELECT_NATIONALITY=16;//nationality
    public static final int HRM_SELECT_KIN=17;//Kin
    public static final int HRM_SELECT_SKILL_TYPE=18;//Skills type
    public static final int HRM_SELECT_SKILL_DESCN=19;//General description of skills
    public static final int HRM_SELECT_SKILL_NAME=20;//Skill name
    public static final int HRM_SELECT_LICENSE_TYPE=21;//License type
    public static final int HRM_SELECT_LICENSE_NAME=22;//License name
    public static final int HRM_SELECT_ISSUING_AGENCY=23;//Issuing agency
    public static final int HRM_SELECT_INDUSTRY=24;//Industry
    public static final int HRM_SELECT_SIZE=25;//Company size
    public static final int HRM_SELECT_TYPE=26;//Company type
    public static final int HRM_SELECT_EDUCATION_TYPE=27;//Educational level
    
    /**
     * Result codes returned by text screens. This class reads HRM_TEXT_ADDRESS, HRM_TEXT_TEL and
     * HRM_TEXT_EMAIL under request code HRM_TEXT. Values switched on together must stay distinct,
     * or the switch will not compile.
     */
    public static final int HRM_TEXT_ADDRESS=40;//Dormitory Address
    public static final int HRM_TEXT_TEL=41;//Office extension
    public static final int HRM_TEXT_EMAIL=42;//Office email
    public static final int HRM_TEXT_SCHOOL=43;//Graduate school
    public static final int HRM_TEXT_MAJOR=44;//Major
    public static final int HRM_TEXT_CERTIFICATE=45;//Certificate No.
    public static final int HRM_TEXT_NAME=46;//Name information
    public static final int HRM_TEXT_JOB=47;//Job information
    public static final int HRM_TEXT_WORK=48;//Work experience
    public static final int HRM_TEXT_EMP_NO=49;//Employee number
    public static final int HRM_TEXT_LICENSE_NO=50;//License No.
    public static final int HRM_TEXT_DEPARTMENT=51;//Department information
    public static final int HRM_TEXT_POST=52;//Position information
    public static final int HRM_TEXT_COMPANY_NAME=53;//Name of enterprise
    public static final int HRM_TEXT_LINES_DESCN=30;//Job description
    public static final int HRM_TEXT_LINES_PERFORMANCE=31;//Main performance
    public static final int HRM_TEXT_LINES_LEAVING_REASON=32;//Reasons for leaving
    public static final int HRM_TEXT_NATURE_OF_BUSINESS = 111;//The nature of business
    public static final int HRM_TEXT_OPERATING_POST = 112;//Operating Post
    public static final int HRM_TEXT_WORK_AT_THE_HELM = 113;//Work at the helm
    public static final int HRM_TEXT_PROOF_DATA_TYPE = 114;//Proof of data types
    public static final int HRM_TEXT_CERTIFYING_AUTHORITY = 115;//Certifying Authority
    public static final int HRM_TEXT_EDUCATION_NEW = 116;//Education
    
    /**
     * Copies of the server's political, dormitory-control and marriage values, set when a load
     * succeeds. Later edits and the checks in goNext go through hrmOne instead.
     */
    private String politicalStatusVal="";
    private String dormAddressCtrl="";
    /**
     * The record edited on this page. It starts empty so that the row taps and goNext can read it
     * before the load returns. It is then replaced by the loaded result and updated field by field
     * from onActivityResult.
     */
    private HrmOne hrmOne=new HrmOne();
    /**
     * Carrier sent to AtyHRMTwo. It is replaced by the bean that page returns with result 10011,
     * so data entered there is kept when the user comes back here.
     */
    private HrmBean hrmBean=new HrmBean();
    private String marriageStatusVal="";
    /**
     * Full-size photo file. It is set to the camera target when img_photo is tapped, or to the
     * picked file's path after a gallery pick, and is null until then.
     */
    private String MARRIAGE_PATH=null;
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * Compressed copy of the photo that goNext checks and attaches. Its name is fixed, so each new
     * photo overwrites the previous one.
     */
    private String MARRIAGE_PATH_S = cachePath + TEMPTAG + "marriage_s" + ".jpg";
    private String headiconpath;
    /**
     * Universal Image Loader settings for the marriage photo, built in onCreate.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_hrm);
        app = App.getInstance();
        // Registered here so that App.finishAllActivities can close this page too; onBackPressed
        // undoes the registration.
        app.registerActivity(this);
        // Shows the default drawable for an empty URI or a failed load and caches images on disk.
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, EXIF rotation is honoured, and
        // images fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.life_default_bg)
        .showImageOnFail(R.drawable.life_default_bg)
        .resetViewBeforeLoading(true).cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
        // initView must run before initData, because the task's callbacks write into the view
        // fields that initView fills.
        initView();
        initData();
    }

    /**
     * Builds the load URL and starts HrmLoadTask, or shows NetworkErrorDialog when getNetworkstate
     * reports no connection.
     */
    private void initData() {
        try {
            UrlConstants urlConstants = new UrlConstants();
            // Fills the six placeholders of hrmOneUrl in order: device id, encrypted "Android",
            // model, OS version, app version name and encrypted user token. Each is URL-encoded so
            // that reserved characters in the values survive as query text.
            String url = String.format(urlConstants.hrmOneUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyHRM.this)),
                    URLEncoder.encode(AesUtils.encrypt("Android")), URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()), URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyHRM.this)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
            if (getNetworkstate()) {
                new HrmLoadTask().execute(url);  
            }else{
                NetworkErrorDialog dialog= new NetworkErrorDialog(AtyHRM.this);
                dialog.show();
            }
        } catch (Exception e) {
            // A failure while encrypting or formatting lands here. No request is then sent and no
            // dialog is shown, so the rows stay empty.
            e.printStackTrace();
        }
    }
    /**
     * Loads the record off the main thread, bounded by a ten-minute timer. Results are applied in
     * onPostExecute, or dropped in onCancelled when the timer fires first.
     */
    class HrmLoadTask extends AsyncTask<String, Void, HrmOne> {

        private ProgressDialog progressDialog;
        /**
         * Started in onPreExecute and cancelled in both onPostExecute and onCancelled(HrmOne), so
         * it stops when the task ends either way.
         */
        private LoadTimeoutTimer timeoutTimer;
        // The head photo, fetched in doInBackground so that onPostExecute does not wait for it.
        private Bitmap headBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes, with a tick every 1000 ms.
            timeoutTimer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();
            progressDialog = new ProgressDialog(AtyHRM.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Back can dismiss the dialog. No cancel listener is set, so dismissing it does not
            // stop the task.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Countdown that aborts the load. onFinish calls cancel(false), which lets doInBackground
         * keep running but routes its result to onCancelled(HrmOne) instead of onPostExecute.
         */
        class LoadTimeoutTimer extends CountDownTimer {

            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }
            @Override
            public void onFinish() {
                HrmLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs whole seconds left; for example, 599999 ms gives 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + left);
            }
        }

        @Override
        protected HrmOne doInBackground(String... params) {
            // Only the first parameter is used. An empty URL returns null, which onPostExecute
            // reports with the network-error toast.
            String urlString = params[0];
            if (TextUtils.isEmpty(urlString)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            HrmOne result = parser.parseHrmPersonInfo(urlString);
            // The photo address comes from the parsed record and is fetched only when isOk is "1".
            // In every other case headBitmap stays null, and a null headBitmap makes onPostExecute
            // show the default head image.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                headBitmap = new HttpHelper().fetchBitmap(result.getPhoto());
                Thread.currentThread().interrupt();
            }
            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs instead of onPostExecute after cancel. It only stops the timer and closes the
         * dialog, so a timed-out load leaves the rows unchanged.
         */
        @Override
        protected void onCancelled(HrmOne result) {
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Dispatches on isOk. "1" fills the page, "5" offers a logout, "0" shows the message with
         * an option to leave, any other value toasts the message, and a null result toasts a
         * network error.
         */
        @Override
        protected void onPostExecute(HrmOne result) {
            super.onPostExecute(result);
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // From here on hrmOne is the server's record, so later edits and goNext work
                    // on it.
                    hrmOne=result;
                    tv_account.setText(app.getUserToken());
                    tv_name.setText(hrmOne.getName());
                    tv_no.setText(hrmOne.getIDCard());//Certificate number
                    tv_political.setText(hrmOne.getPoliticalStatusText());
                    tv_dorm_status.setText(hrmOne.getDormStatus());
                    tv_dorm_address.setText(hrmOne.getDormAddress());
                    tv_office_tel.setText(hrmOne.getOfficeTel());
                    tv_office_email.setText(hrmOne.getOfficeEmail());
                    tv_marriage.setText(hrmOne.getMarriageStatusText());
                    tv_check_status.setText(hrmOne.getCheckStatus());
                    dormAddressCtrl=hrmOne.getDormAddressCtrl();
                    politicalStatusVal=hrmOne.getPoliticalStatusVal();
                    marriageStatusVal=hrmOne.getMarriageStatusVal();
                    //show the head photo loaded in doInBackground
                    Bitmap bitmap = headBitmap;
                    if(bitmap != null){
                       // A fetched photo goes through BitmapUtils2.convertHeadBitmap before
                       // display. Without one, a fixed drawable is set as the background instead
                       // of the image.
                       img_head.setImageBitmap(BitmapUtils2.convertHeadBitmap(bitmap));
                    }else{
                       img_head.setBackgroundResource(R.drawable.a000063);
                    }
                     //Determine whether the address of the dormitory is controlled or not
                     if (TextUtils.equals(hrmOne.getDormAddressCtrl(), "0")) {
                        img_07.setVisibility(View.INVISIBLE);
                        tv_address_flag.setVisibility(View.INVISIBLE);
                        rl_dorm_address.setClickable(false);
                    } else {
                        img_07.setVisibility(View.VISIBLE);
                        tv_address_flag.setVisibility(View.VISIBLE);
                        rl_dorm_address.setClickable(true);
                    }
                    //get the size of the image
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    img_ex.measure(w, h);
                    //measured height and width
                    int height = img_ex.getMeasuredHeight();
                    int width = img_ex.getMeasuredWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    img_photo.setLayoutParams(params);
                    // With no photo URL nothing is loaded, and img_photo keeps whatever it shows.
                    if (!TextUtils.isEmpty(hrmOne.getMarriagePhoto())) {
                        ImageLoader.getInstance().displayImage(
                                hrmOne.getMarriagePhoto(), img_photo, options);
                    }
                    //Judge whether the marriage status may be changed
                    if (TextUtils.equals(hrmOne.getMarriageStatusCtrl(), "0")) {
                        rl_marriage.setClickable(false);
                        img_photo.setClickable(false);
                    } else if (TextUtils.equals(result.getMarriageStatusCtrl(),
                            "1")) {
                        rl_marriage.setClickable(true);
                        img_photo.setClickable(true);
                    }
                    //Hide the marriage certificate photo when unmarried or no status is set
                    if (TextUtils.equals(hrmOne.getMarriageStatusText(),"未婚")||TextUtils.equals(hrmOne.getMarriageStatusText(),"")) {
                        ly_photo.setVisibility(View.GONE);
                    } else {
                        ly_photo.setVisibility(View.VISIBLE);
                    }
                    // Icon "0", "1" or "2" picks hrm_00, hrm_01 or hrm_02 through the skin
                    // library, so the current skin's version is used. Any other value leaves
                    // img_11 unchanged.
                    if (TextUtils.equals(hrmOne.getCheckStatusIcon(), "0")) {
                        img_11.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_00));
                    } else if (TextUtils.equals(result.getCheckStatusIcon(), "1")) {
                        img_11.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_01));
                    } else if (TextUtils.equals(result.getCheckStatusIcon(), "2")) {
                        img_11.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_02));
                    }
                }else if(TextUtils.equals(result.getIsOk(), "5")){                
                   // Confirming closes every activity registered with App; cancelling does
                   // nothing.
                   LogoutDialog logoutDialog = new LogoutDialog(AtyHRM.this,result.getMsg());
                   logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.ConfirmCancelDialogListener() {
                       @Override
                       public void onConfirm() {
                           App.getInstance().finishAllActivities();
                       }
                       @Override
                       public void onCancel() {
                       }
                   });
                   logoutDialog.show();
                }else if(TextUtils.equals(result.getIsOk(), "0")){
                    // Confirming leaves the page through onBackPressed, which also unregisters it.
                    ConfirmDialog3 dialog=new ConfirmDialog3(AtyHRM.this, result.getMsg());
                    dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {         
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                               onBackPressed();
                            }
                        }
                    });
                    dialog.showDialog();
                } else {
                    ToastUtils2.showTextToast(AtyHRM.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyHRM.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
    }
    
    /**
     * Binds views and click listeners. The head, account, name, number, dormitory status and check
     * status rows get no listener here, so they only display values.
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_go = (Button) findViewById(R.id.btn_go);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_political = (TextView) findViewById(R.id.tv_political);
        tv_dorm_status = (TextView) findViewById(R.id.tv_dorm_status);
        tv_dorm_address = (TextView) findViewById(R.id.tv_dorm_address);
        tv_office_tel = (TextView) findViewById(R.id.tv_office_tel);
        tv_office_email = (TextView) findViewById(R.id.tv_office_email);
        tv_marriage = (TextView) findViewById(R.id.tv_marriage);
        tv_check_status = (TextView) findViewById(R.id.tv_check_status);
        tv_address_flag =  (TextView) findViewById(R.id.tv_address_flag);
        
        img_head = (ImageView) findViewById(R.id.img_head);
        img_11 = (ImageView) findViewById(R.id.img_11);
        img_07 = (ImageView) findViewById(R.id.img_07);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_account = (RelativeLayout) findViewById(R.id.rl_account);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_no = (RelativeLayout) findViewById(R.id.rl_no);
        rl_political = (RelativeLayout) findViewById(R.id.rl_political);
        rl_dorm_status = (RelativeLayout) findViewById(R.id.rl_dorm_status);
        rl_dorm_address = (RelativeLayout) findViewById(R.id.rl_dorm_address);
        rl_office_tel = (RelativeLayout) findViewById(R.id.rl_office_tel);
        rl_office_email = (RelativeLayout) findViewById(R.id.rl_office_email);
        rl_marriage = (RelativeLayout) findViewById(R.id.rl_marriage);
        rl_check_status = (RelativeLayout) findViewById(R.id.rl_check_status);
        ly_photo=(LinearLayout) findViewById(R.id.ly_photo);
        rl_hrm = (RelativeLayout) findViewById(R.id.rl_hrm);
        // img_ex is only measured in onPostExecute, to size img_photo.
        img_ex=(ImageView) findViewById(R.id.img_ex);
        title.setText(mContext.getResources().getString(R.string.information_census));
        btn_back.setOnClickListener(this);
        rl_political.setOnClickListener(this);
        rl_dorm_address.setOnClickListener(this);
        rl_office_tel.setOnClickListener(this);
        rl_office_email.setOnClickListener(this);
        rl_marriage.setOnClickListener(this);   
        img_photo.setOnClickListener(this);
        btn_go.setOnClickListener(this);
    }
    
    /**
     *  Shows the popup for taking a photo or picking one from the gallery
     *
     */
    @SuppressLint("SdCardPath")
    private void showPopViewFromBottom(final String photoPath) {
        TakePhotoPopWindow takePhotoPopWindow = new TakePhotoPopWindow(
                AtyHRM.this);
        takePhotoPopWindow.showAtLocation(
                (View) findViewById(R.id.rl_hrm),
                Gravity.BOTTOM, 0, 0);
        takePhotoPopWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @Override
            public void onTakePhoto() {
                // From API 23 permissions are granted at run time, so the camera or gallery starts
                // only in onGranted. On older versions it starts at once.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    PermissionUtils.requestPermission(AtyHRM.this, 4,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted(int permissionCode) {
                                    PhotoPicker.getInstance().takePhoto(AtyHRM.this, photoPath,
                                            false);
                                }
                            });
                } else {
                    PhotoPicker.getInstance().takePhoto(AtyHRM.this, photoPath,
                            false);
                }
            }

            @Override
            public void onPickPhoto() {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    PermissionUtils.requestPermission(AtyHRM.this, 7,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted( int permissionCode) {
                                    PhotoPicker.getInstance().pickFromGallery(AtyHRM.this,
                                            false);
                                }
                            });
                } else {
                    PhotoPicker.getInstance().pickFromGallery(AtyHRM.this, false);
                }
            }
        });
    }
    
    @Override
    @SuppressLint("SdCardPath")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Has two independent switches. The first handles the photo requests, and only when the
        // result is RESULT_OK (-1). The second runs for every result and handles selection, text
        // and next-page requests by their custom result codes.
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK==resultCode){
            MARRIAGE_PATH_S = cachePath + TEMPTAG + "marriage_s" + ".jpg";
            // 40: photo taken with the camera, 41: picture picked from the gallery
            switch (requestCode) {
            // The camera wrote to MARRIAGE_PATH, which was set when img_photo was tapped. The full
            // file is shown, then a compressed copy is written to MARRIAGE_PATH_S, the file goNext
            // checks.
            case PhotoPicker.REQUEST_TAKE_PHOTO:
                PhotoPicker.getInstance().showImageFit(img_photo,
                        new File(MARRIAGE_PATH));
                PhotoPicker.getInstance().saveCompressedImage(
                        new File(MARRIAGE_PATH), new File(MARRIAGE_PATH_S), false);
                break;
            case PhotoPicker.REQUEST_PICK_PHOTO:
                // handleImageResult reads the returned Intent first, so that getImagePath can then
                // give the picked file's path, which replaces MARRIAGE_PATH.
                PhotoPicker.getInstance().handleImageResult(this, data);
                MARRIAGE_PATH = PhotoPicker.getInstance().getImagePath(this);
                PhotoPicker.getInstance().showImageFit(img_photo,
                        new File(MARRIAGE_PATH));
                PhotoPicker.getInstance().saveCompressedImage(
                        new File(MARRIAGE_PATH), new File(MARRIAGE_PATH_S), false);
                break;
            }
        }       
        // A child that was cancelled returns RESULT_CANCELED (0), which matches none of these
        // cases, so data is read only for the listed result codes.
        switch (requestCode) {
        case HRM_SELECT:
            switch (resultCode) {
            case HRM_SELECT_POLITICAL:
                HrmSelectItemBean politicalItem=(HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                tv_political.setText(politicalItem.getText());
                hrmOne.setPoliticalStatusText(politicalItem.getText());
                hrmOne.setPoliticalStatusVal(politicalItem.getValue());
                break;
            case HRM_SELECT_MARRIAGE:
                HrmSelectItemBean marriageItem=(HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                tv_marriage.setText(marriageItem.getText());
                hrmOne.setMarriageStatusText(marriageItem.getText());
                hrmOne.setMarriageStatusVal(marriageItem.getValue());
                // Value 646 hides the photo section, and goNext treats the same value as needing
                // no photo.
                if (TextUtils.equals(marriageItem.getValue(), "646")) {
                    ly_photo.setVisibility(View.GONE);
                } else {
                    ly_photo.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
            }
            break;
        case HRM_TEXT:
            switch (resultCode) {
            // The text screen returns the edited text under "VALUE". It goes to both the row and
            // hrmOne, so goNext sees it.
            case HRM_TEXT_ADDRESS:
                tv_dorm_address.setText(data.getStringExtra("VALUE"));
                hrmOne.setDormAddress(data.getStringExtra("VALUE"));
                break;
                case HRM_TEXT_TEL:
                tv_office_tel.setText(data.getStringExtra("VALUE"));
                hrmOne.setOfficeTel(data.getStringExtra("VALUE"));
                break;
                case HRM_TEXT_EMAIL:
                tv_office_email.setText(data.getStringExtra("VALUE"));
                hrmOne.setOfficeEmail(data.getStringExtra("VALUE"));
                break;
                default:
                break;
            }
            break;
        // 1001 is the request code goNext uses for AtyHRMTwo.
        case 1001:
            switch (resultCode) {
            // 10010 closes this page as well; 10011 brings back the bean that AtyHRMTwo edited.
            case 10010:
                onBackPressed();
                break;
            case 10011:
                hrmBean=(HrmBean) data.getSerializableExtra("HRMRESULT");
                break;
                default:
                break;
            }
            break;
            default:
            break;
        }
    }

    /**
     * Finishes through super, then removes this activity from the App registry joined in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // The back button asks for confirmation first, and only a positive answer leaves.
        case R.id.btn_back:
            ConfirmDialog3 dialog=new ConfirmDialog3(this, "确认退出信息普查!");
            dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {         
                @Override
                public void onResult(boolean result) {
                    if (result) {
                       onBackPressed();
                    }
                }
            });
            dialog.showDialog();
            break;
            case R.id.rl_political:
            // AtyHRMSelect gets a type id ("9" here, "10" for marital status), the current value
            // and a title, and answers under request HRM_SELECT.
            Intent intent=new Intent(this, AtyHRMSelect.class);
            intent.putExtra("TYPEID", "9");
            intent.putExtra("Value", hrmOne.getPoliticalStatusVal());
            intent.putExtra("TITLE", mContext.getResources().getString(R.string.political_landscape));
            startActivityForResult(intent,HRM_SELECT);
            break;
            case R.id.rl_dorm_address:
            // The text screen gets a title and the current row text, so it opens with what is
            // shown.
            Intent dormAddressIntent=new Intent(this, AtyHRMText.class);
            dormAddressIntent.putExtra("TITLE", "住宿地址");
            dormAddressIntent.putExtra("CONTENT", tv_dorm_address.getText().toString());
            startActivityForResult(dormAddressIntent, HRM_TEXT);
            break;
            case R.id.rl_office_tel:
            Intent officeTelIntent=new Intent(this, AtyHRMText.class);
            officeTelIntent.putExtra("TITLE", mContext.getResources().getString(R.string.office_extension));
            officeTelIntent.putExtra("CONTENT", tv_office_tel.getText().toString());
            startActivityForResult(officeTelIntent, HRM_TEXT);
            break;
            case R.id.rl_office_email:
            Intent officeEmailIntent=new Intent(this, AtyHRMText.class);
            officeEmailIntent.putExtra("TITLE", mContext.getResources().getString(R.string.office_email));
            officeEmailIntent.putExtra("CONTENT", tv_office_email.getText().toString());
            startActivityForResult(officeEmailIntent, HRM_TEXT);
            break;
            case R.id.rl_marriage:
            Intent marriageIntent=new Intent(this, AtyHRMSelect.class);
            marriageIntent.putExtra("TYPEID", "10");
            marriageIntent.putExtra("Value", hrmOne.getMarriageStatusVal());
            marriageIntent.putExtra("TITLE", mContext.getResources().getString(R.string.marital_status));
            startActivityForResult(marriageIntent,HRM_SELECT);
            break;
            case R.id.img_photo:
                // Sets the camera target before the popup opens, because onActivityResult reads
                // MARRIAGE_PATH for a taken photo. A gallery pick replaces it later.
                MARRIAGE_PATH = cachePath + TEMPTAG + "marriage.jpg";
                showPopViewFromBottom(MARRIAGE_PATH);
            break;
            case R.id.btn_go:
            goNext();
            break;

        default:
            break;
        }
    }
    
    /**
     * Checks in order and stops at the first failure with a toast: political value, dormitory
     * address, marital status, then the photo. On success it sends hrmBean to AtyHRMTwo with
     * request 1001.
     */
    private void goNext() {
        if (TextUtils.isEmpty(hrmOne.getPoliticalStatusVal())) {
            ToastUtils2.showShortTextToast(this, "请选择政治面貌!");
            return;
        }
        // Only control value "1" requires an address; "0" or any other value skips this check.
        if (TextUtils.equals(hrmOne.getDormAddressCtrl(), "1") && TextUtils.isEmpty(hrmOne.getDormAddress())) {
            ToastUtils2.showShortTextToast(this, "请填写住宿地址!");
            return;
        }
        if (TextUtils.isEmpty(hrmOne.getMarriageStatusText())) {
            ToastUtils2.showShortTextToast(this, "请选择婚姻状况!");
            return;
        }
        // Value 646 sets strImg to "". Otherwise, with no server photo, a local compressed file
        // that decodes is required and becomes strImg. With a server photo, strImg is the local
        // file if it decodes, else "". decodeFile returns null for a missing or undecodable file,
        // so it serves as the existence test.
        if (!TextUtils.equals(hrmOne.getMarriageStatusVal(), "646")) {
            if (TextUtils.isEmpty(hrmOne.getMarriagePhoto())) {
                if (BitmapFactory.decodeFile(MARRIAGE_PATH_S) == null) {
                    ToastUtils2.showShortTextToast(this, "请上传婚姻证书照片!");
                    return;
                } else {
                    hrmOne.setStrImg(MARRIAGE_PATH_S);
                }
            } else {
                if (BitmapFactory.decodeFile(MARRIAGE_PATH_S) == null) {
                    hrmOne.setStrImg("");
                } else {
                    hrmOne.setStrImg(MARRIAGE_PATH_S);
                }
            }
        } else {
            hrmOne.setStrImg("");
        }
        // hrmOne travels inside hrmBean as a serialized extra. AtyHRMTwo therefore works on a
        // copy, and its changes come back only through the 10011 result.
        Intent intent = new Intent(AtyHRM.this, AtyHRMTwo.class);
        hrmBean.setHrmOne(hrmOne);
        intent.putExtra("HRM", hrmBean);
        startActivityForResult(intent, 1001);
    }


}
