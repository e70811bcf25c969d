/*
 * Collects a feedback "idea" from the user: a category chosen with a radio group, an optional mood
 * face chosen from five image buttons, free text, and up to three pictures taken with the camera
 * or picked from the gallery. Each picture is shrunk and written into the cache directory under a
 * per-slot file name. On confirm, UploadPicTask uploads the pictures one after another, and each
 * success calls initDataPic again with the next slot. When no picture is left, initData builds an
 * encrypted submit URL and SubmitIdeaTask sends it while a ten-minute CountDownWaitTimer runs. The
 * shared fields flag, urlPic, currentPicIndex and the fileFlag/fileName triples carry state
 * between these steps.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyAreaLifeSubmitIdea extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView title;
    private String messageType;
    private RadioGroup radio_group_life_idea;
    /**
     * Category code sent with the idea; the radio group listener overwrites it, and this starting
     * value equals the first option's code, so a submit without touching the radio group sends
     * that code.
     */
    private String contentType = "32854";
    /**
     * Prefix put in front of the message text; it stays empty when no face is selected, because
     * emojiScale and resetEmoji clear it in that case.
     */
    private String faceType = "";
    private ImageView img_radio_one, img_radio_two, img_radio_three, img_radio_four, img_radio_five;
    /**
     * Holds the five face buttons in order, so loops can reset every face except the one tapped;
     * initEmojiView fills it and must run before any face is tapped.
     */
    private List<ImageView> Emojis;
    private EditText et_problem_detail_life_idea;
    private Button btn_confirm_life_idea;
    private ImageView img_add_one, img_add_two, img_add_three;
    private RelativeLayout rl_03, rl_02;
    private String fileName1 = "";
    private String fileName2 = "";
    private String fileName3 = "";
    private boolean fileFlag1 = false;
    private boolean fileFlag2 = false;
    private boolean fileFlag3 = false;
    private String strTitle = "";
    private TextView life_idea;
    /**
     * 1-based index of the picture slot that initDataPic handles next; confirm resets it to 1 and
     * each successful upload adds one.
     */
    private int flag = 1;
    private String cache_path = "";
    private String filePathFront = "";
    private String diviceId = "";
    private String empNo = "";
    private String urlPic = "";
    /**
     * Slot "1".."3" that the next camera or gallery result belongs to, set when an add-picture
     * button is tapped; "0" until then.
     */
    private String currentPicIndex = "0";
    private boolean fromGallery = false;
    UrlConstants UrlUtil = new UrlConstants();
    /**
     * Toggles the tapped face between selected (tag 1, scale 1.5) and unselected (tag 0, scale
     * 1.0), then unselects the other faces. onClick sets faceType before calling this, so tapping
     * an already selected face unselects it and faceType is cleared below. The tags must be
     * Integer values, as set in initEmojiView, or getTag().equals(1) fails.
     */
    @SuppressLint("NewApi")
	private void emojiScale(View target) {
    	Boolean isSelected = false;
        if (target.getTag().equals(1)) {
            target.setScaleX(1.0f);
            target.setScaleY(1.0f);
            target.setTag(0);
        } else {
            target.setScaleX(1.5f);
            target.setScaleY(1.5f);
            target.setTag(1);
        }
        // Only one face may be selected at a time, so every other face goes back to tag 0 and
        // normal size.
        for (int i = 0; i < Emojis.size(); i++) {
            if (!Emojis.get(i).equals(target)) {
                Emojis.get(i).setTag(0);
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        // Clears faceType only when no face is left selected, which happens when the same face was
        // tapped twice.
        for (int j = 0; j < Emojis.size(); j++) {
            if (Emojis.get(j).getTag().equals(1)) {
                isSelected = true;
            }
        }
        if (!isSelected) {
            faceType = "";
        }
	}

    /**
     * Builds the final submit request from the current text, face prefix, category and the
     * uploaded picture URLs gathered in urlPic, and starts SubmitIdeaTask. Apostrophes are removed
     * from the text before it is sent.
     */
    private void initData() {
        String problemDetail = et_problem_detail_life_idea.getText().toString().replace("'", "").trim();
        btn_confirm_life_idea.setClickable(false);
        // The face tag goes in front of the text, so with face "[wx_01]" and text "abc" the
        // encrypted message is "[wx_01]abc".
        String MEG = faceType + problemDetail;
        try {
            // Argument order must match the placeholders in submitIdeaUrl: encoded device id,
            // platform name, encrypted token, user type, messageType, encrypted message,
            // contentType, encrypted picture list. Encrypted values are URL-encoded because they
            // go into the query string.
            String urlStr = String.format(UrlUtil.submitIdeaUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(AtyAreaLifeSubmitIdea.this), messageType, URLEncoder.encode(AesUtils.encrypt(MEG)), contentType, URLEncoder.encode(AesUtils.encrypt(urlPic)));
            // When offline, the button is made clickable again here, since no task will run to do
            // it.
            if(getNetworkstate()) {
                new SubmitIdeaTask().execute(new String[]{urlStr});
            }else{
                new NetworkErrorDialog(this).show();
                btn_confirm_life_idea.setClickable(true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Uploads the chosen pictures one after another, then submits the idea
    private void initDataPic() {
                // Checks only the slot matching flag. With pictures in slots 1 and 2, the calls go
                // flag 1 upload, flag 2 upload, then flag 3 has no file and initData runs with
                // urlPic holding both returned values. A slot without a picture ends the uploads
                // at that point, so pictures in later slots are not sent. The file is read from
                // the cache path where setPicToImageView stored the shrunk copy.
                if(flag == 1 && fileFlag1){
                    Bitmap pic1 = BitmapFactory.decodeFile(cache_path + fileName1);
                    new UploadPicTask().execute(pic1);
                }else if(flag == 2 && fileFlag2){
                    Bitmap pic2= BitmapFactory.decodeFile(cache_path + fileName2);
                    new UploadPicTask().execute(pic2);
                }else if(flag == 3 && fileFlag3){
                    Bitmap pic3= BitmapFactory.decodeFile(cache_path + fileName3);
                    new UploadPicTask().execute(pic3);
                }else{
                    initData();
                }
	}

	/**
	 * Tags every face with Integer 0 so emojiScale and resetEmoji can compare tags with equals(1)
	 * without a null tag.
	 */
	private void initEmojiView() {
		Emojis = new ArrayList<>();
        Emojis.add(img_radio_one);
        Emojis.add(img_radio_two);
        Emojis.add(img_radio_three);
        Emojis.add(img_radio_four);
        Emojis.add(img_radio_five);
        img_radio_one.setTag(0);
        img_radio_two.setTag(0);
        img_radio_three.setTag(0);
        img_radio_four.setTag(0);
        img_radio_five.setTag(0);
	}

	/**
	 * Binds the views, hides the second and third picture slots, computes the device id and
	 * encrypted token once for the picture uploads, and wires every click to onClick and the radio
	 * group to contentType.
	 */
	private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        radio_group_life_idea = (RadioGroup) findViewById(R.id.radio_group_life_idea);
        img_radio_one = (ImageView) findViewById(R.id.img_radio_one);
        img_radio_two = (ImageView) findViewById(R.id.img_radio_two);
        img_radio_three = (ImageView) findViewById(R.id.img_radio_three);
        img_radio_four = (ImageView) findViewById(R.id.img_radio_four);
        img_radio_five = (ImageView) findViewById(R.id.img_radio_five);
        et_problem_detail_life_idea = (EditText) findViewById(R.id.et_problem_detail_life_idea);
        btn_confirm_life_idea = (Button) findViewById(R.id.btn_confirm_life_idea);
        life_idea = (TextView) findViewById(R.id.life_idea);
        img_add_one = (ImageView) findViewById(R.id.img_add_one);
        img_add_two = (ImageView) findViewById(R.id.img_add_two);
        img_add_three = (ImageView) findViewById(R.id.img_add_three);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        title.setText(getResources().getString(R.string.life_suggest));
        life_idea.setText(strTitle);
        // The second and third picture slots are shown only after the slot before them gets a
        // picture, in onActivityResult.
        rl_02.setVisibility(View.GONE);
        rl_03.setVisibility(View.GONE);
        cache_path = AppContants.PathConstants.ICACHE_DIR;
        // diviceId and empNo are reused by every UploadPicTask; if this throws, they keep their
        // empty defaults.
        try {
            diviceId = CommonUtils.getEncodedDeviceId(this);;
            empNo = AesUtils.encrypt(App.getInstance().getUserToken());
        }catch(Exception e){
            e.printStackTrace();
        }
        initEmojiView();
        btn_back.setOnClickListener(this);
        btn_confirm_life_idea.setOnClickListener(this);
        img_radio_one.setOnClickListener(this);
        img_radio_two.setOnClickListener(this);
        img_radio_three.setOnClickListener(this);
        img_radio_four.setOnClickListener(this);
        img_radio_five.setOnClickListener(this);
        img_add_one.setOnClickListener(this);
        img_add_two.setOnClickListener(this);
        img_add_three.setOnClickListener(this);
        // Maps each category radio button to the code sent as contentType; ids not listed leave
        // contentType unchanged.
        radio_group_life_idea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.radio_one_life_idea:
                    contentType = "32854";
                    break;
                case R.id.radio_two_life_idea:
                    contentType = "32855";
                    break;
                case R.id.radio_three_life_idea:
                    contentType = "32856";
                    break;
                }

            }
        });

    }

    /**
     * Unselects all faces and clears faceType after a submit finishes, so the next idea starts
     * with no face.
     */
    @SuppressLint("NewApi")
	private void resetEmoji(){
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
                Emojis.get(i).setTag(0);
            }
        }
        // The scale and the tags are both restored here.
        faceType = "";
    }


   /**
    * Shows a small sample of the picture in imageView, then decodes a larger sample and writes it
    * on a background thread to cache_path plus the file name of the slot in currentPicIndex. The
    * first decode pass reads only the bounds to choose inSampleSize. The view's width and height
    * are used as divisors, so a view not yet laid out (size 0) throws ArithmeticException, which
    * the callers in onActivityResult catch.
    */
   @SuppressLint("NewApi") 
   private void setPicToImageView(ImageView imageView, final File file) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // The shorter side picks the sample factor. Example: a 3000x4000 photo in a 200-wide view
        // is portrait, so 3000 / 400 + 2 = 9.
        if (outWidth < outHeight) {
            int height_n = outWidth / (width * 2) + 2;
            options.inSampleSize = height_n;
            options.outWidth = outWidth / height_n;
            options.outHeight = outHeight / height_n;

        } else {
            int height_n = outHeight / (height * 2) + 2;
            options.inSampleSize = height_n;
            options.outWidth = outWidth / height_n;
            options.outHeight = outHeight / height_n;
        }

        // Target size for the stored copy; when app.getSelectedIds() has entries, its first two
        // values replace 720 and 1080.
        int desiredWidth = 720;
        int desiredHeight = 1080;
        if (app.getSelectedIds() != null && app.getSelectedIds().size() > 0) {
            desiredWidth = (Integer) app.getSelectedIds().get(0);
            desiredHeight = (Integer) app.getSelectedIds().get(1);

        }

        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Second pass with a new Options object sizes the copy that is saved and later uploaded,
        // independent of the preview sample.
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options1);
        int outWidth1 = options1.outWidth;
        int outHeight1 = options1.outHeight;
        // Example with the defaults: a 3000x4000 portrait gives 3000 / 360 + 1 = 9, and a
        // 4000x3000 landscape gives 3000 / (1080 / 3) + 1 = 9.
        if (outWidth1 < outHeight1) {
            int height_u = outWidth1 / (desiredWidth / 2) + 1;
            options1.inSampleSize = height_u;
            options1.outWidth = outWidth1 / height_u;
            options1.outHeight = outHeight1 / height_u;
        } else {
            int height_u = outHeight1 / (desiredHeight / 3) + 1;
            options1.inSampleSize = height_u;
            options1.outWidth = outWidth1 / height_u;
            options1.outHeight = outHeight1 / height_u;
        }
        options1.inPurgeable = true;
        options1.inJustDecodeBounds = false;
        final Bitmap picture = BitmapFactory.decodeFile(file.getPath(), options1);
        // Thrown when the file cannot be decoded; the callers catch it, so the slot keeps its
        // fileFlag but nothing is shown or saved.
        if (picture == null) {
            throw new IllegalArgumentException("image could not be decoded");
        }
        // Saving writes the copy into the slot's cache file: a camera shot is replaced by its
        // shrunk version, and a gallery picture is copied there, because initDataPic only reads
        // from cache_path plus the slot's file name.
        new Thread(new Runnable() {
            @Override
            public void run() {//把拍照的图保存到原来路径上
                try {
                    if (currentPicIndex.equals("1")) {
                        CommonUtils.saveBitmapToFile(picture, cache_path + fileName1);
                    } else if (currentPicIndex.equals("2")) {
                        CommonUtils.saveBitmapToFile(picture, cache_path + fileName2);
                    } else if (currentPicIndex.equals("3")) {
                        CommonUtils.saveBitmapToFile(picture, cache_path + fileName3);
                    }
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

	/**
	 * Request codes 10, 11 and 12 are camera shots for slots 1 to 3, and 14 is a gallery pick
	 * whose slot comes from currentPicIndex. Each success marks the slot's fileFlag, reveals the
	 * next slot's container and shows the picture.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The camera wrote into cache_path plus fileName1, the file created in onTakePhoto, so
        // that path is read back here.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            fileFlag1 = true;
            rl_02.setVisibility(View.VISIBLE);
			filePathFront = cache_path + fileName1;
            try {
                setPicToImageView(img_add_one, new File(filePathFront));

            } catch (Exception e) {
                // ignored
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            fileFlag2 = true;
            rl_03.setVisibility(View.VISIBLE);
			filePathFront = cache_path + fileName2;
            try {
                setPicToImageView(img_add_two, new File(filePathFront));

            } catch (Exception e) {
                // ignored
            }

        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            fileFlag3 = true;
			filePathFront = cache_path + fileName3;
            try {
                setPicToImageView(img_add_three, new File(filePathFront));

            } catch (Exception e) {
                // ignored

            }
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            // Resolves the picked content Uri to a file path through the MediaStore DATA column;
            // when that column is null, QrCodeGenerator.getRealPathFromUri is tried instead.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                // A null cursor makes moveToFirst throw, and the catch below handles it; the
                // finally block closes the cursor on every path.
                cursor = getContentResolver().query(intent.getData(), proj, null, null, null);
                if(cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column_index);
                    if(path == null) {
                        path = QrCodeGenerator.getRealPathFromUri(getApplicationContext(), intent.getData());
                    }
                    // The gallery intent always returns code 14, so currentPicIndex, set when the
                    // add button was tapped, decides which slot gets the picture.
                    if (currentPicIndex.equals("1")) {
						filePathFront = path;
                        rl_02.setVisibility(View.VISIBLE);
                        setPicToImageView(img_add_one, new File(filePathFront));
                        fileFlag1 = true;
                    } else if (currentPicIndex.equals("2")) {
						filePathFront = path;
                        rl_03.setVisibility(View.VISIBLE);
                        setPicToImageView(img_add_two, new File(filePathFront));
                        fileFlag2 = true;
                    } else if (currentPicIndex.equals("3")) {
						filePathFront = path;
                        setPicToImageView(img_add_three, new File(filePathFront));
                        fileFlag3 = true;
                    }
                }
            } catch (Exception e) {
                // the cursor is closed below
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

	/**
	 * Unregisters this screen from the app after the normal back handling finishes it.
	 */
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

	/**
	 * Routes taps on back, the five faces, the three add-picture buttons and confirm.
	 */
	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        // Each face stores its own tag first, then emojiScale decides whether it stays selected or
        // is cleared.
        case R.id.img_radio_one:
            faceType = "[wx_00]";
            emojiScale(v);
            break;
        case R.id.img_radio_two:
            faceType = "[wx_01]";
            emojiScale(v);
            break;
        case R.id.img_radio_three:
            faceType = "[wx_02]";
            emojiScale(v);
            break;
        case R.id.img_radio_four:
            faceType = "[wx_03]";
            emojiScale(v);
            break;
        case R.id.img_radio_five:
            faceType = "[wx_04]";
            emojiScale(v);
            break;

        // A new file name is made from the current time in yyyyMMddHHmmss plus the user token.
        // fileFlag1 is cleared until a result arrives, and request code 10 is passed on so the
        // camera result maps back to slot 1.
        case R.id.img_add_one:
            fileName1 =  DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() +".jpg";
            currentPicIndex = "1";
            fileFlag1 = false;
            fromGallery = false;
            showPopFormBottom(fileName1, 10);
            break;
        case R.id.img_add_two:
            fileName2 =  DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
            currentPicIndex = "2";
            fileFlag2 = false;
            fromGallery = false;
            showPopFormBottom(fileName2, 11);
            break;
        case R.id.img_add_three:
            fileName3 = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
            currentPicIndex = "3";
            fileFlag3 = false;
            fromGallery = false;
            showPopFormBottom(fileName3, 12);
            break;
        case R.id.btn_confirm_life_idea:
            // An empty text after apostrophes are removed and the text is trimmed is refused with
            // a toast. Otherwise the button is disabled, the upload chain restarts at slot 1 with
            // an empty picture list, and the button is re-enabled by the tasks.
            String problemDetail = et_problem_detail_life_idea.getText().toString().replace("'", "").trim();
        if (TextUtils.isEmpty(problemDetail)) {
            Toast.makeText(this, getResources().getString(R.string.factory_enter_content), Toast.LENGTH_SHORT).show();
        } else {
            btn_confirm_life_idea.setClickable(false);
            flag = 1;
            urlPic = "";
            initDataPic();
        }
            break;

        default:
            break;
        }

    }

    /**
     * Shows the take-or-pick popup centred on main_view. A camera shot returns with the given
     * requestCode and writes into cache_path plus fileName; a gallery pick always returns code 14.
     */
    public void showPopFormBottom(final String fileName, final int requestCode) {
        TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
        takePhotoPopWin.showAtLocation(findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
        takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @Override
            public void onTakePhoto() {
                // The target file is deleted and created empty, so the camera writes into a fresh
                // file at the path onActivityResult will read.
                File file = new File(cache_path, fileName);
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch(IOException e) {
                    e.printStackTrace();
                }
                Uri uri;
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(AtyAreaLifeSubmitIdea.this, getResources().getString(R.string.fileprovider), file);
                }
                App.keepActivities = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, requestCode);

            }

            @SuppressLint("InlinedApi")
			@Override
            public void onPickPhoto() {
                // fromGallery is set here, while each add-button tap resets it to false.
                App.keepActivities = true;
                fromGallery = true;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // ACTION_OPEN_DOCUMENT is used from KitKat on, and ACTION_GET_CONTENT on older
                // versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                   intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                   intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // crop为true是设置在开启的intent中设置显示的view可以剪裁
                intent.putExtra("crop", "true");
                // aspectX,aspectY 是宽高的比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 80);
                intent.putExtra("outputY", 80);
                intent.putExtra("return-data", true);
                // Request code 14 is fixed for gallery picks, whichever slot asked.
                startActivityForResult(intent, 14);
            }
        });
    }

	/**
	 * Reads the intent extras "MenuId", sent as the message type, and "TEXT", shown as the label,
	 * before initView, which uses strTitle.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_area_life_submit_idea);
        messageType = getIntent().getStringExtra("MenuId");
        strTitle = getIntent().getStringExtra("TEXT");
        initView();
    }

    /**
     * Uploads one bitmap. On isOk "1", it adds the returned message and a trailing comma to
     * urlPic, moves flag on and calls initDataPic for the next slot. Any other outcome re-enables
     * confirm and shows a toast, which ends the chain.
     */
    protected class UploadPicTask extends AsyncTask<Bitmap, Integer, CommonResult>{

        @Override
        protected CommonResult doInBackground(Bitmap... params){
            // Sends the encrypted token and device id computed once in initView.
            return new ResponseParser().uploadImage3(params[0], empNo, diviceId);
        }

        @Override
        protected void onPostExecute(CommonResult result){
            super.onPostExecute(result);
            if(result != null){
                if(TextUtils.equals(result.getIsOk(), "1")){
                    flag++;
                    urlPic = urlPic + result.getMsg() + ",";
                    initDataPic();
                }else{
                    btn_confirm_life_idea.setClickable(true);
                    ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            }else{
                btn_confirm_life_idea.setClickable(true);
                ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this,
                        getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

        }
    }



    /**
     * Sends the submit URL on a background thread. A ten-minute CountDownWaitTimer cancels the
     * task if it has not finished, and then onCancelled(CommonResult) runs instead of
     * onPostExecute.
     */
    class SubmitIdeaTask extends AsyncTask<String, Void, CommonResult> {

        /**
         * Created in onPreExecute; both completion paths cancel it so it does not fire after the
         * task ends.
         */
        CountDownWaitTimer waitTimer;

        @Override
        protected CommonResult doInBackground(String... arg) {
            String urlStr = arg[0];
            if(TextUtils.isEmpty(urlStr))
                return null;
            return new ResponseParser().parseSubmitMessageResult(urlStr);
        }

        /**
         * Reached after the timer calls cancel(false); it re-enables confirm and reports a network
         * error.
         */
        @Override
        protected void onCancelled(CommonResult result) {
            waitTimer.cancel();
            btn_confirm_life_idea.setClickable(true);
            ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this,
                    getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            waitTimer.cancel();
            btn_confirm_life_idea.setClickable(true);
            resetEmoji();
            if(result != null){
                if(TextUtils.equals(result.getIsOk(), "1")) {
                    et_problem_detail_life_idea.setText("");
                    ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
                } else if(TextUtils.equals(result.getIsOk(), "5")){
                    LogoutDialog tokenCheckDialog = new LogoutDialog(AtyAreaLifeSubmitIdea.this, result.getMsg());
                    tokenCheckDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming the logout dialog finishes every registered activity
                            // through App.
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    tokenCheckDialog.show();
                }else{
                    ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            }else{
                ToastUtils2.showTextToast(AtyAreaLifeSubmitIdea.this,
                        getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 = 600000 ms total, ticking every 1000 ms.
            waitTimer = new CountDownWaitTimer(10 * 60 * 1000, 1000);
            waitTimer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Limits how long SubmitIdeaTask may run, and logs the remaining seconds on each tick.
         */
        class CountDownWaitTimer extends CountDownTimer {

            public CountDownWaitTimer(long millisInFuture,
                    long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt doInBackground; it only makes AsyncTask deliver
                // onCancelled(CommonResult) instead of onPostExecute.
                SubmitIdeaTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the milliseconds left to whole seconds for the log line, so 599500 ms
                // logs 599.
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(CountDownWaitTimer.class, "left time : " + left);
            }
        }

    }

}
