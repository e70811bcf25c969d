/*
 * Runs an indoor map screen on the EvvaVio SDK, with an optional target point passed in by URI.
 * onCreate puts up a loading dialog and copies the target query parameters when the intent is
 * ACTION_VIEW with data. It then calls initView for the layout and a screen-dim wake lock,
 * followed by initSdk, which sets SDK parameters, registers a listener, starts initialization and
 * places the root fragment in a one-page pager. The listener connects location and map controller
 * objects to DXAMapExtension, dismisses the dialog once init finishes, and on default-map creation
 * shows the main page and then the target point when its coordinates parse. The wake lock is
 * acquired on resume and released on pause.
 */
package com.zentaria.iportal.map.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportalandroid.R;
import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.map.factory.DXFactoryManager;
import com.locationmanager.DXIntegratedLocationManager;
import com.evvavio.api.DXAMapExtension;
import com.evvavio.api.EvvaVio;
import com.evvavio.service.DXBuildingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyMapZZ extends FragmentActivity {
    private NoScrollViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentPagerAdapter pagerAdapter;
    public static final String MESSAGE_TEXT_1 = "数据错误";
    public static final String MESSAGE_TEXT_2 = "数据已下载";
    public static final String MESSAGE_TEXT_3 = "数据已更新";
    public static final String MESSAGE_TEXT_4 = "数据更新中";
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Made once in initView; a failed first acquire leaves it null, and then onResume and onPause
     * skip it.
     */
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;
    /**
     * True whenever an ACTION_VIEW intent carried data, even if the coordinates are absent; the
     * null checks at map creation cover that case.
     */
    boolean hasTarget=false;
    protected String targetLon;
    protected String targetLat;
    protected String targetName;
    /**
     * Copied from the bdid parameter and handed to sdk.Initialize when the building list is
     * decided; it is null without bdid.
     */
    protected String targetBuildingId;
    protected String targetFloorId;

    /**
     * Has to precede initSdk, since initPager needs the viewPager found here.
     */
    public void initView() {
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "PowerManagementPlugin");
            try {
                wakeLock.acquire();
            } catch (Exception e) {
                wakeLock = null;
            }
        }
        setContentView(R.layout.activity_main);
        viewPager = (NoScrollViewPager) findViewById(R.id.id_viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The dialog stays up until onMapConfigDataStateChanged reports the state equal to AppConstants.MSG_INIT_FINISHED.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading1));
        progressDialog.show();
        context = this;
        // Cleared first so only an intent with URI data turns the target on; for
        // ...?targetLon=116.3&targetLat=39.9 both coordinates are set and the other fields are
        // null.
        hasTarget =false;
        Intent intent = getIntent();
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
            Uri data = intent.getData();
            if(data != null){
                targetLon = data.getQueryParameter("targetLon");
                targetLat = data.getQueryParameter("targetLat");
                targetName = data.getQueryParameter("targetName");
                targetFloorId = data.getQueryParameter("targetFloorId");
                targetBuildingId = data.getQueryParameter("bdid");
                hasTarget = true;
            }
        }
        // Layout setup before SDK setup keeps viewPager non-null for initPager.
        initView();
        initSdk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the lock dropped in onPause; an exception from acquire is swallowed and the
        // screen may then dim.
        if (wakeLock != null && !wakeLock.isHeld()) {
            try {
                wakeLock.acquire();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the SDK's goBack instead of the default action; closing the activity
        // happens only in onPageGoBack at level 1 or below.
        if (keyCode == event.KEYCODE_BACK) {
            EvvaVio sdk = EvvaVio.getInstance();
            sdk.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds the SDK root fragment as the single page; repeated calls would keep appending to
     * fragments.
     */
    public void initPager() {
        fragments.add(EvvaVio.getInstance().getRootFragment());
        pagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    public void initSdk() {
        final EvvaVio sdk = EvvaVio.getInstance();
        sdk.setParam("Token", "YOUR_LOCATION_SDK_TOKEN");
        // Both parameters are set ahead of InitWithApp, with userId taken from AppPrefs.
        sdk.setParam("userId", AppPrefs.getUserId(this));
        sdk.InitWithApp(this, null);
        // Set before Initialize below so initialization callbacks reach this listener.
        sdk.setEvvaVioListener(new EvvaVio.OnEvvaVioListener() {

            @Override
            public void onBuildingDecided(List<DXBuildingInfo> dxBuildingInfos) {

                sdk.Initialize(targetBuildingId);
            }

            @Override
            public void onLocationManagerInit(DXIntegratedLocationManager dxIntegratedLocationManager) {
                DXAMapExtension.getInstance().createAMapLocation(dxIntegratedLocationManager);
            }

            /***
             * 地图创建成功
             */
            @Override
            public void onMapControllerInit(DXFactoryManager dxFactoryManager) {
                DXAMapExtension.getInstance().createAMapController(dxFactoryManager);
            }

            /**
             * 返回上一层
             */
            @Override
            public boolean onPageGoBack(int level) {
                // Only the outermost level, 1 or below, falls through to onBackPressed; deeper
                // levels are handled by the SDK.
                if (level <= 1)
                    onBackPressed();

                return true;
            }

            @Override
            public void onShareBtnClicked(String arg0, HashMap<String, String> arg1) {

            }

            @Override
            public void onMapConfigDataStateChanged(Context arg0, int arg1) {
                if (arg1 == AppConstants.MSG_INIT_FINISHED) {
                    progressDialog.dismiss();
                }
                if (arg1 == AppConstants.MSG_CREATE_DEFAULT_MAP) {
                    EvvaVio.getInstance().showMainPage("");
                    // Parsing runs only when both coordinates are present; otherwise, or without a
                    // target, only the main page is shown. A malformed value such as "abc" throws
                    // NumberFormatException and the catch shows the main page again.
                    if (hasTarget && targetLon != null && targetLat != null){
                        try {
                            sdk.showPoi(targetName,Double.parseDouble(targetLon),Double.parseDouble(targetLat),targetFloorId);
                        } catch (NumberFormatException e) {
                            EvvaVio.getInstance().showMainPage("");
                        }
                    }else {
                        EvvaVio.getInstance().showMainPage("");
                    }
                }
            }
        });
        // A fixed building code starts initialization here; onBuildingDecided later calls
        // Initialize with the intent's bdid.
        EvvaVio.getInstance().Initialize("B000A11DB7");
        // Called after InitWithApp and Initialize so the root fragment is fetched from the set-up
        // SDK.
        initPager();
    }
}
