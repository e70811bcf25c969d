/*
 * Screen for looking up the leave records of an employee number typed into tv_account over a start
 * and end date, marking records for attachments, and then either opening LeaveUploadScanActivity
 * for the marked records or submitting camera photos with hospital choices. Query results fill
 * leaveList. LeaveListAdapter shows it as groups, each group has a nested LeaveItemAdapter for its
 * items, and each item has a PhotoGridAdapter for its photos. Selection is kept in each bean's
 * isEdit string ("0" not clickable, "1" unselected, "2" selected); after each group or item click
 * the code recounts selected items across leaveList to set showBtn, selectNums, ly_photo
 * visibility and the list's bottom margin. Camera photos collect in uploadImgs, which usually ends
 * with a "+" placeholder and is capped by imgCntCtrl from the query, and showPhotos redraws the
 * strip from that list. A successful submit or a "uploadScanFinesh" EventBus event reruns the
 * query.
 */
package com.zentaria.iportal.aty.onerun;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveUploadBean;
import com.zentaria.iportal.bean.LeaveUploadDataBean;
import com.zentaria.iportal.bean.LeaveUploadHospitalBean;
import com.zentaria.iportal.bean.LeaveUploadImgs;
import com.zentaria.iportal.bean.LeaveUploadItemBean;
import com.zentaria.iportal.bean.LeaveUploadListBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.oneRun.AttachTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.DatePickerDialogControllable;
import com.zentaria.iportal.view.HospitalPopupWindow;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.PhotoUpdateDialog;
import com.zentaria.iportal.view.WebPopupWindow;
import com.zentaria.iportal.view.ZoomPhotoDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.icbc.ifop.idcard.ocr.component.utils.L;
import com.zentaria.iportal.event.MessageEvent2;
import com.evvavio.utlis.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * mContext, app and the base onClick used in this class are inherited from AtyBase; the onClick
 * override below calls the base version before its own switch.
 */
public class LeaveUploadRenzhiActivity extends AtyBase {

    private TextView title;
    /**
     * Holds the employee number being looked up. Its trimmed text is read fresh each time for the
     * EmpNo of the leave query, the attachment-type request and the SelectEmpNo extra, so editing
     * it after a query changes what later requests send.
     */
    private EditText tv_account;
    /**
     * Start and end of the query range as y/MM/dd text. initData fills server defaults, the
     * pickers overwrite them, and getLeaveData sends them unchanged as StartDate and EndDate.
     */
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_query;
    private ListView listview;
    private Button btn_back;
    private Button btn_photo;
    private Button btn_submit;
    private TextView tv_name, tv_name_suspend;
    /**
     * Photo strip container. It is made visible when a camera photo comes back and hidden by each
     * new query, and its laid-out height becomes the list's bottom margin while photos are
     * present.
     */
    private LinearLayout ly_upload_img;
    /**
     * Its children are removed and rebuilt from uploadImgs by showPhotos, one tile per entry.
     */
    private LinearLayout ly_img_list;
    /**
     * Row holding the photo button; it is visible while at least one item is marked "2".
     */
    private LinearLayout ly_photo;
    /**
     * Shown once a query returns at least one group; no code here hides it again.
     */
    private LinearLayout lin_zhuangtai;
    /**
     * The two boxes act as an either-or pair that sets shenheState; see the listeners in initView.
     */
    private AppCompatCheckBox checkbox_no_shenhe;
    private AppCompatCheckBox checkbox_finish_shenhe;

    /**
     * Rebuilt on every end-date pick so that it opens at the current start date.
     */
    private DatePickerDialogControllable datePicker = null;
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * Target file for the camera shot. It is built just before the camera opens and read back in
     * onActivityResult, so it must not change between those two calls.
     */
    private String PHOTO_PATH;
    /**
     * Last decoded photo; the camera branch hands it to showImgs, which keeps the reference inside
     * uploadImgs.
     */
    private Bitmap bitmap;
    //列表数据相关-----------------------------------------------
    private LeaveListAdapter leaveUploadAdapter = null;
    /**
     * Groups from the last successful non-empty query. LeaveListAdapter holds this same list, so
     * it is cleared and refilled in place and notifyDataSetChanged picks up the new rows. The
     * click listeners write isEdit, hospital id and hospital name back into these beans.
     */
    private List<LeaveUploadListBean> leaveList = new ArrayList<LeaveUploadListBean>();
    /**
     * Choices for the hospital popup; cleared on each successful query and refilled from list2
     * when that list has entries.
     */
    private List<LeaveUploadHospitalBean> hospitalList = new ArrayList<LeaveUploadHospitalBean>();
    /**
     * Photo tiles in display order. Entries with flag "1" carry a bitmap, and a trailing entry
     * with flag "0" is the "+" tile. getLeaveData empties it.
     */
    private List<LeaveUploadImgs> uploadImgs = new ArrayList<LeaveUploadImgs>();
    /**
     * True when at least one item in leaveList is marked "2". Both selection listeners recompute
     * it, and getLeaveData resets it.
     */
    private boolean showBtn = false;
    /**
     * Set to true by showPhotos; only getLeaveData sets it back to false. While it is true the
     * last selected item cannot be deselected, and the list margin follows the photo strip.
     */
    private boolean showLy = false;
    /**
     * Count of items marked "2" across all groups, recounted after each selection click.
     */
    private int selectNums = 0;
    /**
     * Upper bound on the size of uploadImgs, parsed from ImgCntCtrl in the query response;
     * showImgs stops adding the "+" tile once the list reaches it.
     */
    private int imgCntCtrl = 0;
    /**
     * Height of ly_upload_img from its latest layout pass, or 0 before the first one. It is used
     * as the list's bottom margin while showLy is true.
     */
    private int lyUploadheight = 0;

    /**
     * Server texts from the query. message1 is shown when a click would leave no item selected
     * while photos exist, message2 when a group that needs a hospital has none, and message3 when
     * there are no photos to submit.
     */
    private String message1;
    private String message2;
    private String message3;
    /**
     * Marker substring for remote photo paths, also taken from the query response.
     * PhotoGridAdapter treats a path as an image only when it contains this text, so it must be
     * non-null before any item with photos is drawn.
     */
    private String imgPathPrefix;
    /**
     * Page opened by the tv_name_suspend click; it stays null until initData succeeds.
     */
    private String messageUrl;
    private String type;

    public static final int CANCELPHOTO = 101;
    /**
     * Subfolder under cachePath for camera files.
     */
    private static String ATAG = "LeaveWithPay/";
    /**
     * Non-null only while a progress dialog is up; showDialog and hideDialog rely on this so that
     * dialogs do not stack.
     */
    private ProgressDialog pDialog;
    private String diviceId;
    private String empNo;
    private String funcUrl = "";

