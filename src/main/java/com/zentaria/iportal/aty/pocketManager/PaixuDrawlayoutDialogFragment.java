/*
 * Shows a right-side drawer dialog that lists pocket categories in a three-column grid and lets
 * the user reorder them. `onCreateView` binds the views and starts `loadPocketData`, whose success
 * callback fills `items`, caches the raw JSON in `AppPrefs` and builds the grid. The finish button
 * switches edit mode on; in edit mode a long press drags categories, and tapping an expandable
 * category opens a `PocketSortPopup` for ordering its sections. Saving goes through
 * `saveItemOrder` and `saveOrder`, which post to the server and broadcast the visible sections as
 * a `ListPair` on EventBus. The fields `items`, `editMode`, `selectedIndex` and `popupWindow` are
 * shared by all these paths, and `onDestroy` clears the cached JSON.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.PocketTitlePaixuAdapter;
import com.zentaria.iportal.adapter.PocketitemPaixuAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.PocketSortPopup;
import com.google.gson.Gson;
import com.zentaria.iportal.event.CountHolder;
import com.zentaria.iportal.event.ListPair;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 悬浮窗排序弹框 抽屉式 横滑动画
 */

@SuppressLint("ValidFragment")
public class PaixuDrawlayoutDialogFragment extends DialogFragment implements SwipeItemClickListener, View.OnClickListener {
    /**
     * Created only in `setupRecyclerView`, after the first successful load. Both save callbacks
     * and the popup's cancel handler redraw it.
     */
    private PocketTitlePaixuAdapter titleAdapter;
    /**
     * Category list from the server. It is replaced on each successful load and reordered in place
     * by drag swaps, and its order is what `onClick` serializes as the saved category order.
     */
    private List<PocketManagerMessageBean.ListBeanX> items;
    private List<PocketManagerMessageBean.ListBeanX> pendingItems = new ArrayList<>();
    /**
     * Turned on only by the finish button and off only by a successful `saveOrder`. It gates
     * dragging, both touch listeners and what an item click does.
     */
    private boolean editMode = false;
    /**
     * Index into `items` of the category picked for section sorting; -1 means none. It is reset by
     * popup confirm or cancel and by either save succeeding, and `onClick` checks it to decide
     * whether section order is saved too.
     */
    private int selectedIndex = -1;
    private GridLayoutManager layoutManager;
    /**
     * The current section-sort popup. It is replaced each time a collapsed category is expanded.
     */
    private PocketSortPopup popupWindow;
    private View rootView;

    private TextView finishView;
    private TextView tipsView;
    private SwipeMenuRecyclerView recyclerView;

    /**
     * Each call swaps the two adapter positions in `items`. Returning false rejects the move, so a
     * drag is refused outside edit mode and between holders of different view types.
     */
    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            if(editMode){
                if(srcHolder.getItemViewType() != targetHolder.getItemViewType()){
                    return false;
                }
                // Adapter positions are used directly as indices into `items`, the same list
                // passed to the adapter through `setData`.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                // The list is swapped before `notifyItemMoved`, so that cells rebound after the
                // move read the new order.
                Collections.swap(items,fromPosition,toPosition);
                titleAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }else{
                return false;
            }
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    //长按 拖动回调
    private OnItemStateChangedListener itemStateListener = new OnItemStateChangedListener() {
        // Acts only in edit mode. When a drag ends (the IDLE state), it resets the dragged cell's
        // background to white.
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if(!editMode){
                return;
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(getContext(), R.color.white));
            }
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor. Arguments come only
     * from `newInstance`, and `setupRecyclerView` reads "titleIndex" from them.
     */
    public PaixuDrawlayoutDialogFragment() {
    }

