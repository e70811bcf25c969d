/*
 * Runs the screen where a user attaches files to a leave request: grouped photo slots from the
 * launching intent, plus one optional scanned-link slot. onCreate registers EventBus and a
 * broadcast receiver, then initView copies the intent extras into fields and views, and
 * initPicView binds the photo groups to a RecyclerView. A photo taken with the camera or picked
 * from the gallery is compressed, stored as the slot's file path and uploaded through RestCall,
 * and the returned URL is written back as that slot's picUrl. The submit button joins every slot
 * into a "typeId|url|status" string, checks each group's minimum count and hands the string to
 * submitData, which adds the scan entry and posts it. onDestroy undoes both registrations.
 */
package com.zentaria.iportal.aty.onerun;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.adapter.pocket.AttachPicAdapter;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.oneRun.AttachTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImagePicker;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.icbc.ifop.idcard.ocr.component.utils.L;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 说明：扫描上传请假附件
 */
public class LeaveUploadScanActivity extends AtyBase {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_up)
    TextView btnUp;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /*扫描*/
    @BindView(R.id.lin_scan)
    LinearLayout linScan;
    @BindView(R.id.tv_scan_text1)
    TextView tvScanText1;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_scan_text2)
    TextView tvScanText2;
    @BindView(R.id.tv_scan_message)
    TextView tvScanMessage;
    @BindView(R.id.tv_player)
    TextView tvPlayer;
    @BindView(R.id.iv_cno)
    TextView ivCno;
    @BindView(R.id.tv_ckno)
    TextView tvCkno;
    @BindView(R.id.lin_scan_data)
    LinearLayout linScanData;
    @BindView(R.id.lin_scan_bg)
    RelativeLayout linScanBg;
    @BindView(R.id.img_scan_delete)
    ImageView imgScanDelete;
    @BindView(R.id.rel_scan)
    RelativeLayout relScan;


    /**
     * Created in initPicView; its constructor is also what creates imagePicker, so the picker
     * stays null until initPicView has run.
     */
    private PhotoAdapter mAdapter;
    private String tipInfo;//tip信息
    private String title_name;//标题
    private String mouldUrl;//模板地址
    /**
     * Read from the extras in initView, but never read anywhere else in this class.
     */
    private String isUpdate;//是否更新
    /**
     * An empty value makes submitData send a first submit; any other value makes it send a
     * resubmit that carries this value as OffAuditStatus.
     */
    private String shenheState;//审核状态
    private String idHospital = "";
    /**
     * URL of the current scan entry, taken from the saved upload URL in initView or from a scan
     * message in getScanMessage; the delete action clears it.
     */
    private String fapiaoUrl;//发票链接
    private ProgressDialog pDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; it delivers the images chosen in the
     * gallery.
     */
    private ScanReceiver receiver;//广播
    /**
     * Replaced in initView by the "list" parcelable extra. PhotoAdapter and the upload callbacks
     * index this object as list_photo.get(group).getList().get(item).
     */
    private List<AttachTypeBean.ListBeanX> list_photo = new ArrayList<>();//照片集合
    /**
     * Replaced in initView by the "list2" extra; only element 0 is ever read.
     */
    private List<AttachTypeBean.List2Bean> list2_scan = new ArrayList<>();//扫描集合


    @Override
    protected void onDestroy() {
        // EventBus and the receiver are both registered in onCreate, so each is unregistered
        // exactly once here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        imagePicker = null;
        unregisterReceiver(receiver);//解绑广播
    }

    private void initPicView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManagerWrapper.VERTICAL, false));
        // The adapter keeps the list object it is given, so this must run after initView has
        // replaced list_photo with the extras list; run earlier, it would bind the empty list from
        // the field initializer.
        mAdapter = new PhotoAdapter(this, R.layout.item_pic, list_photo);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        //获取intent值
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras() is dereferenced at once, so this screen must be started with an extras
        // bundle.
        String extraInfo = bundle.getString("TipInfo");
        title_name = bundle.getString("Title");
        tipInfo = extraInfo;
        isUpdate = bundle.getString("IsUpdate");
        idHospital = bundle.getString("idHospital");
        shenheState = bundle.getString("shenheState");
        list2_scan = bundle.getParcelableArrayList("list2");
        list_photo = bundle.getParcelableArrayList("list");
        //标题
        if (!StringUtils2.isEmpty(title_name)) {
            title.setText(title_name);
        } else {
            title.setText(mContext.getResources().getString(R.string.upload_attachments));
        }
        //注意事项
        if (!StringUtils2.isEmpty(tipInfo)) {
            tvTips.setText(tipInfo);
        }
        //扫描
        if (!ListUtils.isEmpty(list2_scan)) {
            AttachTypeBean.List2Bean list2Bean = list2_scan.get(0);
            if (null != list2Bean) {

                // The value is concatenated into a string before the empty check. Only isRequired
                // == 1 shows the scan block; any other value hides it.
                if (!StringUtils2.isEmpty(list2Bean.getIsRequired() + "")) {
                    if (list2Bean.getIsRequired() == 1) {
                        linScan.setVisibility(View.VISIBLE);
                    } else {
                        linScan.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils2.isEmpty(list2Bean.getGroupTitle())) {
                    tvScanText1.setText(list2Bean.getGroupTitle());
                }

                if (!StringUtils2.isEmpty(list2Bean.getModelUtlTip())) {
                    tvScanText2.setText(list2Bean.getModelUtlTip());
                }
                if (!StringUtils2.isEmpty(list2Bean.getModelUrl())) {
                    mouldUrl = list2Bean.getModelUrl();//模板
                }
                // A non-empty upload URL means a scan was saved earlier. Its payer, ivcno and ckno
                // query parameters fill the three text views, and the placeholder background is
                // replaced by the data panel.
                if (!StringUtils2.isEmpty(list2Bean.getUploadUrl())) {
                    String player = StringUtils2.getParamValue(list2Bean.getUploadUrl(), "payer");
                    String ivcno = StringUtils2.getParamValue(list2Bean.getUploadUrl(), "ivcno");
                    String ckno = StringUtils2.getParamValue(list2Bean.getUploadUrl(), "ckno");
                    linScanBg.setVisibility(View.GONE);
                    linScanData.setVisibility(View.VISIBLE);
                    tvPlayer.setText(player);
                    ivCno.setText(ivcno);
                    tvCkno.setText(ckno);
                    fapiaoUrl = list2Bean.getUploadUrl();
                    // With opStatus "1" the delete icon is hidden, so the saved scan cannot be
                    // removed on screen; with "0" it can. Any other value leaves the icon's
                    // visibility as laid out. A null opStatus throws here.
                    if (list2Bean.getOpStatus().equals("1")) {//回传1
                        imgScanDelete.setVisibility(View.GONE);
                    } else if (list2Bean.getOpStatus().equals("0")) {//回传0
                        imgScanDelete.setVisibility(View.VISIBLE);
                    }
                }
                if (!StringUtils2.isEmpty(list2Bean.getRefuseReason())) {
                    tvScanMessage.setVisibility(View.VISIBLE);
                    tvScanMessage.setText(list2Bean.getRefuseReason());
                } else {
                    tvScanMessage.setVisibility(View.GONE);
                }
                //附件类型
                if (!StringUtils2.isEmpty(list2Bean.getAttachmentType())) {
                    tvScan.setText(list2Bean.getAttachmentType());
                }
            }
        } else {
            // The scan block is hidden when the extras carry no scan list or an empty one.
            linScan.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one attachment group per row. Each row gets a fresh AttachPicAdapter in a grid, and a
     * tap on a grid cell opens the shared imagePicker.
     */
    private class PhotoAdapter extends QuickAdapter<AttachTypeBean.ListBeanX> {
        private Activity aty;
        private String extraInfo;
        private AttachPicAdapter imageAdapter;

        public PhotoAdapter(Activity aty, int layoutResId, List<AttachTypeBean.ListBeanX> data) {
            super(layoutResId, data);
            this.aty = aty;
            // Assigns the outer activity's field, not a field of the adapter, so every row shares
            // one picker.
            imagePicker = new ImagePicker(aty);
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        @Override
        protected void convert(BaseViewHolder holder, AttachTypeBean.ListBeanX item) {
            TextView titleText = holder.getView(R.id.tv_type_title);
            TextView tv_seemessage = holder.getView(R.id.tv_seemessage);
            // Each item that has a refuse reason overwrites the row's message, so the last such
            // item in the group is the one shown.
            for (int i = 0; i < item.getList().size(); i++) {
                if (!StringUtils2.isEmpty(item.getList().get(i).getRefuseReason())) {
                    tv_seemessage.setVisibility(View.VISIBLE);
                    tv_seemessage.setText(item.getList().get(i).getRefuseReason());
                }
            }
            titleText.setText(item.getGroupTitle());
            MyGridView gridView = (MyGridView) holder.getView(R.id.mGrid_img);
            //传递之前上传的参数
            imageAdapter = new AttachPicAdapter(LeaveUploadScanActivity.this, getItemPosition(item), new AttachPicAdapter.OnPicActionListener() {
                @Override
                public void onPicClick(int position) {
                    // When isCtrGroup is 1, the picker is capped at one image and the count comes
                    // from the items held by this row's grid adapter. Otherwise the cap is the
                    // group's maxNum and the count comes from the group's list.
                    if (item.getIsCtrGroup() == 1) {
                        imagePicker.setMaxCount(1);//最大上传张数
                        int picCount = 0;
                        AttachPicAdapter rowAdapter = (AttachPicAdapter) gridView.getAdapter();
                        for (int j = 0; j < rowAdapter.getItems().size(); j++) {
                            // A slot counts once, whether it has a local file path or, failing
                            // that, an upload URL. With three slots holding a path, only an upload
                            // URL, and nothing, the count is 2.
                            if (!StringUtils2.isEmpty(rowAdapter.getItems().get(j).getFilePath())) {
                                picCount++;
                            } else {
                                if (!StringUtils2.isEmpty(rowAdapter.getItems().get(j).getUploadUrl())) {
                                    picCount++;
                                }
                            }
                        }
                        int position2 = position;
                        int groupPosition = getItemPosition(item);
                        String tipStr = item.getTipsMsg();//tip信息
                        // The count, the grid, the group index, the tapped cell and the group's
                        // tip text all go to the picker. onActivityResult and ScanReceiver read
                        // these indexes back as imagePicker.position and position2.
                        imagePicker.showPicker(picCount, gridView, groupPosition, position2, tipStr);
                    } else {
                        int maxNum = item.getMaxNum();
                        imagePicker.setMaxCount(maxNum);//最大上传张数  maxNum
                        int picCount = 0;
                        for (int j = 0; j < item.getList().size(); j++) {
                            if (!StringUtils2.isEmpty(item.getList().get(j).getFilePath())) {
                                picCount++;
                            } else {
                                if (!StringUtils2.isEmpty(item.getList().get(j).getUploadUrl())) {
                                    picCount++;
                                }
                            }
                        }
                        int position2 = position;
                        int groupPosition = getItemPosition(item);
                        String tipStr = item.getTipsMsg();//tip信息
                        imagePicker.showPicker(picCount, gridView, groupPosition, position2, tipStr);
                    }
                }

                @Override
                public void onCountChanged(int count) {
                    // Rebinds every row of the outer list, not only this grid, so all group counts
                    // and messages are redrawn.
                    mAdapter.notifyDataSetChanged();
                }
            }, new UrlConstants().sftpType);
            List<AttachTypeBean.ListBeanX.ListBean> list = item.getList();
            // The grid shows the group's own list objects, so a filePath or picUrl set later on
            // list_photo appears after the next notifyDataSetChanged.
            imageAdapter.addItems(list);
            gridView.setAdapter(imageAdapter);
        }
    }

    private ImagePicker imagePicker;
    /**
     * Never assigned in the code shown; it always stays null.
     */
    private UploadTask uAsync = null;
    /**
     * Keeps the scan entry built by submitData between calls; the delete action resets it to
     * empty.
     */
    private String scanImage = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result with request code 489 is handled; every other result is
            // ignored.
            if (requestCode == 489) {
                //拍照回调
                ImageInfo imageInfo = imagePicker.getCapturedImageInfo();
                // The captured file is compressed first. The compressed path is stored on the slot
                // before the upload starts, so the slot already counts as filled in onPicClick
                // even if the upload later fails.
                ImageInfo tag = imagePicker.compressImageFile(imageInfo.getFilePath(), imageInfo.getFileName());
                String filePath = tag.getFilePath();
                imageInfo.setFilePath(filePath);
                Bitmap bitmap = BitmapFactory.decodeFile(tag.getFilePath());
                list_photo.get(imagePicker.position).getList().get(imagePicker.position2).setFilePath(filePath);
                scvApiUpload(bitmap, imagePicker.position, imagePicker.position2);
            }
        }

    }

    /**
     * 图片上传
     *
     * @param bitmap 图片bitmap
     * @param position 分组位置
     * @param position2 图片位置
     */
    private void scvApiUpload(Bitmap bitmap, int position, int position2) {
        // position and position2 are captured as parameters, so the response is written to the
        // slot that was chosen when the upload began, even if the picker's indexes change while
        // the request is in flight.
        showDialog();
        UrlConstants urlConstants = new UrlConstants();
        String func = urlConstants.funcUpload;
        String sftpType = urlConstants.sftpType;
        // The server action comes from funcUpload and the storage type from sftpType; the bitmap
        // goes in the request body.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", func);
        params.put("SftpType", sftpType);
        RestCall.builder()
                .params(params)
                .bitmap(bitmap)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        String jsonText = CommonUtils.parseResultText(response);
                        SvcApiUploadBean uploadBean = JSON.parseObject(jsonText, SvcApiUploadBean.class);
                        // A response that cannot be parsed, or whose isOk is not "1", only
                        // refreshes the list and shows the network error text; the slot keeps its
                        // local path but gets no picUrl.
                        if (null == uploadBean || !"1".equals(uploadBean.getIsOk())) {
                            mAdapter.notifyDataSetChanged();
                            ToastUtils2.showTextToast(mContext, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                            return;
                        } else {
                            //上传成功
                            if (!"".equals(uploadBean.getMsg())) {
                                String imageUrl = uploadBean.getMsg();
                                list_photo.get(position).getList().get(position2).setPicUrl(imageUrl);
                                mAdapter.notifyDataSetChanged();
                                L.d("------" + uploadBean.getMsg());
                            } else {
                                mAdapter.notifyDataSetChanged();
                                ToastUtils2.showTextToast(mContext, uploadBean.getMsg(), Toast.LENGTH_SHORT);
                            }

                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // The failure and error callbacks both close the dialog and show the same network
                // error message, and neither changes list_photo.
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback()
                .post();
    }


    /**
     * An AsyncTask that uploads one bitmap through ResponseParser with the user's employee number
     * and encoded device id. Its result is applied to list_photo the same way as in scvApiUpload,
     * using the indexes passed to the constructor.
     */
    private class UploadTask extends AsyncTask<Bitmap, Integer, CommonResult> {
        int groupIndex;
        int itemIndex;

        public UploadTask(Integer groupIndex, Integer itemIndex) {
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            // Runs on a background thread; params[0] is the only bitmap used.
            CommonResult result = new ResponseParser().uploadImage(
                    params[0],
                    app.getEmpNo(),
                    CommonUtils.getEncodedDeviceId(mContext));
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                // isOk "1" saves msg as the picUrl of slot groupIndex/itemIndex. Any other value
                // shows msg as a toast, and a null result shows the network error text.
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    String imageUrl = result.getMsg();
                    list_photo.get(groupIndex).getList().get(itemIndex).setPicUrl(imageUrl);
                    mAdapter.notifyDataSetChanged();
                    L.d("------" + result.getMsg());
                } else {
                    mAdapter.notifyDataSetChanged();
                    ToastUtils2.showTextToast(mContext, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                mAdapter.notifyDataSetChanged();
                ToastUtils2.showTextToast(mContext, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }
    }

    private void hideDialog() {
        // Setting the field to null lets the next showDialog call create a new dialog instead of
        // reusing a dismissed one.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        // Nothing happens while a dialog is already showing, so nested calls never stack dialogs.
        // A single hideDialog call closes the dialog no matter how many shows came before.
        if (pDialog == null) {
            // Uses the holo light theme from API 11 on, and the default constructor on older
            // systems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
            } else
                pDialog = new ProgressDialog(mContext);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }


    // 上传请假附件
    private void submitData(String str_scanpic) {
        //扫描数据拼接
        if (!ListUtils.isEmpty(list2_scan)) {
            // A scan entry is built only when element 0 exists and either it has a saved upload
            // URL or a new link has been scanned. Status "1" re-sends the saved URL; status "0"
            // sends fapiaoUrl, and only when it is non-empty.
            if (list2_scan.get(0) != null && (!StringUtils2.isEmpty(list2_scan.get(0).getUploadUrl()) || !StringUtils2.isEmpty(fapiaoUrl))) {
                if (list2_scan.get(0).getOpStatus().equals("1")) {//回传1
                    scanImage = list2_scan.get(0).getAttachmentTypeId() + "|" + list2_scan.get(0).getUploadUrl() + "|" + list2_scan.get(0).getOpStatus();
                } else if (list2_scan.get(0).getOpStatus().equals("0") && !StringUtils2.isEmpty(fapiaoUrl)) {//回传0
                    scanImage = list2_scan.get(0).getAttachmentTypeId() + "|" + fapiaoUrl + "|" + list2_scan.get(0).getOpStatus();
                }
            }
            // The scan entry is placed first, joined by ';'. With type id 7, fapiaoUrl U, status 0
            // and photos "3|a|1;", the result is "7|U|0;3|a|1;". Since scanImage is a field, a
            // value built on an earlier call stays in place when neither status branch matches.
            if (!StringUtils2.isEmpty(scanImage)) {
                str_scanpic = scanImage + ";" + str_scanpic;
            }
        }
        showDialog();
        String func;
        String empNo;
        String emoNoHr;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // With no audit state, the current user is submitting their own files. Otherwise it is a
        // resubmit: the request's employee number comes from the "SelectEmpNo" extra, and the
        // current user is sent as EmpNoHr.
        if (StringUtils2.isEmpty(shenheState)) {//无审核状态
            UrlConstants urlConstants = new UrlConstants();
            func = urlConstants.funcSubmit;
            empNo = app.getEmpNo();
            params.put("EmpNo", empNo);
        } else {//有审核状态
            UrlConstants urlConstants = new UrlConstants();
            func = urlConstants.funcResubmit;
            empNo = getIntent().getStringExtra("SelectEmpNo");
            emoNoHr = app.getEmpNo();
            params.put("OffAuditStatus", shenheState);
            params.put("EmpNoHr", emoNoHr);
            params.put("EmpNo", empNo);
        }
        params.put("Func", func);
        params.put("IdHospital", idHospital);
        params.put("Img", str_scanpic);
        //带参数
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        // On isOk "1", the finish event is posted before finish(). The post also
                        // reaches this activity's own getScanMessage, which is still registered
                        // and ignores the event because its data does not start with "http:". If
                        // isOk is neither "1" nor "0", only the dialog is closed.
                        if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                            EventBus.getDefault().post(new MessageEvent2("uploadScanFinesh"));
                            finish();
                            ToastUtils2.showShortTextToast(mContext, commonResult.getMsg());
                        } else if (TextUtils.equals(commonResult.getIsOk(), "0")) {
                            ToastUtils2.showShortTextToast(mContext, commonResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();//创建并执行
    }


    @Subscribe
    public void getScanMessage(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        // Only data starting with "http:" is taken as a scanned link; other MessageEvent2 values,
        // such as the finish event, are ignored.
        if (!StringUtils2.isEmpty(event.data) && event.data.startsWith("http:")) {

            String player = StringUtils2.getParamValue(event.data, "payer");
            String ivcno = StringUtils2.getParamValue(event.data, "ivcno");
            String ckno = StringUtils2.getParamValue(event.data, "ckno");

            linScanBg.setVisibility(View.GONE);
            linScanData.setVisibility(View.VISIBLE);
            // A newly scanned link can always be deleted, unlike a saved one whose opStatus is
            // "1". Note that list2_scan is left unchanged; submitData reads only fapiaoUrl for a
            // new scan.
            imgScanDelete.setVisibility(View.VISIBLE);
            tvPlayer.setText(player);
            ivCno.setText(ivcno);
            tvCkno.setText(ckno);

            fapiaoUrl = event.data;
        }
    }

    //点击事件
    @OnClick({R.id.btn_back, R.id.btn_up, R.id.tv_scan, R.id.tv_scan_text2, R.id.img_scan_delete, R.id.lin_scan_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回上个页面
            case R.id.btn_back:
                // Closes the screen without submitting; uploaded picUrls are not sent to the
                // server.
                onBackPressed();
                finish();
                break;
            //上传请假附件
            case R.id.btn_up:
                List<String> pathlist = new ArrayList<>();
                String postimage = "";
                for (int i = 0; i < list_photo.size(); i++) {
                    List<String> piclist = new ArrayList<>();//照片标识
                    String pathallImage = "";//所有照片集合
                    for (int j = 0; j < list_photo.get(i).getList().size(); j++) {
                        AttachTypeBean.ListBeanX.ListBean listBean = list_photo.get(i).getList().get(j);
                        String headpicId = listBean.getAttachmentTypeId();
                        String url = listBean.getPicUrl();
                        String opstatus = listBean.getOpStatus();//审核状态
                        String orpic = listBean.getUploadUrl();//原照片
                        // A slot adds one entry for a new picUrl and another for its original
                        // uploadUrl, so a slot with both contributes two entries. pathlist only
                        // records that at least one entry exists across all groups.
                        if (!StringUtils2.isEmpty(url)) {
                            pathlist.add(pathallImage);
                            pathallImage += headpicId + "|" + url + "|" + opstatus + ";";
                            piclist.add(pathallImage);
                        }
                        if (!StringUtils2.isEmpty(orpic)) {
                            pathlist.add(pathallImage);
                            pathallImage += headpicId + "|" + orpic + "|" + opstatus + ";";
                            piclist.add(pathallImage);
                        }
                    }
                    // The check is per group and stops the whole submit at the first group whose
                    // entry count is below minNum. For example, minNum 2 with one filled slot
                    // shows the toast and sends nothing.
                    if (piclist.size() < list_photo.get(i).getMinNum()) {
                        ToastUtils2.showShortTextToast(mContext, list_photo.get(i).getGroupTitle() + "必须上传" + list_photo.get(i).getMinNum() + "张照片");
                        return;
                    }
                    // Within a group, entries are joined with ';' and the trailing one is trimmed;
                    // each group then ends with ';'. Two entries give "A|p1|0;B|u2|1;". A group
                    // with no entries still adds a bare ';'.
                    if (pathallImage.endsWith(";")) {
                        pathallImage = pathallImage.substring(0, pathallImage.length() - 1);//移除最后一个字符  ;
                    }
                    postimage += pathallImage + ";";
                }
                // Nothing is submitted unless at least one group has an entry.
                if (ListUtils.isEmpty(pathlist)) {
                    ToastUtils2.showShortTextToast(mContext, "请先上传附件");
                } else {
                    if (!StringUtils2.isEmpty(postimage)) {
                        submitData(postimage);
                    } else {
                        ToastUtils2.showShortTextToast(mContext, "请先上传附件");
                    }
                }
                break;
            //删除扫描
            case R.id.img_scan_delete:
                // The views are reset and fapiaoUrl is cleared.
                fapiaoUrl = "";
                scanImage = "";
                linScanBg.setVisibility(View.VISIBLE);
                linScanData.setVisibility(View.GONE);
                imgScanDelete.setVisibility(View.GONE);
                break;
            //二维码点击
            case R.id.lin_scan_data:
                // Opens the scanned link in the in-app web view, wrapped in a GridViewItemInfo
                // under the "itemInfo" extra.
                TMenuGuide item = new GridViewItemInfo();
                item.setWebURL(fapiaoUrl);
                Intent intent = new Intent(mContext, AtyWebViewTBS.class);
                intent.putExtra("itemInfo", item);
                startActivity(intent);
                break;
            //扫描上传请假发票
            case R.id.tv_scan:
                // No result is requested from the scanner; this screen gets scan data only through
                // getScanMessage.
                Intent intent1 = new Intent(mContext, CaptureActivity.class);
                startActivity(intent1);
                break;
            //查看模板
            case R.id.tv_scan_text2:
                TMenuGuide item2 = new GridViewItemInfo();
                // Opens the template URL that initView took from the scan bean; it stays null when
                // the bean had none.
                item2.setWebURL(mouldUrl);
                Intent intent2 = new Intent(mContext, AtyWebViewTBS.class);
                intent2.putExtra("itemInfo", item2);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_upload_scan);
        // EventBus is registered before the views are bound. The receiver registration below must
        // come before initView and initPicView, so that picked images always have a target.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        //注册广播
        receiver = new ScanReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyBroadcastReceiver");
        // From Android 13, RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver.
        // On older versions, a sender must hold the permission named after this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        initView();
        initPicView();
    }


    /**
     * Handles the "MyBroadcastReceiver" broadcast that carries gallery picks in the "selectItems"
     * extra. Only the first image is compressed and uploaded, into the slot whose indexes the
     * picker holds.
     */
    private class ScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                List<ImageInfo> selectImages = (List<ImageInfo>) intent.getSerializableExtra("selectItems");
                int position = imagePicker.position;
                int position2 = imagePicker.position2;
                // A null or empty selection does nothing. Like the camera path, the compressed
                // path is stored on the slot before the upload starts.
                if (selectImages != null && selectImages.size() > 0) {
                    ImageInfo imageInfo1 = imagePicker.compressImageFile(selectImages.get(0).getFilePath(), selectImages.get(0).getFileName());//压缩图片
                    selectImages.get(0).setFilePath(imageInfo1.getFilePath());
                    Bitmap bitmap = BitmapFactory.decodeFile(imageInfo1.getFilePath());
                    list_photo.get(position).getList().get(position2).setFilePath(imageInfo1.getFilePath());
                    scvApiUpload(bitmap, position, position2);
                }
            }
        }
    }

    //权限读写
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //相机权限
        if (requestCode == ImagePicker.REQUEST_CODE_CAMERA) {
            // Only the first grant result is checked. A granted camera permission opens the camera
            // right away, so the user does not have to tap the slot again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.launchCamera();
            } else {
                Toast.makeText(this, "相机权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
        //图库权限
        else if (requestCode == ImagePicker.REQUEST_CODE_READ_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.launchGallery();
            } else {
                Toast.makeText(mContext, "图库权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
        // Called for every request code, after the camera and storage cases have been handled
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
