/*
 * Shows an authorization screen. The caller passes a Token extra, the screen asks the server to
 * log in with that token, and it fills in an app logo and name from the reply. onCreate reads and
 * normalizes the token, initView binds the views and click handlers, and initData then sends the
 * request whose callbacks write into those views. The back button closes with result 0, and the
 * login button sets result code 101 before closing, so the caller learns the choice through its
 * activity result.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyAuthorizeLogin extends AtyBase implements View.OnClickListener {

    private TextView title;
    private Button btn_back;
    private Context context = this;
    private ImageView icon;
    private TextView tv_name;
    /**
     * Replaced in onCreate before initData runs; it becomes null there if the launching intent had
     * no Token extra.
     */
    private String Token = "";
    private Button btn_login;

    private void initData() {
        title.setText("爱口袋授权登陆");
        // The Func entry names the server function to call, and the token travels alongside it in
        // the same parameter map.
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Token", Token);
        param.put("Func", "MemberAccount-LoginByToken");
        RestCall.builder().params(param).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Any missing key makes getString throw, so the catch below ends handling
                    // early; for example, a reply without AppLogo never gets as far as setting the
                    // name.
                    JSONObject json = new JSONObject(CommonUtils.parseResultText(response));
                    // Only the string "1" in IsOK counts as success; any other value shows the
                    // server's Msg text instead.
                    if ("1".equals(json.getString("IsOK"))) {
                        if (!TextUtils.isEmpty(json.getString("AppLogo"))) {
                            // Rounds each of the logo's four corners by 10 pixels.
                            GranularRoundedCorners bounds = new GranularRoundedCorners(10, 10, 10, 10);
                            final RequestOptions options = new RequestOptions().transform(bounds);
                            // Glide must not load into a destroyed activity
                            if (!isDestroyed()) {
                                Glide.with(AtyAuthorizeLogin.this).load(json.getString("AppLogo")).apply(options).into(icon);
                            } else {
                                Log.i("AtyAuthorizeLogin.this", "Picture loading failed,activity is Destroyed");
                            }
                        }
                        if (!TextUtils.isEmpty(json.getString("AppName"))) {
                            tv_name.setText(json.getString("AppName"));
                        }
                    } else {
                        ToastUtils2.showShortTextToast(context, json.getString("Msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).failure(new FailureCallback() {
            // Failure and error both end in the same network toast, so the user sees one message
            // for either case.
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    private void initView() {
        title = findViewById(R.id.title);
        btn_back = findViewById(R.id.btn_back);
        btn_login = findViewById(R.id.btn_login);
        btn_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        icon = findViewById(R.id.icon);
        tv_name = findViewById(R.id.tv_name);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_login:
                // Code 101 marks that the user chose to log in, and it is set before onBackPressed
                // closes the screen.
                setResult(101);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_authorize_login);
        app = App.getInstance();
        app.registerActivity(this);
        Token = getIntent().getStringExtra("Token");
        // The value iRecurit is rewritten to Recruitment before it is sent; any other token passes
        // through unchanged.
        if ("iRecurit".equals(Token)) Token = "Recruitment";
        // Views must be bound before initData, because it sets the title at once and its callbacks
        // write to icon and tv_name.
        initView();
        initData();
    }
}
