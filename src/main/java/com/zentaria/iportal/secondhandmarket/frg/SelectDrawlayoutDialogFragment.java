/*
 * Shows a right-docked side dialog for filtering market listings by district, goods type and price
 * range. onCreateView inflates the layout, builds two three-column grids and calls loadTypeData.
 * That call's success callback appends server data to the lists the adapters share. A tap on a
 * grid cell records its position and id, and the adapters read the position back to highlight that
 * cell. OK posts a CommoditySelectEvent on the default EventBus and dismisses. Cancel resets the
 * inputs and selections without reloading. The window is sized to three quarters of the screen
 * width at full height.
 */
package com.zentaria.iportal.secondhandmarket.frg;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.bean.TypeSelectBean;
import com.zentaria.iportal.secondhandmarket.event.CommoditySelectEvent;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Selection state lives in the fields below. Both positions start at 0, so the first cell of each
 * grid is highlighted before any tap, while the matching ids stay null until the user taps a cell.
 */
@SuppressLint("ValidFragment")
public class SelectDrawlayoutDialogFragment extends DialogFragment implements View.OnClickListener {

    private View contentView;
    private TextView tvCancel;
    private TextView btnOk;
    private RecyclerView districtRecycler;
    private RecyclerView goodsRecycler;



    private DistrictAdapter districtAdapter;
    private GoodsTypeAdapter goodsAdapter;
    /**
     * Null until a district cell is tapped; an OK press before that posts an event with a null
     * district id, and the same holds for selectedTypeId.
     */
    private String selectedDistrictId;
    private String  selectedTypeId;
    private EditText minPriceEdit, maxPriceEdit;
    private GridLayoutManager districtLayoutManager,goodsLayoutManager;
    /**
     * Both lists are shared by reference with their adapters: loadTypeData appends to them, and
     * Cancel passes the same objects back to setList.
     */
    private List<TypeSelectBean.ListBean> districtList = new ArrayList<>();//区域数据源
    private List<TypeSelectBean.List2Bean> goodsTypeList = new ArrayList<>();//商品类型数据源
    /**
     * Read by DistrictAdapter.convert to pick the highlighted cell, so a change only shows after
     * the adapter is refreshed; selectedGoodsPos plays the same role for GoodsTypeAdapter.
     */
    private int selectedDistrictPos = 0;
    private int selectedGoodsPos = 0;

    public static SelectDrawlayoutDialogFragment newInstance() {
        return new SelectDrawlayoutDialogFragment();
    }




