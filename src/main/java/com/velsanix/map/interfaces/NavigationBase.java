/*
 * Fragment-based page stack shared by the navigation singletons. init creates a
 * DXNavigationFragment with the root fragment and the stored active-fragment listener. showPage
 * asks createPage for a fragment and switches to it. createPage reuses a child fragment already
 * held under that name, or builds one from the factory registered in DXFactoryManager. Every
 * method other than init uses navigationFragment, so init must run first.
 */
package com.velsanix.map.interfaces;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.factory.DXFragmentFactory;
import com.velsanix.map.fragment.ActiveFragmentListener;
import com.velsanix.map.fragment.DXBaseFragment;
import com.velsanix.map.fragment.DXNavigationFragment;

public class NavigationBase {

    public FragmentActivity activity = null;
    protected DXNavigationFragment navigationFragment = null;
    /**
     * Kept so that init can hand it to the navigation fragment it creates.
     */
    private ActiveFragmentListener listener = null;

    public void init(FragmentActivity activity, Fragment rootFragment) {
        this.activity = activity;
        this.navigationFragment = new DXNavigationFragment();
        this.navigationFragment.setActiveFragmentListener(listener);
        this.navigationFragment.setRootFragment(rootFragment);
    }

    /**
     * Returns false, and leaves the current page unchanged, when the name has neither an existing
     * child nor a registered factory.
     */
    public boolean showPage(String name, Bundle args) {
        Fragment fragment = createPage(name, args);
        if (fragment != null) {
            this.navigationFragment.switchFragment(name, fragment);
            return true;
        }
        return false;
    }

    public void startNavigation() {
        this.navigationFragment.startTransaction();
    }

    public void stopNavigation() {
        this.navigationFragment.resetTransaction();
    }

    public Fragment createPage(String name, Bundle args) {
        // Reuse an existing child fragment, otherwise build one from the registered factory
        Fragment fragment = this.navigationFragment.findChildFragment(name);
        // A reused fragment is reloaded with the new args instead of being recreated, and it must
        // be a DXBaseFragment or the cast throws ClassCastException.
        if (fragment != null) {
            ((DXBaseFragment) fragment).loadPage(args);
            return fragment;
        }
        DXFragmentFactory factory = DXFactoryManager.getInstance().getFactory(name);
        if (factory != null) {
            // Arguments are set on the shared factory before createFragment and stay on it
            // afterwards.
            factory.arguments = args;
            fragment = factory.createFragment();
            ((DXBaseFragment) fragment).onFragmentAttached(null);
            return fragment;
        }
        return null;
    }

    public Fragment getCurrentPage() {
        return this.navigationFragment.getActiveFragment();
    }

    public Fragment getNavigationFragment() {
        return this.navigationFragment;
    }

    /**
     * Runs the navigation fragment's goBack with the given flag and returns its int result, so
     * each call performs a back step.
     */
    public int getFragmentState(boolean reserved) {
        return this.navigationFragment.goBack(reserved);
    }

    /**
     * Before init, the stored value is kept but the next line throws NullPointerException on the
     * null navigation fragment.
     */
    public void setListener(ActiveFragmentListener listener) {
        this.listener = listener;
        this.navigationFragment.setActiveFragmentListener(listener);
    }
}
