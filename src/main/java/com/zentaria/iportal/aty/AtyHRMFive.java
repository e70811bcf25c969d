/*
 * Shows and edits a list of skill rows carried in an HrmBean that arrives in the "HRM" intent
 * extra. The screen sits in a chain: it can return the bean to the caller or pass it on to
 * AtyHRMSix. If the bean has no list yet, a background task fetches one from the server; otherwise
 * the carried list is shown as it is. Each row's type, name and description are chosen in
 * AtyHRMSelect, and the result is written into the row recorded in positionFlag. The adapter holds
 * the same list object as the activity, so changing that list and calling notifyDataSetChanged
 * redraws the rows.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmFiveList;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ConfirmDialog3;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyHRMFive extends AtyBase implements View.OnClickListener{

	private Button btn_back,btn_up,btn_go;
	private LinearLayout ly_add;
	private MyListView mylistview;
	private TextView title;
	/**
	 * Stays null until the first list is shown. It is created in onCreate, onPostExecute or
	 * addOne, whichever runs first, and reused after that.
	 */
	private FiveAdapter fiveAdapter=null;
	/**
	 * The adapter keeps a reference to this exact object. Once the adapter exists, the list must
	 * be changed in place (clear, addAll, add, remove) and not reassigned, or the screen stops
	 * following the data.
	 */
	private List<HrmFiveList> hrmFiveList= new ArrayList<HrmFiveList>();
	/**
	 * Index of the row whose view was clicked last. onActivityResult reads it to decide which row
	 * a picker result belongs to.
	 */
	private int positionFlag = 0;
	private HrmBean hrmBean = new HrmBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hrm_five);
		app=App.getInstance();
		app.registerActivity(this);
		// A non-null list on the bean is displayed directly and no request is made. A null list
		// triggers initData.
		hrmBean = (HrmBean) getIntent().getSerializableExtra("HRM");
		initView();
		if(hrmBean.getHrmFiveList()==null){
			initData();
		}else{
			hrmFiveList=hrmBean.getHrmFiveList();
			fiveAdapter=new FiveAdapter(AtyHRMFive.this,hrmFiveList);
			mylistview.setAdapter(fiveAdapter);
		}

	}
	
	/**
	 * UI
	 */
	private void initView() {
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_up=(Button) findViewById(R.id.btn_up);
		btn_go=(Button) findViewById(R.id.btn_go);
		title=(TextView) findViewById(butterknife.R.id.title);
		mylistview=(MyListView) findViewById(R.id.mylistview);
		ly_add=(LinearLayout) findViewById(R.id.ly_add);
		title.setText(mContext.getResources().getString(R.string.information_census));
		
		btn_back.setOnClickListener(this);
		btn_up.setOnClickListener(this);
		btn_go.setOnClickListener(this);
		ly_add.setOnClickListener(this);
	}
	
	private void initData() {
		UrlConstants url = new UrlConstants();
		// Builds the request URL by filling the placeholders of hrmFiveListUrl, in order, with
		// device id, platform text, device model, OS version, app version name and user token.
		// Each value goes through a CommonUtils encoding and then through one-argument
		// URLEncoder.encode, which uses the platform default charset.
		String TDK = String.format(url.hrmFiveListUrl,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
				URLEncoder.encode(CommonUtils.encodeText("Android")),
				URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
				URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
				URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
				URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())));
			// Without a network no request is sent. The list stays empty and the adapter stays
			// null until a row is added.
			if (getNetworkstate()) {
				new LoadDataTask().execute(new String[]{TDK});
			} else {
				new NetworkErrorDialog(this).show();
			}
		}
	
	/**
	 * http
	 */
	class LoadDataTask extends AsyncTask<String, Void, HrmBean> {
		/**
		 * Despite its name, this field is the timeout timer, not a list adapter. It starts before
		 * the request and is cancelled on both the finish path and the cancel path.
		 */
		TimeoutTimer adapter;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The timer runs for 10 * 60 * 1000 = 600000 ms, which is ten minutes, and ticks every
			// 1000 ms. When it ends it calls cancel(false), which does not interrupt the running
			// request but sends the result to onCancelled instead of onPostExecute.
			adapter = new TimeoutTimer(10 * 60 * 1000, 1000);
			adapter.start();
			progressDialog = new ProgressDialog(AtyHRMFive.this,
					3);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Cancelling the dialog only closes it. No cancel listener is set, so the request
			// keeps running and onPostExecute still delivers the result.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(HrmBean hrmFiveResponse) {
			adapter.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected HrmBean doInBackground(String... params) {
			String urlstr = params[0];
			if (TextUtils.isEmpty(urlstr)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				// The parser performs the request and parsing off the UI thread. A null return,
				// like an empty URL, is reported as a connection error in onPostExecute.
				return parser.parseHrmFiveList(urlstr);
			}
		}

		@Override
		protected void onPostExecute(HrmBean hrmFiveResponse) {
			super.onPostExecute(hrmFiveResponse);
			adapter.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (hrmFiveResponse != null) {
				// With isOk equal to "1", only a non-empty list replaces the rows. An empty or
				// null list leaves the current rows and adapter untouched.
				if (TextUtils.equals(hrmFiveResponse.getIsOk(), "1")) {
					if (hrmFiveResponse.getHrmFiveList() != null
							&& hrmFiveResponse.getHrmFiveList().size() > 0) {
						hrmFiveList.clear();
						hrmFiveList.addAll(hrmFiveResponse.getHrmFiveList());

						if (fiveAdapter == null) {
							fiveAdapter = new FiveAdapter(AtyHRMFive.this,
									hrmFiveList);
							mylistview.setAdapter(fiveAdapter);
						} else {
							fiveAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(hrmFiveResponse.getIsOk(), "5")) {
					// With isOk equal to "5", the server message is shown, and confirming finishes
					// every activity registered with App.
					LogoutDialog logoutDialog = new LogoutDialog(AtyHRMFive.this, hrmFiveResponse.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();
				} else if (TextUtils.equals(hrmFiveResponse.getIsOk(), "0")) {
					// With isOk equal to "0", confirming sets result 10040 and leaves the screen,
					// the same exit the back button uses.
					ConfirmDialog3  confirmDialog=new ConfirmDialog3(AtyHRMFive.this, hrmFiveResponse.getMsg());
				    confirmDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
						@Override
						public void onResult(boolean flag) {
							if (flag) {
								setResult(10040);
								onBackPressed();
							}
						}
					});
					confirmDialog.showDialog();
				} else {
					// Any other isOk value, including null (TextUtils.equals is null-tolerant),
					// shows the server message as a toast.
					ToastUtils2.showTextToast(AtyHRMFive.this, hrmFiveResponse.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHRMFive.this, getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
			}
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadDataTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, so 599500 ms left logs as 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Leaving through the back button needs confirmation. On confirm the caller receives
			// result 10040 with no data.
			final ConfirmDialog3 confirmDialog=new ConfirmDialog3(this,"确认退出信息普查!");
			confirmDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
				@Override
				public void onResult(boolean flag) {
					if(flag){
						setResult(10040);
						onBackPressed();
					}
			
				}
			});
			confirmDialog.showDialog();
			break;
		case R.id.btn_up:
			// Steps back without running checkData, so incomplete rows are also returned. The
			// caller receives the bean under "HRMRESULT" with result 10041.
			hrmBean.setHrmFiveList(hrmFiveList);
			setResult(10041, new Intent().putExtra("HRMRESULT", hrmBean));
			onBackPressed();
			break;
		case R.id.btn_go:
			// A non-empty list must pass checkData before moving on, while an empty list goes
			// forward with no checks. Both paths send the bean to AtyHRMSix with request code
			// 1005.
			if(hrmFiveList!=null&&hrmFiveList.size()>0){
				if(checkData()){
					Intent i = new Intent(this, AtyHRMSix.class);
					hrmBean.setHrmFiveList(hrmFiveList);
					i.putExtra("HRM", hrmBean);
					startActivityForResult(i,1005);
				}
			}else{
				Intent i = new Intent(this, AtyHRMSix.class);
				hrmBean.setHrmFiveList(hrmFiveList);
				i.putExtra("HRM", hrmBean);
				startActivityForResult(i,1005);
			}
			break;
		case R.id.ly_add:
			checkList();
			break;
		}
	}
	
	
	//校验list Data
		private boolean checkData() {
			// Checks rows in order and stops at the first gap: missing type text, then missing
			// name text, then missing description text. Only one toast is shown. Example: for a
			// complete row 0 and a row 1 with a type but no name, it toasts
			// please_select_the_name1 and returns false.
			for (int i=0;i<hrmFiveList.size();i++) {
				if(TextUtils.isEmpty(hrmFiveList.get(i).getSkillTypeText())){
					ToastUtils2.showShortTextToast(AtyHRMFive.this, mContext.getResources().getString(R.string.please_select_a_category1));
					return false;
				}
				else if(TextUtils.isEmpty(hrmFiveList.get(i).getSkillNameText())){
					ToastUtils2.showShortTextToast(AtyHRMFive.this, mContext.getResources().getString(R.string.please_select_the_name1));
					return false;
				}
				else if(TextUtils.isEmpty(hrmFiveList.get(i).getSkillDescnText())){
					ToastUtils2.showShortTextToast(AtyHRMFive.this, mContext.getResources().getString(R.string.please_select_a_description));
					return false;
				}
			}
			return true;
		}
	
	
	/**
	 * Binds each HrmFiveList to one item view. Its list is whatever object is passed in, which
	 * here is always the activity's hrmFiveList.
	 */
	protected class FiveAdapter extends BaseAdapter {
		private Context context;
		 
		private LayoutInflater inflater;
		private List<HrmFiveList> hrmFiveList;

		public FiveAdapter(Context context, List<HrmFiveList> hrmFiveList) {
			this.context = context;
			this.hrmFiveList = hrmFiveList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return hrmFiveList.size();
		}

		@Override
		public Object getItem(int pos) {
			return hrmFiveList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup viewgroup) {
			ViewHolder2 holder;
			if (view == null) {
				view = inflater.inflate(R.layout.aty_hrm_five_item, null);
				holder = new ViewHolder2((RelativeLayout) view.findViewById(R.id.rl_title),(TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_01),
						(ImageView) view.findViewById(com.zentaria.dallas_mo.R.id.img_01),(RelativeLayout) view.findViewById(R.id.rl_skill_type),
						(TextView) view.findViewById(R.id.tv_skill_type),(RelativeLayout) view.findViewById(R.id.rl_skill_name),
						(TextView) view.findViewById(R.id.tv_skill_name),(RelativeLayout) view.findViewById(R.id.rl_skill_descn),
						(TextView) view.findViewById(R.id.tv_skill_descn)
						);
				// Stores the holder in the view's tag so a recycled view skips the nine
				// findViewById lookups.
				view.setTag(holder);
			} else {
				holder = (ViewHolder2) view.getTag();
			}

			HrmFiveList skill = hrmFiveList.get(pos);
			// The title is the fixed prefix followed by pos + 1, so the row at index 0 shows
			// number 1.
			holder.titleText.setText("专长"+(pos+1));
			holder.skillTypeText.setText(skill.getSkillTypeText());
			holder.skillNameText.setText(skill.getSkillNameText());
			holder.skillDescnText.setText(skill.getSkillDescnText());
			//0不显示删除按钮，其他显示
			if(skill.getItemCtrl().equals("0")){
				// A row whose itemCtrl is "0" is read-only: its icon is hidden and all four
				// listeners are cleared. Clearing matters because a recycled view would otherwise
				// keep the listeners of an editable row it showed before.
				holder.titleIcon.setVisibility(View.INVISIBLE);
				holder.titleIcon.setOnClickListener(null);
				holder.skillTypeLayout.setOnClickListener(null);
				holder.skillNameLayout.setOnClickListener(null);
				holder.skillDescnLayout.setOnClickListener(null);
			}else{
				holder.titleIcon.setVisibility(View.VISIBLE);
				// Each of the four views gets its own listener bound to this pos. The listener
				// works out which action to take from the id of the clicked view.
				holder.titleIcon.setOnClickListener(new ItemClickListener(pos,holder.titleIcon,holder.skillTypeLayout,holder.skillNameLayout,holder.skillDescnLayout));
				holder.skillTypeLayout.setOnClickListener(new ItemClickListener(pos,holder.titleIcon,holder.skillTypeLayout,holder.skillNameLayout,holder.skillDescnLayout));
				holder.skillNameLayout.setOnClickListener(new ItemClickListener(pos,holder.titleIcon,holder.skillTypeLayout,holder.skillNameLayout,holder.skillDescnLayout));
				holder.skillDescnLayout.setOnClickListener(new ItemClickListener(pos,holder.titleIcon,holder.skillTypeLayout,holder.skillNameLayout,holder.skillDescnLayout));
			}
			

			return view;
		}
		
		class ViewHolder2 {
			RelativeLayout titleLayout = null;
			TextView titleText = null;
			ImageView titleIcon = null;
			RelativeLayout skillTypeLayout = null;
			TextView skillTypeText = null;
			RelativeLayout skillNameLayout = null;
			TextView skillNameText = null;
			RelativeLayout skillDescnLayout = null;
			TextView skillDescnText = null;
			
			public ViewHolder2(RelativeLayout titleLayout, TextView titleText, ImageView titleIcon,
					RelativeLayout skillTypeLayout, TextView skillTypeText,RelativeLayout skillNameLayout, TextView skillNameText,
					RelativeLayout skillDescnLayout, TextView skillDescnText) {
				super();
				this.titleLayout = titleLayout;
				this.titleText = titleText;
				this.titleIcon = titleIcon;
				this.skillTypeLayout = skillTypeLayout;
				this.skillTypeText = skillTypeText;
				this.skillNameLayout=skillNameLayout;
				this.skillNameText=skillNameText;
				this.skillDescnLayout = skillDescnLayout;
				this.skillDescnText = skillDescnText;
			}
			
		}
		
		/**
		 * Holds the row index captured when the row was bound. The view references are stored but
		 * the click handling does not read them.
		 */
		protected class ItemClickListener implements View.OnClickListener {

			private int position;
			private ImageView icon;
			private RelativeLayout typeLayout;
			private RelativeLayout nameLayout;
			private RelativeLayout descnLayout;

			public ItemClickListener(int pos, ImageView icon, RelativeLayout typeLayout,
					RelativeLayout nameLayout,RelativeLayout descnLayout) {
				super();
				this.position = pos;
				this.icon = icon;
				this.typeLayout = typeLayout;
				this.nameLayout = nameLayout;
				this.descnLayout = descnLayout;
			}

			@Override
			public void onClick(View v) {
				// Set before any picker launches so the result lands on this row. All three
				// pickers use request code 1, and onActivityResult tells them apart by result
				// code.
				positionFlag = position;
				HrmFiveList skill= hrmFiveList.get(position);
				int id = v.getId();
				if (id != com.zentaria.dallas_mo.R.id.img_01) {
				switch (id) {
				case R.id.rl_skill_type:
					Intent skillTypeIntent = new Intent(AtyHRMFive.this,AtyHRMSelect.class);
					skillTypeIntent.putExtra("TYPEID", "1");
					skillTypeIntent.putExtra("Value", skill.getSkillTypeValue());
					skillTypeIntent.putExtra("TITLE", mContext.getResources().getString(R.string.specialty_categories1));
					startActivityForResult(skillTypeIntent, 1);
					break;
				case R.id.rl_skill_name:
					// The name picker needs a type to be chosen first, because it sends the type
					// value as ParentId.
					if(!TextUtils.isEmpty(skill.getSkillTypeValue())){
						Intent skillNameIntent = new Intent(AtyHRMFive.this,AtyHRMSelect.class);
						skillNameIntent.putExtra("TYPEID", "00");
						skillNameIntent.putExtra("Value", skill.getSkillNameValue());
						skillNameIntent.putExtra("ParentId", skill.getSkillTypeValue());
						skillNameIntent.putExtra("TITLE", mContext.getResources().getString(R.string.specialty_name1));
						startActivityForResult(skillNameIntent, 1);
					}else{
						ToastUtils2.showShortTextToast(AtyHRMFive.this, "请先选择特长类别!");
					}
					break;
				case R.id.rl_skill_descn:
					Intent skillDescnIntent = new Intent(AtyHRMFive.this,AtyHRMSelect.class);
					skillDescnIntent.putExtra("TYPEID", "002");
					skillDescnIntent.putExtra("Value", skill.getSkillDescnValue());
					skillDescnIntent.putExtra("TITLE", mContext.getResources().getString(R.string.description_of_strengths1));
					startActivityForResult(skillDescnIntent, 1);
					break;
				}
				} else {
					ConfirmDialog3  confirmdialog=new ConfirmDialog3(AtyHRMFive.this, "确认删除!");
				    confirmdialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
						@Override
						public void onResult(boolean flag) {
							if (flag) {
								// Removes the row at the captured index, then redraws. Rebinding
								// hands the rows after it new indices and new title numbers.
								hrmFiveList.remove(position);
								fiveAdapter.notifyDataSetChanged();

							}
						}
					});
					confirmdialog.showDialog();
				}

			}

		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// For request 1, result 18 sets the type text and value and also overwrites the name from
		// the item's typeValue and parentValue. Result 19 sets the description, and result 20 sets
		// the name. Each writes to the row at positionFlag.
		case 1:
			switch (resultCode) {
			
			case 18://特长类别逻辑
				HrmSelectItemBean selectItemBean_type = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmFiveList.get(positionFlag).setSkillTypeText(selectItemBean_type.getText());
				hrmFiveList.get(positionFlag).setSkillTypeValue(selectItemBean_type.getValue());
				hrmFiveList.get(positionFlag).setSkillNameText(selectItemBean_type.getTypeValue());
				hrmFiveList.get(positionFlag).setSkillNameValue(selectItemBean_type.getParentValue());
				fiveAdapter.notifyDataSetChanged();
				break;
			case 19://特长描述逻辑
				HrmSelectItemBean selectItemBean_descn = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmFiveList.get(positionFlag).setSkillDescnText(selectItemBean_descn.getText());
				hrmFiveList.get(positionFlag).setSkillDescnValue(selectItemBean_descn.getValue());
				fiveAdapter.notifyDataSetChanged();
				break;
			
			case 20://特长名称逻辑
				HrmSelectItemBean selectItemBean_name = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmFiveList.get(positionFlag).setSkillNameText(selectItemBean_name.getText());
				hrmFiveList.get(positionFlag).setSkillNameValue(selectItemBean_name.getValue());
				fiveAdapter.notifyDataSetChanged();
				break;
			}
			break;
		// For results from AtyHRMSix: 10050 passes 10040 up and closes this screen, and 10051
		// replaces hrmBean with the returned "HRMRESULT" bean so later steps carry its data.
		case 1005:
			switch (resultCode) {
			case 10050://返回
				setResult(10040);
				onBackPressed();
				break;
			case 10051://上一步
				hrmBean = (HrmBean) data.getSerializableExtra("HRMRESULT");
				break;
			}
			break;
		}
	}

	/**
	 * 新增按钮事件 list==null 新增
	 */
	private void checkList() {
		// Uses the same gate as going forward: adding a row requires every existing row to be
		// complete, except when the list is empty.
		if(hrmFiveList!=null&&hrmFiveList.size()>0){
			if(checkData()){
				addOne();
			}
		}else{
			addOne();
		}
	}
	
	/**
	 * 点新增事件后，
	 * 在list后面添加一个实例；
	 */
	private void addOne() {
		// Adds an empty row with itemCtrl "1", so it is editable and deletable. Its empty texts
		// fail checkData until all three are chosen.
		HrmFiveList hf=new HrmFiveList();
		hf.setId("");
		hf.setItemCtrl("1");//非0显示删除按钮
		hf.setSkillDescnText("");
		hf.setSkillDescnValue("");
		hf.setSkillNameText("");
		hf.setSkillNameValue("");
		hf.setSkillTypeText("");
		hf.setSkillTypeValue("");
		hrmFiveList.add(hf);
		if(fiveAdapter==null){
			fiveAdapter=new FiveAdapter(this, hrmFiveList);
			mylistview.setAdapter(fiveAdapter);
		}else{
			fiveAdapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Handles the hardware back key with the same confirmation as btn_back, and returns true
		// so the default back handling does not run.
		case KeyEvent.KEYCODE_BACK:
			final ConfirmDialog3 confirmDialog=new ConfirmDialog3(this,"确认退出信息普查!");
			confirmDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
				@Override
				public void onResult(boolean flag) {
					if(flag){
						setResult(10040);
						AtyHRMFive.this.onBackPressed();
					}

				}
			});
			confirmDialog.showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Every exit path here goes through this method, which unregisters the activity from App
		// after the default handling closes the screen.
		app.unregisterActivity(this);
	}
	
	
}
