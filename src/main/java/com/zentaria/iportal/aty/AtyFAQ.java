/*
 * Shows the list of FAQ categories and opens each category's page in a web view. initData fetches
 * the list on a plain background thread, stores it in list and posts an empty message, and the
 * main-thread handler then binds list to the ListView. A row tap reads the same list by position,
 * so the rows and the data stay in step. Without a network connection an error dialog appears and
 * nothing is loaded.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zentaria.iportal.adapter.MessageTypeAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MessageTypeResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyFAQ extends AtyBase {

	private Button btn_back;
	/**
	 * Starts empty and is replaced by the parser's result, which the handler checks for null
	 * before binding.
	 */
	private List<MessageTypeResult> list = new ArrayList<MessageTypeResult>();
	private ListView lv_faq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_faq_view);
		initView();
		initData();
	}

	private void initData() {
		if (getNetworkstate()) {
			new Thread(runnable).start();
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * The URL carries the encrypted user token and the encoded device id. On any exception the
	 * error is only printed and no message is sent, so the list never appears.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			ResponseParser parser = new ResponseParser();
			String urlString;
			try {
				urlString = String.format(new UrlConstants().faqListUrl,
						URLEncoder.encode(AesUtils.encrypt(App.getInstance()
								.getUserToken())), URLEncoder
								.encode(CommonUtils.getEncodedDeviceId(AtyFAQ.this)));
				list = parser.getMessageTypes(urlString);
				handler.sendMessage(handler.obtainMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Created together with the activity on the main thread, so handleMessage runs on the UI
	 * thread and may touch lv_faq.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (list != null) {

				lv_faq.setAdapter(new MessageTypeAdapter(AtyFAQ.this, list,
						R.layout.residemenu_item));

			}

		}
	};

	protected class FaqItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GridViewItemInfo mTMenuGuide = new GridViewItemInfo();
			// The position indexes list directly, since the adapter was built from that same list;
			// the message type becomes the page title.
			mTMenuGuide.setWebURL((list.get(position)).getMessageURL());
			mTMenuGuide.setMenuName((list.get(position)).getmType());
			mTMenuGuide.setFlag(1);
			Intent intent = new Intent();
			intent.setClass(AtyFAQ.this, AtyWebView.class);
			intent.putExtra("itemInfo", mTMenuGuide);
			startActivity(intent);

		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		lv_faq = (ListView) findViewById(R.id.lv_faq);
		lv_faq.setOnItemClickListener(new FaqItemClickListener());
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the back button then closes the screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
