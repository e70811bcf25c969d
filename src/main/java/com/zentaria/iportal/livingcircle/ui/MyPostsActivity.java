/*
 * Shows the signed-in user's own posts grouped by date, with pull-to-refresh, scroll-to-load-more
 * paging and a status filter whose choices come from the server. onCreate first restores the list
 * that onDestroy saved, then builds the RecyclerView over the shared myPostList, wires the
 * listeners, and requests the status options and page 1. Each loadData request sends the current
 * page and status. parseJsonObj parses the response and fillWidgets applies it: page 1 replaces
 * the list, and later pages append after handleMoreData folds in any group that continues the last
 * shown date. The page counter is raised before a load-more request and lowered again when that
 * request fails or returns nothing, so the same page can be asked for again.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.SimpleKeyValueBean;
import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.livingcircle.adapter.MyPostRvAdapter;
import com.zentaria.iportal.livingcircle.adapter.KeyValueAdapter;
import com.zentaria.iportal.livingcircle.base.LivingBaseActivity;
import com.zentaria.iportal.livingcircle.base.PostActionListener;
import com.zentaria.iportal.livingcircle.bean.MyPostGroupByDate;
import com.zentaria.iportal.livingcircle.bean.MyPostGroupResult;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.livingcircle.bean.OptionGroup;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.lib.core.cache.ObjectCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发表的帖子列表
 */
