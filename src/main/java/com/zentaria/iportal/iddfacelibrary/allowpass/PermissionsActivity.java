/*
 * Screen for querying pass permissions: the user picks a type and a park from wheel pickers, then
 * queries the matching people, who are listed in a RecyclerView. onCreate binds the views and
 * starts two requests whose VALUES arrays fill parallel ID and name arrays. The pickers show the
 * names, and confirming one records an index that getInformationResulter uses to send the matching
 * IDs. typePopup must be set before a picker is built, because popupWindow() reads it to choose
 * the view to show. Results go into resultBeanList, the same list object the adapter holds.
 */
package com.zentaria.iportal.iddfacelibrary.allowpass;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zentaria.iportal.iddfacelibrary.quickrepair.WheelView2;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.bean.ResultBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionsActivity extends AtyBase implements View.OnClickListener {

    private TextView tveTitle;
    private Button btn_back;
    private EditText classifications_text;
    private EditText authorized_park;
    private Button button_query;
    /**
     * Shared with resulterAdapter by reference; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<ResultBean> resultBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ResulterAdapter resulterAdapter;
    private RecyclerView perRecyclerView;
    private LinearLayout permission_linear;
    private LinearLayout linear_layout;
    private RelativeLayout query_park;
    private RelativeLayout query_type;
    private PopupWindow popupWindow;
    private RelativeLayout relative_popuwindow_park;
    private RelativeLayout relative_popuwindow_type;
    private View viewType;
    private View viewPark;
    private TextView no_tv;
    private Button parkPop_Cancel;
    private List<String> facturyList;
    private Button parkPop_Sure;
    private Button typePop_Cancel;
    private Button typePop_Sure;
    /**
     * Held per activity instance. The pickers only test it for null before use.
     */
    private String[] typeName;
    /**
     * Parallel to typeName: typeId[i] is the ID sent for the name at typeName[i], both taken from
     * the same VALUES entry.
     */
    private  String[] typeId;
    /**
     * Parallel to gardenName in the same way, filled by getInformationGarden.
     */
    private  String[] gardenId;
    private String[] gardenName;
    private String[] empName ;
    private String[] deptName ;
    private String[] postTion ;
    /**
     * Last confirmed wheel position of the type picker, restored with setDefault when it reopens;
     * postiontwo does the same for the park picker.
     */
    private int postionone;
    private int postiontwo;
    //标记是哪个弹窗
    private int typePopup = 0;
    private WheelView2 wheelViewType;
    private WheelView2 wheelViewPark;
    private List<String> typeNameList;
    private ProgressDialog progressDialog;
    /**
     * Index into typeId chosen on type confirm; IdGarden plays the same role for gardenId. Both
     * start at 0.
     */
    private int IdType;
    private int IdGarden;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_permission_query);
        init();
        // Both lookups start together; only the type request shows a progress dialog, and each
        // picker can only open once its own response has filled its name array.
        getInformationType();
        getInformationGarden();
   }



    private void init() {
        classifications_text = findViewById(com.zentaria.iportalandroid.R.id.permission_type);
        authorized_park = findViewById(com.zentaria.iportalandroid.R.id.permission_park);
        button_query = findViewById(com.zentaria.iportalandroid.R.id.permission_query_result);
        linear_layout =findViewById(com.zentaria.iportalandroid.R.id.linear_layout);
        button_query.setOnClickListener(this);
        Log.e("858585885858585858",classifications_text.getText()+"");
        tveTitle = (TextView) this.findViewById(butterknife.R.id.title);
        btn_back = (Button) this.findViewById(com.zentaria.iportalandroid.R.id.btn_back);
         tveTitle.setText(R.string.permission_info_one);
//页面的back事件
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        permission_linear = findViewById(com.zentaria.iportalandroid.R.id.permission_linear);
        classifications_text = findViewById(com.zentaria.iportalandroid.R.id.permission_type);
        authorized_park = findViewById(com.zentaria.iportalandroid.R.id.permission_park);
        query_park = findViewById(com.zentaria.iportalandroid.R.id.permission_park_click);
        query_type = findViewById(com.zentaria.iportalandroid.R.id.permission_type_click);
        no_tv = findViewById(com.zentaria.iportalandroid.R.id.no_tv);
       query_park.setOnClickListener(this);
       query_type.setOnClickListener(this);
       recyclerView = findViewById(com.zentaria.iportalandroid.R.id.permission_recyclerview);
       // A one-column vertical staggered grid, so rows are laid out as a plain vertical list.
       StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives resultBeanList itself, which getInformationResulter relies on when
        // it refills that list.
        resulterAdapter = new ResulterAdapter(this,resultBeanList);
        recyclerView.setAdapter(resulterAdapter);

    }

    /**
     * Enables the query button only when both the type and park fields hold non-empty text; it
     * runs after each picker confirm.
     */
    private void isEnabled(){
        if(classifications_text.getText().toString().equals("")||authorized_park.getText().toString().equals("")){
          button_query.setEnabled(false);
        }else{
            button_query.setEnabled(true);
        }
    }

    private void ResultQuery(){

    }

    private void TypeQueryPopup() {
        // The view is inflated before the null check, so when the list is not loaded the view is
        // built but no popup is shown.
        viewType = LayoutInflater.from(this).inflate(R.layout.popup_permission_querytype, null);
        wheelViewType = (WheelView2) viewType.findViewById(R.id.wl_ymd);
        // typeName stays null until getInformationType has a reply, so tapping earlier does
        // nothing.
        if(typeName == null){
            return;
        }
        wheelViewType.setData(new ArrayList<>(Arrays.asList((typeName))));
        wheelViewType.setDefault(postionone);

        relative_popuwindow_type = viewType.findViewById(R.id.permission_relative_type);
        typePop_Cancel = viewType.findViewById(R.id.btn_permission_type_cancel);
        typePop_Cancel.setOnClickListener(this);
        typePop_Sure = viewType.findViewById(R.id.btn_permission_type_confirm);
        typePop_Sure.setOnClickListener(this);
        // Dims the activity to half opacity while the popup is up; the dismiss listener set in
        // popupWindow() restores it.
        setBackgroundAlpa(0.5f);
        popupWindow();
    }
    private void ParkQueryPopup() {

        viewPark = LayoutInflater.from(this).inflate(R.layout.popup_permission_querypark, null);
        wheelViewPark = (WheelView2) viewPark.findViewById(R.id.wl_ymd);
        if(gardenName == null){
            return;
        }
        wheelViewPark.setData(new ArrayList<>(Arrays.asList((gardenName))));
        wheelViewPark.setDefault(postiontwo);

        relative_popuwindow_park = viewPark.findViewById(R.id.permission_relative_park);
        parkPop_Cancel = viewPark.findViewById(R.id.btn_permission_park_cancel);
        parkPop_Cancel.setOnClickListener(this);
        parkPop_Sure = viewPark.findViewById(R.id.btn_permission_park_sure);
        parkPop_Sure.setOnClickListener(this);
        setBackgroundAlpa(0.5f);
        popupWindow();
    }

    private void popupWindow(){
        // A new PopupWindow is made on every open and replaces the field, so the cancel and
        // confirm handlers dismiss the latest one.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A typePopup of 1 means the type view and 2 the park view; with any other value the
        // window gets no content and is not shown.
        if (typePopup == 1) {
            popupWindow.setContentView(viewType);
        } else if(typePopup == 2){
            popupWindow.setContentView(viewPark);
        }

        // Being focusable and having a background drawable lets a tap outside or the back key
        // dismiss the popup, which fires the listener below.
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gridview_press));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpa(1.0f);
            }
        });
        if(typePopup ==1 ){
        popupWindow.showAtLocation(viewType, Gravity.BOTTOM, 0, 0);
    }else if(typePopup ==2 ){
            popupWindow.showAtLocation(viewPark, Gravity.BOTTOM, 0, 0);
        }}

    /**
     * Sets the alpha of the whole activity window: 0.5f dims it behind a popup and 1.0f restores
     * it.
     */
    public void setBackgroundAlpa(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);
    }





    /**
     * Requests the park list with strOperateType GARDEN and empty type and garden filters, and
     * fills gardenId and gardenName from the VALUES array of the reply.
     */
    public void getInformationGarden() {
        ArrayMap<String , String> map = new ArrayMap<>();
        map.put("strOperateType", "GARDEN");
        map.put("strType", "");
        map.put("strGarden", "");
        String url =" https://b2e.aservice.example/APPService/PassLimitService.asmx/PassLimit";
        Log.e("2999999999999999999","");

        VolleyUtils.getInstance(this).postString(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without VALUES throws here and leaves both arrays as they were; a
                    // failure inside the loop leaves them allocated with null entries after the
                    // failing index.
                    JSONArray jsonValues = jsonObject.getJSONArray("VALUES");
                    gardenId = new String[jsonValues.length()];
                    gardenName = new String[jsonValues.length()];
                  for (int i = 0; i <jsonValues.length() ; i++) {
                    JSONObject jsonNext = jsonValues.getJSONObject(i);
                      gardenId[i] = jsonNext.getString("ID");
                      gardenName[i] = jsonNext.getString("CODE_DESC1");
                     }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so gardenName stays null unless an earlier reply filled
            // it, and the park picker will not open.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    /**
     * Same request as getInformationGarden but with strOperateType TYPE, filling typeId and
     * typeName; it also shows a progress dialog until the reply or error arrives.
     */
    public void getInformationType() {
        ArrayMap<String , String> map = new ArrayMap<>();
        map.put("strOperateType", "TYPE");
        map.put("strType", "");
        map.put("strGarden", "");
        String url =" https://b2e.aservice.example/APPService/PassLimitService.asmx/PassLimit";
        Log.e("2999999999999999999","");
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        VolleyUtils.getInstance(this).postString(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes even when the reply fails to
                // parse.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonValues = jsonObject.getJSONArray("VALUES");
                    typeId = new String[jsonValues.length()];
                    typeName = new String[jsonValues.length()];
                    for (int i = 0; i <jsonValues.length() ; i++) {
                    JSONObject jsonNext = jsonValues.getJSONObject(i);
                    typeId[i]= jsonNext.getString("ID");
                    typeName[i] = jsonNext.getString("CODE_DESC1");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog also closes on a network failure; typeName keeps whatever it held
                // before.
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Sends the IDs at IdType and IdGarden with strOperateType QUERY and shows the people returned
     * as ResultBean rows; for example, confirming the second type and the first park sends
     * typeId[1] and gardenId[0].
     */
    public void getInformationResulter() {

        // Progress dialog from the base class, closed with dismissProgressDialog in both
        // callbacks.
        progressDialogShow(R.string.error_new);
        ArrayMap<String , String> map = new ArrayMap<>();
        map.put("strOperateType", "QUERY");
        map.put("strType", typeId[IdType]);
        map.put("strGarden", gardenId[IdGarden]);
        String url =" https://b2e.aservice.example/APPService/PassLimitService.asmx/PassLimit";

        VolleyUtils.getInstance(this).postString(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // The result area becomes visible on the first reply, whether it succeeds or
                // fails.
                linear_layout.setVisibility(View.VISIBLE);
                Log.e("9595959595",response+"");
                // A reply shorter than 30 characters counts as having no rows: the empty-result
                // text shows and the list hides. This choice uses only the raw length, before any
                // parsing.
                if(response.length()<30){
                no_tv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                }else{
                no_tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonValues = jsonObject.getJSONArray("VALUES");
                    empName = new String[jsonValues.length()];
                    deptName = new String[jsonValues.length()];
                    postTion = new String[jsonValues.length()];
                    // Old rows are cleared only after VALUES is found, so a reply that fails to
                    // parse leaves the previous rows in the list.
                    resultBeanList.clear();
                    for (int i = 0; i <jsonValues.length() ; i++) {
                    JSONObject jsonNext = jsonValues.getJSONObject(i);
                    empName[i] = jsonNext.getString("EMP_NAME");
                    deptName[i] = jsonNext.getString("DEPT_NAME");
                    postTion[i] = jsonNext.getString("POSITION");
                        Log.e("1111111111111111",empName[i]+"");
                        Log.e("2111111111111111",deptName[i]+"");
                        Log.e("3111111111111111",postTion[i]+"");
                        // Each row is appended to the shared list in reply order.
                        resultBeanList.add(new ResultBean(empName[i], deptName[i], postTion[i]));
                    }

                    // One full refresh after the loop; without it the RecyclerView would keep
                    // drawing the old rows.
                    resulterAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
               linear_layout.setVisibility(View.VISIBLE);
                // On failure the empty-result text shows and the list hides, while resultBeanList
                // keeps its old rows.
                no_tv.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Handles clicks from the activity's own views and from the popup buttons, which register
        // this activity as their listener when a popup is built.
        switch (v.getId()) {
//park文本框
            case com.zentaria.iportalandroid.R.id.permission_park_click:
                // Set before building the popup because popupWindow() reads it to choose the park
                // view.
                typePopup = 2;
                ParkQueryPopup();
                break;
//类型文本框
            case com.zentaria.iportalandroid.R.id.permission_type_click:
                typePopup = 1;
                TypeQueryPopup();
                break;
            case com.zentaria.iportalandroid.R.id.permission_query_result:
                getInformationResulter();
               break;
                //厂区查询界面取消
            case R.id.btn_permission_park_cancel:
                setBackgroundAlpa(1.0f);
                popupWindow.dismiss();
                break;
//厂区查询界面确定
            case R.id.btn_permission_park_sure:
               // The field receives the chosen text first, so isEnabled sees the new value.
               authorized_park.setText(wheelViewPark.getSelectedText());
               isEnabled();
                postiontwo = wheelViewPark.getSelected();
                // IdGarden starts at 0 and becomes i + 1 after each entry whose reference is not
                // == the selected text, so it stops at the first such match; a match at index 2
                // leaves it at 2.
                IdGarden = 0;
                for (int i =0;i <gardenName.length;i++){
                    if(gardenName[i] == wheelViewPark.getSelectedText()){
                        break;
                    }
                    IdGarden = i + 1;
                }
                setBackgroundAlpa(1.0f);
                popupWindow.dismiss();
                break;
             case R.id.btn_permission_type_cancel:
                setBackgroundAlpa(1.0f);
                popupWindow.dismiss();
                break;
             case R.id.btn_permission_type_confirm:
                 // Same steps as the park confirm, applied to the type picker, typeName and
                 // IdType.
                 postionone = wheelViewType.getSelected();
                classifications_text.setText(wheelViewType.getSelectedText());
                isEnabled();
                IdType = 0;
                for (int i =0;i <typeName.length;i++){
                    if(typeName[i] == wheelViewType.getSelectedText()){
                        break;
                    }
                    IdType = i + 1;
                }
                setBackgroundAlpa(1.0f);
                popupWindow.dismiss();
                break;
 default:
                break;

        }
    }
}
