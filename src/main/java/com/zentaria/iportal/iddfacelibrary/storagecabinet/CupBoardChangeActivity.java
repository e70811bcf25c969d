/*
 * Lets the user pick a replacement locker through five cascading wheel selectors and submit it,
 * showing the current position alongside. onCreate loads the first-level options from the server;
 * each pick fills the next selector, either from data already held (second and fourth level) or
 * from a new request (getCe after the second level, getMark after the fourth). Every pick resets
 * the selections and data below it through the clear* helpers. getMark's numbered entries are laid
 * out across three 4x4 grids. Choosing a number enables the confirm field, whose dialog leads to
 * getSummit.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.blankj.utilcode.util.ToastUtils;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardBean;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardInfoBean;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardbuildingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the five selector fields and the confirm field. progressDialogShow and
 * dismissProgressDialog, used by getMark, are not defined here, so they come from AtyBase.
 */
public class CupBoardChangeActivity extends AtyBase implements View.OnClickListener {

    private Button btn_back;

    private TextView tveTitle;

    private TextView tvDong;

    private TextView tvLou;

    private TextView tvShoeOldNum;

    private TextView tvFangxaing;

    private TextView tvZhu;

    private TextView tvHao;

    private GridViewForScrollView gdLeft;

    private GridViewForScrollView gdMiddle;

    private GridViewForScrollView gdRight;

    private TextView tvSureOpen;

    /**
     * Read from the intent in onCreate; ininView reads its position at once, so the activity needs
     * the "boardInfoBean" extra to start.
     */
    private CupBoardInfoBean cupBoardInfoBean;

    /**
     * First-level options filled by getLuo, one bean per key of the response MESSAGE object; each
     * bean's list holds the second-level names shown for it. The index selectbuilding points into
     * this list.
     */
    private ArrayList<CupBoardbuildingBean> cupBoardbuildingBeanArrayList = new ArrayList<>();

    /**
     * Third-level options filled by getCe; each bean's list holds the fourth-level names offered
     * by tvZhu, and selectce indexes into this list.
     */
    private ArrayList<CupBoardbuildingBean> cupBoardcegBeanArrayList = new ArrayList<>();

    /**
     * Numbered entries from getMark with their type codes. The tvHao listener assumes number N
     * sits at index N-1, and setHao needs at least 48 entries.
     */
    private ArrayList<CupBoardBean> cupBoardhaoBeanArrayList = new ArrayList<>();

    private ArrayList<CupBoardBean> cupBoardhaoBeanArrayListOld = new ArrayList<>();

    /**
     * Backing lists for the three grids, 16 cells each; setHao and clearxiangzhi refill them in
     * place and hand them back to the same adapters.
     */
    private ArrayList<CupBoardBean> cupBoardBeanArrayListone;

    private ArrayList<CupBoardBean> cupBoardBeanArrayListtwo;

    private ArrayList<CupBoardBean> cupBoardBeanArrayListthree;

    private CupBoardAdapter cupBoardAapterone;

    private CupBoardAdapter cupBoardAaptertwo;

    private CupBoardAdapter cupBoardAapterthree;

    /**
     * -1 means nothing chosen; otherwise the position returned by the wheel dialog, which matches
     * an index in cupBoardbuildingBeanArrayList because the wheel list is built in that list's
     * order.
     */
    private int selectbuilding = -1;//筛选的楼id

    private String selectbuildingName = "";//筛选的楼name

    private int selectfloor = -1;//筛选的层id

    private String selectfloorName = "";//筛选的层name

    private int selectce = -1;//筛选的ce id

    private String selectceName = "";//筛选的ce name

    private int selectzu = -1;//筛选的组id

    private String selectzuName = "";//筛选的组name

    /**
     * Position in the filtered wheel list (type "1" entries only), not the locker number; it is
     * used only to preselect the wheel next time.
     */
    private int selectHao = -1;//筛选的号码

    /**
     * Holds only the number text after the "number" prefix and the suffix string are stripped,
     * e.g. "7".
     */
    private String selectzuHap = "";//筛选的组号码

