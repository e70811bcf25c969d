/*
 * Shows a welfare project's introduction and sends the user on to the application form for that
 * project. onCreate reads the title, status, project id and welfare type from the Intent, wires
 * the back and apply buttons, and then requests the introduction, whose entries fill a text view
 * or an image view. The apply button opens the form chosen by the welfare type and closes this
 * screen.
 */
package com.zentaria.iportal.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.welfare.bean.GetProjectIntroduce;
import com.zentaria.iportalandroid.R;

public class AtyWelfareProjectIntroduce extends AtyBase {

    private String strTitle;
    /**
     * Defaults to "0" when absent, which disables applying.
     */
    private String status; // 项目状态
    private String projectId;
    /**
     * Selects the form opened on apply. It defaults to "", which leads to the generic template
     * form.
     */
    private String welfareType;

    private TextView title;
    private Button btn_back;
    private Button btn_apply;
    private TextView tv_content;
    private ImageView img_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_welfare_project_introduce);
        getIntentData();
        initView();
        loadData();
    }

    private void getIntentData() {
        // Each extra falls back to a default when absent, so the later equals calls on these
        // fields never run on null.
        strTitle = getIntent().getStringExtra("TITLE") != null ? getIntent().getStringExtra("TITLE") : getString(com.yc.video.R.string.app_name);
        status = getIntent().getStringExtra("STATUS") != null ? getIntent().getStringExtra("STATUS") : "0";
        projectId = getIntent().getStringExtra("PROJECTID") != null ? getIntent().getStringExtra("PROJECTID") : "";
        welfareType = getIntent().getStringExtra("WELFARETYPE") != null ? getIntent().getStringExtra("WELFARETYPE") : "";
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_content = (ImageView) findViewById(R.id.img_content);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        title.setText(strTitle);
        // Keeps the title to one line about 11 ems wide, truncated with an ellipsis at the end.
        title.setMaxEms(11);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        btn_back.setOnClickListener(this);
        // Status "0" or "2" greys out the button and removes its listener, so onClick never
        // receives btn_apply in those states. Any other status, for example "1", leaves the button
        // active.
        if (status.equals("0") || status.equals("2")) {
            btn_apply.setOnClickListener(null);
            btn_apply.setClickable(false);
            btn_apply.setBackgroundColor(getColor(R.color.theme_light3));
        } else {
            btn_apply.setOnClickListener(this);
        }
    }

    /**
     * Sends only the project id. An isOk other than "1" shows the server message and leaves both
     * content views as they were.
     */
    private void loadData() {
        RestCall.builder()
                .param("ProjectId", projectId)
                .param("Func", "Welfare-GetProjectIntroduce")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String res) {
                        GetProjectIntroduce result = JSON.parseObject(CommonUtils.parseResultText(res), GetProjectIntroduce.class);
                        if (result.getIsOk().equals("1")) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                // Each entry is type "0" for text or "1" for an image address, and
                                // entries of other types are ignored. A later entry of the same
                                // type replaces an earlier one, because both write to the same
                                // view.
                                for (GetProjectIntroduce.ProjectIntroduce bean : result.getList()) {
                                    if (bean.getFileType().equals("0")) {
                                        tv_content.setText(bean.getFileContent());
                                        tv_content.setVisibility(View.VISIBLE);
                                    } else if (bean.getFileType().equals("1")) {
                                        ImageLoader2.getInstance().load(AtyWelfareProjectIntroduce.this, bean.getFileContent(), img_content);
                                        img_content.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyWelfareProjectIntroduce.this, result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorcode, String message) {
                        ToastUtils2.showShortTextToast(AtyWelfareProjectIntroduce.this, message);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyWelfareProjectIntroduce.this, getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_apply) {
            // Welfare types "1" to "5" each open a dedicated form. Any other value, including the
            // empty default, opens the generic template form, and every form receives only the
            // title and project id.
            if (welfareType.equals("1")) {
                startActivity(new Intent(this, AtyWelfareProjectMedical.class)
                        .putExtra("TITLE", strTitle)
                        .putExtra("PROJECTID", projectId));
            } else if (welfareType.equals("2")) {
                startActivity(new Intent(this, AtyWelfareMembersMedical.class)
                        .putExtra("TITLE", strTitle)
                        .putExtra("PROJECTID", projectId));
            } else if (welfareType.equals("3")) {
                startActivity(new Intent(this, AtyWelfareFamilySckness.class)
                        .putExtra("TITLE", strTitle)
                        .putExtra("PROJECTID", projectId));
            } else if (welfareType.equals("4")) {
                startActivity(new Intent(this, AtyWelfareWeddingBlessing.class)
                        .putExtra("TITLE", strTitle)
                        .putExtra("PROJECTID", projectId));
            } else if (welfareType.equals("5")) {
                startActivity(new Intent(this, AtyWelfareFuneralCondolences.class)
                        .putExtra("TITLE", strTitle)
                        .putExtra("PROJECTID", projectId));
            } else {
                startActivity(new Intent(this, AtyWelfareProjectTemplate.class)
                        .putExtra("TITLE", strTitle)
                        .putExtra("PROJECTID", projectId));
            }
            // Because this screen is finished, going back from the opened form does not return to
            // the introduction.
            finish();
        }
    }
}
