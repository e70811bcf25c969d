/*
 * Shows a factory's restaurant listing inside the area-life screen: a strip of factory tabs, three
 * groups of function entries, a restaurant list with seat usage, and an optional
 * satisfaction-survey banner. The factories and the key URL come from the hosting AtyAreaLife.
 * Choosing a tab or pressing Enter in the search box sets factoryId, searchKeyword and queryType,
 * then loadFood builds a request URL and runs LoadFoodTask, whose onPostExecute refills the shared
 * item lists and adapters. Selecting a factory also calls checkSurvey, whose SurveyCheckTask sets
 * surveyUrl and the banner's visibility. Each task starts a ten-minute CountDownTimer that cancels
 * the task when it runs out.
 */
package com.zentaria.iportal.life.aty;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeFoodBean;
import com.zentaria.iportal.life.bean.LifeFoodItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.HorizontalProgressBar;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgAreaLifeFood extends FrgBase {
	private View rootView;
	private Context context;
	private TextView foodTipText;
	private RelativeLayout ideaLayout;
	private LinearLayout factoryListLayout;
	private MyListView foodListView;
	private RelativeLayout surveyLayout;
	private EditText searchEdit;
	private ImageView surveyCloseIcon;
	private MyListView walkListView;
	private MyListView walkListView2;
	private WarpLinearLayout layoutBaseItems;
	/**
	 * Replaced in loadFactories by the host activity's list; both tab-building loops index into it
	 * up to factoryCount.
	 */
	private List<FactoryItemBean> factoryList = new ArrayList<FactoryItemBean>();
	/**
	 * walkItems backs the top list adapter and also supplies the title passed to the idea screen;
	 * the top, middle and bottom lists hold entries split by showType on each factory query.
	 */
	private List<LifeWalkBaseBean> walkItems = new ArrayList<LifeWalkBaseBean>();
	private List<LifeWalkBaseBean> middleWalkItems = new ArrayList<LifeWalkBaseBean>();
	private List<LifeWalkBaseBean> topWalkItems = new ArrayList<LifeWalkBaseBean>();
	private List<LifeWalkBaseBean> bottomWalkItems = new ArrayList<LifeWalkBaseBean>();
	/**
	 * Cleared and refilled in place on each result; FoodAdapter keeps this same list object, so
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	private List<LifeFoodItemBean> foodItems = new ArrayList<LifeFoodItemBean>();
	private LifeWalkAdapter walkAdapter = null;
	private LifeWalkAdapter walkAdapter2 = null;
	private FoodAdapter foodAdapter = null;
	/**
	 * Stays zero until loadFactories finds a non-empty factory list.
	 */
	private int factoryCount = 0;
	/**
	 * The tab drawn highlighted; createFactoryView compares each tab's index with it.
	 */
	private int selectedFactoryIndex = 0;
	/**
	 * Empty means no survey is known, and a click on the banner then does nothing; SurveyCheckTask
	 * sets it from the response message.
	 */
	private String surveyUrl = "";
	/**
	 * When null, loadFood uses the plain URL format; otherwise requests go to this key URL's base
	 * with each parameter encoded under its key.
	 */
	private KeyUrl keyUrl;
	private String factoryId = "";
	private String searchKeyword = "";
	/**
	 * onPostExecute reads this field when the response arrives, so walk entries are rebuilt only
	 * if the latest request was a factory query.
	 */
	private String queryType = "0";// "0": factory selected, "1": keyword search
	ServerConfig urlFormats = new ServerConfig();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_area_life_food, container, false);
		context = getActivity();

		// Views must be bound before loadFactories, because it adds tab views to factoryListLayout
		// and loadFood hides the list views.
		initViews();
		loadFactories();
		return rootView;
	}

	/**
	 * Looks up the views the rest of the fragment uses and registers the fragment itself as click
	 * listener for the idea, survey and close views; factory tabs get their own listeners when
	 * they are built.
	 */
	private void initViews() {
		foodTipText = (TextView) rootView.findViewById(R.id.tv_show_food);
		ideaLayout = (RelativeLayout) rootView.findViewById(R.id.rl_idea_life_food);
		factoryListLayout = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);
		foodListView = (MyListView) rootView.findViewById(R.id.listview_food_life);
		surveyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_survey_food);
		surveyCloseIcon = (ImageView) rootView.findViewById(R.id.tv_surver_off_life);

		searchEdit = (EditText) rootView.findViewById(R.id.edit_food_life);
		walkListView = (MyListView) rootView.findViewById(R.id.list_food);
		walkListView2 = (MyListView) rootView.findViewById(R.id.list_food2);
		layoutBaseItems = (WarpLinearLayout) rootView.findViewById(R.id.ly_base_item);

		// set listeners
		ideaLayout.setOnClickListener(this);
		surveyCloseIcon.setOnClickListener(this);
		surveyLayout.setOnClickListener(this);
		// Enter in the search box triggers a keyword query through SearchKeyListener.
		searchEdit.setOnKeyListener(new SearchKeyListener(searchEdit));
	}

	@Override
	public void onClick(View view) {
		// Base handling runs first; ids not matched below get no further action.
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.rl_idea_life_food) { // 点子征求
			Intent intent = new Intent(context, AtyAreaLifeSubmitIdea.class);
			intent.putExtra("MESSAGETYPE", "32850");
			String title = "";
			// The title passed on is the first top-group function's text, or empty before any
			// factory query has filled walkItems.
			if (walkItems.size() != 0) {
				title = walkItems.get(0).getFunText();
			}
			intent.putExtra("TEXT", title);
			startActivity(intent);
		} else if (id == R.id.rl_survey_food) { // 跳转到调查
			// Opens the survey only once SurveyCheckTask has stored a URL, in AtyWebViewTBS under
			// the satisfaction survey title.
			if (!surveyUrl.equals("")) {
				Intent intent2 = new Intent(context, AtyWebViewTBS.class);
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				itemInfo.setFlag(1);
				itemInfo.setMenuName(context.getResources().getString(R.string.satisfaction_survey));
				itemInfo.setWebURL(surveyUrl);
				intent2.putExtra("itemInfo", itemInfo);
				context.startActivity(intent2);
			}
		} else if (id == R.id.tv_surver_off_life) { // 关闭调查
			// Hides the banner until the next factory query, where checkSurvey may show it again.
			surveyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each tab holds its factory and position; a click switches to that factory as a factory
	 * query, requests its food and survey, then rebuilds every tab so only the chosen one is
	 * highlighted.
	 */
	private class FactoryClickListener implements View.OnClickListener {
		private FactoryItemBean factory;
		private int index;

		public FactoryClickListener(FactoryItemBean factory, int index) {
			this.factory = factory;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			factoryId = factory.getFactoryID();
			// searchKeyword keeps its last value and is still sent with this factory query.
			queryType = "0";
			loadFood();
			checkSurvey();

			// Must be set before the rebuild below, since createFactoryView compares each index
			// with it.
			selectedFactoryIndex = index;
			// update factory list display
			factoryListLayout.removeAllViews();
			for (int i = 0; i < factoryCount; i++) {
				factoryListLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
			}
		}
	}

	/**
	 * Inflates one tab and sizes its text from the first value of
	 * App.getInstance().getSelectedIds() less 20, split evenly for one to three tabs and in
	 * quarters for four or more. With that value at 1080 and three factories, 1060 / 3 gives 353
	 * per tab; with six factories each tab is 265.
	 */
	private View createFactoryView(FactoryItemBean factory, int factoryCount, int index) {
		View factoryView = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		factoryView.setLayoutParams(params);

		TextView factoryText = (TextView) factoryView.findViewById(R.id.tv_factory_item);
		int width = 0;
		int screenWidth = ((Integer) App.getInstance().getSelectedIds().get(0)) - 20;
		if (factoryCount == 1) {
			width = screenWidth;
		} else if (factoryCount == 2) {
			width = screenWidth / 2;
		} else if (factoryCount == 3) {
			width = screenWidth / 3;
		} else {
			width = screenWidth / 4;
		}
		factoryText.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		factoryText.setText(factory.getFactoryName());
		// The selected tab is theme-coloured with white text; every other tab is white with black
		// text.
		if (selectedFactoryIndex == index) {
			factoryText.setBackgroundColor(getResources().getColor(R.color.arealife_theme));
			factoryText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		} else {
			factoryText.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			factoryText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}
		factoryView.setOnClickListener(new FactoryClickListener(factory, index));

		return factoryView;
	}

	/**
	 * Builds one middle-group entry for the wrapping layout, half of the first selected-ids value
	 * minus 48 wide, so 1080 gives 492; the icon is loaded by Glide and clicks go through
	 * WalkClickListener.
	 */
	private View createWalkItemView(LifeWalkBaseBean walkBase) {
		View walkItem = getLayoutInflater().inflate(R.layout.frg_area_life_food_base_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		walkItem.setLayoutParams(params);

		LinearLayout parentLayout = (LinearLayout) walkItem.findViewById(R.id.ly_parent);
		ImageView iconImgView = (ImageView) walkItem.findViewById(R.id.img_icon);
		TextView nameView = (TextView) walkItem.findViewById(com.zentaria.dallas_core.R.id.tv_name);

		int screenWidth = (Integer) App.getInstance().getSelectedIds().get(0);
		int width = (screenWidth / 2) - 48;
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		Glide.with(context).load(walkBase.getFunIconUrl()).into(iconImgView);
		nameView.setText(walkBase.getFunText());
		walkItem.setOnClickListener(new WalkClickListener(walkBase));

		return walkItem;
	}

	/**
	 * Type "1" opens the entry's detail URL in AtyWebViewTBS unless it is empty; type "2" starts
	 * the bean's intent class with the current factoryId and key URL, or returns when no class is
	 * set. Other types do nothing.
	 */
	protected class WalkClickListener implements View.OnClickListener {
		private LifeWalkBaseBean walkBase;

		public WalkClickListener(LifeWalkBaseBean walkBase) {
			this.walkBase = walkBase;
		}

		@Override
		public void onClick(View v) {
			if (walkBase.getFunType().equals("1")) {
				if (!walkBase.getFunDetailUrl().equals("")) {
					Intent intent = new Intent(context, AtyWebViewTBS.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(walkBase.getFunText());
					itemInfo.setWebURL(walkBase.getFunDetailUrl());
					intent.putExtra("itemInfo", itemInfo);
					context.startActivity(intent);
				}
			} else if (walkBase.getFunType().equals("2")) {
				if (walkBase.getIntentClass() == null) {
					return;
				}
				Intent intent = new Intent(context, walkBase.getIntentClass());
				// factoryId is read at click time, so it is the factory selected now, not
				// necessarily the one the entry was loaded with.
				intent.putExtra("factoryId", factoryId);
				intent.putExtra("KEY_URL", keyUrl);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Takes the factory list and key URL from the host, which must be an AtyAreaLife for the casts
	 * to succeed. With at least one factory it builds all tabs, selects the first
	 * (selectedFactoryIndex starts at 0) and loads its food and survey; with a null or empty list
	 * nothing is requested.
	 */
	private void loadFactories() {
		factoryList = ((AtyAreaLife) getActivity()).getFactoryList();
		keyUrl = ((AtyAreaLife) getActivity()).getMkeyUrl();
		if (factoryList != null && factoryList.size() > 0) {
			factoryCount = factoryList.size();
			for (int i = 0; i < factoryCount; i++) {
				factoryListLayout.addView(createFactoryView(factoryList.get(i), factoryCount, i));
			}
			factoryId = factoryList.get(0).getFactoryID();
			queryType = "0";
			loadFood();
			checkSurvey();
		}
	}

	/**
	 * Clears and hides the walk and food sections before every request so stale entries do not
	 * show; they reappear only from onPostExecute. The survey banner is hidden only for factory
	 * queries, because checkSurvey runs only for those and sets it again.
	 */
	private void loadFood() {
		layoutBaseItems.removeAllViews();
		walkListView.setVisibility(View.GONE);
		walkListView2.setVisibility(View.GONE);
		foodListView.setVisibility(View.GONE);
		if (queryType.equals("0")) {
			surveyLayout.setVisibility(View.GONE);
		}
		String requrl = "";
		// Without a key URL, the plain format is filled with the encoded device id, platform
		// "Android", encoded token, user type, factory id, keyword and query type.
		if (keyUrl == null) {
			requrl = String.format(urlFormats.lifeFoodUrlFormat, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "Android",
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())), AppPrefs.getUserType(context), factoryId,
					URLEncoder.encode(CommonUtils.encodeText(searchKeyword)), queryType);
		} else {
			// With a key URL, its base is followed by the key format, where token, factory id,
			// keyword and query type are each encoded with the key's mode and then URL-encoded.
			requrl = keyUrl.getGetUrl() + String.format(urlFormats.lifeFoodKeyUrlFormat,
					URLEncoder.encode(CommonUtils.encodeTextByMode(App.getInstance().getUserToken(), keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(factoryId, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(searchKeyword, keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(queryType, keyUrl.getKey())));
		}
		// Offline, no task runs and a network error dialog is shown instead; the sections hidden
		// above stay hidden.
		if (NetworkUtils.isNetworkAvailable(getActivity()))
			new LoadFoodTask().execute(requrl);
		else
			new NetworkErrorDialog(context).show();
	}

	/**
	 * Binds restaurant rows to the fragment's foodItems list, which it keeps by reference, so
	 * clearing and refilling that list and calling notifyDataSetChanged updates the rows.
	 */
	protected class FoodAdapter extends BaseAdapter {

		private List<LifeFoodItemBean> items;
		private Context context;
		private LayoutInflater inflater;
		private DisplayImageOptions imageOptions;

		public FoodAdapter(Context context, List<LifeFoodItemBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			// Empty or failed image URLs fall back to the default life background; images are
			// cached on disk, decoded as RGB_565, scaled exactly and faded in over 300 ms.
			imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg)
					.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as one.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FoodViewHolder holder = null;
			View view = convertView;
			ImageView foodImage = null;
			TextView nameText = null;
			TextView siteText = null;
			TextView hoursText = null;
			TextView featureText = null;
			LinearLayout itemLayout = null;

			HorizontalProgressBar usageBar = null;
			TextView rateText = null;
			TextView seatsText = null;
			TextView timeText = null;
			LinearLayout showLayout = null;

			// A new row inflates the layout once and stores its child views in a FoodViewHolder
			// tag; a recycled row reads them back instead of searching again.
			if (view == null) {
				view = inflater.inflate(R.layout.frg_area_life_food_item, null);
				foodImage = (ImageView) view.findViewById(R.id.img_url_food);
				nameText = (TextView) view.findViewById(R.id.tv_name_food);
				siteText = (TextView) view.findViewById(R.id.tv_site_item);
				hoursText = (TextView) view.findViewById(R.id.tv_hours_item);
				featureText = (TextView) view.findViewById(R.id.tv_feature_item);
				itemLayout = (LinearLayout) view.findViewById(R.id.ly_food_life);

				usageBar = (HorizontalProgressBar) view.findViewById(R.id.progressBar_usage);
				rateText = (TextView) view.findViewById(R.id.sitting_rate);
				seatsText = (TextView) view.findViewById(R.id.rest_seats);
				timeText = (TextView) view.findViewById(R.id.count_time);
				showLayout = (LinearLayout) view.findViewById(R.id.ly_food_show);
				holder = new FoodViewHolder(foodImage, nameText, siteText, hoursText, featureText, itemLayout, rateText, usageBar, seatsText, timeText,
						showLayout);
				view.setTag(holder);
			} else {
				holder = (FoodViewHolder) view.getTag();
				foodImage = holder.foodImage;
				nameText = holder.nameText;
				siteText = holder.siteText;
				hoursText = holder.hoursText;
				featureText = holder.featureText;
				itemLayout = holder.itemLayout;

				usageBar = holder.usageBar;
				rateText = holder.rateText;
				seatsText = holder.seatsText;
				timeText = holder.timeText;
				showLayout = holder.showLayout;
			}
			LifeFoodItemBean food = items.get(position);
			// resetViewBeforeLoading clears the recycled image first, so a reused row does not
			// briefly show the previous restaurant's picture.
			ImageLoader.getInstance().displayImage(food.getRestURL(), foodImage, imageOptions);
			nameText.setText(food.getRestName());
			siteText.setText(food.getRestSite());
			hoursText.setText(food.getRestHours());
			featureText.setText(food.getRestFeature());

			// usage ratio ends with a unit character, e.g. "%"
			String usage = food.getUsage_ratio();
			// Drops the last character and truncates the number, so "75.5%" sets progress 75.
			usageBar.setProgress((int) Float.parseFloat(usage.substring(0, usage.length() - 1)));
			String colorText = food.getProgressBar_color();
			if (TextUtils.isEmpty(colorText)) {
				usageBar.setProgressColor(Color.YELLOW);
			} else {
				// The colour arrives without the hash, so "FF8800" becomes "#FF8800"; an empty
				// value falls back to yellow.
				usageBar.setProgressColor(Color.parseColor("#" + colorText));
			}
			rateText.setText(food.getUsage_ratio());
			seatsText.setText(food.getRest_seats());
			timeText.setText(food.getStatistics_time());
			// Seat usage, the bar and the statistics show only for these three factory ids; any
			// other factory hides them. factoryId is the current selection, read when the row is
			// bound.
			if (factoryId.equals("4466") || factoryId.equals("5537") || factoryId.equals("121")) {
				showLayout.setVisibility(View.VISIBLE);
				usageBar.setVisibility(View.VISIBLE);
			} else {
				showLayout.setVisibility(View.GONE);
				usageBar.setVisibility(View.GONE);
			}
			// A new listener is attached on each bind so a recycled row opens the restaurant now
			// at its position.
			itemLayout.setOnClickListener(new FoodClickListener(food));
			return view;
		}

		/**
		 * Holds a row's child views so getView finds them once per inflated row; note the
		 * constructor takes rateText before usageBar.
		 */
		class FoodViewHolder {
			ImageView foodImage = null;
			TextView nameText = null;
			TextView siteText = null;
			TextView hoursText = null;
			TextView featureText = null;
			LinearLayout itemLayout = null;
			HorizontalProgressBar usageBar = null;
			TextView rateText = null;
			TextView seatsText = null;
			TextView timeText = null;
			LinearLayout showLayout = null;

			public FoodViewHolder(ImageView foodImage, TextView nameText, TextView siteText, TextView hoursText, TextView featureText,
					LinearLayout itemLayout, TextView rateText, HorizontalProgressBar usageBar, TextView seatsText, TextView timeText,
					LinearLayout showLayout) {
				this.foodImage = foodImage;
				this.nameText = nameText;
				this.siteText = siteText;
				this.hoursText = hoursText;
				this.featureText = featureText;
				this.itemLayout = itemLayout;

				this.usageBar = usageBar;
				this.rateText = rateText;
				this.seatsText = seatsText;
				this.timeText = timeText;
				this.showLayout = showLayout;
			}
		}

		/**
		 * Opens the restaurant's detail URL in AtyWebViewTBS titled with its name, and does
		 * nothing when the URL is empty.
		 */
		private class FoodClickListener implements View.OnClickListener {
			private LifeFoodItemBean food;

			public FoodClickListener(LifeFoodItemBean food) {
				this.food = food;
			}

			@Override
			public void onClick(View v) {
				if (!food.getRestDetailURL().equals("")) {
					Intent intent = new Intent(FoodAdapter.this.context, AtyWebViewTBS.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(food.getRestName());
					itemInfo.setWebURL(food.getRestDetailURL());
					intent.putExtra("itemInfo", itemInfo);
					FoodAdapter.this.context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * On Enter, hides the soft keyboard, stores the trimmed text as searchKeyword and runs a
	 * keyword query with factoryId unchanged, so the search is sent for the current factory.
	 * Returning false leaves the key event to the EditText as well.
	 */
	private class SearchKeyListener implements View.OnKeyListener {
		private EditText searchEdit = null;

		public SearchKeyListener(EditText searchEdit) {
			this.searchEdit = searchEdit;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager imm = (InputMethodManager) FrgAreaLifeFood.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				searchKeyword = searchEdit.getText().toString().trim();
				queryType = "1";
				loadFood();
			}
			return false;
		}
	}

	/**
	 * Runs one food request: onPreExecute starts a ten-minute timer and a non-cancellable progress
	 * dialog, the background step parses, and onPostExecute or onCancelled stops the timer and
	 * closes the dialog. If the timer ends first, the task is cancelled and AsyncTask calls
	 * onCancelled(result) instead of onPostExecute.
	 */
	class LoadFoodTask extends AsyncTask<String, Void, LifeFoodBean> {
		LoadFoodTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected LifeFoodBean doInBackground(String... params) {
			// The string given to execute is handed to parseRestaurantInfo; an empty one yields
			// null, which onPostExecute reports as a connection problem.
			String responseText = params[0];
			if (TextUtils.isEmpty(responseText)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				LifeFoodBean result = parser.parseRestaurantInfo(responseText);
				return result;
			}
		}

		@Override
		protected void onCancelled(LifeFoodBean result) {
			// Only the timer cancels this task, and it is created in onPreExecute together with
			// the dialog, so neither is null here.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(LifeFoodBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The tip text is hidden first and shown again only when there are no restaurants or a
			// "2" result carries a message.
			foodTipText.setVisibility(View.GONE);
			if (result != null) {
				// isOk "1" is a normal result, "5" prompts the user to log out, "2" carries a
				// message shown instead of restaurants, and any other value is shown as a toast.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// walk
					if (queryType.equals("0")) {
						// Factory queries split baseList by showType: "0" goes to the top list,
						// "1" into the wrapping middle layout, "2" to the bottom list, and other
						// values are dropped. For example showTypes 0, 1, 0, 2 give two top
						// entries, one middle and one bottom.
						topWalkItems.clear();
						middleWalkItems.clear();
						bottomWalkItems.clear();
						if (result.getBaseList() != null && result.getBaseList().size() != 0) {
							for (int i = 0; i < result.getBaseList().size(); i++) {
								if (TextUtils.equals(result.getBaseList().get(i).getShowType(), "0")) {
									topWalkItems.add(result.getBaseList().get(i));
								} else if (TextUtils.equals(result.getBaseList().get(i).getShowType(), "1")) {
									middleWalkItems.add(result.getBaseList().get(i));
								} else if (TextUtils.equals(result.getBaseList().get(i).getShowType(), "2")) {
									bottomWalkItems.add(result.getBaseList().get(i));
								}
							}

							// Cleared and refilled rather than replaced, since the top adapter was
							// built on this list object.
							walkItems.clear();
							walkItems.addAll(topWalkItems);
							if (walkItems.size() > 0) {
								walkListView.setVisibility(View.VISIBLE);
								// Adapters are created on the first non-empty group and afterwards
								// only given the new factory id and refreshed.
								if (walkAdapter == null) {
									walkAdapter = new LifeWalkAdapter(context, walkItems, factoryId, keyUrl);
									walkListView.setAdapter(walkAdapter);
								} else {
									walkAdapter.setFactoryId(factoryId);
									walkAdapter.notifyDataSetChanged();
								}
							}

							if (bottomWalkItems.size() > 0) {
								walkListView2.setVisibility(View.VISIBLE);
								if (walkAdapter2 == null) {
									walkAdapter2 = new LifeWalkAdapter(context, bottomWalkItems, factoryId, keyUrl);
									walkListView2.setAdapter(walkAdapter2);
								} else {
									walkAdapter2.setFactoryId(factoryId);
									walkAdapter2.notifyDataSetChanged();
								}
							}

							if (middleWalkItems.size() > 0) {
								for (int i = 0; i < middleWalkItems.size(); i++) {
									layoutBaseItems.addView(createWalkItemView(middleWalkItems.get(i)));
								}
							}

						} else if (walkAdapter != null) {
							// An empty baseList still passes the new factory id to an existing top
							// adapter, while the top list stays hidden from loadFood.
							walkAdapter.setFactoryId(factoryId);
							walkAdapter.notifyDataSetChanged();
						}
					}
					// food
					foodItems.clear();
					// foodItems was cleared above, so an empty result refreshes an existing
					// adapter to no rows and shows the no-restaurant tip.
					if (result.getList() != null && result.getList().size() != 0) {
						foodListView.setVisibility(View.VISIBLE);
						foodItems.addAll(result.getList());
						if (foodAdapter == null) {
							foodAdapter = new FoodAdapter(context, foodItems);
							foodListView.setAdapter(foodAdapter);
						} else {
							foodAdapter.notifyDataSetChanged();
						}
					} else {
						foodTipText.setVisibility(View.VISIBLE);
						foodTipText.setText(getResources().getString(R.string.life_no_restaurant_information));
						if (foodAdapter != null) {
							foodAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// The dialog shows the server message; confirming closes every activity
					// through App.finishAllActivities, and cancelling only dismisses it.
					LogoutDialog logDialog = new LogoutDialog(context, result.getMsg());
					logDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					if (queryType.equals("0")) {
						// Unlike isOk "1", this branch puts the whole baseList into the top list
						// without checking showType, and the middle and bottom groups stay empty
						// on screen.
						walkItems.clear();
						if (result.getBaseList() != null && result.getBaseList().size() != 0) {
							walkListView.setVisibility(View.VISIBLE);
							walkItems.addAll(result.getBaseList());
							if (walkAdapter == null) {
								walkAdapter = new LifeWalkAdapter(context, walkItems, factoryId, keyUrl);
								walkListView.setAdapter(walkAdapter);
							} else {
								walkAdapter.setFactoryId(factoryId);
								walkAdapter.notifyDataSetChanged();
							}
						} else if (walkAdapter != null) {
							walkAdapter.setFactoryId(factoryId);
							walkAdapter.notifyDataSetChanged();
						}
					}
					// Restaurants are cleared and the server message takes the tip text's place.
					foodItems.clear();
					if (foodAdapter != null) {
						foodAdapter.notifyDataSetChanged();
					}
					foodTipText.setVisibility(View.VISIBLE);
					foodTipText.setText(result.getMsg());
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result, from an empty request string or from the parser returning null,
				// is reported as an abnormal connection.
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes, ticking once a second; the dialog cannot be cancelled by
			// the user, so it stays until the task finishes or the timer ends.
			timer = new LoadFoodTimer(600000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class LoadFoodTimer extends CountDownTimer {
			public LoadFoodTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Closes the dialog directly, then cancels without interrupting the background
				// thread; AsyncTask then delivers onCancelled(result) instead of onPostExecute.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				LoadFoodTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the remaining whole seconds, so 599999 ms left logs 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadFoodTimer.class, "left time : " + leftTime);
			}
		}
	}

	/**
	 * Asks whether the selected factory has a survey, sending the AES-encrypted token in the
	 * survey check format. Any exception while building the URL, such as from encryption, is
	 * printed and no check is sent, so the banner stays as loadFood left it.
	 */
	private void checkSurvey() {
		String requrl = null;
		try {
			requrl = String.format(urlFormats.surveyCheckUrlFormat, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(context), factoryId,
					"32770");

			if (NetworkUtils.isNetworkAvailable(getActivity()))
				new SurveyCheckTask().execute(requrl);
			else
				new NetworkErrorDialog(context).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as LoadFoodTask but without a progress dialog: a ten-minute timer cancels the
	 * check if it runs long, and the result decides the survey banner.
	 */
	class SurveyCheckTask extends AsyncTask<String, Void, CommonResult> {
		SurveyTimer timer;

		@Override
		protected CommonResult doInBackground(String... params) {
			String responseText = params[0];
			if (TextUtils.isEmpty(responseText)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				CommonResult result = parser.parseHasSurvey(responseText);
				return result;
			}
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				// isOk "1" means a survey exists and its URL arrives as the message; "5" shows the
				// logout dialog; anything else, or a null result, hides the banner.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					surveyUrl = result.getMsg();
					surveyLayout.setVisibility(View.VISIBLE);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logDialog = new LogoutDialog(context, result.getMsg());
					logDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logDialog.show();
				} else {
					surveyLayout.setVisibility(View.GONE);
				}

			} else {
				surveyLayout.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new SurveyTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class SurveyTimer extends CountDownTimer {
			public SurveyTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancelling makes AsyncTask call onCancelled(result), which stops this timer,
				// rather than onPostExecute, so the banner is left as it was.
				SurveyCheckTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(SurveyTimer.class, "left time : " + leftTime);
			}
		}
	}

}
