/*
 * Shows a customer-service home screen with a menu list filled by two chained server requests,
 * plus an optional floating entry whose look and tap behaviour come from a separately parsed
 * configuration. onCreate binds the views, starts the role request in initData, sets the title
 * from the incoming itemInfo, then starts LoadSuspendTask through initDataMore. A successful role
 * response stores roleContent and roltTitle and only then calls getData, so the list adapter is
 * built after both are set. LoadSuspendTask writes bean, isShow, showType and list on the UI
 * thread, and toClass reads those fields when either floating view is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CustomerServiceHomeAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CustomMenuListResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairRole;
import com.zentaria.iportal.utils.AesUtils;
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
import java.util.List;

public class AtyCustomServiceHome extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView img_suspend;
    @BindView(R.id.menuList)
    ListView menuList;
    @BindView(butterknife.R.id.title)
    TextView tv_title;
    /**
     * Set only by a role response whose isOk is "1", just before getData runs; both values are
     * handed to the list adapter.
     */
    private String roleContent,roltTitle;
    private Unbinder mUnbinder = null;
    private GridViewItemInfo itemInfo;
    /**
     * Stays false until a parsed configuration has isOk "1" and isShow "Y"; while it is false,
     * taps on the floating views do nothing.
     */
    private boolean isShow =false;
    /**
     * Empty until a configuration arrives; any value other than "TabList" or "ToInfo" matches no
     * branch in toClass.
     */
    private String showType = "";
    /**
     * Starts as an empty bean and is replaced by any configuration with isOk "1", even one whose
     * isShow is not "Y".
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Null until a configuration with a non-empty list arrives; a later configuration with an
     * empty or null list keeps the earlier one.
     */
    private List<SuspendMenuBean> list;

    @OnClick({R.id.tv_name_suspend,com.zentaria.dallas_mo.R.id.img_suspend})
    @SuppressLint("NewApi")
    public void toClass() {
        // Example: showType "ToInfo" with linkType "W" opens AtyWebView on linkUrl, while
        // "TabList" with two menu entries opens the popup instead.
        if(isShow){
            if(showType.equals("TabList")){
                if(list!=null && list.size()>0){
                    SuspendMenuPopup popup = new SuspendMenuPopup(this);
                    // The popup pulls its entries from list through this callback; onMenuClicked
                    // does nothing here.
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public void onMenuClicked(int id)
                        {
                        }
                        @Override
                        public List<SuspendMenuBean> getMenuItems()
                        {
                            return list;
                        }
                    });
                    // Anchors to whichever floating view onPostExecute made visible; the image is
                    // checked first because it wins when both an icon and a name were sent.
                    if(img_suspend.getVisibility() == View.VISIBLE){
                        popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend ),0,0,Gravity.BOTTOM);
                    }else if(tv_name_suspend.getVisibility() == View.VISIBLE){
                        popup.showAsDropDown(findViewById(R.id.tv_name_suspend ),0,0,Gravity.BOTTOM);
                    }
                }
            }else if(showType.equals("ToInfo")){
                // Flag 1 with a name and URL tells AtyWebView what to load; the native branch
                // passes only the menu ID to the class named by the configuration and is skipped
                // when that class is null. Any other linkType does nothing.
                if(bean.getLinkType().equals("W")){
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo itemInfo1 = new GridViewItemInfo();
                    itemInfo1.setFlag(1);
                    itemInfo1.setMenuName(bean.getName());
                    itemInfo1.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo1);
                    startActivity(intent);
                }else if(bean.getLinkType().equals("N") && bean.getAndroidClassName()!=null){
                    Intent intent = new Intent(this, bean.getAndroidClassName());
                    GridViewItemInfo itemInfo1 = new GridViewItemInfo();
                    itemInfo1.setFlag(1);
                    itemInfo1.setMenuID(bean.getMenuId());
                    intent.putExtra("itemInfo", itemInfo1);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs_homepage);
        // Views must be bound before initData and the task can write to them; the returned
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        initData();
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
                "itemInfo");
        // Without an itemInfo extra the title falls back to a fixed label.
        if (itemInfo == null) {
            tv_title.setText("客服");
        } else {
            tv_title.setText(itemInfo.getMenuName());
        }
        initDataMore();
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Turns a response string into a SuspendBean off the UI thread, then applies it to the
     * floating views and to the fields toClass reads.
     */
    class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected SuspendBean doInBackground(String... params) {
            String result = params[0];
            // An empty string yields null, which onPostExecute ignores.
            if (!TextUtils.isEmpty(result)) {
                ResponseParser parse = new ResponseParser();
                SuspendBean mResult = parse.parseSuspendBean(result);
                return mResult;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so views can be changed here. Only isOk "1" is accepted; any
            // other code or a null result leaves the floating entry hidden.
            if(result != null){
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    bean = result;
                    if(result.getIsShow().equals("Y")){
                        showType = result.getShowType();
                        isShow = true;
                        // An icon name takes priority over a text name; if both are empty, isShow
                        // is still true but neither view becomes visible, so no tap reaches
                        // toClass.
                        if(!TextUtils.isEmpty(result.getIconName())){
                            img_suspend.setVisibility(View.VISIBLE);
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .resetViewBeforeLoading(true)
                                    .cacheOnDisk(true)
                                    .imageScaleType(ImageScaleType.EXACTLY)
                                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                                    .considerExifParams(true)
                                    .displayer(new FadeInBitmapDisplayer(300))
                                    .build();
                            ImageLoader.getInstance().displayImage(result.getIconName(),img_suspend,options);
                            // Adjusts the right margin on the existing params object rather than
                            // assigning new params.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)img_suspend.getLayoutParams();
                            lp.rightMargin = 25;
                        }else if(!TextUtils.isEmpty(result.getName())){
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(result.getName());
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)tv_name_suspend.getLayoutParams();
                            lp.rightMargin = 25;
                        }
                        if(result.getList() != null && result.getList().size()>0){
                            list = result.getList();
                        }
                    }
                }
            }
        }

        /**
         * Cancellation discards the parsed result, leaving every field as it was.
         */
        @Override
        protected void onCancelled(SuspendBean result) {}
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private void initDataMore() {
        try {
            UrlConstants urls = new UrlConstants();
            // Passes four values into menuDetailUrl in order: encoded device ID, encoded version,
            // encoded user ID and the AES-encrypted menu ID, each URL-encoded.
            String getDetailUrl = String
                    .format(urls.menuDetailUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                            URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                            URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                            URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
            // With no network a dialog is shown and the task never starts, so the floating entry
            // stays hidden; any exception while building the string is printed and swallowed with
            // the same outcome.
            if (getNetworkstate()) {
                LoadSuspendTask ldtask = new LoadSuspendTask();
                ldtask.execute(getDetailUrl);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets a fixed device code on the shared app object each time the screen returns to the
        // foreground.
        app.setDeviceCode("59960");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners; a second unbind on the same binding
        // would throw, and nulling the reference drops it.
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private void initData() {
        // Posts the role query for the stored account; the menu list request is made only after
        // this succeeds with "1", so any other outcome leaves the list empty.
        RestCall.builder()
                .param("Func", "Repair-GetRepaireRole")
                .param("AccountId", AppPrefs.getUid(this))
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        RepairRole repairRole = JSON.parseObject(CommonUtils.parseResultText(result), RepairRole.class);
                        if (TextUtils.equals(repairRole.getIsOk(), "1")) {
                            roleContent= repairRole.getContent();
                            roltTitle = repairRole.getTitle();
                            getData();
                        }else if (TextUtils.equals(repairRole.getIsOk(), "5")) {
                            final LogoutDialog dialog = new LogoutDialog( AtyCustomServiceHome.this, repairRole.getMsg());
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
                            ToastUtils2.showTextToast( AtyCustomServiceHome.this, repairRole.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils2.showResToast( AtyCustomServiceHome.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast( AtyCustomServiceHome.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .createBytesCallback()
                .post();

    }

    private void getData() {
        // Fetches the menu modules with the encoded user ID and version name placed into
        // menuListUrl.
        RestCall.builder()
                .url(
                        String.format(
                                new UrlConstants().menuListUrl,
                                URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
                                URLEncoder.encode(CommonUtils.encodeText(CommonUtils.getVersionName(this)))
                        ))
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseParser parse = new ResponseParser();
                        CustomMenuListResult mResult = parse
                                .parseCustomMenuList(result);
                        // A null parse is reported as a network problem; a parsed result with
                        // another isOk code is ignored without a message.
                        if (mResult != null) {
                            // The menuList check covers a response arriving after onDestroy, since
                            // unbinding sets that field to null.
                            if ("1".equals(mResult.getIsOk()) && menuList != null) {
                                CustomerServiceHomeAdapter adapter = new CustomerServiceHomeAdapter(
                                        AtyCustomServiceHome.this, mResult.getModuleList(), mResult.getSite(), roleContent, roltTitle);
                                menuList.setAdapter(adapter);
                            }
                        }else {
                            Toast.makeText(AtyCustomServiceHome.this,getResources().getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(AtyCustomServiceHome.this,getResources().getString(R.string.server_timeout),Toast.LENGTH_SHORT).show();
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // Shows the server's message text directly.
                        Toast.makeText(AtyCustomServiceHome.this,message,Toast.LENGTH_SHORT).show();
                    }
                })
                .createBytesCallback()
                .get();
    }
}
