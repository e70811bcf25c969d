/*
 * Each nested factory subclasses DXFragmentFactory, and its createFragment builds a new page
 * fragment and passes it the factory's inherited arguments field as its argument bundle. Several
 * factories share a fragment class: walk and taxi build the drive fragments, subway builds the bus
 * fragments, and both A-to-B connect factories build the same fragment. Each call returns a fresh
 * instance, so a factory can serve many page openings.
 */
package com.evvavio.views;

import androidx.fragment.app.Fragment;

import com.velsanix.map.factory.DXFragmentFactory;

/**
 * The factories of the outdoor (AMap) pages that DXAMapExtension.createAMapController registers.
 * Walking and taxi routes are guided like driving ones (AMapNavi follows the route NaviManager
 * calculated for the trip mode); subway routes are transit routes like bus ones.
 */
public final class NaviFragments {
    /**
     * The private constructor keeps the class a plain holder of the nested factories; it is never
     * instantiated.
     */
    private NaviFragments() {
    }

    /**
     * The factories below all follow one pattern: create, set arguments, return.
     */
    public static class AMapScanMapFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapScanMapFragment();
            // Arguments are set before the fragment is returned, so before any transaction adds
            // it, because Android refuses setArguments once a fragment's state has been saved.
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapShowPoiFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapShowPoiFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapDriveNaviFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapDriveNaviFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    /**
     * Drive and bus each have a separate simulate fragment class; the walk, taxi and subway
     * simulate factories below reuse them.
     */
    public static class AMapDriveSimulateFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapDriveSimulateFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapBusNaviFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapBusNaviFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapBusSimulateFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapBusSimulateFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    /**
     * Walking reuses the drive navigation fragment instead of a walk-specific one.
     */
    public static class AMapWalkNaviFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapDriveNaviFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapWalkSimulateFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            // Walking simulation reuses the drive simulation fragment.
            Fragment fragment = new AMapDriveSimulateFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapTaxiNaviFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            // Taxi reuses the drive navigation fragment.
            Fragment fragment = new AMapDriveNaviFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapTaxiSimulateFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapDriveSimulateFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapSubwayNaviFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            // Subway reuses the bus navigation fragment.
            Fragment fragment = new AMapBusNaviFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapSubwaySimulateFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapBusSimulateFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapABConnectNaviFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            // The navi and simulate connect factories create the same fragment class, unlike the
            // drive and bus pairs.
            Fragment fragment = new AMapABConnectFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapABConnectSimulateFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapABConnectFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class RouteSelectFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new RouteSelectFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapStartPositionEditFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapStartPositionEditFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }

    public static class AMapSelectStartPointFactory extends DXFragmentFactory {
        @Override
        public Fragment createFragment() {
            Fragment fragment = new AMapSelectStartPointFragment();
            fragment.setArguments(this.arguments);
            return fragment;
        }
    }
}
