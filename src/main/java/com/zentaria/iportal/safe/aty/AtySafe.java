/*
 * Shows a bottom tab bar of fragments for the current menu and loads extra data for the screen.
 * onCreate reads the tab rows from the offline database, then builds the grid and one fragment per
 * tab. It next requests the factory list and, when that succeeds, shows tab 0 through changeTab.
 * Last, it starts SuspendLoadTask, which configures a floating icon or text; tapping either one
 * runs toClass. listTab, frgList and clickPosition are shared by the adapter, the click handlers
 * and changeTab, and frgList index i always belongs to listTab index i.
 */
package com.zentaria.iportal.safe.aty;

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
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtySafe extends AtyBase implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Key under which the support fragment manager saves fragment state; it is removed from both
     * the restored and the saved bundle while clearFragmentsTag returns true.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * Replaced wholesale by the list from a successful factory reply; starts empty, so readers of
     * getFactoryList may see no items before the reply arrives.
     */
    private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();
    private TextView title, tv_name_suspend;
    private ImageView img_suspend;
    /**
     * Fragment now on screen; changeTab hides it before showing the next one, and onRestart checks
     * its type.
     */
    private Fragment mCurrentFrgment;
    private GridView gv_tab_bar;
    UrlConstants UrlUtil = new UrlConstants();
    private List<Fragment> frgList;
    private List<GridViewItemInfo> listTab;
    /**
     * Index of the highlighted tab; the adapter colours this position, and while it is 0 the back
     * button leaves the activity.
     */
    private int clickPosition = 0;
    private Button btn_back;
    private TabGridAdapter gridViewAdapter = null;
    int fragId;
    /**
     * isShow, showType, bean and listSuspend are written only by SuspendLoadTask; toClass does
     * nothing until isShow becomes true.
     */
    private boolean isShow = false;
    /**
     * Static, so the last created instance sets the value seen by every reader.
     */
    public static float density;
    private String showType = "";
    private SuspendBean bean = new SuspendBean();
    private List<SuspendMenuBean> listSuspend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drop saved fragment state so fragments are not restored
        if (null != savedInstanceState && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }

        // The fragment key must be removed before super.onCreate, because the support activity
        // restores fragments from this bundle during that call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_safe);

        // Paired with unregisterActivity in onBackPressed.
        app.registerActivity(this);

        // Tabs are the menu guide rows of group "0" whose parent is the current menu; they must be
        // loaded before initView and initFrgList, which both size themselves from listTab.
        listTab = new OfflineDBHelper(this).queryMenuGuidesByGroupAndParent("0", itemInfo.getMenuID());
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;

        // The count only goes down while it is not negative, so a stored 0 becomes -1 and then
        // stays at -1 on later launches.
        if (AppPrefs.getMicroClassStartCount(this) >= 0) {
            AppPrefs.setMicroClassStartCount(this, AppPrefs.getMicroClassStartCount(this) - 1);
        }
        initView();
        initFrgList();
        initData();
        fragId = getIntent().getIntExtra("fragId", 0);
        initDataMore();
    }

    /**
     * Posts the user, device and menu ids to the FactoryLive-GetFactoryList2 function; error and
     * failure callbacks only toast, and only a good non-empty reply switches to tab 0.
     */
    private void initData() {
        RestCall.builder().addParam("UserNo", app.getUserToken()).addParam("AppId", "1")
                .addParam("DeviceNo", com.zentaria.iportal.utils.CommonUtils.getDeviceId(this))
                .addParam("MenuId", itemInfo != null ? itemInfo.getMenuID() : "").addParam("Func", "FactoryLive-GetFactoryList2")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // The raw reply passes through parseResultText before fastjson maps it
                        // onto FactoryBean.
                        json = com.zentaria.iportal.utils.CommonUtils.parseResultText(json);
                        FactoryBean result = JSON.parseObject(json, FactoryBean.class);
                        if (null != result) {
                            // A successful reply with an empty or missing list is handled like a
                            // failure and shows the server message.
                            if (TextUtils.equals(result.getIsOk(), "1") && null != result.getList() && result.getList().size() > 0) {
                                factoryList = result.getList();
                                changeTab(0);
                            } else {
                                ToastUtils2.showTextToast(AtySafe.this, result.getMsg(), Toast.LENGTH_SHORT);
                            }
                        } else {
                            // A reply that parses to null is reported the same way as a network
                            // failure.
                            ToastUtils2.showTextToast(AtySafe.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String errmsg) {
                ToastUtils2.showTextToast(AtySafe.this, errmsg, Toast.LENGTH_SHORT);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showTextToast(AtySafe.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }).build().execute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.btn_back) {
            // Back on the first tab leaves the screen; on any other tab it first returns to tab 0
            // and redraws the grid so the highlight moves back.
            if (clickPosition == 0) {
                onBackPressed();
            } else {
                clickPosition = 0;
                gridViewAdapter.notifyDataSetChanged();
                changeTab(0);
            }
        } else if (id == R.id.tv_name_suspend) {
            toClass();
        } else if (id == com.zentaria.dallas_mo.R.id.img_suspend) {
            toClass();
        } else {
            changeTab((Integer) v.getTag());
        }

    }

    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if (null != listSuspend && listSuspend.size() > 0) {
                    final SuspendMenuPopup mp = new SuspendMenuPopup(this);
                    mp.setupMenu(new SuspendMenuPopup.MenuCallback() {

                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return listSuspend;
                        }

                        @Override
                        public void onMenuClicked(int buttonId) {
                        }
                    });

                    // The icon is checked first because SuspendLoadTask shows the icon whenever an
                    // icon name exists and the text only otherwise.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        mp.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        mp.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }

            } else if (showType.equals("ToInfo")) {
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName(bean.getName());
                    info.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    if (null != bean.getAndroidClassName()) {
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

    private void initFrgList() {
        frgList = new ArrayList<Fragment>();
        // changeTab reads frgList by listTab index. A class that fails to instantiate adds an
        // empty placeholder fragment, so the fragments after it still line up with their tabs.
        for (int i = 0; i < listTab.size(); i++) {
            try {
                frgList.add((Fragment) com.zentaria.iportal.utils.CommonUtils.loadClassByName(
                        listTab.get(i).getAndroidClass()).newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                frgList.add(new Fragment());
            }
        }
    }

    /**
     * Column count equals the tab count, so all tabs share one row; e.g. four menu rows give four
     * columns.
     */
    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        gv_tab_bar = (GridView) findViewById(R.id.gv_tab_bar);
        gv_tab_bar.setNumColumns(listTab.size());
        // The adapter is created once; a later call only refreshes the existing one.
        if (gridViewAdapter == null) {
            gridViewAdapter = new TabGridAdapter();
            gv_tab_bar.setAdapter(gridViewAdapter);
        } else {
            gridViewAdapter.notifyDataSetChanged();
        }
        gv_tab_bar.setOnItemClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        // The title view id comes from the butterknife R class and is filled with the current menu
        // name.
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(itemInfo.getMenuName());
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before the refresh so getView highlights the newly chosen tab.
        clickPosition = position;
        gridViewAdapter.notifyDataSetChanged();
        changeTab(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Removed after super has written it, so the saved bundle carries no fragment state while
        // clearFragmentsTag returns true.
        if (null != outState && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the micro class home fragment is current, it is told again that it is visible each
        // time the activity restarts.
        if (mCurrentFrgment instanceof FrgMicroClassHome)
            mCurrentFrgment.setUserVisibleHint(true);
    }

    private class TabGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listTab.size();
        }

        @Override
        public Object getItem(int position) {
            return listTab.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The selected position loads the icon name with an "alt_" prefix and the theme text
         * colour; e.g. icon "home" at clickPosition loads "alt_home", while other tabs load
         * "home".
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A recycled convertView is reused, so every branch below must reset both the icon
                // and the text colour.
                view = LayoutInflater.from(AtySafe.this).inflate(R.layout.safe_tab_bar_item, null);
            }
            ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
            TextView tv_title = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            String url = "";
            if (position == clickPosition) {
                url = "alt_" + listTab.get(position).getIconName();
                tv_title.setTextColor(getResources().getColor(R.color.safe_theme));
            } else {
                url = listTab.get(position).getIconName();
                tv_title.setTextColor(getResources().getColor(R.color.safe_tx_default));
            }
            FileImageUtils.loadImage(AtySafe.this, url, img_icon);
            tv_title.setText(listTab.get(position).getMenuName());
            return view;
        }
    }

    /**
     * Change tab
     */
    private void changeTab(int index) {
        // Hides the current fragment, then looks for one tagged with the tab's class string; if
        // none exists it takes the prebuilt frgList entry and attaches the tab info as its
        // argument. The fragment is added under its own class name, so a later call finds it by
        // tag only when the two names match. Otherwise the frgList instance is reused; since it is
        // already added, it is shown.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        Fragment frg = getSupportFragmentManager().findFragmentByTag(listTab.get(index).getAndroidClass());

        if (frg == null) {
            frg = frgList.get(index);
            Bundle bundle = new Bundle();
            bundle.putSerializable("itemInfo", listTab.get(index));
            frg.setArguments(bundle);
        }
        mCurrentFrgment = frg;
        if (!frg.isAdded()) {
            ft.add(R.id.fragment, frg, frg.getClass().getName());
        } else {
            ft.show(frg);
        }
        // Allows the commit after state was saved, as it can be when a network reply arrives while
        // the activity is stopped.
        ft.commitAllowingStateLoss();
    }

    /**
     * Whether to clear "android:support:fragments" from the {Bundle}.
     *
     * @return true by default.
     */
    protected boolean clearFragmentsTag() {
        // Protected so a subclass can return false and keep restored fragment state.
        return true;
    }

    /**
     * Parses factory info from a URL off the main thread under a ten-minute timeout that cancels
     * the task. isOk "1" with a list replaces factoryList and shows tab 0. isOk "5" opens a logout
     * dialog whose confirm finishes all activities. Other codes toast the server message, and a
     * null result toasts a connection error.
     */
    class FactoryLoadTask extends AsyncTask<String, Void, FactoryBean> {
        class LoadTimeoutTimer extends CountDownTimer {
            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Cancelling with false does not interrupt the worker; once cancelled, AsyncTask
                // calls onCancelled(result) instead of onPostExecute.
                FactoryLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 59500 ms logs 59.
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(this.getClass(), "left time : " + left);
            }
        }

        LoadTimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms, ticking once per second.
            timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected FactoryBean doInBackground(String... arg0) {
            String url = arg0[0];
            // A null or empty URL yields null, which onPostExecute reports as a connection error.
            if (TextUtils.isEmpty(url))
                return null;

            ResponseParser parser = new ResponseParser();
            FactoryBean result = parser.parseFactoryInfo(url);

            return result;
        }

        @Override
        protected void onPostExecute(FactoryBean result) {
            super.onPostExecute(result);

            // The timer is stopped first so it cannot cancel a task that has already finished.
            timer.cancel();
            if (null != result) {

                if (TextUtils.equals(result.getIsOk(), "1")) {

                    if (null != result.getList()) {
                        factoryList = result.getList();
                        changeTab(0);
                    }

                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtySafe.this, result.getMsg());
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
                    ToastUtils2.showTextToast(AtySafe.this, result.getMsg(), Toast.LENGTH_SHORT);
                }

            } else {
                ToastUtils2.showTextToast(AtySafe.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(FactoryBean result) {
            // Also stops the timer when the task is cancelled, including by the timer itself.
            timer.cancel();
        }
    }

    /**
     * Loads the floating menu settings from a URL. Only a reply with isOk "1" is kept, and only
     * isShow "Y" enables toClass and displays anything.
     */
    class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SuspendBean doInBackground(String... arg0) {
            String url = arg0[0];
            if (TextUtils.isEmpty(url))
                return null;

            ResponseParser parser = new ResponseParser();
            SuspendBean result = parser.parseSuspendBean(url);
            return result;
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // 漂浮菜单
            if (null != result && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                // getIsShow is compared by calling equals on it, so a reply with isOk "1" and no
                // isShow value throws here.
                if (result.getIsShow().equals("Y")) {
                    isShow = true;
                    showType = result.getShowType();
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        // An icon name wins over the text name; the icon is loaded by Glide
                        // straight from that value.
                        img_suspend.setVisibility(View.VISIBLE);
                        Glide.with(AtySafe.this).load(result.getIconName()).into(img_suspend);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        // Margins in RelativeLayout params are in pixels, so this is 25 px, not 25
                        // dp.
                        lp.rightMargin = 25;
                    } else {
                        if (!TextUtils.isEmpty(result.getName())) {
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(result.getName());
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                            lp.rightMargin = 25;
                        }
                    }

                    // An empty or missing list leaves any earlier listSuspend in place.
                    if (null != result.getList() && result.getList().size() > 0) {
                        listSuspend = result.getList();
                    }
                }

            }
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    public List<FactoryItemBean> getFactoryList() {
        return factoryList;
    }

    public void setFactoryList(List<FactoryItemBean> factoryList) {
        this.factoryList = factoryList;
    }

    /**
     * Fills the URL template with the device id, version number, user uid and menu id, each
     * encoded by CommonUtils and then URL-encoded. The floating menu task runs only when the
     * network check passes; otherwise a network error dialog is shown.
     */
    private void initDataMore() {
        String url = new UrlConstants().moreDataUrlTemplate;
        url = String.format(url, //
                URLEncoder.encode(com.zentaria.iportal.utils.CommonUtils.getEncodedDeviceId(AtySafe.this)), //
                URLEncoder.encode(com.zentaria.iportal.utils.CommonUtils.getEncodedVersionNumber(AtySafe.this)), //
                URLEncoder.encode(com.zentaria.iportal.utils.CommonUtils.encodeText(App.getInstance().getUserUid())), //
                URLEncoder.encode(com.zentaria.iportal.utils.CommonUtils.encodeText(itemInfo.getMenuID())));
        if (getNetworkstate()) {
            new SuspendLoadTask().execute(url);
        } else {
            new NetworkErrorDialog(this).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is unregistered after super has handled the back press.
        app.unregisterActivity(this);
    }

    @Override
    public boolean getNetworkstate() {
        return super.getNetworkstate();
    }
}
