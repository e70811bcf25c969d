/*
 * Singleton navigator for simulation that reuses NavigationBase's page stack. Unlike
 * MainNavigation, it hands commands to its listener synchronously on the calling thread. It passes
 * each position result only to an attached IndoorLocation. init must run before openPage so that
 * the navigation fragment exists.
 */
package com.velsanix.map.interfaces;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velsanix.map.fragment.DXIndoorMap2DFragment;
import com.velsanix.map.fragment.DXNavigationFragment;
import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.plugins.api.JSBridge;
import com.velsanix.navigation.plugins.location.IndoorLocation;
import com.locationmanager.LocationListener2;

import java.util.ArrayList;

public class SimulateNavigation extends NavigationBase implements CommandListener, LocationListener2 {

    public static SimulateNavigation instance = null;
    private CommandListener commandListener = null;
    public TripModeType tripMode;
    public DirectionMode directionMode;
    public JSBridge jsBridge = null;
    public IndoorLocation indoorLocation = null;

    public DXNavigationFragment navigationFragment2 = null;
    public DXIndoorMap2DFragment map2DFragment = null;
    public DXIndoorMap2DFragment map2DFragmentAlt = null;

    public static SimulateNavigation getInstance() {
        if (instance == null) {
            instance = new SimulateNavigation();
        }
        return instance;
    }

    /**
     * Direct call with no Handler, so the listener runs before this returns; a null listener drops
     * the command.
     */
    @Override
    public void OnReceiveCommand(ArrayList<String> command) {
        if (commandListener != null) {
            commandListener.OnReceiveCommand(command);
        }
    }

    /**
     * Valid and invalid results are forwarded alike; with no indoorLocation set, they are
     * discarded.
     */
    @Override
    public void onPositionUpdate(PositionResult result) {
        if (indoorLocation != null) {
            indoorLocation.onPositionChanged(result);
        }
    }

    /**
     * Sets up the base page stack before storing the listener.
     */
    public void init(CommandListener listener, FragmentActivity activity, Fragment rootFragment) {
        super.init(activity, rootFragment);
        commandListener = listener;
    }

    /**
     * Discards showPage's boolean, so an unknown page name fails silently.
     */
    public void openPage(String name, Bundle args) {
        super.showPage(name, args);
    }

}
