/*
 * Second-hand market home screen: shows a three-tab commodity ViewPager and two dropdown filters,
 * a single-column list of areas and a three-column grid of goods types, both filled from one
 * type-select request sent at view creation. A dropdown pick, the reset on the "new" label or a
 * CommoditySelectEvent from the event bus each build a fresh CommodityPagerAdapter. That adapter
 * carries the current goods type, area and two extra filter values, and installing it recreates
 * every page with them. The selected list positions are shared fields that both grid adapters read
 * to colour the chosen entry orange. Views must be bound before initView runs, because it uses the
 * pager.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.SearchAty;
import com.zentaria.iportal.secondhandmarket.event.CommoditySelectEvent;
import com.zentaria.iportal.secondhandmarket.bean.LabelValue;
import com.zentaria.iportal.secondhandmarket.bean.TypeSelectBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 二手市场主页
 */

public class HomeFrg extends FrgBase {
    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView, so these view
     * fields are usable only between those two calls.
     */
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.viewpager_commodity)
    ViewPager viewpager_commodity;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_changqu)
    TextView tvChangqu;
    @BindView(R.id.lin_changqu)
    LinearLayout linChangqu;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.lin_goods)
    LinearLayout linGoods;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Fixed tab labels added by setupTabs; the pager's page count is the size of this list.
     */
    private List<LabelValue> commodityTabs = new ArrayList<>();
    /**
     * Instance whose newInstance builds each pager page; only the reset branch for tv_new replaces
     * it after setupTabs.
     */
    private CommodityFragment commodityFragment;
    CommodityPagerAdapter pagerAdapter;
    private int startIndex = 0;
    /**
     * Area and goods-type ids chosen in the dropdowns; null until a pick or a reset, and passed
     * into every adapter rebuilt after a dropdown pick.
     */
    private String selectedAreaId;
    private String selectedGoodsTypeId;
    /**
     * Extra filter values passed through to the pages; only the reset branch here assigns them,
     * setting both to empty strings.
     */
    private String filterOne;
    private String filterTwo;
    /**
     * Indexes into areaList and goodsList that TopTypeAdapter and SubTypeAdapter compare against
     * to colour the chosen item; both start at 0, so the first entry shows as selected before any
     * pick.
     */
    private int selectedAreaPosition = 0;
    private int selectedGoodsPosition = 0;
    /**
     * Most recently shown dropdown; its click and dismiss handlers act on this field.
     */
    private Dialog dropdownDialog;
    private View dropdownView;
    /**
     * Replaced by new instances over the same lists when the type data arrives; showDropdown
     * receives whichever instance is current when a toggle is tapped.
     */
    private TopTypeAdapter areaAdapter;
    private SubTypeAdapter goodsAdapter;
    //层级一
    private List<TypeSelectBean.ListBean> areaList = new ArrayList<>();
    //层级二
    private List<TypeSelectBean.List2Bean> goodsList = new ArrayList<>();
    private int defaultAreaId;

    /**
     * Creates the dropdown adapters over the still-empty lists so they exist even if the request
     * fails, then starts the type request and installs the tabs. The id list falls back to
     * CommonUtils.getScreenSizeList when the app holds none, and it must have at least one element
     * because its first entry is read.
     */
    private void initView() {
        areaAdapter = new TopTypeAdapter(getContext(), R.layout.item_top_dialog, areaList);
        goodsAdapter = new SubTypeAdapter(getContext(), R.layout.item_top_dialog, goodsList);
        // Keeps one page on each side of the current page alive.
        viewpager_commodity.setOffscreenPageLimit(1);
        List<Integer> ls = App.getInstance().getSelectedIds();
        if (ls == null) {
            ls = CommonUtils.getScreenSizeList(getActivity());
        }
        defaultAreaId = ls.get(0);
        loadTypeData();
        setupTabs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_second_home_view, container, false);
        // Registration here pairs with the unregister in onDestroyView, so getSelectMessage is
        // delivered only while the view exists.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which reads viewpager_commodity.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields and click listeners, then stops event delivery to this
        // fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_select)
    public void onViewClicked() {
        // Opens the selection dialog fragment, tagged with this class's simple name.
        SelectDrawlayoutDialogFragment.newInstance().show(getFragmentManager(), HomeFrg.class
                .getSimpleName());
    }

    /**
     * Holds one snapshot of the filter values. A filter change builds a new adapter and calls
     * setAdapter; it never mutates this one. Its fields shadow the outer fields of the same names.
     */
    private class CommodityPagerAdapter extends FragmentStatePagerAdapter {

        private List<LabelValue> tabs;
        private CommodityFragment commodityFragment;
        private String filterOne;
        private String areaId;
        private String filterTwo;
        private String goodsTypeId;

        public CommodityPagerAdapter(FragmentManager fm, CommodityFragment commodityFragment,
                                     List<LabelValue> tabTitles, String goodsTypeId, String areaId, String filterOne, String filterTwo) {
            super(fm);
            this.commodityFragment = commodityFragment;
            this.tabs = tabTitles;
            this.filterOne = filterOne;
            this.areaId = areaId;
            this.filterTwo = filterTwo;
            this.goodsTypeId = goodsTypeId;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Page creation goes through the shared CommodityFragment instance and passes only the
            // position; filter values are applied afterwards in instantiateItem.
            return commodityFragment.newInstance(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).toString();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass returns the saved or newly created fragment for this position.
            // setFilter runs on every instantiation, so pages restored by the fragment manager
            // also get this adapter's filters.
            CommodityFragment bf = (CommodityFragment) super.instantiateItem(container, position);
            bf.setFilter(position, goodsTypeId, areaId, filterOne, filterTwo);
            return bf;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the ViewPager that no existing page keeps its place, so all
            // pages are destroyed and rebuilt when the data changes.
            return POSITION_NONE;
        }
    }

    /**
     * Shows a dialog just below toggleView whose grid uses listAdapter with col columns: 1 for
     * areas, 3 for goods types. A new Dialog is created on each call and stored in dropdownDialog.
     * Whenever it closes, toggleView's background returns to white and the arrow on et returns to
     * the closed icon.
     */
    private void showDropdown(View toggleView, TextView et, int col, BaseAdapter listAdapter, AdapterView.OnItemClickListener listener) {
        dropdownDialog = new Dialog(getActivity(), R.style.makterdialog);
        dropdownView = LayoutInflater.from(getActivity()).inflate(R.layout.selecttype_dialog_fragment, null);
        TextView view = (TextView) dropdownView.findViewById(R.id.view);
        // Tapping this view closes the dialog without making a selection.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropdownDialog.dismiss();
            }
        });
        GridView gridView = (GridView) dropdownView.findViewById(R.id.mGridView);
        gridView.setNumColumns(col);//层级1:1,层级2:3
        gridView.setAdapter(listAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs first and updates the selection and its adapter. The
                // dismiss is posted 200 ms later, so the grid stays visible briefly showing the
                // new choice.
                if (listener != null)
                    listener.onItemClick(parent, view, position, id);
                gridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dropdownDialog.dismiss();
                    }
                }, 200L);
            }
        });
        dropdownDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dropdownDialog.setContentView(dropdownView);
        Window window = dropdownDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = 0.6f;
        // Dims what lies behind the dialog to 60%; the translucent pixel format lets the window
        // keep transparent areas.
        window.setDimAmount(f);
        lp.format = PixelFormat.TRANSLUCENT;
        // Status bar height is read from the system's status_bar_height dimension resource.
        Resources res = Resources.getSystem();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = res.getDimensionPixelSize(resourceId);
        int[] location = new int[2];
        toggleView.getLocationInWindow(location);
        // This second call overwrites the array, so location ends up holding screen coordinates.
        toggleView.getLocationOnScreen(location);
        lp.x = 0; // 新位置X坐标
        // 新位置Y坐标 statusBarHeight是状态栏高度 是否包含状态栏 图块位置
        lp.y = location[1] + toggleView.getHeight() - statusBarHeight;
        lp.gravity = Gravity.TOP; // 设置重力
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = w;
        // Full screen width and 80% of the display height, e.g. 1600 px on a 2000 px display.
        lp.height = (int) (0.8 * getActivity().getWindowManager().getDefaultDisplay()
                .getHeight());
        window.setAttributes(lp);
        dropdownDialog.show();
        // Restores the toggle's closed look on every close: an outside tap, a tap on the dismiss
        // view, or the delayed dismiss after a pick.
        dropdownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toggleView.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                Drawable drawable2 = getResources().getDrawable(R.drawable.makter_icon_close);
                et.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
            }
        });
    }

    /**
     * Requests the area and goods-type lists for the current user, sending the user id as
     * AccountId and the type-select function name as Func. On success the lists are appended to
     * areaList and goodsList. A null parse result, a failure and an error all show the same
     * network-error toast; an IsOK other than "1" shows the server's message instead.
     */
    public void loadTypeData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().typeSelectUrl;
        params.put("AccountId", App.getUserUid());
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The body is parsed once for logging under the Func tag and again for
                        // Gson.
                        String testdata = CommonUtils.parseResultText(response);
                        AppLog.infoWithTag(func, testdata);
                        TypeSelectBean bean = new Gson().fromJson(CommonUtils
                                .parseResultText(response), TypeSelectBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                //成功
                                List<TypeSelectBean.ListBean> list = bean.getList();
                                List<TypeSelectBean.List2Bean> list2 = bean.getList2();
                                // addAll appends, so each further successful call adds the entries
                                // again after the existing ones.
                                areaList.addAll(list);
                                // The new adapters wrap the same list objects the old ones did.
                                areaAdapter = new TopTypeAdapter(getContext(), R.layout
                                        .item_top_dialog, areaList);
                                areaAdapter.notifyDataSetChanged();
                                goodsList.addAll(list2);
                                goodsAdapter = new SubTypeAdapter(getContext(), R.layout
                                        .item_top_dialog, goodsList);
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils2.showShortTextToast(getContext(), bean.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(getContext(), getContext()
                                    .getResources().getString(R.string
                                    .network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(getContext(), getActivity().getResources()
                                .getString(R.string.network_connection_abnormal));

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(getContext(), getContext().getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .send();
    }

    /**
     * Adds the three fixed tab labels and installs the first adapter with goods type "1" and the
     * current area and extra filters, which are still null on first creation. The page-change
     * listener does nothing.
     */
    public void setupTabs() {
        commodityTabs.add(new LabelValue("新鲜", "1"));
        commodityTabs.add(new LabelValue("厂区", ""));
        commodityTabs.add(new LabelValue("商品分类", ""));
        if (!ListUtils.isEmpty(commodityTabs)) {
            commodityFragment = new CommodityFragment(viewpager_commodity);
            pagerAdapter = new CommodityPagerAdapter(getFragmentManager(), commodityFragment,
                    commodityTabs, "1", selectedAreaId, filterOne, filterTwo);
            viewpager_commodity.setAdapter(pagerAdapter);
        }
        viewpager_commodity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Applies filters carried by a CommoditySelectEvent. It rebuilds the pager from the event's
     * goods type, area and extra filters, stores the event's positions, shows the matching area
     * and goods-type names in orange, and turns the "new" label black. The positions must index
     * entries already loaded into areaList and goodsList. The event's ids are not copied into
     * selectedAreaId or selectedGoodsTypeId, so a later dropdown pick rebuilds the pager from
     * those fields. With EventBus's default posting thread, the event must be posted on the main
     * thread because this handler updates views.
     */
    @Subscribe
    public void getSelectMessage(CommoditySelectEvent selectMessage) {
        if (selectMessage == null) {
            return;
        }
        pagerAdapter = new CommodityPagerAdapter(getFragmentManager(), commodityFragment,
                commodityTabs, selectMessage.goodsTypeId, selectMessage.areaId, selectMessage.filterOne, selectMessage.filterTwo);
        viewpager_commodity.setAdapter(pagerAdapter);
        this.selectedAreaPosition = selectMessage.areaPosition;
        this.selectedGoodsPosition = selectMessage.goodsPosition;
        tvChangqu.setText(areaList.get(selectedAreaPosition).getCodeDesc1());
        tvChangqu.setTextColor(getContext().getResources().getColor(R.color.orange02));
        tvGoods.setText(goodsList.get(selectedGoodsPosition).getTypeName());
        tvGoods.setTextColor(getContext().getResources().getColor(R.color.orange02));

        tvNew.setTextColor(getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.black));

        // Repaints both grids so the orange highlight follows the new positions.
        areaAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();

    }

    /**
     * Back closes the hosting activity; search opens SearchAty with an empty SearchContent extra.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchAty.class);
                intent.putExtra("SearchContent", "");
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_new, R.id.lin_changqu, R.id.lin_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_changqu://层级1
                // Area toggle: gives the goods toggle a white background and closed arrow, gives
                // the area toggle a gray background and open arrow, then opens a single-column
                // area list.
                linGoods.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                Drawable drawable2 = getResources().getDrawable(R.drawable.makter_icon_close);
                tvGoods.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);//最后位置
                drawable2 = getResources().getDrawable(R.drawable.makter_icon_open);
                tvChangqu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);//最后位置
                linChangqu.setBackgroundResource(R.drawable.gray_bg_makter_select);
                showDropdown(linChangqu, tvChangqu, 1, areaAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // After an area pick, this records the position and id, shows the area
                        // name in orange and restores the toggle's closed look. It then rebuilds
                        // the pager, keeping the current goods type and extra filters.
                        tvNew.setTextColor(getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                        selectedAreaPosition = position;
                        areaAdapter.notifyDataSetChanged();
                        tvChangqu.setText(areaList.get(selectedAreaPosition).getCodeDesc1());
                        tvChangqu.setTextColor(getContext().getResources().getColor(R.color
                                .orange02));
                        // Example: picking the third area sets selectedAreaPosition to 2 and
                        // selectedAreaId to areaList.get(2).getId().
                        selectedAreaId = areaList.get(selectedAreaPosition).getId();
                        Drawable drawable2 = getResources().getDrawable(R.drawable.makter_icon_close);
                        tvChangqu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);//最后位置
                        linChangqu.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                        pagerAdapter = new CommodityPagerAdapter(getFragmentManager(), commodityFragment,
                                commodityTabs, selectedGoodsTypeId, selectedAreaId, filterOne, filterTwo);
                        viewpager_commodity.setAdapter(pagerAdapter);
                    }
                });
                break;
            case R.id.lin_goods://选型
                // Mirrors the area branch with the roles swapped and a three-column grid.
                linChangqu.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                Drawable drawable3 = getResources().getDrawable(R.drawable.makter_icon_close);
                tvChangqu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);//最后位置
                drawable3 = getResources().getDrawable(R.drawable.makter_icon_open);
                tvGoods.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);//最后位置
                linGoods.setBackgroundResource(R.drawable.gray_bg_makter_select);
                showDropdown(linGoods, tvGoods, 3, goodsAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // After a goods pick, the type id replaces selectedGoodsTypeId, while the
                        // area id and extra filters carry over into the new adapter.
                        tvNew.setTextColor(getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                        selectedGoodsPosition = position;
                        goodsAdapter.notifyDataSetChanged();
                        tvGoods.setText(goodsList.get(selectedGoodsPosition).getTypeName());
                        tvGoods.setTextColor(getContext().getResources().getColor(R.color
                                .orange02));
                        selectedGoodsTypeId = goodsList.get(selectedGoodsPosition).getTypeId();
                        Drawable drawable3 = getResources().getDrawable(R.drawable.makter_icon_close);
                        tvGoods.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);//最后位置
                        linGoods.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                        pagerAdapter = new CommodityPagerAdapter(getFragmentManager(),
                                commodityFragment, commodityTabs,
                                selectedGoodsTypeId, selectedAreaId, filterOne, filterTwo);
                        viewpager_commodity.setAdapter(pagerAdapter);
                    }
                });
                break;
            case R.id.tv_new:
                // Reset: returns to the first page and uses a new CommodityFragment. Both toggle
                // labels go back to their default text in black with the closed arrow, every
                // filter id becomes an empty string and both positions become 0.
                viewpager_commodity.setCurrentItem(0);
                commodityFragment = new CommodityFragment(viewpager_commodity);
                tvGoods.setText("商品分类");
                tvGoods.setTextColor(getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                Drawable drawable = getResources().getDrawable(R.drawable.makter_icon_close);
                tvGoods.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tvChangqu.setText("厂区");
                tvChangqu.setTextColor(getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                tvChangqu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                selectedAreaId = "";
                selectedGoodsTypeId = "";
                filterOne = "";
                filterTwo = "";
                selectedGoodsPosition = 0;
                selectedAreaPosition = 0;
                // Goods type "1" matches what setupTabs passes, so the pager returns to its
                // starting filter, except that the ids are now empty strings rather than null.
                pagerAdapter = new CommodityPagerAdapter(getFragmentManager(), commodityFragment,
                        commodityTabs, "1", selectedAreaId, filterOne, filterTwo);
                viewpager_commodity.setAdapter(pagerAdapter);
                // Only the "new" label stays orange, marking the unfiltered view.
                tvNew.setTextColor(getContext().getResources().getColor(R.color.orange02));
                linGoods.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                linChangqu.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                break;
            default:
                break;
        }
    }

    /**
     * Goods-type grid adapter; each item view must be a TextView showing the type name, orange
     * when its position equals selectedGoodsPosition and black otherwise.
     */
    private class SubTypeAdapter extends CommonAdapter<TypeSelectBean.List2Bean> {
        public SubTypeAdapter(Context context, int layoutId, List<TypeSelectBean.List2Bean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void bindView(int position, View view, TypeSelectBean.List2Bean m) {
            TextView tv = (TextView) view;
            tv.setText(m.getTypeName());
            tv.setTextColor(HomeFrg.this.getResources().getColor(selectedGoodsPosition == position
                    ? R.color.orange02 : com.zentaria.dallas_mo.R.color.black));
        }
    }

    /**
     * Area list adapter; it shows getCodeDesc1 and compares the position with selectedAreaPosition
     * to pick orange or black.
     */
    private class TopTypeAdapter extends CommonAdapter<TypeSelectBean.ListBean> {
        public TopTypeAdapter(Context context, int layoutId, List<TypeSelectBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void bindView(int position, View view, TypeSelectBean.ListBean m) {
            TextView tv = (TextView) view;
            tv.setText(m.getCodeDesc1());
            tv.setTextColor(HomeFrg.this.getResources().getColor(selectedAreaPosition == position
                    ? R.color.orange02 : com.zentaria.dallas_mo.R.color.black));
        }
    }
}
