/*
 * Collects a suggestion (free text, an optional face marker, one of three categories and up to
 * three photos) and sends it to the server. Photos come from the camera or a picker launched by
 * showPopFormBottom, and onActivityResult shows each one through setPicToImageView, which also
 * saves a smaller copy into the slot's cache file. Confirm resets flag and urlPic and calls
 * initDataPic, which uploads slot files one after another through scvApiUpload. When no further
 * slot qualifies, initData builds an encrypted URL and runs SubmitIdeaTask, which a ten-minute
 * TimeoutTimer guards.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

public class AtyAreaLifeSubmitIdea extends AtyBase implements View.OnClickListener {

	private Button btn_back, btn_confirm_life_idea;
	private ImageView img_add_one, img_add_two, img_add_three, img_radio_one, img_radio_two, img_radio_three, img_radio_four, img_radio_five;
	private RadioGroup radio_group_life_idea;
	private TextView title;
	private EditText et_problem_detail_life_idea;
	/**
	 * Read from the MESSAGETYPE intent extra in onCreate and passed unchanged into the submit URL.
	 */
	private String messageType;
	/**
	 * Category code sent with the idea; the initial value is the one the first radio button sets,
	 * so submitting without touching the group sends it.
	 */
	private String contentType = "32854";
	/**
	 * Empty, or the bracketed marker of the selected face; initData puts it in front of the text,
	 * so choosing img_radio_two sends "[wx_01]" followed by the trimmed text.
	 */
	private String faceType = "";
	private List<ImageView> Emojis;
	private String strTitle = "";
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Cache file names for the three photo slots, made afresh each time a slot's add button is
	 * clicked and empty until then.
	 */
	private String fileName1 = "";
	private String fileName2 = "";
	private String fileName3 = "";
	/**
	 * True once a photo for the matching slot has arrived; initDataPic uploads a slot only while
	 * its flag is set.
	 */
	private boolean fileFlag1 = false;
	private boolean fileFlag2 = false;
	private boolean fileFlag3 = false;
	private TextView life_idea;
	private RelativeLayout rl_02, rl_03;
	/**
	 * One-based index of the next slot for initDataPic to try; reset to 1 on confirm and increased
	 * after each successful upload, so it runs 1, 2, 3 and then past the last slot.
	 */
	private int flag = 1;
	private String cache_path = "";
	private String filePathFront = "";
	private String diviceId = "";
	private String empNo = "";
	/**
	 * Comma-terminated list of upload results for one submit; two uploads returning a and b give
	 * "a,b,". It is encrypted into the URL as it stands, trailing comma included, and stays empty
	 * when no photo is sent.
	 */
	private String urlPic = "";
	/**
	 * Slot ("1" to "3") whose add button was last clicked; the gallery result and the background
	 * save in setPicToImageView both use it to choose the slot, and "0" matches none of them.
	 */
	private String currentSlot = "0";
	private boolean fromGallery = false;

	@SuppressLint("NewApi")
	private void emojiScale(View clickedEmoji) {
		// This local shadows the field and only records whether any face is still selected after
		// the toggle.
		Boolean flag = false;
		// Tag 1 marks the enlarged, selected face and 0 an unselected one; clicking a selected
		// face shrinks it back, otherwise it grows to 1.5 times.
		if (clickedEmoji.getTag().equals(1)) {
			clickedEmoji.setScaleX(1f);
			clickedEmoji.setScaleY(1f);
			clickedEmoji.setTag(0);
		} else {
			clickedEmoji.setScaleX(1.5f);
			clickedEmoji.setScaleY(1.5f);
			clickedEmoji.setTag(1);
		}

		// Only one face may be selected, so every other face goes back to tag 0 and normal size.
		for (int i = 0; i < Emojis.size(); i++) {
			if (!Emojis.get(i).equals(clickedEmoji)) {
				Emojis.get(i).setTag(0);
				Emojis.get(i).setScaleX(1f);
				Emojis.get(i).setScaleY(1f);
			}
		}

		for (int i = 0; i < Emojis.size(); i++) {
			if (Emojis.get(i).getTag().equals(1))
				flag = true;
		}

		// onClick sets faceType before calling here, so clicking the selected face a second time
		// deselects it and clears the marker; two clicks on img_radio_three leave faceType empty.
		if (!flag)
			faceType = "";
	}

	private void initData() {
		// Apostrophes are removed before trimming, as in onClick's check, so text made only of
		// apostrophes and spaces never reaches this point.
		String ideaContent = et_problem_detail_life_idea.getText().toString().replace("'", "").trim();
		// The button is disabled here and enabled again when SubmitIdeaTask ends.
		btn_confirm_life_idea.setClickable(false);
		ideaContent = faceType + ideaContent;
		// Device id, user token, text and urlPic are each AES-encrypted and URL-encoded, while the
		// platform name, user type, messageType and contentType go into the submitIdeaUrl pattern
		// as plain values in that order.
		try {
			String url = String.format(UrlUtil.submitIdeaUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(this), messageType, URLEncoder.encode(AesUtils.encrypt(ideaContent)),
					contentType, URLEncoder.encode(AesUtils.encrypt(urlPic)));
			// Without a network the task is not started, so the button is enabled again here to
			// let the user retry.
			if (getNetworkstate()) {
				new SubmitIdeaTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyAreaLifeSubmitIdea.this).show();
				btn_confirm_life_idea.setClickable(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initDataPic() {
		// Slots are tried strictly in order: a slot is uploaded only when flag equals its number
		// and its photo flag is set, and the first slot that fails this ends uploading and
		// submits. With photos in slots 1 and 2, uploads happen at flag 1 and 2, then flag 3
		// without a photo falls through to initData; a photo in slot 2 is sent only if slot 1 also
		// holds one.
		if ((flag == 1) && (fileFlag1)) {
			// Decodes the whole file at cache path plus slot name, written by the camera or by
			// setPicToImageView.
			scvApiUpload(BitmapFactory.decodeFile(this.cache_path + fileName1));
		} else if ((flag == 2) && (fileFlag2)) {
			scvApiUpload(BitmapFactory.decodeFile(this.cache_path + fileName2));
		} else if ((flag == 3) && (fileFlag3)) {
			scvApiUpload(BitmapFactory.decodeFile(this.cache_path + fileName3));
		} else {
			initData();
		}
	}

	private void initEmojiView() {
		// The list order matches the five face views, and the tags set below give every face the
		// unselected state that emojiScale and resetEmoji compare with equals(1).
		Emojis = new ArrayList<ImageView>();

		Emojis.add(img_radio_one);
		Emojis.add(img_radio_two);
		Emojis.add(img_radio_three);
		Emojis.add(img_radio_four);
		Emojis.add(img_radio_five);

		img_radio_one.setTag(0);
		img_radio_two.setTag(0);
		img_radio_three.setTag(0);
		img_radio_four.setTag(0);
		img_radio_five.setTag(0);
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		radio_group_life_idea = (RadioGroup) findViewById(R.id.radio_group_life_idea);
		img_radio_one = (ImageView) findViewById(R.id.img_radio_one);
		img_radio_two = (ImageView) findViewById(R.id.img_radio_two);
		img_radio_three = (ImageView) findViewById(R.id.img_radio_three);
		img_radio_four = (ImageView) findViewById(R.id.img_radio_four);
		img_radio_five = (ImageView) findViewById(R.id.img_radio_five);
		et_problem_detail_life_idea = (EditText) findViewById(R.id.et_problem_detail_life_idea);
		btn_confirm_life_idea = (Button) findViewById(R.id.btn_confirm_life_idea);
		life_idea = (TextView) findViewById(R.id.life_idea);
		img_add_one = (ImageView) findViewById(R.id.img_add_one);
		img_add_two = (ImageView) findViewById(R.id.img_add_two);
		img_add_three = (ImageView) findViewById(R.id.img_add_three);
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		
		// strTitle must already hold the intent value, which is why onCreate reads its extras
		// before calling initView.
		title.setText(getResources().getString(R.string.life_suggest));
		life_idea.setText(strTitle);
		// Slots 2 and 3 stay hidden until a photo arrives in the slot before them, as
		// onActivityResult does.
		rl_02.setVisibility(View.GONE);
		rl_03.setVisibility(View.GONE);
		cache_path = AppContants.PathConstants.ICACHE_DIR;
		// diviceId and empNo are used only by UploadPhotoTask; an exception here is printed and
		// leaves whichever was not yet set empty.
		try {
			diviceId = CommonUtils.getEncodedDeviceId(this);
			empNo = AesUtils.encrypt(App.getInstance().getUserToken());
		} catch (Exception e) {
			e.printStackTrace();
		}

		initEmojiView();

		btn_back.setOnClickListener(this);
		btn_confirm_life_idea.setOnClickListener(this);
		img_radio_one.setOnClickListener(this);
		img_radio_two.setOnClickListener(this);
		img_radio_three.setOnClickListener(this);
		img_radio_four.setOnClickListener(this);
		img_radio_five.setOnClickListener(this);
		img_add_one.setOnClickListener(this);
		img_add_two.setOnClickListener(this);
		img_add_three.setOnClickListener(this);

		radio_group_life_idea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each of the three radio buttons sets its own category code; any other id leaves
				// contentType as it was.
				switch (checkedId) {
				case R.id.radio_one_life_idea:
					contentType = "32854";
					break;
				case R.id.radio_two_life_idea:
					contentType = "32855";
					break;
				case R.id.radio_three_life_idea:
					contentType = "32856";
					break;

				default:
					break;
				}
			}
		});

	}

	@SuppressLint("NewApi")
	private void resetEmoji() {
		for (int i = 0; i < Emojis.size(); i++) {
			{
				if (Emojis.get(i).getTag().equals(1)) {
					Emojis.get(i).setScaleX(1f);
					Emojis.get(i).setScaleY(1f);
					Emojis.get(i).setTag(0);
				}
			}
		}
		faceType = "";
	}

	/**
	 * The failure and error callbacks enable the button again, so a failed upload ends the
	 * chain without submitting and shows a network message.
	 */
	private void scvApiUpload(Bitmap pic) {
		// The map names the server function and storage type that are sent with the bitmap.
		WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
		params.put("Func", "SvcApi-Upload2");
		params.put("SftpType", "SFTP-CustomerService");
		RestCall.builder().setParams(params).setBitmap(pic).setSuccessCallback(new SuccessCallback() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void onSuccess(String msg) {
				// The reply is parsed into CommonResult; IsOk "1" means success and its Msg is
				// appended to urlPic, any other value shows Msg as the error.
				CommonResult result = JSON.parseObject(CommonUtils.parseResultText(msg), CommonResult.class);
				if (result != null) {
					if (TextUtils.equals(result.getIsOk(), "1")) {
						// Advancing flag before the recursive call moves the chain to the next
						// slot; without it the same file would be uploaded again and again.
						flag++;
						urlPic += result.getMsg() + ",";
						initDataPic();
					} else {
						btn_confirm_life_idea.setClickable(true);
						ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
					}
				} else {
					btn_confirm_life_idea.setClickable(true);
					ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this,
							getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}
		}).setFailureCallback(new FailureCallback() {
			@Override
			public void onFailure() {
				btn_confirm_life_idea.setClickable(true);
				ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}).setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(int arg0, String arg1) {
				btn_confirm_life_idea.setClickable(true);
				ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}).createBytesCallback().post();
	}

	@SuppressLint("NewApi")
	private void setPicToImageView(final ImageView mImageView, File mImagePath) {
		// Displayed size of the view; if it has not been laid out, a zero here makes the divisions
		// below throw ArithmeticException, which each caller in onActivityResult catches.
		int targetW = mImageView.getWidth();
		int targetH = mImageView.getHeight();
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();

		int picwidth = 720;
		int picheight = 1080;
		List<Integer> list;
		// When the app holds a non-empty list, its first two entries replace the default 720 by
		// 1080 size used for the saved copy.
		if ((app.getSelectedIds() != null) && (app.getSelectedIds().size() > 0)) {
			list = app.getSelectedIds();
			picwidth = list.get(0);
			picheight = list.get(1);
		}

		// This first pass only reads the image bounds without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mImagePath.getPath(), bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;
		if (photoW < photoH)// 转成大于1的整数size
		{
			// Sample size for the thumbnail, at least 2; a 3000 by 4000 portrait photo in a
			// 200-pixel-wide view gives 3000 / 400 + 2 = 9, decoding about 333 by 444.
			int xOffect = photoW / (targetW * 2) + 2;
			bmOptions.inSampleSize = xOffect;
			bmOptions.outWidth = photoW / xOffect;
			bmOptions.outHeight = photoH / xOffect;
		} else {
			int yOffect = photoH / (targetH * 2) + 2;
			bmOptions.inSampleSize = yOffect;
			bmOptions.outWidth = photoW / yOffect;
			bmOptions.outHeight = photoH / yOffect;
		}
		bmOptions.inPurgeable = true;
		bmOptions.inJustDecodeBounds = false;
		Bitmap picBitmap = BitmapFactory.decodeFile(mImagePath.getPath(), bmOptions);
		mImageView.setImageBitmap(picBitmap);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// A second decode, sized from picwidth and picheight instead of the view, makes the copy
		// that is saved to the slot file and later uploaded.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 為true表示不加載到內存，只計算尺寸大小，賦值給out
		BitmapFactory.decodeFile(mImagePath.getPath(), options);
		int width = options.outWidth;
		int height = options.outHeight;
		if (width < height)// 转成大于1的整数size
		{
			// With the default 720 width a 3000 by 4000 photo gives 3000 / 360 + 1 = 9; a 4000 by
			// 3000 landscape photo uses the height instead, 3000 / (1080 / 3) + 1 = 9 as well.
			int xOffect = width / (picwidth / 2) + 1;
			options.inSampleSize = xOffect;
			options.outWidth = width / xOffect;
			options.outHeight = height / xOffect;

		} else {
			int yOffect = height / (picheight / 3) + 1;
			options.inSampleSize = yOffect;
			options.outWidth = width / yOffect;
			options.outHeight = height / yOffect;
		}
		options.inPurgeable = true;
		options.inJustDecodeBounds = false;
		final Bitmap bitmap = BitmapFactory.decodeFile(mImagePath.getPath(), options);// 解析到内存中
		// An image that can't be decoded throws here, leaving the thumbnail step done but skipping
		// the save; onActivityResult catches it.
		if (bitmap == null) {
			throw new IllegalArgumentException("image could not be decoded");
		}

		// The file write runs off the main thread. For a camera photo it overwrites the capture
		// with the smaller copy, and for a gallery photo it is what puts the image into the slot's
		// cache file that initDataPic reads.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (currentSlot.equals("1")) {
						CommonUtils.saveBitmapToFile(bitmap, cache_path + fileName1);
					} else if (currentSlot.equals("2")) {
						CommonUtils.saveBitmapToFile(bitmap, cache_path + fileName2);
					} else if (currentSlot.equals("3")) {
						CommonUtils.saveBitmapToFile(bitmap, cache_path + fileName3);
					}

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Codes 10 to 12 are the camera requests of the three add buttons, and the photo already
		// lies in the slot file created in onTakePhoto. The slot flag, and for slots 1 and 2 the
		// next slot's container, are set before decoding, so they stay even if the thumbnail step
		// throws.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			fileFlag1 = true;
			rl_02.setVisibility(View.VISIBLE);
			filePathFront = this.cache_path + fileName1;
			try {
				setPicToImageView(img_add_one, new File(filePathFront));
			} catch (Exception e) {

			}

		} else if (requestCode == 11 && resultCode == RESULT_OK) {
			fileFlag2 = true;
			rl_03.setVisibility(View.VISIBLE);
			filePathFront = this.cache_path + fileName2;
			try {
				setPicToImageView(img_add_two, new File(filePathFront));
			} catch (Exception e) {

			}

		} else if (requestCode == 12 && resultCode == RESULT_OK) {
			fileFlag3 = true;
			filePathFront = this.cache_path + fileName3;
			try {
				setPicToImageView(img_add_three, new File(filePathFront));
			} catch (Exception e) {

			}

		}

		else if (requestCode == 14 && resultCode == RESULT_OK) {

			// Code 14 is the gallery picker; the file path is read through the media DATA column
			// and, when that is null, resolved through QrCodeGenerator.getFilePath.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor picCursor = null;
			try {
				picCursor = getContentResolver().query(imageReturnedIntent.getData(), filePathColumn, null, null, null);

				// The image goes to whichever slot's add button was last clicked; here the slot
				// flag is set only after setPicToImageView returns, so a decoding failure keeps
				// the slot out of the upload.
				if (picCursor.moveToFirst()) {
					String imagePath = picCursor.getString(picCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					if (imagePath == null) {
						imagePath = QrCodeGenerator.getFilePath(getApplicationContext(), imageReturnedIntent.getData());
					}
					if (this.currentSlot.equals("1")) {
						filePathFront = imagePath;
						rl_02.setVisibility(View.VISIBLE);
						setPicToImageView(img_add_one, new File(filePathFront));
						fileFlag1 = true;
					} else if (this.currentSlot.equals("2")) {
						filePathFront = imagePath;
						rl_03.setVisibility(View.VISIBLE);
						setPicToImageView(img_add_two, new File(filePathFront));
						fileFlag2 = true;
					} else if (this.currentSlot.equals("3")) {
						filePathFront = imagePath;
						setPicToImageView(img_add_three, new File(filePathFront));
						fileFlag3 = true;
					}
				}

			} catch (Exception e) {

			} finally {
				// The cursor is closed on every path, including when the query or decoding throws.
				if (picCursor != null) {
					picCursor.close();
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(AtyAreaLifeSubmitIdea.this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm_life_idea:
			// Same apostrophe stripping and trimming as initData, so blank text shows a prompt and
			// nothing is sent.
			if (TextUtils.isEmpty(et_problem_detail_life_idea.getText().toString().replace("'", "").trim())) {
				Toast.makeText(AtyAreaLifeSubmitIdea.this, getResources().getString(R.string.factory_enter_content), Toast.LENGTH_SHORT).show();
				break;
			} else {
				// Disabled for the whole upload and submit chain; the failure paths of
				// scvApiUpload and the end of SubmitIdeaTask enable it again.
				btn_confirm_life_idea.setClickable(false);
				// Starting at slot 1 with an empty urlPic keeps results of an earlier submit out
				// of this one.
				flag = 1;
				urlPic = "";
				initDataPic();
			}

			break;
		case R.id.img_add_one:
			// Each click makes a new name from the current time to the second, the user token and
			// ".jpg", and clears the slot flag, so a cancelled pick leaves the slot out of the
			// next upload.
			fileName1 = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
			currentSlot = "1";
			fileFlag1 = false;
			fromGallery = false;
			// Request codes 10, 11 and 12 let onActivityResult tell the camera slots apart.
			showPopFormBottom(fileName1, 10);

			break;
		case R.id.img_add_two:
			fileName2 = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
			currentSlot = "2";
			fileFlag2 = false;
			fromGallery = false;
			showPopFormBottom(fileName2, 11);
			break;
		case R.id.img_add_three:
			fileName3 = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
			currentSlot = "3";
			fileFlag3 = false;
			fromGallery = false;
			showPopFormBottom(fileName3, 12);
			break;
		case R.id.img_radio_one:
			// faceType is set before emojiScale, which clears it again when this click deselects
			// the face.
			faceType = "[wx_00]";
			emojiScale(v);
			break;
		case R.id.img_radio_two:
			faceType = "[wx_01]";
			emojiScale(v);
			break;
		case R.id.img_radio_three:
			faceType = "[wx_02]";
			emojiScale(v);
			break;
		case R.id.img_radio_four:
			faceType = "[wx_03]";
			emojiScale(v);
			break;
		case R.id.img_radio_five:
			faceType = "[wx_04]";
			emojiScale(v);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_submit_idea);
		// Extras are read before initView, which displays strTitle.
		messageType = getIntent().getStringExtra("MESSAGETYPE");
		strTitle = getIntent().getStringExtra("TEXT");
		initView();
	}

	/**
	 * Opens the photo source popup; fileName and requestCode serve only the camera action, while
	 * the gallery action always uses request code 14 and relies on currentSlot.
	 */
	public void showPopFormBottom(final String fileName, final int requestCode) {
		TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
		takePhotoPopWin.showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
		takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onPickPhoto() {
				fromGallery = true;
				App.keepActivities = true;
				Intent intent = null;
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				// Below API 19 the picker uses ACTION_GET_CONTENT, from 19 on
				// ACTION_OPEN_DOCUMENT; the crop and size extras are passed as they stand, and
				// onActivityResult reads only the returned Uri.
				if (Build.VERSION.SDK_INT < 19) {
					intent.setAction(Intent.ACTION_GET_CONTENT);
				} else {
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				}
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 80);
				intent.putExtra("outputY", 80);
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 14);
			}

			@Override
			public void onTakePhoto() {
				Uri headUri = null;
				// Any existing file of that name is deleted and an empty one created, so the
				// camera writes into a fresh file at the path onActivityResult decodes.
				File file = new File(cache_path, fileName);
				try {
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// From API 24 on, passing a file Uri to another app throws
				// FileUriExposedException, so a FileProvider content Uri with the authority from
				// the fileprovider string is used instead.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					// 从文件中创建uri
					headUri = Uri.fromFile(file);
				} else {
					headUri = FileProvider.getUriForFile(AtyAreaLifeSubmitIdea.this,
							AtyAreaLifeSubmitIdea.this.getResources().getString(R.string.fileprovider), file);
				}
				App.keepActivities = true;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, headUri);
				startActivityForResult(intent, requestCode);
			}
		});
	}

	protected class UploadPhotoTask extends AsyncTask<Bitmap, Integer, CommonResult> {
		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			// Uploads the bitmap with the encrypted token and device id prepared in initView.
			return new ResponseParser().uploadImage3(params[0], empNo, diviceId);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// On success this continues the same chain as scvApiUpload: advance flag, append the
			// returned path and try the next slot.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					flag++;
					urlPic += result.getMsg() + ",";
					initDataPic();
				} else {
					ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class SubmitIdeaTask extends AsyncTask<String, Void, CommonResult> {
		TimeoutTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute reports as a network problem.
			if (TextUtils.isEmpty(url)) {
				return null;
			} else {
				return new ResponseParser().parseSubmitMessageResult(url);
			}
		}

		@Override
		protected void onCancelled(CommonResult result) {
			// onPreExecute creates the timer before either end callback can run, so it is set
			// here.
			timer.cancel();
			btn_confirm_life_idea.setClickable(true);
			resetEmoji();
			ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, getString(R.string.network_connection_abnormal),
					Toast.LENGTH_SHORT);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			btn_confirm_life_idea.setClickable(true);
			resetEmoji();
			// IsOk "1" clears the text and shows the server message; "5" shows a LogoutDialog
			// whose confirm finishes every activity through App; any other value shows Msg.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					et_problem_detail_life_idea.setText("");
					ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyAreaLifeSubmitIdea.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes, with a tick every second.
			timer = new TimeoutTimer(600000, 1000);
			timer.start();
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
				// cancel(false) lets doInBackground run to its end, but the result then goes to
				// onCancelled instead of onPostExecute, which enables the button, resets the emoji and
				// shows a toast.
				SubmitIdeaTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left; 59999 ms logs 59.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}
		}
	}

}



/**
 * 生活园地－－意见留言Activity
 */
