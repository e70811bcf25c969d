/*
 * Shows a landscape camera screen whose camera is opened through AppUtils once the activity is
 * resumed and the preview surface exists. It then passes the preview size and a handler to
 * ViewfinderView. A message 2 carries an Intent whose OCRResult is shown in a toast and stored as
 * the result data. That result is set only when the screen is backed out of, either by the user or
 * by the optional ScanTimeOut countdown. hasSurface links onResume, onPause and the surface
 * callback.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportalandroid.R;
import com.ym1.idcard.reg.ViewfinderView;
import com.ym1.idcard.reg.AppUtils;

public class AtyScanIDCard extends AtyBase implements View.OnClickListener {

	// 界面UI相关
	private SurfaceView camera_sv;

	private ViewfinderView camera_finderView;

	private Vibrator vibrator; // 振动器
	// 摄像头相关
	private Camera mCamera;

	private AppUtils cameraManager;

	/**
	 * True between surfaceCreated and surfaceDestroyed; decides whether onResume opens the camera
	 * at once or waits for the callback.
	 */
	private boolean hasSurface;

	private String scanTimeOut = "";
	private ScanTimeOutTimer connectTimeOut;

	private SurfaceHolder surfaceHolder;
	private boolean bIsInitServiceNet = false;

	int[] infoData = new int[6];// 定义证件信息变量

	private String minimgpath = ""; // 生成的图片路径

	private int resultCode = 0;
	private Intent intentData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scanTimeOut = getIntent().getStringExtra("ScanTimeOut");
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 这句代码是去掉应用程序的标题
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 这句代码是把应用程序全屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 这句是强制屏幕保持横向
		setContentView(R.layout.aty_scan_id_card);
		camera_sv = (SurfaceView) findViewById(R.id.camera_sv);
		camera_finderView = (ViewfinderView) findViewById(R.id.camera_finderView);

		surfaceHolder = camera_sv.getHolder();

		if (scanTimeOut != null && !scanTimeOut.equals("")) {
			// The extra is in seconds: "30" gives a 30000 ms countdown ticking every second.
			// Non-numeric text makes parseInt throw.
			connectTimeOut = new ScanTimeOutTimer(Integer.parseInt(scanTimeOut) * 1000, 1000);
			connectTimeOut.start();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 相机初始化的方法
		cameraManager = new AppUtils();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(surfaceHolderCallback);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭摄像头释放摄像头
		cameraManager.stopPreview();
		cameraManager.closeDriver();
		// The callback is kept while a surface exists, because surfaceDestroyed must still run to
		// clear hasSurface.
		if (!hasSurface) {
			surfaceHolder.removeCallback(surfaceHolderCallback);
		}
	}

	@Override
	public void onBackPressed() {

		// intentData is set only by handler message 2; otherwise the result is code 0, which is
		// RESULT_CANCELED, with no data.
		if (intentData != null) {
			setResult(resultCode, intentData);

		} else {
			setResult(resultCode);
		}
		if (connectTimeOut != null) {
			connectTimeOut.cancel();
		}

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (connectTimeOut != null) {
			connectTimeOut.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 预览回调
	 */
	private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {

			// 对象化预览图片
			Camera.Parameters parameters = camera.getParameters();
			Rect rect = camera_finderView.getFrameRect(camera);
			int PreviewWidth = parameters.getPreviewSize().width;
			int PreviewHeight = parameters.getPreviewSize().height;
			int fmt = camera.getParameters().getPreviewFrameRate();
			if (fmt == 1) {
			}
			int x = rect.width() / 2;
			int y = rect.height() / 2;
			YuvImage img = new YuvImage(data, ImageFormat.NV21, PreviewWidth, PreviewHeight, null);
			byte[] yuvdata = img.getYuvData();
			int yuvwidth = img.getWidth();
			int yuvheight = img.getHeight();
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("ocr", "Handler: " + msg.what);
			switch (msg.what) {
			case 2: {
				Log.i("ocr", "成功: " + msg.obj.toString());
				Intent intent = (Intent) msg.obj;
				String str = intent.getStringExtra("OCRResult");
				// A successful read only stores the result and shows it; the screen stays open
				// until back or the timeout. Other message codes are only logged.
				resultCode = RESULT_OK;
				intentData = intent;
				Toast.makeText(AtyScanIDCard.this, "解析成功: " + str, Toast.LENGTH_LONG).show();

			}

			}
		}
	};

	/**
	 * 摄像头初始化
	 *
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// onResume and surfaceCreated can both reach here, and the isOpen check keeps the camera
		// from being opened twice.
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder, this);// 初始化Camera
			cameraManager.setPreviewCallback(previewCallback);

			Camera.Size previewSize = cameraManager.getCamera().getParameters().getPreviewSize();
			int PreviewWidth = previewSize.width;
			int PreviewHeight = previewSize.height;
			camera_finderView.initPreview(PreviewWidth, PreviewHeight, handler);

		} catch (Exception e) {
			// Setup errors are only logged, leaving the screen without a preview.
			Log.d("zk", e.toString());
		}
	}

	private SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
		public void surfaceCreated(SurfaceHolder holder) {
			if (!hasSurface) {
				hasSurface = true;
				initCamera(holder);
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			hasSurface = false;
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}
	};

	class ScanTimeOutTimer extends CountDownTimer {
		public ScanTimeOutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// onBackPressed sets whatever result is stored and cancels this timer before finish
			// runs.
			onBackPressed();
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds, truncated: 29500 ms logs 29.
			long leftTime = millisUntilFinished / 1000;
			AppLog.debugTagged(ScanTimeOutTimer.class, "left time : " + leftTime);
		}
	}

}
