/*
 * Lets the user search locally stored menu entries by keyword and act on the matches. Typing in
 * the field only toggles the clear icon and restores the hint. The search itself runs on the
 * keyboard's search action: it fills a shared result list from the offline database and binds that
 * list to a list adapter. Each row highlights the keyword. Its button either opens the menu
 * directly when there is no user token, or saves the menu to the user's common applications
 * through a REST call and then updates the local order and broadcasts a refresh. The cancel text
 * and the back icon both close the screen, as the back key does, after hiding the keyboard.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.nettest.AtyNetConnectTest;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索应用
 */

public class AtySearchApply extends AtyBase implements TextWatcher {

	private Context context;
	private EditText et_search_key;
	private TextView tv_cancel;
	private TextView tv_search_result;
	private TextView tv_tip;
	private ImageView img_clear;
	private ImageView img_back;
	private ListView lv_apply_list;
	private SearchResultAdapter2 sAdapter = null;
	com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
			.placeholder(R.drawable.zwtb);
	private AtyGridView atyGridView;
	/**
	 * The adapter and the item click listener hold this same list object, so it is cleared and
	 * refilled in place rather than replaced, and both always see the latest results.
	 */
	private List<GridViewItemInfo> gList = new ArrayList<GridViewItemInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_search_apply_view);
		this.context = AtySearchApply.this;
		// This instance is used only to supply MenuItemClickListener and clickStartAty for search
		// results, so initData is left empty.
		atyGridView = new AtyGridView(){

			@Override
			protected void initData() {
				
			}
			
		};

		initView();

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Sets fixed user and device codes on the app object each time the screen returns to the
		// foreground.
		app.setUserCode("59956");
		app.setDeviceCode("59963");
	}

	private void initView() {
		et_search_key = (EditText) findViewById(R.id.et_search_key);
		tv_cancel = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
		tv_search_result = (TextView) findViewById(R.id.tv_search_result);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		img_back = (ImageView) findViewById(R.id.img_back);
		lv_apply_list = (ListView) findViewById(R.id.lv_apply_list);
		et_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchApply();
					// Both branches return false, so the editor keeps its default handling of the
					// action after the search has run.
					return false;
				}
				return false;
			}
		});
		// Text changes never trigger a search; only the keyboard search action does.
		et_search_key.addTextChangedListener(this);
		tv_cancel.setOnClickListener(this);
		img_clear.setOnClickListener(this);
		img_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_back) {
			this.onBackPressed();
		} else if (id == R.id.img_clear) {
			et_search_key.setText("");
		} else if (id == com.zentaria.dallas_core.R.id.tv_cancel) {
			this.onBackPressed();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(et_search_key.getText().toString())) {
			img_clear.setVisibility(View.VISIBLE);
		} else {
			// Emptying the field, whether by the clear icon or by deleting, hides any earlier
			// results and restores the initial hint.
			img_clear.setVisibility(View.GONE);
			initTip();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void searchApply() {
		// Hides the keyboard first so the result list is not covered.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(et_search_key.getWindowToken(), 0); 
		// The exact text ping200 opens the network connection test screen instead of running a
		// search.
		if(et_search_key.getText().toString().equals("ping200")){
			Intent i=new Intent(AtySearchApply.this, AtyNetConnectTest.class);
			startActivity(i);
		}else{
		// Clearing before addAll keeps results from one search from piling onto the next.
		gList.clear();
		OfflineDBHelper helper = new OfflineDBHelper(this);

		gList.addAll(helper.searchMenuGuides(et_search_key.getText().toString()));
		if (gList.size() > 0) {
			tv_search_result.setVisibility(View.VISIBLE);
			lv_apply_list.setVisibility(View.VISIBLE);
			tv_tip.setVisibility(View.GONE);
			// With three matches this shows the found_together text, then 3, then the results
			// text.
			tv_search_result.setText(mContext.getResources().getString(R.string.found_together)+ gList.size() + mContext.getResources().getString(R.string.results));
			// The adapter is created on the first non-empty search only; later searches just
			// notify it, because it reads gList directly.
			if (sAdapter == null) {
				sAdapter = new SearchResultAdapter2();
				lv_apply_list.setAdapter(sAdapter);
			} else {
				sAdapter.notifyDataSetChanged();
			}
			// A new MenuItemClickListener from the helper AtyGridView instance is set on every
			// search and is given the shared gList.
			lv_apply_list.setOnItemClickListener(atyGridView.new MenuItemClickListener(AtySearchApply.this, gList, false));
		} else {
			// With no matches the list and count are hidden and the not-found tip is shown
			// instead.
			tv_tip.setVisibility(View.VISIBLE);
			tv_tip.setText(mContext.getResources().getString(R.string.i_couldn_find));  
			lv_apply_list.setVisibility(View.GONE);
			tv_search_result.setVisibility(View.GONE);
		}
		}
	}

	private void initTip() {
		tv_search_result.setVisibility(View.GONE);
		lv_apply_list.setVisibility(View.GONE);
		tv_tip.setVisibility(View.VISIBLE);
		tv_tip.setText(mContext.getResources().getString(R.string.search_for_the1));
	}

	private SpannableStringBuilder setKeyRed(String menuName) {
		SpannableStringBuilder style = new SpannableStringBuilder(menuName);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		// The key is read from the field at bind time, not from the search that produced the row.
		// For the name Leave Apply and the key Apply, start is 6 and end is 11, so only that first
		// occurrence gets the theme colour.
		int start = menuName.indexOf(et_search_key.getText().toString());
		int end = start + et_search_key.getText().toString().length();
		System.out.println(menuName + " start: "+start+"end:"+end);
		// indexOf gives -1 when the key is absent, and the name is then returned with no span.
		if (start == -1) {
			return style;
		}
		style.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	public class MenuAddListener implements View.OnClickListener {

		String menuId;
		Button button;

		public MenuAddListener(String menuId, Button btn) {
			this.menuId = menuId;
			this.button = btn;
		}

		@Override
		public void onClick(View v) {
			// With an empty user token the row button opens the menu at once, after looking it up
			// by id in the offline database; otherwise it saves the menu remotely.
			if(App.getInstance().getUserToken().isEmpty()){
				OfflineDBHelper helper=new OfflineDBHelper(AtySearchApply.this.context);
				GridViewItemInfo info=helper.queryGroup2MenuGuideByMenuId(menuId);
				atyGridView.clickStartAty(info, AtySearchApply.this.context,0);
			}else{
				addMenu(menuId, button);
			}
		}
	}

	protected class SearchResultAdapter2 extends BaseAdapter {

		@Override
		public int getCount() {
			return gList.size();
		}

		@Override
		public Object getItem(int position) {
			return gList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView icon = null;
			TextView menuName = null;
			Button addButton = null;
			// Standard holder pattern: new rows inflate the layout and store their views in a
			// ViewHolder2 tag, and recycled rows reuse those views.
			if (convertView == null) {
				convertView = LayoutInflater.from(AtySearchApply.this).inflate(
						R.layout.aty_search_apply_search_item, null);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				menuName = (TextView) convertView
						.findViewById(R.id.tv_menu_name);
				addButton = (Button) convertView.findViewById(R.id.btn_add);
				convertView.setTag(new ViewHolder2(icon, menuName, addButton));
			} else {
				icon = ((ViewHolder2) convertView.getTag()).icon;
				menuName = ((ViewHolder2) convertView.getTag()).menuName;
				addButton = ((ViewHolder2) convertView.getTag()).addButton;
			}

			FileImageUtils.loadImage(context, gList.get(position).getIconName(), icon);
			menuName.setText(setKeyRed(gList.get(position).getMenuName()));
			// A usrOdr of -1 marks an entry not yet among the user's applications. Only such rows
			// get an active, selected button, whose label depends on whether a user token exists.
			if (gList.get(position).getUsrOdr() == -1) {
				addButton.setClickable(true);
				addButton.setSelected(true);
				if(App.getInstance().getUserToken().isEmpty())
					addButton.setText(mContext.getResources().getString(R.string.enter_immediately));
				else
					addButton.setText(mContext.getResources().getString(R.string.join_common_applications));
			} else {
				addButton.setSelected(false);
				addButton.setClickable(false);
				addButton.setText(mContext.getResources().getString(R.string.added));
			}
			addButton.setOnClickListener(new MenuAddListener(gList.get(position).getMenuID(), addButton));
			// setOnClickListener makes a view clickable, so clickability is set again afterwards
			// to keep already added rows inert.
			addButton.setClickable(gList.get(position).getUsrOdr() == -1);
			return convertView;
		}

		class ViewHolder2 {
			ImageView icon = null;
			TextView menuName = null;
			Button addButton = null;

			public ViewHolder2(ImageView icon, TextView menuName, Button button) {
				this.icon = icon;
				this.menuName = menuName;
				this.addButton = button;
			}
		}
	}

	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(et_search_key.getWindowToken(), 0); 
		super.onBackPressed();
	}

	/**
	 * Posts the account id and the menu id to the save URL. Only an isOk of 1 in the parsed reply
	 * changes the button and the local data.
	 */
	private void addMenu(final String menuId, final Button button) {
		RestCall.builder().url(UrlConstants.SAVE_MY_POCKET_URL)
				.addParam("AccountId", AppPrefs.getUid(context))
				.addParam("Val", menuId)
				.addParam("Func", "Frm-SaveMyPocket")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						CommonResult cResult = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
						if (cResult.getIsOk().equals("1")) {
							button.setClickable(false);
							button.setSelected(false);
							button.setText(mContext.getResources().getString(R.string.added));
							OfflineDBHelper helper = new OfflineDBHelper(
									context);
							// Reorders the menu locally so the local order matches the save
							// without a reload. The broadcast lets other screens listening for
							// this action refresh their view of the user's menus.
							helper.moveMenuToEndOfUsrOrder(menuId);
							AtySearchApply.this.sendBroadcast(new Intent(
									"com.zentaria.iportal.frg.refresh.owner"));
						}
					}

				}).error(new ErrorCallback() {

					@Override
					public void onError(int errorNo, String strMsg) {
						// Error and failure both show the same network toast and leave the button
						// unchanged.
						ToastUtils2.showShortResToast(context,R.string.network_connection_abnormal);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortResToast(context,R.string.network_connection_abnormal);
					}
				}).build().execute();
	}

}
