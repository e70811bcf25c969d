/*
 * Shows a two-button confirmation dialog whose message and button labels depend on an action type
 * code, and reports the user's choice through ConfirmCallback. onCreate sets the layout and then
 * fills the texts for codes "1" to "5". Cancel always reports false, while confirm reports true
 * only for those five codes, and both close the dialog. The class also holds a request that looks
 * up a mini program by menu id, and a launcher that opens the first result through the WeChat SDK
 * and then closes the dialog.
 */
package com.zentaria.iportal.laborsupplies.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetApplet;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OrderActionDialog extends Dialog implements View.OnClickListener {
    private TextView  contentText, confirmButton, cancelButton;
    private ConfirmCallback callback;
    /**
     * Compared as a string; "1" to "5" are the codes that initViews and onClick handle.
     */
    private String actionType = "";
    private String extraData = "";
    private Context context;

    public OrderActionDialog(Context context,String actionType,String data) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.actionType = actionType;
        this.extraData = data;
    }
    /**
     * Requests the applet list for the current user and the given menu id. On a "1" reply with at
     * least one entry, it launches the first entry and closes the dialog.
     */
    private void loadMiniProgram(String id, Context context){

        RestCall.builder()
                .param ( "AccountId" , App.getUserUid() )
                .param ( "MenuId" , id )
                .param ( "Func" ,"AppApplet-GetAppletList" )
                .success(new SuccessCallback() {

                    @Override

                    public void onSuccess(String resultJson) {

                        try{

                            String result2 = CommonUtils.parseResultText ( resultJson );
                            GetApplet petApplet = JSON.parseObject ( result2, GetApplet.class );

                            // A null isOk or list throws inside the try block and is only logged,
                            // so the dialog stays open.
                            if(petApplet.getIsOk ().equals ( "1" )){

                                if(petApplet.getList().size ()>0) {

                                    GetApplet.GetAppletInfo getApplet = (GetApplet.GetAppletInfo) petApplet.getList ().get ( 0 );
                                    launchMiniProgram(context,getApplet.getProgramId (),getApplet.getPath(),getApplet.getMiniprogramType ());
                                    dismiss ();
                                }

                            }
                        }catch (Exception ex){
                            Log.e ( "GetAppletList" ,ex.getMessage ()  );
                        }

                    }

                })

                .failure(new FailureCallback() {

                    @Override

                    public void onFailure() {
                        ToastUtils2.showShortTextToast( context , context.getResources ().getString ( com.zentaria.iportalandroid.R.string.network_connection_abnormal ) );
                    }

                })

                .error(new ErrorCallback() {

                    @Override

                    public void onError(int code, String msg) {

                        // Errors show the server's own message, and failures show the generic
                        // network text.
                        ToastUtils2.showShortTextToast( context , msg);

                    }

                })

                .build()
                .start();
    }

    private void initViews() {

        contentText = findViewById(com.zentaria.iportalandroid.R.id.tv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        // "2" asks the user to check the payment, and "3" confirms a claim.
        if(TextUtils.equals(actionType,"2")) {
            contentText.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.please_carefully_check));
            cancelButton.setText(context.getResources().getString(R.string.cancel));
            confirmButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.confirm_payment));
        }
        else if(TextUtils.equals(actionType,"3")) {
            contentText.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.are_you_sure_you_have));
            cancelButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.clicked_the_wrong_button));
            confirmButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.confirmed_claimed));
        }
        else if(TextUtils.equals(actionType,"5")||TextUtils.equals(actionType,"1")||TextUtils.equals(actionType,"4")) {

            // "1" and "4" share the delete prompt, and "5" asks about uploading a payment voucher.
            // For any other code the layout's own texts stay unchanged.
            if(TextUtils.equals(actionType,"1")||TextUtils.equals(actionType,"4")){
                contentText.setText("你确定要删除该订单?");
                cancelButton.setText(context.getResources().getString(R.string.cancel));
                confirmButton.setText(context.getResources().getString(com.yc.video.R.string.confirm));
            }
            else {
                contentText.setText("支付成功你还未上传支付凭证?");
                cancelButton.setText("暂不上传");
                confirmButton.setText("去上传");
            }
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        // The layout must be set before initViews, because its findViewById lookups need the
        // inflated views.
        setContentView(com.zentaria.iportalandroid.R.layout.item_labor_supplies_order_dialog);
        initViews();
    }
    /**
     * launch WXMiniProgram
     */
    private void launchMiniProgram(Context context,String userName,String path,String type) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        // When WeChat is not installed, a toast is shown and no request is sent.
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;  //拉起小程序页面的路径
            // "0" selects the release build and "1" the test build; any other value, including
            // null, opens the preview build.
            if(TextUtils.equals(type,"0"))
                  req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            else if(TextUtils.equals(type,"1"))
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
            else
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;

            api.sendReq(req);
        } else {
            ToastUtils2.showShortTextToast(context,"请安装微信");

        }
    }
    public ConfirmCallback getCallback() {
        return callback;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancel tells the callback false even when the dialog was opened with an unknown action code.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {

            // For an action code outside "1" to "5", confirm does nothing and the dialog stays
            // open.
            if(TextUtils.equals(actionType,"2")||TextUtils.equals(actionType,"3")||TextUtils.equals(actionType,"1")||TextUtils.equals(actionType,"4")
                    ||TextUtils.equals(actionType,"5")) {

                if (callback != null) {
                    callback.onResult(true);
                }
                dismiss();
            }
        }
    }

    /**
     * onResult(true) means the user confirmed, and false means the user pressed cancel.
     */
    public interface ConfirmCallback {
        void onResult(boolean isOk);
    }
}
