/*
 * Loads the factory list once in onCreate, then each click on the factory or area field builds a
 * list of names and opens a wheel dialog over it. Picking a factory stores its index, which the
 * area field needs before it will open. The response arrives after onCreate returns, so until it
 * does, or if the request fails, both fields ignore clicks because their name lists come out
 * empty.
 */
package com.zentaria.iportal.iddfacelibrary.quickrepair;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.bean.AreaBean;
import com.zentaria.iportal.iddfacelibrary.bean.FactoryAreaBean;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The region picker of the shoe cabinets (查询更换鞋柜区域), opened without extras by the old cabinet
 * page's button (CupBoardActivity, cad/CupBoardCda2Activity, cad/CupBoard3Activity,
 * yue/CupBoardYueActivity), which expect no result. It asks the dormitory service of the same host
 * for the factories and their areas (VALUES: FactoryAreaBean, each with its AREA list), then the user
 * picks a factory and one of its areas on the wheel dialog; the two fields show the picks.
 */
public class AllRepairRegionActivity extends AtyBase implements View.OnClickListener {

    private AllRepairKuangView kvFactory;
    private AllRepairKuangView kvArea;
    /**
     * Starts empty so early clicks return at once; a successful response replaces the list rather
     * than adding to it.
     */
    private ArrayList<FactoryAreaBean> factories = new ArrayList<>();
    /** The picked factory's index in factories; -1 until one is picked. */
    private int factory = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_repair_region);
        TextView title = findViewById(butterknife.R.id.title);
        title.setText(com.example.iddfacelibrary.R.string.cupboard_text_one);
        Button back = findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kvFactory = findViewById(R.id.kv_region_factory);
        kvArea = findViewById(R.id.kv_region_area);
        kvFactory.setOnClickListener(this);
        kvArea.setOnClickListener(this);
        getRegion();
    }

    private void getRegion() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The user token is sent under the key strEmpNo.
        map.put("strEmpNo", App.getInstance().getUserToken());
        VolleyUtils.getInstance(this).postJson(" https://portal.example/APPService/DormitoryService.asmx/GetShoeCabinetArea", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger2.log("response==", response + "");
                try {
                    // Gson maps the VALUES array to FactoryAreaBean objects; a missing VALUES key
                    // throws JSONException, which is only printed, leaving the previous list in
                    // place.
                    factories = new Gson().fromJson(response.getJSONArray("VALUES").toString(), new TypeToken<ArrayList<FactoryAreaBean>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; factories stays as it was, so the fields keep doing
                // nothing on click.
                Logger2.log("error==", error + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> names = new ArrayList<>();
        // Names are added in list order, so a wheel index is also an index into factories.
        if (v == kvFactory) {
            for (FactoryAreaBean bean : factories) {
                names.add(bean.getFACTORY());
            }
        } else if (v == kvArea && factory != -1) {
            for (AreaBean bean : factories.get(factory).getArrayList()) {
                names.add(bean.getAREA());
            }
        }
        // Covers a list that has not loaded yet, a factory with no areas, and an area click before
        // any factory was picked.
        if (names.isEmpty()) {
            return;
        }
        AddressWheelDialog dialog = AddressWheelDialog.newInstance(1, 0, "", names);
        dialog.setOnMonthSetListener(new AddressWheelDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(String name, int index) {
                if (v == kvFactory) {
                    // Remembers the wheel index for later area clicks: picking the second factory
                    // sets factory to 1, so the area wheel then lists the areas of
                    // factories.get(1).
                    factory = index;
                    kvFactory.setContent(name);
                    kvArea.setContentHint("");
                } else {
                    kvArea.setContent(name);
                }
            }
        });
        dialog.show(getFragmentManager(), "region");
    }
}
