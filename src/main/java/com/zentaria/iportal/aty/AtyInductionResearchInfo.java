/*
 * Collects a new employee's personal details before a survey. onCreate reads the survey id, title,
 * time limit, card id and display name from the Intent; initView binds the form, and initData
 * posts a "Survey-GetEmpInfo" request through LoadInfoTask, whose result prefills the read-only
 * identity fields and the four picker values and supplies the area, room, marriage and education
 * lists. Tapping a picker stores a request code in currentTaskId and opens LeaveListDialog, and
 * the picked item comes back through dispatcherChoiceItem, keyed on that code. The go button
 * checks the four choices, then SubmitTask posts "Survey-SaveEmpInfo" and, on success, opens
 * AtyInductionResearchAnswer and leaves this screen. Both tasks show a progress dialog the user
 * cannot dismiss, guarded by a ten-minute CountDownTimer.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyResearch;
import com.zentaria.iportal.bean.AtyResearchClass;
import com.zentaria.iportal.bean.AtyResearchClassName;
import com.zentaria.iportal.bean.AtyResearchCodeDesc;
import com.zentaria.iportal.bean.AtyResearchInfo;
import com.zentaria.iportal.bean.QuestionnaireList;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyInductionResearchInfo extends AtyBase implements View.OnClickListener {
    private EditText et_emp_no;//編號
    private EditText et_emp_name;//姓名
    private EditText et_emp_sex;//性別
    private EditText et_age;//年紀
    private EditText et_card_id;
    private EditText et_domicile;//戶籍
    private EditText et_tel;//聯系電話
    private EditText ed_01;
    private TextView spinner_marry;//婚姻狀況
    private TextView spinner_level;//學歷
    private TextView spinner_class_id;//區
    private TextView spinner_class_name;//教室
    private EditText et_skill;//特殊技能

    /**
     * Chosen codes for education, marriage, area and room. They start empty, and the go button
     * treats an empty value as "not chosen". They are written only by the load prefill and by
     * dispatcherChoiceItem.
     */
    private String levelId ="";
    private String marryId ="";
    private String classId ="";
    private String className ="";

    /**
     * Option lists for the pickers. They start empty, so a picker opens nothing until LoadInfoTask
     * replaces its list with a non-empty server list. listClassName always holds the room list of
     * one listClass entry.
     */
    private List<AtyResearchClass> listClass =new ArrayList<>();
    private List<AtyResearchClassName> listClassName =new ArrayList<>();
    private List<AtyResearchCodeDesc> listMarry =new ArrayList<>();
    private List<AtyResearchCodeDesc> listLevel =new ArrayList<>();


    private Button btn_back;
    private Button btn_go;
    private TextView title;
    private TextView tv_times;
    /**
     * Time limit in minutes, replaced in onCreate by the TIMES extra; it is shown in the prompt
     * text and passed on to the answer screen.
     */
    private String times="0";
    private String surveyId = "";
    private String showTitle = "";

    /**
     * Tells which picker is open. onClick sets it to one of the req_maintype codes before showing
     * the dialog, and dispatcherChoiceItem reads it to decide which field the picked item updates.
     */
    public int currentTaskId = 0;

    public final int req_maintype11 = 11;
    public final int req_maintype12 = 12;
    public final int req_maintype13 = 13;
    public final int req_maintype14 = 14;

    private String cardId ="";
    private String name ="";

    /**
     * Builds the fetch request with the card id sent as EmpNo plus the survey id, wraps it with
     * CommonUtils.encodeJsonPayload and runs LoadInfoTask on the encoded string. cardId and
     * surveyId must already be read from the Intent. On a JSONException the stack trace is printed
     * and no task starts.
     */
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonContent = new JSONObject();

        try {

            jsonObject.put("Func", "Survey-GetEmpInfo");
            jsonObject.put("EmpNo", cardId);
            jsonObject.put("SurveyId", surveyId);

            jsonContent = CommonUtils.encodeJsonPayload(jsonObject);

            new LoadInfoTask().execute(jsonContent.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the form back with cardId as UserId. EmpNo here is the text of the read-only field
     * that the load filled, not cardId. Every text field is trimmed.
     */
    private void initDataSubmit() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonContent = new JSONObject();

        try {

            jsonObject.put("Func", "Survey-SaveEmpInfo");
            jsonObject.put("UserId", cardId);
            jsonObject.put("SurveyId", surveyId);
            jsonObject.put("EmpNo",et_emp_no.getText().toString().trim());
            jsonObject.put("EmpName",et_emp_name.getText().toString().trim());
            jsonObject.put("EmpSex",et_emp_sex.getText().toString().trim());
            jsonObject.put("Age",et_age.getText().toString().trim());
            jsonObject.put("IdCard",et_card_id.getText().toString().trim());
            jsonObject.put("Domicile",et_domicile.getText().toString().trim());
            jsonObject.put("Telephone", et_tel.getText().toString().trim());
            // Any occurrence of the area resource string in classId, and of "教室" in className, is
            // removed before sending, the same way the go-button check strips them. For example, a
            // className of "3教室" is sent as "3".
            jsonObject.put("ClassNo", classId.replace(mContext.getResources().getString(R.string.area),""));
            jsonObject.put("ClassName", className.replace("教室",""));
            jsonObject.put("MarryState", marryId);
            jsonObject.put("EduLevel", levelId);
            jsonObject.put("SpecialSkills", et_skill.getText().toString().trim());

            jsonContent = CommonUtils.encodeJsonPayload(jsonObject);

            new SubmitTask().execute(jsonContent.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views from the layout, so it must run after setContentView; the title shows name from
     * the Intent.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_times = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_times);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        btn_go = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_go);
        et_emp_no=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_emp_no);
        et_emp_name=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_emp_name);
        et_emp_sex=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_emp_sex);
        et_age=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_age);
        et_card_id=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_card_id);
        et_domicile=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_domicile);
        et_tel=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_tel);
        ed_01=(EditText) findViewById(com.zentaria.iportalandroid.R.id.ed_01);
        spinner_marry=(TextView)  findViewById(com.zentaria.iportalandroid.R.id.spinner_marry);
        spinner_level= (TextView)  findViewById(com.zentaria.iportalandroid.R.id.spinner_level);
        spinner_class_id=(TextView)  findViewById(com.zentaria.iportalandroid.R.id.spinner_class_id);
        spinner_class_name=(TextView)  findViewById(com.zentaria.iportalandroid.R.id.spinner_class_name);
        et_skill=(EditText) findViewById(com.zentaria.iportalandroid.R.id.et_skill);

        title.setText(name);

        // The identity fields are display-only: clearing both focus flags keeps the keyboard from
        // opening on them. et_skill stays editable as the only free-text input.
        et_emp_no.setFocusable(false);
        et_emp_no.setFocusableInTouchMode(false);
        et_emp_name.setFocusable(false);
        et_emp_name.setFocusableInTouchMode(false);
        et_emp_sex.setFocusable(false);
        et_emp_sex.setFocusableInTouchMode(false);
        et_age.setFocusable(false);
        et_age.setFocusableInTouchMode(false);
        et_card_id.setFocusable(false);
        et_card_id.setFocusableInTouchMode(false);
        et_domicile.setFocusable(false);
        et_domicile.setFocusableInTouchMode(false);
        et_tel.setFocusable(false);
        et_tel.setFocusableInTouchMode(false);
        ed_01.setFocusable(false);
        ed_01.setFocusableInTouchMode(false);

        // The four picker TextViews share this activity's onClick with the two buttons.
        btn_back.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        spinner_marry.setOnClickListener(this);
        spinner_level.setOnClickListener(this);
        spinner_class_id.setOnClickListener(this);
        spinner_class_name.setOnClickListener(this);
    }

    /**
     * Accepts the option list as Object and casts it to List, so any element type reaches
     * LeaveListDialog. The chosen item is forwarded to dispatcherChoiceItem, which checks its
     * type.
     */
    private void showDialog(Object object) {
        List<?> items = (List<?>) object;
        LeaveListDialog dialog = new LeaveListDialog(this, items);
        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object item) {
                dispatcherChoiceItem(item);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Routes a picked item by currentTaskId. Each case ignores an item of the wrong class, so a
     * mismatched code leaves every field unchanged.
     */
    protected void dispatcherChoiceItem(Object object) {
        int currentTaskId = this.currentTaskId;
        AppLog.debugTagged(AtyInductionResearchInfo.class, "currentTaskId -->> " + currentTaskId);
        switch (this.currentTaskId) {
            case req_maintype11:
                if (object instanceof AtyResearchClass) {
                    // Picking an area also resets the room: the matching listClass entry's room
                    // list becomes listClassName, and its first room becomes the shown and stored
                    // className. For example, area "B" with rooms [B1, B2] sets className to B1.
                    // If the area has no rooms, listClassName and className keep their old values.
                    classId= ((AtyResearchClass) object).getClassId();
                    if (listClass!=null&&listClass.size()>0){
                        for (int i=0;i< listClass.size();i++){
                            if (classId.equals(listClass.get(i).getClassId())){
                                if (listClass.get(i).getListClassName()!=null&&listClass.get(i).getListClassName().size()>0){
                                    listClassName = listClass.get(i).getListClassName();
                                    spinner_class_name.setText(listClassName.get(0).getClassName());
                                    className = listClassName.get(0).getClassName();
                                }
                            }
                        }
                    }

                }
                break;
            case req_maintype12:
                if (object instanceof AtyResearchClassName) {
                    className= ((AtyResearchClassName) object).getClassName();
                }
                break;
            case req_maintype13:
                if (object instanceof AtyResearchCodeDesc) {
                    // Only the code id is stored, not the description.
                    marryId= ((AtyResearchCodeDesc) object).getId();
                }
                break;
            case req_maintype14:
                if (object instanceof AtyResearchCodeDesc) {
                    levelId= ((AtyResearchCodeDesc) object).getId();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        int currentTaskId = 0;
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.iportalandroid.R.id.btn_go:
                // Checks run in the order area, room, marriage, education; the first empty one
                // shows its prompt toast and stops. Submission starts only when all four are set.
                // An area value made up only of the area resource string counts as empty after the
                // replace.
                if (classId.replace(mContext.getResources().getString(R.string.area),"").equals("")){
                    ToastUtils2.showShortTextToast(AtyInductionResearchInfo.this,"请选择区!");
                } else if (className.replace("教室","").equals("")){
                    ToastUtils2.showShortTextToast(AtyInductionResearchInfo.this,"请选择教室!");
                } else if (marryId.equals("")){
                    ToastUtils2.showShortTextToast(AtyInductionResearchInfo.this,"请选择婚姻状况!");
                } else if (levelId.equals("")){
                    ToastUtils2.showShortTextToast(AtyInductionResearchInfo.this,"请选择学历!");
                } else {
                    initDataSubmit();
                }
                break;
            // Each picker click records its request code before opening the dialog. While its list
            // is still empty, because the load has not finished or has failed, nothing opens.
            case com.zentaria.iportalandroid.R.id.spinner_class_id://區
                currentTaskId = req_maintype11;
                this.currentTaskId = currentTaskId;
                if (listClass!=null&&listClass.size()>0) {
                    showDialog(listClass);
                }
                break;
            case com.zentaria.iportalandroid.R.id.spinner_class_name://教室
                currentTaskId = req_maintype12;
                this.currentTaskId = currentTaskId;
                if (listClassName!=null&&listClassName.size()>0) {
                    showDialog(listClassName);
                }
                break;
            case com.zentaria.iportalandroid.R.id.spinner_marry://婚姻
                currentTaskId = req_maintype13;
                this.currentTaskId = currentTaskId;
                if (listMarry!=null&&listMarry.size()>0) {
                    showDialog(listMarry);
                }
                break;
            case com.zentaria.iportalandroid.R.id.spinner_level://學歴
                currentTaskId = req_maintype14;
                this.currentTaskId = currentTaskId;
                if (listLevel!=null&&listLevel.size()>0) {
                    showDialog(listLevel);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before initView and initData because the title and the fetch request use
        // them; getStringExtra yields null for a missing extra.
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_induction_research_info);
        app.registerActivity(this);
        surveyId=getIntent().getStringExtra("ID");
        showTitle = getIntent().getStringExtra("SHOWTITLE");
        times = getIntent().getStringExtra("TIMES");
        cardId = getIntent().getStringExtra("CARDID");
        name = getIntent().getStringExtra("NAME");
        initView();
        initData();
    }

    /**
     * Runs the fetch: doInBackground hands the encoded request to ResponseParser.parseResearch,
     * and the UI-thread callbacks fill the form.
     */
    class LoadInfoTask extends AsyncTask<String, Void, AtyResearch> {

        ProgressDialog progressDialog;
        LoadTimer timer;

        @Override
        protected AtyResearch doInBackground(String... params) {

            String jsonStr = params[0];

            // An empty request string yields null, which onPostExecute reports as a network error
            // toast.
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            } else {

                ResponseParser parser = new ResponseParser();
                return parser.parseResearch(jsonStr);
            }
        }

        @Override
        protected void onCancelled(AtyResearch psw) {

            // Reached instead of onPostExecute after LoadTimer cancels the task. It only stops the
            // timer and closes the dialog, so the form stays unfilled.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(AtyResearch psw) {

            super.onPostExecute(psw);

            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Status "1" fills the form; "5" shows a logout dialog whose confirm closes every
            // registered activity; any other status shows the server message.
            if (null != psw) {

                if ("1".equals(psw.getIsOk())) {
                    // Only the first info record is used.
                    if (psw.getListInfo()!=null&&psw.getListInfo().size()>0){
                        AtyResearchInfo atyResearchInfo = psw.getListInfo().get(0);
                        // Shows the time limit in bold red through Html.fromHtml. times is
                        // inserted as given, so "30" renders as a bold red 30 inside the sentence.
                        Spanned spanned = Html.fromHtml("请认真阅读以下题目,在读懂题目的基础上,根据你的实际情况答题,总答题时间<font color=#de2526><b>"+times+"</b></font>分钟,请注意答题时间!");
                        tv_times.setText(spanned);

                        et_emp_no.setText(atyResearchInfo.getEmpNo());
                        et_emp_name.setText(atyResearchInfo.getEmpName());
                        et_emp_sex.setText(atyResearchInfo.getEmpSexDesc());
                        et_age.setText(atyResearchInfo.getAge());
                        et_card_id.setText(atyResearchInfo.getEmpCardId());
                        et_domicile.setText(atyResearchInfo.getDomicile());
                        et_tel.setText(atyResearchInfo.getTelephone());

                        // Each picker value is prefilled only when the server sent a non-empty
                        // value; an empty one leaves the field unset, and the go check will then
                        // ask for a choice. Marriage is tested on its description but stores its
                        // code; education is tested on its code and shows its description.
                        if (atyResearchInfo.getClassId()!=null&&!atyResearchInfo.getClassId().equals("")){
                            spinner_class_id.setText(atyResearchInfo.getClassId());
                            classId = atyResearchInfo.getClassId();
                        }
                        if (atyResearchInfo.getClassName()!=null&&!atyResearchInfo.getClassName().equals("")){
                            spinner_class_name.setText(atyResearchInfo.getClassName());
                            className = atyResearchInfo.getClassName();
                        }
                        if (atyResearchInfo.getMarryStateDesc()!=null&&!atyResearchInfo.getMarryStateDesc().equals("")){
                            spinner_marry.setText(atyResearchInfo.getMarryStateDesc());
                            marryId = atyResearchInfo.getMarryState();
                        }
                        if (atyResearchInfo.getEduLevel()!=null&&!atyResearchInfo.getEduLevel().equals("")){
                            spinner_level.setText(atyResearchInfo.getEduLevelDesc());
                            levelId = atyResearchInfo.getEduLevel();
                        }
                        et_skill.setText(atyResearchInfo.getSpecialSkills());
                    }

                    // Picks the room list for the prefilled area. With no area, every pass takes
                    // the first area's rooms; otherwise it takes the entry whose id equals
                    // classId. A prefilled className is kept, and only an empty one takes the
                    // first room. Example: classId "A" with listClass [X, A] takes A's rooms at i
                    // = 1; if no entry matches, listClassName keeps its previous value.
                    if (psw.getListClass()!=null&&psw.getListClass().size()>0){
                        listClass = psw.getListClass();
                        for (int i=0;i<listClass.size();i++){
                            if (classId.equals("")){
                                listClassName = listClass.get(0).getListClassName();
                                if (className.equals("")&&listClassName!=null&&listClassName.size()>0){
                                    spinner_class_name.setText(listClassName.get(0).getClassName());
                                    className = listClassName.get(0).getClassName();
                                }
                            } else if (classId.equals(listClass.get(i).getClassId())){
                                listClassName = listClass.get(i).getListClassName();
                                if (className.equals("")&&listClassName!=null&&listClassName.size()>0){
                                    spinner_class_name.setText(listClassName.get(0).getClassName());
                                    className = listClassName.get(0).getClassName();
                                }
                            }

                        }
                    }
                    // Lists are replaced only by non-empty server lists, so an empty one leaves
                    // that picker closed.
                    if (psw.getListMarry()!=null&&psw.getListMarry().size()>0){
                        listMarry = psw.getListMarry();
                    }
                    if (psw.getListLevel()!=null&&psw.getListLevel().size()>0){
                        listLevel = psw.getListLevel();
                    }
                } else if (TextUtils.equals(psw.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(AtyInductionResearchInfo.this, psw.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();

                } else {
                    ToastUtils2.showTextToast(AtyInductionResearchInfo.this, psw.getMsg(),
                            Toast.LENGTH_SHORT);
                }

            } else {

                ToastUtils2.showTextToast(AtyInductionResearchInfo.this,
                        getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // 10 * 60 * 1000 = 600000 ms, a ten-minute timeout ticking once a second. The dialog
            // is not cancelable, so it closes only when the task ends or the timer runs out.
            timer = new LoadTimer(10 * 60 * 1000, 1000);
            timer.start();

            progressDialog = new ProgressDialog(AtyInductionResearchInfo.this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.loading_please_wait));// 正在加载，请耐心等待
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Timeout guard for LoadInfoTask.
         */
        class LoadTimer extends CountDownTimer {

            public LoadTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {

                // On expiry it closes the dialog and calls cancel(false), which does not interrupt
                // the background work. Once doInBackground returns, AsyncTask calls
                // onCancelled(result) instead of onPostExecute, so a late response is dropped.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                LoadInfoTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Logs whole seconds left; for example, 599500 ms logs 599.
                long leftTIme = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimer.class, "left time : " + leftTIme);
            }

        }
    }

    /**
     * Same structure as LoadInfoTask for the save request, parsed by
     * ResponseParser.parseQuestionnaireList.
     */
    class SubmitTask extends AsyncTask<String, Void, QuestionnaireList> {

        ProgressDialog progressDialog;
        SubmitTimer timer;

        @Override
        protected QuestionnaireList doInBackground(String... params) {

            String jsonStr = params[0];

            if (TextUtils.isEmpty(jsonStr)) {

                return null;

            } else {

                ResponseParser parser = new ResponseParser();
                return parser.parseQuestionnaireList(jsonStr);
            }
        }

        @Override
        protected void onCancelled(QuestionnaireList result) {

            // Reached after SubmitTimer cancels the task; it stops the timer and closes the dialog
            // without navigating.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(QuestionnaireList psw) {

            super.onPostExecute(psw);

            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (null != psw) {
                // Status "1" means the details were saved, so the survey continues on the answer
                // screen.
                if ("1".equals(psw.getIsOk())) {
                    Intent intent = new Intent(AtyInductionResearchInfo.this, AtyInductionResearchAnswer.class);
                    // The time limit travels under the key "TEMES" and the trimmed employee name
                    // from the form under "EMPNAME". The other extras pass on what this screen
                    // received.
                    intent.putExtra("TEMES",times);
                    intent.putExtra("EMPNAME",et_emp_name.getText().toString().trim());
                    intent.putExtra("ID",surveyId);
                    intent.putExtra("SHOWTITLE",showTitle);
                    intent.putExtra("CARDID",cardId);
                    intent.putExtra("NAME",name);
                    startActivity(intent);
                    // Leaving through onBackPressed finishes and unregisters this screen, so back
                    // from the answer screen does not return to this form.
                    onBackPressed();
                } else if (TextUtils.equals(psw.getIsOk(), "5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(AtyInductionResearchInfo.this, psw.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();

                } else {
                    ToastUtils2.showTextToast(AtyInductionResearchInfo.this, psw.getMsg(),
                            Toast.LENGTH_SHORT);
                }
            } else {

                ToastUtils2.showTextToast(AtyInductionResearchInfo.this,
                        getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Same ten-minute guard as the load, ticking every second.
            timer = new SubmitTimer(10 * 60 * 1000, 1000);
            timer.start();

            progressDialog = new ProgressDialog(AtyInductionResearchInfo.this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("提交信息……");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class SubmitTimer extends CountDownTimer {

            public SubmitTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // On expiry the dialog closes, and a late save result goes to onCancelled rather
                // than opening the answer screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                SubmitTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Logs whole seconds left, the same way as LoadTimer.
                long leftTIme = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimer.class, "left time : " + leftTIme);
            }

        }
    }
}
