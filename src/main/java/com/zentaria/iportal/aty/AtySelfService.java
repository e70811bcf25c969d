/*
 * Fills the inherited grid with the self-service function icons and reuses the grid's menu click
 * handling for taps. onCreate reads the menu id from the launching item, registers the activity
 * with the app and then calls initData, which sets the title, loads the list from
 * AllFunctionsList's getCategory2 and attaches the adapter and item listener.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AllFunctionsList;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**自助服务图标的集合
 */
public class AtySelfService extends AtyGridView{

    private List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();
    private GridViewItemInfo info;
    private GridViewItemAdapter2 gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "itemInfo" extra must be present, since getMenuID is called on it at once.
        info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        menuID = info.getMenuID();
        app = App.getInstance();
        app.registerActivity(this);
        initData();
    }

    @Override
    protected void initData() {
        title.setText("自助服务");

        AllFunctionsList allFunctionsList = new AllFunctionsList(this);
        list = allFunctionsList.getCategory2();

        gridViewAdapter = new GridViewItemAdapter2(this, R.layout.grid_view_item,list);
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener(new MenuItemClickListener(list));
    }

}
