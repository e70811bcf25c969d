/*
 * Runs the screen where a signed-in user completes their profile. On creation it fetches the
 * current profile with UserTask, using the AES-encrypted uid, and looks up the stored avatar on a
 * plain thread that posts to handler. Each row opens a child screen through
 * startActivityForResult, and onActivityResult writes the returned value into the row's text and
 * into the shared fields typeId, companyId, cardTypeID, needCardNO and needCompany. The flag field
 * stays false until UserTask succeeds, and it gates submitting and most pickers. submit validates
 * the form, initDataSubmit packs every field into one URL for SubmitTask, and a new avatar runs
 * camera or gallery, then crop, then setPicToView and UploadHeadImg.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppManager;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PerfectAccountInfo;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCommonTypeBean;
import com.zentaria.iportal.service.ServiceManager;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.ImageViewUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ShowResultDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.net.URLEncoder;

/**
 * 完善信息
 *
 */
public class AtyPerfectInfo extends AtyBase implements View.OnClickListener {

	/**
	 * Root layout: dispatchTouchEvent gives it focus to pull focus away from an EditText, and
	 * showPopFormBottom anchors the photo pop window on it.
	 */
	private LinearLayout main_view;
	/**
	 * The displayed text of these views is the form's state, because initDataSubmit reads name,
	 * sex, birth, mail, QQ, WeChat and blog straight from them when it builds the request.
	 */
	private TextView title,
			tv_show_result,	//显示修改之后结果提示语
			tv_select_type,//显示修改前用户类型
			tv_select_name,//显示修改前公司名
			tv_name,//姓名
			tv_sex,//性别
			tv_brith,//出生年月日
			tv_num,//电话号码
			tv_select_credentials,//选择证件类型
			tv_30,
			tv_blog,//博客
			tv_wechat,//微信
			tv_qq,//QQ
			tv_mail,//邮箱
			tv_code_over,
			tv_33,
			tv_03;
	/**
	 * img_01 and img_02 are shown or made invisible together with whether rl_user and rl_company
	 * are clickable; img_card is the scan icon whose visibility submit uses to tell whether a scan
	 * is still pending.
	 */
	private ImageView img_01,img_02,img_20,img_head,	//头像
					  img_card;//扫描身份证
	/**
	 * edit_card_no holds the number that is checked and submitted; edit_card_no_s is never
	 * focusable and is only shown or hidden as part of the scan row.
	 */
	private EditText edit_card_no,//证件号码
					edit_card_no_s;//证件号码
	private LinearLayout ly_input_card;
	/**
	 * Every row below is routed to onClick; clickability is toggled at runtime, mainly by UserTask
	 * and by the credential-type result.
	 */
	private RelativeLayout  rl_user,//用户类型
							rl_company,//公司名
							rl_head,//头像
							rl_sex,//性别
							rl_brith,//出生年月日
							rl_name,//姓名
							rl_num,//电话号码
							rl_mail,//邮箱
							rl_qq,//qq号码
							rl_wechat,//微信号
							rl_blog,//博客
							rl_credentials,//证件类型
							rl_code;//扫描身份证
	private Button btn_back,
				   btn_agree;//确认提交

