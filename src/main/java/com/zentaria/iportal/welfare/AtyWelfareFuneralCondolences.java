/*
 * Shows and submits a funeral condolence welfare application: a header form (type, relative name,
 * relative id, date) sits above a list of photo templates. onCreate adds the header, then either
 * fetches the kinds and the project's empty picture templates for a new application, or, in detail
 * mode, loads the user's stored application with its uploaded pictures. Taps on the type and date
 * fields open a kind popup or a date picker that fill the header, and the apply button runs
 * submit. submit either resends the pictures of an existing application, or validates the form,
 * creates the application and then attaches its pictures using the id the server returns. The
 * inherited template list, the photo adapter built from it and the chosen kind are the state these
 * steps share.
 */
package com.zentaria.iportal.welfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.welfare.adapter.MultiPhotoAdapter;
import com.zentaria.iportal.welfare.bean.FuneralCondolencesDetail;
import com.zentaria.iportal.welfare.bean.GetKind;
import com.zentaria.iportal.welfare.bean.GetProjectTemplate;
import com.zentaria.iportal.welfare.bean.GovernmentWealfare;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportal.welfare.view.KindPopupWindow;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Uses fields inherited from the base activity (template ListView, template list, photo adapter,
 * project and welfare ids, status flags, title), which the methods below read and fill.
 */
public class AtyWelfareFuneralCondolences extends AtyWelfareBase {

    private TextView tvType;
    private EditText etMemberName;
    private EditText etMemberCard;
    private TextView tvDate;
    /**
     * Filled only by a successful loadKinds response and null until then; while it is null or
     * empty, a tap on the type field fetches kinds instead of opening the popup.
     */
    private List<GetKind.Kind> kinds;
    /**
     * Set only from the kind popup; submit sends its id as ApplyType while the type field shows
     * its code.
     */
    private GetKind.Kind selectKind;

    /**
     * Inflates the form header and adds it to the template ListView, so it must run before
     * loadData sets that list's adapter. In read-only mode the date and type fields get no click
     * listener and both text inputs are disabled, so the header only displays loaded values.
     */
    private void initHeadView(){

        View mHeadView = View.inflate(this, R.layout.welfare_funeral_condolences_head, null);

        tvType = (TextView) mHeadView.findViewById(R.id.tv_type);
        etMemberName = (EditText) mHeadView.findViewById(R.id.et_member_name);
        etMemberCard = (EditText) mHeadView.findViewById(R.id.et_member_card);
        tvDate = (TextView) mHeadView.findViewById(R.id.tv_date);

        if(canEdit){
            tvDate.setOnClickListener(this::onClick);
            tvType.setOnClickListener(this::onClick);
        }else{
            etMemberName.setEnabled(false);
            etMemberCard.setEnabled(false);
        }

        lv_template.addHeaderView(mHeadView);

    }

