/*
 * Shows and submits a family-member medical welfare form: a list header with type, member name,
 * member number, total cost, self-paid and social security amounts and an illness description,
 * above a list of project templates whose photos MultiPhotoAdapter handles. On creation it builds
 * the header, fetches the selectable kinds, and then either loads the template list for a new
 * application or, when isShowDetail is set, loads a saved application and its photos. Submitting
 * does one of two things: it resends the photos of an existing application, or it creates a new
 * record and then posts its photos under the id the server returns. State such as list, status,
 * isstatue, projectId and the adapter is inherited from AtyWelfareBase and shared by every request
 * here.
 */
package com.zentaria.iportal.welfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zentaria.iportal.welfare.adapter.MultiPhotoAdapter;
import com.zentaria.iportal.welfare.bean.GetKind;
import com.zentaria.iportal.welfare.bean.GetProjectTemplate;
import com.zentaria.iportal.welfare.bean.GovernmentWealfare;
import com.zentaria.iportal.welfare.bean.MembersMedicalDetail;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportal.welfare.view.KindPopupWindow;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportalandroid.R;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own TextWatcher, so edits to the total or social security field recompute the
 * self-paid amount. It is registered as a watcher only when canEdit holds.
 */
public class AtyWelfareMembersMedical extends AtyWelfareBase implements TextWatcher {

    private TextView tvType; // 类型
    private EditText etMemberName; // 成员姓名
    private EditText etMemberCard; // 成员工号
    private EditText etMedicalAll; // 所有医疗费用
    /**
     * Held as a TextView, not an EditText, and only setText and getText are used on it. In edit
     * mode its text is overwritten by onTextChanged on every change to the total or social
     * security field.
     */
    private TextView etMedicalSelf; // 自费
    private EditText etMedicalShebao; // 社保
    private EditText etMedicalExplain; // 疾病

