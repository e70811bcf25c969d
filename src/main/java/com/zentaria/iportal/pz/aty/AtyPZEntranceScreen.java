/*
 * Shows a filter dialog with three grids of toggle cells (area, status and business unit) and
 * reports the chosen entries to a ScreenSubmitListener. showDialog inflates the layout, wires the
 * four buttons and calls initFilterLists, which builds fixed option lists and one adapter per
 * grid. Each adapter paints a cell from its own selection list and binds a toggle listener that
 * adds the entry to that list or removes it. The three selection lists are fields created once per
 * instance, so choices survive dismissing and reopening the dialog on the same instance until
 * reset clears them. Submit packs the lists into an EntranceScreen and closes the dialog.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyEntranceException;
import com.zentaria.iportal.bean.EntranceScreen;
import com.zentaria.iportal.bean.EntranceScreenList;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning for the inflate calls below, which all pass a null parent.
 */
@SuppressLint("InflateParams")
public class AtyPZEntranceScreen implements View.OnClickListener {
	
	/***
	 * ---------------------------------------------------------------------
	 * 成员变量
	 * ---------------------------------------------------------------------
	 */
	
	private Button submitButton;
	private Button exceptionButton;
	private Button backButton;
	/**
	 * Used for resources, for the adapters' inflaters and for starting the exception screen.
	 */
	private Context context;
	private TextView titleView;
	/**
	 * Created once in the constructor and reused; each showDialog call replaces its content view.
	 */
	private Dialog dialog;
	/**
	 * May stay null, in which case submit only closes the dialog.
	 */
	private ScreenSubmitListener listener;
	/**区域对象的集合**/
	private List<EntranceScreenList> areaSelected = new ArrayList<EntranceScreenList>();
	/**状态对象的集合**/
	private List<EntranceScreenList> statusSelected = new ArrayList<EntranceScreenList>();
	/**bu对象的集合**/
	private List<EntranceScreenList> buSelected = new ArrayList<EntranceScreenList>();
	/**
	 * Adapters stay null until initFilterLists runs, which is why reset checks each one before
	 * notifying.
	 */
	private AreaFilterAdapter areaAdapter = null;
	private StatusFilterAdapter statusAdapter = null;
	/**
	 * Looked up in showDialog; they must be set before initFilterLists, which assigns their
	 * adapters.
	 */
	private MyGridView areaGrid;
	private BuFilterAdapter buAdapter=null;
	private MyGridView statusGrid;
	private MyGridView buGrid;
	private Button resetButton;
	
	/***
	 * ---------------------------------------------------------------------
	 * 成員方法
	 * ---------------------------------------------------------------------
	 */	
	
	public AtyPZEntranceScreen(Context context) {
		this.context = context;
		// The dialog gets its style here but no content until showDialog.
		dialog = new Dialog(context, R.style.entrancedialog);
	}
	
	/**
	 * 初始化数据
	 */
	private void initFilterLists() {
		// Each list opens with the same 全部 entry, which is a toggle like any other, followed by
		// fixed ids; the index-driven if chains pick the name and id for each position, so the
		// loop bound and the branch count must agree (3, 3 and 10).
		EntranceScreenList area = null;
		List<EntranceScreenList> areaList = new ArrayList<EntranceScreenList>();
		for (int i = 0; i < 3; i++) {
			area = new EntranceScreenList();
			if (i == 0) {
				area.setName("全部");
				area.setId("");
			} else if(i==1) {
				// Two names come from string resources; the rest are literals.
				area.setName(context.getResources().getString(R.string.general_area));
				area.setId("9587");
			} else {
				area.setName("专案区域");
				area.setId("9588");
			}
			areaList.add(area);
		}
		
		EntranceScreenList status = null;
		List<EntranceScreenList> statusList = new ArrayList<EntranceScreenList>();
		for (int i = 0; i < 3; i++) {
			status = new EntranceScreenList();
			if (i == 0) {
				status.setName("全部");
				status.setId("");
			} else if(i==1){
				status.setName("有效");
				status.setId("N");
			} else {
				status.setName("禁用");
				status.setId("Y");
			}
			statusList.add(status);
		}
		
		EntranceScreenList bu=null;
		List<EntranceScreenList> buList=new ArrayList<EntranceScreenList>();
		// Ten passes, one branch for each index 0 to 9; a larger bound without a new branch would
		// add an entry with neither name nor id set.
		for(int i=0;i<10;i++){
			bu=new EntranceScreenList();
			if(i==0){
				bu.setName("全部");
				bu.setId("");
			}else if(i==1){
				bu.setName("MLB");
				bu.setId("3515");
			}else if(i==2){
				bu.setName("FATP");
				bu.setId("3516");
			}else if(i==3){
				bu.setName("CSD");
				bu.setId("10709");
			}else if(i==4){
				bu.setName("MDP");
				bu.setId("21133");
			}else if(i==5){
				bu.setName("DP3");
				bu.setId("21134");
			}else if(i==6){
				bu.setName(context.getResources().getString(R.string.surrounding_gate_posts));
				bu.setId("21135");
			}
			else if(i==7){
				bu.setName("VMI");
				bu.setId("27462");
			}
			else if(i==8){
				bu.setName("iPEG");
				bu.setId("27463");
			}
			else if(i==9){
				bu.setName("NPI");
				bu.setId("28068");
			}
			buList.add(bu);
		}
		
		// All three grids share one cell layout, so each adapter finds its label through the same
		// view id.
		areaAdapter = new AreaFilterAdapter(context, areaList, 
				R.layout.aty_pz_entrance_screen_item);
		areaGrid.setAdapter(areaAdapter);

		statusAdapter = new StatusFilterAdapter(context, statusList, 
				R.layout.aty_pz_entrance_screen_item);
		statusGrid.setAdapter(statusAdapter);
		buAdapter=new BuFilterAdapter(context, buList, R.layout.aty_pz_entrance_screen_item);
		buGrid.setAdapter(buAdapter);

	}
	
