/*
 * Runs a screen with two areas: a draggable grid of the account's service groups, where groups
 * whose noExpand is "N" open a popup for ordering and hiding their sections, and a scrolling list
 * of market sections with a tab strip and two sort toggles. onCreate starts two independent
 * requests. The group request fills listAll and then builds the grid in initview. The market
 * request fills listAllMakter and builds the tabs, sections and sort header in initListData.
 * Dragged group order and confirmed section orders are saved to the server, and a ListPair of
 * filtered and full group lists is posted on EventBus. Market sections live in sl_pocket from
 * child index 3 on, and tab positions in llTitle match market indices, which the scroll listener
 * and the tab and popup clicks depend on.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.adapter.PocketAdapter;
import com.zentaria.iportal.adapter.PocketTitlePaixuAdapter;
import com.zentaria.iportal.adapter.PocketitemPaixuAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.bean.pocketManager.PocketMakterBean;
import com.zentaria.iportal.manager.WebViewBridge;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.PocketSortPopup;
import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportal.view.popup.PocketTypeSelectPopup;
import com.zentaria.iportal.web.ExtendedWebView;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.ListPair;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Also receives item clicks from swipeMenu through SwipeItemClickListener, so onItemClick at the
 * bottom handles taps on group cells.
 */
public class PocketTitlePaixuActivity extends AtyBase implements SwipeItemClickListener {

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_apply_history)
    TextView tvApplyHistory;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Grid of service groups; its adapter reads listAll, so reordering listAll and notifying the
     * adapter is how a drag shows on screen.
     */
    @BindView(R.id.swipe_menu)
    SwipeMenuRecyclerView swipeMenu;
    @BindView(R.id.lin_makter)
    LinearLayout linMakter;
    @BindView(R.id.img_select_tpye)
    ImageView imgSelectTpye;
    /**
     * Holds the market tab strip; the sl_pocket scroll listener scrolls it so the highlighted tab
     * stays in view.
     */
    @BindView(R.id.hsv_title)
    HorizontalScrollView hsvTitle;
    /**
     * Anchor view below which the market type popup drops down.
     */
    @BindView(R.id.rle_select)
    RelativeLayout rleSelect;
    /**
     * Created in onCreate with the web view and its empty-state image, then initialised once.
     */
    private WebViewBridge webviewManager;
    /**
     * Shown or hidden together with tvApplyHistory, following the marketBet flag of the group
     * response.
     */
    @BindView(R.id.lin_makter_webview)
    RelativeLayout linMakterWebview;
    @BindView(R.id.webview)
    ExtendedWebView webview;
    @BindView(R.id.img_web_empty)
    ImageView imgWebEmpty;
    /**
     * Arrow icon of the subscription-count sort toggle; it shows normal, up or down to match
     * dingyueUpOrDown.
     */
    private ImageView img_shangjia_dingyue_count_select;
    /**
     * True while the time column is the active sort; clicking the other column clears it.
     */
    private boolean timeSelect = false;
    /**
     * Direction of the time sort, one of "normal", "up" or "down", cycled by clicks on
     * lin_time_select.
     */
    private String timeUpOrDown = "normal";

    private ImageView img_shangjia_time_select;
    private View view;

    private TextView tv_shangjia_dingyue_count;
    /**
     * True while the subscription-count column is the active sort; clicking the time column clears
     * it.
     */
    private boolean dingyueSelect = false;
    /**
     * Direction of the count sort, cycled the same way as timeUpOrDown: "up", then "down", then
     * "normal", then back to "up".
     */
    private String dingyueUpOrDown = "normal";
    private TextView tv_shangjia_time;
    private LinearLayout lin_dingyue_select;
    private LinearLayout lin_pup_select;
    /**
     * Section popup for the expanded group; it is recreated on each expanding click and dismissed
     * on collapse, on tab scrolls and on clicks elsewhere.
     */
    private PocketSortPopup popupWindow;
    private LinearLayout lin_time_select;
    /**
     * Markets from the market request, in server order; their nested item lists are sorted in
     * place by refresh.
     */
    private List<PocketMakterBean.ListBeanX> listAllMakter;
    /**
     * Index of the market whose tab is highlighted; it starts at 0 because initListData highlights
     * the first tab.
     */
    private int currentPosition = 0;
    /**
     * Tab container with one tab per market, added in listAllMakter order, so child i always
     * belongs to market i.
     */
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Children 0 to 2 are kept across rebuilds; market sections are appended after them, so market
     * i sits at child i + 3.
     */
    @BindView(R.id.sl_pocket)
    StickLayout sl_pocket;
    /**
     * Tracks whether the market type popup is open; it drives the selected state of imgSelectTpye.
     */
    boolean icselectType = false;
    /**
     * Active sort column, "time" or "dingyue", passed to refresh together with selectUpOrDown.
     */
    private String selectTYPE = "";
    private String selectUpOrDown = "";
    PocketTypeSelectPopup popupWindow_type = null;
    private PocketTitlePaixuAdapter mAdapter;
    /**
     * Groups the grid shows; drags swap entries here and the server responses replace it
     * wholesale.
     */
    private List<PocketManagerMessageBean.ListBeanX> listAll = new ArrayList<>();
    /**
     * Copy of the groups from the latest GetHumanProductionList2 response, cleared and refilled
     * each time.
     */
    private List<PocketManagerMessageBean.ListBeanX> mlist = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * "1" once a section order has been saved; back navigation then refetches the groups and
     * broadcasts them before closing instead of closing at once.
     */
    private String isBaocun = "0";


    /**
     * Parses a yyyy-MM-dd date in the device's default time zone and returns epoch milliseconds,
     * so "2020-01-02" compares greater than "2020-01-01". Any other format throws ParseException.
     */
    public static Long convertTimeToLong(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(time);
        return date.getTime();
    }

    /**
     * Looks up the sort header views by id instead of through ButterKnife; it must run before
     * initListData, which styles these views and attaches their click listeners.
     */
    private void init() {
        lin_pup_select = findViewById(R.id.lin_pup_select);
        lin_time_select = (LinearLayout) findViewById(R.id.lin_time_select);
        tv_shangjia_time = (TextView) findViewById(R.id.tv_shangjia_time);
        tv_shangjia_dingyue_count = (TextView) findViewById(R.id.tv_shangjia_dingyue_count);
        lin_dingyue_select = findViewById(R.id.lin_dingyue_select);
        img_shangjia_time_select = findViewById(R.id.img_shangjia_time_select);
        img_shangjia_dingyue_count_select = findViewById(R.id.img_shangjia_dingyue_count_select);

    }


    /**
     * Rebuilds the market area from listAllMakter: it clears the tabs and any previous sections,
     * adds one section and one tab per market, wires the tab-to-section scrolling, then styles and
     * wires the two sort toggles and the type popup button.
     */
    private void initListData() {

        llTitle.removeAllViews();
        // Keeps the first three children of sl_pocket and drops every market section after them,
        // so repeated calls don't stack duplicate sections.
        if (sl_pocket.getChildCount() > 3) {
            sl_pocket.removeViews(3, sl_pocket.getChildCount() - 3);
        }
        // Tab width: with more than four markets, each tab gets the first screen-size value
        // divided by 4.5 (1080 gives 240, leaving part of a fifth tab visible); with 1 to 4
        // markets the width is shared equally (3 markets on 1080 give 360); with none it stays 0.
        int itemwidth = 0;
        if (listAllMakter.size() > 4) {
            itemwidth = (int) (((List<Integer>) App.getInstance().getScreenSize()).get(0) / 4.5);
        } else if (listAllMakter.size() > 0) {
            itemwidth = ((List<Integer>) App.getInstance().getScreenSize()).get(0) / listAllMakter.size();
        }
        for (PocketMakterBean.ListBeanX makter : listAllMakter) {
            View morkter = LayoutInflater.from(mContext).inflate(R.layout.pocketmakter_grideview, null);
            MyGridView gv = morkter.findViewById(R.id.gv_all_pocket);
            TextView tv_makter_name = morkter.findViewById(R.id.tv_makter_name);
            tv_makter_name.setText(makter.getTypeName());
            gv.setHorizontalSpacing(0);//允许存在的元素横向相隔距离
            gv.setVerticalSpacing(0);
            List<PocketMakterBean.ListBeanX.ListBean> items = makter.getList();
            // A market with a null or empty item list still gets its name header but no adapter,
            // so its grid is empty.
            if (items != null && items.size() > 0) {
                PocketAdapter adapter = new PocketAdapter(PocketTitlePaixuActivity.this, R.layout.pocketmakter_grideview_item, items);
                gv.setAdapter(adapter);
                gv.setNumColumns(2);// 设置GridView的列数
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent applyIntent = new Intent(mContext, PocketMakterPermissionApplyActivity.class);
                        // The product id is sent as a string extra; the click index i maps
                        // straight into items because the adapter was built from that same list.
                        applyIntent.putExtra("proId", "" + items.get(i).getProId());
                        startActivity(applyIntent);
                    }
                });
            }

            // Appended after the kept children, so this market's section index is its position in
            // listAllMakter plus 3.
            sl_pocket.addView(morkter);


            View titleView = LayoutInflater.from(PocketTitlePaixuActivity.this.mContext).inflate(R.layout.pocketmakter_title_view,
                    null);
            TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemwidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = (float) 1.0;
            tv_title.setText(makter.getTypeName());
            // Measures the title with no width limit to get its natural text width, so a long name
            // can widen its tab beyond itemwidth.
            tv_title.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
            int measuredWidth = tv_title.getMeasuredWidth();
            int paddingValue = CommonUtils.dpToPx(mContext,14);
            int i = measuredWidth;
            // Widens the tab when the text plus 14dp of padding doesn't fit, e.g. a 260px label
            // plus about 42px of padding (at 3x density) against a 240px tab gives 302px. The
            // weight of 1 still shares any spare room when the tabs don't fill the strip.
            if (itemwidth < (i = measuredWidth + paddingValue)) {
                params.width = i;
            }
            titleView.setLayoutParams(params);

            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Scrolls to this market's section at child index + 3 and closes the type
                    // popup if one was ever created, resetting its button state.
                    sl_pocket.scrollToChild(listAllMakter.indexOf(makter)+3);
                    if (popupWindow_type != null) {
                        popupWindow_type.dismiss();
                        imgSelectTpye.setSelected(false);
                        icselectType = false;
                    }
                }
            });

            llTitle.addView(titleView);
        }

        // Only attaches highlighting and the scroll listener when there is at least one tab, since
        // getChildAt(0) would return null otherwise.
        if (listAllMakter.size() > 0) {
            titleBarChangeColor((ViewGroup) llTitle.getChildAt(0), true);
            sl_pocket.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
                @Override
                public void onScrollChange(StickLayout stickLayout, View view, int currY, int currX, int scrollX, int scrollY, int oldY) {
                    AppLog.debugWithTag("TAG", currY + ":" + currX + " : " + scrollX + " : " + scrollY + " : " + oldY);
                    // The first argument is used as the current child index of sl_pocket;
                    // subtracting the three kept children gives the market index, clamped to 0
                    // while those children are on top.
                    int index = currY - 3;
                    if (index < 0) {
                        index = 0;
                    }
                    // Work is done only when the visible market changes, which keeps the tab strip
                    // from re-scrolling on every pixel of movement.
                    if (currentPosition != index) {

                        //根据位置滑动hsv
                        if (index > 2 && index < listAllMakter.size() - 2) {
                            //计算滑动的距离
                            double v = ((List<Integer>) App.getInstance().getScreenSize()).get(0) / 4.5;
                            // Each tab step is a 4.5th of the first screen-size value stretched by
                            // 5 percent; for 1080 that is 240 then 252, so market 5 scrolls the
                            // strip to 252 * 3 = 756.
                            int offsetX = 1 * (int) (v * 1.05);
                            // Keeps the current tab about two positions from the left edge while
                            // the strip is in its middle range; the first three tabs pin it to the
                            // start and the last two push it to the right end.
                            hsvTitle.scrollTo(offsetX * (index - 2), 0);
                        } else if (index <= 2) {
                            hsvTitle.scrollTo(0, 0);
                        } else if (index >= listAllMakter.size() - 2) {
                            hsvTitle.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }

                        //切换背景颜色
                        titleBarChangeColor((ViewGroup) llTitle.getChildAt(index), true);
                        // Clears the old highlight after setting the new one; currentPosition is
                        // updated right after, so the next change clears the correct tab.
                        titleBarChangeColor((ViewGroup) llTitle.getChildAt(currentPosition), false);

                        currentPosition = index;
                    }
                    // Any scroll closes both popups so they don't float over content that has
                    // moved.
                    if (popupWindow_type != null) {
                        popupWindow_type.dismiss();
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }

        // Paints the sort header from the current flags; on a first build both flags are false, so
        // both columns show the normal icon and the text_nomal color.
        if (timeSelect) {
            lin_time_select.setBackgroundResource(R.drawable.pocketmakter_title_select_bg);
            tv_shangjia_time.setTextColor(mContext.getResources().getColor(R.color.theme));
            if (timeUpOrDown.equals("up")) {
                img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_up);

            } else if (timeUpOrDown.equals("down")) {
                img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_down);

            } else if (timeUpOrDown.equals("normal")) {
                img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);

            }

        } else {
            tv_shangjia_time.setTextColor(mContext.getResources().getColor(R.color.text_nomal));
            lin_time_select.setBackgroundResource(R.drawable.pocketmakter_title_select_bg);
            img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);
        }
        if (dingyueSelect) {
            tv_shangjia_dingyue_count.setTextColor(mContext.getResources().getColor(R.color.theme));
            lin_dingyue_select.setBackgroundResource(R.drawable.pocketmakter_title_select_bg);
            if (dingyueUpOrDown.equals("up")) {
                img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_up);

            } else if (dingyueUpOrDown.equals("down")) {
                img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_down);

            } else if (dingyueUpOrDown.equals("normal")) {
                img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);

            }
        } else {
            tv_shangjia_dingyue_count.setTextColor(mContext.getResources().getColor(R.color.text_nomal));
            lin_dingyue_select.setBackground(null);
            img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);

        }
        // Clicking the time column makes it active, resets the count column to its neutral look
        // and flag, then advances the time direction.
        lin_time_select.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                lin_time_select.setBackgroundResource(R.drawable.pocketmakter_title_select_bg);
                tv_shangjia_time.setTextColor(mContext.getResources().getColor(R.color.theme));

                lin_dingyue_select.setBackground(null);
                tv_shangjia_dingyue_count.setTextColor(mContext.getResources().getColor(R.color.text_nomal));
                tv_shangjia_dingyue_count.setText("订阅量");
                img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);
                dingyueSelect = false;

                selectTYPE = "time";
                // From an inactive column the first click always starts at "up". From "up" it goes
                // to "down", from "down" to "normal", and from "normal" back to "up".
                if (!timeSelect) {
                    timeSelect = true;

                    timeUpOrDown = "up";
                    img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_up);
                    selectUpOrDown = timeUpOrDown;
                    refresh(selectTYPE, selectUpOrDown);
                } else {
                    if (timeUpOrDown.equals("up")) {
                        timeUpOrDown = "down";
                        img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_down);
                        selectUpOrDown = timeUpOrDown;
                        refresh(selectTYPE, selectUpOrDown);

                    } else if (timeUpOrDown.equals("down")) {
                        timeUpOrDown = "normal";
                        img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);
                        // "normal" can't reuse listAllMakter because refresh sorted its item lists
                        // in place, so the server order is fetched again and the sections are
                        // rebuilt from that response.
                        GetMarketFrameList2();
                    } else if (timeUpOrDown.equals("normal")) {
                        timeUpOrDown = "up";
                        img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_up);

                        selectUpOrDown = timeUpOrDown;
                        refresh(selectTYPE, selectUpOrDown);

                    }
                }

            }
        });
        // Mirror of the time handler for the subscription-count column: it resets the time column
        // and cycles dingyueUpOrDown through the same states.
        lin_dingyue_select.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                selectTYPE = "dingyue";
                lin_dingyue_select.setBackgroundResource(R.drawable.pocketmakter_title_select_bg);
                tv_shangjia_dingyue_count.setTextColor(mContext.getResources().getColor(R.color.theme));

                lin_time_select.setBackground(null);
                tv_shangjia_time.setTextColor(mContext.getResources().getColor(R.color.text_nomal));
                tv_shangjia_time.setText("上架时间");
                img_shangjia_time_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);
                // Clearing timeSelect means the next time click starts again at "up" instead of
                // continuing from the old direction.
                timeSelect = false;
                if (!dingyueSelect) {
                    dingyueSelect = true;

                    dingyueUpOrDown = "up";
                    img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_up);
                    selectUpOrDown = dingyueUpOrDown;
                    refresh(selectTYPE, selectUpOrDown);
                } else {
                    if (dingyueUpOrDown.equals("up")) {
                        dingyueUpOrDown = "down";
                        img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_down);
                        selectUpOrDown = dingyueUpOrDown;
                        refresh(selectTYPE, selectUpOrDown);
                    } else if (dingyueUpOrDown.equals("down")) {
                        dingyueUpOrDown = "normal";
                        img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_normal);
                        GetMarketFrameList2();
                    } else if (dingyueUpOrDown.equals("normal")) {
                        dingyueUpOrDown = "up";
                        img_shangjia_dingyue_count_select.setImageResource(R.drawable.icon_pocketmakter_select_up);
                        selectUpOrDown = dingyueUpOrDown;
                        refresh(selectTYPE, selectUpOrDown);
                    }
                }
            }
        });
        // Toggles the market type popup: the first click opens it and the second closes it, with
        // icselectType and the button's selected state kept in step.
        imgSelectTpye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!icselectType) {
                    imgSelectTpye.setSelected(true);
                    icselectType = true;
                    popupWindow_type = new PocketTypeSelectPopup(PocketTitlePaixuActivity.this);
                    // Marks only the market whose tab is highlighted as clicked, so the popup
                    // shows the current market as selected.
                    for (int i = 0; i < listAllMakter.size(); i++) {
                        if (currentPosition == i) {
                            listAllMakter.get(i).setClick(true);
                        } else {
                            listAllMakter.get(i).setClick(false);
                        }
                    }
                    popupWindow_type.setItems(listAllMakter);
                    popupWindow_type.setItemSelectListener(new PocketTypeSelectPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(PocketMakterBean.ListBeanX listBeanX) {
                            // Jumps to the chosen market's section, again offset by the three kept
                            // children, then flips the open flag back since choosing an item ends
                            // the selection.
                            sl_pocket.scrollToChild(listAllMakter.indexOf(listBeanX)+3);
                            imgSelectTpye.setSelected(!icselectType);
                            icselectType = !icselectType;

                        }
                    });
                    // A new popup instance is created on each open; popupWindow_type always refers
                    // to the latest one, which the tab and scroll handlers dismiss.
                    popupWindow_type.showAsDropDown(rleSelect);
                } else {
                    imgSelectTpye.setSelected(false);
                    icselectType = false;
                    if (popupWindow_type != null) {
                        popupWindow_type.dismiss();
                    }
                }

            }
        });
    }

    /**
     * Sets up the group grid once listAll has arrived; GetHumanProductionList calls it from its
     * success callback, so mAdapter exists only after that first response.
     */
    private void initview() {
        title.setText("我的管家");

        // Three columns, so drags can move cells both across and down, which is why onDragFlags
        // allows all four directions.
        mLayoutManager = new GridLayoutManager(this, 3);
        swipeMenu.setLayoutManager(mLayoutManager);// 布局管理器。
        // 为SwipeRecyclerView的Item创建分割线。
        swipeMenu.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .sizeResId(R.dimen.common_divider_10dp)
                .colorResId(R.color.white)
                .build());// 添加分割线。
        // 监听Item的点击事件。
        swipeMenu.setSwipeItemClickListener(this);

        //设置所有item都支持拖动
        swipeMenu.setLongPressDragEnabled(true);


        //设置item间拖动监听
        swipeMenu.setOnItemMoveListener(onItemMoveListener);
        swipeMenu.setOnItemMovementListener(mItemMovementListener);

        // The adapter gets the recycler view and holds listAll by reference, so swaps made in
        // onItemMove show up after notifyItemMoved.
        mAdapter = new PocketTitlePaixuAdapter(this, swipeMenu, true, 0);
        swipeMenu.setAdapter(mAdapter);
        mAdapter.setData(listAll);
        // A long press gives a 70 ms vibration at amplitude 5 on API 26 and above, then puts the
        // adapter into shaking mode on every API level. An item click or a successful type-order
        // save turns shaking off again.
        mAdapter.setOnRecyclerViewItemClickListener(new PocketTitlePaixuAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos) {
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                //震动时间 ms
                long milliseconds = 70;
                //震动幅度
                int amplitude = 5;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
                }
                mAdapter.setShaking(true);
            }
        });


    }

    /**
     * 监听拖拽和侧滑，并返回是否处理。
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        /**
         * 当Item被拖拽的时候。
         * @param srcHolder 要拖拽的Item的ViewHolder。
         * @param targetHolder 目标位置的Item的ViewHolder。
         * @return 是否允许拖拽。
         */
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 不同的ViewType不能拖拽换位置。
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType())
                return false;
            // Positions are read before the swap; they index listAll directly because the adapter
            // shows listAll in order.
            int fromPosition = srcHolder.getAdapterPosition();
            int targetPosition = targetHolder.getAdapterPosition();

            // Each move step swaps two neighbours, so dragging a cell three places produces three
            // swaps in a row, each with its own save scheduled.
            Collections.swap(listAll, fromPosition, targetPosition);
            // 更新UI
            mAdapter.notifyItemMoved(fromPosition, targetPosition);
            // Waits a second before saving so the list has settled, then sends the group types in
            // their current order joined by commas, e.g. types A, B, C give "A,B,C". The trailing
            // comma is removed and an empty list sends "".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String orde = "";
                    for (PocketManagerMessageBean.ListBeanX listBeanX : listAll) {
                        orde = orde + listBeanX.getType() + ",";
                    }
                    if (orde.endsWith(",")) {
                        orde = orde.substring(0, orde.length() - 1);
                    }
                    _SvcPocketIIHomeSaveTypeOrder(orde);
                }
            }, 1000);
            // Returning true tells the drag helper the move was accepted, so it keeps tracking the
            // cell at its new position.
            return true;
        }

        /**
         * 当Item侧滑删除的时候。
         * @param srcHolder 要删除的Item的ViewHolder。
         */
        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };
    /**
     * Decides which gestures each cell allows: dragging in every direction for grids, along the
     * scroll axis for linear lists, and swiping never.
     */
    private OnItemMovementListener mItemMovementListener = new OnItemMovementListener() {
        @Override
        public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // GridLayoutManager is checked first because it extends LinearLayoutManager; in the
            // other order, grids would get only two directions.
            if (manager instanceof GridLayoutManager) {

                //flags设置可以在任意方向上拖动
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return dragFlags;
            } else if (manager instanceof LinearLayoutManager) {
                final int linearDragFlag;
                int orientation = ((LinearLayoutManager) manager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL)
                    linearDragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                else {
                    linearDragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return linearDragFlag;
            }
            return 0;

        }

        // Zero swipe flags turn off swipe-to-dismiss, which is why onItemDismiss is empty.
        @Override
        public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return 0;
        }
    };


    /**
     * 当状态改变时会回调。
     */
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        // Highlights a cell while it is dragged; when the gesture ends and goes idle, it restores
        // the white background and, a second later, saves the type order the same way onItemMove
        // does.
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                //拖动状态
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(PocketTitlePaixuActivity.this, R.color.dark_pastel_green));
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                //侧滑状态
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                //空闲状态，恢复itemView背景并保存排序

                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(PocketTitlePaixuActivity.this, R.color.white));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String orde = "";
                        for (PocketManagerMessageBean.ListBeanX listBeanX : listAll) {
                            orde = orde + listBeanX.getType() + ",";
                        }
                        if (orde.endsWith(",")) {
                            orde = orde.substring(0, orde.length() - 1);
                        }
                        _SvcPocketIIHomeSaveTypeOrder(orde);
                    }
                }, 1000);
            }
        }
    };

    /**
     * Sorts each market's items by the chosen column and direction, then rebuilds all sections in
     * market order. The sort changes the lists held in listAllMakter, so the previous order is
     * gone until it is refetched.
     */
    private void refresh(String selectTYPE, String selectUpOrDown) {

        // Drops old sections but keeps the three fixed children, the same as initListData, so
        // showResufsh appends fresh sections at index 3 and after.
        if (sl_pocket.getChildCount() > 3) {
            sl_pocket.removeViews(3, sl_pocket.getChildCount() - 3);
        }
        for (int i = 0; i < listAllMakter.size(); i++) {
            PocketMakterBean.ListBeanX listBeanX = listAllMakter.get(i);
            List<PocketMakterBean.ListBeanX.ListBean> list = listBeanX.getList();
            // "time" with "up" puts the newest online date first, and "down" puts the oldest
            // first; any other direction leaves the list as it is.
            if (selectTYPE.equals("time")) {
                if (selectUpOrDown.equals("up")) {
                    // The comparator passes its arguments to Long.compare in reverse order, which
                    // is what puts later dates first.
                    Collections.sort(list, new Comparator<PocketMakterBean.ListBeanX.ListBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        @Override
                        public int compare(PocketMakterBean.ListBeanX.ListBean listBean11, PocketMakterBean.ListBeanX.ListBean listBean) {
                            int b = 0;
                            if (listBean11 instanceof PocketMakterBean.ListBeanX.ListBean && listBean instanceof PocketMakterBean.ListBeanX.ListBean) {
                                try {
                                    long a = convertTimeToLong(listBean.getOnlineDt());
                                    b = Long.compare(a, convertTimeToLong(listBean11.getOnlineDt()));
                                    return b;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                            // The instanceof checks fail only for null elements. A null element,
                            // or a date that fails to parse (after its stack trace is printed),
                            // ends here with an exception that aborts the sort.
                            throw new ClassCastException("转换成int类型失败");
                        }
                    });
                } else if (selectUpOrDown.equals("down")) {
                    Collections.sort(list, new Comparator<PocketMakterBean.ListBeanX.ListBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        @Override
                        public int compare(PocketMakterBean.ListBeanX.ListBean listBean11, PocketMakterBean.ListBeanX.ListBean listBean) {
                            int a = 0;
                            if (listBean11 instanceof PocketMakterBean.ListBeanX.ListBean && listBean instanceof PocketMakterBean.ListBeanX.ListBean) {
                                try {
                                    // Compares the first argument's date against the second's,
                                    // giving ascending date order, the reverse of the "up" branch.
                                    long b = convertTimeToLong(listBean11.getOnlineDt());
                                    a = Long.compare(b, convertTimeToLong(listBean.getOnlineDt()));
                                    return a;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            throw new ClassCastException("转换成int类型失败");
                        }
                    });

                }
            }
            // "dingyue" with "up" orders items by ascending user count and "down" by descending
            // count, e.g. counts 5, 2, 9 become 2, 5, 9 or 9, 5, 2.
            if (selectTYPE.equals("dingyue")) {
                if (selectUpOrDown.equals("up")) {

                    Collections.sort(list, new Comparator<PocketMakterBean.ListBeanX.ListBean>() {
                        @Override
                        public int compare(PocketMakterBean.ListBeanX.ListBean listBean11, PocketMakterBean.ListBeanX.ListBean listBean) {
                            int a = 0;
                            int b = 0;
                            if (listBean11 instanceof PocketMakterBean.ListBeanX.ListBean && listBean instanceof PocketMakterBean.ListBeanX.ListBean) {

                                a = listBean11.getUserCnt();
                                b = listBean.getUserCnt();
                                // Subtracting the counts gives the comparison sign directly; equal
                                // counts return 0 and keep their relative order, since
                                // Collections.sort is stable.
                                return a - b;

                            }
                            throw new ClassCastException("转换成int类型失败");
                        }
                    });

                } else if (selectUpOrDown.equals("down")) {

                    Collections.sort(list, new Comparator<PocketMakterBean.ListBeanX.ListBean>() {
                        @Override
                        public int compare(PocketMakterBean.ListBeanX.ListBean listBean11, PocketMakterBean.ListBeanX.ListBean listBean) {
                            int a = 0;
                            int b = 0;
                            if (listBean11 instanceof PocketMakterBean.ListBeanX.ListBean && listBean instanceof PocketMakterBean.ListBeanX.ListBean) {

                                a = listBean11.getUserCnt();
                                b = listBean.getUserCnt();
                                return b - a;

                            }
                            throw new ClassCastException("转换成int类型失败");
                        }
                    });

                }
            }


            // Called for every market, sorted or not, so the section order always follows
            // listAllMakter.
            showResufsh(list, listBeanX);

        }

    }

    /**
     * Inflates one market section with its name and a two-column grid of its items and appends it
     * to sl_pocket; callers must clear the old sections first.
     */
    private void showResufsh(List<PocketMakterBean.ListBeanX.ListBean> list, PocketMakterBean.ListBeanX listBeanX) {
        View morkter = LayoutInflater.from(mContext).inflate(R.layout.pocketmakter_grideview, null);
        MyGridView gv = morkter.findViewById(R.id.gv_all_pocket);
        TextView tv_makter_name = morkter.findViewById(R.id.tv_makter_name);
        tv_makter_name.setText(listBeanX.getTypeName());
        gv.setHorizontalSpacing(0);//允许存在的元素横向相隔距离
        gv.setVerticalSpacing(0);
        if (list != null && list.size() > 0) {
            PocketAdapter adapter = new PocketAdapter(PocketTitlePaixuActivity.this, R.layout.pocketmakter_grideview_item, list);
            gv.setAdapter(adapter);
            gv.setNumColumns(2);// 设置GridView的列数
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent applyIntent = new Intent(mContext, PocketMakterPermissionApplyActivity.class);
                    // The click listener captures this call's list, so it opens the product at the
                    // tapped index in the order as currently sorted.
                    applyIntent.putExtra("proId", "" + list.get(i).getProId());
                    startActivity(applyIntent);
                }
            });
        }
        sl_pocket.addView(morkter);

    }


    /**
     * Expects a tab layout whose child 0 is the title text and child 1 the underline; selecting
     * paints both in the theme color, and deselecting sets black text and a transparent underline.
     */
    private void titleBarChangeColor(ViewGroup viewGroup, boolean isSelect) {
        TextView tvTitle = (TextView) viewGroup.getChildAt(0);
        View tvLine = viewGroup.getChildAt(1);
        if (isSelect) {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
            tvLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
    }

    /**
     * First load of the service groups. On success it stores the list in listAll, shows or hides
     * the market web area and apply-history link by the marketBet flag, and builds the grid. An
     * error result shows the server message; a null body, failure or error shows the network
     * message.
     */
    public void GetHumanProductionList() {

        // Request parameters are the function name and account id; RestCall sends them as built
        // here.
        WeakHashMap<String, Object> reqs = new WeakHashMap<>();
        UrlConstants constants = new UrlConstants();
        final String func = constants.humanProductionList;
        reqs.put("Func", func);
        reqs.put("AccountId", App.getAccountId());

        RestCall.builder()
                .params(reqs)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {

                        String rawJson = CommonUtils.parseResultText(response);

                        AppLog.infoWithTag(func, rawJson);
                        Gson gson = new Gson();
                        PocketManagerMessageBean bean = gson.fromJson(CommonUtils.parseResultText(response), PocketManagerMessageBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                // The response list replaces listAll before initview, so the
                                // adapter built there reads the new data.
                                listAll = bean.getList();
                                // Values other than "Y" and "N" leave both views as the layout set
                                // them.
                                if ("Y".equals(bean.getMarketBet())) {
                                    tvApplyHistory.setVisibility(View.VISIBLE);
                                    linMakterWebview.setVisibility(View.VISIBLE);
                                } else if ("N".equals(bean.getMarketBet())) {

                                    tvApplyHistory.setVisibility(View.GONE);
                                    linMakterWebview.setVisibility(View.GONE);
                                }
                                // Each successful call builds a new adapter and adds another
                                // divider decoration, so this path runs only from onCreate.
                                initview();

                            } else {
                                ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Refetches the groups and updates the existing adapter, so initview must have run first. With
     * isBack false it only refreshes the grid. With isBack true it also posts the groups and
     * closes the screen.
     */
    public void GetHumanProductionList2(boolean isBack) {

        WeakHashMap<String, Object> reqs = new WeakHashMap<>();
        UrlConstants constants = new UrlConstants();
        final String func = constants.humanProductionList;
        reqs.put("Func", func);
        reqs.put("AccountId", App.getAccountId());

        RestCall.builder()
                .params(reqs)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {

                        String rawJson = CommonUtils.parseResultText(response);

                        AppLog.infoWithTag(func, rawJson);
                        Gson gson = new Gson();
                        PocketManagerMessageBean bean = gson.fromJson(CommonUtils.parseResultText(response), PocketManagerMessageBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {

                                // An empty or missing list leaves listAll, mlist and the grid
                                // unchanged, and on the back path the screen then stays open.
                                if (!ListUtils.isEmpty(bean.getList())) {
                                    mlist.clear();
                                    mlist.addAll(bean.getList());
                                    // listAll now points to the response list, so the drag swaps
                                    // and click handlers work on the fresh objects, with their
                                    // click flags back to the server values.
                                    listAll = bean.getList();
                                    mAdapter.setData(listAll);
                                    // The back path runs only when a section order was saved
                                    // (isBaocun is "1"), so listeners get the saved order before
                                    // the screen closes.
                                    if (isBack) {
                                        if (!ListUtils.isEmpty(listAll)) {
                                            // Builds a copy of each group that keeps its name,
                                            // type and noExpand value but only the sections marked
                                            // isShow "Y", e.g. sections Y, N, Y become a list of
                                            // two.
                                            List<PocketManagerMessageBean.ListBeanX> list = new ArrayList<>();
                                            List<PocketManagerMessageBean.ListBeanX> fullGroups = new ArrayList<>();
                                            for (int i = 0; i < listAll.size(); i++) {
                                                PocketManagerMessageBean.ListBeanX shownGroup = new PocketManagerMessageBean.ListBeanX();
                                                shownGroup.setTypeName(listAll.get(i).getTypeName());
                                                shownGroup.setType(listAll.get(i).getType());
                                                shownGroup.setNoExpand(listAll.get(i).getNoExpand());
                                                List<PocketManagerMessageBean.ListBeanX.ListBean> typeSections = listAll.get(i).getList();
                                                List<PocketManagerMessageBean.ListBeanX.ListBean> yesList = new ArrayList<>();
                                                if (!ListUtils.isEmpty(typeSections)) {


                                                    for (int j = 0; j < typeSections.size(); j++) {
                                                        if ("Y".equals(typeSections.get(j).getIsShow())) {
                                                            yesList.add(typeSections.get(j));
                                                        }
                                                    }
                                                }
                                                shownGroup.setList(yesList);
                                                list.add(shownGroup);
                                                // The full groups are collected as the same objects
                                                // held in listAll, not copies.
                                                fullGroups.add(listAll.get(i));
                                            }

                                            // Posts the filtered and full lists together, then
                                            // finishes; the screen closes only after this success.
                                            ListPair listPair = new ListPair(list, fullGroups);
                                            EventBus.getDefault().post(listPair);
                                            finish();
                                        }
                                    }
                                }
                            } else {
                                ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Loads the markets and, on success, stores them in listAllMakter and builds the tabs,
     * sections and sort header through initListData.
     */
    public void GetMarketFrameList() {

        WeakHashMap<String, Object> reqs = new WeakHashMap<>();
        UrlConstants constants = new UrlConstants();
        final String func = constants.marketFrameList;
        reqs.put("Func", func);
        reqs.put("AccountId", App.getAccountId());

        RestCall.builder()
                .params(reqs)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {

                        String rawJson = CommonUtils.parseResultText(response);

                        AppLog.infoWithTag(func, rawJson);
                        Gson gson = new Gson();
                        PocketMakterBean bean = gson.fromJson(CommonUtils.parseResultText(response), PocketMakterBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                listAllMakter = bean.getList();
                                // Every successful response rebuilds the tabs and sections from
                                // scratch, because initListData clears them first.
                                initListData();

                            } else {
                                ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Refetches the markets in server order for the "normal" sort state. It clears the views after
     * the first three children of sl_pocket and runs showResufsh for each market, without changing
     * listAllMakter.
     */
    public void GetMarketFrameList2() {

        WeakHashMap<String, Object> reqs = new WeakHashMap<>();
        UrlConstants constants = new UrlConstants();
        final String func = constants.marketFrameList;
        reqs.put("Func", func);
        reqs.put("AccountId", App.getAccountId());

        RestCall.builder()
                .params(reqs)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {

                        String rawJson = CommonUtils.parseResultText(response);

                        AppLog.infoWithTag(func, rawJson);
                        Gson gson = new Gson();
                        PocketMakterBean bean = gson.fromJson(CommonUtils.parseResultText(response), PocketMakterBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                // The list is used only to draw sections; listAllMakter and the
                                // tabs keep the earlier objects, so a later sort still works on
                                // the lists refresh already reordered.
                                List<PocketMakterBean.ListBeanX> marketGroups = bean.getList();
                                if (sl_pocket.getChildCount() > 3) {
                                    sl_pocket.removeViews(3, sl_pocket.getChildCount() - 3);
                                }
                                // Sections are appended in server order for the "normal" state,
                                // with no sorting.
                                for (int i = 0; i < marketGroups.size(); i++) {
                                    PocketMakterBean.ListBeanX listBeanX = marketGroups.get(i);
                                    List<PocketMakterBean.ListBeanX.ListBean> list = listBeanX.getList();
                                    showResufsh(list, listBeanX);

                                }

                            } else {
                                ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Saves one group's section order; orde has the form "sectionId,isShow;sectionId,isShow", for
     * example "12,Y;15,N". On success the group's click flag is flipped, which collapses the
     * expanded group, and the screen is marked as changed.
     */
    public void _SvcPocketII2_HomeSaveSectionOrder(String type, String orde, PocketManagerMessageBean.ListBeanX listBeanX) {

        WeakHashMap<String, Object> reqs = new WeakHashMap<>();
        UrlConstants constants = new UrlConstants();
        final String func = constants.homeSaveSectionOrder;
        // TypeId names the group whose sections are reordered, taken from the popup's group.
        reqs.put("AccountId", App.getAccountId());
        reqs.put("TypeId", type);
        reqs.put("Order", orde);
        reqs.put("Func", func);
        RestCall.builder()
                .params(reqs)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {

                        String rawJson = CommonUtils.parseResultText(response);

                        AppLog.debugWithTag(func, rawJson);
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(CommonUtils.parseResultText(response), BaseBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                listBeanX.setClick(!listBeanX.isClick());
                                mAdapter.notifyDataSetChanged();
                                // Setting isBaocun makes back navigation call
                                // GetHumanProductionList2(true) so the saved section order reaches
                                // listeners.
                                isBaocun = "1";
                            } else {
                                ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Saves the group order as comma-joined types. On success it stops the shaking animation and
     * posts a ListPair built like the one in GetHumanProductionList2, but it doesn't change
     * isBaocun or close the screen.
     */
    public void _SvcPocketIIHomeSaveTypeOrder(String order) {

        WeakHashMap<String, Object> reqs = new WeakHashMap<>();
        UrlConstants constants = new UrlConstants();
        final String func = constants.homeSaveTypeOrder;
        reqs.put("AccountId", App.getAccountId());
        reqs.put("Order", order);
        reqs.put("Func", func);
        RestCall.builder()
                .params(reqs)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {

                        String rawJson = CommonUtils.parseResultText(response);

                        AppLog.debugWithTag(func, rawJson);
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(CommonUtils.parseResultText(response), BaseBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                mAdapter.setShaking(false);
                                // An empty listAll posts nothing, though shaking has already been
                                // stopped.
                                if (!ListUtils.isEmpty(listAll)) {
                                    List<PocketManagerMessageBean.ListBeanX> list = new ArrayList<>();

                                    for (int i = 0; i < listAll.size(); i++) {
                                        PocketManagerMessageBean.ListBeanX shownGroup = new PocketManagerMessageBean.ListBeanX();
                                        shownGroup.setTypeName(listAll.get(i).getTypeName());
                                        shownGroup.setType(listAll.get(i).getType());
                                        shownGroup.setNoExpand(listAll.get(i).getNoExpand());
                                        shownGroup.getList();
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> typeSections = listAll.get(i).getList();
                                        List<PocketManagerMessageBean.ListBeanX.ListBean> yesList = new ArrayList<>();
                                        if (!ListUtils.isEmpty(typeSections)) {
                                            for (int j = 0; j < typeSections.size(); j++) {
                                                // Only sections with isShow "Y" go into the filtered
                                                // copy; a group with no sections gets an empty list
                                                // instead of null.
                                                if ("Y".equals(typeSections.get(j).getIsShow())) {
                                                    yesList.add(typeSections.get(j));
                                                }
                                            }
                                        }
                                        shownGroup.setList(yesList);
                                        list.add(shownGroup);
                                    }
                                    // The full side of the pair is listAll itself, so later drags
                                    // on this screen change the list a listener received.
                                    ListPair listPair = new ListPair(list, listAll);
                                    EventBus.getDefault().post(listPair);
                                }

                            } else {
                                ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));

                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * The back button uses the same rule as the system back key; the apply-history link opens the
     * application history screen.
     */
    @OnClick({R.id.btn_back, R.id.tv_apply_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // With saved section changes the screen closes only after the refetch succeeds; a
                // failed refetch shows a toast and the screen stays open.
                if (isBaocun.equals("1")) {
                    GetHumanProductionList2(true);
                } else {
                    // isBaocun isn't "1" here, so the overridden onBackPressed takes its plain
                    // path and closes the activity.
                    onBackPressed();
                    finish();
                }

                break;
            case R.id.tv_apply_history:
                Intent intent = new Intent(mContext, PocketMakterSqHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Intercepts system back so saved section changes are broadcast first; otherwise it behaves as
     * normal back and finishes.
     */
    @Override
    public void onBackPressed() {
        if (isBaocun.equals("1")) {
            GetHumanProductionList2(true);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * The group the last click touched; popup callbacks read it, so it must point at the group
     * shown in the popup.
     */
    PocketManagerMessageBean.ListBeanX listBeanX = new PocketManagerMessageBean.ListBeanX();
    /**
     * Position of the last expanded group; it starts at 0, so a first click on position 0 skips
     * the toggle-and-refetch step.
     */
    int itemMposition = 0;

    /**
     * The layout and views are bound before init, the requests and the web bridge, because both
     * request callbacks and init use the bound and found views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));//看导航栏样式
        }
        setContentView(R.layout.activity_pocket_title_paixu);

        view = this.getLayoutInflater().inflate(R.layout.activity_pocket_title_paixu, null);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        init();
        // The two requests run independently and their callbacks can arrive in either order, since
        // each builds only its own area.
        GetHumanProductionList();
        GetMarketFrameList();
        webviewManager = new WebViewBridge(this, webview, imgWebEmpty);
        webviewManager.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a tap on a group cell. An expanded group collapses and the groups are refetched. A
     * collapsed group whose noExpand is "N" becomes the only selected group and opens the section
     * popup below the cell. Any other collapsed group only redraws the grid.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Any tap ends shaking mode, so tapping is how the user leaves the long-press state
        // without dragging.
        mAdapter.setShaking(false);
        listBeanX = listAll.get(position);
        // A true click flag means this group's popup is open, so the tap collapses it and the
        // refetch restores the server's flags and order.
        if (listBeanX.isClick()) {
            listBeanX.setClick(!listBeanX.isClick());
            // The refetch replaces listAll with new objects, while listBeanX keeps a reference to
            // the old group.
            GetHumanProductionList2(false);
            mAdapter.notifyDataSetChanged();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            if (listBeanX.getNoExpand().equals("N")) {
                // Tapping a different group than last time flips its flag and refetches; the loop
                // below then sets the flags on whatever listAll holds when it runs.
                if (itemMposition != position) {
                    listBeanX.setClick(!listBeanX.isClick());
                    GetHumanProductionList2(false);
                    listBeanX = listAll.get(position);
                    itemMposition = position;
                }
                // Marks the tapped group as the only clicked one and dismisses the previous popup,
                // so only one group is expanded at a time.
                for (int i = 0; i < listAll.size(); i++) {
                    if (i == position) {
                        listAll.get(i).setClick(true);
                    } else {
                        listAll.get(i).setClick(false);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }

                    }
                }

                listBeanX.setClick(true);
                mAdapter.setData(listAll);
                // The cell's screen position and visible rectangle give the room left below it,
                // which becomes the popup height.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int screenHeight = CommonUtils.getScreenHeight(mContext);
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;//状态栏高度
                int height = 0;
                // On long screens the height is the display height, with or without the navigation
                // bar, minus the cell's bottom. On other screens it is the screen height minus the
                // bottom plus the status bar, less the navigation bar height when one is shown;
                // e.g. 2340 - 900 + 80 = 1520 with no navigation bar.
                if (CommonUtils.isLongScreen()) {
                    if (CommonUtils.hasNavigationBar(this)) {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);

                        height = dm.heightPixels - rect.bottom;
                    } else {
                        height = screenHeight - rect.bottom;
                    }

                } else {
                    if (CommonUtils.hasNavigationBar(this)) {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int isShowNavogationHeight = screenHeight - dm.heightPixels;
                        height = screenHeight - rect.bottom + statusBarHeight - isShowNavogationHeight;
                    } else {
                        height = screenHeight - rect.bottom + statusBarHeight;
                    }
                }
                // A new popup is built for each expansion and filled with the group's sections;
                // popupWindow now refers to it so later taps can dismiss it.
                popupWindow = new PocketSortPopup(this, height);
                popupWindow.bindMessage(listBeanX);
                popupWindow.setCallback(new PocketSortPopup.SortCallback() {
                    @Override
                    public void onCancel(PocketitemPaixuAdapter pocketitemPaixuAdapter) {
                        // Cancelling collapses the group, refetches to undo any unsaved changes in
                        // the popup, and closes it.
                        listBeanX.setClick(!listBeanX.isClick());
                        GetHumanProductionList2(false);
                        mAdapter.notifyDataSetChanged();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onConfirm(List<PocketManagerMessageBean.ListBeanX.ListBean> list) {
                        // Builds the section order as "id,isShow" pairs joined by semicolons, e.g.
                        // sections 12 shown and 15 hidden give "12,Y;15,N"; the trailing semicolon
                        // is removed.
                        String order = "";
                        for (PocketManagerMessageBean.ListBeanX.ListBean listBean : list) {
                            order = order + listBean.getSectionId() + "," + listBean.getIsShow() + ";";
                        }
                        if (order.endsWith(";")) {
                            order = order.substring(0, order.length() - 1);
                        }
                        // The new section list is stored locally before the save request, so
                        // listAll shows it even if the save then fails.
                        listAll.get(position).setList(list);
                        _SvcPocketII2_HomeSaveSectionOrder(listBeanX.getType(), order, listBeanX);
                    }
                });
                // Below API 24 the popup is shown as a dropdown under the cell. On newer versions
                // it is placed explicitly at the cell's screen bottom, at y = location[1] + view
                // height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    popupWindow.showAsDropDown(view);
                } else {
                    popupWindow.setHeight(height);

                    int y = location[1] + view.getHeight();
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
                }
            }


            // Redraws the grid for all collapsed-group taps, including groups whose noExpand isn't
            // "N", so the adapter shows the current click flags.
            mAdapter.notifyDataSetChanged();


        }
    }
}
