package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import butterknife.Unbinder;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.AppModuleRollItemBean;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportalandroid.R;

import com.im.heartbeat.MessageListener2;
import com.l.c.viewholder.ItemRenderer;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.net.URLEncoder;
import java.util.List;

/**
 * Home page fragment. The inner tasks, listeners and adapters are non-static so that they can use
 * its context and gridView fields.
 */
public class FrgHome extends FrgBase implements OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
	Unbinder unbinder;
    Context context;
    private View pendingView = null;
    AtyGridView gridView;
	private LinearLayout contentLayout;
	RoundRectLayout roundLayout;

 	private boolean isLoaded=false;
 	
	private ImageView imageViewThree;
	private ImageView imageViewOne;
	private ImageView imageViewTwo;
	private ImageView imageViewFour;
	private NumberRunningTextView numberRunningText;
	private View headerView;
	private View rootView;
	private TextView titleText;
	private String currentText = "";


	private static class BottomBannerHolder implements ItemRenderer<HomeSecondItem> {
        private MZBannerView bannerView;
        private ImageView bottomImage;
        private TextView titleView;

        public BottomBannerHolder(MZBannerView banner) {
            bannerView = banner;
        }

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            final View bottomView = LayoutInflater.from(context).inflate(R.layout.banner_bottom_item, bannerView, false);
            bottomImage = (ImageView) bottomView.findViewById(R.id.banner_bottom_image);
            titleView = (TextView) bottomView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            return bottomView;
        }

        @Override
        public void render(Context context, int position, HomeSecondItem homeSecondItem) {
        	// The current text colour and size are passed as the fallbacks when the item's values
        	// cannot be parsed.
        	ImageLoader2.getInstance().loadResourceCache(context, homeSecondItem.getPicUrl(), bottomImage);
            titleView.setText(homeSecondItem.getTitle());
            titleView.setTextColor(CommonUtils.parseColorOrDefault(homeSecondItem.getTitleColor(), titleView.getCurrentTextColor()));
            titleView.setTextSize(CommonUtils.parseSizeOrDefault(context, homeSecondItem.getAndroidTitleFontSize(), titleView.getTextSize()));
        }
    }

    /**
     * Sends a home page log entry. params[0] and params[1] are the item id and title. The result
     * is not used.
     */
    private class InsertHomeLogTask extends AsyncTask<String,Integer,CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            UrlConstants urlConstants = new UrlConstants();
            // Argument order must match the placeholders in insertHomeLogUrl: device id, version,
            // user uid, then params[0] and params[1]. Each value goes through CommonUtils encoding
            // first and is then URL-encoded.
            String url = String.format(urlConstants.insertHomeLogUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),URLEncoder.encode(CommonUtils.
                            encodeText(App.getInstance().getUserUid())),URLEncoder.encode(CommonUtils.encodeText(params[0])),URLEncoder.encode(CommonUtils.
                            encodeText(params[1])));
            ResponseParser parser = new ResponseParser();
           return parser.parseSignCountResult(url, "InsertHomePageLogResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
        }
    }
    private class MenuClickListener implements OnClickListener {
        String menuId;
        Button menuButton;
        public MenuClickListener(String menuId,Button menuButton) {
            this.menuId = menuId;
            this.menuButton = menuButton;
        }
        
		@Override
        public void onClick(View v) {
            // Without a user token the menu is resolved from the offline database and opened
            // directly; with one it goes through submitMenu.
            if (App.getInstance().getUserToken().isEmpty()) {
                OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(menuId);
                gridView.clickStartAty(itemInfo,context,0);
            } else {
                submitMenu(menuId, menuButton);
            }
        }
    }

    /**
     * params[0] is the full request URL and params[1] is the key of the result in the response.
     */
    public class FunctionCallTask extends AsyncTask<String, Integer, CommonResult> {
        View view;
        public FunctionCallTask(View view){
            this.view = view;
        }
        @Override
        protected CommonResult doInBackground(String... params) {
            // params[0] FunctionCallUrl params [1] resultKey
            CommonResult commonResult = new CommonResult();
            ResponseParser parser = new ResponseParser();
            commonResult = parser.parseSignCountResult(params[0],params[1]);
            return commonResult;
        }
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result is treated as a network failure. The view is made clickable again only
            // when isOk is "0", "1" or "2"; any other code shows nothing.
            if(result == null){
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            }
            else if(result.getIsOk().equals("0")){
                // "0" opens the dialog in mode 0; "1" and "2" share mode 1.
                AwardDialog signInDialog = new AwardDialog(context,result.getMsg(),0);
                signInDialog.show();
                view.setClickable(true);
            }
            else if(result.getIsOk().equals("1")||result.getIsOk().equals("2")){
                AwardDialog signInDialog = new AwardDialog(context,result.getMsg(),1);
                signInDialog.show();
                view.setClickable(true);
            }
        }
    }
    /**
     * Sends a session log request. It is cancelled ten minutes after it starts if it has not
     * finished.
     */
    class SessionLogTask extends AsyncTask<String,Integer,CommonResult> {
		
		@Override
		protected CommonResult doInBackground(String... arg0) {
			try {
				UrlConstants urlConstants = new UrlConstants();
			
				// Placeholder order in sessionLogUrl is user id, the caller's first argument
				// (passed unencoded), device id, then an empty string.
				String sessionLogUrl = String.format(urlConstants.sessionLogUrl, URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(context))), arg0[0], 
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "");

				 ResponseParser responseParser = new ResponseParser();
				 String jsonString = responseParser.requestRaw(sessionLogUrl);
				 AppLog.debugTagged(this.getClass(), jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns null, and any exception is caught and printed, so a failed session
			// log never reaches the caller.
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// cancels this task once ten minutes have passed
			LogCountDownTimer timerLog = new LogCountDownTimer(10 * 60 *1000,1000);
			timerLog.start();
		}

		class LogCountDownTimer extends CountDownTimer {

			public LogCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				SessionLogTask.this.cancel(false);
			}

			@Override
			public void onTick(long tickLeft) {
				long left = tickLeft / 1000;
				AppLog.debugTagged(LogCountDownTimer.class,"left time : "+left);
			}
			
		}
		
	}


    private class NoticeClickListener implements OnClickListener{
        TextSwitcherItem noticeItem;
        public NoticeClickListener(TextSwitcherItem item) {
            noticeItem = item;
        }
        @Override
        public void onClick(View view) {
			Intent intent = new Intent();
			// The home log request runs in the background and does not delay navigation. It is
			// sent as id and title.
			new InsertHomeLogTask().execute(noticeItem.getId(),noticeItem.getTitle());
			GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
			gridViewItemInfo.setFlag(1);
			gridViewItemInfo.setMenuName("公告");
			gridViewItemInfo.setWebURL(noticeItem.getLinkUrl());
			gridViewItemInfo.setSectionType(noticeItem.getSectionType());
			// An empty notice id falls back to the section id.
			gridViewItemInfo.setSectionId(noticeItem.getId().equals("") ? noticeItem.getSectionId() : noticeItem.getId());
			// Share fields are copied only when isShare is non-null; otherwise they keep
			// GridViewItemInfo's defaults.
			if (noticeItem.getIsShare() != null) {
				gridViewItemInfo.setShare(noticeItem.getIsShare());
				gridViewItemInfo.setShareType(noticeItem.getShareType());
				gridViewItemInfo.setShareType(noticeItem.getShareType());
				gridViewItemInfo.setShareDes(noticeItem.getShareDesc());
				gridViewItemInfo.setShareIcon(noticeItem.getShareIcon());
				gridViewItemInfo.setShareTitle(noticeItem.getShareTitle());
			}
			// Link type "N" opens a native screen whose class is loaded by name from the notice;
			// every other type opens the web view.
			if (noticeItem.getLinkType().equals("N")) {
				Class jumpToCls = CommonUtils.loadClassByName(noticeItem.getAndroidClass());
				intent.setClass(context, jumpToCls);
			} else {
				intent.setClass(context, AtyWebViewTBS.class);
			}
			intent.putExtra("itemInfo", gridViewItemInfo);
			context.startActivity(intent);
        }
    }
    
    private class FirstItemClickListener implements OnClickListener{
        private HomeFirstItem item;
        private String firstItemId;
        public FirstItemClickListener(HomeFirstItem item,String firstItemId) {
            this.item = item;
            this.firstItemId = firstItemId;
        }

        @Override
        public void onClick(View v) {

            OfflineDBHelper dbHelper = new OfflineDBHelper(context);
            // The item is looked up in the offline database by firstItemId and opened through
            // gridView.inig.
            GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(firstItemId);
            gridView.inig(itemInfo,context,0,"");

        }
    }


	private class SectionItemClickListener implements OnClickListener{
		HomeSecondItem secondItem;
		String secondItemId;
		public SectionItemClickListener(HomeSecondItem secondItem, String secondItemId) {
			this.secondItem = secondItem;
			this.secondItemId = secondItemId;
		}
		@Override
		public void onClick(View v) {
			// Opening is delegated to openSecondItem with the item and its id.
			openSecondItem(secondItem, secondItemId);
		}
	}
	
	public static class BannerImageHolder implements ItemRenderer<Integer> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			return view;
		}

		@Override
		public void render(Context context, int position, Integer data) {
			// data is a drawable resource id.
			mImageView.setImageResource(data);
		}
	}
	
	
	private static class BannerDetailHolder implements ItemRenderer<BannerDetail> {
		private RadiuImageView bannerImage;

		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.banner_item_new, null);
			bannerImage = (RadiuImageView) view.findViewById(R.id.banner_image);
			return view;
		}
		@Override
		public void render(Context context, int position, BannerDetail data) {
			// All four corners use the same 10 dp radius.
			bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context,10.0F));
			bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context,10.0F));
			bannerImage.setRightTopRadius(CommonUtils.dpToPx(context,10.0F));
			bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context,10.0F));


			ImageLoader2.getInstance().loadContext(context,data.getPicUrl(), bannerImage);
		}
	}

	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> pageViews;
		public ViewPagerAdapter(List<View> list) {
			pageViews = list;
		}

		/**
		 * Removes the page view only when a container is given.
		 */
		public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
			if (arg0 != null)
				arg0.removeView(pageViews.get(arg1));
		}

		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		/**
		 * The page view itself is returned as the key, which is why isViewFromObject compares by
		 * identity.
		 */
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			arg0.addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		public int getItemPosition(Object object) {
			// 界面改变时，重新那些未加载的view
			return PagerAdapter.POSITION_NONE;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
	}

	private class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
		List<AppModuleRollItemBean> cardItems;

		public CardAdapter(List<AppModuleRollItemBean> cardItems) {
			this.cardItems = cardItems;
		}

		@Override
		public void onBindViewHolder(CardViewHolder holder, @SuppressLint("RecyclerView") int position) {
			// The last item is never given an icon or a click handler here: only positions below
			// size - 1 are bound.
			if(position<this.cardItems.size()-1){
				holder.cardIcon.setVisibility(View.VISIBLE);
				Glide.with(context).load(this.cardItems.get(position).getIcon()).into(holder.cardIcon);
			holder.cardIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the item at click time using the position captured at bind time.
					String menuId = cardItems.get(position).getMenuId();
					OfflineDBHelper dbHelper = new OfflineDBHelper(context);
					GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(menuId);
					gridView.clickStartAty(itemInfo,context,0);
				}
			});
			}

		}

		@Override
		public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_home_new_card_item, parent, false);
			return new CardViewHolder(view);
		}

		@Override
		public int getItemCount() {
			return cardItems.size();
		}

		class CardViewHolder extends RecyclerView.ViewHolder {

			ImageView cardIcon;

			public CardViewHolder(View view) {
				super(view);
				cardIcon = (ImageView) view.findViewById(R.id.iv_pic);
			}
		}
	}

	private class OrderFoodAdapter extends RecyclerView.Adapter<OrderFoodAdapter.OrderFoodViewHolder> {
		OrderFoodBean orderFood;

		public OrderFoodAdapter(OrderFoodBean orderFood) {
			this.orderFood = orderFood;
		}

		@Override
		public void onBindViewHolder(OrderFoodViewHolder holder, @SuppressLint("RecyclerView") int position) {
			holder.nameText.setText(orderFood.getList().get(position).getName()+"");
			// An empty colour string selects the default. Any other value goes to
			// Color.parseColor, which throws on a malformed colour.
			if(!"".equals(orderFood.getList().get(position).getNamecolor())){
				holder.nameText.setTextColor(Color.parseColor(orderFood.getList().get(position).getNamecolor()));
			}else{
				holder.nameText.setTextColor(Color.parseColor("#333333"));
			}
			holder.priceText.setText(orderFood.getList().get(position).getPrice()+"");
			if(!"".equals(orderFood.getList().get(position).getPricecolor())){
				holder.priceText.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));
				holder.currencyText.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));
			}else{
				holder.priceText.setTextColor(Color.parseColor("#fa2c2c"));
				holder.currencyText.setTextColor(Color.parseColor("#fa2c2c"));
			}
			// Original price text is set only when the original price is non-empty.
			if(!"".equals(orderFood.getList().get(position).getOriginalprice())){
				holder.originalPriceText.setText(orderFood.getList().get(position).getCurrency() + orderFood.getList().get(position).getOriginalprice());
			}
			if(!"".equals(orderFood.getList().get(position).getOriginalpricecolor())){
				holder.originalPriceText.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
				holder.originalCurrencyText.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
			}else{
				holder.originalPriceText.setTextColor(Color.parseColor("#000000"));
				holder.originalCurrencyText.setTextColor(Color.parseColor("#000000"));
			}
			holder.currencyText.setText(orderFood.getList().get(position).getCurrency()+"");
			holder.originalCurrencyText.setText(orderFood.getList().get(position).getCurrency()+"");
			// Strike-through is OR'd into the existing paint flags, so other flags are kept and
			// repeated binds change nothing.
			holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.originalCurrencyText.setPaintFlags(holder.originalCurrencyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			Glide.with(context).load(orderFood.getList().get(position).getImg()).into(holder.foodImage);
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only the web URL is filled in; the item always opens in the web view.
					TMenuGuide itemInfo = new GridViewItemInfo();
					itemInfo.setWebURL(orderFood.getList().get(position).getLink());
					startActivity(new Intent(context, AtyWebViewTBS.class).putExtra("itemInfo", itemInfo));
				}
			});
		}

		@Override
		public OrderFoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
			return new OrderFoodViewHolder(view);
		}

		@Override
		public int getItemCount() {
			// A null bean or a null list both count as zero items.
			if(orderFood ==null) return 0;
			if(orderFood.getList() ==null) return 0;
			return orderFood.getList().size();
		}

		class OrderFoodViewHolder extends RecyclerView.ViewHolder {

			ImageView foodImage;
			TextView nameText;
			TextView priceText;
			TextView originalPriceText;
			LinearLayout itemLayout;
			TextView currencyText;
			TextView originalCurrencyText;

			public OrderFoodViewHolder(View view) {
				super(view);
				foodImage = (ImageView) view.findViewById(R.id.iv_pic);
				nameText = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				priceText = (TextView) view.findViewById(R.id.tv_price);
				originalPriceText = (TextView) view.findViewById(R.id.tv_price_original);
				itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
				currencyText= (TextView) view.findViewById(R.id.tv_currency);
				originalCurrencyText = (TextView) view.findViewById(R.id.tv_currency_original);
			}
		}
	}

	private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		public SpaceItemDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {

			// Every item except the first gets left spacing, so gaps appear only between items and
			// never before the first.
			int position = parent.getChildPosition(view);
			if (position != 0) {
				outRect.left = spacing;
			}
		}
	}

}
