/*
 * Runs a search screen that looks up one keyword across three local sources: address-book
 * contacts, groups stored as JSON in preferences, and chat records with their matching text
 * messages. Each text change in the input field starts a numbered background search. That search
 * builds up to three result sections and hands them to the UI thread, which drops them if the
 * keyword has changed meanwhile. The outer adapter shows one card per section, and each card holds
 * an inner list capped at three rows plus a "more" link that opens a detail fragment with the
 * current input text. The fragment-level keyword, convertedKeyword, sections, groups and
 * chatRecords fields are shared between the search thread, the text watcher and every adapter.
 */
package com.zentaria.ichat.frg;

import com.zentaria.dallas_core.util.ImageUtils;
import com.zentaria.smack_im.VCardFields;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.message.GroupCalendarFragment;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.ichat.view.GridDividerItemDecoration;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportalandroid.R;
import com.lib.base.util.ChatLauncher;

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

/**
 * 搜索类
 */
public class HomeSearchFragment extends DallasFragment implements View.OnClickListener {
    /**
     * Set in onViewCreated; the adapters, Glide calls and resource lookups all read it, so nothing
     * here may run before that.
     */
    private Context context;
    private Activity activity;
    /**
     * Lets the anonymous click listeners inside the adapters pass this fragment to ChatLauncher
     * without qualifying it.
     */
    private HomeSearchFragment thisFragment;
    /*搜讯页面控件*/
    private LinearLayout noResultLayout;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private SearchAdapter adapter;
    private EditText searchInput;
    private TextView cancelButton;
    private ImageView clearButton;
    private TextView resultHint;
    /*圆角图标*/
    private com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));
    /**
     * Loaded once by loadLocalData. Each search resets and rewrites the unread counts and last
     * messages of these same record objects in place, so the rows shown by SearchRecordAdapter are
     * these instances.
     */
    private List<ChatRecord> chatRecords = new ArrayList<>();
    /**
     * Loaded from preferences by loadLocalData with null entries removed; read by the search
     * thread and by getDisplayName.
     */
    private List<GroupBean> groups = new ArrayList<>();
    /**
     * 搜索结果分组类型的标志
     */
    private static String FRIEND_TAG = "FREIND";
    /**
     * The three tag values only serve as markers compared with TextUtils.equals in
     * getItemViewType, never as visible text.
     */
    private static String RECORD_TAG = "RECORE";
    private static String GROUP_TAG = "GROUP";
    /**
     * 搜索关键字
     */
    private String keyword;
    //简繁转换后的关键字
    private String convertedKeyword;
    /**
     * Replaced as a whole on the UI thread when a search finishes, and cleared in place when the
     * input becomes empty. The outer adapter always reads this field, so it shows whichever list
     * it currently holds.
     */
    private List<SearchSection> sections = new ArrayList<>();
    /**
     * Read once in onViewCreated. Only "English", "TraditionalChinese" and "SimplifiedChinese"
     * pick a group name field, both when matching groups and when labelling group rows.
     */
    private String language;
    /**
     * Counts the searches started. The records' counts are shared, so searches run one at a time
     * and one that a newer search has replaced does nothing.
     */
    private final AtomicInteger searchCount = new AtomicInteger();

    /**
     * Must run before the first search, because searchKeyword reads groups and chatRecords without
     * loading them. An empty or missing JSON string leaves groups as the list it already was.
     */
    private void loadLocalData() {
        String groupJson = AppPrefs.getGroupData();
        if (!TextUtils.isEmpty(groupJson)) {
            groups = JSON.parseArray(groupJson, GroupBean.class);
            // removeAll with a singleton removes every null element, not just the first one, so
            // later loops can call getters on each group.
            groups.removeAll(Collections.singleton(null));
        }

        // May be null, which the search thread checks before touching records.
        chatRecords = ChatDao.getRecordsForCurrentUser();
    }

    /**
     * Each call runs the whole search on a new thread. The result lists are built fresh on that
     * thread and handed to the view on the UI thread only after all three kinds have been collected.
     */
    private void searchKeyword(String keyword) {
        // Taking the number on the calling thread fixes the order of searches. A thread whose
        // number is no longer the latest when it gets the lock returns without querying. For
        // example, typing "a", "ab", "abc" quickly gives numbers 1, 2, 3, and any of the first two
        // threads that reaches the lock after 3 was issued exits at once.
        final int searchNo = searchCount.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lock covers the whole search, including resetting and updating the shared
                // ChatRecord counts. Without it two threads could interleave writes to the same
                // record.
                synchronized (searchCount) {
                if (searchNo != searchCount.get()) {
                    return;
                }
                // These locals shadow the fragment fields of the same names. Inside this method,
                // keyword is the parameter and the field is reached only through
                // HomeSearchFragment.this.
                final List<SearchSection> sections = new ArrayList<>();
                final List<ContactEntityAddress> matchedContacts = new ArrayList<>();
                final List<GroupBean> matchedGroups = new ArrayList<>();
                final List<ChatRecord> unreadRecords = new ArrayList<>();
                //关键字简繁转换
                final String convertedKeyword = org.nlpcn.commons.lang.jianfan.JianFan.f2j(keyword);
                //转义单引号，避免关键字破坏SQL语句
                String sqlKeyword = convertedKeyword.replace("'", "''");
                //在数据库中，按姓名、英文名、中文名模糊查询联系人
                String contactSql = String.format("SELECT * FROM ContactEntityAddress WHERE " +
                        "name LIKE '%%%s%%' OR LOWER(enName) LIKE '%%%s%%' OR chineseName LIKE '%%%s%%'", sqlKeyword, sqlKeyword.toLowerCase(), sqlKeyword);
                // With format's %% turned into %, the keyword "li" yields the clauses name LIKE
                // '%li%', LOWER(enName) LIKE '%li%' and chineseName LIKE '%li%'. The lower-cased
                // keyword is used only for the enName clause.
                List<ContactEntityAddress> contacts = DatabaseManager.getInstance().getPrimaryHelper().rawQuery(ContactEntityAddress.class, contactSql, null);
                if (contacts != null && contacts.size() > 0) {
                    for (ContactEntityAddress contact : contacts) {
                        // Keeps only contacts whose three names are all present and non-empty. The
                        // second test repeats the match in Java: case-sensitive on name and
                        // chineseName and case-insensitive on enName. A row the query returns can
                        // therefore still be dropped here.
                        if (contact.getName() != null && !TextUtils.isEmpty(contact.getName()) && contact.getEnName() != null && contact.getChineseName() != null &&
                                !TextUtils.isEmpty(contact.getEnName()) && !TextUtils.isEmpty(contact.getChineseName())) {
                            if (contact.getName().contains(convertedKeyword) || contact.getEnName().toLowerCase().contains(convertedKeyword.toLowerCase())
                                    || contact.getChineseName().contains(convertedKeyword)) {
                                matchedContacts.add(contact);
                            }
                        }
                    }
                }
                // Groups are matched with the raw keyword, not the converted one, using a
                // case-sensitive contains on the name field that fits the current language. With
                // any other language value no group matches.
                if (groups != null && groups.size() > 0) {
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i) != null) {
                            // Each branch calls contains directly on the chosen name, so a group
                            // whose field for that language is null cannot be tested here.
                            if (TextUtils.equals(language, "English")) {
                                if (groups.get(i).getNaturalname().contains(keyword)) {
                                    matchedGroups.add(groups.get(i));
                                }
                            } else if (TextUtils.equals(language, "TraditionalChinese")) {
                                if (groups.get(i).getTraditionalName().contains(keyword)) {
                                    matchedGroups.add(groups.get(i));
                                }

                            } else if (TextUtils.equals(language, "SimplifiedChinese")) {
                                if (groups.get(i).getChineseName().contains(keyword)) {
                                    matchedGroups.add(groups.get(i));
                                }
                            }

                        }
                    }
                }
                // The record search only runs when at least one chat record exists, because the
                // query takes its own user name from the first record.
                if (chatRecords != null && chatRecords.size() > 0) {

                    // Every record's count is zeroed first, so records with no matching messages
                    // end up at zero and are left out of unreadRecords.
                    for (int i = 0; i < chatRecords.size(); i++) {
                        chatRecords.get(i).resetUnReadMessageCount();
                    }
                    // Counts this user's messages with type 0 that contain the keyword, one row
                    // per friend that also has a ChatRecord row. Column 0 is the friend's user
                    // name and column 1 the count.
                    String unreadSql = String.format("SELECT t.[friendUserName],count(1) FROM ChatMessage t WHERE t.[meUserName] ='%s' " +
                                    "and t.[friendUserName] in ( SELECT A.[friendUserName] FROM ChatRecord A) " +
                                    "and t.[message] like '%%%s%%' " +
                                    "and t.[messageType]=0 group by t.[friendUserName] order by t.[mDatetime] desc",
                            chatRecords.get(0).getMeUsername(), sqlKeyword);
                    // The cursor is closed after the loop. Each cursor row is matched against the
                    // record list by friend name, and the break stops at the first record with
                    // that name.
                    Cursor cursor1 = DatabaseManager.getInstance().getPrimaryHelper().rawQuery(unreadSql, null);

                    cursor1.getColumnNames();
                    while (cursor1.moveToNext()) {
                        for (int i = 0; i < chatRecords.size(); i++) {
                            if (chatRecords.get(i).getFriendUsername().equals(cursor1.getString(0))) {
                                chatRecords.get(i).updateUnReadMessageCount2SingleOffLine(cursor1.getInt(1));
                                // unreadRecords keeps the order of the cursor rows, which is the
                                // order of the "chat history" card.
                                if (chatRecords.get(i).getUnReadMessageCount() > 0) {
                                    unreadRecords.add(chatRecords.get(i));
                                }
                                // With exactly one match, the record's last message is replaced by
                                // that matching message (the newest one if the query returns
                                // several). The row then shows the hit itself instead of a count.
                                if (chatRecords.get(i).getUnReadMessageCount() == 1) {
                                    // Same match conditions as the count query, narrowed to this
                                    // one friend and sorted newest first so index 0 is used.
                                    String msgSql = String.format(
                                            "SELECT * FROM ChatMessage WHERE meUserName = '%s' AND friendUserName = '%s' AND message LIKE '%%%s%%' AND messageType = 0 ORDER BY mDatetime desc",
                                            chatRecords.get(i).getMeUsername(), chatRecords.get(i).getFriendUsername(), sqlKeyword);

                                    List<ChatMessage> messagess = DatabaseManager.getInstance().getPrimaryHelper().rawQuery(ChatMessage.class, msgSql, null);
                                    if (messagess != null && messagess.size() != 0) {
                                        chatRecords.get(i).setLastMessage(MessageType.MESSAGE_TYPE_TEXT.value(), messagess.get(0).getContent());
                                    }
                                }
                                break;
                            }

                        }
                    }
                    cursor1.close();
                }

                // Sections are added in a fixed order: contacts, groups, records. A kind with no
                // matches gets no section, so an empty list means no results at all.
                if (matchedContacts.size() > 0) {
                    SearchSection section1 = new SearchSection();
                    section1.setTitle(FRIEND_TAG);
                    section1.setContacts(matchedContacts);
                    sections.add(section1);
                }
                if (matchedGroups.size() > 0) {
                    SearchSection section2 = new SearchSection();
                    section2.setTitle(GROUP_TAG);
                    section2.setGroups(matchedGroups);
                    sections.add(section2);
                }
                if (unreadRecords.size() > 0) {
                    SearchSection section3 = new SearchSection();
                    section3.setTitle(RECORD_TAG);
                    section3.setRecords(unreadRecords);
                    sections.add(section3);
                }
                // Every field write happens on the UI thread, so the adapter never sees a list
                // while it is being replaced.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results for a keyword that is no longer current are dropped.
                        if (!TextUtils.equals(keyword, HomeSearchFragment.this.keyword)) {
                            return;
                        }
                        // convertedKeyword is set together with sections, so the contact rows
                        // highlight the keyword that produced them.
                        HomeSearchFragment.this.convertedKeyword = convertedKeyword;
                        HomeSearchFragment.this.sections = sections;
                        refreshResultView();
                    }
                });
                }
            }
        }).start();
    }

    private String previousText = "";
    private String currentText = "";

    /**
     * Does the same job as onTextChanged, but takes the new text from msg.obj and the keyword from
     * the input field itself. The previousText it compares against is whatever beforeTextChanged
     * last stored.
     */
    @SuppressLint("HandlerLeak")
    private final Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Clearing the sections with an empty keyword makes refreshResultView hide both the
            // list and the no-result layout.
            currentText = (String) msg.obj;
            if (!TextUtils.equals(previousText, currentText)) {
                keyword = searchInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    sections.clear();
                    refreshResultView();
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchKeyword(keyword);
                }
            }
        }
    };


    /**
     * Case-insensitive literal search: Pattern.quote keeps characters such as "(" or "." from
     * acting as regex. Returns the start index of the first match, or null if none. For example,
     * findMatchIndex("Alice (Wang)", "WANG") returns 7. Callers add the keyword length to this
     * index, so the result marks a range only when lower-casing leaves the text length unchanged.
     */
    public static Integer findMatchIndex(String text, String search) {
        Pattern p = Pattern.compile(Pattern.quote(search.toLowerCase()));
        Matcher m = p.matcher(text.toLowerCase());
        if (m.find()) {
            return m.start();
        } else {
            return null;
        }
    }

    /**
     * Returns the localized name of the group whose name equals userNumber, or userNumber itself
     * if none matches or the list is empty. The language is read from AppPrefs on every call, not
     * from the language field. For "FollowSystem", the locale's language plus country picks the
     * name: "zhCN" gives the Chinese name, "zhTW" the traditional name, "enUS" the natural name,
     * and any other pair, for example "frFR", the Chinese name. An unknown preference value
     * returns the group's raw name.
     */
    private String getDisplayName(String userNumber) {

        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null) {
                    if (groups.get(i).getName().equals(userNumber)) {
                        if (AppPrefs.getLanguageType().equals("English")) {
                            return groups.get(i).getNaturalname();
                        } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                            return groups.get(i).getTraditionalName();
                        } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                            return groups.get(i).getChineseName();
                        } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {
                            String followString = context.getResources().getConfiguration().locale.getLanguage() + context.getResources().getConfiguration().locale.getCountry();
                            if (TextUtils.equals(followString, "zhCN")) {
                                return groups.get(i).getChineseName();
                            } else if (TextUtils.equals(followString, "zhTW")) {
                                return groups.get(i).getTraditionalName();
                            } else if (TextUtils.equals(followString, "enUS")) {
                                return groups.get(i).getNaturalname();
                            } else {

                                return groups.get(i).getChineseName();

                            }
                        } else {
                            return groups.get(i).getName();
                        }

                    } else {
                        // A non-matching group at the last index returns userNumber directly. If
                        // the last element is null, the loop ends and the final return gives the
                        // same result.
                        if (i == groups.size() - 1) {
                            return userNumber;
                        }
                    }
                }
            }

        }
        return userNumber;
    }

    /**
     * Must run after initViews, which looks up resultList. The single SearchAdapter made here
     * always reads the sections field, so a new search result needs only a notify, not a new
     * adapter.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        resultList.setLayoutManager(layoutManager);
        Drawable decoration = ContextCompat.getDrawable(context, R.drawable.home_search_decoration);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(decoration);
        resultList.addItemDecoration(itemDecoration);
        adapter = new SearchAdapter();
        resultList.setAdapter(adapter);
    }

    /**
     * Must run after context is set, because ProgressDialog and the text watcher both depend on
     * it.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(context);

        noResultLayout = findView(R.id.ll_no_result);
        resultList = findView(R.id.mrv_result);

        cancelButton = findView(R.id.cancel_action);
        cancelButton.setOnClickListener(this);

        searchInput = findView(R.id.et_search);
        clearButton = findView(R.id.img_close);
        clearButton.setOnClickListener(this);

        resultHint = findView(R.id.tv_search_result);
        /*
         * 搜讯（输入内容变化监听）
         * */
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stores the text as it was before the edit, so onTextChanged can tell a real
                // change from an edit that leaves the text the same. For example, setText("") on
                // an already empty field starts no search.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each real change starts a new search at once, with no delay, and relies on the
                // search counter to drop the outdated ones.
                currentText = s.toString();
                if (!TextUtils.equals(previousText, currentText)) {
                    keyword = searchInput.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        clearButton.setVisibility(View.GONE);
                        sections.clear();
                        refreshResultView();
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                        searchKeyword(keyword);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Three states: some sections show the list; an empty keyword hides both the list and the
     * no-result layout; a non-empty keyword with no sections shows the no-result layout with a
     * hint.
     */
    private void refreshResultView() {
        if (sections != null && sections.size() > 0) {
            noResultLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            if (TextUtils.isEmpty(keyword)) {
                noResultLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                // The hint is the first string, the keyword inside curly quotes, then the second
                // string.
                String hint = getResources().getString(com.zentaria.dallas_mo.R.string.search_no_result) + "“" + keyword + "”" + getResources().getString(com.zentaria.dallas_mo.R.string.search_no_chat_message);
                resultHint.setText(hint);

                // The highlight starts at a fixed index, 3 when AppUtil reports English and 5
                // otherwise, and spans keyword.length() characters. For a four-letter keyword in
                // English that is characters 3 to 7.
                int start;
                if (TextUtils.equals(AppUtil.getLanguage(context), "English")) {
                    start = 3;
                } else {
                    start = 5;
                }
                // The ClickableSpan does nothing when clicked; it only recolors the keyword and
                // removes the underline. LinkMovementMethod is set on the view as well.
                SpannableStringBuilder builder = new SpannableStringBuilder(hint);
                ClickableSpan clickableSpan_outind = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.data_search_content_key));
                        /**去掉下划线*/
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {

                    }
                };
                builder.setSpan(clickableSpan_outind, start, (start + keyword.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultHint.setText(builder);
                resultHint.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Order matters: context and activity first, then the views, then the list, then the local
     * data, so all of it exists before the keyboard appears and the user can type.
     */
    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View view) {

        context = getContext();
        activity = getActivity();
        thisFragment = this;
        language = AppUtil.getLanguage(context);
        initViews();
        initRecyclerView();

        loadLocalData();
        // The 100 ms delay, run from the decor view, asks for focus and shows the keyboard after
        // the layout has been posted.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    searchInput.requestFocus();
                    imm.showSoftInput(searchInput, 0);
                }
            }
        }, 100);

    }

    /**
     * Returns the layout this screen inflates.
     */
    @Override
    public Object getLayoutId() {
        return R.layout.home_search_frg;
    }

    @Override
    public void onClick(View v) {
        // The cancel button hides the keyboard and finishes the whole host activity, not just this
        // fragment.
        int viewId = v.getId();
        if (viewId == R.id.cancel_action) {
            KeyboardUtils.hideSoftInput(getActivity());
            getActivity().finish();
        } else if (viewId == R.id.img_close) {
            // Clearing the text goes through the text watcher, which hides the clear button and
            // empties the results.
            searchInput.setText("");
        }
    }

    /**
     * A section holds one of the three lists, chosen by its title. The lists are the ones built
     * by a single search, passed by reference.
     */
    public class SearchSection {
        /**
         * Only the getter that fits the title is set; the other two return null. For example, a
         * FRIEND_TAG section has contacts, while its records and groups are null.
         */
        public List<ChatRecord> getRecords() {
            return records;
        }

        public List<ContactEntityAddress> getContacts() {
            return contacts;
        }

        public List<GroupBean> getGroups() {
            return groups;
        }

        public String getTitle() {
            return title;
        }

        public void setRecords(List<ChatRecord> records) {
            this.records = records;
        }

        public void setContacts(List<ContactEntityAddress> contacts) {
            this.contacts = contacts;
        }

        public void setGroups(List<GroupBean> groups) {
            this.groups = groups;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Each list is the one built by a single search, not a copy.
         */
        private List<ContactEntityAddress> contacts;
        private List<ChatRecord> records;
        private List<GroupBean> groups;
        private String title;
    }

    /**
     * Shows one row per section. Each row is a card with a title, an inner list and a "more" link.
     */
    private class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return sections.size();
        }

        /**
         * Maps the section title to a view type: 1 for contacts, 2 for groups, 3 for records. The
         * search only ever builds these three titles, so 0 does not come up from it.
         */
        @Override
        public int getItemViewType(int position) {
            if (TextUtils.equals(sections.get(position).getTitle(), FRIEND_TAG)) {
                return 1;
            } else if (TextUtils.equals(sections.get(position).getTitle(), GROUP_TAG)) {
                return 2;
            } else if (TextUtils.equals(sections.get(position).getTitle(), RECORD_TAG)) {
                return 3;
            }
            return 0;
        }

        /**
         * Each bind picks the branch by the holder's class and installs a fresh layout manager and
         * inner adapter over the section's list. As a result, a recycled holder never keeps rows
         * from an earlier search.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FriendViewHolder) {
                final List<ContactEntityAddress> contacts = sections.get(position).getContacts();
                ((FriendViewHolder) holder).titleView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.search_home_01));
                ((FriendViewHolder) holder).nameView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.search_home_03) + getResources().getString(com.zentaria.dallas_mo.R.string.search_home_01));
                // The inner adapters show at most three rows, so "more" appears exactly when some
                // rows are hidden. Four matches show three rows plus the link.
                if (contacts.size() > 3) {
                    ((FriendViewHolder) holder).moreLayout.setVisibility(View.VISIBLE);
                } else {
                    ((FriendViewHolder) holder).moreLayout.setVisibility(View.GONE);
                }
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                ((FriendViewHolder) holder).innerList.setLayoutManager(layoutManager1);
                // Adding the divider only when none exists keeps rebinding a recycled holder from
                // stacking extra dividers.
                if (((FriendViewHolder) holder).innerList.getItemDecorationCount() == 0) {
                    ((FriendViewHolder) holder).innerList.addItemDecoration(new GridDividerItemDecoration(1, context.getResources().getColor(com.zentaria.dallas_mo.R.color.gray_item_bg)));
                }

                SearchFriendAdapter adapter1 = new SearchFriendAdapter(contacts);
                ((FriendViewHolder) holder).innerList.setAdapter(adapter1);

                ((FriendViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                    // The detail fragment gets the text currently in the input field, not the
                    // keyword of this section's search, and is started through the parent
                    // fragment's support delegate.
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        HomeSearchFriendFragment frw = new HomeSearchFriendFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEYWORD", searchInput.getText().toString());
                        frw.setArguments(bundle);
                        getParentDallasFragment().getSupportDelegate().start(frw);
                    }
                });
            } else if (holder instanceof GroupViewHolder) {
                // Same layout, cap and "more" logic as the contacts branch, using the group list
                // and the group detail fragment.
                final List<GroupBean> groups = sections.get(position).getGroups();
                ((GroupViewHolder) holder).titleView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.search_home_02));
                ((GroupViewHolder) holder).nameView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.search_home_03) + getResources().getString(com.zentaria.dallas_mo.R.string.search_home_02));
                if (groups.size() > 3) {
                    ((GroupViewHolder) holder).moreLayout.setVisibility(View.VISIBLE);
                } else {
                    ((GroupViewHolder) holder).moreLayout.setVisibility(View.GONE);
                }
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                ((GroupViewHolder) holder).innerList.setLayoutManager(layoutManager1);
                if (((GroupViewHolder) holder).innerList.getItemDecorationCount() == 0) {
                    ((GroupViewHolder) holder).innerList.addItemDecoration(new GridDividerItemDecoration(1, context.getResources().getColor(com.zentaria.dallas_mo.R.color.gray_item_bg)));
                }

                SearchGroupAdapter adapter1 = new SearchGroupAdapter(groups);
                ((GroupViewHolder) holder).innerList.setAdapter(adapter1);

                ((GroupViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        HomeSearchGroupFragment frw = new HomeSearchGroupFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEYWORD", searchInput.getText().toString());
                        frw.setArguments(bundle);
                        getParentDallasFragment().getSupportDelegate().start(frw);
                    }
                });
            } else if (holder instanceof RecordViewHolder) {
                // Same structure again for chat records, opening the record detail fragment from
                // "more".
                final List<ChatRecord> records = sections.get(position).getRecords();
                ((RecordViewHolder) holder).titleView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.search_home_04));
                ((RecordViewHolder) holder).nameView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.search_home_03) + getResources().getString(com.zentaria.dallas_mo.R.string.search_home_04));
                if (records.size() > 3) {
                    ((RecordViewHolder) holder).moreLayout.setVisibility(View.VISIBLE);
                } else {
                    ((RecordViewHolder) holder).moreLayout.setVisibility(View.GONE);
                }

                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                ((RecordViewHolder) holder).innerList.setLayoutManager(layoutManager1);
                if (((RecordViewHolder) holder).innerList.getItemDecorationCount() == 0) {
                    ((RecordViewHolder) holder).innerList.addItemDecoration(new GridDividerItemDecoration(1, context.getResources().getColor(com.zentaria.dallas_mo.R.color.gray_item_bg)));
                }

                SearchRecordAdapter adapter1 = new SearchRecordAdapter(records);
                ((RecordViewHolder) holder).innerList.setAdapter(adapter1);

                ((RecordViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        HomeSearchRecordFragment frw = new HomeSearchRecordFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEYWORD", searchInput.getText().toString());
                        frw.setArguments(bundle);
                        getParentDallasFragment().getSupportDelegate().start(frw);
                    }
                });
            }
        }

        /**
         * All three holder classes inflate the same card layout. They differ only in class, which
         * onBindViewHolder uses to choose the data. Any other view type returns null.
         */
        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.home_search_item, parent, false));
            } else if (viewType == 2) {
                return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.home_search_item, parent, false));
            } else if (viewType == 3) {
                return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.home_search_item, parent, false));
            }

            return null;
        }

        /**
         * The three card holders look up the same four views; only their class tells the bind
         * which section kind they carry.
         */
        public class FriendViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            RecyclerView innerList;
            TextView titleView;
            RelativeLayout moreLayout;
            TextView nameView;

            public FriendViewHolder(View item) {
                super(item);
                rootView = item;
                innerList = item.findViewById(R.id.recycler_item);
                titleView = item.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                moreLayout = item.findViewById(R.id.rl_more);
                nameView = item.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            }
        }

        public class GroupViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            RecyclerView innerList;
            TextView titleView;
            RelativeLayout moreLayout;
            TextView nameView;

            public GroupViewHolder(View item) {
                super(item);
                rootView = item;
                innerList = item.findViewById(R.id.recycler_item);
                titleView = item.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                moreLayout = item.findViewById(R.id.rl_more);
                nameView = item.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            }
        }

        public class RecordViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            RecyclerView innerList;
            TextView titleView;
            RelativeLayout moreLayout;
            TextView nameView;

            public RecordViewHolder(View item) {
                super(item);
                rootView = item;
                innerList = item.findViewById(R.id.recycler_item);
                titleView = item.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                moreLayout = item.findViewById(R.id.rl_more);
                nameView = item.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            }
        }
    }


    /**
     * Shows up to three chat records from one search. Each row's avatar, name and message depend
     * on whether the record is a group or a one-to-one chat, and on how many messages matched.
     */
    private class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ChatRecord> records;

        public SearchRecordAdapter(List<ChatRecord> records) {
            this.records = records;

        }

        @Override
        public int getItemCount() {
            // Caps the rows at three; the outer card's "more" link gives access to the rest.
            if (records.size() > 3) {
                return 3;
            }
            return records.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                // The record may belong to a group: an empty friend user name also takes the group
                // branch, even when isMulti is false.
                final ChatRecord record = records.get(position);
                /*设置头像*/
                if (TextUtils.isEmpty(record.getFriendUsername()) || record.isMulti()) {//群组
                    // Looks for a saved group avatar file named after the friend user name in the
                    // avatar directory. When the file is missing or cannot be decoded, bp is null
                    // and the default group icon is shown.
                    Bitmap bp = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + record.getFriendUsername());
                    com.bumptech.glide.request.RequestOptions options = null;
                    if (bp == null) {
                        Glide.with(context).load(R.drawable.friends_group_list).apply(imageOptions).into(((RecordViewHolder) holder).avatar);
                    } else {
                        // A signature based on the current time gives each load a new cache key in
                        // Glide. The avatar is then re-read from the file instead of reused from
                        // the cache.
                        options = new com.bumptech.glide.request.RequestOptions()
                                .signature(new ObjectKey(System.currentTimeMillis()));

                        Glide.with(context)
                                .applyDefaultRequestOptions(options)
                                .load(ImageUtils.bitmapToBytes(bp))
                                .apply(imageOptions)
                                .into(((RecordViewHolder) holder).avatar);
                    }
                    ((RecordViewHolder) holder).nickname.setText(getDisplayName(record.getFriendUsername()));
                } else {//单聊
                    // Two fixed user names get bundled icons; everyone else goes through
                    // BitmapUtils.loadAvatar.
                    if (TextUtils.equals(record.getFriendUsername(), "xxt001")) {
                        Glide.with(context).load(R.mipmap.logo).apply(imageOptions).into(((RecordViewHolder) holder).avatar);
                    } else if (TextUtils.equals(record.getFriendUsername(), "warn")) {
                        Glide.with(context).load(com.zentaria.dallas_mo.R.mipmap.warn_icon).apply(imageOptions).into(((RecordViewHolder) holder).avatar);
                    } else {
                        String randomId = record.getFriendUsername().toLowerCase();
                        BitmapUtils.loadAvatar(record.getFriendUsername(), ((RecordViewHolder) holder).avatar, imageOptions, getActivity());
                    }
                    // The OnSubscribe emits the vCard even when getVCard returns null, so the
                    // callback below always sets a name for this row.
                    Observable.create(new Observable.OnSubscribe<VCard>() {
                        // getVCard runs on the io scheduler and the name is set on the main
                        // thread, so the network lookup never blocks binding.
                        @Override
                        public void call(Subscriber<? super VCard> subscriber) {

                            VCard vcard = XmppManager.getInstance().getVCard(record.getFriendUsername());
                            subscriber.onNext(vcard);
                            subscriber.onCompleted();

                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VCard>() {
                        @Override
                        public void call(VCard vCard) {
                            // The name reads "Chinese name (English name)" only when the vCard has
                            // a non-empty English name; otherwise the record's stored nickname is
                            // used.
                            if (vCard != null && !TextUtils.isEmpty(VCardFields.getEnname(vCard))) {
                                ((RecordViewHolder) holder).nickname.setText(VCardFields.getChinesename(vCard) + " (" + VCardFields.getEnname(vCard) + ")");
                            } else {
                                ((RecordViewHolder) holder).nickname.setText(record.getFriendNickname());
                            }
                        }
                    });

                }
                // A count above one shows "N" plus a string instead of message text. Counts of one
                // or zero show the last message, which the search replaced with the matching
                // message when exactly one matched.
                if (record.getUnReadMessageCount() > 1) {
                    ((RecordViewHolder) holder).message.setText(record.getUnReadMessageCount() + getResources().getString(com.zentaria.dallas_mo.R.string.search_no_chat_message));
                } else {
                    ((RecordViewHolder) holder).message.setText(record.getLastMessage());
                    // The span is built over a copy of the text that was just set, so the
                    // highlight indexes refer to exactly what the view shows.
                    SpannableStringBuilder builder = new SpannableStringBuilder(((RecordViewHolder) holder).message.getText().toString());
                    ClickableSpan clickableSpan_outind = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.data_search_content_key));
                            /**去掉下划线*/
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(@NonNull View widget) {

                        }
                    };
                    // The raw keyword is used here, not the converted one. When findMatchIndex
                    // returns null, unboxing it throws and the empty catch skips the highlight, so
                    // the plain text is still set below.
                    try {
                        builder.setSpan(clickableSpan_outind, findMatchIndex(((RecordViewHolder) holder).message.getText().toString(), keyword), findMatchIndex(((RecordViewHolder) holder).message.getText().toString(), keyword) + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {

                    }
                    ((RecordViewHolder) holder).message.setText(builder);
                    ((RecordViewHolder) holder).message.setMovementMethod(LinkMovementMethod.getInstance());
                    ((RecordViewHolder) holder).message.setOnClickListener(new View.OnClickListener() {
                        // Repeats the container's click action so that taps on the message text
                        // behave the same as taps elsewhere on the row.
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.hideSoftInput(getActivity());
                            // Several matches open the per-record detail fragment with the record
                            // and the current input text. A single match opens the chat itself.
                            if (record.getUnReadMessageCount() > 1) {
                                HomeSearchRecordItemFragment frw = new HomeSearchRecordItemFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("RECORD", record);
                                bundle.putString("KEYWORD", searchInput.getText().toString());
                                frw.setArguments(bundle);
                                startFragment(frw);
                            } else {
                                // Before opening the chat, the static selectedDate of
                                // GroupCalendarFragment is set to this record's chat time, which
                                // is shared with that class.
                                GroupCalendarFragment.selectedDate = record.getChatTime();
                                ChatLauncher.startChat(thisFragment, record, null);
                            }
                        }
                    });
                }

                ((RecordViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    // Same rule as the message click: more than one match opens the detail list,
                    // otherwise the chat.
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        if (record.getUnReadMessageCount() > 1) {
                            HomeSearchRecordItemFragment frw = new HomeSearchRecordItemFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("RECORD", record);
                            bundle.putString("KEYWORD", searchInput.getText().toString());
                            frw.setArguments(bundle);
                            startFragment(frw);
                        } else {
                            GroupCalendarFragment.selectedDate = record.getChatTime();
                            ChatLauncher.startChat(thisFragment, record, null);
                        }
                    }
                });
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates the record item layout; the view type is ignored because this
            // adapter has only one.
            return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.home_search_item_record, parent, false));
        }

        public class RecordViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView nickname;
            TextView message;
            ImageView avatar;
            LinearLayout container;

            public RecordViewHolder(View item) {
                super(item);
                rootView = item;
                container = item.findViewById(R.id.ly_parent);
                avatar = item.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                nickname = item.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_nickname);
                message = item.findViewById(com.zentaria.dallas_mo.R.id.chat_message);
            }
        }
    }

    /**
     * Shows up to three matched contacts. Each contact's name is shown with the converted keyword
     * highlighted, and a tap on the row opens a one-to-one chat.
     */
    private class SearchFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ContactEntityAddress> contacts;

        public SearchFriendAdapter(List<ContactEntityAddress> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getItemCount() {
            // Same three-row cap as the other inner adapters.
            if (contacts.size() > 3) {
                return 3;
            }
            return contacts.size();

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FriendViewHolder) {
                final ContactEntityAddress contact = contacts.get(position);
                // The user id is the part of getUser() before the first "@", or the whole value if
                // there is none. For example, "abc123@host" gives "abc123".
                String randomId;
                if (contact.getUser().contains("@")) {
                    randomId = contact.getUser().substring(0, contact.getUser().indexOf("@"));
                } else {
                    randomId = contact.getUser();
                }

                // The same two fixed ids as in the record rows get bundled icons instead of a
                // loaded avatar.
                if (TextUtils.equals(randomId, "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(imageOptions).into(((FriendViewHolder) holder).avatar);
                } else if (TextUtils.equals(randomId, "warn")) {
                    Glide.with(context).load(com.zentaria.dallas_mo.R.mipmap.warn_icon).apply(imageOptions).into(((FriendViewHolder) holder).avatar);
                } else {
                    BitmapUtils.loadAvatar(randomId, ((FriendViewHolder) holder).avatar, imageOptions, getActivity());
                }
                ((FriendViewHolder) holder).nickname.setText(contact.getName() + " (" + contact.getEnName() + ")");
                // The label is "name (English name)". For example, "王小明 (Ming Wang)" with the
                // converted keyword "wang" matches at index 10, so characters 10 to 14 are
                // highlighted.
                SpannableStringBuilder builder = new SpannableStringBuilder(((FriendViewHolder) holder).nickname.getText().toString());
                ClickableSpan clickableSpan_outind = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.data_search_content_key));
                        /**去掉下划线*/
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {

                    }
                };
                // Uses convertedKeyword because the contact match in the search was done with that
                // converted keyword. A null index simply leaves the label without a highlight.
                Integer matchIndex = findMatchIndex(((FriendViewHolder) holder).nickname.getText().toString(), convertedKeyword);
                if (matchIndex != null) {
                    builder.setSpan(clickableSpan_outind, matchIndex, matchIndex + convertedKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((FriendViewHolder) holder).nickname.setText(builder);
                ((FriendViewHolder) holder).nickname.setMovementMethod(LinkMovementMethod.getInstance());
                ((FriendViewHolder) holder).nickname.setOnClickListener(new View.OnClickListener() {
                    // Builds the chat partner from the contact: the chat JID uses the lower-cased
                    // id, while the friend user name keeps the id's original case.
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        ChatUser friend = new ChatUser();
                        friend.setChatJid(XmppManager.getInstance().buildChatJid(randomId.toLowerCase(), false));
                        friend.setFriendUsername(randomId);
                        friend.setFriendNickname(contact.getName());
                        // The local user's employee number and name are both lower-cased before
                        // being passed to ChatLauncher.
                        friend.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                        friend.setMeNickname(AppPrefs.getEmpName().toLowerCase());
                        friend.setMulti(false);
                        ChatLauncher.startChat(thisFragment, friend, null);
                    }
                });

                ((FriendViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        ChatUser friend = new ChatUser();
                        friend.setChatJid(XmppManager.getInstance().buildChatJid(randomId.toLowerCase(), false));
                        friend.setFriendUsername(randomId);
                        friend.setFriendNickname(contact.getName());
                        friend.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                        friend.setMeNickname(AppPrefs.getEmpName().toLowerCase());
                        friend.setMulti(false);
                        ChatLauncher.startChat(thisFragment, friend, null);
                    }
                });
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.home_search_item_friend, parent, false));
        }

        public class FriendViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView nickname;
            TextView message;
            ImageView avatar;
            LinearLayout container;

            public FriendViewHolder(View item) {
                super(item);
                rootView = item;
                container = item.findViewById(R.id.ly_parent);
                avatar = item.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                nickname = item.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_nickname);
                message = item.findViewById(com.zentaria.dallas_mo.R.id.chat_message);
            }
        }
    }

    /**
     * Shows up to three matched groups, each with an avatar, a name in the current language with
     * the keyword highlighted, and a tap that opens the group chat.
     */
    private class SearchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GroupBean> groups;

        public SearchGroupAdapter(List<GroupBean> groups) {
            this.groups = groups;

        }

        @Override
        public int getItemCount() {
            // Caps the group rows at three, like the other inner adapters.
            if (groups.size() > 3) {
                return 3;
            }
            return groups.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder) {
                final GroupBean group = groups.get(position);
                // Same saved-avatar lookup as for group records, keyed by the group's name.
                Bitmap bp = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + group.getName());
                com.bumptech.glide.request.RequestOptions options = null;
                if (bp == null) {
                    // Unlike the record rows, the default group icon is loaded without
                    // imageOptions, so it is not center-cropped or rounded.
                    Glide.with(context).load(R.drawable.friends_group_list).into(((GroupViewHolder) holder).avatar);
                } else {
                    options = new com.bumptech.glide.request.RequestOptions()
                            .signature(new ObjectKey(System.currentTimeMillis()));

                    Glide.with(context)
                            .applyDefaultRequestOptions(options)
                            .load(ImageUtils.bitmapToBytes(bp))
                            .apply(imageOptions)
                            .into(((GroupViewHolder) holder).avatar);
                }

                // Only these three language values set the label. The name field picked here is
                // the one the search matched against for the same language.
                if (TextUtils.equals(language, "English")) {
                    ((GroupViewHolder) holder).nickname.setText(group.getNaturalname());
                } else if (TextUtils.equals(language, "TraditionalChinese")) {
                    ((GroupViewHolder) holder).nickname.setText(group.getTraditionalName());
                } else if (TextUtils.equals(language, "SimplifiedChinese")) {
                    ((GroupViewHolder) holder).nickname.setText(group.getChineseName());
                }
                // The span covers a copy of the label just set, so the highlight index refers to
                // the visible text.
                SpannableStringBuilder builder = new SpannableStringBuilder(((GroupViewHolder) holder).nickname.getText().toString());
                ClickableSpan clickableSpan_outind = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.data_search_content_key));
                        /**去掉下划线*/
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {

                    }
                };
                // Highlights with the raw keyword. For the three languages, the group was chosen
                // by a case-sensitive contains on this same field, so the case-insensitive find
                // also locates it.
                builder.setSpan(clickableSpan_outind, findMatchIndex(((GroupViewHolder) holder).nickname.getText().toString(), keyword), findMatchIndex(((GroupViewHolder) holder).nickname.getText().toString(), keyword) + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((GroupViewHolder) holder).nickname.setText(builder);
                ((GroupViewHolder) holder).nickname.setMovementMethod(LinkMovementMethod.getInstance());

                ((GroupViewHolder) holder).nickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        // Group chats are opened by the group's name alone, through
                        // startMultiChat.
                        ChatLauncher.startMultiChat(thisFragment, group.getName());
                    }
                });

                ((GroupViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        ChatLauncher.startMultiChat(thisFragment, group.getName());
                    }
                });
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates the group item layout.
            return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.home_search_item_group, parent, false));
        }

        public class GroupViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView nickname;
            TextView message;
            ImageView avatar;
            LinearLayout container;

            public GroupViewHolder(View item) {
                super(item);
                rootView = item;
                container = item.findViewById(R.id.ly_parent);
                avatar = item.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                nickname = item.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_nickname);
                message = item.findViewById(com.zentaria.dallas_mo.R.id.chat_message);
            }
        }
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
