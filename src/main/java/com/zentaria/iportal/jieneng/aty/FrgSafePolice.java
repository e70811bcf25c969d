/*
 * Shows a row of factory tabs taken from the hosting AtySafe and, for the selected factory, a
 * server-supplied menu that SafeMenuAdapter renders row by row. onCreateView binds the views, then
 * loadFactories builds one tab per factory and requests the first factory's menu through
 * loadMenuList. Clicking a tab reloads the menu and rebuilds every tab so the highlight moves. A
 * menu row can embed a grid of child entries (MenuChildAdapter) or a list of news items
 * (SafeNewsAdapter). Clicks open a web view or an activity named by the server, and praise and
 * read callbacks update beans in place and refresh the adapters. The fragment fields factoryId,
 * selectedIndex, newsItems, newsAdapter and clickedNewsIndex are shared between the outer code and
 * the inner adapters, listeners and tasks.
 */
package com.zentaria.iportal.jieneng.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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
import android.widget.Toast;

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
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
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
 * Fragment for the safety tab. The inner adapters and listeners read and write its fields
 * directly, so changes to those fields affect every nested class.
 */
public class FrgSafePolice extends FrgBase {
    private View rootView;
    private LinearLayout factoryLayout;
    private Context context;
    private ListView listView;
    /**
     * Replaced in loadFactories by the list the activity returns. The tab rebuild in
     * FactoryClickListener indexes it with factoryCount, so the two must stay in step.
     */
    private List<FactoryBean.ListBean> factoryList = new ArrayList<FactoryBean.ListBean>();
    /**
     * Id of the selected factory, as a string. It is set before each menu request, so the success
     * callback can drop replies for a factory that is no longer selected. Launched activities also
     * receive it as the FACTORYID extra when a menu entry is clicked.
     */
    private String factoryId = "";
    private int factoryCount = 0;
    /**
     * Index of the highlighted tab. It starts at 0 to match loadFactories, which requests the
     * first factory's menu.
     */
    private int selectedIndex = 0;
    private SafeMenuAdapter parentAdapter = null;
    /**
     * Backing list of SafeMenuAdapter. The adapter holds this same list object, so the clear and
     * addAll in loadMenuList reach it through notifyDataSetChanged.
     */
    private List<SafeBean.ListBeanX> parentItems = new ArrayList<SafeBean.ListBeanX>();
    private List<SafeBean.ListBeanX.ListBean> newsItems = new ArrayList<SafeBean.ListBeanX.ListBean>();
    /**
     * Position, inside the news row that was last clicked, of the clicked item. ReadCountTask and
     * PraiseTask use it to pick the bean out of newsItems.
     */
    private int clickedNewsIndex = 0;

    private SafeNewsAdapter newsAdapter = null;
    UrlConstants helper = new UrlConstants();

    /**
     * Reads the factory list from the hosting activity, which must be an AtySafe or the cast
     * throws. With a null or empty list no tab is built and no request is sent, so the menu stays
     * empty. Otherwise one tab is added per factory in list order, and the first factory's menu is
     * requested.
     */
    private void loadFactories() {
        factoryList = ((AtySafe) getActivity()).getFactoryList();

        if(factoryList != null && factoryList.size() > 0) {
            factoryCount = factoryList.size();

            for(int idx = 0; idx < factoryCount; idx++) {
                factoryLayout.addView(createFactoryView(factoryList.get(idx), factoryCount, idx));
            }

            // factoryId has to hold the first factory before the request goes out, or the
            // stale-reply check in loadMenuList's success callback would discard the reply.
            factoryId = "" + factoryList.get(0).getId();

            // 调用MenuList接口
            loadMenuList("" + factoryList.get(0).getId());
        }
    }

