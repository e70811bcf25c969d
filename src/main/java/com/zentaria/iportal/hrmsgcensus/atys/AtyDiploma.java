/*
 * Lets the signed-in employee review, edit, add and delete education records, then submit them all
 * back to the server in one request. On create it requests HrmEmp-GetTraningInfo and attaches
 * EducationAdapter only when the reply's IsOK is "1". The adapter shows a header row, one editable
 * row per record and a footer with the add and submit controls. Every row view, picker result,
 * upload reply and date dialog writes straight into the shared hrmEmpGetTraningInfo list, which
 * getValue later flattens into the HrmEmp-SubmitData request. Photo slots follow a fixed order: a
 * tap records mImgType, mImgIndex and a target path, the bottom sheet starts the camera or
 * gallery, onActivityResult prepares the file, and hrmEmpUploadInfoImg compresses and uploads it,
 * storing the returned picture id on that record.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyHRMSelect;
import com.zentaria.iportal.aty.AtyReportOnlineInputSocialSecurity;
import com.zentaria.iportal.bean.HrmEmpGetTraningInfo;
import com.zentaria.iportal.bean.HrmEmpSubmitData;
import com.zentaria.iportal.bean.HrmEmpUploadInfoImg;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.WeakHashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * mContext, app and the View.OnClickListener role that initView relies on all come from AtyBase,
 * because this class declares none of them itself.
 */
public class AtyDiploma extends AtyBase {
    /**
     * Subfolder under cachePath where new photo files are named, so a diploma shot becomes
     * cachePath + "TempBrand/" + the current millis + "diploma.jpg".
     */
    public static final String TEMPTAG = "TempBrand/";
    /**
     * Request code for every AtyHRMSelect launch. onActivityResult tells the type picker and the
     * level picker apart by their result codes, not by this value.
     */
    public static final int HRM_SELECT = 1;
    /**
     * Server model loaded by createData. Its list is changed in place by row views, pickers,
     * uploads and the date listeners, which reach it through this package-private field.
     * getItemCount reads the list size, so the adapter is attached only after this object has
     * loaded.
     */
    HrmEmpGetTraningInfo hrmEmpGetTraningInfo;
    private String userType;
    private String empNo;
    private RecyclerView rl_education;
    private String empName;
    private TextView title;
    /**
     * Reply of the most recent photo upload, overwritten by each upload and read only inside its
     * success callback.
     */
    private HrmEmpUploadInfoImg hrmEmpUploadInfoImg;
    /**
     * Package-private so the date setters can refresh a row after a date is chosen.
     */
    EducationAdapter adapter;
    /**
     * Adapter position, header included, of the row whose picker was opened last. onActivityResult
     * subtracts 1 to reach the list index, so adapter position 1 maps to record 0.
     */
    private int positionFlag = 0;
    /**
     * Target file for the current diploma photo. It holds a generated cache path before the camera
     * starts, is replaced by the gallery path after a pick, and is copied into ImgTem1 once the
     * upload succeeds.
     */
    private String DIPLOMA_PATH = null;
    /**
     * Same lifecycle as DIPLOMA_PATH for the degree-certificate slot, copied into ImgTem2 after a
     * successful upload.
     */
    private String CERTIFICATE_OF_DEGREE_PATH = null;
    /**
     * Same lifecycle as DIPLOMA_PATH for the CHSI slot, copied into ImgTem3 after a successful
     * upload.
     */
    private String CHSI_PATH = null;
    /**
     * Base directory for the generated photo files.
     */
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * List index, header excluded, of the row whose photo is pending, and -1 until a photo slot is
     * tapped. It is read again when the upload reply arrives, so it reflects the latest tap.
     */
    private int mImgIndex = -1;
    /**
     * Pending photo slot. Value 1 pairs with DIPLOMA_PATH and certificatePhotoPath, 2 with
     * CERTIFICATE_OF_DEGREE_PATH and eduDegreePhotoPath, and 3 with CHSI_PATH and
     * eduCheckPhotoPath. It is 0 before any tap, and with 0 onActivityResult starts no upload.
     */
    private int mImgType = 0;

