/*
 * Runs a landscape camera preview that turns each preview frame into a JPEG. It hands that JPEG
 * and the finder rectangle to IDCardRecognition, which writes a full-frame image and a cropped
 * image, and then reads a card number from the crop. A number that passes validateIdCard18 is
 * returned with the full-frame path, and the screen closes. Camera setup starts only after the
 * camera and storage permissions are granted. Autofocus restarts through a delayed handler message
 * after each successful focus. On back or destroy the camera is released, and JPEGs in both image
 * directories are deleted in the background, except the returned image.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import com.zentaria.iportal.tools.CameraConfigurationManager;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.view.FinderView;
import com.zentaria.iportal.view.RotateTextView;
import com.zentaria.iportalandroid.R;
import com.googleorc.idnumberorc.IDcheckClassUtil;
import com.gun0912.tedpermission.TedPermission;
import com.gun0912.tedpermission.PermissionListener;
import com.qdym.idcardcode.utils.IDCardRecognition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AtyScanCertificateAim extends Activity implements View.OnClickListener {
	/* 控件声明 */
	private SurfaceView cameraSurface;// 相机预览界面
	private ImageButton imageButton;
	private FinderView finderView;// 取景圆
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	View lineView;

	private RotateTextView inputSelfTextFirst;// 手动输入文字
	private RotateTextView inputSelfTextSecond;// 手动输入文字
	private LinearLayout inputSelfLayout;// 手动输入button
	private RelativeLayout relativeLayout;

	private ImageView imageLeft, imageRight;

	/**
	 * Frames are processed only while this is true; it turns false once a valid number is found,
	 * so frames that arrive while the screen closes are ignored.
	 */
	private boolean previewEnabled = true;

	private Context context;

	static final String NORMAL_MODE = "normal";

	int screenWidth = 0;
	int screenHeight = 0;

	private String idCardNumber = "";
	private String resultStatus = "1";
	private int resultCode = 0;
	private String scanTimeOut = "";
	private boolean pendingFlag = false;

	/**
	 * Six values handed to JpgImgCut, overwritten on every frame: preview width, preview height,
	 * crop left, crop top, crop width and crop height.
	 */
	int[] imageInfo = new int[6];// 定义证件信息变量

	private String idCardImagePath = "";

	/** Full-frame image path returned as the result; kept when the directories are cleared. */
	private String resultImagePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scanTimeOut = getIntent().getStringExtra("ScanTimeOut");
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 这句代码是去掉应用程序的标题
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 这句代码是把应用程序全屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 这句是强制屏幕保持横向
		setContentView(R.layout.aty_scan_certificate_aim);// 这句代码是载入屏幕的布局管理器
		context = AtyScanCertificateAim.this;

		inputSelfTextFirst = (RotateTextView) findViewById(R.id.tv_input_self1);
		inputSelfTextFirst.setDegrees(270);
		inputSelfTextSecond = (RotateTextView) findViewById(R.id.tv_input_self2);
		inputSelfTextSecond.setDegrees(270);
		inputSelfLayout = (LinearLayout) findViewById(R.id.ly_input_self);
		inputSelfLayout.setOnClickListener(this);

		finderView = (FinderView) findViewById(R.id.finder_view);

		WindowManager wm1 = this.getWindowManager();
		screenWidth = wm1.getDefaultDisplay().getWidth();
		screenHeight = wm1.getDefaultDisplay().getHeight();

		// The surface callback is registered only in onPermissionGranted, so if permission is
		// denied no camera is ever opened.
		new TedPermission(context)
				.setPermissions(Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.setRationaleMessage(getString(R.string.rationale_camera))
				.setDeniedCloseButtonText(this.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
				.setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
				.setPermissionListener(new PermissionListener() {
					@Override
					public void onPermissionGranted() {
						cameraSurface = (SurfaceView) findViewById(R.id.camera_surface);
						surfaceHolder = cameraSurface.getHolder();
						surfaceHolder.addCallback(new SurfaceHolder.Callback() {

							@Override
							public void surfaceCreated(SurfaceHolder holder) {
								// 如果camera为null，打开摄像头
								if (camera == null) {
									// The null guard keeps a second surfaceCreated from opening
									// the camera again while the first instance is still held.
									camera = Camera.open();

									try {
										Camera.Parameters focusParameters = camera.getParameters();
										// Continuous-picture focus is applied only when the device
										// lists it, because setParameters rejects an unsupported
										// mode.
										if (focusParameters.getSupportedFocusModes().contains(
												Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
											focusParameters.setFocusMode(
													Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
											camera.setParameters(focusParameters);
										}
										camera.cancelAutoFocus();
										camera.setPreviewDisplay(holder);

										/* 配置相机预览属性 */
										CameraConfigurationManager cameraConfigurationManager = new CameraConfigurationManager(
												getApplicationContext());
										// Both parameter passes run in this order before
										// startPreview; the frame callback and the first autofocus
										// are attached only once the preview is running.
										cameraConfigurationManager
												.applyInitialParameters(camera);// First
										cameraConfigurationManager
												.applyDesiredParameters(camera);// Second
										camera.startPreview();
										camera.setPreviewCallback(previewCallback);
										camera.autoFocus(autoFocusCallback);

									} catch (Exception e) {
										// Any failure during setup shows a toast and leaves
										// through onBackPressed, which also releases a camera that
										// was opened.
										e.printStackTrace();
										Toast.makeText(AtyScanCertificateAim.this,
												"相机启动失败", Toast.LENGTH_SHORT).show();
										onBackPressed();
									}
								}

							}

							@Override
							public void surfaceChanged(SurfaceHolder holder,
									int format, int width, int height) {

								if (camera != null) {
									// A surface resize starts a fresh focus cycle.
									camera.autoFocus(autoFocusCallback);
								}
							}

							@Override
							public void surfaceDestroyed(SurfaceHolder holder) {

								// 如果camera不为null，释放摄像头
								if (camera != null) {
									// The frame callback is cleared before stopping and releasing,
									// so no frame is delivered for a released camera.
									camera.setPreviewCallback(null);
									camera.stopPreview();
									camera.release();
									camera = null;
									cameraSurface = null;
								}

							}
						});

						/* 为了能够在surface界面能够看到内容 */
						surfaceHolder
								.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

						lineView = (View) findViewById(R.id.xian);
						initViews();

						finderView.setLayerType(View.LAYER_TYPE_SOFTWARE,
								null);

					}

					@Override
					public void onPermissionDenied(ArrayList<String> deniedPermissions) {
					}
				}).check();

	}

	private void initViews() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 16 with RESULT_OK copies the IDCARD extra and sets status "2"; any
		// other result still closes this screen.
		if (requestCode == 16 && resultCode == RESULT_OK) {
			idCardNumber = data.getStringExtra("IDCARD");
			resultStatus = "2";
			this.resultCode = resultCode;
		}
		onBackPressed();
	}

	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (success) {
				// highlighted is a static FinderView field, so it is shared by every instance. A
				// success schedules message 1 after 1500 ms to focus again. A failure only clears
				// the highlight and schedules nothing, so focusing resumes only on the next
				// surfaceChanged.
				FinderView.highlighted = true;
				finderView.invalidate();
				focusHandler.sendEmptyMessageDelayed(1, 1500);
			} else {
				FinderView.highlighted = false;
				finderView.invalidate();

			}

		}
	};

	/*
	 * 预览回调函数
	 */
	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		/* 当回调函数触发时 */
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {

			if (previewEnabled) {
				if (data != null && data.length > 0) {

					// The preview size is read again on every frame; it is also the width and
					// height of the NV21 buffer.
					Camera.Size size = camera.getParameters().getPreviewSize();
					/*
					 * 对图片进行压缩和其他处理
					 */
					YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21,
							size.width, size.height, null);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// The whole frame is compressed at quality 80; the crop is done later by
					// JpgImgCut, not here.
					yuvImage.compressToJpeg(new Rect(0, 0, size.width,
							size.height), 80, stream);
					byte[] jpegData = stream.toByteArray();
					if (jpegData.length > 0) {

						/*
						 * 此处注意相机传过来的是横屏方向的图片，所以相机坐标是左上角为起点，向右向下的点构建坐标系。
						 * 而传过来的图片是按照竖屏方向显示的，w对应的是height
						 * ，h对应的为width。因此需要从相机坐标系中取出除坐标后再传递也给我们的证件裁剪。
						 * */

						Rect scaleRect = new Rect(finderView
								.scaleToPreview(size.height, size.width));

						// The finder rectangle is scaled with height and width swapped, as the
						// comment above explains. For example, with a 1280x720 preview it calls
						// scaleToPreview(720, 1280). A returned rectangle from 100 to 600
						// horizontally gives a crop width of 500.
						imageInfo[0] = size.width;
						imageInfo[1] = size.height;
						imageInfo[2] = scaleRect.left;
						imageInfo[3] = scaleRect.top;
						imageInfo[4] = scaleRect.right-scaleRect.left;// 裁剪区域宽
						imageInfo[5] = scaleRect.bottom-scaleRect.top;// 裁剪区域高
						// Both names come from the current time in milliseconds, so each processed
						// frame adds a new pair of files; they remain until clearJpgFiles runs.
						String maxIdCardImagePath = createMaxImagePath();
						idCardImagePath = createIdCardImagePath();

						// GetIDCard reads the crop path whatever JpgImgCut returns, but its value
						// is used only when the result is 1. Results 0, -1 and -5 just keep
						// scanning.
						int checResult = IDCardRecognition.JpgImgCut(jpegData,
								imageInfo, maxIdCardImagePath, idCardImagePath);

						String idCard = IDCardRecognition
								.GetIDCard(idCardImagePath);

						if (checResult == 1) {
							if (idCard.isEmpty()) {
								previewEnabled = true;
							} else {
								if (IDcheckClassUtil.validateIdCard18(idCard)) {
									Toast toast = Toast
											.makeText(
													AtyScanCertificateAim.this,
													"成功！请核对",
													Toast.LENGTH_SHORT);

									toast.show();
									previewEnabled = false;
									// Recorded before onBackPressed so that the cleanup it
									// triggers keeps this image for the caller.
									resultImagePath = maxIdCardImagePath;

									Intent intent = new Intent();
									intent.putExtra("maximgPath",
											maxIdCardImagePath);
									intent.putExtra("IDCARD", idCard);
									AtyScanCertificateAim.this.setResult(
											Activity.RESULT_OK, intent);
									// The result is set before onBackPressed, which then releases
									// the camera, clears the files and finishes.
									onBackPressed();
								} else {
									previewEnabled = true;
								}
							}
						} else if (checResult == 0) {
							previewEnabled = true;
						} else if (checResult == -1) {
							previewEnabled = true;
						} else if (checResult == -5) {
							previewEnabled = true;
						}
					}
				}

			}

		}
	};

	/** 聚焦开始 */
	Handler focusHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The message is delayed by 1500 ms and may arrive after the camera was released,
				// so a null camera skips the refocus.
				if (null != camera) {
					FinderView.highlighted = false;
					finderView.invalidate();
					camera.autoFocus(autoFocusCallback);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The camera is released here as well, so a later surfaceDestroyed finds it null and skips
		// its own release.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		clearJpgFiles(FileStorageUtils.getMaxIdCardPath());
		clearJpgFiles(FileStorageUtils.getMinIdCardPath());
		// Portrait is requested again before finishing, reversing the forced landscape from
		// onCreate.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onBackPressed();
	}

	/**
	 * Runs on an AsyncTask so listing and deleting stay off the UI thread. A missing or unreadable
	 * directory (listFiles null) does nothing. Only .jpg files directly in path are deleted, except
	 * the full-frame image returned as the result; subdirectories go to deleteExpiredZips.
	 */
	private void clearJpgFiles(String path) {

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				File locDir = new File(path);
				// Both sides are compared as absolute files, so a relative form of resultImagePath
				// still matches the listed file.
				File keptFile = resultImagePath == null ? null
						: new File(resultImagePath).getAbsoluteFile();
				File[] files = locDir.listFiles();
				if (files == null) {
					return null;
				}
				for (File file : files) {
					if (file.isDirectory()) {
						// Subdirectories are never cleared of JPEGs; only their .zip files are
						// handled.
						deleteExpiredZips(file.listFiles());
					} else {
						String fileName = file.getName();
						if (fileName.endsWith(".jpg")
								&& !file.getAbsoluteFile().equals(keptFile)) {
							file.delete();
						}
					}
				}
				return null;
			}

		}.execute();
	}

	/**
	 * Recurses through the directories. For each .zip it parses the text between the last
	 * underscore and the last dot with the pattern, and only on a successful parse deletes a file
	 * of the same name in the full-frame directory. For example, "a.zip" has no underscore, so "a"
	 * is parsed, the parse fails, and nothing is deleted.
	 */
	private void deleteExpiredZips(File[] files) {
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteExpiredZips(file.listFiles());
			} else {
				String fileName = file.getName();
				if (fileName.endsWith(".zip")) {
					try {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyy-MM-dd-HH-mm-ss");
						String fileTimeString = fileName.substring(
								fileName.lastIndexOf("_") + 1,
								fileName.lastIndexOf(".")).toString().trim();
						// Neither parsed value is stored or compared; only whether both parses
						// succeed decides if the deletion below runs.
						formatter.parse(fileTimeString);
						String currentTimeString = formatter
								.format(new Date(System.currentTimeMillis()));
						formatter.parse(currentTimeString);
						// 删除大图目录下的同名文件
						String filePath = FileStorageUtils.getMaxIdCardPath()
								+ File.separator + file.getName();
						File fileFromPath = new File(filePath);
						fileFromPath.delete();
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	public static void saveBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// The name is the current time in milliseconds under an Iportal folder on external
			// storage. The bitmap is compressed as PNG at quality 100.
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/Iportal/" + System.currentTimeMillis() + ".jpg";
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				// Failures to open or write the file are only printed, and nothing is saved.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same cleanup runs again here for exits that bypass onBackPressed; the returned image
		// is still kept.
		clearJpgFiles(FileStorageUtils.getMaxIdCardPath());
		clearJpgFiles(FileStorageUtils.getMinIdCardPath());
	}

	public String createMaxImagePath() {
		String savePath = FileStorageUtils.getMaxIdCardPath();
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The directory path is concatenated without a separator, so the file lands inside the
		// directory only if getMaxIdCardPath ends with one.
		String jpegName = savePath + System.currentTimeMillis() + ".jpg";
		AppLog.infoWithTag("ContentValues", "saveJpeg:jpegName--" + jpegName);

		return jpegName;
	}

	public String createIdCardImagePath() {
		String savePath = FileStorageUtils.getMinIdCardPath();
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The same time-based name as createMaxImagePath is used; both are called for the same
		// frame, usually in the same millisecond, giving matching names in the two directories.
		String jpegName = savePath + System.currentTimeMillis() + ".jpg";
		AppLog.infoWithTag("ContentValues", "saveJpeg:jpegName--" + jpegName);

		return jpegName;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ly_input_self) {
			// Result code 12 with no data tells the caller that the manual-input layout was
			// tapped.
			this.setResult(12);
			onBackPressed();
		}
	}
}
