/*
 * Lets the user edit which indicator items appear in each category tab and in what order, sending
 * each change to the server. initData loads the categories into the TabLayout, and the first tab
 * selection calls GetEditList, which caches three lists for the current tab: chosen items, all
 * items, and a scratch copy. Adding an item from the lower grid or tapping a chosen item in the
 * drag grid changes the cached lists, redraws both grids and calls saveData. saveData reads the
 * on-screen order back from the drag grid and posts every loaded tab's choices as one string.
 * Later tab switches go through saveData, so the order of the tab being left is stored first.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.adapter.ListAdapterBase;
import com.zentaria.iportal.adapter.ManageListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.GetHumanProductionShowBean;
import com.zentaria.iportal.bean.PocketButlerCategoryOrderSetBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.ViewRecycler;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DragGridView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;
import com.evvavio.utlis.MessageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用管理
 */
public class AtyHumanResourcesModularAdjustment extends AtyBase implements ManageListAdapter.OnManageIconClickListener {

    private Button btn_back;
    private TextView title;
    private TextView tv_name_suspend;
    private ScrollView sv_view;
    private TextView tv_title_home;
    private TextView tv_title_home_Info;
    private TextView tv_title;
    private TextView tv_title_info;
    /**
     * Reorderable grid that shows the current tab's chosen items (slot 0), drawn by baseAdapter.
     */
    private DragGridView drag_gv_my_apply;
    /**
     * Grid of every available item for the current tab (slot 1), drawn by a ManageListAdapter that
     * reports taps to onManageIconClick.
     */
    private MyGridView gv_all_apply;
    private TabLayout mTabLayout;
    /**
     * First value of the size list read in onCreate; only setIndicatorWidth uses it, to space the
     * tabs.
     */
    private int screenWidth;

    /**
     * Replaced each time a tab is shown, so it always wraps the slot 1 list of the tab at
     * isClickNum.
     */
    private ManageListAdapter gridViewAdapter;
    /**
     * One entry per category tab. Each entry's inner list is empty until GetEditList fills it, and
     * then holds three slots: 0 = chosen items, 1 = all items, 2 = scratch list used by saveData
     * to reorder slot 0.
     */
    private List<GetHumanProductionListBean.ListBeanX> listBeanXList1 = new ArrayList<>();
    private int isClickNum = 0;//记录当前点击的tab

    private GetHumanProductionListBean.ListBeanX.ListBean xListBean = new GetHumanProductionListBean.ListBeanX.ListBean();


