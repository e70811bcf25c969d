/*
 * Runs a medical-expense welfare form: a header of amount fields sits above a list of photo
 * templates, and the form is either blank or filled from an earlier submission. onCreate builds
 * the header first and then calls loadData. loadData fetches either the project template or the
 * user's uploaded info, and hands the template list to a MultiPhotoAdapter that fills the list
 * view. While editing, any change to the total, social-security, group or other amount recomputes
 * the self-paid field. The apply button calls submit. submit either re-sends only the attachment
 * URLs for an existing welfareId, or validates every field, posts the form, and then posts the
 * attachments under the id the server returns.
 */
package com.zentaria.iportal.welfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.zentaria.iportal.welfare.bean.GetProjectTemplate;
import com.zentaria.iportal.welfare.bean.GovernmentWealfare;
import com.zentaria.iportal.welfare.bean.MedicalDetail;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on state inherited from AtyWelfareBase: the template list and its adapter, lv_template,
 * projectId and welfareId, canEdit, isShowDetail and the status and isstatue flags that choose the
 * load and submit paths.
 */
public class AtyWelfareProjectMedical extends AtyWelfareBase implements TextWatcher {

    private EditText etMedicalAll, etMedicalCompany, etMedicalOther, etMedicalExplain,etMedicalShebao;

    /**
     * etMedicalSelf is a TextView, not an EditText, and is written only by onTextChanged or by the
     * loaded detail.
     */
    private TextView etMedicalSelf;

    /**
     * Adds two headers to lv_template in order: first a red 13sp note, then the inflated amount
     * form. The field references are looked up from that inflated view, so they stay null until
     * this method has run.
     */
    private void initHeadView() {
        // 批注块
        TextView tv = new TextView(this);
        tv.setText(getResources().getString(R.string.welfare_note));
        tv.setTextSize(13);
        tv.setTextColor(getColor(R.color.ff0000));
        lv_template.addHeaderView(tv);

        // 初始化头部信息布局
        View headTop = View.inflate(this, R.layout.welfare_medical_head, null);

        // 输入框
        etMedicalAll = headTop.findViewById(R.id.et_medical_all);
        etMedicalSelf = headTop.findViewById(R.id.et_medical_self);
        etMedicalShebao = headTop.findViewById(R.id.et_medical_shebao);
        etMedicalCompany = headTop.findViewById(R.id.et_medical_company);
        etMedicalOther = headTop.findViewById(R.id.et_medical_other);
        etMedicalExplain = headTop.findViewById(R.id.et_medical_explain);

        // In read-only mode every field is disabled and no watcher is attached, so onTextChanged
        // never runs. Otherwise only the four inputs that feed the subtraction get this activity
        // as watcher; the explanation text is not watched.
        if (!canEdit) {
            etMedicalAll.setEnabled(false);
            etMedicalSelf.setEnabled(false);
            etMedicalShebao.setEnabled(false);
            etMedicalCompany.setEnabled(false);
            etMedicalOther.setEnabled(false);
            etMedicalExplain.setEnabled(false);
        }else{
            etMedicalAll.addTextChangedListener(this);
            etMedicalShebao.addTextChangedListener(this);
            etMedicalCompany.addTextChangedListener(this);
            etMedicalOther.addTextChangedListener(this);
        }

        lv_template.addHeaderView(headTop);
    }

