/*
 * Lists a group's members so the user can pick one for private chat and return that member to the
 * calling screen. onCreate registers for socket replies, then sends request 400 once. The 401
 * reply goes through the Handler to showContactList, which fills the ListView. Tapping a row puts
 * the chosen AtUserItem into the result intent under CONTACT_INFO, with RESULT_CODE_SUCCESS, and
 * closes the screen.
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
import com.zentaria.iportal.circle.bean.AtUserList;
import com.zentaria.iportal.circle.bean.AtUserList.AtUserItem;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AtyCircleContact extends AtyBase implements MessageListener2 {

    @BindView(R.id.lv_contact)
    ListView lvContact;
    @BindView(butterknife.R.id.title)
    TextView title;

    private List<AtUserItem> list = new ArrayList<>();
    private ContactAdapter adapter;
    private String groupId;
    /**
     * Starts at 0 and becomes RESULT_CODE_SUCCESS once a contact is picked.
     */
    private int result = 0;
    public static final int RESULT_CODE_SUCCESS = 102;
    public static final String CONTACT_INFO = "CONTACT_INFO";

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        // After a pick, the success result and its intent are already set, so they are kept.
        // Otherwise result is still 0, which matches Android's RESULT_CANCELED.
        if (this.result == RESULT_CODE_SUCCESS) {

        } else {
            setResult(result);
        }
        onBackPressed();
    }

    // request the group's member list; the answer arrives as 401 in onReceiveMessage
    private void loadContactList() {
        DBResult dbResult = new DBResult();
        dbResult.setUserId(AppPrefs.getUid(this));
        dbResult.setGroupId(this.groupId);
        CircleImManager.sendPacket(dbResult, (short) 400, (short) 401);
    }

    @Override
    public void onReceiveMessage(short sm, String data) {
        if (sm == 401) {
            Message message = new Message();
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onBackPressed() {
        ClientIoHandler.listeners.remove(this);
        super.onBackPressed();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            showContactList(data);
        }
    };

    private void showContactList(String data) {
        AtUserList atUserList = JSON.parseObject(data, AtUserList.class);
        if (atUserList.getIsOk().equals("1")) {
            list.clear();
            list.addAll(atUserList.getList());
            if (this.adapter == null) {
                adapter = new ContactAdapter();
                lvContact.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (atUserList.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(this, atUserList.getMsg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_contact);
        ButterKnife.bind(this);
        // The group id uses the same extra key as AtyCircleAllMem, so callers use that constant.
        this.groupId = getIntent().getStringExtra(AtyCircleAllMem.GROUP_ID);
        this.title.setText("选择私聊的人");
        // The listener is registered before the request so the 401 reply cannot arrive while no
        // listener is in place.
        ClientIoHandler.listeners.add(this);
        loadContactList();
    }

    /**
     * Removing the listener again covers closes that skip onBackPressed. Removing an absent
     * element from the list has no effect.
     */
    @Override
    protected void onDestroy() {
        ClientIoHandler.listeners.remove(this);
        super.onDestroy();
    }

    protected class ContactAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyCircleContact.this).inflate(R.layout.circle_contact_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            AtUserItem atUserItem = (AtUserItem) getItem(position);
            bindItem(atUserItem, (ViewHolder) convertView.getTag());
            return convertView;
        }

        class ViewHolder {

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

            @OnClick(R.id.ly_item)
            void onItemClick() {
                Bundle bundle = new Bundle();
                // imgSelect is always hidden, but its tag holds the row's item, set in bindItem.
                // This keeps a recycled holder pointing at its current row.
                bundle.putSerializable(CONTACT_INFO, (AtUserItem) imgSelect.getTag()); //传递对象
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Recording the pick keeps onBtnBackClick from overwriting this result if it runs
                // afterwards.
                result = RESULT_CODE_SUCCESS;
                setResult(RESULT_CODE_SUCCESS, intent);
                onBackPressed();
            }

        }

        private void bindItem(AtUserItem atUserItem, ViewHolder viewHolder) {
            Glide.with(AtyCircleContact.this).load(atUserItem.getIconUrl()).into(viewHolder.imgIcon);
            viewHolder.tvName.setText(atUserItem.getUserNick());
            // The select marker is never shown on this screen; it serves only as the tag carrier
            // read by onItemClick.
            viewHolder.imgSelect.setVisibility(View.GONE);
            viewHolder.imgSelect.setTag(atUserItem);
        }

    }

}
