/*
 * Displays one post, loaded by the "postId" extra of the launching intent, together with its
 * comment list. It lets the user comment or reply to a floor, delete comments, and toggle the
 * post's favorite, praise and pinned states. onCreate binds the views and registers a layout
 * listener that tracks whether the soft keyboard is open. It then wires the click handlers and
 * fires two separate requests. The detail response is kept in result and rendered by
 * assignmentWidgets; the comment response refills commentBeanList, the same list the adapter draws
 * from. Each server call goes through RestClient with a "Func" parameter and success, failure and
 * error callbacks, and fastjson parses the body returned by CommonUtils.parseResultText.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.adapter.PostCommentAdapter;
import com.zentaria.iportal.livingcircle.base.LivingBaseActivity;
import com.zentaria.iportal.livingcircle.bean.PostCommentBean;
import com.zentaria.iportal.livingcircle.bean.PostCommentsResult;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.livingcircle.bean.PostHomeResult;
import com.zentaria.iportal.net.RestClient;
import com.zentaria.iportal.net.callback.IError;
import com.zentaria.iportal.net.callback.IFailure;
import com.zentaria.iportal.net.callback.ISuccess;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class PostDetailActivity extends LivingBaseActivity {
    private static final String TAG = PostDetailActivity.class.getSimpleName();
    private Context                   context;
    private ImageView                 iv_top, iv_favorite, iv_praise, post_author_head;
    private TextView                  tv_top, tv_praise, tv_author_comments, tv_all_comments, tv_favorite, post_title, post_content, post_author_nick, post_date, tv_no_data;
    private NestFullListView          post_images, nest_lv;
    private LinearLayout              ll_container, ll_top, ll_favorite, ll_praise;
    private PostCommentAdapter        adapter;
    private EditText                  et_input_response;
    private Button                    btn_response;
    private View                      line_below_author, line_below_all;
    /**
     * isHost is "1" when only the post author's comments are listed and "0" for all comments, and
     * is sent as IsHost. floorId and toAccountId start as "0" and "" and are set by the reply
     * menu; comment() sends them as the reply target. topFlag mirrors the server's pinned state.
     */
    private String                    isHost     = "0", postId, floorId = "0", topFlag, toAccountId = "";
    /**
     * Flipped only by globalLayoutListener; read to avoid reopening an open keyboard and to decide
     * whether to hide it on stop or back.
     */
    private boolean                   showKeyBoard = false;
    /**
     * The adapter is built on this exact list instance, so it is changed in place (clear, addAll,
     * remove) and followed by nest_lv.refresh() rather than replaced.
     */
    private List<PostCommentBean>     commentBeanList  = new ArrayList<>();
    /**
     * Last parsed detail response; the favorite, praise, pin and comment handlers read its first
     * post, and the favorite and praise handlers also write to it.
     */
    private PostHomeResult            result;
    /**
     * Estimates keyboard visibility on every layout pass by comparing the root view's height with
     * the visible window frame.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            ll_container.getWindowVisibleDisplayFrame(r);
            int statusBarHeight = getStatusBarHeight(context);//状态栏高度
            int screenHeight = ll_container.getRootView().getHeight();
            // Height hidden from the window, e.g. root 1920, frame top 63 and bottom 1000 gives
            // 1920 - 937 = 983; minus a 63 px status bar leaves 920.
            int heightDifference = screenHeight - (r.bottom - r.top);
            // Two branches with a 150 px threshold: the flag turns on only above 150 and off only
            // below 150, so exactly 150 keeps the current state. With the 920 from above, a closed
            // state flips to open.
            if (showKeyBoard) {
                //判断需要改变的高度是否存在
                if(heightDifference - statusBarHeight< 150) {
                    showKeyBoard = false;
                }
            } else {
                if(heightDifference - statusBarHeight > 150) {
                    showKeyBoard = true;
                }
            }
        }
    };

    /**
     * @param result 给控件赋值
     */
    private void assignmentWidgets(final PostHomeResult result) {
        // Renders only a response whose isOK is "1" and whose post list is non-empty; only the
        // first post is shown. Otherwise the views keep their layout defaults.
        if(result != null && result.getIsOK().equals("1") && result.getPostList() != null && !result.getPostList().isEmpty()) {
            PostDetailBean detailBean = result.getPostList().get(0);
            if(detailBean != null) {
                // An empty or null title hides the title view instead of leaving a blank line; the
                // text is still assigned below.
                if(TextUtils.isEmpty(detailBean.getPostTitle())) {
                    post_title.setVisibility(View.GONE);
                } else {
                    post_title.setVisibility(View.VISIBLE);
                }
                post_title.setText(detailBean.getPostTitle());
                post_content.setText(detailBean.getPostContent());
                post_author_nick.setText(detailBean.getPostNick());
                post_date.setText(detailBean.getCreateDate());
                if (detailBean.getContentPics() != null && !detailBean.getContentPics().isEmpty()) {
                    // Each picture URL gets a row from nestlv_post_images; rows are filled through
                    // bind as the list lays them out.
                    post_images.setAdapter(new ClickableListAdapter<String>(R.layout.nestlv_post_images, detailBean.getContentPics()) {
                        @Override
                        public void bind(int position, final String imageUrl, ViewHolderHelper holder) {
                            final ImageView view = (ImageView) holder.findView(com.zentaria.dallas_mo.R.id.imageView);
                            // Loading is posted to the view's queue, so Glide starts after the row
                            // view has been attached and measured.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.getWidth();
                                    Glide.with(context).load(imageUrl)
                                            .apply(new RequestOptions().placeholder(R.drawable.image_default))
                                            .into(view);
                                }
                            });
                        }
                    });
                    post_images.setVisibility(View.VISIBLE);
                } else {
                    post_images.setVisibility(View.GONE);
                }
                // The pin control is only visible when the detail marks the viewer with isAdmin
                // "1".
                if(detailBean.getIsAdmin().equals("1")) {
                    ll_top.setVisibility(View.VISIBLE);
                } else {
                    ll_top.setVisibility(View.GONE);
                }
                // Stored so the pin click handler knows which way to toggle; from here on it
                // changes only when toppingPost succeeds.
                topFlag = detailBean.getIsTop();
                if(topFlag.equals("1")) {
                    tv_top.setText("已置顶");
                } else {
                    tv_top.setText("置顶");
                }
                // A favorite flag of "1" shows the filled icon, theme color and "已收藏"; any other
                // value shows the default icon and text.
                if(detailBean.getFavoriteFlag().equals("1")) {
                    tv_favorite.setText("已收藏");
                    tv_favorite.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    iv_favorite.setImageResource(R.mipmap.favorite_pressed);
                } else {
                    tv_favorite.setText(context.getResources().getString(R.string.collection));
                    tv_favorite.setTextColor(context.getResources().getColor(R.color.defaultTextColor));
                    iv_favorite.setImageResource(R.mipmap.favorite_default);
                }
                // The count is shown as the server's string, and the icon reflects only whether
                // the current user has praised.
                tv_praise.setText(detailBean.getPraiseCounts());
                if(detailBean.getPraisesFlag().equals("1")) {
                    iv_praise.setImageResource(R.mipmap.praise_pressed);
                } else {
                    iv_praise.setImageResource(R.mipmap.praise_default);
                }
                Glide.with(context).load(detailBean.getHeadUrl()).apply(new RequestOptions().placeholder(R.drawable.a000063)).into(post_author_head);
            }
        }
        // Runs whether or not the detail was valid: when opened with fromComment true, the page
        // scrolls down to the comment list.
        final boolean fromComment = getIntent().getBooleanExtra("fromComment", false);
        if(fromComment) {
            final ScrollView sv_container = findViewById(com.yc.video.R.id.scrollView);
            sv_container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // smoothScrollBy is relative, so this moves down by the list's top offset
                    // inside its parent plus its top padding. The offset is read 400 ms after the
                    // detail was rendered, once pending layout has had a chance to run.
                    sv_container.smoothScrollBy(0, nest_lv.getTop() + nest_lv.getPaddingTop());
                }
            }, 400);
        }
    }

    /**
     * 对帖子评论
     **/
    private void comment() {
        // Three guards run in order and each shows a toast and stops: no loaded detail, a post
        // state other than the empty string, and empty input.
        if(result == null || result.getPostList() == null || result.getPostList().isEmpty()) {
            showToast("未获取到该帖子的详情,请重试");
            return;
        }
        if (!"".equals(result.getPostList().get(0).getState())) {
            showToast("该帖子还在审核中,暂时不能评论");
            return;
        }
        String content = et_input_response.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("回复内容不能为空哦~");
            return;
        }
        // The reply target is whatever floorId and toAccountId hold. They stay at "0" and ""
        // unless a reply was picked from a comment menu, and they are not reset after sending, so
        // later comments keep that target.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-SubmitComment");
        params.put("AccountId", App.getUserUid());//用户id
        params.put("MainId", postId);//帖子id
        params.put("FloorId", floorId);//回复楼层id
        params.put("ToAccountId", toAccountId);//回复对象id
        params.put("Content", content);//回复内容
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (result != null) {
                            // On success the result code -1 (Activity.RESULT_OK) is set for the
                            // caller, and the comment list is fetched again with the current
                            // isHost filter so the new comment appears.
                            if ("1".equals(result.getIsOk())) {//回复发表成功
                                setResult(-1);
                                showToast("回复成功");
                                loadPostComments();
                            } else {
                                showToast(result.getMsg());
                            }
                        } else {
                            showToast(context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
        // These steps run right after the request is dispatched, not after it returns: the input
        // is cleared and the keyboard hidden even if the request later fails. Each of the three
        // callbacks hides the progress dialog.
        showProgressDialog();
        et_input_response.setText("");
        KeyboardUtils2.hideSoftInput(context, et_input_response);
    }

    /**
     * 删除帖子的评论/回复
     * @param position 评论/回复对应的位置
     */
    private void deleteResponse(final int position) {
        // The bean is captured now and later removed by identity rather than by index, so a list
        // reload or another removal between request and response cannot drop the wrong row.
        final PostCommentBean bean = commentBeanList.get(position);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-DeleteComment");
        params.put("AccountId", App.getUserUid());//用户id
        params.put("CommentId", bean.getCommentId());//评论id
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (commonResult != null) {
                            // Only a reply with isOk "1" removes the row; any other value leaves
                            // the list unchanged and shows nothing.
                            if ("1".equals(commonResult.getIsOk())) {//是否删除成功
                                commentBeanList.remove(bean);
                                nest_lv.refresh();
                            }
                        } else {
                            showToast(context.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * @param result 填充帖子评论列表
     */
    private void fillTheCommentsList(PostCommentsResult result) {
        // Four outcomes set tv_no_data. A null parse shows the network error text. A non-"1" isOK
        // shows the server message. A null comment list only makes the view visible. A valid list
        // replaces the shared list and refreshes; the view shows only if that list is empty.
        if(result != null) {
            if("1".equals(result.getIsOK())) {
                if(result.getCommentList() != null) {
                    tv_no_data.setVisibility(View.GONE);
                    // Clearing before addAll replaces rather than appends, so switching between
                    // all and author-only comments or reloading after a new comment never
                    // duplicates rows.
                    commentBeanList.clear();
                    commentBeanList.addAll(result.getCommentList());
                    nest_lv.refresh();
                    if(result.getCommentList().isEmpty()) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            } else {
                tv_no_data.setText(result.getMsg());
                tv_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            tv_no_data.setText(context.getResources().getString(R.string.network_connection_abnormal));
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param context 上下文
     * @return 获取手机系统的状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        // Reads the platform's internal status_bar_height dimension id by reflection and converts
        // it to pixels. Any exception is printed and the method returns 0, which makes the
        // keyboard check compare the raw hidden height with 150.
        int result = 0;
        int resourceId = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object  = clazz.newInstance();
            resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            result= context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initWidgets() {
        // context must be set first: every callback and adapter below uses it for resources,
        // toasts and Glide.
        context = this;
        post_title = findViewById(R.id.post_title);
        post_content = findViewById(R.id.post_content);
        post_author_head = findViewById(R.id.post_author_head);
        post_author_nick = findViewById(R.id.post_author_nick);
        post_date = findViewById(R.id.post_date);
        post_images = findViewById(R.id.post_images);
        ll_favorite = findViewById(R.id.ll_favorite);
        ll_praise = findViewById(R.id.ll_praise);
        ll_top = findViewById(R.id.ll_top);
        iv_favorite = findViewById(R.id.iv_favorite);
        iv_praise = findViewById(R.id.iv_praise);
        iv_top = findViewById(R.id.iv_top);
        tv_favorite = findViewById(R.id.favorite_state);
        tv_praise = findViewById(R.id.praise_count);
        tv_top = findViewById(com.zentaria.dallas_mo.R.id.tv_top);
        tv_all_comments = findViewById(R.id.tv_all_comments);
        tv_author_comments = findViewById(R.id.tv_author_comments);
        nest_lv = findViewById(R.id.nest_lv);
        et_input_response = findViewById(R.id.et_input_response);
        btn_response = findViewById(R.id.btn_response);
        tv_no_data = findViewById(R.id.tv_no_data);
        line_below_all = findViewById(R.id.line_below_all);
        line_below_author = findViewById(R.id.line_below_author);
        ll_container = findViewById(R.id.ll_container);
        final TextView title = findViewById(butterknife.R.id.title);
        title.setText("帖子详情");
        // The adapter receives commentBeanList itself, which is why the rest of the class mutates
        // that list instead of assigning a new one.
        adapter = new PostCommentAdapter(context, R.layout.wrap_comment_item, commentBeanList);
        nest_lv.setAdapter(adapter);
    }

    /**
     * postId must be read before either request, since both send it as MainId; the detail and
     * comment requests then run independently and may finish in either order.
     */
    private void loadData() {
        postId = getIntent().getStringExtra("postId");
        loadPostDetail();
        loadPostComments();
    }

    /**
     * 获取帖子评论/回复列表
     */
    private void loadPostComments() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetCommentList");
        params.put("AccountId", App.getUserUid());//用户id
        params.put("MainId", postId);//帖子id
        params.put("IsHost", isHost);//是否仅看楼主  1是/0否
        // Always requests page 1; the list shows whatever the server returns for that page.
        params.put("PageNum", "1");//页码
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        PostCommentsResult result = JSON.parseObject(CommonUtils.parseResultText(response), PostCommentsResult.class);
                        fillTheCommentsList(result);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * The response replaces result even when it fails validation, so the click handlers see
     * whatever was last parsed.
     */
    private void loadPostDetail() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-GetPostDetail");
        params.put("AccountId", App.getUserUid());//用户id
        params.put("MainId", postId);//帖子id
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        hideProgressDialog();
                        result = JSON.parseObject(CommonUtils.parseResultText(response), PostHomeResult.class);
                        assignmentWidgets(result);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        hideProgressDialog();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
        // Shown after dispatch; each of the three callbacks hides it.
        showProgressDialog();
    }

    private void setListeners() {
        // 返回
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击评论，进入楼层回复页
        adapter.setCommentListener(new PostCommentAdapter.CommentListener() {
            @Override
            public void onViewAllClick(View view, int position, PostCommentBean bean) {
                // Opens the floor screen with the floor id and the post id, and passes the comment
                // author's id and nick as the floor host.
                Intent intent = new Intent(context, FloorCommentsActivity.class).putExtra("floorId", bean.getFloorId());
                intent.putExtra("postId", postId);
                intent.putExtra("floorHostId", bean.getPostAuthorId());
                intent.putExtra("floorHostNick", bean.getPostAuthorNick());
                startActivity(intent);
            }
            @Override
            public void onReplyClick(View view, int position, PostCommentBean bean) {

            }
        });

        adapter.setMenuClickListener(new PostCommentAdapter.MenuClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                deleteResponse(position);
            }

            @Override
            public void onReplyClick(View view, int position) {
                // Picks the tapped comment as the reply target: the hint names its author, and the
                // next comment() sends its author id and floor id. The keyboard is only opened
                // when the layout listener has not already seen it open.
                et_input_response.setHint("回复 " + commentBeanList.get(position).getPostAuthorNick() + ": ");
                toAccountId = commentBeanList.get(position).getPostAuthorId();
                floorId = commentBeanList.get(position).getFloorId();
                if (!showKeyBoard) {
                    KeyboardUtils2.showSoftInput(context, et_input_response);
                }
            }
        });

        // 收藏\取消收藏
        ll_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favorite and praise flip the local flag before calling the shared helper with
                // the new value, so a second tap sends the opposite value. Flags other than "0" or
                // "1" are ignored.
                if(result != null && result.getPostList() != null) {
                    if("0".equals(result.getPostList().get(0).getFavoriteFlag())) {//未收藏
                        result.getPostList().get(0).setFavoriteFlag("1");
                        favoritePost(ll_favorite, postId, "1");
                    } else
                    if("1".equals(result.getPostList().get(0).getFavoriteFlag())) {//已收藏
                        result.getPostList().get(0).setFavoriteFlag("0");
                        favoritePost(ll_favorite, postId, "0");
                    }
                }
            }
        });

        // 点赞
        ll_praise.setOnClickListener(new View.OnClickListener() {
            // Mirrors the favorite toggle: the local praise flag flips immediately and praisePost
            // receives the new value.
            @Override
            public void onClick(View v) {
                if(result != null && result.getPostList() != null) {
                    if("0".equals(result.getPostList().get(0).getPraisesFlag())) {//未赞
                        result.getPostList().get(0).setPraisesFlag("1");
                        praisePost(ll_praise, postId, "1");
                    } else
                    if("1".equals(result.getPostList().get(0).getPraisesFlag())) {//已赞
                        result.getPostList().get(0).setPraisesFlag("0");
                        praisePost(ll_praise, postId, "0");
                    }
                }
            }
        });

        // 置顶
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value sent is the opposite of topFlag, e.g. "0" sends "1"; any other
                // topFlag value sends nothing.
                if(result != null && result.getPostList() != null) {
                    // topFlag and tv_top change only when the server confirms, in toppingPost.
                    if("0".equals(topFlag)) {//未置顶
                        toppingPost(postId, "1");
                    } else
                    if("1".equals(topFlag)) {//已置顶
                        toppingPost(postId, "0");
                    }
                }
            }
        });

        // 回复评论
        btn_response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });

        // 查看所有评论
        tv_all_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the all-comments tab is already active, so repeated taps do
                // not reload. Otherwise it switches the filter, swaps tab colors and underline,
                // and reloads.
                if("0".equals(isHost))
                    return;
                isHost = "0";
                tv_all_comments.setTextColor(getResources().getColor(R.color.theme_black));
                tv_author_comments.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color));
                line_below_all.setVisibility(View.VISIBLE);
                line_below_author.setVisibility(View.INVISIBLE);
                loadPostComments();
            }
        });

        // 查看楼主评论
        tv_author_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Author-only counterpart of the tab above: reloads only when switching from "0"
                // to "1".
                if("1".equals(isHost))
                    return;
                isHost = "1";
                tv_all_comments.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color));
                tv_author_comments.setTextColor(getResources().getColor(R.color.theme_black));
                line_below_all.setVisibility(View.INVISIBLE);
                line_below_author.setVisibility(View.VISIBLE);
                loadPostComments();
            }
        });

        et_input_response.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is only clickable while the input has text; comment() still
                // checks for empty content itself.
                if (s.length() > 0) {
                    btn_response.setTextColor(getResources().getColor(R.color.theme_black));
                    btn_response.setClickable(true);
                } else {
                    btn_response.setTextColor(getResources().getColor(R.color.compel_text));
                    btn_response.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 置顶/取消置顶帖子
     *
     * @param postId 帖子id
     * @param topFlag 是否置顶 1是/0否
     */
    private void toppingPost(String postId, final String topFlag) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Posts-SubmitTopPost");
        params.put("AccountId", App.getUserUid());//用户id
        params.put("MainId", postId);//帖子id
        params.put("TopFlag", topFlag);//是否置顶 1是/0否
        RestClient.builder()
                .params(params)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (commonResult != null) {
                            if ("1".equals(commonResult.getIsOk())) {//是否置顶成功
                                // The field is qualified because the parameter of the same name
                                // shadows it. On success it takes the requested value, so the next
                                // tap toggles back.
                                PostDetailActivity.this.topFlag = topFlag;
                                if ("1".equals(topFlag)) {
                                    tv_top.setText("已置顶");
                                } else {
                                    tv_top.setText("置顶");
                                }
                            } else {
                                showToast(commonResult.getMsg());
                            }
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    @Override
    protected void onStop() {
        // Hides the keyboard only when the layout listener reported it open, before the activity
        // is stopped.
        if(showKeyBoard)
        KeyboardUtils2.hideSoftInput(context, et_input_response);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Same check as in onStop, applied before the default back handling finishes the activity.
        if(showKeyBoard)
        KeyboardUtils2.hideSoftInput(context, et_input_response);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initWidgets sets context, ll_container and adapter, which the layout
        // listener and setListeners use. loadData runs last so the responses find every view
        // bound.
        setContentView(R.layout.activity_posts_detail);
        initWidgets();
        ll_container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        setListeners();
        loadData();
    }
}
