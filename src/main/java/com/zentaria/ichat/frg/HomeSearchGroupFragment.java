/*
 * Searches a group list kept in app preferences as JSON and shows the matching groups as the user
 * types, opening a group chat when a row is tapped. onBindView wires the views, binds the adapter
 * to matchedGroups and parses the stored groups before it puts the passed-in keyword into the
 * search box, and that text change starts the first search. Each change that alters the text runs
 * a search on a new background thread, which compares names in the current language with the
 * keyword. Back on the main thread the results replace the contents of matchedGroups, and
 * updateResultView then shows the list, a highlighted no-result message or nothing. searchKeyword
 * holds the current text and is shared by the text watcher, the result check, the message and the
 * row highlighting.
 */
package com.zentaria.ichat.frg;

import com.zentaria.dallas_core.util.ImageUtils;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.dialog.DialogHelper;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.ichat.view.GridDividerItemDecoration;
import com.lib.base.util.ChatLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeSearchGroupFragment extends DallasFragment implements View.OnClickListener{
    private ProgressDialog progressDialog;
    private Context context;
    private Activity activity;
    private TextView cancelView;
    private EditText searchEdit;
    private ImageView closeImage;
    private TextView searchResultText;
    private LinearLayout noResultLayout;
    private RecyclerView  resultRecycler;
    private SearchGroupAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Latest search box text. Background results are kept only if their keyword still equals this
     * value, and rows use its length to size the highlight.
     */
    private String searchKeyword;
    private String spareText;

    /**
     * Language read once at bind time. It picks which name field is searched and shown, and only
     * "English", "TraditionalChinese" and "SimplifiedChinese" match a name field.
     */
    private String language;
    /**
     * Self reference for the row click listener, where this would be the listener and not the
     * fragment.
     */
    private HomeSearchGroupFragment fragment;

    private List<GroupBean> allGroups;
    /**
     * This same list instance is handed to the adapter, so it must be cleared and refilled rather
     * than replaced, or notifyDataSetChanged would redraw stale data.
     */
    private List<GroupBean> matchedGroups = new ArrayList<>();

    /**
     * Shared by every avatar load: a centre crop, then corners rounded with a 20 pixel radius.
     */
    private RequestOptions requestOptions = new RequestOptions().transform(
            new CenterCrop(),
            new RoundedCorners(20));

    /**
     * Must run after initViews, because resultRecycler is only assigned there.
     */
    private void setupRecycler(){
        layoutManager = new LinearLayoutManager(context);
        resultRecycler.setLayoutManager(layoutManager);
        resultRecycler.addItemDecoration(new GridDividerItemDecoration(1, context.getResources().getColor(R.color.gray_item_bg)));
        adapter = new SearchGroupAdapter(matchedGroups);
        resultRecycler.setAdapter(adapter);
    }

    private void initViews() {
        progressDialog = new ProgressDialog(context);
        noResultLayout = findView(com.zentaria.iportalandroid.R.id.ll_no_result);
        resultRecycler = findView(com.zentaria.iportalandroid.R.id.mrv_result);
        cancelView = findView(R.id.cancel_action);
        cancelView.setOnClickListener(this);

        searchEdit = findView(com.zentaria.iportalandroid.R.id.et_search);
        searchResultText = findView(com.zentaria.iportalandroid.R.id.tv_search_result);
        closeImage = findView(com.zentaria.iportalandroid.R.id.img_close);
        closeImage.setOnClickListener(this);

        // The watcher drives the whole search, and setText calls from onBindView and the close
        // icon reach it too.
        searchEdit.addTextChangedListener(new TextWatcher() {
            String prepareSearch="";
            String afterChange = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                prepareSearch = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                afterChange = charSequence.toString();
                // A change that leaves the text equal to its old value starts no search. For
                // example, setText("") on a box that is already empty does nothing.
                if (!TextUtils.equals(prepareSearch, afterChange)) {
                    searchKeyword = searchEdit.getText().toString();
                    // An empty box hides the close icon and clears the results with no search, so
                    // updateResultView hides both the list and the no-result layout.
                    if(TextUtils.isEmpty(searchKeyword)){
                        closeImage.setVisibility(View.GONE);
                        matchedGroups.clear();
                        updateResultView();
                    }else{
                        closeImage.setVisibility(View.VISIBLE);
                        searchGroups(searchKeyword);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void updateResultView(){
        if(matchedGroups!=null&&matchedGroups.size()>0){
            noResultLayout.setVisibility(View.GONE);
            resultRecycler.setVisibility(View.VISIBLE);
            // Both the empty-keyword branch and the no-match branch leave the adapter unnotified
            // and only hide the list.
            adapter.notifyDataSetChanged();
        }else{
            if(TextUtils.isEmpty(searchKeyword)){
                noResultLayout.setVisibility(View.GONE);
                resultRecycler.setVisibility(View.GONE);
            }else{
                noResultLayout.setVisibility(View.VISIBLE);
                resultRecycler.setVisibility(View.GONE);
                // The message is built as prefix + “keyword” + suffix, so the keyword offset
                // depends on the prefix of the current language.
                String spliceStr = getResources().getString(R.string.search_no_result) +
                        "“"+searchKeyword+"”" +
                        getResources().getString(R.string.search_no_chat_message);
                searchResultText.setText(spliceStr);

                // The keyword starts after the localized prefix and the opening quote
                int prepareIndex = 0;
                if(TextUtils.equals(AppUtil.getLanguage(context), "English")){
                    // Example: with English and the keyword "team", the span covers indices 3 to 7
                    // of the message.
                    prepareIndex = 3;
                }else{
                    prepareIndex = 5;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(spliceStr);
                // onClick is empty, so the span only recolours the keyword and removes its
                // underline.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(com.zentaria.iportalandroid.R.color.data_search_content_key));
                        ds.setUnderlineText(false);
                    }
                };
                ssb.setSpan(clickableSpan, prepareIndex, prepareIndex + searchKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchResultText.setText(ssb);
                // LinkMovementMethod is what lets a TextView handle touches on a ClickableSpan.
                searchResultText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onBindView(@Nullable Bundle bundle, @NonNull View view) {
        context = getContext();
        activity = getActivity();
        fragment = this;
        language = AppUtil.getLanguage(context);
        initViews();
        setupRecycler();
        // Groups are loaded before the keyword is set below, so the first search already sees
        // allGroups.
        loadGroups();

        searchKeyword = getArguments().getString("KEYWORD");
        // Setting the text fires the watcher, so a non-empty argument keyword is searched at once.
        searchEdit.setText(searchKeyword);
    }

    @Override
    public Object setLayout() {
        return com.zentaria.iportalandroid.R.layout.home_search_group_frg;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The keyboard is hidden before the fragment is popped off the stack.
        if (id == R.id.cancel_action) {
            KeyboardUtils.hideSoftInput(getActivity());
            pop();
        }else if(id == com.zentaria.iportalandroid.R.id.img_close){
            // Clearing the text goes through the watcher, which hides this icon and empties the
            // results.
            searchEdit.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the group lists are dropped before the base class teardown
        // runs.
        DialogHelper.dismiss(getActivity());
        cleanUp();
        super.onDestroy();
    }

    /**
     * Drops the loaded and matched groups when the screen is destroyed.
     */
    private void cleanUp() {
        matchedGroups.clear();
        allGroups = null;
    }

    private void loadGroups(){
        // With no stored data, allGroups stays null and every search finds nothing.
        String allGroupsConfig = AppPrefs.getGroupData();
        if(!TextUtils.isEmpty(allGroupsConfig)) {
            allGroups = JSON.parseArray(allGroupsConfig, GroupBean.class);
            // Null array entries are removed so later loops and row binding see only real groups.
            allGroups.removeAll(Collections.singleton(null));
        }
        // Logs how many groups were loaded, or 0 when nothing was stored.
        LogUtils2.error("smack=====search====="+(allGroups == null ? 0 : allGroups.size()));
    }
    /**
     * Starts one thread per text change. Several can overlap, and the keyword check on the main
     * thread decides which result is shown.
     */
    private void searchGroups(final String keyword){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Matches are collected into a local list and copied into the adapter's list on
                // the main thread, only if the keyword is still the current one.
                List<GroupBean> groups = allGroups;
                final List<GroupBean> found = new ArrayList<>();
                // The reference is read once into groups, so if cleanUp nulls allGroups during the
                // loop, the loop still uses the list it started with.
                if(groups!=null&&groups.size()>0){
                    for(int i=0; i<groups.size(); i++){
                        if(groups.get(i)!=null){
                            // contains is case sensitive. For example, the keyword "Dev" matches
                            // "DevOps" but not "devops", while the row highlight below ignores
                            // case.
                            if(TextUtils.equals(language, "English")){
                                if(groups.get(i).getNaturalname().contains(keyword)){
                                    found.add(groups.get(i));
                                }
                            }else if(TextUtils.equals(language, "TraditionalChinese")){
                                if(groups.get(i).getTraditionalName().contains(keyword)){
                                    found.add(groups.get(i));
                                }
                            }else if(TextUtils.equals(language, "SimplifiedChinese")){
                                if(groups.get(i).getChineseName().contains(keyword)){
                                    found.add(groups.get(i));
                                }
                            }

                        }
                    }
                }

                // The results are applied on the main thread because both matchedGroups and the
                // views belong to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Discards stale results. If "ab" finishes after the user has typed "abc",
                        // its matches are dropped.
                        if(!TextUtils.equals(keyword, searchKeyword)){
                            return;
                        }
                        matchedGroups.clear();
                        matchedGroups.addAll(found);
                        updateResultView();
                    }
                });

            }
        }).start();

    }


    // Case-insensitive start index of patternStr in sourceStr, or null if absent
    public static Integer findMatchIndex(String sourceStr, String patternStr) {
        // Pattern.quote makes characters such as '.' or '(' in the keyword match literally, and
        // lowercasing both strings makes the match ignore case. For example, source "Team Alpha"
        // and pattern "alp" return 5.
        Pattern pattern = Pattern.compile(Pattern.quote(patternStr.toLowerCase()));
        Matcher matcher = pattern.matcher(sourceStr.toLowerCase());
        if(matcher.find()){
            return matcher.start();
        }
        return null;
    }

    /**
     * items is the fragment's matchedGroups list, so the adapter always shows the latest accepted
     * results.
     */
    private class SearchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GroupBean> items;
        public SearchGroupAdapter(List<GroupBean> items){
            this.items=items;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.home_search_item_group, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof GroupViewHolder){
                GroupBean group = items.get(position);
                // The avatar file is looked up in the avatar directory under the group's name.
                String imagePath = StoragePaths.getAvatarDir() + "/" + group.getName();
                Bitmap groupImg = BitmapFactory.decodeFile(imagePath);
                if(groupImg != null){
                    // A signature from the current time gives each bind a new cache key, so Glide
                    // reloads the decoded bitmap instead of reusing a cached one.
                    RequestOptions options = new RequestOptions()
                            .signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(options).load(ImageUtils.bitmapToBytes(groupImg)).apply(requestOptions).into(((GroupViewHolder) holder).avatar);
                }else{
                    // When no avatar file can be decoded, the default group drawable is shown with
                    // the same crop and rounding.
                    Glide.with(context).load(com.zentaria.iportalandroid.R.drawable.friends_group_list).apply(requestOptions).into(((GroupViewHolder)holder).avatar);
                }

                // The shown name comes from the same language field that the search matched on.
                if(TextUtils.equals(language, "English")){
                    ((GroupViewHolder)holder).nameText.setText(group.getNaturalname());
                }else if(TextUtils.equals(language, "TraditionalChinese")){
                    ((GroupViewHolder)holder).nameText.setText(group.getTraditionalName());
                }else if(TextUtils.equals(language, "SimplifiedChinese")){
                    ((GroupViewHolder)holder).nameText.setText(group.getChineseName());
                }

                SpannableStringBuilder ssb = new SpannableStringBuilder(((GroupViewHolder)holder).nameText.getText().toString());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(com.zentaria.iportalandroid.R.color.data_search_content_key));
                        ds.setUnderlineText(false);
                    }
                };
                // The highlight starts at the case-insensitive match and spans the length of
                // searchKeyword. If no match is found, the name is shown plain.
                Integer matchIndex = findMatchIndex(((GroupViewHolder)holder).nameText.getText().toString(), searchKeyword);
                if(matchIndex != null){
                    ssb.setSpan(clickableSpan,
                            matchIndex,
                            matchIndex + searchKeyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((GroupViewHolder)holder).nameText.setText(ssb);
                ((GroupViewHolder)holder).nameText.setMovementMethod(LinkMovementMethod.getInstance());


                ((GroupViewHolder)holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        // The fragment reference is passed here because this inside the listener
                        // is the listener, and the group's name identifies the chat to open.
                        ChatLauncher.startMultiChat(fragment, group.getName());
                    }
                });
            }
        }
        /**
         * Holds the row views found once at creation, so binding does not look them up again.
         */
        public class GroupViewHolder extends RecyclerView.ViewHolder{
            View itemView;
            ImageView avatar;
            TextView nameText;
            TextView messageText;
            LinearLayout parentLayout;
            public GroupViewHolder(View itemView){
                super(itemView);
                this.itemView = itemView;
                parentLayout = itemView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                avatar = itemView.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                nameText = itemView.findViewById(R.id.chat_friend_nickname);
                messageText = itemView.findViewById(R.id.chat_message);
            }
        }
    }
}
