/*
 * Asks the user to confirm a score and, on save, posts it to the server, closing the dialog when
 * the call returns. show inflates the layout into a Dialog made in the constructor and labels the
 * buttons according to mode. A save tap then runs submitScore, which sends the user token,
 * function name, team, app and score string through RestCall. Every outcome dismisses the dialog
 * before showing its toast, and only a successful reply reaches the listener.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class ScoreSubmitDialog implements View.OnClickListener {

    private Context context;

    private Dialog dialog;

    private SubmitCompleteListener listener;

    private String mode = "";

    private String teamId = "";

    private String appId = "";

    private String scoreStr = "";

    private Button saveButton;

    public ScoreSubmitDialog(Context context, String appId, String teamId, String scoreStr, String mode) {
        this.context = context;
        this.teamId = teamId;
        this.scoreStr = scoreStr;
        this.mode = mode;
        this.appId = appId;
        // The Dialog is built here but only gets its content in show, so show must be called
        // before any button can be tapped.
        dialog = new Dialog(context, R.style.affirmdialog);
    }

    private void submitScore() {
        WeakHashMap<String, String> v = new WeakHashMap<String, String>();
        // The current user's token is sent under EmpNo.
        v.put("EmpNo", App.getInstance().getUserToken());
        v.put("Func", "TDK2-SubmitScore");
        v.put("TeamId", teamId);
        v.put("AppId", appId);
        v.put("ScoreStr", scoreStr);
        RestCall
                .builder()
                .params(v)
                .success(response -> {
                    // Each callback dismisses the dialog first, so it closes whether the reply
                    // succeeds, fails or errors.
                    dialog.dismiss();
                    String s = CommonUtils.parseResultText(response);
                    try {
                        JSONObject state = new JSONObject(s);
                        // Only IsOK equal to "1" counts as success and calls the listener with
                        // true. Otherwise the server's Msg is shown and the listener is not
                        // called. A reply that is not valid JSON, or has no Msg, shows a general
                        // error message instead.
                        if (TextUtils.equals("1", state.getString("IsOK"))) {
                            ToastUtils2.showTextToast(context, context.getResources().getString(R.string.submitted_successfully), Toast.LENGTH_SHORT);
                            if (listener != null)
                                listener.onSubmitComplete(true);
                        } else
                            ToastUtils2.showTextToast(context, state.getString("Msg"), Toast.LENGTH_SHORT);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(() -> {
                    dialog.dismiss();
                    // A transport failure and an error code with a message are handled alike: both
                    // show the same network message, and the server's text is not shown.
                    ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                })
                .error((code, msg) -> {
                    dialog.dismiss();
                    ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                })
                .build().execute();
    }

    public void show() {
        // Each call inflates a fresh view, replacing the one from any earlier call.
        View view = LayoutInflater.from(context).inflate(
                R.layout.aty_overtime_agree_write_copy, null);
        dialog.setContentView(view);
        Button cancelButton = (Button) view.findViewById(R.id.overtime_btn_cancel);
        saveButton = (Button) view.findViewById(R.id.overtime_btn_save);

        // mode must not be null. "yes" gives the return-to-modification and submit labels; any
        // other value gives the cancel-signature and save-signature labels.
        if (mode.equals("yes")) {
            cancelButton.setText(context.getResources().getString(R.string.return_to_modification));
            saveButton.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.submit));
        } else {
            cancelButton.setText(context.getResources().getString(R.string.cancel_signature));
            saveButton.setText(context.getResources().getString(R.string.save_signature));
        }

        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel just closes the dialog without notifying the listener.
        if (id == R.id.overtime_btn_cancel) {
            dialog.dismiss();
            return;
        }

        if (id == R.id.overtime_btn_save) {
            // Removing the save handler before submitting stops repeated taps from sending a
            // second request. The handler is not reattached, because every callback dismisses the
            // dialog.
            saveButton.setOnClickListener(null);
            submitScore();
        }
    }

    public interface SubmitCompleteListener {
        void onSubmitComplete(boolean isSuccessed);
    }

    /**
     * The listener is only ever called with true; a failed submission does not call it at all.
     */
    public void setOnSignSubmitCompleteListener(SubmitCompleteListener listener) {
        this.listener = listener;
    }



}
