/*
 * Reports share start and end events to the server as RestCall posts carrying the stored account
 * id, then reacts to each reply. recordShareStart sends the shared object's id, title and type; on
 * an IsOk of "1" it saves the returned UserShareId through AppPrefs.setRecord, and on "5" it shows
 * a LogoutDialog whose confirm closes all activities. recordShareEnd, recordShareEndAlt and record
 * send a share id with a status and stay silent on "1" or "5". For any other code every method
 * toasts the server's message, and network errors or failures toast a fixed connection message.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.RecordTheNumberOfWXShareBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

public class RecordTheNumberofWXShare {
    private static final String TAG = "RecordTheNumberofWXShare";
    /**
     * Used only for the AppPrefs lookups; toasts and dialogs use App.getContext() instead.
     */
    private Context context;
    protected App app = App.getInstance();

    public RecordTheNumberofWXShare(Context context) {
        this.context = context;
    }

    /**
     * 记录活动分享次数End
     *
     * @param userShareId 分享历史编号
     * @param shareStatus 分享状态
     */

    public void recordShareEnd(String userShareId, String shareStatus) {

        // The Func parameter selects the server action; AccountId is read from preferences at call
        // time, so it reflects the current login.
        RestCall.builder()
                .param("Func", "Activity-UpdShareStatusEnd")
                .param("AccountId", AppPrefs.getUid(context))
                .param("UserShareId", userShareId)
                .param("ShareStatus", shareStatus)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rtv) {
                        // The raw reply is unwrapped by CommonUtils.parseResultText before
                        // fastjson maps it onto the bean.
                        RecordTheNumberOfWXShareBean recordTheNumberOfWXShareBean = JSON.parseObject(CommonUtils.parseResultText(rtv), RecordTheNumberOfWXShareBean.class);
                        // Both "1" and "5" are accepted silently here, whereas recordShareStart
                        // shows a logout dialog for "5".
                        if (TextUtils.equals(recordTheNumberOfWXShareBean.getIsOk(), "1") || TextUtils.equals(recordTheNumberOfWXShareBean.getIsOk(), "5")) {
                        } else {
                            // For any other code the server's own Msg text is shown to the user.
                            ToastUtils2.showTextToast(App.getContext(), recordTheNumberOfWXShareBean.getMsg(), android.widget.Toast.LENGTH_LONG);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String err) {
                // Error and failure callbacks give the same generic network toast, so the user
                // cannot tell them apart.
                ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal,
                        android.widget.Toast.LENGTH_LONG);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal,
                        android.widget.Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    /**
     * 记录活动分享次数End
     *
     * @param userShareId 分享历史编号
     * @param shareStatus 分享状态
     */

    public void recordShareEndAlt(String userShareId, String shareStatus) {

        // Sends exactly the same request and handles the reply exactly as recordShareEnd does.
        RestCall.builder()
                .param("Func", "Activity-UpdShareStatusEnd")
                .param("AccountId", AppPrefs.getUid(context))
                .param("UserShareId", userShareId)
                .param("ShareStatus", shareStatus)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rtv) {
                        RecordTheNumberOfWXShareBean recordTheNumberOfWXShareBean = JSON.parseObject(CommonUtils.parseResultText(rtv), RecordTheNumberOfWXShareBean.class);
                        if (TextUtils.equals(recordTheNumberOfWXShareBean.getIsOk(), "1") || TextUtils.equals(recordTheNumberOfWXShareBean.getIsOk(), "5")) {
                        } else {
                            ToastUtils2.showTextToast(App.getContext(), recordTheNumberOfWXShareBean.getMsg(), android.widget.Toast.LENGTH_LONG);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal,
                        android.widget.Toast.LENGTH_LONG);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal,
                        android.widget.Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    /**
     * 记录活动分享次数Start
     * @param shareId 分享对象编号
     * @param shareTitle 分享标题
     * @param shareType 分享类型
     */
    public void recordShareStart(String shareId, String shareTitle, String shareType) {
        RestCall.builder()
                .param("Func", "Activity-UpdShareStatusStart")
                .param("AccountId", AppPrefs.getUid(context))
                .param("ShareId", shareId)
                .param("ShareTitle", shareTitle)
                .param("ShareType", shareType)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rtv) {
                        RecordTheNumberOfWXShareBean recordTheNumberOfWXShareBean = JSON.parseObject(CommonUtils.parseResultText(rtv), RecordTheNumberOfWXShareBean.class);
                        if (TextUtils.equals(recordTheNumberOfWXShareBean.getIsOk(), "1")) {
                            // Only on success is the server-assigned UserShareId saved, for use as
                            // the id of a later end report.
                            AppPrefs.setRecord(context, recordTheNumberOfWXShareBean.getUserShareId());
                        } else if (TextUtils.equals(recordTheNumberOfWXShareBean.getIsOk(), "5")) {
                            // The dialog is built on the application context and shows the
                            // server's message.
                            LogoutDialog logoutDialog = new LogoutDialog(App.getContext(), recordTheNumberOfWXShareBean.getMsg());
                            logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming closes every activity; cancelling does nothing.
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            logoutDialog.show();
                        } else {
                            ToastUtils2.showTextToast(App.getContext(), recordTheNumberOfWXShareBean.getMsg(), android.widget.Toast.LENGTH_LONG);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal,
                        android.widget.Toast.LENGTH_LONG);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal,
                        android.widget.Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    public void record(String userShareId, String shareStatus) {
        // Forwards unchanged to recordShareEnd.
        recordShareEnd(userShareId, shareStatus);
    }

}
