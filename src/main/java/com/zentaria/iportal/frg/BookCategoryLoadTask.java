/*
 * Fetches the book category list for FrgMyBookCategory off the UI thread and writes the result
 * into that fragment's shared fields. The fragment creates and starts it from loadCategories;
 * requestInBackground builds the URL and parses the response, then onSuccess fills bookTypeList
 * and creates or refreshes categoryAdapter, and onRequestDone hides loadingProgress.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BookCategoryResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

import java.net.URLEncoder;
import java.util.ArrayList;

class BookCategoryLoadTask extends FrgBase.BaseTask {
    final FrgMyBookCategory fragment;

    BookCategoryLoadTask(FrgMyBookCategory fragment, Context context) {
        // BaseTask is an inner class of FrgBase, so the outer fragment instance must be supplied
        // through this qualified super call.
        fragment.super(context);
        this.fragment = fragment;
    }

    @Override
    public Object requestInBackground(String... params) {

        UrlConstants constants = new UrlConstants();
        // The format template is filled in order with the encoded user token, the literal "1" and
        // the encoded device id, each passed through URLEncoder so reserved characters are escaped
        // in the query.
        String url = String.format(
                constants.bookCategoryUrl,
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance()
                        .getUserToken())), "1",URLEncoder.encode(CommonUtils.getEncodedDeviceId(fragment.getActivity())));
        ResponseParser parser = new ResponseParser();
        return parser.parseBookCategories(url);
    }

    @Override
    public void onRequestDone() {
        super.onRequestDone();
        fragment.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {
        BookCategoryResult resultDate = (BookCategoryResult) result;
        // The first load creates the adapter over bookTypeList; later loads clear and refill that
        // same list and notify, so the adapter keeps reading one list instance.
        if (fragment.categoryAdapter == null) {
            if( fragment.bookTypeList != null) {
                fragment.bookTypeList.addAll(resultDate.getBook_type_info_list());
            }else {
                fragment.bookTypeList = new ArrayList<>();
            }
            fragment.categoryAdapter = fragment.new BookTypeAdapter(fragment.getActivity(), fragment.bookTypeList);
            fragment.categoryListView.setAdapter(fragment.categoryAdapter);
        } else {
            if (fragment.bookTypeList != null) {
                fragment.bookTypeList.clear();
                fragment.bookTypeList.addAll(resultDate.getBook_type_info_list());
            }
            fragment.categoryAdapter.notifyDataSetChanged();
        }
        fragment.loadingProgress.setVisibility(View.GONE);
    }
}
