/*
 * Shows the account's face-recognition setting from the server and lets the user toggle it. On
 * create, GetFaceSetting reads the current value and sets the switch without animation. A click on
 * the switch calls setFaceSetting with the opposite value. On success that stores "0" or "1"
 * locally under the FaceRecognition menu key and chains into getMenuGuide. getMenuGuide reloads
 * the whole menu into the offline database and only then flips mIsOpen, animates the switch and
 * sends a menu-refresh broadcast. mIsOpen is the shared state that both picks the next request and
 * mirrors the switch.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetFaceSetting;
import com.zentaria.iportal.bean.MenuGuideList;
import com.zentaria.iportal.bean.SetFaceSetting;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.SwitchView;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

/**
 * 人脸识别
 */
public class AtyFaceDiscernSet extends AtyBase implements View.OnClickListener {
    /**
     * Set to this activity in initView and used as the toast context in the setting callbacks.
     */
    private Context mContext;
    private TextView title;
    private Button btn_back;
    private TextView mTvFaceEnterOrChange;
    /**
     * Last state confirmed by the server, and onClick sends the opposite of it. During a toggle it
     * is flipped only after the menu reload succeeds, not when the setting request returns.
     */
    private boolean mIsOpen = false;
    private SwitchView mSwitchView;
    /**
     * Made visible when setFaceSetting starts and hidden again by the callbacks of setFaceSetting
     * and getMenuGuide that end the toggle.
     */
    private ProgressBar pbRefresh;

