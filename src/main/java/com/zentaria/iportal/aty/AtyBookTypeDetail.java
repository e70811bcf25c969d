/*
 * Lists the books of one type, whose id and name arrive as intent extras, with a search box and a
 * load-more list. onCreate reads the extras, wires the views and sends the first request; the
 * search button empties the shared list and requests again with the current search text, and the
 * load-more listener handles later pages. Each request runs as a BookTypeDataTask when the network
 * is up, or else shows a NetworkErrorDialog.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.adapter.BookTypeAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BookBean;
import com.zentaria.iportal.util.ApiUrls;
import com.zentaria.iportal.util.CommonUtil;
import com.zentaria.iportal.util.ParamUtil;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;
import com.zentaria.lib.charon.pulltorefreshlistview.OnLoadMoreListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyBookTypeDetail extends AtyBaseLock implements View.OnClickListener {
	private Button btn_my_book_shelf_back;
	private Button btn_my_book_shelf;
	private Button bt_book_type_serach;
	private TextView tv_my_book_shelf_title;
	private EditText book_type_serach;
	ProgressBar refresh_my_book_type_detail_load_progressbar;
	LoadMoreListView aty_book_type_detail;
	private String typeId = "";
	private String typeName = "";
	private String searchContent = "";
	/**
	 * Page number sent as a string with each request, starting at 1.
	 */
	int strPageIndex = 1;
	/** 图书详情适配器 */
	BookTypeAdapter adapter = null;
	List<BookBean> list = new ArrayList<BookBean>();

	/**
	 * Builds the request URL by formatting ApiUrls.bookTypeDetail with the token, type id, trimmed
	 * search text and page index, each passed through ParamUtil.encode and then URL-encoded, plus
	 * a literal "1" and the URL-encoded device id. Any exception while building or starting the
	 * request is printed and dropped, so the screen stays as it was.
	 */
	final void initData() {
		searchContent = book_type_serach.getText().toString().trim();
		try {
			String strUserId = app.getUserToken();
			String userList = String.format(ApiUrls.bookTypeDetail,
					URLEncoder.encode(ParamUtil.encode(strUserId)),
					URLEncoder.encode(ParamUtil.encode(typeId)),
					URLEncoder.encode(ParamUtil.encode(searchContent)),
					URLEncoder.encode(ParamUtil.encode(String
							.valueOf(strPageIndex))), "1",
					URLEncoder.encode(CommonUtil.getDeviceId(this)));

			if (this.getNetworkstate()) {
				new BookTypeDataTask(this).execute(userList);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		btn_my_book_shelf_back = (Button) findViewById(R.id.btn_my_book_shelf_back);
		btn_my_book_shelf = (Button) findViewById(R.id.btn_my_book_shelf);
		tv_my_book_shelf_title = (TextView) findViewById(R.id.tv_my_book_shelf_title);
		bt_book_type_serach = (Button) findViewById(R.id.bt_book_type_serach);
		book_type_serach = (EditText) findViewById(R.id.et_book_type_serach);
		aty_book_type_detail = (LoadMoreListView) findViewById(R.id.aty_book_type_detail);
		refresh_my_book_type_detail_load_progressbar = (ProgressBar) findViewById(R.id.refresh_my_book_type_detail_load_progressbar);
		tv_my_book_shelf_title.setText(typeName);

		// loadMore is a field initialiser, so it already exists when initView runs.
		aty_book_type_detail.setOnLoadMoreListener(loadMore);

		btn_my_book_shelf_back.setOnClickListener(this);
		btn_my_book_shelf.setOnClickListener(this);
		bt_book_type_serach.setOnClickListener(this);
	}

	/** 点击加载更多数据的回调 */
	private OnLoadMoreListener loadMore = new BookTypeLoadMoreListener(

	this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAty(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_my_book_shelf_back:
			onBackPressed();
			break;
		case R.id.btn_my_book_shelf:
			// Opens the shelf and finishes this screen without going through onBackPressed, so
			// app.removeAty is not called on this path.
			startActivity(new Intent(this, AtyMyBookShelf.class));
			this.finish();
			break;
		case R.id.bt_book_type_serach:
			list.clear();
			initData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_book_type_detail);
		// Both extras are read before initView, which shows typeName as the title, and before
		// initData, which sends typeId.
		typeId = getIntent().getStringExtra("typeId");
		typeName = getIntent().getStringExtra("typeName");
		app = App.getInstance();
		app.addActivity(this);
		initView();
		initData();
	}

}
