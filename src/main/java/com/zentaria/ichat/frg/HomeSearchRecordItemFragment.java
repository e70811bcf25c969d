/*
 * Shows the messages of one chat record that contain a search keyword, with a header for that chat
 * and a list of hits below it. The record and the first keyword come from the fragment arguments.
 * onViewCreated builds the views and the list, then puts the keyword into the search box, and the
 * text watcher runs queryMessages on each real change. queryMessages refills the shared
 * messageList from a SQL query, and updateResultView then switches between the hit count with the
 * list and a no-result message. Tapping the header or a hit opens the chat through ChatLauncher; a
 * hit first sets GroupCalendarFragment.selectedDate to its own time.
 */
package com.zentaria.ichat.frg;

import com.zentaria.smack_im.VCardFields;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.ChatLauncher;
import com.zentaria.dallas_mo.message.GroupCalendarFragment;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.ichat.view.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the cancel action, the header layout and the clear icon.
 */
public class HomeSearchRecordItemFragment extends DallasFragment implements View.OnClickListener {
    private ChatRecord chatRecord;
    private SearchMessageAdapter searchAdapter;
    private TextView cancelView, countView, keyView, resultView, nameView;
    private ImageView headIcon, closeIcon;
    private String keyword;
    private LinearLayout noResultLayout;

    private RelativeLayout parentLayout;
    private EditText searchEdit;
    private RecyclerView resultRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * Group metadata parsed from the AppPrefs group JSON with null entries removed; it stays null
     * when the stored JSON is empty, and localizeGroupName then returns the name it is given.
     */
    private List<GroupBean> groupList;
    private Context context;
    private Activity activity;
    private HomeSearchRecordItemFragment selfFragment;
    private ProgressDialog progressDialog;

    /**
     * Shared by the header and list avatars: center-crop first, then rounded corners of radius 20.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(20));

    /**
     * Backing list for the adapter; the same instance is handed to SearchMessageAdapter, so it
     * must be cleared and refilled in place rather than replaced.
     */
    private List<ChatMessage> messageList = new ArrayList<>();

