/*
 * Runs the screen for filing a medical-period return-to-work form. onCreate requests GetReturnInfo
 * for the signed-in user; the reply fills a collapsible list of info sections and one attachment
 * row per listed type. Images picked in AddPicActivity come back as HospitalPicItem events and are
 * stored per attachment type in maplist, which both the rows and the upload read. Submitting
 * checks the required rows, zips every picked image and uploads the zip. The upload callbacks post
 * to handler: message 2 sends InsertReturn with the returned file name in Imgs, and message 1
 * closes the dialog and re-enables the submit button.
 */
package com.zentaria.iportal.aty.medicalPeriod;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.recyclerview.widget.RecyclerView;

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
import com.zentaria.iportal.bean.AppTreatmentPeriodGetReturnInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetReturnInfo;
import com.zentaria.iportal.bean.GetReturnInfo2;
import com.zentaria.iportal.bean.GetReturnInfoList;
import com.zentaria.iportal.bean.HospitalPicUpBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.UppicBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.HttpHelper2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ZipUtils;
import com.zentaria.iportal.utils.callback.StringResultCallback;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.PhotoDialog;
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
import java.util.WeakHashMap;

/**
 * 医疗期申请销假单
 */
public class MedicalPeriodReturnToWorkAty extends AtyBase {
    /**
     * ButterKnife fills these view fields in onCreate, after setContentView; until then they are
     * null.
     */
    @BindView(R.id.rv_base_info)
    CompleteRecyclerView mRvBaseInfo;
    @BindView(R.id.rv_attachment_info)
    CompleteRecyclerView mRvAttachmentInfo;
    @BindView(R.id.btn_up)
    TextView mBtnUp;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_my_site)
    ImageView mIvMySite;
    @BindView(R.id.rl_bg_title)
    RelativeLayout mRlBgTitle;
    @BindView(R.id.img_suspend)
    ImageView mImgSuspend;
    @BindView(R.id.tv_name_suspend)
    TextView mTvNameSuspend;
    @BindView(R.id.iv_my_class_table)
    ImageView mIvMyClassTable;
    @BindView(R.id.iv_attendance_rules)
    ImageView mIvAttendanceRules;
    @BindView(R.id.ll_move_card)
    LinearLayout mLlMoveCard;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    /**
     * Set to this in onCreate before any adapter is built, since every adapter in this class takes
     * it.
     */
    private Context context;


    /**
     * uploadImage and insertApply each create a new loading dialog and overwrite this reference;
     * the handler's message 1 and the callbacks close whichever dialog is current.
     */
    private Dialog mWeiboDialog;//显示dialog
    private BaseInfoAdapter baseInfoAdapter;
    AttachmentInfoAdapter attachmentInfoAdapter;
    /**
     * The key is the attachment type text (the Info field of GetReturnInfo2). getPicMessage
     * replaces a key's whole list, setAttachmentInfo and onDestroy clear the map, and send,
     * uploadImage and the attachment rows read it.
     */
    private Map<String, ArrayList<ImageInfo>> maplist = new HashMap<>();//按附件类型存放已选图片
    private Map<String, Object> textMap = new HashMap<>();
    /**
     * uploadImage resets this to 0 before each upload and passes it to HttpHelper2.uploadZip.
     */
    private int int_size;
/**
 * Filled from the App user token in onCreate. It is sent as EmpNo in both requests and is also
 * part of the zip file name.
 */
