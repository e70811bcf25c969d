/*
 * Shows weather for the saved city, or for a default city name converted to pinyin when none is
 * saved. requestWeather posts the request through RestCall; on success the response text is parsed
 * into GetWeatherBean, the "result" string is pulled from its content, and setWeather turns it
 * into pages. setWeather caches the raw result in AppPrefs, builds one FrgFutureWeather page for
 * the first HeWeather5 entry, loads the background with Glide and keeps the radio buttons and
 * ViewPager in step. Tapping the city label opens AtyWeatherChooseCity; a returned city is saved
 * to AppPrefs and the weather is requested again. showDialog and hideDialog share one progress
 * dialog through pDialog.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetWeatherBean;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.frg.FrgFutureWeather;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.PinyinUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyWeather extends AtyBase {


    @BindView(com.zentaria.dallas_mo.R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.ll_weather_bg)
    LinearLayout ll_weather_bg;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.rb_page1)
    RadioButton rb_page1;
    @BindView(R.id.rb_page2)
    RadioButton rb_page2;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(com.zentaria.dallas_mo.R.id.viewpager)
    ViewPager viewpager;

    /**
     * setWeather clears and refills this with one page per successful response; the adapter
     * receives this list both on creation and in replaceFragments.
     */
    private List<Fragment> mFragment=new ArrayList<>();
    private WeatherPageAdapter weatherPageAdapter;
    private WeatherBean weatherBean;
    private Context context;
    private static final int CHOOSECITY = 101;
    /**
     * Empty until a city is picked, and sent as CityId next to the city name.
     */
    private String weatherCityId="";
    private String searchCity;
    private TypedArray weatherBgImg;/// 天气图片背景
    /**
     * Set while a loading dialog exists; hideDialog and the dismiss listener both reset it so
     * showDialog can create a new one.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_weather);
        ButterKnife.bind(this);
        context=this;
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        title.setText("天气");
        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setText("");
        tv_name_suspend.setTextColor(getResources().getColor(R.color.weather_green));
        Drawable drawable = getResources().getDrawable(R.drawable.dingwei_blue);
        // setCompoundDrawables draws a drawable at its own bounds, so without setBounds the icon
        // would have no size; here it is 60 by 60 px.
        drawable.setBounds(0, 0, 60, 60);//第一0是距左边距离，第二0是距上边距离，60分别是长宽
        tv_name_suspend.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * 初始化data
     */
    private void initData() {
        requestWeather();
    }

    /**
     * Sends the city name, picked city id, user id and function name; success goes to setWeather,
     * while failure and error both hide the dialog and show the same network toast. Without a
     * network, only the error dialog appears and no loading dialog is created.
     */
    private void requestWeather() {
        if (getNetworkstate()) {
            showDialog();
            String city = "";
            // With no saved city, the default name is converted by PinyinUtils in lower case.
            if (TextUtils.isEmpty(AppPrefs.getWeatherCity(context))) {
                city = PinyinUtils.toPinyin(context, "深圳", HanyuPinyinCaseType.LOWERCASE);
            } else {
                city = AppPrefs.getWeatherCity(context);
            }
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("City", city);
            params.put("CityId", weatherCityId);
            params.put("UserId", App.getUserUid());
            params.put("Func", "Weather-GetCityWeatherInfo");
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            // Pages are made visible before parsing; setWeather hides them again
                            // when no content could be extracted.
                            radio_group.setVisibility(View.VISIBLE);
                            viewpager.setVisibility(View.VISIBLE);
                            rl_no_data.setVisibility(View.GONE);
                            String weatherRespone= CommonUtils.parseResultText(response);
                            GetWeatherBean weatherInfo = JSON.parseObject(weatherRespone, GetWeatherBean.class);
                            String weatherContent=null;
                            // If the content is not JSON or has no "result", weatherContent stays
                            // null and setWeather shows the no-data view with the server's Msg.
                            try {
                                 weatherContent = new JSONObject(weatherInfo.getContent()).getString("result");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            setWeather(weatherContent,weatherInfo);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .createBytesCallback()
                    .post();
        } else {
            new NetworkErrorDialog(context).show();
        }
    }

    /**
     * A non-null content string is parsed and its first HeWeather5 entry drives the page and
     * background; null hides the pages and shows the message on the fallback background.
     */
    private void setWeather(String weatherContent,GetWeatherBean weatherInfo) {
        if (weatherContent != null) {
            WeatherResult weatherResult = JSON.parseObject(weatherContent, WeatherResult.class);
            AppPrefs.setWeather(context, weatherContent);
            weatherBean = weatherResult.getHeWeather5().get(0);
            /// 添加页卡视图
            mFragment.clear();
            mFragment.add(FrgFutureWeather.newInstance(weatherBean));
            // The first successful load creates and attaches the adapter; later loads, such as
            // after a city change, swap the pages in that same adapter.
            if (viewpager.getAdapter() != null) {
                weatherPageAdapter.replaceFragments(mFragment);
            } else {
                weatherPageAdapter = new WeatherPageAdapter(getSupportFragmentManager(), mFragment);
                viewpager.setAdapter(weatherPageAdapter);
            }
            Glide.with(context).load(weatherBean.getNow().getCond().getDetailBg()).into(iv_bg);
            rb_page1.setChecked(true);
            // Cleared first so repeated loads do not stack one page listener per response.
            viewpager.clearOnPageChangeListeners();
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the radio buttons in step with swipes, while the radio group listener
                    // below moves the pager when a button is checked.
                    switch (position) {
                        case 0:
                            rb_page1.setChecked(true);
                            break;
                        case 1:
                            rb_page2.setChecked(true);
                            break;
                        default:
                            rb_page1.setChecked(true);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_page1:
                            // 选择页卡1的回调
                            viewpager.setCurrentItem(0);
                            break;
                        case R.id.rb_page2:
                            // 选择页卡2的回调
                            viewpager.setCurrentItem(1);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            radio_group.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(weatherInfo.getMsg());
            ll_weather_bg.setBackgroundResource(R.drawable.na_bg);
        }
    }

    /// fragment适配器
    public class WeatherPageAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private List<Fragment> fragments;
        private List<String> fragmentNames = new ArrayList<String>();

        public WeatherPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentManager = fm;
            this.fragments = fragments;
        }

        /**
         * Matches the tag FragmentPagerAdapter gives the fragments it adds, so findFragmentByTag
         * can find them later; container id 7 and item id 0 give "android:switcher:7:0".
         */
        private String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        /**
         * 替换Fragment
         * ＠param fragments
         */
        public void replaceFragments(List<Fragment> fragments) {
            if (this.fragmentNames != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (int i = 0; i < fragmentNames.size(); i++) {
                    ft.remove(fragmentManager.findFragmentByTag(fragmentNames.get(i)));
                }
                ft.commit();
                fragmentManager.executePendingTransactions();
                fragmentNames.clear();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides the fragment rather than detaching it, so it stays in the manager;
            // instantiateItem shows it again when the page returns.
            Fragment f = fragments.get(position);
            fragmentManager.beginTransaction().hide(f).commit();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The tag is recorded before super creates or reuses the fragment, so replaceFragments
            // can remove it later.
            fragmentNames.add(makeFragmentName(container.getId(), getItemId(position)));
            Object obj = super.instantiateItem(container, position);
            // Needed because destroyItem only hid the fragment; a reused fragment would otherwise
            // stay invisible.
            fragmentManager.beginTransaction().show((Fragment) obj).commit();// 每次都这句话
            return obj;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * A dialog is created only when none exists, so overlapping requests share one dialog.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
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

    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the city picker's OK result only, reading each extra as Serializable and casting
        // it to String; the id and search text are stored even when the city is null, so the next
        // request sends whatever id came back.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSECITY) {
            String weatherCity = (String) data.getSerializableExtra("weatherCity");
            weatherCityId = (String) data.getSerializableExtra("weatherCityId");
            searchCity=(String) data.getSerializableExtra("searchCity");
            if (weatherCity!=null) {
                // 请求数据
                AppPrefs.setWeatherCity(context, weatherCity);
                AppPrefs.setSelectPlace(context, searchCity);
                requestWeather();
            }else{
                ToastUtils2.showShortTextToast(context,"暂时还没有该城市的天气信息");
            }
        }
    }

    /**
     * Back finishes the screen; the city label opens the picker with the current WeatherBean,
     * which stays null until a load succeeds.
     */
    @OnClick({R.id.btn_back, R.id.tv_name_suspend, R.id.tv_no_data, R.id.rb_page1, R.id.rb_page2,R.id.tv_sports_detail})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_name_suspend:
                Intent intent = new Intent(this, AtyWeatherChooseCity.class);
                intent.putExtra("weatherBean", weatherBean);
                startActivityForResult(intent, CHOOSECITY);
                break;
            default:
                break;
        }
    }

}