	/**
	 * One file is shared by camera output, crop output and setPicToView, so each new photo
	 * overwrites the previous one.
	 */
	private final static String HEADIMG_PATH = AppContants.SYS_DIR_CONF.cache_dirpath + "headImgPerfect.jpg";
	/**
	 * The last decoded cropped bitmap; UploadHeadImg saves this field, not its task parameter, to
	 * local storage after a successful upload.
	 */
	private Bitmap photo;
	//组合从接口返回所有信息
	private PerfectCommonTypeBean userTypeBean = null;
	private PerfectCommonTypeBean companyBean = null;
	private PerfectCommonTypeBean credentialsBean = null;
	private PerfectBean perfectBean = null;
	/**
	 * Start empty, are filled by UserTask and are replaced by the child screens' results; an empty
	 * typeId blocks the company and credential pickers and fails submit.
	 */
	private String typeId = "",	//用户类型id
				   companyId = "",//公司id
				   cardTypeID = "";//证件类型id
	/**
	 * Becomes true only when UserTask gets isOk "1" or "2"; until then submit, user type, company,
	 * credentials, avatar and phone rows ignore taps, while name, sex, birth, mail, QQ, WeChat and
	 * blog rows stay open.
	 */
	private boolean flag = false;
	private String needCardNO = "";//证件号码是否必填
	private String needCompany = "";//公司名称是否必填 
	private GridViewItemInfo info;
	/**
	 * String extra that selects the entry mode: "LOGIN", "HOME" or anything else. It decides the
	 * back button, what onBackPressed does and where a successful submit goes.
	 */
	private String isClosed;
	private static final int REQUESTCODE_TAKE = 40; // 拍照
	private static final int REQUESTCODE_PICK = 41; // 相册选图标
	private static final int REQUESTCODE_CUTTING = 42; // 图片裁切标记
	/**
	 * Read in initView before LoadIconRunable starts, because that runnable uses empNo and
	 * userType to find the avatar file.
	 */
	private String empNo,empName,userType;
	/**
	 * Universal Image Loader settings: fallback drawable for an empty URI or a failed load, disk
	 * caching, exact scaling, RGB_565 bitmaps and a 300 ms fade-in.
	 */
	private DisplayImageOptions options;
	/**
	 * onBackPressed finishes the screen only while this is true; a HOME entry starts with false,
	 * so back does nothing until a submit or a card-photo upload sets it.
	 */
	private boolean close = false;//防止多次出栈
	/**
	 * Stays true until a LOGIN-mode submit succeeds; while true, leaving a LOGIN entry logs the
	 * user out locally and opens the login screen.
	 */
	private boolean isLogin = true;
	/**
	 * Comes from the UserTask result and is handed to the scan screen as the "ScanTimeOut" extra.
	 */
	private String scanTimeOut = "";//扫描身份证时间限制的信息
	/**
	 * Set from the scan result's "IDCARD" extra; submit turns null or the literal "null" into ""
	 * before it is encrypted.
	 */
	private String scanCardNo = "";//扫描出来的卡号
	/**
	 * Snapshot of edit_card_no taken when the scan icon is tapped. The text watcher compares
	 * against it, so typing "AB" after scanning "A" brings the scan prompt back and submit refuses
	 * until the number is scanned again.
	 */
	private String cardContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_perfect_info);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		isClosed = getIntent().getStringExtra("BOOLEAN");
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		initView();
		initData();
	}

	/**
	 * Binds views, sets the title and the back-button mode, registers click listeners, locks the
	 * card number and user-type row until the server answers, starts the avatar lookup and
	 * installs the card-number watcher.
	 */
	private void initView() {
		main_view = (LinearLayout)findViewById(R.id.main_view);
		title = (TextView) findViewById(R.id.title);
		tv_show_result = (TextView)findViewById(R.id.tv_show_result);
		tv_select_type = (TextView)findViewById(R.id.tv_select_type);
		tv_select_name = (TextView)findViewById(R.id.tv_select_name);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_agree = (Button)findViewById(R.id.btn_agree);
		edit_card_no = (EditText)findViewById(R.id.edit_card_no);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_sex = (TextView)findViewById(R.id.tv_sex);
		tv_brith = (TextView)findViewById(R.id.tv_brith);
		tv_num = (TextView)findViewById(R.id.tv_num);
		tv_mail = (TextView)findViewById(R.id.tv_mail);
		tv_qq = (TextView)findViewById(R.id.tv_qq);
		tv_wechat = (TextView)findViewById(R.id.tv_wechat);
		tv_blog = (TextView)findViewById(R.id.tv_blog);
		tv_select_credentials = (TextView)findViewById(R.id.tv_select_credentials);
		tv_30 = (TextView)findViewById(R.id.tv_30);
		img_head = (ImageView)findViewById(R.id.img_head);
		img_01 = (ImageView)findViewById(R.id.img_01);
		img_02 = (ImageView)findViewById(R.id.img_02);
		img_20 = (ImageView)findViewById(R.id.img_20);
		img_card = (ImageView)findViewById(R.id.img_card);
		rl_user = (RelativeLayout)findViewById(R.id.rl_user);
		rl_company = (RelativeLayout)findViewById(R.id.rl_company);
		rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		rl_name = (RelativeLayout)findViewById(R.id.rl_name);
		rl_sex = (RelativeLayout)findViewById(R.id.rl_sex);
		rl_brith = (RelativeLayout)findViewById(R.id.rl_brith);
		rl_num = (RelativeLayout)findViewById(R.id.rl_num);
		rl_mail = (RelativeLayout)findViewById(R.id.rl_mail);
		rl_qq = (RelativeLayout)findViewById(R.id.rl_qq);
		rl_wechat = (RelativeLayout)findViewById(R.id.rl_wechat);
		rl_blog = (RelativeLayout)findViewById(R.id.rl_blog);
		rl_credentials = (RelativeLayout)findViewById(R.id.rl_credentials);
		ly_input_card = (LinearLayout)findViewById(R.id.ly_input_card);
		rl_code = (RelativeLayout)findViewById(R.id.rl_code);
		edit_card_no_s = (EditText)findViewById(R.id.edit_card_no_s);
		tv_code_over = (TextView)findViewById(R.id.tv_code_over);
		tv_33 = (TextView) findViewById(R.id.tv_33);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		// With no item info, or an empty menu name, the title falls back to the fixed text.
		if (info == null || info.getMenuName() == null|| info.getMenuName().equals("")) {
			title.setText("完善个人信息");
		} else {
			title.setText(info.getMenuName());
		}
		// The LOGIN and default branches do the same thing; only HOME hides the back button and
		// leaves close false.
		if(isClosed!=null && isClosed.equals("LOGIN")){
			btn_back.setClickable(true);
			btn_back.setVisibility(View.VISIBLE);
			btn_back.setOnClickListener(this);
			close = true;
		}else if(isClosed != null && isClosed.equals("HOME")){
			btn_back.setVisibility(View.GONE);
			close = false;
		}else{
			btn_back.setClickable(true);
			btn_back.setVisibility(View.VISIBLE);
			btn_back.setOnClickListener(this);
			close = true;
		}

		ly_input_card.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
		rl_user.setOnClickListener(this);
		rl_company.setOnClickListener(this);
		rl_head.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_brith.setOnClickListener(this);
		rl_num.setOnClickListener(this);
		rl_mail.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_wechat.setOnClickListener(this);
		rl_blog.setOnClickListener(this);
		rl_credentials.setOnClickListener(this);
		img_card.setOnClickListener(this);
		// The scan field can never take focus, so it can only show the scan state and cannot be
		// typed into.
		edit_card_no_s.setFocusable(false);
		edit_card_no_s.setFocusableInTouchMode(false);

		// These are read before the thread starts because LoadIconRunable uses them.
		userType = AppSharedPreference.getUserType(AtyPerfectInfo.this);
		empNo = App.getInstance().getSysUserID();
		empName = App.getInstance().getSysUserName();
		// Without a network the avatar lookup is skipped and img_head keeps its layout default.
		if (getNetworkstate()) {
			new Thread(new LoadIconRunable()).start();
		}
		// The card number and the user-type row stay locked until UserTask decides, from the
		// server's answer, whether they can be edited.
		edit_card_no.setFocusable(false);
		edit_card_no.setFocusableInTouchMode(false);
		rl_user.setClickable(false);

		/**
		 * 监听证件号码填写
		 */
		edit_card_no.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
				// Fires on every change, including setText from code. Any text that differs from
				// the scan snapshot resets the row to "scan needed", and that visible img_card
				// makes submit refuse.
				if (!cardContent.equals(edit_card_no.getText().toString())) {
					//值发生改变
					rl_code.setVisibility(View.VISIBLE);
					img_card.setVisibility(View.VISIBLE);
					tv_code_over.setVisibility(View.GONE);
					edit_card_no_s.setVisibility(View.VISIBLE);
				} else {
					//值没有发生改变
					rl_code.setVisibility(View.VISIBLE);
					img_card.setVisibility(View.GONE);
					tv_code_over.setVisibility(View.VISIBLE);
					edit_card_no_s.setVisibility(View.GONE);
				}

				//判断是否填写了18位身份证号
				if (edit_card_no.getText().toString().trim().length() == 18 && cardTypeID.equals("1")) {
					//从身份证号中取出生日期
					String numId = edit_card_no.getText().toString().trim();

					String year = numId.substring(6, 10);
					String month = numId.substring(10, 12);
					String day = numId.substring(12, 14);
					tv_brith.setText(year + "/" + month + "/" + day);

					//第17位单数为男、双数为女
					if ("0123456789".contains(numId.substring(16).substring(0, 1))) {
						if (Integer.parseInt(numId.substring(16).substring(0, 1)) % 2 == 0) {
							tv_sex.setText("女");

						} else {
							tv_sex.setText("男");
						}
					}


				} else if (edit_card_no.getText().toString().trim().length() != 18 && cardTypeID.equals("1")) {
					tv_sex.setText("");
					tv_brith.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

			}

			@Override
			public void afterTextChanged(Editable paramEditable) {

			}
		});

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				// Moving focus to the root layout makes the EditText lose focus, so its cursor
				// goes away along with the keyboard.
				main_view.setFocusable(true);
				main_view.setFocusableInTouchMode(true);
				main_view.requestFocus();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window rectangle. The comparisons are strict, so for a field at left 40, top 300, size
	 * 600×80, a touch at y=380 counts as outside and hides the keyboard.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


	/**
	 * Encrypts the stored uid with AES, URL-encodes it and formats it into GET_USER_INFO. Without
	 * a network only the error dialog appears, and the form stays locked because flag remains
	 * false.
	 */
	private void initData() {
		String url = String.format(new UrlUtil().GET_USER_INFO, URLEncoder.encode(AppUtil.getStrByAES(AppSharedPreference.getUid(AtyPerfectInfo.this))));
		if(getNetworkstate()){
			UserTask userTask = new UserTask();
			userTask.execute(url);
		}else{
			new NetworkErrorDialog(this).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// A new user type replaces both required flags and resets companyId to "", so the company
		// must be chosen again before submit passes when needCompany is "1".
		case 10:	
			//选择用户类型
			switch (resultCode) {
			case 101: 
				userTypeBean = (PerfectCommonTypeBean) intent.getSerializableExtra("USERTYPE");
				tv_select_type.setText(userTypeBean.getTypeName());
				needCardNO = userTypeBean.getNeedCardNO();//证件号码是否必填
				needCompany = userTypeBean.getNeedCompany();//工厂名是否必填
				typeId = userTypeBean.getTypeID();
				companyId = "";
				if (cardTypeID.equals("1")) {
					tv_03.setText("身份证号码:");
					edit_card_no.setHint("请输入您的身份证号码");
					rl_sex.setClickable(false);
					rl_brith.setClickable(false);

				} else {
					tv_03.setText("证件号码:");
					edit_card_no.setHint("请输入您的证件号码");
					rl_sex.setClickable(true);
					rl_brith.setClickable(true);
				}
				// When the type requires a company, the row reopens with the "请选择" prompt;
				// otherwise it is cleared and locked.
				if (needCompany.equals("1")) {
					tv_select_name.setText("请选择");
					img_02.setVisibility(View.VISIBLE);
					rl_company.setClickable(true);
				} else {
					tv_select_name.setText("");
					img_02.setVisibility(View.INVISIBLE);
					rl_company.setClickable(false);
				}
				break;

			default:
				break;
			}
			break;
		case 11:	
			//选择公司名
			switch (resultCode) {
			case 201:
				companyBean = (PerfectCommonTypeBean) intent.getSerializableExtra("COMPANY");
				tv_select_name.setText(companyBean.getCompanyName());
				companyId = companyBean.getCompanyID();
				break;

			default:
				break;
			}
			break;
		case 12:	
			//名字、邮箱、QQ、微信、微博
			switch (resultCode) {
			case 20: 
				//姓名
				tv_name.setText(intent.getStringExtra("VALUE"));
				break;
			case 21: //邮箱
				tv_mail.setText(intent.getStringExtra("VALUE"));
				break;
			case 22: //qq
				tv_qq.setText(intent.getStringExtra("VALUE"));
				break;
			case 23: //微信
				tv_wechat.setText(intent.getStringExtra("VALUE"));
				break;
			case 24: //博客
				tv_blog.setText(intent.getStringExtra("VALUE"));
				break;

			default:
				break;
			}
			break;
		case 13:
			//性别
			switch (resultCode) {
			case 30: 
				tv_sex.setText(intent.getStringExtra("VALUE"));
				break;

			default:
				break;
			}
			break;
		case 14:
			//手机号码
			switch (resultCode) {
			case 40: 
				tv_num.setText(intent.getStringExtra("VALUE"));
				break;

			default:
				break;
			}
			break;
		// Reply from the phone-change flow started by rl_num; result code 11 carries the new
		// number.
		case 20:	//更改手机号
			if (11 == resultCode) {
				tv_num.setText(intent.getStringExtra("VALUE"));
			}
			break;

		// The camera wrote to HEADIMG_PATH through EXTRA_OUTPUT, so that same file goes to the
		// cropper, whose output also goes to HEADIMG_PATH.
		case REQUESTCODE_TAKE: 
			// 调用相机拍摄
			if (resultCode == RESULT_OK) {
				File temp = new File(HEADIMG_PATH);
					startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case REQUESTCODE_PICK:
			// 直接从相册获取
			if (resultCode == RESULT_OK) {
				String[] proj = { MediaStore.Images.Media.DATA };
				String photo_path = "";
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(intent.getData(), proj, null, null, null);
					if(cursor.moveToFirst()){
						int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						photo_path = column_index >= 0 ? cursor.getString(column_index) : null;
						// When the DATA column gives no path, it is resolved from the URI through
						// FileStorageUtils.getFilePathFromUri instead.
						if(photo_path == null){
							photo_path = FileStorageUtils.getFilePathFromUri(getApplicationContext(), intent.getData());
						}
					}
					if(!TextUtils.isEmpty(photo_path)){
						startPhotoZoom(Uri.fromFile(new File(photo_path)));
					}
				}catch(Exception e){
				}finally{
					if(cursor!=null){
						cursor.close();
					}
				}
			}
			break;
		// The cropped image is read back from HEADIMG_PATH, because the crop intent asks for no
		// returned data.
		case REQUESTCODE_CUTTING:
			if (resultCode == RESULT_OK && intent != null) {
				setPicToView(HEADIMG_PATH);
			}
			break;
		case 66: 
			//证件类型
			switch (resultCode) {
			// Changing to a different type clears the number, and that clear fires the text
			// watcher. Because of the clear, the branch with a number filled in is only reached
			// when the same type is picked again.
			case 601:
				credentialsBean = (PerfectCommonTypeBean) intent.getSerializableExtra("CREDENTIALS");
				tv_select_credentials.setText(credentialsBean.getTypeName());
				//先判断是否有改变选项，改变了选项清除原数据
				if (!cardTypeID.equals(credentialsBean.getTypeID())) {
					edit_card_no.setText("");
				}
				cardTypeID = credentialsBean.getTypeID();
				if (TextUtils.isEmpty(edit_card_no.getText().toString())) {
					//未填内容
					edit_card_no.setFocusable(true);
					edit_card_no.setFocusableInTouchMode(true);
					// Empty number with type "1": shows the full scan row with its labels and
					// locks sex and birth, because the watcher derives them from the number.
					if (cardTypeID.equals("1")) {
						
						rl_credentials.setClickable(true); 
						rl_code.setVisibility(View.VISIBLE);
						img_card.setVisibility(View.VISIBLE);
						tv_code_over.setVisibility(View.GONE);
						edit_card_no_s.setVisibility(View.VISIBLE);
						tv_03.setText("身份证号码:");
						edit_card_no.setHint("请输入您的身份证号码");
						tv_33.setText("扫描身份证:");
						edit_card_no_s.setHint("请扫描您的身份证号码");
						rl_sex.setClickable(false);
						rl_brith.setClickable(false);
						
						break;
					}else {
						
						rl_credentials.setClickable(true);
						rl_code.setVisibility(View.GONE);
						tv_03.setText("证件号码:");
						edit_card_no.setHint("请输入您的证件号码");
						rl_sex.setClickable(true);
						rl_brith.setClickable(true);
						break;
					}
				}else {
					//有填内容
					edit_card_no.setFocusable(true);
					edit_card_no.setFocusableInTouchMode(true);
					// Same type picked again with a number present: only the labels and lock
					// states are set, and the scan icon keeps whatever state the watcher last
					// left.
					if (cardTypeID.equals("1")) {
				
						rl_credentials.setClickable(true);
						rl_code.setVisibility(View.VISIBLE);
						tv_03.setText("身份证号码:");
						edit_card_no.setHint("请输入您的身份证号码");
						rl_sex.setClickable(false);
						rl_brith.setClickable(false);
						break;
					}else {
						
						rl_code.setVisibility(View.GONE);
						tv_03.setText("证件号码:");
						edit_card_no.setHint("请输入您的证件号码");
						rl_sex.setClickable(true);
						rl_brith.setClickable(true);
						break;
					}
				}
				
				
			default:
				break;
			}
			break;
		case 70:
			//上传证件照片成功后关闭当前页面
			if (resultCode == 71) {
				close = true;
				onBackPressed();
			}
			break;
		case 80:
			//扫描身份证结果
			if (resultCode == RESULT_OK) {
				rl_code.setVisibility(View.VISIBLE);
				img_card.setVisibility(View.GONE);
				tv_code_over.setVisibility(View.VISIBLE);
				edit_card_no_s.setVisibility(View.GONE);
				scanCardNo = intent.getStringExtra("IDCARD");
				//扫描出来之后掉接口去验证合法性
				checkCardNo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证身份证是否合法
	 */
	private void checkCardNo() {

		String url = String.format(new UrlUtil().SUBMIT_USER_INFO_FOR_CHECK,
				URLEncoder.encode(AppUtil.getStrByAES(edit_card_no.getText().toString())));
		if (getNetworkstate()) {
			CheckCardNoTask checkCardNoTask = new CheckCardNoTask();
			checkCardNoTask.execute(url);			
		}else {
			new NetworkErrorDialog(this).show();
		}

	}

	/**
	 * 启动裁剪程序
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		/*
		 * aspectX aspectY是宽高的比例
		 */
		intent.putExtra("aspectX", 7);
		intent.putExtra("aspectY", 8);

		/*
		 * outputX outputY 是裁剪图片宽高
		 */
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 450);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(HEADIMG_PATH)));
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(String path) {
		photo = BitmapFactory.decodeFile(path);
		BitmapDrawable bd = new BitmapDrawable(ImageViewUtil.bitToRoundBitmap(photo));
		img_head.setBackgroundDrawable(bd);
		img_head.getBackground().setAlpha(0);
		img_head.setImageBitmap(ImageViewUtil.bitToRoundBitmap(photo));
		if(getNetworkstate()){
			new UploadHeadImg().execute(photo);
		}
	}

	/**
	 * 选择头像方式
	 */
	public void showPopFormBottom() {

		TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
		//showAtLocation(View parent, int gravity, int x, int y)  
		takePhotoPopWin.showAtLocation((View) this.findViewById(R.id.main_view), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置  

		takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {

			@Override
			public void onTakePhoto() {

				// 调用系统相机
				Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera must write to HEADIMG_PATH, because the REQUESTCODE_TAKE case crops
				// that file.
				it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(HEADIMG_PATH)));
				it.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(it, REQUESTCODE_TAKE);

			}

			@SuppressLint("InlinedApi")
			@Override
			public void onPickPhoto() {

				// 从相册选择
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

				// Below API 19 the gallery uses ACTION_GET_CONTENT; from 19 onward it uses
				// ACTION_OPEN_DOCUMENT.
				if (Build.VERSION.SDK_INT < 19) {
					intent.setAction(Intent.ACTION_GET_CONTENT);
				} else {
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				}
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				// The REQUESTCODE_PICK case ignores any returned bitmap; it resolves the file path
				// and runs startPhotoZoom, so the 7:8 crop is the one applied.
				intent.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				// outputX outputY 是裁剪图片宽高
				intent.putExtra("outputX", 80);
				intent.putExtra("outputY", 80);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, REQUESTCODE_PICK);
			}
		});

	}

	@Override
	public void onBackPressed() {
		if(isClosed != null && isClosed.equals("LOGIN")){
			if(isLogin){
				new AppManager(AtyPerfectInfo.this,app).userLocalLogout();
				startActivity(new Intent(AtyPerfectInfo.this,AtyLogin.class));
			}
		}
		if (close) {
			super.onBackPressed();
			app.removeAtyList(this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_agree://提交按钮
			if (flag) {
				submit();
			}
			break;
		case R.id.rl_user://选择用户类型/员工类型
			if (flag) {
				Intent intent = new Intent(this, AtyPerfectUserType.class);
				intent.putExtra("TYPEID", typeId);
				startActivityForResult(intent, 10);
			}
			break;
		case R.id.rl_company://选择公司名
			// Company and credential pickers need a chosen user type, and they receive the current
			// ids so the child screen can see the existing choice.
			if (flag) {
				if (!typeId.equals("")) {
					Intent intent_company = new Intent(this, AtyPerfectCompanyType.class);
					intent_company.putExtra("TYPEID", typeId);
					intent_company.putExtra("COMPANYID", companyId);
					startActivityForResult(intent_company, 11);
				}else {
					T.show(this, "请选择用户类型", 0);
				}
			}
			break;
		case R.id.rl_credentials://选择证件类型
			if (flag) {
				if (!typeId.equals("")) {
					Intent intent_credentials = new Intent(this, AtyPerfectCredentialsType.class);
					intent_credentials.putExtra("TYPEID", typeId);
					intent_credentials.putExtra("CARDTYPEID", cardTypeID);
					startActivityForResult(intent_credentials, 66);
				}else {
					T.show(this, "请选择用户类型", 0);
				}
			}
			break;
		case R.id.img_card:
			//身份证正面信息
			cardContent = edit_card_no.getText().toString();
			if (cardContent.equals("")) {
				T.show(this, "请输入身份证号", 0);
				return;
			}else {
				Intent intent = new Intent(this, AtyScanIDCard.class);
				intent.putExtra("ScanTimeOut", scanTimeOut);
				startActivityForResult(intent, 80);
			}
			break;
		case R.id.ly_input_card:
			//点击上传认证资料
			Intent intent_id_photo = new Intent(this, AtyPerfectInfoSubmitCardPhoto.class);
			startActivityForResult(intent_id_photo, 70);
			break;
		case R.id.rl_head:
			//点击头像重新换头像
			if (flag) {
				showPopFormBottom();
			}
			break;
		case R.id.rl_name:
			//姓名
			Intent	intent_name = new Intent(this, AtyPerfectModifyMsg.class);
			intent_name.putExtra("TITLE", "姓名");
			intent_name.putExtra("CONTENT", tv_name.getText().toString());
			startActivityForResult(intent_name, 12);
			break;
		case R.id.rl_sex:
			//修改性别
			Intent	intent_sex = new Intent(this, AtyPerfectModifySex.class);
			intent_sex.putExtra("CONTENT", tv_sex.getText().toString());
			startActivityForResult(intent_sex, 13);
			break;
		case R.id.rl_brith:
			//选择出生日期
			DatePickerDialog dataDialog = new DatePickerDialog(this);
			dataDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(int year, int monthOfYear, int dayOfMonth) {

					// Joins the picker values without zero padding, so 2000, 3, 5 becomes
					// "2000/3/5", while dates taken from an identity number keep two digits, as in
					// "2000/03/05".
					String bornDate = Integer.toString(year) + "/" + Integer.toString(monthOfYear) + "/"
							+ Integer.toString(dayOfMonth);
					tv_brith.setText(bornDate);
				}
			});
			dataDialog.show();
			break;
		case R.id.rl_num:
			//手机号码
			if (flag) {
				// The phone change goes through the register screen with its own mode extras, and
				// the new number comes back on request 20.
				startActivityForResult(new Intent(this,AtyRegister.class).putExtra("TYPE","更改手机号码")
						.putExtra("flag", "F").putExtra("ACCOUNT_ID", AppSharedPreference.getUid(this)),20);
			}
			break;
		case R.id.rl_mail://修改邮箱
			Intent	intent_mail = new Intent(this, AtyPerfectModifyMsg.class);
			intent_mail.putExtra("TITLE", "邮箱");
			intent_mail.putExtra("CONTENT", tv_mail.getText().toString());
			startActivityForResult(intent_mail, 12);
			break;
		case R.id.rl_qq://修改QQ
			Intent	intent_qq = new Intent(this, AtyPerfectModifyMsg.class);
			intent_qq.putExtra("TITLE", "QQ");
			intent_qq.putExtra("CONTENT", tv_qq.getText().toString());
			startActivityForResult(intent_qq, 12);
			break;
		case R.id.rl_wechat://修改微信
			Intent	intent_wechat = new Intent(this, AtyPerfectModifyMsg.class);
			intent_wechat.putExtra("TITLE", "微信");
			intent_wechat.putExtra("CONTENT", tv_wechat.getText().toString());
			startActivityForResult(intent_wechat, 12);
			break;
		case R.id.rl_blog://修改微博
			Intent	intent_blog = new Intent(this, AtyPerfectModifyMsg.class);
			intent_blog.putExtra("TITLE", "微博");
			intent_blog.putExtra("CONTENT", tv_blog.getText().toString());
			startActivityForResult(intent_blog, 12);
			break;

		default:
			break;
		}
	}

	/**
	 * 提交所有信息
	 */
	private void submit() {
		if (TextUtils.isEmpty(typeId)) {
			T.show(this, "请选择用户类型", 0);
		}else if (needCompany.equals("1") && TextUtils.isEmpty(companyId)) {
			T.show(this, "请选择企业名称", 0);
		}
		//需要判断是否输入了证件，
		else if (needCardNO.equals("1") && TextUtils.isEmpty(edit_card_no.getText().toString().trim())) {
			T.show(this, "请输入身份证号码", 0);
		}else if (!TextUtils.isEmpty(edit_card_no.getText().toString().trim()) 
				&& rl_code.getVisibility() == View.VISIBLE
				&& img_card.getVisibility() == View.VISIBLE) {
			T.show(this, "请扫描身份证号码", 0);
		}
		else{
			if (scanCardNo == null || scanCardNo.equals("") || scanCardNo.equals("null")) {
				scanCardNo = "";
			}
			initDataSubmit();
		}
	}

	/**
	 * The placeholders are filled in this fixed order: uid, typeId, companyId, card number, name,
	 * sex, birth, mail, QQ, WeChat, blog, cardTypeID, scanned number. typeId, companyId and
	 * cardTypeID go in as plain text; every other value is AES-encrypted and then URL-encoded.
	 */
	private void initDataSubmit() {
		//基本信息提交
		String url = String.format(new UrlUtil().SUBMIT_USER_INFO, URLEncoder.encode(AppUtil.getStrByAES(AppSharedPreference.getUid(AtyPerfectInfo.this))),
				typeId,companyId,URLEncoder.encode(AppUtil.getStrByAES(edit_card_no.getText().toString().trim())),
				URLEncoder.encode(AppUtil.getStrByAES(tv_name.getText().toString().trim())),
				URLEncoder.encode(AppUtil.getStrByAES(tv_sex.getText().toString().trim())),
				URLEncoder.encode(AppUtil.getStrByAES(tv_brith.getText().toString().trim())),
				URLEncoder.encode(AppUtil.getStrByAES(tv_mail.getText().toString().trim())),URLEncoder.encode(AppUtil.getStrByAES(tv_qq.getText().toString().trim())),
				URLEncoder.encode(AppUtil.getStrByAES(tv_wechat.getText().toString().trim())),
				URLEncoder.encode(AppUtil.getStrByAES(tv_blog.getText().toString().trim())),
				cardTypeID,URLEncoder.encode(AppUtil.getStrByAES(scanCardNo)));
		if(getNetworkstate()){
			SubmitTask submitTask = new SubmitTask();
			submitTask.execute(url);
		}else{
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * Runs on a plain thread and only posts to handler: what=2 with the path when an existing file
	 * is found, otherwise what=3.
	 */
	private class LoadIconRunable implements Runnable {
		@Override
		public void run() {
			JsonAccount jsonAccount = new JsonAccount();
			String headiconpath = jsonAccount.getUserImg(empNo, userType);
			if (!TextUtils.isEmpty(headiconpath) && new File(headiconpath).exists()) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = headiconpath;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(3);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (msg.obj != null) {
					File file = new File((String) msg.obj);
					if (file.exists()) {
						BitmapDrawable bd = new BitmapDrawable(ImageViewUtil.bitToRoundBitmap(BitmapFactory.decodeFile((String) msg.obj)));
						img_head.setBackgroundDrawable(bd);
						img_head.getBackground().setAlpha(0);
						img_head.setImageBitmap(ImageViewUtil.bitToRoundBitmap(BitmapFactory.decodeFile((String) msg.obj)));
					}else {
						img_head.setBackgroundResource(R.drawable.a000063);
					}

				}else {
					img_head.setBackgroundResource(R.drawable.a000063);
				}
				break;
			case 3:
				img_head.setBackgroundResource(R.drawable.a000063);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Uploads the cropped avatar behind a non-cancelable progress dialog. A ten-minute timer (10 ×
	 * 60 × 1000 ms, ticking every second) dismisses the dialog and calls cancel(false); after
	 * that, AsyncTask skips onPostExecute.
	 */
	private class UploadHeadImg extends AsyncTask<Bitmap, Integer, CommonResult> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ConnectTimeOut ConnectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1 * 1000);
			ConnectTimeOut.start();
			dialog = new ProgressDialog(AtyPerfectInfo.this);
			dialog = new ProgressDialog(AtyPerfectInfo.this,android.app.AlertDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(getResources().getString(R.string.setmessge_upload_headimg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			return new JsonAccount().uploadPerfectHeadImg(AppSharedPreference.getUid(AtyPerfectInfo.this), params[0]);

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					T.showShort(AtyPerfectInfo.this, result.getMsg());
					ImageViewUtil.saveToLocal(photo, AppContants.SYS_DIR_CONF.getHeadIconPath(app.getSysUserID()));
				} else if (result.getIsOk().equals("0")) {
					T.showShort(AtyPerfectInfo.this, result.getMsg());
				} else {
					T.showShort(AtyPerfectInfo.this, "未知错误");
				}
			} else {
				T.showShort(AtyPerfectInfo.this, getResources().getString(R.string.server_error));
			}
			dialog.dismiss();
		}

		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
				UploadHeadImg.this.cancel(false);
			}
		}
	}
	//个人信息提交
	class SubmitTask extends AsyncTask<String, Void, PerfectAccountInfo> {
		ConnectTimeOut connectTimeOut;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			connectTimeOut = new ConnectTimeOut(600000L, 1000L);
			connectTimeOut.start();
			progressDialog = new ProgressDialog(AtyPerfectInfo.this,android.app.AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在加载，请稍候……");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected PerfectAccountInfo doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			PerfectAccountInfo info = null;
			JsonAccount jsonAccount = new JsonAccount();
			info = jsonAccount.getSubmitPerfectInfo(url);
			return info;
		}

		@Override
		protected void onPostExecute(PerfectAccountInfo result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					//成功
					if (isClosed != null && isClosed.equals("LOGIN")) {
						// This must happen before the onBackPressed call below, or leaving after a
						// successful first login would log the user out.
						isLogin = false;
						AppSharedPreference.setSysUserName(AtyPerfectInfo.this,result.getUserName());
						AppSharedPreference.setUserType(AtyPerfectInfo.this,result.getRoleID());
						AppSharedPreference.setUserTelNum(AtyPerfectInfo.this,result.getTelephone());
						AppSharedPreference.setUid(AtyPerfectInfo.this,result.getUid());
						AppSharedPreference.setSysUserID(AtyPerfectInfo.this,result.getUserNO());
						ServiceManager sm = new ServiceManager(AtyPerfectInfo.this);
						sm.startIportalMenuIntentService();
						startActivity(new Intent(AtyPerfectInfo.this,AtyMain.class).putExtra("AtyMain", ""));		
					}else if(isClosed != null && isClosed.equals("HOME")){
						AppSharedPreference.setSysUserName(AtyPerfectInfo.this,result.getUserName());
						AppSharedPreference.setUserType(AtyPerfectInfo.this,result.getRoleID());
						AppSharedPreference.setUserTelNum(AtyPerfectInfo.this,result.getTelephone());
						AppSharedPreference.setUid(AtyPerfectInfo.this,result.getUid());
						AppSharedPreference.setSysUserID(AtyPerfectInfo.this,result.getUserNO());
						ServiceManager sm = new ServiceManager(AtyPerfectInfo.this);
						sm.startIportalMenuIntentService();
					}else {
						AppSharedPreference.setSysUserName(AtyPerfectInfo.this,result.getUserName());
						AppSharedPreference.setUserType(AtyPerfectInfo.this,result.getRoleID());
						AppSharedPreference.setUserTelNum(AtyPerfectInfo.this,result.getTelephone());
						AppSharedPreference.setUid(AtyPerfectInfo.this,result.getUid());
						AppSharedPreference.setSysUserID(AtyPerfectInfo.this,result.getUserNO());
						ServiceManager sm = new ServiceManager(AtyPerfectInfo.this);
						sm.startIportalMenuIntentService();
					}
					// Returns result 11 to the caller and forces close to true, so the screen
					// finishes even when it was entered from HOME.
					setResult(11);
					close = true;
					onBackPressed();
				}else if (TextUtils.equals(result.getIsOk(), "5")) {
					//强制退出
					ExitDialog dialog = new ExitDialog(AtyPerfectInfo.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener(){
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}
						@Override
						public void cancel_Confirm() {

						}
					});
					dialog.show(); 
				}else if (TextUtils.equals(result.getIsOk(), "2")) {
					//失败
					T.show(AtyPerfectInfo.this, result.getMsg(), 0);
				} else {
					T.show(AtyPerfectInfo.this, result.getMsg(), 0);
				}
			} else {
				T.show(AtyPerfectInfo.this, getString(R.string.server_error), 0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(PerfectAccountInfo result) {
			connectTimeOut.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Logs the seconds left on each tick, and when time runs out cancels the task without
		 * interrupting it.
		 */
		class ConnectTimeOut extends CountDownTimer {
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				SubmitTask.this.cancel(false);
			}

		}
	}
	/**
	 * Loads the profile. Both isOk "1" and "2" count as loaded, set flag, and let the server's
	 * values decide which rows are editable and what they show.
	 */
	class UserTask extends AsyncTask<String, Void, PerfectBean> {
		ConnectTimeOut connectTimeOut;
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			connectTimeOut = new ConnectTimeOut(600000L, 1000L);
			connectTimeOut.start();
			progressDialog = new ProgressDialog(AtyPerfectInfo.this,android.app.AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在加载，请稍候……");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected PerfectBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			PerfectBean bean = null;
			JsonAccount jsonAccount = new JsonAccount();
			bean = jsonAccount.getPerfectUserInfo(url);
			return bean;
		}

		@Override
		protected void onPostExecute(PerfectBean result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				// From here on, typeId, companyId, cardTypeID and both required flags come from
				// the server, replacing the initial empty strings.
				if (TextUtils.equals(result.getIsOk(), "1") || TextUtils.equals(result.getIsOk(), "2")) {
					//正确返回
					flag = true;
					scanTimeOut = result.getScanTime();
					if (result.getMsg() != null && !result.getMsg().equals("")) {
						tv_show_result.setVisibility(View.VISIBLE);
						tv_show_result.setText(result.getMsg());
					}
					perfectBean = result;
					needCardNO = result.getNeedCardNO();//证件号是否必填
					needCompany = result.getNeedCompany();//公司名称是否必填
					typeId = result.getTypeID();
					companyId = result.getCompanyID();
					cardTypeID = result.getCardTypeID();
					//如果证件号码存在了
					if (result.getUserCardNO()!=null && !result.getUserCardNO().equals("") && !result.getUserCardNO().equals("null")) {
						//证件号码不可编辑
						edit_card_no.setText(result.getUserCardNO());
						edit_card_no.setFocusable(false);
						edit_card_no.setFocusableInTouchMode(false);
						rl_credentials.setClickable(false);
						rl_code.setVisibility(View.GONE);
						if (cardTypeID.equals("1")) {
							tv_03.setText("身份证号码:");
							edit_card_no.setHint("请输入您的身份证号码");
							rl_sex.setClickable(false);
							rl_brith.setClickable(false);
						} else {
							tv_03.setText("证件号码:");
							edit_card_no.setHint("请输入您的证件号码");
							rl_sex.setClickable(true);
							rl_brith.setClickable(true);
						}
					}else {
						//证件号码可输入并且可选择证件类型
						if (cardTypeID.equals("1")) {
							edit_card_no.setFocusable(true);
							edit_card_no.setFocusableInTouchMode(true);
							rl_code.setVisibility(View.VISIBLE);
							img_card.setVisibility(View.VISIBLE);
							tv_code_over.setVisibility(View.GONE);
							edit_card_no_s.setVisibility(View.VISIBLE);
							tv_03.setText("身份证号码:");
							edit_card_no.setHint("请输入您的身份证号码");
							tv_33.setText("扫描身份证:");
							edit_card_no_s.setHint("请扫描您的身份证号码");
							rl_credentials.setClickable(true);
							rl_sex.setClickable(false);
							rl_brith.setClickable(false);
						} else {
							edit_card_no.setFocusable(true);
							edit_card_no.setFocusableInTouchMode(true);
							rl_code.setVisibility(View.GONE);
							tv_03.setText("证件号码:");
							edit_card_no.setHint("请输入您的证件号码");
							rl_credentials.setClickable(true);
							rl_sex.setClickable(true);
							rl_brith.setClickable(true);
						}
					}

					//员工类型是否可改
					if (result.getTypeModifyFlag().equals("N")) {
						//不可改
						rl_user.setClickable(false);
						img_01.setVisibility(View.INVISIBLE);
					}else {
						//可改
						rl_user.setClickable(true);
						img_01.setVisibility(View.VISIBLE);
					}

					//用户类型
					if (TextUtils.isEmpty(result.getTypeName())) {
						tv_select_type.setText("请选择");
					}else {
						tv_select_type.setText(result.getTypeName());
					}

					//工厂名
					if (TextUtils.isEmpty(result.getCompanyName())) {
						//工厂名为空
						if (needCompany.equals("1")) {
							//可选
							img_02.setVisibility(View.VISIBLE);
							tv_select_name.setText("请选择");
							rl_company.setClickable(true);
						}else {
							//不可选
							tv_select_name.setText("");
							img_02.setVisibility(View.INVISIBLE);
							rl_company.setClickable(false);
						}
					}else {
						tv_select_name.setText(result.getCompanyName());
						rl_company.setClickable(true);
						img_02.setVisibility(View.VISIBLE);
					}


					//证件类型
					if (TextUtils.isEmpty(result.getCardTypeName())) {
						tv_select_credentials.setText("请选择");
					}else {
						tv_select_credentials.setText(result.getCardTypeName());
					}
					// The remaining rows are filled as the server returns them, and submit later
					// reads these texts back.
					tv_name.setText(result.getUserName());
					tv_sex.setText(result.getUserSex());
					tv_brith.setText(result.getUserBirth());
					tv_num.setText(result.getTelNO());
					tv_mail.setText(result.getUserMail());
					tv_qq.setText(result.getUserQQ());
					tv_wechat.setText(result.getUserWechat());
					tv_blog.setText(result.getUserBlog());
				}else if (TextUtils.equals(result.getIsOk(), "5")) {
					//强制退出
					ExitDialog dialog = new ExitDialog(AtyPerfectInfo.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener(){
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}
						@Override
						public void cancel_Confirm() {

						}
					});
					dialog.show(); 
				} else {
					//失败
					T.show(AtyPerfectInfo.this, result.getMsg(), 0);
				}
			} else {
				T.show(AtyPerfectInfo.this, getString(R.string.server_error), 0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(PerfectBean result) {
			connectTimeOut.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		class ConnectTimeOut extends CountDownTimer {
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				UserTask.this.cancel(false);
			}

		}
	}

	/**
	 * Checks the scanned number with no progress dialog, only a ten-minute cancel timer. A null
	 * result, isOk "2" or any other unmatched value leaves the screen unchanged.
	 */
	class CheckCardNoTask extends AsyncTask<String, Void, PerfectAccountInfo> {
		ConnectTimeOut connectTimeOut;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			connectTimeOut = new ConnectTimeOut(600000L, 1000L);
			connectTimeOut.start();
		}

		@Override
		protected PerfectAccountInfo doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			PerfectAccountInfo info = null;
			JsonAccount jsonAccount = new JsonAccount();
			info = jsonAccount.checkCardNo(url);
			return info;
		}

		@Override
		protected void onPostExecute(PerfectAccountInfo result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			if (result != null) {
				// On "1" a dialog shows the typed number with the user name, number and role the
				// server returned. Confirm clears the number and restores the scan state; cancel
				// opens the card-photo screen with the number, on request 70.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					//成功
					ShowResultDialog showDialog = new ShowResultDialog(AtyPerfectInfo.this, 
							edit_card_no.getText().toString(), result.getUserName(), result.getUserNO(), result.getRoleID());
					showDialog.setCardDialogListener(new ShowResultDialog.OnCardDialogListener(){

						@Override
						public void dialog_Confirm() {
							//清空卡号，恢复扫描状态
							edit_card_no.setText("");
							cardContent = "";
							rl_code.setVisibility(View.VISIBLE);
							img_card.setVisibility(View.VISIBLE);
							tv_code_over.setVisibility(View.GONE);
							edit_card_no_s.setVisibility(View.VISIBLE);
						}

						@Override
						public void cancel_Confirm() {
							//跳转上传证件资料页面
							Intent intent_card = new Intent(AtyPerfectInfo.this, AtyPerfectInfoSubmitCardPhoto.class);
							intent_card.putExtra("CARDNO", edit_card_no.getText().toString());
							startActivityForResult(intent_card, 70);
						}

					});
					showDialog.show();
				}else if (TextUtils.equals(result.getIsOk(), "5")) {
					//强制退出
					ExitDialog dialog = new ExitDialog(AtyPerfectInfo.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener(){
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}
						@Override
						public void cancel_Confirm() {

						}
					});
					dialog.show(); 
				}else if (TextUtils.equals(result.getIsOk(), "2")) {
					//失败
				} 
			} 
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(PerfectAccountInfo result) {
			connectTimeOut.cancel();
		}

		/**
		 * Same timeout as the other tasks: it logs the seconds left, then cancels without
		 * interrupting, and onCancelled(result) stops the timer.
		 */
		class ConnectTimeOut extends CountDownTimer {
			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				L.d(getClass(), "left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				CheckCardNoTask.this.cancel(false);
			}

		}
	}


}
