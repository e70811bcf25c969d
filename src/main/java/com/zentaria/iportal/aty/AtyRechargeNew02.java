/*
 * Runs a mobile top-up screen with a bill tab and a data-package tab, plus a banner carousel and a
 * notice image loaded from the server. A number can come from the device, from typing or from a
 * picked contact. PhoneTextWatcher formats it, and once it holds 11 digits either the focus
 * listener or the watcher starts RegionQueryTask and FlowQueryTask, which refill the shared
 * choiceList and flowList. ChoiceAdapter and FlowAdapter draw those lists in one of three modes
 * held in flag and flagForFlow, and errorResult or errorResultForFlow fall back to placeholders or
 * greyed data after a failure. Tapping a live entry sends an order request whose success opens a
 * web view on the server's next URL, and each network task branches on the isOk code of its parsed
 * result.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeBean02;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so the back button, both tabs, the contacts button, the
 * note and query rows and the notice image all share the one onClick switch below. Inherited
 * members app, mContext and getNetworkstate are used throughout.
 */
public class AtyRechargeNew02 extends AtyBase implements View.OnClickListener{
	public static final int SEND_SMS_TYPE = 0;
	
	/**
	 * Root layout that takes focus in dispatchTouchEvent, so edit_phone loses focus when the user
	 * touches elsewhere on the screen.
	 */
	private RelativeLayout relative;
	/**
	 * Notice image that BannerLoadTask fills; tapping it opens img_show_g_url, but only once a URL
	 * has been received.
	 */
	private ImageView img_show_g;
	
	private Button btn_people_list;
	private Button btn_back;
	private TextView title;
	
	/**
	 * Holds the number as formatted text with spaces, such as 123 4567 8901. Each method that
	 * reads it strips the spaces before use.
	 */
	private EditText edit_phone;
	/**
	 * Shows the region or phone description from the last successful query, or a red hint for a
	 * short number. It is cleared whenever the field gains focus.
	 */
	private TextView tv_region;
	
	private TextView tv_phone;
	private TextView tv_flow;
	private LinearLayout ly_phone;
	private LinearLayout ly_flow;
	private View view_phone;
	private View view_flow;
	
	/**
	 * Bill-amount grid, visible on the bill tab.
	 */
	private MyGridView gridview_phone;
	/**
	 * Data-package grid and, below, the price list of the tapped package; both are visible only on
	 * the data tab.
	 */
	private MyGridView gridview_flow;
	private MyListView listview_phone;
	
	private LinearLayout ly_note;
	private LinearLayout ly_query;
	
	private FrameLayout fl_banner;
	private ViewFlow viewFlow;
	private CircleFlowIndicator viewflowindic;
	
	/**
	 * Shared by the banner adapter and the notice image, and built once in onCreate before any
	 * image load starts.
	 */
	private DisplayImageOptions options;
	/**
	 * Stays empty until BannerLoadTask succeeds with an image, and onClick ignores taps on the
	 * notice image while it is empty.
	 */
	private String img_show_g_url = "";
	
	/**
	 * Created by whichever path first fills choiceList; later paths only call
	 * notifyDataSetChanged. choiceList must therefore be changed in place with clear and addAll,
	 * because replacing the list object would leave the adapter drawing the old one.
	 */
	private ChoiceAdapter gridAdapter = null;
	/**
	 * Backing list shared with gridAdapter; every refresh clears it and refills it from the server
	 * or from choiceListDefault.
	 */
	private List<RechargeChoiceBean> choiceList = new ArrayList<RechargeChoiceBean>();
	/**
	 * Six placeholder amounts from initDefault, copied into choiceList whenever no server data is
	 * available.
	 */
	private List<RechargeChoiceBean> choiceListDefault = new ArrayList<RechargeChoiceBean>();
	/**
	 * ChoiceAdapter reads this on every getView. Mode 1 shows only grey placeholder text with no
	 * click handling. Mode 2 shows prices, costs and badges, and taps place orders. Mode 3 keeps
	 * the last server prices on screen in grey with taps disabled.
	 */
	private String flag = "1"; //1默认 2新获取 3警告
	/**
	 * Set true when choiceList was last filled from the server; errorResult uses it to choose mode
	 * 3 over mode 1.
	 */
	private boolean serverDataOrNo = false; //服务器数据访问成功或失败
	
	/**
	 * Data-package grid adapter over flowList, created by whichever path first fills flowList.
	 */
	private FlowAdapter gridFlowAdapter = null;
	/**
	 * PriceAdapter over priceList, created by the first package tap in FlowClickListener.
	 */
	private PriceAdapter flowAdapter = null;
	/**
	 * Backing list shared with gridFlowAdapter, refilled in place like choiceList.
	 */
	private List<RechargeFlowBean> flowList = new ArrayList<RechargeFlowBean>();
	private List<RechargeFlowBean> flowListDefault = new ArrayList<RechargeFlowBean>();
	/**
	 * Price rows of the tapped package. FlowClickListener fills it, and every flow query result or
	 * flow error empties it.
	 */
	private List<PriceBean> priceList = new ArrayList<PriceBean>();
	/**
	 * Same three modes as flag, read by FlowAdapter for the data grid.
	 */
	private String flagForFlow = "1"; //1默认 2新获取 3警告
	/**
	 * Set true when flowList was last filled from the server; errorResultForFlow uses it to choose
	 * mode 3 over mode 1.
	 */
	private boolean serverDataOrNoForFlow = false; //服务器数据访问成功或失败
	/**
	 * False until a package is tapped, and reset by each FlowQueryTask that brings packages, so
	 * FlowAdapter highlights a cell only after a tap on the current list.
	 */
	private boolean isClickForFlow = false;
	
