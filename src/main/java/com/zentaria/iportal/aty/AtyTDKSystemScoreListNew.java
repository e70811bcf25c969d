/*
 * Shows the teams of one activity as a scoring grid, where the activity is picked by the "appid"
 * intent extra read in onCreate. Each onResume re-enables tapping, binds the views again and
 * starts two independent requests. The activity-info request looks for the entry whose id matches
 * appid and uses it for the title and banner. The team-info request fills the shared team list
 * that TeamListAdapter reads for every row. Only rows whose score status is "0" respond to taps,
 * and the first tap opens AtyTDKSystemScore with that team's id, name and appid; further taps do
 * nothing until the next onResume.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetTdkActivityInfoBean;
import com.zentaria.iportal.bean.GetTdkTeamInfoBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AtyTDKSystemScoreListNew extends AtyBase implements View.OnClickListener{
	//根据ID显示相关的活动
	private String appid;
	/**
	 * Created only by showDialog and released by closeDialog, so a null value means no progress
	 * dialog is on screen.
	 */
	private ProgressDialog pDialog;
	private ImageView score_home_img;
	//区域的滚动计分
	private MyGridView gridview;
	/**
	 * Built on the first non-empty team response; later responses only notify it, because it reads
	 * getTdkTeamInfoBeanList directly.
	 */
	private TeamListAdapter adapter = null;
	//按钮的点击事件
	private boolean clickFlag = false;
	//区域队列
	private final List<GetTdkTeamInfoBean.GetTdkTeamInfoItemBean> getTdkTeamInfoBeanList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_tdksystem_score_list_new);
		Intent intent = getIntent();
		appid = intent.getStringExtra("appid");
	}

	@Override
	protected void onResume() {
        super.onResume();
		// Set again on every resume, so after returning from the scoring screen one more row tap
		// is accepted.
		clickFlag=true;
		initView();
		// The two requests run in parallel and their callbacks may arrive in either order; each
		// callback only touches its own views.
		GetTdkActivityInfo();
		GetTdkTeamInfo();
    }

	private void initView() {
		TextView title=(TextView)findViewById(butterknife.R.id.title);
		title.setText("愛口袋");
		gridview = (MyGridView) findViewById(R.id.gridview);
		score_home_img = (ImageView) findViewById(R.id.score_home_img);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	/**
	 * 获取活动的基本信息
	 */
	private void GetTdkActivityInfo() {
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		// The server identifies the user by this token under the EmpNo key, and Func selects the
		// operation.
		params.put("EmpNo", App.getInstance().getUserToken());
		params.put("Func", "TDK2-GetTdkActivityInfo");
		RestCall.builder()
				.setParams(params)
				.onSuccess(response -> {
					// Every callback path calls closeDialog first, so a dialog opened by
					// showDialog is dismissed whatever the outcome.
					closeDialog();
					String responseText = CommonUtils.parseResultText(response);
					GetTdkActivityInfoBean bean = JSON.parseObject(responseText, GetTdkActivityInfoBean.class);
					if (bean == null) {
						ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, getResources().getString(R.string.network_connection_abnormal));
						return;
					}
					// Only the string "1" counts as success; any other value, including null,
					// shows the server message instead.
					if ("1".equals(bean.getIsOk())) {
						List<GetTdkActivityInfoBean.ListBean> list = bean.getList();
						if (list == null || list.size() == 0) {
							ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, bean.getMsg());
						} else {
							// Linear search for the entry whose id equals appid; the first match
							// sets the title and banner and stops the loop, and if nothing matches
							// the title stays as initView set it.
							for (int i = 0; i < list.size(); i++) {
								GetTdkActivityInfoBean.ListBean listBean = list.get(i);
								if (listBean.getId().equals(appid)) {
									TextView title = (TextView) findViewById(butterknife.R.id.title);
									title.setText(listBean.getActivityName());
									// thumbnail(0.1f) loads a preview at a tenth of the full size
									// while the full banner loads.
									Glide.with(this).load(listBean.getImgBanner01()).thumbnail(0.1f).into(score_home_img);
									break;
								}
							}
						}
					} else {
						ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, bean.getMsg());
					}
				})
				.onFailure(() -> {
					closeDialog();
					ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, getResources().getString(R.string.network_connection_abnormal));
				}).onError((code, message) -> {
					closeDialog();
					ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, getResources().getString(R.string.network_connection_abnormal));
				})
				.build()
				.start();
	}
	
	/**
	 * 获取区域的相关信息
	 */
	private void GetTdkTeamInfo() {
		WeakHashMap<String, Object> params = new WeakHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		params.put("Func", "TDK2-GetTdkTeamInfo");
		// AppId restricts the team list to the activity chosen by the intent extra.
		params.put("AppId",appid);
		RestCall.builder()
				.setParams(params)
				.onSuccess(response -> {
					closeDialog();
					String responseText = CommonUtils.parseResultText(response);
					GetTdkTeamInfoBean bean = JSON.parseObject(responseText, GetTdkTeamInfoBean.class);
					if (bean == null) {
						ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, getResources().getString(R.string.network_connection_abnormal));
						return;
					}
					if ("1".equals(bean.getIsOk())) {
						// A null or empty list leaves the previous rows and adapter unchanged and
						// shows no message.
						if (bean.getList()!=null && bean.getList().size()>0) {
							// The list is cleared before it is refilled so it mirrors the latest
							// response rather than growing on every resume.
							getTdkTeamInfoBeanList.clear();
							getTdkTeamInfoBeanList.addAll(bean.getList());
							if (adapter == null) {
								adapter = new TeamListAdapter(AtyTDKSystemScoreListNew.this);
								gridview.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, bean.getMsg());
					}
				})
				.onFailure(() -> {
					closeDialog();
					ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, getResources().getString(R.string.network_connection_abnormal));
				}).onError((code, message) -> {
					closeDialog();
					ToastUtils2.showShortTextToast(AtyTDKSystemScoreListNew.this, getResources().getString(R.string.network_connection_abnormal));
				})
				.build()
				.start();
	}
	
	class TeamListAdapter extends BaseAdapter{
		private final LayoutInflater inflater;
		private final Context context;
		
		public TeamListAdapter(Context context){
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return getTdkTeamInfoBeanList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return getTdkTeamInfoBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@SuppressWarnings("deprecation")
		@SuppressLint({ "InflateParams", "UseCompatLoadingForDrawables" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TeamViewHolder teamViewHolder = null;
			if(convertView == null){
				// Rows are inflated once and later reused through the view holder kept in the
				// view's tag.
				convertView = inflater.inflate(R.layout.aty_tdk_system_score_list_new, null);
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.score_home_item_linear);
				TextView nameView = (TextView) convertView.findViewById(R.id.score_home_item_name);
				TextView scoreView = (TextView) convertView.findViewById(R.id.score_home_item_score);
				// This view is looked up with an id from the core module's R class, unlike the
				// other row views.
				TextView declare = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				Button startButton = (Button) convertView.findViewById(R.id.score_home_item_start);
				teamViewHolder = new TeamViewHolder(layout, nameView, scoreView, declare, startButton);
				convertView.setTag(teamViewHolder);
			}else{
				teamViewHolder = (TeamViewHolder)convertView.getTag();
			}

			//得到相关的item
			GetTdkTeamInfoBean.GetTdkTeamInfoItemBean item = getTdkTeamInfoBeanList.get(position);
			//声明 计分  按钮
			teamViewHolder.nameView.setText(item.getReportName());
			teamViewHolder.scoreView.setText(item.getCurrentScores());
			teamViewHolder.declarationView.setText(item.getDeclareation());
			//获取计分的状态
			if (TextUtils.equals(item.getScoreStatus(), "0")) {
				teamViewHolder.layout.setOnClickListener(new TeamItemClickListener(item));
				teamViewHolder.startButton.setOnClickListener(new TeamItemClickListener(item));
				teamViewHolder.startButton.setBackground(getResources().getDrawable(R.drawable.tdk_score_list_btn_bg));
			}else if(TextUtils.equals(item.getScoreStatus(), "1")){
				teamViewHolder.layout.setOnClickListener(null);
				teamViewHolder.startButton.setOnClickListener(null);
				teamViewHolder.startButton.setBackground(getResources().getDrawable(R.drawable.tdk_score_bg03));
			}

			return convertView;
		}
		
		/**
		 * Holds the row's item so that a tap opens the scoring screen for that team.
		 */
		private class TeamItemClickListener implements View.OnClickListener{
			private final GetTdkTeamInfoBean.GetTdkTeamInfoItemBean item;
			
			TeamItemClickListener(GetTdkTeamInfoBean.GetTdkTeamInfoItemBean item){
				this.item = item;
			}

			@Override
			public void onClick(View arg0) {
				// clickFlag allows one launch per resume, so a fast double tap on the row or its
				// button opens only one scoring screen.
				if(clickFlag){
					clickFlag=false;
					Intent intent = new Intent(context,AtyTDKSystemScore.class);
					intent.putExtra("TeamId", item.getId());
					intent.putExtra("ReportName", item.getReportName());
					// appid is passed on so that the scoring screen works in the same activity.
					intent.putExtra("appid", appid);
					startActivity(intent);
				}
				
			}

		}
		
		class TeamViewHolder{
			LinearLayout layout;
			TextView nameView;
			TextView scoreView=null;
			TextView declarationView;
			Button startButton;
			
			public TeamViewHolder(LinearLayout layout, TextView nameView, TextView scoreView,TextView declaration, Button startButton){
				this.layout = layout;
				this.nameView = nameView;
				this.scoreView = scoreView;
				this.declarationView=declaration;
				this.startButton = startButton;
			}
		}
	}
	
	private void showDialog() {
		// Creates and shows a dialog only when none is showing, so repeated calls keep one dialog.
		if (pDialog == null) {
			pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			pDialog.show();
		}
	}
	private void closeDialog(){
		if(pDialog != null){
			pDialog.dismiss();
			// Cleared after dismissing so that the next showDialog builds a fresh dialog.
			pDialog = null;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pauses pending Glide loads and unregisters from the app after the default back handling.
		Glide.with(this).pauseRequests();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the back button routes through
		// onBackPressed for the same cleanup as the system back key.
		super.onClick(v);
		int viewId = v.getId();
		if(viewId == R.id.btn_back){
			this.onBackPressed();
		}
	}
}
