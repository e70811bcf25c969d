/*
 * Shows a locker's address and number and, once the user confirms, asks a remote locker service to
 * open it. onCreate reads both values from the launching intent before ininView displays them.
 * Tapping the open control first shows CupBoardOneDialog, and only that dialog's confirm callback
 * calls openCupBoard, which posts the user token, an access token and the app language as JSON. A
 * reply whose STATE is "Y" shows a CupBoardTwoDialog whose close listener finishes the activity.
 * Any other STATE shows a dialog holding the server's MESSAGE and leaves the screen open.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.yue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zentaria.dallas_core.util.DallasUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardOneDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardTwoDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class CupBoardOpenYueActivity extends AtyBase implements View.OnClickListener {
    private RelativeLayout tvBack;
    private TextView tvOpen;
    private TextView tvShoeOldAddress,tvShoeOldNum;
    private TextView tveTitle;
    private Button btn_back;
    private String address, addreenum;

    private String getToken(String strEmpno,String strToken){
        //AES秘钥  取Token的最后8个字符
        String secrect = strToken.substring(strToken.length() - 8, strToken.length());
        //EmpNO的加密
        String jiamiEmp = CipherUtils.encrypt(strEmpno, secrect);
        Logger2.log("emp==",""+jiamiEmp);
        //截取字符串
        String substrings = strToken.replace(secrect, "").replace(jiamiEmp, "");
        Logger2.log("jiami==",""+substrings);
        //AES解密
        String deTokenstr = CipherUtils.decrypt(substrings, secrect);
        //解密后前6位
        String sixTokenstr = deTokenstr.substring(0, 6);
        //解密6位减去999999
        int jieami = Integer.valueOf(sixTokenstr) - 999999;
        String valueOf = Math.abs(jieami)+"";
        Logger2.log("head==",""+valueOf);
        //前面补0
        if(valueOf.length()!=6){
            valueOf = 0+valueOf;
        }
        if (valueOf.length()<6){
            while (valueOf.length()<6){
                valueOf = 0+valueOf;
            }
        }
        //时间戳  13位毫秒时间戳，取前10位即秒
        long timeStamp = System.currentTimeMillis();
        Logger2.log("timeStamp==",""+ timeStamp);
        String newstr = valueOf.trim()+String.valueOf(timeStamp).substring(0,10).trim();
        Logger2.log("newstr==",""+newstr);
        //解密后的6位 + 时间戳前10位 + AES
        String newstrjami = CipherUtils.encrypt(newstr,secrect).trim();
        Logger2.log("newstrjami==",""+newstrjami);
        //随机8位
        String random = DallasUtils.randomXmlName("").substring(0,8);
        String newstrs = newstrjami.trim()+ jiamiEmp.trim() + random;
        return ""+newstrs.replace(" ","");
    }

    private void ininView() {
        tvOpen = (TextView) findViewById(R.id.tv_sure_open);
        tvBack = (RelativeLayout) findViewById(R.id.tv_back);
        tvShoeOldAddress = (TextView) findViewById(com.example.iddfacelibrary.R.id.tv_shoe_old_address);
        tvShoeOldNum = (TextView) findViewById(com.example.iddfacelibrary.R.id.tv_shoe_old_num);
        tvOpen.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // The extras are set in onCreate before this runs; a missing extra is null, and null + ""
        // shows the text "null".
        tvShoeOldAddress.setText(address + "");
        tvShoeOldNum.setText(addreenum + "");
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
        // emp_no carries the user token exactly as App returns it, without the CipherUtils step,
        // and the map is posted as a JSON body rather than as a form.
        map.put("emp_no", App.getInstance().getUserToken());
        map.put("accessToken",  "YOUR_ACCESS_TOKEN");
        map.put("strLang",  App.getLanguageCode()+"");
        Logger2.log("map==",map.keySet().toString());
        // The progress dialog is dismissed first in both callbacks, so it closes whatever the
        // outcome of the request.
        progressDialogShow(com.example.iddfacelibrary.R.string.progressing);
        VolleyUtils.getInstance(CupBoardOpenYueActivity.this).postJson(" https://portal.example/APPService/VNLockerService.asmx/OpenLoker", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                try {
                 // A missing STATE or MESSAGE key throws JSONException, which is only printed: no
                 // dialog appears and the user can tap open again.
                 if( response.getString("STATE").equals("Y")){
                  CupBoardTwoDialog dialog = new CupBoardTwoDialog(CupBoardOpenYueActivity.this, getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_two_two), getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_one));
                  // Only closing this success dialog ends the activity, so the user stays on this
                  // screen until they close it.
                  dialog.setCloseListener(new CupBoardTwoDialog.CloseListener() {
                      @Override
                      public void onClose() {
                          finish();
                      }
                  });
                  dialog.show();
                  // Because this runs after show, a tap outside the dialog no longer dismisses it,
                  // so it has to be closed through its own control.
                  dialog.setCanceledOnTouchOutside(false);
              }else{
                    String REASON = response.getString("MESSAGE");
                    // The server's MESSAGE is placed between two fixed resource strings, and no
                    // close listener is set, so closing this dialog leaves the activity open for
                    // another attempt.
                    CupBoardTwoDialog dialog = new CupBoardTwoDialog(CupBoardOpenYueActivity.this, getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_four) + REASON + getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_five), getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_three));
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
                // Errors are only logged, with no dialog or toast shown, and the activity stays
                // open.
                Logger2.log("error=data=", error.toString());
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap never calls the service directly; the request goes out only if the confirmation
        // dialog's listener fires, and each confirm sends one request.
        if (v == tvOpen) {
            CupBoardOneDialog cupBoardOneDialog = new CupBoardOneDialog(this);
            cupBoardOneDialog.setListener(new CupBoardOneDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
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
        // Both extras must be read before ininView, which copies them into the address and number
        // views.
        address = getIntent().getStringExtra("address");
        addreenum = getIntent().getStringExtra("addreenum");
        ininView();
    }
}
