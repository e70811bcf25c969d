/*
 * Shows the user's followed authors and clubs as a paged list in a tab. Two fields steer each
 * request: index is the page sent as PageIndex, and isLoadmore tells the shared success handler
 * whether to append rows or replace them. Pull-down and onResume reset both and fetch page 0,
 * while pull-up raises index and fetches the next page. A failed or empty page winds index back,
 * so the next pull-up asks for that page again.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.literatureclub.adapter.FollowListAdapter;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubFollowList;
import com.zentaria.iportal.literatureclub.bean.FollowListResult;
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
 * The "关注" tab of the literature-club home: the authors and clubs the user follows
 * (Ltrt-GetMyfollowed), paged by pulling up, with an entry to add follows. The same list as
 * AtyLiteratureClubMyFollow, as a bottom-bar tab.
 */
public class ConcernDelegate extends BaseDelegate {

    private MyNoticeListView lvData;
    private FollowListAdapter followListAdapter = null;
    private List<FollowListResult.FollowBean> followBeans = new ArrayList<>();
    /**
     * Zero-based page number; it goes up by one per pull-up and is wound back when a page brings
     * nothing.
     */
    private int index = 0;
    /**
     * Read when the answer arrives, not when the request is sent, so it holds the kind of the
     * latest request started.
     */
    private boolean isLoadmore = false;

    @Override
    public Object getLayout() {
        return R.layout.literature_club_concern_delegate;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View rootView) {
        lvData = (MyNoticeListView) rootView.findViewById(R.id.lv_data);
        rootView.findViewById(R.id.tv_add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AtyLiteratureClubFollowList.class));
            }
        });
        lvData.setEnablePullRefresh(true);
        lvData.setEnableLoadMore(true);
        lvData.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                index = 0;
                loadFollowList();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                index += 1;
                loadFollowList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        index = 0;
        isLoadmore = false;
        loadFollowList();
    }

    private void loadFollowList() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(getContext()))
                .param("PageIndex", index + "")
                .param("Func", "Ltrt-GetMyfollowed")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        FollowListResult followListResult = JSON.parseObject(CommonUtils.parseResultText(response), FollowListResult.class);
                        // Made visible before the status is checked; the empty-first-page branch
                        // hides it again.
                        lvData.setVisibility(View.VISIBLE);
                        if ("1".equals(followListResult.getIsOk())) {
                            // A page with rows: append on pull-up, replace on refresh, then end
                            // the matching spinner.
                            if (followListResult.getList() != null && followListResult.getList().size() > 0) {
                                if (isLoadmore) {
                                    followBeans.addAll(followListResult.getList());
                                    lvData.onLoadMoreFinished();
                                } else {
                                    followBeans.clear();
                                    followBeans.addAll(followListResult.getList());
                                    lvData.stopRefreshing();
                                }
                                // The adapter wraps followBeans itself, so later pages only need
                                // notifyDataSetChanged; for example, page 0 with 10 rows creates
                                // the adapter, and page 1 with 5 rows appends and notifies, giving
                                // 15.
                                if (followListAdapter == null) {
                                    followListAdapter = new FollowListAdapter(followBeans, getContext());
                                    lvData.setAdapter(followListAdapter);
                                } else {
                                    followListAdapter.notifyDataSetChanged();
                                }
                            } else if (index > 0) {
                                // A pull-up that returns no rows ends the spinner and steps index
                                // back; after pages 0 and 1 load and page 2 comes back empty,
                                // index is left at 1.
                                lvData.onLoadMoreFinished();
                                index -= 1;
                                ToastUtils2.showShortTextToast(getContext(), "已全部加载完毕");
                            } else {
                                // An empty first page: stopRefresh sets index to 0, then the list
                                // is hidden even if earlier rows are still held.
                                stopRefresh();
                                lvData.setVisibility(View.GONE);
                            }
                        } else if ("0".equals(followListResult.getIsOk())) {
                            // A status of 0 ends the spinner through stopRefresh, which also winds
                            // index back, and shows the server's message.
                            stopRefresh();
                            ToastUtils2.showShortTextToast(getContext(), followListResult.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                stopRefresh();
                ToastUtils2.showShortResToast(getContext(), R.string.network_connection_abnormal);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                stopRefresh();
                ToastUtils2.showShortResToast(getContext(), R.string.network_connection_abnormal);
            }
        }).build().execute();
    }

    private void stopRefresh() {
        // Undo the page step for a pull-up; for example, a failed pull-up at index 2 returns it to
        // 1, so the next pull-up retries page 2.
        index -= 1;
        if (isLoadmore) {
            lvData.onLoadMoreFinished();
        } else {
            // A failed refresh always ends at page 0, whatever the decrement above gave; the list
            // is hidden only when no rows are held.
            index = 0;
            lvData.stopRefreshing();
            if (followBeans.isEmpty()) {
                lvData.setVisibility(View.GONE);
            }
        }
    }
}
