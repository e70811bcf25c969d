/*
 * Runs a chat screen with a service robot. init sets up the bottom menu, keyboard watcher, input
 * field and list, then asks TokenManager for a token. When the token arrives it is stored in
 * local_token, and the visitor, robot and chat-record requests go out with it. Every bubble is a
 * ServiceInfo appended to messageBeans, which ChatRVAdapter holds, so each addition is followed by
 * a notify call: type 0 marks the user's text, 1 the robot's and 2 a timestamp. The bottom grid
 * menu and the soft keyboard share the space under the list, and taps and touches switch between
 * them.
 */
package com.zentaria.iportal.customservice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.customservice.base.BottomMenuAdapter;
import com.zentaria.iportal.customservice.base.ChatRVAdapter;
import com.zentaria.iportal.customservice.base.KeyboardVisibilityWatcher;
import com.zentaria.iportal.customservice.base.TokenManager;
import com.zentaria.iportal.customservice.bean.ChatMessage2;
import com.zentaria.iportal.customservice.bean.RobotReplyData;
import com.zentaria.iportal.customservice.bean.ServiceInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyCustomService extends AtyBase {

    /**
     * Tag for every debug log line here, equal to the simple class name.
     */
    private static final String TAG = AtyCustomService.class.getSimpleName();

    @BindView(R.id.bottom_menu)
    GridView bottom_menu;
    @BindView(R.id.iv_emoji)
    AppCompatImageView iv_emoji;
    @BindView(R.id.edit_text_input)
    AppCompatEditText editText;
    @BindView(R.id.chat_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    AppCompatImageView iv_add;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.dallas_mo.R.id.container)
    LinearLayout container;

    /**
     * Stays null until TokenManager succeeds, and questionAndAnswer refuses to send while it is
     * empty.
     */
    private String local_token = null;

    /**
     * Read from app in init and passed as the third format argument of the visitor, robot and
     * chat-record URLs.
     */
    private String empNo;

    /**
     * Passed as the second format argument of every request URL built in this class.
     */
    private static final String SOURCE_ID = "3";

    /**
     * Mirrors the keyboard state reported by KeyboardVisibilityWatcher, and dispatchTouchEvent
     * reads it.
     */
    private boolean showKeyBoard = false;


    /**
     * The adapter is given this same list, so it is changed in place and never replaced.
     */
    private List<ServiceInfo> messageBeans = new ArrayList<>();
    private ChatRVAdapter chatRVAdapter;
    /**
     * The size of messageBeans; size minus one is the position of the item just appended.
     */
    private int getItemCount() {
        return messageBeans.size();
    }

    /**
     * Set to this in onCreate before init, because init hands it to the adapter and to AppPrefs.
     */
    private Context context;

    /**
     * The adapter is attached before the token is requested, so any token callback that appends to
     * messageBeans already finds chatRVAdapter set.
     */
    private void init() {
        title.setText("示例集团-A事业群智能客服");
        empNo = app.getEmpNo();
        //configBottomMenu
        initBottomMenu();

        //configKeyboard
        new KeyboardVisibilityWatcher().attachToActivity(this).setListener(new KeyboardVisibilityWatcher.KeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(boolean hasOpened) {
                showKeyBoard = hasOpened;
            }
        });

        //configEditText
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Plain single-line text, paired with the send IME action set just above.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On send, the typed text is appended as a type 0 bubble tagged with the stored
                // user name, and its insertion at the last position is notified before
                // questionAndAnswer posts the question. The field is cleared only in the answer's
                // success callback, so the toast still shows what was sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    ServiceInfo text = new ServiceInfo();
                    text.setSubtitle(editText.getText().toString());
                    text.setType(0);
                    text.setTip(AppPrefs.getUserName(context));
                    messageBeans.add(text);
                    chatRVAdapter.notifyItemInserted(getItemCount() - 1);
                    questionAndAnswer();
                    Toast.makeText(AtyCustomService.this, editText.getText().toString(), Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // also runs.
                return false;
            }
        });

        //configRecyclerView
        LinearLayoutManager customLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Items are laid out from the bottom, so a short chat sits against the input row.
        customLinearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(customLinearLayoutManager);
        chatRVAdapter = new ChatRVAdapter(context, messageBeans);
        recyclerView.setAdapter(chatRVAdapter);
        // A zero change duration makes item updates redraw without the change fade.
        recyclerView.getItemAnimator().setChangeDuration(0);


        // On success the token is kept and reused by questionAndAnswer. The visitor, robot and
        // chat-record requests are then issued in that order with the same token.
        TokenManager tokenManager = new TokenManager().setCallback(new TokenManager.TokenCallback() {
            @Override
            public void onSuccess3(String token) {
                local_token = token;
                initVisitor(token);
                initRobot(token);
                loadChatRecord(token);
            }

            @Override
            public void onError2(String errorMsg, int errorCode) {

            }
        });
        tokenManager.obtainToken(this);
    }

    /**
     * Builds four grid entries, each with an icon resource in extra and a label in title. The
     * picture entry carries "PICTURE" in its time field, and the other three carry the fully
     * qualified name of an activity in this package in content.
     */
    private void initBottomMenu() {
        List<ChatMessage2> items = new ArrayList<>();
        ChatMessage2 picture = new ChatMessage2();
        picture.setExtra(R.drawable.bottom_menu_pic);
        picture.setTitle("照片");
        picture.setTime("PICTURE");
        items.add(picture);

        ChatMessage2 commonquestion = new ChatMessage2();
        commonquestion.setExtra(R.drawable.bottom_menu_question);
        commonquestion.setTitle("常见问题");
        commonquestion.setContent("com.zentaria.iportal.customservice.ui.AtyCommonQuestions");
        items.add(commonquestion);

        ChatMessage2 feedback = new ChatMessage2();
        feedback.setExtra(R.drawable.bottom_menu_feedback);
        feedback.setTitle(mContext.getResources().getString(R.string.feedback));
        feedback.setContent("com.zentaria.iportal.customservice.ui.AtyFeedBackNew");
        items.add(feedback);

        ChatMessage2 message = new ChatMessage2();
        message.setExtra(R.drawable.bottom_menu_message);
        message.setTitle("留言");
        message.setContent("com.zentaria.iportal.customservice.ui.AtyCustomServiceMessage");
        items.add(message);

        BottomMenuAdapter adapter = new BottomMenuAdapter(this, items);
        adapter.setOnItemClickListener(new BottomMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens the photo picker for one photo, with a camera tile and four columns. The
                // result returns through onActivityResult under PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder().maxCount(1).showCamera(true).columnCount(4).multiSelect(true).startForResult(AtyCustomService.this, PhotoPicker.REQUEST_CODE);
            }
        });
        bottom_menu.setAdapter(adapter);
    }

    private void initRobot(final String token) {
        // The format gets the token, SOURCE_ID, empNo and two empty strings, in the same order
        // that initVisitor and loadChatRecord use.
        String url = String.format(UrlConstants.robotReplyUrl, token, SOURCE_ID, empNo, "", "");
        RestCall.builder().url(url).success(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppLog.debugWithTag(TAG, "s=p" + s);
                // Parses the reply with fastjson and appends three bubbles in order: a type 2
                // timestamp holding the reply time in its link field, the greeting, and a "guess
                // what you want to ask" bubble carrying the top questions.
                final RobotReplyData data = JSON.parseObject(s, RobotReplyData.class);
                //TIME
                ServiceInfo times = new ServiceInfo();
                times.setType(2);
                times.setLink(data.getTime());
                messageBeans.add(times);

                //问候语
                ServiceInfo text = new ServiceInfo();
                text.setType(1);
                // The greeting and the top questions both come from the first robotReply entry,
                // and an empty list makes get(0) throw inside this callback.
                text.setSubtitle(data.getData().getRobotReply().get(0).getProperty().getHelloWord());
                messageBeans.add(text);

                //热门问题
                ServiceInfo questions = new ServiceInfo();
                questions.setType(1);
                questions.setSubtitle("猜你想问");
                questions.setTopAsks(data.getData().getRobotReply().get(0).getProperty().getTopAsk());
                messageBeans.add(questions);

                // The adapter is created in init and wraps messageBeans itself,
                // so later additions only need a notify.
                if (chatRVAdapter == null) {
                    chatRVAdapter = new ChatRVAdapter(context, messageBeans);
                    recyclerView.setAdapter(chatRVAdapter);
                } else {
                    chatRVAdapter.notifyDataSetChanged();
                }
            }
        }).failure(new FailureCallback() {
            // Failures and errors are only logged under TAG; no bubble is added and nothing is
            // retried.
            @Override
            public void onFailure() {
                AppLog.debugWithTag(TAG, "s=pFailure");
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                AppLog.debugWithTag(TAG, "s=p" + "   " + i + "  " + s);
            }
        }).createBytesCallback().get();
    }

    /**
     * Sends the visitor request with the same arguments as initRobot, and only logs the reply
     * without parsing it.
     */
    private void initVisitor(final String token) {
        String url = String.format(UrlConstants.visitorUrl, token, SOURCE_ID, empNo, "", "");
        RestCall.builder().url(url).success(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppLog.debugWithTag(TAG, "s=ss" + s);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.debugWithTag(TAG, "s=ssFailure");
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                AppLog.debugWithTag(TAG, "s=ss" + i + "  " + s);
            }
        }).createBytesCallback().get();
    }

    /**
     * Fetches the chat record with the same arguments. The body is only logged, so earlier
     * messages are not added to messageBeans.
     */
    private void loadChatRecord(final String token) {
        String url = String.format(UrlConstants.chatRecordUrl, token, SOURCE_ID, empNo, "", "");
        RestCall.builder().url(url).success(new SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                AppLog.debugWithTag(TAG, "s=hl" + s);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppLog.debugWithTag(TAG, "s=hlFailure");
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                AppLog.debugWithTag(TAG, "s=hl" + "   " + i + "  " + s);
            }
        }).createBytesCallback().get();
    }

    /**
     * An empty field or a missing token ends with a toast and no request.
     */
    private void questionAndAnswer() {
        String question = editText.getText().toString();
        if (TextUtils.isEmpty(question)) {
            Toast.makeText(this, "请输入问题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(local_token)) {
            Toast.makeText(this, "token获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Encodes the question as UTF-8 for a URL, so "a b?" becomes "a+b%3F". It fills the
            // sixth format slot, after the token, SOURCE_ID and three empty strings.
            String encoded_question = URLEncoder.encode(question, "UTF-8");
            String url = String.format(UrlConstants.questionUrl, local_token, SOURCE_ID, "", "", "", encoded_question);
            RestCall.builder().url(url).success(new SuccessCallback() {
                @Override
                public void onSuccess(String s) {
                    // Clears the input, then appends and notifies a type 1 bubble with a fixed
                    // robot label and scrolls to the last position. The response body itself only
                    // reaches the log.
                    editText.setText("");
                    ServiceInfo text = new ServiceInfo();
                    text.setType(1);
                    text.setTip("小爱机器人");
                    messageBeans.add(text);
                    chatRVAdapter.notifyItemInserted(getItemCount() - 1);
                    AppLog.debugWithTag(TAG, "s=aq" + s);
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {

                }
            }).createBytesCallback().get();
        } catch (Exception e) {
            // Exceptions from encoding or building the request are printed and swallowed, so the
            // screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Runs for every touch before the views see it, and super then passes the event on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The raw Y is copied out first, because the event can be recycled once dispatch returns.
        // Posting then defers the check until the edit text's queue runs, after any pending
        // layout.
        final float rawY = event.getRawY();
        editText.post(new Runnable() {
            @Override
            public void run() {
                int[] messageEditTextLocation = new int[2];
                editText.getLocationOnScreen(messageEditTextLocation);
                int editTextBodyY = messageEditTextLocation[1];
                // A touch above the top of the input hides the bottom menu and, if the keyboard
                // was open, asks for it again. For example, a touch at y 800 with the input at
                // 1500 qualifies.
                if (rawY < editTextBodyY) {
                    if (bottom_menu.getVisibility() == View.VISIBLE) {
                        bottom_menu.setVisibility(View.GONE);
                    }
                    if (showKeyBoard) {
                        KeyboardUtils2.showKeyboard(AtyCustomService.this, editText);
                    }
                }
            }
        });
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with the picker's request code and non-null data is handled.
        // The paths under SELECTED_PHOTOS are only shown in a toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    Toast.makeText(this, photos.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // super is called for every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutom_service_new);
        ButterKnife.bind(this);
        // context has to be set before init uses it. Clearing messageBeans makes each creation
        // start from an empty chat.
        context = this;
        messageBeans.clear();
        init();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.edit_text_input, R.id.iv_add, R.id.iv_emoji})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Toggles the menu: if it is shown, it and the keyboard are hidden; otherwise the
                // keyboard is shown and then the menu.
                if (bottom_menu.getVisibility() == View.VISIBLE) {
                    bottom_menu.setVisibility(View.GONE);
                    KeyboardUtils2.hideKeyboard(AtyCustomService.this, editText);
                } else {
                    KeyboardUtils2.showKeyboard(AtyCustomService.this, editText);
                    bottom_menu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_text_input:
                // Tapping the input focuses it, and once it has focus a visible bottom menu is
                // hidden.
                editText.requestFocus();
                if (editText.hasFocus()) {
                    if (bottom_menu.getVisibility() == View.VISIBLE) {
                        bottom_menu.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_back:
                // Back calls onBackPressed and then finish.
                onBackPressed();
                finish();
                break;
        }
    }


}
