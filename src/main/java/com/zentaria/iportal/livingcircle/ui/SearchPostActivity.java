/*
 * Shows the user's saved search keywords and searches posts by keyword, page by page. On start the
 * server's history list fills the ListView. A search from the keyboard, the search button, a
 * history tap or pull-to-refresh sets page to 1; load-more adds one to page; search() then sends
 * the box text with that page. A successful answer hides the history and shows the RecyclerView:
 * page 1 replaces postList and later pages append to it. All callbacks share page and postList,
 * and page is rolled back when a later page's request fails, cannot be parsed or comes back empty.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.livingcircle.adapter.PublishItemAdapter;
import com.zentaria.iportal.livingcircle.adapter.SearchHistoryAdapter;
import com.zentaria.iportal.livingcircle.base.LivingBaseActivity;
import com.zentaria.iportal.livingcircle.base.PostActionListener;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.livingcircle.bean.PostHomeResult;
import com.zentaria.iportal.livingcircle.bean.SearchHistoryResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPostActivity extends LivingBaseActivity {

    private static final String TAG = SearchPostActivity.class.getSimpleName();

    private EditText et_search;
    private Button btn_back;
    private ListView listView;
    private TextView clear_history;
    private TextView tv_search;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private TextView history_label;

    private SearchHistoryAdapter adapter;
    private PublishItemAdapter postAdapter;
    /**
     * The RecyclerView is bound to this wrapper, not to postAdapter, so every change to postList
     * is announced through the wrapper.
     */
    private HeaderWrapperRvAdapter wrapperRvAdapter;
    /**
     * Holds the last parsed search response; each successful request overwrites it.
     */
    private PostHomeResult result;

    /**
     * History keywords behind the ListView adapter. The list is changed in place (clear, addAll,
     * remove) and never reassigned, and the adapter is notified after each change.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Posts behind postAdapter. The list is cleared on page 1 and appended to on later pages.
     */
    private List<PostDetailBean> postList = new ArrayList<>();

    private Context context;

    /**
     * The 1-based page sent as PageNum. It is raised before a load-more request and lowered again
     * if that page fails or is empty.
     */
    private int page = 1;//加载页数
    /**
     * Size of postList just before an append, used as the start of the inserted range.
     */
    private int preTotalCount = 0;//加载之前数量



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: context must be set before initWidgets builds the adapters with it,
        // setListeners needs those adapters and views, and loadData runs last to fill the history.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_living_search);
        initWidgets();
        setListeners();
        loadData();
    }



    private void initWidgets() {
        this.et_search = (EditText) findViewById(R.id.et_search);
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.listView = (ListView) findViewById(R.id.history_list);
        this.clear_history = (TextView) findViewById(R.id.clear_history);
        this.tv_search = (TextView) findViewById(R.id.rightMenu);
        this.recyclerView = (LoadMoreRecyclerView) findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.history_label = (TextView) findViewById(R.id.history_label);
        // The right-hand menu text serves as the search button, and the icon menu in the same bar
        // is hidden.
        this.tv_search.setVisibility(View.VISIBLE);
        this.findViewById(R.id.iconMenu).setVisibility(View.GONE);
        // Both adapters are built on the activity's own lists, so the later in-place edits plus a
        // notify call are enough to refresh the views.
        adapter = new SearchHistoryAdapter(context,mDatas);
        listView.setAdapter(adapter);
        postAdapter = new PublishItemAdapter(context,postList);
        wrapperRvAdapter = new HeaderWrapperRvAdapter(postAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        DividerItemDecoration decoration = new DividerItemDecoration(context,LinearLayoutManager.VERTICAL);
        decoration.setDrawable(R.drawable.recycler_divider);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(wrapperRvAdapter);
    }

    /**
     * Fetches the user's history keywords. A success goes through parse2Bean into fillWidgets. A
     * failure or error only shows the network toast, and the history list stays as it was.
     */
    private void loadData(){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetHistorySearchKey");
        params.put("AccountId", App.getUserUid());
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                SearchHistoryResult result = parse2Bean(CommonUtils.parseResultText(response));
                fillWidgets(result);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().request();
    }

    /**
     * A null result, meaning an empty or unparsable response, shows the network toast. IsOK "1"
     * with a keyword list replaces the history. Any other case shows the server's Msg.
     */
    private void fillWidgets(SearchHistoryResult result){
        if (result != null){
            if ("1".equals(result.getIsOK()) && result.getSearchKeys() != null){
                mDatas.clear();
                mDatas.addAll(result.getSearchKeys());
                adapter.notifyDataSetChanged();
            }else {
                showToast(result.getMsg());
            }
        }else {
            showToast(context.getResources().getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * Expects {"IsOK":..., "List":[{"SearchKey":...}]}, or "Msg" when IsOK is not "1". A missing
     * key throws JSONException and the method returns null. For example,
     * {"IsOK":"1","List":[{"SearchKey":"a"},{"SearchKey":"b"}]} gives the keys [a, b].
     */
    private SearchHistoryResult parse2Bean(String jsonString){
        SearchHistoryResult result = null;
        if (jsonString != null && !TextUtils.isEmpty(jsonString)){
            SearchHistoryResult parsed = new SearchHistoryResult();
            try {
                JSONObject jb = new JSONObject(jsonString);
                parsed.setIsOK(jb.getString("IsOK"));
                if (parsed.getIsOK().equals("1")){
                    List<String> keys = new ArrayList<>();
                    JSONArray ja = jb.getJSONArray("List");
                    for (int i = 0; i < ja.length(); i++){
                        JSONObject tempObj = ja.getJSONObject(i);
                        keys.add(tempObj.getString("SearchKey"));
                    }
                    parsed.setSearchKeys(keys);
                }else {
                    parsed.setMsg(jb.getString("Msg"));
                }
                result = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void setListeners(){
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    page = 1;
                    search();
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                search();
            }
        });
        recyclerView.initLoadMore(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request; search's callbacks lower it again if the page
                // fails or is empty.
                page++;
                search();
            }
        });
        adapter.setOnRevomeListener(new SearchHistoryAdapter.OnRemoveListener() {
            @Override
            public void remove(int position) {
                // position indexes mDatas. The entry is removed locally only after the server
                // confirms the delete.
                String key = mDatas.get(position);
                deleteHistory("0",key);
            }
        });
        postAdapter.setOnMenuClickListener(new PostActionListener() {
            @Override
            public void onCommentClick(View view, int pos, String postId, String postAuthorId) {
                praisePost(view,postId,postAuthorId);
            }

            @Override
            public void onPraiseClick(View view, int pos, String postId,String postAuthorId) {
                favoritePost(view,postId,postAuthorId);
            }

            @Override
            public void onShareClick(View view, int pos, String postId) {
                // The position is checked against postList before the detail screen opens. The
                // screen receives only postId, under the extra key "postId".
                if (pos >= 0 && pos < postList.size()){
                    startActivity(new Intent(context, PostDetailActivity.class)
                            .putExtra("postId",postId));
                }
            }

            @Override
            public void onFavoriteClick(View view, int pos, String postId, String postAuthorId) {
                commentPost(context,postId);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search.setText(mDatas.get(position));
                // Puts the cursor after the copied keyword. Page resets to 1 because it is a new
                // search.
                et_search.setSelection(mDatas.get(position).length());
                page = 1;
                search();
            }
        });
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IsAll "1" with an empty key asks the server to drop the whole history.
                deleteHistory("1","");
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                search();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the current text with the current page. An empty box only shows a toast and stops the
     * pull-to-refresh spinner: no request is made and page is left as is.
     */
    private void search(){
        String key = et_search.getText().toString();
        if (TextUtils.isEmpty(key)){
            // Pull-to-refresh may already have started the spinner, so it is stopped even though
            // no request is sent.
            swipeRefreshLayout.setRefreshing(false);
            showToast("搜索内容不能为空");
            return;
        }
        KeyboardUtils2.hideSoftInput(context,et_search);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetPostList");
        params.put("AccountId", App.getUserUid());
        params.put("SearchKey", key);
        params.put("PageNum", page);
        Log.d("DevLog", "page = " + page);
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // A page above 1 means load-more started this request, so its footer is finished;
                // otherwise the pull-to-refresh spinner is stopped.
                if (page > 1){
                    recyclerView.finishLoading();
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                }
                result = json2PostItem(CommonUtils.parseResultText(response));
                if (result != null){
                    if ("1".equals(result.getIsOK())){
                        history_label.setText("\u641c\u7d22\u7ed3\u679c");
                        listView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // notifyDataSetChanged also runs when the list is empty, so results from
                        // an earlier search disappear before the toast.
                        if (page == 1){
                            postList.clear();
                            if (result.getPostList() != null && !result.getPostList().isEmpty()){
                                postList.addAll(result.getPostList());
                                wrapperRvAdapter.notifyDataSetChanged();
                            }else {
                                wrapperRvAdapter.notifyDataSetChanged();
                                showToast("无搜索相关帖子");
                            }
                        }else {//下滑加载
                            // Example: 10 posts are shown and page 2 returns 5. The range (10, 5)
                            // is inserted and preTotalCount ends at 15.
                            preTotalCount = postList.size();
                            if (result.getPostList() != null && !result.getPostList().isEmpty()){
                                postList.addAll(result.getPostList());
                                wrapperRvAdapter.notifyItemRangeInserted(preTotalCount,result.getPostList().size());
                                preTotalCount = postList.size();
                            }else {
                                // Example: page 3 comes back empty. page drops back to 2, so the
                                // next load-more asks for page 3 again, and the footer shows that
                                // nothing more is available.
                                page--;
                                recyclerView.showNoMore();
                            }
                        }

                    }else {
                        // Shows the server's Msg. page keeps its value and the history view is not
                        // hidden.
                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The response could not be parsed. A load-more page is undone; the footer was
                    // already finished above.
                    if (page > 1){
                        page--;
                    }
                    Toast.makeText(context,getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // The request failed. A load-more page is undone so a retry asks for the same
                // page, and the indicator that started the request is stopped.
                if (page > 1){
                    page--;
                    recyclerView.finishLoading();
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Same handling as a failure: undo a load-more page and stop the indicator in use.
                if (page > 1){
                    page--;
                    recyclerView.finishLoading();
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().request();
    }

    /**
     * Every response must carry IsOK and Msg. When IsOK is "1", each post must carry every key
     * read below plus a nested "List" of {"PicUrl"} objects. A single missing key throws, which
     * makes the whole result null, so one incomplete post discards the entire page. For example, a
     * post with "List":[{"PicUrl":"x"},{"PicUrl":"y"}] gets contentPics [x, y].
     */
    private PostHomeResult json2PostItem(String jsonResult) {
        PostHomeResult result = null;
        if (jsonResult !=null && !TextUtils.isEmpty(jsonResult)) {
            PostHomeResult parsed = new PostHomeResult();
            try {
                JSONObject jBean = new JSONObject(jsonResult);
                parsed.setIsOK(jBean.getString("IsOK"));
                parsed.setMsg(jBean.getString("Msg"));
                if (parsed.getIsOK().equals("1")) {
                    JSONArray listArray = jBean.getJSONArray("List");
                    List<PostDetailBean> pType1List = new ArrayList<>();
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject temp = listArray.getJSONObject(i);
                        PostDetailBean item = new PostDetailBean();
                        item.setPostId(temp.getString("MainId"));
                        item.setPostAuthorId(temp.getString("AccountId"));
                        item.setHeadUrl(temp.getString("AccountPicUrl"));
                        item.setCommentCounts(temp.getString("CommentTimes"));
                        item.setPraiseCounts(temp.getString("PraiseTimes"));
                        item.setFavoriteFlag(temp.getString("CollectFlag"));
                        item.setPraisesFlag(temp.getString("PraiseFlag"));
                        item.setPostContent(temp.getString("Content"));
                        item.setPostTitle(temp.getString("Subject"));
                        item.setRefreshDate(temp.getString("RefreshDate"));
                        item.setCreateDate(temp.getString("CreateDate"));
                        item.setPostNick(temp.getString("AccountName"));
                        item.setState(temp.getString("Status"));
                        JSONArray pictureList = temp.getJSONArray("List");
                        List<String> urls = new ArrayList<>();
                        for (int j = 0; j < pictureList.length(); j++) {
                            String url = pictureList.getJSONObject(j).getString("PicUrl");
                            urls.add(url);
                        }
                        item.setContentPics(urls);

                        pType1List.add(item);
                    }
                    // When IsOK is not "1", the post list is never set on the result.
                    parsed.setPostList(pType1List);
                }
                result = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * flag "0" deletes one key and "1" deletes the whole history. The local list and adapter
     * change only after the server answers with IsOk "1".
     */
    private void deleteHistory(final String flag,final String key){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-DeleteHistorySearchKey");
        params.put("AccountId", App.getUserUid());
        params.put("IsAll", flag);
        params.put("SearchKey", key);
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // This response is mapped by fastjson into CommonResult, while the other responses
                // are parsed by hand with org.json.
                CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response),CommonResult.class);
                if (commonResult != null) {
                    if ("1".equals(commonResult.getIsOk())) {
                        if ("0".equals(flag)){
                            // List.remove(Object) drops only the first equal entry, so a
                            // duplicated keyword would stay once.
                            mDatas.remove(key);
                        }else {
                            mDatas.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        showToast(commonResult.getMsg());
                    }
                }else {
                    showToast(context.getResources().getString(R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().request();
    }

    /**
     * A short toast on the activity context, used for messages shown without ToastUtils2.
     */
    private void showToast(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