    /**
     * Holds "0" or "1" according to the checkbox pair and is passed to LeaveUploadScanActivity. It
     * keeps its last value when both boxes are unchecked.
     */
    private String shenheState = "0";
    /**
     * Loads the default date range and the help link for the current user, whose token is sent as
     * EmpNo, behind a progress dialog; the success, error and failure callbacks each dismiss the
     * dialog first.
     */
    private void initData() {
        showDialog();
        RestCall.builder()
                .param("EmpNo", app.getUserToken())
                .param("Func", (new ServerConfig()).dataFunc)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideDialog();
                        // CommonUtils.parseResultText unwraps the raw response before fastjson
                        // maps it. An IsOk other than "1" or "0" leaves the screen unchanged and
                        // shows no toast.
                        String parse = CommonUtils.parseResultText(json);
                        final LeaveUploadDataBean dataBean = JSON.parseObject(parse, LeaveUploadDataBean.class);
                        if (TextUtils.equals(dataBean.getIsOk(), "1")) {
                            tv_start_time.setText(dataBean.getStartDate());
                            tv_end_time.setText(dataBean.getEndDate());
                            messageUrl = dataBean.getMessageUrl();
                            // When ShowMessage is "1" and the screen is not finishing, the letter
                            // URL is shown in a centred web popup over the whole window.
                            if(TextUtils.equals(dataBean.getShowMessage(),"1") && !LeaveUploadRenzhiActivity.this.isFinishing()){
                                WebPopupWindow webPopupWindow = new WebPopupWindow(LeaveUploadRenzhiActivity.this);
                                webPopupWindow.setDataSource(new WebPopupWindow.WebPopupDataSource() {
                                    @Override
                                    public String getUrl() {
                                        return dataBean.getLetterUndertaking();
                                    }
                                });
                                webPopupWindow.showAtLocation(LeaveUploadRenzhiActivity.this.getWindow().getDecorView(),
                                        Gravity.CENTER,0,0);
                            }
                        } else if (TextUtils.equals(dataBean.getIsOk(), "0")) {
                            ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, dataBean.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Error and failure both need hideDialog, or the spinner would stay up after a
                // dropped request.
                hideDialog();
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * Binds the views, sends clicks for the date fields, query, back, photo, help link and submit
     * to onClick, and wires the checkbox pair. It must run before initData, because that request's
     * callback writes to the date fields.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_account = (EditText) findViewById(R.id.tv_account);
        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_query = (TextView) findViewById(R.id.tv_query);
        listview = (ListView) findViewById(R.id.listview);
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        btn_photo = (Button) findViewById(R.id.btn_photo);
        ly_upload_img = (LinearLayout) findViewById(R.id.ly_upload_img);
        ly_img_list = (LinearLayout) findViewById(R.id.ly_img_list);
        lin_zhuangtai = (LinearLayout) findViewById(R.id.lin_zhuangtai);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        ly_photo = (LinearLayout) findViewById(R.id.ly_photo);
        checkbox_no_shenhe = (AppCompatCheckBox) findViewById(R.id.checkbox_no_shenhe);
        checkbox_finish_shenhe = (AppCompatCheckBox) findViewById(R.id.checkbox_finish_shenhe);

        title.setText(getResources().getString(R.string.paid_leave_attachment));
        tv_name_suspend.setText(mContext.getResources().getString(R.string.upload_notice));
        tv_start_time.setOnClickListener(LeaveUploadRenzhiActivity.this);
        tv_end_time.setOnClickListener(LeaveUploadRenzhiActivity.this);
        tv_query.setOnClickListener(LeaveUploadRenzhiActivity.this);
        btn_back.setOnClickListener(LeaveUploadRenzhiActivity.this);
        btn_photo.setOnClickListener(LeaveUploadRenzhiActivity.this);
        tv_name_suspend.setOnClickListener(LeaveUploadRenzhiActivity.this);
        btn_submit.setOnClickListener(LeaveUploadRenzhiActivity.this);
        // The listener stays attached, so lyUploadheight is refreshed after every layout pass of
        // the strip rather than read once.
        ly_upload_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lyUploadheight = ly_upload_img.getHeight();
                L.d("----------" + lyUploadheight);
            }
        });

        // shenheState starts as "0", so the first box starts checked and the state and the boxes
        // agree before any click.
        if (shenheState.equals("0")) {
            checkbox_no_shenhe.setChecked(true);
        }

        // Checking one box sets shenheState and unchecks the other. Unchecking fires with
        // isChecked false and changes nothing, so the user can end up with both boxes unchecked,
        // which the photo button then rejects.
        checkbox_no_shenhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shenheState = "0";
                    checkbox_finish_shenhe.setChecked(false);
                }
            }
        });

        checkbox_finish_shenhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shenheState = "1";
                    checkbox_no_shenhe.setChecked(false);
                }
            }
        });
    }

    /**
     * 选择结束时间
     */
    private void selectEndTime() {
        // The end picker opens at the date parsed from the start field, so initData or a start
        // pick should have filled that field first.
        Calendar calendar = DateUtils3.parseSlashDate(tv_start_time.getText().toString());
        datePicker = new DatePickerDialogControllable(this, calendar);
        datePicker.setOnDialogListener(new DatePickerDialogControllable.DateSelectListener() {

            @Override
            public void onDateSelected(int year, int month, int day) {
                // Month and day are zero-padded to two digits: month 3 and day 7 of year y give
                // y/03/07, the same layout the start picker writes.
                String month1 = month < 10 ? "0" + Integer.toString(month) : Integer.toString(month);
                String day1 = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);

                String date = Integer.toString(year) + "/" + month1 + "/" + day1;
                tv_end_time.setText(date);
            }
        });
        datePicker.show();
    }

    /**
     * 选择开始时间
     */
    private void selectStartTime() {
        // The start picker writes the padded date and then, through the check below, pulls the end
        // date forward when needed.
        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int year, int month, int day) {
                String month1 = month < 10 ? "0" + Integer.toString(month) : Integer.toString(month);
                String day1 = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);

                String date = Integer.toString(year) + "/" + month1 + "/" + day1;

                tv_start_time.setText(date);

                // Both dates are compared as integers after removing the slashes. This only orders
                // correctly because month and day are zero-padded: month 10 day 1 gives 1001,
                // month 9 day 15 gives 0915. An empty end field is filled with the start date.
                int dateInt = Integer.parseInt(date.replaceAll("/", ""));
                String endTime = tv_end_time.getText().toString().trim();
                // An end equal to or before the new start is overwritten with the start; a later
                // end is kept.
                if (TextUtils.isEmpty(endTime) || dateInt >= Integer.parseInt(endTime.replaceAll("/", ""))) {
                    tv_end_time.setText(date);
                }
            }
        });
        picker.show();
    }

    /**
     * Runs the leave query for the typed employee number over the chosen dates and sends the
     * current user's token as EmpNoHr. Before the request it drops all selection and photo state,
     * so results from an earlier query cannot mix with the new one.
     */
    private void getLeaveData() {
        // An empty number shows a toast and returns before any state is reset.
        if (StringUtils2.isEmpty(tv_account.getText().toString().trim())) {
            ToastUtil.show(mContext, "请输入要查询人的工号!", 1);
            return;
        }
        //将图片布局隐藏,每次查询都要隐藏
        ly_photo.setVisibility(View.GONE);
        // Setting showLy to false lifts the rule that keeps one item selected while photos exist,
        // and clearing uploadImgs means the next camera shot starts a new strip.
        showBtn = false;
        showLy = false;
        selectNums = 0;
        listview.setVisibility(View.GONE);
        ly_upload_img.setVisibility(View.GONE);
        uploadImgs.clear();
        showDialog();
        RestCall.builder()
                .param("Func", (new ServerConfig()).leaveListFunc)
                .param("EmpNo", tv_account.getText().toString().trim())
                .param("EmpNoHr", app.getUserToken())
                .param("StartDate", tv_start_time.getText().toString().trim())
                .param("EndDate", tv_end_time.getText().toString().trim())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideDialog();
                        String parse = CommonUtils.parseResultText(json);
                        LeaveUploadBean leaveUploadBean = JSON.parseObject(CommonUtils.parseResultText(json), LeaveUploadBean.class);
                        if (TextUtils.equals(leaveUploadBean.getIsOk(), "1")) {
                            // Integer.parseInt throws NumberFormatException for null or non-digit
                            // text, so a successful response must carry a numeric ImgCntCtrl.
                            imgCntCtrl = Integer.parseInt(leaveUploadBean.getImgCntCtrl());
                            String empname = leaveUploadBean.getEmpname();
                            if (!StringUtils2.isEmpty(empname)) {
                                tv_name.setText(empname);
                            }
                            message1 = leaveUploadBean.getMessage1();
                            message2 = leaveUploadBean.getMessage2();
                            message3 = leaveUploadBean.getMessage3();
                            imgPathPrefix = leaveUploadBean.getImgPathPrefix();
                            // With an empty or absent list only the server message is shown.
                            // listview stays hidden from the reset above, and leaveList keeps its
                            // earlier rows.
                            if (leaveUploadBean.getList() != null && leaveUploadBean.getList().size() > 0) {
                                lin_zhuangtai.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.VISIBLE);
                                leaveList.clear();
                                leaveList.addAll(leaveUploadBean.getList());
                                // The adapter is created once and then reused, because it refers
                                // to leaveList directly.
                                if (leaveUploadAdapter == null) {
                                    leaveUploadAdapter = new LeaveListAdapter(LeaveUploadRenzhiActivity.this, leaveList);
                                    listview.setAdapter(leaveUploadAdapter);
                                } else {
                                    leaveUploadAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, leaveUploadBean.getMsg());
                            }
                            // The margin goes back to 30 because no item is selected and no photo
                            // strip is shown after a fresh query.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.getLayoutParams();
                            params.bottomMargin = 30;
                            //医院列表
                            hospitalList.clear();
                            if (leaveUploadBean.getList2() != null && leaveUploadBean.getList2().size() > 0) {
                                hospitalList.addAll(leaveUploadBean.getList2());
                            }
                        } else if (TextUtils.equals(leaveUploadBean.getIsOk(), "0")) {
                            ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, leaveUploadBean.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                hideDialog();
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * EventBus subscriber, active between the register in onCreate and the unregister in
     * onDestroy. A "uploadScanFinesh" type reruns the query, and other types are ignored. With
     * EventBus's default thread mode the handler runs on the posting thread, and getLeaveData
     * touches views.
     */
    @Subscribe
    public void getLeaveUploadScanActivity(MessageEvent2 message) {
        if (message == null) {
            return;
        }
        if (message.type.equals("uploadScanFinesh")) {
            getLeaveData();
        }
    }

    // 图片list的内部类Adapter-----------------------------------------
    class PhotoGridAdapter extends BaseAdapter {

        private int selected = 0;
        private LayoutInflater inflater;
        private String[] paths;
        private Context context;

        public PhotoGridAdapter(Context context, String[] paths) {

            this.inflater = LayoutInflater.from(context);

            this.paths = paths;
            this.context = context;
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public Object getItem(int position) {
            return paths[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder2 holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.aty_leave_upload_list_item_img, null);
                holder = new PhotoViewHolder2();
                holder.image = (ImageView) convertView.findViewById(R.id.img_ic);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder2) convertView.getTag();
            }
            // For example, with a prefix P, a path that contains P is drawn as the image itself,
            // while a path without P gets icon_leave_fapiao.
            if (paths[position].contains(imgPathPrefix.trim())) {
                Glide.with(LeaveUploadRenzhiActivity.this).load(paths[position]).into(holder.image);
            } else {
                Glide.with(LeaveUploadRenzhiActivity.this).load(R.drawable.icon_leave_fapiao).into(holder.image);
            }
            // A new listener on each bind ties the tap to this position, even when convertView was
            // recycled from another cell.
            holder.image.setOnClickListener(new PhotoClickListener(position));
            return convertView;
        }

        class PhotoViewHolder2 {

            ImageView image;
        }

        class PhotoClickListener implements View.OnClickListener {

            int position;

            public PhotoClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                //图片为网络地址的
                if (paths[position].contains(imgPathPrefix)) {
                    ZoomPhotoDialog dialog = new ZoomPhotoDialog(LeaveUploadRenzhiActivity.this, paths[position]);
                    dialog.show();
                } else {
                    TMenuGuide item = new GridViewItemInfo();
                    item.setWebURL(paths[position]);
                    Intent intent = new Intent(mContext, AtyWebViewTBS.class).putExtra("itemInfo", item);
                    startActivity(intent);
                }
            }
        }
    }

    // 下面项目list的内部类Adapter-----------------------------------------
    class LeaveItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<LeaveUploadItemBean> items;
        private Context context;
        private int listIndex;

        public LeaveItemAdapter(Context context, List<LeaveUploadItemBean> items, int listIndex) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
            this.listIndex = listIndex;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.aty_leave_upload_list_item, null);
                holder = new ItemViewHolder();
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.img_status);
                holder.statusInfoLabel = (TextView) convertView.findViewById(R.id.tv_status_info);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                holder.hospitalInfoLabel = (TextView) convertView.findViewById(R.id.tv_hospital_info);
                holder.hospitalText = (TextView) convertView.findViewById(R.id.tv_hospital);
                holder.startTimeInfoLabel = (TextView) convertView.findViewById(R.id.tv_start_time_info);
                holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_start_time);
                holder.endTimeInfoLabel = (TextView) convertView.findViewById(R.id.tv_end_time_info);
                holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_end_time);
                holder.auditInfoLabel = (TextView) convertView.findViewById(R.id.tv_audit_info);
                holder.auditOpinionText = (TextView) convertView.findViewById(R.id.tv_audit_opinion);
                holder.photoInfoLabel = (TextView) convertView.findViewById(R.id.tv_photo_info);
                holder.photoGrid = (MyGridView) convertView.findViewById(R.id.my_grid_view);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            LeaveUploadItemBean item = items.get(position);
            // The icon follows isEdit: "0" gets no click listener, and "1" and "2" toggle through
            // ItemClickListener. Any other value leaves the icon and listener that the recycled
            // view already had.
            if (TextUtils.equals(item.getIsEdit(), "0")) {
                holder.statusIcon.setImageResource(R.drawable.leave_upload_over);
                holder.statusIcon.setOnClickListener(null);
            } else if (TextUtils.equals(item.getIsEdit(), "1")) {
                holder.statusIcon.setImageResource(R.drawable.leave_upload_no);
                holder.statusIcon.setOnClickListener(new ItemClickListener(position));
            } else if (TextUtils.equals(item.getIsEdit(), "2")) {
                holder.statusIcon.setImageResource(R.drawable.leave_upload_yes);
                holder.statusIcon.setOnClickListener(new ItemClickListener(position));
            }
            // Each label and value pair is hidden when the value is empty. The label text comes
            // from the matching info field, so the response controls the wording.
            if (TextUtils.isEmpty(item.getStatus())) {
                holder.statusInfoLabel.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusInfoLabel.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusInfoLabel.setText(item.getStatusInfo());
                holder.statusText.setText(item.getStatus());
            }

            if (TextUtils.isEmpty(item.getHospital())) {
                holder.hospitalInfoLabel.setVisibility(View.GONE);
                holder.hospitalText.setVisibility(View.GONE);
            } else {
                holder.hospitalInfoLabel.setVisibility(View.VISIBLE);
                holder.hospitalText.setVisibility(View.VISIBLE);
                holder.hospitalInfoLabel.setText(item.getHospitalInfo());
                holder.hospitalText.setText(item.getHospital());
            }

            if (TextUtils.isEmpty(item.getStartTime())) {
                holder.startTimeInfoLabel.setVisibility(View.GONE);
                holder.startTimeText.setVisibility(View.GONE);
            } else {
                holder.startTimeInfoLabel.setVisibility(View.VISIBLE);
                holder.startTimeText.setVisibility(View.VISIBLE);
                holder.startTimeInfoLabel.setText(item.getStartTimeInfo());
                holder.startTimeText.setText(item.getStartTime());
            }

            if (TextUtils.isEmpty(item.getEndTime())) {
                holder.endTimeInfoLabel.setVisibility(View.GONE);
                holder.endTimeText.setVisibility(View.GONE);
            } else {
                holder.endTimeInfoLabel.setVisibility(View.VISIBLE);
                holder.endTimeText.setVisibility(View.VISIBLE);
                holder.endTimeInfoLabel.setText(item.getEndTimeInfo());
                holder.endTimeText.setText(item.getEndTime());
            }

            if (TextUtils.isEmpty(item.getAuditOpinion())) {
                holder.auditInfoLabel.setVisibility(View.GONE);
                holder.auditOpinionText.setVisibility(View.GONE);
            } else {
                holder.auditInfoLabel.setVisibility(View.VISIBLE);
                holder.auditOpinionText.setVisibility(View.VISIBLE);
                holder.auditInfoLabel.setText(item.getAuditInto());
                holder.auditOpinionText.setText(item.getAuditOpinion());
            }

            if (!TextUtils.isEmpty(item.getPhoto())) {
                holder.photoInfoLabel.setText(item.getPhotoInfo());
                holder.photoInfoLabel.setVisibility(View.VISIBLE);
                holder.photoGrid.setVisibility(View.VISIBLE);
                // The photo field is split on ";", so "a.jpg;b.jpg" gives two cells. A new
                // PhotoGridAdapter is set on every bind.
                String[] photoArr = item.getPhoto().split(";");
                PhotoGridAdapter adapter = new PhotoGridAdapter(context, photoArr);
                holder.photoGrid.setAdapter(adapter);
            } else {
                holder.photoGrid.setVisibility(View.GONE);
                holder.photoInfoLabel.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ItemViewHolder {

            ImageView statusIcon;
            TextView statusInfoLabel, statusText;
            TextView hospitalInfoLabel, hospitalText;
            TextView startTimeInfoLabel, startTimeText;
            TextView endTimeInfoLabel, endTimeText;
            TextView auditInfoLabel, auditOpinionText;
            TextView photoInfoLabel;
            MyGridView photoGrid;
        }

        /**
         * Toggles one item between "1" and "2", then recomputes its group's state and the
         * selection state of the whole screen.
         */
        class ItemClickListener implements View.OnClickListener {

            private int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // selectItem counts the items of this group that end up "2" or "0", leaving out
                // the clicked item if it was just deselected. With items "0", "2", "1" and the
                // third clicked, the count is 3, equal to the size, so the group becomes "2".
                // Clicking the second item instead gives 1, and the group becomes "1".
                int selectItem = 0;
                for (int i = 0; i < leaveList.get(listIndex).getList().size(); i++) {
                    if (position == i) {
                        if (TextUtils.equals(leaveList.get(listIndex).getList().get(i).getIsEdit(), "1")) {
                            leaveList.get(listIndex).getList().get(i).setIsEdit("2");
                        } else {
                            // 取消选中的条目不计入已选数
                            if (TextUtils.equals(leaveList.get(listIndex).getList().get(i).getIsEdit(), "2")) {
                                leaveList.get(listIndex).getList().get(i).setIsEdit("1");
                            }
                            continue;
                        }
                    } else if (!TextUtils.equals(leaveList.get(listIndex).getList().get(i).getIsEdit(), "2")
                            && !TextUtils.equals(leaveList.get(listIndex).getList().get(i).getIsEdit(), "0")) {
                        continue;
                    }
                    selectItem++;
                }

                showBtn = false;
                selectNums = 0;
                //判断是否有选择(重复遍历是为了防止原有父条目为选中，但下面却有的为已选择的情况，所以需要整体遍历一遍，记住只判断父条目为选中的)
                for (int i = 0; i < leaveList.size(); i++) {
                    for (int j = 0; j < leaveList.get(i).getList().size(); j++) {
                        if (TextUtils.equals(leaveList.get(i).getList().get(j).getIsEdit(), "2")) {
                            showBtn = true;
                            selectNums++;
                        }
                    }
                }
                // Once photos exist, at least one item must stay selected. A click that would
                // leave none shows message1 and marks the clicked item "2" again in the model,
                // without changing the group state or the margins.
                if (showLy && selectNums == 0) {
                    ToastUtils2.showShortTextToast(context, message1);
                    //并且把自己点击的公休或者故意等条目选中
                    leaveList.get(listIndex).getList().get(position).setIsEdit("2");
                } else {
                    // A group is marked "2" only when every one of its items is selected or not
                    // clickable.
                    if (selectItem == leaveList.get(listIndex).getList().size()) {
                        leaveList.get(listIndex).setIsEdit("2");
                    } else {
                        leaveList.get(listIndex).setIsEdit("1");
                    }
                    //调整listview和底部按钮之间的间距
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.getLayoutParams();
                    // Bottom margin: lyUploadheight while the photo strip is shown, 170 when only
                    // the photo button row is shown, and 30 otherwise.
                    if (showBtn) {
                        if (showLy) {
                            params.bottomMargin = lyUploadheight;
                        } else {
                            params.bottomMargin = 170;
                        }
                        ly_photo.setVisibility(View.VISIBLE);
                    } else {
                        if (showLy) {
                            params.bottomMargin = lyUploadheight;
                        } else {
                            params.bottomMargin = 30;
                        }
                        ly_photo.setVisibility(View.GONE);
                    }
                    // Refreshing the outer adapter rebinds each group row, which builds new nested
                    // adapters from the updated beans.
                    leaveUploadAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Posts the selected record keys and type codes under attachTypeFunc. When IsOK is "1" it
     * opens LeaveUploadScanActivity with the tip, title, update flag and lists that come back. No
     * progress dialog is shown for this call. The idHospital parameter carries the
     * record-to-hospital string built in onClick.
     */
    private void getAttachtypeByType(String leaveType, String leaveKey, final String idHospital) {
        String attachTypeFunc = new ServerConfig().attachTypeFunc;
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", attachTypeFunc);
        map.put("EmpNo", tv_account.getText().toString().trim());
        map.put("LeaveKey", leaveKey);
        map.put("LeaveType", leaveType);
        RestCall.builder()
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        CommonUtils.parseResultText(json);
                        AttachTypeBean attachTypeBean = new Gson().fromJson(CommonUtils.parseResultText(json), AttachTypeBean.class);
                        if (TextUtils.equals(attachTypeBean.getIsOK(), "1")) {
                            //保存请假编号及直贴内容
                            Intent intent = new Intent(mContext, LeaveUploadScanActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("TipInfo", attachTypeBean.getTipInfo());//直贴附件内容
                            bundle.putString("Title", attachTypeBean.getTitle());//请假说明
                            bundle.putString("IsUpdate", attachTypeBean.getIsUpdate());//是否可更新附件
                            bundle.putString("idHospital", idHospital);//医院id
                            bundle.putString("shenheState", shenheState);//审核状态
                            bundle.putString("SelectEmpNo",tv_account.getText().toString().trim());//工号
                            // The casts require getList2 and getList to return ArrayList
                            // instances, or a ClassCastException is thrown here. Their elements
                            // must be Parcelable for the bundle to write them.
                            bundle.putParcelableArrayList("list2", (ArrayList<? extends Parcelable>) attachTypeBean
                                    .getList2());
                            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) attachTypeBean
                                    .getList());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (TextUtils.equals(attachTypeBean.getIsOK(), "0")) {
                            ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, attachTypeBean.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    // Adapter--------------------------------------------
    class LeaveListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<LeaveUploadListBean> lists;
        private Context context;

        public LeaveListAdapter(Context context, List<LeaveUploadListBean> lists) {
            this.inflater = LayoutInflater.from(context);
            this.lists = lists;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.aty_leave_upload_list, null);
                holder = new ListViewHolder();
                holder.signStatusText = (TextView) convertView.findViewById(R.id.tv_sign_status);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.img_select);
                holder.leaveTypeText = (TextView) convertView.findViewById(R.id.tv_leave_type);
                holder.formNoText = (TextView) convertView.findViewById(R.id.tv_form_no);
                holder.hospitalNameText = (TextView) convertView.findViewById(R.id.tv_hospital_name);
                holder.hospitalNameEdit = (EditText) convertView.findViewById(R.id.et_hospital_name);
                holder.itemListView = (MyListView) convertView.findViewById(R.id.my_list_view);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }

            LeaveUploadListBean callback = lists.get(position);
            holder.signStatusText.setText(callback.getSignStatus());
            holder.leaveTypeText.setText(callback.getLeaveType());
            holder.formNoText.setText(callback.getFormNo());

            //设置颜色
            holder.leaveTypeText.setTextColor(Color.parseColor(callback.getTitleColor()));
            // Color.parseColor throws on null or on text it cannot parse, so each color field in
            // the response must be a valid color string such as #RRGGBB.
            holder.formNoText.setTextColor(Color.parseColor(callback.getFormNoColor()));
            holder.signStatusText.setTextColor(Color.parseColor(callback.getSignStatusColor()));
            // mutate gives this row its own drawable state, so setting the badge color does not
            // recolor other rows whose backgrounds share the same constant state.
            GradientDrawable drawable = (GradientDrawable) holder.signStatusText.getBackground().mutate();
            drawable.setColor(Color.parseColor(callback.getSignBackColor()));


            // Uses the same isEdit scheme as the item rows, but clicks go to EditToggleListener,
            // which changes the whole group.
            if (TextUtils.equals(callback.getIsEdit(), "0")) {
                holder.selectIcon.setImageResource(R.drawable.leave_upload_over);
                holder.selectIcon.setOnClickListener(null);
            } else if (TextUtils.equals(callback.getIsEdit(), "1")) {
                holder.selectIcon.setImageResource(R.drawable.leave_upload_no);
                holder.selectIcon.setOnClickListener(new EditToggleListener(position));
            } else if (TextUtils.equals(callback.getIsEdit(), "2")) {
                holder.selectIcon.setImageResource(R.drawable.leave_upload_yes);
                holder.selectIcon.setOnClickListener(new EditToggleListener(position));
            }

            // When no hospital is needed, the picker and the box are hidden and the watcher stored
            // in the box's tag is detached, so a recycled row stops writing into another group.
            if (TextUtils.equals(callback.getIsShowSelect(), "0")) {
                holder.hospitalNameText.setVisibility(View.GONE);
                holder.hospitalNameText.setOnClickListener(null);
                holder.hospitalNameEdit.setVisibility(View.GONE);
                if (holder.hospitalNameEdit.getTag() instanceof TextWatcher) {
                    holder.hospitalNameEdit.removeTextChangedListener((TextWatcher) holder.hospitalNameEdit.getTag());
                    holder.hospitalNameEdit.setTag(null);
                }
            } else {
                holder.hospitalNameText.setVisibility(View.VISIBLE);
                // An empty hospital name shows the prompt text from HospitalSelect instead.
                if (TextUtils.isEmpty(callback.getHospitalName())) {
                    holder.hospitalNameText.setText(callback.getHospitalSelect());
                } else {
                    holder.hospitalNameText.setText(callback.getHospitalName());
                }

                // The free-text box appears only when the shown text equals that literal hospital
                // entry, so the user can type a name.
                if (holder.hospitalNameText.getText().toString().trim().equals("其它医院")) {
                    holder.hospitalNameEdit.setVisibility(View.VISIBLE);
                } else {
                    holder.hospitalNameEdit.setVisibility(View.GONE);
                }

                if (holder.hospitalNameEdit.getTag() instanceof TextWatcher) {//第一个判断只用在notifyDataSetChanged后
                    holder.hospitalNameEdit.removeTextChangedListener((TextWatcher) holder.hospitalNameEdit.getTag());
                }
                // Each box keeps one watcher: the old one is removed above, and this new one,
                // bound to this row's position, is stored in the tag.
                TextWatcher afterTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is ignored, so clearing the box keeps the last non-empty name
                        // in the bean.
                        if (!TextUtils.isEmpty(s)) {
                            leaveList.get(position).setHospitalName(s.toString());
                        }
                    }
                };
                holder.hospitalNameEdit.addTextChangedListener(afterTextWatcher);
                holder.hospitalNameEdit.setTag(afterTextWatcher);

                holder.hospitalNameText.setOnClickListener(new HospitalSelectListener(position));
            }

            // A null adapter empties a recycled nested list when the group has no items.
            if (!(callback.getList() == null) && callback.getList().size() > 0) {
                LeaveItemAdapter adapter = new LeaveItemAdapter(context, callback.getList(), position);
                holder.itemListView.setAdapter(adapter);
            } else {
                holder.itemListView.setAdapter(null);
            }

            return convertView;
        }

        class ListViewHolder {

            TextView signStatusText;
            ImageView selectIcon;
            TextView leaveTypeText;
            TextView formNoText;
            TextView hospitalNameText;
            EditText hospitalNameEdit;
            MyListView itemListView;
        }

        /**
         * Opens a centred popup over hospitalList and writes the chosen hospital's id and name
         * into the group. The photo and submit checks require that id.
         */
        class HospitalSelectListener implements View.OnClickListener {

            private int position;

            public HospitalSelectListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                HospitalPopupWindow hospitalPopup = new HospitalPopupWindow(LeaveUploadRenzhiActivity.this);
                hospitalPopup.bindData(new HospitalPopupWindow.HospitalPopupListener() {
                    @Override
                    public List<LeaveUploadHospitalBean> getItems() {
                        return hospitalList;
                    }

                    @Override
                    public void onHospitalSelected(LeaveUploadHospitalBean item) {
                        leaveList.get(position).setHospitalId(item.getHospitalId());
                        leaveList.get(position).setHospitalName(item.getHospitalName());
                        // The redraw shows the new name and reapplies the free-text box rule
                        // above.
                        leaveUploadAdapter.notifyDataSetChanged();
                    }
                });
                hospitalPopup.showAtLocation(LeaveUploadRenzhiActivity.this.getWindow().getDecorView(), Gravity
                        .CENTER, 0, 0);
            }
        }

        /**
         * Toggles a whole group. "1" turns the group and its "1" items to "2", and "2" turns the
         * group and its "2" items to "1"; items marked "0" stay as they are.
         */
        class EditToggleListener implements View.OnClickListener {

            private int position;

            public EditToggleListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The loop acts only when i equals position, so its effect is a single pass over
                // the clicked group.
                for (int i = 0; i < leaveList.size(); i++) {
                    if (position == i) {
                        if (TextUtils.equals(leaveList.get(position).getIsEdit(), "1")) {
                            leaveList.get(position).setIsEdit("2");
                            for (int j = 0; j < leaveList.get(position).getList().size(); j++) {
                                if (TextUtils.equals(leaveList.get(position).getList().get(j).getIsEdit(), "1")) {
                                    leaveList.get(position).getList().get(j).setIsEdit("2");
                                }
                            }
                        } else if (TextUtils.equals(leaveList.get(position).getIsEdit(), "2")) {
                            leaveList.get(position).setIsEdit("1");
                            for (int j = 0; j < leaveList.get(position).getList().size(); j++) {
                                if (TextUtils.equals(leaveList.get(position).getList().get(j).getIsEdit(), "2")) {
                                    leaveList.get(position).getList().get(j).setIsEdit("1");
                                }
                            }
                        }
                    }
                }

                // The same recount as in ItemClickListener, over all groups.
                showBtn = false;
                selectNums = 0;
                for (int i = 0; i < leaveList.size(); i++) {
                    for (int j = 0; j < leaveList.get(i).getList().size(); j++) {
                        if (TextUtils.equals(leaveList.get(i).getList().get(j).getIsEdit(), "2")) {
                            showBtn = true;
                            selectNums++;
                        }
                    }
                }
                // With photos present, deselecting the last selected group is undone: the group
                // and its "1" items go back to "2", and message1 is shown.
                if (showLy && selectNums == 0) {
                    ToastUtils2.showShortTextToast(context, message1);
                    //并且把自己点击的公休或者故意等条目选中
                    leaveList.get(position).setIsEdit("2");
                    for (int j = 0; j < leaveList.get(position).getList().size(); j++) {
                        if (TextUtils.equals(leaveList.get(position).getList().get(j).getIsEdit(), "1")) {
                            leaveList.get(position).getList().get(j).setIsEdit("2");
                        }
                    }
                } else {
                    // The margin rule matches ItemClickListener. The group state is not recomputed
                    // here, because the toggle above set it directly.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.getLayoutParams();
                    if (showBtn) {
                        if (showLy) {
                            params.bottomMargin = lyUploadheight;
                        } else {
                            params.bottomMargin = 170;
                        }
                        ly_photo.setVisibility(View.VISIBLE);
                    } else {
                        if (showLy) {
                            params.bottomMargin = lyUploadheight;
                        } else {
                            params.bottomMargin = 30;
                        }
                        ly_photo.setVisibility(View.GONE);
                    }
                    leaveUploadAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Click dispatch for the views wired in initView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_start_time:
                selectStartTime();
                break;
            case R.id.tv_end_time:
                selectEndTime();
                break;
            case R.id.tv_query:
                getLeaveData();
                break;
            case R.id.btn_back:
                // finish follows onBackPressed.
                onBackPressed();
                finish();
                break;
            case R.id.btn_photo:
                // Builds three ";"-terminated strings over every selected item. A group with type
                // code X and hospital 7 named H, with items 11 and 12 selected, gives leaveKeys
                // "11;12;", leaveTypes "X;X;" and idHospitalAndName "11:7|H;12:7|H;". An item in a
                // group without a hospital adds just "11;".
                List<String> hospitalNames = new ArrayList<>();//存放医院名字的集合
                String leaveKeys = "";            //申请单ID+；
                String leaveTypes = "";           //申请单的类型+；
                String idHospitalAndName = "";    //申请单ID+：+hospitalId+|+hospitalName+；
                for (int i = 0; i < leaveList.size(); i++) {
                    for (int j = 0; j < leaveList.get(i).getList().size(); j++) {
                        if (TextUtils.equals(leaveList.get(i).getList().get(j).getIsEdit(), "2")) {
                            // A selected item in a group that needs a hospital but has none stops
                            // the click with message2 before any request.
                            if (TextUtils.equals(leaveList.get(i).getIsShowSelect(), "1") && TextUtils.isEmpty
                                    (leaveList.get(i).getHospitalId())) {
                                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, message2);
                                return;
                            }
                            // Names are collected per selected item, and only for groups with a
                            // hospital id, for the same-hospital check below.
                            if (!TextUtils.isEmpty(leaveList.get(i).getHospitalId())) {
                                hospitalNames.add(leaveList.get(i).getHospitalName());
                            }
                            String idHospital = TextUtils.isEmpty(leaveList.get(i).getHospitalId()) ? "" :
                                    leaveList.get(i).getHospitalId();
                            String idHospitalName = TextUtils.isEmpty(leaveList.get(i).getHospitalId()) ? "" :
                                    leaveList.get(i).getHospitalId() + "|" + leaveList.get(i).getHospitalName();
                            leaveKeys += leaveList.get(i).getList().get(j).getId() + ";";
                            if (!StringUtils2.isEmpty(idHospitalName)) {
                                idHospitalAndName += leaveList.get(i).getList().get(j).getId() + ":"
                                        + idHospitalName + ";";
                            } else {
                                idHospitalAndName += leaveList.get(i).getList().get(j).getId() + ";";
                            }
                            leaveTypes += leaveList.get(i).getLeaveTypeCode() + ";";
                        }
                    }
                }

                // If both status boxes are unchecked, no request is sent.
                if(!checkbox_finish_shenhe.isChecked() & !checkbox_no_shenhe.isChecked()){
                    ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this,"请勾选审核状态！");
                    return;
                }

                if(StringUtils2.isEmpty(tv_account.getText().toString().trim())){
                    ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this,"请输入查询人工号");
                    return;
                }

                //遍历所有名字是否都相等
                for(int i = 0 ; i < hospitalNames.size() ; i++){
                    if(!hospitalNames.get(0).equals(hospitalNames.get(i))){
                        MessageUtils.show(mContext,getResources().getString(R.string.please_choose_the));
                        return;
                    }
                }

                // When nothing is selected, the three strings stay empty and the request is still
                // sent with them.
                getAttachtypeByType(leaveTypes, leaveKeys, idHospitalAndName);
                break;
            case R.id.btn_submit:
                // uploadImgs also holds the "+" tile, so more than one entry is required before
                // the submission is built. In the flows here a single entry is the "+" tile left
                // after the last photo was removed, and it leads to message3.
                if (uploadImgs.size() > 1) {
                    String idHospitals = "";
                    String photos = "";
                    for (int i = 0; i < leaveList.size(); i++) {
                        for (int j = 0; j < leaveList.get(i).getList().size(); j++) {
                            if (TextUtils.equals(leaveList.get(i).getList().get(j).getIsEdit(), "2")) {
                                if (TextUtils.equals(leaveList.get(i).getIsShowSelect(), "1") && TextUtils.isEmpty
                                        (leaveList.get(i).getHospitalId())) {
                                    ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, message2);
                                    return;
                                }
                                String idHospitalName = TextUtils.isEmpty(leaveList.get(i).getHospitalId()) ? "" :
                                        leaveList.get(i).getHospitalId();
                                // Each selected item adds "id:hospitalId;", with an empty hospital
                                // id when the group has none. For example, "11:7;12:;" becomes
                                // "11:7;12:" once the trailing ";" is cut below.
                                idHospitals += leaveList.get(i).getList().get(j).getId() + ":"
                                        + idHospitalName + ";";
                            }
                        }
                    }
                    // Only entries with an image name join photos, separated by "|": names a.jpg
                    // and b.jpg give "a.jpg|b.jpg" after the trailing bar is cut. Entries without
                    // a name, including the "+" tile, add nothing.
                    for (int i = 0; i < uploadImgs.size(); i++) {
                        if (!TextUtils.isEmpty(uploadImgs.get(i).getImgName())) {
                            photos += uploadImgs.get(i).getImgName() + "|";
                        }
                    }

                    if (!TextUtils.isEmpty(idHospitals)) {
                        idHospitals = idHospitals.substring(0, idHospitals.length() - 1);
                    }
                    // If no entry has a name, message3 is shown and nothing is sent.
                    if (TextUtils.isEmpty(photos)) {
                        ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, message3);
                        return;
                    }
                    photos = photos.substring(0, photos.length() - 1);
                    submitData(idHospitals, photos);
                    L.d("-----" + idHospitals);
                    L.d("-----" + photos);
                } else {
                    ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, message3);
                }
                break;
            case R.id.tv_name_suspend:
                // Opens messageUrl in AtyWebView02 with flag 1 and the instructions title.
                Intent intent = new Intent(this, AtyWebView02.class);
                GridViewItemInfo mItem = new GridViewItemInfo();
                mItem.setFlag(1);
                mItem.setMenuName(mContext.getResources().getString(R.string.instructions_for_use));
                mItem.setWebURL(messageUrl);
                intent.putExtra(
                        "itemInfo", mItem);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the hospital and photo strings under a fixed Func, with the current user's token as
     * EmpNo. On IsOk "1" it reruns the query, which clears the selections and the photo strip, and
     * then shows the server message.
     */
    private void submitData(String idHospitals, String photos) {
        showDialog();
        RestCall.builder()
                .param("Func", "SelfService-PaidLeaveAttachementSD2")
                .param("EmpNo", app.getUserToken())
                .param("IdHospital", idHospitals)
                .param("Img", photos)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideDialog();
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(json), CommonResult.class);
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            getLeaveData();     //上传成功后刷新数据
                            ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, result.getMsg());
                        } else if (TextUtils.equals(result.getIsOk(), "0")) {
                            ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, result.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                hideDialog();
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(LeaveUploadRenzhiActivity.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * 动态生成图片布局(图片可预览，可删除)
     *
     * @return View
     * @Title: getItemView
     */
    private View getItemView(LeaveUploadImgs callback, int position) {
        // Inflates one tile for the strip. position is the entry's index in uploadImgs when the
        // tile is built; it stays correct because showPhotos rebuilds the whole strip after each
        // add or remove.
        View view = getLayoutInflater().inflate(R.layout.aty_leave_upload_img_item, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        ImageView img_ic = (ImageView) view.findViewById(R.id.img_ic);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);

        // The image is sized to a quarter of the first and second values from
        // CommonUtils.getScreenSizeList.
        img_ic.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.getScreenSizeList(this).get(0) / 4,
                CommonUtils.getScreenSizeList(this).get(1) / 4));

        // Flag "1" shows the bitmap with a close button; any other flag shows the "+" image with
        // the close button hidden.
        if (TextUtils.equals(callback.getFlag(), "1")) {
            img_close.setVisibility(View.VISIBLE);
            img_ic.setImageBitmap(callback.getBitmap());

            // One listener serves both views and tells them apart by view id in onClick.
            ImageItemClickListener clickListener = new ImageItemClickListener(img_ic, img_close, position, callback);
            img_ic.setOnClickListener(clickListener);
            img_close.setOnClickListener(clickListener);
        } else {
            img_ic.setImageResource(R.drawable.leave_upload_img);
            img_close.setVisibility(View.GONE);
            img_close.setOnClickListener(null);
            ImageItemClickListener clickListener = new ImageItemClickListener(img_ic, img_close, position, callback);
            img_ic.setOnClickListener(clickListener);
        }
        return view;
    }

    /**
     * Handles taps on a strip tile. A photo opens PhotoUpdateDialog and is removed if the user
     * confirms, the "+" tile starts the camera, and the close button removes the photo directly.
     */
    class ImageItemClickListener implements View.OnClickListener {
        private int index;
        private LeaveUploadImgs image;
        private ImageView icView;
        private ImageView closeView;

        public ImageItemClickListener(ImageView icView, ImageView closeView, int index, LeaveUploadImgs image) {
            this.closeView = closeView;
            this.icView = icView;
            this.index = index;
            this.image = image;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_ic:
                    if (TextUtils.equals(image.getFlag(), "1")) {
                        PhotoUpdateDialog dialog = new PhotoUpdateDialog(LeaveUploadRenzhiActivity.this,
                                image.getBitmap());
                        dialog.setListener(new PhotoUpdateDialog.OnUpdateConfirmListener() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    // After removal, a "+" tile is appended unless the last entry
                                    // already is one. With imgCntCtrl 3, removing one from [p, p,
                                    // p] gives [p, p] and then [p, p, +]; removing p from [p, +]
                                    // gives [+], and nothing is added.
                                    uploadImgs.remove(index);
                                    L.d("------" + uploadImgs.size());
                                    if (!uploadImgs.get(uploadImgs.size() - 1).getFlag().equals("0")) {
                                        LeaveUploadImgs i = new LeaveUploadImgs();
                                        i.setFlag("0");
                                        uploadImgs.add(i);
                                    }
                                    showPhotos();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        //点击+号上传
                        Date date = new Date();
                        // The file name is a yyyyMMddHHmmss stamp under cachePath plus ATAG, so
                        // two shots within the same second share one path.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                        PHOTO_PATH = cachePath + ATAG + dateFormat.format(date) + ".jpg";
                        showPopViewFromBottom(PHOTO_PATH);
                    }
                    break;
                case R.id.img_close:
                    // Removes by the index captured when the tile was built; the rebuild that
                    // follows gives the remaining tiles fresh indices.
                    uploadImgs.remove(index);
                    L.d("------" + uploadImgs.size());
                    //删除照片时判断集合中最后一个是否为“0”(+号)，如果不是，则给集合添加一个“0”
                    if (!uploadImgs.get(uploadImgs.size() - 1).getFlag().equals("0")) {
                        LeaveUploadImgs i = new LeaveUploadImgs();
                        i.setFlag("0");
                        uploadImgs.add(i);
                    }
                    showPhotos();
                    break;
            }
        }
    }

    /**
     * Adds a new camera photo in place of the last entry and appends a new "+" while the list is
     * shorter than imgCntCtrl. With imgCntCtrl 3 an empty list becomes [p, +], then [p, p, +],
     * then [p, p, p] with no "+" left. The empty-list branch adds the "+" without checking
     * imgCntCtrl.
     */
    private void showImgs(Bitmap map) {
        if (uploadImgs.size() > 0) {
            //下面是为了修改点+的照片，这个肯定是集合中最后一个，修改完为1，并且再添加一个+号
            LeaveUploadImgs img = new LeaveUploadImgs();
            img.setFlag("1");
            img.setBitmap(map);
            uploadImgs.set(uploadImgs.size() - 1, img);
            if (uploadImgs.size() < imgCntCtrl) {
                img = new LeaveUploadImgs();
                img.setFlag("0");
                uploadImgs.add(img);
            }
        } else {
            //第一次初始化一张图片
            LeaveUploadImgs img = new LeaveUploadImgs();
            img.setFlag("1");
            img.setBitmap(map);
            uploadImgs.add(img);

            img = new LeaveUploadImgs();
            img.setFlag("0");
            uploadImgs.add(img);
        }
        showPhotos();
        // While photos exist, the list sits above the strip, so its bottom margin becomes the
        // strip height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.getLayoutParams();
        params.bottomMargin = lyUploadheight;
    }

    /**
     * Setting showLy here switches both selection listeners to the keep-one-selected rule and to
     * the strip-height margin.
     */
    private void showPhotos() {
        showLy = true;
        ly_img_list.removeAllViews();
        for (int i = 0; i < uploadImgs.size(); i++) {
            //传递具体用图图片，第几个位置，是图片集还是+号(下面不仅是图片显示，还给图片添加点击事件)
            View view = getItemView(uploadImgs.get(i), i);
            ly_img_list.addView(view);
        }
    }

    /**
     * From API 23 the camera opens only after PermissionUtils reports that the request with tag 4
     * was granted; below that it opens directly. path is where the shot is written.
     */
    private void showPopViewFromBottom(final String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this, 4, new PermissionUtils
                    .PermissionCallback() {
                @Override
                public void onGranted(int tag) {
                    PhotoPicker.getInstance().takePhoto(LeaveUploadRenzhiActivity.this, path, false);
                }
            });
        } else {
            PhotoPicker.getInstance().takePhoto(this, path, false);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so PHOTO_PATH and the strip stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        Message msg = handler.obtainMessage();
        switch (requestCode) {
            // A gallery pick updates PHOTO_PATH from PhotoPicker and decodes it into bitmap with
            // bounds 480 and 800; this branch does not add a tile.
            case PhotoPicker.REQUEST_PICK_PHOTO:
                PhotoPicker.getInstance().handleImageResult(this, data);
                PHOTO_PATH = PhotoPicker.getInstance().getImagePath(this);
                bitmap = BitmapUtils2.decodeBitmap(PHOTO_PATH, 480, 800);
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            case PhotoPicker.REQUEST_TAKE_PHOTO:
                // The camera branch reads the file at the PHOTO_PATH set before launch, decodes it
                // with bounds 600 and 600, reveals the strip and adds the tile.
                bitmap = BitmapUtils2.decodeBitmap(PHOTO_PATH, 600, 600);
                ly_upload_img.setVisibility(View.VISIBLE);     //显示图片上传布局
                showImgs(bitmap);
                msg.what = 1;
                handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters here. The layout is set before initView looks up views, EventBus is
     * registered before any query can finish, and initView runs before initData writes to the date
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_leave_upload_rennzhi);
        EventBus.getDefault().register(this);
        diviceId = CommonUtils.getEncodedDeviceId(this);
        empNo = CommonUtils.encodeText(App.getInstance().getUserToken());

        // The "type" extra chooses funcUrl: a null or empty value gives one fixed Func name,
        // "baobei" gives the other, and any other value leaves it "".
        type = getIntent().getStringExtra("type");
        if(StringUtils2.isEmpty(type)){
            funcUrl = "SelfService-PaidLeaveAttachementGL2";
        }else{
            if(type.equals("baobei")){
                funcUrl = "SelfService-PaidLeaveAttachementAbortion";
            }
        }
        initView();
        initData();
    }

    /**
     * Dismisses a showing progress dialog so that it does not outlive the window, and unregisters
     * from EventBus to match the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates and shows a dialog only when none is up, so overlapping requests share one dialog
     * and the first callback to finish hides it; from API 11 the holo light theme is used.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    /**
     * Dismisses the dialog and clears the field, so repeated calls do nothing and the next
     * showDialog builds a fresh dialog.
     */
    private void hideDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }

    }
}
