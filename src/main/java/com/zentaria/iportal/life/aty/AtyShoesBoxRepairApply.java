/*
 * Lets the signed-in user file a repair request for a shoe case. On creation it loads the user's
 * work area, gate site, shoe cases and repair types into two lists, and fetches a tips popup that
 * can also supply a sample picture and a thumbnail. The user picks a case and a repair type from
 * dialogs, may add one photo, and submits; the request URL carries the device id plus the
 * AES-encrypted token and case number. A photo comes either from the camera through
 * onActivityResult or from the gallery through a broadcast, is compressed twice and uploaded as
 * base64 PNG, and the returned image URL is then bound to the chosen case number by a second call.
 * Upload failures on these paths reset the grid to one empty slot through clearPic, and one shared
 * pDialog stays open across the whole upload chain.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import com.zentaria.iportal.adapter.ImageActionListener;
import com.zentaria.iportal.adapter.ImagePickerAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CertificatePicBean;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.WarmTipsBean;
import com.zentaria.iportal.frg.FrgBigPicView;
import com.zentaria.iportal.life.bean.RepairShoeCaseTypeResult;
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
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.MyGridView;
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

import top.zibin.luban.OnCompressListener;
import top.zibin.luban.Luban;

/**
 * 鞋柜维修申请
 */
public class AtyShoesBoxRepairApply extends AtyBase {

	private ImageView ivImage_top;
	private TextView title;// 顶部栏
	private Button btn_back;
	private Button btn_confirm;
	private TextView emp_no;
	private TextView work_area;
	private TextView gate_site;
	private TextView shoes_box_no;
	private TextView shoes_box_area;
	private TextView shoes_box_type;
	private TextView tv_pic_simple;
	private EditText remark;
	/**
	 * Kept so onDestroy and applyRepair can cancel a request that is still running.
	 */
	private LoadRepairInfoTask initTask;
	private SaveRepairTask applyTask;
	/**
	 * Refilled in place by LoadRepairInfoTask, so the choice dialogs show no rows until that load
	 * succeeds.
	 */
	private List<SimpleKeyValue> repairTypes;
	private List<ShoeCaseInfo> shoeCaseList;

	private LinearLayout ll_pic_simple_view;

	/**
	 * Popup countdown length in seconds, parsed from the tips' WaitTime.
	 */
	private long totle_time;
	/**
	 * Seconds left on that countdown, shown in the popup button label.
	 */
	private long userTime;
	private String remarkStr;
	/**
	 * Holds the displayed shoe case number, not a separate id; this text is what gets encrypted
	 * into the apply URL.
	 */
	private String shoecaseId;
	/**
	 * Key of the chosen repair type; null means none is chosen, which applyRepair rejects, and a
	 * successful submit sets it back to null.
	 */
	private String repairTypeId;
    private RelativeLayout title_bar;
    private UrlConstants urlUtil = new UrlConstants();
    private Context context;
	private MyGridView mGrid_img; // 照片列表
	private ImageSelectReceiver receiver;
	private ImagePickerHelper imageUtil;
	private ImagePickerAdapter imageAdapter;
    private WebPopupWindow popupWindow;
    /**
     * Starts empty and is set only when the tips response has a template URL, which is also when
     * the sample link becomes visible.
     */
    private String picSampleUrl = "";
    /**
     * Single progress dialog for the photo upload chain; showDialog creates it only when null and
     * closeDialog nulls it, so repeated calls never stack dialogs.
     */
    private ProgressDialog pDialog;


	
	/**
	 * The lists are created here so the dialogs always get a non-null list that LoadRepairInfoTask
	 * can later clear and refill.
	 */
	public AtyShoesBoxRepairApply() {
		repairTypes = new ArrayList<>();
		shoeCaseList = new ArrayList<>();
		initTask = null;
		applyTask = null;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_shoescase_repairs_apply);
		// The receiver takes gallery selections sent with the action MyBroadcastReceiver; it is
		// registered here and unregistered in onDestroy.
		receiver =new ImageSelectReceiver();
		IntentFilter intentFilter =new IntentFilter();
		intentFilter.addAction("MyBroadcastReceiver");
		// From API 33 the not-exported flag keeps the receiver private; older versions instead
		// require senders to hold the app's own permission.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}

