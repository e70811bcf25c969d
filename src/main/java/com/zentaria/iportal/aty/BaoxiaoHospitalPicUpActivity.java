/*
 * Lets the user attach photos for each required attachment category and submit them, in a
 * reimbursement flow ("Edit" or "hospital") or a filing flow ("baobei" or "baobei_Edit") chosen by
 * the "type" intent extra. onCreate reads the extras and fetches the category list, which fills
 * mList and a two-column grid. Tapping a cell opens a picker, whose result returns as a
 * HospitalPicItem event that updates mList and maplist. On submit, saveData checks the counts and
 * storage permission, uploadImage zips and uploads each category with pictures, and once the
 * uploads have all succeeded the collected fileValue goes out through submitMessage or
 * submitBaobeiMessage.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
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
import com.zentaria.iportal.aty.onerun.BaoxiaoAddPicActivity;
import com.zentaria.iportal.bean.HospitalPicUpBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.ShenheResultBean;
import com.zentaria.iportal.bean.UpbaoxiaoPicBean;
import com.zentaria.iportal.bean.UppicBean;
import com.zentaria.iportal.bean.oneRun.BaobeiHuiHuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.HttpHelper2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ZipUtils;
import com.zentaria.iportal.utils.callback.StringResultCallback;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zentaria.iportal.event.HospitalPicItem;
import com.zentaria.iportal.event.MessageEvent2;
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
 * mContext, used throughout, is not declared here and comes from AtyBase.
 */
