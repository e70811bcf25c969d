/*
 * Lists a user's paid-leave records for a chosen date range and lets them attach, view and remove
 * supporting photos for one record at a time, then submit the changes. A query fills leaveList,
 * which the screen shows and edits, and tagLeaveList, a separate copy that keeps each record's
 * original photo count. Picking or taking a photo goes through onActivityResult, the handler and
 * UploadPhotoTask; the returned server URL is appended to UpdImgs and to the record at lwpPos.
 * Removals come back from the full-image screen and either go into RemovedPics or are taken out of
 * UpdImgs. formId and lwpPos lock editing to one record until the submit succeeds or the record is
 * read-only. A background task also loads the settings for an optional floating shortcut in the
 * title area.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveWithPay;
import com.zentaria.iportal.bean.LeaveWithPayPhoto;
import com.zentaria.iportal.bean.PaidLeaveAttachementGDP;
import com.zentaria.iportal.bean.PaidLeaveAttachementGL;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.FileUtils2;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.DatePickerDialogControllable;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * itemInfo, app, mContext, getSysUserID and getNetworkstate are not declared here and come from
 * AtyBase.
 */
public class AtyLeaveWithPayAttachment extends AtyBase {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.EmpNo)
    TextView EmpNo;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.dateStart)
    TextView dateStart;
    @BindView(R.id.dateEnd)
    TextView dateEnd;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.lv_leave)
    ListView lv_leave;
    /**
     * Rows shown by LeaveAdapter; photo uploads and removals edit the photo lists of these objects
     * in place.
     */
    private List<LeaveWithPay> leaveList = new ArrayList<LeaveWithPay>();
    /**
     * Separate copy of the query result, made through a JSON round trip, so its photo lists keep
     * the server's counts while leaveList is edited. onActivityResult compares against it to tell
     * server photos from photos uploaded in this session.
     */
    private List<LeaveWithPay> tagLeaveList = new ArrayList<LeaveWithPay>();
    private LeaveAdapter leaveAdapter;
    private Context context;
    /**
     * Subfolder of the cache directory that holds camera captures; onDestroy deletes the whole
     * folder.
     */
    private static String ATAG = "LeaveWithPay/";
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * Request code for the full-image screen, which returns the photo the user chose to remove.
     */
    public static final int CANCELPHOTO = 101;
    /**
     * Id of the leave record currently being edited; null means no record is locked. Set by a
     * photo cell click and cleared after a successful submit.
     */
    private String formId = null;
    private String ticketNo = "";
    /**
     * File path of the photo being added: a new cache file for the camera, or the picked file's
     * path for the gallery. It is later stored as the uploaded photo's local path.
     */
    private String PHOTO_PATH;
    /**
     * Position of the locked record in leaveList and tagLeaveList, or -1 when none is locked;
     * uploads and removals index the lists with it.
     */
    private int lwpPos = -1;
    /**
     * Server URLs uploaded in this session, each followed by "|", for example "u1|u2|"; sent as
     * UpdImgs on submit.
     */
    private String UpdImgs = "";
    /**
     * Server photos the user removed, in the same "url|" format; sent as RemovedImgs on submit.
     */
    private String RemovedPics = "";
    /**
     * Maximum number of photos per record, set from each query result and read by
     * PhotoAdapter.getCount to hide the add cell.
     */
    public static Integer ImgCntCtrl;
    /**
     * Index of the photo opened in the full-image screen, read when that screen returns a removal.
     */
    private int photoPos;
    @BindView(R.id.img_suspend)
    ImageView img_suspend;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    /**
     * Floating shortcut state filled by SuspendLoadTask; until the task succeeds isShow stays
     * false and clicks on the shortcut do nothing.
     */
    private boolean isShow = false;
    private String showType = "";
    private List<SuspendMenuBean> list;
    private SuspendBean bean = new SuspendBean();
    DatePickerDialogControllable datePicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView and initData, since both write to bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_pay_attachment);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    /**
     * Shows the menu name and the employee number, then adds a spacer header to the list.
     */
    private void initView() {
        title.setText(itemInfo.getMenuName());
        EmpNo.setText("工号: " + getSysUserID());

        View head = LayoutInflater.from(context).inflate(
                R.layout.perch_header, null);

        // The header is added before any adapter is set, which older platform versions require for
        // ListView headers.
        lv_leave.addHeaderView(head);
    }

    /**
     * The shortcut request always starts, while the user data request runs only with a network
     * connection.
     */
    private void initData() {
        initDataMore();
        if (getNetworkstate()) {
            loadData();
        }
    }
    /**
     * Builds the shortcut settings URL by formatting leaveAttachmentUrl with four URL-encoded
     * values: device id, app version, encoded user uid and encoded menu id.
     */
    private void initDataMore() {
        String url = new UrlConstants().leaveAttachmentUrl;
        String send_url = String.format(
                url,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                URLEncoder.encode(CommonUtils
                        .getEncodedVersionNumber(this)), URLEncoder
                        .encode(CommonUtils.encodeText(App.getInstance()
                                .getUserUid())), URLEncoder
                        .encode(CommonUtils.encodeText(itemInfo.getMenuID())));

        // Without a connection the shortcut is not loaded and an error dialog is shown instead.
        if (getNetworkstate()) {
            new SuspendLoadTask().execute(send_url);
        } else {
            new NetworkErrorDialog(this).show();
        }
    }

    /**
     * Posts the SelfService-PaidLeaveAttachementGDP request and fills the user's name and a
     * default start and end date from the reply. Every callback hides the progress dialog.
     */
    private void loadData() {

        showDialog();
        RestCall.builder().addParam("EmpNo", app.getUserToken())
                .addParam("Func", "SelfService-PaidLeaveAttachementGDP")
                .success(new SuccessCallback() {
            public void onSuccess(String data) {
                hideDialog();
                String result = CommonUtils.parseResultText(data);
                PaidLeaveAttachementGDP gdp = JSON.parseObject(result, PaidLeaveAttachementGDP.class);
                // isOk "1" fills the fields and "0" shows the server message; any other value
                // changes nothing.
                if (gdp.getIsOk().equals("1")) {
                    userName.setText("姓名:  " + gdp.getName());
                    dateStart.setText(gdp.getStartDate());
                    dateEnd.setText(gdp.getEndDate());
                } else if (gdp.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(context, gdp.getMsg());
                }
            }
        }).error(new ErrorCallback() {
            // Error and failure get the same generic network message, so the user cannot tell them
            // apart.
            public void onError(int code, String msg) {
                hideDialog();
                ToastUtils2
                        .showShortTextToast(
                                context,
                                getResources()
                                        .getString(
                                                R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            public void onFailure() {
                hideDialog();
                ToastUtils2
                        .showShortTextToast(
                                context,
                                getResources()
                                        .getString(
                                                R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    @OnClick(R.id.btn_back)
    void on_btn_back() {
        finish();
    }

    @OnClick(R.id.img_suspend)
    void on_img_suspend() {
        toClass();
    }

    @OnClick(R.id.tv_name_suspend)
    void on_tv_name_suspend() {
        toClass();
    }

    /**
     * Only acts after SuspendLoadTask has set isShow. "TabList" opens a dropdown menu of the
     * loaded items, and "ToInfo" opens the configured target directly.
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                // A TabList config without items leaves the click with no effect.
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup helper = new SuspendMenuPopup(this);
                    helper.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int pos) {
                        }
                    });
                    // The menu hangs below whichever shortcut view is visible: the icon when one
                    // was loaded, otherwise the text label.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        helper.showAsDropDown(
                                findViewById(R.id.img_suspend), 0, 0,
                                Gravity.BOTTOM);
                    } else {
                        helper.showAsDropDown(
                                findViewById(R.id.tv_name_suspend), 0, 0,
                                Gravity.BOTTOM);
                    }
                }

            } else if (showType.equals("ToInfo")) {
                // Link type "W" opens the configured URL in the in-app web view, titled with the
                // shortcut name.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setFlag(1);
                    gridViewItemInfo.setMenuName(bean.getName());
                    gridViewItemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", gridViewItemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo gridViewItemInfo1 = new GridViewItemInfo();
                        gridViewItemInfo1.setFlag(1);
                        gridViewItemInfo1.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", gridViewItemInfo1);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Fetches and parses the shortcut settings off the main thread, then applies them to the views
     * in onPostExecute on the main thread.
     */
    class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            // An empty URL yields null, which onPostExecute ignores.
            if (TextUtils.isEmpty(url))
                return null;
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseSuspendBean(url);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only isOk "1" replaces bean; otherwise the default empty SuspendBean stays and
                // the shortcut remains hidden.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    bean = result;

                    if (result.getIsShow().equals("Y")) {
                        showType = result.getShowType();
                        isShow = true;
                        // An icon wins over a text label: the icon is loaded with Glide, and the
                        // text label is used only when there is no icon name. Either view gets a
                        // right margin of 25 pixels.
                        if (!TextUtils.isEmpty(result.getIconName())) {
                            img_suspend.setVisibility(View.VISIBLE);
                            Glide.with(AtyLeaveWithPayAttachment.this).load(result.getIconName()).into(img_suspend);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                            layoutParams.rightMargin = 25;

                        } else if (!TextUtils.isEmpty(result.getName())) {
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(result.getName());
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                            layoutParams.rightMargin = 25;
                        }
                        // An empty or missing item list keeps the earlier value, so the TabList
                        // menu stays unavailable.
                        if (result.getList() != null && result.getList().size() > 0) {
                            list = result.getList();
                        }
                    }
                }
            }

        }
    }




    /**
     * Only RESULT_OK results are handled, so a cancelled capture, pick or viewer changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            Message msg = handler.obtainMessage();
            switch (requestCode) {
                // photo taken with the camera into PHOTO_PATH
                case PhotoPicker.REQUEST_TAKE_PHOTO: {
                    // Decodes the camera file at a reduced size bounded by 480 by 800, then posts
                    // message 1 so the upload starts from the handler after this callback returns.
                    bitmap = BitmapUtils2.decodeScaledBitmap(PHOTO_PATH, 480,
                            800);
                    msg.what=1;
                    handler.sendMessage(msg);
                }
                break;
                // photo picked from the gallery
                case PhotoPicker.REQUEST_PICK_PHOTO: {
                    // The picker first processes the returned intent and then reports the file
                    // path. PHOTO_PATH is overwritten so the uploaded photo keeps the gallery file
                    // as its local source.
                    PhotoPicker.getInstance().handleImageResult(this,data);
                    PHOTO_PATH = PhotoPicker.getInstance().getImagePath(this);
                    bitmap = BitmapUtils2.decodeScaledBitmap(PHOTO_PATH,480,800);
                    msg.what=1;
                    handler.sendMessage(msg);
                }
                break;
                // A photo index below the record's original server count in tagLeaveList counts as
                // a server photo and is queued for removal; a higher index was uploaded in this
                // session, so its URL is taken out of UpdImgs. Example: 3 server photos plus 1 new
                // one, removing index 1 adds it to RemovedPics, while removing index 3 drops it
                // from UpdImgs.
                case CANCELPHOTO: {
                    LeaveWithPayPhoto payPhoto = (LeaveWithPayPhoto) data.getExtras().getSerializable("payPhoto");
                    if (photoPos < tagLeaveList.get(lwpPos).getList().size()) {
                        RemovedPics += (payPhoto.getPicUrl() + "|");
                    } else {
                        UpdImgs = UpdImgs.replace(payPhoto.getPicUrl() + "|", "");
                    }
                    // The photo is also removed from the shown list; refreshing rebuilds each
                    // row's PhotoAdapter, so the grid and its add cell update.
                    leaveList.get(lwpPos).getList().remove(photoPos);
                    leaveAdapter.notifyDataSetChanged();
                }
                break;
                default:
                    break;
            }
        }

    }

    /**
     * Stores the encoded device id and employee token in fields that UploadPhotoTask reads off the
     * main thread. Without a connection the photo is not uploaded and no message is shown.
     */
    private void sendPhoto() {
        if (getNetworkstate()) {
            diviceId = CommonUtils.getEncodedDeviceId(this);
            empNo = CommonUtils.encodeText(App.getInstance().getUserToken());
            uAsync = new UploadPhotoTask();
            uAsync.execute(bitmap);
        }
    }

    /**
     * Only message 1 is handled, and it starts the upload of the bitmap just decoded in
     * onActivityResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    sendPhoto();
                    break;
            }
        }
    };

    Bitmap bitmap;
    UploadPhotoTask uAsync = null;
    String diviceId;
    String empNo;

    /**
     * Uploads one bitmap; on success the server's message text is the new image URL.
     */
    private class UploadPhotoTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            ResponseParser rp = new ResponseParser();
            return rp.uploadImage(bitmap, empNo, diviceId);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            hideDialog();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // The URL is appended with its "|" separator and added, with the local file
                    // path, to the record at lwpPos, which the click that started the capture set.
                    // Having the local path lets the grid decode the file instead of downloading
                    // it again.
                    UpdImgs += result.getMsg() + "|";
                    LeaveWithPayPhoto payPhoto = new LeaveWithPayPhoto();
                    payPhoto.setLocalPicUrl(PHOTO_PATH);
                    payPhoto.setPicUrl(result.getMsg());
                    leaveList.get(lwpPos).getList().add(payPhoto);
                    leaveAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils2.showTextToast(AtyLeaveWithPayAttachment.this,
                            result.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyLeaveWithPayAttachment.this,
                        getString(R.string.network_connection_abnormal), 0);
            }
        }
    }

    private ProgressDialog pDialog;

    /**
     * Creates a dialog only when none exists, so repeated calls do not stack dialogs.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources()
                    .getString(R.string.attempting_to_load_please));

            pDialog.show();
            // Clearing the field on dismiss (for example by the back key) lets a later showDialog
            // create a new dialog.
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    private void hideDialog() {

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes all camera captures made on this screen; local paths stored in leaveList point
        // into this folder.
        FileUtils2.deletePath(cachePath + ATAG);
        super.onDestroy();
    }

    @OnClick(R.id.dateStart)
    void on_dateStart() {
        // Picking a start date also sets the end date to the same day, so the range starts as a
        // single day.
        DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Builds an unpadded "year/month/day" string from the picker values, so month 3
                // and day 7 give "y/3/7".
                String date = Integer.toString(year) + "/"
                        + Integer.toString(monthOfYear) + "/"
                        + Integer.toString(dayOfMonth);
                dateStart.setText(date);
                dateEnd.setText(date);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.dateEnd)
    void on_dateEnd() {
        // The end picker opens only after a start date exists, because it starts from the parsed
        // start date.
        if(!TextUtils.isEmpty(dateStart.getText().toString())) {
            Calendar calendar = DateUtils3.parseSlashDate(dateStart.getText().toString());
            datePicker = new DatePickerDialogControllable(this, calendar);
            datePicker.setOnDialogListener(new DatePickerDialogControllable.DateSelectListener() {

                @Override
                public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                    String date = Integer.toString(year) + "/"
                            + Integer.toString(monthOfYear) + "/"
                            + Integer.toString(dayOfMonth);
                    dateEnd.setText(date);
                }
            });

            datePicker.show();
        }
    }

    @OnClick(R.id.query)
    void on_query() {
        // Posts the SelfService-PaidLeaveAttachementGL request only when both dates are filled;
        // otherwise it shows a toast asking for a correct date range.
        if(!TextUtils.isEmpty(dateStart.getText().toString())&&!TextUtils.isEmpty(dateEnd.getText().toString())) {
            RestCall.builder().addParam("EmpNo", getSysUserID())
                    .addParam("StartDate", dateStart.getText().toString())
                    .addParam("EndDate", dateEnd.getText().toString())
                    .addParam("Func", "SelfService-PaidLeaveAttachementGL")
                    .success(new SuccessCallback() {
                        public void onSuccess(String data) {
                            String result = CommonUtils.parseResultText(data);
                            PaidLeaveAttachementGL pal = JSON.parseObject(result, PaidLeaveAttachementGL.class);
                            if (pal.getIsOk().equals("1")) {
                                // Sets the photo limit for every record from this reply;
                                // Integer.valueOf needs a numeric string here.
                                ImgCntCtrl = Integer.valueOf(pal.getImgCntCtrl());
                                // Both lists are cleared and the old adapter is refreshed first,
                                // so rows from an earlier query disappear even when the new result
                                // is empty.
                                leaveList.clear();
                                tagLeaveList.clear();
                                if (leaveAdapter != null) {
                                    leaveAdapter.notifyDataSetChanged();
                                }
                                if (pal.getList().size() > 0) {
                                    leaveList.addAll(pal.getList());
                                    // The JSON round trip creates separate LeaveWithPay objects,
                                    // so adding or removing photos in leaveList leaves the
                                    // original counts in tagLeaveList unchanged.
                                    tagLeaveList.addAll(JSON.parseArray(JSON.toJSONString(pal.getList()), LeaveWithPay.class));
                                    // A new adapter is made for each query that returns rows.
                                    leaveAdapter = new LeaveAdapter(context, leaveList);
                                    lv_leave.setAdapter(leaveAdapter);
                                } else {
                                    ToastUtils2.showShortTextToast(context,
                                            getResources().getString(
                                                    R.string.there_is_currently_no_data_available1));
                                }
                            }
                        }
                    }).error(new ErrorCallback() {
                public void onError(int code, String msg) {
                    hideDialog();
                    ToastUtils2.showShortTextToast(context, getResources()
                            .getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                public void onFailure() {
                    hideDialog();
                    ToastUtils2.showShortTextToast(context, getResources()
                            .getString(R.string.network_connection_abnormal));
                }
            }).build().post();
        } else {
            ToastUtils2.showShortTextToast(context,  "请正确选择起止日期！");
        }
    }

    /**
     * Binds one leave record per row: form number, type, times, review comment, a status icon, a
     * submit button and a photo grid.
     */
    private class LeaveAdapter extends BaseAdapter {
        private List<LeaveWithPay> leaves;
        private Context context;
        private Integer selectedPos = -1;

        public LeaveAdapter(Context context, List<LeaveWithPay> leaves) {
            this.context = context;
            this.leaves = leaves;
        }

        public int getCount() {
            return leaves.size();
        }

        public Object getItem(int position) {
            return leaves.get(position);
        }

        public long getItemId(int position) {
            return position + 1;
        }

        /**
         * Reuses the ViewHolder2 stored in the row's tag when a view is recycled.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder2 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.leave_pay_item, null);
                holder = new ViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            final LeaveWithPay leave = leaves.get(position);
            holder.formNo.setText("表单号: " + leave.getFormNo());
            holder.type.setText(leave.getLeaveType());
            holder.startTime.setText(leave.getStartTime());
            holder.endTime.setText(leave.getEndTime());
            holder.checkComment.setText(leave.getComment());
            // The submit button appears only when the record's ctrl is "1"; PhotoAdapter uses the
            // same flag for the add cell.
            if (leave.getCtrl().equals("1")) {
                holder.confirm.setVisibility(View.VISIBLE);
            } else {
                holder.confirm.setVisibility(View.GONE);
            }
            holder.confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting needs at least one photo uploaded in this session, so an edit
                    // made only of removals is refused here.
                    if (TextUtils.isEmpty(UpdImgs) || UpdImgs.equals("")) {
                        ToastUtils2.showShortTextToast(context, "您还没有提交图片");
                    } else if (formId != null && formId.equals(leave.getId())) {
                        if (getNetworkstate()) {
                            showDialog();
                            // Sends the record id, ticket number and both pipe-separated URL lists
                            // in one SelfService-PaidLeaveAttachementSD request.
                            RestCall.builder()
                                    .addParam("EmpNo", app.getUserToken())
                                    .addParam("Id", formId)
                                    .addParam("TicketNo", ticketNo)
                                    .addParam("RemovedImgs", RemovedPics)
                                    .addParam("UpdImgs", UpdImgs)
                                    .addParam("Func",
                                            "SelfService-PaidLeaveAttachementSD")
                                    .success(new SuccessCallback() {
                                        // On success the row shows the waiting icon, the lock is
                                        // released and the list is queried again. The URL lists
                                        // are cleared after the new query is posted, which
                                        // on_query does not read.
                                        public void onSuccess(String data) {
                                            hideDialog();
                                            String result = CommonUtils.parseResultText(data);
                                            CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                            holder.state.setBackgroundResource(R.drawable.leavepay_wait);
                                            formId = null;
                                            lwpPos = -1;
                                            on_query();
                                            RemovedPics = "";
                                            UpdImgs = "";
                                        }
                                    }).error(new ErrorCallback() {
                                public void onError(int code, String msg) {
                                    hideDialog();
                                    ToastUtils2.showShortTextToast(context, getResources()
                                            .getString(R.string.network_connection_abnormal));
                                }
                            }).failure(new FailureCallback() {
                                public void onFailure() {
                                    hideDialog();
                                    ToastUtils2.showShortTextToast(context, getResources()
                                            .getString(R.string.network_connection_abnormal));
                                }
                            }).build().post();
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, "同时只能对一张请假单处理");
                    }
                }
            });

            // Maps the server's status text to an icon: reviewed, awaiting review, not uploaded
            // and returned. Any other text uses the not-uploaded icon.
            switch (leave.getStatus()) {
                case "已审核":
                    holder.state.setBackgroundResource(R.drawable.leavepay_ok);
                    break;
                case "待审核":
                    holder.state.setBackgroundResource(R.drawable.leavepay_wait);
                    break;
                case "未上传":
                    holder.state.setBackgroundResource(R.drawable.leavepay_pending);
                    break;
                case "已退回":
                    holder.state.setBackgroundResource(R.drawable.leavepay_reject);
                    break;
                default:
                    holder.state.setBackgroundResource(R.drawable.leavepay_pending);
                    break;
            }
            // A new PhotoAdapter on every bind keeps the grid in step with the record's current
            // photo list and the lock state.
            holder.photoGrid.setNumColumns(4);
            PhotoAdapter adapter = new PhotoAdapter(context, leave, position);
            holder.photoGrid.setAdapter(adapter);
            return convertView;
        }

    }

    /**
     * Keeps the row's views so recycled rows skip findViewById.
     */
    class ViewHolder2 {
        TextView formNo, state, type, startTime, endTime, checkComment, confirm;
        MyGridView photoGrid;

        private ViewHolder2(View view) {
            formNo = (TextView) view.findViewById(R.id.form_num);
            state = (TextView) view.findViewById(R.id.tv_state);
            type = (TextView) view.findViewById(R.id.tv_type);
            startTime = (TextView) view.findViewById(R.id.tv_start_time);
            endTime = (TextView) view.findViewById(R.id.tv_stop_time);
            checkComment = (TextView) view.findViewById(R.id.tv_check_);
            confirm = (TextView) view.findViewById(R.id.tv_confirm);
            formNo = (TextView) view.findViewById(R.id.form_num);
            photoGrid = (MyGridView) view.findViewById(R.id.photosRV);
        }
    }

    /**
     * Shows a record's photos in grid cells, optionally followed by one add cell, and routes cell
     * clicks to capture, retry or the full-image screen.
     */
    private class PhotoAdapter extends BaseAdapter {
        private List<LeaveWithPayPhoto> photos;
        private Context context;
        private final int position;
        private LeaveWithPay leave;
        private LeaveWithPayPhoto currentPhoto;
        /**
         * Images are cached on disk but not in memory and decoded as RGB_565, which uses half the
         * memory of ARGB_8888; a failed load shows the retry image.
         */
        private DisplayImageOptions displayOptions =
                new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(false)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .showImageOnLoading(R.mipmap.chat_loading)
                        .showImageOnFail(R.drawable.retry)
                        .displayer(new FadeInBitmapDisplayer(300))
                        .build();

        public PhotoAdapter(Context context, LeaveWithPay leave, int position) {
            this.context = context;
            this.leave = leave;
            this.position = position;
        }

        /**
         * Also assigns the photos field, which getView and getItem read, so getCount must run
         * before them. Example with a limit of 3 and ctrl "1": 2 photos give 3 cells, including
         * the add cell; 3 photos give 4, which is over the limit, so 3 cells and no add cell.
         */
        @Override
        public int getCount() {
            int length = 0;
            if ((photos = leave.getList()) != null) {
                if (leave.getCtrl().equals("1")) {
                    length = photos.size() + 1;
                } else {
                    length = photos.size();
                }
            } else {
                // A record with no photo list gets a single cell.
                length = 1;
            }
            // no "add photo" cell once the allowed number of images is reached
            if (length > ImgCntCtrl && photos != null) {
                length = photos.size();
            }
            return length;
        }

        @Override
        public Object getItem(int i) {
            return photos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Cells below the photo count show a photo; the cell past them is the add cell with a
         * fixed icon.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.attachment_photo_item, null);
            }
            final ImageView imageView = (ImageView) ViewFinder.findViewCached(convertView, R.id.imageView);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int width = params.width;
            int height = params.height;
            if (i < photos.size()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                currentPhoto = photos.get(i);
                // The tag records whether the network load failed (false), so a click can retry
                // instead of opening the viewer.
                imageView.setTag(true);
                // Photos uploaded in this session are decoded from their local file at the cell's
                // layout size; server photos load through the image loader.
                if (photos.get(i).getLocalPicUrl() != null) {
                    imageView.setImageBitmap(BitmapUtils2.decodeScaledBitmap(currentPhoto.getLocalPicUrl(), width, height));
                } else {
                    ImageLoader.getInstance().displayImage(currentPhoto.getPicUrl(),
                            imageView,
                            displayOptions,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    imageView.setTag(false);
                                }
                            }
                    );
                }

            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(R.drawable.leavepay_photo);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click proceeds only when no record is locked or this record is the locked
                    // one, and it then locks this record by storing its id, ticket number and row
                    // position.
                    if ((formId == null && lwpPos == -1) || (formId != null && formId.equals(leave.getId()))) {
                        formId = leave.getId();
                        ticketNo = leave.getTicketNo();
                        lwpPos = position;
                        // The add cell makes a new time-stamped path in the cache folder and
                        // offers capture or pick for it.
                        if (i == photos.size()) {
                            PHOTO_PATH = cachePath + ATAG + CommonUtils.getCurrentTime() + ".jpg";
                            showPopViewFromBottom(PHOTO_PATH);
                        } else if (imageView.getTag().equals(false)) {
                            // a failed load is retried on click
                            imageView.setTag(true);
                            ImageLoader.getInstance().displayImage(photos.get(i).getPicUrl(),
                                    imageView,
                                    displayOptions,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            super.onLoadingFailed(imageUri, view, failReason);
                                            imageView.setTag(false);
                                        }
                                    }
                            );
                        } else {
                            // Opens the full-image screen with the photo and its record; a removal
                            // comes back to onActivityResult as CANCELPHOTO and uses photoPos.
                            Bundle bundle = new Bundle();
                            currentPhoto = photos.get(i);
                            bundle.putSerializable("payPhoto", currentPhoto);
                            bundle.putSerializable("pay", leave);
                            photoPos = i;
                            AtyCanCancelFullImage.startActivityForResult(AtyLeaveWithPayAttachment.this, bundle, CANCELPHOTO);
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, "同时只能对一张请假单处理");
                    }
                    // Read-only records (ctrl "0") are unlocked right after the click, so viewing
                    // their photos does not block editing another record.
                    if (leave.getCtrl().equals("0") && TextUtils.equals(formId, leave.getId())) {
                        formId = null;
                        lwpPos = -1;
                    }
                }
            });
            hideDialog();
            return convertView;
        }
    }

    /**
     * On Android 6.0 and later the capture starts only from the permission callback, with request
     * code 4; older versions have no runtime permissions and start at once.
     */
    private void showPopViewFromBottom(final String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(this,4,new PermissionUtils.PermissionCallback(){
                @Override
                public void onPermissionResult(int requestCode) {
                    PhotoPicker.getInstance().takePhoto(AtyLeaveWithPayAttachment.this,path,false);
                }
            });
        } else {
            PhotoPicker.getInstance().takePhoto(this,path,false);
        }

    }
}
