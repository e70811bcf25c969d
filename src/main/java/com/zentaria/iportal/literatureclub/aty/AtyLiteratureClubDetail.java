/*
 * Shows one literature club's detail page from a single request. onCreate reads the club id from
 * the LTRTID extra and calls loadDetail. On status "1", loadDetail fills the introduction, themes,
 * latest magazine, banner and newest articles in that order, hiding each section whose list is
 * empty. showIntrotuce sets the page title that the past-magazine and magazine-detail screens
 * later receive, and showMagazine stores the id that the magazine tap sends. The other handlers
 * open related screens with the club id or the tapped item's ids. tv_whole toggles the
 * introduction between four lines and full length.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.adapter.HomeArticleAdapter;
import com.zentaria.iportal.literatureclub.bean.HomeBeanSecondItem;
import com.zentaria.iportal.literatureclub.bean.LiteratureClubDetailResult;
import com.zentaria.iportal.literatureclub.bean.LiteratureMagazine;
import com.zentaria.iportal.literatureclub.bean.LiteratureTheme;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyLiteratureClubDetail extends AtyBase {

    /**
     * OPEN and CLOSE are both the label of tv_whole and the state that onClickWhole reads back, so
     * changing either text changes the toggle.
     */
    private static final String OPEN = "展开全部>";
    private static final String CLOSE = "<收起";

    /**
     * Extra keys shared with the screens started from here; LTRTID also names the extra this
     * screen reads in onCreate.
     */
    public static final String MAGAZINE_TITLE = "MAGAZINE_TITLE";
    public static final String LTRTID = "LTRTID";

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.img_banner)
    ImageView imgBanner;

    @BindView(R.id.ly_club_detail)
    LinearLayout lyClubDetail;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(com.zentaria.dallas_mo.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_public_count)
    TextView tvPublicCount;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_whole)
    TextView tvWhole;

    @BindView(R.id.ly_club_theme)
    LinearLayout lyClubTheme;
    @BindView(R.id.ly_theme)
    LinearLayout lyTheme;

    @BindView(R.id.ly_magazine)
    LinearLayout lyMagazine;
    @BindView(R.id.tv_magazine_num)
    TextView tvMagazineNum;
    @BindView(R.id.tv_magazine_title)
    TextView tvMagazineTitle;
    @BindView(R.id.tv_magazine_date)
    TextView tvMagazineDate;
    @BindView(R.id.img_article)
    ImageView imgArticle;

    @BindView(R.id.ly_club_article)
    LinearLayout lyClubArticle;
    @BindView(R.id.lv_new_article)
    MyListView lvNewArticle;

    /**
     * Created with Glide.with(this), so image loads follow this activity's lifecycle.
     */
    private RequestManager requestManager;

    /**
     * Set from the LTRTID extra and passed on unchanged to the all-themes and past-magazine
     * screens.
     */
    private String ltrtId;

    /**
     * Null until showMagazine runs; loadDetail hides the magazine row when the response has no
     * magazines.
     */
    private String magazineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_detail);
        ButterKnife.bind(this);

        ltrtId = getIntent().getStringExtra(LTRTID);
        requestManager = Glide.with(this);

        loadDetail();
    }

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_more)
    void onClickMore() {
        startActivity(new Intent(this, AtyLiteratureClubAllTheme.class).putExtra(LTRTID, ltrtId));
    }

    @OnClick(R.id.tv_ago)
    void onClickAgo() {
        // Passes the title currently shown, which showIntrotuce set from the introduction; before
        // the detail loads it is whatever the title view already holds.
        startActivity(new Intent(this, AtyLiteratureClubMagazineAgo.class).putExtra(MAGAZINE_TITLE, title.getText().toString()).putExtra(LTRTID, ltrtId));
    }

    @OnClick(R.id.tv_whole)
    void onClickWhole() {
        // OPEN means the content is collapsed, so it expands to unlimited lines with no ellipsis;
        // CLOSE collapses it back to four lines ending in an ellipsis. Any other label leaves both
        // views unchanged.
        if (tvWhole.getText().toString().equals(OPEN)) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.setEllipsize(null);
            tvWhole.setText(CLOSE);
        } else if (tvWhole.getText().toString().equals(CLOSE)) {
            tvContent.setMaxLines(4);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvWhole.setText(OPEN);
        }
    }

    private void loadDetail() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("LtrtId", ltrtId)
                .param("Func", "Ltrt-GetLtrtDetail")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsing and the status check sit outside the try below, which only
                        // covers filling the sections.
                        LiteratureClubDetailResult detailResult = JSON.parseObject(
                                CommonUtils.parseResultText(result),LiteratureClubDetailResult.class
                        );
                        if (detailResult.getIsOk().equals("1")) {
                            try {
                                // Sections are filled in sequence, so an exception in one leaves
                                // the sections after it as the layout had them; the exception is
                                // only printed, with no toast.
                                if (detailResult.getLiteratureIntroduces().size() > 0) {
                                    lyClubDetail.setVisibility(View.VISIBLE);
                                    // Only the first introduction and the first magazine are
                                    // shown, while all themes and new articles are shown.
                                    showIntrotuce(detailResult.getLiteratureIntroduces().get(0));
                                } else {
                                    lyClubDetail.setVisibility(View.GONE);
                                }
                                if (detailResult.getLiteratureThemes().size() > 0) {
                                    lyClubTheme.setVisibility(View.VISIBLE);
                                    showTheme(detailResult.getLiteratureThemes());
                                } else {
                                    lyClubTheme.setVisibility(View.GONE);
                                }
                                if (detailResult.getLiteratureMagazines().size() > 0) {
                                    lyMagazine.setVisibility(View.VISIBLE);
                                    showMagazine(detailResult.getLiteratureMagazines().get(0));
                                } else {
                                    lyMagazine.setVisibility(View.GONE);
                                }
                                // The banner has no empty-list check; showBanner hides it when its
                                // URL is empty.
                                showBanner(detailResult.getBanner());
                                if (detailResult.getHomeBeanSecondItems().size()>0){
                                    lyClubArticle.setVisibility(View.VISIBLE);
                                    lvNewArticle.setVisibility(View.VISIBLE);
                                    showNewArticle(detailResult.getHomeBeanSecondItems());
                                }else {
                                    lyClubArticle.setVisibility(View.GONE);
                                    lvNewArticle.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (detailResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubDetail.this, detailResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int resultId, String message) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubDetail.this,R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubDetail.this,R.string.network_connection_abnormal);
                    }
                })
                .createBytesCallback()

                .post();

    }

    private void showBanner(String url) {
        // height keeps a 250:80 ratio to the available width
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgBanner.getLayoutParams();
        // Example: if the first value from getSelectedIds is 1080 px and 20 dp converts to 60 px,
        // the height is (1080 − 60) / 250 × 80 = 326.4, truncated to 326 px.
        layoutParams.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(this, 20.0F)) / 250.0 *
                80);
        if (url.isEmpty()) {
            imgBanner.setVisibility(View.GONE);
        } else {
            imgBanner.setVisibility(View.VISIBLE);
            requestManager.load(url).into( imgBanner);
        }
    }

    private void showIntrotuce(LiteratureClubDetailResult.LiteratureIntroduce introduce) {
        title.setText(introduce.getTitle());
        // The same title fills both the page title and the introduction header.
        requestManager.load(introduce.getIcon()).into(imgIcon);
        tvTitle.setText(introduce.getTitle());
        tvPublicCount.setText(introduce.getEstablishDt());
        tvContent.setText(introduce.getContent());
        // Whether the OPEN/CLOSE toggle appears depends on the line count reported right after
        // setText; with four lines or fewer the toggle is hidden and no line limit is applied.
        if (tvContent.getLineCount() > 4) {
            tvContent.setMaxLines(4);
            tvWhole.setVisibility(View.VISIBLE);
        } else {
            tvWhole.setVisibility(View.GONE);
        }
    }

    private void showMagazine(LiteratureMagazine magazine) {
        // Kept for onShowMagazineDetail, which sends it as the MAGAZINEID extra.
        magazineId = magazine.getId();
        tvMagazineNum.setText(magazine.getMagaTitle());
        tvMagazineTitle.setText(magazine.getMagaSubTitle());
        tvMagazineDate.setText(magazine.getCreateDt());
        requestManager.load(magazine.getBanner()).into( imgArticle);
        // The magazine cover uses the same height formula as the banner: width minus 20 dp, scaled
        // by 80/250.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgArticle.getLayoutParams();
        lp.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(this, 20.0F)) / 250.0 *
                80);
    }

    private void showTheme(List<LiteratureTheme> themes) {
        // three tiles per row, each with 5dp margins on both sides
        int width = app.getSelectedIds().get(0) - CommonUtils.dpToPx(this, 5.0F) * 8;
        for (final LiteratureTheme theme : themes) {
            // Each theme inflates its own tile and appends it to lyTheme; nothing clears lyTheme
            // first, so each call adds to what is already there.
            View inflate = LayoutInflater.from(this).inflate(R.layout.literature_club_detail_theme, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width / 3.0), (int) (width / 3.0 / 221.0 * 238.0));
            layoutParams.setMargins(CommonUtils.dpToPx(this, 5.0F), 0, CommonUtils.dpToPx(this, 5.0F), 0);
            inflate.setLayoutParams(layoutParams);
            ImageView imageView = (ImageView) inflate.findViewById(com.zentaria.dallas_mo.R.id.imageView);
            TextView tvCount = (TextView) inflate.findViewById(R.id.tv_count);
            // The count label joins the common string resource, the theme's article count and a
            // fixed suffix.
            tvCount.setText(mContext.getResources().getString(R.string.common) + theme.getArtCnt() + "篇");
            lyTheme.addView(inflate);

            requestManager.load(theme.getIcon())
                    .into( imageView);

            // Only the image is clickable, and the captured theme supplies its own topic id, title
            // and club id rather than this screen's ltrtId.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AtyLiteratureClubDetail.this, AtyLiteratureClubArticleList.class)
                            .putExtra("TOPICID", theme.getTopicId())
                            .putExtra("THEME_TITLE", theme.getTitle())
                            .putExtra("LTRTID", theme.getLtrtId())
                    );
                }
            });
        }
    }

    @OnClick(R.id.ly_magazine)
    void onShowMagazineDetail() {
        // Sends the title currently shown and the id stored by showMagazine.
        startActivity(new Intent(this, AtyLiteratureClubMagazineDetial.class)
                .putExtra("TITLE", title.getText().toString())
                .putExtra("MAGAZINEID", magazineId));
    }

    private void showNewArticle(List<HomeBeanSecondItem> homeBeanSecondItems){
        // Each call sets a new adapter, replacing any previous one.
        lvNewArticle.setAdapter(new HomeArticleAdapter(homeBeanSecondItems,this));
    }

}
