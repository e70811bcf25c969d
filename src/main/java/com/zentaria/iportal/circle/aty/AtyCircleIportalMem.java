/*
 * Searches for a member by a keyword and offers to add the one found as a contact. It does this
 * over the IM connection, not over HTTP. Search and add requests go out through
 * CircleImManager.sendPacket. Replies reach onReceiveMessage because the activity registers itself
 * in ClientIoHandler.listeners. Each reply is moved onto the handler and parsed as JSON, and then
 * the result panel or the add button is updated. The friendId found by the last search is the id
 * that addFriend() later sends.
 */
package com.zentaria.iportal.circle.aty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.circle.bean.SearchUserItem;
import com.zentaria.iportal.circle.bean.SearchUserResult;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCircleIportalMem extends AtyBase implements MessageListener2 {
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_serach_result)
    RelativeLayout rlSerachResult;
    @BindView(R.id.ly_content)
    LinearLayout lyContent;
    @BindView(R.id.img_icon)
    CircleImageView imgIcon;
    @BindView(com.zentaria.dallas_core.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_add_contact)
    Button btnAddContact;
    @BindView(R.id.img_clean)
    ImageView imgClean;
    /**
     * These are local message codes for the handler; onReceiveMessage maps the server's business
     * codes onto them.
     */
    private static final int SEARCH_USER = 1;
    private static final int ADD_FRIEND = 2;
    /**
     * Set by showResult from the latest search hit; it stays null until a search succeeds, and
     * addFriend() sends whatever it holds.
     */
    private String friendId;

    /**
     * Created with the activity on the UI thread, so handleMessage runs there and may touch views
     * even when replies arrive on another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message carries the raw reply JSON in obj; what decides whether it is parsed
            // as a search or an add result.
            String content = (String) (msg.obj);
            switch (msg.what) {
                case SEARCH_USER:
                    searchResult(content);
                    break;
                case ADD_FRIEND:
                    addFriend(content);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_iportal_mem);
        ButterKnife.bind(this);
        title.setText("爱口袋会员");
        // Removed again in onBackPressed and onDestroy. Replies reach this screen only while it is in
        // the list.
        ClientIoHandler.listeners.add(this);
    }

    /**
     * The search key is the field's current text, sent as is, together with the current user's id
     * from AppPrefs.
     */
    private void search() {
        DBResult dbResult=new DBResult();
        dbResult.setUserId(AppPrefs.getUid(this));
        dbResult.setSearchKey(etSearch.getText().toString());
        CircleImManager.sendPacket(dbResult, (short) 400, (short) 403);
    }

    @OnEditorAction(R.id.et_search)
    boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return false;
    }

    /**
     * isOk "1" with a non-empty list shows only the first hit. "0" and "2" both hide the panel and
     * toast the server message. Any other value, or "1" with an empty list, leaves the screen
     * unchanged.
     */
    private void searchResult(String result) {
        SearchUserResult response = JSON.parseObject(result, SearchUserResult.class);
        if (response.getIsOk().equals("1")) {
            if (response.getList().size() > 0) {
                SearchUserItem item=response.getList().get(0);
                showResult(item);
            }
        } else if (response.getIsOk().equals("0")) {
            rlSerachResult.setVisibility(View.GONE);
            ToastUtils2.showShortTextToast(this, response.getMsg());
        }else if (response.getIsOk().equals("2")){
            rlSerachResult.setVisibility(View.GONE);
            ToastUtils2.showShortTextToast(this, response.getMsg());
        }
    }

    /**
     * The button's text, clickability and background reflect whether the user is already added.
     * isAdd "0" enables it, and any other value shows the disabled added state.
     */
    private void showResult(SearchUserItem item) {
        rlSerachResult.setVisibility(View.VISIBLE);
        Glide.with(this).load(item.getIconUrl()).into(imgIcon);
        tvName.setText(item.getEmpName());
        tvContent.setText("爱口袋:"+item.getNickName());
        imgSex.setImageResource(item.getSexId() == 1842 ? R.drawable.woman : R.drawable.man);
        // Recorded so the add button later targets this user.
        friendId=item.getAccountId();
        if(item.getIsAdd().equals("0")){
            btnAddContact.setText("添加到通讯录");
            btnAddContact.setClickable(true);
            btnAddContact.setBackgroundResource(R.drawable.btn_corner_theme);
        }else{
            btnAddContact.setText(mContext.getResources().getString(R.string.added));
            btnAddContact.setClickable(false);
            btnAddContact.setBackgroundResource(R.drawable.btn_gray_corner_5dp);
        }
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        if (etSearch.getText().toString().isEmpty()) {
            tvContent.setText("");
            tvName.setText("");
            imgIcon.setImageResource(R.drawable.a000063);
            rlSerachResult.setVisibility(View.GONE);
            imgClean.setVisibility(View.GONE);
        } else {
            imgClean.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_clean)
    void onCleanClick() {
        // Clearing the text triggers onTextChanged, which does the rest of the reset.
        etSearch.setText("");
    }

    @OnClick(R.id.btn_add_contact)
    void addContactClick(){
        addFriend();
    }

    /**
     * Uses the same transport as search() but a different sub-code, and the reply comes back under
     * business code 404.
     */
    private void addFriend(){
        DBResult dbResult=new DBResult();
        dbResult.setUserId(AppPrefs.getUid(this));
        dbResult.setFriendId(friendId);
        CircleImManager.sendPacket(dbResult, (short) 400, (short) 404);
    }

    @Override
    public void onReceiveMessage(short businessCode, String content) {
        // Business codes other than 403 and 404 leave what at 0, which the handler's default case
        // ignores.
        Message msg = new Message();
        if (businessCode == 403) {           //会员查询
            msg.what = SEARCH_USER;
        } else if (businessCode == 404) {        //添加会员
            msg.what = ADD_FRIEND;
        }
        msg.obj = content;
        handler.sendMessage(msg);
    }

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Unregistering here as well as in onDestroy stops replies as soon as the user leaves;
        // removing an absent entry from the list does nothing.
        ClientIoHandler.listeners.remove(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ClientIoHandler.listeners.remove(this);
        // Drops reply messages still queued, so none is handled after the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Overloads addFriend(): this one handles the server reply, while the one without arguments
     * sends the request. Success disables the button in the same way showResult does for a user
     * already added.
     */
    private void addFriend(String content) {
        CommonResult response = JSON.parseObject(content, CommonResult.class);
        if (response.getIsOk().equals("1")) {
            ToastUtils2.showShortTextToast(this,"添加成功");
            btnAddContact.setText(mContext.getResources().getString(R.string.added));
            btnAddContact.setClickable(false);
            btnAddContact.setBackgroundResource(R.drawable.btn_gray_corner_5dp);
        } else if (response.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(this, response.getMsg());
        }
    }
}
