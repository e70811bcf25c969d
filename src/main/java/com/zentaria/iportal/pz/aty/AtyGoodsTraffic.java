/*
 * Lists the user's pending goods-traffic forms grouped by date, lets the user select forms and
 * approve or refuse them in one request, then reloads the list. initData builds the list URL and
 * runs LoadTask, whose result fills dataList and feeds three nested adapters: DateAdapter has one
 * row per date, each date row holds a FormAdapter over that date's forms, and each form holds a
 * GoodsItemAdapter over its items. Selection, expansion and IT-check state are stored as "1"/"0"
 * string flags on the beans in dataList. Each listener changes those flags and then calls
 * dateAdapter.notifyDataSetChanged, so the whole tree redraws from them. The agree and refuse
 * buttons collect the selected forms into comma lists, disable themselves and start SubmitTask
 * through initSubmit, and ck_all is kept in step with the per-form flags through
 * flagSelectAllStatus.
 */
package com.zentaria.iportal.pz.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.Goods;
import com.zentaria.iportal.pz.bean.GoodsDateList;
import com.zentaria.iportal.pz.bean.GoodsFormList;
import com.zentaria.iportal.pz.bean.GoodsItemList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;

import skin.support.content.res.SkinCompatResources;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself with App when created and unregisters when back is pressed. It
 * handles clicks for its own back, refuse and agree buttons.
 */
public class AtyGoodsTraffic extends AtyBase implements OnClickListener {
	private Button btn_back;
	private Button btn_refuse;
	private Button btn_agree;
	
    private ListView listview_parent;//父列表
    /**
     * This is the one list that every adapter and listener reads. LoadTask refills it in place
     * with clear and addAll, so DateAdapter, which holds this same reference, sees new contents
     * after notifyDataSetChanged.
     */
    private List<GoodsDateList> dataList = new ArrayList<GoodsDateList>();//父列表数据
    /**
     * Stays null until the first load returns a non-empty date list. The ck_all listener treats
     * null as "nothing loaded" and undoes the user's tap.
     */
    private DateAdapter dateAdapter = null;
    
    /**
     * Set from the server on each successful load and reset to 0 after a submit. FormAdapter
     * compares each form's item count against it to decide whether to cut the list and show the
     * more/put-away row.
     */
    private int maxRowCnt = 0;//最大显示条数
    
    private CheckBox ck_all;
    
    /**
     * Rebuilt from scratch on each agree or refuse click as a comma-separated list with no
     * trailing comma.
     */
    private String formIds = "";//所选中的表单ID
    /**
     * Runs in parallel with formIds: one "1" or "0" per selected form, in the same order, so the
     * two lists always have the same number of entries.
     */
    private String itCheckFlag = "";//所选中的IT安全审核标志
    
    /**
     * While this is "1", the ck_all listener copies its state onto every form. FormCheckListener
     * sets it to "0" around its own setChecked call, so syncing the box does not overwrite the
     * user's per-form choices.
     */
    private String flagSelectAllStatus = "1";//表示不是用户手动点击控制这个标志
    
    /**
     * Holds the approval opinion. A non-blank value is required for refuse but not for agree, and
     * the field is cleared after a submit that reloads the list.
     */
    private EditText edit_content;
	private TextView title,tv_num;
	
