/*
 * Binds a home-page notice block. bindView wires up three things: the "more" row, a vertical
 * RecyclerView and an observer on the view model's notice LiveData. Each emitted result replaces
 * the shared notice list, refreshes the adapter and decides whether the block and its "more" row
 * are shown. The inner adapter picks one of four row layouts from each item's showType and binds
 * the title, type, date, a view count shortened to tens of thousands, and a like control. Tapping
 * a row opens either a native page (looked up by menu id in the offline database) or the web view
 * activity. Likes go through praise or an inline request that sends the item id, the user id and
 * the part of the function name after its first comma. bindView must run before the adapter or any
 * view field is used, because it creates them.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.adapter.Module57_3Adapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNoticeComplexResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Notice57Manager {

    /**
     * View-type codes returned by getItemViewType. Each matches the showType string with the same
     * digit and selects one of the four row layouts in onCreateViewHolder.
     */
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    /**
     * Used only to launch native pages through clickStartAty, both from the more row and from rows
     * whose event type is N.
     */
    private AtyGridView gridView;
    private TextView seeMoreView;
    private Activity activity;
    private RecyclerView noticeRecycler;
    private Notice57Adapter adapter;
    /**
     * This same list object is handed to the adapter in bindView, so the observer's clear and
     * addAll change what the adapter shows without creating a new list.
     */
    public List<HomeNoticeComplexResult.ListBeanX> notices = new ArrayList<>();
    /**
     * Set by each LiveData update and read when the more row is tapped; an empty value makes that
     * tap do nothing.
     */
    private String menuId;
    private RelativeLayout moreLayout;
    /**
     * Its function name supplies the Func request parameter: the text after the first comma, or
     * the whole name when there is no comma, since indexOf then returns -1 and substring starts at
     * 0.
     */
    private HomeFirstItem firstItem;
    private HomeViewModel viewModel;

    /**
     * Only stores its arguments and touches no view. bindView later casts the activity to
     * LifecycleOwner, so it must be one by then.
     */
    public Notice57Manager(Activity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem item) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = item;
    }

    /**
     * Sends a like for one item. When the server's isOk is "1", it marks the item liked, adds one
     * to its upTimes and updates the given icon and count views. For a function name
     * "home,notice", indexOf returns 4, so substring(5) yields "notice" as Func. The error and
     * failure callbacks only write to the log, so the item stays unliked and can be tapped again.
     */
    public void praise(HomeNoticeComplexResult.ListBeanX data, ImageView img, TextView tv) {
        // Prefix for every log line of this request, so the parameters, result and errors of one
        // call can be found together under the AKDLog tag.
        String token = "Net-AKD-" + Notice57Manager.class.getSimpleName() + "-" + firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1) + "-";
        // This map is built only for logging the parameters; the request itself receives them
        // again through the param calls.
        Map<String, String> map = new HashMap<>();
        map.put("DataId", data.getDataId());
        map.put("AccountId", App.getUserUid());
        map.put("Func", firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1));
        AppLog.infoWithTag("AKDLog", token + "请求参数-" + GsonUtils.toJson(map));

        // Parameters are the item id, the current user's id and the Func value; the success
        // callback acts only on a non-empty parsed result.
        RestCall.builder()
                .param("DataId", data.getDataId())
                .param("AccountId", App.getUserUid())
                .param("Func", firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1))
                .success(result -> {
                    String resultText = CommonUtils.parseResultText(result);
                    AppLog.infoWithTag("AKDLog", token + "请求结果-" + resultText);
                    // An empty parsed result skips both the state change and the toast.
                    if (!TextUtils.isEmpty(resultText)) {
                        CommonResult commonResult = JSON.parseObject(resultText, CommonResult.class);
                        if ("1".equals(commonResult.getIsOk())) {
                            data.setIsPraise("1");
                            // upTimes is stored as a string, so it is parsed, incremented and
                            // written back: "7" becomes "8". The count view is then set from the
                            // updated string.
                            data.setUpTimes(Integer.toString(Integer.parseInt(data.getUpTimes()) + 1));
                            img.setImageResource(R.drawable.sanhua_icon_zan_finish);
                            tv.setText(data.getUpTimes());
                        }
                        // The server message is shown in a toast whether or not the like
                        // succeeded.
                        ToastUtils2.showShortTextToast(activity, commonResult.getMsg());
                    }
                }).error((code, message) -> {
                    AppLog.errorWithTag("AKDLog", token + "请求异常-" + code + "-" + message);
                }).failure(() -> {
                    AppLog.errorWithTag("AKDLog", token + "请求失败");
                }).build().execute();
    }

    /**
     * Finds the block's views under root, attaches a fresh adapter over notices and subscribes to
     * the notice LiveData. Calling it again replaces both the adapter and the subscription.
     */
    public void bindView(View root) {
        if (root != null) {
            seeMoreView = root.findViewById(R.id.tv_see_more);
            noticeRecycler = root.findViewById(R.id.recycler_notice);
            moreLayout = root.findViewById(R.id.rl_more);
            // Hidden until a LiveData update decides whether there is anything to show.
            moreLayout.setVisibility(View.GONE);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //根据MenuId跳转页面
                    if (!StringUtils2.isEmpty(menuId)) {
                        // The menu row read from the offline database supplies the page to open,
                        // and clickStartAty is given position 0.
                        OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
                        //根据menuId获取导航字段
                        GridViewItemInfo curInfo = dbHelper.queryMenuGuideByMenuId(menuId);
                        gridView.clickStartAty(curInfo, activity, 0);
                    }
                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeRecycler.setLayoutManager(layoutManager);
        // The adapter keeps a reference to notices rather than a copy, which the observer's
        // in-place updates rely on.
        adapter = new Notice57Adapter(notices, activity);
        noticeRecycler.setAdapter(adapter);
        // removeObservers drops every observer bound to this activity. Without it, repeated
        // bindView calls would stack observers that each rebind the same list.
        if (viewModel.getNotice57LiveData().hasObservers()) {
            viewModel.getNotice57LiveData().removeObservers((LifecycleOwner) activity);
        }
        // Because the observer is tied to the activity's lifecycle, updates arrive only while it
        // is at least started and stop once it is destroyed.
        viewModel.getNotice57LiveData().observe((LifecycleOwner) activity, new Observer<HomeNoticeComplexResult>() {
            @Override
            public void onChanged(@Nullable HomeNoticeComplexResult data) {
                // An empty menu text leaves the more label as it was.
                if (!TextUtils.isEmpty(data.getMenuTxt())) {
                    seeMoreView.setText(data.getMenuTxt());
                }
                // The more row's visibility is first set from menuId, then overridden below: a
                // non-empty list shows it, and an empty list hides it together with the whole
                // block. So a non-empty list with an empty menuId shows the row, but tapping it
                // does nothing.
                menuId = data.getMenuId();
                if (TextUtils.isEmpty(menuId)) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                // Only a non-empty list replaces the shown notices. An empty or null list hides
                // the block and leaves the old items in notices.
                if (!ListUtils.isEmpty(data.getList())) {
                    notices.clear();
                    notices.addAll(data.getList());
                    // setData is handed the same list object, and notifyDataSetChanged then
                    // rebinds every row because the whole content may have changed.
                    adapter.setData(notices);
                    adapter.notifyDataSetChanged();
                    moreLayout.setVisibility(View.VISIBLE);
                    root.setVisibility(View.VISIBLE);
                } else {
                    root.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Row adapter for the notice list, with four layouts chosen per item. Rows capture their item
     * in click listeners, so each bind replaces the listeners a recycled holder carried before.
     */
    private class Notice57Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int lastClickPosition = 0;
        private HashMap<Integer, View> holderViews = new HashMap<>();
        private List<HomeNoticeComplexResult.ListBeanX> notices;
        private Context context;

        /**
         * Stores the list by reference; later changes to it appear after a notify call.
         */
        public Notice57Adapter(List<HomeNoticeComplexResult.ListBeanX> notices, Context context) {
            this.notices = notices;
            this.context = context;
        }

        public List<HomeNoticeComplexResult.ListBeanX> getData() {
            return notices;
        }

        /**
         * Returns null only when the list field is null; an out-of-range position throws from
         * List.get.
         */
        public HomeNoticeComplexResult.ListBeanX getItem(int position) {
            return notices == null ? null : notices.get(position);
        }

        /**
         * Swaps the list reference without notifying, so callers must follow it with a notify
         * call, as the observer does.
         */
        public void setData(List<HomeNoticeComplexResult.ListBeanX> notices) {
            this.notices = notices;
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        @Override
        public int getItemViewType(int position) {
            // showType "1" to "4" map to the matching type. Any other value falls back to TYPE_1,
            // including null, which TextUtils.equals accepts without throwing.
            if (TextUtils.equals(getItem(position).getShowType(), "1")) {
                return TYPE_1;
            } else if (TextUtils.equals(getItem(position).getShowType(), "2")) {
                return TYPE_2;
            } else if (TextUtils.equals(getItem(position).getShowType(), "3")) {
                return TYPE_3;
            } else if (TextUtils.equals(getItem(position).getShowType(), "4")) {
                return TYPE_4;
            }
            return TYPE_1;
        }

        /**
         * Binds by the holder's class, which onCreateViewHolder chose from the item's view type.
         * Types 1, 2 and 4 work on the item captured at bind time. Type 3 reads
         * notices.get(position) each time, including inside its like callbacks.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder instanceof Adapter1Holder) {
                Adapter1Holder holder1 = (Adapter1Holder) holder;
                HomeNoticeComplexResult.ListBeanX data = notices.get(position);
                // The divider sits above each row, so it is hidden on the first row to leave no
                // line at the top of the list.
                if (position == 0) {
                    holder1.divider.setVisibility(View.GONE);
                } else {
                    holder1.divider.setVisibility(View.VISIBLE);
                }
                holder1.titleView.setText(data.getSubject());
                holder1.typeView.setText(data.getChildType());
                holder1.dateView.setText(data.getStardDate());
                // Counts of 10000 or more show whole tens of thousands plus one truncated digit:
                // 12345 gives 1 and the fourth digit from the end, '2', so "1.2w"; 123456 gives
                // "12.3w". A missing count leaves the view untouched. A non-numeric one throws
                // NumberFormatException, which the catch swallows, so the view keeps its previous
                // text.
                try {
                    if (!StringUtils2.isEmpty(data.getLookTimes())) {
                        int lookTimes = Integer.parseInt(data.getLookTimes());
                        if (lookTimes >= 10000) {
                            int tenThousands = lookTimes / 10000;
                            String lookTimesText = String.valueOf(lookTimes);
                            holder1.watchView.setText(tenThousands + "." + lookTimesText.charAt(lookTimesText.length() - 4) + "w");
                        } else {
                            holder1.watchView.setText(String.valueOf(lookTimes));
                        }
                    }
                } catch (Exception e) {
                }
                // Only a tap on the row root opens the item; the like controls have their own
                // listeners.
                holder1.rootLayout.setOnClickListener(view -> {
                    // Event type N treats linkTo as a menu id and opens the native page found for
                    // it in the offline database. Any other value, including null, treats linkTo
                    // as the URL for the web view activity.
                    if (data.getEventType().equals("N")) {//原生页面
                        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                        GridViewItemInfo castInfo = dbHelper.queryMenuGuideByMenuId(data.getLinkTo());
                        gridView.clickStartAty(castInfo, context, 0);
                    } else {//H5页面
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        // Flag 1, the fixed title, the URL, the data id and the collect type are
                        // always set. The share fields are copied only when isShare is non-null.
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName("公告详情");
                        itemInfo.setWebURL(data.getLinkTo());
                        itemInfo.setSectionId(data.getDataId());
                        itemInfo.setStoredType(data.getCollectType());
                        if (data.getIsShare() != null) {
                            itemInfo.setShare(data.getIsShare());
                            itemInfo.setShareType(data.getShareType());
                            itemInfo.setShareDes(data.getSummary());
                            itemInfo.setShareIcon(data.getTipUrl());
                            itemInfo.setShareTitle(data.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                        // After the launch, the count is raised locally by one and stored back on
                        // the item, so a later rebind shows the new value. For example, 9999
                        // becomes 10000 and is shown as "1.0w".
                        try {
                            if (!StringUtils2.isEmpty(data.getLookTimes())) {
                                int lookTimes = Integer.parseInt(data.getLookTimes()) + 1;
                                if (lookTimes >= 10000) {
                                    int tenThousands = lookTimes / 10000;
                                    String lookTimesText = String.valueOf(lookTimes);
                                    data.setLookTimes(String.valueOf(lookTimes));
                                    holder1.watchView.setText(tenThousands + "." + lookTimesText.charAt(lookTimesText.length() - 4) + "w");
                                } else {
                                    data.setLookTimes(String.valueOf(lookTimes));
                                    holder1.watchView.setText(String.valueOf(lookTimes));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                holder1.praiseCount.setText(data.getUpTimes());
                // A liked item gets the finished icon and its listeners are cleared, since a
                // recycled holder may still carry listeners from an unliked item.
                if ("1".equals(data.getIsPraise())) {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    holder1.praiseIcon.setOnClickListener(null);
                    holder1.praiseCount.setOnClickListener(null);
                } else {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan);
                    holder1.praiseIcon.setOnClickListener(v -> {
                        // The check runs at tap time, so once praise marks the item "1" further
                        // taps send nothing. A value other than "0" and "1", such as null, shows
                        // the unliked icon but never sends a request.
                        if ("0".equals(data.getIsPraise())) {
                            praise(data, holder1.praiseIcon, holder1.praiseCount);
                        }
                    });
                    holder1.praiseCount.setOnClickListener(v -> {
                        if ("0".equals(data.getIsPraise())) {
                            praise(data, holder1.praiseIcon, holder1.praiseCount);
                        }
                    });
                }
            } else if (holder instanceof Adapter2Holder) {
                // Same as the first layout plus an icon loaded from tipUrl with a corner radius
                // argument of 5; clicks, view counts and likes behave identically.
                Adapter2Holder holder1 = (Adapter2Holder) holder;
                HomeNoticeComplexResult.ListBeanX data = notices.get(position);
                if (position == 0) {
                    holder1.divider.setVisibility(View.GONE);
                } else {
                    holder1.divider.setVisibility(View.VISIBLE);
                }
                ImageLoader2.getInstance().loadRoundImage(context, data.getTipUrl(), holder1.iconView, 5.0F);
                holder1.titleView.setText(data.getSubject());
                holder1.typeView.setText(data.getChildType());
                holder1.dateView.setText(data.getStardDate());
                try {
                    if (!StringUtils2.isEmpty(data.getLookTimes())) {
                        int lookTimes = Integer.parseInt(data.getLookTimes());
                        if (lookTimes >= 10000) {
                            int tenThousands = lookTimes / 10000;
                            String lookTimesText = String.valueOf(lookTimes);
                            holder1.watchView.setText(tenThousands + "." + lookTimesText.charAt(lookTimesText.length() - 4) + "w");
                        } else {
                            holder1.watchView.setText(String.valueOf(lookTimes));
                        }
                    }
                } catch (Exception e) {
                }

                // Navigation and the local view-count bump match the first layout exactly.
                holder1.rootLayout.setOnClickListener(view -> {
                    if (data.getEventType().equals("N")) {//原生页面
                        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                        GridViewItemInfo castInfo = dbHelper.queryMenuGuideByMenuId(data.getLinkTo());
                        gridView.clickStartAty(castInfo, context, 0);
                    } else {//H5页面
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName("公告详情");
                        itemInfo.setWebURL(data.getLinkTo());
                        itemInfo.setSectionId(data.getDataId());
                        itemInfo.setStoredType(data.getCollectType());
                        if (data.getIsShare() != null) {
                            itemInfo.setShare(data.getIsShare());
                            itemInfo.setShareType(data.getShareType());
                            itemInfo.setShareDes(data.getSummary());
                            itemInfo.setShareIcon(data.getTipUrl());
                            itemInfo.setShareTitle(data.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                        try {
                            if (!StringUtils2.isEmpty(data.getLookTimes())) {
                                int lookTimes = Integer.parseInt(data.getLookTimes()) + 1;
                                if (lookTimes >= 10000) {
                                    int tenThousands = lookTimes / 10000;
                                    String lookTimesText = String.valueOf(lookTimes);
                                    data.setLookTimes(String.valueOf(lookTimes));
                                    holder1.watchView.setText(tenThousands + "." + lookTimesText.charAt(lookTimesText.length() - 4) + "w");
                                } else {
                                    data.setLookTimes(String.valueOf(lookTimes));
                                    holder1.watchView.setText(String.valueOf(lookTimes));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Like handling follows the first layout: both the icon and the count trigger
                // praise while the item is "0".
                holder1.praiseCount.setText(data.getUpTimes());
                if ("1".equals(data.getIsPraise())) {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    holder1.praiseIcon.setOnClickListener(null);
                    holder1.praiseCount.setOnClickListener(null);
                } else {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan);
                    holder1.praiseIcon.setOnClickListener(v -> {
                        if ("0".equals(data.getIsPraise())) {
                            praise(data, holder1.praiseIcon, holder1.praiseCount);
                        }
                    });
                    holder1.praiseCount.setOnClickListener(v -> {
                        if ("0".equals(data.getIsPraise())) {
                            praise(data, holder1.praiseIcon, holder1.praiseCount);
                        }
                    });
                }
            } else if (holder instanceof Adapter3Holder) {
                // The third layout has no row click; its content is a grid bound per item, and
                // likes go through the whole like container.
                Adapter3Holder holder3 = (Adapter3Holder) holder;
                if (position == 0) {
                    holder3.divider.setVisibility(View.GONE);
                } else {
                    holder3.divider.setVisibility(View.VISIBLE);
                }
                holder3.titleView.setText(notices.get(position).getSubject());
                holder3.typeView.setText(notices.get(position).getChildType());
                holder3.dateView.setText(notices.get(position).getStardDate());
                try {
                    if (!StringUtils2.isEmpty(notices.get(position).getLookTimes())) {
                        int lookTimes = Integer.parseInt(notices.get(position).getLookTimes());
                        if (lookTimes >= 10000) {
                            int tenThousands = lookTimes / 10000;
                            String lookTimesText = String.valueOf(lookTimes);
                            holder3.watchView.setText(tenThousands + "." + lookTimesText.charAt(lookTimesText.length() - 4) + "w");
                        } else {
                            holder3.watchView.setText(String.valueOf(lookTimes));
                        }
                    }
                } catch (Exception e) {
                }
                //点赞数变换处
                holder3.likeCount.setText(notices.get(position).getUpTimes());
                // Three columns; Module57_3Adapter receives the item and the watch view, so the
                // grid's own code can reach the view count.
                holder3.mediaGrid.setNumColumns(3);
                Module57_3Adapter adapter = new Module57_3Adapter(context, notices.get(position), holder3.watchView);
                holder3.mediaGrid.setAdapter(adapter);
                // Already liked: show the finished icon and clear any listener a recycled row may
                // have left on the like area.
                if (notices.get(position).getIsPraise().equals("1")) {
                    holder3.likeIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    holder3.likeLayout.setOnClickListener(null);
                } else {
                    holder3.likeIcon.setImageResource(R.drawable.sanhua_icon_zan);
                    holder3.likeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the other layouts, this sends its own request instead of
                            // calling praise, and it reports errors and failures with toasts
                            // rather than log lines.
                            RestCall.builder()
                                    .param("DataId", notices.get(position).getDataId())
                                    .param("AccountId", App.getUserUid())
                                    .param("Func", firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",") + 1))
                                    .success(new SuccessCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            String resultText = CommonUtils.parseResultText(result);
                                            if (!TextUtils.isEmpty(resultText)) {
                                                CommonResult commonResult = JSON.parseObject(resultText, CommonResult.class);
                                                if (commonResult.getIsOk().equals("1")) {
                                                    holder3.likeIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                                                    // The new count is the count view's current text
                                                    // plus one, so a shown "7" becomes "8". That text is
                                                    // then written to upTimes so rebinds keep it.
                                                    holder3.likeCount.setText((Integer.valueOf(holder3.likeCount.getText().toString()).intValue() + 1) + "");
                                                    // Removing the listener stops a second like request
                                                    // from this row.
                                                    holder3.likeLayout.setOnClickListener(null);
                                                    notices.get(position).setIsPraise("1");
                                                    notices.get(position).setUpTimes(holder3.likeCount.getText().toString());
                                                } else {
                                                    // Only a not-OK result shows a toast here; a
                                                    // successful like stays silent.
                                                    ToastUtils2.showShortTextToast(App.getInstance(), commonResult.getMsg());
                                                }
                                            }
                                        }
                                    })
                                    .error(new ErrorCallback() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            ToastUtils2.showShortTextToast(App.getInstance(), msg);
                                        }
                                    })
                                    .failure(new FailureCallback() {
                                        @Override
                                        public void onFailure() {
                                            // A failure shows a fixed network-error string
                                            // resource, while onError shows the message it
                                            // received.
                                            ToastUtils2.showShortTextToast(App.getInstance(), App.getInstance().getResources().getString(R.string.network_connection_abnormal));
                                        }
                                    })
                                    .build()
                                    .execute();
                        }
                    });
                }
            } else if (holder instanceof Adapter4Holder) {
                // The fourth layout shows a title over a banner picture; the banner, not the row,
                // opens the item.
                Adapter4Holder holder1 = (Adapter4Holder) holder;
                HomeNoticeComplexResult.ListBeanX data = notices.get(position);
                if (position == 0) {
                    holder1.divider.setVisibility(View.GONE);
                } else {
                    holder1.divider.setVisibility(View.VISIBLE);
                }
                holder1.titleView.setText(data.getSubject());
                // args is read as a height scale factor; without it the banner keeps its layout
                // size. The width subtracts 52dp from the first element of getSelectedIds(), while
                // the height scales that element minus 22dp: with 1080, 22dp as 66px and args
                // "0.5", the height is (1080 - 66) * 0.5 = 507. A non-numeric args makes
                // parseFloat throw, and nothing here catches it.
                if (!TextUtils.isEmpty(data.getArgs())) {
                    // 图片宽度为屏宽减去padding,图片高度根据args缩放比例计算
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder1.bannerImage.getLayoutParams();
                    layoutParams.width = ((Integer) App.getInstance().getSelectedIds().get(0)) - CommonUtils.dpToPx(context, 52.0F);
                    layoutParams.height = (int) ((((Integer) App.getInstance().getSelectedIds().get(0)) - CommonUtils.dpToPx(context, 22.0F)) * Float.parseFloat(data.getArgs()));
                }
                // Only the first picture in the item's list is shown, with all four corners
                // rounded by 10dp; an empty list leaves the banner image as it was.
                if (!ListUtils.isEmpty(data.getList())) {
                    holder1.bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context, 10.0F));
                    holder1.bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context, 10.0F));
                    holder1.bannerImage.setRightTopRadius(CommonUtils.dpToPx(context, 10.0F));
                    holder1.bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context, 10.0F));
                    // URLs ending in gif, in any letter case, go through loadGif so the animation
                    // plays; all others load as still images.
                    if (data.getList().get(0).getPicUrl().toLowerCase().endsWith("gif")){
                        ImageLoader2.getInstance().loadGif(context, data.getList().get(0).getPicUrl(), holder1.bannerImage);
                    }else {
                        ImageLoader2.getInstance().loadImage(context, data.getList().get(0).getPicUrl(), holder1.bannerImage);
                    }
                }
                holder1.dateView.setText(data.getStardDate());
                holder1.praiseCount.setText(data.getUpTimes());
                try {
                    if (!StringUtils2.isEmpty(data.getLookTimes())) {
                        int lookTimes = Integer.parseInt(data.getLookTimes());
                        if (lookTimes >= 10000) {
                            int tenThousands = lookTimes / 10000;
                            String lookTimesText = String.valueOf(lookTimes);
                            holder1.watchView.setText(tenThousands + "." + lookTimesText.charAt(lookTimesText.length() - 4) + "w");
                        } else {
                            holder1.watchView.setText(String.valueOf(lookTimes));
                        }
                    }
                } catch (Exception e) {
                }
                if (TextUtils.equals(data.getIsPraise(), "0")) {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan);
                } else {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                }
                // Here the banner image is the tap target; navigation and the view-count bump
                // match the first layout.
                holder1.bannerImage.setOnClickListener(view -> {
                    if (data.getEventType().equals("N")) {//原生页面
                        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                        GridViewItemInfo castInfo = dbHelper.queryMenuGuideByMenuId(data.getLinkTo());
                        gridView.clickStartAty(castInfo, context, 0);
                    } else {//H5页面
                        Intent intent = new Intent(context, AtyWebViewTBS.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setStoredType(data.getCollectType());
                        itemInfo.setMenuName("公告详情");
                        itemInfo.setWebURL(data.getLinkTo());
                        itemInfo.setSectionId(data.getDataId());
                        if (data.getIsShare() != null) {
                            itemInfo.setShare(data.getIsShare());
                            itemInfo.setShareType(data.getShareType());
                            itemInfo.setShareDes(data.getSummary());
                            itemInfo.setShareIcon(data.getTipUrl());
                            itemInfo.setShareTitle(data.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);
                        try {
                            if (!StringUtils2.isEmpty(data.getLookTimes())) {
                                int lookTimes = Integer.parseInt(data.getLookTimes()) + 1;
                                if (lookTimes >= 10000) {
                                    int tenThousands = lookTimes / 10000;
                                    String lookTimesText = String.valueOf(lookTimes);
                                    data.setLookTimes(String.valueOf(lookTimes));
                                    holder1.watchView.setText(tenThousands + "." + lookTimesText.charAt(lookTimesText.length() - 4) + "w");
                                } else {
                                    data.setLookTimes(String.valueOf(lookTimes));
                                    holder1.watchView.setText(String.valueOf(lookTimes));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Sets the icon again and wires the like listeners exactly as the first layout
                // does, on the icon and the count.
                if ("1".equals(data.getIsPraise())) {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    holder1.praiseIcon.setOnClickListener(null);
                    holder1.praiseCount.setOnClickListener(null);
                } else {
                    holder1.praiseIcon.setImageResource(R.drawable.sanhua_icon_zan);
                    holder1.praiseIcon.setOnClickListener(v -> {
                        if ("0".equals(data.getIsPraise())) {
                            praise(data, holder1.praiseIcon, holder1.praiseCount);
                        }
                    });
                    holder1.praiseCount.setOnClickListener(v -> {
                        if ("0".equals(data.getIsPraise())) {
                            praise(data, holder1.praiseIcon, holder1.praiseCount);
                        }
                    });
                }
            }
        }

        /**
         * Inflates the layout for the type without attaching it to the parent, which RecyclerView
         * requires. getItemViewType returns only 1 to 4, so one branch always matches.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_1) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_57_1, viewGroup, false);
                return new Adapter1Holder(view);
            } else if (viewType == TYPE_2) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_57_2, viewGroup, false);
                return new Adapter2Holder(view);
            } else if (viewType == TYPE_3) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_57_3, viewGroup, false);
                return new Adapter3Holder(view);
            } else if (viewType == TYPE_4) {
                View view = LayoutInflater.from(context).inflate(R.layout.notice_item_57_4, viewGroup, false);
                return new Adapter4Holder(view);
            }
            return null;
        }

        /**
         * Holds the first layout's views, found once per holder so that binding does not repeat
         * the lookups.
         */
        public class Adapter1Holder extends RecyclerView.ViewHolder {
            View divider;
            LinearLayout rootLayout;
            TextView titleView;
            TextView typeView;
            TextView dateView;
            TextView watchView;
            ImageView praiseIcon;
            TextView praiseCount;

            public Adapter1Holder(@NonNull View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.view1);
                rootLayout = itemView.findViewById(R.id.ll_root);
                // The title id comes from a different R class than the other ids in this holder.
                titleView = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                typeView = itemView.findViewById(R.id.tv_ChildType);
                dateView = itemView.findViewById(R.id.tv_StardDate);
                watchView = itemView.findViewById(R.id.tv_LookTimes);
                praiseIcon = itemView.findViewById(R.id.img_praise);
                praiseCount = itemView.findViewById(R.id.tv_praise);
            }
        }

        /**
         * Views of the second layout: the first layout's set plus the rounded icon.
         */
        public class Adapter2Holder extends RecyclerView.ViewHolder {
            View divider;
            LinearLayout rootLayout;
            ImageView iconView;
            TextView titleView;
            TextView typeView;
            TextView dateView;
            TextView watchView;
            ImageView praiseIcon;
            TextView praiseCount;

            public Adapter2Holder(@NonNull View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.view1);
                rootLayout = itemView.findViewById(R.id.ll_root);
                iconView = itemView.findViewById(R.id.img_icon);
                titleView = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                typeView = itemView.findViewById(R.id.tv_ChildType);
                dateView = itemView.findViewById(R.id.tv_StardDate);
                watchView = itemView.findViewById(R.id.tv_LookTimes);
                praiseIcon = itemView.findViewById(R.id.img_praise);
                praiseCount = itemView.findViewById(R.id.tv_praise);
            }
        }

        /**
         * Views of the third layout; likes use a clickable container that holds a separate icon
         * and count.
         */
        public class Adapter3Holder extends RecyclerView.ViewHolder {
            View divider;
            TextView titleView;
            TextView typeView;
            TextView dateView;
            TextView watchView;
            MyGridView mediaGrid;

            LinearLayout likeLayout;
            ImageView likeIcon;
            TextView likeCount;

            public Adapter3Holder(@NonNull View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.view1);
                titleView = itemView.findViewById(R.id.tv_new_title);
                mediaGrid = itemView.findViewById(R.id.mg_gridview);
                typeView = itemView.findViewById(R.id.tv_type);
                dateView = itemView.findViewById(R.id.tv_date);
                watchView = itemView.findViewById(R.id.tv_watch);
                likeLayout = itemView.findViewById(R.id.ll_like);
                likeIcon = itemView.findViewById(R.id.img_like);
                likeCount = itemView.findViewById(R.id.tv_like);
            }
        }

        /**
         * Views of the fourth layout. bannerImage is a RadiuImageView so that each corner radius
         * can be set while binding.
         */
        public class Adapter4Holder extends RecyclerView.ViewHolder {
            View divider;
            TextView titleView;
            TextView dateView;
            TextView watchView;
            RadiuImageView bannerImage;
            TextView praiseCount;
            ImageView praiseIcon;

            public Adapter4Holder(@NonNull View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.view1);
                titleView = itemView.findViewById(R.id.tv_video_title);
                bannerImage = itemView.findViewById(R.id.banner);
                dateView = itemView.findViewById(R.id.tv_date);
                praiseCount = itemView.findViewById(R.id.tv_praise_num);
                praiseIcon = itemView.findViewById(R.id.img_praise);
                watchView = itemView.findViewById(R.id.tv_look_num);
            }
        }
    }
}