	public ScreenSubmitListener getListener() {
		return listener;
	}

	/**
	 * Inflates a fresh view on every call, so the button and grid fields always point at the
	 * latest content; the lookups must come before initFilterLists because it sets adapters on
	 * those grids.
	 */
	public void showDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.aty_pz_entrance_screen, null);
		dialog.setContentView(view);
		
		titleView = (TextView) view.findViewById(butterknife.R.id.title);
		backButton = (Button) view.findViewById(R.id.btn_back);
		submitButton = (Button) view.findViewById(R.id.entrance_screen_submit_btn);
		exceptionButton = (Button) view.findViewById(R.id.entrance_to_exception);
		resetButton = (Button) view.findViewById(R.id.entrance_screen_reset_btn);
		
		areaGrid = (MyGridView) view.findViewById(R.id.entrance_screen_listview);
		statusGrid = (MyGridView) view.findViewById(R.id.entrance_screen_listview_status);
		buGrid=(MyGridView) view.findViewById(R.id.entrance_screen_listview_bu);
		
		titleView.setText(context.getResources().getString(R.string.access_control_permissions));
		backButton.setOnClickListener(this);
		exceptionButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		
		initFilterLists();
		
		dialog.show();
		
	}

	@Override
	public void onClick(View v) {
		// Only the four dialog buttons arrive here; grid cells carry their own toggle listeners.
		switch (v.getId()) {
			case R.id.btn_back:
				dialog.dismiss();
			break;
			//重置所有条件内容
			case R.id.entrance_screen_reset_btn:
				// Clearing the lists alone would leave cells painted as selected;
				// notifyDataSetChanged makes each getView repaint from the now-empty lists and
				// rebind its listener in state 1.
				areaSelected.clear();
				statusSelected.clear();
				buSelected.clear();
				
				if(null!=areaAdapter){
					areaAdapter.notifyDataSetChanged();
				}
				if(null!=statusAdapter){
					statusAdapter.notifyDataSetChanged();
				}
				if(null!=buAdapter){
					buAdapter.notifyDataSetChanged();
				}
				
			break;
			case R.id.entrance_screen_submit_btn:
				// Without a listener the choices are dropped, but the dialog still closes.
				if(null != listener){
					EntranceScreen screen = new EntranceScreen();
					// Each list holds its entries in the order they were toggled on, because the
					// toggles append.
					screen.setAreaList(areaSelected);
					screen.setStatusList(statusSelected);
					screen.setBuList(buSelected);
					listener.onSubmit(screen);
				}
				dialog.dismiss();
			break;
			case R.id.entrance_to_exception:
				// Opens AtyEntranceException from the dialog's context and leaves the dialog open.
				Intent intent = new Intent(context,AtyEntranceException.class);
				context.startActivity(intent);
			break;
		}
	}
	
	/**
	 * Scans linearly and matches by id with equals, so item.getId() must not be null; an empty
	 * selection returns false. Example: with statusSelected holding the entry whose id is N,
	 * binding that status cell returns true and paints it selected.
	 */
	private static boolean containsId(List<EntranceScreenList> selected, EntranceScreenList item) {
		for (EntranceScreenList s : selected) {
			if (item.getId().equals(s.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 状态区适配器
	 */
	private class StatusFilterAdapter extends BaseAdapter {
		/**
		 * Kept so getView and the toggle listener can resolve text colours.
		 */
		private Context context;
		private List<EntranceScreenList> items;
		private int layoutId;
		private LayoutInflater inflate;
		
		public StatusFilterAdapter(Context context,
				List<EntranceScreenList> items, int layoutId) {
			this.context = context;
			this.items = items;
			this.layoutId = layoutId;
			// Obtained once through the system service and reused for every new cell.
			this.inflate=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int pos) {
			return pos;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each bind paints the label from statusSelected and attaches a new toggle listener
			// whose state matches it.
			TextView label;
			// A null convertView means a new cell, so the label is inflated and stored in a holder
			// tag; otherwise the holder of the recycled cell supplies the label.
			if (convertView == null) {
				convertView = inflate.inflate(layoutId, null);
				label = (TextView) convertView.findViewById(R.id.screen_tx);
				StatusViewHolder holder = new StatusViewHolder(label);
				convertView.setTag(holder);
			} else {
				StatusViewHolder holder = (StatusViewHolder) convertView.getTag();
				label = holder.label;
			}
			EntranceScreenList status = items.get(position);
			// A null name leaves whatever text the recycled cell showed last.
			if (status.getName() != null) {
				label.setText(status.getName());
			}
			//设置默认值
			boolean chosen = containsId(statusSelected, status);
			label.setBackgroundResource(chosen ? R.drawable.entrance_btn_end : R.drawable.entrance_btn_start);
			label.setTextColor(context.getResources().getColor(chosen ? com.zentaria.dallas_mo.R.color.white : com.zentaria.dallas_mo.R.color.black));
			// Replacing the listener on every bind drops the one left from the cell's previous
			// position, so a recycled cell never toggles the wrong entry.
			StatusToggleListener toggle = new StatusToggleListener(position,label);
			// State 2 means selected and 1 means not; seeding it from the list keeps the direction
			// of the next click in step with what is painted.
			toggle.state = chosen ? "2" : "1";
			label.setOnClickListener(toggle);
			return convertView;
		}
		private class StatusViewHolder {
			private TextView label;
			public StatusViewHolder(TextView tv){
				this.label = tv;
			}
		}
		/**
		 * Holds its own copy of the selected state, which stays correct only while nothing else
		 * changes statusSelected; after a reset it is replaced by the rebind in getView.
		 */
		private class StatusToggleListener implements View.OnClickListener {
			private String state = "1";
			private int position;
			private TextView label;
			public StatusToggleListener(int position,TextView label) {
				this.position = position;
				this.label = label;
			}
			@Override
			public void onClick(View v) {
				// The entry is read at click time from the adapter list, using the position
				// captured at bind.
				EntranceScreenList status = (EntranceScreenList) items.get(position);
				if(state.equals("1")) {//默认状态
					// Appending means a second add of the same entry is only prevented by state,
					// not by the list.
					statusSelected.add(status);
					state="2";
					label.setBackgroundResource(R.drawable.entrance_btn_end);
					label.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
				}else{//已经有选择了，再次点击取消
					// Entries are matched by id rather than by object, checking from the last
					// index down to zero.
					for (int i = statusSelected.size() - 1; i >= 0; i--) {
						if(status.getId().equals(statusSelected.get(i).getId())){
							statusSelected.remove(statusSelected.get(i));
						}
					}
					state="1";
					label.setBackgroundResource(R.drawable.entrance_btn_start);
					label.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				}
			}
		}
		
	}
	/**
	 * bu区适配器
	 */
	private class BuFilterAdapter extends BaseAdapter {
		
		/**
		 * Same structure as the status adapter, but reads and writes buSelected.
		 */
		private Context context;
		private List<EntranceScreenList> items;
		private int layoutId;
		private LayoutInflater inflate;
		
		public BuFilterAdapter(Context context,
				List<EntranceScreenList> items, int layoutId) {
			this.context = context;
			this.items = items;
			this.layoutId = layoutId;
			this.inflate=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView label;
			// New cells get a holder tag; recycled ones reuse the stored label.
			if (convertView == null) {
				convertView = inflate.inflate(layoutId, null);
				label = (TextView) convertView.findViewById(R.id.screen_tx);
				BuViewHolder holder = new BuViewHolder(label);
				convertView.setTag(holder);
			} else {
				BuViewHolder holder = (BuViewHolder) convertView.getTag();
				label = holder.label;
			}
			EntranceScreenList bu = items.get(position);
			if (bu.getName() != null) {
				label.setText(bu.getName());
			}
			// Painted from buSelected on every bind, as in the status grid.
			boolean chosen = containsId(buSelected, bu);
			label.setBackgroundResource(chosen ? R.drawable.entrance_btn_end : R.drawable.entrance_btn_start);
			label.setTextColor(context.getResources().getColor(chosen ? com.zentaria.dallas_mo.R.color.white : com.zentaria.dallas_mo.R.color.black));
			// Replaces the listener bound for the cell's previous position, with state seeded from
			// buSelected.
			BuToggleListener toggle = new BuToggleListener(position,label);
			toggle.state = chosen ? "2" : "1";
			label.setOnClickListener(toggle);
			return convertView;
		}
		private class BuViewHolder {
			private TextView label;
			public BuViewHolder(TextView tv){
				this.label = tv;
			}
		}

		/**
		 * Toggles one business-unit entry in buSelected; its state field is set by getView on each
		 * bind.
		 */
		private class BuToggleListener implements View.OnClickListener {
			private String state = "1";
			private int position;
			private TextView label;
			public BuToggleListener(int position,TextView label) {
				this.position = position;
				this.label = label;
			}
			@Override
			public void onClick(View v) {
				EntranceScreenList bu = (EntranceScreenList) items.get(position);
				if(state.equals("1")) {
					buSelected.add(bu);
					state="2";
					label.setBackgroundResource(R.drawable.entrance_btn_end);
					label.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
				}else{
					// Removes by matching id from the last index down, as the status toggle does.
					for (int i = buSelected.size() - 1; i >= 0; i--) {
						if(bu.getId().equals(buSelected.get(i).getId())){
							buSelected.remove(buSelected.get(i));
						}
					}
					state="1";
					label.setBackgroundResource(R.drawable.entrance_btn_start);
					label.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				}
			}
		}
		
	}
	/**
	 * 区域适配器
	 */
	private class AreaFilterAdapter extends BaseAdapter {
		/**
		 * Mirrors the status adapter over areaSelected.
		 */
		private Context context;
		private List<EntranceScreenList> items;
		private int layoutId;
		private LayoutInflater inflate;
		
		public AreaFilterAdapter(Context context,
				List<EntranceScreenList> items, int layoutId) {
			this.context = context;
			this.items = items;
			this.layoutId = layoutId;
			this.inflate=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int pos) {
			return pos;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView label;
			if (convertView == null) {
				convertView = inflate.inflate(layoutId, null);
				label = (TextView) convertView.findViewById(R.id.screen_tx);
				AreaViewHolder holder = new AreaViewHolder(label);
				convertView.setTag(holder);
			} else {
				AreaViewHolder holder = (AreaViewHolder) convertView.getTag();
				label = holder.label;
			}
			EntranceScreenList area = (EntranceScreenList) items.get(position);
			if (area.getName() != null) {
				label.setText(area.getName());
			}
			// Painted from areaSelected on every bind, so a reset or a recycled cell shows current
			// membership.
			boolean chosen = containsId(areaSelected, area);
			label.setBackgroundResource(chosen ? R.drawable.entrance_btn_end : R.drawable.entrance_btn_start);
			label.setTextColor(context.getResources().getColor(chosen ? com.zentaria.dallas_mo.R.color.white : com.zentaria.dallas_mo.R.color.black));
			AreaToggleListener toggle = new AreaToggleListener(position,label);
			toggle.state = chosen ? "2" : "1";
			label.setOnClickListener(toggle);
			return convertView;
		}
		
		private class AreaViewHolder {
			private TextView label;
			public AreaViewHolder(TextView tv){
				this.label = tv;
			}
		}

		/**
		 * Toggles one area entry in areaSelected; state 1 adds it and state 2 removes it.
		 */
		private class AreaToggleListener implements View.OnClickListener {
			private String state = "1";
			private int position;
			private TextView label;
			public AreaToggleListener(int position,TextView label) {
				this.position = position;
				this.label = label;
			}

			@Override
			public void onClick(View v) {
				EntranceScreenList area = (EntranceScreenList) items.get(position);
				if(state.equals("1")) {//默认状态
					areaSelected.add(area);
					state="2";
					label.setBackgroundResource(R.drawable.entrance_btn_end);
					label.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
				}else{//已经有选择了，再次点击取消
					// Removes by matching id from the last index down, as the other toggles do.
					for (int i = areaSelected.size() - 1; i >= 0; i--) {
						if(area.getId().equals(areaSelected.get(i).getId())){
							areaSelected.remove(areaSelected.get(i));
						}
					}
					state="1";
					label.setBackgroundResource(R.drawable.entrance_btn_start);
					label.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				}
			}
			
		}
	}
	
	/**
	 * 提交筛选的回调
	 */
	public interface ScreenSubmitListener {
		/**
		 * Called once per submit, before the dialog is dismissed.
		 */
		public void onSubmit(EntranceScreen screen);
	}
	
	/**
	 * Sets the listener used on submit; passing null makes submit only close the dialog.
	 */
	public void setOnSignGetBackContentListener(ScreenSubmitListener listener) {
		this.listener = listener;
	}
	
}
