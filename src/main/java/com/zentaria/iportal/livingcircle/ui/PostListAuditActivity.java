/*
 * Pages through the posts waiting for moderation, with pull-to-refresh and load-more. The field
 * page holds the current page number: refresh and a successful audit reset it to 1, load-more
 * increments it before requesting, and a failed, rejected or empty later page steps it back.
 * loadData sends "Posts-GetWaitPostList" with that page. json2PostItem turns the reply into a
 * PostHomeResult, and assignWidgets either replaces postList (page 1) or appends to it. Tapping a
 * row opens PostDetailAuditActivity with request code 100, and a RESULT_OK return reloads from
 * page 1.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.livingcircle.adapter.PostAuditAdapter;
import com.zentaria.iportal.livingcircle.base.LivingBaseActivity;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.livingcircle.bean.PostHomeResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子审核（列表）
 */
public class PostListAuditActivity extends LivingBaseActivity {

    private final static String TAG = PostListAuditActivity.class.getSimpleName();

    /**
     * Assigned first in onCreate, before the widgets and adapter that use it are created.
     */
    private Context context;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView total_number;
    private LoadMoreRecyclerView recyclerView;
    private PostAuditAdapter adapter;
    private HeaderWrapperRvAdapter wrapperRvAdapter;

    /**
     * One-based page of the last request; example: on page 1, load-more makes it 2, and a failure
     * rolls it back to 1 so the next load-more asks for 2 again.
     */
    private int page = 1;
    /**
     * Size of postList before an append, used as the start position passed to
     * notifyItemRangeInserted.
     */
    private int preTotalCount = 0;

