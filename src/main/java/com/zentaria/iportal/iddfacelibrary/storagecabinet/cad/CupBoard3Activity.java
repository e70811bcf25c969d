/*
 * Shows the signed-in user's shoe cabinet, choosing on every resume between a new-cabinet view and
 * an old-cabinet view. When isold is "Y" the old view is shown at once; otherwise getData posts
 * the encrypted employee number to the locker service, and its STATE and ChangeStatus pick the new
 * view (one cabinet, or an old and new pair during a change) or fall back to the old view. showNew
 * fills the location fields and stores address and addressnum for the open-cabinet click, while
 * showOld picks the rule text and fires two independent requests, for cabinet details and for
 * repair phone numbers. Taps on tvOpen and tvChange start other screens, passing the location as
 * extras.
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
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鞋柜新
 *
 */
public class CupBoard3Activity extends AtyBase implements View.OnClickListener {

    private TextView tvUseRule;
    private TextView tvUseRuleNew;
    private LinearLayout myShoeOld;
    private LinearLayout myShoeNew;
    private LinearLayout llShoeOld;
    private RelativeLayout llShoeNew;
    private LinearLayout llBottom;
    private LinearLayout myShoeCabin;

    private TextView tvChange;
    private TextView tvOpen;
    private TextView tvShoeType;//改
    private TextView tvOldShow;//显示原来的
    private TextView tvShoeOldAddress;//地点
    private TextView tvShoeOldNum;//编号
    private TextView tvShoeNewAddress;//地点
    private TextView tvShoeNumNew;//新编号 鞋柜
    private TextView tvShoeNum;//鞋柜编号
    private TextView tvShoeAddress;//鞋柜地址
    private TextView tvShoeCd;
    private TextView tvShoeLh;
    private TextView tvShoeHy;
    private TextView tv_shoe_num_new;
    private Button button;
    private TextView tveTitle;
    private Button btn_back;

    private LinearLayout llWarn;
    private TextView tvWarn;

