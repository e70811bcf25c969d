/*
 * Provides an online leave-message screen where a logged-in user writes a message, optionally
 * picks one mood emoji and a message type, and attaches up to three pictures taken with the camera
 * or picked from the gallery. Each picture is previewed, and a downscaled copy is saved into the
 * cache folder under a per-slot file name. On confirm, initDataPic and UploadImageTask call each
 * other to upload the attached pictures one at a time, counting slots with the shared flag field
 * and collecting the returned addresses in urlPic. SubmitLeaveMessageTask then sends the text, the
 * addresses and the type in one request and clears the form when the server reports status "0".
 * Speech recognition can append dictated text to the message body.
 */
package com.zentaria.iportal.custom.aty;

import com.zentaria.iportal.custom.frg.FrgCustomServiceAnswer;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.Emoji;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.custom.bean.DepartmentInfoBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.SpeechRecognitionManager;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself through onClick, because initView registers this activity as the
 * listener for the buttons, emoji icons, picture slots, voice icon and record link.
 */
public class AtyUserLeaveMsg extends AtyBase{
	private Button btn_back;
	private Button btn_confirm;
	private EditText et_problem_detail;
	private EditText et_problem_theme;
	private ImageView emoji_radio_one;
	private ImageView emoji_radio_two;
	private ImageView emoji_radio_three;
	private ImageView emoji_radio_four;
	private ImageView emoji_radio_five;
	private ImageView img_add_one;
	private ImageView img_add_two;
	private ImageView img_add_three;
	
	private RelativeLayout rl_03;
	private RelativeLayout rl_02;
	
	private RadioGroup feed_radio_group;
	/**
	 * Holds the tag text of the one selected emoji, such as "[smile]", or "" when none is
	 * selected; initDataPic puts it in front of the message body.
	 */
	private String emoji = "";
	/**
	 * Message type sent as messagetype; stays "1" until the radio group reports one of the four
	 * known buttons, and an unknown id leaves it unchanged.
	 */
	private String flag1="1";
	private TextView title;

	/**
	 * Cache file names for picture slots 1 to 3; onClick makes a fresh name for a slot on each
	 * tap, and both the camera output and the compressed upload copy use it.
	 */
	private String fileName1 = "";
	private String fileName2 = "";
	private String fileName3 = "";
	/**
	 * Set once a picture for the matching slot has been received; initDataPic uploads a slot only
	 * when its flag is true.
	 */
	private boolean fileFlag1 = false;
	private boolean fileFlag2 = false;
	private boolean fileFlag3 = false;
	/**
	 * One-based index of the next slot to upload; UploadImageTask raises it after each successful
	 * upload, and a status "0" reply sets it back to 1.
	 */
	private int flag = 1;
	Context mContext;

	/**
	 * The five emoji icons in a fixed order, walked by emojiScale and resetEmoji to keep at most
	 * one selected.
	 */
	private List<ImageView> Emojis;

	String cache_path = "";
	private String filePathFront = "";//前图地址
	private String diviceId = "";//设备号
	private String empNo = "";//工号
	private String urlPic = "";
	/**
	 * Slot ("1", "2" or "3") of the picture being chosen; gallery results all return with request
	 * code 14, so this field is what sends them to the right slot.
	 */
	private String imageSlot = "0";
	/**
	 * Set when the camera or gallery has just been launched from the popup; onClick clears it
	 * before each popup so the first choice is always accepted.
	 */
	boolean photoPending = false;//true：执行拍照或是相册操作
	/**
	 * Eight placeholders filled by SubmitLeaveMessageTask in this order: empty sysNum and
	 * sourceId, user id, message body, image addresses, message type, encrypted token and app
	 * version.
	 */
	private String history_message = FrgCustomServiceAnswer.BASE_URL
			+ "api/chat_robot/leavemsg?sysNum=%s&sourceId=%s&chatUserId=%s&content=%s&imgUrls=%s&messagetype=%s&emp_no=%s&v=%s";
	
