/*
 * Renders a marquee whose pages each show up to three notices from one inner list, and handles
 * taps on them. getCount gives the number of groups. createView inflates a fresh page, fills one
 * row per notice and attaches click handlers. A tap on a title either opens a menu entry through
 * the AtyGridView or opens AtyWebViewTBS with a GridViewItemInfo built from the notice. A tap on
 * the icon of an unpraised notice calls sendPraise, which posts the request and, on success,
 * updates both the notice object and that row's icon and count.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeNoticeNewItemResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.marqueeview.MarqueeViewAdapter;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HomeNoticeNewAdapter extends MarqueeViewAdapter {
    /**
     * The outer list has one marquee page per entry, and each inner list holds that page's
     * notices, of which at most the first three are shown. The lists are held by reference, so
     * praise updates in sendPraise write into the caller's notice objects.
     */
    private List<List<HomeNoticeNewItemResult>> noticeGroups;
    /**
     * Receives clickStartAty calls for notices whose event type is "N".
     */
    private AtyGridView gridView;
    /**
     * Used for toasts and for Glide after a praise request succeeds.
     */
    private FragmentActivity activity;

    public HomeNoticeNewAdapter(FragmentActivity activity, List<List<HomeNoticeNewItemResult>> noticeGroups, AtyGridView gridView) {
        this.noticeGroups = noticeGroups;
        this.gridView = gridView;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One page per group, so an empty outer list yields no pages.
        return noticeGroups.size();
    }

    @Override
    public View createView(int position, final Context context, ViewGroup parent) {
        // A new view is inflated on every call, with no parent and no recycling, so each page gets
        // its own holder and listeners.
        final View convertView = LayoutInflater.from(context).inflate(R.layout.home_notice_new_item, null);
        final NoticeViewHolder holder = new NoticeViewHolder(convertView);
        final List<HomeNoticeNewItemResult> items = noticeGroups.get(position);
        // All three rows start hidden and the loop reveals only as many as the group has notices,
        // so a group of two leaves the third row gone.
        holder.layout1.setVisibility(View.GONE);
        holder.layout2.setVisibility(View.GONE);
        holder.layout3.setVisibility(View.GONE);
        // Indices above 2 match no branch, so a group of five notices still shows only three rows.
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                holder.layout1.setVisibility(View.VISIBLE);
                // The title's maximum width is the first value from
                // App.getInstance().getSelectedIds() minus 120 dp converted to pixels.
                holder.name1.setMaxWidth(App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 120.0F));
                holder.name1.setText(items.get(0).getSubject());
                holder.praiseCount1.setText(items.get(0).getUpTimes());
                // Only an isPraise of exactly "0" shows the default icon. Any other value,
                // including null, shows the pressed icon.
                if (TextUtils.equals(items.get(0).getIsPraise(), "0")) {
                    Glide.with(context).load(R.drawable.notice_new_praise_default).into(holder.praiseIcon1);
                } else {
                    Glide.with(context).load(R.drawable.notice_new_praise_pressed).into(holder.praiseIcon1);
                }
                holder.name1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An event type of "N" treats linkTo as a menu id looked up in the offline
                        // database. Any other type treats linkTo as a URL for the web view.
                        // getEventType must be non-null here, since equals is called on it.
                        if (items.get(0).getEventType().equals("N")) {
                            // A new helper is created on each tap, and its lookup result goes
                            // straight to clickStartAty with 0 as the last argument.
                            OfflineDBHelper mOfflineDBHelper = new OfflineDBHelper(context);
                            GridViewItemInfo itemInfo = mOfflineDBHelper.queryMenuGuideByMenuId(items.get(0).getLinkTo());
                            gridView.clickStartAty(itemInfo, context, 0);
                        } else {
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            // The GridViewItemInfo is built from the notice alone: flag 1, a fixed
                            // title, linkTo as the web URL and dataId as the section id.
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(1);
                            itemInfo.setMenuName("公告详情");
                            itemInfo.setWebURL(items.get(0).getLinkTo());
                            itemInfo.setSectionId(items.get(0).getDataId());
                            // Share fields are copied only when isShare is non-null, so a notice
                            // without that value reaches the web view without share type, title,
                            // icon or summary.
                            if (items.get(0).getIsShare() != null) {
                                itemInfo.setShare(items.get(0).getIsShare());
                                itemInfo.setShareType(items.get(0).getShareType());
                                itemInfo.setShareDes(items.get(0).getSummary());
                                itemInfo.setShareIcon(items.get(0).getTipUrl());
                                itemInfo.setShareTitle(items.get(0).getSubject());
                            }
                            intent.setClass(context, AtyWebViewTBS.class);
                            // The built item travels to AtyWebViewTBS as the "itemInfo" extra.
                            intent.putExtra("itemInfo", itemInfo);
                            context.startActivity(intent);
                        }
                    }
                });
                holder.praiseIcon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an unpraised notice sends a request. After a success isPraise
                        // becomes "1", so later taps on the same icon do nothing.
                        if (TextUtils.equals(items.get(0).getIsPraise(), "0")) {
                            sendPraise(items.get(0), holder.praiseIcon1, holder.praiseCount1);
                        }
                    }
                });
            } else if (i == 1) {
                // The second row repeats the first row's binding with index 1 and its own views.
                holder.layout2.setVisibility(View.VISIBLE);
                holder.name2.setMaxWidth(App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 120.0F));
                holder.name2.setText(items.get(1).getSubject());
                holder.praiseCount2.setText(items.get(1).getUpTimes());
                if (TextUtils.equals(items.get(1).getIsPraise(), "0")) {
                    Glide.with(context).load(R.drawable.notice_new_praise_default).into(holder.praiseIcon2);
                } else {
                    Glide.with(context).load(R.drawable.notice_new_praise_pressed).into(holder.praiseIcon2);
                }
                holder.name2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items.get(1).getEventType().equals("N")) {
                            OfflineDBHelper mOfflineDBHelper = new OfflineDBHelper(context);
                            GridViewItemInfo itemInfo = mOfflineDBHelper.queryMenuGuideByMenuId(items.get(1).getLinkTo());
                            gridView.clickStartAty(itemInfo, context, 0);
                        } else {
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(1);
                            itemInfo.setMenuName("公告详情");
                            itemInfo.setWebURL(items.get(1).getLinkTo());
                            itemInfo.setSectionId(items.get(1).getDataId());
                            if (items.get(1).getIsShare() != null) {
                                itemInfo.setShare(items.get(1).getIsShare());
                                itemInfo.setShareType(items.get(1).getShareType());
                                itemInfo.setShareDes(items.get(1).getSummary());
                                itemInfo.setShareIcon(items.get(1).getTipUrl());
                                itemInfo.setShareTitle(items.get(1).getSubject());
                            }
                            intent.setClass(context, AtyWebViewTBS.class);
                            intent.putExtra("itemInfo", itemInfo);
                            context.startActivity(intent);
                        }
                    }
                });
                holder.praiseIcon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(items.get(1).getIsPraise(), "0")) {
                            sendPraise(items.get(1), holder.praiseIcon2, holder.praiseCount2);
                        }
                    }
                });
            } else if (i == 2) {
                // The third row repeats the same binding with index 2.
                holder.layout3.setVisibility(View.VISIBLE);
                holder.name3.setMaxWidth(App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 120.0F));
                holder.name3.setText(items.get(2).getSubject());
                holder.praiseCount3.setText(items.get(2).getUpTimes());
                if (TextUtils.equals(items.get(2).getIsPraise(), "0")) {
                    Glide.with(context).load(R.drawable.notice_new_praise_default).into(holder.praiseIcon3);
                } else {
                    Glide.with(context).load(R.drawable.notice_new_praise_pressed).into(holder.praiseIcon3);
                }
                holder.name3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items.get(2).getEventType().equals("N")) {
                            OfflineDBHelper mOfflineDBHelper = new OfflineDBHelper(context);
                            GridViewItemInfo itemInfo = mOfflineDBHelper.queryMenuGuideByMenuId(items.get(2).getLinkTo());
                            gridView.clickStartAty(itemInfo, context, 0);
                        } else {
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(1);
                            itemInfo.setMenuName("公告详情");
                            itemInfo.setWebURL(items.get(2).getLinkTo());
                            itemInfo.setSectionId(items.get(2).getDataId());
                            if (items.get(2).getIsShare() != null) {
                                itemInfo.setShare(items.get(2).getIsShare());
                                itemInfo.setShareType(items.get(2).getShareType());
                                itemInfo.setShareDes(items.get(2).getSummary());
                                itemInfo.setShareIcon(items.get(2).getTipUrl());
                                itemInfo.setShareTitle(items.get(2).getSubject());
                            }
                            intent.setClass(context, AtyWebViewTBS.class);
                            intent.putExtra("itemInfo", itemInfo);
                            context.startActivity(intent);
                        }
                    }
                });
                holder.praiseIcon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(items.get(2).getIsPraise(), "0")) {
                            sendPraise(items.get(2), holder.praiseIcon3, holder.praiseCount3);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Sends the praise request for one notice and applies the outcome to the given row views. The
     * request carries the notice's dataId, the current user id and a fixed function name.
     */
    public void sendPraise(final HomeNoticeNewItemResult item, final ImageView praiseIcon, final TextView praiseCount) {
        // The icon stays disabled until a callback runs, which blocks a second request from
        // repeated taps. The success, error and failure callbacks each re-enable it.
        praiseIcon.setEnabled(false);
        RestCall.builder()
                .params("DataId", item.getDataId())
                .params("AccountId", App.getUserUid())
                .params("Func", "Notice-SetUpNotice")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        praiseIcon.setEnabled(true);
                        // An empty result text changes nothing. The icon is re-enabled, but no
                        // toast appears.
                        String resultText = CommonUtils.parseResultText(result);
                        if (!TextUtils.isEmpty(resultText)) {
                            CommonResult commonResult = JSON.parseObject(resultText, CommonResult.class);
                            // Only an isOk of "1" counts as success. Any other value only shows
                            // the returned message. getIsOk must be non-null.
                            if (commonResult.getIsOk().equals("1")) {
                                item.setIsPraise("1");
                                // upTimes is held as a decimal string, so it is parsed, increased
                                // and written back; for example "12" becomes "13". A value that is
                                // not an integer makes parseInt throw here.
                                item.setUpTimes(Integer.toString(Integer.parseInt(item.getUpTimes()) + 1));
                                // Glide is skipped for a destroyed activity, but the count text
                                // and the toast are still set.
                                if (!activity.isDestroyed()) {
                                    Glide.with(activity).load(R.drawable.notice_new_praise_pressed).into(praiseIcon);
                                }
                                praiseCount.setText(item.getUpTimes());
                                ToastUtils2.showShortTextToast(activity, commonResult.getMsg());
                            } else {
                                ToastUtils2.showShortTextToast(activity, commonResult.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        praiseIcon.setEnabled(true);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        praiseIcon.setEnabled(true);
                    }
                })
                .build()
                .request();
    }

    /**
     * Holds the three rows' views of one page and is built once per inflated page in createView.
     */
    class NoticeViewHolder {
        ConstraintLayout layout1, layout2, layout3;
        TextView name1, praiseCount1;
        TextView name2, praiseCount2;
        TextView name3, praiseCount3;
        ImageView praiseIcon1, praiseIcon2, praiseIcon3;
        Group group1, group2, group3;

        NoticeViewHolder(View view) {
            layout1 = view.findViewById(R.id.c_layout_01);
            // The first title view is looked up with an id from com.zentaria.dallas_core.R, while
            // the other rows use the app's own ids.
            name1 = view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            praiseIcon1 = view.findViewById(R.id.img_praise);
            praiseCount1 = view.findViewById(R.id.tv_praise);
            group1 = view.findViewById(R.id.group_01);
            layout2 = view.findViewById(R.id.c_layout_02);
            name2 = view.findViewById(R.id.tv_name_02);
            praiseIcon2 = view.findViewById(R.id.img_praise_02);
            praiseCount2 = view.findViewById(R.id.tv_praise_02);
            group2 = view.findViewById(R.id.group_02);
            layout3 = view.findViewById(R.id.c_layout_03);
            name3 = view.findViewById(R.id.tv_name_03);
            praiseIcon3 = view.findViewById(R.id.img_praise_03);
            praiseCount3 = view.findViewById(R.id.tv_praise_03);
            group3 = view.findViewById(R.id.group_03);
        }
    }
}
