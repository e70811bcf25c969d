/*
 * Shows one group's pocket items as a vertical list on a page of a custom view pager. When there
 * are more than three items the list collapses to three, with a toggle to expand it. Tapping an
 * item opens a settings screen, or a face check first. Arguments arrive in a Bundle written by
 * newInstance or updateArguments. refresh reads them into items, then populateList pushes them
 * into ItemAdapter. Loading waits until the view exists and the page is visible: onCreateView and
 * setUserVisibleHint both call loadIfVisible, the only caller of refresh. The root view is
 * inflated once and kept until onDestroyView clears it.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.pocketManager.PocketSettingActivity;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.MyViewPagerScrollview;
import com.zentaria.iportalandroid.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PocketMangerViewpageFragment extends FrgBase {
    Unbinder unbinder;
    // 当前所在的tab页面
    public String currentPosition;
    /**
     * Copied from the "itemPosition" argument in readArguments. It is written back into the bundle
     * by updateArguments.
     */
    public String listPosition;
    /**
     * Item列表
     */
    public List<PocketManagerMessageBean.ListBeanX.ListBean> items = new ArrayList<>();
    /**
     * The four views below are filled by ButterKnife.bind in onCreateView and nulled by
     * unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.img_more_img)
    ImageView img_more_img;
    @BindView(R.id.lin_more)
    LinearLayout lin_more;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_open_more)
    TextView tv_open_more;
    public List<PocketManagerMessageBean.ListBeanX> groupList = new ArrayList<>();
    public LinearLayoutManagerWrapper layoutManager;
    /**
     * Built once per view creation around items. populateList swaps its data with setNewInstance
     * rather than creating a new adapter.
     */
    public ItemAdapter adapter;
    /**
     * Every group, indexed by currentPosition parsed as an int. populateList takes the empty-state
     * group name from it, and the click handler forwards the whole list to PocketSettingActivity.
     */
    public List<PocketManagerMessageBean.ListBeanX> allGroups;
    private int columnCount;
    private int rowCount;
    private ItemTouchHelper touchHelper;
    /**
     * Screen y of scrollView, measured lazily by scrollToY. Zero means not yet measured.
     */
    private int scrollOffset;
    private MyViewPagerScrollview viewPager;
    private MyScrollView03 scrollView;
    private int pageIndex;
    private int screenWidth;
    private int pageCount;
    private int pageSize;
    private boolean longClickEnabled = false;
    /**
     * 指定该Fragment所依附的Activity
     */
    private Activity activity;
    /**
     * root view
     */
    private View rootView;
    private String tag;
    /**
     * Set only after the adapter is attached, so loadIfVisible never refreshes before
     * mRecyclerView and adapter exist.
     */
    protected boolean viewCreated = false; // 已经初始化
    /**
     * 用于判断该Fragment中是否已经加载数据
     */
    protected boolean dataLoaded = false; // 已经加载
    private String addBtn;
    private String isEditable;
    private String fullsrcBtn;
    private String isCache;
    private int clickedPosition;
    private View clickedView;

    /**
     * Two thirds of the window height, computed at the end of onCreateView.
     */
    private int rightWidth = 0;

    /**
     * The framework recreates fragments through this public no-arg constructor. viewPager and
     * scrollView then stay null, which the null checks around setObjectForPosition allow for.
     */
    public PocketMangerViewpageFragment() {
    }

    /**
     * 读取参数们
     */
    private void readArguments() {
        // Cleared first so that each refresh rebuilds the list from the bundle instead of
        // appending duplicates.
        items.clear();
        Bundle bundle = getArguments();
        List<PocketManagerMessageBean.ListBeanX.ListBean> items2 = new ArrayList<>();

        if (bundle != null) {
            currentPosition = bundle.getString("currentPosition");
            listPosition = bundle.getString("itemPosition");
            fullsrcBtn = bundle.getString("fullsrcBtn");
            addBtn = bundle.getString("addBtn");
            isCache = bundle.getString("IsCache");
            isEditable = bundle.getString("IsEditable");
            longClickEnabled = bundle.getBoolean("islongonclick");
            items2 = bundle.getParcelableArrayList("listitem");
            allGroups = bundle.getParcelableArrayList("listAll");
            // Only items whose getIsShow() is exactly "Y" are kept. For example, a bundle list of
            // four items with flags Y, N, Y, null yields two items.
            for (PocketManagerMessageBean.ListBeanX.ListBean item : items2) {

                if ("Y".equals(item.getIsShow())) {
                    items.add(item);
                }

            }

        }
    }

    /**
     * 更新列表中的item数据
     */
    private void populateList() {
        // Empty case: the adapter gets the empty list plus an inflated placeholder, and the
        // expand/collapse row is hidden.
        if (ListUtils.isEmpty(items)) {

            View emptyView = View.inflate(activity, R.layout.pocket_list_empty, null);
            TextView tvReason = emptyView.findViewById(R.id.tv_reason);
            // The message is the name of the group at index currentPosition in allGroups followed
            // by a fixed suffix. currentPosition must parse as an int within allGroups' range.
            tvReason.setText(allGroups.get(Integer.valueOf(currentPosition)).getTypeName() + "口袋空空如也");

            adapter.setNewInstance(items);
            adapter.setEmptyView(emptyView);


            adapter.notifyDataSetChanged();
            lin_more.setVisibility(View.GONE);
        } else {
            // Lists longer than three rows start collapsed or expanded according to
            // PocketManagerHelper.pendingFlag. With five items, collapsed shows rows 0 to 2 with
            // the "view all" text, and expanded shows all five with "put it away".
            if (items.size() > 3) {
                if (PocketManagerHelper.pendingFlag) {

                    adapter.setNewInstance(items);
                    tv_open_more.setText(getActivity().getResources().getString(R.string.put_it_away));
                    img_more_img.setBackgroundResource(R.drawable.icon_pocket_up);
                } else {
                    // subList returns a view of the first three entries backed by items, not a
                    // separate copy.
                    List<PocketManagerMessageBean.ListBeanX.ListBean> postions = items.subList(0, 3);

                    adapter.setNewInstance(postions);
                    tv_open_more.setText(activity.getResources().getString(R.string.view_all));
                    img_more_img.setBackgroundResource(R.drawable.icon_pocket_down);
                }

                lin_more.setVisibility(View.VISIBLE);
                // Each tap flips between the two states and stores the new state in
                // PocketManagerHelper.pendingFlag. The next populateList, here or on another page
                // that reads the same flag, opens in that state.
                lin_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PocketManagerHelper.pendingFlag) {
                            List<PocketManagerMessageBean.ListBeanX.ListBean> postions = items.subList(0, 3);
                            adapter.setNewInstance(postions);
                            tv_open_more.setText(activity.getResources().getString(R.string.view_all));
                            img_more_img.setBackgroundResource(R.drawable.icon_pocket_down);
                            PocketManagerHelper.pendingFlag = false;


                        } else {
                            adapter.setNewInstance(items);
                            tv_open_more.setText(getActivity().getResources().getString(R.string.put_it_away));
                            img_more_img.setBackgroundResource(R.drawable.icon_pocket_up);
                            PocketManagerHelper.pendingFlag = true;
                        }
                    }
                });
            } else {
                adapter.setNewInstance(items);
                lin_more.setVisibility(View.GONE);
            }


            adapter.notifyDataSetChanged();

        }
        // When both a selected type and a section id are set on PocketManagerHelper, the list
        // jumps to the item whose section id matches. Because the loop does not stop early, the
        // last matching index wins.
        if ((!StringUtils2.isEmpty(PocketManagerHelper.selectedType)) & (!StringUtils2.isEmpty(PocketManagerHelper.sectionId))) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getSectionId().equals(PocketManagerHelper.sectionId)) {
                    // Nested scrolling, turned off in onCreateView, is enabled here only when
                    // jumping to a section.
                    mRecyclerView.setNestedScrollingEnabled(true);
                    if (i != -1) {
                        mRecyclerView.scrollToPosition(i);
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    }
                }
            }

        }
    }

    /**
     * 如果该Fragment没有显示给用户，将不会加载数据
     */
    private void loadIfVisible() {
        // Returns without effect until onCreateView has finished, so a visibility hint that
        // arrives earlier is picked up by the loadIfVisible call at the end of onCreateView.
        if (viewCreated == false)
            return;

        if (getUserVisibleHint()) {
            refresh();

            dataLoaded = true;
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Order matters: populateList reads items, allGroups and currentPosition, all of which
        // readArguments sets.
        readArguments();
        populateList();
        if (rootView != null && !StringUtils2.isEmpty(currentPosition)) {
            if (null != viewPager) {
                viewPager.setObjectForPosition(rootView, Integer.valueOf(currentPosition));
            }
        }
    }

    /**
     * 返回items实体对象
     */
    public List<PocketManagerMessageBean.ListBeanX.ListBean> getItems() {
        // Returns an empty list rather than null when setItems has been given null.
        return items == null ? new ArrayList<PocketManagerMessageBean.ListBeanX.ListBean>() : items;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached because populateList, the adapter and onCreateView use activity directly.
        if (getActivity() != null) {
            this.activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 防止重复加载，如果已存在，则不重新创建
        if (rootView == null) {
            // 当前fragment显示的layout
            rootView = inflater.inflate(R.layout.fragment_pocket_manger_one, container, false);
            // Runs only when a new view is inflated. A reused rootView keeps its existing binder,
            // since onDestroyView nulls rootView before any rebind is needed.
            unbinder = ButterKnife.bind(this, rootView);
        }
        //获取屏幕的宽度和高度
        WindowManager windowManager = activity.getWindowManager();
        // Screen width is stored on the fragment; screenHeight is read here but not kept.
        screenWidth = windowManager.getDefaultDisplay().getWidth();

        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        layoutManager = new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false);
        // Adds a white 10dp gap between rows, with the size and colour taken from the resources of
        // the com.zentaria.dallas_mo package.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .sizeResId(com.zentaria.dallas_mo.R.dimen.dp10)
                .colorResId(com.zentaria.dallas_mo.R.color.white).build());
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling stays off unless populateList jumps to a section.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new ItemAdapter(R.layout.item_pocketmanager_viewpage_title, items, fullsrcBtn, addBtn, isCache);
        mRecyclerView.setAdapter(adapter);


        // Must be set before loadIfVisible below, which returns early while it is false.
        viewCreated = true;

        // tag for viewpager position
        if (rootView != null && !StringUtils2.isEmpty(currentPosition)) {
            if (null != viewPager) {
                viewPager.setObjectForPosition(rootView, Integer.valueOf(currentPosition));
            }
        }

        // 如果该Fragment没有显示给用户，将不会加载数据
        loadIfVisible();
        // Integer arithmetic on the window height reported by CommonUtils. For example, a height
        // of 1800 gives 600 here and a rightWidth of 1200.
        int navigationHeight = CommonUtils.getWindowHeight(getActivity()) / 3;
        rightWidth = (CommonUtils.getWindowHeight(getActivity()) - navigationHeight);

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound views. rootView is nulled and both flags reset so the next
        // onCreateView re-inflates, rebinds and reloads.
        unbinder.unbind();
        rootView = null;
        viewCreated = false;
        dataLoaded = false;


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 方便调用者传递参数
     */
    public PocketMangerViewpageFragment newInstance(String position, String listPosition, List<PocketManagerMessageBean.ListBeanX.ListBean> items,
                                                    List<PocketManagerMessageBean.ListBeanX> allgroups, String fullsrcBtn, String addBtn, String isCache, String isEditable, boolean islongonclick) {
        // Called on an existing instance: the new fragment shares this one's viewPager and
        // scrollView. The bundle keys match the ones readArguments reads. items and allgroups must
        // really be ArrayLists, or the casts throw ClassCastException.
        PocketMangerViewpageFragment pocketMangerViewpageFragment = new PocketMangerViewpageFragment(viewPager, scrollView);
        Bundle bundle = new Bundle();
        bundle.putString("currentPosition", position);
        bundle.putString("fullsrcBtn", fullsrcBtn);
        bundle.putString("itemPosition", listPosition);
        bundle.putString("addBtn", addBtn);
        bundle.putString("IsEditable", isEditable);
        bundle.putString("IsCache", isCache);
        bundle.putBoolean("islongonclick", islongonclick);
        bundle.putParcelableArrayList("listitem", (ArrayList<? extends Parcelable>) items);
        bundle.putParcelableArrayList("listAll", (ArrayList<? extends Parcelable>) allgroups);
        pocketMangerViewpageFragment.setArguments(bundle);
        return pocketMangerViewpageFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The framework may call this before onCreateView. The viewCreated guard in loadIfVisible
        // makes that call a no-op.
        super.setUserVisibleHint(isVisibleToUser);
        // 如果该Fragment没有显示给用户，将不会加载数据
        loadIfVisible();
    }

    /**
     * Scrolls scrollView so that the screen y targetY moves up to the top of the scroll view.
     */
    public void scrollToY(int targetY) {
        // 首次调用时记录滚动视图在屏幕上的纵坐标
        if (scrollOffset == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            scrollOffset = location[1];
        }
        // For example, with the scroll view at screen y 200 and targetY 500, the distance is 300
        // and the view flings and smooth-scrolls by 300. If the view really sits at y 0, the
        // location is measured again on every call.
        int distance = targetY - scrollOffset;
        scrollView.fling(distance);
        scrollView.smoothScrollBy(0, distance);
    }

    /**
     * Replaces the list reference only. A later refresh clears this list and refills it from the
     * bundle.
     */
    public void setItems(List<PocketManagerMessageBean.ListBeanX.ListBean> items) {
        this.items = items;
    }

    /**
     * 更新已有的参数
     */
    public void updateArguments(String currentPosition, String listPosition, List<PocketManagerMessageBean.ListBeanX.ListBean> items,
                                List<PocketManagerMessageBean.ListBeanX> allgroups, String fullsrcBtn, String isCache, String addBtn, String isEditable, boolean islongonclick) {
        // Only the bundle and currentPosition change here; nothing is re-read until the next
        // refresh. If no arguments were ever set, only currentPosition is updated. Note that
        // isCache comes before addBtn in this parameter list, the reverse of newInstance.
        this.currentPosition = currentPosition;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("currentPosition", currentPosition);
            bundle.putString("itemPosition", listPosition);
            bundle.putString("fullsrcBtn", fullsrcBtn);
            bundle.putString("addBtn", addBtn);
            bundle.putString("IsEditable", isEditable);
            bundle.putString("IsCache", isCache);
            bundle.putBoolean("islongonclick", islongonclick);
            bundle.putParcelableArrayList("listitem", (ArrayList<? extends Parcelable>) items);
            bundle.putParcelableArrayList("listAll", (ArrayList<? extends Parcelable>) allgroups);
            if (rootView != null && !StringUtils2.isEmpty(currentPosition)) {
                if (null != viewPager) {
                    viewPager.setObjectForPosition(rootView, Integer.valueOf(currentPosition));
                }
            }
        }
    }

    /**
     * The pager and scroll view given here are used for setObjectForPosition, scrollToY and
     * passing on to instances made by newInstance.
     */
    public PocketMangerViewpageFragment(MyViewPagerScrollview viewPager, MyScrollView03 scrollView) {
        this.viewPager = viewPager;
        this.scrollView = scrollView;
    }

    /**
     * Tags which part of an item an OnItemEventListener event came from.
     */
    public enum ViewName {ITEM, DELETE}

    /**
     * Item被触摸事件监听器
     */
    public interface OnItemEventListener {
        void onItemClick(View v, ViewName viewName, int position);

        void onItemDelete(View v, ViewName viewName, int position);
    }

    // 自定义Adpater
    private class ItemAdapter extends QuickAdapter<PocketManagerMessageBean.ListBeanX.ListBean> {
        private OnItemEventListener itemListener = null;
        private List<PocketManagerMessageBean.ListBeanX.ListBean> items = new ArrayList<>();
        private String fullsrcBtn;
        private String addBtn;
        private String isCache;
        private String extraKey;
        private ProgressDialog progressDialog;

        /**
         * Keeps the same list reference the fragment passed in, along with the button and cache
         * settings.
         */
        public ItemAdapter(int layoutResId, List<PocketManagerMessageBean.ListBeanX.ListBean> data, String fullsrcBtn, final String addBtn, String isCache) {
            super(layoutResId, data);

            this.items = data;
            this.fullsrcBtn = fullsrcBtn;
            this.isCache = isCache;
            this.addBtn = addBtn;

        }


        /**
         * Called for each row as it is bound. It sets the new badge, title and icon, forces
         * landscape off in the item's args, and wires the tap that opens the detail screen.
         */
        @Override
        protected void convert(BaseViewHolder viewHolder, final PocketManagerMessageBean.ListBeanX.ListBean item) {


            // The shared clickedPosition is overwritten on every bind and again on every tap, so
            // it always holds the last row touched by either.
            clickedPosition = getItemPosition(item);
            View view = clickedView;
            TextView tv_group = viewHolder.getView(R.id.tv_group);

            ImageView img_new = viewHolder.getView(R.id.img_new);
            // The badge changes only for "Y" or "N". Any other non-empty value, or an empty one,
            // leaves the recycled view's previous visibility.
            if (!StringUtils2.isEmpty(item.getHasNew())) {
                if (item.getHasNew().equals("Y")) {
                    img_new.setVisibility(View.VISIBLE);
                } else if (item.getHasNew().equals("N")) {
                    img_new.setVisibility(View.GONE);
                }
            }
            ImageView parent_image = viewHolder.getView(R.id.parent_image);
            ImageView img_title = viewHolder.getView(R.id.img_title);
            LinearLayout rel_group = (LinearLayout) viewHolder.getView(R.id.rel_group);
            // 打开页面时不使用横屏模式
            try {
                // Rewrites the item's args JSON with LandscapeMode set to "N", changing the item
                // itself so the screen opened later sees it. If args is not valid JSON, the item
                // keeps its args and the stack trace is printed.
                JSONObject args = new JSONObject(item.getArgs());
                args.put("LandscapeMode", "N");
                item.setArgs(args.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            tv_group.setText(item.getTitle());
            ImageLoader2.getInstance().load(activity, item.getIcon(), img_title);
            OfflineDBHelper dbHelper = new OfflineDBHelper(activity);

            dbHelper.queryMenuGuideByMenuId(item.getMenuId());
            String url = item.getArgs();
            StringUtils2.parseArgs(url);
            // 图标上圈处理
            parent_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_pocket_close));
            // 点击打开详情页面
            rel_group.setOnClickListener(new View.OnClickListener() {
                // Marked for API 21 because ActivityOptions.makeSceneTransitionAnimation is only
                // available from that level.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    clickedView = rel_group;
                    clickedPosition = getItemPosition(item);

                    // Saves the tapped row's adapter position as a string preference under
                    // "Itemposition" before navigating.
                    AppPrefs.writeStringPref("Itemposition", clickedPosition + "");
                    // Items needing a face check go straight to the settings screen only when
                    // AppPrefs.isPocketManager reports true. Otherwise AtyCheckFaceLiving is
                    // opened first.
                    if (item.getIsFace().equals("Y")) {
                        if (AppPrefs.isPocketManager(getContext())) {
                            Intent intent = new Intent(getContext(), PocketSettingActivity.class);
                            intent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) allGroups);
                            intent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) PocketManagerHelper.list2);
                            intent.putExtra("itemposition", clickedPosition + "");
                            intent.putExtra("ListPosition", currentPosition + "");
                            intent.putExtra("maxBtnCnt", PocketManagerHelper.maxBtnCnt);

                            // The tapped row is the shared element of the transition, named by the
                            // square_blue_name string resource.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(getActivity(), rel_group, getString(R.string.square_blue_name));
                            startActivity(intent, optionsCompat.toBundle());

                            Log.d("PocketSettingActivity", "hahahhahahah_点击小箭头进入详情");
                        } else {
                            // Starts the face check with flags marking the pocket manager as the
                            // caller, and without a shared-element transition.
                            Intent intent = new Intent();
                            intent.putExtra("pocketmanager", true);
                            intent.putExtra("NATIVEONLYFACE", false);
                            intent.putExtra("type", "pocketmanager");
                            intent.setClass(getContext(),
                                    AtyCheckFaceLiving.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else {
                        // Items with any isFace value other than "Y" open the settings screen with
                        // the same extras and transition as the passed-check branch.
                        Intent intent = new Intent(getContext(), PocketSettingActivity.class);
                        intent.putParcelableArrayListExtra("listAll", (ArrayList<? extends Parcelable>) allGroups);
                        intent.putParcelableArrayListExtra("list2", (ArrayList<? extends Parcelable>) PocketManagerHelper.list2);
                        intent.putExtra("itemposition", clickedPosition + "");
                        intent.putExtra("ListPosition", currentPosition + "");
                        intent.putExtra("maxBtnCnt", PocketManagerHelper.maxBtnCnt);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(getActivity(), rel_group, getString(R.string.square_blue_name));
                        startActivity(intent, optionsCompat.toBundle());

                        Log.d("PocketSettingActivity", "hahahhahahah_点击小箭头进入详情");
                    }
                }

            });
        }

        /**
         * Stores the listener on the adapter.
         */
        public void setOnItemClickListener(OnItemEventListener onItemClickListener) {
            itemListener = onItemClickListener;
        }
    }
}
