package com.zentaria.iportal.aty;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.iportalandroid.R;

/**
 * Main-thread handler of AtyActivityDetailShow: the web view callbacks post the load state here
 * and it switches between the loading view, the error view (with its reload icon) and the page.
 */
class DetailHandler extends Handler {
	final AtyActivityDetailShow activity;

	DetailHandler(AtyActivityDetailShow activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case AtyActivityDetailShow.ONRECEIVEDERROR:
				if (activity.loadingrl != null) {
					activity.loadingrl.setVisibility(View.GONE);
				}
				if (activity.webView1 != null) {
					activity.webView1.setVisibility(View.GONE);
				}
				if (activity.aty_loading_error != null) {
					activity.aty_loading_error.setVisibility(View.VISIBLE);
				}
				break;
			case AtyActivityDetailShow.ONLOADINGSTART:
				if (activity.loadingrl != null) {
					activity.loadingrl.setVisibility(View.VISIBLE);
				}
				if (activity.aty_loading_error != null) {
					activity.aty_loading_error.setVisibility(View.GONE);
				}
				if (activity.webView1 != null) {
					activity.webView1.setVisibility(View.GONE);
				}
				break;
			case AtyActivityDetailShow.ONLOADINGFINISH:
				if (activity.loadingrl != null) {
					activity.loadingrl.setVisibility(View.GONE);
				}
				if (activity.aty_loading_error != null) {
					activity.aty_loading_error.setVisibility(View.GONE);
				}
				if (activity.webView1 != null) {
					// After an error in this load the loading view stays instead of the page.
					if (activity.canshow) {
						activity.webView1.setVisibility(View.VISIBLE);
					} else {
						activity.webView1.setVisibility(View.GONE);
						if (activity.loadingrl != null) {
							activity.loadingrl.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case AtyActivityDetailShow.ONLOADING:
				// Progress 0..100 from the chrome client: "loading 45%", then the item's title.
				int currentProgress = (Integer) msg.obj;
				if (activity.title_tv == null) {
					break;
				}
				if (currentProgress < 100) {
					activity.title_tv.setText(activity.getString(R.string.loading) + currentProgress + "%");
				} else if (activity.itemInfo != null) {
					activity.title_tv.setText(activity.itemInfo.getTitle());
				}
				break;
			default:
				break;
		}
	}
}
