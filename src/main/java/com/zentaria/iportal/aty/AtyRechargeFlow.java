/*
 * Lets the user enter or pick a mobile number, look up the data-traffic packages offered for it,
 * and place and pay for a recharge order. PhoneTextWatcher formats the number as "xxx xxxx xxxx".
 * Once 11 digits are present, or the box loses focus with 11 digits, initDataForFlow runs
 * FlowQueryTask, which fills the grid of packages. Tapping a package copies its prices into the
 * list below it. Tapping a price runs RechargeOrderTask, and a successful Alipay payment reports
 * the order through RechargeTask. The grid's look and clickability depend on the shared fields
 * flagForFlow, serverDataOrNoForFlow and isClickForFlow, and the adapters read the same list
 * objects that the activity refills.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.food.bean.Order;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class AtyRechargeFlow.
 */
public class AtyRechargeFlow extends AtyBase implements View.OnClickListener {

	/** The btn back. */
	private Button btn_back, btn_people_list, btn_recharge_list;

	/** The phone input. */
	private EditText edit_phone;

	/** The title. */
	private TextView title, tv_region;

	/** The gridview phone. */
	private MyGridView gridview_phone;

	/** The listview phone. */
	private MyListView listview_phone;

	/** The grid traffic adapter. */
	private FlowAdapter gridFlowAdapter = null;

	/** The traffic adapter. */
	private PriceAdapter flowAdapter = null;

	/** The traffic required. */
	private List<RechargeFlowBean> flowList = new ArrayList<RechargeFlowBean>();

	/** The traffic default. */
	private List<RechargeFlowBean> flowListDefault = new ArrayList<RechargeFlowBean>();

	/** The price list. */
	private List<PriceBean> priceList = new ArrayList<PriceBean>();

	/** The relative traffic. */
	private RelativeLayout relative_flow;

	/** The scroll traffic. */
	private ScrollView scroll_flow;

	/** The flag for traffic. */
	private String flagForFlow = "1";

	/** The server data for traffic. */
	private boolean serverDataOrNoForFlow = false;

	/** The traffic click. */
	private boolean isClickForFlow = false;

	/** The phone num. */
	private String phoneNum = "";

	/** The region. */
	private String region = "";

	/** The Constant SEND_SMS_TYPE. */
	public static final int SEND_SMS_TYPE = 0;

