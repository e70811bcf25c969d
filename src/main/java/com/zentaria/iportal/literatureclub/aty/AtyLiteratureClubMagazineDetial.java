/*
 * Shows one magazine issue, made of a header, a row of theme icons and a list of articles, all
 * fetched in one request by issue id. onCreate reads the title, the issue id and the club id from
 * the intent, binds the views, creates one Glide manager tied to this activity and posts the
 * request. On success, the reply's magazine, theme and article lists each decide whether their
 * section is shown. Tapping a theme icon opens that theme's article list, and "more" opens the
 * club's all-themes screen.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.adapter.HomeArticleAdapter;
import com.zentaria.iportal.literatureclub.bean.HomeBeanSecondItem;
import com.zentaria.iportal.literatureclub.bean.LiteratureMagazine;
import com.zentaria.iportal.literatureclub.bean.LiteratureMagazineDetailResult;
import com.zentaria.iportal.literatureclub.bean.LiteratureTheme;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyLiteratureClubMagazineDetial extends AtyBase {
    /**
     * Extra keys that callers use to pass the title and the issue id, as the issue list screen
     * does.
     */
    public static final String TITLE = "TITLE";
    public static final String MAGAZINEID = "MAGAZINEID";

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.ly_theme)
    LinearLayout lyTheme;
    @BindView(R.id.ly_club_detail)
    LinearLayout lyClubDetail;
    @BindView(R.id.ly_club_theme)
    LinearLayout lyClubTheme;
    @BindView(R.id.ly_club_article)
    LinearLayout lyClubArticle;

    @BindView(R.id.tv_magazine_num)
    TextView tvMagazineNum;
    @BindView(R.id.tv_magazine_title)
    TextView tvMagazineTitle;
    @BindView(R.id.tv_magazine_date)
    TextView tvMagazineDate;
    @BindView(R.id.img_article)
    ImageView imgArticle;
    @BindView(R.id.lv_new_article)
    MyListView lvNewArticle;

    private String magazineID;
    /**
     * Shared by the header image and every theme icon. It must be created before loadDetail,
     * because the callbacks load images through it.
     */
    private RequestManager requestManager;
    private String ltrtId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_magazine_detial);

        ButterKnife.bind(this);

        title.setText(getIntent().getStringExtra(TITLE));
        magazineID = getIntent().getStringExtra(MAGAZINEID);
        // Null when this screen is opened from the issue list, whose intent carries only TITLE and
        // MAGAZINEID. It is used only by onClickMore.
        ltrtId = getIntent().getStringExtra("LTRTID");

        requestManager = Glide.with(this);


        loadDetail();
    }

    /**
     * Requests the detail for magazineID. Status "1" fills the sections, status "0" shows the
     * server's message, and any other status changes nothing. Error and failure both show the same
     * network toast.
     */
    private void loadDetail() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("MagazineId", magazineID)
                .param("Func", "Ltrt-GetMaganizeDetail")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LiteratureMagazineDetailResult literatureMagazineDetailResult = JSON.parseObject(CommonUtils.parseResultText(result), LiteratureMagazineDetailResult.class);
                        if (literatureMagazineDetailResult.getIsOk().equals("1")) {
                            // Only the first magazine is shown. Any further entries are ignored.
                            if (literatureMagazineDetailResult.getLiteratureMagazines().size() > 0) {
                                lyClubDetail.setVisibility(View.VISIBLE);
                                showMagazine(literatureMagazineDetailResult.getLiteratureMagazines().get(0));
                            } else {
                                lyClubDetail.setVisibility(View.GONE);
                            }
                            if (literatureMagazineDetailResult.getLiteratureThemes().size() > 0) {
                                lyClubTheme.setVisibility(View.VISIBLE);
                                showTheme(literatureMagazineDetailResult.getLiteratureThemes());
                            } else {
                                lyClubTheme.setVisibility(View.GONE);
                            }
                            // Unlike the magazine and theme lists, the article list is passed on
                            // unchecked, and showNewArticle handles null and empty itself.
                            showNewArticle(literatureMagazineDetailResult.getHomeBeanSecondItems());
                        } else if (literatureMagazineDetailResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMagazineDetial.this, literatureMagazineDetailResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubMagazineDetial.this, R.string.network_connection_abnormal);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyLiteratureClubMagazineDetial.this, R.string.network_connection_abnormal);
            }
        }).createBytesCallback()
                .post();

    }

    private void showMagazine(LiteratureMagazine literatureMagazine) {
        tvMagazineNum.setText(literatureMagazine.getMagaTitle());
        tvMagazineTitle.setText(literatureMagazine.getMagaSubTitle());
        tvMagazineDate.setText(literatureMagazine.getCreateDt());
        requestManager.load(literatureMagazine.getBanner()).into(imgArticle);
    }

    /**
     * The section container and the list are always shown or hidden together. A null list and an
     * empty list both hide them.
     */
    private void showNewArticle(List<HomeBeanSecondItem> homeBeanSecondItems) {
        if (homeBeanSecondItems != null && homeBeanSecondItems.size() > 0) {
            lyClubArticle.setVisibility(View.VISIBLE);
            lvNewArticle.setVisibility(View.VISIBLE);
            lvNewArticle.setAdapter(new HomeArticleAdapter(homeBeanSecondItems, this));
        } else {
            lyClubArticle.setVisibility(View.GONE);
            lvNewArticle.setVisibility(View.GONE);
        }

    }

    /**
     * Example: if the first entry of app.getSelectedIds() is 1080 and 5dp is 15px, then width =
     * 1080 − 120 = 960, each icon is 320px wide, and 320 / 221 × 238 ≈ 344.6 gives a height of
     * 344px. Each icon also gets 5dp side margins.
     */
    private void showTheme(List<LiteratureTheme> literatureThemes) {
        int width = app.getSelectedIds().get(0) - CommonUtils.dpToPx(this, 5.0F) * 8;
        // Each theme adds one ImageView to lyTheme. Nothing removes earlier children, so a second
        // call would append another set.
        for (final LiteratureTheme literatureTheme : literatureThemes) {
            ImageView imageView = new ImageView(this);
            // three icons per row, each at a 221:238 aspect ratio
            double itemWidth = width / 3.0;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) itemWidth, (int) ((itemWidth / 221) * 238.00));
            layoutParams.setMargins(CommonUtils.dpToPx(this, 5.0F), 0, CommonUtils.dpToPx(this, 5.0F), 0);
            imageView.setLayoutParams(layoutParams);
            lyTheme.addView(imageView);
            requestManager.load(literatureTheme.getIcon()).into(imageView);
            // The listener captures its own final theme, so each icon opens its own topic.
            // magazineID is read when the click happens.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AtyLiteratureClubMagazineDetial.this, AtyLiteratureClubArticleList.class)
                            .putExtra("LTRTID", literatureTheme.getLtrtId())
                            .putExtra("MAGAID", magazineID)
                            .putExtra("TOPICID", literatureTheme.getTopicId())
                            .putExtra("THEME_TITLE", literatureTheme.getTitle())
                    );
                }
            });
        }
    }

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_more)
    void onClickMore() {
        startActivity(new Intent(this, AtyLiteratureClubAllTheme.class).putExtra("LTRTID", ltrtId));
    }
}
