/*
 * Lets the user enter or pick a mobile number, look up its region and recharge prices from a
 * server, and pay for a chosen amount, while also loading an image into img_show_g, a scrolling
 * sale carousel and a row of exchange items. A text watcher formats the number into 3-4-4 digit
 * groups, and an 11-digit number leads to initData, either from the watcher or from the focus
 * listener. InitLoadTask then refills the shared choiceList, and ChoiceAdapter draws it according
 * to flag. Tapping a price runs OrderTask, which hands a valid order to an Alipay helper whose
 * success callback runs alipaySuccess and RechargeTask. Each request URL sent through an AsyncTask
 * carries the device id, the encrypted platform name and the encrypted user token, each
 * URL-encoded. Replies are handled by isOk: "1" is success, "5" (in all tasks but RechargeTask)
 * opens a logout dialog, and other values or a null reply show a toast.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.AppLog;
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
 * The activity registers with app in onCreate and unregisters in onBackPressed. The lists, flag
 * and views below change only on the UI thread, because the tasks touch them only in onPostExecute
 * or in timer callbacks.
 */
public class AtyRechargePhone extends AtyBase implements OnClickListener {
	
	private Button btn_back;
	private Button btn_recharge_list;
	private Button btn_people_list;
	private EditText edit_phone;
	private TextView title;
	private MyGridView gridview_more;
	private TextView tv_region;
	private TextView tv_first_title;
	private TextView tv_second_title;
	private MyGridView gridview_phone;
	
	/**
	 * Takes focus when a touch outside the phone box should close the keyboard, so the box loses
	 * focus and its focus listener runs.
	 */
	private RelativeLayout relative;
	
	private ChoiceAdapter gridAdapter = null;
	/**
	 * Shared with ChoiceAdapter by reference: every update clears and refills this same list and
	 * then notifies the adapter, so assigning a new list object here would detach it from the
	 * grid.
	 */
	private List<RechargeChoiceBean> choiceList = new ArrayList<RechargeChoiceBean>();
	/**
	 * The eight fixed amounts from initDefault, shown in mode "1" whenever the server gives no
	 * choices.
	 */
	private List<RechargeChoiceBean> choiceListDefault = new ArrayList<RechargeChoiceBean>();
	
	/**
	 * Display mode of the price grid. "1" shows the default amounts grayed and not clickable, "2"
	 * shows server choices that can be bought, and "3" keeps the server choices but grays them
	 * after an error or while the number is being edited.
	 */
	private String flag = "1";
	/**
	 * Request code for the contact picker started from btn_people_list; onActivityResult checks
	 * it.
	 */
	public static final int SEND_SMS_TYPE = 0;
	/**
	 * True while choiceList holds server choices; errorResult reads it to choose mode "3" over
	 * "1".
	 */
	private boolean serverDataOrNo = false;
	
