/*
 * Shows the customer service list, filled by CustomerServiceLoader on a background thread, with
 * buttons that open AtyFeedBack and AtyMyIdea. The fragment adds itself to
 * AtyMain.iMessageReceiveCallbacks when its view is created and removes itself when the view is
 * destroyed; while registered, a message with refresh set to true starts another load.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.app.MessageReceiveCallback;
import com.zentaria.iportal.bean.CustomerServiceItem;

import java.util.ArrayList;
import java.util.List;

public class FrgCustomerService extends FrgBase implements View.OnClickListener,
		MessageReceiveCallback {
	private View rootView;

	private Button feedBackButton;
	private Button ideaButton;
	// Results List
	ListView serviceListView;
	// Items List
	List<CustomerServiceItem> serviceList = new ArrayList<CustomerServiceItem>();
	/**
	 * Created with a reference to this fragment, as are the loader and the item click listener.
	 */
	Handler handler = new CustomerServiceHandler(FrgCustomerService.this);

	private void bindViews() {
		// Buttons
		feedBackButton = (Button) rootView.findViewById(R.id.btn_feedback);
		ideaButton = (Button) rootView.findViewById(R.id.btn_idea);
		// List
		serviceListView = (ListView) rootView
				.findViewById(R.id.lv_customer_service);

		serviceListView
				.setOnItemClickListener(new CustomerServiceItemClickListener(
						FrgCustomerService.this));

		// Add Listeners
		feedBackButton.setOnClickListener(this);
		ideaButton.setOnClickListener(this);
	}

	/**
	 * 开始加载数据
	 */
	private void startLoading() {
		// A new thread runs the same loader Runnable on every call, so a refresh arriving during a
		// load starts a second, concurrent run.
		Thread t = new Thread(loader);
		t.start();
	}

	private Runnable loader = new CustomerServiceLoader(
			FrgCustomerService.this);

	/**
	 * The one-argument message does nothing; only the two-argument form with refresh true reloads.
	 */
	@Override
	public void onMessageReceived(Intent intent) {

	}

	@Override
	public void onMessageReceived(Intent intent, boolean refresh) {
		if (refresh) {
			startLoading();
		}
	}

	@Override
	public void onClick(View v) {
		// No super.onClick call, so FrgBase logs none of these clicks.
		switch (v.getId()) {
		case R.id.btn_feedback:
			startActivity(new Intent(getActivity(), AtyFeedBack.class));
			break;
		case R.id.btn_idea:
			startActivity(new Intent(getActivity(), AtyMyIdea.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aty_customer_service, container,
				false);
		AtyMain.iMessageReceiveCallbacks.add(this);

		bindViews();
		startLoading();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		AtyMain.iMessageReceiveCallbacks.remove(this);
		super.onDestroyView();
	}
}
