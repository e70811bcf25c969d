/*
 * Renders a vertical list of home notices from HomeViewModel's no-image notice LiveData and
 * handles its taps and likes. observe finds the view-all label, then each update calls bindHeader,
 * which labels it, picks the like function name, installs a NoticeListAdapter and points view-all
 * at an offline menu. Row taps open a native menu or AtyWebViewTBS. The like buttons call praise,
 * which posts through RestCall and updates the row's model and views on success. The inner adapter
 * shares pageType, funcName, activity and gridView with the outer class.
 */
package com.zentaria.iportal.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNoticeNewItemResult;
import com.zentaria.iportal.bean.HomeNoticeNewResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListManager {
    private final FragmentActivity activity;
    private final HomeViewModel viewModel;
    /**
     * Selects the row variant: "52" hides the row icon, and "53" shows it with the notice's tip
     * image.
     */
    private final String pageType;
    private final AtyGridView gridView;
    /**
     * Assigned in observe; bindHeader dereferences it, so observe must run before any update.
     */
    private TextView tv_view_all;

    public NoticeListManager(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem item, String pageType, AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.pageType = pageType;
        this.gridView = gridView;
    }

    // ========================= 配置项 =========================
    private String funcName = "Notice-SetUpNotice";

    private void bindHeader(View view, HomeNoticeNewResult result) {
        if (!TextUtils.isEmpty(result.getMenuTxt())) {
            tv_view_all.setText(result.getMenuTxt());
        }

        // ========================= 配置项 =========================
        if (!StringUtils2.isEmpty(result.getLikeFuncName())) {
            // funcName starts as "Notice-SetUpNotice". A non-empty server value replaces it, and
            // the replacement persists across later updates that omit the name.
            funcName = result.getLikeFuncName();
        }

        // A fresh layout manager and adapter are created on every update, replacing the previous
        // list rather than diffing it.
        RecyclerView rv = view.findViewById(R.id.rv_announcement_express_no_img);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        NoticeListAdapter adapter = new NoticeListAdapter(result.getList());
        rv.setAdapter(adapter);

        // The view-all target is the menu id from the latest result, resolved in the offline menu
        // table when tapped.
        view.findViewById(R.id.tv_view_all).setOnClickListener(v -> {
            final OfflineDBHelper tb = new OfflineDBHelper(activity);
            GridViewItemInfo itemInfo = tb.queryMenuGuideByMenuId(result.getMenuId());
            gridView.clickStartAty(itemInfo, activity, 0);
        });
    }

    /**
     * Sends one like request for the notice. On isOk "1" it marks the item liked, adds one to its
     * count and swaps in the finished icon. The count must be an integer string, since parseInt
     * runs on that path. The server message is toasted either way, while errors and failures are
     * only logged.
     */
    public void praise(HomeNoticeNewItemResult result, ImageView iv_announcement_express_praise, TextView tv_announcement_express_praise) {
        String Log_TAG = "Net-AKD-" + NoticeListManager.class.getSimpleName() + "-" + funcName + "-";

        // This map is built only for the log line; the call adds the same three parameters through
        // the builder.
        Map params = new HashMap();
        params.put("DataId", result.getDataId());
        params.put("AccountId", App.getUserUid());
        params.put("Func", funcName);
        AppLog.infoWithTag("AKDLog", Log_TAG + "请求参数-" + GsonUtils.toJson(params));
        RestCall.builder()
                .param("DataId", result.getDataId())
                .param("AccountId", App.getUserUid())
                .param("Func", funcName)
                .onSuccess(responseText -> {
                    // An empty parsed result skips both the state update and the toast.
                    String pair = CommonUtils.parseResultText(responseText);
                    AppLog.infoWithTag("AKDLog", Log_TAG + "请求结果-" + pair);
                    if (!TextUtils.isEmpty(pair)) {
                        CommonResult commonResult = JSON.parseObject(pair, CommonResult.class);
                        if ("1".equals(commonResult.getIsOk())) {
                            result.setIsPraise("1");
                            // An up-times value of "12" becomes "13" and is shown at once without
                            // refetching the list.
                            result.setUpTimes(Integer.toString(Integer.parseInt(result.getUpTimes()) + 1));
                            Glide.with(activity).load(R.drawable.sanhua_icon_zan_finish).into(iv_announcement_express_praise);
                            tv_announcement_express_praise.setText(result.getUpTimes());
                        }
                        ToastUtils2.showShortTextToast(activity, commonResult.getMsg());
                    }
                })
                .onError((code, msg) -> AppLog.errorWithTag("AKDLog", Log_TAG + "请求异常" + "-" + code + "-" + msg))
                .onFailure(() -> AppLog.errorWithTag("AKDLog", Log_TAG + "请求失败")).build().execute();
    }

    private class NoticeListAdapter extends BaseQuickAdapter<HomeNoticeNewItemResult, BaseViewHolder> {
        public NoticeListAdapter(List<HomeNoticeNewItemResult> data) {
            super(R.layout.announcement_express_no_or_one_img_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HomeNoticeNewItemResult result) {
            // Any pageType other than "52" or "53" leaves ll_icon untouched.
            if ("52".equals(pageType)) {
                holder.setGone(R.id.ll_icon, true);
            } else if ("53".equals(pageType)) {
                holder.setGone(R.id.ll_icon, false);
                ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
                ImageLoader2.getInstance().loadRoundedCorners(
                        activity,
                        result.getTipUrl(),
                        img_icon,
                        5.0F
                );
            }
            holder.setText(com.zentaria.dallas_core.R.id.tv_name, result.getSubject());
            holder.setText(R.id.tv_ChildType, result.getChildType());
            holder.setText(R.id.tv_StardDate, result.getStardDate());
            // Counts of 10000 or more show in ten-thousands with one truncated decimal, taken from
            // the thousands digit: 12345 becomes "1.2w" and 19999 "1.9w". A non-numeric count
            // throws and is swallowed, leaving the text as it was.
            try {
                if (!StringUtils2.isEmpty(result.getLookTimes())) {
                    int lookTimes = Integer.parseInt(result.getLookTimes());
                    if (lookTimes >= 10000) {
                        int temp1 = lookTimes / 10000;
                        String temp2 = String.valueOf(lookTimes);
                        holder.setText(R.id.tv_LookTimes, temp1 + "." + temp2.charAt(temp2.length() - 4) + "w");
                    } else {
                        holder.setText(R.id.tv_LookTimes, String.valueOf(lookTimes));
                    }
                }
            } catch (Exception e) {
            }

            ((LinearLayout) holder.getView(R.id.ll_root)).setOnClickListener(view -> {
                // eventType "N" opens a native menu looked up by linkTo; any other value opens
                // linkTo as a web page.
                if (result.getEventType().equals("N")) { //Navtive
                    final OfflineDBHelper tb = new OfflineDBHelper(activity);
                    GridViewItemInfo itemInfo = tb.queryMenuGuideByMenuId(result.getLinkTo());
                    gridView.clickStartAty(itemInfo, activity, 0);
                } else { //Web
                    Intent intent = new Intent(activity, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName("公告详情");
                    itemInfo.setWebURL(result.getLinkTo());
                    //添加收藏用
                    itemInfo.setSectionId(result.getDataId());
                    itemInfo.setStoredType(result.getCollectType());
                    //分享用
                    if (result.getIsShare() != null) {
                        // Share fields are copied only when isShare is non-null.
                        itemInfo.setShare(result.getIsShare());
                        itemInfo.setShareType(result.getShareType());
                        itemInfo.setShareDes(result.getSummary());
                        itemInfo.setShareIcon(result.getTipUrl());
                        itemInfo.setShareTitle(result.getSubject());
                    }
                    intent.setClass(activity, AtyWebViewTBS.class);
                    intent.putExtra("itemInfo", itemInfo);
                    activity.startActivity(intent);
                    // After a web open, the local view count goes up by one and is shown with the
                    // same formatting, so 9999 becomes 10000 and shows "1.0w".
                    try {
                        if (!StringUtils2.isEmpty(result.getLookTimes())) {
                            int lookTimes = Integer.parseInt(result.getLookTimes()) + 1;
                            if (lookTimes >= 10000) {
                                int temp1 = lookTimes / 10000;
                                String temp2 = String.valueOf(lookTimes);
                                result.setLookTimes(String.valueOf(lookTimes));
                                holder.setText(R.id.tv_LookTimes, temp1 + "." + temp2.charAt(temp2.length() - 4) + "w");
                            } else {
                                result.setLookTimes(String.valueOf(lookTimes));
                                holder.setText(R.id.tv_LookTimes, String.valueOf(lookTimes));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            ImageView iv_announcement_express_praise = (ImageView) holder.getView(R.id.img_praise);
            TextView tv_announcement_express_praise = (TextView) holder.getView(R.id.tv_praise);
            tv_announcement_express_praise.setText(result.getUpTimes()); // 点赞数
            // Liked rows get their listeners cleared, because a recycled holder can still carry
            // listeners set for an earlier item.
            if ("1".equals(result.getIsPraise())) {
                Glide.with(activity).load(R.drawable.sanhua_icon_zan_finish).into(iv_announcement_express_praise);
                iv_announcement_express_praise.setOnClickListener(null);
                tv_announcement_express_praise.setOnClickListener(null);
            } else {
                iv_announcement_express_praise.setOnClickListener(v -> {
                    // isPraise is re-checked at tap time. praise sets it to "1" on success, so
                    // later taps on the same row send nothing, and values other than "0" never
                    // send.
                    if ("0".equals(result.getIsPraise())) {
                        praise(result, iv_announcement_express_praise, tv_announcement_express_praise);
                    }
                });

                tv_announcement_express_praise.setOnClickListener(v -> {
                    if ("0".equals(result.getIsPraise())) {
                        praise(result, iv_announcement_express_praise, tv_announcement_express_praise);
                    }
                });
            }
        }
    }

    /**
     * Every update rebuilds the whole list via bindHeader.
     */
    public void observe(View view) {
        tv_view_all = view.findViewById(R.id.tv_view_all);
        viewModel.getHomeNoticeNoImgLiveData().observe(activity, result -> {
            bindHeader(view, result);
        });
    }
}
