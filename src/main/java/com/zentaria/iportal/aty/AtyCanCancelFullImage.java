/*
 * Shows one leave-request photo full screen and lets the user ask to delete it. Callers launch it
 * through the static startActivityForResult with a Bundle holding "payPhoto" and "pay"; onCreate
 * shows the photo from a local file path when one is set, and otherwise loads its URL with
 * ImageLoader. The delete icon opens TransparentDialogActivity for confirmation; on RESULT_OK the
 * photo is handed back to the caller with RESULT_OK only while the request's ctrl is "1", and a
 * toast is shown otherwise. The two static fields persist across instances of this screen.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.bean.LeaveWithPay;
import com.zentaria.iportal.bean.LeaveWithPayPhoto;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.TouchImageView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 待填请假单页面的上传图片，可以取消掉
 */
public class AtyCanCancelFullImage extends AtyBase {
	@BindView(R.id.btn_back)
	Button mBtnBack;
	@BindView(R.id.head_large)
	TouchImageView mHeadLarge;
	@BindView(R.id.ll_large_head)
	LinearLayout mLlLargeHead;
	@BindView(com.zentaria.dallas_mo.R.id.img_suspend)
	ImageView mImgSuspend;
	@BindView(butterknife.R.id.title)
	TextView mTitle;
	private DisplayImageOptions options;
	private Context context;
	/**
	 * These fields are set by startActivityForResult below before launch and are read in onCreate;
	 * if they are empty there, they are restored from the launching intent's extras.
	 */
	private static LeaveWithPayPhoto payPhoto;// 当前显示的图片
	private static LeaveWithPay pay;// 所属请假单，用于判断是否可删除图片
	/**
	 * Request code for the confirmation dialog; onActivityResult acts on resultCode alone and does
	 * not compare it.
	 */
	private static final int CANCEL = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancancelfullview_layout);
		ButterKnife.bind(this);

		context = this;

		if (payPhoto == null) {
			payPhoto = (LeaveWithPayPhoto) getIntent().getSerializableExtra("payPhoto");
		}
		if (pay == null) {
			pay = (LeaveWithPay) getIntent().getSerializableExtra("pay");
		}
		// Without a photo there is nothing to show, so the screen closes; pay may still be null at
		// this point.
		if (payPhoto == null) {
			finish();
			return;
		}

		// These options are used only on the network-URL path in initData.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))// 加载图片中
				.resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片缩放方式，EXACTLY：图像将完全按比例缩小的目标大小
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)// 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(300)) // 图片加载好后渐入的动画时间
				.build();

		initView();
		initData();
	}

	private void initView() {
		mTitle.setText("");// 清空标题
		mImgSuspend.setVisibility(View.VISIBLE);
		mImgSuspend.setBackgroundResource(R.drawable.leavepay_cancel);// 图标添加
	}

	private void initData() {

		// A local path takes priority over the URL; BitmapFactory.decodeFile returns null when the
		// file cannot be decoded.
		if (payPhoto.getLocalPicUrl() != null) {// 若为本地上传图片路径，更换为本地文件路径
			Bitmap bitmap = BitmapFactory.decodeFile(payPhoto.getLocalPicUrl());// 根据文件路径得到bitmap
			mHeadLarge.setImageBitmap(bitmap);
		} else {// 否则为其他地方跳转的网络路径，使用ImageLoader路径
			ImageLoader.getInstance().displayImage(payPhoto.getPicUrl(),
					mHeadLarge, options);
		}
	}

	/**
	 * 打开图片页面，Bundle中携带"payPhoto"与"pay"
	 * 
	 * @param activity
	 * @param Extras
	 *            传递的数据
	 * @param requestCode
	 */
	public static void startActivityForResult(Activity activity,
			Bundle Extras, int requestCode) {
		Intent intent = new Intent(activity, AtyCanCancelFullImage.class);
		if (Extras != null) {// Bundle数据携入
			intent.putExtras(Extras);
			// When Extras is null the statics keep whatever an earlier launch stored.
			payPhoto = (LeaveWithPayPhoto) Extras.getSerializable("payPhoto");
			pay= (LeaveWithPay) Extras.getSerializable("pay");
		}
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {// 确定操作执行的结果
			// ctrl "1" is the only state in which removal is allowed; pay must be non-null here.
			if (pay.getCtrl().equals("1")) {// 可删图片状态
				Intent intent = new Intent();
				Bundle Extras = new Bundle();// 传递的数据信息
				// Returns the photo under the same "payPhoto" key it arrived with, so the caller
				// can tell which one to remove.
				Extras.putSerializable("payPhoto", payPhoto);
				intent.putExtras(Extras);
				setResult(RESULT_OK, intent);
				finish();
			} else {// 提示无法删除图片
				ToastUtils2.showShortTextToast(context, "该请假单已审核，不能删除图片");
			}
		}
	}

	@Override
	@OnClick({ 2131362358, 2131367428, 2131364153, 2131363576, 2131365152 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回键
			onBackPressed();
			finish();
			break;
		case com.zentaria.dallas_mo.R.id.img_suspend:// 删除该图片
			Intent intent = new Intent(this, TransparentDialogActivity.class);
			intent.putExtra("title", "确定要删除该图片？");
			intent.putExtra("go", "删除");
			// Extras read by TransparentDialogActivity: question text, confirm-button text and
			// type 2.
			intent.putExtra("type", 2);
			startActivityForResult(intent, CANCEL);
			break;
		default:
			break;
		}
	}
}
