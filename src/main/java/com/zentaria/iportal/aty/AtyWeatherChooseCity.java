/*
 * Lets the user pick a city for the weather screen and hands the choice back to the calling screen
 * as its result. On create it binds the views, shows the background image from the weather bean
 * passed in, and posts a request for hot cities that fills the grid. The search button posts the
 * typed name and switches the hot-city panel to a result list. On a successful search it reloads
 * the shared weatherCityList field and the list reads from it. A tap in either view sets an OK
 * result and finishes. Only a tapped search result is kept in selectedCity, and onStop then posts
 * it to the server as search history.
 */
package com.zentaria.iportal.aty;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetWeatherCityList;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.bean.WeatherCity;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyWeatherChooseCity extends AtyBase {

	@BindView(R.id.iv_weather)
	ImageView iv_weather;
	@BindView(R.id.ll_weather_bg)
	LinearLayout ll_weather_bg;

	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(butterknife.R.id.title)
	TextView title;
	@BindView(R.id.et_search_bar)
	EditText et_search_bar;
	@BindView(R.id.iv_cancel_button)
	ImageView iv_cancel_button;
	@BindView(R.id.tv_search)
	TextView tv_search;
	@BindView(com.zentaria.dallas_mo.R.id.listView)
	ListView listView;
	@BindView(R.id.hotGridView)
	GridView hotGridView;
	@BindView(R.id.ll_hotcity)
	LinearLayout ll_hotcity;

	private Context context;

	private TypedArray weatherBgImg;

	private ProgressDialog pDialog;
	/**
	 * The result list's adapter holds this list object, so each search's clear/addAll changes what
	 * the list shows. The hot city grid keeps its own copy.
	 */
	private List<WeatherCity> weatherCityList = new ArrayList<WeatherCity>();
	
	/**
	 * Set only when a search result is tapped, never from the hot grid. It is not cleared
	 * afterwards, so every onStop after that posts the history request.
	 */
	private WeatherCity selectedCity;

	/**
	 * Four views are wired here, but et_search_bar has no case of its own and falls to default, so
	 * tapping it does nothing in this method.
	 */
	@Override
	@OnClick({R.id.btn_back, R.id.et_search_bar, R.id.iv_cancel_button,

	R.id.tv_search })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_back:
			onBackPressed();
			finish();
			break;

		case R.id.iv_cancel_button:
			// Only clears the text. The list and hot-city panel keep whatever visibility the last
			// search left them in.
			et_search_bar.setText("");
			break;

		case R.id.tv_search:
			search();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_weather_choose_city);
		// Must follow setContentView, because binding looks up each id in the inflated layout and
		// throws if one is missing.
		ButterKnife.bind(this);
		context = this;

		// initView reads the bound views, so it relies on the bind call above having run first.
		initView();

		initData();
	}

	private void initData() {

		// With no network nothing is posted and no message is shown, so the grid stays empty.
		if (getNetworkstate()) {

			RestCall
					.builder()
					.param("UserId", App.getInstance().getUserToken()).param("Func", "Weather-GetHotCityList")
					.success(new SuccessCallback() {

						@Override
						public void onSuccess(String result) {
							result = CommonUtils.parseResultText(result);
							// The local variable shadows the field of the same name, which is why
							// the field is reached through AtyWeatherChooseCity.this.
							GetWeatherCityList weatherCityList = JSON.parseObject(result, GetWeatherCityList.class);
							// Any isOk other than "1" leaves the grid without an adapter and shows
							// no message.
							if (weatherCityList.getIsOk().equals("1")) {
								// 加载热门城市
								AtyWeatherChooseCity.this.weatherCityList.clear();
								AtyWeatherChooseCity.this.weatherCityList.addAll(weatherCityList.getList());

								// The grid adapter wraps a copy, so a later search leaves the hot
								// cities as they are.
								HotCityAdapter hotCityAdapter = new HotCityAdapter(context, new ArrayList<WeatherCity>(AtyWeatherChooseCity.this.weatherCityList));
								hotGridView.setAdapter(hotCityAdapter);
							}
						}
					}).failure(new FailureCallback() {

						@Override
						public void onFailure() {
							ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
						}
					}).error(new ErrorCallback() {

						@Override
						public void onError(int errorNo, String strMsg) {
							ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
						}
					}).build().post();
		}
	}

	private void initView() {

		title.setText("更换城市");

		// Expects the caller to have put a WeatherBean under the key "weatherBean". Its detail
		// background URL is loaded into iv_weather.
		WeatherBean weatherBean = (WeatherBean) getIntent().getSerializableExtra("weatherBean");
		Glide.with(context).load(weatherBean.getNow().getCond().getDetailBg()).into(iv_weather);
	}

	private void search() {
		if (getNetworkstate()) {
			// Every callback path below calls hideDialog first, so the dialog shown here lasts
			// exactly as long as the request.
			showDialog();
			RestCall
					.builder()
					.param("Name", et_search_bar.getText().toString())
					.param("Func", "Weather-SearchCityList")
					.success(new SuccessCallback() {

						@Override
						public void onSuccess(String result) {
							hideDialog();
							result = CommonUtils.parseResultText(result);
							GetWeatherCityList weatherCityList = JSON.parseObject(result, GetWeatherCityList.class);
							if (weatherCityList.getIsOk().equals("1")) {

								ll_hotcity.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);

								AtyWeatherChooseCity.this.weatherCityList.clear();
								AtyWeatherChooseCity.this.weatherCityList.addAll(weatherCityList.getList());
								// Unlike the hot grid, this adapter wraps the field list itself,
								// not a copy. A later search's clear/addAll therefore changes what
								// the current adapter shows before it is replaced.
								CityListAdapter cityListAdapter = new CityListAdapter(context, AtyWeatherChooseCity.this.weatherCityList);
								listView.setAdapter(cityListAdapter);
								// Set again on every search. Position indexes the field list as
								// it stands at click time.
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent = new Intent();
										// The search path returns the English name and the raw
										// search text but no city id. The hot-grid path returns a
										// weatherCityId extra instead.
										intent.putExtra("weatherCity", AtyWeatherChooseCity.this.weatherCityList.get(position).getEnglishName());
										intent.putExtra("searchCity", et_search_bar.getText().toString());
										selectedCity = AtyWeatherChooseCity.this.weatherCityList.get(position);
										// Both selection paths set this menu preference to true
										// before finishing.
										AppPrefs.putMenuBoolean(AppContants.MenuKey.Weather.toString(), true);
										// -1 is Activity.RESULT_OK.
										setResult(-1, intent);
										finish();
									}
								});
							}else{
								// The toast includes the typed query. The list is then hidden and
								// the hot cities are shown again.
								ToastUtils2.showShortTextToast(context, "没有带有"+et_search_bar.getText().toString()+"名称的城市");
								
								listView.setVisibility(View.GONE);
								ll_hotcity.setVisibility(View.VISIBLE);
							}
						}
					}).failure(new FailureCallback() {

						@Override
						public void onFailure() {
							hideDialog();
							ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
							
							listView.setVisibility(View.GONE);
							ll_hotcity.setVisibility(View.VISIBLE);
						}
					}).error(new ErrorCallback() {

						@Override
						public void onError(int errorNo, String strMsg) {
							hideDialog();
							ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
							
							listView.setVisibility(View.GONE);
							ll_hotcity.setVisibility(View.VISIBLE);
						}
					}).build().post();
		} else {
			new NetworkErrorDialog(context).show();
		}

	}

	/**
	 * Showing progress dialog
	 * */
	private void showDialog() {
		// The dialog is created only when none exists, so repeated searches do not stack dialogs.
		// The dismiss listener also nulls the field, so a dialog closed by the user is rebuilt on
		// the next search.
		if (pDialog == null) {
			pDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
			pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			pDialog.show();

			pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					pDialog = null;
				}
			});
		}

	}

	/**
	 * Hiding progress dialog
	 * */
	private void hideDialog() {
		// Checks both null and isShowing before dismissing. Nulling here and again in the dismiss
		// listener leaves the field null either way.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	/**
	 * Grid adapter for hot cities. Each cell handles its own click and returns the English name
	 * and city id, without setting selectedCity, so a hot-city pick saves no history in onStop.
	 */
	private class HotCityAdapter extends BaseAdapter {

		private List<WeatherCity> cities;
		private Context context;

		public HotCityAdapter(Context context, List<WeatherCity> cities) {
			super();
			this.context = context;
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int id) {
			// The id is simply the position passed in.
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.weather_hotcity_item, null);
			}
			TextView city = (TextView) ViewFinder.findViewCached(convertView, R.id.city);
			final WeatherCity weatherCity = cities.get(position);
			city.setText(weatherCity.getChineseName());
			// The listener is set again on each call because a recycled convertView may previously
			// have shown a different city.
			city.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("weatherCity", weatherCity.getEnglishName());
					intent.putExtra("weatherCityId", weatherCity.getCityId());
					AppPrefs.putMenuBoolean(AppContants.MenuKey.Weather.toString(), true);
					setResult(-1, intent);
					finish();
				}
			});

			return convertView;

		}
	}
	

	/**
	 * Rows show only the Chinese name. Row clicks are handled by the item listener that search()
	 * attaches to listView, not by this adapter.
	 */
	private class CityListAdapter extends BaseAdapter {
		private Context context;
		private List<WeatherCity> cities;

		public CityListAdapter(Context context, List<WeatherCity> cities) {
			this.context = context;
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
			}

			TextView city = (TextView) ViewFinder.findViewCached(convertView, R.id.city);
			city.setText(cities.get(position).getChineseName());

			return convertView;

		}
	};

	/**
	 * Sends the search-picked city's id, names, user token and search text, then only logs the
	 * outcome. Nothing is sent if no search result was picked or the network check fails.
	 */
	@Override
	protected void onStop() {
		if (selectedCity != null) {
			if (getNetworkstate()) {
				RestCall
						.builder()
						.param("CityId", selectedCity.getCityId())
						.param("EnglishName", selectedCity.getEnglishName())
						.param("ChineseName", selectedCity.getChineseName())
						.param("UserId", App.getInstance().getUserToken())
						.param("SearchKey", et_search_bar.getText().toString())
						.param("Func", "Weather-SaveSearchCityHistory")
						.success(new SuccessCallback() {

							@Override
							public void onSuccess(String result) {
								result = CommonUtils.parseResultText(result);
								CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
								AppLog.info(commonResult.getMsg());
							}
						}).failure(new FailureCallback() {

							@Override
							public void onFailure() {
								AppLog.info("没有插入");
							}
						}).error(new ErrorCallback() {

							@Override
							public void onError(int errorNo, String strMsg) {
								AppLog.info("没有插入");
							}
						}).build().post();
			}
		}
		// Runs after the request is queued, whether or not a city was selected.
		super.onStop();
	}
}
