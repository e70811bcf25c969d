/*
 * Wraps a Dialog that holds a handwriting pad and uploads the drawn signature as a bitmap. show4
 * inflates the layout and wires the save, back and cancel buttons. Save exports the bitmap and, if
 * the network is up, picks one of four AsyncTasks by the type string. Each task uploads on a
 * background thread and handles the result on the UI thread. isOk "1" reports success and closes
 * the dialog, "5" on three of the tasks opens a LogoutDialog, and anything else shows a message
 * and resets the pad. The constructor used decides which ids and extra parameters the chosen task
 * receives.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

/**
 * 功能：加班列表签字弹出对话框
 */
@SuppressLint("ShowToast")
public class SignatureDialog implements View.OnClickListener {

    private Context context;
    private String employeeId;
    /**
     * Only the document constructor sets this; SignatureSubmitTask sends it, so it is null there
     * for the other constructors.
     */
    private String docId;
    private WebWriteView signView;
    private Dialog dialog;
    private Button btnBack, btnSave, btnCancel;
    private SubmitListener submitListener;
    private SignIdListener idListener;
    /**
     * Selects the upload task in submitSignature: "D", "TDK", "SALARY", or any other value for the
     * general task.
     */
    private String type;
    /**
     * Only the six argument constructor sets these, and only TdkSubmitTask sends them.
     */
    private String extraParam1, extraParam2;
    private TextView hintView;
    /**
     * Defaults to empty, so show4 uses the signature labels unless "yes" is passed.
     */
    private String confirmMode = "";

    /**
     * 構造函數
     *
     * @param context    上下文
     * @param employeeId 員工工號
     * @param type       分辨從哪裡調用到對話框（薪資明細推送， 加班， 薪資單)
     */
    public SignatureDialog(Context context, String employeeId, String type) {
        this.context = context;
        this.type = type;
        this.employeeId = employeeId;
        // Only the Dialog is created here; show4 inflates its content later.
        dialog = new Dialog(context, R.style.affirmdialog);
    }

    /**
     * 構造函數
     *
     * @param context    上下文
     * @param employeeId 員工工號
     * @param type       分辨從哪裡調用到對話框（薪資明細推送， 加班， 薪資單）
     * @param param1     參數一
     * @param param2     參數二
     */
    public SignatureDialog(Context context, String employeeId, String type, String param1, String param2, String mode) {
        this.context = context;
        this.type = type;
        this.employeeId = employeeId;
        this.extraParam1 = param1;
        this.extraParam2 = param2;
        this.confirmMode = mode;
        // show4 compares the mode with "yes".
        dialog = new Dialog(context, R.style.affirmdialog);
    }

    /**
     * 構造函數
     *
     * @param context    上下文
     * @param docId      簽名ID
     * @param employeeId 員工工號
     * @param type       分辨從哪裡調用到對話框(電子文件)
     */
    public SignatureDialog(Context context, String docId, String employeeId,
                           String type) {
        this.context = context;
        this.type = type;
        this.employeeId = employeeId;
        this.docId = docId;
        // Here the signature id comes before the employee id, unlike in the first constructor.
        dialog = new Dialog(context, R.style.affirmdialog);
    }

    /**
     * 重置簽名板
     */
    private void resetSignature() {
        // Reset passes the pad's current width and height back to setSize.
        int w = signView.getWidth();
        int h = signView.getHeight();
        signView.setSize(w, h);
    }

