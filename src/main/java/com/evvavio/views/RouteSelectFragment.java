/*
 * Shows candidate routes to the PoiNavigator destination for each trip mode and passes the chosen
 * one to NaviManager. initLayout builds a three-row layout (map, mode tabs, route list area) and
 * picks the starting mode. Choosing a tab in onStrategySelected shows the matching list and calls
 * NaviManager.startTripNavi with this fragment as listener. Results arrive in the on…Route
 * callbacks, which clear the map, build one overlay per usable path and store it in each list
 * item's tag; drive, taxi and walk fill driveListView, while bus and subway fill subwayListView.
 * Selecting an item restyles those overlays and reports the path's index to NaviManager, and
 * starting navigation opens a dialog that sends simulate or real navigation commands.
 */
package com.evvavio.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.foundation.utils.GeoUtils;
import com.velsanix.map.fragment.DXBaseFragment;
import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.api.EvvaVio;
import com.evvavio.dialog.NaviChoiceDialog;
import com.evvavio.overlay.BusRouteController;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.DXRouteOverlay;
import com.evvavio.overlay.NaviRouteOverlay;
import com.evvavio.service.NaviManager;
import com.evvavio.utlis.UiUtils;
import com.evvavio.utlis.BusPathFormatter;
import com.evvavio.views.component.DXGenericListViewLayout;
import com.evvavio.views.component.DXMapView;
import com.evvavio.views.component.RouteStrategyTabView;
import com.evvavio.views.component.RouteTransitListView;
import com.evvavio.views.component.SubwayRouteTransitListView;
import com.r.navstate.PoiNavigator;

import java.util.ArrayList;
import java.util.List;

public class RouteSelectFragment extends DXBaseFragment implements NaviManager.NaviListener, RouteStrategyTabView.OnRouteStrategyListener, SubwayRouteTransitListView.RouteTransitListener, RouteTransitListView.RouteTransitListener {
    protected Context context;
    protected DXGenericListViewLayout listViewLayout;
    protected DXMapView mapView;
    protected RelativeLayout transitContainer;
    protected SubwayRouteTransitListView subwayListView;
    protected RouteTransitListView driveListView;
    protected RouteStrategyTabView strategyTabView;
    protected View rootView;
    /**
     * Created in onCreateView after initLayout and shared by both onStartNavigation overloads, so
     * the lists must not start navigation before onCreateView has run.
     */
    private NaviChoiceDialog naviModeDialog;

    /**
     * Sets the inherited rootLayout, fills it, and copies it to rootView, which onCreateView
     * returns; savedInstanceState is only passed on to the map view.
     */
    public void initLayout(Context context, Bundle savedInstanceState) {
        this.context = context;

        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);

        // Three rows: row 0 holds the map, row 1 the mode tabs and row 2 the route lists; the
        // getRow indexes below rely on that count.
        DXGenericListViewLayout listViewLayout = new DXGenericListViewLayout(context, 3);
        listViewLayout.attachTo(rootLayout);
        this.listViewLayout = listViewLayout;

        // strategy tab view
        int tripMode = DeviceConfig.getInstance().defaultTripMode;
        // 距离不超过2000时，若支持步行则默认选择步行
        double distance1 = GeoUtils.distance(PoiNavigator.getInstance().targetLon, PoiNavigator.getInstance().targetLat, PoiNavigator.getInstance().poiLon, PoiNavigator.getInstance().poiLat);
        // The start is PoiNavigator's target coordinates and the end its poi coordinates, matching
        // setStartName(targetName) and setTargetName(poiName) below. At 1500 the walk check runs
        // and, if walk is configured, overrides the default; at 2500 the default stays.
        if (distance1 <= 2000) {
            for (int i = 0; i < DeviceConfig.getInstance().tripModes.length; i++) {
                if (DeviceConfig.getInstance().tripModes[i] == TripModeType.TripModeTypeWalk.Value()) {
                    tripMode = TripModeType.TripModeTypeWalk.Value();
                    break;
                }
            }
        }
        // selectedIdx ends at the last position whose mode equals tripMode, or stays 0 when none
        // does; for tripModes {A, B, C} and tripMode B it is 1, and a default missing from the
        // list falls back to the first tab.
        int selectedIdx = 0;
        for (int i = 0; i < DeviceConfig.getInstance().tripModes.length; i++) {
            if (DeviceConfig.getInstance().tripModes[i] == tripMode) {
                selectedIdx = i;
            }
        }

