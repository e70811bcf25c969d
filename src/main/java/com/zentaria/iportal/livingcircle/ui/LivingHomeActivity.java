/*
 * Shows the living-circle home screen: a paged list of posts, a strip of pinned posts above it,
 * and a popup menu whose entries come from the server. On create it first fills the lists from a
 * disk cache, then requests the menu and the first page of posts, and hand-parses each JSON
 * response into beans. postList and mTops are the very lists handed to the adapters, so every
 * update mutates them in place and then notifies. The page field drives both pull-to-refresh (page
 * 1) and load-more (page++) and is rolled back when a request fails. On destroy the last parsed
 * result is written back to the cache.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.livingcircle.adapter.PublishItemAdapter;
import com.zentaria.iportal.livingcircle.adapter.PopupMenuAdapter;
import com.zentaria.iportal.livingcircle.base.LivingBaseActivity;
import com.zentaria.iportal.livingcircle.base.PostActionListener;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.livingcircle.bean.PostHomeResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NestFullListView;
import com.lib.core.cache.ObjectCache;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members used here but not declared in this class, such as app, the progress dialog calls and
 * praisePost, commentPost and favoritePost, are inherited from LivingBaseActivity.
 */
public class LivingHomeActivity extends LivingBaseActivity {

    private Context                                       context;
    private LoadMoreRecyclerView                          recyclerView;

    private ContentPopupWindow                            menuPopupWindow;
    private ImageView                                     iv_post_entrance;
    /**
     * Same instance as the one given to PublishItemAdapter, so it must only be cleared or appended
     * to, never reassigned, or the list would stop tracking the data.
     */
    private List<PostDetailBean>                          postList;
    /**
     * Backs the topsContainer adapter; ll_top's click reads element 0, matching the title shown in
     * default_top.
     */
    private List<PostDetailBean>                          mTops;                 // 顶置帖列表
    /**
     * Overwritten by every post-list response, including with null when parsing fails; onDestroy
     * caches it, so the cache holds the most recent response whichever page it was for.
     */
    private PostHomeResult                                result;                // json to java bean
    /**
     * One cache key, used both by loadCache to read and by onDestroy to save.
     */
    private static final String                           filename = "LivingHomePage";
    private static final String                           TAG      = LivingHomeActivity.class.getSimpleName();
    private LinearLayoutManager                            layoutManager;
    private HeaderWrapperRvAdapter                        wrapperRvAdapter;
    private PopupListView                                 menuListView;
    private PopupMenuAdapter                              menuAdapter;
    /**
     * Filled once by loadMenu and shared with menuAdapter; item clicks index into it by position.
     */
    private List<SuspendMenuBean>                        menuList;
    private PublishItemAdapter                            adapter;
    private TextView                                      default_top;
    private LinearLayout                                  ll_top;
    private TextView                                      default_top_icon;
    private View                                          divider;
    private NestFullListView                              topsContainer;
    /**
     * True shows every pinned post in topsContainer, false shows only the first one's title;
     * toggled by topsSwitch and re-applied by showTops.
     */
    private boolean                                       expand   = false;

