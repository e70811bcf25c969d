/*
 * Shows a TelNumberFactory as an expandable list inside a fragment, or a message when no factory
 * is given. onCreateView inflates the layout, and initViews caches the list and empty-text views.
 * Because of this, showFactoryNumbers may only be called once the view exists. Each call switches
 * which of the two views is visible.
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

public class FrgTYFactoryNumber extends FrgBase implements View.OnClickListener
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
		this.rootView = inflater.inflate(R.layout.ty_number_frag, container, false);

		initViews();

		return this.rootView;
	}

	private void initViews()
	{
		// The hosting activity is kept as the context passed to every adapter built in
		// showFactoryNumbers.
		this.context = getActivity();

		this.factoryListView = ((MyExpandableListView) this.rootView.findViewById(R.id.ty_myexlist));

		this.emptyView = ((TextView) this.rootView.findViewById(R.id.ty_tv_nodata_show));
	}

	public void showFactoryNumbers(TelNumberFactory factory, String emptyInfo)
	{
		// Only a null factory gives the empty state; a non-null factory with no categories still
		// takes the list branch.
		if (factory != null)
		{
			// 8 is View.GONE, so the empty message is removed from layout while the list is shown.
			this.emptyView.setVisibility(8);
			this.factoryListView.setVisibility(View.VISIBLE);

			// Each call builds a new adapter instead of updating the previous one, so the list
			// always reflects the factory just passed in.
			this.factoryAdapter = new TelNumberAdapter(this.context, factory);

			this.factoryAdapter.refresh();
			this.factoryAdapter.notifyDataSetChanged();

			this.factoryListView.setAdapter(factoryAdapter);

			// 打开所有分组
			for (int i = 0; i < this.factoryAdapter.getGroupCount(); i++)
			{
				factoryListView.expandGroup(i);
			}

			// Returning true consumes group header clicks, so the groups expanded just above
			// cannot be collapsed by tapping them.
			factoryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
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
			this.emptyView.setText(emptyInfo);

			this.emptyView.setVisibility(View.VISIBLE);
			this.factoryListView.setVisibility(View.GONE);
		}
	}


}
