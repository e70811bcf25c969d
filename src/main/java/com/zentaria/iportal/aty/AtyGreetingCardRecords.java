/*
 * Shows the user's greeting-card records in two tabs, received and sent, placed in the title bar.
 * onCreate builds the tab bar and creates both fragments, then starts RecordsLoadTask. The task
 * fetches one JSON response on a worker thread and parses its two card arrays. Back on the main
 * thread it copies them into the activity's lists, hands them to the fragments as arguments and
 * shows the first tab. The task and the activity share the progress dialog through the pDialog
 * field, and switching tabs hides the current fragment and then adds or shows the chosen one.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GreetingCardResult;
import com.zentaria.iportal.frg.FrgReceiveGreetingCards;
import com.zentaria.iportal.frg.FrgSendGreetingCards;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

public class AtyGreetingCardRecords extends AtyBase {
	private TextView tv_receive_card, tv_send_card;
	private Context context;
	private ProgressDialog pDialog;
	private RecordsLoadTask cardsTask;
	/**
	 * These hold the latest successful result; each success clears and refills them in place
	 * rather than replacing the lists.
	 */
	private List<GreetingCardResult.CardItem> receiveCards = new ArrayList<GreetingCardResult.CardItem>();
	private List<GreetingCardResult.CardItem> sendCards = new ArrayList<GreetingCardResult.CardItem>();
	/**
	 * A tab's position here must equal its view tag and its index in fragmentList, because
	 * changeTab uses one index for all three.
	 */
	private List<TextView> tv_tabs;
	private View tabView;
	private FrgReceiveGreetingCards frgReceiveGreetingCards;
	private FrgSendGreetingCards frgSendGreetingCards;
	/**
	 * This is the fragment now on screen, hidden at the start of the next changeTab; it stays null
	 * until the first switch.
	 */
	private Fragment currFragment;
	private List<Fragment> fragmentList;
	public static final int CLOSE_THIS = 50;
	private RelativeLayout titleBar;

	private void initView() {
		context = this;
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.findViewById(butterknife.R.id.title).setVisibility(View.GONE);
		titleBar.findViewById(R.id.btn_back).setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated with titleBar as parent but not attached, so getLayoutParams
		// returns RelativeLayout params that can take the CENTER_IN_PARENT rule below.
		tabView = inflater.inflate(R.layout.tab_bar, titleBar, false);
		tv_receive_card = (TextView) tabView.findViewById(R.id.tv_receive_card);
		tv_send_card = (TextView) tabView
				.findViewById(R.id.tv_send_card);
		RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) tabView.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		tabView.setLayoutParams(params);
		titleBar.addView(tabView);
		// The tags are the tab indexes that onClick passes to changeTab: 0 is received, 1 is sent.
		tv_receive_card.setTag(0);
		tv_send_card.setTag(1);

		tv_receive_card.setOnClickListener(this);
		tv_send_card.setOnClickListener(this);
		tv_tabs = new ArrayList<TextView>();
		tv_tabs.add(tv_receive_card);
		tv_tabs.add(tv_send_card);
	}

	/**
	 * Every tab is restyled and the fragments are swapped. The selected tab gets the green fill
	 * and white text and stops taking clicks, so tapping it again does nothing; the others get the
	 * reverse. Each tab background must be a GradientDrawable or the cast fails.
	 */
	private void changeTab(Integer index) {
		for (int i = 0; i < tv_tabs.size(); i++) {
			TextView tv = tv_tabs.get(i);
			// index is unboxed here, so a null tag would throw.
			if (index == i) {
				tv.setClickable(false);
				GradientDrawable gd;
				gd = (GradientDrawable) tv.getBackground();
				gd.setColor(SkinCompatResources.getInstance().getColor(R.color.send_blessings_theme_green));
				tv.setBackgroundDrawable(gd);
				tv.setTextColor(Color.WHITE);
			} else {
				tv.setClickable(true);
				GradientDrawable gd;
				gd = (GradientDrawable) tv.getBackground();
				gd.setColor(Color.WHITE);
				tv.setBackgroundDrawable(gd);
				tv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.send_blessings_theme_green));
			}
		}
		FragmentManager manager = getSupportFragmentManager();
		Fragment fragment;
		FragmentTransaction transaction = manager
				.beginTransaction();
		if (currFragment != null)
			transaction.hide(currFragment);
		// Fragments are looked up by class name, the same tag used when adding them, so an
		// instance the manager already holds is reused ahead of the one in fragmentList.
		fragment = manager.findFragmentByTag(fragmentList.get(index)
				.getClass().getName());
		if (fragment == null)
			fragment = fragmentList.get(index);
		currFragment = fragment;
		// The first visit adds the fragment to the container; later visits only show it, so the
		// fragment keeps its state.
		if (!fragment.isAdded()) {
			transaction.add(R.id.frgContainer, fragment,
					fragment.getClass().getName());
		} else {
			transaction.show(fragment);
		}
		transaction.commit();

	}

	/**
	 * This must run before loadData, because the task's success path sets arguments on these
	 * fragments and calls changeTab, which reads fragmentList.
	 */
	private void initFragment() {
		fragmentList = new ArrayList<>();
		frgReceiveGreetingCards = new FrgReceiveGreetingCards();
		frgSendGreetingCards = new FrgSendGreetingCards();
		fragmentList.add(frgReceiveGreetingCards);
		fragmentList.add(frgSendGreetingCards);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_greeting_card_records);
		// initView sets context, which loadData needs for the device ID and the network check.
		initView();
		initFragment();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onPostExecute from running against a destroyed activity; AsyncTask
		// delivers onCancelled instead.
		checkAsyncTask(cardsTask);
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}

	}

	/**
	 * Only tasks still pending or running are cancelled; cancel(true) also interrupts the worker
	 * thread.
	 */
	private void checkAsyncTask(AsyncTask asyncTask) {
		if (asyncTask != null
				&& !AsyncTask.Status.FINISHED.equals(asyncTask.getStatus())) {
			asyncTask.cancel(true);
		}
	}

	private void loadData() {
		String url = null;
		try {
			// The URL template is filled with three URL-encoded values: the encoded device ID, the
			// AES-encrypted user token and the AES-encrypted user uid.
			url = String
					.format(new UrlConstants().songSetsApplyInfoUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
							URLEncoder.encode(AesUtils.encrypt(app.getUserToken())), URLEncoder.encode(AesUtils.encrypt(App.getUserUid())));
		} catch (Exception e) {
			// If any of these steps throws, url stays null.
			e.printStackTrace();
		}
		// Any earlier load is cancelled first, so only the newest response updates the screen.
		checkAsyncTask(cardsTask);
		// When offline, no task runs and nothing is shown or reported.
		if (NetworkUtils.isNetworkAvailable(context)) {
			cardsTask = new RecordsLoadTask(this);
			cardsTask.execute(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				AtyGreetingCardRecords.this.onBackPressed();
				AtyGreetingCardRecords.this.finish();
				break;
			case R.id.tv_receive_card:
			case R.id.tv_send_card:
				// The tag holds the tab index set in initView.
				changeTab((Integer) v.getTag());
				break;
		}
	}

	/**
	 * The task is static and holds the activity only weakly, so a running task does not keep the
	 * activity reachable.
	 */
	static class RecordsLoadTask extends AsyncTask<String, Void, GreetingCardResult> {

		private WeakReference<Activity> activityRef;

		public RecordsLoadTask(Activity activity) {
			this.activityRef = new WeakReference<Activity>(activity);
		}

		/**
		 * Success needs GetSongSetsApplyInfoResult.IsOK equal to "1", and then both card arrays
		 * are parsed; any other value keeps only Msg. A null response, or any JSON error such as a
		 * missing key, returns null.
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

						parsed.setSendCardList(parseCards(objLoginResult.getJSONArray("toSongSetsApply")));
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
		 * getString throws on any missing field, so one bad item yields null for the whole array
		 * instead of a partial list; an empty array gives an empty list.
		 */
		private List<GreetingCardResult.CardItem> parseCards(JSONArray jsonArray) {

			List<GreetingCardResult.CardItem> list = new ArrayList<>();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					GreetingCardResult.CardItem item = new GreetingCardResult.CardItem();
					// viewStatus is read only when isView is present; an item that has isView but
					// no viewStatus still fails the whole array.
					if (obj.has("isView")) {
						item.setIsView(obj.getString("isView"));
						item.setViewStatus(obj.getString("viewStatus"));
					}

					item.setAccount_id(obj.getString("account_id"));
					item.setAuditStatus(obj.getString("auditStatus"));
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
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return list;
		}

		@Override
		protected GreetingCardResult doInBackground(String... arg) {
			ResponseParser rp = new ResponseParser();
			// This runs on the worker thread; parseResult turns a null response into a null
			// result.
			String jsonResult = rp.requestRaw(arg[0]);
			return parseResult(jsonResult);
		}

		@Override
		protected void onPostExecute(GreetingCardResult result) {
			List<List<GreetingCardResult.CardItem>> list = new ArrayList<>();
			list.clear();
			AtyGreetingCardRecords aty = (AtyGreetingCardRecords) activityRef.get();
			// The dialog is dismissed first, so it closes on every outcome.
			if (aty.pDialog != null) {
				aty.pDialog.dismiss();
				aty.pDialog = null;
			}
			// A null result means no response or unparseable JSON and is reported as a network
			// error; an IsOK other than "1" shows the server's Msg instead.
			if (result != null) {
				if ("1".equals(result.getIsOk())) {

					aty.receiveCards.clear();
					aty.sendCards.clear();
					// A null list from parseCards leaves that side empty.
					if (result.getReceiveCardList() != null)
						aty.receiveCards.addAll(result.getReceiveCardList());
					if (result.getSendCardList() != null)
						aty.sendCards.addAll(result.getSendCardList());
					list.add(aty.receiveCards);
					Bundle bundle = new Bundle();
					// At this point list holds one entry, the received list.
					bundle.putParcelableArrayList("receiveCards", (ArrayList) list);
					aty.frgReceiveGreetingCards.setArguments(bundle);
					Bundle bundle1 = new Bundle();
					// The same outer list object goes into both bundles; after this add it holds
					// the received list at index 0 and the sent list at index 1.
					list.add(aty.sendCards);
					bundle1.putParcelableArrayList("sendCards", (ArrayList) list);
					aty.frgSendGreetingCards.setArguments(bundle1);
					// Only the success path shows a tab; on failure no fragment is added.
					aty.changeTab(0);
				} else {
					Toast.makeText(aty, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(aty, aty.getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			AtyGreetingCardRecords aty = (AtyGreetingCardRecords) activityRef.get();
			// An existing dialog is left as it is, so back-to-back loads show only one dialog.
			if (aty.pDialog == null) {
				// API 11 and later get the Holo light theme.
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
