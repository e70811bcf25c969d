/*
 * Runs a screen where the user attaches photos to each attachment category the server lists,
 * uploads every photo as base64 text, and submits the returned image URLs as one claim. The intent
 * extra "type" picks one of four modes: "hospital", "Edit", "baobei" or "baobei_Edit". onCreate
 * loads the category list into mList through gethospitalMessage or getbaobeiPicMessage, and a tap
 * opens PicAddActivity for that category. Picked images come back as PicUpItem events to
 * getPicMessa, which stores them in maplist. The upload button then runs saveData, uploadImage,
 * and finally submitMessage or submitBaobeiMessage. The ischeck flag and the button's enabled
 * state keep a second submit from starting while one is in flight.
 */
package com.zentaria.iportal.aty.onerun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CertificatePicBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.UpbaoxiaoPicBean;
import com.zentaria.iportal.bean.oneRun.PicUpBean;
import com.zentaria.iportal.bean.oneRun.ResultDetailBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zentaria.iportal.event.HospitalPicItem;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.PicUpItem;
import com.evvavio.utlis.MessageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * onCreate registers mContext with the default EventBus and onDestroy unregisters it, so
 * getPicMessa receives PicUpItem events only between those two calls.
 */
public class PicUpActivity extends AtyBase {
    @BindView(com.zentaria.iportalandroid.R.id.btn_up)
    Button btnUp;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.iportalandroid.R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.zentaria.iportalandroid.R.id.tv_select)
    TextView tvSelect;
    /**
     * The mode string. onCreate, the item click handler, both loaders and the upload dispatch
     * compare it against "Edit", "hospital", "baobei" and "baobei_Edit".
     */
    private String type;
    private PicAdapter mAdapter;
    private String typeId;
    private String typeName;
    private String applyNo;
    /**
     * Sent as the Func parameter of the category request in the two hospital modes. The baobei
     * modes use urlConstants.baobeiPicFunc instead.
     */
    private String urlFunc;
    private String date1 = "";
    private String date2 = "";
    private String selectId = "";
    private String applyType = "";
    /**
     * Read only in baobei_Edit mode. submitBaobeiMessage sends it as ApplyId, and uploadImage
     * passes it to submitMessage in Edit mode.
     */
    private String ApplylyId = "";
    /**
     * The categories shown in the grid. The adapter is built on this same list and setNewInstance
     * is given it again, so a change here followed by notifyDataSetChanged redraws the grid.
     */
    private List<PicUpBean.ListBean> mList = new ArrayList<>();
    /**
     * Maps the key folderName + "&" + attachmentTypeId to the images picked for that category. Its
     * size is the number of categories with a selection, which saveData compares against
     * minPictypeCount and uploadImage compares against int_size.
     */
    private Map<String, ArrayList<ImageInfo>> maplist = new HashMap<>();
    /**
     * Built by uploadImage as one "fileKey:url,url;" segment per category. Two categories give,
     * for example, "12:u1,u2;15:u3;". The submit calls send it as FileValue.
     */
    private String fileValue = "";
    /**
     * True while idle. It is set to false when an upload starts, and every failure path and most
     * submit outcomes set it back to true.
     */
    private boolean ischeck = true;
    private Dialog mWeiboDialog;
    /**
     * int_size counts finished categories during an upload. Successful images are counted per
     * category inside uploadImage.
     */
    private int int_size = 0;
    private ArrayList<ResultDetailBean.ListBean> unPass_list = new ArrayList<>();
    /**
     * The minimum number of categories that must have images, read from the server's MinNum. In
     * the two edit modes it is overwritten with the number of shown categories, so every listed
     * category must be filled.
     */
    private int minPictypeCount;
    private String EmpNo;
    private String ReId;
    /**
     * The Func value returned by the hospital category response. submitMessage sends it back,
     * while the baobei submit uses urlConstants.submitBaobeiFunc.
     */
    private String funcCommit;

    /**
     * Both keys go to the upload request. entryKey is also passed to parseResultTextWithKey to
     * read the upload response.
     */
    private String userKey = "YOUR_USER_KEY";
    private String entryKey = "YOUR_ENTRY_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_hospital_pic_up);
        ButterKnife.bind(this);
        // Registration must come before any PicAddActivity is opened, or the returned PicUpItem
        // events are missed.
        EventBus.getDefault().register(mContext);
        HospitalPicItem hospitalPicItem = EventBus.getDefault().getStickyEvent(HospitalPicItem.class);
        type = getIntent().getStringExtra("type");
        EmpNo = App.getInstance().getUserToken();
        // Edit mode hides the hint, keeps the rejected entries from the "list" extra and loads the
        // hospital categories. The loader later narrows them to those rejected entries.
        if (type.equals("Edit")) {
            tvSelect.setVisibility(View.GONE);
            unPass_list = getIntent().getParcelableArrayListExtra("list");
            typeId = getIntent().getStringExtra("hospitalTypeId");
            typeName = getIntent().getStringExtra("hospitalName");
            applyNo = getIntent().getStringExtra("applyNo");
            ReId = getIntent().getStringExtra("ReId");
            urlFunc = getIntent().getStringExtra("urlFunc");
            gethospitalMessage(typeId, urlFunc);
        } else if (type.equals("hospital")) {
            tvSelect.setVisibility(View.VISIBLE);
            urlFunc = getIntent().getStringExtra("urlFunc");
            typeId = getIntent().getStringExtra("hospitalTypeId");
            typeName = getIntent().getStringExtra("hospitalName");
            applyNo = getIntent().getStringExtra("applyNo");
            ReId = getIntent().getStringExtra("ReId");
            gethospitalMessage(typeId, urlFunc);
        } else if (type.equals("baobei")) {
            typeName = getIntent().getStringExtra("hospitalName");
            date1 = getIntent().getStringExtra("Date1");
            date2 = getIntent().getStringExtra("Date2");
            selectId = getIntent().getStringExtra("PregnancyCt");
            applyType = getIntent().getStringExtra("ApplyType");
            getbaobeiPicMessage(applyType);
        } else if (type.equals("baobei_Edit")) {
            tvSelect.setVisibility(View.GONE);
            applyType = getIntent().getStringExtra("applyType");
            ApplylyId = getIntent().getStringExtra("ApplylyId");
            unPass_list = getIntent().getParcelableArrayListExtra("list");
            getbaobeiPicMessage(applyType);
        }
        // Falls back to the upload_materials string when no hospitalName extra was given, as in
        // baobei_Edit mode.
        if (StringUtils2.isEmpty(typeName)) {
            title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.upload_materials));
        } else {
            title.setText(typeName);
        }
        // Two columns, one cell per category.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter gets mList itself rather than a copy, which is why the loaders and
        // getPicMessa only mutate mList before notifying.
        mAdapter = new PicAdapter(com.zentaria.iportalandroid.R.layout.item_baoxiao_hospital_pic, mList, type);
        mRecyclerView.setAdapter(mAdapter);
        // Both branches build the same intent and differ only in the "type" extra, which is
        // "baobei" for the two baobei modes and "baoxiao" for all other modes. "position" is the
        // grid index of the tapped category.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (type.equals("baobei") || type.equals("baobei_Edit")) {
                    PicUpBean.ListBean listBean = mList.get(position);
                    Intent intent = new Intent(mContext, PicAddActivity.class);
                    intent.putExtra("bean", listBean);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "baobei");
                    // For a category that already has a selection, the earlier images are found by
                    // rebuilding the maplist key, so PicAddActivity can start from them.
                    if (listBean.isup()) {
                        for (String key : maplist.keySet()) {
                            if (key.equals(listBean.getFolderName() + "&" + listBean.getAttachmentTypeId())) {
                                intent.putParcelableArrayListExtra("selectPics", maplist.get(key));
                                break;
                            }
                        }

                    }
                    startActivity(intent);
                } else {
                    PicUpBean.ListBean listBean = mList.get(position);
                    Intent intent = new Intent(mContext, PicAddActivity.class);
                    intent.putExtra("bean", listBean);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "baoxiao");
                    if (listBean.isup()) {
                        for (String key : maplist.keySet()) {
                            if (key.equals(listBean.getFolderName() + "&" + listBean.getAttachmentTypeId())) {
                                intent.putParcelableArrayListExtra("selectPics", maplist.get(key));
                                break;
                            }
                        }

                    }
                    startActivity(intent);
                }
            }
        });
    }

    //baobeiPicFunc
    private void getbaobeiPicMessage(String applyType) {
        // Posts Func, ReId and EmpNo, where ReId carries applyType. When IsOK is "1" it sets
        // minPictypeCount and the hint, then refills mList. A response with an empty list leaves
        // the grid unchanged.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        String baobeiPicFunc = urlConstants.baobeiPicFunc;
        params.put("Func", baobeiPicFunc);
        params.put("ReId", applyType);
        params.put("EmpNo", EmpNo);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag(baobeiPicFunc + "##" + params.toString() + "##" ,s);
                        PicUpBean picUpBeans = JSON.parseObject(CommonUtils.parseResultText(response), PicUpBean.class);
                        if (picUpBeans.getIsOK().equals("1")) {
                            List<PicUpBean.ListBean> list = picUpBeans.getList();
                            // MinNum is parsed here without the empty check that
                            // gethospitalMessage applies.
                            minPictypeCount = Integer.valueOf(picUpBeans.getMinNum());
                            if (!ListUtils.isEmpty(list)) {
                                // Example: with 5 categories and MinNum 5 the hint asks for all
                                // categories. With MinNum 3 it reads "at least 3".
                                if (minPictypeCount == list.size()) {
                                    tvSelect.setText("请上传全部类别图片资料");
                                } else {
                                    tvSelect.setText("请上传至少" + minPictypeCount + "个类别图片资料");
                                }
                                mList.clear();
                                // In edit mode only the categories the reviewer rejected are
                                // shown. A server category is kept when its name equals the
                                // attachment type of an unpassed entry. A category named by two
                                // unpassed entries is added once.
                                if (type.equals("baobei_Edit")) {
                                    List<PicUpBean.ListBean> list1 = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        for (int j = 0; j < unPass_list.size(); j++) {
                                            if (unPass_list.get(j).getAttachmentType().equals(list.get(i).getAttachmentTypeName())) {
                                                list1.add(list.get(i));
                                                break;
                                            }
                                        }
                                    }
                                    mList.addAll(list1);
                                    // Example: if 2 categories were rejected, the minimum becomes
                                    // 2, and saveData refuses to continue until both are refilled.
                                    minPictypeCount = mList.size();
                                } else if(type.equals("baobei")) {
                                    mList.addAll(list);
                                }

                                // Re-handing the same list and notifying redraws every cell.
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // A failure callback means no usable response arrived, so a generic
                        // network toast is shown. The error callback shows the server's message
                        // instead.
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    //获取报销类别图片
    private void gethospitalMessage(String typeId, String urlFunc) {
        // Requests the categories for typeId using the caller's urlFunc, ReId and the user token.
        // A successful response also stores the Func value that submitMessage later sends.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        String hospitalPicFunc = urlConstants.hospitalPicFunc;
        params.put("Func", urlFunc);
        params.put("TypeId", typeId);
        params.put("Params", "");
        params.put("ReId", ReId);
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        Log.e(hospitalPicFunc + "##" + params.toString() + "##" , s);
                        PicUpBean picUpBeans = JSON.parseObject(CommonUtils.parseResultText(response), PicUpBean.class);
                        if (picUpBeans.getIsOK().equals("1")) {
                            List<PicUpBean.ListBean> list = picUpBeans.getList();
                            // An empty MinNum leaves minPictypeCount at its previous value, which
                            // is 0 on first load.
                            if (!StringUtils2.isEmpty(picUpBeans.getMinNum())) {
                                minPictypeCount = Integer.valueOf(picUpBeans.getMinNum());
                            }
                            // Stored before the list check, so it is set even when the category
                            // list comes back empty.
                            funcCommit = picUpBeans.getFunc();
                            if (!ListUtils.isEmpty(list)) {
                                // A minimum of 0 hides the hint. saveData still requires at least
                                // one category with images.
                                if (minPictypeCount == 0) {
                                    tvSelect.setVisibility(View.GONE);
                                } else {
                                    tvSelect.setVisibility(View.VISIBLE);
                                    if (minPictypeCount == list.size()) {
                                        tvSelect.setText("请上传全部类别图片资料");
                                    } else {
                                        tvSelect.setText("请上传至少" + minPictypeCount + "个类别图片资料");
                                    }
                                }
                                mList.clear();
                                // Uses the same filter as the baobei_Edit branch: a server
                                // category is kept when its name equals an unpassed entry's
                                // attachment type, and each category is added at most once.
                                if (type.equals("Edit")) {
                                    List<PicUpBean.ListBean> list1 = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        for (int j = 0; j < unPass_list.size(); j++) {
                                            if (unPass_list.get(j).getAttachmentType().equals(list.get(i).getAttachmentTypeName())) {
                                                list1.add(list.get(i));
                                                break;
                                            }
                                        }
                                    }
                                    // The filtered categories are copied through
                                    // ListUtils.copyList before they are added to mList.
                                    List<PicUpBean.ListBean> listBeans = ListUtils.copyList(list1);
                                    mList.addAll(listBeans);
                                    // As in baobei_Edit mode, every shown category becomes
                                    // required.
                                    minPictypeCount = mList.size();
                                } else if (type.equals("hospital")) {
                                    mList.addAll(list);
                                }
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        fileValue = "";
        finish();
    }

    /**
     * The back button goes through onBackPressed. The upload button proceeds only while ischeck is
     * true and otherwise shows a "do not submit again" message.
     */
    @OnClick({com.zentaria.iportalandroid.R.id.btn_back, com.zentaria.iportalandroid.R.id.btn_up})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();
            finish();
            fileValue = "";
        } else if (id == com.zentaria.iportalandroid.R.id.btn_up) {
            if (ischeck) {
                saveData();
            } else {
                MessageUtils.show(mContext, "正在上传资料，请勿重复提交！");
            }

        }
    }

    /**
     * Runs two checks before asking for storage permission: at least one category must be in
     * maplist, and at least minPictypeCount categories. Example: with a minimum of 3 and 2
     * categories picked, it shows the incomplete message and returns.
     */
    private void saveData() {
        if (maplist.size() <= 0 || maplist == null) {
            MessageUtils.show(mContext, "请上传图片资料");
            return;
        }
        // maplist.size counts categories, not images. Three photos in one category count as 1.
        if (maplist.size() < minPictypeCount) {
            MessageUtils.show(mContext, "上传资料不完整，请完善！");
            return;
        }

        // The upload starts only in onPermissionGranted. A denial does nothing, so the button
        // stays enabled.
        new TedPermission(mContext)
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .setRationaleMessage(getString(com.zentaria.iportalandroid.R.string.rationale_storage))
                .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                .setGotoSettingButtonText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            // The button is disabled and ischeck cleared before any request is
                            // posted, so taps during the upload are rejected. Each failure path
                            // below restores both.
                            btnUp.setEnabled(false);
                            ischeck = false;
                            btnUp.setTextColor(mContext.getResources().getColor(R.color.gray));
                            btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_gray_solid_s));
                            mWeiboDialog = DialogUtils.showLoading(PicUpActivity.this, "提交中...");
                            uploadImage();
                        } catch (IOException e) {
                            e.printStackTrace();
                            DialogUtils.dismissLoading(mWeiboDialog);
                            btnUp.setEnabled(true);
                            ischeck = true;
                            btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                            btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        }
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                })
                .check();

    }

    /**
     * Reads and base64-encodes every picked file on the calling thread, then posts one upload
     * request per image. Responses arrive asynchronously and are collected per category. When a
     * category's success count reaches its image count, that category's segment is added to
     * fileValue and int_size goes up. When int_size equals maplist.size(), the matching submit
     * call is made.
     */
    private void uploadImage() throws IOException {
        int_size = 0;
        fileValue = "";
        // Iteration follows the HashMap's order, so the order of segments in fileValue is not
        // fixed.
        for (String key : maplist.keySet()) {
            ArrayList<ImageInfo> imageInfos = maplist.get(key);
            final List<String> base64s = new ArrayList<>();
            // A category whose image list is empty posts no request.
            if (!ListUtils.isEmpty(imageInfos)) {
                for (int i = 0; i < imageInfos.size(); i++) {
                    File file = new File(imageInfos.get(i).getFilePath());
                    String bitmap = ImageHelper.fileToBase64(file.getAbsolutePath());
                    base64s.add(bitmap);
                }
                int_size = 0;
                // key 的格式为 文件夹名&附件类型ID
                String[] split = key.split("[&]");
                // Example: the key "docs&12" splits into sftpType "docs", sent as SftpType, and
                // fileKey "12", which prefixes the category's segment in fileValue.
                final String sftpType = split[0];
                final String fileKey = split[1];
                // A one-element array and a final StringBuilder let the anonymous callbacks update
                // per-category state. Each category gets its own pair, so counts from different
                // categories never mix.
                final int[] groupOk = {0};
                final StringBuilder groupPics = new StringBuilder();
                for (int i = 0; i < base64s.size(); i++) {
                    String temp = base64s.get(i);
                    // 使用微服务
                    String microserviceRequestUrl = new UrlConstants().microserviceRequestUrl;
                    // Every image request carries the category's SftpType and a fixed Func. The
                    // image itself goes in through setBase64Data.
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("SftpType", sftpType);
                    params.put("Func", "檔案E化-上傳證件");
                    // Sent to the microservice URL with an API id and the two keys, unlike the
                    // other requests here, which use the default endpoint.
                    RestCall.builder()
                            .url(microserviceRequestUrl)
                            .apiId("YOUR_API_ID")
                            .token(userKey)
                            .userKey(entryKey)
                            .params(params)
                            .setBase64Data(temp)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    // This response is decoded with entryKey and parsed with Gson.
                                    // The other responses here use parseResultText and fastjson.
                                    response = CommonUtils.parseResultTextWithKey(response, entryKey);
                                    Log.e("檔案e化-上傳證件信息test2", response);
                                    // A null parse result does nothing at all, so the loading
                                    // dialog stays open and the button stays disabled.
                                    CertificatePicBean certificatePicBean = new Gson().fromJson(response, CertificatePicBean.class);
                                    if (certificatePicBean != null) {
                                        if ("1".equals(certificatePicBean.getIsOK())) {
                                            groupOk[0]++;
                                            String imgUrl = certificatePicBean.getImgUrl();
                                            groupPics.append(imgUrl).append(",");
                                            // Example: for a category with 3 images, after the
                                            // third success groupPics is "u1,u2,u3,". The trailing
                                            // comma is trimmed, and "12:u1,u2,u3;" is appended to
                                            // fileValue.
                                            if (groupOk[0] >= base64s.size()) {
                                                int_size++;
                                                String groupPic = groupPics.toString();
                                                if (groupPic.endsWith(",")) {
                                                    groupPic = groupPic.substring(0, groupPic.length() - 1);
                                                }
                                                fileValue += fileKey + ":" + groupPic + ";";
                                            }
                                            // baobei and baobei_Edit go to submitBaobeiMessage,
                                            // and Edit goes to submitMessage with ApplylyId. The
                                            // "hospital" mode goes to submitMessage(null).
                                            if (int_size == maplist.size()) {
                                                AppLog.error("已提交#" + fileValue + "#");
                                                if (type.equals("baobei") || type.equals("baobei_Edit")) {
                                                    submitBaobeiMessage();
                                                } else if (type.equals("Edit")) {
                                                    submitMessage(ApplylyId);
                                                } else {
                                                    submitMessage(null);
                                                }
                                            }
                                        } else {
                                            // A rejected image ends the attempt from the user's
                                            // view: the dialog closes, the button is restored and
                                            // the server message is shown.
                                            DialogUtils.dismissLoading(mWeiboDialog);
                                            btnUp.setEnabled(true);
                                            ischeck = true;
                                            btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                                            btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                                            MessageUtils.show(mContext, certificatePicBean.getMsg());
                                        }
                                    }
                                }
                            })
                            .failure(new FailureCallback() {
                                @Override
                                public void onFailure() {
                                    // Each failure or error resets the UI. One failed image is
                                    // enough to re-enable the button.
                                    DialogUtils.dismissLoading(mWeiboDialog);
                                    btnUp.setEnabled(true);
                                    ischeck = true;
                                    btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                                    btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                                }
                            })
                            .error(new ErrorCallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    DialogUtils.dismissLoading(mWeiboDialog);
                                    btnUp.setEnabled(true);
                                    ischeck = true;
                                    btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                                    btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                                    ToastUtils2.showShortTextToast(mContext, msg);
                                }
                            })
                            .createBytesCallback()
                            .post();
                }
            }
        }
    }

    //提交报销
    private void submitMessage(String ApplyNo) {
        // Sends funcCommit, the built fileValue and typeId, once as SubsidyType and once as
        // SelectTypeId. When IsOK is "1" it clears maplist and closes the screen. Otherwise it
        // shows the server message. Both outcomes close the dialog and restore the button.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        String submitFunc = urlConstants.submitFunc;
        // funcCommit comes from the category response, so this call assumes gethospitalMessage
        // succeeded first.
        params.put("Func", funcCommit);
        params.put("FileValue", fileValue);

        params.put("SubsidyType", typeId);
        params.put("SelectTypeId", typeId);
        params.put("Params", "");
        params.put("EmpNo", EmpNo);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("Params", params.toString());
                        AppLog.debugWithTag(submitFunc, s);
                        UpbaoxiaoPicBean upbaoxiaoPicBeans = JSON.parseObject(CommonUtils.parseResultText(response), UpbaoxiaoPicBean.class);
                        DialogUtils.dismissLoading(mWeiboDialog);
                        // Any IsOK value other than "1" counts as a rejection.
                        if (upbaoxiaoPicBeans.getIsOK().equals("1")) {
                            ToastUtils2.showShortTextToast(mContext, "提交成功，请及时关注审核状态！");
                            // maplist is emptied before finish so no selection outlives a
                            // successful submit.
                            maplist.clear();
                            finish();
                        } else {
                            // Clearing fileValue keeps a rejected value from carrying over.
                            // uploadImage also resets it when the next attempt starts.
                            fileValue = "";
                            ToastUtils2.showShortTextToast(mContext, upbaoxiaoPicBeans.getMsg());
                        }
                        btnUp.setEnabled(true);
                        ischeck = true;
                        btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                        btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        btnUp.setEnabled(true);
                        ischeck = true;
                        btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                        btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        fileValue = "";
                        DialogUtils.dismissLoading(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        btnUp.setEnabled(true);
                        ischeck = true;
                        btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                        btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        fileValue = "";
                        DialogUtils.dismissLoading(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();

    }

    //    BaobeiRequest
    private void submitBaobeiMessage() {
        // Sends the dates, PregnancyCt, fileValue, ApplyType and ApplyId from onCreate. On success
        // it clears maplist, broadcasts a "guanbi" MessageEvent2 and finishes. The button is
        // re-enabled only on a rejection or failure, since a success closes the screen.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        String submitBaobeiFunc = urlConstants.submitBaobeiFunc;
        params.put("Func", submitBaobeiFunc);
        params.put("Date1", date1);
        params.put("Date2", date2);
        params.put("PregnancyCt", selectId);
        params.put("FileValue", fileValue);


        params.put("ApplyType", applyType);

        params.put("ApplyId", ApplylyId);
        params.put("EmpNo", EmpNo);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("Params", params.toString());
                        AppLog.debugWithTag("URL=" + submitBaobeiFunc, s);
                        UpbaoxiaoPicBean upbaoxiaoPicBeans = JSON.parseObject(CommonUtils.parseResultText(response), UpbaoxiaoPicBean.class);
                        DialogUtils.dismissLoading(mWeiboDialog);
                        if (upbaoxiaoPicBeans.getIsOK().equals("1")) {
                            ToastUtils2.showShortTextToast(mContext, "提交成功，请及时关注审核状态！");
                            maplist.clear();
                            // Posted before finish so any other subscriber receives it while this
                            // screen is still closing.
                            EventBus.getDefault().post(new MessageEvent2("guanbi"));
                            finish();
                        } else {
                            // On rejection the UI is restored here, inside the else branch, unlike
                            // submitMessage, which restores it after both outcomes.
                            fileValue = "";
                            ToastUtils2.showShortTextToast(mContext, upbaoxiaoPicBeans.getMsg());
                            btnUp.setEnabled(true);
                            ischeck = true;
                            btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                            btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        fileValue = "";
                        btnUp.setEnabled(true);
                        ischeck = true;
                        btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                        btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        DialogUtils.dismissLoading(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        fileValue = "";
                        btnUp.setEnabled(true);
                        ischeck = true;
                        btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                        btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        DialogUtils.dismissLoading(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Draws each category cell as a label with a "(selected/required张)" count and an icon chosen
     * by whether the category has a selection.
     */
    private class PicAdapter extends QuickAdapter<PicUpBean.ListBean> {
        String type;

        public PicAdapter(int layoutResId, List<PicUpBean.ListBean> data, String type) {
            super(layoutResId, data);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, PicUpBean.ListBean itemBean) {
            // The label is shortened at a full-width "（" parenthesis so only the part before it is
            // shown.
            String attachmentTypeName = itemBean.getAttachmentTypeName();
            String attachmentNum = String.valueOf(itemBean.getAttachmentNum());
            //获取中文括号个数
            int int_brackets = 0;
            // Each character is tested on its own, so the count equals the number of full-width
            // opening parentheses in the name.
            if (!StringUtils2.isEmpty(attachmentTypeName)) {
                for (int i = 0; i < attachmentTypeName.length(); i++) {
                    if (attachmentTypeName.substring(i, i + 1).indexOf("（") != -1) {
                        int_brackets++;
                    }
                }
            }
            // Example: the name "Receipt" with 1 selected out of 3 shows "Receipt(1/3张)".
            if (int_brackets == 0) {
                helper.setText(com.zentaria.iportalandroid.R.id.tv_pictype, attachmentTypeName + "(" + itemBean.getSelectCount() + "/" + attachmentNum + "张)");
            } else {
                //一个括号时截到第一个左括号，两个时截到第二个左括号，其它情况为空
                String a = "";
                // Example: "A（x）" shows as "A", and "A（x）B（y）" is cut at the second parenthesis to
                // "A（x）B". Three or more parentheses leave the label text empty before the count.
                if (int_brackets == 1) {
                    int indexOf = attachmentTypeName.indexOf("（");
                    a = attachmentTypeName.substring(0, indexOf);
                } else if (int_brackets == 2) {
                    int indexOf = StringUtils2.nthIndexOf(attachmentTypeName, 2, "（");
                    a = attachmentTypeName.substring(0, indexOf);
                }
                helper.setText(com.zentaria.iportalandroid.R.id.tv_pictype, a + "(" + itemBean.getSelectCount() + "/" + attachmentNum + "张)");
            }

            ImageView img_pic = helper.getView(com.zentaria.iportalandroid.R.id.img_pic);
            // The icon marks categories that already have images, using the same isup flag that
            // the click handler checks.
            if (itemBean.isup()){
                img_pic.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.icon_uppic);
            }else {
                img_pic.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.icon_uppic_commen);
            }

        }
    }

    /**
     * When it receives a message with what == 1, it shows the bundle's "result" string and
     * restores the dialog and button, the same way the failure paths do.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle b = msg.getData();
                if (b != null) {
                    String result = b.getString("result");
                    MessageUtils.show(mContext, result);
                }
                DialogUtils.dismissLoading(mWeiboDialog);
                btnUp.setEnabled(true);
                ischeck = true;
                btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));

            }
        }
    };
    /**
     * Receives a category's picked images. It updates the shown item when the category is marked
     * as uploaded, always records the images in maplist, and redraws the grid.
     */
    @Subscribe
    public void getPicMessa(PicUpItem picUpItem) {
        if (picUpItem == null) {
            return;
        }
        // Only an item with isup set replaces the grid entry. Removing it and inserting at the
        // same index keeps the category order. The index must be valid in mList, or remove throws.
        if (picUpItem.getListBean().isup()) {
            mList.remove(picUpItem.getIndex());
            mList.add(picUpItem.getIndex(), picUpItem.getListBean());
        }
        // The key is built the same way as in the click handler and as uploadImage splits it. A
        // later event for the same category replaces the earlier images instead of adding to them.
        maplist.put(picUpItem.getListBean().getFolderName() + "&" + picUpItem.getListBean().getAttachmentTypeId(), (ArrayList<ImageInfo>) picUpItem.getImages());
        mAdapter.setNewInstance(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further PicUpItem delivery, and clearing maplist drops the
        // selections.
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
        maplist.clear();
    }

}