	/**
	 * Alipay success.
	 *
	 * @param orderId
	 *            the order id
	 */
	private void alipaySuccessForFlow(String orderId) {
		// Reached only from the payment-success listener set up in RechargeOrderTask. The spaces
		// that PhoneTextWatcher inserts are stripped, so "138 1234 5678" is sent as "13812345678".
		String phone = edit_phone.getText().toString().replaceAll(" ", "");
		try {
			// payOrderUrl gets five URL-encoded arguments in order: the encoded device id, then
			// the user token, the platform string, the phone and the order id, each passed through
			// AesUtils.encrypt. Any exception from encoding or encryption is only printed, and no
			// request is made.
			String uri = String.format(new UrlConstants().payOrderUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), URLEncoder.encode(AesUtils.encrypt("Android")), URLEncoder.encode(AesUtils.encrypt(phone)), URLEncoder.encode(AesUtils.encrypt(orderId)));
			// With no network the request is dropped and the user only sees a dialog; nothing
			// retries it later.
			if (getNetworkstate())
				new RechargeTask().execute(uri);
			else
				new NetworkErrorDialog(this).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Error result.
	 */
	private void errorResultForFlow() {
		// Picks how the grid is redrawn after a failure. If the grid last held server packages it
		// switches to mode "3" (same items, grayed, not clickable); otherwise it switches to mode
		// "1" (gray placeholders).
		if (serverDataOrNoForFlow)
			flagForFlow = "3";
		else
			flagForFlow = "1";
		// An empty list cannot be shown in mode "3", so it is refilled with the six placeholders
		// and forced to mode "1". The list is cleared and refilled in place because the grid
		// adapter holds this same list object.
		if (flowList.size() == 0) {
			flagForFlow = "1";
			flowList.clear();
			flowList.addAll(flowListDefault);
		}
		// The adapter is created on first use. After that, notifyDataSetChanged is enough because
		// it reads flowList and flagForFlow directly.
		if (gridFlowAdapter == null) {
			gridFlowAdapter = new FlowAdapter(this, flowList);
			gridview_phone.setAdapter(gridFlowAdapter);
		} else
			gridFlowAdapter.notifyDataSetChanged();
	}

	/**
	 * Inits the data for flow.
	 */
	private void initDataForFlow() {
		// Starts the traffic query for the number currently in the box. Callers reach it only once
		// the stripped number has 11 digits: from the focus listener, from PhoneTextWatcher, or
		// indirectly through setText in initView.
		String phone = edit_phone.getText().toString().replaceAll(" ", "");
		try {
			// The same argument layout as the pay URL, minus the order id: encoded device id, then
			// token, platform and phone, each run through AesUtils.encrypt and URL-encoded.
			String uri = String.format(new UrlConstants().flowQueryUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), URLEncoder.encode(AesUtils.encrypt("Android")), URLEncoder.encode(AesUtils.encrypt(phone)));
			if (getNetworkstate())
				new FlowQueryTask().execute(uri);
			else
				new NetworkErrorDialog(this).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inits the default for traffic.
	 *
	 * @return the list
	 */
	private List<RechargeFlowBean> initDefaultForFlow() {
		// Builds the six placeholder items shown in mode "1". Only the label is set, with no price
		// list, so mode "1" never reads prices; the server-data modes would fail on these items.
		List<RechargeFlowBean> tmpList = new ArrayList<RechargeFlowBean>();
		for (int i = 0; i < 6; i++) {
			RechargeFlowBean vo = new RechargeFlowBean();
			if (i == 0)
				vo.setPrice("30M");
			else if (i == 1)
				vo.setPrice("50M");
			else if (i == 2)
				vo.setPrice("100M");
			else if (i == 3)
				vo.setPrice("200M");
			else if (i == 4)
				vo.setPrice("300M");
			else
				vo.setPrice("1000M");
			tmpList.add(vo);
		}
		return tmpList;
	}

	/**
	 * Inits the view.
	 */
	private void initView() {
		// Binds the views, wires up listeners and sets the grid's starting state. It is called
		// once from onCreate, after phoneNum and region are read from the intent.
		scroll_flow = (ScrollView) findViewById(R.id.scroll_flow);
		listview_phone = (MyListView) findViewById(R.id.listview_phone);
		relative_flow = (RelativeLayout) findViewById(R.id.relative_flow);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_people_list = (Button) findViewById(R.id.btn_people_list);
		btn_recharge_list = (Button) findViewById(R.id.btn_recharge_list);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_region = (TextView) findViewById(R.id.tv_region);
		gridview_phone = (MyGridView) findViewById(R.id.gridview_phone);
		title.setText("充值中心");
		btn_back.setOnClickListener(this);
		btn_people_list.setOnClickListener(this);
		btn_recharge_list.setOnClickListener(this);
		edit_phone.addTextChangedListener(new PhoneTextWatcher());
		// Focus drives the query. Gaining focus puts the grid back into a non-orderable state, and
		// losing focus with exactly 11 digits starts a new query.
		edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// While the user edits, server packages in mode "2" are grayed.
				// serverDataOrNoForFlow is true in that mode, so errorResultForFlow switches to
				// "3" and removes the click listeners.
				if (hasFocus) {
					tv_region.setText("");
					if (flagForFlow.equals("2"))
						errorResultForFlow();
					// Empties the shared price list so prices for the old number cannot be ordered
					// against a new one.
					priceList.clear();
					if (flowAdapter == null) {
						flowAdapter = new PriceAdapter(AtyRechargeFlow.this, priceList);
						listview_phone.setAdapter(flowAdapter);
					} else
						flowAdapter.notifyDataSetChanged();
				} else {
					// A local copy that hides the phoneNum field. More than 11 digits cannot occur
					// here because PhoneTextWatcher cuts the input to 11.
					String phoneNum = edit_phone.getText().toString().replaceAll(" ", "");
					if (phoneNum.length() == 0)
						tv_region.setText("");
					else if (phoneNum.length() < 11) {
						tv_region.setText("请输入正确的手机号码");
						tv_region.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
					} else if (phoneNum.length() == 11) {
						// Focus is cleared before the query so this branch does not run twice for
						// the same number.
						edit_phone.clearFocus();
						initDataForFlow();
					}
				}
			}
		});
		// The defaults must exist before setText below, because setText can start a query, and
		// every fallback path copies flowListDefault. Until now the field is an empty list.
		flowListDefault = initDefaultForFlow();
		tv_region.setText(region);
		// setText runs PhoneTextWatcher, which formats the passed-in number and, at 11 digits,
		// starts the query.
		edit_phone.setText(phoneNum);
		// An 11-digit passed-in number has already started a query through the watcher. Otherwise
		// the grid starts with the gray placeholders.
		if (phoneNum.length() != 11) {
			serverDataOrNoForFlow = false;
			flagForFlow = "1";
			// flowList is refilled in place rather than replaced, since FlowAdapter keeps a
			// reference to this list.
			flowList.clear();
			flowList.addAll(flowListDefault);
			if (gridFlowAdapter == null) {
				gridFlowAdapter = new FlowAdapter(this, flowList);
				gridview_phone.setAdapter(gridFlowAdapter);
			} else
				gridFlowAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Used for hiding keyboard
	 *
	 * @param ev
	 *            the MotionEvent
	 * @return the boolean
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch-down outside the focused phone box moves focus to the layout behind it and hides
		// the keyboard. The box then loses focus, which triggers the focus listener and possibly
		// the traffic query.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				// relative_flow is made focusable here so requestFocus can take focus away from
				// the EditText.
				relative_flow.setFocusable(true);
				relative_flow.setFocusableInTouchMode(true);
				relative_flow.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to the activity's own dispatch only
		// if the window did not consume them.
		if (getWindow().superDispatchTouchEvent(ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Used for hiding keyboard
	 *
	 * @param v
	 *            the View
	 * @param event
	 *            the MotionEvent
	 * @return the boolean
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch lies outside its
		// bounds in the window. Any other focused view, or none, returns false.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on the box's edge counts as outside
			// and hides the keyboard.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
				return false;
			else
				return true;
		}
		return false;
	}

	/**
	 * Called when an activity you launched exits, giving you the requestCode
	 * you started it with, the resultCode it returned, and any additional data
	 * from it.
	 *
	 * @param requestCode
	 *            the request code
	 * @param resultCode
	 *            the result code
	 * @param intent
	 *            the intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Handles the contact-picker result started by btn_people_list with SEND_SMS_TYPE. Any
		// other result code or request code only reaches the super call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SEND_SMS_TYPE:
					if (intent == null) {
						return;
					}
					String phoneNum = null;
					Uri contactData = intent.getData();

					if (contactData == null) {
						return;
					}
					Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
					// The picked contact's row gives its id and whether it has a phone number. The
					// display name is read but not kept.
					if (cursor.moveToFirst()) {
						cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
						String hasPhone = cursor.getString(cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER));
						String contactId = cursor.getString(cursor.getColumnIndex(Phone._ID));
						// Check is there any phone number
						if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {
							Cursor phones = getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
							// When the contact has several numbers, each one overwrites phoneNum,
							// so the last row returned is used. The window title is also set to
							// each number in turn.
							while (phones.moveToNext()) {
								phoneNum = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
								setTitle(phoneNum);
							}
							phones.close();
						}
					}
					cursor.close();

					// Validate mobile and fill text box
					if (phoneNum != null && phoneNum.length() > 0) {
						String mobile = "";
						for (int i = 0; i < phoneNum.length(); i++) {
							if (Character.isDigit(phoneNum.charAt(i))) {
								mobile += phoneNum.charAt(i);
							}
						}
						// A longer number keeps its last 11 digits, so "0013812345678" (13 digits)
						// becomes "13812345678". Shorter numbers are kept as they are, and the
						// focus listener later flags them in red. setText runs PhoneTextWatcher,
						// so an 11-digit result is formatted and starts the query.
						if (mobile.length() < 11)
							edit_phone.setText(mobile);
						else if (mobile.length() > 11)
							edit_phone.setText(mobile.substring(mobile.length() - 11));
						else
							edit_phone.setText(mobile);
					}
					break;
			}
		}

		// Reached for every result, including the early returns' skipped cases only when they do
		// not return first.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * This hook is called whenever the user attempts to back out of the current
	 * activity (presses the Back key).
	 */
	@Override
	public void onBackPressed() {
		// The activity is unregistered from the app only after the system back handling has run;
		// btn_back reaches here too.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			// Opens the system contact picker; the chosen contact arrives in onActivityResult
			// under SEND_SMS_TYPE.
			case R.id.btn_people_list:
				Intent intentPickContact = new Intent();
				intentPickContact.setAction(Intent.ACTION_PICK);
				intentPickContact.setData(ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intentPickContact, SEND_SMS_TYPE);
				break;
			case R.id.btn_recharge_list:
				Intent intentRecord = new Intent(this, AtyRechargeRecord.class);
				startActivity(intentRecord);
				break;
		}
	}

