/*
 * Shows a weather forecast from a WeatherBean passed in through the fragment arguments.
 * newInstance serializes the bean into the arguments, and onCreate reads it back. onCreateView
 * binds the views with ButterKnife and fills the header from the first daily forecast and the
 * current condition icon. It lists the remaining days in a ListView with a slide-in layout
 * animation. The Glide request manager created in onCreateView is shared with the adapter for its
 * icons, and onDestroyView releases the bindings.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.HorizontalListView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrgFutureWeather extends FrgBase {

    private static final String WEATHER_KEY = "Weather";

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.tv_temperature)
    TextView tv_temperature;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.horizontalListView)
    HorizontalListView horizontalListView;

    @BindView(R.id.iv_weather_state)
    ImageView iv_weather_state;

    @BindView(R.id.lv_future_weather)
    ListView lv_future_weather;


    private View rootView;
    private Unbinder unbinder;
    private WeatherBean weatherBean;
    private RequestManager glideRequestManager;
    private TypedArray typedArray;


    /**
     * The bean travels in the argument bundle, so onCreate can read it again when the fragment is
     * recreated.
     */
    public static FrgFutureWeather newInstance(WeatherBean weatherBean) {
        FrgFutureWeather frgFutureWeather = new FrgFutureWeather();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WEATHER_KEY, weatherBean);
        frgFutureWeather.setArguments(bundle);
        return frgFutureWeather;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            weatherBean = (WeatherBean) getArguments().getSerializable(WEATHER_KEY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frg_future_weather, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        glideRequestManager = Glide.with(this);

        if (weatherBean != null) {
            WeatherBean.DailyForecast dailyForecast = (WeatherBean.DailyForecast) weatherBean.getDaily_Forecast().get(0);
            // A non-empty saved place from AppPrefs is shown instead of the city in the bean.
            tv_city.setText(TextUtils.isEmpty(AppPrefs.getSelectPlace(getActivity())) ? weatherBean.getBasic().getCity() : AppPrefs.getSelectPlace(getActivity()));
            tv_temperature.setText(dailyForecast.getTmp().getMin() + "~" + dailyForecast.getTmp().getMax() + "°C");

            // Dashes are replaced by slashes, and this slash form is both displayed and passed to
            // DateUtils3.parseSlashDate.
            String inputDate = dailyForecast.getDate().replace("-", "/");
            Calendar calendar = DateUtils3.parseSlashDate(inputDate);
            // Calendar.DAY_OF_WEEK runs from SUNDAY = 1, so DAY_OF_WEEK - 1 picks from this array.
            // A Wednesday gives 4, so index 3, the R.string.three entry, and a Sunday uses the
            // first entry.
            String[] data = new String[]{getActivity().getResources().getString(com.example.iddfacelibrary.R.string.day),
                    getActivity().getResources().getString(R.string.one),
                    getActivity().getResources().getString(R.string.two),
                    getActivity().getResources().getString(R.string.three),
                    getActivity().getResources().getString(R.string.four),
                    getActivity().getResources().getString(R.string.five),
                    getActivity().getResources().getString(R.string.six)
            };
            tv_date.setText(inputDate + "  " + getActivity().getResources().getString(R.string.week) + data[calendar.get(Calendar.DAY_OF_WEEK) - 1] + "  " + dailyForecast.getCond().getTxt_d());

            glideRequestManager.load(weatherBean.getNow().getCond().getNowIcon()).into(iv_weather_state);

            List<WeatherBean.DailyForecast> forecastList = new ArrayList<>();
            // The loop starts at 1 so that the day shown in the header is not listed again; a
            // seven-day forecast lists six rows.
            for (int i = 1; i < weatherBean.getDaily_Forecast().size(); i++) {
                forecastList.add((WeatherBean.DailyForecast) weatherBean.getDaily_Forecast().get(i));
            }
            WeatherForecastAdapter weatherForecastAdapter = new WeatherForecastAdapter(getActivity(), forecastList);
            lv_future_weather.setAdapter(weatherForecastAdapter);

            // The animation is applied to each row through the controller and started once, after
            // the adapter is set.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.in_right);// 获得一个动画对象
            LayoutAnimationController lac = new LayoutAnimationController(animation);// 创建一个LayoutAnimationController对象
            lv_future_weather.setLayoutAnimation(lac);// 设置ListView组件的LayoutAnimation属性
            lv_future_weather.startLayoutAnimation();// 启动动画
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and must follow super.onDestroyView.
        unbinder.unbind();
    }

    /**
     * An inner class so it can reach getActivity() for weekday strings and reuse the fragment's
     * glideRequestManager.
     */
    private class WeatherForecastAdapter extends BaseAdapter {

        private Context context;
        private List<WeatherBean.DailyForecast> dailyForecastList;

        public WeatherForecastAdapter(Context context, List<WeatherBean.DailyForecast> dailyForecastList) {
            this.context = context;
            this.dailyForecastList = dailyForecastList;
        }

        @Override
        public int getCount() {
            return dailyForecastList.size();
        }

        @Override
        public Object getItem(int position) {
            return dailyForecastList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Rows are inflated only when no recycled view is given; the child views are then
                // looked up through ViewFinder.findViewCached on the row.
                convertView = LayoutInflater.from(context).inflate(R.layout.future_weather_item, null);
            }
            TextView tv_date = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_date);
            TextView tv_weather = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_weather);
            TextView tv_tmp = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_tmp);
            ImageView iv_weather = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_weather);
            WeatherBean.DailyForecast dailyForecast = dailyForecastList.get(position);

            String inputDate = dailyForecast.getDate().replace("-", "/");
            Calendar calendar = DateUtils3.parseSlashDate(inputDate);
            String[] data = new String[]{getActivity().getResources().getString(com.example.iddfacelibrary.R.string.day),
                    getActivity().getResources().getString(R.string.one),
                    getActivity().getResources().getString(R.string.two),
                    getActivity().getResources().getString(R.string.three),
                    getActivity().getResources().getString(R.string.four),
                    getActivity().getResources().getString(R.string.five),
                    getActivity().getResources().getString(R.string.six)
            };
            // Each row shows its slash date followed by the weekday in parentheses, indexed the
            // same way as in the header.
            tv_date.setText(inputDate + "(" + data[calendar.get(Calendar.DAY_OF_WEEK) - 1] + ")");
            tv_weather.setText(dailyForecast.getCond().getTxt_d());

            glideRequestManager.load(dailyForecast.getCond().getImgUrl()).into(iv_weather);
            tv_tmp.setText(dailyForecast.getTmp().getMin() + "~" + dailyForecast.getTmp().getMax() + "°C");

            return convertView;
        }
    }


}
