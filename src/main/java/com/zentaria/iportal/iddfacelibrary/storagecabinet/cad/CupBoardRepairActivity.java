/*
 * Lets the user describe a fault in a storage locker and send it as a repair request. onCreate
 * reads the locker's address and number from the launching intent, then ininView shows them and
 * enables the submit control only while the description field has text. Tapping that control runs
 * submit, which posts a form with the encoded user token, the shown locker number and the
 * description to a maintenance service. The reply's RESULT array then decides between a success
 * toast that closes the screen and a toast with the server's message.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.cad;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鞋柜维修
 */
public class CupBoardRepairActivity extends AtyBase implements View.OnClickListener {
    private RelativeLayout tvBack;
    private TextView tvOpen;
    private TextView tvShoeOldAddress,tvShoeOldNum;
    private TextView tveTitle;
    private Button btn_back;
    private String address, addreenum;

    // 双引号替换成单引号
    public static String ZhuanYi(String input){
        String content = "";
        content = content + input.replaceAll("\"","'");
        return content;
    }

    private EditText etContent;

    private void ininView() {
        tvOpen = (TextView) findViewById(R.id.tv_sure_open);
        tvBack = (RelativeLayout) findViewById(R.id.tv_back);
        tvShoeOldAddress = (TextView) findViewById(com.example.iddfacelibrary.R.id.tv_shoe_old_address);
        tvShoeOldNum = (TextView) findViewById(com.example.iddfacelibrary.R.id.tv_shoe_old_num);
        etContent = (EditText) findViewById(R.id.et_content);
        tvOpen.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // These fields are copied into the views here, so onCreate must set address and addreenum
        // before calling this method; a missing extra is null, and null + "" shows the text
        // "null".
        tvShoeOldAddress.setText(address + "");
        tvShoeOldNum.setText(addreenum + "");
        tveTitle = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        tveTitle.setText(com.example.iddfacelibrary.R.string.cupboard_text_fourteen_two);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            // Any character, whitespace included, enables and highlights the submit control, and
            // clearing the field disables it again.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    tvOpen.setEnabled(true);
                    tvOpen.setSelected(true);
                } else {
                    tvOpen.setEnabled(false);
                    tvOpen.setSelected(false);
                }
            }
        });
    }

    /**
     * Only strEmpNo, strEquipNo and strDetailDes carry values, strtype is fixed at "0" and every
     * other field is an empty string; the locker number is read back from the view that ininView
     * filled, not from addreenum.
     */
    private void submit() {
        ArrayMap<String, String> map_array = new ArrayMap<>();
        map_array.put("strtype", "0");
        map_array.put("strEmpNo", CipherUtils.encode(App.getInstance().getUserToken()));
        map_array.put("strFactory", "");
        map_array.put("strArea", "");
        map_array.put("strBuild", "");
        map_array.put("strFloor", "");
        map_array.put("strPosition", "");
        map_array.put("strCateGory", "");
        map_array.put("strRepairProject", "");
        map_array.put("strEquipNo", tvShoeOldNum.getText().toString() + "");
        map_array.put("strEquipName", "");
        // The description is trimmed and its double quotes are turned into single quotes before it
        // is sent.
        map_array.put("strDetailDes", ZhuanYi(etContent.getText().toString().trim()) + "");
        map_array.put("strRepairChannel", "");
        Logger2.log("maparray", map_array.toString());
        // The progress dialog shown here is dismissed first in both the success and the error
        // callback.
        progressDialogShow(com.example.iddfacelibrary.R.string.progressing);
        VolleyUtils.getInstance(CupBoardRepairActivity.this).postString(" https://portal.example/APPService/RepairManageService.asmx/SubmitRequireMaintainService", map_array, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger2.log("response==", response);
                dismissProgressDialog();
                JSONObject jo;
                JSONArray ja;
                try {
                    jo = new JSONObject(response.toString());
                    // RESULT must be an array whose first object carries STATUS; only "Y" counts
                    // as success and closes the screen.
                    ja = jo.getJSONArray("RESULT");
                    String STATUS = ja.getJSONObject(0).getString("STATUS");
                    Logger2.log("STATUS==", STATUS + "11");
                   if(STATUS.equals("Y")){
                       ToastUtils.showShort(getResources().getString(com.example.iddfacelibrary.R.string.commit_success_1));
                       finish();
                   }else{
                       // On failure the message is read from the second object, so a RESULT with
                       // fewer than two entries, or any missing key, falls into the JSONException
                       // branch below and shows a generic "result unknown" toast.
                       String RETURN_MESSAGE = ja.getJSONObject(1).getString("RETURN_MESSAGE");
                       Logger2.log("RETURN_MESSAGE==", RETURN_MESSAGE + "11");
                       ToastUtils.showShort(RETURN_MESSAGE+"");
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("提交结果未知，请稍后查看");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error is only logged, with no toast, and the screen stays
                // open, so the user can tap submit again.
                Logger2.log("error==", error.toString());
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tvOpen) {
            submit();
        } else if (v == tvBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cup_repair_board);
        address = getIntent().getStringExtra("address");
        addreenum = getIntent().getStringExtra("addreenum");
        ininView();
    }
}
