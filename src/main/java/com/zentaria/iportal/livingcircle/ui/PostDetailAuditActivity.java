/*
 * Shows one post, chosen by the "postId" intent extra, so a moderator can approve or reject it.
 * onCreate binds the views, attaches the listeners, then requests "Posts-GetPostDetail". The
 * success callback parses the reply into a PostHomeResult, and assignmentWidgets fills the title,
 * text, author, date, avatar and image list from the first post. Pass sends audit result "1" with
 * an empty reason. Refuse opens a reason dialog, and only a non-empty reason sends "-1". A
 * successful audit returns RESULT_OK and finishes; postId is set by loadData in onCreate before
 * any button can trigger auditingPost.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.livingcircle.bean.PostHomeResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.WeakHashMap;

/**
 * 帖子详情(审核)
 */
public class PostDetailAuditActivity extends AtyBase {

    private final static String TAG = PostDetailAuditActivity.class.getSimpleName();

    /**
     * Holds the activity itself, assigned in initWidgets; toasts, dialogs, Glide and resource
     * lookups all go through it.
     */
    private Context context;
    /**
     * Last parsed detail response, replaced on each successful load.
     */
    private PostHomeResult result;

    private TextView post_title;
    private TextView post_content;
    private ImageView post_author_head;
    private TextView post_author_nick;
    private TextView post_date;
    private NestFullListView post_images;
    private Button btn_pass, btn_refuse;

    /**
     * Created lazily by the first audit request and reused for later ones.
     */
    private ProgressDialog progressDialog;
    /**
     * Created lazily on the first Refuse tap and kept so a successful audit can dismiss it.
     */
    private RefuseReasonInputDialog reasonInputDialog;