	/**
	 * Called when the activity is first created.
	 *
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recharge_flow);
		app.registerActivity(this);
		// Either extra may be absent. initView reads phoneNum's length and shows region as it
		// stands.
		phoneNum = getIntent().getStringExtra("PHONE");
		region = getIntent().getStringExtra("REGION");
		initView();
	}

	/**
	 * Traffic adapter.
	 */
	protected class FlowAdapter extends BaseAdapter {

		/** The flows. */
		private List<RechargeFlowBean> flows;

		/** The inflater. */
		private LayoutInflater inflater;

		/** The selected position. */
		private int selectedPosition = 0;

		/** The context. */
		private Context context;

		/**
		 * Instantiates a new flow adapter.
		 *
		 * @param context
		 *            the context
		 * @param flows
		 *            the flows
		 */
		public FlowAdapter(Context context, List<RechargeFlowBean> flows) {
			// The list is kept by reference, not copied, so the activity's clear and addAll calls
			// on flowList show up after notifyDataSetChanged.
			this.context = context;
			this.flows = flows;
			this.inflater = LayoutInflater.from(context);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return flows.size();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int position) {
			return flows.get(position);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Draws one package tile according to flagForFlow. "1" shows a gray placeholder label;
			// "2" shows the price, the first price's cost and any favorable badge, and is
			// clickable; "3" shows the same price and cost in gray with no click. Any other value
			// leaves a recycled tile as it was.
			FlowViewHolder flowViewHolder;
			RelativeLayout layout;
			TextView priceView;
			TextView costView;
			TextView defaultView;
			TextView favorableView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_recharge_flow_item, null);
				layout = (RelativeLayout) convertView.findViewById(R.id.lly1);
				priceView = (TextView) convertView.findViewById(R.id.tv_price);
				costView = (TextView) convertView.findViewById(R.id.tv_cost);
				defaultView = (TextView) convertView.findViewById(R.id.tv_default);
				favorableView = (TextView) convertView.findViewById(R.id.tv_favorable);
				flowViewHolder = new FlowViewHolder(layout, priceView, costView, defaultView, favorableView);
				convertView.setTag(flowViewHolder);
			} else {
				flowViewHolder = (FlowViewHolder) convertView.getTag();
				layout = flowViewHolder.layout;
				priceView = flowViewHolder.priceView;
				costView = flowViewHolder.costView;
				defaultView = flowViewHolder.defaultView;
				favorableView = flowViewHolder.favorableView;
			}
			// The badge is reset to hidden with a fixed offset on every bind, so a recycled tile
			// never keeps the previous item's badge.
			final RechargeFlowBean vo = flows.get(position);
			favorableView.setTranslationX(15);
			favorableView.setTranslationY(-15);
			favorableView.setVisibility(View.GONE);
			if (flagForFlow.equals("1")) {
				defaultView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.GONE);
				costView.setVisibility(View.GONE);
				if (vo.getPrice() != null)
					defaultView.setText(vo.getPrice());
				defaultView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
				// Placeholder and grayed tiles drop their click listener, so a recycled view
				// cannot keep one from mode "2".
				layout.setOnClickListener(null);
			} else if (flagForFlow.equals("2")) {
				defaultView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				costView.setVisibility(View.VISIBLE);
				if (vo.getPrice() != null)
					priceView.setText(vo.getPrice());
				// In modes "2" and "3" each server item must carry at least one price, because
				// get(0) is read with no size check.
				if (vo.getPriceList().get(0).getCost() != null)
					costView.setText(vo.getPriceList().get(0).getCost());
				if (vo.getPriceList().get(0).getFavorable() != null && !vo.getPriceList().get(0).getFavorable().equals("")) {
					favorableView.setText(vo.getPriceList().get(0).getFavorable());
					favorableView.setVisibility(View.VISIBLE);
				} else {
					favorableView.setText("");
					favorableView.setVisibility(View.GONE);
				}
				// Only after a tap is one tile highlighted. selectedPosition starts at 0, but it
				// is applied only once isClickForFlow is true, which a new query result resets to
				// false.
				if (isClickForFlow) {
					if (position == selectedPosition) {
						priceView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
						costView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg_pressed));
					} else {
						priceView.setTextColor(getResources().getColor(R.color.recharge_blue));
						costView.setTextColor(getResources().getColor(R.color.recharge_blue));
						layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg));
					}
				} else {
					priceView.setTextColor(getResources().getColor(R.color.recharge_blue));
					costView.setTextColor(getResources().getColor(R.color.recharge_blue));
					layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg));
				}
				// A new listener is created on every bind so it captures this tile's position.
				layout.setOnClickListener(new FlowClickListener(position, layout, priceView, costView));
			} else if (flagForFlow.equals("3")) {
				defaultView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				costView.setVisibility(View.VISIBLE);
				if (vo.getPrice() != null)
					priceView.setText(vo.getPrice());
				if (vo.getPriceList().get(0).getCost() != null)
					costView.setText(vo.getPriceList().get(0).getCost());
				priceView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				costView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
				layout.setOnClickListener(null);
			}
			return convertView;
		}

		/**
		 * Flow view holder.
		 */
		class FlowViewHolder {
			RelativeLayout layout = null;
			TextView priceView = null;
			TextView costView = null;
			TextView defaultView = null;
			TextView favorableView = null;

			/**
			 * Instantiates a new traffic view holder.
			 */
			public FlowViewHolder(RelativeLayout layout, TextView priceView, TextView costView, TextView defaultView, TextView favorableView) {
				this.layout = layout;
				this.priceView = priceView;
				this.costView = costView;
				this.defaultView = defaultView;
				this.favorableView = favorableView;
			}
		}

		/**
		 * The listener interface for receiving flowClick events.
		 */
		private class FlowClickListener implements View.OnClickListener {

			/** The layout. */
			private RelativeLayout layout;

			/** The price view. */
			private TextView priceView, costView;

			/** The position. */
			private int position;

			/**
			 * Instantiates a new traffic click listener.
			 *
			 * @param position
			 *            the position
			 * @param layout
			 *            the layout
			 */
			public FlowClickListener(int position, RelativeLayout layout, TextView priceView, TextView costView) {
				this.position = position;
				this.layout = layout;
				this.priceView = priceView;
				this.costView = costView;
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see
			 * android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				// Records the tapped tile and redraws the grid so only it is highlighted. The
				// FlowAdapter instance keeps selectedPosition, and the activity keeps
				// isClickForFlow.
				isClickForFlow = true;
				selectedPosition = position;
				notifyDataSetChanged();
				RechargeFlowBean vo = flows.get(position);
				if (vo.getPriceList() != null && vo.getPriceList().size() != 0) {
					// Copies the item's prices into the activity's priceList, the same list
					// PriceAdapter reads. An item with no prices leaves the previous list on
					// screen.
					priceList.clear();
					priceList.addAll(vo.getPriceList());
					if (flowAdapter == null) {
						flowAdapter = new PriceAdapter(AtyRechargeFlow.this, priceList);
						listview_phone.setAdapter(flowAdapter);
					} else
						flowAdapter.notifyDataSetChanged();
				}
				// Scrolls to the bottom so the price list under the grid comes into view.
				scroll_flow.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}

	}

	/**
	 * The Class RechargeTask.
	 */
	class RechargeTask extends AsyncTask<String, Void, RechargeBean> {

		/** The dialog. */
		ProgressDialog dialog;

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected RechargeBean doInBackground(String... params) {
			// The parameter is the request URL, not JSON. The ResponseParser method is given it,
			// and an empty URL yields null, which onPostExecute shows as a network error.
			String json = params[0];
			if (!TextUtils.isEmpty(json)) {
				ResponseParser response = new ResponseParser();
				return response.parseRechargeOrderResult(json);
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onCancelled(java.lang.Object)
		 */
		@Override
		protected void onCancelled(RechargeBean result) {
			// The dialog is created in onPreExecute, so it exists whenever a cancellation callback
			// runs.
			if (dialog.isShowing())
				dialog.dismiss();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);
			if (dialog.isShowing())
				dialog.dismiss();
			if (result != null)
				ToastUtils2.showTextToast(AtyRechargeFlow.this, result.getMsg(), Toast.LENGTH_SHORT);
			else
				ToastUtils2.showTextToast(AtyRechargeFlow.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be dismissed by the user. It stays until onPostExecute or
			// onCancelled dismisses it.
			dialog = new ProgressDialog(AtyRechargeFlow.this, ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			dialog.setCancelable(false);
			dialog.show();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onCancelled()
		 */
		protected void onCancelled() {
			super.onCancelled();

		}
	}

	/**
	 * The Class FlowQueryTask.
	 */
	class FlowQueryTask extends AsyncTask<String, Void, RechargeBean> {

		/** The dialog. */
		ProgressDialog dialog;

		/** The timer. */
		FlowTimeoutTimer timer;

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected RechargeBean doInBackground(String... params) {
			// Same pattern as RechargeTask: ResponseParser is handed the query URL, and an empty
			// URL gives null.
			String json = params[0];
			if (!TextUtils.isEmpty(json)) {
				ResponseParser response = new ResponseParser();
				return response.parseRechargeFlows(json);
			}
			return null;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onCancelled(java.lang.Object)
		 */
		@Override
		protected void onCancelled(RechargeBean result) {
			// Runs instead of onPostExecute once the timeout timer has called cancel(false). The
			// background work is not interrupted, so the dialog stays up until it returns.
			timer.cancel();
			if (dialog.isShowing())
				dialog.dismiss();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);
			// The timer is stopped first, so a late timeout cannot gray the grid after a good
			// result has been shown.
			timer.cancel();
			if (dialog.isShowing())
				dialog.dismiss();
			if (result != null) {
				// isOk "1" is success. "5" shows the logout dialog; "2", any other code and a null
				// result keep the grid in its error state and show a toast.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The region label shows the phone description in gray, replacing any red
					// error text from the focus listener.
					tv_region.setText("默认号码(" + result.getPhoneDesc() + ")");
					tv_region.setTextColor(getResources().getColor(R.color.bar_light_gray));
					// A successful reply with no packages falls back to placeholders, and
					// serverDataOrNoForFlow is set to false, so later errors also show
					// placeholders.
					if (result.getFlowList() == null || result.getFlowList().size() == 0) {
						serverDataOrNoForFlow = false;
						flagForFlow = "1";
						flowList.clear();
						flowList.addAll(flowListDefault);
						if (gridFlowAdapter == null) {
							gridFlowAdapter = new FlowAdapter(AtyRechargeFlow.this, flowList);
							gridview_phone.setAdapter(gridFlowAdapter);
						} else
							gridFlowAdapter.notifyDataSetChanged();
					} else {
						// A new set of packages starts with nothing highlighted and in mode "2".
						// serverDataOrNoForFlow is set to true, so a later error grays these items
						// instead of replacing them.
						isClickForFlow = false;
						serverDataOrNoForFlow = true;
						flagForFlow = "2";
						flowList.clear();
						flowList.addAll(result.getFlowList());
						if (gridFlowAdapter == null) {
							gridFlowAdapter = new FlowAdapter(AtyRechargeFlow.this, flowList);
							gridview_phone.setAdapter(gridFlowAdapter);
						} else
							gridFlowAdapter.notifyDataSetChanged();
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// The grid is put into its error state before the dialog, so nothing stays
					// orderable while the dialog is shown.
					errorResultForFlow();
					LogoutDialog dialog = new LogoutDialog(AtyRechargeFlow.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming finishes every activity registered with App; cancelling
							// only closes the dialog.
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					// Code "2" is handled exactly like any other non-success code.
					errorResultForFlow();
					ToastUtils2.showTextToast(AtyRechargeFlow.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					errorResultForFlow();
					ToastUtils2.showTextToast(AtyRechargeFlow.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result means the parser returned nothing; the grid falls back and a
				// generic network-error message is shown.
				errorResultForFlow();
				ToastUtils2.showTextToast(AtyRechargeFlow.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is 10 minutes, with a tick every 1000 ms. It is started before the dialog
			// so it also covers the time the dialog is open.
			timer = new FlowTimeoutTimer(600000, 1000);
			timer.start();
			dialog = new ProgressDialog(AtyRechargeFlow.this, ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			dialog.setCancelable(false);
			dialog.show();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.os.AsyncTask#onCancelled()
		 */
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * The Class FlowTimeoutTimer.
		 */
		class FlowTimeoutTimer extends CountDownTimer {

			/**
			 * Instantiates a new traffic timeout timer.
			 *
			 * @param millisInFuture
			 *            the millis in future
			 * @param countDownInterval
			 *            the count down interval
			 */
			public FlowTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see android.os.CountDownTimer#onFinish()
			 */
			@Override
			public void onFinish() {
				// On timeout the grid is set to its error state at once. cancel(false) makes
				// AsyncTask call onCancelled instead of onPostExecute when the background work
				// returns.
				errorResultForFlow();
				FlowQueryTask.this.cancel(false);
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see
			 * android.os.CountDownTimer#onTick(long)
			 */
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, rounded down; 4500 ms logs as 4.
				long second = millisUntilFinished / 1000;
				LogUtils2.debugTagged(FlowTimeoutTimer.class, "left time : " + second);
			}
		}
	}

	/**
	 * Price adapter.
	 */
	protected class PriceAdapter extends BaseAdapter {

		/** The price list. */
		private List<PriceBean> priceList;

		/**
		 * The inflater.
		 */
		private LayoutInflater inflater;

		/**
		 * The selected cost.
		 */
		private String selectedCost;

		/**
		 * The context.
		 */
		private Context context;

		/**
		 * Instantiates a new price adapter.
		 *
		 * @param context
		 *            the context
		 * @param priceList
		 *            the price list
		 */
		public PriceAdapter(Context context, List<PriceBean> priceList) {
			// Keeps a reference to the activity's priceList, so refills done through the activity
			// field show up here.
			this.context = context;
			this.priceList = priceList;
			this.inflater = LayoutInflater.from(context);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return priceList.size();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int position) {
			return priceList.get(position);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row shows the price's cost, region and rule text. Its "go" view places the
			// order for that row.
			PriceViewHolder priceViewHolder;
			TextView costView, nameView, descView, goView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_recharge_flow_listview, null);
				costView = (TextView) convertView.findViewById(R.id.tv_cost);
				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				descView = (TextView) convertView.findViewById(R.id.tv_desc);
				goView = (TextView) convertView.findViewById(R.id.tv_go);
				priceViewHolder = new PriceViewHolder(costView, nameView, descView, goView);
				convertView.setTag(priceViewHolder);
			} else {
				priceViewHolder = (PriceViewHolder) convertView.getTag();
				costView = priceViewHolder.costView;
				nameView = priceViewHolder.nameView;
				descView = priceViewHolder.descView;
				goView = priceViewHolder.goView;
			}
			PriceBean vo = priceList.get(position);
			costView.setText(vo.getCost());
			nameView.setText(vo.getRegion());
			descView.setText(vo.getRuleDesc());
			// A fresh listener on every bind keeps the captured position right when rows are
			// recycled.
			goView.setOnClickListener(new PriceClickListener(position, goView));
			return convertView;
		}

		/**
		 * Click listener that places a recharge order for the chosen price.
		 */
		private class PriceClickListener implements View.OnClickListener {

			/** The go view. */
			private TextView goView;

			/** The position. */
			private int position;

			/**
			 * Instantiates a new price click listener.
			 *
			 * @param position
			 *            the position
			 * @param goView
			 *            the go view
			 */
			public PriceClickListener(int position, TextView goView) {
				this.position = position;
				this.goView = goView;
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see
			 * android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				// The position is read from the shared list at click time, so it must still match
				// the rows on screen.
				PriceBean vo = priceList.get(position);
				// The currency text from R.string.element is removed from the cost, so, for
				// example, a cost of "10" followed by that text becomes "10".
				selectedCost = vo.getCost().replaceAll(mContext.getResources().getString(R.string.element), "");
				String phone = edit_phone.getText().toString().replaceAll(" ", "");
				try {
					// rechargeOrderUrl takes the encoded device id, then token, platform, phone
					// and the price's id, each run through AesUtils.encrypt and URL-encoded. Any
					// exception is printed and no order is sent.
					String uri = String.format(new UrlConstants().rechargeOrderUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeFlow.this)), URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), URLEncoder.encode(AesUtils.encrypt("Android")), URLEncoder.encode(AesUtils.encrypt(phone)), URLEncoder.encode(AesUtils.encrypt(vo.getId())));
					if (getNetworkstate())
						new RechargeOrderTask().execute(uri);
					else
						new NetworkErrorDialog(AtyRechargeFlow.this).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * The Class RechargeOrderTask.
			 */
			class RechargeOrderTask extends AsyncTask<String, Void, RechargeBean> {

				/**
				 * The dialog.
				 */
				ProgressDialog dialog;

				/**
				 * The timer.
				 */
				OrderTimeoutTimer timer;

				/*
				 * (non-Javadoc)
				 *
				 * @see android.os.AsyncTask#doInBackground(Params[])
				 */
				@Override
				protected RechargeBean doInBackground(String... params) {
					// ResponseParser.insertRechargePhone is handed the order URL; an empty URL
					// gives null and the network-error toast.
					String json = params[0];
					if (!TextUtils.isEmpty(json)) {
						ResponseParser response = new ResponseParser();
						return response.insertRechargePhone(json);
					}
					return null;
				}

				/*
				 * (non-Javadoc)
				 *
				 * @see android.os.AsyncTask#onCancelled(java.lang.Object)
				 */
				@Override
				protected void onCancelled(RechargeBean result) {
					// Runs after the order timeout. Unlike FlowQueryTask's timeout, the grid is
					// left unchanged.
					timer.cancel();
					if (dialog.isShowing())
						dialog.dismiss();
				}

				/*
				 * (non-Javadoc)
				 *
				 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
				 */
				@Override
				protected void onPostExecute(final RechargeBean result) {
					super.onPostExecute(result);
					timer.cancel();
					if (dialog.isShowing())
						dialog.dismiss();
					if (result != null) {
						// On success the order needs a non-empty id. Without one the task ends
						// silently, with no toast.
						if (TextUtils.equals(result.getIsOk(), "1")) {
							if (result.getOrderId() == null || result.getOrderId().equals(""))
								return;
							// The order is built from the id, description, an empty string and the
							// price in the reply. The listener reports the order id to the server
							// through alipaySuccessForFlow once Alipay signals success.
							Order order = new Order(result.getOrderId(), result.getOrderDesc(), "", result.getOrderPrice());
							Alipay helper = new Alipay(context, order, 2);
							helper.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
								@Override
								public void paySucceed(String paySource) {
									alipaySuccessForFlow(result.getOrderId());
								}
							});
						} else if (TextUtils.equals(result.getIsOk(), "5")) {
							// Same session handling as the traffic query: the server's message is
							// shown, and confirming finishes all registered activities.
							LogoutDialog dialog = new LogoutDialog(AtyRechargeFlow.this, result.getMsg());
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
						} else if (TextUtils.equals(result.getIsOk(), "2")) {
							ToastUtils2.showTextToast(AtyRechargeFlow.this, result.getMsg(), Toast.LENGTH_SHORT);
						} else
							ToastUtils2.showTextToast(AtyRechargeFlow.this, result.getMsg(), Toast.LENGTH_SHORT);
					} else
						ToastUtils2.showTextToast(AtyRechargeFlow.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}

				/*
				 * (non-Javadoc)
				 *
				 * @see android.os.AsyncTask#onPreExecute()
				 */
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The same 10-minute limit and one-second tick as the traffic query.
					timer = new OrderTimeoutTimer(600000, 1000);
					timer.start();
					dialog = new ProgressDialog(AtyRechargeFlow.this, ProgressDialog.THEME_HOLO_LIGHT);
					dialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
					dialog.setCancelable(false);
					dialog.show();
				}

				/*
				 * (non-Javadoc)
				 *
				 * @see android.os.AsyncTask#onCancelled()
				 */
				protected void onCancelled() {
					super.onCancelled();
				}

				/**
				 * The Class OrderTimeoutTimer.
				 */
				class OrderTimeoutTimer extends CountDownTimer {

					/**
					 * Constructor of CountDownTimer.
					 *
					 * @param millisInFuture
					 *            The number of millis in the future from the
					 *            call to start() until the countdown is done and
					 *            onFinish() is called.
					 * @param countDownInterval
					 *            The interval along the way to receive
					 *            onTick(long) callbacks.
					 */
					public OrderTimeoutTimer(long millisInFuture, long countDownInterval) {
						super(millisInFuture, countDownInterval);

					}

					/*
					 * (non-Javadoc)
					 *
					 * @see android.os.CountDownTimer#onFinish()
					 */
					@Override
					public void onFinish() {
						// Only cancels the task; dismissing the dialog is left to onCancelled once
						// the background work returns.
						RechargeOrderTask.this.cancel(false);
					}

					/*
					 * (non-Javadoc)
					 *
					 * @see
					 * android.os.CountDownTimer#onTick(long)
					 */
					@Override
					public void onTick(long millisUntilFinished) {
						long second = millisUntilFinished / 1000;
						LogUtils2.debugTagged(OrderTimeoutTimer.class, "left time : " + second);
					}
				}
			}
		}

		/**
		 * The Class PriceViewHolder.
		 */
		class PriceViewHolder {

			/** The cost view. */
			TextView costView = null;

			/** The name view. */
			TextView nameView = null;

			/** The description view. */
			TextView descView = null;

			/** The go view. */
			TextView goView = null;

			/**
			 * Instantiates a new price view holder.
			 *
			 * @param costView
			 *            the cost view
			 * @param nameView
			 *            the name view
			 * @param descView
			 *            the description view
			 * @param goView
			 *            the go view
			 */
			public PriceViewHolder(TextView costView, TextView nameView, TextView descView, TextView goView) {
				this.costView = costView;
				this.nameView = nameView;
				this.descView = descView;
				this.goView = goView;
			}
		}
	}

	/**
	 * The Class PhoneTextWatcher.
	 */
	class PhoneTextWatcher implements TextWatcher {

		/**
		 * The previous length.
		 */
		private int previousLength = 0;

		/**
		 * Whether the change should be handled.
		 */
		private boolean ignoreChange = true;

		/**
		 * Whether length reached.
		 */
		private boolean lengthReached = false;

		/**
		 * The current length.
		 */
		private int currentLength = 0;

		/**
		 * The old spaces.
		 */
		private int previousSpaces = 0;

		/**
		 * The spaces.
		 */
		private int spaces = 0;

		/*
		 * (non-Javadoc)
		 *
		 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
		 */
		@Override
		public void afterTextChanged(Editable s) {
			// ignoreChange is set in onTextChanged and, despite its name, true means "reformat
			// this change". It is true only when the length changed and the text is longer than 3
			// characters.
			if (ignoreChange) {
				int index = edit_phone.getSelectionEnd();
				String inputStr = s.toString();
				inputStr = inputStr.replaceAll(" ", "");
				// More than 11 digits drops only the last one, so a 12-digit entry becomes 11.
				// Either way, lengthReached asks for the query below.
				if (inputStr.length() > 11) {
					inputStr = inputStr.substring(0, inputStr.length() - 1);
					lengthReached = true;
				} else if (inputStr.length() == 11) {
					lengthReached = true;
				}
				// spaces counts the separators inserted this time and is compared with
				// previousSpaces to move the cursor.
				StringBuffer buffer = new StringBuffer(inputStr);
				spaces = 0;
				int insertOffset = 1;
				// Format as "xxx xxxx xxxx"
				for (int i = 0; i < inputStr.length(); i++) {
					// A space goes before the fourth and eighth digits. For example, "13812345678"
					// becomes "138 1234 5678". insertOffset counts the spaces already inserted, so the second
					// one lands at index 8, not 7.
					if (i == 2 || i == 6) {
						buffer.insert(i + insertOffset, " ");
						insertOffset++;
						spaces++;
					}
				}
				inputStr = buffer.toString();
				// A separator added after the third or seventh digit is removed when nothing
				// follows it. For example, "1381234" becomes "138 1234 " and is then trimmed to
				// "138 1234".
				if (inputStr.endsWith(" ")) {
					inputStr = inputStr.substring(0, inputStr.length() - 1);
				}
				// setText re-enters this watcher. The nested pass reformats text that is already
				// formatted, and the nesting stops once a setText leaves the length unchanged,
				// because onTextChanged then sets ignoreChange to false.
				edit_phone.setText(inputStr);
				// Each newly added separator moves the cursor one place right, so typing the
				// fourth digit puts the cursor after it, not before.
				if (spaces > previousSpaces) {
					index = index + (spaces - previousSpaces);
				}
				// The cursor is clamped to the text. A cursor one place before the end, such as
				// just before a trimmed separator, is moved to the end.
				if (index > inputStr.length()) {
					index = inputStr.length();
				} else if (index + 1 == inputStr.length()) {
					index = inputStr.length();
				} else if (index < 0) {
					index = 0;
				}
				edit_phone.setSelection(index);
				// Turned off after the nested setText passes, so a stray afterTextChanged without
				// a preceding onTextChanged does nothing.
				ignoreChange = false;
				// A complete number hides the keyboard, drops focus and starts the traffic query,
				// unless the box had focus: then the focus-lost listener starts it. The flag is reset
				// so the next edit has to reach 11 digits again.
				if (lengthReached) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_phone.getWindowToken(), 0);
					boolean hadFocus = edit_phone.hasFocus();
					edit_phone.clearFocus();
					lengthReached = false;
					if (!hadFocus)
						initDataForFlow();
				}
			}
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
		 * int, int, int)
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Counts the separators before the edit, so afterTextChanged can tell how many spaces
			// formatting added.
			previousLength = s.length();
			previousSpaces = 0;
			for (int i = 0; i < s.toString().length(); i++) {
				if (s.charAt(i) == ' ') {
					previousSpaces++;
				}
			}
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
		 * int, int, int)
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			currentLength = s.length();
			// Deleting or typing within the first three characters never needs separators, so
			// those changes are not reformatted.
			if (currentLength != previousLength && currentLength > 3) {
				ignoreChange = true;
			} else {
				ignoreChange = false;
			}
		}
	}
}
