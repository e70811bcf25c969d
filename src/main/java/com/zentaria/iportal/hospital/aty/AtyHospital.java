/*
 * Hosts a tabbed screen with one fragment for each child menu of the launching entry, read from
 * the offline menu table, and a GridView along the bottom as the tab bar. onCreate first posts the
 * factory-list request, then loads the menu rows, builds the views and fragments, and asks whether
 * to show a floating button. The first tab is attached only when the factory list arrives, and
 * fragments such as FrgBespeak then read the stored factories and menuId through the public
 * getters. Tab taps and the back button both go through changeTab.
 */
package com.zentaria.iportal.hospital.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.microclass.aty.FrgMicroClassHome;
import com.zentaria.iportal.net.RequestBuilder;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyHospital extends AtyBase implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gv_tab_bar;
    private List<Fragment> frgList;
    private List<GridViewItemInfo> list;
    private List<FactoryItemBean> factoryList = new ArrayList<>();
    private Button btn_back;
    private TextView title;
	private Fragment mCurrentFrgment;
    /**
     * Index of the highlighted tab. getView draws this position with the alt_ icon and the theme
     * colour, and the back button leaves the screen only when it is 0.
     */
    private int clickPosition = 0;
    private TabGridAdapter gridViewAdapter = null;
    /**
     * Menu ID of the tab that changeTab last showed. FrgBespeak reads it through getMenuId when it
     * builds its request URL.
     */
    private String menuId = "";

    /**
     * Screen density copied from the display metrics in onCreate. The field is static, so it holds
     * the value from the most recently created instance.
     */
    public static float density;

    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * Set to true only when the floating-button reply says to show the button. toClass does
     * nothing while it is false.
     */
    private boolean isShow = false;
    private String showType = "";
    private SuspendBean bean = new SuspendBean();
    /**
     * Popup menu entries for the TabList type. It stays null unless a reply holds at least one
     * entry.
     */
    private List<SuspendMenuBean>list_s;
	int fragId;

	/**
	 * Posts the factory-list request for this menu. On a reply with IsOk "1" and a non-empty list,
	 * it stores the list and shows the first tab; otherwise it toasts the server message or a
	 * connection error. changeTab reads list and frgList, which onCreate fills only after this
	 * call returns.
	 */
	private void initData() {
        RequestBuilder builder = RestCall.builder().putParam("UserNo", app.getUserToken())
                .putParam("AppId", "1").putParam("DeviceNo", CommonUtils.getDeviceId(this))
                .putParam("MenuId", null != itemInfo ? itemInfo.getMenuID() : "").putParam("Func", "FactoryLive-GetFactoryList2")
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        String decryptData = CommonUtils.parseResultText(msg);
                        FactoryBean bean = JSON.parseObject(decryptData, FactoryBean.class);
                        if (null != bean) {
                            // Both conditions must hold. An OK flag with an empty list falls to
                            // the toast branch, and no tab is shown.
                            if (TextUtils.equals(bean.getIsOk(), "1") && bean.getList().size() > 0) {
                                factoryList = bean.getList();
                                changeTab(0);
                            } else {
                                ToastUtils2.showTextToast(AtyHospital.this,bean.getMsg(),Toast.LENGTH_SHORT);
                            }

                        } else {
                            ToastUtils2.showTextToast(AtyHospital.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
                        }
                    }
                }).setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showTextToast(AtyHospital.this, msg, Toast.LENGTH_SHORT);
                    }
                }).setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showTextToast(AtyHospital.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
                    }
                });
        builder.build().post();

	}
    /**
     * Fills the four slots of the floating-button URL format with the URL-encoded device ID,
     * version number, encoded user UID and encoded menu ID. It then runs LoadSuspendTask if the
     * network is up, or shows the network error dialog if it is not.
     */
    private void initDataMore() {
        UrlConstants constants = new UrlConstants();
        String url = String.format(constants.suspendUrlFormat, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
                URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID())));

        if (getNetworkstate()) {
            new LoadSuspendTask().execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }
    }
    /**
     * Switches the fragment container to the given tab. It records that tab's menu ID, hides the
     * fragment shown so far, then shows a fragment the manager already holds or adds the prebuilt
     * one from frgList. index must be valid for both list and frgList.
     */
    private void changeTab(int index) {
		menuId = list.get(index).getMenuID();
        FragmentManager fragmentManager = getSupportFragmentManager();//获取fragmentManger
        FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(null != mCurrentFrgment){
			transaction.hide(mCurrentFrgment);
		}
        // The lookup uses the menu row's Android class string as the tag, while the add below uses
        // the fragment's class name. An existing fragment is therefore found here only when the
        // two strings are equal; otherwise frgList's instance is used, and its isAdded state
        // decides between add and show.
        Fragment fragment = fragmentManager.findFragmentByTag(list.get(index).getAndroidClass()); //根据tag获取fragment去重
		if(null == fragment)  fragment = frgList.get(index);
		mCurrentFrgment = fragment;
		if(!fragment.isAdded()){
			transaction.add(R.id.fragment,fragment,fragment.getClass().getName());
		}else{
			transaction.show(fragment);
		}
        transaction.commit();
    }

    /**
     * Builds one fragment per menu entry by reflection. An entry whose class cannot be
     * instantiated is logged and gets an empty fragment in its place, so frgList stays aligned
     * with list.
     */
    private void initFrgList() {
        frgList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            try {
                Fragment frag = (Fragment) CommonUtils.loadClassByName(list.get(i).getAndroidClass()).newInstance();
                frgList.add(frag);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // When newInstance threw, nothing was added for i, so the size still equals i. For
            // example, a failure at i = 2 leaves the size at 2, and the placeholder becomes index
            // 2.
            if (frgList.size() == i) frgList.add(new Fragment());
        }

    }

    /**
     * Binds the floating-button views, the tab bar, the back button and the title, which shows the
     * launching entry's menu name. It must run after list is loaded, because the column count and
     * the adapter both read it.
     */
    private void initView() {
        //可能出现悬浮按钮
        tv_name_suspend = ((TextView) findViewById(R.id.tv_name_suspend));
        img_suspend = ((ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend));
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        gv_tab_bar = (GridView) findViewById(R.id.gv_tab_bar);
        // One column per tab, so all tabs sit in a single row.
        gv_tab_bar.setNumColumns(list.size());
        // When initView runs again, the existing adapter is kept and only refreshed.
        if (gridViewAdapter == null) {
            gridViewAdapter = new TabGridAdapter();
            gv_tab_bar.setAdapter(gridViewAdapter);
        } else {
            gridViewAdapter.notifyDataSetChanged();
        }
        gv_tab_bar.setOnItemClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(itemInfo.getMenuName());
    }

    private void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	    super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                if (clickPosition == 0) {
                    onBackPressed();
                } else {
                    clickPosition = 0;
                    gridViewAdapter.notifyDataSetChanged();
                    title.setText(list.get(0).getMenuName());
                    changeTab(0);

                }

                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;

            // Any other view handled here must carry its tab index as an Integer tag, or the cast
            // fails.
            default:
                changeTab((Integer) v.getTag());
                break;
        }

    }

    /**
     * Draws each tab from its menu row. The highlighted tab loads its icon name with an alt_
     * prefix and uses the theme colour; for example, icon name home becomes alt_home at
     * clickPosition. onItemClick refreshes it with notifyDataSetChanged so the highlight follows
     * the tap.
     */
    private class TabGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the icon and text colour are set again on every call; this
            // keeps an old highlight from staying on a reused row.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(AtyHospital.this);
                convertView = inflater.inflate(R.layout.hospital_tab_bar_item, null);
            }
            ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            TextView txt_title = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            String iconUrl;
            if (position == clickPosition) {
                iconUrl = "alt_" + list.get(position).getIconName();
                txt_title.setTextColor(getResources().getColor(R.color.theme_btn));
            } else {
                iconUrl = list.get(position).getIconName();
                txt_title.setTextColor(getResources().getColor(R.color.safe_tx_default));
            }

            FileImageUtils.loadImage(AtyHospital.this, iconUrl, img_icon);
            txt_title.setText(list.get(position).getMenuName());
            return convertView;
        }

    }

    /**
     * Moves the highlight before switching, so the grid redraws with the new selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        clickPosition = position;
        gridViewAdapter.notifyDataSetChanged();
        changeTab(position);
    }

    /**
     * Fetches the factory list from a URL on a worker thread, with a ten-minute timer that cancels
     * the task if no reply comes. IsOk "1" with a list stores the list and shows the first tab,
     * and "5" offers a dialog that closes all activities. Any other flag toasts the server
     * message, and a null result toasts a connection error.
     */
    class LoadFactoryTask extends AsyncTask<String, Void, FactoryBean> {

        LoadingCountDownTimer countDown;

        @Override
        protected FactoryBean doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            return new ResponseParser().parseFactoryInfo(url);
        }

        @Override
        protected void onPostExecute(FactoryBean result) {
            super.onPostExecute(result);
            countDown.cancel();
            if (null != result) {
                if (TextUtils.equals(result.getIsOk(), "1")) {// 获取到数据
                    if (null != result.getList()) {

                        factoryList = result.getList();
                        changeTab(0);
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyHospital.this, result.getMsg());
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
                    ToastUtils2.showTextToast(AtyHospital.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyHospital.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600000 ms with a 1000 ms interval: ten minutes, with one tick per second.
            countDown = new LoadingCountDownTimer(600000, 1000);
            countDown.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs instead of onPostExecute after a cancel, so the timer is also stopped on this path.
         */
        @Override
        protected void onCancelled(FactoryBean result) {
            countDown.cancel();
        }

        class LoadingCountDownTimer extends CountDownTimer {

            public LoadingCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the worker; its result is discarded and
                // onCancelled(result) runs instead.
                LoadFactoryTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 59500 ms gives 59.
                long second = millisUntilFinished / 1000;
                LogUtils2.debugTagged(LoadingCountDownTimer.class, "left time : " + second);
            }

        }

    }
    /**
     * 获取悬浮按钮数据
     */
    class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            return new ResponseParser().parseSuspendBean(url);
        }

        /**
         * The floating button appears only for a reply with IsOk "1" and IsShow "Y". An icon URL
         * shows the image view through Glide; otherwise a non-empty name shows the text view. With
         * neither, isShow is still set but no view becomes visible. Any other reply is ignored
         * without a message.
         */
        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            if (null != result) {

                if (TextUtils.equals(result.getIsOk(), "1")) {// 获取到数据
                    bean = result;

                    if (result.getIsShow().equals("Y")) {//判断是否显示悬浮按钮

                        showType = result.getShowType();
                        isShow = true;

                        if (!TextUtils.isEmpty(result.getIconName())) {//该图标存在，用图片加载
                            img_suspend.setVisibility(View.VISIBLE);
                            Glide.with(AtyHospital.this).load(result.getIconName()).into(img_suspend);
                            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                            // 25 is a raw pixel value, not scaled by density.
                            margin.rightMargin = 25;

                        } else if (!TextUtils.isEmpty(result.getName())) {//无图标 用名称

                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(result.getName());
                            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                            margin.rightMargin = 25;

                        }
                        if (result.getList() != null && result.getList().size() > 0) {
                            list_s = result.getList();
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

        @Override
        protected void onCancelled(SuspendBean result) {

        }

    }

    /**
     * Acts on a tap on either floating view. TabList shows the popup menu below whichever view is
     * visible, checking the icon first. ToInfo with link type W opens the link in AtyWebView, and
     * N opens the activity class named in the reply with its menu ID. Any other type or link type
     * does nothing.
     */
    @SuppressLint("NewApi")
    private void toClass() {

        if (isShow) {
            if (showType.equals("TabList")) {

                if (list_s != null && list_s.size() > 0) {
                    SuspendMenuPopup popup = new SuspendMenuPopup(AtyHospital.this);
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list_s;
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
            } else if (showType.equals("ToInfo")) {
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this,
                            AtyWebView.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName(bean.getName());
                    info.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", info);

                    startActivity(intent);

                } else if (bean.getLinkType().equals("N")) {
                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);
                        info.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", info);

                        startActivity(intent);
                    }

                }
            }
        }
    }

    public String getMenuId() {
        return menuId;
    }


    public List<FactoryItemBean> getFactoryList() {
        return factoryList;
    }

    @Override
    public boolean getNetworkstate() {
        return super.getNetworkstate();
    }
    /**
     * Order matters here: list must be loaded before initView and initFrgList. The views must also
     * exist before initDataMore's task posts its result to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_hospital);
        initData();
        list = new OfflineDBHelper(this).queryMenuGuidesByGroupAndParent("0", itemInfo.getMenuID());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        // Counts the micro-class start counter down once per launch while it is not negative: 1
        // becomes 0, 0 becomes -1, and after that it no longer changes.
        if (AppPrefs.getMicroClassStartCount(this) >= 0) {
            AppPrefs.setMicroClassStartCount(this, AppPrefs.getMicroClassStartCount(this) - 1);
        }
        initView();
        setListener();
        initFrgList();
        fragId = getIntent().getIntExtra("fragId", 0);
        initDataMore();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Re-sends the visible hint to FrgMicroClassHome when the user comes back to this activity
        // while it is the current tab.
        if (null != mCurrentFrgment && mCurrentFrgment instanceof FrgMicroClassHome) {// 返回时重新通知微课堂页面可见
            mCurrentFrgment.setUserVisibleHint(true);
        }
    }

    public void setFactoryList(List<FactoryItemBean> factoryList) {
        this.factoryList = factoryList;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public void onBackPressed() {
        // Unregisters from the app only after the default back handling has run.
        super.onBackPressed();
        app.unregisterActivity(this);
    }
}
