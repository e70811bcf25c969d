/*
 * Loads one page of recommended books for FrgMyBookRecommend and merges it into that fragment's
 * list. It builds the request from the fragment's current page and search box text. Results go
 * into the fragment's books list, and the adapter is created only on the first success.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

import java.net.URLEncoder;
import java.util.ArrayList;

class RecommendLoadTask extends FrgBase.BaseTask{

	final FrgMyBookRecommend owner;
	
	RecommendLoadTask(FrgMyBookRecommend frg, Context context) {
		frg.super(context);
		owner = frg;
	}

	@Override
	public Object requestInBackground(String... params) {
		// Parameters are the user token, the live search box text, the page, a fixed "1" and the
		// device id, each URL-encoded.
		String url = String.format(new UrlConstants().bookRecommendUrl,
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
				URLEncoder.encode(CommonUtils.encodeText(owner.searchEdit.getText().toString().trim())), 
				URLEncoder.encode(CommonUtils.encodeText(owner.page + "")), "1",
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(owner.getActivity())));
		
		ResponseParser parser = new ResponseParser();
		return parser.parseBookRecommend(url);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object result) {
		BookRecommendResult resultList = (BookRecommendResult) result;
		// The first result creates the adapter; later pages are appended to it
		if(owner.adapter==null){
			// Results are added to the owner's existing list so the new adapter and the fragment
			// share one object.
			if(owner.books!=null){
				owner.books.addAll(resultList.getBook_recommend_list());
			}
			else{
				owner.books = new ArrayList<BookInfo>(resultList.getBook_recommend_list());
			}
				
			owner.adapter = owner.new RecommendBookAdapter(owner.getActivity(),owner.books);			
			owner.listView.setAdapter(owner.adapter);
		}
		else{
			if(owner.books!=null){
				for(BookInfo book:resultList.getBook_recommend_list()){
					owner.books.add(book);
				}
			}	
			// Reached for every later page and for page-1 reloads after a search, because the
			// adapter already exists.
			owner.listView.finishLoadMore();
			owner.adapter.notifyDataSetChanged();
		}	
	}

	@Override
	public void onWarning(String message) {
		// A warning on page 1 hides the footer; on later pages showOver is called.
		if (owner.page == 1) {
			owner.listView.hideFooter();	
		}else{
			owner.listView.showOver();
		}
	}
	
	@Override
	public void onRequestDone() {
		// Hides the spinner that fetchBooks shows for page-1 loads.
		owner.progressBar.setVisibility(View.GONE);
	}

}