    /**
     * Requests the menu for one factory and fills the outer list from the reply. The parameters
     * are the function name from UrlConstants, the factory id, a FunType taken from the menu id of
     * the activity's third tab, and the user token. A transport failure shows the network-error
     * toast, and a server error shows the returned message.
     */
    private void loadMenuList(String pFactoryID) {
        UrlConstants urlConstants = new UrlConstants();
        WeakHashMap<String, String> params = new WeakHashMap<String, String>();
        params.put("Func",urlConstants.funcGetMenuList);
        params.put("Factory", pFactoryID);
        // Needs the activity's tab list to hold at least three entries, because index 2 is read
        // directly.
        params.put("FunType", ((GridViewItemInfo) ((AtySafe) getActivity()).getListTab().get(2)).getMenuID());
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(params)
                .success( new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Drops replies that arrive after the user has switched factories.
                        // Example: factory 5 is requested, the user then taps factory 7 so
                        // factoryId becomes "7", and the late reply for "5" returns here without
                        // touching the list.
                        if (!pFactoryID.equals(factoryId)) {
                            return;
                        }
                        // This parsed text is only logged; the JSON below is parsed from the
                        // response again.
                        String responseText = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("PARAMS",params.toString());
                        AppLog.errorWithTag("URL=GetMenuList",responseText);
                        SafeBean safeBean = JSON.parseObject(CommonUtils.parseResultText(response),SafeBean.class);
                        // Only isOK "1" with a non-empty list fills the menu, with a new
                        // adapter each time. An empty list or any other code leaves the menu
                        // empty.
                        parentItems.clear();
                        // Notifying right after the clear removes the previous factory's rows even
                        // when the new reply is not OK or has an empty list.
                        if (parentAdapter != null) {
                            parentAdapter.notifyDataSetChanged();
                        }
                        if(safeBean.getIsOK().equals("1")) {
                            if (!ListUtils.isEmpty(safeBean.getList())) {
                                parentItems.addAll(safeBean.getList());
                                parentAdapter = new SafeMenuAdapter(context, parentItems);
                                listView.setAdapter(parentAdapter);
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                // Reached on transport failure, so the list keeps whatever it
                                // showed before the request.
                                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                            }
                         }
                 )
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .build()
                .request();
    }

    /**
     * @param factoryBean FactoryBean.ListBean
     * @param pCount Integer
     * @param index Integer
     * @return factoryView View
     */
    private View createFactoryView(FactoryBean.ListBean factoryBean, int pCount, int index) {
        View factoryView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
        factoryView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView factoryTextView = (TextView) factoryView.findViewById(R.id.tv_factory_item);
        int itemWidth = 0;
        // The four branches differ only in the divisor: 1, 2, 3, or 4 for four or more factories.
        if(pCount==1){
            itemWidth = (App.getInstance().getSelectedIds().get(0) - 20);
        }
        else if(pCount==2){
            itemWidth = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
        }
        else if(pCount==3){
            itemWidth = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
        }else {
            itemWidth = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
        }
        factoryTextView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        factoryTextView.setText(factoryBean.getCodeDesc());

        // The selected tab gets the theme background with white text; the others get a white
        // background with black text.
        if(selectedIndex == index) {
            factoryTextView.setBackgroundColor(getResources().getColor(R.color.safe_theme));
            factoryTextView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            factoryTextView.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            factoryTextView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        // The listener captures this tab's bean and index, so a click always refers to the factory
        // the tab was built for.
        factoryView.setOnClickListener(new FactoryClickListener(factoryBean, index));

        return factoryView;
    }

    /**
     * Switches the selected factory. onClick stores the new id before requesting so the
     * stale-reply check accepts the answer. It then rebuilds every tab, because the highlight is
     * only applied when a tab view is created. Tapping the tab that is already selected sends the
     * request again and rebuilds the same tabs.
     */
    private class FactoryClickListener implements View.OnClickListener {
        private FactoryBean.ListBean factoryItem = null;
        private int clickedIndex = 0;

        public FactoryClickListener(FactoryBean.ListBean pFactoryItem, int pIndex) {
            factoryItem = pFactoryItem;
            clickedIndex = pIndex;
        }

        @Override
        public void onClick(View v) {
            factoryId = "" + factoryItem.getId();
            loadMenuList("" + factoryItem.getId());
            selectedIndex = clickedIndex;

            // Removing all tabs and adding them again from factoryList is how the highlight moves
            // to clickedIndex; changing selectedIndex alone changes no existing view.
            factoryLayout.removeAllViews();
            for(int idx = 0; idx < factoryCount; idx++) {
                factoryLayout.addView(createFactoryView(factoryList.get(idx), factoryCount, idx));
            }
        }
    }

/**
 * Looks up the tab container and the menu list. It has to run before loadFactories, which adds to
 * factoryLayout and, through the request callback, sets listView's adapter.
 */
private void bindViews(){
    factoryLayout=(LinearLayout)rootView.findViewById(R.id.ly_factory_list);
    listView=(ListView)rootView.findViewById(R.id.listview_fire);
}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set to the activity here, and the adapters, toasts and dialogs all use it
        // afterwards.
        rootView=inflater.inflate(R.layout.frg_safe_police, container, false);
        context=getActivity();
        bindViews();
        loadFactories();
        return rootView;
    }

