/*
 * Shows the signed-in employee's shoe-cabinet screen, either as a legacy panel or as a new-locker
 * panel. Each time the activity resumes, getData either shows the legacy panel directly or asks
 * the locker service, and the reply's STATE and ChangeStatus pick the panel. The new panel shows
 * either the current locker or the old and new lockers while a change is pending. getData's
 * response handler sets boardInfoBean, boardInfoOldBean and ChangeStatus before showNew reads
 * them, and showNew sets address and addressnum for the open action in onClick. The legacy path
 * sends two more requests, one for cabinet details and one for service phone numbers.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.cad;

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
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoBean;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoOldBean;
import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils.DateUtils;
import com.zentaria.iportal.iddfacelibrary.quickrepair.AllRepairRegionActivity;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardTwoDialog;
import com.zentaria.iportal.utils.DensityUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for tvOpen and tvChange only; the back button and the legacy
 * panel's button each register their own anonymous listener.
 */
public class CupBoardCda2Activity extends AtyBase implements View.OnClickListener {
    private RelativeLayout llShoeNew;
    private LinearLayout llShoeOld, llBottom, myShoeOld, myShoeNew, myShoeCabin;
    private TextView tvUseRule, tvOpen, tvChange, tvOldShow, tvUseRuleNew, tv_shoe_num_new, tvShoeNumNew;
    private TextView tvShoeOldAddress, tvShoeOldNum, tvShoeType, tvShoeNewAddress;
    /**
     * Both beans start as empty instances, so the getter calls in showNew and onClick have an
     * object to call before any response replaces them.
     */
    private CupBoardInfoBean boardInfoBean = new CupBoardInfoBean();
    private CupBoardInfoOldBean boardInfoOldBean = new CupBoardInfoOldBean();
    /**
     * ChangeStatus "0" selects the no-change layout in showNew, and any other value selects the
     * pending-change layout. address and addressnum are written only by showNew, so on the legacy
     * path they stay "" when passed to the open screen.
     */
    private String isold = "N", ChangeStatus = "0", address = "", addressnum = "";
    private TextView tveTitle;
    private Button button;
    private TextView tvShoeNum, tvShoeAddress, tvShoeCd, tvShoeLh, tvShoeHy;
    private LinearLayout llWarn;
    private TextView tvWarn;
    private Button btn_back;

