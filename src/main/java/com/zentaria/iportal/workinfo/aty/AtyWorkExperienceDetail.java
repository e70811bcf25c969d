/*
 * Shows one work-experience record in a form, lets the user edit it, and saves it to the server as
 * an insert or update, or deletes it. onCreate binds the views first, then getData fills them from
 * the parcelable passed under "beanKey", snapshots that record into backingBean and starts
 * LoadItemsTask to fetch base codes for the job options (jobVals) and the full work-item list
 * (workList). The job, work and date pickers write their choices both into the text views and into
 * the shared bean, while the company input page only sets the text. submit checks the form, then
 * sends an update when the bean has an id and an insert otherwise. All four AsyncTasks share one
 * ProgressDialog, and a successful insert, update or delete closes the screen.
 */
package com.zentaria.iportal.workinfo.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import com.zentaria.iportal.workinfo.bean.WorkExperienceBean;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyWorkExperienceDetail extends AtyBase {

    /**
     * Code type sent, encrypted, with the base-code request in getData.
     */
    private static final String REQUEST_TYPE_CODE = "3";
    /**
     * Base-code entries whose id equals this value become job options in LoadItemsTask.addItems.
     */
    private static final String WORKEXPERIRENCE_JOB_CODE = "7";
    /**
     * Base-code entries whose id equals this value are kept whole in workList and filtered per job
     * by name.
     */
    private static final String WORKEXPERIRENCE_WORK_CODE = "8";

    /**
     * Task handles are kept so that a new request can cancel an older one and onDestroy can cancel
     * them all.
     */
    private UpdateTask updateTask;
    private InsertTask insertTask;
    private DeleteTask deleteTask;
    private LoadItemsTask getDropTask;
    private SweetAlertDialog resultDialog;
    private NetworkErrorDialog errorDialog;
    private ActivityEnrollDialog choiceDialog;
    private CommonDialog deleteDialog;

    private Button btn_back, btnSubmit, btnDelete;
    private TextView title, companyName, job, work, startDate, endDate, validateState;
    private ImageView validate_state_icon;

    /**
     * Created lazily by whichever task's onPreExecute runs first and then reused by every task;
     * each onPostExecute dismisses it.
     */
    private ProgressDialog pdialog;
    private Context mContext;

    /**
     * Record being edited. Pickers store position as the job id, department as the job label,
     * startTime as the work id, endTime as the work label, workContent as the start date and
     * leaveReason as the end date.
     */
    private WorkExperienceBean bean;
    /**
     * Snapshot filled by copyData before any edit; submit compares bean against it to detect
     * changes.
     */
    private WorkExperienceBean backingBean = new WorkExperienceBean();
    private String userNo, company;

    /**
     * Base-code entries of the work code, with their names, so that work options can be filtered
     * by the chosen job.
     */
    private List<EnrollItemBean> workList = new ArrayList<EnrollItemBean>();
    /**
     * Options offered by the job picker, filled once by LoadItemsTask.
     */
    private List<ActivityEnrollItemDetail> jobVals = new ArrayList<ActivityEnrollItemDetail>();
    /**
     * Options offered by the work picker, rebuilt from workList each time the job changes or the
     * work view is clicked.
     */
    private List<ActivityEnrollItemDetail> workVals = new ArrayList<ActivityEnrollItemDetail>();

    /**
     * Holds the URL format templates that the requests fill with String.format.
     */
    UrlConstants UrlUtil = new UrlConstants();

    /**
     * Checks the fields in order and stops at the first failure with a toast. Job and work pass
     * only when both the visible text and the id stored in bean are present.
     */
    private boolean checkBlankState() {
        if (TextUtils.isEmpty(companyName.getText().toString())) {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.please_fill_in7));
            return false;
        }
        if (TextUtils.isEmpty(job.getText().toString().trim()) || TextUtils.isEmpty(bean.getPosition())) {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.please_select1));
            return false;
        }
        if (TextUtils.isEmpty(work.getText().toString().trim()) || TextUtils.isEmpty(bean.getStartTime())) {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.please_choose1));
            return false;
        }
        if (TextUtils.isEmpty(startDate.getText().toString().trim())) {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.please_select_the3));
            return false;
        }
        if (TextUtils.isEmpty(endDate.getText().toString().trim())) {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.please_select_the4));
            return false;
        }
        // Both dates are parsed with the pattern yyyy-MM-dd, the same form that showDateDialog
        // writes.
        Calendar start = DateUtils3.parseDate(startDate.getText().toString().trim(), "yyyy-MM-dd");
        Calendar end = DateUtils3.parseDate(endDate.getText().toString().trim(), "yyyy-MM-dd");
        // Equal dates are rejected too, so the end must fall at least one day after the start.
        if (end.compareTo(start) < 0 || end.compareTo(start) == 0) {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.the_end_time_must));
            return false;
        }
        return true;
    }

    /**
     * Only a record that already has an id is copied. For a new record backingBean stays blank,
     * which does not matter because new records take the insert path and are never compared.
     */
    private void copyData() {
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            backingBean.setId(bean.getId());
            backingBean.setCompanyName(bean.getCompanyName());
            backingBean.setPosition(bean.getPosition());
            backingBean.setDepartment(bean.getDepartment());
            backingBean.setStartTime(bean.getStartTime());
            backingBean.setEndTime(bean.getEndTime());
            backingBean.setWorkContent(bean.getWorkContent());
            backingBean.setLeaveReason(bean.getLeaveReason());
            backingBean.setSuperior(bean.getSuperior());
            backingBean.setRemark(bean.getRemark());
        }
    }

    /**
     * The confirm dialog is built once and reused. Its listener is replaced on every call, so only
     * the latest listener acts on confirm.
     */
    private void delete() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(mContext, mContext.getResources().getString(R.string.confirm_deletion), mContext.getResources().getString(R.string.confirm_whether_to) + "?");
        }
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
        deleteDialog.setBtnListener(new CommonDialog.ButtonListener() {
            @Override
            public void onCancel(View v) {

            }

            @Override
            public void onConfirm(View v) {
                // A record without an id was never saved, so no request is sent and a type 3
                // result dialog explains this.
                if (TextUtils.isEmpty(bean.getId())) {
                    showResultDialog(3, mContext.getResources().getString(R.string.the_data_has_not));
                    return;
                }
                try {
                    // Device id, user number and record id are each AES-encrypted and then
                    // URL-encoded before they go into the delete template.
                    String mUrl = String.format(UrlUtil.delWorkLiveUrl,
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                            URLEncoder.encode(AesUtils.encrypt(userNo)),
                            URLEncoder.encode(AesUtils.encrypt(bean.getId())));
                    // Only a delete that is still running is cancelled here, not one that is
                    // pending.
                    if (deleteTask != null && deleteTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        deleteTask.cancel(true);
                    }
                    deleteTask = new DeleteTask();
                    // Offline, the new task is created but never started, and the shared error
                    // dialog is shown instead.
                    if (getNetworkstate()) {
                        deleteTask.execute(mUrl);
                    } else if (errorDialog != null) {
                        errorDialog.show();
                    }
                } catch (Exception e) {
                    // Any failure while encrypting or building the URL ends in a generic error
                    // toast.
                    e.printStackTrace();
                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.an_error_has_occurred));
                }
            }
        });
    }

	/**
	 * Loads the record into the views and starts the base-code request, which needs userNo and
	 * mContext from initView.
	 */
	private void getData() {
        bean = getIntent().getParcelableExtra("beanKey");
        // Without an extra, a blank record is used. It has no id, so copyData skips it and submit
        // inserts.
        if (bean == null) bean = new WorkExperienceBean();
        if (bean != null) {
            copyData();
            // The trimmed company name is kept in company as well as shown.
            company = TextUtils.isEmpty(bean.getCompanyName()) ? "" : bean.getCompanyName().trim();
            companyName.setText(company);
            // The job view shows department, the field where the job picker stores the job label.
            String jobVal = TextUtils.isEmpty(bean.getDepartment()) ? "" : bean.getDepartment();
            job.setText(jobVal);
            // The work view shows endTime, where the work picker stores the work label.
            String workVal = TextUtils.isEmpty(bean.getEndTime()) ? "" : bean.getEndTime();
            work.setText(workVal);
            // Start and end dates come from workContent and leaveReason, where showDateDialog
            // writes them.
            String startVal = TextUtils.isEmpty(bean.getWorkContent()) ? "" : bean.getWorkContent();
            startDate.setText(startVal);
            String endVal = TextUtils.isEmpty(bean.getLeaveReason()) ? "" : bean.getLeaveReason();
            endDate.setText(endVal);
            // Any text in remark is shown as the validation state.
            String statVal = TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark();
            validateState.setText(statVal);
            // Only a superior value of "1" switches the icon to the success image; any other value
            // leaves the layout's default.
            if (!TextUtils.isEmpty(bean.getSuperior()) && TextUtils.equals("1", bean.getSuperior())) {
                validate_state_icon.setBackgroundResource(R.drawable.success_validate);
            }
        }
        userNo = app.getUserNo();
        try {
            String mUrl = String.format(UrlUtil.baseCodeUrl,
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                            URLEncoder.encode(AesUtils.encrypt(userNo)),
                            URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));
            // The task is created only once. An AsyncTask can be executed only once, and getData
            // runs only from onCreate.
            if (getDropTask == null) {
                getDropTask = new LoadItemsTask();
            }
            if (getNetworkstate()) {
                getDropTask.execute(mUrl);
            } else {
                // Offline here, a fresh NetworkErrorDialog is shown rather than the errorDialog
                // field.
                new NetworkErrorDialog(mContext).show();
            }
        } catch (Exception e) {
            // A failure here is only printed, so the job and work pickers stay empty.
            e.printStackTrace();
        }
    }

    /**
     * Sends the current trimmed company text to the input page. Request code 1 is matched in
     * onActivityResult.
     */
    private void gotoInputPage() {
        Intent intent = new Intent();
        intent.setClass(mContext, AtyWorkExperienceInput.class);
        company = companyName.getText().toString().trim();
        intent.putExtra("companyName", company);
        startActivityForResult(intent, 1);
    }

    /**
     * Must run before getData, which writes into these views and uses mContext.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        mContext = this;
        userNo = app.getUserNo();
        // The title view id is taken from butterknife's R class, unlike the other ids.
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        companyName = (TextView) findViewById(R.id.companyName);
        job = (TextView) findViewById(R.id.job);
        work = (TextView) findViewById(R.id.work);
        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        validateState = (TextView) findViewById(R.id.validateState);
        validate_state_icon = (ImageView) findViewById(R.id.validate_state_icon);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        // Created up front for the offline paths in submit and delete.
        errorDialog = new NetworkErrorDialog(mContext);
        title.setText(mContext.getResources().getString(R.string.work_experience));
        // The activity is the click listener for every control, and onClick dispatches by view id.
        btn_back.setOnClickListener(this);
        job.setOnClickListener(this);
        work.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        companyName.setOnClickListener(this);
    }

    /**
     * A new dialog is built on each call over the given list. The listener is bound to the clicked
     * view, and that view's id decides which bean fields get the choice.
     */
    private void showChoiceDialog(TextView textView, List<ActivityEnrollItemDetail> items) {
        choiceDialog = new ActivityEnrollDialog(mContext, items);
        ItemSelectListener listener = new ItemSelectListener(textView);
        choiceDialog.setListener(listener);
        if (!choiceDialog.isShowing()) {
            choiceDialog.show();
        }
    }

    private void showDateDialog(final TextView textView) {
        DatePickerDialog d = new DatePickerDialog(this);
        d.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Year, month and day are joined by hyphens with no zero padding, so a month of 3
                // and a day of 5 give a string ending in -3-5.
                String temp = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);
                textView.setText(temp);
                // The start date goes to workContent and the end date to leaveReason, the fields
                // getData reads back.
                switch (textView.getId()) {
                    case R.id.startDate:
                        bean.setWorkContent(temp);
                        break;
                    case R.id.endDate:
                        bean.setLeaveReason(temp);
                        break;
                    default:
                        break;
                }
            }
        });
        d.show();
    }

    /**
     * One SweetAlertDialog is reused. Its text, title, confirm label and type are replaced on
     * every call, and its confirm button only dismisses it.
     */
    private void showResultDialog(int type, String msg) {
        if (resultDialog == null) {
            resultDialog = new SweetAlertDialog(mContext);
        }
        // The title and confirm strings come from the R classes of other modules.
        resultDialog.setContentText(msg)
                .setTitleText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt))
                .setConfirmText(getResources().getString(com.yc.video.R.string.confirm))
                .changeAlertType(type);
        resultDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        resultDialog.show();
    }

    private void submit() {
        if (checkBlankState()) {
            // The company name is copied from the view only here, because the input page sets just
            // the text.
            bean.setCompanyName(companyName.getText().toString().trim());
            if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                // If equals reports the record unchanged from the snapshot, nothing is sent and a
                // type 3 dialog reports that there are no changes.
                if (!bean.equals(backingBean)) {
                    try {
                        // Parameters in template order are device id, user, company, position,
                        // startTime, workContent, leaveReason and record id, each encrypted and
                        // then URL-encoded.
                        String mUrl = String.format(UrlUtil.updWorkLiveUrl,
                                URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                                URLEncoder.encode(AesUtils.encrypt(userNo)),
                                URLEncoder.encode(AesUtils.encrypt(bean.getCompanyName())),
                                URLEncoder.encode(AesUtils.encrypt(bean.getPosition())),
                                URLEncoder.encode(AesUtils.encrypt(bean.getStartTime())),
                                URLEncoder.encode(AesUtils.encrypt(bean.getWorkContent())),
                                URLEncoder.encode(AesUtils.encrypt(bean.getLeaveReason())),
                                URLEncoder.encode(AesUtils.encrypt(bean.getId())));
                        // Unlike delete, both a running and a pending update are cancelled.
                        if (updateTask != null && (updateTask.getStatus().equals(AsyncTask.Status.RUNNING) || updateTask.getStatus().equals(AsyncTask.Status.PENDING))) {
                            updateTask.cancel(true);
                        }
                        updateTask = new UpdateTask();
                        if (getNetworkstate()) {
                            updateTask.execute(mUrl);
                        } else if (errorDialog != null) {
                            errorDialog.show();
                        }
                    } catch (Exception e) {
                        // Failures on the update path are only printed, so the user sees no
                        // message.
                        e.printStackTrace();
                    }
                } else {
                    showResultDialog(3, mContext.getResources().getString(R.string.no_changes_have));
                }
            } else {
                try {
                    // Same parameter order as the update, without the record id.
                    String mUrl = String.format(UrlUtil.insertWorkLiveUrl,
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                            URLEncoder.encode(AesUtils.encrypt(userNo)),
                            URLEncoder.encode(AesUtils.encrypt(bean.getCompanyName())),
                            URLEncoder.encode(AesUtils.encrypt(bean.getPosition())),
                            URLEncoder.encode(AesUtils.encrypt(bean.getStartTime())),
                            URLEncoder.encode(AesUtils.encrypt(bean.getWorkContent())),
                            URLEncoder.encode(AesUtils.encrypt(bean.getLeaveReason())));
                    // Any earlier insert that is still pending or running is cancelled before the
                    // new one starts.
                    if (insertTask != null && (insertTask.getStatus().equals(AsyncTask.Status.RUNNING) || insertTask.getStatus().equals(AsyncTask.Status.PENDING))) {
                        insertTask.cancel(true);
                    }
                    insertTask = new InsertTask();
                    if (getNetworkstate()) {
                        insertTask.execute(mUrl);
                    } else if (errorDialog != null) {
                        errorDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the company input page started with code 1 and confirmed updates the company text.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            companyName.setText(data.getStringExtra("companyName"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Runs the normal back handling and then finishes explicitly.
                onBackPressed();
                finish();
                break;
            case R.id.job:
                showChoiceDialog((TextView) v, jobVals);
                break;
            case R.id.work:
                // The work options are rebuilt, keeping only work items whose name equals the job
                // id in position. If no job is stored or none matches, the list is empty.
                workVals.clear();
                for (EnrollItemBean item : workList) {
                    if (TextUtils.equals(item.getName(), bean.getPosition())) {
                        workVals.add(item.getDetail());
                    }
                }
                showChoiceDialog((TextView) v, workVals);
                break;
            case R.id.startDate:
                showDateDialog((TextView) v);
                break;
            case R.id.endDate:
                showDateDialog((TextView) v);
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.btnDelete:
                delete();
                break;
            case R.id.companyName:
                gotoInputPage();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the layout first, then the view lookups, then getData, which fills those
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_work_experience_detail);
        initView();
        getData();
    }

    /**
     * Cancels all tasks and dismisses the shared progress dialog. A cancelled AsyncTask does not
     * run onPostExecute, so it would not dismiss the dialog itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
        if (getDropTask != null) {
            getDropTask.cancel(true);
            getDropTask = null;
        }
        if (updateTask != null) {
            updateTask.cancel(true);
            updateTask = null;
        }
        if (insertTask != null) {
            insertTask.cancel(true);
            insertTask = null;
        }
        if (deleteTask != null) {
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    /**
     * Sends the delete request and handles the reply. The result arrives on the main thread.
     */
    class DeleteTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            // Parses the reply under the key DelWorkLiveResult, off the main thread.
            return new ResponseParser().parseSignCountResult(params[0], "DelWorkLiveResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            pdialog.dismiss();
            if (result != null) {
                // An isOk of "1" closes the screen. Otherwise the server message is shown in a
                // type 1 dialog, or a busy message when the server sent none.
                if (TextUtils.equals("1", result.getIsOk())) {
                    finish();
                } else {
                    String msg = TextUtils.isEmpty(result.getMsg())
                            ? mContext.getResources().getString(R.string.the_server_is_busy)
                            : result.getMsg();
                    showResultDialog(1, msg);
                }
            } else {
                // A null result means no usable reply, which is reported by toast.
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.server_connection_exception));
            }
        }

        @TargetApi(11)
        @Override
        protected void onPreExecute() {
            // Reuses the shared dialog if another task already created it.
            if (pdialog == null) pdialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
            pdialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pdialog.show();
        }
    }

    /**
     * Same flow as DeleteTask, parsed under InsertWorkLiveResult.
     */
    class InsertTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().parseSignCountResult(params[0], "InsertWorkLiveResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Closes the shared dialog that onPreExecute opened.
            pdialog.dismiss();
            if (result != null) {
                // Success closes the screen, failure shows the server message or a busy fallback
                // in a type 1 dialog.
                if (TextUtils.equals("1", result.getIsOk())) {
                    finish();
                } else {
                    String msg = TextUtils.isEmpty(result.getMsg())
                            ? mContext.getResources().getString(R.string.the_server_is_busy)
                            : result.getMsg();
                    showResultDialog(1, msg);
                }
            } else {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.server_connection_exception));
            }
        }

        @TargetApi(11)
        @Override
        protected void onPreExecute() {
            // Creates or reuses the shared progress dialog before the request.
            if (pdialog == null) pdialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
            pdialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pdialog.show();
        }
    }

    /**
     * Fetches base codes and splits them into job options and work items.
     */
    class LoadItemsTask extends AsyncTask<String, Integer, EnrollGroupBean> {

        /**
         * Appends without clearing the lists, so each load adds to them. The task runs once per
         * screen from getData.
         */
        private void addItems(EnrollGroupBean group) {
            // A group with a null or empty item list adds nothing.
            if (group.getItems() == null || group.getItems().size() <= 0) return;
            for (EnrollItemBean bean : group.getItems()) {
                // Entries with no id cannot be classified, so they are skipped.
                if (bean == null || bean.getId() == null) continue;
                if (TextUtils.equals(WORKEXPERIRENCE_JOB_CODE, bean.getId())) {
                    // Only the detail is needed for a job option.
                    jobVals.add(bean.getDetail());
                }
                if (TextUtils.equals(WORKEXPERIRENCE_WORK_CODE, bean.getId())) {
                    // The whole entry is kept because its name is used later to match work items
                    // to a job id.
                    workList.add(bean);
                }
            }
        }

        @Override
        protected EnrollGroupBean doInBackground(String... params) {
            ResponseParser parser = new ResponseParser();
            return parser.parseBaseCode(params[0]);
        }

        @Override
        protected void onPostExecute(EnrollGroupBean result) {
            // Closes the shared progress dialog before reading the result.
            pdialog.dismiss();
            if (result != null) {
                // Here the success flag is carried in the group id, and on failure the group name
                // holds the message to show.
                if (TextUtils.equals("1", result.getId())) {
                    addItems(result);
                } else {
                    ToastUtils2.showShortTextToast(mContext, result.getName());
                }
            } else {
                // A null group means the request or parse failed, reported as a network problem.
                ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @TargetApi(11)
        @Override
        protected void onPreExecute() {
            // Creates or reuses the shared progress dialog before the request.
            if (pdialog == null)
                pdialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
            pdialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pdialog.show();
        }
    }

    /**
     * Same flow as DeleteTask, parsed under UpdWorkLiveResult.
     */
    class UpdateTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().parseSignCountResult(params[0], "UpdWorkLiveResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Closes the shared progress dialog before reading the result.
            pdialog.dismiss();
            if (result != null) {
                // Success closes the screen, failure shows the server message or a busy fallback
                // in a type 1 dialog.
                if (TextUtils.equals("1", result.getIsOk())) {
                    finish();
                } else {
                    String msg = TextUtils.isEmpty(result.getMsg())
                            ? mContext.getResources().getString(R.string.the_server_is_busy)
                            : result.getMsg();
                    showResultDialog(1, msg);
                }
            } else {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.server_connection_exception));
            }
        }

        @TargetApi(11)
        @Override
        protected void onPreExecute() {
            // Creates or reuses the shared progress dialog before the request.
            if (pdialog == null) pdialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_LIGHT);
            pdialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pdialog.show();
        }
    }

    /**
     * Bound to one text view. A picked option's label goes into that view, and the view's id
     * decides which bean fields are set.
     */
    class ItemSelectListener implements ActivityEnrollDialog.ActivityItemSelectListener {
        TextView targetView;

        public ItemSelectListener(TextView targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onItemSelected(ActivityEnrollItemDetail selected) {
            targetView.setText(selected.getItem_name());
            switch (targetView.getId()) {
                case R.id.job:
                    // Choosing a job stores its id in position and its label in department, then
                    // rebuilds the work options for that job.
                    bean.setPosition(selected.getId());
                    bean.setDepartment(selected.getItem_name());
                    workVals.clear();
                    for (EnrollItemBean item : workList) {
                        if (TextUtils.equals(item.getName(), bean.getPosition())) {
                            workVals.add(item.getDetail());
                        }
                    }
                    // Preselect the first work item belonging to the chosen job
                    if (workVals.size() > 0) {
                        // The work id goes to startTime and its label to endTime. When the new job
                        // has no work items, the earlier work values and text are left unchanged.
                        bean.setStartTime(workVals.get(0).getId());
                        bean.setEndTime(workVals.get(0).getItem_name());
                        ((TextView) findViewById(R.id.work)).setText(workVals.get(0).getItem_name());
                    }
                    break;
                case R.id.work:
                    // Choosing work stores its id in startTime and its label in endTime.
                    bean.setStartTime(selected.getId());
                    bean.setEndTime(selected.getItem_name());
                    break;
                default:
                    break;
            }
        }
    }

}