    /**
     * Created empty so that a tap on tvChange before any response still has a bean to read;
     * getData replaces it when the locker service answers with STATE "Y".
     */
    private CupBoardInfoBean boardInfoBean = new CupBoardInfoBean();
    /**
     * Filled only when ChangeStatus is not "0", from the "Old" part of the response; showNew reads
     * it only in that branch.
     */
    private CupBoardInfoOldBean boardInfoOldBean = new CupBoardInfoOldBean();
    private String isold = "N";
    /**
     * "0" means the user holds a single cabinet; any other value from the service is treated as a
     * change in progress, with both old and new cabinets shown.
     */
    private String ChangeStatus = "0";
    /**
     * Set only by showNew, from the new bean when ChangeStatus is "0" and from the old bean
     * otherwise, and sent with the open-cabinet tap; in the old view they stay empty.
     */
    private String address = "";
    private String addressnum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_board);
        // "Y" shows the old cabinet without asking the locker service. A menu row opens the page
        // without the extra, which keeps the default "N".
        if (getIntent().hasExtra("isold")) isold = getIntent().getStringExtra("isold");
        ininView();
        // The title is hidden here, and showNew later swaps its text for cupboard_title without
        // making it visible again.
        tveTitle = findViewById(butterknife.R.id.title);
        btn_back = findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        tveTitle.setVisibility(View.GONE);
        tveTitle.setText(R.string.cupboard_text_one);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These lookups must finish before onResume, because getData and its callbacks use
        // llShoeNew, llBottom, llShoeOld and tvOldShow without null checks.
        llShoeNew = findViewById(com.zentaria.iportalandroid.R.id.ll_shoe_new);
        llBottom = findViewById(com.zentaria.iportalandroid.R.id.ll_bottom);
        tvChange = findViewById(com.zentaria.iportalandroid.R.id.tv_change);
        tvOpen = findViewById(com.zentaria.dallas_mo.R.id.tv_open);

        tvChange.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        tvUseRule = findViewById(com.zentaria.iportalandroid.R.id.tv_use_rule);
        tvUseRuleNew = findViewById(com.zentaria.iportalandroid.R.id.tv_use_rule_new);

        myShoeOld = findViewById(com.zentaria.iportalandroid.R.id.my_shoe_old);
        myShoeNew = findViewById(com.zentaria.iportalandroid.R.id.my_shoe_new);


        llShoeOld = findViewById(com.zentaria.iportalandroid.R.id.ll_shoe_old);
        tvOldShow = findViewById(R.id.tv_old_show);

        myShoeCabin = findViewById(com.zentaria.iportalandroid.R.id.my_shoe_cabin);
        button = findViewById(com.zentaria.iportalandroid.R.id.button);
        tvShoeNum = findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_num);
        tvShoeAddress = findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_address);
        tvShoeCd = findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_cd);
        tvShoeLh = findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_lh);
        tvShoeHy = findViewById(com.zentaria.iportalandroid.R.id.tv_shoe_hy);

    }

    private void ininView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the cabinet state each time the user
        // returns, for example from the open or change screens.
        getData();


    }

    /**
     * 获取最新信息
     */

    private void getData() {
        // Each branch sets the visibility of all four containers, so the screen never keeps a mix
        // of the old and new layouts from an earlier load.
        if (isold.equals("Y")) {
            llShoeOld.setVisibility(View.VISIBLE);
            llShoeNew.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvOldShow.setVisibility(View.GONE);
            showOld();

        } else {
            ArrayMap<String, String> map = new ArrayMap<>();
            // The employee number is encrypted with CipherUtils for this service, while getinfo
            // sends the raw token.
            map.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken()));
            map.put("accessToken", "YOUR_ACCESS_TOKEN");
            Logger2.log("map==", map.keySet().toString());
            VolleyUtils.getInstance(this).postJson(" https://portal.example/APPService/CDLockerService.asmx/GetEmpLokerData", map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Logger2.log("response==", response.toString());
                    try {
                        if (response.getString("STATE").equals("Y")) {
                            //鞋柜
                            ChangeStatus = response.getString("ChangeStatus");
                            // With "0", MESSAGE is a string holding the JSON of one cabinet; in
                            // every other case MESSAGE is an object with "Old" and "New" members,
                            // so the two branches read it with getString and getJSONObject.
                            if (ChangeStatus.equals("0")) {
                                String data = response.getString("MESSAGE");
                                llShoeOld.setVisibility(View.GONE);
                                tvOldShow.setVisibility(View.GONE);
                                llShoeNew.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.VISIBLE);
                                boardInfoBean = new Gson().fromJson(data.toString(), new TypeToken<CupBoardInfoBean>() {
                                }.getType());
                                showNew();
                            } else {
                                llShoeOld.setVisibility(View.GONE);
                                // tvOldShow is visible only in the change-in-progress case, beside
                                // both the new layout and the bottom bar.
                                tvOldShow.setVisibility(View.VISIBLE);
                                llShoeNew.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.VISIBLE);
                                JSONObject data = response.getJSONObject("MESSAGE");
                                JSONObject datas = data.getJSONObject("Old");
                                JSONObject datass = data.getJSONObject("New");
                                boardInfoOldBean = new Gson().fromJson(datas.toString(), new TypeToken<CupBoardInfoOldBean>() {
                                }.getType());
                                boardInfoBean = new Gson().fromJson(datass.toString(), new TypeToken<CupBoardInfoBean>() {
                                }.getType());
                                // showNew runs after both beans are replaced, because its else
                                // branch reads the old and the new bean.
                                showNew();
                            }
                        } else {
                            //显示就的柜子
                            llShoeOld.setVisibility(View.VISIBLE);
                            llShoeNew.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            tvOldShow.setVisibility(View.GONE);
                            showOld();
                        }
                    } catch (JSONException e) {
                        // On a malformed reply the exception is only printed, and the containers
                        // keep whatever visibility they had before.
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //鞋柜
                    Logger2.log("error=data=", error.toString());
                    // A failed request still fills the old view, so the user sees the old cabinet
                    // details and phone numbers instead of an empty screen.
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
     * 显示最新的
     */
    private void showNew() {

        tveTitle.setText(getResources().getString(R.string.cupboard_title));

        // These views are looked up here, not in onCreate, so llWarn, tvWarn and the location text
        // views stay null until showNew first runs.
        llWarn = findViewById(R.id.ll_warn);
        tvWarn = findViewById(R.id.tv_warn);

        tvShoeOldAddress = findViewById(R.id.tv_shoe_old_address);
        tvShoeOldNum = findViewById(R.id.tv_shoe_old_num);

        tvShoeType = findViewById(R.id.tv_shoe_type);
        tvShoeNewAddress = findViewById(R.id.tv_shoe_new_address);
        tvShoeNumNew = findViewById(R.id.tv_shoe_numss);

        if (ChangeStatus.equals("0")) {
            llWarn.setVisibility(View.GONE);
            myShoeNew.setVisibility(View.GONE);
            tvChange.setText(getResources().getString(R.string.cupboard_text_two));

            // setFlags replaces every paint flag with underline alone; the other branch sets
            // anti-alias alone, which also drops the underline when the state changes on a later
            // resume.
            tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvChange.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_select), null, null, null);
            tvChange.setCompoundDrawablePadding(DensityUtils2.dip2px(mContext, 10));

            tvShoeOldAddress.setText(boardInfoBean.getPosition());
            tvShoeOldNum.setText(boardInfoBean.getPositionNum());
            // In the single-cabinet case the open tap targets the new bean's position, because it
            // is the only one.
            address = boardInfoBean.getPosition();
            addressnum = boardInfoBean.getPositionNum();
            tvShoeType.setVisibility(View.GONE);
        } else {
            llWarn.setVisibility(View.VISIBLE);
            myShoeNew.setVisibility(View.VISIBLE);
            tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_unselect), null, null, null);
            tvChange.setCompoundDrawablePadding(DensityUtils2.dip2px(mContext, 10));
            tvChange.setText(getResources().getString(R.string.cupboard_changeing));
            tvChange.setTextColor(getResources().getColor(R.color.changeing_open));
            tvChange.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            // TextUtils.isEmpty is true for null and for "", so only a real value is passed to
            // DateUtils.strToDateLong; otherwise the raw value goes between the two message parts
            // unformatted.
            if (!TextUtils.isEmpty(boardInfoOldBean.getValidityTime())) {
                tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) +
                        DateUtils.strToDateLong(boardInfoOldBean.getValidityTime() + "") +
                        getResources().getString(R.string.cupboard_text_threeteen_two));
            } else {
                tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) + boardInfoOldBean.getValidityTime() + getResources().getString(R.string.cupboard_text_threeteen_two));
            }

            tvShoeOldAddress.setText(boardInfoOldBean.getPosition());
            tvShoeOldNum.setText(boardInfoOldBean.getPositionNum());
            // During a change the open tap still targets the old cabinet, while the change tap in
            // onClick always sends the new bean's position.
            address = boardInfoOldBean.getPosition();
            addressnum = boardInfoOldBean.getPositionNum();
            tvShoeType.setVisibility(View.GONE);

            tvShoeNewAddress.setText(boardInfoBean.getPosition());
            Logger2.log("NewgetPositionNum==", boardInfoBean.getPositionNum() + "");
            // The new cabinet number goes to tv_shoe_numss, the view stored as tvShoeNumNew, not
            // to the unused tv_shoe_num_new field.
            tvShoeNumNew.setText(boardInfoBean.getPositionNum());
        }
        String factoryCode = AppPrefs.getWorkFactory(mContext);
        Logger2.log("factoryCode==", factoryCode + "");
        tvUseRuleNew.setText(getResources().getString(R.string.cupboard_use_rule));


    }


    /**
     * 看老柜子
     */

    private void showOld() {

        String factoryCode = AppPrefs.getWorkFactory(mContext);
        Logger2.log("factoryCode==", factoryCode + "");

        // isold "Y" comes first, so the factory code is ignored on that path and the shoe_use_hy
        // text is always shown.
        if (isold.equals("Y")) {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_hy));
        } else if (factoryCode.equals("7368")) {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_cd));
        } else if (factoryCode.equals("120")) {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_lh));
        } else if (factoryCode.equals("15403")) {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_hy));
        } else {
            tvUseRule.setText(getResources().getString(R.string.shoe_use_vn));
        }

        // The listener is set again on each showOld call, replacing the one before, so repeated
        // resumes still open the repair-region screen once per tap.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CupBoard3Activity.this, AllRepairRegionActivity.class);
                startActivity(intent);
            }
        });

        // The two requests run independently with no order between them; either can finish first,
        // and a failure in one does not stop the other.
        getinfo();
        getphone();

    }


    /**
     * 获取鞋柜信息
     */

    private void getinfo() {

        ArrayMap<String, String> map = new ArrayMap<>();
        // Unlike getData, this request sends the user token as is under strEmpNo.
        map.put("strEmpNo", App.getInstance().getUserToken());
        VolleyUtils.getInstance(this).postString(" https://portal.example/APPService/DormitoryService.asmx/GetShoeCabinetInfo", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger2.log("response2==", "" + response);

                Logger2.log("response==", response + "");
                // Replies of 30 characters or fewer are skipped without parsing, e.g. "[]" at 2
                // characters, so the number and address labels keep their layout text.
                if (response.toString().length() > 30) {
                    try {
                        JSONArray obj = new JSONArray(response);
                        // Only the first element of the array is read; any further cabinets in the
                        // reply are ignored.
                        JSONObject data = obj.getJSONObject(0);
                        tvShoeNum.setText(getResources().getString(R.string.locker_number) + data.optString("CABINET_NO"));
                        tvShoeAddress.setText(getResources().getString(R.string.locker_latitude) + data.optString("SHOE_POSITION"));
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
     * 获取鞋柜维修电话
     */

    private void getphone() {

        ArrayMap<String, String> map = new ArrayMap<>();
        // Type id "1" is sent as a fixed string; the reply is expected to list phone entries in a
        // fixed order.
        map.put("strTypeId", "1");
        VolleyUtils.getInstance(this).postString(" https://portal.example/APPService/DormitoryService.asmx/GetTelInfo", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger2.log("response2==", "" + response);


                try {
                    // Index 0 is read as the cd number, 1 as lh and 2 as hy; all three are fetched
                    // before any text is set, so an array with fewer than three entries throws, is
                    // caught, and leaves all three labels unchanged.
                    JSONArray obj = new JSONArray(response);
                    JSONObject data = obj.getJSONObject(0);
                    JSONObject data_lh = obj.getJSONObject(1);
                    JSONObject data_hy = obj.getJSONObject(2);

                    // On the isold path only the hy number is shown and the other two labels are
                    // hidden, matching the hy rule text chosen in showOld.
                    if (isold.equals("Y")) {
                        tvShoeCd.setVisibility(View.GONE);
                        tvShoeLh.setVisibility(View.GONE);
                        tvShoeHy.setText(getResources().getString(R.string.kefu_hy) + data_hy.optString("TEL"));
                    } else {
                        tvShoeCd.setText(getResources().getString(R.string.kefu_cd) + data.optString("TEL"));
                        tvShoeLh.setText(getResources().getString(R.string.kefu_lh) + data_lh.optString("TEL"));
                        tvShoeHy.setText(getResources().getString(R.string.kefu_hy) + data_hy.optString("TEL"));
                    }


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


    @Override
    public void onClick(View v) {
        Intent intent;
        // Views are matched by identity against the stored fields, so the clicked view must be the
        // same instance set up in onCreate.
        if (v == tvOpen) {//开柜

            intent = new Intent(CupBoard3Activity.this, CupBoardOpenCdaActivity.class);
            intent.putExtra("address", address);
            // Extras go under the keys address and addreenum, spelled that way in both branches;
            // keep those exact strings if the receiving screens change.
            intent.putExtra("addreenum", addressnum);
            startActivity(intent);
        } else if (v == tvChange) {//更换鞋柜点事件
            intent = new Intent(this, CupBoardRepairActivity.class);
            // Prefixing with "" turns a null position into the text "null" rather than passing a
            // null extra.
            intent.putExtra("address", "" + boardInfoBean.getPosition());
            intent.putExtra("addreenum", "" + boardInfoBean.getPositionNum());
            startActivity(intent);
        }
    }

    /**
     * 开始更换鞋柜
     */
    private void getLuo() {
        // The map is untyped, unlike the ArrayMap<String, String> maps in the other requests; it
        // carries the same encrypted employee number and access token as getData.
        ArrayMap map = new ArrayMap<>();
        map.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken()));
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        Logger2.log("map==", map.keySet().toString() + "==CHANGELOKERSTA== https://portal.example/APPService/LockerService.asmx/ChangeLokerStart");
        VolleyUtils.getInstance(this).postJson(" https://portal.example/APPService/LockerService.asmx/ChangeLokerStart", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", "" + response.toString());
                try {
                    // With STATE "Y" the change screen opens with the current new-cabinet bean as
                    // an extra; any other state shows MESSAGE in a CupBoardTwoDialog, and a reply
                    // without STATE only prints the exception.
                    if (response.getString("STATE").equals("Y")) {
                        Intent intent = new Intent(CupBoard3Activity.this, CupBoardChangeCdaActivity.class);
                        intent.putExtra("boardInfoBean", boardInfoBean);
                        startActivity(intent);
                    } else {
                        String data = response.getString("MESSAGE");
                        CupBoardTwoDialog cupBoardTwoDialog = new CupBoardTwoDialog(CupBoard3Activity.this, data);
                        cupBoardTwoDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
