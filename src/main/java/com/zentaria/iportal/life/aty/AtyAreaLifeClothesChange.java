/*
 * Runs a clothing-exchange request screen for the factory passed in as the FACTORYID extra.
 * onCreate binds the views and starts LoadLifeClothesTask, whose result fills the type, style and
 * pick-up site lists and preselects the first entry of each. Buttons open list dialogs or a date
 * picker, and currentTaskId records which button opened a list so dispatcherChoiceItem knows
 * whether to store the choice in typeID, typeItemId or siteId. The agree button sends the user to
 * a face check or a password screen, and onActivityResult stores the returned password and starts
 * SubmitLifeClothesTask with the chosen values.
 */
package com.zentaria.iportal.life.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.life.bean.LifeClothesChange;
import com.zentaria.iportal.life.bean.LifeClothesChangeSiteList;
import com.zentaria.iportal.life.bean.LifeClothesChangeTypeList;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyAreaLifeClothesChange extends AtyBase implements View.OnClickListener {

    private static final int RESULT_CLOTH = 1;

    private TextView title;
    private Button btn_back;
    private TextView tv_name_suspend;
    private TextView tv_name;
    private TextView tv_no;
    private TextView tv_desc;
    private TextView tv_project_url;
    private Button btn_cloth_type;
    private Button btn_goods;
    private Button btn_take_time;
    private Button btn_take_address;
    private Button btn_agree;


    private String factoryId = "";
    /**
     * onClick sets this just before a list dialog opens, and dispatcherChoiceItem reads it when an
     * item is picked. It holds one of the req_maintype values below, or 0 before any list has been
     * opened.
     */
    private int currentTaskId = 0;
    /**
     * Tags for the type, style and pick-up site lists. They only need to differ from each other,
     * since they are compared only inside dispatcherChoiceItem.
     */
    public final int req_maintype11 = 11;
    public final int req_maintype12 = 12;
    public final int req_maintype13 = 13;
    private List<LifeClothesChangeTypeList> typeList = new ArrayList<LifeClothesChangeTypeList>();//初始数据里的服装类型列表
    private List<LifeClothesChangeTypeList> typeListItem = new ArrayList<LifeClothesChangeTypeList>();//按服装分类归并后的列表
    private List<LifeClothesChangeSiteList> typeItem = new ArrayList<LifeClothesChangeSiteList>();//服装样式列表
    private List<LifeClothesChangeSiteList> siteList = new ArrayList<LifeClothesChangeSiteList>();//取衣地点列表
    /**
     * Ids of the current type, style and site selections. Each stays empty until the load result
     * or a dialog choice sets it, and onClick will not start verification while any of them is
     * empty.
     */
    private String typeID = "";
    private String typeItemId = "";
    private String siteId = "";
    /**
     * Filled from the face-check or password screen result just before submission, then encrypted
     * into the submit URL.
     */
    private String pwd = "";

    /**
     * Created when the screen is built, so the pick-up date shown at first is the current day.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Program page address from the load result. The project link does nothing while this is
     * empty.
     */
    private String url = "";




    UrlConstants UrlUtil = new UrlConstants();


    //*******************   获取初始页面数据   ****************************
    private void initData() {
        try {
            // Builds the load request from the format string in UrlConstants with arguments in
            // this order: the URL-encoded device id, the literal platform "Android", the
            // AES-encrypted and URL-encoded user token, the user type and factoryId.
            final String REQ_URL1 = String.format(
                    UrlUtil.clothChangeInitUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android",
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    AppPrefs.getUserType(this), factoryId);
            // With no network a NetworkErrorDialog is shown and the lists stay empty, so the list
            // buttons open nothing.
            if (getNetworkstate()) {
                new LoadLifeClothesTask().execute(REQ_URL1);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            // Any failure while encrypting or formatting is only printed. No request is sent and
            // the user sees no message.
            e.printStackTrace();
        }
    }

    //*******************   服装调换提交   ****************************
    private void initDataSubmit() {
        try {
            // The submit request adds typeID, typeItemId and siteId as they are. The pick-up date
            // text and the password go through AES encryption and then URL encoding, like the
            // token. Only onActivityResult calls this method, after pwd has been set.
            final String REQ_URL1 = String.format(
                    UrlUtil.submitClothChangeUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    AppPrefs.getUserType(this), factoryId,
                    typeID,
                    typeItemId,
                    URLEncoder.encode(AesUtils.encrypt(btn_take_time.getText().toString())),
                    siteId,
                    URLEncoder.encode(AesUtils.encrypt(pwd)));
            if (getNetworkstate()) {
                new SubmitLifeClothesTask().execute(REQ_URL1);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //-----  UI control
    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        btn_cloth_type = findViewById(R.id.btn_cloth_type);
        btn_goods = findViewById(R.id.btn_goods);
        btn_take_time = findViewById(R.id.btn_take_time);
        btn_take_address = findViewById(R.id.btn_take_address);
        btn_agree = findViewById(R.id.btn_agree);
        title = findViewById(butterknife.R.id.title);
        tv_no = findViewById(R.id.tv_no);
        tv_name = findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_name_suspend = findViewById(R.id.tv_name_suspend);
        tv_project_url = findViewById(R.id.tv_project_url);
        tv_desc = findViewById(R.id.tv_desc);

        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setText(getResources().getString(R.string.life_get_records));
        title.setText(getResources().getString(R.string.life_replacement));
        tv_no.setText(getSysUserID());
        tv_name.setText(app.getUserAccount());

        // Starts with the current date as yyyy-MM-dd, so the date check in onClick passes even if
        // the picker is never used.
        btn_take_time.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        // The activity itself handles all these clicks, and onClick switches on the view id.
        btn_back.setOnClickListener(this);
        btn_cloth_type.setOnClickListener(this);
        btn_goods.setOnClickListener(this);
        btn_take_time.setOnClickListener(this);
        btn_take_address.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
        tv_project_url.setOnClickListener(this);
    }

    private void selectDate() {
        DatePickerDialog dDialog = new DatePickerDialog(this);
        dDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Joins the picked values with hyphens and no zero padding, so a one-digit month
                // or day stays one digit. The button text is what gets submitted.
                String tempDate = Integer.toString(year) + "-" +
                        Integer.toString(month) + "-" +
                        Integer.toString(day);
                btn_take_time.setText(tempDate);
            }
        });
        dDialog.show();
    }

    private void showDialog(Object datas) {
        // The raw List cast accepts any of the three lists. The dialog hands the picked element
        // back untyped, and dispatcherChoiceItem sorts it out by currentTaskId and instanceof.
        List mList = (List) datas;
        LeaveListDialog mLeaveListDialog = new LeaveListDialog(this, mList);
        mLeaveListDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

            @Override
            public void onItemSelected(Object data) {
                dispatcherChoiceItem(data);
            }
        });
        if (!mLeaveListDialog.isShowing()) {
            mLeaveListDialog.show();
        }
    }

    protected void dispatcherChoiceItem(Object data) {
        // onClick must already have set currentTaskId. If it is still 0, the choice is ignored.
        switch (this.currentTaskId) {
            case req_maintype11:
                // The instanceof checks keep a mismatched element from being cast. An element of
                // the wrong type simply changes nothing.
                if (data instanceof LifeClothesChangeTypeList) {
                    LifeClothesChangeTypeList darft = (LifeClothesChangeTypeList) data;
                    typeID = darft.getTypeId();
                    btn_cloth_type.setText(darft.getTypeName());
                    // Finds the group whose id matches the chosen type and makes its style list
                    // current. If ids repeat, the last match wins.
                    for (int i = 0; i < typeListItem.size(); i++) {
                        if (typeID.equals(typeListItem.get(i).getTypeId())) {
                            typeItem = typeListItem.get(i).getList();
                        }
                    }
                    // Changing type resets the style to the first style of the new group, so a
                    // style from the old type is never submitted with the new type id. This relies
                    // on the groups built by the load task, each of which is created with at least
                    // one style.
                    typeItemId = typeItem.get(0).getKey();  //刷新服装样式
                    btn_goods.setText(typeItem.get(0).getValue());
                }
                break;
            case req_maintype12:
                if (data instanceof LifeClothesChangeSiteList) {
                    LifeClothesChangeSiteList darft = (LifeClothesChangeSiteList) data;
                    // Style and site entries share the LifeClothesChangeSiteList shape. Its key is
                    // the id sent to the server and its value is the label shown on the button.
                    typeItemId = darft.getKey();
                    btn_goods.setText(darft.getValue());
                }
                break;
            case req_maintype13:
                if (data instanceof LifeClothesChangeSiteList) {
                    LifeClothesChangeSiteList darft = (LifeClothesChangeSiteList) data;
                    siteId = darft.getKey();
                    btn_take_address.setText(darft.getValue());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes match the two startActivityForResult calls in onClick: 1 for the
        // password screen and 178 for the face check. Any other result code leaves pwd unchanged
        // and submits nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
                    // The password screen returns the password in the PWD extra, while the face
                    // check uses the password extra.
                    Bundle extras = data.getExtras();
                    pwd = extras.getString("PWD");
                    initDataSubmit();
                }
                break;
            case 178:
                // result code 11 means face check passed
                if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    pwd = data.getStringExtra("password");
                    initDataSubmit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, then the activity is removed from the app's registry. btn_back also
        // goes through here.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        // AtyBase gets the click first. The switch below handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_agree:
                // All three ids must be set and the date text must be non-empty. Otherwise the tap
                // does nothing and shows no message.
                if (!typeID.equals("") && !typeItemId.equals("") && !siteId.equals("") && !btn_take_time.getText().toString().equals("")) {
                    // The stored menu code for face recognition decides the check. If it contains
                    // "1", the face check opens with the F-GYZH type extra; otherwise the password
                    // screen opens with this screen's name as FLAG. Both paths end in
                    // onActivityResult.
                    if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("TYPEFACE", "F-GYZH");
                        intent.setClass(this, AtyCheckFaceLiving.class);
                        startActivityForResult(intent, 178);
                        overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(AtyAreaLifeClothesChange.this, SalaryPwdLoginActivity.class);
                        intent.putExtra("FLAG", "AtyAreaLifeClothesChange");
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_cloth_type:
                // Each list button sets currentTaskId first so the selection callback knows which
                // field to update. An empty list opens no dialog.
                currentTaskId = req_maintype11;
                if (typeListItem.size() > 0) {
                    showDialog(typeListItem);
                }
                break;
            case R.id.btn_goods:
                currentTaskId = req_maintype12;
                if (typeItem.size() > 0) {
                    showDialog(typeItem);
                }
                break;
            case R.id.btn_take_address:
                currentTaskId = req_maintype13;
                if (siteList.size() > 0) {
                    showDialog(siteList);
                }
                break;
            case R.id.btn_take_time:
                selectDate();
                break;
            case R.id.tv_name_suspend:
                // Opens the records screen for the same factory.
                Intent mIntent = new Intent();
                mIntent.setClass(AtyAreaLifeClothesChange.this, AtyAreaLifeClothesChangeMsg.class);
                mIntent.putExtra("FACTORYID", factoryId);
                startActivity(mIntent);
                break;
            case R.id.tv_project_url:
                // url is filled only by a successful load, so before that the link does nothing.
                // The page opens in the in-app web view under the program title.
                if (!url.equals("")) {
                    Intent intent = new Intent(this, AtyWebViewTBS.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(getResources().getString(R.string.life_program));
                    item.setWebURL(url);
                    intent.putExtra("itemInfo", item);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_area_life_cloth_change);
        app.registerActivity(this);
        // factoryId must be read before initData because it goes into the request. initView must
        // also run first because the load task writes into the views.
        factoryId = getIntent().getStringExtra("FACTORYID");
        initView();
        initData();
    }

    /**
     * Loads the initial data off the UI thread and applies it on the UI thread. A ten-minute timer
     * started in onPreExecute cancels the task if it has not finished.
     */
    class LoadLifeClothesTask extends AsyncTask<String, Void, LifeClothesChange> {
        private LoadTimeoutTimer mTimer;

        class LoadTimeoutTimer extends CountDownTimer {
            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the background work, but AsyncTask then calls
                // onCancelled instead of onPostExecute, so a late result is discarded.
                LoadLifeClothesTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to whole seconds for the debug log; for
                // example, 59500 becomes 59.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + leftTime);
            }

        }

        @Override
        protected LifeClothesChange doInBackground(String... params) {
            // The single parameter is the request string built in initData. An empty string yields
            // null, which onPostExecute reports as a connection problem.
            String json = params[0];
            LifeClothesChange bean = null;
            if (!TextUtils.isEmpty(json)) {
                bean = new ResponseParser().getClothChangeInit(json);
            }
            return bean;
        }

        @Override
        protected void onCancelled(LifeClothesChange result) {
            // Stops the timer so it does not keep ticking after the task ends.
            mTimer.cancel();
        }

        @Override
        protected void onPostExecute(LifeClothesChange result) {
            super.onPostExecute(result);
            // The timer is stopped first so it cannot cancel a task that has already delivered its
            // result.
            mTimer.cancel();

            if (null != result) {
                // An isOk of "1" means success. A value of "5" shows a logout dialog whose confirm
                // closes all activities, and any other value shows the server message as a toast.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    url = result.getChangeUrl();
                    tv_desc.setText(result.getChangeDesc());
                    if (null != result.getTypeList() && result.getTypeList().size() > 0) {
                        //服装分类
                        typeList = result.getTypeList();
                        // Merges the flat rows, one per type and style pair, into one group per
                        // type id. tempString keeps each seen id followed by a comma, and
                        // prefixing a comma lets contains match whole ids. Example: rows (A,g1),
                        // (B,g2), (A,g3) give group A with g1 and g3 and group B with g2, in
                        // first-seen order.
                        String tempString = "";
                        for (int i = 0; i < typeList.size(); i++) {
                            if (("," + tempString).contains("," + typeList.get(i).getTypeId() + ",")) {
                                // A type id already seen gets the row's style appended to its
                                // existing group's list.
                                for (int j = 0; j < typeListItem.size(); j++) {
                                    if (typeList.get(i).getTypeId().equals(typeListItem.get(j).getTypeId())) {
                                        LifeClothesChangeSiteList mSiteList = new LifeClothesChangeSiteList();
                                        mSiteList.setKey(typeList.get(i).getGoodsId());
                                        mSiteList.setValue(typeList.get(i).getGoodsName());
                                        typeListItem.get(j).getList().add(mSiteList);
                                    }
                                }
                            } else {
                                // A new type id starts a group holding this row's style as its
                                // first entry, which is why every group has at least one style.
                                tempString += typeList.get(i).getTypeId() + ",";
                                LifeClothesChangeTypeList mClotheTypeListItem = new LifeClothesChangeTypeList();//初始数据里的服装分类列表
                                List<LifeClothesChangeSiteList> mChangeSiteList = new ArrayList<LifeClothesChangeSiteList>();//初始数据里的服装样式列表

                                mClotheTypeListItem.setTypeId(typeList.get(i).getTypeId());
                                mClotheTypeListItem.setTypeName(typeList.get(i).getTypeName());

                                LifeClothesChangeSiteList mSiteList = new LifeClothesChangeSiteList();
                                mSiteList.setKey(typeList.get(i).getGoodsId());
                                mSiteList.setValue(typeList.get(i).getGoodsName());

                                mChangeSiteList.add(mSiteList);

                                mClotheTypeListItem.setList(mChangeSiteList);

                                typeListItem.add(mClotheTypeListItem);
                            }
                        }
                        // Preselects the first group and its first style so the form can be
                        // submitted without opening any list.
                        typeID = typeListItem.get(0).getTypeId();
                        btn_cloth_type.setText(typeListItem.get(0).getTypeName());
                        typeItem = typeListItem.get(0).getList();
                        typeItemId = typeListItem.get(0).getList().get(0).getKey();
                        btn_goods.setText(typeListItem.get(0).getList().get(0).getValue());
                    }
                    // Sites are used as returned, and the first one is preselected. If the result
                    // has no sites, siteId stays empty and the agree button does nothing.
                    if (null != result.getSiteList() && result.getSiteList().size() > 0) {
                        siteList = result.getSiteList();
                        siteId = result.getSiteList().get(0).getKey();
                        btn_take_address.setText(result.getSiteList().get(0).getValue());
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyAreaLifeClothesChange.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyAreaLifeClothesChange.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAreaLifeClothesChange.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 600000 ms with 1000 ms ticks gives ten minutes, logged once a second.
            mTimer = new LoadTimeoutTimer(600000, 1000);
            mTimer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Sends the submission the same way as the load task, with its own ten-minute timeout timer.
     * Only the handling of the response differs.
     */
    class SubmitLifeClothesTask extends AsyncTask<String, Void, LifeClothesChange> {
        private SubmitTimeoutTimer mTimer;

        class SubmitTimeoutTimer extends CountDownTimer {
            public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                SubmitLifeClothesTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + leftTime);
            }

        }

        @Override
        protected LifeClothesChange doInBackground(String... params) {
            String json = params[0];
            LifeClothesChange bean;
            if (TextUtils.isEmpty(json)) {
                bean = null;
            } else {
                // The request string from initDataSubmit goes to the submit parser. Its result
                // carries the same isOk and msg fields as the load result.
                bean = new ResponseParser().submitClothChange(json);
            }
            return bean;
        }

        @Override
        protected void onCancelled(LifeClothesChange result) {
            mTimer.cancel();
        }

        @Override
        protected void onPostExecute(LifeClothesChange result) {
            super.onPostExecute(result);
            mTimer.cancel();

            if (null != result) {
                // Success only shows a toast. The screen stays open with the same selections, so
                // another tap on agree starts verification again.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    ToastUtils2.showTextToast(AtyAreaLifeClothesChange.this, getResources().getString(R.string.life_submission_successful), Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyAreaLifeClothesChange.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyAreaLifeClothesChange.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAreaLifeClothesChange.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Same ten-minute limit as the load task, so a stalled submission is cancelled and its
            // late result dropped.
            mTimer = new SubmitTimeoutTimer(600000, 1000);
            mTimer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }
}
