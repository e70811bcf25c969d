package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a list (the cash-payment order lists): pulling down at the top of the
 * attached RecyclerView starts the refresh and calls OnRefreshListener.onRefresh();
 * setRefreshing(false) ends it.
 */
public class RefreshLayout extends SwipeRefreshLayout {
	private float preY = 0;
	RefreshHeader mHeaderView;

	public RefreshLayout(@NonNull Context context) {
		super(context);
	}

	public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The pull starts only when this list cannot scroll further up, wherever it sits in the
	 * layout.
	 */
	public void attachRecyclerView(final RecyclerView recyclerView) {
		setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
				return recyclerView != null && recyclerView.canScrollVertically(-1);
			}
		});
	}

	public void setChildView(RecyclerView recyclerView) {
		attachRecyclerView(recyclerView);
	}

	public void setTargetView(RecyclerView recyclerView) {
		attachRecyclerView(recyclerView);
	}
}
