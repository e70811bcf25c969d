/*
 * Fetches the current account's folders from the server, lists their names, and returns the folder
 * the user taps to the calling activity. onCreate binds the views and starts loadDrafts. On
 * success, that call keeps the parsed items in list and builds the adapter from them in the same
 * order, so a list position maps straight to an item. A tap stores the item under FOLDER in the
 * shared intent, sets resultCode to RESULT_OK and leaves through onBackPressed, which passes both
 * to setResult. Leaving by the back button or system back instead returns code 0 with an intent
 * that has no extras.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.bean.DraftsBeanResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyLiteratureClubSelectFolder extends AtyBase
{
	/**
	 * Extra key for the chosen DraftsBeanItem; the caller must read the result with this same key.
	 */
	public static final String FOLDER = "FOLDER";
	
	@BindView(butterknife.R.id.title) TextView title;
	@BindView(R.id.lv_folder) ListView lvFolder;
	
	/**
	 * Items from the last successful load, in adapter order; stays null until a response with isOk
	 * "1" arrives.
	 */
	private List<DraftsBeanResult.DraftsBeanItem> list;
	/**
	 * Code handed to setResult; it stays 0 (RESULT_CANCELED) unless a list item is tapped.
	 */
	private int resultCode = 0;
	/**
	 * One intent reused as the result data; it gains the FOLDER extra only in onItemClick.
	 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_literature_club_select_folder);
		ButterKnife.bind(this);

		loadDrafts();
	}
	
	private void loadDrafts()
	{
		// Posts the account id from AppPrefs with the function name; the three callbacks below
		// decide what the screen shows.
		RestCall.builder()
				.putParam("AccountId",AppPrefs.getUid(this))
				.putParam("Func","Ltrt-GetMyArticle")
				.setSuccessCallback(new SuccessCallback()
				{
					@Override
					public void onSuccess(String response)
					{
						// The raw response first goes through CommonUtils.parseResultText, and
						// fastjson then maps that text onto DraftsBeanResult.
						DraftsBeanResult result = JSON.parseObject(CommonUtils.parseResultText(response),DraftsBeanResult.class);
						// "1" fills the list and "0" shows the server message; any other value
						// changes nothing on screen.
						if (result.getIsOk().equals("1"))
						{
							list = result.getList();
							// Names are added in list order, so adapter position i matches
							// list.get(i), which onItemClick relies on.
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(AtyLiteratureClubSelectFolder.this,android.R.layout.simple_list_item_1);
							for (DraftsBeanResult.DraftsBeanItem item : list)
							{
								adapter.add(item.getFolderName());
							}
							lvFolder.setAdapter(adapter);
						} else if (result.getIsOk().equals("0"))
						{
							ToastUtils2.showShortTextToast(AtyLiteratureClubSelectFolder.this,result.getMsg());
						}
					}
				})
				.setErrorCallback(new ErrorCallback()
				{
					@Override
					public void onError(int code,String msg)
					{
						// Error and failure show the same network message and leave the list
						// empty, so no item can be tapped.
						ToastUtils2.showShortResToast(AtyLiteratureClubSelectFolder.this,R.string.network_connection_abnormal);
					}
				})
				.setFailureCallback(new FailureCallback()
				{
					@Override
					public void onFailure()
					{
						ToastUtils2.showShortResToast(AtyLiteratureClubSelectFolder.this,R.string.network_connection_abnormal);
					}
				})
				.createBytesCallback()
				.post();
	}
	
	@OnItemClick(R.id.lv_folder)
	void onItemClick(int position)
	{
		// The whole Serializable item is stored, so the caller gets every field, including
		// isSelected.
		intent.putExtra(FOLDER,list.get(position));
		resultCode = RESULT_OK;
		// Leaving through onBackPressed makes sure setResult runs with the new code and extra.
		onBackPressed();
	}

	@OnClick(R.id.btn_back)
	void onBtnBackClick()
	{
		onBackPressed();
	}
	
	@Override
	public void onBackPressed()
	{
		// setResult must come before super.onBackPressed, because the result has to be set before
		// the activity finishes.
		setResult(resultCode,intent);
		super.onBackPressed();
	}
}
