/*
 * Shows the signed-in user's contract records in a list, plus an optional floating shortcut
 * defined by the server. onCreate binds the views, then initData builds an encrypted request URL
 * and runs ContractQueryTask. That task's result decides which of the list, progress bar or
 * message text is visible. A ten-minute CountDownTimer cancels the task if it runs too long, and
 * the cancelled path reuses onPostExecute. initDataMore then needs the itemInfo intent extra and
 * runs SuspendInfoTask, which fills isShow, showType, bean and list; toClass reads these when the
 * shortcut is tapped.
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

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ContractResult;
import com.zentaria.iportal.bean.ContractResultDetail;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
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

/**
 * 合同统计
 * 
 */

public class AtyContractQuery extends AtyBase implements View.OnClickListener {

    private Button btn_back;

    private TextView title;

    private ListView lv_contract_query;

    private ResponseParser jsonAccount;

    private ContractResult contractResult;

    ArrayList<HashMap<String, Object>> mData;

    private ProgressBar refresh_contract_query_progressbar;

    private TextView tv_contract_show_nomessage;

    ContractQueryTask getContractInfoTask;

    private String url;

    @Override
    public void onClick(View v) {
        // The shortcut icon's id comes from a different R class than the text label's, but a tap
        // on either goes to toClass.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
            case R.id.tv_name_suspend:
                toClass();
                break;
         
        }

    }

    private void initData() {
        // The message view is hidden up front so a message left from an earlier result does not
        // show while the new request is pending.
        tv_contract_show_nomessage.setVisibility(View.GONE);

        getContractInfoTask = new ContractQueryTask();
        try {
            String userUid = getSysUserID();
            userUid = AesUtils.encrypt(userUid);
            String date = CommonUtils.getCurrentDateTimeEncoded();
            // The format gets four values in this order: the AES-encrypted user id, the encoded
            // current date-time, the literal "1" and the encoded device id. Each value is
            // URL-encoded before it is substituted.
            url = String.format(new UrlConstants().contractUrlFormat, URLEncoder.encode(userUid), URLEncoder.encode(date),
                    "1", URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When offline, only the error dialog is shown. onPreExecute never runs on this path, so
        // the progress bar is not shown.
        if (getNetworkstate()) {
            getContractInfoTask.execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }

    }


    @Override
    public void onmygc() {

    }

    @SuppressLint("NewApi") 
    private class ContractQueryTask extends AsyncTask<String, Integer, ContractResult> {

        /**
         * Created in onPreExecute, which AsyncTask always runs before onPostExecute or
         * onCancelled, so the cancel call in onPostExecute has a timer to stop.
         */
        TimeoutTimer timeoutTimer;

        @Override
        protected ContractResult doInBackground(String... uri) {

            jsonAccount = new ResponseParser();
            contractResult = jsonAccount.parseContractInfo(uri[0]);

            return contractResult;
        }

        @Override
        protected void onCancelled(ContractResult result) {
            super.onCancelled(result);
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(ContractResult result) {
            super.onPostExecute(result);
            timeoutTimer.cancel();
            
            if (result != null) {

                // The isOk code selects the outcome: "1" lists the records, "5" shows the server
                // message with a logout prompt, and any other code only shows the message.
                if (result.getIsOk().equals("1")) {
                    mData = new ArrayList<HashMap<String, Object>>();
                    List<ContractResultDetail> contractResultDetail=result.getContractResultDetail();
                    // A success response with a null or empty detail list shows the
                    // "you_do_not_have1" text instead of an empty list.
                    if(null!=contractResultDetail&&contractResultDetail.size()>0){
                        int count=contractResultDetail.size();
                        for (int i = 0; i < count; i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("Contract_type", result.getContractResultDetail().get(i).getContract_type());
                            map.put("Legal_person", result.getContractResultDetail().get(i).getLegal_person());
                            map.put("StartTime", result.getContractResultDetail().get(i).getStartTime());
                            map.put("EndTime", result.getContractResultDetail().get(i).getEndTime());
                            mData.add(map);
                        }

                        
                        // Keys and view ids pair up by position, so Contract_type fills
                        // tv_contract_value and EndTime fills tv_contract_enddate_value. Both
                        // arrays must keep the same order and length.
                        SimpleAdapter adapter = new SimpleAdapter(AtyContractQuery.this, mData, R.layout.aty_contract_query_item,
                                new String[] { "Contract_type", "Legal_person", "StartTime", "EndTime" }, new int[] {
                                        R.id.tv_contract_value, R.id.tv_contract_people_value,
                                        R.id.tv_contract_startdate_value, R.id.tv_contract_enddate_value });

                        lv_contract_query.setAdapter(adapter);
                        refresh_contract_query_progressbar.setVisibility(View.GONE);
                        lv_contract_query.setVisibility(View.VISIBLE);
                    }else {
                        refresh_contract_query_progressbar.setVisibility(View.GONE);
                        tv_contract_show_nomessage.setVisibility(View.VISIBLE);
                        tv_contract_show_nomessage.setText(getString(R.string.you_do_not_have1));
                        lv_contract_query.setVisibility(View.GONE);
                    }
                }else if(result.getIsOk().equals("5")){
                    // The list stays hidden here because onPreExecute hid it. Confirming the
                    // dialog calls app.logout(); cancelling leaves the message on screen.
                    refresh_contract_query_progressbar.setVisibility(View.GONE);
                    tv_contract_show_nomessage.setText(result.getMsg());
                    tv_contract_show_nomessage.setVisibility(View.VISIBLE);
                    LogoutDialog logoutDialog = new LogoutDialog(AtyContractQuery.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.ConfirmCancelDialogListener() {
                        @Override
                        public void onConfirm() {
                            app.logout();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                }else {
                    refresh_contract_query_progressbar.setVisibility(View.GONE);
                    lv_contract_query.setVisibility(View.GONE);
                    tv_contract_show_nomessage.setText(result.getMsg());
                    tv_contract_show_nomessage.setVisibility(View.VISIBLE);
                }
            } else {
                // A null result means nothing could be parsed, so a generic network-abnormal
                // message is shown.
                refresh_contract_query_progressbar.setVisibility(View.GONE);
                tv_contract_show_nomessage.setVisibility(View.VISIBLE);
                tv_contract_show_nomessage.setText(getString(R.string.network_connection_abnormal));
                lv_contract_query.setVisibility(View.GONE);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lv_contract_query.setVisibility(View.GONE);
            refresh_contract_query_progressbar.setVisibility(View.VISIBLE);

            // 600000 ms is ten minutes, ticking once per 1000 ms. On expiry the timer cancels the
            // task.
            timeoutTimer = new TimeoutTimer(600000L, 1000L);
            timeoutTimer.start();
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Passing false lets doInBackground finish rather than interrupting its thread.
                // The result then goes through onCancelled.
                boolean mayInterruptIfRunning = false;
                ContractQueryTask.this.cancel(mayInterruptIfRunning);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59999 ms left is logged as 59.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_contract_query);
        app = App.getInstance();
        // Paired with unregisterActivity in onBackPressed.
        app.registerActivity(this);

        initView();
        initData();
        // Read after initData, which does not need it, but before initDataMore, which uses its
        // menu ID. If the extra is absent, the exception in initDataMore is caught and no shortcut
        // request is sent.
        itemInfo=(GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // Used by ImageLoader when SuspendInfoTask shows the shortcut icon. An empty or failed URI
        // falls back to life_default_bg, images are cached on disk and decoded as RGB_565, and
        // each fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.life_default_bg)
        .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(300)).build();
        initDataMore();
    }
    private void initView() {
        tv_name_suspend=(TextView)findViewById(R.id.tv_name_suspend);
        img_suspend=(ImageView)findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.contract_inquiry));
        tv_contract_show_nomessage = (TextView) findViewById(R.id.tv_contract_show_nomessage);
        lv_contract_query = (ListView) findViewById(R.id.lv_contract_query);
        refresh_contract_query_progressbar = (ProgressBar) findViewById(R.id.refresh_contract_query_progressbar);
       
    }
    @Override
    public void onBackPressed() {
        // Both the back button and the system back key reach this method, so either one
        // unregisters the activity.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * Until SuspendInfoTask gets a "1" response with isShow "Y", these defaults (false and "")
     * make toClass do nothing.
     */
    private boolean isShow=false;
    private DisplayImageOptions options;
    private String showType="";
    private GridViewItemInfo itemInfo;
    /**
     * load info data
     */
    private void initDataMore() {
        try {
            // The format gets four values in this order: device id, version number, encoded user
            // id and AES-encrypted menu id. Each one is URL-encoded before it is substituted.
            String format = new UrlConstants().suspendUrlFormat;
            String macAddress = CommonUtils.getEncodedDeviceId(this);
            String version = CommonUtils.getEncodedVersionNumber(this);
            String userId = CommonUtils.encodeText(App.getInstance().getUserUid());
            String menuId = AesUtils.encrypt(itemInfo.getMenuID());

            String url = String.format(format, URLEncoder.encode(macAddress), URLEncoder.encode(version), URLEncoder
                    .encode(userId), URLEncoder.encode(menuId));
            if (getNetworkstate()) {
                new SuspendInfoTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts as an empty SuspendBean and is replaced only by a successful response. toClass reads
     * its link fields for the "ToInfo" case.
     */
    private SuspendBean bean=new SuspendBean();
    /**
     * Fetches the floating shortcut settings for this menu and, on success, reveals either an icon
     * or a text label.
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... arg) {
            String url = arg[0];
            // An empty URL skips the request. The null return is ignored in onPostExecute.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            return new ResponseParser().parseSuspendBean(url);
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    bean=result;
                    // An icon URL takes priority over a text name, so only one of the two views is
                    // made visible. The 25-pixel right margin is written straight into the
                    // existing layout params.
                    if(result.getIsShow().equals("Y")){
                        showType=result.getShowType();
                        isShow=true;
                        if(!TextUtils.isEmpty(result.getIconName())){
                            img_suspend.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(result.getIconName(),img_suspend, options);
                            
                            ((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin=25;
                        }else if(!TextUtils.isEmpty(result.getName())){
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(result.getName());
                            ((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin=25;
                        }
                        // The menu list is replaced only when the response has at least one entry,
                        // so a missing or empty list leaves the field as before (null at first).
                        if(null!=result.getList()&&result.getList().size()>0){
                            list=result.getList();
                        }
                    }
                    
                }

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * A cancelled request's result is dropped without touching any view.
         */
        @Override
        protected void onCancelled(SuspendBean result) {

        }
    }
    private List<SuspendMenuBean> list;
    /**
     * Acts on the last successful shortcut response. For "TabList" it shows a popup menu of list
     * under whichever shortcut view is visible. For "ToInfo" it opens AtyWebView for link type "W"
     * or the class from getAndroidClassName for "N". Any other showType, or a "ToInfo" link type
     * other than "W" or "N", does nothing.
     */
    @SuppressLint("NewApi") 
    private void toClass(){
        if(isShow){
            if(showType.equals("TabList")){
                if(null!=list&&list.size()>0){
                    SuspendMenuPopup menuPopup=new SuspendMenuPopup(AtyContractQuery.this);
                    menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
    					// Item taps are not handled in this callback. The popup only pulls its
    					// entries through getMenuItems.
    					@Override
    					public void onMenuClicked(int menuId) {
    					}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

    				});
                    if(img_suspend.getVisibility()==View.VISIBLE){
                        menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,Gravity.BOTTOM);
                    }else if(tv_name_suspend.getVisibility()==View.VISIBLE){
                        menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0,Gravity.BOTTOM);   
                    }
                    
                }
            }else if(showType.equals("ToInfo")){
                if(bean.getLinkType().equals("W")){//web
                    Intent intent=new Intent(AtyContractQuery.this,AtyWebView.class);
                    GridViewItemInfo itemInfo=new GridViewItemInfo();
                    // Flag 1 is set on both launch paths. The web path passes the shortcut's name
                    // and link URL, and the native path passes only its menu ID.
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }else if(bean.getLinkType().equals("N")&&null!=bean.getAndroidClassName()){//native
                    Intent intent=new Intent(AtyContractQuery.this,bean.getAndroidClassName());
                    GridViewItemInfo itemInfo=new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuID(bean.getMenuId());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }
            }
        }
    }

}
