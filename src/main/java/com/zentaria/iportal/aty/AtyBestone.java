/*
 * Searches a phone-number directory by keyword and shows the results in three tabbed fragments.
 * The user token and keyword are AES-encrypted, URL-encoded with the encoded device id into a
 * formatted URL, and fetched and parsed by NumberSearchTask off the main thread. onPostExecute
 * sorts the returned factory entries into three fields by their factory string, then sends message
 * 291 to the Handler, which redraws whichever tab cur_frag selects. The factory fields, nodataMsg,
 * search and cur_frag are shared between UI callbacks and task callbacks, all on the main thread.
 * A countdown timer runs beside each request and, if it expires, shows a retry text whose tap
 * reruns initData.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.TelNumberByFactoryResult;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.frg.FrgGLFactoryNumber;
import com.zentaria.iportal.frg.FrgTYFactoryNumber;
import com.zentaria.iportal.frg.FrgZZFactoryNumber;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * 号码百事通界面
 */
public class AtyBestone extends AtyBase implements View.OnClickListener,View.OnKeyListener{


	private TextView title;
    private EditText et_search_str;
    private Button btn_back;
    private Button btn_number_search;
    /**
     * Tab buttons; the selected tab's button gets the tab_btn_pressed color and the other two get
     * tab_btn_normal.
     */
    private Button btn_zz_numbers,btn_gl_numbers,btn_ty_numbers;
    private ImageView img_clear;
    private FragmentManager fragManager;
    /**
     * The instances created in initView are replaced by the fragments declared in the layout, so
     * the casts in the show methods rely on the layout using these fragment classes.
     */
    private Fragment frag_zz_numbers,frag_gl_numbers,frag_ty_numbers;
    private ProgressBar load_progressbar;
    private TextView tv_exception_show;
    private TextView tv_for_focus;
    private String url;
    /**
     * One entry per matched factory from the last successful response, or null; resetData clears
     * all three before each new search.
     */
    private TelNumberFactory zzFactory,glFactory,tyFactory;
    private Handler handler;
    /**
     * Captured when the URL is built, so the no-result message quotes the searched text even if
     * the field has been edited since.
     */
    private String search = "";//缓存需要搜索的关键字
    /**
     * Values 1, 2, 3 match showZZNumber, showGLNumber and showTYNumber, which each set it; the
     * Handler reads it to redraw the same tab after a response.
     */
    private int cur_frag = 1;//1:郑州 2：观澜 3：太原
    /**
     * Only the most recent task is kept, so a back press cancels only that one.
     */
    private NumberSearchTask getNumberAsync;
    /**
     * Passed to every fragment along with its factory; it keeps its value from earlier responses
     * until a later status "0", "1"-with-no-data or "2" response overwrites it.
     */
    private String nodataMsg = "";
    
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_numberlist_show);
        app = App.getInstance();
        app.registerActivity(this);

		// initView must run first because initData reads et_search_str and the task callbacks use
		// the fragments and progress bar.
		initView();
		initData();
    }

	@SuppressLint("HandlerLeak")
	private void initData() {
		search = et_search_str.getText().toString().trim();//记录当前的搜索关键字
		String token = app.getUserToken();
		
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Arguments go in order: encrypted token, encoded device id, encrypted keyword.
			// Because execute is inside this try, a failure while encrypting or formatting means
			// no request is started.
			url = String.format(urlConstants.telNumberByFactoryUrl, URLEncoder.encode(AesUtils.encrypt(token)),URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyBestone.this)),URLEncoder.encode(AesUtils.encrypt(search)));
			// 网络不可用
			if (!getNetworkstate()) {
				new NetworkErrorDialog(AtyBestone.this).show();
			} else {
				getNumberAsync = new NumberSearchTask();
				getNumberAsync.execute(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		// Assigned after execute, but onPostExecute is delivered on the main thread only after
		// this method returns, so the handler exists before message 291 is sent. Each retry
		// replaces it.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 291){
					if(cur_frag == 1){
						showZZNumber();
					}else if(cur_frag == 2){
						showGLNumber();
					}else if(cur_frag == 3){
						showTYNumber();
					}
				}
			}
			
		};
	}

	private void initView() {


        // These are overwritten by the layout's fragments below.
        frag_zz_numbers = new FrgZZFactoryNumber();
        frag_gl_numbers = new FrgGLFactoryNumber();
        frag_ty_numbers = new FrgTYFactoryNumber();


		title = (TextView) findViewById(R.id.title);
		et_search_str = (EditText) findViewById(R.id.et_search_str);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_number_search = (Button) findViewById(R.id.btn_number_search);
		btn_zz_numbers = (Button) findViewById(R.id.btn_zz_numbers);
		btn_gl_numbers = (Button) findViewById(R.id.btn_gl_numbers);
		btn_ty_numbers = (Button) findViewById(R.id.btn_ty_numbers);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		load_progressbar = (ProgressBar) findViewById(R.id.load_progressbar);
		tv_exception_show = (TextView) findViewById(R.id.tv_exception_show);
		tv_for_focus = (TextView) findViewById(R.id.tv_for_focus);

		// Giving focus to this view keeps it off the search field when the screen opens.
		tv_for_focus.requestFocus();

		// 得到FragmentManager
		fragManager = getSupportFragmentManager();
		// 使用FragmentManager和Fragment id来得到Fragment示例
		frag_zz_numbers = fragManager.findFragmentById(R.id.zz_fragment01);
		frag_gl_numbers = fragManager.findFragmentById(R.id.gl_fragment02);
		frag_ty_numbers = fragManager.findFragmentById(R.id.ty_fragment03);
		// 隐藏所有Fragment
		fragManager.beginTransaction().hide(frag_zz_numbers).commit();
		// commit() is used here, while the show methods use commitAllowingStateLoss.
		fragManager.beginTransaction().hide(frag_gl_numbers).commit();
		fragManager.beginTransaction().hide(frag_ty_numbers).commit();
		
		load_progressbar.setVisibility(View.GONE);
		btn_back.setOnClickListener(this);
		btn_number_search.setOnClickListener(this);
		btn_zz_numbers.setOnClickListener(this);
		btn_gl_numbers.setOnClickListener(this);
		btn_ty_numbers.setOnClickListener(this);
		img_clear.setOnClickListener(this);	
		// Enter in the search field starts a search through onKey.
		et_search_str.setOnKeyListener(this);
		tv_exception_show.setOnClickListener(this);
		title.setText("号码百事通");
	}

	/**
	 * 数据复位
	 */
	private void resetData() {

		// Cleared first, so the current tab shows no data until the new response arrives.
		zzFactory = null;
		glFactory = null;
		tyFactory = null;

		search = et_search_str.getText().toString().trim();//记录当前的搜索关键字
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Unlike initData, the request below is started outside the try, so if building the
			// URL throws, the previous url is requested again.
			url = String.format(urlConstants.telNumberByFactoryUrl, URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyBestone.this)),URLEncoder.encode(AesUtils.encrypt(search)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 网络不可用
		if (!getNetworkstate()) {
			new NetworkErrorDialog(AtyBestone.this).show();
		} else {
			getNumberAsync = new NumberSearchTask();
			getNumberAsync.execute(url);
		}

		// execute has already run onPreExecute, which hid all three fragments, so this shows the
		// current tab again with its cleared factory while the request runs.
		switch (cur_frag) {
			case 1:
				showZZNumber();
				break;
			case 2:
				showGLNumber();
				break;
			case 3:
				showTYNumber();
				break;
		}
		hideSoftKeyBoard();
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftKeyBoard() {
		// Hides the keyboard for whichever view currently holds focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

	/**
	 * Each show method follows the same steps: record the tab, pass its factory and nodataMsg to
	 * the fragment, show it, hide the other two, and recolor the buttons.
	 */
	private void showZZNumber() {
		cur_frag = 1;
		((FrgZZFactoryNumber)frag_zz_numbers).showFactoryNumbers(zzFactory,nodataMsg);
		fragManager.beginTransaction().show(frag_zz_numbers).commitAllowingStateLoss();
		fragManager.beginTransaction().hide(frag_gl_numbers).commitAllowingStateLoss();
		fragManager.beginTransaction().hide(frag_ty_numbers).commitAllowingStateLoss();
		btn_zz_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_pressed));
		btn_gl_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_normal));
		btn_ty_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_normal));

	}

	private void showGLNumber() {
		cur_frag = 2;
		((FrgGLFactoryNumber)frag_gl_numbers).showFactoryNumbers(glFactory,nodataMsg);
		fragManager.beginTransaction().hide(frag_zz_numbers).commitAllowingStateLoss();
		fragManager.beginTransaction().show(frag_gl_numbers).commitAllowingStateLoss();
		fragManager.beginTransaction().hide(frag_ty_numbers).commitAllowingStateLoss();
		btn_zz_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_normal));
		btn_gl_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_pressed));
		btn_ty_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_normal));
	}

	private void showTYNumber() {
		cur_frag = 3;
		((FrgTYFactoryNumber)frag_ty_numbers).showFactoryNumbers(tyFactory,nodataMsg);
		fragManager.beginTransaction().hide(frag_zz_numbers).commitAllowingStateLoss();
		fragManager.beginTransaction().hide(frag_gl_numbers).commitAllowingStateLoss();
		fragManager.beginTransaction().show(frag_ty_numbers).commitAllowingStateLoss();
		btn_zz_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_normal));
		btn_gl_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_normal));
		btn_ty_numbers.setBackgroundColor(getResources().getColor(R.color.tab_btn_pressed));
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * cancel(true) leads to onCancelled, which stops the timer; the activity then finishes and
	 * unregisters itself from App.
	 */
	@Override
	public void onBackPressed() {
		if(null != getNumberAsync){
			getNumberAsync.cancel(true);
		}
		AtyBestone.this.finish();
		app.unregisterActivity(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_number_search:
				resetData();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_zz_numbers:
				showZZNumber();
				break;
			case R.id.btn_gl_numbers:
				showGLNumber();
				break;
			case R.id.btn_ty_numbers:
				showTYNumber();
				break;
			// Retry rebuilds the URL from the current field text through initData.
			case R.id.tv_exception_show:
				initData();
				break;
			case R.id.img_clear:
				// Clearing the text does not start a search.
				et_search_str.setText("");
				break;
			default:
				break;
		}
	}

	protected class NumberSearchTask extends AsyncTask<String, Integer, TelNumberByFactoryResult>{
		
		/**
		 * Created in onPreExecute and cancelled on both completion and cancellation.
		 */
		RequestTimeoutTimer timeoutTimer;
		@Override
		protected void onPreExecute() {
			// 10 * 60 * 1000 = 600000 ms, ten minutes, with a tick every 1000 ms, so onTick logs
			// the remaining seconds about 600 times.
			timeoutTimer = new RequestTimeoutTimer(10 * 60 * 1000, 1000);
			timeoutTimer.start();
			// All tabs stay hidden during loading and reappear only through a show method.
			fragManager.beginTransaction().hide(frag_zz_numbers).commit();
			fragManager.beginTransaction().hide(frag_gl_numbers).commit();
			fragManager.beginTransaction().hide(frag_ty_numbers).commit();
			load_progressbar.setVisibility(View.VISIBLE);
			tv_exception_show.setVisibility(View.GONE);
		}

		@Override
		protected TelNumberByFactoryResult doInBackground(String... params) {
			// params[0] is the single URL passed to execute; the parser's result, or null, goes to
			// onPostExecute.
			ResponseParser parser = new ResponseParser();
			return parser.parseTelNumberByFactory(params[0]);
		}

		@Override
		protected void onPostExecute(TelNumberByFactoryResult result) {
			// Stopping the timer first keeps onFinish from later showing the retry text over a
			// finished result.
			timeoutTimer.cancel();
			load_progressbar.setVisibility(View.GONE);
			if(result!=null){
				
				//无数据处理
				if(TextUtils.equals(result.getIsOk(), "0")){
					// Status "0" shows the message as a toast and returns without redrawing, so
					// the tabs stay hidden as onPreExecute left them.
					nodataMsg = result.getMsg();
					ToastUtils2.showTextToast(AtyBestone.this,nodataMsg,Toast.LENGTH_SHORT);
					return;
				}

				//请求成功
				if(TextUtils.equals(result.getIsOk(), "1")){

					// Entries are matched on the exact factory string; unmatched entries are
					// ignored and, for a duplicate, the last one wins.
					if(result.getTelFactory() != null && result.getTelFactory().size() >0){
						for (int i = 0; i < result.getTelFactory().size(); i++) {
							if(result.getTelFactory().get(i).getFactory().equals("鄭州")){
								zzFactory = result.getTelFactory().get(i);
							}else if(result.getTelFactory().get(i).getFactory().equals("觀瀾")){
								glFactory = result.getTelFactory().get(i);
							}else if(result.getTelFactory().get(i).getFactory().equals("太原")){
								tyFactory = result.getTelFactory().get(i);
							}
						}
					}else{
						zzFactory = null;
						glFactory = null;
						tyFactory = null;
						// A keyword of more than 10 characters is cut to its first 5; a
						// 12-character keyword is quoted as its first 5 characters followed by
						// "...", while a 10-character keyword is quoted whole.
						if(search.length()>10){
							nodataMsg = "未查询到有关‘"+search.substring(0,5)+"...’的信息";
						}else{
							nodataMsg = "未查询到有关‘"+search+"’的信息";
						}
					}
					// Both the data and no-data cases redraw through the Handler.
					handler.sendEmptyMessage(291);
					return;
				}

				// Status "2" clears the data and stores the message but sends no redraw, so the
				// tabs stay hidden until a tab button is tapped.
				if(TextUtils.equals(result.getIsOk(), "2")){
					zzFactory = null;
					glFactory = null;
					tyFactory = null;
					nodataMsg = result.getMsg();
					return;
				}

				// Status "5" shows a logout dialog; confirming finishes every activity registered
				// with App, and cancelling does nothing. Other status values change nothing on
				// screen.
				if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog dialog = new LogoutDialog(AtyBestone.this,result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
					return;
				}

			}else{
				ToastUtils2.showShortTextToast(AtyBestone.this, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Cancelling the task stops the timer so it cannot fire later.
			timeoutTimer.cancel();
		}
		
		/**
		 * Nested in the task so onFinish can cancel the enclosing request.
		 */
		class RequestTimeoutTimer extends CountDownTimer{

			public RequestTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground, but onCancelled runs in place
				// of onPostExecute, so a late response is never shown.
				NumberSearchTask.this.cancel(false);
				tv_exception_show.setText("走丢了,点击刷新再试试吧！");
				load_progressbar.setVisibility(View.GONE);
				tv_exception_show.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Remaining milliseconds are logged as whole seconds; 59999 ms logs 59.
				long second = millisUntilFinished/1000;
				AppLog.debugTagged(RequestTimeoutTimer.class, "left time : "+second);
			}
			
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		switch (view.getId()) {
			case R.id.et_search_str:
				// Only ACTION_DOWN is handled, so one press of Enter starts one search rather than
				// two.
				if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					hideSoftKeyBoard();
					resetData();
				}
				break;
		}
		// Returning false leaves the key event to the field's default handling.
		return false;
	}
}
