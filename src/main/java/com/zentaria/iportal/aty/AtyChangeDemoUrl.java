/*
 * Lets the user switch the app between its official server addresses and an alternate set, then
 * restarts the app so the choice takes effect. The switch and mIsOpen are set in initView from the
 * stored AppPrefs choice. A tap either marks the official addresses and restarts, or calls
 * getDomainName to fetch the alternate addresses. Only a "1" reply stores those addresses, marks
 * them active, flips the switch and shows the restart dialog. mIsOpen mirrors the switch and
 * changes only in initView and that success path.
 */
package com.zentaria.iportal.aty;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.DomainNameList;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.SwitchView;
import com.zentaria.iportalandroid.R;

public class AtyChangeDemoUrl extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView title;
    private boolean mIsOpen = false;

    private ProgressBar pbRefresh;
    private SwitchView mSwitchView;

    /**
     * Returns before the request completes, and the return value is always false. All outcomes are
     * handled in the callbacks, and each one hides the progress bar.
     */
    private boolean getDomainName() {
        RestCall.builder()
                .addParam("EmpNo",app.getUserToken())
                .addParam("Func","AppDomainName-GetList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        pbRefresh.setVisibility(View.GONE);
                        String json = CommonUtils.parseResultText(result);
                        DomainNameList parseDomainBean =
                                JSON.parseObject(json,DomainNameList.class);
                        if(parseDomainBean != null) {
                            // The preference and each domain URL, keyed by its ID, are saved
                            // before the restart dialog appears, so the restarted app reads the
                            // new addresses. A "0" reply only shows the server message, and the
                            // switch stays where it was.
                            if(parseDomainBean.getIsOk().equals("1")) {
                                AppPrefs.setUrlIsOfficial(false);
                                mIsOpen = !mIsOpen;
                                mSwitchView.toggleSwitch(mIsOpen);
                                for (DomainNameList.DomainName domain: parseDomainBean.getList()) {
                                    AppPrefs.setDomainUrl(domain.getId(),domain.getDomainNameUrl());
                                }
                                showConfigRestartDialog();
                            }else if(parseDomainBean.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyChangeDemoUrl.this,parseDomainBean.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        pbRefresh.setVisibility(View.GONE);
                        ToastUtils2.showShortTextToast(
                                AtyChangeDemoUrl.this,
                                getResources().getString(R.string.network_connection_abnormal)
                        );
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                pbRefresh.setVisibility(View.GONE);
                ToastUtils2.showShortTextToast(
                        AtyChangeDemoUrl.this,
                        getResources().getString(R.string.network_connection_abnormal)
                );
            }
        }).build().execute();
        return false;
    }

    private void initView() {
        app = App.getInstance();
        app.registerActivity(this);
        mContext = this;
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        mSwitchView = (SwitchView) findViewById(R.id.switchview);
        pbRefresh = (ProgressBar)findViewById(R.id.pb_refresh);
        title.setText(itemInfo.getMenuName());
        mSwitchView.setEnable(false);
        btn_back.setOnClickListener(this);
        mSwitchView.setOnClickListener(this);
        // Restores the switch from the stored choice. Official addresses mean off, and alternate
        // addresses mean on.
        if (AppPrefs.isUrlOfficial()){
            mSwitchView.setOpened(false);
            mIsOpen = false;
        } else {
            mSwitchView.setOpened(true);
            mIsOpen = true;
        }
    }

    /**
     * The dialog cannot be cancelled, so confirming is the only way out. Confirming builds an
     * Intent that clears the task and starts the app's launch activity, then exits the process so
     * everything is reloaded under the new addresses.
     */
    private void showConfigRestartDialog() {
        AlertDialog dialog = new AlertDialog
                .Builder(this)
                .setTitle(null)
                .setMessage("为了使您的设置生效，App将会重启")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager()
                                .getLaunchIntentForPackage(getPackageName()).getComponent());
                        startActivity(mStartActivity);
                        Runtime.getRuntime().exit(0);
                    }
                })
                .create();
        // The positive button exists only once the dialog is shown, so its text color is set in
        // onShow rather than on the builder.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                Button PositionButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                PositionButton.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.switchview:
                // Turning the switch off only marks the official domains and restarts, with no
                // request. Turning it on fetches the alternate domains first and marks them only
                // once the server has sent them.
                if (mIsOpen){
                    AppPrefs.setUrlIsOfficial(true);
                    showConfigRestartDialog();
                } else {
                    getDomainName();
                }
                break;
        }
    }

    /**
     * The layout must be set before initView looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_test_url);
        initView();
    }
}
