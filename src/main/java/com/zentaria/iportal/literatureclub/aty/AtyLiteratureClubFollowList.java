/*
 * Lists the accounts the current user follows in a pull-to-refresh list, or shows search results
 * when the screen is started with a search key. Refresh, resume and a new search all reset to page
 * 0 and replace the list contents. Load more raises the page and appends. A failed or empty
 * load-more page steps the shared index back, so the next attempt asks for the same page again.
 * The adapter is built once over followBeans and afterwards only notified, so that list object
 * must be changed in place.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.literatureclub.adapter.FollowListAdapter;
import com.zentaria.iportal.literatureclub.bean.FollowListResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

public class AtyLiteratureClubFollowList extends AtyBase {
	@BindView(R.id.img_clear)
	ImageView img_clear;
	@BindView(R.id.lv_user)
	MyNoticeListView lvUser;
	@BindView(R.id.rl_search)
	RelativeLayout rlSearch;
	@BindView(R.id.et_search)
	EditText etSearch;

	@BindView(butterknife.R.id.title)
	TextView title;

	/**
	 * The backing list handed to the adapter. It is cleared and refilled in place and never
	 * replaced, so notifyDataSetChanged picks up the changes.
	 */
	private List<FollowListResult.FollowBean> followBeans = new ArrayList<>();
	private FollowListAdapter followListAdapter = null;
	/**
	 * Zero-based page number sent as PageIndex. It is raised before a load-more request and
	 * lowered again if that request brings nothing or fails.
	 */
	private int index = 0;
	private Boolean isLoadmore = false;
	private String searchKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_literature_club_follow_list);

		// A missing extra becomes an empty key. A non-empty key switches the screen to results
		// mode, with the other title and the search bar hidden.
		searchKey = getIntent().getStringExtra("SEARCH_KEY") == null ? "" : getIntent().getStringExtra("SEARCH_KEY");
		// bind must follow setContentView and come before the title and list calls, because it
		// fills the fields they use.
		ButterKnife.bind(this);
		title.setText(searchKey.isEmpty() ? "关注" : "文学社或用户");
		rlSearch.setVisibility(searchKey.isEmpty() ? View.VISIBLE : View.GONE);

		lvUser.setEnablePullRefresh(true);
		lvUser.setEnableLoadMore(true);
		lvUser.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
			@Override
			public void onRefresh() {
				isLoadmore = false;
				index = 0;
				loadUser();
			}

			@Override
			public void onLoadMore() {
				isLoadmore = true;
				index++;
				loadUser();
			}
		});
	}

	/**
	 * Reloads page 0 every time the screen comes to the foreground, and this is also where the
	 * first load after onCreate happens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isLoadmore = false;
		index = 0;
		loadUser();
	}

	/**
	 * The callbacks read isLoadmore and index as they are when the reply arrives, not as they were
	 * when the request was sent.
	 */
	private void loadUser() {
		RestCall.builder().param("AccountId", AppPrefs.getUid(this)).param("SearchWord",searchKey)
					.param("PageIndex", "" + index).param("Func", "Ltrt-GetFollowlist")
					.success(new SuccessCallback() {
						@Override
						public void onSuccess(String result1) {
							FollowListResult note = JSON.parseObject(CommonUtils.parseResultText(result1), FollowListResult.class);
							lvUser.setVisibility(View.VISIBLE);
							// A result of "1" with a non-empty list appends to the list on load
							// more, or replaces it on refresh, and stops the matching spinner. A
							// result of "1" with an empty list means the page is past the end.
							if (note.getIsOk().equals("1")) {
								if (note.getList() != null && note.getList().size() > 0) {
									if (isLoadmore) {
										followBeans.addAll(note.getList());
										lvUser.onLoadMoreFinished();
									} else {
										followBeans.clear();
										followBeans.addAll(note.getList());
										lvUser.stopRefreshing();
									}
									if (followListAdapter == null) {
										followListAdapter = new FollowListAdapter(followBeans, AtyLiteratureClubFollowList.this);
										lvUser.setAdapter(followListAdapter);
									} else {
										followListAdapter.notifyDataSetChanged();
									}
								} else {
									// For example, if page 3 returns nothing, index drops back to
									// 2 and a toast says everything is loaded. The next load more
									// then asks for page 3 again.
									if (index > 0) {
										lvUser.onLoadMoreFinished();
										index--;
										ToastUtils2.showShortTextToast(AtyLiteratureClubFollowList.this, "已全部加载完毕");
									} else {
										// An empty page 0 goes through stopRefresh with isLoadmore
										// false, so the list is hidden.
										stopRefresh();
									}
								}
							} else if (note.getIsOk().equals("0")) {
								// When the server reports "0", the page step is undone and the
								// server's message is shown.
								stopRefresh();
								ToastUtils2.showShortTextToast(AtyLiteratureClubFollowList.this, note.getMsg());
							}
						}
					}).error(new ErrorCallback() {
						@Override
						public void onError(int code, String msg) {
							stopRefresh();
							ToastUtils2.showShortResToast(AtyLiteratureClubFollowList.this, R.string.network_connection_abnormal);
						}
					}).failure(new FailureCallback() {
						@Override
						public void onFailure() {
							stopRefresh();
							ToastUtils2.showShortResToast(AtyLiteratureClubFollowList.this, R.string.network_connection_abnormal);
						}
					}).createBytesCallback().post();
	}

	// Steps the page index back after a failed load more; a failed first page hides the list
	private void stopRefresh() {
		if (isLoadmore) {
			index--;
			lvUser.onLoadMoreFinished();
		} else {
			index = 0;
			lvUser.stopRefreshing();
			lvUser.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.btn_back)
	void onBtnBack() {
		this.onBackPressed();
	}


	@OnClick(R.id.tv_cancel)
	void onCancel() {
		this.onBackPressed();
	}

	/**
	 * Setting empty text triggers onTextChanged, and its empty-text branch reloads page 0 with an
	 * empty key.
	 */
	@OnClick(R.id.img_clear)
	void onClearSearKey(){
		etSearch.setText("");
	}

	@OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
	void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing only shows the clear icon; a search runs on the keyboard's search action. The
		// exception is an emptied box, which reloads at once with an empty key.
		if(etSearch.getText().toString().length() > 0){
			img_clear.setVisibility(View.VISIBLE);
		} else{
			searchKey = etSearch.getText().toString();
			isLoadmore = false;
			index = 0;
			loadUser();
			img_clear.setVisibility(View.GONE);
		}
	}

	@OnEditorAction(value = R.id.et_search)
	boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
		if (action == EditorInfo.IME_ACTION_SEARCH) {
			searchKey = etSearch.getText().toString();
			isLoadmore = false;
			index = 0;
			loadUser();
		}
		// Returns true for every action, so the editor consumes all of them, including actions
		// other than search.
		return true;
	}
}
