/*
 * Hosts a tabbed screen whose tabs are menu entries read from the offline SQLite store under the
 * current menu's id, each backed by a fragment created by class name. onCreate builds the tab bar
 * and the fragment list, then loads the factory list, either by a RestCall post or, when a KeyUrl
 * with a get URL is present, through FactoryLoadTask. Only when a factory list arrives does
 * changeTab show the first fragment, at showPosition. After that, tab clicks move clickPosition,
 * redraw the bar's highlight and swap the visible fragment. Fragments read the shared factory list
 * and web address through the public getters.
 */
package com.zentaria.iportal.life.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.microclass.aty.FrgMicroClassHome;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyAreaLife extends AtyBase implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GridView gv_tab_bar;// 菜单栏
    private List<GridViewItemInfo> listTab;

    private TabBarAdapter gridViewAdapter = null;// 各种菜单切换，第一个，第二个，第三个。。。。。第N个定义

    private ImageView tv_life_my;// 我的
    private Button btn_back;// 返回
    private TextView title;// 标题

    private List<Fragment> frgList;
    private Fragment mCurrentFrgment;

    public static final String FACTORY_ID = "FACTORY_ID";
    public static final String SHOW_POSITION = "SHOW_POSITION";// 展示位置

    /**
     * Index of the tab opened once factories load; set by initFrgList when a menu's class matches
     * the key's Android value, otherwise 0.
     */
    private int showPosition = 0;// 明显选中的位置
    /**
     * Index drawn as selected by TabBarAdapter; starts equal to showPosition and then follows
     * every tab click.
     */
    private int clickPosition = 0;// 点击的位置

    /**
     * Static, so it is shared by every instance and keeps the last value written by onCreate.
     */
    public static float density;// 像素密度
    public String webUrl = "";// web地址

    /**
     * Replaced by whichever load path succeeds; stays an empty list until then.
     */
    private List<FactoryItemBean> factoryList = new ArrayList<>();// 工厂列表
    private KeyUrl mkeyUrl;

    UrlConstants UrlUtil = new UrlConstants();
    /**
     * Kept even when mkeyUrl is dropped for an empty get URL, so a preselected tab still works on
     * the RestCall path.
     */
    private String showPositionKey;
    int fragId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_area_life);
        app.registerActivity(this);

        OfflineDBHelper db = new OfflineDBHelper(this);// 离线SQLite
        // Tabs are the menu rows with group "0" whose parent is the current menu; their order
        // fixes every index used below.
        listTab = db.queryMenuGuidesByGroupAndParent("0", itemInfo.getMenuID());

        mkeyUrl = keyUrl;
        if (mkeyUrl != null) {
            showPositionKey = mkeyUrl.getAndroid();
            // A key without a get URL is treated as absent, which sends initDataFactory down the
            // RestCall path.
            if (TextUtils.isEmpty(mkeyUrl.getGetUrl()))
                mkeyUrl = null;
        }
        // With no tab rows, nothing below runs: no views are wired, no fragments are created and
        // no factory request is sent.
        if (listTab != null && listTab.size() > 0) {
            webUrl = listTab.get(0).getWebURL();// 列表第一个的网页地址
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            density = dm.density;// 手机当前的像素密度
            // Counts down by one per screen opening while the stored value is at least 0; for
            // example, 0 becomes -1 and then stays there.
            if (AppPrefs.getMicroClassStartCount(this) >= 0) {
                AppPrefs.setMicroClassStartCount(this, AppPrefs.getMicroClassStartCount(this) - 1);
            }

            // initView and initFrgList must come before initDataFactory, because its callbacks
            // call changeTab, which reads listTab and frgList.
            initView();
            initFrgList();

            initDataFactory();
            fragId = getIntent().getIntExtra("fragId", 0);
        }
    }

    /**
     * Makes the GridView one row, with one column per tab, and attaches the adapter only once.
     */
    private void initView() {
        gv_tab_bar = (GridView) findViewById(R.id.gv_tab_bar);
        gv_tab_bar.setNumColumns(listTab.size());
        if (gridViewAdapter == null) {
            gridViewAdapter = new TabBarAdapter();
            gv_tab_bar.setAdapter(gridViewAdapter);
        } else {
            gridViewAdapter.notifyDataSetChanged();
        }
        gv_tab_bar.setOnItemClickListener(this);

        tv_life_my = findViewById(R.id.tv_life_my);
        btn_back = findViewById(R.id.btn_back);
        title = findViewById(butterknife.R.id.title);
        tv_life_my.setVisibility(View.VISIBLE);
        title.setText(itemInfo.getMenuName());

        btn_back.setOnClickListener(this);
        tv_life_my.setOnClickListener(this);
    }

    /**
     * Builds one fragment per tab in listTab order, so frgList.get(i) always belongs to
     * listTab.get(i).
     */
    private void initFrgList() {
        frgList = new ArrayList<>();
        for (int i = 0; i < listTab.size(); i++) {
            try {
                // If several menus match the key, the last match wins, because each one overwrites
                // both positions.
                if (!TextUtils.isEmpty(showPositionKey) && listTab.get(i).getAndroidClass().equals(showPositionKey)) {
                    clickPosition = i;
                    showPosition = i;
                }
                frgList.add((Fragment) CommonUtils.loadClassByName(listTab.get(i).getAndroidClass()).newInstance());
            } catch (InstantiationException e) {
                // On a failed instantiation an empty Fragment is added, so the indices of the two
                // lists stay aligned.
                e.printStackTrace();
                frgList.add(new Fragment());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                frgList.add(new Fragment());
            }
        }
    }


    /**
     * Chooses the transport by mkeyUrl: null means a RestCall post carrying user, device and menu
     * ids; otherwise a GET-style URL built from the key.
     */
    private void initDataFactory() {
        if (mkeyUrl == null) {
            RestCall.builder().putParam("UserNo", app.getUserNo())
                    .putParam("AppId", "1")
                    .putParam("DeviceNo", CommonUtils.getDeviceId(this))
                    .putParam("MenuId", itemInfo != null ? itemInfo.getMenuID() : "")
                    .putParam("Func", "FactoryLive-GetFactoryList2")
                    .setResponseCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String s) {
                            FactoryBean facList = JSON.parseObject(CommonUtils.decodeResponse(s), FactoryBean.class);
                            if (facList != null) {
                                // Only isOk "1" with a non-empty list counts as success; otherwise
                                // the server's message is shown as a toast.
                                if (TextUtils.equals(facList.getIsOk(), "1") && facList.getList() != null && facList.getList().size() > 0) {
                                    factoryList = facList.getList();
                                    // The first fragment is shown only here, so a failed request
                                    // leaves the content area empty.
                                    changeTab(showPosition);
                                } else {
                                    ToastUtils2.showTextToast(AtyAreaLife.this, facList.getMsg(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastUtils2.showTextToast(AtyAreaLife.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                            }
                        }
                    }).setResponseHandler(new ErrorCallback() {
                @Override
                public void onError(int i, String s) {
                    ToastUtils2.showTextToast(AtyAreaLife.this, s, Toast.LENGTH_SHORT);
                }
            }).setResultHandler(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showTextToast(AtyAreaLife.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }).build().post();
        } else {
            // The user number is encoded with the key, URL-encoded, formatted into factoryListUrl
            // and appended to the key's get URL.
            String url = mkeyUrl.getGetUrl() + String.format(UrlUtil.factoryListUrl, URLEncoder.encode(CommonUtils.encodeTextWithKey(App.getInstance().getUserNo(), mkeyUrl.getKey())));
            // Offline, a NetworkErrorDialog is shown instead and no load is attempted.
            if (getNetworkstate()) {
                new FactoryLoadTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long id) {
        // The parameter shadows the field, so it is copied in before the redraw for the adapter to
        // highlight the clicked tab.
        this.clickPosition = clickPosition;
        gridViewAdapter.notifyDataSetChanged();
        // Logs a trace for tabs with a class, or else, when the host menu has a web URL, a trace
        // with the tab's web URL.
        if (!StringUtils2.isEmpty(listTab.get(clickPosition).getAndroidClass()))
            AppLog.errorWithTag("AKDLog", mContext.getClass().getSimpleName() + "-" + listTab.get(clickPosition).getMenuID() + "-" + listTab.get(clickPosition).getMenuID() + "-" + listTab.get(clickPosition).getMenuName() + "-" + listTab.get(clickPosition).getAndroidClass());
        else if (!StringUtils2.isEmpty(itemInfo.getWebURL()))
            AppLog.errorWithTag("AKDLog", mContext.getClass().getSimpleName() + "-" + listTab.get(clickPosition).getMenuID() + "-" + listTab.get(clickPosition).getChMenuName() + "-" + listTab.get(clickPosition).getMenuName() + "-" + listTab.get(clickPosition).getWebURL());

        changeTab(clickPosition);
    }

    /**
     * Hides the current fragment and shows or adds the one for position in a single transaction,
     * so tabs keep their state instead of being recreated.
     */
    private void changeTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        // Looking up the tag first reuses a fragment the FragmentManager already holds; only when
        // none exists is the instance from frgList used.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(listTab.get(position).getAndroidClass());
        if (fragment == null) {
            fragment = frgList.get(position);
        }
        mCurrentFrgment = fragment;
        // 如果未添加到activit,添加
        if (!fragment.isAdded()) {
            // The tag is the fragment's class name, so later lookups by that name find it again.
            ft.add(R.id.fragment, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        // Unlike commit, this does not throw if it runs after the activity state was saved, as a
        // late network callback may; such a change can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Draws each tab's icon and title, styling only the tab at clickPosition as selected.
     */
    private class TabBarAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyAreaLife.this).inflate(R.layout.life_tab_bar_item, null);
            }
            ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            TextView tv_title = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);

            // 选中项使用 "alt_" 前缀的图标
            String imgName;
            // The selected tab loads its icon under the "alt_" prefixed name and uses the theme
            // color; for example, with clickPosition 1 and icon "home", tab 1 loads "alt_home".
            if (position == clickPosition) {
                imgName = "alt_" + listTab.get(position).getIconName();
                tv_title.setTextColor(getResources().getColor(R.color.arealife_theme));
            } else {
                imgName = listTab.get(position).getIconName();
                tv_title.setTextColor(getResources().getColor(R.color.aty_life_black));
            }
            FileImageUtils.loadImage(AtyAreaLife.this, imgName, img_icon);

            tv_title.setText(listTab.get(position).getMenuName());
            return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; this switch then handles only the back button and the "my"
        // entry, which opens AtyAreaLifeMy with the same menu item.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_life_my:
                Intent intent = new Intent(AtyAreaLife.this, AtyAreaLifeMy.class);
                intent.putExtra("itemInfo", itemInfo);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean getNetworkstate() {
        return super.getNetworkstate();
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public List<FactoryItemBean> getFactoryList() {
        return factoryList;
    }

    public void setFactoryList(List<FactoryItemBean> factoryList) {
        this.factoryList = factoryList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the activity is unregistered from the app only when
        // it leaves through back.
        app.unregisterActivity(this);
    }

    /**
     * Turns the key-based URL into a FactoryBean off the main thread and applies it on the main
     * thread, with a timer that cancels the task if it runs too long.
     */
    class FactoryLoadTask extends AsyncTask<String, Void, FactoryBean> {

        LoadTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 超时计时器，到时取消任务
            timer = new LoadTimer(600000L, 1000L);
            // 600000 ms with a 1000 ms interval gives a ten-minute limit, logging the remaining
            // seconds once a second.
            timer.start();
        }

        @Override
        protected FactoryBean doInBackground(String... params) {
            // The argument is handed to ResponseParser.parseFactoryInfo; an empty one returns
            // null, which onPostExecute reports as a network error.
            String result = params[0];
            if (TextUtils.isEmpty(result))
                return null;

            ResponseParser p = new ResponseParser();
            return p.parseFactoryInfo(result);
        }

        @Override
        protected void onPostExecute(FactoryBean result) {
            super.onPostExecute(result);
            // The timer is stopped before anything else, so it cannot cancel a task that has
            // already finished.
            timer.cancel();

            if (result != null) {
                // isOk "1" shows the tabs only if the list is non-null; unlike the RestCall path,
                // an empty list is accepted.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    if (result.getList() != null) {
                        factoryList = result.getList();
                        changeTab(showPosition);
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // isOk "5" asks the user to confirm a logout with the server's message;
                    // cancelling only closes the dialog.
                    LogoutDialog logoutDialog = new LogoutDialog(AtyAreaLife.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().logout();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyAreaLife.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyAreaLife.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * A cancelled task skips onPostExecute, so the timer is stopped here instead.
         */
        @Override
        protected void onCancelled(FactoryBean result) {
            timer.cancel();
        }

        class LoadTimer extends CountDownTimer {

            public LoadTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt doInBackground; it only makes onCancelled run
                // in place of onPostExecute.
                FactoryLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left; for example, 59500 ms logs 59.
                long time = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimer.class, "left time : " + time);
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (mCurrentFrgment instanceof FrgMicroClassHome) {
            mCurrentFrgment.setUserVisibleHint(true);
        }
    }

    /**
     * Returns null when the key was absent or had an empty get URL, which tells callers that the
     * RestCall path was used.
     */
    public KeyUrl getMkeyUrl() {
        return mkeyUrl;
    }

}
