/*
 * Runs the salary-card declaration screen. It loads the employee's legal-person, employee-number
 * and ID-card data, lets the user type a Chinese name, pick a bank and enter the bank account
 * twice, then posts the declaration. The data comes either from a serialized EmpSalaryCardInfo in
 * the intent (mode 1) or from a BankDeclare-CheckEN request (mode 2, the default). Text watchers
 * record in booleanHashMap which of four inputs are non-empty, and checkFullWrite uses that map
 * plus the agreement checkbox to switch the submit button's background. The submit handler
 * validates the form again, sends BankDeclare-DeclareSubmit, and on success opens
 * SalaryIDCardResultAty and closes this screen.
 */
package com.zentaria.iportal.salary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BankObject;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EmpSalaryCardInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.ConfirmCancelDialog2;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NullMenuEditText;
import com.zentaria.iportal.view.ServiceTermsBookDialog;
import com.zentaria.iportal.view.WheelPickerDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SalaryIDCardDeclareAty extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView img_suspend;
    @BindView(com.zentaria.dallas_mo.R.id.rl_bg_title)
    RelativeLayout rl_bg_title;
    @BindView(R.id.tv_legalperson)
    TextView tv_legalperson;
    @BindView(R.id.tv_empno)
    TextView tv_empno;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tv_idcard_bank)
    TextView tv_idcard_bank;
    @BindView(R.id.et_idcard_number)
    NullMenuEditText et_idcard_number;
    @BindView(R.id.et_validate_idcard_number)
    NullMenuEditText et_validate_idcard_number;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.submit_btn)
    Button submit_btn;

    /**
     * Source of the employee data: 1 reads it from the intent extras, and 2 (also used when the
     * extra is absent) fetches it from the server; any other value loads nothing.
     */
    private int mode;
    /**
     * Id of the bank chosen in the picker; it stays null until an item is selected and is sent as
     * the Bank parameter.
     */
    private String bank;
    private String empNo;
    private String lp;
    private String empIdCard;
    /**
     * Holds the bank list and the terms URL; while it is null, the bank picker and the terms link
     * do nothing.
     */
    private EmpSalaryCardInfo empSalaryCardInfo;
    private ProgressDialog pDialog;

    private Context context;
    /**
     * Keys are the four watched field names, and a key is present only while its field is
     * non-empty, so a size of 4 means every watched field has text.
     */
    HashMap<String, Boolean> booleanHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_idcard_declare_aty);
        ButterKnife.bind(this);
        context = this;
        // initData runs before initView so that in mode 1 the employee values are already set when
        // initView writes them to the labels; in mode 2 the request is still pending, and the
        // success callback writes them again.
        initData();
        initView();
        initDialog();
    }

    private void initData() {
        mode = getIntent().getIntExtra("mode", 2);

        if (mode == 1) {
            Bundle bundle = getIntent().getExtras();
            // Mode 1 expects the caller to have put a Serializable EmpSalaryCardInfo under this
            // key; its employee number, legal person and ID card are copied into fields.
            empSalaryCardInfo = (EmpSalaryCardInfo) bundle.getSerializable("EmpSalaryCardInfo");

            empNo = empSalaryCardInfo.getEmpNo();
            lp = empSalaryCardInfo.getLp();
            empIdCard = empSalaryCardInfo.getEmpIdCard();
        } else if (mode == 2) {
            // When getNetworkstate() reports false, no request is made and the labels keep their
            // fallbacks: empty text, with the user token as the employee number.
            if (!getNetworkstate()) {
                return;
            }

            WeakHashMap<String, Object> params = new WeakHashMap<>();
            // The user token is sent as EmpNo, and Func names the server operation to run.
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("Func", "BankDeclare-CheckEN");

            // The spinner is hidden in each of the three callbacks, so every outcome of the
            // request clears it.
            showDialog();
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            String result = CommonUtils.parseResultText(response);
                            empSalaryCardInfo = JSON.parseObject(result, EmpSalaryCardInfo.class);
                            // The employee number is replaced with the user token before IsOk is
                            // checked, so it is set even when the server rejects the check.
                            empSalaryCardInfo.setEmpNo(App.getInstance().getUserToken());
                            // Only an IsOk of "1" fills the labels; any other value shows the
                            // server's Msg as a toast.
                            if (empSalaryCardInfo.getIsOk().equals("1")) {
                                empNo = empSalaryCardInfo.getEmpNo();
                                lp = empSalaryCardInfo.getLp();
                                empIdCard = empSalaryCardInfo.getEmpIdCard();
                                tv_legalperson.setText(lp == null ? "" : lp);
                                tv_empno.setText(empNo == null ? App.getInstance().getUserToken() : empNo);
                                tv_idcard.setText(empIdCard == null ? "" : empIdCard);
                            }else {
                                ToastUtils2.showShortTextToast(context,empSalaryCardInfo.getMsg());
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int i, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .prepare()
                    .post();
        }
    }

    private void initView() {
        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setText(getResources().getString(R.string.declaration_records));
        title.setText(getResources().getString(R.string.salary_card_declaration));

        Drawable drawable = skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.bank_icon_select);
        // Both width and height use half the minimum width, which gives a square; for example, an
        // icon 48 pixels wide is drawn 24 by 24 at the right end of the text.
        drawable.setBounds(0,0,(drawable.getMinimumWidth()/2),(drawable.getMinimumWidth()/2));
        tv_idcard_bank.setCompoundDrawables(null,null,drawable,null);

        // Null values become empty text, and the employee number falls back to the user token.
        tv_legalperson.setText(lp == null ? "" : lp);
        tv_empno.setText(empNo == null ? App.getInstance().getUserToken() : empNo);
        tv_idcard.setText(empIdCard == null ? "" : empIdCard);

        et_name.addTextChangedListener(new TextWatcher() {
            String str1;
            String str2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is reduced to Chinese characters by hanziFilter, and only when
                // that changes it is the text replaced and the cursor moved to the end. The
                // replacement fires this watcher again, but the text then already matches its
                // filtered form, so the loop stops after one round. For example, typing "Li王"
                // leaves "王".
                str1 = et_name.getText().toString().trim();
                str2 = hanziFilter(str1);
                if (!str1.equals(str2)) {
                    et_name.setText(str2);
                    et_name.setSelection(str2.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the checked state into the selected state, then re-evaluates the submit
                // button, since the checkbox is one of its two conditions.
                cb_protocol.setSelected(b);
                checkFullWrite();
            }
        });

        // Span offsets 4 to 15 cover the bracketed notice title, from 《 through 》, so only that
        // part of the sentence is tappable.
        SpannableString spannableString = new SpannableString("我已阅读《申报工资账号告知书》并同意相关内容");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Before the data loads there is no terms URL, so the tap is ignored.
                if (empSalaryCardInfo == null) {
                    return;
                }
                String url = empSalaryCardInfo.getRemarkUrl();
                final ServiceTermsBookDialog dialog = new ServiceTermsBookDialog(context,"用户告知书",url);
                dialog.setListener(new ServiceTermsBookDialog.ServiceTermsBookListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling or confirming the terms dialog sets the checkbox, which fires
                        // its listener and so also runs checkFullWrite.
                        cb_protocol.setChecked(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        cb_protocol.setChecked(true);
                        dialog.dismiss();
                    }
                });

                dialog.show();
                // A transparent highlight hides the colour the TextView would otherwise paint
                // behind the tapped link.
                if (view instanceof TextView) {
                    ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link blue, without underline or shadow.
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 4, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_info.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());

        KeyboardUtils2.disableSoftInput(et_idcard_number);
        KeyboardUtils2.disableSoftInput(et_validate_idcard_number);

        // Registers the four fields whose keys checkFullWrite counts; the bank label counts once a
        // bank is chosen and its text is set.
        textChangedListener(et_name,"et_name");
        textChangedListener(tv_idcard_bank,"tv_idcard_bank");
        textChangedListener(et_validate_idcard_number,"et_validate_idcard_number");
        textChangedListener(et_idcard_number,"et_idcard_number");
    }

    /**
     * Only changes the button's look: the themed background when all four fields have text and the
     * agreement is checked, grey otherwise. Submitting still runs its own checks whichever
     * background is shown.
     */
    private void checkFullWrite(){
        if (booleanHashMap.size() == 4 && cb_protocol.isChecked()){
            submit_btn.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.btn_corner_theme));
        }else {
            submit_btn.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.gray_button_background));
        }
    }

    /**
     * Attaches a watcher that adds key s to booleanHashMap when e has text, removes it when e is
     * empty, then refreshes the button; adding a key twice still leaves one entry.
     */
    private void textChangedListener(TextView e,final String s){
        e.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s1, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s1, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(s1.toString())){
                    booleanHashMap.put(s,true);
                }else {
                    booleanHashMap.remove(s);
                }
                checkFullWrite();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 正则表达提取中文
     */
    String hanziFilter(String str) throws PatternSyntaxException {
        // Matches every character outside U+4E00 to U+9FA5, the common CJK ideograph range;
        // replaceAll removes them, so spaces, Latin letters and digits are dropped. Empty input
        // yields an empty string.
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @OnClick({R.id.btn_back, R.id.tv_name_suspend,
            R.id.tv_idcard_bank, R.id.submit_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // finish is called after the default back handling as well.
                onBackPressed();
                finish();
                break;

            case R.id.tv_name_suspend:
                Intent intent = new Intent(context,SalaryIDCardResultRecordAty.class);
                // Passes the employee number as shown on screen, which may be the user-token
                // fallback.
                intent.putExtra("empNo",tv_empno.getText().toString());
                startActivity(intent);
                break;

            case R.id.tv_idcard_bank:
                // Without loaded data there is no bank list, so the tap does nothing.
                if (empSalaryCardInfo == null) {
                    break;
                }
                List<BankObject> dataStr = empSalaryCardInfo.getBankObjects();

                final LeaveListDialog dialog = new LeaveListDialog(this,dataStr);
                dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
                    @Override
                    public void onItemSelected(Object data) {
                        // Shows the bank's CodeDesc1 and keeps its id; setting the label also
                        // marks tv_idcard_bank as filled through its watcher.
                        tv_idcard_bank.setText(((BankObject)data).getCodeDesc1());
                        bank = ((BankObject)data).getId();
                        dialog.dismiss();
                    }
                });

                if (!dialog.isShowing())
                    dialog.show();
                break;

            case R.id.et_idcard_number:
                et_idcard_number.setSelection(et_idcard_number.getHint().toString().length());
                break;

            case R.id.et_name:
                et_name.setSelection(et_name.getHint().toString().length());
                break;

            case R.id.et_validate_idcard_number:
                et_validate_idcard_number.setSelection(et_validate_idcard_number.getHint().toString().length());
                break;

            case R.id.submit_btn:
                // Checks run in order: agreement, both account fields non-empty, then both equal
                // after trimming. The first failure shows a toast and stops the submit.
                if (!cb_protocol.isChecked()){
                    ToastUtils2.showShortTextToast(context,"请先阅读《申报工资账号告知书》");
                    return;
                }
                if (!TextUtils.isEmpty(et_idcard_number.getText().toString()) && !TextUtils.isEmpty(et_validate_idcard_number.getText().toString())){
                    String etIDCard = et_idcard_number.getText().toString().trim();
                    String etValIDCard = et_validate_idcard_number.getText().toString().trim();
                    if (!etIDCard.equals(etValIDCard)){
                        ToastUtils2.showShortTextToast(context,"两次输入的银行账号不同，请重新输入");
                        return;
                    }
                }else {
                    ToastUtils2.showShortTextToast(context,"银行卡号不能为空");
                    return;
                }

                // As in initData, nothing is sent when getNetworkstate() reports false.
                if (!getNetworkstate()) {
                    return;
                }

                WeakHashMap<String, Object> params = new WeakHashMap<>();
                // The employee fields come from whichever load filled them; EmpName is the
                // filtered Chinese name and Bank is the picked id.
                params.put("EmpNo", empNo);
                params.put("EmpIdCard",empIdCard);
                params.put("EmpName",et_name.getText().toString());
                params.put("Lp",lp);
                params.put("Bank",bank);
                params.put("BankAccount",et_idcard_number.getText().toString());
                params.put("Func", "BankDeclare-DeclareSubmit");

                // No progress dialog is shown for this request.
                RestCall.builder()
                        .params(params)
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                String s = CommonUtils.parseResultText(response);
                                CommonResult bankCardBack = JSON.parseObject(s, CommonResult.class);
                                // An IsOk of "1" opens the result screen and closes this one;
                                // otherwise the server message is shown and the form stays.
                                if ((bankCardBack.getIsOk().equals("1"))){
                                    Intent intent = new Intent(context,SalaryIDCardResultAty.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    ToastUtils2.showShortTextToast(context,bankCardBack.getMsg());
                                }
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                // Failure and error both show the same network message.
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int i, String msg) {
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .prepare()
                        .post();
                break;
        }
    }

    /**
     * 弹底部选择弹窗
     */
    private void openWheel() {
        // Builds the wheel labels from CodeDesc1 in list order, so a picked position indexes the
        // same BankObject in getBankObjects.
        List<String> list = new ArrayList<>();

        for (BankObject data : empSalaryCardInfo.getBankObjects()){
            list.add(data.getCodeDesc1());
        }

        final WheelPickerDialog wheelDialog = new WheelPickerDialog(this, list);
        wheelDialog.setOnDialogListener(new WheelPickerDialog.WheelSelectListener() {
            @Override
            public void onItemSelected(int position) {
                tv_idcard_bank.setText(empSalaryCardInfo.getBankObjects().get(position).getCodeDesc1());
                bank = empSalaryCardInfo.getBankObjects().get(position).getId();
                wheelDialog.dismiss();
            }
        });

        wheelDialog.show();
    }

    private void initDialog() {
        // Shown each time the screen is created; confirming closes the screen, while cancelling
        // only dismisses the reminder.
        final ConfirmCancelDialog2 dialog = new ConfirmCancelDialog2(context, getResources().getString(R.string.reminder), getResources().getString(R.string.salary_provide_account));
        dialog.setListener(new ConfirmCancelDialog2.ConfirmCancelListener() {

            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    private void showDialog() {
        // A dialog is created only when none exists, so repeated calls show a single spinner; the
        // dismiss listener clears the reference however the dialog is dismissed.
        if (pDialog==null){
            pDialog = new ProgressDialog(context, 3);

            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    private void hideDialog() {
        // Dismisses only a showing dialog and drops the reference, so the next showDialog creates
        // a new one.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
