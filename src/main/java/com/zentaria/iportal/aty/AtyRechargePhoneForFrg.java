/*
 * Runs a phone top-up screen. The number box is reformatted as digits are typed or filled from a
 * picked contact, and an 11-digit number is sent to the offer query, whose reply fills the price
 * grid. The grid reads the shared mode string and choices list on every bind, so query results,
 * focus changes and failures switch it between default prices, clickable offers and greyed offers
 * by rewriting those two fields and notifying the adapter. Clicking an offer creates an order,
 * hands it to Alipay and, on payment success, sends an order update. Each network call runs as an
 * AsyncTask whose result code picks between updating views, a logout dialog and a toast.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.TextView;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeChangeBean;
import com.zentaria.iportal.bean.RechargeChangeListBean;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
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
 * Recharge screen for a phone number. A typed or picked number is formatted, then queried for
 * offers, and a chosen offer is paid through Alipay. The screen also loads an exchange list and
 * a sale banner. The host activity must be AtyRecharge (see onAttach).
 */
public class AtyRechargePhoneForFrg extends FrgBase {
	/**
	 * Request code for the contact picker; onClick and onActivityResult use the literal 0, so
	 * changing this constant alone changes neither of them.
	 */
	public static final int REQUEST_CODE_PICK_CONTACT = 0;
	private View rootView;
	private Context context;
	private RelativeLayout rootLayout;

