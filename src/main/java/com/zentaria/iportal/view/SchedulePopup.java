/*
 * Shows a schedule reminder popup for the first item of a ScheduleGetPopup, with a looping alarm
 * sound and an animated clock, and lets the user acknowledge it, snooze it or open its detail
 * page. The constructor builds the view, the optional snooze picker and the click wiring, then
 * sizes and styles the window. Acknowledge and snooze both post TodaySchedule-SetPopupMemo for the
 * item's id; they differ in MyKnow and RemindTime. Detail opens a web screen. dismiss is the
 * single teardown point, closing the picker and releasing the player, and the acknowledge and
 * detail paths always end there.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ScheduleGetPopup;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SchedulePopup extends PopupWindow implements OnClickListener {
	/**
	 * activity and popup are stored before initView because bindViews and pickerView read them.
	 */
	public SchedulePopup(Activity activity, ScheduleGetPopup popup) {
		super(activity);
		this.activity = activity;
		this.popup = popup;

		// 初始化
		initView(activity);

		setupPopup();
	}

	@SuppressLint("InflateParams")
	private void initView(Activity activity) {
		view = activity.getLayoutInflater().inflate(R.layout.notification_show_dialog, null);

		bindViews();

		pickerView();

		bindClickListeners();

		// Measuring with unspecified specs (0, 0) gives the content view its natural size before
		// it is set.
		view.measure(0, 0);

		setContentView(view);
	}

	/**
	 * 稍后提醒时间选择器
	 */
	private void pickerView() {

		// The picker is built only when getList2() is non-empty. Otherwise pickerView stays null
		// and showPicker and dismiss skip it.
		if (popup.getList2() != null && popup.getList2().size() > 0) {

			// Picking a snooze option sends that option's id as RemindTime with an empty MyKnow,
			// for the same MemoId that bindViews showed. Only a non-empty response that parses to
			// a CommonResult shows its Msg and dismisses. Errors and failures only show a toast,
			// leaving the popup open so the user can pick again.
			pickerView = new OptionsPickerBuilder(this.activity, new OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options, int options1, int options2, View view) {

					RestCall.builder().addParam("AccountId", App.getUserUid())// 用户UID
							.addParam("EmpNo", App.getInstance().getUserToken())// 用户token
							.addParam("MemoId", popup.getList().get(0).getId())// Id
							.addParam("MyKnow", "")
							.addParam("RemindTime", popup.getList2().get(options).getId())// 稍后提醒
							.addParam("Func", "TodaySchedule-SetPopupMemo")// 接口功能
							.setResponseCallback(response -> {
								if (response != null && !response.equals("")) {
									// parseResultText unwraps the raw response before fastjson
									// maps it to CommonResult.
									String jsonString = CommonUtils.parseResultText(response);

									CommonResult result = JSON.parseObject(jsonString, CommonResult.class);
									if (result != null) {
										ToastUtils2.showShortTextToast(activity, result.getMsg());
										dismiss();
									}
								} else {
									ToastUtils2.showShortTextToast(activity,
											activity.getResources().getString(R.string.network_connection_abnormal));
								}
							}).errorCallback(new ErrorCallback() {
								@Override
								public void onError(int errorNo, String strMsg) {
									ToastUtils2.showShortTextToast(activity, strMsg);
								}
							}).failureCallback(new FailureCallback() {
								@Override
								public void onFailure() {
									ToastUtils2.showShortTextToast(activity,
											activity.getResources().getString(R.string.network_connection_abnormal));
								}
							}).build().send();
				}
			}).setTitleText(activity.getResources().getString(R.string.select_reminder_time)).setContentTextSize(20).setSelectOptions(0, 1)
					.setTitleColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.text_333))
					.setCancelColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.theme))
					.setSubmitColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.theme))
					.setTextColorCenter(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.text_333)).isRestoreItem(true).isCenterLabel(false).setOutSideColor(0)
					.setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).build();

			pickerView.setPicker(popup.getList2());

		}
	}

	private void bindClickListeners() {
		laterText.setOnClickListener(this);
		knowButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
	}

	private void bindViews() {
		titleText = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
		dateText = (TextView) view.findViewById(R.id.tv_date);
		contentText = (TextView) view.findViewById(R.id.tv_content);
		clockIcon = (GifImageView) view.findViewById(R.id.img_icon);
		laterText = (TextView) view.findViewById(R.id.tv_later);
		knowButton = (Button) view.findViewById(R.id.btn_know);
		detailButton = (Button) view.findViewById(R.id.btn_detail);

		// A null or empty list leaves the layout's default text and starts neither the sound nor
		// the animation.
		if (popup.getList() != null && popup.getList().size() > 0) {
			ScheduleGetPopup.PopupItem item = popup.getList().get(0);
			titleText.setText(item.getTypeName());
			contentText.setText(item.getTitle());
			// With an end time the line reads "date begin-end"; without one it reads "date begin".
			if (!TextUtils.isEmpty(item.getEndTime())) {
				dateText.setText(item.getBeginDate() + " " + item.getBeginTime() + "-" + item.getEndTime());
			} else {
				dateText.setText(item.getBeginDate() + " " + item.getBeginTime());
			}
			playClockMusic(item.getClockMusic());
			playClockAnimation();
		}
	}

	@SuppressLint("WrongConstant")
	private void setupPopup() {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			// The width is the first value of getSelectedIds minus 40dp converted to pixels. Any
			// exception here returns early, leaving focus, touch handling, animation and
			// background unset.
			setWidth(App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(activity, 40));
			setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		} catch (Exception e) {
			return;
		}
		// Not focusable and not outside-touchable, so taps outside do not close it; only the
		// button paths call dismiss.
		setFocusable(false);
		setOutsideTouchable(false);

		setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		ColorDrawable dw = new ColorDrawable(0x0000);
		setBackgroundDrawable(new ColorDrawable(0));

	}

	private void playClockAnimation() {
		// Reads the whole GIF resource into memory in 2048-byte chunks, because GifImageView takes
		// a byte array; the stream is closed in finally whether or not reading fails.
		InputStream ins = activity.getResources().openRawResource(R.raw.today_schedule_clock);
		try {
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			int ch;
			byte[] buffer = new byte[2048];
			while ((ch = ins.read(buffer, 0, buffer.length)) != -1) {
				arrayOutputStream.write(buffer, 0, ch);
			}
			arrayOutputStream.flush();
			byte[] gifLogo = arrayOutputStream.toByteArray();
			clockIcon.setBytes(gifLogo);
			clockIcon.startAnimation();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void showPicker() {
		if (pickerView != null) {
			pickerView.show();
		}
	}

	/**
	 * 弹出对话框的时候，播放声音
	 */
	private void playClockMusic(String url) {

		// The whole URL is lowercased before parsing, path and query included.
		url = url.toLowerCase();

		Uri uri = Uri.parse(url);
		player = MediaPlayer.create(activity, uri);
		// With looping on, playback never completes by itself, so the sound plays until dismiss
		// stops it.
		player.setLooping(true);
		player.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}

	@Override
	public void dismiss() {
		// Several callbacks can call dismiss; setting player to null makes a repeated call skip
		// the stop and release.
		if (pickerView != null) {
			if (pickerView.isShowing()) {
				pickerView.dismiss();
			}
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_later:

			// Does nothing when getList2 was empty and no picker was built.
			showPicker();

			break;

		case R.id.btn_know:

			// Acknowledging sends a fixed MyKnow text with an empty RemindTime and closes the
			// popup on response, error and failure alike.
			RestCall.builder().addParam("AccountId", App.getUserUid())// 用户UID
					.addParam("EmpNo", App.getInstance().getUserToken())// 用户token
					.addParam("MemoId", popup.getList().get(0).getId())// Id
					.addParam("MyKnow", "我知道了")
					.addParam("RemindTime", "")// 稍后提醒
					.addParam("Func", "TodaySchedule-SetPopupMemo")// 接口功能
					.setResponseCallback(response -> {
						dismiss();
					}).errorCallback(new ErrorCallback() {
						@Override
						public void onError(int errorNo, String strMsg) {
							dismiss();
						}
					}).failureCallback(new FailureCallback() {
						@Override
						public void onFailure() {
							dismiss();
						}
					}).build().send();

			break;

		case R.id.btn_detail:

			Intent intent = new Intent(activity, AtyWebViewTBS.class);
			// The detail URL travels in a GridViewItemInfo under the "itemInfo" extra; the popup
			// closes without any server call.
			TMenuGuide itemInfo = new GridViewItemInfo();
			itemInfo.setWebURL(popup.getDetailUrl());
			intent.putExtra("itemInfo", itemInfo);
			activity.startActivity(intent);
			dismiss();

			break;

		default:
			break;
		}
	}

	private ScheduleGetPopup popup;

	private Activity activity;

	private List<String> labels = new ArrayList<String>();

	private OptionsPickerView<ScheduleGetPopup.Later> pickerView;

	private View view;
	private TextView dateText;
	private GifImageView clockIcon;
	private TextView contentText;
	private TextView titleText;
	private TextView laterText;
	private Button knowButton;
	private Button detailButton;

	public MediaPlayer player;

}
