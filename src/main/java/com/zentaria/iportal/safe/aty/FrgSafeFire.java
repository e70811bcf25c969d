/*
 * Shows a row of factory tabs taken from the hosting AtySafe activity, and below them a list of
 * menus fetched from the server for the selected factory. loadFactories builds one tab per
 * factory, makes the first one current and requests its menus. Tapping a tab stores the new
 * factoryId, requests again and rebuilds the whole row so the highlight follows selectedIndex. The
 * parsed SafeBean fills parentMenuList, which ParentMenuAdapter shares and renders per parent as
 * no children, a ChildMenuAdapter icon grid, or a ChildListAdapter list of dated entries. Taps
 * open a web view or an activity class named by the menu data, and parent pages of types 2 and 3
 * receive the current factoryId. Server status "5" shows a logout dialog, other failures show a
 * toast, and two AsyncTask classes parse a response string off the main thread and cancel
 * themselves after a ten-minute CountDownTimer.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FrgSafeFire extends FrgBase {
    /**
     * Inflated in onCreateView; bindViews looks up factoryLayout and fireListView from it, so it
     * must be set before bindViews runs.
     */
    private View rootView;
    /**
     * Set to the hosting activity in onCreateView and used for the progress dialog, toasts, logout
     * dialogs, adapters and the intents started on taps.
     */
    private Context context;
    /**
     * Holds one inflated tab per factory; FactoryClickListener empties it and re-adds every tab on
     * each tap.
     */
    private LinearLayout factoryLayout;
    private ListView fireListView;
    /**
     * Read from the fragment arguments under "itemInfo"; its menu id is sent as FunType with every
     * menu request.
     */
    private GridViewItemInfo menuInfo;
    /**
     * Replaced in loadFactories by the activity's list; FactoryClickListener indexes it from 0 to
     * factoryCount - 1, so those entries must stay in place while the tabs exist.
     */
    private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();
    /**
     * Id of the selected factory; it stays empty until loadFactories finds at least one factory,
     * and it is read at click time when parent menus of type 2 or 3 start an activity.
     */
    private String factoryId = "";//厂区ID
    /**
     * Number of tabs built; it is both the loop bound when the row is rebuilt and the count that
     * picks each tab's width divisor.
     */
    private int factoryCount = 0;

    /**
     * Starts at 0 to match loadFactories, which selects the first factory by default.
     */
    private int selectedIndex = 0;//选中位置
    /**
     * Created on the first non-empty response and reused afterwards, since it holds parentMenuList
     * by reference and only needs notifyDataSetChanged.
     */
    private ParentMenuAdapter fireAdapter = null;
    /**
     * The same list instance is handed to ParentMenuAdapter; responses clear and refill it instead
     * of replacing it, so the adapter keeps seeing current data.
     */
    private List<ParentMenuBean> parentMenuList = new ArrayList<ParentMenuBean>();

    UrlConstants helper = new UrlConstants();

    /**
     * The steps run in a fixed order: inflate, take the context, read the arguments, bind the
     * views, then load. loadFactories adds tabs to factoryLayout, and loadMenuList uses
     * fireListView, context and menuInfo, so all of them must be set before it runs. The arguments
     * must carry a GridViewItemInfo under "itemInfo".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_safe_fire, container, false);
        context = getActivity();
        menuInfo = (GridViewItemInfo) getArguments().getSerializable("itemInfo");
        bindViews();

        loadFactories();
        return rootView;
    }

    /**
     * Inflates one tab, sets its text view's width from the tab count, and colours it by comparing
     * index with selectedIndex. The colour is fixed when the tab is built, so after selectedIndex
     * changes the row has to be rebuilt to move the highlight.
     */
    private View createFactoryView(FactoryItemBean factory, int totalCounts,
                                   final int index) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.frg_area_life_factory_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        TextView textView = (TextView) view.findViewById(R.id.tv_factory_item);
        int width = 0;
        //根据item个数计算每一项的width
        if (totalCounts == 1) {
            // Each branch subtracts 20 from the first value in getSelectedIds and splits the rest
            // between the tabs. For example, a value of 1080 with 3 factories gives (1080 - 20) /
            // 3 = 353 by integer division.
            width = App.getInstance().getSelectedIds().get(0) - 20;
        } else if (totalCounts == 2) {
            width = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
        } else if (totalCounts == 3) {
            width = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
        } else {
            // Four or more factories all use the quarter width, so with a value of 1080 every tab
            // is 1060 / 4 = 265, whether there are 4 factories or 7.
            width = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
        }
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                width, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(p);
        textView.setText(factory.getFactoryName());
        // The selected tab gets the theme background with white text, and every other tab gets a
        // white background with black text.
        if (selectedIndex == index) {
            textView.setBackgroundColor(getResources().getColor(R.color.safe_theme));
            textView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            textView.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            textView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }
        // The listener captures both the factory and its position, so a tap can reload that
        // factory and move the highlight to it.
        view.setOnClickListener(new FactoryClickListener(factory, index));
        return view;
    }

    /**
     * 加载厂区信息
     */
    private void loadFactories() {
        factoryList = ((AtySafe) getActivity()).getFactoryList();
        if (factoryList != null && factoryList.size() > 0) {
            factoryCount = factoryList.size();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
            }
            // The first factory becomes current, matching the initial selectedIndex of 0, so the
            // highlighted tab and the loaded menus agree.
            factoryId=factoryList.get(0).getFactoryID();
            //获取菜单信息
            loadMenuList(factoryList.get(0).getFactoryID());
        }
    }


    /**
     * 获取菜单内容
     */
    private void loadMenuList(String factory) {
        // Hidden while the request runs, so the previous factory's menus are not shown under the
        // new tab; only a non-empty success response makes it visible again.
        fireListView.setVisibility(View.GONE);
        final ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
        // Not cancelable, so the user cannot tap another tab or leave it on screen; it is
        // dismissed only in the callbacks below.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request sends the user token as EmpNo, the factory id, the menu id as FunType, a
        // fixed function name and the app's version number.
        RestCall.builder().param("EmpNo", App.getInstance().getUserToken())
                .param("Factory", factory)
                .param("FunType", menuInfo.getMenuID())
                .param("Func", "SafetyEnvironment-GetMenuList")
                .param("AppVer", CommonUtils.getVersionNumberOnly(context)).success(new SuccessCallback() {
            @Override
            public void onSuccess(String responseText) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The raw response passes through parseResultText before fastjson maps it onto
                // SafeBean; a null bean leads to the generic network toast.
                responseText = CommonUtils.parseResultText(responseText);
                SafeBean bean = JSON.parseObject(responseText, SafeBean.class);
                if (bean != null) {
                    // isOk "1" means success. "5" opens the logout dialog, and any other value
                    // shows the server's msg as a toast.
                    if ("1".equals(bean.getIsOk())) {
                        if (bean.getParentList() != null && bean.getParentList().size() > 0) {
                            fireListView.setVisibility(View.VISIBLE);
                            // Clearing and refilling the list keeps the instance the adapter
                            // holds, so notifyDataSetChanged is enough on later loads.
                            parentMenuList.clear();
                            parentMenuList.addAll(bean.getParentList());
                            if (fireAdapter == null) {
                                fireAdapter = new ParentMenuAdapter(context, parentMenuList);
                                fireListView.setAdapter(fireAdapter);
                            } else {
                                fireAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A success with a null or empty parent list leaves the list hidden
                            // rather than showing stale rows.
                            fireListView.setVisibility(View.GONE);
                        }
                    } else {
                        if (TextUtils.equals(bean.getIsOk(), "5")) {
                            // Confirming finishes every activity through App; cancelling does
                            // nothing and leaves the user on this screen.
                            final LogoutDialog logoutDialog = new LogoutDialog(context, bean
                                    .getMsg());
                            logoutDialog
                                    .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                        @Override
                                        public void onConfirm() {
                                            //强制退出
                                            App.getInstance().finishAllActivities();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            logoutDialog.show();
                        } else {
                            ToastUtils2.showTextToast(context, bean.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),
                            Toast.LENGTH_SHORT);
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The error callback shows the text it receives, while the failure callback below
                // shows the generic network string.
                ToastUtils2.showTextToast(context, s, Toast.LENGTH_SHORT);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }).createBytesCallback().post();
    }


    /**
     * 绑定页面控件
     */
    private void bindViews() {
        factoryLayout = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);
        fireListView = (ListView) rootView.findViewById(R.id.listview_fire);
    }

    /**
     * 子菜单适配器
     */
    protected class ChildMenuAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ChildMenuBean> items;
        private DisplayImageOptions displayOptions;

        public ChildMenuAdapter(Context context, List<ChildMenuBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            // Empty or failed image URIs fall back to the default background. Resetting before
            // loading stops a recycled cell from briefly showing the previous child's icon.
            // RGB_565 uses two bytes per pixel instead of four, and images fade in over 300 ms.
            this.displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, since the children carry no other stable id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildMenuViewHolder viewHolder = null;
            // Uses the view-holder pattern: inflate and look up children only for a new view, and
            // reuse the holder stored in the tag when a view is recycled.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_safe_produce_child,
                        null);
                viewHolder = new ChildMenuViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ChildMenuViewHolder) convertView.getTag();
            }

            ChildMenuBean item = items.get(position);
            ImageLoader.getInstance().displayImage(
                    item.getMenuIcon(),
                    viewHolder.iconView,
                    displayOptions);
            viewHolder.nameView.setText(item.getMenuName());
            // A new listener is attached on every bind, so a recycled cell always opens the child
            // it now shows.
            viewHolder.layout.setOnClickListener(new ChildMenuClickListener(item));
            return convertView;
        }

        class ChildMenuViewHolder {
            LinearLayout layout=null;
            ImageView iconView=null;
            TextView nameView=null;

            public ChildMenuViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.ly_togo);
                iconView = (ImageView) view.findViewById(R.id.img_icon);
                nameView = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            }
        }

        /**
         * Keeps the child bound when the listener was created, so the tap acts on that child's
         * menu type and target.
         */
        private class ChildMenuClickListener implements
                View.OnClickListener {
            private ChildMenuBean item;

            public ChildMenuClickListener(ChildMenuBean item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // Type "1" opens the URL in AtyWebView02 only when it is not empty. Type "2"
                // starts the class given by the data, without a factory extra, and other types do
                // nothing. getMenuType, and for type "1" getMenuUrl, must not be null because
                // equals is called on them.
                if (item.getMenuType().equals("1")) {
                    if (!item.getMenuUrl().equals("")) {
                        Intent intent = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(item.getMenuName());
                        itemInfo.setWebURL(item.getMenuUrl());
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                    }
                } else if (item.getMenuType().equals("2")) {//跳转到新页面
                    if (item.getAndroidClass() != null) {
                        Intent intent = new Intent(context, item.getAndroidClass());
                        context.startActivity(intent);
                    }
                }
            }
        }

    }


    /**
     * 父菜单adapter
     */

    protected class ParentMenuAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ParentMenuBean> items;
        private DisplayImageOptions displayOptions;

        public ParentMenuAdapter(Context context, List<ParentMenuBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            // Same image options as ChildMenuAdapter: default background on empty or failed URIs,
            // reset before loading, disk cache, RGB_565 and a 300 ms fade-in.
            this.displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ParentMenuViewHolder viewHolder = null;
            // Inflates and builds the holder only for a new view, so the branches below must set
            // every child view's visibility again for recycled rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_safe_produce_parent,
                        null);
                viewHolder = new ParentMenuViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ParentMenuViewHolder) convertView.getTag();
            }

            ParentMenuBean item = items.get(position);
            ImageLoader.getInstance().displayImage(
                    item.getMenuIcon(),
                    viewHolder.iconView,
                    displayOptions);
            viewHolder.nameView.setText(item.getMenuName());
            if (item.getMenuType().equals("0")) {
                //隐藏右侧>符号，不跳转
                viewHolder.arrowView.setVisibility(View.GONE);
            } else {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
            }

            //childType等于2，子菜单为列表样式；等于1，子菜单为图表样式；等于0，无子菜单
            if (item.getChildType().equals("0")) {
                // A childType outside "0", "1" and "2" matches no branch, so the child views keep
                // whatever visibility and adapter a recycled row last had.
                viewHolder.childGrid.setVisibility(View.GONE);
                viewHolder.childList.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.moreView.setVisibility(View.GONE);

            } else if (item.getChildType().equals("1")) {
                //此时显示子菜单里ICON样式
                viewHolder.childGrid.setVisibility(View.VISIBLE);
                viewHolder.childList.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.moreView.setVisibility(View.GONE);

                // The column count is the child count capped at 3. For example, 2 children give 2
                // columns, and 7 children give 3 columns over three rows.
                if (item.getChildList() != null && item.getChildList().size() > 0) {
                    if (item.getChildList().size() >= 3) {
                        viewHolder.childGrid.setNumColumns(3);
                    } else {
                        viewHolder.childGrid.setNumColumns(item.getChildList().size());
                    }
                    // A new ChildMenuAdapter is created on every bind, over the parent's own child
                    // list.
                    viewHolder.childGrid.setAdapter(new ChildMenuAdapter(context, item.getChildList()));
                } else {
                    // With a null or empty child list, the grid is hidden even though childType
                    // asks for it.
                    viewHolder.childGrid.setVisibility(View.GONE);
                }
            } else if (item.getChildType().equals("2")) {
                //此时显示子菜单里LIST样式
                viewHolder.childGrid.setVisibility(View.GONE);
                viewHolder.childList.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.moreView.setVisibility(View.VISIBLE);
                // List style shows the divider and the more label even when there are no entries.
                if (item.getList() != null && item.getList().size() > 0) {
                    viewHolder.childList.setAdapter(new ChildListAdapter(context, item.getList()));
                } else {
                    // Setting a null adapter clears rows left by a recycled parent that had
                    // entries.
                    viewHolder.childList.setAdapter(null);
                }
            }
            viewHolder.layout.setOnClickListener(new ParentMenuClickListener(item, position));
            return convertView;
        }

        /**
         * Looks up the row's child views once per inflated view. Two of the ids come from other
         * modules' R classes.
         */
        class ParentMenuViewHolder {
            RelativeLayout layout=null;
            ImageView iconView=null;
            TextView nameView=null;
            ImageView arrowView=null;
            MyGridView childGrid=null;//子item为Grid样式
            MyListView childList=null;//子item为List样式
            View divider=null;
            TextView moreView=null;

            public ParentMenuViewHolder(View view) {
                // This layout, not the whole row, carries the click listener set in getView.
                layout = (RelativeLayout) view.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                iconView = (ImageView) view.findViewById(R.id.img_icon);
                nameView = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                arrowView = (ImageView) view.findViewById(R.id.img_togo);
                childGrid = (MyGridView) view.findViewById(R.id.gridview_child);
                childList=  (MyListView) view.findViewById(R.id.listview_child);
                divider= view.findViewById(R.id.view_safe);
                moreView=(TextView) view.findViewById(R.id.tv_more);
            }
        }

        /**
         * Holds the parent menu bound at getView time; factoryId is read when the row is tapped,
         * not when it is bound.
         */
        private class ParentMenuClickListener implements
                View.OnClickListener {
            private ParentMenuBean item;
            private int position = 0;

            public ParentMenuClickListener(ParentMenuBean item, int position) {
                this.item = item;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Type "1" opens a non-empty URL in AtyWebView02. Types "2" and "3" both start the
                // class from the data and pass the fragment's current factoryId as FACTORYID, so a
                // tap after switching tabs sends the new factory. Type "0" and any other value do
                // nothing.
                if (item.getMenuType().equals("1")) {
                    if (!item.getMenuUrl().equals("")) {
                        Intent intent = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(item.getMenuName());
                        itemInfo.setWebURL(item.getMenuUrl());
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                    }
                } else if (item.getMenuType().equals("2")) {//跳转到新页面
                    if (item.getAndroidClass() != null) {
                        Intent intent = new Intent(context, item.getAndroidClass());
                        intent.putExtra("FACTORYID", factoryId);
                        context.startActivity(intent);
                    }
                } else if (item.getMenuType().equals("3")) {

                    if (item.getAndroidClass() != null) {
                        Intent intent = new Intent(context, item.getAndroidClass());
                        intent.putExtra("FACTORYID", factoryId);
                        context.startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * 子菜单adapter
     */

    protected class ChildListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ChildListBean> items;

        public ChildListAdapter(Context context, List<ChildListBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildListViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_safe_fire_item,
                        null);
                viewHolder = new ChildListViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ChildListViewHolder) convertView.getTag();
            }

            ChildListBean item = items.get(position);
            viewHolder.descView.setText(item.getDesc());
            // The date text is wrapped as "[ " + date + " ]", so a value X is shown as "[ X ]".
            viewHolder.dateView.setText("[ " + item.getPublishDate() + " ]");
            viewHolder.layout.setOnClickListener(new ChildItemClickListener(item));
            return convertView;
        }

        class ChildListViewHolder {
            RelativeLayout layout=null;
            TextView descView=null;
            TextView dateView=null;

            public ChildListViewHolder(View view) {
                layout = (RelativeLayout) view.findViewById(R.id.rl_fire);
                descView = (TextView) view.findViewById(R.id.tv_desc);
                dateView = (TextView) view.findViewById(R.id.tv_date);

            }
        }

        private class ChildItemClickListener implements
                View.OnClickListener {
            private ChildListBean item;

            public ChildItemClickListener(ChildListBean item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // An empty detailUrl makes the tap do nothing. Otherwise the page opens in
                // AtyWebView02, the share fields are copied only when isShare is not null, and the
                // read is then recorded through ShareUtil with the entry id and "P".
                if (!item.getDetailUrl().equals("")) {
                    Intent intent = new Intent(context, AtyWebView02.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(item.getDesc());
                    itemInfo.setWebURL(item.getDetailUrl());
                    if(item.getIsShare()!=null) {
                        itemInfo.setShare(item.getIsShare());
                        itemInfo.setShareDes(item.getShareDesc());
                        itemInfo.setShareIcon(item.getShareIcon());
                        itemInfo.setShareTitle(item.getShareTitle());
                    }
                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                    ShareUtil.addReadTimes(item.getId(),"P",context,null);
                }
            }
        }

        /**
         * Parses the string passed to execute into a CommonResult with parseNewReadCount on a
         * background thread; an empty string yields null and the generic network toast. A
         * ten-minute timer started in onPreExecute cancels the task, and both result paths stop
         * the timer.
         */
        class ChildDetailTask extends AsyncTask<String, Void, CommonResult> {
            ChildDetailTimer timer;
            @Override
            protected CommonResult doInBackground(
                    String... strings) {
                // Only the first argument is read; execute must be given at least one string.
                String responseStr = strings[0];
                if (TextUtils.isEmpty(responseStr)) {
                    return null;
                }
                ResponseParser responseParser = new ResponseParser();
                CommonResult result = responseParser.parseNewReadCount(responseStr);
                return result;
            }

            @Override
            protected void onCancelled(CommonResult result) {
                timer.cancel();

            }

            @Override
            protected void onPostExecute(CommonResult result) {
                super.onPostExecute(result);
                timer.cancel();
                if (result != null) {
                    // A result of "1" needs no further action; "5" opens the logout dialog and any
                    // other value shows msg.
                    if ("1".equals(result.getIsOk())) {
                    } else {
                        if (TextUtils.equals(result.getIsOk(), "5")) {
                            final LogoutDialog logoutDialog = new LogoutDialog(
                                    context, result.getMsg());
                            logoutDialog
                                    .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                        @Override
                                        public void onConfirm() {
                                            //强制退出
                                            App.getInstance().finishAllActivities();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            logoutDialog.show();
                        } else {
                            ToastUtils2.showTextToast(context, result.getMsg(),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),
                            Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // 10 * 60 * 1000 = 600000 ms in total, with a tick every 1000 ms, so onTick fires
                // about 600 times before onFinish.
                timer = new ChildDetailTimer(10 * 60 * 1000, 1000);timer.start();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            class ChildDetailTimer extends CountDownTimer {

                public ChildDetailTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {

                    // cancel(false) does not interrupt doInBackground; once that returns,
                    // onCancelled(result) runs instead of onPostExecute and stops the timer.
                    ChildDetailTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Converts the remaining milliseconds to whole seconds for the debug log; for
                    // example, 599500 ms is logged as 599.
                    long i = millisUntilFinished / 1000;
                    AppLog.debugTagged(ChildDetailTimer.class, "left time : " + i);
                }

            }

        }
    }



    /**
     * Performs the same menu handling as loadMenuList's success callback, but parses a supplied
     * response string with parseMenuList2 off the main thread and owns its own progress dialog and
     * timeout timer. onPreExecute creates both before doInBackground runs, so the cancel and
     * result paths can use them.
     */
    @SuppressLint("InlinedApi")
    class SafeMenuTask extends AsyncTask<String, Void, SafeBean> {
        SafeMenuTimer timer;
        ProgressDialog progressDialog;

        @Override
        protected SafeBean doInBackground(
                String... strings) {
            // Only the first argument is read; an empty string returns null, which onPostExecute
            // reports with the generic network toast.
            String responseStr = strings[0];
            if (TextUtils.isEmpty(responseStr)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            SafeBean result = responseParser.parseMenuList2(responseStr);
            return result;
        }

        @Override
        protected void onCancelled(SafeBean result) {
            // The cancel path stops the timer and removes the dialog, so neither outlives the
            // task.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected void onPostExecute(SafeBean result) {
            super.onPostExecute(result);
            // The timer is stopped first so it cannot cancel a task that has already delivered its
            // result, and ticks stop being logged.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    // Same rules as loadMenuList: a non-empty parent list refills the shared list
                    // and shows it, and an empty one hides the list.
                    if (result.getParentList() != null && result.getParentList().size() > 0) {
                        fireListView.setVisibility(View.VISIBLE);
                        parentMenuList.clear();
                        parentMenuList.addAll(result.getParentList());
                        if (fireAdapter == null) {
                            fireAdapter = new ParentMenuAdapter(context, parentMenuList);
                            fireListView.setAdapter(fireAdapter);
                        } else {
                            fireAdapter.notifyDataSetChanged();
                        }
                    } else {
                        fireListView.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.equals(result.getIsOk(), "5")) {
                        final LogoutDialog logoutDialog = new LogoutDialog(
                                context, result.getMsg());
                        logoutDialog
                                .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        //强制退出
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        logoutDialog.show();
                    } else {
                        ToastUtils2.showTextToast(context, result.getMsg(),
                                Toast.LENGTH_SHORT);
                    }
                }
            } else {
                ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten minutes in total with one-second ticks; the same budget as ChildDetailTimer.
            timer = new SafeMenuTimer(10 * 60 * 1000, 1000);
            timer.start();

            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            // Shown before doInBackground starts and not cancelable by the user; it is dismissed
            // on the result path, on cancel, or when the timer runs out.
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class SafeMenuTimer extends CountDownTimer {

            public SafeMenuTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Dismissed here as well, because after cancel(false) onCancelled(result) runs
                // only once doInBackground returns, which could be much later.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                SafeMenuTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long i = millisUntilFinished / 1000;
                AppLog.debugTagged(SafeMenuTimer.class, "left time : " + i);
            }

        }

    }

    /**
     * 厂区点击事件
     *
     */
    private class FactoryClickListener implements View.OnClickListener {

        private FactoryItemBean factory;

        private int index;

        public FactoryClickListener(FactoryItemBean factory, int index) {
            this.factory = factory;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // factoryId is updated before the request so parent pages opened afterwards receive
            // the new factory. Tapping the tab that is already selected reloads it too.
            factoryId = factory.getFactoryID();
            loadMenuList(factory.getFactoryID());
            // selectedIndex must change before the rebuild, since createFactoryView compares each
            // tab's index with it.
            selectedIndex = index;
            // Every tab is removed and rebuilt, because each tab's colours are fixed when it is
            // created.
            factoryLayout.removeAllViews();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
            }
        }
    }

}
