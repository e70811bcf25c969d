/*
 * Fetches one page of ranked books for FrgMyBookRanking and merges it into that fragment's list.
 * The request is built from the fragment's current page and search text. Results are appended to
 * the fragment's books list, creating the adapter only on the first success.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRankingResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

import java.net.URLEncoder;
import java.util.ArrayList;

class RankingLoadTask extends FrgBase.BaseTask{

	final FrgMyBookRanking owner;
	
	RankingLoadTask(FrgMyBookRanking frg, Context context) {
		frg.super(context);
		owner = frg;
	}

	@Override
	public Object requestInBackground(String... params) {
		String url;
		// The query carries the user token, the search box text read now, the page, a literal "1"
		// and the device id, each URL-encoded.
		url = String.format(new UrlConstants().bookRankingUrl,
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
				URLEncoder.encode(CommonUtils.encodeText(owner.searchEdit.getText().toString().trim())), 
				URLEncoder.encode(CommonUtils.encodeText(owner.page+"")), "1",
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(owner.getActivity())));
		
		ResponseParser parser = new ResponseParser();

		return parser.parseBooksByRank(url);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		BookRankingResult resultList = (BookRankingResult) result;
		 
		// The first result creates the adapter; later pages are appended to it
		if(owner.adapter==null){
			// The owner's list is appended to in place so the new adapter wraps that same object.
			if(owner.books!=null){
				owner.books.addAll(resultList.getBook_ranking_list());
			}		
			else
				owner.books = new ArrayList<BookInfo>(resultList.getBook_ranking_list());			
			owner.adapter = owner.new RankingBookAdapter(owner.getActivity(), owner.books);		
			owner.listView.setAdapter(owner.adapter);
		}			
		else
		{
			if(owner.books!=null){
				for(BookInfo book:resultList.getBook_ranking_list())
					owner.books.add(book);
			}					
			// Appended pages, and page-1 reloads after a search, land here once the adapter
			// exists.
			owner.listView.finishLoadMore();		
			owner.adapter.notifyDataSetChanged();	
		}	
	}

	@Override
	public void onWarning(String message) {
		// On a warning, page 1 hides the list footer while later pages call showOver.
		if (owner.page == 1) {
			owner.listView.hideFooter();	
		} else {
			owner.listView.showOver();
		}
	}
	
	@Override
	public void onRequestDone(){
		super.onRequestDone();
		owner.progressBar.setVisibility(View.GONE);
	}
}
