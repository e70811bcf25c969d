/*
 * Shows a list of function entries loaded from the local offline database under the key "13",
 * rendered by FunctionGridAdapter with the all_functions_view_item row layout. The activity
 * registers itself with app on creation and unregisters in onBackPressed, which btn_back also
 * calls.
 */
package com.zentaria.iportal.pz.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.FunctionGridAdapter;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyPZService extends AtyBase {

    private Button btn_back;
    private ListView lv_function_list;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_aty_pz_service);
        app.registerActivity(this);
        initView();
        initList();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("派驻服务");
        btn_back = (Button) findViewById(R.id.btn_back);
        // Passing this compiles because AtyBase is itself a View.OnClickListener; onClick below
        // receives the tap.
        btn_back.setOnClickListener(this);
        lv_function_list = (ListView) findViewById(R.id.lv_function_list);
    }


    private void initList() {
        List<AllFunctionsViewItemInfo> allService = new ArrayList<AllFunctionsViewItemInfo>();
        OfflineDBHelper helper = new OfflineDBHelper(this);
        // The query runs on the main thread while the screen is created.
        allService.addAll(helper.queryAllFunctions("13"));
        lv_function_list.setAdapter(new FunctionGridAdapter(this, allService,
                R.layout.all_functions_view_item));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The hardware back key and btn_back both pass through here, so the activity is
        // unregistered either way.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        // super runs first, so AtyBase's own click handling still happens before the back case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