    /**
     * One row per top-level menu entry. A row shows an icon, a name and an arrow, and depending on
     * the child type it also shows a grid of sub-entries or a list of news items below. items is
     * the list object passed in, so the fragment's clear and addAll change what this adapter
     * shows.
     */
    protected class SafeMenuAdapter extends BaseAdapter {
        private Context context = null;
        private List<SafeBean.ListBeanX> items = null;
        private LayoutInflater inflater = null;
        private DisplayImageOptions imageOptions;

        public SafeMenuAdapter(Context pContext, List<SafeBean.ListBeanX> pItems) {
            context = pContext;
            items = pItems;

            inflater = LayoutInflater.from(context);

            // Recycled rows are reset before loading so they do not briefly show the previous
            // icon. An empty or failing URI falls back to the default background. Images are
            // cached on disk, decoded as RGB_565, and faded in over 300 ms.
            imageOptions = new DisplayImageOptions.Builder()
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern. A new row looks up its views once and stores them in a
            // ParentHolder tag, and a recycled row reads them back from the tag, so the binding
            // code below runs the same way in both cases.
            View menuView = convertView;
            ParentHolder parentHolder = null;
            RelativeLayout rlParent = null;
            ImageView imgIcon = null;
            TextView tvName = null;
            ImageView imgToGo = null;
            MyGridView gridviewChild = null;
            MyListView listviewChild = null;
            View viewSaft = null;
            TextView tvMore = null;

            if(menuView == null) {
                menuView = inflater.inflate(R.layout.frg_safe_produce_parent, null);
                rlParent = (RelativeLayout) menuView.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                imgIcon = (ImageView) menuView.findViewById(R.id.img_icon);
                tvName = (TextView) menuView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                imgToGo = (ImageView) menuView.findViewById(R.id.img_togo);
                gridviewChild = (MyGridView) menuView.findViewById(R.id.gridview_child);
                listviewChild = (MyListView) menuView.findViewById(R.id.listview_child);
                viewSaft = menuView.findViewById(R.id.view_safe);
                tvMore = (TextView) menuView.findViewById(R.id.tv_more);

                parentHolder = new ParentHolder(rlParent, imgIcon, tvName, imgToGo, gridviewChild, listviewChild, viewSaft, tvMore);

                menuView.setTag(parentHolder);
            } else {
                parentHolder = (ParentHolder) menuView.getTag();
                rlParent = parentHolder.a;
                imgIcon = parentHolder.b;
                tvName = parentHolder.c;
                imgToGo = parentHolder.d;
                gridviewChild = parentHolder.e;
                listviewChild = parentHolder.f;
                viewSaft = parentHolder.g;
                tvMore = parentHolder.h;
            }

            final SafeBean.ListBeanX item = items.get(position);
            ImageLoader.getInstance().displayImage(item.getMenuIcon(), imgIcon, imageOptions);
            tvName.setText(item.getMenuName());

            // The arrow is hidden only for menu type "0"; every other type shows it.
            if(item.getMenuType().equals("0")) {
                imgToGo.setVisibility(View.GONE);
            } else {
                imgToGo.setVisibility(View.VISIBLE);
            }

            // Child type "0" hides all four child views, "1" shows only the grid, and "2" shows
            // the list with its divider and more label. Any other value changes none of the four
            // views, so they keep whatever a recycled row had set.
            if(String.valueOf(item.getChild_TYPE()).equals("0")) {
                gridviewChild.setVisibility(View.GONE);
                listviewChild.setVisibility(View.GONE);
                viewSaft.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
            }
            else if(String.valueOf(item.getChild_TYPE()).equals("1")) {
                //gridview  list2
                gridviewChild.setVisibility(View.VISIBLE);
                listviewChild.setVisibility(View.GONE);
                viewSaft.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);

                // The grid uses one column per child, up to three. One child gives 1 column, two
                // give 2, and five give 3 columns over two rows. With a null or empty list2 the
                // grid is hidden.
                if(item.getList2() != null && item.getList2().size() > 0) {
                    if(item.getList2().size()>=3) {
                        gridviewChild.setNumColumns(3);

                    }
                    else{
                        gridviewChild.setNumColumns(item.getList2().size());
                    }
                    item.getList2();
                    // Each bind creates a new child adapter over this item's own list2, so a
                    // recycled grid never shows another row's children.
                    gridviewChild.setAdapter(new MenuChildAdapter(context, item.getList2()));
                } else {
                    gridviewChild.setVisibility(View.GONE);
                }

            } else if(String.valueOf(item.getChild_TYPE()).equals("2")) {
                //listview  list

                gridviewChild.setVisibility(View.GONE);
                listviewChild.setVisibility(View.VISIBLE);
                viewSaft.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);