    /**
     * 获取模板或已提交的详情
     */
    private void loadData() {
        // When isShowDetail is false, this fetches the template for projectId. When it is true, it
        // fetches the stored submission for projectId, welfareId and the current employee number.
        if (!isShowDetail) {
            RestCall.builder()
                    .param("ProjectId", projectId)
                    .param("Func", "Welfare-GetProjectTemplate")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String text = CommonUtils.parseResultText(response);
                            GetProjectTemplate result = JSON.parseObject(text, GetProjectTemplate.class);
                            // Any IsOk other than "1" shows the server message. A null list leaves
                            // the view without an adapter, so photoPickAdapter stays null.
                            if (result.getIsOk().equals("1")) {
                                if (result.getList() != null) {
                                    list.addAll(result.getList());
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareProjectMedical.this, AtyWelfareProjectMedical.this, list);
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        // Server errors and network failures both show a toast while loading.
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, msg);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, getString(R.string.network_connection_abnormal));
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
                        @Override
                        @SuppressLint("LongLogTag")
                        public void onSuccess(String response) {
                            Log.e("Welfare-GetUserUploadInfo", CommonUtils.parseResultText(response));
                            MedicalDetail result = JSON.parseObject(CommonUtils.parseResultText(response), MedicalDetail.class);
                            if (result.getIsOk().equals("1")) {
                                // Only the first entry of List2 fills the header; a null or empty
                                // List2 leaves every field blank.
                                if (result.getList2() != null && result.getList2().size() > 0) {
                                    MedicalDetail.Medical medical = result.getList2().get(0);
                                    // When editing is enabled, each setText on a watched field
                                    // fires onTextChanged. Because the social-security and other
                                    // amounts are set after the self-paid value, the self-paid
                                    // text ends up recomputed from the loaded amounts rather than
                                    // kept as loaded.
                                    etMedicalCompany.setText(medical.getGroupReimbursement());
                                    etMedicalAll.setText(medical.getAllMedicalExpenses());
                                    etMedicalSelf.setText(medical.getSelfMedicalTreatment());
                                    etMedicalShebao.setText(medical.getSocialSecurity());
                                    etMedicalOther.setText(medical.getOtherReimbures());
                                    etMedicalExplain.setText(medical.getIllnessDifficulty());
                                    // The result title is written only when the inherited success
                                    // banner is already visible.
                                    if(fl_check_success.getVisibility() == View.VISIBLE){
                                        tv_check_success.setText(medical.getResultTitel());
                                    }
                                }
                                if (result.getList() != null) {
                                    list.addAll(result.getList());
                                    // The adapter flag is false when status is "0", false when
                                    // status is "1" with isstatue "0", and true in every other
                                    // case; status "2", for example, gives true.
                                    photoPickAdapter = new MultiPhotoAdapter(AtyWelfareProjectMedical.this, AtyWelfareProjectMedical.this, list, status.equals("0") ? false : status.equals("1") && isstatue.equals("0") ? false : true);
                                    lv_template.setAdapter(photoPickAdapter);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, msg);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Supplementary path, taken when status is "1" with isstatue "1" or when status is "2". It
        // sends only attachment references for the existing welfareId and does not check the
        // amount fields.
        if ((status.equals("1") && isstatue.equals("1")) || status.equals("2")) {
            // 补充提交
            String fileUrl = "", dataName = "", id = "";
            // 循环下模板类，获得fileurl、dataname、id
            for (ProjectTemplate template : list) {
                // For each template, every picture contributes its FileUrl if set, otherwise its
                // UploadUrl, and the values are joined with "|". Pictures with neither are
                // skipped.
                String url = "";
                List<PicBean> listData = new ArrayList<>();
                for (int i = 0; i < template.getList().size(); i++) {
                    if (!StringUtils2.isEmpty(template.getList().get(i).getFileUrl())) {
                        url += template.getList().get(i).getFileUrl() + "|";
                        listData.add(template.getList().get(i));
                    } else {
                        if (!StringUtils2.isEmpty(template.getList().get(i).getUploadUrl())) {
                            url += template.getList().get(i).getUploadUrl() + "|";
                            listData.add(template.getList().get(i));
                        }
                    }
                }
                if (url.endsWith("|")) {
                    url = url.substring(0, url.length() - 1);
                }

                // An empty template only shows a toast; the loop goes on and still appends an
                // empty segment for it.
                if (ListUtils.isEmpty(listData)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }

                // Segments are joined with ",". Templates A with a1 and a2 and B with b1 give
                // FileUrl "a1|a2,b1" and Id "idA,idB", and DataName carries the same ids, so each
                // position in one string lines up with the same position in the others.
                fileUrl += url + ",";
                dataName += template.getId() + ",";
                id += template.getId() + ",";
            }

            // Each trailing separator is trimmed once; an empty template list leaves all three
            // strings empty.
            if (fileUrl.endsWith(",")) {
                fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            }
            if (dataName.endsWith(",")) {
                dataName = dataName.substring(0, dataName.length() - 1);
            }
            if (id.endsWith(",")) {
                id = id.substring(0, id.length() - 1);
            }

            RestCall.builder()
                    .param("ProjectId", projectId)
                    .param("WelfareId", welfareId)
                    .param("Id", id)
                    .param("FileUrl", fileUrl)
                    .param("Empno", app.getEmpNo())
                    .param("DataName", dataName)
                    .param("Func", "Welfare-UpdatePictureInfo")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result.getIsOk().equals("1")) {
                                // On success this opens the success screen with the title, posts a
                                // reLoadList event on the default EventBus and finishes this
                                // activity.
                                startActivity(new Intent(AtyWelfareProjectMedical.this, AtyWelfareProjectSuccess.class).putExtra("TITLE", strTitle));
                                EventBus.getDefault().post(new MessageEvent2("reLoadList"));
                                finish();
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, msg);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        } else {
            // 主提交
            String etMedicalAllString = etMedicalAll.getText().toString();
            String etMedicalSelfString = etMedicalSelf.getText().toString();
            String etMedicalShebaoString = etMedicalShebao.getText().toString();
            String etMedicalCompanyString = etMedicalCompany.getText().toString();
            String etMedicalOtherString = etMedicalOther.getText().toString();
            String etMedicalExplainString = etMedicalExplain.getText().toString();
            // Fields are checked in form order, and the first empty one stops submission with a
            // toast naming it. Emptiness is the only check, so the text is sent exactly as typed.
            if (TextUtils.isEmpty(etMedicalAllString)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.all_medical_expenses));
                return;
            }
            if (TextUtils.isEmpty(etMedicalSelfString)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.self_funded_medical_care));
                return;
            }
            if (TextUtils.isEmpty(etMedicalShebaoString)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.social_security_new_rural));
                return;
            }
            if (TextUtils.isEmpty(etMedicalCompanyString)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.group_medical_reimbursement));
                return;
            }
            if (TextUtils.isEmpty(etMedicalOtherString)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.other_reimbursements));
                return;
            }
            if (TextUtils.isEmpty(etMedicalExplainString)) {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.please_enter) + getResources().getString(R.string.description_of_illness_and1));
                return;
            }

            // Unlike the supplementary path, only UploadUrl is read here. The template ids are
            // later sent as DataName.
            String fileUrl = "", id = "";
            // 循环下模板类，获得fileurl、dataname、id
            for (ProjectTemplate template : list) {
                String url = "";
                List<PicBean> listData = new ArrayList<>();
                for (int i = 0; i < template.getList().size(); i++) {
                    if (!StringUtils2.isEmpty(template.getList().get(i).getUploadUrl())) {
                        url += template.getList().get(i).getUploadUrl() + "|";
                        listData.add(template.getList().get(i));
                    }
                }
                if (url.endsWith("|")) {
                    url = url.substring(0, url.length() - 1);
                }

                if (ListUtils.isEmpty(listData)) {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.welfare_not_submit));
                }

                fileUrl += url + ",";
                id += template.getId() + ",";
            }

            if (fileUrl.endsWith(",")) {
                fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
            }
            if (id.endsWith(",")) {
                id = id.substring(0, id.length() - 1);
            }

            // fileUrl and id are reassigned above, so the nested callback needs these effectively
            // final copies to capture them.
            String finalFileUrl = fileUrl;
            String finalId = id;
            RestCall.builder()
                    .param("ProjectId", projectId)
                    .param("EmpNo", app.getEmpNo())
                    .param("AllMedicalExpenses", etMedicalAllString)
                    .param("SelfMedicalTreatment", etMedicalSelfString)
                    .param("SocialSecurity", etMedicalShebaoString)
                    .param("GroupReimbursement", etMedicalCompanyString)
                    .param("OtherReimbures", etMedicalOtherString)
                    .param("IllnessDifficulty", etMedicalExplainString)
                    .param("Func", "Welfare-AddWelfareProject")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The attachment request depends on ResultId from this response, which
                            // becomes its WelfareId. If this call fails or IsOk is not "1", no
                            // attachments are sent.
                            GovernmentWealfare result = JSON.parseObject(CommonUtils.parseResultText(response), GovernmentWealfare.class);
                            if (result.getIsOk().equals("1")) {
                                // 主提交成功，附件提交
                                RestCall.builder()
                                        .param("ProjectId", projectId)
                                        .param("FileUrl", finalFileUrl)
                                        .param("WelfareId", result.getResultId())
                                        .param("DataName", finalId)
                                        .param("Empno", app.getEmpNo())
                                        .param("Func", "Welfare-AddPictureInfo")
                                        .success(new SuccessCallback() {
                                            @Override
                                            public void onSuccess(String response) {
                                                CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                                                if (result.getIsOk().equals("1")) {
                                                    // Unlike the supplementary path, no reLoadList event
                                                    // is posted before finishing.
                                                    startActivity(new Intent(AtyWelfareProjectMedical.this, AtyWelfareProjectSuccess.class).putExtra("TITLE", strTitle));
                                                    finish();
                                                } else {
                                                    ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, result.getMsg());
                                                }
                                            }
                                        })
                                        .error(new ErrorCallback() {
                                            @Override
                                            public void onError(int code, String msg) {
                                                ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, msg);
                                            }
                                        })
                                        .failure(new FailureCallback() {
                                            @Override
                                            public void onFailure() {
                                                ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, getString(R.string.network_connection_abnormal));
                                            }
                                        })
                                        .build()
                                        .post();
                            } else {
                                ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, msg);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectMedical.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Forwards every activity result to the adapter. If a result arrives while the adapter is
     * still null, the adapter never sees it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPickAdapter != null) {
            photoPickAdapter.onCameraResult(requestCode, resultCode, data);
        }
    }

    /**
     * The base handler runs first; btn_apply is the only id this class handles itself.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_apply) {
            submit();
        }
    }

    /**
     * initHeadView must run before loadData, because the detail callback writes into the header
     * fields that it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeadView();
        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Sets self-paid to total minus social security, group and other on every change to a watched
     * field. For example, 1000, 300, 200 and 100 give 400, shown as "400.0" because the text comes
     * from doubleValue. A total of 100 with group 150 shows "-50.0".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        BigDecimal all = parseAmount(etMedicalAll);
        BigDecimal ss = parseAmount(etMedicalShebao);
        BigDecimal group = parseAmount(etMedicalCompany);
        BigDecimal other = parseAmount(etMedicalOther);
        BigDecimal xjzf = all.subtract(ss).subtract(group).subtract(other);
        etMedicalSelf.setText(xjzf.doubleValue() + "");
    }

    /**
     * Empty or unparsable text counts as zero, so a lone "-" typed mid-edit reads as 0. Input is
     * trimmed before parsing, so surrounding spaces still parse.
     */
    private BigDecimal parseAmount(EditText et) {
        if (TextUtils.isEmpty(et.getText())) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(et.getText().toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
