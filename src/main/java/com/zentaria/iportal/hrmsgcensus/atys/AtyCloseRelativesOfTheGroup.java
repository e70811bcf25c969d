/*
 * Loads the signed-in employee's list of close relatives within the group, lets the user edit it,
 * and submits it. onCreate binds the views and calls createData. When that succeeds, setDataToView
 * attaches KinsfolkAdapter, which shows a header, one row per relative and a footer with add and
 * submit controls. Row edits write straight into the shared hrmEmpGetKinsfolkInfo list. A photo
 * tap first records mImgType, mImgIndex and a target path, then opens the picker; onActivityResult
 * uploads the chosen image and stores the returned picture id on that row. subMitData turns the
 * list into text with getValue and closes the screen once the server accepts it.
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

import androidx.annotation.NonNull;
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
import com.zentaria.iportal.bean.HrmEmpGetKinsfolkInfo;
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

//集团近亲信息
public class AtyCloseRelativesOfTheGroup extends AtyBase {
    private RecyclerView rl_close_relatives_of_the_group;
    private AtyCloseRelativesOfTheGroup.KinsfolkAdapter adapter;
    private ProgressDialog pDialog;
    /**
     * The loaded list shared by the adapter, the text watchers, the uploads and the submit. It
     * stays null until createData succeeds. getItemCount reads its list without a null check, so
     * the adapter is only created after this is set.
     */
    private HrmEmpGetKinsfolkInfo hrmEmpGetKinsfolkInfo;
    private HrmEmpUploadInfoImg hrmEmpUploadInfoImg;
    private HrmEmpSubmitData hrmEmpSubmitData;
    /**
     * Request code used to open the relation picker from a row and matched again in
     * onActivityResult.
     */
    public static final int HRM_SELECT = 1;
    private String userType;
    private String empNo;
    private String empName;
    private TextView title;
    /**
     * Adapter position of the row whose relation picker was opened. The header takes position 0,
     * so the list index is positionFlag - 1.
     */
    private int positionFlag = 0;//用来获取点击的是哪个item
    /**
     * Set by the photo taps before the picker opens. Both onActivityResult and the upload callback
     * read it at the moment they run to choose the path and the field to fill, so a later tap
     * changes where a pending result lands.
     */
    private int mImgType = 0;//1:人像照片  2:近亲证件照片
    /**
     * List index (adapter position minus one) of the row being photographed. It is -1 until the
     * first photo tap.
     */
    private int mImgIndex = -1;
    /**
     * Target file for the face photo. The camera writes here, and a gallery pick replaces it with
     * the picked file's path.
     */
    private String PERSON_FACE_PATH = null;//人像
    /**
     * Target file for the relative's document photo, handled the same way as PERSON_FACE_PATH.
     */
    private String NEAR_RELATIVES_PAPERS_PATH = null;//近亲证件
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    public static final String TEMPTAG = "TempBrand/";


    /**
     * Only the back button is handled; other view ids fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Shows the progress dialog and requests the kinsfolk list. Only an IsOK of "1" builds the
     * list view. A server refusal shows the server's message, and an unparsable reply, failure or
     * error shows the network message; in all these cases the adapter is never attached and the
     * list stays empty.
     */
    private void createData() {
        showDialog(mContext.getResources().getString(R.string.attempting_to_load_please));
        WeakHashMap<String, Object> apiParams = new WeakHashMap<>();
        apiParams.put("EmpNo", App.getInstance().getUserToken());
        apiParams.put("Func", "HrmEmp-GetKinsfolkInfo2");
        RestCall.builder().params(apiParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        // The payload is extracted from the raw reply and mapped onto the bean by
                        // fastjson. A null bean means the reply could not be read.
                        hrmEmpGetKinsfolkInfo = JSON.parseObject(CommonUtils.parseResultText(response),
                                HrmEmpGetKinsfolkInfo.class);
                        if (hrmEmpGetKinsfolkInfo != null) {
                            if ("1".equals(hrmEmpGetKinsfolkInfo.getIsOK())) {
                                // Runs only after the bean is stored, because the adapter reads
                                // hrmEmpGetKinsfolkInfo from its very first getItemCount call.
                                setDataToView();
                            } else {
                                ToastUtils2.showShortTextToast(mContext, "" + hrmEmpGetKinsfolkInfo.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext,
                                    mContext.getResources().getString(R.string.network_connection_abnormal));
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
                .build()
                .request();
    }

    /**
     * Compresses the image with Luban and uploads it. ignoreBy(100) leaves files of 100 KB or less
     * uncompressed. The compressed file is decoded to a Bitmap, and the request is built and sent
     * from a new thread. On success the returned picture id goes into kinsfolkowncard (type 1) or
     * kinsfolkcard (type 2), the local path goes into ImgTem1 or ImgTem2, and the row is
     * refreshed.
     */
    private void hrmEmpUploadInfoImg(final String filePath) {
        showDialog(" 图片上传中，请稍后");
        File file = new File(filePath);
        Luban.with(AtyCloseRelativesOfTheGroup.this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Decoded in the compression callback, before the worker thread starts.
                        // The worker only sends the already decoded Bitmap.
                        final Bitmap bm = BitmapFactory.decodeFile(file.getPath());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    WeakHashMap<String, Object> apiParams = new WeakHashMap<>();
                                    apiParams.put("EmpNo", App.getInstance().getUserToken());
                                    apiParams.put("SftpType", "EampOrg");
                                    apiParams.put("Func", "HrmEmp-UploadInfoImg");
                                    RestCall.builder().params(apiParams)
                                            .bitmap(bm)
                                            .success(new SuccessCallback() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    hideDialog();
                                                    hrmEmpUploadInfoImg = JSON.parseObject(CommonUtils.parseResultText(response),
                                                            HrmEmpUploadInfoImg.class);
                                                    if (hrmEmpUploadInfoImg != null) {
                                                        if ("1".equals(hrmEmpUploadInfoImg.getIsOK())) {
                                                            // mImgIndex is a list index, so the adapter position
                                                            // is one more because of the header. For example,
                                                            // list index 0 refreshes adapter position 1.
                                                            if (mImgType == 1) {
                                                                hrmEmpGetKinsfolkInfo.getList().get(mImgIndex).setKinsfolkowncard(hrmEmpUploadInfoImg.getPicId());
                                                                hrmEmpGetKinsfolkInfo.getList().get(mImgIndex).setImgTem1(PERSON_FACE_PATH);
                                                                adapter.notifyItemChanged(mImgIndex+1);
                                                            } else if (mImgType == 2) {
                                                                hrmEmpGetKinsfolkInfo.getList().get(mImgIndex).setKinsfolkcard(hrmEmpUploadInfoImg.getPicId());
                                                                hrmEmpGetKinsfolkInfo.getList().get(mImgIndex).setImgTem2(NEAR_RELATIVES_PAPERS_PATH);
                                                                adapter.notifyItemChanged(mImgIndex+1);
                                                            }
                                                        } else {
                                                            // The server refused the image. The row keeps its
                                                            // previous picture id and local path.
                                                            ToastUtils2.showShortTextToast(mContext, hrmEmpUploadInfoImg.getMsg());
                                                        }
                                                    } else {
                                                        ToastUtils2.showShortTextToast(mContext,
                                                                mContext.getResources().getString(R.string.network_connection_abnormal));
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
                                            .build()
                                            .request();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }

                    // Compression failed, so nothing is uploaded. The dialog is closed and the row
                    // stays unchanged.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(app, getResources().getString(R.string.failed_to_upload_image), Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }

                    @Override
                    public void onStart() {
                    }
                }).launch();
    }

    /**
     * Binds the title, the list view and the back button. empNo and empName are read once here and
     * feed the header row.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(getResources().getString(R.string.close_relatives_of_the_business_group));
        rl_close_relatives_of_the_group = (RecyclerView) findViewById(R.id.rl_close_relatives_of_the_group);
        userType = AppPrefs.getUserType(this);
        empNo = App.getInstance().getUserToken();
        empName = App.getInstance().getUserAccount();
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Runs after each successful load. It attaches a fresh adapter that reads the current
     * hrmEmpGetKinsfolkInfo.
     */
    private void setDataToView() {
        LinearLayoutManager wmLayoutManager = new LinearLayoutManager(this);
        wmLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_close_relatives_of_the_group.setLayoutManager(wmLayoutManager);
        adapter = new AtyCloseRelativesOfTheGroup.KinsfolkAdapter();
        rl_close_relatives_of_the_group.setAdapter(adapter);

    }

    /**
     * Handles results in two separate passes. Photo results are handled only when the result is
     * RESULT_OK. The relation picker is handled by its own switch, which checks for result code 17
     * and does not look at RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_TAKE_PHOTO:
                    //拍照结果处理
                    if (mImgType == 1) {
                        Bitmap bitmap = BitmapUtils2.rotateBitmapIfNeeded(BitmapFactory.decodeFile(PERSON_FACE_PATH), PERSON_FACE_PATH);
                        try {
                            File file = new File(PERSON_FACE_PATH);
                            FileOutputStream fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            hrmEmpUploadInfoImg(PERSON_FACE_PATH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (mImgType == 2) {
                        Bitmap bitmap = BitmapUtils2.rotateBitmapIfNeeded(BitmapFactory.decodeFile(NEAR_RELATIVES_PAPERS_PATH), NEAR_RELATIVES_PAPERS_PATH);
                        try {
                            File file = new File(NEAR_RELATIVES_PAPERS_PATH);
                            FileOutputStream fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            hrmEmpUploadInfoImg(NEAR_RELATIVES_PAPERS_PATH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case PhotoPicker.REQUEST_PICK_PHOTO:
                    //相册结果处理
                    if (mImgType == 1) {
                        // handleImageResult processes the returned intent, and getImagePath then
                        // gives the picked file's path. That path replaces the prepared camera
                        // path and is both uploaded and later shown in the row.
                        PhotoPicker.getInstance().handleImageResult(this,data);
                        PERSON_FACE_PATH = PhotoPicker.getInstance().getImagePath(this);
                        hrmEmpUploadInfoImg(PERSON_FACE_PATH);
                    } else if (mImgType == 2) {
                        PhotoPicker.getInstance().handleImageResult(this,data);
                        NEAR_RELATIVES_PAPERS_PATH = PhotoPicker.getInstance().getImagePath(this);
                        hrmEmpUploadInfoImg(NEAR_RELATIVES_PAPERS_PATH);
                    }
                    break;
            }
        }

        switch (requestCode) {
            case HRM_SELECT:
                // Only result code 17 is taken as a selection, and it must carry a
                // HrmSelectItemBean under "ResultValue". For example, positionFlag 2 updates list
                // index 1 and refreshes adapter row 2.
                if (resultCode == 17) {
                    HrmSelectItemBean resultHss = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
                    hrmEmpGetKinsfolkInfo.getList().get(positionFlag -1).setKinsfolkRelation(resultHss.getText());
                    hrmEmpGetKinsfolkInfo.getList().get(positionFlag -1).setKinsfolkRelationId(resultHss.getValue());
                    adapter.notifyItemChanged(positionFlag);
                }
                break;

        }
    }

    /**
     * Lays out position 0 as the header, positions 1..n as the n relatives (list index = position
     * - 1) and position n+1 as the footer. For example, with 3 relatives getItemCount is 5, rows
     * sit at positions 1 to 3 and the footer at 4. With an empty list only the header and footer
     * remain.
     */
    @SuppressLint("SetTextI18n")
    class KinsfolkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;  //说明是第一条数据的type
        private static final int TYPE_ITEM = 1;  //说明是不是第一条数据地type
        private static final int TYPE_FOOTER = 2;  //说明是最后一条数据地type
        private int footerCount = 1;  //底部headView个数
        private int headerCount = 1;  //头部headView个数

        KinsfolkAdapter() {
        }

        @Override
        public int getItemCount() {
            // The list size plus one header and one footer.
            return hrmEmpGetKinsfolkInfo.getList().size() + headerCount + footerCount;
        }

        @Override
        public int getItemViewType(int position) {
            // With headerCount 1, only position 0 is the header. The last position is the footer,
            // and everything in between is a relative row.
            if (headerCount != 0 && headerCount > position) {
                return TYPE_HEADER;
            } else if (footerCount != 0 && position >= (getItemCount() - 1)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @SuppressLint({"SetTextI18n", "RecyclerView"})
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HeaderHolder) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.titleView.setText(getResources().getString(R.string.close_relatives_of_the_business_group));
                headerHolder.nameView.setText(empName != null ? empName : "");
                headerHolder.empNoView.setText(empNo != null ? empNo : "");
                ResponseParser responseParser = new ResponseParser();
                String url = responseParser.downloadAndCacheImage(empNo);
                Glide.with(AtyCloseRelativesOfTheGroup.this)
                        .load(url)
                        .into(headerHolder.avatarView);
            } else if (holder instanceof KinsfolkHolder) {
                KinsfolkHolder kinsfolkHolder = (KinsfolkHolder) holder;
                // Concatenating with "" shows a null relation as the text null.
                kinsfolkHolder.relationText.setText("" + hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getKinsfolkRelation());
                // The label suffix is the adapter position, so the first relative is numbered 1.
                kinsfolkHolder.indexView.setText(mContext.getResources().getString(R.string.relatives) + position);
                // The last relative row, just above the footer, shows the short divider instead of
                // the full-width one.
                if ((position-headerCount) == (hrmEmpGetKinsfolkInfo.getList().size()) -1) {
                    kinsfolkHolder.bottomLine.setVisibility(View.GONE);
                    kinsfolkHolder.bottomLineShort.setVisibility(View.VISIBLE);
                } else {
                    kinsfolkHolder.bottomLine.setVisibility(View.VISIBLE);
                    kinsfolkHolder.bottomLineShort.setVisibility(View.GONE);
                }

                kinsfolkHolder.relationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers which row opened the picker so onActivityResult can write the
                        // choice back.
                        positionFlag = position;
                        Intent intent = new Intent(AtyCloseRelativesOfTheGroup.this, AtyHRMSelect.class);
                        intent.putExtra("TYPEID", "15");
                        // The row's current relation id is passed as the preselected value.
                        intent.putExtra("Value", hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getKinsfolkRelationId());
                        intent.putExtra("TITLE", getResources().getString(R.string.consanguinity));
                        startActivityForResult(intent, HRM_SELECT);
                    }
                });
                // Holders are reused across rows. The watcher from the previous binding is kept in
                // the view tag and removed before setText. Without this, setText would fire the
                // old watcher and copy this row's text into another row's entry, and watchers
                // would pile up on the view.
                if (kinsfolkHolder.empNoEdit.getTag() instanceof TextWatcher) {
                    kinsfolkHolder.empNoEdit.removeTextChangedListener((TextWatcher) kinsfolkHolder.empNoEdit.getTag());
                }
                kinsfolkHolder.empNoEdit.setText("" + hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getKinsfolkEmpNo());
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Non-empty input is stored trimmed. Empty input is stored as "", never
                        // null.
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).setKinsfolkEmpNo(s.toString().trim());
                        } else {
                            hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).setKinsfolkEmpNo("");
                        }
                    }
                };
                kinsfolkHolder.empNoEdit.addTextChangedListener(textWatcher);
                kinsfolkHolder.empNoEdit.setTag(textWatcher);

                if (kinsfolkHolder.empNameEdit.getTag() instanceof TextWatcher) {
                    kinsfolkHolder.empNameEdit.removeTextChangedListener((TextWatcher) kinsfolkHolder.empNameEdit.getTag());
                }
                kinsfolkHolder.empNameEdit.setText("" + hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getKinsfolkEmpName());
                TextWatcher textWatcher1 = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).setKinsfolkEmpName(s.toString().trim());
                        } else {
                            hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).setKinsfolkEmpName("");
                        }
                    }
                };
                kinsfolkHolder.empNameEdit.addTextChangedListener(textWatcher1);
                kinsfolkHolder.empNameEdit.setTag(textWatcher1);

                // Asks for confirmation before deleting the row. A confirm removes list index
                // position - 1 and rebinds the whole list; cancel does nothing.
                kinsfolkHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AtyCloseRelativesOfTheGroup.this);
                        builder.setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt));
                        builder.setMessage(getResources().getString(R.string.confirm_deletion));
                        builder.setPositiveButton(getResources().getString(com.yc.video.R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        hrmEmpGetKinsfolkInfo.getList().remove(position - 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                        builder.setNegativeButton(getResources().getString(R.string.close_win),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        builder.show();
                    }
                });
                kinsfolkHolder.statusText.setText("" + hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getStatus());
                // The status colour comes from StatusColor, with black when it is null or empty.
                // Color.parseColor throws IllegalArgumentException for any text it cannot parse.
                kinsfolkHolder.statusText.setTextColor(Color.parseColor(((hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getStatusColor() == null) || ("".equals(hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getStatusColor()))) ? "#000000" : hrmEmpGetKinsfolkInfo.getList().get(position - headerCount).getStatusColor()));

                // Both images are reset to the add icon first, so a reused holder never keeps the
                // previous row's pictures.
                kinsfolkHolder.personFaceImage.setImageResource(R.drawable.add_gray);
                kinsfolkHolder.relativesPapersImage.setImageResource(R.drawable.add_gray);

                // A non-empty ImgTem1 is the local path of a newly uploaded face photo and is
                // decoded directly. When ImgTem1 is "" the server's photo URL is loaded through
                // Glide instead. If that URL is also "", the add icon stays.
                if ("".equals(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getImgTem1())) {
                    if (!"".equals(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getCertificatePhotoPathShow())) {
                        Glide.with(AtyCloseRelativesOfTheGroup.this)
                                .load(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getCertificatePhotoPathShow())
                                .apply(new RequestOptions().error(R.drawable.zwtb))
                                .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                                .into(kinsfolkHolder.personFaceImage);
                    }
                } else {
                    kinsfolkHolder.personFaceImage.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getImgTem1()));
                }
                // Same rule for the document photo, using ImgTem2 and the second server URL.
                if ("".equals(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getImgTem2())) {
                    if (!"".equals(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getEduDegreePhotoPathShow())) {
                        Glide.with(AtyCloseRelativesOfTheGroup.this)
                                .load(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getEduDegreePhotoPathShow())
                                .apply(new RequestOptions().error(R.drawable.zwtb))
                                .apply(new RequestOptions().placeholder(R.drawable.zwtb))
                                .into(kinsfolkHolder.relativesPapersImage);
                    }
                } else {
                    kinsfolkHolder.relativesPapersImage.setImageBitmap(BitmapFactory.decodeFile(hrmEmpGetKinsfolkInfo.getList().get(position - 1).getImgTem2()));
                }


                // Builds a new timestamped file path under the cache's TempBrand folder and opens
                // the camera or gallery popup for it.
                kinsfolkHolder.personFaceImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImgType = 1;
                        mImgIndex = position -1;
                        PERSON_FACE_PATH = cachePath+TEMPTAG + System.currentTimeMillis() + "personface.jpg";
                        showPopViewFromBottom(PERSON_FACE_PATH);
                    }
                });

                // Prepares a document photo path the same way, with the timestamp placed before
                // TEMPTAG, then opens the same popup.
                kinsfolkHolder.relativesPapersImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImgType = 2;
                        mImgIndex = position -1;
                        NEAR_RELATIVES_PAPERS_PATH = cachePath+ System.currentTimeMillis() +TEMPTAG + "nearrelativespapers.jpg";
                        showPopViewFromBottom(NEAR_RELATIVES_PAPERS_PATH);
                    }
                });

                // These flags must come after the setOnClickListener calls above, because setting
                // a listener makes a view clickable again. IsEditable "1" enables taps and typing,
                // and "0" disables them. Any other value leaves whatever state the reused holder
                // last had.
                if ("1".equals(hrmEmpGetKinsfolkInfo.getList().get(position-1).getIsEditable())) {
                    kinsfolkHolder.iconView.setClickable(true);
                    kinsfolkHolder.relationLayout.setClickable(true);
                    kinsfolkHolder.personFaceImage.setClickable(true);
                    kinsfolkHolder.relativesPapersImage.setClickable(true);
                    kinsfolkHolder.empNoEdit.setFocusableInTouchMode(true);
                    kinsfolkHolder.empNoEdit.setFocusable(true);
                    kinsfolkHolder.empNameEdit.setFocusableInTouchMode(true);
                    kinsfolkHolder.empNameEdit.setFocusable(true);
                }else if ("0".equals(hrmEmpGetKinsfolkInfo.getList().get(position-1).getIsEditable())) {
                    kinsfolkHolder.iconView.setClickable(false);
                    kinsfolkHolder.relationLayout.setClickable(false);
                    kinsfolkHolder.personFaceImage.setClickable(false);
                    kinsfolkHolder.relativesPapersImage.setClickable(false);
                    kinsfolkHolder.empNoEdit.setFocusableInTouchMode(false);
                    kinsfolkHolder.empNoEdit.setFocusable(false);
                    kinsfolkHolder.empNameEdit.setFocusableInTouchMode(false);
                    kinsfolkHolder.empNameEdit.setFocusable(false);
                }

            } else if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.addTextView.setText(mContext.getResources().getString(R.string.add_close_relatives));
                footerHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends an empty entry. The full refresh shows it as a new row just
                        // before the footer.
                        hrmEmpGetKinsfolkInfo.getList().add(new HrmEmpGetKinsfolkInfo.ListBean());
                        adapter.notifyDataSetChanged();
                    }
                });
                footerHolder.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subMitData();
                    }
                });

            }
        }

        /**
         * Inflates one of three layouts by view type. The null return is not reached, because
         * getItemViewType only yields these three types.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_header, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(view);
                return headerHolder;
            } else if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_close_relatives_of_the_group, parent, false);
                KinsfolkHolder kinsfolkHolder = new KinsfolkHolder(view);
                return kinsfolkHolder;
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrm_emp_footer, parent, false);
                FooterHolder footerHolder = new FooterHolder(view);
                return footerHolder;
            }
            return null;
        }

        /**
         * Holds one relative row's controls: the delete icon, index label, dividers, two text
         * fields, the relation picker, both photos and the status text.
         */
        class KinsfolkHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView indexView;
            private View bottomLineShort;
            private View bottomLine;
            private EditText empNoEdit;
            private EditText empNameEdit;
            private TextView relationText;
            private LinearLayout relationLayout;
            private ImageView personFaceImage;
            private ImageView relativesPapersImage;
            private TextView statusText;

            public KinsfolkHolder(@NonNull View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(com.zentaria.dallas_mo.R.id.img_01);
                indexView = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
                bottomLineShort = (View) itemView.findViewById(R.id.view_line_little_bottom);
                bottomLine = (View) itemView.findViewById(R.id.view_line_bottom);
                empNoEdit = (EditText) itemView.findViewById(R.id.et_kinsfolk_emp_no);
                empNameEdit = (EditText) itemView.findViewById(R.id.et_kinsfolk_emp_name);
                relationText = (TextView) itemView.findViewById(R.id.tv_kinsfolk_relation);
                relationLayout = (LinearLayout) itemView.findViewById(R.id.ll_kinsfolk_relation);
                personFaceImage = (ImageView) itemView.findViewById(R.id.iv_img_subit_person_face_id);
                relativesPapersImage = (ImageView) itemView.findViewById(R.id.iv_img_near_relatives_papers);
                statusText = (TextView) itemView.findViewById(R.id.tv_verification_type);

            }

        }

        /**
         * Holds the header's title, the employee's name and number, and the avatar.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private TextView nameView;
            private TextView empNoView;
            private ImageView avatarView;

            public HeaderHolder(@NonNull View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_header_title);
                nameView = (TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                empNoView = (TextView) itemView.findViewById(R.id.tv_emp_no);
                avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            }
        }

        /**
         * Holds the footer's add link and submit button.
         */
        class FooterHolder extends RecyclerView.ViewHolder {
            private Button submitButton;
            private LinearLayout addLayout;
            private TextView addTextView;

            public FooterHolder(@NonNull View itemView) {
                super(itemView);
                submitButton = (Button) itemView.findViewById(R.id.btn_go);
                addLayout = (LinearLayout) itemView.findViewById(R.id.ly_add);
                addTextView = (TextView) itemView.findViewById(R.id.tv_add_type);
            }
        }
    }

    /**
     * Sends the whole list, serialised by getValue, as "Data". An IsOK of "1" shows a success
     * message and closes the screen. Any other reply keeps the screen open with a message, so the
     * user can retry.
     */
    private void subMitData() {
        showDialog("资料提交中，请稍后");
        WeakHashMap<String, Object> apiParams = new WeakHashMap<>();
        apiParams.put("EmpNo", App.getInstance().getUserToken());
        apiParams.put("Data", getValue());
        apiParams.put("DataType", "kinsfolk2");
        apiParams.put("Func", "HrmEmp-SubmitData");
        RestCall.builder().params(apiParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        hrmEmpSubmitData = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpSubmitData.class);
                        if (hrmEmpSubmitData != null) {
                            if ("1".equals(hrmEmpSubmitData.getIsOK())) {
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.submitted_successfully));
                                finish();
                            } else {
                                ToastUtils2.showShortTextToast(mContext, "" + hrmEmpSubmitData.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext,
                                    mContext.getResources().getString(R.string.network_connection_abnormal));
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
                .build()
                .request();
    }

    /**
     * Builds one JSON-style object per relative and joins them with ";". There is no separator
     * after the last object. For example, two rows give {...};{...}. A missing or empty list gives
     * "".
     */
    private String getValue() {
        String value = "";
        if (hrmEmpGetKinsfolkInfo != null && hrmEmpGetKinsfolkInfo.getList() != null && hrmEmpGetKinsfolkInfo.getList().size() != 0) {
            for (int i=0;i<hrmEmpGetKinsfolkInfo.getList().size();i++) {
                // Detects the last entry so its object is written without the trailing semicolon.
                if ((i+1) == hrmEmpGetKinsfolkInfo.getList().size()) {
                    // Typed fields are escaped; other values are inserted as they are. A null
                    // getter result appears as the text null inside the quotes.
                    value += "{\"id\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getId() + "\"," +
                            "\"kinsfolkEmpNo\":\"" + escapeText(hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkEmpNo()) + "\"," +
                            "\"kinsfolkName\":\"" + escapeText(hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkEmpName()) + "\"," +
                            "\"kinsfolkRelationId\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkRelationId() + "\"," +
                            "\"kinsfolkowncard\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkowncard() + "\"," +
                            "\"kinsfolkcard\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkcard() +"\"}";
                } else {
                    value += "{\"id\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getId() +
                            "\",\"kinsfolkEmpNo\":\"" + escapeText(hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkEmpNo()) +
                            "\",\"kinsfolkName\":\"" + escapeText(hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkEmpName()) +
                            "\",\"kinsfolkRelationId\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkRelationId() +
                            "\",\"kinsfolkowncard\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkowncard() +
                            "\",\"kinsfolkcard\":\"" + hrmEmpGetKinsfolkInfo.getList().get(i).getKinsfolkcard() +"\"};";
                }
            }
        }
        return value;
    }

    /**
     * String.valueOf turns null into "null". JSON.toJSONString then quotes the value and escapes
     * it, and the substring drops the surrounding quotes. For example, a"b becomes "a\"b" and then
     * a\"b.
     */
    private String escapeText(String s) {
        String quoted = JSON.toJSONString(String.valueOf(s));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Only one dialog is shown at a time. While one is up, a new message is ignored. The dismiss
     * listener clears the reference however the dialog closes, so the next call can show a new
     * one.
     */
    private void showDialog(String msg) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(msg);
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
     * Dismisses and forgets the dialog. It does nothing when no dialog is showing.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Shows the take-photo popup at the bottom of the root layout. The listener carries the
     * prepared path the camera should write to.
     */
    private void showPopViewFromBottom(String currentPhotoPath) {
        TakePhotoPopWindow menuWindow = new TakePhotoPopWindow(this);
        menuWindow.showAtLocation((View) findViewById(R.id.ll_hrm), Gravity.BOTTOM, 0, 0);
        menuWindow.setPhotoActionListener(new PhotoOptionListener(this, currentPhotoPath));

    }

    /**
     * The layout must be set before initView looks up its views. createData runs last, once the
     * views and identity fields exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_close_relatives_of_the_group);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        createData();
    }
}
