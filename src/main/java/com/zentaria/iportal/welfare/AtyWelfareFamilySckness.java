/*
 * Family sickness application form: a header of seven text fields sits above the picture-template
 * list built by the base screen. On start, loadData either fetches the blank project template or,
 * in detail mode, the user's earlier submission with its field values and pictures. On apply,
 * submit follows one of two paths. In resubmission states it sends only the picture URLs.
 * Otherwise it checks the required fields, posts the form, and then posts the pictures under the
 * record id that the first call returns. The picture adapter collects picks through camera results
 * forwarded here and through the base class's broadcast receiver.
 */
package com.zentaria.iportal.welfare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
import com.zentaria.iportal.welfare.adapter.MultiPhotoAdapter;
import com.zentaria.iportal.welfare.bean.FamilyScknessDetail;
import com.zentaria.iportal.welfare.bean.GetProjectTemplate;
import com.zentaria.iportal.welfare.bean.GovernmentWealfare;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AtyWelfareFamilySckness extends AtyWelfareBase {
    private EditText etMemberName;
    private EditText etMemberCard;
    private EditText etHouseAre;
    private EditText etAmountLoss;
    private EditText etField;
    private EditText etScknessOther;
    private EditText etMedicalExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads canEdit, which initFootView has just set, and
        // needs lv_template. It also adds the header before loadData's callback sets the adapter.
        initHeadView();
        loadData();
    }

    private void initHeadView() {
        View head = View.inflate(this, R.layout.welfare_family_sckness_head, null);
        etMemberName = (EditText) head.findViewById(R.id.et_member_name);
        etMemberCard = (EditText) head.findViewById(R.id.et_member_card);
        etHouseAre = (EditText) head.findViewById(R.id.et_house_are);
        etAmountLoss = (EditText) head.findViewById(R.id.et_amount_loss);
        etField = (EditText) head.findViewById(R.id.et_field);
        etScknessOther = (EditText) head.findViewById(R.id.et_sckness_other);
        etMedicalExplain = (EditText) head.findViewById(R.id.et_medical_explain);

        // canEdit is false in every STATUS "0", "1" and "2" case, so any existing application
        // shows read-only fields.
        if (!canEdit) {
            etMemberName.setEnabled(false);
            etMemberCard.setEnabled(false);
            etHouseAre.setEnabled(false);
            etAmountLoss.setEnabled(false);
            etField.setEnabled(false);
            etScknessOther.setEnabled(false);
            etMedicalExplain.setEnabled(false);
        }

        lv_template.addHeaderView(head);
    }

    private void loadData() {
        if (!isShowDetail) {
            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("Func", "Welfare-GetProjectTemplate")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Every response is passed through CommonUtils.decodeResponse before
                            // parsing. IsOk "1" marks success; any other value shows the server's
                            // Msg.
                            GetProjectTemplate templates = JSON.parseObject(CommonUtils.decodeResponse(response), GetProjectTemplate.class);
                            if (templates.getIsOk().equals("1")) {
                                if (templates.getList() != null) {
                                    list.addAll(templates.getList());
                                    // The adapter is given the same list object whose picture
                                    // entries submit later walks.
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareFamilySckness.this,
                                            AtyWelfareFamilySckness.this, list);
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, templates.getMsg());
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errNo, String strMsg) {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, strMsg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this,
                            getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        } else {
            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("WelfareId", welfareId)
                    .addParam("Empno", app.getEmpNo())
                    .addParam("Func", "Welfare-GetUserUploadInfo")
                    .success(new SuccessCallback() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSuccess(String response) {
                            Log.e("Welfare-GetUserUploadInfo", CommonUtils.decodeResponse(response));
                            FamilyScknessDetail familySckness = JSON.parseObject(CommonUtils.decodeResponse(response), FamilyScknessDetail.class);
                            if (familySckness.getIsOk().equals("1")) {
                                // Only the first entry of List2 fills the header fields; AppleInfo
                                // goes into the member-name field and RelativeEmp into the card
                                // field.
                                if (familySckness.getList2() != null && familySckness.getList2().size() > 0) {
                                    FamilyScknessDetail.FamilySckness bean = familySckness.getList2().get(0);
                                    etMemberName.setText(bean.getAppleInfo());
                                    etMemberCard.setText(bean.getRelativeEmp());
                                    etHouseAre.setText(bean.getHouseArea());
                                    etAmountLoss.setText(bean.getAmountOfLoss());
                                    etField.setText(bean.getField());
                                    etScknessOther.setText(bean.getOthers());
                                    etMedicalExplain.setText(bean.getDescripationDifficulties());

                                    // The frame is visible only for STATUS "1" with ISSTATUE "0",
                                    // so the review result text is filled in only in that case.
                                    if (fl_check_success.getVisibility() == View.VISIBLE) {
                                        tv_check_success.setText(bean.getResultTitel());
                                    }
                                }
                                if (familySckness.getList() != null) {
                                    list.addAll(familySckness.getList());

                                    // The last argument is false in exactly the two cases where
                                    // initFootView hid the apply button: STATUS "0", or STATUS "1"
                                    // with ISSTATUE "0". For example, STATUS "2" gives true.
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareFamilySckness.this, AtyWelfareFamilySckness.this,
                                            list, !(status.equals("0")) && !(status.equals("1") && isstatue.equals("0")) ? true : false);

                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, familySckness.getMsg());
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errNo, String strMsg) {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, strMsg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this,
                            getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // && binds tighter than ||, so this means (STATUS "1" and ISSTATUE "1") or STATUS "2".
        // These are the locked states that still show the apply button, so only pictures are
        // resent and the header fields are ignored.
        if (status.equals("1") && isstatue.equals("1") || status.equals("2")) {
            String fileUrls = "";
            String ids = "";
            String dataNames = "";
            // Each template adds one comma-separated slot of pipe-joined URLs. An entry's FileUrl
            // is preferred over its UploadUrl. For example, template 7 with pictures a and b and
            // template 8 with none give fileUrls "a|b," and ids "7,8". The empty slot keeps the
            // URL positions aligned with the ids.
            for (ProjectTemplate bean : list) {
                String path = "";
                List<PicBean> checkSubmit = new ArrayList<>();
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (!StringUtils2.isEmpty(bean.getList().get(i).getFileUrl())) {
                        path += bean.getList().get(i).getFileUrl() + "|";
                        checkSubmit.add(bean.getList().get(i));
                    } else if (!StringUtils2.isEmpty(bean.getList().get(i).getUploadUrl())) {
                        path += bean.getList().get(i).getUploadUrl() + "|";
                        checkSubmit.add(bean.getList().get(i));
                    }
                }
                if (path.endsWith("|")) {
                    path = path.substring(0, path.length() - 1);
                }

                // Shows a toast for a template with no pictures, but the loop continues and that
                // template's slot stays empty.
                if (ListUtils.isEmpty(checkSubmit)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }
                fileUrls += path + ",";
                // DataName and Id are built from the same template ids, so both parameters carry
                // identical strings.
                dataNames += bean.getId() + ",";
                ids += bean.getId() + ",";
            }

            // Only the single trailing comma is cut, so an empty last slot still leaves its
            // separator in place.
            if (fileUrls.endsWith(",")) {
                fileUrls = fileUrls.substring(0, fileUrls.length() - 1);
            }

            if (dataNames.endsWith(",")) {
                dataNames = dataNames.substring(0, dataNames.length() - 1);
            }

            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }

            final String imagesUrl = fileUrls;
            final String imagesName = dataNames;

            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("WelfareId", welfareId)
                    .addParam("Id", ids)
                    .addParam("FileUrl", imagesUrl)
                    .addParam("Empno", app.getEmpNo())
                    .addParam("DataName", imagesName)
                    .addParam("Func", "Welfare-UpdatePictureInfo")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            CommonResult bean = JSON.parseObject(CommonUtils.decodeResponse(response), CommonResult.class);
                            // Only a successful update opens the success screen, posts the
                            // reLoadList event and closes this form; a failure keeps the form open
                            // and shows the message.
                            if (bean.getIsOk().equals("1")) {
                                AtyWelfareFamilySckness.this.startActivity(new Intent(AtyWelfareFamilySckness.this,
                                        AtyWelfareProjectSuccess.class).putExtra("TITLE", strTitle));
                                //发送事件更新 list
                                EventBus.getDefault().post(new MessageEvent2("reLoadList"));
                                AtyWelfareFamilySckness.this.finish();
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, bean.getMsg());
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errNo, String strMsg) {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, strMsg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this,
                            getString(R.string.network_connection_abnormal));
                }
            }).build().execute();

        } else {
            // New application path: the text is read here, and name, card and medical explanation
            // must be non-empty before any request is sent; the other fields may be blank.
            String member_name = etMemberName.getText().toString();
            String member_card = etMemberCard.getText().toString();
            String house_are = etHouseAre.getText().toString();
            String amount_loss = etAmountLoss.getText().toString();
            String field = etField.getText().toString();
            String sckness_other = etScknessOther.getText().toString();
            String medical_explain = etMedicalExplain.getText().toString();

            final String member_name_final = member_name;
            final String member_card_final = member_card;
            final String house_are_final = house_are;
            final String amount_loss_final = amount_loss;
            final String field_final = field;
            final String sckness_other_final = sckness_other;
            final String medical_explain_final = medical_explain;

            if (TextUtils.isEmpty(member_name)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_input_name));
                return;
            }

            if (TextUtils.isEmpty(member_card)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_input_id));
                return;
            }

            if (TextUtils.isEmpty(medical_explain)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_input_reason));
                return;
            }

            String fileUrls = "";
            String ids = "";
            for (ProjectTemplate bean : list) {
                String path = "";
                List<PicBean> checkSubmit = new ArrayList<>();
                for (int i = 0; i < bean.getList().size(); i++) {
                    // A new application has no stored FileUrl yet, so only locally uploaded URLs
                    // count here.
                    if (!StringUtils2.isEmpty(bean.getList().get(i).getUploadUrl())) {
                        path += bean.getList().get(i).getUploadUrl() + "|";
                        checkSubmit.add(bean.getList().get(i));
                    }
                }
                if (path.endsWith("|")) {
                    path = path.substring(0, path.length() - 1);
                }

                if (ListUtils.isEmpty(checkSubmit)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }
                fileUrls += path + ",";
                ids += bean.getId() + ",";
            }

            if (fileUrls.endsWith(",")) {
                fileUrls = fileUrls.substring(0, fileUrls.length() - 1);
            }

            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }

            final String imagesUrl = fileUrls;
            // The template ids are sent as DataName in the second request.
            final String imagesName = ids;
            // Two requests in a chain. Welfare-AddFamilySickness stores the form, and its ResultId
            // becomes the WelfareId for Welfare-AddPictureInfo, so the picture request can only be
            // built inside the first success callback.
            RestCall.builder()
                    .addParam("ProjectId", projectId)
                    .addParam("EmpNo", app.getEmpNo())
                    .addParam("RelativeName", member_name_final)
                    .addParam("RelativeEmp", member_card_final)
                    .addParam("HouseArea", house_are_final)
                    .addParam("AmountOfLoss", amount_loss_final)
                    .addParam("Field", field_final)
                    .addParam("Others", sckness_other_final)
                    .addParam("Descripation", medical_explain_final)
                    .addParam("Func", "Welfare-AddFamilySickness")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            GovernmentWealfare bean = JSON.parseObject(CommonUtils.decodeResponse(response), GovernmentWealfare.class);
                            if (bean.getIsOk().equals("1")) {
                                RestCall.builder()
                                        .addParam("ProjectId", projectId)
                                        .addParam("FileUrl", imagesUrl)
                                        .addParam("WelfareId", bean.getResultId())
                                        .addParam("DataName", imagesName)
                                        .addParam("Empno", app.getEmpNo())
                                        .addParam("Func", "Welfare-AddPictureInfo")
                                        .success(new SuccessCallback() {
                                            @Override
                                            public void onSuccess(String response) {
                                                CommonResult bean2 = JSON.parseObject(CommonUtils.decodeResponse(response), CommonResult.class);
                                                // This path opens the success screen and finishes on
                                                // success, but posts no reLoadList event.
                                                if (bean2.getIsOk().equals("1")) {
                                                    AtyWelfareFamilySckness.this.startActivity(new Intent(AtyWelfareFamilySckness.this,
                                                            AtyWelfareProjectSuccess.class).putExtra("TITLE", strTitle));
                                                    AtyWelfareFamilySckness.this.finish();
                                                } else {
                                                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, bean2.getMsg());
                                                }
                                            }
                                        }).error(new ErrorCallback() {
                                    @Override
                                    public void onError(int errNo, String strMsg) {
                                        ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, strMsg);
                                    }
                                }).failure(new FailureCallback() {
                                    @Override
                                    public void onFailure() {
                                        ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this,
                                                getString(R.string.network_connection_abnormal));
                                    }
                                }).build().execute();
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, bean.getMsg());
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int errNo, String strMsg) {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this, strMsg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareFamilySckness.this,
                            getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results go to the adapter only after loadData has created it; earlier results are
        // ignored.
        if (photoPickAdapter != null) {
            photoPickAdapter.onCameraResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // super handles the back button; this override adds the apply button, which starts submit.
        super.onClick(v);

        if (v.getId() == R.id.btn_apply) {
            submit();
        }
    }
}
