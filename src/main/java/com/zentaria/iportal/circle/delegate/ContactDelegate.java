/*
 * Shows the circle contact list and lets the user start a chat from it. Requests go out as packets
 * through CircleImManager. Responses come back to onReceiveMessage, because this delegate is a
 * registered ClientIoHandler listener, and handler dispatches them by code to the methods that
 * fill the list or open a chat. Two nested adapters draw the data: ContactFirAdapter draws one row
 * per group, and each row holds a ContactSecAdapter for that group's contacts. Selection mode is
 * driven by editMode together with selectedIds and selectedNames, which the contact rows read on
 * every bind and update on tap.
 */
package com.zentaria.iportal.circle.delegate;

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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.bean.ContactResult;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactDelegate extends CircleBaseDelegate implements MessageListener2 {

    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;
    @BindView(R.id.lv_contact)
    ListView lvContact;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(com.zentaria.dallas_core.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Group rows shown by firAdapter; this same list instance is refilled on each response so the
     * adapter keeps reading it.
     */
    private List<ContactResult.ContactItemFir> firList = new ArrayList<>();

    private List<ContactResult.ContactItemFir.ContactItemSec> secList = new ArrayList<>();

    /**
     * Account ids of the selected contacts in tap order; selectedNames holds the matching names at
     * the same positions, and both are cleared together in resetSelection.
     */
    private List<String> selectedIds = new ArrayList<>();

    private List<String> selectedNames = new ArrayList<>();

    /**
     * Last result of joinSelectedIds, rebuilt on each call.
     */
    private String selectedIdsText = "";

    private String selectedNamesText = "";

    private ContactSecAdapter secAdapter = null;

    /**
     * True while the user is picking contacts; only then do eligible rows show their select icon.
     */
    private boolean editMode = false;

    /**
     * Created on the first successful contact response and reused afterwards.
     */
    private ContactFirAdapter firAdapter = null;

    @OnClick(R.id.btn_back)
    void onBackClick() {
        getSupportActivity().onBackPressed();
    }

    /**
     * Registration with the static ClientIoHandler listener list here is paired with removal in
     * onDestroyView.
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View rootView) {
        title.setText("通讯录");
        tvNameSuspend.setText("发起群聊");
        tvNameSuspend.setVisibility(View.VISIBLE);
        ClientIoHandler.listeners.add(this);
    }

    @Override
    public void onDestroyView() {
        ClientIoHandler.listeners.remove(this);
        // Dropping queued messages stops a response posted before the listener was removed from
        // being handled against views being torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public Object getLayout() {
        return R.layout.circle_contact_delegate;
    }

    /**
     * The first tap enters selection mode: it hides back, shows cancel, relabels this view as
     * confirm and redraws so eligible contacts show their select icon. A tap in selection mode
     * creates the chat if anything is selected, and otherwise shows a toast asking for a contact.
     */
    @OnClick(R.id.tv_name_suspend)
    void onClick() {
        if (editMode) {
            if (selectedIds.size() > 0) {
                createGroupChat();
            } else {
                ToastUtils2.showShortTextToast(getContext(), "请选择联系人");
            }
        } else {
            btnBack.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvNameSuspend.setText(getResources().getString(com.yc.video.R.string.confirm));
            editMode = true;
            if (firAdapter != null) {
                firAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The contact list is re-requested on every resume, so it refreshes each time the screen
     * returns; the reply arrives later as code 602.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestContactList();
    }

    /**
     * Called for each incoming packet; posting to handler moves the work onto the looper of the
     * thread that built this delegate, where the views are updated.
     */
    @Override
    public void onReceiveMessage(short cmd, String body) {
        Message message = new Message();
        message.what = cmd;
        message.obj = body;
        handler.sendMessage(message);
    }

    @OnClick(com.zentaria.dallas_core.R.id.tv_cancel)
    void onCancelClick() {
        resetSelection();
    }

    /**
     * Leaving the screen always drops selection mode and any picked contacts.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetSelection();
    }

    /**
     * Reached only with at least one selection. Two or more ids go out as a create request (code
     * 300, answered as 303) holding the host uid, the comma-joined ids and a name string, and the
     * reply is handled in handleCreateGroupResult.
     */
    private void createGroupChat() {
        if (selectedIds.size() > 1) {
            DBResult dbResult = new DBResult();
            dbResult.setHostId(AppPrefs.getUid(getSupportActivity()));
            dbResult.setUserId(joinSelectedIds());
            dbResult.setGroupName(joinSelectedNames());
            CircleImManager.sendPacket(dbResult, (short) 300, (short) 303);
        } else {
            // A single contact opens a one-to-one chat instead of creating a group
            startActivity(new Intent(getContext(), AtyCircleGroupChat.class)
                    .putExtra("GROUP_ID", selectedIds.get(0))
                    .putExtra("NAMES", selectedNames.get(0))
                    .putExtra("GROUP_NAME", selectedNames.get(0))
                    .putExtra("CMD", (short) 101)
            );
        }
    }

    /**
     * Parses the create reply with org.json. isOk "1" broadcasts an intent on the MessageDelegate
     * action, opens the new group chat with the returned groupId and clears the selection; "0"
     * shows the server's msg. msg is read only on "0", while groupId is read in both cases.
     */
    private void handleCreateGroupResult(String message) {
        CommonResult gcr = new CommonResult();
        try {
            JSONObject json = new JSONObject(message);
            gcr.setIsOk(json.getString("isOk"));
            if (gcr.getIsOk().equals("0")) {
                gcr.setMsg(json.getString("msg"));
            }
            gcr.setPro1(json.getString("groupId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (gcr.getIsOk().equals("1")) {
            getContext().sendBroadcast(new Intent().setAction("com.zentaria.iportal.circle.delegate.MessageDelegate"));
            startActivity(new Intent(getContext(), AtyCircleGroupChat.class)
                    .putExtra("GROUP_ID", gcr.getPro1())
                    .putExtra("GROUP_NAME", buildGroupTitle())
                    .putExtra("CMD", (short) 102)
            );
            resetSelection();
            new MainBottomBarDelegate();
        } else if (gcr.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(getContext(), gcr.getMsg());
        }
    }

    /**
     * Joins with commas and drops the trailing one, so ["a","b"] gives "a,b," and then "a,b". It
     * is only called with two or more ids, so the string is never empty before substring.
     */
    private String joinSelectedIds() {
        selectedIdsText = "";
        for (String id : selectedIds) {
            selectedIdsText += id + ",";
        }
        selectedIdsText = selectedIdsText.substring(0, selectedIdsText.length() - 1);
        return selectedIdsText;
    }

    /**
     * Starts with the current user's name, so the creator is listed first: own name "A" with
     * selections "B" and "C" builds "A、B、C、" and trims it to "A、B、C". Trimming one character
     * matches the one-character separator.
     */
    private String joinSelectedNames() {
        selectedNamesText = AppPrefs.getUserName(getContext()) + "、";
        for (String name : selectedNames) {
            selectedNamesText += name + "、";
        }
        selectedNamesText = selectedNamesText.substring(0, selectedNamesText.length() - 1);
        return selectedNamesText;
    }

    /**
     * Counts the selected contacts plus the current user, so three selections give a title showing
     * 4.
     */
    private String buildGroupTitle() {
        return "群聊(" + (selectedIds.size() + 1) + ")";
    }

    /**
     * Asks for the current uid's contacts with code 600; handler routes the 602 reply to
     * handleContactList.
     */
    private void requestContactList() {
        DBResult dbResult = new DBResult();
        dbResult.setUserId(AppPrefs.getUid(getSupportActivity()));
        CircleImManager.sendPacket(dbResult, (short) 600, (short) 602);
    }

    /**
     * A successful delete reloads the whole list instead of removing the row locally; "0" shows
     * the server's msg and any other isOk is ignored.
     */
    private void handleDeleteResult(String message) {
        CommonResult result = JSON.parseObject(message, CommonResult.class);
        if (result.getIsOk().equals("1")) {
            requestContactList();
        } else if (result.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(getContext(), result.getMsg());
        }
    }

    /**
     * Restores the normal title bar and empties both selection lists together so they stay
     * aligned; the redraw hides the select icons because editMode is now false.
     */
    private void resetSelection() {
        btnBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        tvNameSuspend.setText("发起群聊");
        editMode = false;

        selectedNames.clear();
        selectedIds.clear();
        selectedIdsText = "";
        selectedNamesText = "";

        if (firAdapter != null) {
            firAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces firList's contents in place. The first success attaches a new ContactFirAdapter,
     * and later ones only notify it, since it reads firList directly.
     */
    private void handleContactList(String message) {
        ContactResult result = JSON.parseObject(message, ContactResult.class);
        if (result.getIsOk().equals("1")) {
            firList.clear();
            firList.addAll(result.getList());
            if (firAdapter == null) {
                firAdapter = new ContactFirAdapter();
                lvContact.setAdapter(firAdapter);
            } else {
                firAdapter.notifyDataSetChanged();
            }
        } else if (result.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(getContext(), result.getMsg());
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread constructing
     * the delegate; codes not listed are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String body = (String) msg.obj;
            // Response codes of the requests sent through CircleImManager
            switch (msg.what) {
                case 602:
                    handleContactList(body);
                    break;
                case 405:
                    handleDeleteResult(body);
                    break;
                // The create reply is acted on only while this delegate is visible, so a hidden
                // instance does not open a chat for it.
                case 303:
                    if (isSupportVisible()) {
                        handleCreateGroupResult(body);
                    }
                    break;
            }
        }
    };

    /**
     * Draws one row per group: its title, hidden when null or empty, above a nested MyListView of
     * the group's contacts.
     */
    protected class ContactFirAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return firList.size();
        }

        @Override
        public Object getItem(int position) {
            return firList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the holder is built once per inflated view, stored as its tag and
            // reused on later binds.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.circle_message_item_fir, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ContactResult.ContactItemFir cif = (ContactResult.ContactItemFir) getItem(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            bindGroup(cif, viewHolder, position);
            return convertView;
        }

        private void bindGroup(ContactResult.ContactItemFir fir, ViewHolder viewHolder, int position) {
            if (fir.getTitle() != null && !fir.getTitle().isEmpty()) {
                viewHolder.tvMessage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMessage.setVisibility(View.GONE);
            }
            viewHolder.tvMessage.setText(fir.getTitle());
            // A new ContactSecAdapter is attached on every bind, so a recycled row always shows
            // the current group's contacts; selection survives because it lives in the delegate's
            // lists, not in the adapter.
            viewHolder.lvMessage.setAdapter(new ContactSecAdapter(fir.getList()));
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
    }

    protected class ContactSecAdapter extends BaseAdapter {

        private List<ContactResult.ContactItemFir.ContactItemSec> items;

        private boolean headerEnabled = false;

        public ContactSecAdapter(List<ContactResult.ContactItemFir.ContactItemSec> items) {
            this.items = items;
        }

        public ContactSecAdapter(List<ContactResult.ContactItemFir.ContactItemSec> items, boolean headerEnabled) {
            this.items = items;
            this.headerEnabled = headerEnabled;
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
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.circle_contact_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ContactResult.ContactItemFir.ContactItemSec cis = (ContactResult.ContactItemFir.ContactItemSec) getItem(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            bindItem(cis, viewHolder);
            return convertView;
        }

        /**
         * Edit flag "1" shows imgClick and disables swiping; any other value enables
         * swipe-to-delete and tags btnDelete with the account id for onDeleteClick. Only "2" rows
         * show the select icon, and only in selection mode. Its checked state is recomputed from
         * selectedIds on each bind, so a recycled row does not carry over a stale check.
         */
        private void bindItem(ContactResult.ContactItemFir.ContactItemSec item, ViewHolder viewHolder) {
            Glide.with(getContext()).load(item.getIconUrl()).into(viewHolder.imgIcon);
            viewHolder.tvName.setText(item.getEmpName());
            if (item.getEdit().equals("1")) {
                viewHolder.imgClick.setVisibility(View.VISIBLE);
                viewHolder.swipeMenu.setSwipeEnable(false);
            } else {
                viewHolder.swipeMenu.setSwipeEnable(true);
                viewHolder.imgClick.setVisibility(View.GONE);
                viewHolder.btnDelete.setTag(item.getAccountId());
            }
            if (editMode && item.getEdit().equals("2")) {
                viewHolder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgSelect.setVisibility(View.GONE);
            }
            // The bound item is kept as imgSelect's tag so the click handlers can read the contact
            // without a position.
            viewHolder.imgSelect.setTag(item);
            viewHolder.imgSelect.setSelected(selectedIds.contains(item.getAccountId()));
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
            @BindView(R.id.btn_delete)
            Button btnDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * Sends a delete for the friend id tagged on the button (code 400, answered as 405 and
             * handled by handleDeleteResult). The tag is set only on rows whose edit flag is not
             * "1", which are also the only rows that can be swiped open.
             */
            @OnClick(R.id.btn_delete)
            void onDeleteClick() {
                DBResult dbResult = new DBResult();
                dbResult.setUserId(AppPrefs.getUid(getSupportActivity()));
                dbResult.setFriendId((String) btnDelete.getTag());
                CircleImManager.sendPacket(dbResult, (short) 400, (short) 405);
            }

            /**
             * In selection mode a "2" row toggles its icon and adds or removes its id and name in
             * both lists. Outside selection mode a "2" row opens a one-to-one chat with CMD 101.
             * Any other row opens the activity whose class name it carries, if that name is
             * non-empty.
             */
            @OnClick(R.id.ly_item)
            void onItemClick() {
                if (editMode & ((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEdit().equals("2")) {
                    if (imgSelect.isSelected()) {
                        imgSelect.setSelected(false);
                        selectedIds.remove(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAccountId());
                        selectedNames.remove(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEmpName());
                    } else {
                        imgSelect.setSelected(true);
                        selectedIds.add(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAccountId());
                        selectedNames.add(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEmpName());
                    }
                } else {
                    if (((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEdit().equals("2")) {
                        startActivity(new Intent(getContext(), AtyCircleGroupChat.class)
                                .putExtra("GROUP_ID", ((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAccountId())
                                .putExtra("NAMES", ((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEmpName())
                                .putExtra("GROUP_NAME", ((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getEmpName())
                                .putExtra("CMD", (short) 101)
                        );
                    } else {
                        if (((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAndroidClass() != null
                                && !((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAndroidClass().isEmpty()) {
                            startActivity(new Intent(getContext(), CommonUtils.loadClassByName(((ContactResult.ContactItemFir.ContactItemSec) imgSelect.getTag()).getAndroidClass())));
                        }
                    }
                }
            }
        }
    }
}
