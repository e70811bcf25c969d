/*
 * Shows a book ranking list with keyword search and paging. Its state is page, books and keyword,
 * and loadBooks starts a BookRankingLoadTask with this fragment. RankingLoadMoreListener is
 * attached to the list for further pages, and the search button resets paging to 1 before loading.
 * Tapping a row raises its hit count locally and then opens AtyMyBooKDetails with that book's id.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zentaria.iportal.R;
import com.zentaria.iportal.app.AppStateUtils;
import com.zentaria.iportal.bean.BookBean;
import com.zentaria.iportal.util.CommonUtil;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FrgMyBookRanking extends FrgBase implements AdapterView.OnItemClickListener {
	LoadMoreListView listView;
	List<BookBean> books = new ArrayList<BookBean>();
	BookRankingAdapter adapter = null;
	 /**
	  * Page 1 means a fresh list. loadBooks clears books and shows the spinner only in that case.
	  */
	 int page = 1;  
	 ProgressBar progressBar;// progressBar
	 EditText searchInput;
	 private Button searchButton;
	 LinearLayout contentLayout;
	 String keyword = "";// search keyword 
	 private View rootView;
	 private BookRankingLoadTask loadTask;
	 
	 /**
	  * Created when the field is initialised, then attached to the list in initViews.
	  */
	 private LoadMoreListener loadMoreListener = new RankingLoadMoreListener(this);
		 
		public void initViews(){
			listView = (LoadMoreListView)rootView.findViewById(R.id.aty_main_myboot_fragment_loadmorelistview);
			contentLayout = (LinearLayout)rootView.findViewById(R.id.listEmptyLayout);
			searchInput = (EditText)rootView.findViewById(R.id.aty_main_myboot_ranking_search_input);
			searchButton = (Button)rootView.findViewById(R.id.aty_main_myboot_ranking_search_button);
			progressBar = (ProgressBar)rootView.findViewById(R.id.aty_main_myboot_fragment_loading_progressBar);
			listView.setOnItemClickListener(this);
			listView.setOnLoadMoreListener(loadMoreListener);
			// onClick is marked @Override and this compiles, so FrgBase must already be a
			// View.OnClickListener.
			searchButton.setOnClickListener(this);
			contentLayout.setVisibility(View.VISIBLE);
 		}
		//loadBooks
		public void loadBooks(){
			if(AppStateUtils.needsRefresh(getActivity())){
				books.clear();
				page = 1;
			}
			if(page == 1){
				books.clear();
				progressBar.setVisibility(View.VISIBLE);
	   		}
			loadTask = new BookRankingLoadTask(this);
			loadTask.execute(new String[]{""});
		}
		 
		@Override
		public void onClick(View v) {
			 switch (v.getId()) {
				case R.id.aty_main_myboot_ranking_search_button:
					// trim() makes a blank entry such as "   " count as empty.
					keyword =  searchInput.getText().toString().trim();
					// An empty keyword shows a message and the search does not run.
					if(keyword.equals("")){
						CommonUtil.showMessage(getActivity(), "\u5173\u952e\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
						break;
					}
					// A new search always starts again from page 1.
					page = 1;
					books.clear();
					loadBooks();
					break;

				default:
					break;
			}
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
			if(loadTask != null)
				 loadTask.cancel(true);
		}
		/**
		 * Positions at or beyond books.size() are ignored. adapter starts as null, so it must have
		 * been assigned before a row can be clicked.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				if(position < books.size()){
						// Hits are stored as text. " 41 " trims to "41", becomes 42 and is written
						// back as "42". A non-numeric value throws NumberFormatException before
						// the details screen opens.
						int zhits =  Integer.parseInt(books.get(position).getHits().trim());
						zhits = zhits+1;
						books.get(position).setHits(zhits+"");
						adapter.notifyDataSetChanged();
						
						String bookId =  books.get(position).getBookId();
						 
						Intent intent = new Intent(this.getActivity(), AtyMyBooKDetails.class);  
						intent.putExtra("BOOKID", bookId);
						startActivity(intent);  
				}
		}
}
