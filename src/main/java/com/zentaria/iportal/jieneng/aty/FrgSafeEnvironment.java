/*
 * Shows a strip of factory tabs and, under it, a list of menu groups for the selected factory,
 * fetched from the server for that factory. onCreateView finds the views, reads the factory list
 * from the host AtySafe activity, builds one tab per factory and requests the groups for the first
 * factory. Clicking a tab stores its id and index, sends a new request and rebuilds the strip so
 * only that tab is highlighted. Each group row can hold a grid of child menus or a list of dated
 * entries. Clicks open either a web page or an activity named by class, and the currently selected
 * factory id goes along.
 */
package com.zentaria.iportal.jieneng.aty;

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
import com.zentaria.iportal.bean.jieneng.FactoryBean;
import com.zentaria.iportal.bean.jieneng.SafeBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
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
import java.util.WeakHashMap;

/**
 * The host activity must be an AtySafe. Both the factory list and the tab list used for the
 * request come from it by cast.
 */
public class FrgSafeEnvironment extends FrgBase {

    /**
     * the context
     */
    private Context context = null;

    /**
     * Holds one tab view per factory. It is emptied and refilled each time a tab is clicked.
     */
    private LinearLayout factoryContainer;

    /**
     * Shows the group rows. It gets a new ProduceParentAdapter after each accepted response.
     */
    private ListView produceListView;

    private View rootView;

    /**
     * the data source
     */
    private List<FactoryBean.ListBean> factoryList = new ArrayList<>();

    /**
     * Number of tabs built by loadFactories, which FactoryClickListener reuses when it rebuilds
     * the strip.
     */
    private int factoryCount = 0;
    /**
     * Index of the highlighted tab. It starts at 0 because loadFactories loads the first factory.
     */
    private int selectedFactoryIndex = 0;

    /**
     * Replaced on every accepted response and never reused between requests.
     */
    private ProduceParentAdapter parentAdapter = null;

    /**
     * Backing list shared by every ProduceParentAdapter. Each response clears it and refills it in
     * place.
     */
    private List<SafeBean.ListBeanX> parentList = new ArrayList<SafeBean.ListBeanX>();

    UrlConstants funcInfo = new UrlConstants();

    /**
     * Id of the factory whose response is awaited. Responses for other ids are dropped, and click
     * handlers read it when they open pages.
     */
    private String selectedFactoryId = "";

    /**
     * bindViews must run before loadFactories, because loadFactories adds tabs to factoryContainer
     * and the response handler sets the adapter on produceListView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_safe_environment, container, false);
        context = getActivity();
        bindViews();
        loadFactories();
        return rootView;
    }

    //创建Factory
    private View createFactoryView(FactoryBean.ListBean factoryBean, int factoryCount, int index) {

        // The item is inflated with no parent, so its size comes only from the layout params set
        // on it and on its text view below.
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        TextView tvFactoryName = itemView.findViewById(R.id.tv_factory_item);

        // The tab width is the first value from getSelectedIds() minus 20, divided by the number
        // of tabs, capped at four. With a value of 1000 and three tabs, (1000-20)/3 gives 326 by
        // integer division. Five or more tabs each get (1000-20)/4 = 245.
        int factoryWidth = factoryCount == 1 ? (App.getInstance().getSelectedIds().get(0) - 20) : (factoryCount == 2) ? (App.getInstance().getSelectedIds().get(0) - 20) / 2 : factoryCount == 3 ? (App.getInstance().getSelectedIds().get(0) - 20) / 3 : (App.getInstance().getSelectedIds().get(0) - 20) / 4;

        tvFactoryName.setLayoutParams(new LinearLayout.LayoutParams(factoryWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvFactoryName.setText(factoryBean.getCodeDesc());

        // Highlighting follows selectedFactoryIndex at build time. A change of selection needs the
        // strip rebuilt, which FactoryClickListener does.
        if (selectedFactoryIndex == index) {
            tvFactoryName.setBackgroundColor(getResources().getColor(R.color.safe_theme));
            tvFactoryName.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            tvFactoryName.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            tvFactoryName.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        // The listener keeps this factory and its position, so a click can reload data and
        // re-highlight without searching the list.
        itemView.setOnClickListener(new FactoryClickListener(factoryBean, index));
        return itemView;
    }


    /**
     * With a null or empty factory list, no tab is built, no request is sent and the list view is
     * left with no adapter.
     */
    private void loadFactories() {

        AtySafe activity = (AtySafe) getActivity();
        factoryList = activity.getFactoryList();

        if (factoryList != null && factoryList.size() > 0) {


            factoryCount = factoryList.size();
            for (int i = 0; i < factoryCount; i++) {
                factoryContainer.addView(createFactoryView(factoryList.get(i), factoryCount, i));
            }

            // selectedFactoryId has to be set before the request. Otherwise the success handler's
            // id check would drop the first response.
            selectedFactoryId = "" + factoryList.get(0).getId();
            loadSafeList("" + factoryList.get(0).getId());
        }
    }


