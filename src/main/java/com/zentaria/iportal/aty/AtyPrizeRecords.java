/*
 * Shows the signed-in user's prize records as a list of image cards, plus a floating shortcut that
 * the server configures. onCreate starts LoadRecordsTask, which fills the shared prizeItems list
 * that PrizeRecordsAdapter draws, and SuspendInfoTask, whose result sets bean, showType, isShow
 * and list. toClass reads those fields when the shortcut icon or label is tapped. Tapping a card
 * opens its details in AtyWebView02. GetGiftTask submits a claim and reloads the records with
 * initData when the claim succeeds.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecords;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecordsItem;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyPrizeRecords extends AtyBase implements View.OnClickListener {
	/**
	 * Backing list for the adapter, which keeps this same list object; results are copied into it
	 * in place so that notifyDataSetChanged shows them.
	 */
	private ArrayList<LuckyTurntablePrizeRecordsItem> prizeItems = new ArrayList<LuckyTurntablePrizeRecordsItem>();
	private GridViewItemInfo itemInfo;
	private Button btn_back;
	private ListView listView;
	private PrizeRecordsAdapter adapter;
	private TextView tv_luckyturntable_list_show_nomessage;
	private ProgressBar refresh_luckyturntable_title_list_progressbar;
	private TextView title;
	/**
	 * Holds the most recent GetGiftTask started by GetGiftClickListener.
	 */
	private GetGiftTask getGiftAsync;
	/**
	 * KEY_URL intent extra; when present it replaces keyUrl before any request URL is built.
	 */
	private KeyUrl mKeyUrl;
	
	private ImageView img_suspend;
	private TextView tv_name_suspend;
	/**
	 * Display settings for the floating shortcut icon, used in SuspendInfoTask.onPostExecute.
	 */
	private DisplayImageOptions options;
	
	/**
	 * isShow and showType are set only when the server asks for the shortcut to be shown; toClass
	 * does nothing while isShow is false.
	 */
	private boolean isShow = false;
	private String showType = "";
    /**
     * Starts as an empty SuspendBean and is replaced by a SuspendInfoTask result whose isOk is
     * "1"; toClass reads its link type, name, link URL, class and menu ID.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Menu entries for the "TabList" show type; stays null unless a response carried at least one
     * entry.
     */
    private List<SuspendMenuBean> list;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_luckyturntable_records);
		App.getInstance().registerActivity(this);
		initView();
		// itemInfo may be absent; initDataMore then sends an empty menu ID.
		itemInfo = (GridViewItemInfo)getIntent().getSerializableExtra("itemInfo");
		mKeyUrl = (KeyUrl) getIntent().getSerializableExtra("KEY_URL");
		// A missing KEY_URL extra leaves keyUrl as it was.
		if (mKeyUrl != null) {
			keyUrl = mKeyUrl;
		}
		// The records request starts before the image options are built; the options are needed
		// only when SuspendInfoTask delivers its result on the main thread, which is after
		// onCreate returns.
		initData();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg) // 当加载失败或图片URI为null时为显示的图片
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)// 设置图片缓存在SD卡
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		initDataMore();
	}
	
	/**
	 * Builds the shortcut-settings URL by filling prizeRecordsUrl, in order, with the URL-encoded
	 * device id, version number, encoded user uid and encoded menu ID. It then fetches the
	 * settings only when a network connection is reported.
	 */
	private void initDataMore(){
		String url = String.format(new UrlConstants().prizeRecordsUrl,
				URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
				URLEncoder.encode(AppUtils.getEncodedVersionNumber(this)),
				URLEncoder.encode(AppUtils.encodeText(App.getInstance().getUserUid())),
				URLEncoder.encode(AppUtils.encodeText(itemInfo != null ? itemInfo.getMenuID() : "")));

		// With a key URL, every occurrence of the placeholder in the URL becomes that key URL's
		// base address.
		if(keyUrl!=null){
			url = url.replace(UrlConstants.keyUrlPlaceholder, keyUrl.getGetUrl());
		}

		if (getNetworkstate()) {
			new SuspendInfoTask().execute(url);
		} else {
			// When offline, the shortcut request is not made and only an error dialog is shown.
			NetworkErrorDialog dialog = new NetworkErrorDialog(this);
			dialog.show();
		}
	}
	
	/**
	 * Each call starts a new LoadRecordsTask. GetGiftTask also calls this to reload the list after
	 * a successful claim.
	 */
	private void initData() {
		new LoadRecordsTask().execute();
	}
	
	/**
	 * Looks up the views and routes the back button and both shortcut views to onClick. The title
	 * comes from the winning_record string.
	 */
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_luckyturntable_list_show_nomessage = (TextView) findViewById(R.id.tv_luckyturntable_list_show_nomessage);
		refresh_luckyturntable_title_list_progressbar = (ProgressBar) findViewById(R.id.refresh_luckyturntable_title_list_progressbar);
		listView = (ListView) findViewById(R.id.lv_luckyturntable_title_list);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.winning_record));
	}

	@Override
	public void onClick(View v) {
		// The back button goes through onBackPressed so that the activity is also unregistered;
		// the image and the label shortcuts both lead to toClass.
		switch (v.getId()) {
		case R.id.btn_back://返回
			onBackPressed();
			break;
			
		case R.id.tv_name_suspend:
			toClass();
			break;
			
		case com.zentaria.dallas_mo.R.id.img_suspend:// 悬浮框
			toClass();
			break;

		default:
			break;
		}
		
	}
	
	
	@SuppressLint("NewApi")
	private void toClass() {
	    if (isShow) {
	        if (showType.equals("TabList") ) {
	            if (list != null && list.size() > 0) {
	            	SuspendMenuPopup popup = new SuspendMenuPopup(this);
	            	popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
            			@Override
            			public List<SuspendMenuBean> getMenuItems() {
            				return list;
            			}

            			@Override
            			public void onMenuClicked(int id) {

            			}
            		});
            		if (img_suspend.getVisibility() == View.VISIBLE) {
            			popup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
            		}else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
            			popup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
            		}
	            }
            } else if (showType.equals("ToInfo")) {
                if (bean.getLinkType().equals("W")) {

                    Intent intent = new Intent(this,
                            AtyWebView.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(bean.getName());
                    item.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", item);
                    startActivity(intent);


                } else if (bean.getLinkType().equals("N")) {

                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(this,
                                bean.getAndroidClassName());
                        GridViewItemInfo item = new GridViewItemInfo();
                        item.setFlag(1);
                        item.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", item);
                        startActivity(intent);

                    }

                }
            }
        }
	}
	
	/**
	 * Fetches and parses the shortcut settings off the main thread, then shows the icon or the
	 * label.
	 */
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            SuspendBean bean = null;
            // An empty URL yields null, which onPostExecute ignores.
            if (TextUtils.isEmpty(url))
                return bean;
            bean = new ResponseParser().parseSuspendBean(url);
            return bean;
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only isOk "1" is accepted; bean is then replaced even when isShow is not "Y", but
            // the shortcut is enabled only for "Y".
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                
                if (result.getIsShow().equals("Y")) {
                    
                    showType = result.getShowType();
                    
                    isShow = true;
                    
                    // An icon URL takes precedence over the name, so only one of the two views is
                    // made visible, each with a 25-pixel right margin.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                    	
                    	img_suspend.setVisibility(View.VISIBLE);
                        
                    	ImageLoader.getInstance().displayImage(
                    			result.getIconName(), img_suspend,
                                options);
                    	
                    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)img_suspend.getLayoutParams();
                        
                        layoutParams.rightMargin = 25;
                    }
                    else if (! TextUtils.isEmpty(result.getName())) {
                    	tv_name_suspend.setVisibility(View.VISIBLE);
                    	tv_name_suspend.setText(result.getName());
                    	
                    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tv_name_suspend.getLayoutParams();
                        
                        layoutParams.rightMargin = 25;
                    }
                    // A list is stored only when it is non-empty, so an empty one does not
                    // overwrite an earlier list.
                    if (result.getList() != null && result.getList().size() > 0) {
                    	list = result.getList();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean result) {

        }

    }
	
	/**
	 * Loads the prize records while the progress bar is shown, and hides the bar in onPostExecute.
	 */
	protected class LoadRecordsTask extends
			AsyncTask<String, Integer, LuckyTurntablePrizeRecords> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			refresh_luckyturntable_title_list_progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected LuckyTurntablePrizeRecords doInBackground(String... params) {
			LuckyTurntablePrizeRecords result = new LuckyTurntablePrizeRecords();
			
			String url;
			// Without a key URL, prizeListUrl is filled with the encoded token and device id. With
			// one, the same values fill prizeListKeyUrl, which is appended to the key URL's base
			// address.
			if(keyUrl==null){
				url = String.format(new UrlConstants().prizeListUrl,
						URLEncoder.encode(AppUtils.encodeText(App.getInstance().getUserToken())),
						URLEncoder.encode(AppUtils.getEncodedDeviceId(AtyPrizeRecords.this)));
			}else{
				url = keyUrl.getGetUrl() + String.format(new UrlConstants().prizeListKeyUrl,
						URLEncoder.encode(AppUtils.encodeText(App.getInstance().getUserToken())),
						URLEncoder.encode(AppUtils.getEncodedDeviceId(AtyPrizeRecords.this)));
			}

			result = new ResponseParser()
					.parseLuckyTurntablePrizeRecords(url);
			return result;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(LuckyTurntablePrizeRecords result) {
			super.onCancelled(result);
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(LuckyTurntablePrizeRecords result) {
			refresh_luckyturntable_title_list_progressbar.setVisibility(View.GONE);
			if (result != null) {
				String isOk = result.getIsOk();
				if (!TextUtils.isEmpty(isOk)) {
					if ("0".equals(isOk)) {
						AppUtils.showToast(AtyPrizeRecords.this, result.getMsg());
					} else if ("1".equals(isOk)) {
						// If "1" comes with an empty list, the records already shown stay on
						// screen.
						if (result.getPrizeItemList() != null && result.getPrizeItemList().size() > 0) {
							// Clearing and refilling, instead of assigning a new list, keeps the
							// adapter's reference valid.
							prizeItems.clear();
							prizeItems.addAll(result.getPrizeItemList());
							// The adapter is created on the first non-empty result, so the list
							// view has no adapter until then.
							if (adapter == null) {
								adapter = new PrizeRecordsAdapter(AtyPrizeRecords.this, prizeItems);
								listView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
					}  else if ("2".equals(isOk)) {
						tv_luckyturntable_list_show_nomessage.setVisibility(View.VISIBLE);
						tv_luckyturntable_list_show_nomessage.setText(result.getMsg());
					} else if ("5".equals(isOk)) {
						LogoutDialog dialog = new LogoutDialog(AtyPrizeRecords.this, result.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						dialog.show();
						
					}
				}
			} else {
				refresh_luckyturntable_title_list_progressbar.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyPrizeRecords.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	 

	/**
	 * Draws each prize record as a single image card; of the cached row views, getView uses only
	 * the row layout and the card image.
	 */
	public class PrizeRecordsAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<LuckyTurntablePrizeRecordsItem> items;
		private DisplayImageOptions options;
		
		private Context context;

		public PrizeRecordsAdapter(Context context, List<LuckyTurntablePrizeRecordsItem> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
			options = new DisplayImageOptions.Builder() 
			.showImageForEmptyUri(R.drawable.banner_default)
			.showImageOnFail(R.drawable.banner_default) // 当加载失败或图片URI为null时为显示的图片
			.resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build(); 
		}

		@Override
		public int getCount() {
			// The count follows the activity's prizeItems list, which the adapter holds directly.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			// A row is inflated and given a holder only once; recycled rows get their holder back
			// from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_luckyturntable_records_item, null);
				holder = new ViewHolder2(
						(LinearLayout) convertView.findViewById(R.id.ll_happy_time_title_list),
						(ImageView) convertView.findViewById(R.id.img__luckyturntable_icon01),
						(ImageView) convertView.findViewById(R.id.img__luckyturntable_icon02),
						(TextView) convertView.findViewById(R.id.tv_luckyturntable_title),
						(TextView) convertView.findViewById(R.id.tv_luckyturntable_prize),
						(TextView) convertView.findViewById(R.id.tv_luckyturntable_time),
						(TextView) convertView.findViewById(R.id.tv_gift_time),
						(TextView) convertView.findViewById(R.id.tv_gift_address),
						(Button) convertView.findViewById(R.id.bu_get_gift),
						(LinearLayout) convertView.findViewById(R.id.ll_gift_time),
						(TextView) convertView.findViewById(R.id.tv_gift_prize_time),
						(ImageView) convertView.findViewById(R.id.card_img)
						);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			
			int dW = (Integer) App.getInstance().getSelectedIds().get(1);
			int dW41 = dW / 4;
			
			final LuckyTurntablePrizeRecordsItem item = items.get(position);
			// The card height is a fraction of the App value stored at index 1 of getSelectedIds:
			// a quarter for "Good", which loads pic02, a fifth for "Card", and a sixth for any
			// other type; both of these load ctPicUrl. With 1080 the heights are 270, 216 and 180,
			// since integer division truncates.
			if (item.getAwardType().equals("Good")) {
				holder.layout.setVisibility(View.GONE);
				holder.card_img.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) holder.card_img.getLayoutParams();
				layoutParams11.height = (Integer) App.getInstance().getSelectedIds().get(1) / 4;
				holder.card_img.setLayoutParams(layoutParams11);
				com.zentaria.iportal.utils.ImageLoader2.getInstance()
				.loadContext(context, item.getPic02(),
						holder.card_img);
			} else if (item.getAwardType().equals("Card")) {
				holder.layout.setVisibility(View.GONE);
				holder.card_img.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) holder.card_img.getLayoutParams();
				layoutParams11.height = (Integer) App.getInstance().getSelectedIds().get(1) / 5;
				holder.card_img.setLayoutParams(layoutParams11);
				com.zentaria.iportal.utils.ImageLoader2.getInstance()
				.loadContext(context, item.getCtPicUrl(),
						holder.card_img);
			} else {
				holder.layout.setVisibility(View.GONE);
				holder.card_img.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) holder.card_img.getLayoutParams();
				layoutParams11.height = (Integer) App.getInstance().getSelectedIds().get(1) / 6;
				holder.card_img.setLayoutParams(layoutParams11);
				com.zentaria.iportal.utils.ImageLoader2.getInstance()
				.loadContext(context, item.getCtPicUrl(),
						holder.card_img);
			}
			
			// A new listener is made on every bind so that a recycled row opens the item now at
			// this position.
			holder.card_img.setOnClickListener(new PrizeDetailClickListener(position));
			
			return convertView;
		}
		
		 /**
		  * Caches the twelve views of a row so that findViewById runs only when the row is
		  * inflated.
		  */
		 class ViewHolder2 { LinearLayout layout = null;
		 ImageView icon01 = null;
		 ImageView icon02 = null;
		 TextView title = null;
		 TextView subTitle = null;
		 TextView time = null;
		 TextView giftTime = null;
		 TextView giftAddress = null;
		 Button btGetGift = null;
		 LinearLayout ll_gift_time = null;
		 TextView prizeTime = null;
		 ImageView card_img = null;
		 
		 public ViewHolder2(LinearLayout layout, ImageView icon01, ImageView icon02,
		 TextView title, TextView subTitle,  TextView time, TextView giftTime,
		 TextView giftAddress, Button btGetGift, LinearLayout ll_gift_time,
		 TextView prizeTime,ImageView card_img) {
		 this.layout = layout;
		 this.icon01 = icon01;
		 this.icon02 = icon02;
		 this.title = title;
		 this.subTitle = subTitle;
		 this.time = time;
		 this.giftTime = giftTime;
		 this.giftAddress = giftAddress;
		 this.btGetGift = btGetGift;
		 this.ll_gift_time = ll_gift_time;
		 this.prizeTime = prizeTime;
		 this.card_img = card_img;
		 }
		 }
		
		/**
		 * Starts a gift claim for a record; the constructor takes the two values in reverse order
		 * to how they are passed to GetGiftTask.
		 */
		class GetGiftClickListener implements View.OnClickListener   {
			 
			private String secondParam;
			private String firstParam;

			public GetGiftClickListener(String secondParam, String firstParam) {
				this.secondParam = secondParam;
				this.firstParam = firstParam;
			}

			public void onClick(View v) {
				// The list is emptied before the claim and refills only through initData after a
				// successful claim.
				prizeItems.clear();
				adapter.notifyDataSetChanged();
				getGiftAsync = new GetGiftTask();
				// firstParam becomes params[0] and secondParam becomes params[1] in GetGiftTask.
				getGiftAsync.execute(firstParam, secondParam);
			}

		}
		
		/**
		 * Opens a record's detail page in AtyWebView02 for the position captured at bind time.
		 */
		private class PrizeDetailClickListener implements View.OnClickListener{

			private int position;
			
			
			public PrizeDetailClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				
				LuckyTurntablePrizeRecordsItem item = items.get(position);
				// "Card" and "Ticket" records open their ctViewUrl under the card_info title. Any
				// other type uses the winning_details title.
				if (item.getAwardType().equals("Card")
						|| item.getAwardType().equals("Ticket")) {
					DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
					Intent intent = new Intent(AtyPrizeRecords.this,	AtyWebView02.class);
					try {
						GridViewItemInfo gridItem = new GridViewItemInfo();
						gridItem.setFlag(1);
						gridItem.setMenuName(getResources().getString(com.example.iddfacelibrary.R.string.card_info));
	                    	gridItem.setWebURL(item.getCtViewUrl());

						intent.putExtra("itemInfo", gridItem);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Intent intent = new Intent(AtyPrizeRecords.this,	AtyWebView02.class);
					try {
						GridViewItemInfo gridItem = new GridViewItemInfo();
						gridItem.setFlag(1);
						gridItem.setMenuName(getResources().getString(R.string.winning_details));
						// The detail URL is the gift address plus PrizeID and UserNO query values,
						// each AES-encrypted and then URL-encoded.
						gridItem.setWebURL(item.getGiftAddress()+"?PrizeID="+URLEncoder.encode(AesUtils.encrypt(item.getAwardId()))
								+"&UserNO="+URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));
						
						intent.putExtra("itemInfo", gridItem);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
			
		}
	}

	/**
	 * Submits a gift claim, then reports the outcome and reloads the records on success.
	 */
	protected class GetGiftTask extends AsyncTask<String, Integer, CommonResult> {
		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult commonResult = new CommonResult();
			try {
				// receiveGiftUrl is filled with the encrypted, encoded token, the encoded device
				// id, and the two passed values exactly as given.
				String url = String.format(new UrlConstants().receiveGiftUrl,
						URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
						URLEncoder.encode(AppUtils.getEncodedDeviceId(AtyPrizeRecords.this)), params[0], params[1]);
				ResponseParser parser = new ResponseParser();
				commonResult = parser.parseDrawGift(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commonResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			// A null result shows the network-error dialog. Otherwise "0" shows the message, "1"
			// reloads the list and shows a success toast, and "5" shows a logout dialog whose
			// buttons do nothing. Other codes are ignored.
			if (result == null) {
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyPrizeRecords.this);
				dialog.show();
			} else {
				if (result.getIsOk().equals("0")) {// fail
					AppUtils.showToast(AtyPrizeRecords.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					initData();
					AppUtils.showToast(AtyPrizeRecords.this, mContext.getResources().getString(R.string.received_successfully));
				} else if (result.getIsOk().equals("5")) {
					LogoutDialog dialog = new LogoutDialog(AtyPrizeRecords.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} 
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The activity is removed from the App registry it joined in onCreate, after the default
		// back handling.
		super.onBackPressed();
		App.getInstance().unregisterActivity(this);
	}

}
