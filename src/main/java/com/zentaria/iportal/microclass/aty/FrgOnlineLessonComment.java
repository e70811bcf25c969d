/*
 * Shows the comment thread of one lesson inside AtyOnlineLessonDetail, where users can read,
 * praise and reply to comments. loadComments takes the schedule id from the host activity and
 * fetches the list with RestCall. It parses the result with fastjson into commentList and feeds
 * CommentAdapter, which gives each comment its own CommentReplyAdapter for the nested replies.
 * Tapping a comment's reply icon, or a name in its reply list, writes the reply target into the
 * shared fields parentCommentId, replyToAccountId and commentType, then opens a
 * CommentPopupWindow; the text submitted there is posted by submitReply. onAttach registers a
 * touch interceptor with the host so that a touch outside the focused EditText hides the keyboard
 * and the inline comment box, and onCreateView must run before loadComments because it sets
 * activity and listView.
 */
package com.zentaria.iportal.microclass.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.FrgHotLessonBean;
import com.zentaria.iportal.microclass.bean.LessonComment;
import com.zentaria.iportal.microclass.bean.LessonCommentItemList;
import com.zentaria.iportal.microclass.bean.LessonCommentList;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CommentPopupWindow;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线留言
 */
public class FrgOnlineLessonComment extends FrgBase {

    // 以下为请求图片的设置
    private static DisplayImageOptions imageOptions;
    /**
     * The host activity, assigned in onCreateView. loadComments uses it as the context for its
     * requests, toasts and dialogs, and the touch interceptor casts it back to Activity to find
     * the focused view.
     */
    private Context activity;
    private ListView listView;
    /**
     * Created lazily on the first non-empty load and bound to listView once; later loads and
     * praise taps only call notifyDataSetChanged on it.
     */
    private CommentAdapter commentAdapter;
    private View rootView;
    /**
     * The same list instance is handed to CommentAdapter, so loadComments clears and refills it in
     * place and the adapter sees the new rows without being rebound.
     */
    private List<LessonCommentList> commentList;
    /**
     * lyTrigger opens the separate comment page in onClick; lyComment is the inline input box,
     * which starts hidden.
     */
    private LinearLayout lyTrigger, lyComment;
    private RelativeLayout rootLayout;
    private EditText editContent;
    private TextView tvComment;
    private String replyMode = "1"; // 1.评论 2.回复
    /**
     * Reply target and draft state, written by the click listeners and the popup callback just
     * before submitReply reads them; schId keeps its constructor value until loadComments has
     * stored the host's id.
     */
    private String schId, parentCommentId, replyToAccountId, commentType, commentContent;
    private App app20;
    private Button btnOk;

    /**
     * Every text field starts non-null, so any request built before the first load or the first
     * reply tap still has a string to send for each parameter.
     */
    public FrgOnlineLessonComment() {
        commentList = new ArrayList<LessonCommentList>();
        commentAdapter = null;
        schId = "";
        parentCommentId = "";
        replyToAccountId = "";
        commentType = "";
        commentContent = "";
    }

