/*
 * Lets the user pick contacts and create a group chat from them. onCreate registers the activity
 * as a ClientIoHandler listener, and onResume sends a contact request (module 600, command 602).
 * Replies reach onReceiveMessage and are passed through a Handler to the two parsers. The contact
 * reply fills a two-level list: ContactFirAdapter shows sections, each with a nested
 * ContactSecAdapter of contacts. Tapping a selectable contact adds or removes its id and name in
 * two parallel lists, which the confirm button turns into a create-group request whose command-303
 * reply opens the new chat.
 */
package com.zentaria.iportal.circle.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.circle.bean.ContactResult;
import com.zentaria.iportal.circle.bean.ContactResult.ContactItemFir;
import com.zentaria.iportal.circle.bean.ContactResult.ContactItemFir.ContactItemSec;
import com.zentaria.iportal.circle.delegate.MainBottomBarDelegate;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;
import com.im.protocol.JsonUtils;
import com.im.protocol.PacketSender;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系页
 */
public class AtyCreateGroupChat extends AtyBase implements MessageListener2 {

    @BindView(R.id.lv_contact)
    ListView lvContact;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(com.zentaria.dallas_core.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;

    /**
     * Cleared and refilled in place so the section adapter, which reads this list directly, sees
     * new data after notifyDataSetChanged.
     */
    private List<ContactItemFir> contactItemFirs = new ArrayList<>();
    private List<ContactItemSec> contactItemSecs =new ArrayList<>();
    /**
     * Account ids of the selected contacts, kept in step with lUserNames: onItemClick adds and
     * removes an id and its name together, and bindItem reads this list to redraw selection marks.
     */
    private List<String> lAccountIds = new ArrayList<>();
    private List<String> lUserNames = new ArrayList<>();
    private String accountIds = "";
    private String userNames = "";

    private ContactSecAdapter contactSecAdapter = null;
    private ContactFirAdapter contactFirAdapter = null;

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(com.zentaria.dallas_core.R.id.tv_cancel)
    void onCancelClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        ClientIoHandler.listeners.remove(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Covers exits that do not go through onBackPressed, such as finish() or the system
        // destroying the activity.
        ClientIoHandler.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.circle_contact_delegate);
        ButterKnife.bind(this);
        title.setText("选择联系人");
        tvNameSuspend.setText(getResources().getString(com.yc.video.R.string.confirm));
        tvNameSuspend.setVisibility(View.VISIBLE);
        ClientIoHandler.listeners.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a page opened by onItemClick refetches the list;
        // the reply is applied later in loadContactList(String).
        loadContactList();
    }

    /**
     * 确认-创建群组
     */
    @OnClick(R.id.tv_name_suspend)
    void onClick() {
        // At least one contact must be selected, because getAccountIds trims a trailing comma and
        // would fail on an empty list.
        if (lAccountIds.size()>0){
            creatGroupChat();
        }else {
            ToastUtils2.showShortTextToast(this, "请选择联系人");
        }
    }

    /**
     * Builds the create-group request with this user as host, the comma-joined ids as user id and
     * the joined names as group name. The request goes to CircleImManager.sendPacket with 300 and
     * 303, and the outcome is handled when command 303 comes back.
     */
    private void creatGroupChat(){
        DBResult result = new DBResult();
        result.setHostId(AppPrefs.getUid(AtyCreateGroupChat.this));
        result.setUserId(getAccountIds());
        result.setGroupName(getUserNames());
        CircleImManager.sendPacket(result, (short) 300, (short) 303);
    }

    /**
     * Joins the selected ids with commas, then drops the final comma: ["a", "b"] builds "a,b," and
     * returns "a,b".
     */
    private String getAccountIds() {
        accountIds = "";
        for (String accountId : lAccountIds) {
            accountIds = accountIds + accountId + ",";
        }
        return accountIds = accountIds.substring(0, accountIds.length() - 1);
    }

