/*
 * Shows the signed-in user's list of records, each with a name, start and end times, a state and a
 * work-site name and flag, plus an optional floating shortcut configured by the server. onCreate
 * binds the views and starts CertificateInfoLoader, which builds the list. It then reads the menu
 * item from the Intent, builds the image options and starts SuspendInfoLoader, whose result is
 * held in bean, showType, isShow and list. Tapping the shortcut calls toClass, which reads that
 * stored state to open a popup menu or another screen. Both loaders touch views only in their
 * UI-thread callbacks.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CertificateInfo;
import com.zentaria.iportal.bean.CertificateInfoResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyCertificateQuery extends AtyBase implements View.OnClickListener{

    private Button btn_back;
    /**
     * Rows for the SimpleAdapter. This is rebuilt on each successful load, and each map holds the
     * six keys that onPostExecute binds to the row's text views.
     */
    ArrayList<HashMap<String, Object>> mData;
    private TextView title;
    private ListView li_certificate_list;
    private ProgressBar certificate_progressbar;
    private String url;
    CertificateInfoLoader getCergificateInfo;
    private CertificateInfoResult certificateInfoResult;
    private ResponseParser jsonAccount;
    private TextView check_textview;
    private GridViewItemInfo itemInfo;
    private ImageView img_suspend;
    private TextView tv_name_suspend;
    private List<SuspendMenuBean> list;
    private boolean isShow = false;
    private String showType = "";
    /**
     * Starts as an empty object rather than null. toClass reads it only once isShow is true, and
     * isShow is set in the same callback that replaces bean with the server result.
     */
    private SuspendBean bean = new SuspendBean();
    private DisplayImageOptions options;

    /**
     * Hides the message view, builds the query URL and starts the list load, or shows the network
     * dialog when offline.
     */
    private void initData() {
        check_textview.setVisibility(View.GONE);
        getCergificateInfo = new CertificateInfoLoader();
        try {
            String EncryptUserName = AesUtils.encrypt(getSysUserID());
            // The template takes the encrypted and URL-encoded user ID, a constant "1" and the
            // encoded device ID, in that order. Each value is URL-encoded because AES output and
            // device IDs can contain characters such as '+' or '/'.
            url = String.format(new UrlConstants().E2,URLEncoder.encode(EncryptUserName), "1",URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getNetworkstate()) {
            getCergificateInfo.execute(url);
        }else{
            new NetworkErrorDialog(this).show();
        }
    }

    /**
     * Asks the server whether this screen shows a floating shortcut. It needs itemInfo, so it may
     * run only after onCreate has read the Intent extra.
     */
    private void initDataMore() {
        try {
            String suspend = new UrlConstants().w8;
            // Format arguments go in the template's order: device ID, app version, encoded user
            // UID, then the encrypted menu ID of the current item. If any step throws, the catch
            // below skips the request, and the shortcut stays hidden.
            suspend = String.format(suspend,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyCertificateQuery.this)),URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
            if(getNetworkstate()) {
                new SuspendInfoLoader().execute(suspend);
            }else{
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(){
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.license_inquiry));
        check_textview = (TextView) findViewById(R.id.check_textview);
        li_certificate_list = (ListView) findViewById(R.id.li_certificate_list);
        certificate_progressbar = (ProgressBar) findViewById(R.id.certificate_progressbar);
    }

    /**
     * Runs only after SuspendInfoLoader has set isShow. For showType "TabList" with a non-empty
     * list, it opens a popup under whichever shortcut view is visible. For "ToInfo", it opens a
     * web page when linkType is "W", or a native screen when linkType is "N".
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow){
            if (showType.equals("TabList")){
                if (list!=null && list.size()>0){
                    SuspendMenuPopup window = new SuspendMenuPopup(this);
                    window.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int position) {
                        }
                    });
                    // The icon is checked first, matching SuspendInfoLoader, which makes the text
                    // label visible only when there is no icon name.
                    if (img_suspend.getVisibility() == View.VISIBLE){
                        window.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    }else if (tv_name_suspend.getVisibility() == View.VISIBLE){
                        window.showAsDropDown(findViewById(R.id.tv_name_suspend),0,0,Gravity.BOTTOM);
                    }
                }
            }else if (showType.equals("ToInfo")){
                // Flag 1 marks the launched screen's item. A web link passes only the name and
                // URL, while a native link passes only the menu ID.
                if (bean.getLinkType().equals("W")){
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }else if (bean.getLinkType().equals("N")){
                    if (bean.getAndroidClassName() != null){
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onmygc() {

    }

    /**
     * The order matters. Views must be bound before initData touches them, itemInfo must be read
     * before initDataMore encrypts its menu ID, and options must exist before SuspendInfoLoader's
     * callback loads the icon with them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_certificate_query);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData();

        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        initDataMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from App only on the back path, after the default handling has started finishing
     * the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * Background load of the record list. A ten-minute countdown runs alongside it.
     */
    private class CertificateInfoLoader  extends AsyncTask<String, Integer, CertificateInfoResult> {
        // timeout timer
        LoadTimeoutTimer timer;

        /**
         * On timeout the task is cancelled without interrupting it. When doInBackground finishes
         * anyway, Android calls this method instead of onPostExecute with that same result, so it
         * is forwarded to reuse the normal display logic.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onCancelled(CertificateInfoResult result){
            super.onCancelled(result);

            onPostExecute(result);
        }

        /**
         * Counts down in one-second ticks and logs the seconds left, for example 599 after the
         * first tick of 600000 ms. When it finishes, it marks the task cancelled.
         */
        class LoadTimeoutTimer extends CountDownTimer {

            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + sec);
            }

            @Override
            public void onFinish() {
                // timeout
                CertificateInfoLoader.this.cancel(false);
            }
        }

        /**
         * Hands the URL to ResponseParser and keeps the result in the activity field as well as
         * returning it.
         */
        @Override
        protected CertificateInfoResult doInBackground(String... params) {
            jsonAccount = new ResponseParser();
            String url = params[0];
            certificateInfoResult = jsonAccount.parseCertificateInfo(url);
            return certificateInfoResult;
        }


        /**
         * Stops the timer first so it cannot cancel a task that has already finished. A null
         * result means the request failed, and the code shows the network-error toast. Otherwise
         * getIsOk picks the outcome: "1" fills the list, "0" shows the server message as a toast,
         * "2" shows it in the text view, and "5" opens the logout dialog.
         */
        @Override
        protected void onPostExecute(CertificateInfoResult result) {
            super.onPostExecute(result);
            timer.cancel();
            if (result != null) {
                if (result.getIsOk().equals("1")) {
                    mData = new ArrayList<HashMap<String, Object>>();
                    List<CertificateInfo> certificateInfoList = result.getCertificateInfoList();
                    // An OK response with no rows is shown as the server message instead of an
                    // empty list.
                    if (certificateInfoList != null && certificateInfoList.size() > 0) {
                        int size = certificateInfoList.size();
                        for (int i = 0; i < size; i++) {
                            HashMap<String, Object> item = new HashMap<String, Object>();
                            item.put("Certificate_Name", result.getCertificateInfoList().get(i).getCertificateName());
                            item.put("TakeEffect_Time", result.getCertificateInfoList().get(i).getTakeEffectTime());
                            item.put("LoseEffect_Time", result.getCertificateInfoList().get(i).getLoseEffectTime());
                            item.put("Certificate_State", result.getCertificateInfoList().get(i).getCertificateState());
                            item.put("workSiteName",result.getCertificateInfoList().get(i).getWorkSiteName());
                            item.put("workSiteFlag", result.getCertificateInfoList().get(i).getWorkSiteFlag());
                            mData.add(item);
                        }

                        // Keys and view IDs pair by position. For example, the fourth key
                        // "Certificate_State" fills tv_certificate_state, so reordering one array
                        // without the other mislabels the columns.
                        SimpleAdapter adapter = new SimpleAdapter(AtyCertificateQuery.this, mData, R.layout.aty_certificate_query_item,
                                new String[] { "Certificate_Name", "TakeEffect_Time", "LoseEffect_Time", "Certificate_State", "workSiteName", "workSiteFlag" }, new int[] {
                                R.id.tv_certificate_name,R.id.tv_take_effect_time, R.id.tv_lose_efficacy_time, R.id.tv_certificate_state, R.id.tv_work_site_name, R.id.tv_work_site_flag});

                        li_certificate_list.setAdapter(adapter);
                        certificate_progressbar.setVisibility(View.GONE);
                        li_certificate_list.setVisibility(View.VISIBLE);
                    }else{
                        certificate_progressbar.setVisibility(View.GONE);
                        check_textview.setVisibility(View.VISIBLE);
                        check_textview.setText(result.getMsg());
                        li_certificate_list.setVisibility(View.GONE);
                    }
                } else if (result.getIsOk().equals("0")) {
                    certificate_progressbar.setVisibility(View.GONE);
                    li_certificate_list.setVisibility(View.GONE);
                    ToastUtils2.showTextToast(AtyCertificateQuery.this, result.getMsg(), Toast.LENGTH_SHORT);
                }else if (result.getIsOk().equals("2")) {
                    certificate_progressbar.setVisibility(View.GONE);
                    check_textview.setVisibility(View.VISIBLE);
                    check_textview.setText(result.getMsg());
                    li_certificate_list.setVisibility(View.GONE);
                }else if (result.getIsOk().equals("5")) {
                    // Confirming closes every activity registered with App, and cancelling leaves
                    // this screen as it is.
                    LogoutDialog confirmCancelDialog = new LogoutDialog(AtyCertificateQuery.this,
                            result.getMsg());
                    confirmCancelDialog
                            .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    app.finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    confirmCancelDialog.show();
                }
            } else {
                certificate_progressbar.setVisibility(View.GONE);
                ToastUtils2.showTextToast(AtyCertificateQuery.this,
                        getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                li_certificate_list.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            li_certificate_list.setVisibility(View.GONE);
            certificate_progressbar.setVisibility(View.VISIBLE);
            // start timeout timer
            timer = new LoadTimeoutTimer(10 * 60000, 1000);
            timer.start();
        }
    }

    /**
     * Fetches the shortcut settings for this screen and makes the icon or label visible. Its
     * onPostExecute callback sets the fields that toClass reads.
     */
    class SuspendInfoLoader extends AsyncTask< String, Void, SuspendBean > {

        @Override protected SuspendBean doInBackground( String... params ) {

            String json = params[0];
            // An empty request string skips the network call, and the null result then leaves the
            // shortcut hidden.
            if ( TextUtils.isEmpty( json ) )
                return null;
            SuspendBean result = new ResponseParser().parseSuspendBean(json);
            return result;
        }

        @Override protected void onPostExecute(SuspendBean result ) {
            super.onPostExecute (result);

            // TextUtils.equals tolerates a null status, so a reply missing it is ignored rather
            // than crashing.
            if ( result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")){
                    showType = result.getShowType();
                    isShow = true;
                    // The icon wins over the text label. A right margin of 25 pixels is set on
                    // whichever view is shown.
                    if (!TextUtils.isEmpty(result.getIconName())){
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        ((RelativeLayout.LayoutParams)img_suspend.getLayoutParams()).rightMargin =25;
                    }else if(!TextUtils.isEmpty(result.getName())){
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        ((RelativeLayout.LayoutParams)tv_name_suspend.getLayoutParams()).rightMargin =25;
                    }
                    // The stored menu list is replaced only when the reply has items. Otherwise it
                    // keeps its earlier value, which starts as null, and toClass then shows no
                    // popup.
                    if (result.getList()!=null && result.getList().size()>0){
                        list = result.getList();
                    }
                }
            }
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override protected void onCancelled() {
            super.onCancelled();
        }

        @Override protected void onCancelled( SuspendBean result ) {}
    }

}
