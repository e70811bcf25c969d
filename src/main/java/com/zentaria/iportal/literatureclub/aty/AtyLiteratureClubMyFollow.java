/*
 * Shows the accounts the signed-in user follows as a paged, pull-to-refresh list, with a title-bar
 * action that opens AtyLiteratureClubFollowList to add more. index holds the current page, and
 * isLoadmore says whether the next response is appended or replaces the list. onResume, pull-down
 * and pull-up set both of these before calling loadArticleList. The response handler and
 * stopRefresh step index back when a page brings nothing. The title shows the loaded count, which
 * the adapter can adjust through followStatus.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.adapter.FollowListAdapter;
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

import skin.support.content.res.SkinCompatResources;

public class AtyLiteratureClubMyFollow extends AtyBase implements FollowListAdapter.FollowStatusListener {

    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;
    @BindView(R.id.lv_data)
    MyNoticeListView lvData;
    @BindView(butterknife.R.id.title)
    TextView title;
    private FollowListAdapter followListAdapter = null;
    private List<FollowListResult.FollowBean> followBeans = new ArrayList<>();
    /**
     * Zero-based page number sent as PageIndex; moved back whenever a page returns nothing or the
     * request fails.
     */
    private int index = 0;
    private Boolean isLoadmore = false;
    /**
     * Count shown in the title as 关注(n). It is reset to the loaded row count on each page of data
     * and then adjusted by followStatus.
     */
    private int followCount;

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_name_suspend)
    void onAddFollow() {
        startActivity(new Intent(AtyLiteratureClubMyFollow.this, AtyLiteratureClubFollowList.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_my_fans);
        ButterKnife.bind(this);
        title.setText("关注");
        tvNameSuspend.setVisibility(View.VISIBLE);
        tvNameSuspend.setTextColor(SkinCompatResources.getInstance().getColor(R.color.watermelon));
        tvNameSuspend.setText("添加关注");

        // Pull-down resets to page 0 and replaces the list; pull-up moves to the next page and
        // appends.
        lvData.setEnablePullRefresh(true);
        lvData.setEnableLoadMore(true);

        lvData.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                index = 0;
                loadArticleList();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                index += 1;
                loadArticleList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 0, so later pages loaded before are dropped
        // and the list is rebuilt from its first page.
        index = 0;
        isLoadmore = false;
        loadArticleList();
    }

    private void loadArticleList() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("PageIndex", index + "")
                .param("Func", "Ltrt-GetMyfollowed")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        FollowListResult followListResult = JSON.parseObject(CommonUtils.parseResultText(response), FollowListResult.class);
                        // Shows the list again in case an earlier empty result hid it.
                        lvData.setVisibility(View.VISIBLE);
                        if (followListResult.getIsOk().equals("1")) {
                            if (followListResult.getList() != null && followListResult.getList().size() > 0) {
                                if (isLoadmore) {
                                    followBeans.addAll(followListResult.getList());
                                    lvData.onLoadMoreFinished();
                                } else {
                                    followBeans.clear();
                                    followBeans.addAll(followListResult.getList());
                                    lvData.stopRefreshing();
                                }
                                // Counts all rows loaded so far; for example, page 0 with 10 rows
                                // and then page 1 with 5 rows gives 关注(15).
                                followCount = followBeans.size();
                                title.setText("关注(" + followCount + ")");
                                // The adapter is created on the first non-empty page and given
                                // followBeans; later pages refill that list and only notify. This
                                // activity registers itself as the follow status listener.
                                if (followListAdapter == null) {
                                    followListAdapter = new FollowListAdapter(followBeans, AtyLiteratureClubMyFollow.this);
                                    lvData.setAdapter(followListAdapter);
                                    followListAdapter.setFollowStatusListener(AtyLiteratureClubMyFollow.this);
                                } else {
                                    followListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page after the first means the end was reached. index
                                // steps back so the next pull-up asks for the same page again; for
                                // example, an empty page 3 leaves index at 2, and the next pull-up
                                // requests page 3.
                                if (index > 0) {
                                    lvData.onLoadMoreFinished();
                                    index -= 1;
                                    ToastUtils2.showShortTextToast(AtyLiteratureClubMyFollow.this, "已全部加载完毕");
                                } else {
                                    // An empty first page stops the refresh and hides the list;
                                    // stopRefresh moves index to -1 and then clamps it to 0.
                                    stopRefresh();
                                    lvData.setVisibility(View.GONE);
                                }
                            }
                        } else if (followListResult.getIsOk().equals("0")) {
                            stopRefresh();
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMyFollow.this, followListResult.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                // For example, a failed load-more of page 2 leaves index at 1, so the next pull-up
                // asks for page 2 again.
                stopRefresh();
                ToastUtils2.showShortResToast(AtyLiteratureClubMyFollow.this, R.string.network_connection_abnormal);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                stopRefresh();
                ToastUtils2.showShortResToast(AtyLiteratureClubMyFollow.this, R.string.network_connection_abnormal);
            }
        }).build().execute();
    }

    /**
     * Steps the page index back by one, not below 0. Hides the list when nothing is loaded and
     * ends the running load-more or refresh.
     */
    private void stopRefresh() {
        index -= 1;
        if (index <= 0) {
            index = 0;
        }
        if (followBeans.isEmpty()) {
            lvData.setVisibility(View.GONE);
        }
        // Ends whichever gesture started the load, as chosen by isLoadmore.
        if (isLoadmore) {
            lvData.onLoadMoreFinished();
        } else {
            lvData.stopRefreshing();
        }
    }

    @Override
    public void followStatus(int statusCode) {
        // statusCode is added as a change to the count; for example, 15 plus -1 shows 关注(14). The
        // next load resets the count from the list size.
        followCount += statusCode;
        title.setText("关注(" + followCount + ")");
    }
}
