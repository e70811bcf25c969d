/*
 * Shows the signed-in user's profile page. On lazy init it posts a request for the account, then
 * fills the avatar, nickname and signature, a row of count cards and a list of article cards from
 * the parsed reply. Each card opens either a native screen named in the reply or a web view,
 * chosen by its link type. The parsed reply is kept in mineInfo so the edit icon can pass it to
 * the modify screen.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubModifyMineInfo;
import com.zentaria.iportal.literatureclub.bean.MineArticleInfo;
import com.zentaria.iportal.literatureclub.bean.MineCount;
import com.zentaria.iportal.literatureclub.bean.MineInfoResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MineDelegate extends BaseDelegate
{
    /**
     * These are filled by MineDelegate_ViewBinding, which fails if any of these six views is
     * missing from the source view.
     */
    @BindView(com.zentaria.iportalandroid.R.id.img_icon)
    CircleImageView imgIcon;
    @BindView(com.zentaria.iportalandroid.R.id.img_modify)
    ImageView imgModify;
    @BindView(com.zentaria.iportalandroid.R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(com.zentaria.iportalandroid.R.id.tv_signature)
    TextView tvSignature;
    @BindView(com.zentaria.iportalandroid.R.id.ly_count)
    LinearLayout lyCount;
    @BindView(com.zentaria.iportalandroid.R.id.ly_article_list)
    LinearLayout lyArticleList;

    /**
     * Holds the last parsed reply and stays null until a request succeeds.
     */
    private MineInfoResult mineInfo;

    /**
     * Posts the account id from AppPrefs with the function name Ltrt-GetMineInfo, and handles the
     * reply through the success, error and failure callbacks.
     */
    private void loadMineInfo()
    {
        RestCall.builder().param("AccountId", AppPrefs.getUid(getContext())).param("Func", "Ltrt-GetMineInfo")
                .success(new SuccessCallback()
                {
                    @Override
                    public void onSuccess(String response)
                    {
                        // The reply text is first unwrapped by CommonUtils.parseResultText and
                        // then mapped onto MineInfoResult. The header fields are filled before
                        // IsOk is checked, so they show even when IsOk is 0.
                        mineInfo = JSON.parseObject(CommonUtils.parseResultText(response), MineInfoResult.class);
                        Glide.with(getContext()).load(mineInfo.getIcon()).into(imgIcon);
                        tvNickName.setText(mineInfo.getNickName());
                        tvSignature.setText(mineInfo.getpSignature());
                        // IsOk 1 fills the cards, 0 shows the server message as a toast, and any
                        // other value leaves the page as it is. An empty list skips its add
                        // method, so cards from an earlier load stay in place.
                        if (mineInfo.getIsOk().equals("1"))
                        {
                            if (mineInfo.getList().size() > 0)
                            {
                                addCountItems(mineInfo.getList());
                            }
                            if (mineInfo.getList2().size() > 0)
                            {
                                addArticleItems(mineInfo.getList2());
                            }
                        }
                        else if (mineInfo.getIsOk().equals("0"))
                        {
                            ToastUtils2.showShortTextToast(getContext(), mineInfo.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback()
                {
                    // The error and failure callbacks show the same network-error toast and leave
                    // the page unchanged.
                    @Override
                    public void onError(int code, String msg)
                    {
                        ToastUtils2.showShortResToast(getContext(), com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback()
                {
                    @Override
                    public void onFailure()
                    {
                        ToastUtils2.showShortResToast(getContext(), com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Rebuilds the article list from scratch. Each article inflates one card showing its icon,
     * name and number, and the divider is hidden on the last card.
     */
    private void addArticleItems(List<MineArticleInfo> articles)
    {
        lyArticleList.removeAllViews();
        for (MineArticleInfo article : articles)
        {
            // Inflating with a null parent drops the layout root's own layout_ attributes, so
            // addView gives the card default parameters.
            LinearLayout card = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.mine_article_item, null);
            ImageView imgIcon = (ImageView) card.findViewById(R.id.imgIcon);
            // The title id comes from another module's R class, unlike the other ids on this card.
            TextView tvTitle = (TextView) card.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            TextView tvCount = (TextView) card.findViewById(R.id.tv_count);
            View line9 = card.findViewById(R.id.line9);
            Glide.with(getContext()).load(article.getIcon()).into(imgIcon);
            tvTitle.setText(article.getName());
            tvCount.setText(article.getNum());
            lyArticleList.addView(card);
            // With three articles, the card whose indexOf is 2, equal to size minus 1, loses its
            // divider line.
            if (articles.indexOf(article) == articles.size() - 1)
            {
                line9.setVisibility(View.GONE);
            }
            card.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Link type N opens the activity class named by AndroidClass. W opens
                    // AtyWebView02 with the web URL wrapped in a GridViewItemInfo under the
                    // itemInfo extra. Any other type does nothing.
                    if (article.getLinkType().equals("N"))
                    {
                        startActivity(new Intent(getContext(), CommonUtils.loadClassByName(article.getAndroidClass())));
                    }
                    else if (article.getLinkType().equals("W"))
                    {
                        TMenuGuide item = new GridViewItemInfo();
                        item.setWebURL(article.getWebUrl());
                        startActivity(new Intent(getContext(), AtyWebView02.class).putExtra("itemInfo", item));
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the count row with one card per entry, showing its label and number and a dot
     * marker when Dot is 1. Clicks follow the same N and W link rules as the article cards.
     */
    private void addCountItems(List<MineCount> counts)
    {
        lyCount.removeAllViews();
        for (MineCount count : counts)
        {
            LinearLayout card = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.mine_count_item, null);
            // The card was inflated without a parent, so its params are set here. Weight 1 on
            // every card splits lyCount's space evenly; for example, four entries get a quarter
            // each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            card.setLayoutParams(params);
            ImageView imgPublish = (ImageView) card.findViewById(R.id.img_publish);
            TextView tvPublishCount = (TextView) card.findViewById(R.id.tv_publish_count);
            TextView tvPublish = (TextView) card.findViewById(R.id.tv_publish);
            if (count.getDot().equals("1"))
            {
                imgPublish.setVisibility(View.VISIBLE);
            }
            else
            {
                imgPublish.setVisibility(View.GONE);
            }
            tvPublish.setText(count.getVal());
            tvPublishCount.setText(count.getNum());
            lyCount.addView(card);
            card.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (count.getLinkType().equals("N"))
                    {
                        startActivity(new Intent(getContext(), CommonUtils.loadClassByName(count.getAndroidClass())));
                    }
                    else if (count.getLinkType().equals("W"))
                    {
                        TMenuGuide item = new GridViewItemInfo();
                        item.setWebURL(count.getWebUrl());
                        startActivity(new Intent(getContext(), AtyWebView02.class).putExtra("itemInfo", item));
                    }
                }
            });
        }
    }

    @Override
    public Object getLayout()
    {
        return R.layout.mine_delegate;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState)
    {
        // initViews is empty, so the first request is sent from lazy init. Each successful reply
        // with IsOk 1 replaces the card views.
        super.onLazyInitView(savedInstanceState);

        loadMineInfo();
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View rootView)
    {

    }

    @OnClick(com.zentaria.iportalandroid.R.id.img_modify)
    void onClickModify()
    {
        // Opens the edit screen with the current reply under MINE_INFO. Before a successful load
        // that value is null.
        startActivity(new Intent(getContext(), AtyLiteratureClubModifyMineInfo.class).putExtra("MINE_INFO", mineInfo));
    }
}