    /**
     * 提交硬筆簽名圖片
     */
    private void submitSignature() {
        // A null bitmap counts as no signature: the user is asked to sign and the pad is reset.
        Bitmap bitmap = signView.exportBitmap();
        if (bitmap != null) {
            // The network is checked before any task starts; when offline only a toast is shown
            // and the pad keeps its drawing.
            if (AppPrefs.isNetworkState(context)) {
                if (type.equals("D")) {
                    new DocumentSubmitTask().execute(bitmap);
                } else if (type.equals("TDK")) {
                    new TdkSubmitTask().execute(bitmap);
                } else if (type.equals("SALARY")) {
                    new SalarySubmitTask().execute(bitmap);
                } else {
                    // Any type other than the three above goes to the general image upload.
                    new SignatureSubmitTask().execute(bitmap);
                }
            } else {
                ToastUtils2.showTextToast(context,
                        context.getString(com.zentaria.dallas_mo.R.string.network_error), Toast.LENGTH_SHORT);
            }
        } else {
            Toast.makeText(context, "签名不能为空，请签名！", Toast.LENGTH_SHORT).show();
            resetSignature();
        }
    }

    /**
     * 獲取提交後回調
     *
     * @return 提交後回調接口
     */
    public SubmitListener getSubmitListener() {
        return submitListener;
    }

    /**
     * 獲取電子文件ID回調
     *
     * @return 電子文件ID回調接口
     */
    public SignIdListener getIdListener() {
        return idListener;
    }

