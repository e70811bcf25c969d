package com.zentaria.iportal.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.aty.AtyBestone;
import com.zentaria.iportal.aty.BigPicViewPagerActivity;
import com.zentaria.iportal.bean.ImageInfo;
import java.util.ArrayList;
import com.zentaria.iportal.aty.AtyMyEquitiesClose;
import com.zentaria.iportal.aty.AtyNewsFocus;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.aty.AtyWeather;
import com.zentaria.iportal.aty.AtyWeatherChooseCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The screens of the tabs' pages (frg/), each reached from the screen that shows it, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class FrgScreensTest {

    static {
        // On a device Retrofit hands the answers of RestCall to the main thread (its Android platform, chosen when the
        // VM is Dalvik); on the JVM it would call back on OkHttp's threads and the screens would touch views there.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * What the start (launcher or login) records before any of these screens can show: without it AtyBase restarts
     * the app. Set here until Portal.logIn (the seed user through AtyLogin) lands.
     */
    @Before
    public void started() {
        AppStatus.getInstance().setStatus(2);
    }

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** CORE-17: the weather screen shows today's forecast of the saved city and the coming days below it. */
    @Test
    public void weatherShowsTodayAndTheComingDays() throws Exception {
        AtyWeather weather = Portal.start(AtyWeather.class, new Intent());
        assertEquals("Shenzhen", text(weather, "tv_city"));
        assertEquals("15~23°C", text(weather, "tv_temperature"));
        ListView days = (ListView) Portal.find(weather, "lv_future_weather");
        assertEquals(2, days.getAdapter().getCount());
    }

    /** CORE-17: a city the server has no forecast for shows the server's message instead of the pages. */
    @Test
    public void weatherOfAnUnknownCityShowsTheServersMessage() throws Exception {
        AtyWeather weather = Portal.start(AtyWeather.class, new Intent());
        Portal.find(weather, "tv_name_suspend").performClick();
        Intent choose = Portal.next(weather);
        assertNotNull(choose);
        assertEquals(AtyWeatherChooseCity.class.getName(), choose.getComponent().getClassName());
        Intent picked = new Intent().putExtra("weatherCity", "atlantis").putExtra("weatherCityId", "99")
                .putExtra("searchCity", "Atlantis");
        Shadows.shadowOf(weather).receiveResult(choose, Activity.RESULT_OK, picked);
        Portal.settle();
        assertEquals("No weather for Atlantis yet", text(weather, "tv_no_data"));
    }
    private static String textIn(View v, String id) {
        int res = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        return ((TextView) v.findViewById(res)).getText().toString();
    }

    /** CORE-24: the phone directory opens on the Zhengzhou numbers, and its tabs switch factories; one with no entry shows none. */
    @Test
    public void phoneDirectoryShowsEachFactorysNumbers() throws Exception {
        AtyBestone directory = Portal.start(AtyBestone.class, new Intent());
        ListView zz = (ListView) Portal.find(directory, "zz_myexlist");
        ExpandableListAdapter zzNumbers = ((android.widget.ExpandableListView) zz).getExpandableListAdapter();
        assertEquals(2, zzNumbers.getGroupCount());
        assertEquals("Security", textIn(zzNumbers.getGroupView(0, true, null, zz), "tv_number_type"));
        View fire = zzNumbers.getChildView(0, 1, false, null, zz);
        assertEquals("Fire desk", textIn(fire, "tv_tel_key"));
        assertEquals("8119", textIn(fire, "tv_tel_val"));

        Portal.find(directory, "btn_gl_numbers").performClick();
        Portal.settle();
        android.widget.ExpandableListView gl = (android.widget.ExpandableListView) Portal.find(directory, "gl_myexlist");
        assertEquals(View.VISIBLE, gl.getVisibility());
        assertEquals("Canteen office", textIn(gl.getExpandableListAdapter().getChildView(0, 0, true, null, gl), "tv_tel_key"));

        Portal.find(directory, "btn_ty_numbers").performClick();
        Portal.settle();
        assertEquals(View.GONE, Portal.find(directory, "ty_myexlist").getVisibility());
        assertEquals(View.VISIBLE, Portal.find(directory, "ty_tv_nodata_show").getVisibility());
    }

    /** CORE-22: the card-voucher screen lists the user's rights from the server. */
    @Test
    public void rightsListShowsEachPlaceAndItsBenefit() throws Exception {
        AtyMyEquitiesClose vouchers = Portal.start(AtyMyEquitiesClose.class, new Intent());
        ListView list = (ListView) Portal.find(vouchers, "listView");
        ListAdapter rights = list.getAdapter();
        assertEquals(2, rights.getCount());
        View first = rights.getView(0, null, list);
        assertEquals("Riverside Hotel", textIn(first, "tv_name"));
        assertEquals("15% off rooms", textIn(first, "tv_right"));
        assertEquals("1 River Road", textIn(first, "tv_address"));
    }
    private static ImageInfo picture(String path) {
        ImageInfo info = new ImageInfo();
        info.setFilePath(path);
        return info;
    }

    /** CORE-27: the big-picture pager (as the image picker opens it) drops pictures without a file, counts the rest, and a tap on the picture closes it. */
    @Test
    public void bigPicturePagerCountsThePicturesAndClosesOnTap() throws Exception {
        ArrayList<ImageInfo> pictures = new ArrayList<>();
        pictures.add(picture("/sdcard/DCIM/a.jpg"));
        pictures.add(picture(""));
        pictures.add(picture("/sdcard/DCIM/c.jpg"));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BigPicViewPagerActivity.class)
                .putParcelableArrayListExtra("imageUrlList", pictures).putExtra("point", 1).putExtra("isDelete", true);
        BigPicViewPagerActivity viewer = Portal.start(BigPicViewPagerActivity.class, open);
        assertEquals("2 / 2", text(viewer, "indicator"));
        Portal.find(viewer, "imageView").performClick();
        assertTrue(viewer.isFinishing());
    }
    /** CORE-18: the news screen asks the server where its lists are, then the daily tab shows that list. */
    @Test
    public void dailyNewsListsTheServersStories() throws Exception {
        AtyNewsFocus news = Portal.start(AtyNewsFocus.class, new Intent());
        Portal.settle();
        ListView list = (ListView) Portal.find(news, "tops_listView");
        ListAdapter stories = list.getAdapter();
        if (stories instanceof android.widget.HeaderViewListAdapter) {
            stories = ((android.widget.HeaderViewListAdapter) stories).getWrappedAdapter();
        }
        assertEquals(2, stories.getCount());
        View first = stories.getView(0, null, list);
        assertEquals("Canteen opens a night window", textIn(first, "news_title"));
        assertEquals("Campus news", textIn(first, "news_source"));
    }
}
