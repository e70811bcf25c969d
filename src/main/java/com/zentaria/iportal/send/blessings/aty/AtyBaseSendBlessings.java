/*
 * Provides the shared frame for the send-blessings screens. A subclass supplies the root delegate,
 * which onCreate loads into the container before binding views. The activity keeps the theme, the
 * menu and parameter maps, the page title and the song map, which delegates read and write through
 * its getters and setters. After sizing the background, onCreate builds the image options and
 * starts LoadMainPicTask, which fetches the header, text and background pictures and the menu
 * entries off the main thread and applies them in onPostExecute. The options must exist before
 * that task finishes, because onPostExecute uses them for the head icon.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.ContentFrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.aty.AtyBaseSupportActivity;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.send.blessings.bean.GetMainPicResult;
import com.zentaria.iportal.send.blessings.bean.MenuInfo;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.bean.ThemeBGInfo;
import com.zentaria.iportal.send.blessings.delegate.BaseDelegate;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public  abstract class AtyBaseSendBlessings extends AtyBaseSupportActivity {

    @BindView(R.id.ly_menu)
    LinearLayout lyMenu;

    @BindView(R.id.img_head_icon)
    ImageView img_head_icon = null;

    @BindView(R.id.img_back_ground)
    ImageView img_back_ground = null;

    @BindView(com.zentaria.dallas_mo.R.id.delegate_container)
    ContentFrameLayout delegate_container = null;

    @BindView(R.id.img_text)
    ImageView img_text;

    /**
     * Both maps start null and stay null until a setter fills them; the getters hand out the
     * stored map itself.
     */
    private HashMap<String, String> menuMap;
    private HashMap<String, String> paramMap;

    private ThemeBGInfo theme;

    /**
     * Theme id and name start as empty strings, not null.
     */
    private String themeName = "";

    private String themeId = "";

    /**
     * The chosen songs as JSON text, set by the music page.
     */
    private String songListJson = "";

    private String pageTitle = "";

    private HashMap<String, List<SearchSongInfo>> songMap = new HashMap<String, List<SearchSongInfo>>();

    /**
     * Static, so every instance shares one set of options; each onCreate rebuilds it before
     * starting the task that reads it.
     */
    private static DisplayImageOptions displayOptions;

    /**
     * Supplies the fragment shown in delegate_container; it is called once in each onCreate.
     */
    public abstract BaseDelegate getRootDelegate();

    public String getPageTitle() {
        return pageTitle;
    }

    public HashMap<String, List<SearchSongInfo>> getSongMap() {
        return songMap;
    }

    public HashMap<String, String> getMenuMap() {
        return menuMap;
    }

    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    public ThemeBGInfo getThemeBGInfo() {
        return theme;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    /**
     * hideMenu and showMenu need the views bound, so they work only after onCreate has run
     * ButterKnife.bind.
     */
    public void hideMenu() {
        lyMenu.setVisibility(View.GONE);
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSongMap(HashMap<String, List<SearchSongInfo>> songMap) {
        this.songMap = songMap;
    }

    public void setMenuMap(HashMap<String, String> menuMap) {
        this.menuMap = menuMap;
    }

    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void setThemeBGInfo(ThemeBGInfo theme) {
        this.theme = theme;
    }

    public void setSongListJson(String songListJson) {
        this.songListJson = songListJson;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void showMenu() {
        lyMenu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        this.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_send_blessings);

        // The container is found by id, so the root delegate can be loaded before the fields are
        // bound.
        loadRootFragment(com.zentaria.dallas_mo.R.id.delegate_container, getRootDelegate());

        // Binding must come before the next line, which reads img_back_ground.
        ButterKnife.bind(this);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img_back_ground.getLayoutParams();

        // The first selected id, used as screen width, sets the background height to
        // width×386/750. For 1080 that is 1080/750×386 = 555.8 → 555. Only the height of the
        // params is changed, and the change is made in place.
        int screenWidth = app.getSelectedIds().get(0);

        int value = (int) ((screenWidth / 750.0) * 386);

        params.height = value;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.send_blessings_default_head_icon)
                .showImageOnFail(R.drawable.send_blessings_default_head_icon)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        loadData();
    }

    //加载界面数据
    private void loadData() {
        // doInBackground never reads its arguments, so the empty string is only a placeholder.
        new LoadMainPicTask().execute("");
    }

    /**
     * doInBackground builds the URL from the URL-encoded device id and the encoded user token,
     * then parses the reply on a worker thread. onPostExecute applies the result on the main
     * thread.
     */
    private class LoadMainPicTask extends AsyncTask<String, Integer, GetMainPicResult> {

        @Override
        protected GetMainPicResult doInBackground(String... params) {
            UrlConstants mUrlConstants = new UrlConstants();
            String url = String.format(mUrlConstants.mainPicUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyBaseSendBlessings.this)),
                    URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())));
            ResponseParser parser = new ResponseParser();
            GetMainPicResult result = parser.parseMainPic(url);
            return result;
        }

        @Override
        @RequiresApi(api = 17)
        protected void onPostExecute(GetMainPicResult result) {
            super.onPostExecute(result);
            // A null result is reported as a network error. IsOk "0" shows the server's message,
            // "1" fills the screen, and any other value does nothing.
            if (result == null) {
                ToastUtils2.showShortTextToast(AtyBaseSendBlessings.this, getString(R.string.network_connection_abnormal));
            } else {
                if (result.getIsOk().equals("0")) {
                    ToastUtils2.showLongTextToast(AtyBaseSendBlessings.this, result.getMsg());
                } else if (result.getIsOk().equals("1")) {
                    // The destroyed check guards only the head-icon load; the text, background and
                    // menu loads below run either way. isDestroyed needs API 17, which the
                    // annotation marks.
                    if (AtyBaseSendBlessings.this != null && !AtyBaseSendBlessings.this.isDestroyed())
                        ImageLoader.getInstance().displayImage(result.getPicUrl(), img_head_icon, displayOptions);
                    ImageLoader2.getInstance().load(AtyBaseSendBlessings.this,
                            result.getTextUrl(), img_text);

                    ImageLoader2.getInstance().load(AtyBaseSendBlessings.this,
                            result.getBackGroundPicUrl(), img_back_ground);

                    if (result.getMenuInfo() != null) {
                        // Each menu entry becomes a 25dp square icon, appended to lyMenu in list
                        // order with a 20-pixel left margin (setMargins takes pixels). lyMenu is
                        // not cleared first.
                        for (final MenuInfo menuInfo : result.getMenuInfo()) {
                            ImageView imageView = new ImageView(AtyBaseSendBlessings.this);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtils
                                    .dpToPxFromApp(25), ResourceUtils
                                    .dpToPxFromApp(25));

                            params.setMargins(20, 0, 0, 0);
                            imageView.setLayoutParams(params);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader2.getInstance().load(AtyBaseSendBlessings.this, menuInfo.getIconUrl(), imageView);

                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Type "N" starts the activity whose class name the entry
                                    // carries, and a failure to load or start it is printed and
                                    // ignored. Type "W" opens AtyWebView02 with the entry's web
                                    // URL in an itemInfo extra. Other types do nothing.
                                    if (menuInfo.getMenuType().equals("N")) {
                                        Intent intent;
                                        try {
                                            intent = new Intent(AtyBaseSendBlessings.this,
                                                    CommonUtils.loadClassByName(menuInfo
                                                            .getAndroidClass()));
                                            startActivity(intent);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    } else if (menuInfo.getMenuType().equals("W")) {
                                        TMenuGuide itemInfo = new GridViewItemInfo();
                                        Intent intent = new Intent(AtyBaseSendBlessings.this,
                                                AtyWebView02.class);
                                        itemInfo.setWebURL(menuInfo.getWebUrl());
                                        intent.putExtra("itemInfo", itemInfo);
                                        startActivity(intent);
                                    }
                                }
                            });
                            lyMenu.addView(imageView);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only calls the superclass. A LoadMainPicTask still running goes on, and its onPostExecute
     * can still run after destruction.
     */
    @Override
    @RequiresApi(api = 17)
    public void onDestroy() {
        super.onDestroy();
    }
}
