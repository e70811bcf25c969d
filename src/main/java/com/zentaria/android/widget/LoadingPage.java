/*
 * Frame layout that stacks a loading view, an error view, an empty view and a subclass-supplied
 * content view, and shows one group at a time according to an integer state. The constructor
 * builds the views and calls load(), which shows the loading view and then either calls the
 * subclass's loadData() when the network is available or switches to the error view. The subclass
 * reports the outcome through setResultState(), which maps the enum to a state and refreshes
 * visibility.
 */
package com.zentaria.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportalandroid.R;

public abstract class LoadingPage extends FrameLayout {

	private static final int STATE_IDLE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_EMPTY = 2;
	private static final int STATE_ERROR = 3;
	private static final int STATE_SUCCESS = 4;
	private View loadingView, errorView, emptyView, contentView;
	/**
	 * Idle is treated like loading by updateViews, so the loading view shows until a result is
	 * reported.
	 */
	private int state = STATE_IDLE;

	public LoadingPage(Context context) {
		super(context);
		initViews();
		load();
	}

	private void initViews() {
		if (loadingView == null) {
			loadingView = createLoadingView();
			loadingView.setVisibility(View.VISIBLE);
			this.addView(loadingView);
		}
		if (errorView == null) {
			errorView = createErrorView();
			// The error view's refresh button reruns the whole load cycle, including the network
			// check.
			errorView.findViewById(R.id.network_error_notification_btn_refresh).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							load();
						}
					});
			errorView.setVisibility(View.INVISIBLE);
			this.addView(errorView);
		}
		if (emptyView == null) {
			emptyView = createEmptyView();
			// The empty view inflates the same layout as the error view, so it has the same button
			// id, but this button calls the subclass's onRetry instead of load.
			emptyView.findViewById(R.id.network_error_notification_btn_refresh).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onRetry();
						}
					});
			emptyView.setVisibility(View.INVISIBLE);
			this.addView(emptyView);
		}
		// createContentView may return null here; updateViews then tries again on the first
		// success state.
		if (this.contentView == null) {
			contentView = createContentView();
			if (contentView != null) {
				contentView.setVisibility(View.INVISIBLE);
				this.addView(contentView);
			}
		}
	}

	public abstract void onRetry();

	public abstract View createContentView();

	public abstract void loadData();

	private View createEmptyView() {
		View view = ResourceUtils.inflateView(R.layout.network_error_notification_linear_layout);
		TextView tv1 = (TextView) view.findViewById(R.id.network_error_notification_tv1);
		TextView tv2 = (TextView) view.findViewById(R.id.network_error_notification_tv2);
		Button btn = (Button) view.findViewById(R.id.network_error_notification_btn_refresh);
		tv1.setText("模块还在开发");
		tv2.setText("过两天再来看看吧");
		btn.setText(getResources().getString(R.string.return1));
		return view;
	}

	private View createErrorView() {
		return ResourceUtils.inflateView(R.layout.network_error_notification_linear_layout);
	}

	private View createLoadingView() {
		return ResourceUtils.inflateView(R.layout.loading_data_linear_layout);
	}

	private void updateViews() {
		if (loadingView != null) {
			// Empty, error and success hide the loading view with GONE.
			loadingView.setVisibility(state == STATE_LOADING || state == STATE_IDLE ? View.VISIBLE : View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
		}
		if (contentView == null && state == STATE_SUCCESS) {
			contentView = createContentView();
			if (null != contentView) {
				this.addView(contentView);
			}
		}
		if (contentView != null) {
			contentView.setVisibility(state == STATE_SUCCESS ? View.VISIBLE : View.GONE);
		}
	}

	public enum ResultState {
		STATE_SUCCESS(LoadingPage.STATE_SUCCESS), STATE_EMPTY(LoadingPage.STATE_EMPTY), STATE_ERROR(LoadingPage.STATE_ERROR);
		private int state;

		private ResultState(int state) {
			this.state = state;
		}

		public int getState() {
			return this.state;
		}
	}

	public void load() {
		// A finished state is reset to idle first so the loading view reappears: after ERROR, a
		// refresh shows loading, then either calls loadData or returns to ERROR if still offline.
		if (state == STATE_EMPTY || state == STATE_ERROR || state == STATE_SUCCESS) {
			state = STATE_IDLE;
			updateViews();
		}
		// The state stays idle while loadData runs unless loadData reports a result itself, so
		// another load() call before a result arrives calls loadData again.
		if (state == STATE_IDLE) {
			if (NetworkUtils.isNetworkAvailable(App.getContext())) {
				loadData();
			} else {
				state = STATE_ERROR;
				updateViews();
			}
		}
	}

	/**
	 * For example, ResultState.STATE_EMPTY carries 2, which makes updateViews show only the empty
	 * view.
	 */
	public void setResultState(ResultState result) {
		state = result.getState();
		updateViews();
	}

	public void setTitle1(String text) {
		// Only the empty view's first text line changes.
		if (emptyView != null) {
			TextView tv1 = (TextView) emptyView.findViewById(R.id.network_error_notification_tv1);
			tv1.setText(text);
		}
	}

}
