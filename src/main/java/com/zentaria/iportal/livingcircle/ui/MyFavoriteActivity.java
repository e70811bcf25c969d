/*
 * Shows the signed-in user's favourited posts as a paged list with pull-to-refresh and
 * scroll-to-load-more. onCreate builds the views, wires listeners and requests the first page.
 * loadData sends the current page number, and each callback stops whichever loading indicator
 * matches that page. A successful reply is parsed into a PostHomeResult by parseJsonObj and
 * applied by fillWidgets. The page counter and favoritePostList are shared across these steps, and
 * the counter is stepped back when a later page fails or comes back empty.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.livingcircle.adapter.FavoritePostAdapter;
import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;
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
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoriteActivity extends LivingBaseActivity {

    private String TAG = MyFavoriteActivity.class.getSimpleName();
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView favoriteRv;
    private FavoritePostAdapter adapter;
    private HeaderWrapperRvAdapter wrapperRvAdapter;
    /**
     * One-based page number sent as PageNum; reset to 1 on refresh or on return from the detail
     * screen, incremented before each load-more, and decremented again when that later page fails
     * or returns no posts, so the next scroll asks for the same page.
     */
    private int page = 1;
    /**
     * The same list object is passed to FavoritePostAdapter in initWidgets; fillWidgets changes it
     * and then notifies the wrapper adapter.
     */
    private List<PostDetailBean> favoritePostList = new ArrayList<>();
    /**
     * List size just before an append, used as the start of the inserted range.
     */
    private int preTotalCount = 0;


    /**
     * A null result means the reply text was empty or unparsable, so a later page is stepped back
     * and a network toast is shown. A result without a post list carries the server's Msg instead.
     * Page 1 replaces the whole list, while later pages append or mark the end.
     */
    private void fillWidgets(PostHomeResult postHomeResult) {
        if (postHomeResult != null) {
            if (postHomeResult.getPostList() != null) {
                if (page == 1) {
                    favoritePostList.clear();
                    favoritePostList.addAll(postHomeResult.getPostList());
                    wrapperRvAdapter.notifyDataSetChanged();
                    if (postHomeResult.getPostList().size() == 0) {
                        ToastUtils2.showShortTextToast(this, "你还没有收藏帖子~~");
                    }
                } else {
                    // For example, with 20 posts shown and 10 arriving for page 2, the range
                    // inserted starts at 20 with a count of 10.
                    preTotalCount = favoritePostList.size();
                    if (postHomeResult.getPostList() != null && !postHomeResult.getPostList().isEmpty()) {
                        favoritePostList.addAll(postHomeResult.getPostList());
                        int addCounts = postHomeResult.getPostList().size();
                        wrapperRvAdapter.notifyItemRangeInserted(preTotalCount, addCounts);
                    } else {
                        // An empty later page undoes the increment from onLoadMore, so page stays
                        // on the last page that had data.
                        page--;
                        favoriteRv.showNoMore();
                    }
                }
            } else {
                showToast(postHomeResult.getMsg());
            }
        } else {
            // Page 1 is never decremented, which keeps the counter at 1 or above.
            if (page > 1) {
                page--;
            }
            showToast(context.getResources().getString(R.string.network_connection_abnormal));
        }
    }

    private void initWidgets() {
        favoriteRv = (LoadMoreRecyclerView) findViewById(R.id.favoriteRv);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        ((TextView) findViewById(butterknife.R.id.title)).setText(getIntent().getStringExtra("title") == null ? "我的收藏" : getIntent().getStringExtra("title"));
        favoriteRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // 1 = vertical orientation
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        itemDecoration.setDrawable(R.drawable.recycler_divider);
        favoriteRv.addItemDecoration(itemDecoration);
        adapter = new FavoritePostAdapter(context, favoritePostList);
        // The RecyclerView gets the wrapper, not the inner adapter, so fillWidgets sends its
        // change notifications through the wrapper.
        wrapperRvAdapter = new HeaderWrapperRvAdapter(adapter);
        favoriteRv.setAdapter(wrapperRvAdapter);
    }

    /**
     * The request carries the function name, the current user id and the current page; page is
     * read again inside each callback.
     */
    private void loadData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetMyCollect");
        params.put("AccountId", App.getUserUid());
        params.put("PageNum", page);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();
                        // Page 1 comes from the initial load or a pull-to-refresh, so the refresh
                        // spinner is stopped; any later page comes from the load-more footer, so
                        // that footer is finished instead.
                        if (page == 1)
                            swipeRefreshLayout.setRefreshing(false);
                        else
                            favoriteRv.finishLoading();
                        // The raw response is first unwrapped by CommonUtils.parseResultText, and
                        // only that text is parsed as JSON.
                        String jsonText = CommonUtils.parseResultText(response);
                        PostHomeResult postHomeResult = parseJsonObj(jsonText);
                        fillWidgets(postHomeResult);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        // On failure a later page is stepped back; page 1 only stops the spinner,
                        // later pages show the footer's failed state.
                        if (page == 1)
                            swipeRefreshLayout.setRefreshing(false);
                        else {
                            page--;
                            favoriteRv.showLoadFailed();
                        }
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        // Same handling as onFailure: a later page is stepped back and the footer
                        // shows its failed state.
                        if (page == 1)
                            swipeRefreshLayout.setRefreshing(false);
                        else {
                            page--;
                            favoriteRv.showLoadFailed();
                        }
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * Returns null for null or empty text and for any JSONException. Because every field is read
     * with getString, one item missing a key discards the whole page. When IsOK is "1" the post
     * list is filled; otherwise only Msg is set and the post list is left unset.
     */
    private PostHomeResult parseJsonObj(String jsonText) {
        PostHomeResult result = null;
        if (jsonText != null && !TextUtils.isEmpty(jsonText)) {
            PostHomeResult parsed = new PostHomeResult();
            try {
                JSONObject jsonObject = new JSONObject(jsonText);
                parsed.setIsOK(jsonObject.getString("IsOK"));
                if (parsed.getIsOK().equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("List");
                    List<PostDetailBean> postList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        PostDetailBean postDetailBean = new PostDetailBean();
                        postDetailBean.setPostId(jsonObj.getString("MainId"));
                        postDetailBean.setPostAuthorId(jsonObj.getString("AccountId"));
                        postDetailBean.setHeadUrl(jsonObj.getString("AccountPicUrl"));
                        postDetailBean.setCommentCounts(jsonObj.getString("CommentTimes"));
                        postDetailBean.setPraiseCounts(jsonObj.getString("PraiseTimes"));
                        postDetailBean.setFavoriteFlag(jsonObj.getString("CollectFlag"));
                        postDetailBean.setPraisesFlag(jsonObj.getString("PraiseFlag"));
                        postDetailBean.setPostContent(jsonObj.getString("Content"));
                        postDetailBean.setPostTitle(jsonObj.getString("Subject"));
                        postDetailBean.setCreateDate(jsonObj.getString("CreateDate"));
                        postDetailBean.setPostNick(jsonObj.getString("UserName"));
                        postDetailBean.setState(jsonObj.getString("Status"));
                        // Each post carries exactly one picture URL, taken from PicUrl and wrapped
                        // in a one-element list.
                        List<String> imgList = new ArrayList<>(1);
                        imgList.add(jsonObj.getString("PicUrl"));
                        postDetailBean.setContentPics(imgList);
                        postList.add(postDetailBean);
                    }
                    parsed.setPostList(postList);
                } else
                    parsed.setMsg(jsonObject.getString("Msg"));
                result = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, which makes fillWidgets replace the list
                // instead of appending to it.
                page = 1;
                loadData();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnMenuClickListener(new PostActionListener() {
            @Override
            public void onCommentClick(View v, int position, String postId, String postAuthorUID) {
                praisePost(v, postId, postAuthorUID);
            }

            @Override
            public void onPraiseClick(View v, int position, String postId, String postAuthorUID) {
                favoritePost(v, postId, postAuthorUID);
            }

            @Override
            public void onShareClick(View v, int position, String postId) {
                // Request code 68 is the one onActivityResult checks to decide whether to reload.
                startActivityForResult(new Intent(context, PostDetailActivity.class).putExtra("postId", postId), 68);
            }

            @Override
            public void onFavoriteClick(View v, int position, String postId, String postAuthorUID) {
                commentPost(context, postId);
            }
        });
        favoriteRv.initLoadMore(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the callbacks and fillWidgets see
                // the new number and can roll it back.
                page++;
                loadData();
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads from page 1, so changes made
        // there show up in the list.
        if (requestCode == 68 && resultCode == RESULT_OK) {
            page = 1;
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initWidgets, because widget setup, toasts and the request
        // callbacks all use it.
        context = this;
        setContentView(R.layout.activity_living_myfavorite);
        initWidgets();
        setListeners();
        loadData();
        // The dialog is shown after the request is sent; each of the three callbacks hides it.
        showProgressDialog();
    }
}
