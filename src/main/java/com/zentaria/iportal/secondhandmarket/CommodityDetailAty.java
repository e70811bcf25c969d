/*
 * Shows one second-hand market item and lets the current account collect it, chat with the seller,
 * or, as the seller, edit, relist, delist or withdraw it. onCreate sets up the tab strip and the
 * sticky scroll container, then fetchData starts a chain of requests. Goods info arrives first,
 * then seller info, then recommendations; each request starts from the previous one's success
 * callback, so the three section views are appended to sl in that fixed order. The fields status,
 * isSeller and isCollect hold the latest server state, and stateMachine and AreYouCollect turn
 * that state into the visible bottom panels. The nested CommodityDetailAdapter can render the same
 * four kinds of sections from CommodityDetailItem entries inside a RecyclerView.
 */
package com.zentaria.iportal.secondhandmarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.adapter.ViewPagerAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.CommodityAdapter;
import com.zentaria.iportal.secondhandmarket.adapter.DetailPhotoAdapter;
import com.zentaria.iportal.secondhandmarket.adapter.GridMenuAdapter;
import com.zentaria.iportal.secondhandmarket.bean.Commodity;
import com.zentaria.iportal.secondhandmarket.bean.CommodityResult;
import com.zentaria.iportal.secondhandmarket.bean.GoodsInfoResult;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfo;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfoResult;
import com.zentaria.iportal.secondhandmarket.bean.StatementBean;
import com.zentaria.iportal.secondhandmarket.message.ChatAty;
import com.zentaria.iportal.secondhandmarket.view.AgreementDialog;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;
import com.evvavio.utlis.MessageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Detail screen for a single GoodsId passed in the launching Intent; recommended items and the
 * seller's other items open further instances of this same activity.
 */
public class CommodityDetailAty extends AtyBase {