private  String EmpNo;
    /**
     * Sent as ApplyReason by insertApply.
     */
    private String reason = "";//申请理由 --销假理由
    /**
     * formNo and formCode stay empty until GetReturnInfo answers with IsOk "1". insertApply then
     * sends them back.
     */
    private String formNo = "";
    private String formCode = "";
    /**
     * getEmpBaseInfo replaces this reference with the reply list and passes the new list to
     * baseInfoAdapter.
     */
    private List<GetReturnInfo> mList = new ArrayList<>();
    /**
     * AttachmentInfoAdapter holds this same list object. Code here therefore clears it, adds to it
     * or replaces entries in place, then calls notifyDataSetChanged; it never assigns a new list.
     */
    private List<HospitalPicUpBean.ListBean> mPhotoList = new ArrayList<>();

    @Override
    @OnClick({R.id.btn_back, R.id.btn_up})
    public void onClick(View view) {
        // btn_up goes through validation in send. btn_back goes through onBackPressed, which
        // already unregisters, clears Imgs and finishes.
        switch (view.getId()) {
            case R.id.btn_up:
                send();
                break;
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化attachmentRecyclerview
     */
    private void initAttachmentRecyclerView() {
        mRvAttachmentInfo.setLayoutManager(new LinearLayoutManager(context));
        attachmentInfoAdapter = new AttachmentInfoAdapter(context,
                mPhotoList,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is the row's index in mPhotoList. It is passed with the
                        // bean so that the HospitalPicItem sent back can replace the same index.
                        HospitalPicUpBean.ListBean listBean = mPhotoList.get(position);
                        Intent i = new Intent(mContext, AddPicActivity.class);
                        i.putExtra("bean", listBean);
                        i.putExtra("position", position);
                        i.putExtra("type", "");
                        i.putExtra("compress", false);
                        i.putExtra("albumPermission", false);
                        // Only a row whose bean is marked isup sends its already picked images as
                        // selectPics. They are found by comparing each map key with the row's type
                        // text.
                        if (listBean.isup()) {
                            for (String key : maplist.keySet()) {
                                if (key.equals(listBean.getAttachmentType() + "")) {
                                    i.putParcelableArrayListExtra("selectPics", maplist.get(key));
                                    break;
                                }
                            }
                        }
                        startActivity(i);
                    }
                });
        mRvAttachmentInfo.setAdapter(attachmentInfoAdapter);
    }


    private void initRecyclerView() {
        mRvBaseInfo.setLayoutManager(new LinearLayoutManager(context));
        //在这里设置RecyclerView的布局管理器为LinearLayoutManager，此外还有GridLayoutManager和GridLayoutManager
        baseInfoAdapter = new BaseInfoAdapter(R.layout.medical_base_info_item, mList);
        mRvBaseInfo.setAdapter(baseInfoAdapter);
    }

    /**
     * 提交申请
     */
    private void insertApply() {
        // Runs only from handler message 2, after the zip upload succeeded, so Imgs already holds
        // the uploaded name followed by ";".
        mWeiboDialog = DialogUtils.createLoadingDialog(MedicalPeriodReturnToWorkAty.this, "提交中...");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // formNo goes under the key FromNo, the same spelling the reply getter getFromNo uses.
        params.put("FromNo", formNo);
        params.put("EmpNo", EmpNo);
        params.put("FormCode", formCode);
        params.put("ApplyReason", reason);
        params.put("Imgs", Imgs);
        params.put("Func", "AppTreatmentPeriod-InsertReturn");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DialogUtils.closeDialog(mWeiboDialog);
                        String result = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("AppTreatmentPeriod-InsertReturn", result);
                        CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                        // When IsOk is "1" the activity finishes. Any other value sends message 1,
                        // which restores the submit button. In both cases the server Msg is shown
                        // as a toast.
                        if ("1".equals(commonResult.getIsOk())) {
                            finish();
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                        ToastUtils2.show(context, commonResult.getMsg());
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure both close the dialog and send message 1 with no
                        // result text, so the button is restored and the user sees only the toast.
                        AppLog.debugWithTag("AppTreatmentPeriod-InsertApply", msg);
                        DialogUtils.closeDialog(mWeiboDialog);
                        handler.sendEmptyMessage(1);
                        ToastUtils2.show(context, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debugWithTag("AppTreatmentPeriod-InsertApply", mContext.getResources().getString(R.string.network_connection_abnormal));
                        DialogUtils.closeDialog(mWeiboDialog);
                        handler.sendEmptyMessage(1);
                        ToastUtils2.show(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * uploadImage and onBackPressed clear this. A successful upload sets it to the first returned
     * name plus ";".
     */
    private String Imgs="";
    /**
     * 发送按钮事件
     */
    private void send() {
        // Only rows flagged necessary whose type id is 1 are checked. Each needs at least one
        // image stored under its type text. The first empty one shows "<type>" plus the
        // cannot_be_empty1 text and returns before the button is disabled. For example, a required
        // row "Diagnosis" with nothing picked stops the submit right here.
        for (HospitalPicUpBean.ListBean bean : mPhotoList) {
            if (bean.isNecessary()) {
                if (bean.getAttachmentTypeId()==1) {
                if (maplist.get(bean.getAttachmentType()) == null || maplist.get(bean.getAttachmentType()).size() == 0) {
                    ToastUtils2.show(context, bean.getAttachmentType() + mContext.getResources().getString(R.string.cannot_be_empty1));
                    return;
                }
                }
            }
        }
        // An IOException from zipping is printed and reported to the handler as message 1.
        try {
            // uploadImage shows the dialog and greys the button before zipping. If zipping throws,
            // only the handler's message 1 undoes that.
            uploadImage();
        } catch (IOException e) {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putString("result", "提交失败");
            Message msg = new Message();
            msg.what = 1;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Backs a single attachment row's grid. It shows at most maxCount thumbnails and, while below
     * that limit, an extra add-picture tile after them.
     */
    public class ImageGridAdapter extends BaseAdapter {

        private Context context;
        private List<ImageInfo> images;

        private int maxCount;
        private ImageInfo currentImage;

        public ImageGridAdapter(Context context, List<ImageInfo> images, int maxCount) {
            this.context = context;
            this.images = images;
            this.maxCount = maxCount;
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageGridAdapter.ImageViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.medical_photo_item, null);
                holder = new ImageGridAdapter.ImageViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ImageGridAdapter.ImageViewHolder) view.getTag();
            }
            // Index images.size() is the add tile. When images is null, the single cell counted by
            // getCount is drawn with the add icon.
            if (images != null && i != images.size()) {
                currentImage = images.get(i);
                Glide.with(context).load(currentImage.getFilePath()).into(holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                Glide.with(context).load(R.drawable.icon_addpic).into(holder.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            return view;
        }

        class ImageViewHolder {
            ImageView imageView;

            public ImageViewHolder(View view) {
                imageView = view.findViewById(R.id.imageView);
            }
        }

        /**
         * With maxCount 3: null images gives 1 cell, 0 images gives 1, 2 images give 3 (two photos
         * and the add tile), and 3 images give 3 because a count of 4 exceeds the limit.
         */
        @Override
        public int getCount() {
            if (images == null) {
                return 1;
            }

            // 未达上限时多出一格用于添加图片
            int count = 1 + images.size();
            if (count > maxCount) {
                return images.size();
            }
            return count;
        }
    }

    /**
     * Reports the adapter row whose grid was tapped. The activity answers by opening
     * AddPicActivity for that row.
     */
    public interface ItemClickListener {

        void onItemClick(View view, final int position);
    }

    /**
     * Shows one row per entry in items: the type title plus a 3-column image grid. Each row reads
     * its images from the activity's maplist at bind time, so any change to maplist needs
     * notifyDataSetChanged.
     */
    private class AttachmentInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_TEXT = 1;
        private final int TYPE_PHOTO = 2;
        private List<HospitalPicUpBean.ListBean> items;
        private Context context;

        private ItemClickListener itemClickListener;

        public AttachmentInfoAdapter(Context context, List<HospitalPicUpBean.ListBean> items, ItemClickListener clickListener) {
            this.context = context;
            this.items = items;
            this.itemClickListener = clickListener;

        }

        /**
         * Appends a newline after every line, the last one included. Each line comes out on its
         * own row.
         */
        private void setTextLines(TextView view, String[] lines) {
            StringBuilder sb = new StringBuilder();
            for (String line : lines) {
                sb.append(line);
                sb.append("\n");
            }
            view.setText(sb.toString());
        }

        @Override
        public int getItemCount() {
            // A null list counts as an empty list.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PhotoViewHolder) {
                final HospitalPicUpBean.ListBean bean = items.get(position);
                final PhotoViewHolder myHolder = (PhotoViewHolder) holder;
                // Required rows get " *" appended. The red span runs from length-1 to length, so
                // it covers only the asterisk.
                SpannableStringBuilder sb = new SpannableStringBuilder(bean.getAttachmentType());
                boolean nece = bean.isNecessary();
                if (nece) {
                    int color = getResources().getColor(R.color.red);
                    sb.append(" *");
                    sb.setSpan(new ForegroundColorSpan(color), sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                myHolder.detailView.setText(sb);

                // This lookup repeats on every bind, and each bind builds a fresh grid adapter
                // limited to 3. A rebind therefore shows the list most recently stored by
                // getPicMessage.
                final List<ImageInfo> images = maplist.get(bean.getAttachmentType());

                ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, images, 3);
                myHolder.photoGrid.setNumColumns(3);
                myHolder.photoGrid.setAdapter(imageGridAdapter);
                myHolder.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // With images present, a tap on the first cell previews the first image.
                        // Any other cell, including the other thumbnails and the add tile, opens
                        // the picker. With 2 images, cell 0 previews and cells 1 and 2 open
                        // AddPicActivity.
                        if (i == 0 && images != null && !images.isEmpty()) {
                            new PhotoDialog(MedicalPeriodReturnToWorkAty.this, images.get(0).getFilePath()).show();
                        } else {
                            // Uses the row position captured when this row was bound.
                            itemClickListener.onItemClick(view, position);
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // The parameter called position receives the view type. getItemViewType always returns
            // 2, which equals TYPE_PHOTO, so every row inflates hos_type_item.
            if (position == TYPE_PHOTO) {
                View v = LayoutInflater.from(context).inflate(R.layout.hos_type_item, viewGroup, false);
                return new PhotoViewHolder(v);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            return 2;
        }

        public class TxTViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;

            private EditText inputView;

            public TxTViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.text1);
                inputView = v.findViewById(R.id.text2);
            }
        }

        /**
         * Holds the grid mgv_photos and the title tv_detail of one attachment row.
         */
        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            private MyGridView photoGrid;
            private TextView detailView;

            public PhotoViewHolder(View v) {
                super(v);
                photoGrid = v.findViewById(R.id.mgv_photos);
                detailView = v.findViewById(R.id.tv_detail);
            }
        }


    }

    /**
     * Each row of a section shows one label and its info text.
     */
    private class InfoListAdapter extends QuickAdapter<GetReturnInfoList> {
        public InfoListAdapter(int layoutResId, List<GetReturnInfoList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetReturnInfoList item) {
            helper.setText(R.id.text1, item.getLabel());
            helper.setText(R.id.text2, item.getInfo());
        }
    }

    /**
     * Each GetReturnInfo becomes a collapsible section. The header shows the status text and a
     * nested list shows the entry's label and info pairs.
     */
    private class BaseInfoAdapter extends QuickAdapter<GetReturnInfo> {


        public BaseInfoAdapter(int layoutResId, List<GetReturnInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetReturnInfo item) {
            helper.setText(R.id.tv_base_info, item.getHospitalStatus());
            final ImageView arrow = helper.getView(R.id.iv_base_info);
            // The arrow's tag holds the expanded state and is set to true on every bind. A click
            // on the header reads the tag to decide which way to toggle.
            arrow.setTag(true);
            final RecyclerView itemList = helper.getView(R.id.rv_base_item);
            // Each bind gives the nested list its own layout manager and a new InfoListAdapter for
            // the item's list.
            itemList.setLayoutManager(new LinearLayoutManager(context));
            InfoListAdapter infoListAdapter = new InfoListAdapter(R.layout.item_adapter_item, item.getList());
            itemList.setAdapter(infoListAdapter);
            LinearLayout llBaseInfo = helper.getView(R.id.ll_base_info);
            llBaseInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tag of false means the section is collapsed: the click shows medical_down
                    // and makes the list visible. A tag of true switches to medical_right and
                    // hides the list with GONE.
                    if (!(boolean) arrow.getTag()) {
                        arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.medical_down));
                        arrow.setTag(true);
                        itemList.setVisibility(View.VISIBLE);
                    } else {
                        arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.medical_right));
                        arrow.setTag(false);
                        itemList.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Replaces the activity's mList with the reply list and gives the same object to the adapter.
     */
    private void getEmpBaseInfo(List<GetReturnInfo> response) {
        mList = response;
        baseInfoAdapter.setNewInstance(mList);
        baseInfoAdapter.notifyDataSetChanged();
    }


    /**
     * Clears all rows and all picked images, then builds one row per GetReturnInfo2.
     * AffirmativelyChosenItem "1" gives necessary true and type id 1, and "0" gives false and 0.
     * That field must parse as an integer, or Integer.valueOf throws NumberFormatException. Info
     * becomes the type text and the limit is 3.
     */
    private void setAttachmentInfo(List<GetReturnInfo2> mp) {
        mPhotoList.clear();
        maplist.clear();
        for (GetReturnInfo2 bean : mp) {
            HospitalPicUpBean.ListBean listBean = new HospitalPicUpBean.ListBean();
            listBean.setNecessary("1".equals(bean.getAffirmativelyChosenItem()));
            listBean.setAttachmentType(bean.getInfo());
            listBean.setAttachmentNum(3);
            listBean.setAttachmentTypeId(Integer.valueOf(bean.getAffirmativelyChosenItem()));
            mPhotoList.add(listBean);
        }
        attachmentInfoAdapter.notifyDataSetChanged();
    }


    /**
     * Sends EmpNo with Func GetReturnInfo. A reply with IsOk "1" fills formCode, formNo and both
     * lists. Any other IsOk value leaves the form empty without a message, and error or failure
     * only shows a toast.
     */
    private void getEmpInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("Func", "AppTreatmentPeriod-GetReturnInfo");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("AppTreatmentPeriod-GetReturnInfo", result);
                        AppTreatmentPeriodGetReturnInfo info = JSON.parseObject(result, AppTreatmentPeriodGetReturnInfo.class);
                        if ("1".equals(info.getIsOk())) {
                            formCode = info.getFormCode();
                            formNo = info.getFromNo();
                            getEmpBaseInfo(info.getList());
                            setAttachmentInfo(info.getList2());
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(mContext, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Unregisters from the default EventBus and clears Imgs before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().unregister(mContext);
        Imgs = "";
        finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Message
     * 1 means a failed upload or submit: it shows any "result" text and restores the button.
     * Message 2 means the upload succeeded and starts insertApply.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 上传失败：提示并恢复提交按钮
                case 1:
                    Bundle bd = msg.getData();
                    if (bd != null) {
                        MessageUtils.showMessage(mContext, bd.getString("result"));
                    }
                    DialogUtils.closeDialog(mWeiboDialog);
                    mBtnUp.setEnabled(true);
                    mBtnUp.setTextColor(mContext.getResources().getColor(R.color.white));
                    mBtnUp.setBackground(mContext.getResources().getDrawable(R.drawable.repair_orange_solid));
                    break;
                // 上传成功：提交申请
                case 2:
                    insertApply();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * zip图片并上传
     *
     * @throws IOException
     */
    private void uploadImage() throws IOException {
        // These greyed-out button settings are reversed only by handler message 1. After a
        // successful InsertReturn the activity finishes instead.
        mWeiboDialog = DialogUtils.createLoadingDialog(MedicalPeriodReturnToWorkAty.this, "提交中...");
        int_size = 0;
        Imgs = "";
        mBtnUp.setEnabled(false);
        mBtnUp.setTextColor(mContext.getResources().getColor(R.color.gray));
        mBtnUp.setBackground(mContext.getResources().getDrawable(R.drawable.repair_gray_solid_s));
        List<File> files = new ArrayList<>();
        // 1.处理文件 本地图片转成file 加入集合
        for (String type : maplist.keySet()) {
            List<ImageInfo> log = maplist.get(type);
            if (!ListUtils.isEmpty(log)) {
                for (ImageInfo info : log) {
                    if (TextUtils.isEmpty(info.getFileName())) {
                        continue;
                    }
                    files.add(new File(info.getFilePath()));
                }
            }
        }
        // 2.处理接口及参数
        String BaseUrl = UrlConstants.BASE_URL;
        // The upload URL is BASE_URL plus a fixed handler path and a fixed query string with
        // Folder and SFTP values.
        String urlUpload = BaseUrl + "eispwf/ashx/ULZip.ashx";
        String param = "?Folder=" + "hrwf&SFTP=" + "Aw%2B743NcAQXrKXzT9Nu12%2Bo3UBPd2F6Pu7PcMlAaLpFzoez3DgodZ87MdNcIgFvJ";
        urlUpload += param;
        // 3.压缩文件 并上传
        final File zipFile = ZipUtils.zipFiles(files, this.getCacheDir().getAbsolutePath() + EmpNo + ".zip", "");
        HttpHelper2.uploadZip("FileUpload", urlUpload, zipFile, int_size, new StringResultCallback() {
            @Override
            public void onError(String result) {
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                Message msg = new Message();
                msg.what = 1;
                msg.setData(bundle);
                handler.sendMessage(msg);
                AppLog.debug("提交失败********" + result);
            }

            @Override
            public void onSuccess(String result) {
                // Closes the dialog before checking the reply. The failure branches still reach
                // message 1, which restores the button.
                DialogUtils.closeDialog(mWeiboDialog);
                // An empty reply is treated as a failure and ends in message 1.
                if (TextUtils.isEmpty(result)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("result", "提交失败");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    // Parses the reply with Gson. When IsOK is "1", only the first entry of
                    // NameList is kept: NameList ["a.zip"] gives Imgs "a.zip;". The local zip is
                    // then deleted and message 2 starts the submit. Any other IsOK sends message 1
                    // with the server Msg.
                    UppicBean u = new Gson().fromJson(result, UppicBean.class);
                    if (u.getIsOK().equals("1")) {
                        String wl = u.getNameList().get(0);
                        Imgs = wl + ";";
                        zipFile.delete();
                        AppLog.error("已提交#" + Imgs + "#");
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("result", u.getMsg());
                        Message msg = new Message();
                        msg.what = 1;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }


    /**
     * Order matters here. The layout is set before ButterKnife binds, and context is set before
     * the adapters that use it are built. Both adapters exist before getEmpInfo, so its reply can
     * notify them, and EmpNo is read before the request that sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_period_return_to_work_aty);
        ButterKnife.bind(this);
        EventBus.getDefault().register(mContext);
        context = this;
        HospitalPicItem item = EventBus.getDefault().getStickyEvent(HospitalPicItem.class);
        mTitle.setText(getResources().getString(R.string.medical_msg));
        initRecyclerView();
        initAttachmentRecyclerView();
        EmpNo =App.getInstance().getUserToken();
        getEmpInfo();
    }

    /**
     * Handles the picker's result. A bean marked isup replaces the row at the event's index. The
     * event's image list always replaces the list stored for that type, and then every row is
     * rebound. A null event is ignored.
     */
    @Subscribe
    public void getPicMessage(HospitalPicItem item) {
        if (item == null) {
            return;
        }
        if (item.getListBean().isup()) {
            mPhotoList.remove(item.getIndex());
            mPhotoList.add(item.getIndex(), item.getListBean());
        }
        maplist.put(item.getListBean().getAttachmentType(), (ArrayList<ImageInfo>) item.getImages());
        attachmentInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters from the default EventBus and drops all picked images.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
        maplist.clear();
    }
}
