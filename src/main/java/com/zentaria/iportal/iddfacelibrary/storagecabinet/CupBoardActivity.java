/*
 * Shows the user's locker details in one of two layouts and links to the open, change and region
 * screens. onResume calls getData each time the page comes to the front. getData either goes
 * straight to the old layout or posts to GetEmpLokerData; a reply with STATE "Y" is parsed into
 * one or two beans for showNew, while any other reply or a network error falls back to showOld,
 * which fires two further requests to fill the locker number and phone lines. The fields isold,
 * ChangeStatus, the two beans, address and addressnum are shared between these callbacks and the
 * click handler, so getData must run before clicks can carry real values.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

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
import com.zentaria.iportal.iddfacelibrary.storagecabinet.cad.CupBoardRepairActivity;
import com.zentaria.iportal.utils.DensityUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CupBoardActivity extends AtyBase implements View.OnClickListener {

  private TextView tveTitle;
  private Button btn_back;
  private LinearLayout llWarn;
  private TextView tvWarn;
  private TextView tvShoeOldAddress;
  private TextView tvShoeOldNum, tvShoeNumNew, tvShoeNewAddress;
  private TextView tvShoeType, tv_shoe_num_new;
  private RelativeLayout llShoeNew;
  private LinearLayout llBottom;
  private TextView tvChange, tvUseRuleNew;
  private TextView tvOpen;
  private TextView tvUseRule;
  private LinearLayout myShoeOld;
  private LinearLayout myShoeNew;
  private LinearLayout llShoeOld;
  private TextView tvOldShow;
  /**
   * Both beans start as empty instances, so showNew and onClick can call their getters before any
   * reply has arrived; getData replaces them with Gson results.
   */
  private CupBoardInfoBean boardInfoBean = new CupBoardInfoBean();
  private CupBoardInfoOldBean boardInfoOldBean = new CupBoardInfoOldBean();
  /**
   * "Y" selects the old layout with no locker request; any other value takes the request path in
   * getData.
   */
  private String isold = "N";
  /**
   * Set from the server reply; showNew uses "0" to show a single locker and any other value to
   * show the old and new locker side by side.
   */
  private String ChangeStatus = "0";
  /**
   * Locker position and number that tvOpen forwards; both stay "" until showNew fills them.
   */
  private String address = "";
  private String addressnum = "";
  private LinearLayout myShoeCabin;
  private Button button;
  private TextView tvShoeNum;
  private TextView tvShoeAddress;
  private TextView tvShoeCd;
  private TextView tvShoeLh;
  private TextView tvShoeHy;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_board);

    // "isold" from the caller; a menu row opens the page without it, which keeps the default "N".
    if (getIntent().hasExtra("isold")) isold = getIntent().getStringExtra("isold");
    //初始化
    ininView();
    // Views are looked up once here, while getData and showNew only toggle visibility and set
    // text, so each id must exist in activity_cup_board.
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


  //判断是否新用户，初始化数据
  private void getData() {
    // The old path makes no locker request and goes straight to showOld.
    if (isold.equals("Y")) {//老版本
      llShoeOld.setVisibility(View.VISIBLE);
      llShoeNew.setVisibility(View.GONE);
      llBottom.setVisibility(View.GONE);
      tvOldShow.setVisibility(View.GONE);
      showOld();
    } else {//新版本
      // Request body: employee number from the user token plus the access token.
      ArrayMap<String, String> map = new ArrayMap<>();
      map.put("emp_no", App.getInstance().getUserToken());
      map.put("accessToken", "YOUR_ACCESS_TOKEN");
      Logger2.debug("map==", map.keySet() + "");
      VolleyUtils.getInstance(this).postJson(
          " https://api.example/APPService/LockerService.asmx/GetEmpLokerData",
          map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
              Logger2.debug("response==", jsonObject.toString());
              try {
                // Any STATE other than "Y" takes the same fallback as a network error: the old
                // layout and showOld.
                if (jsonObject.getString("STATE").equals("Y")) {
                  ChangeStatus = jsonObject.getString("ChangeStatus");
                  // With "0", MESSAGE is taken as text and parsed into CupBoardInfoBean; otherwise
                  // it is an object holding "Old" and "New".
                  if (ChangeStatus.equals("0")) {
                    String responseData = jsonObject.getString("MESSAGE");
                    llShoeOld.setVisibility(View.GONE);
                    tvOldShow.setVisibility(View.GONE);
                    llShoeNew.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);

                    Gson gson = new Gson();
                    boardInfoBean = gson.fromJson(responseData.toString(),
                        new TypeToken<CupBoardInfoBean>() {
                        }.getType());
                    showNew();
                  } else {//申请更换过
                    llShoeOld.setVisibility(View.GONE);
                    tvOldShow.setVisibility(View.VISIBLE);
                    llShoeNew.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    // getJSONObject throws JSONException if MESSAGE, "Old" or "New" is missing;
                    // the catch below only prints it, after the visibility changes above have
                    // already been applied.
                    JSONObject jsonobj = jsonObject.getJSONObject("MESSAGE");
                    JSONObject jsonobjOld = jsonobj.getJSONObject("Old");
                    JSONObject jsonobjNew = jsonobj.getJSONObject("New");

                    Gson gson = new Gson();
                    boardInfoOldBean = gson.fromJson(jsonobjOld.toString(),
                        new TypeToken<CupBoardInfoOldBean>() {
                        }.getType());
                    // Both beans are filled before showNew, which reads the old bean for the
                    // current locker and the new bean for the pending one.
                    boardInfoBean = gson.fromJson(jsonobjNew.toString(),
                        new TypeToken<CupBoardInfoBean>() {
                        }.getType());
                    showNew();
                  }

                } else {//更新数据未上传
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
        public void onErrorResponse(VolleyError volleyError) {
          Logger2.debug("error=data=", volleyError.toString());
          llShoeOld.setVisibility(View.VISIBLE);
          llShoeNew.setVisibility(View.GONE);
          llBottom.setVisibility(View.GONE);
          tvOldShow.setVisibility(View.GONE);
          showOld();
        }
      });
    }
  }

  //请求是否有权限更换

  private void getLuo() {
    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("emp_no", App.getInstance().getUserToken());
    map.put("accessToken", "YOUR_ACCESS_TOKEN");
    Logger2.debug("map==", map.keySet() + "==CHANGELOKERSTA== https://api.example/APPService/LockerService.asmx/ChangeLokerStart");
    VolleyUtils.getInstance(this).postJson(
        " https://api.example/APPService/LockerService.asmx/ChangeLokerStart",
        map, new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject jsonObject) {
            Logger2.debug("response==", jsonObject + "");
            try {
              if (jsonObject.getString("STATE").equals("Y")) {//有权限，进入更换页面
                Intent intent = new Intent(CupBoardActivity.this, CupBoardChangeActivity.class);
                intent.putExtra("boardInfoBean", boardInfoBean);
                startActivity(intent);
              } else {
                String responseData = jsonObject.getString("MESSAGE");
                new CupBoardTwoDialog(CupBoardActivity.this, responseData).show();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }
  /**
   * Posts the employee number and expects a JSON array as text; only its first element fills the
   * locker number and position lines.
   */
  private void getinfo() {

    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("strEmpNo", App.getInstance().getUserToken());
    VolleyUtils.getInstance(this).postString(
        " https://api.example/APPService/DormitoryService.asmx/GetShoeCabinetInfo", map,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Logger2.debug("response2==", response + "");
            Logger2.debug("response==", response + "");
            // Replies of 30 characters or fewer are skipped and leave the texts unchanged; for
            // example "[]" (2 characters) is ignored.
            if (response.toString().length() > 30) {

              try {
                JSONObject jsonobj = new JSONArray(response).getJSONObject(0);
                tvShoeNum.setText(getResources().getString(R.string.locker_number) +jsonobj.optString("CABINET_NO"));
                tvShoeAddress.setText(getResources().getString(R.string.locker_latitude) + jsonobj.optString("SHOE_POSITION"));
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }

          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        Logger2.debug("error2==", volleyError + "");
      }
    });
  }
  /**
   * Fetches phone entries of type "1". Elements 0, 1 and 2 feed the three lines in that order; a
   * reply with fewer than three throws before any text is set, and the catch only prints it.
   */
  private void getphone() {

    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("strTypeId", "1");
    VolleyUtils.getInstance(this).postString(
        " https://api.example/APPService/DormitoryService.asmx/GetTelInfo", map,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Logger2.debug("response2==", response + "");
            try {
              JSONArray jsonArray = new JSONArray(response);
              JSONObject jsonobj = jsonArray.getJSONObject(0);
              JSONObject jsonobj1 = jsonArray.getJSONObject(1);
              JSONObject jsonobj2 = jsonArray.getJSONObject(2);
              // On the old path only the third number is shown and the first two lines are hidden.
              if (isold.equals("Y")) {
                tvShoeCd.setVisibility(View.GONE);
                tvShoeLh.setVisibility(View.GONE);
                tvShoeHy.setText(getResources().getString(R.string.kefu_hy) + jsonobj2.optString("TEL"));
              }else {
                tvShoeCd.setText(getResources().getString(R.string.kefu_cd) + jsonobj.optString("TEL"));
                tvShoeLh.setText(getResources().getString(R.string.kefu_lh) + jsonobj1.optString("TEL"));
                tvShoeHy.setText(getResources().getString(R.string.kefu_hy) + jsonobj2.optString("TEL"));
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        Logger2.debug("error2==", volleyError + "");
      }
    });
  }

  //初始化view
  private void ininView() {
    // The title view comes from a library R class; it keeps cupboard_text_one until showNew
    // replaces it.
    tveTitle = findViewById(butterknife.R.id.title);
    btn_back = findViewById(com.zentaria.iportalandroid.R.id.btn_back);
    tveTitle.setText(R.string.cupboard_text_one);
    btn_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * The views here are looked up on every call. The method relies on ChangeStatus and the beans
   * that getData sets just before calling it.
   */
  private void showNew() {
    tveTitle.setText(getResources().getString(R.string.cupboard_title));
    llWarn = findViewById(R.id.ll_warn);
    tvWarn = findViewById(R.id.tv_warn);
    tvShoeOldAddress = findViewById(R.id.tv_shoe_old_address);  //new
    tvShoeOldNum = findViewById(R.id.tv_shoe_old_num);  //new
    tvShoeType = findViewById(R.id.tv_shoe_type);
    tvShoeNewAddress = findViewById(R.id.tv_shoe_new_address);  //old未更换之前new
    tvShoeNumNew = findViewById(R.id.tv_shoe_numss);  //old未更换之前new
    if (ChangeStatus.equals("0")) {//未申请更换
      llWarn.setVisibility(View.GONE);
      myShoeNew.setVisibility(View.GONE);
      tvChange.setText(getResources().getString(R.string.cupboard_text_two));
      tvChange.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      tvChange.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
      tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_select), null, null, null);
      tvChange.setCompoundDrawablePadding(DensityUtils2.dpToPx(mContext, 10));

      // address and addressnum come from the single current bean, so tvOpen opens this locker.
      tvShoeOldAddress.setText(boardInfoBean.getPosition());//new
      tvShoeOldNum.setText(boardInfoBean.getPositionNum());//new
      address = boardInfoBean.getPosition();
      addressnum = boardInfoBean.getPositionNum();
      tvShoeType.setVisibility(View.GONE);

    } else {
      // While a change is pending, the warning and the new-locker block are shown. The
      // current-locker lines and address/addressnum come from the old bean, so tvOpen still
      // targets the old locker.
      llWarn.setVisibility(View.VISIBLE);
      myShoeNew.setVisibility(View.VISIBLE);
      tvChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.replace_icon_unselect), null, null, null);
      tvChange.setCompoundDrawablePadding(DensityUtils2.dpToPx(mContext, 10));
      tvChange.setText(getResources().getString(R.string.cupboard_changeing));
      tvChange.setTextColor(getResources().getColor(R.color.changeing_open));
      tvChange.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

      //显示需要完成更换的截止时间
      if (!TextUtils.isEmpty(boardInfoOldBean.getValidityTime())) {

        // A non-empty validity time is formatted by DateUtils.strToDateLong; the else branch
        // concatenates the raw value unchanged.
        tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) + DateUtils.strToDateLong("" + boardInfoOldBean.getValidityTime()) + getResources().getString(R.string.cupboard_text_threeteen_two));
      } else {
        tvWarn.setText(getResources().getString(R.string.cupboard_text_threeteen_one) + boardInfoOldBean.getValidityTime() + getResources().getString(R.string.cupboard_text_threeteen_two));

      }
      tvShoeOldAddress.setText(boardInfoOldBean.getPosition());
      tvShoeOldNum.setText(boardInfoOldBean.getPositionNum());
      address = boardInfoOldBean.getPosition();
      addressnum = boardInfoOldBean.getPositionNum();
      tvShoeType.setVisibility(View.GONE);

      tvShoeNewAddress.setText(boardInfoBean.getPosition());
      Logger2.debug("NewgetPositionNum==", boardInfoBean.getPositionNum() + "");
      tvShoeNumNew.setText(boardInfoBean.getPositionNum());

    }

    Logger2.debug("factoryCode==", AppPrefs.getWorkFactory(mContext) + "");
    // The rule text is set whichever branch ran above.
    tvUseRuleNew.setText(getResources().getString(R.string.cupboard_use_rule));
  }

  //老版本
  private void showOld() {
    String factoryCode = AppPrefs.getWorkFactory(mContext);
    Logger2.debug("factoryCode==", factoryCode + "");
    // isold "Y" always uses the shoe_use_hy text, whatever the factory. Otherwise the factory code
    // is compared as a string, and any code not listed gets shoe_use_vn.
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

    //查询更换鞋柜区域


    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(CupBoardActivity.this, AllRepairRegionActivity.class);
        startActivity(intent);
      }
    });


    //请求 getinfo鞋柜信息显示
    getinfo();

    //请求 getphone电话
    getphone();

  }

  @Override
  public void onClick(View v) {
    // Opens CupBoardOpenActivity with address and addressnum under the keys "address" and
    // "addreenum", spelled as written; both keys hold "" until showNew has run.
    if (v == tvOpen) {
      Intent intentOpen = new Intent(this, CupBoardOpenActivity.class);
      intentOpen.putExtra("address", address);
      intentOpen.putExtra("addreenum", addressnum);
      startActivity(intentOpen);
    } else if (v == tvChange) {

        // The change link always forwards the new bean's position; the "" + prefix turns a null
        // getter result into "null".
        Intent intentAtyShoeCabinetPre = new Intent(this, CupBoardRepairActivity.class);
        intentAtyShoeCabinetPre.putExtra("address", "" + boardInfoBean.getPosition());
        intentAtyShoeCabinetPre.putExtra("addreenum", "" + boardInfoBean.getPositionNum());
        startActivity(intentAtyShoeCabinetPre);

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads on every return to the page, so changes made on child screens appear; each call
    // sends a new request or repeats showOld.
    getData();
  }
}
