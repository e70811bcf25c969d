/*
 * A fragment screen for buying a mobile data package. The user types or picks a phone number, and
 * the app asks the server which packages that number can buy. Tapping a package's "go" row creates
 * an order, sets up the Alipay helper and, once payment succeeds, submits the recharge. Exchange
 * items and a rotating banner load separately when the view is created. Each request URL is built
 * from the URL-encoded device id, the encrypted user token and an encrypted platform string, and
 * is run by an AsyncTask that parses the response and branches on its isOk code. The shared
 * flowMode field, switched by PhoneQueryTask, refreshFlowList and the focus listener, controls how
 * the package grid looks.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeChangeBean;
import com.zentaria.iportal.bean.RechargeChangeListBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.alipay.Alipay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 流量充值
 */
public class AtyRechargeFlowForFrg extends FrgBase {
	/**
	 * Request code used when launching the contacts picker; onActivityResult reads a result only
	 * when it carries this code.
	 */
	public static final int REQUEST_PICK_CONTACT = 0;

	/**
	 * The host activity, set in onCreateView. The keyboard hook installed in onAttach and every
	 * task read it, so all of them depend on onCreateView having run first.
	 */
	private Context context;
	private View rootView;
	private Button contactsButton;
	private EditText phoneEdit;
	private TextView regionText;
	private MyGridView flowGrid;
	private MyListView priceListView;
	private ScrollView flowScrollView;
	private RelativeLayout changeLayout;
	private RelativeLayout flowLayout;

	/**
	 * The App singleton. Its getSelectedIds list supplies the numbers used to size the header, the
	 * banner and the exchange items.
	 */
	private App app2;
	private FlowAdapter flowAdapter = null;
	private PriceAdapter priceAdapter = null;
	/**
	 * Backing list given to FlowAdapter. It is always refilled in place with clear/addAll, so the
	 * adapter, which keeps this same reference, shows the new items after notifyDataSetChanged.
	 */
	private List<RechargeFlowBean> flowItems = new ArrayList<RechargeFlowBean>();
	/**
	 * The six fixed sizes from buildDefaultFlowList. They are copied into flowItems whenever no
	 * number-specific packages are shown.
	 */
	private List<RechargeFlowBean> defaultFlowItems = new ArrayList<RechargeFlowBean>();
	/**
	 * Price rows of the last tapped package. PriceAdapter shares this list by reference. It is
	 * emptied whenever the phone box gains focus.
	 */
	private List<PriceBean> priceItems = new ArrayList<PriceBean>();
	/**
	 * Grid mode read by FlowAdapter.getView. "1" shows default sizes greyed and not clickable. "2"
	 * shows the number's packages as selectable cells. "3" shows those packages greyed and not
	 * clickable.
	 */
	private String flowMode = "1";
	/**
	 * Set to true once PhoneQueryTask returns a non-empty package list. refreshFlowList uses it to
	 * choose mode "3" rather than "1".
	 */
	private boolean hasPhoneFlows = false;
	/**
	 * Set to true by a tap on a package and reset when a new package list arrives, so no cell is
	 * highlighted until the user picks one.
	 */
	private boolean flowSelected = false;
	/**
	 * Number placed in the box by initViews. Only a value exactly 11 characters long triggers an
	 * immediate query.
	 */
	private String initialPhone = "";
	private String defaultRegion = "";
	private LinearLayout changeListContainer;
	private ImageView headerImage;
	private View dividerLine;

	private FrameLayout bannerContainer;
	private ViewFlow bannerFlow;
	private CircleFlowIndicator bannerIndicator;

	/**
	 * Image options shared by the header, banner and exchange images: a fallback drawable for
	 * empty or failed URIs, disk caching, exact scaling, RGB_565 bitmaps and a 300 ms fade-in.
	 */
	private DisplayImageOptions displayOptions;

