/*
 * Simulates a bus route on the bus navigation screen: it registers itself as the controller's
 * listener, posts tip updates to the UI thread, and pauses and resumes the controller with the
 * fragment.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.evvavio.api.EvvaVio;
import com.evvavio.overlay.NaviListener;

public class AMapBusSimulateFragment extends AMapBusNaviFragment implements NaviListener
{
	/**
	 * Each call gets a new updater holding its own text, so updates waiting in the queue don't
	 * overwrite each other.
	 */
	class TextUpdater implements Runnable
	{
		public String text = "";
		
		@Override
		public void run() {
			tipView.setText(text);
		}
	}

	@Override
	public void updateTipText(final String txt)
	{
		final TextUpdater updater = new TextUpdater();
		updater.text = txt;
		getActivity().runOnUiThread( updater );
	}
	
	@SuppressLint("NewApi")
	@Override
	public void loadPage(Bundle savedInstanceState)
	{
		super.loadPage(savedInstanceState);
		{
			// The controller is null when no route step was given.
			if (busController != null)
				busController.setNaviListener( this );
		}
	}
	
	@Override
	public void onRouteFinished() {
		// Unlike the parent, this leaves the bottom button text unchanged.
		EvvaVio.getInstance().MapRouteFinished();	
	}
	
	@Override
	public void onPause() {
		super.onPause();

		if (busController != null)
			busController.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (busController != null)
			busController.resume();
	}
}
