/*
 * Looks up address book entries by a number and a name passed in the launching intent. onCreate
 * sets the title and back button, then initData builds an encrypted query URL and runs
 * AddressBookQueryTask. That task's parsed list fills the ListView, or the server's message is
 * shown instead.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.AddressBookAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.NameAddressBookResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

/**
 * 通讯录查询主页面
 */

public class AtyNameAddressBook extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title;
	private ListView nameaddress_listview;

	/**
	 * no and name come from the intent extras "NO" and "NAME"; url holds the built query.
	 */
	private String no;
	private String name;
	private String url;

	private void initData() {
		Intent i = getIntent();
		no = i.getStringExtra("NO");
		name = i.getStringExtra("NAME");

		try {

			// Each search term is AES-encrypted, then URL-encoded; the third argument is the fixed
			// string "1" and the fourth is the encoded device ID.
			url = String.format(new UrlConstants().nameAddressBookUrl,
					// 参数加密
					URLEncoder.encode(AesUtils.encrypt(no)),
					URLEncoder.encode(AesUtils.encrypt(name)), "1",

					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

			// Without a network only the error dialog shows; exceptions during encryption or
			// encoding are printed and no query runs.
			if (getNetworkstate()) {
				new AddressBookQueryTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyNameAddressBook.this).show();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		nameaddress_listview = (ListView) findViewById(R.id.nameaddress_listview);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("通讯录");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_address_book_query);
		app = App.getInstance();
		app.registerActivity(this);
		// initView runs first so the title, back button and nameaddress_listview are bound before
		// the task can use them.
		initView();
		initData();
	}

	@Override
	public void onmygc() {

	}

	/**
	 * 通讯录查询任务
	 */
	private class AddressBookQueryTask extends AsyncTask<String, Integer, List<NameAddressBookResult>> {

		@Override
		protected List<NameAddressBookResult> doInBackground(String... params) {

			String path = params[0];
			ResponseParser parser = new ResponseParser();

			// parseNameAddressBook is given the full URL; a null return is shown as a network
			// error in onPostExecute.
			return parser.parseNameAddressBook(path);
		}

		@Override
		protected void onPostExecute(List<NameAddressBookResult> result) {
			if (result != null) {
				super.onPostExecute(result);

				// The status and message come only from the first element; with "1" the whole
				// list, first element included, goes to the adapter.
				if (result.get(0).getIsOk().equals("1")) {
					nameaddress_listview.setAdapter(new AddressBookAdapter(getApplicationContext(),
							result, R.layout.aty_address_book_query_item));
				} else if (result.get(0).getIsOk().equals("5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyNameAddressBook.this, result.get(0).getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with the app, this one
							// included; cancelling does nothing.
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});

					logoutDialog.show();
				} else {
					// Any status other than "1" or "5" shows the first element's message as a
					// toast.
					CommonUtils.showToast(AtyNameAddressBook.this, result.get(0).getMsg());
				}

			} else {
				CommonUtils.showToast(AtyNameAddressBook.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

		@Override
		protected void onCancelled(List<NameAddressBookResult> result) {

		}
	}
}