    /**
     * 顯示簽字弹出對話框
     */
    public void show4() {
        // Must be called before any click or task runs, because it creates signView and the
        // buttons; calling it again inflates a fresh layout into the same dialog.
        View view = LayoutInflater.from(context).inflate(
                R.layout.aty_overtime_agree_write, null);
        dialog.setContentView(view);
        signView = view.findViewById(R.id.overtime_writeView);
        btnBack = view.findViewById(R.id.overtime_btn_back);
        btnCancel = view.findViewById(R.id.overtime_btn_cancel);
        btnSave = view.findViewById(R.id.overtime_btn_save);
        hintView = view.findViewById(R.id.overtime_tx_show);

        // In confirm mode the hint is shown and the buttons read cancel and confirm; otherwise
        // they read cancel signature and save signature.
        if (confirmMode.equals("yes")) {
            hintView.setVisibility(View.VISIBLE);
            btnCancel.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel));
            btnSave.setText(context.getResources().getString(com.yc.video.R.string.confirm));
        } else {
            hintView.setVisibility(View.GONE);
            btnCancel.setText(context.getResources().getString(R.string.cancel_signature));
            btnSave.setText(context.getResources().getString(R.string.save_signature));
        }

        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.overtime_btn_save:
                // Save starts an upload; the dialog stays open until a task reports success.
                submitSignature();
                break;

            case R.id.overtime_btn_back:
                // Back only resets the pad; it does not close the dialog.
                resetSignature();
                break;

            case R.id.overtime_btn_cancel:
                // Cancel closes the dialog without calling any listener.
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 簽字完成回調
     *
     * @param listener 簽字完成接口
     */
    public void setOnSignSubmitCompleteListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * 簽字非空回調
     *
     * @param listener 回調簽字ID接口
     */
    public void setOnSignSubmitGetIdListener(SignIdListener listener) {
        this.idListener = listener;
    }

    /**
     * 硬筆簽名圖片提交上傳Task
     *
     */
    protected class SignatureSubmitTask extends
            AsyncTask<Bitmap, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            ResponseParser parser = new ResponseParser();
            // Sends docId and type with the bitmap, the employee id and the encoded device id.
            return parser.submitSalaryImage(docId, type, params[0], employeeId, CommonUtils.getEncodedDeviceId(context));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            if (result != null) {
                // TextUtils.equals tolerates a null isOk, which then falls through to the message
                // branch.
                if (TextUtils.equals(result.getIsOk(), "1")){
                    // 簽名成功
                    ToastUtils2.showTextToast(context, "手签提交成功", Toast.LENGTH_SHORT);
                    if (submitListener != null) {
                        submitListener.onSubmitComplete(true);
                    }
                    dialog.dismiss();
                }else if (TextUtils.equals(result.getIsOk(), "5")){
                    // Status "5" shows the server message in a LogoutDialog. Its confirm finishes
                    // every activity through App, and its cancel does nothing, leaving the
                    // signature dialog open.
                    LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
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
                }else {
                    ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
                    resetSignature();
                }
            } else {
                // A null result is reported as a connection problem and the pad is reset for
                // another try.
                ToastUtils2.showTextToast(context,
                        context.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                resetSignature();
            }
        }
    }

    protected class SalarySubmitTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        /**
         * Created together with the task, so each upload has its own progress dialog.
         */
        UpdateDialogView loadingDialog = new UpdateDialogView(context, "薪资单领取回执");

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            ResponseParser parser = new ResponseParser();
            // This type sends only the employee id and the bitmap.
            return parser.confirmSalaryList(employeeId, params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the progress dialog with a submitting text before the upload starts.
            loadingDialog.show();
            loadingDialog.setCheckUpdateText("正在提交");
            loadingDialog.animateProgress();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            if (result != null) {
                // isOk must be non-null here, because equals is called on it directly.
                if (result.getIsOk().equals("1")) {
                    // 簽名成功
                    loadingDialog.showErrorMessage(context.getResources().getString(R.string.submitted_successfully));
                    if (submitListener != null) {
                        submitListener.onSubmitComplete(true);
                    }
                    dialog.dismiss();
                } else if (result.getIsOk().equals("5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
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
                    loadingDialog.showErrorMessage("提交失败，请重新签名");
                    resetSignature();
                }
            } else {
                loadingDialog.showErrorMessage("提交失败，请重新签名");
                resetSignature();
            }

            // The progress dialog is closed in every branch once the result is handled.
            loadingDialog.dismiss();
        }
    }

    protected class DocumentSubmitTask extends
            AsyncTask<Bitmap, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            ResponseParser parser = new ResponseParser();
            // The document upload sends only the type, the bitmap and the employee id.
            return parser.submitImage(type, params[0], employeeId);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            if (result != null) {
                // On success the server message is taken as the new signature id and passed to the
                // SignIdListener; submitListener is not called here.
                if (result.getIsOk().equals("1")) {// 簽名成功
                    if (idListener != null) {
                        idListener.onIdReceived(result.getMsg());
                    }
                    dialog.dismiss();
                } else {
                    ToastUtils2.showTextToast(context, result.getMsg(),
                            Toast.LENGTH_SHORT);
                    resetSignature();
                }
            } else {
                ToastUtils2.showTextToast(context,
                        context.getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
                resetSignature();
            }
        }

    }

    protected class TdkSubmitTask extends
            AsyncTask<Bitmap, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            ResponseParser parser = new ResponseParser();
            // Sends the two extra parameters from the six argument constructor with the bitmap,
            // the employee id and the encoded device id.
            return parser.submitScore(extraParam1, extraParam2, params[0], employeeId, CommonUtils.getEncodedDeviceId(context));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            if (result != null) {
                // Results are handled the same way as in SignatureSubmitTask.
                if (TextUtils.equals(result.getIsOk(), "1")){
                    // 簽名成功
                    ToastUtils2.showTextToast(context, "手签提交成功", Toast.LENGTH_SHORT);
                    if (submitListener != null) {
                        submitListener.onSubmitComplete(true);
                    }
                    dialog.dismiss();
                }else if (TextUtils.equals(result.getIsOk(), "5")){
                    LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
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
                }else {
                    ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
                    resetSignature();
                }
            } else {
                ToastUtils2.showTextToast(context,
                        context.getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
                resetSignature();
            }
        }
    }

    /**
     * 簽字提交完成回調接口
     */
    public interface SubmitListener {
        /**
         * The tasks here only ever pass true.
         */
        void onSubmitComplete(boolean isSuccess);
    }

    /**
     * 簽字上傳電子文件成功後返回電子文件ID
     */
    public interface SignIdListener {
        /**
         * signId is the msg field of a successful document upload.
         */
        void onIdReceived(String signId);
    }
}