    /**
     * Read from the intent in loadData and sent as MainId in both the detail and the audit
     * request.
     */
    private String postId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_post_detail);

        // Order matters: initWidgets sets context and the button fields that setListeners
        // dereferences, and loadData needs context for its error toasts.
        initWidgets();
        setListeners();
        loadData();

    }





    /**
     * 给控件赋值
     */
    private void assignmentWidgets(PostHomeResult result) {
        // Three failure paths: a null result gives the generic network message, while IsOK other
        // than "1" or an empty post list shows the server's Msg.
        if (result != null) {
            if ("1".equals(result.getIsOK())) { //成功
                if (result.getPostList() != null && !result.getPostList().isEmpty()) {
                    // Only the first post of the list is displayed; any further entries are
                    // ignored.
                    PostDetailBean bean = result.getPostList().get(0);
                    if (bean != null) {
                        post_title.setText(bean.getPostTitle());
                        post_content.setText(bean.getPostContent());
                        post_author_nick.setText(bean.getPostNick());
                        post_date.setText(bean.getCreateDate());
                        // The picture list gets an adapter only when it has URLs; otherwise it is
                        // set to GONE so it takes no space.
                        if (bean.getContentPics() != null && !bean.getContentPics().isEmpty()) {
                            //有图片显示
                            ClickableListAdapter adapter = new ClickableListAdapter<String>(R.layout.nestlv_post_images,
                                    bean.getContentPics()) {
                                @Override
                                public void bind(final int position, final String item, ViewHolderHelper viewHolderHelper) {
                                    final ImageView image = (ImageView) viewHolderHelper.findView(com.zentaria.dallas_mo.R.id.imageView);
                                    // Queues the load on the image view, so it runs on the UI
                                    // thread after bind has returned rather than inside it.
                                    image.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            image.getWidth();
                                            // The image_default placeholder is shown while each
                                            // picture loads.
                                            Glide.with(PostDetailAuditActivity.this.context).load(item)
                                                    .apply(new RequestOptions().placeholder(R.drawable.image_default))
                                                    .into(image);
                                        }
                                    });
                                }
                            };

                            post_images.setAdapter(adapter);
                            post_images.setVisibility(View.VISIBLE);
                        } else {
                            //无图片
                            post_images.setVisibility(View.GONE);
                        }

                        // The avatar is loaded whether or not the post has pictures, with a000063
                        // as its placeholder.
                        Glide.with(context).load(bean.getHeadUrl())
                                .apply(new RequestOptions().placeholder(R.drawable.a000063))
                                .into(post_author_head);
                    }
                } else {
                    showToast(result.getMsg());
                }
            } else { //失败
                showToast(result.getMsg());
            }
        } else {
            showToast(context.getResources().getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * 审核帖子
     *
     * @param auditResult  1：通过，-1：拒绝
     * @param rejectReason 拒绝原因
     */
    private void auditingPost(String auditResult, String rejectReason) {
        // Func names the server operation; MainId carries the postId that loadData read from the
        // intent.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-SubmitAuditPost");
        params.put("AccountId", App.getUserUid());
        params.put("MainId", postId);
        params.put("AuditResult", auditResult);
        params.put("RejectReason", rejectReason);

        // The request is issued first and the progress dialog shown afterwards; each of the three
        // callbacks hides it.
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Hidden before anything else so the spinner never outlives the request,
                        // whatever the outcome.
                        hideProgressDialog();
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response),
                                CommonResult.class);
                        if (result != null) {
                            // Only "1" counts as accepted; any other value shows the server's Msg
                            // and leaves the reason dialog open for another try.
                            if ("1".equals(result.getIsOk())) {
                                if (reasonInputDialog != null && reasonInputDialog.isShowing()) {
                                    reasonInputDialog.dismiss();
                                }

                                // setResult must come before finish so the list screen's
                                // onActivityResult receives RESULT_OK and reloads page 1.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(result.getMsg());
                            }
                        } else {
                            showToast(context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        // Failure and error both show the same generic message; the code and msg
                        // passed to onError are not used.
                        ToastUtils2.show(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        ToastUtils2.show(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })

                .build()
                .request();

        showProgressDialog();
    }


    /**
     * 隐藏由于网络请求显示的progressDialog
     */
    private void hideProgressDialog() {
        // Null until the first audit request has been made.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化控件
     */
    private void initWidgets() {
        // Must run before any other member uses context, which is why initWidgets is called first
        // in onCreate.
        context = this;

        post_title = (TextView) findViewById(R.id.post_title);
        post_content = (TextView) findViewById(R.id.post_content);
        post_author_head = (ImageView) findViewById(R.id.post_author_head);
        post_author_nick = (TextView) findViewById(R.id.post_author_nick);
        post_date = (TextView) findViewById(R.id.post_date);
        post_images = (NestFullListView) findViewById(R.id.post_images);
        btn_pass = (Button) findViewById(R.id.btn_pass);
        btn_refuse = (Button) findViewById(R.id.btn_refuse);

    }

    /**
     * 加载帖子详情数据
     */
    private void loadData() {
        // Null if the extra is absent; the value is still sent as MainId.
        postId = getIntent().getStringExtra("postId");
        //请求数据
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetPostDetail");
        params.put("AccountId", App.getUserUid());
        params.put("MainId", postId);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        result = JSON.parseObject(CommonUtils.parseResultText(response), PostHomeResult.class);
                        assignmentWidgets(result);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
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
        // The title view is looked up through the butterknife R class, and its text is fixed here.
        TextView tvTitle = (TextView) findViewById(butterknife.R.id.title);
        tvTitle.setText("帖子审核");
        btn_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval is sent at once with an empty reason and no confirmation step.
                auditingPost("1", "");
            }
        });
        btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开输入拒绝原因的Dialog
                showReasonDialog();
            }
        });

    }

    private void showProgressDialog() {
        // Built once with the HOLO light theme and reused on later requests.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);

        }
        // The isShowing guard stops a second request from calling show again on an open dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * 显示输入拒绝原因的dialog
     */
    private void showReasonDialog() {
        // The same dialog instance is reused across Refuse taps.
        if (reasonInputDialog == null) {
            reasonInputDialog = new RefuseReasonInputDialog(context);
        }
        // The listener is replaced each time the dialog is opened, so only the latest one handles
        // Confirm.
        reasonInputDialog.setOnConfirmListener(new RefuseReasonInputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view, String result) {
                // Null or empty text only shows a toast; no request is sent and the dialog stays
                // open.
                if (TextUtils.isEmpty(result)) {
                    showToast("拒绝原因不能为空");
                } else {
                    auditingPost("-1", result);
                }
            }
        });
        if (!reasonInputDialog.isShowing()) {
            reasonInputDialog.show();
        }
    }


    /**
     * 显示toast
     */
    private void showToast(String msg) {
        // Short toast built on the activity context; it is used for both server messages and local
        // checks.
        Toast.makeText(context, msg,
                Toast.LENGTH_SHORT).show();
    }
}
