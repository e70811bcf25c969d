/*
 * Shows seckill records in a list. loadRecords starts a SeckillRecordLoadTask with this fragment
 * and no arguments. A second task, SeckillRecordSubTask, can be stored in secondLoadTask.
 * onDestroy cancels whichever of the two tasks is set.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.bean.SeckillRecordBean;

import java.util.ArrayList;
import java.util.List;

public class FrgSeckillRecord extends FrgBase {
	private SeckillRecordLoadTask loadTask;
	ListView listView;
	List<SeckillRecordBean> records = new ArrayList<SeckillRecordBean>();
	SeckillRecordAdapter adapter;
	/**
	 * Nothing in this class assigns it, so it stays null unless code holding this fragment sets
	 * it.
	 */
	SeckillRecordSubTask secondLoadTask;
	private View rootView;
	
	final void initViews() {
		listView = (ListView)rootView.findViewById(R.id.aty_list_fragment_listView);
	}

	public void loadRecords() {
		loadTask = new SeckillRecordLoadTask(this);
		// An empty String array is passed, so the task gets no parameters.
		loadTask.execute(new String[0]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aty_list_fragment, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each task is checked for null on its own, so either, both or neither may have been
		// started.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if (secondLoadTask != null) {
			secondLoadTask.cancel(true);
		}
	}

}
