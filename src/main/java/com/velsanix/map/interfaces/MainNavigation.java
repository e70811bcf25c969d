/*
 * Singleton navigator that extends the fragment page stack in NavigationBase. It also relays
 * commands and position fixes to the rest of the app. Incoming commands are posted to a Handler
 * and reach the registered CommandListener later, on that Handler's thread. Position results are
 * fanned out to every listener in locationListeners, but an invalid fix goes only to the main-page
 * map fragment. init must run before registerFactories, openPage or clearPages, because those use
 * the navigation fragment that init creates.
 */
package com.velsanix.map.interfaces;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velsanix.foundation.utils.Logger2;
import com.velsanix.map.factory.BlankFactory;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.factory.IndoorMap2DAltFactory;
import com.velsanix.map.factory.IndoorMap2DFactory;
import com.velsanix.map.factory.MapFactory;
import com.velsanix.map.factory.NoneFactory;
import com.velsanix.map.fragment.DXIndoorMap2DFragment;
import com.velsanix.navigation.location.common.PositionResult;
import com.locationmanager.LocationListener2;

import java.util.ArrayList;
import java.util.List;

public class MainNavigation extends NavigationBase implements CommandListener, LocationListener2 {

    public static MainNavigation instance = null;
    protected final static int MSG_COMMAND = 0;
    private CommandListener commandListener = null;
    public TripModeType tripMode;
    public DirectionMode directionMode;
    public List<LocationListener2> locationListeners = new ArrayList<>();

    public DXIndoorMap2DFragment map2DFragment = null;
    public DXIndoorMap2DFragment map2DFragmentAlt = null;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this singleton, so
     * commands are handled on that thread. If no listener is set by then, the command is dropped.
     */
    private Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COMMAND) {
                ArrayList<String> command = (ArrayList<String>)msg.obj;
                if (commandListener != null) {
                    Logger2.e(command.get(0));
                    commandListener.OnReceiveCommand(command);
                }
            }
        }
    };

    /**
     * Lazily creates the single shared instance on first call; later calls return the same object.
     */
    public static MainNavigation getInstance() {
        if (instance == null) {
            instance = new MainNavigation();
        }
        return instance;
    }

    @Override
    public void OnReceiveCommand(ArrayList<String> command) {
        // Posting rather than calling the listener directly makes this return before the command
        // is handled.
        Message message = commandHandler.obtainMessage(MSG_COMMAND, command);
        message.sendToTarget();
        // An empty command list throws IndexOutOfBoundsException here and again in handleMessage.
        if (command.get(0).equalsIgnoreCase("goBack")) {
            Log.d("train", command.get(0));
        }
    }

    @Override
    public void onPositionUpdate(PositionResult result) {
        // Without a valid fix, only the main page gets a placeholder result at the current coordinates
        int i = 0;
        // The size is re-read on each pass, so listeners added during dispatch are called in the
        // same pass.
        while (i < locationListeners.size()) {
            Object lObj = locationListeners.get(i);
            // The result object is rewritten in place and passed on; for x=12.5, y=3 both corners
            // become (12.5, 3), and valid stays false.
            if (!result.valid && lObj instanceof DXIndoorMap2DFragment && ((DXIndoorMap2DFragment) lObj).pageName.equals("MainPage")) {
                result.state = 0;
                result.accuracy = 5;
                result.confidence = 5;
                result.resultCode = 0;
                result.source = 4;
                result.type = 1;
                result.x1 = result.x;
                result.y1 = result.y;
                result.x2 = result.x;
                result.y2 = result.y;
                result.flags = 0;
                result.entries = new ArrayList<>();
                result.timestamp = System.currentTimeMillis();
                locationListeners.get(i).onPositionUpdate(result);
            } else if (result.valid) {
                locationListeners.get(i).onPositionUpdate(result);
            }
            i++;
        }
    }

    /**
     * Calls super.init first, which builds the navigation fragment that later page calls depend
     * on.
     */
    public void init(CommandListener listener, FragmentActivity activity, Fragment rootFragment) {
        super.init(activity, rootFragment);
        commandListener = listener;
    }

    public void openPage(String name, Bundle args) {
        super.showPage(name, args);
    }

    public void addLocationListener(LocationListener2 listener) {
        locationListeners.add(listener);
    }

    /**
     * Factories are keyed by page name, so showPage and createPage find them by these same
     * strings. Calling this before init fails at addHiddenTag, because navigationFragment is still
     * null.
     */
    public void registerFactories() {
        DXFactoryManager manager = DXFactoryManager.getInstance();
        manager.registerFactory(PageNames.MAP_2D, new IndoorMap2DFactory());
        manager.registerFactory(PageNames.MAIN_PAGE, new IndoorMap2DAltFactory());
        manager.registerFactory(PageNames.MAP_PAGE, new MapFactory());
        manager.registerFactory(PageNames.MAP_3D, new BlankFactory());
        manager.registerFactory(PageNames.MAP_AR, new NoneFactory());
        navigationFragment.addHiddenTag(PageNames.MAP_2D);
        navigationFragment.addHiddenTag(PageNames.MAIN_PAGE);
    }

    /**
     * Delegates to the navigation fragment's refreshHiddenFragments.
     */
    public void clearPages() {
        navigationFragment.refreshHiddenFragments();
    }
}
