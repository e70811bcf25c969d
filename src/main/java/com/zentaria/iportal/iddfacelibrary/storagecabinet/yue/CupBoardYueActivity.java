/*
 * Shows the signed-in employee's locker cabinet assignment and refreshes it from a locker service
 * each time the screen resumes. getData posts the employee token and reads STATE and ChangeStatus.
 * A "Y" reply leads to one of two showNew layouts: a single current cabinet, or an old cabinet
 * plus its replacement with a validity warning. Any other reply, or a network error, switches to
 * the showOld view, which fires two further requests (getinfo and getphone) to fill cabinet and
 * contact texts. The response handler writes ChangeStatus, the two beans, address and addressnum;
 * showNew and onClick read them afterwards, so what the buttons send depends on the last response
 * received.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.yue;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoBean;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoOldBean;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils.DateUtils;
import com.zentaria.iportal.iddfacelibrary.quickrepair.AllRepairRegionActivity;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardTwoDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.cad.CupBoardRepairActivity;
import com.zentaria.iportal.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so that tvOpen and tvChange share the single onClick
 * dispatcher further down, while the back and repair buttons use their own anonymous listeners.
 */
public class CupBoardYueActivity extends AtyBase implements View.OnClickListener {

    private TextView tvShow;
    private LinearLayout llWarn;
    private TextView tvWarn;
    private TextView tveTitle;
    private Button btn_back;
    private LinearLayout llPhone;
    private LinearLayout myShoeOld;
    private LinearLayout myShoeNew;
    private RelativeLayout llShoeNew;
    private LinearLayout llShoeOld;
    private LinearLayout myShoeCabin;
    private Button button;
    private TextView tvShoeNum, tvShoeAddress, tvShoeCd, tvShoeLh, tvShoeHy;
    private TextView tvChange;
    private LinearLayout llBottom;
    private TextView tvOpen;
    private TextView tvShoeOldAddress;
    private TextView tvShoeNewAddress;
    private TextView tvShoeOldNum;
    private TextView tvOldShow;
    private TextView tvUseRule;
    private TextView tv_shoe_num_new;
    private TextView tvShoeNumNew;
    private TextView tvUseRuleNew;
    private TextView tvShoeType;
    private TextView tvTel;
    /**
     * Both beans start as empty instances rather than null, so onClick and showNew can call their
     * getters before the first response has arrived.
     */
    private CupBoardInfoBean boardInfoBean = new CupBoardInfoBean();
    private CupBoardInfoOldBean boardInfoOldBean = new CupBoardInfoOldBean();
    /**
     * Defaults to "0", which matches the single-cabinet branch; getData overwrites it from the
     * response before showNew reads it.
     */
    private String ChangeStatus = "0";
    /**
     * Stays empty until showNew runs; onClick hands this pair to the open screen, so tapping
     * tvOpen before any successful reply sends empty strings.
     */
    private String address ="";
    private String addressnum ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cup_board);
        // Must run before any showNew call, because showNew writes to tveTitle, which only
        // ininView assigns.
        ininView();
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        llPhone.setVisibility(View.GONE);
        tvShow = (TextView) findViewById(R.id.tv_show);
        tvShow.setText(getResources().getString(R.string.shoe_use_litile_tile_two));
        llShoeNew = (RelativeLayout) findViewById(R.id.ll_shoe_new);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvChange.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        // Hidden from the start; showNew restyles this view but does not change its visibility.
        tvChange.setVisibility(View.GONE);
        tvUseRule = (TextView) findViewById(R.id.tv_use_rule);
        tvUseRuleNew = (TextView) findViewById(R.id.tv_use_rule_new);
        myShoeOld = (LinearLayout) findViewById(R.id.my_shoe_old);
        myShoeNew = (LinearLayout) findViewById(R.id.my_shoe_new);
        llShoeOld = (LinearLayout) findViewById(R.id.ll_shoe_old);
        tvOldShow = (TextView) findViewById(R.id.tv_old_show);
        myShoeCabin = (LinearLayout) findViewById(R.id.my_shoe_cabin);
        button = (Button) findViewById(R.id.button);
        tvShoeNum = (TextView) findViewById(R.id.tv_shoe_num);
        tvShoeAddress = (TextView) findViewById(R.id.tv_shoe_address);
        tvShoeCd = (TextView) findViewById(R.id.tv_shoe_cd);
        tvShoeLh = (TextView) findViewById(R.id.tv_shoe_lh);
        tvShoeHy = (TextView) findViewById(R.id.tv_shoe_hy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling getData here rather than in onCreate re-queries the service whenever the user
        // returns from the open or repair screens, so the displayed cabinet follows server
        // changes.
        getData();
    }

    private void getData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The user token is sent under the emp_no key; getinfo sends the same token under
        // strEmpNo.
        map.put("emp_no", App.getInstance().getUserToken());
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        map.put("strLang", ""+ App.getLanguageCode());
        Logger2.log("map==",map.keySet().toString());
        Logger2.log("NetConfig=="," https://portal.example/APPService/VNLockerService.asmx/GetEmpLokerData");
        VolleyUtils.getInstance(CupBoardYueActivity.this).postJson(" https://portal.example/APPService/VNLockerService.asmx/GetEmpLokerData", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", response.toString());
                try {
                    // Only STATE "Y" counts as success; any other value takes the same fallback
                    // path as a network error in onErrorResponse.
                    if (response.getString("STATE").equals("Y")) {
                        ChangeStatus = response.getString("ChangeStatus");
                        // With "0" the MESSAGE field is read as a string containing one cabinet's
                        // JSON; any other status reads MESSAGE as an object with Old and New
                        // members.
                        if (ChangeStatus.equals("0")) {
                            String message = response.getString("MESSAGE");
                            llShoeOld.setVisibility(View.GONE);
                            tvOldShow.setVisibility(View.GONE);
                            llShoeNew.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                            boardInfoBean = new Gson().fromJson(message.toString(), new TypeToken<CupBoardInfoBean>() {
                            }.getType());
                            showNew();
                        } else {
                            llShoeOld.setVisibility(View.GONE);
                            tvOldShow.setVisibility(View.VISIBLE);
                            llShoeNew.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                            // MESSAGE holds both the old and the new cabinet
                            JSONObject objectold = response.getJSONObject("MESSAGE");
                            // A missing Old or New member throws JSONException here, after the
                            // visibility changes above, so the new layout becomes visible but
                            // showNew never fills it.
                            JSONObject old = objectold.getJSONObject("Old");
                            JSONObject New = objectold.getJSONObject("New");
                            boardInfoOldBean = new Gson().fromJson(old.toString(), new TypeToken<CupBoardInfoOldBean>() {
                            }.getType());
                            boardInfoBean = new Gson().fromJson(New.toString(), new TypeToken<CupBoardInfoBean>() {
                            }.getType());
                            showNew();
                        }
                    } else {
                        llShoeOld.setVisibility(View.VISIBLE);
                        llShoeNew.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        tvOldShow.setVisibility(View.GONE);
                        showOld();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error=data=", error.toString());
                // Mirrors the non-Y branch so a failed request still leaves a usable screen built
                // from the older cabinet services.
                llShoeOld.setVisibility(View.VISIBLE);
                llShoeNew.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                tvOldShow.setVisibility(View.GONE);
                showOld();
            }
        });
    }


    /**
     * Views are looked up on every call instead of once in onCreate. The branch is chosen by the
     * ChangeStatus field, so this must run after getData has stored the new status. In the "0"
     * case the single cabinet goes into the old-address fields; otherwise the old bean fills those
     * fields and the new bean fills the new ones.
     */
    private void showNew() {
        tveTitle.setText(getResources().getString(R.string.cupboard_title));
        llWarn = (LinearLayout) findViewById(R.id.ll_warn);
        tvWarn = (TextView) findViewById(R.id.tv_warn);
        tvShoeOldAddress = (TextView) findViewById(R.id.tv_shoe_old_address);
        tvShoeOldNum = (TextView) findViewById(R.id.tv_shoe_old_num);
        tvShoeType = (TextView) findViewById(R.id.tv_shoe_type);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        tvShoeNewAddress = (TextView) findViewById(R.id.tv_shoe_new_address);
        tvShoeNumNew = (TextView) findViewById(R.id.tv_shoe_numss);
        if (ChangeStatus.equals("0")) {
            llWarn.setVisibility(View.GONE);
            myShoeNew.setVisibility(View.GONE);
            tvChange.setText(getResources().getString(R.string.cupboard_text_two));
            // Paint.setFlags replaces the whole flag mask, so this leaves underline as the only
            // paint flag; the other branch sets only anti-aliasing, which removes the underline
            // again.
            tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvChange.setTextColor(getResources().getColor(R.color.theme));
            tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_select), null, null, null);
            tvChange.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 10.0F));
            // The current cabinet is written into the old-address views because the separate
            // new-cabinet block is hidden in this branch.
            tvShoeOldAddress.setText(boardInfoBean.getPosition());
            tvShoeOldNum.setText(boardInfoBean.getPositionNum());
            // These copies are what tvOpen passes on, so in the single-cabinet case the open
            // screen receives the current cabinet.
            address = boardInfoBean.getPosition();
            addressnum = boardInfoBean.getPositionNum();
            tvShoeType.setVisibility(View.GONE);
        } else {
            llWarn.setVisibility(View.VISIBLE);
            myShoeNew.setVisibility(View.VISIBLE);

            tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_unselect), null, null, null);
            tvChange.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 10.0F));
            tvChange.setText(getResources().getString(R.string.cupboard_changeing));
            tvChange.setTextColor(getResources().getColor(R.color.changeing_open));
            tvChange.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            // Only a non-empty validity time goes through DateUtils.strToDateLong; an empty or
            // null value is concatenated as is between the two warning strings.
            if (!TextUtils.isEmpty(boardInfoOldBean.getValidityTime())) {
                tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) + DateUtils.strToDateLong("" + boardInfoOldBean.getValidityTime()) + getResources().getString(R.string.cupboard_text_threeteen_two));
            } else {
                tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) + boardInfoOldBean.getValidityTime() + getResources().getString(R.string.cupboard_text_threeteen_two));
            }

            tvShoeOldAddress.setText(boardInfoOldBean.getPosition());
            tvShoeOldNum.setText(boardInfoOldBean.getPositionNum());
            // During a change the open screen is given the old cabinet, while tvChange in onClick
            // reads the new bean instead.
            address = boardInfoOldBean.getPosition();
            addressnum = boardInfoOldBean.getPositionNum();
            tvShoeType.setVisibility(View.GONE);

            tvShoeNewAddress.setText(boardInfoBean.getPosition());
            Logger2.log("NewgetPositionNum==",""+boardInfoBean.getPositionNum());
            // The position number is logged just before display, with "" + so that a null value is
            // logged as text.
            tvShoeNumNew.setText(boardInfoBean.getPositionNum());
        }

        Logger2.log("factoryCode==",""+AppPrefs.getWorkFactory(mContext));
        // The phone text is set and then hidden on the next lines, as is tvShoeHy, so neither
        // appears in the new layout even though showOld makes tvShoeHy visible.
        tvTel.setText("0123.456.7890-12345");
        tvShoeHy.setText(getResources().getString(R.string.cup_yue_text_four));
        tvTel.setVisibility(View.GONE);
        tvShoeHy.setVisibility(View.GONE);
        tvUseRuleNew.setText(getResources().getString(R.string.shoe_use_vn));
    }

    /**
     * Picks the usage-rule text by comparing the stored factory code with three literal codes; any
     * other code falls back to shoe_use_vn. It then starts getinfo and getphone, two independent
     * requests whose replies can arrive in either order, each filling its own views.
     */
    private void showOld() {
        String factoryCode = AppPrefs.getWorkFactory(mContext);
        tvShoeHy.setVisibility(View.VISIBLE);
            Logger2.log("factoryCode==",""+factoryCode);
            if (factoryCode.equals("7368")) {
                tvUseRule.setText(getResources().getString(R.string.shoe_use_cd));
            } else if (factoryCode.equals("120")) {
                tvUseRule.setText(getResources().getString(R.string.shoe_use_lh));
            }else if (factoryCode.equals("15403")) {
                tvUseRule.setText(getResources().getString(R.string.shoe_use_hy));
            }else {
                tvUseRule.setText(getResources().getString(R.string.shoe_use_vn));
            }
        // The listener is set again on every showOld call, replacing the previous one, so repeated
        // resumes do not stack handlers.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CupBoardYueActivity.this, AllRepairRegionActivity.class);
                startActivity(intent);
            }
        });
        getinfo();
        getphone();
    }

    /**
     * Fetches the employee's cabinet number and position as a plain string body and writes them
     * into two labelled text views.
     */
    private void getinfo() {
        ArrayMap<String, String> dataMap = new ArrayMap<>();
        dataMap.put("strEmpNo", App.getInstance().getUserToken());
        VolleyUtils.getInstance(CupBoardYueActivity.this).postString(" https://portal.example/APPService/DormitoryService.asmx/GetShoeCabinetInfo", dataMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response2) {
                Logger2.log("response2==", "" + response2);
                Logger2.log("response==", "" + response2);
                // Bodies of 30 characters or fewer are skipped without parsing; for example an
                // empty array "[]" has length 2 and leaves both texts unchanged. Only the first
                // array element is used.
                if (response2.toString().length() > 30) {
                    try {
                        JSONArray array = new JSONArray(response2);
                        JSONObject objecthy = array.getJSONObject(0);
                        // optString returns an empty string for a missing key, so the label still
                        // appears with nothing after it rather than failing.
                        tvShoeNum.setText(getResources().getString(R.string.locker_number) + objecthy.optString("CABINET_NO"));
                        tvShoeAddress.setText(getResources().getString(R.string.locker_latitude) + objecthy.optString("SHOE_POSITION"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error2==", "" + error);
            }
        });
    }

    /**
     * Requests contact numbers for type "1" and expects a JSON array with at least three objects
     * in a fixed order. Element 0 goes to tvShoeCd, 1 to tvShoeLh, 2 to tvShoeHy.
     */
    private void getphone() {
        ArrayMap<String, String> dataMap = new ArrayMap<>();
        dataMap.put("strTypeId", "1");
        VolleyUtils.getInstance(CupBoardYueActivity.this).postString(" https://portal.example/APPService/DormitoryService.asmx/GetTelInfo", dataMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response2) {
                Logger2.log("response2==", "" + response2);
                try {
                    // All three getJSONObject calls run before any setText, so an array with fewer
                    // than three entries throws before any view is updated.
                    JSONArray array = new JSONArray(response2);
                    JSONObject objecthy = array.getJSONObject(0);
                    JSONObject objectlh = array.getJSONObject(1);
                    JSONObject objectcd = array.getJSONObject(2);
                    tvShoeCd.setText(getResources().getString(R.string.kefu_cd) + objecthy.optString("TEL"));
                    tvShoeLh.setText(getResources().getString(R.string.kefu_lh) + objectlh.optString("TEL"));
                    // This overwrites the cup_yue_text_four text that showNew puts into the same
                    // view.
                    tvShoeHy.setText(getResources().getString(R.string.kefu_hy) + objectcd.optString("TEL"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error2==", "" + error);
            }
        });
    }


    /**
     * Binds the title bar; showNew later replaces this title with cupboard_title, so the initial
     * text shows only until a successful reply arrives.
     */
    private void ininView() {
        tveTitle = (TextView) findViewById(R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        tveTitle.setText(R.string.cupboard_text_one);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The open screen gets the address pair cached by showNew, which is the old cabinet while
        // a change is in progress.
        if (v == tvOpen) {
            Intent intent = new Intent(CupBoardYueActivity.this, CupBoardOpenYueActivity.class);
            intent.putExtra("address",address);
            // The extra key is spelled addreenum here and in the tvChange branch, so a receiver
            // must read that exact key.
            intent.putExtra("addreenum",addressnum);
            startActivity(intent);
        } else if (v == tvChange) {
            Intent intent = new Intent(CupBoardYueActivity.this, CupBoardRepairActivity.class);
            // Reads the new bean directly; the "" + prefix turns a null position into the text
            // "null" rather than passing a null extra.
            intent.putExtra("address",""+boardInfoBean.getPosition());
            intent.putExtra("addreenum",""+boardInfoBean.getPositionNum());
            startActivity(intent);
        }
    }

    /**
     * Starts a cabinet change with the same three parameters as getData. On STATE "Y" it opens
     * CupBoardChangeYueActivity with the current boardInfoBean; otherwise it shows the server
     * MESSAGE in CupBoardTwoDialog.
     */
    private void getLuo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("emp_no", App.getInstance().getUserToken());
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        // The log runs before strLang is put, so the logged key set shows only emp_no and
        // accessToken.
        Logger2.log("map==", map.keySet().toString() + "==" + "CHANGELOKERSTA==" + " https://portal.example/APPService/VNLockerService.asmx/ChangeLokerStart");
        map.put("strLang", ""+App.getLanguageCode());
        // This postJson call passes only a success listener, so a failed request produces neither
        // navigation nor a dialog.
        VolleyUtils.getInstance(CupBoardYueActivity.this).postJson(" https://portal.example/APPService/VNLockerService.asmx/ChangeLokerStart", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", "" + response.toString());
                try {
                    if (response.getString("STATE").equals("Y")) {
                        Intent intent = new Intent(CupBoardYueActivity.this,CupBoardChangeYueActivity.class);
                        intent.putExtra("boardInfoBean",boardInfoBean);
                        startActivity(intent);
                    } else {
                        String message = response.getString("MESSAGE");
                        CupBoardTwoDialog dialog = new CupBoardTwoDialog(CupBoardYueActivity.this,message);
                        dialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
