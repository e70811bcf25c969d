/*
 * Shows a row of factory tabs and, under it, a list of menus for the selected factory, each menu
 * optionally carrying a nested grid of sub-menus or a list of articles. onCreateView binds the
 * views, then loadFactories reads the factory list from the host AtySafe activity, builds one tab
 * per factory, selects the first and calls loadMenuList. That request fills the shared parentMenus
 * list, which the single ParentMenuAdapter renders, and tapping another tab repeats the load for
 * that factory. Fragment fields factoryId and selectedFactoryIndex are shared between the tab
 * listener and the menu click listeners, so a menu opened later always carries the currently
 * selected factory id.
 */
package com.zentaria.iportal.safe.aty;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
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

public class FrgSafeEnvironment extends FrgBase {

    /**
     * Inflated in onCreateView; bindViews looks up the tab row and the menu list inside it, so it
     * must be set first.
     */
    private View rootView;
    /**
     * The host activity, captured in onCreateView and used for dialogs, toasts, adapters and
     * starting activities.
     */
    private Context context;
    /**
     * Read from the fragment arguments under "itemInfo"; its menu ID is sent as FunType with every
     * menu request.
     */
    private GridViewItemInfo itemInfo;
    private ListView listView;
    /**
     * Replaced by loadFactories with the host activity's list; a tab's index is its position in
     * this list, which is how the tab listener finds the factory again.
     */
    private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();
    private LinearLayout factoryLayout;
    /**
     * Number of tabs built; it stays 0 when the host list is null or empty, so the rebuild loop in
     * the tab listener then adds nothing.
     */
    private int factoryCount = 0;
    /**
     * Index of the highlighted tab; it starts at 0 to match loadFactories, which loads the first
     * factory's menus.
     */
    private int selectedFactoryIndex = 0;
    /**
     * Created on the first successful load and reused afterwards, because it holds parentMenus by
     * reference and only needs notifyDataSetChanged.
     */
    private ParentMenuAdapter parentAdapter = null;
    /**
     * The same instance is handed to the adapter, so every reload clears and refills it in place
     * rather than reassigning it.
     */
    private List<ParentMenuBean> parentMenus = new ArrayList<ParentMenuBean>();
    UrlConstants urlConstants = new UrlConstants();
    /**
     * Id of the factory whose menus are requested; empty until loadFactories runs, and passed as
     * the FACTORYID extra when a parent menu of type "2" or "3" is opened.
     */
    private String factoryId = "";

    /**
     * Builds one tab: inflates the item layout, sizes its label from the tab count, colours it by
     * whether index is the selected tab, and attaches a listener that remembers this factory and
     * index.
     */
    private View createFactoryView(final FactoryItemBean factory, int count, int index) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        TextView tvFactoryName = (TextView)view.findViewById(R.id.tv_factory_item);
        // Factory tabs share the available width, at most four per row
        int width = 0;
        // Width is the first value of App's getSelectedIds list minus 20, divided by the tab count
        // with integer division; for 1100 and 5 tabs that is (1100 - 20) / 4 = 270, for 2 tabs
        // 540, and a count of 0 also falls into the default quarter width.
        switch(count){
            case 1:
                width = App.getInstance().getSelectedIds().get(0) - 20;
                break;
            case 2:
                width = (App.getInstance().getSelectedIds().get(0) -20) / 2;
                break;
            case 3:
                width = (App.getInstance().getSelectedIds().get(0) -20) / 3;
                break;
            default:
                width = (App.getInstance().getSelectedIds().get(0) -20) / 4;
                break;
        }
        LinearLayout.LayoutParams nP = new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFactoryName.setLayoutParams(nP);
        tvFactoryName.setText(factory.getFactoryName());
        // Highlighting is decided only here, so moving the selection means rebuilding the tabs;
        // the selected one gets the theme background with white text, the rest white with black
        // text.
        if(selectedFactoryIndex == index){
            tvFactoryName.setBackgroundColor(getResources().getColor(R.color.safe_theme));
            tvFactoryName.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }else{
            tvFactoryName.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            tvFactoryName.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        view.setOnClickListener(new FactoryClickListener(factory,index));
        return view;
    }