	//语音输入
	private ImageView iv_voice_record;
	private TextView tv_name_suspend;
	SpeechRecognitionManager speechRecognizerUtil;

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Must run after setContentView, because every findViewById here expects the
		// aty_user_leave_msg layout.
		mContext =  this;
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		et_problem_theme = (EditText) findViewById(R.id.et_problem_theme);
		et_problem_detail = (EditText) findViewById(R.id.et_problem_detail);
		feed_radio_group = (RadioGroup) findViewById(R.id.feed_radio_group);
		emoji_radio_one = (ImageView) findViewById(R.id.emoji_radio_one);
		emoji_radio_two = (ImageView) findViewById(R.id.emoji_radio_two);
		emoji_radio_three = (ImageView) findViewById(R.id.emoji_radio_three);
		emoji_radio_four = (ImageView) findViewById(R.id.emoji_radio_four);
		emoji_radio_five = (ImageView) findViewById(R.id.emoji_radio_five);
		
		img_add_one = (ImageView) findViewById(R.id.img_add_one);
		img_add_two = (ImageView) findViewById(R.id.img_add_two);
		img_add_three= (ImageView) findViewById(R.id.img_add_three);
		
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		
		tv_name_suspend= (TextView) findViewById(R.id.tv_name_suspend);
		tv_name_suspend.setText(getResources().getString(R.string.message_record));
		tv_name_suspend.setVisibility(View.VISIBLE);
		tv_name_suspend.setOnClickListener(this);

		iv_voice_record= (ImageView) findViewById(R.id.iv_voice_record);
		iv_voice_record.setOnClickListener(this);
		
		// Slots 2 and 3 start hidden; onActivityResult shows slot 2 once slot 1 holds a picture
		// and slot 3 once slot 2 does, so pictures fill the slots in order.
		rl_02.setVisibility(View.GONE);
		rl_03.setVisibility(View.GONE);
		
		cache_path = AppContants.PathConstants.ICACHE_DIR;
		
