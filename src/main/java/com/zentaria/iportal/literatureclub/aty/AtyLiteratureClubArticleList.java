/*
 * Lists articles either for one topic or as a general list of more articles. onCreate reads the
 * TOPICID, LTRTID, MAGAID and THEME_TITLE extras, turning absent ones into empty strings. It sets
 * the header to the theme title, or to a fixed fallback text when that title is empty. Each
 * onResume posts a request: Ltrt-GetMoreArticle with Type "1" when the title is empty, otherwise
 * Ltrt-GetTopicArticle with the topic, club and magazine ids. IsOk "1" puts a new
 * HomeArticleAdapter on the list. "0" toasts the server message, and network errors or failures
 * toast a fixed message.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.adapter.HomeArticleAdapter;
import com.zentaria.iportal.literatureclub.bean.ArticleListResuilt;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

public class AtyLiteratureClubArticleList extends AtyBase {
    /**
     * Intent extra keys. AtyLiteratureClubAllTheme sends TOPICID and THEME_TITLE as literal
     * strings equal to these values.
     */
    public static final String TOPICID = "TOPICID";
    public static final String LTRTID = "LTRTID";
    public static final String MAGAID = "MAGAID";
    public static final String THEME_TITLE = "THEME_TITLE";

    private String topicId;
    private String ltrtId;
    private String magaId;
    /**
     * Never null after onCreate. Whether it is empty decides which request onResume posts.
     */
    private String strTitle;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.lv_magazine_ago)
    ListView lvThemeDetail;

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_magazine_ago);

        // Absent extras become "", so the request parameters and the isEmpty check never see null.
        topicId = getIntent().getStringExtra(TOPICID) == null ? "" : getIntent().getStringExtra(TOPICID);
        ltrtId = getIntent().getStringExtra(LTRTID) == null ? "" : getIntent().getStringExtra(LTRTID);
        magaId = getIntent().getStringExtra(MAGAID) == null ? "" : getIntent().getStringExtra(MAGAID);

        ButterKnife.bind(this);
        strTitle = getIntent().getStringExtra(THEME_TITLE) == null ? "" : getIntent().getStringExtra(THEME_TITLE);
        // Opened from the theme grid, the header shows the topic's title. Opened without
        // THEME_TITLE, it shows the fallback text.
        title.setText(strTitle.isEmpty() ? "更多文章" : strTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a theme title, show all articles instead of a single topic
        if (strTitle.isEmpty()) {
            // onResume runs on every return to the screen, so the list is fetched again each time
            // and a fresh adapter replaces the old one.
            loadAllList();
        } else {
            loadThemeDetail();
        }
    }

    private void loadAllList() {
        // Sends only the account id and a fixed Type of "1"; no topic, club or magazine id goes
        // out.
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("Type", "1")
                .param("Func", "Ltrt-GetMoreArticle")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ArticleListResuilt articleListResuilt = JSON.parseObject(CommonUtils.parseResultText(data), ArticleListResuilt.class);
                        if (articleListResuilt.getIsOk().equals("1")) {
                            // If building or setting the adapter throws, the error is printed and
                            // the list keeps its previous contents.
                            try {
                                lvThemeDetail.setAdapter(new HomeArticleAdapter(articleListResuilt.getList(), AtyLiteratureClubArticleList.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (articleListResuilt.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubArticleList.this, articleListResuilt.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubArticleList.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubArticleList.this, R.string.network_connection_abnormal);
                    }
                })
                .createBytesCallback()
                .post();
    }

    private void loadThemeDetail() {
        // Sends all three ids, each possibly "". When the screen is opened from the theme grid,
        // only TOPICID and THEME_TITLE are passed, so LtrtId and MagaId go out empty.
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("TopicId", topicId)
                .param("LtrtId", ltrtId)
                .param("MagaId", magaId)
                .param("Func", "Ltrt-GetTopicArticle")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ArticleListResuilt articleListResuilt = JSON.parseObject(CommonUtils.parseResultText(data), ArticleListResuilt.class);
                        if (articleListResuilt.getIsOk().equals("1")) {
                            // The same handling as loadAllList: a successful response replaces the
                            // adapter, and exceptions are only printed.
                            try {
                                lvThemeDetail.setAdapter(new HomeArticleAdapter(articleListResuilt.getList(), AtyLiteratureClubArticleList.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (articleListResuilt.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubArticleList.this, articleListResuilt.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors and failures both show the same network message and leave the
                        // list unchanged.
                        ToastUtils2.showShortResToast(AtyLiteratureClubArticleList.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubArticleList.this, R.string.network_connection_abnormal);
                    }
                })
                .createBytesCallback()
                .post();
    }
}
