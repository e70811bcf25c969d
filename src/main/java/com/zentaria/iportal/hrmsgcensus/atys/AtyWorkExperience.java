/*
 * Loads the current user's work-experience records, lets the user edit them and attach proof
 * photos, and submits the list back. createData fetches the records and, only on success,
 * setDataToView attaches ExperienceAdapter. The adapter renders a header, one card per record and
 * a footer, and writes edits straight into that same list. Selection fields open AtyHRMSelect and
 * photo slots open a take-photo window; their answers reach onActivityResult and are routed by
 * positionFlag, mImgNum and mImgIndex, which the tap sets first. subMitData serializes the list
 * with getValue and closes the screen once the server accepts it.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zentaria.iportal.bean.HrmEmpGetExperienceInfo;
import com.zentaria.iportal.bean.HrmEmpSubmitData;
import com.zentaria.iportal.bean.HrmEmpUploadInfoImg;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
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
 * The screen uses app and mContext without declaring them, so both come from AtyBase; app is
 * assigned in onCreate before any register or unregister call uses it.
 */
public class AtyWorkExperience extends AtyBase {

    private HrmEmpSubmitData hrmEmpSubmitData;
    /**
     * The single model for the screen, replaced on each load. The adapter, text watchers,
     * selection results and upload callback all read or change its list in place, and getValue
     * serializes whatever the list holds at submit time. getItemCount reads the list directly, so
     * it must be set before the adapter exists.
     */
    HrmEmpGetExperienceInfo hrmEmpGetExperienceInfo;
    private TextView title;
    private RecyclerView rl_work_experience;
    private String userType;
    private String empNo, empName;
    /**
     * Holds at most one progress dialog; null means none is open. showDialog skips its work while
     * this is set, and both hideDialog and the dismiss listener clear it so the next call can open
     * a new one.
     */
    private ProgressDialog pDialog;
    private HrmEmpUploadInfoImg hrmEmpUploadInfoImg;
    /**
     * Index into the record list, not the adapter position, of the card whose selection screen was
     * opened last. Each selection click sets it before launching, and onActivityResult writes the
     * answer to that record and refreshes adapter position positionFlag + 1 because the header
     * takes position 0.
     */
    private int positionFlag = 0;

    ExperienceAdapter adapter;

    /**
     * Result code the selection screen returns for the staff-quantity choice; the other result
     * codes handled in onActivityResult are written as literals.
     */
    public static final int HRM_SELECT_SIZE = 25;
    /**
     * Request code shared by every selection launch, so onActivityResult tells the fields apart by
     * result code, not by request code.
     */
    public static final int HRM_SELECT = 1;