    /**
     * Runs after onCreate has bound the views and again whenever the screen returns to the front,
     * for example after the open or repair screens, so the locker state is reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_board);
        // Read once here and kept for the activity's lifetime, so every reload in onResume takes
        // the same branch in getData.
        if (getIntent().hasExtra("isold")) isold = getIntent().getStringExtra("isold");
        ininView();
        llShoeNew = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_shoe_new);
        llBottom = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_bottom);
        tvChange = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_change);
        tvOpen = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_open);
        tvChange.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        tvUseRule = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_use_rule);
        tvUseRuleNew = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_use_rule_new);
        myShoeOld = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.my_shoe_old);
        myShoeNew = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.my_shoe_new);
        llShoeOld = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_shoe_old);
        tvOldShow = (TextView) findViewById(R.id.tv_old_show);
        tveTitle = (TextView) findViewById(butterknife.R.id.title);
        myShoeCabin = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.my_shoe_cabin);
        button = (Button) findViewById(com.zentaria.iportalandroid.R.id.button);
        tvShoeNum = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_num);
        tvShoeAddress = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_address);
        tvShoeCd = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_cd);
        tvShoeLh = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_lh);
        tvShoeHy = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_hy);
        tveTitle = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        // The back button only finishes this activity and sends no request.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void ininView() {
    }

    private void getData() {
        // isold comes from the launching intent's "isold" extra ("N" without one). "Y" shows the old cabinet panel without querying the locker service.
        if (isold.equals("Y")) {
            llShoeOld.setVisibility(View.VISIBLE);
            llShoeNew.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvOldShow.setVisibility(View.GONE);
            showOld();
        } else {
            // The locker request sends the user token encrypted with CipherUtils, whereas getinfo
            // sends the same token unencrypted under a different key.
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken()));
            map.put("accessToken", "YOUR_ACCESS_TOKEN");
            VolleyUtils.getInstance(CupBoardCda2Activity.this).postJson(" https://b2e.portal.example/APPService/CDLockerService.asmx/GetEmpLokerData", map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Logger2.log("response==", response.toString());
                    try {
                        // Any STATE other than "Y" falls through to the legacy panel. A missing
                        // STATE, ChangeStatus or MESSAGE key throws JSONException, which is only
                        // printed, so the panels keep whatever visibility they had before.
                        if (response.getString("STATE").equals("Y")) {
                            ChangeStatus = response.getString("ChangeStatus");
                            // With ChangeStatus "0", MESSAGE is read as a string and parsed into
                            // one bean. Otherwise MESSAGE must be an object holding "Old" and
                            // "New" entries, each parsed into its own bean.
                            if (ChangeStatus.equals("0")) {
                                String mess = response.getString("MESSAGE");
                                llShoeOld.setVisibility(View.GONE);
                                tvOldShow.setVisibility(View.GONE);
                                llShoeNew.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.VISIBLE);
                                boardInfoBean = new Gson().fromJson(mess.toString(), new TypeToken<CupBoardInfoBean>() {
                                }.getType());
                                showNew();
                            } else {
                                tvOldShow.setVisibility(View.VISIBLE);
                                llShoeOld.setVisibility(View.GONE);
                                llShoeNew.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.VISIBLE);
                                // If "Old" or "New" is missing, getJSONObject throws before either
                                // bean is replaced and before showNew runs, but the visibility
                                // changes above have already taken effect.
                                JSONObject jsonObject = response.getJSONObject("MESSAGE");
                                JSONObject Old = jsonObject.getJSONObject("Old");
                                JSONObject jsonObject1 = jsonObject.getJSONObject("New");
                                boardInfoOldBean = new Gson().fromJson(Old.toString(), new TypeToken<CupBoardInfoOldBean>() {
                                }.getType());
                                boardInfoBean = new Gson().fromJson(jsonObject1.toString(), new TypeToken<CupBoardInfoBean>() {
                                }.getType());
                                // The new panel and bottom bar are shown and the old cabinet panel
                                // is hidden, and tvOldShow stays visible while a change is pending.
                                showNew();
                            }
                        } else {
                            // A non-"Y" state gives the same layout as isold "Y" and as a network
                            // error: legacy panel visible, new panel and bottom bar hidden.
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
                    // On a network or server error, the screen falls back to the legacy panel
                    // instead of leaving the new-panel views unfilled.
                    Logger2.log("error=data=", error.toString());
                    llShoeOld.setVisibility(View.VISIBLE);
                    llShoeNew.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    tvOldShow.setVisibility(View.GONE);
                    showOld();
                }
            });
        }
    }

    /**
     * Must run after getData has stored ChangeStatus and the beans. The warning, old-locker and
     * new-locker views are looked up again on every call, not in onCreate.
     */
    private void showNew() {
        tveTitle.setText(getResources().getString(R.string.cupboard_title));
        llWarn = (LinearLayout) findViewById(R.id.ll_warn);
        tvWarn = (TextView) findViewById(R.id.tv_warn);
        //旧的几个控件
        tvShoeOldAddress = (TextView) findViewById(R.id.tv_shoe_old_address);
        tvShoeOldNum = (TextView) findViewById(R.id.tv_shoe_old_num);
        tvShoeType = (TextView) findViewById(R.id.tv_shoe_type);
        //新的RL
        tvShoeNewAddress = (TextView) findViewById(R.id.tv_shoe_new_address);
        tvShoeNumNew = (TextView) findViewById(R.id.tv_shoe_numss);
        // Compares against the field that getData set just before calling this method, so both
        // methods must agree on "0" meaning no change in progress.
        if (ChangeStatus.equals("0")) {
            llWarn.setVisibility(View.GONE);
            myShoeNew.setVisibility(View.GONE);
            // In the no-change state, tvChange is styled as a link with an underline, the theme
            // colour and the selected icon, and the new-locker row is hidden.
            tvChange.setText(getResources().getString(R.string.cupboard_text_two));
            tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvChange.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_select), null, null, null);
            tvChange.setCompoundDrawablePadding(DensityUtils2.dpToPx(mContext, 10));
            tvShoeOldAddress.setText(boardInfoBean.getPosition());
            tvShoeOldNum.setText(boardInfoBean.getPositionNum());
            // The open button targets the current locker here.
            address = boardInfoBean.getPosition();
            addressnum = boardInfoBean.getPositionNum();
            tvShoeType.setVisibility(View.GONE);
        } else {
            // In the pending-change state, the warning with the old locker's validity time is
            // shown, along with the new-locker row.
            llWarn.setVisibility(View.VISIBLE);
            myShoeNew.setVisibility(View.VISIBLE);
            tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_unselect), null, null, null);
            tvChange.setCompoundDrawablePadding(DensityUtils2.dpToPx(mContext, 10));
            tvChange.setText(getResources().getString(R.string.cupboard_changeing));
            tvChange.setTextColor(getResources().getColor(R.color.changeing_open));
            // setFlags replaces all paint flags, which clears the underline set in the other
            // branch when the screen reloads into this state.
            tvChange.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            // The validity time goes through DateUtils only when it is non-empty. Otherwise the
            // raw value is concatenated, and a null value appears as the text "null".
            if (!TextUtils.isEmpty(boardInfoOldBean.getValidityTime())) {
                tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) + DateUtils.strToDateLong("" + boardInfoOldBean.getValidityTime()) + getResources().getString(R.string.cupboard_text_threeteen_two));
            } else {
                tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) + boardInfoOldBean.getValidityTime() + getResources().getString(R.string.cupboard_text_threeteen_two));
            }
            //旧的RL
            tvShoeOldAddress.setText(boardInfoOldBean.getPosition());
            tvShoeOldNum.setText(boardInfoOldBean.getPositionNum());
            // While a change is pending, address and addressnum come from the old locker, so the
            // open button still targets the old cabinet, not the new one.
            address = boardInfoOldBean.getPosition();
            addressnum = boardInfoOldBean.getPositionNum();
            tvShoeType.setVisibility(View.GONE);
            //新的RL
            tvShoeNewAddress.setText(boardInfoBean.getPosition());
            Logger2.log("NewgetPositionNum==", "" + boardInfoBean.getPositionNum());
            tvShoeNumNew.setText(boardInfoBean.getPositionNum());
        }
        String factoryCode = AppPrefs.getWorkFactory(mContext);
        Logger2.log("factoryCode==", "" + factoryCode);
        tvUseRuleNew.setText(getResources().getString(R.string.cupboard_use_rule));
    }

    /**
     * Sets up the legacy panel: picks the rule text, wires the button, then starts the
     * cabinet-info and phone-number requests.
     */
    private void showOld() {
        String factoryCode = AppPrefs.getWorkFactory(mContext);
        Logger2.log("factoryCode==", "" + factoryCode);
        // Three specific factory codes each select their own rule string, and any other code,
        // including an empty one, gets the default string.
        if (factoryCode.equals("7368")) {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_cd));
        } else if (factoryCode.equals("120")) {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_lh));
        } else if (factoryCode.equals("15403")) {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_hy));
        } else {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_vn));
        }
        // The legacy panel's button opens AllRepairRegionActivity and passes no extras.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CupBoardCda2Activity.this, AllRepairRegionActivity.class);
                startActivity(intent);
            }
        });
        // The two requests are independent and their responses can arrive in either order. Each
        // one fills only its own views.
        getinfo();
        getphone();
    }

    private void getinfo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("strEmpNo", App.getInstance().getUserToken());
        VolleyUtils.getInstance(CupBoardCda2Activity.this).postString(" https://b2e.portal.example/APPService/DormitoryService.asmx/GetShoeCabinetInfo", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Logger2.log("response2==", response + "");
                Logger2.log("response==", response + "");
                // Responses of 30 characters or fewer are treated as having no record, and the
                // cabinet views are left unchanged. An empty array "[]" (length 2) is skipped this
                // way. Only the array's first element is read.
                if (response.toString().length() > 30) {
                    try {
                        JSONArray js = new JSONArray(response);
                        JSONObject obj = js.getJSONObject(0);
                        // optString returns "" for a missing key, so the label is still shown with
                        // nothing after it.
                        tvShoeNum.setText(getResources().getString(R.string.locker_number) + obj.optString("CABINET_NO"));
                        tvShoeAddress.setText(getResources().getString(R.string.locker_latitude) + obj.optString("SHOE_POSITION"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error2==", error + "");
            }
        });

    }

    private void getphone() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("strTypeId", "1");
        VolleyUtils.getInstance(CupBoardCda2Activity.this).postString(" https://b2e.portal.example/APPService/DormitoryService.asmx/GetTelInfo", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Logger2.log("response2==", response + "");
                try {
                    // The array must hold at least three entries in a fixed order. With fewer,
                    // getJSONObject throws before any setText runs, so none of the three phone
                    // views is updated.
                    JSONArray js = new JSONArray(response);
                    JSONObject obj_cd = js.getJSONObject(0);
                    JSONObject obj_lh = js.getJSONObject(1);
                    JSONObject obj_hy = js.getJSONObject(2);
                    tvShoeCd.setText(getResources().getString(R.string.kefu_cd) + obj_cd.optString("TEL"));
                    tvShoeLh.setText(getResources().getString(R.string.kefu_lh) + obj_lh.optString("TEL"));
                    tvShoeHy.setText(getResources().getString(R.string.kefu_hy) + obj_hy.optString("TEL"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error2==", error + "");
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both branches send the same two extra keys. tvOpen passes the address and addressnum
        // fields, which hold the old locker during a pending change. tvChange passes the new
        // bean's position, and the + "" turns a null value into the text "null".
        if (v == tvOpen) {
            Intent intent = new Intent(this, CupBoardOpenCdaActivity.class);
            intent.putExtra("address", address);
            intent.putExtra("addreenum", addressnum);
            startActivity(intent);
        } else if (v == tvChange) {
            Intent intent = new Intent(this, CupBoardRepairActivity.class);
            intent.putExtra("address", boardInfoBean.getPosition() + "");
            intent.putExtra("addreenum", boardInfoBean.getPositionNum() + "");
            startActivity(intent);
        }
    }

    /**
     * Posts the change-start request with the same encrypted-token body as getData. On STATE "Y"
     * it opens the change form with boardInfoBean as an extra, so the bean must be Serializable or
     * Parcelable. On any other state it shows MESSAGE in a CupBoardTwoDialog.
     */
    private void getLuo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken()));
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        // Logs only the parameter names and the endpoint, not the encrypted employee number or the
        // token values.
        Logger2.log("map==", map.keySet().toString() + "==" + "CHANGELOKERSTA==" + " https://b2e.portal.example/APPService/LockerService.asmx/ChangeLokerStart");
        VolleyUtils.getInstance(CupBoardCda2Activity.this).postJson(" https://b2e.portal.example/APPService/LockerService.asmx/ChangeLokerStart", map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger2.log("response==", response + "");
                        try {
                            if (response.getString("STATE").equals("Y")) {
                                //跳页面填写申请
                                Intent intent = new Intent(CupBoardCda2Activity.this, CupBoardChangeCdaActivity.class);
                                intent.putExtra("boardInfoBean", boardInfoBean);
                                startActivity(intent);
                            } else {
                                String mess = response.getString("MESSAGE");
                                new CupBoardTwoDialog(CupBoardCda2Activity.this, mess).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