public class BaoxiaoHospitalPicUpActivity extends AtyBase {

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.iportalandroid.R.id.tv_select)
    TextView tvSelect;
    @BindView(com.zentaria.iportalandroid.R.id.btn_up)
    Button btnUp;
    @BindView(com.zentaria.iportalandroid.R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Binds mList directly, so every change to mList must be followed by a notify call on this
     * adapter.
     */
    private PicAdapter mAdapter;
    /**
     * type picks the flow; hospitalTypeId, applyNo and ReId serve the reimbursement flows, while
     * date1, date2, selectId, applyType and ApplylyId serve the filing flows. The ones defaulting
     * to "" are sent as empty strings by submitBaobeiMessage when the flow never sets them, e.g.
     * ApplylyId in "baobei" and both dates in "baobei_Edit".
     */
    private String hospitalTypeId, hospitalName, applyNo, ReId, EmpNo, date1 = "", date2 = "", selectId = "", type, applyType = "", ApplylyId = "";
    /**
     * Category rows on screen; replaced wholesale by each fetch, with single entries swapped in
     * place by getPicMessage.
     */
    private List<HospitalPicUpBean.ListBean> mList = new ArrayList<>();
    /**
     * minPictypeCount is the fewest categories that need pictures, read from the first row's
     * MinNum and overwritten with the row count in edit flows; int_size counts the uploads that
     * have succeeded in the current submit.
     */
    private int minPictypeCount, int_size;
    /**
     * Progress dialog shown from permission grant until the submit ends or fails.
     */
    private Dialog mWeiboDialog;
    /**
     * Maps an attachmentTypeId, as a string, to the images picked for it; its size is the number
     * of categories with picks, compared with minPictypeCount before upload and with int_size
     * after each upload.
     */
    private Map<String, ArrayList<ImageInfo>> maplist = new HashMap<>();
    /**
     * Built during upload as "key,serverName;" per category, e.g. keys 12 and 15 returning names
     * n1 and n2 give "12,n1;15,n2;" in whichever order the uploads finish.
     */
    private String fileValue = "";
    /**
     * True while no submit is running; cleared on permission grant and set back on every failure
     * path, always together with the button's enabled state and look.
     */
    private boolean ischeck = true;
    /**
     * Rejected items passed in by the edit flows; their attachment types decide which categories
     * are shown again.
     */
    private ArrayList<ShenheResultBean.ListBean> unPass_list=new ArrayList<>();//审核未通过列表

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled: show the "result" text if a bundle came with it, then end
            // the busy state exactly as the other failure paths do.
            if (1 == msg.what) {
                Bundle bundle = msg.getData();
                if (null != bundle) {
                    MessageUtils.showMessage(mContext, bundle.getString("result"));
                }
                DialogUtils.dismissDialog(mWeiboDialog);
                btnUp.setEnabled(true);
                ischeck = true;
                btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_baoxiao_hospital_pic_up);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it getPicMessage never
        // receives picker results.
        EventBus.getDefault().register(mContext);
        HospitalPicItem stickyEvent = EventBus.getDefault().getStickyEvent(HospitalPicItem.class);
        // Callers must pass a "type" extra; if it is missing, getStringExtra yields null and the
        // equals below throws.
        type = getIntent().getStringExtra("type");
        EmpNo = App.getInstance().getUserToken();
        // Edit mode hides the hint and keeps the rejected list so the fetch can narrow categories
        // to the rejected ones.
        if (type.equals("Edit")){
            tvSelect.setVisibility(View.GONE);
            unPass_list=getIntent().getParcelableArrayListExtra("list");
            hospitalTypeId=getIntent().getStringExtra("hospitalTypeId");
            hospitalName=getIntent().getStringExtra("hospitalName");
            applyNo=getIntent().getStringExtra("applyNo");
            ReId=getIntent().getStringExtra("ReId");
            gethospitalMessage(hospitalTypeId);
        }else if (type.equals("hospital")) {
            tvSelect.setVisibility(View.VISIBLE);
            hospitalTypeId=getIntent().getStringExtra("hospitalTypeId");
            hospitalName=getIntent().getStringExtra("hospitalName");
            applyNo=getIntent().getStringExtra("applyNo");
            ReId=getIntent().getStringExtra("ReId");
            gethospitalMessage(hospitalTypeId);
        } else if(type.equals("baobei")){//报备
            hospitalName=getIntent().getStringExtra("hospitalName");
            date1 = getIntent().getStringExtra("Date1");
            date2 = getIntent().getStringExtra("Date2");
            selectId = getIntent().getStringExtra("PregnancyCt");
            applyType=getIntent().getStringExtra("ApplyType");
            ArrayList<BaobeiHuiHuBean.ListBean> baobeiList=new ArrayList<>();
            if (applyType.equals("63531")){
                baobeiList.addAll(getIntent().getParcelableArrayListExtra("list"));
            }
            getbaobeiPicMessage(applyType,baobeiList);
        }else if (type.equals("baobei_Edit")){//报备编辑
            tvSelect.setVisibility(View.GONE);
            applyType=getIntent().getStringExtra("applyType");
            ApplylyId=getIntent().getStringExtra("ApplylyId");
            unPass_list=getIntent().getParcelableArrayListExtra("list");
            getbaobeiPicMessage(applyType,null);
        }
        // Falls back to the generic upload title when no hospital name came in, which is always
        // the case for "baobei_Edit".
        if (StringUtils2.isNullOrEmpty(hospitalName)) {
            title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.upload_materials));
        } else {
            title.setText(hospitalName);
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new PicAdapter(com.zentaria.iportalandroid.R.layout.item_baoxiao_hospital_pic, mList, type);
        mRecyclerView.setAdapter(mAdapter);
        // Each tap opens a picker for one category; reimbursement flows go to
        // BaoxiaoAddPicActivity with reId and type "baoxiao", filing flows to AddPicActivity with
        // type "baobei". The row's position travels with the intent so the returning event can
        // replace the same row.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!type.equals("baobei") && !type.equals("baobei_Edit")) {
                    HospitalPicUpBean.ListBean listBean = mList.get(position);
                    Intent intent = new Intent(mContext, BaoxiaoAddPicActivity.class);
                    intent.putExtra("bean", listBean);
                    intent.putExtra("reId", ReId);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "baoxiao");
                    // A category already marked isup gets its earlier picks back as "selectPics",
                    // so the picker starts from them instead of an empty set.
                    if (listBean.isup()) {
                        for (String key : maplist.keySet()) {
                            if (key.equals(listBean.getAttachmentTypeId() + "")) {
                                List<ImageInfo> list = maplist.get(key);
                                // The cast holds because every value put into maplist is an
                                // ArrayList.
                                intent.putParcelableArrayListExtra("selectPics", (ArrayList<? extends Parcelable>) list);
                                break;
                            }
                        }
                    }
                    startActivity(intent);
                } else {
                    HospitalPicUpBean.ListBean listBean = mList.get(position);
                    Intent intent = new Intent(mContext, AddPicActivity.class);
                    intent.putExtra("bean", listBean);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "baobei");
                    if (listBean.isup()) {
                        for (String key : maplist.keySet()) {
                            if (key.equals(listBean.getAttachmentTypeId() + "")) {
                                List<ImageInfo> list = maplist.get(key);
                                intent.putParcelableArrayListExtra("selectPics", (ArrayList<? extends Parcelable>) list);
                                break;
                            }
                        }
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 报备获取图片规定类型
     */
    private void getbaobeiPicMessage(final String ApplyType, final ArrayList<BaobeiHuiHuBean.ListBean> baobeiList) {
        // ReId carries the apply type id here, not an application id as in gethospitalMessage.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        final String func = new UrlConstants().baobeiPicUrl;
        params.put("Func", func);
        params.put("ReId", ApplyType);//申请类型id
        params.put("EmpNo", EmpNo);
        RestCall.builder().setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        LogUtils2.errorWithTag(func + "##" + params.toString() + "##", s);
                        HospitalPicUpBean hospitalPicUpBean = JSON.parseObject(CommonUtils.parseResultText(response), HospitalPicUpBean.class);
                        // Nothing changes unless IsOK is "1" and the list is non-empty; a failed
                        // or empty answer leaves the grid as it was, with no message.
                        if (hospitalPicUpBean.getIsOK().equals("1")) {
                            List<HospitalPicUpBean.ListBean> list = hospitalPicUpBean.getList();
                            if (!ListUtils.isEmpty(list)) {
                                // MinNum is taken from the first row only. With three rows, "3"
                                // selects the all-pictures hint and "2" builds the hint from two
                                // strings with 2 between them.
                                minPictypeCount = Integer.valueOf(list.get(0).getMinNum());
                                if (minPictypeCount == list.size()) {
                                    tvSelect.setText(getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_upload_all_pic));
                                } else {
                                    tvSelect.setText(getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_upload_shao) + minPictypeCount + getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_upload_num));
                                }
                                mList.clear();
                                List<HospitalPicUpBean.ListBean> newList = new ArrayList<>();
                                // Keeps each server row whose attachment type matches a rejected
                                // item. The inner loop adds a row once per matching rejected
                                // entry, so rejections A, A, B against rows A, B, C give A, A, B,
                                // which goes through ListUtils.distinctList before display.
                                if (type.equals("baobei_Edit")){
                                    for (int j = 0; j < list.size(); j++) {
                                        for (int i = 0; i < unPass_list.size(); i++) {
                                            if (unPass_list.get(i).getAttachmentType().equals(list.get(j).getAttachmentType())){
                                                newList.add(list.get(j));
                                            }
                                        }
                                    }
                                    mList.addAll(ListUtils.distinctList(newList));
                                    // Every category shown in edit mode must get pictures, so the
                                    // minimum becomes the shown row count.
                                    minPictypeCount=mList.size();
                                }else if (type.equals("baobei")){
                                    // Keeps rows whose id matches an entry of the passed list,
                                    // compared as strings, in the order of that list; an empty
                                    // list shows all rows.
                                    if (!ListUtils.isEmpty(baobeiList)){
                                        List<HospitalPicUpBean.ListBean> baobeiMatches = new ArrayList<>();
                                        for (int i=0;i<baobeiList.size();i++){
                                            for (int j=0;j<list.size();j++){
                                                if (baobeiList.get(i).getAttachmentTypeId().equals(list.get(j).getAttachmentTypeId()+"")){
                                                    baobeiMatches.add(list.get(j));
                                                }
                                            }
                                        }
                                        mList.addAll(baobeiMatches);
                                    }else {
                                        mList.addAll(list);
                                    }
                                }
                                // Hands mList itself to the adapter, so the adapter and this
                                // activity keep sharing one list.
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).createBytesCallback().post();
    }

    /**
     * 获取图片规定类型
     */
    private void gethospitalMessage(String type) {
        // The parameter named type shadows the field, which is why the checks below go through
        // BaoxiaoHospitalPicUpActivity.this.type.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        final String func = new UrlConstants().hospitalPicUrl;
        params.put("Func", func);
        params.put("HospitalTypeId", type);
        params.put("ReId", ReId);//申请id
        params.put("EmpNo", EmpNo);
        RestCall.builder().setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        LogUtils2.debugWithTag("url:" + func + "##" + params.toString() + "##", s);
                        HospitalPicUpBean hospitalPicUpBean = JSON.parseObject(CommonUtils.parseResultText(response), HospitalPicUpBean.class);
                        // As in the filing fetch, only IsOK "1" with a non-empty list updates the
                        // screen.
                        if (hospitalPicUpBean.getIsOK().equals("1")) {
                            List<HospitalPicUpBean.ListBean> list = hospitalPicUpBean.getList();
                            if (!ListUtils.isEmpty(list)) {
                                minPictypeCount = Integer.valueOf(list.get(0).getMinNum());
                                // A minimum of zero, or edit mode, hides the hint entirely.
                                if (minPictypeCount == 0 || BaoxiaoHospitalPicUpActivity.this.type.equals("Edit")) {
                                    tvSelect.setVisibility(View.GONE);
                                } else {
                                    tvSelect.setVisibility(View.VISIBLE);
                                    if (minPictypeCount == list.size()) {
                                        tvSelect.setText(getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_upload_all_pic));
                                    } else {
                                        tvSelect.setText(getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_upload_shao) + minPictypeCount + getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_upload_num));
                                    }
                                }
                                mList.clear();
                                List<HospitalPicUpBean.ListBean> newList = new ArrayList<>();
                                // Same narrowing as the filing edit branch: rows whose attachment
                                // type matches a rejected item, passed through distinctList, with
                                // the minimum set to the number shown.
                                if (BaoxiaoHospitalPicUpActivity.this.type.equals("Edit")){
                                    for (int j = 0; j < list.size(); j++) {
                                        for (int i = 0; i < unPass_list.size(); i++) {
                                            if (unPass_list.get(i).getAttachmentType().equals(list.get(j).getAttachmentType())){
                                                newList.add(list.get(j));
                                            }
                                        }
                                    }
                                    List<HospitalPicUpBean.ListBean> finalList = ListUtils.distinctList(newList);
                                    mList.addAll(finalList);
                                    minPictypeCount=mList.size();
                                }else if (BaoxiaoHospitalPicUpActivity.this.type.equals("hospital")){
                                    mList.addAll(list);
                                }
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).createBytesCallback().post();
    }

    @Subscribe
    public void getPicMessage(HospitalPicItem item) {
        if (item == null) {
            return;
        }
        // Only an isup row replaces the old one, updating its selected count and icon in the grid.
        if (item.getListBean().isup()) {
            mList.remove(item.getIndex());
            mList.add(item.getIndex(), item.getListBean());
        }
        // The images are stored even when isup is false, so that category still counts toward
        // maplist.size() in saveData and uploadImage.
        maplist.put(item.getListBean().getAttachmentTypeId() + "", (ArrayList<ImageInfo>) item.getImages());
        mAdapter.setNewInstance(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears any partial file list so a later screen starts without it.
        fileValue = "";
        finish();
    }

    @OnClick({com.zentaria.iportalandroid.R.id.btn_back, com.zentaria.iportalandroid.R.id.btn_up})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                finish();
                fileValue = "";
                break;
            case com.zentaria.iportalandroid.R.id.btn_up:
                // While a submit is running, a second tap only shows the uploading notice.
                if (ischeck) {
                    saveData();
                } else {
                    MessageUtils.showMessage(mContext, getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_uploading));
                }
                break;
        }
    }

    private void saveData() {
        // At least one category must have pictures; an empty map shows the upload prompt with its
        // colon removed.
        if (maplist.size() > 0 && maplist != null) {
            // Fewer categories than the minimum fails early, e.g. minimum 3 with pictures in 2
            // categories shows the failure message and uploads nothing.
            if (maplist.size() < minPictypeCount) {
                MessageUtils.showMessage(mContext, getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_uploading_fail));
                return;
            }
            // Write access to storage is requested before zipping; upload starts only from the
            // grant callback.
            new TedPermission(mContext)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setRationaleMessage(getString(com.zentaria.iportalandroid.R.string.rationale_storage))
                    .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                    .setGotoSettingButtonText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            try {
                                // The button is locked before upload starts so a repeated tap
                                // cannot start a second run.
                                btnUp.setEnabled(false);
                                ischeck = false;
                                btnUp.setTextColor(mContext.getResources().getColor(R.color.gray));
                                btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_gray_solid_s));
                                mWeiboDialog = DialogUtils.showDialog(BaoxiaoHospitalPicUpActivity.this, "提交中...");
                                uploadImage();
                            } catch (IOException e) {
                                e.printStackTrace();
                                DialogUtils.dismissDialog(mWeiboDialog);
                                btnUp.setEnabled(true);
                                ischeck = true;
                                btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                                btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                            }
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                        }
                    }).check();
        } else {
            MessageUtils.showMessage(mContext, getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_upload_pic).replace(":", ""));
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() throws IOException {
        // Both counters reset so an earlier failed run cannot inflate the count or leave stale
        // pairs in fileValue.
        int_size = 0;
        fileValue = "";
        for (String key : maplist.keySet()) {
            ArrayList<ImageInfo> list = maplist.get(key);
            List<File> files = new ArrayList<>();
            // A category with an empty or missing list is not uploaded and adds nothing to
            // int_size.
            if (!ListUtils.isEmpty(list)) {
                for (ImageInfo info : list) {
                    files.add(new File(info.getFilePath()));
                }
                String url = new UrlConstants().uploadUrl;
                // Each category gets its own zip in the cache directory, named by its key, so
                // concurrent uploads do not share a file.
                File file = ZipUtils.zipFiles(files, getCacheDir().getAbsolutePath() + "/onerun" + key + ".zip", "");
                // The uploads are started one after another without waiting; their callbacks
                // arrive in any order, and int_size passed here is its value at start time.
                HttpHelper2.uploadZip("FileUpload", url, file, int_size, new StringResultCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        // Errors go through the handler, which shows the text and ends the busy
                        // state.
                        Bundle bundle = new Bundle();
                        bundle.putString("result", errorMessage);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        LogUtils2.debug("提交失败********" + errorMessage);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // An empty response is dropped: it is neither counted nor reported.
                        if (TextUtils.isEmpty(response)) return;
                        UppicBean bean = new Gson().fromJson(response, UppicBean.class);
                        if (bean.getIsOK().equals("1")) {
                            int_size++;
                            // Only the first returned name is recorded for the category.
                            String attachment = bean.getNameList().get(0);
                            fileValue = fileValue + key + "," + attachment + ";";
                            // The zip is deleted only after a successful upload.
                            file.delete();
                            // The final submit fires when the success count equals the number of
                            // categories in maplist; e.g. with two categories it runs in the
                            // second success callback, choosing the filing or reimbursement submit
                            // by type.
                            if (int_size == maplist.size()) {
                                LogUtils2.error("已提交#" + fileValue + "#");
                                if (type.equals("baobei")||type.equals("baobei_Edit")){
                                    submitBaobeiMessage();
                                }else {
                                    submitMessage();
                                }
                            }
                        } else {
                            // A server-side rejection restores the button and shows the raw
                            // response; other uploads already started keep running.
                            btnUp.setEnabled(true);
                            ischeck = true;
                            btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                            btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                            Bundle bundle = new Bundle();
                            bundle.putString("result", response);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 原申请提交服务器
     */
    private void submitMessage() {
        // Sends the collected fileValue with the application number as LeaveKey plus the hospital
        // type and application id.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        final String url = new UrlConstants().submitFunc;
        params.put("Func", url);
        params.put("LeaveKey", applyNo);
        params.put("FileValue", fileValue);
        params.put("HospitalType", hospitalTypeId);
        params.put("ReId", ReId);
        params.put("EmpNo", EmpNo);
        RestCall.builder().setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        LogUtils2.debugWithTag("Params", params.toString());
                        LogUtils2.debugWithTag(url, s);
                        UpbaoxiaoPicBean bean = JSON.parseObject(CommonUtils.parseResultText(response), UpbaoxiaoPicBean.class);
                        DialogUtils.dismissDialog(mWeiboDialog);
                        // On success the picks are cleared, a "guanbi" MessageEvent2 is posted to
                        // other subscribers, and the screen closes.
                        if (bean.getIsOK().equals("1")) {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_submit_success));
                            maplist.clear();
                            EventBus.getDefault().post(new MessageEvent2("guanbi"));
                            finish();
                        } else {
                            // On rejection fileValue is cleared and the button restored, so a
                            // retry runs uploadImage again from scratch.
                            fileValue = "";
                            ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            btnUp.setEnabled(true);
                            ischeck = true;
                            btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                            btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Network failure ends the busy state the same way as a rejection, with a
                        // connection message.
                        fileValue = "";
                        btnUp.setEnabled(true);
                        ischeck = true;
                        btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                        btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        DialogUtils.dismissDialog(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Server errors end the busy state and show the server's text.
                fileValue = "";
                btnUp.setEnabled(true);
                ischeck = true;
                btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                DialogUtils.dismissDialog(mWeiboDialog);
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).createBytesCallback().post();
    }

    /**
     * 报备上传服务器
     */
    private void submitBaobeiMessage() {
        // Sends the filing fields with fileValue; PregnancyCt carries selectId and ApplyId carries
        // ApplylyId.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        final String url = new UrlConstants().baobeiSubmitUrl;
        params.put("Func", url);
        params.put("Date1", date1);
        params.put("Date2", date2);
        params.put("PregnancyCt", selectId);
        params.put("FileValue", fileValue);
        params.put("ApplyType", applyType);
        params.put("ApplyId", ApplylyId);
        params.put("EmpNo", EmpNo);
        RestCall.builder().setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        LogUtils2.debugWithTag("Params", params.toString());
                        LogUtils2.debugWithTag("URL=" + url, s);
                        UpbaoxiaoPicBean bean = JSON.parseObject(CommonUtils.parseResultText(response), UpbaoxiaoPicBean.class);
                        DialogUtils.dismissDialog(mWeiboDialog);
                        // Success handling matches submitMessage: clear picks, post "guanbi",
                        // close.
                        if (bean.getIsOK().equals("1")) {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(com.zentaria.iportalandroid.R.string.baoxiao_submit_success));
                            maplist.clear();
                            EventBus.getDefault().post(new MessageEvent2("guanbi"));
                            finish();
                        } else {
                            // Rejection clears fileValue and restores the button for a retry.
                            fileValue = "";
                            ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            btnUp.setEnabled(true);
                            ischeck = true;
                            btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                            btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Network failure resets the submit state and reports a connection
                        // problem.
                        fileValue = "";
                        btnUp.setEnabled(true);
                        ischeck = true;
                        btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                        btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                        DialogUtils.dismissDialog(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Server error resets the submit state and shows the server's text.
                fileValue = "";
                btnUp.setEnabled(true);
                ischeck = true;
                btnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                btnUp.setBackground(mContext.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.repair_orange_solid));
                DialogUtils.dismissDialog(mWeiboDialog);
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).createBytesCallback().post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same object registered in onCreate so no events reach the destroyed
        // screen.
        EventBus.getDefault().unregister(mContext);
        maplist.clear();
    }

    /**
     * Renders one grid cell per category: a label with the selected and required counts, and an
     * icon showing whether pictures were added.
     */
    private class PicAdapter extends QuickAdapter<HospitalPicUpBean.ListBean> {
        String type;

        public PicAdapter(int layoutResId, List<HospitalPicUpBean.ListBean> data, String type2) {
            super(layoutResId, data);
            this.type = type2;
        }

        @Override
        protected void convert(BaseViewHolder helper, HospitalPicUpBean.ListBean item) {
            String attachmentType = item.getAttachmentType();
            String attachmentNum = String.valueOf(item.getAttachmentNum());

            // 统计全角左括号的个数，标题只显示括号前的部分
            char c = '（';
            int i1 = 0;
            for (int i = 0; i < attachmentType.length(); i++) {
                // Tests one character at a time for the full-width parenthesis held in c.
                if (attachmentType.substring(i, i + 1).indexOf(c) != -1)
                    i1++;
            }
            String substring = "";
            switch (i1) {
                case 0:
                    helper.setText(com.zentaria.iportalandroid.R.id.tv_pictype, attachmentType + "(" + item.getSelectCount() + "/" + attachmentNum + "张)");
                    break;
                case 1:
                    substring = attachmentType.substring(0, attachmentType.indexOf(c));
                    helper.setText(com.zentaria.iportalandroid.R.id.tv_pictype, substring + "(" + item.getSelectCount() + "/" + attachmentNum + "张)");
                    break;
                // With two parentheses the cut is made at the second, so "X（a）（b）" shows "X（a）".
                case 2:
                    substring = attachmentType.substring(0, StringUtils2.indexOfNth(attachmentType, 2, String.valueOf(c)));
                    helper.setText(com.zentaria.iportalandroid.R.id.tv_pictype, substring + "(" + item.getSelectCount() + "/" + attachmentNum + "张)");
                    break;
                // With three or more, substring stays "" and the label shows only the counts.
                default:
                    helper.setText(com.zentaria.iportalandroid.R.id.tv_pictype, substring + "(" + item.getSelectCount() + "/" + attachmentNum + "张)");
                    break;
            }

            ImageView img_pic = helper.getView(com.zentaria.iportalandroid.R.id.img_pic);
            // isup picks the icon showing that pictures have been added; otherwise the default
            // icon is used.
            if (item.isup()) {
                img_pic.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.icon_uppic);
            } else {
                img_pic.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.icon_uppic_commen);
            }
        }
    }
}
