/*
 * Shows the questionnaires for a card id passed in the starting intent, titled with the passed
 * name. On each resume it hides both the list and the empty text, builds a request object with a
 * function name and user id, encodes it through CommonUtils, and runs QuestionnaireTask. That task
 * parses the payload off the main thread while a non-cancellable progress dialog and a ten-minute
 * timeout timer run. The result fills the shared questionList behind a single reused adapter,
 * shows an empty message, opens a logout dialog, or shows a toast. Tapping a row's start view
 * opens AtyInductionResearchInfo with that questionnaire's fields.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.Questionnaire;
import com.zentaria.iportal.bean.QuestionnaireList;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Lists the available questionnaires for the given card id.
 */
public class AtyInduction extends AtyBase implements View.OnClickListener {
	
	private TextView tv_show;
	private ListView listview_in;
	
	/**
	 * This same list instance is handed to the adapter, so clearing and refilling it and then
	 * calling notifyDataSetChanged updates the rows without building a new adapter.
	 */
	private List<Questionnaire> questionList = new ArrayList<Questionnaire>();
	private Button btn_back;
	
	private QuestionnaireAdapter adapter = null;
	/**
	 * Replaced in onCreate by the intent extras; getStringExtra returns null for an absent extra,
	 * so these can end up null.
	 */
	private String cardId = "";
	private String name = "";
	
