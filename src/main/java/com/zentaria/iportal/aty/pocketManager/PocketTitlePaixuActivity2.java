/*
 * Lets the user reorder pocket categories in a three-column grid and edit the order and visibility
 * of each category's sections, saving both to the server. onCreate binds the views and fetches the
 * category list; only on success does initview build the grid and adapter over listAll, so every
 * later handler that touches mAdapter depends on that first load. A drag swaps entries in listAll
 * and, a second later, sends the comma-joined type order; its success publishes a filtered copy of
 * the list on EventBus. Tapping an expandable category opens a PocketSortPopup whose confirm saves
 * the section order and sets isBaocun, after which leaving the screen refetches, publishes and
 * finishes.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.PocketTitlePaixuAdapter;
import com.zentaria.iportal.adapter.PocketitemPaixuAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.PocketSortPopup;
import com.zentaria.iportal.view.StickLayout;
import com.google.gson.Gson;
import com.zentaria.iportal.event.ListPair;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Receives taps on grid cells through onItemClick, as the SwipeItemClickListener registered in
 * initview.
 */
public class PocketTitlePaixuActivity2 extends AtyBase implements SwipeItemClickListener{
    @BindView(com.zentaria.iportalandroid.R.id.btn_back)
    Button btnBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.iportalandroid.R.id.tv_apply_history)
    TextView tvApplyHistory;
    @BindView(com.zentaria.iportalandroid.R.id.img_select_tpye)
    ImageView imgSelectTpye;
    @BindView(com.zentaria.iportalandroid.R.id.ll_title)
    LinearLayout llTitle;
    @BindView(com.zentaria.iportalandroid.R.id.hsv_title)
    HorizontalScrollView hsvTitle;
    @BindView(com.zentaria.iportalandroid.R.id.rle_select)
    RelativeLayout rleSelect;
    @BindView(com.zentaria.iportalandroid.R.id.sl_pocket)
    StickLayout sl_pocket;
    @BindView(com.zentaria.iportalandroid.R.id.tv_tips)
    TextView tvTips;
    @BindView(com.zentaria.iportalandroid.R.id.lin_makter)
    LinearLayout linMakter;
    @BindView(com.zentaria.iportalandroid.R.id.swipe_menu)
    SwipeMenuRecyclerView swipeMenu;
    /**
     * The section-sort popup for the selected category; a new one replaces it on each expandable
     * tap, and it is dismissed when the selection is cleared or moves to another category.
     */
    private PocketSortPopup popupWindow;
    private GridLayoutManager mLayoutManager;
    private PocketTitlePaixuAdapter mAdapter;
    /**
     * Created on the first attachRecyclerTouchHelper call and reused for later attach or detach
     * calls.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Inflated separately from the layout given to setContentView and not added to the window.
     */
    private View view;

    /**
     * Categories in display order; reassigned to the server's list on each successful load,
     * swapped in place by drags, and read in full to build the type order string and the copy
     * published on EventBus.
     */
    private List<PocketManagerMessageBean.ListBeanX> listAll = new ArrayList<>();
    /**
     * Collects server categories; the first load appends without clearing, while each refresh
     * clears it before refilling.
     */
    private List<PocketManagerMessageBean.ListBeanX> mlist =new ArrayList<>();
    /**
     * Becomes "1" once a section order has been saved; from then on back navigation refetches and
     * publishes before finishing instead of closing at once.
     */
    private String isBaocun="0";

    /**
     * Tells the swipe recycler view which directions a cell may be dragged in, and turns swiping
     * off.
     */
    private OnItemMovementListener mItemMovementListener = new OnItemMovementListener() {
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            // 不同的LayoutManager使用不同的拖动方向。
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // This screen uses a GridLayoutManager, so this branch applies: cells may move in
                // all four directions across the three columns.
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
            }
            // Any other layout manager gets no drag at all.
            return 0;
        }

        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Zero turns off swipe gestures for every cell.
            return 0;
        }
    };


    /**
     * Applies each drag step to the data and schedules a save of the new category order.
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // The two names first hold view types: cells of different types never trade places,
            // and returning false leaves both where they are.
            int fromPosition = srcHolder.getItemViewType();
            int toPosition = targetHolder.getItemViewType();
            if (fromPosition != toPosition)
                return false;

            // Only now are the names reused for the real adapter positions.
            fromPosition = srcHolder.getAdapterPosition();
            toPosition = targetHolder.getAdapterPosition();

            // Collections.swap exchanges just the two entries, e.g. with [A,B,C] a move from 0 to
            // 1 gives [B,A,C]; the adapter is told of the same move so the grid matches listAll.
            Collections.swap(listAll, fromPosition, toPosition);
            mAdapter.notifyItemMoved(fromPosition, toPosition);

            // The Handler uses the calling thread's looper; each move step posts its own delayed
            // save, so one drag over three cells sends three requests, each reading listAll as it
            // stands when it runs.
            Handler handler = new Handler();

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    String type="";
//                  listAll 的值
                    for (PocketManagerMessageBean.ListBeanX message : listAll) {
                        // Types are joined with commas in current list order, e.g. types 3, 1, 2
                        // give "3,1,2," and then "3,1,2" once the trailing comma is cut; an empty
                        // listAll sends an empty string.
                        type += (message.getType() + ",");
                    }
                    if (type.endsWith(",")) {
                        type = type.substring(0, type.length() - 1);
                    }
                    _SvcPocketIIHomeSaveTypeOrder(type);
                }
            };
// 延迟1000毫秒执行，这里可以自由调整，传0的话就是不延时，立即执行
            handler.postDelayed(r, 1000);

            // True confirms the move, so the helper keeps dragging from the new position.
            return true;


        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    /**
     * Reacts to drag start and end: buzzes and starts the shaking edit mode on pickup, and resets
     * the cell background when it is released.
     */
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                Vibrator vibrator = (Vibrator) mContext
                        .getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists only from API 26, so older devices skip the buzz but
                // still enter shaking mode; the one-shot lasts 70 ms at amplitude 5 out of 255.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect
                            .createOneShot(70, 5));
                }
                mAdapter.setShaking(true);
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {


            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // Back in the idle state, the released cell's background is set to white.
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(mContext, R.color.white));
            }
        }
    };
    /**
     * The category last tapped; onItemClick and the popup callbacks toggle its click flag, and a
     * successful section-order save flips it again.
     */
    PocketManagerMessageBean.ListBeanX listBeanX =new PocketManagerMessageBean.ListBeanX();
    /**
     * Position of the last expandable category opened; it starts at 0, so a first tap on position
     * 0 does not count as a change of category.
     */
    int itemMposition = 0;

    /**
     * Attaches a DragSwipeCallback helper to the grid when isAttach is true, or detaches it by
     * passing null.
     */
    private void attachRecyclerTouchHelper(boolean isAttach) {
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new DragSwipeCallback());
        }
        if (isAttach) {
            itemTouchHelper.attachToRecyclerView(swipeMenu);
        } else {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }


    /**
     * Builds the grid after the first successful load: three columns, a white 10dp divider,
     * long-press dragging, and an adapter over listAll, with the move and direction listeners
     * wired to the swipe recycler view.
     */
    private void initview() {
        title.setText(getResources().getString(com.zentaria.iportalandroid.R.string.pocket_butler));

        mLayoutManager = new GridLayoutManager(this, 3);

        swipeMenu.setLayoutManager(mLayoutManager);
        swipeMenu.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .sizeResId(com.zentaria.iportalandroid.R.dimen.common_divider_10dp)
                .colorResId(R.color.white)
                .build());

        swipeMenu.setSwipeItemClickListener(this);
        swipeMenu.setLongPressDragEnabled(true);
        // mAdapter is created here and nowhere else, so methods that use it rely on initview
        // having run after a successful first load.
        mAdapter = new PocketTitlePaixuAdapter(this, swipeMenu, true,0);
        swipeMenu.setAdapter(mAdapter);
        mAdapter.setData(listAll);

        swipeMenu.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
        swipeMenu.setOnItemMovementListener(mItemMovementListener);// 设置拖拽方向。
        // A long press on a cell buzzes like a drag pickup and switches the adapter into shaking
        // mode; the viewType argument is not used.
        mAdapter.setOnRecyclerViewItemClickListener(new PocketTitlePaixuAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(int viewType) {

                Vibrator vibrator = (Vibrator) mContext
                        .getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect
                            .createOneShot(70, 5));
                }
                mAdapter.setShaking(true);
            }
        });

    }

    /**
     * An ItemTouchHelper callback that repeats the move-and-save logic of onItemMoveListener, for
     * use through attachRecyclerTouchHelper.
     */
    private class DragSwipeCallback extends ItemTouchHelper.Callback {

        /**
         * 设置拖拽和侧滑删除的标志位
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            // Only the adapter's own ViewHolder cells can be dragged; any other holder gets no
            // drag flags, and swiping is off for all of them.
            if (viewHolder instanceof PocketTitlePaixuAdapter.ViewHolder) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;// 拖动处理。
            }
            return makeMovementFlags(dragFlags, 0);
        }

        /**
         * 拖拽中一直被调用……
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
            // Same guard as onItemMoveListener: cells of different view types return false and
            // nothing is swapped.
            int fromPosition = srcHolder.getItemViewType();
            int toPosition = targetHolder.getItemViewType();
            if (fromPosition != toPosition)
                return false;

            fromPosition = srcHolder.getAdapterPosition();
            toPosition = targetHolder.getAdapterPosition();

            // Swap, notify, then save one second later with the comma-joined types, the same steps
            // as in onItemMoveListener.
            Collections.swap(listAll, fromPosition, toPosition);
            mAdapter.notifyItemMoved(fromPosition, toPosition);

            Handler handler = new Handler();

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    String type="";
//                  listAll 的值
                    for (PocketManagerMessageBean.ListBeanX message : listAll) {
                        type += (message.getType() + ",");
                    }
                    if (type.endsWith(",")) {
                        type = type.substring(0, type.length() - 1);
                    }
                    _SvcPocketIIHomeSaveTypeOrder(type);
                }
            };
// 延迟1000毫秒执行，这里可以自由调整，传0的话就是不延时，立即执行
            handler.postDelayed(r, 1000);

            return true;
        }

        /**
         * 滑动中一直被调用……
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Only turns on shaking mode; no item is removed.
            mAdapter.setShaking(true);

        }
    }

    /**
     * title bar change color
     *
     * @param titleBar
     * @param isSelected
     */
    private void titleBarChangeColor(ViewGroup titleBar, boolean isSelected) {
        // The bar must hold a TextView at index 0 and an underline view at index 1; any other
        // child order makes the cast fail with a ClassCastException.
        TextView textView = (TextView) titleBar.getChildAt(0);
        View lineView = titleBar.getChildAt(1);
        // A selected bar gets theme-coloured text and underline; an unselected one gets black text
        // and a transparent underline, which hides the line.
        if (isSelected) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            lineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            lineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
    }

    /**
     * First load: fetches the category list for the current account and, when the server reports
     * success, stores it and builds the grid.
     */
    public void GetHumanProductionList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().pocketListFunc;
        params.put("AccountId", App.getUserUid());
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String res) {
                        // The result text is parsed twice, once for the log and once for Gson; a
                        // null Gson result falls through to the network error toast.
                        String resultText = CommonUtils.parseResultText(res);
                        AppLog.infoWithTag(func, resultText);
                        PocketManagerMessageBean message = new Gson().fromJson(CommonUtils.parseResultText(res),
                                PocketManagerMessageBean.class);
                        if (message != null) {
                            if ("1".equals(message.getIsOK())) {
                                // An empty server list keeps the initial empty listAll, so the
                                // grid is still built, just with no cells.
                                if (!ListUtils.isEmpty(message.getList())) {
                                    // mlist is appended to here, not cleared, unlike in the
                                    // refresh in GetHumanProductionList2.
                                    mlist.addAll(message.getList());
                                    listAll = message.getList();
                                }
                                // MarketBet "Y" shows the apply-history view and "N" hides it;
                                // linMakter is hidden in both cases, and any other value leaves
                                // both views as laid out.
                                if("Y".equals(message.getMarketBet())){
                                    tvApplyHistory.setVisibility(View.VISIBLE);
                                    linMakter.setVisibility(View.GONE);
                                }else if("N".equals(message.getMarketBet())){
                                    tvApplyHistory.setVisibility(View.GONE);
                                    linMakter.setVisibility(View.GONE);
                                }

                                // Runs on every IsOK "1" reply, whether or not the list was empty.
                                initview();

                            } else {
                                // When IsOK is anything other than "1", the server's message is
                                // shown and no grid is built.
                                ToastUtils2.showShortTextToast(mContext, message.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }
    /**
     * Refetches the categories after a change; with isBack set it publishes a trimmed copy and
     * closes the screen.
     */
    public void GetHumanProductionList2(final boolean isBack) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().pocketListFunc;
        params.put("AccountId", App.getUserUid());
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String res) {
                        String resultText = CommonUtils.parseResultText(res);
                        AppLog.infoWithTag(func, resultText);
                        PocketManagerMessageBean message = new Gson().fromJson(CommonUtils.parseResultText(res),
                                PocketManagerMessageBean.class);
                        if (message != null) {
                            if ("1".equals(message.getIsOK())) {
                                if (!ListUtils.isEmpty(message.getList())) {
                                    // Clearing first keeps mlist equal to the newest list instead
                                    // of growing on each refresh.
                                    mlist.clear();
                                    mlist.addAll(message.getList());
                                    listAll = message.getList();
                                    // The adapter is pointed at the new list object, because
                                    // listAll is reassigned rather than updated in place.
                                    mAdapter.setData(listAll);
                                    // The copy sent to listeners keeps the name, type and NoExpand
                                    // of each category and only the sections whose IsShow is "Y",
                                    // e.g. sections flagged Y, N, Y become two entries; when the
                                    // refreshed list is empty, nothing is posted and the screen
                                    // stays open.
                                    if(isBack&&!ListUtils.isEmpty(listAll)){
                                        List<PocketManagerMessageBean.ListBeanX> mList = new ArrayList<>();
                                        for (int i = 0; i < listAll.size(); i++) {
                                            PocketManagerMessageBean.ListBeanX bean = new PocketManagerMessageBean.ListBeanX();
                                            bean.setTypeName(listAll.get(i).getTypeName());
                                            bean.setType(listAll.get(i).getType());

                                            bean.setNoExpand(listAll.get(i).getNoExpand());
                                            List<PocketManagerMessageBean.ListBeanX.ListBean> listItem=listAll.get(i).getList();
                                            List<PocketManagerMessageBean.ListBeanX.ListBean> listItem2=new ArrayList<>();
                                            if (!ListUtils.isEmpty(listItem)){
                                                for (int j = 0; j < listItem.size(); j++) {
                                                    if ("Y".equals(listItem.get(j).getIsShow())) {
                                                        listItem2.add(listItem.get(j));
                                                    }
                                                }
                                            }
                                            bean.setList(listItem2);
                                            mList.add(bean);
                                        }
                                        ListPair listPair = new ListPair(mList);
                                        EventBus.getDefault().post(listPair);
                                        // On this path finish is called only after the copy has
                                        // been posted.
                                        finish();
                                    }
                                }

                            } else {
                                ToastUtils2.showShortTextToast(mContext, message.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * Saves one category's section order; TypeId names the category, and Order is the
     * "sectionId,isShow;..." string built in the popup's onConfirm.
     */
    public void _SvcPocketII2_HomeSaveSectionOrder(String TypeId, String Order, PocketManagerMessageBean.ListBeanX listBeanX) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().saveSectionOrderFunc;
        params.put("AccountId", App.getUserUid());
        params.put("TypeId", TypeId);
        params.put("Order", Order);
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String res) {
                        String resultText = CommonUtils.parseResultText(res);
                        AppLog.debugWithTag(func, resultText);
                        BaseBean message = new Gson().fromJson(CommonUtils.parseResultText(res), BaseBean.class);
                        if (message != null) {
                            if ("1".equals(message.getIsOK())) {
                                // Success flips the tapped category's click flag, deselecting it
                                // after the popup's confirm, and marks the screen as changed so
                                // back navigation refreshes and publishes.
                                listBeanX.setClick(!listBeanX.isClick());
                                mAdapter.notifyDataSetChanged();
                                isBaocun="1";
                            } else {
                                ToastUtils2.showShortTextToast(mContext, message.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * Saves the category order given as comma-joined types, then on success stops shaking and
     * publishes the current listAll in trimmed form; unlike a section save, it leaves isBaocun
     * unchanged and does not close the screen.
     */
    public void _SvcPocketIIHomeSaveTypeOrder(String Order) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().saveTypeOrderFunc;
        params.put("AccountId", App.getUserUid());
        params.put("Order", Order);
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String res) {
                        String resultText = CommonUtils.parseResultText(res);
                        AppLog.debugWithTag(func, resultText);
                        BaseBean message = new Gson().fromJson(CommonUtils.parseResultText(res), BaseBean.class);
                        if (message != null) {
                            if ("1".equals(message.getIsOK())) {
                                mAdapter.setShaking(false);
                                // Same trimming as the back path: each published category carries
                                // only its sections with IsShow "Y", and an empty listAll
                                // publishes nothing.
                                if(!ListUtils.isEmpty(listAll)){
                                    List<PocketManagerMessageBean.ListBeanX> mList = new ArrayList<>();
                                    for (int i = 0; i < listAll.size(); i++) {
                                        PocketManagerMessageBean.ListBeanX bean = new PocketManagerMessageBean.ListBeanX();
                                        bean.setTypeName(listAll.get(i).getTypeName());
                                        bean.setType(listAll.get(i).getType());

                                        bean.setNoExpand(listAll.get(i).getNoExpand());
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> listItem=listAll.get(i).getList();
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> listItem2=new ArrayList<>();
                                        if (!ListUtils.isEmpty(listItem)){
                                            for (int j = 0; j < listItem.size(); j++) {
                                                if ("Y".equals(listItem.get(j).getIsShow())) {
                                                    listItem2.add(listItem.get(j));
                                                }
                                            }
                                        }
                                        bean.setList(listItem2);
                                        mList.add(bean);
                                    }

                                    ListPair listPair = new ListPair(mList);
                                    EventBus.getDefault().post(listPair);
                                }


                            } else {
                                ToastUtils2.showShortTextToast(mContext, message.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }


    @Override
    public void onBackPressed() {
        // After a saved section order, back waits for a refetch that publishes and then finishes;
        // otherwise the screen closes at once.
        if(isBaocun.equals("1")){
            GetHumanProductionList2(true);
        }else{
            super.onBackPressed();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor needs API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.white));
        }
        setContentView(com.zentaria.iportalandroid.R.layout.activity_pocket_title_paixu);
        view = getLayoutInflater().inflate(com.zentaria.iportalandroid.R.layout.activity_pocket_title_paixu, null);
        // Views are bound before the load, so the success callback can set visibility on
        // tvApplyHistory and linMakter.
        ButterKnife.bind(this);
        // The grid is built only in this request's success callback.
        GetHumanProductionList();
    }

    @Override
    public void onItemClick(final View View, final int adapterPosition) {
        // Any tap ends shaking mode first. The parameter named View hides the View class, so
        // View.getLocationOnScreen and similar calls below act on the tapped cell.
        mAdapter.setShaking(false);
        listBeanX = listAll.get(adapterPosition);
        // Tapping the category that is already selected closes it: its flag is cleared, the list
        // is refetched without closing the screen, and the popup is dismissed.
        if(listBeanX.isClick()){
            listBeanX.setClick(!listBeanX.isClick());
            GetHumanProductionList2(false);
            mAdapter.notifyDataSetChanged();
            if(popupWindow!=null){
                popupWindow.dismiss();
            }
        }else {
            // Only categories whose NoExpand is "N" open the sort popup; any other value just
            // redraws the grid. getNoExpand must not be null here.
            if (listBeanX.getNoExpand().equals("N")) {
                // A tap on a different category than last time flips its flag and refetches before
                // the selection loop below, and itemMposition then records the new position.
                if(itemMposition!=adapterPosition) {
                    listBeanX.setClick(!listBeanX.isClick());
                    GetHumanProductionList2(false);
                    listBeanX = listAll.get(adapterPosition);
                    itemMposition = adapterPosition;
                }
                // Exactly one category ends up selected; the popup is dismissed while visiting any
                // other position, so with two or more categories an open popup is closed before a
                // new one is made.
                for (int i = 0; i < listAll.size(); i++) {
                    if(i==adapterPosition){
                        PocketManagerMessageBean.ListBeanX bean = listAll.get(i);
                        bean.setClick(true);
                    }else{
                        PocketManagerMessageBean.ListBeanX bean = listAll.get(i);
                        bean.setClick(false);
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                    }
                }

                listBeanX.setClick(true);
                mAdapter.setData(listAll);
                // location receives the cell's on-screen top-left corner and position its visible
                // rectangle; position.bottom, the cell's lower edge, is used for the popup height.
                int[] location = new int[2];
                View.getLocationOnScreen(location);
                Rect position = new Rect();
                View.getGlobalVisibleRect(position);

                int Height = 0;
                // Despite its name, this holds the value of CommonUtils.getScreenHeight.
                int statusbarHeight = CommonUtils.getScreenHeight(mContext);
                // 获取到可视屏幕
                Rect rect = new Rect();
                PocketTitlePaixuActivity2.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                // Height is the room below the cell. On long screens with a navigation bar it uses
                // the display metrics height, e.g. 2200 - 800 = 1400; without a navigation bar it
                // uses the screen height instead.
                if (CommonUtils.isLongScreen()){
                    if (CommonUtils.hasNavigationBar(PocketTitlePaixuActivity2.this)){
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        Height = metrics.heightPixels - position.bottom;
                    }else {
                        Height =  statusbarHeight - position.bottom;
                    }
                }else {
                    if(CommonUtils.hasNavigationBar(PocketTitlePaixuActivity2.this)){
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // diff is the gap between screen height and metrics height, so the result
                        // equals rect.top + metrics.heightPixels - position.bottom; e.g. screen
                        // 2000, metrics 1900, rect.top 60 and bottom 700 give diff 100 and Height
                        // 60 + 2000 - 700 - 100 = 1260.
                        int diff = statusbarHeight - metrics.heightPixels;
                        Height = rect.top + statusbarHeight - position.bottom - diff;
                    }else {
                        // Without a navigation bar, the top of the visible frame is added to the
                        // screen height: rect.top 60, screen 2000 and bottom 700 give 1320.
                        Height = rect.top + statusbarHeight - position.bottom;
                    }
                }
                // A fresh popup is made for each tap, sized to the computed Height and bound to
                // the selected category.
                popupWindow = new PocketSortPopup(this,Height);
                popupWindow.bindMessage(listBeanX);
                popupWindow.setCallback(new PocketSortPopup.SortCallback() {
                    @Override
                    public void onCancel(PocketitemPaixuAdapter adapter) {
                        // Cancel undoes the selection, refetches without closing the screen and
                        // dismisses the popup, the same as a second tap on the open category.
                        listBeanX.setClick(!listBeanX.isClick());
                        GetHumanProductionList2(false);
                        mAdapter.notifyDataSetChanged();
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onConfirm(List<PocketManagerMessageBean.ListBeanX.ListBean> mlist) {
                        //Order   子项   拼接参数   格式1:顺序各参照表,顺序分为显示和隐藏   
                        String order = "";
                        // Each section is written as "sectionId,isShow" and joined with semicolons
                        // in the popup's order, e.g. section 11 shown and 12 hidden give
                        // "11,Y;12,N" once the trailing semicolon is cut.
                        for (PocketManagerMessageBean.ListBeanX.ListBean bean : mlist) {
                            order += (bean.getSectionId() + "," + bean.getIsShow()+ ";");
                        }
                        if (order.endsWith(";")) {
                            order = order.substring(0, order.length() - 1);
                        }
                        // The local category takes the edited section list right away, before the
                        // save request is sent; the save's success handler does not touch it
                        // again.
                        listAll.get(adapterPosition).setList(mlist);
                        _SvcPocketII2_HomeSaveSectionOrder(listBeanX.getType(),order,listBeanX);
                    }
                });
                // Below API 24 the popup drops down from the cell; from 24 on it gets the computed
                // height and is placed at x 0 and y equal to the cell's screen top plus its
                // height, just under the cell.
                if (Build.VERSION.SDK_INT < 24) {
                    popupWindow.showAsDropDown(View);
                } else {
                    popupWindow.setHeight(Height);
                    int y = location[1];
                    popupWindow.showAtLocation(View, Gravity.NO_GRAVITY, 0, y + View.getHeight());
                }
            }
            // 在Item上更新UI
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * The back button follows the same rule as onBackPressed: a saved section order means refetch,
     * publish and finish; otherwise the screen finishes at once.
     */
    @OnClick({com.zentaria.iportalandroid.R.id.btn_back })
    public void onViewClicked(View view) {
        switch (view.getId()){
            case com.zentaria.iportalandroid.R.id.btn_back:
                if(isBaocun.equals("1")){
                    GetHumanProductionList2(true);
                }else{
                    finish();
                }
                break;
        }

    }


}