    /**
     * Filled by loadKinds on a successful response and null until then. onClick fetches again
     * while it is still null or empty.
     */
    private List<GetKind.Kind> kinds;
    /**
     * Set only from the kind popup. Its code is what tvType shows, while its id is sent as
     * ApplyType on a new submission.
     */
    private GetKind.Kind selectKind; //当前选中项目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header must exist before loadData, whose detail callback writes into these views and
        // whose adapter is set on the list that holds the header.
        initHeadView();
        // Both requests run asynchronously, so kinds may still be null when the user first taps
        // the type field.
        loadKinds();
        loadData();
    }

    /**
     * Inflates the form header and adds it to lv_template. In read-only mode every field is
     * disabled and no click or text listeners are attached, so the type cannot be chosen and the
     * self-paid amount is never recomputed.
     */
    private void initHeadView() {
        View view = View.inflate(this, R.layout.welfare_members_medical_head, null);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        etMemberName = (EditText) view.findViewById(R.id.et_member_name);
        etMemberCard = (EditText) view.findViewById(R.id.et_member_card);
        etMedicalAll = (EditText) view.findViewById(R.id.et_medical_all);
        etMedicalSelf = (TextView) view.findViewById(R.id.et_medical_self);
        etMedicalShebao = (EditText) view.findViewById(R.id.et_medical_shebao);
        etMedicalExplain = (EditText) view.findViewById(R.id.et_medical_explain);
        if (canEdit) {
            tvType.setOnClickListener(this);
            etMedicalAll.addTextChangedListener(this);
            etMedicalShebao.addTextChangedListener(this);
        } else {
            etMemberName.setEnabled(false);
            etMemberCard.setEnabled(false);
            etMedicalAll.setEnabled(false);
            etMedicalSelf.setEnabled(false);
            etMedicalShebao.setEnabled(false);
            etMedicalExplain.setEnabled(false);
        }
        // Added as a list header, so the form scrolls together with the template rows.
        lv_template.addHeaderView(view);
    }

    /**
     * Chooses the request by isShowDetail. A new application only needs the project's templates,
     * while a detail view also needs the saved answers for this welfare id and employee.
     */
    private void loadData() {
        if (!isShowDetail) {
            RestCall.builder()
                    .param("ProjectId", projectId)
                    .param("Func", "Welfare-GetProjectTemplate")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String res) {
                            GetProjectTemplate result = JSON.parseObject(CommonUtils.parseResultText(res),
                                    GetProjectTemplate.class);
                            // An isOk of "1" marks success. Any other value shows the server
                            // message and leaves list and the adapter untouched.
                            if (result.getIsOk().equals("1")) {
                                if (result.getList() != null) {
                                    // Appends rather than replaces, so list keeps whatever it
                                    // already held before this response.
                                    list.addAll(result.getList());
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareMembersMedical.this,
                                            AtyWelfareMembersMedical.this, list);
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int errorcode, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        } else {
            RestCall.builder()
                    .param("ProjectId", projectId)
                    .param("WelfareId", welfareId)
                    .param("Empno", app.getEmpNo())
                    .param("Func", "Welfare-GetUserUploadInfo")
                    .success(new SuccessCallback() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSuccess(String res) {
                            Log.e("Welfare-GetUserUploadInfo", CommonUtils.parseResultText(res));
                            MembersMedicalDetail result = JSON.parseObject(CommonUtils.parseResultText(res),
                                    MembersMedicalDetail.class);
                            if (result.getIsOk().equals("1")) {
                                // Only the first record of list2 fills the form. An empty or
                                // absent list2 leaves every field blank.
                                if (result.getList2() != null && result.getList2().size() > 0) {
                                    MembersMedicalDetail.MembersMedical bean = result.getList2().get(0);
                                    etMemberName.setText(bean.getRelativeName()); // 成员姓名
                                    etMemberCard.setText(bean.getRelativeEmp()); // 成员工号
                                    etMedicalAll.setText(bean.getAllMedicalExpenses()); // 所有医疗费用
                                    etMedicalSelf.setText(bean.getSelfMedicalTreatment()); // 自费
                                    // With canEdit set, this setText fires onTextChanged and
                                    // replaces the self-paid text just loaded with total minus
                                    // social security. For example, 1000 and 300 give "700.0".
                                    etMedicalShebao.setText(bean.getSocialSecurity()); // 社保
                                    etMedicalExplain.setText(bean.getIllnessDifficulty()); // 疾病
                                    // The result title is written only when the success panel is
                                    // already visible.
                                    if (fl_check_success.getVisibility() == View.VISIBLE) {
                                        tv_check_success.setText(bean.getResultTitel());
                                    }
                                }
                                if (result.getList() != null) {
                                    list.addAll(result.getList());
                                    // The third argument is false when status is "0", or when
                                    // status is "1" with isstatue "0". It is true in every other
                                    // case; for example, status "2" gives true.
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareMembersMedical.this,
                                            AtyWelfareMembersMedical.this, list,
                                            status.equals("0") || (status.equals("1") && isstatue.equals("0")) ? false : true);
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int errorcode, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Fetches the kinds for this employee. On an error or network failure, kinds keeps its
     * previous value and only a toast is shown.
     */
    private void loadKinds() {
        RestCall.builder()
                .param("Empno", app.getEmpNo())
                .param("Func", "Welfare-GetKind")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String res) {
                        GetKind result = JSON.parseObject(CommonUtils.parseResultText(res), GetKind.class);
                        if (result.getIsOk().equals("1")) {
                            if (result.getList() != null) {
                                // A null list keeps kinds unchanged, so a later tap on the type
                                // field requests the kinds again.
                                kinds = result.getList();
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorcode, String message) {
                        ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, message);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Two paths. When status is "1" with isstatue "1", or status is "2", only the photos of the
     * existing application are resent. Otherwise the form is validated and a new record is
     * created, after which its photos are posted under the returned id.
     */
    private void submit() {
        if ((status.equals("1") && isstatue.equals("1")) || status.equals("2")) {
            String filesUrl = "";
            String filesId = "";
            String fileCode = "";
            // Builds one entry per template: that template's photo addresses joined by "|", with
            // the entries joined by ",". For example, template 7 with photos a and b, and template
            // 9 with photo c, give FileUrl "a|b,c" and ids "7,9".
            for (ProjectTemplate projectTemplate : list) { // 迭代项目模板
                String fileUrl = "";
                List<PicBean> pics = new ArrayList<>();
                for (int j = 0; j < projectTemplate.getList().size(); j++) { // 表单得图片集合
                    // A photo's file URL is preferred over its upload URL, and a photo with
                    // neither is left out.
                    if (!StringUtils2.isEmpty(projectTemplate.getList().get(j).getFileUrl())) {
                        fileUrl += projectTemplate.getList().get(j).getFileUrl() + "|";
                        pics.add(projectTemplate.getList().get(j));
                    } else if (!StringUtils2.isEmpty(projectTemplate.getList().get(j).getUploadUrl())) {
                        fileUrl += projectTemplate.getList().get(j).getUploadUrl() + "|";
                        pics.add(projectTemplate.getList().get(j));
                    }
                }
                if (fileUrl.endsWith("|")) {
                    fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
                }
                // Only a toast is shown for a template with no photos. The loop goes on and that
                // template still adds an empty entry, so templates holding a|b, nothing and c give
                // "a|b,,c".
                if (ListUtils.isEmpty(pics)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }
                filesUrl += fileUrl + ",";
                // Id and DataName are both built from the template ids, so the two parameters
                // carry the same string.
                filesId += projectTemplate.getId() + ",";
                fileCode += projectTemplate.getId() + ",";
            }
            // Strips the single trailing separator. With an empty list, all three strings stay
            // empty.
            if (filesUrl.endsWith(",")) {
                filesUrl = filesUrl.substring(0, filesUrl.length() - 1);
            }
            if (filesId.endsWith(",")) {
                filesId = filesId.substring(0, filesId.length() - 1);
            }
            if (fileCode.endsWith(",")) {
                fileCode = fileCode.substring(0, fileCode.length() - 1);
            }
            RestCall.builder()
                    .param("ProjectId", projectId)
                    .param("WelfareId", welfareId)
                    .param("Id", fileCode)
                    .param("FileUrl", filesUrl)
                    .param("Empno", app.getEmpNo())
                    .param("DataName", filesId)
                    .param("Func", "Welfare-UpdatePictureInfo")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String res) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(res),
                                    CommonResult.class);
                            // On success the result page opens, a reLoadList event is posted on
                            // the default EventBus, and this screen closes.
                            if (result.getIsOk().equals("1")) {
                                startActivity(new Intent(AtyWelfareMembersMedical.this, AtyWelfareProjectSuccess.class)
                                        .putExtra("TITLE", strTitle));
                                EventBus.getDefault().post(new MessageEvent2("reLoadList"));
                                finish();
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int errorcode, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        } else {
            // Each field is checked in screen order, and the first empty one stops the submit with
            // its own prompt. Whitespace-only text counts as filled because TextUtils.isEmpty only
            // tests for null or zero length.
            String tempFileUrl = "";
            String tempFileId = "";
            String tempType = tvType.getText().toString();
            String tempName = etMemberName.getText().toString();
            String tempCardNo = etMemberCard.getText().toString();
            String tempMedicalAll = etMedicalAll.getText().toString();
            String tempMedicalSelf = etMedicalSelf.getText().toString();
            String tempMedicalShebao = etMedicalShebao.getText().toString();
            String tempMedicalExplain = etMedicalExplain.getText().toString();
            if (TextUtils.isEmpty(tempType)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_select_type));
                return;
            }
            if (TextUtils.isEmpty(tempName)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_input_name));
                return;
            }
            if (TextUtils.isEmpty(tempCardNo)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.welfare_input_id));
                return;
            }
            if (TextUtils.isEmpty(tempMedicalAll)) {
                ToastUtils2.showShortTextToast(this,
                        getResources().getString(R.string.please_enter) + getResources().getString(R.string.all_medical_expenses));
                return;
            }
            // The self-paid text is empty when onTextChanged met an amount it could not parse, so
            // such input is caught here before any request.
            if (TextUtils.isEmpty(tempMedicalSelf)) {
                ToastUtils2.showShortTextToast(this,
                        getResources().getString(R.string.please_enter) + getResources().getString(R.string.self_funded_medical_care));
                return;
            }
            if (TextUtils.isEmpty(tempMedicalShebao)) {
                ToastUtils2.showShortTextToast(this,
                        getResources().getString(R.string.please_enter) + getResources().getString(R.string.social_security_new_rural));
                return;
            }
            if (TextUtils.isEmpty(tempMedicalExplain)) {
                ToastUtils2.showShortTextToast(this,
                        getResources().getString(R.string.please_enter) + getResources().getString(R.string.description_of_illness_and1));
                return;
            }
            // Unlike the update path, only upload URLs are collected here; a photo that has only a
            // file URL is skipped.
            for (ProjectTemplate projectTemplate : list) { // 迭代项目模板
                String fileUrl = "";
                List<PicBean> pics = new ArrayList<>();
                for (int j = 0; j < projectTemplate.getList().size(); j++) { // 表单得图片集合
                    if (!StringUtils2.isEmpty(projectTemplate.getList().get(j).getUploadUrl())) {
                        fileUrl += projectTemplate.getList().get(j).getUploadUrl() + "|";
                        pics.add(projectTemplate.getList().get(j));
                    }
                }
                if (fileUrl.endsWith("|")) {
                    fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
                }
                if (ListUtils.isEmpty(pics)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }
                tempFileUrl += fileUrl + ",";
                tempFileId += projectTemplate.getId() + ",";
            }
            if (tempFileUrl.endsWith(",")) {
                tempFileUrl = tempFileUrl.substring(0, tempFileUrl.length() - 1);
            }
            if (tempFileId.endsWith(",")) {
                tempFileId = tempFileId.substring(0, tempFileId.length() - 1);
            }
            // Copied to effectively final locals so the nested success callback can read them.
            String finalFileUrl = tempFileUrl;
            String finalFileId = tempFileId;
            RestCall.builder()
                    .param("ProjectId", projectId)
                    .param("EmpNo", app.getEmpNo())
                    .param("ApplyType", selectKind.getId())
                    .param("RelativeName", tempName)
                    .param("RelativeEmp", tempCardNo)
                    .param("AllMedicalExpenses", tempMedicalAll)
                    .param("SelfMedicalTreatment", tempMedicalSelf)
                    .param("SocialSecurity", tempMedicalShebao)
                    .param("IllnessDifficulty", tempMedicalExplain)
                    .param("Func", "Welfare-AddFamilyMembers")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String res) {
                            GovernmentWealfare result = JSON.parseObject(CommonUtils.parseResultText(res),
                                    GovernmentWealfare.class);
                            // The photos are posted only after the record exists, because they are
                            // attached under the ResultId that this response returns.
                            if (result.getIsOk().equals("1")) {
                                RestCall.builder()
                                        .param("ProjectId", projectId)
                                        .param("FileUrl", finalFileUrl)
                                        .param("WelfareId", result.getResultId())
                                        .param("DataName", finalFileId)
                                        .param("Empno", app.getEmpNo())
                                        .param("Func", "Welfare-AddPictureInfo")
                                        .success(new SuccessCallback() {
                                            @Override
                                            public void onSuccess(String res) {
                                                CommonResult result = JSON.parseObject(CommonUtils.parseResultText(res),
                                                        CommonResult.class);
                                                if (result.getIsOk().equals("1")) {
                                                    startActivity(new Intent(AtyWelfareMembersMedical.this, AtyWelfareProjectSuccess.class)
                                                            .putExtra("TITLE", strTitle));
                                                    finish();
                                                } else {
                                                    ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, result.getMsg());
                                                }
                                            }
                                        })
                                        .error(new ErrorCallback() {
                                            @Override
                                            public void onError(int errorcode, String message) {
                                                ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, message);
                                            }
                                        })
                                        .failure(new FailureCallback() {
                                            @Override
                                            public void onFailure() {
                                                ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, getString(R.string.network_connection_abnormal));
                                            }
                                        })
                                        .build()
                                        .post();
                            } else {
                                // A failed create shows the server message and sends no photos.
                                ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int errorcode, String message) {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, message);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareMembersMedical.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and picker results go to the adapter, which stays null until a template list has
        // arrived.
        if (photoPickAdapter != null) photoPickAdapter.onCameraResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The type field has this click listener only when canEdit holds.
        if (id == R.id.tv_type) {
            // With no kinds loaded yet, a tap requests them again instead of opening the popup.
            // The user has to tap once more after they arrive.
            if (kinds != null && kinds.size() > 0) {
                KindPopupWindow kindPopupWindow = new KindPopupWindow(this, kinds);
                kindPopupWindow.showKinds(new KindPopupWindow.KindSelectListener() {
                    @Override
                    public void onKindSelected(GetKind.Kind kind) {
                        selectKind = kind;
                        // The popup's code is displayed, while submit later sends the kind's id.
                        tvType.setText(selectKind.getCode());
                    }
                });
                kindPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                loadKinds();
            }
        } else if (id == R.id.btn_apply) {
            // Which of the two submit paths runs is decided inside submit from status and
            // isstatue.
            submit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Fires for both the total and the social security field and recomputes self-paid as total
     * minus social security, treating an empty field as zero. For example, total 1200 and social
     * security 450.5 give "749.5", and total 800 alone gives "800.0".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            BigDecimal x = (!TextUtils.isEmpty(etMedicalAll.getText()) ? new BigDecimal(etMedicalAll.getText().toString().trim()) : BigDecimal.ZERO);
            BigDecimal y = (!TextUtils.isEmpty(etMedicalShebao.getText()) ? new BigDecimal(etMedicalShebao.getText().toString().trim()) : BigDecimal.ZERO);
            // doubleValue turns the exact BigDecimal difference into a double, which is why whole
            // results show a trailing ".0".
            etMedicalSelf.setText("" + x.subtract(y).doubleValue());
        } catch (NumberFormatException e) {
            etMedicalSelf.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
