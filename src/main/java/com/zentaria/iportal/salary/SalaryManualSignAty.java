/*
 * Screen where the user signs a salary-slip receipt on a drawing canvas and uploads the signature.
 * onCreate wires the buttons, then reads the intent extras. The status string gives the month
 * shown in the prompt and is sent back with the upload. The bundle and position are only passed on
 * to SalaryDetails after success. Saving exports the canvas to a bitmap and hands it to
 * UpdateManualAsync, which runs the upload off the main thread; an empty signature or a failed
 * upload clears the canvas for another try.
 */
package com.zentaria.iportal.salary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.view.UpdateDialogView;
import com.zentaria.iportal.view.WebWriteView;
import com.zentaria.iportalandroid.R;

public class SalaryManualSignAty extends AtyBase implements View.OnClickListener {

    private TextView title;

    private Button btn_back, btn_save, btn_cancel;

    private WebWriteView webWriteView;

    /**
     * Read from the "Pro4" extra; its first six characters are used as year then month, and the
     * whole value is sent with the signature upload.
     */
    private String status;// 需要提交的状态

    private TextView textView1;

    /**
     * Kept only to forward unchanged to SalaryDetails after a successful upload, together with
     * position.
     */
    private Bundle bundle;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_manual_sign);
        // initView must run first because initData writes into the text views it looks up.
        initView();
        initData();

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        textView1 = (TextView) findViewById(R.id.tv_overtime_salary_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        webWriteView = (WebWriteView) findViewById(R.id.writeView);
        btn_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void initData() {
        status = getIntent().getStringExtra("Pro4");
        bundle = getIntent().getBundleExtra("salary_bundle");
        position = getIntent().getExtras().getInt("mouth");
        title.setText("薪资单领取回执");
        // For example, status "202403" gives "2024年03月"; a null value or one shorter than six
        // characters makes substring throw here.
        String waitConfirmMonth = status.substring(0, 4) + "年"
                + status.substring(4, 6) + "月";
        String signMessage = app.getSysUserName()
                + "同仁，感谢您的辛勤工作。以下为" + waitConfirmMonth + "的电子薪资单或纸质薪资单领取确认回执，请签收。";
        textView1.setText(signMessage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            reset();
            break;
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_save:
            save();
            break;
        }

    }

    /**
     * 重新清除和显示画布
     */
    private void reset() {
        // 清除画布->重新显示画布
        int width = webWriteView.getWidth();
        // Setting the size again to the current measured dimensions is what wipes the drawing;
        // before layout both dimensions are zero.
        int height = webWriteView.getHeight();
        webWriteView.setSize(width, height);
    }

    /**
     * 连接服务器上传签名和进行界面处理
     */
    protected class UpdateManualAsync extends
            AsyncTask<Bitmap, Integer, CommonResult> {

        /**
         * Created per task instance, so each save gets its own progress dialog.
         */
        UpdateDialogView updateDialogView = new UpdateDialogView(
                SalaryManualSignAty.this, "薪资单领取回执");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            updateDialogView.show();
            updateDialogView.setText("正在提交");
            updateDialogView.startProgressBar();
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            JsonAccount jAccount = new JsonAccount();
            CommonResult cResult = jAccount.updateManualSign(status,
                    params[0]);
            return cResult;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only "1" and "0" are handled; any other value skips both branches and just
                // closes the dialog.
                if (result.getIsOk().equals("1")) {
                    updateDialogView.showCheckFinish("提交成功");
                    Intent intent = new Intent(SalaryManualSignAty.this,
                            SalaryDetails.class);
                    intent.putExtra("salary_bundle", bundle);
                    intent.putExtra("mouth", position);
                    // The same bundle and month position received on entry are handed on, and this
                    // screen finishes so Back does not return to the signed canvas.
                    startActivity(intent);
                    finish();
                } else if (result.getIsOk().equals("0")) {
                    updateDialogView.showCheckFinish("提交失败，请重新签名");
                    reset();
                }
            } else {
                updateDialogView.showCheckFinish("提交失败，请重新签名");
                reset();
            }
            // Runs on every outcome, right after any finish message has been shown.
            updateDialogView.dismiss();
        }
    }

    /**
     * 调用上传签名的线程
     */
    private void save() {
        Bitmap bitmap = webWriteView.exportBitmap();
        // A null export is treated as no signature: the user is prompted and the canvas is
        // cleared.
        if (null != bitmap) {
            UpdateManualAsync uAsync = new UpdateManualAsync();
            uAsync.execute(bitmap);
        } else {
            Toast.makeText(this, "请签名！", Toast.LENGTH_SHORT).show();
            reset();
        }

    }

    @Override
    public void onmygc() {
    }

}
