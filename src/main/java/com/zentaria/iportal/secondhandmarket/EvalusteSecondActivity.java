/*
 * Lets the user write a follow-up evaluation for one goods item, attach up to four photos, and
 * send both to the server. PhotoPicker picks and BigPicActivity edits come back through
 * onActivityResult, which rebuilds photosList, the list AddPicAdapter displays, with a camera tile
 * at the front while fewer than four photos are present, and keeps selectedPhotos as the matching
 * file paths. Submitting runs uploadPhotos, which sends local images as encoded JPEGs; its success
 * callback then calls handleCommodity to post the text and the collected image URLs. The loading
 * dialog opened by uploadPhotos stays up across both requests and is closed by the upload's error
 * or failure path or by any outcome of the evaluation request.
 */
package com.zentaria.iportal.secondhandmarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.AddPicAdapter;
import com.zentaria.iportal.secondhandmarket.bean.Imgs;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class EvalusteSecondActivity extends AtyBase{

    @BindView(R.id.iv_attendance_rules)
    ImageView ivAttendanceRules;
    @BindView(R.id.et_evaluatesecond_content)
    EditText etEvaluatesecondContent;
    @BindView(R.id.rl_evaluatesecond_add_pic)
    RelativeLayout rlEvaluatesecondAddPic;
    @BindView(R.id.rv_evaluatesecond_add_pic)
    RecyclerView rvEvaluatesecondAddPic;
    @BindView(R.id.tv_evaluatesecond_commite)
    TextView tvEvaluatesecondCommite;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Read once in onCreate from the GoodsId extra and sent unchanged as GoodsId; it is null if
     * the extra is absent.
     */
    private String goodsId;

    /**
     * File paths handed to PhotoPicker as its preselection; after a picker result it becomes the
     * list the picker returned.
     */
    private List<String> selectedPhotos;//选中的照片
    /**
     * Backing list shared with addPicAdapter, so it is changed in place and each change is
     * followed by notifyDataSetChanged; it may begin with a camera tile whose id is "aaa" and
     * whose type is CAMERA_TYPE.
     */
    private List<ImageInfo> photosList;
    private AddPicAdapter addPicAdapter;
    public static String CAMERA_TYPE = "CAMERA";//拍照类型
    /**
     * Passed to PhotoPicker as the photo count; the size-five checks below match it, since four
     * photos plus the camera tile make five items.
     */
    private int mAllCount = 4; // 最多添加照片数

    @BindView(R.id.ly_parent)
    LinearLayout ly_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluste_second);
        ButterKnife.bind(this);
        app.registerActivity(this);

        // The rules icon is reused as a close button, handled in onViewClicked.
        ivAttendanceRules.setVisibility(View.VISIBLE);
        ivAttendanceRules.setBackgroundResource(R.drawable.second_hand_button_close);
        title.setText("追评");

        //接收数据
        goodsId =  getIntent().getStringExtra("GoodsId");

        // Must exist before any picker can open, because both the list tap handler and the add-pic
        // click cast it and pass it as the preselection.
        selectedPhotos = new ArrayList<>();
        initRecyclerView();

        // Enables the submit button only while the content is non-empty per StringUtils2,
        // switching its background to match; photos are not part of this check.
        etEvaluatesecondContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils2.isEmpty(s)){
                    tvEvaluatesecondCommite.setClickable(true);
                    tvEvaluatesecondCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                }else {
                    tvEvaluatesecondCommite.setClickable(false);
                    tvEvaluatesecondCommite.setBackgroundResource(R.drawable.second_hand_theme_disabled_solid_rect_round_dp5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Text before the first ";" of the URL list built in uploadPhotos' success path.
     */
    private String GoodsShowPic="";//接收
    /**
     * Semicolon-joined image URLs sent as EvaluatePic; it stays empty until an upload succeeds, so
     * an evaluation can go out with no pictures.
     */
    private String GoodsPic="";//接收
    //发布--申请
    private void handleCommodity() {
        // Called only from the upload success callback, so the loading dialog it dismisses is the
        // one uploadPhotos opened.
        final String func = new UrlConstants().addEvaluateFunc;
        // 进行网络请求
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("GoodsId", goodsId);
        params.put("EvaluateContent", etEvaluatesecondContent.getText().toString().trim());
        params.put("EvaluatePic",GoodsPic);
        params.put("Func", func);
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialogUtils.dismiss();
                String data = CommonUtils.parseResultText(response);
                AppLog.log(func, data);
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                // An IsOK of "1" means accepted, and result code 30 tells the caller before the
                // screen closes; any other value shows the server message and leaves the form open
                // for another try.
                if ("1".equals(baseBean.getIsOK())) {
                    ToastUtils2.showShortTextToast(mContext, baseBean.getMsg());
                    setResult(30);
                    finish();
                }else {
                    ToastUtils2.showShortTextToast(mContext, baseBean.getMsg());
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.data_anomaly));
            }
        }).build().request();
    }

    private void initRecyclerView() {
        // This instance is handed to the adapter below, which is why later code mutates it instead
        // of replacing it.
        photosList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEvaluatesecondAddPic.setLayoutManager(linearLayoutManager);

        // 第一个item为拍照
        photosList.add(new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0, 0, CAMERA_TYPE, false));
        addPicAdapter = new AddPicAdapter(mContext, photosList, "evaluate");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.transparent_width_5dp));
        rvEvaluatesecondAddPic.addItemDecoration(dividerItemDecoration);
        rvEvaluatesecondAddPic.setAdapter(addPicAdapter);
        addPicAdapter.setItemClickListener(new AddPicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageInfo imageInfo) {
                // Delete removes the item, rebuilds selectedPhotos from items with a null id, and
                // puts the camera tile back at the front if it is missing and fewer than four
                // items remain. Example: four photos with no tile; deleting one leaves three, the
                // first has a null id, so the tile is inserted and four items show.
                if (view.getId() == R.id.iv_delete) {
                    photosList.remove(imageInfo);
                    selectedPhotos.clear();
                    String filePath;
                    for (int i = 0; i < photosList.size(); i++) {
                        if (photosList.get(i).getId() == null) {
                            filePath = photosList.get(i).getFilePath();
                            selectedPhotos.add(filePath);
                        }
                    }
                    if (photosList.size() > 0 && photosList.size() < 4) {
                        if (photosList.get(0).getId() == null) {
                            photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0, 0, CAMERA_TYPE, false));
                        }
                    }
                    addPicAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.iv_head_img) {
                    Intent intent = new Intent(mContext, BigPicActivity.class);
                    intent.putExtra("isDelete", true);
                    intent.putExtra("point", position);
                    // 传递List<ImageInfo>集合
                    intent.putParcelableArrayListExtra("imageUrlList", (ArrayList<ImageInfo>) photosList);
                    startActivityForResult(intent, 1001);
                } else {
                    com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker.builder()
                            .setPhotoCount(mAllCount)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(true)
                            .setGridColumnCount(3)
                            .setSelected((ArrayList<String>) selectedPhotos)
                            .start(EvalusteSecondActivity.this, PhotoPicker.REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press, if the focused view is an EditText and the touch falls outside it, focus
        // moves to the parent layout and the keyboard is hidden before normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                // The parent has to be focusable here so requestFocus can take focus away from the
                // EditText.
                ly_parent.setFocusable(true);
                ly_parent.setFocusableInTouchMode(true);
                ly_parent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // For other actions the window's view hierarchy sees the event first, and a consumed event
        // stops here.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only for an EditText whose bounds, taken from its window location and size, do not
     * contain the touch; edges count as outside because the comparisons are strict. Example: an
     * EditText at (20,100) sized 300x50 keeps the keyboard only for 20<x<320 and 100<y<150.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a focus that is not an EditText never hides the keyboard.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //回显照片
        if (requestCode == PhotoPicker.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    selectedPhotos = list;
                    photosList.clear();
                    // 第一个item为拍照
                    photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0, 0, CAMERA_TYPE, false));
                    if (list.size() > 0) {
                        for (String filepath : list) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setFilePath(filepath);
                            photosList.add(imageInfo);
                        }
                    }

                    // Five items means four photos plus the tile, the maximum, so the item whose
                    // id is "aaa" is dropped. Example: four paths give five items and leave four
                    // photos; three paths give four items and the tile stays.
                    if (photosList.size() >= 5) {
                        for (int i = 0; i < photosList.size(); i++) {
                            if (photosList.get(i).getId() != null) {
                                if (photosList.get(i).getId().equals("aaa")) {
                                    photosList.remove(photosList.get(i));
                                }
                            }
                        }
                    }

                    addPicAdapter.notifyDataSetChanged();
                }
            }
        }

        // Result code 102 from BigPicActivity: urllist holds the images still kept, and both lists
        // are rebuilt from it under the same camera-tile rule.
        if (requestCode == 1001) {
            if (resultCode == 102) {
                if (data != null) {
                    ArrayList<ImageInfo> urllist = data.getParcelableArrayListExtra("urllist");
                    selectedPhotos.clear();
                    String filePath;
                    // Here every returned item's path goes into the selection, not only those with
                    // a null id as in the delete handler.
                    for (int i = 0; i < urllist.size(); i++) {
                        filePath = urllist.get(i).getFilePath();
                        selectedPhotos.add(filePath);
                    }
                    photosList.clear();
                    // 第一个item为拍照
                    photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable), 0, 0, 0, CAMERA_TYPE, false));
                    if (urllist.size() > 0) {
                        for (ImageInfo list : urllist) {
                            photosList.add(list);
                        }
                    }

                    if (photosList.size() >= 5) {
                        for (int i = 0; i < photosList.size(); i++) {
                            if (photosList.get(i).getId() != null) {
                                if (photosList.get(i).getId().equals("aaa")) {
                                    photosList.remove(photosList.get(i));
                                }
                            }
                        }
                    }

                    addPicAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //上传图片
    private void uploadPhotos() {
        // Opened before the request and left open through handleCommodity; in this method only the
        // error and failure paths close it.
        LoadingDialogUtils.show(this);
        // Carries only the user id and function name; the images travel in the request body.
        WeakHashMap<String, Object> histogram = new WeakHashMap<>();
        histogram.put("UserId", App.getUserUid());
        final String func = new UrlConstants().uploadImgsFunc;
        histogram.put("Func", func);

        //处理照片
        Bitmap bitmap;
        StringBuilder sb = new StringBuilder("");
        int num = 0;
        // Paths containing "http" are treated as already uploaded and skipped; each other file is
        // decoded with 480 and 800 as size arguments, and one that decodes to null is skipped
        // without being counted.
        for (ImageInfo imageInfo : photosList) {
            if (imageInfo.getFilePath().contains("http")) {
                continue;
            } else {
                bitmap = BitmapUtils2.decodeScaledBitmap(imageInfo.getFilePath(), 480, 800);
            }
            if (bitmap != null) {
                num++;
                // Each encoded image is followed by "|" and the last separator is cut below, so
                // three images give "A|B|C"; with no local images the body is empty.
                sb.append(CommonUtils.encodeBitmapJpeg(bitmap));
                sb.append("|");
            }
        }
        if (num > 0) {
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.toString().length() - 1);
            }
        }


        RestCall.builder().params(histogram).body(sb.toString()).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String data = CommonUtils.parseResultText(response);
                AppLog.log("UploadImgs", data);
                Imgs iGetImgs = JSON.parseObject(data, Imgs.class);
                // On IsOk "1" the final list is built from remote paths already in photosList,
                // each followed by ";", then the server's Imgs string. Example: remote path R and
                // Imgs "U" give "R;U"; with empty Imgs the trailing ";" is cut, giving "R".
                if ("1".equals(iGetImgs.getIsOk())) {
                    StringBuilder photoBuilder = new StringBuilder("");
                    int i = 0;
                    for (ImageInfo imageInfo : photosList) {
                        if (imageInfo.getFilePath().contains("http")) {
                            i++;
                            photoBuilder.append(imageInfo.getFilePath());
                            photoBuilder.append(";");
                        }
                    }


                    if (!TextUtils.isEmpty(iGetImgs.getImgs())) {
                        photoBuilder.append(iGetImgs.getImgs());
                    }else {
                        if (i > 0) {
                            if (photoBuilder.length() > 0) {
                                photoBuilder.deleteCharAt(photoBuilder.toString().length() - 1);
                            }
                        }
                    }
                    String StringUrls = photoBuilder.toString();

                    AppLog.log("UploadImgs allPaths", StringUrls);

                    //过滤半角分号
                    if (StringUrls.contains(";")) {
                        GoodsShowPic = StringUrls.substring(0, StringUrls.indexOf(";"));
                    }else {
                        GoodsShowPic = StringUrls;
                    }
                    AppLog.log("UploadImgs GoodsShowPic", GoodsShowPic);
                    GoodsPic = StringUrls;
                    AppLog.log("UploadImgs GoodsPic", GoodsPic);

                }

                // Runs whether or not IsOk was "1"; otherwise GoodsPic keeps its earlier value,
                // which is "" unless a previous upload succeeded.
                handleCommodity();
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.data_anomaly));
            }
        }).build().request();
    }

    @OnClick({R.id.btn_back, R.id.iv_attendance_rules, R.id.rl_evaluatesecond_add_pic, R.id.tv_evaluatesecond_commite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                // Hands the package name to app.finishActivitiesByName instead of finishing only
                // this activity.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            case R.id.rl_evaluatesecond_add_pic:
                // Same picker setup as the list's tap handler: at most mAllCount photos, camera
                // and GIFs shown, three columns, current selection preselected.
                PhotoPicker.builder()
                        .setPhotoCount(mAllCount)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(true)
                        .setGridColumnCount(3)
                        .setSelected((ArrayList<String>) selectedPhotos)
                        .start(EvalusteSecondActivity.this, PhotoPicker.REQUEST_CODE);
                break;
            case R.id.tv_evaluatesecond_commite:
                // Submission always starts with the upload, even with no local photos;
                // handleCommodity is reached only from its success callback.
                uploadPhotos();
                break;
        }
    }
}