    /**
     * Stored as a 1-based number, so its entry lives at index selectzuHapOld - 1.
     */
    private int selectzuHapOld = -1;//之前选中的号码
    private CupBoardBean cupBoardhaoBeanold = new CupBoardBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ininView must run before any request, since getMark's callback calls setHao, which needs
        // the adapters created there.
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_change_board);
        cupBoardInfoBean = (CupBoardInfoBean) getIntent().getSerializableExtra("boardInfoBean");
        ininView();
        getLuo();
    }


    /**
     * Requests the first-level options. On STATE "Y" each key of the MESSAGE object becomes one
     * bean, and its JSON string array becomes that bean's list. New beans are appended without
     * clearing, in the order keys() yields them. Any other STATE shows MESSAGE as a toast; a
     * network error shows its text.
     */
    private void getLuo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("emp_no", App.getInstance().getUserToken());
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        Logger2.log("map==", map.toString() + "==CHANGELOKERSTA== https://b2e.lockerservice.example/APPService/LockerService.asmx/ChangeLokerStart");
        VolleyUtils.getInstance(this).postJson(" https://b2e.lockerservice.example/APPService/LockerService.asmx/ChangeLokerStart", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", "" + response.toString());
                try {
                    if (response.getString("STATE").equals("Y")) {
                        JSONObject jsonObject = response.getJSONObject("MESSAGE");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next() + "";
                            Logger2.log("key==", key.toString());
                            CupBoardbuildingBean cupBoardbuildingBean = new CupBoardbuildingBean();
                            cupBoardbuildingBean.setBulid(key);
                            JSONArray jsonArray = jsonObject.getJSONArray(key + "");
                            Logger2.log("jsonArray==", jsonArray.toString());
                            // A JSONArray's text is at least "[]", so this branch runs for every
                            // key and the bean's list is set, possibly to an empty list.
                            if (!TextUtils.isEmpty(jsonArray.toString())) {
                                cupBoardbuildingBean.setArrayList(new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
                                }.getType()));
                            }
                            Logger2.log("cupBoardbuildingBean==", cupBoardbuildingBean.toString());
                            cupBoardbuildingBeanArrayList.add(cupBoardbuildingBean);
                        }


                    } else {
                        ToastUtils.showShort(response.getString("MESSAGE") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error=data=", error.toString());
                ToastUtils.showShort(error.toString() + "");
            }
        });
    }

    /**
     * Sends the chosen first- and second-level names (suffixes stripped) as LD and LC and appends
     * one bean per MESSAGE key to cupBoardcegBeanArrayList. The tvLou listener calls clearce
     * first, so results land in an empty list. Unlike getLuo, a network error here is only logged,
     * with no toast.
     */
    private void getCe() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("emp_no", App.getInstance().getUserToken());
        map.put("LD", selectbuildingName);
        map.put("LC", selectfloorName);
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        Logger2.log("map==", map.toString() + "==CHANGELOKERSTA== https://b2e.lockerservice.example/APPService/LockerService.asmx/GetLokerData1");
        VolleyUtils.getInstance(this).postJson(" https://b2e.lockerservice.example/APPService/LockerService.asmx/GetLokerData1", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", "" + response.toString());
                try {
                    if (response.getString("STATE").equals("Y")) {
                        JSONObject jsonObject = response.getJSONObject("MESSAGE");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next() + "";
                            Logger2.log("key==", key.toString());
                            CupBoardbuildingBean cupBoardbuildingBean = new CupBoardbuildingBean();
                            cupBoardbuildingBean.setBulid(key);
                            JSONArray jsonArray = jsonObject.getJSONArray(key + "");
                            Logger2.log("jsonArray==", jsonArray.toString());
                            if (!TextUtils.isEmpty(jsonArray.toString())) {
                                cupBoardbuildingBean.setArrayList(new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
                                }.getType()));
                            }
                            Logger2.log("cupBoardbuildingBean==", cupBoardbuildingBean.toString());
                            cupBoardcegBeanArrayList.add(cupBoardbuildingBean);
                        }


                    } else {
                        ToastUtils.showShort(response.getString("MESSAGE") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error=data=", error.toString());

            }
        });
    }

    /**
     * Fetches the numbered entries for the chosen group. MESSAGE maps each number key to a type
     * string; each pair becomes a CupBoardBean appended to cupBoardhaoBeanArrayList, then setHao
     * lays them out on the grids. The progress dialog is dismissed in both callbacks before any
     * parsing, so a parse failure does not leave it open.
     */
    private void getMark() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("emp_no", App.getInstance().getUserToken());
        map.put("LD", selectbuildingName);
        map.put("LC", selectfloorName);
        // Maps the displayed third-level name back to a single letter: if the name contains the
        // cupboard_w text, CE is "W". The checks run in E, W, S, N order and the first match wins.
        // A name matching none of them, which tvFangxaing shows as the raw key, is sent unchanged.
        if (selectceName.contains(getResources().getString(R.string.cupboard_e))) {
            map.put("CE", "E");
        } else if (selectceName.contains(getResources().getString(R.string.cupboard_w))) {
            map.put("CE", "W");
        } else if (selectceName.contains(getResources().getString(R.string.cupboard_s))) {
            map.put("CE", "S");
        } else if (selectceName.contains(getResources().getString(R.string.cupboard_n))) {
            map.put("CE", "N");
        } else {
            map.put("CE", selectceName);
        }
        map.put("ZU", selectzuName);
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        Logger2.log("map==", map.toString() + "==CHANGELOKERSTA== https://b2e.lockerservice.example/APPService/LockerService.asmx/GetLokerData1");
        progressDialogShow(R.string.progressing);
        VolleyUtils.getInstance(this).postJson(" https://b2e.lockerservice.example/APPService/LockerService.asmx/GetLokerData2", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", "" + response.toString());
                dismissProgressDialog();
                try {
                    if (response.getString("STATE").equals("Y")) {
                        JSONObject jsonObject = response.getJSONObject("MESSAGE");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next() + "";
                            Logger2.log("key==", key.toString());
                            CupBoardBean cupBoardbuildingBean = new CupBoardBean();
                            cupBoardbuildingBean.setNum(key);
                            if (!TextUtils.isEmpty(key)) {
                                cupBoardbuildingBean.setType(jsonObject.getString(key + ""));
                            }
                            cupBoardhaoBeanArrayList.add(cupBoardbuildingBean);
                        }
                        // appends the same bean objects to cupBoardhaoBeanArrayListOld; this list
                        // is never cleared in the shown code.
                        cupBoardhaoBeanArrayListOld.addAll(cupBoardhaoBeanArrayList);
                        setHao();
                    } else {
                        ToastUtils.showShort(response.getString("MESSAGE") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error=data=", error.toString());
                dismissProgressDialog();
            }
        });
    }

    private void ininView() {
        // The back button only finishes the activity; no selection is kept.
        tveTitle = findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        tveTitle.setText(R.string.cupboard_text_twotenteen);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDong = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_dong);
        tvLou = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_lou);
        tvShoeOldNum = (TextView) findViewById(R.id.tv_shoe_old_num);
        tvFangxaing = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_fangxaing);
        tvZhu = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_zhu);
        tvHao = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_hao);

        gdLeft = (GridViewForScrollView) findViewById(com.zentaria.iportalandroid.R.id.gd_left);
        gdMiddle = (GridViewForScrollView) findViewById(com.zentaria.iportalandroid.R.id.gd_middle);
        gdRight = (GridViewForScrollView) findViewById(com.zentaria.iportalandroid.R.id.gd_right);

        tvSureOpen = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_sure_open);
        // Stays disabled until a number is picked in the tvHao listener; clearhao disables it
        // again whenever a higher level changes.
        tvSureOpen.setEnabled(false);
        tvDong.setOnClickListener(this);
        tvLou.setOnClickListener(this);
        tvFangxaing.setOnClickListener(this);
        tvZhu.setOnClickListener(this);
        tvHao.setOnClickListener(this);
        tvSureOpen.setOnClickListener(this);
        tvShoeOldNum.setText(cupBoardInfoBean.getPosition() + "");

        cupBoardBeanArrayListone = new ArrayList<>();
        cupBoardBeanArrayListtwo = new ArrayList<>();
        cupBoardBeanArrayListthree = new ArrayList<>();
        // Placeholder grids shown before any number data arrives: 16 cells each, all type "3"
        // except cell 5 of the middle grid, which is type "4". clearxiangzhi rebuilds exactly the
        // same layout.
        for (int i = 0; i < 16; i++) {
            CupBoardBean cupBoardBean = new CupBoardBean();
            cupBoardBean.setNum(i + "");
            cupBoardBean.setType("3");
            cupBoardBeanArrayListone.add(cupBoardBean);
        }
        for (int i = 0; i < 16; i++) {
            CupBoardBean cupBoardBean = new CupBoardBean();
            if (i == 5) {
                cupBoardBean.setNum(i + "");
                cupBoardBean.setType("4");
            } else {
                cupBoardBean.setNum(i + "");
                cupBoardBean.setType("3");
            }
            cupBoardBeanArrayListtwo.add(cupBoardBean);
        }
        for (int i = 0; i < 16; i++) {
            CupBoardBean cupBoardBean = new CupBoardBean();
            cupBoardBean.setNum(i + "");
            cupBoardBean.setType("3");
            cupBoardBeanArrayListthree.add(cupBoardBean);
        }

        cupBoardAapterone = new CupBoardAdapter(this, cupBoardBeanArrayListone);
        gdLeft.setAdapter(cupBoardAapterone);
        cupBoardAaptertwo = new CupBoardAdapter(this, cupBoardBeanArrayListtwo);
        gdMiddle.setAdapter(cupBoardAaptertwo);
        cupBoardAapterthree = new CupBoardAdapter(this, cupBoardBeanArrayListthree);
        gdRight.setAdapter(cupBoardAapterthree);

    }

    @Override
    public void onClick(View v) {
        // For each selector, a listener is built first, then a guard checks that the data the
        // wheel needs is present; if not, a toast is shown and no dialog opens.
        if (v == tvDong) {
            AddressWheelDialog.OnAddressSelectListener listener = new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String year, int postation) {
                    Logger2.log("postation==", postation + "");
                    selectbuilding = postation;
                    // The wheel label is the key plus the cupboard_new_text_one suffix, so
                    // stripping the suffix recovers the raw key sent later as LD.
                    selectbuildingName = year.replace(getResources().getString(R.string.cupboard_new_text_one), "");
                    tvDong.setText(year + "");
                    // A new first-level pick invalidates everything below it. clearce also empties
                    // the third-level data, so tvFangxaing refuses to open until a second level is
                    // chosen and getCe has answered.
                    clearlou();
                    clearzu();
                    clearhao();
                    clearce();
                    clearxiangzhi();
                }
            };
            if (cupBoardbuildingBeanArrayList.size() == 0) {
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }
            ArrayList<String> listone = new ArrayList<>();
            for (int i = 0; i < cupBoardbuildingBeanArrayList.size(); i++) {
                listone.add(cupBoardbuildingBeanArrayList.get(i).getBulid() + getResources().getString(R.string.cupboard_new_text_one));
            }
            // Reopening the wheel starts at the last chosen position; on first open poastation
            // picks a default from the list size.
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(selectbuilding == -1 ? poastation(listone) : selectbuilding, getResources().getString(R.string.delect_one), listone);
            dialog.setOnMonthSetListener(listener);
            dialog.show(getFragmentManager(), "");
        } else if (v == tvLou) {
            AddressWheelDialog.OnAddressSelectListener listener = new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String year, int postation) {
                    Logger2.log("postation==", postation + "");
                    selectfloor = postation;
                    selectfloorName = year.replace(getResources().getString(R.string.cupboard_new_text_two), "");
                    tvLou.setText(year + "");
                    clearzu();
                    clearhao();
                    clearce();
                    // getCe runs after clearce, so its results replace the earlier third-level
                    // list instead of being appended to it.
                    getCe();
                    clearxiangzhi();
                }
            };
            // Both checks are needed: selectbuilding indexes into cupBoardbuildingBeanArrayList
            // below, and -1 would be an invalid index.
            if (cupBoardbuildingBeanArrayList.size() == 0 || selectbuilding == -1) {
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }

            ArrayList<String> listone = new ArrayList<>();
            for (int i = 0; i < cupBoardbuildingBeanArrayList.get(selectbuilding).getArrayList().size(); i++) {
                listone.add(cupBoardbuildingBeanArrayList.get(selectbuilding).getArrayList().get(i) + getResources().getString(R.string.cupboard_new_text_two));
            }
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(selectfloor == -1 ? poastation(listone) : selectfloor, getResources().getString(R.string.delect_two), listone);
            dialog.setOnMonthSetListener(listener);
            dialog.show(getFragmentManager(), "");
        } else if (v == tvFangxaing) {
            AddressWheelDialog.OnAddressSelectListener listener = new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String year, int postation) {
                    Logger2.log("postation==", postation + "");
                    selectce = postation;
                    selectceName = year.replace(getResources().getString(R.string.cupboard_new_text_three), "");
                    tvFangxaing.setText(year + "");
                    clearzu();
                    clearhao();
                    clearxiangzhi();
                }
            };
            if (cupBoardcegBeanArrayList.size() == 0) {
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }

            ArrayList<String> listone = new ArrayList<>();
            for (int i = 0; i < cupBoardcegBeanArrayList.size(); i++) {
                // A key containing "E" is shown as the cupboard_e text plus suffix. The listener
                // strips the suffix and getMark maps that text back to "E", so the letter makes a
                // round trip. The checks run in E, W, S, N order, so a key containing several of
                // these letters takes the first match. Other keys are shown raw, without the
                // suffix.
                if (cupBoardcegBeanArrayList.get(i).getBulid().contains("E")) {
                    listone.add(getResources().getString(R.string.cupboard_e) + getResources().getString(R.string.cupboard_new_text_three));
                } else if (cupBoardcegBeanArrayList.get(i).getBulid().contains("W")) {
                    listone.add(getResources().getString(R.string.cupboard_w) + getResources().getString(R.string.cupboard_new_text_three));
                } else if (cupBoardcegBeanArrayList.get(i).getBulid().contains("S")) {
                    listone.add(getResources().getString(R.string.cupboard_s) + getResources().getString(R.string.cupboard_new_text_three));
                } else if (cupBoardcegBeanArrayList.get(i).getBulid().contains("N")) {
                    listone.add(getResources().getString(R.string.cupboard_n) + getResources().getString(R.string.cupboard_new_text_three));
                } else {
                    listone.add(cupBoardcegBeanArrayList.get(i).getBulid());
                }
            }
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(selectce == -1 ? poastation(listone) : selectce, getResources().getString(R.string.delect_three), listone);
            dialog.setOnMonthSetListener(listener);
            dialog.show(getFragmentManager(), "province");
        } else if (v == tvZhu) {
            AddressWheelDialog.OnAddressSelectListener listener = new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String year, int postation) {
                    Logger2.log("postation==", postation + "");
                    selectzuName = year.replace(getResources().getString(R.string.cupboard_new_text_four), "");
                    selectzu = postation;
                    tvZhu.setText(year + "");
                    // clearhao empties the number list before getMark appends the new group's
                    // entries, so entries from the previous group do not stay at the front.
                    clearhao();
                    getMark();

                }
            };
            // selectce indexes into cupBoardcegBeanArrayList below, so a third-level pick is
            // required before the group wheel can open.
            if (cupBoardcegBeanArrayList.size() == 0 || selectce == -1) {
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }

            ArrayList<String> listone = new ArrayList<>();
            for (int i = 0; i < cupBoardcegBeanArrayList.get(selectce).getArrayList().size(); i++) {
                listone.add(cupBoardcegBeanArrayList.get(selectce).getArrayList().get(i) + getResources().getString(R.string.cupboard_new_text_four));
            }
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(selectzu == -1 ? poastation(listone) : selectzu, getResources().getString(R.string.delect_four), listone);
            dialog.setOnMonthSetListener(listener);
            dialog.show(getFragmentManager(), "");
        } else if (v == tvHao) {
            AddressWheelDialog.OnAddressSelectListener listener = new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String year, int postation) {
                    Logger2.log("postation==", postation + "");
                    selectHao = postation;
                    // Example: a label of "7" plus the suffix leaves selectzuHap = "7". This text
                    // must be a whole number for Integer.valueOf below.
                    selectzuHap = year.replace("number", "").replace(getResources().getString(R.string.cupboard_new_text_five), "");
                    tvHao.setText(year + "");
                    tvSureOpen.setEnabled(true);

                    CupBoardBean cupBoardBean = new CupBoardBean();
                    cupBoardBean.setNum("number" + selectzuHap);
                    cupBoardBean.setType("0");
                    // Marks the chosen entry as type "0" at index N-1; with selectzuHap "7" this
                    // replaces index 6. The bean's number is rebuilt with the "number" prefix, so
                    // the listing's strip of "number" still yields "7".
                    cupBoardhaoBeanArrayList.set(Integer.valueOf(selectzuHap) - 1, cupBoardBean);

                    // Puts the previously chosen number back to type "1" so it becomes selectable
                    // again. Only one entry is type "0" at a time.
                    if (selectzuHapOld != -1) {
                        CupBoardBean cupBoardBeanold = new CupBoardBean();
                        cupBoardBeanold.setNum("number" + selectzuHapOld);
                        cupBoardBeanold.setType("1");
                        cupBoardhaoBeanArrayList.set(selectzuHapOld - 1, cupBoardBeanold);
                    }
                    setHao();
                    // Recorded only after setHao, so the next pick knows which entry to restore.
                    selectzuHapOld = Integer.valueOf(selectzuHap);
                }
            };
            if (cupBoardhaoBeanArrayList.size() == 0) {
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }

            ArrayList<String> listone = new ArrayList<>();
            for (int i = 0; i < cupBoardhaoBeanArrayList.size(); i++) {
                // Only type "1" entries are offered. The currently chosen entry (type "0") drops
                // out, and the previous one comes back, so the list length usually stays the same
                // between picks.
                if (cupBoardhaoBeanArrayList.get(i).getType().equals("1")) {
                    listone.add(cupBoardhaoBeanArrayList.get(i).getNum().replace("number", "") + getResources().getString(R.string.cupboard_new_text_five));
                }
            }
            // poastation runs before the size check; for an empty list it returns 2, but that
            // value is never used because the else branch shows the no_data toast instead.
            int pos = selectHao == -1 || selectHao >= listone.size() ? poastation(listone) : selectHao;
            if (listone.size() > 0) {
                AddressWheelDialog dialog = AddressWheelDialog.newInstance(pos, getResources().getString(R.string.delect_five), listone);
                dialog.setOnMonthSetListener(listener);
                dialog.show(getFragmentManager(), "province");
            } else {
                ToastUtils.showShort(R.string.no_data);
            }
        } else if (v == tvSureOpen) {
            // Builds the confirmation text from each stored name followed by its level suffix; the
            // number uses cupboard_new_text_five_two rather than the wheel suffix.
            String log = selectbuildingName + getResources().getString(R.string.cupboard_new_text_one) + selectfloorName + getResources().getString(R.string.cupboard_new_text_two) + selectceName + getResources().getString(R.string.cupboard_new_text_three) + selectzuName + getResources().getString(R.string.cupboard_new_text_four) + selectzuHap + getResources().getString(R.string.cupboard_new_text_five_two);
            CupBoardThreeDialog cupBoardThreeDialog = new CupBoardThreeDialog(this, log);
            cupBoardThreeDialog.setListener(new CupBoardThreeDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    getSummit();
                }
            });
            cupBoardThreeDialog.show();
            // Set after show, so tapping outside cannot dismiss the dialog; the request is only
            // sent through onConfirm.
            cupBoardThreeDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Default wheel position when nothing was chosen yet: 0 for a single item, 1 for two or three,
     * and 2 otherwise, including an empty list.
     */
    private int poastation(ArrayList<String> list) {
        if (list.size() == 1) {
            return 0;
        } else if (list.size() == 2 || list.size() == 3) {
            return 1;
        }
        return 2;
    }

    /**
     * Rebuilds the three grids from cupBoardhaoBeanArrayList: indexes 0-15 go to the left grid,
     * 16-31 to the middle and 32-47 to the right. Fewer than 48 entries makes the get calls throw
     * IndexOutOfBoundsException.
     */
    private void setHao() {
        cupBoardBeanArrayListone.clear();
        cupBoardBeanArrayListone.addAll(getArrayListOne(cupBoardhaoBeanArrayList));
        cupBoardBeanArrayListtwo.clear();
        cupBoardBeanArrayListtwo.addAll(getArrayListTwo(cupBoardhaoBeanArrayList));
        cupBoardBeanArrayListthree.clear();
        cupBoardBeanArrayListthree.addAll(getArrayListThree(cupBoardhaoBeanArrayList));

        cupBoardAapterone.setItems(cupBoardBeanArrayListone);
        cupBoardAaptertwo.setItems(cupBoardBeanArrayListtwo);
        cupBoardAapterthree.setItems(cupBoardBeanArrayListthree);
    }

    /**
     * Resets the number level: the data, the wheel position, the chosen number and the previous
     * choice. Confirming is blocked again until a new number is picked.
     */
    private void clearhao() {
        cupBoardhaoBeanArrayList.clear();
        selectHao = -1;
        selectzuHap = "";
        selectzuHapOld = -1;
        tvHao.setText(getResources().getString(R.string.cupboard_new_text_five) + "");
        tvSureOpen.setEnabled(false);
    }

    /**
     * Clears the third-level data as well as the selection, unlike clearzu and clearlou, which
     * only reset the selection and label, because their options come from a parent bean's list.
     */
    private void clearce() {
        cupBoardcegBeanArrayList.clear();
        selectce = -1;
        selectceName = "";
        tvFangxaing.setText(getResources().getString(R.string.cupboard_new_text_three));
    }

    private void clearzu() {
        selectzuName = "";
        selectzu = -1;
        tvZhu.setText(getResources().getString(R.string.cupboard_new_text_four));
    }

    private void clearlou() {
        selectfloor = -1;
        selectfloorName = "";
        tvLou.setText(getResources().getString(R.string.cupboard_new_text_two));
    }

    /**
     * Restores the placeholder grids from ininView. It is called after each selection above the
     * number level, so stale number cells are not shown.
     */
    private void clearxiangzhi() {
        cupBoardBeanArrayListone.clear();
        cupBoardBeanArrayListtwo.clear();
        cupBoardBeanArrayListthree.clear();

        for (int i = 0; i < 16; i++) {
            CupBoardBean cupBoardBean = new CupBoardBean();
            cupBoardBean.setNum(i + "");
            cupBoardBean.setType("3");
            cupBoardBeanArrayListone.add(cupBoardBean);
        }
        for (int i = 0; i < 16; i++) {
            CupBoardBean cupBoardBean = new CupBoardBean();
            if (i == 5) {
                cupBoardBean.setNum(i + "");
                cupBoardBean.setType("4");
            } else {
                cupBoardBean.setNum(i + "");
                cupBoardBean.setType("3");
            }
            cupBoardBeanArrayListtwo.add(cupBoardBean);
        }
        for (int i = 0; i < 16; i++) {
            CupBoardBean cupBoardBean = new CupBoardBean();
            cupBoardBean.setNum(i + "");
            cupBoardBean.setType("3");
            cupBoardBeanArrayListthree.add(cupBoardBean);
        }
        cupBoardAapterone.setItems(cupBoardBeanArrayListone);
        cupBoardAaptertwo.setItems(cupBoardBeanArrayListtwo);
        cupBoardAapterthree.setItems(cupBoardBeanArrayListthree);
    }

    // Reorders the 4x4 block at indexes 0-15 column by column for the left grid
    private ArrayList<CupBoardBean> getArrayListOne(ArrayList<CupBoardBean> cupBoardBeanArrayList) {
        // Output index i takes source index (i % 4) * 4 + i / 4; for example, output 6 takes
        // source 9 and output 5 takes source 5. The block is transposed, so source rows of four
        // become grid columns.
        ArrayList<CupBoardBean> cupBoardBeanArrayListone = new ArrayList<>();

        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(0));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(4));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(8));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(12));

        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(1));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(5));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(9));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(13));

        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(2));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(6));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(10));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(14));

        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(3));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(7));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(11));
        cupBoardBeanArrayListone.add(cupBoardBeanArrayList.get(15));
        return cupBoardBeanArrayListone;
    }

    /**
     * Same transposition as getArrayListOne, offset by 16: output 1 takes source 20.
     */
    private ArrayList<CupBoardBean> getArrayListTwo(ArrayList<CupBoardBean> cupBoardBeanArrayList) {
        ArrayList<CupBoardBean> cupBoardBeanArrayListtwo = new ArrayList<>();

        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(16));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(20));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(24));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(28));

        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(17));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(21));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(25));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(29));

        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(18));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(22));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(26));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(30));

        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(19));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(23));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(27));
        cupBoardBeanArrayListtwo.add(cupBoardBeanArrayList.get(31));
        return cupBoardBeanArrayListtwo;
    }

    /**
     * Same transposition offset by 32: output 4 takes source 33.
     */
    private ArrayList<CupBoardBean> getArrayListThree(ArrayList<CupBoardBean> cupBoardBeanArrayList) {
        ArrayList<CupBoardBean> cupBoardBeanArrayListthree = new ArrayList<>();

        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(32));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(36));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(40));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(44));

        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(33));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(37));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(41));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(45));

        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(34));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(38));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(42));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(46));

        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(35));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(39));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(43));
        cupBoardBeanArrayListthree.add(cupBoardBeanArrayList.get(47));
        return cupBoardBeanArrayListthree;
    }

    private void setAllUnselect() {
        for (int i = 0; i < cupBoardhaoBeanArrayListOld.size(); i++) {
            CupBoardBean cupBoardBean = new CupBoardBean();
            cupBoardBean.setNum("number" + String.valueOf(cupBoardhaoBeanArrayListOld.get(i)));
            cupBoardBean.setType("1");
            cupBoardhaoBeanArrayList.set(selectzuHapOld - 1, cupBoardBean);
        }
    }

    /**
     * Sends the chosen locker. MachineName joins the first-level name, then the second-level name
     * with the direction letter, then the group name, using underscores: "A", "3", "E" and "2"
     * give "A_3E_2". The direction letter is mapped the same way as in getMark.
     */
    private void getSummit() {
        String ce = "";
        if (selectceName.contains(getResources().getString(R.string.cupboard_e))) {
            ce = "E";
        } else if (selectceName.contains(getResources().getString(R.string.cupboard_w))) {
            ce = "W";
        } else if (selectceName.contains(getResources().getString(R.string.cupboard_s))) {
            ce = "S";
        } else if (selectceName.contains(getResources().getString(R.string.cupboard_n))) {
            ce = "N";
        } else {
            ce = selectceName;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("strEmpNo", App.getInstance().getUserToken());
        map.put("MachineName", selectbuildingName + "_" + selectfloorName + ce + "_" + selectzuName);
        // selectzuHap was already stripped in the tvHao listener, so these replaces leave it
        // unchanged and XH is the bare number.
        map.put("XH", selectzuHap.replace("number", "").replace(getResources().getString(R.string.cupboard_new_text_five), "") + "");
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        Logger2.log("map==", map.toString() + "==CHANGELOKERSTA== https://b2e.lockerservice.example/APPService/LockerService.asmx/SubmitEmpLokerData");
        VolleyUtils.getInstance(this).postJson(" https://b2e.lockerservice.example/APPService/LockerService.asmx/SubmitEmpLokerData", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", "" + response.toString());
                try {
                    // On "Y" the activity closes with a success toast. Any other STATE shows the
                    // server MESSAGE in a CupBoardTwoDialog and leaves the selections in place so
                    // the user can pick again.
                    if (response.getString("STATE").equals("Y")) {
                        String MESSAGE = response.getString("MESSAGE");
                        ToastUtils.showShort(getResources().getString(R.string.cupboard_change_success) + "");
                        finish();
                    } else {
                        String MESSAGE = response.getString("MESSAGE");
                        CupBoardTwoDialog cupBoardTwoDialog = new CupBoardTwoDialog(CupBoardChangeActivity.this, MESSAGE, getResources().getString(R.string.cupboard_change_fail));
                        cupBoardTwoDialog.show();
                    }
                } catch (JSONException e) {
                    // A response without the expected fields still gives the user the
                    // change-failed toast instead of failing silently.
                    e.printStackTrace();
                    ToastUtils.showShort(getResources().getString(R.string.cupboard_change_fail));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors use the same dialog as a rejected submission, showing the error
                // text.
                Logger2.log("error=data=", error.toString());
                CupBoardTwoDialog cupBoardTwoDialog = new CupBoardTwoDialog(CupBoardChangeActivity.this, error.toString() + "", getResources().getString(R.string.cupboard_change_fail));
                cupBoardTwoDialog.show();
            }
        });
    }
}