    /**
     * Starts with the current user's name, then appends each selected name, each followed by 、;
     * user A with selections [B, C] builds "A、B、C、" and returns "A、B、C". The leading name
     * guarantees there is always a separator to trim.
     */
    private String getUserNames() {
        userNames = app.getUserName() + "、";
        for (String userName : lUserNames) {
            userNames = userNames + userName + "、";
        }
        return userNames = userNames.substring(0, userNames.length() - 1);
    }

    private String groupName(){
        return "群聊("+(lAccountIds.size()+1)+")";
    }

    /**
     * Asks for the current user's contacts with module 600, command 602, qos 0 and the user id as
     * JSON content; the answer is handled as command 602.
     */
    private void loadContactList(){
        Packet packet = new Packet();
        packet.setModule((short) 600);
        packet.setCmd((short) 602);
        packet.setQos((short) 0);
        DBResult result = new DBResult();
        result.setUserId(AppPrefs.getUid(this));
        packet.setContent(JsonUtils.toBytes(result));
        PacketSender.sendRaw(packet);
    }


    @Override
    public void onReceiveMessage(short cmd, String content) {
        // Any other command leaves what at 0, which the handler's switch ignores.
        Message message = new Message();
        if (cmd == (short) 602) {
            message.what = 602;
        } else if (cmd == (short) 303) {
            message.what = 303;
        }
        message.obj = content;
        // Hands the raw JSON to the handler so parsing and view updates run on the handler's
        // thread rather than the caller's.
        handler.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper, the main thread for an activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 602:
                    loadContactList((String) msg.obj);
                    break;
                case 303:
                    creatGroupChat((String) msg.obj);
                    break;
            }
        }
    };

    private void creatGroupChat(String json){
        CommonResult result = new CommonResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // msg is read only when isOk is "0". A reply without groupId throws here, but isOk and
            // msg are already set and are still used below.
            result.setIsOk(jsonObject.getString("isOk"));
            if (result.getIsOk().equals("0")) {
                result.setMsg(jsonObject.getString("msg"));
            }
            result.setPro1(jsonObject.getString("groupId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "1" is success: a broadcast with that action goes out, then the chat page opens with the
        // returned group id, a name counting the selected contacts, and command 102.
        if (result.getIsOk().equals("1")) {
            sendBroadcast(new Intent().setAction("com.zentaria.iportal.circle.delegate.MessageDelegate"));
            startActivity(new Intent(AtyCreateGroupChat.this, AtyCircleGroupChat.class)
                    .putExtra("GROUP_ID", result.getPro1())
                    .putExtra("GROUP_NAME", "群聊("+(lUserNames.size())+")")
                    .putExtra("CMD", (short)102));
            MainBottomBarDelegate mainBottomBarDelegate = new MainBottomBarDelegate();
        }else if (result.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(AtyCreateGroupChat.this, result.getMsg());
        }
    }


    private void loadContactList(String json) {
        // fastjson maps the whole reply onto ContactResult. isOk "1" replaces the sections, "0"
        // shows the server's msg, and any other value changes nothing.
        ContactResult contactResult = JSON.parseObject(json, ContactResult.class);
        if (contactResult.getIsOk().equals("1")) {
            contactItemFirs.clear();
            contactItemFirs.addAll(contactResult.getList());
            // The first successful reply attaches a new adapter; later replies, one per onResume,
            // only refresh it.
            if (contactFirAdapter == null) {
                contactFirAdapter = new ContactFirAdapter();
                lvContact.setAdapter(contactFirAdapter);
            } else {
                contactFirAdapter.notifyDataSetChanged();
            }
        } else if (contactResult.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(AtyCreateGroupChat.this, contactResult.getMsg());
        }
    }

    /**
     * 【1】第一层列表Adapter
     */
    protected class ContactFirAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contactItemFirs.size();
        }

        @Override
        public Object getItem(int position) {
            return contactItemFirs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyCreateGroupChat.this).inflate(R.layout.circle_message_item_fir, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            // Recycled rows keep their holder in the view tag, so the view lookups run only when a
            // row is first inflated.
            bindGroup(((ContactItemFir) getItem(position)), (ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_message)
            TextView tvMessage;
            @BindView(R.id.srv_message)
            MyListView lvMessage;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        private void bindGroup(ContactItemFir item, ViewHolder holder, final int position) {
            // A section with an empty title hides its header, so its contacts appear without a
            // label.
            if (item.getTitle().isEmpty()) {
                holder.tvMessage.setVisibility(View.GONE);
            } else {
                holder.tvMessage.setVisibility(View.VISIBLE);
            }
            holder.tvMessage.setText(item.getTitle());
            // A new inner adapter is built on every bind, including recycled rows. Selection marks
            // survive because they are recomputed from lAccountIds rather than stored in the
            // adapter.
            ContactSecAdapter contactSecAdapter = new ContactSecAdapter(item.getList());
            holder.lvMessage.setAdapter(contactSecAdapter);
        }

    }

    /**
     * 【2】第二层列表Adapter
     */
    protected class ContactSecAdapter extends BaseAdapter {
        private List<ContactResult.ContactItemFir.ContactItemSec> items;
        private boolean multiSelect = false;

        public ContactSecAdapter(List<ContactResult.ContactItemFir.ContactItemSec> items) {
            this.items = items;
        }

        public ContactSecAdapter(List<ContactResult.ContactItemFir.ContactItemSec> items, boolean multiSelect) {
            this.items = items;
            this.multiSelect = multiSelect;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyCreateGroupChat.this).inflate(R.layout.circle_contact_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem(((ContactResult.ContactItemFir.ContactItemSec) getItem(position)), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindItem(ContactResult.ContactItemFir.ContactItemSec item, ViewHolder holder) {
            // Glide loads the avatar into the circular image view, tied to this activity's
            // lifecycle.
            Glide.with(AtyCreateGroupChat.this)
                    .load(item.getIconUrl())
                    .into(holder.imgIcon);
            holder.tvName.setText(item.getEmpName());
            holder.swipeMenu.setSwipeEnable(false);
            // edit decides the row type: "1" shows imgClick, and "2" shows the selection mark,
            // which onItemClick then treats as selectable.
            if (item.getEdit().equals("1")) {
                holder.imgClick.setVisibility(View.VISIBLE);
            } else {
                holder.imgClick.setVisibility(View.GONE);
            }
            if (item.getEdit().equals("2")) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            }
            // The bound item is stored on imgSelect so onItemClick, which has no position, finds
            // the contact this recycled row currently shows. The selected state comes from
            // lAccountIds so it stays correct on reuse.
            holder.imgSelect.setTag(item);
            holder.imgSelect.setSelected(lAccountIds.contains(item.getAccountId()));
        }

        class ViewHolder {

            @BindView(R.id.swipe_menu)
            SwipeMenuLayout swipeMenu;
            @BindView(R.id.img_select)
            ImageView imgSelect;
            @BindView(R.id.img_icon)
            CircleImageView imgIcon;
            @BindView(com.zentaria.dallas_core.R.id.tv_name)
            TextView tvName;
            @BindView(R.id.img_click)
            ImageView imgClick;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * 条目点击：可选条目切换选中状态，否则打开配置的页面
             */
            @OnClick(R.id.ly_item)
            void onItemClick() {
                // Selectable contacts (edit "2") toggle the mark, the account id and the name
                // together. For example, tapping an unselected contact with id x adds x and its
                // name; tapping it again removes both.
                if (((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEdit().equals("2")) {
                    if (imgSelect.isSelected()) {
                        imgSelect.setSelected(false);
                        lAccountIds.remove(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAccountId());
                        lUserNames.remove(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEmpName());
                    } else {
                        imgSelect.setSelected(true);
                        lAccountIds.add(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAccountId());
                        lUserNames.add(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEmpName());
                    }
                } else {
                    // Other rows open the activity whose class name the item carries, resolved by
                    // CommonUtils.loadClassByName; an empty name makes the tap do nothing.
                    if (!((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAndroidClass().isEmpty()) {
                        startActivity(new Intent(AtyCreateGroupChat.this,
                                CommonUtils.loadClassByName(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAndroidClass())));
                    }
                }
            }
        }
    }

}
