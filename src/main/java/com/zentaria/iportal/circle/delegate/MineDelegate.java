/*
 * Shows the user's circles as sectioned lists, fetched over the IM connection and filtered locally
 * by group name. requestMyCircles sends a request for the current circleType. The reply arrives in
 * onReceiveMessage and is posted to handler, and for type 310 showCircleList parses it into
 * myCircles. The outer adapter renders one row per section, each with a nested MyCircleAdapter
 * over its items. Clearing the search box, which both tab clicks also do, triggers a fresh
 * request, while a search action replaces myCircles with a filtered copy.
 */
package com.zentaria.iportal.circle.delegate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.circle.bean.MessageItemSec;
import com.zentaria.iportal.circle.bean.MyCircleList;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.circle.view.AvatarGenerator;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.im.model.ChatMessage;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineDelegate extends CircleBaseDelegate implements MessageListener2 {

    /**
     * Created on the first successful reply and null until then; later replies only notify it.
     */
    private MineDelegateAdapter adapter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_clean)
    ImageView imgClean;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    /**
     * Backing list for adapter. showCircleList and a search both replace its contents in place, so
     * the adapter keeps the same reference.
     */
    private List<MyCircleList.MyCircle> myCircles = new ArrayList<>();
    /**
     * Scratch list rebuilt on each search before its contents are copied into myCircles.
     */
    private List<MyCircleList.MyCircle> filteredCircles = new ArrayList<>();
    @BindView(R.id.tv_my_setup)
    TextView tvMySetup;
    @BindView(R.id.line_setup)
    View lineSetup;
    @BindView(R.id.tv_my_enjoy)
    TextView tvMyEnjoy;
    @BindView(R.id.line_enjoy)
    View lineEnjoy;
    /**
     * Sent as the request type. The setup tab sets "1" and the enjoy tab "2", and the default
     * matches the setup tab that initViews selects.
     */
    private String circleType = "1";

    private void requestMyCircles(){
        DBResult dbResult = new DBResult();
        dbResult.setUserId(AppPrefs.getUid(getSupportActivity()));
        dbResult.setType(circleType);
        dbResult.setGroupId(ChatMessageHelper.getGroupIds(getContext()));
        // The second short, 310, is the what value that handler acts on when the reply comes back
        // through onReceiveMessage.
        CircleImManager.sendPacket(dbResult, (short) 300,
                (short) 310);
    }

    private void showCircleList(String result){
        // Only an isOk of "1" or "0" has an effect; any other value leaves the list and adapter
        // unchanged.
        MyCircleList list = JSON.parseObject(result, MyCircleList.class);
        if(list.getIsOk().equals("1")){
            myCircles.clear();
            myCircles.addAll(list.getList());

            // setAdapter on first use already draws the new data, so notify is needed only once an
            // adapter exists.
            if(adapter == null){
                adapter = new MineDelegateAdapter();
                lvMessage.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

        }else if(list.getIsOk().equals("0")){
            ToastUtils2.showShortTextToast(getContext(), list.getMsg());
        }
    }

    /**
     * The two tab methods mirror each other: the selected label takes the theme color, the other
     * takes theme_black, and only the selected underline is marked selected.
     */
    private void selectEnjoyTab(){
        tvMySetup.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_black));
        tvMyEnjoy.setTextColor(ContextCompat.getColor(getContext(), com.zentaria.dallas_mo.R.color.theme));
        lineSetup.setSelected(false);
        lineEnjoy.setSelected(true);
    }

    private void selectSetupTab(){
        tvMySetup.setTextColor(ContextCompat.getColor(getContext(), com.zentaria.dallas_mo.R.color.theme));
        tvMyEnjoy.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_black));
        lineSetup.setSelected(true);
        lineEnjoy.setSelected(false);
    }

    protected class MineDelegateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Each row is one section of myCircles, not one group.
            return myCircles.size();
        }

        @Override
        public Object getItem(int i) {
            return myCircles.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are positions, so they change whenever the list is replaced or filtered.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // Rows are recycled: a row is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the tagged holder is reused.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.circle_message_item_fir, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            bindCircle((MyCircleList.MyCircle) getItem(i), viewHolder);

            return convertView;
        }

        private void bindCircle(MyCircleList.MyCircle circle, ViewHolder viewHolder){
            // The section title is hidden when it is empty or the section has no items, which is
            // how sections emptied by a search lose their heading; the text is set either way.
            if(circle.getTitle().isEmpty() || circle.getList().size()<1){
                viewHolder.tvMessage.setVisibility(View.GONE);
            }else{
                viewHolder.tvMessage.setVisibility(View.VISIBLE);
            }
            viewHolder.tvMessage.setText(circle.getTitle());
            // A new nested adapter is built on every bind, so a recycled row never shows the
            // previous section's items.
            viewHolder.srvMessage.setAdapter(new MyCircleAdapter(circle.getList()));
            viewHolder.srvMessage.setTag(circle);
        }

        protected class MyCircleAdapter extends BaseAdapter {

            private List<MyCircleList.MyCircle.MyCircleItem> items;

            public MyCircleAdapter(List<MyCircleList.MyCircle.MyCircleItem> items){
                this.items = items;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                ViewHolder viewHolder;

                if(convertView == null){
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_circle_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }else{
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                bindCircleItem((MyCircleList.MyCircle.MyCircleItem) getItem(i), viewHolder);

                return convertView;
            }

            private void bindCircleItem(MyCircleList.MyCircle.MyCircleItem item, ViewHolder viewHolder){
                // Items whose isOrgan is "1" get an avatar drawn from their icon name and colors;
                // any other value loads iconUrl through Glide.
                if(item.getIsOrgan().equals("1")){
                    viewHolder.imgIcon.setImageBitmap(AvatarGenerator.createAvatarBitmap(getContext(), item.getIconName(), item.getFontColor(), item.getBackColor()));
                }else{
                    Glide.with(getContext()).load(item.getIconUrl()).into(viewHolder.imgIcon);
                }

                viewHolder.tvName.setText(item.getGroupName());
                // memberNum is percent-decoded before display, so "a%3Ab" shows as "a:b".
                viewHolder.tvContent.setText(Uri.decode(item.getMemberNum()));
                // The item is stored on tvContent so onContentClick can tell which row was tapped,
                // since the holder keeps no position.
                viewHolder.tvContent.setTag(item);
                viewHolder.tvDate.setText(item.getChatDate());
            }

            class ViewHolder{

                @BindView(R.id.img_icon)
                CircleImageView imgIcon;
                @BindView(com.zentaria.dallas_core.R.id.tv_name)
                TextView tvName;
                @BindView(R.id.tv_content)
                TextView tvContent;
                @BindView(R.id.tv_date)
                TextView tvDate;
                @BindView(R.id.ly_content)
                LinearLayout lyContent;

                ViewHolder(View itemView){
                    ButterKnife.bind(this, itemView);
                }

                @OnClick(R.id.ly_content)
                void onContentClick(){
                    // Reads the item set by the latest bindCircleItem call for this recycled
                    // holder.
                    MyCircleList.MyCircle.MyCircleItem user = (MyCircleList.MyCircle.MyCircleItem) tvContent.getTag();
                    Intent intent = new Intent(getContext(), AtyCircleGroupChat.class);
                    intent.putExtra("GROUP_ID", user.getGroupId());
                    // With isAlter "1" the chat title is the group's own name. Otherwise it is
                    // fixed text ending in an opening parenthesis, then the group size and a
                    // closing one, so size 5 ends in "(5)".
                    if (user.getIsAlter().equals("1")) {
                        intent.putExtra("GROUP_NAME", user.getGroupName());
                    } else {
                        intent.putExtra("GROUP_NAME", "群聊(" + user.getGroupSize() + ")");
                    }
                    // Opens the chat screen with request code 101.
                    startActivityForResult(intent, 101);
                }
            }
        }

        class ViewHolder{
            @BindView(R.id.tv_message)
            TextView tvMessage;
            @BindView(R.id.srv_message)
            MyListView srvMessage;

            /**
             * ButterKnife.bind finds the matching ViewBinding class and fills both fields from the
             * inflated row.
             */
            ViewHolder(View itemView){
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.circle_mine_delegate;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View view) {
        // Views must be bound before title and the tab colors are set below.
        ButterKnife.bind(this, view);
        title.setText("我的圈");
        // Added to the shared static listener list here and removed in onDestroyView, so replies
        // reach this delegate only while its views exist.
        ClientIoHandler.listeners.add(this);
        selectSetupTab();
    }

    @Override
    public void onResume() {
        // Each resume refreshes the list for the current circleType.
        super.onResume();
        //拉取消息列表
        requestMyCircles();
    }

    @Override
    public void onDestroyView() {
        // Removed before the views are torn down, balancing the add in initViews.
        ClientIoHandler.listeners.remove(this);
        super.onDestroyView();
    }

    @OnClick(R.id.btn_back)
    void onBtnBack(){
        getSupportActivity().onBackPressed();
    }

    @OnClick(R.id.img_clean)
    void onImgCleanClick(){
        // Clearing the text fires onTextChanged, which hides this button and requests the full
        // list again.
        etSearch.setText("");
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence seq){
        // An empty box means the search was cleared, so the unfiltered list is fetched again; this
        // is how a search result is undone.
        if(seq.toString().isEmpty()){
            imgClean.setVisibility(View.GONE);
            requestMyCircles();
        }else{
            imgClean.setVisibility(View.VISIBLE);
        }
    }

    @OnEditorAction(R.id.et_search)
    boolean onEditorAction(int actionId){
        // Only the search action filters; other editor actions fall through to return false.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            //按群名过滤当前列表
            filteredCircles.clear();
            // Every section is kept, even one left with no items, and only items whose groupName
            // contains the query are copied, case-sensitively. For example, the query "ab" keeps
            // "abc" but drops "xyz" and "AB". Because the filter reads myCircles itself, a second
            // search narrows the previous result.
            for(int m=0; m<myCircles.size(); m++){
                MyCircleList.MyCircle circle = new MyCircleList.MyCircle();
                List<MyCircleList.MyCircle.MyCircleItem> items = new ArrayList<>();
                for(int n=0; n<myCircles.get(m).getList().size(); n++){
                    if(myCircles.get(m).getList().get(n).getGroupName().contains(etSearch.getText().toString())){
                        items.add(myCircles.get(m).getList().get(n));
                    }
                }
                circle.setTitle(myCircles.get(m).getTitle());
                circle.setList(items);
                filteredCircles.add(circle);
            }
            InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            // The filtered sections replace myCircles in place, and the unfiltered data is gone
            // until the next request.
            myCircles.clear();
            myCircles.addAll(filteredCircles);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @OnClick(R.id.tv_my_setup)
    void onMySetUpClick(){
        // circleType is set before setText, so the request that onTextChanged triggers uses the
        // new tab's type.
        circleType = "1";
        etSearch.setText("");
        selectSetupTab();
        InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @OnClick(R.id.tv_my_enjoy)
    void onMyEnjoyClick(){
        circleType = "2";
        etSearch.setText("");
        selectEnjoyTab();
        InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that
     * constructs this delegate.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Other packet types reaching this delegate are ignored.
            if(msg.what == 310){
                String msgInfo = (String) msg.obj;

                //拉取消息结果
                showCircleList(msgInfo);
            }
        }
    };

    @Override
    public void onReceiveMessage(short pkgType, String data) {
        // Wraps the packet type and payload in a Message so that showCircleList runs on the
        // handler's thread rather than the caller's.
        Message msg = new Message();
        msg.what = pkgType;
        msg.obj = data;

        handler.sendMessage(msg);
    }

    private void handleChatMessage(short pkgType, String messageJson) {
        com.zentaria.iportal.im.model.ChatMessage message = JSON.parseObject(messageJson, ChatMessage.class);
        String content = message.getMsg();
        IMMessage message1 = new IMMessage();
        message1.setConType(String.valueOf(message.getType()));
        message1.setFromUserId(message.getFromJid());
        message1.setFromName(message.getFromName());
        message1.setGroupId(pkgType == 102 ? message.getToGid() : message.getToJid());
        String scale = message.getType() == 2 ? content.substring(content.lastIndexOf("?scale=") + 7, content.length()) : "0";
        message1.setScale(scale);
        String con = message.getType() == 2 ? content.substring(0, content.lastIndexOf("?scale")) : content;
        message1.setContent(con);
        message1.setChatDate(DateUtils3.formatTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        message1.setTimeStamp(new DateUtils3().formatCurrentTimestampMillis());

        MessageItemSec item = new MessageItemSec();
        item.setGroupId(message1.getGroupId());
        item.setMemberNum(message1.getConType().equals("2") ? "[图片]" : message1.getFromName() + ":" + message1.getContent());
    }
}