    /**
     * Tracks the size of the current tab's slot 0 list and is passed to setEndDragNum whenever
     * that list changes.
     */
    int tempNum = 4;
    /**
     * True until the first tab selection after a load; that selection fetches data instead of
     * saving, and onActivityResult sets it back to true before reloading.
     */
    private boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_human_resources_modular_adjustment);

        // Falls back to CommonUtils when the App holds no list; only element 0 is read, so the
        // list must not be empty.
        List<Integer> selectedIds = App.getInstance().getSelectedIds();
        if (selectedIds == null) {
            selectedIds = CommonUtils.getScreenSizeList(this);
        }

        screenWidth = selectedIds.get(0);
        app = App.getInstance();
        // Paired with unregisterActivity in onBackPressed.
        app.registerActivity(this);
        initView();
        initData();
    }


    /**
     * Fetches the edit data for the tab at isClickNum and caches it into that tab's three slots,
     * then fills the headers and both grids. It expects a list of at least two entries: entry 0 is
     * the chosen items and entry 1 is all items.
     */
    private void GetEditList() {

        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("EmpNo", App.getInstance().getUserToken());
        // isClickNum must already point at the tab to load, so callers set it before this call.
        weakHashMap.put("ParentClassId", listBeanXList1.get(isClickNum).getParentClassId());
        weakHashMap.put("Func", "AppPocketManage-GetEditListSp2");
        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String strJson = CommonUtils.parseResultText(result);
                        GetHumanProductionShowBean listBean = JSON.parseObject(strJson, GetHumanProductionShowBean.class);
                        // The same JSON is parsed a second time so slot 2 is built from objects
                        // separate from slot 0's. saveData clears slot 2 while it is still reading
                        // slot 0, so the two must not be the same list.
                        GetHumanProductionShowBean listBeanSeach = JSON.parseObject(strJson, GetHumanProductionShowBean.class);
                        if (listBean != null) {
                            if ("1".equals(listBean.getIsOK())) {
                                if (listBean.getList() != null) {
                                    tv_title_home.setText(listBean.getList().get(0).getTitle());
                                    tv_title_home_Info.setText(listBean.getList().get(0).getInfo());
                                    tv_title.setText(listBean.getList().get(1).getTitle());
                                    tv_title_info.setText(listBean.getList().get(1).getInfo());

                                    // Any earlier cache for this tab is dropped, and the slots are
                                    // rebuilt in the fixed order 0, 1, 2.
                                    listBeanXList1.get(isClickNum).getList().clear();
                                    listBeanXList1.get(isClickNum).getList().add(new GetHumanProductionListBean.ListBeanX.ListBean(listBean.getList().get(0).getId(),
                                            listBean.getList().get(0).getTitle(), listBean.getList().get(0).getInfo(), listBean.getList().get(0).getList()));
                                    listBeanXList1.get(isClickNum).getList().add(new GetHumanProductionListBean.ListBeanX.ListBean(listBean.getList().get(1).getId(),
                                            listBean.getList().get(1).getTitle(), listBean.getList().get(1).getInfo(), listBean.getList().get(1).getList()));
                                    listBeanXList1.get(isClickNum).getList().add(new GetHumanProductionListBean.ListBeanX.ListBean(listBeanSeach.getList().get(0).getId(),
                                            listBeanSeach.getList().get(0).getTitle(), listBeanSeach.getList().get(0).getInfo(), listBeanSeach.getList().get(0).getList()));

                                    // For example, if entry 0 carries five items, tempNum becomes
                                    // 5 and the drag grid is told it has five items.
                                    tempNum = listBeanXList1.get(isClickNum).getList().get(0).getList().size();

                                    drag_gv_my_apply.setEndDrag(true);
                                    drag_gv_my_apply.setEndDragNum(tempNum);
                                    // The adapter is set again so the drag grid rereads slot 0 of
                                    // the new tab; setDragviewHeightBasedOnChildren then sizes the
                                    // grid from those rows.
                                    drag_gv_my_apply.setAdapter(baseAdapter);
                                    setDragviewHeightBasedOnChildren(drag_gv_my_apply);

                                    // The adapter is rebuilt around the new tab's slot 1 list,
                                    // because each tab has its own list instance.
                                    gridViewAdapter = new ManageListAdapter(AtyHumanResourcesModularAdjustment.this, R.layout.item_human_resources_modular_adjustment, listBeanXList1.get(isClickNum).getList().get(1).getList());
                                    gridViewAdapter.setOnManageIconClickListener(AtyHumanResourcesModularAdjustment.this);
                                    gv_all_apply.setAdapter(gridViewAdapter);
                                    sv_view.smoothScrollTo(0, 0);
                                } else {
                                    ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
                                }
                            } else {
                                ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, listBean.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Posts the joined selection string built by saveData. On IsOK "1" it sends a broadcast so the
     * home screen can refresh; any other IsOK shows the server's Msg. A reply that is not valid
     * JSON is only logged, and the user sees nothing.
     */
    private void InsertHumanProduction(String Parements) {
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("EmpNo", App.getInstance().getUserToken());
        weakHashMap.put("Para", Parements);
        weakHashMap.put("Func", "AppPocketManage-InsertEdit");
        RestCall.builder()
            .params(weakHashMap)
            .success(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String resultText = CommonUtils.parseResultText(result);
                try {
                    JSONObject json = new JSONObject(resultText);
                    String strIsOK = json.getString("IsOK");
                    if ("1".equals(strIsOK)) {
                        // An implicit broadcast carrying just this action string; any receiver
                        // registered for it is notified.
                        Intent broadcastIntent = new Intent("com.iportal.frghome.updatepocketvalue");
                        sendBroadcast(broadcastIntent);
                    } else {
                        String strMsg = json.getString("Msg");
                        ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, strMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        })
        .failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));

            }
        })
        .error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
            }
         })
            .createBytesCallback()
            .post();
    }

    /**
     * Makes position the current tab. A tab with no cached slots is loaded from the server; a
     * loaded tab is redrawn from cache without a network call, so unsaved local edits in it
     * remain.
     */
    private void choiseItem(int position) {
        isClickNum = position;
        // An empty list means GetEditList has never succeeded for this tab.
        if (listBeanXList1.get(isClickNum).getList().size() == 0) {
            GetEditList();
        } else {
            tv_title_home.setText(listBeanXList1.get(isClickNum).getList().get(0).getTitle());
            tv_title_home_Info.setText(listBeanXList1.get(isClickNum).getList().get(0).getInfo());
            tv_title.setText(listBeanXList1.get(isClickNum).getList().get(1).getTitle());
            tv_title_info.setText(listBeanXList1.get(isClickNum).getList().get(1).getInfo());

            tempNum = listBeanXList1.get(isClickNum).getList().get(0).getList().size();

            drag_gv_my_apply.setEndDrag(true);
            drag_gv_my_apply.setEndDragNum(tempNum);
            drag_gv_my_apply.setAdapter(baseAdapter);
            setDragviewHeightBasedOnChildren(drag_gv_my_apply);

            gridViewAdapter = new ManageListAdapter(this, R.layout.item_human_resources_modular_adjustment, listBeanXList1.get(isClickNum).getList().get(1).getList());
            gridViewAdapter.setOnManageIconClickListener(this);
            gv_all_apply.setAdapter(gridViewAdapter);
            sv_view.smoothScrollTo(0,0);
        }
    }
    /**
     * 初始化数据
     */
    private void initData() {

        // Requests the category list and rebuilds the tabs from it. Selecting a tab then drives
        // the first GetEditList through the tab listener.
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("EmpNo", App.getInstance().getUserToken());
        weakHashMap.put("Func", "AppPocketManage-GetParentClass");

        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String strJson = CommonUtils.parseResultText(result);
                        GetHumanProductionListBean listBean = JSON.parseObject(strJson, GetHumanProductionListBean.class);
                        if (listBean != null) {
                            if ("1".equals(listBean.getIsOK())) {
                                // An empty or missing list leaves the old tabs and cache as they
                                // are, with no message.
                                if (listBean.getList() == null || listBean.getList().size() == 0) {
                                    return;
                                }
                                // The whole cache is replaced, so all per-tab edits held in memory
                                // are discarded.
                                listBeanXList1 = listBean.getList();

                                // All tabs are removed, then added, then given their text in
                                // separate passes; the number of tabs always equals the number of
                                // categories.
                                mTabLayout.removeAllTabs();

                                for (int i = 0; i < listBeanXList1.size(); i++) {
                                    mTabLayout.addTab(mTabLayout.newTab());
                                }
                                for (int i = 0; i < listBeanXList1.size(); i++) {
                                    mTabLayout.getTabAt(i).setText(listBeanXList1.get(i).getParentClassName());
                                }
                                // Selects the tab saved in isClickNum, which is 0 after
                                // onActivityResult resets it.
                                mTabLayout.getTabAt(isClickNum).select();

                                // Tab widths can only be set once the new tab views exist, so this
                                // runs after the tabs are built.
                                setIndicatorWidth(mTabLayout);
                            } else {
                                ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, listBean.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(AtyHumanResourcesModularAdjustment.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(mContext.getResources().getString(R.string.edit));

        sv_view = (ScrollView) findViewById(R.id.sv_view);
        tv_title_home = (TextView) findViewById(R.id.tv_title_home);
        tv_title_home_Info = (TextView) findViewById(R.id.tv_title_home_Info);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_info = (TextView) findViewById(R.id.tv_title_info);
        drag_gv_my_apply = (DragGridView) findViewById(R.id.drag_gv_my_apply);

        gv_all_apply = (MyGridView) findViewById(R.id.gv_all_apply);

        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        // Tab changes drive all loading and saving: the first selection loads, and each later one
        // saves the current tab and then switches.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isFirst) {
                    isFirst = false;
                    GetEditList();
                } else {
                    // saveData stores the tab being left, which is still isClickNum, and then
                    // calls choiseItem with the new position.
                    saveData(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The edit icon opens the category-order screen, handled in onClick.
        findViewById(R.id.iv_human_edit).setOnClickListener(this);
    }

    /**
     * Feeds the drag grid from slot 0 of the current tab. Every call reads listBeanXList1 again,
     * so changes to that list show on the next setAdapter or redraw.
     */
    ListAdapterBase baseAdapter = new ListAdapterBase() {
        @Override
        public int getCount() {
            // Requires the current tab to be loaded; slot 0 must exist.
            return listBeanXList1.get(isClickNum).getList().get(0).getList().size();
        }

        @Override
        public Object getItem(int position) {
            return listBeanXList1.get(isClickNum).getList().get(position);
        }

        @Override
        public long getItemId() {
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void bindViewHolder(int position, BaseViewHolder2 holder2) {
            ApplyItemHolder holder = (ApplyItemHolder) holder2;
            ImageView iconView = holder.iconView;
            TextView titleView = holder.titleView;
            ImageView delectView = holder.deleteView;
            RelativeLayout bgLayout = holder.bgLayout;
            // The item is looked up again by position in slot 0, so the cell always shows the
            // list's current order.
            GetHumanProductionListBean.ListBeanX.ListBean entity = listBeanXList1.get(isClickNum).getList().get(0).getList().get(position);
            if (entity != null) {
                titleView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                delectView.setVisibility(View.VISIBLE);
                bgLayout.setBackgroundColor(getResources().getColor(R.color.gray_page_bg));
                GetHumanProductionListBean.ListBeanX.ListBean xListBean = listBeanXList1.get(isClickNum).getList().get(0).getList().get(position);
                titleView.setText(xListBean.getSubclassName());
                Glide.with(AtyHumanResourcesModularAdjustment.this)
                        .load(listBeanXList1.get(isClickNum).getList().get(0).getList().get(position).getIcon())
                        .into(iconView);
                // The holder keeps the bound item. Its click listener and saveData both read the
                // item back from here, not from the list.
                holder.itemBean = listBeanXList1.get(isClickNum).getList().get(0).getList().get(position);
            }
        }

        @Override
        public BaseViewHolder2 createViewHolder(ViewGroup parent) {
            // Inflated with a null parent, so the item's root layout parameters from XML are not
            // applied.
            return new ApplyItemHolder(getLayoutInflater().inflate(R.layout.item_human_resources_modular_adjustment, null));
        }

        @Override
        public void scrollToPosition(int from, int to, boolean isEnd) {
        }
    };

    /**
     * Back saves and exits. The edit icon passes every category's id and name, in tab order, to
     * the ordering screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_human_edit:
                ArrayList<PocketButlerCategoryOrderSetBean> editData = new ArrayList<>();
                for (int i = 0; i < listBeanXList1.size(); i++) {
                    editData.add(new PocketButlerCategoryOrderSetBean(listBeanXList1.get(i).getParentClassId(), listBeanXList1.get(i).getParentClassName()));
                }
                Intent it = new Intent(this, AtyPocketButlerCategoryOrderSet.class);
                it.putExtra("editData", editData);
                // The result comes back in onActivityResult, which checks only resultCode.
                startActivityForResult(it, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 1 means the categories may have changed, so the tab index, the cache and
        // the first-selection flag are reset and everything is reloaded. Edits not yet saved are
        // lost.
        if (resultCode == 1) {
            isClickNum = 0;
            listBeanXList1 = new ArrayList<>();
            isFirst=true;
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the current tab's order before the screen closes; pos equals isClickNum, so no tab
        // switch happens.
        saveData(isClickNum);
        finish();
        app.unregisterActivity(this);
    }


    /**
     * View holder for a drag grid cell. Tapping a bound cell removes that item from the chosen
     * list, unless it is the last real item.
     */
    class ApplyItemHolder extends ListAdapterBase.BaseViewHolder2 {

        /**
         * Starts as an empty bean, so a tap on a cell that was never bound fails the SubclassId
         * check and does nothing.
         */
        GetHumanProductionListBean.ListBeanX.ListBean itemBean = new GetHumanProductionListBean.ListBeanX.ListBean();
        TextView titleView;
        ImageView iconView;
        ImageView deleteView;
        RelativeLayout bgLayout;

        public ApplyItemHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only items with a non-empty SubclassId can be removed; placeholder entries
                    // are ignored.
                    if (itemBean.getSubclassId() != null && !"".equals(itemBean.getSubclassId())) {
                        listBeanXList1.get(isClickNum).getList().get(0).getList().remove(itemBean);

                        // Entries with a null or empty name are dropped as well. The index steps
                        // back after each remove so the next element is not skipped.
                        for (int i = 0; i < listBeanXList1.get(isClickNum).getList().get(0).getList().size(); i++) {
                            if (listBeanXList1.get(isClickNum).getList().get(0).getList().get(i).getSubclassName() == null || "".equals(listBeanXList1.get(isClickNum).getList().get(0).getList().get(i).getSubclassName())) {
                                listBeanXList1.get(isClickNum).getList().get(0).getList().remove(i);
                                i = i - 1;
                            }
                        }
                        tempNum = listBeanXList1.get(isClickNum).getList().get(0).getList().size();

                        // At least one real item must stay. If removing this one empties the list,
                        // the item is added back at the end, not at its old position, and nothing
                        // is saved.
                        if (tempNum == 0) {
                            MessageUtils.showMessage(AtyHumanResourcesModularAdjustment.this, "必须保留一项指标");
                            listBeanXList1.get(isClickNum).getList().get(0).getList().add(itemBean);
                            tempNum = listBeanXList1.get(isClickNum).getList().get(0).getList().size();
                            return;
                        }

                        // The drag grid is updated with the new count and redrawn from slot 0.
                        drag_gv_my_apply.setEndDragNum(tempNum);
                        drag_gv_my_apply.setAdapter(baseAdapter);
                        setDragviewHeightBasedOnChildren(drag_gv_my_apply);

                        // The matching item in the all-items list is marked unselected ("0") by
                        // SubclassId. Only the first match is changed.
                        for (int i = 0; i < listBeanXList1.get(isClickNum).getList().get(1).getList().size(); i++) {
                            if (itemBean.getSubclassId().equals(listBeanXList1.get(isClickNum).getList().get(1).getList().get(i).getSubclassId())) {
                                listBeanXList1.get(isClickNum).getList().get(1).getList().get(i).setIsSelect("0");
                                break;
                            }
                        }

                        gridViewAdapter.setItems(listBeanXList1.get(isClickNum).getList().get(1).getList());
                        gridViewAdapter.notifyDataSetChanged();

                        // Each removal is saved right away, so the server always holds the latest
                        // selection.
                        saveData(isClickNum);
                    }
                }
            });
            titleView = (TextView) view.findViewById(R.id.tv_title);
            iconView = (ImageView) view.findViewById(R.id.img_icon);
            deleteView = (ImageView) view.findViewById(R.id.img_manage_delect);
            bgLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
        }
    }

    /**
     * Called when an item in the all-items grid is tapped: it is appended to the end of the chosen
     * list, marked selected in slot 1, and both grids are redrawn and saved.
     */
    @Override
    public void onManageIconClick(GetHumanProductionListBean.ListBeanX.ListBean manageAppItemBean, ManageListAdapter manageListAdapter) {

        // Nameless placeholder entries are stripped before the append so they never sit between
        // real items.
        for (int i = 0; i < listBeanXList1.get(isClickNum).getList().get(0).getList().size(); i++) {
            if (listBeanXList1.get(isClickNum).getList().get(0).getList().get(i).getSubclassName() == null || "".equals(listBeanXList1.get(isClickNum).getList().get(0).getList().get(i).getSubclassName())) {
                listBeanXList1.get(isClickNum).getList().get(0).getList().remove(i);
                i = i - 1;
            }
        }
        // New items always go at the end; the user can then drag them into place.
        listBeanXList1.get(isClickNum).getList().get(0).getList().add(manageAppItemBean);

        tempNum = listBeanXList1.get(isClickNum).getList().get(0).getList().size();

        drag_gv_my_apply.setEndDragNum(tempNum);
        drag_gv_my_apply.setAdapter(baseAdapter);
        setDragviewHeightBasedOnChildren(drag_gv_my_apply);


        // The first slot 1 item with the same SubclassId is marked "1", which the grid adapter
        // reads.
        for (int i = 0; i < listBeanXList1.get(isClickNum).getList().get(1).getList().size(); i++) {
            if (manageAppItemBean.getSubclassId().equals(listBeanXList1.get(isClickNum).getList().get(1).getList().get(i).getSubclassId())) {
                listBeanXList1.get(isClickNum).getList().get(1).getList().get(i).setIsSelect("1");
                break;
            }
        }

        manageListAdapter.setItems(listBeanXList1.get(isClickNum).getList().get(1).getList());
        manageListAdapter.notifyDataSetChanged();

        // Saved immediately, like a removal.
        saveData(isClickNum);

    }

    /**
     * 保存数据
     */
    private StringBuffer sb = new StringBuffer("");


    /**
     * Saves the tab at isClickNum, then switches to pos if it differs, then posts the selection of
     * every loaded tab. The order of steps matters: the current tab's order is read back before
     * choiseItem changes isClickNum.
     */
    private void saveData(int pos) {
        // With no categories, or the current tab not loaded, there is nothing to save; the method
        // only switches tabs.
        if (listBeanXList1.size() == 0 || listBeanXList1.get(isClickNum).getList().size() == 0) {
            if (pos != isClickNum) {
                choiseItem(pos);
            }
            return;
        }

        // Placeholders are removed first so slot 0 has exactly one entry per real item, matching
        // the cells read below.
        for (int i = 0; i < listBeanXList1.get(isClickNum).getList().get(0).getList().size(); i++) {
            if (listBeanXList1.get(isClickNum).getList().get(0).getList().get(i).getSubclassName() == null || "".equals(listBeanXList1.get(isClickNum).getList().get(0).getList().get(i).getSubclassName())) {
                listBeanXList1.get(isClickNum).getList().get(0).getList().remove(i);
                i = i - 1;
            }
        }

        // The visible order is taken from the drag grid's recycled holders, one per index, because
        // the user may have dragged cells into a new order. The list in slot 0 has not been
        // reordered yet.
        List<GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean> humanChooseBeanList = new ArrayList<>();
        for (int i = 0; i < listBeanXList1.get(isClickNum).getList().get(0).getList().size(); i++) {
            GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean application = new GetHumanProductionListBean.ListBeanX.ListBean.HomeHumanChooseBean(listBeanXList1.get(isClickNum).getParentClassId(), ((ApplyItemHolder) drag_gv_my_apply.viewRecycler.obtainView(i, drag_gv_my_apply)).itemBean.getSubclassId());
            humanChooseBeanList.add(application);
        }

        // Slot 2 is rebuilt in the on-screen order. Each code is matched by SubclassId against
        // slot 0; a code with no match is skipped.
        listBeanXList1.get(isClickNum).getList().get(2).getList().clear();

        // For example, if slot 0 holds A, B, C and the grid shows C, A, B, the codes come out C,
        // A, B, and slot 2 becomes C, A, B.
        for (int i = 0; i < humanChooseBeanList.size(); i++) {
            for (int j = 0; j < listBeanXList1.get(isClickNum).getList().get(0).getList().size(); j++) {
                if (humanChooseBeanList.get(i).getCode().equals(listBeanXList1.get(isClickNum).getList().get(0).getList().get(j).getSubclassId())) {
                    listBeanXList1.get(isClickNum).getList().get(2).getList().add(listBeanXList1.get(isClickNum).getList().get(0).getList().get(j));
                    break;
                }
            }
        }

        // Slot 0 takes on slot 2's order, so later redraws and saves use the dragged order.
        listBeanXList1.get(isClickNum).getList().get(0).getList().clear();
        listBeanXList1.get(isClickNum).getList().get(0).getList().addAll(listBeanXList1.get(isClickNum).getList().get(2).getList());

        // The switch happens only after the old tab is stored. choiseItem may start a fetch that
        // finishes later; the string below uses the cache as it is now.
        if (pos != isClickNum) {
            choiseItem(pos);
        }

        // The shared buffer is emptied so each save sends only the current state.
        sb.delete(0, sb.length());

        // Only tabs loaded in this session add pairs. For example, tab id 1 with items 11 and 12,
        // and an unloaded tab 2, give "1,11;1,12;".
        for (int i = 0; i < listBeanXList1.size(); i++) {
            if (listBeanXList1.get(i).getList().size() != 0) {
                for (int j = 0; j < listBeanXList1.get(i).getList().get(0).getList().size(); j++) {
                    if (listBeanXList1.get(i).getList().get(0).getList().get(j).getSubclassId() != null && !"".equals(listBeanXList1.get(i).getList().get(0).getList().get(j).getSubclassId())) {
                        sb.append(listBeanXList1.get(i).getParentClassId()).append(",").append(listBeanXList1.get(i).getList().get(0).getList().get(j).getSubclassId()).append(";");
                    }
                }
            }
        }
        // The trailing ';' is cut, so the example above is sent as "1,11;1,12". An empty buffer
        // sends an empty string.
        if (sb.length() != 0)
            InsertHumanProduction(sb.toString().substring(0, sb.length() - 1));
        else InsertHumanProduction(sb.toString());

    }

    /**
     * Sets the drag grid's height to fit its rows, assuming two items per row. The average row
     * height from the paired items is multiplied by the row count.
     */
    private void setDragviewHeightBasedOnChildren(DragGridView drag_gv_my_apply) {

        ViewRecycler recycler = drag_gv_my_apply.viewRecycler;
        View view = recycler.obtainView(0, drag_gv_my_apply).view;

        // measure(0, 0) passes UNSPECIFIED specs, giving the item's natural size.
        view.measure(0, 0);
        int highOne = view.getMeasuredHeight();
        int totalHigh = 0;//所有孩子的高度加起来
        // Only an even number of items is summed, so the last item of an odd count is left out of
        // the average.
        for (int i = 0; i < baseAdapter.getCount() - baseAdapter.getCount() % 2; i++) {

            View listItem1 = drag_gv_my_apply.viewRecycler.obtainView(i, drag_gv_my_apply).view;

            listItem1.measure(0, 0);// 计算孩子的宽高

            totalHigh += listItem1.getMeasuredHeight();

        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) drag_gv_my_apply.getLayoutParams();

        // plu adds one row for the odd leftover item. Both branches of cls give count / 2, the
        // number of full rows.
        int plu = 0;
        if (baseAdapter.getCount() % 2 != 0) plu = 1;
        int cls = baseAdapter.getCount() % 2 == 0 ? baseAdapter.getCount() / 2 : baseAdapter.getCount() / 2;

        // For example, 5 items of 100px: 4 are summed (400), cls = 2, plu = 1, height = 400 / 2 /
        // 2 × 3 = 300. With a single item cls is 0, so the height of item 0 alone is used.
        params.height = cls != 0 ? (int) (totalHigh / 2.0 / cls * (cls + plu)) : highOne;

    }

    /**
     * Sizes each tab to its text width and spaces the tabs evenly, with fixed 10dp edges at the
     * first and last tab.
     */
    public void setIndicatorWidth(final TabLayout tabLayout) {
        // Posted so it runs after the tab views have been attached and laid out; otherwise the
        // text widths are still 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Child 0 of the TabLayout is taken to be the strip that holds one view per
                    // tab.
                    LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
                    int firstWidth = ResourceUtils.dpToPxFromApp(10);//第一个标签的左边距
                    int lastWidth = ResourceUtils.dpToPxFromApp(10);//最后一个标签的右边距
                    // The gap works in dp: screen width in dp, minus 55 and 184, divided by 6,
                    // then converted back to px. A 360dp screen gives (360 − 239) / 6 ≈ 20.2dp.
                    int separateDistance = ResourceUtils.dpToPxFromApp((ResourceUtils.pxToDpFromApp(screenWidth) - 55.0F - 184.0F) / 6.0F);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        // The tab's private "mTextView" field is read by reflection to reach its
                        // label. If the field is missing, the exception is only logged and no tab
                        // is resized.
                        Field mTextView = child.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextView1 = (TextView) mTextView.get(child);
                        child.setPadding(0, 0, 0, 0);

                        // If the label has not been laid out, its natural width is measured
                        // instead.
                        int width = mTextView1.getWidth();
                        if (width == 0) {
                            mTextView1.measure(0, 0);
                            width = mTextView1.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        // The first tab gets the 10dp left edge and the last the 10dp right edge;
                        // every other side gets separateDistance. A single tab takes only the
                        // first branch.
                        if (i == 0) {
                            params.leftMargin = firstWidth;
                            params.rightMargin = separateDistance;
                        } else if (i == ll_tab.getChildCount() - 1) {
                            params.leftMargin = separateDistance;
                            params.rightMargin = lastWidth;
                        } else {
                            params.leftMargin = separateDistance;
                            params.rightMargin = separateDistance;
                        }
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
