/*
 * Shows a local file in the TBS file reader, embedded in a FrameLayout below a title bar. start
 * checks that the reader accepts the file's extension and launches this screen with the path and
 * extension as extras; otherwise it shows a toast and deletes the SPFILE_DIR tree. onCreate binds
 * the views and opens the reader after layout, so its height is known. The reader is closed at
 * most once through closeReader. onPause always deletes SPFILE_DIR and finishes, so leaving the
 * screen ends the preview.
 */
package com.zentaria.iportal.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.yc.video.R;

import java.io.File;

/**
 * 文件预览
 */
public class PreviewActivity extends AtyBase {
  private FrameLayout mFlRoot;
  /**
   * Set by closeReader so the reader is closed only once, whichever of onPause or onDestroy
   * reaches it first.
   */
  private boolean isDestroyed = false;
  private RelativeLayout mRl;

  private Button btn_back;
  
  /**
   * Resizes the reader to the full display width and to the display height minus the title bar.
   */
  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    int height = dm.heightPixels - mRl.getHeight();
    TbsFileInterfaceImpl.getInstance().onSizeChanged(width,height);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.zentaria.iportalandroid.R.layout.activity_preview);
    Intent intent = getIntent();
    String filePath = intent.getStringExtra("filePath");
    String fileExt = intent.getStringExtra("fileExt");
    initView();
    openFile(filePath,fileExt);
  }



  private void closeReader () {
    if(isDestroyed) {
      return;
    }
    mFlRoot.removeAllViews();
    TbsFileInterfaceImpl.getInstance().closeFileReader();
    isDestroyed = true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    closeReader();
  }
  
  /**
   * Returns the text after the last dot: "report.pdf" gives "pdf", "a.tar.gz" gives "gz", and a
   * null, empty or dotless name gives an empty string.
   */
  public static String getFileType(String paramString) {
    String str = "";
    if (TextUtils.isEmpty(paramString)) {
      AppLog.debugWithTag("print", "paramString---->null");
      return str;
    }

    AppLog.debugWithTag("print", "paramString:" + paramString);
    int i = paramString.lastIndexOf('.');
    if (i <= -1) {
      AppLog.debugWithTag("print", "i <= -1");
      return str;
    }
    str = paramString.substring(i + 1);
    AppLog.debugWithTag("print", "paramString.substring(i + 1)------>" + str);
    return str;
  }

  private void initView(){
    mFlRoot = (FrameLayout) findViewById(R.id.content);
    mRl = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.title_bar);
    btn_back= (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
    btn_back.setOnClickListener(this);
  }
  
  /**
   * Reader settings go into a Bundle, and the reader is opened in a posted Runnable, because
   * mFlRoot has no height until it has been laid out.
   */
  private void openFile(final String filePath, String fileExt) {
    ITbsReaderCallback callback = new ITbsReaderCallback() {
      @Override
      public void onCallBackAction(Integer actionType, Object args, Object result) {
        // Only action 7000 with Bundle args is handled; any other action is ignored.
        if (7000 == actionType) {
          int id = 1;
          if (args instanceof Bundle) {
            // typeId 为 1 时关闭预览页
            boolean visible = id == ((Bundle) args).getInt("typeId");
            if (visible) {
              finish();
            }
          }
        }
      }
    };
    // 设置阅读器配置
    Bundle bundle = new Bundle();
    bundle.putString("filePath", filePath);
    bundle.putString("fileExt", fileExt);
    // The reader's temporary files go to the app's external files temp directory.
    bundle.putString("tempPath", getExternalFilesDir("temp").getAbsolutePath());

    // 设置文件阅读器大小
    mFlRoot.post(new Runnable() {
      @Override
      public void run() {
        int height = mFlRoot.getHeight();
        bundle.putInt("set_content_view_height", height);
        TbsFileInterfaceImpl.getInstance().openFileReader(PreviewActivity.this, bundle, callback, mFlRoot);
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The reader is closed here only when finishing. finish is then called regardless, so the
    // later onDestroy reaches closeReader, and the guard makes a second call do nothing.
    if(isFinishing()) {
      closeReader();
    }

    CommonUtils.deleteRecursively(new File(AppContants.PathConstants.SPFILE_DIR));
    finish();
  }

  /**
   * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
   */
  public static void start(Context context, String path) {
    Context applicationContext = context.getApplicationContext();
    // Without a slash, lastIndexOf returns -1 and the whole path is taken as the file name.
    int index = path.lastIndexOf("/");
    String substring = path.substring(index + 1);

    if (TbsFileInterfaceImpl.canOpenFileExt(getFileType(substring))) {
      Intent intent = new Intent(applicationContext, PreviewActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("filePath", path);
      intent.putExtra("fileExt", getFileType(substring));
      applicationContext.startActivity(intent);
    } else {
      ToastUtils2.showShortTextToast(applicationContext, "不支持" + getFileType(substring) + "的文件");
      CommonUtils.deleteRecursively(new File(AppContants.PathConstants.SPFILE_DIR));
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId()==com.zentaria.iportalandroid.R.id.btn_back){
      finish();
    }

  }
}
