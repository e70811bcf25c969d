/*
 * Shows a customer-service menu list, plus an optional floating shortcut for the menu item passed
 * in the "itemInfo" extra. onCreate starts two independent requests. In the first, initData posts
 * for the user's repair role and, only on success, getData fetches the menu list and builds the
 * adapter with that role's content and title. In the second, initDataMore runs LoadSuspendTask,
 * whose result decides whether a floating icon or label appears. That result is kept in isShow,
 * showType, list and bean, which toClass reads when the floating view is tapped to open a dropdown
 * menu, a web page or another screen.
 */
package com.zentaria.iportal.custom.aty;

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
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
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
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;

/** 客服列表 */
public class AtyCustomServiceList extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView img_suspend;
    @BindView(R.id.menuList)
    ListView menuList;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    @BindView(butterknife.R.id.title)
    TextView tv_title;


    /**
     * Set in onCreate and released in onDestroy, so the ButterKnife-bound views are only usable
     * between those two calls.
     */
    private Unbinder mUnbinder = null;
    private GridViewItemInfo itemInfo;
    private String roleContent;
    private String roltTitle;

    /**
     * Becomes true only when the floating-menu response has isOk "1" and isShow "Y"; until then,
     * taps on the floating views do nothing.
     */
    private boolean isShow = false;
    /**
     * "TabList" or "ToInfo" selects the branch taken in toClass; the empty default matches
     * neither.
     */
    private String showType = "";
	/**
	 * Stays null unless a response carried a non-empty menu list, which the TabList popup
	 * requires.
	 */
	private List<SuspendMenuBean> list;
	/**
	 * Starts as an empty bean, so it is never null, and is replaced by each successful response;
	 * toClass reads its link fields for the ToInfo case.
	 */
	private SuspendBean bean = new SuspendBean();
	private LoadSuspendTask mSuspendTask;

    /**
     * The user uid and the app version name are AES-encrypted and then URL-encoded before being
     * formatted into the menu-list URL, so the server receives both in encrypted form.
     */
    private void getData() {
        try {
            String userToken = AesUtils.encrypt(App.getUserUid());
            String version = AesUtils.encrypt(CommonUtils.getVersionName(this));
            String url = String.format(new UrlConstants().customMenuListUrl, URLEncoder.encode(userToken), URLEncoder.encode(version));
            RestCall.builder().url(url).success(new SuccessCallback() {
                @Override
                public void onSuccess(String t) {
                    CustomMenuListResult result = new ResponseParser().parseCustomMenuList(t);
                    if (result != null) {
                        // Only isOk "1" fills the list; any other isOk leaves it unchanged with no
                        // message, while an unparseable response (null result) shows the
                        // network-error toast.
                        if ("1".equals(result.getIsOk())) {
                            CustomerServiceHomeAdapter adapter = new CustomerServiceHomeAdapter(AtyCustomServiceList.this, result.getModuleList(), result.getSite(), roleContent, roltTitle);
                            menuList.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(AtyCustomServiceList.this, getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                    }
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    Toast.makeText(AtyCustomServiceList.this, getResources().getString(R.string.server_timeout), Toast.LENGTH_SHORT).show();
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int i, String s) {
                    // Shows the text supplied by the error callback as is, unlike onFailure, which
                    // uses a fixed timeout string.
                    Toast.makeText(AtyCustomServiceList.this, s, Toast.LENGTH_SHORT).show();
                }
            }).build().get();
        } catch (Exception e1) {
            // Encryption or request-building failures are only logged here, so the list stays
            // empty without any message.
            e1.printStackTrace();
        }
    }

    /**
     * Must complete before getData, because the adapter is built with roleContent and roltTitle;
     * for that reason getData is called only from the isOk "1" branch.
     */
    private void initData() {
        RestCall.builder().param("Func", "Repair-GetRepaireRole").param("AccountId", AppPrefs.getUid(this)).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                RepairRole repairRole = JSON.parseObject(CommonUtils.parseResultText(response), RepairRole.class);
                if (TextUtils.equals(repairRole.getIsOk(), "1")) {
                    roleContent = repairRole.getContent();
                    roltTitle = repairRole.getTitle();
                    getData();
                } else if (TextUtils.equals(repairRole.getIsOk(), "5")) {
                    // isOk "5" shows a logout dialog with the server's message; confirming closes
                    // every activity through App, and cancelling just dismisses it.
                    LogoutDialog dialog = new LogoutDialog(AtyCustomServiceList.this, repairRole.getMsg());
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
                    // Any other isOk shows the server message as a long toast, and the menu list
                    // is never requested.
                    ToastUtils2.showTextToast(AtyCustomServiceList.this, repairRole.getMsg(), Toast.LENGTH_LONG);
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils2.showResToast(AtyCustomServiceList.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyCustomServiceList.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).build().post();
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_custom_service_list);
        mUnbinder = ButterKnife.bind(this);

        // initData runs asynchronously, so the title below is set without waiting for the role
        // request.
        initData();
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        if (itemInfo == null) {
            // Without an itemInfo extra, the title falls back to a fixed label.
            tv_title.setText("客服");
        } else {
            tv_title.setText(itemInfo.getMenuName());
        }

        // initDataMore reads itemInfo.getMenuID(), so with no extra that call throws inside its
        // try block and the floating menu is not requested.
        initDataMore();

    }

    private void initDataMore() {

        try {
            String requestStr = new UrlConstants().suspendMenuUrl;


            // Fills the URL template in this order: account parameter, token parameter, encoded
            // uid, encrypted menu id, each one URL-encoded.
            String url = String.format(requestStr,
                    URLEncoder.encode(CommonUtils.getAccountParam(this)),
                    URLEncoder.encode(CommonUtils.getTokenParam(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

            // With no network, a NetworkErrorDialog is shown instead and the floating views stay
            // hidden.
            if (getNetworkstate()) {
                mSuspendTask = new LoadSuspendTask();
                mSuspendTask.execute(new String[]{url});
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(this);
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the floating-menu request off the UI thread and applies the result in onPostExecute;
     * being a non-static inner class, it writes the activity's fields and views directly.
     */
    class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String jsonUrl = params[0];
            SuspendBean result = null;
            // An empty URL skips parsing and returns null, which onPostExecute ignores.
            if (!TextUtils.isEmpty(jsonUrl)) {
                ResponseParser parser = new ResponseParser();
                result = parser.parseSuspendBean(jsonUrl);
            }
            return result;
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Any result other than isOk "1" leaves bean, isShow and the views untouched.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")) {
                    showType = result.getShowType();
                    isShow = true;
                    // The icon takes precedence: when both an icon URL and a name are present,
                    // only the image is shown; with neither, isShow is still true but nothing
                    // visible can be tapped.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .resetViewBeforeLoading(true).cacheOnDisk(true)
                                .imageScaleType(ImageScaleType.EXACTLY)
                                .bitmapConfig(Bitmap.Config.ARGB_8888)
                                .considerExifParams(true)
                                .displayer(new FadeInBitmapDisplayer(300))
                                .build();

                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        // Sets a 25-pixel right margin on the view's existing RelativeLayout
                        // params object.
                        params.rightMargin = 25;
                    } else if (!TextUtils.isEmpty(result.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        params.rightMargin = 25;
                    }
                    // An empty list is ignored, so list keeps its earlier value, which is null on
                    // the first load.
                    if (result.getList() != null) {
                        if (result.getList().size() > 0) {
                            list = result.getList();
                        }
                    }

                }
            }
        }

        @Override
        protected void onCancelled(SuspendBean result) {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute from running against a destroyed activity; AsyncTask
        // calls onCancelled instead, and that method is empty here.
        if (mSuspendTask != null) {
            mSuspendTask.cancel(true);
        }
        mUnbinder.unbind();
        mUnbinder = null;
    }

    /**
     * Handles taps on both the floating image and the label. TabList opens a dropdown of list
     * under whichever floating view is visible, checking the image first. ToInfo opens AtyWebView
     * for link type "W" or the class from bean for "N". Any other showType, a false isShow or an
     * empty list does nothing.
     */
    @SuppressLint("NewApi")
    @OnClick({com.zentaria.dallas_mo.R.id.img_suspend, R.id.tv_name_suspend})
    public void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null) {
                    if (list.size() > 0) {
                        final SuspendMenuPopup popup = new SuspendMenuPopup(
                                this);
                        popup.setupMenu(new SuspendMenuPopup.MenuCallback(){

                            @Override
                            public List<SuspendMenuBean> getMenuItems() {
                                return list;
                            }

                            @Override
                            public void onMenuClicked(int position) {
                            }

                        });
                        if (img_suspend.getVisibility() == View.VISIBLE) {
                            popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                        } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                            popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                        }
                    }
                }
            } else if (showType.equals("ToInfo")) {
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    // This local itemInfo shadows the field. The web view receives flag 1, the
                    // bean's name as its title and the bean's link URL.
                    GridViewItemInfo itemInfo = new GridViewItemInfo();

                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", (Serializable) itemInfo);
                    startActivity(intent);

                } else if (bean.getLinkType().equals("N")) {
                    // For link type "N", the bean supplies the target activity class and only the
                    // menu id is passed on; a null class skips navigation.
                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
						itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", (Serializable) itemInfo);
                        startActivity(intent);
                    }

                }
            }
        }
    }
}