    /**
     * Chooses one of two requests: a new application only needs the project's picture templates,
     * while detail mode asks for the user's uploaded info for this welfare id and employee. Both
     * success paths append the returned templates to the inherited list and build a new
     * MultiPhotoAdapter over it.
     */
    private void loadData(){
        if(!isShowDetail){
            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("Func", "Welfare-GetProjectTemplate")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            GetProjectTemplate get = JSON.parseObject(CommonUtils.parseResultText(data), GetProjectTemplate.class);
                            // Any IsOk value other than "1" shows the server's message instead of
                            // touching the list.
                            if(get.getIsOk().equals("1")){
                                //项目模板
                                if(get.getList() != null){
                                    list.addAll(get.getList());
                                    // The adapter is created only here, once templates arrive,
                                    // which is why onActivityResult checks it for null.
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareFuneralCondolences.this, AtyWelfareFuneralCondolences.this, list);
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            }else{
                                ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, get.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .request();
        }else{
            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("WelfareId", welfareId)
                    .addParam("Empno", app.getEmpNo())
                    .addParam("Func", "Welfare-GetUserUploadInfo")
                    .success(new SuccessCallback() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSuccess(String data) {
                            Log.e("Welfare-GetUserUploadInfo", CommonUtils.parseResultText(data));
                            FuneralCondolencesDetail get = JSON.parseObject(CommonUtils.parseResultText(data), FuneralCondolencesDetail.class);
                            if(get.getIsOk().equals("1")){

                                // Only the first record of list2 fills the header; a missing or
                                // empty list2 leaves the header blank while the templates below
                                // still load.
                                if(get.getList2() != null && get.getList2().size() > 0){
                                    //弔唁求助
                                    FuneralCondolencesDetail.FuneralCondolences funeralCondolences = get.getList2().get(0);
                                    tvType.setText(funeralCondolences.getApplyType());
                                    etMemberName.setText(funeralCondolences.getRelativeName());
                                    etMemberCard.setText(funeralCondolences.getRelativeEmp());
                                    tvDate.setText(funeralCondolences.getDeathDate());
                                    // The result title is written only when the success banner is
                                    // already visible.
                                    if(fl_check_success.getVisibility() == View.VISIBLE){
                                        tv_check_success.setText(funeralCondolences.getResultTitel());
                                    }

                                }
                                //項目模板
                                if(get.getList() != null){
                                    list.addAll(get.getList());
                                    // The last argument is true unless status is "0", or status is
                                    // "1" with isstatue "0"; for example status "2" gives true,
                                    // and status "1" with isstatue "0" gives false.
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareFuneralCondolences.this, AtyWelfareFuneralCondolences.this, list, !status.equals("0") && (!status.equals("1") || !isstatue.equals("0")));
                                    lv_template.setAdapter(photoPickAdapter);
                                }

                            }else{
                                ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, get.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .request();
        }
    }

    /**
     * 加载类型
     */
    private void loadKinds(){
        // Fetches the kinds for the current employee; a null list in an OK response keeps whatever
        // kinds already held.
        RestCall.builder()
                .addParam("Empno", app.getEmpNo())
                .addParam("Func", "Welfare-GetKind")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        GetKind get = JSON.parseObject(CommonUtils.parseResultText(data), GetKind.class);
                        if(get.getIsOk().equals("1")){
                            if(get.getList() != null){
                                kinds = get.getList();
                            }
                        }else{
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, get.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, message);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * 選擇时间
     */
    private void selectTime(){

        DatePickerDialog datePicker = new DatePickerDialog(this);
        datePicker.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {

                // Zero-pads month and day so the text reads year/MM/dd, e.g. month 5 and day 7
                // become "05" and "07".
                final String mon = month < 10 ? "0" + Integer.toString(month) : Integer.toString(month);
                final String rday = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);
                final String time = Integer.toString(year) + "/"
                        + mon + "/"
                        + rday;

                //判断选择的时间是否合格
                Integer thisTime = Integer.parseInt(time.replaceAll("/", ""));
                Calendar today = Calendar.getInstance();
                // Builds today as a yyyyMMdd integer (year*10000 + month*100 + day), which orders
                // like the calendar because month and day each fit in two digits. Calendar.MONTH
                // is zero-based, hence the +1, so the picked month is compared as a 1-based value.
                Integer newTime = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
                // A date later than today is dropped and the field keeps its previous text; today
                // itself is accepted.
                if(thisTime <= newTime){
                    tvDate.setText(time);
                }
            }
        });
        datePicker.show();
    }

    /**
     * 提交
     */
    private void submit(){

        // By operator precedence this reads (status "1" and isstatue "1") or status "2": those
        // cases resend pictures for the existing welfareId, and every other status goes through
        // the new-application path.
        if(status.equals("1") && isstatue.equals("1") || status.equals("2")){

            String fileUrl = "";
            String dataName = "";
            String id = "";

            // Builds parallel comma-separated strings with one field per template: pictures inside
            // a template are joined by "|", templates by ",". For templates A (u1, u2) and B (u3),
            // FileUrl becomes "u1|u2,u3" and DataName "A,B". A template with no pictures still
            // adds an empty field, so positions stay aligned with the ids.
            for(ProjectTemplate projectTemplate : list){

                // This local list shadows the inherited list being iterated and only collects this
                // template's pictures that have an address.
                List<PicBean> list = new ArrayList();
                String thisPic = "";

                for(int i = 0; i < projectTemplate.getList().size(); i++){

                    // A stored FileUrl is preferred and UploadUrl is used only when FileUrl is
                    // empty, so each picture contributes at most one address.
                    if(!StringUtils2.isEmpty(projectTemplate.getList().get(i).getFileUrl())){
                        thisPic += projectTemplate.getList().get(i).getFileUrl() + "|";
                        list.add(projectTemplate.getList().get(i));
                    }else if(!StringUtils2.isEmpty(projectTemplate.getList().get(i).getUploadUrl())){
                        thisPic += projectTemplate.getList().get(i).getUploadUrl() + "|";
                        list.add(projectTemplate.getList().get(i));
                    }
                }
                if(thisPic.endsWith("|")){
                    thisPic = thisPic.substring(0, thisPic.length() - 1);
                }

                if(ListUtils.isEmpty(list)){
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }

                fileUrl += thisPic + ",";
                dataName += projectTemplate.getId() + ",";
                // Id receives the same template ids as DataName.
                id += projectTemplate.getId() + ",";
            }

            // Each trailing separator is cut once, turning "u1|u2,u3," into "u1|u2,u3"; with no
            // templates all three strings stay empty.
            if(fileUrl.endsWith(",")){
                fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            }
            if(dataName.endsWith(",")){
                dataName = dataName.substring(0, dataName.length() - 1);
            }
            if(id.endsWith(",")){
                id = id.substring(0, id.length() -1);
            }

            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("WelfareId", welfareId)
                    .addParam("Id", id)
                    .addParam("FileUrl", fileUrl)
                    .addParam("Empno", app.getEmpNo())
                    .addParam("DataName", dataName)
                    .addParam("Func", "Welfare-UpdatePictureInfo")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(data), CommonResult.class);
                            if(result.getIsOk().equals("1")){
                                startActivity(new Intent(AtyWelfareFuneralCondolences.this, AtyWelfareProjectSuccess.class)
                                        .putExtra("TITLE", strTitle));
                                // A "reLoadList" event is posted for any subscriber after the
                                // success screen is started and before this activity finishes.
                                EventBus.getDefault().post(new MessageEvent2("reLoadList"));
                                finish();
                            }else{
                                ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .request();

        }else{

            // The new-application path checks the four header fields in order and stops at the
            // first empty one with that field's prompt.
            String thisType = tvType.getText().toString();
            String thisName = etMemberName.getText().toString();
            String thisCard = etMemberCard.getText().toString();
            String thisDate = tvDate.getText().toString();

            if(TextUtils.isEmpty(thisType)){
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_select_type));
                return;
            }
            if(TextUtils.isEmpty(thisName)){
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_input_name));
                return;
            }
            if(TextUtils.isEmpty(thisCard)){
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_input_id));
                return;
            }
            if(TextUtils.isEmpty(thisDate)){
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_select_date));
                return;
            }

            String fileUrl = "";
            String dataName = "";

            for(ProjectTemplate projectTemplate : list){

                List<PicBean> list = new ArrayList();
                String thisPic = "";
                for(int i = 0; i < projectTemplate.getList().size(); i++){
                    // New pictures are taken only from UploadUrl here, whereas the update path
                    // also accepts FileUrl.
                    if(!StringUtils2.isEmpty(projectTemplate.getList().get(i).getUploadUrl())){
                        thisPic += projectTemplate.getList().get(i).getUploadUrl() + "|";
                        list.add(projectTemplate.getList().get(i));
                    }
                }

                if(thisPic.endsWith("|")){
                    thisPic = thisPic.substring(0, thisPic.length() - 1);
                }

                if(ListUtils.isEmpty(list)){
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }

                fileUrl += thisPic + ",";
                dataName += projectTemplate.getId() + ",";
            }

            if(fileUrl.endsWith(",")){
                fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            }
            if(dataName.endsWith(",")){
                dataName = dataName.substring(0, dataName.length() - 1);
            }

            // Final copies let the nested callback send the picture strings after the application
            // has been created.
            final String fileUrls = fileUrl;
            final String dataNames = dataName;

            // Two chained requests: AddFuneralCondolences creates the application, and only when
            // it answers IsOk "1" is AddPictureInfo sent. ApplyType carries the selected kind's
            // id, not the code shown in the field.
            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("ApplyNo", app.getEmpNo())
                    .addParam("ApplyType", selectKind.getId())
                    .addParam("RelativeName", thisName)
                    .addParam("RelativeEmp", thisCard)
                    .addParam("DeathDate", thisDate)
                    .addParam("Func", "Welfare-AddFuneralCondolences")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            GovernmentWealfare get = JSON.parseObject(CommonUtils.parseResultText(data), GovernmentWealfare.class);
                            if(get.getIsOk().equals("1")){
                                // The ResultId from the create response is sent as WelfareId,
                                // which ties the pictures to the new application.
                                RestCall.builder()
                                        .addParam("ProjectId", projectId)
                                        .addParam("FileUrl", fileUrls)
                                        .addParam("WelfareId", get.getResultId())
                                        .addParam("DataName", dataNames)
                                        .addParam("Empno", app.getEmpNo())
                                        .addParam("Func", "Welfare-AddPictureInfo")
                                        .success(new SuccessCallback() {
                                            @Override
                                            public void onSuccess(String data) {
                                                CommonResult result = JSON.parseObject(CommonUtils.parseResultText(data), CommonResult.class);
                                                if(result.getIsOk().equals("1")){
                                                    startActivity(new Intent(AtyWelfareFuneralCondolences.this, AtyWelfareProjectSuccess.class)
                                                            .putExtra("TITLE", strTitle));
                                                    finish();
                                                }else{
                                                    ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, result.getMsg());
                                                }
                                            }
                                        })
                                        .error(new ErrorCallback() {
                                            @Override
                                            public void onError(int code, String message) {
                                                ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, message);
                                            }
                                        })
                                        .failure(new FailureCallback() {
                                            @Override
                                            public void onFailure() {
                                                ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, getString(R.string.network_connection_abnormal));
                                            }
                                        })
                                        .build()
                                        .request();
                            }else{
                                ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, get.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareFuneralCondolences.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .request();
        }
    }

    /**
     * Forwards camera and picker results to the photo adapter, which exists only after templates
     * have loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPickAdapter != null) {
            photoPickAdapter.onCameraResult(requestCode, resultCode, data);
        }
    }

    /**
     * The apply button is handled here too, although it is not part of the header set up in
     * initHeadView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_type) {

            // Without loaded kinds a tap only starts loadKinds, so the popup appears on a later
            // tap once the response has arrived.
            if(kinds != null && kinds.size() > 0){
                KindPopupWindow kindPopupWindow = new KindPopupWindow(this, kinds);
                kindPopupWindow.showKinds(new KindPopupWindow.KindSelectListener() {

                    @Override
                    public void onKindSelected(GetKind.Kind kind) {
                        selectKind = kind;
                        // The field shows the kind's code, while selectKind keeps the whole object
                        // for submit.
                        tvType.setText(selectKind.getCode());
                    }
                });
                kindPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }else{
                loadKinds();
            }
        } else if (id == R.id.tv_date) {
            selectTime();
        } else if (id == R.id.btn_apply) {
            submit();
        }
    }

    /**
     * The header goes in first because the click handlers and the loadData callbacks both use its
     * views; kinds are fetched only outside detail mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeadView();
        if(!isShowDetail){
            loadKinds();
        }
        loadData();
    }

}
