/*
 * Collects photos of both sides of an identity card for a temporary brand application and passes
 * them on to the screen where the user completes their information. Tapping either image stores
 * which side is active in App's flagQ and opens a bottom popup offering the camera or the gallery.
 * onActivityResult reads flagQ back to decide which image view to fill, then writes a compressed
 * copy to the matching _s path. Submitting forwards both compressed paths and idcardStr.
 * startActivityFrom must be called before this screen is used, because it stores idcardStr in a
 * static field before launching.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;

/**
 * 临时厂牌：上传身份证正反面照片
 */
public class AtyTempBrandIDCard extends AtyBase {
	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(butterknife.R.id.title)
	TextView title;
	@BindView(R.id.request_front_idcard)
	ImageView request_front_idcard;//正面身份证
	@BindView(R.id.request_back_idcard)
	ImageView request_back_idcard;//反面身份证
	@BindView(R.id.submit)
	TextView submit;//点击下一步
	
	/**
	 * Base folder for every photo path; TEMPTAG adds a subfolder, so the front shot becomes
	 * ICACHE_DIR followed by "TempBrand/_front.jpg".
	 */
	private String cachePath = AppContants.PathConstants.ICACHE_DIR;
	/**
	 * Full-size image for each side: the camera target set on click, which a gallery pick replaces
	 * with the chosen file's path.
	 */
	private String IDCARD_FRONT_PATH = null;//正面路径
	private String IDCARD_BACK_PATH = null;//反面路径
	/**
	 * Compressed copies; these are what submit passes on, not the full-size paths, and they stay
	 * empty until a photo result arrives.
	 */
	private String IDCARD_FRONT_PATH_S = "";//正面路径
	private String IDCARD_BACK_PATH_S = "";//反面路径
	public static final String TEMPTAG = "TempBrand/";
	private int flag = 1;
	/**
	 * Static so that startActivityFrom can set it before an instance exists; every instance shares
	 * the same value.
	 */
	private static String idcardStr;//从上个Activity接收的数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_temp_brand_idcard);
        ButterKnife.bind(this);
        initView();
	}
	
	private void initView(){
		// Registered here and unregistered in onBackPressed.
		app = App.getInstance();
		app.registerActivity(this);
		title.setText(getResources().getString(R.string.temporary_factory_license_plate));
		//点击下一步的背景色
		submit.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.theme_area_border_pressed_bg));
		//区分app语言
		String language = mContext.getResources().getConfiguration().locale.getLanguage();
		// Only English and Vietnamese get their own placeholder images; any other language keeps
		// the layout's defaults.
		if ("en".equals(language)) {//英文
			request_front_idcard.setBackgroundResource(R.drawable.request_front_idcard_en);
			request_back_idcard.setBackgroundResource(R.drawable.request_back_idcard_en);
		} else if ("vi".equals(language)) {//越南文
			request_front_idcard.setBackgroundResource(R.drawable.request_front_idcard_vi);
			request_back_idcard.setBackgroundResource(R.drawable.request_back_idcard_vi);
		}
	}
	
	@OnClick(R.id.btn_back)
	void onBack() {
		onBackPressed();
	}
	
	@OnClick(R.id.request_front_idcard)
	void onRequestFrontIdcard(){//上传正面身份证
		// flagQ must be set before the popup opens, because onActivityResult reads it to tell
		// which side the returned photo belongs to.
		App.getInstance().setFlagQ(true);
		// The path is assigned inside the argument, so the field already holds the camera target
		// when the result comes back.
		showPopViewFromBottom(IDCARD_FRONT_PATH = cachePath+TEMPTAG+"_front.jpg");
	}
	
	@OnClick(R.id.request_back_idcard)
	void onRequestBackIdcard(){//上传反面身份证
		App.getInstance().setFlagQ(false);
		showPopViewFromBottom(IDCARD_BACK_PATH = cachePath+TEMPTAG+"_back.jpg");
	}
	
	@OnClick(R.id.submit)
	void onSubmit(){
		flag = 1;
		submitIDCard();
	}
	
	private void showPopViewFromBottom(final String photoPath) {
		TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
		takePhotoPopWin.showAtLocation(submit, Gravity.BOTTOM,
				0, 0);
		takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {

			@Override
			public void onTakePhoto() {//使用相机拍摄
				// On API 23 and above, the camera starts only after PermissionUtils grants request
				// 4; below that, permissions are granted at install, so it starts at once.
				if(Build.VERSION.SDK_INT >= 23) {
					PermissionUtils.requestPermission(AtyTempBrandIDCard.this,4,new PermissionUtils.PermissionCallback() {
						@Override
						public void onGranted(int requestCode) {
							PhotoPicker.getInstance().takePhoto(AtyTempBrandIDCard.this, photoPath,false);
						}
					});
				}else {
					PhotoPicker.getInstance().takePhoto(AtyTempBrandIDCard.this, photoPath,false);
				}
				
			}

			@Override
			public void onPickPhoto() {//从相册选择
				if(Build.VERSION.SDK_INT >= 23) {
					PermissionUtils.requestPermission(AtyTempBrandIDCard.this, 7, new PermissionUtils.PermissionCallback() {
						@Override
						public void onGranted(int requestCode) {
							// A gallery pick needs no target path; onActivityResult reads back the
							// chosen file's path.
							PhotoPicker.getInstance().pickFromGallery(AtyTempBrandIDCard.this,false);
						}
					});
				}else {
					PhotoPicker.getInstance().pickFromGallery(AtyTempBrandIDCard.this,false);
				}
				
			}
			
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result leaves both images and all paths unchanged.
		if (resultCode == RESULT_OK) {
			// Both compressed paths are set on every successful result, whichever side was chosen.
			IDCARD_FRONT_PATH_S = cachePath+TEMPTAG+"_front_s.jpg";
			IDCARD_BACK_PATH_S = cachePath+TEMPTAG+"_back_s.jpg";
			switch (requestCode) {
			case PhotoPicker.REQUEST_PICK_PHOTO://从相册选择
				// handleImageResult runs first, and getImagePath then supplies the path of the
				// picked image.
				PhotoPicker.getInstance().handleImageResult(this, data);
				if(App.getInstance().isFlagQ()){
					IDCARD_FRONT_PATH = PhotoPicker.getInstance().getImagePath(this);
					PhotoPicker.getInstance().showImage(request_front_idcard,new File(IDCARD_FRONT_PATH),false);
					PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_FRONT_PATH), new File(IDCARD_FRONT_PATH_S), false);
				}else{
					IDCARD_BACK_PATH = PhotoPicker.getInstance().getImagePath(this);
					PhotoPicker.getInstance().showImage(request_back_idcard,new File(IDCARD_BACK_PATH),false);
					PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_BACK_PATH), new File(IDCARD_BACK_PATH_S), false);
				}
				break;
			case PhotoPicker.REQUEST_TAKE_PHOTO://拍照
				// For a camera result, the photo was written to the path stored on click, so only
				// showing and compressing it remain.
				if(App.getInstance().isFlagQ()){
					PhotoPicker.getInstance().showImage(request_front_idcard,new File(IDCARD_FRONT_PATH),false);
					PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_FRONT_PATH), new File(IDCARD_FRONT_PATH_S), false);
				}else{
					PhotoPicker.getInstance().showImage(request_back_idcard,new File(IDCARD_BACK_PATH),false);
					PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_BACK_PATH), new File(IDCARD_BACK_PATH_S), false);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Undoes the registration made in initView when the user leaves by going back.
		app.unregisterActivity(this);
		finish();
	}
	
	/**
	 * Only the "idcardStr" entry of the bundle is used, defaulting to an empty string; the bundle
	 * itself is not put on the intent.
	 */
	public static void startActivityFrom(Context context,Bundle bundle){
		Intent intent = new Intent(context, AtyTempBrandIDCard.class);
		idcardStr = bundle.getString("idcardStr", "");
		context.startActivity(intent);
	}
	
	private void submitIDCard(){//点击“下一步”
		// Goes on only when both image views hold a foreground drawable; the language placeholders
		// are set as backgrounds, so they don't count.
		if (request_front_idcard.getDrawable() != null
			&& request_back_idcard.getDrawable() != null) 
		{
			HashMap<String,Object> map = new HashMap<String, Object>();
			map.put("IDCARD_FRONT_PATH_S", IDCARD_FRONT_PATH_S);
			map.put("IDCARD_BACK_PATH_S", IDCARD_BACK_PATH_S);
			map.put("idcardStr", idcardStr);
			AtyTempBrandPerfect.startActivityFrom(this, map);//跳转到完善信息页
			// Closes this screen so that it does not stay underneath the info-completion screen.
			finish();
		}else {
			ToastUtils2.showShortTextToast(this, getResources().getString(R.string.temp_brand_card_no));
		}
	}

}