    /**
     * The index is kept in the fragment's arguments. It reaches the adapter only when
     * setupRecyclerView runs.
     */
    public static PaixuDrawlayoutDialogFragment newInstance(int index) {
        PaixuDrawlayoutDialogFragment fragment = new PaixuDrawlayoutDialogFragment();
        Bundle args = new Bundle();
        args.putInt("titleIndex", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from the load success callback, because it needs `items` and the bound views. It passes
     * the current `editMode` and the "titleIndex" argument to the adapter.
     */
    private void setupRecyclerView() {
        // The grid has three columns.
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        //分隔线
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(com.zentaria.iportalandroid.R.dimen.common_divider_10dp)
                .colorResId(R.color.white)
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        //设置监听器
        recyclerView.setSwipeItemClickListener(this);

        //适配器相关设置
        titleAdapter = new PocketTitlePaixuAdapter(getContext(), recyclerView,editMode,getArguments().getInt("titleIndex"));
        recyclerView.setAdapter(titleAdapter);
        // Data is handed over after the adapter is attached, and the adapter holds this same list
        // instance that drag swaps modify.
        titleAdapter.setData(items);

        //编辑view
        finishView.setOnClickListener(this);

        //编辑事件相关设置
        if(editMode){
            tipsView.setVisibility(View.VISIBLE);
            recyclerView.setLongPressDragEnabled(true);
            recyclerView.setOnItemMoveListener(itemMoveListener);
            recyclerView.setOnItemStateChangedListener(itemStateListener);
        }else{
            tipsView.setVisibility(View.INVISIBLE);
            recyclerView.setLongPressDragEnabled(false);
        }
    }

    /**
     * 获得口袋数据
     */
    public void loadPocketData() {
        // Sends the user's account id plus the `Func` value, and that `Func` value is also used as
        // the log tag.
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants url = new UrlConstants();
        final String func = url.pocketDataUrl;
        params.put("AccountId", App.getUserUid());
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // If the fragment is detached when the response arrives, the response is
                        // dropped, because toasts and views need a context.
                        if (getContext() == null) return;
                        String result = CommonUtils.parseResultText(response);
                        AppLog.infoWithTag(func, result);
                        Gson gson = new Gson();
                        PocketManagerMessageBean tempBean = gson.fromJson(CommonUtils.parseResultText(response),PocketManagerMessageBean.class);
                        if(tempBean != null){
                            // An IsOK of "1" means success; any other value shows the server's
                            // message.
                            if("1".equals(tempBean.getIsOK())){
                                // Caches the raw JSON as the baseline snapshot. The popup's cancel
                                // handler restores section lists from it, and `saveItemOrder`
                                // patches it after saving.
                                AppPrefs.putStringDefault("PocketManagerMessageBean",result);
                                items = tempBean.getList();
                                setupRecyclerView();
                            }else{
                                ToastUtils2.showShortTextToast(getContext(),tempBean.getMsg());
                            }
                        }else{
                            ToastUtils2.showShortTextToast(getContext(),getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (getContext() == null) return;
                        ToastUtils2.showShortTextToast(getContext(), getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (getContext() == null) return;
                        ToastUtils2.showShortTextToast(getContext(),getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * 保存分类内部排列的节点顺序数据
     */
    public void saveItemOrder(final String typeId, final String order, final PocketManagerMessageBean.ListBeanX bean) {
        // Saves one category's section order. The Order string has the form
        // "sectionId,isShow;sectionId,isShow", for example "12,Y;15,N". On success it also patches
        // the cached snapshot and broadcasts the visible sections.
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants url = new UrlConstants();
        final String func = url.itemOrderUrl;
        params.put("AccountId", App.getUserUid());
        params.put("TypeId", typeId);
        params.put("Order", order);
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getContext() == null) return;
                        AppLog.debugWithTag(func, CommonUtils.parseResultText(response));
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(CommonUtils.parseResultText(response),BaseBean.class);
                        if(baseBean != null){
                            if("1".equals(baseBean.getIsOK())){
                                selectedIndex = -1;
                                // The popup was opened with the flag set to true, so this flip
                                // collapses the category's highlight once the save succeeds.
                                bean.setClick(!bean.isClick());
                                titleAdapter.notifyDataSetChanged();
                                PocketManagerMessageBean saved = gson.fromJson(AppPrefs.getStringDefault("PocketManagerMessageBean",null), PocketManagerMessageBean.class);
                                if(saved != null && saved.getList() != null){
                                    for(PocketManagerMessageBean.ListBeanX savedBean : saved.getList()){
                                        // Cached entries are matched by TypeName rather than by
                                        // position, so dragged categories still update the right
                                        // entry.
                                        if(bean.getTypeName().equals(savedBean.getTypeName())){
                                            savedBean.setList(new ArrayList<>(bean.getList()));
                                        }
                                    }
                                    // Writing the patched snapshot back means a later cancel
                                    // restores this saved order and not the order from the last
                                    // load.
                                    AppPrefs.putStringDefault("PocketManagerMessageBean",gson.toJson(saved));
                                }

                                //发送  编辑后的动态数据
                                if(!ListUtils.isEmpty(items)){
                                    List<PocketManagerMessageBean.ListBeanX> list = new ArrayList<>();
                                    for(int i=0;i<items.size();i++){
                                        PocketManagerMessageBean.ListBeanX tempBean = new PocketManagerMessageBean.ListBeanX();
                                        tempBean.setTypeName(items.get(i).getTypeName());
                                        tempBean.setType(items.get(i).getType());
                                        tempBean.setNoExpand(items.get(i).getNoExpand());
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> tempList = items.get(i).getList();
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> tempBeans = new ArrayList<>();
                                        if(!ListUtils.isEmpty(tempList)){
                                            for(int j=0;j<tempList.size();j++){
                                                if("Y".equals(tempList.get(j).getIsShow())){
                                                    tempBeans.add(tempList.get(j));
                                                }
                                            }
                                        }

                                        tempBean.setList(tempBeans);
                                        list.add(tempBean);
                                    }
                                    ListPair pair  = new ListPair(list);
                                    // Posted on the default EventBus for any subscriber of
                                    // `ListPair`.
                                    EventBus.getDefault().post(pair);
                                }

                            }else{
                                ToastUtils2.showShortTextToast(getContext(),baseBean.getMsg());
                            }
                        }else{
                            ToastUtils2.showShortTextToast(getContext(),getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (getContext() == null) return;
                        ToastUtils2.showShortTextToast(getContext(), getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (getContext() == null) return;
                        ToastUtils2.showShortTextToast(getContext(),getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * 保存 一级标题item顺序
     */
    public void saveOrder(final String order) {
        // Saves the category order, a comma-joined list of types such as "3,1,2". On success it
        // leaves edit mode and broadcasts the same filtered `ListPair` as `saveItemOrder`.
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants url = new UrlConstants();
        final String func = url.orderUrl;
        params.put("AccountId", App.getUserUid());
        params.put("Order", order);
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getContext() == null) return;
                        AppLog.debugWithTag(func, CommonUtils.parseResultText(response));
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(CommonUtils.parseResultText(response),BaseBean.class);
                        if(baseBean != null){
                            if("1".equals(baseBean.getIsOK())){
                                selectedIndex = -1;
                                finishView.setText(getContext().getResources().getString(com.zentaria.iportalandroid.R.string.edit));
                                editMode = false;
                                tipsView.setVisibility(View.INVISIBLE);
                                // Dragging is turned off, but the move and state listeners stay
                                // attached; they return early because `editMode` is now false.
                                recyclerView.setLongPressDragEnabled(false);
                                titleAdapter.setEditable(editMode);
                                // The adapter receives the same `items` list, now in its dragged
                                // order, together with the non-editable flag.
                                titleAdapter.setData(items);
                                titleAdapter.notifyDataSetChanged();

                                //发送  编辑后的动态数据
                                if(!ListUtils.isEmpty(items)){
                                    List<PocketManagerMessageBean.ListBeanX> list = new ArrayList<>();
                                    for(int i=0;i<items.size();i++){
                                        PocketManagerMessageBean.ListBeanX tempBean = new PocketManagerMessageBean.ListBeanX();
                                        tempBean.setTypeName(items.get(i).getTypeName());
                                        tempBean.setType(items.get(i).getType());
                                        tempBean.setNoExpand(items.get(i).getNoExpand());
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> tempList = items.get(i).getList();
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> tempBeans = new ArrayList<>();
                                        if(!ListUtils.isEmpty(tempList)){
                                            for(int j=0;j<tempList.size();j++){
                                                if("Y".equals(tempList.get(j).getIsShow())){
                                                    tempBeans.add(tempList.get(j));
                                                }
                                            }
                                        }

                                        tempBean.setList(tempBeans);
                                        list.add(tempBean);
                                    }
                                    ListPair pair  = new ListPair(list);
                                    EventBus.getDefault().post(pair);
                                }
                            }else{
                                ToastUtils2.showShortTextToast(getContext(),baseBean.getMsg());
                            }
                        }else{
                            ToastUtils2.showShortTextToast(getContext(),getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (getContext() == null) return;
                        ToastUtils2.showShortTextToast(getContext(), getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (getContext() == null) return;
                        ToastUtils2.showShortTextToast(getContext(),getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the drawer animation on the dialog window's attributes once the dialog is attached;
        // `onCreateView` sets the same style.
        super.onActivityCreated(savedInstanceState);

        //修改动画样式
        getDialog().getWindow().getAttributes().windowAnimations = com.zentaria.iportalandroid.R.style.DrawDialogAnimation;
    }

    // 切换编辑状态，退出编辑时保存改动
    @Override
    public void onClick(View view) {
        // Only the finish/edit text view is registered with this listener.
        if (view.getId() == com.zentaria.iportalandroid.R.id.tv_all_finish) {
                if(editMode){
                    //退出编辑时 保存主要页面的分类排序 和 当前显示节点
                    String order = "";
                    for (PocketManagerMessageBean.ListBeanX item : items){
                        order = order+item.getType()+",";
                    }
                    if (order.endsWith(",")) {
                        order = order.substring(0, order.length() - 1);
                    }

                    // If a category is still selected (its popup was neither confirmed nor
                    // cancelled), its section order is saved first and then the category order.
                    // Only `saveOrder` success leaves edit mode.
                    if(selectedIndex == -1){//没有 选中的item
                        saveOrder(order);//保存
                    }else{
                        PocketManagerMessageBean.ListBeanX bean = items.get(selectedIndex);
                        List<PocketManagerMessageBean.ListBeanX.ListBean> beans = bean.getList();
                        String str = "";
                        for (PocketManagerMessageBean.ListBeanX.ListBean tempBea : beans){
                            // Same "sectionId,isShow;" format that the popup's confirm handler
                            // builds.
                            str = str+tempBea.getSectionId() + "," + tempBea.getIsShow() + ";";
                        }
                        if (str.endsWith(";")) {
                            str = str.substring(0, str.length() - 1);
                        }
                        saveItemOrder(bean.getType(),str,bean);//保存
                        saveOrder(order);//保存
                    }
                }else{
                    // Entering edit mode changes the label, turns on dragging and both listeners,
                    // and collapses every category so none shows as expanded.
                    finishView.setText(getActivity().getResources().getString(com.example.iddfacelibrary.R.string.complete));
                    editMode = true;
                    tipsView.setVisibility(View.VISIBLE);
                    recyclerView.setLongPressDragEnabled(true);
                    recyclerView.setOnItemMoveListener(itemMoveListener);
                    recyclerView.setOnItemStateChangedListener(itemStateListener);
                    for (int i=0;i<items.size();i++){
                        items.get(i).setClick(false);
                    }

                    titleAdapter.setEditable(editMode);
                    titleAdapter.setData(items);
                    titleAdapter.notifyDataSetChanged();
                }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the dialog window hosts it.
        rootView = View.inflate(getActivity(), com.zentaria.iportalandroid.R.layout.fragment_pocket_title_paixu, null);
        // The builder's dialog is used only when `getDialog()` returns null.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        finishView = (TextView) rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_all_finish);
        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(com.zentaria.iportalandroid.R.id.swipe_menu);
        tipsView = (TextView) rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_tips);
        //加载数据
        loadPocketData();

        // Every window setting below goes to whichever dialog was chosen on this line.
        Dialog dialog = getDialog() != null ? getDialog() : builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Back dismisses the fragment itself. Menu is consumed by returning true, and other keys
        // fall through to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return keyCode == KeyEvent.KEYCODE_MENU;
                }
            }
        });

        //透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //修改动画样式
        dialog.getWindow().getAttributes().windowAnimations = com.zentaria.iportalandroid.R.style.DrawDialogAnimation;

        // 设置宽度为屏宽的75%、高度填满、靠近屏幕右侧。
        DisplayMetrics wm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(wm);
        // Width is 75% of the screen, truncated; for example, a 1080 px screen gives 810 px.
        // Height fills the screen.
        dialog.getWindow().setLayout((int) (wm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);

        //清除FLAG_ALT_FOCUSABLE_IM
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Combined with the 75% width, right gravity makes the dialog act as a drawer sliding from
        // the right edge.
        dialog.getWindow().setGravity(Gravity.RIGHT);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cached snapshot when the fragment is destroyed; the next instance fills it
        // again on its first successful load.
        AppPrefs.putStringDefault("PocketManagerMessageBean","");
    }

    //编辑模式下点击item弹出节点排序，否则点击item退出
    @Override
    public void onItemClick(View itemView, final int position) {
        if(editMode){
            // Recorded even for categories that cannot expand, so a following Finish also saves
            // that category's section order.
            selectedIndex = position;
            tipsView.setVisibility(View.VISIBLE);
            final PocketManagerMessageBean.ListBeanX bean = items.get(position);
            // Only categories whose NoExpand is "N" open the section popup.
            if(bean.getNoExpand().equals("N")){
                // A second tap on an already-expanded category closes its popup and clears its
                // flag.
                if(bean.isClick()){
                    popupWindow.dismiss();
                    bean.setClick(false);
                }else{
                    // Clears every category's expanded flag and dismisses any open popup before a
                    // new one is shown, so at most one category appears expanded.
                    for (int i=0;i<items.size();i++){
                        items.get(i).setClick(false);
                        PopupWindow popup = popupWindow;
                        if ( popup != null )
                            popup.dismiss();
                    }
                    bean.setClick(true);

                    // The popup receives the cell's bottom coordinate and is then shown as a
                    // dropdown under the tapped cell.
                    popupWindow = new PocketSortPopup(getActivity(),itemView.getBottom());
                    popupWindow.bindMessage(bean);
                    popupWindow.setCallback(new PocketSortPopup.SortCallback() {
                        @Override
                        public void onConfirm(List<PocketManagerMessageBean.ListBeanX.ListBean> beans) {//保存 点击确定
                            // Reset before saving, so a later Finish press does not save this
                            // category's sections a second time.
                            selectedIndex = -1;
                            String str = "";
                            for (PocketManagerMessageBean.ListBeanX.ListBean bean : beans){
                                str = str+bean.getSectionId() + "," + bean.getIsShow() + ";";
                            }
                            if (str.endsWith(";")) {
                                str = str.substring(0, str.length() - 1);
                            }
                            // `bean` here is the tapped category captured from the outer scope,
                            // not the loop variable above.
                            saveItemOrder(bean.getType(),str,bean);

                        }

                        @Override
                        public void onCancel(final PocketitemPaixuAdapter paixuAdapter) {//点击取消
                            selectedIndex = -1;
                            // Cancel discards the popup's edits by emptying this category's
                            // section list in place and refilling it from the snapshot cached in
                            // AppPrefs by the last successful load or section save.
                            items.get(position).getList().clear();

                            String tempStr = AppPrefs.getStringDefault("PocketManagerMessageBean",null);
                            Gson gson = new Gson();
                            PocketManagerMessageBean manager = gson.fromJson(tempStr, PocketManagerMessageBean.class);
                            // Fast path: the cached entry at the same position has the same
                            // TypeName. Otherwise the cache is searched by TypeName, because
                            // dragging may have moved categories away from their cached positions.
                            if(manager.getList().get(position).getTypeName().equals(bean.getTypeName())){
                                items.get(position).getList().addAll(manager.getList().get(position).getList());
                                paixuAdapter.setData(items.get(position).getList());
                            }else{
                                for(int i=0;i<manager.getList().size();i++){
                                    if(bean.getTypeName().equals(manager.getList().get(i).getTypeName())){
                                        items.get(position).getList().addAll(manager.getList().get(i).getList());
                                        paixuAdapter.setData(items.get(position).getList());
                                    }
                                }
                            }

                            paixuAdapter.notifyDataSetChanged();
                            // Both adapters are redrawn: the popup's list with the restored
                            // sections and the grid with its highlight state.
                            titleAdapter.notifyDataSetChanged();
                        }
                    });

                    popupWindow.showAsDropDown(itemView);
                }
                // Redraws the grid so the changed expanded flags show.
                titleAdapter.notifyDataSetChanged();
            }
        }else{
            // Outside edit mode, a click closes the drawer and posts the position as a
            // CountHolder.
            selectedIndex = -1;
            tipsView.setVisibility(View.INVISIBLE);
            dismiss();
            // The position refers to the order of `items` as currently shown.
            CountHolder holder = new CountHolder(position);
            EventBus.getDefault().post(holder);
        }
    }

    @Override
    public void onResume() {
        // Reapplies the 75% width, full height and right gravity each time the fragment resumes,
        // after the density adaptation call.
        super.onResume();
        // 适配长宽
        DensityUtils.adaptWidth(getActivity(), 600.0F);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);
        // 调整位置
        window.setGravity(Gravity.RIGHT);
    }

    @Override
    public void onStart() {
        // `getDialog()` is null when the fragment is not shown as a dialog, so the window settings
        // are skipped then. Otherwise the background, size, IME flag and gravity from
        // `onCreateView` are applied again at start.
        super.onStart();
        Dialog dialog = PaixuDrawlayoutDialogFragment.this.getDialog();

        if (dialog != null) {
            //透明
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // 设置宽度为屏宽的75%、高度填满、靠近屏幕右侧。
            DisplayMetrics wm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(wm);
            dialog.getWindow().setLayout((int) (wm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);

            //清除FLAG_ALT_FOCUSABLE_IM
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            dialog.getWindow().setGravity(Gravity.RIGHT);
        }

    }
}