	private Button contactsButton;
	private EditText phoneEdit;
	private TextView regionText;
	private TextView firstTitleText;
	private TextView secondTitleText;
	private MyGridView phoneGrid;
	private MyGridView moreGrid;
	private ChoiceAdapter choiceAdapter = null;
	/**
	 * Backing list of the price grid. ChoiceAdapter keeps this same reference, so every update
	 * clears and refills it in place and then calls notifyDataSetChanged instead of assigning a
	 * new list.
	 */
	private List<RechargeChoiceBean> choices = new ArrayList<RechargeChoiceBean>();
	/**
	 * Eight fixed price labels from createDefaultChoices, copied into choices whenever the grid
	 * falls back to mode "1".
	 */
	private List<RechargeChoiceBean> defaultChoices = new ArrayList<RechargeChoiceBean>();
	// "1": default prices, "2": selectable offers, "3": offers shown but disabled
	private String mode = "1";
	/**
	 * True once a query returned a non-empty offer list; refreshChoices reads it to choose between
	 * greyed offers ("3") and default prices ("1").
	 */
	private boolean showingChoices = false;
	private App app3;
	private RelativeLayout changeLayout;
	private LinearLayout changeListLayout;
	private ImageView headerImage;
	private DisplayImageOptions imageOptions;
	private FrameLayout bannerFrame;
	private ViewFlow viewFlow;
	private CircleFlowIndicator flowIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aty_recharge_phone_for_frg, container,
				false);
		context = getActivity();
		app3 = App.getInstance();
		// Shared display options for every ImageLoader call here (header, banner pages, exchange
		// items): empty or failed URLs show life_default_bg, images are disk cached, decoded as
		// RGB_565 and faded in over 300 ms.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
				.build();
		// initViews must run before loadData, because loadBanner configures viewFlow and the load
		// results are written into views found in initViews.
		initViews();
		loadData();
		return rootView;
	}

	private void initViews() {
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.relative);

		contactsButton = (Button) rootView.findViewById(R.id.btn_people_list);
		phoneEdit = (EditText) rootView.findViewById(R.id.edit_phone);
		regionText = (TextView) rootView.findViewById(R.id.tv_region);
		firstTitleText = (TextView) rootView.findViewById(R.id.tv_first_title);
		secondTitleText = (TextView) rootView.findViewById(R.id.tv_second_title);
		moreGrid = (MyGridView) rootView.findViewById(R.id.gridview_more);
		phoneGrid = (MyGridView) rootView.findViewById(R.id.gridview_phone);

		changeListLayout = (LinearLayout) rootView.findViewById(R.id.ly_change_list);
		changeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_change);
		headerImage = (ImageView) rootView.findViewById(R.id.img_show_g);
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) headerImage
				.getLayoutParams();
		// Header height keeps an 89:561 ratio to the first selected id, e.g. 1122 gives (1122 /
		// 561.0) * 89.0 = 178 pixels. The params object is changed in place, so no setLayoutParams
		// call follows.
		linearParams2.height = (int) ((app3.getSelectedIds().get(0) / 561.0) * 89.0);
		bannerFrame = (FrameLayout) rootView.findViewById(R.id.fl_banner);
		// Banner height is a quarter of the second selected id with integer division, e.g. 1920 /
		// 4 = 480; the ViewFlow inside gets the same height just below.
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				App.getInstance().getSelectedIds().get(1) / 4 * 1);
		bannerFrame.setLayoutParams(bannerParams);
		viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		FrameLayout.LayoutParams braParams = (FrameLayout.LayoutParams) viewFlow
				.getLayoutParams();
		braParams.height = App.getInstance().getSelectedIds().get(1) / 4 * 1;
		flowIndicator = (CircleFlowIndicator) rootView
				.findViewById(R.id.viewflowindic);

		changeLayout.setOnClickListener(this);
		contactsButton.setOnClickListener(this);

		phoneEdit.addTextChangedListener(new PhoneTextWatcher());
		// Gaining focus clears the region label and, while live offers are shown, greys them
		// through refreshChoices (mode "2" becomes "3") until the number is checked again. Losing
		// focus checks the digit count with spaces removed: empty clears the label, fewer than 11
		// shows a red prompt, exactly 11 drops focus and queries offers.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					regionText.setText("");
					if (mode.equals("2")) {
						refreshChoices();
					}
				} else {
					String phone = phoneEdit.getText().toString().replaceAll(" ", "");
					if (phone.length() == 0) {
						regionText.setText("");
					} else if (phone.length() < 11) {
						regionText.setText("请输入正确的手机号码");
						regionText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
					} else if (phone.length() == 11) {
						phoneEdit.clearFocus();
						queryPhoneNumber();
					}
				}
			}
		});
		// The flow grid gets one fixed entry that opens the data top-up screen; this grid and both
		// title views start hidden.
		List<RechargeChoiceBean> detaultMoreChoices = new ArrayList<RechargeChoiceBean>();
		RechargeChoiceBean more = new RechargeChoiceBean();
		more.setPrice("充流量");
		detaultMoreChoices.add(more);
		moreGrid.setAdapter(new MoreAdapter(context, detaultMoreChoices));
		moreGrid.setVisibility(View.GONE);
		secondTitleText.setVisibility(View.GONE);
		firstTitleText.setVisibility(View.GONE);

		defaultChoices = createDefaultChoices();
		// setText fires PhoneTextWatcher, which formats the number; for a non-empty number
		// queryPhoneNumber is also called directly. With an empty number the grid goes straight to
		// the default prices in mode "1".
		String yourPhone = CommonUtils.getPhoneNumber(context);
		phoneEdit.setText(yourPhone);
		if (!yourPhone.equals("")) {
			queryPhoneNumber();
		} else {
			this.showingChoices = false;
			mode = "1";
			choices.clear();
			choices.addAll(defaultChoices);
			if (choiceAdapter == null) {
				choiceAdapter = new ChoiceAdapter(context, choices);
				phoneGrid.setAdapter(choiceAdapter);
			} else {
				choiceAdapter.notifyDataSetChanged();
			}
		}
	}

	private void loadData() {
		// loadSaleItems fetches the exchange list into changeListLayout and loadBanner fetches the
		// sale list into the header and ViewFlow; the two requests are independent, so their order
		// does not matter.
		loadSaleItems();
		loadBanner();
	}

	// Formats the typed number as "xxx xxxx xxxx" and queries it once 11 digits are entered
	class PhoneTextWatcher implements TextWatcher {
		/**
		 * Text length and space count are captured before each edit and compared afterwards to
		 * decide whether to reformat and how far to move the cursor.
		 */
		private int beforeLength;
		private boolean formatting = true;
		private boolean phoneComplete = false;
		private int changedLength, spaceCountBefore, spaceCountAfter;

		public PhoneTextWatcher() {
			this.beforeLength = 0;
			this.changedLength = 0;
			this.spaceCountBefore = 0;
			this.spaceCountAfter = 0;
		}

		/**
		 * Counts spaces in the old text so afterTextChanged can tell how many separators the
		 * reformat added.
		 */
		public void beforeTextChanged(CharSequence s, int start, int cout, int after) {
			this.beforeLength = s.length();
			this.spaceCountBefore = 0;
			for (int i = 0; i < s.toString().length(); i++) {
				if (s.charAt(i) == ' ') {
					spaceCountBefore++;
				}
			}
		}

		/**
		 * Reformatting is skipped when the length did not change, as with the watcher's own
		 * setText of an already formatted string, or when at most three characters remain, since
		 * no separator comes before the fourth digit. The equal-length case also ends the re-entry
		 * caused by setText in afterTextChanged.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			this.changedLength = s.length();
			if (this.changedLength == this.beforeLength || this.changedLength <= 3) {
				this.formatting = false;
			} else {
				this.formatting = true;
			}
		}

		/**
		 * Runs only when onTextChanged allowed it: rebuilds the spaced text, restores the cursor
		 * and, once the number is complete, closes the keyboard.
		 */
		public void afterTextChanged(Editable s) {
			if (this.formatting) {
				int cursorLocation = phoneEdit.getSelectionEnd();
				String editStr = s.toString().replaceAll(" ", "");
				// Only one character is dropped, so 12 digits become the first 11; both this case
				// and an exact 11 mark the number complete.
				if (editStr.length() > 11) {
					editStr = editStr.substring(0, editStr.length() - 1);
					this.phoneComplete = true;
				} else if (editStr.length() == 11) {
					this.phoneComplete = true;
				}
				// A space goes after the third and seventh digit: "12345678901" becomes "123 4567
				// 8901". The insert index grows by one per earlier insert, so the first space
				// lands at index 3 and the second at index 8.
				StringBuffer sb = new StringBuffer(editStr);
				int space = 1;
				this.spaceCountAfter = 0;
				for (int i = 0; i < editStr.length(); i++) {
					if (i == 2 || i == 6) {
						sb.insert(i + space, " ");
						space++;
						this.spaceCountAfter++;
					}
				}
				String newStr = sb.toString();
				// A trailing space is trimmed, so deleting the "4" from "123 4" leaves "123"
				// rather than "123 ".
				if (newStr.endsWith(" ")) {
					newStr = newStr.substring(0, newStr.length() - 1);
				}
				// This setText re-enters the watcher; the nested pass sees the same digits and
				// stops once the length no longer changes.
				phoneEdit.setText(newStr);
				// The cursor moves right by the number of spaces the reformat added. Typing a
				// fourth digit into "123" gives "123 4" with one new space, so a cursor at 4 moves
				// to 5.
				if (this.spaceCountAfter > this.spaceCountBefore) {
					cursorLocation = cursorLocation + (this.spaceCountAfter - this.spaceCountBefore);
				}
				// Positions past the end, or one short of it, snap to the end so setSelection
				// never gets an index beyond the text; negative positions clamp to 0.
				if (cursorLocation > newStr.length() || cursorLocation + 1 == newStr.length()) {
					cursorLocation = newStr.length();
				} else if (cursorLocation < 0) {
					cursorLocation = 0;
				}
				phoneEdit.setSelection(cursorLocation);
				this.formatting = false;
				// A complete number hides the keyboard, drops focus and queries the offers, unless
				// the box had focus: then the focus-lost listener queries. phoneComplete is reset so
				// the next edit starts over.
				if (this.phoneComplete) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
					imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
					boolean hadFocus = phoneEdit.hasFocus();
					phoneEdit.clearFocus();
					this.phoneComplete = false;
					if (!hadFocus)
						queryPhoneNumber();
				}
			}
		}
	}

	/**
	 * Adapter for the flow grid; every row opens AtyRechargeFlow with the current digits and
	 * region label, whatever the row's data.
	 */
	protected class MoreAdapter extends BaseAdapter {
		private Context context;
		private List<RechargeChoiceBean> items;
		private LayoutInflater inflater;

		public MoreAdapter(Context context, List<RechargeChoiceBean> newItems) {
			this.context = context;
			this.items = newItems;
			this.inflater = LayoutInflater.from(context);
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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder reuse: new rows are inflated and tagged with their child views, and
			// recycled rows read those views back from the tag.
			View rowView = convertView;
			LinearLayout layout = null;
			TextView priceText = null;
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.aty_recharge_phone_more_item, null);
				layout = (LinearLayout) rowView.findViewById(R.id.lout_flow);
				priceText = (TextView) rowView.findViewById(R.id.tv_flow);
				MoreViewHolder viewHolder = new MoreViewHolder(layout, priceText);
				rowView.setTag(viewHolder);
			} else {
				MoreViewHolder holder = (MoreViewHolder) rowView.getTag();
				layout = holder.layout;
				priceText = holder.priceText;
			}
			RechargeChoiceBean bean = items.get(position);
			priceText.setText(bean.getPrice());
			// A fresh listener is attached on every bind, replacing the one left on a recycled
			// row.
			layout.setOnClickListener(new MoreItemClickListener(layout, priceText));
			return rowView;
		}

		class MoreViewHolder {
			LinearLayout layout = null;
			TextView priceText = null;

			public MoreViewHolder(LinearLayout layout, TextView priceText) {
				this.layout = layout;
				this.priceText = priceText;
			}
		}

		private class MoreItemClickListener implements View.OnClickListener {
			private LinearLayout layout;
			private TextView priceText;

			public MoreItemClickListener(LinearLayout layout,
					TextView priceText) {
				this.layout = layout;
				this.priceText = priceText;
			}

			@Override
			public void onClick(View v) {
				// The phone goes out without spaces; REGION carries the label text as shown, which
				// may be empty, the red prompt or the queried region.
				Intent intent = new Intent(context,
						com.zentaria.iportal.aty.AtyRechargeFlow.class);
				intent.putExtra("PHONE",
						phoneEdit.getText().toString().replaceAll(" ", ""));
				intent.putExtra("REGION", regionText.getText().toString());
				startActivity(intent);
			}
		}
	}

	/**
	 * Renders the price grid from the shared choices list. Each bind reads the outer mode field,
	 * so changing mode and calling notifyDataSetChanged restyles every cell.
	 */
	protected class ChoiceAdapter extends BaseAdapter {
		private Context context;
		private List<RechargeChoiceBean> items;
		private LayoutInflater inflater;

		public ChoiceAdapter(Context context, List<RechargeChoiceBean> newItems) {
			this.context = context;
			this.items = newItems;
			this.inflater = LayoutInflater.from(context);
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
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "NewApi" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			RelativeLayout layout = null;
			TextView priceText = null;
			TextView costText = null;
			TextView defaultText = null;
			TextView favorableText = null;
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.aty_recharge_phone_item, null);
				layout = (RelativeLayout) rowView.findViewById(R.id.lly1);
				priceText = (TextView) rowView.findViewById(R.id.tv_price);
				costText = (TextView) rowView.findViewById(R.id.tv_cost);
				defaultText = (TextView) rowView.findViewById(R.id.tv_default);
				favorableText = (TextView) rowView.findViewById(R.id.tv_favorable);
				ChoiceViewHolder viewHolder = new ChoiceViewHolder(layout, priceText, costText, defaultText, favorableText);
				rowView.setTag(viewHolder);
			} else {
				ChoiceViewHolder holder = (ChoiceViewHolder) rowView.getTag();
				layout = holder.layout;
				priceText = holder.priceText;
				costText = holder.costText;
				defaultText = holder.defaultText;
				favorableText = holder.favorableText;
			}
			// The favorable badge is hidden on every bind before the mode branches because rows
			// are recycled; only mode "2" with a non-empty favorable text shows it again. The
			// translation shifts it 15 px right and 15 px up.
			RechargeChoiceBean bean = items.get(position);
			favorableText.setTranslationX(15.0F);
			favorableText.setTranslationY(-15.0F);
			favorableText.setVisibility(View.GONE);
			// Mode "1" shows only the single default label in grey and removes the click listener,
			// so default prices cannot be bought.
			if (mode.equals("1")) {
				defaultText.setVisibility(View.VISIBLE);
				priceText.setVisibility(View.GONE);
				costText.setVisibility(View.GONE);
				if (bean.getPrice() != null) {
					defaultText.setText(bean.getPrice());
				}
				defaultText.setTextColor(getResources().getColor(
						R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.aty_recharge_gray_bg));
				layout.setOnClickListener(null);
			} else if (mode.equals("2")) {
				defaultText.setVisibility(View.GONE);
				priceText.setVisibility(View.VISIBLE);
				costText.setVisibility(View.VISIBLE);
				if (bean.getPrice() != null) {
					priceText.setText(bean.getPrice());
				}
				if (bean.getCost() != null) {
					costText.setText(bean.getCost());
				}
				if ((bean.getFavorable() != null) && (!bean.getFavorable().equals(""))) {
					String favorable = bean.getFavorable();
					favorableText.setText(favorable);
					favorableText.setVisibility(View.VISIBLE);
				} else {
					favorableText.setText("");
					favorableText.setVisibility(View.GONE);
				}
				priceText.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
				costText.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_show));
				layout.setOnClickListener(new ChoiceItemClickListener(position, layout, priceText, costText));
			} else if (mode.equals("3")) {
				defaultText.setVisibility(View.GONE);
				priceText.setVisibility(View.VISIBLE);
				costText.setVisibility(View.VISIBLE);
				if (bean.getPrice() != null) {
					priceText.setText(bean.getPrice());
				}
				if (bean.getCost() != null) {
					costText.setText(bean.getCost());
				}
				priceText.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				costText.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
				layout.setOnClickListener(null);
			}
			return rowView;
		}

		class ChoiceViewHolder {
			RelativeLayout layout = null;
			TextView priceText = null;
			TextView costText = null;
			TextView defaultText = null;
			TextView favorableText = null;

			public ChoiceViewHolder(RelativeLayout layout, TextView priceText,
					TextView costText, TextView defaultText, TextView favorableText) {
				this.layout = layout;
				this.priceText = priceText;
				this.costText = costText;
				this.defaultText = defaultText;
				this.favorableText = favorableText;
			}
		}

		/**
		 * Creates the recharge order from the request string. A returned order id is handed to
		 * Alipay, and a successful payment then calls submitRecharge.
		 */
		class PayTask extends AsyncTask<String, Void, RechargeBean> {
			/**
			 * Ten-minute guard started in onPreExecute; if it runs out it cancels the task, so
			 * onCancelled closes the dialog.
			 */
			AtyRechargePhoneForFrg.ChoiceAdapter.PayTask.PayCountdownTimer timer;
			ProgressDialog progressDialog;

			/**
			 * Logs the remaining seconds once per second; with 600000 ms the first tick reports
			 * about 600.
			 */
			class PayCountdownTimer extends CountDownTimer {
				public PayCountdownTimer(long millisInFuture,
						long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					long secondsUntilFinished = millisUntilFinished / 1000L;
					AppLog.debugTagged(
							AtyRechargePhoneForFrg.ChoiceAdapter.PayTask.PayCountdownTimer.class,
							"left time : " + secondsUntilFinished);
				}

				@Override
				public void onFinish() {
					// cancel(false) does not interrupt doInBackground, but AsyncTask then delivers
					// the result to onCancelled(RechargeBean) instead of onPostExecute, which
					// stops the timer and dismisses the dialog.
					PayTask.this.cancel(false);
				}
			}

			@Override
			protected RechargeBean doInBackground(String... params) {
				String responseContent = params[0];
				if (TextUtils.isEmpty(responseContent)) {
					return null;
				}
				ResponseParser parser = new ResponseParser();
				RechargeBean ret = parser.parseInsertRechargePhoneBill(responseContent);
				return ret;
			}

			@Override
			protected void onCancelled(RechargeBean result) {
				this.timer.cancel();
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				this.timer = new AtyRechargePhoneForFrg.ChoiceAdapter.PayTask.PayCountdownTimer(600000L, 1000L);
				this.timer.start();
				// The user cannot dismiss this dialog; only onPostExecute or onCancelled closes
				// it.
				this.progressDialog = new ProgressDialog(context, 3);
				this.progressDialog.setMessage(context.getResources()
						.getString(R.string.loading_please_wait));
				this.progressDialog.setCancelable(false);
				this.progressDialog.show();
			}

			@Override
			protected void onPostExecute(RechargeBean result) {
				super.onPostExecute(result);
				// The timer is stopped first so it cannot cancel a task that has already finished.
				this.timer.cancel();
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
				if (result != null) {
					// Code "1" with a non-empty order id builds an Order from the reply's id,
					// description and price and registers the success callback. Code "5" shows a
					// logout dialog whose confirm finishes all activities. Any other code shows
					// the server message.
					if (TextUtils.equals(result.getIsOk(), "1")) {
						if ((result.getOrderId() != null)
								&& (!result.getOrderId().equals(""))) {
							Order order = new Order(result.getOrderId(), result.getOrderDesc(), "", result.getOrderPrice());
							Alipay payHelper = new Alipay(context, order, 2);
							payHelper.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
								@Override
								public void paySucceed(String payResult) {
									// The captured reply's order id goes to submitRecharge, which
									// sends it with the phone number in the order update request.
									submitRecharge(result.getOrderId());
								}
							});
						}
					} else if (TextUtils.equals(result.getIsOk(), "5")) {
						LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
						ToastUtils2.showTextToast(context, result.getMsg(), 0);
					} else {
						ToastUtils2.showTextToast(context, result.getMsg(), 0);
					}
				} else {
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),
							0);
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
		}

		/**
		 * position indexes items at click time, so the list must still hold that index when the
		 * cell is clicked.
		 */
		private class ChoiceItemClickListener implements View.OnClickListener {
			private int position;
			private RelativeLayout layout;
			private TextView priceText;
			private TextView costText;

			public ChoiceItemClickListener(int position,
					RelativeLayout layout, TextView priceText, TextView costText) {
				this.position = position;
				this.layout = layout;
				this.priceText = priceText;
				this.costText = costText;
			}

			@Override
			public void onClick(View v) {
				// Builds the order request from the device id, encrypted token, encrypted
				// platform, digits-only phone and the offer id, each URL-encoded in the order the
				// insertRechargePhoneBillUrl format expects. Any exception while encrypting or
				// formatting is printed and nothing is sent.
				RechargeChoiceBean bean = items.get(position);
				String phone = phoneEdit.getText().toString().replaceAll(" ", "");
				try {
					UrlConstants URL = new UrlConstants();
					String queryString = String.format(URL.insertRechargePhoneBillUrl,
							URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
							URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
							URLEncoder.encode(AesUtils.encrypt("Android")),
							URLEncoder.encode(AesUtils.encrypt(phone)),
							URLEncoder.encode(AesUtils.encrypt(bean.getId())));
					// Without a network connection only an error dialog is shown and no task
					// starts.
					if (NetworkUtils.isNetworkAvailable(context)) {
						new PayTask().execute(new String[] { queryString });
					} else {
						new NetworkErrorDialog(context).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs after a payment succeeds. It reads the phone from the box at that moment and sends it
	 * with the order id through RechargeTask.
	 */
	private void submitRecharge(String orderId) {
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		try {
			UrlConstants URL = new UrlConstants();
			String queryString = String.format(URL.rechargeOrderUpdateUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(AesUtils.encrypt(phone)),
					URLEncoder.encode(AesUtils.encrypt(orderId)));
			if (NetworkUtils.isNetworkAvailable(context)) {
				new RechargeTask().execute(new String[] { queryString });
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the order update outcome. Unlike the other tasks it has no countdown timer, so its
	 * dialog closes only in onPostExecute or onCancelled.
	 */
	class RechargeTask extends AsyncTask<String, Void, RechargeBean> {
		ProgressDialog progressDialog;

		@Override
		protected RechargeBean doInBackground(String... params) {
			String responseContent = params[0];
			if (TextUtils.isEmpty(responseContent)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			RechargeBean ret = parser.parseRechargeOrderUpdate(responseContent);
			return ret;
		}

		@Override
		protected void onCancelled(RechargeBean result) {
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(context, 3);
			this.progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}

		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			if (result != null) {
				// Code "1" shows a fixed success toast; any other code shows the server message,
				// and a null result shows the network error text.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(context, "充值成功", 0);
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Handles only RESULT_OK (-1) for request code 0, the contact picker; every call still reaches
	 * the superclass at the end.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (resultCode == -1) {
			switch (reqCode) {
			case 0:
				if (data == null) {
					return;
				}
				Uri uri = data.getData();
				if (uri == null) {
					return;
				}
				String contactPhone = null;
				String hasPhone = null;
				Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null,
						null);
				// After the picked contact row is read, its phone rows are looked up by
				// contact_id, and the loop keeps the last number listed.
				if (cursor != null && cursor.moveToFirst()) {
					String name = cursor.getString(cursor.getColumnIndex("display_name"));
					hasPhone = cursor.getString(cursor.getColumnIndex("has_phone_number"));
					String userId = cursor.getString(cursor.getColumnIndex("_id"));
					// parseBoolean gets "true" only when has_phone_number is "1"
					// (case-insensitive); any other value skips the phone lookup.
					boolean hasPhoneNumber = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true"
							: "false");
					if (hasPhoneNumber) {
						Cursor phones = getActivity().getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + userId, null,
								null);
						while (phones.moveToNext()) {
							contactPhone = phones.getString(phones.getColumnIndex("data1"));
						}
						phones.close();
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				// Only digits are kept, and anything longer than 11 keeps the last 11: "+86 123
				// 4567 8901" becomes "8612345678901" and then "12345678901". Shorter numbers are
				// set as they are.
				if ((contactPhone != null) && (contactPhone.length() > 0)) {
					String newStr = "";
					for (int i = 0; i < contactPhone.length(); i++) {
						if (Character.isDigit(contactPhone.charAt(i))) {
							newStr = newStr + contactPhone.charAt(i);
						}
					}
					if (newStr.length() < 11) {
						// Setting the text runs PhoneTextWatcher, which formats it and queries
						// offers once 11 digits are present.
						phoneEdit.setText(newStr);
					} else if (newStr.length() > 11) {
						phoneEdit.setText(newStr.substring(newStr.length() - 11));
					} else {
						phoneEdit.setText(newStr);
					}
				}
			}
		}
		super.onActivityResult(reqCode, resultCode, data);
	}

	/**
	 * Queries offers for the current number and, from the reply, switches the grid between default
	 * prices (mode "1") and live offers (mode "2").
	 */
	class ChoiceQueryTask extends AsyncTask<String, Void, RechargeBean> {
		AtyRechargePhoneForFrg.ChoiceQueryTask.QueryCountdownTimer timer;
		ProgressDialog progressDialog;

		class QueryCountdownTimer extends CountDownTimer {
			public QueryCountdownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long secondsUntilFinished = millisUntilFinished / 1000L;
				AppLog.debugTagged(
						AtyRechargePhoneForFrg.ChoiceQueryTask.QueryCountdownTimer.class,
						"left time : " + secondsUntilFinished);
			}

			@Override
			public void onFinish() {
				// On timeout the grid is greyed or reset before cancelling, the same as the
				// failure branches below.
				refreshChoices();
				ChoiceQueryTask.this.cancel(false);
			}
		}

		@Override
		protected RechargeBean doInBackground(String... params) {
			String responseContent = params[0];
			if (TextUtils.isEmpty(responseContent)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			RechargeBean ret = parser.parseRechargePhoneBill(responseContent);
			return ret;
		}

		@Override
		protected void onCancelled(RechargeBean result) {
			this.timer.cancel();
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.timer = new AtyRechargePhoneForFrg.ChoiceQueryTask.QueryCountdownTimer(600000L, 1000L);
			this.timer.start();
			this.progressDialog = new ProgressDialog(context, 3);
			this.progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}

		@Override
		protected void onPostExecute(RechargeBean result) {
			super.onPostExecute(result);
			this.timer.cancel();
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The region label switches to grey "默认号码(region)" text, replacing any red
					// prompt set by the focus listener.
					regionText.setText("默认号码(" + result.getRegion() + ")");
					regionText.setTextColor(getResources().getColor(R.color.bar_light_gray));
					firstTitleText.setText(result.getFirstTitle());
					secondTitleText.setText(result.getSecondTitle());
					// An empty or missing offer list falls back to the eight default prices and
					// clears showingChoices, so later refreshChoices calls stay in mode "1".
					if ((result.getChoiceList() == null)
							|| (result.getChoiceList().size() == 0)) {
						showingChoices = false;
						mode = "1";
						choices.clear();
						choices.addAll(defaultChoices);
						if (choiceAdapter == null) {
							choiceAdapter = new ChoiceAdapter(context, choices);
							phoneGrid.setAdapter(choiceAdapter);
						} else {
							choiceAdapter.notifyDataSetChanged();
						}
					} else {
						// showingChoices is set so that a later focus gain or failed query greys
						// these offers instead of replacing them.
						showingChoices = true;
						mode = "2";
						choices.clear();
						choices.addAll(result.getChoiceList());
						if (choiceAdapter == null) {
							choiceAdapter = new ChoiceAdapter(context, choices);
							phoneGrid.setAdapter(choiceAdapter);
						} else {
							choiceAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Every failure path calls refreshChoices first, so offers from an earlier
					// successful query stay visible but cannot be clicked.
					refreshChoices();
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
					refreshChoices();
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				} else {
					refreshChoices();
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				}
			} else {
				refreshChoices();
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Supplies the banner ViewFlow pages; each page loads its image through ImageLoader and opens
	 * its link in AtyWebView when clicked.
	 */
	protected class SaleAdapter extends BaseAdapter {
		private Context context;
		private List<RechargeSaleListBean> items;
		private LayoutInflater inflater;

		public SaleAdapter(Context context, List<RechargeSaleListBean> newItems) {
			this.context = context;
			this.items = newItems;
			this.inflater = LayoutInflater.from(context);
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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ImageView imageView = null;
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.aty_recharge_change_sale, null);
				imageView = (ImageView) rowView.findViewById(R.id.img_icon);
				SaleViewHolder viewHolder = new SaleViewHolder(imageView);
				rowView.setTag(viewHolder);
			} else {
				SaleViewHolder holder = (SaleViewHolder) rowView.getTag();
				imageView = holder.imageView;
			}
			RechargeSaleListBean bean = items.get(position);
			ImageLoader.getInstance().displayImage(bean.getImg(), imageView,
					imageOptions);
			imageView.setOnClickListener(new SaleItemClickListener(bean));
			return rowView;
		}

		class SaleViewHolder {
			ImageView imageView = null;

			public SaleViewHolder(ImageView iv) {
				this.imageView = iv;
			}
		}

		private class SaleItemClickListener implements View.OnClickListener {
			private RechargeSaleListBean bean;

			public SaleItemClickListener(RechargeSaleListBean newBean) {
				this.bean = newBean;
			}

			@Override
			public void onClick(View v) {
				// Pages without a link URL ignore clicks; flag 1 and the page title go into the
				// GridViewItemInfo passed as "itemInfo".
				if (!TextUtils.isEmpty(this.bean.getConnectUrl())) {
					Intent localIntent = new Intent(context, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(this.bean.getTitle());
					itemInfo.setWebURL(this.bean.getConnectUrl());
					localIntent.putExtra("itemInfo", itemInfo);
					startActivity(localIntent);
				}
			}
		}
	}

	/**
	 * Loads the sale list into the header image and the banner pages. It shows no progress dialog;
	 * its timer only cancels it after ten minutes.
	 */
	class RechargeSaleTask extends AsyncTask<String, Void, RechargeSaleBean> {
		AtyRechargePhoneForFrg.RechargeSaleTask.SaleCountdownTimer timer;

		class SaleCountdownTimer extends CountDownTimer {
			public SaleCountdownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long secondsUntilFinished = millisUntilFinished / 1000L;
				AppLog.debugTagged(
						AtyRechargePhoneForFrg.RechargeSaleTask.SaleCountdownTimer.class,
						"left time : " + secondsUntilFinished);
			}

			@Override
			public void onFinish() {
				AtyRechargePhoneForFrg.RechargeSaleTask.this.cancel(false);
			}
		}

		@Override
		protected RechargeSaleBean doInBackground(String... params) {
			String responseContent = params[0];
			if (TextUtils.isEmpty(responseContent)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			RechargeSaleBean ret = parser.parseSaleList(responseContent);
			return ret;
		}

		@Override
		protected void onCancelled(RechargeSaleBean result) {
			this.timer.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.timer = new AtyRechargePhoneForFrg.RechargeSaleTask.SaleCountdownTimer(600000L, 1000L);
			this.timer.start();
		}

		@Override
		protected void onPostExecute(RechargeSaleBean result) {
			super.onPostExecute(result);
			this.timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The header image and banner are set independently, so a reply can update one
					// without the other; an empty list leaves the ViewFlow adapter as it was.
					if (!TextUtils.isEmpty(result.getImg())) {
						ImageLoader.getInstance().displayImage(result.getImg(), headerImage, imageOptions);
					}
					if ((result.getList() != null) && (result.getList().size() > 0)) {
						viewFlow.setAdapter(new SaleAdapter(context, result.getList()));
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Opens an exchange item's page. The item's URL is used as a prefix and "CID=...&UserNo=..."
	 * is appended directly, so the stored URL must already end with its query separator.
	 */
	private class ChangeItemClickListener implements View.OnClickListener {
		private RechargeChangeListBean bean;

		public ChangeItemClickListener(RechargeChangeListBean newBean) {
			this.bean = newBean;
		}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(this.bean.getConnectUrl())) {
				Intent localIntent = new Intent(context, AtyWebView.class);
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				itemInfo.setFlag(1);
				itemInfo.setMenuName(this.bean.getTitle());
				try {
					// Both values are AES-encrypted and then URL-encoded; if encryption throws,
					// the trace is printed and the activity still starts.
					itemInfo.setWebURL(this.bean.getConnectUrl() + "CID="
							+ URLEncoder.encode(AesUtils.encrypt(this.bean.getDdmId()))
							+ "&UserNo="
							+ URLEncoder
									.encode(AesUtils.encrypt(App.getInstance().getUserToken())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				localIntent.putExtra("itemInfo", itemInfo);
				startActivity(localIntent);
			}
		}
	}

	/**
	 * Loads the exchange list and shows at most its first three items in changeListLayout.
	 */
	class RechargeChangeTask extends AsyncTask<String, Void, RechargeChangeBean> {
		AtyRechargePhoneForFrg.RechargeChangeTask.ChangeCountdownTimer timer;

		class ChangeCountdownTimer extends CountDownTimer {
			public ChangeCountdownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long secondsUntilFinished = millisUntilFinished / 1000L;
				AppLog.debugTagged(
						AtyRechargePhoneForFrg.RechargeChangeTask.ChangeCountdownTimer.class,
						"left time : " + secondsUntilFinished);
			}

			@Override
			public void onFinish() {
				AtyRechargePhoneForFrg.RechargeChangeTask.this.cancel(false);
			}
		}

		@Override
		protected RechargeChangeBean doInBackground(String... params) {
			String responseContent = params[0];
			if (TextUtils.isEmpty(responseContent)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			RechargeChangeBean ret = parser.parseDdmExchangeList(responseContent);
			return ret;
		}

		@Override
		protected void onCancelled(RechargeChangeBean result) {
			this.timer.cancel();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.timer = new AtyRechargePhoneForFrg.RechargeChangeTask.ChangeCountdownTimer(600000L, 1000L);
			this.timer.start();
		}

		@Override
		protected void onPostExecute(RechargeChangeBean result) {
			super.onPostExecute(result);
			this.timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if ((result.getList() != null) && (result.getList().size() > 0)) {
						// Old rows are removed first so a reload replaces them rather than
						// appending; the check i <= 2 keeps indexes 0, 1 and 2.
						changeListLayout.removeAllViews();
						for (int i = 0; i < result.getList().size(); i++) {
							if (i <= 2) {
								RechargeChangeListBean bean = result.getList().get(i);
								changeListLayout.addView(createChangeItemView(bean));
							}
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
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
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Inflates one exchange row whose width is a third of (first selected id - 20) with integer
	 * division, e.g. 1080 gives 1060 / 3 = 353 pixels; -2 is WRAP_CONTENT.
	 */
	private View createChangeItemView(RechargeChangeListBean bean) {
		View rowView = getActivity().getLayoutInflater().inflate(
				R.layout.aty_recharge_phone_change, null);
		rowView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		LinearLayout lay = (LinearLayout) rowView.findViewById(R.id.ly_01);
		ImageView img = (ImageView) rowView.findViewById(R.id.img_icon);
		TextView tvDdm = (TextView) rowView.findViewById(R.id.tv_ddm);
		int imgWidth = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
		lay.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, -2));
		ImageLoader.getInstance().displayImage(bean.getImg(), img, imageOptions);
		// The label shows "叮当币:" followed by the item's ddm value; only the image is clickable.
		tvDdm.setText("叮当币:" + bean.getDdm());
		img.setOnClickListener(new ChangeItemClickListener(bean));
		return rowView;
	}

	/**
	 * Picks mode "3" when choices holds server offers and "1" otherwise, and an empty choices list
	 * always resets to the defaults in mode "1". For example, after a query returned 4 offers,
	 * refocusing the box gives mode "3" with those 4 cells greyed.
	 */
	private void refreshChoices() {
		if (this.showingChoices) {
			mode = "3";
		} else {
			mode = "1";
		}
		if (choices.size() == 0) {
			mode = "1";
			choices.clear();
			choices.addAll(defaultChoices);
		}
		// The adapter is created on first use and only notified afterwards, because it shares the
		// choices list.
		if (choiceAdapter == null) {
			choiceAdapter = new ChoiceAdapter(context, choices);
			phoneGrid.setAdapter(choiceAdapter);
		} else {
			choiceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requests the exchange list with the device id, encrypted platform, version, encrypted token
	 * and a literal "1" passed without encoding.
	 */
	private void loadSaleItems() {
		try {
			UrlConstants URL = new UrlConstants();
			String queryString = String.format(URL.ddmExchangeListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), "1");
			if (NetworkUtils.isNetworkAvailable(context)) {
				new RechargeChangeTask().execute(new String[] { queryString });
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadBanner() {
		CircleFlowIndicator indi = (CircleFlowIndicator) rootView
				.findViewById(R.id.viewflowindic);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indi
				.getLayoutParams();
		indi.setLayoutParams(lp);
		// ViewFlow keeps 3 pages buffered, auto-advances every 3000 ms and starts at position
		// 1000. This setup runs before the request, so the indicator and auto-flow are ready even
		// if the sale list never arrives.
		this.viewFlow.setmSideBuffer(3);
		this.viewFlow.setFlowIndicator(indi);
		this.viewFlow.setTimeSpan(3000L);
		this.viewFlow.setSelection(1000);
		this.viewFlow.startAutoFlow();
		try {
			UrlConstants URL = new UrlConstants();
			String queryString = String.format(URL.saleListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));
			if (NetworkUtils.isNetworkAvailable(context)) {
				new RechargeSaleTask().execute(new String[] { queryString });
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds eight price labels from 10元 to 500元 with no id, cost or favorable text; they are
	 * shown in mode "1", where clicks are disabled.
	 */
	private List<RechargeChoiceBean> createDefaultChoices() {
		List<RechargeChoiceBean> ret = new ArrayList<RechargeChoiceBean>();
		for (int i = 0; i < 8; i++) {
			RechargeChoiceBean item = new RechargeChoiceBean();
			if (i == 0) {
				item.setPrice("10元");
			} else if (i == 1) {
				item.setPrice("20元");
			} else if (i == 2) {
				item.setPrice("30元");
			} else if (i == 3) {
				item.setPrice("50元");
			} else if (i == 4) {
				item.setPrice("100元");
			} else if (i == 5) {
				item.setPrice("200元");
			} else if (i == 6) {
				item.setPrice("300元");
			} else {
				item.setPrice("500元");
			}
			ret.add(item);
		}
		return ret;
	}

	/**
	 * Sends the box text with spaces removed, whatever its length, through ChoiceQueryTask.
	 */
	private void queryPhoneNumber() {
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		try {
			UrlConstants URL = new UrlConstants();
			String queryString = String.format(URL.rechargePhoneBillUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(AesUtils.encrypt(phone)));
			if (NetworkUtils.isNetworkAvailable(context)) {
				new ChoiceQueryTask().execute(new String[] { queryString });
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Returns true when the touch lies outside the focused EditText
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		// Only a focused EditText can count as outside; a null or other view returns false, so the
		// keyboard is left alone. Bounds are strict: with the box at left 100 and width 300, a
		// touch at x = 100 or x = 400 counts as outside.
		if ((v != null) && ((v instanceof EditText))) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if ((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_people_list:
			// Request code 0 matches the case in onActivityResult, which reads the picked
			// contact's numbers.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.PICK");
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_change:
			Intent cIntent = new Intent(context,
					com.zentaria.iportal.aty.AtyRechargeConvert.class);
			startActivity(cIntent);
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// AtyRecharge calls this for its touches. A touch outside the focused EditText moves focus
		// to rootLayout, which fires the box's focus-lost check, and hides the keyboard; returning
		// false lets the touch still be dispatched. It relies on context and rootLayout, which
		// onCreateView sets, and the cast below throws ClassCastException for any other host
		// activity.
		AtyRecharge.OnHideKeyboardListener phoneKeyboardListener = new AtyRecharge.OnHideKeyboardListener() {
			@Override
			public boolean onInterceptTouch(MotionEvent ev) {
				View v = ((Activity) context).getCurrentFocus();
				if (isTouchOutsideEditText(v, ev)) {
					rootLayout.setFocusable(true);
					rootLayout.setFocusableInTouchMode(true);
					rootLayout.requestFocus();
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService("input_method");
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
				return false;
			}
		};
		((AtyRecharge) getActivity()).setOnHideKeyboardListener(phoneKeyboardListener);
		super.onAttach(activity);
	}
}
