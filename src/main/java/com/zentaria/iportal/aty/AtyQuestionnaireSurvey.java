/*
 * Lists questionnaire surveys fetched from the server and opens the chosen survey's link in
 * AtyWebView. onCreate binds the views and calls initData, which starts SurveyLoadTask when the
 * network is up. The task builds the survey list URL from the encrypted user token and the encoded
 * device id, then parses the reply in the background. On code "1" it appends the surveys to the
 * shared list that SurveyAdapter renders. Codes "0" and "2" show the server message, "5" offers a
 * logout, and a null result shows a network error.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.QuestionnaireSurveyInfo;
import com.zentaria.iportal.bean.QuestionnaireSurveyResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyQuestionnaireSurvey extends AtyBase implements
		AdapterView.OnItemClickListener {

	private Button btn_back;
	private TextView title;
	ArrayList<HashMap<String, Object>> mData;

	private ListView lv_queston_survey_title_list;
	private ProgressBar refresh_question_survey_title_list_progressbar;

	/**
	 * Stays null until the first successful reply; that null state is what tells the first load
	 * apart from later appends.
	 */
	private SurveyAdapter pAdapter = null;
	/**
	 * SurveyAdapter holds this same list object, so items appended later are read through it.
	 */
	private List<QuestionnaireSurveyInfo> list = new ArrayList<>();

	private SurveyLoadTask async;

	/**
	 * Page counter starting at 1, passed to the task as its string argument.
	 */
	private int page = 1;

	private LoadMoreListView.OnLoadMoreListener loadMore = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Advances the page by one, for example from 1 to 2, and starts another load.
			page = ++page;
			initData();
		}
	};

	private void initData() {
		// With no network only an error dialog is shown, and the progress bar stays hidden.
		if (getNetworkstate()) {
			async = new SurveyLoadTask();
			async.execute("" + page);
		} else {
			new NetworkErrorDialog(AtyQuestionnaireSurvey.this).show();
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		// Clicks on the back button reach onClick below, which calls onBackPressed.
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(
				R.string.questionnaire_survey));

		lv_queston_survey_title_list = (ListView) findViewById(R.id.lv_queston_survey_title_list);

		refresh_question_survey_title_list_progressbar = (ProgressBar) findViewById(R.id.refresh_question_survey_title_list_progressbar);

		// Hidden at start; onPreExecute shows it while a load runs.
		refresh_question_survey_title_list_progressbar.setVisibility(View.GONE);

		lv_queston_survey_title_list.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_questionnaire_survey_list);
		app = App.getInstance();
		app.registerActivity(this);

		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (async != null) {
			// Cancels a running load, with interruption, once the activity is destroyed.
			async.cancel(true);
		}
	}

	protected class SurveyLoadTask extends
			AsyncTask<String, Integer, QuestionnaireSurveyResult> {

		@Override
		protected QuestionnaireSurveyResult doInBackground(String... params) {
			// Starts as a non-null result; an exception while building the URL or parsing sets it
			// to null so onPostExecute reports a network failure. A successful parse replaces it.
			QuestionnaireSurveyResult QuestionnaireSurveyResult = new QuestionnaireSurveyResult();
			String encodingUrl = null;

			try {
				UrlConstants constants = new UrlConstants();
				String userToken = app.getUserToken();
				// The token is AES-encrypted and then URL-encoded, while the device id from
				// getEncodedDeviceId is only URL-encoded here. The argument order matches the
				// surveyListUrl placeholders.
				encodingUrl = String.format(constants.surveyListUrl,
						URLEncoder.encode(AesUtils.encrypt(userToken)),
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(AtyQuestionnaireSurvey.this)));

				ResponseParser parser = new ResponseParser();
				QuestionnaireSurveyResult = parser.parseSurveyList(encodingUrl);

			} catch (Exception e) {
				e.printStackTrace();
				QuestionnaireSurveyResult = null;
			}

			return QuestionnaireSurveyResult;
		}

		@Override
		protected void onPostExecute(QuestionnaireSurveyResult result) {
			if (result != null) {
				String isOk = result.getIsOk();

				if (!TextUtils.isEmpty(isOk)) {
					// Code 0 hides the progress bar and shows the server message.
					if ("0".equals(isOk)) {
						refresh_question_survey_title_list_progressbar
								.setVisibility(View.GONE);
						CommonUtils.showToast(
								AtyQuestionnaireSurvey.this, result.getMsg());
					}
					// 获取列表数据成功
					else if ("1".equals(isOk)) {

						// adapter为空时， init(new)
						if (pAdapter == null) {
							// On the first successful reply, the items go into the existing list
							// and the adapter is built over it and attached.
							if (list != null) {
								list.addAll(result
										.getQuestionnaireSurveyInfo_list());

							} else {
								list = new ArrayList<QuestionnaireSurveyInfo>();
							}
							pAdapter = new SurveyAdapter(
									AtyQuestionnaireSurvey.this, list);

							lv_queston_survey_title_list.setAdapter(pAdapter);

						} else {
							// adapter不为空is， loadmore
							if (list != null) {
								// Later replies append to the same list the adapter already holds.
								for (QuestionnaireSurveyInfo item : result
										.getQuestionnaireSurveyInfo_list()) {
									list.add(item);
								}
							}
						}

						// The progress bar is hidden after either the first load or an append.
						refresh_question_survey_title_list_progressbar
								.setVisibility(View.GONE);

					}
					else if ("2".equals(isOk)) {
						// Code 2 shows the message just as code 0 does.
						CommonUtils.showToast(
								AtyQuestionnaireSurvey.this, result.getMsg());
						refresh_question_survey_title_list_progressbar
								.setVisibility(View.GONE);
					}

					else if ("5".equals(isOk)) {

						// Code 5 opens a logout dialog with the server message, and confirming
						// finishes all activities. The progress bar is left as it was.
						LogoutDialog logoutDialog = new LogoutDialog(
								AtyQuestionnaireSurvey.this, result.getMsg());

						logoutDialog
								.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

									@Override
									public void onConfirm() {
										app.finishAllActivities();

									}

									@Override
									public void onCancel() {

									}
								});
						logoutDialog.show();
					}

				}
			} else {
				// A null result, such as one from an exception in doInBackground, hides the
				// progress bar and shows a network error.
				refresh_question_survey_title_list_progressbar
						.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyQuestionnaireSurvey.this,
						getString(R.string.network_connection_abnormal),
						0);

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			refresh_question_survey_title_list_progressbar
					.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the list size are ignored.
		if (position < list.size()) {
			Intent intent = new Intent(AtyQuestionnaireSurvey.this, AtyWebView.class);

			GridViewItemInfo item = new GridViewItemInfo();
			// The item carries flag 1, the survey title as its menu name and the survey's linkTo
			// as its web URL, and it reaches AtyWebView under the key itemInfo.
			item.setFlag(1);
			item.setMenuName(mContext.getResources()
					.getString(R.string.questionnaire_survey));
			item.setWebURL(list.get(position).getLinkTo());
			intent = new Intent(AtyQuestionnaireSurvey.this, AtyWebView.class);
			intent.putExtra("itemInfo", item);
			startActivity(intent);

		}
	}

	protected class SurveyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<QuestionnaireSurveyInfo> items;

		public SurveyAdapter(Context context, List<QuestionnaireSurveyInfo> items) {
			super();
			this.context = context;
			this.items = items;

			inflater = LayoutInflater.from(AtyQuestionnaireSurvey.this);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder2 viewHolder = null;
			TextView tv_questiong_survey_title_name = null, tv_questiong_survey_user_number = null;

			// A new row is inflated and tagged with a holder only when there is no recycled row;
			// otherwise the stored views are reused.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_questionnaire_survey_list_item, null);

				tv_questiong_survey_title_name = (TextView) convertView
						.findViewById(R.id.tv_questiong_survey_title_name);
				tv_questiong_survey_user_number = (TextView) convertView
						.findViewById(R.id.tv_questiong_survey_user_number);

				viewHolder = new ViewHolder2(tv_questiong_survey_title_name,
						tv_questiong_survey_user_number);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
				tv_questiong_survey_title_name = viewHolder.titleView;
				tv_questiong_survey_user_number = viewHolder.numberView;
			}

			if (items.get(position).getSurveyName() != null) {
				// Numbering starts at 1, so position 0 with the name "Safety" shows "1.Safety".
				tv_questiong_survey_title_name.setText(position + 1 + "."
						+ items.get(position).getSurveyName());
			}

			// A null name or count skips setText, so a recycled row keeps the text it already had.
			if (items.get(position).getEmpNumber() != null) {
				tv_questiong_survey_user_number.setText(items.get(position)
						.getEmpNumber());
			}

			return convertView;
		}

		/**
		 * Holds the two text views looked up once per inflated row.
		 */
		class ViewHolder2 {
			TextView titleView = null;
			TextView numberView = null;

			public ViewHolder2(TextView titleName, TextView titleNumber) {
				this.titleView = titleName;
				this.numberView = titleNumber;
			}

		}
	}

}
