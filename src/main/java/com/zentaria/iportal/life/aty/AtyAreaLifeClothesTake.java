/*
 * Shows an employee's work-clothes pickup details for one factory, lets them choose a height,
 * weight and clothing size, and submits that choice after an identity check. Every onResume runs
 * LoadTask, which fills the labels, the reference picture and the three option lists, and sets the
 * agree button's state from the page status. Picks from the list dialog are routed by
 * currentTaskId into heightSize, weightSize and clothSize, which hold the keys later sent to the
 * server. Pressing agree opens either the face check or the password screen; onActivityResult
 * takes the returned password and runs SubmitTask, which opens the message screen on success.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.life.bean.LifeClothesTake;
import com.zentaria.iportal.life.bean.LifeClothesTakeList;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 领取工装
 */
public class AtyAreaLifeClothesTake extends AtyBase implements View.OnClickListener {
    /**
     * Used both as the request code for the password screen and as the result code that screen
     * must return for a submit to follow.
     */
    private static final int RESULT_CLOTH = 1;

    private Button btn_back;
    private TextView title;

    private Button btn_height;
    private Button btn_weight;
    private Button btn_cloth_size;
    private Button btn_agree;

    private TextView tv_no;
    private TextView tv_name;
    private TextView tv_cloth_type;
    private TextView tv_send_time;
    private TextView tv_apply_desc;
    private TextView tv_show_desc;
    private ImageView img_refer_pic;
    private ImageView img_show;
    private LinearLayout ly_bg;

    /**
     * Taken from the FACTORYID extra in onCreate and sent with both the load and submit requests,
     * as well as to the message screen.
     */
    private String factoryId = "";
    /**
     * An empty string means nothing is chosen yet; the agree handler checks these three keys in
     * order before any submit.
     */
    private String heightSize = "";
    private String weightSize = "";
    private String clothSize = "";

    /**
     * Set in onClick just before a list dialog opens, so dispatcherChoiceItem knows which field
     * the chosen entry belongs to; 0 matches no case, so a pick is ignored.
     */
    private int currentTaskId = 0;
    public final int req_maintype11 = 11;
    public final int req_maintype12 = 12;
    public final int req_maintype13 = 13;

    /**
     * Start empty so the picker buttons do nothing until a load returns a non-empty list.
     */
    private List<LifeClothesTakeList> clothSizeList = new ArrayList<LifeClothesTakeList>();
    private List<LifeClothesTakeList> heightSizeList = new ArrayList<LifeClothesTakeList>();
    private List<LifeClothesTakeList> weightSizeList = new ArrayList<LifeClothesTakeList>();

    UrlConstants UrlUtil = new UrlConstants();
    private DisplayImageOptions options;
    /**
     * Filled from the face check or password screen result and sent AES-encrypted with the submit
     * request.
     */
    private String pwd = "";

    /**
     * Fetches the initial page state from the formatted URL on a background thread and applies it
     * to the views on the UI thread.
     */
    class LoadTask extends AsyncTask<String, Void, LifeClothesTake> {
        LoadTimeoutTimer timer;

        @Override
        protected LifeClothesTake doInBackground(String... params) {
            String url = params[0];
            LifeClothesTake applyInitState = null;
            // An empty URL gives a null result, which onPostExecute reports as a network error.
            if (TextUtils.isEmpty(url)) {
                return applyInitState;
            }
            applyInitState = new ResponseParser().getClothApplyInit(url);
            return applyInitState;
        }

        /**
         * Cancels the load if it is still running when the countdown ends, and logs the remaining
         * seconds once per tick.
         */
        class LoadTimeoutTimer extends CountDownTimer {
            public LoadTimeoutTimer(final long millisInFuture,
                                    final long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Passing false lets a running request finish instead of interrupting it;
                // AsyncTask then calls onCancelled(result) instead of onPostExecute, so the views
                // stay unchanged.
                LoadTask.this.cancel(false);
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                // Milliseconds become whole seconds by integer division, e.g. 599400 becomes 599.
                long costTime = millisUntilFinished;
                costTime /= 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : "
                        + costTime);
            }
        }

