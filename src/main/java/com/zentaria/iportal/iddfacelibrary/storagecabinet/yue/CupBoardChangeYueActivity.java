/*
 * Lets a user move to a different storage cabinet box through a cascade of wheel pickers:
 * building, floor, direction, group, then box number, and finally a confirmed change request. The
 * building list, with each building's floors, is fetched once at startup. Choosing a floor fetches
 * directions with their groups, and choosing a group fetches the box states, which are transposed
 * into three 16-cell grids. Each pick stores a wheel index and a display name in fields and resets
 * every later level, so an earlier choice never mixes with stale data below it. The confirm label
 * is enabled only once a box number is picked, and its dialog sends the combined selection to the
 * server.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.yue;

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
import com.zentaria.iportal.iddfacelibrary.storagecabinet.AddressWheelDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardAdapter;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardThreeDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardTwoDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.GridViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the five picker labels and the confirm label itself; the back button has its
 * own listener.
 */
public class  CupBoardChangeYueActivity extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private GridViewForScrollView gdLeft,gdMiddle,gdRight;
    private TextView tvShoeOldNum,tveTitle;
    private TextView tvDong,tvLou,tvFangxaing,tvZhu,tvHao,tvSureOpen;
    /**
     * Cabinet info passed in by the caller under the "boardInfoBean" extra; only its position is
     * shown, as the current box.
     */
    private CupBoardInfoBean cupBoardInfoBean;
    private CupBoardAdapter cupBoardAapterone,cupBoardAaptertwo,cupBoardAapterthree;
    /**
     * Backing lists of the left, middle and right grids; setHao and clearxiangzhi refill them in
     * place and hand them back to the adapters.
     */
    private ArrayList<CupBoardBean> cupBoardBeanArrayListone,cupBoardBeanArrayListtwo,cupBoardBeanArrayListthree;

    /**
     * One entry per building from the startup request, each holding that building's floor names;
     * the building wheel index is an index into this list.
     */
    private ArrayList<CupBoardbuildingBean> cupBoardbuildingBeanArrayList=new ArrayList<>();
    /**
     * One entry per direction from the floor request, each holding that direction's group names;
     * getCe appends to it, so clearce must empty it before a new request.
     */
    private ArrayList<CupBoardbuildingBean> cupBoardcegBeanArrayList=new ArrayList<>();
    /**
     * Flat box list from the group request, where box number N is expected at index N-1; setHao
     * reads its first 48 entries into the grids.
     */
    private ArrayList<CupBoardBean> cupBoardhaoBeanArrayList=new ArrayList<>();
    private ArrayList<CupBoardBean> cupBoardhaoBeanArrayListOld=new ArrayList<>();

    /**
     * Wheel indexes use -1 for nothing picked; each name is the picked label with its display
     * suffix removed, and these names become the request parameters.
     */
    private int selectbuilding=-1;
    private String selectbuildingName="";
    private int selectfloor=-1;
    private String selectfloorName="";
    private int selectce=-1;
    private String selectceName="";
    private int selectzu=-1;
    private String selectzuName="";
    /**
     * Position inside the filtered list of free boxes shown in the number wheel, not an index into
     * the flat box list.
     */
    private int selectHao=-1;
    /**
     * Bare number text of the picked box, for example "7".
     */
    private String selectzuHap="";
    /**
     * Number of the previously picked box, or -1 if none, so its entry can be set back to type "1"
     * when another box is picked.
     */
    private int selectzuHapOld=-1;
    private CupBoardBean cupBoardhaoBeanold=new CupBoardBean();

    /**
     * Reads the cabinet info extra before ininView, which needs it for the old-number label, then
     * starts the building request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_change_board);
        cupBoardInfoBean= (CupBoardInfoBean) this.getIntent().getSerializableExtra("boardInfoBean");
        ininView();
        getLuo();
    }
    /**
     * Binds views, routes all five pickers and the confirm label to onClick, and fills the three
     * grids with 16 placeholder cells each so they show a layout before any group is chosen.
     */
    private void ininView(){
        tveTitle=(TextView)findViewById(butterknife.R.id.title);
        btn_back=(Button)findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        tveTitle.setText(R.string.cupboard_text_twotenteen);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gdLeft=(GridViewForScrollView)findViewById(com.zentaria.iportalandroid.R.id.gd_left);
        gdMiddle=(GridViewForScrollView)findViewById(com.zentaria.iportalandroid.R.id.gd_middle);
        gdRight =(GridViewForScrollView)findViewById(com.zentaria.iportalandroid.R.id.gd_right);
        tvSureOpen=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_sure_open);
        // Stays disabled until a box number is picked; clearhao disables it again.
        tvSureOpen.setEnabled(false);

        tvShoeOldNum=(TextView)findViewById(R.id.tv_shoe_old_num);
        tvDong=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_dong);
        tvLou=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_lou);
        tvFangxaing=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_fangxaing);
        tvZhu=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_zhu);
        tvHao=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_hao);

        tvDong.setOnClickListener(this);
        tvLou.setOnClickListener(this);
        tvFangxaing.setOnClickListener(this);
        tvZhu.setOnClickListener(this);
        tvHao.setOnClickListener(this);
        tvSureOpen.setOnClickListener(this);

        // Throws a NullPointerException when the activity is started without the "boardInfoBean"
        // extra.
        tvShoeOldNum.setText(""+cupBoardInfoBean.getPosition());

        cupBoardBeanArrayListone=new ArrayList<>();
        cupBoardBeanArrayListtwo=new ArrayList<>();
        cupBoardBeanArrayListthree=new ArrayList<>();

        // Placeholder cells are numbered 0 to 15 with type "3"; clearxiangzhi rebuilds the same
        // pattern.
        for (int i=0;i<16;i++){
            CupBoardBean cupBoardBean=new CupBoardBean();
            cupBoardBean.setNum(""+i);
            cupBoardBean.setType("3");
            cupBoardBeanArrayListone.add(cupBoardBean);
        }
        for (int i=0;i<16;i++){
            CupBoardBean cupBoardBean=new CupBoardBean();
            // The middle grid differs only in cell 5, which gets type "4".
            if(i==5){
                cupBoardBean.setNum(""+i);
                cupBoardBean.setType("4");
            }else{
                cupBoardBean.setNum(""+i);
                cupBoardBean.setType("3");
            }
            cupBoardBeanArrayListtwo.add(cupBoardBean);
        }
        for (int i=0;i<16;i++){
            CupBoardBean cupBoardBean=new CupBoardBean();
            cupBoardBean.setNum(""+i);
            cupBoardBean.setType("3");
            cupBoardBeanArrayListthree.add(cupBoardBean);
        }
        cupBoardAapterone=new CupBoardAdapter(this,cupBoardBeanArrayListone);
        gdLeft.setAdapter(cupBoardAapterone);

        cupBoardAaptertwo=new CupBoardAdapter(this,cupBoardBeanArrayListtwo);
        gdMiddle.setAdapter(cupBoardAaptertwo);

        cupBoardAapterthree=new CupBoardAdapter(this,cupBoardBeanArrayListthree);
        gdRight.setAdapter(cupBoardAapterthree);

    }

    /**
     * 请求参数的副本（不含 accessToken），仅用于日志
     */
    private static String paramsForLog(ArrayMap<String,String> params){
        // Works on a copy, so removing the token for the log leaves the real request parameters
        // untouched.
        ArrayMap<String,String> copy=new ArrayMap<>(params);
        copy.remove("accessToken");
        return copy.toString();
    }

    /**
     * 获取楼栋列表
     */
    private void getLuo(){
        // Fetches buildings with their floors. The MESSAGE object maps each building name to a
        // JSON array of floor names, and every key becomes one entry appended to the building
        // list. Nothing is cleared first, so this runs only from onCreate.
        ArrayMap<String,String> mapper = new ArrayMap<>();
        mapper.put("emp_no",App.getInstance().getUserToken());
        mapper.put("accessToken","ACCESS_TOKEN_PLACEHOLDER");
        Logger2.log("map==",paramsForLog(mapper)+"==CHANGELOKERSTA== https://b2e.service.example/APPService/VNLockerService.asmx/ChangeLokerStart");
        // strLang is added after the log line, so the logged parameters show only emp_no.
        mapper.put("strLang",""+ App.getLanguageCode());
        VolleyUtils.getInstance(this).postJson(" https://b2e.service.example/APPService/VNLockerService.asmx/ChangeLokerStart", mapper, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                Logger2.log("response==",""+object.toString());
                try {
                    // Any STATE other than "Y" shows MESSAGE as a toast and leaves the building
                    // list empty, so the building picker answers with a select_one toast.
                    if(object.getString("STATE").equals("Y")){
                        JSONObject jsonObject=object.getJSONObject("MESSAGE");
                        Iterator i = jsonObject.keys();
                        while(i.hasNext()){
                            String key = ""+i.next();
                            Logger2.log("key==",key.toString());
                            CupBoardbuildingBean cupBoardbuildingBean=new CupBoardbuildingBean();
                            cupBoardbuildingBean.setBulid(key);
                            // getJSONArray throws if a value is not an array; the catch below then
                            // ends the loop, keeping the buildings added so far.
                            JSONArray jsonArray = jsonObject.getJSONArray(""+key);
                            Logger2.log("jsonArray==",jsonArray.toString());
                            if(!TextUtils.isEmpty(jsonArray.toString())){
                                cupBoardbuildingBean.setArrayList((ArrayList<String>) new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {}.getType()));
                            }
                            Logger2.log("cupBoardbuildingBean==",cupBoardbuildingBean.toString());
                            cupBoardbuildingBeanArrayList.add(cupBoardbuildingBean);
                        }
                    }else{
                        ToastUtils.showShort(""+object.getString("MESSAGE"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is only logged, which also leaves the building list empty.
                Logger2.log("error=data=",error.toString());
            }
        });
    }
    /**
     * 获取方向列表
     */
    private void getCe(){
        // Fetches directions for the chosen building and floor. Each MESSAGE key is a direction
        // code, and its array holds that direction's group names. Results are appended, which is
        // why the floor handler calls clearce before this.
        ArrayMap<String,String> mapper = new ArrayMap<>();
        mapper.put("emp_no",App.getInstance().getUserToken());
        mapper.put("LD",selectbuildingName);
        mapper.put("LC",selectfloorName);
        mapper.put("accessToken","ACCESS_TOKEN_PLACEHOLDER");
        Logger2.log("map==",paramsForLog(mapper)+"==CHANGELOKERSTA== https://b2e.service.example/APPService/VNLockerService.asmx/GetLokerData1");
        mapper.put("strLang",""+ App.getLanguageCode());
        VolleyUtils.getInstance(this).postJson(" https://b2e.service.example/APPService/VNLockerService.asmx/GetLokerData1", mapper, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                Logger2.log("response==",""+object.toString());
                try {
                    // On failure the direction list stays empty, so the direction picker answers
                    // with a select_one toast.
                    if(object.getString("STATE").equals("Y")){
                        JSONObject jsonObject=object.getJSONObject("MESSAGE");
                        Iterator i = jsonObject.keys();
                        while(i.hasNext()){
                            String key = ""+i.next();
                            Logger2.log("key==",key.toString());
                            CupBoardbuildingBean cupBoardbuildingBean=new CupBoardbuildingBean();
                            cupBoardbuildingBean.setBulid(key);
                            JSONArray jsonArray = jsonObject.getJSONArray(""+key);
                            Logger2.log("jsonArray==",jsonArray.toString());
                            if(!TextUtils.isEmpty(jsonArray.toString())){
                                cupBoardbuildingBean.setArrayList((ArrayList<String>) new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {}.getType()));
                            }
                            Logger2.log("cupBoardbuildingBean==",cupBoardbuildingBean.toString());
                            cupBoardcegBeanArrayList.add(cupBoardbuildingBean);
                        }
                    }else{
                        ToastUtils.showShort(""+object.getString("MESSAGE"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error=data=",error.toString());
            }
        });
    }
    /**
     * 获取列/号数目
     */
    private void getMark(){
        // Fetches box states for the chosen group and redraws the grids from them. Each MESSAGE
        // key becomes a box's num and its value the box's type; type "1" marks a box offered in
        // the number wheel.
        ArrayMap<String,String> mapper = new ArrayMap<>();
        mapper.put("emp_no",App.getInstance().getUserToken());
        mapper.put("LD",selectbuildingName);
        mapper.put("LC",selectfloorName);
        // The localized direction label is mapped back to its letter code by substring match,
        // tested in the order E, W, S, N, and a label matching none is sent unchanged. For
        // example, picking the east label gives CE "E".
        if(selectceName.contains(getResources().getString(R.string.cupboard_e))){
            mapper.put("CE","E");
        }else if(selectceName.contains(getResources().getString(R.string.cupboard_w))){
            mapper.put("CE","W");
        }else if(selectceName.contains(getResources().getString(R.string.cupboard_s))){
            mapper.put("CE","S");
        }else if(selectceName.contains(getResources().getString(R.string.cupboard_n))){
            mapper.put("CE","N");
        }else{
            mapper.put("CE",selectceName);
        }
        mapper.put("ZU",selectzuName);
        mapper.put("accessToken","ACCESS_TOKEN_PLACEHOLDER");
        mapper.put("strLang",""+App.getLanguageCode());
        Logger2.log("map==",paramsForLog(mapper)+"==CHANGELOKERSTA== https://b2e.service.example/APPService/VNLockerService.asmx/GetLokerData1");
        // Dismissed in both listeners, and before parsing, so a JSON error does not leave it
        // showing.
        progressDialogShow(R.string.progressing);
        VolleyUtils.getInstance(this).postJson(" https://b2e.service.example/APPService/VNLockerService.asmx/GetLokerData2", mapper, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                Logger2.log("response==",""+object.toString());
                dismissProgressDialog();
                try {
                    if(object.getString("STATE").equals("Y")){
                        JSONObject jsonObject=object.getJSONObject("MESSAGE");
                        Iterator i = jsonObject.keys();
                        while(i.hasNext()){
                            String key = ""+i.next();
                            Logger2.log("key==",key.toString());
                            CupBoardBean cupBoardBean=new CupBoardBean();
                            cupBoardBean.setNum(key);
                            if(!TextUtils.isEmpty(key)){
                                cupBoardBean.setType(jsonObject.getString(""+key));
                            }
                            cupBoardhaoBeanArrayList.add(cupBoardBean);
                        }
                        cupBoardhaoBeanArrayListOld.addAll(cupBoardhaoBeanArrayList);
                        // setHao reads indexes up to 47, so the response must hold at least 48
                        // boxes.
                        setHao();
                    }else{
                        ToastUtils.showShort(""+object.getString("MESSAGE"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed here too, so a network error does not block the screen.
                Logger2.log("error=data=",error.toString());
                dismissProgressDialog();
            }
        });
    }
    /**
     * 提交换鞋柜
     */
    private void getSummit(){
        // Uses the same code mapping as getMark, so the submitted direction matches the one used
        // to fetch boxes.
        String ce="";
        if(selectceName.contains(getResources().getString(R.string.cupboard_e))){
            ce="E";
        }else if(selectceName.contains(getResources().getString(R.string.cupboard_w))){
            ce="W";
        }else if(selectceName.contains(getResources().getString(R.string.cupboard_s))){
            ce="S";
        }else if(selectceName.contains(getResources().getString(R.string.cupboard_n))){
            ce="N";
        }else{
            ce=selectceName;
        }
        ArrayMap<String,String> mapper = new ArrayMap<>();
        mapper.put("strEmpNo",App.getInstance().getUserToken());
        // Joins the parts as building_floor+direction_group; for example, building "A", floor "3",
        // east and group "2" give "A_3E_2".
        mapper.put("MachineName",selectbuildingName+"_"+selectfloorName+ce+"_"+selectzuName);
        // XH carries the bare box number picked in the number wheel.
        mapper.put("XH",""+selectzuHap.replace("number","").replace(getResources().getString(R.string.cupboard_new_text_five),""));
        mapper.put("accessToken","ACCESS_TOKEN_PLACEHOLDER");
        mapper.put("strLang",""+App.getLanguageCode());
        Logger2.log("map==",paramsForLog(mapper)+"==CHANGELOKERSTA== https://b2e.service.example/APPService/LockerService.asmx/SubmitEmpLokerData");
        VolleyUtils.getInstance(this).postJson(" https://b2e.service.example/APPService/VNLockerService.asmx/SubmitEmpLokerData", mapper, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                Logger2.log("response==",""+object.toString());
                try {
                    // On success a toast confirms and the activity closes; a refusal shows the
                    // server MESSAGE in a dialog instead and keeps the selection for another try.
                    if(object.getString("STATE").equals("Y")){
                        object.getString("MESSAGE");
                        ToastUtils.showShort(""+getResources().getString(R.string.cupboard_change_success));
                        finish();
                    }else{
                        String data=object.getString("MESSAGE");
                        new CupBoardTwoDialog(CupBoardChangeYueActivity.this,data,getResources().getString(R.string.cupboard_change_fail)).show();
                    }
                } catch (JSONException e) {
                    // A malformed response is reported as a failed change.
                    e.printStackTrace();
                    ToastUtils.showShort(R.string.cupboard_change_fail);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.log("error=data=",error.toString());
                // A network error is also reported as a failed change, with the selection kept.
                ToastUtils.showShort(R.string.cupboard_change_fail);
            }
        });
    }
    /**
     * Each picker builds its wheel labels from the current data and starts at the previous pick or
     * at poastation's default. Its listener stores the pick and clears every later level.
     */
    @Override
    public void onClick(View v) {
        if(v==tvDong){
            AddressWheelDialog.OnAddressSelectListener ddd=new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String postation, int mPostation) {
                    Logger2.log("postation==",""+mPostation);
                    selectbuilding=mPostation;
                    // Removing the building suffix leaves the bare name used as the LD parameter.
                    selectbuildingName=postation.replace(getResources().getString(R.string.cupboard_new_text_one),"");
                    tvDong.setText(""+postation);
                    // A building change invalidates everything below it, including fetched
                    // directions and box states, and resets the grids to placeholders. No request
                    // runs here, because floors come from the building list itself.
                    clearlou();
                    clearzu();
                    clearhao();
                    clearce();
                    clearxiangzhi();
                }
            };
            // The list stays empty until the startup request succeeds.
            if(cupBoardbuildingBeanArrayList.size()==0){
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }
            ArrayList<String> aa=new ArrayList<>();
            // One label per entry, so the wheel index equals the list index and later selects that
            // building's floors.
            for (int i=0;i<cupBoardbuildingBeanArrayList.size();i++){
                aa.add(cupBoardbuildingBeanArrayList.get(i).getBulid()+getResources().getString(R.string.cupboard_new_text_one));
            }
            int p;
            if(selectbuilding==-1){
                p=poastation(aa);
            }else{
                p=selectbuilding;
            }
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(p,getResources().getString(R.string.delect_one),aa);
            dialog.setOnMonthSetListener(ddd);
            dialog.show(getFragmentManager(), "");
        }else if(v==tvLou){//楼层
            AddressWheelDialog.OnAddressSelectListener ddd=new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String postation, int mPostation) {
                    Logger2.log("postation==",""+mPostation);
                    selectfloor=mPostation;
                    selectfloorName=postation.replace(getResources().getString(R.string.cupboard_new_text_two),"");
                    tvLou.setText(""+postation);
                    // Directions are cleared before getCe because its response appends to that
                    // list asynchronously.
                    clearzu();
                    clearhao();
                    clearce();
                    getCe();
                    clearxiangzhi();
                }
            };
            // A building must be picked, since floors come from its entry.
            if(cupBoardbuildingBeanArrayList.size()==0 || selectbuilding==-1){
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }
            ArrayList<String> aa=new ArrayList<>();
            // Floor labels are the building's floor names plus the floor suffix, which the
            // listener strips again.
            for (int i=0;i<cupBoardbuildingBeanArrayList.get(selectbuilding).getArrayList().size();i++){
                aa.add(cupBoardbuildingBeanArrayList.get(selectbuilding).getArrayList().get(i)+getResources().getString(R.string.cupboard_new_text_two));
            }
            int p;
            if(selectfloor==-1){
                p=poastation(aa);
            }else{
                p=selectfloor;
            }
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(p,getResources().getString(R.string.delect_two),aa);
            dialog.setOnMonthSetListener(ddd);
            dialog.show(getFragmentManager(), "");
        }else if(v==tvFangxaing){//方向
            AddressWheelDialog.OnAddressSelectListener ddd=new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String postation, int mPostation) {
                    Logger2.log("postation==",""+mPostation);
                    selectce=mPostation;
                    // Stores the localized label without its suffix; getMark and getSummit turn it
                    // back into a letter code.
                    selectceName=postation.replace(getResources().getString(R.string.cupboard_new_text_three),"");
                    tvFangxaing.setText(""+postation);
                    clearzu();
                    clearhao();
                    // The direction list itself is kept; only the group, box and grid state below
                    // it is reset.
                    clearxiangzhi();
                }
            };
            if(cupBoardcegBeanArrayList.size()==0){
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }
            ArrayList<String> aa=new ArrayList<>();
            for (int i=0;i<cupBoardcegBeanArrayList.size();i++){
                // Direction codes become localized labels, taking the first match in the order E,
                // W, S, N, and any other code is shown unchanged. One label is added per entry, so
                // the wheel index still matches the list index used by the group picker.
                if(cupBoardcegBeanArrayList.get(i).getBulid().contains("E")){
                    aa.add(getResources().getString(R.string.cupboard_e)+getResources().getString(R.string.cupboard_new_text_three));
                }else if(cupBoardcegBeanArrayList.get(i).getBulid().contains("W")){
                    aa.add(getResources().getString(R.string.cupboard_w)+getResources().getString(R.string.cupboard_new_text_three));
                }else if(cupBoardcegBeanArrayList.get(i).getBulid().contains("S")){
                    aa.add(getResources().getString(R.string.cupboard_s)+getResources().getString(R.string.cupboard_new_text_three));
                }else if(cupBoardcegBeanArrayList.get(i).getBulid().contains("N")){
                    aa.add(getResources().getString(R.string.cupboard_n)+getResources().getString(R.string.cupboard_new_text_three));
                }else{
                    aa.add(cupBoardcegBeanArrayList.get(i).getBulid());
                }
            }
            int p;
            if(selectce==-1){
                p=poastation(aa);
            }else{
                p=selectce;
            }
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(p,getResources().getString(R.string.delect_three),aa);
            dialog.setOnMonthSetListener(ddd);
            dialog.show(getFragmentManager(), "province");
        }else if(v==tvZhu){//组
            AddressWheelDialog.OnAddressSelectListener ddd=new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String postation, int mPostation) {
                    Logger2.log("postation==",""+mPostation);
                    selectzuName=postation.replace(getResources().getString(R.string.cupboard_new_text_four),"");
                    selectzu=mPostation;
                    tvZhu.setText(""+postation);
                    // Boxes are cleared before getMark because its response appends to the box
                    // list.
                    clearhao();
                    getMark();
                }
            };
            // A direction must be picked, since its entry supplies the group names.
            if(cupBoardcegBeanArrayList.size()==0 || selectce==-1){
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }
            ArrayList<String> aa=new ArrayList<>();
            for (int i=0;i<cupBoardcegBeanArrayList.get(selectce).getArrayList().size();i++){
                aa.add(cupBoardcegBeanArrayList.get(selectce).getArrayList().get(i)+getResources().getString(R.string.cupboard_new_text_four));
            }
            int p;
            if(selectzu==-1){
                p=poastation(aa);
            }else{
                p=selectzu;
            }
            AddressWheelDialog dialog = AddressWheelDialog.newInstance(p,getResources().getString(R.string.delect_four),aa);
            dialog.setOnMonthSetListener(ddd);
            dialog.show(getFragmentManager(), "");
        }else if(v==tvHao){//号
            AddressWheelDialog.OnAddressSelectListener ddd=new AddressWheelDialog.OnAddressSelectListener() {
                @Override
                public void onAddressSelected(String postation, int mPostation) {
                    Logger2.log("postation==",""+mPostation);
                    selectHao=mPostation;
                    // Strips the prefix and the suffix to leave the bare number, for example "7".
                    selectzuHap=postation.replace("number","").replace(getResources().getString(R.string.cupboard_new_text_five),"");
                    tvHao.setText(""+postation);
                    tvSureOpen.setEnabled(true);
                    CupBoardBean newssss=new CupBoardBean();
                    newssss.setNum("number"+selectzuHap);
                    newssss.setType("0");
                    // The new pick is marked type "0" at index number minus one, and the previous
                    // pick goes back to type "1", so one box is held at a time and the old one
                    // returns to the wheel. For example, picking 7 after 3 sets index 6 to "0" and
                    // index 2 to "1", and the old number becomes 7. Integer.valueOf needs the
                    // stripped label to be a plain number.
                    cupBoardhaoBeanArrayList.set(Integer.valueOf(selectzuHap)-1,newssss);
                    if(selectzuHapOld!=-1){
                        CupBoardBean oldss=new CupBoardBean();
                        oldss.setNum("number"+selectzuHapOld);
                        oldss.setType("1");
                        cupBoardhaoBeanArrayList.set(selectzuHapOld-1,oldss);
                    }
                    // Redraws the grids so both changed boxes show at once.
                    setHao();
                    // Updated after the list edits so the swap above still sees the earlier pick.
                    selectzuHapOld=Integer.valueOf(selectzuHap);
                }
            };
            if(cupBoardhaoBeanArrayList.size()==0){
                ToastUtils.showShort(getResources().getString(R.string.select_one));
                return;
            }
            ArrayList<String> aa=new ArrayList<>();
            for (int i=0;i<cupBoardhaoBeanArrayList.size();i++){
                // Only type "1" boxes are offered, so the wheel index here does not map directly
                // to the box list.
                if(cupBoardhaoBeanArrayList.get(i).getType().equals("1")){
                    aa.add(cupBoardhaoBeanArrayList.get(i).getNum().replace("number","")+getResources().getString(R.string.cupboard_new_text_five));
                }
            }
            int p;
            if(selectHao==-1){
                p=poastation(aa);
            }else{
                // The current pick has type "0" and drops out of the list, so the saved index is
                // clamped. For example, with five free boxes and index 4 picked, four remain and
                // the wheel opens at 3.
                p=Math.min(selectHao,aa.size()-1);
            }
            // With no free box the dialog is not shown, and a no_data toast appears instead.
            if(aa.size()>0){
                AddressWheelDialog dialog = AddressWheelDialog.newInstance(p,getResources().getString(R.string.delect_five),aa);
                dialog.setOnMonthSetListener(ddd);
                dialog.show(getFragmentManager(), "province");
            }else{
                ToastUtils.showShort(R.string.no_data);
            }
        }else if(v==tvSureOpen){//确认更换
            // The confirmation text rebuilds the full address from the stored names and the
            // display suffixes; the request runs only from the dialog's confirm callback.
            CupBoardThreeDialog dialogfive=new CupBoardThreeDialog(CupBoardChangeYueActivity.this,selectbuildingName+getResources().getString(R.string.cupboard_new_text_one)+selectfloorName+getResources().getString(R.string.cupboard_new_text_two)+selectceName+getResources().getString(R.string.cupboard_new_text_three)+selectzuName+getResources().getString(R.string.cupboard_new_text_four)+selectzuHap+ getResources().getString(R.string.cupboard_new_text_five_two));
            dialogfive.setListener(new CupBoardThreeDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    getSummit();
                }
            });
            dialogfive.show();
            // Touching outside does not dismiss the dialog, so the change needs an explicit
            // answer.
            dialogfive.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * Default wheel start when nothing is picked: 0 for one item, 1 for two or three, and 2
     * otherwise, which an empty list also gets.
     */
    private int poastation(ArrayList<String> aa){
        int p;
        if(aa.size()==1){
            p=0;
        }else if(aa.size()==2 || aa.size()==3){
            p=1;
        }else{
            p=2;
        }
        return p;
    }
    /**
     * Each clear helper resets one level's index, name and label text; clearhao and clearce also
     * empty their fetched lists.
     */
    private void clearlou(){
        selectfloor=-1;
        selectfloorName="";
        tvLou.setText(getResources().getString(R.string.cupboard_new_text_two));
    }
    private void clearzu(){
        selectzuName="";
        selectzu=-1;
        tvZhu.setText(getResources().getString(R.string.cupboard_new_text_four));
    }
    /**
     * Emptying the box list also ends the pairing with the previous pick, so no stale box is
     * restored later.
     */
    private void clearhao(){
        cupBoardhaoBeanArrayList.clear();
        selectHao=-1;
        selectzuHap="";
        selectzuHapOld=-1;
        tvHao.setText(""+getResources().getString(R.string.cupboard_new_text_five));
        // Confirm is disabled because no box is picked anymore.
        tvSureOpen.setEnabled(false);
    }
    private void clearce(){
        cupBoardcegBeanArrayList.clear();
        selectce=-1;
        selectceName="";
        tvFangxaing.setText(getResources().getString(R.string.cupboard_new_text_three));
    }
    /**
     * Rebuilds the same placeholder cells as ininView and pushes them to the adapters, hiding the
     * box states of a previous group.
     */
    private void clearxiangzhi(){
        cupBoardBeanArrayListone.clear();
        cupBoardBeanArrayListtwo.clear();
        cupBoardBeanArrayListthree.clear();
        for (int i=0;i<16;i++){
            CupBoardBean cupBoardBean=new CupBoardBean();
            cupBoardBean.setNum(""+i);
            cupBoardBean.setType("3");
            cupBoardBeanArrayListone.add(cupBoardBean);
        }
        for (int i=0;i<16;i++){
            CupBoardBean cupBoardBean=new CupBoardBean();
            if(i==5){
                cupBoardBean.setNum(""+i);
                cupBoardBean.setType("4");
            }else{
                cupBoardBean.setNum(""+i);
                cupBoardBean.setType("3");
            }
            cupBoardBeanArrayListtwo.add(cupBoardBean);
        }
        for (int i=0;i<16;i++){
            CupBoardBean cupBoardBean=new CupBoardBean();
            cupBoardBean.setNum(""+i);
            cupBoardBean.setType("3");
            cupBoardBeanArrayListthree.add(cupBoardBean);
        }
        cupBoardAapterone.setItems(cupBoardBeanArrayListone);
        cupBoardAaptertwo.setItems(cupBoardBeanArrayListtwo);
        cupBoardAapterthree.setItems(cupBoardBeanArrayListthree);
    }
    private void setAllUnselect(){
        for (int i=0;i<cupBoardhaoBeanArrayListOld.size();i++){
            CupBoardBean cupBoardBean=new CupBoardBean();
            cupBoardBean.setNum("number"+String.valueOf(cupBoardhaoBeanArrayListOld.get(i)));
            cupBoardBean.setType("1");
            cupBoardhaoBeanArrayList.set(selectzuHapOld-1,cupBoardBean);
        }
    }
    /**
     * Splits the flat box list into three 16-cell grids, reusing the grid lists the adapters
     * already hold.
     */
    private void setHao(){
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
     * Transposes boxes 0 to 15 as a 4 by 4 block: output position k takes source (k % 4) * 4 + k /
     * 4, so the outputs run 0, 4, 8, 12, then 1, 5, 9, 13. For example, output 6 takes source
     * 2*4+1 = 9.
     */
    private ArrayList<CupBoardBean>  getArrayListOne(ArrayList<CupBoardBean> cupBoardBeanArrayList){
        ArrayList<CupBoardBean> ff=new ArrayList<>();
        ff.add(cupBoardBeanArrayList.get(0));
        ff.add(cupBoardBeanArrayList.get(4));
        ff.add(cupBoardBeanArrayList.get(8));
        ff.add(cupBoardBeanArrayList.get(12));

        ff.add(cupBoardBeanArrayList.get(1));
        ff.add(cupBoardBeanArrayList.get(5));
        ff.add(cupBoardBeanArrayList.get(9));
        ff.add(cupBoardBeanArrayList.get(13));

        ff.add(cupBoardBeanArrayList.get(2));
        ff.add(cupBoardBeanArrayList.get(6));
        ff.add(cupBoardBeanArrayList.get(10));
        ff.add(cupBoardBeanArrayList.get(14));

        ff.add(cupBoardBeanArrayList.get(3));
        ff.add(cupBoardBeanArrayList.get(7));
        ff.add(cupBoardBeanArrayList.get(11));
        ff.add(cupBoardBeanArrayList.get(15));
        return ff;
    }
    /**
     * Applies the same transpose to boxes 16 to 31; for example, output 1 takes source 20.
     */
    private ArrayList<CupBoardBean>  getArrayListTwo(ArrayList<CupBoardBean> cupBoardBeanArrayList){
        ArrayList<CupBoardBean> ff=new ArrayList<>();
        ff.add(cupBoardBeanArrayList.get(16));
        ff.add(cupBoardBeanArrayList.get(20));
        ff.add(cupBoardBeanArrayList.get(24));
        ff.add(cupBoardBeanArrayList.get(28));

        ff.add(cupBoardBeanArrayList.get(17));
        ff.add(cupBoardBeanArrayList.get(21));
        ff.add(cupBoardBeanArrayList.get(25));
        ff.add(cupBoardBeanArrayList.get(29));

        ff.add(cupBoardBeanArrayList.get(18));
        ff.add(cupBoardBeanArrayList.get(22));
        ff.add(cupBoardBeanArrayList.get(26));
        ff.add(cupBoardBeanArrayList.get(30));

        ff.add(cupBoardBeanArrayList.get(19));
        ff.add(cupBoardBeanArrayList.get(23));
        ff.add(cupBoardBeanArrayList.get(27));
        ff.add(cupBoardBeanArrayList.get(31));
        return ff;
    }
    /**
     * Applies the same transpose to boxes 32 to 47; the list must hold at least 48 boxes, or get
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<CupBoardBean>  getArrayListThree(ArrayList<CupBoardBean> cupBoardBeanArrayList){
        ArrayList<CupBoardBean> ff=new ArrayList<>();
        ff.add(cupBoardBeanArrayList.get(32));
        ff.add(cupBoardBeanArrayList.get(36));
        ff.add(cupBoardBeanArrayList.get(40));
        ff.add(cupBoardBeanArrayList.get(44));

        ff.add(cupBoardBeanArrayList.get(33));
        ff.add(cupBoardBeanArrayList.get(37));
        ff.add(cupBoardBeanArrayList.get(41));
        ff.add(cupBoardBeanArrayList.get(45));

        ff.add(cupBoardBeanArrayList.get(34));
        ff.add(cupBoardBeanArrayList.get(38));
        ff.add(cupBoardBeanArrayList.get(42));
        ff.add(cupBoardBeanArrayList.get(46));

        ff.add(cupBoardBeanArrayList.get(35));
        ff.add(cupBoardBeanArrayList.get(39));
        ff.add(cupBoardBeanArrayList.get(43));
        ff.add(cupBoardBeanArrayList.get(47));
        return ff;
    }
}