                if(item.getList() != null && item.getList().size() > 0) {
                    // newsItems and newsAdapter belong to the fragment and describe the most
                    // recently bound type "2" row. Each row's own adapter is given that row's
                    // own list, and the praise and read callbacks update the clicked bean.
                    // addAll copies references, so newsItems holds the same bean objects as the
                    // row's own list.
                    newsItems.clear();
                    item.getList();
                    newsItems.addAll(item.getList());

                    // The news adapter is built on the item's own list, not on newsItems, so each
                    // type "2" row shows and updates its own beans.
                    newsAdapter = new SafeNewsAdapter(context, item.getList());
                    listviewChild.setAdapter(newsAdapter);
                } else {
                    // A null adapter clears the rows a recycled list may still hold from an
                    // earlier item.
                    listviewChild.setAdapter(null);
                }

            }

            // The click listener is replaced on every bind, so it always points to the item now
            // shown in this row.
            rlParent.setOnClickListener(new ParentClickListener(item));

            return menuView;
        }

        /**
         * Handles a click on the row header by menu type. Type "1" opens the web view when the URL
         * is non-empty. Types "2" and "3" start the activity whose class name the server sent,
         * passing factory id, item id and title; if the class is not found, a toast is shown
         * instead of crashing. Type "0", any other type, or a null class name does nothing.
         */
        private class ParentClickListener implements View.OnClickListener {
            private SafeBean.ListBeanX item = null;

            public ParentClickListener(SafeBean.ListBeanX pItem) {
                item = pItem;
            }

            @Override
            public void onClick(View v) {
                if( item.getMenuType().equals("1")) {
                    if (!item.getMenuURL().equals("")) {
                        Intent webIntent = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo gridItem = new GridViewItemInfo();
                        gridItem.setFlag(1);
                        gridItem.setMenuName(item.getMenuName());
                        gridItem.setWebURL(item.getMenuURL());
                        webIntent.putExtra("itemInfo", gridItem);
                        context.startActivity(webIntent);
                    }
                } else if( item.getMenuType().equals("2")) {
                    if(item.getANDROID_CLASS() != null) {
                        try {
                            Intent childIntent = new Intent(context, Class.forName(item.getANDROID_CLASS()));
                            // factoryId is read at click time, so it is the factory selected then,
                            // which matches the one whose menu is showing.
                            childIntent.putExtra("FACTORYID", factoryId);
                            childIntent.putExtra("itemId", "" + item.getId());
                            childIntent.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(childIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }
                } else if( item.getMenuType().equals("3")) {
                    if(item.getANDROID_CLASS() != null) {
                        try {
                            Intent ppeIntent = new Intent(context, Class.forName(item.getANDROID_CLASS()));
                            ppeIntent.putExtra("FACTORYID", factoryId);
                            ppeIntent.putExtra("itemId", "" + item.getId());
                            ppeIntent.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(ppeIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }
                }
            }
        }

        /**
         * Caches a row's views in constructor order: a the header layout, b the icon, c the name,
         * d the arrow, e the child grid, f the child list, g the divider view, h the more label.
         */
        class ParentHolder {
            RelativeLayout a = null;
            ImageView b = null;
            TextView c = null;
            ImageView d = null;
            MyGridView e = null;
            MyListView f = null;
            View g = null;
            TextView h = null;

            public ParentHolder(RelativeLayout pRlParent, ImageView pImgIcon, TextView pTvName, ImageView pImgToGo, MyGridView pGridviewChild, MyListView pListviewChild, View pViewSaft, TextView pTvMore) {
                a = pRlParent;
                b = pImgIcon;
                c = pTvName;
                d = pImgToGo;
                e = pGridviewChild;
                f = pListviewChild;
                g = pViewSaft;
                h = pTvMore;
            }
        }
    }

    /**
     * Rows for the news items of one type "2" menu entry, bound to the list that entry owns. Each
     * row shows a coloured type tag with the description, praise and read counts, a date and a
     * praise icon.
     */
    protected class SafeNewsAdapter extends BaseAdapter {
        private Context context = null;
        private List<SafeBean.ListBeanX.ListBean> items = null;
        private LayoutInflater inflater = null;

        public SafeNewsAdapter(Context pContext, List<SafeBean.ListBeanX.ListBean> pListBean) {
            context = pContext;
            items = pListBean;
            inflater = LayoutInflater.from(context);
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
            View newsView = convertView;
            NewsHolder newsHolder = null;
            TextView tvDesc = null;
            TextView tvToGo = null;
            View view01 = null;
            TextView tvPraise = null;
            TextView tvRead = null;
            TextView tvDate = null;
            LinearLayout lyPraise = null;
            ImageView imgGood = null;

            if(newsView == null) {
                newsView = inflater.inflate(R.layout.frg_safe_police_item, null);
                tvDesc = (TextView) newsView.findViewById(R.id.tv_desc);
                tvToGo = (TextView) newsView.findViewById(R.id.tv_togo);
                view01 = newsView.findViewById(R.id.view_01);
                tvPraise = (TextView) newsView.findViewById(R.id.tv_praise);
                tvRead = (TextView) newsView.findViewById(R.id.tv_read);
                tvDate = (TextView) newsView.findViewById(R.id.tv_date);
                lyPraise = (LinearLayout) newsView.findViewById(R.id.ly_praise);
                imgGood = (ImageView) newsView.findViewById(R.id.img_good);

                newsHolder = new NewsHolder(tvDesc, tvToGo, view01, tvPraise, tvRead, tvDate, lyPraise, imgGood);

                newsView.setTag(newsHolder);
            } else {
                newsHolder = (NewsHolder) newsView.getTag();

                tvDesc = newsHolder.a;
                tvToGo = newsHolder.b;
                view01 = newsHolder.c;
                tvPraise = newsHolder.d;
                tvRead = newsHolder.e;
                tvDate = newsHolder.f;
                lyPraise = newsHolder.g;
                imgGood = newsHolder.h;
            }

            SafeBean.ListBeanX.ListBean currentBean = items.get(position);
            // The description starts with the item type in brackets, with the type in blue.
            // Example: type "A" and description "B" render as 【A】B with only A coloured.
            tvDesc.setText(Html.fromHtml("【<font color='#0080FF'>" + currentBean.getTYPE() + "</font>】" + currentBean.getDESC()));
            tvPraise.setText(currentBean.getPRAISE_COUNT());
            tvRead.setText(currentBean.getREAD_COUNT());
            tvDate.setText(currentBean.getPUBLISH_DATE());
            // The description and the praise area each get their own listener over the same
            // position and bean; onClick tells them apart by the clicked view's id.
            tvDesc.setOnClickListener(new NewsClickListener(position, lyPraise, tvDesc, tvToGo, currentBean));

            lyPraise.setOnClickListener(new NewsClickListener(position, lyPraise, tvDesc, tvToGo, currentBean));

            // Only IS_PRAISE "N" shows the not-yet-praised icon; any other value shows the praised
            // one.
            if(currentBean.getIS_PRAISE().equals("N")) {
                imgGood.setBackgroundResource(R.drawable.nous_good);
            } else {
                imgGood.setBackgroundResource(R.drawable.noticeuptwo);
            }

            // The divider under a row is hidden only for the last item. Example: with 3 items only
            // position 2 has no divider.
            if(position == items.size()-1) {
                view01.setVisibility(View.GONE);
            } else {
                view01.setVisibility(View.VISIBLE);
            }

            return newsView;
        }

        /**
         * Acts on the bean of the row that was clicked. A praise click sends a praise request
         * unless the item is already praised. A description click opens the detail page and then
         * reports a read.
         */
        private class NewsClickListener implements View.OnClickListener {
            private TextView descView = null;
            private TextView toGoView = null;
            private SafeBean.ListBeanX.ListBean bean = null;
            private LinearLayout praiseLayout = null;
            private int position = 0;

            public NewsClickListener(int pPosition, LinearLayout pLayout, TextView pDescView, TextView pToGoView, SafeBean.ListBeanX.ListBean pBean) {
                bean = pBean;
                descView = pDescView;
                toGoView = pToGoView;
                praiseLayout = pLayout;
                position = pPosition;
            }

            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.ly_praise) {
                    // clickedNewsIndex is stored before the request. The callback updates the
                    // bean of the row that was clicked.
                    clickedNewsIndex = position;
                    // An item already praised only shows a toast, so one row never sends a second
                    // praise request.
                    if(bean.getIS_PRAISE().equals("N")) {
                        ShareUtil.praiseCommonSense(String.valueOf(bean.getId()), context, new ShareUtil.OnPraiseListener() {
                                    @Override
                                    public void onSuccessPraise() {
                                        bean.setIS_PRAISE("Y");
                                        bean.setPRAISE_COUNT(bean.getPRAISE_COUNT() + 1);
                                        // Refreshing the outer adapter rebinds every menu row, and
                                        // type "2" rows get a new SafeNewsAdapter that shows the
                                        // updated bean.
                                        parentAdapter.notifyDataSetChanged();
                                        ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
                                    }
                                }
                        );
                    } else {
                        ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_it), Toast.LENGTH_SHORT);
                    }
                } else if(v.getId() == R.id.tv_desc) {
                    clickedNewsIndex = position;
                    // Nothing happens for an empty detail URL: no page opens and no read is
                    // counted.
                    if (!bean.getDETAIL_URL().equals("")) {
                        Intent webIntent = new Intent(context, AtyWebView02.class);

                        GridViewItemInfo gridItem = new GridViewItemInfo();
                        gridItem.setFlag(1);
                        gridItem.setMenuName(bean.getDESC());
                        gridItem.setWebURL(bean.getDETAIL_URL());
                        // Share title, description and icon are copied only when getIsShare is
                        // non-null; otherwise the web view gets no share data.
                        if(bean.getIsShare() != null) {
                            gridItem.setShare(bean.getIsShare());
                            gridItem.setShareDes(bean.getShareDesc());
                            gridItem.setShareIcon(bean.getShareIcon());
                            gridItem.setShareTitle(bean.getShareTitle());
                        }

                        webIntent.putExtra("itemInfo", gridItem);
                        context.startActivity(webIntent);

                        // The read is reported after the web view is started. Its callback
                        // increments READ_COUNT on the clicked bean and refreshes only this news
                        // adapter.
                        ShareUtil.addReadTimes(String.valueOf(bean.getId()), "C", context, new ShareUtil.OnReadListener() {
                            @Override
                            public void onSuccessRead() {
                                bean.setREAD_COUNT(bean.getREAD_COUNT() + 1);
                                SafeNewsAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }

        /**
         * Background read-count update for the item at clickedNewsIndex in newsItems. onPreExecute
         * starts a timer of 10 * 60 * 1000 = 600000 ms that ticks each second; if it expires, the
         * task is cancelled, so onCancelled(result) stops the timer instead of onPostExecute
         * running. A result of "1" increments the count, "5" offers a dialog whose confirm
         * finishes all activities, and any other result shows its message.
         */
        class ReadCountTask extends AsyncTask<String, Void, CommonResult> {
            private TimeoutTimer timer;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                timer = new TimeoutTimer(10 * 60 * 1000, 1000);

                timer.start();
            }

            @Override
            protected CommonResult doInBackground(String... params) {
                String commonsenseId = params[0];
                // An empty id returns null, which onPostExecute reports as the network-error
                // toast.
                if (TextUtils.isEmpty(commonsenseId)) {
                    return null;
                }
                ResponseParser p = new ResponseParser();
                CommonResult result = p.parseNewReadCount(commonsenseId);
                return result;
            }

            @Override
            protected void onCancelled(CommonResult commonResult) {
                // Under AsyncTask, cancel makes this run in place of onPostExecute, so the timer
                // is stopped on both paths.
                timer.cancel();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(CommonResult result) {
                super.onPostExecute(result);
                timer.cancel();
                if (result != null) {
                    if ("1".equals(result.getIsOk())) {
                        // Updates newsItems and newsAdapter, which describe the most recently
                        // bound type "2" row, so clickedNewsIndex has to be a position in that
                        // same row.
                        newsItems.get(clickedNewsIndex).setREAD_COUNT(newsItems.get(clickedNewsIndex).getREAD_COUNT() + 1);
                        newsAdapter.notifyDataSetChanged();
                    } else if (TextUtils.equals(result.getIsOk(), "5")) {
                        LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
                        dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                App.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
                    }
                } else {
                    // A null result, from an empty id or a failed parse, is shown as a connection
                    // problem.
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }

            /**
             * Countdown that cancels the enclosing task when it reaches zero and logs the
             * remaining seconds on each tick.
             */
            class TimeoutTimer extends CountDownTimer {

                public TimeoutTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 599500 ms gives 599.
                    long left = millisUntilFinished / 1000;
                    AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
                }

                @Override
                public void onFinish() {
                    // cancel(false) does not interrupt the background work; it only makes
                    // AsyncTask deliver the result to onCancelled instead of onPostExecute.
                    ReadCountTask.this.cancel(false);
                }
            }
        }

        /**
         * Background praise for the item at clickedNewsIndex in newsItems, with the same 10-minute
         * timeout and the same result handling as ReadCountTask. On "1" it marks the bean praised,
         * increments its count, refreshes the outer adapter and shows the success toast.
         */
        class PraiseTask extends AsyncTask<String, Void, CommonResult> {
            private TimeoutTimer timer;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                timer = new TimeoutTimer(10 * 60 * 1000, 1000);

                timer.start();
            }

            @Override
            protected CommonResult doInBackground(String... params) {
                String commonsenseId = params[0];
                if (TextUtils.isEmpty(commonsenseId)) {
                    return null;
                }
                ResponseParser p = new ResponseParser();
                CommonResult result = p.praiseCommonSense(commonsenseId);
                return result;
            }

            @Override
            protected void onCancelled(CommonResult commonResult) {
                timer.cancel();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(CommonResult commonResult) {
                super.onPostExecute(commonResult);

                timer.cancel();
                if (commonResult != null) {
                    if ("1".equals(commonResult.getIsOk())) {
                        // Marking the bean "Y" first means a rebind shows the praised icon and a
                        // later click only shows a toast.
                        newsItems.get(clickedNewsIndex).setIS_PRAISE("Y");
                        newsItems.get(clickedNewsIndex).setPRAISE_COUNT(newsItems.get(clickedNewsIndex).getPRAISE_COUNT() + 1);
                        // The outer adapter is refreshed so that the rebuilt news rows show the
                        // new praise count and icon.
                        parentAdapter.notifyDataSetChanged();
                        ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(commonResult.getIsOk(), "5")) {
                        LogoutDialog dialog = new LogoutDialog(context, commonResult.getMsg());
                        dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                App.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtils2.showTextToast(context, commonResult.getMsg(), Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }

            /**
             * Same countdown as the one in ReadCountTask, but it cancels PraiseTask when the time
             * runs out.
             */
            class TimeoutTimer extends CountDownTimer {

                public TimeoutTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long left = millisUntilFinished / 1000;
                    AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
                }

                @Override
                public void onFinish() {
                    PraiseTask.this.cancel(false);
                }
            }
        }

        /**
         * Caches a news row's views in constructor order: a the description, b the go label, c the
         * divider, d the praise count, e the read count, f the date, g the praise area, h the
         * praise icon.
         */
        class NewsHolder {
            TextView a = null;
            TextView b = null;
            View c = null;
            TextView d = null;
            TextView e = null;
            TextView f = null;
            LinearLayout g = null;
            ImageView h = null;

            public NewsHolder(TextView pTvDesc, TextView pTvToGo, View pView01, TextView pTvGood, TextView pTvRead, TextView pTvDate, LinearLayout pLyPraise, ImageView pImgGood) {
                a = pTvDesc;
                b = pTvToGo;
                c = pView01;
                d = pTvGood;
                e = pTvRead;
                f = pTvDate;
                g = pLyPraise;
                h = pImgGood;
            }
        }
    }

    /**
     * Grid cells for the list2 entries of a type "1" menu row, each showing an icon and a name. It
     * uses the same image options as the menu rows, so missing or failing icons show the default
     * background.
     */
    protected class MenuChildAdapter extends BaseAdapter {
        private Context context = null;
        private List<SafeBean.ListBeanX.List2Bean> items = null;
        private LayoutInflater inflater = null;
        private DisplayImageOptions imageOptions;

        public MenuChildAdapter(Context pContext, List<SafeBean.ListBeanX.List2Bean> pListBean) {
            context = pContext;
            items = pListBean;
            inflater = LayoutInflater.from(context);

            imageOptions = new DisplayImageOptions.Builder()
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View childView = convertView;
            ChildHolder childHolder = null;
            LinearLayout lyToGo = null;
            ImageView imgIcon = null;
            TextView tvName = null;

            if(childView == null) {
                // A new cell looks up its views and stores them in a ChildHolder tag, and a
                // recycled cell reads them back from the tag.
                childView = inflater.inflate(R.layout.frg_safe_produce_child, null);
                lyToGo = (LinearLayout) childView.findViewById(R.id.ly_togo);
                imgIcon = (ImageView) childView.findViewById(R.id.img_icon);
                tvName = (TextView) childView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

                childHolder = new ChildHolder(lyToGo, imgIcon, tvName);

                childView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) childView.getTag();

                lyToGo = childHolder.a;
                imgIcon = childHolder.b;
                tvName = childHolder.c;
            }

            SafeBean.ListBeanX.List2Bean currentBean = items.get(position);
            ImageLoader.getInstance().displayImage(currentBean.getMenuIcon(), imgIcon, imageOptions);
            tvName.setText(currentBean.getMenuName());

            // Only the lyToGo area is clickable, and its listener is replaced on each bind to
            // match the current entry.
            lyToGo.setOnClickListener(new MenuClickListener(currentBean));

            return childView;
        }

        /**
         * Same handling as a row header click, but only types "1" and "2" are acted on; type "3"
         * and any other type do nothing in a grid cell.
         */
        private class MenuClickListener implements View.OnClickListener {
            private SafeBean.ListBeanX.List2Bean item = null;

            public MenuClickListener(SafeBean.ListBeanX.List2Bean pItem) {
                item = pItem;
            }

            @Override
            public void onClick(View v) {
                if( item.getMenuType().equals("1")) {
                    if (!item.getMenuURL().equals("")) {
                        Intent webIntent = new Intent(context, AtyWebView02.class);
                        GridViewItemInfo gridItem = new GridViewItemInfo();
                        gridItem.setFlag(1);
                        gridItem.setMenuName(item.getMenuName());
                        gridItem.setWebURL(item.getMenuURL());
                        webIntent.putExtra("itemInfo", gridItem);
                        context.startActivity(webIntent);
                    }
                } else if( item.getMenuType().equals("2")) {
                    if(item.getANDROID_CLASS() != null) {
                        try {
                            Intent childIntent = new Intent(context, Class.forName(item.getANDROID_CLASS()));
                            // As in the header listener, factoryId is read at click time, so it
                            // names the factory whose menu is showing.
                            childIntent.putExtra("FACTORYID", factoryId);
                            childIntent.putExtra("itemId", "" + item.getId());
                            childIntent.putExtra("TITLE_NAME", item.getMenuName());
                            context.startActivity(childIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils2.showShortTextToast(context, "无法打开该页面");
                        }
                    }
                }
            }
        }

        /**
         * Caches a cell's views in constructor order: a the clickable layout, b the icon, c the
         * name.
         */
        class ChildHolder {
            LinearLayout a = null;
            ImageView b = null;
            TextView c = null;

            public ChildHolder(LinearLayout pLyToGo, ImageView pImgIcon, TextView pTvName) {
                a = pLyToGo;
                b = pImgIcon;
                c = pTvName;
            }
        }
    }
}