        /**
         * isOk "1" means the data is usable, "5" shows a dialog whose confirm closes every
         * activity, any other value shows the server's message, and a null result shows the
         * network error text.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(LifeClothesTake result) {
            super.onPostExecute(result);
            timer.cancel();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // Page status "1" is the only case that makes the agree button clickable,
                    // since initData disables it before every load.
                    if (result.getPageStatus().equals("1")) {
                        btn_agree.setBackgroundResource(R.drawable.submit_btn_click);
                        btn_agree.setClickable(true);
                    } else if (result.getPageStatus().equals("2")) {
                        btn_agree.setBackgroundResource(R.color.micro_bg_gray);
                        img_show.setVisibility(View.VISIBLE);
                        ly_bg.setVisibility(View.VISIBLE);
                        ly_bg.setAlpha((float) 0.5);
                        if (!TextUtils.isEmpty(result.getPicUrl()) && !"null".equals(result.getPicUrl())) {
                            ImageLoader.getInstance().displayImage(result.getPicUrl(), img_show, options);
                        }
                    } else {
                        // Any other status shows the server's exception text and keeps the button
                        // grey and unclickable.
                        tv_show_desc.setVisibility(View.VISIBLE);
                        tv_show_desc.setText(result.getExceptionDesc());
                        btn_agree.setBackgroundResource(R.color.micro_bg_gray);
                    }
                    tv_no.setText(result.getEmpNo());
                    tv_name.setText(result.getEmpName());
                    tv_cloth_type.setText(result.getClothType());
                    tv_send_time.setText(result.getSendTime());
                    tv_apply_desc.setText(result.getApplyDesc());

                    // A missing picture URL may arrive as the text "null", so that value is
                    // skipped like an empty one.
                    if (!TextUtils.isEmpty(result.getReferPic()) && !"null".equals(result.getReferPic())) {
                        ImageLoader.getInstance().displayImage(result.getReferPic(), img_refer_pic, options);
                    }
                    // Each successful load with a non-empty list resets the height and weight
                    // choices to the "please select" prompt, so the user must pick them again.
                    if (result.getHeightSizeList() != null && result.getHeightSizeList().size() > 0) {
                        btn_height.setText(mContext.getResources().getString(R.string.please_select));
                        heightSize = "";
                        heightSizeList = result.getHeightSizeList();
                    }
                    if (result.getWeightSizeList() != null
                            && result.getWeightSizeList().size() > 0) {
                        btn_weight.setText(mContext.getResources().getString(R.string.please_select));
                        weightSize = "";
                        weightSizeList = result.getWeightSizeList();
                    }

                    // Clothing size is preselected to the first entry, so unlike height and weight
                    // it normally passes the agree check without a manual pick.
                    if (result.getClothSizeList() != null
                            && result.getClothSizeList().size() > 0) {
                        clothSize = result.getClothSizeList().get(0).getKey();
                        btn_cloth_size.setText(result.getClothSizeList().get(0).getValue());
                        clothSizeList = result.getClothSizeList();
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Confirming closes every activity the app tracks; cancelling only closes the
                    // dialog.
                    LogoutDialog logoutDialog = new LogoutDialog(
                            AtyAreaLifeClothesTake.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyAreaLifeClothesTake.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAreaLifeClothesTake.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }

        }

        /**
         * Runs instead of onPostExecute after a cancel, so the countdown is stopped here too.
         */
        @Override
        protected void onCancelled(LifeClothesTake e) {
            timer.cancel();
        }

        /**
         * The timer is created here, on the UI thread, before doInBackground starts, so
         * onPostExecute and onCancelled can always stop it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new LoadTimeoutTimer(600000L, 1000L); // 10mins
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Sends the chosen sizes and encrypted password, then opens the message screen on success; its
     * timeout and result codes work like those of LoadTask.
     */
    class SubmitTask extends AsyncTask<String, Void, LifeClothesTake> {
        SubmitTimeoutTimer timer;

        @Override
        protected LifeClothesTake doInBackground(String... params) {
            String url = params[0];
            LifeClothesTake submitMsg = null;
            if (TextUtils.isEmpty(url)) {
                return submitMsg;
            }
            // A null parse result falls through to the network error toast in onPostExecute.
            submitMsg = new ResponseParser().parseClothApplyResult(url);
            return submitMsg;
        }

        class SubmitTimeoutTimer extends CountDownTimer {
            public SubmitTimeoutTimer(final long millisInFuture,
                                      final long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                SubmitTask.this.cancel(false);
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                long costTime = millisUntilFinished;
                costTime /= 1000;
                AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : "
                        + costTime);
            }
        }

