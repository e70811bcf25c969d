/*
 * Shows a group's members in a grid and opens the member-management screen from extra add and
 * remove tiles. onCreate reads the group id, group type and host id from the intent and registers
 * for socket replies. Each onResume sends request 400, and its 401 reply reaches onReceiveMessage.
 * The reply is passed through the Handler to showAllMem, which parses the JSON, rebuilds the list,
 * appends the tiles and refreshes the adapter. The adapter and the click handler tell a tile from
 * a member only by its icon-url value.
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
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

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

/**
 * Grid of a group's members. It registers as a socket message listener in onCreate and unregisters
 * in onBackPressed or onDestroy.
 */
public class AtyCircleAllMem extends AtyBase implements MessageListener2 {

    @BindView(R.id.gv_mem)
    GridView gvMem;
    @BindView(butterknife.R.id.title)
    TextView title;
    private String groupId;
    private String groupType;
    private String hostId;
    private List<AtUserItem> groupMems = new ArrayList<>();
    private GroupMemAdapter groupMemAdapter = null;
    /**
     * GROUP_ID and DO are intent extra keys read by AtyCircleManageMem. DO carries ADD or DEL, and
     * ADD doubles as the icon-url marker of the add tile.
     */
    public static final String GROUP_ID = "GROUP_ID"; //传递群ID
    public static final String DO = "DO"; //add，del
    public static final String ADD = "add";
    public static final String DEL = "del";

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        onBackPressed();
    }

    // request the group's member list; the answer arrives as 401 in onReceiveMessage
    private void loadContactList() {
        DBResult dbResult = new DBResult();
        dbResult.setUserId(AppPrefs.getUid(this));
        dbResult.setGroupId(this.groupId);
        // 400 is the request code and 401 the reply code this screen waits for. The same pair is
        // filtered in onReceiveMessage.
        CircleImManager.sendPacket(dbResult, (short) 400, (short) 401);
    }

    @Override
    public void onReceiveMessage(short sm, String data) {
        // Other reply codes reach every registered listener and are ignored here. The Handler is
        // created with the activity on the main thread, so sending through it runs showAllMem on
        // that thread's looper rather than inside this callback.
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

    @Override
    protected void onDestroy() {
        ClientIoHandler.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested on every resume, not only once, so returning from
        // AtyCircleManageMem shows the changed membership.
        loadContactList();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            showAllMem(data);
        }
    };

    private void showAllMem(String data) {
        AtUserList atUserList = JSON.parseObject(data, AtUserList.class);
        // "1" means success and "0" means failure with a message to show. Any other value leaves
        // the grid unchanged.
        if (atUserList.getIsOk().equals("1")) {
            // Clearing before addAll keeps repeated replies from stacking. modifyList runs after
            // the copy so the tiles always sit at the end; with 3 members and the host viewing,
            // positions 0 to 2 are members, 3 is add and 4 is remove.
            groupMems.clear();
            groupMems.addAll(atUserList.getList());
            modifyList();
            // The adapter is created on the first successful reply. Later replies only notify it,
            // because it reads groupMems directly.
            if (groupMemAdapter == null) {
                groupMemAdapter = new GroupMemAdapter();
                gvMem.setAdapter(groupMemAdapter);
            } else {
                groupMemAdapter.notifyDataSetChanged();
            }
        } else if (atUserList.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(this, atUserList.getMsg());
        }
    }

    @OnItemClick(R.id.gv_mem)
    void onItemClick(int position) {
        // The position indexes groupMems including the appended tiles. Member cells match neither
        // marker and do nothing.
        AtUserItem atUserItem = groupMems.get(position);
        if (atUserItem.getIconUrl().equals(ADD)) {
            startActivity(new Intent(this, AtyCircleManageMem.class).putExtra(DO, ADD).putExtra(GROUP_ID, groupId));
        } else if (atUserItem.getIconUrl().equals("remove")) {
            startActivity(new Intent(this, AtyCircleManageMem.class).putExtra(DO, DEL).putExtra(GROUP_ID, groupId));
        }
    }

    private void modifyList() {
        // Tiles are added only when the group type is "0". The host gets both add and remove; any
        // other member gets only add.
        if (this.groupType.equals("0")) {
            if (hostId.equals(AppPrefs.getUid(this))) { //是群主
                AtUserItem atUserItem = new AtUserItem();
                atUserItem.setIconUrl(ADD);
                // An empty nick makes bindItem hide the label under the tile.
                atUserItem.setUserNick("");
                groupMems.add(atUserItem);
                atUserItem = new AtUserItem();
                atUserItem.setIconUrl("remove");
                atUserItem.setUserNick("");
                groupMems.add(atUserItem);
            } else {
                AtUserItem atUserItem = new AtUserItem();
                atUserItem.setIconUrl(ADD);
                atUserItem.setUserNick("");
                groupMems.add(atUserItem);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_all_mem);
        ButterKnife.bind(this);
        this.groupId = getIntent().getStringExtra(GROUP_ID);
        this.groupType = getIntent().getStringExtra("GROUP_TYPE");
        this.hostId = getIntent().getStringExtra("HOST_ID");
        this.title.setText("群成员");
        // Paired with the removal in onBackPressed and onDestroy.
        ClientIoHandler.listeners.add(this);
    }

    /**
     * Reads groupMems directly, so every change to that list must be followed by
     * notifyDataSetChanged. getItemId returns the position itself.
     */
    protected class GroupMemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groupMems.size();
        }

        @Override
        public Object getItem(int position) {
            return groupMems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled convertView skips this step and reuses the ViewHolder stored in its
                // tag.
                convertView = LayoutInflater.from(AtyCircleAllMem.this).inflate(R.layout.circle_group_mem_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            AtUserItem atUserItem = (AtUserItem) getItem(position);
            bindItem(atUserItem, (ViewHolder) convertView.getTag());
            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.img_head)
            CircleImageView imgHead;
            @BindView(R.id.tv_nick)
            TextView tvNick;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        private void bindItem(AtUserItem atUserItem, ViewHolder viewHolder) {
            // "add" and "remove" select local drawables; any other icon url is loaded from the
            // network by Glide.
            if (atUserItem.getIconUrl().equals(ADD)) {
                viewHolder.imgHead.setImageResource(R.drawable.circle_add_mem);
            } else if (atUserItem.getIconUrl().equals("remove")) {
                viewHolder.imgHead.setImageResource(R.drawable.circle_remove_mem);
            } else {
                Glide.with(AtyCircleAllMem.this).load(atUserItem.getIconUrl()).into(viewHolder.imgHead);
            }
            // Visibility is set in both branches because a recycled cell may arrive hidden from a
            // tile or shown from a member.
            if (atUserItem.getUserNick().isEmpty()) {
                viewHolder.tvNick.setVisibility(View.GONE);
            } else {
                viewHolder.tvNick.setVisibility(View.VISIBLE);
                viewHolder.tvNick.setText(atUserItem.getUserNick());
            }
        }

    }

}
