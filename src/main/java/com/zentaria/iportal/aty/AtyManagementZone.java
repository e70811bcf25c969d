/*
 * Shows the management-zone category from AllFunctionsList as a grid under a fixed title. The menu
 * ID of the tapped item, passed as "itemInfo", is stored before the grid is filled.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AllFunctionsList;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyManagementZone extends AtyGridView {
  /**
   * 所点击的itemInfo
   */
  private GridViewItemInfo info;
  private List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();

  @Override
  protected void initData() {
    title.setText("管理专区");
    list = new AllFunctionsList(this).getCategory10();
    gridview.setAdapter(new GridViewItemAdapter2(this,
        R.layout.grid_view_item, list));
    // Clicks go to a listener built with the same list the adapter shows.
    gridview.setOnItemClickListener(new MenuItemClickListener(list));
  }



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // getSerializableExtra returns null when the extra is missing, so the intent must carry
    // "itemInfo" before getMenuID is called.
    info = (GridViewItemInfo) intent.getSerializableExtra("itemInfo");
    menuID = info.getMenuID();
    app = App.getInstance();
    app.registerActivity(this);
    initData();
  }
}
