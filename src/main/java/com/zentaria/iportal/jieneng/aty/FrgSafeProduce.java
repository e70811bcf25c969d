/*
 * Shows a row of factory tabs taken from the host AtySafe activity, requests the safe-production
 * menu for the selected factory, and lists the result through ParentAdapter. Each parent row can
 * nest a grid of entries (ChildGridAdapter) or a list of notices (SafeListAdapter), and taps open
 * a web page or an activity named by a class-name string. The fields factoryId, selectedIndex and
 * safeList are shared by the tab listeners, the network callback and the adapters. onCreateView
 * has to bind views before loading factories. A separate flow, showPasswordDialog, then
 * submitPassword, then NdaSignTask, checks a password and ID card and opens AtyNDASign with the
 * returned address.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.jieneng.FactoryBean;
import com.zentaria.iportal.bean.jieneng.SafeBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.view.DialogPwdIdentity;
import com.zentaria.iportal.view.DialogPwdIdentityManufacturer;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * @描述：安全生产
 */
public class FrgSafeProduce extends FrgBase {

    /**
     * Inflated in onCreateView; bindViews looks up the tab row and list view inside it, so it must
     * be set first.
     */
    private View rootView;
    /**
     * The host activity, set in onCreateView before anything else runs; adapters, toasts and
     * intents all use it.
     */
    private Context context;
    /**
     * Replaced in loadFactories by the list AtySafe holds, which may be null; loadFactories guards
     * against that before building tabs.
     */
    private List<FactoryBean.ListBean> factoryList = new ArrayList<FactoryBean.ListBean>();
    private LinearLayout factoryLayout;
    private ListView listView;
    /**
     * Id of the selected factory as a string. It is set before every loadProduceList, so a
     * response for a different factory can be recognised and dropped. Child screens also receive
     * it as the FACTORYID extra.
     */
    private String factoryId = "";
    /**
     * Number of tabs built. It stays 0 when the factory list is null or empty, so a tab click then
     * rebuilds nothing.
     */
    private int factoryCount = 0;
    /**
     * Index of the highlighted tab. createFactoryView compares against it, so it must change
     * before the tabs are rebuilt. Starting at 0 matches the first factory that loadFactories
     * selects.
     */
    private int selectedIndex = 0;
    /**
     * Stays null until the first non-empty response, which is why the empty-list branch checks it
     * before notifying.
     */
    private ParentAdapter parentAdapter = null;
    /**
     * The same list instance is handed to ParentAdapter, so clearing or refilling it and notifying
     * the adapter updates the screen.
     */
    private List<SafeBean.ListBeanX> safeList = new ArrayList<SafeBean.ListBeanX>();

    UrlConstants apiUrls = new UrlConstants();

    /**
     * Created anew on each showPasswordDialog call; submitPassword dismisses it through this
     * field, so it is only valid after the dialog has been shown.
     */
    DialogPwdIdentity passwordDialog = null;
    DialogPwdIdentityManufacturer manufacturerPasswordDialog = null;