    /**
     * Sends the menu-list request for one factory. On success it replaces the shown rows; on
     * failure or error it only shows a toast and keeps the previous rows.
     */
    private void loadSafeList(String factoryId) {
        UrlConstants funcInfo = new UrlConstants();
        // The request carries the function code, the factory id, the menu id of the host's fifth
        // tab (index 4) as FunType, and the user token as EmpNo.
        WeakHashMap params = new WeakHashMap<>();
        params.put("Func", funcInfo.getMenuListFunc);
        params.put("Factory", factoryId);
        params.put("FunType", ((AtySafe) getActivity()).getListTab().get(4).getMenuID());
        params.put("EmpNo", App.getInstance().getUserToken());
        // The same builder registers success, failure and error handlers, then posts the request.
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // Tab clicks can leave several requests in flight. A response whose factory id no
                // longer matches the current selection is ignored, so a slow earlier reply cannot
                // overwrite the newer one.
                if (!factoryId.equals(selectedFactoryId)) {
                    return;
                }
                String resultJson = CommonUtils.parseResultText(response);

                LogUtils2.errorWithTag("PARAMS", params.toString());
                LogUtils2.errorWithTag("URL=GetMenuList", resultJson);

                // Parsed with fastjson straight into SafeBean from the text that
                // CommonUtils.parseResultText pulls out of the raw response.
                SafeBean listBean = JSON.parseObject(CommonUtils.parseResultText(response), SafeBean.class);
                // The shown list is cleared, then filled only when IsOK is "1" and the returned
                // list is non-empty.
                parentList.clear();
                if ("1".equals(listBean.getIsOK())) {

                    if (!ListUtils.isEmpty(listBean.getList())) {
                        listBean.getList();
                        parentList.addAll(listBean.getList());
                    }
                }
                // A new adapter is set even when the list stayed empty. A refused or empty
                // response therefore clears the rows shown for the previous factory.
                parentAdapter = new ProduceParentAdapter(context, parentList);
                produceListView.setAdapter(parentAdapter);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Transport failure: only a toast with the network-error text is shown and the
                // rows stay as they were.
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                // Server error: the message string passed to the callback is shown as a toast, and
                // the rows stay as they were.
                ToastUtils2.showShortTextToast(context, s);
            }
        }).createBytesCallback().post();


    }

    /**
     * Both ids are looked up in the fragment's inflated layout, so this must run after rootView is
     * set.
     */
    private void bindViews() {
        factoryContainer = rootView.findViewById(R.id.ly_factory_list);
        produceListView = rootView.findViewById(R.id.listview_produce);
    }

    /**
     * Adapter for the dated entries of a group whose Child_TYPE is "2". Each row shows a
     * description and a bracketed publish date, and clicking it opens the entry's detail page.
     */
    protected class FireItemAdapter extends BaseAdapter {

        private Context context = null;
        private List<SafeBean.ListBeanX.ListBean> items = null;
        private LayoutInflater inflater = null;

        public FireItemAdapter(Context context, List<SafeBean.ListBeanX.ListBean> items) {
            super();
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * Rows are recycled. A fresh row is inflated and its views are cached in a holder set as
         * the tag; a recycled row gets its views back from that tag. Every field is then set
         * again, so nothing from the earlier item remains.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            FireItemViewHolder vh = null;
            TextView tvTitle = null;
            TextView tvTime = null;
            RelativeLayout layout = null;

            View rootView = convertView;
            if (convertView == null) {
                rootView = this.inflater.inflate(R.layout.frg_safe_fire_item, null);

                layout = (RelativeLayout) rootView.findViewById(R.id.rl_fire);
                tvTitle = (TextView) rootView.findViewById(R.id.tv_desc);
                tvTime = (TextView) rootView.findViewById(R.id.tv_date);

                vh = new FireItemViewHolder(layout, tvTitle, tvTime);
                rootView.setTag(vh);
            } else {
                vh = (FireItemViewHolder) rootView.getTag();
                layout = vh.layout;
                tvTitle = vh.titleView;
                tvTime = vh.dateView;
            }

            SafeBean.ListBeanX.ListBean item = this.items.get(i);

            tvTitle.setText(item.getDESC());
            // The date is shown between brackets with spaces, for example "[ 2020-01-01 ]" for
            // that publish date string.
            tvTime.setText("[ " + item.getPUBLISH_DATE() + " ]");
            // A new listener is attached on each bind, so a recycled row opens the item it now
            // shows rather than its earlier one.
            layout.setOnClickListener(new FireItemClickListener(item));

            return rootView;
        }

        /**
         * Caches the row's click area, title and date views so recycled rows avoid a new
         * findViewById.
         */
        class FireItemViewHolder {

            RelativeLayout layout = null;
            TextView titleView = null;
            TextView dateView = null;

            public FireItemViewHolder(RelativeLayout layout, TextView titleText, TextView timeText) {
                this.layout = layout;
                this.titleView = titleText;
                this.dateView = timeText;
            }
        }

        /**
         * Opens an entry's DETAIL_URL in AtyWebView02 and reports a read for the entry.
         */
        private class FireItemClickListener implements View.OnClickListener {

            private SafeBean.ListBeanX.ListBean item = null;

            public FireItemClickListener(SafeBean.ListBeanX.ListBean item) {
                super();
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // An empty detail URL makes the click do nothing, and no read is reported.
                if (!item.getDETAIL_URL().equals("")) {
                    Intent it = new Intent(context, AtyWebView02.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();

                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(item.getDESC());
                    itemInfo.setWebURL(item.getDETAIL_URL());

                    // The share fields are copied only when IsShare is non-null. Otherwise the
                    // GridViewItemInfo keeps its defaults.
                    if (item.getIsShare() != null) {
                        itemInfo.setShare(item.getIsShare());
                        itemInfo.setShareDes(item.getShareDesc());
                        itemInfo.setShareIcon(item.getShareIcon());
                        itemInfo.setShareTitle(item.getShareTitle());
                    }

                    it.putExtra("itemInfo", itemInfo);
                    context.startActivity(it);

                    // The read is reported only after the page is started, with the item id as a
                    // string, the type "P" and no callback.
                    ShareUtil.addReadTimes(String.valueOf(item.getId()), "P", context, null);
                }
            }
        }

        /**
         * Parses a response string handed to execute on a background thread and shows the outcome
         * on the UI thread. A countdown timer cancels the task if it has not finished within its
         * time limit.
         */
        class FireItemSubmitTask extends AsyncTask<String, Void, CommonResult> {

            @Override
            protected CommonResult doInBackground(String[] params) {
                String result = params[0];

                CommonResult commonResult = null;
                // An empty or null input skips parsing. onPostExecute then gets null and shows the
                // network-error toast.
                if (TextUtils.isEmpty(result)) {
                    return commonResult;
                }

                commonResult = new ResponseParser().parseNewReadCount(result);
                return commonResult;
            }

            /**
             * When the task is cancelled, this override stops the timer that onPreExecute started.
             */
            @Override
            protected void onCancelled(CommonResult commonResult) {
                timer.cancel();
            }

            /**
             * The timer is stopped first so it cannot cancel a task that has already finished.
             */
            @Override
            protected void onPostExecute(CommonResult commonResult) {
                super.onPostExecute(commonResult);
                timer.cancel();
                // IsOk "1" shows nothing. "5" shows a LogoutDialog with the server message. Any
                // other value shows the message as a toast.
                if (commonResult != null) {
                    if (!"1".equals(commonResult.getIsOk())) {
                        if (TextUtils.equals(commonResult.getIsOk(), "5")) {
                            LogoutDialog dlgConfirm = new LogoutDialog(context, commonResult.getMsg());
                            dlgConfirm.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    // Confirming finishes every activity the App tracks.
                                    // Cancelling only dismisses the dialog.
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            dlgConfirm.show();
                        } else {
                            ToastUtils2.showTextToast(context, commonResult.getMsg(), 0);
                        }
                    }
                } else {
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), 0);
                }
            }

            /**
             * Set only in onPreExecute. The callbacks that stop it rely on AsyncTask running
             * onPreExecute first.
             */
            private FireItemWaitTimer timer = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // 10 * 60 * 1000 = 600000 ms, which gives ten minutes with a tick every 1000 ms.
                timer = new FireItemWaitTimer(10 * 60 * 1000, 1000);
                timer.start();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * <p>Description:等待超时</p>
             */
            class FireItemWaitTimer extends CountDownTimer {
                public FireItemWaitTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    // Passing false cancels the task without interrupting a running
                    // doInBackground. onCancelled then runs in place of onPostExecute.
                    FireItemSubmitTask.this.cancel(false);
                }

                @Override
                public void onTick(long leftTime) {
                    // The remaining time is logged in whole seconds. For example, 599500 ms left
                    // is logged as 599.
                    leftTime = leftTime / 1000;
                    LogUtils2.debugTagged(FireItemWaitTimer.class, "left time : " + leftTime);
                }
            }
        }
    }

    /**
     * Adapter for the child menus shown in a group's grid. Each cell shows an icon and a name, and
     * a click opens a web page or a named activity.
     */
    protected class ProduceChildAdapter extends BaseAdapter {

        private Context context = null;
        private List<SafeBean.ListBeanX.List2Bean> items = null;
        private LayoutInflater inflater = null;
        private DisplayImageOptions imgOptions = null;

        public ProduceChildAdapter(Context context, List<SafeBean.ListBeanX.List2Bean> items) {
            super();
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);
            // The image options show life_default_bg for an empty or failed URI and clear the view
            // before loading, so a recycled cell does not show the old icon. They also cache on
            // disk, decode as RGB_565 at exact scale and fade in over 300 ms.
            this.imgOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Same recycling pattern as the other adapters. A new cell caches its views in a
         * ProduceChildViewHolder tag, and every bind sets icon, name and listener again.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ProduceChildViewHolder vh = null;
            ImageView imgIcon = null;
            TextView tvName = null;
            LinearLayout layout = null;

            View rootView = convertView;
            if (convertView == null) {
                rootView = this.inflater.inflate(R.layout.frg_safe_produce_child, null);
                layout = (LinearLayout) rootView.findViewById(R.id.ly_togo);
                imgIcon = (ImageView) rootView.findViewById(R.id.img_icon);
                tvName = (TextView) rootView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                vh = new ProduceChildViewHolder(layout, imgIcon, tvName);
                rootView.setTag(vh);
            } else {
                vh = (ProduceChildViewHolder) rootView.getTag();
                layout = vh.layout;
                imgIcon = vh.iconView;
                tvName = vh.nameView;
            }

            SafeBean.ListBeanX.List2Bean item = this.items.get(i);
            // ImageLoader loads the icon from the URL asynchronously into the reused ImageView.
            ImageLoader.getInstance().displayImage(item.getMenuIcon(), imgIcon, this.imgOptions);
            tvName.setText(item.getMenuName());
            layout.setOnClickListener(new ProduceChildClickListener(item));

            return rootView;
        }

        class ProduceChildViewHolder {
            LinearLayout layout = null;
            ImageView iconView = null;
            TextView nameView = null;

            public ProduceChildViewHolder(LinearLayout layout, ImageView iconView, TextView nameView) {
                this.layout = layout;
                this.iconView = iconView;
                this.nameView = nameView;
            }
        }

        /**
         * Handles a tap on a child menu cell, choosing its action by MenuType.
         */
        private class ProduceChildClickListener implements View.OnClickListener {

            private SafeBean.ListBeanX.List2Bean item = null;

            public ProduceChildClickListener(SafeBean.ListBeanX.List2Bean item) {
                super();
                this.item = item;
            }

            @Override
            public void onClick(View v) {

                // MenuType "1" opens MenuURL in AtyWebView02, but only when the URL is not empty.
                // "2" starts an activity named by ANDROID_CLASS. Any other type does nothing.
                if (item.getMenuType().equals("1")) {
                    if (!item.getMenuURL().equals("")) {
                        Intent it = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();

                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(item.getMenuName());
                        itemInfo.setWebURL(item.getMenuURL());

                        it.putExtra("itemInfo", itemInfo);
                        context.startActivity(it);
                    }
                } else if (item.getMenuType().equals("2")) {

                    // A null class name makes the click do nothing.
                    if (item.getANDROID_CLASS() != null) {
                        try {

                            // The target class is resolved by name at click time. An unknown name
                            // is logged, a short message is shown and nothing opens.
                            Intent it = new Intent(context, Class.forName(item.getANDROID_CLASS()));
                            // selectedFactoryId is read when the user clicks, so the opened page
                            // gets the factory currently selected, not the one in effect when the
                            // cell was bound.
                            it.putExtra("FACTORYID", selectedFactoryId);
                            it.putExtra("itemId", "" + item.getId());
                            it.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(it);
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
     * Adapter for the top-level group rows. Each row shows an icon, a name and an arrow, and below
     * them either a grid of child menus, a list of dated entries or nothing, chosen by Child_TYPE.
     */
    protected class ProduceParentAdapter extends BaseAdapter {

        private Context context = null;
        private List<SafeBean.ListBeanX> items = null;
        private LayoutInflater inflater = null;
        private DisplayImageOptions imgOptions = null;

        public ProduceParentAdapter(Context context, List<SafeBean.ListBeanX> items) {
            super();
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);
            this.imgOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Every bind sets the visibility of the arrow, grid, list, divider and "more" text again.
         * A recycled row may carry the settings of a different group.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ProduceParentViewHolder vh = null;
            ImageView imgIcon = null;
            TextView tvName = null;
            ImageView imgTogo = null;
            MyGridView gridView = null;
            RelativeLayout layout = null;
            MyListView listView = null;

            View divider = null;
            TextView tvMore = null;

            View rootView = convertView;
            // A new row caches all eight views in a ProduceParentViewHolder tag, and a recycled
            // row reads them back from it.
            if (convertView == null) {
                rootView = this.inflater.inflate(R.layout.frg_safe_produce_parent, null);
                layout = (RelativeLayout) rootView.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                imgIcon = (ImageView) rootView.findViewById(R.id.img_icon);
                tvName = (TextView) rootView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                imgTogo = (ImageView) rootView.findViewById(R.id.img_togo);
                gridView = rootView.findViewById(R.id.gridview_child);
                listView = rootView.findViewById(R.id.listview_child);

                divider = rootView.findViewById(R.id.view_safe);
                tvMore = rootView.findViewById(R.id.tv_more);
                vh = new ProduceParentViewHolder(layout, imgIcon, tvName, imgTogo, gridView, listView, divider, tvMore);
                rootView.setTag(vh);
            } else {
                vh = (ProduceParentViewHolder) rootView.getTag();
                layout = vh.layout;
                imgIcon = vh.iconView;
                tvName = vh.nameView;
                imgTogo = vh.togoView;
                gridView = vh.gridView;
                listView = vh.listView;
                divider = vh.divider;
                tvMore = vh.moreView;

            }

            SafeBean.ListBeanX item = this.items.get(i);
            ImageLoader.getInstance().displayImage(item.getMenuIcon(), imgIcon, this.imgOptions);
            tvName.setText(item.getMenuName());

            // The arrow is hidden only for MenuType "0", and that type does nothing when clicked.
            if (item.getMenuType().equals("0")) {
                imgTogo.setVisibility(View.GONE);
            } else {
                imgTogo.setVisibility(View.VISIBLE);
            }


            // Child_TYPE is turned into a string before comparing, so numeric and string values
            // both match. "0" hides all child sections, and a value other than "0", "1" or "2"
            // leaves the previous visibility in place.
            if ((item.getChild_TYPE() + "").equals("0")) {
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);

            } else if ((item.getChild_TYPE() + "").equals("1")) {
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);


                if (item.getList2() != null && item.getList2().size() > 0) {

                    // The grid gets at most three columns. Two children give 2 columns, and seven
                    // give 3 columns over three rows.
                    if (item.getList2().size() >= 3) {
                        gridView.setNumColumns(3);
                    } else {
                        gridView.setNumColumns(item.getList2().size());
                    }
                    List<SafeBean.ListBeanX.List2Bean> childList = item.getList2();
                    ProduceChildAdapter childAdapter = new ProduceChildAdapter(context, item.getList2());
                    gridView.setAdapter(childAdapter);
                } else {
                    gridView.setVisibility(View.GONE);
                }
            } else if ((item.getChild_TYPE() + "").equals("2")) {
                // Type "2" shows the divider, the entry list and the "more" text, and hides the
                // grid.
                divider.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);

                // Each bind creates a new FireItemAdapter on the group's own list.
                if (item.getList() != null && item.getList().size() > 0) {
                    List<SafeBean.ListBeanX.ListBean> childFireList = item.getList();
                    FireItemAdapter fireItemAdapter = new FireItemAdapter(context, item.getList());
                    listView.setAdapter(fireItemAdapter);
                } else {
                    // Clearing the adapter stops a recycled row from still showing the entries of
                    // the group it held before.
                    listView.setAdapter(null);
                }
            }
            // A new listener per bind keeps the row's click tied to the group it now shows.
            layout.setOnClickListener(new ProduceParentClickListener(item));

            return rootView;
        }

        /**
         * Caches all views of a group row so recycled rows can rebind without any lookup.
         */
        class ProduceParentViewHolder {
            RelativeLayout layout = null;
            ImageView iconView = null;
            TextView nameView = null;
            ImageView togoView = null;
            MyGridView gridView = null;
            MyListView listView = null;

            View divider = null;
            TextView moreView = null;

            public ProduceParentViewHolder(RelativeLayout layout, ImageView iconView, TextView nameView, ImageView togoView, MyGridView gridView, MyListView listView, View divider, TextView moreView) {
                this.layout = layout;
                this.iconView = iconView;
                this.nameView = nameView;
                this.togoView = togoView;
                this.gridView = gridView;
                this.listView = listView;
                this.divider = divider;
                this.moreView = moreView;
            }
        }

        /**
         * Handles a tap on a group row, choosing its action by MenuType.
         */
        private class ProduceParentClickListener implements View.OnClickListener {

            private SafeBean.ListBeanX item = null;

            public ProduceParentClickListener(SafeBean.ListBeanX item) {
                super();
                this.item = item;
            }

            @Override
            public void onClick(View v) {

                // MenuType "1" opens MenuURL in AtyWebView02 when the URL is not empty. Any type
                // besides "1", "2" and "3" does nothing.
                if (item.getMenuType().equals("1")) {
                    if (!item.getMenuURL().equals("")) {
                        Intent it = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();

                        itemInfo.setFlag(1);
                        itemInfo.setMenuName(item.getMenuName());
                        itemInfo.setWebURL(item.getMenuURL());

                        it.putExtra("itemInfo", itemInfo);
                        context.startActivity(it);
                    }
                } else if (item.getMenuType().equals("2")) {
                    // For type "2", the activity named by ANDROID_CLASS starts with the selected
                    // factory id, the group id and its name. An unknown class name is logged and
                    // shows a short message.
                    if (item.getANDROID_CLASS() != null) {
                        try {
                            Intent it = new Intent(context, Class.forName(item.getANDROID_CLASS()));
                            it.putExtra("FACTORYID", selectedFactoryId);
                            it.putExtra("itemId", "" + item.getId());
                            it.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(it);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }
                } else if (item.getMenuType().equals("3")) {
                    // Type "3" does the same as type "2": it starts the named activity with the
                    // same three extras and handles an unknown class the same way.
                    if (item.getANDROID_CLASS() != null) {
                        try {
                            Intent it = new Intent(context, Class.forName(item.getANDROID_CLASS()));
                            it.putExtra("FACTORYID", selectedFactoryId);
                            it.putExtra("itemId", "" + item.getId());
                            it.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(it);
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
     * Each factory tab keeps its factory and position so a click can select it directly.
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
            // The id is stored before loadSafeList so responses for any earlier tab fail the id
            // check. The index is updated before the strip is rebuilt so createFactoryView
            // highlights this tab.
            selectedFactoryId = "" + factory.getId();
            loadSafeList("" + factory.getId());
            selectedFactoryIndex = index;
            // The strip is rebuilt from the factoryList and factoryCount kept by loadFactories,
            // giving each tab new colours and a new listener.
            factoryContainer.removeAllViews();
            for (int i = 0; i < factoryCount; i++) {
                factoryContainer.addView(createFactoryView(factoryList.get(i), factoryCount, i));
            }
        }
    }

}