public class MyPostsActivity extends LivingBaseActivity {
    private static final String TAG = MyPostsActivity.class.getSimpleName();
    private LoadMoreRecyclerView recyclerView;
    private TextView tv_title;
    private MyPostRvAdapter adapter;
    /**
     * One-based page number sent as PageNum; refresh, a filter choice and a successful return from
     * the detail screen all set it back to 1.
     */
    private int page = 1;
    private HeaderWrapperRvAdapter wrapperRvAdapter;
    /**
     * Filter id sent as Status; it stays empty until the user picks an option from the popup.
     */
    private String status = "";
    /**
     * Handed to MyPostRvAdapter at construction and only changed in place (clear, addAll, or
     * appending to a group's posts), each time followed by a notify call on wrapperRvAdapter.
     */
    private List<MyPostGroupByDate> myPostList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    private TextView tv_suspend;
    private ContentPopupWindow menuPopupWindow;
    private KeyValueAdapter optionAdapter;
    /**
     * Status choices that back optionAdapter; loadOptions fills them and a popup item click reads
     * them by position.
     */
    private List<SimpleKeyValueBean> options = new ArrayList<>();
    /**
     * Size of myPostList just before a load-more append; used as the insert position for
     * notifyItemRangeInserted.
     */
    private int preTotalCount = 0;
    /**
     * Set by handleMoreData when a returned group had the same date as the last shown group;
     * fillWidgets reads it and clears it.
     */
    private boolean is_merged = false;
    /**
     * Cache key shared by loadCache and onDestroy.
     */
    private static final String filename = "MyPostList";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // context must be assigned first because loadCache passes it to ObjectCache; loading
        // before initWidgets lets the adapter start with the saved groups while page 1 is still
        // being fetched.
        loadCache();
        setContentView(R.layout.activity_my_posts);
        initWidgets();
        setListeners();
        // Two independent asynchronous requests; the first loadData goes out with the empty
        // status.
        loadOptions();
        loadData();
    }

    private void initWidgets() {
        tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_suspend = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend);
        tv_title.setText("我的帖子");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.zentaria.iportalandroid.R.id.swipeRefreshLayout);
        recyclerView = (LoadMoreRecyclerView) findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MyPostRvAdapter(context, myPostList);
        // The post adapter is wrapped, and every change notification in this class goes to the
        // wrapper rather than to adapter.
        wrapperRvAdapter = new HeaderWrapperRvAdapter(adapter);
        recyclerView.setAdapter(wrapperRvAdapter);
        // The popup is anchored at tv_suspend and its layout holds the PopupListView that lists
        // the status options.
        menuPopupWindow = new ContentPopupWindow(context, tv_suspend, R.layout.response_comment_layout);
        PopupListView listView = (PopupListView) menuPopupWindow.getLayoutView().findViewById(com.zentaria.dallas_mo.R.id.listView);
        optionAdapter = new KeyValueAdapter(context, options);
        listView.setAdapter(optionAdapter);
    }

    /**
     * 加载缓存文件
     */
    private void loadCache() {
        // When the cache yields null the list stays empty and the screen waits for the network.
        List<MyPostGroupByDate> myPostList = (List<MyPostGroupByDate>) ObjectCache.readObject(context, filename);
        if (myPostList != null) {
            this.myPostList.addAll(myPostList);
        }
    }

    /**
     * 加载我发表的帖子
     */
    private void loadData() {
        // Each callback first stops the spinner that started this request: the swipe-refresh
        // indicator for page 1, the load-more footer for any later page.
        WeakHashMap<String, Object> params_mark = new WeakHashMap<>();
        params_mark.put("Func", "Posts-GetMyPostList");
        params_mark.put("AccountId", App.getUserUid());
        params_mark.put("Status", status);
        params_mark.put("PageNum", page);
        RestCall.builder().params(params_mark).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    recyclerView.finishLoading();
                }
                // An empty or malformed body makes parseJsonObj return null, which fillWidgets
                // reports as a network error.
                String result = CommonUtils.parseResultText(response);
                MyPostGroupResult postGroupResult = parseJsonObj(result);
                fillWidgets(postGroupResult);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Undoes the page++ from onLoadMore. For example, if page 2 fails, page drops
                    // back to 1 and the next scroll asks for page 2 again.
                    page--;
                    recyclerView.finishLoading();
                }
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (page == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    page--;
                    recyclerView.finishLoading();
                }
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().request();
    }

    /**
     * A null result means parsing failed. IsOK other than "1" shows the server message. Otherwise
     * page 1 replaces the list and later pages append to it.
     */
    private void fillWidgets(MyPostGroupResult result) {
        if (result != null) {
            if ("1".equals(result.getIsOK())) {
                if (page == 1) {
                    myPostList.clear();
                    // Replaces everything, including the cached groups shown at startup; an empty
                    // first page leaves the list empty and shows a hint.
                    myPostList.addAll(result.getPostGroupByDateList());
                    wrapperRvAdapter.notifyDataSetChanged();
                    if (result.getPostGroupByDateList().size() == 0) {
                        ToastUtils2.showShortTextToast(this, "你还没有发布帖子~~");
                    }
                } else {
                    if (page == 1) {
                        if (result.getPostGroupByDateList() != null) {
                            myPostList.clear();
                            myPostList.addAll(result.getPostGroupByDateList());
                            wrapperRvAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Recorded before handleMoreData runs, because that call can remove groups
                        // from the result and grow the last existing group.
                        preTotalCount = myPostList.size();
                        handleMoreData(result);
                        // After a merge, the row at preTotalCount - 1 gained posts, so it is
                        // redrawn besides inserting the rest. Example: with 5 groups shown and 3
                        // returned, the first sharing the last date, 2 groups are inserted at
                        // positions 5 and 6 and row 4 is refreshed.
                        if (is_merged) {
                            myPostList.addAll(result.getPostGroupByDateList());
                            int newItemCounts = result.getPostGroupByDateList().size();
                            wrapperRvAdapter.notifyItemRangeInserted(preTotalCount, newItemCounts);
                            wrapperRvAdapter.notifyItemChanged(preTotalCount - 1);
                            preTotalCount = myPostList.size();
                            is_merged = false;
                        } else {
                            if (result.getPostGroupByDateList() != null && !result.getPostGroupByDateList().isEmpty()) {
                                myPostList.addAll(result.getPostGroupByDateList());
                                int newItemCounts = result.getPostGroupByDateList().size();
                                wrapperRvAdapter.notifyItemRangeInserted(preTotalCount, newItemCounts);
                                preTotalCount = myPostList.size();
                            } else {
                                // An empty later page is treated as the end: the increment is
                                // undone and the no-more footer is shown.
                                page--;
                                recyclerView.showNoMore();
                            }
                        }
                    }
                }
            } else {
                showToast(result.getMsg());
            }
        } else {
            // A parse failure on a later page undoes the increment; on page 1 the counter stays at
            // 1.
            if (page > 1) {
                page--;
            }
            showToast(context.getResources().getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * 处理滚动加载的数据
     * 判断并合并最后一组和前面的数据
     * 如果日期相同则合并
     */
    private void handleMoreData(MyPostGroupResult result) {
        // Expects at least one group already shown, because it reads the last element.
        MyPostGroupByDate lastData = myPostList.get(myPostList.size() - 1);
        String lastDate = lastData.getPostDate();
        if (result != null && result.getPostGroupByDateList() != null && !result.getPostGroupByDateList().isEmpty()) {
            // The iterator lets matching groups be removed while looping. Every returned group
            // whose PostDate equals the last shown date exactly has its posts appended to that
            // group, not just the first match.
            Iterator<MyPostGroupByDate> iterator = result.getPostGroupByDateList().iterator();
            while (iterator.hasNext()) {
                MyPostGroupByDate next = iterator.next();
                String nextValue = next.getPostDate();
                if (lastDate.equals(nextValue)) {
                    is_merged = true;
                    lastData.getPostList().addAll(next.getPostList());
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Reads IsOK and DialogType. For IsOK "1" it builds the date groups from List, each with its
     * own List of posts; otherwise it keeps Msg. getString throws JSONException on a missing key,
     * and then, as with empty text, the result is null.
     */
    private MyPostGroupResult parseJsonObj(String jsonObj) {
        if (jsonObj != null && !TextUtils.isEmpty(jsonObj)) {
            MyPostGroupResult myPostGroupResult = new MyPostGroupResult();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObj);
                String isOk = jsonObject1.getString("IsOK");
                myPostGroupResult.setIsOK(isOk);
                myPostGroupResult.setDialogType(jsonObject1.getString("DialogType"));
                if ("1".equals(isOk)) {
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("List");
                    List<MyPostGroupByDate> lists = new ArrayList<>();
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject itemObj = jsonArray1.getJSONObject(i);
                        MyPostGroupByDate myPostGroupByDate = new MyPostGroupByDate();
                        myPostGroupByDate.setDayName(itemObj.getString("DayName"));
                        myPostGroupByDate.setMonthName(itemObj.getString("MonthName"));
                        myPostGroupByDate.setPostDate(itemObj.getString("PostDate"));
                        JSONArray jsonArray2 = itemObj.getJSONArray("List");
                        List<PostDetailBean> postDetailBeans = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            PostDetailBean postDetailBean = new PostDetailBean();
                            JSONObject itemObj2 = jsonArray2.getJSONObject(j);
                            postDetailBean.setPostId(itemObj2.getString("MainId"));
                            //赋值标题
                            postDetailBean.setPostTitle(itemObj2.getString("Subject"));
                            postDetailBean.setPostContent(itemObj2.getString("Content"));
                            postDetailBean.setCommentCounts(itemObj2.getString("CommentTimes"));
                            postDetailBean.setPraiseCounts(itemObj2.getString("PraiseTimes"));
                            postDetailBean.setRefuseReason(itemObj2.getString("RefuseDesc"));
                            postDetailBean.setState(itemObj2.getString("Status"));
                            //添加点赞标志
                            postDetailBean.setPraisesFlag(itemObj2.getString("PraiseFlag"));
                            List<String> contentPics = new ArrayList<>();
                            // PicUrl is comma-separated: "a,b" gives two entries, a single address
                            // gives one, and an empty string gives none; split drops trailing
                            // empty pieces, so "a," gives one.
                            String picUrls = itemObj2.getString("PicUrl");
                            if (!TextUtils.isEmpty(picUrls)) {
                                if (picUrls.contains(",")) {
                                    contentPics.addAll(Arrays.asList(picUrls.split(",")));
                                } else {
                                    contentPics.add(picUrls);
                                }
                            }
                            postDetailBean.setContentPics(contentPics);
                            postDetailBeans.add(postDetailBean);
                        }
                        myPostGroupByDate.setPostList(postDetailBeans);
                        lists.add(myPostGroupByDate);
                    }
                    myPostGroupResult.setPostGroupByDateList(lists);
                } else {
                    String msg = jsonObject1.getString("Msg");
                    myPostGroupResult.setMsg(msg);
                }
                return myPostGroupResult;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void setListeners() {
        findViewById(com.zentaria.iportalandroid.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 帖子菜单点击事件监听器：点赞、评论、查看详情
         */
        adapter.setOnMenuClickListener(new PostActionListener() {
            @Override
            public void onPraiseClick(View view, int position, String postId, String flag) {

            }

            @Override
            public void onCommentClick(View view, int position, String postId, String flag) {
                praisePost(view, postId, flag);
            }

            @Override
            public void onFavoriteClick(View view, int position, String postId, String flag) {
                commentPost(context, postId);
            }

            @Override
            public void onShareClick(View view, int position, String postId) {
                // Request code 68 is matched in onActivityResult, which reloads page 1 when the
                // detail screen returns RESULT_OK.
                startActivityForResult(new Intent(context, PostDetailActivity.class).putExtra("postId", postId), 68);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes fillWidgets replace the list instead of appending.
                page = 1;
                loadData();
            }
        });
        recyclerView.initLoadMore(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; the failure paths and an empty page lower it again.
                page++;
                loadData();
            }
        });
        tv_suspend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
        optionAdapter.setPopupWindowClickListener(new KeyValueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A new status restarts paging from page 1, and the label shows the chosen
                // option's text.
                page = 1;
                status = options.get(position).getId();
                tv_suspend.setText(options.get(position).getValue());
                loadData();
                menuPopupWindow.dismiss();
            }
        });
    }

    /**
     * Runs once from onCreate. On success with at least one option, the label shows the first
     * option's text with a down arrow and becomes visible, and the options are appended to the
     * popup list.
     */
    private void loadOptions() {
        WeakHashMap<String, Object> params_mark = new WeakHashMap<>();
        params_mark.put("Func", "Posts-GetStatusList");
        RestCall.builder().params(params_mark).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String result = CommonUtils.parseResultText(response);
                OptionGroup statusBean = parse2StatusBean(result);
                if (statusBean != null) {
                    if ("1".equals(statusBean.getTitle())) {
                        if (statusBean.getOptions() != null && !statusBean.getOptions().isEmpty()) {
                            tv_suspend.setText(statusBean.getOptions().get(0).getValue());
                            Drawable nav_up = context.getResources().getDrawable(R.drawable.ic_arrow_down);
                            // setCompoundDrawables uses the drawable's current bounds, so they are
                            // set to its intrinsic size first.
                            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                            tv_suspend.setCompoundDrawables(null, null, nav_up, null);
                            tv_suspend.setCompoundDrawablePadding(10);
                            tv_suspend.setVisibility(View.VISIBLE);
                            options.addAll(statusBean.getOptions());
                            optionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(statusBean.getCode());
                    }
                } else {
                    showToast(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().request();
    }

    /**
     * Works like parseJsonObj but stores IsOK in title, maps each List entry's Id and StatusDesc
     * to id and value, and keeps Msg in code. It returns null for empty text or a JSONException.
     */
    private OptionGroup parse2StatusBean(String msg) {
        if (msg != null && !TextUtils.isEmpty(msg)) {
            OptionGroup optionGroup = new OptionGroup();
            try {
                JSONObject jsonObject1 = new JSONObject(msg);
                String isOk = jsonObject1.getString("IsOK");
                optionGroup.setTitle(isOk);
                if (optionGroup.getTitle().equals("1")) {
                    JSONArray jsonArray = jsonObject1.getJSONArray("List");

                    List<SimpleKeyValueBean> statusBeans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SimpleKeyValueBean statusBean = new SimpleKeyValueBean();
                        JSONObject itemObj = jsonArray.getJSONObject(i);
                        statusBean.setId(itemObj.getString("Id"));
                        statusBean.setValue(itemObj.getString("StatusDesc"));
                        statusBeans.add(statusBean);
                    }
                    optionGroup.setOptions(statusBeans);
                } else {
                    String errorMsg = jsonObject1.getString("Msg");
                    optionGroup.setCode(errorMsg);
                }
                return optionGroup;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void showPopWindow() {
        View ownerView = (View) tv_suspend.getParent();
        int[] location = new int[2];
        ownerView.getLocationOnScreen(location);
        // location[1] is the parent's top edge on screen, and adding its measured height gives its
        // bottom. For example, top 200 and height 120 give y = 320, so the popup opens at 322 from
        // the top, 10 px in from the end edge.
        int x = location[1];
        int y = x + ownerView.getMeasuredHeight();
        if (menuPopupWindow != null) {
            menuPopupWindow.showAtLocation(tv_suspend, Gravity.TOP | Gravity.END, 10, y + 2);
        }
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68 is the request code used when opening PostDetailActivity.
        if (requestCode == 68 && resultCode == RESULT_OK) {
            page = 1;
            loadData();
        }
    }

    /**
     * 关闭Activity之前写入缓存
     */
    @Override
    protected void onDestroy() {
        // Saves the groups now shown under the shared key so the next onCreate can show them
        // before the network answers.
        ObjectCache.saveObject(context,filename,(Serializable) myPostList);
        super.onDestroy();
    }

}