        @Override
        protected void onPostExecute(LifeClothesTake result) {
            super.onPostExecute(result);
            timer.cancel();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // The message screen is opened with the same factory id that was submitted.
                    App.finishOnExit = true;
                    Intent intent = new Intent(AtyAreaLifeClothesTake.this, AtyAreaLifeClothesTakeMsg.class);
                    intent.putExtra("FACTORYID", factoryId);
                    startActivity(intent);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // As with the load, confirming closes every tracked activity.
                    LogoutDialog logoutDialog = new LogoutDialog(
                            AtyAreaLifeClothesTake.this, result.getMsg());
                    if (logoutDialog.isShowing()) {
                        logoutDialog.dismiss();
                    }
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyAreaLifeClothesTake.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAreaLifeClothesTake.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        /**
         * Stops the countdown when the timeout has cancelled the task, since onPostExecute will
         * not run.
         */
        @Override
        protected void onCancelled(LifeClothesTake e) {
            timer.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new SubmitTimeoutTimer(600000L, 1000L); // 10mins
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Builds the load URL from the encoded device id, the platform name, the AES-encrypted and
     * URL-encoded user token, the user type and the factory id, then starts LoadTask only if a
     * network is available.
     */
    private void initData() {
        // Keeps the agree button unclickable until the load reports page status "1".
        btn_agree.setClickable(false);
        tv_show_desc.setVisibility(View.GONE);
        // Any exception from encryption or formatting is only printed, which leaves the page
        // without data and without a request.
        try {
            String url_t = String.format(UrlUtil.clothApplyInitUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android",
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    AppPrefs.getUserType(this),
                    factoryId);
            if (getNetworkstate()) {
                new LoadTask().execute(url_t);
            } else {
                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(AtyAreaLifeClothesTake.this);
                networkErrorDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the three selected keys and the encrypted password to the same device, token and
     * user-type parameters as the load URL; the order must match the placeholders of
     * clothApplySubmitUrl.
     */
    private void initDataSubmit() {
        try {
            String url_give = String.format(UrlUtil.clothApplySubmitUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android",
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    AppPrefs.getUserType(this),
                    factoryId,
                    heightSize,
                    weightSize,
                    clothSize,
                    URLEncoder.encode(AesUtils.encrypt(pwd)));
            if (getNetworkstate()) {
                new SubmitTask().execute(url_give);
            } else {
                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(AtyAreaLifeClothesTake.this);
                networkErrorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and routes all clicks to onClick; the picture overlay starts hidden and
     * fully transparent until a status "2" load shows it.
     */
    @SuppressLint("NewApi")
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_height = (Button) findViewById(R.id.btn_height);
        btn_weight = (Button) findViewById(R.id.btn_weight);
        btn_cloth_size = (Button) findViewById(R.id.btn_cloth_size);
        btn_agree = (Button) findViewById(R.id.btn_agree);
        title = (TextView) findViewById(R.id.title);

        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cloth_type = (TextView) findViewById(R.id.tv_cloth_type);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        tv_apply_desc = (TextView) findViewById(R.id.tv_apply_desc);
        img_refer_pic = (ImageView) findViewById(R.id.img_refer_pic);
        img_show = (ImageView) findViewById(R.id.img_show);
        ly_bg = (LinearLayout) findViewById(R.id.ly_bg);
        tv_show_desc = (TextView) findViewById(R.id.tv_show_desc);
        title.setText(getResources().getString(R.string.life_get_the_report));


        btn_back.setOnClickListener(this);
        btn_height.setOnClickListener(this);
        btn_weight.setOnClickListener(this);
        btn_cloth_size.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        img_show.setOnClickListener(this);
        img_show.setVisibility(View.GONE);
        ly_bg.setVisibility(View.GONE);
        ly_bg.setAlpha((float) 0.0);
    }


    /**
     * The Object is cast to a list of options without a check, so callers must pass one of the
     * three option lists.
     */
    private void showDialog(Object datas) {
        @SuppressWarnings("unchecked")
        List<LifeClothesTakeList> list = (List<LifeClothesTakeList>) datas;
        LeaveListDialog dialog = null;
        dialog = new LeaveListDialog(AtyAreaLifeClothesTake.this, list);
        // The chosen entry goes to dispatcherChoiceItem, which uses currentTaskId to decide which
        // field it fills.
        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object entry) {
                dispatcherChoiceItem(entry);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Stores the entry's key for the request and shows its value on the matching button; entries
     * of any other type are ignored.
     */
    protected void dispatcherChoiceItem(Object entry) {
        switch (currentTaskId) {
            case req_maintype11:
                if (entry instanceof LifeClothesTakeList) {
                    LifeClothesTakeList maintype = (LifeClothesTakeList) entry;
                    heightSize = maintype.getKey();
                    btn_height.setText(maintype.getValue());
                }
                break;
            case req_maintype12:
                if (entry instanceof LifeClothesTakeList) {
                    LifeClothesTakeList maintype = (LifeClothesTakeList) entry;
                    weightSize = maintype.getKey();
                    btn_weight.setText(maintype.getValue());
                }
                break;
            case req_maintype13:
                if (entry instanceof LifeClothesTakeList) {
                    LifeClothesTakeList maintype = (LifeClothesTakeList) entry;
                    clothSize = maintype.getKey();
                    btn_cloth_size.setText(maintype.getValue());
                }
                break;
        }
    }

    /**
     * Android calls this before onResume, so the submit starts with the current choices before
     * initData reloads the page and resets height and weight.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_CLOTH:
                if (resultCode == RESULT_CLOTH) {
                    // Reads the password under the "PWD" key of the returned extras.
                    Bundle bundle = data.getExtras();
                    pwd = bundle.getString("PWD");
                    initDataSubmit();
                }
                break;
            // result of the face recognition check
            case 178:
                // The face check returns its password under the "password" extra rather than in a
                // bundle key.
                if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    pwd = data.getStringExtra("password");
                    initDataSubmit();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Removes this screen from the app's activity list, balancing the add in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.removeAty(this);
    }

    /**
     * The picker buttons record which field is being chosen before opening the dialog, and do
     * nothing while their list is empty.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int getId = v.getId();
        switch (getId) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_height:
                currentTaskId = req_maintype11;
                if (heightSizeList.size() > 0) {
                    showDialog(heightSizeList);
                }
                break;
            case R.id.btn_weight:
                currentTaskId = req_maintype12;
                if (weightSizeList.size() > 0) {
                    showDialog(weightSizeList);
                }
                break;
            case R.id.btn_cloth_size:
                currentTaskId = req_maintype13;
                if (clothSizeList.size() > 0) {
                    showDialog(clothSizeList);
                }
                break;
            // Opens the message screen only while the overlay is shown, then hides it and makes
            // the dim layer transparent again.
            case R.id.img_show:
                if (img_show.getVisibility() == View.VISIBLE) {
                    Intent intentY = new Intent(AtyAreaLifeClothesTake.this, AtyAreaLifeClothesTakeMsg.class);
                    intentY.putExtra("FACTORYID", factoryId);
                    startActivity(intentY);
                    img_show.setVisibility(View.GONE);
                    ly_bg.setVisibility(View.GONE);
                    ly_bg.setAlpha((float) 0.0);
                }
                break;
            // Checks height, then weight, then clothing size, showing a prompt for the first one
            // missing, so the identity check starts only when all three keys are set.
            case R.id.btn_agree:
                if (heightSize.equals("")) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.life_select_height), Toast.LENGTH_SHORT);
                } else if (weightSize.equals("")) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.life_select_weight), Toast.LENGTH_SHORT);
                } else if (clothSize.equals("")) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.life_select_clothes_model), Toast.LENGTH_SHORT);
                } else {
                    // Uses the face check when the stored face recognition menu code contains "1";
                    // otherwise it falls back to the password screen.
                    if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("TYPEFACE", "F-GYLQ");
                        intent.setClass(this, AtyCheckFaceLiving.class);
                        startActivityForResult(intent, 178);
                        overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                    } else {
                        // The FLAG extra carries this class's name to the password screen, which
                        // must return RESULT_CLOTH with a "PWD" extra for the submit to run.
                        Intent intent = new Intent();
                        intent.setClass(this, SalaryPwdLoginActivity.class);
                        intent.putExtra("FLAG", "AtyAreaLifeClothesTake");
                        startActivityForResult(intent, RESULT_CLOTH);
                    }
                }
                break;
        }
    }


    /**
     * Registers the screen with the app, reads the factory id and sets up image options before the
     * views are bound; data is loaded in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_area_life_clothes_take);
        app.addActivity(this);
        factoryId = getIntent().getStringExtra("FACTORYID");

        // Both pictures show the default banner for an empty URI or a failed load, are cached on
        // disk, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        initView();
    }

    /**
     * Reloads on every resume, so the page state and option lists are fetched again when returning
     * from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
