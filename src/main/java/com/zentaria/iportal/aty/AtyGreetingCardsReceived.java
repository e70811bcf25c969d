/*
 * Lists the received greeting cards still marked unread (isView "0") and lets the user open one.
 * loadData fetches the same record endpoint through ReceivedLoadTask and keeps only the filtered
 * received array. It refills receiveCards in place, the list the adapter was built on, and then
 * calls notifyDataSetChanged. Opening a card starts AtySendBlessingsShow with request code 16; a
 * RESULT_OK return reloads the list, and a reload that finds no unread cards closes the activity.
 * The task and the activity share the progress dialog through pDialog.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.GreetingCardAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GreetingCardResult;
import com.zentaria.iportal.frg.FrgReceiveGreetingCards;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessingsShow;
import com.zentaria.iportal.send.blessings.delegate.SendCardData;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyGreetingCardsReceived extends AtyBase {
	private Button btn_back;
	private TextView title, prompt;
	private ListView mListView;
	private GreetingCardAdapter adapter;
	/**
	 * The adapter shares this list, so it must be cleared and refilled rather than reassigned.
	 */
	private List<GreetingCardResult.CardItem> receiveCards = new ArrayList<GreetingCardResult.CardItem>();
	private ProgressDialog pDialog;
	private ReceivedLoadTask cardsTask;

	private void initView() {
		mListView = findViewById(R.id.cardList);
		prompt = findViewById(com.chad.library.R.id.tv_prompt);
		title = findViewById(butterknife.R.id.title);
		btn_back = findViewById(R.id.btn_back);
		title.setText("未读贺卡");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AtyGreetingCardsReceived.this.finish();
			}
		});
		adapter = new GreetingCardAdapter(AtyGreetingCardsReceived.this, receiveCards, FrgReceiveGreetingCards.RECEIVE_CARDS_KEY);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The card is passed as a Serializable extra, so CardItem must implement
				// Serializable or this cast throws.
				bundle.putSerializable(SendCardData.Theme_Card_Info.name(), (Serializable) receiveCards.get(position));
				Intent intent = new Intent(AtyGreetingCardsReceived.this,AtySendBlessingsShow.class);
				intent.putExtras(bundle);
				// Request code 16 is the one onActivityResult matches to trigger a reload.
				startActivityForResult(intent, 16);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, such as RESULT_CANCELED when the user backs out, leaves the list
		// as it is.
		if (resultCode == RESULT_OK){
			switch (requestCode){
				case 16:
					loadData();
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_unread_cards);
		initView();
		loadData();
	}

	private void closeAsyncTask(AsyncTask asyncTask) {
		if (asyncTask != null
				&& !AsyncTask.Status.FINISHED.equals(asyncTask.getStatus())) {
			asyncTask.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onPostExecute from touching the destroyed activity.
		closeAsyncTask(cardsTask);
	}

	private void loadData() {
		String url = null;
		try {
			// The same template and values are used as on the records screen: the encoded device
			// ID and the encrypted token and uid, each URL-encoded. A failure here leaves url
			// null.
			url = String.format(new UrlConstants().songSetsApplyInfoUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())), URLEncoder.encode(AesUtils.encrypt(App.getUserUid())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The previous load is cancelled; the new task is created even when offline but is then
		// never executed.
		closeAsyncTask(cardsTask);
		cardsTask = new ReceivedLoadTask(this);
		if (NetworkUtils.isNetworkAvailable(this)) {
			cardsTask.execute(url);
		}
	}

	static class ReceivedLoadTask extends AsyncTask<String, Void, GreetingCardResult> {
		private WeakReference<Activity> activityRef;

		public ReceivedLoadTask(Activity activity) {
			this.activityRef = new WeakReference<Activity>(activity);
		}

		/**
		 * On success only the FromSongSetsApply array is read, and the sent array is ignored.
		 */
		private GreetingCardResult parseResult(String jsonResult) {
			GreetingCardResult result = null;
			if (jsonResult != null) {
				GreetingCardResult parsed = new GreetingCardResult();
				try {
					JSONObject objResult = new JSONObject(jsonResult);
					JSONObject objLoginResult = objResult.getJSONObject("GetSongSetsApplyInfoResult");
					parsed.setIsOk(objLoginResult.getString("IsOK"));
					if ("1".equals(parsed.getIsOk())) {
						parsed.setReceiveCardList(parseCards(objLoginResult.getJSONArray("FromSongSetsApply")));
					} else {
						parsed.setMsg(objLoginResult.getString("Msg"));
					}
					result = parsed;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		/**
		 * This returns null when any item lacks a field, so a single bad item hides every card.
		 */
		private List<GreetingCardResult.CardItem> parseCards(JSONArray jsonArray) {

			List<GreetingCardResult.CardItem> list = new ArrayList<>();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					GreetingCardResult.CardItem item = new GreetingCardResult.CardItem();

					if (obj.has("isView")) {
						item.setIsView(obj.getString("isView"));
						item.setViewStatus(obj.getString("viewStatus"));
					}
					item.setAuditStatus(obj.getString("auditStatus"));
					item.setAccount_id(obj.getString("account_id"));
					item.setSong_id(obj.getString("source_song_id"));
					item.setCardType(obj.getString("type"));
					item.setCardTargetTel(obj.getString("phone_no"));
					item.setCardTime(obj.getString("song_time"));
					item.setIconThemeUrl(obj.getString("themePicUrl"));
					item.setThemeName(obj.getString("theme_name"));
					item.setMusicAuthor(obj.getString("artist_name"));
					item.setMusicName(obj.getString("song_name"));
					item.setMusicThoughts(obj.getString("toasts_content"));
					item.setPersonHead(obj.getString("signer_pic_url"));
					item.setSongLinkUrl(obj.getString("songLinkUrl"));
					item.setToNickName(obj.getString("to_nick_name"));
					item.setFromNickName(obj.getString("from_nick_name"));
					item.setBgColor(obj.getString("bgColor"));
					item.setState(obj.getString("status"));
					item.setId(obj.getString("id"));
					item.setGreeting_card(obj.getString("greeting_card"));
					item.setEmp_no(obj.getString("empNo"));
					item.setRole_id(obj.getString("roleID"));
					// An item without isView has a null flag and is skipped; for example, items
					// with isView "0", "1" and "0" give a list of two.
					if (item.getIsView()!=null &&  "0".equals(item.getIsView())) {
						//取出未读的贺卡
						list.add(item);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return list;
		}

		@Override
		protected GreetingCardResult doInBackground(String... params) {
			ResponseParser rp = new ResponseParser();
			String jsonResult = rp.requestRaw(params[0]);
			return parseResult(jsonResult);
		}

		@Override
		protected void onPostExecute(GreetingCardResult result) {
			AtyGreetingCardsReceived aty = (AtyGreetingCardsReceived) activityRef.get();
			// The dialog is dismissed before any outcome is handled.
			if (aty.pDialog != null) {
				aty.pDialog.dismiss();
				aty.pDialog = null;
			}
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					aty.receiveCards.clear();
					if (result.getReceiveCardList() != null)
						aty.receiveCards.addAll(result.getReceiveCardList());
					// The list is shown and the prompt hidden only when there is at least one
					// unread card.
					if (aty.receiveCards.size() > 0) {
						aty.prompt.setVisibility(View.GONE);
						aty.mListView.setVisibility(View.VISIBLE);
					}
					// An empty result finishes the screen, for example after the last unread card
					// returns RESULT_OK and the reload finds none; notifyDataSetChanged still runs
					// on the finishing activity.
					if (aty.receiveCards.size() == 0)
						aty.finish();
					aty.adapter.notifyDataSetChanged();
				} else {
					// An IsOK other than "1" shows the server's Msg and leaves the current list
					// untouched.
					Toast.makeText(aty, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result, meaning no response or unparseable JSON, is reported as a network
				// error.
				Toast.makeText(aty, aty.getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			AtyGreetingCardsReceived aty = (AtyGreetingCardsReceived) activityRef.get();
			// An existing dialog is reused, so back-to-back loads show only one dialog; API 11 and
			// later get the Holo light theme.
			if (aty.pDialog == null) {
				if (Build.VERSION.SDK_INT >= 11) {
					aty.pDialog = new ProgressDialog(aty, ProgressDialog.THEME_HOLO_LIGHT);
				} else {
					aty.pDialog = new ProgressDialog(aty);
				}
				aty.pDialog.setMessage(aty.getResources().getString(R.string.attempting_to_load_please));
				aty.pDialog.show();
			}
		}
	}
}
