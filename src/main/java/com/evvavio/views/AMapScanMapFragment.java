/*
 * Shows a destination marker on an AMap view and positions the camera from the page arguments,
 * either at a comma-separated lookat value or by letting AMap's my-location layer follow or rotate
 * with the device. The indoor button runs an animated camera move to the last known location
 * through StepAnimator, which chains Step entries by starting each next animation from the finish
 * callback of the previous one. Only after the whole chain finishes is a "MapPage" bundle carrying
 * the new lookat handed to EvvaVio.ForceLocationTypeChanged. The five tap-type gestures put the
 * location mode back to 0, and onDestroy empties the current animator so late callbacks do
 * nothing.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.foundation.utils.GeoUtils;
import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.UiUtils;
import com.r.navstate.PoiNavigator;
import com.velsanix.map.interfaces.MapConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapScanMapFragment  extends AMapBaseFragment {

	private String destinationName = "";
	/**
	 * Refreshed from DeviceConfig.lastLocation in loadPage and again on each indoor-button click,
	 * just before it is read.
	 */
	private DeviceConfig.LocationInfo currentLocation = null;

    /**
     * Receives the end of a StepAnimator chain: finished once after the last step, or cancelled
     * when AMap cancels a running step.
     */
    interface StepListener {
		public void onAnimationFinished();
        public void onAnimationCancelled();
	}

	/**
	 * One camera animation in a chain: the update to apply and its length in milliseconds.
	 */
	class Step {
		public CameraUpdate update;
		public int durationMs;
        public AMap.CancelableCallback callback;

		public Step(CameraUpdate u, int d, AMap.CancelableCallback cb) {
			update = u;
			durationMs = d;
            callback = cb;
		};
	}

    /**
     * Runs its steps one after another by passing itself as AMap's callback for each animation;
     * index points at the running step and is -1 before start.
     */
    class StepAnimator  implements AMap.CancelableCallback {
		public List<Step> steps = new ArrayList<>();
		public AMap map = null;
		public int index = -1;
		private StepListener listener = null;

		public StepAnimator(AMap map) {
			this.map = map;
		}

		public void addStep(Step step) {
			steps.add(step);
		}

		public void clearSteps() {
			steps.clear();
		}

        /**
         * An empty list starts nothing, so no listener call follows either; otherwise step 0 is
         * animated and onFinish drives the rest.
         */
        public void start() {
            if (steps.size() > 0) {
                index = 0;
                Step step = steps.get(0);
                map.animateCamera(step.update, step.durationMs, this);
            }
        }

		public void setListener(StepListener listener) {
			this.listener = listener;
		}


        /**
         * A cancelled step ends the chain: later steps are not started and onAnimationFinished is
         * not called.
         */
        @Override
        public void onCancel() {
            if (this.listener != null) {
                this.listener.onAnimationCancelled();
            }
        }

        /**
         * With three steps, the third finish makes index 3, equal to the size, and reports
         * completion. After clearSteps the size is 0, so a late finish goes straight to the
         * listener branch.
         */
        @Override
		public void onFinish() {
            index += 1;
            if (index < steps.size()) {
				Step step = steps.get(index);
				map.animateCamera(step.update, step.durationMs, StepAnimator.this);
			} else {
				if (this.listener != null) {
					this.listener.onAnimationFinished();
				}
			}
		}
	}

    /**
     * Emptying the steps and dropping the listener means an animation callback arriving after
     * destruction neither starts another camera move nor triggers the page change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.animationQueue != null) {
            this.animationQueue.clearSteps();
            this.animationQueue.setListener(null);
        }
    }

    @Override
    protected void initFloatingButtons() {
        super.initFloatingButtons();
		setToIndoorVisible(true);

		toIndoorButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                // Reads the newest fix at click time; the move is animated at zoom 17 with angle
                // 0.
                currentLocation = DeviceConfig.getInstance().lastLocation;
                moveToPoi(currentLocation.lng, currentLocation.lat, 17, 0, true);
			}
		});

		locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                // Cycles the mode: 0 and 2 both go to 1, 1 goes to 2, and any other value is
                // passed on unchanged, so repeated clicks alternate between 1 and 2.
                int attachMode = PoiNavigator.getInstance().getCameraAttachMode();
                int mode = attachMode;
                if (mode == 0) {
                    mode = 1;
                } else if (mode == 1) {
                    mode = 2;
                } else if (mode == 2) {
                    mode = 1;
                }
				setLocationMode(mode);
			}
		});
    }

    @Override
    public void loadPage(Bundle args) {
        if (args == null) {
			args = this.getArguments();
		}
        this.currentLocation = DeviceConfig.getInstance().lastLocation;
		double lat = args.getDouble("map_lat",currentLocation.lat);
		double lng = args.getDouble("map_lng", currentLocation.lng);
		LatLng position = new LatLng(lat, lng);
		destinationName = args.getString("name");
		setTitleText(destinationName);

		MarkerOptions opt = new MarkerOptions();
		opt.position(position);
		opt.icon(UiUtils.loadScaledBitmapDescriptor("icon_dest.png", 35, 35));
		aMap.addMarker(opt);

		// getInt yields 0 when the key is absent, so a bundle without it takes the lookat branch.
		int cameraAttachMode = args.getInt("cameraAttachMode");
        refreshLocationButton();

		// lookat is lng,lat,zoom,angle; e.g. "116.40,39.90,18,0.0" moves to that point at zoom 17
		// because zoom is capped at 17. A null lookat or fewer than four fields leaves the camera
		// untouched, and a non-integer zoom field makes parseInt throw.
		if (cameraAttachMode == 0) {
			String lookat = args.getString("lookat");
			if (lookat != null) {
				String[] items = lookat.split(",");
				if (items.length >= 4) {
					lng = Double.parseDouble(items[0]);
					lat = Double.parseDouble(items[1]);
					int zoom = Integer.parseInt(items[2]);
					double d = Double.parseDouble(items[3]);
					zoom = Math.min(17, zoom);
					this.moveCameraTo(lng, lat, zoom, d, false);
				}
			}
		} else if (cameraAttachMode == 1){
			aMap.setMyLocationEnabled(true);
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
			myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
			myLocationStyle.myLocationIcon(UiUtils.loadScaledBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54));
			myLocationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
			aMap.setMyLocationStyle(myLocationStyle);
		} else if (cameraAttachMode == 2) {
			aMap.setMyLocationEnabled(true);
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
			myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_MAP_ROTATE);
			myLocationStyle.myLocationIcon(UiUtils.loadScaledBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54));
			myLocationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
			aMap.setMyLocationStyle(myLocationStyle);
		}
    }

    @Override
    protected void initMapView(Bundle args) {
        super.initMapView(args);

        // touching the map stops following the current location
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float x, float y) {
                setLocationMode(0);
            }

            @Override
            public void onDown(float x, float y) {
                setLocationMode(0);
            }

            @Override
            public void onLongPress(float x, float y) {
                setLocationMode(0);
            }

            @Override
            public void onSingleTap(float x, float y) {
                setLocationMode(0);
            }

            @Override
            public void onUp(float x, float y) {
                setLocationMode(0);
            }

            // Fling, scroll and map-stable events leave the mode as it is; only the five callbacks
            // above reset it to 0.
            @Override
            public void onFling(float velocityX, float velocityY) {
            }

            @Override
            public void onMapStable() {
            }

            @Override
            public void onScroll(float distanceX, float distanceY) {
            }
        });
    }

    @Override
    protected void initBottomBar() {
        TextView btn = new TextView(this.getActivity());
        btn.setId(bottomBarId);
        btn.setText("请选择目的地");
        btn.setBackgroundColor(Color.parseColor("#ffffff"));
        btn.setTextColor(Color.parseColor("#249DDD"));
        btn.setTextSize(18);
        btn.setGravity(Gravity.CENTER);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvvaVio.getInstance().goBack();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(45));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bottomBarId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayout.addView(btn, params);
    }

    int defaultZoom = 17;


    /**
     * Most recent animator created by an animated moveToPoi; each such call replaces it, and
     * onDestroy clears it.
     */
    private StepAnimator animationQueue = null;

    /**
     * Both branches build a lookat storing zoom+1, formatted with Locale.US so the decimal point
     * stays a dot and a comma split with parseDouble, as in loadPage, still works; e.g. lng 116.4,
     * lat 39.9, zoom 17, ang 0 gives "116.400000,39.900000,18,0.000000". ang only goes into
     * lookat. The instant branch sends the bundle at once, the animated one when its last step
     * finishes.
     */
    public void moveToPoi(final double lng, final double lat, final int zoom, final double ang, final boolean animate) {
		LatLng target = new LatLng(lat, lng);
		CameraPosition camera = aMap.getCameraPosition();

		if (!animate) {
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

            final String lookat = String.format(Locale.US, "%f,%f,%d,%f", lng, lat, zoom+1, ang);
            Bundle args = MapConfig.getInstance().createPageArgs("MapPage");
            args.putString("lookat",lookat);
            EvvaVio.getInstance().ForceLocationTypeChanged(true,args);
		} else {
            this.animationQueue = new StepAnimator(aMap);
            final StepAnimator animator = this.animationQueue;

            // The tilt reset is always queued, so start always has a first step to run.
            Step step = new Step(CameraUpdateFactory.changeTilt(0), 300, null);
            animator.addStep(step);

            LatLng currCenter = camera.target;
			// Panning is skipped when the current centre is within 10, as measured by
			// GeoUtils.distanceBetween, of the target.
			double distance = GeoUtils.distanceBetween(currCenter.longitude, currCenter.latitude, lng, lat);
			if (distance > 10) {
                step = new Step(CameraUpdateFactory.changeLatLng(target), 300, null);
                animator.addStep(step);
			}

			float currZoom = camera.zoom;
			// The zoom step is added only when the current zoom is more than 0.1 above the target:
			// 18.5 to 17 adds it, 16 to 17 does not.
			if (currZoom - zoom > 0.1) {
                step = new Step(CameraUpdateFactory.zoomTo(zoom), 500, null);
                animator.addStep(step);
			}

			// Bearing is folded into 0..180 and scaled to a duration: 270 becomes 90, d = 0.5,
			// giving 500 ms; at 1.8 degrees or less (d at most 0.01) the rotation is skipped.
			float degree = camera.bearing;
			if (degree > 180) {
				degree = 360 - degree;
			}

			double d = (double)(degree) / 180;
			if (d > 0.01) {
                step = new Step(CameraUpdateFactory.changeBearing(0), (int)(d*1000), null);
                animator.addStep(step);
			}

            final String lookat = String.format(Locale.US, "%f,%f,%d,%f", lng, lat, zoom+1, ang);
			// The finish handler also sets cameraAttachMode 0, the value loadPage uses to read
			// lookat; cancellation sends nothing.
			animator.setListener(new StepListener() {
				@Override
				public void onAnimationFinished() {
					Bundle args = MapConfig.getInstance().createPageArgs("MapPage");
					args.putString("lookat",lookat);
                    args.putInt("cameraAttachMode",0);
                    EvvaVio.getInstance().ForceLocationTypeChanged(true,args);
				}

                @Override
                public void onAnimationCancelled() {
                }
            });

            animator.start();
		}
	}

    /**
     * Jumps without animation: only centre and zoom are applied, and angle and animate do not
     * affect the result.
     */
    public void moveCameraTo(double lng, double lat, int zoom, double angle, boolean animate) {
        LatLng center = new LatLng(lat, lng);

		aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
	}

}
