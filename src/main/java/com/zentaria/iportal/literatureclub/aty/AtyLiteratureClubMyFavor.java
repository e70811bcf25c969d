/*
 * Shows the signed-in account's favourited articles in a swipeable list and lets the user open or
 * unfavourite them. onResume fetches the list with the Ltrt-MyFavorArticleList call and refills
 * myFavorArticleItems, which both click handlers index by adapter position. The adapter is created
 * on the first successful load and is only notified after that. Tapping a row opens the article in
 * AtyWebView02 and sends an Ltrt-ArticlePraise request. Swiping a row shows one right-side button
 * that sends Ltrt-FavorThisArticle and, on success, reloads the whole list.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.literatureclub.adapter.MyFavorMenuAdapter;
import com.zentaria.iportal.literatureclub.bean.MyFavorArticleResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AtyLiteratureClubMyFavor extends AtyBase implements SwipeItemClickListener {

    @BindView(com.zentaria.iportalandroid.R.id.srv_article)
    SwipeMenuRecyclerView srvArticle;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * Cleared and refilled in place rather than reassigned; later loads only call
     * notifyDataSetChanged on the adapter that received this list through setData.
     */
    private List<MyFavorArticleResult.MyFavorArticleItem> myFavorArticleItems = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;                  // RecyclerView的LayoutManager。
    private RecyclerView.ItemDecoration mItemDecoration;                // RecyclerView的Item的Divider。
    /**
     * Stays null until the first successful load that carries a non-null list.
     */
    private MyFavorMenuAdapter myFavorMenuAdapter = null;

    /**
     * Bound to the back button by ButterKnife and behaves like the system back key.
     */
    @OnClick(com.zentaria.iportalandroid.R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_literature_club_my_favor);
        // Must run after setContentView so the views exist, and before initSwipeMenu, which uses
        // srvArticle.
        ButterKnife.bind(this);
        title.setText("已收藏文章");
        initSwipeMenu();
    }

    /**
     * Configures the list once: a vertical linear layout, a divider in the line-gray colour, row
     * taps handled by this activity, and a creator and a listener for the swipe menu.
     */
    private void initSwipeMenu() {
        //设置RecyclerView的LayoutManager、ItemDecoration。
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        srvArticle.setLayoutManager(mLayoutManager);
        srvArticle.addItemDecoration(mItemDecoration);

        // 设置监听器
        srvArticle.setSwipeItemClickListener(this);
        srvArticle.setSwipeMenuCreator(swipeMenuCreator);
        srvArticle.setSwipeMenuItemClickListener(mMenuItemClickListener);      

    }

    /**
     * Protected so a subclass can supply another layout; initSwipeMenu calls it once.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, com.zentaria.iportalandroid.R.color.literature_line_gray));
    }

    /**
     * Builds the menu for each row. Only the right menu gets an item and the left menu stays
     * empty, so right-side position 0 is the only action the menu listener handles.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The button is 70 dp wide, converted to pixels for the current screen.
            int width = CommonUtils.dpToPx(AtyLiteratureClubMyFavor.this, 70.0F);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem rightOneItem = new SwipeMenuItem(AtyLiteratureClubMyFavor.this).setBackground(com.zentaria.iportalandroid.R.color.literature_line_gray)
                    .setImage(com.zentaria.iportalandroid.R.drawable.literature_club_my_favor)
                    .setText(getResources().getString(com.zentaria.iportalandroid.R.string.cancel_favorite))
                    .setTextColor(getResources().getColor(R.color.text_gray))
                    .setWidth(width).setTextSize(14)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(rightOneItem); // 添加一个按钮到右侧菜单。
        }
    };

    /**
     * RecyclerView的Item的Click事件。
     *
     * @param itemView 被点击的item的View。
     * @param position 被点击Item的position。
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // Wraps the article's link and title in a GridViewItemInfo and passes it to AtyWebView02
        // under the itemInfo extra.
        TMenuGuide curItem = new GridViewItemInfo();
        curItem.setWebURL(myFavorArticleItems.get(position).getLinkUrl());
        curItem.setMenuName(myFavorArticleItems.get(position).getTitle());
        startActivity(new Intent(AtyLiteratureClubMyFavor.this, AtyWebView02.class)
                .putExtra("itemInfo", curItem));
        // No callbacks are attached, so the result of this Ltrt-ArticlePraise request with
        // ActionType 2 is ignored, and the page opens whatever the request returns.
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(AtyLiteratureClubMyFavor.this))
                .param("ArticleId",myFavorArticleItems.get(position).getArticleId())
                .param("ActionType", "2")
                .param("Func", "Ltrt-ArticlePraise")
                .build().execute();
    }

    /**
     * Menu的Item的Click事件。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only the right menu has an item, and its single button sits at position 0; any other
            // direction or position does nothing.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                switch (menuPosition) {
                    // adapterPosition is used directly as the index into myFavorArticleItems.
                    case 0: {
                        //直接取消收藏文章
                        favorArticle(myFavorArticleItems.get(adapterPosition).getArticleId());
                        break;
                    }
                }
            }
        }
    };

    /**
     * Sends Ltrt-FavorThisArticle for the given article and account. In this activity it is
     * reached only from the swipe button labelled cancel_favorite, and success is reported with
     * the canceled_successfully text.
     */
    private void favorArticle(String articleId) {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(AtyLiteratureClubMyFavor.this))
                .param("ArticleId",articleId)
                .param("Func", "Ltrt-FavorThisArticle")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // parseResultText unwraps the raw response before fastjson maps it. IsOk 1
                        // means success, IsOk 0 carries a message to show, and any other value
                        // leaves the screen as it is.
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (commonResult.getIsOk().equals("1")) {
                            // Reloads instead of removing the row locally, so the list matches the
                            // server after the change.
                            loadMyFavorArticle();
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMyFavor.this, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.canceled_successfully));
                        } else if (commonResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMyFavor.this, commonResult.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            // Errors and failures both show the same network message and leave the list unchanged.
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showShortResToast(AtyLiteratureClubMyFavor.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyLiteratureClubMyFavor.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
            }
        }).build().execute();
    }

    /**
     * Runs on the first show and on every return to the screen, for example after coming back from
     * an article, so the list is fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMyFavorArticle();
    }

    /**
     * Fetches the whole favourites list in one request, with no page parameter, and replaces the
     * rows shown.
     */
    private void loadMyFavorArticle() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("Func", "Ltrt-MyFavorArticleList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        MyFavorArticleResult myFavorArticleResult = JSON.parseObject(CommonUtils.parseResultText(response), MyFavorArticleResult.class);
                        if (myFavorArticleResult.getIsOk().equals("1")) {
                            // The list is cleared before the null check, so a success with no list
                            // empties the screen. The else-if below then refreshes an existing
                            // adapter so it shows zero rows.
                            myFavorArticleItems.clear();
                            if (myFavorArticleResult.getList() != null) {
                                myFavorArticleItems.addAll(myFavorArticleResult.getList());
                                // The first non-null result creates and attaches the adapter;
                                // after that only a refresh is needed because the same list was
                                // refilled.
                                if (myFavorMenuAdapter == null) {
                                    myFavorMenuAdapter = new MyFavorMenuAdapter(AtyLiteratureClubMyFavor.this,srvArticle);
                                    srvArticle.setAdapter(myFavorMenuAdapter);
                                    myFavorMenuAdapter.setData(myFavorArticleItems);
                                } else {
                                    myFavorMenuAdapter.notifyDataSetChanged();
                                }
                            } else if (myFavorMenuAdapter != null) {
                                myFavorMenuAdapter.notifyDataSetChanged();
                            }
                        } else if (myFavorArticleResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMyFavor.this, myFavorArticleResult.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showShortResToast(AtyLiteratureClubMyFavor.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyLiteratureClubMyFavor.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
            }
        }).build().execute();
    }
}
