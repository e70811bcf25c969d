/*
 * Loads the current user's published drafts page by page from the server and shows them in a
 * pull-to-refresh list; tapping a row opens the draft's link in a web view. A refresh resets
 * pageIndex to 0 and replaces the list, while a load-more raises pageIndex first and appends the
 * result. isLoadingMore tells the shared success and failure paths which spinner to end. A failed
 * or empty page steps pageIndex back, so the next load-more asks for that page again. The adapter
 * reads drafts directly, so every change to that list is followed by notifyDataSetChanged or a
 * first setAdapter.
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
import com.zentaria.iportal.literatureclub.bean.DraftsPublishResult;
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

public class DraftsPublishDelegate extends BaseDelegate {

    @BindView(R.id.lv_article)
    MyNoticeListView lvArticle;

    /**
     * Backing list for the adapter. A refresh clears and refills it and a load-more appends to it,
     * while failures leave it as is, so earlier rows stay visible.
     */
    private List<DraftsPublishResult.DraftsPublishItem> drafts = new ArrayList<>();

    /**
     * Created on the first non-empty page and attached once; later pages only notify it.
     */
    private PublishAdapter adapter = null;

    /**
     * Zero-based page to request. onLoadMore raises it before the request, and failure paths lower
     * it again; rollbackPage keeps it from going below 0.
     */
    private int pageIndex = 0;

    /**
     * Set by the list listener before each request and read by the callbacks to choose between
     * onLoadMoreFinished and stopRefreshing.
     */
    private Boolean isLoadingMore = false;

    private void loadDrafts() {
        // Sends the account id, a fixed status of 1 and pageIndex as a string, e.g. "2" for the
        // third page. The callbacks read pageIndex and isLoadingMore when they run.
        RestCall.builder()
                .addParam("AccountId", AppPrefs.getUid(getContext()))
                .addParam("Status", "1")
                .addParam("PageIndex", "" + pageIndex)
                .addParam("Func", "Ltrt-GetChackProgress")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String serverJsonStr) {
                        DraftsPublishResult mResult = JSON.parseObject(CommonUtils.parseResultText(serverJsonStr), DraftsPublishResult.class);
                        // The list is shown before the result is checked, so only the
                        // empty-first-page and rollback paths hide it again.
                        lvArticle.setVisibility(View.VISIBLE);
                        if (mResult.getIsOk().equals("1")) {
                            if (mResult.getList() != null && mResult.getList().size() > 0) {
                                if (isLoadingMore) {
                                    drafts.addAll(mResult.getList());
                                    lvArticle.onLoadMoreFinished();
                                } else {
                                    drafts.clear();
                                    drafts.addAll(mResult.getList());
                                    lvArticle.stopRefreshing();
                                }
                                // The first successful page attaches the adapter; after that, the
                                // same adapter is only told that drafts changed.
                                if (adapter == null) {
                                    adapter = new PublishAdapter();
                                    lvArticle.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty later page means the end was reached. pageIndex goes
                                // back to the last page that had rows, e.g. from 3 to 2, so
                                // another load-more asks for page 3 again.
                                if (pageIndex > 0) {
                                    lvArticle.onLoadMoreFinished();
                                    pageIndex--;
                                    ToastUtils2.showShortTextToast(getContext(), "已全部加载完毕");
                                } else {
                                    // An empty first page drops pageIndex below zero, which
                                    // rollbackPage resets to 0; the list is then hidden.
                                    rollbackPage();
                                    lvArticle.setVisibility(View.GONE);
                                }
                            }
                        } else if (mResult.getIsOk().equals("0")) {
                            rollbackPage();
                            ToastUtils2.showShortTextToast(getContext(), mResult.getMsg());
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Transport errors and failures are handled like a server refusal, but
                        // they show a fixed network message instead of the server's.
                        rollbackPage();
                        ToastUtils2.showShortResToast(getContext(), R.string.network_connection_abnormal);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        rollbackPage();
                        ToastUtils2.showShortResToast(getContext(), R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

    // Steps the page index back; hides the list once no page is left and nothing is loaded
    private void rollbackPage() {
        pageIndex--;
        // Example: a failed load-more at page 2 leaves pageIndex at 1 and ends the spinner. A
        // failure at page 1, or a refresh at page 0, ends at 0, ends the spinner too, and hides
        // the list only if it holds no drafts.
        if (pageIndex > 0) {
            if (isLoadingMore) {
                lvArticle.onLoadMoreFinished();
            } else {
                lvArticle.stopRefreshing();
            }
        } else {
            pageIndex = 0;
            if (isLoadingMore) {
                lvArticle.onLoadMoreFinished();
            } else {
                lvArticle.stopRefreshing();
            }
            if (drafts.isEmpty()) {
                lvArticle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View rootView) {
        // Both gestures call the same loadDrafts and differ only in isLoadingMore and pageIndex.
        lvArticle.setEnablePullRefresh(true);
        lvArticle.setEnableLoadMore(true);
        lvArticle.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onLoadMore() {
                isLoadingMore = true;
                pageIndex++;
                loadDrafts();
            }

            @Override
            public void onRefresh() {
                isLoadingMore = false;
                pageIndex = 0;
                loadDrafts();
            }
        });
        // The first load runs with pageIndex 0 and isLoadingMore false, so it takes the refresh
        // path.
        loadDrafts();
    }

    @Override
    public Object getLayout() {
        return R.layout.drafts_common_delegate;
    }

    protected class PublishAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count and items come straight from drafts, so the adapter keeps no copy of its own.
            return drafts.size();
        }

        @Override
        public Object getItem(int position) {
            return drafts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across a refresh that changes the rows.
            return position;
        }

        /**
         * Fills one row from a draft: title, sign date, theme and the afc value, each passed to
         * setText as returned.
         */
        private void bindItem(Object obj, ViewHolder holder) {
            DraftsPublishResult.DraftsPublishItem item = (DraftsPublishResult.DraftsPublishItem) obj;
            holder.tvTitle.setText(item.getTitle());
            holder.tvDate.setText(item.getSignDt());
            holder.tvContent.setText(item.getTheme());
            holder.tvCount.setText(item.getAfc());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated and given its holder only when none is
            // passed in, and every call rebinds the holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.drafts_publish_delegate_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem(getItem(position), (ViewHolder) convertView.getTag());
            // The listener is replaced on each bind and reads drafts at click time. It opens the
            // title and link of whichever draft is at this position when tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMenuGuide itemInfo = new GridViewItemInfo();
                    itemInfo.setMenuName(drafts.get(position).getTitle());
                    itemInfo.setWebURL(drafts.get(position).getLinkUrl());
                    startActivity(new Intent(getContext(), AtyWebView02.class).putExtra("itemInfo", itemInfo));
                }
            });
            return convertView;
        }

        class ViewHolder {
            /**
             * These fields are filled by ButterKnife.bind from the row view and cleared by the
             * holder's unbind.
             */
            @BindView(com.zentaria.dallas_mo.R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_count)
            TextView tvCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
