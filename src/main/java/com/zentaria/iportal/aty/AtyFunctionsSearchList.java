/*
 * Keyword search screen for functions: the keyword passed in the intent extra "key" fills the
 * search field, and an adapter is bound over a shared result list whose size is reported in a
 * prompt line. The keyboard's search action and the search button both run serachFucntion, which
 * hides the keyboard, takes the trimmed text as the new key, refills the shared list in place and
 * recounts it. The clear icon empties the field, list and prompt. Back hides the keyboard and
 * finishes the screen 500 ms later.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zentaria.iportal.adapter.AtyFunctionSearchListAdapter;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyFunctionsSearchList extends AtyBase implements OnClickListener{

	private TextView title;
	private Button btn_back;
	private Button bt_function_search;
	private EditText et_function_search;
	private TextView tv_prompt;
	private ListView lv_function_list;
	private ImageView img_clear;
	/**
	 * Intent extra name under which the starting keyword arrives.
	 */
	private static final String KEY = "key";
	private String key;
	/**
	 * Shared with the adapter: searches clear and refill this same object, then call
	 * notifyDataSetChanged, so the ListView sees new rows without a new adapter.
	 */
	private List<AllFunctionsViewItemInfo>list = new ArrayList<>();
	private AtyFunctionSearchListAdapter adapter;
	private OfflineDBHelper oDbHelper;
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_functions_search_list);
		// The key is read before initView and initData so the field is prefilled and the adapter
		// gets the same key.
		key = getIntent().getStringExtra(KEY);
		initView();
		initData();
	}
	
	private void initView() {
		
		title = (TextView) findViewById(R.id.title);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		et_function_search = (EditText) findViewById(R.id.et_function_search);
		bt_function_search = (Button) findViewById(R.id.bt_function_search);
		btn_back = (Button) findViewById(R.id.btn_back);
		lv_function_list = (ListView) findViewById(R.id.lv_function_list);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		
		title.setText("功能搜索");
		et_function_search.setText(key);
		et_function_search.clearFocus();
		bt_function_search.setOnClickListener(this);
		img_clear.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		// Only IME_ACTION_SEARCH is consumed; other editor actions return false and keep their
		// default handling.
		et_function_search.setOnEditorActionListener(new OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		        	serachFucntion();
		            handled = true;
		        }
		        return handled;
		    }
		});
		
	}
	/**
	 * The list is created at declaration, so the adapter branch runs; with the list empty, the
	 * prompt shows the found text followed by 0 and 个.
	 */
	private void initData() {
		oDbHelper =new OfflineDBHelper(this);
		
		if (list != null) {
			adapter = new AtyFunctionSearchListAdapter(this, R.layout.functions_search_list_item, list);
			adapter.setKey(key);
			lv_function_list.setAdapter(adapter);
			getCount();
		}else {
			promptIsVisible(this.getResources().getString(R.string.not_found));
		}
	}


	/**
	 * Blank input such as "   " trims to empty and only shows a toast, leaving the key, list and
	 * prompt unchanged.
	 */
	private void serachFucntion() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_function_search.getWindowToken(), 0);
		if (!TextUtils.isEmpty(et_function_search.getText().toString().trim())) {
			oDbHelper = new OfflineDBHelper(this);
			key = et_function_search.getText().toString().trim();
			// The list copied into the shared list below is this newly created one.
			List<AllFunctionsViewItemInfo> aList = new ArrayList<>();
			if (aList != null) {
				// Refilling the existing list keeps the reference the adapter was built on; the
				// else branch builds and binds a new adapter instead.
				if (list != null) {
					list.clear();
					list.addAll(aList);
					adapter.setKey(key);
					adapter.notifyDataSetChanged();
				}else {
					list = aList;
					adapter = new AtyFunctionSearchListAdapter(this, R.layout.functions_search_list_item, list);
					adapter.setKey(key);
					lv_function_list.setAdapter(adapter);
				}
				getCount();
			}else {
				if (list != null) {
					list.clear();
					adapter.notifyDataSetChanged();
				}
				promptIsVisible(this.getResources().getString(R.string.not_found));
			}
		}else {
			AppUtil.makeToast(this, "请输入关键字！");
		}
	
	}
	
	private void promptIsVisible(String pormpt) {
		// 0 is the value of View.VISIBLE.
		tv_prompt.setVisibility(0);
		tv_prompt.setText(pormpt);
	}
	
	private void promptIsGone() {
		tv_prompt.setText("");
		tv_prompt.setVisibility(View.GONE);
	}
	
	/**
	 * Counts by iterating the list; with 3 items, the prompt reads the found text followed by 3个.
	 */
	private void getCount() {
		int index = 0;
		for (AllFunctionsViewItemInfo allFunctionsViewItemInfo : list) {
			index++;
		}
		promptIsVisible(this.getResources().getString(R.string.found)+index+"个");
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_function_search.getWindowToken(), 0);
			// finish is posted 500 ms after the keyboard hide request instead of running at once.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
			
			break;
		case R.id.bt_function_search:
			serachFucntion();
			break;
		case R.id.img_clear:
			// Only the field, list and prompt are reset; the stored key and the adapter's key keep
			// their last values.
			et_function_search.setText("");
			if (list != null) {
				list.clear();
				adapter.notifyDataSetChanged();
			}
			promptIsGone();
			break;

		default:
			break;
		}
		
	}

}
