/*
 * Loads the attachment groups for one application from the server, shows one row of picture slots
 * per group plus an optional scanned-invoice section, uploads each picked image, and submits every
 * slot's URL in one request. onCreate reads the intent extras, registers with EventBus and a
 * broadcast receiver, then calls getbaobeiPicMessage, whose success runs initView and then
 * initPicView. A picked image comes back through onActivityResult or ImageSelectReceiver. Both
 * find the target slot through imageUtil.position and position2, store the compressed file path,
 * and call scvApiUpload, which writes the server path back as the slot's picUrl. The submit click
 * turns the slots into "typeId|url|status" entries, and submitData prepends the scan entry and
 * posts them; list_photo, fapiaoUrl and pDialog are shared across these steps.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.adapter.pocket.AttachPicAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.oneRun.AttachTypeBean;
import com.zentaria.iportal.bean.oneRun.BaobeiHuiHuBean;
import com.zentaria.iportal.net.RequestBuilder;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImagePicker;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife binds the annotated views in onCreate, so they are usable only after
 * ButterKnife.bind has run there.
 */
public class BaobeiUploadActivity extends AtyBase {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_up)
    TextView btnUp;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rel_scan)
    RelativeLayout relScan;
    @BindView(R.id.lin_scan)
    LinearLayout linScan;
    @BindView(R.id.tv_scan_text1)
    TextView tvScanText1;
    @BindView(R.id.tv_scan_text2)
    TextView tvScanText2;
    @BindView(R.id.tv_scan_message)
    TextView tvScanMessage;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_player)
    TextView tvPlayer;
    @BindView(R.id.iv_cno)
    TextView ivCno;
    @BindView(R.id.tv_ckno)
    TextView tvCkno;
    @BindView(R.id.img_scan_delete)
    ImageView imgScanDelete;
    @BindView(R.id.lin_scan_data)
    LinearLayout linScanData;
    @BindView(R.id.lin_scan_bg)
    RelativeLayout linScanBg;
    /**
     * Registered in onCreate and unregistered in onDestroy; it delivers gallery selections for the
     * slot currently being filled.
     */
    private ImageSelectReceiver receiver;
    /**
     * Holds at most one progress dialog: showDialog creates it only when null and hideDialog
     * dismisses and nulls it. Overlapping requests therefore share one dialog, and the first one
     * to finish hides it.
     */
    private ProgressDialog pDialog;
    /**
     * fapiaoUrl comes from the server's stored scan in initView or from a scan event, and the
     * delete click clears it. mouldUrl is opened by the tv_scan_text2 click.
     */
    private String fapiaoUrl, mouldUrl;
    /**
     * Outer index is the group (refPos), inner index is the slot in group.getList() (pos); uploads
     * and the submit both address slots this way.
     */
    private List<AttachTypeBean.ListBeanX> list_photo = new ArrayList<>();
    /**
     * Only element 0 is ever read, both for the scan section and for the scan entry in submitData.
     */
    private List<AttachTypeBean.List2Bean> list2_scan = new ArrayList<>();
    private PhotoAdapter mAdapter;
    /**
     * Created in PhotoAdapter's constructor rather than here, so it is null until initPicView has
     * run.
     */
    private ImagePicker imageUtil;
    private String idHospital = "", tipInfo, isUpdate;
    private String title_name;
    /**
     * Built in submitData and kept between submits; only the delete click resets it to empty.
     */
    private String scanImage = "";
    /**
     * Copied from intent extras in onCreate and sent unchanged as Date1, Date2 and PregnancyCt in
     * submitData.
     */
    private String date1 = "",date2="",selectId="";
    private String applyType="";
    private String ApplylyId="";
    /**
     * Filled from the "list" extra only when applyType is "63531"; initView uses it to filter the
     * server's groups.
     */
    private ArrayList<BaobeiHuiHuBean.ListBean> list_yuqi = new ArrayList<>();



    /**
     * Posts attachTypeFunc with the application type as ReId and the id as ApplyId. IsOK "1" fills
     * the views and builds the list, and "0" toasts the server message. Any other IsOK value does
     * nothing. Error and failure both show the same network toast.
     */
    private void getbaobeiPicMessage(String applyType,String applyId) {
        RequestBuilder call = RestCall.builder();
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", new UrlConstants().attachTypeFunc);
        map.put("ReId", applyType);
        map.put("ApplyId", applyId);
        // EmpNo carries the logged-in user's token from App.
        map.put("EmpNo", App.getInstance().getUserToken());
        call.params(map).success(new SuccessCallback() {
            @Override
            public void onSuccess(String resultText) {
                CommonUtils.parseResultText(resultText);
                AttachTypeBean bean = new Gson().fromJson(CommonUtils.parseResultText(resultText), AttachTypeBean.class);
                if (TextUtils.equals(bean.getIsOK(), "1")) {
                    // Order matters: outside the "63531" path initView replaces the list_photo
                    // reference, and initPicView hands whatever list_photo is at that moment to
                    // the adapter.
                    initView(bean);
                    initPicView();
                } else if (TextUtils.equals(bean.getIsOK(), "0")){
                    ToastUtils2.showShortTextToast(mContext,bean.getMsg());
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int error, String errMsg) {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }



    /**
     * Nulling after dismiss lets the next showDialog build a fresh dialog instead of doing
     * nothing.
     */
    private void hideDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Builds a new PhotoAdapter over list_photo; constructing it also creates imageUtil, so image
     * picking works only after this call.
     */
    private void initPicView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PhotoAdapter(this, R.layout.item_pic, list_photo);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * For "63531", a group is kept when its first slot's attachment type id equals a passed-in
     * id. The outer loop runs over list_yuqi, so kept groups follow list_yuqi's order, and each
     * group is added at most once.
     */
    private void initView(AttachTypeBean bean) {
        tipInfo = bean.getTipInfo();
        title_name = bean.getTitle();
        isUpdate = bean.getIsUpdate();
        // May be null when the server sends no scan groups; every later use goes through
        // ListUtils.isEmpty first.
        list2_scan = bean.getList2();
        if(applyType.equals("63531"))
        {
            // only keep the groups whose attachment type matches one of the passed-in items
            List<AttachTypeBean.ListBeanX> list = bean.getList();
            if(!ListUtils.isEmpty(list)) {
                List<AttachTypeBean.ListBeanX> matchedGroups = new ArrayList<>();
                for (int i = 0; i < list_yuqi.size(); i++) {
                    for (int m = 0; m < list.size(); m++) {
                        list.get(m).getList();
                        if (list.get(m).getList().get(0).getAttachmentTypeId().equals(list_yuqi.get(i).getAttachmentTypeId()) && !matchedGroups.contains(list.get(m))) {
                            matchedGroups.add(list.get(m));
                        }
                    }
                }
                // Appends to list_photo, which is still empty on the first load because it starts
                // as a new ArrayList.
                list_photo.addAll(matchedGroups);
            }else
            {
                // With an empty server list nothing is added; a null list is skipped by this
                // check.
                if (list != null) {
                    list_photo.addAll(list);
                }
            }
        }else
        {
            // Replaces the reference outright, so the adapter built next in initPicView shows the
            // server's list as is.
            list_photo = bean.getList();
        }
        if (!StringUtils2.isEmpty(title_name)) {
            title.setText(title_name);
        } else {
            title.setText(mContext.getResources().getString(R.string.upload_attachments));

        }
        if (!StringUtils2.isEmpty(tipInfo)) {
            tvTips.setText(tipInfo);
        }
        // When there are no scan groups the whole scan section is hidden.
        if (!ListUtils.isEmpty(list2_scan)) {
            AttachTypeBean.List2Bean scanGroup = list2_scan.get(0);
            if (scanGroup != null) {
                if (!StringUtils2.isEmpty(scanGroup.getIsRequired() + "")) {
                    // An isRequired of 1 shows the scan section; any other value hides it.
                    if (scanGroup.getIsRequired() == 1) {
                        linScan.setVisibility(View.VISIBLE);
                    } else {
                        linScan.setVisibility(View.GONE);
                    }
                }
                if (!StringUtils2.isEmpty(scanGroup.getGroupTitle())) {
                    tvScanText1.setText(scanGroup.getGroupTitle());
                }
                if (!StringUtils2.isEmpty(scanGroup.getModelUtlTip())) {
                    tvScanText2.setText(scanGroup.getModelUtlTip());
                }
                if (!StringUtils2.isEmpty(scanGroup.getModelUrl())) {
                    mouldUrl = scanGroup.getModelUrl();
                }
                // A non-empty uploadUrl marks a scan already stored on the server. Its payer,
                // ivcno and ckno query parameters fill the three text views, and the data panel
                // replaces the empty background.
                if (!StringUtils2.isEmpty(scanGroup.getUploadUrl())) {
                    String payer = StringUtils2.getUrlParam(scanGroup.getUploadUrl(), "payer");
                    String ivcno = StringUtils2.getUrlParam(scanGroup.getUploadUrl(), "ivcno");
                    String ckno = StringUtils2.getUrlParam(scanGroup.getUploadUrl(), "ckno");
                    linScanBg.setVisibility(View.GONE);
                    linScanData.setVisibility(View.VISIBLE);
                    tvPlayer.setText((payer));
                    ivCno.setText((ivcno));
                    tvCkno.setText((ckno));
                    fapiaoUrl = scanGroup.getUploadUrl();
                    // opStatus "1" hides the delete icon so the stored scan cannot be removed, and
                    // "0" shows it; any other value leaves the icon as it is.
                    if (scanGroup.getOpStatus().equals("1")) {
                        imgScanDelete.setVisibility(View.GONE);
                    } else if (scanGroup.getOpStatus().equals("0")) {
                        imgScanDelete.setVisibility(View.VISIBLE);
                    }
                }
                // Shows the refuse reason when there is one and hides the message view otherwise.
                if (!StringUtils2.isEmpty(scanGroup.getRefuseReason())) {
                    tvScanMessage.setVisibility(View.VISIBLE);
                    tvScanMessage.setText((scanGroup.getRefuseReason()));
                } else {
                    tvScanMessage.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(scanGroup.getAttachmentType())) {
                    tvScan.setText((scanGroup.getAttachmentType()));
                }
            }
        } else {
            linScan.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the bitmap with uploadImageFunc and sftpType. On IsOk "1" with a non-empty Msg, that
     * Msg is stored as the picUrl of slot list_photo[refPos].list[pos], which is the field the
     * submit reads.
     */
    private void scvApiUpload(Bitmap bitmap, final int refPos, final int pos) {

        showDialog();
        String image = new UrlConstants().uploadImageFunc;
        String sftpType = new UrlConstants().sftpType;

        WeakHashMap<String, Object> rawData = new WeakHashMap<>();
        rawData.put("Func", image);
        rawData.put("SftpType", sftpType);

        RestCall.builder().params(rawData)
                .image(bitmap)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String resultText) {
                        hideDialog();
                        SvcApiUploadBean entity = JSON.parseObject(CommonUtils.parseResultText(resultText), SvcApiUploadBean.class);
                        // A null response or an IsOk other than "1" only refreshes the list and
                        // shows the network toast. The slot keeps its local filePath but gets no
                        // picUrl.
                        if (entity != null && "1".equals(entity.getIsOk())) {
                            // With an empty Msg the slot gets no picUrl, so the submit will not
                            // count it even though a file path was set.
                            if (!"".equals(entity.getMsg())) {

                                String imgFilePath = entity.getMsg();
                                list_photo.get(refPos).getList().get(pos).setPicUrl(imgFilePath);
                                mAdapter.notifyDataSetChanged();

                            } else {
                                mAdapter.notifyDataSetChanged();
                                ToastUtils2.showTextToast(mContext, entity.getMsg(), Toast.LENGTH_SHORT);
                                return;
                            }
                        } else {
                            mAdapter.notifyDataSetChanged();
                            ToastUtils2.showTextToast(mContext, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int error, String errMsg) {
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(mContext);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    private void submitData(String imageList) {
        // prepend the scanned invoice entry, if any
        if(!ListUtils.isEmpty(list2_scan)){
            if(list2_scan.get(0)!=null){
                // A scan entry is possible when the server already holds one or the user has
                // scanned one in this session.
                if(!StringUtils2.isEmpty( list2_scan.get(0).getUploadUrl())||!StringUtils2.isEmpty(fapiaoUrl)){
                    // opStatus "1" always uses the server's uploadUrl; "0" uses fapiaoUrl only
                    // when it is set. For example, typeId "7", scanned URL U and status "0" give
                    // "7|U|0".
                    if(list2_scan.get(0).getOpStatus().equals("1")){
                        scanImage =list2_scan.get(0).getAttachmentTypeId() + "|" +list2_scan.get(0).getUploadUrl()+ "|" + list2_scan.get(0).getOpStatus();
                    }else if(list2_scan.get(0).getOpStatus().equals("0") && !StringUtils2.isEmpty(fapiaoUrl)){
                        scanImage =list2_scan.get(0).getAttachmentTypeId() + "|" +fapiaoUrl+ "|" + list2_scan.get(0).getOpStatus();
                    }
                }
            }
            // Because scanImage is a field, a value built by an earlier submit is still used here
            // unless the delete click cleared it.
            if(!StringUtils2.isEmpty(scanImage)){
                // For example, scanImage "7|U|0" and imageList "3|a|0;" give "7|U|0;3|a|0;".
                imageList = scanImage+";"+imageList;
            }
        }
        showDialog();
        String func = new UrlConstants().submitAttachFunc;
        // FileValue carries the whole entry string; the other parameters come from the intent
        // extras and the user token.
        RestCall.builder().param("Func", func)
                .param("Date1", date1)
                .param("Date2", date2)
                .param("PregnancyCt", selectId)
                .param("FileValue", imageList)
                .param("ApplyType", applyType)
                .param("ApplyId", ApplylyId)
                .param("EmpNo", app.getUserToken())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String resultText) {
                        hideDialog();
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(resultText), CommonResult.class);
                        // On success two EventBus events are posted before finish. This activity
                        // is also subscribed, but getScanMessage ignores them because they do not
                        // start with "http:".
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            EventBus.getDefault().post(new MessageEvent2("uploadScanFinesh"));
                            EventBus.getDefault().post(new MessageEvent2("guanbi"));
                            finish();
                            ToastUtils2.showShortTextToast(mContext, result.getMsg());
                        } else if (TextUtils.equals(result.getIsOk(), "0")) {
                            ToastUtils2.showShortTextToast(mContext, result.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int error, String msg) {
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    // receives the scanned invoice URL
    @Subscribe
    public void getScanMessage(MessageEvent2 messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // Only messages starting with "http:" are taken as scan results; every other MessageEvent2
        // post is ignored.
        if (!StringUtils2.isEmpty(messageEvent.message) && messageEvent.message.startsWith("http:")) {
            String payer = StringUtils2.getUrlParam(messageEvent.message, "payer");
            String ivcno = StringUtils2.getUrlParam(messageEvent.message, "ivcno");
            String ckno = StringUtils2.getUrlParam(messageEvent.message, "ckno");
            linScanBg.setVisibility(View.GONE);
            linScanData.setVisibility(View.VISIBLE);
            // A fresh scan always shows the delete icon, unlike a stored scan in initView, where
            // opStatus decides.
            imgScanDelete.setVisibility(View.VISIBLE);
            tvPlayer.setText((payer));
            ivCno.setText((ivcno));
            tvCkno.setText((ckno));
            // submitData sends this URL when the server's scan opStatus is "0".
            fapiaoUrl = messageEvent.message;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 489 is handled; other results fall through to
        // the superclass only.
        if (resultCode == RESULT_OK && requestCode == 489) {
            ImageInfo currentImage = imageUtil.getCapturedImageInfo();
            // The captured file is compressed first, and both the image record and the bitmap use
            // the compressed path.
            ImageInfo imageInfo = imageUtil.compressImageFile(currentImage.getFilePath(), currentImage.getFileName());
            String filePath = imageInfo.getFilePath();
            currentImage.setFilePath(filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(imageInfo.getFilePath());
            // The target slot comes from imageUtil.position and position2. Setting filePath before
            // the upload makes the slot count as filled in the picker's count at once.
            AttachTypeBean.ListBeanX.ListBean listBean = list_photo.get(imageUtil.position).getList().get(imageUtil.position2);
            listBean.setFilePath(filePath);
            scvApiUpload(bitmap, imageUtil.position, imageUtil.position2);
        }
    }


    /**
     * Handles the "MyBroadcastReceiver" action; its "selectItems" extra holds the chosen images.
     */
    private class ImageSelectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                ArrayList<ImageInfo> currentImageList = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectItems");
                // Positions are read before compression, so the slot is the one recorded in
                // imageUtil when the broadcast arrives.
                int refPosition = imageUtil.position;
                int currentPos = imageUtil.position2;
                // A null or empty selection does nothing. Otherwise only the first image is
                // compressed, stored on the slot and uploaded.
                if (currentImageList != null && currentImageList.size() > 0) {
                    ImageInfo imageInfo = imageUtil.compressImageFile(currentImageList.get(0).getFilePath(), currentImageList.get(0).getFileName());
                    currentImageList.get(0).setFilePath(imageInfo.getFilePath());
                    Bitmap bitmap = BitmapFactory.decodeFile(imageInfo.getFilePath());
                    AttachTypeBean.ListBeanX.ListBean listBean = list_photo.get(refPosition).getList().get(currentPos);
                    listBean.setFilePath(imageInfo.getFilePath());
                    scvApiUpload(bitmap, refPosition, currentPos);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist. The request
        // at the end needs the extras read in between.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_upload_scan);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        receiver = new ImageSelectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MyBroadcastReceiver");
        // On TIRAMISU and later the receiver is registered as not exported. Older versions require
        // senders to hold a permission named after this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        Intent intent = getIntent();
        applyType = intent.getStringExtra("ApplyType");
        ApplylyId = intent.getStringExtra("ApplylyId");
        date1 = intent.getStringExtra("Date1");
        date2 = intent.getStringExtra("Date2");
        selectId = intent.getStringExtra("PregnancyCt");
        // The "list" extra is read only for type "63531", matching the filter in initView.
        if(applyType.equals("63531")) {
            ArrayList<BaobeiHuiHuBean.ListBean> list = intent.getParcelableArrayListExtra("list");
            list_yuqi.addAll(list);
        }


        getbaobeiPicMessage(applyType,ApplylyId);
    }

    @OnClick({R.id.btn_back, R.id.btn_up, R.id.img_scan_delete, R.id.tv_scan_text2, R.id.lin_scan_data, R.id.tv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_up:
                // build "typeId|url|status;" entries per group, checking each group's minimum count
                List<String> temGroupList = new ArrayList<>();
                String imageList = "";
                for (int i = 0; i < list_photo.size(); i++) {
                    List<String> groupEntries = new ArrayList<>();
                    // temList collects one group's entries. groupEntries grows by one per appended
                    // entry, so a slot with both a picUrl and an uploadUrl counts twice toward
                    // minNum.
                    String temList = "";
                    for (int j = 0; j < list_photo.get(i).getList().size(); j++) {
                        AttachTypeBean.ListBeanX.ListBean listBean = list_photo.get(i).getList().get(j);
                        String attachmentTypeId = listBean.getAttachmentTypeId();
                        String picUrl = listBean.getPicUrl();
                        String opStatus = listBean.getOpStatus();
                        String uploadUrl = listBean.getUploadUrl();
                        if (!StringUtils2.isEmpty(picUrl)) {
                            temGroupList.add(temList);
                            // For example, slots (3, picUrl "a", status "0") and (3, uploadUrl
                            // "b", status "1") give temList "3|a|0;3|b|1;" and a groupEntries size
                            // of 2.
                            temList = temList + attachmentTypeId + "|" + picUrl + "|" + opStatus + ";";
                            groupEntries.add(temList);
                        }
                        if (!StringUtils2.isEmpty(uploadUrl)) {
                            temGroupList.add(temList);
                            temList = temList + attachmentTypeId + "|" + uploadUrl + "|" + opStatus + ";";
                            groupEntries.add(temList);
                        }

                    }
                    // The first group with fewer entries than its minNum stops the whole submit,
                    // and nothing is sent.
                    if(groupEntries.size()<list_photo.get(i).getMinNum()){
                        // The toast names the group title and its minNum, and the return leaves
                        // the method before anything is posted.
                        ToastUtils2.showShortTextToast(mContext,list_photo.get(i).getGroupTitle()+"\u5fc5\u987b\u4e0a\u4f20"+list_photo.get(i).getMinNum()+"\u5f20\u7167\u7247");
                        return;
                    }
                    // The trailing ";" is stripped and then re-added, so each group ends with
                    // exactly one ";". Groups "3|a|0;" and "" give imageList "3|a|0;;".
                    if (temList.endsWith(";")) {
                        temList = temList.substring(0, temList.length() - 1);
                    }
                    imageList = imageList+temList+";";
                }
                // When no slot anywhere has a URL, a toast is shown and submitData is not called.
                if (!ListUtils.isEmpty(temGroupList) ) {
                    if (!StringUtils2.isEmpty(imageList)) {
                        submitData(imageList);
                    } else {
                        ToastUtils2.showShortTextToast(mContext, "\u8bf7\u5148\u4e0a\u4f20\u9644\u4ef6");
                    }

                } else {
                    ToastUtils2.showShortTextToast(mContext, "\u8bf7\u5148\u4e0a\u4f20\u9644\u4ef6");
                }
                break;
            // The views change and fapiaoUrl is cleared, so a later submit does not send the
            // earlier scan.
            case R.id.img_scan_delete:
                fapiaoUrl = null;
                scanImage = "";
                linScanBg.setVisibility(View.VISIBLE);
                linScanData.setVisibility(View.GONE);
                imgScanDelete.setVisibility(View.GONE);
                break;
            case R.id.lin_scan_data:
                // Opens the current fapiaoUrl in the web view, wrapped in a GridViewItemInfo
                // passed as the "itemInfo" extra.
                TMenuGuide fapiaoItem = new GridViewItemInfo();
                fapiaoItem.setWebURL(fapiaoUrl);
                startActivity(new Intent(mContext, AtyWebViewTBS.class).putExtra("itemInfo", fapiaoItem));
                break;
            case R.id.tv_scan:
                // Starts the scanner without waiting for a result; the scanned URL comes back
                // through getScanMessage.
                startActivity(new Intent(mContext, CaptureActivity.class));
                break;
            case R.id.tv_scan_text2:
                TMenuGuide itemInfo = new GridViewItemInfo();
                // mouldUrl stays null when the server's scan group gave no model URL.
                itemInfo.setWebURL(mouldUrl);
                startActivity(new Intent(mContext, AtyWebViewTBS.class).putExtra("itemInfo", itemInfo));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed, EventBus is unregistered to match the registration in onCreate,
        // and the receiver is unregistered.
        super.onDestroy();
        hideDialog();
        EventBus.getDefault().unregister(this);
        imageUtil = null;
        unregisterReceiver(receiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted camera permission opens the camera and a granted storage permission opens the
        // gallery. A denial shows a toast, and an empty grantResults counts as a denial.
        if (requestCode == ImagePicker.REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.launchCamera();
            } else {
                Toast.makeText(this, "\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7edd", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE_READ_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.launchGallery();
            } else {
                Toast.makeText(mContext, "\u56fe\u5e93\u6743\u9650\u88ab\u62d2\u7edd", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows one row per attachment group, each holding a grid AttachPicAdapter over that group's
     * slot list.
     */
    private class PhotoAdapter extends QuickAdapter<AttachTypeBean.ListBeanX> {
        private Activity activity;
        private AttachPicAdapter gridAdapter;
        private String tag;


        public PhotoAdapter(Activity activity, int layoutResId, List<AttachTypeBean.ListBeanX> data) {
            super(layoutResId, data);
            this.activity = activity;
            // Builds the activity's shared imageUtil as a side effect, which is why initPicView
            // must run before any image is picked.
            imageUtil = new ImagePicker(activity);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }


        @Override
        protected void convert(BaseViewHolder helper, AttachTypeBean.ListBeanX city) {
            TextView tv_type_title = (TextView) helper.getView(R.id.tv_type_title);
            TextView seeMessage = (TextView) helper.getView(R.id.tv_seemessage);
            // show the rejection reason of any item in the group
            for(int i=0;i<city.getList().size();i++){
                if(!StringUtils2.isEmpty(city.getList().get(i).getRefuseReason())){
                    seeMessage.setVisibility(View.VISIBLE);
                    seeMessage.setText(city.getList().get(i).getRefuseReason());
                }
            }
            tv_type_title.setText(city.getGroupTitle());
            MyGridView grid_img = (MyGridView) helper.getView(R.id.mGrid_img);
            // The one-element array lets the anonymous listener reach the adapter built in the
            // same expression; it is filled just after construction.
            final AttachPicAdapter[] rowAdapter = new AttachPicAdapter[1];
            // gridAdapter is overwritten on each bind. getItemPosition(city) gives the group's
            // index in the row list, and that index is passed both here and to showPicker.
            gridAdapter = new AttachPicAdapter(BaobeiUploadActivity.this, getItemPosition(city), new AttachPicAdapter.OnPicActionListener() {
                @Override
                public void onCountChanged(int count) {
                    // Any count change in a grid rebinds every row, which rebuilds each row's grid
                    // adapter.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPicClick(int position) {
                    // A controlled group (isCtrGroup 1) allows one image per pick and counts
                    // filled items from the grid adapter. Other groups use the group's maxNum and
                    // count over city.getList(). In both cases an item is filled when it has a
                    // filePath or an uploadUrl.
                    int isCtrGroup = city.getIsCtrGroup();
                    if (isCtrGroup == 1) {
                        imageUtil.setMaxCount(1);
                        int count = 0;
                        for (int i = 0; i < rowAdapter[0].getItems().size(); i++) {
                            if (!StringUtils2.isEmpty(rowAdapter[0].getItems().get(i).getFilePath()) || !StringUtils2.isEmpty(rowAdapter[0].getItems().get(i).getUploadUrl())) {
                                count++;
                            }
                        }
                        // Passes the filled count, the grid view, the group index, the tapped slot
                        // position and the group's tip message to the picker.
                        imageUtil.showPicker(count, grid_img, getItemPosition(city), position, city.getTipsMsg());
                    } else {
                        int maxNum = city.getMaxNum();
                        imageUtil.setMaxCount(maxNum);
                        int count = 0;
                        for (int i = 0; i < city.getList().size(); i++) {
                            if (!StringUtils2.isEmpty(city.getList().get(i).getFilePath())
                                    || !StringUtils2.isEmpty(city.getList().get(i).getUploadUrl())) {
                                count++;
                            }
                        }
                        imageUtil.showPicker(count, grid_img, getItemPosition(city), position, city.getTipsMsg());
                    }
                }
            }, new UrlConstants().sftpType);
            rowAdapter[0] = gridAdapter;
            List<AttachTypeBean.ListBeanX.ListBean> list = city.getList();
            gridAdapter.addItems(list);
            grid_img.setAdapter(gridAdapter);
        }
    }
}