    /**
     * Reads the setting for App.getUserUid() and shows it on the switch without animation; it
     * never touches the progress bar.
     */
    private void GetFaceSetting() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("Func", "SvcFacial-GetFaceSetting");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A null body is ignored, so mIsOpen keeps its initial false.
                        if (null == response) {
                            return;
                        }
                        GetFaceSetting menuMap = JSON.parseObject(CommonUtils.parseResultText(response), GetFaceSetting.class);
                        // Without an IsOk value the reply is dropped silently, with no toast.
                        if (menuMap.getIsOk() == null) {
                            return;
                        }
                        // 接口返回表示成功
                        if (menuMap.getIsOk().equals("1")) {
                            // Only the exact value "N" means off; any other Enabled value,
                            // including null, turns the switch on. Example: Enabled = null gives
                            // the else branch and mIsOpen = true.
                            if ("N".equals(menuMap.getEnabled())) {
                                mSwitchView.setOpened(false);
                                mIsOpen = false;
                            } else {
                                mSwitchView.setOpened(true);
                                mIsOpen = true;
                            }
                        } else {
                            // IsOk is present but not "1", so the server message is shown and the
                            // switch is left as it was.
                            ToastUtils2.showShortTextToast(mContext, menuMap.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure shows a generic network message, while error below shows the
                        // message that comes with the code.
                        ToastUtils2.showLongTextToast(AtyFaceDiscernSet.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showLongTextToast(AtyFaceDiscernSet.this, msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Runs after a successful setFaceSetting. It fetches the full menu from menuGuideUrl, replaces
     * the stored menu guides and completes the toggle. The returned value is always false; results
     * arrive only through the callbacks, after this method has returned.
     */
    private boolean getMenuGuide() {
        RestCall.builder()
                .url(UrlConstants.menuGuideUrl)
                .param("AccountId", App.getUserUid())
                .param("Func", "Frm-Menu")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Hidden first, so every reply ends the busy state whether or not it
                        // parses.
                        pbRefresh.setVisibility(View.GONE);
                        MenuGuideList menuGuideList = JSON.parseObject(CommonUtils.parseResultText(response), MenuGuideList.class);
                        // IsOk "1" replaces the offline menu and "0" shows the server message. Any
                        // other value, or a null parse result, does nothing visible.
                        if (null != menuGuideList) {
                            // 接口返回表示成功
                            if ("1".equals(menuGuideList.getIsOk())) {
                                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(AtyFaceDiscernSet.this);
                                boolean isMenuSuccess = offlineDBHelper.replaceAllMenuGuides(menuGuideList);
                                if (isMenuSuccess) {
                                    // The switch flips here, not in setFaceSetting, so the UI
                                    // changes only once the setting and the local menu are both
                                    // updated. If replaceAllMenuGuides returns false, the server
                                    // setting has changed but mIsOpen and the switch stay as they
                                    // were.
                                    mIsOpen = !mIsOpen;
                                    mSwitchView.setOpenedAnimated(mIsOpen);
                                    // Sent only after the database write succeeded, so receivers
                                    // see the replaced menu data.
                                    IportalMenuIntentService.sendRefreshMenuBroadcast(AtyFaceDiscernSet.this, true, false);
                                }
                            } else if ("0".equals(menuGuideList.getIsOk())) {
                                ToastUtils2.showShortTextToast(AtyFaceDiscernSet.this, menuGuideList.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        pbRefresh.setVisibility(View.GONE);
                        // Error and failure both show the same network message and leave mIsOpen
                        // unchanged.
                        ToastUtils2.showShortTextToast(AtyFaceDiscernSet.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        pbRefresh.setVisibility(View.GONE);
                        ToastUtils2.showShortTextToast(AtyFaceDiscernSet.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
        return false;
    }

    /**
     * Must run after setContentView because every view is looked up by id. The itemInfo inherited
     * from AtyBase must already be non-null for the title.
     */
    private void initView() {
        app = App.getInstance();
        app.registerActivity(this);
        mContext = this;
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        mTvFaceEnterOrChange = (TextView) findViewById(R.id.tv_enter_face);
        mSwitchView = (SwitchView) findViewById(R.id.switchview);
        pbRefresh = (ProgressBar) findViewById(R.id.pb_refresh);
        // Called before the listener is attached. In this class the switch position is set only
        // through setOpened and setOpenedAnimated from server replies.
        mSwitchView.setEnable(false);
        title.setText(itemInfo.getMenuName());
        btn_back.setOnClickListener(this);
        mTvFaceEnterOrChange.setOnClickListener(this);
        mSwitchView.setOnClickListener(this);

        // Called last, so the switch and mContext exist before the reply callback uses them.
        GetFaceSetting();
    }

    /**
     * Enabled is "Y" or "N" as chosen in onClick. On IsOk "1" the local flag is stored and
     * getMenuGuide finishes the toggle, so the progress bar stays visible until that second call
     * returns.
     */
    private void setFaceSetting(final String Enabled) {
        pbRefresh.setVisibility(View.VISIBLE);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("Enabled", Enabled);
        params.put("Func", "SvcFacial-SetFaceSetting");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (null == response) {
                            return;
                        }
                        SetFaceSetting setFaceSetting = JSON.parseObject(CommonUtils.parseResultText(response), SetFaceSetting.class);
                        if (setFaceSetting.getIsOk() == null) {
                            pbRefresh.setVisibility(View.GONE);
                            return;
                        }
                        // 接口返回表示成功
                        if (setFaceSetting.getIsOk().equals("1")) {
                            // 存储本地，人脸识别的开关
                            if (Enabled.equals("N")) {
                                // The local flag mirrors the request: "N" stores "0" and "Y"
                                // stores "1". It is written before the menu reload, so it stays
                                // written even if that reload fails.
                                AppPrefs.putMenuCode(AppContants.MenuKey.FaceRecognition.toString(), "0");
                            } else {
                                AppPrefs.putMenuCode(AppContants.MenuKey.FaceRecognition.toString(), "1");
                            }
                            // 获取整体的菜单信息
                            getMenuGuide();
                        } else {
                            // The server rejected the change: the progress bar is hidden, the
                            // message is shown, and the local flag and switch are untouched.
                            pbRefresh.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(mContext, setFaceSetting.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        pbRefresh.setVisibility(View.GONE);
                        ToastUtils2.showLongTextToast(AtyFaceDiscernSet.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        pbRefresh.setVisibility(View.GONE);
                        ToastUtils2.showLongTextToast(AtyFaceDiscernSet.this, msg);
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the switch sends the opposite of mIsOpen (mIsOpen true sends
        // "N"). Clicks repeated before a reply all read the same mIsOpen and send the same value.
        int id = v.getId();
        if (id != R.id.btn_back) {
            if (id == R.id.switchview) {
                if (mIsOpen) {
                    setFaceSetting("N");
                } else {
                    setFaceSetting("Y");
                }
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.aty_face_discern_set);
        initView();
    }

}
