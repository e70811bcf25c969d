/*
 * Builds a page made of a list header (employee name and number, blurred head picture, tips
 * banner, sign-in button, a row of value cells) above a list of menu rows, plus four radial
 * buttons toggled by a start button. refreshData rebuilds the cells (topItems) and rows
 * (gridItems) from the offline database, fetches the tips banner, reads login and employee
 * details, loads the head picture on a worker thread that reports back through imageHandler, and
 * starts MyInfoTask. MyInfoTask and SignInTask read and write this fragment's package-visible
 * fields directly. onCreateView must set context and bind views before initHeaderViews and
 * refreshData run.
 */
package com.zentaria.iportal.frg;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyInfoTipsResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.zxing.aty.AtyMyQRCode;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgMine1 extends FrgBase implements IntentNavigator {
    /**
     * Recreated on each refreshData call; loadTips and dismissTips format their request URLs from
     * it, so it is null until refreshData first runs.
     */
    private UrlConstants apiUrls;
    String empId;
    private String employeeName;
    private String sessionToken;
    Context context;
    Button signInButton;
    TextView labelKeepDaysView;
    private TextView empNameView;
    private TextView empNoView;
    TextView keepSignDaysView;
    private ImageView headPicView;
    private TextView bellRingsContentView;
    private LinearLayout tipsLayout;
    ListView listView;
    private ImageView myCardView;
    private ImageView scanView;
    private ImageView closeTipsSwitch;

    /**
     * Path of the last head picture file reported to imageHandler, passed to the enlarged view in
     * showHeadPicDialog; it stays null until a download reports a path.
     */
    private String headPicPath;

    /**
     * Runs on the thread that created the fragment, so HeadPicLoader can post from its worker
     * thread while the ImageView is touched only here. Message 2 carries a file path in obj;
     * message 3 means no picture. Both fall back to a blurred copy of a bundled drawable.
     */
    @SuppressLint("HandlerLeak")
    private Handler imageHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {

            // The fallback is decoded and blurred before the switch, so it is ready for both cases
            // that may need it.
            Bitmap blur = BitmapUtils2.blurBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.a000063_1), 20);
            switch (msg.what) {
                case 3:
                    headPicView.setImageBitmap(blur);
                    break;
                case 2:
                    if (msg.obj != null) {
                        File file = new File((String) msg.obj);
                        // Recorded before the existence check, so headPicPath follows whatever
                        // path the loader last sent.
                        headPicPath = (String) msg.obj;
                        if (file.exists())
                            headPicView.setImageBitmap(BitmapUtils2.blurBitmap(BitmapFactory.decodeFile((String) msg.obj), 20));
                        else
                            headPicView.setImageBitmap(blur);
                    } else
                        headPicView.setImageBitmap(blur);
                    break;
                default:
                    break;
            }
        }
    };
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_icon1)
    TextView ivIcon1;
    @BindView(R.id.iv_icon2)
    TextView ivIcon2;
    @BindView(R.id.iv_icon3)
    TextView ivIcon3;
    @BindView(R.id.iv_icon4)
    TextView ivIcon4;
    @BindView(R.id.rel_diaocha)
    RelativeLayout relDiaocha;
    @BindView(R.id.rel_kaoshi)
    RelativeLayout relKaoshi;
    @BindView(R.id.rel_toupiao)
    RelativeLayout relToupiao;
    @BindView(R.id.rel_biaodan)
    RelativeLayout relBiaodan;
    Unbinder unbinder;
    private View rootView;
    /**
     * True while the four radial buttons are shown; onViewClicked flips it after each expand or
     * collapse.
     */
    private boolean startExpanded = false;
    private AtyGridView gridView;
    private TextView titleText;
    /**
     * Header scroll distance in pixels over which the title fades in; see the scroll listener in
     * initHeaderViews.
     */
    private float scrollThreshold = 380;
    /**
     * Filled from shared preferences in refreshData; false until then, so early taps on the name,
     * picture or sign-in go to the login screen.
     */
    private Boolean loggedIn = false;
    /**
     * Value cells shown in itemContainer; MyInfoTask fills in their values by matching server keys
     * against menu ids.
     */
    List<GridViewItemInfo> topItems = new ArrayList<GridViewItemInfo>();
    /**
     * Rows of the list; MenuAdapter keeps this same list object, so the code clears and refills it
     * in place rather than replacing it.
     */
    List<GridViewItemInfo> gridItems = new ArrayList<GridViewItemInfo>();
    /**
     * Created lazily by refreshGridItems or MyInfoTask, whichever has items first; after that both
     * only call notifyDataSetChanged.
     */
    MenuAdapter adapter = null;
    private String currentParentMenuId = "";
    private String parentMenuId = "";
    /**
     * Menu id taken from the itemInfo argument in onCreateView; it keys both offline database
     * lookups.
     */
    private String menuId = "";
    /**
     * Holds the value cells with dividers between them; cleared and refilled by loadInfoItemViews
     * and MyInfoTask.
     */
    LinearLayout itemContainer;

    /**
     * Builds the tips URL from the URL-encoded device id, encrypted current time, app version and
     * encrypted access token, in that order, then fetches it off the main thread with
     * TipsLoadTask.
     */
    private void loadTips() {
        String tipsLoadUrl = String.format(apiUrls.mineAlertUrl,
                URLEncoder.encode(AppUtils.getDeviceId(context)),
                URLEncoder.encode(AppUtils.encrypt(AppUtils.getCurrentTime())),
                URLEncoder.encode(AppUtils.getVersionName(context)),
                URLEncoder.encode(AppUtils.encrypt(App.getAccessToken())));
        (new TipsLoadTask()).execute(new String[]{tipsLoadUrl});
    }

    /**
     * Moves each radial button from its expanded spot back to its origin over 100 ms with a
     * bounce. The spots lie on a circle whose radius is a fifth of the smaller screen side, at 90,
     * 150, 210 and 270 degrees; Y is negated because screen Y grows downward. For a 1080-pixel
     * side the radius is 216, so the buttons start at about (0, -216), (-187, -108), (-187, 108)
     * and (0, 216).
     */
    private void collapseActionButtons() {
        float radius = getMinScreenSize() * .2f;
        PropertyValuesHolder translateXToLeft = PropertyValuesHolder.ofFloat("TranslationX", (float) (radius * Math
                .cos(Math
                        .toRadians(90))), 0.0f);
        PropertyValuesHolder translateYToTop = PropertyValuesHolder.ofFloat("TranslationY", -(float) (radius * Math
                .sin(Math
                        .toRadians(90))), 0.0f);
        PropertyValuesHolder translateXTo45left = PropertyValuesHolder.ofFloat("TranslationX", (float) (radius * Math
                .cos(Math
                        .toRadians(150))), 0.0f);
        PropertyValuesHolder translateYTo45Top = PropertyValuesHolder.ofFloat("TranslationY", -(float) (radius * Math
                .sin(Math
                        .toRadians(150))), 0.0f);
        PropertyValuesHolder tranlateBackXTo45Right = PropertyValuesHolder.ofFloat("TranslationX", (float) (radius
                * Math.cos(Math.toRadians
                (210))), 0.0f);
        PropertyValuesHolder tranlateBackYTo45Down = PropertyValuesHolder.ofFloat("TranslationY", -(float) (radius
                * Math.sin(Math.toRadians
                (210))), 0.0f);
        PropertyValuesHolder translateXToRight = PropertyValuesHolder.ofFloat("TranslationX", (float) (radius * Math
                .cos(Math.toRadians(270))), 0.0f);
        PropertyValuesHolder translateYToDown = PropertyValuesHolder.ofFloat("TranslationY", -(float) (radius * Math
                .sin(Math
                        .toRadians(270))), 0.0f);
        // Each animator pairs the X and Y holders for one button; the angles must match
        // expandActionButtons so a button returns along the line it went out on.
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(relDiaocha, translateXToLeft, translateYToTop).setDuration
                (100);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(relKaoshi, translateXTo45left,
                translateYTo45Top).setDuration
                (100);
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(relToupiao, tranlateBackXTo45Right,
                tranlateBackYTo45Down).setDuration
                (100);
        ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(relBiaodan, translateXToRight,
                translateYToDown).setDuration
                (100);
        animator1.setInterpolator(new BounceInterpolator());
        animator2.setInterpolator(new BounceInterpolator());
        animator3.setInterpolator(new BounceInterpolator());
        animator4.setInterpolator(new BounceInterpolator());
        animator1.start();
        animator2.start();
        animator3.start();
        animator4.start();
    }

    /**
     * Hides the banner at once, then tells the server on a worker thread. The reply is parsed but
     * not checked, so whether the banner returns on the next loadTips depends on what the server
     * recorded.
     */
    private void dismissTips() {

        tipsLayout.setVisibility(View.GONE);

        new Thread(new Runnable() {
            // The URL field is built when the Runnable is created, on the calling thread; it uses
            // the same four values as loadTips plus an empty fifth argument.
            String url = String.format(apiUrls.setMineAlertUrl, URLEncoder.encode(AppUtils.getDeviceId(context)),
                    URLEncoder.encode(AppUtils.encrypt(AppUtils.getCurrentTime())), URLEncoder.encode
                            (AppUtils.getVersionName(context)),
                    URLEncoder
                            .encode(AppUtils.encrypt(App.getAccessToken())), "");

            @Override
            public void run() {
                ResponseParser responseParser = new ResponseParser();
                responseParser.parseActionResult(url, "SetMineAlertResult");
            }
        }).start();

    }

    /**
     * Returns a 1-pixel-wide white bar as tall as the row, with 10-pixel top and bottom margins
     * and 5-pixel side margins, for placing between value cells.
     */
    final View createDividerView() {
        ImageView line = new ImageView(this.context);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(1,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = 10;
        layoutParams.topMargin = 10;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        line.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        line.setLayoutParams(layoutParams);
        return line;
    }

    /**
     * Fixed About row (menu 5008 under parent 197, opening a native screen); refreshGridItems uses
     * it as a default and appends it when the database list lacks it.
     */
    private GridViewItemInfo buildAboutItem() {
        GridViewItemInfo aboutItem = new GridViewItemInfo();
        aboutItem.setMenuName("关于");
        aboutItem.setAndroidClass("com.zentaria.iportal.aty.AtyAbout");
        aboutItem.setIsLogin("Y");
        aboutItem.setWaterMark("N");
        aboutItem.setType("Native");
        aboutItem.setMenuID("5008");
        aboutItem.setIconName("5008.1");
        aboutItem.setParentMenuId("197");
        return aboutItem;
    }

    /**
     * Fallback rows used when the database has no menu for menuId: settings first, then about.
     */
    private List<GridViewItemInfo> buildDefaultItems() {
        List<GridViewItemInfo> defaultItems = new ArrayList<GridViewItemInfo>();
        defaultItems.add(buildSettingsItem());
        defaultItems.add(buildAboutItem());
        return defaultItems;
    }

    /**
     * Inflates one value cell. Its inner layout gets 70% of the first entry of App's screen size
     * list divided by itemCount, with any count outside 1 to 5 divided by 6. With an entry of 1080
     * and three cells each share is 360, so the layout is 252 wide. A tap opens the item through
     * gridView.clickStartAty.
     */
    final View createInfoView(GridViewItemInfo itemInfo, int itemCount) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.frg_my_info_top, null);
        itemView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = (LinearLayout) itemView.findViewById(R.id.ly_my_top);
        TextView infoValue = (TextView) itemView.findViewById(R.id.tv_my_up);
        TextView infoTitle = (TextView) itemView.findViewById(R.id.tv_my_down);

        // the row width is shared among the items
        int width = 0;
        if (itemCount == 1) {
            width = ((Integer) App.getInstance().getScreenSize().get(
                    0)).intValue();
        } else if (itemCount == 2) {
            width = (((Integer) App.getInstance().getScreenSize().get(
                    0)).intValue()) / 2;
        } else if (itemCount == 3) {
            width = (((Integer) App.getInstance().getScreenSize().get(0))).intValue() / 3;
        } else if (itemCount == 4) {
            width = (((Integer) App.getInstance().getScreenSize().get(0))).intValue() / 4;
        } else if (itemCount == 5) {
            width = (((Integer) App.getInstance().getScreenSize().get(0))).intValue() / 5;
        } else {
            width = (((Integer) App.getInstance().getScreenSize().get(0))).intValue() / 6;

        }
        infoLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.7), LinearLayout.LayoutParams
                .WRAP_CONTENT));
        // The "0" is written back into the shared item, so later redraws of this cell also see it.
        if (TextUtils.isEmpty(itemInfo.getMyInfoValue())) {
            itemInfo.setMyInfoValue("0");
        }
        infoValue.setText(itemInfo.getMyInfoValue());
        infoTitle.setText(itemInfo.getMenuName());
        itemView.setOnClickListener(new ItemClickListener(itemInfo));
        return itemView;
    }

    /**
     * Fixed Settings row (menu 5007 under parent 197) whose title comes from string resources, so
     * building it needs context.
     */
    private GridViewItemInfo buildSettingsItem() {
        GridViewItemInfo settingsItem = new GridViewItemInfo();
        settingsItem.setMenuName(context.getResources().getString(R.string.set_up));
        settingsItem.setAndroidClass("com.zentaria.iportal.aty.AtySetting");
        settingsItem.setIsLogin("Y");
        settingsItem.setWaterMark("N");
        settingsItem.setType("Native");
        settingsItem.setMenuID("5007");
        settingsItem.setIconName("5007.1");
        settingsItem.setParentMenuId("197");
        return settingsItem;
    }

    /**
     * 打开我的二维码
     */
    private void openMyQRCode() {
        Intent it = new Intent();
        it.setClass(context, AtyMyQRCode.class);
        startActivity(it);
    }

    /**
     * Reloads the list rows from the offline database. With no rows, the list becomes settings and
     * about; otherwise settings and about are appended when missing, with contains relying on
     * GridViewItemInfo.equals. Because the adapter holds gridItems itself, clearing, refilling and
     * notifying is enough. The row click listener is rebuilt each time against the refreshed list.
     */
    private void refreshGridItems() {
        OfflineDBHelper dbHelper = new OfflineDBHelper(context);

        List<GridViewItemInfo> menuItems = dbHelper.getMenuList(menuId);
        if(menuItems == null || menuItems.size() == 0){
            gridItems.clear();
            gridItems.addAll(buildDefaultItems());
        }else {
            gridItems.clear();
            if (!menuItems.contains(buildSettingsItem()))
                menuItems.add(buildSettingsItem());
            if (!menuItems.contains(buildAboutItem()))
                menuItems.add(buildAboutItem());
            gridItems.addAll(menuItems);
        }
        if (gridItems != null && gridItems.size() > 0) {
            if (adapter == null) {
                adapter = new MenuAdapter(context, gridItems);
                listView.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
        }
        listView.setOnItemClickListener(gridView.new MenuItemClickListener(getActivity
                (), gridItems, true));
    }

    /**
     * Rebuilds the value cells from the offline database. It does nothing without a menu id or
     * before onCreateView has set context, and an empty database result keeps the cells already
     * shown. n cells get n - 1 dividers, none after the last.
     */
    private void loadInfoItemViews() {
        if (StringUtils2.isNullOrEmpty(menuId) || context == null)
            return;
        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
        List<GridViewItemInfo> allItems = dbHelper.getTopMenuList(menuId);
        if(allItems != null && allItems.size() > 0){
            topItems.clear();
            topItems.addAll(allItems);
            itemContainer.removeAllViews();
            for (int topItem = 0; topItem < topItems.size(); ++topItem) {
                GridViewItemInfo itemInfo = topItems.get(topItem);
                itemContainer.addView(createInfoView(itemInfo, topItems.size()));
                if (topItem < topItems.size() - 1)
                    itemContainer.addView(createDividerView());
            }
        }
    }

    /**
     * Looks up the header and title views and wires their listeners. ivStart is a ButterKnife
     * field, so this must run after bind in onCreateView.
     */
    private void initHeaderViews(LayoutInflater inflater) {
        ivStart.setBackgroundResource(R.drawable.icon_tibao_start);

        titleText = (TextView) rootView.findViewById(R.id.tv_title_alpha);
        titleText.setPadding(0, App.getInstance().getStatusBarHeight(), 0, AppUtils.dip2px(context, 10));
        listView = (ListView) rootView.findViewById(com.zentaria.dallas_mo.R.id.listView);
        View header = inflater.inflate(R.layout.my_info_header, null);
        header.setPadding(0, App.getInstance().getStatusBarHeight(), 0, AppUtils.dip2px(context, 1));

        itemContainer = (LinearLayout) header.findViewById(R.id.item_container);
        tipsLayout = (LinearLayout) header.findViewById(R.id.ll_tips);
        bellRingsContentView = (TextView) header.findViewById(R.id.bell_rings_content);
        myCardView = (ImageView) header.findViewById(R.id.my_card);
        scanView = (ImageView) header.findViewById(R.id.img_scan);
        closeTipsSwitch = (ImageView) header.findViewById(R.id.close_tips_switch);
        signInButton = (Button) header.findViewById(R.id.sign_in);
        empNameView = (TextView) header.findViewById(R.id.emp_name);
        empNoView = (TextView) header.findViewById(R.id.emp_no);
        headPicView = (ImageView) header.findViewById(R.id.head_pic);
        keepSignDaysView = (TextView) header.findViewById(R.id.keep_signin_days);
        labelKeepDaysView = (TextView) header.findViewById(R.id.label_keep_days);

        // The header is added as non-selectable, so taps on it raise no item click; it occupies
        // list position 0, ahead of the menu rows.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(null);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Fades the title in as the header scrolls away: alpha is the header's offset divided
            // by scrollThreshold, so a header top of -190 gives 0.5 and -380 gives 1.
            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                LogUtils2.infoWithTag("chou", "listview滚动了" + header.getTop());
                // 纵坐标跟透明度挂钩
                titleText.setAlpha(Math.abs(header.getTop()) / scrollThreshold);

            }
        });
        // Tag 1 marks the button as ready to sign in; handleSignIn and the two tasks switch it to
        // 2 once a sign-in is started or confirmed.
        signInButton.setTag(Integer.valueOf(1));
        // The fragment itself handles these clicks in onClick.
        closeTipsSwitch.setOnClickListener(this);
        empNameView.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        myCardView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        headPicView.setOnClickListener(this);
    }

    /**
     * Opens FrgHeadView with the last head picture path, which is null if no download has reported
     * yet.
     */
    private void showHeadPicDialog() {
        Bundle b = new Bundle();
        b.putString("bitmapPath", headPicPath);
        FrgHeadView detailFrg = FrgHeadView.newInstance(b);
        detailFrg.show(getFragmentManager(), "1");
    }

    /**
     * Mirror of collapseActionButtons: each button moves from its origin out to the same circle
     * points over 100 ms with a bounce. Callers make the buttons visible first, as onViewClicked
     * does.
     */
    private void expandActionButtons() {
        int screenMinSize = getMinScreenSize();
        float radius = getMinScreenSize() * .2f;
        PropertyValuesHolder translateXFromLeft = PropertyValuesHolder.ofFloat("TranslationX", 0.0f, (float) (radius
                * Math
                .cos(Math.toRadians
                        (90))));
        PropertyValuesHolder translateYFromBottom = PropertyValuesHolder.ofFloat("TranslationY", 0.0f,
                -(float) (radius * Math
                        .sin(Math
                                .toRadians(90))));
        PropertyValuesHolder translateXFrom45Left = PropertyValuesHolder.ofFloat("TranslationX", 0.0f,
                (float) (radius * Math.cos(Math.toRadians
                        (150))));
        PropertyValuesHolder translateYFrom45Bottom = PropertyValuesHolder.ofFloat("TranslationY", 0.0f,
                -(float) (radius * Math.sin(Math.toRadians
                        (150))));
        PropertyValuesHolder translateXFrom45Right = PropertyValuesHolder.ofFloat("TranslationX", 0.0f,
                (float) (radius * Math.cos(Math.toRadians
                        (210))));
        PropertyValuesHolder translateYFrom45Down = PropertyValuesHolder.ofFloat("TranslationY", 0.0f,
                -(float) (radius * Math.sin(Math.toRadians
                        (210))));
        PropertyValuesHolder translateXFromRight = PropertyValuesHolder.ofFloat("TranslationX", 0.0f,
                (float) (radius * Math
                        .cos(Math.toRadians(270))));
        PropertyValuesHolder translateYFromDown = PropertyValuesHolder.ofFloat("TranslationY", 0.0f,
                -(float) (radius * Math
                        .sin(Math
                                .toRadians(270))));
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(relDiaocha,
                translateXFromLeft,
                translateYFromBottom).setDuration(100);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(relKaoshi,
                translateXFrom45Left,
                translateYFrom45Bottom).setDuration
                (100);
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(relToupiao,
                translateXFrom45Right,
                translateYFrom45Down).setDuration
                (100);
        ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(relBiaodan, translateXFromRight,
                translateYFromDown).setDuration(100);
        animator1.setInterpolator(new BounceInterpolator());
        animator2.setInterpolator(new BounceInterpolator());
        animator3.setInterpolator(new BounceInterpolator());
        animator4.setInterpolator(new BounceInterpolator());
        animator1.start();
        animator2.start();
        animator3.start();
        animator4.start();
    }

    /**
     * Sends a logged-out user to login. Otherwise it starts SignInTask only while the tag is 1 and
     * the network is up, and sets the tag to 2 at once so further taps do nothing while the
     * request runs; SignInTask.onFailure sets it back to 1. With no network the tag stays 1 and a
     * toast is shown.
     */
    private void handleSignIn() {
        if (!loggedIn) {
            startActivity(new Intent(getActivity(), AtyLoginSelect.class));
        } else if (signInButton.getTag().equals(1)) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                currentTask = new SignInTask(this, getActivity());
                currentTask.execute(new String[0]);
                signInButton.setTag(2);
            } else {
                ToastUtils2.showShortTextToast(getActivity(), getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            }
        }
    }

    /**
     * Returns the smaller of the display's pixel width and height, so the radial radius is the
     * same in portrait and landscape; it needs an attached activity.
     */
    public int getMinScreenSize() {
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return w_screen > h_screen ? h_screen : w_screen;
    }

    /**
     * Reloads the whole page. Local parts (cells, rows, tips request) go first; then login state,
     * the session value, employee number and name are read into fields that HeadPicLoader and
     * MyInfoTask read later, so they are assigned before either starts.
     */
    public void refreshData() {

        // loadTips below formats its URL from this, so it must be set first.
        apiUrls = new UrlConstants();
        loadInfoItemViews();
        refreshGridItems();
        loadTips();

        listView.setFocusable(false);
        loggedIn = AppSharedPreference.isLogin(getActivity());
        // sessionToken holds whatever getUserType returns; it is sent with both the info request
        // and the picture download.
        sessionToken = AppSharedPreference.getUserType(getActivity());
        empId = App.getInstance().getEmpNo();
        employeeName = App.getInstance().getEmpName();
        // With no employee number but a logged-in user, the user info name is saved to preferences
        // and App.getEmpName is read again; the number view then shows the empty number.
        if (!TextUtils.isEmpty(empId)) {
            empNameView.setText(employeeName);
            empNoView.setText(empId);
        } else {
            if (AppSharedPreference.isLogin(getActivity()) && App.getInstance().getUserInfo() != null) {
                AppSharedPreference.setSysUserName(getActivity(), App.getInstance().getUserInfo().getEmpName());
                employeeName = App.getInstance().getEmpName();
                empNameView.setText(employeeName);
                empNoView.setText(empId);
            }
        }

        // 获取头像
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Offline, the head picture is left as it was.
            new Thread(new HeadPicLoader()).start();
        }
        try {
            // The employee number is encrypted and encoded, the device id encoded, and the session
            // value inserted as is. Any exception while building the URL or starting the task is
            // printed and otherwise ignored.
            String url = String.format(apiUrls.myInfosUrl, URLEncoder.encode(AppUtils.encrypt(empId)),
                    URLEncoder.encode(AppUtils.getDeviceId(getActivity())), sessionToken);
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                (currentTask = new MyInfoTask(this, getActivity(), url)).execute(new String[0]);
            } else {
                // Offline, only a dialog is shown; cells and rows keep their database values
                // without server numbers.
                new NetworkErrorDialog(context).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onIntentLaunch(Intent data) {

    }

    @Override
    public void onIntentReturn(Intent data) {
        // Only the menu refresh action is handled; it rebuilds cells and rows from the database
        // without a network request.
        if (data.getAction().equals("com.zentaria.iportal.refreshMenuAction")) {
            loadInfoItemViews();
            refreshGridItems();
        }
    }

    @Override
    public void onIntentWithFlag(Intent data, boolean isRegisterPushService) {

    }

    /**
     * Taps on the name or picture go to login while logged out, and the picture opens the enlarged
     * view once logged in. The card and scan views act regardless of login; handleSignIn checks
     * login itself.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_tips_switch:
                dismissTips();
                break;

            case R.id.emp_name:
                if (!loggedIn)
                    startActivity(new Intent(getActivity(), AtyLoginSelect.class));
                break;
            case R.id.iv_head_img:
                if (!loggedIn)
                    startActivity(new Intent(getActivity(), AtyLoginSelect.class));
                break;
            case R.id.sign_in:
                handleSignIn();
                break;
            case R.id.my_card:
                openMyQRCode();
                break;
            case R.id.img_scan:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case R.id.head_pic:
                if (!loggedIn)
                    startActivity(new Intent(getActivity(), AtyLoginSelect.class));
                else showHeadPicDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Setup order matters: bind views, read the itemInfo argument (it must be present, or
     * getMenuID throws), register for messages, create the gridView helper, set context, build the
     * header, then load data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_my_info_3, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        GridViewItemInfo itemInfo = (GridViewItemInfo) getArguments().getSerializable("itemInfo");
        menuId = itemInfo.getMenuID();

        // Marks this page's menu id in App and clears any third-party action; setUserVisibleHint
        // repeats both when the page becomes visible.
        App.getInstance().setCurrentMenuId("59958");
        App.getInstance().setThirdPartyAction("");//第三方Action
        // Registered here and removed in onDestroyView, so each created view adds one entry.
        AtyMain.iMessageReceiveCallbacks.add(this);
        // An AtyGridView with an empty initData, used only as the enclosing instance for
        // MenuItemClickListener and for clickStartAty.
        gridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
        // Must be set before initHeaderViews, which converts dips with it, and before refreshData.
        context = getActivity();
        initHeaderViews(inflater);
        LogUtils2.debug("Frgmine iscreate");
        refreshData();
        return rootView;
    }

    /**
     * Undoes onCreateView: removes the message callback and releases the ButterKnife bindings
     * before the view goes away.
     */
    @Override
    public void onDestroyView() {
        AtyMain.iMessageReceiveCallbacks.remove(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Reloads the head picture on each resume when online, using the empId and sessionToken last
     * set by refreshData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(context))
            new Thread(new HeadPicLoader()).start();
    }

    /**
     * Fetches tips on a background thread and updates the banner in onPostExecute on the main
     * thread. Only a result with isOk "1" changes the banner: shown with its text for isShow "Y",
     * hidden otherwise; a null or other result leaves it as it is.
     */
    class TipsLoadTask extends AsyncTask<String, Integer, MyInfoTipsResult> {
        @Override
        protected MyInfoTipsResult doInBackground(String... params) {
            ResponseParser responseParser = new ResponseParser();
            MyInfoTipsResult tipsResult = responseParser.getMineAlert(params[0]);
            return tipsResult;
        }

        @Override
        protected void onPostExecute(MyInfoTipsResult result) {
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    if ("Y".equals(result.getIsShow())) {
                        bellRingsContentView.setText(result.getDesc());
                        tipsLayout.setVisibility(View.VISIBLE);
                    } else {
                        tipsLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Carries one value cell's item into its click handler; the tap is passed to
     * gridView.clickStartAty with the current context.
     */
    private class ItemClickListener implements View.OnClickListener {
        private GridViewItemInfo item;

        public ItemClickListener(GridViewItemInfo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            gridView.clickStartAty(item, context, 0);
        }
    }

    /**
     * List adapter for the menu rows. It keeps the list it is given, so the fragment refreshes it
     * by mutating gridItems and calling notifyDataSetChanged. The image options apply only to the
     * badge loaded with ImageLoader: reset before loading, disk cache, exact scaling, ARGB_8888,
     * EXIF orientation and a 300 ms fade.
     */
    protected class MenuAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<GridViewItemInfo> items;
        private DisplayImageOptions displayOptions;

        public MenuAdapter(Context context, List<GridViewItemInfo> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);

            this.displayOptions = new DisplayImageOptions
                    .Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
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
            return position;
        }

        /**
         * Draws rows as sections grouped by parent menu id. Row 0 has an arrow and a mine_03
         * bottom line but no top line; a row sharing its predecessor's parent id has no top line
         * or arrow and a mine_04 bottom line; a row with a different parent id opens a section
         * with both lines in mine_03 and an arrow. With parents A, A, B, row 1 continues row 0's
         * section and row 2 opens a new one, so rows must arrive grouped by parent.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder2 vo = null;
            View view = null;
            // New views get a ViewHolder2 stored as their tag; recycled views reuse it.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.frg_myinfo_v, null);
                vo = new ViewHolder2((ImageView) view.findViewById(R.id.img_my_01), (ImageView) view.findViewById
                        (R.id.img_my_02),
                        (ImageView) view.findViewById(R.id.img_new_icon),
                        (TextView) view.findViewById(
                                R
                                        .id.tv_my_01),
                        (RelativeLayout) view.findViewById(R.id.rl_my_01),
                        (TextView) view.findViewById(R
                                .id.tv_my_flag),
                        view.findViewById(R.id.img_my_top),
                        view.findViewById(R.id.img_my_down));
                view.setTag(vo);
            } else {
                view = convertView;
                vo = (FrgMine1.MenuAdapter.ViewHolder2) view.getTag();
            }
            GridViewItemInfo info = (GridViewItemInfo) this.items.get(position);
            parentMenuId = info.getParentMenuId();
            if (position == 0) {
                vo.topLine.setVisibility(View.GONE);
                vo.arrow.setVisibility(View.VISIBLE);
                vo.bottomLine.setVisibility(View.VISIBLE);
                vo.bottomLine.setBackgroundColor(getResources().getColor(R.color
                        .mine_03));
                currentParentMenuId = gridItems.get(0).getParentMenuId();
            } else {
                String lastParentId = ((GridViewItemInfo) this.items.get(position - 1)).getParentMenuId();
                if (parentMenuId.equals(lastParentId)) {
                    vo.topLine.setVisibility(View.GONE);
                    vo.arrow.setVisibility(View.GONE);
                    vo.bottomLine.setVisibility(View.VISIBLE);
                    vo.bottomLine.setBackgroundColor(getResources().getColor(R.color
                            .mine_04));
                } else {
                    currentParentMenuId = parentMenuId;
                    vo.topLine.setVisibility(View.VISIBLE);
                    vo.arrow.setVisibility(View.VISIBLE);
                    vo.bottomLine.setVisibility(View.VISIBLE);
                    vo.topLine.setBackgroundColor(getResources().getColor(R.color.mine_03));
                    vo.bottomLine.setBackgroundColor(getResources().getColor(R.color.mine_03));
                }
            }
            // The icon loads from the item's icon name; the status text is the value MyInfoTask
            // filled in.
            FileImageUtils.loadImage(context, info.getIconName(), vo.icon);
            vo.titleText.setText(info.getMenuName());
            vo.flagText.setText(info.getMyInfoValue());
            // Either character form of the abnormal status shows in red; the normal and new-card
            // statuses use the item's colour, a hex string without '#' that MyInfoTask stores. Any
            // other value keeps the colour the recycled view last had.
            if ("異常".equals(info.getMyInfoValue())
                    || "异常".equals(info.getMyInfoValue())) {
                vo.flagText.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R
                        .color.red));
            } else if ("正常".equals(info.getMyInfoValue())) {
                vo.flagText.setTextColor(Color.parseColor("#" + info
                        .getColor()));
            } else if ("有新贺卡".equals(info.getMyInfoValue())) {
                vo.flagText.setTextColor(Color.parseColor("#" + info
                        .getColor()));
            }
            // Hidden first so a recycled row does not keep another item's badge; shown again only
            // when the item has a mark URI.
            vo.newBadge.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getMark())) {
                ImageLoader.getInstance().displayImage(info.getMark(), vo.newBadge,
                        this.displayOptions);
                vo.newBadge.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder2 {
            ImageView icon = null;
            ImageView arrow = null;
            ImageView newBadge;
            TextView titleText = null;
            TextView flagText = null;
            RelativeLayout rowLayout = null;
            View topLine = null;
            View bottomLine = null;

            /**
             * Argument order differs from field order (rowLayout comes before flagText), so
             * getView's findViewById calls must stay in this order.
             */
            public ViewHolder2(ImageView icon, ImageView arrow, ImageView newBadge, TextView titleText,
                               RelativeLayout rowLayout, TextView flagText, View topLine, View bottomLine) {
                this.icon = icon;//图标
                this.arrow = arrow;//箭头
                this.newBadge = newBadge;//图标新标志
                this.titleText = titleText;//标题
                this.rowLayout = rowLayout;//行布局
                this.flagText = flagText;//事件标志
                this.topLine = topLine;//上线
                this.bottomLine = bottomLine;//下线
            }
        }
    }

    /**
     * Runs on a worker thread: downloads the head picture for empId with sessionToken and posts
     * message 2 with the file path when the file exists, or message 3 when the path is empty or
     * the file is missing.
     */
    private class HeadPicLoader implements Runnable {
        private HeadPicLoader() {
        }

        @Override
        public void run() {
            ResponseParser responseParser = new ResponseParser();
            String filePath = responseParser.downloadImage(empId, sessionToken);
            if (!TextUtils.isEmpty(filePath)) {
                File headPic = new File(filePath);
                if (headPic.exists()) {
                    // obtainMessage takes a pooled Message already targeted at imageHandler.
                    Message msg = imageHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = filePath;
                    imageHandler.sendMessage(msg);
                } else {
                    imageHandler.sendEmptyMessage(3);
                }
            } else {
                imageHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * The start button toggles the radial buttons; the other four only show a text message. On
     * collapse the buttons are hidden before their return animation, so they reset to their origin
     * out of sight for the next expand; on expand they are made visible first so the outward
     * motion shows.
     */
    @OnClick({R.id.iv_start, R.id.rel_diaocha, R.id.rel_kaoshi, R.id.rel_toupiao, R.id.rel_biaodan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                if (startExpanded) {//收回操作
                    ivStart.setBackgroundResource(R.drawable.icon_tibao_start);
                    relBiaodan.setVisibility(View.GONE);
                    relDiaocha.setVisibility(View.GONE);
                    relKaoshi.setVisibility(View.GONE);
                    relToupiao.setVisibility(View.GONE);
                    collapseActionButtons();
                    startExpanded = false;
                } else {//展开操作
                    ivStart.setBackgroundResource(R.drawable.icon_tibao_end);
                    relBiaodan.setVisibility(View.VISIBLE);
                    relDiaocha.setVisibility(View.VISIBLE);
                    relKaoshi.setVisibility(View.VISIBLE);
                    relToupiao.setVisibility(View.VISIBLE);
                    expandActionButtons();
                    startExpanded = true;
                }
                break;
            case R.id.rel_biaodan:
                com.evvavio.utlis.MessageUtils.showMessage(context,context.getResources().getString(R.string.form));
                break;
            case R.id.rel_diaocha:
                com.evvavio.utlis.MessageUtils.showMessage(context,"调查");
                break;
            case R.id.rel_kaoshi:
                com.evvavio.utlis.MessageUtils.showMessage(context,context.getResources().getString(R.string.examination));
                break;
            case R.id.rel_toupiao:
                com.evvavio.utlis.MessageUtils.showMessage(context,"投票");
                break;
            default:
                break;
        }
    }
    /**
     * 判断frg是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils2.debug("Frgmine isVisibleToUser " + isVisibleToUser);
        // Each time the page becomes visible it re-registers its menu id, clears the third-party
        // action and reloads everything, network requests included.
        if (isVisibleToUser) {
            App.getInstance().setCurrentMenuId("59958");//添加本页的MenuID
            App.getInstance().setThirdPartyAction("");//第三方Action为空
            refreshData();
        }
    }

}
