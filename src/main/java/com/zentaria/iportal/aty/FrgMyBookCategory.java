/*
 * Shows a book category list. initViews hides the load-more list and shows the plain category
 * list. loadBooks clears the categories, shows the spinner and starts a BookCategoryLoadTask with
 * this fragment and one empty-string argument. The task is kept in a field so onDestroy can cancel
 * it.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zentaria.iportal.R;
import com.zentaria.iportal.bean.BookBean;
import com.zentaria.iportal.bean.BookCategoryBean;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class FrgMyBookCategory extends FrgBase {
	private LoadMoreListView loadMoreList;
	ListView bookList;
	BookCategoryAdapter adapter;
	private List<BookBean> items = new ArrayList<BookBean>();
	/**
	 * Cleared at the start of every loadBooks call, so each load begins from an empty category
	 * list.
	 */
	List<BookCategoryBean> categories = new ArrayList<BookCategoryBean>();
	private String keyword = "";
	private LinearLayout emptyLayout;//empty
	ProgressBar progressBar;// progressBar
	private MyListView rankList;
	private View rootView;
	private BookCategoryLoadTask loadTask;
	
	/**
	 * Must run after rootView is inflated. Of the two lists sharing this layout, only bookList is
	 * left visible.
	 */
	public void initViews(){
		loadMoreList = (LoadMoreListView)rootView.findViewById(R.id.aty_main_myboot_fragment_loadmorelistview);
		bookList = (ListView)rootView.findViewById(R.id.aty_main_myboot_fragment_categoryList);
		rankList = (MyListView)rootView.findViewById(R.id.aty_main_myboot_fragment_aty_main_selfService_meetingRoomBookingList_listView);
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.listEmptyLayout);
		loadMoreList.setVisibility(View.GONE);
		bookList.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar)rootView.findViewById(R.id.aty_main_myboot_fragment_loading_progressBar);
	}
	//loadBooks
	public void loadBooks(){
		emptyLayout.setVisibility(View.GONE);
		categories.clear();
		progressBar.setVisibility(View.VISIBLE);
		loadTask = new BookCategoryLoadTask(this);
		loadTask.execute(new String[]{""});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.aty_main_myboot_fragment, container, false);
		initViews();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) also interrupts the task's background work if it is still running.
		if(loadTask != null)
			loadTask.cancel(true);
	}
}
