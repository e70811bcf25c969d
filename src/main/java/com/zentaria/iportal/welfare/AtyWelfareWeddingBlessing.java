/*
 * Runs a wedding-blessing welfare form: a header with marriage date, certificate number and an
 * optional spouse section sits above a list of photo templates. onCreate binds the header, then
 * loadData fetches either the blank template list or, in detail mode, the user's saved
 * application, filling the header and the shared template list handed to a MultiPhotoAdapter. The
 * apply button reaches submit through onClick. submit either resends picture info for an existing
 * application, or validates the header, creates the application and then uploads picture info in a
 * second chained request that uses the id the server returned. A successful submit opens the
 * project success screen and closes this one.
 */
package com.zentaria.iportal.welfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.SwitchView;
import com.zentaria.iportal.welfare.adapter.MultiPhotoAdapter;
import com.zentaria.iportal.welfare.bean.GetProjectTemplate;
import com.zentaria.iportal.welfare.bean.GovernmentWealfare;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportal.welfare.bean.WeddingBlessingDetail;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Function:
 * 结婚祝贺
 */
public class AtyWelfareWeddingBlessing extends AtyWelfareBase {
    /**
     * Header widgets, bound once in initHeadView and read by loadData, submit and onClick; they
     * stay null until onCreate has run initHeadView.
     */
    private TextView tvDate;
    private EditText etNo;
    private SwitchView switchview;
    private LinearLayout llIsEmployee;
    private EditText etMateEmpno;
    private EditText etMateName;


    /**
     * Inflates the header layout, binds its widgets, applies read-only mode from canEdit and
     * attaches the header to the template list.
     */
    private void initHeadView() {
        View headView = View.inflate(this, R.layout.welfare_wedding_head, null);
        tvDate = (TextView) headView.findViewById(R.id.tv_date);
        etNo = (EditText) headView.findViewById(R.id.et_no);
        switchview = (SwitchView) headView.findViewById(R.id.switchview);
        llIsEmployee = (LinearLayout) headView.findViewById(R.id.ll_isEmployee);
        etMateEmpno = (EditText) headView.findViewById(R.id.et_mate_empno);
        etMateName = (EditText) headView.findViewById(R.id.et_mate_name);
        // In read-only mode the spouse fields and the certificate number field are disabled.
        if (!canEdit) {
            etMateEmpno.setEnabled(false);
            etMateName.setEnabled(false);
            etNo.setEnabled(false);
        }
        // setEnable(false) is called in every mode; within this class the switch's checked state
        // changes only through onClick and the detail loader.
        switchview.setEnable(false);
        if (canEdit) {
            switchview.setOnClickListener(this);
            tvDate.setOnClickListener(this);
        }
        // The header is added before loadData runs, and adapters are set only inside loadData's
        // callbacks, so the header is always in place before any adapter.
        lv_template.addHeaderView(headView);
    }

