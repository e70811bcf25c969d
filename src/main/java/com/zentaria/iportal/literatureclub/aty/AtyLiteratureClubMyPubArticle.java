/*
 * Shows the signed-in account's published literature-club articles in a pull-to-refresh list,
 * loaded page by page from the server, and opens an article in a web view when it is tapped.
 * onResume and pull-to-refresh reset to page 0, while load-more advances index. All three go
 * through loadArticleList, whose callbacks replace or append to myPubArticleItems and stop the
 * matching indicator; an empty first page and request errors fall back to stopRefresh. The inner
 * adapter reads the same list, so each change to it is followed by notifyDataSetChanged or by the
 * first setAdapter call.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.literatureclub.bean.MyPubArticleResult;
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

public class AtyLiteratureClubMyPubArticle extends AtyBase {
    @BindView(R.id.lv_data)
    MyNoticeListView lvData;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * Backing list shared by the loader and the adapter: it is replaced on a refreshed page and
     * appended to on load-more.
     */
    private List<MyPubArticleResult.MyPubArticleItem> myPubArticleItems = new ArrayList<>();
    /**
     * Stays null until the first non-empty page arrives, which is when the list view first gets
     * its adapter.
     */
    private PubArticleAdapter pubArticleAdapter = null;
    /**
     * Zero-based page number sent as PageIndex. Load-more raises it before the request, and an
     * empty or failed load-more lowers it back.
     */
    private int index = 0;
    /**
     * Tells the callbacks whether a response should append and stop the load-more footer, or
     * replace and stop the pull-refresh header.
     */
    private Boolean isLoadmore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_my_pub_article);
        ButterKnife.bind(this);
        title.setText("已发布");
        lvData.setEnablePullRefresh(true);
        lvData.setEnableLoadMore(true);
        lvData.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onLoadMore() {
                // The increment comes before the request so PageIndex asks for the next page; with
                // pages 0 and 1 shown, index becomes 2.
                isLoadmore=true;
                index++;
                loadArticleList();
            }

            @Override
            public void onRefresh() {
                isLoadmore=false;
                index=0;
                loadArticleList();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 each time the screen comes to the foreground. This covers the first
        // load after onCreate and the return from the article web view.
        isLoadmore=false;
        index=0;
        loadArticleList();
    }

    private void loadArticleList(){
        RestCall.builder().addParam("AccountId", AppPrefs.getUid(this)).addParam("PageIndex", index + "").
                addParam("Func", "Ltrt-GetMyPubArticle")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String text) {
                        // The callbacks read isLoadmore and index when the response arrives, so
                        // they reflect the request started most recently.
                        MyPubArticleResult myPubArticleResult = JSON.parseObject(CommonUtils.parseResultText(text), MyPubArticleResult.class);
                        // Made visible on each parsed response, which undoes a GONE set by
                        // stopRefresh after an earlier empty result.
                        lvData.setVisibility(View.VISIBLE);
                        if(myPubArticleResult.getIsOk().equals("1")){
                            if (myPubArticleResult.getList()!=null&&myPubArticleResult.getList().size()>0){
                                if(isLoadmore){
                                    myPubArticleItems.addAll(myPubArticleResult.getList());
                                    lvData.onLoadMoreFinished();
                                }else{
                                    myPubArticleItems.clear();
                                    myPubArticleItems.addAll(myPubArticleResult.getList());
                                    lvData.stopRefreshing();
                                }
                                if(pubArticleAdapter==null){
                                    pubArticleAdapter = new PubArticleAdapter();
                                    lvData.setAdapter(pubArticleAdapter);
                                }else{
                                    pubArticleAdapter.notifyDataSetChanged();
                                }
                            }else{
                                // An empty page past the first means the end was reached. index
                                // steps back so the next load-more asks for the same page again;
                                // for example, an empty page 3 leaves index at 2.
                                if(index > 0){
                                    lvData.onLoadMoreFinished();
                                    index--;
                                    ToastUtils2.showShortTextToast(AtyLiteratureClubMyPubArticle.this,"已全部加载完毕");
                                }else{
                                    // An empty first page clears stale rows. stopRefresh then
                                    // drops index to -1, clamps it to 0, and hides the list
                                    // because it is empty.
                                    myPubArticleItems.clear();
                                    stopRefresh();
                                }
                            }
                        }else  if(myPubArticleResult.getIsOk().equals("0")){
                            stopRefresh();
                            // The server's own message from the response is shown as it is.
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMyPubArticle.this, myPubArticleResult.getMsg());
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors and failures both go through stopRefresh, so a failed load-more
                        // rolls back its page increment.
                        stopRefresh();
                        ToastUtils2.showShortResToast(AtyLiteratureClubMyPubArticle.this, R.string.network_connection_abnormal);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        stopRefresh();
                        ToastUtils2.showShortResToast(AtyLiteratureClubMyPubArticle.this, R.string.network_connection_abnormal);
                    }
                }).createBytesCallback()
                .post();
    }

    // Steps the page index back; hides the list when no article is loaded
    private void stopRefresh(){
        // For example, a failed load-more at index 3 leaves index at 2 and keeps the list visible.
        // A failed request at index 0 or 1 ends at 0 and hides the list only if it holds no article.
        index--;
        if(isLoadmore){
            lvData.onLoadMoreFinished();
        }else{
            lvData.stopRefreshing();
        }
        if(index<=0){
            index=0;
            if(myPubArticleItems.isEmpty()){
                lvData.setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    protected class PubArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myPubArticleItems.size();
        }

        @Override
        public MyPubArticleResult.MyPubArticleItem getItem(int position) {
            return myPubArticleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated against parent without attaching, so the row gets layout params from
                // the list. The ViewHolder rides along as the view's tag for recycled rows.
                convertView = LayoutInflater.from(AtyLiteratureClubMyPubArticle.this).inflate(R.layout.aty_literature_club_my_plub_article_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem(getItem(position),(ViewHolder) convertView.getTag());
            // The listener is set again on every bind because it captures position, which changes
            // when a row view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                    // Reads the list at click time, so it uses whichever item sits at that
                    // position when the row is tapped.
                    tMenuGuide.setMenuName(myPubArticleItems.get(position).getTitle());
                    tMenuGuide.setWebURL(myPubArticleItems.get(position).getLinkURL());
                    // A GridViewItemInfo carrying the title as menu name and the LinkURL as web
                    // address is passed as the "itemInfo" extra.
                    startActivity(new Intent(AtyLiteratureClubMyPubArticle.this, AtyWebView02.class).putExtra("itemInfo", tMenuGuide));

                    // Posts ActionType "2" for the opened article without any callbacks, so its
                    // result is ignored.
                    RestCall.builder().addParam("AccountId", AppPrefs.getUid(AtyLiteratureClubMyPubArticle.this)).addParam("ArticleId", myPubArticleItems.get(position).getId()).addParam("ActionType", "2")
                            .addParam("Func", "Ltrt-ArticlePraise")
                            .createBytesCallback()
                            .post();
                }
            });
            return convertView;
        }

        /**
         * Copies the title, publish date, theme and counts into the row's text views.
         */
        private void bindItem(MyPubArticleResult.MyPubArticleItem item,ViewHolder viewHolder) {
            viewHolder.tvTitle.setText(item.getTitle());
            viewHolder.tvDate.setText(item.getPublishDt());
            viewHolder.tvContent.setText(item.getTheme());
            viewHolder.tvCounts.setText(item.getCounts());
        }

        class ViewHolder {
            @BindView(com.zentaria.dallas_mo.R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_counts)
            TextView tvCounts;

            ViewHolder(View view) {
                // Fills the annotated fields through the matching ViewHolder binding class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
