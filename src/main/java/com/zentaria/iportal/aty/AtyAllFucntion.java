/*
 * Builds an application-center screen from menu data held in the local database: a horizontal
 * title bar of group names kept in step with a scrolling list of menu groups, and a paged grid of
 * pocket menus. onCreate binds the views, registers with EventBus, creates the AtyGridView helper
 * and then calls onVisiable, which runs initView, registReceiver, initListData and showMyPocket in
 * that order. A broadcast rebuilds the pocket pages, and an EventBus string event redraws every
 * grid adapter collected along the way. Adding a menu to the pocket is posted to the server, and
 * only a confirmed result changes the button and the local database.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.adapter.GridMenuAdapter;
import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.adapter.ViewPagerAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.AllHomeMenu;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PocketApp;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AtyAllFucntion extends AtyBase {

    /**
     * ButterKnife fills these fields in onCreate, so they are null until ButterKnife.bind runs;
     * some ids come from other R classes and must exist in the inflated layout.
     */
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_my_pocket)
    TextView tvMyPocket;
    @BindView(R.id.tv_new_module)
    TextView tvNewModule;
    @BindView(R.id.ly_new)
    LinearLayout lyNew;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView imgSuspend;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.hsv_title)
    HorizontalScrollView hsvTitle;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(com.zentaria.dallas_mo.R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.hsv_new)
    HorizontalScrollView hsvNew;
    @BindView(R.id.rl_my)
    RelativeLayout rlMy;
    @BindView(R.id.sl)
    StickLayout sl;
    /**
     * Null until onCreate assigns it; the grid click listeners built in initListData, getGroupView
     * and showMyPocket are inner instances bound to this object.
     */
    private AtyGridView atyGridView;
    /**
     * Index of the highlighted title item; it starts at 0 to match the first item that
     * initListData highlights, and the scroll listener compares it with the new index.
     */
    private int currentPosition = 0;
    private RefreshShowHomeReceiver refreshShowHomeReceiver;
    /**
     * setOvalLayout resets it and onPageSelected updates it, so it names the dot now drawn as
     * selected.
     */
    private int curIndex = 0;// 当前页的索引值
    /**
     * Built in initView: a two-second slide from its own position to the left by one full parent
     * width, with no vertical movement.
     */
    private TranslateAnimation animation;

    private boolean hasAdd = false;

    /**
     * Posts the account id and the menu id to the save-pocket URL; on success the button is made
     * unclickable and unselected and shows the "added" text.
     */
    private void addMenu(String menuId, final Button button) {
        RestCall.builder()
                .setUrl(UrlConstants.saveMyPocketUrl)
                .addParam("AccountId", AppPrefs.getUid(mContext))
                .addParam("Val", menuId)
                .addParam("Func", "Frm-SaveMyPocket")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Only an isOk of exactly "1" counts as success; any other value leaves
                        // the button and the database untouched and shows no message.
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);

                        if (result.getIsOk().equals("1")) {
                            button.setClickable(false);
                            button.setSelected(false);
                            button.setText(mContext.getResources().getString(R.string.added));
                            // The local database is changed only after the server confirms the
                            // save.
                            OfflineDBHelper dbHelper = new OfflineDBHelper(mContext);
                            dbHelper.moveMenuToEndOfUsrOrder(menuId);
                            hasAdd = true;
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * showMyPocket appends the last element of the queried pocket list here each time it runs with
     * a non-empty list.
     */
    private List<GridViewItemInfo> gridViewItemInfoChange = new ArrayList<>();

    /**
     * Recreated in initListData and filled there and in getGroupView; onRefreshMenu notifies each
     * entry, and checks for null because the list does not exist before initListData runs.
     */
    private List<GridViewItemAdapter2> gridViewAdapters;
    /**
     * Recreated in showMyPocket with one adapter per pocket page.
     */
    private List<GridMenuAdapter> gridMenuAdapters;

    /**
     * Inflates one sub-group block with its tag text, an optional hot-mark image and a four-column
     * grid of the sub-group's items. It adds the adapter to gridViewAdapters so icon refreshes
     * reach it, which requires initListData to have created that list and onCreate to have set
     * atyGridView first.
     */
    private View getGroupView(AllFunctionsViewItemInfo allFunctionsViewItemInfo) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext)
                .inflate(R.layout.aty_manage_apply_second_item, null);
        TextView tvFunctionsItemTag = (TextView) view.findViewById(R.id.tv_functions_item_tag);
        ImageView imgHot = (ImageView) view.findViewById(R.id.img_is_hot);
        GridView gridView = (MyGridView) view.findViewById(R.id.gv_functions_item);
        gridView.setNumColumns(4);
        GridViewItemAdapter2 gridViewItemAdapter = new GridViewItemAdapter2(mContext,
                R.layout.grid_view_item_aty_manage_apply_new, allFunctionsViewItemInfo.getList(), false, false);
        gridView.setAdapter(gridViewItemAdapter);
        // The listener gets the same list as the adapter, so a clicked position maps to the item
        // shown there.
        gridView.setOnItemClickListener(atyGridView.new MenuItemClickListener(mContext, allFunctionsViewItemInfo.getList(), "59967"));
        tvFunctionsItemTag.setText(allFunctionsViewItemInfo.getGridViewItemInfo().getMenuName());

        gridViewAdapters.add(gridViewItemAdapter);
        // An empty or null mark hides the hot image; otherwise the mark string is handed to Glide
        // as the image source.
        if (TextUtils.isEmpty(allFunctionsViewItemInfo.getGridViewItemInfo().getMark())) {
            imgHot.setVisibility(View.GONE);
        } else {
            imgHot.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(allFunctionsViewItemInfo.getGridViewItemInfo().getMark()).into(imgHot);
        }
        return view;
    }

    /**
     * Rebuilds the group list and the title bar from queryHomeMenus. Each menu yields one group
     * view appended to sl and one title item appended to llTitle, so title item m pairs with sl
     * child m + 2. It then highlights the first title and installs the scroll listener that keeps
     * the highlight in step.
     */
    private void initListData() {
        llTitle.removeAllViews();
        // The first two children of sl are kept; only the group views from index 2 on are removed,
        // so a second call does not duplicate groups.
        if (sl.getChildCount() > 2) {
            sl.removeViews(2, sl.getChildCount() - 2);
        }
        gridViewAdapters = new ArrayList<>();
        final List<AllHomeMenu> menus = new OfflineDBHelper(mContext).queryHomeMenus();

        if (!ListUtils.isEmpty(menus)) {
            int width2;
            // With more than four menus each title cell is screen width / 4.5, e.g. 1080 px gives
            // 240, so four and a half cells show and the bar scrolls; with 1 to 4 menus the width
            // is split evenly, e.g. 3 menus give 360. This branch only runs on a non-empty list,
            // so the size is at least 1.
            if (menus.size() > 4) {
                width2 = (int) (CommonUtils.getScreenSizeList(this).get(0) / 4.5);
            } else {
                width2 = CommonUtils.getScreenSizeList(this).get(0) / menus.size();
            }

            for (int m = 0; m < menus.size(); m++) {
                final AllHomeMenu menu = menus.get(m);
                @SuppressLint("InflateParams") LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.aty_manage_apply_all_item, null);
                ImageView imgManage = (ImageView) view.findViewById(R.id.img_manage);
                ImageView imgHot = (ImageView) view.findViewById(R.id.img_is_hot);
                imgManage.setVisibility(View.GONE);

                TextView tvGroupName = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                GridView gridView = (MyGridView) view.findViewById(R.id.gv_all_apply);
                gridView.setHorizontalSpacing(0);
                gridView.setVerticalSpacing(0);
                // A group with no direct items gets no adapter on its own grid; its sub-groups
                // below still appear.
                if (menu.getGridViewItemInfos() != null && menu.getGridViewItemInfos().size() > 0) {
                    GridViewItemAdapter2 gridViewItemAdapter = new GridViewItemAdapter2(mContext,
                            R.layout.grid_view_item_aty_manage_apply_new, menu.getGridViewItemInfos(), false, false);
                    gridView.setAdapter(gridViewItemAdapter);
                    gridView.setNumColumns(4);
                    // padGridItems works on the very list the adapter already holds, and the click
                    // listener gets that same list, so both see whatever it changes.
                    CommonUtils.padGridItems(4, menu.getGridViewItemInfos());
                    gridView.setOnItemClickListener(atyGridView.new MenuItemClickListener(mContext, menu.getGridViewItemInfos(), "59967"));
                    gridViewAdapters.add(gridViewItemAdapter);
                }

                // Sub-group blocks are appended inside this group's LinearLayout, after its own
                // grid.
                if (menu.getList() != null && menu.getList().size() > 0) {
                    for (AllFunctionsViewItemInfo allFunctionsViewItemInfo : menu.getList()) {
                        View v = getGroupView(allFunctionsViewItemInfo);
                        view.addView(v);
                    }
                }
                // The same TMenuGuide supplies the group header text and the title bar text, so
                // the two always show the same name.
                TMenuGuide tMenuGuide = menu.getGridViewItemInfo();
                tvGroupName.setText(tMenuGuide.getMenuName());
                if (!TextUtils.isEmpty(tMenuGuide.getMark())) {
                    imgHot.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(tMenuGuide.getMark()).into(imgHot);
                } else {
                    imgHot.setVisibility(View.GONE);
                }
                // 把Group加入到StickLayout中
                sl.addView(view);

                @SuppressLint("InflateParams") View titleBarItem = LayoutInflater.from(mContext).inflate(R.layout.title_bar_item, null);
                TextView tvItem = (TextView) titleBarItem.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                // Weight 1 with the computed width; the width may be raised below to fit the text.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.weight = 1;
                tvItem.setText(tMenuGuide.getMenuName());
                // The text is measured with no width limit to get its natural width, plus 14 dp of
                // room; e.g. width2 240 px and text 260 px at 3x density gives 260 + 42 = 302, so
                // the cell widens to 302.
                tvItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.UNSPECIFIED);
                int cellWidth = tvItem.getMeasuredWidth() + CommonUtils.dpToPx(mContext, 14);
                if (width2 < cellWidth) {
                    layoutParams.width = cellWidth;
                }
                titleBarItem.setLayoutParams(layoutParams);

                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at click time, and 2 is added because group views
                        // start after the two kept children of sl.
                        int indexOfMenu = menus.indexOf(menu);
                        sl.scrollToChild(indexOfMenu + 2);
                    }
                });

                llTitle.addView(titleBarItem);
            }
        }

        // Highlights title 0 to match the initial currentPosition of 0.
        if (menus.size() > 0) {
            titleBarChangeColor((ViewGroup) llTitle.getChildAt(0), true);

            sl.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
                @Override
                public void onScrollChange(StickLayout stickLayout, View childView, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxScroll) {
                    LogUtils2.debugWithTag("TAG", scrollX + ":" + scrollY + " : " + oldScrollX + " : " + oldScrollY + " : " + maxScroll);
                    // The first callback value minus 2 is used as the title index, the same offset
                    // used when adding groups, e.g. 5 gives title 3; values below 2 clamp to 0.
                    int stickTopIndex = scrollX - 2;
                    if (stickTopIndex < 0) stickTopIndex = 0;
                    // Work is done only when the index changes, so repeated callbacks for the same
                    // group do not re-scroll or recolor.
                    if (currentPosition != stickTopIndex) {
                        // For an index strictly between 2 and size - 2 the bar scrolls by (index -
                        // 2) cells of screen / 4.5 * 1.05; on a 1080 px screen a cell is 252, so
                        // index 4 scrolls to 504. Near the start it snaps to 0, near the end it
                        // scrolls fully right.
                        if (stickTopIndex > 2 && stickTopIndex < menus.size() - 2) {
                            int a = (int) (App.getInstance().getScreenSizeList().get(0) / 4.5 * 1.05);
                            hsvTitle.scrollTo(a * (stickTopIndex - 2), 0);
                        } else if (stickTopIndex <= 2) {
                            hsvTitle.scrollTo(0, 0);
                        } else if (stickTopIndex >= menus.size() - 2) {
                            hsvTitle.fullScroll(View.FOCUS_RIGHT);
                        }

                        // Both indexes are bounds-checked against the title count before
                        // recoloring; the new item is highlighted and then the old one cleared.
                        if (stickTopIndex < llTitle.getChildCount()) {
                            titleBarChangeColor((ViewGroup) llTitle.getChildAt(stickTopIndex), true);
                        }

                        if (currentPosition < llTitle.getChildCount()) {
                            titleBarChangeColor((ViewGroup) llTitle.getChildAt(currentPosition), false);
                        }

                        currentPosition = stickTopIndex;
                    }
                }
            });
        }
    }

    /**
     * Sets the title, loads the search image, enables sticking and smooth scrolling on sl and
     * builds the animation; it runs on every onVisiable call.
     */
    private void initView() {
        title.setText(mContext.getResources().getString(R.string.application_center));
        Glide.with(this).load(R.drawable.home_work_search_new).into(imgSuspend);
        sl.setStickEnabled(true);
        sl.setSmoothScrollingEnabled(true);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(2000);
    }

    /**
     * 切换标题项的选中样式：选中时文字和下划线为主题色，否则文字为黑色、下划线透明
     *
     * @param viewGroup 标题项
     * @param flag      是否选中
     */
    private void titleBarChangeColor(ViewGroup viewGroup, boolean flag) {
        // Each title item layout must hold a TextView at child 0 and the underline view at child
        // 1; any other order fails the cast or colors the wrong view.
        TextView tv = (TextView) viewGroup.getChildAt(0);
        View view_line = viewGroup.getChildAt(1);

        if (flag) {
            tv.setTextColor(ContextCompat.getColor(mContext, com.zentaria.dallas_mo.R.color.theme));
            view_line.setBackgroundColor(ContextCompat.getColor(mContext, com.zentaria.dallas_mo.R.color.theme));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, com.zentaria.dallas_mo.R.color.black));
            view_line.setBackgroundColor(ContextCompat.getColor(mContext, com.zentaria.dallas_mo.R.color.transparent));
        }
    }

    /**
     * Each call creates and registers a new receiver and stores it in the field; onDestroy
     * unregisters the instance held in that field.
     */
    private void registReceiver() {
        refreshShowHomeReceiver = new RefreshShowHomeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zentaria.iportal.frg.refresh.owner");
        mContext.registerReceiver(refreshShowHomeReceiver, filter);
    }

    @OnClick(R.id.btn_back)
    void clickBtnBack() {
        onBackPressed();
    }

    /**
     * img_search is not a bound field; ButterKnife wires this click by id alone.
     */
    @OnClick(R.id.img_search)
    void clickImgSearch() {
        Intent intent = new Intent(mContext, AtySearchApply.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_my_pocket)
    void clickMyPocket() {
    }

    @OnClick(R.id.tv_new_module)
    void clickNewModule() {
        startActivity(new Intent(this, AtyManageApply.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(R.layout.aty_all_fucntion);
        // Binding must follow setContentView, because ButterKnife looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        App.getInstance().setUserCode("59956");

        // Pairs with the unregister call in onDestroy; without it onRefreshMenu would never
        // receive events.
        EventBus.getDefault().register(this);

        // This instance lets the grids use its inner MenuItemClickListener and clickStartAty. It must
        // be created before onVisiable, because initListData and showMyPocket use it.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };

        onVisiable();
    }

    @Override
    public void onDestroy() {
        // The receiver exists only once registReceiver has run through onVisiable, hence the null
        // check.
        if (null != refreshShowHomeReceiver) {
            mContext.unregisterReceiver(refreshShowHomeReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers posted String events here; only the icon-refresh action is handled. The
     * work is posted to handler so the adapters are notified on the main thread.
     */
    @Subscribe
    public void onRefreshMenu(String msg) {
        if (msg.equals("com.zentaria.iportal.refreshIconAction")) {
            System.out.println("DOWNLOAD ICON=== FrgAllFunctions");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Either adapter list may still be null if its build step has not run
                            // yet.
                            if (gridViewAdapters != null) {
                                for (GridViewItemAdapter2 adapter : gridViewAdapters) {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            if (gridMenuAdapters != null) {
                                for (GridMenuAdapter adapter : gridMenuAdapters) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Rebuilds the pocket pages whenever the refresh action is broadcast.
     */
    public class RefreshShowHomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zentaria.iportal.frg.refresh.owner")) {
                showMyPocket();
            }
        }

    }

    /**
     * Holds the menu id and its button; when the login name is empty it opens the menu through
     * atyGridView instead of saving it, otherwise it calls addMenu.
     */
    public class AddPocketClickListener implements View.OnClickListener {
        String menuId;
        Button button;

        public AddPocketClickListener(String menuId, Button button) {
            this.menuId = menuId;
            this.button = button;
        }

        @Override
        public void onClick(View view) {
            if (App.getInstance().getLoginName().isEmpty()) {
                GridViewItemInfo info = new OfflineDBHelper(mContext).queryMenuGuideByMenuId(menuId);
                atyGridView.clickStartAty(info, mContext, 0);
            } else {
                addMenu(menuId, button);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Runs the four build steps in order; since registReceiver is among them, each call registers
     * one more receiver.
     */
    public void onVisiable() {
        initView();
        registReceiver();
        initListData();
        showMyPocket();
    }

    /**
     * Queries the pocket menus, sets the last one aside into gridViewItemInfoChange and pages the
     * rest, eight per page, into four-column grids inside rlMy's ViewPager. It then sizes rlMy and
     * shows page dots only when there is more than one page. A null query result leaves the pager
     * untouched, but gridMenuAdapters is still reset to empty.
     */
    private void showMyPocket() {
        gridMenuAdapters = new ArrayList<>();

        /*      我的锦囊             */
        List<GridViewItemInfo> gridViewItemInfoInner = new ArrayList<>();
        List<GridViewItemInfo> gridViewItemInfoList = new OfflineDBHelper(mContext).queryGroup2MenuGuides();
        if (gridViewItemInfoList != null) {
            if (!gridViewItemInfoList.isEmpty()) {
                gridViewItemInfoChange.add(gridViewItemInfoList.get(gridViewItemInfoList.size() - 1));
                gridViewItemInfoInner.addAll(gridViewItemInfoList.subList(0, gridViewItemInfoList.size() - 1));
            }

            int pageNumber = 8;//一页显示个数
            // Pages round up, e.g. 19 items give ceil(19 / 8) = 3 pages; 0 items give 0 pages and
            // an empty pager.
            int pageCount = (int) Math.ceil((gridViewItemInfoInner.size() * 1.0) / (pageNumber * 1.0));//总页数
            List<View> listViews = new ArrayList<View>(); // 将要分页显示的View装入数组中
            ViewPager viewPager = (ViewPager) rlMy.findViewById(com.zentaria.dallas_mo.R.id.viewpager);
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = (MyGridView) LayoutInflater.from(mContext).inflate(R.layout.gridview, viewPager, false);
                gridView.setNumColumns(4);
                // Each adapter gets the whole list with its page index and page size, while its
                // click listener gets only that page's sublist, so a position counts from the page
                // start; e.g. with 19 items page 1 covers 8 to 16 and page 2 covers 16 to 19.
                final GridMenuAdapter adapter = new GridMenuAdapter(mContext, gridViewItemInfoInner, i, pageNumber);
                gridView.setAdapter(adapter);// 每个页面绑定一个Adapter
                listViews.add(gridView);
                gridMenuAdapters.add((GridMenuAdapter) gridView.getAdapter());
                if (i < pageCount - 1) {
                    gridView.setOnItemClickListener(atyGridView.new MenuItemClickListener(mContext, gridViewItemInfoInner.subList(i * pageNumber, (i + 1) * pageNumber), "59966"));
                } else {
                    gridView.setOnItemClickListener(atyGridView.new MenuItemClickListener(mContext, gridViewItemInfoInner.subList(i * pageNumber, gridViewItemInfoInner.size()), "59966"));
                }
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlMy.getLayoutParams();
            // Fewer than 5 items fit in one row of four and get 105 dp; more get 215 dp.
            if (gridViewItemInfoInner.size() < 5) {
                layoutParams.height = CommonUtils.dpToPx(mContext, 105);
            } else {
                layoutParams.height = CommonUtils.dpToPx(mContext, 215);
            }

            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(listViews);
            viewPager.setAdapter(viewPagerAdapter);
            // This is the same LayoutParams object as above; the height becomes (h / 2 - 10) * 2
            // in integer math, e.g. 315 px gives (157 - 10) * 2 = 294, and with more than one page
            // 10 is added for the dots, giving 304.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlMy.getLayoutParams();
            layoutParams2.height = (layoutParams2.height / 2 - 10) * 2;
            if (pageCount > 1) {
                LinearLayout llDot = (LinearLayout) rlMy.findViewById(R.id.ll_dot);
                llDot.setVisibility(View.VISIBLE);
                setOvalLayout(llDot, viewPager, pageCount);
                layoutParams2.height = layoutParams2.height + 10;
            } else {
                ((LinearLayout) rlMy.findViewById(R.id.ll_dot)).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills lyNew with one card for each new app that has a menu guide in the local database; apps
     * without a guide are skipped. Each card shows the icon, the menu name and the app
     * description, and opens the menu when tapped.
     */
    private void showPocket(List<PocketApp.NewApp> newApps) {
        lyNew.removeAllViews();
        for (final PocketApp.NewApp newApp : newApps) {
            TMenuGuide guide = new OfflineDBHelper(mContext).queryMenuGuideByMenuId(newApp.getMenuId());
            if (guide != null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.home_new_module_item, lyNew, false);
                LinearLayout ly = (LinearLayout) view.findViewById(R.id.ly);
                // 每行显示三个新模块
                ((FrameLayout.LayoutParams) ly.getLayoutParams()).width = (int) ((App.getInstance().getScreenSizeList().get(0)
                        - CommonUtils.dpToPx(mContext, 78)) / 3.0);
                ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                TextView tvTitle = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                Button btnAdd = (Button) view.findViewById(R.id.btn_add);
                FileImageUtils.loadImage(mContext, guide.getIconName(), imgIcon);
                tvTitle.setText(guide.getMenuName());
                tvContent.setText(newApp.getDescn());
                ly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.getInstance().onEvent("59965");
                        // The menu is queried again at click time to get the GridViewItemInfo that
                        // clickStartAty takes.
                        GridViewItemInfo info = new OfflineDBHelper(mContext).queryMenuGuideByMenuId(newApp.getMenuId());
                        atyGridView.clickStartAty(info, mContext, 0);
                    }
                });
                // A user order of -1 gives the active add state, whose text depends on whether a
                // login name is set; any other value shows the "added" state.
                if (guide.getUsrOdr() == -1) {
                    btnAdd.setClickable(true);
                    btnAdd.setSelected(true);
                    btnAdd.setText(App.getInstance().getLoginName().isEmpty()
                            ? mContext.getResources().getString(R.string.enter_immediately)
                            : "\u52a0\u5165\u53e3\u888b");
                } else {
                    btnAdd.setSelected(false);
                    btnAdd.setClickable(false);
                    btnAdd.setText(mContext.getResources().getString(R.string.added));
                }
                btnAdd.setOnClickListener(new AddPocketClickListener(guide.getMenuID(), btnAdd));
                // setOnClickListener makes the button clickable again, so clickable is set once
                // more from the user order to restore the added state.
                btnAdd.setClickable(guide.getUsrOdr() == -1);
                lyNew.addView(view);
            }
        }
    }

    /**
     * Rebuilds count dots, marks dot 0 selected and installs a page listener that moves the
     * selection; dot 0 is read right away, so count must be at least 1, and showMyPocket calls
     * this only with more than one page.
     */
    public void setOvalLayout(final LinearLayout llDot, ViewPager viewPager, int count) {
        llDot.removeAllViews();
        curIndex = 0;// 重置当前页索引
        for (int i = 0; i < count; i++) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dot, null);
            llDot.addView(view);
        }

        View view_dot = llDot.getChildAt(curIndex).findViewById(R.id.v_dot);
        view_dot.setBackgroundResource(R.drawable.dot_selected);

        // setOnPageChangeListener replaces any listener set before, so a rebuild leaves a single
        // listener tied to the new dots.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The old dot, found through curIndex, is cleared before the new one is marked,
                // and curIndex is updated last so the next change clears the right dot.
                View view_dot = llDot.getChildAt(curIndex).findViewById(R.id.v_dot);
                view_dot.setBackgroundResource(R.drawable.dot_normal);

                View view_dot2 = llDot.getChildAt(arg0).findViewById(R.id.v_dot);
                view_dot2.setBackgroundResource(R.drawable.dot_selected);

                curIndex = arg0;
            }
        });
    }
}