    /**
     * The same instance is handed to PostAuditAdapter and is only changed in place with clear and
     * addAll, each followed by a notify call on the wrapper.
     */
    private List<PostDetailBean> postList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_audit_post_list);

        initWidgets();
        setListeners();
        loadData();

        // Covers the first load only; every loadData callback hides it.
        showProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 100, set by the detail screen after a
        // successful audit, reloads the list; other returns leave it unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                page = 1;
                loadData();
            }
        }
    }




    /**
     * 给控件进行赋值
     */
    private void assignWidgets(PostHomeResult result) {
        if (result != null) {
            if ("1".equals(result.getIsOK())) {
                // 判断page的值
                if (page == 1) {
                    // 重新加载数据
                    total_number.setText("当前有 " + result.getTotalCount() + " 个帖子未审核");
                    // Cleared first so a refresh does not duplicate rows.
                    postList.clear();
                    if (result.getPostList() != null && !result.getPostList().isEmpty()) {
                        postList.addAll(result.getPostList());
                        wrapperRvAdapter.notifyDataSetChanged();
                    } else {
                        // Notified even when empty so rows from before the refresh disappear.
                        wrapperRvAdapter.notifyDataSetChanged();
                        showToast(result.getMsg());
                    }
                } else {
                    // Example: with 10 rows, page 2 returns 10, so the call becomes
                    // notifyItemRangeInserted(10, 10) and preTotalCount ends at 20.
                    preTotalCount = postList.size();
                    // 加载更多数据
                    if (result.getPostList() != null && !result.getPostList().isEmpty()) {
                        postList.addAll(result.getPostList());
                        wrapperRvAdapter.notifyItemRangeInserted(preTotalCount, result.getPostList().size());
                        preTotalCount = postList.size();
                    } else {
                        // An empty later page marks the end of the list and steps page back to the
                        // last page that returned posts.
                        recyclerView.showNoMore();
                        if (page > 1) {
                            --page;
                        }
                        showToast(result.getMsg());
                    }

                }

            } else {
                // A status other than "1" on a later page steps page back so that page is
                // requested again.
                if (page > 1) {
                    --page;
                }
                showToast(result.getMsg());
            }
        } else {
            // A null result comes from a parse failure in loadData or json2PostItem and is treated
            // like a network error.
            if (page > 1) {
                --page;
            }
            showToast(getResources().getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * 初始化控件
     */
    private void initWidgets() {
        TextView tvTitle = (TextView) findViewById(butterknife.R.id.title);
        // Uses the "title" intent extra when present, otherwise the default title.
        tvTitle.setText(getIntent().getStringExtra("title") == null ? "发帖审核" : getIntent().getStringExtra("title"));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (LoadMoreRecyclerView) findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        total_number = (TextView) findViewById(R.id.total_number);

        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
        // The recycler_divider drawable is drawn between rows.
        decoration.setDrawable(R.drawable.recycler_divider);
        recyclerView.addItemDecoration(decoration);
        adapter = new PostAuditAdapter(context, postList);
        // The wrapper, not PostAuditAdapter, is set on the recycler view, so assignWidgets sends
        // its notify calls to the wrapper.
        wrapperRvAdapter = new HeaderWrapperRvAdapter(adapter);
        recyclerView.setAdapter(wrapperRvAdapter);
    }

    /**
     * json转java中的实体对象
     */
    private PostHomeResult json2PostItem(JSONObject jsonObject) {
        // Returns null for null input or when any expected key is missing or has the wrong type,
        // since the org.json getters throw JSONException.
        if (jsonObject != null) {
            PostHomeResult result = new PostHomeResult();
            try {
                result.setIsOK(jsonObject.getString("IsOK"));
                result.setMsg(jsonObject.getString("Msg"));
                // TtlNum and List are read only when IsOK is "1"; otherwise the result carries
                // just IsOK and Msg.
                if (result.getIsOK().equals("1")) {
                    result.setTotalCount(jsonObject.getString("TtlNum"));
                    JSONArray jsonArray = jsonObject.getJSONArray("List");
                    JSONObject object;
                    // This local list is separate from the postList field and becomes the result's
                    // post list.
                    List<PostDetailBean> postList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        PostDetailBean bean = new PostDetailBean();
                        bean.setPostId(object.getString("MainId"));
                        bean.setPostAuthorId(object.getString("AccountId"));
                        bean.setPostNick(object.getString("AccountName"));
                        bean.setCreateDate(object.getString("CreateDate"));
                        bean.setHeadUrl(object.getString("AccountPicUrl"));
                        bean.setCommentCounts(object.getString("CommentTimes"));
                        bean.setPraiseCounts(object.getString("PraiseTimes"));
                        bean.setFavoriteFlag(object.getString("CollectFlag"));
                        bean.setPraisesFlag(object.getString("PraiseFlag"));
                        bean.setPostContent(object.getString("Content"));
                        bean.setPostTitle(object.getString("Subject"));
                        bean.setRefreshDate(object.getString("RefreshDate"));

                        // Each post has its own nested "List" of objects whose PicUrl values are
                        // collected in order as plain URL strings.
                        JSONArray array = object.getJSONArray("List");
                        List<String> stringList = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject item = array.getJSONObject(j);
                            String picUrl = item.getString("PicUrl");
                            stringList.add(picUrl);
                        }
                        bean.setContentPics(stringList);

                        postList.add(bean);
                    }
                    result.setPostList(postList);
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 加载帖子列表数据
     */
    private void loadData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetWaitPostList");
        params.put("AccountId", App.getUserUid());
        // PageNum is sent as an int taken from page at the moment of the request.
        params.put("PageNum", page);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();
                        // Stops whichever indicator is active: the load-more footer for later
                        // pages or the swipe spinner for page 1.
                        if (page > 1) {
                            recyclerView.finishLoading();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        PostHomeResult result = null;
                        try {
                            // A reply that is not valid JSON leaves result null, and assignWidgets
                            // handles it as a network error.
                            result = json2PostItem(new JSONObject(CommonUtils.parseResultText(response)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        assignWidgets(result);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        if (page > 1) {
                            recyclerView.finishLoading();
                            // The rollback happens here for transport failures; replies that
                            // arrive but carry no usable data are rolled back in assignWidgets.
                            --page;
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        ToastUtils2.show(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        if (page > 1) {
                            recyclerView.finishLoading();
                            --page;
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        ToastUtils2.show(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page, so assignWidgets replaces the list instead of
                // appending to it.
                page = 1;
                loadData();
            }
        });
        // 加载更多
        recyclerView.initLoadMore(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; the callbacks undo this if the page brings
                // nothing.
                page++;
                loadData();
            }
        });
        // 帖子item的点击事件来帖子详情
        adapter.setItemClickListener(new PostAuditAdapter.PostItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, PostDetailAuditActivity.class);
                // The position indexes postList directly, and code 100 is the code
                // onActivityResult checks.
                intent.putExtra("postId", postList.get(position).getPostId());
                startActivityForResult(intent, 100);
            }
        });

    }


    /**
     * 显示toast
     */
    private void showToast(String msg) {
        // Short toast built on the activity context, used for server messages.
        Toast.makeText(context, msg,
                Toast.LENGTH_SHORT).show();
    }
}