	//充值换面
	private LinearLayout ly_change_list;
	private RelativeLayout rl_change;
	/**
	 * Image options shared by the carousel, img_show_g and the exchange items: an empty or failed
	 * URI falls back to the default drawable, images are cached on disk, and they fade in over 300
	 * ms.
	 */
	private DisplayImageOptions options;
	private ViewFlow viewFlow;
	private CircleFlowIndicator viewflowindic; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initPic and initFlow start their own requests at once, apart from the number lookup that
		// initView may start; options is built first because their results load images with it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recharge_phone);
		app.registerActivity(this);
		
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
		initView();
		initPic();
		initFlow();
	}

	@Override
	public void onClick(View v) {
		// Routes the four click targets wired in initView; the contact pick returns through
		// onActivityResult under SEND_SMS_TYPE.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_people_list:
			Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, SEND_SMS_TYPE);
			break;
		case R.id.btn_recharge_list:
			startActivity(new Intent(AtyRechargePhone.this, AtyRechargeNote.class));
			break;
		case R.id.rl_change:
			startActivity(new Intent(AtyRechargePhone.this, AtyRechargeConvert.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Turns a picked contact into at most 11 digits in edit_phone. Only results with RESULT_OK
		// and the contact request code are handled, and super runs in every case.
		if (resultCode == RESULT_OK) {
			if(requestCode == SEND_SMS_TYPE){
			if(data == null){
				return;
			}
			String phone_number = null;
			Uri contactData = data.getData();   
			if(contactData == null){
				return;
			}
			// Reads the contact row for its has_phone_number value and its _id, which then selects
			// the rows in the phone data table.
			Cursor cursor = getContentResolver().query(contactData, null, null, null,null);
			if(cursor.moveToFirst())
			{
				cursor.getString(cursor.getColumnIndex("display_name"));
				String temp = cursor.getString(cursor.getColumnIndex("has_phone_number"));
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				// Only the exact string "1", in any case, counts as having a number; any other
				// value skips the phone query.
				boolean isHasPhoneNum = Boolean.parseBoolean(temp.equalsIgnoreCase("1")?"true":"false");
				if(isHasPhoneNum){
				  Cursor typeCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
			        null,
			        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
			        null, null);
			     // Every phone row of the contact overwrites phone_number, so with several numbers
			     // the last row returned is the one used.
			     while (typeCursor.moveToNext()) {
			           phone_number = typeCursor.getString(typeCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			           setTitle(phone_number);
			     }
			   typeCursor.close();
			   }
			}
			cursor.close();
				
			// Keeps the digits only, then the last 11 of them: a 13-digit string drops its first
			// two digits and a 9-digit string is used whole. Setting the text runs
			// PhoneTextWatcher, which formats it and, at 11 digits, leads to initData.
			if(phone_number != null && phone_number.length() > 0){
				String tmp = "";
				for (int i = 0; i < phone_number.length(); i++) {
					if (Character.isDigit(phone_number.charAt(i))) {
						tmp += phone_number.charAt(i);
					}
				}
				
				if (tmp.length() < 11) {
					edit_phone.setText(tmp);
				}else if (tmp.length() > 11) {
					tmp = tmp.substring(tmp.length() - 11);
					edit_phone.setText(tmp);
				}else {
					edit_phone.setText(tmp);
				}
			}
		        
			
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				 // Making relative focusable in touch mode lets it take focus from edit_phone,
				 // which fires the lost-focus branch of its listener: validation or initData.
				 relative.setFocusable(true); 
				 relative.setFocusableInTouchMode(true);
				 relative.requestFocus();
				InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (localInputMethodManager != null) {
					localInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		if (getWindow().superDispatchTouchEvent(ev))
            return true;
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch lies outside its bounds in the window.
	 * The comparisons are strict, so a touch exactly on an edge counts as outside. A null or
	 * non-EditText view gives false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if ((event.getX() > left) && (event.getX() < right)
					&& (event.getY() > top) && (event.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Formats edit_phone as groups of 3, 4 and 4 digits split by spaces, keeping at most 11
	 * digits. onTextChanged decides whether afterTextChanged reformats: only when the length
	 * changed and is above 3. Because afterTextChanged calls setText, the watcher runs again on
	 * its own output, and that nested pass stops once the length no longer changes.
	 */
	class PhoneTextWatcher implements TextWatcher{

		private int beforeLength = 0;
		private boolean shouldFormat = true;
		private boolean needHideInput = false;
		private int currentLength = 0;
		private int prevSpaceCount = 0;
		private int spaceCount = 0;

		@Override
		public void afterTextChanged(Editable s) {
			if(shouldFormat){
				int curPosition = edit_phone.getSelectionEnd();
				// Works on the bare digits; spaces are rebuilt from scratch on each pass.
				String temp  = s.toString().replaceAll(" ", "");
				// Past 11 digits the final digit is dropped, so a 12th digit never stays. Reaching
				// 11 either way marks the number as complete.
				if (temp.length() > 11) {
					temp=temp.substring(0, temp.length()-1);
					needHideInput = true;
				}else if(temp.length() == 11){
					needHideInput = true;
				}
				StringBuffer buffer = new StringBuffer(temp);
				spaceCount = 0;
				// j counts the spaces already inserted, so i+j is the spot just after digit i in
				// the growing buffer: for 13812345678 spaces go in at 3 and then 8, giving 138
				// 1234 5678.
				int j = 1;
				for (int i = 0; i < temp.length(); i++) {
					
					if(i == 2 || i == 6){
						buffer.insert(i+j, " ");
						j++;
						spaceCount++;
					}
				}
				String str = buffer.toString();
				// A space added after the last digit is removed: 7 digits give 138 1234 with no
				// trailing space, and deleting down to 3 digits leaves 138.
				if (str.endsWith(" ")) {
					str = str.substring(0, str.length() - 1);
				}
				edit_phone.setText(str);
				// The cursor moves right by the number of spaces added since before the edit.
				// Typing a 4th digit after 138 gives 138 1, with the cursor moved from 4 to 5,
				// after the digit rather than before the new space.
				if (spaceCount > prevSpaceCount) {
					curPosition += (spaceCount-prevSpaceCount);
				}
				// A cursor past the end, or one short of it, snaps to the end; a negative one goes
				// to 0.
				if(curPosition > str.length() || curPosition + 1 == str.length()){
					curPosition = str.length();
				}else if(curPosition < 0){
					curPosition = 0;
				}
				edit_phone.setSelection(curPosition);
				// Cleared so later passes reformat only when onTextChanged sets it again.
				shouldFormat = false;
				// A complete number hides the keyboard, drops focus and requests the region and
				// price list for it, unless the box had focus: then the focus-lost listener does.
				if(needHideInput){
					InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					localInputMethodManager.hideSoftInputFromWindow(edit_phone.getWindowToken(),0);
					boolean hadFocus = edit_phone.hasFocus();
					edit_phone.clearFocus();
					needHideInput = false;
					if(!hadFocus)
						initData();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Records the old length and how many spaces it had; onTextChanged and the cursor
			// shift compare against these.
			beforeLength = s.length();
			prevSpaceCount = 0;
			for (int j = 0; j < s.toString().length(); j++) {
				if (s.charAt(j) == ' ')
					prevSpaceCount++;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			currentLength = s.length();
			if (currentLength != beforeLength) {
				// Text of 3 characters or fewer is left as typed.
				if (currentLength > 3) {
					shouldFormat = true;
				}else {
					shouldFormat = false;
				}
			}else {
			   shouldFormat = false;
		    }
		}
	}
	
	private void initView() {
		// Binds views, sizes the image and banner areas from app.getSelectedIds(), wires
		// listeners, and fills the price grid, either through a lookup of the device's number or
		// from the defaults when that number is empty.
		relative = (RelativeLayout) findViewById(R.id.relative);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		
		btn_people_list = (Button) findViewById(R.id.btn_people_list);
		
		btn_recharge_list = (Button) findViewById(R.id.btn_recharge_list);
		
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		
		title = (TextView) findViewById(R.id.title);
		
		tv_region = (TextView) findViewById(R.id.tv_region);
		
		tv_first_title = (TextView) findViewById(R.id.tv_first_title);
		
		tv_second_title = (TextView) findViewById(R.id.tv_second_title);
		
		gridview_more = (MyGridView) findViewById(R.id.gridview_more);
		
		gridview_phone = (MyGridView) findViewById(R.id.gridview_phone);
		
		ly_change_list = (LinearLayout) findViewById(R.id.ly_change_list);
		rl_change = (RelativeLayout) findViewById(R.id.rl_change);
		img_show_g = (ImageView) findViewById(R.id.img_show_g);
		LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) img_show_g.getLayoutParams();
		// Height is the first selected id scaled by 89/561: a value of 1080 gives 1080 / 561.0 *
		// 89, about 171.3, cut to 171.
		l.height = (int) (((Integer) app.getSelectedIds().get(0) / 561.0) * 89);
		
		fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
		// Banner and carousel share one height: the second selected id divided by 7 in integer
		// division, then doubled, so 1920 gives 274 * 2 = 548.
		LinearLayout.LayoutParams laypar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				((Integer) App.getInstance().getSelectedIds().get(1) / 7) * 2);
		fl_banner.setLayoutParams(laypar);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		FrameLayout.LayoutParams frapar = (android.widget.FrameLayout.LayoutParams) viewFlow
				.getLayoutParams();
		frapar.height = ((Integer) App.getInstance().getSelectedIds()
				.get(1) / 7) * 2;
		viewflowindic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		
		title.setText("充值中心");
		btn_back.setOnClickListener(this);
		rl_change.setOnClickListener(this);
		btn_people_list.setOnClickListener(this);
		btn_recharge_list.setOnClickListener(this);
		
		// Added before the setText below, so the initial number gets formatted too.
		edit_phone.addTextChangedListener(new PhoneTextWatcher());
		
		// On gaining focus the region label is cleared and, if buyable server choices are shown,
		// errorResult grays them so nothing is bought while the number changes. On losing focus an
		// empty box clears the label, a short number shows a red prompt, and exactly 11 digits
		// start initData; the watcher never leaves more than 11.
		edit_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tv_region.setText("");
					if (flag.equals("2")) {
						errorResult();
					}
				}else {
					String phone = edit_phone.getText().toString().replaceAll(" ", "");
					if (phone.length() == 0) {
						tv_region.setText("");
					}else if(phone.length() < 11){
						tv_region.setText("请输入正确的手机号码");
						tv_region.setTextColor(getResources().getColor(R.color.red));
					}else if(phone.length() == 11){
						edit_phone.clearFocus();
						initData();
					}
				}
			}
		});
		
		//more
		List<RechargeChoiceBean> list = new ArrayList<RechargeChoiceBean>();
		// The extra grid holds one entry, with its label carried in the price field; tapping it
		// opens AtyRechargeFlow through MoreAdapter.
		RechargeChoiceBean bean = new RechargeChoiceBean();
		bean.setPrice("充流量");
		list.add(bean);
		MoreAdapter adapter = new MoreAdapter(this,list);
		gridview_more.setAdapter(adapter);
		
		choiceListDefault = initDefault();
		String phone = CommonUtils.getPhoneNumber(AtyRechargePhone.this);
		edit_phone.setText(phone);

		// With an empty device number the grid shows the defaults in mode "1", so nothing can be
		// bought until a lookup succeeds.
		if (!phone.equals("")) {
			initData();
		} else {
			serverDataOrNo = false;
			flag = "1";
			choiceList.clear();
			choiceList.addAll(choiceListDefault);
			if (gridAdapter == null) {
				gridAdapter = new ChoiceAdapter(AtyRechargePhone.this, choiceList);
				gridview_phone.setAdapter(gridAdapter);
			} else {
				gridAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Adapter for gridview_more. Each cell, when tapped, opens AtyRechargeFlow with the current
	 * number stripped of spaces and the region label's text.
	 */
	protected class MoreAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<RechargeChoiceBean> items;

		public MoreAdapter(Context context, List<RechargeChoiceBean> list) {
			this.context = context;
			this.items = list;
			inflater = LayoutInflater.from(this.context);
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
		
		class ViewHolder2 {
			LinearLayout layout = null;
			TextView textView = null;
			public ViewHolder2(LinearLayout layout, TextView textView) {
				this.layout = layout;
				this.textView = textView;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout;
			TextView textView;
			// A newly inflated cell keeps its child views in a tag, so a recycled cell skips
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_recharge_phone_more_item, null);
				layout = (LinearLayout) convertView.findViewById(R.id.lout_flow);
				textView = (TextView) convertView.findViewById(R.id.tv_flow);
				convertView.setTag(new ViewHolder2(layout, textView));
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				layout = holder.layout;
				textView = holder.textView;
			}
			final RechargeChoiceBean bean = items.get(position);
			textView.setText(bean.getPrice());

			// A fresh listener is set on every bind; it reads edit_phone and tv_region when
			// clicked, not when bound.
			layout.setOnClickListener(new FlowClickListener(layout, textView));
			return convertView;
		}
		
		private class FlowClickListener implements OnClickListener{
			
			private LinearLayout layout;
			private TextView textView;

			public FlowClickListener(LinearLayout layout, TextView textView) {
				this.layout = layout;
				this.textView = textView;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AtyRechargePhone.this, AtyRechargeFlow.class);
				intent.putExtra("PHONE",edit_phone.getText().toString().replaceAll(" ", ""));
				intent.putExtra("REGION",tv_region.getText().toString());
				startActivity(intent);
			}
			
		}
	}
	
	/**
	 * Draws choiceList in gridview_phone according to the activity's flag, read each time a cell
	 * is bound, so notifyDataSetChanged after a mode change restyles every cell.
	 */
	protected class ChoiceAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<RechargeChoiceBean> choices;

		public ChoiceAdapter(Context context, List<RechargeChoiceBean> list) {
			this.context = context;
			this.choices = list;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return choices.size();
		}

		@Override
		public Object getItem(int position) {
			return choices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder2 {
			RelativeLayout layout = null;
			TextView priceView = null;
			TextView costView = null;
			TextView defaultView = null;
			TextView favorableView = null;
			public ViewHolder2(RelativeLayout layout, TextView priceView, TextView costView, TextView defaultView, TextView favorableView) {
				this.layout = layout;
				this.priceView = priceView;
				this.costView = costView;
				this.defaultView = defaultView;
				this.favorableView = favorableView;
			}
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout;
			TextView priceView;
			TextView costView;
			TextView defaultView;
			TextView favorableView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_recharge_phone_item, null);
				layout = (RelativeLayout) convertView.findViewById(R.id.lly1);
				priceView = (TextView) convertView.findViewById(R.id.tv_price);
				costView = (TextView) convertView.findViewById(R.id.tv_cost);
				defaultView = (TextView) convertView.findViewById(R.id.tv_default);
				favorableView = (TextView) convertView.findViewById(R.id.tv_favorable);
				convertView.setTag(new ViewHolder2(layout, priceView, costView, defaultView, favorableView));
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				layout = holder.layout;
				priceView = holder.priceView;
				costView = holder.costView;
				defaultView = holder.defaultView;
				favorableView = holder.favorableView;
			}
			final RechargeChoiceBean bean = choices.get(position);
			
			// The discount badge is offset 15 px right and up and hidden until mode "2" finds
			// non-empty favorable text; resetting it here keeps a recycled cell from showing an
			// old badge.
			favorableView.setTranslationX(15);
			favorableView.setTranslationY(-15);
			
			favorableView.setVisibility(View.GONE);
			// Mode "1" shows only the default amount label in gray and removes the click.
			if (flag.equals("1")) {
				defaultView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.GONE);
				costView.setVisibility(View.GONE);
				if (bean.getPrice() != null) {
					defaultView.setText(bean.getPrice());
				}
				defaultView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
				layout.setOnClickListener(null);
			} else if (flag.equals("2")) {
				defaultView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				costView.setVisibility(View.VISIBLE);
				if (bean.getPrice() != null) {
					priceView.setText(bean.getPrice());
				}
				if (bean.getCost() != null) {
					costView.setText(bean.getCost());
				}
				if (bean.getFavorable() != null && !bean.getFavorable().equals("")) {
					favorableView.setText(bean.getFavorable());
					favorableView.setVisibility(View.VISIBLE);
				}else {
					favorableView.setText("");
					favorableView.setVisibility(View.GONE);
				}
				priceView.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
				costView.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_show));
				layout.setOnClickListener(new ChoiceClickListener(position, layout, priceView, costView));
			} else if (flag.equals("3")) {
				defaultView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				costView.setVisibility(View.VISIBLE);
				if (bean.getPrice() != null) {
					priceView.setText(bean.getPrice());
				}
				if (bean.getCost() != null) {
					costView.setText(bean.getCost());
				}
				priceView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				costView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
				layout.setOnClickListener(null);
			}

			return convertView;
		}
		
		/**
		 * Builds the purchase request from the device id, user token, platform name, the number
		 * without spaces and the chosen bean's id. Every value except the device id goes through
		 * AesUtils.encrypt, and all are URL-encoded. An exception while building only prints its
		 * trace, and then nothing is sent.
		 */
		private class ChoiceClickListener implements OnClickListener {
			
			private int position;
			private RelativeLayout layout;
			private TextView priceView;
			private TextView costView;
			
			public ChoiceClickListener(int position, RelativeLayout layout, TextView priceView, TextView costView) {
				this.position = position;
				this.layout = layout;
				this.priceView = priceView;
				this.costView = costView;
			}

			@Override
			public void onClick(View v) {
				RechargeChoiceBean bean = choices.get(position);
				String phone = edit_phone.getText().toString().replaceAll(" ", "");
	    		try {
	    			String url = String.format(new UrlConstants().purchaseUrl,
	    					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargePhone.this)),
							URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
							URLEncoder.encode(AesUtils.encrypt("Android")), 
							URLEncoder.encode(AesUtils.encrypt(phone)), 
	    					URLEncoder.encode(AesUtils.encrypt(bean.getId())));
	    			if (getNetworkstate()) {
	    				new OrderTask().execute(url);
	    			} else { 
	    				new NetworkErrorDialog(AtyRechargePhone.this).show();
	    			}
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
			}
		}

		/**
		 * Sends the purchase request in the background behind a progress dialog the user cannot
		 * cancel, with a 600000 ms (10 minute) timer that cancels the task if it runs that long.
		 */
		class OrderTask  extends AsyncTask<String, Void, RechargeBean>{

			ProgressDialog progressDialog;
			TimeoutTimer timer;  

			@Override
			protected RechargeBean doInBackground(String... str) {
				String url = str[0];
				if (TextUtils.isEmpty(url)) {
					return null;
				}

				return new ResponseParser().parseInsertRechargePhoneBill(url);
			}

			@Override
			protected void onCancelled(RechargeBean result) {
				timer.cancel();
				if (progressDialog.isShowing()) {  
					progressDialog.dismiss();  
				}
			}

			@Override
			protected void onPostExecute(final RechargeBean result) {
				super.onPostExecute(result);
				timer.cancel();
				if (progressDialog.isShowing()) {  
					progressDialog.dismiss();  
				}

				// isOk "1" with a non-empty order id builds an Order and an Alipay helper whose
				// success callback reports the order through alipaySuccess; "1" without an order
				// id does nothing more. "5" offers a logout dialog that finishes all activities on
				// confirm, any other code shows the server message, and a null result shows a
				// network error.
				if (result != null) {
					if (TextUtils.equals(result.getIsOk(), "1")) {
						if (result.getOrderId() != null && !result.getOrderId().equals("")) {
							final Order order = new Order(result.getOrderId(), result.getOrderDesc(), "", result.getOrderPrice());
							Alipay helper = new Alipay(context, order, 2);
							helper.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {
								
								@Override
								public void paySucceed(String payResult) {
									alipaySuccess(result.getOrderId());
								}
							});
						}
					} else if (TextUtils.equals(result.getIsOk(), "5")) { 
						LogoutDialog dialog = new LogoutDialog(AtyRechargePhone.this, result.getMsg()); 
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
						ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
					} else { 
						ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
					}
				} else { 
					ToastUtils2.showTextToast(AtyRechargePhone.this, getString(R.string.network_connection_abnormal), 0);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Started before the dialog; each one-second tick only logs the seconds left.
				timer = new TimeoutTimer(600000L, 1000L);
				timer.start();

				progressDialog = new ProgressDialog(AtyRechargePhone.this,ProgressDialog.THEME_HOLO_LIGHT);        
				progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
				progressDialog.setCancelable(false);
				progressDialog.show();  
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			class TimeoutTimer extends CountDownTimer {
				public TimeoutTimer(long millisInFuture, long countDownInterval) {  
					super(millisInFuture, countDownInterval);
				}
				@Override
				public void onFinish() {
					// cancel(false) does not interrupt the running request; it only routes its
					// eventual result to onCancelled.
					OrderTask.this.cancel(false);
				}
				@Override
				public void onTick(long millisUntilFinished) {
					long millis = millisUntilFinished / 1000;
					AppLog.debugTagged(TimeoutTimer.class, "left time : " + millis);
				}
			}
		}
	}
	
	/**
	 * Looks up the region, titles and price choices for the number in edit_phone with its spaces
	 * removed. With no network it shows NetworkErrorDialog, and an exception while building the
	 * URL is only printed.
	 */
	private void initData() {
		String phone = edit_phone.getText().toString().replaceAll(" ", "");
		try {
			String url = String.format(new UrlConstants().phoneInfoUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(AesUtils.encrypt(phone)));
			if (getNetworkstate()) {
				 new InitLoadTask().execute(url);
			}else { 
				new NetworkErrorDialog(this).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs the number lookup behind a dialog the user cannot cancel, with the same 10 minute
	 * cancel timer as the purchase task.
	 */
	class InitLoadTask extends AsyncTask<String, Void, RechargeBean>{

		ProgressDialog progressDialog;
		TimeoutTimer timer;

		@Override
		protected RechargeBean doInBackground(String... str) {
			String url = str[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			return new ResponseParser().parseRechargePhoneBill(url);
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

			if (result != null) {
				// On success the region label and titles are set. choiceList is then refilled with
				// server choices in mode "2", or with the defaults in mode "1" when the server
				// sends none. The adapter is created on first use and notified after that.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					tv_region.setText("默认号码(" + result.getRegion() + ")");
					tv_region.setTextColor(getResources().getColor(R.color.bar_light_gray));
					tv_first_title.setText(result.getFirstTitle());
					tv_second_title.setText(result.getSecondTitle());
					if (result.getChoiceList() == null || result.getChoiceList().size() == 0) {
						serverDataOrNo = false;
						flag = "1";
						choiceList.clear();
						choiceList.addAll(choiceListDefault);
						if (gridAdapter == null) {
							gridAdapter = new ChoiceAdapter(AtyRechargePhone.this, choiceList);
							gridview_phone.setAdapter(gridAdapter);
						} else {
							gridAdapter.notifyDataSetChanged();
						}
					} else {
						serverDataOrNo = true;
						flag = "2";
						choiceList.clear();
						choiceList.addAll(result.getChoiceList());
						if (gridAdapter == null) {
							gridAdapter = new ChoiceAdapter(AtyRechargePhone.this, choiceList);
							gridview_phone.setAdapter(gridAdapter);
						} else {
							gridAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// Every failure path runs errorResult first, so server choices already on
					// screen turn gray and unclickable.
					errorResult();
					LogoutDialog dialog = new LogoutDialog(AtyRechargePhone.this, result.getMsg()); 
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
					errorResult();
					ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
				} else {
					errorResult();
					ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
				}
			} else {
				errorResult();
				ToastUtils2.showTextToast(AtyRechargePhone.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			timer = new TimeoutTimer(600000L, 1000L);  
			timer.start();

			progressDialog = new ProgressDialog(AtyRechargePhone.this,ProgressDialog.THEME_HOLO_LIGHT);        
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();  
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {  
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// On timeout the grid is grayed first and then the task is cancelled; onCancelled
				// then closes the dialog.
				errorResult();
				InitLoadTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + millis);
			}
		}

	}
	
	/**
	 * Puts the grid into a state where nothing can be bought: mode "3" if choiceList came from the
	 * server, otherwise "1". An empty list is refilled with the defaults and forced to mode "1",
	 * so an error before any data arrived shows the eight default amounts.
	 */
	private void errorResult() {
		if (serverDataOrNo) {
			flag = "3";
		} else {
			flag = "1";
		}
		if (choiceList.size() == 0) {
			flag = "1";
			choiceList.clear();
			choiceList.addAll(choiceListDefault);
		}

		if (gridAdapter == null) {
			gridAdapter = new ChoiceAdapter(AtyRechargePhone.this, choiceList);
			gridview_phone.setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Eight fixed amount labels in ascending order, from 10 to 500. Only the price field is set,
	 * so these beans carry no id or cost; they appear only while serverDataOrNo is false, which
	 * always means mode "1", where clicks are removed.
	 */
	private List<RechargeChoiceBean> initDefault() {
		List<RechargeChoiceBean> list = new ArrayList<RechargeChoiceBean>();
		for (int i = 0; i < 8; i++) {
			RechargeChoiceBean bean = new RechargeChoiceBean();
			if (i == 0) {
				bean.setPrice("10元");
			} else if (i == 1) {
				bean.setPrice("20元");
			} else if (i == 2) {
				bean.setPrice("30元");
			} else if (i == 3) {
				bean.setPrice("50元");
			} else if (i == 4) {
				bean.setPrice("100元");
			} else if (i == 5) {
				bean.setPrice("200元");
			} else if (i == 6) {
				bean.setPrice("300元");
			} else {
				bean.setPrice("500元");
			}
			list.add(bean);
		}
		return list;
	}
	
    /**
     * Reports a paid order to the server behind a progress dialog; unlike the other tasks it has
     * no timeout timer. isOk "1" shows a success toast, any other value the server message, and
     * null a network error.
     */
    class RechargeTask extends AsyncTask<String, Void, RechargeBean>{

		ProgressDialog progressDialog;

		@Override
		protected RechargeBean doInBackground(String... str) {
			String url = str[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			return new ResponseParser().parseRechargeOrderUpdate(url);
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

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(AtyRechargePhone.this, "充值成功", 0);
				} else { 
					ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
				}
			} else { 
				ToastUtils2.showTextToast(AtyRechargePhone.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(AtyRechargePhone.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();  
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Called from the Alipay success callback with the order id; sends that id and the number now
	 * in edit_phone, both encrypted, to the payment result URL through RechargeTask.
	 */
	private void alipaySuccess(String order) {
		final String phone = edit_phone.getText().toString().replaceAll(" ", "");
		try {
			String str = String.format(new UrlConstants().alipayResultUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargePhone.this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
					URLEncoder.encode(AesUtils.encrypt("Android")), 
					URLEncoder.encode(AesUtils.encrypt(phone)), 
					URLEncoder.encode(AesUtils.encrypt(order)));
			if (getNetworkstate()) {
				new RechargeTask().execute(str);
			} else { 
				new NetworkErrorDialog(AtyRechargePhone.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Unregisters from app after the default back handling; this pairs with registerActivity
		// in onCreate.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	//充值换面
	private ImageView img_show_g;
	private FrameLayout fl_banner;
	
	/**
	 * Sets up the ViewFlow carousel with its indicator, a side buffer of 3 and a time span of
	 * 3000, and starts auto scrolling before any adapter exists; SaleLoadTask supplies the items
	 * later. This request sends device id, platform, version number and token in that order.
	 */
	private void initFlow() {

		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		FrameLayout.LayoutParams fll = (android.widget.FrameLayout.LayoutParams) indic
				.getLayoutParams();
		indic.setLayoutParams(fll);

		viewFlow.setmSideBuffer(3);

		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(3000);
		viewFlow.setSelection(1000); // 设置初始位置  
		viewFlow.startAutoScroll(); // 发送开始滚动消息
		try {
			String url = String.format(new UrlConstants().saleListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargePhone.this)),
					URLEncoder.encode(AesUtils.encrypt("Android")), 
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyRechargePhone.this)), 
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));
			if (getNetworkstate()) {
				new SaleLoadTask().execute(url);
			} else { 
				new NetworkErrorDialog(AtyRechargePhone.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Backs the carousel: each item is one image loaded with the shared options. Tapping it opens
	 * AtyWebView with the item's title and link when the link is non-empty, and does nothing
	 * otherwise.
	 */
	protected class SaleGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<RechargeSaleListBean> sales;

		public SaleGridAdapter(Context context, List<RechargeSaleListBean> list) {
			this.context = context;
			this.sales = list;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return sales.size();
		}

		@Override
		public Object getItem(int position) {
			return sales.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder2 {
			ImageView imageView = null;
			public ViewHolder2(ImageView imageView) {
				this.imageView = imageView;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_recharge_change_sale, null);
				imageView = (ImageView) convertView.findViewById(R.id.img_icon);
				convertView.setTag(new ViewHolder2(imageView));
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				imageView = holder.imageView;
			}
			final RechargeSaleListBean bean = sales.get(position);
			ImageLoader.getInstance().displayImage(bean.getImg(), imageView, options);
			
			imageView.setOnClickListener(new SaleItemClickListener(bean));
			return convertView;
		}
		
		private class SaleItemClickListener implements OnClickListener{
			
			private RechargeSaleListBean saleBean;

			public SaleItemClickListener(RechargeSaleListBean saleBean) {
				this.saleBean = saleBean;
			}

			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(saleBean.getConnectUrl())){
					Intent intent=new Intent(AtyRechargePhone.this, AtyWebView.class);
					GridViewItemInfo itemInfo=new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(saleBean.getTitle());
					itemInfo.setWebURL(saleBean.getConnectUrl());
							
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}
			}
			
		}
	}
	
	/**
	 * Loads the sale list without a dialog. On success a non-empty image URL fills img_show_g and
	 * a non-empty list becomes the carousel's adapter; an empty list leaves the carousel as it
	 * was.
	 */
	class SaleLoadTask extends AsyncTask<String, Void, RechargeSaleBean>{

		TimeoutTimer timer;  

		@Override
		protected RechargeSaleBean doInBackground(String... str) {
			String url = str[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			return new ResponseParser().parseFoxSaleList(url);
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
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (!TextUtils.isEmpty(result.getImg())) {
						ImageLoader.getInstance().displayImage(result.getImg(), img_show_g, options);
					}
					if (result.getList() != null && result.getList().size() > 0) {
						viewFlow.setAdapter(new SaleGridAdapter(AtyRechargePhone.this,result.getList()));
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) { 
					LogoutDialog dialog = new LogoutDialog(AtyRechargePhone.this, result.getMsg()); 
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
					ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);					
				} else { 
					ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
				}
			} else { 
				ToastUtils2.showTextToast(AtyRechargePhone.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			timer = new TimeoutTimer(600000L, 1000L);  
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {  
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {  
				SaleLoadTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + millis);
			}
		}
	}

	
	/**
	 * Requests the exchange item list. The format gets the same four values as the sale list
	 * request plus the literal "1" as a fifth argument.
	 */
	private void initPic() {
		try {
			String url = String.format(new UrlConstants().bannerUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargePhone.this)),
					URLEncoder.encode(AesUtils.encrypt("Android")), 
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyRechargePhone.this)), 
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), "1");
			if (getNetworkstate()) {
				new ChangeLoadTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyRechargePhone.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * On success clears ly_change_list and adds one view per item from getItemView, so a repeat
	 * load replaces the row rather than adding to it; an empty list leaves the old views in place.
	 */
	class ChangeLoadTask extends AsyncTask<String, Void, RechargeChangeBean> {

		TimeoutTimer timer;

		@Override
		protected RechargeChangeBean doInBackground(String... str) {
			String url = str[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			return new ResponseParser().parseDdmExchangeList(url);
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
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (result.getList() != null && result.getList().size() > 0) {
						ly_change_list.removeAllViews();
						for (int i = 0; i < result.getList().size(); i++) {
							View view = getItemView((RechargeChangeListBean) result.getList().get(i));
							ly_change_list.addView(view);
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyRechargePhone.this, result.getMsg());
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
					ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyRechargePhone.this, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyRechargePhone.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			timer = new TimeoutTimer(600000L, 1000L);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				ChangeLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + millis);
			}
		}
	}

	/**
	 * Inflates one exchange item and sets its width to the first selected id minus 20, divided by
	 * 3 in integer division, so 1080 gives (1080 - 20) / 3 = 353. It then loads the item's image
	 * and shows its label with the bean's getDdm value.
	 */
	private View getItemView(RechargeChangeListBean bean) {
		
		View item = getLayoutInflater().inflate(R.layout.aty_recharge_phone_change,null);
		LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		item.setLayoutParams(parameters);
		
		final LinearLayout lout_01 = (LinearLayout) item.findViewById(R.id.ly_01);
		ImageView img_icon = (ImageView) item.findViewById(R.id.img_icon);
		TextView tv_ddm = (TextView) item.findViewById(R.id.tv_ddm);
		int width = (int) ((((Integer) App.getInstance().getSelectedIds().get(0)) - 20) / 3);
		LinearLayout.LayoutParams parameter1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		lout_01.setLayoutParams(parameter1);
		ImageLoader.getInstance().displayImage(bean.getImg(), img_icon, options);
		tv_ddm.setText("叮当币:" + bean.getDdm());
		
		img_icon.setOnClickListener(new ChangeItemClickListener(bean));
		return item;
	}
	/**
	 * Opens AtyWebView for an item with a non-empty link. The encrypted id and user token are
	 * added as CID and UserNo directly after the link text, so the link must already end where a
	 * query parameter can begin, such as after a question mark or an ampersand.
	 */
	private class ChangeItemClickListener implements OnClickListener {

		private RechargeChangeListBean changeBean;

		public ChangeItemClickListener(RechargeChangeListBean changeBean) {
			this.changeBean = changeBean;
		}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(changeBean.getConnectUrl())) {
				Intent intent = new Intent(AtyRechargePhone.this, AtyWebView.class);
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				itemInfo.setFlag(1);
				itemInfo.setMenuName(changeBean.getTitle());
				try {
					itemInfo.setWebURL(changeBean.getConnectUrl() 
							+ "CID=" + URLEncoder.encode(AesUtils.encrypt(changeBean.getDdmId())) 
							+ "&UserNo=" + URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtra("itemInfo", itemInfo);
				startActivity(intent);
			}
		}
	}
}