    /**
     * Finds the group whose name equals groupName and returns its natural, traditional or Chinese
     * name by the stored language setting; an unknown setting gives getName, which equals the
     * input, and no match or no group list returns groupName itself.
     */
    private String localizeGroupName(String groupName){
        if(groupList != null && groupList.size() > 0){
            for (int i=0;i<groupList.size();i++) {
                if(groupList.get(i).getName().equals(groupName)){
                    if(AppPrefs.getLanguageType().equals("English")){
                        return groupList.get(i).getNaturalname();
                    }else if(AppPrefs.getLanguageType().equals("TraditionalChinese")){
                        return groupList.get(i).getTraditionalName();
                    }else if(AppPrefs.getLanguageType().equals("SimplifiedChinese")){
                        return groupList.get(i).getChineseName();
                    }else if(AppPrefs.getLanguageType().equals("FollowSystem")){
                        // Joins language and country, e.g. zh and TW give zhTW for the traditional
                        // name; any pair other than zhCN, zhTW or enUS, such as frFR, falls back
                        // to the Chinese name.
                        String language = context.getResources().getConfiguration().locale
                                .getLanguage()+ context.getResources().getConfiguration().locale.getCountry();
                        if(TextUtils.equals(language,"zhCN")){
                            return groupList.get(i).getChineseName();
                        }else if(TextUtils.equals(language,"zhTW")){
                            return groupList.get(i).getTraditionalName();
                        }else if(TextUtils.equals(language,"enUS")){
                            return groupList.get(i).getNaturalname();
                        }else{
                            return groupList.get(i).getChineseName();
                        }
                    }else{
                        return groupList.get(i).getName();
                    }
                }else{
                    // Reached only by a non-matching last entry, since a match earlier in the list
                    // has already returned.
                    if(i == groupList.size()-1){
                        return groupName;
                    }
                }
            }
        }
        return groupName;
    }
    /**
     * Needs resultRecycler from initViews and context from onViewCreated, so it runs after both.
     */
    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(context);
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.addItemDecoration(new GridDividerItemDecoration(1, context.getResources().getColor(R.color.gray_item_bg)));
        searchAdapter = new SearchMessageAdapter(messageList);
        resultRecycler.setAdapter(searchAdapter);
    }
    /*
     *初始化控件
     */
    private void initViews() {
        progressDialog = new ProgressDialog(context);

        noResultLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.ll_no_result);
        resultRecycler = (RecyclerView) findView(com.zentaria.iportalandroid.R.id.mrv_result);

        cancelView = (TextView) findView(R.id.cancel_action);
        cancelView.setOnClickListener(this);
        searchEdit = (EditText) findView(com.zentaria.iportalandroid.R.id.et_search);

        parentLayout = (RelativeLayout)findView(R.id.rl_parent);
        parentLayout.setOnClickListener(this);
        headIcon = (ImageView) findView(com.zentaria.iportalandroid.R.id.img_head_icon);
        nameView = (TextView) findView(com.zentaria.dallas_core.R.id.tv_name);
        closeIcon = (ImageView) findView(com.zentaria.iportalandroid.R.id.img_close);
        closeIcon.setOnClickListener(this);
        countView = (TextView) findView(com.zentaria.iportalandroid.R.id.tv_num);
        keyView = (TextView) findView(com.zentaria.iportalandroid.R.id.tv_key);
        resultView = (TextView) findView(com.zentaria.iportalandroid.R.id.tv_search_result);

        // The arguments must hold a ChatRecord under RECORD; its username and multi flag pick the
        // header branch below.
        chatRecord = (ChatRecord)getArguments().getParcelable("RECORD");
        // A one-to-one chat with a non-empty username gets the person header; group chats and
        // empty usernames fall to the else branch with localized group names.
        if(!TextUtils.isEmpty(chatRecord.getFriendUsername()) && !chatRecord.isMulti()){
            if(TextUtils.equals(chatRecord.getFriendUsername(), "xxt001")){
                Glide.with(context).load(com.zentaria.iportalandroid.R.mipmap.logo).apply(requestOptions).into(headIcon);
            }else if(TextUtils.equals(chatRecord.getFriendUsername(),"warn")){
                Glide.with(context).load(R.mipmap.warn_icon).apply(requestOptions).into(headIcon);
            }else {
                /*从本地获取图片*/
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + chatRecord.getFriendUsername().toLowerCase());
                // The cached avatar file is named by the lower-cased username; when it cannot be
                // decoded, BitmapUtils.loadAvatar loads the avatar instead.
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(chatRecord.getFriendUsername(), headIcon, requestOptions,context);
                } else {
                    Glide.with(context).load(bitmap).apply(requestOptions).into(headIcon);
                }
            }
            // A null card from getVCard is emitted too, so the name view shows the nickname when
            // there is no card or the card's English name is empty.
            Observable.create(new Observable.OnSubscribe<VCard>() {
                @Override
                public void call(Subscriber<? super VCard> subscriber) {
                    // Runs on the io scheduler so the card lookup stays off the main thread, while
                    // the result is handled on the main thread, where nameView may be set.
                    VCard vCard = XmppManager.getInstance().getVCard(chatRecord.getFriendUsername());
                    subscriber.onNext(vCard);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<VCard>() {
                        @Override
                        public void call(VCard vCard) {
                            if (vCard == null || TextUtils.isEmpty(VCardFields.getEnname(vCard))) {
                                nameView.setText(chatRecord.getFriendNickname());
                            } else {
                                nameView.setText(VCardFields.getChinesename(vCard)+" ("+VCardFields.getEnname(vCard)+")");
                            }
                        }
                    });
            // keyView keeps the nickname even when nameView later switches to the card names.
            keyView.setText(chatRecord.getFriendNickname());
        }else {
            Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + chatRecord.getFriendUsername());
            if (bitmap != null) {
                Glide.with(context).load(bitmap).apply(requestOptions).into(headIcon);
            }
            // Both header texts use the group name localized through groupList, parsed in
            // onViewCreated before this runs.
            nameView.setText(localizeGroupName(chatRecord.getFriendUsername()));
            keyView.setText(localizeGroupName(chatRecord.getFriendUsername()));
        }
        // Drives every search: each text change that really alters the content either clears the
        // results or runs a new query.
        searchEdit.addTextChangedListener(new TextWatcher() {
            String content = "";
            String afterString = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot taken before the edit, compared in onTextChanged so an edit that leaves
                // the text unchanged does not query again.
                content = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterString = s.toString();
                if(!TextUtils.equals(content,afterString)){
                    // Stored in the field because updateResultView reads it to choose between the
                    // hidden state and the no-result message.
                    keyword = searchEdit.getText().toString();
                    if(TextUtils.isEmpty(keyword)){
                        closeIcon.setVisibility(View.GONE);
                        // An empty box empties the results, and with an empty keyword
                        // updateResultView hides both the list and the no-result layout.
                        messageList.clear();
                        updateResultView();
                    }else {//有keyword时执行本地查询
                        closeIcon.setVisibility(View.VISIBLE);
                        // Every changing keystroke with text runs a fresh query and redraw.
                        queryMessages(keyword);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 更新结果视图
     */
    private void updateResultView() {
        // With hits the count is the list size, e.g. 3 hits give 3条相关聊天记录, and the adapter is told
        // to redraw the refilled list.
        if(messageList!=null && messageList.size()>0 ){
            countView.setText(messageList.size() + "条相关聊天记录");
            noResultLayout.setVisibility(View.GONE);
            resultRecycler.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
        }else {
            countView.setText("0条相关聊天记录");
            // No keyword means no search yet, so neither the list nor the no-result message is
            // shown.
            if (TextUtils.isEmpty(keyword)) {
                noResultLayout.setVisibility(View.GONE);
                resultRecycler.setVisibility(View.GONE);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                resultRecycler.setVisibility(View.GONE);
                // The message is the two string resources with the keyword between full-width
                // quotes.
                String message = getResources().getString(R.string.search_no_result) + "“" + keyword + "”" + getResources().getString(R.string.search_no_chat_message);
                resultView.setText(message);
                // The highlighted span starts at index 3 when AppUtil reports English and at 5
                // otherwise, and runs for keyword.length() characters; e.g. keyword abc in English
                // covers indices 3 to 6, end exclusive.
                int start = TextUtils.equals(AppUtil.getLanguage(context),"English") ? 3 : 5;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
                // The span only recolours the keyword: updateDrawState sets the key colour with no
                // underline, and onClick does nothing.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(com.zentaria.iportalandroid.R.color.data_search_content_key));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                    }
                }, start, start+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultView.setText(spannableStringBuilder);
                // LinkMovementMethod makes the TextView dispatch touches to its clickable spans.
                resultView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
    /**
     * 查询聊天记录
     *
     * @param keyword
     */
    private void queryMessages(String keyword) {
        // Group data is parsed again on each query, so group names follow the latest stored JSON.
        String json = AppPrefs.getGroupData();
        if(!TextUtils.isEmpty(json)){
            groupList = JSON.parseArray(json,GroupBean.class);
            groupList.removeAll(Collections.singleton(null));
        }
        // 转义单引号，避免关键词和用户名破坏SQL语句
        String safeKeyword = escapeSqlLiteral(keyword);
        // Each %% in the format becomes a literal %, so keyword abc gives LIKE '%abc%'; only rows
        // for this me and friend pair with messageType 0 match, oldest first.
        String sql = String.format("SELECT * FROM ChatMessage WHERE meUserName='%s' and friendUserName='%s' and message LIKE '%%%s%%' and messageType=0 ORDER BY mDatetime ASC",
                escapeSqlLiteral(chatRecord.getMeUsername()),escapeSqlLiteral(chatRecord.getFriendUsername()),safeKeyword);
        List<ChatMessage> tmpMessage = ChatDao.getMessagesByName(sql);
        // Refilled in place because the adapter holds this same list instance.
        messageList.clear();
        for (int i=0;i<tmpMessage.size();i++){
            messageList.add(tmpMessage.get(i));
        }
        updateResultView();
    }

    /**
     * Doubles each single quote so the value stays inside its SQL string literal, e.g. it's
     * becomes it''s; null is returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * 查找关键词在文本中首次匹配的位置
     *
     * @param txt    文本全文
     * @param keyword    关键词（按正则处理）
     * @return 返回匹配起始点，未匹配时返回null
     */
    public static Integer findMatchIndex(final String txt, String keyword) {
        // The keyword is compiled as a regular expression, so characters such as . or * act as
        // regex syntax and an invalid pattern throws PatternSyntaxException; for txt abcabc and
        // keyword ca the result is 2.
        String regex = keyword;
        Pattern pattern = Pattern.compile(regex);// 匹配的模式
        Matcher m = pattern.matcher(txt);
        if (m.find()) {
            return m.start();
        }
        return null;
    }

    @Override
    public Object getLayoutId() {
        return com.zentaria.iportalandroid.R.layout.home_search_record_item_frg;
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }
    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // context must be set before initViews, which uses it for the progress dialog and Glide.
        context = getContext();
        activity = getActivity();

        selfFragment = this;
        // Parsed before initViews so the header can localize a group name.
        String json = AppPrefs.getGroupData();
        if(!TextUtils.isEmpty(json)){
            groupList = JSON.parseArray(json,GroupBean.class);
            groupList.removeAll(Collections.singleton(null));
        }

        initViews();
        initRecyclerView();
        initListeners();

        // Set last, after the watcher is attached: a non-empty keyword fires onTextChanged and
        // runs the first query, while a null or empty one leaves the text equal to the empty
        // snapshot and nothing runs.
        keyword = getArguments().getString("KEYWORD");
        searchEdit.setText(keyword);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.cancel_action){
            // The keyboard is hidden before pop so it does not stay open over the previous screen.
            KeyboardUtils.hideSoftInput(getActivity());
            pop();
        }else if(id == (R.id.rl_parent)){
            ChatLauncher.openChatFragment(selfFragment,chatRecord,null);
        }else if(id == com.zentaria.iportalandroid.R.id.img_close){
            // Clearing the text goes through the TextWatcher, which hides the close icon and
            // empties the results.
            searchEdit.setText("");
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
    private void initListeners() {}
    /**
     * Binds each hit to a RecordViewHolder from the list it is given, which is the fragment's
     * messageList.
     */
    private class SearchMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ChatMessage> messages;
        public SearchMessageAdapter(List<ChatMessage> messages) {
            this.messages = messages;
        }

        @Override
        public int getItemCount() {
            // Reads messageList directly; this matches messages only because the constructor is
            // given that same list.
            return messageList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                // The item is stored as the nickname view's tag so an async card result can tell
                // whether the holder has been rebound.
                ChatMessage item = messages.get(position);
                ((RecordViewHolder) holder).nicknameView.setTag(item);
                // moreMsg is split on commas: parts[0] is the sender's username for the avatar and
                // card lookup, parts[1] the fallback nickname; e.g. alice,Alice gives alice and
                // Alice, and with no comma the avatar and name are left untouched.
                String[] parts = item.getMoreMsg().split(",");
                if(parts.length > 1) {
                    /*获取用户头像*/
                    if (!TextUtils.isEmpty(item.getFriendUsername()) && !item.isMulti()) {
                        if (TextUtils.equals(item.getFriendUsername(), "xxt001")) {
                            Glide.with(context).load(com.zentaria.iportalandroid.R.mipmap.logo).apply(requestOptions).into(((RecordViewHolder) holder).avatarView);
                        } else if (TextUtils.equals(item.getFriendUsername(), "warn")) {
                            Glide.with(context).load(R.mipmap.warn_icon).apply(requestOptions).into(((RecordViewHolder) holder).avatarView);
                        } else {
                            /*从本地获取图片*/
                            BitmapUtils.loadAvatar(parts[0], ((RecordViewHolder) holder).avatarView, requestOptions, getActivity());
                        }
                        // As in the header, the nickname from parts[1] is used when there is no
                        // card or its English name is empty.
                        Observable.create(new Observable.OnSubscribe<VCard>() {
                            @Override
                            public void call(Subscriber<? super VCard> subscriber) {
                                VCard vCard = XmppManager.getInstance().getVCard(parts[0]);
                                subscriber.onNext(vCard);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<VCard>() {
                                    @Override
                                    public void call(VCard vCard) {
                                        // A recycled holder now bound to another item carries a
                                        // different tag, so this stale card result is dropped.
                                        if (((RecordViewHolder) holder).nicknameView.getTag() != item) return;
                                        if (vCard == null || TextUtils.isEmpty(VCardFields.getEnname(vCard))) {
                                            ((RecordViewHolder) holder).nicknameView.setText(parts[1]);
                                        } else {
                                            ((RecordViewHolder) holder).nicknameView.setText(VCardFields.getChinesename(vCard) + " (" + VCardFields.getEnname(vCard) + ")");
                                        }
                                    }
                                });
                    } else {
                        // In group chats the avatar comes only from the cached file named by the
                        // lower-cased sender; nothing is set when it cannot be decoded.
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + parts[0].toLowerCase());
                        if (bitmap != null) {
                            Glide.with(context).load(bitmap).apply(requestOptions).into(((RecordViewHolder) holder).avatarView);
                        }
                        ((RecordViewHolder) holder).nicknameView.setText(parts[1]);
                    }
                }
                ((RecordViewHolder) holder).timeView.setText(MsgTimeUtil.formatChatTime(context,item.getDatetime()));
                ((RecordViewHolder) holder).contentView.setText(item.getContent());
                ((RecordViewHolder) holder).contentView.setMovementMethod(LinkMovementMethod.getInstance());
                ((RecordViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        // The hit's time goes into the static GroupCalendarFragment.selectedDate
                        // before the chat is opened.
                        GroupCalendarFragment.selectedDate = item.getDatetime();
                        ChatLauncher.openChatFragment(selfFragment,chatRecord,null);
                    }
                });
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
            return new RecordViewHolder(LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.home_search_item_record, parent, false));
        }

        /**
         * Keeps the row's views found once, so binding does not search the layout again.
         */
        public class RecordViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            LinearLayout parentLayout;
            ImageView avatarView;
            TextView nicknameView;
            TextView timeView;
            TextView contentView;

            public RecordViewHolder(View itemView) {
                super(itemView);
                this.itemView =itemView;
                parentLayout = (LinearLayout) itemView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                avatarView = (ImageView) itemView.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                nicknameView = (TextView) itemView.findViewById(R.id.chat_friend_nickname);
                contentView = (TextView) itemView.findViewById(R.id.chat_message);
                timeView = (TextView) itemView.findViewById(R.id.chat_time);
            }
        }
    }
}
