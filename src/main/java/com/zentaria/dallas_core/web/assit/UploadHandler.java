/*
 * Bridges the WebView's file-input requests to Android pickers and returns the chosen file's URI
 * to the page. A start method stores one waiting callback, single-URI or array form, and
 * handleFileChooser turns the accept type and capture hint into an intent that launchChooser
 * starts for a result. The host must pass that result to onActivityResult, which works out the
 * URI, falling back to the camera output file, and deliver answers and clears both callbacks.
 * cameraImagePath, fallbackLaunched and fileChosen carry state between the launch and the result.
 */
package com.zentaria.dallas_core.web.assit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.zentaria.dallas_core.fragments.ChatWebView;
import com.zentaria.dallas_core.ui.view.TakePhotoPopWindow;
import com.zentaria.dallas_core.util.prefs.AppPrefs;

import java.io.File;

public class UploadHandler {

	/**
	 * Inner, non-static helper: getActivity casts the enclosing handler's context, so that context
	 * must be an Activity whenever this path is used.
	 */
	public class ActivityHolder {
		/**
		 * Every launch from launchChooser uses this request code; the host routes results with it
		 * back to onActivityResult.
		 */
		public static final int REQUEST_CODE = 4;

		Activity getActivity() {
			return (Activity) context;
		}
	}

	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageArray;
	private ActivityHolder activityHolder;
	private Context context;
	private ChatWebView chatWebView;
	/**
	 * Set when the requested intent had no handler and the generic content chooser was launched instead.
	 */
	private boolean fallbackLaunched;
	private boolean fileChosen;
	/**
	 * Output file of the camera intent; the resulting Intent is null when the camera wrote to this file.
	 */
	private String cameraImagePath;


	public UploadHandler(Context context) {
		this.context = context;
		this.activityHolder = new ActivityHolder();
	}

	/**
	 * With a ChatWebView, launches go through the fragment so the result arrives at its
	 * onActivityResult; the other constructors leave it null and launch from the Activity.
	 */
	public UploadHandler(Context context, ChatWebView chatWebView) {
		this.context = context;
		this.chatWebView = chatWebView;
		this.activityHolder = new ActivityHolder();
	}

	public UploadHandler(Context context, ActivityHolder activityHolder) {
		this.context = context;
		this.activityHolder = activityHolder;
	}

	private Intent createAudioCaptureIntent() {
		return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
	}

	private Intent createVideoIntent() {
		return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
	}

	/**
	 * Each call also sets cameraImagePath, to DCIM/browser-photos/<current millis>.jpg, creating
	 * the folder if needed. That path is used later when the camera returns no data.
	 */
	private Intent createImageCaptureIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File imagePath = new File(root.getAbsolutePath() + File.separator + "browser-photos");

		if (!imagePath.exists()) {
			imagePath.mkdirs();
		}

		cameraImagePath = imagePath.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
		Uri imageUri = Uri.fromFile(new File(cameraImagePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		return intent;
	}

	/**
	 * The given intents become extra choices; callers that need a main action put EXTRA_INTENT on
	 * the result themselves.
	 */
	private Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
		return chooser;
	}

	private Intent createPickImageIntent() {
		return new Intent(Intent.ACTION_PICK).setType("image/*");
	}