		// initView must run first, because it sets context and the views that addTopBarRightText,
		// the tips callbacks and initData all use.
		initView();
		addTopBarRightText();

		popupWindow = new WebPopupWindow(this);
        getTipsUrl();
		initData();
	}



	private void initData() {
		String titleStr = getIntent().getStringExtra("title");
		title.setText(TextUtils.isEmpty(titleStr) ? getResources().getString(
				R.string.life_repair_application) : titleStr);

		emp_no.setText(app.getUserToken());

		String url = null;
		try {
			// The device id is URL-encoded, and the user token is AES-encrypted and then
			// URL-encoded, before both are placed into the repair info URL pattern.
			url = String.format(urlUtil.repairInfoUrl,	URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
		} catch (InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException e) {
			e.printStackTrace();
		}
		// With no network a dialog is shown and nothing loads, so the case and type lists stay
		// empty.
		if (NetworkUtils.isNetworkAvailable(context)) {
			initTask = new LoadRepairInfoTask();
		    initTask.execute(url);
		} else {
			new NetworkErrorDialog(context).show();
		}
		
	}

	private void initView() {
		// context must be set before initData runs, since its network check and the load task use
		// it.
		context = AtyShoesBoxRepairApply.this;
		ivImage_top = (ImageView) findViewById(R.id.ivImage_top);
	    title = (TextView) findViewById(R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		emp_no = (TextView) findViewById(R.id.emp_no);
		work_area = (TextView) findViewById(R.id.work_area);
		gate_site = (TextView) findViewById(R.id.gate_site);
		shoes_box_no = (TextView) findViewById(R.id.shoes_box_no);
		shoes_box_area = (TextView) findViewById(R.id.shoes_box_area);
		shoes_box_type = (TextView) findViewById(R.id.shoes_box_type);
		remark = (EditText) findViewById(R.id.remark);
		tv_pic_simple = (TextView) findViewById(R.id.tv_pic_simple);
		ll_pic_simple_view = (LinearLayout) findViewById(R.id.ll_pic_simple_view);

		// Underlines the sample-picture link text.
		tv_pic_simple.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_pic_simple.getPaint().setAntiAlias(true);

		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		shoes_box_no.setOnClickListener(this);
		shoes_box_type.setOnClickListener(this);
		ll_pic_simple_view.setOnClickListener(this);

		mGrid_img = (MyGridView) findViewById(R.id.mGrid_img);
        imageUtil = new ImagePickerHelper(this);
        imageAdapter = new ImagePickerAdapter(this, new ImageActionListener() {
            @Override
            public void onImageAction(int pos) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBeizhu( getResources().getString(R.string.life_shoe));
                imageAdapter.addImage(imageInfo);
            }

            @Override
            public void onAddImage() {
				// A photo is bound to the chosen case number when it is uploaded, so adding one is
				// refused until a case is picked.
				String number = shoes_box_no.getText().toString().trim();
				if(!"".equals(number)) {
					// Opens the picker for the last grid cell, which is the empty add slot.
					imageUtil.showImagePickerPopup(imageAdapter.getCount() - 1, mGrid_img, true);
				}else{
					ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.life_select_shoe_num));
				}
            }

        });
        mGrid_img.setAdapter(imageAdapter);

        //控制选择图片的数量
        imageUtil.setMaxImageCount(1);
        // Seeds the grid with one empty, labelled entry; entries with an empty path act as add
        // slots and are removed once a real photo comes in.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setBeizhu( getResources().getString(R.string.life_shoe));
        imageAdapter.addImage(imageInfo);
	}

	@Override
	protected void onDestroy() {

		// cancel(true) may interrupt the worker thread; the task's onCancelled then dismisses its
		// own dialog and stops its timer.
		if(null!=initTask && !initTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			initTask.cancel(true);
			initTask=null;
		}
		
		if(null!=applyTask&&!applyTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			applyTask.cancel(true);
			applyTask=null;
		}
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			applyRepair();
	
			break;
		case R.id.shoes_box_no:
			showChoiceDialog1(shoeCaseList);
			break;
		case R.id.shoes_box_type:
			showChoiceDialog2();
			break;
		// Id given to the top bar text that addTopBarRightText creates at runtime, which has no
		// layout id.
		case FORM_TRACKING_ID:
			gotoTrack();
		    break;
          // Shows the sample picture from picSampleUrl; the row is made visible only when the tips
          // supplied that URL.
          case R.id.ll_pic_simple_view:
            Bundle bundle = new Bundle();
            bundle.putString("bitmapPath",picSampleUrl);
            FrgBigPicView frgBigPicView = FrgBigPicView.newInstance(bundle,
                    mContext);
            frgBigPicView.show(getSupportFragmentManager(), "1");
            break;
		default:
			break;
		}
	}

	private void gotoTrack() {
		Intent intent = new Intent();
		intent.setClass(context, AtyShoeCaseRepairTrack.class);
		startActivity(intent);
	}

	private void showChoiceDialog2() {
		SimpleListDialog dialog = new SimpleListDialog(context, repairTypes);
		dialog.setListener(new SimpleListDialog.OnItemSelectListener() {

			@Override
			public void onItemSelected(SimpleKeyValue item) {
				shoes_box_type.setText(item.getValue());
				repairTypeId = item.getKey();
			}
		});

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * data is the live shoeCaseList, cast back from Object.
	 */
	private void showChoiceDialog1(Object data) {
		List<ShoeCaseInfo> showList = (List<ShoeCaseInfo>) data;
		LeaveListDialog dialog = new LeaveListDialog(this, showList);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object data) {
				fillShoeCaseInfo(data);
			}

			private void fillShoeCaseInfo(Object data) {
				ShoeCaseInfo shoeCaseInfo = (ShoeCaseInfo) data;
				shoes_box_no.setText(shoeCaseInfo.getShoeCaseNo());
				shoes_box_area.setText(shoeCaseInfo.getShoeCaseArea());
				// A new case makes a photo bound to the previous number stale, so the grid is
				// reset to a single empty slot.
				clearPic();
			}
		});
		
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void applyRepair() {
		// An earlier unfinished submit is cancelled so that only the newest one reports back.
		if (null != applyTask && !applyTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			applyTask.cancel(true);
		}
		// The task is created before validation; when validation fails it is simply never
		// executed.
		applyTask = new SaveRepairTask();
		shoecaseId = shoes_box_no.getText().toString().trim();
		remarkStr = remark.getText().toString().trim();

		// Both a case and a repair type are required; the remark may be empty.
		if (TextUtils.isEmpty(shoecaseId) || null == repairTypeId) {
			ToastUtils2.showShortTextToast(context, getResources()
					.getString(R.string.life_check_and_try_again));
			return;
		}

		String url = null;
		// The shoe case number is encrypted and URL-encoded like the token. The repair type id is
		// inserted as it is, and the remark is URL-encoded.
		try {
			// The shoe case number is encrypted and URL-encoded like the token. The repair type id
			// is inserted as it is, and the remark is URL-encoded.
			url = String.format(urlUtil.applyRepairUrl,	URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(AesUtils.encrypt(shoecaseId)),
					repairTypeId, URLEncoder.encode(remarkStr));
			applyTask.execute(url);
		} catch (InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException e) {
			e.printStackTrace();
			// When encryption fails the request cannot be built, so the screen is closed.
			finish();
		}

	}

	/**
	 * Loads the user's work area, gate site, shoe cases and repair types on a worker thread, with
	 * a progress dialog and a timeout timer around the call.
	 */
	class LoadRepairInfoTask extends
			AsyncTask<String, Integer, RepairShoeCaseTypeResult> {

		ProgressDialog progressDialog;
		LoadTimeoutTimer timeoutTimer;

		public LoadRepairInfoTask() {
			this.progressDialog = null;
			this.timeoutTimer = null;
		}

		@Override
		protected RepairShoeCaseTypeResult doInBackground(String... params) {
			String url = params[0];
			ResponseParser parser = new ResponseParser();
			// ResponseParser performs the request and parsing; a null result is treated as a
			// connection problem in onPostExecute.
			RepairShoeCaseTypeResult result = parser.parseShoeCaseRepairTypes(url);
			return result;
		}

		@Override
		protected void onCancelled(RepairShoeCaseTypeResult result) {
			progressDialog.dismiss();
			timeoutTimer.cancel();
		}

		@Override
		protected void onPostExecute(RepairShoeCaseTypeResult result) {
			progressDialog.dismiss();
			timeoutTimer.cancel();

			if (null != result) {
				// isOk "1" replaces both lists in place so later dialogs see the new rows; "0"
				// shows the server message; any other value changes nothing.
				if ("1".equals(result.getIsOk())) {
					work_area.setText(result.getWork_area());
					gate_site.setText(result.getGate_site());
					shoeCaseList.clear();
					shoeCaseList.addAll(result.getShoeCases());
					repairTypes.clear();
					repairTypes.addAll(result.getTypes());
				} else if ("0".equals(result.getIsOk())) {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2
						.showShortTextToast(
								context,
								getResources()
										.getString(
												R.string.network_connection_abnormal));
			}
		}

		@Override
		@SuppressLint("InlinedApi")
		protected void onPreExecute() {
			// 600000 ms with 1000 ms ticks gives a 600-second limit that logs the seconds left
			// each tick; the timer exists before the task ends, so both end callbacks can cancel
			// it.
			timeoutTimer = new LoadTimeoutTimer(600000L, 1000L);
			timeoutTimer.start();

			progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading1));
			progressDialog.show();
		}

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long totalTimeMillis, long intervalTimeMillis) {
				super(totalTimeMillis, intervalTimeMillis);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request, but makes the task end
				// through onCancelled instead of onPostExecute.
				LoadRepairInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, e.g. 599500 ms logs 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + leftTime);
			}
		}

	}

	/**
	 * Submits the request built by applyRepair, using the same timeout and dialog pattern as
	 * LoadRepairInfoTask.
	 */
	class SaveRepairTask extends AsyncTask<String, Integer, CommonResult> {

		SaveTimeoutTimer timeoutTimer;
		ProgressDialog progressDialog;

		public SaveRepairTask() {
			timeoutTimer = null;
			progressDialog = null;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			ResponseParser parser = new ResponseParser();
			// The response is read under the key SaveShoeBoxRepairsResult.
			CommonResult result = parser.parseSignCountResult(url,
					"SaveShoeBoxRepairsResult");
			return result;
		}

		@Override
		protected void onCancelled(CommonResult result) {
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			timeoutTimer.cancel();

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			timeoutTimer.cancel();

			if (null != result) {
				// On success the case, type, area and remark are cleared and repairTypeId is
				// reset, so the next submit needs a fresh selection.
				if ("1".equals(result.getIsOk())) {
					ToastUtils2
							.showShortTextToast(
									context,
									mContext.getResources()
											.getString(
													R.string.submitted_successfully));
					shoes_box_no.setText("");
					shoes_box_type.setText("");
					shoes_box_area.setText("");
					remark.setText("");
					repairTypeId = null;
				} else {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2
						.showShortTextToast(
								context,
								getResources()
										.getString(
												R.string.network_connection_abnormal));
			}
		}

		@Override
		@SuppressLint("InlinedApi")
		protected void onPreExecute() {
			timeoutTimer = new SaveTimeoutTimer(600000L, 1000L);
			timeoutTimer.start();
			// Each submit builds a new task, so progressDialog is null here and the dialog is
			// shown once per task.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage(context.getResources().getString(R.string.loading1));
				progressDialog.show();
			}
		}

		class SaveTimeoutTimer extends CountDownTimer {

			public SaveTimeoutTimer(long totalTimeMillis, long intervalTimeMillis) {
				super(totalTimeMillis, intervalTimeMillis);
			}

			@Override
			public void onFinish() {
				SaveRepairTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(SaveTimeoutTimer.class, "left time : " + leftTime);
			}
		}

	}


	/**
	 * Adds a form-tracking link at the right of the title bar; the alignment rules work because
	 * the title's parent is cast to and used as a RelativeLayout.
	 */
	private void addTopBarRightText() {
		title_bar = (RelativeLayout) title.getParent();
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Layout margins are in pixels, so this is 20 px, not 20 dp.
        params.rightMargin = 20;
        textView.setLayoutParams(params);
        title_bar.addView(textView);
		textView.setText(mContext.getResources().getString(R.string.form_tracking));
		textView.setTextColor(context.getResources().getColor(
				R.color.back_bar_text_color_black));
		// The fixed id lets the shared onClick route a tap to gotoTrack.
		textView.setId(FORM_TRACKING_ID);
		textView.setOnClickListener(this);
	}

	private static final int FORM_TRACKING_ID = 0x1235;




	/**
	 * 拍照的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 489 with RESULT_OK is the camera return; the helper holds the pending image
		// between launching the camera and this callback.
		if (resultCode == RESULT_OK && requestCode == 489) {
			ImageInfo imageInfo = imageUtil.takePendingImageInfo();
			if (null != imageInfo) {
				// The helper's compressed copy replaces the original path before the entry is
				// shown.
				ImageInfo compressImageFile = imageUtil.compressImageFile(imageInfo.getFilePath(), imageInfo.getFileName());
				imageInfo.setFilePath(compressImageFile.getFilePath());
				List<ImageInfo> imageInfoList = imageAdapter.getImages();
				// Iterating over a copy allows empty add slots to be removed from the adapter's
				// list during the loop.
				for (ImageInfo imageInfo1 : new ArrayList<>(imageInfoList)) {
					if (StringUtils2.isEmptyPath(imageInfo1.getFilePath())) {
						imageAdapter.removeImage(imageInfo1);
					}
				}
				// With the one-image limit the new photo is now the first entry, which
				// picFile2Bitmap uploads.
				imageAdapter.addImage(imageInfo);
				// 传送数据
				picFile2Bitmap();
			}
		}
	}



	/**
	 * 相册的相片选择器
	 */
	private class ImageSelectReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each selected image is compressed by the helper, then empty slots are dropped and
			// the images added, the same steps as in onActivityResult.
			ArrayList<ImageInfo> selectedItems = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectItems");
			// A missing or empty selection leaves the grid untouched.
			if (selectedItems!= null && selectedItems.size() > 0) {
				for (ImageInfo imageInfo : selectedItems) {
					ImageInfo compressImageFile = imageUtil.compressImageFile(imageInfo.getFilePath(), imageInfo.getFileName());
					imageInfo.setFilePath(compressImageFile.getFilePath());
				}
				List<ImageInfo> imageInfoList = imageAdapter.getImages();
				for (ImageInfo imageInfo1 : new ArrayList<>(imageInfoList)) {
					if (StringUtils2.isEmptyPath(imageInfo1.getFilePath())) {
						imageAdapter.removeImage(imageInfo1);
					}

				}
				imageAdapter.addImages(selectedItems);
				picFile2Bitmap();
			}
		}
	}

	/**
	 * Uploads only the first grid entry; callers remove empty slots before calling, so this is the
	 * newly added photo.
	 */
	private void picFile2Bitmap() {
		List<ImageInfo> imageInfos = imageAdapter.getImages();
		if (imageInfos == null || imageInfos.size() == 0) {
			return;
		}
		// 有上传的图片就要压缩
		imageCompression(imageInfos.get(0).getFilePath());
	}

	/**
	 * 开始图片压缩
	 * @param picPath
	 */
	private void imageCompression(String picPath) {
		// The dialog opened here stays open through upPic and uploadPicture, and is closed by
		// their callbacks or by a compression error.
		showDialog();
		// Luban compresses the file again; ignoreBy(50) leaves files under 50 KB as they are, and
		// the result is decoded to a bitmap for upload.
		File file = new File(picPath);
		// 压缩
		Luban.with(this)
				.load(file)
				.ignoreBy(50)
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(File file) {
						Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
						try {
							upPic(bitmap);
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(app, getResources().getString(R.string
											.life_pic_upload_fail),
									Toast.LENGTH_SHORT).show();
							closeDialog();
							clearPic();
						}
					}

					@Override
					public void onError(Throwable e) {
						// On a compression error a toast is shown and the dialog closed.
						Toast.makeText(app, getResources().getString(R.string
										.life_pic_upload_fail),
								Toast.LENGTH_SHORT).show();
						closeDialog();
					}
				})
				.launch();
	}

	/**
	 * First upload stage: the bitmap is sent as base64 PNG together with the SftpType and Func
	 * params, and the reply, decoded with the user key, carries the stored image URL.
	 */
	private void upPic(Bitmap bitmap) throws IOException {
        UrlConstants urlConstants = new UrlConstants();
        String url = urlConstants.microserviceRequestUrl;
        WeakHashMap<String, Object> headers = new WeakHashMap<>();
        headers.put("SftpType", "Shoe_Photo");
        headers.put("Func", "檔案E化-上傳證件");
        RestCall.builder()
                .setUrl(url)
                .setApiId("YOUR_UPLOAD_API_ID")
                .setSecret("YOUR_APP_SECRET")
                .setUserKey("YOUR_USER_KEY")
                .setParams(headers)
                .setBase64Data(CommonUtils.encodeBitmapPng(bitmap))
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String response = CommonUtils.parseResultTextWithKey(result, "YOUR_USER_KEY");
                        CertificatePicBean certificatePicBean = new Gson().fromJson(response, CertificatePicBean.class);
                        if (certificatePicBean != null){
                            // Only isOK "1" goes on to uploadPicture, which keeps the dialog open;
                            // any other outcome here ends the chain, closes the dialog and resets
                            // the grid.
                            if ("1".equals(certificatePicBean.getIsOK())){
                                // Second stage binds the stored image URL to the shown case
                                // number, with image type "2" and apply type "1".
                                uploadPicture(shoes_box_no.getText().toString().trim(),"2","1",certificatePicBean.getImgUrl());
                            } else {
								closeDialog();
								clearPic();
								Toast.makeText(app, getResources().getString(R.string
                                                .life_pic_upload_fail),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
							closeDialog();
							clearPic();
                            Toast.makeText(app, getResources().getString(R.string
                                            .life_pic_upload_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(app, getResources().getString(R.string
                                        .life_pic_upload_fail),
                                Toast.LENGTH_SHORT).show();
                        closeDialog();
						clearPic();
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(app, getResources().getString(R.string
                                        .life_pic_upload_fail),
                                Toast.LENGTH_SHORT).show();
						closeDialog();
						clearPic();
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Puts the grid back to a single empty, labelled slot, the state initView sets up, so a new
     * photo can be added.
     */
    private void clearPic(){
		imageAdapter.clear();     // 图片上传失败后图片暂时清空让其可以重新上传
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setBeizhu( getResources().getString(R.string.life_shoe));
		imageAdapter.addImage(imageInfo);
	}

	/**
	 * Second upload stage; the dialog opened in imageCompression is closed on every outcome here.
	 */
	private void uploadPicture(String applyNo, String imageType, String applyType, String strPath) {
		Log.d("cpp","applyNo:"+applyNo+",imageType:"+imageType+",applyType:"+applyType+",strPath:"+strPath);
		String url = new UrlConstants().microserviceRequestUrl;
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("AaplyNo",applyNo);
        params.put("ImageType",imageType);
        params.put("ApplyType",applyType);
        params.put("strPath",strPath);
        RestCall.builder()
                .setUrl(url)
                .setApiId("YOUR_PICTURE_API_ID")
                .setSecret("YOUR_APP_SECRET")
                .setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
					    closeDialog();
                        try {
                            // The body is a JSON string that wraps another JSON text, so it is
                            // parsed once to a String and then to the bean; a body of another
                            // shape throws and lands in the catch.
                            String data = (String) JSON.parse(result);
                            UploadPictureBean uploadPictureBean = JSON.parseObject(data, UploadPictureBean.class);
                            // Here code "0" means success; a null bean or any other code resets
                            // the grid so the user can upload again.
                            if (uploadPictureBean == null || !"0".equals(uploadPictureBean.getCode())) {
                                clearPic();
                                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string
                                .life_pic_upload_fail));
                            }
                        } catch (Exception e) {
							clearPic();
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string
                                    .life_pic_upload_fail));
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        closeDialog();
						clearPic();
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string
                                .life_pic_upload_fail));
                        Log.d("vfdbcvbcv","onFailure");
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
						closeDialog();
						clearPic();
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string
                                .life_pic_upload_fail));
                        Log.d("vfdbcvbcv","onError");
                    }
                })
                .createBytesCallback()
                .post();
    }

	/**
	 * 鞋柜提示url 获取 、调用
	 */
	private void getTipsUrl() {
		UrlConstants urlConstants = new UrlConstants();
		// The URL constant is sent as the Func parameter, not used as the request URL.
		String Func = urlConstants.warmTipsUrl;
		RestCall.builder()
				.addParam("EmpNo", app.getUserToken())
				.addParam("WarmType", "XGBX")
				.addParam("Func", Func)
				.setSuccessCallback(new SuccessCallback() {

					@RequiresApi(api = Build.VERSION_CODES.O)
					@Override
					public void onSuccess(String result) {
						String resultText = CommonUtils.parseResultText(result);
						AppLog.debugWithTag("GetWarmTipsUrl=" + Func, resultText);
						// A null bean ends the callback with nothing shown.
						WarmTipsBean tips = JSON.parseObject(CommonUtils.parseResultText(result),WarmTipsBean.class);
						if (null == tips) {
							return;
						}
						// isOK "1" shows the popup, reveals the sample link when a template URL
						// came back, and loads the thumbnail; "0" shows the server message.
						if (TextUtils.equals(tips.getIsOK(), "1")) {
							showDialogTips(tips);
							if (!TextUtils.isEmpty(tips.getTemplateUrl())) {
								ll_pic_simple_view.setVisibility(View.VISIBLE);
								picSampleUrl = tips.getTemplateUrl();
							}
							showThumbnailPic(tips);
						} else if (TextUtils.equals(tips.getIsOK(), "0")) {
							ToastUtils2.showShortTextToast(AtyShoesBoxRepairApply.this, tips.getMsg());
						}
					}
				})
				.setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int errCode, String msg) {
						ToastUtils2.showShortTextToast(AtyShoesBoxRepairApply.this, getResources().getString(R.string.network_connection_abnormal));
					}
				}).setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortTextToast(AtyShoesBoxRepairApply.this, getResources().getString(R.string.network_connection_abnormal));
					}
				})
				.createBytesCallback()
				.post();
	}

    private void showDialogTips(WarmTipsBean tips) {
		// WaitTime is read as whole seconds, e.g. "5" gives a 5000 ms countdown that ticks each
		// second.
		totle_time = Integer.valueOf(tips.getWaitTime()).intValue();
		popupWindow.setDataSource(new WebPopupWindow.WebPopupDataSource() {
			@Override
			public String getUrl() {
				return tips.getTipsUrl();
			}
		});
		// The popup takes no focus and is not closed by touches outside it.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		// The tips arrive asynchronously and the activity may already be destroyed, in which case
		// neither the popup nor its countdown is started.
		if (!isDestroyed()) {
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			new CountDownTimer(totle_time * 1000, 1000) {
				@Override
				public void onFinish() {
					if (null != popupWindow && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Remaining time truncates to seconds, e.g. 4200 ms shows as 4 after the
					// button text.
					userTime = millisUntilFinished / 1000;
					popupWindow.setButtonText(tips.getButtonTxt() + "（" + userTime + "）");
				}
			}.start();
		}
	}

	private void showThumbnailPic(final WarmTipsBean tips) {
		// Without a small image URL nothing is loaded and the top image gets no click handler.
		if (tips != null && !TextUtils.isEmpty(tips.getGbSmallUrl())) {
			Glide.with(context)
					.load(tips.getGbSmallUrl())
					.into(ivImage_top);
			ivImage_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Tapping the thumbnail opens the large image URL from the same tips in the
					// big picture view.
					bundle.putString("bitmapPath",tips.getGbBigUrl());
					FrgBigPicView frgBigPicView = FrgBigPicView.newInstance(bundle, mContext);
					frgBigPicView.show(getSupportFragmentManager(), "1");
				}
			});
		}
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if(null == pDialog) {
            // Below API 11 the holo theme constant cannot be used, so the default dialog is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setMessage(getResources().getString(R.string.life_pic_uploading));
            pDialog.show();
        }
    }

    private void closeDialog() {
        if (null != pDialog) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 666 opens the gallery once granted and 888 opens the camera; a denial shows
        // the matching toast and nothing else.
        if (requestCode == 666) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.openGallery();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.life_pic_permission_denied), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 888) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.capturePhoto();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.life_camera_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
