/*
 * Runs a form screen for an application with a list of statuses, each with its own attachment
 * slots. The flow goes from onCreate to getEmpInfo, which fills the status grid, the employee
 * fields and the first slot list, and then shows the notice dialog. Photos added in AddPicActivity
 * come back as HospitalPicItem events in getPicMessage. The button runs send, then uploadImage,
 * then the handler, then insertApply. mList and maplist are shared by both adapters and stay keyed
 * by attachment type, and index 0 of each map list is always the template entry. Imgs carries the
 * uploaded archive name from the upload step into the submit request.
 */
package com.zentaria.iportal.aty.medicalPeriod;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AddPicActivity;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.AffirmativelyChosen;
import com.zentaria.iportal.bean.AppTreatmentPeriodGetEmpInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HospitalPicUpBean;
import com.zentaria.iportal.bean.HospitalStatusClass;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TreatmentImfo;
import com.zentaria.iportal.bean.UppicBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.HttpHelper2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.utils.ZipUtils;
import com.zentaria.iportal.utils.callback.StringResultCallback;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.PhotoDialog;
import com.zentaria.iportal.view.ProtocolDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.HospitalPicItem;
import com.evvavio.utlis.MessageUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Each field bound with BindView is null until ButterKnife.bind runs in onCreate, so no view may
 * be touched before that call.
 */
public class MedicalPeriodAty extends AtyBase {


