/*
 * This activity shows a row of tabs read from the offline menu database for the current menu, and
 * swaps child fragments in one container when a tab is picked. `onCreate` loads `listTab`, then
 * builds the views and creates one fragment per tab by class name into `frgList`. It then posts a
 * menu-list request whose success shows the first tab, and starts a background fetch that
 * configures an optional floating shortcut. `listTab`, `frgList` and `clickPosition` are shared by
 * position: the adapter highlights `clickPosition`, and `changeTab` indexes both lists with the
 * same number. `isShow`, `showType`, `bean` and `listSuspend` are set by `SuspendFetchTask` and
 * read later when the shortcut is tapped.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zentaria.iportal.bean.jieneng.FactoryBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.microclass.aty.FrgMicroClassHome;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.g.ErrorCallback;
import com.zentaria.iportal.net.g.FailureCallback;
import com.zentaria.iportal.net.g.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Handles its own clicks: the back button, the floating shortcut views, tagged views and tab-grid
 * items.
 */
public class AtySafe extends AtyBase implements View.OnClickListener,AdapterView.OnItemClickListener {

    private List<Fragment> frgList;
    private Fragment mCurrentFrgment;
    private List<GridViewItemInfo> listTab;
    private GridView gv_tab_bar;
    private TextView title;
    private Button btn_back;
    private TabBarAdapter gridViewAdapter = null;
    private List<FactoryBean.ListBean> factoryList = new ArrayList<>();
    /**
     * Static, so every instance shares it; `onCreate` overwrites it with the display density each
     * time.
     */
    public static float density;

    /**
     * Index of the selected tab in `listTab`; 0 means the first tab, which the back button treats
     * as the home position.
     */
    private int clickPosition = 0;
    /**
     * Filled from the "fragId" intent extra in `onCreate`, defaulting to 0 when the extra is
     * absent.
     */
    int fragId;
    private String menuId;
    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * Stays false until `SuspendFetchTask` receives a successful response whose show flag is "Y";
     * while false, `toClass` does nothing.
     */
    private boolean isShow = false;
    /**
     * Either "TabList" (popup list) or "ToInfo" (open a page); `toClass` does nothing for any
     * other value.
     */
    private String showType = "";
    private SuspendBean bean = new SuspendBean();
    private List<SuspendMenuBean> listSuspend;

    public List<FactoryBean.ListBean> getFactoryList() {
        return factoryList;
    }

    public void setFactoryList(List<FactoryBean.ListBean> factoryList) {
        this.factoryList = factoryList;
    }

    public List<GridViewItemInfo> getListTab() {
        // Returns a fresh empty list while `listTab` is unset, so items added to that result are
        // not kept by the activity.
        return listTab == null ? new ArrayList<GridViewItemInfo>() : listTab;
    }

    public void setListTab(List<GridViewItemInfo> listTab) {
        this.listTab = listTab;
    }

    public String getMenuId() {
        // Returns "" instead of null before `onCreate` has read the menu id.
        return menuId == null ? "" : menuId;
    }
    @Override
    public boolean getNetworkstate() {
        return super.getNetworkstate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters after the base back handling, matching the `registerActivity` call in
        // `onCreate`.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            // Back first returns to the first tab. For example, on tab 2 one press selects tab 0
            // and redraws the bar, and a second press leaves the activity.
            if (clickPosition == 0) {
                onBackPressed();
            } else {
                clickPosition = 0;
                gridViewAdapter.notifyDataSetChanged();
                changeTab(clickPosition);
            }
        } else if (id == com.zentaria.dallas_mo.R.id.img_suspend) {
            toClass();
        } else if (id == R.id.tv_name_suspend) {
            toClass();
        } else {
            // Any other clicked view must carry an Integer tag holding a tab position, which is
            // passed straight to `changeTab`.
            changeTab((Integer) v.getTag());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_safe);

        app.registerActivity(this);

        menuId = itemInfo.getMenuID();
        OfflineDBHelper dbHelper = new OfflineDBHelper(this);
        // 顶部的Tab
        listTab = dbHelper.queryMenuGuidesByGroupAndParent("0", itemInfo.getMenuID());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;