	/**
	 * Installs a touch hook on the host before calling super. The hook hides the soft keyboard
	 * when a touch lands outside the focused EditText. The cast requires the host to be an
	 * AtyRecharge.
	 */
	@Override
	public void onAttach(final Activity activity) {
		// 初始化隐藏软键盘监听
		AtyRecharge.OnHideKeyboardListener onHideKeyboardListener = new AtyRecharge.OnHideKeyboardListener() {
			/**
			 * 点击软键盘外的地方隐藏软键盘
			 */
			@Override
			public boolean onInterceptTouch(MotionEvent event) {
				// The focused view is read at touch time, not at attach time, so the hook follows
				// whichever field currently has focus.
				View v = ((Activity) context).getCurrentFocus();
				if (isTouchOutsideEditText(v, event)) {
					// Moving focus to the outer layout takes it away from the phone box. That
					// fires the box's focus listener, which queries a complete 11-digit number.
					flowLayout.setFocusable(true); // 让外层布局获取焦点
					flowLayout.setFocusableInTouchMode(true);
					flowLayout.requestFocus(); // 获取焦点
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
				return false;
			}
		};
		((AtyRecharge) getActivity())
				.setOnHideKeyboardListener(onHideKeyboardListener);

		super.onAttach(activity);
	}

	/**
	 * Returns true only when v is an EditText and the event point lies strictly outside v's
	 * rectangle in window coordinates; a null or non-EditText view gives false. Example: a box at
	 * left 40, top 200, size 600x100 gives true for (300, 350) and false for (300, 250). A point
	 * exactly on an edge counts as outside.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if ((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// changeLayout also uses this fragment as its listener but has no case here, so only
		// super.onClick handles taps on it.
		switch (v.getId()) {
		case R.id.btn_people_list:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, REQUEST_PICK_CONTACT);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results for the contacts request are read here. Everything else falls through to
		// super.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_PICK_CONTACT) {
				if (data == null) {
					return;
				}

				String phoneNo = null;
				Uri uri = data.getData();
				if (uri == null) {
					return;
				}

				ContentResolver cr = getActivity().getContentResolver();
				// Reads the picked contact row. If its HAS_PHONE_NUMBER value is "1", a second
				// query on the phone table selects that contact's numbers by _ID.
				Cursor cursor = cr.query(uri, null, null, null, null);

				if (cursor.moveToFirst()) {
					cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					String hasphone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					String id = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					// Turns the flag into a boolean: "1" (in any case) gives true, and any other
					// value gives false.
					if (Boolean.parseBoolean(hasphone
							.equalsIgnoreCase("1") ? "true" : "false")) {
						Cursor phones = getActivity()
								.getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ "=" + id, null, null);
						// Each row overwrites phoneNo, so when a contact has several numbers, the
						// last row read is used.
						while (phones.moveToNext()) {
							phoneNo = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						phones.close();
					}
				}
				cursor.close();

				// Keeps only the digits, then at most the last 11 of them. For example, "+86 139
				// 0000 1111" becomes "8613900001111" (13 digits) and then "13900001111". Shorter
				// values are kept whole. setText then fires PhoneTextWatcher, which adds the
				// spaces and, at 11 digits, starts the query.
				if (phoneNo != null && phoneNo.length() > 0) {
					String tmpPhoneNo = "";
					for (int i = 0; i < phoneNo.length(); i++) {
						if (Character.isDigit(phoneNo.charAt(i))) {
							tmpPhoneNo += phoneNo.charAt(i);
						}
					}

					if (tmpPhoneNo.length() < 11) {
						phoneEdit.setText(tmpPhoneNo);
					} else if (tmpPhoneNo.length() > 11) {
						phoneEdit.setText(tmpPhoneNo.substring(tmpPhoneNo
								.length() - 11));
					} else {
						phoneEdit.setText(tmpPhoneNo);
					}
				}
			}
		}

		// super is called on every path except the early returns for a null intent or URI.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context and app2 must be set before initViews, which uses both. loadData runs last
		// because it needs the views initViews has found.
		rootView = inflater.inflate(R.layout.aty_recharge_flow_for_frg,
				container, false);
		context = getActivity();
		app2 = App.getInstance();

		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// initViews must run before loadData, because loadBanners uses bannerFlow, which initViews
		// looks up.
		initViews();
		loadData();
		return rootView;
	}

	// 流量item
	protected class FlowAdapter extends BaseAdapter {
		/**
		 * Index of the highlighted cell in mode "2". It matters only while flowSelected is true.
		 */
		private int selectedPosition = 0;
		private Context mContext;
		private List<RechargeFlowBean> mItems;
		private LayoutInflater mInflater;

		public FlowAdapter(Context context, List<RechargeFlowBean> objects) {
			mContext = context;
			mItems = objects;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled cell through FlowViewHolder, then styles it according to flowMode. The
		 * badge is reset to GONE on every bind so a recycled cell does not keep a previous item's
		 * badge.
		 */
		@Override
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final RelativeLayout layout;
			final TextView priceView;
			final TextView costView;
			final TextView defaultView;
			final TextView favorableView;

			View v;
			if (convertView == null) {
				v = mInflater.inflate(R.layout.aty_recharge_flow_item, null);

				layout = (RelativeLayout) v.findViewById(R.id.lly1);
				priceView = (TextView) v.findViewById(R.id.tv_price);
				costView = (TextView) v.findViewById(R.id.tv_cost);
				defaultView = (TextView) v.findViewById(R.id.tv_default);
				favorableView = (TextView) v.findViewById(R.id.tv_favorable);

				v.setTag(new FlowViewHolder(layout, priceView, costView,
						defaultView, favorableView));
			} else {
				v = convertView;
				FlowViewHolder holder = (FlowViewHolder) v.getTag();
				layout = holder.layout;
				priceView = holder.priceView;
				costView = holder.costView;
				defaultView = holder.defaultView;
				favorableView = holder.favorableView;
			}

			final RechargeFlowBean item = mItems.get(position);
			// The badge is shifted 15 px right and 15 px up. It becomes visible only in mode "2",
			// and only when the first price has non-empty favorable text.
			favorableView.setTranslationX(15);
			favorableView.setTranslationY(-15);
			favorableView.setVisibility(TextView.GONE);
			// Mode "1" shows only the size label in grey.
			if (flowMode.equals("1")) {
				defaultView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.GONE);
				costView.setVisibility(View.GONE);

				if (item.getPrice() != null) {
					defaultView.setText(item.getPrice());
				}

				defaultView.setTextColor(getResources().getColor(
						R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.aty_recharge_gray_bg));
				// The listener is cleared because a recycled cell may still carry a
				// FlowClickListener from an earlier mode "2" bind.
				layout.setOnClickListener(null);
			} else if (flowMode.equals("2")) {
				defaultView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				costView.setVisibility(View.VISIBLE);

				if (item.getPrice() != null) {
					priceView.setText(item.getPrice());
				}

				// Modes "2" and "3" read the first PriceBean, so every package shown in those
				// modes needs at least one price. The cost shown is the cost of that first entry.
				if (item.getPriceList().get(0).getCost() != null) {
					costView.setText(item.getPriceList().get(0).getCost());
				}

				if (item.getPriceList().get(0).getFavorable() != null
						&& !item.getPriceList().get(0).getFavorable()
								.equals("")) {
					favorableView.setText(item.getPriceList().get(0)
							.getFavorable());
					favorableView.setVisibility(TextView.VISIBLE);
				} else {
					favorableView.setText("");
					favorableView.setVisibility(TextView.GONE);
				}

				// A cell gets white text on the pressed background only when a tap has happened
				// and it is the tapped cell. Every other cell gets blue text on the normal
				// background.
				if (flowSelected) {
					if (position == selectedPosition) {
						priceView.setTextColor(getResources().getColor(
								com.zentaria.dallas_mo.R.color.white));
						costView.setTextColor(getResources().getColor(
								com.zentaria.dallas_mo.R.color.white));
						layout.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.aty_recharge_bg_pressed));
					} else {
						priceView.setTextColor(getResources().getColor(
								R.color.recharge_blue));
						costView.setTextColor(getResources().getColor(
								R.color.recharge_blue));
						layout.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.aty_recharge_bg));
					}
				} else {
					priceView.setTextColor(getResources().getColor(
							R.color.recharge_blue));
					costView.setTextColor(getResources().getColor(
							R.color.recharge_blue));
					layout.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.aty_recharge_bg));
				}

				// A new listener is created on each bind and captures this position, so a tap
				// selects this exact cell.
				layout.setOnClickListener(new FlowClickListener(position,
						layout, priceView, costView));
			} else if (flowMode.equals("3")) {
				defaultView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				costView.setVisibility(View.VISIBLE);

				if (item.getPrice() != null) {
					priceView.setText(item.getPrice());
				}

				if (item.getPriceList().get(0).getCost() != null) {
					costView.setText(item.getPriceList().get(0).getCost());
				}

				priceView.setTextColor(getResources().getColor(
						R.color.recharge_gray_bg));
				costView.setTextColor(getResources().getColor(
						R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.aty_recharge_gray_bg));
				layout.setOnClickListener(null);
			}

			return v;
		}

		/**
		 * Holds the five views found on the first inflate so that rebinding skips findViewById.
		 */
		class FlowViewHolder {
			RelativeLayout layout = null;
			TextView priceView = null;
			TextView costView = null;
			TextView defaultView = null;
			TextView favorableView = null;

			public FlowViewHolder(RelativeLayout layout, TextView priceView,
					TextView costView, TextView defaultView,
					TextView favorableView) {
				this.layout = layout;
				this.priceView = priceView;
				this.costView = costView;
				this.defaultView = defaultView;
				this.favorableView = favorableView;
			}
		}

		/**
		 * Handles a tap on a mode "2" cell: it highlights the cell and loads that package's prices
		 * into the shared list below the grid.
		 */
		private class FlowClickListener implements View.OnClickListener {
			private int position;
			private RelativeLayout layout;
			private TextView priceView;
			private TextView costView;

			public FlowClickListener(int position, RelativeLayout layout,
					TextView priceView, TextView costView) {
				this.position = position;
				this.layout = layout;
				this.priceView = priceView;
				this.costView = costView;
			}

			@Override
			public void onClick(View v) {
				// The highlight is updated before the price check. A package with no prices still
				// becomes selected, but the price list keeps its previous rows.
				flowSelected = true;
				selectedPosition = position;
				notifyDataSetChanged();

				RechargeFlowBean item = mItems.get(position);
				if (item.getPriceList() == null
						|| item.getPriceList().size() == 0) {
					return;
				}

				// Refills the shared priceItems list. The price adapter is created on the first
				// tap that reaches this point and is only notified after that.
				priceItems.clear();
				priceItems.addAll(item.getPriceList());
				if (priceAdapter == null) {
					priceAdapter = new PriceAdapter(mContext, priceItems);
					priceListView.setAdapter(priceAdapter);
				} else {
					priceAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	// 流量价格item
	protected class PriceAdapter extends BaseAdapter {
		private Context mContext;

		/**
		 * This is the fragment's priceItems list, so changes made through the fragment show up
		 * here after notifyDataSetChanged.
		 */
		private List<PriceBean> mItems;
		/**
		 * Cost of the last tapped row, with the R.string.element text removed.
		 */
		private String selectedCost;

		private LayoutInflater mInflater;

		public PriceAdapter(Context context, List<PriceBean> objects) {
			mContext = context;
			mItems = objects;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds cost, region and rule text. Only the "go" view gets a click listener, created anew
		 * on each bind with this position.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final TextView costView;
			final TextView nameView;
			final TextView descView;
			final TextView goView;

			View v;
			if (convertView == null) {
				v = mInflater.inflate(R.layout.aty_recharge_flow_listview, null);

				costView = (TextView) v.findViewById(R.id.tv_cost);
				nameView = (TextView) v.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				descView = (TextView) v.findViewById(R.id.tv_desc);
				goView = (TextView) v.findViewById(R.id.tv_go);

				v.setTag(new PriceViewHolder(costView, nameView, descView,
						goView));
			} else {
				v = convertView;
				PriceViewHolder holder = (PriceViewHolder) v.getTag();
				costView = holder.costView;
				nameView = holder.nameView;
				descView = holder.descView;
				goView = holder.goView;
			}

			PriceBean item = mItems.get(position);
			costView.setText(item.getCost());
			nameView.setText(item.getRegion());
			descView.setText(item.getRuleDesc());

			goView.setOnClickListener(new PriceClickListener(position, goView));

			return v;
		}

		class PriceViewHolder {
			TextView costView = null;
			TextView nameView = null;
			TextView descView = null;
			TextView goView = null;

			public PriceViewHolder(TextView costView, TextView nameView,
					TextView descView, TextView goView) {
				this.costView = costView;
				this.nameView = nameView;
				this.descView = descView;
				this.goView = goView;
			}
		}

		private class PriceClickListener implements View.OnClickListener {
			private int position;
			private TextView goView;

			public PriceClickListener(int position, TextView goView) {
				this.position = position;
				this.goView = goView;
			}

			/**
			 * Creates a recharge order for the number currently in the box and the tapped price
			 * id.
			 */
			@Override
			public void onClick(View v) {
				PriceBean item = mItems.get(position);
				selectedCost = item.getCost();
				// replaceAll treats the resource text as a regular expression.
				selectedCost = selectedCost.replaceAll(
						mContext.getResources().getString(R.string.element), "");
				// 生成充值的订单
				String mobile = phoneEdit.getText().toString()
						.replaceAll(" ", "");
				try {
					String urlFormat = new UrlConstants().flowOrderUrl;
					// The URL takes five values in this order: device id, encrypted token,
					// encrypted "Android", the box's digits with spaces removed (encrypted), and
					// the price id (encrypted), each URL-encoded. Any exception, such as one from
					// encryption, is printed and no request is sent.
					String urlString = String.format(urlFormat, URLEncoder
							.encode(CommonUtils.getEncodedDeviceId(mContext)),
							URLEncoder.encode(AesUtils.encrypt(App
									.getInstance().getUserToken())), URLEncoder
									.encode(AesUtils.encrypt("Android")),
							URLEncoder.encode(AesUtils.encrypt(mobile)),
							URLEncoder.encode(AesUtils.encrypt(item.getId())));

					// Without a network, a NetworkErrorDialog is shown and no task is created.
					if (NetworkUtils.isNetworkAvailable(mContext)) {
						new PayOrderTask().execute(urlString);
					} else {
						new NetworkErrorDialog(mContext).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Order request task. onPreExecute starts a 10-minute timer and shows a blocking dialog.
		 * Both onPostExecute and onCancelled stop the timer and close the dialog, so both rely on
		 * onPreExecute having run first.
		 */
		class PayOrderTask extends AsyncTask<String, Void, RechargeBean> {
			PayCountDownTimer timer;
			ProgressDialog progressDialog;

			@Override
			protected RechargeBean doInBackground(String... params) {
				String urlString = params[0];
				// An empty URL yields null, which onPostExecute reports with the network-error
				// toast.
				if (TextUtils.isEmpty(urlString)) {
					return null;
				} else {
					ResponseParser parser = new ResponseParser();
					return parser.parseFlowOrder(urlString);
				}
			}

			/**
			 * Runs for the length given in onPreExecute and ticks each second. When it finishes,
			 * it calls cancel(false), which does not interrupt the background thread but makes
			 * AsyncTask deliver onCancelled instead of onPostExecute.
			 */
			class PayCountDownTimer extends CountDownTimer {
				public PayCountDownTimer(long millisInFuture,
						long countDownInterval) {
					super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
				}

				@Override
				public void onFinish() {
					PayOrderTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) { // 计时过程显示
					// Logs whole seconds left. For example, 599999 ms logs 599.
					long t = millisUntilFinished / 1000;
					LogUtils2.debugTagged(PayCountDownTimer.class, "left time : " + t);
				}
			}

			@Override
			protected void onCancelled(RechargeBean result) {
				// Closing the dialog here means that a timeout does not leave the non-cancelable
				// dialog on screen.
				timer.cancel();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			protected void onPostExecute(final RechargeBean result) {
				super.onPostExecute(result);

				// The timer is stopped first so it cannot cancel a task whose result has already
				// arrived.
				timer.cancel();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				if (result != null) {
					String isOk = result.getIsOk();
					// Only isOk "1" with a non-empty order id goes on to payment. An empty id
					// returns without any message.
					if (TextUtils.equals(isOk, "1")) {
						if (result.getOrderId() == null
								|| result.getOrderId().equals("")) {
							return;
						}
						// Builds the Order from the response's id, description and price, with an
						// empty third field.
						Order order = new Order(result.getOrderId(),
								result.getOrderDesc(), "",
								result.getOrderPrice());
						// Creates the Alipay helper with mode 2. On success it submits the
						// recharge using this response's order id; the serial number it receives
						// is not used in the call.
						Alipay ph = new Alipay(mContext, order, 2);
						ph.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
							@Override
							public void paySucceed(String serialNumber) {
								// 支付成功后提交充值
								submitRecharge(result.getOrderId());
							}

						});
					} else if (TextUtils.equals(isOk, "5")) {
						// For "5", a dialog shows the server message. Confirming finishes every
						// activity through App, and cancelling does nothing. The other tasks use
						// the same pattern.
						LogoutDialog dialog = new LogoutDialog(mContext,
								result.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

							@Override
							public void onConfirm() {

								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						dialog.show();

					} else if (TextUtils.equals(isOk, "2")) {
						// Code "2" and every other code show the server message as a toast. A null
						// result shows the network-error toast instead.
						ToastUtils2.showTextToast(mContext, result.getMsg(),
								Toast.LENGTH_SHORT);
					} else {
						ToastUtils2.showTextToast(mContext, result.getMsg(),
								Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtils2.showTextToast(mContext,
							getString(R.string.network_connection_abnormal),
							Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 10 * 60 * 1000 = 600000 ms, or ten minutes, with a tick every 1000 ms.
				timer = new PayCountDownTimer(10 * 60 * 1000, 1000);
				timer.start();

				progressDialog = new ProgressDialog(mContext,
						ProgressDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage(mContext.getResources().getString(
						R.string.loading_please_wait));
				// Because the dialog is not cancelable, the back key cannot dismiss it. Only
				// onPostExecute or onCancelled closes it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

		}
	}

	// 话费/流量充值信息请求
	class PhoneQueryTask extends AsyncTask<String, Void, RechargeBean> {
		/**
		 * Created in onPreExecute. Both completion callbacks stop it, so they depend on
		 * onPreExecute having run first.
		 */
		PhoneCountDownTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected RechargeBean doInBackground(String... params) {
			String urlString = params[0];
			if (TextUtils.isEmpty(urlString)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				return parser.parsePhoneFlow(urlString);
			}
		}

		class PhoneCountDownTimer extends CountDownTimer {
			public PhoneCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {
				// Unlike the other timers, this one first calls refreshFlowList, so a timed-out
				// query leaves the grid in mode "3" or showing the defaults.
				refreshFlowList();
				PhoneQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) { // 计时过程显示
				long t = millisUntilFinished / 1000;
				LogUtils2.debugTagged(PhoneCountDownTimer.class, "left time : " + t);
			}
		}

		@Override
		protected void onCancelled(RechargeBean result) {
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);

			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Every outcome other than isOk "1" calls refreshFlowList first, so the grid is not
			// left selectable after a failed query.
			if (result != null) {
				String isOk = result.getIsOk();
				if (TextUtils.equals(isOk, "1")) {
					// Shows the phone description in grey, replacing any red warning set by the
					// focus listener.
					regionText.setText("默认号码(" + result.getPhoneDesc() + ")");
					regionText.setTextColor(getResources().getColor(
							R.color.bar_light_gray));

					// A missing or empty package list shows the defaults in mode "1". Otherwise,
					// the returned packages replace flowItems in mode "2" with no cell
					// highlighted.
					if (result.getFlowList() == null
							|| result.getFlowList().size() == 0) {
						hasPhoneFlows = false;

						flowMode = "1";
						flowItems.clear();
						flowItems.addAll(defaultFlowItems);

						if (flowAdapter == null) {
							flowAdapter = new FlowAdapter(context, flowItems);
							flowGrid.setAdapter(flowAdapter);
						} else {
							flowAdapter.notifyDataSetChanged();
						}
					} else {
						flowSelected = false;
						hasPhoneFlows = true;

						flowMode = "2";
						flowItems.clear();
						flowItems.addAll(result.getFlowList());

						if (flowAdapter == null) {
							flowAdapter = new FlowAdapter(context, flowItems);
							flowGrid.setAdapter(flowAdapter);
						} else {
							flowAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(isOk, "5")) {
					refreshFlowList();

					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {

							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				} else if (TextUtils.equals(isOk, "2")) {
					refreshFlowList();

					ToastUtils2.showTextToast(context, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else {
					refreshFlowList();

					ToastUtils2.showTextToast(context, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {
				refreshFlowList();

				ToastUtils2.showTextToast(context,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new PhoneCountDownTimer(10 * 60 * 1000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(
					R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	// 支付成功后提交话费/流量充值
	class RechargeOrderTask extends AsyncTask<String, Void, RechargeBean> {
		/**
		 * This task has no timer. The dialog is its only UI state.
		 */
		ProgressDialog progressDialog;

		@Override
		protected RechargeBean doInBackground(String... params) {
			String urlString = params[0];
			if (TextUtils.isEmpty(urlString)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				return parser.parseRechargeSubmit(urlString);
			}

		}

		@Override
		protected void onCancelled(RechargeBean result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Any non-null result is shown as a toast of its message, whatever its isOk code.
			if (result != null) {
				ToastUtils2.showTextToast(context, result.getMsg(),
						Toast.LENGTH_SHORT);
			} else {
				ToastUtils2.showTextToast(context,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(
					R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	// 轮播图片
	protected class RechargeSaleAdapter extends BaseAdapter {
		private Context mContext;
		private List<RechargeSaleListBean> mItems;

		private LayoutInflater mInflater;

		public RechargeSaleAdapter(Context context,
				List<RechargeSaleListBean> objects) {
			mContext = context;
			mItems = objects;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each banner page loads its image by URL through ImageLoader, using the shared options,
		 * and gets a click listener bound to its item.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ImageView img;

			View v;
			if (convertView == null) {
				v = mInflater.inflate(R.layout.aty_recharge_change_sale, null);

				img = (ImageView) v.findViewById(R.id.img_icon);

				v.setTag(new SaleItemHolder(img));
			} else {
				v = convertView;
				SaleItemHolder holder = (SaleItemHolder) v.getTag();
				img = holder.icon;
			}

			RechargeSaleListBean item = mItems.get(position);
			ImageLoader.getInstance().displayImage(item.getImg(), img,
					displayOptions);
			img.setOnClickListener(new SaleItemClickListener(item));

			return v;
		}

		class SaleItemHolder {
			ImageView icon = null;

			public SaleItemHolder(ImageView img) {
				this.icon = img;
			}
		}

		private class SaleItemClickListener implements View.OnClickListener {
			private RechargeSaleListBean item;

			public SaleItemClickListener(RechargeSaleListBean item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				// A tap on an item with an empty connectUrl does nothing. Otherwise, AtyWebView
				// opens with flag 1, the title and the URL in the "itemInfo" extra.
				if (!TextUtils.isEmpty(item.getConnectUrl())) {
					Intent intent = new Intent(mContext, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(item.getTitle());
					info.setWebURL(item.getConnectUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				}
			}

		}
	}

	// 促销图片及轮播列表
	class RechargeSaleTask extends AsyncTask<String, Void, RechargeSaleBean> {
		/**
		 * Unlike the order and query tasks, this one shows no progress dialog. Only the timeout
		 * timer is kept.
		 */
		SaleCountDownTimer timer;

		@Override
		protected RechargeSaleBean doInBackground(String... params) {
			String urlString = params[0];
			if (TextUtils.isEmpty(urlString)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				return parser.parseRechargeSale(urlString);
			}
		}

		class SaleCountDownTimer extends CountDownTimer {
			public SaleCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {
				RechargeSaleTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) { // 计时过程显示
				long t = millisUntilFinished / 1000;
				LogUtils2.debugTagged(SaleCountDownTimer.class, "left time : " + t);
			}
		}

		@Override
		protected void onCancelled(RechargeSaleBean result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(RechargeSaleBean result) {
			super.onPostExecute(result);

			timer.cancel();

			if (result != null) {
				String isOk = result.getIsOk();
				if (TextUtils.equals(isOk, "1")) {
					// 切换图片
					if (!TextUtils.isEmpty(result.getImg())) {
						ImageLoader.getInstance().displayImage(result.getImg(),
								headerImage, displayOptions);
					}

					// 展示图片列表
					if (result.getList() != null && result.getList().size() > 0) {
						bannerFlow.setAdapter(new RechargeSaleAdapter(context,
								result.getList()));
					}
				} else if (TextUtils.equals(isOk, "5")) {
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {

							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				} else if (TextUtils.equals(isOk, "2")) {
					ToastUtils2.showTextToast(context, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(context,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new SaleCountDownTimer(10 * 60 * 1000, 1000);
			timer.start();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	// 变更产品列表
	class RechargeChangeTask extends
			AsyncTask<String, Void, RechargeChangeBean> {
		ChangeCountDownTimer timer;

		@Override
		protected RechargeChangeBean doInBackground(String... params) {
			String urlString = params[0];
			if (TextUtils.isEmpty(urlString)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				return parser.parseRechargeChange(urlString);
			}
		}

		class ChangeCountDownTimer extends CountDownTimer {
			public ChangeCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {
				RechargeChangeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) { // 计时过程显示
				long t = millisUntilFinished / 1000;
				LogUtils2.debugTagged(ChangeCountDownTimer.class, "left time : " + t);
			}
		}

		@Override
		protected void onCancelled(RechargeChangeBean result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(RechargeChangeBean result) {
			super.onPostExecute(result);

			timer.cancel();

			if (result != null) {
				String isOk = result.getIsOk();
				if (TextUtils.equals(isOk, "1")) {
					// An empty list returns before removeAllViews, so the items already shown
					// stay.
					if (result.getList() == null
							|| result.getList().size() <= 0) {
						return;
					}

					// The container is rebuilt from scratch. The index <= 2 check adds only the
					// first three items; for example, a list of 5 gives 3 views.
					changeListContainer.removeAllViews();
					for (int index = 0; index < result.getList().size(); index++) {
						if (index <= 2) {
							changeListContainer
									.addView(createChangeItemView(result
											.getList().get(index)));
						}
					}
				} else if (TextUtils.equals(isOk, "5")) {
					LogoutDialog dialog = new LogoutDialog(context,
							result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {

							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				} else if (TextUtils.equals(isOk, "2")) {
					ToastUtils2.showTextToast(context, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(context,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new ChangeCountDownTimer(10 * 60 * 1000, 1000);
			timer.start();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Picks mode "3" when number-specific packages are loaded and "1" otherwise. An empty
	 * flowItems list always falls back to the defaults in mode "1". Example: after a query returns
	 * four packages, a failed re-query keeps those four cells but greys them out and makes them
	 * unclickable.
	 */
	private void refreshFlowList() {
		if (hasPhoneFlows) {
			flowMode = "3";
		} else {
			flowMode = "1";
		}

		if (flowItems.size() == 0) {
			flowMode = "1";
			flowItems.clear();
			flowItems.addAll(defaultFlowItems);
		}

		if (flowAdapter == null) {
			flowAdapter = new FlowAdapter(context, flowItems);
			flowGrid.setAdapter(flowAdapter);
		} else {
			flowAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts the exchange-list and banner requests. The phone query is started separately, from
	 * initViews or from the phone box.
	 */
	private void loadData() {
		loadChangeList();
		loadBanners();
	}

	/**
	 * Builds the exchange-list URL from five values in order: device id, encrypted "Android",
	 * version number, encrypted token, and the literal "1".
	 */
	private void loadChangeList() {
		try {
			String urlFormat = new UrlConstants().changeListUrl;
			String urlString = String.format(urlFormat, URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt("Android")), URLEncoder
							.encode(CommonUtils.getEncodedVersionNumber(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), "1");

			if (NetworkUtils.isNetworkAvailable(context)) {
				new RechargeChangeTask().execute(urlString);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Sets up the banner first: a side buffer of 3, the circle indicator, a 3000 ms interval and
	 * the starting selection. Auto-scroll starts before the image list is requested.
	 */
	private void loadBanners() {
		// 滚动banner
		CircleFlowIndicator circleFlow = (CircleFlowIndicator) rootView
				.findViewById(R.id.viewflowindic);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) circleFlow
				.getLayoutParams();
		circleFlow.setLayoutParams(layoutParams);

		bannerFlow.setmSideBuffer(3);
		bannerFlow.setFlowIndicator(circleFlow);
		// 间隔滚动时间
		bannerFlow.setTimeSpan(3000);
		bannerFlow.setSelection(1000);
		// 启动自动滚动
		bannerFlow.startAutoFlow();

		try {
			String urlFormat = new UrlConstants().bannerListUrl;
			// The banner URL takes device id, encrypted "Android", version number and encrypted
			// token, in that order.
			String urlString = String.format(urlFormat, URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt("Android")), URLEncoder
							.encode(CommonUtils.getEncodedVersionNumber(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())));

			if (NetworkUtils.isNetworkAvailable(context)) {
				new RechargeSaleTask().execute(urlString);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * 默认流量项
	 */
	private List<RechargeFlowBean> buildDefaultFlowList() {
		// Builds six beans with only a price label set, from 30M to 1000M. They have no price
		// lists, so they can only be shown in mode "1", which never reads prices.
		List<RechargeFlowBean> list = new ArrayList<RechargeFlowBean>();
		for (int index = 0; index < 6; index++) {
			RechargeFlowBean bean = new RechargeFlowBean();
			if (index == 0) {
				bean.setPrice("30M");
			} else if (index == 1) {
				bean.setPrice("50M");
			} else if (index == 2) {
				bean.setPrice("100M");
			} else if (index == 3) {
				bean.setPrice("200M");
			} else if (index == 4) {
				bean.setPrice("300M");
			} else {
				bean.setPrice("1000M");
			}
			list.add(bean);
		}

		return list;
	}

	/**
	 * Finds the views and sizes the header, banner container and ViewFlow. It then wires the
	 * contacts button, the change layout and the phone box listeners, and fills the grid either
	 * from a query or from the defaults.
	 */
	private void initViews() {
		flowScrollView = (ScrollView) rootView.findViewById(R.id.scroll_flow);
		priceListView = (MyListView) rootView.findViewById(R.id.listview_phone);
		flowLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_flow);
		contactsButton = (Button) rootView.findViewById(R.id.btn_people_list);
		phoneEdit = (EditText) rootView.findViewById(R.id.edit_phone);
		regionText = (TextView) rootView.findViewById(R.id.tv_region);
		flowGrid = (MyGridView) rootView.findViewById(R.id.gridview_phone);
		dividerLine = rootView.findViewById(com.zentaria.dallas_mo.R.id.view_line);

		changeListContainer = (LinearLayout) rootView
				.findViewById(R.id.ly_change_list);
		changeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_change);
		// The header height is the first getSelectedIds value times 89/561, truncated to an int.
		// For example, 1122 gives 178.
		headerImage = (ImageView) rootView.findViewById(R.id.img_show_g);
		((LinearLayout.LayoutParams) headerImage.getLayoutParams()).height = (int) (((Integer) app2
				.getSelectedIds().get(0)).intValue() / 561.0 * 89.0);

		bannerContainer = (FrameLayout) rootView.findViewById(R.id.fl_banner);
		// The banner container and the ViewFlow both get the second getSelectedIds value divided
		// by 4 with integer division. For example, 1920 gives 480; the "* 1" changes nothing.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				((Integer) App.getInstance().getSelectedIds().get(1))
						.intValue() / 4 * 1);
		bannerContainer.setLayoutParams(params);

		bannerFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		((FrameLayout.LayoutParams) bannerFlow.getLayoutParams()).height = ((Integer) App.getInstance()
				.getSelectedIds().get(1)).intValue() / 4 * 1;
		bannerIndicator = (CircleFlowIndicator) rootView
				.findViewById(R.id.viewflowindic);

		// The fragment itself handles these clicks, through onClick.
		changeLayout.setOnClickListener(this);
		contactsButton.setOnClickListener(this);

		PhoneTextWatcher textWatcher = new PhoneTextWatcher();
		phoneEdit.addTextChangedListener(textWatcher);
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus clears the region label. Switching mode "2" to mode "3" means
				// packages for the old number cannot be picked while the number is being edited.
				if (hasFocus) {
					regionText.setText("");

					// 当流量列表可画时才执行更新
					if (flowMode.equals("2")) {
						refreshFlowList();
					}

					// Clears the price rows so no package's prices stay visible while the number
					// is being edited.
					priceItems.clear();
					if (priceAdapter == null) {
						priceAdapter = new PriceAdapter(context, priceItems);
						priceListView.setAdapter(priceAdapter);
					} else {
						priceAdapter.notifyDataSetChanged();
					}
				} else {
					// On losing focus, with spaces removed: 0 characters clears the label, 1–10
					// shows a red prompt, exactly 11 starts the query, and longer values do
					// nothing here.
					String phoneNo = phoneEdit.getText().toString()
							.replaceAll(" ", "");
					if (phoneNo.length() == 0) {
						regionText.setText("");
					} else if (phoneNo.length() < 11) {
						regionText.setText("请输入正确的手机号码");
						regionText.setTextColor(getResources().getColor(
								com.zentaria.dallas_mo.R.color.red));
					} else if (phoneNo.length() == 11) {
						phoneEdit.clearFocus();
						queryPhoneInfo();
					}
				}
			}

		});

		// The defaults must exist before the fallback fill below copies them.
		defaultFlowItems = buildDefaultFlowList();

		// 数据初始化
		regionText.setText(defaultRegion);
		// setText fires PhoneTextWatcher, which formats the initial number.
		phoneEdit.setText(initialPhone);
		// The length check uses the raw field value, without removing spaces.
		if (initialPhone.length() == 11) {
			queryPhoneInfo();
		} else {
			hasPhoneFlows = false;

			flowMode = "1";
			flowItems.clear();
			flowItems.addAll(defaultFlowItems);

			if (flowAdapter == null) {
				flowAdapter = new FlowAdapter(context, flowItems);
				flowGrid.setAdapter(flowAdapter);
			} else {
				flowAdapter.notifyDataSetChanged();
			}
		}
	}

	// 手机号码按 3-4-4 分组显示，输满11位后查询
	class PhoneTextWatcher implements TextWatcher {
		/**
		 * Length of the text before each change. onTextChanged compares it with the new length.
		 */
		private int previousLength = 0;
		/**
		 * Gate for afterTextChanged. onTextChanged sets it, and afterTextChanged clears it after
		 * formatting.
		 */
		private boolean flag = true;
		/**
		 * Set once the digit count reaches 11. It makes afterTextChanged hide the keyboard and
		 * drop focus.
		 */
		private boolean flag1 = false;
		private int currentLength = 0;

		/**
		 * Spaces in the text before the change. They are compared with the spaces inserted
		 * afterwards to shift the cursor.
		 */
		private int spaceCountBefore = 0;
		private int spaceCountInserted = 0;

		@Override
		public void afterTextChanged(Editable _s) {
			if (!flag)
				return;

			// Cursor position before reformatting. It is adjusted below after spaces are added.
			int j = phoneEdit.getSelectionEnd();
			String str = _s.toString();

			String text = str.replaceAll(" ", "");
			// More than 11 digits drops the last digit of the string; for example, typing a 12th
			// digit at the end removes it again. Exactly 11 digits also sets flag1.
			if (text.length() > 11) {
				text = text.substring(0, text.length() - 1);
				flag1 = true;
			} else if (text.length() == 11) {
				flag1 = true;
			}

			StringBuffer _str = new StringBuffer(text);
			spaceCountInserted = 0;

			// Inserts spaces before the 4th and 8th digits. For example, "13900001111" becomes
			// "139 0000 1111": i=2 inserts at index 3, then i=6 inserts at index 8.
			int temp = 1;
			for (int i = 0; i < text.length(); i++) {
				if (i == 2 || i == 6) {
					_str.insert(i + temp, " ");
					temp++;
					spaceCountInserted++;
				}
			}
			text = _str.toString();

			// A value of exactly 3 or 7 digits gets a trailing space from the loop, which is
			// removed here. For example, "139" becomes "139 " and then "139" again.
			if (text.endsWith(" ")) {
				text = text.substring(0, text.length() - 1);
			}

			// setText fires this watcher again. onTextChanged then sets flag from the old and new
			// lengths, and that decides whether the nested call formats again.
			phoneEdit.setText(text);

			// Moves the cursor past newly added spaces. For example, typing a 4th digit into "139"
			// gives "1391", j=4 and one new space, so j becomes 5 in "139 1".
			if (spaceCountInserted > spaceCountBefore) {
				j += spaceCountInserted - spaceCountBefore;
			}

			// A cursor past the end, or one place before the end, moves to the end. A negative
			// cursor moves to 0.
			if (j > text.length() || j + 1 == text.length()) {
				j = text.length();
			} else if (j < 0) {
				j = 0;
			}
			phoneEdit.setSelection(j);

			flag = false;

			// Once 11 digits are in, hide the keyboard, drop focus and query the number, unless
			// the box had focus: then the focus-lost listener queries it.
			if (flag1) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
				boolean hadFocus = phoneEdit.hasFocus();
				phoneEdit.clearFocus();
				flag1 = false;

				if (!hadFocus) {
					queryPhoneInfo();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Counts the spaces before the edit so afterTextChanged can tell how many spaces it
			// added.
			previousLength = s.length();
			spaceCountBefore = 0;
			for (int i = 0; i < s.toString().length(); i++) {
				if (s.charAt(i) == ' ') {
					spaceCountBefore++;
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			currentLength = s.length();

			// No formatting happens when the length is unchanged or the text has at most 3
			// characters. For example, deleting down to "13" leaves the text as typed.
			if ((currentLength == previousLength) || (currentLength <= 3)) {
				flag = false;
			} else {
				flag = true;
			}
		}

	}

	/**
	 * Inflates one exchange item, sets its width to a third of the available row, loads its image
	 * and sets its label, and makes the image open the item's page.
	 */
	private View createChangeItemView(RechargeChangeListBean listBean) {
		View changeItemView = getActivity().getLayoutInflater().inflate(
				R.layout.aty_recharge_phone_change, null);
		changeItemView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout layoutItem = (LinearLayout) changeItemView
				.findViewById(R.id.ly_01);
		ImageView img = (ImageView) changeItemView.findViewById(R.id.img_icon);
		TextView textView = (TextView) changeItemView.findViewById(R.id.tv_ddm);

		// Subtracts 20 from the first getSelectedIds value and divides by 3 with integer division.
		// For example, 1080 gives 1060 / 3 = 353.
		int itemWidth = (((Integer) App.getInstance().getSelectedIds().get(0))
				.intValue() - 20) / 3;
		layoutItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageLoader.getInstance().displayImage(listBean.getImg(), img,
				displayOptions);
		textView.setText("叮当币:" + listBean.getDdm());

		img.setOnClickListener(new ChangeItemClickListener(listBean));

		return changeItemView;
	}

	/**
	 * Opens the item's page in AtyWebView, with the encrypted item id and encrypted user token
	 * added to the URL.
	 */
	private class ChangeItemClickListener implements View.OnClickListener {
		private RechargeChangeListBean item;

		public ChangeItemClickListener(RechargeChangeListBean item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Items with an empty connectUrl ignore the tap.
			if (!TextUtils.isEmpty(item.getConnectUrl())) {
				Intent intent = new Intent(context, AtyWebView.class);
				GridViewItemInfo info = new GridViewItemInfo();
				info.setFlag(1);
				info.setMenuName(item.getTitle());
				try {
					// CID and UserNo are appended directly to connectUrl; no "?" or "&" is added
					// before "CID=".
					info.setWebURL(item.getConnectUrl()
							+ "CID="
							+ URLEncoder.encode(AesUtils.encrypt(item
									.getDdmId()))
							+ "&UserNo="
							+ URLEncoder.encode(AesUtils.encrypt(App
									.getInstance().getUserToken())));
				} catch (Exception e) {
					// If encryption throws, the page still opens, but no URL is set on the info
					// object.
					e.printStackTrace();
				}
				intent.putExtra("itemInfo", info);
				startActivity(intent);
			}
		}

	}

	/**
	 * Sends the query for the number in the box, with spaces removed. Arguments are device id,
	 * encrypted token, encrypted "Android" and the encrypted number, each URL-encoded.
	 */
	private void queryPhoneInfo() {
		// 查询手机号码信息及可充值流量
		String mobile = phoneEdit.getText().toString().replaceAll(" ", "");
		try {
			String urlFormat = new UrlConstants().phoneQueryUrl;
			String urlString = String.format(urlFormat, URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), URLEncoder.encode(AesUtils
							.encrypt("Android")), URLEncoder.encode(AesUtils
							.encrypt(mobile)));

			if (NetworkUtils.isNetworkAvailable(context)) {
				new PhoneQueryTask().execute(urlString);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付成功，提交充值命令。
	 */
	private void submitRecharge(String orderId) {
		// The number is read from the box again when this runs after payment.
		String mobile = phoneEdit.getText().toString().replaceAll(" ", "");
		try {
			String urlFormat = new UrlConstants().submitRechargeUrl;
			String urlString = String.format(urlFormat, URLEncoder
					.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), URLEncoder.encode(AesUtils
							.encrypt("Android")), URLEncoder.encode(AesUtils
							.encrypt(mobile)), URLEncoder.encode(AesUtils
							.encrypt(orderId)));

			// The recharge URL adds the encrypted order id after the number. Without a network, an
			// error dialog is shown and nothing is submitted.
			if (NetworkUtils.isNetworkAvailable(context)) {
				new RechargeOrderTask().execute(urlString);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