    /**
     * Needs rootView to be inflated already; the clicks on btnOk and lyTrigger both go to onClick
     * below, which passes them to FrgBase first.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.relative);
        tvComment = (TextView) rootView.findViewById(R.id.tv_comment);
        listView = (ListView) rootView.findViewById(R.id.listview);

        lyComment = (LinearLayout) rootView.findViewById(R.id.ly_comment);
        editContent = (EditText) rootView.findViewById(R.id.edit_content);
        lyTrigger = (LinearLayout) rootView.findViewById(R.id.ly_01);

        btnOk = (Button) rootView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        lyTrigger.setOnClickListener(this);

        // The inline box stays hidden until showCommentBox makes it visible.
        lyComment.setVisibility(View.GONE);
    }

    /**
     * 展示评论框
     */
    private void showCommentBox() {
        // The box is made visible first, because a view that is not visible cannot take focus, and
        // showKeyboard needs focus on the EditText.
        lyComment.setVisibility(View.VISIBLE);
        showKeyboard(editContent);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(View v) {
        // Static, taking the input service from the view's own context, so it works with any view
        // that is attached and visible.
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            v.requestFocus(); // 先获取焦点再弹出键盘
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * Each call builds a new popup anchored to the bottom of rootLayout. The submit callback does
     * not carry the reply target: that comes from the fields set by the listener that opened the
     * popup.
     */
    private void showCommentDialog() {
        CommentPopupWindow mPop = new CommentPopupWindow(getActivity());
        mPop.bindListener(new CommentPopupWindow.CommentSubmitListener() {
            @Override
            public void onCommentSubmit(String content) {
                commentContent = content;
                // submitReply reads commentContent from the field instead of taking a parameter,
                // so it must be assigned first.
                submitReply();
            }
        });
        mPop.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts a reply using schId, parentCommentId, replyToAccountId, commentType and commentContent
     * as they stand at call time. A result of "1" only shows the success toast.
     */
    private void submitReply() {
        RestCall.builder()
                .addParam("Func", "Train-setCommentReply")
                .addParam("EmpNo", app20.getUserToken())
                .addParam("EmpName", app20.getUserAccount())
                .addParam("AccountId", AppPrefs.getUid(getContext()))
                .addParam("ScheId", schId)
                .addParam("ParentCommentId", parentCommentId)
                .addParam("CommentToAccountId", replyToAccountId)
                .addParam("CommentType", commentType)
                .addParam("CommentContent", commentContent)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Every request in this class handles its response the same way. The text
                        // is unwrapped by parseResultText and parsed by fastjson. isOk "1" means
                        // success, "5" opens a LogoutDialog with the server's message, and any
                        // other value toasts that message.
                        String jsonStr = CommonUtils.parseResultText(response);
                        // Only getIsOk and getMsg are read from this bean.
                        FrgHotLessonBean commentRst = JSON.parseObject(jsonStr, FrgHotLessonBean.class);
                        // TextUtils.equals returns false when isOk is null, so a response without
                        // that field ends in the else branch and toasts msg.
                        if (TextUtils.equals(commentRst.getIsOk(), "1")) {
                            ToastUtils2.showTextToast(getContext(), activity.getResources().getString(R.string.comment_successful), 1);

                        } else if (TextUtils.equals(commentRst.getIsOk(), "5")) {
                            // On confirm the dialog closes every activity through App; cancel
                            // leaves everything as it was.
                            LogoutDialog mDialog = new LogoutDialog(getContext(), commentRst.getMsg());
                            mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            mDialog.show();
                        } else {
                            ToastUtils2.showTextToast(getContext(), commentRst.getMsg(), 1);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String errMsg) {
                        // Transport errors and failures show the same network-abnormal toast, and
                        // neither changes any field of this fragment.
                        ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
                    }
                })
                .build().post();
    }

    /**
     * 隐藏评论框
     */
    private void hideCommentBox() {
        // Clears the draft as well as hiding the box, so the next opening starts empty; the
        // keyboard is closed using the window token of editContent.
        lyComment.setVisibility(View.GONE);
        editContent.setText("");
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);

    }

