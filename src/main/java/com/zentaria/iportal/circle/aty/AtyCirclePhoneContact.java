/*
 * Shows the phone's contacts in a list, filters them by name, asks the server which contacts have
 * accounts and sends friend requests for them. A background thread reads the contacts and posts
 * them to handler as SUCCESS. The handler then builds the adapter and uploads all numbers joined
 * by '|'. Server replies come in through onReceiveMessage and are posted to handler under codes
 * 601 or 404. They update the PhoneContact objects that phoneContacts and saveContacts both hold,
 * and then the list is refreshed.
 */
package com.zentaria.iportal.circle.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.zentaria.iportal.circle.bean.PhoneContact;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyCirclePhoneContact extends AtyBase implements MessageListener2 {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_clean)
    ImageView imgClean;
    @BindView(R.id.lv_phone_contact)
    ListView lvPhoneContact;
    @BindView(butterknife.R.id.title)
    TextView title;
    private ProgressDialog progressDialog;

    /**
     * phoneContacts backs the adapter and is the list on screen; a search replaces its contents in
     * place.
     */
    private List<PhoneContact> phoneContacts = new ArrayList<PhoneContact>();
    /**
     * saveContacts holds the full list in upload order; it is used to restore the list after a
     * search and as the index base when the server reply is matched.
     */
    private List<PhoneContact> saveContacts = new ArrayList<PhoneContact>();
    /**
     * Scratch list that each search clears and refills.
     */
    private List<PhoneContact> searchContacts = new ArrayList<PhoneContact>();
    private PhoneContactAdapter phoneContactAdapter = null;
    /**
     * SUCCESS is 1, so it cannot clash with the server codes 601 and 404 that share the same
     * handler.
     */
    private static final int SUCCESS = 1;

    // pending "add friend" buttons, keyed by friend id
    private HashMap<String, Button> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_circle_phone_contact);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        title.setText("手机联系人");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载中...");
        // The dialog stays up until the upload reply arrives, or until uploadContact() finds no
        // contacts to send.
        progressDialog.show();
        // This listener registration is undone in onBackPressed or onDestroy.
        ClientIoHandler.listeners.add(this);

        // Contacts load off the main thread; SUCCESS carries them back through the handler, and
        // the list and adapter are filled only then. phoneContactAdapter stays null until that
        // message arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(SUCCESS, CommonUtils.getPhoneContacts(AtyCirclePhoneContact.this)));
            }
        }).start();
    }

    @OnClick(R.id.btn_back)
    void onBtnBack(){
        onBackPressed();
    }

    @OnEditorAction(R.id.et_search)
    boolean onEditorAction(int index){
        // Only the search key runs the filter. It does a case-sensitive substring match on the
        // names currently shown: with Anna, Ann and Bob shown, the query 'Ann' keeps Anna and Ann.
        if(index == EditorInfo.IME_ACTION_SEARCH){
            searchContacts.clear();
            for(PhoneContact phoneContact: phoneContacts){
                if(phoneContact.getName().contains(etSearch.getText().toString())){
                    searchContacts.add(phoneContact);
                }
            }
            // The contents are swapped, not the list object, because the adapter reads
            // phoneContacts directly.
            phoneContacts.clear();
            phoneContacts.addAll(searchContacts);
            if(phoneContactAdapter != null){
                phoneContactAdapter.notifyDataSetChanged();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @OnClick(R.id.img_clean)
    void onImgClean(){
        // Setting empty text fires onTextChanged, which hides this icon and restores the full
        // list.
        etSearch.setText("");
    }

    @OnTextChanged(value = R.id.et_search,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence charSequence){
        if(!charSequence.toString().isEmpty()){
            imgClean.setVisibility(View.VISIBLE);
        }else {
            imgClean.setVisibility(View.GONE);
            // saveContacts is filled when the contacts are uploaded, so before that an
            // emptied box empties the list.
            phoneContacts.clear();
            phoneContacts.addAll(saveContacts);
            if(phoneContactAdapter != null){
                phoneContactAdapter.notifyDataSetChanged();
            }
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

    private void uploadContact(){
        // With no contacts there is nothing to send and no reply to wait for, so the dialog is
        // dismissed here.
        if(phoneContacts.size()>0) {
            DBResult dbResult = new DBResult();
            dbResult.setUserId(AppPrefs.getUid(AtyCirclePhoneContact.this));
            // phoneId carries every number from getPhoneNum, in list order.
            dbResult.setPhoneId(getPhoneNum());
            // The snapshot is taken before the packet goes out, so the contacts are already in
            // place when the reply handler looks them up by index.
            saveContacts.addAll(phoneContacts);
            // The packet is sent with codes 600 and 601; a reply with main code 601 comes back
            // through onReceiveMessage to uploadContact(String).
            CircleImManager.sendPacket(dbResult,(short)600,(short)601);
        }else {
            progressDialog.dismiss();
        }
    }

    private void uploadContact(String json){
        // The dialog is dismissed before parsing, so it closes even when the reply is malformed or
        // reports failure.
        progressDialog.dismiss();
        try {
            JSONObject object = new JSONObject(json);
            // isOk '1' means success and '0' means failure with a msg to show; any other value
            // changes nothing.
            if (object.getString("isOk").equals("1")) {
                List<PhoneContact> contactList = new ArrayList<>();
                contactList.addAll(JSON.parseArray(object.getString("list"), PhoneContact.class));
                // Reply entries are matched by position, so entry i must belong to saved
                // contact i, in the order getPhoneNum joined the numbers.
                for(int i=0;i<contactList.size();i++){
                    // Writing into saveContacts also updates the rows on screen, because both
                    // lists hold the same PhoneContact objects.
                    saveContacts.get(i).setNickName(contactList.get(i).getNickName());
                    saveContacts.get(i).setStatus(contactList.get(i).getStatus());
                    saveContacts.get(i).setAccountId(contactList.get(i).getAccountId());
                }
                phoneContactAdapter.notifyDataSetChanged();
            }else  if (object.getString("isOk").equals("0")) {
                ToastUtils2.showShortTextToast(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addFriend(String friendId,Button button){
        // The button is kept because the reply carries only friendId, and the reply must find the
        // row that was tapped.
        hashMap.put(friendId,button);
        DBResult dbResult = new DBResult();
        dbResult.setUserId(AppPrefs.getUid(AtyCirclePhoneContact.this));
        dbResult.setFriendId(friendId);
        // The request is sent with codes 400 and 404; the reply arrives under main code 404 and is
        // handled by addFriend(String).
        CircleImManager.sendPacket(dbResult,(short)400,(short)404);
    }

    private void addFriend(String object){
        try {
            JSONObject jsonObject = new JSONObject(object);
            // friendId is read from the raw JSON to find the pending button; if the key is
            // missing, a JSONException skips the whole reply, including the cleanup below.
            String friendId = jsonObject.getString("friendId");
            CommonResult commonResult = JSON.parseObject(object, CommonResult.class);
            if(commonResult.getIsOk().equals("1")){
                Button button = hashMap.get(friendId);
                ToastUtils2.showShortTextToast(AtyCirclePhoneContact.this,"添加成功");
                // Rows are recycled, so this button may now show another contact. Its tag is the
                // account id set in bindView, and only a matching tag is relabelled.
                if(button != null && friendId.equals(button.getTag())){
                    button.setText(mContext.getResources().getString(R.string.added));
                    button.setClickable(false);
                    button.setBackgroundResource(R.drawable.btn_gray_corner_5dp);
                }
                // Setting status '2' keeps the row showing the added state when it is rebound or
                // the view is reused.
                for (PhoneContact phoneContact : saveContacts) {
                    if(phoneContact.getAccountId()!=null&&phoneContact.getAccountId().equals(friendId)){
                        phoneContact.setStatus("2");
                    }
                }
                if(phoneContactAdapter != null){
                    phoneContactAdapter.notifyDataSetChanged();
                }
            }else if (commonResult.getIsOk().equals("0")){
                ToastUtils2.showShortTextToast(AtyCirclePhoneContact.this,commonResult.getMsg());
            }
            // The pending entry is removed after both success and failure.
            hashMap.remove(friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // forwards server responses to the UI thread
    @Override
    public void onReceiveMessage(short mainCode, String object) {
        // msg.obj carries the raw JSON string to the handler; codes other than 601 and 404 are
        // dropped.
        Message msg = new Message();
        msg.obj = object;
        switch (mainCode) {
            case 601:
                msg.what = mainCode;
                handler.sendMessage(msg);
                break;
            case 404:
                msg.what = mainCode;
                handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, so handleMessage runs there and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // The adapter is created only after the contacts are in phoneContacts, and the
                    // upload starts after that.
                    phoneContacts.addAll((Collection<PhoneContact>) msg.obj);
                    phoneContactAdapter = new PhoneContactAdapter();
                    lvPhoneContact.setAdapter(phoneContactAdapter);
                    uploadContact();
                    break;
                case 601:
                    uploadContact((String) msg.obj);
                    break;
                case 404:
                    addFriend((String) msg.obj);
                default:
                    break;
            }
        }
    };

    // all phone numbers joined with '|'
    private String getPhoneNum(){
        String phone = "";
        for(PhoneContact phoneContact: phoneContacts){
            phone+=phoneContact.getPhoneNum()+"|";
        }
        // Example: numbers 111 and 222 build '111|222|', and cutting the trailing '|' gives
        // '111|222'; no contacts give an empty string.
        if(!phone.isEmpty()){
            phone = phone.substring(0,phone.length()-1);
        }
        return phone;
    }

    /**
     * The adapter reads phoneContacts directly, so each change to that list must be followed by
     * notifyDataSetChanged.
     */
    protected class PhoneContactAdapter extends BaseAdapter {

        @Override
        public int getCount(){
            return phoneContacts.size();
        }

        @Override
        public Object getItem(int position){
            return phoneContacts.get(position);
        }

        @Override
        public long getItemId(int position){
            // The position doubles as the id, so a contact's id changes when a search changes the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets a ViewHolder stored in its tag; a recycled row reuses that holder,
            // and bindView rewrites its fields for the new contact.
            if(convertView == null){
                convertView = LayoutInflater.from(AtyCirclePhoneContact.this).inflate(R.layout.circle_phone_contact_item,null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            PhoneContact phoneContact = (PhoneContact) getItem(position);
            bindView(phoneContact,(ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindView(PhoneContact phoneContact, ViewHolder viewHolder) {
            // The avatar URL fills avatarUrlFormat with the account id twice, each time encoded by
            // CommonUtils and then URL-encoded.
            Glide.with(AtyCirclePhoneContact.this).load(String.format(new UrlConstants().avatarUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeText(phoneContact.getAccountId())),
                    URLEncoder.encode(CommonUtils.encodeText(phoneContact.getAccountId())))).into(viewHolder.imgIcon);
            // Status '0' shows the nickname alone; any other status puts a fixed label in front of
            // it.
            viewHolder.tvNick.setText(phoneContact.getStatus().equals("0")?phoneContact.getNickName():"爱口袋:"+phoneContact.getNickName());
            viewHolder.tvPhoneName.setText(phoneContact.getName());
            // This account id is what onBtnStatusClick sends as friendId and what
            // addFriend(String) compares the tag against.
            viewHolder.btnPhoneStatus.setTag(phoneContact.getAccountId());
            setStatusButton(viewHolder.btnPhoneStatus,phoneContact.getStatus());
        }

        // 0: not registered, 1: can be added, 2: already added
        private void setStatusButton(Button button,String status){
            // An empty status counts as 0. Example: '1' gives an orange, clickable button with the
            // add text.
            int stateInt = (status.isEmpty() || status == null) ? 0:Integer.valueOf(status);
            switch (stateInt){
                case 0:
                    button.setBackgroundResource(R.drawable.btn_gray_corner_5dp);
                    button.setClickable(false);
                    button.setText("未注册");
                    break;
                case 1:
                    button.setBackgroundResource(R.drawable.btn_oragne_corner);
                    button.setClickable(true);
                    button.setText("添加");
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.btn_gray_corner_5dp);
                    button.setClickable(false);
                    button.setText(mContext.getResources().getString(R.string.added));
                    break;
                // Any other number leaves the button as the previous binding set it.
                default:
                    break;
            }
        }

        class ViewHolder {
            @BindView(R.id.img_icon)
            CircleImageView imgIcon;
            @BindView(R.id.tv_phone_name)
            TextView tvPhoneName;
            @BindView(R.id.tv_nick)
            TextView tvNick;
            @BindView(R.id.btn_phone_status)
            Button btnPhoneStatus;

            ViewHolder(View view) {
                // Binding here attaches the row's views and wires the status button's click to
                // onBtnStatusClick below.
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.btn_phone_status)
            void onBtnStatusClick(){
                // The button is clickable only for status 1, so taps come only from contacts that
                // can be added.
                addFriend((String) btnPhoneStatus.getTag(),btnPhoneStatus);
            }
        }

    }
}