    /**
     * List index of the record whose photo slot was tapped, -1 until the first tap. The upload
     * callback reads it when the response arrives, not when the upload starts, so it has to stay
     * unchanged while an upload is pending.
     */
    private int mImgIndex = -1;
    public static final String TEMPTAG = "TempBrand/";
    /**
     * Each tap on a slot assigns that slot's field a fresh path under cachePath + TEMPTAG, which
     * the camera writes to; a gallery result replaces it with the picker's path. After a
     * successful upload the value is copied into the record's matching ImgTem field, which the
     * card then decodes for display.
     */
    private String WORKEXPERIENCE_PATH1 = null;//拍照后留存的图片1
    private String WORKEXPERIENCE_PATH2 = null;//拍照后留存的图片2
    private String WORKEXPERIENCE_PATH3 = null;//拍照后留存的图片3
    private String WORKEXPERIENCE_PATH4 = null;//拍照后留存的图片4
    private String WORKEXPERIENCE_PATH5 = null;//拍照后留存的图片5
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;//缓存路径
    /**
     * Which of the five photo slots, 1 to 5, a pending camera, gallery or upload result belongs
     * to; 0 before any tap, in which case no branch matches and the result is dropped.
     */
    private int mImgNum = 0;//图片标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initView, whose findViewById calls need the inflated
        // layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_work_experience);
        app = App.getInstance();
        // Paired with unregisterActivity on back press and on a successful submit.
        app.registerActivity(this);
        initView();
        // The request is asynchronous; the list stays empty until its success callback calls
        // setDataToView.
        createData();

    }

    /**
     * Fetches the records for the current user token and keeps a loading dialog up until any
     * outcome. Success with IsOK "1" builds the list; any other IsOK shows the server message,
     * while an unparseable body, a failure or an error all show the same network message.
     */
    private void createData() {
        showDialog(mContext.getResources().getString(R.string.attempting_to_load_please));
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The user token is sent as the employee number, the same value initView keeps in empNo
        // for the header.
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "HrmEmp-GetExperienceInfo");
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is closed first so it never stays over the toast or the list.
                hideDialog();
                // parseResultText extracts the payload from the raw response before fastjson maps
                // it; a null result falls to the network-error toast.
                hrmEmpGetExperienceInfo = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpGetExperienceInfo.class);
                if (hrmEmpGetExperienceInfo != null) {
                    if ("1".equals(hrmEmpGetExperienceInfo.getIsOK())) {
                        // Only this branch creates the adapter, so after any other outcome the
                        // RecyclerView has none and no list is shown.
                        setDataToView();
                    } else {
                        // Prefixing "" turns a null server message into the text null instead of
                        // failing.
                        ToastUtils2.showShortTextToast(mContext, "" + hrmEmpGetExperienceInfo.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(mContext, mContext.getResources()
                            .getString(R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                hideDialog();
                // The error code and message are ignored; the user sees the same text as for a
                // failure.
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().request();
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.work_experience));

        rl_work_experience = findViewById(R.id.rl_work_experience);

        // Read once per screen; empName and empNo fill the header card, and empNo is also the key
        // for the avatar lookup.
        userType = AppPrefs.getUserType(AtyWorkExperience.this);
        empNo = App.getInstance().getUserToken();
        empName = App.getInstance().getUserAccount();

        // The activity itself is the listener, and onClick sends this button through
        // onBackPressed.
        findViewById(R.id.btn_back).setOnClickListener(this);

    }

    /**
     * Builds a vertical list and a fresh ExperienceAdapter over the loaded records. It runs only
     * after a successful load, and the selection and upload results that call notifyItemChanged
     * assume it already has.
     */
    private void setDataToView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_work_experience.setLayoutManager(linearLayoutManager);
        adapter = new ExperienceAdapter();
        rl_work_experience.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. A successful submit unregisters before its finish().
        app.unregisterActivity(this);
    }

    /**
     * Sends every record, including edits made so far, as one Data string and closes the screen
     * when the server returns IsOK "1"; any other reply keeps the screen open with a toast so the
     * user can change the data and send again.
     */
    private void subMitData() {
        showDialog("资料提交中，请稍后");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        // getValue runs now, at tap time, so it includes every change the text watchers, selection
        // results and uploads have already written into the list.
        params.put("Data", getValue());
        params.put("DataType", "experience");
        params.put("Func", "HrmEmp-SubmitData");
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                hrmEmpSubmitData = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpSubmitData.class);
                if (hrmEmpSubmitData != null) {
                    if ("1".equals(hrmEmpSubmitData.getIsOK())) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.submitted_successfully));
                        // finish() does not go through onBackPressed, so the activity unregisters
                        // itself here before closing.
                        app.unregisterActivity(AtyWorkExperience.this);
                        finish();
                    } else {
                        ToastUtils2.showShortTextToast(mContext, "" + hrmEmpSubmitData.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(mContext, mContext.getResources()
                            .getString(R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().request();
    }


    //设置提交的值
    private String getValue() {
        // Joins the records into one string. Each record becomes an object literal with the
        // sixteen fields below, and records are separated by ";" with none after the last. Two
        // records give {...};{...}. A null or empty list gives "". Values are inserted as they
        // are, except that quotes and backslashes in the company name and city are escaped. A
        // null getter is sent as the text null.
        String valueStr = "";
        if (hrmEmpGetExperienceInfo != null && hrmEmpGetExperienceInfo.getList() != null &&
                hrmEmpGetExperienceInfo.getList().size() != 0) {
            for (int i = 0; i < hrmEmpGetExperienceInfo.getList().size(); i++) {
                if (i == hrmEmpGetExperienceInfo.getList().size() - 1) {
                    // The checkPhotoPath values sent here are the picture IDs stored by the upload
                    // callback; the local files kept in the ImgTem fields are not part of this
                    // string.
                    valueStr = valueStr + "{\"id\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getId() +
                            "\",\"serviceCompany\":\"" + escapeValue(hrmEmpGetExperienceInfo.getList().get(i).getServiceCompany()) +
                            "\",\"jobStartDate\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobStartDate() +
                            "\",\"jobEndDate\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobEndDate() +
                            "\",\"jobTradeId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobTradeId() +
                            "\",\"staffQuantityId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getStaffQuantityId() +
                            "\",\"departNameId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getDepartNameId() +
                            "\",\"jobPositionId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobPositionId() +
                            "\",\"proveTypeId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getProveTypeId() +
                            "\",\"companyAbilityId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCompanyAbilityId() +
                            "\",\"companyCity\":\"" + escapeValue(hrmEmpGetExperienceInfo.getList().get(i).getCompanyCity()) +
                            "\",\"checkPhotoPath1\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath1() +
                            "\",\"checkPhotoPath2\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath2() +
                            "\",\"checkPhotoPath3\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath3() +
                            "\",\"checkPhotoPath4\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath4() +
                            "\",\"checkPhotoPath5\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath5() + "\"}";
                } else {
                    valueStr = valueStr + "{\"id\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getId() +
                            "\",\"serviceCompany\":\"" + escapeValue(hrmEmpGetExperienceInfo.getList().get(i).getServiceCompany()) +
                            "\",\"jobStartDate\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobStartDate() +
                            "\",\"jobEndDate\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobEndDate() +
                            "\",\"jobTradeId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobTradeId() +
                            "\",\"staffQuantityId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getStaffQuantityId() +
                            "\",\"departNameId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getDepartNameId() +
                            "\",\"jobPositionId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getJobPositionId() +
                            "\",\"proveTypeId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getProveTypeId() +
                            "\",\"companyAbilityId\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCompanyAbilityId() +
                            "\",\"companyCity\":\"" + escapeValue(hrmEmpGetExperienceInfo.getList().get(i).getCompanyCity()) +
                            "\",\"checkPhotoPath1\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath1() +
                            "\",\"checkPhotoPath2\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath2() +
                            "\",\"checkPhotoPath3\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath3() +
                            "\",\"checkPhotoPath4\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath4() +
                            "\",\"checkPhotoPath5\":\"" + hrmEmpGetExperienceInfo.getList().get(i).getCheckPhotoPath5() + "\"};";
                }
            }
        }
        return valueStr;
    }

    /**
     * Backslashes are doubled before quotes are escaped; in the other order the backslash added in
     * front of each quote would itself be doubled. Example: a"b\c becomes a\"b\\c. A null value
     * stays null and is later concatenated as the text null.
     */
    private static String escapeValue(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; going through onBackPressed keeps the unregister step
        // that method adds.
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * Opens a dialog only when none is showing, so a second call while one is open keeps the first
     * message; starting an upload while the loading dialog is up, for example, leaves the loading
     * text. The dismiss listener clears the field when the dialog closes by any route, so the next
     * call can create a new one.
     */
    private void showDialog(String msg) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(msg);
            pDialog.show();
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    pDialog = null;
                }
            });
        }
    }

    private void hideDialog() {
        // Clearing the field here as well as in the dismiss listener means a later showDialog
        // never reuses a dismissed dialog.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent checks follow: photo results are handled only with RESULT_OK, while
        // selection results are matched by the selection screen's own result codes whatever
        // resultCode is.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the slot's path field set to the new name but
        // uploads nothing, so the card keeps its previous image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera has written its image to the path assigned when the slot was tapped.
                // The file is decoded, passed through BitmapUtils2.adjustBitmap, written back over
                // the same path as a quality-100 JPEG, and only then uploaded. Any exception on
                // the way is printed and skips the upload; the five branches differ only in which
                // path field they use.
                case PhotoPicker.REQUEST_TAKE_PHOTO://拍照
                    if (mImgNum == 1) {
                        Bitmap resultBitmap = BitmapUtils2.adjustBitmap(BitmapFactory.decodeFile(WORKEXPERIENCE_PATH1), WORKEXPERIENCE_PATH1);
                        //创建文件写入内容
                        try {
                            File file = new File(WORKEXPERIENCE_PATH1);
                            // The inner finally closes the stream even when compress throws, and
                            // the upload is reached only after a complete write and close.
                            FileOutputStream e = new FileOutputStream(file);
                            try {
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, e);
                                e.flush();
                            } finally {
                                e.close();
                            }
                            hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (mImgNum == 2) {
                        Bitmap resultBitmap = BitmapUtils2.adjustBitmap(BitmapFactory.decodeFile(WORKEXPERIENCE_PATH2), WORKEXPERIENCE_PATH2);
                        //创建文件写入内容
                        try {
                            File file = new File(WORKEXPERIENCE_PATH2);
                            FileOutputStream e = new FileOutputStream(file);
                            try {
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, e);
                                e.flush();
                            } finally {
                                e.close();
                            }
                            hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (mImgNum == 3) {
                        Bitmap resultBitmap = BitmapUtils2.adjustBitmap(BitmapFactory.decodeFile(WORKEXPERIENCE_PATH3), WORKEXPERIENCE_PATH3);
                        //创建文件写入内容
                        try {
                            File file = new File(WORKEXPERIENCE_PATH3);
                            FileOutputStream e = new FileOutputStream(file);
                            try {
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, e);
                                e.flush();
                            } finally {
                                e.close();
                            }
                            hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH3);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (mImgNum == 4) {
                        Bitmap resultBitmap = BitmapUtils2.adjustBitmap(BitmapFactory.decodeFile(WORKEXPERIENCE_PATH4), WORKEXPERIENCE_PATH4);
                        //创建文件写入内容
                        try {
                            File file = new File(WORKEXPERIENCE_PATH4);
                            FileOutputStream e = new FileOutputStream(file);
                            try {
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, e);
                                e.flush();
                            } finally {
                                e.close();
                            }
                            hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH4);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (mImgNum == 5) {
                        Bitmap resultBitmap = BitmapUtils2.adjustBitmap(BitmapFactory.decodeFile(WORKEXPERIENCE_PATH5), WORKEXPERIENCE_PATH5);
                        //创建文件写入内容
                        try {
                            File file = new File(WORKEXPERIENCE_PATH5);
                            FileOutputStream e = new FileOutputStream(file);
                            try {
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, e);
                                e.flush();
                            } finally {
                                e.close();
                            }
                            hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH5);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                // For gallery picks, handleImageResult processes the returned intent and
                // getImagePath then yields the chosen image's path, which replaces the cache path
                // created on tap. That path is uploaded and later stored in the record's ImgTem
                // field.
                case PhotoPicker.REQUEST_PICK_PHOTO://图库
                    if (mImgNum == 1) {
                        PhotoPicker.getInstance().handleImageResult(this, data);
                        WORKEXPERIENCE_PATH1 = PhotoPicker.getInstance().getImagePath(this);
                        hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH1);
                    } else if (mImgNum == 2) {
                        PhotoPicker.getInstance().handleImageResult(this, data);
                        WORKEXPERIENCE_PATH2 = PhotoPicker.getInstance().getImagePath(this);
                        hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH2);
                    } else if (mImgNum == 3) {
                        PhotoPicker.getInstance().handleImageResult(this, data);
                        WORKEXPERIENCE_PATH3 = PhotoPicker.getInstance().getImagePath(this);
                        hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH3);
                    } else if (mImgNum == 4) {
                        PhotoPicker.getInstance().handleImageResult(this, data);
                        WORKEXPERIENCE_PATH4 = PhotoPicker.getInstance().getImagePath(this);
                        hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH4);
                    } else if (mImgNum == 5) {
                        PhotoPicker.getInstance().handleImageResult(this, data);
                        WORKEXPERIENCE_PATH5 = PhotoPicker.getInstance().getImagePath(this);
                        hrmEmpUploadInfoImg(WORKEXPERIENCE_PATH5);
                    }
                    break;
            }
        }

        // Each handled result code writes the chosen item's text into a display field and its
        // value into the matching id field of record positionFlag: 113 departName, 114 proveType,
        // 25 staffQuantity, 24 jobTrade, 111 companyAbility, 112 jobPosition. Any other code,
        // including RESULT_OK (-1) and RESULT_CANCELED (0), falls to default and changes nothing.
        if (requestCode == HRM_SELECT) {
            switch (resultCode) {
                case 113:
                    HrmSelectItemBean hrmSelectBean = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setDepartName(hrmSelectBean.getText());
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setDepartNameId(hrmSelectBean.getValue());
                    // Adapter positions are shifted by the header: a result for positionFlag 2
                    // refreshes position 3.
                    adapter.notifyItemChanged(positionFlag + 1);
                    break;
                case 114:
                    HrmSelectItemBean hrmSelectBean2 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setProveType(hrmSelectBean2.getText());
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setProveTypeId(hrmSelectBean2.getValue());
                    adapter.notifyItemChanged(positionFlag + 1);
                    break;
                case HRM_SELECT_SIZE:
                    HrmSelectItemBean hrmSelectBean3 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setStaffQuantity(hrmSelectBean3.getText());
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setStaffQuantityId(hrmSelectBean3.getValue());
                    adapter.notifyItemChanged(positionFlag + 1);
                    break;
                case 24:
                    HrmSelectItemBean hrmSelectBean4 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setJobTrade(hrmSelectBean4.getText());
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setJobTradeId(hrmSelectBean4.getValue());
                    adapter.notifyItemChanged(positionFlag + 1);
                    break;
                case 111:
                    HrmSelectItemBean hrmSelectBean5 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setCompanyAbility(hrmSelectBean5.getText());
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setCompanyAbilityId(hrmSelectBean5.getValue());
                    adapter.notifyItemChanged(positionFlag + 1);
                    break;
                case 112:
                    HrmSelectItemBean hrmSelectBean6 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setJobPosition(hrmSelectBean6.getText());
                    hrmEmpGetExperienceInfo.getList().get(positionFlag).setJobPositionId(hrmSelectBean6.getValue());
                    adapter.notifyItemChanged(positionFlag + 1);
                    break;
                default:
                    break;
            }
        }
    }

    //头部，正文，底部，共3种布局
    class ExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        int headerCount = 1;
        private int footerCount = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only these three types, so each call ends in one of these
            // branches rather than the final null.
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_header, parent, false);
                return new HeaderViewHolder(view);
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_experience, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_footer, parent, false);
                return new FooterViewHolder(view);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Reads the list live, so every change to the list has to be followed by a notify
            // call.
            return hrmEmpGetExperienceInfo.getList().size() + headerCount + footerCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The header test comes first, so with headerCount 1 position 0 is the header; the
            // footer is the last position, getItemCount() - 1.
            if (headerCount != 0 && headerCount > position) {
                return TYPE_HEADER;
            }
            if (footerCount != 0 && position >= getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                viewHolder.titleText.setText(mContext.getResources().getString(R.string.work_experience_verification));
                viewHolder.nameText.setText(empName != null ? empName : "");
                viewHolder.empNoText.setText(empNo != null ? empNo : "");

                // The avatar path comes from ResponseParser.downloadAndCacheImage for empNo and is
                // handed to Glide; this runs on every header bind.
                ResponseParser responseParser = new ResponseParser();
                final String headPath = responseParser.downloadAndCacheImage(empNo);
                Glide.with(AtyWorkExperience.this)
                        .load(headPath)
                        .into(viewHolder.headImage);
            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Concatenating "" makes a null field show as the text null instead of throwing.
                viewHolder.jobStartDateText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getJobStartDate() + "");
                viewHolder.jobEndDateText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getJobEndDate() + "");
                viewHolder.companyAbilityText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getCompanyAbility() + "");
                viewHolder.jobTradeText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getJobTrade() + "");
                viewHolder.staffQuantityText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStaffQuantity() + "");
                viewHolder.verificationTypeText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStatus() + "");
                // A null or empty status color falls back to black; the review comment below uses
                // the same color.
                viewHolder.verificationTypeText.setTextColor(Color.parseColor(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStatusColor() == null ||
                        "".equals(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStatusColor()) ? "#000000" :
                        hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStatusColor()));
                // Review comments are shown only when the record has a failure reason; the text is
                // cleared when hidden because the holder may still carry another record's comment
                // from an earlier bind.
                if (TextUtils.isEmpty(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getFailReason())) {
                    viewHolder.reviewCommentsLayout.setVisibility(View.GONE);
                    viewHolder.reviewCommentsText.setText("");
                } else {
                    viewHolder.reviewCommentsLayout.setVisibility(View.VISIBLE);
                    viewHolder.reviewCommentsText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getFailReason());
                    viewHolder.reviewCommentsText.setTextColor(Color.parseColor(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStatusColor() == null ||
                            "".equals(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStatusColor()) ? "#000000" :
                            hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStatusColor()));
                }
                viewHolder.workTypeText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getJobPosition() + "");
                viewHolder.departNameText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getDepartName() + "");
                viewHolder.proveTypeText.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getProveType() + "");
                // Uses the adapter position, so with one header the first record is labelled with
                // 1, the second with 2.
                viewHolder.experienceIndexText.setText(mContext.getResources().getString(R.string.experience) + position);

                // The last record shows the short bottom line, every other record the full one.
                if (position - headerCount == hrmEmpGetExperienceInfo.getList().size() - 1) {
                    viewHolder.bottomLine.setVisibility(View.GONE);
                    viewHolder.littleBottomLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bottomLine.setVisibility(View.VISIBLE);
                    viewHolder.littleBottomLine.setVisibility(View.GONE);
                }

                // Each selection field follows the same steps: remember the record index in
                // positionFlag, then open AtyHRMSelect with a TYPEID, the record's current id as
                // Value and a title, under request code HRM_SELECT. The chosen item comes back
                // through onActivityResult.
                viewHolder.staffQuantityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positionFlag = position - headerCount;
                        Intent intent = new Intent(AtyWorkExperience.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "19");
                        intent.putExtra("Value", hrmEmpGetExperienceInfo.getList().get(position - headerCount).getStaffQuantityId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.company_size1));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });

                // Both date rows get their own listener objects built from the adapter, this
                // holder and the adapter position.
                viewHolder.jobStartDateLayout.setOnClickListener(new ExperienceStartDateClickListener(this, holder, position));

                viewHolder.jobEndDateLayout.setOnClickListener(new ExperienceEndDateClickListener(this, holder, position));

                viewHolder.jobTradeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positionFlag = position - headerCount;
                        Intent intent = new Intent(AtyWorkExperience.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "18");
                        intent.putExtra("Value", hrmEmpGetExperienceInfo.getList().get(position - headerCount).getJobTradeId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.industry));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });

                viewHolder.companyAbilityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positionFlag = position - headerCount;
                        Intent intent = new Intent(AtyWorkExperience.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "21");
                        intent.putExtra("Value", hrmEmpGetExperienceInfo.getList().get(position - headerCount).getCompanyAbilityId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.company_nature1));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });

                viewHolder.workTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positionFlag = position - headerCount;
                        Intent intent = new Intent(AtyWorkExperience.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "22");
                        intent.putExtra("Value", hrmEmpGetExperienceInfo.getList().get(position - headerCount).getJobPositionId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.job_position1));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });

                viewHolder.departNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positionFlag = position - headerCount;
                        Intent intent = new Intent(AtyWorkExperience.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "23");
                        intent.putExtra("Value", hrmEmpGetExperienceInfo.getList().get(position - headerCount).getDepartNameId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.work_management1));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });

                viewHolder.proveTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positionFlag = position - headerCount;
                        Intent intent = new Intent(AtyWorkExperience.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "24");
                        intent.putExtra("Value", hrmEmpGetExperienceInfo.getList().get(position - headerCount).getProveTypeId());
                        intent.putExtra("TITLE", mContext.getResources().getString(R.string.proof_data_type1));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });

                // Deletion asks for confirmation first; the negative button only closes the
                // dialog. Removing position - 1 equals position - headerCount while headerCount is
                // 1. The record leaves only the local list, so getValue omits it on the next
                // submit.
                viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AtyWorkExperience.this);
                        builder.setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt)).setMessage(
                                getResources().getString(R.string.confirm_deletion))
                                .setPositiveButton(
                                        getResources().getString(com.yc.video.R.string.confirm),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                hrmEmpGetExperienceInfo.getList().remove(position - 1);
                                                // A full refresh is needed because every later card
                                                // moves up by one and its captured positions must be
                                                // rebound.
                                                adapter.notifyDataSetChanged();
                                            }
                                        })
                                .setNegativeButton(
                                        getResources().getString(R.string.close_win),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {

                                            }
                                        });
                        builder.show();
                    }
                });

                // Holders are recycled, so the watcher added on an earlier bind, kept in the view
                // tag, is removed before setText; otherwise setText would write this record's name
                // into whichever record that old watcher captured. The new watcher is attached
                // only after setText, so showing a null name as null does not copy that text into
                // the record.
                if (viewHolder.serviceCompanyEdit.getTag() instanceof TextWatcher) {
                    viewHolder.serviceCompanyEdit.removeTextChangedListener((TextWatcher) viewHolder.serviceCompanyEdit.getTag());
                }
                viewHolder.serviceCompanyEdit.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getServiceCompany() + "");
                TextWatcher serviceCompany = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(editable)) {
                            // Every edit writes the trimmed text back at once; clearing the field
                            // stores an empty string rather than null.
                            hrmEmpGetExperienceInfo.getList().get(position - headerCount).setServiceCompany(editable.toString().trim());
                        } else {
                            hrmEmpGetExperienceInfo.getList().get(position - headerCount).setServiceCompany("");
                        }
                    }
                };
                viewHolder.serviceCompanyEdit.addTextChangedListener(serviceCompany);
                viewHolder.serviceCompanyEdit.setTag(serviceCompany);

                // Same remove, set, attach order as the company name field, applied to the city.
                if (viewHolder.companyCityEdit.getTag() instanceof TextWatcher) {
                    viewHolder.companyCityEdit.removeTextChangedListener((TextWatcher) viewHolder.companyCityEdit.getTag());
                }
                viewHolder.companyCityEdit.setText(hrmEmpGetExperienceInfo.getList().get(position - headerCount).getCompanyCity() + "");
                TextWatcher companyCity = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(editable)) {
                            hrmEmpGetExperienceInfo.getList().get(position - headerCount).setCompanyCity(editable.toString().trim());
                        } else {
                            hrmEmpGetExperienceInfo.getList().get(position - headerCount).setCompanyCity("");
                        }
                    }
                };
                viewHolder.companyCityEdit.addTextChangedListener(companyCity);
                viewHolder.companyCityEdit.setTag(companyCity);

                // The slots are reset first because the holder may have shown another record.
                // Slots then appear one step ahead of the filled ones: slot 2 once slot 1 has a
                // local image, slot 3 after slot 2, slot 4 after slot 3, and the second row, which
                // holds slot 5, once slot 4 has one.
                viewHolder.photoView2.setVisibility(View.INVISIBLE);
                viewHolder.photoView3.setVisibility(View.INVISIBLE);
                viewHolder.photoView4.setVisibility(View.INVISIBLE);
                viewHolder.secondImagesLayout.setVisibility(View.GONE);
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem1())) {
                    viewHolder.photoView2.setVisibility(View.VISIBLE);
                }
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem2())) {
                    viewHolder.photoView3.setVisibility(View.VISIBLE);
                }
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem3())) {
                    viewHolder.photoView4.setVisibility(View.VISIBLE);;
                }
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem4())) {
                    viewHolder.secondImagesLayout.setVisibility(View.VISIBLE);
                }

                // An empty server path shows the gray add icon in that slot.
                if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath1Show())) {
                    viewHolder.photoView1.setImageResource(R.drawable.add_gray);
                }
                if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath2Show())) {
                    viewHolder.photoView2.setImageResource(R.drawable.add_gray);
                }
                if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath3Show())) {
                    viewHolder.photoView3.setImageResource(R.drawable.add_gray);
                }
                if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath4Show())) {
                    viewHolder.photoView4.setImageResource(R.drawable.add_gray);
                }
                if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath5Show())) {
                    viewHolder.photoView5.setImageResource(R.drawable.add_gray);
                }
                // For each slot a locally uploaded file in ImgTem wins over the server image. A
                // server image is loaded with Glide, using zwtb as placeholder and error image,
                // and also makes the next slot visible; for slots 1 to 3 that next slot gets the
                // add icon when it has no server image.
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem1())) {
                    viewHolder.photoView1.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem1()));
                } else if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath1Show())) {
                    Glide.with(AtyWorkExperience.this)
                            .load(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath1Show())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(viewHolder.photoView1);
                    viewHolder.photoView1.setVisibility(View.VISIBLE);
                    viewHolder.photoView2.setVisibility(View.VISIBLE);
                    if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath2Show())) {
                        viewHolder.photoView2.setImageResource(R.drawable.add_gray);
                    }
                }
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem2())) {
                    viewHolder.photoView2.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem2()));
                } else if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath2Show())) {
                    Glide.with(AtyWorkExperience.this)
                            .load(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath2Show())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(viewHolder.photoView2);
                    viewHolder.photoView2.setVisibility(View.VISIBLE);
                    viewHolder.photoView3.setVisibility(View.VISIBLE);
                    if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath3Show())) {
                        viewHolder.photoView3.setImageResource(R.drawable.add_gray);
                    }
                }
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem3())) {
                    viewHolder.photoView3.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem3()));
                } else if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath3Show())) {
                    Glide.with(AtyWorkExperience.this)
                            .load(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath3Show())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(viewHolder.photoView3);
                    viewHolder.photoView3.setVisibility(View.VISIBLE);
                    viewHolder.photoView4.setVisibility(View.VISIBLE);
                    if ("".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath4Show())) {
                        viewHolder.photoView4.setImageResource(R.drawable.add_gray);
                    }
                }
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem4())) {
                    viewHolder.photoView4.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem4()));
                } else if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath4Show())) {
                    Glide.with(AtyWorkExperience.this)
                            .load(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath4Show())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(viewHolder.photoView4);
                    viewHolder.photoView4.setVisibility(View.VISIBLE);
                    viewHolder.secondImagesLayout.setVisibility(View.VISIBLE);
                    if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath5Show())) {
                        viewHolder.photoView5.setImageResource(R.drawable.add_gray);
                    }
                }
                // Slot 5 has no next slot; a server image for it only keeps the second row
                // visible.
                if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem5())) {
                    viewHolder.photoView5.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetExperienceInfo.getList().get(position - 1).getImgTem5()));
                } else if (!"".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath5Show())) {
                    Glide.with(AtyWorkExperience.this)
                            .load(hrmEmpGetExperienceInfo.getList().get(position - 1).getCheckPhotoPath5Show())
                            .apply(new RequestOptions().error(R.drawable.zwtb))
                            .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                            .into(viewHolder.photoView5);
                    viewHolder.secondImagesLayout.setVisibility(View.VISIBLE);;
                }

                // Tapping a slot records which slot and record the coming result belongs to, then
                // builds a new file name from the current time so every capture gets its own file.
                // With millis 123456789 the path is cachePath +
                // "TempBrand/123456789workexperience1.jpg", with no separator between time and
                // name. The pop window then offers camera or gallery.
                viewHolder.photoView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImgNum = 1;
                        mImgIndex = position - 1;
                        WORKEXPERIENCE_PATH1 = cachePath
                                + TEMPTAG
                                + String.valueOf(System.currentTimeMillis())
                                + "workexperience1.jpg";
                        showPopViewFromBottom(WORKEXPERIENCE_PATH1);
                    }
                });
                // Same steps as slot 1, with slot number 2 and its own path field.
                viewHolder.photoView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImgNum = 2;
                        mImgIndex = position - 1;
                        WORKEXPERIENCE_PATH2 = cachePath
                                + TEMPTAG
                                + String.valueOf(System.currentTimeMillis())
                                + "workexperience2.jpg";
                        showPopViewFromBottom(WORKEXPERIENCE_PATH2);
                    }
                });
                viewHolder.photoView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImgNum = 3;
                        mImgIndex = position - 1;
                        WORKEXPERIENCE_PATH3 = cachePath
                                + TEMPTAG
                                + String.valueOf(System.currentTimeMillis())
                                + "workexperience3.jpg";
                        showPopViewFromBottom(WORKEXPERIENCE_PATH3);
                    }
                });
                viewHolder.photoView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImgNum = 4;
                        mImgIndex = position - 1;
                        WORKEXPERIENCE_PATH4 = cachePath
                                + TEMPTAG
                                + String.valueOf(System.currentTimeMillis())
                                + "workexperience4.jpg";
                        showPopViewFromBottom(WORKEXPERIENCE_PATH4);
                    }
                });
                viewHolder.photoView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImgNum = 5;
                        mImgIndex = position - 1;
                        WORKEXPERIENCE_PATH5 = cachePath
                                + TEMPTAG
                                + String.valueOf(System.currentTimeMillis())
                                + "workexperience5.jpg";
                        showPopViewFromBottom(WORKEXPERIENCE_PATH5);
                    }
                });

                // The clickable flags are set after all listeners because setOnClickListener makes
                // a view clickable again; setting them earlier would leave locked records
                // editable. "1" unlocks every control, "0" locks them, and any other value leaves
                // the state from the holder's previous bind.
                if ("1".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getIsEditable())) {
                    viewHolder.staffQuantityLayout.setClickable(true);
                    viewHolder.jobStartDateLayout.setClickable(true);
                    viewHolder.jobEndDateLayout.setClickable(true);
                    viewHolder.jobTradeLayout.setClickable(true);
                    viewHolder.companyAbilityLayout.setClickable(true);
                    viewHolder.workTypeLayout.setClickable(true);
                    viewHolder.departNameLayout.setClickable(true);
                    viewHolder.proveTypeLayout.setClickable(true);
                    viewHolder.deleteImage.setClickable(true);
                    viewHolder.photoView1.setClickable(true);
                    viewHolder.photoView2.setClickable(true);
                    viewHolder.photoView3.setClickable(true);
                    viewHolder.photoView4.setClickable(true);
                    viewHolder.photoView5.setClickable(true);
                    viewHolder.serviceCompanyEdit.setFocusableInTouchMode(true);
                    viewHolder.serviceCompanyEdit.setFocusable(true);
                    viewHolder.companyCityEdit.setFocusableInTouchMode(true);
                    viewHolder.companyCityEdit.setFocusable(true);
                } else if ("0".equals(hrmEmpGetExperienceInfo.getList().get(position - 1).getIsEditable())) {
                    viewHolder.staffQuantityLayout.setClickable(false);
                    viewHolder.jobStartDateLayout.setClickable(false);
                    viewHolder.jobEndDateLayout.setClickable(false);
                    viewHolder.jobTradeLayout.setClickable(false);
                    viewHolder.companyAbilityLayout.setClickable(false);
                    viewHolder.workTypeLayout.setClickable(false);
                    viewHolder.departNameLayout.setClickable(false);
                    viewHolder.proveTypeLayout.setClickable(false);
                    viewHolder.deleteImage.setClickable(false);
                    viewHolder.photoView1.setClickable(false);
                    viewHolder.photoView2.setClickable(false);
                    viewHolder.photoView3.setClickable(false);
                    viewHolder.photoView4.setClickable(false);
                    viewHolder.photoView5.setClickable(false);
                    viewHolder.serviceCompanyEdit.setFocusable(false);
                    viewHolder.serviceCompanyEdit.setFocusableInTouchMode(false);
                    viewHolder.companyCityEdit.setFocusable(false);
                    viewHolder.companyCityEdit.setFocusableInTouchMode(false);
                }

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.addTypeText.setText(mContext.getResources().getString(R.string.add_work_experience));
                // Adds an empty record at the end of the list; the full refresh places its card
                // just above the footer, and it is sent with the rest on submit.
                viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hrmEmpGetExperienceInfo.getList().add(new HrmEmpGetExperienceInfo.ListBean());
                        adapter.notifyDataSetChanged();
                    }
                });

                // Submits every card at once, including those not edited.
                viewHolder.goButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subMitData();
                    }
                });

            }
        }

        /**
         * Header card views for the title, name, employee number and avatar.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private TextView titleText;
            private TextView nameText;
            private TextView empNoText;
            private ImageView headImage;

            public HeaderViewHolder(View view) {
                super(view);
                titleText = view.findViewById(R.id.tv_header_title);
                nameText = view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                empNoText = view.findViewById(R.id.tv_emp_no);
                headImage = view.findViewById(R.id.iv_head);
            }
        }

        /**
         * Looks up every view once per holder; onBindViewHolder then only sets values and
         * listeners on these references.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView experienceIndexText;
            private LinearLayout companyAbilityLayout;
            private LinearLayout proveTypeLayout;
            private LinearLayout departNameLayout;
            private TextView departNameText;
            private LinearLayout workTypeLayout;
            private LinearLayout jobTradeLayout;
            private LinearLayout jobEndDateLayout;
            private LinearLayout jobStartDateLayout;
            private LinearLayout staffQuantityLayout;
            private TextView companyAbilityText;
            private TextView proveTypeText;
            private TextView jobTradeText;
            private TextView staffQuantityText;
            private TextView verificationTypeText;
            private TextView workTypeText;
            TextView jobEndDateText;
            TextView jobStartDateText;
            private LinearLayout reviewCommentsLayout;
            private TextView reviewCommentsText;
            private ImageView photoView1;
            private ImageView photoView2;
            private ImageView photoView3;
            private ImageView photoView4;
            private ImageView photoView5;
            private ImageView deleteImage;
            private EditText serviceCompanyEdit;
            private EditText companyCityEdit;
            private LinearLayout secondImagesLayout;
            private View littleBottomLine;
            private View bottomLine;


            public ItemViewHolder(View view) {
                super(view);
                photoView1 = view.findViewById(R.id.iv_1);
                photoView2 = view.findViewById(R.id.iv_2);
                photoView3 = view.findViewById(R.id.iv_3);
                photoView4 = view.findViewById(R.id.iv_4);
                photoView5 = view.findViewById(R.id.iv_5);
                secondImagesLayout =  view.findViewById(R.id.ll_imgs_second);
                experienceIndexText = view.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
                companyAbilityLayout = view.findViewById(R.id.ll_company_ability);
                departNameLayout = view.findViewById(R.id.ll_depart_name);
                departNameText = view.findViewById(R.id.tv_depart_name);
                proveTypeLayout = view.findViewById(R.id.ll_prove_type);
                workTypeLayout = view.findViewById(R.id.ll_work_type);
                jobTradeLayout = view.findViewById(R.id.ll_job_trade);
                jobEndDateLayout = view.findViewById(R.id.ll_job_end_date);
                jobStartDateLayout = view.findViewById(R.id.ll_job_start_date);
                staffQuantityLayout = view.findViewById(R.id.ll_staff_quantity);
                companyAbilityText = view.findViewById(R.id.tv_company_ability);
                proveTypeText = view.findViewById(R.id.tv_prove_type);
                jobTradeText = view.findViewById(R.id.tv_job_trade);
                staffQuantityText = view.findViewById(R.id.tv_staff_quantity);
                verificationTypeText = view.findViewById(R.id.tv_verification_type);
                workTypeText = view.findViewById(R.id.tv_work_type);
                jobEndDateText = view.findViewById(R.id.tv_job_end_date);
                jobStartDateText = view.findViewById(R.id.tv_job_start_date);
                reviewCommentsLayout = view.findViewById(R.id.ll_review_comments);
                reviewCommentsText = view.findViewById(R.id.tv_review_comments);
                deleteImage = view.findViewById(com.zentaria.dallas_mo.R.id.img_01);
                serviceCompanyEdit = view.findViewById(R.id.et_service_company);
                companyCityEdit = view.findViewById(R.id.et_company_city);
                littleBottomLine = view.findViewById(R.id.view_line_little_bottom);
                bottomLine = view.findViewById(R.id.view_line_bottom);
            }
        }

        /**
         * Footer views: the add row appends a record and the button submits the whole list.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout addLayout;
            private TextView addTypeText;
            private Button goButton;

            public FooterViewHolder(View view) {
                super(view);
                goButton = view.findViewById(R.id.btn_go);
                addTypeText = view.findViewById(R.id.tv_add_type);
                addLayout = view.findViewById(R.id.ly_add);
            }
        }

        /**
         * Gives code that holds only the adapter, such as the date listeners built with it, a way
         * to reach the activity.
         */
        final AtyWorkExperience outerActivity() {
            return AtyWorkExperience.this;
        }

    }

    /**
     * Shows the photo source window at the bottom of the ll_hrm view. The handler gets this
     * activity and the path chosen on tap, which the camera writes to; the resulting image comes
     * back in onActivityResult.
     */
    private void showPopViewFromBottom(String path) {
        TakePhotoPopWindow takePhotoPopWindow = new TakePhotoPopWindow(this);
        takePhotoPopWindow.showAtLocation((View) findViewById(R.id.ll_hrm), Gravity.BOTTOM, 0, 0);
        takePhotoPopWindow.setPhotoActionListener(new PhotoSourceHandler(this, path));
    }

    /**
     * Compresses the image with Luban, leaving files under 100 KB uncompressed, decodes the result
     * to a bitmap and sends it from a new thread. On IsOK "1" the returned picture ID goes into
     * CheckPhotoPathN of record mImgIndex and the local path into ImgTemN, with N taken from
     * mImgNum, and that card is refreshed at mImgIndex + 1. Other replies show the server message
     * or the network message.
     */
    private void hrmEmpUploadInfoImg(String path) {
        showDialog("图片上传中，请稍后");
        final File testFile = new File(path);
        Luban.with(this)
                .load(testFile)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The bitmap is decoded before the thread starts and handed to RestCall,
                        // which sends it together with the request parameters.
                        final Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                                    params.put("EmpNo", App.getInstance().getUserToken());
                                    params.put("SftpType", "EampOrg");
                                    // EmpNo is the user token as in the other requests, and Func
                                    // names the server function, here the image upload.
                                    params.put("Func", "HrmEmp-UploadInfoImg");

                                    RestCall.builder().params(params).bitmap(bmp).success(new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            hideDialog();
                                            // The reply is kept in a field, so only the latest
                                            // upload's response remains.
                                            hrmEmpUploadInfoImg = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpUploadInfoImg.class);
                                            if (hrmEmpUploadInfoImg != null) {
                                                if ("1".equals(hrmEmpUploadInfoImg.getIsOK())) {
                                                    if (mImgNum == 1) {
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setCheckPhotoPath1(hrmEmpUploadInfoImg.getPicId());
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setImgTem1(WORKEXPERIENCE_PATH1);
                                                        // Rebinding the card makes its ImgTem check decode
                                                        // the local file and reveal the next slot.
                                                        adapter.notifyItemChanged(mImgIndex + 1);
                                                    } else if (mImgNum == 2) {
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setCheckPhotoPath2(hrmEmpUploadInfoImg.getPicId());
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setImgTem2(WORKEXPERIENCE_PATH2);
                                                        adapter.notifyItemChanged(mImgIndex + 1);
                                                    } else if (mImgNum == 3) {
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setCheckPhotoPath3(hrmEmpUploadInfoImg.getPicId());
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setImgTem3(WORKEXPERIENCE_PATH3);
                                                        adapter.notifyItemChanged(mImgIndex + 1);
                                                    } else if (mImgNum == 4) {
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setCheckPhotoPath4(hrmEmpUploadInfoImg.getPicId());
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setImgTem4(WORKEXPERIENCE_PATH4);
                                                        adapter.notifyItemChanged(mImgIndex + 1);
                                                    } else if (mImgNum == 5) {
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setCheckPhotoPath5(hrmEmpUploadInfoImg.getPicId());
                                                        hrmEmpGetExperienceInfo.getList().get(mImgIndex).setImgTem5(WORKEXPERIENCE_PATH5);
                                                        adapter.notifyItemChanged(mImgIndex + 1);
                                                    }
                                                } else {
                                                    // The server's message is shown as is when IsOK is
                                                    // not "1".
                                                    ToastUtils2.showShortTextToast(mContext, hrmEmpUploadInfoImg.getMsg());
                                                }
                                            } else {
                                                ToastUtils2.showShortTextToast(mContext, mContext.getResources()
                                                        .getString(R.string.network_connection_abnormal));
                                            }
                                        }
                                    }).failure(new FailureCallback() {
                                        @Override
                                        public void onFailure() {
                                            hideDialog();
                                            ToastUtils2.showShortTextToast(mContext, mContext.getResources()
                                                    .getString(R.string.network_connection_abnormal));
                                        }
                                    }).error(new ErrorCallback() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            hideDialog();
                                            ToastUtils2.showShortTextToast(mContext, mContext.getResources()
                                                    .getString(R.string.network_connection_abnormal));
                                        }
                                    }).build().request();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows the upload-failed toast with the application
                        // context and closes the dialog; nothing is sent.
                        Toast.makeText(app, getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }
                }).launch();
    }

}