    private SwipeRefreshLayout                            swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(com.zentaria.iportalandroid.R.layout.activity_living_home);
        mTops = new ArrayList<>();
        postList = new ArrayList<>();
        menuList = new ArrayList<>(5);
        // initWidgets must come first, because setListeners attaches to the views and adapter it
        // creates and loadCache calls topsContainer.refreshViews.
        initWidgets();
        setListeners();
        // Cached posts are placed in postList before the first layout pass, so they appear at once
        // while the network request below replaces them.
        loadCache();
        loadMenu();
        loadData();
        // The dialog is hidden by whichever callback of loadData answers first: success, failure
        // or error.
        showProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68 is the request code used when opening PostMomentsActivity; a successful post reloads
        // from page 1 so the new post shows at the top.
        if (requestCode == 68 && resultCode == RESULT_OK) {
            page = 1;
            loadData();
        }
    }

    private void initWidgets() {
        // The popup is built from a layout holding a PopupListView, which is looked up next and
        // bound to menuList.
        menuPopupWindow = new ContentPopupWindow(context, findViewById(com.zentaria.iportalandroid.R.id.iconMenu),
                com.zentaria.iportalandroid.R.layout.response_comment_layout);
        menuListView = (PopupListView) menuPopupWindow.getLayoutView().findViewById(R.id.listView);
        menuAdapter = new PopupMenuAdapter(context, menuList);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to menuList, since menuAdapter renders that same list.
                SuspendMenuBean suspendMenuBean = menuList.get(position);
                // NeedLogin must be exactly "Y"; without a user token the login screen opens and
                // this activity closes.
                if (suspendMenuBean.getNeedLogin().equals("Y") && TextUtils.isEmpty(app.getUserToken())) {
                    startActivity(new Intent(context, AtyLoginSelect.class));
                    finish();
                } else if (suspendMenuBean.getAndroidClassName() != null) {
                    startActivity(new Intent(context, suspendMenuBean.getAndroidClassName()).putExtra("title",
                            suspendMenuBean.getMenuName()));
                }
                // Reached on every branch, so the popup is dismissed even after finish().
                menuPopupWindow.dismiss();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.zentaria.iportalandroid.R.id.swipeRefreshLayout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerView);
        topsContainer = (NestFullListView) findViewById(com.zentaria.iportalandroid.R.id.topsContainer);
        default_top = (TextView) findViewById(com.zentaria.iportalandroid.R.id.default_top_title);
        default_top_icon = (TextView) findViewById(com.zentaria.iportalandroid.R.id.default_top_icon);
        iv_post_entrance = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iv_post_entrance);
        divider = findViewById(com.zentaria.mfrspush.R.id.divider);
        ll_top = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_top);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PublishItemAdapter(context, postList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(com.zentaria.iportalandroid.R.drawable.recycler_divider);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The header wrapper is the adapter the RecyclerView sees, so all change notifications
        // below go through it.
        wrapperRvAdapter = new HeaderWrapperRvAdapter(adapter);
        recyclerView.setAdapter(wrapperRvAdapter);
        // Rows are bound from mTops, so topsContainer.refreshViews must follow any change to that
        // list.
        topsContainer.setAdapter(new ClickableListAdapter<PostDetailBean>(com.zentaria.iportalandroid.R.layout.top_textview_layout, mTops) {

            @Override
            public void bind(final int position, final PostDetailBean item, ViewHolderHelper helper) {
                TextView textView = (TextView) helper.findView(com.zentaria.iportalandroid.R.id.textView);
                // An empty title falls back to the content; otherwise the title is wrapped in
                // corner brackets, e.g. "Notice" is shown as 【Notice】.
                if (TextUtils.isEmpty(item.getPostTitle())) {
                    textView.setText(item.getPostContent());
                } else {
                    textView.setText(new StringBuffer("【").append(item.getPostTitle()).append("】"));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, PostDetailActivity.class).putExtra("postId", item.getPostId()));
                    }
                });
            }
        });
    }

    /**
     * json -> java bean
     *
     * @param json
     *            json格式数据
     */
    private PostHomeResult json2PostItem(String json) {
        // Null or empty text returns null, which loadData treats like a broken response and
        // answers with the network-error toast.
        if (json == null || TextUtils.isEmpty(json)) {
            return null;
        }
        // When IsOK is not "1", only IsOK and Msg are filled in and the lists are left unset.
        PostHomeResult itemResult = new PostHomeResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws for a missing key, which lands in the catch and turns the whole
            // result into null.
            itemResult.setIsOK(jsonObject.getString("IsOK")); // 数据是否有效
            itemResult.setMsg(jsonObject.getString("Msg"));

            if (itemResult.getIsOK().equals("1")) { // json数据有效
                JSONArray jsonArray = jsonObject.getJSONArray("List"); // 获取首页帖子
                List<PostDetailBean> postList = new ArrayList<>(); // 帖子列表
                // Every field below is required; one post missing any key discards the entire
                // page, not just that post.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonItemObj = jsonArray.getJSONObject(i);
                    PostDetailBean itemBean = new PostDetailBean(); // 帖子实体
                    itemBean.setPostId(jsonItemObj.getString("MainId"));
                    itemBean.setPostAuthorId(jsonItemObj.getString("AccountId"));
                    itemBean.setHeadUrl(jsonItemObj.getString("AccountPicUrl"));
                    itemBean.setCommentCounts(jsonItemObj.getString("CommentTimes"));
                    itemBean.setPraiseCounts(jsonItemObj.getString("PraiseTimes"));
                    itemBean.setFavoriteFlag(jsonItemObj.getString("CollectFlag"));
                    itemBean.setPraisesFlag(jsonItemObj.getString("PraiseFlag"));
                    itemBean.setPostContent(jsonItemObj.getString("Content"));
                    itemBean.setPostTitle(jsonItemObj.getString("Subject"));
                    itemBean.setRefreshDate(jsonItemObj.getString("RefreshDate"));
                    itemBean.setCreateDate(jsonItemObj.getString("CreateDate"));
                    itemBean.setPostNick(jsonItemObj.getString("AccountName"));
                    itemBean.setState(jsonItemObj.getString("Status"));
                    // Each post carries its own nested "List" of image objects; an empty array
                    // yields an empty image list.
                    JSONArray jsonImgArray = jsonItemObj.getJSONArray("List");
                    List<String> imgUrls = new ArrayList<>(); // 帖子图片列表
                    for (int j = 0; j < jsonImgArray.length(); j++) {
                        JSONObject imgUrlJsonObject = jsonImgArray.getJSONObject(j);
                        String imgUrl = imgUrlJsonObject.getString("PicUrl"); // 图片url
                        imgUrls.add(imgUrl);
                    }
                    itemBean.setContentPics(imgUrls);
                    postList.add(itemBean);
                }
                itemResult.setPostList(postList);

                // "List2" is also required, so a response without pinned posts must still send an
                // empty array or the parsed post list is lost too.
                JSONArray jsonArray1 = jsonObject.getJSONArray("List2"); // 获取置顶帖子
                List<PostDetailBean> tops = new ArrayList<>();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonItemObj = jsonArray1.getJSONObject(i);
                    // Pinned posts keep only their id and subject, which is all the pinned strip
                    // and its click handlers read.
                    PostDetailBean itemBean = new PostDetailBean(); // 帖子实体
                    itemBean.setPostId(jsonItemObj.getString("MainId"));
                    itemBean.setPostTitle(jsonItemObj.getString("Subject"));
                    tops.add(itemBean);
                }
                itemResult.setTops(tops);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure yields null rather than a partly filled result.
            itemResult = null;
        }
        return itemResult;
    }

    /**
     * 加载首页帖子列表缓存
     */
    private void loadCache() {
        // The stored object is the PostHomeResult saved by onDestroy under the same key.
        PostHomeResult postHomeResult = (PostHomeResult) ObjectCache.readObject(context, filename);
        if (postHomeResult != null) {
            // An empty or absent cached post list leaves postList untouched instead of clearing
            // it.
            if (postHomeResult.getPostList() != null && !postHomeResult.getPostList().isEmpty()) {
                postList.clear();
                postList.addAll(postHomeResult.getPostList());
            }
            // Pinned posts are always cleared, but the container is only refreshed when there are
            // new ones to show.
            mTops.clear();
            if (postHomeResult.getTops() != null && !postHomeResult.getTops().isEmpty()) {
                mTops.addAll(postHomeResult.getTops());
                topsContainer.refreshViews();
            }
        }
    }

    /**
     * 加载首页帖子列表，置顶帖也在返回的json中
     */
    private void loadData() {
        // The keys are string literals, which stay strongly reachable, so the weak map does not
        // drop entries before the request reads them.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetPostList");
        params.put("AccountId", App.getUserUid());
        params.put("SearchKey", "");
        // Callers set page before calling: 1 for refresh or a new post, incremented for load-more.
        params.put("PageNum", page);

        RestCall.builder().params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The loading indicator that matches the page is stopped before anything
                        // is parsed, so it ends even when parsing fails.
                        hideProgressDialog();
                        if (page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            recyclerView.finishLoading();
                        }
                        // parseResultText unwraps the raw response before the JSON is parsed; the
                        // field is replaced even when the outcome is null.
                        result = json2PostItem(CommonUtils.parseResultText(response));
                        if (result != null) {
                            if ("1".equals(result.getIsOK())) {
                                // Pinned posts only come from first-page responses; later pages
                                // leave the strip alone.
                                if (page == 1) { // 顶帖
                                    mTops.clear();
                                    if (result.getTops() != null && !result.getTops().isEmpty()) {
                                        showTops();
                                        // The collapsed strip shows the first pinned post,
                                        // formatted the same way as the rows in topsContainer.
                                        if (TextUtils.isEmpty(result.getTops().get(0).getPostTitle())) {
                                            default_top.setText(result.getTops().get(0).getPostContent());
                                        } else {
                                            default_top.setText(new StringBuffer("【").append(result.getTops().get(0).getPostTitle()).append("】"));
                                        }
                                        mTops.addAll(result.getTops());
                                        topsContainer.refreshViews();

                                    } else if (mTops.isEmpty()) {
                                        // 没有置顶帖
                                        ll_top.setVisibility(View.GONE);
                                    }
                                }
                                // The first page replaces the list; the adapter is notified in
                                // both branches so an empty response also clears the visible rows.
                                if (page == 1) {
                                    // 首页帖子显示
                                    postList.clear();
                                    if (result.getPostList() != null && !result.getPostList().isEmpty()) {
                                        postList.addAll(result.getPostList());
                                        wrapperRvAdapter.notifyDataSetChanged();

                                    } else {
                                        // 首页没数据
                                        wrapperRvAdapter.notifyDataSetChanged();
                                        // An empty first page shows the server's Msg text.
                                        showToast(result.getMsg());
                                    }
                                } else {
                                    // 加载更多
                                    preTotalCount = postList.size();
                                    if (result.getPostList() != null && !result.getPostList().isEmpty()) {
                                        postList.addAll(result.getPostList());
                                        wrapperRvAdapter.notifyItemRangeInserted(preTotalCount, result.getPostList().size());
                                        recyclerView.finishLoading();
                                        preTotalCount = postList.size();
                                    } else {
                                        // 没数据，显示“没有更多”。
                                        recyclerView.showNoMore();
                                        if (page > 1)
                                            page--;
                                    }
                                }
                            } else {
                                if (page > 1) {
                                    page--;
                                    recyclerView.showLoadFailed();
                                }
                                showToast(result.getMsg());
                            }
                        } else {
                            if (page > 1) {
                                page--;
                                recyclerView.showLoadFailed();
                            }
                            showToast(getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        // Transport failure: load-more rolls back its page increment, and the
                        // first page only stops the refresh spinner.
                        if (page > 1) {
                            page--;
                            recyclerView.showLoadFailed();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        // Same rollback and message as the failure callback above.
                        if (page > 1) {
                            page--;
                            recyclerView.showLoadFailed();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    private void loadMenu() {
        // Sends the app version name along with the user id, so the server can choose which menu
        // entries to return.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetChildMenu");
        params.put("AccountId", App.getUserUid());
        params.put("AppVersion", CommonUtils.getVersionName(context));
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Invalid JSON is only logged here; the menu then stays empty.
                            JSONObject jsonObject = new JSONObject(CommonUtils.parseResultText(response));
                            SuspendBean suspendBean = parse2SuspendBean(jsonObject);
                            // The list is null when IsOK was not "1" or parsing failed, and
                            // nothing is added.
                            if (suspendBean != null && suspendBean.getList() != null) {
                                // Items are appended, not replaced; loadMenu is called only from
                                // onCreate, so this happens once per activity.
                                menuList.addAll(suspendBean.getList());
                                menuAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Menu load failures only show a toast; there is no retry.
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * Returns null for null input or any missing key; a non-"1" IsOK returns a bean with no list.
     */
    private SuspendBean parse2SuspendBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SuspendBean suspendBean = new SuspendBean();
        try {
            if ("1".equals(jsonObject.getString("IsOK"))) {
                List<SuspendMenuBean> menuBeanList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("List");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemJSObj = jsonArray.getJSONObject(i);
                    SuspendMenuBean menuBean = new SuspendMenuBean();
                    menuBean.setMenuId(itemJSObj.getString("MenuId"));
                    menuBean.setMenuName(itemJSObj.getString("ItemName"));
                    menuBean.setMenuType(itemJSObj.getString("LinkType"));
                    menuBean.setWebURL(itemJSObj.getString("LinkTo"));
                    // The class is resolved by name through CommonUtils; an empty name leaves it
                    // unset, so clicking that entry only closes the popup.
                    if (!TextUtils.isEmpty(itemJSObj.getString("AndroidClass"))) {
                        menuBean.setAndroidClassName(CommonUtils.loadClassByName(itemJSObj.getString("AndroidClass")));
                    }
                    menuBean.setMenuOrder(itemJSObj.getString("MenuOrder"));
                    menuBean.setNeedLogin(itemJSObj.getString("NeedLogin"));
                    // The PicUrl value is stored as the icon name.
                    menuBean.setIconName(itemJSObj.getString("PicUrl"));
                    menuBeanList.add(menuBean);
                }
                suspendBean.setList(menuBeanList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            suspendBean = null;
        }
        return suspendBean;
    }

    /**
     * 展示PopupWindow，右上角
     */
    private void popMenuWindow() {
        // getLocationOnScreen fills x then y, so location[1] is the screen y of the icon's top
        // edge.
        int[] location = new int[2];
        ImageView iconMenu = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iconMenu);
        iconMenu.getLocationOnScreen(location);
        // Places the popup just below the icon: a top at 60 px with a height of 48 px gives 108.
        int yOffset = location[1] + iconMenu.getMeasuredHeight();
        // With END|TOP gravity the x of 10 is measured in from the right edge of the screen.
        menuPopupWindow.showAtLocation(iconMenu, Gravity.END | Gravity.TOP, 10, yOffset);
    }

    private void setListeners() {
        findViewById(com.zentaria.iportalandroid.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Swaps between the single pinned title and the full list; the divider is not touched here
        // and stays as showTops set it.
        findViewById(com.zentaria.iportalandroid.R.id.topsSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expand = !expand;
                if (expand) {
                    default_top.setVisibility(View.GONE);
                    default_top_icon.setVisibility(View.GONE);
                    topsContainer.setVisibility(View.VISIBLE);
                } else {
                    default_top.setVisibility(View.VISIBLE);
                    default_top_icon.setVisibility(View.VISIBLE);
                    topsContainer.setVisibility(View.GONE);
                }
            }
        });

        findViewById(com.zentaria.iportalandroid.R.id.iconMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenuWindow();
            }
        });
        // Refresh starts again at page 1 and re-enables load-more for the fresh list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
                recyclerView.setCanLoadMore(true);
            }
        });
        recyclerView.initLoadMore(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request; the callbacks in loadData lower it again if
                // the page fails or is empty.
                page++;
                loadData();
            }
        });
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same pinned post whose title default_top shows.
                startActivity(new Intent(context, PostDetailActivity.class).putExtra("postId", mTops.get(0).getPostId()));
            }
        });

        iv_post_entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult with request code 68.
                startActivityForResult(new Intent(context, PostMomentsActivity.class), 68);
            }
        });

        adapter.setOnMenuClickListener(new PostActionListener() {
            @Override
            public void onShareClick(View v, int position, String mainId) {
                // Positions outside postList are ignored; the other actions pass the post id
                // straight to the inherited helpers.
                if (position < 0 || position >= postList.size())
                    return;
                startActivity(new Intent(context, PostDetailActivity.class).putExtra("postId", mainId));
            }

            @Override
            public void onPraiseClick(View v, int position, String mainId, String authorId) { // 点赞
                praisePost(v, mainId, authorId);
            }

            @Override
            public void onCommentClick(View v, int position, String mainId, String authorId) { // 评论
                commentPost(context, mainId);
            }

            @Override
            public void onFavoriteClick(View v, int position, String mainId, String authorId) { // 收藏
                favoritePost(v, mainId, authorId);
            }
        });
        findViewById(com.zentaria.iportalandroid.R.id.et_search).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The down touch opens the search screen and is consumed, so the field itself does
                // not handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startActivity(new Intent(context, SearchPostActivity.class));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Page counter shared by refresh, load-more and the rollback paths in loadData.
     */
    private int                 page            = 1;         // 默认为第一页
    private int                 preTotalCount   = 0;         // 前一个总条数


    @Override
    protected void onDestroy() {
        // Saves only when the last response parsed with a post list; a failed save is tried
        // exactly once more.
        if (result != null && result.getPostList() != null) {
            if (!ObjectCache.saveObject(context, filename, result)) {
                ObjectCache.saveObject(context, filename, result);
            }
        }
        super.onDestroy();
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the strip and applies the current expand state the same way the topsSwitch toggle
     * does, with the divider visible in both states.
     */
    private void showTops() {
        ll_top.setVisibility(View.VISIBLE);
        if (expand) {
            default_top.setVisibility(View.GONE);
            default_top_icon.setVisibility(View.GONE);
            topsContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            topsContainer.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            default_top.setVisibility(View.VISIBLE);
            default_top_icon.setVisibility(View.VISIBLE);
        }
    }
}