    @BindView(R.id.mRecyclerView)
    CompleteRecyclerView mMRecyclerView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.empno)
    TextView mEmpno;
    @BindView(R.id.call)
    EditText mCall;
    @BindView(R.id.call_no)
    TextView mCallNo;
    @BindView(R.id.emergency_call)
    EditText mEmergencyCall;
    @BindView(R.id.emergency_call_no)
    TextView mEmergencyCallNo;
    @BindView(R.id.medical_address)
    EditText mMedicalAddress;
    @BindView(R.id.medical_address_no)
    TextView mMedicalAddressNo;
    @BindView(R.id.btn_up)
    Button mBtnUp;
    @BindView(R.id.ly_parent)
    RelativeLayout mLyParent;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ll_move_card)
    LinearLayout mLlMoveCard;
    @BindView(R.id.tv_name_suspend)
    TextView mTvNameSuspend;
    @BindView(R.id.img_suspend)
    ImageView mImgSuspend;
    @BindView(R.id.iv_attendance_rules)
    ImageView mIvAttendanceRules;
    @BindView(R.id.iv_my_class_table)
    ImageView mIvMyClassTable;
    @BindView(R.id.iv_my_site)
    ImageView mIvMySite;
    @BindView(R.id.rl_bg_title)
    RelativeLayout mRlBgTitle;
    private AttachmentAdapter mAdapter;
    /**
     * Set to this in onCreate; the adapters and dialogs use it as their Context.
     */
    private Context context;

    /**
     * Reset to 0 before every upload and passed unchanged to HttpHelper2.uploadZip.
     */
    private int int_size;
    /**
     * Holds the upload dialog and then the submit dialog, so the handler and the request callbacks
     * close whichever one is showing.
     */
    private Dialog mWeiboDialog;
    /**
     * Filled from the user token in initViews; sent as the EmpNo parameter and used in the zip
     * file path.
     */
    private String EmpNo = "";
    /**
     * Set from the first TreatmentImfo entry; goes into both notice page URLs.
     */
    private String mFactory = "";
    /**
     * Empty until an upload succeeds, then the first returned name plus ";", sent as the Imgs
     * parameter of insertApply.
     */
    private String Imgs = "";
    /**
     * Id of the selected status, updated on each grid click and sent as HospitalStatus.
     */
    String hospitalStatus = "";
    /**
     * One bean per attachment slot of the selected status, in grid order; the bean at a given
     * index is replaced in getPicMessage.
     */
    private List<HospitalPicUpBean.ListBean> mList = new ArrayList<>();
    /**
     * Maps an attachment type to its images, where index 0 is the template and later entries are
     * user photos; send and uploadImage rely on that layout.
     */
    private Map<String, ArrayList<ImageInfo>> maplist = new HashMap<>();
    HospitalStatusAdapter hospitalStatusAdapter;

    /**
     * Shows the notice page for a factory and status id in a ProtocolDialog; declining it closes
     * the screen, so the form can only be used after agreeing.
     */
    private void dialog(String factory, String step) {
        String url = String.format("https://www.portal.example/h5page/assets/statichtml/uploadExplain.html?Factory=%s&Step=%s", factory, step);
        AppLog.debugWithTag("factory", url);
        new ProtocolDialog(context, url, new ProtocolDialog.ProtocolConfirmListener() {
            @Override
            public void onConfirm(boolean hadAgreedProtrol) {
                if (!hadAgreedProtrol) {
                    finish();
                }
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_period_aty);
        ButterKnife.bind(this);
        // Registration lets getPicMessage receive the picture events; it is undone in
        // onBackPressed and onDestroy.
        EventBus.getDefault().register(mContext);
        context = this;
        HospitalPicItem tEvent = EventBus.getDefault().getStickyEvent(HospitalPicItem.class);
        initViews();
        initRecyclerView();
        getEmpInfo();
    }

    /**
     * Rebuilds the slot list for one status. Each AffirmativelyChosen becomes a bean (required
     * when its item flag is "1") plus a one-entry map list holding its template URL. Two entries
     * with the same info share one map key, so the later template wins while both beans stay in
     * mList. Any photos already picked for the previous status are dropped.
     */
    private void displayAttachment(HospitalStatusClass attachment) {
        mList.clear();
        maplist.clear();
        for (AffirmativelyChosen affirmativelyChosen : attachment.getList()) {
            HospitalPicUpBean.ListBean images = new HospitalPicUpBean.ListBean();
            boolean necessary = "1".equals(affirmativelyChosen.getAffirmativelyChosenItem());
            images.setNecessary(necessary);
            images.setAttachmentType(affirmativelyChosen.getInfo());
            images.setAttachmentNum(3);
            mList.add(images);
            List<ImageInfo> temp = new ArrayList<>();
            ImageInfo imageInfo = new ImageInfo();
            // This entry is the template at index 0. PhotoDialog shows its path, and uploadImage
            // skips it because only the path is set.
            imageInfo.setFilePath(affirmativelyChosen.getTemplateUrl());
            temp.add(imageInfo);
            maplist.put(images.getAttachmentType(), (ArrayList<ImageInfo>) temp);

        }
        // The adapter gets the same mList instance it already holds, so later edits to mList show
        // up after notifyDataSetChanged.
        mAdapter.setNewInstance(mList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the status list and employee data for the current token, then builds the grid and
     * attachments and shows the notice dialog.
     */
    private void getEmpInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("Func", "AppTreatmentPeriod-GetApplyInfo");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String json = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("AppTreatmentPeriod-GetApplyInfo", json);
                        AppTreatmentPeriodGetEmpInfo appTreatmentPeriodGetEmpInfo = JSON.parseObject(json, AppTreatmentPeriodGetEmpInfo.class);
                        // 根据病假状态初始化已勾选的图片
                        initHospitalStatus(appTreatmentPeriodGetEmpInfo.getList());
                        // Runs before dialog so mFactory holds the fetched factory, not the empty
                        // default, in the URL.
                        initTreatmentImfo(appTreatmentPeriodGetEmpInfo.getList2());
                        // Uses the first status id, which matches the default selection made in
                        // initHospitalStatus; an empty status list would make get(0) throw.
                        dialog(mFactory, hospitalStatusAdapter.hospitalStatusList.get(0).getId());
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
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

    /**
     * Leaves name, number and factory unchanged when the list is null, empty or starts with null.
     */
    private void initTreatmentImfo(List<TreatmentImfo> treatmentImfos) {
        if (treatmentImfos != null && !treatmentImfos.isEmpty() && treatmentImfos.get(0) != null) {
            TreatmentImfo treatmentImfo = treatmentImfos.get(0);
            mName.setText(treatmentImfo.getEmpName());
            mEmpno.setText(treatmentImfo.getEmpNo());
            mFactory = treatmentImfo.getFactory();
        }
    }

    /**
     * Binds the status grid and selects the first status. A click stores the new position and id,
     * redraws the ticks and rebuilds the attachment slots for that status.
     */
    private void initHospitalStatus(List<HospitalStatusClass> hospitalStatusClasses) {
        hospitalStatusAdapter = new HospitalStatusAdapter(context, hospitalStatusClasses);
        myGridView.setAdapter(hospitalStatusAdapter);
        myGridView.setHorizontalSpacing(DensityUtils2.dp2px(context, 20.0F));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hospitalStatusAdapter.setSelectedPosition(position);
                hospitalStatus = hospitalStatusClasses.get(position).getId();
                hospitalStatusAdapter.notifyDataSetChanged();
                displayAttachment(hospitalStatusClasses.get(position));
            }
        });
        // Selecting position 0 directly does not fire the click listener, so the first status's
        // slots and id are set by hand below.
        hospitalStatusAdapter.setSelectedPosition(0);
        hospitalStatusAdapter.notifyDataSetChanged();
        // 默认是第一个
        displayAttachment(hospitalStatusClasses.get(0));
        hospitalStatus = hospitalStatusClasses.get(0).getId();
    }

    /**
     * Creates the slot adapter over mList; it starts empty until displayAttachment fills the list.
     */
    private void initRecyclerView() {
        mMRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AttachmentAdapter(R.layout.hos_type_item, mList);
        mMRecyclerView.setAdapter(mAdapter);
    }


    @Override
    @OnClick({R.id.btn_back, R.id.btn_up, R.id.tv_name_suspend})
    public void onClick(View view) {
        // Back goes through onBackPressed, which already unregisters from EventBus, clears Imgs
        // and finishes.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_up:
                send();
                break;
            case R.id.tv_name_suspend:
                // Opens the second notice page for the factory and the selected status id in
                // AtyWebView02; the URL travels inside a GridViewItemInfo under the "itemInfo"
                // extra.
                String url = String.format("https://www.portal.example/h5page/assets/statichtml/uploadExplainTwo.html?Factory=%s&Step=%s", mFactory, hospitalStatusAdapter.hospitalStatusList.get(hospitalStatusAdapter.getSelectedPosition()).getId());
                AppLog.debugWithTag("factory", url);
                Intent intent = new Intent(this, AtyWebView02.class);
                TMenuGuide info = new GridViewItemInfo();
                info.setWebURL(url);
                intent.putExtra("itemInfo", info);
                startActivity(intent);
                break;
        }
    }


    /**
     * Shows the notice link, reads the employee token and appends a red asterisk to the three
     * required-field labels.
     */
    private void initViews() {
        mTvNameSuspend.setVisibility(View.VISIBLE);
        mTvNameSuspend.setText(mContext.getResources().getString(R.string.upload_notice));
        EmpNo = App.getInstance().getUserToken();
        mTitle.setText(itemInfo.getMenuName());
        SpannableStringBuilder ssb = new SpannableStringBuilder(mCallNo.getText().toString());
        int red = getResources().getColor(R.color.red);
        ssb.append(" *");
        ForegroundColorSpan fcs = new ForegroundColorSpan(red);
        // The span covers only the last character; for a label "Phone", the text becomes "Phone *"
        // with length 7, so only index 6, the asterisk, turns red.
        ssb.setSpan(fcs, ssb.length() - 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mCallNo.setText(ssb);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(mEmergencyCallNo.getText().toString());
        ssb2.append(" *");
        ssb2.setSpan(fcs, ssb2.length() - 1, ssb2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mEmergencyCallNo.setText(ssb2);

        SpannableStringBuilder ssb3 = new SpannableStringBuilder(mMedicalAddressNo.getText().toString());
        ssb3.append(" *");
        ssb3.setSpan(fcs, ssb3.length() - 1, ssb3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mMedicalAddressNo.setText(ssb3);
    }

    // 提交申请
    private void insertApply() {
        // Sends the contact fields, the selected status and the uploaded image names. Only a
        // result with IsOk "1" closes the screen; every other outcome closes the dialog and
        // enables the button again so the user can retry.
        mWeiboDialog = DialogUtils.createLoadingDialog(this, "提交中...");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("FormCode", "");
        params.put("EmpNo", EmpNo);
        params.put("EmpName", mName.getText().toString());
        params.put("Phone", mCall.getText().toString());
        params.put("EmergencyContact", mEmergencyCall.getText().toString());
        params.put("ContactAddress", mMedicalAddress.getText().toString());
        params.put("HospitalStatus", hospitalStatus);
        params.put("Imgs", Imgs);
        params.put("Func", "AppTreatmentPeriod-InsertApply");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DialogUtils.closeDialog(mWeiboDialog);
                        String json = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("AppTreatmentPeriod-InsertApply", json);
                        CommonResult result = JSON.parseObject(json, CommonResult.class);
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                        if ("1".equals(result.getIsOk())) {
                            finish();
                        } else {
                            mBtnUp.setEnabled(true);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogUtils.closeDialog(mWeiboDialog);
                        mBtnUp.setEnabled(true);
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.closeDialog(mWeiboDialog);
                        mBtnUp.setEnabled(true);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Checks the address, phone and emergency contact in that order, then each required slot; the
     * first failure shows a toast and stops before any upload.
     */
    private void send() {
        if (TextUtils.isEmpty(mMedicalAddress.getText().toString())) {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.medical_address));
            return;
        }
        if (TextUtils.isEmpty(mCall.getText().toString())) {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.medical_phone));
            return;
        }
        if (TextUtils.isEmpty(mEmergencyCall.getText().toString())) {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.medical_phone_people));
            return;
        }

        for (HospitalPicUpBean.ListBean item : mList) {
            if (item.isNecessary()) {
                // Because index 0 is always the template, size 1 means no photo was added; for
                // example, the template plus two photos gives size 3 and passes.
                if (maplist.get(item.getAttachmentType()) == null || maplist.get(item.getAttachmentType()).size() == 1) {
                    ToastUtils2.showShortTextToast(context, item.getAttachmentType() + mContext.getResources().getString(R.string.cannot_be_empty1));
                    return;
                }
            }
        }
        // If zipping fails, the dialog and button are reset here because no callback will run.
        try {
            uploadImage();
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.closeDialog(mWeiboDialog);
            mBtnUp.setEnabled(true);
        }
    }

    /**
     * Moves upload results onto the thread that created the activity. A message with what 1 shows
     * the error text and enables the button again. A message with what 2 closes the upload dialog
     * and starts insertApply.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    if (data != null) {
                        String result = data.getString("result");
                        MessageUtils.showMessage(mContext, result);
                    }
                    DialogUtils.closeDialog(mWeiboDialog);
                    mBtnUp.setEnabled(true);
                    break;
                case 2:
                    DialogUtils.closeDialog(mWeiboDialog);
                    insertApply();


                    break;
            }
        }

    };

    //病假图片上传
    private void uploadImage() throws IOException {
        // Zips every picked photo into one archive and uploads it. On success the returned name
        // goes into Imgs and insertApply follows; any error ends in a what 1 message.
        mWeiboDialog = DialogUtils.createLoadingDialog(this, "提交中...");
        int_size = 0;
        Imgs = "";
        // The button is enabled again when the upload or the submit fails. On upload success
        // insertApply follows.
        mBtnUp.setEnabled(false);
        List<File> fileList = new ArrayList<>();
        Set<String> ketSet = maplist.keySet();
        for (String key : ketSet) {
            ArrayList<ImageInfo> mImages = maplist.get(key);
            if (!ListUtils.isEmpty(mImages)) {
                for (ImageInfo imageInfo : mImages) {
                    // Only entries with a file name are packed, which leaves out the template
                    // entries that hold only a path.
                    if (!TextUtils.isEmpty(imageInfo.getFileName())) {
                        File file = new File(imageInfo.getFilePath());
                        fileList.add(file);
                    }
                }
            }
        }
        String url = UrlConstants.BASE_URL + "eispwf/ashx/ULZip.ashx?Folder=hrwf&SFTP=YOUR_SFTP_TOKEN";
        // The archive path is the cache directory path joined directly with EmpNo and ".zip"; the
        // file is deleted after a successful upload.
        File file = ZipUtils.zipFiles(fileList, getCacheDir().getAbsolutePath() + EmpNo + ".zip", "");
        HttpHelper2.uploadZip("FileUpload", url, file, int_size, new StringResultCallback() {
            @Override
            public void onError(String error) {
                Bundle bundle = new Bundle();
                bundle.putString("result", error);
                Message msg = new Message();
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
                AppLog.debug("提交失败********" + error);
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    UppicBean re = new Gson().fromJson(response, UppicBean.class);
                    // Only the first name in the list is kept, since all photos travel in one
                    // archive.
                    if (re.getIsOK().equals("1")) {
                        String names = re.getNameList().get(0);
                        Imgs = names + ";";
                        file.delete();
                        AppLog.error("已提交#" + Imgs + "#");
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("result", response);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.setData(bundle);
                        handler.sendMessage(msg);

                    }

                } else {
                    // An empty response is treated as a failure; the result text in the bundle is
                    // that empty response.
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

    /**
     * Single-choice status grid that shows a tick on selectedPosition and a circle on all other
     * items; the activity updates the position and calls notifyDataSetChanged.
     */
    private class HospitalStatusAdapter extends BaseAdapter {
        private List<HospitalStatusClass> hospitalStatusList;
        private Context context;
        private int selectedPosition = 0;

        public HospitalStatusAdapter(Context context, List<HospitalStatusClass> hospitalStatusList) {
            this.context = context;
            this.hospitalStatusList = hospitalStatusList;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            // A null list shows no items.
            return hospitalStatusList == null ? 0 : hospitalStatusList.size();
        }

        @Override
        public Object getItem(int position) {
            return hospitalStatusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reused views keep their cached child lookups through ViewFinder; the tick or circle is
         * reset on every bind, so recycled rows do not carry a stale state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.medical_hospital_status_item, parent, false);
            }
            HospitalStatusClass status = hospitalStatusList.get(position);
            ImageView check = ViewFinder.findViewCached(convertView, R.id.check);
            TextView tv_status = ViewFinder.findViewCached(convertView, R.id.text);
            tv_status.setText(status.getHospitalStatus());
            if (selectedPosition == position) {
                check.setBackgroundResource(R.drawable.medical_tick);
            } else {
                check.setBackgroundResource(R.drawable.medical_round);
            }
            return convertView;
        }
    }

    /**
     * Draws one slot per bean, with its label and a photo grid backed by the matching maplist
     * entry.
     */
    private class AttachmentAdapter extends QuickAdapter<HospitalPicUpBean.ListBean> {

        public AttachmentAdapter(int layoutResId, List<HospitalPicUpBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HospitalPicUpBean.ListBean bean) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(bean.getAttachmentType());
            if (bean.isNecessary()) {
                int red = MedicalPeriodAty.this.getResources().getColor(R.color.red);
                ssb.append(" *");
                ForegroundColorSpan fcs = new ForegroundColorSpan(red);
                ssb.setSpan(fcs, ssb.length() - 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            helper.setText(R.id.tv_detail, ssb);
            // The grid adapter gets the map list itself, so its first cell is the template and the
            // rest are user photos.
            final List<ImageInfo> images = maplist.get(bean.getAttachmentType());
            MyGridView gvPhotos = helper.getView(R.id.mgv_photos);
            PhotoGridAdapter adapter = new PhotoGridAdapter(MedicalPeriodAty.this.context, images, 4);
            gvPhotos.setNumColumns(3);
            gvPhotos.setAdapter(adapter);
            gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cell 0 opens the template from the map list's first path. Any other cell,
                    // whether a photo or the add button, opens AddPicActivity for this slot.
                    if (position == 0) {//图片模板
                        PhotoDialog mPhotoDialog2 = new PhotoDialog(MedicalPeriodAty.this, images.get(0).getFilePath());
                        mPhotoDialog2.show();
                    } else {
                        Intent intent = new Intent(MedicalPeriodAty.this.mContext, AddPicActivity.class);
                        intent.putExtra("bean", bean);
                        // The slot index travels with the bean, and getPicMessage uses it to
                        // replace the bean at that index in mList.
                        intent.putExtra("position", getData().indexOf(bean));
                        intent.putExtra("type", "");
                        intent.putExtra("compress", false);
                        intent.putExtra("albumPermission", false);
                        // For a slot marked as uploaded, the photos after the template are passed
                        // as the preselected list.
                        if (bean.isup()) {//已经上传
                            List<ImageInfo> lists = new ArrayList<>();

                            for (int i = 1; i < maplist.get(bean.getAttachmentType()).size(); i++) {
                                lists.add(maplist.get(bean.getAttachmentType()).get(i));
                            }
                            intent.putParcelableArrayListExtra("selectPics", (ArrayList<? extends Parcelable>) lists);
                        }
                        MedicalPeriodAty.this.startActivity(intent);
                    }
                }
            });
        }
    }

    @Subscribe
    public void getPicMessage(HospitalPicItem pictureItem) {
        if (pictureItem == null) {
            return;
        }


        if (pictureItem.getListBean().isup()) {
            mList.remove(pictureItem.getIndex());
            mList.add(pictureItem.getIndex(), pictureItem.getListBean());

        }
        // Needs an existing map entry for the type; one is always created by displayAttachment for
        // each shown slot.
        ImageInfo temp = maplist.get(pictureItem.getListBean().getAttachmentType()).get(0);
        ArrayList<ImageInfo> list = (ArrayList<ImageInfo>) pictureItem.getImages();
        list.add(0, temp);

        maplist.put(pictureItem.getListBean().getAttachmentType(), list);
        mAdapter.setNewInstance(mList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
        maplist.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().unregister(mContext);
        Imgs = "";
        finish();

    }

    /**
     * Photo grid for one slot: cell 0 shows a template drawable chosen by language, the next cells
     * show the user photos, and a trailing add cell appears while there is room.
     */
    public class PhotoGridAdapter extends BaseAdapter {

        private Context context;
        private List<ImageInfo> images;
        private ImageInfo currentImage;// 当前图片对象
        private int maxCount;

        public PhotoGridAdapter(Context context, List<ImageInfo> images, int maxCount) {
            this.context = context;
            this.images = images;
            this.maxCount = maxCount;
        }

        @Override
        public int getCount() {
            // With a null list only the template cell is shown.
            if (images == null)
                return 1;
            int count = images.size() + 1;
            // With maxCount 4, a list of template plus two photos (size 3) gives 4 cells including
            // the add cell; template plus three photos (size 4) gives 5, which is over the cap, so
            // only 4 cells show and the add cell disappears.
            return count > maxCount ? images.size() : count;
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder2 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.medical_photo_item, null);
                holder = new PhotoViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder2) convertView.getTag();
            }
            // The language code picks the English, Vietnamese or default drawable for both the
            // template and the add cell.
            String sys_language = MedicalPeriodAty.this.mContext.getResources().getConfiguration().locale.getLanguage();
            if (position == 0) {// 第一张为模板图片
                if ("en".equals(sys_language)) {// 英文
                    Glide.with(context).load(R.drawable.medical_muban_en).into(holder.imageView);
                } else if ("vi".equals(sys_language)) {// 越南语
                    Glide.with(context).load(R.drawable.medical_muban_vi).into(holder.imageView);
                } else {// 默认
                    Glide.with(context).load(R.drawable.medical_muban).into(holder.imageView);
                }

                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (images == null || position == images.size()) {
                if ("en".equals(sys_language)) {// 英文
                    Glide.with(context).load(R.drawable.icon_addpic_en).into(holder.imageView);
                } else if ("vi".equals(sys_language)) {// 越南语
                    Glide.with(context).load(R.drawable.icon_addpic_vi).into(holder.imageView);
                } else {// 默认
                    Glide.with(context).load(R.drawable.icon_addpic).into(holder.imageView);
                }
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Positions from 1 up to size minus one are user photos, loaded from their file
                // paths.
                currentImage = images.get(position);
                Glide.with(context).load(currentImage.getFilePath()).into(holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }


            return convertView;
        }

        class PhotoViewHolder2 {
            ImageView imageView;

            public PhotoViewHolder2(View view) {
                imageView = (ImageView) view.findViewById(R.id.imageView);
            }
        }
    }


}