		// If either value cannot be built, the exception is only printed and the field stays "",
		// which is what UploadImageTask then sends.
		try {
			diviceId = CommonUtils.getEncodedDeviceId(this);
			empNo= AesUtils.encrypt(App.getInstance().getUserToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Must run after the five emoji views are found, since it stores those references and sets
		// their tags.
		initEmojiView();

		feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.feed_radio_one:
					flag1 = "1";
					break;
				case R.id.feed_radio_two:
					flag1 = "2";
					break;
				case R.id.feed_radio_three:
					flag1 = "3";
					break;
				case R.id.feed_radio_four:
					flag1 = "4";
					break;
				}
			}
		});
		
		btn_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		emoji_radio_one.setOnClickListener(this);
		emoji_radio_two.setOnClickListener(this);
		emoji_radio_three.setOnClickListener(this);
		emoji_radio_four.setOnClickListener(this);
		emoji_radio_five.setOnClickListener(this);
		img_add_one.setOnClickListener(this);
		img_add_two.setOnClickListener(this);
		img_add_three.setOnClickListener(this);
		
		title.setText("在线留言");
		
	}

	@Override
	public void onClick(View v) {
		// Each picture slot gets a new name of the form timestamp plus user token plus ".jpg", and
		// its own request code: 10, 11 or 12.
		switch (v.getId()) {
		case R.id.btn_back://返回
			onBackPressed();
			break;
		case R.id.btn_confirm://确认
			feedBack();
			break;
		case R.id.img_add_one:
			fileName1 = DateUtils3.formatMillis(
					Calendar.getInstance().getTimeInMillis(),
					"yyyyMMddHHmmss")
					+ App.getInstance().getUserToken() + ".jpg";
			imageSlot = "1";
			photoPending = false;
			showPopFormBottom(fileName1, 10);
			break;
		case R.id.img_add_two:
			fileName2 = DateUtils3.formatMillis(
					Calendar.getInstance().getTimeInMillis(),
					"yyyyMMddHHmmss")
					+ App.getInstance().getUserToken() + ".jpg";
			imageSlot = "2";
			photoPending = false;
			showPopFormBottom(fileName2, 11);
			break;
		case R.id.img_add_three:
			fileName3 = DateUtils3.formatMillis(
					Calendar.getInstance().getTimeInMillis(),
					"yyyyMMddHHmmss")
					+ App.getInstance().getUserToken() + ".jpg";
			imageSlot = "3";
			photoPending = false;
			showPopFormBottom(fileName3, 12);
			break;
		case R.id.iv_voice_record://语音输入
			// Starts listening; the result arrives through the listener set in onCreate and is
			// appended to the message body.
			speechRecognizerUtil.startRecognition();
			ServerRequests.postEncodedRequest(AtyUserLeaveMsg.this, "5022", "2");
			break;
		case R.id.tv_name_suspend://图标跳转
			// Opens the user's message history in AtyWebView02, built from the stored user id and
			// the user token.
			GridViewItemInfo webViewInfo = new GridViewItemInfo();
			webViewInfo.setFlag(1);
			webViewInfo.setMenuName("留言记录");
			webViewInfo.setWebURL("https://h5.portal.example/h5page/#/nav/n4/xiaoaiFeedBack/"+ AppPrefs.getUid(AtyUserLeaveMsg.this)+"/"+app.getUserToken());
			Intent intent2 = new Intent(AtyUserLeaveMsg.this, AtyWebView02.class);
			intent2.putExtra("itemInfo", webViewInfo);
			startActivity(intent2);
			break;
		// Each icon stores its tag text in emoji first, then emojiScale decides whether that
		// selection stays or is cleared again.
		case R.id.emoji_radio_one:
			emoji = "[smile]";
			emojiScale(v);
			break;
		case R.id.emoji_radio_two:
			emoji = "[angry]";
			emojiScale(v);
			break;
		case R.id.emoji_radio_three:
			emoji = "[crazy]";
			emojiScale(v);
			break;
		case R.id.emoji_radio_four:
			emoji = "[distrust]";
			emojiScale(v);
			break;
		case R.id.emoji_radio_five:
			emoji = "[crying]";
			emojiScale(v);
			break;
		default:
			break;
		}
	}

	private void initEmojiView() {
		// List order fixes which icon emojiScale and resetEmoji visit first; any icon added here
		// also needs a tag set below, or getTag().equals in emojiScale will throw.
		Emojis = new ArrayList<ImageView>();
		Emojis.add(emoji_radio_one);// Emojis[0]
		Emojis.add(emoji_radio_two);// Emojis[1]
		Emojis.add(emoji_radio_three);// Emojis[2]
		Emojis.add(emoji_radio_four);// Emojis[3]
		Emojis.add(emoji_radio_five);// Emojis[4]

		//将字段tag全置为0 代表都没被选中。
		emoji_radio_one.setTag(0);
		emoji_radio_two.setTag(0);
		emoji_radio_three.setTag(0);
		emoji_radio_four.setTag(0);
		emoji_radio_five.setTag(0);
	}

	@SuppressLint("NewApi")
	private void emojiScale(View view) {
		// Despite its name, this turns true when some icon is still selected after the toggle.
		boolean nothingSelect = false;
		// Tags hold the Integer 0 or 1; tapping a selected icon shrinks it back to 1.0 and
		// unselects it, any other tap enlarges it to 1.5 and selects it.
		if(view.getTag().equals(1))
		{
			view.setScaleX(1.0f);
			view.setScaleY(1.0f);
			view.setTag(0);
		}
		else
		{
			view.setScaleX(1.5f);
			view.setScaleY(1.5f);
			view.setTag(1);
		}
		// Unselects and shrinks every other icon, so at most one stays enlarged.
		for (int i = 0; i < Emojis.size(); i++) 
			if (!Emojis.get(i).equals(view))
			{
				Emojis.get(i).setTag(0);
				Emojis.get(i).setScaleX(1.0f);
				Emojis.get(i).setScaleY(1.0f);
			}

		// Example: tapping the selected smile icon again sets its tag to 0, no tag is 1, and emoji
		// goes from "[smile]" back to "".
		for (int i = 0; i < Emojis.size(); i++) 
			if(Emojis.get(i).getTag().equals(1))
				nothingSelect = true;

		//一个都没选中
		if (!nothingSelect)
			emoji = "";

	}

	@SuppressLint("NewApi")
	private void resetEmoji() {
		// Clears whichever icon is selected and empties emoji; SubmitLeaveMessageTask calls this
		// after every reply, whether the submit succeeded or not.
		for (int i = 0; i < Emojis.size(); i++) 

			if(Emojis.get(i).getTag().equals(1))
			{
				Emojis.get(i).setTag(0);
				Emojis.get(i).setScaleX(1.0f);
				Emojis.get(i).setScaleY(1.0f);
			}
		emoji = "";
	}
	

	@Override
	protected void onDestroy() {
		// Frees the recognizer set up in onCreate before the activity goes away.
		speechRecognizerUtil.release();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.aty_user_leave_msg);

		// The activity registers itself with the App instance, and onBackPressed unregisters it.
		app = App.getInstance();
		app.registerActivity(this);
		initView();

		//语音输入
		speechRecognizerUtil = SpeechRecognitionManager.getInstance();
		// Set up after initView, so the callback below can rely on et_problem_detail already being
		// found.
		speechRecognizerUtil.init2(AtyUserLeaveMsg.this);
		speechRecognizerUtil
				.setListener(new SpeechRecognitionManager.SpeechResultCallback() {
					@Override
					public void onResult2(String result) {
						// Appends the recognized text to the current body and moves the cursor to
						// its end, so repeated dictation keeps adding text.
						String temp_txt = et_problem_detail.getText().toString() + result;
                		et_problem_detail.setText(temp_txt);
                		et_problem_detail.setSelection(temp_txt.length());
					}
				});
	}
	
	@Override
	protected void onPause() {
		speechRecognizerUtil.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		speechRecognizerUtil.onResume();//语音识别
		super.onResume();
	}
	
	
	/**
	 * 设置输入框图片
	 * @param Id 图片id
	 * @param str 图片对应的文本
	 */
	public void replaceText(int Id,String str ){
		// The drawable's bounds must be set before it goes into an ImageSpan, or the span has no
		// size to draw at.
		Drawable drawable = getResources().getDrawable(Id);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		String text=et_problem_detail.getText().toString().trim();

		// When CommonUtils.parseEmoji returns an Emoji, its text is removed from the body before
		// the new tag is put in front, so the body starts with the new tag.
		Emoji eji = CommonUtils.parseEmoji(text);

		// In both branches the ImageSpan covers only the first str.length() characters, so the tag
		// text shows as the picture and the rest stays plain text.
		if (eji == null) {
			SpannableString spannable = new SpannableString(str+text);
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0,
					str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_problem_detail.setText(spannable);
		}else{
			text=text.replace(eji.getText(), "");
			SpannableString  spannable = new SpannableString(str+text);
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0,
					str.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_problem_detail.setText(spannable);
		}

		// Puts the cursor after the last character, since setText leaves it at the start.
		Editable endable = et_problem_detail.getText();
		Selection.setSelection(endable, endable.length());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Undoes the registration made in onCreate.
		app.unregisterActivity(this);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera results: the camera wrote its photo to cache_path plus the slot's file name,
		// passed as EXTRA_OUTPUT in PhotoActionHandler.
		if(requestCode==10&& resultCode==RESULT_OK){
			fileFlag1 = true;
			rl_02.setVisibility(View.VISIBLE);
			// filePathFront is reused by every slot and holds only the path of the most recent
			// picture.
			filePathFront = cache_path + fileName1;
			try {
				setPicToImageView(img_add_one, new File(filePathFront));
			} catch (Exception e) {
				
			}
		}else if(requestCode==11&& resultCode==RESULT_OK){
			fileFlag2 = true;
			rl_03.setVisibility(View.VISIBLE);
			filePathFront = cache_path + fileName2;
			try {
				setPicToImageView(img_add_two, new File(filePathFront));
			} catch (Exception e) {
				
			}
		}else if(requestCode==12&& resultCode==RESULT_OK){
			fileFlag3 = true;
			filePathFront = cache_path + fileName3;
			try {
				setPicToImageView(img_add_three, new File(filePathFront));
			} catch (Exception e) {
				
			}
		}
		
		else if(requestCode==14&& resultCode==RESULT_OK){
			// Gallery result: the DATA column of the returned content URI gives the image's file
			// path.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = null;
			try {
				actualimagecursor = getContentResolver().query(data.getData(), proj, null, null, null);
				if (actualimagecursor.moveToFirst()) {
					String img_path = actualimagecursor.getString(actualimagecursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					// When the column is empty, QrCodeGenerator.getFilePath is asked for a path
					// from the URI instead.
					if (img_path == null) {
						img_path = QrCodeGenerator.getFilePath(getApplicationContext(), data.getData());
					}
					// imageSlot, set in onClick before the popup opened, decides which slot and
					// which file flag get this picture.
					if(imageSlot.equals("1")){
						fileFlag1 = true;
						filePathFront = img_path;
						rl_02.setVisibility(View.VISIBLE);
						setPicToImageView(img_add_one, new File(filePathFront));
					}else if(imageSlot.equals("2")){
						fileFlag2 = true;
						filePathFront = img_path;
						rl_03.setVisibility(View.VISIBLE);
						setPicToImageView(img_add_two, new File(filePathFront));
					}else if(imageSlot.equals("3")){
						fileFlag3 = true;
						filePathFront = img_path;
						setPicToImageView(img_add_three, new File(filePathFront));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure while reading, the slot's file flag is cleared so initDataPic
				// does not upload it, and a read-failure message is shown.
				if(imageSlot.equals("1")){
					fileFlag1 = false;
				}else if(imageSlot.equals("2")){
					fileFlag2 = false;
				}else if(imageSlot.equals("3")){
					fileFlag3 = false;
				}
				Toast.makeText(mContext, "图片读取失败", Toast.LENGTH_SHORT).show();
				
			} finally {
				if (actualimagecursor != null) {
					actualimagecursor.close();
				}
			}
		}
		
	}

	/**
	 * 设置预览图片，并将压缩后的图片保存到缓存目录
	 *
	 * @param face_png ImageView
	 * @param mImageFile File
	 */
	@SuppressLint("NewApi")
	private void setPicToImageView(ImageView face_png, File mImageFile) {
		// The view's size drives the preview decode, so this method needs the view to be laid out
		// already.
		int w = face_png.getWidth();
		int h = face_png.getHeight();
		int mImageHeight;
		int mImageWidth;
		BitmapFactory.Options f_opts = new BitmapFactory.Options();
		// Target size for the upload copy comes from App.getSelectedIds, read as index 0 for width
		// and index 1 for height; otherwise it defaults to 720 by 1080.
		if (app.getSelectedIds() != null && app.getSelectedIds().size()>0) {
			mImageWidth = app.getSelectedIds().get(0);
			mImageHeight = app.getSelectedIds().get(1);
		}else {//设置默认裁剪长宽
			mImageWidth = 720;
			mImageHeight = 1080;
		}
		// The first decode reads only the dimensions into f_opts, without loading pixels.
		f_opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mImageFile.getPath(), f_opts);
		int src_w = f_opts.outWidth;
		int src_h = f_opts.outHeight;
		// The shorter side decides the sample size. Example: a 3000 by 4000 photo in a 200 px wide
		// view gives 3000 / 400 = 7, plus 2, so inSampleSize is 9.
		if (src_w < src_h) {
			int be = (int)(src_w / (w * 2)) + 2;
			f_opts.inSampleSize = be;
			f_opts.outWidth = src_w/be;
			f_opts.outHeight = src_h/be;
		}else {
			int be = (int)(src_h / (h * 2)) + 2;
			f_opts.inSampleSize = be;
			f_opts.outWidth = src_w/be;
			f_opts.outHeight = src_h/be;
		}
		f_opts.inPurgeable = true;
		f_opts.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(mImageFile.getPath(), f_opts);
		face_png.setImageBitmap(bm);
		face_png.setScaleType(ImageView.ScaleType.FIT_XY);

		// A second pass sizes the copy that gets saved and uploaded, this time against the target
		// size instead of the view.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mImageFile.getPath(), opts);
		int src_w1 = opts.outWidth;
		int src_h1 = opts.outHeight;
		if (src_w1 < src_h1) {
			// Portrait example with a 720 wide target: 3000 / 360 = 8, plus 1, gives a sample size
			// of 9.
			int be = (int)(src_w1 / (mImageWidth / 2)) + 1;
			opts.inSampleSize = be;
			opts.outWidth = src_w1/be;
			opts.outHeight = src_h1/be;
		}else {
			// Landscape example with a 1080 high target: a 3000 px high image gives 3000 / 360 =
			// 8, plus 1, so 9.
			int be = (int)(src_h1 / (mImageHeight / 3)) + 1;
			opts.inSampleSize = be;
			opts.outWidth = src_w1/be;
			opts.outHeight = src_h1/be;
		}
		opts.inPurgeable = true;
		opts.inJustDecodeBounds = false;
		final Bitmap bitmap = BitmapFactory.decodeFile(mImageFile.getPath(), opts);

		// The save runs before this method returns and takes the target name from imageSlot at that
		// moment. The compressed copy lands in cache_path plus fileName1, 2 or 3, the path
		// initDataPic reads later.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(imageSlot.equals("1")){
						CommonUtils.saveBitmapToFile(bitmap, cache_path + fileName1);
					}else if(imageSlot.equals("2")){
						CommonUtils.saveBitmapToFile(bitmap, cache_path + fileName2);
					}else if(imageSlot.equals("3")){
						CommonUtils.saveBitmapToFile(bitmap, cache_path + fileName3);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).run();
	}

	/**
	 * Fills urlConstants.feedbackUrl with seven values in order: theme, detail and emoji (each
	 * passed through CommonUtils.encodeText), the encoded device id twice, flag2 as it is, and
	 * urlPic; the one-argument URLEncoder.encode uses the platform's default charset.
	 */
	private String getFeedBackURL(String problemTheme, String problemDetail, String emoji, String flag2){
		UrlConstants urlConstants = new UrlConstants();
		String feedBackURL = "";
		feedBackURL = String.format(urlConstants.feedbackUrl,
				URLEncoder.encode(CommonUtils.encodeText(problemTheme)),
				URLEncoder.encode(CommonUtils.encodeText(problemDetail)),
				URLEncoder.encode(CommonUtils.encodeText(emoji)),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
				flag2,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
				URLEncoder.encode(CommonUtils.encodeText(urlPic))
				);
		return feedBackURL;
	}

	/**
	 * Runs once per step of the upload chain: it either uploads the picture for the slot in flag,
	 * or, when that slot has no picture, submits the message. The chain therefore stops at the
	 * first empty slot, and since slots are revealed in order, that is where the pictures end.
	 */
	private void initDataPic() {
		// 按 flag 顺序上传已选择的图片，否则提交留言
		if (flag == 1 && fileFlag1) {
			// Reads back the compressed copy that setPicToImageView saved under the slot's name.
			Bitmap front = BitmapFactory.decodeFile(cache_path + fileName1);//获取sdcard中得图片
			new UploadImageTask().execute(front);
		} else if (flag == 2 && fileFlag2){
			Bitmap front = BitmapFactory.decodeFile(cache_path + fileName2);//获取sdcard中得图片
			new UploadImageTask().execute(front);
		}else if (flag == 3 && fileFlag3){
			Bitmap front = BitmapFactory.decodeFile(cache_path + fileName3);//获取sdcard中得图片
			new UploadImageTask().execute(front);
		} else {
			// Single quotes are stripped here as in feedBack, so the text sent matches the text
			// that was checked.
			String problemTheme = et_problem_theme.getText().toString().replace("'", "").trim();
			String problemDetail = et_problem_detail.getText().toString().replace("'", "").trim();
			
			// The emoji tag goes in front of the body, for example "[angry]" plus the typed text.
			problemDetail =   emoji + problemDetail ;

			// The task builds its request from the "detail" entry, flag1 and urlPic.
			Map<String, String> feedback = new HashMap<String, String>();
			feedback.put("theme", problemTheme);
			feedback.put("detail", problemDetail);
			feedback.put("flag", flag1);//反馈类型id
			new SubmitLeaveMessageTask().execute(feedback);
		}
	}
	
	/**
	 * 提交留言
	 */
	protected class SubmitLeaveMessageTask extends AsyncTask<Map<String, String>, Integer, DepartmentInfoBean>{
		
		/**
		 * Maps result.message to name, data to department, status to id and time to position; a
		 * null response, or any of the five keys missing, gives null.
		 */
		private DepartmentInfoBean parseResponse(String response){
			if (response == null) {
				return null;
			}
			try {
				DepartmentInfoBean departmentInfoBean = new DepartmentInfoBean();
				JSONObject jsObj = new JSONObject(response);
				JSONObject jsObj_result = jsObj.getJSONObject("result");
				departmentInfoBean.setName(jsObj_result.getString("message"));
				departmentInfoBean.setDepartment(jsObj_result.getString("data"));
				departmentInfoBean.setId(jsObj_result.getString("status"));
				departmentInfoBean.setPosition(jsObj_result.getString("time"));
				return departmentInfoBean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected DepartmentInfoBean doInBackground(Map<String, String>... params) {
			String request_text = "";
			
			try {
				// sysNum and sourceId are sent empty; detail already carries the emoji prefix, and
				// urlPic holds the comma-separated addresses from UploadImageTask.
				String[] receive ={
						URLEncoder.encode(""),
						URLEncoder.encode(""),
						URLEncoder.encode(AppPrefs.getUid(AtyUserLeaveMsg.this)),
						URLEncoder.encode(params[0].get("detail")),
						URLEncoder.encode(urlPic),
						URLEncoder.encode(flag1),
						URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
						URLEncoder.encode(CommonUtils.getVersionName(AtyUserLeaveMsg.this))
						};
				// The cast passes the eight strings as separate format arguments, one for each
				// placeholder of history_message.
				request_text = String.format(history_message,(Object[]) receive);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If building the request failed, request_text is still "" and is sent anyway; a null
			// response becomes a null result and the network-failure message.
			String response = new ResponseParser().requestRaw(request_text);
			return parseResponse(response);
		}

		@Override
		protected void onPostExecute(DepartmentInfoBean result) {
			super.onPostExecute(result);
			// Turns the confirm button back on, since feedBack turned it off before the upload
			// chain started.
			btn_confirm.setClickable(true);
			resetEmoji();
			if (result != null) {
				// Status "0" is treated as success: the form, the picture flags, flag and urlPic
				// are reset, so the next message starts from slot 1 with no addresses.
				if (result.getId().equals("0")) {
					et_problem_detail.setText("");
					et_problem_theme.setText("");
					// Only slot 1's image is set back to the add icon; slots 2 and 3 are hidden
					// instead.
					img_add_one.setImageBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.btn_add)).getBitmap());

					rl_02.setVisibility(View.GONE);
					rl_03.setVisibility(View.GONE);
					flag = 1;
					urlPic = "";
					fileFlag1 = false;
					fileFlag2 = false;
					fileFlag3 = false;
					Toast.makeText(mContext, result.getName(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(mContext, result.getName(), Toast.LENGTH_LONG).show();
				}
			}else {
				Toast.makeText(mContext, "提交失败，请检查网络设置", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 上传图片，成功后继续上传下一张或提交留言
	 */
	protected class UploadImageTask extends AsyncTask<Bitmap, Integer, CommonResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			// The image is uploaded together with the encrypted token and the encoded device id
			// built in initView.
			ResponseParser parser = new ResponseParser();
			CommonResult result = parser.uploadImage3(params[0], empNo, diviceId);
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// isOk "1" means success, and msg holds the uploaded image's address.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					flag++;
					// Each address is added with a trailing comma, so two uploads give "a,b,".
					// initDataPic then moves on to the next slot.
					urlPic += result.getMsg() + ",";
					initDataPic();
				} else {
					ToastUtils2.showTextToast(AtyUserLeaveMsg.this, result.getMsg(), Toast.LENGTH_SHORT);
					btn_confirm.setClickable(true);
				}
			} else {
				ToastUtils2.showTextToast(AtyUserLeaveMsg.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				btn_confirm.setClickable(true);
			}
		}
	}
	
	private void feedBack() {
		// A user who is not logged in is sent to the login screen and nothing is submitted.
		if (!AppPrefs.isLogin(mContext)) {
			Intent intent = new Intent(mContext, AtyLoginSelect.class);
			startActivity(intent);
			return;
		}
		
		// Only the body is required; an empty theme is accepted.
		String problemTheme = et_problem_theme.getText().toString().replace("'", "").trim();
		String problemDetail = et_problem_detail.getText().toString().replace("'", "").trim();
		
		if (TextUtils.isEmpty(problemDetail) ) {
			Toast.makeText(mContext,  "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Blocks repeat taps while uploads and the submit run. SubmitLeaveMessageTask turns it
		// back on when it finishes, as do a failed upload and a missing network.
		btn_confirm.setClickable(false);
		
		// Without a network, an error dialog is shown and the button is turned back on, because no
		// task will do it.
		if(!getNetworkstate()){//是否存在网络
			new NetworkErrorDialog(mContext).show();
			btn_confirm.setClickable(true);
			
		}else{
			initDataPic();
		}
	}
	
	/*
	选择获取图片的方式
	 */
	public void showPopFormBottom(String name,int requestCode) {
		// The popup is centered on main_view; its listener is set after showing, with the slot's
		// file name and request code.
		TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
		// 显示窗口
		takePhotoPopWin.showAtLocation((View) findViewById(R.id.main_view),
				Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
		takePhotoPopWin.setPhotoActionListener(new PhotoActionHandler(name, requestCode));
	}

	/**
	 * Keeps the slot's cache file name (cn) and camera request code (req_code2); a gallery pick
	 * does not use either, since it always returns with code 14.
	 */
	class PhotoActionHandler implements TakePhotoPopWindow.PhotoActionListener{
		private String cn;
		private int req_code2;

		public PhotoActionHandler(String cn, int req_code)
		{
			super();
			this.cn=cn;
			this.req_code2=req_code;
		}

		@Override
		public void onTakePhoto() {
			// A second call while a launch is pending only clears the flag and opens nothing.
			if (!photoPending){
				photoPending=true;
				String file_path = cache_path + cn;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes straight to cache_path plus the slot's file name, which is the
				// path onActivityResult reads for codes 10 to 12.
				intent.putExtra (MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file_path)));
				intent.putExtra ("orientation", 0);
				startActivityForResult(intent, req_code2);
			} else
				photoPending=false;
		}

		@Override
		public void onPickPhoto() {
			// Same pending rule as onTakePhoto; the gallery is opened for images only, and the
			// result's slot comes from imageSlot.
			if (!photoPending){
				photoPending=true;
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// 相册选择统一使用请求码14，由 imageSlot 区分图片位置
				startActivityForResult(intent, 14);
			} else
				photoPending=false;
		}
	}

}