    /**
     * Casts the host to AtyOnlineLessonDetail, so the fragment must be attached to that activity,
     * or the cast throws ClassCastException. The id read here is also kept in schId for the submit
     * calls and the ly_01 intent.
     */
    public void loadComments() {
        schId = ((AtyOnlineLessonDetail) getActivity()).getSchId();
        RestCall.builder()
                .addParam("Func", "Train-getCourseCommentList")
                .addParam("AccountId", AppPrefs.getUid(activity))
                .addParam("ScheId", schId)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonStr = CommonUtils.parseResultText(response);
                        LessonComment commentRst = JSON.parseObject(jsonStr, LessonComment.class);
                        if (TextUtils.equals(commentRst.getIsOk(), "1")) {
                            // A null or empty list leaves commentList and the adapter as they
                            // were. If the very first load returns nothing, no adapter is set and
                            // the list view stays empty.
                            if (commentRst.getList() != null && commentRst.getList().size() > 0) {
                                commentList.clear();
                                commentList.addAll(commentRst.getList());
                                // The first non-empty result creates and binds the adapter; later
                                // results reuse it, since commentList was already refilled in
                                // place.
                                if (commentAdapter == null) {
                                    commentAdapter = new CommentAdapter(activity, commentList);
                                    listView.setAdapter(commentAdapter);
                                } else {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }

                        } else if (TextUtils.equals(commentRst.getIsOk(), "5")) {
                            // Uses the activity field as context here, while the submit methods
                            // use getContext().
                            LogoutDialog mDialog = new LogoutDialog(activity, commentRst.getMsg());
                            mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            mDialog.show();
                        } else {
                            ToastUtils2.showTextToast(activity, commentRst.getMsg(), 1);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String errMsg) {
                        ToastUtils2.showResToast(activity, R.string.network_connection_abnormal, 1);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(activity, R.string.network_connection_abnormal, 1);
                    }
                }).build().post();
    }

    /**
     * 判断当前触摸位置是否在输入框外
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding. If focus is null or on another kind of view,
        // the method returns false and the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The view's bounds are read in window coordinates and compared with the event's x and
            // y.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Strict comparisons make the edges count as outside. With the EditText at (40, 900),
            // 600 wide and 100 tall, the box is x 40..640 and y 900..1000: a touch at (300, 950)
            // returns false, while a touch at (300, 1200) or (40, 950) returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击输入框内，不隐藏软键盘

            } else { // 点击输入框外，隐藏软键盘
                return true;//隐藏键盘
            }
        }

        return false;//不隐藏键盘
    }

    /**
     * Posts a new top-level comment for schId, taking the trimmed text of editContent, so "  hi "
     * is sent as "hi". The response is handled the same way as in submitReply.
     */
    public void submitComment() {
        RestCall.builder()
                .addParam("Func", "Train-setCourseComment")
                .addParam("EmpNo", app20.getUserToken())
                .addParam("EmpName", app20.getUserAccount())
                .addParam("AccountId", AppPrefs.getUid(getContext()))
                .addParam("ScheId", schId)
                .addParam("Comment", editContent.getText().toString().trim())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonStr = CommonUtils.parseResultText(response);
                        FrgHotLessonBean commentRst = JSON.parseObject(jsonStr, FrgHotLessonBean.class);
                        if (TextUtils.equals(commentRst.getIsOk(), "1")) {
                            ToastUtils2.showTextToast(getContext(), activity.getResources().getString(R.string.comment_successful), 1);

                        } else if (TextUtils.equals(commentRst.getIsOk(), "5")) {
                            LogoutDialog mDialog = new LogoutDialog(getContext(), commentRst.getMsg());
                            mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            mDialog.show();
                        } else {
                            ToastUtils2.showTextToast(getContext(), commentRst.getMsg(), 1);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String errMsg) {
                        ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
                    }
                })
                .build().post();
    }

    @Override
    public void onAttach(Activity act) {
        // The interceptor is handed to the host before super.onAttach, and the host calls it with
        // each touch event it passes on.
        AtyOnlineLessonDetail.TouchInterceptor ti = new AtyOnlineLessonDetail.TouchInterceptor() {
            @Override
            public boolean intercept(MotionEvent ev) {
                // activity is set in onCreateView, which runs after onAttach, so this relies on
                // touches reaching the interceptor only once the view exists.
                View v = ((Activity) activity).getCurrentFocus();

                if (isTouchOutsideEditText(v, ev)) {
                    // Moving focus to the focusable root takes it away from the EditText, so its
                    // cursor goes and the next focused view is no longer the input.
                    rootLayout.setFocusable(true);
                    rootLayout.setFocusableInTouchMode(true);
                    rootLayout.requestFocus();

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // v is non-null here, because isTouchOutsideEditText returns true only for
                        // a focused EditText.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // Closing the keyboard also hides the inline box and throws away its
                        // draft.
                        lyComment.setVisibility(View.GONE);
                        editContent.setText("");
                    }
                }

                // Returns false in every case, so the interceptor never reports the touch as
                // handled.
                return false;
            }
        };

        ((AtyOnlineLessonDetail) getActivity()).setOnHideKeyboardListener(ti);

        super.onAttach(act);
    }


    @Override
    public void onClick(View v) {
        // Calls FrgBase first; only ly_01 is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_01:
                Intent intent = new Intent(getContext(), AtyOnlineLessonCommentItem.class);
                // Sends whatever schId loadComments last stored, under the key "SCH_ID".
                intent.putExtra("SCH_ID", schId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_online_lesson_comment, container, false);

        // activity must be assigned before imageOptions is built, since the loading drawable is
        // read through its resources, and before initViews, whose views later requests use.
        activity = getActivity();
        app20 = App.getInstance();

        // The options are static and rebuilt on each view creation, and every avatar row uses
        // them. They show a drawable while loading and a resource image for an empty URI or a
        // failure. Images are cached on disk, scaled exactly, decoded as ARGB_4444 and faded in
        // over 300 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(activity.getResources().getDrawable(R.drawable.banner_default))
                .showImageForEmptyUri(R.drawable.banner1)
                .showImageOnFail(R.drawable.banner1).resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // initViews reads from rootView, so it has to follow the inflate above.
        initViews();

        return rootView;
    }

    /**
     * Binds one row per LessonCommentList in the fragment's shared commentList, so changes to that
     * list appear after notifyDataSetChanged.
     */
    protected class CommentAdapter extends BaseAdapter {

        private Context context;
        private List<LessonCommentList> list;
        private LayoutInflater inflater;

        public CommentAdapter(Context context, List<LessonCommentList> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position itself is used as the id.
            return position;
        }

        /**
         * View-holder pattern: a new row stores its widgets in a CommentViewHolder tag, and a
         * recycled row reads them back instead of calling findViewById again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder cViewHolder;
            View view;
            ImageView headImage = null;
            TextView titleView = null;
            TextView contentView = null;
            TextView dateView = null;
            ImageView goImage = null;
            TextView countView = null;
            ImageView praiseImage = null;
            MyListView replyList = null;


            if (convertView == null) {
                view = inflater.inflate(R.layout.frg_online_lesson_comment_item, null);
                headImage = (ImageView) view.findViewById(R.id.img_head);
                titleView = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                contentView = (TextView) view.findViewById(R.id.tv_content);
                dateView = (TextView) view.findViewById(R.id.tv_date);
                goImage = (ImageView) view.findViewById(R.id.img_go);
                countView = (TextView) view.findViewById(R.id.tv_num);
                praiseImage = (ImageView) view.findViewById(R.id.img_ok_or_no);
                replyList = (MyListView) view.findViewById(R.id.listview_item);

                cViewHolder = new CommentViewHolder(headImage, titleView, contentView, dateView, goImage,
                        countView, praiseImage, replyList);
                view.setTag(cViewHolder);
            } else {
                view = convertView;

                CommentViewHolder cvh = (CommentViewHolder) convertView.getTag();
                headImage = cvh.headImage;
                titleView = cvh.titleView;
                contentView = cvh.contentView;
                dateView = cvh.dateView;
                goImage = cvh.goImage;
                countView = cvh.countView;
                praiseImage = cvh.praiseImage;
                replyList = cvh.replyList;
            }

            // Every field is set again on each bind, because a recycled row still shows the data
            // of the comment it displayed before.
            LessonCommentList comment = list.get(position);
            String url = comment.getIcon();
            // 头像
            ImageLoader.getInstance().displayImage(url, headImage, imageOptions);
            titleView.setText(comment.getEmpName());// 标题
            contentView.setText(comment.getContent());// 描述
            dateView.setText(comment.getCommentTime());// 时间

            /**
             * 根据是否点过赞显示对应的赞图标,
             * 如果有评论回复内容,则在对应的listview中显示
             */
            countView.setText(comment.getCommentPraiseCount());//设置对应评论的点赞数目
            // Only isPraise "1" shows the praised icon; "0", null and any other value show the
            // other icon.
            if (TextUtils.equals(comment.getIsPraise(), "1")) {
                praiseImage.setBackgroundResource(R.drawable.lesson_comment_ok);
            } else {
                praiseImage.setBackgroundResource(R.drawable.lesson_comment_no);
            }
            // A new reply adapter is built on every bind. A null reply list clears the adapter, so
            // a recycled row does not keep the replies of another comment.
            if (comment.getList() != null) {
                CommentReplyAdapter adapter = new CommentReplyAdapter(context, comment.getList(), comment);
                replyList.setAdapter(adapter);
            } else {
                replyList.setAdapter(null);
            }

            // 点赞与回复的点击事件
            praiseImage.setOnClickListener(new CommentPraiseClickListener(position,
                    praiseImage, goImage));
            // Both icons get the same kind of listener, and its onClick tells them apart by view
            // id.
            goImage.setOnClickListener(new CommentPraiseClickListener(position,
                    praiseImage, goImage));

            return view;
        }

        /**
         * Keeps the position from bind time and looks up the comment again at click time, so it
         * acts on whatever item is at that position when clicked.
         */
        private class CommentPraiseClickListener implements View.OnClickListener {
            private int position;
            private ImageView praiseButton;
            private ImageView goButton;

            public CommentPraiseClickListener(int position, ImageView v, ImageView go) {
                this.position = position;
                praiseButton = v;
                goButton = go;
            }

            /**
             * Posts the praise with the comment id and ActionType "2". On success nothing is done,
             * because onClick has already updated the count and icon; other results show the
             * dialog or toast as elsewhere.
             */
            private void sendPraise(String needCommentId) {
                RestCall.builder()
                        .addParam("Func", "Train-setPraise")
                        .addParam("EmpNo", app20.getUserToken())
                        .addParam("EmpName", app20.getUserAccount())
                        .addParam("AccountId", AppPrefs.getUid(getContext()))
                        .addParam("NeedCommentId", needCommentId)
                        .addParam("ActionType", "2")
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                String jsonStr = CommonUtils.parseResultText(response);
                                CommonResult commentRst = JSON.parseObject(jsonStr, CommonResult.class);
                                if (TextUtils.equals(commentRst.getIsOk(), "1")) {
                                    // 点赞成功,无需处理

                                } else if (TextUtils.equals(commentRst.getIsOk(), "5")) {
                                    LogoutDialog mDialog = new LogoutDialog(getContext(), commentRst.getMsg());
                                    mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                        @Override
                                        public void onConfirm() {
                                            App.getInstance().finishAllActivities();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    mDialog.show();
                                } else {
                                    ToastUtils2.showTextToast(getContext(), commentRst.getMsg(), 1);
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int i, String errMsg) {
                                ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
                            }
                        })
                        .build().post();
            }

            @Override
            public void onClick(View view) {
                // Read fresh from the adapter's list, which is the fragment's commentList.
                LessonCommentList lessonCommentList = list.get(position);
                switch (view.getId()) {
                    case R.id.img_ok_or_no: // 点赞
                        // Praising is only allowed when isPraise is exactly "0". For example, a
                        // count of "7" becomes "8". A count that is not a decimal integer makes
                        // parseInt throw NumberFormatException.
                        if ("0".equals(lessonCommentList.getIsPraise())) {
                            // 之前没有点赞过当前版块,则可以进行点赞
                            //更新对应的当前点赞数目
                            list.get(position).setCommentPraiseCount(Integer.toString(Integer.parseInt(lessonCommentList.getCommentPraiseCount()) + 1));
                            list.get(position).setIsPraise("1");
                            // The row is redrawn with the new icon and count before the request is
                            // sent, not after its reply.
                            commentAdapter.notifyDataSetChanged();
                            // The praise is identified by the comment's ParentCommentId.
                            sendPraise(lessonCommentList.getParentCommentId());
                        } else {
                            ToastUtils2.showTextToast(getContext(), "已点过赞了!", 1);
                        }

                        break;
                    case R.id.img_go: // 回复
                        // Sets this comment as the reply target with type "1" before opening the
                        // popup, since submitReply reads these fields.
                        parentCommentId = lessonCommentList.getParentCommentId();
                        replyToAccountId = lessonCommentList.getAccountId();
                        commentType = "1";
                        replyMode = "2";
                        showCommentDialog();


                        break;
                }
            }
        }


        /**
         * Holds a row's widgets so a recycled row can be rebound without new findViewById lookups.
         */
        class CommentViewHolder {

            ImageView headImage = null;
            TextView titleView = null;
            TextView contentView = null;
            TextView dateView = null;
            ImageView goImage = null;
            TextView countView = null;
            ImageView praiseImage = null;
            MyListView replyList = null;

            public CommentViewHolder(ImageView headImage, TextView titleView,
                                     TextView contentView, TextView dateView,
                                     ImageView goImage, TextView countView,
                                     ImageView praiseImage, MyListView replyList) {
                this.headImage = headImage;
                this.titleView = titleView;
                this.contentView = contentView;
                this.dateView = dateView;
                this.goImage = goImage;
                this.countView = countView;
                this.praiseImage = praiseImage;
                this.replyList = replyList;
            }

        }

    }

    /**
     * 评论的回复列表,点击名字可进行回复
     */
    protected class CommentReplyAdapter extends BaseAdapter {

        private Context context;
        private List<LessonCommentItemList> list;
        private LayoutInflater inflater;
        /**
         * The top-level comment that owns these replies; every reply click in this list takes its
         * target from it.
         */
        private LessonCommentList parentComment;

        public CommentReplyAdapter(Context context, List<LessonCommentItemList> list, LessonCommentList parent) {
            this.context = context;
            this.list = list;
            this.parentComment = parent;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the same holder pattern as CommentAdapter. Each bind shows getReplyToName in the
         * name view and getReplyContent in the content view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReplyViewHolder cViewHolder;
            View view;
            TextView nameView = null;
            TextView answerView = null;
            TextView otherNameView = null;
            TextView answerContentView = null;

            if (convertView == null) {
                view = inflater.inflate(R.layout.frg_online_lesson_comment_item_item, null);
                nameView = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                answerView = (TextView) view.findViewById(R.id.tv_answer);
                otherNameView = (TextView) view.findViewById(R.id.tv_name_other);
                answerContentView = (TextView) view.findViewById(R.id.tv_answer_content);

                cViewHolder = new ReplyViewHolder(nameView, answerView, otherNameView, answerContentView);
                view.setTag(cViewHolder);
            } else {
                view = convertView;

                ReplyViewHolder cvh = (ReplyViewHolder) convertView.getTag();
                nameView = cvh.nameView;
                answerView = cvh.answerView;
                otherNameView = cvh.otherNameView;
                answerContentView = cvh.answerContentView;
            }

            LessonCommentItemList itemComment = list.get(position);

            nameView.setText(itemComment.getReplyToName());
            answerContentView.setText(itemComment.getReplyContent());
            // A new listener is attached on every bind, replacing the one left from the row's
            // previous use.
            nameView.setOnClickListener(new ReplyClickListener(position, nameView));
            return view;
        }

        /**
         * Replaces the shared reply target with parentComment's id and account, and the type with
         * "2", then opens the same popup as a comment reply. Every row of one reply list therefore
         * sets the same parentCommentId and replyToAccountId.
         */
        private class ReplyClickListener implements View.OnClickListener {
            private int position;
            private TextView nameView;

            public ReplyClickListener(int k, TextView tv) {
                position = k;
                nameView = tv;
            }

            @Override
            public void onClick(View view) {
                //回复对应的item类型
                parentCommentId = parentComment.getParentCommentId();
                replyToAccountId = parentComment.getAccountId();
                commentType = "2";
                replyMode = "2";
                showCommentDialog();

            }
        }

        /**
         * Caches the four text views of a reply row for reuse when the row is recycled.
         */
        class ReplyViewHolder {

            TextView nameView = null;
            TextView answerView = null;
            TextView otherNameView = null;
            TextView answerContentView = null;

            public ReplyViewHolder(TextView nameView, TextView answerView,
                                   TextView otherNameView, TextView answerContentView) {
                this.nameView = nameView;
                this.answerView = answerView;
                this.otherNameView = otherNameView;
                this.answerContentView = answerContentView;
            }

        }

    }

}
