/*
 * Shows one author's profile for the literature club and lets the current user follow or unfollow
 * that author. onCreate reads the author id from the intent, binds the views and calls loadData.
 * loadData fills the header through showAutherInfo and the article list through showArticleList.
 * The follow code the server returns is kept in followStatus, which both setFollowStatus and
 * changeFollowStatus read. After a follow change succeeds, the button is redrawn at once and
 * loadData runs again, so the counts come from the server. Scrolling the page fades the back bar
 * in from transparent to the theme gray.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.adapter.HomeArticleAdapter;
import com.zentaria.iportal.literatureclub.bean.AutherInfoBean;
import com.zentaria.iportal.literatureclub.bean.AutherInfoResult;
import com.zentaria.iportal.literatureclub.bean.HomeBeanSecondItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StatusBarHelper;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * The activity listens to scroll events from its own ScrollView; View.OnScrollChangeListener and
 * setOnScrollChangeListener need API 23, which is why NewApi is suppressed.
 */
@SuppressLint("NewApi")
public class AtyLiteratureClubAutherInfo extends AtyBase implements View.OnScrollChangeListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.img_icon)
    CircleImageView imgIcon;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.ly)
    LinearLayout ly;
    @BindView(R.id.tv_followed)
    TextView tvFollowed;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_praised)
    TextView tvPraised;
    @BindView(R.id.btn_follow)
    LinearLayout btnFollow;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.img_flag)
    ImageView imgFlag;
    @BindView(com.zentaria.dallas_mo.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_article)
    MyListView lvArticle;

    /**
     * The fade formula in onScrollChange is alpha = scrollY * 145 / scrollHigh + defaultHigh, so
     * alpha climbs from 110 toward 255 over the first 220 pixels of scroll.
     */
    private static final int scrollHigh = 220;//渐变效果最大滑动距离
    private static final int defaultHigh = 110;//渐变起始透明度

    /**
     * Sent as the AutherId parameter on every profile load; it stays "" only when the intent
     * carries no AUTHER_ID.
     */
    private String autherId = "";
    /**
     * The server's follow code for this author; "" until the first load returns. It picks the
     * button look in setFollowStatus and is sent unchanged as FollowStatus when the button is
     * pressed.
     */
    private String followStatus = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_auther_info);
        CommonUtils.setTransparentStatusBar(this);
        StatusBarHelper.create(this).apply();
        // A missing extra falls back to "" so the request parameter is never null.
        autherId = getIntent().getStringExtra("AUTHER_ID") != null?getIntent().getStringExtra("AUTHER_ID"):"";
        ButterKnife.bind(this);
        // The window draws under a transparent status bar, so the back bar is pushed down by the
        // status bar height to keep its icon below it.
        lyBack.setPadding(0,StatusBarHelper.getStatusBarHeight(this),0,0);
        sv.setOnScrollChangeListener(this);

        // Runs after ButterKnife.bind, because the success callback writes into the bound views.
        loadData();

    }

    @OnClick(R.id.img_back)
    void onImgBack(){
        onBackPressed();
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Each callback resets the bar's look from the current offset, so scrolling back to the
        // top fully restores the transparent state.
        if(scrollY >= 0){
            lyBack.setVisibility(View.VISIBLE);
            if(scrollY == 0){
                // At the very top the white chevron sits straight on the header image.
                imgBack.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.ic_chevron_left_white_24dp));
                lyBack.setBackgroundColor(Color.TRANSPARENT);
            }else if(scrollY > 0){
                // The color is set again on every callback and its drawable is mutated before
                // setAlpha, so the alpha change applies to this background drawable alone.
                lyBack.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.theme_new_gray));
                if(scrollY < scrollHigh){
                    // Example: scrollY 110 gives 110 * 145 / 220 = 72 in integer division, plus
                    // 110, for an alpha of 182; scrollY 219 gives 254.
                    lyBack.getBackground().mutate().setAlpha(scrollY * 145 / scrollHigh + defaultHigh);
                    imgBack.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.browse_back));
                }else{
                    // From 220 pixels on the bar is fully opaque, and the icon set in the branch
                    // above stays in place.
                    lyBack.getBackground().mutate().setAlpha(255);
                }
            }
        }
    }

    @OnClick(R.id.btn_follow)
    void onFollow(View v){
        // The tag is set only in showAutherInfo, so a tap before the profile has loaded does
        // nothing.
        if(v.getTag() == null)
            return;
        changeFollowStatus((AutherInfoBean) v.getTag());
    }

    //进入页面加载作者信息
    private void loadData(){
        // The profile is looked up for the signed-in account, so the returned follow status
        // describes that account's relation to the author.
        RestCall.builder().param("AccountId", AppPrefs.getUid(this))
                .param("AutherId",autherId).param("Func", "Ltrt-GetAutherInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AutherInfoResult infoResult = JSON.parseObject(CommonUtils.parseResultText(response),AutherInfoResult.class);
                        // An IsOk of "1" fills the page and "0" shows the server message; any
                        // other value changes nothing.
                        if(infoResult.getIsOk().equals("1")){
                            followStatus = infoResult.getFollowStatus();//0：未关注	1：已关注	2：互相关注	3：被关注
                            // Only the first entry of the author list is shown; an empty list
                            // leaves the header as it was.
                            if(infoResult.getList().size() > 0)
                                showAutherInfo(infoResult.getList().get(0));
                            // The article list is hidden when the author has no articles, so no
                            // empty list is left on screen.
                            if(infoResult.getList2().size() > 0){
                                lvArticle.setVisibility(View.VISIBLE);
                                showArticleList(infoResult.getList2());
                            }
                            else
                                lvArticle.setVisibility(View.GONE);
                        }else if(infoResult.getIsOk().equals("0")){
                            ToastUtils2.showShortTextToast(AtyLiteratureClubAutherInfo.this,infoResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure both show the same generic network message.
                        ToastUtils2.showShortResToast(AtyLiteratureClubAutherInfo.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubAutherInfo.this, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

    //显示作者信息
    private void showAutherInfo(AutherInfoBean autherInfoBean){
        Glide.with(this).load(autherInfoBean.getIcon()).into(imgIcon);
        tvNickName.setText(autherInfoBean.getNickName());
        tvFollowed.setText(autherInfoBean.getFollowers());
        tvFans.setText(autherInfoBean.getFollow());
        tvSignature.setText(autherInfoBean.getPSignature());
        tvPraised.setText(autherInfoBean.getPraised());

        // The bean is stored on the button so onFollow can send the author's account id without a
        // field of its own.
        btnFollow.setTag(autherInfoBean);
        // Called after the tag is set so the button state matches the followStatus just stored by
        // loadData.
        setFollowStatus();
    }

    //展示作者下的文章列表
    private void showArticleList(List<HomeBeanSecondItem> homeBeanSecondItems){
        // A new adapter is created on every load, which replaces the list shown before a reload.
        HomeArticleAdapter articleAdapter = new HomeArticleAdapter(homeBeanSecondItems,this,R.layout.literature_club_auther_info_article_item);
        lvArticle.setAdapter(articleAdapter);
    }

    //设置关注状态
    @SuppressLint("NewApi")
    private void setFollowStatus(){
        // Codes "0" and "3" both mean this user does not follow the author yet, so both show the
        // add-follow style; a code outside 0–3 leaves the button as it was.
        if(followStatus.equals("0") || followStatus.equals("3")){
            imgFollow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_add_follow));
            btnFollow.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_follow_bg));
            tvFollow.setTextColor(SkinCompatResources.getInstance().getColor(com.zentaria.dallas_mo.R.color.white));
            tvFollow.setText("关注");
        }else if(followStatus.equals("1")){
            imgFollow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_follow));
            btnFollow.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_corner_line_gray));
            tvFollow.setTextColor(SkinCompatResources.getInstance().getColor(R.color.literature_text_gray));
            tvFollow.setText("已关注");
        }else if(followStatus.equals("2")){
            imgFollow.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_each_followed));
            btnFollow.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_corner_line_gray));
            tvFollow.setTextColor(SkinCompatResources.getInstance().getColor(R.color.literature_text_gray));
            tvFollow.setText("互相关注");
        }
    }

    //改变关注状态
    private void changeFollowStatus(AutherInfoBean autherInfoBeanOld){
        // FollowStatus carries the code from before the change, so the server can work out which
        // way to toggle from it.
        RestCall.builder().param("AccountId", AppPrefs.getUid(this))
                .param("FollowId",autherInfoBeanOld.getAccountId())
                .param("FollowType","2")
                .param("FollowStatus",followStatus)
                .param("Func", "Ltrt-FollowSomeone")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response),CommonResult.class);
                        if(commonResult.getIsOk().equals("1")){
                            // On success the code flips locally, 0↔1 and 2↔3: following someone
                            // who already follows you turns "3" into mutual "2", and unfollowing a
                            // mutual turns "2" back into "3".
                            if(followStatus.equals("0"))
                                followStatus = "1";
                            else if(followStatus.equals("1"))
                                followStatus = "0";
                            else if(followStatus.equals("2"))
                                followStatus = "3";
                            else if(followStatus.equals("3"))
                                followStatus = "2";
                            // The button updates at once from the local flip; the reload that
                            // follows then replaces the counts and the code with the server's
                            // values.
                            setFollowStatus();
                            loadData();
                        }else if(commonResult.getIsOk().equals("0")){
                            ToastUtils2.showShortTextToast(AtyLiteratureClubAutherInfo.this,commonResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubAutherInfo.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubAutherInfo.this, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

}
