/*
 * Shows a fragment that lists service sites as a strip of tabs. For the selected site it loads the
 * site's service entries, a paged list of vehicle routes and an optional survey link. Startup
 * calls initData, whose FactoryTask fills the strip, picks the first site and then starts
 * initWalkData and initSurveyData. Tapping a site, pressing Enter in the search box or returning
 * from the search screen runs initWalkData again, with callType, factoryId and selectIds set first
 * because the query is built from them. Each request is an AsyncTask with its own ten-minute
 * CountDownTimer that cancels it. Results are stored in fields, and both list adapters hold those
 * same list objects.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.life.bean.LifeWalkBean;
import com.zentaria.iportal.life.bean.LifeWalkCarBean;
import com.zentaria.iportal.life.bean.LifeWalkStationBean;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the scroll listener of scrollview_walk and as the click listener of the header
 * views; onClick below dispatches on the view id.
 */
public class FrgAreaLifeWalk extends FrgBase implements ScrollViewListener{
	
	private EditText edit_walk_life;
	private ImageView img_search_walk;
	private ImageView tv_surver_off_walk;
	/**
	 * Load-more label: onScrolled shows it near the bottom, tapping it appends the next page, and
	 * the list_walk layout-change listener resets and hides it.
	 */
	private TextView tv_loading_end_walk;//加载更多，
	
	private Context context;
	private View parentView;
	
	private ObservableScrollView scrollview_walk;//滑动监听
	private RelativeLayout rl_idea_life_walk;
	
	private LinearLayout ly_factory_list;
	private MyListView listview_walk_life;
	private MyListView list_walk;
	
	private TextView tv_show_walk;
	private RelativeLayout rl_survey_walk;
	
	/**
	 * Replaced by each FactoryTask result; index i here matches child i of ly_factory_list and the
	 * value compared with factoryFlag.
	 */
	private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();
	/**
	 * infoAdapter is built over this same list object, so it is cleared and refilled in place
	 * rather than reassigned, or the adapter would keep showing the old entries.
	 */
	private List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
	/**
	 * Holds the full vehicle list from the last car query; carListNow holds only the pages shown
	 * so far and is the list object WalkAdapter was built with.
	 */
	private List<LifeWalkCarBean> carList =  new ArrayList<LifeWalkCarBean>();
	private List<LifeWalkCarBean> carListNow =  new ArrayList<LifeWalkCarBean>();//当前页实际显示数量
	
	/**
	 * factorySize is the number of tabs in the strip; factoryFlag is the highlighted tab index and
	 * starts at 0, matching the first site that FactoryTask selects.
	 */
	private int factorySize = 0;
	private int factoryFlag = 0;
	private String keyContent = "";
	private String factoryId = "";
	/**
	 * Survey page address set by SurveyTask; while it is empty, tapping the survey bar does
	 * nothing.
	 */
	private String webUrl = "";
	/**
	 * Selection returned by the search screen; site taps and Enter searches clear it, and every
	 * car query sends it encrypted.
	 */
	private String selectIds = "";
	private WalkAdapter walkAdapter = null;
	private AtyAreaLifeInfoAdapter infoAdapter = null;
	
	/**
	 * Created by each WalkQueryTask and dismissed by whichever comes first: onPostExecute,
	 * onCancelled, the timeout, or the next layout of list_walk.
	 */
	private ProgressDialog progressDialog = null;
	
	//车次分页
	private int pageNum = 8;//每页显示数量
	/**
	 * Page counts pages already shown, starting at 1. After a non-empty car query, carListNow
	 * holds the first min(Page*pageNum, totalSize) cars.
	 */
	private int totalPage = 1;
	private int Page = 1;
	private int totalSize = 1;
	
	/**
	 * Short delay timer started by the load-more tap; its onFinish appends the next page.
	 */
	private ConnectTimeOut1 connectTimeOut1;
	
	UrlUtil UrlUtil = new UrlUtil();
	
	//防止快速点击发送重复事件
	private boolean flag = true;
	
	/**
	 * Used both as the request code for the search screen and as the result code that
	 * onActivityResult accepts.
	 */
	private static final int RESULT_START_SEARCH = 1;
	