    /**
     * 描述：显示密码验证对话框
     */
    private void showPasswordDialog(String empNo,String empName) {
        // Each call replaces the previous dialog object in the field. The employee number and name
        // are shown as read-only text, and tapping outside does not close the dialog.
        passwordDialog = new DialogPwdIdentity(getActivity());
        passwordDialog.setTitleText(getResources().getString(R.string.password_authentication));
        passwordDialog.setConfirmText(getResources().getString(com.yc.video.R.string.confirm));
        passwordDialog.setCancelText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel));
        passwordDialog.setEmpNoText(empNo);
        passwordDialog.setEmpNameText(empName);
        passwordDialog.setCanceledOnTouchOutside(false);
        passwordDialog.show();

        // Confirm does not dismiss here. submitPassword closes the dialog only when both inputs
        // are filled, so the user can correct a missing field without retyping.
        passwordDialog.setBtnListener(new DialogPwdIdentity.PwdListener() {

            @Override
            public void onCancel(View v) {
                passwordDialog.dismiss();
            }

            @Override
            public void onConfirm(String pwd, String idcard) {
                submitPassword(pwd, idcard);
            }
        });
    }

    /**
     * 描述：提交密码验证并查询NDA签署结果
     */
    private void submitPassword(String pwd, String idcard) {
        // An empty password or ID card shows a toast and returns with the dialog still open, and
        // no request is made.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(idcard)) {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.incomplete_information_filling));
            return;
        } else {
            passwordDialog.dismiss();
            String urlStr = "";
            try {
                // Device id, encoded user token, AES-encrypted password and AES-encrypted user uid
                // are URL-encoded before being substituted. The ID card is substituted as entered.
                urlStr = String.format(apiUrls.ndaSignUrl,
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                        URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                        URLEncoder.encode(AesUtils.encrypt(pwd)),
                        idcard,
                        URLEncoder.encode(AesUtils.encrypt(App.getUserUid())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The ID card travels with the task so that a successful check can forward it to
            // AtyNDASign.
            new NdaSignTask(idcard).execute(urlStr);
        }
    }

    /**
     * Builds one tab view. Its width is the first value of getSelectedIds() minus 20, divided by
     * the tab count and capped at four columns. It is coloured by whether index equals
     * selectedIndex and gets a click listener bound to this factory.
     */
    private View createFactoryView(FactoryBean.ListBean item, int count, int index) {
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tvFactory = (TextView) itemView.findViewById(R.id.tv_factory_item);

        int itemWidth = 0;
        // Worked example with a base value of 1080: one tab gets 1060, two get 530 each, three get
        // 353, and four or more get 265 each. Beyond four, the tabs overflow the row instead of
        // shrinking further.
        if (count == 1) {
            itemWidth = (int) App.getInstance().getSelectedIds().get(0) - 20;
        } else if (count == 2) {
            itemWidth = ((int) App.getInstance().getSelectedIds().get(0) - 20) / 2;
        } else if (count == 3) {
            itemWidth = ((int) App.getInstance().getSelectedIds().get(0) - 20) / 3;
        } else {
            itemWidth = ((int) App.getInstance().getSelectedIds().get(0) - 20) / 4;
        }
        tvFactory.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvFactory.setText(item.getCodeDesc());

        // The selected tab uses the safe_theme background with white text, and every other tab
        // uses a white background with black text.
        if (selectedIndex == index) {
            tvFactory.setBackgroundColor(getResources().getColor(R.color.safe_theme));
            tvFactory.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            tvFactory.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            tvFactory.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }
        // Each tab gets its own listener holding its factory and position, so a click needs no
        // lookup.
        itemView.setOnClickListener(new FactoryClickListener(item, index));

        return itemView;
    }

    /**
     * Switches the selected factory: it records the id, requests that factory's menu, and rebuilds
     * every tab so only the new one is highlighted.
     */
    private class FactoryClickListener implements View.OnClickListener {

        private FactoryBean.ListBean factory;
        private int index;

        public FactoryClickListener(FactoryBean.ListBean factory, int index) {
            this.factory = factory;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The field is updated before the request so that the stale-response check in
            // onSuccess accepts this factory's reply and rejects replies still in flight for the
            // previous one.
            factoryId = factory.getId() + "";
            loadProduceList(factory.getId() + "");
            // Must precede the rebuild, because createFactoryView reads selectedIndex to decide
            // the colours.
            selectedIndex = index;
            // Tabs are recreated rather than recoloured in place. factoryCount and factoryList
            // must still describe the same list that loadFactories built.
            factoryLayout.removeAllViews();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
            }
        }
    }

    /**
     * 描述：加载厂区数据
     */
    private void loadFactories() {
        // The host activity is cast to AtySafe, so this fragment only works inside it. With a null
        // or empty list there are no tabs, no request is made, and the list view stays empty.
        factoryList = ((AtySafe) getActivity()).getFactoryList();
        if (factoryList != null && factoryList.size() > 0) {
            factoryCount = factoryList.size();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
            }
            // The first factory is selected by default, matching the initial selectedIndex of 0.
            factoryId = factoryList.get(0).getId() + "";
            loadProduceList(factoryList.get(0).getId() + "");
        }
    }

    /**
     * 描述：加载安全生产数据
     */
    private void loadProduceList(String factoryId) {
        // Sends the menu-list function code, the factory id, the menu id of the second AtySafe tab
        // as FunType, and the user token as EmpNo. Results arrive through the success, failure and
        // error callbacks.
        final UrlConstants urls = new UrlConstants();
        final WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        params.put("Func", urls.menuListFunc);
        params.put("Factory", factoryId);
        // Reads position 1 of AtySafe's tab list, so that list must have at least two entries, and
        // the entry must be a GridViewItemInfo.
        params.put("FunType", ((GridViewItemInfo) ((AtySafe) getActivity()).getListTab().get(1)).getMenuID());
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder().params(params).success(new SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                // Stale-reply guard. If factory A is tapped and then factory B before A's reply
                // arrives, the field already holds B's id, so A's reply is ignored and cannot
                // overwrite B's list.
                if (!factoryId.equals(FrgSafeProduce.this.factoryId)) {
                    return;
                }
                // The decoded text is used only for logging here. The parse below decodes the raw
                // response again on its own.
                String urlStr = CommonUtils.decodeResponse(response);
                AppLog.errorWithTag("PARAMS", params.toString());
                AppLog.errorWithTag("URL=GetMenuList", urlStr);
                SafeBean sb = JSON.parseObject(CommonUtils.decodeResponse(response), SafeBean.class);
                // Only IsOK "1" replaces the entries, and an empty list clears them. On any other
                // code, the list from the previous factory stays on screen.
                if (sb.getIsOK().equals("1")) {
                    if (ListUtils.isEmpty(sb.getList())) {
                        safeList.clear();
                        if (parentAdapter != null) {
                            parentAdapter.notifyDataSetChanged();
                        }
                        return;
                    } else {
                        // A fresh ParentAdapter over the shared safeList is set on every non-empty
                        // reply, which also resets the list view's scroll position.
                        safeList.clear();
                        safeList.addAll(sb.getList());
                        parentAdapter = new ParentAdapter(context, safeList);
                        listView.setAdapter(parentAdapter);
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // The failure callback shows the generic network-error text, while the error
                // callback below shows the message passed with the error code.
                ToastUtils2.showShortTextToast(context,
                        context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils2.showShortTextToast(context, message);
            }
        }).build().request();
    }

    /**
     * 描述：控件绑定
     */
    private void bindViews() {
        // Must run before loadFactories, because tab creation adds views to factoryLayout and
        // replies set the adapter on listView.
        factoryLayout = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);
        listView = (ListView) rootView.findViewById(R.id.listview_produce);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: inflate, take the activity as context, bind views, and then load
        // factories, which may start a request at once.
        rootView = inflater.inflate(R.layout.frg_safe_produce, container, false);
        context = getActivity();
        bindViews();
        loadFactories();
        return rootView;
    }


    /**
     * One row per top-level menu entry, showing an icon, a name and an optional arrow. Below that
     * it shows either nothing, a grid of List2Bean entries, or a list of ListBean notices, chosen
     * by the entry's Child_TYPE.
     */
    protected class ParentAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<SafeBean.ListBeanX> items;
        private DisplayImageOptions imageOptions;
        private String empNo, userInfo;

        public ParentAdapter(Context context, List<SafeBean.ListBeanX> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
            // Shows life_default_bg for an empty or failed icon address, and resets the view
            // before loading so a recycled row never shows the previous row's icon. Images are
            // cached on disk, decoded as RGB_565 and faded in over 300 ms.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();

            // Read once when the adapter is built; a later token or account change is not picked
            // up until a new adapter is created.
            empNo = App.getInstance().getUserToken();
            userInfo = App.getInstance().getUserAccount();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            // View-holder pattern: child views are looked up once per inflated row and reused
            // through the tag when the row is recycled.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_safe_produce_parent, null);

                RelativeLayout rl_parent = (RelativeLayout) convertView.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                ImageView iv_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                TextView tv_name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                ImageView iv_togo = (ImageView) convertView.findViewById(R.id.img_togo);
                MyGridView gv_child = (MyGridView) convertView.findViewById(R.id.gridview_child);
                MyListView ld_child = (MyListView) convertView.findViewById(R.id.listview_child);
                View view_safe = (View) convertView.findViewById(R.id.view_safe);
                TextView tv_more = (TextView) convertView.findViewById(R.id.tv_more);

                holder = new ViewHolder2(rl_parent, iv_icon, tv_name, iv_togo, gv_child, ld_child, view_safe, tv_more);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            SafeBean.ListBeanX item = items.get(position);
            ImageLoader.getInstance().displayImage(item.getMenuIcon(), holder.iconView, imageOptions);
            holder.nameView.setText(item.getMenuName());

            // The arrow is hidden only for MenuType "0" and shown for every other type.
            if (item.getMenuType().equals("0")) {
                holder.togoView.setVisibility(View.GONE);
            } else {
                holder.togoView.setVisibility(View.VISIBLE);
            }

            // String.valueOf lets the comparison work whatever type Child_TYPE has. "0" hides all
            // child areas, "1" shows only the grid, and "2" shows the list, divider and more
            // label. Any other value changes none of these views.
            if (String.valueOf(item.getChild_TYPE()).equals("0")) {
                holder.childGrid.setVisibility(View.GONE);
                holder.childList.setVisibility(View.GONE);
                holder.safeDivider.setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);

            } else if (String.valueOf(item.getChild_TYPE()).equals("1")) {
                holder.childGrid.setVisibility(View.VISIBLE);
                holder.childList.setVisibility(View.GONE);
                holder.safeDivider.setVisibility(View.GONE);
                holder.moreView.setVisibility(View.GONE);
                if (item.getList2() != null && item.getList2().size() > 0) {
                    // The column count is the entry count capped at 3. Two entries give 2 columns,
                    // and five entries give 3 columns over two rows.
                    if (item.getList2().size() >= 3) {
                        holder.childGrid.setNumColumns(3);
                    } else {
                        holder.childGrid.setNumColumns(item.getList2().size());
                    }
                    holder.childGrid.setAdapter(new ChildGridAdapter(context, item.getList2()));
                } else {
                    // A null adapter empties a recycled grid that would otherwise still show the
                    // children of an earlier row.
                    holder.childGrid.setAdapter(null);
                }
            } else if (String.valueOf(item.getChild_TYPE()).equals("2")) {
                holder.childGrid.setVisibility(View.GONE);
                holder.childList.setVisibility(View.VISIBLE);
                holder.safeDivider.setVisibility(View.VISIBLE);
                holder.moreView.setVisibility(View.VISIBLE);
                if (item.getList() != null && item.getList().size() > 0) {
                    holder.childList.setAdapter(new SafeListAdapter(context, item.getList()));
                } else {
                    // Same reset for the nested notice list when this entry has none.
                    holder.childList.setAdapter(null);
                }
            }
            // A new listener is bound on every getView, so a recycled row always opens its current
            // entry.
            holder.parentLayout.setOnClickListener(new ItemClickListener(item));

            return convertView;
        }

        class ViewHolder2 {
            RelativeLayout parentLayout = null;
            ImageView iconView = null;
            TextView nameView = null;
            ImageView togoView = null;
            MyGridView childGrid = null;
            MyListView childList = null;
            View safeDivider = null;
            TextView moreView = null;

            public ViewHolder2(RelativeLayout parentLayout, ImageView iconView, TextView nameView, ImageView togoView, MyGridView childGrid, MyListView childList, View safeDivider, TextView moreView) {
                this.parentLayout = parentLayout;
                this.iconView = iconView;
                this.nameView = nameView;
                this.togoView = togoView;
                this.childGrid = childGrid;
                this.childList = childList;
                this.safeDivider = safeDivider;
                this.moreView = moreView;
            }
        }

        private class ItemClickListener implements View.OnClickListener {
            private SafeBean.ListBeanX item;

            public ItemClickListener(SafeBean.ListBeanX item) {
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                // Type "1" opens the menu URL in AtyWebView02 and is skipped when the URL is
                // empty. Types "2" and "3" launch the activity named by getANDROID_CLASS() with
                // factory id, item id and title. "4" launches it with no extras. A class name that
                // cannot be loaded is logged and a short message is shown.
                if (item.getMenuType().equals("1")) {
                    if (!item.getMenuURL().equals("")) {
                        Intent intent = new Intent(
                                context,
                                AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(item.getMenuName());
                        itemInfo.setWebURL(item.getMenuURL());
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                    }
                } else if (item.getMenuType().equals("2")) {
                    if (item.getANDROID_CLASS() != null) {
                        try {
                            Intent intent = new Intent(
                                    context,
                                    Class.forName(item.getANDROID_CLASS()));
                            // factoryId is read from the fragment when the user taps, so it
                            // reflects the currently selected tab, not the one active when the row
                            // was built.
                            intent.putExtra("FACTORYID", factoryId);
                            intent.putExtra("itemId", item.getId() + "");
                            intent.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }
                } else if (item.getMenuType().equals("3")) {

                    if (item.getANDROID_CLASS() != null) {
                        try {
                            Intent intent = new Intent(
                                    context,
                                    Class.forName(item.getANDROID_CLASS()));
                            intent.putExtra("FACTORYID", factoryId);
                            intent.putExtra("itemId", item.getId() + "");
                            intent.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }

                } else if (item.getMenuType().equals("4")) {
                    if (item.getANDROID_CLASS() != null) {
                        try {
                            Intent intent = new Intent(context, Class.forName(item.getANDROID_CLASS()));
                            // Uses the fragment's startActivity rather than the context's, and
                            // sends no extras.
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }
                }
            }
        }
    }

    /**
     * Grid cells for a parent entry's List2Bean children, each with an icon and a name. It uses
     * the same image options as ParentAdapter.
     */
    protected class ChildGridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<SafeBean.ListBeanX.List2Bean> items;
        private DisplayImageOptions imageOptions;

        public ChildGridAdapter(Context context, List<SafeBean.ListBeanX.List2Bean> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_safe_produce_child, null);

                LinearLayout lay = (LinearLayout) convertView.findViewById(R.id.ly_togo);
                ImageView iv_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                TextView tv_name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

                holder = new ViewHolder2(lay, iv_icon, tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            SafeBean.ListBeanX.List2Bean item = items.get(position);
            ImageLoader.getInstance().displayImage(item.getMenuIcon(), holder.iconView, imageOptions);
            holder.nameView.setText(item.getMenuName());
            // The tap target is the ly_togo layout inside the cell, not the whole cell.
            holder.layout.setOnClickListener(new ItemClickListener(item));
            return convertView;
        }


        class ViewHolder2 {
            LinearLayout layout = null;
            ImageView iconView = null;
            TextView nameView = null;

            public ViewHolder2(LinearLayout layout, ImageView iconView, TextView nameView) {
                this.layout = layout;
                this.iconView = iconView;
                this.nameView = nameView;
            }
        }

        private class ItemClickListener implements View.OnClickListener {
            private SafeBean.ListBeanX.List2Bean item;

            public ItemClickListener(SafeBean.ListBeanX.List2Bean item) {
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                // Handles only MenuType "1", a web page skipped for an empty URL, and "2", a named
                // activity with factory id, item id and title. Any other type does nothing when
                // tapped.
                if (item.getMenuType().equals("1")) {

                    if (!item.getMenuURL().equals("")) {
                        Intent intent = new Intent(
                                context,
                                AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(item.getMenuName());
                        itemInfo.setWebURL(item.getMenuURL());
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                    }
                } else if (item.getMenuType().equals("2")) {

                    if (item.getANDROID_CLASS() != null) {
                        try {
                            Intent intent = new Intent(
                                    context,
                                    Class.forName(item.getANDROID_CLASS()));
                            intent.putExtra("FACTORYID", factoryId);
                            intent.putExtra("itemId", item.getId() + "");
                            intent.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }

                }
            }
        }
    }

    /**
     * Rows of published notices under a parent entry whose Child_TYPE is "2". Each row shows type,
     * description and date, and tapping it opens the detail page.
     */
    protected class SafeListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<SafeBean.ListBeanX.ListBean> items;

        public SafeListAdapter(Context context, List<SafeBean.ListBeanX.ListBean> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frg_safe_produce_item, null);

                RelativeLayout rl_fire = (RelativeLayout) convertView.findViewById(R.id.rl_fire);
                TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);

                holder = new ViewHolder2(rl_fire, tv_desc, tv_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            SafeBean.ListBeanX.ListBean item = items.get(position);
            // Rendered as HTML. For example, TYPE "Fire" and DESC "Drill" display as 【Fire】Drill,
            // with the type in blue inside full-width brackets.
            holder.descView.setText(Html.fromHtml("\u3010<font color='#0080FF'>" + item.getTYPE() + "</font>\u3011" + item.getDESC()));
            // The publish date is shown as given, wrapped as "[ date ]".
            holder.dateView.setText("[ " + item.getPUBLISH_DATE() + " ]");
            holder.fireLayout.setOnClickListener(new ItemClickListener(item));
            return convertView;
        }

        class ViewHolder2 {
            RelativeLayout fireLayout = null;
            TextView descView = null;
            TextView dateView = null;

            public ViewHolder2(RelativeLayout fireLayout, TextView desc, TextView date) {
                this.fireLayout = fireLayout;
                this.descView = desc;
                this.dateView = date;
            }
        }


        /**
         * Parses a read-count response in the background. A 10-minute timer, started in
         * onPreExecute, cancels the task if it has not finished, and both completion paths stop
         * that timer.
         */
        class CheckTask extends AsyncTask<String, Void, CommonResult> {
            TimeoutTimer timer;

            @Override
            protected CommonResult doInBackground(String... params) {
                // params[0] is the response text itself. Empty text returns null, which
                // onPostExecute reports as a network error.
                String result = params[0];
                if (TextUtils.isEmpty(result))
                    return null;
                return new ResponseParser().parseNewReadCount(result);
            }

            @Override
            protected void onCancelled(CommonResult commonResult) {
                timer.cancel();
            }

            @Override
            protected void onPostExecute(CommonResult result) {
                super.onPostExecute(result);

                // The timer is stopped first so it cannot cancel a task that has already delivered
                // its result.
                timer.cancel();

                if (result != null) {

                    // IsOk "1" is silent. "5" opens a logout dialog, and any other code shows the
                    // server message as a toast.
                    if (!"1".equals(result.getIsOk())) {
                        if (TextUtils.equals(result.getIsOk(), "5")) {
                            LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming closes every activity tracked by App, and
                                    // cancelling only closes the dialog.
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            dialog.show();
                        } else
                            ToastUtils2.showTextToast(context, result.getMsg(), 0);
                    }
                } else {
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), 0);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // 10 × 60 × 1000 = 600000 ms in total, ticking once every 1000 ms.
                timer = new TimeoutTimer(10 * 60 * 1000, 1 * 1000);
                timer.start();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            class TimeoutTimer extends CountDownTimer {
                public TimeoutTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    // cancel(false) does not interrupt the running work. When the task ends,
                    // onCancelled(result) runs instead of onPostExecute, and that also stops the
                    // timer.
                    CheckTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Converts the remaining milliseconds to whole seconds for the debug log; for
                    // example, 59500 ms logs 59.
                    long second = millisUntilFinished / 1000;
                    AppLog.debugTagged(TimeoutTimer.class, "left time : " + second);
                }
            }
        }

        /**
         * Opens a notice's detail page in AtyWebView and records a read for it.
         */
        private class ItemClickListener implements View.OnClickListener {
            private SafeBean.ListBeanX.ListBean item;

            public ItemClickListener(SafeBean.ListBeanX.ListBean item) {
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                // An empty DETAIL_URL makes the tap do nothing, and no read is recorded.
                if (!item.getDETAIL_URL().equals("")) {
                    Intent intent = new Intent(
                            context,
                            AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(item.getDESC());
                    itemInfo.setWebURL(item.getDETAIL_URL());

                    // Share settings are copied only when IsShare is present, so notices without
                    // it open with the GridViewItemInfo share defaults.
                    if (item.getIsShare() != null) {
                        itemInfo.setShare(item.getIsShare());
                        itemInfo.setShareDes(item.getShareDesc());
                        itemInfo.setShareIcon(item.getShareIcon());
                        itemInfo.setShareTitle(item.getShareTitle());
                    }

                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);

                    // The read is recorded after the page is started, with the notice id and type
                    // "P" and no callback.
                    ShareUtil.addReadTimes(String.valueOf(item.getId()), "P", context, null);
                }
            }
        }
    }

    /**
     * Runs the NDA sign check off the main thread behind a progress dialog, then opens AtyNDASign
     * or reports the result.
     */
    class NdaSignTask extends AsyncTask<String, Integer, CommonResult> {

        ProgressDialog progressDialog = null;
        String idCard = "";

        public NdaSignTask(String idcard) {
            this.idCard = idcard;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // The result key "CheckNDASignResult" tells the parser which field of the reply to
            // read.
            CommonResult result = new ResponseParser().parseSignCountResult(
                    params[0], "CheckNDASignResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // The dialog created in onPreExecute is closed before the result is handled, on every
            // path.
            progressDialog.dismiss();
            if (result != null) {
                // On IsOk "1", the message carries the address handed to AtyNDASign as "url",
                // together with the ID card. "0" shows the message, any other code is silent, and
                // a null result shows the network-error text.
                if ("1".equals(result.getIsOk())) {
                    Intent intent = new Intent(context, AtyNDASign.class);
                    intent.putExtra("url", result.getMsg());
                    intent.putExtra("idCard", idCard);
                    startActivity(intent);
                } else {
                    if ("0".equals(result.getIsOk()))
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context,
                        context.getResources().getString(R.string.network_connection_abnormal));
            }

        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onPreExecute() {
            // THEME_HOLO_LIGHT needs API level 11, which the TargetApi annotation declares.
            progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.report_hold_on));
            progressDialog.show();
        }

    }

}
