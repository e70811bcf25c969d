/*
 * Shows the current user's followers as a paged list with pull-to-refresh and load-more. Refresh,
 * load-more and every onResume set index and isLoadmore, then call loadArticleList. Its callbacks
 * read those same fields to decide whether to append to or replace followBeans, or to roll the
 * page back through stopRefresh. The adapter is created on the first non-empty page and afterwards
 * only notified, because followBeans is changed in place.
 */
package com.zentaria.iportal.literatureclub.aty;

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

/**
 * 我的粉丝列表
 */
public class AtyLiteratureClubMyFans extends AtyBase {
    /**
     * Rows shown by the list. They are cleared only when a non-empty first page arrives, so old
     * rows stay visible while a refresh is in flight.
     */
    private List<FollowListResult.FollowBean> followBeans = new ArrayList<>();
    private FollowListAdapter followListAdapter = null;

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.lv_data)
    MyNoticeListView lvData;

    /**
     * Zero-based page number sent as PageIndex; load-more raises it before the request, and the
     * failure paths lower it again.
     */
    private int index = 0;
    /**
     * Chooses append or replace in the success callback and picks the branch stopRefresh takes; it
     * is set together with index before every load.
     */
    private Boolean isLoadmore = false;

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_my_fans);
        ButterKnife.bind(this);
        title.setText("粉丝");

        lvData.setEnablePullRefresh(true);
        lvData.setEnableLoadMore(true);
        lvData.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request (for example from 0 to 1) and restored
                // on an empty or failed reply.
                isLoadmore = true;
                index++;
                loadArticleList();
            }

            @Override
            public void onRefresh() {
                isLoadmore = false;
                index = 0;
                loadArticleList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is both the first load and a reload of
        // page 0 each time the screen returns.
        index = 0;
        isLoadmore = false;
        loadArticleList();
    }

    /**
     * 加载粉丝列表
     */
    private void loadArticleList() {

        // Sends the account id, the page as a decimal string and Func Ltrt-GetMyFollowers. The
        // branches below end the refresh or load-more indicator for IsOk "1" and "0" and for
        // errors.
        RestCall.builder().addParam("AccountId", AppPrefs.getUid(this))
                .addParam("PageIndex", index + "")
                .addParam("Func", "Ltrt-GetMyFollowers")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        FollowListResult result = JSON.parseObject(
                                CommonUtils.parseResultText(data),
                                FollowListResult.class);

                        // Made visible on every reply before the checks, undoing an earlier hide;
                        // the empty-first-page branch hides it again.
                        lvData.setVisibility(View.VISIBLE);
                        if (result.getIsOk().equals("1")) {
                            if (result.getList() != null && result.getList().size() > 0) {
                                if (isLoadmore) {
                                    followBeans.addAll(result.getList());
                                    lvData.onLoadMoreFinished();
                                } else {
                                    // A non-empty first page replaces all rows, so a refresh drops
                                    // stale followers.
                                    followBeans.clear();
                                    followBeans.addAll(result.getList());
                                    lvData.stopRefreshing();
                                }

                                if (followListAdapter == null) {
                                    followListAdapter =
                                            new FollowListAdapter(followBeans, AtyLiteratureClubMyFans.this);
                                    lvData.setAdapter(followListAdapter);
                                } else {
                                    followListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty reply on a later page means the end. For example, if
                                // index 3 comes back empty, index returns to 2 so the next
                                // load-more asks for page 3 again, and the user is told everything
                                // is loaded.
                                if (index > 0) {
                                    lvData.onLoadMoreFinished();
                                    index--;
                                    ToastUtils2.showShortTextToast(AtyLiteratureClubMyFans.this, "已全部加载完毕");
                                } else {
                                    // An empty first page goes through stopRefresh and hides
                                    // the list.
                                    stopRefresh();
                                    lvData.setVisibility(View.GONE);
                                }
                            }
                        } else if (result.getIsOk().equals("0")) {
                            // IsOk "0" shows the server message after undoing the page change, the
                            // same way a network failure does.
                            stopRefresh();
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMyFans.this,
                                    result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        stopRefresh();
                        ToastUtils2.showShortResToast(AtyLiteratureClubMyFans.this,
                                R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        stopRefresh();
                        ToastUtils2.showShortResToast(AtyLiteratureClubMyFans.this,
                                R.string.network_connection_abnormal);
                    }
                })
                .build().execute();

    }

    /**
     * 页码回退；已无页可退时隐藏列表
     */
    private void stopRefresh() {
        // A failed load-more rolls the page back, e.g. page 2 leaves index 1, and ends the
        // footer; a failed first page ends the refresh, resets index to 0 and hides the list
        // only when it holds no fans.
        if (isLoadmore) {
            index--;
            lvData.onLoadMoreFinished();
        } else {
            index = 0;
            lvData.stopRefreshing();
            if (followBeans.isEmpty()) {
                lvData.setVisibility(View.GONE);
            }
        }
    }
}
