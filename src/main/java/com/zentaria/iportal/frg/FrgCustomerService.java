/*
 * Shows a customer service screen as a list of menu rows read from the offline database, then asks
 * the server for the hotline phone and work time and redraws the list with them. onCreateView
 * registers the fragment with AtyMain's callback list, binds the list view, fills it from the
 * database and starts the request; onDestroyView unregisters it. The phone and workTime fields are
 * shared with the adapter, which reads them each time a row is drawn. Row "6001" is drawn as a
 * service card with phone and hours, and every other row as an icon with a name.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.IMessageReceiveCallback;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ServicePhone;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 客服专线Fragment
 */
public class FrgCustomerService extends FrgBase implements View.OnClickListener, IMessageReceiveCallback, IntentNavigator {

	private Context context;
	private View parentView;
	private AtyMain aty;
	private List<GridViewItemInfo> listService = new ArrayList<GridViewItemInfo>();
	private MyListView listview_service;
	private MyInfoAdapter myInfoAdapter = null;
	private AtyGridView atyGridView;
	/**
	 * Both start empty, so rows drawn before the request succeeds, or when there is no network,
	 * show blank phone and hours text.
	 */
	private String phone = "";
	private String workTime = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.frg_customer_service_view2,container, false);
		// Paired with the removal in onDestroyView; without it the shared callback list would keep
		// holding this fragment after its view is gone.
		AtyMain.iMessageReceiveCallbacks.add(this);
		// Anonymous subclass with an empty initData, used only as the outer instance for creating
		// its inner MenuItemClickListener.
		atyGridView = new AtyGridView(){
			@Override
			protected void initData() {

			}
			
		};
		// Must be set before initList, which passes it to OfflineDBHelper and the adapter.
		context = getActivity();
		initView();
		// Runs before initData so database rows appear at once; the request later calls initList
		// again to refresh them.
		initList();
		initData();
		return parentView;
	}

	@Override
	public void onDestroyView() {
		AtyMain.iMessageReceiveCallbacks.remove(this);
		super.onDestroyView();
	}

	private void initView() {
		listview_service = (MyListView) parentView.findViewById(R.id.listview_service);
	}
	
	private void initList() {
		OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
		// If the query returns null or no rows, nothing below runs: listService keeps its old
		// contents and no adapter or click listener is set.
		List<GridViewItemInfo> listService_table = offlineDBHelper.queryMyInfoTopByMGPID("60");
		if (listService_table != null && listService_table.size() > 0) {
		listService.clear();
		listService.addAll(listService_table);
		
		if (listService != null && listService.size() > 0) {
			// The adapter keeps a reference to listService itself, so later calls refill that same
			// list with clear/addAll and only need notifyDataSetChanged.
			if(myInfoAdapter==null){
				myInfoAdapter = new MyInfoAdapter(context, listService);
				listview_service.setAdapter(myInfoAdapter);
			}else{
				myInfoAdapter.notifyDataSetChanged();
			}	
			// The click listener is built again on each call with the current list.
			listview_service.setOnItemClickListener(atyGridView.new MenuItemClickListener(getActivity(),listService));
		}
		}
}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be AtyMain; onAttach runs before onCreateView, so aty is
		// set by the time initData uses it.
		aty = (AtyMain) activity;
	}

	public void initData() {
		// Without a network the dialog is shown and the list keeps its database rows with empty
		// phone and hours.
		if (aty.getNetworkstate()) {
			RequestAsyncTask requestAsyncTask = new RequestAsyncTask(getActivity()) {
				public void onSuccess(Object rObject) {
					// The result is cast to ServicePhone, so doLoadUrl must return that type; the
					// work time is stored with a label in front of it.
					ServicePhone result = (ServicePhone)rObject;
					phone = result.getPhone();
					workTime = "客服工作时间：" + result.getWorkTime();
					// Reloads the rows and notifies the adapter so the "6001" row is redrawn with
					// the new phone and hours.
					initList();
				}

				@Override
				public Object doLoadUrl(String... params) {
					// Fills the SERVICE_PHONE template with the AES-encrypted IMEI and user ID,
					// each URL-encoded with the one-argument URLEncoder.encode.
					String url = String.format(new UrlUtil().SERVICE_PHONE,
							URLEncoder.encode(AppUtil.getIMEIByAes(getActivity())),
							URLEncoder.encode(AppUtil.getStrByAES(App.getInstance().getSysUserID())));
					return new JsonAccount().getServicePhone(url);
				}
			};
			// The argument is ignored, because doLoadUrl builds its URL from device and user data.
			requestAsyncTask.execute("");
		} else {
			// 如果没有网络,则弹出网络设置对话框
			new NetworkErrorDialog(getActivity()).show();
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// No view IDs are matched here, so every click falls through after super.onClick.
		switch (v.getId()) {
			default:
				break;
		}
	}

	/**
	 * 表格适配器
	 * 
	 */
	protected class MyInfoAdapter extends BaseAdapter {

		private Context context; // 运行上下文
		private List<GridViewItemInfo> list; // 信息集合
		private LayoutInflater inflater; // 视图容器

		public MyInfoAdapter(Context context, List<GridViewItemInfo> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each row layout holds both the card and the plain views, and only visibility decides
		 * which one shows; this matters because a recycled row may last have shown the other form.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView icon_bestone_main = null;
			TextView tv_bestone_main = null;
			RelativeLayout rl_bestone_main = null;
			LinearLayout ly_service = null;
			ImageView img_service = null;
			TextView tv_service = null;
			TextView tv_service_phone = null;
			TextView tv_service_work_time = null;

			// A new row looks up its views once and stores them in a DataWrapper tag; a recycled
			// row reads them back from that tag instead.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_customer_service_view_item, null);
				icon_bestone_main = (ImageView) convertView.findViewById(R.id.icon_bestone_main);
				tv_bestone_main = (TextView) convertView.findViewById(R.id.tv_bestone_main);
				rl_bestone_main = (RelativeLayout) convertView.findViewById(R.id.rl_bestone_main);
				ly_service = (LinearLayout) convertView.findViewById(R.id.ly_service);
				img_service = (ImageView) convertView.findViewById(R.id.img_service);
				tv_service = (TextView) convertView.findViewById(R.id.tv_service);
				tv_service_phone = (TextView) convertView.findViewById(R.id.tv_service_phone);
				tv_service_work_time = (TextView) convertView.findViewById(R.id.tv_service_work_time);
				convertView.setTag(new DataWrapper(icon_bestone_main, tv_bestone_main, rl_bestone_main, ly_service, img_service, tv_service, tv_service_phone, tv_service_work_time));
			} else {
				DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
				icon_bestone_main = dataWrapper.icon_bestone_main;
				tv_bestone_main = dataWrapper.tv_bestone_main;
				rl_bestone_main = dataWrapper.rl_bestone_main;
				ly_service = dataWrapper.ly_service;
				img_service = dataWrapper.img_service;
				tv_service = dataWrapper.tv_service;
				tv_service_phone = dataWrapper.tv_service_phone;
				tv_service_work_time = dataWrapper.tv_service_work_time;
			}
			
			GridViewItemInfo item = list.get(position);
			// The path is the icon directory, plus the item's icon name, plus ".png"; decodeFile
			// returns null when the file is missing or unreadable, and the zwtb drawable is used
			// instead. The file is decoded again every time the row is drawn.
			Bitmap icon = BitmapFactory.decodeFile(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath + item.getIconName() + ".png");
			
			// The comparison is written as a string literal calling equals, so a null menu ID goes
			// to the plain-row branch instead of throwing.
			if ("6001".equals(item.getMenuID())) {
				rl_bestone_main.setVisibility(View.GONE);
				ly_service.setVisibility(View.VISIBLE);
				if (icon != null) {
					img_service.setImageBitmap(icon);
				} else {
					img_service.setImageDrawable(context.getResources().getDrawable(R.drawable.zwtb));
				}
				tv_service.setText(item.getMenuName());
				tv_service_phone.setText(phone);
				tv_service_work_time.setText(workTime);
			} else {
				rl_bestone_main.setVisibility(View.VISIBLE);
				ly_service.setVisibility(View.GONE);
				if (icon != null) {
					icon_bestone_main.setImageBitmap(icon);
				} else {
					icon_bestone_main.setImageDrawable(context.getResources().getDrawable(R.drawable.zwtb));
				}
				tv_bestone_main.setText(item.getMenuName());
			}
			return convertView;
		}

		/**
		 * data wrapper
		 */
		class DataWrapper {
			/**
			 * Holds the row's eight views so a recycled row skips the findViewById lookups.
			 */
			ImageView icon_bestone_main = null;
			TextView tv_bestone_main = null;
			RelativeLayout rl_bestone_main = null;
			LinearLayout ly_service = null;
			ImageView img_service = null;
			TextView tv_service = null;
			TextView tv_service_phone = null;
			TextView tv_service_work_time = null;

			public DataWrapper(ImageView icon_bestone_main, TextView tv_bestone_main, RelativeLayout rl_bestone_main, LinearLayout ly_service, ImageView img_service, TextView tv_service, TextView tv_service_phone, TextView tv_service_work_time) {
				super();
				this.icon_bestone_main = icon_bestone_main;
				this.tv_bestone_main = tv_bestone_main;
				this.rl_bestone_main = rl_bestone_main;
				this.ly_service = ly_service;
				this.img_service = img_service;
				this.tv_service = tv_service;
				this.tv_service_phone = tv_service_phone;
				this.tv_service_work_time = tv_service_work_time;
			}

		}
	}

	/**
	 * Left empty, so messages relayed from AtyMain cause no change here.
	 */
	@Override
	public void onMessageReceived(Intent intent) {

	}

	@Override
	public void onNetworkChangeReceived(Intent intent, boolean networkstate) {

	}

	@Override
	public void onRefreshMenuReceiverEventHandler(Intent intent) {
		
	}

	// AtyMain hands its broadcasts to the tabs as IntentNavigator: the menu/icon refresh as
	// onIntentReturn, the network state as onIntentWithFlag.
	@Override
	public void onIntentReturn(Intent intent) {
		// The handler it forwards to is empty, so menu refresh events do not reload the list.
		onRefreshMenuReceiverEventHandler(intent);
	}

	@Override
	public void onIntentWithFlag(Intent intent, boolean hasNetwork) {
		// Also lands in an empty handler; a network change does not start the request again.
		onNetworkChangeReceived(intent, hasNetwork);
	}
}