    /**
     * Must run after the recyclers are found in onCreateView and before loadTypeData, because the
     * network callback uses the adapters created here.
     */
    private void setupRecyclerViews() {

        // Lays out three cells per row and turns off vertical scrolling, so the grid never scrolls
        // by itself.
        districtLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        districtRecycler.setLayoutManager(districtLayoutManager);
        // Rows are separated by a white horizontal divider of the shared 10dp size.
        districtRecycler.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getContext()).sizeResId(com.zentaria.iportalandroid.R.dimen.common_divider_10dp)
                .colorResId(com.zentaria.dallas_mo.R.color.white).build());
        districtAdapter = new DistrictAdapter(com.zentaria.iportalandroid.R.layout.item_makter_select, districtList);
        districtRecycler.setAdapter(districtAdapter);

        goodsLayoutManager = new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        goodsRecycler.setLayoutManager(goodsLayoutManager);
        goodsRecycler.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getContext()).sizeResId(com.zentaria.iportalandroid.R.dimen.common_divider_10dp)
                .colorResId( com.zentaria.dallas_mo.R.color.white).build());
        goodsAdapter = new GoodsTypeAdapter(com.zentaria.iportalandroid.R.layout.item_makter_select,goodsTypeList);
        goodsRecycler.setAdapter(goodsAdapter);

        districtAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A full refresh is used because two cells change look: the previously highlighted
                // one and the tapped one. The id is then read from the shared list at the tapped
                // position.
                selectedDistrictPos = position;
                districtAdapter.notifyDataSetChanged();
                selectedDistrictId = districtList.get(selectedDistrictPos).getId();
            }
        });
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedGoodsPos = position;
                goodsAdapter.notifyDataSetChanged();
                selectedTypeId = goodsTypeList.get(selectedGoodsPos).getTypeId();
            }
        });
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs getDialog() to be non-null at this point; the same animation style is also set in
        // onCreateView.
        getDialog().getWindow().getAttributes().windowAnimations = com.zentaria.iportalandroid.R.style.DrawDialogAnimation; //添加动画

    }

    @Override
    public void onClick(View v) {
        // The OK and Cancel views both use this listener and are told apart by id.
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_ok) {
            // Prices are passed on as trimmed text with no numeric check, so empty or non-numeric
            // input reaches the event unchanged.
            String minPrice = minPriceEdit.getText().toString().trim();
            String maxPrice = maxPriceEdit.getText().toString().trim();
            //发送数据更新买卖列表
            CommoditySelectEvent event = new CommoditySelectEvent(selectedDistrictId,selectedTypeId,minPrice,maxPrice,
                    selectedDistrictPos,selectedGoodsPos);
            // Subscribers on the default EventBus receive the filter before the dialog is
            // dismissed. The event also carries the two positions, not just the ids.
            EventBus.getDefault().post(event);
            getDialog().dismiss();
        } else if (id == com.zentaria.dallas_core.R.id.tv_cancel) {
            //清空所有数据
            minPriceEdit.setText("");
            // Clearing the text brings back the placeholder hints for the two price fields.
            minPriceEdit.setHint("最低价");
            maxPriceEdit.setText("");
            maxPriceEdit.setHint("最高价");
            // The highlights go back to the first item and the picked ids to none, as before any
            // tap. The loaded lists themselves are kept.
            selectedDistrictPos=selectedGoodsPos = 0;
            selectedDistrictId = selectedTypeId = null;
            // The same list objects are handed back and the adapters refreshed, so both grids
            // repaint with the first cell highlighted.
            goodsAdapter.setList(goodsTypeList);
            goodsAdapter.notifyDataSetChanged();
            districtAdapter.setList(districtList);
            districtAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //find id
        contentView = View.inflate(getActivity(), com.zentaria.iportalandroid.R.layout.makter_popuwindow_select, null);
        // The builder is only used if getDialog() returns null further down.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The Cancel id comes from a different R class than the OK id; onClick compares against
        // these same two constants.
        tvCancel = (TextView) contentView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
        btnOk = (TextView) contentView.findViewById(com.zentaria.iportalandroid.R.id.btn_ok);
        tvCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);//添加点击事件

        districtRecycler = (RecyclerView) contentView.findViewById(com.zentaria.iportalandroid.R.id.recyler_changqu);
        goodsRecycler = (RecyclerView) contentView.findViewById(com.zentaria.iportalandroid.R.id.recyler_goods);
        minPriceEdit = (EditText) contentView.findViewById(com.zentaria.iportalandroid.R.id.et_min_jiage);
        maxPriceEdit = (EditText) contentView.findViewById(com.zentaria.iportalandroid.R.id.et_max_jiage);

        // The order matters: the adapters must exist before loadTypeData starts, since its
        // callback calls them.
        setupRecyclerViews();//初始化RecyclerViews
        loadTypeData();


        // Uses the fragment's own dialog when present, otherwise falls back to a new AlertDialog
        // from the builder.
        Dialog dialog = getDialog() != null ? getDialog() : builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Back dismisses the fragment and consumes the key, Menu is consumed with no action, and
        // every other key is passed on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();  //关闭dialog
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//防止黑色背景
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);      //无标题
        dialog.getWindow().getAttributes().windowAnimations = com.zentaria.iportalandroid.R.style.DrawDialogAnimation;  //添加动画
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 75% of the display width, truncated to int; for example, 1080 px gives 810
        // px. The height fills the screen, and RIGHT gravity docks the panel on the right edge.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);  //设置dialog的宽高
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许弹出软键盘
        dialog.getWindow().setGravity(Gravity.RIGHT);  //可设置dialog的位置

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        DensityUtils.dp2px(getActivity(), 600.0F);
        // Size and gravity are applied again on every resume from the current display metrics; for
        // example, a wider display after rotation gives a wider panel.
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        dialogWindow.setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.RIGHT);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The null check skips the window setup when the fragment has no dialog. Otherwise it
        // repeats the background, size, keyboard flag and gravity settings made in onCreateView.
        if (dialog != null) {
            //防止背景黑色
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //dialog的Window
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许弹出软键盘
            dialog.getWindow().setGravity(Gravity.RIGHT);
        }
    }


    /**
     *加载区域数据(城市) / 商品类型
     */
    public void loadTypeData(){
        // The request sends the user's account id and the function name from UrlConstants; func
        // also serves as the log tag.
        final UrlConstants urlConstants = new UrlConstants();
        final String func = urlConstants.typeSelectFunc;

        final WeakHashMap<String,Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("AccountId", App.getUserUid());
        weakHashMap.put("Func", func);

        RestCall.builder().params(weakHashMap).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // A response can arrive after the fragment has detached; a null context drops it
                // before any view or resource is touched.
                if (getContext() == null) {
                    return;
                }
                String actualJson = CommonUtils.parseResultText(response);
                AppLog.log(func,actualJson);
                Gson gson = new Gson();
                // A null parse result shows the network-error message. A parsed result whose IsOK
                // is not "1" shows the server's Msg instead.
                TypeSelectBean TypeSelectBean = gson.fromJson(CommonUtils.parseResultText(response),TypeSelectBean.class);
                if(TypeSelectBean!=null){
                    if("1".equals(TypeSelectBean.getIsOK())){
                        /**
                         * 解析出JSON  list Array 和 list2 Array
                         * 分别设置各自到各自到Adapter中
                         */
                        List<TypeSelectBean.ListBean> listAreas = TypeSelectBean.getList();
                        List<TypeSelectBean.List2Bean> listGoods = TypeSelectBean.getList2();
                        // New items are appended after any already in the lists, not put in their
                        // place, and each adapter is refreshed right after its list grows.
                        districtList.addAll(listAreas);
                        districtAdapter.setList(districtList);
                        districtAdapter.notifyDataSetChanged();
                        goodsTypeList.addAll(listGoods);
                        goodsAdapter.setList(goodsTypeList);
                        goodsAdapter.notifyDataSetChanged();

                    }else{
                        String errMessage = TypeSelectBean.getMsg();
                        ToastUtils2.show(getContext(),errMessage);
                    }
                }else{
                    String errMessage = getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                    ToastUtils2.show(getContext(),errMessage);
                }

            }

        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // The failure and error callbacks both show the same network-error toast, and both
                // drop a response that arrives after detach.
                if (getContext() == null) {
                    return;
                }
                ToastUtils2.show(getContext(),getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).error(new com.zentaria.iportal.net.callback.ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (getContext() == null) {
                    return;
                }
                ToastUtils2.show(getContext(),getContext().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * Grid adapter for districts; each cell shows the item's CodeDesc1.
     */
    private class DistrictAdapter extends QuickAdapter<TypeSelectBean.ListBean>{//区域( city )

        public DistrictAdapter(int layoutResId, List<TypeSelectBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeSelectBean.ListBean item) {
            TextView tvName = helper.getView(com.zentaria.dallas_core.R.id.tv_name);
            tvName.setText(item.getCodeDesc1());
            // getItemPosition gives the item's index in the adapter data. Only the cell whose
            // index equals selectedDistrictPos gets orange text and the orange background; for
            // example, after a tap on the third cell (position 2), only index 2 is orange and the
            // rest are black on gray.
            tvName.setTextColor(SelectDrawlayoutDialogFragment.this.getResources().getColor(selectedDistrictPos  == getItemPosition(item) ?
                    com.zentaria.iportalandroid.R.color.orange02 : com.zentaria.dallas_mo.R.color.black));
            tvName.setBackground(SelectDrawlayoutDialogFragment.this.getResources().getDrawable(selectedDistrictPos  == getItemPosition(item) ?
                    com.zentaria.iportalandroid.R.drawable.orange_select_10 : com.zentaria.iportalandroid.R.drawable.pocket_gray_all_10));

        }
    }

    /**
     * Grid adapter for goods types; each cell shows the item's TypeName.
     */
    private class GoodsTypeAdapter extends QuickAdapter<TypeSelectBean.List2Bean>{//商品类型

        public GoodsTypeAdapter(int layoutResId, List<TypeSelectBean.List2Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeSelectBean.List2Bean item) {
            TextView tvName = helper.getView(com.zentaria.dallas_core.R.id.tv_name);
            tvName.setText(item.getTypeName());
            // Same highlight rule as DistrictAdapter, keyed by selectedGoodsPos.
            tvName.setTextColor(SelectDrawlayoutDialogFragment.this.getResources().getColor(selectedGoodsPos  == getItemPosition(item) ?
                    com.zentaria.iportalandroid.R.color.orange02 : com.zentaria.dallas_mo.R.color.black));
            tvName.setBackground(SelectDrawlayoutDialogFragment.this.getResources().getDrawable(selectedGoodsPos  == getItemPosition(item) ?
                    com.zentaria.iportalandroid.R.drawable.orange_select_10 : com.zentaria.iportalandroid.R.drawable.pocket_gray_all_10));
        }
    }
}