	// 0代表生活，1代表搜索
	private String callType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	parentView = inflater.inflate(R.layout.frg_area_life_walk, container, false);
        // context must be set before initData, which uses it for the device id, the user type and
        // the dialogs.
        context = getActivity();
		initView();
		initData();
        return parentView;
    }
    
    @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB) private void initView(){
    	tv_loading_end_walk = (TextView) parentView.findViewById(R.id.tv_loading_end_walk);
		scrollview_walk=(ObservableScrollView)parentView.findViewById(R.id.scrollview_walk);
		tv_show_walk=(TextView)parentView.findViewById(R.id.tv_show_walk);
	    rl_idea_life_walk = (RelativeLayout) parentView.findViewById(R.id.rl_idea_life_walk);
    	ly_factory_list = (LinearLayout) parentView.findViewById(R.id.ly_factory_list);
    	list_walk = (MyListView) parentView.findViewById(R.id.list_walk);
    	tv_surver_off_walk=(ImageView) parentView.findViewById(R.id.tv_surver_off_walk);
    	rl_survey_walk = (RelativeLayout) parentView.findViewById(R.id.rl_survey_walk);
    	edit_walk_life=(EditText)parentView.findViewById(R.id.edit_walk_life);
    	img_search_walk = (ImageView) parentView.findViewById(R.id.img_search_walk);
    	listview_walk_life = (MyListView) parentView.findViewById(R.id.listview_walk_life);
		
		// Routes scroll changes to onScrolled, which decides when the load-more label appears.
		scrollview_walk.setScrollViewListener(this);
		
		// Runs when list_walk is laid out again, for example after its adapter is notified. It
		// closes any progress dialog still showing and returns the label from the loading text set
		// in onClick to its default text, hidden.
		list_walk.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				if(progressDialog!= null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				tv_loading_end_walk.setText("加载更多");
	        	tv_loading_end_walk.setVisibility(View.GONE);
				
			}
			
		});
		
		rl_idea_life_walk.setOnClickListener(this);
		tv_surver_off_walk.setOnClickListener(this);
		img_search_walk.setOnClickListener(this);
		rl_survey_walk.setOnClickListener(this);
		tv_loading_end_walk.setOnClickListener(this);
		// Enter in the search box starts a car query with callType "1".
		edit_walk_life.setOnKeyListener(new WalkKeyListener(edit_walk_life));
		
    }

	@Override
	public void onScrolled(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// The bottom edge of the viewport is scrollY + height, compared with the measured height
		// of the scroll view's first child, all in pixels.
		int scrollY=scrollView.getScrollY();
		int height=scrollView.getHeight();
		int scrollViewMeasuredHeight = scrollview_walk.getChildAt(0).getMeasuredHeight();
		
		// The label shows only when the bottom edge is within 80 px of the content end and a page
		// remains. Example: content 1000, height 600, scrollY 330 gives 930, which lies in
		// 920..1000, so it shows; scrollY 300 gives 900, below 920, so it is hidden.
		if(((scrollY+height)>scrollViewMeasuredHeight)||((scrollY+height)<(scrollViewMeasuredHeight-80))){
			tv_loading_end_walk.setVisibility(View.GONE);
        }else if(((scrollY+height)<=scrollViewMeasuredHeight)&&((scrollY+height)>=(scrollViewMeasuredHeight-80))){
        	if(Page < totalPage){
        		tv_loading_end_walk.setText("加载更多");
            	tv_loading_end_walk.setVisibility(View.VISIBLE);
            }
        }
		
	}
    
    /**
     * Appends the next page from carList to carListNow and advances Page; the adapter picks it up
     * because it holds carListNow. A full page of pageNum cars is copied while Page+1 < totalPage,
     * and only the remainder up to totalSize when Page+1 equals totalPage. When Page already
     * equals totalPage nothing happens. Example: 16 cars give totalPage 2, so one call takes the
     * second branch and copies cars 8 to 15.
     */
    @SuppressLint("InlinedApi") private void showData(){
    	if(Page+1 < totalPage){
    		
    		for(int i = pageNum*Page; i < pageNum*(Page+1); i++){
    			carListNow.add(carList.get(i));
    		}
    		Page = Page + 1;
    		walkAdapter.notifyDataSetChanged();
    		
    	}else if(Page+1 == totalPage){
    		
    		for(int i = pageNum*Page; i < totalSize; i++){
    			carListNow.add(carList.get(i));
    		}
    		Page = Page + 1;
    		walkAdapter.notifyDataSetChanged();
    		
    	}
    }
    
    /**
     * Only used as a short delay: onClick starts it with 500 ms, so the loading text stays visible
     * briefly before showData runs in onFinish; ticks only log.
     */
    class ConnectTimeOut1 extends CountDownTimer {
		 public ConnectTimeOut1(long millisInFuture, long countDownInterval) {
		  super(millisInFuture, countDownInterval);
		 }
		 @Override
		 public void onTick(long millisUntilFinished) {
		  L.d(this.getClass(), "left time : "+millisUntilFinished/1000);
		 }
		 @Override
		 public void onFinish() {
			showData();
		 }
		}
    
    //获取网点列表
    public void initData(){
    	try{
			// The query carries the URL-encoded, encrypted device id, the platform "Android", the
			// encrypted user id and the user type.
			String params = String.format(UrlUtil.FACTORY_QUERY,
					URLEncoder.encode(AppUtil.getIMEIByAes(context)),
					"Android",
					URLEncoder.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),
					AppSharedPreference.getUserType(context));
			
			// With no network an error dialog is shown and no task starts, so the strip stays
			// empty until the fragment is recreated.
			if(NetWorkTools.isNetworkAvailable(getActivity())){
	    		FactoryTask factoryTask = new FactoryTask();
	    	    factoryTask.execute(params);
	    	}else{
	    		new NetworkErrorDialog(context).show();
	    	}
		
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    
    //获取某一网点的生活服务列表
    private void initWalkData() {
    	//按网点加载时先隐藏调查问卷
    	if(callType.equals("0")){
    		rl_survey_walk.setVisibility(View.GONE);
    	}
    	list_walk.setFocusable(false);
    	// The current search-box text is sent with every car query, so a site tap also filters by
    	// any text left in the box.
    	keyContent = edit_walk_life.getText().toString().trim();
    	try{
    		String params = String.format(UrlUtil.LIFE_WALK_QUERY,
    				URLEncoder.encode(AppUtil.getIMEIByAes(context)),
    				"Android",
    				URLEncoder.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),
    				AppSharedPreference.getUserType(context),
    				factoryId,
    				URLEncoder.encode(AES256Cipher.AES_Encode(keyContent)),
    				URLEncoder.encode(AES256Cipher.AES_Encode(selectIds)),
    				callType);
			
			if(NetWorkTools.isNetworkAvailable(getActivity())){
				WalkQueryTask walkQueryTask = new WalkQueryTask();
	        	walkQueryTask.execute(params);
			}else{
	    		// No task will reach onPostExecute or onCancelled on this path, so the Enter guard
	    		// is re-armed here; the catch below does the same.
	    		flag = true;
	    		new NetworkErrorDialog(context).show();
	    	}
			
		}catch(Exception e){
			flag = true;
			e.printStackTrace();
		}
	}
    
    //获取网点的调查问卷
    private void initSurveyData() {
    	try{
    		// The survey query carries the same identity fields plus the selected site id and a
    		// fixed code.
    		String params = String.format(UrlUtil.LIFE_HAS_SURVEY_QUERY,
    				URLEncoder.encode(AppUtil.getIMEIByAes(context)),
    				"Android",
    				URLEncoder.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),
    				AppSharedPreference.getUserType(context),
    				factoryId,
    				"32772");
			
			if(NetWorkTools.isNetworkAvailable(getActivity())){
				SurveyTask surveyTask = new SurveyTask();
	        	surveyTask.execute(params);
			}else{
	    		new NetworkErrorDialog(context).show();
	    	}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    //生成 一个网点Item View
  	private View getFactoryView(final FactoryItemBean factory, int size, int index){
  		// Builds one tab. Its width splits the first getWindowWH() value, minus 20, among
  		// min(size, 4) tabs. Example: a value of 1080 with 3 sites gives (1080-20)/3 = 353 after
  		// integer division.
  		final View view = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null); 
  		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  		view.setLayoutParams(params);
  		
  		TextView tv_factory_item = (TextView) view.findViewById(R.id.tv_factory_item);
  		int width = 0;
  		
  		if(size==1){
			width = App.getInstance().getWindowWH().get(0)-20;
		}else if(size==2){
			width = (App.getInstance().getWindowWH().get(0)-20)/2;
		}else if(size==3){
			width = (App.getInstance().getWindowWH().get(0)-20)/3;
		}else{
			width = (App.getInstance().getWindowWH().get(0)-20)/4;
		}
  		
  		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
  		tv_factory_item.setLayoutParams(imgParams);
  		
  		tv_factory_item.setText(factory.getFactoryName());
  		// Only the tab whose index equals factoryFlag gets the theme background with white text;
  		// the rest are white with black text.
  		if(factoryFlag == index){
  			tv_factory_item.setBackgroundColor(getResources().getColor(R.color.arealife_theme));
  			tv_factory_item.setTextColor(getResources().getColor(R.color.white));
  		}else{
  			tv_factory_item.setBackgroundColor(getResources().getColor(R.color.white));
  			tv_factory_item.setTextColor(getResources().getColor(R.color.black));
  		}
  		
  	    // Each tab's listener captures its own site and index, so a tap selects that tab.
  	    view.setOnClickListener(new FactoryClick(factory, index));
  		return view;
  	}
  	
  	private class FactoryClick implements View.OnClickListener{
	   	 private FactoryItemBean factory;
	   	 private int index;
	   		
	   	 public FactoryClick(FactoryItemBean factory, int index){
	   	  this.factory = factory;
	   	  this.index = index;
	   	 }
	
	   	 /**
	   	  * factoryId and selectIds are set before initWalkData and initSurveyData read them.
	   	  * Clearing selectIds drops an earlier search selection, and the strip is rebuilt after
	   	  * factoryFlag changes so getFactoryView can recolour the new selection.
	   	  */
	   	 public void onClick(View v) {
	   	  	factoryId = factory.getFactoryID();
	   	  	selectIds = "";
	   	  	callType = "0";
	   	  	initWalkData();
	   	  	initSurveyData();
	   	  	factoryFlag = this.index;
		  	ly_factory_list.removeAllViews();
	  		for(int i = 0; i < factorySize; i++){
	  			ly_factory_list.addView(getFactoryView(factoryList.get(i), factorySize, i));
	  		}
	   	 	}
   	}
    
    /**
     * Loads the site list once at startup and then starts the first site's car and survey loads.
     */
    class FactoryTask extends AsyncTask<String, Void, FactoryBean> {
		ConnectTimeOut connectTimeOut;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // 10*60*1000 = 600000 ms, ticking every second only to log. If the timer ends first,
	        // it cancels the task, so onCancelled(result) runs instead of onPostExecute.
	        connectTimeOut = new ConnectTimeOut(10*60*1000, 1000);
			connectTimeOut.start();
	    }
	
	    @Override
	    protected FactoryBean doInBackground(String... params) {
	        String url = params[0];
	        FactoryBean request = null;
			// An empty URL yields null, which onPostExecute reports with the server-error toast.
			if (TextUtils.isEmpty(url)) {
				request = null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
	        	request = jsonAccount.getFactoryResult(url);
	        }
	        return request;
	    }
	    
	    @Override
	    protected void onPostExecute(FactoryBean result) {
	        super.onPostExecute(result);
	        connectTimeOut.cancel();
	        
	        if (result != null) {
	        	// "1" is handled as success. "5" shows an ExitDialog whose confirm calls closeAty.
	        	// Any other code shows the server message as a toast.
	        	if (TextUtils.equals(result.getIsOk(), "1")) {//成功
	        		// An empty or missing list leaves the strip empty and starts no car or survey
	        		// load.
	        		if(result.getList() != null && result.getList().size() != 0){
	        			factoryList = result.getList();
	        			factorySize = result.getList().size();
	        			// Selects the first site; the default factoryFlag of 0 keeps the highlight
	        			// on that same tab.
	        			factoryId = result.getList().get(0).getFactoryID();
	        			
	        			for(int i = 0; i < factorySize; i++){
		   	 				ly_factory_list.addView(getFactoryView(factoryList.get(i), factorySize, i));
		   	 			}
	        			
	        			callType = "0";
	        			initWalkData();
	        			initSurveyData();
	        		}
	        	} else if (TextUtils.equals(result.getIsOk(), "5")) {
					ExitDialog dialog = new ExitDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}

						@Override
						public void cancel_Confirm() {

						}
					});
					dialog.show();
				} else {//其他错误
					T.show(context, result.getMsg(),Toast.LENGTH_SHORT);
	        	}
	        } else {
	        	T.show(context, getString(R.string.server_error),Toast.LENGTH_SHORT);
	        }
	    }
	
	    @Override
	    protected void onCancelled() {
	        super.onCancelled();
	    }
	
	    @Override
	    protected void onCancelled(FactoryBean result) {
	    	connectTimeOut.cancel();
		}
	    
	    class ConnectTimeOut extends CountDownTimer {
	   	 public ConnectTimeOut(long millisInFuture, long countDownInterval) {
	   	  super(millisInFuture, countDownInterval);
	   	 }
	   	 @Override
	   	 public void onTick(long millisUntilFinished) {
	   	  L.d(this.getClass(), "left time : "+millisUntilFinished/1000);
	   	 }
	   	 @Override
	   	 public void onFinish() {
	   	    // cancel(false) does not interrupt the background request; it only diverts its result
	   	    // to onCancelled.
	   	    FactoryTask.this.cancel(false);
	   	 }
	   	}
	}
    
    /**
     * Loads service entries and vehicles for factoryId; callType decides whether the service
     * entries are refreshed as well.
     */
    class WalkQueryTask extends AsyncTask<String, Void, LifeWalkBean> {
		ConnectTimeOut connectTimeOut;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        connectTimeOut = new ConnectTimeOut(10*60*1000, 1000);
			connectTimeOut.start();
			
			// The dialog can be dismissed by the user without cancelling the task.
			progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
	        progressDialog.setMessage("正在加载，请稍候……");
	        progressDialog.setCancelable(true);
	        progressDialog.show();
	    }
	
	    @Override
	    protected LifeWalkBean doInBackground(String... params) {
	        String url = params[0];
	        LifeWalkBean request = null;
			if (TextUtils.isEmpty(url)) {
				request = null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
	        	request = jsonAccount.getLifeWalkResult(url);
	        }
	        return request;
	    }
	    
	    @Override
	    protected void onPostExecute(LifeWalkBean result) {
	        super.onPostExecute(result);
	        connectTimeOut.cancel();
	        
	        if(progressDialog.isShowing()){
	        	progressDialog.dismiss();
	        }
	        // The empty-result text is hidden first and shown again only by the branches that set
	        // it.
	        tv_show_walk.setVisibility(View.GONE);
	        if (result != null) {
	        	if (TextUtils.equals(result.getIsOk(), "1")) {
	        		
	        		if(progressDialog.isShowing()){
	           	     progressDialog.dismiss();
	           	    }
	        		
	        		// Service entries are refreshed only on site loads (callType "0"); search
	        		// results replace just the car list.
	        		if(callType.equals("0")){
	        			baseList.clear();
	        			
		        		if(result.getBaseList() != null && result.getBaseList().size() != 0){
			   	 			baseList.addAll(result.getBaseList());
			   	 			// The first result creates the adapter over baseList. Later results
			   	 			// only update its site id and notify it, since it already holds the
			   	 			// refilled list.
			   	 			if(infoAdapter == null){
			   	 				infoAdapter = new AtyAreaLifeInfoAdapter(context, baseList, factoryId);
			   	 				listview_walk_life.setAdapter(infoAdapter);
			   	 			}else{
			   	 				infoAdapter.setFactoryId(factoryId);
			   	 				infoAdapter.notifyDataSetChanged();
			   	 			}
			   	 			
			   	 		}else{
			   	 			if(infoAdapter != null){
			   	 				infoAdapter.setFactoryId(factoryId);
			   	 				infoAdapter.notifyDataSetChanged();
			   	 			}
			   	 		}
	        		}
	        		
	        		// Both lists are cleared and paging reset before refilling, so a new query
	        		// always starts from page 1.
	        		carList.clear();
	        		carListNow.clear();
	        		//新列表从第一页开始分页
	        		Page = 1;
	        		totalPage = 1;
		        	if(result.getCarList() != null && result.getCarList().size() != 0){
		        		totalSize = result.getCarList().size();
		    			// A partial last page counts as one more page, e.g. 20 cars gives
		    			// (20 + 7)/8 = 3 pages: cars 0–7 now, then 8–15 and 16–19 through
		    			// showData.
		    			totalPage = (totalSize + pageNum - 1)/pageNum;
		        		
		        		carList.addAll(result.getCarList());
		        		// The first page takes at most pageNum cars. Example: 5 cars are all
		        		// added, totalPage is 1 and the load-more label never shows; 12 cars give
		        		// cars 0 to 7 now.
		        		if(carList.size() > pageNum){
		        			for(int i=0; i<pageNum; i++){
		        				carListNow.add(carList.get(i));
		        			}
		        		}else{
		        			carListNow.addAll(result.getCarList());
		        		}
		        		// WalkAdapter is created once over carListNow; later queries refill that
		        		// list and only notify it.
		        		if(walkAdapter == null){
		        			walkAdapter = new WalkAdapter(context, carListNow);
		        			list_walk.setAdapter(walkAdapter);
		        		}else{
		        			walkAdapter.notifyDataSetChanged();
		        		}
		        		
		        	}else{
		        		
		        		// carListNow was cleared above, so notifying shows an empty list beside
		        		// the no-vehicle text.
		        		if(walkAdapter != null){
		        			walkAdapter.notifyDataSetChanged();
		        		}
		        		tv_show_walk.setVisibility(View.VISIBLE);
		        		tv_show_walk.setText("无车辆信息");
		        	}
		        	
	        	} else if (TextUtils.equals(result.getIsOk(), "5")) {
					ExitDialog dialog = new ExitDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}

						@Override
						public void cancel_Confirm() {

						}
					});
					dialog.show();
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					if(progressDialog.isShowing()){
	          	     progressDialog.dismiss();
	          	    }
					
					if(callType.equals("0")){
	        			baseList.clear();
	        			
		        		if(result.getBaseList() != null && result.getBaseList().size() != 0){
			   	 			baseList.addAll(result.getBaseList());
			   	 			if(infoAdapter == null){
			   	 				infoAdapter = new AtyAreaLifeInfoAdapter(context, baseList, factoryId);
			   	 				listview_walk_life.setAdapter(infoAdapter);
			   	 			}else{
			   	 				infoAdapter.setFactoryId(factoryId);
			   	 				infoAdapter.notifyDataSetChanged();
			   	 			}
			   	 		}else{
			   	 			if(infoAdapter != null){
			   	 				infoAdapter.setFactoryId(factoryId);
			   	 				infoAdapter.notifyDataSetChanged();
			   	 			}
			   	 		}
	        		}
					
					carList.clear();
	        		carListNow.clear();
	        		Page = 1;
	        		totalPage = 1;
	        		
					if(walkAdapter!=null){
						walkAdapter.notifyDataSetChanged();
					}
					tv_show_walk.setVisibility(View.VISIBLE);
					tv_show_walk.setText(result.getMsg());
				}else {//其他错误
					T.show(context, result.getMsg(),Toast.LENGTH_SHORT);
	        	}
	        } else {
	        	T.show(context, getString(R.string.server_error),Toast.LENGTH_SHORT);
	        }
	        // Re-arms the Enter key search after a query completes through onPostExecute.
	        // Cancelled tasks, the no-network path and request-building failures re-arm it elsewhere.
	        flag = true;
	    }
	
	    @Override
	    protected void onCancelled() {
	        super.onCancelled();
	    }
	
	    /**
	     * onPostExecute will not run after a cancel, so the timer, the Enter guard and the dialog
	     * are all handled here.
	     */
	    @Override
	    protected void onCancelled(LifeWalkBean result) {
	    	connectTimeOut.cancel();
	    	flag = true;
	    	if(progressDialog.isShowing()){
	   	     progressDialog.dismiss();
	   	    }
		}
	    
	    class ConnectTimeOut extends CountDownTimer {
	   	 public ConnectTimeOut(long millisInFuture, long countDownInterval) {
	   	  super(millisInFuture, countDownInterval);
	   	 }
	   	 @Override
	   	 public void onTick(long millisUntilFinished) {
	   	  L.d(this.getClass(), "left time : "+millisUntilFinished/1000);
	   	 }
	   	 @Override
	   	 public void onFinish() {
	   		 // The timeout closes the dialog itself before cancelling, because onCancelled only
	   		 // runs once the background request returns.
	   		 if(progressDialog.isShowing()){
	   			progressDialog.dismiss();
	   		 }
	   	     WalkQueryTask.this.cancel(false);
	   	 }
	   	}
	}

    @SuppressLint("InflateParams")
    private View getItemView(LifeWalkStationBean bean, int i, int size){
		View view = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_walk_item, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		
		TextView tv_time_walk_item = (TextView) view.findViewById(R.id.tv_time_walk_item);
		ImageView img_walk_item = (ImageView) view.findViewById(R.id.img_walk_item);
		ImageView img_left_walk = (ImageView) view.findViewById(R.id.img_left_walk);
		ImageView img_right_walk = (ImageView) view.findViewById(R.id.img_right_walk);
		TextView tv_address_walk_item = (TextView) view.findViewById(R.id.tv_address_walk_item);
		tv_time_walk_item.setText(bean.getStationTime());
		tv_address_walk_item.setText(bean.getStationName());
		
		
		if(i == 0){
			img_left_walk.setBackgroundColor(getResources().getColor(R.color.white));
			img_right_walk.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
			img_walk_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_detail));
			tv_address_walk_item.setTextColor(getResources().getColor(R.color.my_idea_text_color));
		}else if(i == (size - 1)){
			img_left_walk.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
			img_right_walk.setBackgroundColor(getResources().getColor(R.color.white));
			img_walk_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_gray));
			tv_address_walk_item.setTextColor(getResources().getColor(R.color.my_idea_text_color));
		}else{
			img_left_walk.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
			img_right_walk.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
			img_walk_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_gray));
		}
		
		return view;
	}
    
    /**
     * Renders carListNow rows, each with a start–end title and a row of stops; list is the
     * fragment's own carListNow object.
     */
    protected class WalkAdapter extends BaseAdapter{
		private List<LifeWalkCarBean> list;
		private LayoutInflater inflater;
		private Context context;
		public WalkAdapter(Context context, List<LifeWalkCarBean> list) {  
			super();  
			inflater = LayoutInflater.from(context); 
			this.context=context; 
			this.list = list;
	    }
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class DataWrapper{  
			RelativeLayout rl_station = null; 
			LinearLayout ly_walk_list = null;
			TextView tv_station_walk = null;
			public DataWrapper(RelativeLayout rl_station, LinearLayout ly_walk_list, TextView tv_station_walk) {
				this.rl_station = rl_station;
				this.ly_walk_list = ly_walk_list;
				this.tv_station_walk = tv_station_walk;
			}
		}; 

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DataWrapper dataWrapper=null; 
			RelativeLayout rl_station = null;
			LinearLayout ly_walk_list = null;
			TextView tv_station_walk = null;
	        // Inflates a row only when none is recycled and caches its three views in the tag for
	        // reuse.
	        if (convertView == null) { 
	        	convertView = inflater.inflate(R.layout.frg_area_life_walk_list, null);  
	        	rl_station = (RelativeLayout) convertView.findViewById(R.id.rl_station);
	        	ly_walk_list = (LinearLayout) convertView.findViewById(R.id.ly_walk_list);
	        	tv_station_walk = (TextView) convertView.findViewById(R.id.tv_station_walk);
	            dataWrapper = new DataWrapper(rl_station, ly_walk_list, tv_station_walk);  
	            convertView.setTag(dataWrapper); 
	        } else { 
	            dataWrapper = (DataWrapper) convertView.getTag(); 
	            rl_station = dataWrapper.rl_station;
	            ly_walk_list = dataWrapper.ly_walk_list;
	            tv_station_walk = dataWrapper.tv_station_walk;
	        } 
	        
	        LifeWalkCarBean walkCar = list.get(position);
	        // A recycled row still holds the previous car's stops, so they are removed before
	        // adding; otherwise stops would pile up.
	        ly_walk_list.removeAllViews();
	        
	        // A car with a null stop list gets only its title.
	        if(walkCar.getStationList() != null){
	        	for(int i = 0; i < walkCar.getStationList().size(); i++){
	        		ly_walk_list.addView(getItemView(walkCar.getStationList().get(i), i, walkCar.getStationList().size()));
	  			}
	        }
	        
	        tv_station_walk.setText(walkCar.getStartStation()+" - "+walkCar.getEndStation());
	        // A new listener is set on each bind, so a recycled row opens the car now at this
	        // position.
	        rl_station.setOnClickListener(new LyClick(position));
	        return convertView;
		}
		
		private class LyClick implements View.OnClickListener{
			
		  	 private int position;
		   		
		   	 public LyClick(int position){
		   	  this.position = position;
		   	 }
		
		   	 public void onClick(View v) {
		   		 	// Opens the detail screen with the car id under "STRCARID".
		   		 	String strCarId = list.get(position).getCarID();
		   		 	Intent intent = new Intent(context, AtyAreaLifeWalkDetail.class);
		   		   	intent.putExtra("STRCARID", strCarId);
		   		 	context.startActivity(intent);
		   		}
			}
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			case RESULT_START_SEARCH:
				switch (resultCode) {
					case RESULT_START_SEARCH:
						selectIds = intent.getStringExtra("SELECT");
						callType = "1";
						initWalkData();
						
						break;
					default:
						break;
				}
				break;

			default:
				break;
		}
	}
    
    @Override
	public void onClick(View v) {
    	super.onClick(v);
    	switch(v.getId()){
    	// Opens the idea screen with a fixed message type and the first service entry's funText,
    	// or an empty string when there are no entries.
    	case R.id.rl_idea_life_walk:
			Intent intent = new Intent(context, AtyAreaLifeSubmitIdea.class);
		 	intent.putExtra("MESSAGETYPE", "32852");
		 	
		 	String funText = "";
		 	if(baseList.size() != 0){
		 		funText = baseList.get(0).getFunText();
		 	}
		 	
		 	intent.putExtra("TEXT", funText);
		 	startActivity(intent);
		 	break;
    	case R.id.img_search_walk:
    		// The search screen gets the current site id; its answer arrives in onActivityResult.
    		Intent searchIntent = new Intent(context, AtyAreaLifeWalkSearch.class);
    	 	searchIntent.putExtra("FACTORYID", factoryId);
    	 	startActivityForResult(searchIntent, RESULT_START_SEARCH);
    	 	break;
    	case R.id.rl_survey_walk:
			// Opens the survey page only after SurveyTask has stored a URL.
			if(!webUrl.equals("")){
				Intent surveyIntent = new Intent(context, AtyAreaLifeWebView.class);
				GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
				gridViewItemInfo.setFlag(1);
				gridViewItemInfo.setMenuName("满意度调查");
				gridViewItemInfo.setWebURL(webUrl);

				surveyIntent.putExtra("itemInfo",gridViewItemInfo);

				context.startActivity(surveyIntent);
			}
			break;
    	case R.id.tv_surver_off_walk:
			rl_survey_walk.setVisibility(View.GONE);
			break;
		
    	// Shows the loading text, then calls showData after 500 ms; the next layout of list_walk
    	// resets the label.
    	case R.id.tv_loading_end_walk:
    		tv_loading_end_walk.setText("正在加载...");
    		connectTimeOut1 = new ConnectTimeOut1(500, 1000);
    		connectTimeOut1.start();
        	break;
    	}
    }
    
    /**
     * Asks whether the selected site has a survey; success shows the bar and stores its URL.
     */
    class SurveyTask extends AsyncTask<String, Void, CommonResult> {
		ConnectTimeOut connectTimeOut;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        connectTimeOut = new ConnectTimeOut(10*60*1000, 1000);
			connectTimeOut.start();
	    }
	
	    @Override
	    protected CommonResult doInBackground(String... params) {
	        String url = params[0];
	        CommonResult request = null;
			if (TextUtils.isEmpty(url)) {
				request = null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
	        	request = jsonAccount.getSurveyResult(url);
	        }
	        return request;
	    }
	    
	    @Override
	    protected void onPostExecute(CommonResult result) {
	        super.onPostExecute(result);
	        connectTimeOut.cancel();
	        
	        if (result != null) {
	        	if (TextUtils.equals(result.getIsOk(), "1")) {//成功
	        		// On success the message field holds the survey page address.
	        		webUrl=result.getMsg();
	        		rl_survey_walk.setVisibility(View.VISIBLE);
	        	}else if (TextUtils.equals(result.getIsOk(), "5")) {
					ExitDialog dialog = new ExitDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}

						@Override
						public void cancel_Confirm() {

						}
					});
					dialog.show();
				} else {//其他错误
	        		// Any other code, or a null result, hides the bar and leaves webUrl unchanged.
	        		rl_survey_walk.setVisibility(View.GONE);
	        	}
	        }else{
	        	rl_survey_walk.setVisibility(View.GONE);
	        }
	    }
	
	    @Override
	    protected void onCancelled() {
	        super.onCancelled();
	    }
	
	    @Override
	    protected void onCancelled(CommonResult result) {
	    	connectTimeOut.cancel();
		}
	    
	    class ConnectTimeOut extends CountDownTimer {
	   	 public ConnectTimeOut(long millisInFuture, long countDownInterval) {
	   	  super(millisInFuture, countDownInterval);
	   	 }
	   	 @Override
	   	 public void onTick(long millisUntilFinished) {
	   	  L.d(this.getClass(), "left time : "+millisUntilFinished/1000);
	   	 }
	   	 @Override
	   	 public void onFinish() {
	   	    SurveyTask.this.cancel(false);
	   	 }
	   	}
	}
    
    /**
     * Starts a search when Enter is pressed in the search box.
     */
    private class WalkKeyListener implements View.OnKeyListener{
		private EditText edit_walk_life = null;
		public WalkKeyListener(EditText edit_walk_life) {
			if(this.edit_walk_life == null){
				this.edit_walk_life = edit_walk_life;
			}
		}
		
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// The key action is not checked, so both the down and the up event of one Enter press
			// arrive here. flag lets only the first start a query until that query ends or fails,
			// but selectIds and callType are reset on every event.
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
	    		InputMethodManager immm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
	    		immm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
	    		
	    		selectIds = "";
	    		callType = "1";
	    		if(flag){
	    			flag=false;
	    			initWalkData();
	    		}
	    		
	    		
	    	}
			// Returning false leaves the event unconsumed, so the EditText still applies its own
			// handling.
			return false;
		}
		
	}

}
