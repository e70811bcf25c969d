/*
 * Runs a camera QR-code scanner and routes each decoded text to a follow-up screen or action. The
 * camera opens once the preview surface exists, either from surfaceCreated or from onResume when
 * isHasSurface is already true. initCamera then computes the crop rectangle and creates the
 * CaptureActivityHandler, whose decodes come back through handleDecode; images picked from the
 * gallery take the onActivityResult and ScanImageQRcode path instead. Both paths end in doResult,
 * which dispatches by content: "iportal:" codes are checked on a background task, "circle" codes
 * join a group through a REST call, URLs open a web view, and other text is returned to the caller
 * or shown as plain text. onPause tears down the handler, beep and camera driver, and onResume
 * rebuilds them.
 */
package com.zentaria.iportal.zxing.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ScanQrcodeResult;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.aty.AtyCircleMain1;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.zxing.camera.CameraManager;
import com.zentaria.iportal.zxing.tools.CaptureActivityHandler;
import com.zentaria.iportal.zxing.tools.BeepManager;
import com.zentaria.iportal.zxing.tools.InactivityTimer;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportal.zxing.tools.QrDecoder;
import com.zentaria.iportalandroid.R;
import com.google.zxing.Result;
import com.gun0912.tedpermission.TedPermission;
import com.gun0912.tedpermission.PermissionListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class AtyCapture extends AtyBase implements SurfaceHolder.Callback {

	private static final String TAG = AtyCapture.class.getSimpleName();
	/**
	 * Request code for the gallery pick started in selectQCoder; onActivityResult only handles
	 * results carrying this code.
	 */
	private static final int REQUEST_CODE = 110;
	/**
	 * Created in initCamera only while null and set back to null in onPause, so each resume gets a
	 * fresh handler; restartPreviewAfterDelay does nothing while it is null.
	 */
	private CaptureActivityHandler handler;
	/**
	 * Scan window in camera-resolution coordinates, filled by initCrop and exposed through
	 * getCropRect; stays null until the camera has opened once.
	 */
	private Rect mCropRect = null;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide between
	 * opening the camera at once and waiting for the surface callback.
	 */
	private boolean isHasSurface = false;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;

	private SurfaceView scanPreview = null;
	private RelativeLayout scanContainer;
	private RelativeLayout scanCropView;
	private ImageView scanLine;
	
	private TranslateAnimation animation;
	
	Button btn_photo;
	Button btn_rescan;
	Bitmap scanBitmap;
	String photo_path = "";

	protected TextView title;
	protected TextView tv_scan_result;
	protected TextView capture_mask_top;

	Button caputer_back;
	
	UrlConstants UrlUtil = new UrlConstants();
	
	private CameraManager cameraManager;
	
	/**
	 * Both come from intent extras in onCreate and may be null when the extra is absent; "heart"
	 * or "Report" makes the activity hand its result back with result code 11 instead of opening a
	 * result screen.
	 */
	private String heart = "";
	private String report = "";
	/**
	 * Chooses in confirm which circle screen opens after the group join succeeds.
	 */
	private boolean circleScan = false;
	/**
	 * Crop width in camera pixels written by initCrop and passed to the CaptureActivityHandler
	 * constructor, so it is 0 until initCrop has run.
	 */
	private int width = 0;
	
	/**
	 * Holds the most recent player from startMusic; each player releases itself when playback
	 * completes.
	 */
	public MediaPlayer music;

	
	/**
	 * 检查微助手协议-二维码是否有效
	 * 
	 * @param qrContent
	 * 
	 */
	private void CheckIsValidQrcode(final String qrContent) {
		// The server check is wrapped in a Runnable and submitted to executorService, so
		// parseScanQrcodeResult, which is handed the full request URL, runs off the UI thread.
		Runnable longTaskRunnable = new Runnable() {
			@Override
			public void run() {
				UrlConstants UrlUtil = new UrlConstants();
				// Device id, user token and platform name are encoded by CommonUtils and then
				// URL-encoded, while the QR content is only URL-encoded; their order must match
				// the placeholders in scanQrcodeUrl.
				String url = String.format(UrlUtil.scanQrcodeUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyCapture.this)), //
						URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())), URLEncoder.encode(qrContent), //
						URLEncoder.encode(CommonUtils.encodeText("Android")));
				ResponseParser rp = new ResponseParser();
				ScanQrcodeResult result = rp.parseScanQrcodeResult(url);
				AppLog.debugWithTag("ScanQrcodeResult===", result.toString());
				// Gives this worker thread a message queue so the toasts below can be created
				// here; Looper.loop at the end then keeps the thread servicing that queue.
				Looper.prepare();
				// IsOk "1" dispatches on the event type, "0" shows the server message as a toast,
				// and any other value shows nothing.
				if (result.getIsOk().equals("1")) {
					try {
						ArrayList<CommonResult> commonResultList = result.getEventArgs();
						if (commonResultList != null && commonResultList.size() > 0) {
							if ("W".equals(result.getEventType())) {
								AppLog.debugWithTag("webUrl===", result.getEventType());
								// For type "W" the first event arg is the page URL and the second
								// is the menu title, so at least two args are expected.
								String webURL = commonResultList.get(0).getNextAction();
								Intent intent = new Intent(AtyCapture.this, AtyWebViewTBS.class);
								GridViewItemInfo itemInfo = new GridViewItemInfo();
								itemInfo.setFlag(1);
								itemInfo.setMenuName(commonResultList.get(1).getNextAction());
								itemInfo.setWebURL(webURL);
								intent.putExtra("itemInfo", itemInfo);
								startActivity(intent);
								finish();
							} else if ("N".equals(result.getEventType())) {// 原生协议
								if (!TextUtils.isEmpty(result.getParam())) {
									// Param is comma-separated: the first field is "Invalid" or
									// "Valid" and later fields carry values, e.g.
									// "Valid,u1,Ann,Sales" gives USER_ID u1, USER_NAME Ann and
									// DEPT Sales; any other first field leads nowhere.
									String params[] = result.getParam().split(",");
									if (params[0].equals("Invalid")) {
										startActivity(new Intent(AtyCapture.this, AtyScanResultTxt.class).putExtra("FLAG", "Invalid"));
										finish();
									} else if (params[0].equals("Valid")) {
										// Heartbeat confirmation returns the second param field as
										// USERNO with result code 11 instead of opening a screen.
										if (heart != null && heart.equals("heart")) {// 心跳扫描确认接口
											setResult(11, new Intent().putExtra("USERNO", params[1]));
											finish();
										} else {
											Intent intent = new Intent();
											// The target activity is loaded by the class name in
											// the first event arg, so the server picks the screen;
											// every target receives the raw param string as
											// PUBLIC_PARAM, and only the QR detail screen gets the
											// three split fields.
											Class<?> cls = CommonUtils.loadClassByName(commonResultList.get(0).getNextAction());
											intent.setClass(AtyCapture.this, cls);
											if (commonResultList.get(0).getNextAction().equals("com.zentaria.iportal.zxing.aty.AtyMyQRCodeDetailInfo")) {
												intent.putExtra("USER_ID", params[1]);
												intent.putExtra("USER_NAME", params[2]);
												intent.putExtra("DEPT", params[3]);
											}
											intent.putExtra("PUBLIC_PARAM", result.getParam());
											startActivity(intent);
											finish();
										}
									}
								}
							} else if ("M".equals(result.getEventType())) {
								// For type "M" up to four event args are copied into slots by
								// position; missing ones stay empty and any beyond the fourth are
								// ignored, e.g. args [S, Y, "", S] play the success sound and
								// rescan after 600 ms.
								String rEventArg1 = "";// 第一个参数
								String rEventArg2 = "";// 第二个参数
								String rEventArg3 = "";// 第三个参数
								String rEventArg4 = "";// 第四个参数
								for (int i = 0; i < commonResultList.size(); i++) {
									if (i == 0) {
										rEventArg1 = commonResultList.get(0).getNextAction();// 第一个参数
									} else if (i == 1) {
										rEventArg2 = commonResultList.get(1).getNextAction();// 第二个参数
									} else if (i == 2) {
										rEventArg3 = commonResultList.get(2).getNextAction();// 第三个参数
									} else if (i == 3) {
										rEventArg4 = commonResultList.get(3).getNextAction();// 第四个参数
									}
								}
								// The first arg picks the feedback: "W" toasts the third arg, "S"
								// only plays a sound, and "WS" plays a sound and toasts the third
								// arg when it is not empty; a fourth arg of "S" selects the
								// success sound, anything else the error sound.
								if ("W".equals(rEventArg1)) {// 微协议
									ToastUtils2.showShortTextToast(AtyCapture.this,rEventArg3);
								} else if ("S".equals(rEventArg1)) {// 声音播放
									if ("S".equals(rEventArg4)) {// 播放成功声音
										startMusic(R.raw.micro_class_ok);
									} else {// 播放失败声音
										startMusic(R.raw.micro_class_error);
									}
								} else if ("WS".equals(rEventArg1)) {
									if ("S".equals(rEventArg4)) {// 播放成功声音
										startMusic(R.raw.micro_class_ok);
									} else {// 播放失败声音
										startMusic(R.raw.micro_class_error);
									}
									if (!TextUtils.isEmpty(rEventArg3)) {// 第三个参数不为空才提示
										ToastUtils2.showShortTextToast(AtyCapture.this,rEventArg3);
									}
								}
								// A second arg of "Y" keeps the scanner open by restarting the
								// preview after 600 ms; any other value closes the activity.
								if ("Y".equals(rEventArg2)) {
									reScan(600);
								} else {
									AtyCapture.this.finish();
									Looper.loop();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyCapture.this, result.getMsg());
				}
				Looper.loop();
			}
		};
		executorService.submit(longTaskRunnable);
	}
	
	/**
	 * 从相册选取二维码图片，并扫描
	 */
	private void ScanImageQRcode(String picturePath) {
		// The picked image is decoded asynchronously; the callback beeps whether or not decoding
		// worked, opens the error screen with FLAG "ERROR" on a null result, and otherwise sends
		// the extracted text through doResult just like a camera decode.
		Bitmap scanBitmap = BitmapUtils2.loadBitmap(picturePath);
		QrDecoder.decodeImage(scanBitmap, new QrDecoder.DecodeCallback() {
			@Override
			public void onDecoded(Result result) {
				beepManager.playBeep();
				if (result == null) {
					Looper.prepare();
					startActivity(new Intent(AtyCapture.this, AtyScanResultTxt.class).putExtra("FLAG", "ERROR"));
					finish();
					Looper.loop();
				} else {
					String scanResult = QrDecoder.extractText(result.toString());
					doResult(scanResult);
				}
			}
		});
	}
	
	/**
	 * Adds the signed-in account (uid from AppPrefs) to group gid with Func "Circle-DoGroupMember"
	 * and Do "add", then opens a circle screen and backs out of the scanner. Type "0" shows a name
	 * built from count, e.g. count "5" gives "群聊(5)"; any other type shows groupName. Error and
	 * failure callbacks both show the same network toast.
	 */
	private void confirm(final String gid, final String groupName, final String count, final String type) {
		RestCall.builder()//
				.param("GroupId", gid)//
				.param("AccountIds", AppPrefs.getUid(AtyCapture.this))//
				.param("Do", "add")//
				.param("Func", "Circle-DoGroupMember")//
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String json = CommonUtils.parseResultText(response);
						CommonResult rt = JSON.parseObject(json, CommonResult.class);
						if (rt.getIsOk().equals("1")) {
							if (!circleScan) {
								Bundle bundle = new Bundle();
								bundle.putString("GROUP_ID", gid);
								bundle.putString("GROUP_NAME", type.equals("0") ? ("群聊(" + count + ")") : groupName);
								startActivity(new Intent(AtyCapture.this, AtyCircleMain1.class).putExtra("VALUE", bundle));
							} else {
								sendBroadcast(new Intent("com.zentaria.iportal.circle.delegate.MessageDelegate"));// 广播
								startActivity(new Intent(AtyCapture.this, AtyCircleGroupChat.class).putExtra("GROUP_ID", gid).//
										putExtra("GROUP_NAME", type.equals("0") ? ("群聊(" + count + ")") : groupName));
							}
							onBackPressed();
						} else if (rt.getIsOk().equals("0")) {
							ToastUtils2.showShortTextToast(AtyCapture.this, rt.getMsg());
						}
					}
				})//
				.error(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String errorMessage) {
						ToastUtils2.showShortResToast(AtyCapture.this,R.string.network_connection_abnormal);
					}
				})//
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortResToast(AtyCapture.this,R.string.network_connection_abnormal);
					}
				}).createBytesCallback().post();
	}
	
	// 相机无法打开时提示开启相机权限并退出
	@SuppressLint("NewApi")
	private void displayFrameworkBugMessageAndExit() {
		// Shown when the camera cannot be opened; both the confirm button and cancelling finish
		// the activity, so the user never stays on a scanner without a camera.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(this.getString(com.yc.video.R.string.app_name));
		builder.setMessage("相机权限，请到系统设置开启" + this.getString(com.yc.video.R.string.app_name) + "相机访问权限");
		builder.setPositiveButton(this.getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AtyCapture.this.finish();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				AtyCapture.this.finish();
			}
		});
		builder.show();
	}

	/**
	 * Reads the status_bar_height resource id from com.android.internal.R$dimen through reflection
	 * and converts it to pixels; any exception yields 0, so initCrop then uses the raw window y.
	 */
	private int getStatusBarHeight() {
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			return getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * A null holder throws, and an already open camera returns early, so repeated calls from
	 * onResume and surfaceCreated do not reopen it. openDriver must come before initCrop, which
	 * reads the camera resolution, and initCrop before the handler, which receives width. An
	 * IOException or RuntimeException shows the permission dialog and exits.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			initCrop();
			if (handler == null) {
				handler = new CaptureActivityHandler(this, cameraManager, 768, width, scanPreview);
			}
		} catch (IOException ioe) {
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			displayFrameworkBugMessageAndExit();
		}

	}

	/**
	 * Called once from onCreate, so scanPreview and the other views exist before onResume touches
	 * them.
	 */
	private void initCaptureView() {
		caputer_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_scan_result = (TextView) findViewById(R.id.tv_scan_result);
		capture_mask_top = (TextView) findViewById(R.id.capture_mask_top);
		title.setText(mContext.getResources().getString(R.string.scan_it));
		caputer_back = (Button) findViewById(R.id.btn_back);
		btn_photo = (Button) findViewById(R.id.btn_photo);
		btn_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery button requests READ_EXTERNAL_STORAGE through TedPermission and
				// opens the picker only when it is granted; a denial does nothing.
				new TedPermission(mContext)
						.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
						.setRationaleMessage(mContext.getString(R.string.rationale_photo))
						.setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
						.setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
						.setPermissionListener(new PermissionListener() {
							@Override
							public void onPermissionGranted() {
								selectQCoder();
							}
							@Override
							public void onPermissionDenied(ArrayList<String> deniedPermissions) {
							}
						})
						.check();
			}
		});
		btn_rescan = (Button) findViewById(R.id.btn_rescan);

		caputer_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btn_rescan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reScan(500);
			}
		});

		scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
		scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
		scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);

		// Moves the scan line from the top of its parent down to 98% of the parent's height, 4.5 s
		// per pass, restarting from the top forever.
		animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.98f);
		animation.setDuration(4500);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(animation);
	}

	/**
	 * Maps the crop view from screen pixels to camera-preview pixels, swapping the resolution's x
	 * and y so cameraWidth runs along the container's width. Example: container 1080x1800 and
	 * resolution (1280, 720) give cameraWidth 720 and cameraHeight 1280; a crop at left 180, top
	 * 450, size 720x720 becomes Rect(120, 320, 600, 832), with integer division truncating.
	 */
	private void initCrop() {
		int cameraWidth = cameraManager.getCameraResolution().y;
		int cameraHeight = cameraManager.getCameraResolution().x;
		int[] location = new int[2];
		scanCropView.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
		int cropLeft = location[0];
		// The window location includes the status bar, so its height is subtracted to measure the
		// top from below it.
		int cropTop = location[1] - getStatusBarHeight();
		int cropWidth = scanCropView.getWidth();
		int cropHeight = scanCropView.getHeight();
		// 获取布局容器的宽高
		int containerWidth = scanContainer.getWidth();
		int containerHeight = scanContainer.getHeight();
		// 计算裁剪区域在相机预览中的位置和大小
		int x = cropLeft * cameraWidth / containerWidth;
		int y = cropTop * cameraHeight / containerHeight;
		width = cropWidth * cameraWidth / containerWidth;
		int height = cropHeight * cameraHeight / containerHeight;
		mCropRect = new Rect(x, y, width + x, height + y);
	}

	private boolean isUrl(String url) {
		return url.contains("https://") || url.contains("http://") || url.contains("www.");
	}

	/**
	 * Schedules the preview restart, resets the mask text and restarts the scan line animation.
	 */
	private void reScan(long paramLong) {
		restartPreviewAfterDelay(paramLong);
		capture_mask_top.setText("正在扫描...");
		if (animation != null) {
			animation.start();
		}
	}

	/**
	 * Creates a new player for each call; the completion listener releases it once playback ends.
	 */
	private void startMusic(int resId) {
		// 创建出MediaPlayer对象
		music = MediaPlayer.create(AtyCapture.this, resId);
		music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 把资源释放
				mp.release();
			}
		});
		music.start();
	}

	/**
	 * Empty text or text of eight characters or fewer goes straight to the plain-text result
	 * screen; longer text is checked for the "iportal:" prefix, then "circle", then a URL, and
	 * anything else is returned or shown as text.
	 */
	public void doResult(String str) {
		if (!TextUtils.isEmpty(str) && str.length() > 8) {
			if (Boolean.valueOf(str.substring(0, 8).equals("iportal:"))) {
				try {
					// The prefix is stripped and the rest trimmed; with network the code is
					// checked on the server, otherwise the ERROR_NETWORK screen opens.
					String qrcode = str.replace("iportal:", "").toString().trim();
					if (getNetworkstate()) {
						CheckIsValidQrcode(qrcode);
					} else {
						startActivity(new Intent(AtyCapture.this, AtyScanResultTxt.class).putExtra("FLAG", "ERROR_NETWORK"));
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (str.substring(0, 6).equals("circle")) {
				// After the "circle" prefix the decoded text is gid:groupName:count:type, e.g.
				// "g1:Team:5:1" gives gid g1, groupName Team, count 5 and type 1.
				String s = CommonUtils.decodeText(str.substring(6, str.length()));
				String gid = s.substring(0, s.indexOf(":"));
				s = s.substring(s.indexOf(":") + 1);
				String groupName = s.substring(0, s.indexOf(":"));
				s = s.substring(s.indexOf(":") + 1);
				String count = s.substring(0, s.indexOf(":"));
				String type = s.substring(s.indexOf(":") + 1);
				confirm(gid, groupName, count, type);
			} else if (isUrl(str)) {
				AppLog.debugWithTag("webUrlmyQrcode===", str);
				Intent intent = new Intent(AtyCapture.this, AtyWebViewTBS.class);
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				itemInfo.setWebURL(str);
				intent.putExtra("itemInfo", itemInfo);
				startActivity(intent);
				finish();
			} else {
				// When the caller asked for "Report", the raw text is returned as SCAN_RESULT with
				// result code 11.
				if (report != null && report.equals("Report")) {
					setResult(11, new Intent().putExtra("SCAN_RESULT", str));
					finish();
				} else {
					Intent intent = new Intent(AtyCapture.this, AtyScanResultTxt.class);
					intent.putExtra("SCAN_RESULT", str);
					intent.putExtra("FLAG", "OK");
					startActivity(intent);
					finish();
				}
			}
		} else {
			Intent intent = new Intent(AtyCapture.this, AtyScanResultTxt.class);
			intent.putExtra("SCAN_RESULT", str);
			intent.putExtra("FLAG", "OK");
			startActivity(intent);
			finish();
		}
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Null until initCrop has run once.
	 */
	public Rect getCropRect() {
		return mCropRect;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Stops the scan line and shows the completed text; a result records activity on the
	 * inactivity timer, beeps and routes the extracted text, while a null result shows a toast and
	 * restarts the preview after 500 ms.
	 */
	public void handleDecode(Result result, Bundle bundle) {
		capture_mask_top.setText(mContext.getResources().getString(R.string.scanning_completed));
		animation.cancel();
		if (result != null) {
			inactivityTimer.onActivity();
			beepManager.playBeep();
			doResult(QrDecoder.extractText(result.toString()));
		} else {
			ToastUtils2.showShortTextToast(AtyCapture.this, "未识别到二维码");
			restartPreviewAfterDelay(500);
			capture_mask_top.setText("正在扫描...");
			tv_scan_result.setText(getResources().getString(R.string.place_the_qr_code));
		}
	}
	
	/**
	 * Resolves the picked image URI to a file path through the DATA column, falling back to
	 * QrCodeGenerator.getFilePath when the column value or the cursor is null; exceptions are
	 * swallowed and the cursor is closed in finally.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = null;
				try {
					cursor = getContentResolver().query(data.getData(), proj, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							photo_path = cursor.getString(column_index);
							if (photo_path == null) {
								photo_path = QrCodeGenerator.getFilePath(getApplicationContext(), data.getData());
							}
							ScanImageQRcode(photo_path);
						}
					} else {
						photo_path = QrCodeGenerator.getFilePath(getApplicationContext(), data.getData());
						if (photo_path == null) {
							photo_path = QrCodeGenerator.getFilePath(getApplicationContext(), data.getData());
						}
						ScanImageQRcode(photo_path);
					}
				} catch (Exception e) {
					// 读取图片失败时不做处理
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
	}

	/**
	 * Reads the HEART, Report and CIRCLE_SCAN extras and binds the views; the camera manager is
	 * not created here but in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_main);
		AppStatus.getInstance().setStatus(2);
		heart = getIntent().getStringExtra("HEART");// 键获取对应的值
		report = getIntent().getStringExtra("Report");// 用于二维码结果回调
		circleScan = getIntent().getBooleanExtra("CIRCLE_SCAN", false);
		initCaptureView();
	}

	@Override
	protected void onDestroy() {
		if (scanPreview != null) {
			scanPreview.getHolder().removeCallback(this);
		}
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The handler is stopped and dropped before the camera driver closes; nulling it makes
		// initCamera build a new one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();// 关闭声音
		cameraManager.closeDriver();// 关闭照相机
		// The surface callback is removed only when no surface exists; while one exists it stays
		// registered so surfaceDestroyed can still clear isHasSurface.
		if (!isHasSurface) {
			scanPreview.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.debugWithTag(TAG, "=========onResume()");
		// The CameraManager is created once and reused across pause and resume cycles.
		if (cameraManager == null) {
			cameraManager = new CameraManager(getApplication());
		}
		if (isHasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(scanPreview.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			scanPreview.getHolder().addCallback(this);
		}

		inactivityTimer.onResume();
	}

	/**
	 * Restarts the preview after the given delay and restarts the scan line animation.
	 * 
	 * @param delayMS
	 *            The delay in milliseconds.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		// Posts restart_preview to the handler after the delay; without a handler only the scan
		// line animation restarts.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(com.zentaria.dallas_mo.R.id.restart_preview, delayMS);
		}
		if (animation != null) {
			scanLine.startAnimation(animation);
		}
	}
	
	/**
	 * Sets App.keepActivities before leaving for the picker. Below API 19 a GET_CONTENT chooser is
	 * used, otherwise PICK on external images; both return to onActivityResult with REQUEST_CODE.
	 */
	protected void selectQCoder() {
		App.keepActivities = true;
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_CODE);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, REQUEST_CODE);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guarded by isHasSurface so the camera opens only once per surface lifetime.
		if (!isHasSurface) {
			isHasSurface = true;
			initCamera(holder);
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for a new surfaceCreated before opening
		// the camera.
		isHasSurface = false;
	}

}
