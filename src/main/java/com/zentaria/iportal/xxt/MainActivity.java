/*
 * Hosts a MessageBottomFragment as its root, built from two numbers, a text and a type passed in
 * through start(). On creation it records the screen size, requests the user's head picture URL,
 * calls the inherited storage permission check and applies the saved language. It also turns on
 * secure-window mode when AppPrefs.isFake() is true. Each time the screen resumes, all of the
 * app's notifications are cleared.
 */
package com.zentaria.iportal.xxt;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.activites.ProxyActivity;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.LocaleUtil;
import com.zentaria.dallas_core.util.ParamEncoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.dallas_mo.message.MessageBottomFragment;
import com.zentaria.dallas_mo.message.bean.HeadPicBean;

import java.net.URLEncoder;
import java.util.WeakHashMap;

public class MainActivity extends ProxyActivity {

    private Context context;
    private String myNo;
    private String otherNo;
    private String chatContent;
    private int type;

    /**
     * Packs the arguments as extras under the same keys that createRootFragment reads back.
     */
    public static void start(Context context, String myNo, String otherNo, String chatContent,int type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("myNo", myNo);
        intent.putExtra("otherNo", otherNo);
        intent.putExtra("chatContent", chatContent);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public DallasFragment createRootFragment() {
        Intent intent = getIntent();
        myNo = intent.getStringExtra("myNo");
        otherNo = intent.getStringExtra("otherNo");
        chatContent = intent.getStringExtra("chatContent");
        // A missing type extra defaults to 100; missing string extras come through as null.
        type = intent.getIntExtra("type",100);

        return new MessageBottomFragment(myNo,otherNo,chatContent,type);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        AppUtil.recordScreenSize(this);

        loadHeadPic();
        checkStroagePermissionWithCheck();
        // Obtain the locale language type
        LocaleUtil.setLanguage(context, SpUtils.getInstance("setting").getInt("user_language"));

        // FLAG_SECURE blocks screenshots and also hides the window content in the recent-apps
        // view.
        if (AppPrefs.isFake()) {
            // 防截屏触发
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
    private void loadHeadPic() {
        //前台服务名字
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "一账通-Account-GetHeadPic");
        params.put("EmpNo", AppPrefs.getEmpNo());
        RestClient.builder()
                .params(params)
                .url("YOUR_APP_ID")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decoder = ParamEncoder.decode(response);
                            LogUtils2.debug("smack===GetHeadPic====="+decoder);
                            HeadPicBean headPicBean = JSON.parseObject(decoder,HeadPicBean.class);
                            // Only a parsed bean whose IsOK equals "1" updates the stored URL; any
                            // other value leaves the previous URL in place.
                            if (headPicBean != null && TextUtils.equals(headPicBean.getIsOK(),"1")){
                                String empNoUrl = URLEncoder.encode(ParamEncoder.encode(AppPrefs.getEmpNo()));
                                // Turns the picture URL into a template: the user's number,
                                // encoded by ParamEncoder and then URL-encoded, is replaced by
                                // {UserNo} wherever it occurs. If that encoded form is E and the
                                // URL ends in ?u=E, the stored value ends in ?u={UserNo}.
                                String url = headPicBean.getUrl().replace(empNoUrl,"{UserNo}");
                                AppPrefs.setHeadUrl(url);
                            }

                        } catch (Exception e) {
                            // Any failure while decoding, parsing or rewriting is only printed,
                            // including a response without a URL, and the stored URL is left
                            // unchanged.
                            e.printStackTrace();
                        }

                    }
                })
                .failure(new FailureCallback() {
                    // Network failures and server errors are ignored, which again leaves the
                    // stored head URL as it was.
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .createDownloadCallback()
                .post();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The empty body never calls super, so no view or fragment state of this activity is written
     * to the bundle. The annotation silences the lint warning about the missing call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    @Override
    protected void onResume() {
        super.onResume();
        //取消通知栏
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only those tied to this screen.
        nm.cancelAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
