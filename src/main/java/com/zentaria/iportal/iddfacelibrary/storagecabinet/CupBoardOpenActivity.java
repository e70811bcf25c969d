/*
 * Screen for one cabinet. It shows the address and number from the intent, and the open button
 * leads to CupBoardOneDialog, whose confirm calls openCupBoard. openCupBoard shows a progress
 * dialog, posts the request, and dismisses the progress in both callbacks. A success reply shows a
 * dialog whose close finishes the activity. A refusal shows a failure dialog and leaves the page
 * open. A network error is only logged. onCreate must read the extras before ininView, because
 * ininView copies them into the text views.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.zentaria.iportalandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开柜: the open-locker page of the main site's shoe cabinet (started by CupBoardActivity with the
 * cabinet's "address" and "addreenum"). After the confirm dialog it posts emp_no to the
 * LockerService OpenLoker call of the same host as CupBoardActivity; STATE "Y" shows the opened
 * dialog (closing it ends the page), anything else shows MESSAGE. The CDA and Vietnam sites have
 * their own pages (cad/CupBoardOpenCdaActivity, yue/CupBoardOpenYueActivity).
 */
public class CupBoardOpenActivity extends AtyBase implements View.OnClickListener {
    private RelativeLayout tvBack;
    private TextView tvOpen;
    private TextView tvShoeOldAddress, tvShoeOldNum;
    private TextView tveTitle;
    private Button btn_back;
    /**
     * Intent extras; null when the starter did not supply them.
     */
    private String address, addreenum;

    private void ininView() {
        tvOpen = (TextView) findViewById(R.id.tv_sure_open);
        tvBack = (RelativeLayout) findViewById(R.id.tv_back);
        tvShoeOldAddress = (TextView) findViewById(com.example.iddfacelibrary.R.id.tv_shoe_old_address);
        tvShoeOldNum = (TextView) findViewById(com.example.iddfacelibrary.R.id.tv_shoe_old_num);
        tvOpen.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // The + "" concatenation turns a null extra into the text "null" instead of an empty
        // field.
        tvShoeOldAddress.setText(address + "");
        tvShoeOldNum.setText(addreenum + "");
        // The title view comes from the shared title bar in the layout, so the layout must include
        // a view with that id, or setText fails with a null reference.
        tveTitle = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        tveTitle.setText(com.example.iddfacelibrary.R.string.cupboard_text_fourteen);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openCupBoard() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // emp_no carries the user token held by App.
        map.put("emp_no", App.getInstance().getUserToken());
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        // Logs only the key names, not their values.
        Logger2.log("map==", map.keySet().toString());
        // Shown before the request is queued; the success and error callbacks both dismiss it.
        progressDialogShow(com.example.iddfacelibrary.R.string.progressing);
        VolleyUtils.getInstance(CupBoardOpenActivity.this).postJson(" https://api.example/APPService/LockerService.asmx/OpenLoker", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                try {
                    // getString throws JSONException when STATE or MESSAGE is missing. The catch
                    // only prints the trace, and by then the progress dialog is already gone, so
                    // the user sees nothing.
                    if (response.getString("STATE").equals("Y")) {
                        CupBoardTwoDialog dialog = new CupBoardTwoDialog(CupBoardOpenActivity.this, getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_two_two), getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_one));
                        // Only the success dialog ends the page when it is closed.
                        dialog.setCloseListener(new CupBoardTwoDialog.CloseListener() {
                            @Override
                            public void onClose() {
                                finish();
                            }
                        });
                        dialog.show();
                        // After show, taps outside the dialog no longer cancel it.
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        String reason = response.getString("MESSAGE");
                        // The text is built as prefix string + MESSAGE + suffix string. For
                        // example, MESSAGE "busy" appears between the cupboard_opentitle_four and
                        // cupboard_opentitle_five texts.
                        CupBoardTwoDialog dialog = new CupBoardTwoDialog(CupBoardOpenActivity.this, getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_four) + reason + getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_five), getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_three));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No dialog or toast here; the page stays as it was.
                Logger2.log("error=data=", error.toString());
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares against the view instances stored by ininView, so ininView must have run first.
        if (v == tvOpen) {
            CupBoardOneDialog cupBoardOneDialog = new CupBoardOneDialog(this);
            cupBoardOneDialog.setListener(new CupBoardOneDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The request is sent only on confirm; cancelling the dialog sends nothing.
                    openCupBoard();
                }
            });
            cupBoardOneDialog.show();
        } else if (v == tvBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cup_open_board);
        // getStringExtra returns null for a missing key, which later shows as "null".
        address = getIntent().getStringExtra("address");
        addreenum = getIntent().getStringExtra("addreenum");
        ininView();
    }
}
