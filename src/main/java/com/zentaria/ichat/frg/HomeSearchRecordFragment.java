/*
 * Shows a search screen that finds the current user's chat conversations containing a typed
 * keyword and lists each matching conversation. On view creation it loads the user's chat records
 * and group metadata once, then puts the passed-in keyword in the search box; the text watcher
 * turns every change into a background search. Each search resets and recounts matches on the
 * shared record objects under one lock, then swaps the results into the list the adapter shares.
 * Rows show a localized group name or a contact's vCard name, and a tap opens either a
 * per-conversation match list or the chat itself.
 */
package com.zentaria.ichat.frg;

import com.zentaria.dallas_core.util.ImageUtils;
import com.zentaria.smack_im.VCardFields;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeSearchRecordFragment extends DallasFragment implements View.OnClickListener {


    private TextView cancelButton;
    private EditText searchInput;
    private RecyclerView resultList;
    private LinearLayout noResultLayout;
    private TextView resultText;
    private ImageView closeButton;

    private ProgressDialog progressDialog;

    private Context context;
    private Activity activity;
    private HomeSearchRecordFragment selfFragment;
    private String language;

    private SearchRecordAdapter adapter;

    private String keyword;
    /**
     * Shared by reference with the adapter, so clearing and refilling it followed by
     * notifyDataSetChanged is what updates the list on screen.
     */
    private List<ChatRecord> searchResults = new ArrayList<>();
    /**
     * Counts the searches started. The records' counts are shared, so searches run one at a time
     * and one that a newer search has replaced does nothing.
     */
    private final AtomicInteger searchCount = new AtomicInteger();
    /**
     * Loaded once in loadRecords and reused by every search, which overwrites the counts and last
     * messages on these same objects.
     */
    private List<ChatRecord> meRecords;
    /**
     * Stays null when no group data is stored; localizeGroupName then returns names unchanged.
     */
    private List<GroupBean> groups;
    /**
     * Crops avatars to fill their view and rounds their corners with a radius of 20 pixels.
     */
    private RequestOptions imageOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));


    private LinearLayoutManager layoutManager;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View view) {
        context = getContext();
        activity = getActivity();
        selfFragment = this;
        language = AppUtil.getLanguage(context);
        initViews();
        setupRecyclerView();
        loadRecords();
        keyword = getArguments().getString("KEYWORD");
        searchInput.setText(keyword);
    }


    @Override
    public Object getLayoutId() {
        return com.zentaria.iportalandroid.R.layout.home_search_record_frg;
    }

    @Override
    public void onClick(View view) {
        // The cancel button hides the keyboard and leaves the screen; the close icon empties the
        // box, which the watcher turns into a cleared result list.
        int viewId = view.getId();
        if (viewId == R.id.cancel_action) {
            KeyboardUtils.hideSoftInput(getActivity());
            popFragment();
        } else if (viewId == com.zentaria.iportalandroid.R.id.img_close) {
            searchInput.setText("");
        }
    }

    /**
     * Binds rows from the list it is given, which is the fragment's searchResults, so it never
     * holds its own copy.
     */
    private class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ChatRecord> records;

        public SearchRecordAdapter(List<ChatRecord> records) {
            this.records = records;
        }

        @Override
        public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.home_search_item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The record is stored as the nickname view's tag so that the asynchronous vCard
            // callback below can tell whether this holder has since been recycled for another row.
            if (holder instanceof RecordViewHolder) {
                ChatRecord record = this.records.get(position);
                ((RecordViewHolder) holder).nicknameText.setTag(record);

                // Group rows, or rows with no friend username, look for an avatar file named after
                // the username in the avatar directory and fall back to the group icon when none
                // can be decoded.
                if (TextUtils.isEmpty(record.getFriendUsername()) || record.isMulti()) {
                    Bitmap downloadbitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + record.getFriendUsername());
                    if (downloadbitmap != null) {
                        // A signature of the current time makes each load a new cache key in
                        // Glide, so a replaced avatar file is shown instead of an earlier cached
                        // image.
                        RequestOptions signatureOptions = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(context).applyDefaultRequestOptions(signatureOptions).load(ImageUtils.bitmapToBytes(downloadbitmap)).apply(imageOptions).into(((RecordViewHolder) holder).avatar);
                    } else {
                        Glide
                                .with(context)
                                .load(com.zentaria.iportalandroid.R.drawable.friends_group_list)
                                .apply(imageOptions)
                                .into(((RecordViewHolder) holder).avatar);
                    }
                    ((RecordViewHolder) holder).nicknameText.setText(localizeGroupName(record.getFriendUsername()));

                } else {
                    // Two fixed usernames get bundled icons; any other contact's avatar is loaded
                    // through BitmapUtils.
                    if(TextUtils.equals(record.getFriendUsername(),"xxt001")){
                        Glide.with(context)
                                .load(com.zentaria.iportalandroid.R.mipmap.logo)
                                .apply(imageOptions)
                                .into(((RecordViewHolder) holder).avatar);
                    }else if(TextUtils.equals(record.getFriendUsername(),"warn")){
                        Glide.with(context)
                                .load(R.mipmap.warn_icon)
                                .apply(imageOptions)
                                .into(((RecordViewHolder) holder).avatar);
                    }
                    else {
                        BitmapUtils.loadAvatar(record.getFriendUsername(), ((RecordViewHolder) holder).avatar, imageOptions, getActivity());
                    }
                    // Fetches the contact's vCard on an IO thread and sets the name on the main
                    // thread; when the vCard has an English name the row shows "Chinese name
                    // (English name)", otherwise the stored nickname.
                    Observable.create(new Observable.OnSubscribe<VCard>() {
                        @Override
                        public void call(Subscriber<? super VCard> subscriber) {
                            VCard vcard = XmppManager.getInstance().getVCard(record.getFriendUsername());
                            subscriber.onNext(vcard);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VCard>() {
                        @Override
                        public void call(VCard vcard) {
                            // Drops the result if the holder now shows a different record, which
                            // would otherwise get the wrong name.
                            if (((RecordViewHolder) holder).nicknameText.getTag() != record) return;
                            if (vcard != null && !TextUtils.isEmpty(VCardFields.getEnname(vcard))) {
                                ((RecordViewHolder) holder).nicknameText.setText(VCardFields.getChinesename(vcard) + " (" + VCardFields.getEnname(vcard) + ")");
                            } else {
                                ((RecordViewHolder) holder).nicknameText.setText(record.getFriendNickname());
                            }
                        }
                    });
                }


                // The count here is the number of matching messages set by the search: more than
                // one shows the number plus a text, while one shows the matching message that the
                // search stored as the last message.
                if (record.getUnReadMessageCount() > 1) {
                    ((RecordViewHolder) holder).messageText.setText(record.getUnReadMessageCount() + getResources().getString(R.string.search_no_chat_message));
                } else {
                    ((RecordViewHolder) holder).messageText.setText(record.getLastMessage());
                }


                ((RecordViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        // Several matches open a list of the matching messages for this
                        // conversation with the current keyword; a single match sets the static
                        // selected date to the record's chat time and opens the chat directly.
                        if (record.getUnReadMessageCount() > 1) {
                            HomeSearchRecordItemFragment fragent = new HomeSearchRecordItemFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("RECORD", record);
                            bundle.putString("KEYWORD", searchInput.getText().toString());
                            fragent.setArguments(bundle);
                            startFragment(fragent);
                        } else {
                            GroupCalendarFragment.selectedDate = record.getChatTime();
                            ChatLauncher.openChatFragment(selfFragment, record, null);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        public class RecordViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            LinearLayout container;
            ImageView avatar;
            TextView nicknameText;
            TextView messageText;

            public RecordViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                container = itemView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                avatar = itemView.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                nicknameText = itemView.findViewById(R.id.chat_friend_nickname);
                messageText = itemView.findViewById(R.id.chat_message);


            }
        }
    }

    /**
     * Returns the display name for a group by finding the group whose name equals the given one
     * and choosing the name field that matches the app's language setting. With "FollowSystem" the
     * locale's language and country are joined, so a zh-TW locale gives "zhTW" and the traditional
     * name, and any locale other than zhCN, zhTW or enUS gets the simplified name. An unrecognised
     * setting returns the group's own name. When groups are missing, empty or none match, the
     * given name comes back unchanged.
     */
    private String localizeGroupName(String oldGroupname) {
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getName().equals(oldGroupname)) {
                    if (AppPrefs.getLanguageType().equals("English")) {
                        return groups.get(i).getNaturalname();
                    } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                        return groups.get(i).getTraditionalName();
                    } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                        return groups.get(i).getChineseName();
                    } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {
                        String systemLanguage = context.getResources().getConfiguration().locale.getLanguage() + context.getResources().getConfiguration().locale.getCountry();
                        if (TextUtils.equals(systemLanguage, "zhCN")) {
                            return groups.get(i).getChineseName();
                        } else if (TextUtils.equals(systemLanguage, "zhTW")) {
                            return groups.get(i).getTraditionalName();
                        } else if (TextUtils.equals(systemLanguage, "enUS")) {
                            return groups.get(i).getNaturalname();
                        } else {
                            return groups.get(i).getChineseName();
                        }
                    } else {
                        return groups.get(i).getName();
                    }

                } else if (i == groups.size() - 1) {
                    return oldGroupname;
                }
            }
        }
        return oldGroupname;
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        resultList.setLayoutManager(layoutManager);
        // Draws a one-unit divider between rows in the gray item colour.
        resultList.addItemDecoration(new GridDividerItemDecoration(1, context.getResources().getColor(R.color.gray_item_bg)));
        adapter = new SearchRecordAdapter(searchResults);
        resultList.setAdapter(adapter);
    }

    private void initViews() {
        progressDialog = new ProgressDialog(context);
        noResultLayout = findView(com.zentaria.iportalandroid.R.id.ll_no_result);
        resultList = findView(com.zentaria.iportalandroid.R.id.mrv_result);
        cancelButton = findView(R.id.cancel_action);
        cancelButton.setOnClickListener(this);
        searchInput = findView(com.zentaria.iportalandroid.R.id.et_search);
        resultText = findView(com.zentaria.iportalandroid.R.id.tv_search_result);
        closeButton = findView(com.zentaria.iportalandroid.R.id.img_close);
        closeButton.setOnClickListener(this);
        // Records the text before each change so that a change which leaves the text the same
        // starts no search.
        searchInput.addTextChangedListener(new TextWatcher() {

            String previous = "";
            String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previous = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                current = s.toString();
                if (!TextUtils.equals(previous, current)) {
                    keyword = searchInput.getText().toString();

                    // An empty box hides the close icon and clears results without touching the
                    // database; any other text starts a new search.
                    if (TextUtils.isEmpty(keyword)) {
                        closeButton.setVisibility(View.GONE);
                        searchResults.clear();
                        updateResultView();
                    } else {
                        closeButton.setVisibility(View.VISIBLE);
                        searchRecords(keyword);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Chooses one of three states: results are shown, an empty keyword hides both the list and the
     * message, and a non-empty keyword with no results shows the "no result" message.
     */
    private void updateResultView() {
        if (searchResults != null && searchResults.size() > 0) {
            noResultLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else if (TextUtils.isEmpty(keyword)) {
            noResultLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            // The message is the prefix resource, the keyword in curly quotes and the suffix
            // resource.
            String content = getResources().getString(R.string.search_no_result) + "“" + keyword + "”" + getResources().getString(R.string.search_no_chat_message);
            resultText.setText(content);
            // The highlight covers the characters from offset up to offset plus the keyword
            // length, so a 4-character keyword in English colours characters 3 through 6 of the
            // message.
            int offset;
            if (TextUtils.equals(AppUtil.getLanguage(context), "English")) {
                offset = 3;
            } else {
                offset = 5;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(getResources().getColor(com.zentaria.iportalandroid.R.color.data_search_content_key));//设置文字颜色
                                            ds.setUnderlineText(false);//去掉下划线
                                        }

                                        @Override
                                        public void onClick(View widget) {

                                        }

                                    }, offset, offset + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultText.setText(spannableString);
            // ClickableSpan only reacts to touch when the TextView has a link movement method set.
            resultText.setMovementMethod(LinkMovementMethod.getInstance());
        }


    }

    /**
     * Must run before the first search, since searchRecords reads meRecords on its worker thread.
     */
    private void loadRecords() {
        meRecords = ChatDao.getRecordsForCurrentUser();
        LogUtils2.error("smack=====search=====" + meRecords.size());
        String groupDataJson = AppPrefs.getGroupData();
        if (!TextUtils.isEmpty(groupDataJson)) {
            groups = JSON.parseArray(groupDataJson, GroupBean.class);
            // Null entries from the parsed JSON are removed so that localizeGroupName can call
            // getName on every element.
            groups.removeAll(Collections.singleton(null));
        }
    }

    private void searchRecords(String keyword) {
        // Numbered on the calling thread; a worker whose number is no longer the latest when it
        // gets the lock returns at once. When "a" and then "ab" are typed quickly, searches 1 and
        // 2 start, and if worker 1 only gets the lock after search 2 began, it does nothing.
        final int searchNo = searchCount.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (searchCount) {
                if (searchNo != searchCount.get()) {
                    return;
                }
                // Runs off the main thread into a list of its own; the adapter's list is refilled
                // after the loop, through runOnUiThread, only while the keyword is still current.
                final List<ChatRecord> found = new ArrayList<>();
                if (meRecords != null && meRecords.size() > 0) {
                    for (int i = 0; i < meRecords.size(); i++) {
                        // Counts from the previous keyword are cleared first, so records with no
                        // match this time don't keep old counts.
                        meRecords.get(i).resetUnReadMessageCount();
                    }

                    // single quotes are doubled so the keyword stays inside the SQL string literal
                    String safeKeyword = keyword.replace("'", "''");
                    // Counts the text messages (type 0) per friend that contain the keyword, only
                    // for friends that have a chat record; the current user is taken from the
                    // first record's user name and the keyword is passed as a bind argument
                    // wrapped in % wildcards.
                    String sql = "SELECT t.[friendUserName],count(1) FROM ChatMessage t WHERE t.[meUserName] = ? and t.[friendUserName] in ( SELECT A.[friendUserName] FROM ChatRecord A) and t.[message] like ? and t.[messageType]=0 group by t.[friendUserName] order by t.[mDatetime] desc";
                    Cursor c = DatabaseManager.getInstance().getPrimaryHelper().rawQuery(sql, new String[]{String.valueOf(meRecords.get(0).getMeUsername()), "%" + keyword + "%"});

                    c.getColumnNames();

                    // Each result row is matched to its record by friend username with a linear
                    // scan that stops at the first hit, and only records whose count is then above
                    // zero are collected.
                    while (c.moveToNext()) {
                        for (int i = 0; i < meRecords.size(); i++) {
                            if (meRecords.get(i).getFriendUsername().equals(c.getString(0))) {
                                meRecords.get(i).updateUnReadMessageCount2SingleOffLine(c.getInt(1));

                                if (meRecords.get(i).getUnReadMessageCount() > 0) {
                                    found.add(meRecords.get(i));
                                }
                                if (meRecords.get(i).getUnReadMessageCount() == 1) {
                                    // For a single match the newest matching message is fetched
                                    // and stored as the record's last message, so the row shows
                                    // the hit itself; in the format, %% gives a literal %, so the
                                    // LIKE pattern is %keyword%.
                                    sql = String.format("SELECT * FROM ChatMessage WHERE meUserName = '%s' AND friendUserName = '%s' AND message LIKE '%%%s%%' AND messageType = 0 ORDER BY mDatetime desc", quoteLiteral(meRecords.get(i).getMeUsername()), quoteLiteral(meRecords.get(i).getFriendUsername()), safeKeyword);
                                    List<ChatMessage> m = (List<ChatMessage>) DatabaseManager.getInstance().getPrimaryHelper().rawQuery(ChatMessage.class, sql, null);
                                    if (m != null && m.size() != 0) {
                                        meRecords.get(i).setLastMessage(MessageType.MESSAGE_TYPE_TEXT.value(), m.get(0).getContent());
                                    }
                                }


                                break;
                            }
                        }
                    }

                    c.close();
                }

                // The check compares the keyword this search used with the field's current value,
                // so results for text the user has already changed are dropped.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.equals(keyword, HomeSearchRecordFragment.this.keyword)) {
                            return;
                        }
                        searchResults.clear();
                        searchResults.addAll(found);
                        updateResultView();
                    }
                });
                }
            }
        }).start();

    }

    /**
     * Doubles each single quote so that the value stays inside a quoted SQL literal, turning
     * O'Neil into O''Neil; null is returned as null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the start index of the first match of keyword within str, ignoring case by
     * lowercasing both, or null when there is none. The keyword is compiled as a regular
     * expression, so characters like "." or "(" act as pattern syntax: "a.c" matches at 0 in
     * "ABC".
     */
    public static Integer findMatchIndex(String str, String keyword) {
        Pattern p = Pattern.compile(keyword.toLowerCase());
        Matcher m = p.matcher(str.toLowerCase());
        if (m.find()) {
            return m.start();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