	private Intent createGetContentIntent(String acceptType) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType);
		return intent;
	}

	/**
	 * Generic fallback: any openable file as the main action, plus gallery, camera, video and
	 * sound recording. Building it also resets cameraImagePath through createImageCaptureIntent.
	 */
	private Intent createContentChooserIntent() {
		Intent chooser = createChooserIntent(createPickImageIntent(), createImageCaptureIntent(), createVideoIntent(),
				createAudioCaptureIntent());
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		chooser.putExtra(Intent.EXTRA_INTENT, intent);
		return chooser;
	}

	private void handleFileChooser(String acceptType, String capture) {
		String[] split = acceptType.split(";");
		String mediaType = split[0];
		String mediaSource;
		if (capture.length() > 0) {
			mediaSource = capture;
		} else {
			mediaSource = "filesystem";
		}

		// The capture attribute may be overridden by 'media type capture parameters'.
		if (capture.equals("filesystem")) {
			for (String str : split) {
				String[] parts = str.split("=");
				if (parts.length == 2 && "capture".equals(parts[0])) {
					mediaSource = parts[1];
				}
			}
		}

		// Cleared so a path from an earlier request is not used as this result unless this request
		// builds a camera intent.
		this.cameraImagePath = null;
		if (mediaType.equals("image/*")) {
			if (mediaSource.equals("gallery")) {
				launchChooser(createPickImageIntent());
			} else if (mediaSource.equals("camera")) {
				launchChooser(createImageCaptureIntent());
			} else if (acceptType.equals("image/*")) {
				if (AppPrefs.isFake()) {
					Intent chooser = createChooserIntent(createImageCaptureIntent(), createPickImageIntent());
					chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("image/*"));
					launchChooser(chooser);
				} else {
					Intent chooser = createChooserIntent(createPickImageIntent());
					chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("image/*"));
					launchChooser(chooser);
				}
			} else {

				Intent chooser = createChooserIntent(createImageCaptureIntent());
				chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("image/*"));
				launchChooser(chooser);
			}
		} else if (mediaType.equals("video/*")) {
			if (mediaSource.equals("camcorder")) {
				launchChooser(createVideoIntent());
			} else {
				Intent chooser = createChooserIntent(createVideoIntent());
				chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("video/*"));
				launchChooser(chooser);
			}
		} else if (mediaType.equals("audio/*")) {
			if (mediaSource.equals("microphone")) {
				launchChooser(createAudioCaptureIntent());
			} else {

				Intent chooser = createChooserIntent(createAudioCaptureIntent());
				chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("audio/*"));
				launchChooser(chooser);
			}
		} else {
			launchChooser(createContentChooserIntent());
		}
	}

	/**
	 * If no app can handle the intent, fallbackLaunched is set and the generic chooser is tried;
	 * if that also fails, a toast is shown and the callback stays pending.
	 */
	private void launchChooser(Intent intent) {
		if (chatWebView != null) {
			try {
				chatWebView.startActivityForResult(intent, ActivityHolder.REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				try {
					this.fallbackLaunched = true;

					chatWebView.startActivityForResult(createContentChooserIntent(), ActivityHolder.REQUEST_CODE);
				} catch (ActivityNotFoundException e2) {
					Toast.makeText(this.activityHolder.getActivity(), "上传失败", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			try {
				activityHolder.getActivity().startActivityForResult(intent, ActivityHolder.REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				try {
					this.fallbackLaunched = true;
					activityHolder.getActivity().startActivityForResult(createContentChooserIntent(), ActivityHolder.REQUEST_CODE);
				} catch (ActivityNotFoundException e2) {
					Toast.makeText(this.activityHolder.getActivity(), "上传失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	public String getCameraImagePath() {
		return cameraImagePath;
	}

	boolean getFileChosen() {
		return this.fileChosen;
	}

	/**
	 * Each path calls deliver once, so the waiting callback is always answered, with null on
	 * cancel or when no file can be found. A cancel after a fallback launch, or a non-OK code with
	 * no intent, returns null straight away. A non-OK code with an intent still reaches the final
	 * deliver with null and sets fileChosen.
	 */
	public void onActivityResult(int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_CANCELED && fallbackLaunched) {
			this.fallbackLaunched = false;
			deliver(null);
			return;
		}

		Uri res = null;
		if (intent != null && resultCode == Activity.RESULT_OK) {
			res = intent.getData();
		}

		// If we have a successful return
		if (res == null && cameraImagePath != null && resultCode == Activity.RESULT_OK) {
			// the resultCode dictates success, yet we do not have a file being returned,
			// so take the camera output file.
			File file = new File(cameraImagePath);
			if (file.exists()) {
				res = Uri.fromFile(file);
				// The broadcast asks the media scanner to index the new photo so it appears in
				// gallery apps.
				activityHolder.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, res));
			}
		} else if (res == null && intent == null && resultCode != Activity.RESULT_OK) {
			deliver(null);
			return;
		}

		deliver(res);

		this.fileChosen = true;
		this.fallbackLaunched = false;
	}

	/** Hands the result (null when none) to the waiting callback and forgets it. */
	private void deliver(Uri res) {
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(res);
		} else {
			// A missing result stays null rather than an empty array; one URI is wrapped as a
			// one-element array.
			Uri[] result = res == null ? null : new Uri[] { res };
			uploadMessageArray.onReceiveValue(result);
		}
		uploadMessage = null;
		uploadMessageArray = null;
	}

	/**
	 * Ignored while a single-URI request is pending, so the first callback keeps waiting for its
	 * result.
	 */
	public void startFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
		if (uploadMessage != null) {
			return;
		}
		uploadMessage = uploadFile;

		handleFileChooser(acceptType, capture);
	}

	public void startFileChooserArray(ValueCallback<Uri[]> filePathCallback, String acceptType, String capture) {
		if (uploadMessageArray != null) {
			return;
		}
		uploadMessageArray = filePathCallback;

		handleFileChooser(acceptType, capture);
	}

	/**
	 * 显示选择图片
	 */
	public void showTakePhotoPopup() {
		// Needs the ChatWebView constructor; the popup is anchored to the fragment's view.
		TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(context);
		menuWindow.showAtLocation(chatWebView.getView(), Gravity.CENTER, 0, 0);

		menuWindow.setOnItemClickListener(new TakePhotoPopWindow.OnItemClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onPickPhoto() {// 相册
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				if (Build.VERSION.SDK_INT < 19) {
					intent.setAction(Intent.ACTION_GET_CONTENT);
				} else {
					// API 19 and later switches to ACTION_OPEN_DOCUMENT; older versions keep
					// ACTION_GET_CONTENT.
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				}
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				// 以下设置用于裁剪图片
				intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
				intent.putExtra("aspectX", 1);// 这两项为裁剪框的比例.
				intent.putExtra("aspectY", 1);// x:y=1:1
				intent.putExtra("outputX", 80);// 图片输出大小
				intent.putExtra("outputY", 80);
				intent.putExtra("return-data", true);
				// Uses request code 14 rather than REQUEST_CODE, so the host can tell this result
				// apart from upload results.
				chatWebView.startActivityForResult(intent, 14);

			}

			@Override
			public void onTakePhoto() {

			}
		});

	}

}
