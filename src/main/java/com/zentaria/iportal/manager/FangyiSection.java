/*
 * Drives one home-screen section that shows a grid of links and a grid of statistics. initView
 * binds the views, sets up both three-column grids with their click handlers and refresh icons,
 * then calls loadData(null) for the first fetch. loadData sends the home item's function name and
 * the user token through RestCall and parses the JSON reply with Gson. When its status is "1", the
 * reply sets the refresh icons, the background, and the rows of one or both grids, depending on
 * the type passed in from the refresh popup. initView must run before loadData, because the
 * success handler writes to views and adapters that initView creates.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.FangyiMessageBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.StatePopupWindow;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.PocketSelectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class FangyiSection {
    private HomeFirstItem homeItem;
    private LinearLayout backgroundLayout;
    private RelativeLayout statLayout;
    private RelativeLayout linkLayout;
    private RecyclerView statRecyclerView;
    /**
     * Backing list for statAdapter and for its click handler. loadData clears and refills this
     * same object, so a clicked position always indexes the rows that were last loaded.
     */
    private List<FangyiMessageBean.List2Bean> statItems = new ArrayList<>();
    private CompareStatAdapter statAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list for linkAdapter and the link click handler, refilled in place by loadData in
     * the same way as statItems.
     */
    private List<FangyiMessageBean.ListBean> linkItems = new ArrayList<>();
    private FangyiItemAdapter linkAdapter;
    private FragmentActivity activity;
    /**
     * Options for the refresh popup. initView adds the single "refresh" string, so the popup
     * offers one choice.
     */
    private List<String> popupItems = new ArrayList<>();
    private ImageView scheduleRefreshIcon;
    private ImageView totalRefreshIcon;
    /**
     * Last ScheduRefresh value from the server. "1" shows scheduleRefreshIcon, "0" hides it, and
     * an empty or other value leaves the icon as it was.
     */
    private String scheduleRefreshFlag;
    /**
     * Last TotalRefresh value from the server, applied to totalRefreshIcon by the same "1"/"0"
     * rule.
     */
    private String totalRefreshFlag;
    private AtyGridView gridView;

    /**
     * Only stores its arguments. homeItem supplies the Func parameter for every request, and
     * gridView is used later to open menu entries; no view is touched until initView.
     */
    public FangyiSection(FragmentActivity fragmentActivity, HomeFirstItem pocketItemData, AtyGridView gridView) {
        this.activity = fragmentActivity;
        this.homeItem = pocketItemData;
        this.gridView = gridView;
    }

    /**
     * Opens a popup above the given icon. Choosing its entry calls loadData with the type bound to
     * that icon, so only that half of the section is refilled.
     */
    @SuppressLint("NewApi")
    private void showRefreshMenu(ImageView imageView, String type) {
        StatePopupWindow statePopupWindow = new StatePopupWindow(activity);
        statePopupWindow.setData(new StatePopupWindow.StateListener() {
            @Override
            public int getSelectedIndex() {
                // The popup always reports its first entry as selected, and onSelect ignores the
                // index, so any choice triggers the same reload.
                return 0;
            }

            @Override
            public List<String> getItems() {
                return popupItems;
            }

            @Override
            public void onSelect(int i) {
                loadData(type);
            }
        });

        // The popup's left edge is the icon's screen x minus half the content width, and its top
        // is the icon's screen y minus the content height. For example, an icon at (300, 800) with
        // a 200x120 content view gives (200, 680), just above the icon.
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        int xoff = location[0];
        int yoff = location[1];
        int width = statePopupWindow.getContentView().getMeasuredWidth();
        int height = statePopupWindow.getContentView().getMeasuredHeight();
        statePopupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, xoff - width / 2, yoff - height);
    }

    /**
     * Requests the section data. A null type refills both grids, "scheduleRefresh" refills only
     * the link grid, and "totalRefresh" refills only the stats grid. Any other type still updates
     * the icons and background but neither grid.
     */
    public void loadData(String type) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", homeItem.getFuncName());
        param.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonUtils.parseResultText(response);

                        // The raw response is unwrapped by CommonUtils.parseResultText, and the
                        // resulting text is mapped onto FangyiMessageBean.
                        FangyiMessageBean fangyiMessageBean = new Gson().fromJson(CommonUtils.parseResultText(response), FangyiMessageBean.class);

                        // IsOK "1" applies the data, and "0" shows the server's Msg as a toast.
                        // Any other value changes nothing on screen.
                        if (TextUtils.equals(fangyiMessageBean.getIsOK(), "1")) {
                            String antiepidemicBackground = fangyiMessageBean.getAntiepidemicBackground();
                            List<FangyiMessageBean.ListBean> list = fangyiMessageBean.getList();
                            List<FangyiMessageBean.List2Bean> list2 = fangyiMessageBean.getList2();

                            // 刷新标识
                            scheduleRefreshFlag = fangyiMessageBean.getScheduRefresh();
                            totalRefreshFlag = fangyiMessageBean.getTotalRefresh();

                            // 判断刷新按钮是否显示
                            if (!StringUtils2.isEmpty(scheduleRefreshFlag)) {
                                if (scheduleRefreshFlag.equals("1")) {
                                    scheduleRefreshIcon.setVisibility(View.VISIBLE);
                                } else if (scheduleRefreshFlag.equals("0")) {
                                    scheduleRefreshIcon.setVisibility(View.GONE);
                                }
                            }
                            if (!StringUtils2.isEmpty(totalRefreshFlag)) {
                                if (totalRefreshFlag.equals("1")) {
                                    totalRefreshIcon.setVisibility(View.VISIBLE);
                                } else if (totalRefreshFlag.equals("0")) {
                                    totalRefreshIcon.setVisibility(View.GONE);
                                }
                            }

                            // 防疫背景
                            if (!ListUtils.isEmpty(list2) || !ListUtils.isEmpty(list)) {
                                // The antiepidemicBackground string from the reply is turned into
                                // a bitmap by CommonUtils.getScreenImage and wrapped as a drawable
                                // for the whole section.
                                Bitmap advertScreenImage = CommonUtils.getScreenImage(activity, antiepidemicBackground);
                                Drawable drawable3 = new BitmapDrawable(advertScreenImage);
                                backgroundLayout.setBackground(drawable3);
                            }

                            // 根据type判断刷新哪个view
                            if (type == null) {
                                // 公告预览
                                if (!ListUtils.isEmpty(list)) {
                                    linkLayout.setVisibility(View.VISIBLE);
                                    // Clearing and then adding keeps linkItems the same object
                                    // that the click handler reads by position.
                                    linkItems.clear();
                                    linkItems.addAll(list);
                                    linkAdapter.setList(linkItems);
                                } else {
                                    linkLayout.setVisibility(View.GONE);
                                }

                                // 比较统计
                                if (!ListUtils.isEmpty(list2)) {
                                    statLayout.setVisibility(View.VISIBLE);
                                    statItems.clear();
                                    statItems.addAll(list2);
                                    statAdapter.setList(statItems);
                                } else {
                                    statLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // type is known to be non-null here, so equals is called on it
                                // directly.
                                if (type.equals("scheduleRefresh")) {
                                    // 单独刷新公告预览布局
                                    if (!ListUtils.isEmpty(list)) {
                                        linkLayout.setVisibility(View.VISIBLE);
                                        linkItems.clear();
                                        linkItems.addAll(list);
                                        linkAdapter.setList(linkItems);
                                    } else {
                                        linkLayout.setVisibility(View.GONE);
                                    }
                                } else if (type.equals("totalRefresh")) {
                                    // 单独刷新比较统计布局
                                    if (!ListUtils.isEmpty(list2)) {
                                        statLayout.setVisibility(View.VISIBLE);
                                        statItems.clear();
                                        statItems.addAll(list2);
                                        statAdapter.setList(statItems);
                                    } else {
                                        statLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (TextUtils.equals(fangyiMessageBean.getIsOK(), "0")) {
                            ToastUtils2.showShortTextToast(activity, fangyiMessageBean.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // Error and failure both show the same network-abnormal toast. No view or list
                    // is changed, so the section keeps its last loaded content.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * The given root view must contain every id looked up below, because later steps call methods
     * on each result. This method also adds to popupItems and starts the first load.
     */
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.mRecyclerView);
        statRecyclerView = view.findViewById(R.id.mRecyclerView2);
        scheduleRefreshIcon = view.findViewById(R.id.img_state);
        totalRefreshIcon = view.findViewById(R.id.img_state_2);
        statLayout = view.findViewById(R.id.rel2);
        linkLayout = view.findViewById(R.id.rel);
        backgroundLayout = view.findViewById(R.id.rel_fangyi);

        // Link entries are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        linkAdapter = new FangyiItemAdapter(R.layout.item_fnagyi, linkItems);
        recyclerView.setAdapter(linkAdapter);

        // 点击跳转到对应的公告
        linkAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The adapter position i indexes linkItems, which is the list the adapter was
                // built on.
                String url = linkItems.get(i).getLinkUrl();
                int id = linkItems.get(i).getId();
                Intent intent = new Intent(activity, AtyWebViewTBS.class);
                GridViewItemInfo item = new GridViewItemInfo();
                // Opens the web view activity with a fixed menu name and section type "10". The
                // entry's numeric id is passed as a string section id, and "form" is set to
                // "fanchangFinish".
                item.setFlag(1);
                item.setMenuName("公告详情");
                item.setWebURL(url);
                item.setSectionType("10");
                item.setSectionId("" + id);
                intent.putExtra("itemInfo", item);
                intent.putExtra("form", "fanchangFinish");
                activity.startActivity(intent);
            }
        });

        // 比较统计
        statRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Statistic tiles are also laid out three per row, backed by statItems.
        statAdapter = new CompareStatAdapter(R.layout.item_fnagyi_list2, statItems);
        statRecyclerView.setAdapter(statAdapter);
        // 点击跳转对应的布局
        statAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // TypeInfo chooses the action. "1" posts a PocketSelectEvent with typeId, selectId
                // and the tag "fangyi" to the default EventBus. "2" opens the url in the web view.
                // "3" opens a menu entry. An empty or other TypeInfo, or an empty required field
                // for its case, does nothing.
                String typeInfo = statItems.get(i).getTypeInfo();
                String url = statItems.get(i).getUrl();
                String typeId = statItems.get(i).getTypeId();
                String selectId = statItems.get(i).getSelectId();
                String menuId = statItems.get(i).getMenuId();
                if (!StringUtils2.isEmpty(typeInfo)) {
                    if (typeInfo.equals("1")) {
                        if (!StringUtils2.isEmpty(typeId) && !StringUtils2.isEmpty(selectId)) {
                            PocketSelectEvent pocketSelectEvent = new PocketSelectEvent(typeId, selectId, "fangyi");
                            EventBus.getDefault().post(pocketSelectEvent);
                        }
                    } else if (typeInfo.equals("2")) {
                        if (!StringUtils2.isEmpty(url)) {
                            // Same extras as a link click, except that no section id is set.
                            Intent intent = new Intent(activity, AtyWebViewTBS.class);
                            GridViewItemInfo item = new GridViewItemInfo();
                            item.setFlag(1);
                            item.setMenuName("公告详情");
                            item.setWebURL(url);
                            item.setSectionType("10");
                            intent.putExtra("itemInfo", item);
                            intent.putExtra("form", "fanchangFinish");
                            activity.startActivity(intent);
                        }
                    } else if (typeInfo.equals("3")) {
                        if (!StringUtils2.isEmpty(menuId)) {
                            // The menu entry is read from the offline database by menuId and
                            // handed to gridView.clickStartAty with 0 as its last argument.
                            GridViewItemInfo gridViewItemInfo = new OfflineDBHelper(activity).queryMenuGuideByMenuId(menuId);
                            gridView.clickStartAty(gridViewItemInfo, activity, 0);
                        }
                    }
                }
            }
        });

        // Added once per initView call. This is the only entry the refresh popup lists.
        popupItems.add(activity.getResources().getString(R.string.refresh));

        // 刷新公告预览
        scheduleRefreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon passes its own type, so the popup reloads only the grid that icon
                // belongs to.
                showRefreshMenu(scheduleRefreshIcon, "scheduleRefresh");
            }
        });

        // 刷新比较统计
        totalRefreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefreshMenu(totalRefreshIcon, "totalRefresh");
            }
        });

        // The null type makes the first load fill both grids.
        loadData(null);
    }

    /**
     * Binds one link row: its title and a status icon chosen by DealtType.
     */
    private class FangyiItemAdapter extends QuickAdapter<FangyiMessageBean.ListBean> {
        public FangyiItemAdapter(int layoutResId, List<FangyiMessageBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FangyiMessageBean.ListBean listBean) {
            ImageView typeImage = baseViewHolder.getView(R.id.img_type);
            TextView titleText = baseViewHolder.getView(R.id.tv_title_name);
            // An empty title leaves whatever text the recycled row already held.
            if (listBean != null) {
                String linkTitle = listBean.getLinkTitle();
                if (!StringUtils2.isEmpty(linkTitle)) {
                    titleText.setText(linkTitle);
                }

                String dealtType = listBean.getDealtType();
                // "2" and "1" select different icons. Another non-empty value keeps the icon
                // visible without setting a new background, and an empty value makes it INVISIBLE,
                // so the row keeps its size.
                if (!StringUtils2.isEmpty(dealtType)) {
                    // 是否显示链接类型图片
                    typeImage.setVisibility(View.VISIBLE);
                    if (dealtType.equals("2")) {
                        typeImage.setBackgroundResource(R.drawable.icon_fangyi_finish);
                    } else if (dealtType.equals("1")) {
                        typeImage.setBackgroundResource(R.drawable.icon_fangyi_no_finish);
                    }
                } else {
                    typeImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Binds one statistic tile: the title, the count, and the comparison text and count.
     */
    private class CompareStatAdapter extends QuickAdapter<FangyiMessageBean.List2Bean> {
        public CompareStatAdapter(int layoutResId, List<FangyiMessageBean.List2Bean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FangyiMessageBean.List2Bean list2Bean) {
            TextView titleName = baseViewHolder.getView(R.id.tv_title_name);
            TextView numberCount = baseViewHolder.getView(R.id.tv_numberCount);
            TextView compareText = baseViewHolder.getView(R.id.tv_compareYesterdayInfo);
            TextView compareCount = baseViewHolder.getView(R.id.tv_compareYesterdayCount);
            if (list2Bean != null) {
                String title = list2Bean.getTitle();
                if (!StringUtils2.isEmpty(title)) {
                    titleName.setText(title);
                }

                String nc = list2Bean.getNumberCount();
                String nco = list2Bean.getNumberColor();
                // A colour is applied only when its matching value is non-empty. It is parsed by
                // Color.parseColor, which accepts strings such as "#FF0000" or "#80FF0000".
                if (!StringUtils2.isEmpty(nc)) {
                    numberCount.setText(nc);
                    if (!StringUtils2.isEmpty(nco)) {
                        numberCount.setTextColor(Color.parseColor(nco));
                    }
                }

                String compareYesterdayInfo = list2Bean.getCompareYesterdayInfo();
                // As in the link rows, an empty field leaves the previous text of a recycled tile.
                if (!StringUtils2.isEmpty(compareYesterdayInfo)) {
                    compareText.setText(compareYesterdayInfo);
                }

                String compareYesterdayCount = list2Bean.getCompareYesterdayCount();
                if (!StringUtils2.isEmpty(compareYesterdayCount)) {
                    compareCount.setText(compareYesterdayCount);
                    // The comparison colour is looked up only when the comparison count is
                    // present, so a colour without a count is ignored.
                    String compareYesterdayColor = list2Bean.getCompareYesterdayColor();
                    if (!StringUtils2.isEmpty(compareYesterdayColor)) {
                        compareCount.setTextColor(Color.parseColor(compareYesterdayColor));
                    }
                }
            }
        }
    }

}
