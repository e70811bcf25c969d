/*
 * Scans an ID card from live camera preview frames. Once camera and storage permission are
 * granted, a surface callback opens the camera and starts the preview with a per-frame callback
 * and an autofocus loop, and the recognizer is initialized with an optional timeout timer. Each
 * frame is compressed to JPEG, the finder frame is mapped into preview pixels, and both go to
 * IDCardRecognition together with two new image paths. A cut result of 1 combined with a number
 * that passes 18-digit validation stores RESULT_OK with the image path and number, releases the
 * camera and closes the screen. The camera field is shared by the surface callback, the focus
 * handler and finishScan, each of which checks it for null.
 */
package com.zentaria.iportal.move.aty;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentaria.iportal.tools.CameraConfigurationManager;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.view.FinderView;
import com.zentaria.iportal.view.RotateTextView;
import com.zentaria.iportalandroid.R;
import com.googleorc.idnumberorc.IDcheckClassUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.qdym.idcardcode.utils.IDCardRecognition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AtyFace extends Activity implements View.OnClickListener {

	private RelativeLayout rootLayout;
	private LinearLayout inputSelfLayout;
	private RotateTextView inputSelfText1, inputSelfText2;
	private SurfaceView cameraSurface;
	private ImageButton closeButton;

	private FinderView finderView;
	private ImageView backCardImage;
	private ImageView frontCardImage;

	/**
	 * Cleared once a valid number is accepted, so that frames still arriving are skipped. Every
	 * other recognition outcome sets it back to true.
	 */
	private boolean previewEnabled = true;

	private Camera camera;

	private SurfaceHolder surfaceHolder;

	int screenWidth = 0;
	int screenHeight = 0;
	private ScanTimeoutTimer timer;

	private String pendingTag = "";
	private String cardType = "1";
	/**
	 * Starts as RESULT_CANCELED and becomes RESULT_OK only on a successful scan. finishScan
	 * delivers it, with resultIntent when that is set.
	 */
	private int resultCode = Activity.RESULT_CANCELED;
	private Intent resultIntent = null;

	/**
	 * Holds seconds as text from the "ScanTimeOut" extra. Null or empty means no timer is started.
	 */
	private String scanTimeout = "";// 识别超时

	private boolean initialized = false;

	// 预览宽高及识别区域
	int[] previewRect = new int[6];



	/**
	 * The initialized flag makes repeat calls return at once. The weights asset is copied into the
	 * private "cascade" directory, and Init is then given that directory. The flag is set after
	 * the try block whether or not the copy threw, so the work runs at most once.
	 */
	private void initRecognizer() {



	    if (initialized) {
	        return;
        }

        try {
            InputStream is = this.getAssets().open("DpNet4Num29Weights.nn");

            java.io.File filedir = this.getDir("cascade", Context.MODE_PRIVATE);
            String strInSDPath = filedir.getAbsolutePath()
                    + "/DpNet4Num29Weights.nn";
            FileStorageUtils.writeStreamToFile(is,strInSDPath);


            IDCardRecognition.Init(filedir.getAbsolutePath());
        } catch (IOException e) {
        }

        initialized = true;
		if (scanTimeout != null && !scanTimeout.equals("")) {
			// Seconds become milliseconds: "30" gives a 30000 ms countdown ticking every 1000 ms.
			// A non-numeric value makes parseInt throw.
			timer = new ScanTimeoutTimer(
					Integer.parseInt(scanTimeout) * 1000, 1000);
			timer.start();
		}
	}

	/**
	 * Does not close the activity itself; the caller does that afterwards. The result is set
	 * first, then the camera and the timer are released, and portrait orientation is requested
	 * again.
	 */
	private void finishScan() {
		if (resultIntent != null) {
			setResult(resultCode, resultIntent);
		} else {
			setResult(resultCode);
		}

		if (camera != null) {
			// The frame callback is removed before stopPreview and release, so no frame reaches a
			// camera that has been released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Reads the current preview and picture sizes and asks the pickers for a replacement. Each
	 * size is applied only when a picker returns non-null, and nothing happens when the camera is
	 * null.
	 */
	private void configureCamera() {
		if (camera != null) {
			Size mSize;
			Camera.Parameters mParameters = camera.getParameters();
			Size size = mParameters.getPreviewSize(); // 获取预览大小
			List<Size> sizes = mParameters.getSupportedPreviewSizes();

			mSize = pickPreviewSize(sizes, (double) size.width / size.height);
			if (mSize != null) {
				mParameters.setPreviewSize(mSize.width, mSize.height);
			}

			size = mParameters.getPictureSize();
			sizes = mParameters.getSupportedPictureSizes();
			mSize = pickPictureSize(sizes, (double) size.width / size.height);
			if (mSize != null) {
				mParameters.setPictureSize(mSize.width, mSize.height);
			}
			camera.setParameters(mParameters);
		}
	}


	/**
	 * onFinish only calls finish() and never sets a result, so the caller receives the default
	 * canceled result.
	 */
	class ScanTimeoutTimer extends CountDownTimer {

		public ScanTimeoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder: 29500 ms is logged as 29.
			long sec = millisUntilFinished / 1000;
			AppLog.debugTagged(ScanTimeoutTimer.class, "left time : " + sec);
		}
	}

	// 图片信息获取接口
	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera1) {

			// Frames are ignored while scanning is disabled, or when the buffer is null or empty.
			if (previewEnabled && data != null && data.length > 0) {

				Camera.Parameters param = camera1.getParameters();
				// 预览图像大小
				android.hardware.Camera.Size iPrevieSize = param.getPreviewSize();
				// 转换成YuvImage格式
				YuvImage yimage = new YuvImage(data, ImageFormat.NV21, iPrevieSize.width,iPrevieSize.height, null);
				// 分配内存，作为Jpeg的输出
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 压缩为Jpeg
				yimage.compressToJpeg(new Rect(0, 0, iPrevieSize.width,iPrevieSize.height), 80, baos);
				// 转换成数组
				byte[] jpegData = baos.toByteArray();
				if (jpegData != null && jpegData.length > 0) {
					//识别区域坐标，单位像素点
					Rect rect = new Rect(finderView.scaleToPreview(iPrevieSize.height, iPrevieSize.width));
					// 预览宽度和高度，识别区域左、上坐标及宽度、高度
					previewRect[0] = iPrevieSize.width;
					previewRect[1] = iPrevieSize.height;
					previewRect[2] = rect.left;
					previewRect[3] = rect.top;
					previewRect[4] = rect.right - rect.left;
					previewRect[5] = rect.bottom - rect.top;


					// Every frame gets fresh paths in the max and min ID-card folders, each named
					// by the current millisecond.
					String fistPath = newFrontImagePath();
					jpegPath=newBackImagePath();
					System.out.println("--**----"+fistPath);
					System.out.println("--**----"+jpegPath);
					// Receives the JPEG, the region array and both output paths. Its integer
					// result chooses the branch below.
					int result = IDCardRecognition.JpgImgCut(jpegData,
							previewRect, fistPath, jpegPath);


					// The number is read from the image at jpegPath before the cut result is
					// checked.
					String tmCardId = IDCardRecognition.GetIDCard(jpegPath);

					// Only a result of 1 can end the scan. Results 0, -1 and -5, and any other
					// value, leave scanning enabled so that the next frame is tried.
					if (result == 1) {

						// The number must be non-empty and pass 18-digit ID validation; otherwise
						// scanning goes on.
						if (!tmCardId.isEmpty() &&IDcheckClassUtil.validateIdCard18(tmCardId)) {
							previewEnabled = false;

							Intent intent = new Intent();
							// The caller receives the front image path under "maximgPath" and the
							// number under "IDCARD".
							intent.putExtra("maximgPath", fistPath);
							intent.putExtra("IDCARD",tmCardId);
							resultCode = RESULT_OK;
							resultIntent = intent;

							// The result and camera release must happen before onBackPressed
							// closes the activity, so that the stored result is the one delivered.
							finishScan();
							onBackPressed();
							return;
						} else {
							previewEnabled=true;
						}
					} else if (result == 0) {
						previewEnabled=true;

					} else if (result == -1) {
						previewEnabled = true;

					}else if(result==-5)

					{
						previewEnabled=true;

					}

				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scanTimeout = getIntent().getStringExtra("ScanTimeOut");

		// A window feature has to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.aty_scan_id_card);

		inputSelfText1 = (RotateTextView) findViewById(R.id.tv_input_self1);
		inputSelfText1.setDegrees(270);
		inputSelfText2 = (RotateTextView) findViewById(R.id.tv_input_self2);
		inputSelfText2.setDegrees(270);

		inputSelfLayout = (LinearLayout) findViewById(R.id.ly_input_self);

		finderView = (FinderView) findViewById(R.id.finder_view);
		WindowManager wm = this.getWindowManager();

		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		inputSelfLayout.setOnClickListener(this);
		// All camera setup waits for onPermissionGranted. If permission is denied nothing runs,
		// and the screen stays without a preview.
		new TedPermission(this)
				.setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.setDeniedMessage(getString(R.string.rationale_camera))
				.setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
				.setGotoSettingButtonText(getResources().getString(R.string.set_up))
				.setPermissionListener(new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						cameraSurface = (SurfaceView) findViewById(R.id.camera_surface);

						surfaceHolder = cameraSurface.getHolder();

						surfaceHolder.addCallback(new SurfaceHolder.Callback() {

							@Override
							public void surfaceChanged(SurfaceHolder holder, int format, int width,
													   int height) {
								// Each surface change restarts autofocus while a camera is open.
								if (camera != null) {
									camera.autoFocus(autoFocusCallback);
								}
							}

							@Override
							public void surfaceCreated(SurfaceHolder holder) {
								// The camera is opened only if none is open yet, so a second
								// surfaceCreated reuses it.
								if (camera == null) {
									// 打开前置摄像头
									try {
										camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
										Camera.Parameters parameters = camera.getParameters();
										// Continuous-picture focus is set only when the device
										// lists it as supported.
										if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
											parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
											camera.setParameters(parameters);
										}

										camera.cancelAutoFocus();
										// 通过SurfaceView显示取景画面
										camera.setPreviewDisplay(holder);

										CameraConfigurationManager configManager = new CameraConfigurationManager(
												AtyFace.this.getApplicationContext());
										configManager.h(camera);
										configManager.i(camera);

										// The preview starts before the frame callback and the
										// first autofocus are attached.
										camera.startPreview();

										camera.setPreviewCallback(previewCallback);
										camera.autoFocus(autoFocusCallback);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void surfaceDestroyed(SurfaceHolder holder) {
								// 如果camera不为null，释放摄像头
								if (camera != null) {
									// The callback is cleared before stopping and releasing, the
									// same order finishScan uses. Both fields are nulled so that
									// other paths see no camera.
									camera.setPreviewCallback(null);
									camera.stopPreview();
									camera.release();
									camera = null;
									cameraSurface = null;
								}
							}
						});


						surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
						divider = findViewById(R.id.xian);
						// The recognizer is set up only after permission is granted, which also
						// starts the optional timeout.
						initRecognizer();

						finderView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}

					@Override
					public void onPermissionDenied(ArrayList<String> arrayList) {

					}
				}).check();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	// 切换自动对焦
	Handler focusHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1 && camera != null) {
				// FinderView.highlighted is a static flag shared by every FinderView; invalidate
				// redraws with the new state.
				FinderView.highlighted = false;
				finderView.invalidate();
				camera.autoFocus(autoFocusCallback);
			}
		}
	};

	// 对焦动画
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

		public void onAutoFocus(boolean success, Camera camera) {
			// 根据返回的结果success设置对焦框颜色
			if (success) {
				FinderView.highlighted = true;
				finderView.invalidate();
				focusHandler.sendEmptyMessageDelayed(1, 1500);
			} else {
				FinderView.highlighted = false;
				finderView.invalidate();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Cancelling here stops a pending onFinish from calling finish() on a destroyed activity.
		// The camera itself is released in surfaceDestroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ly_input_self: {
				// 手动输入
				setResult(12);
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Sorts the given list in place by width, then searches from the widest size down. It returns
	 * the first size with a width or height strictly between 800 and 2000 that is exactly 16:9.
	 * For 1920x1080, 9*1920 = 17280 = 16*1080, so it qualifies. It returns null when nothing
	 * matches.
	 */
	private Size pickPreviewSize(List<Size> listSize, double height_width) {

		// If we have no picture size do nothing.
		if (listSize == null)
			return null;

		// 按宽度从小到大排序
		Collections.sort(listSize, new Comparator<Size>() {
			@Override
			public int compare(Size lhs, Size rhs) {
				Double left = new Double(lhs.width);
				Double right = new Double(rhs.width);
				return left.compareTo(right);
			}
		});

		Size mPictureSize = null;

		for (int j = listSize.size() - 1; j >= 0; --j) {
			mPictureSize = listSize.get(j);
			// The && binds tighter than ||, so either dimension lying in range is enough.
			if ((800 < mPictureSize.width) && (mPictureSize.width < 2000)
					|| (800 < mPictureSize.height) && (mPictureSize.height < 2000)) {
				if (9 * mPictureSize.width == 16 * mPictureSize.height) {
					return mPictureSize;
				}
			}
		}

		return null;
	}

	/**
	 * Uses the same widest-first 16:9 search with a lower bound of 1500. If that fails it falls
	 * back to the size whose ratio is closest to 16:9. For example, 1280x720 fails the range test
	 * but has a delta of 0, so it beats 1600x1200, whose delta is about 0.444.
	 */
	private Size pickPictureSize(List<Size> listSize, double height_width) {

		// If we have no picture size do nothing.
		if (listSize == null)
			return null;

		// 按宽度从小到大排序

		Collections.sort(listSize, new Comparator<Size>() {
			@Override
			public int compare(Size lhs, Size rhs) {
				Double left = new Double(lhs.width);
				Double right = new Double(rhs.width);
				return left.compareTo(right);
			}
		});

		Size mPictureSize = null;

		for (int j = listSize.size() - 1; j >= 0; --j) {
			mPictureSize = listSize.get(j);
			if ((1500 < mPictureSize.width) && (mPictureSize.width < 2000)
					|| (1500 < mPictureSize.height) && (mPictureSize.height < 2000)) {
				if (9 * mPictureSize.width == 16 * mPictureSize.height) {
					return mPictureSize;
				}
			}
		}
		// 没有合适的16:9尺寸时，取比例最接近16:9的
		double minDelta = 100;
		Size minSize = null;
		for (Size s : listSize) {
			// Casting to float first avoids integer division; 1600/1200 would otherwise give 1.
			double thisProportion = (float) s.width / (float) s.height;
			double thisDelta = Math.abs(thisProportion - 16.0 / 9.0);
			if (thisDelta < minDelta) {
				minDelta = thisDelta;
				minSize = s;
			}
		}
		return minSize;
	}

	// 单位从dp转px
	public int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 10 dp at a density of 2.75 gives 27.5 + 0.5,
		// which is 28.
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * Creates the max ID-card folder when it is missing. The file name is the folder path with the
	 * current milliseconds and ".jpg" appended, so two calls within the same millisecond return
	 * the same path.
	 */
	public String newFrontImagePath() {
	
		String fileFolder = FileStorageUtils.getMaxIdCardPath();
		File file = new File(fileFolder);
		if (!file.exists()) { // 如果目录不存在，则创建一个目录
			file.mkdirs();
		}
		String jpegName = fileFolder + System.currentTimeMillis() + ".jpg";// 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
		AppLog.infoWithTag("ContentValues","saveJpeg:"+"jpegName--" + jpegName);
		return jpegName;
	}
	/**
	 * Works like newFrontImagePath but uses the min ID-card folder.
	 */
	public String newBackImagePath() {

		String fileFolder = FileStorageUtils.getMinIdCardPath();
		File file = new File(fileFolder);
		if (!file.exists()) { // 如果目录不存在，则创建一个目录
			file.mkdirs();
		}
		String jpegName = fileFolder + System.currentTimeMillis() + ".jpg";// 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
		AppLog.infoWithTag("ContentValues","saveJpeg:"+"jpegName--" + jpegName);
		return jpegName;
	}

	/**
	 * Holds the back image path, replaced on every processed frame.
	 */
	private String jpegPath = "";


	static final String NORMAL_MODE = "normal";
	View divider;

	// 清除所有jpg
	private void deleteJpgFiles(String path) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				File file = new File(path);
				File[] subFile = file.listFiles();
				if (subFile != null) {
					for (File fileTMP : subFile) {
						if (fileTMP.isDirectory()) {
							File[] tmpFiles = fileTMP.listFiles();
							deleteExpiredZips(tmpFiles);
							continue;
						} else {
							String name = fileTMP.getName();
							if (name.endsWith(".jpg")) {
								fileTMP.delete();
							}
						}
					}
				}
				return null;
			}
		}.execute();
	}

	/**
	 * Walks directories recursively. For each ".zip" it parses the text between the last "_" and
	 * the last "." with the pattern "yyy-MM-dd-HH-mm-ss". When the parse succeeds, it deletes the
	 * file with the same name in the max ID-card folder, which is not necessarily where the zip
	 * was found. A ParseException is printed and that file is kept.
	 */
	private void deleteExpiredZips(File[] subFile) {
		if (subFile != null) {
			for (File file : subFile) {
				if (file.isDirectory()) {
					deleteExpiredZips(file.listFiles());
					continue;
				}
				String name = file.getName();
				if (name.endsWith(".zip")) {
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss");
						name = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."));
						Date whenDeleted = sdf.parse(name.toString().trim());
						Date now = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
						String deletingFilePath = FileStorageUtils.getMaxIdCardPath()
								+ File.separator + file.getName();
						File deletingFile = new File(deletingFilePath);
						deletingFile.delete();
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

}
