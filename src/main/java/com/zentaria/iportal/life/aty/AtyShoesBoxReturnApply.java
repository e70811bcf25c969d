/*
 * Runs the shoe-box return application screen. It loads the user's work area, gate site, shoe
 * boxes and return reasons, lets the user pick a box and a reason, collects two photos, uploads
 * each one and then submits the return. A photo arrives either by broadcast from the image picker
 * or through onActivityResult after a camera shot. Both paths call picFile2Bitmap, which
 * compresses the image with Luban, sends the bitmap through upPic and, if that succeeds, registers
 * the returned image URL with uploadPicture. Only a successful uploadPicture sets picOneSuccess or
 * picTwoSeccess, and the confirm button needs both, while choosing another box clears both photos
 * and both flags. A tips popup with a countdown and sample thumbnails is fetched separately at
 * start-up.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CertificatePicBean;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.WarmTipsBean;
import com.zentaria.iportal.frg.FrgBigPicView;
import com.zentaria.iportal.life.bean.ReturnBoxInfoResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.life.bean.UploadPictureBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImagePickerHelper;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SimpleListDialog;
import com.zentaria.iportal.view.WebPopupWindow;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 鞋盒归还申请
 */
public class AtyShoesBoxReturnApply extends AtyBase {

	/**
	 * Assigned in initView, so any code that uses it (dialogs, Glide, addTopBarRightText,
	 * initData) must run after initView.
	 */
	private Context context;
    private TextView title;
    private Button btn_back, btn_confirm;
    
    /**
     * Filled from the load result and the two selection dialogs; the text of shoes_box_no also
     * gates photo picking and is sent as the apply number for every photo upload.
     */
    private TextView emp_no, work_area, gate_site, shoes_box_no, return_type, shoes_box_area;
    private EditText remark;
    /**
     * ivImage1/ivDel1 belong to photo slot "1" and ivImage2/ivDel2 to slot "2"; ivImage1_top and
     * ivImage2_top only show sample thumbnails from the tips response.
     */
    private ImageView ivImage1, ivDel1, ivImage2, ivDel2,ivImage1_top,ivImage2_top;
    /**
     * totle_time is the popup wait time in seconds taken from the tips response; userTime is the
     * whole number of seconds left, shown on the popup button.
     */
    private long totle_time,userTime;
    private ImagePickerHelper imageUtil;
    private UrlConstants urlUtil;
    private LoadReturnInfoTask initTask;
    private SubmitReturnTask returnTask;
    
    /**
     * Set true only in uploadPicture's success branch for the matching slot, and reset on upload
     * failures and when a different box is chosen; onClick calls applyReturnBox only when both are
     * true.
     */
    private boolean picOneSuccess=false,picTwoSeccess=false;
    
    /**
     * Registered in onCreate; it receives the picker's selection for whichever slot opened the
     * picker.
     */
    private SelectedImageReceiver receiver;
    
    /**
     * shoeCaseList and typeList are refilled by LoadReturnInfoTask; the dialogs read them, so they
     * stay empty until a load succeeds.
     */
    private List<ShoeCaseInfo> shoeCaseList = new ArrayList<>();
    private List<SimpleKeyValue> typeList = new ArrayList<>();
    /**
     * Each list holds the picked ImageInfo for one slot; the delete buttons and clearPic remove
     * only index 0, and the list size is passed to the picker as the current count.
     */
    private List<ImageInfo> imageInfoList1 = new ArrayList<>(),imageInfoList2 = new ArrayList<>();
    private WebPopupWindow popupWindow;
    private TextView tv_pic_simple;
    private LinearLayout ll_pic_simple_view;
    /**
     * Stays empty until the tips response carries a template URL; only then is the sample link
     * made visible.
     */
    private String picSampleUrl = "";
    //  归还事由
    private String returnTypeId;

    //  进度追踪
    private RelativeLayout title_bar;

    /**
     * Puts a clickable tracking label at the right of the title bar by adding a TextView to the
     * title's parent RelativeLayout, vertically centred with a 20 px right margin; it needs title
     * and context from initView.
     */
    private void addTopBarRightText() {
        title_bar = (RelativeLayout) title.getParent();
        TextView title_right = new TextView(context);
        title_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = 20;
        title_right.setLayoutParams(params);
        title_bar.addView(title_right);
        title_right.setText(mContext.getResources().getString(R.string.form_tracking));
        title_right.setTextColor(context.getResources()
                .getColor(R.color.back_bar_text_color_black));
        // The fixed id 4662 is what onClick matches to open the tracking screen, so both places
        // must stay in step.
        title_right.setId(4662);
        title_right.setOnClickListener(this);
    }

