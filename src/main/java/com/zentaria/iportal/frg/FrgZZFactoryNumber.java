/*
 * Shows a TelNumberFactory as an expandable list with every group kept open, or a message when
 * there is nothing to list. onCreateView inflates the layout, and initViews caches the empty-text
 * and list views. Because of this, showFactoryNumbers may only be called after the view exists.
 * onResume and onClick add no behaviour of their own.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.TelNumberAdapter;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.view.MyExpandableListView;
import com.zentaria.iportalandroid.R;

public class FrgZZFactoryNumber extends FrgBase implements View.OnClickListener
{
	private View rootView;
	private Context context;

	private TelNumberAdapter factoryAdapter;
	private MyExpandableListView factoryListView;
	private TextView emptyView;


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		this.rootView = inflater.inflate(R.layout.zz_number_frag, container, false);

		initViews();
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void initViews()
	{
		// The hosting activity becomes the context for every adapter built in showFactoryNumbers.
		this.context = getActivity();

		this.emptyView = ((TextView) this.rootView.findViewById(R.id.zz_tv_nodata_show));

		this.factoryListView = ((MyExpandableListView) this.rootView.findViewById(R.id.zz_myexlist));
	}

	public void showFactoryNumbers(TelNumberFactory factory, String msg)
	{
		// Both a null factory and one with zero categories show msg instead of the list;
		// getTelCategories must be non-null when the factory is.
		if (factory != null && factory.getTelCategories().size() > 0)
		{
			// 8 is View.GONE, so the message is removed from layout while the list is shown.
			this.emptyView.setVisibility(8);
			this.factoryListView.setVisibility(View.VISIBLE);

			// A fresh adapter replaces any earlier one on every call.
			this.factoryAdapter = new TelNumberAdapter(this.context, factory);

			this.factoryAdapter.refresh();
			this.factoryAdapter.notifyDataSetChanged();

			this.factoryListView.setAdapter(factoryAdapter);

			// 打开所有分组
			for (int i = 0; i < this.factoryAdapter.getGroupCount(); i++)
			{
				this.factoryListView.expandGroup(i);
			}

			// Returning true consumes header clicks, so the groups expanded above stay open.
			this.factoryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
			{
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
				{
					return true;
				}
			});
		}
		else
		{
			this.emptyView.setText(msg);

			this.emptyView.setVisibility(View.VISIBLE);
			this.factoryListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view)
	{
		// No view id has its own case, so every click falls to default and does nothing.
		switch (view.getId())
		{
			default:
				break;
		}
	}

}
