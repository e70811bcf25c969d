/*
 * Lets the user pick and reorder the menu entries under a parent menu, then saves that choice to a
 * server and to the local offline database. Entries loaded from the database are split by usrOdr:
 * -1 goes to the unselected grid and any other value goes to the draggable selected grid. Tapping
 * a selected cell moves its entry to the unselected list, and tapping an unselected entry's manage
 * icon appends it to the selected list. The manage button submits the selected IDs in grid order.
 * Only a server reply with IsOk "1" writes them locally, posts a finish event and closes the
 * screen.
 */
package com.zentaria.iportal.aty.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.GridViewItemAdapter;
import com.zentaria.iportal.adapter.ListAdapterBase;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DragGridView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class MinePocketmanagerActivity extends AtyBase implements GridViewItemAdapter.OnManageIconClickListener {
    /**
     * Holds every entry loaded for menuId. initData splits it into the two lists below.
     */
    private List<GridViewItemInfo> myApplyAll = new ArrayList<GridViewItemInfo>();

    /**
     * Holds entries whose usrOdr is -1. gridViewAdapter shares this list, so changes to it need
     * notifyDataSetChanged before they show.
     */
    private List<GridViewItemInfo> noSelectList = new ArrayList<GridViewItemInfo>();

    /**
     * Holds the selected entries behind baseAdapter. It is rebuilt from the drag grid's holders
     * before removals and saves, so it follows the grid's order.
     */
    private List<GridViewItemInfo> myApply = new ArrayList<>();
    private GridViewItemAdapter gridViewAdapter;
    private TextView tv_cancel, tv_manage;
    private ProgressDialog progressDialog;
    private DragGridView drag_gv_my_apply;
    private MyGridView grd_no_select;
    private LinearLayout lin_no_select;
    private int currentPosition = 0;
    /**
     * The parent menu ID from the MenuID intent extra. It is used both to load the entries and to
     * key the saved order.
     */
    private String menuId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_pocketmanager_acvitity);
        Intent intent = getIntent();
        menuId = intent.getStringExtra("MenuID");
        // The order matters: the views must exist and both lists must be filled before
        // initListData attaches the adapters.
        initView();
        initData();
        initListData();
    }

    private void initView() {
        tv_cancel = findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
        drag_gv_my_apply = findViewById(R.id.drag_gv_my_apply);
        grd_no_select = (MyGridView) findViewById(R.id.gv_all_apply);
        lin_no_select = findViewById(R.id.lin_no_select);
        tv_manage = findViewById(R.id.tv_manage);
        tv_manage.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Starts out selected, and changeAllApplyStatus submits only while this view is selected.
        tv_manage.setSelected(true);
    }

    private void initData() {
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(this);
        // The list order from this query becomes the initial order of myApply. If the query
        // returns nothing, both lists stay empty and initListData attaches no adapters.
        myApplyAll = offlineDBHelper.queryMenusByParentOrderedByUsrOdr(menuId);
        if (!ListUtils.isEmpty(myApplyAll)) {
            for (int i = 0; i < myApplyAll.size(); i++) {
                // usrOdr -1 marks an unselected entry. Any other value, including 0, counts as
                // selected.
                if (myApplyAll.get(i).getUsrOdr() == -1) {
                    noSelectList.add(myApplyAll.get(i));
                } else {
                    myApply.add(myApplyAll.get(i));
                }
            }
        }
    }

    private void initListData() {
        // With nothing selected, the drag grid gets no adapter and no height here. addApply
        // attaches them later.
        if (myApply.size() > 0) {
            drag_gv_my_apply.setEndDrag(true);
            drag_gv_my_apply.setEndDragNum(myApply.size());
            drag_gv_my_apply.setAdapter(baseAdapter);
            setDragviewHeightBasedOnChildren(drag_gv_my_apply);
        }
        if (!ListUtils.isEmpty(noSelectList)) {
            // The unselected adapter is created here only when unselected entries exist. Otherwise
            // changeIconStatu creates it when it is first needed.
            gridViewAdapter = new GridViewItemAdapter(this, R.layout.mine_center_grid_view_item_aty_manage_apply, noSelectList, true, false);
            gridViewAdapter.setManageClickListener(this);
            grd_no_select.setAdapter(gridViewAdapter);
        }
    }

    /**
     * Adapter for the selected grid. Its count follows myApply, and each bound holder keeps its
     * entry in info, which the click handler and the submit code read back later.
     */
    ListAdapterBase baseAdapter = new ListAdapterBase() {
        @Override
        public int getCount() {
            return myApply.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId() {
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void bindViewHolder(int position, ListAdapterBase.BaseViewHolder2 viewHolder) {
            GridItemHolder gridItemHolder = (GridItemHolder) viewHolder;
            ImageView iconImg = gridItemHolder.iconView;
            ImageView deleteImg = gridItemHolder.deleteView;
            RelativeLayout bgRlayout = gridItemHolder.bgLayout;
            TextView title = gridItemHolder.titleView;
            title.setVisibility(View.VISIBLE);
            iconImg.setVisibility(View.VISIBLE);
            deleteImg.setVisibility(View.VISIBLE);
            // position indexes myApply directly, so the grid is rebound with setAdapter every time
            // myApply changes length.
            if (!ListUtils.isEmpty(myApply)) {
                title.setText(myApply.get(position).getMenuName());
                FileImageUtils.loadImage(MinePocketmanagerActivity.this, myApply.get(position).getIconName(), iconImg);
                // Storing the entry on the holder is what lets later code rebuild the grid's order
                // from the holders instead of from myApply.
                gridItemHolder.info = myApply.get(position);
            }
        }

        @Override
        public void scrollToPosition(int position, int positionOffset, boolean smoothScroll) {

        }

        @Override
        public ListAdapterBase.BaseViewHolder2 createViewHolder(ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.mine_center_subscribe_category_item, null);
            return new GridItemHolder(view);
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Branches on the view ID. initView registers this activity as the listener for both text
        // views.
        switch (view.getId()) {
            case com.zentaria.dallas_core.R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_manage:
                changeAllApplyStatus();
                break;
        }
    }

    @Override
    public void onManageIconClick(GridViewItemInfo info, GridViewItemAdapter adapter) {
        // New entries go after the last selected one. If the last entry's usrOdr is 5, the new
        // entry gets 6, and an empty selection starts at 1.
        int size = myApply.size();
        if (size == 0) {
            changeIconStatu(info, 1);
        } else {
            changeIconStatu(info, myApply.get(size - 1).getUsrOdr() + 1);
        }
    }

    private void changeAllApplyStatus() {
        if (tv_manage.isSelected()) {
            // The dialog stays up until the request ends or the save finishes. The button is made
            // unclickable meanwhile, so a second tap cannot send a parallel request.
            progressDialog = new ProgressDialog(this, 3);
            progressDialog.setMessage(getResources().getString(R.string.my_card_saveing));
            progressDialog.show();
            tv_manage.setClickable(false);
            submitMyMenu();
        }
    }

    // 改变Icon的状态
    private void changeIconStatu(GridViewItemInfo info, int operate) {
        // operate is both the new usrOdr and the branch choice: -1 moves the entry to the
        // unselected grid, and any other value appends it to the selected grid.
        info.setUsrOdr(operate);
        if (operate == -1) {
            noSelectList.add(info);
            // Creates the unselected adapter here when initListData found no unselected entries.
            if (gridViewAdapter == null) {
                gridViewAdapter = new GridViewItemAdapter(this, R.layout.mine_center_grid_view_item_aty_manage_apply, noSelectList, true, false);
                gridViewAdapter.setManageClickListener(this);
                grd_no_select.setAdapter(gridViewAdapter);
            } else {
                gridViewAdapter.notifyDataSetChanged();
            }
        } else {
            addApply(info);
        }
    }

    class GridItemHolder extends ListAdapterBase.BaseViewHolder2 {
        ImageView iconView, deleteView;
        RelativeLayout bgLayout;
        TextView titleView;
        /**
         * A placeholder entry until bindViewHolder assigns the real one. The click handler ignores
         * any holder whose info has no menu ID.
         */
        GridViewItemInfo info = new GridViewItemInfo();

        public GridItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (info.getMenuID() != null) {
                        changeIconStatu(info, -1);
                        // count is read before the clear, because getCount returns myApply.size().
                        // The loop then refills myApply from the grid's holders in position order,
                        // which keeps any drag reordering before the tapped entry is removed.
                        int count = baseAdapter.getCount();
                        myApply.clear();
                        for (int position = 0; position < count; position++) {
                            GridItemHolder view = (GridItemHolder) drag_gv_my_apply.viewRecycler.obtainView(
                                    position,
                                    drag_gv_my_apply);
                            myApply.add(view.info);
                        }
                        myApply.remove(info);
                        drag_gv_my_apply.setEndDrag(true);
                        drag_gv_my_apply.setEndDragNum(myApply.size());
                        // Rebinding makes the grid show one cell fewer, and the height is then
                        // recomputed for the new count.
                        drag_gv_my_apply.setAdapter(baseAdapter);
                        setDragviewHeightBasedOnChildren(drag_gv_my_apply);
                    }
                }
            });
            titleView = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            deleteView = (ImageView) itemView.findViewById(R.id.img_manage_delect);
            bgLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
        }
    }

    public void setDragviewHeightBasedOnChildren(DragGridView gridView) {
        int itemHeight = 0;
        int rows = 0;
        final int rowWidth = 4;
        // The height of cell 0 is the fallback when the cells do not fill one complete row of
        // four.
        View item0 = gridView.viewRecycler.obtainView(0,
                gridView).view;
        item0.measure(0, 0);
        final int singleHeight = item0.getMeasuredHeight();
        // Measures only the cells in complete rows of four. With 6 cells, the loop covers indices
        // 0 to 3.
        for (int i = 0; i < baseAdapter.getCount()
                - baseAdapter.getCount() % rowWidth; i++) {
            View item = gridView.viewRecycler.obtainView(i,
                    gridView).view;
            item.measure(0, 0);
            itemHeight += item.getMeasuredHeight();
        }
        // This cast requires the grid's parent to be a LinearLayout and throws ClassCastException
        // otherwise.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView
                .getLayoutParams();

        int itemLin = baseAdapter.getCount() % rowWidth != 0 ? 1 : 0;
        rows = baseAdapter.getCount() / rowWidth;
        if (rows != 0) {
            double avg = itemHeight / (double) rowWidth;
            // Worked example with 9 cells of 100 px each: the loop sums 8 heights to get 800, avg
            // = 200, rows = 2, itemLin = 1, so the height is 200 / 2 * 3 = 300. That gives one
            // average row height for each full or partial row.
            params.height = (int) (avg / rows * (rows + itemLin));
        } else {
            // Fewer than four cells fill a single row, so one cell's height is used.
            params.height = singleHeight;
        }
    }

    private void addApply(GridViewItemInfo info) {
        // Appends the entry, rebinds the drag grid so the new cell appears, and then removes the
        // entry from the unselected grid.
        myApply.add(info);
        drag_gv_my_apply.setEndDrag(true);
        drag_gv_my_apply.setEndDragNum(myApply.size());
        drag_gv_my_apply.setAdapter(baseAdapter);
        setDragviewHeightBasedOnChildren(drag_gv_my_apply);
        noSelectList.remove(info);
        // gridViewAdapter is non-null here, because this path only starts from that adapter's
        // manage-icon click.
        gridViewAdapter.notifyDataSetChanged();
    }

    private void submitMyMenu() {
        String menuIdArr = "";
        // IDs are read from the grid's holders in position order, so the submitted order matches
        // the grid and not the insertion order. For example, IDs A and B give "A,B,".
        for (int i = 0; i < myApply.size(); i++) {
            GridItemHolder view = (GridItemHolder) drag_gv_my_apply.viewRecycler.obtainView(i, drag_gv_my_apply);
            menuIdArr += view.info.getMenuID() + ",";
        }

        final WeakHashMap<String, String> params = new WeakHashMap<String, String>();
        params.put("Func", "Frm-SaveMinePocket");
        // An empty selection is sent as a single comma instead of an empty value.
        params.put("Val", menuIdArr.isEmpty() ? "," : menuIdArr);
        String userid = App.getUserUid();
        params.put("AccountId", userid);
        final String menuIds = menuIdArr;
        RestCall.builder()//
                .url(UrlConstants.minePocketUrl)//
                .params(params)//
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Made clickable again on every outcome, so the user can retry.
                        tv_manage.setClickable(true);
                        Log.e("Frm-SaveMinePocket", "请求参数==" + params.toString());
                        String str = CommonUtils.parseResultText(response);
                        Log.e("Frm-SaveMinePocket", "返回信息==" + str);
                        CommonResult parseObject = JSON.parseObject(str, CommonResult.class);
                        // IsOk "0" shows the server's message and keeps the screen open. IsOk "1"
                        // saves and closes.
                        if (parseObject.getIsOk().equals("0")) {
                            progressDialog.dismiss();
                            ToastUtils2.showShortTextToast(MinePocketmanagerActivity.this, parseObject.getMsg());
                        } else if (parseObject.getIsOk().equals("1")) {
                            saveMyApply(menuIds);
                        }
                    }
                })//
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        tv_manage.setClickable(true);
                        progressDialog.dismiss();
                        ToastUtils2.showShortResToast(MinePocketmanagerActivity.this, R.string.network_connection_abnormal);
                    }
                })//
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        tv_manage.setClickable(true);
                        progressDialog.dismiss();
                        ToastUtils2.showShortResToast(MinePocketmanagerActivity.this, R.string.network_connection_abnormal);
                    }
                })//
                .build().execute();
    }

    private void saveMyApply(String menuIds) {
        // Rebuilds myApply from the holders in grid order before saving, the same way the click
        // handler does, so the database receives the order the user arranged.
        int count = baseAdapter.getCount();
        myApply.clear();
        for (int position = 0; position < count; position++) {
            GridItemHolder view = (GridItemHolder) drag_gv_my_apply.viewRecycler
                    .obtainView(position,
                            drag_gv_my_apply);
            myApply.add(view.info);
        }
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(this);
        // The local order under menuId is written only after the server has accepted the list.
        offlineDBHelper.saveGroup1Order(myApply, menuId);
        // Posts a "mine_center_finish" event to any EventBus subscribers, then dismisses the
        // dialog and closes the screen.
        EventBus.getDefault().post(new MessageEvent2("mine_center_finish"));
        progressDialog.dismiss();
        onBackPressed();
    }

}
