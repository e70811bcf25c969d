/*
 * Shows the contact search page: each edit of the search box runs a background query on the
 * contact table and shows the matches in a list. The text watcher is the entry point: it hides the
 * clear button and empties the list for blank input, and otherwise starts searchContacts. The
 * worker thread filters the query rows into its own list, then posts it to the main thread. There
 * it replaces the contents of matchedContacts, the list the adapter reads, only if the box still
 * holds the keyword that started the search. updateResultView then shows the list, a "no result"
 * message, or nothing.
 */
package com.zentaria.ichat.frg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.ChatLauncher;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.ichat.view.GridDividerItemDecoration;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;

import org.nlpcn.commons.lang.jianfan.JianFan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tapping a result opens a one-to-one chat, and the cancel action hides the keyboard and pops the
 * page.
 */
public class HomeSearchFriendFragment extends DallasFragment implements View.OnClickListener {
    private static String FRIEND_TAG = "FREIND";
    private static String RECORD_TAG = "RECORE";
    private static String GROUP_TAG = "GROUP";

    private Context context;
    private Activity activity;
    private HomeSearchFriendFragment hostFragment;

    private LinearLayout noResultLayout;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    private SearchFriendAdapter adapter;

    private List<GroupBean> groupResults;

    private List<ChatRecord> recordCache = new ArrayList<>();
    private List<ChatRecord> chatRecords;
    private List<GroupBean> groupCache = new ArrayList<>();

    private String language;

    private ProgressDialog progressDialog;

    private TextView cancelButton;
    private ImageView closeButton;

    private EditText searchInput;
    /**
     * Latest text of the search box, set by the text watcher; a finished search compares its own
     * keyword with this one to drop stale results.
     */
    private String keyword;
    /**
     * Converted keyword of the results now on screen; the adapter highlights this string, so it
     * changes only together with matchedContacts.
     */
    private String simplifiedKeyword;
    private TextView searchResultText;

