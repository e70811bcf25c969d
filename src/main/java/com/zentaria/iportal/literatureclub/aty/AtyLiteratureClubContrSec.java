/*
 * Lets the user pick their own articles and submit them to a club topic. onCreate reads the club
 * and topic ids from the launching intent and calls loadClassify. loadClassify fetches the
 * account's articles and, on status "1", creates the adapter that holds the selection. Tapping the
 * next-step view runs submitArticles, which does nothing until that adapter exists. A successful
 * submission sets resultCode to RESULT_OK, opens the finish screen and leaves through
 * onBackPressed, which hands resultCode back to the caller. Network errors, transport failures and
 * exceptions while handling a response all show the same connection toast.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.adapter.ContributeFolderAdapter;
import com.zentaria.iportal.literatureclub.bean.ContributeArticleResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

public class AtyLiteratureClubContrSec extends AtyBase {

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;

    @BindView(R.id.lv_article)
    ListView lvArticle;

    /**
     * Stays null until the article list loads with status "1", and submitArticles treats that null
     * as nothing to submit.
     */
    private ContributeFolderAdapter contributeFolderAdapter = null;
    /**
     * Handed to setResult in onBackPressed; it stays RESULT_CANCELED unless a submission succeeds.
     */
    private int resultCode = RESULT_CANCELED;

    /**
     * Overwritten in onCreate from the intent extras; a missing extra leaves the field null, and
     * both values are sent as they are with the submission.
     */
    private String ltrtId = "";
    private String topicId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_contr_sec);
        ButterKnife.bind(this);

        // "ID" becomes the LtrtId parameter and "TOPICID" the TopicId parameter of the submit
        // request.
        ltrtId = getIntent().getStringExtra("ID");
        topicId = getIntent().getStringExtra("TOPICID");

        title.setText("投稿");
        tvNameSuspend.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.next_step));
        tvNameSuspend.setVisibility(View.VISIBLE);

        // loadClassify is only called here, so the list is fetched once per creation of the
        // screen.
        loadClassify();
    }

    @Override
    public void onBackPressed() {
        // Setting the result here covers both the system back key and btn_back, since onBackClick
        // routes through this method.
        setResult(resultCode);
        super.onBackPressed();
    }

    private void loadClassify() {
        // Requests the current account's articles; the response text goes through
        // CommonUtils.parseResultText before JSON parsing.
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("Func", "Ltrt-GetMyArticles2")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ContributeArticleResult articleResult = JSON.parseObject(CommonUtils.parseResultText(result),ContributeArticleResult.class);
                            // Only "1" and "0" are handled, so any other status leaves the list
                            // empty with no message. A null status throws and is reported by the
                            // catch below.
                            if (articleResult.getIsOk().equals("1")){
                                // The adapter is built from the returned list and is what tracks
                                // which articles are checked for submitArticles.
                                contributeFolderAdapter = new ContributeFolderAdapter(
                                        AtyLiteratureClubContrSec.this, articleResult.getList()
                                );
                                lvArticle.setAdapter(contributeFolderAdapter);
                            }else if (articleResult.getIsOk().equals("0")){
                                ToastUtils2.showShortTextToast(AtyLiteratureClubContrSec.this,articleResult.getMsg());
                            }
                        } catch (Exception e) {
                            // Any parse or binding exception is printed and reported, and the
                            // screen stays without a list.
                            e.printStackTrace();
                            ToastUtils2.showShortResToast(AtyLiteratureClubContrSec.this,R.string.network_connection_abnormal);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int resultId, String message){
                ToastUtils2.showShortResToast(AtyLiteratureClubContrSec.this,R.string.network_connection_abnormal);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            ToastUtils2.showShortResToast(AtyLiteratureClubContrSec.this,R.string.network_connection_abnormal);

            }
        }).createBytesCallback().post();
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    private void submitArticles() {
        // Tapping next before the list has loaded, or after a failed load, is silently ignored.
        if (contributeFolderAdapter == null)
            return;

        String splitTypeId;
        splitTypeId = contributeFolderAdapter.getSelectedIds();
        // The empty check guarantees at least one character, so the substring below never gets a
        // negative end index.
        if (splitTypeId.isEmpty()) {
            ToastUtils2.showShortTextToast(this, "请选择文章");
            return;
        }

        // drop the trailing separator
        splitTypeId = splitTypeId.substring(0, splitTypeId.length() - 1);

        // Sends the selected ids as one ArticleId value together with the club and topic ids from
        // the intent; MagaNum is always empty here.
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("LtrtId", ltrtId)
                .param("ArticleId", splitTypeId)
                .param("TopicId", topicId)
                .param("MagaNum", "")
                .param("Func", "Ltrt-SubmitArticle")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(result),CommonResult.class);
                            if (commonResult.getIsOk().equals("1")){
                                // resultCode must be set before onBackPressed, which passes it to
                                // setResult; the finish screen is started first, and this screen
                                // then closes behind it.
                                resultCode = RESULT_OK;
                                startActivity(new Intent(AtyLiteratureClubContrSec.this, AtyLiteratureClubContrFinish.class));
                                onBackPressed();
                            }else if (commonResult.getIsOk().equals("0")){
                                ToastUtils2.showShortTextToast(AtyLiteratureClubContrSec.this,commonResult.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils2.showShortResToast(AtyLiteratureClubContrSec.this,R.string.network_connection_abnormal);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int resultId, String message){
                ToastUtils2.showShortResToast(AtyLiteratureClubContrSec.this,R.string.network_connection_abnormal);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyLiteratureClubContrSec.this,R.string.network_connection_abnormal);

            }
        }).createBytesCallback().post();
    }

    @OnClick(R.id.tv_name_suspend)
    void onNextClick() {
        submitArticles();
    }
}
