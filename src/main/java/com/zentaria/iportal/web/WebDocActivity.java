/*
 * Shows one local document inside a TbsReaderView that fills the page, then discards the app's
 * local document folder once the viewer closes. onCreate sets the layout and then calls initView,
 * which fills four text labels with the user's name and number, reads the intent extras and builds
 * the reader before displayFile opens the file. When the "waterMark" extra is true, the window is
 * marked secure and four watermark views get the requested style. Leaving the screen by back key,
 * button or pause finishes the activity, and onPause deletes SPFILE_DIR recursively.
 */
package com.zentaria.iportal.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

/**
 * 用TbsReaderView实现对Office文档的查看
 */

public class WebDocActivity extends AtyBase implements View.OnClickListener, ValueCallback<String> {
    private Button btn_back;
    /**
     * Read from the "filePath" intent extra in initView and handed unchanged to the reader as
     * "filePath", so it must be a local file path.
     */
    private String mHomeUrl; //保存需要浏览的文件url
    private String BASE_PATH = AppContants.PathConstants.SPFILE_DIR; //PathConstants为本地目录管理文件类

    private BroadcastReceiver receiver;
    private Context context;
    private Activity aty;
    private LinearLayout ll_web;
    private RelativeLayout rl_system;
    private TbsReaderView mTbsReaderView;
    private TextView tv1, tv2, tv3, tv4;
    private boolean waterMark;
    private WatermarkView water_view1, water_view2, water_view3, water_view4;
    /**
     * Field initializers run before onCreate, so this callback already exists when initView passes
     * it to the TbsReaderView constructor; it only logs the action code.
     */
    private TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {
            AppLog.debugWithTag("call", "==================+++++====-=-=++" + integer);
        }
    };

    //获取文件类型，并调用接口打开文件
    private void displayFile(String name) {
        // Only the last directory level is created; a failed mkdir is logged and opening still
        // goes ahead.
        String tbsReaderTemp =  AppContants.PathConstants.TBS_DIR;
        File bsReaderTemp = new File(tbsReaderTemp);

        Boolean bFlag = false;
        if (!bsReaderTemp.exists()) {
            AppLog.debugWithTag("print","准备创建/TbsReaderTemp！！");
            bFlag = bsReaderTemp.mkdir();
            if (!bFlag) {
                AppLog.debugWithTag("print","创建/TbsReaderTemp失败！！！！！");
            }
        }

        Bundle bundle = new Bundle();

        // The reader reads the document from "filePath" and uses "tempPath" as its working
        // directory.
        bundle.putString("filePath", mHomeUrl);
        bundle.putString("tempPath",  AppContants.PathConstants.TBS_DIR);

        // The extension decides support, for example "plan.docx" gives "docx"; the file is opened
        // only when preOpen accepts that type.
        boolean bool = mTbsReaderView.preOpen(getFileType(name), false);
        AppLog.debugWithTag("print","查看文档---" + bool);
        if (bool) {
            mTbsReaderView.openFile(bundle);
        } else {
            ToastUtils2.showShortTextToast(context,"不支持" + getFileType(name) + "的文件");
            // The whole SPFILE_DIR folder is removed, not just this document, before the activity
            // closes.
            com.zentaria.iportal.utils.CommonUtils.deleteRecursively(new File(AppContants.PathConstants.SPFILE_DIR));
            this.finish();
        }
    }

    //获取文件类型
    public static String getFileType(String paramString) {
        // Returns the text after the last dot, case unchanged: "a.b.XLSX" gives "XLSX", while
        // "README", "a." and null or empty input all give "".
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            AppLog.debugWithTag("print","paramString---->null");
            return str;
        }
        AppLog.debugWithTag("print","paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            AppLog.debugWithTag("print","i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        AppLog.debugWithTag("print","paramString.substring(i + 1)------>" + str);
        return str;
    }

    private void initHardwareAccelerate() {
        // Sets a window flag on API 16 and above; any exception is ignored, so the document still
        // opens without it.
        try {
            if (Build.VERSION.SDK_INT >= 16)
                getWindow().setFlags(0x1000000,
                        0x1000000);
        } catch (Exception exception) {
        }
    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv_1);
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv4 = (TextView) findViewById(R.id.tv_4);
        // Each label shows "name number" on two lines.
        tv1.setText(app.getUserName() + " " + app.getUserNo() +
                "\n" + app.getUserName() + " " + app.getUserNo());
        tv2.setText(app.getUserName() + " " + app.getUserNo() +
                "\n" + app.getUserName() + " " + app.getUserNo());
        tv3.setText(app.getUserName() + " " + app.getUserNo() +
                "\n" + app.getUserName() + " " + app.getUserNo());
        tv4.setText(app.getUserName() + " " + app.getUserNo() +
                "\n" + app.getUserName() + " " + app.getUserNo());
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        ll_web = (LinearLayout) findViewById(R.id.ll_web);
        mTbsReaderView = new TbsReaderView(this, readerCallback);
        rl_system = (RelativeLayout) findViewById(R.id.rl_system);
        // Both -1 values are MATCH_PARENT, so the reader fills ll_web.
        ll_web.addView(mTbsReaderView, new LinearLayout.LayoutParams(-1,
                -1));
        // The watermark is off and the style is 1 unless the caller passes these extras.
        waterMark = getIntent().getBooleanExtra("waterMark", false);
        int waterMarkStyle = getIntent().getIntExtra("waterMarkStyle", 1);
        if (waterMark) {
            // FLAG_SECURE keeps the document out of screenshots and the recent-apps preview.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            water_view1 = (WatermarkView) findViewById(R.id.water_view1);
            water_view2 = (WatermarkView) findViewById(R.id.water_view2);
            water_view3 = (WatermarkView) findViewById(R.id.water_view3);
            water_view4 = (WatermarkView) findViewById(R.id.water_view4);
            setWaterMarkStyle(water_view1, waterMarkStyle);
            setWaterMarkStyle(water_view2, waterMarkStyle);
            setWaterMarkStyle(water_view3, waterMarkStyle);
            setWaterMarkStyle(water_view4, waterMarkStyle);
        }
        // The extra must be present, because a null path throws at lastIndexOf below.
        mHomeUrl = getIntent().getStringExtra("filePath");
        int i = mHomeUrl.lastIndexOf("/");
        //获取文件名
        String name = mHomeUrl.substring(i + 1);
        // This must run last, after the reader exists and mHomeUrl is set.
        displayFile(name);
    }

    private void setWaterMarkStyle(WatermarkView v, int style) {
        v.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_doc);
        this.context = this;
        aty = this;
        initHardwareAccelerate();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) unregisterReceiver(receiver);
        // Releases the reader; it is also stopped in onPause, which always runs before
        // destruction.
        mTbsReaderView.onStop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the back key's down event and still passes the event to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (receiver != null) unregisterReceiver(receiver);
        mTbsReaderView.onStop();
        super.onPause();
        // Deletion happens after the reader has stopped, so the viewer no longer holds the
        // folder's files.
        com.zentaria.iportal.utils.CommonUtils.deleteRecursively(new File(AppContants.PathConstants.SPFILE_DIR));
        // Finishing here means the activity never resumes; reopening the document needs a new
        // launch.
        finish();
    }

    @Override
    public void onReceiveValue(String s) {
        // Only logs the value it receives.
        Log.d("test", "onReceiveValue,val =" + s);
    }
}
