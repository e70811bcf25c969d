/*
 * Hosts a Cordova web page for the indoor map inside a reusable LinearLayout and passes location
 * fixes from MainNavigation to the page's indoor location plugin. loadPage is the single entry to
 * the page. Before any URL is loaded it builds one from a base page plus the bundle; afterwards it
 * sends the bundle as a command over the JS bridge. The urlLoaded flag ties these together:
 * onDestroyView, unloadCordovaView and resetUrlLoaded clear it, so the next loadPage reloads the
 * URL. goBack and stopNavigation reuse loadPage with a method name.
 */
package com.velsanix.map.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velsanix.foundation.utils.UrlUtils;
import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.MapConfig;
import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.plugins.api.JSBridge;
import com.velsanix.navigation.plugins.location.IndoorLocation;
import com.locationmanager.LocationListener2;

import org.apache.cordova.CordovaContext;
import org.apache.cordova.CordovaFragment;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.DONUT)
public class DXIndoorMap2DFragment extends DXBaseFragment implements LocationListener2 {
	private CordovaFragment cordovaFragment = null;
	/**
	 * Set once a URL has been loaded. It decides whether loadPage sends commands over the bridge
	 * or loads a URL.
	 */
	private Boolean urlLoaded = false;
	private LinearLayout container = null;
	/**
	 * Static, so it is shared by every instance; goBackApp trims it in place.
	 */
	public static String targetApp = "";
	
    /**
     * Does nothing until onCreateView has created the Cordova fragment, or while the plugin is
     * absent.
     */
    @Override
	public void onPositionUpdate(PositionResult paramPositionResult) {
		if (this.cordovaFragment == null) {
			return;
		}
    if (this.cordovaFragment == null) {
    		return;
    }
    IndoorLocation localJSBridge = cordovaFragment.mIndoorLocation;
    if (localJSBridge != null) {
    	localJSBridge.onPositionChanged(paramPositionResult);
    }
	}
	

	/**
	 * Subscribes this fragment to MainNavigation's position updates, which onPositionUpdate then
	 * forwards.
	 */
	@Override
	public void onFragmentAttached(FragmentState outAnim) {
		MainNavigation bcm = MainNavigation.getInstance();
		bcm.addLocationListener(this);
	};

	
	/**
	 * A null bundle means the fragment arguments. pageName changes only when the bundle has a page
	 * entry. With no Cordova fragment yet, nothing more happens. Otherwise a page of mainpage (any
	 * case) picks the index URL and anything else picks the map URL. For example, a first call
	 * with page MainPage loads the index page, and a later bundle with method goBack goes to JS.
	 * Any bundle, command or not, goes into the URL while no page is loaded.
	 */
	@Override
	public void loadPage(Bundle args) {
		if (args == null) {
			args = getArguments();
		}
		
		String page = args.getString("page");
		if(null != page) {
			pageName = page;
		}
		
		JSBridge jsbridge = cordovaFragment != null ? cordovaFragment.mJSBridge : null;
		if (urlLoaded == true && jsbridge != null) {
			jsbridge.sendCommandToJS(args);
		} else if (cordovaFragment != null) {
			String basePageUrl = MapConfig.MAP_PAGE_URL;
			if("mainpage".equalsIgnoreCase(args.getString("page"))) {
				basePageUrl = MapConfig.INDEX_PAGE_URL;
			}
			String url = UrlUtils.buildUrl(basePageUrl, args);
			cordovaFragment.loadUrl(url);
			urlLoaded = true;
		}
	}

	/**
	 * Always returns 0; the page itself handles the back step through a goBack command.
	 */
	public int goBack(boolean byAndroid) {
		Bundle args = new Bundle();
		args.putString("method", "goBack");
		loadPage(args);
		return 0;
	}
	
	/**
	 * Forces the next loadPage to load a URL again instead of using the bridge.
	 */
	public void resetUrlLoaded(){
		urlLoaded = false;
	}
	
	public String getTargetApp() {
		return targetApp;
	}
	
	/**
	 * Launches another app chosen by targetApp, matched case-insensitively against two fixed
	 * names. A null, blank or unknown name returns without launching.
	 */
	public void goBackApp(Context context) {
		android.util.Log.e("JLocationManager", "goBackApp "+targetApp);

		if(targetApp == null) return;
		targetApp = targetApp.trim();
		if(targetApp.equals(""))return;
		
		Intent resultIntent = new Intent(Intent.ACTION_MAIN, null);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    
		ComponentName cn = null;
		
		if(targetApp.equalsIgnoreCase("alipay")) {
			cn = new ComponentName("com.eg.android.AlipayGphone","com.eg.android.AlipayGphone.AlipayLogin");
		} else if (targetApp.equalsIgnoreCase("wechat")){
			cn = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
		} else {
			return;
		}
		Intent intent =new Intent();
	    // Both branches start the same component in a new task, which is required when the context
	    // is not an Activity. Releases not starting with 4 also set the main action and launcher
	    // category.
	    if(Build.VERSION.RELEASE.startsWith("4")){
	    	intent.setComponent(cn);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    }else{
	        intent.setAction(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setComponent(cn);
	    }
	    context.startActivity(intent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is built only once per instance. The Cordova fragment comes from the fragment
		// arguments and is attached to a container whose context wraps the MainNavigation
		// activity.
		if (this.container == null) {
			cordovaFragment = CordovaFragment.newInstance(getArguments());
			
			this.container = new LinearLayout(new CordovaContext(MainNavigation.getInstance().activity));
			LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT
					, LinearLayout.LayoutParams.MATCH_PARENT);
			this.container.setLayoutParams(params);
			cordovaFragment.initFragment(MainNavigation.getInstance().activity,  getArguments(), this.container, MainNavigation.getInstance() );
			// urlLoaded is still false here, so this loads the start URL built from the arguments.
			loadPage(null);

		} else {
			// reuse the existing view: detach it from its previous parent
			ViewGroup parent = (ViewGroup) this.container.getParent();
			// A view can have only one parent, so returning it without this step would make the
			// new parent's add throw.
			if(parent != null) parent.removeView(this.container);
			// The page was unloaded in onDestroyView; load it again from the fragment arguments.
			loadPage(null);
		}
		return this.container;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onFragmentDetached(FragmentState outAnim) {
	}
	
	/**
	 * Unloading here and clearing urlLoaded lets the next onCreateView load the URL again instead
	 * of sending a bridge command.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cordovaFragment.unloadView();
		urlLoaded = false;
	}
	
	/**
	 * Hiding the page named NavigationPage (any case) tells it to stop navigating; showing it
	 * again does nothing here.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden && "NavigationPage".equalsIgnoreCase(pageName)){
			stopNavigation();
		}
	}
	
	public void stopNavigation() {
		// Notify html page
		Bundle args = new Bundle();
		args.putString("method", "stopNavigation");
		loadPage(args);
	}
	
	/**
	 * Acts only while a page is loaded, so repeated calls do nothing, and the next loadPage
	 * reloads the URL.
	 */
	public void unloadCordovaView() {
		if (urlLoaded ) {
			cordovaFragment.unloadView();
			urlLoaded = false;
		}
	}

	/**
	 * Empty hook that both indoor map factories call after setting arguments.
	 */
	public void prepare() {
	}
}