    /**
     * Registration with App here is paired with unregisterActivity in onBackPressed and after a
     * successful submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_diploma);
        app = App.getInstance();
        app.registerActivity(this);
        // initView must run before createData, because the load's success path calls
        // setDataToView, which needs the rl_education found in initView.
        initView();
        createData();
    }

    /**
     * Loads the employee's education records, using the user token as EmpNo. The progress dialog
     * is hidden on every outcome. Only IsOK "1" builds the list; any other reply toasts the server
     * message. An unparsable reply or a transport error toasts the network-error string and leaves
     * the screen without an adapter.
     */
    private void createData() {
        showDialog(mContext.getResources().getString(R.string.attempting_to_load_please));
        WeakHashMap<String, Object> mapDatas = new WeakHashMap<>();
        mapDatas.put("EmpNo", App.getInstance().getUserToken());
        mapDatas.put("Func", "HrmEmp-GetTraningInfo");
        RestCall.builder()
                .params(mapDatas)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        String resultText = AppUtils.parseResultText(response);
                        // A null parse result falls to the outer else below and is reported the
                        // same way as a network failure.
                        hrmEmpGetTraningInfo = JSON.parseObject(resultText, HrmEmpGetTraningInfo.class);

                        if (hrmEmpGetTraningInfo != null) {

                            if ("1".equals(hrmEmpGetTraningInfo.getIsOK())) {
                                setDataToView();
                            } else {
                                // The empty-string prefix turns a null server message into the
                                // text "null" rather than passing null to the toast.
                                ToastUtils2.showShortTextToast(mContext, "" + hrmEmpGetTraningInfo.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().execute();


    }


    /**
     * Only the back button is wired to this listener in initView; every other id falls through to
     * the default branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Caches the identity values shown in the header row: empNo is the user token and empName is
     * the account name, both read from App.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.educational_information));
        rl_education = (RecyclerView) findViewById(R.id.rl_education);
        userType = AppPrefs.getUserType(this);
        empNo = App.getInstance().getUserToken();
        empName = App.getInstance().getUserAccount();
        findViewById(R.id.btn_back).setOnClickListener(this);


    }

    /**
     * Runs once per successful load. The new EducationAdapter reads hrmEmpGetTraningInfo directly,
     * so no data has to be passed to it.
     */
    private void setDataToView() {
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);//创建线性布局
        //设置竖向排列
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_education.setLayoutManager(linearLayoutManager);
        adapter = new EducationAdapter();//创建适配器
        rl_education.setAdapter(adapter);

    }

    /**
     * Flattens every record into the text sent as the Data parameter. Each record becomes one
     * JSON-style object with thirteen quoted string fields. Objects are joined by a semicolon with
     * none after the last, so two records give {...};{...}. It returns an empty string when there
     * is no model or the list is null or empty.
     */
    private String getValue() {
        String s = "";
        if (hrmEmpGetTraningInfo != null && hrmEmpGetTraningInfo.getList() != null && hrmEmpGetTraningInfo.getList().size() != 0) {
            for (int i = 0; i < hrmEmpGetTraningInfo.getList().size(); i++) {
                // The last record takes this branch, which has no trailing semicolon. The two
                // branches must keep the same field list and order.
                if (i == (hrmEmpGetTraningInfo.getList().size() - 1)) {
                    // Only the free-text fields go through escapeJson. Ids, dates and photo ids
                    // are inserted raw, and a null getter value becomes the text null through
                    // string concatenation.
                    s = s + "{\"id\":\"" + hrmEmpGetTraningInfo.getList().get(i).getId() +
                            "\",\"eduLevelId\":\"" + hrmEmpGetTraningInfo.getList().get(i).getEduLevelId() +
                            "\",\"qualificationsTypeId\":\"" + hrmEmpGetTraningInfo.getList().get(i).getQualificationsTypeId() +
                            "\",\"schoolName\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getSchoolName()) +
                            "\",\"majorName\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getMajorName()) +
                            "\",\"trainingStartDt\":\"" + hrmEmpGetTraningInfo.getList().get(i).getTrainingStartDt() +
                            "\",\"trainingEndDt\":\"" + hrmEmpGetTraningInfo.getList().get(i).getTrainingEndDt() +
                            "\",\"certificateNo\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getCertificateNo()) +
                            "\",\"eduDegree\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getEduDegree()) +
                            "\",\"degreeCertificateNo\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getDegreeCertificateNo()) +
                            "\",\"certificatePhotoPath\":\"" + hrmEmpGetTraningInfo.getList().get(i).getCertificatePhotoPath() +
                            "\",\"eduDegreePhotoPath\":\"" + hrmEmpGetTraningInfo.getList().get(i).getEduDegreePhotoPath() +
                            "\",\"eduCheckPhotoPath\":\"" + hrmEmpGetTraningInfo.getList().get(i).getEduCheckPhotoPath() + "\"}";
                } else {
                    s = s + "{\"id\":\"" + hrmEmpGetTraningInfo.getList().get(i).getId() +
                            "\",\"eduLevelId\":\"" + hrmEmpGetTraningInfo.getList().get(i).getEduLevelId() +
                            "\",\"qualificationsTypeId\":\"" + hrmEmpGetTraningInfo.getList().get(i).getQualificationsTypeId() +
                            "\",\"schoolName\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getSchoolName()) +
                            "\",\"majorName\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getMajorName()) +
                            "\",\"trainingStartDt\":\"" + hrmEmpGetTraningInfo.getList().get(i).getTrainingStartDt() +
                            "\",\"trainingEndDt\":\"" + hrmEmpGetTraningInfo.getList().get(i).getTrainingEndDt() +
                            "\",\"certificateNo\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getCertificateNo()) +
                            "\",\"eduDegree\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getEduDegree()) +
                            "\",\"degreeCertificateNo\":\"" + escapeJson(hrmEmpGetTraningInfo.getList().get(i).getDegreeCertificateNo()) +
                            "\",\"certificatePhotoPath\":\"" + hrmEmpGetTraningInfo.getList().get(i).getCertificatePhotoPath() +
                            "\",\"eduDegreePhotoPath\":\"" + hrmEmpGetTraningInfo.getList().get(i).getEduDegreePhotoPath() +
                            "\",\"eduCheckPhotoPath\":\"" + hrmEmpGetTraningInfo.getList().get(i).getEduCheckPhotoPath() + "\"};";
                }


            }
        }
        return s;
    }

    /**
     * Doubles backslashes first and then escapes quotes, so the backslash added before a quote is
     * not doubled again. For example, a"b\ becomes a\"b\\. A null value becomes the four letters
     * null through String.valueOf.
     */
    private static String escapeJson(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * At most one progress dialog exists at a time; the field is null whenever none is showing.
     */
    private ProgressDialog pDialog;

    /**
     * Does nothing while a dialog already exists, so a second call keeps the first message. For
     * example, an upload started during loading still shows the loading text.
     */
    private void showDialog(String text) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(text);
            pDialog.show();
            // Clears the field when the dialog closes some other way, such as the back key, so the
            // next showDialog can create a fresh one.
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * A no-op when no dialog is showing, so every callback can call it without checking first.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Unregisters from App after the default back handling, matching the registration done in
     * onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * Handles two flows. Photo results are checked only under RESULT_OK. Picker results under
     * HRM_SELECT use custom result codes that are never RESULT_OK, so that check sits outside the
     * RESULT_OK block.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 41: picked from gallery, 40: taken with camera
            if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO) {
                // For a gallery pick, the chosen image's path replaces the generated camera path
                // of the pending slot before the upload. An mImgType of 0 matches no branch, so
                // nothing is uploaded.
                if (mImgType == 1) {
                    PhotoPicker.getInstance().handleImageResult(this, data);
                    String outPath = PhotoPicker.getInstance().getImagePath(this);
                    DIPLOMA_PATH = outPath;
                    hrmEmpUploadInfoImg(DIPLOMA_PATH);
                } else if (mImgType == 2) {
                    // Same steps for the degree-certificate slot.
                    PhotoPicker.getInstance().handleImageResult(this, data);
                    String outPath = PhotoPicker.getInstance().getImagePath(this);
                    CERTIFICATE_OF_DEGREE_PATH = outPath;
                    hrmEmpUploadInfoImg(CERTIFICATE_OF_DEGREE_PATH);
                } else if (mImgType == 3) {
                    // Same steps for the CHSI slot.
                    PhotoPicker.getInstance().handleImageResult(this, data);
                    String outPath = PhotoPicker.getInstance().getImagePath(this);
                    CHSI_PATH = outPath;
                    hrmEmpUploadInfoImg(CHSI_PATH);

                }

            } else if (requestCode == PhotoPicker.REQUEST_TAKE_PHOTO) {
                // The camera wrote to the path generated at the tap. The file is decoded, passed
                // through BitmapUtils2.adjustBitmap, and written back over itself as a quality-100
                // JPEG before the upload.
                if (mImgType == 1) {
                    Bitmap zoomBitmap = BitmapFactory.decodeFile(DIPLOMA_PATH);
                    Bitmap outBitmap = null;
                    outBitmap = BitmapUtils2.adjustBitmap(zoomBitmap, DIPLOMA_PATH);
                    //将处理后的图片保存到文件中
                    try {
                        File file = new File(DIPLOMA_PATH);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            // Closing in finally releases the file handle even when compress or
                            // flush throws.
                            fos.close();
                        }
                        // The upload starts only after the file is fully written and closed. An
                        // exception while opening or writing the file is printed, and the upload
                        // for that photo is skipped.
                        hrmEmpUploadInfoImg(DIPLOMA_PATH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (mImgType == 2) {
                    // Same decode, adjust, rewrite and upload sequence for the degree-certificate
                    // file.
                    Bitmap zoomBitmap = BitmapFactory.decodeFile(CERTIFICATE_OF_DEGREE_PATH);
                    Bitmap outBitmap = null;
                    outBitmap = BitmapUtils2.adjustBitmap(zoomBitmap, CERTIFICATE_OF_DEGREE_PATH);
                    //将处理后的图片保存到文件中
                    try {
                        File file = new File(CERTIFICATE_OF_DEGREE_PATH);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        hrmEmpUploadInfoImg(CERTIFICATE_OF_DEGREE_PATH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (mImgType == 3) {
                    // Same decode, adjust, rewrite and upload sequence for the CHSI file.
                    Bitmap zoomBitmap = BitmapFactory.decodeFile(CHSI_PATH);
                    Bitmap outBitmap = null;
                    outBitmap = BitmapUtils2.adjustBitmap(zoomBitmap, CHSI_PATH);
                    //将处理后的图片保存到文件中
                    try {
                        File file = new File(CHSI_PATH);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        hrmEmpUploadInfoImg(CHSI_PATH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }

        // positionFlag was set by the row click that opened the picker. Subtracting 1 skips the
        // header row to reach the record, and data must carry a ResultValue extra for either code.
        if (requestCode == HRM_SELECT) {
            switch (resultCode) {
                // Result code 116 replaces only the level text and level id of the record.
                case 116:
                    HrmSelectItemBean value = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetTraningInfo.getList().get(positionFlag - 1).setEduLevel(value.getText());
                    hrmEmpGetTraningInfo.getList().get(positionFlag - 1).setEduLevelId(value.getValue());
                    // notifyItemChanged takes the adapter position, so positionFlag is passed
                    // without removing the header offset.
                    adapter.notifyItemChanged(positionFlag);
                    break;
                // Result code 27 changes the type and clears the level. The level picker's option
                // list is chosen from the type id, so a level chosen under the old type may not
                // belong to the new one.
                case 27:
                    HrmSelectItemBean value2 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetTraningInfo.getList().get(positionFlag - 1).setQualificationsType(value2.getText());
                    hrmEmpGetTraningInfo.getList().get(positionFlag - 1).setQualificationsTypeId(value2.getValue());
                    hrmEmpGetTraningInfo.getList().get(positionFlag - 1).setEduLevel("");
                    hrmEmpGetTraningInfo.getList().get(positionFlag - 1).setEduLevelId("");
                    adapter.notifyItemChanged(positionFlag);
                    break;
            }
        }
    }

    /**
     * Opens the camera or gallery sheet, anchored at the bottom of ll_hrm. imagePath is used only
     * by the camera, which writes the photo there; the gallery returns its own path through
     * onActivityResult.
     */
    private void showPopViewFromBottom(final String imagePath) {
        TakePhotoPopWindow takePhotoPopWindow = new TakePhotoPopWindow(AtyDiploma.this);
        View rootView = findViewById(R.id.ll_hrm);
        takePhotoPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        takePhotoPopWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @Override
            public void onTakePhoto() {
                //启动相机应用程序
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and above, the camera starts only inside onPermissionGranted,
                    // after PermissionUtils reports success. Below API 23, install-time
                    // permissions apply and the camera starts at once.
                    int permission = 4;
                    PermissionUtils.requestPermission(AtyDiploma.this, permission, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            PhotoPicker.getInstance().takePhoto(AtyDiploma.this, imagePath, false);
                        }
                    });
                } else {
                    PhotoPicker.getInstance().takePhoto(AtyDiploma.this, imagePath, false);
                }
            }

            @Override
            public void onPickPhoto() {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Same gating for the gallery, with its own PermissionUtils request code.
                    int permission = 7;
                    PermissionUtils.requestPermission(AtyDiploma.this, permission, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            PhotoPicker.getInstance().pickFromGallery(AtyDiploma.this, false);
                        }
                    });
                } else {
                    PhotoPicker.getInstance().pickFromGallery(AtyDiploma.this, false);
                }
            }
        });
    }

    /**
     * Compresses the image with Luban, then uploads it as HrmEmp-UploadInfoImg with SftpType
     * EampOrg. mImgType, mImgIndex and the slot path are read only when the reply arrives, so they
     * must still describe the same slot at that moment. Every failure hides the dialog and shows a
     * toast, leaving the record's photo fields unchanged.
     */
    private void hrmEmpUploadInfoImg(String imgPath) {
        showDialog(" 图片上传中，请稍后");
        File imgFile = new File(imgPath);
        // ignoreBy(100) makes Luban leave files under 100 KB uncompressed.
        Luban.with(this)
                .load(imgFile)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is decoded here, and the bitmap rather than the file
                        // is handed to RestCall.image.
                        final Bitmap headIcon = BitmapFactory.decodeFile(file.getPath());
                        // The request is built and started on a new thread rather than inside the
                        // Luban callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    WeakHashMap<String, Object> mapDatas = new WeakHashMap<>();
                                    mapDatas.put("EmpNo", App.getInstance().getUserToken());
                                    mapDatas.put("SftpType", "EampOrg");
                                    mapDatas.put("Func", "HrmEmp-UploadInfoImg");
                                    RestCall.builder()
                                            .params(mapDatas)
                                            .image(headIcon)
                                            .success(new SuccessCallback() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    hideDialog();
                                                    String resultText = AppUtils.parseResultText(response);
                                                    hrmEmpUploadInfoImg = JSON.parseObject(resultText, HrmEmpUploadInfoImg.class);

                                                    if (hrmEmpUploadInfoImg != null) {
                                                        if ("1".equals(hrmEmpUploadInfoImg.getIsOK())) {
                                                            // On success, the server's picture id goes into the
                                                            // record's photo-path field, which getValue sends.
                                                            // The local file path goes into ImgTem, which
                                                            // onBindViewHolder prefers over the server image.
                                                            // mImgIndex + 1 turns the list index back into an
                                                            // adapter position.
                                                            if (mImgType == 1) {
                                                                hrmEmpGetTraningInfo.getList().get(mImgIndex).setCertificatePhotoPath(hrmEmpUploadInfoImg.getPicId());
                                                                hrmEmpGetTraningInfo.getList().get(mImgIndex).setImgTem1(DIPLOMA_PATH);
                                                                adapter.notifyItemChanged(mImgIndex + 1);

                                                            } else if (mImgType == 2) {
                                                                hrmEmpGetTraningInfo.getList().get(mImgIndex).setEduDegreePhotoPath(hrmEmpUploadInfoImg.getPicId());
                                                                hrmEmpGetTraningInfo.getList().get(mImgIndex).setImgTem2(CERTIFICATE_OF_DEGREE_PATH);
                                                                adapter.notifyItemChanged(mImgIndex + 1);
                                                            } else if (mImgType == 3) {
                                                                hrmEmpGetTraningInfo.getList().get(mImgIndex).setEduCheckPhotoPath(hrmEmpUploadInfoImg.getPicId());
                                                                hrmEmpGetTraningInfo.getList().get(mImgIndex).setImgTem3(CHSI_PATH);
                                                                adapter.notifyItemChanged(mImgIndex + 1);
                                                            }

                                                        } else {
                                                            // A reply with IsOK other than "1" shows the server
                                                            // message and leaves the row unchanged.
                                                            ToastUtils2.showShortTextToast(mContext, hrmEmpUploadInfoImg.getMsg());
                                                        }
                                                    } else {
                                                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                                                    }

                                                }
                                            })
                                            .failure(new FailureCallback() {
                                                @Override
                                                public void onFailure() {
                                                    hideDialog();
                                                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                                                }
                                            })
                                            .error(new ErrorCallback() {
                                                @Override
                                                public void onError(int code, String msg) {
                                                    hideDialog();
                                                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                                                }
                                            })
                                            .build().execute();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failed, so no upload is attempted; the toast comes before
                        // the dialog is hidden.
                        Toast.makeText(app, "图片上传失败", Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }
                }).launch();
    }

    /**
     * Sends the whole edited list in one request with DataType training. Only IsOK "1" closes the
     * screen, unregistering it from App first. Otherwise the user stays on the page with every
     * edit still held in memory.
     */
    private void subMitData() {
        showDialog("资料提交中，请稍后");
        WeakHashMap<String, Object> mapDatas = new WeakHashMap<>();
        mapDatas.put("EmpNo", App.getInstance().getUserToken());
        // getValue runs at the moment of the tap, so the submitted text includes every edit made
        // up to then, including rows not currently bound.
        mapDatas.put("Data", getValue());
        mapDatas.put("DataType", "training");
        mapDatas.put("Func", "HrmEmp-SubmitData");
        RestCall.builder()
                .params(mapDatas)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        String resultText = AppUtils.parseResultText(response);
                        hrmEmpSubmitData = JSON.parseObject(resultText, HrmEmpSubmitData.class);

                        if (hrmEmpSubmitData != null) {
                            if ("1".equals(hrmEmpSubmitData.getIsOK())) {
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.submitted_successfully));
                                app.unregisterActivity(AtyDiploma.this);
                                AtyDiploma.this.finish();
                            } else {
                                ToastUtils2.showShortTextToast(mContext, "" + hrmEmpSubmitData.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();

                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialog();

                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().execute();
    }

    /**
     * Reply of the last submit, read only inside subMitData's success callback.
     */
    private HrmEmpSubmitData hrmEmpSubmitData;

    /**
     * Maps adapter positions to records by subtracting headerCount: position 0 is the header,
     * positions 1..n are list indices 0..n-1, and n+1 is the footer. Row views read and write the
     * shared list directly. Many handlers hard-code the offset of 1 (position - 1, positionFlag -
     * 1, mImgIndex + 1), so headerCount must stay 1.
     */
    class EducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;  //头布局
        private static final int TYPE_ITEM = 1;    //条目布局
        private static final int TYPE_FOOTER = 2;  //底部布局
        /**
         * Package-private because the date setters subtract it from their captured position.
         */
        int headerCount = 1;
        private int footerCount = 1;
        // 供日期选择监听器访问所在的页面
        final AtyDiploma activity = AtyDiploma.this;

        /**
         * Records plus one header and one footer, so 2 records give 4 items. An empty list still
         * shows the header and footer, so a first record can be added.
         */
        @Override
        public int getItemCount() {
            return hrmEmpGetTraningInfo.getList().size() + headerCount + footerCount;
        }

        /**
         * With 2 records, position 0 is the header, 1 and 2 are items, and 3 (getItemCount() - 1)
         * is the footer.
         */
        @Override
        public int getItemViewType(int position) {
            if (headerCount != 0 && headerCount > position) {
                return TYPE_HEADER;
            } else if (footerCount != 0 && (position >= (getItemCount() - 1))) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }


        /**
         * Returns null only for a view type that getItemViewType never produces.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View item = inflater.inflate(R.layout.hrm_emp_header, parent, false);
                HeaderViewHolder holder = new HeaderViewHolder(item);
                return holder;
            } else if (viewType == TYPE_ITEM) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View item = inflater.inflate(R.layout.item_education_info, parent, false);
                EducationViewHolder holder = new EducationViewHolder(item);
                return holder;

            } else if (viewType == TYPE_FOOTER) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View item = inflater.inflate(R.layout.hrm_emp_footer_second, parent, false);
                FooterViewHolder holder = new FooterViewHolder(item);
                return holder;
            }
            return null;
        }

        /**
         * Binds by holder class. Every listener captures the position from bind time, so each
         * removal or insertion is followed by notifyDataSetChanged, which rebinds all rows with
         * their current positions.
         */
        @SuppressLint("JavascriptInterface")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).tvHeaderTitle.setText(mContext.getResources().getString(R.string.verification_of_educational_background));
                ((HeaderViewHolder) holder).tvName.setText(empName != null ? empName : "");
                ((HeaderViewHolder) holder).tvEmpNo.setText(empNo != null ? empNo : "");

                // The header photo is whatever ResponseParser.downloadAndCacheImage returns for
                // the employee number, loaded by Glide.
                ResponseParser responseParser = new ResponseParser();
                String payloadUrl = responseParser.downloadAndCacheImage(empNo);
                Glide.with(AtyDiploma.this)
                        .load(payloadUrl)
                        .into(((HeaderViewHolder) holder).ivHead);

            } else if (holder instanceof EducationViewHolder) {
                ((EducationViewHolder) holder).tvEducationBackground.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getEduLevel());
                ((EducationViewHolder) holder).tvEducationBackgroundType.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getQualificationsType());
                ((EducationViewHolder) holder).tvVerificationType.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getStatus());
                ((EducationViewHolder) holder).tvVerificationType.setTextColor(Color.parseColor(hrmEmpGetTraningInfo.getList().get(position - headerCount).getStatusColor() != null && !"".equals(hrmEmpGetTraningInfo.getList().get(position - headerCount).getStatusColor()) ? hrmEmpGetTraningInfo.getList().get(position - headerCount).getStatusColor() : "#000000"));
                ((EducationViewHolder) holder).tvStartTimeOfEducation.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getTrainingStartDt());
                ((EducationViewHolder) holder).tvEndTimeOfEducation.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getTrainingEndDt());
                ((EducationViewHolder) holder).tv01.setText(mContext.getResources().getString(R.string.educational_background) + position);

                // The last record gets the short bottom divider and the others get the full one.
                // Both branches set both lines because holders are recycled between rows.
                if (position - headerCount == hrmEmpGetTraningInfo.getList().size() - 1) {
                    ((EducationViewHolder) holder).viewLineBottom.setVisibility(View.GONE);
                    ((EducationViewHolder) holder).viewLineLittleBottom.setVisibility(View.VISIBLE);
                } else {
                    ((EducationViewHolder) holder).viewLineBottom.setVisibility(View.VISIBLE);
                    ((EducationViewHolder) holder).viewLineLittleBottom.setVisibility(View.GONE);
                }

                ((EducationViewHolder) holder).llEducationBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The level picker needs a type first; that is checked through the text
                        // shown in the type field, not the stored id.
                        if ("".equals(((EducationViewHolder) holder).tvEducationBackgroundType.getText().toString())) {
                            Toast.makeText(app, mContext.getResources().getString(R.string.please_select_the_educational), Toast.LENGTH_SHORT).show();
                        } else {
                            // Saved so onActivityResult knows which row the picker result belongs
                            // to.
                            positionFlag = position;
                            Intent intent = new Intent(AtyDiploma.this, AtyHRMSelect.class);
                            // The record's type id selects which option list, given as TYPEID, the
                            // level picker shows. A type id other than these two opens no picker.
                            if ("46427".equals(hrmEmpGetTraningInfo.getList().get(position - headerCount).getQualificationsTypeId())) {
                                intent.putExtra("TYPEID", "27");
                                intent.putExtra("Value", hrmEmpGetTraningInfo.getList().get(position - headerCount).getEduLevelId());
                                intent.putExtra("TITLE", mContext.getResources().getString(R.string.educational_background));
                                startActivityForResult(intent, HRM_SELECT);
                            } else if ("46426".equals(hrmEmpGetTraningInfo.getList().get(position - headerCount).getQualificationsTypeId())) {
                                intent.putExtra("TYPEID", "28");
                                intent.putExtra("Value", hrmEmpGetTraningInfo.getList().get(position - headerCount).getEduLevelId());
                                intent.putExtra("TITLE", mContext.getResources().getString(R.string.educational_background));
                                startActivityForResult(intent, HRM_SELECT);
                            }
                        }
                    }
                });
                ((EducationViewHolder) holder).llEducationBackgroundType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saved so onActivityResult writes the chosen type back to this row; the
                        // current type id is passed as Value.
                        positionFlag = position;
                        Intent intent = new Intent(AtyDiploma.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "20");
                        intent.putExtra("Value", hrmEmpGetTraningInfo.getList().get(position - headerCount).getQualificationsTypeId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.education_type1));
                        startActivityForResult(intent, HRM_SELECT);

                    }
                });

                ((EducationViewHolder) holder).llStartTimeOfEducation.setOnClickListener(new StartDateClickListener(this, holder, position));

                ((EducationViewHolder) holder).llEndTimeOfEducation.setOnClickListener(new EndDateClickListener(this, holder, position));
                //学历证书
                ((EducationViewHolder) holder).ivImgDiploma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Diploma slot: the type, the list index and a unique timestamped target
                        // file are recorded before the sheet opens, because onActivityResult and
                        // the upload read these fields later.
                        mImgType = 1;
                        mImgIndex = position - 1;
                        DIPLOMA_PATH = cachePath + TEMPTAG + System.currentTimeMillis() + "diploma.jpg";
                        showPopViewFromBottom(DIPLOMA_PATH);

                    }
                });
                //学位证书
                ((EducationViewHolder) holder).ivImgCertificateOfDegree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Degree-certificate slot, set up the same way as the diploma slot.
                        mImgType = 2;
                        mImgIndex = position - 1;
                        CERTIFICATE_OF_DEGREE_PATH = cachePath + TEMPTAG + System.currentTimeMillis() + "degree.jpg";
                        showPopViewFromBottom(CERTIFICATE_OF_DEGREE_PATH);
                    }
                });
                //CHSI截图
                ((EducationViewHolder) holder).ivImgChsi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // CHSI slot, set up the same way as the diploma slot.
                        mImgType = 3;
                        mImgIndex = position - 1;
                        CHSI_PATH = cachePath + TEMPTAG + System.currentTimeMillis() + "chsi.jpg";
                        showPopViewFromBottom(CHSI_PATH);

                    }
                });

                ((EducationViewHolder) holder).img01.setOnClickListener(new View.OnClickListener() {
                    // Asks for confirmation before deleting this row's record.
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AtyDiploma.this);
                        dialog.setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt));
                        dialog.setMessage(getResources().getString(R.string.confirm_deletion));
                        dialog.setPositiveButton(getResources().getString(com.yc.video.R.string.confirm), new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the record at list index position - 1. The full refresh
                                // shifts the captured positions of the later rows down to match
                                // the shorter list.
                                hrmEmpGetTraningInfo.getList().remove(position - 1);
                                adapter.notifyDataSetChanged();

                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.close_win), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();
                    }
                });
                /*学校*/
                if (((EducationViewHolder) holder).etSchoolName.getTag() instanceof TextWatcher) {
                    ((EducationViewHolder) holder).etSchoolName.removeTextChangedListener((TextWatcher) ((EducationViewHolder) holder).etSchoolName.getTag());
                }
                ((EducationViewHolder) holder).etSchoolName.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getSchoolName());
                //添加输入监听
                TextWatcher SchoolNameWatcher = new TextWatcher() {

                    // Runs only on user edits. It is added after setText, and the previous row's
                    // watcher is removed before it, so the text filled in at bind time writes to
                    // no record. It stores the trimmed text, so "  abc " becomes "abc"; empty text
                    // stores an empty string.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setSchoolName(s.toString().trim());
                        } else {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setSchoolName("");
                        }

                    }


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                };
                //添加事件监听
                ((EducationViewHolder) holder).etSchoolName.addTextChangedListener(SchoolNameWatcher);
                //设置tag，防止复用EditText的问题
                ((EducationViewHolder) holder).etSchoolName.setTag(SchoolNameWatcher);

                /*专业*/
                if (((EducationViewHolder) holder).etMajor.getTag() instanceof TextWatcher) {
                    ((EducationViewHolder) holder).etMajor.removeTextChangedListener((TextWatcher) ((EducationViewHolder) holder).etMajor.getTag());
                }
                ((EducationViewHolder) holder).etMajor.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getMajorName());
                //添加输入监听
                TextWatcher MajorWatcher = new TextWatcher() {

                    // Same write-back pattern for the major name.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setMajorName(s.toString().trim());
                        } else {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setMajorName("");
                        }

                    }


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                };
                //添加事件监听
                ((EducationViewHolder) holder).etMajor.addTextChangedListener(MajorWatcher);
                //设置tag，防止复用EditText的问题
                ((EducationViewHolder) holder).etMajor.setTag(MajorWatcher);

                /*证书编号*/
                if (((EducationViewHolder) holder).etCertificateNo.getTag() instanceof TextWatcher) {
                    ((EducationViewHolder) holder).etCertificateNo.removeTextChangedListener((TextWatcher) ((EducationViewHolder) holder).etCertificateNo.getTag());
                }
                ((EducationViewHolder) holder).etCertificateNo.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getCertificateNo());
                //添加输入监听
                TextWatcher CertificateNoWatcher = new TextWatcher() {

                    // Same write-back pattern for the certificate number.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setCertificateNo(s.toString().trim());
                        } else {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setCertificateNo("");
                        }

                    }


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                };
                //添加事件监听
                ((EducationViewHolder) holder).etCertificateNo.addTextChangedListener(CertificateNoWatcher);
                //设置tag，防止复用EditText的问题
                ((EducationViewHolder) holder).etCertificateNo.setTag(CertificateNoWatcher);


                /*学位*/
                if (((EducationViewHolder) holder).etDegree.getTag() instanceof TextWatcher) {
                    ((EducationViewHolder) holder).etDegree.removeTextChangedListener((TextWatcher) ((EducationViewHolder) holder).etDegree.getTag());
                }
                ((EducationViewHolder) holder).etDegree.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getEduDegree());
                //添加输入监听
                TextWatcher EduDegreeWatcher = new TextWatcher() {

                    // Same write-back pattern for the degree.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setEduDegree(s.toString().trim());
                        } else {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setEduDegree("");
                        }

                    }


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                };
                //添加事件监听
                ((EducationViewHolder) holder).etDegree.addTextChangedListener(EduDegreeWatcher);
                //设置tag，防止复用EditText的问题
                ((EducationViewHolder) holder).etDegree.setTag(EduDegreeWatcher);


                /*学位证书编号*/
                if (((EducationViewHolder) holder).etDegreeNo.getTag() instanceof TextWatcher) {
                    ((EducationViewHolder) holder).etDegreeNo.removeTextChangedListener((TextWatcher) ((EducationViewHolder) holder).etDegreeNo.getTag());
                }
                ((EducationViewHolder) holder).etDegreeNo.setText("" + hrmEmpGetTraningInfo.getList().get(position - headerCount).getDegreeCertificateNo());
                //添加输入监听
                TextWatcher DegreeCertificateNoWatcher = new TextWatcher() {

                    // Same write-back pattern for the degree certificate number.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setDegreeCertificateNo(s.toString().trim());
                        } else {
                            hrmEmpGetTraningInfo.getList().get(position - headerCount).setDegreeCertificateNo("");
                        }

                    }


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                };
                //添加事件监听
                ((EducationViewHolder) holder).etDegreeNo.addTextChangedListener(DegreeCertificateNoWatcher);
                //设置tag，防止复用EditText的问题
                ((EducationViewHolder) holder).etDegreeNo.setTag(DegreeCertificateNoWatcher);


                ((EducationViewHolder) holder).ivImgDiploma.setImageResource(R.drawable.add_gray);
                ((EducationViewHolder) holder).ivImgCertificateOfDegree.setImageResource(R.drawable.add_gray);
                ((EducationViewHolder) holder).ivImgChsi.setImageResource(R.drawable.add_gray);
                // The gray add icons are set first, so a recycled holder never shows another row's
                // photos. A local file saved after a successful upload (ImgTem1) wins over the
                // server show-URL. When ImgTem1 is the empty string, the server URL is used if it
                // is not empty; otherwise the add icon stays.
                if (!"".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getImgTem1())) {
                    ((EducationViewHolder) holder).ivImgDiploma.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetTraningInfo.getList().get(position - 1).getImgTem1()));
                } else if (!"".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getCertificatePhotoPathShow())) {
                    // Glide shows zwtb while loading and when the load fails.
                    Glide.with(AtyDiploma.this)
                            .load(hrmEmpGetTraningInfo.getList().get(position - 1).getCertificatePhotoPathShow())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(((EducationViewHolder) holder).ivImgDiploma);
                }
                // Same priority of local file over server URL for the degree-certificate slot.
                if (!"".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getImgTem2())) {
                    ((EducationViewHolder) holder).ivImgCertificateOfDegree.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetTraningInfo.getList().get(position - 1).getImgTem2()));
                } else if (!"".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getEduDegreePhotoPathShow())) {
                    Glide.with(AtyDiploma.this)
                            .load(hrmEmpGetTraningInfo.getList().get(position - 1).getEduDegreePhotoPathShow())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(((EducationViewHolder) holder).ivImgCertificateOfDegree);
                }
                // Same priority of local file over server URL for the CHSI slot.
                if (!"".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getImgTem3())) {
                    ((EducationViewHolder) holder).ivImgChsi.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetTraningInfo.getList().get(position - 1).getImgTem3()));
                } else if (!"".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getEduCheckPhotoPathShow())) {
                    Glide.with(AtyDiploma.this)
                            .load(hrmEmpGetTraningInfo.getList().get(position - 1).getEduCheckPhotoPathShow())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(((EducationViewHolder) holder).ivImgChsi);
                }

                // IsEditable "1" unlocks every picker, photo slot, the delete button and all text
                // fields, and "0" locks them. Any other value changes nothing here, so the views
                // keep the state they were last bound with.
                if ("1".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getIsEditable())) {
                    ((EducationViewHolder) holder).llEducationBackground.setClickable(true);
                    ((EducationViewHolder) holder).llEducationBackgroundType.setClickable(true);
                    ((EducationViewHolder) holder).llStartTimeOfEducation.setClickable(true);
                    ((EducationViewHolder) holder).ivImgDiploma.setClickable(true);
                    ((EducationViewHolder) holder).ivImgCertificateOfDegree.setClickable(true);
                    ((EducationViewHolder) holder).ivImgChsi.setClickable(true);
                    ((EducationViewHolder) holder).img01.setClickable(true);
                    ((EducationViewHolder) holder).llEndTimeOfEducation.setClickable(true);
                    ((EducationViewHolder) holder).etSchoolName.setFocusableInTouchMode(true);
                    ((EducationViewHolder) holder).etSchoolName.setFocusable(true);
                    ((EducationViewHolder) holder).etMajor.setFocusableInTouchMode(true);
                    ((EducationViewHolder) holder).etMajor.setFocusable(true);
                    ((EducationViewHolder) holder).etCertificateNo.setFocusableInTouchMode(true);
                    ((EducationViewHolder) holder).etCertificateNo.setFocusable(true);
                    ((EducationViewHolder) holder).etDegree.setFocusableInTouchMode(true);
                    ((EducationViewHolder) holder).etDegree.setFocusable(true);
                    ((EducationViewHolder) holder).etDegreeNo.setFocusableInTouchMode(true);
                    ((EducationViewHolder) holder).etDegreeNo.setFocusable(true);

                } else if ("0".equals(hrmEmpGetTraningInfo.getList().get(position - 1).getIsEditable())) {
                    ((EducationViewHolder) holder).llEducationBackground.setClickable(false);
                    ((EducationViewHolder) holder).llEducationBackgroundType.setClickable(false);
                    ((EducationViewHolder) holder).llStartTimeOfEducation.setClickable(false);
                    ((EducationViewHolder) holder).ivImgDiploma.setClickable(false);
                    ((EducationViewHolder) holder).ivImgCertificateOfDegree.setClickable(false);
                    ((EducationViewHolder) holder).ivImgChsi.setClickable(false);
                    ((EducationViewHolder) holder).img01.setClickable(false);
                    ((EducationViewHolder) holder).llEndTimeOfEducation.setClickable(false);
                    ((EducationViewHolder) holder).etSchoolName.setFocusable(false);
                    ((EducationViewHolder) holder).etSchoolName.setFocusableInTouchMode(false);
                    ((EducationViewHolder) holder).etMajor.setFocusable(false);
                    ((EducationViewHolder) holder).etMajor.setFocusableInTouchMode(false);
                    ((EducationViewHolder) holder).etCertificateNo.setFocusable(false);
                    ((EducationViewHolder) holder).etCertificateNo.setFocusableInTouchMode(false);
                    ((EducationViewHolder) holder).etDegree.setFocusable(false);
                    ((EducationViewHolder) holder).etDegree.setFocusableInTouchMode(false);
                    ((EducationViewHolder) holder).etDegreeNo.setFocusable(false);
                    ((EducationViewHolder) holder).etDegreeNo.setFocusableInTouchMode(false);

                }

            } else if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).tvAddType.setText(mContext.getResources().getString(R.string.add_educational_background));
                ((FooterViewHolder) holder).lyAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appends a blank record. The full refresh moves the footer below the new
                        // row and gives the previous last row the full divider.
                        hrmEmpGetTraningInfo.getList().add(new HrmEmpGetTraningInfo.ListBean());
                        adapter.notifyDataSetChanged();
                    }

                });
                ((FooterViewHolder) holder).webView.setWebChromeClient(new WebChromeClient());
                ((FooterViewHolder) holder).webView.getSettings().setJavaScriptEnabled(true); // 使能和js交互
                ((FooterViewHolder) holder).webView.getSettings().setAllowFileAccessFromFileURLs(true); //允许通过标准的文件协议 file:// 从文件 URL中载入资源
                ((FooterViewHolder) holder).webView.addJavascriptInterface(new AtyReportOnlineInputSocialSecurity(), "Android");//设置js接口类，
                ((FooterViewHolder) holder).webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                ((FooterViewHolder) holder).webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                ((FooterViewHolder) holder).webView.removeJavascriptInterface("searchBoxJavaBridge_");
                ((FooterViewHolder) holder).webView.removeJavascriptInterface("accessibility");
                ((FooterViewHolder) holder).webView.removeJavascriptInterface("accessibilityTraversal");
                // Mixed-content mode exists only from API 21, hence the version check; NEVER_ALLOW
                // keeps plain-HTTP resources out of the HTTPS page loaded below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((FooterViewHolder) holder).webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                ((FooterViewHolder) holder).webView.loadUrl("https://portal.example/h5page/singlepage/iPortal/Education.html");
                ((FooterViewHolder) holder).btnGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submits the whole list held in memory, not only the rows currently on
                        // screen.
                        subMitData();
                    }
                });
            }
        }


        /**
         * Header row views, looked up once for each inflated header.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private TextView tvHeaderTitle;
            private TextView tvName;
            private TextView tvEmpNo;
            private ImageView ivHead;

            public HeaderViewHolder(View headerView) {
                super(headerView);
                tvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
                tvName = (TextView) headerView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                tvEmpNo = (TextView) headerView.findViewById(R.id.tv_emp_no);
                ivHead = (ImageView) headerView.findViewById(R.id.iv_head);

            }
        }

        /**
         * Holds every view of a record row. The date setters in the same package write
         * tvStartTimeOfEducation and tvEndTimeOfEducation directly, which is why those two are
         * package-private.
         */
        class EducationViewHolder extends RecyclerView.ViewHolder {
            private ImageView img01;
            private ImageView ivImgChsi;
            private ImageView ivImgCertificateOfDegree;
            private ImageView ivImgDiploma;
            private TextView tv01;
            private View viewLineLittleBottom;
            private View viewLineBottom;
            private TextView tvEducationBackground;
            private TextView tvEducationBackgroundType;
            TextView tvStartTimeOfEducation;
            TextView tvEndTimeOfEducation;
            private TextView tvVerificationType;
            private LinearLayout llEducationBackground;
            private LinearLayout llEducationBackgroundType;
            private LinearLayout llStartTimeOfEducation;
            private LinearLayout llEndTimeOfEducation;
            private EditText etSchoolName;
            private EditText etMajor;
            private EditText etCertificateNo;
            private EditText etDegree;
            private EditText etDegreeNo;


            public EducationViewHolder(View itemView) {
                super(itemView);
                img01 = itemView.findViewById(com.zentaria.dallas_mo.R.id.img_01);
                ivImgChsi = itemView.findViewById(R.id.iv_img_chsi);
                ivImgCertificateOfDegree = itemView.findViewById(R.id.iv_img_certificate_of_degree);
                ivImgDiploma = itemView.findViewById(R.id.iv_img_diploma);
                tv01 = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
                viewLineLittleBottom = itemView.findViewById(R.id.view_line_little_bottom);
                viewLineBottom = itemView.findViewById(R.id.view_line_bottom);
                tvEducationBackground = itemView.findViewById(R.id.tv_education_background);
                tvEducationBackgroundType = itemView.findViewById(R.id.tv_education_background_type);
                tvStartTimeOfEducation = itemView.findViewById(R.id.tv_start_time_of_education);
                tvEndTimeOfEducation = itemView.findViewById(R.id.tv_end_time_of_education);
                tvVerificationType = itemView.findViewById(R.id.tv_verification_type);
                llEducationBackground = itemView.findViewById(R.id.ll_education_background);
                llEducationBackgroundType = itemView.findViewById(R.id.ll_education_background_type);
                llStartTimeOfEducation = itemView.findViewById(R.id.ll_start_time_of_education);
                llEndTimeOfEducation = itemView.findViewById(R.id.ll_end_time_of_education);
                etSchoolName = itemView.findViewById(R.id.et_school_name);
                etMajor = itemView.findViewById(R.id.et_major);
                etCertificateNo = itemView.findViewById(R.id.et_certificate_no);
                etDegree = itemView.findViewById(R.id.et_degree);
                etDegreeNo = itemView.findViewById(R.id.et_degree_no);

            }

        }

        /**
         * Footer views: the add control and its label, the submit button, and the embedded page.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            private Button btnGo;
            private LinearLayout lyAdd;
            private TextView tvAddType;
            private WebView webView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                btnGo = (Button) itemView.findViewById(R.id.btn_go);
                lyAdd = (LinearLayout) itemView.findViewById(R.id.ly_add);
                tvAddType = (TextView) itemView.findViewById(R.id.tv_add_type);
                webView = (WebView) itemView.findViewById(R.id.webview);

            }
        }


    }

}