        ArrayList<RouteStrategyTabView.RouteStrategyItem> items = new ArrayList<RouteStrategyTabView.RouteStrategyItem>() {
            {
                for (int i = 0; i < DeviceConfig.getInstance().tripModes.length; i++) {
                    int tripMode = DeviceConfig.getInstance().tripModes[i];
                    // tripModeNames is indexed by the mode value itself, not by its position in
                    // tripModes, so it needs an entry at every configured value; each tab's id is
                    // that value, which onStrategySelected maps back to a TripModeType.
                    String name = DeviceConfig.getInstance().tripModeNames[tripMode];
                    add(new RouteStrategyTabView.RouteStrategyItem(tripMode, name));
                }
            }
        };
        RouteStrategyTabView strategyTabView = new RouteStrategyTabView(context, items);
        strategyTabView.setTargetName(PoiNavigator.getInstance().poiName);
        strategyTabView.setStartName(PoiNavigator.getInstance().targetName);
        strategyTabView.setOnRouteStrategyListener(this);
        strategyTabView.setLayoutParams(UiUtils.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Rows are addressed by index, so adding the tabs before the map does not change their
        // on-screen order.
        listViewLayout.getRow(1).addView(strategyTabView);

        // map view
        DXMapView mapView = new DXMapView(context);
        mapView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mapView.init(savedInstanceState, 2);
        listViewLayout.getRow(0).addView(mapView);
        this.mapView = mapView;

        // drive list view
        transitContainer = UiUtils.createRelativeLayout(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(130));
        transitContainer.setBackgroundColor(Color.WHITE);
        this.listViewLayout.getRow(2).addView(transitContainer);
        driveListView = new RouteTransitListView(this.context);
        driveListView.setRouteTransitListener(this);
        driveListView.setLayoutParams(UiUtils.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both lists start GONE, so row 2 shows nothing until a strategy is selected.
        driveListView.setVisibility(View.GONE);
        transitContainer.addView(driveListView);

        // subway list view
        subwayListView = new SubwayRouteTransitListView(this.context);
        subwayListView.setSubwayRouteTransitListener(this);
        subwayListView.setLayoutParams(UiUtils.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        subwayListView.setVisibility(View.GONE);
        transitContainer.addView(subwayListView);

        // update selected strategy item. must at the end of this method.
        strategyTabView.setSelectedIndex(selectedIdx);

        rootView = rootLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initLayout(this.getActivity(), savedInstanceState);
        // Choice 0 is the simulate button and any other value the start button; both send goBack
        // first and then their navigation command.
        naviModeDialog = new NaviChoiceDialog(getActivity(), "请选择导航模式", "模拟导航", "开始导航", new NaviChoiceDialog.ChoiceCallback() {
            @Override
            public void onChoice(NaviChoiceDialog dlg, int which) {
                super.onChoice(dlg, which);
                if (which == 0) {
                    EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("goBack"));
                    EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("startSimulate"));
                } else {
                    EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("goBack"));
                    EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("startNavigation"));
                }
            }
        });
        loadPage(null);
        return rootView;
    }

    @Override
    public void onBackClick() {
        EvvaVio.getInstance().Exit();
    }

    @Override
    public void onDriveRoute(DXNaviPath.DXRouteResult routeResult, int metaType) {
        // Clearing the outdoor map first drops overlays from any earlier result, so only this
        // result's paths are drawn.
        mapView.getOutdoorMap().clear();
        List<RouteTransitListView.NaviPathInfo> items = new ArrayList<>();
        int pathCount = routeResult.getPaths().size();
        for (int routeIndex = 0; routeIndex < pathCount; routeIndex++) {
            DXNaviPath.DXRoutePath path = (DXNaviPath.DXRoutePath) routeResult.getPaths().get(routeIndex);
            DXNaviPath.DXRouteStep first_step = path.getOutdoorStep();
            // Skipped paths still advance routeIndex, so index and title keep the original path
            // number: if path 0 has no outdoor step, path 1 becomes item 0 with index 1 and title
            // "方案2".
            if (first_step == null)
                continue;
            // The cast requires every outdoor step in a drive result to be a DXRouteDriveStep; any
            // other step type throws ClassCastException.
            NaviRouteOverlay overlay = new NaviRouteOverlay(context, mapView.getOutdoorMap(), ((DXNaviPath.DXRouteDriveStep) first_step).naviPath);
            overlay.setLineWidth(UiUtils.dipToPxInt(13));
            overlay.setVisible(false);
            overlay.removeFromMap();
            overlay.addToMap();
            // Each zoomToFit moves the camera in turn, so after the loop the view fits the last
            // usable path until onRouteSelected fits the chosen one.
            overlay.zoomToFit();
            RouteTransitListView.NaviPathInfo addr = new RouteTransitListView.NaviPathInfo();
            addr.index = routeIndex;
            addr.title = "方案" + Integer.toString(routeIndex + 1);
            addr.address = UiUtils.formatDistance(path.getDistance());
            addr.name = UiUtils.formatDuration(path.getDuration());
            // The overlay is kept in tag so onRouteSelected can cast it back to NaviRouteOverlay
            // and restyle it.
            addr.tag = overlay;
            items.add(addr);
        }
        if (items.size() == 0) {
            driveListView.showMessage("无可通行路线，请选择其他交通方式。");
        } else {
            driveListView.showRoutes(items);
            // Only a non-empty list gets a first selection; an empty result shows the no-route
            // message asking for another transport mode instead.
            driveListView.selectRoute(0);
        }
    }

    @Override
    public void onTaxiRoute(DXNaviPath.DXRouteResult routeResult, int metaType) {
        // Same steps as onDriveRoute: taxi outdoor steps are also cast to DXRouteDriveStep and
        // fill driveListView.
        mapView.getOutdoorMap().clear();
        List<RouteTransitListView.NaviPathInfo> items = new ArrayList<>();
        int pathCount = routeResult.getPaths().size();
        for (int routeIndex = 0; routeIndex < pathCount; routeIndex++) {
            DXNaviPath.DXRoutePath path = (DXNaviPath.DXRoutePath) routeResult.getPaths().get(routeIndex);
            DXNaviPath.DXRouteStep first_step = path.getOutdoorStep();
            if (first_step == null)
                continue;
            NaviRouteOverlay overlay = new NaviRouteOverlay(context, mapView.getOutdoorMap(), ((DXNaviPath.DXRouteDriveStep) first_step).naviPath);
            overlay.setLineWidth(UiUtils.dipToPxInt(13));
            overlay.setVisible(false);
            overlay.removeFromMap();
            overlay.addToMap();
            overlay.zoomToFit();
            RouteTransitListView.NaviPathInfo addr = new RouteTransitListView.NaviPathInfo();
            addr.index = routeIndex;
            addr.title = "方案" + Integer.toString(routeIndex + 1);
            addr.address = UiUtils.formatDistance(path.getDistance());
            addr.name = UiUtils.formatDuration(path.getDuration());
            addr.tag = overlay;
            items.add(addr);
        }
        if (items.size() == 0) {
            driveListView.showMessage("无可通行路线，请选择其他交通方式。");
        } else {
            driveListView.showRoutes(items);
            driveListView.selectRoute(0);
        }
    }

    @Override
    public void onWalkRoute(DXNaviPath.DXRouteResult routeResult, int metaType) {
        // Same steps again, but each outdoor step is cast to DXRouteWalkStep; walk routes also
        // fill driveListView.
        mapView.getOutdoorMap().clear();
        List<RouteTransitListView.NaviPathInfo> items = new ArrayList<>();
        int pathCount = routeResult.getPaths().size();
        for (int routeIndex = 0; routeIndex < pathCount; routeIndex++) {
            DXNaviPath.DXRoutePath path = (DXNaviPath.DXRoutePath) routeResult.getPaths().get(routeIndex);
            DXNaviPath.DXRouteStep first_step = path.getOutdoorStep();
            if (first_step == null)
                continue;
            NaviRouteOverlay overlay = new NaviRouteOverlay(context, mapView.getOutdoorMap(), ((DXNaviPath.DXRouteWalkStep) first_step).naviPath);
            overlay.setLineWidth(UiUtils.dipToPxInt(13));
            overlay.setVisible(false);
            overlay.removeFromMap();
            overlay.addToMap();
            overlay.zoomToFit();
            RouteTransitListView.NaviPathInfo addr = new RouteTransitListView.NaviPathInfo();
            addr.index = routeIndex;
            addr.title = "方案" + Integer.toString(routeIndex + 1);
            addr.address = UiUtils.formatDistance(path.getDistance());
            addr.name = UiUtils.formatDuration(path.getDuration());
            addr.tag = overlay;
            items.add(addr);
        }
        if (items.size() == 0) {
            driveListView.showMessage("无可通行路线，请选择其他交通方式。");
        } else {
            driveListView.showRoutes(items);
            driveListView.selectRoute(0);
        }
    }

    @Override
    public void onSubwayRoute(DXNaviPath.DXRouteResult routeResult, int metaType) {
        // Unlike the drive-style handlers, a path whose outdoor step is not a DXRouteBusStep is
        // skipped rather than cast, and each overlay is a visible BusRouteController drawn 7 dp
        // wide between the step's start and end positions.
        mapView.getOutdoorMap().clear();
        List<SubwayRouteTransitListView.RouteItem> items = new ArrayList<>();
        int pathCount = routeResult.getPaths().size();
        for (int routeIndex = 0; routeIndex < pathCount; routeIndex++) {
            DXNaviPath.DXRoutePath path = (DXNaviPath.DXRoutePath) routeResult.getPaths().get(routeIndex);
            DXNaviPath.DXRouteStep routeStep = path.getOutdoorStep();
            if (routeStep == null)
                continue;
            if (!(routeStep instanceof DXNaviPath.DXRouteBusStep))
                continue;
            DXNaviPath.DXRouteBusStep busStep = (DXNaviPath.DXRouteBusStep) routeStep;
            DXNaviPath.DXBusPath busPath = busStep.mBusPath;
            DXRouteOverlay overlay = new BusRouteController(context, mapView.getOutdoorMap(), busStep.mBusPath, routeStep.mStartPoint.getPosition(), routeStep.mEndPoint.getPosition());
            overlay.setVisible(true);
            overlay.setLineWidth(UiUtils.dipToPxInt(7));
            overlay.zoomToFit();
            SubwayRouteTransitListView.RouteItem item = new SubwayRouteTransitListView.RouteItem();
            // id keeps the original path index, with gaps where paths were skipped, and
            // onRouteChanged passes it to NaviManager.selectRoute.
            item.id = routeIndex;
            // Title and subtitle text are built by BusPathFormatter from the bus path alone.
            item.title = BusPathFormatter.buildTitle(busPath);
            item.subtitle = BusPathFormatter.buildSubtitle(busPath);
            item.tag = overlay;
            items.add(item);
        }
        if (items.size() == 0) {
            subwayListView.showMessage("无可通行路线，请选择其他交通方式。");
        } else {
            subwayListView.setRoutes(items);
            subwayListView.selectPage(0);
        }
    }

    @Override
    public void onBusRoute(DXNaviPath.DXRouteResult routeResult, int metaType) {
        // Same as onSubwayRoute; bus and subway results both fill subwayListView.
        mapView.getOutdoorMap().clear();
        List<SubwayRouteTransitListView.RouteItem> items = new ArrayList<>();
        int pathCount = routeResult.getPaths().size();
        for (int routeIndex = 0; routeIndex < pathCount; routeIndex++) {
            DXNaviPath.DXRoutePath path = (DXNaviPath.DXRoutePath) routeResult.getPaths().get(routeIndex);
            DXNaviPath.DXRouteStep routeStep = path.getOutdoorStep();
            if (routeStep == null)
                continue;
            if (!(routeStep instanceof DXNaviPath.DXRouteBusStep))
                continue;
            DXNaviPath.DXRouteBusStep busStep = (DXNaviPath.DXRouteBusStep) routeStep;
            DXNaviPath.DXBusPath busPath = busStep.mBusPath;
            DXRouteOverlay overlay = new BusRouteController(context, mapView.getOutdoorMap(), busStep.mBusPath, routeStep.mStartPoint.getPosition(), routeStep.mEndPoint.getPosition());
            overlay.setVisible(true);
            overlay.setLineWidth(UiUtils.dipToPxInt(7));
            overlay.zoomToFit();
            SubwayRouteTransitListView.RouteItem item = new SubwayRouteTransitListView.RouteItem();
            item.id = routeIndex;
            item.title = BusPathFormatter.buildTitle(busPath);
            item.subtitle = BusPathFormatter.buildSubtitle(busPath);
            item.tag = overlay;
            items.add(item);
        }
        if (items.size() == 0) {
            subwayListView.showMessage("无可通行路线，请选择其他交通方式。");
        } else {
            subwayListView.setRoutes(items);
            subwayListView.selectPage(0);
        }
    }

    @Override
    public void onRouteChanged(SubwayRouteTransitListView.RouteItem newRoute, SubwayRouteTransitListView.RouteItem oldRoute) {
        // Taking the old route's controller off the map leaves only the new one drawn; a null
        // route or a null tag is skipped.
        if (oldRoute != null) {
            Object tag = oldRoute.tag;
            if (tag != null) {
                // The cast holds because, in this class, only onSubwayRoute and onBusRoute fill
                // this list, and each stores a BusRouteController in the tag.
                BusRouteController routeController = (BusRouteController) tag;
                routeController.removeFromMap();
            }
        }
        if (newRoute != null) {
            Object tag = newRoute.tag;
            if (tag != null) {
                BusRouteController routeController = (BusRouteController) tag;
                routeController.removeFromMap();
                routeController.refresh();
                routeController.zoomToFit();
            }
            // NaviManager gets the path's original index even when the item has no overlay tag.
            NaviManager.getInstance().selectRoute(newRoute.id);
        }
    }

    @Override  // 开始导航
    public void onStartNavigation(RouteTransitListView.NaviPathInfo naviPath) {
        // naviPath is not read here; in this class the route is identified only by the last index
        // passed to NaviManager.selectRoute.
        naviModeDialog.show();
    }

    @Override  // 导航失败
    public void onRouteFailed(String errorMessage) {
        // The failure text goes to both lists because either one may be the visible list, and
        // clearing the map removes overlays from the earlier result.
        mapView.getOutdoorMap().clear();
        driveListView.showMessage(errorMessage);
        subwayListView.showMessage(errorMessage);
    }

    @Override
    public void onStartNavigation(SubwayRouteTransitListView.RouteItem naviPath) {
        Object tag = naviPath.tag;
        BusRouteController routeController = (BusRouteController) tag;
        naviModeDialog.show();
    }

    @Override
    public void onIndoorRoute(DXNaviPath.DXRouteResult routeResult, int metaType) {

    }

    @Override  // 选择了路线
    public void onRouteSelected(List<RouteTransitListView.NaviPathInfo> items, int index) {
        // index is the chosen path's original index (NaviPathInfo.index), not its list position.
        // The chosen route is drawn opaque and at z 1000, above the others at half transparency
        // and z 5, and the camera fits it. The same index is what is passed to NaviManager.
        for (int Idx = 0; Idx < items.size(); Idx++) {
            // The cast requires the tags set by onDriveRoute, onTaxiRoute or onWalkRoute, which
            // store NaviRouteOverlay objects.
            NaviRouteOverlay routeOverlay = (NaviRouteOverlay) items.get(Idx).tag;
            if (items.get(Idx).index == index) {
                routeOverlay.setTransparency(1.0f);
                routeOverlay.setZIndex(1000);
                routeOverlay.zoomToFit();
            } else {
                routeOverlay.setTransparency(0.5f);
                routeOverlay.setZIndex(5.0f);
            }
        }
        NaviManager.getInstance().selectRoute(index);
    }

    @Override  // 选择了路线策略
    public void onStrategySelected(RouteStrategyTabView.RouteStrategyItem strategy) {
        // strategyId is the trip-mode value given to each tab in initLayout, used here as a
        // position in TripModeType.values(), so each configured value must equal its constant's
        // ordinal; otherwise a different mode is picked or the index is out of range.
        MainNavigation.getInstance().tripMode = TripModeType.values()[strategy.strategyId];
        // Drive, taxi and walk use driveListView, and bus and subway use subwayListView; both
        // lists are cleared in either branch, and any other mode leaves the lists unchanged.
        if (MainNavigation.getInstance().tripMode == TripModeType.TripModeTypeDrive || MainNavigation.getInstance().tripMode == TripModeType.TripModeTypeTaxi
                || MainNavigation.getInstance().tripMode == TripModeType.TripModeTypeWalk) {
            driveListView.clearRoutes();
            driveListView.setVisibility(View.VISIBLE);
            subwayListView.setVisibility(View.GONE);
            subwayListView.clearRoutes();
        }
        else if (MainNavigation.getInstance().tripMode == TripModeType.TripModeTypeBus || MainNavigation.getInstance().tripMode == TripModeType.TripModeTypeSubway){
            subwayListView.clearRoutes();
            driveListView.setVisibility(View.GONE);
            subwayListView.setVisibility(View.VISIBLE);
            driveListView.clearRoutes();
        }
        // Passing this fragment as listener routes the results to the on…Route callbacks or
        // onRouteFailed, which fill whichever list was just made visible.
        NaviManager.getInstance().startTripNavi(MainNavigation.getInstance().tripMode, null, null,this);
    }

    @Override  // request start position
    public void onStartLocationClick() {
        // goBack is sent before inputStartPosition, the same order the start-position screen uses
        // for its my-location option.
        EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("goBack"));
        EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("inputStartPosition"));
    }
}
