/*
 * Runs a handover form where the user enters a receiver's employee number, name and phone,
 * requests a dynamic password, then confirms. Typing an eight-character employee number triggers
 * getEmpName, which fills the name field and may lock it. send_code calls
 * accountGetDynamicPassword, whose callback stores the returned task id in dynamicMessageId and
 * reports through the Handler, which starts a 60-second countdown. btn_confirm needs all four
 * fields and that task id. checkPassWord then verifies the code, and on success confirm submits
 * the handover with the roll number from the launching intent and finishes with RESULT_OK.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetEmpName;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

public class AtyFactorySupportHandover extends AtyBase {

   /**
    * Set to this activity in onCreate; used for toasts and as the owner of pDialog.
    */
   private Context context;
   @BindView(R.id.btn_back)
   Button btn_back;
   @BindView(butterknife.R.id.title)
   TextView title;
   @BindView(R.id.user_id)
   EditText user_id;
   @BindView(R.id.user_name)
   EditText user_name;
   @BindView(R.id.user_phone)
   EditText user_phone;
   @BindView(R.id.user_code)
   EditText user_code;
   @BindView(R.id.send_code)
   TextView send_code;
   @BindView(R.id.btn_confirm)
   Button btn_confirm;
   // 固定值
   private static final int GET_DYANMIC_SUCCESS = 101;
   /**
    * Posted by accountGetDynamicPassword when the server answers IsOk "0"; the message carries the
    * parsed result so the server's text can be shown.
    */
   private static final int GET_DYANMIC_ERROR = 102;
   // 服务器错误
   private static final int SERVER_ERROR = 110;
   // 动态密码返回结果
   private CommonResult sendMsgResult;
   // 任务Id,用来校验动态密码
   private String dynamicMessageId;
   /**
    * Set to true once the server check in checkPassWord returns IsOk "1".
    */
   private boolean passWordState = false;
   /**
    * A new timer is created on each successful code request; onDestroy cancels the latest one so
    * its ticks stop touching send_code after the activity is gone.
    */
   private CodeCountDownTimer mRCodeTimer;
   /**
    * Covers only the dynamic password request and is dismissed by the handler for every outcome;
    * name lookup and code checking use pDialog instead.
    */
   private ProgressDialog progressDialog;
   /**
    * Roll number read from the launching intent's extras, or an empty string when the key is
    * absent; sent by confirm.
    */
   private String rollNo;

   /**
    * 点击事件
    */
   @OnClick({R.id.btn_back, butterknife.R.id.title, R.id.send_code, R.id.btn_confirm})
   @Override
   public void onClick(View view) {
      // The branches are nested. Back falls through to the end, confirm is validated, and
      // send_code starts a code request. Any other bound id, such as the title, returns without
      // action.
      int id = view.getId();
      if (id != R.id.btn_back) {
         if (id != R.id.btn_confirm) {
            if (id == R.id.send_code) {
               // The dialog cannot be cancelled, so it stays up until the handler dismisses it on
               // success, error or server failure.
               progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
               progressDialog.setMessage(getString(R.string.get_dynamic_password));
               progressDialog.setCancelable(false);
               progressDialog.show();
               accountGetDynamicPassword();
               return;
            }
            return;
         }
         // All four fields must be non-empty; otherwise a toast asks the user to complete the
         // handover details.
         if (!TextUtils.isEmpty(user_id.getText().toString()) && !TextUtils.isEmpty(user_name.getText().toString()) && !TextUtils.isEmpty(user_phone.getText().toString())
               && !TextUtils.isEmpty(user_code.getText().toString())) {
            // dynamicMessageId is set only after a successful code request, so pressing confirm
            // before requesting a code does nothing.
            if (dynamicMessageId != null) {
               checkPassWord();
               return;
            }
            return;
         } else {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_enter_handover));
            return;
         }
      }
      // Reports RESULT_CANCELED to the caller before navigating back.
      setResult(RESULT_CANCELED);
      onBackPressed();
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_factory_support_roll_call_handover);
      // Binding has to follow setContentView so the looked-up views exist.
      ButterKnife.bind(this);
      app = App.getInstance();
      app.registerActivity(this);
      title.setText(getResources().getString(R.string.factory_support_handover));
      context = this;
      Bundle bundle = getIntent().getExtras();
      // The launching intent must carry extras; only RollNo may be missing, defaulting to an empty
      // string.
      rollNo = bundle.getString("RollNo", "");
      user_id.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Re-enables the name field before every edit, so a name locked by an earlier lookup
            // becomes editable as soon as the number changes.
            user_name.setEnabled(true);
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The lookup fires only when the length is exactly 8. For example, typing the eighth
            // digit of 12345678 calls getEmpName, while a ninth digit or a deletion leaves the
            // name editable.
            if (s.length() == 8) {
               getEmpName();
            } else {
               user_name.setEnabled(true);
            }
         }

         @Override
         public void afterTextChanged(Editable s) {
         }
      });
   }
   /**
    * Carries results from the network callbacks onto the looper of the thread that creates the
    * activity, where the dialog, timer and toasts are handled.
    */
   Handler handler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case GET_DYANMIC_SUCCESS:
               // 60 * 1000 ms with a 1000 ms tick counts send_code down from about 60s, and the
               // field stays unclickable until onFinish.
               mRCodeTimer = new CodeCountDownTimer(60 * 1000, 1000);
               mRCodeTimer.start();
               progressDialog.dismiss();
               // msg.obj is the CommonResult handed to obtainMessage, and its message text is
               // shown to the user.
               sendMsgResult = (CommonResult) msg.obj;
               ToastUtils2.showShortTextToast(AtyFactorySupportHandover.this, sendMsgResult.getMsg());
               break;
            case GET_DYANMIC_ERROR:
               progressDialog.dismiss();
               sendMsgResult = (CommonResult) msg.obj;
               ToastUtils2.showShortTextToast(AtyFactorySupportHandover.this, sendMsgResult.getMsg());
               break;

            // Sent for network errors and failures, empty or unparseable responses, and any IsOk
            // other than "0" or "1". It carries no object, so only a generic network toast is
            // shown.
            case SERVER_ERROR:
               progressDialog.dismiss();
               ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
               break;

            default:
               break;
         }
      }

   };


   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key reports RESULT_CANCELED and navigates back, then the default key handling
      // still runs.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         setResult(RESULT_CANCELED);
         onBackPressed();
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Drives the resend label. Each tick shows the remaining whole seconds and keeps send_code
    * unclickable; onFinish restores the label text, theme colour and clickability.
    */
   class CodeCountDownTimer extends CountDownTimer {

      public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
      }

      @Override
      public void onFinish() {
         send_code.setText(getResources().getString(R.string.factory_get_code));
         send_code.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
         send_code.setClickable(true);
      }

      @Override
      public void onTick(long millisUntilFinished) {
         // Integer division floors the value, e.g. 59400 ms remaining displays as 59s.
         send_code.setText((millisUntilFinished / 1000) + "s");
         send_code.setClickable(false);
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Pairs with the registerActivity call in onCreate.
      app.unregisterActivity(this);
   }

   @Override
   public void onmygc() {
      super.onmygc();
   }

   @Override
   protected void onDestroy() {
      // The timer stays null until the first successful code request.
      if (mRCodeTimer != null) {
         mRCodeTimer.cancel();
      }
      super.onDestroy();
   }

   /**
    * 获取动态密码
    */
   private void accountGetDynamicPassword() {
      // Sends the account id, the phone as typed and the function name. The success callback maps
      // the parsed IsOk to one of three Handler messages. Any exception while parsing or
      // comparing, including a null IsOk, becomes SERVER_ERROR.
      RestCall.builder()
            .setUrl(UrlConstants.accountGetDynamicPasswordUrl)
            .addParam("AccountId", AppPrefs.getUid(this))
            .addParam("Telephone", user_phone.getText().toString())
            .addParam("Func", "Account-GetDynamicPassword")
            .setSuccessCallback(new SuccessCallback() {
               @Override
               public void onSuccess(String response) {
                  try {
                     String text = CommonUtils.parseResultText(response);
                     if (!TextUtils.isEmpty(text)) {
                        sendMsgResult = JSON.parseObject(text, CommonResult.class);
                        if (sendMsgResult.getIsOk().equals("1")) {
                           // NextAction holds the task id that checkPassWord later sends as Id.
                           dynamicMessageId = sendMsgResult.getNextAction();
                           handler.sendMessage(handler.obtainMessage(GET_DYANMIC_SUCCESS, sendMsgResult));
                        } else if (sendMsgResult.getIsOk().equals("0")) {
                           handler.sendMessage(handler.obtainMessage(GET_DYANMIC_ERROR, sendMsgResult));
                        } else {
                           handler.sendEmptyMessage(SERVER_ERROR);
                        }
                     } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                     }
                  } catch (Exception e) {
                     handler.sendEmptyMessage(SERVER_ERROR);
                  }
               }
            })
            .setErrorCallback(new ErrorCallback() {
               @Override
               public void onError(int code, String msg) {
                  handler.sendEmptyMessage(SERVER_ERROR);
               }
            })
            .setFailureCallback(new FailureCallback() {
               @Override
               public void onFailure() {
                  handler.sendEmptyMessage(SERVER_ERROR);
               }
            })
            .build().post();
   }

   private void checkPassWord() {
      // When getNetworkstate returns false, this method returns with no dialog or toast of its
      // own.
      if (getNetworkstate()) {
         showDialog();
         WeakHashMap<String, Object> map = new WeakHashMap<>();
         // Sends the phone, the task id from the code request, the entered code and the function
         // name.
         map.put("Telephone", user_phone.getText().toString());
         map.put("Id", dynamicMessageId);
         map.put("Password", user_code.getText().toString());
         map.put("Func", "Report-CheckPassword");
         RestCall.builder().setParams(map).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
               hideDialog();
               CommonResult result;
               // A parse failure is turned into null so it shares the data anomaly toast below.
               try {
                  result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
               } catch (Exception e) {
                  result = null;
               }
               if (result == null) {
                  ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                  return;
               }
               if (result.getIsOk().equals("1")) {
                  ToastUtils2.showShortTextToast(context, result.getMsg());
                  // The handover is submitted only after the code check passes.
                  passWordState = true;
                  confirm();
               } else {
                  ToastUtils2.showShortTextToast(context, result.getMsg());
               }
            }
         }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
               hideDialog();
               ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
         }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
               hideDialog();
               ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
         }).build().post();
      }
   }

   private void confirm() {
      if (getNetworkstate()) {
         WeakHashMap<String, Object> map = new WeakHashMap<>();
         // Identifies the sender by App uid and user token, and the receiver by the three form
         // fields, together with rollNo.
         map.put("AccountId", App.getUserUid());
         map.put("RollNo", rollNo);
         map.put("EmpNo", App.getInstance().getUserToken());
         map.put("ReceiveEmpno", user_id.getText().toString());
         map.put("ReceiveName", user_name.getText().toString());
         map.put("ReceivePhone", user_phone.getText().toString());
         map.put("Func", "Support-SubmitConnect");
         RestCall.builder().setParams(map).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
               CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
               if (result.getIsOk().equals("1")) {
                  ToastUtils2.showShortTextToast(context, result.getMsg());
                  // RESULT_OK tells the caller the handover was submitted. Any other IsOk shows
                  // the generic data anomaly toast rather than the server's message.
                  setResult(RESULT_OK);
                  finish();
               } else {
                  ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
               }
            }
         }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
               ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
         }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
               ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
         }).build().post();
      }
   }

   /**
    * Loading dialog shared by getEmpName and checkPassWord; null when not showing, which
    * showDialog checks before creating one.
    */
   private ProgressDialog pDialog;

   /**
    * 获取工号对应的姓名
    */
   private void getEmpName() {
      if (getNetworkstate()) {
         showDialog();
         WeakHashMap<String, Object> map = new WeakHashMap<>();
         map.put("AccountId", App.getUserUid());
         map.put("EmpNo", App.getInstance().getUserToken());
         map.put("EmpNoNeed", user_id.getText().toString());
         map.put("Func", "Support-GetEmpName");
         RestCall.builder().setParams(map).setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
               hideDialog();
               GetEmpName empName = JSON.parseObject(CommonUtils.parseResultText(response), GetEmpName.class);
               // IsOk "0" shows the server message. "1" fills the name and locks it only when a
               // non-empty name came back; otherwise the field is cleared and left editable. Any
               // other value changes nothing.
               if (empName.getIsOk().equals("0")) {
                  ToastUtils2.showShortTextToast(context, empName.getMsg());
               } else if (empName.getIsOk().equals("1")) {
                  if (!TextUtils.isEmpty(empName.getEmpNameNeed())) {
                     user_name.setText(empName.getEmpNameNeed());
                     user_name.setEnabled(false);
                  } else {
                     user_name.setText(empName.getEmpNameNeed());
                     user_name.setEnabled(true);
                  }
               }
            }
         }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
               hideDialog();
               ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
         }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
               hideDialog();
               ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
         }).build().post();
      }
   }

   private void hideDialog() {
      // The field is also nulled here, because the dismiss listener may not have run yet when the
      // next showDialog checks it.
      if (pDialog != null && pDialog.isShowing()) {
         pDialog.dismiss();
         pDialog = null;
      }
   }

   /**
    * An open dialog is reused, so overlapping requests share one dialog and the first hideDialog
    * closes it.
    */
   private void showDialog() {
      if (pDialog == null) {
         pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
         pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
         pDialog.show();
         // Clears the field however the dialog is dismissed, including a user cancel, so the next
         // showDialog builds a fresh one.
         pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
               pDialog = null;
            }
         });
      }
   }
}
