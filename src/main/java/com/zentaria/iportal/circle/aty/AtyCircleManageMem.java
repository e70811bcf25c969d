/*
 * Lets the user pick group members to add or remove, depending on the DO extra. Each search change
 * sends a member query through CircleImManager. Replies arrive through the ClientIoHandler
 * listener and go to a main-thread Handler, which routes them by command number to loadMemResult
 * or to confirm(String). Selected account ids live in lAccountId, which item clicks toggle and
 * which survives list reloads. Confirm sends those ids joined by commas, and a success reply
 * closes the screen.
 */
package com.zentaria.iportal.circle.aty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zentaria.iportal.circle.bean.MemResult;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AtyCircleManageMem extends AtyBase implements MessageListener2 {

    /**
     * GROUP_ID and DO are intent extra keys; only a DO of exactly ADD gives the add title, and any
     * other value, including none, gives the delete title.
     */
    public static final String GROUP_ID = "GROUP_ID";
    public static final String DO = "DO";
    public static final String ADD = "add";
    public static final String DEL = "del";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_mem)
    ListView lvMem;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;

    /**
     * Cleared and refilled in place, so the adapter keeps reading the same list object.
     */
    private List<MemResult.MemItem> memItems = new ArrayList<>();

    private MemAdapter memAdapter = null;

    /**
     * Not cleared when results reload, so selections made under one search remain after the search
     * changes.
     */
    private List<String> lAccountId = new ArrayList<>();

    private String doType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_manage_mem);
        ButterKnife.bind(this);
        // A missing DO becomes an empty string, so the equals calls later never run on null.
        doType = getIntent().getStringExtra(DO)==null?"":getIntent().getStringExtra(DO);
        title.setText(doType.equals(ADD)?"选择联系人":"删除成员");
        tvNameSuspend.setText(getResources().getString(com.yc.video.R.string.confirm));
        tvNameSuspend.setVisibility(View.VISIBLE);
        // Stays registered until onBackPressed, which also runs after a successful confirm, or
        // until onDestroy.
        ClientIoHandler.listeners.add(this);
        loadMem("");

    }

    @Override
    public void onReceiveMessage(short cmdNo, String msgBody) {
        // cmdNo becomes message.what; the message is posted to handler so the list and toasts are
        // touched on the main thread.
        Message message = new Message();
        message.what = cmdNo;
        message.obj = msgBody;
        handler.sendMessage(message);
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        // Both branches pass the current text; an empty key asks for the unfiltered list.
        if (s.toString().isEmpty()) {
            loadMem("");
        } else {
            loadMem(s.toString());
        }
    }

    @OnEditorAction(R.id.et_search)
    boolean onActionSearch(int action) {
        // Returns true for every action, so the editor never handles any action itself.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            loadMem(etSearch.getText().toString());
        }
        return true;
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_name_suspend)
    void onConfirmClick(){
        // Requiring one or more selections is also what keeps getAccountIds from running on an
        // empty list.
        if (lAccountId.size()>0){
            confirm();
        }else {
            ToastUtils2.showShortTextToast(this, "请选择联系人");
        }
    }

    @Override
    public void onBackPressed() {
        // Unregistering first stops replies from reaching an activity that is finishing.
        ClientIoHandler.listeners.remove(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ClientIoHandler.listeners.remove(this);
        super.onDestroy();
    }

    /**
     * Joins ids with commas and drops the trailing one: ["a","b"] gives "a,b," and then "a,b". The
     * list must not be empty, because substring(0, -1) would throw.
     */
    private String getAccountIds(){
        String accountIds = "";
        for (String id : lAccountId){
            accountIds = accountIds + id + ",";
        }
        accountIds = accountIds.substring(0, accountIds.length()-1);
        return accountIds;
    }

    //向服务器发送相关数据
    private void loadMem(String searchKey){
        DBResult dbResult = new DBResult();
        dbResult.setUserId(AppPrefs.getUid(this));
        dbResult.setGroupId(getIntent().getStringExtra(GROUP_ID)==null?"":getIntent().getStringExtra(GROUP_ID));
        dbResult.setSearchKey(searchKey);
        dbResult.setDoing(doType);
        // 402 matches the case in handleMessage that feeds loadMemResult.
        CircleImManager.sendPacket(dbResult, (short) 400, (short) 402);
    }

    private void confirm(){
        DBResult dbResult = new DBResult();
        dbResult.setGroupId(getIntent().getStringExtra(GROUP_ID)==null?"":getIntent().getStringExtra(GROUP_ID));
        // userId here holds the comma-joined selected ids, not the signed-in user.
        dbResult.setUserId(getAccountIds());
        dbResult.setDoing(doType);
        // 306 matches the handleMessage case that calls confirm(String).
        CircleImManager.sendPacket(dbResult, (short) 300, (short) 306);
    }

    //加载成员列表
    private void loadMemResult(String result){
        MemResult memResult = JSON.parseObject(result, MemResult.class);
        // "1" replaces the list and "0" shows the server message; any other value changes nothing.
        if (memResult.getIsOk().equals("1")){
            memItems.clear();
            memItems.addAll(memResult.getList());
            // The first result creates and attaches the adapter, and later results only notify it.
            if (memAdapter==null){
                memAdapter = new MemAdapter();
                lvMem.setAdapter(memAdapter);
            }else {
                memAdapter.notifyDataSetChanged();
            }
        }else if (memResult.getIsOk().equals("0")){
            ToastUtils2.showShortTextToast(this, memResult.getMsg());
        }
    }

    private void confirm(String result){
        CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
        // Success goes through onBackPressed, which removes the listener and closes the screen.
        if (commonResult.getIsOk().equals("1")){
            onBackPressed();
        }else if (commonResult.getIsOk().equals("0")){
            ToastUtils2.showShortTextToast(this, commonResult.getMsg());
        }
    }

    /**
     * Built during field initialisation on the main thread, so handleMessage runs on the UI
     * thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msg_body = (String) msg.obj;
            // Only 402 and 306 are handled; other command numbers are ignored.
            switch (msg.what) {
                case 402:
                    loadMemResult(msg_body);
                    break;

                case 306:
                    confirm(msg_body);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reads memItems and lAccountId from the activity directly rather than holding its own copies.
     */
    protected class MemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return memItems.size();
        }

        @Override
        public Object getItem(int position) {
            return memItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows keep their ViewHolder in the view tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(AtyCircleManageMem.this).inflate(
                                R.layout.circle_contact_item, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            MemResult.MemItem contactItem = (MemResult.MemItem) getItem(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            bindItem(contactItem, viewHolder);
            return convertView;
        }

        /**
         * Loads the avatar with Glide, sets the name, and marks the row selected only when its
         * account id is in lAccountId.
         */
        private void bindItem(MemResult.MemItem contactItem,
                              AtyCircleManageMem.MemAdapter.ViewHolder viewHolder) {
            Glide.with(AtyCircleManageMem.this)
                    .load(contactItem.getIconUrl()).into(viewHolder.imgIcon);
            viewHolder.tvName.setText(contactItem.getUsernick());
            viewHolder.imgSelect.setVisibility(View.VISIBLE);
            // Reset first, because a recycled row may still show the selection of the item it
            // displayed before.
            viewHolder.imgSelect.setSelected(false);
            for (String accountId : lAccountId){
                if (contactItem.getAccountId().equals(accountId)){
                    viewHolder.imgSelect.setSelected(true);
                    break;
                }
                viewHolder.imgSelect.setSelected(false);
            }
            // The item stored here is how onItemClick finds which account this row shows.
            viewHolder.imgSelect.setTag(contactItem);
        }

        class ViewHolder {
            @BindView(R.id.img_icon)
            CircleImageView imgIcon;
            @BindView(R.id.img_select)
            ImageView imgSelect;
            @BindView(com.zentaria.dallas_core.R.id.tv_name)
            TextView tvName;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            /**
             * Toggles the row and adds its id to lAccountId or removes it; clearing non-empty
             * search text then fires onTextChanged and reloads the full list.
             */
            @OnClick(R.id.ly_item)
            void onItemClick(){
                String accountId = ((MemResult.MemItem)imgSelect.getTag()).getAccountId();
                if (imgSelect.isSelected()){
                    imgSelect.setSelected(false);
                    lAccountId.remove(accountId);
                }else {
                    imgSelect.setSelected(true);
                    lAccountId.add(accountId);
                }
                if (!etSearch.getText().toString().isEmpty()){
                    etSearch.setText("");
                }
            }
        }
    }
}