    /**
     * Picks one of two requests by isShowDetail; in both, an error or network failure only shows a
     * toast and leaves the screen open without an adapter.
     */
    private void loadData() {
        if (!isShowDetail) {
            RestCall.builder().addParam("ProjectId", projectId)
                    .addParam("Func", "Welfare-GetProjectTemplate")
                    .setSuccessCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String result) {
                            GetProjectTemplate projectTemplate = JSON.parseObject(AppUtils.parseResultText(result), GetProjectTemplate.class);
                            // Any IsOk other than "1" shows the server message and sets no
                            // adapter, so the list shows only the header.
                            if (projectTemplate.getIsOk().equals("1")) { // 成功
                                if (projectTemplate.getList() != null) {
                                    // Templates are appended to the base screen's shared list, and
                                    // the adapter is given that list; submit later walks the same
                                    // list to collect picture URLs.
                                    list.addAll(projectTemplate.getList());
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareWeddingBlessing.this, AtyWelfareWeddingBlessing.this, list);
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, projectTemplate.getMsg());
                            }
                        }
                    }).setErrorCallback(new ErrorCallback() {
                @Override
                public void onError(int i, String e) {
                    ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, e);
                }
            }).setFailureCallback(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, getString(R.string.network_connection_abnormal));
                }
            }).build().post();
        } else {
            // Detail mode adds WelfareId and the current Empno to the request and reads the reply
            // as a WeddingBlessingDetail instead of a plain template list.
            RestCall.builder().addParam("ProjectId", projectId)
                    .addParam("WelfareId", welfareId)
                    .addParam("Empno", app.getEmpno())
                    .addParam("Func", "Welfare-GetUserUploadInfo")
                    .setSuccessCallback(new SuccessCallback() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSuccess(String result) {
                            Log.e("Welfare-GetUserUploadInfo", AppUtils.parseResultText(result));
                            WeddingBlessingDetail detail = JSON.parseObject(AppUtils.parseResultText(result), WeddingBlessingDetail.class);
                            if (detail.getIsOk().equals("1")) { // 成功
                                List<WeddingBlessingDetail.WeddingBlessing> list2 = detail.getList2();
                                // Only the first entry of list2 fills the header; an absent or
                                // empty list2 leaves the header fields blank but the picture list
                                // below still loads.
                                if (list2!=null && detail.getList2().size()>0){
                                    WeddingBlessingDetail.WeddingBlessing weddingBlessing = detail.getList2().get(0);
                                    tvDate.setText(weddingBlessing.getMarryDate());
                                    etNo.setText(weddingBlessing.getMarriageCertificateNo());
                                    // ResultFlag "1" turns the switch on and reveals the spouse
                                    // fields with the saved number and name; any other value
                                    // leaves the switch off and the section as the layout defines
                                    // it.
                                    if (weddingBlessing.getResultFlag().equals("1")){
                                        switchview.setChecked(true, 100L);
                                        etMateEmpno.setText(weddingBlessing.getSpouseNo());
                                        etMateName.setText(weddingBlessing.getSpouseName());
                                        llIsEmployee.setVisibility(View.VISIBLE);
                                    }
                                    // The result title is written only when the check-success
                                    // frame is already visible at the time the reply arrives.
                                    if (fl_check_success.getVisibility() == View.VISIBLE){
                                        tv_check_success.setText(weddingBlessing.getResultTitel());
                                    }
                                }
                                if (detail.getList() != null) {
                                    list.addAll(detail.getList());
                                    // The last argument is false when status is "0", or when
                                    // status is "1" and isstatue is "0", and true otherwise; for
                                    // example status "2" passes true whatever isstatue holds.
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareWeddingBlessing.this, AtyWelfareWeddingBlessing.this, list,
                                            !status.equals("0")&&!(status.equals("1")&&isstatue.equals("0")));
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, detail.getMsg());
                            }
                        }
                    }).setErrorCallback(new ErrorCallback() {
                @Override
                public void onError(int i, String e) {
                    ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, e);
                }
            }).setFailureCallback(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, getString(R.string.network_connection_abnormal));
                }
            }).build().post();
        }

    }


    /**
     * Opens the date picker; the header date text changes only if onDateSet accepts the picked
     * day.
     */
    private void selectTime() {
        DatePickerDialog dpd = new DatePickerDialog(this);
        dpd.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Month and day are zero-padded to two digits so the digits-only form below is
                // always yyyymmdd; unpadded, month 5 and day 7 would give the year followed by 57
                // instead of 0507, and the comparison would be wrong.
                String month = monthOfYear < 10 ? "0" + Integer.toString(monthOfYear) : Integer
                        .toString(monthOfYear);
                String monthDay = dayOfMonth < 10 ? "0" + Integer.toString(dayOfMonth) : Integer
                        .toString(dayOfMonth);
                String date = Integer.toString(year) + "/" + month + "/"
                        + monthDay;
                // Removing the slashes turns the text into a single integer that orders the same
                // way the dates do.
                int selctedDate = Integer.parseInt(date.replaceAll("/", ""));
                Calendar today = Calendar.getInstance();
                // Today's date in the same yyyymmdd integer form; Calendar.MONTH counts from zero,
                // hence the + 1, while the picked month is used as given, so it is treated as
                // already one-based.
                int currentDate = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
                // Only today or an earlier day is accepted; a later pick is dropped with no
                // message and the previous text stays.
                if (selctedDate <= currentDate) {
                    tvDate.setText(date);
                }

            }
        });
        dpd.show();
    }

    /**
     * Chooses between resending pictures for an existing application and creating a new one, based
     * on status and isstatue from the base screen.
     */
    private void submit() {
        // && binds tighter than ||, so this branch runs when status is "2", or when status is "1"
        // and isstatue is "1"; every other combination goes to the new-application branch below.
        if (status.equals("1")&&isstatue.equals("1")||status.equals("2")) {
            String fileUrl = "";
            String dataName = "";
            String dataId = "";
            // Builds three comma-separated strings with one entry per template in list order: the
            // pipe-joined picture URLs, and the template id twice, sent as both Id and DataName.
            // Example: template 7 with pictures whose FileUrl is x and whose only UploadUrl is y,
            // plus template 9 with FileUrl z, gives FileUrl x|y,z and Id and DataName 7,9.
            for (ProjectTemplate projectTemplate : list) {
                List<PicBean> list1 = new ArrayList();
                String picUrl = "";
                for (int i = 0; i < projectTemplate.getList().size(); i++) {
                    // A picture's FileUrl takes precedence over its UploadUrl; a picture with
                    // neither is left out of both the URL string and list1.
                    if (!StringUtils2.isEmpty(projectTemplate.getList().get(i).getFileUrl())) {
                        picUrl = picUrl + projectTemplate.getList().get(i).getFileUrl() + "|";
                        list1.add(projectTemplate.getList().get(i));
                    } else if (!StringUtils2.isEmpty(projectTemplate.getList().get(i).getUploadUrl())) {
                        picUrl = picUrl + projectTemplate.getList().get(i).getUploadUrl() + "|";
                        list1.add(projectTemplate.getList().get(i));
                    }

                }

                // Drops the single trailing pipe so the URLs are pipe-separated, not
                // pipe-terminated; a template with no usable pictures leaves an empty string.
                if (picUrl.endsWith("|")) {
                    picUrl = picUrl.substring(0, picUrl.length() - 1);
                }

                if (ListUtils.isEmpty(list1)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }


                // An empty picUrl still adds an entry, which keeps URL positions aligned with id
                // positions, e.g. x,,z when the middle of three templates has no pictures.
                fileUrl = fileUrl + picUrl + ",";
                dataName = dataName + projectTemplate.getId() + ",";
                dataId = dataId + projectTemplate.getId() + ",";

            }

            // Each string loses its final comma; if list is empty, all three stay empty strings.
            if (fileUrl.endsWith(",")) {
                fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            }

            if (dataName.endsWith(",")) {
                dataName = dataName.substring(0, dataName.length() - 1);
            }

            if (dataId.endsWith(",")) {
                dataId = dataId.substring(0, dataId.length() - 1);
            }


                // The update request reuses the existing WelfareId; an error or failure only shows
                // a toast and keeps the screen open for another try.
                RestCall.builder().addParam("ProjectId", projectId)
                        .addParam("WelfareId", welfareId)
                        .addParam("Id", dataId)
                        .addParam("FileUrl", fileUrl)
                        .addParam("Empno", app.getEmpno())
                        .addParam("DataName", dataName)
                        .addParam("Func", "Welfare-UpdatePictureInfo")
                        .setSuccessCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                CommonResult commonResult = JSON.parseObject(AppUtils.parseResultText(result), CommonResult.class);
                                if (commonResult.getIsOk().equals("1")) { // 成功
                                    // On success the success screen opens with the stored title, a
                                    // reLoadList event goes to EventBus subscribers, and this
                                    // screen closes.
                                    startActivity(new Intent(AtyWelfareWeddingBlessing.this, AtyWelfareProjectSuccess.class).putExtra("TITLE", strTitle));
                                    EventBus.getDefault().post(new MessageEvent2("reLoadList"));
                                    finish();
                                } else {
                                    ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, commonResult.getMsg());
                                }
                            }
                        }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int i, String e) {
                        ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, e);
                    }
                }).setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, getString(R.string.network_connection_abnormal));
                    }
                }).build().post();


        } else {
            // New-application path: the header is checked in screen order, and the first empty
            // required field stops submission with a toast naming it.
            String date = tvDate.getText().toString();
            String no = etNo.getText().toString();
            String empno = etMateEmpno.getText().toString();
            String name = etMateName.getText().toString();
            if (TextUtils.isEmpty(date)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(com.example.iddfacelibrary.R.string.please_select) + getResources().getString(R.string.marriage_registration_date));
                return;
            }
            if (TextUtils.isEmpty(no)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.marriage_certificate_number));
                return;
            }
            // Spouse number and name are required only while the switch is on; when it is off,
            // whatever text the two fields hold is still sent.
            if (switchview.isChecked() && TextUtils.isEmpty(empno)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.spouse_id));
                return;
            }
            if (switchview.isChecked() && TextUtils.isEmpty(name)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.spouse_name));
                return;
            }

            String fileUrl = "";
            String dataName = "";
            String dataId = "";
            // Only UploadUrl is read here, unlike the update path. fileUrl serves as a
            // per-template buffer, and dataName collects the finished entries. Example: template 7
            // with uploads a and b, plus template 9 with upload c, gives dataName a|b,c and dataId
            // 7,9.
            for (ProjectTemplate projectTemplate : list) {
                List<PicBean> list1 = new ArrayList();
                for (int i = 0; i < projectTemplate.getList().size(); i++) {
                    if (!StringUtils2.isEmpty(projectTemplate.getList().get(i).getUploadUrl())) {
                        fileUrl = fileUrl + projectTemplate.getList().get(i).getUploadUrl() + "|";
                        list1.add(projectTemplate.getList().get(i));
                    }
                }

                if (fileUrl.endsWith("|")) {
                    fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
                }

                if (ListUtils.isEmpty(list1)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }


                // Each entry is this template's pipe-joined uploads, possibly empty, so positions
                // stay aligned with dataId.
                dataName = dataName + fileUrl + ",";
                dataId = dataId + projectTemplate.getId() + ",";
                // Clearing the buffer makes each template start empty; without it, earlier
                // templates' URLs would repeat in every later entry.
                fileUrl = "";

            }

            if (dataName.endsWith(",")) {
                dataName = dataName.substring(0, dataName.length() - 1);
            }

            if (dataId.endsWith(",")) {
                dataId = dataId.substring(0, dataId.length() - 1);
            }

            // Effectively final copies, so the anonymous callbacks below can capture them; those
            // callbacks run after submit has returned.
            String finalDataName = dataName;
            String finalDataId = dataId;
                // The first request creates the application from the header fields only; pictures
                // are sent afterwards, and only if this request succeeds.
                RestCall.builder().addParam("ProjectId", projectId)
                        .addParam("ApplyNo", app.getEmpno())
                        .addParam("MarryDate", date)
                        .addParam("MarriageCertificateNo", no)
                        .addParam("SpouseNo", empno)
                        .addParam("SpouseName", name)
                        .addParam("Func", "Welfare-AddWeddingBlessing")
                        .setSuccessCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                GovernmentWealfare commonResult = JSON.parseObject(AppUtils.parseResultText(result), GovernmentWealfare.class);
                                if (commonResult.getIsOk().equals("1")) { // 成功
                                    // The picture request needs the new application's id from
                                    // getResultId as its WelfareId, which is why it is nested in
                                    // the first request's success callback. The URL string is sent
                                    // as FileUrl and the template ids as DataName.
                                    RestCall.builder().addParam("ProjectId", projectId)
                                            .addParam("FileUrl", finalDataName)
                                            .addParam("WelfareId", commonResult.getResultId())
                                            .addParam("DataName", finalDataId)
                                            .addParam("Empno", app.getEmpno())
                                            .addParam("Func", "Welfare-AddPictureInfo")
                                            .setSuccessCallback(new SuccessCallback() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    CommonResult commonResult = JSON.parseObject(AppUtils.parseResultText(result), CommonResult.class);
                                                    if (commonResult.getIsOk().equals("1")) { // 成功
                                                        // Unlike the update path, this success path closes
                                                        // the screen without posting a reLoadList event.
                                                        startActivity(new Intent(AtyWelfareWeddingBlessing.this, AtyWelfareProjectSuccess.class).putExtra("TITLE", strTitle));
                                                        finish();
                                                    } else {
                                                        ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, commonResult.getMsg());
                                                    }
                                                }
                                            }).setErrorCallback(new ErrorCallback() {
                                        @Override
                                        public void onError(int i, String e) {
                                            ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, e);
                                        }
                                    }).setFailureCallback(new FailureCallback() {
                                        @Override
                                        public void onFailure() {
                                            ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, getString(R.string.network_connection_abnormal));
                                        }
                                    }).build().post();
                                } else {
                                    ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, commonResult.getMsg());
                                }
                            }
                        }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int i, String e) {
                        ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, e);
                    }
                }).setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyWelfareWeddingBlessing.this, getString(R.string.network_connection_abnormal));
                    }
                }).build().post();

        }


    }


    /**
     * initHeadView must run before loadData, because the detail callbacks write into the header
     * widgets that initHeadView binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeadView();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter exists only after a successful load, so a camera result that arrives earlier
        // is not forwarded.
        if (photoPickAdapter != null) {
            photoPickAdapter.onCameraResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click; the switch and date cases can only fire in
        // edit mode, because initHeadView attaches their listeners only when canEdit is true.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_apply: // 提交申请
                submit();
                break;
            // Toggles the switch by hand and shows or hides the spouse section to match, which
            // decides whether submit demands a spouse number and name.
            case R.id.switchview:
                if (switchview.isChecked()) {
                    switchview.setChecked(false, 100L);
                    llIsEmployee.setVisibility(View.GONE);
                } else {
                    switchview.setChecked(true, 100L);
                    llIsEmployee.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_date:
                selectTime();
                break;

        }
    }
}
