package com.zentaria.iportal.aty;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	RetryClickListener(final PhotoLoadListener loadListener) {
		this.loadListener = loadListener;
	}
	final PhotoLoadListener loadListener;

	@Override
	public void onClick(View v) {
		// Runs bindPhoto again with the original holder and bean, which restarts the load.
		loadListener.adapter.bindPhoto(loadListener.holder, loadListener.bean);
	}
}