        // The counter is decremented only while it is non-negative, so it stops at -1. For
        // example, 1 becomes 0, then 0 becomes -1, and later launches leave -1 unchanged.
        int start = AppPrefs.getMicroClassStartCount(this);
        if (start >= 0) {
            AppPrefs.setMicroClassStartCount(this, AppPrefs.getMicroClassStartCount(this) - 1);
        }

        // Order matters. `initView` needs `listTab` for the column count, and `initFrgList` must
        // fill `frgList` before the request in `initData` can call `changeTab(0)`. `initDataMore`
        // runs last because its result touches the shortcut views found in `initView`.
        initView();
        initFrgList();
        initData();
        fragId = getIntent().getIntExtra("fragId", 0);
        initDataMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position is stored before the redraw so `getView` highlights the newly chosen tab.
        clickPosition = position;
        gridViewAdapter.notifyDataSetChanged();
        changeTab(position);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Signals the micro-class fragment again when the activity returns to the foreground, but
        // only if it is the tab being shown.
        if (mCurrentFrgment instanceof FrgMicroClassHome){
            mCurrentFrgment.setUserVisibleHint(true);
        }
    }
    /**
     * Hides the current fragment, then shows the one at `position`. The lookup first tries the
     * fragment manager using the tab's class string as tag, and otherwise uses the instance from
     * `frgList`. A fragment is added once, tagged with its class name, and only shown on later
     * visits. `commitAllowingStateLoss` lets the switch run even after state is saved, as can
     * happen when a network callback arrives late.
     */
    private void changeTab(int position) {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            fTransaction.hide(mCurrentFrgment);
        }

        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(listTab.get(position).getAndroidClass());
        Fragment fragment = fragmentByTag == null ? frgList.get(position) : fragmentByTag;
        mCurrentFrgment = fragment;
        if (!fragment.isAdded()) {
            fTransaction.add(R.id.fragment, fragment, fragment.getClass().getName());
        } else {
            fTransaction.show(fragment);
        }
        fTransaction.commitAllowingStateLoss();
    }
    private void initData() {
        UrlConstants constants = new UrlConstants();
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func",constants.menuListFunc);
        params.put("AppId", "1");
        params.put("UserNo", App.getInstance().getUserToken());

        RestCall.builder(). params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String result = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("PARAMS", params.toString());
                AppLog.errorWithTag("URL=GetMenuList", result);
                // The response text is parsed a second time here; `result` above is only logged.
                FactoryBean factoryBean = JSON.parseObject(CommonUtils.parseResultText(response), FactoryBean.class);
                // A tab is shown by this path only when the flag is "1" and the list is non-empty.
                // Otherwise no fragment appears until the user taps a tab.
                if (factoryBean.getIsOK().equals("1")){
                    if (!ListUtils.isEmpty(factoryBean.getList())){
                        factoryList = factoryBean.getList();
                        changeTab(0);
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Shown when the request could not complete at all, as opposed to the
                // server-reported error below.
                ToastUtils2.show(mContext,
                        mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(mContext, msg);
            }
        }).build().post();
    }
    private void initDataMore() {
        UrlConstants constants = new UrlConstants();
        String getMenuDetailUrl = constants.menuDetailUrl;
        // The format placeholders are filled in order: device id, version number, user uid and
        // menu id. Each value is app-encoded where shown and then URL-encoded.
        String getMenuUrl = String.format(getMenuDetailUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID())));

        // Without a network the fetch is skipped and the floating shortcut stays hidden, since
        // only `SuspendFetchTask` sets `isShow`.
        if (getNetworkstate())
            new SuspendFetchTask().execute(getMenuUrl);
        else {
            new NetworkErrorDialog(this).show();
        }

    }
    private void initFrgList() {
        // Rebuilt from scratch each call, one entry per `listTab` row.
        frgList = new ArrayList<>();
        // changeTab reads frgList by the same position as listTab; a failed entry adds an empty
        // placeholder fragment so later positions stay aligned.
        for (int i = 0; i < listTab.size(); i++) {

            try {
                // `newInstance` needs a public no-argument constructor. If the loaded class is not
                // a `Fragment`, the cast throws rather than being caught below.
                frgList.add((Fragment) CommonUtils.loadClassByName(listTab.get(i).getAndroidClass()).newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                frgList.add(new Fragment());
            }
        }
    }

    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);


        gv_tab_bar = (GridView) findViewById(R.id.gv_tab_bar);
        // One column per tab keeps every tab on a single row.
        gv_tab_bar.setNumColumns(listTab.size());
        // The adapter is created once; a later call only refreshes it.
        if (gridViewAdapter == null) {
            gridViewAdapter = new TabBarAdapter();
            gv_tab_bar.setAdapter(gridViewAdapter);
        } else {
            gridViewAdapter.notifyDataSetChanged();
        }
        gv_tab_bar.setOnItemClickListener(this);

        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(itemInfo.getMenuName());
        btn_back.setOnClickListener(this);
    }

    // Shows the floating menu as a popup list, or opens the linked page directly
    @SuppressLint("NewApi")
    private void toClass() {
        // For "TabList", a popup of `listSuspend` opens under whichever shortcut view is visible,
        // preferring the icon. For "ToInfo", link type "W" opens the web view and "N" launches the
        // class named in `bean`.
        if (isShow) {
            if (showType.equals("TabList")) {
                if (listSuspend != null && listSuspend.size() > 0) {
                    final SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
                    menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return listSuspend;
                        }

                        @Override
                        public void onMenuClicked(int position) {
                        }
                    });
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend),0,0,80);
                    }else if (tv_name_suspend.getVisibility()==View.VISIBLE){
                        menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend),0,0,80);
                    }

                }
            } else if (showType.equals("ToInfo")) {

                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    // Flag 1 is set on both launched pages' item info before it is passed as the
                    // "itemInfo" extra.
                    info.setFlag(1);
                    info.setMenuName(bean.getName());
                    info.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    // A null class name skips the launch, since an Intent cannot target it.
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
    /**
     * Parses the floating-menu response on a background thread and applies it to the views on the
     * UI thread.
     */
    class SuspendFetchTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }
        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            // An empty URL yields null, which `onPostExecute` ignores.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            SuspendBean bean = responseParser.parseSuspendBean(url);

            return bean;
        }

        @Override
        protected void onPostExecute(SuspendBean bean) {
            super.onPostExecute(bean);

            // Null results, or results whose ok flag is not "1", leave the shortcut hidden and the
            // previous fields unchanged.
            if (bean == null || !TextUtils.equals(bean.getIsOk(), "1")) {
                return;
            }else {
               // Kept on the activity so `toClass` can read its link type, URL and class later.
               AtySafe.this.bean = bean;
                if (bean.getIsShow().equals("Y")){
                    isShow = true;
                    showType = bean.getShowType();

                    // An icon is preferred over a text label. If both are empty, `isShow` is still
                    // true but no shortcut view becomes visible to tap.
                    if (!TextUtils.isEmpty(bean.getIconName())){
                        img_suspend.setVisibility(View.VISIBLE);
                        Glide.with(AtySafe.this).load(bean.getIconName()).into(img_suspend);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        // Margins in `LayoutParams` are in pixels, so this is 25 pixels whatever
                        // the screen density.
                        params.rightMargin = 25;
                    }else if (!TextUtils.isEmpty(bean.getName())){
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(bean.getName());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        params.rightMargin = 25;
                    }


                    // `listSuspend` is replaced only by a non-empty list, so an empty response
                    // keeps any earlier list.
                    if (bean.getList() != null && bean.getList().size() > 0){
                        listSuspend = bean.getList();
                    }

                }
            }

        }

        @Override
        protected void onCancelled(SuspendBean bean) {

        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    /**
     * Reads `listTab` live, so its count and order always match `changeTab`'s positions.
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
                // A recycled row is reused; only a missing one is inflated, without a parent.
                convertView = LayoutInflater.from(AtySafe.this).inflate(R.layout.safe_tab_bar_item, null);
            }

            ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            TextView tv_title = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);

            String iconName = "";
            // The selected tab uses the "alt_"-prefixed icon and the theme color. For example,
            // icon "home" at `clickPosition` loads "alt_home"; at other positions it loads "home"
            // in the default color.
            if (position == clickPosition) {
                iconName = "alt_" + listTab.get(position).getIconName();
                tv_title.setTextColor(getResources().getColor(R.color.safe_theme));
            } else {
                iconName = listTab.get(position).getIconName();
                tv_title.setTextColor(getResources().getColor(R.color.safe_tx_default));
            }
            FileImageUtils.loadImage(AtySafe.this, iconName, img_icon);
            tv_title.setText(listTab.get(position).getMenuName());
            return convertView;
        }


    }
}
