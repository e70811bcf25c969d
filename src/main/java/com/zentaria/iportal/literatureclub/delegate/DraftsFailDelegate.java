/*
 * Lists drafts fetched with Status 2, each with its reason text, using the same refresh and
 * load-more paging as the Eamine list and opening a tapped draft's link in AtyWebView02. The
 * listener sets loadMore and pageIndex before loadData, and the callbacks read them to replace or
 * append rows. onLoadFailed lowers pageIndex after any failed request, not only a failed load
 * more. FailAdapter draws straight from the shared items list.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.literatureclub.bean.DraftsFailResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 未通过稿件
 */
public class DraftsFailDelegate extends BaseDelegate {
    @BindView(R.id.lv_article)
    MyNoticeListView lvArticle;

    /**
     * Rows for FailAdapter; refreshed pages replace it, load-more pages extend it.
     */
    private List<DraftsFailResult.DraftsFailItem> items = new ArrayList<>();
    private FailAdapter adapter = null;
    /**
     * Page number sent as PageIndex; never left below 0 because onLoadFailed clamps it.
     */
    private int pageIndex = 0;
    /**
     * Chosen by the listener before each request; decides append versus replace in the reply.
     */
    private Boolean loadMore = false;

    private void loadData() {
        RestCall
                .builder()
                .params("AccountId", AppPrefs.getUid(getContext()))
                .params("Status", "2")
                .params("PageIndex", "" + pageIndex)
                .params("Func", "Ltrt-GetChackProgress")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DraftsFailResult result = JSON.parseObject(CommonUtils.parseResultText(response), DraftsFailResult.class);
                        // Made visible up front since an empty first page or a failure may have
                        // hidden it earlier.
                        lvArticle.setVisibility(View.VISIBLE);
                        if (result.getIsOk().equals("1")) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                // On load more, 8 shown rows plus a page of 10 give 18; on refresh
                                // the 8 are dropped and 10 remain.
                                if (loadMore) {
                                    items.addAll(result.getList());
                                    lvArticle.onLoadMoreFinished();
                                } else {
                                    items.clear();
                                    items.addAll(result.getList());
                                    lvArticle.stopRefreshing();
                                }

                                if (adapter == null) {
                                    adapter = new FailAdapter();
                                    lvArticle.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty later page is rolled back here rather than in
                                // onLoadFailed, so it drops by exactly one: 4 back to 3, and the
                                // next load more retries 4.
                                if (pageIndex > 0) {
                                    lvArticle.onLoadMoreFinished();
                                    pageIndex--;
                                    ToastUtils2.showShortTextToast(getContext(), "已全部加载完毕");
                                } else {
                                    // items is emptied first so the isEmpty check in onLoadFailed
                                    // hides the list even if an earlier load left rows.
                                    items.clear();
                                    onLoadFailed();
                                }
                            }
                        } else if (result.getIsOk().equals("0")) {
                            // isOk 0 runs the usual rollback, so a failed load more to page 2
                            // leaves pageIndex at 1, and shows the result's message.
                            onLoadFailed();
                            ToastUtils2.showShortTextToast(getContext(), result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // The error code and message are not displayed; the fixed
                        // network_connection_abnormal string is.
                        onLoadFailed();
                        ToastUtils2.showShortResToast(getContext(), R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        onLoadFailed();
                        ToastUtils2.showShortResToast(getContext(), R.string.network_connection_abnormal);
                    }
                })
                .build()
                .send();
    }

    /**
     * 加载失败
     */
    private void onLoadFailed() {
        // Rolls back the page of the failed request. Example: load more from 1 to 2 fails,
        // pageIndex returns to 1 and the footer stops. From 0 it would reach -1, so it is clamped
        // to 0. The footer or spinner is always stopped; the list is hidden only when it has no rows.
        --pageIndex;
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        if (loadMore) {
            lvArticle.onLoadMoreFinished();
        } else {
            lvArticle.stopRefreshing();
        }
        if (items.isEmpty()) {
            lvArticle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View v) {
        lvArticle.setEnablePullRefresh(true);
        lvArticle.setEnableLoadMore(true);

        lvArticle.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loadData, because the request sends pageIndex and the callbacks
                // test loadMore.
                loadMore = false;
                pageIndex = 0;
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadMore = true;
                // The page is raised before sending; onLoadFailed or an empty reply lowers it
                // again.
                pageIndex++;
                loadData();
            }
        });

        // Initial request uses loadMore false and page 0, the same path as a pull refresh.
        loadData();
    }

    @Override
    public Object getLayout() {
        return R.layout.drafts_common_delegate;
    }

    /**
     * Inner adapter over the delegate's items, so notifyDataSetChanged is how new pages reach the
     * list.
     */
    protected class FailAdapter extends BaseAdapter {
        private void bindItem(Object data, ViewHolder holder) {
            DraftsFailResult.DraftsFailItem item = (DraftsFailResult.DraftsFailItem)data;
            holder.tvTitle.setText(item.getTitle());
            // Fail rows show SignDt as their date and add the reason line.
            holder.tvDate.setText(item.getSignDt());
            holder.tvContent.setText(item.getTheme());
            holder.tvReason.setText(item.getReason());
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
            // Inflates and tags a holder only for new rows; recycled rows reuse the tagged holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.drafts_fail_delegate_item,null);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem(getItem(position),(ViewHolder) convertView.getTag());
            // Reset on each bind so a reused row opens the draft at its present position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title and link URL of the tapped draft travel to AtyWebView02 as the
                    // itemInfo extra.
                    TMenuGuide info = new GridViewItemInfo();
                    info.setMenuName(items.get(position).getTitle());
                    info.setWebURL(items.get(position).getLinkUrl());
                    startActivity(new Intent(getContext(),AtyWebView02.class)
                            .putExtra("itemInfo", info));
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(com.zentaria.dallas_mo.R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_reason)
            TextView tvReason;

            ViewHolder(View view) {
                // Resolves the four TextView fields through
                // DraftsFailDelegate$FailAdapter$ViewHolder_ViewBinding, found by this holder's
                // class name.
                ButterKnife.bind(this, view);
            }
        }
    }
}