    /**
     * Views bound by ButterKnife in onCreate; they are null until ButterKnife.bind runs, so every
     * method that touches them must run after that call.
     */
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.shelf)
    TextView shelf;
    @BindView(R.id.ll_seller_panel)
    LinearLayout ll_seller_panel;
    @BindView(R.id.tv_goods_back)
    TextView tv_goods_back;
    @BindView(R.id.ll_buyer_panel)
    LinearLayout ll_buyer_panel;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_collect_box)
    LinearLayout ll_collect_box;
    @BindView(R.id.tv_i_want)
    TextView tv_i_want;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_news)
    ImageView iv_news;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.tv_sold)
    TextView tv_sold;
    @BindView(R.id.tv_face_to_face)
    TextView tv_face_to_face;
    @BindView(R.id.tv_status_3)
    TextView tv_status_3;
    @BindView(R.id.tv_status_7)
    TextView tv_status_7;
    /**
     * Shown only by stateMachine for status "6" when the seller account matches the logged-in
     * account.
     */
    @BindView(R.id.rl_goods_ongoing)
    RelativeLayout rl_goods_ongoing;
   
    /**
     * Static, so the width measured by the last instance is shared by all instances;
     * setIndicatorWidth reads it when sizing tabs.
     */
    public static Integer screenWidth;
    /**
     * Three tab titles; index i belongs to the i-th section appended to sl, which is goods info,
     * seller, recommendations, in the order the requests complete.
     */
    String[] listStr=new String[]{"宝贝","卖家","推荐"};
    /**
     * Read from the "GoodsId" extra in onCreate before fetchData; every request for this screen
     * sends it.
     */
    private String GoodsId = "";
 	private Context context;
    /**
     * Server collect flag as a string: "1" collected, "0" not collected, "" until seller info has
     * loaded.
     */
    private String isCollect = "";
    /**
     * Server status code string that stateMachine branches on; onLeaveShelf also rewrites it
     * locally after a successful status change.
     */
    private String status = "";
    /**
     * "1" when the current account is the seller and "0" for a buyer, as stateMachine reads it.
     */
    private String isSeller="";
    /**
     * Tab index that currently carries the bold custom view; -1 means no tab has been highlighted
     * yet.
     */
    private int currentPosition = -1;
	/**
	 * Offset between a tab index and the matching child index in sl: tab 0 maps to child 1, tab 2
	 * to child 3.
	 */
	private int firstPosition = 1;
	LinearLayoutManager mManager = new LinearLayoutManager(context);
    /**
     * Seller identity taken from the first seller-info entry; used to start a chat and to compare
     * against the current account for status "6".
     */
    private String otherAccountId;
	private String otherEmpNo;
	private String otherEmpRole;
	private String nickName;
	/**
	 * Width in pixels of one recommendation grid cell, given to CommodityAdapter.
	 */
	private int imgWH;
	/**
	 * Goods info kept from the last bind so the edit button can pass it to the edit screen; null
	 * until goods info has loaded.
	 */
	private GoodsInfoResult.GoodsInfo tempGoodsInfo;
	private CommodityDetailAdapter adapter;
	@BindView(R.id.img_yulan)
	ImageView imgYulan;

	/**
	 * Scroll container holding the stacked section views; tab selection and scroll tracking both
	 * go through its child indices.
	 */
	@BindView(R.id.sl)
	StickLayout sl;
	@BindView(R.id.tab_layout)
	TabLayout tab_layout;

	/**
	 * Shared Glide options that crop seller avatars into circles.
	 */
	RequestOptions requestOptions = new RequestOptions().circleCrop();

	/**
	 * Type keys stored in CommodityDetailItem.type; getItemViewType maps them to view types 1 to
	 * 4.
	 */
	public static String HEADER = "HEADER";
	public static String DETAIL = "DETAIL";
	public static String ABOUT_SELLER = "ABOUT_SELLER";
	public static String RECOMMEND = "RECOMMEND";

    /**
     * Order matters here: views must be bound before initTabLayout and initRecyclerView use them,
     * and context must be set before imgWH is computed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_detail_aty);
        // Binds every @BindView field and the @OnClick handler below.
        ButterKnife.bind(this);
        // Registers this instance with the application so the close button can finish the market
        // screens together.
        app.registerActivity(this);
        context = this;
        // Two columns with 40dp of total spacing; for example, a 1080px-wide screen at density 3
        // gives (1080 - 120) / 2 = 480px per cell.
        imgWH = (CommonUtils.getScreenSize(this).get(0) - CommonUtils.dpToPx(context, 40)) / 2;
		initTabLayout();
		initRecyclerView();
        Intent intent = getIntent();
        GoodsId = intent.getStringExtra("GoodsId");
		// Placeholder image stays visible until the first goods-info response arrives and hides
		// it.
		imgYulan.setVisibility(View.VISIBLE);
		fetchData();
	};


	/**
	 * Configures the sticky scroll container, the title and the close icon, and keeps the tab
	 * strip in step with scrolling.
	 */
	@SuppressLint("NewApi")
	private void initRecyclerView() {


		sl.setStickEnabled(true);
		sl.setSmoothScrollingEnabled(true);
		// A negative offset of 40dp for the sticky scrolling of the container.
		sl.setOffSet(CommonUtils.dpToPx(this, -40));
		// Tells the container which child index the first tab corresponds to.
		sl.setFirstPosition(firstPosition);

		//标题修改
		title.setText("商品详情");
		iv_attendance_rules.setVisibility(View.VISIBLE);
		// Shows the top-right icon as a close button; its click finishes the market activities.
		iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));

		// On each scroll, works out which section is on top and highlights the matching tab.
		sl.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
			/**
			 firstVisibleItem: 当前可见的child里最顶端的item position
			 firstImageViewTop:  firstImageView距离顶部的距离，依此可以算得当前header的高度
			 headerLayoutOffset：headerLayout已经滚动出屏幕的距离
			 */
			@Override
			public void onScrollChange(StickLayout mStickLayout, View header, int firstVisibleItem, int firstImageViewTop, int headerLayoutOffset, int oldFirstImageViewTop, int oldHeaderLayoutOffset) {

				AppLog.debugWithTag("TAG", firstVisibleItem + ":" +firstImageViewTop+" : "+headerLayoutOffset+" : "+oldFirstImageViewTop+" : "+oldHeaderLayoutOffset);
				// Shown on every scroll event; hidden again below when the header has barely
				// moved.
				tab_layout.setVisibility(View.VISIBLE);

				// Maps child index to tab index and clamps at 0; for example, firstVisibleItem 3
				// gives tab 2, and firstVisibleItem 0 gives -1, clamped to 0.
				int index=(firstVisibleItem-firstPosition)>=0?firstVisibleItem-firstPosition:0;
				if(currentPosition != index){
					// Only moves the indicator; it does not select the tab, so onTabSelected is
					// not fired and the container is not scrolled back.
					tab_layout.setScrollPosition(index, 0.0f, true);

					// Replaces the new tab's label with a bold 18sp orange TextView so the active
					// section stands out.
					TextView textView=new TextView(context);
					textView.setText(listStr[index]);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(getResources().getColor(R.color.orange02));
					textView.setTextSize(18);
					tab_layout.getTabAt(index).setCustomView(textView);
					// Removes the custom view from the previously highlighted tab so it falls back
					// to its plain title; skipped on the first highlight when nothing was set.
					if(currentPosition!=-1){
						tab_layout.getTabAt(currentPosition).setCustomView(null);
					}
					currentPosition=index;
				}
				// When 5px or less of the header has scrolled off, the tab strip is hidden so it
				// only appears once the user has scrolled into the content.
				if(headerLayoutOffset<=5){
					tab_layout.setVisibility(View.GONE);
				}


			}
		});




	}

	/**
	 * tabLayout
	 */
	private void initTabLayout() {

		//获取屏幕宽高
		List<Integer> list = App.getInstance().getScreenSize();
		// Uses the application's cached screen size when it has one, otherwise measures it from
		// this activity.
		if(list!=null){
			list = App.getInstance().getScreenSize();
		}else{
			list = CommonUtils.getScreenSize(this);
		}
		// Element 0 is the width, saved for setIndicatorWidth.
		screenWidth = list.get(0);

		List<String> titles = Arrays.asList(listStr);
		// Creates one empty tab per title first, then labels them in a second pass.
		for (int i = 0; i < titles.size(); i++) {
			tab_layout.addTab(tab_layout.newTab());
		}
		for (int i = 0; i < titles.size(); i++) {
			tab_layout.getTabAt(i).setText(titles.get(i));
		}
		// Posts the indicator resizing so it runs after the tabs are laid out.
		setIndicatorWidth(tab_layout);

		tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting tab i scrolls the container to child i + 1, the section that tab
				// stands for.
				sl.scrollToChild(tab.getPosition()+firstPosition);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}


	/**
	 * First request of the load chain: fetches goods info and, on success, adds the goods section
	 * and then requests seller info.
	 */
	private void fetchData() {

        // Request parameters; "Func" names the server operation and the other keys are its
        // arguments.
        WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        params.put("AccountId", App.getAccountId());
        params.put("GoodsId", GoodsId);
        params.put("Func", "Market-getGoodsInfoById");

        // The success, error and failure callbacks handle a server reply, a server-reported error
        // and a transport failure.
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

				// Hides the placeholder as soon as any successful reply arrives, before parsing.
				imgYulan.setVisibility(View.GONE);
				String result = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("fetchData", result);
                // Parsed with fastjson; addGoodsInfo adds a view only when the list is non-empty,
                // so an empty list leaves the later sections one child higher.
                GoodsInfoResult goodsInfoResult = JSON.parseObject(result, GoodsInfoResult.class);

				//添加商品内容
				addGoodsInfo(goodsInfoResult);
				//获取卖家消息
				getSellerInfo();
            }

        }).error(new ErrorCallback() {
            // A server error shows the server's own message; the seller and recommendation
            // requests are then never made.
            @Override
            public void onError(int code, String result) {
                AppLog.errorWithTag("fetchData", result);
                ToastUtils2.showShortTextToast(context, result);
            }

        }).failure(new FailureCallback() {
            // A transport failure shows a generic data-error message and also stops the chain.
            @Override
            public void onFailure() {
                AppLog.errorWithTag("fetchData", "onFailure");
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
            }

        }).build().execute();

    }



	/**
	 * Second request of the chain: loads the seller and the page state, refreshes the bottom
	 * panels, adds the seller section, then requests recommendations.
	 */
	private void getSellerInfo() {
		WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
		params.put("AccountId", App.getAccountId());
		params.put("GoodsId", GoodsId);
		params.put("Func", "Market-getAboutSellerInfo");

		RestCall.builder().params(params).success(new SuccessCallback() {

			@Override
			public void onSuccess(String response) {
				String result = CommonUtils.parseResultText(response);
				AppLog.errorWithTag("getSellerInfo", result);
				SellerInfoResult infoResult = JSON.parseObject(result, SellerInfoResult.class);
				// Expects at least one seller entry; the first one supplies the identity later
				// used by insChatLog and by the status "6" check.
				otherAccountId = infoResult.getList().get(0).getAccountId();
				otherEmpNo = infoResult.getList().get(0).getEmpNo();
				otherEmpRole = infoResult.getList().get(0).getEmpRole();
				nickName = infoResult.getList().get(0).getNickName();

				//是否收藏
				isCollect = infoResult.getIsCollect();
				//状态
				status = infoResult.getStatus();
				//是否是卖家
				isSeller = infoResult.getIsSeller();

				// Applies state right away; addSellerInfo below reads the same three values again
				// and reapplies them.
				stateMachine(status, isSeller, isCollect);

				//小红点显示没有
				AreYouCollect(infoResult.getIsCollect());

				// Appended after the goods section because this callback only runs once the goods
				// request has succeeded.
				addSellerInfo(infoResult);

				// Started last so the recommendation section becomes the third child after the
				// goods and seller sections.
				getMarketRecommendList();
			};

		}).error(new ErrorCallback() {

			// Errors are only logged and shown as a toast, so no seller or recommendation section
			// is added.
			@Override
			public void onError(int code, String result) {
				AppLog.errorWithTag("getSellerInfo", result);
				ToastUtils2.showShortTextToast(context, result);
			};

		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				AppLog.errorWithTag("getSellerInfo", "onFailure");
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
			};

		}).build().execute();
	}

	/**
	 * Third request of the chain: loads recommended items and adds them as the last section.
	 */
	private void getMarketRecommendList() {
		WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
		params.put("AccountId", App.getAccountId());
		params.put("GoodsId", GoodsId);
		// ShowType "2" is sent as given to the recommendation list operation.
		params.put("ShowType", "2");
		params.put("Func", "Market-getMarketRecommendList");

		RestCall.builder().params(params).success(new SuccessCallback() {

			@Override
			public void onSuccess(String response) {
				String result = CommonUtils.parseResultText(response);
				AppLog.errorWithTag("getMarketRecommendList", result);
				// Parsed result feeds addMarketRecommendList directly, with no empty check here.
				CommodityResult commodityResult = JSON.parseObject(result, CommodityResult.class);
				addMarketRecommendList(commodityResult);
			}

		}).error(new ErrorCallback() {

			@Override
			public void onError(int code, String result) {
				AppLog.errorWithTag("getMarketRecommendList", result);
				ToastUtils2.showShortTextToast(context, result);
			}

		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				AppLog.errorWithTag("getMarketRecommendList", "onFailure");
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
			}

		}).build().execute();
	}

	/**
	 * Inflates the recommendation section, fills a two-column grid, and appends it to sl.
	 */
	private void addMarketRecommendList(CommodityResult commodityResult) {
		View view = LayoutInflater.from(context).inflate(R.layout.recommend_commodity, sl, false);
		CompleteRecyclerView mRecyclerView = (CompleteRecyclerView) view.findViewById(R.id.mRecyclerView);
		// Two columns, matching the half-width cell size in imgWH.
		mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		CommodityAdapter mAdapter= new CommodityAdapter(context, commodityResult.getList(), imgWH);
		mRecyclerView.setAdapter(mAdapter);
		// Tapping a recommended item opens another instance of this screen for that GoodsId.
		mAdapter.setItemClickListener(new CommodityAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position, Commodity result) {
				Intent intent = new Intent(context, CommodityDetailAty.class);
				intent.putExtra("GoodsId", result.getGoodsId());
				startActivity(intent);
			}
		});

		// Added as the last child, so it lines up with the third tab.
		sl.addView(view);
	}

	/**
	 * Builds the seller section: avatar and stats, links to the seller page, a paged grid of the
	 * seller's other items, and a refresh of the bottom panels.
	 */
	private void addSellerInfo(SellerInfoResult sellerInfoResult) {
        View view = LayoutInflater.from(this).inflate(R.layout.seller_commodity, sl, false);
        ImageView headImg = (ImageView) view.findViewById(R.id.iv_head_img);
		TextView nickName = (TextView) view.findViewById(R.id.tv_name);
		TextView factoryDesc = (TextView) view.findViewById(R.id.tv_factory);
		TextView sellingNum = (TextView) view.findViewById(R.id.tv_now_commodity_num);
		TextView soldNum = (TextView) view.findViewById(R.id.tv_cumulative_transaction);
		TextView goodRate = (TextView) view.findViewById(R.id.tv_positive_rate);
		ViewPager sellingPager = (ViewPager) view.findViewById(R.id.selling_viewpager);
		LinearLayout dotLayout = (LinearLayout) view.findViewById(R.id.ll_dot);
		RelativeLayout sellingLayout = (RelativeLayout) view.findViewById(R.id.rl_selling);
		LinearLayout headLayout = (LinearLayout) view.findViewById(R.id.ly_head);
		LinearLayout commodityLayout = (LinearLayout) view.findViewById(R.id.ly_commodity);

		// Takes the first seller entry, as getSellerInfo does.
		SellerInfo sellerInfo = sellerInfoResult.getList().get(0);
		Glide.with(context).load(sellerInfo.getHeadImg()).apply(requestOptions).into(headImg);
		soldNum.setText(sellerInfo.getSoldNum());
		factoryDesc.setText(sellerInfo.getFactoryDesc());
		nickName.setText(sellerInfo.getNickName());
		goodRate.setText(sellerInfo.getGoodRate());
		sellingNum.setText(sellerInfo.getSellingNum());

		// Both the header row and the item-count row open the seller page for the same account id.
		headLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SellerInfoAty.class);
				intent.putExtra("ACCOUNTID", sellerInfoResult.getList().get(0).getAccountId());
				startActivity(intent);
			}
		});

		commodityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SellerInfoAty.class);
				intent.putExtra("ACCOUNTID", sellerInfoResult.getList().get(0).getAccountId());
				startActivity(intent);
			}
		});

		// Fills the pager with the seller's other items and sizes the section.
		showMyPocket(sellerInfoResult, sellingLayout, sellingPager, dotLayout);

		//是否收藏
		isCollect = sellerInfoResult.getIsCollect();
		//状态值
		status = sellerInfoResult.getStatus();
		//是否是卖家
		isSeller = sellerInfoResult.getIsSeller();

		// Reapplies the bottom-panel state from this result; the values match what getSellerInfo
		// has just set.
		stateMachine(status, isSeller, isCollect);

        // Added only after every child view has been filled.
        sl.addView(view);
    }

	/**
	 * Builds the goods section from the first goods entry; if the list is empty, nothing is added
	 * and tempGoodsInfo stays as it was.
	 */
	private void addGoodsInfo(GoodsInfoResult goodsInfoResult) {
		View view = LayoutInflater.from(context).inflate(R.layout.detail_commodity, sl, false);
		TextView factoryDesc = (TextView) view.findViewById(R.id.tv_factory);
		TextView nickName = (TextView) view.findViewById(R.id.tv_name);
		ImageView headImg = (ImageView) view.findViewById(R.id.iv_head_img);
		TextView currencyText = (TextView) view.findViewById(R.id.tv_huobi);
		TextView priceText = (TextView) view.findViewById(R.id.tv_price);
		TextView formerPriceText = (TextView) view.findViewById(R.id.tv_former_price);
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		TextView detailText = (TextView) view.findViewById(R.id.tv_detail);
		CompleteRecyclerView photoList = (CompleteRecyclerView) view.findViewById(R.id.mRecyclerView);

		// The avatar is loaded only when the head image string is non-empty, leaving the
		// placeholder otherwise.
		if (!ListUtils.isEmpty(goodsInfoResult.getList())) {
			if(!StringUtils2.isEmpty(goodsInfoResult.getList().get(0).getHeadImg()))
				Glide.with(context).load(goodsInfoResult.getList().get(0).getHeadImg()).apply(requestOptions).into(headImg);
			factoryDesc.setText(goodsInfoResult.getList().get(0).getFactoryDesc());
			nickName.setText(goodsInfoResult.getList().get(0).getNickName());

			GoodsInfoResult.GoodsInfo goodsInfo = goodsInfoResult.getList().get(0);
			// Kept for the edit button, which is ignored while this is still null.
			tempGoodsInfo = goodsInfo;
			detailText.setText(goodsInfo.getGoodsContent());
			formerPriceText.setText("原价￥" + goodsInfo.getOldPrice());
			//中间划线
			formerPriceText.getPaint().setFlags(formerPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// The former price is drawn with a strike-through by OR-ing the flag into the paint,
			// keeping its existing flags.
			currencyText.setText("￥");
			priceText.setText(goodsInfo.getPrice());
			titleText.setText(goodsInfo.getGoodsTitle());

			photoList.setLayoutManager(new LinearLayoutManager(context));
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
			dividerItemDecoration.setDrawable(R.drawable.transparent_recycler_divider);
			photoList.addItemDecoration(dividerItemDecoration);
			// GoodsPic holds image addresses joined by ';'; for example, "a.jpg;b.jpg" gives two
			// rows in the photo list.
			List<String> photos = Arrays.asList(goodsInfo.getGoodsPic().split(";"));
			DetailPhotoAdapter photoAdapter = new DetailPhotoAdapter(context, photos);
			photoList.setAdapter(photoAdapter);

			// Added as the first content section, matching the first tab.
			sl.addView(view);
		}
	}

	/**
	 * Pages the seller's other items four per page, caps them at three pages, and adds page dots
	 * only when there is more than one page.
	 */
	private void showMyPocket(final SellerInfoResult sellerInfoResult, RelativeLayout sellingLayout, ViewPager mVp, LinearLayout ll_dot) {
		List<Commodity> commodityList = new ArrayList<>();
		// More than 11 items keeps the first 11 and adds a "MORE" entry, so the grid fills at most
		// 12 cells; for example, 15 items become 11 + MORE.
		if(sellerInfoResult.getList2().size()>(3*4-1)){
			commodityList.addAll(sellerInfoResult.getList2().subList(0, 3*4-1));
			Commodity commodity_more=new Commodity();
			commodity_more.setGoodsId("MORE");
			commodityList.add(commodity_more);
		}else{
			commodityList.addAll(sellerInfoResult.getList2());
		}
		// Pages are rounded up; 12 entries give 3 pages, 5 give 2, and 0 give none, leaving the
		// pager empty.
		int pageSize = (int) Math.ceil(commodityList.size() * 1.0 / 4);
        List<View> pager_list=new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
        	MyGridView gridView = (MyGridView) LayoutInflater.from(context).
			        inflate(R.layout.commodity_gridview, mVp, false);
			gridView.setNumColumns(4);
			// Every page gets the whole list plus its page index and page size of 4;
			// GridMenuAdapter is given what it needs to pick page i's slice.
			GridMenuAdapter adapter=new GridMenuAdapter(context, commodityList, i, 4);
            gridView.setAdapter(adapter);
            pager_list.add(gridView);
            adapter.setItemClickListener(new GridMenuAdapter.GridItemClickListener() {
				@Override
				public void onItemClick(View itemView, int position, Commodity result) {
					// The "MORE" entry opens the seller page, and any other cell opens the detail
					// screen for that item.
					if(result.getGoodsId().equals("MORE")){
						Intent intent = new Intent(context, SellerInfoAty.class);
						intent.putExtra("ACCOUNTID", sellerInfoResult.getList().get(0).getAccountId());
						startActivity(intent);
					}else{
						Intent intent = new Intent(context, CommodityDetailAty.class);
						intent.putExtra("GoodsId", result.getGoodsId());
						startActivity(intent);
					}
				}
			});
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sellingLayout.getLayoutParams();
        // The selling area is set to 90dp.
        layoutParams.height = CommonUtils.dpToPx(context, 90);
        mVp.setAdapter(new ViewPagerAdapter(pager_list));
				//处理高度
		LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) sellingLayout.getLayoutParams();
		// The same layout params object is changed again: with two or more pages the dots are
		// shown and 10px is added to make room for them.
		if(pageSize>1){
			ll_dot.setVisibility(View.VISIBLE);
			setOvalLayout(ll_dot, mVp, pageSize);
			linearLayoutParams.height += 10;
		}else{
			ll_dot.setVisibility(View.GONE);
		}
    }
	
	/*
	 * 设置圆点
	 */
	private int curIndex=0;
	/**
	 * Builds one dot per page, marks the first as selected, and moves the mark as the pager
	 * changes page.
	 */
	@SuppressLint("InflateParams")
	public void setOvalLayout(final LinearLayout dotLayout, ViewPager viewPager, int padingNum) {

		// Clears old dots so the view can be rebuilt safely; curIndex is reset to match the pager
		// starting on page 0.
		dotLayout.removeAllViews();
		curIndex = 0;

		for (int i = 0; i < padingNum; i++) {
			dotLayout.addView(LayoutInflater.from(context).inflate(R.layout.dot, null));
		}
		// Expects padingNum to be at least 1; showMyPocket only calls this with two or more pages.
		dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Resets the previously selected dot before marking the new one, then records the
				// new page in curIndex.
				dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
				dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
				curIndex = position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	/**
	 * Sends a collect or uncollect request; on success it flips the local collect flag and
	 * refreshes the icon.
	 */
	private void updateCollectStatus(String TypeId) {

        WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        params.put("AccountId", App.getAccountId());
        params.put("GoodsId", GoodsId);
        params.put("TypeId", TypeId);
        params.put("Func", "Market-updateCollectStatus");

        RestCall.builder().params(params).success(new SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                String result = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("updateCollectStatus", result);
                CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                // The local flag changes only when the server reports IsOk "1", and only from "1"
                // to "0" or from "0" to "1"; any other value is left alone.
                if("1".equals(commonResult.getIsOk())){
					// The red dot is set explicitly after AreYouCollect, which already applies the
					// same visibility for these two values.
					if ("1".equals(isCollect)){
						isCollect = "0";
						AreYouCollect(isCollect);
						iv_news.setVisibility(View.GONE);
					} else if("0".equals(isCollect)){
						isCollect = "1";
						AreYouCollect(isCollect);
						iv_news.setVisibility(View.VISIBLE);
					}
				}
            }

        }).error(new ErrorCallback() {
            // Errors and failures are ignored silently, so the collect state and icon stay as they
            // were.
            @Override
            public void onError(int code, String result) {
            }

        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }

        }).build().execute();

    }

	/**
	 * Sends a goods status change; on success it updates the local status and reapplies the
	 * panels, which can close the screen.
	 */
	private void onLeaveShelf(String TypeId) {

        WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        params.put("AccountId", App.getAccountId());
        params.put("GoodsId", GoodsId);
        params.put("TypeId", TypeId);
        // TypeId comes from onClick: "1" for withdrawing the item, or "2" and "3" for the shelf
        // toggle.
        params.put("Func", "Market-updateGoodsStatus");

        RestCall.builder().params(params).success(new SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                String result = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("updateGoodsStatus", result);
                CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                // The local status is changed only after the server confirms with IsOk "1".
                if("1".equals(commonResult.getIsOk())){
	                // TypeId "1" gives "1", which makes stateMachine close this screen. Otherwise
	                // the new local status is derived from the old status: 2 and 3 swap, and
	                // anything else becomes "1".
	                if("1".equals(TypeId)){
		                status = "1";
	                }else if("2".equals(status)){ //2marketing 3offshelf
		                status = "3";
	                }else if ("3".equals(status)){
		                status = "2";
	                }else {
		                status = "1";
	                }

	                // Shows the server's message before the panels are refreshed.
	                MessageUtils.showMessage(mContext, commonResult.getMsg());
	                // For example, with status "2" a shelf tap sends TypeId "3"; on success the
	                // status becomes "3" and stateMachine shows the listing button.
	                stateMachine(status, isSeller, isCollect);
                }
            }

        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String result) {
                AppLog.errorWithTag("updateGoodsStatus", result);
                ToastUtils2.showShortTextToast(context, result);
            }

        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.errorWithTag("updateGoodsStatus", "onFailure");
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
            }

        }).build().execute();

    }
	/**
	 * Logs the start of a chat; on IsOk "1" it opens the chat screen, first asking for agreement
	 * when the server returns an agreement URL.
	 */
	private void insChatLog(final String OtherAccountId, final String GoodsId) {
		WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
		params.put("Func", "Market-insChatStartLog");
		params.put("MyAccountId", App.getAccountId());
		params.put("OtherAccountId", OtherAccountId);
		params.put("GoodsId", GoodsId);
		RestCall.builder().params(params).success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				String result = CommonUtils.parseResultText(response);
				AppLog.errorWithTag("loadData", result);
				StatementBean statementBean = JSON.parseObject(result, StatementBean.class);
				// A null parse result or any IsOk other than "1" does nothing, and errors and
				// failures are ignored too.
				if (statementBean != null && TextUtils.equals(statementBean.getIsOk(), "1")) {

					// With no agreement URL the chat opens directly; otherwise it opens only after
					// the dialog reports agreement.
					if(TextUtils.isEmpty(statementBean.getAgreeUrl())){
						Intent intent = new Intent(context, ChatAty.class);
						// The parameter GoodsId shadows the field, so the field is named
						// explicitly; the seller fields used here come from getSellerInfo.
						intent.putExtra("GoodsId", CommodityDetailAty.this.GoodsId);
						intent.putExtra("OtherAccountId", otherAccountId);
						intent.putExtra("OtherEmpNo", otherEmpNo);
						intent.putExtra("OtherEmpRole", otherEmpRole);
						intent.putExtra("NickName", nickName);
						startActivity(intent);
					} else {
						// The dialog gets the agreement URL from the reply.
						AgreementDialog dialog = new AgreementDialog(CommodityDetailAty.this, statementBean.getAgreeUrl());
						dialog.setListener((whetherAgree) -> {
							// A refusal closes the dialog without opening the chat.
							if (whetherAgree ) {
								Intent intent = new Intent(context, ChatAty.class);
								intent.putExtra("GoodsId", CommodityDetailAty.this.GoodsId);
								intent.putExtra("OtherAccountId", otherAccountId);
								intent.putExtra("OtherEmpNo", otherEmpNo);
								intent.putExtra("OtherEmpRole", otherEmpRole);
								intent.putExtra("NickName", nickName);
								startActivity(intent);
							}
						});
						dialog.show();
					}
				}
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String result) {
			}

		}).build().execute();
	}

	/**
	 * Both lifecycle hooks only defer to the base class; the result from the edit screen, request
	 * code 11, gets no handling here.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * Single ButterKnife handler for all the listed button and layout IDs, split by view id.
	 */
	@OnClick({R.id.btn_back, R.id.ll_collect, R.id.tv_goods_back, R.id.shelf, R.id.tv_i_want,
			R.id.ll_collect_box, R.id.iv_attendance_rules, R.id.edit})
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
			// "1" sends TypeId "2" to uncollect; "0" or "" (state not loaded yet) sends TypeId "1"
			// to collect.
			case R.id.ll_collect:
				//点击之后请求一下
				if("1".equals(isCollect)){
					updateCollectStatus("2");
				} else if("0".equals(isCollect) || "".equals(isCollect)){
					updateCollectStatus("1");
				}
				break;
			// Opens this account's collected-items list.
			case R.id.ll_collect_box:
				startActivity(new Intent(mContext, MineCollectAty.class));
				break;
			// Withdraws the item by sending TypeId "1"; on success the status becomes "1" and
			// stateMachine finishes this screen.
			case R.id.tv_goods_back:
				onLeaveShelf("1");
				break;
			// Toggles the shelf only from status "2" or "3"; in any other status the tap does
			// nothing.
			case R.id.shelf:
				if ("2".equals(status)){
					onLeaveShelf("3");
				} else if("3".equals(status)) {
					onLeaveShelf("2");
				}
				break;

			// Opens the edit screen with the loaded goods info; before goods info has loaded the
			// tap does nothing.
			case R.id.edit:
				if(tempGoodsInfo!=null){
					Intent intent = new Intent(CommodityDetailAty.this, PostEditAty.class);
					intent.putExtra("GoodsInfo", tempGoodsInfo);
					startActivityForResult(intent, 11);
				}
				break;
			// Close button: asks the application to finish its registered activities under this
			// module's package name.
			case R.id.iv_attendance_rules:
				app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
				break;
			// Uses the seller id from getSellerInfo; if it has not loaded yet, null is sent as
			// OtherAccountId.
			case R.id.tv_i_want:
				insChatLog(otherAccountId, GoodsId);
				break;
			// Runs the default back handling and then finishes explicitly.
			case R.id.btn_back:
				onBackPressed();
				finish();
				break;
		}
    }

	/**
	 * Hides every status view first so exactly one branch decides what is visible: "5" sold, "4"
	 * face-to-face done, "3" off-shelf, "2" on sale, "6" in progress (only when the seller account
	 * is the current account), "7" its own label, and "1" closes the screen; any other code leaves
	 * all of them hidden.
	 */
	private void stateMachine(String status, String isSeller, String isCollect){

		// The parameters shadow the fields of the same names, so callers choose which values are
		// applied.
		tv_sold.setVisibility(View.GONE);
		tv_face_to_face.setVisibility(View.GONE);
		tv_status_3.setVisibility(View.GONE);
		ll_seller_panel.setVisibility(View.GONE);
		ll_buyer_panel.setVisibility(View.GONE);
		rl_goods_ongoing.setVisibility(View.GONE);
		tv_status_7.setVisibility(View.GONE);

		// Sold and face-to-face-done states show one label whatever the role is.
		if ("5".equals(status)) {

			//已售
			tv_sold.setVisibility(View.VISIBLE);


		} else if ("4".equals(status)) {

			//面交完成
			tv_face_to_face.setVisibility(View.VISIBLE);

		} else if ("3".equals(status)) {

			// Off-shelf: a buyer sees only the status label; any other isSeller value gets the
			// seller panel with a highlighted listing button.
			if ("0".equals(isSeller)) {
				tv_status_3.setVisibility(View.VISIBLE);

			} else {

				ll_seller_panel.setVisibility(View.VISIBLE);
				//上架
				shelf.setText(getResources().getString(R.string.listing));
				shelf.setTextColor(getResources().getColor(R.color.white));
				shelf.setBackground(getResources().getDrawable(R.drawable.second_hand_theme_solid_rect_round_dp5));
			}

		} else if ("2".equals(status)) {
			// On sale: a buyer gets the buy and collect panel with the current collect icon, and a
			// seller gets a grey delisting button; an isSeller outside "0" and "1" shows neither.
			if ("0".equals(isSeller)) {
				
				ll_buyer_panel.setVisibility(View.VISIBLE);

				AreYouCollect(isCollect);

			} else if ("1".equals(isSeller)) {
				ll_seller_panel.setVisibility(View.VISIBLE);
				//下架
				shelf.setText(getResources().getString(R.string.remove_from_shelves));

				shelf.setTextColor(getResources().getColor(R.color.gray));
				shelf.setBackground(getResources().getDrawable(R.drawable.second_hand_gray_stroke_dp1_rect_round_dp5));

			}

		} else if ("6".equals(status) && TextUtils.equals(otherAccountId, App.getAccountId())) {
			// "正在进行"
			rl_goods_ongoing.setVisibility(View.VISIBLE);

		} else if ("7".equals(status)) {

			tv_status_7.setVisibility(View.VISIBLE);

		} else if ("1".equals(status)) {
			//如果删除，返回上一界面。
			this.finish();

		}
	}


	

	/*
	收藏图标 和 小红点
	 */
	private void AreYouCollect(String s){

		// Only "0" and "1" change anything; "" or null leaves the icon, text and red dot as they
		// were.
		if ("0".equals(s)) {
			iv_collect.setBackgroundResource(R.drawable.second_hand_button_collect_normal);
			tv_collect.setTextColor(getResources().getColor(R.color.tx_mould_msg));
			tv_collect.setText(getResources().getString(R.string.collection));
			// The tag mirrors the collect flag on the view; onClick itself reads isCollect, not
			// the tag.
			ll_collect.setTag("0");
			iv_news.setVisibility(View.GONE);
		} else if ("1".equals(s)){
			iv_collect.setBackgroundResource(R.drawable.second_hand_button_collect_sel);
			tv_collect.setText("已收藏");
			tv_collect.setTextColor(getResources().getColor(R.color.second_hand_theme));
			ll_collect.setTag("1");
			iv_news.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Makes each tab as wide as its label text and puts a fixed 40dp margin on both sides, reading
	 * the tab's private text view through reflection.
	 */
	public void setIndicatorWidth(final TabLayout tabLayout) {
		// Posted so that it runs after layout, when the tab views exist and may already have a
		// measured width.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				try {
					//拿到tabLayout的mTabStrip属性
					LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
	
					// The side margin for each tab is 40dp converted to pixels.
					int dp15 = ResourceUtils.dpToPxFromApp(40);//文字边距
					ResourceUtils.dpToPxFromApp((ResourceUtils.pxToDpFromApp(screenWidth) - 55.0F - 184.0F) / 6.0F);
	
					for (int i = 0; i < mTabStrip.getChildCount(); i++) {
						View tabView = mTabStrip.getChildAt(i);
	
						//拿到tabView的mTextView属性
						Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
						// The text view field is private in the tab view, so it is opened up
						// before it is read; if no such field exists, the NoSuchFieldException
						// below stops the loop and leaves the remaining tabs as they are.
						mTextViewField.setAccessible(true);
	
						TextView mTextView = (TextView) mTextViewField.get(tabView);

						// Padding is cleared so the tab width equals the text width exactly.
						tabView.setPadding(0, 0, 0, 0);
	
						//因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
						int tabWidth = mTextView.getWidth();
						// A label not laid out yet reports width 0, so it is measured
						// unconstrained to get its natural width.
						if (tabWidth == 0) {
							mTextView.measure(0, 0);
							tabWidth = mTextView.getMeasuredWidth();
						}

						System.out.println("smack===========" + tabWidth);
						//设置tab左右间距
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
						// The tab's width is set to the text width, with the 40dp margin on each
						// side.
						params.width = tabWidth;
						params.leftMargin = dp15;
						params.rightMargin = dp15;
						tabView.setLayoutParams(params);
	
						tabView.invalidate();
					}
	
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	
	}
	
	
	
	/**
	 * One section entry for CommodityDetailAdapter: type is one of HEADER, DETAIL, ABOUT_SELLER or
	 * RECOMMEND, and content is either "key,value" pairs joined by ';' for a header or a JSON
	 * reply for the other types.
	 */
	public class CommodityDetailItem{
		private String type;
		private String content;
		
		public String getContent() {
			return content;
		}
		public String getType() {
			return type;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setType(String type) {
			this.type = type;
		}
		
	}
	
	/**
	 * RecyclerView adapter that renders the same four section kinds as the add* methods; binding
	 * the detail and seller rows also writes the activity's tempGoodsInfo, status, isSeller and
	 * isCollect fields and reapplies stateMachine.
	 */
	public class CommodityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		
		private Context context;
		private List<CommodityDetailItem> items;
		
		public CommodityDetailAdapter(Context context, List<CommodityDetailItem> items){
			this.context = context;
			this.items = items;
		}
		
		@Override
		public int getItemCount() {
			// A null list is treated as empty.
			return items == null ? 0 : items.size();
		}
		
		@Override
		public int getItemViewType(int position) {
			// Expects a non-null type; an unknown type maps to 0.
			if(items.get(position).getType().equals(HEADER)){
				return 1;
			}
			if(items.get(position).getType().equals(DETAIL)){
				return 2;
			}
			if(items.get(position).getType().equals(ABOUT_SELLER)){
				return 3;
			}
			if(items.get(position).getType().equals(RECOMMEND)){
				return 4;
			}
			return 0;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Each holder type selects how the entry's content string is parsed.
			CommodityDetailItem commodityDetailItem = items.get(position);
			if(holder instanceof HeaderViewHolder){
				// Header content looks like "HeadImg,a.jpg;FactoryDesc,X;NickName,Y"; each pair
				// needs a comma, or str[1] throws, and all three keys must be present or toString
				// on the missing value throws.
				String[] headContent = commodityDetailItem.getContent().split(";");
				Map<String, Object> objectMap=new HashMap<>();
				for(int i=0;i<headContent.length;i++) {
					String[] str = headContent[i].split(",");
					// A repeated key keeps its last value.
					objectMap.put(str[0], str[1]);
				}
				// The avatar is cropped to a circle with the shared requestOptions.
				Glide.with(context).load(objectMap.get("HeadImg").toString()).apply(requestOptions).into(((HeaderViewHolder)holder).headImg);
				((HeaderViewHolder)holder).factoryText.setText(objectMap.get("FactoryDesc").toString());
				((HeaderViewHolder)holder).nickNameText.setText(objectMap.get("NickName").toString());

			} else if(holder instanceof DetailViewHolder){
				// Content is a goods-info JSON reply, bound exactly as addGoodsInfo does it,
				// including the strike-through and the ';'-split photo list.
				GoodsInfoResult goodsInfoResult = JSON.parseObject(commodityDetailItem.getContent(), GoodsInfoResult.class);
				GoodsInfoResult.GoodsInfo goodsInfo = goodsInfoResult.getList().get(0);
				// Writes the activity field, so the edit button uses the most recently bound
				// goods.
				tempGoodsInfo = goodsInfo;
				((DetailViewHolder)holder).detailText.setText(goodsInfo.getGoodsContent());
				((DetailViewHolder)holder).formerPriceText.setText("原价￥" + goodsInfo.getOldPrice());
				//中间划线
				((DetailViewHolder)holder).formerPriceText.getPaint().setFlags(((DetailViewHolder)holder).formerPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				((DetailViewHolder)holder).currencyText.setText("￥");
				((DetailViewHolder)holder).priceText.setText(goodsInfo.getPrice());
				((DetailViewHolder)holder).titleText.setText(goodsInfo.getGoodsTitle());

				((DetailViewHolder)holder).photoList.setLayoutManager(new LinearLayoutManager(context));
				DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
	            dividerItemDecoration.setDrawable(R.drawable.transparent_recycler_divider);
				((DetailViewHolder)holder).photoList.addItemDecoration(dividerItemDecoration);
				List<String> photos = Arrays.asList(goodsInfo.getGoodsPic().split(";"));
				DetailPhotoAdapter photoAdapter = new DetailPhotoAdapter(context, photos);
				((DetailViewHolder)holder).photoList.setAdapter(photoAdapter);

			} else if(holder instanceof SellerViewHolder){
				// Content is a seller-info JSON reply; the row mirrors addSellerInfo, including
				// the pager and the state refresh.
				SellerInfoResult sellerInfoResult = JSON.parseObject(commodityDetailItem.getContent(), SellerInfoResult.class);
				SellerInfo sellerInfo = sellerInfoResult.getList().get(0);
				Glide.with(context).load(sellerInfo.getHeadImg()).apply(requestOptions).into(((SellerViewHolder)holder).headImg);
				((SellerViewHolder)holder).soldNum.setText(sellerInfo.getSoldNum());
				((SellerViewHolder)holder).factoryDesc.setText(sellerInfo.getFactoryDesc());
				((SellerViewHolder)holder).nickName.setText(sellerInfo.getNickName());
				((SellerViewHolder)holder).goodRate.setText(sellerInfo.getGoodRate());
				((SellerViewHolder)holder).sellingNum.setText(sellerInfo.getSellingNum());

				((SellerViewHolder)holder).headLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, SellerInfoAty.class);
						intent.putExtra("ACCOUNTID", sellerInfoResult.getList().get(0).getAccountId());
						startActivity(intent);
					}
				});
				((SellerViewHolder)holder).commodityLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, SellerInfoAty.class);
						intent.putExtra("ACCOUNTID", sellerInfoResult.getList().get(0).getAccountId());
						startActivity(intent);
					}
				});
				// Pages the seller's other items into this holder's own pager and dots.
				showMyPocket(sellerInfoResult, ((SellerViewHolder)holder).sellingLayout, ((SellerViewHolder)holder).sellingPager, ((SellerViewHolder)holder).dotLayout);
				//是否收藏
				isCollect = sellerInfoResult.getIsCollect();
				//状态
				status = sellerInfoResult.getStatus();
				//是否是卖家
				isSeller = sellerInfoResult.getIsSeller();

				// Binding this row changes the activity's bottom panels, and status "1" closes the
				// screen.
				stateMachine(status, isSeller, isCollect);

			} else if(holder instanceof RecommendViewHolder){
				// Content is a recommendation JSON reply, shown in a two-column grid sized by
				// imgWH.
				CommodityResult commodityResult = JSON.parseObject(commodityDetailItem.getContent(), CommodityResult.class);
				((RecommendViewHolder)holder).recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
				CommodityAdapter mAdapter= new CommodityAdapter(context, commodityResult.getList(), imgWH);
				((RecommendViewHolder)holder).recyclerView.setAdapter(mAdapter);
				mAdapter.setItemClickListener(new CommodityAdapter.ItemClickListener() {
					@Override
					public void onItemClick(View view, int position, Commodity result) {
						Intent intent = new Intent(context, CommodityDetailAty.class);
						intent.putExtra("GoodsId", result.getGoodsId());
						startActivity(intent);
					}
				});
			}
		}
		
		/**
		 * Inflates the section layout for view types 1 to 4, the same layouts the add* methods
		 * use.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			if(viewType == 1){
				return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.header_commodity, parent, false));
			} else if(viewType == 2){
				return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_commodity, parent, false));
			} else if(viewType == 3){
				return new SellerViewHolder(LayoutInflater.from(context).inflate(R.layout.seller_commodity, parent, false));
			} else if(viewType == 4){
				return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_commodity, parent, false));
			}
			
			// Any other view type returns null.
			return null;
		}
		
		/**
		 * Holds the avatar, name and factory text views of the header layout.
		 */
		public class HeaderViewHolder extends RecyclerView.ViewHolder{
			View rootView;
			TextView factoryText;
			TextView nickNameText;
			ImageView headImg;
			
			public HeaderViewHolder(View itemView) {
				super(itemView);
				rootView = itemView;
				headImg = (ImageView) rootView.findViewById(R.id.iv_head_img);
				nickNameText = (TextView) rootView.findViewById(R.id.tv_name);
				factoryText = (TextView) rootView.findViewById(R.id.tv_factory);
			}
			
		}
		
		/**
		 * Holds the price, title, description and photo list views of the goods layout.
		 */
		public class DetailViewHolder extends RecyclerView.ViewHolder{
			View rootView;
			TextView currencyText;
			TextView priceText;
			TextView formerPriceText;
			TextView titleText;
			TextView detailText;
			CompleteRecyclerView photoList;
			
			public DetailViewHolder(View itemView) {
				super(itemView);
				rootView = itemView;
				currencyText = (TextView) rootView.findViewById(R.id.tv_huobi);
				priceText = (TextView) rootView.findViewById(R.id.tv_price);
				formerPriceText = (TextView) rootView.findViewById(R.id.tv_former_price);
				titleText = (TextView) rootView.findViewById(R.id.tv_title);
				detailText = (TextView) rootView.findViewById(R.id.tv_detail);
				photoList = (CompleteRecyclerView) rootView.findViewById(R.id.mRecyclerView);
			}
			
		}
		
		/**
		 * Holds the seller layout's views, including the pager, dots and clickable rows that
		 * showMyPocket and the click listeners use.
		 */
		public class SellerViewHolder extends RecyclerView.ViewHolder{
			View rootView;
			ImageView headImg;
			TextView nickName;
			TextView factoryDesc;
			TextView sellingNum;
			TextView soldNum;
			TextView goodRate;
			ViewPager sellingPager;
			LinearLayout dotLayout;
			RelativeLayout sellingLayout;
			LinearLayout headLayout;
			LinearLayout commodityLayout;

			public SellerViewHolder(View itemView) {
				super(itemView);
				rootView = itemView;
				headImg = (ImageView) rootView.findViewById(R.id.iv_head_img);
				nickName = (TextView) rootView.findViewById(R.id.tv_name);
				factoryDesc = (TextView) rootView.findViewById(R.id.tv_factory);
				sellingNum = (TextView) rootView.findViewById(R.id.tv_now_commodity_num);
				soldNum = (TextView) rootView.findViewById(R.id.tv_cumulative_transaction);
				goodRate = (TextView) rootView.findViewById(R.id.tv_positive_rate);
				sellingPager = (ViewPager) rootView.findViewById(R.id.selling_viewpager);
				dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_dot);
				sellingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_selling);
				headLayout = (LinearLayout) rootView.findViewById(R.id.ly_head);
				commodityLayout = (LinearLayout) rootView.findViewById(R.id.ly_commodity);
			}
			
		}
		
		/**
		 * Holds the recommendation grid's RecyclerView.
		 */
		public class RecommendViewHolder extends RecyclerView.ViewHolder{
			View rootView;
			CompleteRecyclerView recyclerView;

			public RecommendViewHolder(View itemView) {
				super(itemView);
				rootView = itemView;
				recyclerView = (CompleteRecyclerView) rootView.findViewById(R.id.mRecyclerView);
			}
			
		}
		
	}
}
