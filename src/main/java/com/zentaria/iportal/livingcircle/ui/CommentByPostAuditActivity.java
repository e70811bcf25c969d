/*
 * Shows the comments still awaiting moderation for one post, a page at a time, and lets the user
 * tick comments to approve or reject as a batch, or delete a single comment. loadData requests the
 * page held in page for the post id taken from the launching Intent. parseJsonObj turns the reply
 * into an AuditCommentsByPost, and fillWidgets updates the paging labels and refills commentList
 * in place. Selection lives in three places that must agree: each bean's status ("1" selected, "0"
 * not), selectCount and isSelectAll; onCommentClick, clickSeleckAll, deleteResponse, fillWidgets
 * and the page buttons each adjust them together. After a batch submit succeeds the same page is
 * reloaded, and fillWidgets steps back a page when that page comes back empty while comments
 * remain.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.adapter.AuditingCommentsAdapter;
import com.zentaria.iportal.livingcircle.bean.AuditCommentsByPost;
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

public class CommentByPostAuditActivity extends AtyBase implements View.OnClickListener {
    /**
     * The Tag.
     */
    private static final String TAG = CommentByPostAuditActivity.class.getSimpleName();
    /**
     * The Btn refuse.
     */
    private Button btn_refuse,
    /**
     * The Btn pass.
     */
    btn_pass;
    /**
     * The Swipe refresh layout.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The Post title.
     */
    private TextView postTitle;
    /**
     * The Audit comment total.
     */
    private TextView auditCommentTotal,
    /**
     * The Tv prev page.
     */
    tv_prev_page,
    /**
     * The Tv current page.
     */
    tv_current_page,
    /**
     * The Tv total page.
     */
    tv_total_page,
    /**
     * The Tv next page.
     */
    tv_next_page;
    /**
     * The Context.
     */
    private Context context;
    /**
     * The Recycler view.
     */
    private LoadMoreRecyclerView recyclerView;

    /**
     * The Adapter.
     */
    private AuditingCommentsAdapter adapter;

    /**
     * The Tv select all.
     */
    private TextView tv_select_all;

    /**
     * The Iv select all.
     */
    private ImageView iv_select_all;

    /**
     * The Page.
     */
    private int page = 1, /**
     * The Total page.
     */
    totalPage;

    /**
     * The Post id.
     */
    private String postId;

    /**
     * The Comment list.
     */
    private List<ResponseCommentBean> commentList = new ArrayList<>();

    /**
     * The Is select all.
     */
    private boolean isSelectAll = false;

    /**
     * The Select count.
     */
    private int selectCount = 0;

    /**
     * The String builder.
     */
    private StringBuilder stringBuilder;

    /**
     * The Reason input dialog.
     */
    private RefuseReasonInputDialog reasonInputDialog;

    /**
     * Order matters: initWidgets must run first, because setListeners attaches to the views and
     * adapter it creates, and loadData's callbacks write to postTitle and swipeRefreshLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment_audit);
        initWidgets();
        setListeners();
        loadData();
    }

    private void initWidgets() {
        // context is set before anything else because the layout manager, the adapter and every
        // toast use it.
        context = this;
        postTitle = findViewById(R.id.post_title);
        auditCommentTotal = findViewById(R.id.total_number);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        tv_prev_page = findViewById(R.id.tv_prev_page);
        tv_current_page = findViewById(R.id.tv_current_page);
        tv_total_page = findViewById(R.id.tv_total_page);
        tv_next_page = findViewById(R.id.tv_next_page);
        iv_select_all = findViewById(R.id.iv_select_all);
        tv_select_all = findViewById(R.id.tv_select_all);
        btn_refuse = findViewById(R.id.btn_refuse);
        btn_pass = findViewById(R.id.btn_pass);

        TextView title = findViewById(butterknife.R.id.title);
        title.setText("评论审核");

        // One builder is kept for the activity; auditingComments empties it at the start of each
        // call before appending ids.
        stringBuilder = new StringBuilder();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter is built over commentList, and the code only clears and refills that list,
        // never assigns a new one.
        adapter = new AuditingCommentsAdapter(context, commentList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Load data.
     */
    private void loadData() {
        // The post id and title are read from the Intent again on each call, so reloads after
        // paging, refresh or submit keep targeting the same post.
        postId = getIntent().getStringExtra("postId");
        String title = getIntent().getStringExtra("postTitle");

        postTitle.setText(title);

        // PageNum takes whatever page holds at call time, so callers change page before calling
        // loadData to choose which page is fetched.
        WeakHashMap<String, Object> auditingCommentMap = new WeakHashMap<>();
        auditingCommentMap.put("Func", "Posts-GetWaitCommentByPost");
        auditingCommentMap.put("AccountId", App.getUserUid());
        auditingCommentMap.put("MainId", postId);
        auditingCommentMap.put("PageNum", page);
        RestCall.builder().params(auditingCommentMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The refresh spinner is stopped on success, failure and error alike, so a
                        // pull-to-refresh never stays spinning.
                        swipeRefreshLayout.setRefreshing(false);
                        String responseTxt = CommonUtils.parseResultText(response);
                        AuditCommentsByPost auditCommentsByPost = null;
                        // If the text is not valid JSON, auditCommentsByPost stays null and
                        // fillWidgets reports it with the network-error toast.
                        try {
                            JSONObject result = new JSONObject(responseTxt);
                            auditCommentsByPost = parseJsonObj(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        fillWidgets(auditCommentsByPost);

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));

                    }
                })
                .build()
                .execute();
    }

    /**
     * Only IsOK "1" touches the paging labels or the list; any other IsOK shows the server's Msg,
     * and a null result shows the network-error message.
     */
    private void fillWidgets(AuditCommentsByPost auditCommentsByPost) {
        if (auditCommentsByPost != null) {
            if ("1".equals(auditCommentsByPost.getIsOK())) {
                tv_current_page.setText(String.valueOf(page));
                tv_total_page.setText(auditCommentsByPost.getTotalPage());
                auditCommentTotal.setText("当前 " + auditCommentsByPost.getTotalNumber() + " 条评论未审核");
                // TtlPage arrives as a string, so it is parsed here into totalPage, which the
                // next-page button compares against.
                totalPage = Integer.parseInt(auditCommentsByPost.getTotalPage());
                // Every row of a newly loaded page arrives unselected.
                selectCount = 0;
                desSelectAll();
                // A non-empty page replaces the whole list, then one full redraw shows the new
                // rows.
                if(auditCommentsByPost.getCommentBeans() != null && !auditCommentsByPost.getCommentBeans().isEmpty()){
                    commentList.clear();
                    commentList.addAll(auditCommentsByPost.getCommentBeans());
                    adapter.notifyDataSetChanged();
                }else {
                    // Example: the user approves all 10 rows on page 3 and the reload returns an
                    // empty List with TtlNum 25; totalPage is above 0, page is 3 and 25 is above
                    // 0, so page becomes 2 and loadData runs again. An empty page 1 or a TtlNum of
                    // 0 instead clears the rows and shows the completion toast.
                    if(totalPage > 0 && page > 1 && Integer.parseInt(auditCommentsByPost.getTotalNumber()) > 0){   //若当前页没有数据，自动跳转前一页
                        page--;
                        loadData();
                    }else {
                        commentList.clear();
                        adapter.notifyDataSetChanged();
                        showToast("全部审核完成");
                    }
                }
            } else {
                showToast(auditCommentsByPost.getMsg());
            }
        } else {
            showToast(context.getResources().getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * Returns null for null input or when any key read throws JSONException, so a single entry
     * missing a key discards the whole page. With IsOK "1", TtlNum, TtlPage and List must all be
     * present; otherwise only Msg is read.
     */
    private AuditCommentsByPost parseJsonObj(JSONObject jsonObj) {
        AuditCommentsByPost auditCommentsByPost = null;
        if (jsonObj != null) {
            auditCommentsByPost = new AuditCommentsByPost();
            try {
                auditCommentsByPost.setIsOK(jsonObj.getString("IsOK"));
                if ("1".equals(auditCommentsByPost.getIsOK())) {
                    auditCommentsByPost.setTotalNumber(jsonObj.getString("TtlNum"));
                    auditCommentsByPost.setTotalPage(jsonObj.getString("TtlPage"));
                    JSONArray CommentArray = jsonObj.getJSONArray("List");
                    List<ResponseCommentBean> responseCommentBeans = new ArrayList<>();
                    ResponseCommentBean responseCommentBean;
                    for (int i = 0; i < CommentArray.length(); i++) {
                        JSONObject jsonObject = CommentArray.getJSONObject(i);
                        responseCommentBean = new ResponseCommentBean();
                        // The key-to-field mapping: AccountId and FirstName describe the comment's
                        // author, SecondName fills the latter nick, and CommentId is what delete
                        // and audit requests send back.
                        responseCommentBean.setFormerPersonId(jsonObject.getString("AccountId"));
                        responseCommentBean.setCommentId(jsonObject.getString("CommentId"));
                        responseCommentBean.setFormerPersonNick(jsonObject.getString("FirstName"));
                        responseCommentBean.setLatterPersonNick(jsonObject.getString("SecondName"));
                        responseCommentBean.setResponseContent(jsonObject.getString("Content"));
                        responseCommentBean.setResponseDate(jsonObject.getString("CreateDate"));
                        // Every parsed row starts unselected, which matches the selection reset
                        // that fillWidgets does for each new page.
                        responseCommentBean.setStatus("0");
                        responseCommentBeans.add(responseCommentBean);
                    }
                    auditCommentsByPost.setCommentBeans(responseCommentBeans);
                } else {
                    auditCommentsByPost.setMsg(jsonObj.getString("Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                auditCommentsByPost = null;
            }
        }
        return auditCommentsByPost;
    }

    /**
     * Seven views share this activity's onClick; the back button, pull-to-refresh and adapter
     * callbacks get their own listeners.
     */
    private void setListeners() {
        tv_total_page.setOnClickListener(this);
        tv_prev_page.setOnClickListener(this);
        tv_next_page.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_pass.setOnClickListener(this);
        iv_select_all.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always returns to the first page rather than reloading the
                // page in view.
                page = 1;
                loadData();
            }
        });

        adapter.setOnCommentsClickListener(new AuditingCommentsAdapter.AuditingCommentsClickListener() {
            @Override
            public void onCommentDelete(View view, int position) {
                deleteResponse(position);
            }

            @Override
            public void onCommentClick(View view, int position) {
                // Toggles one row. Example with 5 rows: if 4 are selected and the fifth is tapped,
                // selectCount reaches 5, equals the list size, and selectAll turns the header icon
                // on. Tapping a row while all 5 are selected turns the icon off first, then
                // selectCount drops to 4.
                ResponseCommentBean bean = commentList.get(position);
                if (bean.getStatus().equals("1")) {
                    // This check runs before the decrement because it compares against the fully
                    // selected count.
                    if (selectCount == commentList.size()) {
                        desSelectAll();
                    }
                    selectCount--;
                    bean.setStatus("0");
                } else {
                    selectCount++;
                    bean.setStatus("1");
                    if (selectCount == commentList.size()) {
                        selectAll();
                    }
                }
                // Only the tapped row is redrawn, since just its status changed.
                adapter.notifyItemChanged(position);

            }
        });
    }

    /**
     * position picks the comment when the user taps; once the server answers, the comment's current
     * position is looked up again. The row is removed only when IsOk is "1"; any other value
     * leaves the list as it is and shows no message.
     */
    private void deleteResponse(final int position) {
        // The bean is captured rather than relying on the index, because the list can be refilled
        // or shortened before the server answers.
        final ResponseCommentBean responseCommentBean = commentList.get(position);

        WeakHashMap<String, Object> deleteCommentMap = new WeakHashMap<>();
        deleteCommentMap.put("Func", "Posts-DeleteComment");
        deleteCommentMap.put("AccountId", App.getUserUid());
        deleteCommentMap.put("CommentId", responseCommentBean.getCommentId());

        RestCall.builder().params(deleteCommentMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String responseTxt = CommonUtils.parseResultText(response);
                        // fastjson maps the reply onto CommonResult; a null result shows the
                        // network-error message, and the list is left as it is.
                        CommonResult deleteCommentResult = JSON.parseObject(responseTxt, CommonResult.class);
                        if (deleteCommentResult != null) {
                            if ("1".equals(deleteCommentResult.getIsOk())) {
                                // The current position of the requested comment is looked up again.
                                int index = commentList.indexOf(responseCommentBean);
                                if (index >= 0) {
                                    // A selected row that is removed must also come out of
                                    // selectCount, or the count would no longer match the ticked
                                    // rows.
                                    if ("1".equals(responseCommentBean.getStatus())) {
                                        selectCount--;
                                    }
                                    commentList.remove(index);
                                    // notifyItemRemoved redraws only around the removed row
                                    // instead of the whole list.
                                    adapter.notifyItemRemoved(index);
                                }
                            }
                        } else {
                            showToast(context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Click seleck all.
     */
    private void clickSeleckAll() {
        // Toggles on isSelectAll. Clearing sets selectCount to 0, while selecting lets selectAll
        // set it to the list size; then every bean gets the matching status and the whole list is
        // redrawn.
        String cmtStatus;
        if (isSelectAll) {
            selectCount = 0;
            desSelectAll();
            cmtStatus = "0";
        } else {
            selectAll();
            cmtStatus = "1";
        }
        for(ResponseCommentBean bean : commentList){
            bean.setStatus(cmtStatus);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets selectCount to the row count but does not change bean statuses; callers mark the beans
     * themselves, either already done in onCommentClick or in clickSeleckAll's loop.
     */
    private void selectAll() {
        isSelectAll = true;
        selectCount = commentList.size();
        iv_select_all.setImageResource(R.mipmap.icon_selected);
    }

    /**
     * Des select all.
     */
    private void desSelectAll() {
        // Only resets the flag and the icon; selectCount and bean statuses are left to the caller,
        // which is why page changes and fillWidgets zero selectCount next to this call.
        isSelectAll = false;
        iv_select_all.setImageResource(R.mipmap.icon_item_deselect);
    }


    /**
     * The dialog is built on first use and reused afterwards. Its confirm sends the typed reason
     * with result -1, and it stays open until a submit succeeds, when auditingComments dismisses
     * it.
     */
    private void showRefuseDialog() {
       if(reasonInputDialog == null){
           reasonInputDialog = new RefuseReasonInputDialog(context);
           reasonInputDialog.setOnConfirmListener(new RefuseReasonInputDialog.OnConfirmListener() {
               @Override
               public void onConfirm(View view, String reason) {
                   auditingComments(-1, reason);
               }
           });
       }

       if(!reasonInputDialog.isShowing()){
           reasonInputDialog.show();
       }
    }

    /**
     * Collects the ids of rows whose status is "1". Example: selected ids 12 and 15 build "12,15,"
     * and the trailing comma is trimmed to "12,15". The pass button sends result 1 with an empty
     * reason, and the refuse dialog sends -1 with the typed reason.
     */
    private void auditingComments(int result,String reason) {
        stringBuilder.delete(0, stringBuilder.length());
        for (ResponseCommentBean bean : commentList) {
            if (bean.getStatus().equals("1")) {
                stringBuilder.append(bean.getCommentId()).append(",");
            }
        }

        // With nothing selected, the user is prompted to choose comments and no request is sent.
        if (stringBuilder.length() == 0) {
            showToast("请先选择要审核的评论");
            return;
        }

        // Removes the comma left after the last id; this is reached only when at least one id was
        // appended.
        stringBuilder.deleteCharAt(stringBuilder.length()-1);

        WeakHashMap<String, Object> submitCommentsAuditMap = new WeakHashMap<>();
        submitCommentsAuditMap.put("Func", "Posts-SubmitAuditComment");
        submitCommentsAuditMap.put("AccountId", App.getUserUid());
        submitCommentsAuditMap.put("CommentIds", stringBuilder.toString());
        submitCommentsAuditMap.put("AuditResult", result);
        submitCommentsAuditMap.put("RejectReason", reason);
        RestCall.builder().params(submitCommentsAuditMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String responseStr = CommonUtils.parseResultText(response);
                        CommonResult commonResult = JSON.parseObject(responseStr, CommonResult.class);
                        if (commonResult != null) {
                            if ("1".equals(commonResult.getIsOk())) {
                                // The refuse dialog is closed only after the server accepts the
                                // batch, so a failed submit keeps the typed reason on screen.
                                if(reasonInputDialog != null && reasonInputDialog.isShowing()){
                                    reasonInputDialog.dismiss();
                                }
                                // The same page is reloaded; if every row on it was audited,
                                // fillWidgets steps back a page or reports completion.
                                loadData();
                            } else {
                                // A rejected batch shows the server's Msg and leaves the selection
                                // unchanged, so the user can try again.
                                showToast(commonResult.getMsg());
                            }
                        } else {
                            showToast(context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Both page buttons clear the selection before loading, so no ticked state carries over to
        // rows from another page.
        switch (view.getId()) {
            case R.id.tv_prev_page:
                // On page 1 the previous button does nothing and shows no message.
                if (page > 1) {
                    selectCount = 0;
                    desSelectAll();
                    page--;
                    loadData();
                }
                break;
            case R.id.tv_next_page:
                // totalPage stays 0 until a page loads successfully, so until then this shows the
                // last-page toast instead of fetching.
                if (page < totalPage) {
                    selectCount = 0;
                    desSelectAll();
                    page++;
                    loadData();
                }else {
                    showToast("已经到最后一页了");
                }
                break;
            case R.id.iv_select_all:
            case R.id.tv_select_all:
                clickSeleckAll();
                break;
            case R.id.btn_refuse:
                showRefuseDialog();
                break;
            case R.id.btn_pass:
                // Passing needs no reason, so the batch is submitted right away with result 1 and
                // an empty reason.
                auditingComments(1,"");
                break;

            default:
                break;
        }
    }
}