    /**
     * Handles a tab tap: records the factory, starts loading its menus, and redraws every tab so
     * the highlight moves to the tapped one.
     */
    private class FactoryClickListener implements View.OnClickListener{
        private FactoryItemBean factory;
        private int index;
        public FactoryClickListener(FactoryItemBean i,int dex){
            factory = i;
            index = dex;
        }
        @Override
        public void onClick(View v) {
            // Set before the request so the id held by the fragment matches the factory whose
            // menus are being fetched.
            factoryId = factory.getFactoryID();
            loadMenuList(factory.getFactoryID());
            selectedFactoryIndex = index;
            // Tabs are recreated rather than recoloured; each new tab reads the updated
            // selectedFactoryIndex, and the loop relies on factoryList and factoryCount left by
            // loadFactories.
            factoryLayout.removeAllViews();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(createFactoryView(factoryList.get(i),factoryCount,i));
            }
        }
    }


    /**
     * Renders parentMenus as rows with icon, name and arrow, plus, depending on child type, a
     * nested grid of ChildMenuBean cells or a list of ChildListBean articles.
     */
    protected class ParentMenuAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        protected Context context;
        private List<ParentMenuBean> items = new ArrayList<ParentMenuBean>();
        private DisplayImageOptions options;

        public ParentMenuAdapter(Context ctx, List<ParentMenuBean> list) {
            this.context = ctx;
            this.items = list;
            inflater = LayoutInflater.from(context);
            // Empty or failed icon URLs show the default drawable; resetting before load keeps a
            // recycled row from briefly showing the previous icon, and RGB_565 uses two bytes per
            // pixel instead of four.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable across reloads of parentMenus.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            RelativeLayout layout = null;
            ImageView imgIcon = null;
            TextView tvName = null;
            ImageView imgArrow = null;
            MyGridView gvChild = null;
            MyListView lvChild = null;
            View viewDivider = null;
            TextView tvMore = null;

            // View-holder pattern: a new row looks up its children once and stores them in a
            // ParentHolder tag, while a recycled row reads them back from that tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.frg_safe_produce_parent, null);
                layout = (RelativeLayout) view.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                tvName = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                imgArrow = (ImageView) view.findViewById(R.id.img_togo);
                gvChild = (MyGridView) view.findViewById(R.id.gridview_child);
                lvChild = (MyListView) view.findViewById(R.id.listview_child);
                viewDivider = (View) view.findViewById(R.id.view_safe);
                tvMore = (TextView)view.findViewById(R.id.tv_more);
                ParentHolder holder = new ParentHolder(layout,imgIcon,tvName,imgArrow,gvChild,lvChild,viewDivider,tvMore);
                view.setTag(holder);

            } else {
                view = convertView;
                ParentHolder holder = (ParentHolder) view.getTag();
                layout = holder.layout;
                imgIcon = holder.iconView;
                tvName = holder.nameView;
                imgArrow = holder.arrowView;
                gvChild = holder.gridView;
                lvChild = holder.listView;
                viewDivider = holder.dividerView;
                tvMore = holder.moreView;
            }

            ParentMenuBean item = this.items.get(position);
            ImageLoader.getInstance().displayImage(item.getMenuIcon(), imgIcon,
                    options);
            tvName.setText(item.getMenuName());
            // Type "0" hides the arrow; any other type shows it.
            if (item.getMenuType().equals("0")) {
                imgArrow.setVisibility(View.GONE);
            } else {
                imgArrow.setVisibility(View.VISIBLE);
            }

            // Child type "0" hides all child views, "1" shows the grid, "2" shows the divider, the
            // list and the "more" label; any other value changes none of these visibilities, so
            // the row keeps the state its recycled view had.
            if (item.getChildType().equals("0")) {
                gvChild.setVisibility(View.GONE);
                lvChild.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
            } else if (item.getChildType().equals("1")) {

                gvChild.setVisibility(View.VISIBLE);
                lvChild.setVisibility(View.GONE);
                viewDivider.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
                if (item.getChildList() != null && item.getChildList().size() > 0) {

                    // Columns follow the child count up to three, so 5 children give 3 columns
                    // over two rows and 2 children give 2 columns.
                    if (item.getChildList().size() >= 3) {
                        gvChild.setNumColumns(3);
                    } else {
                        gvChild.setNumColumns(item.getChildList().size());
                    }

                    // A fresh child adapter is built on every bind, so the grid always reflects
                    // the row's current item.
                    ChildMenuAdapter adapter = new ChildMenuAdapter(context,
                            item.getChildList());
                    gvChild.setAdapter(adapter);
                } else {
                    // An empty or null child list hides the grid even though type "1" asked for
                    // it.
                    gvChild.setVisibility(View.GONE);
                }
            } else if (item.getChildType().equals("2")) {

                viewDivider.setVisibility(View.VISIBLE);
                gvChild.setVisibility(View.GONE);
                lvChild.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);
                if (item.getList() != null && item.getList().size() > 0) {

                    ChildListAdapter adapter = new ChildListAdapter(context,
                            item.getList());
                    lvChild.setAdapter(adapter);
                } else {
                    // Clearing the adapter keeps a recycled row from showing another row's
                    // articles; the list and "more" label stay visible.
                    lvChild.setAdapter(null);
                }
            }

            // The listener is replaced on every bind so a recycled row opens the menu it now
            // shows, not the one it showed before.
            layout.setOnClickListener(new ParentMenuClickListener(item));

            return view;
        }

        /**
         * Caches the eight child views of one parent row so getView can rebind a recycled row
         * without searching again.
         */
        class ParentHolder {
            RelativeLayout layout = null;
            ImageView iconView = null;
            TextView nameView = null;
            ImageView arrowView = null;
            MyGridView gridView = null;
            MyListView listView = null;
            View dividerView = null;
            TextView moreView = null;

            public ParentHolder(RelativeLayout l, ImageView iv, TextView tv,
                                ImageView ivv, MyGridView gv, MyListView lv, View divider, TextView tvMore) {
                this.layout = l;
                this.iconView = iv;
                this.nameView = tv;
                this.arrowView = ivv;
                this.gridView = gv;
                this.listView = lv;
                this.dividerView = divider;
                this.moreView = tvMore;
            }
        }

        /**
         * Opens a parent menu according to its type; types other than "1", "2" and "3" do nothing.
         */
        private class ParentMenuClickListener implements View.OnClickListener {

            private ParentMenuBean menu;

            public ParentMenuClickListener(ParentMenuBean m) {
                menu = m;
            }

            @Override
            public void onClick(View v) {
                // Type "1" opens AtyWebView02 with a GridViewItemInfo (flag 1, menu name, URL)
                // under the "itemInfo" key; an empty URL does nothing.
                if (menu.getMenuType().equals("1")) {
                    if (!menu.getMenuUrl().equals("")) {
                        Intent intent = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo item = new GridViewItemInfo();
                        item.setFlag(1);
                        item.setMenuName(menu.getMenuName());
                        item.setWebURL(menu.getMenuUrl());
                        intent.putExtra("itemInfo", item);
                        context.startActivity(intent);
                    }
                } else if (menu.getMenuType().equals("2")) {
                    // Types "2" and "3" behave the same: start the menu's activity class with the
                    // factory id, and do nothing if no class is set.
                    if (menu.getAndroidClass() != null) {
                        Intent intent = new Intent(context,
                                menu.getAndroidClass());
                        // factoryId is read when tapped, so it is whichever factory tab is
                        // selected at that moment.
                        intent.putExtra("FACTORYID",factoryId);
                        context.startActivity(intent);
                    }
                } else if (menu.getMenuType().equals("3")) {
                    if (menu.getAndroidClass() != null) {
                        Intent intent = new Intent(context,
                                menu.getAndroidClass());
                        intent.putExtra("FACTORYID",factoryId);
                        context.startActivity(intent);
                    }
                }

            }

        }
    }

    /**
     * Renders a parent row's sub-menus as grid cells with icon and name, using the same image
     * options as the parent adapter.
     */
    protected class ChildMenuAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        protected Context context;
        private List<ChildMenuBean> items = new ArrayList<ChildMenuBean>();
        private DisplayImageOptions options;

        public ChildMenuAdapter(Context ctx, List<ChildMenuBean> list) {
            this.context = ctx;
            this.items = list;
            inflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            LinearLayout layout = null;
            ImageView imgIcon = null;
            TextView tvName = null;
            if (convertView == null) {
                // Same holder pattern as the parent rows, caching the cell layout, icon and name
                // in a MenuHolder.
                view = inflater.inflate(R.layout.frg_safe_produce_child, null);
                layout = (LinearLayout) view.findViewById(R.id.ly_togo);
                imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                tvName = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);

                MenuHolder holder = new MenuHolder(layout, imgIcon, tvName);

                view.setTag(holder);
            } else {

                view = convertView;

                MenuHolder holder = (MenuHolder) view.getTag();

                layout = holder.layout;
                imgIcon = holder.iconView;
                tvName = holder.nameView;
            }

            ChildMenuBean item = this.items.get(position);
            ImageLoader.getInstance().displayImage(item.getMenuIcon(), imgIcon,
                    options);
            tvName.setText(item.getMenuName());
            // The whole cell is the tap target; the listener is recreated on each bind so it
            // matches the current item.
            layout.setOnClickListener(new ChildMenuClickListener(item));

            return view;
        }

        class MenuHolder {
            LinearLayout layout = null;
            ImageView iconView = null;
            TextView nameView = null;

            public MenuHolder(LinearLayout linearLayout, ImageView iv,
                              TextView tv) {
                this.layout = linearLayout;
                this.iconView = iv;
                this.nameView = tv;
            }
        }

        /**
         * Opens a sub-menu: type "1" goes to the web view with its URL when that URL is non-empty,
         * type "2" starts its activity class with no extras, and other types do nothing.
         */
        private class ChildMenuClickListener implements View.OnClickListener {

            private ChildMenuBean menu;

            public ChildMenuClickListener(ChildMenuBean m) {
                menu = m;
            }

            @Override
            public void onClick(View v) {
                if (menu.getMenuType().equals("1")) {
                    if (!menu.getMenuUrl().equals("")) {
                        Intent intent = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo item = new GridViewItemInfo();
                        item.setFlag(1);
                        item.setMenuName(menu.getMenuName());
                        item.setWebURL(menu.getMenuUrl());
                        intent.putExtra("itemInfo", item);
                        context.startActivity(intent);
                    }
                } else if (menu.getMenuType().equals("2")) {
                    if (menu.getAndroidClass() != null) {
                        Intent intent = new Intent(context,
                                menu.getAndroidClass());
                        context.startActivity(intent);
                    }
                }

            }

        }

    }

    /**
     * Renders a parent row's articles as text rows of description and bracketed publish date;
     * unlike the other adapters it loads no images.
     */
    protected class ChildListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<ChildListBean> items = new ArrayList<ChildListBean>();

        public ChildListAdapter(Context ctx, List<ChildListBean> list) {
            this.context = ctx;
            this.items = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            RelativeLayout layout = null;
            TextView tvDesc = null;
            TextView tvDate = null;
            // Same holder pattern, caching the row layout and the two text views in a ViewHolder.
            if (convertView == null) {
                view = inflater.inflate(R.layout.frg_safe_fire_item, null);
                layout = (RelativeLayout) view.findViewById(R.id.rl_fire);
                tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                ViewHolder holder = new ViewHolder(layout, tvDesc, tvDate);
                view.setTag(holder);

            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) view.getTag();
                layout = holder.layout;
                tvDesc = holder.descView;
                tvDate = holder.dateView;
            }

            ChildListBean item = this.items.get(position);
            tvDesc.setText(item.getDesc());
            // A publish date value v is shown as "[ v ]".
            tvDate.setText("[ " + item.getPublishDate() + " ]");
            layout.setOnClickListener(new ChildClickListener(item));

            return view;
        }

        class ViewHolder {
            RelativeLayout layout = null;
            TextView descView = null;
            TextView dateView = null;

            public ViewHolder(RelativeLayout layoutIn, TextView descIn,
                              TextView dateIn) {
                this.layout = layoutIn;
                this.descView = descIn;
                this.dateView = dateIn;
            }
        }

        /**
         * Opens an article in AtyWebView02 and records a read; an empty detail URL does nothing at
         * all, including no read record.
         */
        private class ChildClickListener implements View.OnClickListener {

            private ChildListBean child;

            public ChildClickListener(ChildListBean c) {
                child = c;
            }

            @Override
            public void onClick(View v) {
                if (!child.getDetailUrl().equals("")) {
                    Intent intent = new Intent(context, AtyWebView02.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(child.getDesc());
                    item.setWebURL(child.getDetailUrl());

                    // Share title, description and icon are copied only when the share flag is
                    // non-null, otherwise the item keeps its defaults.
                    if (child.getIsShare() != null) {
                        item.setShare(child.getIsShare());
                        item.setShareDes(child.getShareDesc());
                        item.setShareIcon(child.getShareIcon());
                        item.setShareTitle(child.getShareTitle());
                    }

                    intent.putExtra("itemInfo", item);
                    context.startActivity(intent);
                    // The read is recorded with the article id and "P" after the activity is
                    // started, only on the non-empty URL path.
                    ShareUtil.addReadTimes(child.getId(), "P", context, null);
                }
            }

        }

        /**
         * Parses a read-count response string off the main thread with a ten-minute watchdog; an
         * empty input or a null parse gives the network error toast, "1" is silent, "5" offers
         * logout, and any other code shows the server message.
         */
        class ReadCountTask extends AsyncTask<String, Void, CommonResult> {

            ReadCountTimer timer;

            @Override
            protected CommonResult doInBackground(String... params) {
                String value = params[0];
                if (TextUtils.isEmpty(value)) {
                    return null;
                }

                ResponseParser parser = new ResponseParser();
                return parser.parseNewReadCount(value);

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
                    if (!"1".equals(result.getIsOk())) {
                        if (TextUtils.equals(result.getIsOk(), "5")) {
                            LogoutDialog logoutDialog = new LogoutDialog(
                                    context, result.getMsg());
                            logoutDialog
                                    .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Confirming the logout dialog closes every activity
                                            // App tracks.
                                            App.getInstance().finishAllActivities();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                            logoutDialog.show();
                        } else {
                            ToastUtils2.showTextToast(context,
                                    result.getMsg(), 0);
                        }
                    }
                } else {
                    ToastUtils2.showTextToast(context,
                            getString(R.string.network_connection_abnormal), 0);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // 10 * 60 * 1000 = 600000 ms, ticking every 1000 ms; it starts on the main thread
                // before doInBackground runs.
                timer = new ReadCountTimer(10 * 60 * 1000, 1000);
                timer.start();
            }



            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * Watchdog for the task: when it runs out it cancels the task without interrupting the
             * worker, so the result goes to onCancelled instead of onPostExecute.
             */
            class ReadCountTimer extends CountDownTimer {

                public ReadCountTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    ReadCountTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Logs whole seconds left, so 599500 ms is logged as 599.
                    long left = millisUntilFinished / 1000;
                    LogUtils2.debugTagged(ReadCountTimer.class, "left time : " + left);
                }

            }

        }
    }

    /**
     * Requires the host activity to be AtySafe, otherwise the cast throws; a null or empty list
     * builds no tabs, sends no request and leaves factoryId empty.
     */
    private void loadFactories(){
        factoryList  = ((AtySafe)getActivity()).getFactoryList();
        if(factoryList != null && factoryList.size() > 0){
            factoryCount = factoryList.size();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(createFactoryView(factoryList.get(i),factoryCount, i));
            }
            // The first factory is loaded by default, matching selectedFactoryIndex starting at 0.
            factoryId = factoryList.get(0).getFactoryID();
            loadMenuList(factoryList.get(0).getFactoryID());
        }
    }

    /**
     * Hides the menu list, shows a non-cancelable progress dialog, then requests the menus of
     * factory fId; each of the three callbacks dismisses the dialog before anything else.
     */
    private void loadMenuList(String fId){
        listView.setVisibility(View.GONE);
        final ProgressDialog progressDialog = new ProgressDialog(context,
                ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Sends the user token as EmpNo, the factory id, itemInfo's menu ID as FunType, a fixed
        // Func name and the app version number.
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Factory", fId)
                .param("FunType",itemInfo.getMenuID()).param("Func", "SafetyEnvironment-GetMenuList")
                .param("AppVer", CommonUtils.getVersionNumberOnly(context))
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String data) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // The raw text goes through CommonUtils.parseResultText before fastjson
                        // maps it onto SafeBean; a null result ends in the network error toast.
                        SafeBean resultBean = JSON
                                .parseObject(
                                        com.zentaria.iportal.utils.CommonUtils
                                                .parseResultText(data),
                                        SafeBean.class);
                        if (resultBean != null) {
                            // On "1" with a non-empty parent list the list is shown and refilled;
                            // an empty list keeps it hidden while parentMenus still holds the
                            // previous factory's rows.
                            if ("1".equals(resultBean.getIsOk())) {

                                if (resultBean.getParentList() != null
                                        && resultBean.getParentList().size() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    // Refilling the instance the adapter already holds is what
                                    // lets notifyDataSetChanged show the new rows.
                                    parentMenus.clear();
                                    parentMenus.addAll(resultBean.getParentList());
                                    if (parentAdapter == null) {
                                        parentAdapter = new ParentMenuAdapter(context, parentMenus);
                                        listView.setAdapter(parentAdapter);
                                    } else {
                                        parentAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                // Code "5" shows a logout dialog whose confirm closes all
                                // activities; any other non-"1" code just toasts the server
                                // message.
                                if (TextUtils.equals(resultBean.getIsOk(),
                                        "5")) {
                                    LogoutDialog logoutDialog = new LogoutDialog(
                                            context, resultBean.getMsg());
                                    logoutDialog
                                            .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                                @Override
                                                public void onConfirm() {
                                                    App.getInstance().finishAllActivities();
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                    logoutDialog.show();
                                } else {
                                    ToastUtils2.showTextToast(context,
                                            resultBean.getMsg(), 0);
                                }

                            }
                        } else {
                            ToastUtils2.showTextToast(context,
                                    getString(R.string.network_connection_abnormal), 0);
                        }
                    }
                }).error(new ErrorCallback() {

            @Override
            public void onError(int arg0, final String arg1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showTextToast(context, arg1, 0);
            }
        }).failure(new FailureCallback() {

            @Override
            public void onFailure() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), 0);
            }
        }).build().execute();

    }

    /**
     * Must run before loadFactories, which adds tabs to factoryLayout and toggles listView.
     */
    private void bindViews(){
        factoryLayout = (LinearLayout)rootView.findViewById(R.id.ly_factory_list);
        listView = (ListView) rootView.findViewById(R.id.listview_produce);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.frg_safe_environment, container, false);
        context = getActivity();
        // The fragment arguments must hold a GridViewItemInfo under "itemInfo", since loadMenuList
        // reads its menu ID.
        itemInfo = (GridViewItemInfo) getArguments().getSerializable("itemInfo");
        bindViews();
        loadFactories();
        return rootView;
    }

    /**
     * Parses a menu-list response string off the main thread via parseMenuList2 and applies it
     * exactly as loadMenuList's success path does, under a progress dialog and a ten-minute
     * watchdog.
     */
    class SafeMenuTask extends AsyncTask<String, Void, SafeBean> {

        MenuTimer timer;
        ProgressDialog progressDialog;

        @Override
        protected SafeBean doInBackground(String... params) {
            String value = params[0];
            if (TextUtils.isEmpty(value)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            return parser.parseMenuList2(value);

        }

        @Override
        protected void onCancelled(SafeBean result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(SafeBean result) {
            super.onPostExecute(result);
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if ("1".equals(result.getIsOk())) {

                    if (result.getParentList() != null
                            && result.getParentList().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        parentMenus.clear();
                        parentMenus.addAll(result.getParentList());
                        if (parentAdapter == null) {
                            parentAdapter = new ParentMenuAdapter(context, parentMenus);
                            listView.setAdapter(parentAdapter);
                        } else {
                            parentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.equals(result.getIsOk(),
                            "5")) {
                        LogoutDialog logoutDialog = new LogoutDialog(
                                context, result.getMsg());
                        logoutDialog
                                .setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        logoutDialog.show();
                    } else {
                        ToastUtils2.showTextToast(context,
                                result.getMsg(), 0);
                    }

                }
            } else {
                ToastUtils2.showTextToast(context,
                        getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The timer and the dialog are both created here, and onPostExecute and onCancelled
            // rely on them existing; AsyncTask runs onPreExecute before either.
            timer = new MenuTimer(10 * 60 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(context,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class MenuTimer extends CountDownTimer {

            public MenuTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed here first; cancel(false) then lets the background work
                // finish but sends its result to onCancelled.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                SafeMenuTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs remaining whole seconds on each one-second tick.
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(MenuTimer.class, "left time : " + left);
            }

        }

    }

}
