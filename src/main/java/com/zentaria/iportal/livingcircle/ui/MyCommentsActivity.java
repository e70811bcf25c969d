/*
 * Screen listing the current user's comments, fetched page by page from the server and shown in a
 * swipe-to-refresh, load-more list. onCreate builds the list, wires the listeners and requests
 * page 1. loadData posts the request for the current page, and its callbacks settle the refresh or
 * load-more indicator; on success the reply is parsed by parse2Bean and merged into mDatas by
 * fillWidgets. page is raised before each load-more request and lowered again when that request
 * fails or returns nothing, so the next attempt asks for the same page.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.livingcircle.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.livingcircle.adapter.MyCommentsRvAdapter;
import com.zentaria.iportal.livingcircle.bean.PostCommentBean;
import com.zentaria.iportal.livingcircle.bean.PostCommentsResult;
import com.zentaria.iportal.livingcircle.bean.ResponseCommentBean;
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
 * 我的评论。
 */
public class MyCommentsActivity extends AtyBase {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private HeaderWrapperRvAdapter wrapperRvAdapter;
    private MyCommentsRvAdapter adapter;
    /**
     * Backing list shared with MyCommentsRvAdapter; it is changed in place and the wrapper adapter
     * is notified, and the click handlers look items up in it by position.
     */
    private List<PostCommentBean> mDatas = new ArrayList<>();
    /**
     * Page being requested or last loaded; 1 means a full reload that replaces mDatas.
     */
    private int page = 1;
    /**
     * Size of mDatas before an append, used as the insert position for notifyItemRangeInserted.
     */
    private int preTotalCount = 0;
    private Context context;
    private ProgressDialog progressDialog;
    private static final String TAG = MyCommentsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_living_myfavorite);
        initWidgets();
        setListeners();
        // The request is started first and the progress dialog second; each callback of the
        // request dismisses the dialog.
        loadData();
        showProgressDialog();
    }

    /**
     * A null result means the reply could not be read, and a page above 1 is rolled back so the
     * next scroll retries it. Example: at page 3 with 40 items, a reply with 10 items is appended
     * at positions 40 to 49 and page stays 3; an empty reply sets page back to 2 and shows the
     * no-more footer.
     */
    private void fillWidgets(PostCommentsResult result) {
        if (result != null) {
            if ("1".equals(result.getIsOK())) {
                if (result.getCommentList() != null) {
                    preTotalCount = mDatas.size();
                    // Page 1 comes from the first load or a pull to refresh and replaces
                    // everything.
                    if(page == 1) {
                        mDatas.clear();
                        mDatas.addAll(result.getCommentList());
                        wrapperRvAdapter.notifyDataSetChanged();
                    } else {
                        preTotalCount = mDatas.size();
                        if(result.getCommentList() == null || result.getCommentList().isEmpty()) {
                            page--;
                            recyclerView.showNoMore();
                        } else {
                            mDatas.addAll(result.getCommentList());
                            int count = result.getCommentList().size();
                            wrapperRvAdapter.notifyItemRangeInserted(preTotalCount,count);
                            preTotalCount = mDatas.size();
                        }
                    }
                }else {
                    showToast(result.getMsg());
                }
            } else {
                showToast(result.getMsg());
            }
        } else {
            if (page > 1) {
                page--;
            }
            showToast(context.getResources().getString(R.string.network_connection_abnormal));
        }
    }

    private void hideProgressDialog() {
        // Null check because the dialog exists only after showProgressDialog has run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initWidgets() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.favoriteRv);
        ((TextView)findViewById(butterknife.R.id.title)).setText(getIntent().getStringExtra("title")==null?"我的评论":getIntent().getStringExtra("title"));

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        adapter = new MyCommentsRvAdapter(context,mDatas);
        wrapperRvAdapter = new HeaderWrapperRvAdapter(adapter);
        // The wrapper is set here, before setListeners calls initLoadMore, which reads
        // getAdapter() to find where to add its footer.
        recyclerView.setAdapter(wrapperRvAdapter);

    }

    private void loadData() {

        // Request fields: the server function name, the user id from App.getUserUid() and the page
        // number.
        WeakHashMap<String,Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetMyComment");
        params.put("AccountId", App.getUserUid());
        params.put("PageNum", page);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();
                        if(page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // finishLoading also clears the loading state, so a later scroll to
                            // the end can request the next page.
                            recyclerView.finishLoading();
                        }
                        String resultStr = CommonUtils.parseResultText(response);
                        PostCommentsResult result = parse2Bean(resultStr);
                        fillWidgets(result);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        if(page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Undoes the page++ from onLoadMore, so a retry asks for the same
                            // page.
                            page--;
                            recyclerView.showLoadFailed();
                        }
                        ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        if(page == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            page--;
                            recyclerView.showLoadFailed();
                        }
                        ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Reads the reply JSON. Each getString and getJSONArray throws JSONException when its key is
     * missing, so one missing field in any comment or nested reply makes the whole result null,
     * which fillWidgets reports as a connection problem. Null or empty input also returns null.
     */
    private PostCommentsResult parse2Bean(String src) {
        PostCommentsResult result = null;
        if (src != null && !TextUtils.isEmpty(src)) {
            PostCommentsResult parsed = new PostCommentsResult();
            try {
                JSONObject jo = new JSONObject(src);
                parsed.setIsOK(jo.getString("IsOK"));
                // IsOK equal to "1" means a List of comments follows; any other value carries a
                // Msg instead.
                if ("1".equals(parsed.getIsOK())) {
                    List<PostCommentBean> commentList = new ArrayList<>();
                    JSONArray array = jo.getJSONArray("List");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        PostCommentBean bean = new PostCommentBean();
                        bean.setPostId(jsonObject.getString("MainId"));
                        bean.setPostAuthorHead(jsonObject.getString("AccountPicUrl"));
                        bean.setPostAuthorId(jsonObject.getString("AccountId"));
                        bean.setPostTitle(jsonObject.getString("Subject"));
                        bean.setCommentContent(jsonObject.getString("Content"));
                        bean.setTtlCount(jsonObject.getString("CommentCnt"));
                        bean.setCreateDate(jsonObject.getString("CreateDate"));
                        bean.setPostAuthorNick(jsonObject.getString("AccountName"));
                        //嵌套回复信息
                        JSONArray jsonArray = jsonObject.getJSONArray("List");
                        List<ResponseCommentBean> comment = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            ResponseCommentBean childBean = new ResponseCommentBean();
                            JSONObject childObject = jsonArray.getJSONObject(j);
                            childBean.setCommentId(childObject.getString("CommentId"));
                            childBean.setFormerPersonId(childObject.getString("AccountId"));
                            childBean.setFormerPersonNick(childObject.getString("FirstName"));
                            childBean.setLatterPersonNick(childObject.getString("SecondName"));
                            childBean.setResponseContent(childObject.getString("Content"));
                            childBean.setStatus(childObject.getString("Status"));
                            childBean.setResponseDate(childObject.getString("CreateDate"));
                            comment.add(childBean);
                        }
                        bean.setResponseList(comment);
                        commentList.add(bean);
                    }

                    parsed.setCommentList(commentList);
                } else {
                    parsed.setMsg(jo.getString("Msg"));
                }
                result = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void setListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page; fillWidgets then replaces the whole list.
                page = 1;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new MyCommentsRvAdapter.CommentActionListener() {
            @Override
            public void onReplyClick(View view, int matrixPosition) {
                // matrixPosition is used directly as an index into mDatas.
                startActivity(new Intent(context,PostDetailActivity.class)
                        .putExtra("postId",mDatas.get(matrixPosition).getPostId())
                );
            }

            @Override
            public void onViewAllClick(int matrixPosition) {
                startActivity(new Intent(context,FloorCommentsActivity.class)
                        .putExtra("postId",mDatas.get(matrixPosition).getPostId())
                .putExtra("fromPost",true));
            }
        });

        recyclerView.initLoadMore(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increments before loading; a failure or an empty result decrements it again.
                page++;
                loadData();
            }
        });

    }

    private void showProgressDialog() {
        // Created once and reused; show is skipped while the dialog is already visible.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        }
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showToast(String tip) {
        Toast.makeText(this,tip,Toast.LENGTH_SHORT).show();
    }
}