	/**
	 * Registers the screen with the app and builds the image options. initView then wires the
	 * views and may start the phone queries, and initFlow starts the banner request. initView must
	 * run first because BannerLoadTask writes into viewFlow and img_show_g, which initView looks
	 * up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_recharge_new_02);
		
		// Paired with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		
		// Empty or failed URLs show the default background, and images are disk-cached. RGB_565
		// stores two bytes per pixel instead of four, and each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		initView();
		initFlow();
	}
	
	/**
	 * Looks up the views and sizes the banner. It then builds the placeholder lists, seeds the
	 * number field and either starts both queries or shows placeholders, and finally attaches the
	 * text, focus and click listeners.
	 */
	private void initView(){
		relative = (RelativeLayout) findViewById(R.id.relative);
		
		btn_people_list = (Button) findViewById(R.id.btn_people_list);
		img_show_g = (ImageView) findViewById(R.id.img_show_g);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		tv_region = (TextView) findViewById(R.id.tv_region);
		
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_flow = (TextView) findViewById(R.id.tv_flow);
		ly_phone = (LinearLayout) findViewById(R.id.ly_phone);
		ly_flow = (LinearLayout) findViewById(R.id.ly_flow);
		view_phone = (View) findViewById(R.id.view_phone);
		view_flow = (View) findViewById(R.id.view_flow);
		gridview_phone = (MyGridView) findViewById(R.id.gridview_phone);
		gridview_flow = (MyGridView) findViewById(R.id.gridview_flow);
		listview_phone = (MyListView) findViewById(R.id.listview_phone);
		
		ly_note = (LinearLayout) findViewById(R.id.ly_note);
		ly_query = (LinearLayout) findViewById(R.id.ly_query);
		
		fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
		// Banner height is two ninths of the second entry of getSelectedIds(), with integer
		// division first. For example, 1080 gives 1080 / 9 * 2 = 240, while 1000 gives 111 * 2 =
		// 222 rather than 222.2.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  App.getInstance().getSelectedIds().get(1) / 9 * 2);
        fl_banner.setLayoutParams(params);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewFlow.getLayoutParams();
		// Gives the carousel's existing layout params the same height as the frame holding it.
		lp.height = App.getInstance().getSelectedIds().get(1) / 9 * 2;
		viewflowindic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		
		title.setText("充值中心");
		// The defaults must exist before the branch below, which copies them into the lists when
		// no number is known.
		choiceListDefault = initDefault();
		flowListDefault = initDefaultForFlow();
		
		String phone = CommonUtils.getPhoneNumber(this);
		// Text set here is not reformatted, because PhoneTextWatcher is attached only further
		// down.
		edit_phone.setText(phone);
		
		// The bill tab shows first; the data grid and price list stay hidden until showFlow.
		gridview_phone.setVisibility(View.VISIBLE);
 	   	gridview_flow.setVisibility(View.GONE);
 	   	listview_phone.setVisibility(View.GONE);
 	   
		// With a device number, both queries fill the grids when they return. Without one, both
		// grids show grey placeholders in mode 1 straight away, through the same create-or-notify
		// adapter pattern the tasks use.
		if(!phone.equals("")) {
			initData();
			initDataForFlow();
		}else {
			serverDataOrNo = false;
			flag = "1";
			choiceList.clear();
			choiceList.addAll(choiceListDefault);
			if(gridAdapter == null) {
	            gridAdapter = new ChoiceAdapter(AtyRechargeNew02.this,choiceList);
	            gridview_phone.setAdapter(gridAdapter);
	        }else {
	            gridAdapter.notifyDataSetChanged();
	        }
			
			serverDataOrNoForFlow = false;
			flagForFlow = "1";
			flowList.clear();
			flowList.addAll(flowListDefault);
			if(gridFlowAdapter == null) {
	        	gridFlowAdapter = new FlowAdapter(AtyRechargeNew02.this,flowList);
	        	gridview_flow.setAdapter(gridFlowAdapter);
	        }else {
	        	gridFlowAdapter.notifyDataSetChanged();
	        }
		}
		
		 // Formats input into 3-4-4 groups and, once 11 digits are present, leads to both queries.
		 edit_phone.addTextChangedListener(new PhoneTextWatcher());
		 
	     // Reacts to focus on the number field in both directions. Edits begin with the field
	     // focused, and the queries start when it loses focus.
	     edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			 @Override
			 public void onFocusChange(View v, boolean hasFocus) {
			     if(hasFocus){
		        	 tv_region.setText("");
		        	// When either grid shows live data, both error handlers run, so priced cells
		        	// go grey and untappable while the number is being edited. Either grid already
		        	// in mode 1 or 3 stays as it is.
		        	if(flag.equals("2") || flagForFlow.equals("2")) {
		        		errorResult();
		        		errorResultForFlow();
		        	}
		         }else {
		        	 // On focus loss the stripped number is checked. Empty clears the hint, 1 to
		        	 // 10 digits show a red hint, exactly 11 digits start both queries, and longer
		        	 // values do nothing.
		        	 String phone = edit_phone.getText().toString().replaceAll(" ", "");
		        	 if(phone.length() == 0){
		        		 tv_region.setText("");
		        	 }else if(phone.length() < 11){
		        		 tv_region.setText("请输入正确的手机号码");
		        		 tv_region.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
		        	 }else if(phone.length() == 11){
		        		 // The field no longer has focus at this point, so this clearFocus does
		        		 // not re-enter the listener, and the queries run once per focus loss.
		        		 edit_phone.clearFocus();
		        		 initData();
		        		 initDataForFlow();
		        	 }
		         }
			 }
		 });
	        
		// All of these views are handled by the onClick switch of this activity.
		btn_back.setOnClickListener(this);
		ly_phone.setOnClickListener(this);
		ly_flow.setOnClickListener(this);
		btn_people_list.setOnClickListener(this);
		ly_note.setOnClickListener(this);
		ly_query.setOnClickListener(this);
		img_show_g.setOnClickListener(this);
	}
	
	/**
	 * Supplies one image view per sale entry to the ViewFlow carousel, reusing views through
	 * BannerHolder tags.
	 */
	protected class BannerAdapter extends BaseAdapter {

        private Context context;
        private List<RechargeSaleListBean> items;
        private LayoutInflater inflater;

        public BannerAdapter(Context context, List<RechargeSaleListBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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

        /**
         * A recycled view keeps its holder, so only the image and its click target change per
         * position. Each bind attaches a new BannerClickListener bound to the entry at that
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView coverIv = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_change_sale, null);
                coverIv = (ImageView) convertView.findViewById(R.id.img_icon);
                convertView.setTag(new BannerHolder(coverIv));
            }else {
                BannerHolder holder = (BannerHolder) convertView.getTag();
                coverIv = holder.image;
            }
            RechargeSaleListBean temp = items.get(position);
            ImageLoader.getInstance().displayImage(temp.getImg(), coverIv, options);
            coverIv.setOnClickListener(new BannerClickListener(temp));
            return convertView;
        }

        /**
         * Caches the image view in the cell's tag so recycling skips findViewById.
         */
        class BannerHolder {
            ImageView image = null;
            public BannerHolder(ImageView image) {
                this.image = image;
            }
        }
        
        /**
         * Opens the entry's link in AtyWebView02 under the entry's title; an entry with an empty
         * or null link ignores taps.
         */
        private class BannerClickListener implements View.OnClickListener {
            private RechargeSaleListBean item;
            public BannerClickListener(RechargeSaleListBean item) {
                this.item = item;
            }
            @Override
            public void onClick(View v) {
            	if(!TextUtils.isEmpty(item.getConnectUrl())){
            		 Intent intent = new Intent(AtyRechargeNew02.this, AtyWebView02.class);
                     GridViewItemInfo itemInfo = new GridViewItemInfo();
                     itemInfo.setFlag(1);
                     itemInfo.setMenuName(item.getTitle());
                     itemInfo.setWebURL(item.getConnectUrl());
                     intent.putExtra("itemInfo", itemInfo);
                     startActivity(intent);
        		 }
            }
        }
    }
	
	/**
	 * Fetches the notice image and the carousel entries from the URL built in initFlow. A
	 * ten-minute BannerTimer started in onPreExecute cancels the task if it has not finished by
	 * then.
	 */
	class BannerLoadTask extends AsyncTask<String, Void, RechargeSaleBean> {
        
        BannerTimer timer;
        
        /**
         * Runs off the main thread. An empty URL yields null, which onPostExecute reports as a
         * network error.
         */
        @Override
        protected RechargeSaleBean doInBackground(String... arg0) {
            String apiUrl = arg0[0];
            if(TextUtils.isEmpty(apiUrl)){
                return null;
            }else{
            	ResponseParser parser = new ResponseParser();
                return parser.parseFoxSaleList(apiUrl);
            }
        }

        /**
         * Runs instead of onPostExecute after cancel, so the timer is stopped here as well.
         */
        @Override
        protected void onCancelled(RechargeSaleBean result) {
        	timer.cancel();
        }

        /**
         * Stops the timer first so it cannot cancel a task that has finished, then branches on
         * isOk. Code "1" shows the notice image and carousel. Code "5" shows LogoutDialog, whose
         * confirm calls finishAllActivities. Code "2" and any other code toast the server message,
         * and null toasts the network error text.
         */
        @Override
        protected void onPostExecute(RechargeSaleBean result) {
            super.onPostExecute(result);
            
            timer.cancel();

            if (result != null) {
                if(TextUtils.equals(result.getIsOk(), "1")){
                	// img_show_g_url is updated only together with an image, so a URL sent without
                	// an image is not stored.
                	if(!TextUtils.isEmpty(result.getImg())){
                		ImageLoader.getInstance().displayImage(result.getImg(), img_show_g, options);
                    	img_show_g_url = result.getUrl();
                	}
                	
                	// The carousel is set up only for a non-empty list; otherwise it keeps
                	// whatever it showed before.
                	if(result.getList() != null && result.getList().size() > 0){
                		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indic.getLayoutParams();
                        indic.setLayoutParams(lp);
                        viewFlow.setAdapter(new BannerAdapter(AtyRechargeNew02.this, result.getList()));
    					viewFlow.setmSideBuffer(result.getList().size()); // 实际图片张数，
    					viewFlow.setFlowIndicator(indic);
    					viewFlow.setTimeSpan(3000);
    					viewFlow.setSelection(3000); // 设置初始位置
    					// r() is invoked only when there are at least two entries.
    					if(result.getList().size() > 1){
    						viewFlow.r();
    					}
                	}
                }else if(TextUtils.equals(result.getIsOk(), "5")){
                	// The logout dialog runs before any state change, and cancelling it leaves the
                	// screen as it was.
                	final LogoutDialog logoutDialog = new LogoutDialog(AtyRechargeNew02.this, result.getMsg());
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
                }else if(TextUtils.equals(result.getIsOk(), "2")){
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }else{
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyRechargeNew02.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
        
        /**
         * onTick logs whole seconds left, so 599999 ms logs 599. onFinish requests cancel without
         * interrupting the running thread, so the request still completes and onCancelled(result)
         * then runs in place of onPostExecute.
         */
        class BannerTimer extends CountDownTimer{

            public BannerTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                BannerLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                AppLog.debugTagged(BannerTimer.class, "left time : " + l);
            }
        }
        
        /**
         * Runs on the main thread before the background work, so timer is always set when
         * onCancelled or onPostExecute reads it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // 10 * 60 * 1000 = 600000 ms in total, ticking every 1000 ms.
            timer = new BannerTimer(10*60*1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
	
	/**
	 * Builds six placeholder entries, one per pass over i from 0 to 5: 10元, 20元, 30元, 50元, 100元
	 * and 200元. Only setPrice is called on each bean, which matches mode 1 of ChoiceAdapter, since
	 * that mode reads the price alone.
	 */
	private List<RechargeChoiceBean> initDefault(){
		List<RechargeChoiceBean> itemList = new ArrayList<RechargeChoiceBean>();
		for (int i = 0; i < 6; i++) {
			RechargeChoiceBean itemBean = new RechargeChoiceBean();
			if(i == 0){
				itemBean.setPrice("10元");
			}else if(i == 1){
				itemBean.setPrice("20元");
			}else if(i == 2){
				itemBean.setPrice("30元");
			}else if(i == 3){
				itemBean.setPrice("50元");
			}else if(i == 4){
				itemBean.setPrice("100元");
			}else if(i == 5){
				itemBean.setPrice("200元");
			}else if(i == 6){
				itemBean.setPrice("300元");
			}else{
				itemBean.setPrice("500元");
			}
			itemList.add(itemBean);
		}
		return itemList;
	}
	
	/**
	 * Renders choiceList in the mode held by flag, and attaches an order listener only in mode 2.
	 */
	protected class ChoiceAdapter extends BaseAdapter {
        private Context context;
        private List<RechargeChoiceBean> items;
        private LayoutInflater inflater;
        
        public ChoiceAdapter(Context context, List<RechargeChoiceBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
        
        /**
         * Every bind first resets the badge offset and hides the badge, so a recycled cell never
         * keeps a badge from another entry. The branch on flag then picks which text views show,
         * their colours and background, and whether the cell reacts to taps.
         */
        @SuppressLint("NewApi")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;
            
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_phone_item, null);
                layout = (RelativeLayout) convertView.findViewById(R.id.lly1);
                priceView = (TextView) convertView.findViewById(R.id.tv_price);
                costView = (TextView) convertView.findViewById(R.id.tv_cost);
                defaultView = (TextView) convertView.findViewById(R.id.tv_default);
                favorableView = (TextView) convertView.findViewById(R.id.tv_favorable);
                convertView.setTag(new ChoiceHolder(layout,priceView,costView,defaultView,favorableView));
            } else {
                ChoiceHolder holder = (ChoiceHolder) convertView.getTag();
                layout = holder.layout;
                priceView = holder.priceView;
                costView = holder.costView;
                defaultView = holder.defaultView;
                favorableView = holder.favorableView;
            }
            RechargeChoiceBean item = items.get(position);
            
            // setTranslationX and setTranslationY work in pixels, so the badge sits 15 px right of
            // and 15 px above its laid-out place.
            favorableView.setTranslationX(15f);
            favorableView.setTranslationY(-15f);
            favorableView.setVisibility(View.GONE);
            
        	// Mode 1: only the placeholder text shows, in grey on the grey background, and the
        	// listener is removed so a recycled cell cannot keep a tap handler.
        	if(flag.equals("1")){
        		defaultView.setVisibility(View.VISIBLE);
            	priceView.setVisibility(View.GONE);
            	costView.setVisibility(View.GONE);
            	
        		// A null price leaves the text the recycled view already held.
        		if(item.getPrice() != null){
        			defaultView.setText(item.getPrice());
                }
        		defaultView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
        		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
        		layout.setOnClickListener(null);
        	}else if(flag.equals("2")){
        		defaultView.setVisibility(View.GONE);
            	priceView.setVisibility(View.VISIBLE);
            	costView.setVisibility(View.VISIBLE);
            	
            	if(item.getPrice() != null){
            		priceView.setText(item.getPrice());
                }
            	
            	if(item.getCost() != null){
            		costView.setText(item.getCost());
                }
            	
            	// The badge shows only for a non-null, non-empty favorable text; otherwise it is
            	// emptied and hidden again.
            	if(item.getFavorable() != null && !item.getFavorable().equals("")){
            		favorableView.setText(item.getFavorable());
            		favorableView.setVisibility(View.VISIBLE);
            	}else{
            		favorableView.setText("");
                	favorableView.setVisibility(View.GONE);
            	}
            	
            	priceView.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
            	costView.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
            	layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_show));
        		// The listener captures this position, so a tap orders whatever entry sits at that
        		// index in items when it is tapped.
        		layout.setOnClickListener(new ChoiceClickListener(position,layout,priceView,costView));
        	}else if(flag.equals("3")){
        		defaultView.setVisibility(View.GONE);
            	priceView.setVisibility(View.VISIBLE);
            	costView.setVisibility(View.VISIBLE);
            	
            	if(item.getPrice() != null){
            		priceView.setText(item.getPrice());
            	}
            	
            	if(item.getCost() != null){
            		costView.setText(item.getCost());
            	}
            	
            	priceView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
            	costView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
            	layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
        		layout.setOnClickListener(null);
        	}
            return convertView;
        }
        
        /**
         * Caches the five views of a cell in its tag so recycling skips findViewById.
         */
        class ChoiceHolder {
        	RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;
            public ChoiceHolder(RelativeLayout layout,TextView priceView,TextView costView,TextView defaultView,TextView favorableView) {
                this.layout = layout;
                this.priceView = priceView;
                this.costView = costView;
                this.defaultView = defaultView;
                this.favorableView = favorableView;
            }
        }

        /**
         * Orders one bill entry. The request goes ahead only while the network check passes;
         * otherwise NetworkErrorDialog shows.
         */
        private class ChoiceClickListener implements View.OnClickListener {
        	private int position;
        	private RelativeLayout layout;
        	private TextView priceView;
        	private TextView costView;
        	
            public ChoiceClickListener(int position,RelativeLayout layout,TextView priceView,TextView costView) {
            	this.position = position;
            	this.layout = layout;
            	this.priceView = priceView;
            	this.costView = costView;
            }
            @Override
            public void onClick(View v) {
                RechargeChoiceBean item = items.get(position);
                String phone = edit_phone.getText().toString().replaceAll(" ", "");
                try {
                    // Fills rechargeOrderUrl in this order: device id, then the encrypted token,
                    // platform, stripped phone, entry id, the fixed value "3" and package id, each
                    // URL-encoded after encryption. PriceClickListener uses the same template with
                    // "1" in the sixth slot.
                    final String url = String.format(new UrlConstants().rechargeOrderUrl, 
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew02.this)),
                            URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                            URLEncoder.encode(AesUtils.encrypt("Android")),
                            URLEncoder.encode(AesUtils.encrypt(phone)),
                            URLEncoder.encode(AesUtils.encrypt(item.getId())),
                            URLEncoder.encode(AesUtils.encrypt("3")),
                            URLEncoder.encode(AesUtils.encrypt(item.getPackageId())));
                    if (getNetworkstate()) {
                        new ChoiceOrderTask().execute(url);
                    } else {
                        new NetworkErrorDialog(AtyRechargeNew02.this).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        /**
         * Sends a bill order. A non-cancelable progress dialog blocks the screen until a result
         * arrives, the task is cancelled, or the ten-minute timer expires.
         */
        class ChoiceOrderTask extends AsyncTask<String, Void, RechargeBean02> {
            ChoiceOrderTimer timer;
            ProgressDialog progressDialog ;
            @Override
            protected RechargeBean02 doInBackground(String... arg0) {
                String apiUrl = arg0[0];
                if(TextUtils.isEmpty(apiUrl)){
                    return null;
                }else{
                	ResponseParser parser = new ResponseParser();
                    return parser.parseRechargeOrder(apiUrl);
                }
            }

            /**
             * After a timeout onPostExecute does not run, so the dialog is dismissed here, or it
             * would stay on screen.
             */
            @Override
            protected void onCancelled(RechargeBean02 result) {
            	timer.cancel();
            	if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            /**
             * Code "1" with a non-empty order id opens AtyWebView on the server's next-action URL.
             * Code "1" without an order id does nothing. Codes "5" and "2", other codes and null
             * behave as in BannerLoadTask.
             */
            @Override
            protected void onPostExecute(RechargeBean02 result) {
                super.onPostExecute(result);
                
                timer.cancel();
                
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (result != null) {
                    if(TextUtils.equals(result.getIsOk(), "1")){
                    	if(result.getOrderid() != null && !result.getOrderid().equals("")){
                    		Intent intent = new Intent(AtyRechargeNew02.this, AtyWebView.class);
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(33);
                            itemInfo.setMenuName("爱口袋");
                            itemInfo.setWebURL(result.getNextAction());
                            intent.putExtra("itemInfo", itemInfo);
                            startActivity(intent);
                    	}
                    }else if(TextUtils.equals(result.getIsOk(), "5")){
                    	final LogoutDialog logoutDialog = new LogoutDialog(AtyRechargeNew02.this, result.getMsg());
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
                    }else if(TextUtils.equals(result.getIsOk(), "2")){
                    	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                    }else{
                    	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils2.showTextToast(AtyRechargeNew02.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }
            
            /**
             * Same timing as BannerTimer; onFinish cancels without interrupting, so
             * onCancelled(result) later dismisses the dialog.
             */
            class ChoiceOrderTimer extends CountDownTimer{
                public ChoiceOrderTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }
                @Override
                public void onFinish() {
                    ChoiceOrderTask.this.cancel(false);
                }
                @Override
                public void onTick(long millisUntilFinished) {
                    long l = millisUntilFinished / 1000;
                    AppLog.debugTagged(ChoiceOrderTimer.class, "left time : " + l);
                }
            }
            
            /**
             * Starts the timer and shows the dialog on the main thread, so both exist before any
             * callback checks them.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                
                timer = new ChoiceOrderTimer(10*60*1000, 1000);
                timer.start();
                
                progressDialog = new ProgressDialog(AtyRechargeNew02.this, 3);
                progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        }
    }
	
	/**
	 * Loads the bill choices and region for the current number. Its result sets flag and refills
	 * choiceList, and every failure path goes through errorResult.
	 */
	class RegionQueryTask extends AsyncTask<String, Void, RechargeBean> {
        RegionQueryTimer timer;
        ProgressDialog progressDialog ;
        
        /**
         * Runs off the main thread; an empty URL yields null, which is handled as a network error.
         */
        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String apiUrl = arg0[0];
            if(TextUtils.isEmpty(apiUrl)){
                return null;
            }else{
            	ResponseParser parser = new ResponseParser();
                return parser.parseRechargePhoneBill2(apiUrl);
            }
        }

        @Override
        protected void onCancelled(RechargeBean result) {
        	timer.cancel();
        	if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Code "1" shows the region in grey. A non-empty choice list then switches to mode 2 with
         * server entries, and an empty or missing list switches to mode 1 with placeholders. Both
         * cases clear and refill choiceList in place before notifying.
         */
        @Override
        protected void onPostExecute(RechargeBean result) {
            super.onPostExecute(result);
            
            timer.cancel();
            
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if(TextUtils.equals(result.getIsOk(), "1")){
                	tv_region.setText(result.getRegion());
                	tv_region.setTextColor(getResources().getColor(R.color.bar_light_gray));
                	
                	if(result.getChoiceList() != null && result.getChoiceList().size() != 0){
                		serverDataOrNo = true;
    					flag = "2";
    					choiceList.clear();
    					choiceList.addAll(result.getChoiceList());
                		if(gridAdapter == null) {
                            gridAdapter = new ChoiceAdapter(AtyRechargeNew02.this,choiceList);
                            gridview_phone.setAdapter(gridAdapter);
                        }else {
                            gridAdapter.notifyDataSetChanged();
                        }
                	}else{
                		serverDataOrNo = false;
                		flag = "1";
	                	choiceList.clear();
	                	choiceList.addAll(choiceListDefault);
	                	if(gridAdapter == null) {
	                		gridAdapter = new ChoiceAdapter(AtyRechargeNew02.this,choiceList);
	                		gridview_phone.setAdapter(gridAdapter);
	                    }else {
	                    	gridAdapter.notifyDataSetChanged();
	                    }
                	}
                }else if(TextUtils.equals(result.getIsOk(), "5")){
                	// The grid is downgraded before the dialog opens, so its prices cannot be
                	// tapped behind it.
                	errorResult();
                	final LogoutDialog logoutDialog = new LogoutDialog(AtyRechargeNew02.this, result.getMsg());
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
                }else if(TextUtils.equals(result.getIsOk(), "2")){
                	errorResult();
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }else{
                	errorResult();
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }
            } else {
            	errorResult();
                ToastUtils2.showTextToast(AtyRechargeNew02.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
        
        /**
         * Unlike BannerTimer, onFinish downgrades the bill grid before cancelling, so the grid
         * changes at the ten-minute mark even while the request is still running.
         */
        class RegionQueryTimer extends CountDownTimer{

            public RegionQueryTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
            	errorResult();
                RegionQueryTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                AppLog.debugTagged(RegionQueryTimer.class, "left time : " + l);
            }
        }
        
        /**
         * Ten-minute timeout plus a blocking, non-cancelable progress dialog for the region query.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            timer = new RegionQueryTimer(10*60*1000, 1000);
            timer.start();
            
            progressDialog = new ProgressDialog(AtyRechargeNew02.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
	
	/**
	 * Encrypts the token, platform and stripped number into rechargePhoneUrl and starts
	 * RegionQueryTask, or shows NetworkErrorDialog when offline. It runs from initView, the focus
	 * listener and PhoneTextWatcher, each time with the number then in the field.
	 */
	private void initData(){
		String phone = edit_phone.getText().toString().replaceAll(" ", "");
		try {
		    final String url = String.format(new UrlConstants().rechargePhoneUrl, 
		            URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
		            URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
		            URLEncoder.encode(AesUtils.encrypt("Android")),
		            URLEncoder.encode(AesUtils.encrypt(phone)));
		    if (getNetworkstate()) {
		        new RegionQueryTask().execute(url);
		    } else {
		        new NetworkErrorDialog(this).show();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Six data placeholders: 30M, 50M, 100M, 200M and 300M for i from 0 to 4, and the final else
	 * gives 1000M for i equal to 5.
	 */
	private List<RechargeFlowBean> initDefaultForFlow(){
		List<RechargeFlowBean> itemList = new ArrayList<RechargeFlowBean>();
		for (int i = 0; i < 6; i++) {
			RechargeFlowBean itemBean = new RechargeFlowBean();
			if(i == 0){
				itemBean.setPrice("30M");
			}else if(i == 1){
				itemBean.setPrice("50M");
			}else if(i == 2){
				itemBean.setPrice("100M");
			}else if(i == 3){
				itemBean.setPrice("200M");
			}else if(i == 4){
				itemBean.setPrice("300M");
			}else {
				itemBean.setPrice("1000M");
			}
			itemList.add(itemBean);
		}
		return itemList;
	}
	
	/**
	 * Renders flowList in the mode held by flagForFlow and tracks which package the user tapped.
	 */
	protected class FlowAdapter extends BaseAdapter {
        private Context context;
        private List<RechargeFlowBean> items;
        private LayoutInflater inflater;
        /**
         * Starts at 0 but matters only once isClickForFlow is true.
         */
        private int selectedPosition = 0;
        
        public FlowAdapter(Context context, List<RechargeFlowBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
        
        /**
         * The badge is reset on each bind as in ChoiceAdapter. Modes 2 and 3 read cost and badge
         * from get(0) of the item's price list, so each server item must carry at least one price.
         */
        @SuppressLint("NewApi")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;
            
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_flow_item, null);
                layout = (RelativeLayout) convertView.findViewById(R.id.lly1);
                priceView = (TextView) convertView.findViewById(R.id.tv_price);
                costView = (TextView) convertView.findViewById(R.id.tv_cost);
                defaultView = (TextView) convertView.findViewById(R.id.tv_default);
                favorableView = (TextView) convertView.findViewById(R.id.tv_favorable);
                convertView.setTag(new FlowHolder(layout,priceView,costView,defaultView,favorableView));
            } else {
                FlowHolder holder = (FlowHolder) convertView.getTag();
                layout = holder.layout;
                priceView = holder.priceView;
                costView = holder.costView;
                defaultView = holder.defaultView;
                favorableView = holder.favorableView;
            }
            RechargeFlowBean item = items.get(position);
            
            favorableView.setTranslationX(15f);
            favorableView.setTranslationY(-15f);
            favorableView.setVisibility(View.GONE);
            
        	if(flagForFlow.equals("1")){//1默认 2新获取 3警告
        		defaultView.setVisibility(View.VISIBLE);
            	priceView.setVisibility(View.GONE);
            	costView.setVisibility(View.GONE);
            	
        		if(item.getPrice() != null){
        			defaultView.setText(item.getPrice());
                }
        		defaultView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
        		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
        		layout.setOnClickListener(null);
        	}else if(flagForFlow.equals("2")){
        		defaultView.setVisibility(View.GONE);
            	priceView.setVisibility(View.VISIBLE);
            	costView.setVisibility(View.VISIBLE);
            	
            	if(item.getPrice() != null){
            		priceView.setText(item.getPrice());
                }
            	
            	if(item.getPriceList().get(0).getCost() != null){
            		costView.setText(item.getPriceList().get(0).getCost());
                }
            	
            	if(item.getPriceList().get(0).getFavorable() != null && !item.getPriceList().get(0).getFavorable().equals("")){
            		favorableView.setText(item.getPriceList().get(0).getFavorable());
            		favorableView.setVisibility(View.VISIBLE);
            	}else{
            		favorableView.setText("");
            		favorableView.setVisibility(View.GONE);
            	}
            	
            	// Highlight example: after a tap on position 2, that cell gets white text on the
            	// pressed background and the other cells get blue text on the normal one. Before
            	// any tap, every cell is blue.
            	if(isClickForFlow){
                	if(position == selectedPosition){
                		priceView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                		costView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg_pressed));
                	}else{
                		priceView.setTextColor(getResources().getColor(R.color.recharge_blue));
                		costView.setTextColor(getResources().getColor(R.color.recharge_blue));
                		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg));
                	}
                }else{
                	priceView.setTextColor(getResources().getColor(R.color.recharge_blue));
                	costView.setTextColor(getResources().getColor(R.color.recharge_blue));
                	layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg));
                }
        		
        		// Added in mode 2 only; modes 1 and 3 clear the listener so recycled cells stop
        		// reacting.
        		layout.setOnClickListener(new FlowClickListener(position,layout,priceView,costView));
        	}else if(flagForFlow.equals("3")){
        		defaultView.setVisibility(View.GONE);
            	priceView.setVisibility(View.VISIBLE);
            	costView.setVisibility(View.VISIBLE);
            	
            	if(item.getPrice() != null){
            		priceView.setText(item.getPrice());
            	}
            	
            	if(item.getPriceList().get(0).getCost() != null){
            		costView.setText(item.getPriceList().get(0).getCost());
            	}
            	
            	priceView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
            	costView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
            	layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
        		layout.setOnClickListener(null);
        	}
            return convertView;
        }
        
        /**
         * Caches the five views of a cell in its tag so recycling skips findViewById.
         */
        class FlowHolder {
        	RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;
            public FlowHolder(RelativeLayout layout,TextView priceView,TextView costView,TextView defaultView,TextView favorableView) {
                this.layout = layout;
                this.priceView = priceView;
                this.costView = costView;
                this.defaultView = defaultView;
                this.favorableView = favorableView;
            }
        }
        
        /**
         * Marks the tapped cell and redraws the grid to move the highlight. It then copies the
         * package's prices into the shared priceList and shows them through flowAdapter, created
         * on first use. A package with a null or empty price list leaves the previous rows in
         * place.
         */
        private class FlowClickListener implements View.OnClickListener {
        	private int position;
        	private RelativeLayout layout;
        	private TextView priceView;
        	private TextView costView;
        	
            public FlowClickListener(int position,RelativeLayout layout,TextView priceView,TextView costView) {
            	this.position = position;
            	this.layout = layout;
            	this.priceView = priceView;
            	this.costView = costView;
            }
            @Override
            public void onClick(View v) {
            	isClickForFlow = true;
            	selectedPosition = position;
            	notifyDataSetChanged();
            	
            	RechargeFlowBean item = items.get(position);
            	if(item.getPriceList() != null && item.getPriceList().size() != 0){
            		priceList.clear();
                	priceList.addAll(item.getPriceList());
                	if(flowAdapter == null) {
                		flowAdapter = new PriceAdapter(AtyRechargeNew02.this,priceList);
                		listview_phone.setAdapter(flowAdapter);
                    }else {
                    	flowAdapter.notifyDataSetChanged();
                    }
            	}
            }
        }
    }
	
	/**
	 * Lists priceList rows with cost, region and rule text; each row's go view starts an order for
	 * that price.
	 */
	protected class PriceAdapter extends BaseAdapter {
        private Context context;
        private List<PriceBean> items;
        private LayoutInflater inflater;
        /**
         * Set on each tap to the row's cost with the R.string.element text removed.
         */
        private String selectedCost;
        
        public PriceAdapter(Context context, List<PriceBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
        
        /**
         * Unlike the grids, this adapter has no mode: the texts are set on every bind, and the go
         * view gets a fresh listener bound to the current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView costView = null;
            TextView nameView = null;
            TextView descView = null;
            TextView goView = null;
            
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_flow_listview, null);
                costView = (TextView) convertView.findViewById(R.id.tv_cost);
                nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                descView = (TextView) convertView.findViewById(R.id.tv_desc);
                goView = (TextView) convertView.findViewById(R.id.tv_go);
                convertView.setTag(new PriceHolder(costView,nameView,descView,goView));
            } else {
                PriceHolder holder = (PriceHolder) convertView.getTag();
                costView = holder.costView;
                nameView = holder.nameView;
                descView = holder.descView;
                goView = holder.goView;
            }
            PriceBean item = items.get(position);
            
            costView.setText(item.getCost());
            nameView.setText(item.getRegion());
            descView.setText(item.getRuleDesc());
            goView.setOnClickListener(new PriceClickListener(position,goView));
            return convertView;
        }
        
        /**
         * Caches the four row views in the tag so recycling skips findViewById.
         */
        class PriceHolder {
            TextView costView = null;
            TextView nameView = null;
            TextView descView = null;
            TextView goView = null;
            public PriceHolder(TextView costView,TextView nameView,TextView descView,TextView goView) {
                this.costView = costView;
                this.nameView = nameView;
                this.descView = descView;
                this.goView = goView;
            }
        }

        /**
         * Orders one data price with the same URL template as ChoiceClickListener. It fills the
         * sixth slot with "1" and uses the price's own id and package id.
         */
        private class PriceClickListener implements View.OnClickListener {
        	private TextView goView;
        	private int position;
            public PriceClickListener(int position,TextView goView) {
                this.goView = goView;
                this.position = position;
            }
            @Override
            public void onClick(View v) {
            	PriceBean item = items.get(position);
                selectedCost = item.getCost().replaceAll(mContext.getResources().getString(R.string.element), "");
                String phone = edit_phone.getText().toString().replaceAll(" ", "");
                try {
                    final String url = String.format(new UrlConstants().rechargeOrderUrl, 
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew02.this)),
                            URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                            URLEncoder.encode(AesUtils.encrypt("Android")),
                            URLEncoder.encode(AesUtils.encrypt(phone)),
                            URLEncoder.encode(AesUtils.encrypt(item.getId())),
                            URLEncoder.encode(AesUtils.encrypt("1")),
                            URLEncoder.encode(AesUtils.encrypt(item.getPackageId())));
                    if (getNetworkstate()) {
                        new PriceOrderTask().execute(url);
                    } else {
                        new NetworkErrorDialog(AtyRechargeNew02.this).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        /**
         * Same flow as ChoiceOrderTask, launched from a price row: blocking dialog, ten-minute
         * timeout, and a web view on the next-action URL when an order id comes back.
         */
        class PriceOrderTask extends AsyncTask<String, Void, RechargeBean02> {
            PriceOrderTimer timer;
            ProgressDialog progressDialog ;
            @Override
            protected RechargeBean02 doInBackground(String... arg0) {
                String apiUrl = arg0[0];
                if(TextUtils.isEmpty(apiUrl)){
                    return null;
                }else{
                	ResponseParser parser = new ResponseParser();
                    return parser.parseRechargeOrder(apiUrl);
                }
            }

            /**
             * Runs after a timeout in place of onPostExecute, so the dialog is dismissed here.
             */
            @Override
            protected void onCancelled(RechargeBean02 result) {
            	timer.cancel();
            	if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            /**
             * Handling matches ChoiceOrderTask: code "1" with an order id opens AtyWebView, "5"
             * offers logout, and other codes or null toast a message.
             */
            @Override
            protected void onPostExecute(RechargeBean02 result) {
                super.onPostExecute(result);
                
                timer.cancel();
                
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (result != null) {
                    if(TextUtils.equals(result.getIsOk(), "1")){
                    	if(result.getOrderid() != null && !result.getOrderid().equals("")){
                    		Intent intent = new Intent(AtyRechargeNew02.this, AtyWebView.class);
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(33);
                            itemInfo.setMenuName("爱口袋");
                            itemInfo.setWebURL(result.getNextAction());
                            intent.putExtra("itemInfo", itemInfo);
                            startActivity(intent);
                    	}
                    }else if(TextUtils.equals(result.getIsOk(), "5")){
                    	final LogoutDialog logoutDialog = new LogoutDialog(AtyRechargeNew02.this, result.getMsg());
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
                    }else if(TextUtils.equals(result.getIsOk(), "2")){
                    	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                    }else{
                    	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils2.showTextToast(AtyRechargeNew02.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }
            
            /**
             * Same ten-minute, one-second timer as the other order task; onFinish cancels without
             * interrupting.
             */
            class PriceOrderTimer extends CountDownTimer{
                public PriceOrderTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }
                @Override
                public void onFinish() {
                    PriceOrderTask.this.cancel(false);
                }
                @Override
                public void onTick(long millisUntilFinished) {
                    long l = millisUntilFinished / 1000;
                    AppLog.debugTagged(PriceOrderTimer.class, "left time : " + l);
                }
            }
            
            /**
             * Starts the timeout and shows the non-cancelable dialog before the request runs.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                
                timer = new PriceOrderTimer(10*60*1000, 1000);
                timer.start();
                
                progressDialog = new ProgressDialog(AtyRechargeNew02.this, 3);
                progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        }
    }
	
	/**
	 * Reformats the field into groups of 3, 4 and 4 digits, keeps the caret in place across
	 * inserted spaces and caps the number at 11 digits. At 11 digits it hides the keyboard and
	 * leads to both queries. Its own setText re-enters all three callbacks, and the selfChange
	 * flag set in onTextChanged decides whether each pass reformats.
	 */
	class PhoneTextWatcher implements TextWatcher {
	    //记录输入前的长度
	    private int lastLength = 0;
	    //标记是编程改变还是用户输入 false编程改变  true用户输入
	    private boolean selfChange = true;
	    //手机号已输入完成标志
	    private boolean phoneComplete = false;
	    //记录输入中的长度
	    private int currentLength = 0;
	    //记录输入前的空格数
	    private int spaceCount=0;
	    //本次插入的空格数
	    private int insertedSpaces=0;
	    /**
	     * Does nothing unless onTextChanged saw a real length change on text longer than 3
	     * characters.
	     */
	    @Override
	    public void afterTextChanged(Editable s) {
	        if (selfChange) {
	        	// The caret position is read before setText moves it.
	        	int cur=edit_phone.getSelectionEnd();
	        	//去掉空格后的手机号
	        	String phone = s.toString().replaceAll(" ", "");
	            //手机号长度超过11则去掉最后一位
	            if (phone.length() > 11) {
	            	// Only the last digit is dropped, so 12 digits become 11 and the number counts
	            	// as complete.
	            	phone=phone.substring(0, phone.length()-1);
	            	phoneComplete=true;
	            }
	            //手机号长度为11则编辑完成
	            else if (phone.length() == 11) {
	                phoneComplete = true;
	            }
	            //从前往后遍历手机号，插入空格
	            StringBuffer buffer = new StringBuffer(phone);
	            // Counts the spaces this pass adds, including one that the trim below may remove
	            // again.
	            insertedSpaces=0;
	            // Spaces go after the third and seventh digits. For 12345678901, index 2 inserts
	            // at 3 and index 6 at 8, because space grows after each insert, giving 123 4567
	            // 8901 with insertedSpaces 2.
	            for (int index = 0,space=1; index < phone.length(); index++) {
	                if (index == 2 || index == 6) {
	                    buffer.insert(index + space++, " ");
	                    insertedSpaces++;
	                }
	            }
	            String tem=buffer.toString();
	            // A space inserted after the last digit is removed, so 1234567 shows as 123 4567
	            // rather than with a trailing space.
	            if(tem.endsWith(" ")){
	            	tem=tem.substring(0, tem.length()-1);
	            }
	            
	            edit_phone.setText(tem);
	            // Example: with 123 456 shown, the user appends 7, so cur is 8. The reformatted
	            // text 123 4567 gives insertedSpaces 2 against spaceCount 1, so cur becomes 9, and
	            // the clamp below pulls it back to the length of 8.
	            if(insertedSpaces>spaceCount){
	                cur+=insertedSpaces-spaceCount;
	            }
	            // A caret one short of the end also snaps to the end, and a negative value becomes
	            // 0.
	            if(cur>tem.length() ||cur+1==tem.length() ){
	            	cur=tem.length();
	            }else if(cur<0){
	            	cur=0;
	            }
	            edit_phone.setSelection(cur);
	            // Reset after the nested pass from setText has returned; the next edit sets it
	            // again in onTextChanged.
	            selfChange = false;
	            
	            // Runs once per completion: phoneComplete is reset below, and a later pass sets it
	            // only when it again finds 11 or more digits.
	            if (phoneComplete) {
	            	//自动收起软键盘  
	            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            	// Hides the soft keyboard as soon as the number is complete.
	            	imm.hideSoftInputFromWindow(edit_phone.getWindowToken(), 0);
	                // Clearing focus also runs the focus listener set in initView. Its 11-digit
	                // branch calls initData and initDataForFlow, so they run here only without focus.
	                boolean hadFocus = edit_phone.hasFocus();
	                edit_phone.clearFocus();
	                phoneComplete=false;
	                
	                if (!hadFocus) {
	                	initData();
	                	initDataForFlow();
	                }
	            }
	        }
	    }

	    /**
	     * Records the length and the number of spaces in the text just before each change;
	     * afterTextChanged compares the spaces it inserts with this count to move the caret.
	     */
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
	                                  int after) {
	        lastLength = s.length();
	        String content = s.toString();
	        spaceCount=0;
	        for(int i=0;i<content.length();i++){
	        	if(s.charAt(i)==' ')
        			spaceCount++;
	        }
	    }

	    //非程序引起的改变   
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
	                              int count) {
	        // Reformatting is enabled only when the length changed and the new text is longer than
	        // 3 characters. So 1 to 3 digits stay unformatted, and a replacement of the same
	        // length is left alone.
	        currentLength = s.length();
	        if (currentLength!=lastLength && currentLength>3) {
	            selfChange = true;
	        } else {
	            selfChange = false;
	        }
	    }
	}
	
	/**
	 * Downgrades the bill grid after a failed or interrupted query. It picks mode 3 if the grid
	 * last held server data and mode 1 otherwise, and falls back to placeholders in mode 1
	 * whenever choiceList is empty. For example, a failure after a successful query greys the same
	 * prices in mode 3, while a failed first query keeps the placeholders in mode 1.
	 */
	private void errorResult(){
		if(serverDataOrNo){
			flag = "3";
		}else{
			flag = "1";
		}
		
		if(choiceList.size() == 0){
			flag = "1";
			choiceList.clear();
        	choiceList.addAll(choiceListDefault);
		}
		
		// Uses the same create-or-notify pattern as the tasks, so this also works before any query
		// has created the adapter.
		if(gridAdapter == null) {
            gridAdapter = new ChoiceAdapter(AtyRechargeNew02.this,choiceList);
            gridview_phone.setAdapter(gridAdapter);
        }else {
            gridAdapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * Builds the banner request from the device id and version number supplied by CommonUtils plus
	 * the encrypted platform and token, then starts BannerLoadTask when online. Any exception is
	 * only printed.
	 */
	private void initFlow(){
		try {
		    final String url = String.format(new UrlConstants().rechargeSaleUrl, 
		            URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
		            URLEncoder.encode(AesUtils.encrypt("Android")),
		            URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
		            URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));
		    if (getNetworkstate()) {
		        new BannerLoadTask().execute(url);
		    } else {
		        new NetworkErrorDialog(this).show();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Loads data packages for the current number into flowList and sets flagForFlow. Each response
	 * with isOk "1" first empties priceList, so price rows from the previous number disappear.
	 */
	class FlowQueryTask extends AsyncTask<String, Void, RechargeBean> {
        FlowQueryTimer timer;
        ProgressDialog progressDialog ;
        
        /**
         * Runs off the main thread; an empty URL yields null, which is handled as a network error.
         */
        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String apiUrl = arg0[0];
            if(TextUtils.isEmpty(apiUrl)){
                return null;
            }else{
            	ResponseParser parser = new ResponseParser();
                return parser.parseRechargeFlowsWithOrder(apiUrl);
            }
        }

        @Override
        protected void onCancelled(RechargeBean result) {
        	timer.cancel();
        	if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Code "1" shows the phone description rather than the region. A non-empty package list
         * gives mode 2 with no highlight, and an empty or missing one gives mode 1 with
         * placeholders. Other codes and null go through errorResultForFlow.
         */
        @Override
        protected void onPostExecute(RechargeBean result) {
            super.onPostExecute(result);
            
            timer.cancel();
            
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if(TextUtils.equals(result.getIsOk(), "1")){
                	tv_region.setText(result.getPhoneDesc());
                	tv_region.setTextColor(getResources().getColor(R.color.bar_light_gray));
                	priceList.clear();
                	if(flowAdapter != null) {
                		flowAdapter.notifyDataSetChanged();
                	}
                	
                	if(result.getFlowList() != null && result.getFlowList().size() != 0){
                		// New packages drop any earlier highlight, since positions now refer to a
                		// different list.
                		isClickForFlow = false;
                		serverDataOrNoForFlow = true;
    					flagForFlow = "2";
    					flowList.clear();
    					flowList.addAll(result.getFlowList());
                		if(gridFlowAdapter == null) {
                			gridFlowAdapter = new FlowAdapter(AtyRechargeNew02.this,flowList);
                			gridview_flow.setAdapter(gridFlowAdapter);
                        }else {
                        	gridFlowAdapter.notifyDataSetChanged();
                        }
                	}else{
                		serverDataOrNoForFlow = false;
                		flagForFlow = "1";
	                	flowList.clear();
	                	flowList.addAll(flowListDefault);
	                	if(gridFlowAdapter == null) {
	                		gridFlowAdapter = new FlowAdapter(AtyRechargeNew02.this,flowList);
	                		gridview_flow.setAdapter(gridFlowAdapter);
	                    }else {
	                    	gridFlowAdapter.notifyDataSetChanged();
	                    }
                	}
                }else if(TextUtils.equals(result.getIsOk(), "5")){
                	errorResultForFlow();
                	final LogoutDialog logoutDialog = new LogoutDialog(AtyRechargeNew02.this, result.getMsg());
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
                }else if(TextUtils.equals(result.getIsOk(), "2")){
                	errorResultForFlow();
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }else{
                	errorResultForFlow();
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }
            } else {
            	errorResultForFlow();
                ToastUtils2.showTextToast(AtyRechargeNew02.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
        
        /**
         * As with RegionQueryTimer, onFinish downgrades the data grid before cancelling, so the
         * grid changes at the ten-minute mark even if the request is still running.
         */
        class FlowQueryTimer extends CountDownTimer{

            public FlowQueryTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
            	errorResultForFlow();
                FlowQueryTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                AppLog.debugTagged(FlowQueryTimer.class, "left time : " + l);
            }
        }
        
        /**
         * Ten-minute timeout plus a blocking, non-cancelable progress dialog for the package
         * query.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            timer = new FlowQueryTimer(10*60*1000, 1000);
            timer.start();
            
            progressDialog = new ProgressDialog(AtyRechargeNew02.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
	
	/**
	 * Same pattern as initData, using rechargeFlowUrl and FlowQueryTask; every caller runs it
	 * right after initData, so both grids refresh for the same number.
	 */
	private void initDataForFlow(){
		String phone = edit_phone.getText().toString().replaceAll(" ", "");
		try {
		    final String url = String.format(new UrlConstants().rechargeFlowUrl, 
		            URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
		            URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
		            URLEncoder.encode(AesUtils.encrypt("Android")),
		            URLEncoder.encode(AesUtils.encrypt(phone)));
		    if (getNetworkstate()) {
		        new FlowQueryTask().execute(url);
		    } else {
		        new NetworkErrorDialog(this).show();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Works like errorResult for the data grid, but first empties priceList and redraws it, so no
	 * price row from the old list stays orderable.
	 */
	private void errorResultForFlow(){
		priceList.clear();
		if(flowAdapter != null) {
			flowAdapter.notifyDataSetChanged();
		}
		if(serverDataOrNoForFlow){
			flagForFlow = "3";
		}else{
			flagForFlow = "1";
		}
		
		if(flowList.size() == 0){
			flagForFlow = "1";
			flowList.clear();
        	flowList.addAll(flowListDefault);
		}
		
		if(gridFlowAdapter == null) {
    		gridFlowAdapter = new FlowAdapter(AtyRechargeNew02.this,flowList);
    		gridview_flow.setAdapter(gridFlowAdapter);
        }else {
        	gridFlowAdapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * Reports a payment outcome with the encrypted token, order id, the fixed value "D", trade
	 * number, total amount, pay result and platform, then starts AlipayResultTask when online.
	 */
	private void alipaySuccess(String orderId, String tradeNo, String totalAmount, String payResult){
		try {
		    final String url = String.format(new UrlConstants().alipaySuccessUrl, 
		            URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
		            URLEncoder.encode(AesUtils.encrypt(orderId)),
		            URLEncoder.encode(AesUtils.encrypt("D")),
		            URLEncoder.encode(AesUtils.encrypt(tradeNo)),
		            URLEncoder.encode(AesUtils.encrypt(totalAmount)),
		            URLEncoder.encode(AesUtils.encrypt(payResult)),
		            URLEncoder.encode(AesUtils.encrypt("Android")));
		    if (getNetworkstate()) {
		        new AlipayResultTask().execute(url);
		    } else {
		        new NetworkErrorDialog(this).show();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Builds the same URL as alipaySuccess and differs only in starting AlipayFlowResultTask.
	 */
	private void alipaySuccessForFlow(String orderId, String tradeNo, String totalAmount, String payResult){
		edit_phone.getText().toString().replaceAll(" ", "");
		try {
		    final String url = String.format(new UrlConstants().alipaySuccessUrl, 
		            URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
		            URLEncoder.encode(AesUtils.encrypt(orderId)),
		            URLEncoder.encode(AesUtils.encrypt("D")),
		            URLEncoder.encode(AesUtils.encrypt(tradeNo)),
		            URLEncoder.encode(AesUtils.encrypt(totalAmount)),
		            URLEncoder.encode(AesUtils.encrypt(payResult)),
		            URLEncoder.encode(AesUtils.encrypt("Android")));
		    if (getNetworkstate()) {
		        new AlipayFlowResultTask().execute(url);
		    } else {
		        new NetworkErrorDialog(this).show();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Has no timeout timer, so the non-cancelable dialog stays until the request returns. Code "1"
	 * opens AtyWebView on the returned URL, any other code toasts the server message, and null
	 * toasts the network error.
	 */
	class AlipayResultTask extends AsyncTask<String, Void, RechargeBean> {
        ProgressDialog progressDialog ;
        
        /**
         * Runs off the main thread; an empty URL yields null, which is reported as a network
         * error.
         */
        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String apiUrl = arg0[0];
            if(TextUtils.isEmpty(apiUrl)){
                return null;
            }else{
            	ResponseParser parser = new ResponseParser();
                return parser.parseAlipayResult(apiUrl);
            }
        }

        @Override
        protected void onCancelled(RechargeBean result) {
        	if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(RechargeBean result) {
            super.onPostExecute(result);
            
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if(TextUtils.equals(result.getIsOk(), "1")){
                	Intent intent = new Intent(AtyRechargeNew02.this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(33);
                    itemInfo.setMenuName("爱口袋");
                    itemInfo.setWebURL(result.getUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }else{
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyRechargeNew02.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
        
        /**
         * Shows the blocking dialog before the request; nothing else is prepared.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            progressDialog = new ProgressDialog(AtyRechargeNew02.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
	
	/**
	 * Same parsing and handling as AlipayResultTask, also without a timer.
	 */
	class AlipayFlowResultTask extends AsyncTask<String, Void, RechargeBean> {
        ProgressDialog progressDialog ;
        
        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String apiUrl = arg0[0];
            if(TextUtils.isEmpty(apiUrl)){
                return null;
            }else{
            	ResponseParser parser = new ResponseParser();
                return parser.parseAlipayResult(apiUrl);
            }
        }

        @Override
        protected void onCancelled(RechargeBean result) {
        	if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(RechargeBean result) {
            super.onPostExecute(result);
            
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if(TextUtils.equals(result.getIsOk(), "1")){
                	Intent intent = new Intent(AtyRechargeNew02.this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(33);
                    itemInfo.setMenuName("爱口袋");
                    itemInfo.setWebURL(result.getUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }else{
                	ToastUtils2.showTextToast(AtyRechargeNew02.this, result.getMsg(),Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyRechargeNew02.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            progressDialog = new ProgressDialog(AtyRechargeNew02.this, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
	
	/**
	 * Bill tab: only the bill grid shows, and the bill underline and label turn blue while the
	 * data tab's turn neutral.
	 */
	private void showPhone(){
		gridview_phone.setVisibility(View.VISIBLE);
		gridview_flow.setVisibility(View.GONE);
		listview_phone.setVisibility(View.GONE);
		view_phone.setBackgroundResource(R.color.recharge_blue);
		view_flow.setBackgroundResource(R.color.aty_life_bg);
		tv_phone.setTextColor(getResources().getColor(R.color.recharge_blue));
		tv_flow.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
	}
	
	/**
	 * Data tab: shows the package grid with its price list below. Switching tabs only changes
	 * visibility and never refetches.
	 */
	private void showFlow(){
		gridview_phone.setVisibility(View.GONE);
		gridview_flow.setVisibility(View.VISIBLE);
		listview_phone.setVisibility(View.VISIBLE);
		view_phone.setBackgroundResource(R.color.aty_life_bg);
		view_flow.setBackgroundResource(R.color.recharge_blue);
		tv_phone.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
		tv_flow.setTextColor(getResources().getColor(R.color.recharge_blue));
	}
	
	/**
	 * super.onClick runs first, then the view id picks the action; ids not listed fall through to
	 * default and do nothing more.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
        switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.ly_phone:
			showPhone();
			break;
		case R.id.ly_flow:
			showFlow();
			break;
		case R.id.ly_note:
		    intent = new Intent(AtyRechargeNew02.this, AtyRechargeNote02.class);
		    startActivity(intent);
			break;
		case R.id.ly_query:
		    intent = new Intent(AtyRechargeNew02.this, AtyRechargeConvert.class);
		    startActivity(intent);
			break;
		// With READ_CONTACTS granted, the contact picker opens with request code 0, which
		// onActivityResult checks. Without it, the permission is requested with code 55, and
		// onRequestPermissionsResult opens the same picker on grant.
		case R.id.btn_people_list:
			if(hasPermission(Manifest.permission.READ_CONTACTS)){
				intent = new Intent();   
				intent.setAction(Intent.ACTION_PICK);   
				intent.setData(ContactsContract.Contacts.CONTENT_URI);   
				startActivityForResult(intent, 0);  
			}else{
				requestPermission(55
						,Manifest.permission.READ_CONTACTS);
			}
			break;
		case R.id.img_show_g:
			 // Opens the notice link in AtyWebView02 under the title 公告, only after BannerLoadTask
			 // has stored a URL.
			 if(!TextUtils.isEmpty(img_show_g_url)){
    			Intent intent2 = new Intent(AtyRechargeNew02.this, AtyWebView02.class);
    			GridViewItemInfo itemInfo2 = new GridViewItemInfo();
    			itemInfo2.setFlag(1);
    			itemInfo2.setMenuName("公告");
    			itemInfo2.setWebURL(img_show_g_url);
                intent2.putExtra("itemInfo", itemInfo2);
                startActivity(intent2);
    		 }
			break;
		default:
			break;
		}
	}
	
	/**
	 * The toast is shown at the same moment the system prompt opens, before the user has answered.
	 */
	protected void requestPermission(int requestCode, String... permissions) {
		ActivityCompat.requestPermissions(this, permissions, requestCode);
		ToastUtils2.showShortTextToast(this, "如果拒绝授权,会导致应用无法正常使用");
    }
	
	/**
	 * Returns true only when every listed permission is granted; the first missing one returns
	 * false, and with no arguments it returns true.
	 */
	public boolean hasPermission(String... permissions) {
		for(String permission : permissions){
			if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
				return false;
			}
		}
		return true;
    }
	
	/**
	 * On each finger-down, a touch outside the focused EditText moves focus to the root layout and
	 * hides the keyboard. Losing focus runs edit_phone's focus listener, which validates the
	 * number and may start the queries. Other events go to the window first and return true when
	 * it consumes them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	        View v = getCurrentFocus();
	         
	        if (isShouldHideInput(v, ev)) {
	        	// The root layout is made focusable in touch mode here so requestFocus can take
	        	// focus away from the field.
	        	relative.setFocusable(true);
	        	relative.setFocusableInTouchMode(true);
	        	relative.requestFocus();
	        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	  	        if (imm != null) {
	  	            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	  	        }
	        }
	        return super.dispatchTouchEvent(ev);
	    }
	    if (getWindow().superDispatchTouchEvent(ev)) {
	        return true;
	    }
	    return super.dispatchTouchEvent(ev);
	}
	 
	/**
	 * Returns true only for an EditText when the touch lies outside its rectangle in window
	 * coordinates, and false for a null or non-EditText view.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
	    if (v != null && (v instanceof EditText)) {
	        int[] leftTop = { 0, 0 };
	        // 获取输入框当前的location位置
	        v.getLocationInWindow(leftTop);
	        int left = leftTop[0];
	        int top = leftTop[1];
	        int bottom = top + v.getHeight();
	        int right = left + v.getWidth();
	        // Bounds are strict: for a field at left 20 and top 100, 300 wide and 50 high, x must
	        // lie strictly between 20 and 320 and y strictly between 100 and 150. A touch at y =
	        // 150 therefore counts as outside and hides the keyboard.
	        if (event.getX() > left && event.getX() < right
	                &&event.getY() > top && event.getY() < bottom) {
	            // 点击的是输入框区域，保留点击EditText的事件
	            return false;
	        } else {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Handles only request code 0 with RESULT_OK. It reads the picked contact and, if the contact
	 * has numbers, queries all of them by contact id and keeps the last one returned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    if (resultCode == Activity.RESULT_OK && requestCode == 0) {  
	        if (data == null) {
	        	return;
	        }
	        String num = null;  
	        Uri contactData = data.getData();  
	        if (contactData == null) {
	        	return;
	        }
	        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
	          
	        // An empty cursor skips the lookup, and num stays null.
	        if(cursor.moveToFirst()){   
	        	cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
	        	// HAS_PHONE_NUMBER is read as a string and counts only when it equals 1, ignoring
	        	// case.
	        	String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));  
	        	String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));  
	        	// 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个   
	        	if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {    
	        		Cursor phones = getContentResolver().query(      
	        				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,       
	        				null,      
	        				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,      
	        				null,      
	        				null);     
	        		// Each number is also set as the activity title, and num ends up holding the
	        		// last row.
	        		while (phones.moveToNext()) {    
	        			num = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));    
	        			setTitle(num);
	        		}
	        		phones.close();   
	        	}
	        	
	        }
	        
	        cursor.close();
	        // 只保留数字，超过11位时取最后11位
	        if(num != null && num.length() > 0){
	        	// Keeps digits only. For 00 123-4567-8901 the digits are 0012345678901, which is
	        	// 13 long, so the last 11 give 12345678901; shorter or exactly 11-digit results
	        	// are set as they are. setText goes through PhoneTextWatcher, which formats the
	        	// number when its length changes and, at 11 digits, leads to the queries.
	        	String phoneNumber = "";
	        	for(int i=0;i<num.length();i++){  
	        		if(Character.isDigit(num.charAt(i))){  
	        			phoneNumber += num.charAt(i);
	        		}  
	        	}
	        	if(phoneNumber.length() < 11){
	        		edit_phone.setText(phoneNumber);
	        	}else if(phoneNumber.length() > 11){
	        		edit_phone.setText(phoneNumber.substring(phoneNumber.length() - 11));
	        	}else{
	        		edit_phone.setText(phoneNumber);
	        	}
	        }
	       
	    }  
	    super.onActivityResult(requestCode, resultCode, data);   
	}

	/**
	 * Unregisters the screen after the default back handling, pairing the registerActivity call in
	 * onCreate.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	
	/**
	 * Handles only code 55 from the contacts button. A grant opens the same picker as onClick, and
	 * a denial shows a toast pointing to system settings.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,	@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 55){
			if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
				Intent intent = new Intent();    
            	intent.setAction(Intent.ACTION_PICK);    
            	intent.setData(ContactsContract.Contacts.CONTENT_URI);    
            	startActivityForResult(intent, 0);  
			}else{
				ToastUtils2.showShortTextToast(this, "您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限");
			}
		}
	}
}
