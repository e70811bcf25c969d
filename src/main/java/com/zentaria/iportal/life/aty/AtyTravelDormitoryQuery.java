/*
 * Shows accommodation details for the factory whose id arrives in the launching intent's
 * "factoryId" extra. onCreate registers the activity with the App, binds the views, then runs
 * initData. initData builds a query URL from the encoded device id, the encrypted sys user id and
 * the factory id. If the network is available, it starts DormitoryQueryTask; otherwise it shows a
 * NetworkErrorDialog. The task gets the detail object off the UI thread, then either fills the
 * ll_all panel, offers a logout dialog, or puts a message in tv_tip. The title-bar back button and
 * the system back key share onBackPressed, which also unregisters the activity.
 */
package com.zentaria.iportal.life.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeTravelDormitoryQueryDetail;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyTravelDormitoryQuery extends AtyBase implements
        View.OnClickListener {
    private Button btn_back;
    private TextView title;
    /**
     * Replaced in onCreate by the intent extra, which may be null if the extra is absent; it is
     * passed unencoded as the last format argument of the URL.
     */
    private String factoryId = "";

    private ResponseParser jsonAccount;
    private LifeTravelDormitoryQueryDetail lifeTravelDormitoryQueryDetail;
    private TextView travel_factory;
    private TextView travel_room;
    private TextView travel_handel;
    private TextView travel_tel;
    private TextView travel_dri;
    private TextView travel_phone;
    private TextView travel_tip;
    private TextView tv_tip;
    private TextView tv_status;
    private TextView tv_address;
    private String url;
    private LinearLayout ll_all;

    /**
     * Only the background step creates and fills jsonAccount and lifeTravelDormitoryQueryDetail;
     * the UI callbacks read just the result argument.
     */
    private class DormitoryQueryTask extends
            AsyncTask<String, Integer, LifeTravelDormitoryQueryDetail> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LifeTravelDormitoryQueryDetail doInBackground(String... params) {
            jsonAccount = new ResponseParser();
            lifeTravelDormitoryQueryDetail =
                    jsonAccount.parseTravelDormitoryDetail(params[0]);
            return lifeTravelDormitoryQueryDetail;
        }

        @Override
        protected void onPostExecute(LifeTravelDormitoryQueryDetail result) {
            // A null result is reported as an abnormal network connection rather than as a server
            // message.
            if (result != null) {
                super.onPostExecute(result);
                // getIsOk selects the screen state: "1" reveals the detail panel and hides the
                // tip, "5" offers a logout dialog, and any other value shows the server's message
                // with the panel hidden.
                if (result.getIsOk().equals("1")) {
                    tv_tip.setVisibility(View.GONE);
                    ll_all.setVisibility(View.VISIBLE);
                    travel_factory.setText(result.getTravelFactory());
                    travel_room.setText(result.getLiveInfo());
                    travel_handel.setText(result.getCheckinInfo());
                    travel_tel.setText(result.getDutyTel());
                    travel_dri.setText(result.getContactEmpName());
                    travel_phone.setText(result.getContactTel());
                    travel_tip.setText(result.getContacthelp());
                    tv_status.setText(result.getLiveStatus());
                    tv_address.setText(result.getLiveAddress());
                }
                else if (result.getIsOk().equals("5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(
                        AtyTravelDormitoryQuery.this, result.getMsg());
                    logoutDialog
                        .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                            @Override
                            public void onConfirm() {
                                // Confirming the logout closes every activity registered with the
                                // App; cancelling only dismisses the dialog.
                                app.finishAllActivities();
                            }

                            @Override
                            public void onCancel() {
                            }
                    });
                    logoutDialog.show();
                }
                else {
                    ll_all.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(result.getMsg());
                }
            }
            else {
                ll_all.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText(getResources().getString(
                    R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(LifeTravelDormitoryQueryDetail result) {
        }
    }

    public class ToastBridge {
        Context context;

        ToastBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onmygc() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the activity is unregistered from the App only once
        // the back action has been handled.
        app.unregisterActivity(AtyTravelDormitoryQuery.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_travel_dormitory_qurey);
        // app must be assigned before registerActivity, and views must be bound before initData,
        // because initData touches tv_tip immediately.
        app = App.getInstance();
        app.registerActivity(AtyTravelDormitoryQuery.this);
        factoryId = getIntent().getStringExtra("factoryId");
        initView();
        initData();
    }

    private void initView() {
        // 获取标题栏对象
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.life_accommodation_inquiry));
        travel_factory = (TextView) findViewById(R.id.travel_factory);
        travel_room = (TextView) findViewById(R.id.travel_room);
        travel_handel = (TextView) findViewById(R.id.travel_handel);
        travel_tel = (TextView) findViewById(R.id.travel_tel);
        travel_dri = (TextView) findViewById(R.id.travel_dri);
        travel_phone = (TextView) findViewById(R.id.travel_phone);
        travel_tip = (TextView) findViewById(R.id.travel_tip);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_address = (TextView) findViewById(R.id.tv_address);

    }

    private void initData() {
        // The tip stays hidden until the task reports success, a server message or a network
        // failure.
        tv_tip.setVisibility(View.GONE);
        DormitoryQueryTask mDormitoryQueryTask = new DormitoryQueryTask();
        try {
            // The sys user id is AES-encrypted and then URL-encoded, just like the device id, so
            // any reserved characters survive in the query string.
            String sysUserID =
                    AesUtils.encrypt(AtyTravelDormitoryQuery.this
                        .getSysUserID());
            url =
                    String.format(new UrlConstants().travelDormitoryQueryUrl,
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(
                            AtyTravelDormitoryQuery.this)),
                        URLEncoder.encode(sysUserID),
                        factoryId);
        }
        catch (Exception e) {
            // If encryption or encoding throws, url keeps its previous value, which is null on
            // first use, and the task is still started when the network is up.
            e.printStackTrace();
        }
        // Without a network, the task never runs, so the panel keeps its layout visibility and
        // only the dialog appears.
        if (this.getNetworkstate())
            mDormitoryQueryTask.execute(url);
        else {
            NetworkErrorDialog dialog =
                    new NetworkErrorDialog(AtyTravelDormitoryQuery.this);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:// 返回
            onBackPressed();
            break;
        }
    }

}