	 /**
	  * The views are looked up before initData runs, because the load task shows a dialog and
	  * later fills listview_parent.
	  */
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_aty_goods_traffic);
        app = App.getInstance();
		app.registerActivity(this);
        initView();
        initData();
    }
	
	/**
	 * Fills the list URL template with six URL-encoded values: device id, the encrypted platform
	 * string, device model, OS version, app version and the encrypted user token. It starts
	 * LoadTask only when the network check passes. Any exception while building the URL is
	 * printed, and no load starts.
	 */
	private void initData() {
    	try {
    		UrlConstants uc=new UrlConstants();
    		String listUrlFormat=uc.goodsTrafficListUrl;
			String url = String.format(listUrlFormat,
			        URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
			        URLEncoder.encode(AesUtils.encrypt("Android")),
			        URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
			if(getNetworkstate()){
				new LoadTask().execute(url);
			}else{
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Adds four request-specific values after the same six base values used by initData: the comma
	 * list of form ids, the operate flag, the opinion text and the comma list of IT flags. Each of
	 * the four is AES-encrypted and then URL-encoded. The caller has already disabled both buttons
	 * before calling this method.
	 */
	private void initSubmit(String strFormID,String operateFlag,String content,String itCheckFlag) {
    	try {
    		UrlConstants uc=new UrlConstants();
    		String submitUrlFormat=uc.goodsTrafficSubmitUrl;
			String url = String.format(submitUrlFormat,
			        URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
			        URLEncoder.encode(AesUtils.encrypt("Android")),
			        URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(AesUtils.encrypt(strFormID)),
					URLEncoder.encode(AesUtils.encrypt(operateFlag)),//0--审核未通过;1--审核通过
					URLEncoder.encode(AesUtils.encrypt(content)),
					URLEncoder.encode(AesUtils.encrypt(itCheckFlag)));//IT勾选标志 1-选中 0-未选中
			if(getNetworkstate()){
				new SubmitTask().execute(url);
			}else{
				// The buttons are turned back on here because SubmitTask never runs in this
				// branch, so its callbacks cannot restore them.
				btn_agree.setClickable(true);
				btn_refuse.setClickable(true);
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_refuse = (Button) findViewById(R.id.btn_refuse);
		btn_agree = (Button) findViewById(R.id.btn_agree);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_num = (TextView) findViewById(R.id.tv_num);		
		edit_content = (EditText) findViewById(R.id.edit_content);
		ck_all = (CheckBox) findViewById(R.id.ck_all);
		listview_parent = (ListView) findViewById(R.id.listview_parent);
		
		// The title is set in code, and a reader of the layout alone would not see this text.
		title.setText(getResources().getString(R.string.form_approval));
		
		btn_back.setOnClickListener(this);
		btn_refuse.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
		
		// When the user toggles select-all, every form in every date is set to the matching flag
		// and the tree is redrawn. The listener acts only while flagSelectAllStatus is "1".
		ck_all.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton group, boolean checkedId) {
				if(checkedId==true){
					if(flagSelectAllStatus.equals("1")){
						if(dateAdapter!=null){
							for(int i=0;i<dataList.size();i++){
								for(int j=0;j<dataList.get(i).getFormList().size();j++){
									dataList.get(i).getFormList().get(j).setFormFlag("1");
								}
							}
							dateAdapter.notifyDataSetChanged();
						}else{
							ck_all.setChecked(false);
						}						
					}
				}else{
					if(flagSelectAllStatus.equals("1")){
						if(dateAdapter!=null){
							for(int i=0;i<dataList.size();i++){
								for(int j=0;j<dataList.get(i).getFormList().size();j++){
									dataList.get(i).getFormList().get(j).setFormFlag("0");
								}
							}
							dateAdapter.notifyDataSetChanged();
						}else{
							ck_all.setChecked(true);
						}
					}
				}
				// Reset to "1" so that the next tap is treated as coming from the user, even when
				// this call was triggered by FormCheckListener's programmatic setChecked.
				flagSelectAllStatus = "1";
			}
		});
		
		edit_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This is a plain character counter. For example, 12 typed characters show
				// "12/400". It only displays the count and does not cap the text at 400.
				tv_num.setText(edit_content.getText().toString().length()+"/400");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistering happens after super.onBackPressed, so App's activity list is updated for
		// both the hardware back key and the btn_back path that calls this method.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_refuse:
			// A refusal needs a non-blank opinion after trimming. If the opinion is blank, a
			// prompt is shown and nothing is sent.
			if(edit_content.getText().toString().trim().equals("")){
				ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter_your_approval));
			}else{
				// The old values from a previous click are cleared before the gathering loop below
				// appends to them.
				formIds = "";
				itCheckFlag = "";
				// Walks every date and every form and keeps the forms whose formFlag is "1", in
				// list order.
				for(int i=0;i<dataList.size();i++){
					for(int j=0;j<dataList.get(i).getFormList().size();j++){
						if(dataList.get(i).getFormList().get(j).getFormFlag().equals("1")){
							formIds += dataList.get(i).getFormList().get(j).getFormID()+",";
							// Only a form whose IT box is shown and checked adds "1"; every other
							// selected form adds "0". For example, form A is selected with its IT
							// box shown and checked, B is unselected, and C is selected with its
							// IT box hidden: this yields formIds "A,C," and itCheckFlag "1,0,".
							if(dataList.get(i).getFormList().get(j).getIsITChkShow().equals("1")){//IT勾选框显示
								if(dataList.get(i).getFormList().get(j).getIsITChkChecked().equals("1")){
									itCheckFlag += "1,";
								}else{
									itCheckFlag += "0,";
								}								
							}else{
								itCheckFlag += "0,";
							}
						}						
					}
				}
				
				// Drops the last character, so "A,C," becomes "A,C". The emptiness check matters
				// because an empty string has no character to remove.
				if(!formIds.equals("")){
					//去除多余的逗号
					formIds = formIds.substring(0,formIds.length()-1);
				}
				if(!itCheckFlag.equals("")){
					//去除多余的逗号
					itCheckFlag = itCheckFlag.substring(0,itCheckFlag.length()-1);
				}
				
				// If no form is selected, the user gets a prompt and no request is made. The
				// buttons stay clickable because they have not been disabled yet.
				if(formIds.equals("")){
					ToastUtils2.showShortTextToast(this, "请先选择要操作的表单");
				}else{				
					// Both buttons stay unclickable until SubmitTask finishes, or until initSubmit
					// turns them back on when offline. This stops a second submit while one is in flight.
					btn_agree.setClickable(false);
					btn_refuse.setClickable(false);
					// Sends operate flag "0" with the trimmed opinion and the two comma lists
					// built above.
					initSubmit(formIds,"0",edit_content.getText().toString().trim(),itCheckFlag);//0--审核未通过
				}
			}
			break;
		// Agree uses the same gathering steps as refuse but does not require an opinion. An empty
		// trimmed opinion is still encrypted and sent.
		case R.id.btn_agree:
			formIds = "";
			itCheckFlag = "";
			for(int i=0;i<dataList.size();i++){
				for(int j=0;j<dataList.get(i).getFormList().size();j++){
					if(dataList.get(i).getFormList().get(j).getFormFlag().equals("1")){
						formIds += dataList.get(i).getFormList().get(j).getFormID()+",";
						if(dataList.get(i).getFormList().get(j).getIsITChkShow().equals("1")){//IT勾选框显示
							if(dataList.get(i).getFormList().get(j).getIsITChkChecked().equals("1")){
								itCheckFlag += "1,";
							}else{
								itCheckFlag += "0,";
							}								
						}else{
							itCheckFlag += "0,";
						}
					}						
				}
			}
			
			if(!formIds.equals("")){
				//去除多余的逗号
				formIds = formIds.substring(0,formIds.length()-1);
			}
			if(!itCheckFlag.equals("")){
				//去除多余的逗号
				itCheckFlag = itCheckFlag.substring(0,itCheckFlag.length()-1);
			}
			
			if(formIds.equals("")){
				ToastUtils2.showShortTextToast(this, "请先选择要操作的表单");
			}else{				
				// As with refuse, both buttons stay disabled until SubmitTask finishes or is
				// cancelled, or until initSubmit finds the device offline.
				btn_agree.setClickable(false);
				btn_refuse.setClickable(false);
				initSubmit(formIds,"1",edit_content.getText().toString().trim(),itCheckFlag);//1--审核通过
			}
			break;
		}
	}
    
    /**
     * Loads the pending form list in the background. A progress dialog blocks the screen, and a
     * LoadTimer gives up after a fixed wait.
     */
    class LoadTask extends AsyncTask<String, Void, Goods> {
		private ProgressDialog progressDialog;
		private LoadTimer timer;
		@Override
		protected Goods doInBackground(String... params) {
			Goods result = null;
			String url = params[0];
			// An empty URL returns null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(url)) {
				return result;
			}
			// The parse call runs on the worker thread and is given the full request URL. All of
			// its results are handled on the UI thread in onPostExecute or onCancelled.
			result = new PortalResponseParser().parseGoodsMainList(url);
			return result;
		}

		@Override
		protected void onCancelled(Goods result) {
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(Goods result) {
			super.onPostExecute(result);
			// The timer is stopped first so that it cannot later fire onFinish and cancel a task
			// that has already completed.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				if(TextUtils.equals(result.getIsOk(), "1")){//处理结果	1-成功  5-重新登入
					//最大显示条数
					maxRowCnt = Integer.parseInt(result.getMaxRowCnt());
					
					// Only a non-empty list replaces dataList. An empty or missing list leaves the
					// current contents in place. After a successful submit, dataList has already
					// been cleared, so in that case the screen stays empty.
					if(result.getDataList()!=null && result.getDataList().size()>0){
						dataList.clear();
						dataList.addAll(result.getDataList());
						// The first non-empty result creates the adapter and attaches it. Later
						// results only notify it, because it already holds the dataList reference.
						if (dateAdapter == null) {//第一次请求回来的数据
							dateAdapter = new DateAdapter(AtyGoodsTraffic.this, dataList);
							listview_parent.setAdapter(dateAdapter);
						}else{
							dateAdapter.notifyDataSetChanged();//非第一次请求回来的数据
						}
					}
				}else{
					// Status "5" shows a logout dialog. Confirm finishes every activity registered
					// with App, and cancel leaves the screen as it is.
					if(TextUtils.equals(result.getIsOk(), "5")){
						LogoutDialog dialog=new LogoutDialog(AtyGoodsTraffic.this, result.getMsg());
						dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

			                @Override
			                public void onConfirm() {
			                    App.getInstance().finishAllActivities();
			                }

			                @Override
			                public void onCancel() {
			                }
			            });
						dialog.show();
					}else if(TextUtils.equals(result.getIsOk(), "2")){
						ToastUtils2.showTextToast(AtyGoodsTraffic.this, result.getMsg(), Toast.LENGTH_SHORT);
					}else{
						ToastUtils2.showTextToast(AtyGoodsTraffic.this, result.getMsg(), Toast.LENGTH_SHORT);
					}
				}
			} else {
				// A null result, from an empty URL or from the parser, is reported with the
				// generic network-error text.
				ToastUtils2.showTextToast(AtyGoodsTraffic.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms with 1000 ms ticks gives a 10-minute limit and about 600 onTick calls.
			timer = new LoadTimer(600000L, 1000L);
			timer.start();
			progressDialog = new ProgressDialog(AtyGoodsTraffic.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// The dialog cannot be dismissed with back, so the user waits for the result or the
			// timeout.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	
		/**
		 * Acts as the load timeout: when it expires, it closes the dialog and cancels the task.
		 */
		class LoadTimer extends CountDownTimer {
			public LoadTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// cancel(false) does not interrupt the worker thread. The request keeps running,
				// and its result is later routed to onCancelled(result) instead of onPostExecute.
				LoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 599999 ms left is logged as 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimer.class, "left time : " + leftTime);
			}
		}//LoadTimer end
	}//LoadTask end

   //列表适配器
    protected class DateAdapter extends BaseAdapter {
        /**
         * Adapts the outer list, with one row per date. dates is the activity's dataList, passed
         * in on the first load, so later in-place refills show up on notify.
         */
        private Context context;
        private List<GoodsDateList> dates;
        private LayoutInflater inflater;
        
        public DateAdapter(Context context, List<GoodsDateList> dates) {
            this.context = context;
            this.dates = dates;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return dates.size();
        }
        @Override
        public Object getItem(int arg0) {
            return dates.get(arg0);
        }
        @Override
        public long getItemId(int arg0) {
            return arg0;
        }
        /**
         * Binds one date row. It shows the date and its form count, attaches a fresh FormAdapter
         * for that date's forms, and shows or hides that inner list according to the date's
         * showFlag.
         */
        @Override
        public View getView(int position, View v, ViewGroup vg) {//position -- 在列表中的位置 view -- 当前行的view对象 viewgroup -- 当前行的view对象的parent对象
            
        	RelativeLayout rl_date;
        	TextView tv_date;
        	TextView tv_wait_num;
        	ImageView img_up_or_down;
        	MyListView mylistview_date;
            
            DateHolder holder = null;
            // A recycled row keeps its views in the DateHolder tag, so the lookups happen only
            // when a row is first inflated.
            if (v == null) {//第一次调用该方法时候，先加载view到DateHolder中，如果手动滑动了列表（出现滚动条），则每次可视区域只加载 view 对象
                v = inflater.inflate(R.layout.pz_aty_goods_traffic_date_item, null);
                rl_date = (RelativeLayout) v.findViewById(R.id.rl_date);
                tv_date = (TextView) v.findViewById(R.id.tv_date);
                tv_wait_num = (TextView) v.findViewById(R.id.tv_wait_num);
                img_up_or_down = (ImageView) v.findViewById(R.id.img_up_or_down);
                mylistview_date = (MyListView) v.findViewById(R.id.mylistview_date);
                holder = new DateHolder(rl_date,tv_date,tv_wait_num,img_up_or_down,mylistview_date);
                v.setTag(holder);
            } else {
                holder = (DateHolder) v.getTag();
                rl_date = holder.rl_date;
                tv_date = holder.tv_date;
                tv_wait_num = holder.tv_wait_num;
                img_up_or_down = holder.img_up_or_down;
                mylistview_date = holder.mylistview_date;
            }
          
            GoodsDateList date = dates.get(position);
            tv_date.setText(date.getDate());
            // The pending count is the number of forms under this date.
            tv_wait_num.setText(Integer.toString(date.getFormList().size()));
            
            //每一日期下的局部列表
            if (date.getFormList() != null) {
	            // A new FormAdapter is created on every bind and given this row's position, which
	            // its listeners use as dateIndex to reach the same forms in dataList.
	            mylistview_date.setAdapter(new FormAdapter(context,position,date.getFormList()));
            }
            
            // showFlag "1" expands the date so its forms are visible and shows the up arrow. Any
            // other value collapses the date and shows the down arrow.
            if (date.getShowFlag().equals("1")) {//日期是展开状态（可视）
            	mylistview_date.setVisibility(View.VISIBLE);
            	img_up_or_down.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_ups_white));//根据当前行动态变换背景
            } else {
            	mylistview_date.setVisibility(View.GONE);
            	img_up_or_down.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs_white));//根据当前行动态变换背景
            }
            
            // A new listener is attached on every bind so that a recycled row toggles the date it
            // currently shows, not the one it showed before.
            rl_date.setOnClickListener(new DateToggleListener(position,rl_date,img_up_or_down));
            return v;
        }
        
        class DateHolder {
        	RelativeLayout rl_date = null;
        	TextView tv_date = null;
        	TextView tv_wait_num = null;
        	ImageView img_up_or_down = null;
        	MyListView mylistview_date = null;
            
            public DateHolder(RelativeLayout rl_date,TextView tv_date,TextView tv_wait_num,ImageView img_up_or_down,MyListView mylistview_date) {
            	this.rl_date = rl_date;
            	this.tv_date = tv_date;
            	this.tv_wait_num = tv_wait_num;
            	this.img_up_or_down = img_up_or_down;
            	this.mylistview_date = mylistview_date;
            }
        }
        
        /**
         * Flips the showFlag of the date captured at bind time when that date's header is tapped.
         */
        private class DateToggleListener implements OnClickListener {
            private int position;
            private RelativeLayout rl_date;
            private ImageView img_up_or_down;
            public DateToggleListener(int position,RelativeLayout rl_date,ImageView img_up_or_down) {
                this.position = position;
                this.rl_date = rl_date;
                this.img_up_or_down = img_up_or_down;
            }

            @Override
            public void onClick(View view) {
            	GoodsDateList date = dates.get(position);
            	
            	// Only clicks from the rl_date header are handled. A click from any other view id
            	// does nothing.
            	switch (view.getId()) {
            	case R.id.rl_date:
            		// Flips "1" to "0"; any other value, including "0", becomes "1".
            		if (date.getShowFlag().equals("1")) {
            			dates.get(position).setShowFlag("0");
            		} else {
            			dates.get(position).setShowFlag("1");
            		}
            		
            		// Redrawing the whole outer adapter also rebinds every inner FormAdapter,
            		// which is how the new flag becomes visible.
            		dateAdapter.notifyDataSetChanged();
            		break;
                }
            }
        }///DateToggleListener end
    }//DateAdapter end
    
	
    //子列表
    protected class FormAdapter extends BaseAdapter {
    	/**
    	 * Adapts the forms under one date. dateIndex is that date's position in dataList, and the
    	 * listeners use it to write flags back through dataList.
    	 */
    	private Context context;
        private List<GoodsFormList> forms;
        private int dateIndex;
        private LayoutInflater inflater;
        
        public FormAdapter(Context context, int dateIndex ,List<GoodsFormList> forms) {
            this.context = context;
            this.forms = forms;
            this.dateIndex = dateIndex;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return forms.size();
        }
        @Override
        public Object getItem(int arg0) {
            return forms.get(arg0);
        }
        @Override
        public long getItemId(int arg0) {
            return arg0;
        }
        /**
         * Binds one form row. It fills the text fields, syncs the selection and IT boxes with the
         * form's flags, picks which items to show from itemFlag and maxRowCnt, and expands or
         * collapses the details from showFlag.
         */
        @Override
        public View getView(int position, View v, ViewGroup vg) {//position -- 在列表中的位置 view -- 当前行的view对象 viewgroup -- 当前行的view对象的parent对象
            
        	CheckBox ck_form;
        	TextView tv_form_id;
        	ImageView img_form_up_or_down;
        	TextView tv_emp_no;
        	TextView tv_emp_name;
        	TextView tv_emp_dept;
        	TextView tv_io_area;
        	TextView tv_info_origin;
        	TextView tv_out_gate;
        	TextView tv_in_gate;
        	TextView tv_reason;
        	RelativeLayout rl_it_check;
        	CheckBox ck_it_check;//IT审核冲销箱
        	MyListView mylistview_item;
        	RelativeLayout rl_show_or_hide;
        	TextView tv_show_or_hide;
        	ImageView img_show_or_hide;
        	LinearLayout ly_show_form;
        	RelativeLayout rl_form_up_or_down;
        	TextView tv_type;
        	
            FormHolder holder = null;
            // As in DateAdapter, the child views are looked up only when a row is first inflated,
            // and are reused from the FormHolder tag afterwards.
            if (v == null) {
                v = inflater.inflate(R.layout.pz_aty_goods_traffic_form_item, null);
                ck_form = (CheckBox) v.findViewById(R.id.ck_form);
                tv_form_id = (TextView) v.findViewById(R.id.tv_form_id);
                img_form_up_or_down = (ImageView) v.findViewById(R.id.img_form_up_or_down);
                tv_emp_no = (TextView) v.findViewById(R.id.tv_emp_no);
                tv_emp_name = (TextView) v.findViewById(R.id.tv_emp_name);
                tv_emp_dept = (TextView) v.findViewById(R.id.tv_emp_dept);
                tv_io_area = (TextView) v.findViewById(R.id.tv_io_area);
                tv_info_origin = (TextView) v.findViewById(R.id.tv_info_origin);
                tv_out_gate = (TextView) v.findViewById(R.id.tv_out_gate);
                tv_in_gate = (TextView) v.findViewById(R.id.tv_in_gate);
                tv_reason = (TextView) v.findViewById(R.id.tv_reason);
                rl_it_check = (RelativeLayout) v.findViewById(R.id.rl_it_check);
                ck_it_check = (CheckBox) v.findViewById(R.id.ck_it_check);
                mylistview_item = (MyListView) v.findViewById(R.id.mylistview_item);
                rl_show_or_hide = (RelativeLayout) v.findViewById(R.id.rl_show_or_hide);
                tv_show_or_hide = (TextView) v.findViewById(R.id.tv_show_or_hide);
                img_show_or_hide = (ImageView) v.findViewById(R.id.img_show_or_hide);
                ly_show_form = (LinearLayout) v.findViewById(R.id.ly_show_form);
                rl_form_up_or_down = (RelativeLayout) v.findViewById(R.id.rl_form_up_or_down);
                tv_type = (TextView) v.findViewById(R.id.tv_type);
                
                holder = new FormHolder(ck_form, tv_form_id, img_form_up_or_down, tv_emp_no, tv_emp_name,
                		tv_emp_dept, tv_io_area, tv_info_origin, tv_out_gate, tv_in_gate, tv_reason,
                		rl_it_check, ck_it_check, mylistview_item, rl_show_or_hide, tv_show_or_hide, img_show_or_hide, ly_show_form,
                		rl_form_up_or_down,tv_type);
                v.setTag(holder);
            } else {
                holder = (FormHolder) v.getTag();
                ck_form = holder.ck_form;
                tv_form_id = holder.tv_form_id;
                img_form_up_or_down = holder.img_form_up_or_down;
                tv_emp_no = holder.tv_emp_no;
                tv_emp_name = holder.tv_emp_name;
                tv_emp_dept = holder.tv_emp_dept;
                tv_io_area = holder.tv_io_area;
                tv_info_origin = holder.tv_info_origin;
                tv_out_gate = holder.tv_out_gate;
                tv_in_gate = holder.tv_in_gate;
                tv_reason = holder.tv_reason;
                rl_it_check = holder.rl_it_check;
                ck_it_check = holder.ck_it_check;
                mylistview_item = holder.mylistview_item;
                rl_show_or_hide = holder.rl_show_or_hide;
                tv_show_or_hide = holder.tv_show_or_hide;
                img_show_or_hide = holder.img_show_or_hide;
                ly_show_form = holder.ly_show_form;
                rl_form_up_or_down = holder.rl_form_up_or_down;
                tv_type = holder.tv_type;
            }
            
            GoodsFormList form = forms.get(position);
            tv_form_id.setText(form.getFormID());
            tv_emp_no.setText(form.getEmpNo());
            tv_emp_name.setText(form.getEmpName());
            tv_emp_dept.setText(form.getEmpDept());
            tv_io_area.setText(form.getiOArea());
            tv_info_origin.setText(form.getInfoOrigin());
            tv_out_gate.setText(form.getOutGate());
            tv_in_gate.setText(form.getInGate());
            tv_reason.setText(form.getReason());
            tv_type.setText(form.getType());
            
            // The listener is replaced before setChecked on purpose. setChecked can fire the
            // listener, and with the new position it only writes this form's own flag back. An old
            // listener from a recycled row would instead write this state onto a different form.
            ck_form.setOnCheckedChangeListener(new FormCheckListener(position));
            if(form.getFormFlag().equals("1")){
            	ck_form.setChecked(true);
            }else{
            	ck_form.setChecked(false);
            }
            
            // The IT box row is shown only when isITChkShow is "1". At submit time, forms with a
            // hidden box always contribute "0" to itCheckFlag.
            if(form.getIsITChkShow().equals("1")){//IT审核冲销箱为显示
            	rl_it_check.setVisibility(View.VISIBLE);
            	// When enabled, the box gets the normal drawable, a listener for this position,
            	// and clickability. When disabled, it gets the grey drawable and is made
            	// unclickable.
            	if(form.getIsITChkEnable().equals("1")){//可点击
            		ck_it_check.setButtonDrawable(R.drawable.goods_checkbox_bg);
                	ck_it_check.setOnCheckedChangeListener(new ItCheckListener(position));
                	ck_it_check.setClickable(true);
            	}else{//灰色,不可点击
            		ck_it_check.setButtonDrawable(R.drawable.goods_checkbox_it_bg);
            		ck_it_check.setClickable(false);
            	}
            	
            	// The box's checked state always comes from isITChkChecked, whether or not the box
            	// can be clicked.
            	if(form.getIsITChkChecked().equals("1")){
            		ck_it_check.setChecked(true);
                }else{
                	ck_it_check.setChecked(false);
                }
            }else{//IT审核冲销箱为隐藏
            	rl_it_check.setVisibility(View.GONE);
            }
            
            //每一表单下的局部列表
            if(form.getItemList() != null){
            	
            	// itemFlag "1" is the collapsed state. For example, with maxRowCnt 3 and five
            	// items, the first three are copied into more_list and the more row appears. With
            	// three items or fewer, all items are shown and the row is hidden.
            	if(form.getItemFlag().equals("1")){//显示更多
            		List<GoodsItemList> more_list = new ArrayList<GoodsItemList>();
            		if(form.getItemList().size()>maxRowCnt){//款项名称list长度大于最大显示条数
            			for(int i=0;i<maxRowCnt;i++){
                			GoodsItemList item = new GoodsItemList();
                			// Only references are copied into more_list. The item beans are shared
                			// with the form's full list.
                			more_list.add((GoodsItemList)form.getItemList().get(i));
                		}
            			rl_show_or_hide.setVisibility(View.VISIBLE);
                        img_show_or_hide.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));//根据当前行动态变换背景
                        tv_show_or_hide.setText("更多信息");
                        
                        // The inner item list is bound to the shortened copy, so numbering in
                        // GoodsItemAdapter runs from 1 to maxRowCnt.
                        mylistview_item.setAdapter(new GoodsItemAdapter(context,more_list));
            		}else{//款项名称list长度小于最大显示条数，直接显示
            			
            			rl_show_or_hide.setVisibility(View.GONE);
            			mylistview_item.setAdapter(new GoodsItemAdapter(context,form.getItemList()));
            		}	            		
                }else{//显示全部
                	// In the expanded state all items are shown. The put-away row is shown only if
                	// the list is longer than maxRowCnt, since otherwise there is nothing to
                	// collapse.
                	if(form.getItemList().size()>maxRowCnt){//款项名称list长度大于最大显示条数
                   	 	rl_show_or_hide.setVisibility(View.VISIBLE);
	                    img_show_or_hide.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_ups));//根据当前行动态变换背景
	                    tv_show_or_hide.setText(mContext.getResources().getString(R.string.put_it_away));
                   } else {
                	   rl_show_or_hide.setVisibility(View.GONE);
                   }
                	
                	mylistview_item.setAdapter(new GoodsItemAdapter(context,form.getItemList()));
                }
            }
            
            // showFlag "1" shows the form's details block with the up icon. Any other value hides
            // the block and shows the down icon.
            if (form.getShowFlag().equals("1")) {//表单是展开状态（可视）
            	ly_show_form.setVisibility(View.VISIBLE);
            	img_form_up_or_down.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_up));//根据当前行动态变换背景
            } else {
            	ly_show_form.setVisibility(View.GONE);
            	img_form_up_or_down.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_down));//根据当前行动态变换背景
            }
            
            // One listener class serves both the header and the more/put-away row. Its onClick
            // tells them apart by view id.
            rl_form_up_or_down.setOnClickListener(new FormToggleListener(position,rl_form_up_or_down,rl_show_or_hide));
            rl_show_or_hide.setOnClickListener(new FormToggleListener(position,rl_form_up_or_down,rl_show_or_hide));
            return v;
        }
        
        class FormHolder {
        	CheckBox ck_form;//表单勾选框
        	TextView tv_form_id;//表单ID
        	ImageView img_form_up_or_down;//展开/合并按钮
        	TextView tv_emp_no;//提货人员工编号
        	TextView tv_emp_name;//提货人员姓名
        	TextView tv_emp_dept;//提货人员部门
        	TextView tv_io_area;//进出区域
        	TextView tv_info_origin;//申请数据来源
        	TextView tv_out_gate;//预计出门门卫
        	TextView tv_in_gate;//预计进门门卫
        	TextView tv_reason;//申请事由
        	RelativeLayout rl_it_check;
        	CheckBox ck_it_check;//IT审核冲销箱
        	MyListView mylistview_item;
        	RelativeLayout rl_show_or_hide;
        	TextView tv_show_or_hide;//更多信息：字段
        	ImageView img_show_or_hide;//更多信息：图标
        	LinearLayout ly_show_form;
        	RelativeLayout rl_form_up_or_down;
        	TextView tv_type;//类型：字段
            
            public FormHolder(CheckBox ck_form, TextView tv_form_id, ImageView img_form_up_or_down,
            		TextView tv_emp_no, TextView tv_emp_name, TextView tv_emp_dept, TextView tv_io_area,
            		TextView tv_info_origin, TextView tv_out_gate, TextView tv_in_gate, TextView tv_reason,
            		RelativeLayout rl_it_check, CheckBox ck_it_check, MyListView mylistview_item,
            		RelativeLayout rl_show_or_hide, TextView tv_show_or_hide, ImageView img_show_or_hide,
            		LinearLayout ly_show_form, RelativeLayout rl_form_up_or_down,TextView tv_type) {
            	this.ck_form = ck_form;
            	this.tv_form_id = tv_form_id;
            	this.img_form_up_or_down = img_form_up_or_down;
            	this.tv_emp_no = tv_emp_no;
            	this.tv_emp_name = tv_emp_name;
            	this.tv_emp_dept = tv_emp_dept;
            	this.tv_io_area = tv_io_area;
            	this.tv_info_origin = tv_info_origin;
            	this.tv_out_gate = tv_out_gate;
            	this.tv_in_gate = tv_in_gate;
            	this.tv_reason = tv_reason;
            	this.rl_it_check = rl_it_check;
            	this.ck_it_check = ck_it_check;
            	this.mylistview_item = mylistview_item;
            	this.rl_show_or_hide = rl_show_or_hide;
            	this.tv_show_or_hide = tv_show_or_hide;
            	this.img_show_or_hide = img_show_or_hide;
            	this.ly_show_form = ly_show_form;
            	this.rl_form_up_or_down = rl_form_up_or_down;
            	this.tv_type = tv_type;
            }
        }
        
        /**
         * Toggles one of two flags on the form at position dateIndex/position in dataList,
         * depending on which view was clicked.
         */
        private class FormToggleListener implements OnClickListener {
            private int position;
            private RelativeLayout rl_form_up_or_down;
            private RelativeLayout rl_show_or_hide;
            public FormToggleListener(int position,RelativeLayout rl_form_up_or_down,RelativeLayout rl_show_or_hide) {
                this.position = position;
                this.rl_form_up_or_down =  rl_form_up_or_down;
                this.rl_show_or_hide = rl_show_or_hide;
            }

            @Override
            public void onClick(View view) {
            	switch (view.getId()) {
            	case R.id.rl_form_up_or_down:
            		// The header flips showFlag, which expands or collapses the form's detail
            		// block.
            		if (dataList.get(dateIndex).getFormList().get(position).getShowFlag().equals("1")) {
            			dataList.get(dateIndex).getFormList().get(position).setShowFlag("0");
                	} else {
                		dataList.get(dateIndex).getFormList().get(position).setShowFlag("1");
                	}
            		dateAdapter.notifyDataSetChanged();
            		break;
            	case R.id.rl_show_or_hide:
            		// The more/put-away row flips itemFlag, which switches the form between its
            		// first maxRowCnt items and all items.
            		if (dataList.get(dateIndex).getFormList().get(position).getItemFlag().equals("1")) {
            			dataList.get(dateIndex).getFormList().get(position).setItemFlag("0");
                	} else {
                		dataList.get(dateIndex).getFormList().get(position).setItemFlag("1");
                	}
            		// The whole tree is redrawn from the outer adapter, which rebuilds this
            		// FormAdapter as well.
            		dateAdapter.notifyDataSetChanged();
            		break;
                }
            }
        }///FormToggleListener end
    
        /**
         * Records the form's selection, then sets ck_all to checked only if every form in every
         * date is now selected.
         */
        private class FormCheckListener implements OnCheckedChangeListener {
        	private int position;
            public FormCheckListener(int position){
            	this.position = position;
            }
            @Override
			public void onCheckedChanged(CompoundButton group, boolean checkedId) {
            	// Writes the box state into formFlag, which is the value the submit loops read.
            	if(checkedId==true){
            		dataList.get(dateIndex).getFormList().get(position).setFormFlag("1");
            	}else{
            		dataList.get(dateIndex).getFormList().get(position).setFormFlag("0");
            	}
            	
            	// flag becomes true as soon as any form has formFlag "0". The break leaves only
            	// the inner loop, but the outcome is the same because flag is never set back to
            	// false.
            	boolean flag = false;//是否有表单未选中
            	for(int i=0;i<dataList.size();i++){
					for(int j=0;j<dataList.get(i).getFormList().size();j++){
						if(dataList.get(i).getFormList().get(j).getFormFlag().equals("0")){
							flag = true;//有表单未被选中
							break;
						}
					}
				}
				
				// With the guard at "0", the ck_all listener runs without copying its state onto
				// every form. For example, when a user unchecks one of three forms, ck_all
				// unchecks while the other two forms stay selected.
				flagSelectAllStatus = "0";
            	if(flag == true){
            		ck_all.setChecked(false);
            	}else{
            		ck_all.setChecked(true);
            	}
            	
            	// Restored so that the next tap on ck_all by the user is applied to every form
            	// again.
            	flagSelectAllStatus = "1";
			}
        }///FormCheckListener end
        
        /**
         * Stores the IT box state on the form. The agree and refuse handlers read it into
         * itCheckFlag only for forms that are selected and whose box is shown.
         */
        private class ItCheckListener implements OnCheckedChangeListener {
        	private int position;
            public ItCheckListener(int position){
            	this.position = position;
            }
            @Override
			public void onCheckedChanged(CompoundButton group, boolean checkedId) {
            	if(checkedId==true){
            		dataList.get(dateIndex).getFormList().get(position).setIsITChkChecked("1");
            	}else{
            		dataList.get(dateIndex).getFormList().get(position).setIsITChkChecked("0");
            	}
			}
        }///ItCheckListener end
        
    }//FormAdapter end
    
    
    //物品明细列表
    protected class GoodsItemAdapter extends BaseAdapter {
    	/**
    	 * Adapts the item rows of one form. items is either the form's full list or the shortened
    	 * copy built in FormAdapter.
    	 */
    	private Context context;
        private List<GoodsItemList> items;
        private LayoutInflater inflater;
        
        public GoodsItemAdapter(Context context, List<GoodsItemList> items) {
        	this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }
        @Override
        public long getItemId(int arg0) {
            return arg0;
        }
        /**
         * Binds one item row with its running number and its type, name, count and unit.
         */
        @Override
        public View getView(int position, View v, ViewGroup vg) {//position -- 在列表中的位置 view -- 当前行的view对象 viewgroup -- 当前行的view对象的parent对象
            
        	TextView tv_num;
        	TextView tv_type;
        	TextView tv_name;
        	TextView tv_count;
        	TextView tv_unit;
        	
            ItemHolder holder = null;
            // View lookups happen once per inflated row and are reused from the ItemHolder tag
            // afterwards.
            if (v == null) {
                v = inflater.inflate(R.layout.pz_aty_goods_traffic_item_item, null);
                tv_num = (TextView) v.findViewById(R.id.tv_num_item);
                tv_type = (TextView) v.findViewById(R.id.tv_type);
                tv_name = (TextView) v.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                tv_count = (TextView) v.findViewById(R.id.tv_count);
                tv_unit = (TextView) v.findViewById(R.id.tv_unit);
                holder = new ItemHolder(tv_num,tv_type,tv_name,tv_count,tv_unit);
                v.setTag(holder);
            } else {
                holder = (ItemHolder) v.getTag();
                tv_num = holder.tv_num;
                tv_type = holder.tv_type;
                tv_name = holder.tv_name;
                tv_count = holder.tv_count;
                tv_unit = holder.tv_unit;
            }
          
            GoodsItemList item = items.get(position);
            // The numbering is 1-based, so position 0 shows "1".
            tv_num.setText(Integer.toString(position+1));//序号
            tv_type.setText(item.getType());//类型
            tv_name.setText(item.getName());//名称
            tv_count.setText(item.getCount());//数量
            tv_unit.setText(item.getUnit());//单位
            
            return v;
        }
        
        class ItemHolder {
        	TextView tv_num = null;//序号
        	TextView tv_type = null;//类型
        	TextView tv_name = null;//名称
        	TextView tv_count = null;//数量
        	TextView tv_unit = null;//单位
            
            public ItemHolder(TextView tv_num,TextView tv_type,TextView tv_name,TextView tv_count,TextView tv_unit) {
            	this.tv_num = tv_num;
            	this.tv_type = tv_type;
            	this.tv_name = tv_name;
            	this.tv_count = tv_count;
            	this.tv_unit = tv_unit;
            }
        }
    }//GoodsItemAdapter end
    
    
	/**
	 * Sends an approve or refuse request in the background. It uses the same blocking dialog and
	 * 10-minute timer pattern as LoadTask, and re-enables the action buttons when it ends.
	 */
	class SubmitTask extends AsyncTask<String, Void, Goods> {
		private ProgressDialog progressDialog;
		private SubmitTimer timer;
		@Override
		protected Goods doInBackground(String... params) {
			Goods result = null;
			String url = params[0];
			// As in LoadTask, an empty URL returns null, and onPostExecute reports that as a
			// network error.
			if (TextUtils.isEmpty(url)) {
				return result;
			}
			result = new PortalResponseParser().parseSubmitGoodsResult(url);
			return result;
		}

		@Override
		protected void onCancelled(Goods result) {
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			btn_agree.setClickable(true);
			btn_refuse.setClickable(true);
		}

		@Override
		protected void onPostExecute(Goods result) {
			super.onPostExecute(result);
			// The timer is stopped first so that a finished submit is not cancelled later.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The buttons come back on every finished request, whether it succeeded or failed.
			// They are also restored when the timer cancels the task.
			btn_agree.setClickable(true);
			btn_refuse.setClickable(true);
			if (result != null) {
				// Status "1" resets all screen state and reloads. Unchecking ck_all while
				// flagSelectAllStatus is "1" fires its listener if the box was checked, which
				// clears every form flag before the list itself is emptied.
				if(TextUtils.equals(result.getIsOk(), "1")){//处理结果	1-成功  5-重新登入
					ck_all.setChecked(false);
					dataList.clear();
					// dateAdapter cannot be null here. A submit needs a selected form, and
					// dataList is filled only in the same step of LoadTask that creates the
					// adapter.
					dateAdapter.notifyDataSetChanged();
					maxRowCnt = 0;
					formIds = "";
					itCheckFlag = "";
					flagSelectAllStatus = "1";
					edit_content.setText("");
					ToastUtils2.showShortTextToast(AtyGoodsTraffic.this, result.getMsg());
					// The reload goes through initData and LoadTask. Because dataList was just
					// cleared, an empty server list leaves the screen empty instead of showing the
					// submitted forms.
					initData();//刷新列表
				}else{
					// Status "5" shows the same logout dialog as LoadTask, and confirm finishes
					// every registered activity.
					if(TextUtils.equals(result.getIsOk(), "5")){
						LogoutDialog dialog=new LogoutDialog(AtyGoodsTraffic.this, result.getMsg());
						dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

			                @Override
			                public void onConfirm() {
			                    App.getInstance().finishAllActivities();
			                }

			                @Override
			                public void onCancel() {
			                }
			            });
						dialog.show();
					}else if(TextUtils.equals(result.getIsOk(), "2")){
						// Status "2" only shows the message. The list, the selections and the
						// opinion text are kept.
						ToastUtils2.showTextToast(AtyGoodsTraffic.this, result.getMsg(), Toast.LENGTH_SHORT);
					}else{
						// Any other status resets the screen and reloads, exactly as in the
						// success branch.
						ck_all.setChecked(false);
						dataList.clear();
						dateAdapter.notifyDataSetChanged();
						maxRowCnt = 0;
						formIds = "";
						itCheckFlag = "";
						flagSelectAllStatus = "1";
						edit_content.setText("");
						ToastUtils2.showShortTextToast(AtyGoodsTraffic.this, result.getMsg());
						initData();//刷新列表
					}
				}
			} else {
				// A null result leaves the list and selections in place. The buttons were already
				// re-enabled above.
				ToastUtils2.showTextToast(AtyGoodsTraffic.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This is the same 10-minute limit with 1-second ticks used by the load timer.
			timer = new SubmitTimer(600000L, 1000L);
			timer.start();
			progressDialog = new ProgressDialog(AtyGoodsTraffic.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Combined with the disabled buttons, the non-cancelable dialog keeps the user from
			// starting a second submit.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	
		/**
		 * Acts as the submit timeout. It differs from LoadTimer only in the task it cancels and
		 * its log tag.
		 */
		class SubmitTimer extends CountDownTimer {
			public SubmitTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// As in LoadTimer, the request keeps running. Its result then goes to
				// onCancelled(result), which closes the dialog and turns the buttons back on.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Truncates to whole seconds for the debug log, just as LoadTimer does.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(SubmitTimer.class, "left time : " + leftTime);
			}
		}//SubmitTimer end
	}//SubmitTask end
}