	private void initData(){
		// Both views start hidden and onPostExecute shows at most one of them; a null or error
		// result leaves both hidden.
		tv_show.setVisibility(View.GONE);
		listview_in.setVisibility(View.GONE);
		JSONObject jsonObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.put("Func", "Survey-GetSurveyList");
			jsonObject.put("UserId", this.cardId);
			JSONObject encodeJsonPayload = CommonUtils.encodeJsonPayload(jsonObject);
			// A JSONException from put or from encoding skips the task, so no dialog appears and
			// both views stay hidden.
			new QuestionnaireTask().execute(encodeJsonPayload.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private TextView title;
	private void initView(){
		this.btn_back = (Button) findViewById(R.id.btn_back);
		this.title = (TextView) findViewById(butterknife.R.id.title);
		this.tv_show = (TextView) findViewById(R.id.tv_show);
		this.listview_in = (ListView) findViewById(R.id.listview_in);
		title.setText(name);
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pairs with registerActivity in onCreate; the back button also routes through here, so
		// both exits unregister.
		app.unregisterActivity(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_induction);
		cardId = getIntent().getStringExtra("CARDID");
		name = getIntent().getStringExtra("NAME");
		app.registerActivity(this);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from a questionnaire reloads the list with a new
		// task, timer and dialog.
		initData();
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
		} 
	}
	
	class QuestionnaireTask extends AsyncTask<String, Void, QuestionnaireList> {
		ProgressDialog progressDialog;
  		TimeoutTimer timer;
  		
		@Override
		protected QuestionnaireList doInBackground(String... params) {
			String json = params[0];
	  		// An empty payload yields null, which onPostExecute reports as an abnormal network
	  		// connection.
	  		if (TextUtils.isEmpty(json)) {
	  			return null;
	  		} else {
	  			ResponseParser parser = new ResponseParser();
	  			return parser.parseQuestionnaireList(json);
	  		}
		}
		
		@Override
		protected void onCancelled(QuestionnaireList result) {
			// Runs instead of onPostExecute once cancel has been called, which is the path after
			// the timeout fires; the isShowing check avoids dismissing a dialog the timer already
			// closed.
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		
		@Override
		protected void onPostExecute(QuestionnaireList result) {
			super.onPostExecute(result);
			timer.cancel();
  		
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (result != null) {
				// "1" means success; "5" opens a logout dialog whose confirm finishes every
				// registered activity and whose cancel does nothing; any other status toasts the
				// server message.
				if ("1".equals(result.getIsOk())) {
				
					if(result.getList() != null && result.getList().size()>0){
						listview_in.setVisibility(View.VISIBLE);
						questionList.clear();
						questionList.addAll(result.getList());
						if(adapter == null){
							adapter = new QuestionnaireAdapter(questionList);
							listview_in.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						
					}else{
						tv_show.setVisibility(View.VISIBLE);
						tv_show.setText(mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
					}
		  		} else {
		  			if(TextUtils.equals(result.getIsOk(), "5")){
  		  				LogoutDialog d = new LogoutDialog(AtyInduction.this, result.getMsg());
  		  				d.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
  		  					@Override
  		  					public void onConfirm() {
  		  						App.getInstance().finishAllActivities();
  		  					}
  		  					@Override
  		  					public void onCancel() {
  		  					}
  		  				});
  		  				d.show();
		  			}else{
		  				ToastUtils2.showTextToast(AtyInduction.this, result.getMsg(), 0);
		  			}
		  		}
			} else {
				ToastUtils2.showTextToast(AtyInduction.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// 600000 ms is a 600-second limit, ticking every 1000 ms; it is created before the
			// dialog so both exist when onPostExecute or onCancelled cleans them up.
			timer = new TimeoutTimer(600000L, 1000);
			timer.start();
		
			progressDialog = new ProgressDialog(AtyInduction.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		class TimeoutTimer extends CountDownTimer {
	  		public TimeoutTimer(long millisInFuture, long countDownInterval) {
	  			super(millisInFuture, countDownInterval);
	  		}
	  		
			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// cancel(false) does not interrupt doInBackground; it only marks the task, so
				// onCancelled(result) runs in place of onPostExecute when parsing finishes.
				QuestionnaireTask.this.cancel(false);
			}
	
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, e.g. 599400 ms left logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}
		}
	}
	
	private class QuestionnaireAdapter extends BaseAdapter {

		private List<Questionnaire> questions;

		private LayoutInflater inflater = getLayoutInflater();

		public QuestionnaireAdapter(List<Questionnaire> questions) {
			this.questions = questions;
		}

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		public class ViewHolder2{
			public ViewHolder2(TextView name, TextView info, TextView start){
				this.nameView = name;
				this.infoView = info;
				this.startView = start;
			}
			TextView nameView = null;
			TextView infoView = null;
			TextView startView = null;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			TextView nameView = null;
			TextView infoView = null;
			TextView startView = null;

			// A recycled row already carries its ViewHolder2 in the tag, so the findViewById
			// lookups run only when a row is first inflated.
			if (view == null) {
				view = inflater.inflate(R.layout.aty_induction_item, null);
			
				nameView = (TextView) view.findViewById(R.id.tv_questionnaire_name);
				infoView = (TextView) view.findViewById(R.id.tv_questionnaire_info);
				startView = (TextView) view.findViewById(R.id.tv_start);

				view.setTag(new ViewHolder2(nameView, infoView, startView));
			} else {
				ViewHolder2 vh = (ViewHolder2) view.getTag();
				nameView = vh.nameView;
				infoView = vh.infoView;
				startView = vh.startView;
			}

			Questionnaire question = questions.get(position);

			nameView.setText(question.getShowName());
			infoView.setText("题数:  " + question.getQuestionNum() + "  时长：  "
					+ question.getLimitTimes() + getResources().getString(R.string.branch));
			
			// A fresh listener on each bind captures this row's questionnaire, so a recycled row
			// never launches the entry it showed before.
			startView.setOnClickListener(new StartClickListener(question));
			
			return view;
			}
		private class StartClickListener implements android.view.View.OnClickListener{
			
			public StartClickListener(Questionnaire question){
				this.questionnaire = question;
			}

			Questionnaire questionnaire;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AtyInduction.this,AtyInductionResearchInfo.class);
				intent.putExtra("ID", questionnaire.getId());
				intent.putExtra("SHOWTITLE", questionnaire.getIsShowTitle());
				intent.putExtra("TIMES", questionnaire.getLimitTimes());
				// The card id and name are passed on so the next screen receives the same values
				// this one was started with.
				intent.putExtra("CARDID", cardId);
				intent.putExtra("NAME", name);
				startActivity(intent);
			}
			
		}
	}
}