    /**
     * Opens AtyShoeCaseReturnTrack with no extras.
     */
    private void gotoProgressTrack(){
        Intent in=new Intent();
        in.setClass(context, AtyShoeCaseReturnTrack.class);
        startActivity(in);
    }


	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_shoescase_return_apply);
		//注册广播
		receiver = new SelectedImageReceiver();
		// The receiver listens for the action string "MyBroadcastReceiver" and expects the
		// selected images in the "selectItems" extra.
		IntentFilter filter = new IntentFilter();
		filter.addAction("MyBroadcastReceiver");
		// From API 33 a dynamically registered receiver must declare whether it is exported; older
		// versions limit senders to holders of the package-scoped permission instead.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		// Order matters: initView sets context and title, which addTopBarRightText and initData
		// use, and popupWindow must exist before getTipsUrl's success handler calls
		// showDialogTips.
		initView();
		popupWindow = new WebPopupWindow(this);
		addTopBarRightText();
		getTipsUrl();
		initData();
	}
	
    private void initView() {
        context = this;
        ivImage1_top = (ImageView) findViewById(R.id.ivImage1_top);
        ivImage2_top = (ImageView) findViewById(R.id.ivImage2_top);
        title = (TextView) findViewById(butterknife.R.id.title);
        
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        
        emp_no = (TextView) findViewById(R.id.emp_no);
        work_area = (TextView) findViewById(R.id.work_area);
        gate_site = (TextView) findViewById(R.id.gate_site);
        shoes_box_no = (TextView) findViewById(R.id.shoes_box_no);
        shoes_box_area = (TextView) findViewById(R.id.shoes_box_area);
        return_type = (TextView) findViewById(R.id.box_return_type);
        remark = (EditText) findViewById(R.id.remark);
		tv_pic_simple = (TextView) findViewById(R.id.tv_pic_simple);
		ll_pic_simple_view = (LinearLayout) findViewById(R.id.ll_pic_simple_view);
		//下划线
		tv_pic_simple.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		//设置抗锯齿
		tv_pic_simple.getPaint().setAntiAlias(true);

        
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        return_type.setOnClickListener(this);
        shoes_box_no.setOnClickListener(this);
		ll_pic_simple_view.setOnClickListener(this);
        
        ivImage1 = (ImageView) findViewById(R.id.ivImage1);
        ivDel1 = (ImageView) findViewById(R.id.ivDel1);
        ivImage2 = (ImageView) findViewById(R.id.ivImage2);
        ivDel2 = (ImageView) findViewById(R.id.ivDel2);
        
        ivImage1.setOnClickListener(this);
        ivDel1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivDel2.setOnClickListener(this);

		imageUtil = new ImagePickerHelper(this);
    }
    
    /**
     * Sets the title from the "title" extra or a default string, shows the user token as the
     * employee number, then builds the load URL from the encoded device id and the AES-encrypted
     * token.
     */
    private void initData() {
    	String title = getIntent().getStringExtra("title");
    	this.title.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.life_return_application): title);
    	
        urlUtil = new UrlConstants();
        emp_no.setText(app.getUserToken());
        
        String url = null;
		try {
			url = String.format(urlUtil.initDataUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
			e.printStackTrace();
		}
    	// The load starts only when the network is available; otherwise an error dialog is shown
    	// and both lists stay empty.
    	if (NetworkUtils.isNetworkAvailable(context)) {
			initTask = new LoadReturnInfoTask();
			initTask.execute(url);
		} else {
			NetworkErrorDialog dialog = new NetworkErrorDialog(
					context);
			dialog.show();
		}
    }
    
    /**
     * Shows the boxes from LoadReturnInfoTask; picking one fills the box number and area and
     * throws away both photos.
     */
    private void showChoiceDialog(Object data) {
        final List<ShoeCaseInfo> infoList = (List<ShoeCaseInfo>) data;
        LeaveListDialog leaveListDialog = new LeaveListDialog(context, infoList);

        leaveListDialog.setOnItemSelectListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object object) {
                ShoeCaseInfo bean = (ShoeCaseInfo) object;
                shoes_box_no.setText(bean.getShoeCaseNo());
                shoes_box_area.setText(bean.getShoeCaseArea());
                //切换鞋盒时，清空图片
                clearPic("3");
				// Uploaded photos are registered against the box number, so after a box change
				// neither slot counts as uploaded.
				picOneSuccess = false;
				picTwoSeccess = false;
            }
        });

        if(!leaveListDialog.isShowing()){
            leaveListDialog.show();
        }
    }
    
    /**
     * Lists the return reasons; picking one shows its value and stores its key for submission.
     */
    private void showTypeDialog() {
    	SimpleListDialog dialog = new SimpleListDialog(context, typeList);
    	dialog.setListener(new SimpleListDialog.OnItemSelectListener() {
			@Override
			public void onItemSelected(SimpleKeyValue object) {
				return_type.setText(object.getValue());
				// The key, not the shown text, is what applyReturnBox puts into the request.
				returnTypeId = object.getKey();
			}
		});
    	if (!dialog.isShowing()) {
    		dialog.show();
		}
    }
    
    /**
     * Loads the initial form data off the main thread behind a progress dialog, with a countdown
     * that cancels the task if it runs too long.
     */
    class LoadReturnInfoTask extends AsyncTask<String, Integer, ReturnBoxInfoResult> {
		ProgressDialog progressDialog = null;
		LoadTimeoutTimer timeoutTimer;
		
		@Override
		protected ReturnBoxInfoResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// ResponseParser is given the full URL and returns the parsed result, or null, which
			// onPostExecute reports as a network problem.
			return parser.parseReturnBoxInfo(params[0]);
		}
		
		@Override
		protected void onCancelled(ReturnBoxInfoResult result) {
			// Runs instead of onPostExecute after the timeout cancels the task, so the dialog and
			// timer are still cleaned up.
			timeoutTimer.cancel();
			progressDialog.dismiss();
		}
		
		@Override
		protected void onPostExecute(ReturnBoxInfoResult result) {
			progressDialog.dismiss();
			timeoutTimer.cancel();
			if (result != null) {
				
				// "1" means success; any other isOk value shows the server's message and leaves
				// the form unfilled.
				if ("1".equals(result.getIsOk())) {
					work_area.setText(result.getWork_area());
					gate_site.setText(result.getGate_site());
					
					shoeCaseList.clear();
					shoeCaseList.addAll(result.getShoeBoxList());
					
					typeList.clear();
					typeList.addAll(result.getReturnTypeList());

					// Preselects the first reason's key, so applyReturnBox's check passes even if
					// the reason dialog is never opened; the reason label itself is not filled
					// here.
					returnTypeId = typeList.get(0).getKey();
				} else {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context , getResources().getString(R.string.network_connection_abnormal) );
			}
		}

		@Override
		@SuppressLint("InlinedApi")
		protected void onPreExecute() {
			// 600*1000 = 600000 ms, a ten-minute limit, ticking once per second.
			timeoutTimer = new LoadTimeoutTimer(600*1000,1000);
			progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.show();
			timeoutTimer.start();
		}
		
		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground; the result it later returns
				// goes to onCancelled instead of onPostExecute.
				LoadReturnInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, e.g. 59500 ms left is logged as 59.
				long timeLeft = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class,
						"left time : " + timeLeft);
			}
		}
	}
    
    //申请鞋盒归还
    private void applyReturnBox() {
    	// Submits the return when a box number and a reason key exist; otherwise it shows a
    	// check-and-retry toast and sends nothing.
    	final String boxNo = shoes_box_no.getText().toString().trim();
    	final String remarkText = remark.getText().toString().trim();
    	String url = null;
		// returnTypeId is null only while no load has succeeded and no reason has been picked.
		if (!TextUtils.isEmpty(boxNo) && returnTypeId != null) {
			
			try {
				// Fills applyReturnBoxUrl in order: device id, encrypted token, encrypted box
				// number, an empty string, the reason key, then the URL-encoded remark.
				url = String.format(urlUtil.applyReturnBoxUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(AesUtils.encrypt(app.getUserToken())), URLEncoder.encode(AesUtils.encrypt(boxNo)), "", returnTypeId, URLEncoder.encode(remarkText));
			} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
					| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
				e.printStackTrace();
			}
			returnTask = new SubmitReturnTask();
			returnTask.execute(url);
			
		} else {
			ToastUtils2.showShortTextToast(context, getResources().getString(R.string.life_check_and_try_again));
		}
    }
    
    /**
     * Submits the return on a background thread with the same progress-dialog and ten-minute
     * cancel pattern as LoadReturnInfoTask.
     */
    class SubmitReturnTask extends AsyncTask<String, Integer, CommonResult> {
		ProgressDialog progressDialog = null;
		SubmitTimeoutTimer timeoutTimer = null;
		
		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// "SaveShoeBoxReturnResult" names the field of the response that getCommonResult
			// reads.
			return parser.getCommonResult(params[0], "SaveShoeBoxReturnResult");
		}
		
		@Override
		protected void onCancelled(CommonResult result) {
			progressDialog.dismiss();
			timeoutTimer.cancel();
		}
		
		@Override
		protected void onPostExecute(CommonResult result) {
			timeoutTimer.cancel();
			progressDialog.dismiss();
			if (result != null) {
				// On success only the four text fields are cleared; returnTypeId, the image lists
				// and both upload flags keep their values.
				if ("1".equals(result.getIsOk())) {
					ToastUtils2.showShortTextToast(context, getResources().getString(R.string.life_success_ok));
					shoes_box_no.setText("");
					return_type.setText("");
					shoes_box_area.setText("");
					remark.setText("");
				} else {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context , getResources().getString(R.string.network_connection_abnormal) );
			}
		}

		@Override
		@SuppressLint("InlinedApi")
		protected void onPreExecute() {
			// Same limit as the load task: 600000 ms, one tick per second.
			timeoutTimer = new SubmitTimeoutTimer(600*1000,1000);
			progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
			progressDialog.show();
			timeoutTimer.start();
		}
		
		class SubmitTimeoutTimer extends CountDownTimer {

			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SubmitReturnTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long timeLeft = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitTimeoutTimer.class,
						"left time : " + timeLeft);
			}
		}
	}
    
	@Override
	public void onClick(View v) {
		// Routes clicks from the form views, the image slots and the title-bar label with id 4662.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			// Both photos must have finished the full upload chain before the return can be
			// submitted.
			if (picOneSuccess&&picTwoSeccess){
				applyReturnBox();
			}else{
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_picture_not_uploaded));
			}
			
			break;
		case R.id.box_return_type:
			showTypeDialog();
			break;
		case R.id.shoes_box_no:
			showChoiceDialog(shoeCaseList);
			break;
		case R.id.ivImage1:
			// A box must be chosen first because its number is sent with the uploaded photo.
			if (!"".equals(shoes_box_no.getText().toString().trim())){
				// Each slot takes one image; the slot's current list size tells the picker how
				// many are already there, and the view passed in becomes the anchor that later
				// decides the slot.
				imageUtil.setMaxImageCount(1);
				imageUtil.showImagePickerPopup(imageInfoList1.size(),ivImage1, false);
			}else {
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_select_shoe_num));
			}

			break;
		case R.id.ivDel1:
			if(!ListUtils.isEmpty(imageInfoList1)){
				// Deleting removes the slot's single image and shows the add-picture placeholder
				// again.
				imageInfoList1.remove(0);
				ivDel1.setVisibility(View.GONE);
				Glide.with(context).load(R.drawable.icon_addpic).into(ivImage1);
			}
			break;
		case R.id.ivImage2:
			if (!"".equals(shoes_box_no.getText().toString().trim())){
				imageUtil.setMaxImageCount(1);
				imageUtil.showImagePickerPopup(imageInfoList2.size(),ivImage2, false);
			}else {
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_select_shoe_num));
			}
			break;
		case R.id.ivDel2:
			if(!ListUtils.isEmpty(imageInfoList2)){
				imageInfoList2.remove(0);
				ivDel2.setVisibility(View.GONE);
				Glide.with(context).load(R.drawable.icon_addpic).into(ivImage2);
			}
			break;
			// Opens the sample picture from the tips response full-size; picSampleUrl is set when
			// the link is made visible.
			case R.id.ll_pic_simple_view:
				Bundle bundles = new Bundle();
				bundles.putString("bitmapPath", picSampleUrl);
				FrgBigPicView photoFragment = FrgBigPicView
						.newInstance(bundles, mContext);
				photoFragment.show(getSupportFragmentManager(), "1");
				break;
			//跳转进度追踪
			case 4662:
				gotoProgressTrack();
				break;
			default:
				break;
		}
	}

	/**
	 *自定义广播接收器
	 */
	private class SelectedImageReceiver extends BroadcastReceiver{
		/**
		 * Handles a gallery selection: every image is compressed locally, then the picker's anchor
		 * view decides which slot gets it.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			//取出广播中传递的集合数据
			ArrayList<ImageInfo> mSelectedImages = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectItems");
			// A missing or empty selection changes nothing.
			if(mSelectedImages !=null && mSelectedImages.size() > 0){	//为空判断
				for (ImageInfo imageInfo : mSelectedImages){	//遍历裁剪集合列表，本地压缩图片
					//拿到压缩后图片的路径，并存到管理对象。
					String compressImage = imageUtil.compressImageFile(imageInfo.getFilePath(),imageInfo.getFileName()).getFilePath();
					imageInfo.setFilePath(compressImage);
				}
				// The anchor is the image view that was passed to showImagePickerPopup, so a click
				// on ivImage1 fills slot "1" and a click on ivImage2 fills slot "2".
				View mAnchorView = imageUtil.getAnchorView();
				if (mAnchorView.getId() == R.id.ivImage1){
					ivImage1.setBackground(null);
					//压缩后显示在控件上
					String imagePath = mSelectedImages.get(0).getFilePath();
					Glide.with(AtyShoesBoxReturnApply.this.context).load(imagePath).into(ivImage1);
					// The whole selection is added to the list, but only the first image is shown
					// and uploaded.
					imageInfoList1.addAll(mSelectedImages);
					ivDel1.setVisibility(View.VISIBLE);
					picFile2Bitmap(imagePath,mSelectedImages.get(0).getFileName(),"1");
				}else if (mAnchorView.getId() == R.id.ivImage2){
					ivImage2.setBackground(null);
					//压缩后显示在控件上
					String imagePath = mSelectedImages.get(0).getFilePath();
					Glide.with(AtyShoesBoxReturnApply.this.context).load(imagePath).into(ivImage2);
					imageInfoList2.addAll(mSelectedImages);
					ivDel2.setVisibility(View.VISIBLE);
					picFile2Bitmap(imagePath,mSelectedImages.get(0).getFilePath(),"2");
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Code 888 is the camera permission result, which opens the camera when granted, and 666
		// is the gallery permission result, which opens the gallery; a denial only shows a toast.
		if (requestCode == 888){
			if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
				imageUtil.capturePhoto();
			}else {
				Toast.makeText(mContext, getResources().getString(R.string.life_camera_permission_denied), Toast.LENGTH_SHORT).show();
			}
		}else if (requestCode == 666){
			if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
				imageUtil.openGallery();
			}else {
				Toast.makeText(mContext, getResources().getString(R.string.life_pic_permission_denied), Toast.LENGTH_SHORT).show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; 489 marks a finished camera shot, whose file
		// details the helper held until takePendingImageInfo returns them.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == 489){	//requestCode拍照的标识
				ImageInfo imageInfo = imageUtil.takePendingImageInfo();
				//本地压缩图片
				String compressImage = imageUtil.compressImageFile(imageInfo.getFilePath(),imageInfo.getFileName()).getFilePath();
				//设置压缩图的地址
				imageInfo.setFilePath(compressImage);
				// Same slot routing as the broadcast path, but exactly one image is added.
				View mAnchorView = imageUtil.getAnchorView();
				if (mAnchorView.getId() == R.id.ivImage1){
					ivImage1.setBackground(null);
					//压缩后显示在控件上
					String imagePath = imageInfo.getFilePath();
					Glide.with(context).load(imagePath).into(ivImage1);
					imageInfoList1.add(imageInfo);
					ivDel1.setVisibility(View.VISIBLE);
					picFile2Bitmap(imagePath,imageInfo.getFileName(),"1");
				}else if (mAnchorView.getId() == R.id.ivImage2){
					ivImage2.setBackground(null);
					//压缩后显示在控件上
					String imagePath = imageInfo.getFilePath();
					Glide.with(context).load(imagePath).into(ivImage2);
					imageInfoList2.add(imageInfo);
					ivDel2.setVisibility(View.VISIBLE);
					picFile2Bitmap(imagePath,imageInfo.getFileName(),"2");
				}
			}

		}
	}

	/**
	 * "1" and "2" reset one slot, "3" resets both; each reset removes the slot's first image,
	 * shows the add-picture placeholder and hides the delete button, and does nothing when the
	 * slot's list is empty.
	 */
	private void clearPic(String imageType) {
		//清空图片数据
		if (!ListUtils.isEmpty(imageInfoList1)&&"1".equals(imageType)){
			imageInfoList1.remove(0);
			Glide.with(context).load(R.drawable.icon_addpic).into(ivImage1);
			ivDel1.setVisibility(View.GONE);
		}
		if (!ListUtils.isEmpty(imageInfoList2)&&"2".equals(imageType)){
			imageInfoList2.remove(0);
			Glide.with(context).load(R.drawable.icon_addpic).into(ivImage2);
			ivDel2.setVisibility(View.GONE);
		}
		//鞋盒编号改变 全部重置
		if ("3".equals(imageType)){
			if (!ListUtils.isEmpty(imageInfoList1)){
				imageInfoList1.remove(0);
				Glide.with(context).load(R.drawable.icon_addpic).into(ivImage1);
				ivDel1.setVisibility(View.GONE);
			}
			if (!ListUtils.isEmpty(imageInfoList2)){
				imageInfoList2.remove(0);
				Glide.with(context).load(R.drawable.icon_addpic).into(ivImage2);
				ivDel2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the shared upload dialog, compresses the file with Luban and uploads the result; the
	 * name argument is not read here.
	 */
	private void imageCompression(String bitmapFile, String  name,String imageType) {
		showDialog();
		File file = new File(bitmapFile);
		// ignoreBy(50) tells Luban to leave files under 50 KB uncompressed; the listener runs once
		// the work finishes.
		Luban.with(this).load(file).ignoreBy(50).setCompressListener(new OnCompressListener(){

			@Override
			public void onSuccess(File file) {// 压缩成功后调用，返回压缩后的图片文件

				// The compressed file is decoded into a Bitmap because upPic sends the image as
				// Base64 PNG data.
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				try {
					upPic(bitmap,imageType);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
					closeDialog();
					clearPic(imageType);
					if ("1".equals(imageType)){
						picOneSuccess = false;
					}
					if ("2".equals(imageType)){
						picTwoSeccess = false;
					}
				}
			}

			@Override
			public void onStart() {// 压缩开始前调用，可以在方法内启动 loading UI
			}

			@Override
			public void onError(Throwable e) {// 当压缩过程出现问题时调用
				// A compression error ends the chain: dialog closed, slot cleared, flag reset, so
				// the user must pick the photo again.
				closeDialog();
				clearPic(imageType);
				ToastUtils2.showShortTextToast(mContext,  getResources().getString(R.string.life_pic_upload_fail));
				if ("1".equals(imageType)){
					picOneSuccess = false;
				}
				if ("2".equals(imageType)){
					picTwoSeccess = false;
				}
			}
		}).launch();
	}

	/**
	 * Entry point of the upload chain for both photo paths; it passes its arguments straight to
	 * imageCompression.
	 */
	private void picFile2Bitmap(String filePath,String name,String imageType) {
		imageCompression(filePath,name,imageType);
	}

	/**
	 * First upload step: sends the bitmap to the microservice as Base64 PNG with the form fields
	 * below and, on success, hands the returned image URL to uploadPicture.
	 */
	private void upPic(Bitmap bitmap,String imageType) throws IOException {
		String microserviceUrl = new UrlConstants().microserviceUrl;
		WeakHashMap<String, Object> formParams = new WeakHashMap<>();
		formParams.put("SftpType","Shoe_Photo");
		formParams.put("Func","檔案E化-上傳證件");
		RestCall.builder()
				.setUrl(microserviceUrl)
				.setAppId("YOUR_PHOTO_APP_ID")
				.setToken("YOUR_TOKEN")
				.setSignKey("YOUR_SIGN_KEY")
				.setParams(formParams)
				.setBase64Data(CommonUtils.encodeBitmapPng(bitmap))
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						// The response is decoded with the same sign key used for the request and
						// then mapped with Gson.
						String responseText = CommonUtils.parseResultTextWithKey(response,"YOUR_SIGN_KEY");
						CertificatePicBean bean = new Gson().fromJson(responseText,CertificatePicBean.class);

						if (bean!=null){
							if ("1".equals(bean.getIsOK())){
								// Registers the uploaded image for the current box number with
								// this slot as image type and "2" as apply type; the dialog stays
								// open until uploadPicture finishes.
								uploadPicture(shoes_box_no.getText().toString().trim(),imageType,"2",bean.getImgUrl());
							}else {

								// On any failure in this step the dialog closes and the slot is
								// cleared, so no half-uploaded photo stays on screen.
								closeDialog();
								clearPic(imageType);
								Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
							}
						}else {
							closeDialog();
							clearPic(imageType);
							Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
						}
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
						closeDialog();
						clearPic(imageType);
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						Toast.makeText(app, getResources().getString(R.string.life_pic_upload_fail), Toast.LENGTH_SHORT).show();
						closeDialog();
						clearPic(imageType);
					}
				}).build().request();
	}

	/**
	 * One dialog shared by all uploads: showDialog creates it only when it is null and closeDialog
	 * dismisses and nulls it, so with two overlapping uploads the first to finish closes it.
	 */
	private ProgressDialog pDialog;


	/**
	 * Creates and shows the upload progress dialog only if none is showing, with the holo-light
	 * theme from API 11 up.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDialog() {
		if (pDialog==null){
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
			}else {
				pDialog = new ProgressDialog(this);
			}

			pDialog.setMessage(getResources().getString(R.string.life_pic_uploading));
			pDialog.show();
		}

	}

	/**
	 * Calling it again after the dialog is gone does nothing, because pDialog is null by then.
	 */
	private void closeDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}



	/**
	 * Second upload step: links the stored image path to the apply number and slot, and only a
	 * response code of "0" marks the slot as uploaded.
	 */
	private void uploadPicture(String applyNo, String imageType, String applyType, String strPath) {
		Log.d("cpp","applyNo:"+applyNo+",imageType:"+imageType+",applyType:"+applyType+",strPath:"+strPath);
		String microserviceUrl = new UrlConstants().microserviceUrl;
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		params.put("EmpNo", App.getInstance().getUserToken());
		params.put("AaplyNo",applyNo);
		params.put("ImageType",imageType);
		params.put("ApplyType",applyType);
		params.put("strPath",strPath);
		RestCall.builder()
				.setUrl(microserviceUrl)
				.setAppId("YOUR_UPLOAD_APP_ID")
				.setToken("YOUR_TOKEN")
				.setParams(params)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						closeDialog();
						// The response body is a JSON string literal: JSON.parse unwraps it into a
						// String, which is then parsed as UploadPictureBean; any other shape
						// throws and ends in the catch below.
						try {
							//解析数据
							String responseText = (String) JSON.parse(response);
							UploadPictureBean uploadPictureBean = JSON.parseObject(responseText, UploadPictureBean.class);
							// Only code "0" counts as success; a null bean or any other code
							// clears the slot and resets its flag.
							if (uploadPictureBean != null && "0".equals(uploadPictureBean.getCode())) {
								if ("1".equals(imageType)) {
									picOneSuccess = true;
								}
								if ("2".equals(imageType)) {
									picTwoSeccess = true;
								}
							}else {
								clearPic(imageType);
								ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.life_pic_upload_fail));
								if ("1".equals(imageType)) {
									picOneSuccess = false;
								}
								if ("2".equals(imageType)) {
									picTwoSeccess = false;
								}
							}
						} catch (Exception e) {
							clearPic(imageType);
							ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.life_pic_upload_fail));
							if ("1".equals(imageType)) {
								picOneSuccess = false;
							}
							if ("2".equals(imageType)) {
								picTwoSeccess = false;
							}
						}
					}
				}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				// Transport failure and server error both end the chain the same way: dialog
				// closed, slot cleared, flag reset.
				closeDialog();
				clearPic(imageType);
				ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.life_pic_upload_fail));
				Log.d("vfdbcvbcv","onFailure");
				if ("1".equals(imageType)) {
					picOneSuccess = false;
				}
				if ("2".equals(imageType)) {
					picTwoSeccess = false;
				}
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				closeDialog();
				clearPic(imageType);
				ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.life_pic_upload_fail));
				Log.d("vfdbcvbcv","onError");
				if ("1".equals(imageType)) {
					picOneSuccess = false;
				}
				if ("2".equals(imageType)) {
					picTwoSeccess = false;
				}
			}
		}).build().request();
	}

	/**
	 * Fetches the tips data at start-up; on success it shows the countdown popup, the sample link
	 * and the sample thumbnails.
	 */
	private void getTipsUrl() {
		String warmTipsFunc = new UrlConstants().warmTipsFunc;
		RestCall.builder()
				.addParam("EmpNo", app.getUserToken())
				.addParam("WarmType", "XGTH")
				.addParam("Func", warmTipsFunc)
				.success(new SuccessCallback() {
					@RequiresApi(api = Build.VERSION_CODES.O)
					@Override
					public void onSuccess(String responseText) {
						String responseText1 = CommonUtils.parseResultText(responseText);
						AppLog.debugWithTag("GetWarmTipsUrl=" + warmTipsFunc, responseText1);
						// CommonUtils.parseResultText is applied to the raw response again to get
						// the JSON that fastjson maps; a null bean returns without any UI change.
						WarmTipsBean bean = com.alibaba.fastjson.JSON.parseObject(CommonUtils.parseResultText(responseText), WarmTipsBean.class);
						if (null == bean) {
							return;
						}
						// "1" shows the tips, "0" shows the server message, and any other value is
						// ignored.
						if (TextUtils.equals(bean.getIsOK(), "1")) {
							showDialogTips(bean);
							// The sample link is shown only when a template URL is present;
							// otherwise it keeps its layout visibility.
							if (!TextUtils.isEmpty(bean.getTemplateUrl())) {
								ll_pic_simple_view.setVisibility(View.VISIBLE);
								picSampleUrl = bean.getTemplateUrl();
							}
							showThumbnailPic(bean);
						} else if (TextUtils.equals(bean.getIsOK(), "0")) {
							ToastUtils2.showShortTextToast(mContext, bean.getMsg());
						}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
			}
		}).build().request();
	}

	/**
	 * Shows the tips web page in a popup for the response's wait time, counting down on the popup
	 * button and closing the popup when the time runs out.
	 */
	private void showDialogTips(WarmTipsBean tips) {
		// The wait time arrives as text and is read as whole seconds; text that is not a number
		// throws NumberFormatException here.
		totle_time = Integer.valueOf(tips.getWaitTime());
		popupWindow.setDataSource(new WebPopupWindow.WebPopupDataSource() {
			@Override
			public String getUrl() {
				return tips.getTipsUrl();
			}
		});
		// Not focusable and not closed by outside touches, so the popup stays until the countdown
		// ends.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		//页面未销毁时才显示
		if (!AtyShoesBoxReturnApply.this.isDestroyed()) {
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			// The wait time in seconds becomes milliseconds, e.g. "5" gives a 5000 ms run with one
			// tick per second.
			new CountDownTimer(totle_time * 1000, 1000) {

				public void onTick(long millisUntilFinished) {
					// 还剩下多少秒
					userTime = millisUntilFinished / 1000;
					// Appends whole seconds left in full-width parentheses, e.g. 3700 ms left
					// shows the button text followed by （3）.
					popupWindow.setButtonText(tips.getButtonTxt() + "（" + userTime + "）");
				}

				public void onFinish() {
					// The popup may already have been closed by the user, so it is dismissed only
					// while it is still showing.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			}.start();

		}
	}


	/**
	 * Each sample slot is filled only when its small URL is non-empty; tapping the thumbnail opens
	 * the matching large URL in FrgBigPicView.
	 */
	private void showThumbnailPic(WarmTipsBean tips) {
		if (tips != null){
			if (!TextUtils.isEmpty(tips.getGbSmallUrl())){
				Glide.with(context).load(tips.getGbSmallUrl()).into(ivImage1_top);
				ivImage1_top.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Bundle bundles = new Bundle();
						bundles.putString("bitmapPath", tips.getGbBigUrl());
						FrgBigPicView photoFragment = FrgBigPicView.newInstance(bundles, mContext);
						photoFragment.show(getSupportFragmentManager(), "1");
					}
				});
			}
			if (!TextUtils.isEmpty(tips.getQkSmallUrl())){
				Glide.with(context).load(tips.getQkSmallUrl()).into(ivImage2_top);
				ivImage2_top.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Bundle bundles = new Bundle();
						bundles.putString("bitmapPath", tips.getQkBigUrl());
						FrgBigPicView photoFragment = FrgBigPicView.newInstance(bundles, mContext);
						photoFragment.show(getSupportFragmentManager(), "1");
					}
				});
			}

		}
	}
}
