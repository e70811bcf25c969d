/*
 * Shows a server-configured full-screen notice in a second, themed Dialog held in a field, and
 * handles taps on it. show() inflates the layout into that inner dialog, binds its views and calls
 * applyContent(), which sets each part from screenInfo and shows the dialog once any image is
 * ready. show(), dismiss() and isShowing() all act on the inner dialog, not on this Dialog. Taps
 * on the image open a web page, open a named activity or log out; the two commit buttons post the
 * notice's action through submitAction(), which also reports the view. Logout runs its request on
 * a new thread and hands the result to messageHandler.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.dallas_core.chat.ConnectionStateListener;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.AppScreenInfoBean;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.mfrspush.PushPrefs;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UsurpScreen extends Dialog implements View.OnClickListener{
    /**
     * Used for inflating, strings, intents and posting the image lookup to the UI thread.
     */
    private Activity activity;
    private AppScreenInfoBean.ListBean screenInfo;
    private String keyText, valueText;
    /**
     * The dialog the user actually sees; its theme depends on which constructor ran.
     */
    Dialog dialog;
    private ImageView showImage;
    GifImageView gifImage;
    ImageView closeImage;
    private TextView commitButton;
    private TextView commitButton2;
    private TextView showTextView;
    private RelativeLayout showTextLayout;
    private RoundRectLayout roundRectLayout;

    private boolean initialized = true;
    /**
     * Codes for messageHandler: the logout thread sends MSG_LOGOUT_RESULT with a CommonResult, or
     * MSG_NETWORK_ERROR when the response is null or its JSON can't be read.
     */
    private static final int MSG_NETWORK_ERROR = 1;
    private static final int MSG_LOGOUT_RESULT = 2;
    private static final int MSG_ERROR_OTHER = 1;
    private ProgressDialog progressDialog;
    /**
     * A Handler built with no looper argument uses the looper of the thread that creates this
     * dialog, so handleMessage runs there. Every branch dismisses progressDialog, which logout()
     * creates before starting its thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGOUT_RESULT:
                    progressDialog.dismiss();

                    CommonResult cResult = (CommonResult) msg.obj;
                    // "1" means the server accepted the logout. The app then leaves push, clears
                    // the chat session and cached data, opens the login screen with REFRESH set,
                    // clears the sign time, flags a user change and saves the current version
                    // code.
                    if (cResult.getIsOk().equals("1")) {
                        // Disconnect from push server
                        String mfrsId = PushPrefs.getMfrs(activity);
                        ConnectPush.logout(activity, mfrsId);
                        // Clear session variables
                        clearSession();
                        // Clear app data
                        new CacheCleaner(activity, App.getInstance()).clearAppData();

                        // Logout successfully
                        activity.startActivity(new Intent(activity, AtyLoginSelect.class).putExtra("REFRESH", "1"));
                        // An empty sign time is stored, in the same way as the no-token logout
                        // branch.
                        AppPrefs.setSignTime(activity, "");
                        // Set the "user changed" flag
                        AppPrefs.setChangeUser(activity, Boolean.TRUE);
                        // Save the current version code
                        AppPrefs.setLastVersionCode(activity, com.zentaria.iportal.utils.CommonUtils.getVersionCode(activity));

                    } else {
                        // Failed to logout
                        com.zentaria.iportal.utils.CommonUtils.showToast(activity, cResult.getMsg());
                    }
                    break;
                case MSG_NETWORK_ERROR:
                    progressDialog.dismiss();
                    com.zentaria.iportal.utils.CommonUtils.showToast(activity, activity.getString(R.string.network_connection_abnormal));
                    break;
                default:
                    progressDialog.dismiss();
                    break;
            }
        }
    };
    public UsurpScreen(Activity activity,AppScreenInfoBean.ListBean screenInfo) {
        super(activity);
        this.activity = activity;
        this.screenInfo = screenInfo;
        dialog = new Dialog(activity, R.style.Theme_UserScreenDialog);
    }

    public UsurpScreen(Activity activity,String keyText, String valueText) {
        super(activity);
        this.activity = activity;
        this.valueText = valueText;
        this.keyText = keyText;
        dialog = new Dialog(activity, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
    }

    /**
     * Requires the views bound by show(). The dialog is shown at one of three points: at once when
     * there is no image URL, inside the UI-thread runnable once a static bitmap is set, or in
     * GifDisplayTask.onPostExecute when the GIF bytes arrive.
     */
    private void applyContent() {
        // 1、图片处理
        if (com.zentaria.iportal.utils.StringUtils2.isEmpty(screenInfo.getShowUrl())) {
            showImage.setVisibility(View.GONE);
            gifImage.setVisibility(View.GONE);
            dialog.show();
        }else {
//                图片圆角处理
            new RequestOptions().centerCrop().transform(new RoundTransform(getContext(), 5));
            if (getContext() != null) {
                // The match is case-sensitive: "a.gif" goes through the GIF task, but "a.GIF" is
                // loaded as a static bitmap.
                if(screenInfo.getShowUrl().endsWith(".gif")){
                    showImage.setVisibility(View.GONE);
                    gifImage.setVisibility(View.VISIBLE);
                    // image as gif
                    new GifDisplayTask().execute(screenInfo.getShowUrl());
                }else{
                    showImage.setVisibility(View.VISIBLE);
                    gifImage.setVisibility(View.GONE);

                    // runOnUiThread runs the runnable at once when already on the UI thread, and
                    // otherwise posts it there; both the bitmap lookup and dialog.show() happen
                    // inside it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = com.zentaria.iportal.utils.CommonUtils.getScreenImage(activity, screenInfo.getShowUrl());
                            showImage.setImageBitmap(bitmap);

                            dialog.show();
                        }
                    });
                }
            }
        }
        // 2、文字处理
        if(com.zentaria.iportal.utils.StringUtils2.isEmpty(screenInfo.getShowText())){
            showTextView.setVisibility(View.GONE);
            showTextLayout.setVisibility(View.GONE);
        }else{
            showTextView.setVisibility(View.VISIBLE);
            showTextLayout.setVisibility(View.VISIBLE);

            // The text is read as HTML, so tags in showText are rendered instead of shown.
            showTextView.setText(Html.fromHtml(screenInfo.getShowText()));
        }

        // 3、关闭按钮是否显示处理:0不显示，1显示
        if(screenInfo.getShowCloseButton().equals("0")){
            // 不显示
            closeImage.setVisibility(View.GONE);
            // With the close image hidden, the back key can't cancel the dialog either. A value
            // other than "0" or "1" leaves the close image as the layout defines it.
            dialog.setCancelable(false);
        }else if(screenInfo.getShowCloseButton().equals("1")){
            // 显示
            closeImage.setVisibility(View.VISIBLE);
        }

        // 4、提交按钮是否显示处理
        if(com.zentaria.iportal.utils.StringUtils2.isEmpty(screenInfo.getButtonDesc())){
            // 不显示
            commitButton.setVisibility(View.GONE);
        }else{
            // 显示
            commitButton.setVisibility(View.VISIBLE);

            // 设置背景
            commitButton.setBackgroundColor(Color.parseColor(screenInfo.getButtonColour()));
            // 设置文字
            commitButton.setText(screenInfo.getButtonDesc());
        }

        // 5、提交按钮2是否显示处理
        if(com.zentaria.iportal.utils.StringUtils2.isEmpty(screenInfo.getButtonDesc2())){
            // 不显示
            commitButton2.setVisibility(View.GONE);
        }else{
            // 显示
            commitButton2.setVisibility(View.VISIBLE);

            // For module type "6" the second button keeps the layout's own background and text.
            // Otherwise, and for the first button above, the colour string must be one
            // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
            if(!screenInfo.getModuleType().equals("6")){
                // 设置背景
                commitButton2.setBackgroundColor(Color.parseColor(screenInfo.getButtonColour2()));
                // 设置文字
                commitButton2.setText(screenInfo.getButtonDesc2());
            }
        }
    }


    // ************************************************   <私有方法> **************************************************
    /**
     * 处理登出
     */
    private void logout() {
        // With a token, the server is asked to log out and the result arrives through
        // messageHandler. Without one, the app clears cached data and opens the login screen
        // directly, with no progress dialog.
        if (!TextUtils.isEmpty(App.getInstance().getUserToken())) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.logging_out));
            progressDialog.show();

            // Filled on the background thread and passed to the handler as msg.obj.
            final CommonResult result = new CommonResult();

            /**
             * Thread to load json data
             */
            final com.zentaria.iportal.utils.ResponseParser parser = new com.zentaria.iportal.utils.ResponseParser();
            final String token = App.getInstance().getUserToken();
            final String id =com.zentaria.iportal.utils.CommonUtils.getEncodedDeviceId(activity);
            final String mfrsId =com.zentaria.iportal.utils.CommonUtils.getEncodedDeviceId(activity);

            String urlModel = new com.zentaria.iportal.utils.UrlConstants().logoutUrl;
            // The three values fill logoutUrl's placeholders in order: the encoded token, then the
            // two device ids, each URL-encoded.
            String url = String.format(urlModel, URLEncoder.encode(com.zentaria.iportal.utils.CommonUtils.encodeText(token)), URLEncoder.encode(id), URLEncoder.encode(mfrsId));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the new thread; a null response is reported as a network error.
                    String response = parser.requestRaw(url);
                    if (response != null) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Expects {"LoginOutResult":{"IsOK":...,"Msg":...}}; a missing key
                            // throws JSONException and is reported as a network error.
                            jobj = jobj.getJSONObject("LoginOutResult");
                            result.setIsOk(jobj.getString("IsOK"));
                            result.setMsg(jobj.getString("Msg"));
                            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_LOGOUT_RESULT, result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                        }
                    } else {
                        // Sorry, Network error
                        messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
                    }
                }
            }).start();
        }else{
            // Clear app data
            new CacheCleaner(activity, App.getInstance()).clearAppData();
            // Suppose logged out
            activity.startActivity(new Intent(activity, AtyLoginSelect.class));
            AppPrefs.setSignTime(activity, "");
        }
    }

    /**
     * Clear session variables after logout successfully.
     */
    private void clearSession() {
        // Tears down the chat session: clears the static connection callback, unregisters chat
        // listeners, disconnects XMPP and stops ConnectService.
        ConnectionStateListener.callback = null;
        MultiChatManager.getInstance().unregisterListeners();
        XmppManager.getInstance().disconnect();
        EventBus.getDefault().unregister(this);

        //Kill iChat service
        Intent serviceIntent = new Intent(activity, ConnectService.class);
        activity.stopService(serviceIntent);
    }

    // ************************************************   </私有方法> **************************************************

    @Override
    public void dismiss() {
        // super.dismiss() is never called, so only the inner dialog is closed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        // Reports the inner dialog's state, because that is the only one show() displays.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Posts AccountId, ViewId and the endpoint, which goes as the Func parameter. IsOK "1" only
     * logs; any other IsOK shows the server's message; an unparsable or empty body and transport
     * failures show the network-error toast. The WeakHashMap keys are string literals, which stay
     * strongly reachable, so no entry is dropped before the request reads them.
     */
    public void reportViewed(String Id){
        //统计阅读量

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String url = new com.zentaria.iportal.utils.UrlConstants().viewReportUrl;

        map.put("AccountId", App.getUserUid());
        map.put("ViewId", Id);
        map.put("Func", url);

        RestCall.builder()
                .params(map)
                .success(new SuccessCallback(){

                    @Override
                    public void onSuccess(String response) {
                        String text = com.zentaria.iportal.utils.CommonUtils.parseResultText(response);
                        com.zentaria.iportal.utils.AppLog.debugWithTag(url,text);
                        Gson parser = new Gson();
                        // Gson returns null for an empty body, which falls to the network-error
                        // toast below.
                        BaseBean baseBean = parser.fromJson(com.zentaria.iportal.utils.CommonUtils.parseResultText(response), BaseBean.class);
                        if(baseBean != null){
                            if ("1".equals(baseBean.getIsOK())) {
                                Log.i("霸屏提交记录","查看霸屏成功");

                            } else {
                                com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, baseBean.getMsg());
                            }
                        }else{
                            com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback(){

                    @Override
                    public void onFailure() {
                        com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback(){
                    @Override
                    public void onError(int code, String msg) {
                        com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * The caller disables the tapped commit button first, and every callback path makes both
     * buttons clickable again. Only IsOK "1" closes the dialog and then reports the view with
     * screenInfo's viewId; other outcomes leave it open with a toast.
     */
    public void submitAction(String id, String buttonDesc, String func) {

        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String url = new com.zentaria.iportal.utils.UrlConstants().submitActionUrl;

        map.put("AccountId", App.getUserUid());
        map.put("User", App.getInstance().getUserToken());
        map.put("AppId", new com.zentaria.iportal.utils.UrlConstants().appId);
        map.put("Id", id);
        map.put("ButtonDesc", buttonDesc);
        map.put("Func", func);

        RestCall.builder()
                    .params(map)
                    .success(new SuccessCallback(){

                        @Override
                        public void onSuccess(String response) {
                            String text = com.zentaria.iportal.utils.CommonUtils.parseResultText(response);
                            com.zentaria.iportal.utils.AppLog.debugWithTag(url,text);
                            Gson parser = new Gson();
                            BaseBean baseBean = parser.fromJson(com.zentaria.iportal.utils.CommonUtils.parseResultText(response), BaseBean.class);
                            if(baseBean != null){
                                if ("1".equals(baseBean.getIsOK())) {
                                    commitButton.setClickable(true);
                                    commitButton2.setClickable(true);
                                    // 关闭窗口
                                    dialog.dismiss();

                                    // 弹出提示消息
                                    com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, baseBean.getMsg());

                                    // 查看阅读记录
                                    reportViewed(screenInfo.getViewId());
                                } else {
                                    commitButton.setClickable(true);
                                    commitButton2.setClickable(true);
                                    com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, baseBean.getMsg());
                                }
                            }else{
                                commitButton.setClickable(true);
                                commitButton2.setClickable(true);
                                com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                            }
                        }
                    })
                    .failure(new FailureCallback(){

                        @Override
                        public void onFailure() {
                            commitButton.setClickable(true);
                            commitButton2.setClickable(true);
                            com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback(){
                        @Override
                        public void onError(int code, String msg) {
                            commitButton.setClickable(true);
                            commitButton2.setClickable(true);
                            com.zentaria.iportal.utils.ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .request();
        }


    /**
     * Sizes the window to 90% of the screen width and 80% of its height; on a 1080x1920 display
     * that is 972x1536 px, centred.
     */
    public void setDialogSize(Dialog dialog) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        int width = (int) (dm.widthPixels * 0.9); //宽度设置为屏幕的0.9
        int height = (int) (dm.heightPixels * 0.8); //高度设置为屏幕的0.8

        android.view.WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = width;
        params.height = height;
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);

    }

    /**
     * Dispatches every bound view's click by its id; show() sets this object as the listener on
     * the close image, both images and both commit buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_usurp_x_img:
                //  关闭按钮处理
                dialog.cancel();
                break;
            case R.id.home_usurp_show_img:
                // Link type "W" opens the web view at screenInfo's URL, closes the dialog, then
                // reports the view.
                if(screenInfo.getLinkType().equals("W")){
                    //    跳转至对应Url
                    Intent intent = new Intent(activity, AtyWebView02.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName("爱口袋");
                    itemInfo.setWebURL(screenInfo.getUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    activity.startActivity(intent);
                    dialog.cancel();

                    // 查看阅读记录
                    reportViewed(screenInfo.getViewId());
                }

                if(screenInfo.getLinkType().equals("N")){
                    //    打开本地应用
                    Intent intent_native = null;
                    // Link type "N" loads the activity class named by the server. If the class
                    // can't be found, the method returns with the dialog still open and no view
                    // reported; a null class name does nothing.
                    if(screenInfo.getAndroidClass() != null) {
                        try {
                            intent_native = new Intent(activity, Class.forName(screenInfo.getAndroidClass()));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(screenInfo.getModuleId());
                        intent_native.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent_native);
                        dialog.cancel();

                        // 查看阅读记录
                        reportViewed(screenInfo.getViewId());
                    }

                }

                // Link type "L" logs out and leaves the dialog open while the request runs.
                if(screenInfo.getLinkType().equals("L")){
                    //    执行注销
                    logout();
                }

                break;

            // The GIF view follows the same link rules as the static image.
            case R.id.gifImageView:
                if(screenInfo.getLinkType().equals("W")){
                    //    跳转至对应Url
                    Intent intent = new Intent(activity, AtyWebView02.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName("爱口袋");
                    itemInfo.setWebURL(screenInfo.getUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    activity.startActivity(intent);
                    dialog.cancel();

                    // 查看阅读记录
                    reportViewed(screenInfo.getViewId());
                }

                if(screenInfo.getLinkType().equals("N")){
                    //    打开本地应用
                    Intent intent_native = null;
                    if(screenInfo.getAndroidClass() != null){
                        try {
                            intent_native = new Intent(activity, Class.forName(screenInfo.getAndroidClass()));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(screenInfo.getModuleId());
                        intent_native.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent_native);
                        dialog.cancel();

                        // 查看阅读记录
                        reportViewed(screenInfo.getViewId());
                    }
                }

                if(screenInfo.getLinkType().equals("L")){
                    //    执行注销
                    logout();
                }

                break;
            case R.id.tv_up_commit:
                // The button is disabled before the request so a second tap can't send a
                // duplicate; submitAction's callbacks enable it again.
                commitButton.setClickable(false);

                // 提交按钮处理
                submitAction(screenInfo.getId(), screenInfo.getButtonDesc(), screenInfo.getFuncInfo());
                break;
            case R.id.tv_up_commit2:
                commitButton2.setClickable(false);
                // 提交按钮2处理
                submitAction(screenInfo.getId(), screenInfo.getButtonDesc2(), screenInfo.getFuncInfo());
                break;

        }
    }

    /**
     * 显示自定义弹出框
     */
    @Override
    public void show() {
        // Each call inflates a fresh layout and rebinds every view field, so applyContent() and
        // the click handlers always use the current views.
        View view = LayoutInflater.from(activity).inflate(R.layout.usurp_screen, null);
        dialog.setContentView(view);
        closeImage = (ImageView) view.findViewById(R.id.home_usurp_x_img);
        showImage = (ImageView) view.findViewById(R.id.home_usurp_show_img);
        gifImage = (GifImageView) view.findViewById(R.id.gifImageView);
        commitButton = (TextView) view.findViewById(R.id.tv_up_commit);
        commitButton2 = (TextView) view.findViewById(R.id.tv_up_commit2);
        showTextView = (TextView) view.findViewById(R.id.tv_showText);
        showTextLayout = (RelativeLayout) view.findViewById(R.id.rel_showtext);
        roundRectLayout = (RoundRectLayout)view.findViewById(R.id.roundrectlayout);
        // Corner radius of 5dp converted to pixels for the current screen density.
        roundRectLayout.setCornerRadius(com.zentaria.iportal.utils.DensityUtils2.dp2px(getContext(),5.0F));
        closeImage.setOnClickListener(this);
        showImage.setOnClickListener(this);
        gifImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        commitButton2.setOnClickListener(this);
        applyContent();

        // Runs after applyContent(), which may already have shown the dialog; setting the
        // attributes then resizes the visible window. Touches outside the dialog are also set not
        // to cancel it.
        setDialogSize(dialog);
        //        设置此处为false
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A Glide transformation that centre-crops to the target size and then draws the result with
     * rounded corners.
     */
    public static class RoundTransform extends BitmapTransformation {
        /**
         * Static, so every instance uses the radius from the most recently constructed
         * RoundTransform.
         */
        private static float radius = 0f;

        public RoundTransform(Context context) {
            this(context, 4);
        }

        public RoundTransform(Context context, int dp) {
            // dp is scaled by the system density; for example, 5dp at density 3.0 gives a radius
            // of 15 px.
            radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
        private static Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Reuses a pooled bitmap of the same size if one is available; otherwise allocates a
            // new ARGB_8888 bitmap.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The clamped shader paints the source through the rounded rectangle, so only the
            // corners are cut, with anti-aliased edges.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        public String getId() {
            // Builds an id from the class name and the rounded radius; for example, a radius of
            // 15.0 gives the class name followed by "15".
            return RoundTransform.class.getName() + Math.round(radius);
        }
    }

    /**
     * onPostExecute runs on the UI thread: it hands the downloaded bytes to the GIF view, starts
     * the animation, makes the close image visible and only then shows the dialog.
     */
    class GifDisplayTask extends UsurpScreen.GifDataDownloadTask {

        @Override
        protected void onPostExecute(byte[] gifData) {
            gifImage.setBytes(gifData);
            gifImage.startAnimation();
            closeImage.setVisibility(View.VISIBLE);
            dialog.show();
        }
    }
    /**
     * Downloads on AsyncTask's worker thread; a null URL or an OutOfMemoryError during the
     * download yields null instead of bytes.
     */
    public class GifDataDownloadTask extends AsyncTask<String, Void, byte[]> {
        private static final String TAG = "GifDataDownloader";
        @Override
        protected byte[] doInBackground(String... params) {
            String url = params[0];
            if (url == null) {
                return null;
            }
            try {
                return com.zentaria.iportal.utils.GifDownloader.download(url);
            } catch (OutOfMemoryError e) {
                com.zentaria.iportal.utils.AppLog.errorWithTag(TAG, "GifDecode OOM: " + url + ":" + e);
                return null;
            }
        }
    }
}