    /**
     * Avatars are center-cropped, then given rounded corners with a radius of 20 pixels.
     */
    private RequestOptions imageOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));

    /**
     * Shared with the adapter as its data list, so searches must refill this same instance rather
     * than assign a new one.
     */
    private List<ContactEntityAddress> matchedContacts = new ArrayList<>();

    @Override
    public Object getLayoutId() {
        return com.zentaria.iportalandroid.R.layout.home_search_friend_frg;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View view) {
        context = getContext();
        activity = getActivity();
        hostFragment = this;

        language = AppUtil.getLanguage(context);

        // The views and the adapter must exist before the initial keyword is set below, because
        // setText fires the text watcher, which reads and updates them.
        initViews();
        initRecyclerView();
        initEmptyState();

        // Setting the passed keyword runs the first search through the watcher, as if the user had
        // typed it.
        keyword = getArguments().getString("KEYWORD");
        searchInput.setText(keyword);
    }

    private void initEmptyState() {
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new GridDividerItemDecoration(LinearLayoutManager.VERTICAL,
                context.getResources().getColor(R.color.gray_item_bg)));
        adapter = new SearchFriendAdapter(matchedContacts);
        resultList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The keyboard is hidden before the page is popped.
        if (viewId == R.id.cancel_action) {
            KeyboardUtils.hideSoftInput(getActivity());
            pop();
        } else if (viewId == com.zentaria.iportalandroid.R.id.img_close) {
            // Clearing the box goes through the text watcher, which hides this button and empties
            // the result list.
            searchInput.setText("");
        }
    }

    private void initViews() {
        progressDialog = new ProgressDialog(context);

        noResultLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.ll_no_result);
        resultList = (RecyclerView) findView(com.zentaria.iportalandroid.R.id.mrv_result);


        cancelButton = (TextView) findView(R.id.cancel_action);
        cancelButton.setOnClickListener(this);

        searchInput = (EditText) findView(com.zentaria.iportalandroid.R.id.et_search);
        searchResultText = (TextView) findView(com.zentaria.iportalandroid.R.id.tv_search_result);
        closeButton = (ImageView) findView(com.zentaria.iportalandroid.R.id.img_close);
        closeButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            // Holds the text before the edit, so onTextChanged can ignore edits that leave the
            // content unchanged.
            String previousText = "";
            String currentText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s.toString();
                // Each real change starts a new search thread; earlier threads are not stopped,
                // and their results are dropped later if the keyword has moved on.
                if (!TextUtils.equals(previousText, currentText)) {
                    keyword = searchInput.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        closeButton.setVisibility(View.GONE);
                        // An empty box never queries the database; it just empties the shared list
                        // so updateResultView hides both the list and the no-result layout.
                        matchedContacts.clear();
                        updateResultView();
                    } else {
                        closeButton.setVisibility(View.VISIBLE);
                        searchContacts(keyword);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Picks one of three states: the list when there are matches, nothing when the keyword is
     * empty, and otherwise the no-result message with the keyword highlighted.
     */
    private void updateResultView() {
        if (matchedContacts != null && matchedContacts.size() > 0) {
            noResultLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            if (TextUtils.isEmpty(keyword))    //如果搜索为空，则不显示任何布局
            {
                noResultLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                // The keyword is wrapped in curly quotes between two localized strings, so the
                // message reads prefix, quote, keyword, quote, suffix.
                String noSearchResultStr = getResources().getString(R.string.search_no_result) + "“" + keyword + "”" + getResources().getString(R.string.search_no_chat_message);
                searchResultText.setText(noSearchResultStr);
                // The highlight starts at a fixed offset, 3 for English and 5 for any other
                // language, and assumes the prefix string plus the opening quote is exactly that
                // long.
                int startIndex = 0;
                if (TextUtils.equals(AppUtil.getLanguage(context), "English")) {
                    startIndex = 3;
                } else {
                    startIndex = 5;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(noSearchResultStr);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(com.zentaria.iportalandroid.R.color.data_search_content_key));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                };
                // The span covers keyword.length() characters from that offset; with English and
                // the keyword "amy", characters 3 to 6 are colored.
                builder.setSpan(clickableSpan, startIndex, keyword.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchResultText.setText(builder);
                // LinkMovementMethod lets the clickable span take touches; its click handler does
                // nothing, so the span serves only as colored text without an underline.
                searchResultText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void searchContacts(String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Results are rebuilt on this worker thread into a list of its own, and handed to
                // the adapter's list on the main thread only while the keyword is still current.
                final List<ContactEntityAddress> found = new ArrayList<>();
                // The nlpcn JianFan converter turns the typed text into simplified Chinese before
                // matching, so both the query and the highlight use the converted form.
                final String simplifiedKeyword = JianFan.f2j(keyword);
                // 转义单引号，避免拼接进 SQL 时出错
                String escapedKeyword = simplifiedKeyword.replace("'", "''");
                // Each %% in the format becomes a literal %, so the keyword "Li" gives name LIKE
                // '%Li%', LOWER(enName) LIKE '%li%' and chineseName LIKE '%Li%'. A keyword such as
                // O'Neil is inserted as O''Neil.
                String whereSql = String.format("SELECT * FROM ContactEntityAddress WHERE name LIKE '%%%s%%' OR LOWER(enName) LIKE '%%%s%%' OR chineseName LIKE '%%%s%%'", escapedKeyword, escapedKeyword.toLowerCase(), escapedKeyword);
                List<ContactEntityAddress> searchResults = DatabaseManager.getInstance().getPrimaryHelper().rawQuery(ContactEntityAddress.class, whereSql, null);
                if (searchResults != null && searchResults.size() > 0) {
                    for (ContactEntityAddress entity : searchResults) {
                        // A row is kept only when name, enName and chineseName are all non-empty,
                        // even if the SQL query matched it on one of them.
                        if (entity.getName() != null && !TextUtils.isEmpty(entity.getName()) &&
                                entity.getEnName() != null && entity.getChineseName() != null && !TextUtils.isEmpty(entity.getEnName()) && !TextUtils.isEmpty(entity.getChineseName())) {
                            // This in-memory check tests the name and Chinese name
                            // case-sensitively and the English name case-insensitively, so it can
                            // drop rows the SQL query returned.
                            if (entity.getName().contains(simplifiedKeyword) ||
                                    entity.getEnName().toLowerCase().contains(simplifiedKeyword.toLowerCase()) || entity.getChineseName().contains(simplifiedKeyword)) {
                                found.add(entity);
                            }
                        }
                    }
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Compares the keyword this thread searched for with the field's current
                        // value; if the user typed on, this result is stale and is discarded.
                        if (!TextUtils.equals(keyword, HomeSearchFriendFragment.this.keyword)) {
                            return;
                        }
                        // Set on the main thread together with the list, so the adapter never
                        // highlights one keyword while showing results for another.
                        HomeSearchFriendFragment.this.simplifiedKeyword = simplifiedKeyword;
                        matchedContacts.clear();
                        matchedContacts.addAll(found);
                        updateResultView();
                    }
                });
            }
        }).start();
    }

    /**
     * 搜索好友
     */
    private class SearchFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the fragment's matchedContacts list itself, so the adapter sees whatever the
         * fragment puts in it after notifyDataSetChanged.
         */
        private List<ContactEntityAddress> contacts;

        public SearchFriendAdapter(List<ContactEntityAddress> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FriendViewHolder(LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.home_search_item_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FriendViewHolder) {
                // The chat account is the part of the user id before the first "@"; "abc@host"
                // gives "abc", and an id without "@" is used whole.
                ContactEntityAddress entity = contacts.get(position);
                String name = "";
                if (entity.getUser().contains("@")) {
                    name = entity.getUser().substring(0, entity.getUser().indexOf("@"));
                } else {
                    name = entity.getUser();
                }

                // Two fixed account names get bundled images, the app logo or a warning icon; any
                // other account loads its avatar through BitmapUtils.
                if (TextUtils.equals(name, "xxt001")) {
                    Glide.with(context).load(com.zentaria.iportalandroid.R.mipmap.logo).apply(imageOptions).into(((FriendViewHolder) holder).avatarView);
                } else if (TextUtils.equals(name, "warn")) {
                    Glide.with(context).load(R.mipmap.warn_icon).apply(imageOptions).into(((FriendViewHolder) holder).avatarView);
                } else {
                    BitmapUtils.loadAvatar(name, ((FriendViewHolder) holder).avatarView, imageOptions, getActivity());
                }

                ((FriendViewHolder) holder).nicknameView.setText(entity.getName() + " (" + entity.getEnName() + ")");
                // The span is built on the plain "Name (EnName)" text that was just set, so its
                // offsets match what the view displays.
                SpannableStringBuilder builder = new SpannableStringBuilder(((FriendViewHolder) holder).nicknameView.getText().toString());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(com.zentaria.iportalandroid.R.color.data_search_content_key));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                };
                // Matching is case-insensitive: for "Wang (Alice)" and the keyword "ali" the index
                // is 6, and characters 6 to 9 are colored. With no match the name is shown without
                // a highlight.
                Integer matchIndex = findMatchIndex(((FriendViewHolder) holder).nicknameView.getText().toString(), simplifiedKeyword);
                if (matchIndex != null) {
                    // The end offset uses the length of the converted keyword, which is the string
                    // findMatchIndex searched for.
                    builder.setSpan(clickableSpan, matchIndex, matchIndex + simplifiedKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((FriendViewHolder) holder).nicknameView.setText(builder);
                ((FriendViewHolder) holder).nicknameView.setMovementMethod(LinkMovementMethod.getInstance());

                String finalChatAccount = name;
                ((FriendViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        ChatUser chatUser = new ChatUser();
                        // The peer JID is built from the lower-cased account, and the multi flag
                        // is false, so this opens a single chat and not a group.
                        chatUser.setChatJid(XmppManager.getInstance().buildChatJid(finalChatAccount.toLowerCase(), false));
                        chatUser.setFriendUsername(finalChatAccount);
                        chatUser.setFriendNickname(entity.getName());
                        // The user's own name fields come from stored preferences and are
                        // lower-cased, like the peer account.
                        chatUser.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                        chatUser.setMeNickname(AppPrefs.getEmpName().toLowerCase());
                        chatUser.setMulti(false);
                        ChatLauncher.openChatFragment(hostFragment, chatUser, null);
                    }
                });
            }
        }

        public class FriendViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            ImageView avatarView;
            TextView nicknameView, messageView;
            LinearLayout parentLayout;

            public FriendViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                // The avatar and the text views come from three different resource packages, so
                // each id must exist in the item layout that is inflated.
                parentLayout = itemView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                avatarView = itemView.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                nicknameView = itemView.findViewById(R.id.chat_friend_nickname);
                messageView = itemView.findViewById(R.id.chat_message);
            }
        }
    }

    /**
     * The text is the first parameter and the keyword is the second. Both are lower-cased and the
     * keyword is matched literally, so characters such as ( or + are not read as a pattern.
     * Returns the start of the first match, or null when there is none.
     */
    public static Integer findMatchIndex(String keyword, String regex) {
        // Lower-casing both sides before the quoted match makes the search ignore case, while any
        // regex characters in the keyword are matched as plain text.
        regex = regex.toLowerCase();
        Pattern pattern = Pattern.compile(Pattern.quote(regex));
        Matcher matcher = pattern.matcher(keyword.toLowerCase());
        if (matcher.find()) {
            return matcher.start();
        }
        return null;
    }
}
