/*
 * Shows, edits and submits the signed-in employee's licence records. onCreate binds the views and
 * fetches the list; the RecyclerView adapter is built only after a reply with isOK "1". The
 * adapter lays out a header, one row per record and a footer. Row edits, selector results from
 * onActivityResult and uploaded picture ids all write into the shared hrmEmpGetLicenceInfo list,
 * where list index is adapter position minus one. A row's picture opens a camera/gallery popup,
 * and the chosen image is compressed and uploaded. The footer's button sends the whole list as one
 * string and closes the screen on success.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zentaria.iportal.bean.HrmEmpGetLicenceInfo;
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
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.WeakHashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AtyLicence extends AtyBase {

    private TextView title;
    private RecyclerView rl_licence;
    private String userType;
    private ProgressDialog pDialog;
    private String empNo;
    private String empName;
    private LicenceAdapter adapter;
    private HrmEmpGetLicenceInfo hrmEmpGetLicenceInfo;
    /**
     * Request code shared by all three selector launches; the selector's result code, not this
     * value, tells onActivityResult which field to fill.
     */
    public static final int HRM_SELECT = 1;
    /**
     * Adapter position of the row whose selector was opened last; onActivityResult subtracts one
     * to reach the list entry, so position 2 edits list index 1.
     */
    private int positionFlag = 0;

    private HrmEmpUploadInfoImg hrmEmpUploadInfoImg;


    /**
     * Path of the image being attached. A tap on a row's picture sets it to a fresh cache file
     * name, gallery picking overwrites it with the picked path, and a successful upload copies it
     * into the row as the local preview.
     */
    private String ZHENGZHAO_PATH = null;
    public static final String TEMPTAG = "TempBrand/";
    /**
     * Base directory for camera output; joined with TEMPTAG and a millisecond timestamp so each
     * capture gets its own file.
     */
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;

    /**
     * List index, not adapter position, of the row that receives the next uploaded picture; stays
     * -1 until a picture is tapped.
     */
    private int mImgIndex =  -1 ;


    private HrmEmpSubmitData hrmEmpSubmitData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image results are used only when the picker returned RESULT_OK, so a cancelled camera or
        // gallery leaves the row unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_TAKE_PHOTO://相机
                    // The camera wrote its photo to ZHENGZHAO_PATH. The photo is decoded, passed
                    // through correctOrientation with that path, and written back to the same file
                    // as a quality-100 JPEG before the upload reads it.
                    Bitmap bitmap = BitmapFactory.decodeFile(ZHENGZHAO_PATH);
                    bitmap = BitmapUtils2.correctOrientation(bitmap, ZHENGZHAO_PATH);
                    try {
                        File file = new File(ZHENGZHAO_PATH);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            // Closing in finally releases the file even when compress or flush
                            // throws.
                            fos.close();
                        }
                        // The upload starts only after the rewrite succeeds; any I/O error skips
                        // the upload and is only printed.
                        hrmEmpUploadInfoImg(ZHENGZHAO_PATH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PhotoPicker.REQUEST_PICK_PHOTO://相册
                    // handleImageResult must run before getImagePath reports the picked file.
                    // Storing that path in ZHENGZHAO_PATH lets the upload callback save it as the
                    // row's preview path.
                    PhotoPicker.getInstance().handleImageResult(this, data);
                    String path = PhotoPicker.getInstance().getImagePath(this);
                    ZHENGZHAO_PATH = path;

                    hrmEmpUploadInfoImg(path);
                    break;
            }
        }


        // Selection results are handled whatever resultCode is. For requestCode HRM_SELECT,
        // the result codes 115, 21 and 22 decide which field is set, and any other code is
        // ignored.
        switch (requestCode) {
            case HRM_SELECT:
                switch (resultCode) {
                    case 115:
                        // ResultValue carries the chosen item: its text is what the row shows, and
                        // its value is the id that getValue later submits.
                        HrmSelectItemBean hrmSelectItemBeanOrg = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setAuthorizeOrg(hrmSelectItemBeanOrg.getText());
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setAuthorizeOrgId(hrmSelectItemBeanOrg.getValue());
                        // positionFlag is already an adapter position, so it is passed without
                        // adjustment.
                        adapter.notifyItemChanged(positionFlag);
                        break;
                    case 21:
                        HrmSelectItemBean hrmSelectItemBeanCatogory = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                        // Choosing a category also overwrites the licence name and its id with the
                        // item's typeValue and parentValue, replacing any name picked earlier.
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setLicenceType(hrmSelectItemBeanCatogory.getText());
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setLicenceTypeId(hrmSelectItemBeanCatogory.getValue());
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setLicenceName(hrmSelectItemBeanCatogory.getTypeValue());
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setLicenceNameId(hrmSelectItemBeanCatogory.getParentValue());
                        adapter.notifyItemChanged(positionFlag);
                        break;
                    case 22:
                        HrmSelectItemBean hrmSelectItemBeanType = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                        // Only the name and its id change here; the category stays as it was.
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setLicenceName(hrmSelectItemBeanType.getText());
                        hrmEmpGetLicenceInfo.getList().get(positionFlag - 1).setLicenceNameId(hrmSelectItemBeanType.getValue());
                        adapter.notifyItemChanged(positionFlag);
                        break;
                }
                break;
        }
    }

    /**
     * Loads the employee's licence list. Only a parsed reply with isOK "1" builds the adapter. A
     * refusal toasts the server message, and a null parse, failure or error toasts a network
     * message, each leaving the RecyclerView without an adapter.
     */
    private void createData() {
        showDialog(mContext.getResources().getString(R.string.attempting_to_load_please));
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The user token is sent as EmpNo, the same value initView shows as the employee number in
        // the header.
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "HrmEmp-GetLicenceInfo");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        hideDialog();
                        // The reply goes through CommonUtils.parseResultText before fastjson maps
                        // it to HrmEmpGetLicenceInfo.
                        hrmEmpGetLicenceInfo = JSON.parseObject(CommonUtils.parseResultText(jsonObject),HrmEmpGetLicenceInfo.class);
                        if ( hrmEmpGetLicenceInfo!=null){
                            if ("1".equals(hrmEmpGetLicenceInfo.getIsOK())){
                                setDataToView();
                            }else {
                                ToastUtils2.showShortTextToast(mContext, hrmEmpGetLicenceInfo.getMsg()+"");
                            }
                        }else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }


                    }
                }).failure(new FailureCallback() {
            // Failure and error both close the progress dialog and show the same network message;
            // the error code and text are not shown.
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
        }).build().start();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_licence);
        app = App.getInstance();
        // Paired with unregisterActivity in onBackPressed and after a successful submit.
        app.registerActivity(this);
        // initView must run before createData so that rl_licence is set when the reply reaches
        // setDataToView.
        initView();
        createData();

    }

    /**
     * Sends every row at once as the Data string from getValue, tagged with DataType "licence". On
     * isOK "1" the screen unregisters and finishes; otherwise it stays open with the server
     * message so the user can edit and submit again.
     */
    private void subMitData() {

        showDialog(getResources().getString(R.string.please_wait_the_material));
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Data", getValue());
        params.put("DataType", "licence");
        params.put("Func", "HrmEmp-SubmitData");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonObject) {
                        hideDialog();
                        hrmEmpSubmitData = JSON.parseObject(CommonUtils.parseResultText(jsonObject), HrmEmpSubmitData.class);
                        if (hrmEmpSubmitData != null){
                            if ( "1".equals(hrmEmpSubmitData.getIsOK())){
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.submitted_successfully));
                                app.unregisterActivity(AtyLicence.this);
                                finish();
                            }else {
                                ToastUtils2.showShortTextToast(mContext, hrmEmpSubmitData.getMsg()+"");
                            }
                        }else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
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
        }).build().start();
    }

    /**
     * Writes each row's ids and fields as JSON-object text and joins the objects with ";" rather
     * than wrapping them in an array. Two rows give {...};{...}, and a null or empty list gives an
     * empty string.
     */
    private String getValue() {
        String list = "";
        if (hrmEmpGetLicenceInfo!= null ){
            if(hrmEmpGetLicenceInfo.getList()!= null && hrmEmpGetLicenceInfo.getList().size()!= 0){
                for (int i=0;i<hrmEmpGetLicenceInfo.getList().size();i++){
                    // Only the last row is written without the trailing ";".
                    if (i == hrmEmpGetLicenceInfo.getList().size()-1){
                        // Values are concatenated as they are, so a null getter result appears as
                        // the text null inside the quotes.
                        list = list+"{\"id\":\""+hrmEmpGetLicenceInfo.getList().get(i).getId()+
                                "\",\"licenceTypeId\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceTypeId()+
                                "\",\"licenceNameId\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceNameId()+
                                "\",\"authorizeOrgId\":\""+hrmEmpGetLicenceInfo.getList().get(i).getAuthorizeOrgId()+
                                "\",\"licenceNo\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceNo()+
                                "\",\"effectDate\":\""+hrmEmpGetLicenceInfo.getList().get(i).getEffectDate()+
                                "\",\"invalidDate\":\""+hrmEmpGetLicenceInfo.getList().get(i).getInvalidDate()+
                                "\",\"licenceUrl\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceUrl()+
                                "\"}";
                    }else {
                        list = list+"{\"id\":\""+hrmEmpGetLicenceInfo.getList().get(i).getId()+
                                "\",\"licenceTypeId\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceTypeId()+
                                "\",\"licenceNameId\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceNameId()+
                                "\",\"authorizeOrgId\":\""+hrmEmpGetLicenceInfo.getList().get(i).getAuthorizeOrgId()+
                                "\",\"licenceNo\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceNo()+
                                "\",\"effectDate\":\""+hrmEmpGetLicenceInfo.getList().get(i).getEffectDate()+
                                "\",\"invalidDate\":\""+hrmEmpGetLicenceInfo.getList().get(i).getInvalidDate()+
                                "\",\"licenceUrl\":\""+hrmEmpGetLicenceInfo.getList().get(i).getLicenceUrl()+
                                "\"};";
                    }
                }
            }
        }

        return list;
    }

    /**
     * Called only after a successful load, because the adapter reads
     * hrmEmpGetLicenceInfo.getList() for its item count; each call builds a new adapter rather
     * than refreshing the old one.
     */
    private void setDataToView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_licence.setLayoutManager(linearLayoutManager);
        adapter = new LicenceAdapter();
        rl_licence.setAdapter(adapter);
    }

    private void initView() {
        title = findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.license_information));
        rl_licence = findViewById(R.id.rl_licence);
        userType = AppPrefs.getUserType(this);
        // Token and account are kept for the header row, which reads them each time it binds.
        empNo = App.getInstance().getUserToken();
        empName = App.getInstance().getUserAccount();
        // The activity is the listener; onClick below handles the back button.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters after the default back handling has finished the activity.
        app.unregisterActivity(this);
    }


    /**
     * Creates a dialog only when none exists, so a second call while one is showing keeps the
     * first message. The dismiss listener clears pDialog so the next call creates a fresh dialog.
     */
    private void showDialog(String pDialogMessage) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(AtyLicence.this, 3);
            pDialog.setMessage(pDialogMessage);
            pDialog.show();
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * Does nothing when no dialog is showing, so every callback can call it without checking.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    //显示拍照进入方式
    private void showPopViewFromBottom(final String imgPath) {
        // The popup is anchored to the bottom of the ll_hrm view. imgPath travels inside
        // PhotoPopListener to the camera, so the photo lands where onActivityResult reads it.
        TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(AtyLicence.this);
        menuWindow.showAtLocation((View) findViewById(R.id.ll_hrm), Gravity.BOTTOM, 0, 0);
        menuWindow.setPhotoActionListener(new PhotoPopListener(this, imgPath));
    }

    /**
     * 压缩后上传证照图片
     */
    private void hrmEmpUploadInfoImg(String path) {
        // This dialog is closed by whichever callback ends the chain: compression error, or the
        // upload's success, failure or error.
        showDialog(getResources().getString(R.string.please_wait_the_pic));
        File file = new File(path);
        Luban.with(AtyLicence.this).load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {

                        // The compressed file is decoded here. The bitmap is captured by the
                        // worker thread, which builds and starts the upload request with it
                        // attached through image().
                        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                                    params.put("EmpNo", App.getInstance().getUserToken());
                                    params.put("SftpType", "EampOrg");
                                    params.put("Func", "HrmEmp-UploadInfoImg");
                                    RestCall.builder().params(params).image(bitmap).success(new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            hideDialog();
                                            hrmEmpUploadInfoImg = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpUploadInfoImg.class);

                                            if (hrmEmpUploadInfoImg != null) {
                                                if ("1".equals(hrmEmpUploadInfoImg.getIsOK())) {
                                                    // mImgIndex is a list index, so the adapter is
                                                    // notified at mImgIndex+1 to skip the header. The
                                                    // server's picture id is stored as licenceUrl for
                                                    // submit, and the local path is stored as the
                                                    // preview source.
                                                    hrmEmpGetLicenceInfo.getList().get(mImgIndex).setLicenceUrl(hrmEmpUploadInfoImg.getPicId());
                                                    hrmEmpGetLicenceInfo.getList().get(mImgIndex).setImgTemPath(ZHENGZHAO_PATH);
                                                    adapter.notifyItemChanged(mImgIndex+1);
                                                } else {
                                                    ToastUtils2.showShortTextToast(mContext, hrmEmpUploadInfoImg.getMsg());
                                                }
                                            } else {
                                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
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
                                    }).build().start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows upload_failed and ends the chain without
                        // sending any request.
                        Toast.makeText(app, getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }
                }).launch();
    }

    /**
     * Reads and writes hrmEmpGetLicenceInfo directly, so the list must be loaded before this
     * adapter exists. Position 0 is the header, the last position is the footer, and each position
     * between maps to list index position minus one.
     */
    class LicenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        //HEADER类型 , ITEM类型, FOOTER类型
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;


        //请求头view数量
        private int headerCount = 1;
        //请求尾的数量
        private int footerCount = 1;


        @Override
        public int getItemCount() {
            // With two rows this gives 1 + 2 + 1 = 4 positions: header 0, rows 1 and 2, footer 3.
            return headerCount + hrmEmpGetLicenceInfo.getList().size() + footerCount;

        }

        /**
         * 获取当前item的类型
         */
        @Override
        public int getItemViewType(int position) {
            // For 4 positions: 0 is below headerCount and becomes the header, 3 equals
            // getItemCount()-1 and becomes the footer, and 1 and 2 become rows.
            if (headerCount != 0 && headerCount > position) {
                return TYPE_HEADER;
            } else if (footerCount != 0 && position >= getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            if (viewHolder instanceof HeaderHolder) {
                HeaderHolder holder = (HeaderHolder) viewHolder;
                holder.headerTitle.setText(mContext.getResources().getString(R.string.verification_of_license_information));
                holder.nameText.setText(empName != null ? empName : "");
                holder.empNoText.setText(empNo != null ? empNo : "");
                // The header photo URL is requested from ResponseParser for the employee number on
                // every header bind, then loaded by Glide.
                String url = new ResponseParser().downloadAndCacheImage(empNo);
                Glide.with(AtyLicence.this).load(url).into(holder.headImage);
            } else if (viewHolder instanceof LicenceHolder) {
                LicenceHolder holder = (LicenceHolder) viewHolder;
                // Appending "" turns each value into text, so a null field is shown as the word
                // null.
                holder.licenceTypeText.setText(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getLicenceType()+"");
                holder.licenceNameText.setText(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getLicenceName()+"");
                holder.effectDateText.setText(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getEffectDate()+"");
                holder.invalidDateText.setText(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getInvalidDate()+"");
                holder.authorizeOrgText.setText(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getAuthorizeOrg()+"");
                holder.statusText.setText(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getStatus()+"");
                // A null or empty statusColor falls back to black. Any other server string goes to
                // Color.parseColor, which throws for text it cannot parse.
                holder.statusText.setTextColor(Color.parseColor( (hrmEmpGetLicenceInfo.getList().get(position-headerCount).getStatusColor()==null || "".equals(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getStatusColor()))?"#000000":hrmEmpGetLicenceInfo.getList().get(position-headerCount).getStatusColor()));
                // The label number equals the adapter position, so the first row reads 1 because
                // the header holds position 0.
                holder.indexText.setText(mContext.getResources().getString(R.string.licence) + position);
                // The last row swaps the full bottom divider for the short one.
                if (position - headerCount == hrmEmpGetLicenceInfo.getList().size()-1) {
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.littleBottomLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                    holder.littleBottomLine.setVisibility(View.GONE);
                }

                holder.licenceTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers which row opened the selector; onActivityResult maps result
                        // code 21 back to this row's category at positionFlag - 1.
                        positionFlag = position;
                        Intent i = new Intent(AtyLicence.this, AtyHRMSelect.class);
                        i.putExtra("TYPEID", "4");
                        i.putExtra("Value", hrmEmpGetLicenceInfo.getList().get(position - 1).getLicenceTypeId());
                        i.putExtra("TITLE", mContext.getResources().getString(R.string.license_category1));
                        startActivityForResult(i, HRM_SELECT);

                    }
                });

                holder.licenceNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionFlag = position;
                        // A name can be chosen only after a category, because the category id is
                        // sent as ParentId; result code 22 fills the name.
                        if (TextUtils.isEmpty(hrmEmpGetLicenceInfo.getList().get(position - 1).getLicenceType())) {
                            ToastUtils2.showShortTextToast(AtyLicence.this, getResources().getString(R.string.please_select_the_type));
                        } else {
                            Intent i = new Intent(AtyLicence.this, AtyHRMSelect.class);
                            i.putExtra("TYPEID", "001");
                            i.putExtra("Value", hrmEmpGetLicenceInfo.getList().get(position - 1).getLicenceNameId());
                            i.putExtra("ParentId", hrmEmpGetLicenceInfo.getList().get(position - 1).getLicenceTypeId());
                            i.putExtra("TITLE", getResources().getString(R.string.license_name1));
                            startActivityForResult(i, HRM_SELECT);
                        }
                    }
                });

                holder.authorizeOrgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result code 115 in onActivityResult fills this row's authority name and
                        // id.
                        positionFlag = position;
                        Intent i = new Intent(AtyLicence.this, AtyHRMSelect.class);
                        i.putExtra("TYPEID", "25");
                        i.putExtra("Value", hrmEmpGetLicenceInfo.getList().get(position - 1).getAuthorizeOrgId());
                        i.putExtra("TITLE", getResources().getString(R.string.issuing_authority));
                        startActivityForResult(i, HRM_SELECT);

                    }
                });

                holder.effectDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DatePickerDialog dateDialog = new DatePickerDialog(AtyLicence.this);
                        dateDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(int year, int month, int day) {
                                // The date is written as year/month/day without zero padding. It
                                // is shown at once and stored on the row so that getValue submits
                                // it, and the rebind redraws the row from the stored value.
                                String dateText = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
                                holder.effectDateText.setText(dateText);
                                hrmEmpGetLicenceInfo.getList().get(position - 1).setEffectDate(dateText);
                                adapter.notifyItemChanged(position);
                            }
                        });
                        dateDialog.show();
                    }
                });

                holder.invalidDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final DatePickerDialog dateDialog = new DatePickerDialog(AtyLicence.this);
                        dateDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(int year, int month, int day) {
                                // Same handling as the effective date, but for the invalid date
                                // field.
                                String dateText = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
                                holder.invalidDateText.setText(dateText);
                                hrmEmpGetLicenceInfo.getList().get(position - 1).setInvalidDate(dateText);
                                adapter.notifyItemChanged(position);

                            }
                        });

                        dateDialog.show();

                    }
                });

                // Reset to the add placeholder first, because a recycled holder may still show
                // another row's picture.
                holder.picImage.setImageResource(R.drawable.add_gray);

                // A local path from this session takes precedence over the server URL, so a
                // just-uploaded picture previews without a download. Glide shows zwtb both while
                // loading and on failure.
                if (!"".equals(hrmEmpGetLicenceInfo.getList().get(position - 1).getImgTemPath())) {
                    holder.picImage.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetLicenceInfo.getList().get(position - 1).getImgTemPath()));
                }else if (!"".equals(hrmEmpGetLicenceInfo.getList().get(position - 1).getLicenceUrlShow())) {
                    Glide.with(AtyLicence.this).load(hrmEmpGetLicenceInfo.getList().get(position - 1).getLicenceUrlShow()).apply(new RequestOptions().error(R.drawable.zwtb)).apply(new RequestOptions().placeholder(R.drawable.zwtb)).into(holder.picImage);


                }

                holder.picImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the list index for the upload callback and gives the camera a
                        // new timestamped file name.
                        mImgIndex = position - 1;
                        ZHENGZHAO_PATH = cachePath + TEMPTAG + System.currentTimeMillis() + "zhengzhao.jpg";

                        showPopViewFromBottom(ZHENGZHAO_PATH);
                    }
                });

                holder.img01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AtyLicence.this);
                        dialog.setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt));
                        dialog.setMessage(getResources().getString(R.string.confirm_deletion));
                        dialog.setPositiveButton(getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removing shifts every later row up by one, so the whole list is
                                // rebound to refresh the captured positions and the index labels.
                                hrmEmpGetLicenceInfo.getList().remove(position-1);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.close_win), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        dialog.show();
                    }
                });


                // The holder's previous watcher is kept in its tag and removed before setText;
                // otherwise setText would fire it and write this row's number into the row the
                // holder showed before.
                if (holder.licenceNoEdit.getTag() instanceof TextWatcher) {
                    holder.licenceNoEdit.removeTextChangedListener((TextWatcher) holder.licenceNoEdit.getTag());
                }

                holder.licenceNoEdit.setText(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getLicenceNo()+"");
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Non-empty input is stored trimmed, and cleared input is stored as an
                        // empty string.
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetLicenceInfo.getList().get(position - headerCount).setLicenceNo(s.toString().trim());
                        } else {
                            hrmEmpGetLicenceInfo.getList().get(position - headerCount).setLicenceNo("");
                        }
                    }

                };

                holder.licenceNoEdit.addTextChangedListener(textWatcher);
                // Saved so the next bind of this holder can detach it.
                holder.licenceNoEdit.setTag(textWatcher);

                // setOnClickListener above already makes these views clickable, so these lines
                // must come after it. "1" keeps the controls enabled, "0" disables them and the
                // number field, and any other value leaves the field's focus as the recycled
                // holder last had it.
                if ("1".equals(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getIsEditable())){
                    holder.licenceTypeLayout.setClickable(true);
                    holder.licenceNameLayout.setClickable(true);
                    holder.authorizeOrgLayout.setClickable(true);
                    holder.effectDateLayout.setClickable(true);
                    holder.invalidDateLayout.setClickable(true);
                    holder.picImage.setClickable(true);
                    holder.img01.setClickable(true);
                    holder.licenceNoEdit.setFocusableInTouchMode(true);
                    holder.licenceNoEdit.setFocusable(true);
                }else if ("0".equals(hrmEmpGetLicenceInfo.getList().get(position-headerCount).getIsEditable())){
                    holder.licenceTypeLayout.setClickable(false);
                    holder.licenceNameLayout.setClickable(false);
                    holder.authorizeOrgLayout.setClickable(false);
                    holder.effectDateLayout.setClickable(false);
                    holder.invalidDateLayout.setClickable(false);
                    holder.picImage.setClickable(false);
                    holder.img01.setClickable(false);
                    holder.licenceNoEdit.setFocusable(false);
                    holder.licenceNoEdit.setFocusableInTouchMode(false);
                }



            } else if (viewHolder instanceof FooterHolder) {
                FooterHolder holder = (FooterHolder) viewHolder;
                holder.addTypeText.setText(mContext.getResources().getString(R.string.add_license_information));
                holder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends a blank record and rebinds everything, so the new row appears
                        // just above the footer.
                        hrmEmpGetLicenceInfo.getList().add(new HrmEmpGetLicenceInfo.ListBean());
                        adapter.notifyDataSetChanged();
                    }
                });

                holder.btnGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submits all rows, including newly added ones, in the form built by
                        // getValue.
                        subMitData();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // getItemViewType returns only these three types, so the null branch is not reached by
            // them.
            if (viewType == TYPE_HEADER) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hrm_emp_header, viewGroup, false);
                HeaderHolder holder = new HeaderHolder(v);
                return holder;
            } else if (viewType == TYPE_ITEM) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_licence, viewGroup, false);
                LicenceHolder holder = new LicenceHolder(v);
                return holder;
            } else if (viewType == TYPE_FOOTER) {

                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hrm_emp_footer, viewGroup, false);
                FooterHolder holder = new FooterHolder(v);
                return holder;
            } else {
                return null;
            }
        }

        /**
         * View cache for the header row, filled in onBindViewHolder.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {
            private TextView headerTitle;
            private TextView nameText;
            private TextView empNoText;
            private ImageView headImage;




            public HeaderHolder(View view) {
                super(view);
                headerTitle = view.findViewById(R.id.tv_header_title);
                nameText = view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                empNoText = view.findViewById(R.id.tv_emp_no);
                headImage = view.findViewById(R.id.iv_head);
            }
        }

        /**
         * View cache for one licence row; the text views show the fields and the layouts receive
         * the picker click handlers.
         */
        class LicenceHolder extends RecyclerView.ViewHolder {
            private ImageView img01;
            private ImageView picImage;
            private TextView indexText;
            private View littleBottomLine;
            private View bottomLine;
            private TextView licenceTypeText;
            private TextView licenceNameText;
            private TextView effectDateText;
            private TextView invalidDateText;
            private TextView authorizeOrgText;
            private TextView statusText;
            private LinearLayout licenceTypeLayout;
            private LinearLayout licenceNameLayout;
            private LinearLayout effectDateLayout;
            private LinearLayout invalidDateLayout;
            private LinearLayout authorizeOrgLayout;
            private EditText licenceNoEdit;


            public LicenceHolder(View view) {
                super(view);
                img01 = view.findViewById(com.zentaria.dallas_mo.R.id.img_01);
                picImage = view.findViewById(R.id.image_pic);
                indexText = view.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
                littleBottomLine = view.findViewById(R.id.view_line_little_bottom);
                bottomLine = view.findViewById(R.id.view_line_bottom);
                licenceTypeText = view.findViewById(R.id.tv_licence_type);
                licenceNameText = view.findViewById(R.id.tv_licence_name);
                effectDateText = view.findViewById(R.id.tv_effect_date);
                invalidDateText = view.findViewById(R.id.tv_invalid_date);
                authorizeOrgText = view.findViewById(R.id.tv_authorize_org);
                statusText = view.findViewById(R.id.tv_status);
                licenceTypeLayout = view.findViewById(R.id.ll_licence_type);
                licenceNameLayout = view.findViewById(R.id.ll_licence_name);
                effectDateLayout = view.findViewById(R.id.ll_effect_date);
                invalidDateLayout = view.findViewById(R.id.ll_invalid_date);
                authorizeOrgLayout = view.findViewById(R.id.ll_authorize_org);
                licenceNoEdit = view.findViewById(R.id.et_licence_no);
            }
        }

        /**
         * View cache for the footer, which holds the add-row action and the submit button.
         */
        class FooterHolder extends RecyclerView.ViewHolder {
            private Button btnGo;
            private LinearLayout addLayout;
            private TextView addTypeText;

            public FooterHolder(View view) {
                super(view);
                btnGo = view.findViewById(R.id.btn_go);
                addLayout = view.findViewById(R.id.ly_add);
                addTypeText = view.findViewById(R.id.tv_add_type);
            }
        }
    }
}
