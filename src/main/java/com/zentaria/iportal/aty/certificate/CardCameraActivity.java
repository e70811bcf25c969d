/*
 * Runs a portrait-only camera screen that outlines a card-shaped frame over the live preview. On
 * request it grabs one preview frame, then rotates, scales, crops and optionally compresses it,
 * and can also scan it for a code. The result is either shown for confirmation or handed straight
 * to static listeners. Setup happens in two stages: onCreate reads the configuration and wires the
 * surface and title bar, then the first global layout supplies the measured surface size, from
 * which the button, flash, mask colours and frame size are computed. A tap only sets a flag. The
 * preview callback consumes that flag and hands the frame to a worker thread, which posts its
 * outcome back to the UI thread.
 */
package com.zentaria.iportal.aty.certificate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentaria.iportalandroid.R;
import com.king.zxing.util.CodeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Acts as its own layout listener so that all size-dependent setup runs once, after the surface
 * view has been measured.
 */
public class CardCameraActivity extends AppCompatActivity implements
		ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * 自定义配置
	 */
	private CardCameraConfig config;
	/**
	 * 相机
	 */
	private Camera camera;
	/**
	 * 画面宽度
	 */
	private int viewWidth;
	/**
	 * 画面高度
	 */
	private int viewHeight;
	/**
	 * Set to the activity itself in onCreate and used for toasts.
	 */
	private Context context;
	/**
	 * 摄像头画面
	 */
	private SurfaceView surfaceView;
	/**
	 * 是否使用占位计算尺寸
	 */
	private boolean useFallbackSize = false;
	/**
	 * 确认结果是否显示在前台，默认未显示
	 */
	private boolean resultVisible = false;
	/**
	 * 是否请求拍照（下一帧预览数据用于拍照）
	 */
	private boolean captureRequested = false;
	/**
	 * 防止快速点按拍照按钮
	 */
	private long lastCaptureTime = 0;

	/**
	 * 标题的高度(自适应)
	 */
	private int titleHeight = 0;

	/**
	 * 拍照按钮自适应占位
	 */
	private int takePictureButtonAreaHeight = 0;
	/**
	 * 闪光灯底部
	 */
	private int flashLightBottom = 0;
	/**
	 * 裁剪图片-占位大小
	 */
	private int left = 0;
	/**
	 * Crop origin in the scaled frame. A top of zero means it is not computed yet, so
	 * cropAndCompress fills left and top on the first capture and reuses them afterwards.
	 */
	private int top = 0;
	/**
	 * 自定义边框（或角落）宽高
	 */
	private int borderWidth = 0;
	/**
	 * Final pixel size of the frame view, written by setBorderSize and read back as the crop
	 * rectangle size.
	 */
	private int borderHeight = 0;


	/**
	 * 压缩图片（通过压缩图片质量，保持压缩后图片的大小不大于某个值）
	 *
	 * @param bmp 源图片
	 * @return 压缩后图片
	 */
	private Bitmap compressBitmap(Bitmap bmp) {
		// A zero limit turns compression off, and the bitmap is returned without being re-encoded.
		if (config.getFileMaxSize() == 0) {
			//为0时不压缩
			return bmp;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Encodes once at full quality to measure the size before deciding whether to loop.
		int options = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// The limit is in kilobytes and sizes are compared after integer division by 1024, so
		// output up to 1023 bytes over the limit still passes.
		int maxLength = config.getFileMaxSize();
		//循环判断如果压缩后图片是否大于某个值,大于继续压缩
		while (baos.toByteArray().length / 1024 > maxLength) {
			baos.reset();//重置baos即清空baos
			// Each pass encodes at the quality chosen by the previous pass, so the first pass
			// repeats quality 100.
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			// re is how many whole times the output exceeds the limit. For example, 900 KB against
			// a 200 KB limit gives 4, so quality drops by 5; 1000 KB gives 5 and a drop of 10;
			// near the limit quality drops by 1.
			int re = (baos.toByteArray().length / 1024) / maxLength;
			//简单优化算法
			if (re > 4) {
				options -= 10;
			} else if (re > 3) {
				options -= 5;
			} else {
				options--;
			}
		}

		//回收原bmp
		bmp.recycle();

		//压缩好后解码为图片
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
	}

	/**
	 * 边框线-样式
	 *
	 * @param type 位置方向
	 * @return 边框样式
	 */
	private LayerDrawable createCornerDrawable(int type) {
		// Builds a stroked rectangle and pushes it past the view's edges on two sides, so only the
		// two stroke lines forming one corner stay visible.
		GradientDrawable drawable = new GradientDrawable();

		//0矩形、1椭圆、2线、3环形，缺省是0矩形
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setStroke(dp2px(config.getBorderLineWidth()), config.getBorderLineColor());
		LayerDrawable res = new LayerDrawable(new Drawable[]{drawable});

		// Each side starts 4dp outside the bounds, which hides its stroke. The switch pulls the
		// two sides that form the wanted corner back to zero.
		int _left = -4;
		int _top = -4;
		int _right = -4;
		int _bottom = -4;
		switch (type) {
			// Type 1 keeps left and top, 2 keeps right and top, 3 keeps left and bottom; 4 and any
			// other value keep right and bottom.
			case 1:
				_left = _top = 0;
				break;
			case 2:
				_right = _top = 0;
				break;
			case 3:
				_left = _bottom = 0;
				break;
			case 4:
			default:
				_right = _bottom = 0;
		}
		// dp2px truncates negative values toward zero after adding 0.5, so -4dp at density 2 gives
		// -7.5 and then -7 pixels.
		res.setLayerInset(0, dp2px(_left), dp2px(_top), dp2px(_right), dp2px(_bottom));
		return res;
	}

	/**
	 * 获取匹配的最匹配相机尺寸
	 * 横竖屏也是相反的，保持横向显示
	 *
	 * @param parameters 配置
	 * @param point      目标尺寸
	 * @return 相机尺寸
	 */
	private Point findBestPreviewSize(Camera.Parameters parameters, Point point) {
		// The target ratio is width over height of the portrait view. Each camera size is compared
		// as height over width, because sizes are listed landscape; a 1080x1920 view gives 0.5625,
		// matched exactly by 1920x1080.
		float reqRatio = ((float) point.x) / point.y;
		float curRatio;
		//初始误差取较大值
		float deltaRatio = 100f;
		//最匹配的尺寸
		Camera.Size newSize = null;
		// Keeps the first size with the smallest ratio gap. A later size with an equal gap does
		// not replace it, and resolution plays no part in the choice.
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			curRatio = ((float) size.height) / size.width;
			float newDelta = Math.abs(curRatio - reqRatio);
			if (newDelta < deltaRatio) {
				deltaRatio = newDelta;
				newSize = size;
			}
		}
		//  横向显示
		if (newSize == null) {
			// With no supported sizes this returns 0x0, which is passed straight to
			// setPreviewSize.
			return new Point(0, 0);
		}
		// Returned in the camera's own landscape order, as setPreviewSize expects.
		return new Point(newSize.width, newSize.height);
	}

	/**
	 * 获取图片高宽比
	 *
	 * @param img 图片
	 * @return 比例
	 */
	private float getBitmapAspectRatio(Bitmap img) {

		// Height over width, so a 400x300 image gives 0.75.
		return ((float) img.getHeight()) / img.getWidth();
	}

	/**
	 * 计算拍照框的高度
	 *
	 * @param realWidth 边框真实宽度
	 * @param width     边框拍照宽度
	 * @param img       背景图片
	 * @return 边框高度
	 */
	private float calculateCardHeight(int realWidth, float width, Bitmap img) {
		float res;
		// cardType is a raw height-to-width ratio. Zero means the enum decides, then the border
		// image, then a fallback height.
		float ratio = config.getCardType();
		if (ratio == 0) {
			if (config.getCardTypeEnum() != null) {
				double typeRatio;
				// Each enum case maps to a fixed height-over-width ratio: above 1 for the _V
				// cases, below 1 for the _H cases and SHE_BAO_CARD.
				switch (config.getCardTypeEnum()) {
					case ID_CARD_V: {
						typeRatio = 1.5;
						break;
					}
					case ID_CARD_H: {
						typeRatio = 0.6;
						break;
					}
					case TAIWAN_CARD_V: {
						typeRatio = 1.33;
						break;
					}
					case TAIWAN_CARD_H: {
						typeRatio = 0.67;
						break;
					}
					case CARS_CARD_V: {
						typeRatio = 1.35;
						break;
					}
					case CARS_CARD_H: {
						typeRatio = 0.67;
						break;
					}
					case SHE_BAO_CARD: {
						typeRatio = 0.6;
						break;
					}
					case NATIONAL_TAX_V: {
						typeRatio = 1.45;
						break;
					}
					case NATIONAL_TAX_H: {
						typeRatio = 0.615;
						break;
					}
					case DEGREE_CERTIFICATE_V: {
						typeRatio = 1.39;
						break;
					}
					case DEGREE_CERTIFICATE_H: {
						typeRatio = 0.66;
						break;
					}
					case MARRIAGE_LICENSE_V: {
						typeRatio = 1.37;
						break;
					}
					case MARRIAGE_LICENSE_H: {
						typeRatio = 0.65;
						break;
					}
					case A4_V: {
						typeRatio = 1.33;
						break;
					}
					case A4_H: {
						typeRatio = 0.67;
						break;
					}
					default: {
						//取图片的比例
						if (img == null) {
							//显示占位
							useFallbackSize = true;
							//不影响结果的比例
							res = viewHeight - realWidth;
						} else {
							//取图片的比例
							ratio = getBitmapAspectRatio(img);
							res = ratio * width;
						}
						// Returns early so that the typeRatio scaling below is skipped for an enum
						// value without a case.
						return res;
					}

				}
				// For example, a width of 1000 px with ID_CARD_H gives a height of 600 px.
				res = (float) (width * typeRatio);
			} else {
				// Without an enum the border image decides the ratio. With neither,
				// useFallbackSize is set and the height is the view height minus both side
				// margins; layoutBorder then shrinks that height but never rescales the width.
				if (img == null) {
					//显示占位
					useFallbackSize = true;
					//不影响结果的比例
					res = viewHeight - realWidth;
				} else {
					//取图片的比例
					ratio = getBitmapAspectRatio(img);
					res = ratio * width;
				}
			}

		} else {
			// A non-zero cardType is used only when there is no border image; an image's own ratio
			// overrides it.
			if (img == null) {
				res = ratio * width;
			} else {
				ratio = getBitmapAspectRatio(img);
				res = ratio * width;
			}
		}
		return res;
	}

	/**
	 * 拍照按钮-点击事件
	 */
	private void requestCapture() {
		// Ignores taps within 1.5 s of the last accepted one. cropAndCompress resets
		// lastCaptureTime to 0 when it finishes, so a tap right after the result appears is
		// accepted.
		if (lastCaptureTime == 0 || System.currentTimeMillis() - lastCaptureTime > 1500) {
			lastCaptureTime = System.currentTimeMillis();
			// Only raises the flag; the next preview frame delivered to the callback becomes the
			// capture.
			captureRequested = true;
		}
	}

	/**
	 * 处理预览帧数据（通常在一个新线程中运行）
	 *
	 * @param data   预览帧数据： NV21默认，NV21的排列格式是分成了两步：1. 所有的Y相位连续存放。2，每一个2x2个点区域的已交换的V相位后边跟着交换的U相位
	 * @param camera 相机
	 */
	private void processPreviewFrame(byte[] data, Camera camera) {
		// Reads the current preview size so the NV21 bytes are interpreted with the dimensions
		// they were produced at.
		Camera.Size size = camera.getParameters().getPreviewSize();

		// 转化为YuvImage图片对象
		YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);

		//转化为Jpeg格式图片，0-100压缩比
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Encodes the whole frame as JPEG at quality 80 and decodes it back, turning raw preview
		// bytes into a Bitmap.
		yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);
		Bitmap srcBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());

		//扫描结果
		if (config.isNeedScanResult()) {
			// Scans the full, unrotated frame. scanResult is only written when scanning is enabled
			// and otherwise stays as it was.
			scanResult = CodeUtils.parseCode(srcBitmap);
		}

		// Still on the worker thread; cropAndCompress posts the outcome to the UI thread.
		cropAndCompress(srcBitmap);
	}

	/**
	 * 初始化布局
	 */
	private void setupViews() {
		// The button and flash are set up first because they fill takePictureButtonAreaHeight and
		// flashLightBottom. layoutBorder reads both to fit the frame between the title and the
		// bottom controls.
		setupTakePictureButton();
		//底部自适应
		setupFlashLight();
		setBorderBackground();
		layoutBorder();
	}

	/**
	 * 布局边框
	 */
	private void layoutBorder() {
		// realWidth is the combined left and right margin in pixels, and width is the space left
		// across the view for the frame.
		int realWidth = dp2px(config.getBorderBgMarLR()) * 2;

		float width = viewWidth - realWidth;

		//占位符
		Bitmap placeholder = config.getCustomBorderImg();
		// Without a custom image the four corner views draw the frame. With one, the image
		// replaces them and also supplies the frame's ratio.
		if (placeholder == null) {

			layoutCornerViews();
		} else {

			showCustomBorder(placeholder);
		}

		float height = calculateCardHeight(realWidth, width, placeholder);

		//边框的高宽比
		float ratio = height / width;
		//裁剪尺寸
		if (config.getIsRotating() && !useFallbackSize && width != height) {
			// With rotation enabled and a non-square frame, height becomes width divided by the
			// ratio, which swaps orientation. For example, width 1000 with ratio 0.6 gives height
			// about 1667 instead of 600.
			float contentWidth = viewWidth - realWidth;
			width = contentWidth;
			height = width / ratio;
		}
		//  边框高度的一半
		float borderHeight = height / 2;
		float halfViewHeight = viewHeight / 2;
		//标题加边框上半部分的高度
		float topBottom = titleHeight + borderHeight;
		//边框下半部分加底部控件占用的高度
		float bottomBottom = borderHeight + flashLightBottom + takePictureButtonAreaHeight;
		//  边框最终尺寸比例
		float realRatio = width / height;
		// Takes whichever side is larger, title plus half the frame or half the frame plus the
		// bottom controls, and checks whether it runs past the middle of the view. The height
		// shrinks by twice the overrun. For example, view height 2000, bottom 300 and half frame
		// 900 give 1200, which is 200 past 1000, so the height drops from 1800 to 1400.
		if (bottomBottom < topBottom) {
			//上端过长
			if (topBottom > halfViewHeight) {
				//居中
				float diff = topBottom - halfViewHeight;
				//按2倍差异缩小
				height -= diff * 2;
				// The width keeps the original ratio, except in fallback mode, where only the
				// height shrinks and the width stays at full span.
				if (!useFallbackSize) {
					width = height * realRatio;
				}
			}
		} else {
			if (bottomBottom > halfViewHeight) {
				//居中
				float diff = bottomBottom - halfViewHeight;
				//按2倍差异缩小
				height -= diff * 2;
				if (!useFallbackSize) {
					width = height * realRatio;
				}
			}
		}
		// Truncates to whole pixels; setBorderSize keeps the same values as the crop size.
		setBorderSize((int) width, (int) height);
	}

	/**
	 * 显示边框
	 */
	private void layoutCornerViews() {
		// All four corners share one square side length taken from the configured line length.
		int borderLineLength = dp2px(config.getBorderLineLength());
		layoutTopLeftCorner(borderLineLength);
		layoutTopRightCorner(borderLineLength);
		layoutBottomLeftCorner(borderLineLength);
		layoutBottomRightCorner(borderLineLength);
	}

	/**
	 * 初始化拍照按钮
	 */
	private void setupTakePictureButton() {
		// Only one of the text and image buttons is shown: the text button when no button image is
		// configured.
		ImageView iv = findViewById(R.id.camera_iv);
		TextView tv = findViewById(R.id.camera_tv);
		if (config.getTakePictureButtonImg() == null) {
			if (iv.getVisibility() == View.VISIBLE) {
				iv.setVisibility(View.GONE);
			}
			if (tv.getVisibility() == View.GONE) {
				tv.setVisibility(View.VISIBLE);
			}
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tv
					.getLayoutParams();
			int height = dp2px(config.getTakePictureButtonHeight());
			int width = dp2px(config.getTakePictureButtonWidth());
			int topMargin = dp2px(config.getTakePictureButtonMarTop());
			//  适合拍照自适应占位
			int bottomMargin = dp2px(config.getTakePictureButtonMarBottom());
			params.height = height;
			// A zero width leaves the layout's own width on the text button.
			if (width > 0) {
				params.width = width;
			}
			params.topMargin = topMargin;
			params.bottomMargin = bottomMargin;
			// Height plus vertical margins is the bottom space that layoutBorder keeps clear of
			// the frame.
			takePictureButtonAreaHeight = height + topMargin + bottomMargin;
			int marLR = dp2px(config.getTakePictureButtonMarLR());

			params.leftMargin = marLR;
			params.rightMargin = marLR;
			tv.setLayoutParams(params);
			//文字
			tv.setText(config.getTakePictureButtonText());
			tv.setTextSize(config.getTakePictureButtonTextSize());
			tv.setTextColor(config.getTakePictureButtonTextColor());

			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(config.getTakePictureButtonBgColor());
			//  防止设置无效
			if (config.getTakePictureButtonBgStrokeWidth() > 0) {
				drawable.setStroke(dp2px(config.getTakePictureButtonBgStrokeWidth()), config.getTakePictureButtonBgStrokeColor());
			}
			drawable.setCornerRadius(dp2px(config.getTakePictureButtonBgRadius()));
			tv.setBackground(drawable);
			tv.setOnClickListener(v -> requestCapture());
		} else {
			if (tv.getVisibility() == View.VISIBLE) {
				tv.setVisibility(View.GONE);
			}
			if (iv.getVisibility() == View.GONE) {
				iv.setVisibility(View.VISIBLE);
			}
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
			int width = dp2px(config.getTakePictureButtonWidth());
			int height = dp2px(config.getTakePictureButtonHeight());
			int topMargin = dp2px(config.getTakePictureButtonMarTop());
			int bottomMargin = dp2px(config.getTakePictureButtonMarBottom());
			//  适合拍照自适应占位
			if (width == 0) {
				// A zero configured width makes the image button square, using its height.
				params.width = height;
			} else {
				params.width = width;
			}
			int marLR = dp2px(config.getTakePictureButtonMarLR());

			params.height = height;
			params.topMargin = topMargin;
			params.bottomMargin = bottomMargin;
			takePictureButtonAreaHeight = height + topMargin + bottomMargin;
			params.leftMargin = marLR;
			params.rightMargin = marLR;
			iv.setLayoutParams(params);
			iv.setImageBitmap(config.getTakePictureButtonImg());
			iv.setOnClickListener(v -> requestCapture());
		}
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		// Only the surface and title can be set now. The rest waits for onGlobalLayout because it
		// needs the measured surface size, and setupTitleBar sets titleHeight before that layout
		// pass.
		setupSurface();
		setupTitleBar();
	}

	/**
	 * 个性化拍照边框
	 * @param img 背景
	 */
	private void showCustomBorder(Bitmap img) {
		// Hides the four corner views so the configured image takes their place.
		findViewById(R.id.top_left_v).setVisibility(View.GONE);
		findViewById(R.id.top_right_v).setVisibility(View.GONE);
		findViewById(R.id.bottom_left_v).setVisibility(View.GONE);
		findViewById(R.id.bottom_right_v).setVisibility(View.GONE);

		ImageView layout = findViewById(R.id.custom_border_iv);
		layout.setVisibility(View.VISIBLE);
		layout.setImageBitmap(img);
	}

	/**
	 * 闪光灯
	 */
	private void setupFlashLight() {
		// The flash control appears only when both on and off images are set; otherwise it is
		// hidden and flashLightBottom stays 0.
		ImageView iv = findViewById(R.id.flash_light_iv);
		if ((config.getFlashLightOnImg() != null) && (config.getFlashLightOffImg() != null)) {
			int flashLightImgHeight = dp2px(config.getFlashLightImgHeight());
			Bitmap flashLightImg = config.getFlashLightOnImg();
			//默认状态
			Bitmap flashLightImg2 = config.getFlashLightOffImg();

			if (iv.getVisibility() == View.GONE) {
				iv.setVisibility(View.VISIBLE);
			}
			// Starts on the off image, and the view's selected state then tracks the torch state.
			iv.setImageBitmap(flashLightImg2);
			iv.setSelected(false);
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
			params.height = flashLightImgHeight;
			if (config.getFlashLightImgWidth() == 0) {
				// With no width set the icon is four fifths as wide as it is tall, so 50 px high
				// gives 40 px wide.
				params.width = flashLightImgHeight * 4 / 5;
			} else {
				params.width = dp2px(config.getFlashLightImgWidth());
			}
			params.topMargin = dp2px(config.getFlashLightImgMarTop());
			// Top margin plus icon height, which layoutBorder counts as bottom space.
			flashLightBottom = params.topMargin + flashLightImgHeight;
			iv.setLayoutParams(params);

			iv.setOnClickListener(v -> {
				//闪光灯是否开启
				boolean assistant = toggleFlash();
				// The icon follows toggleFlash's return value, so it shows off whenever the camera
				// is closed or reports no flash mode.
				if (assistant) {
					iv.setSelected(true);

					iv.setImageBitmap(flashLightImg);
				} else {
					iv.setSelected(false);

					iv.setImageBitmap(flashLightImg2);
				}
			});
		} else {
			if (iv.getVisibility() == View.VISIBLE) {
				iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 确认结果标题
	 */
	private void setupResultTitle() {
		TextView resultTitle = findViewById(R.id.result_title_tv);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) resultTitle.getLayoutParams();

		// An empty title text collapses the title to 1 pixel high rather than hiding it.
		if ("".equals(config.getResultTitleText())) {

			//不显示
			params.height = 1;
		} else {
			params.height = dp2px(config.getResultTitleHeight());
			resultTitle.setText(config.getResultTitleText());
			resultTitle.setTextSize(config.getResultTitleTextSize());
			resultTitle.setTextColor(config.getResultTitleTextColor());
		}
		resultTitle.setLayoutParams(params);
	}

	/**
	 * 确认结果-底部操作按钮-图片
	 *
	 * @param img            最终图片
	 * @param buttonsLayout  按钮布局
	 * @param buttonsBgHeight 按钮高度
	 */
	private void setupResultButtonsWithImages(final Bitmap img, LinearLayout buttonsLayout, int buttonsBgHeight) {
		//取消
		ImageView cancelIv = findViewById(R.id.cancel_iv);
		//保存
		ImageView okIv = findViewById(R.id.save_iv);

		// The layout holds both button pairs; this variant hides the text pair and shows the image
		// pair.
		TextView cancelTv = findViewById(R.id.cancel_tv);
		TextView okTv = findViewById(R.id.save_tv);
		//隐藏文字按钮，显示图片按钮
		if (cancelTv.getVisibility() == View.VISIBLE) {
			cancelTv.setVisibility(View.GONE);
		}
		if (okTv.getVisibility() == View.VISIBLE) {
			okTv.setVisibility(View.GONE);
		}
		if (cancelIv.getVisibility() == View.GONE) {
			cancelIv.setVisibility(View.VISIBLE);
		}
		if (okIv.getVisibility() == View.GONE) {
			okIv.setVisibility(View.VISIBLE);
		}
		//显示结果-底部位置
		RelativeLayout.LayoutParams buttonBGParams = (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();
		//为底部调整高度
		buttonBGParams.height = buttonsBgHeight;
		buttonsLayout.setLayoutParams(buttonBGParams);
		//设置图片和背景颜色
		cancelIv.setImageBitmap(config.getCancelButtonImg());
		okIv.setImageBitmap(config.getSaveButtonImg());

		cancelIv.setBackgroundColor(config.getCancelButtonBgColor());
		okIv.setBackgroundColor(config.getSaveButtonBgColor());

		//内边距
		int cancelLRP = dp2px(config.getCancelButtonImgLRPad());
		int cancelTBP = dp2px(config.getCancelButtonImgTBPad());
		int saveLRP = dp2px(config.getSaveButtonImgLRPad());
		int saveTBP = dp2px(config.getSaveButtonImgTBPad());
		// Left/right and top/bottom padding come in pairs, so each image is inset symmetrically.
		cancelIv.setPadding(cancelLRP, cancelTBP, cancelLRP, cancelTBP);
		okIv.setPadding(saveLRP, saveTBP, saveLRP, saveTBP);
		// Cancel hides the result panel and returns to the live preview; the next capture reuses
		// the same panel.
		cancelIv.setOnClickListener(v -> {
			resultLayout.setVisibility(View.GONE);
			resultVisible = false;
		});
		// The listener captures this img. showResult rebinds the buttons on every capture, so save
		// always returns the latest image.
		okIv.setOnClickListener(v -> returnResult(img));
	}

	/**
	 * 确认结果-底部操作按钮-文字
	 *
	 * @param img            最终图片
	 * @param buttonsLayout  按钮布局
	 * @param buttonsBgHeight 按钮高度
	 */
	private void setupResultButtonsWithText(final Bitmap img, LinearLayout buttonsLayout, int buttonsBgHeight) {
		// Mirror of the image variant: hides the image pair and shows and styles the text pair.
		ImageView cancelIv = findViewById(R.id.cancel_iv);
		ImageView okIv = findViewById(R.id.save_iv);

		TextView cancelTv = findViewById(R.id.cancel_tv);
		TextView okTv = findViewById(R.id.save_tv);
		if (cancelIv.getVisibility() == View.VISIBLE) {
			cancelIv.setVisibility(View.GONE);
		}
		if (okIv.getVisibility() == View.VISIBLE) {
			okIv.setVisibility(View.GONE);
		}
		if (cancelTv.getVisibility() == View.GONE) {
			cancelTv.setVisibility(View.VISIBLE);
		}
		if (okTv.getVisibility() == View.GONE) {
			okTv.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams buttonBGParams = (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();
		//为底部调整高度
		buttonBGParams.height = buttonsBgHeight;
		//显示结果-底部位置
		buttonsLayout.setLayoutParams(buttonBGParams);
		//setting
		cancelTv.setText(config.getCancelButtonText());
		cancelTv.setTextSize(config.getCancelButtonTextSize());
		cancelTv.setTextColor(config.getCancelButtonTextColor());
		cancelTv.setBackgroundColor(config.getCancelButtonBgColor());

		okTv.setText(config.getSaveButtonText());
		okTv.setTextSize(config.getSaveButtonTextSize());
		okTv.setTextColor(config.getSaveButtonTextColor());
		okTv.setBackgroundColor(config.getSaveButtonBgColor());

		cancelTv.setOnClickListener(v -> {
			resultLayout.setVisibility(View.GONE);
			resultVisible = false;
		});
		// As with the image buttons, the latest captured img is bound on each showResult call.
		okTv.setOnClickListener(v -> returnResult(img));
	}

	/**
	 * 摄像头画面
	 */
	private void setupSurface() {
		surfaceView = findViewById(R.id.camera_sv);
		// onGlobalLayout removes this listener after its first call.
		surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		SurfaceHolder holder = surfaceView.getHolder();
		// On newer Android versions this type is set automatically and the call has no effect.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// Opens the default camera. Any failure during setup lands in the catch, which
					// shows a message and closes the activity.
					camera = Camera.open();
					//1、设置预览显示
					camera.setPreviewDisplay(holder);

					//2、获取参数
					Camera.Parameters parameters = camera.getParameters();
					//  旋转90度显示
					camera.setDisplayOrientation(90);
					// setDisplayOrientation rotates only the on-screen preview, and setRotation
					// only affects pictures from takePicture. Preview frames still arrive
					// unrotated, which is why cropAndCompress rotates them itself.
					parameters.setRotation(90);
					Point point = new Point(viewWidth, viewHeight);

					//  判断设备原生尺寸点
					Point bestPoint = findBestPreviewSize(parameters, point);

					parameters.setPreviewSize(bestPoint.x, bestPoint.y);
					//  设置图片格式为JPEG
					parameters.setPictureFormat(ImageFormat.JPEG);
					// Continuous-picture focus keeps the preview focused without calls to
					// autoFocus; a touch on the frame also requests focus.
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					camera.setParameters(parameters);

					//开启预览显示
					camera.startPreview();
					//取消自动对焦
					camera.cancelAutoFocus();
					camera.setParameters(parameters);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} catch (Exception e) {
					showMessage("相机打开失败", true);
					Log.e("相机打开失败", e.getMessage());
					if (camera != null) {
						camera.release();
					}
					camera = null;
					return;
				}
				// The callback fires on every preview frame but acts only on the first one after a
				// tap. It clears the flag before starting the thread, so later frames are skipped.
				camera.setPreviewCallback((bs, camera) -> {
					if (captureRequested) {
						captureRequested = false;
						// Runs on a new thread so that JPEG encoding, scanning and cropping stay
						// off the callback thread.
						new Thread(() -> processPreviewFrame(bs, camera)).start();
					}
				});
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Stops and releases the camera when the surface goes away; surfaceCreated opens
				// it again when the surface returns.
				if (camera != null) {
					//关闭预览并回收资源
					camera.stopPreview();//关闭预览
					camera.setPreviewCallback(null);//移除预览回调
					camera.release();//释放资源
					camera = null;
				}
			}
		});
	}

	/**
	 * 裁剪和压缩，并显示在界面
	 * 坐标系统都是同向竖屏
	 *
	 * @param origin 原生图像
	 */
	private void cropAndCompress(Bitmap origin) {
		//实现90度旋转
		Matrix matrix = new Matrix();
		// Rotates 90 degrees to match the portrait screen, since preview frames come in the
		// sensor's landscape orientation.
		matrix.postRotate(90, origin.getWidth() / 2, origin.getHeight() / 2);
		Bitmap rotateBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);

		int rotateImageWidth = rotateBitmap.getWidth();
		int rotateImageHeight = rotateBitmap.getHeight();
		//获取缩放比列
		float scaleWidth = ((float) viewWidth) / rotateImageWidth;
		float scaleHeight = ((float) viewHeight) / rotateImageHeight;
		//创建matrix
		Matrix scaleMatrix = new Matrix();
		//按照sx与sy的比例对当前矩阵进行缩放，然后再乘以当前的矩阵
		scaleMatrix.postScale(scaleWidth, scaleHeight);
		Bitmap res = Bitmap.createBitmap(rotateBitmap, 0, 0, rotateImageWidth, rotateImageHeight, scaleMatrix, true);
		rotateBitmap.recycle();
		// left and top are computed once and cached. left is the measured width of the left mask
		// view, and top centres the frame vertically.
		if (top == 0) {
			//取左侧留白
			left = findViewById(R.id.left_v).getMeasuredWidth();
			// For example, view height 2000 and frame height 1400 give a top of 300.
			top = (viewHeight - borderHeight) / 2;
		}
		Bitmap bmp = null;
		// If the crop rectangle falls outside the scaled image, createBitmap throws and bmp stays
		// null.
		try {
			//  裁切
			bmp = Bitmap.createBitmap(res, left, top, borderWidth, borderHeight);
			//压缩图片
			bmp = compressBitmap(bmp);
		} catch (Exception e) {
			Log.e("图片压缩", e.getMessage());
		} finally {
			//重置，允许再次拍照
			lastCaptureTime = 0;
			// The finally block always posts to the UI thread, so showResult may receive null; the
			// save path answers a null image with a toast.
			final Bitmap finalBmp = bmp;
			runOnUiThread(() -> showResult(finalBmp));
		}
	}

	private int dp2px(float dpVal) {
		// Rounds to nearest by adding 0.5 before truncating; 10dp at density 2.75 gives 27.5 +
		// 0.5, which is 28 px.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpVal * scale + 0.5f);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setBorderSize(int width, int height) {
		RelativeLayout border = findViewById(R.id.border_rl);

		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) border.getLayoutParams();
		// The chained assignments also store the size in the fields that cropAndCompress uses as
		// the crop size.
		params.width = borderWidth = width;
		params.height = borderHeight = height;
		border.setLayoutParams(params);

		//点击边框时对焦
		border.setOnTouchListener((view, motionEvent) -> {
			// A touch on the frame triggers a one-shot focus with an empty callback. Returning
			// false lets the event go on to other handlers.
			if (camera != null) {
				camera.autoFocus((b, c) -> {
				});
			}
			return false;
		});
	}

	private void setBorderBackground() {
		// The four views around the frame share one mask colour. left_v's measured width later
		// serves as the crop's left offset.
		int color = config.getBorderBgTranColor();

		findViewById(R.id.left_v).setBackgroundColor(color);
		findViewById(R.id.top_v).setBackgroundColor(color);
		findViewById(R.id.right_v).setBackgroundColor(color);
		findViewById(R.id.bottom_v).setBackgroundColor(color);
	}

	/**
	 * 回调结果
	 *
	 * @param img 结果
	 */
	private void returnResult(Bitmap img) {
		// The two listeners are checked independently, so when both are set each one receives the
		// image.
		if (resultListener != null) {
			resultVisible = false;

			if (img != null) {
				resultListener.onResult(img);
				finish();
			} else {
				// A null image keeps the activity open and only shows the configured tip.
				Toast.makeText(context, config.getResultFileNullTip(), Toast.LENGTH_SHORT).show();
			}
		}
		if (resultPathListener != null) {
			resultVisible = false;

			if (img != null) {
				// This listener also receives the scan text, which is empty when scanning is off.
				resultPathListener.onResult(img, scanResult);
				finish();
			} else {
				Toast.makeText(context, config.getResultFileNullTip(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Looked up by the first showResult call and null until then, which onBackPressed checks.
	 */
	private RelativeLayout resultLayout;
	private ImageView resultImageView;


	/**
	 * @param img 展示裁剪的和压缩结果，然后返回给设置选择监听，并finish
	 */
	private void showResult(Bitmap img) {
		// When result display is off, the image goes straight to the listeners.
		if (config.isShowResultImg()) {
			// The first call configures the panel; later calls only rebind the buttons to the new
			// image.
			if (resultLayout == null) {
				resultLayout = findViewById(R.id.result_rl);
				resultImageView = findViewById(R.id.result_iv);
				resultLayout.setVisibility(View.VISIBLE);
				//显示底部背景色
				resultLayout.setBackgroundColor(config.getResultBgColor());

				//显示结果-标题
				setupResultTitle();

				//显示结果-底部操作按钮
				LinearLayout buttonsLayout = findViewById(R.id.buttons_ll);

				int buttonsBgHeight = dp2px(config.getButtonsBgHeight());


				//图片不为空
				if (config.getCancelButtonImg() != null && config.getSaveButtonImg() != null) {
					//显示结果-底部操作按钮-图片
					setupResultButtonsWithImages(img, buttonsLayout, buttonsBgHeight);
				} else {
					//显示结果-底部操作按钮-文字
					setupResultButtonsWithText(img, buttonsLayout, buttonsBgHeight);
				}


				// When buttons are not drawn over the image, the image is lifted by the button bar
				// height so the two do not overlap.
				if (!config.getButtonsIsInTheImg()) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) resultImageView.getLayoutParams();
					//文字按钮高度buttonsBgHeight，图片按钮高度40dp，这里写相同
					params.bottomMargin = buttonsBgHeight;
					resultImageView.setLayoutParams(params);

				}
			} else {
				//重新绑定按钮，使保存返回当前图片
				LinearLayout buttonsLayout = findViewById(R.id.buttons_ll);
				int buttonsBgHeight = dp2px(config.getButtonsBgHeight());
				if (config.getCancelButtonImg() != null && config.getSaveButtonImg() != null) {
					setupResultButtonsWithImages(img, buttonsLayout, buttonsBgHeight);
				} else {
					setupResultButtonsWithText(img, buttonsLayout, buttonsBgHeight);
				}
			}
			if (resultLayout.getVisibility() == View.GONE) {
				resultLayout.setVisibility(View.VISIBLE);
			}
			// resultVisible makes back close the panel instead of the activity.
			resultVisible = true;
			resultImageView.setImageBitmap(img);

		} else {
			returnResult(img);
		}
	}

	/**
	 * 设置标题
	 */
	private void setupTitleBar() {
		// titleHeight is in pixels and feeds layoutBorder; it is reset to 0 when the title is
		// hidden.
		titleHeight = dp2px(config.getTitleHeight());
		RelativeLayout titleRl = findViewById(R.id.title_rl);
		//标题高度不小于30时显示标题
		if (config.getTitleHeight() >= 30) {

			// The 30 threshold is checked against the configured dp value, not the pixel height.
			if (titleRl.getVisibility() == View.GONE) {
				titleRl.setVisibility(View.VISIBLE);
			}
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleRl.getLayoutParams();
			//标题的高度
			params.height = titleHeight;
			titleRl.setLayoutParams(params);
			//标题的背景色
			titleRl.setBackgroundColor(config.getTitleBgColor());

			ImageView back = findViewById(R.id.back_iv);
			if (config.getTitleBackImage() != null) {

				RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) back.getLayoutParams();

				//原生图标需要调整大小和间距
				//图标的宽度
				backParams.width = dp2px(config.getTitleBackWidth());
				//图标的间距
				backParams.leftMargin = dp2px(config.getTitleBackMarLeft());
				back.setLayoutParams(backParams);
				back.setImageBitmap(config.getTitleBackImage());

				//图标的内边距
				int paddingLR = dp2px(config.getTitleBackLRPad());
				int paddingTB = dp2px(config.getTitleBackTBPad());
				back.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);

				back.setOnClickListener(v -> onBackPressed());
			} else {

				// Without a custom image the back icon is cleared, and no click handler is set
				// here.
				back.setImageResource(0);
			}

			TextView title = findViewById(R.id.title_tv);
			//标题文字
			title.setText(config.getTitleText());
			title.setTextSize(config.getTitleTextSize());
			//标题的文字色
			title.setTextColor(config.getTitleTextColor());
		} else {

			titleHeight = 0;

			titleRl.setVisibility(View.GONE);
		}
	}

	private void showMessage(String message, boolean close) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		// With close set, the activity finishes after the toast is queued.
		if (close) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {

		// While the result panel is up, back only hides the panel and returns to the preview.
		if (resultVisible) {

			if (resultLayout != null) {
				resultLayout.setVisibility(View.GONE);
			}
			resultVisible = false;
		} else {

			super.onBackPressed();
		}
	}

	@Override
	public void onGlobalLayout() {
		// Unregisters first so that setupViews runs only once, even though its layout changes
		// trigger further layout passes.
		surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		//获取内容宽高
		viewWidth = surfaceView.getMeasuredWidth();
		viewHeight = surfaceView.getMeasuredHeight();
		setupViews();
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//固定竖屏
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			// Portrait is forced before super.onCreate; the crop math assumes a portrait screen
			// with frames rotated by 90.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			// finish only marks the activity to close, so the setup below still runs.
			showMessage("No Camera Support.", true);
		}

		Window window = getWindow();

		// requestWindowFeature must come before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//全屏
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_card_camera);
		//获取自定义配置
		config = (CardCameraConfig) getIntent().getSerializableExtra(CONFIG_KEY);
		if (config == null) {
			config = new CardCameraConfig();
		}
		context = this;

		initLayout();
	}

	/**
	 * Static, so it must be set before launch and stays set across activity instances until it is
	 * replaced.
	 */
	private static ResultListener resultListener = null;

	public interface ResultListener {
		void onResult(Bitmap img);
	}

	public static void setImageResultListener(ResultListener listener) {
		CardCameraActivity.resultListener = listener;
	}

	/**
	 * Intent extra key under which onCreate reads a serialized CardCameraConfig.
	 */
	public static final String CONFIG_KEY = "CONFIG";

	/**
	 * Receives the image together with the scan text and can be set alongside resultListener.
	 */
	private static PathResultListener resultPathListener = null;


	/**
	 * 扫描结果
	 */
	private String scanResult = "";

	public interface PathResultListener {
		void onResult(Bitmap img, String result);
	}

	public static void setImageResultListener(PathResultListener listener) {
		CardCameraActivity.resultPathListener = listener;
	}

	/**
	 * 左下角
	 *
	 * @param width 宽
	 */
	private void layoutBottomLeftCorner(int width) {
		View bottomLeftCornerV = findViewById(R.id.bottom_left_v);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLeftCornerV.getLayoutParams();
		params.width = width;
		params.height = width;
		bottomLeftCornerV.setLayoutParams(params);

		// Type 3 keeps the left and bottom strokes.
		bottomLeftCornerV.setBackground(createCornerDrawable(3));
	}

	/**
	 * 右下角
	 *
	 * @param width 宽
	 */
	private void layoutBottomRightCorner(int width) {
		View bottomRightCornerV = findViewById(R.id.bottom_right_v);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomRightCornerV.getLayoutParams();
		params.width = width;
		params.height = width;
		bottomRightCornerV.setLayoutParams(params);

		// Type 4 keeps the right and bottom strokes.
		bottomRightCornerV.setBackground(createCornerDrawable(4));
	}

	/**
	 * 左上角
	 *
	 * @param width 宽
	 */
	private void layoutTopLeftCorner(int width) {
		View topLeftCornerV = findViewById(R.id.top_left_v);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLeftCornerV.getLayoutParams();
		params.width = width;
		params.height = width;
		topLeftCornerV.setLayoutParams(params);

		// Type 1 keeps the left and top strokes.
		topLeftCornerV.setBackground(createCornerDrawable(1));
	}

	/**
	 * 右上角
	 *
	 * @param width 宽
	 */
	private void layoutTopRightCorner(int width) {
		View topRightCornerV = findViewById(R.id.top_right_v);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topRightCornerV.getLayoutParams();
		params.width = width;
		params.height = width;
		topRightCornerV.setLayoutParams(params);

		// Type 2 keeps the right and top strokes.
		topRightCornerV.setBackground(createCornerDrawable(2));
	}

	/**
	 * 闪光灯开/关
	 *
	 * @return 是否开启
	 */
	public boolean toggleFlash() {
		//开闪光灯
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			// A null flash mode means the camera reports no flash control, so nothing is changed.
			if (parameters.getFlashMode() == null) {
				return false;
			}
			// Only off switches to torch; any other mode, such as auto or on, is switched to off.
			if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				return true;
				//关闭闪光灯
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				return false;
			}
		}
		// With no open camera this reports off.
		return false;
	}
}
