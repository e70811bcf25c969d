/*
 * Runs the literature-club search screen, which shows hot search labels, the user's search
 * history, and results split into users and works. onCreate binds the views and then requests hot
 * searches and history. Each request is a RestCall carrying AccountId and a Func name. Its
 * response text is parsed with fastjson and checked for IsOk "1" (success) or "0" (toast the
 * server message); error and failure both toast a network message. Tapping a label or a history
 * row, or the keyboard's search action, runs search(). search() hides the keyword panel and shows
 * up to four users plus the works, or a no-result text. Emptying the field restores the keyword
 * panel and reloads history, and the showArtDeatil flag makes onResume repeat the search.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.adapter.SearchArticleAdapter;
import com.zentaria.iportal.literatureclub.bean.SearchArticleBean;
import com.zentaria.iportal.literatureclub.bean.SearchBeanResult;
import com.zentaria.iportal.literatureclub.bean.SearchHistoryResult;
import com.zentaria.iportal.literatureclub.bean.SearchUserBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文学社：作品和用户搜索界面
 */
public class AtyLiteratureClubSearch extends AtyBase implements SearchArticleAdapter.OnStartAtyListener {

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    /**
     * Its trimmed text is the search word sent by search() and passed to the works adapter;
     * userMore passes the untrimmed text.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_flag)
    ImageView imgFlag;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.lv_history)
    MyListView lvHistory;
    @BindView(R.id.sl_history)
    ScrollView slHistory;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    /**
     * Panel holding hot labels and history; search() hides it and an empty field shows it again.
     */
    @BindView(R.id.ly_search_key)
    LinearLayout lySearchKey;

    @BindView(R.id.ly_search_result)
    LinearLayout lySearchResult;
    @BindView(R.id.ly_user_list)
    LinearLayout lyUserList;
    @BindView(R.id.lv_article)
    ListView lvArticle;

    @BindView(R.id.tv_no_result)
    TextView tvNoResult;


    /**
     * Backing list read directly by SearchHistoryAdapter; it is changed in place and then
     * notified, never replaced, so the adapter always sees the current entries.
     */
    private List<SearchHistoryResult.SearchHistoryItem> searchHistory = new ArrayList<>();
    /**
     * Created on the first non-empty history response; stays null until then.
     */
    private SearchHistoryAdapter searchHistoryAdapter = null;
    /**
     * Set by srartAty and read and reset by onResume.
     */
    private boolean showArtDeatil = false;//打开过作品详情，返回时重新搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_search);

        // Binding must follow setContentView because it looks the views up in the window's view
        // tree.
        ButterKnife.bind(this);


        loadHotSearch();

        getSearchHistory();

    }

    /**
     * 请求搜索历史记录
     */
    private void getSearchHistory() {

        // Called from onCreate and again each time the search field becomes empty; the parsed list
        // goes to showSearchHistory.
        RestCall.builder().param("AccountId", AppPrefs.getUid(this))
                .param("Func", "Ltrt-GetSearchHistory")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        SearchHistoryResult res = JSON.parseObject(CommonUtils.parseResultText(result), SearchHistoryResult.class);
                        // Any IsOk value other than "1" or "0" is ignored with no feedback.
                        if (res.getIsOk().equals("1")) {//成功
                            showSearchHistory(res.getList());
                        } else if (res.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, res.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String strJson) {
                // The error code and body are not used; the user sees the same toast as on
                // failure.
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * 刷新热搜
     */
    private void loadHotSearch() {

        // The response reuses SearchHistoryResult; only each item's SearchWord ends up as a label.
        RestCall.builder().param("AccountId", AppPrefs.getUid(this))
                .param("AppVersion", CommonUtils.getVersionName(this))
                .param("SearchWord", "")
                .param("Func", "Ltrt-HotSearch")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        SearchHistoryResult res = JSON.parseObject(CommonUtils.parseResultText(result), SearchHistoryResult.class);
                        if (res.getIsOk().equals("1")) {//成功
                            showLables(res.getList());
                        } else if (res.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, res.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String strJson) {
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * 根据内容查询
     */
    private void search() {

        RestCall.builder().param("AccountId", AppPrefs.getUid(this))
                .param("SearchWord", etSearch.getText().toString().trim())
                .param("Func", "Ltrt-Search")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        SearchBeanResult res = JSON.parseObject(CommonUtils.parseResultText(result), SearchBeanResult.class);
                        // The keyword panel and no-result text are hidden before checking IsOk, so
                        // on IsOk "0" only the toast appears.
                        lySearchKey.setVisibility(View.GONE);//隐藏搜索关键字
                        tvNoResult.setVisibility(View.GONE);
                        if (res.getIsOk().equals("1")) {//成功
                            // getList holds users and getList2 holds works; the result area
                            // appears if either has entries, e.g. 0 users and 3 works still shows
                            // it, with an empty user row.
                            if (res.getList().size() > 0 || res.getList2().size() > 0) {//如果有数据，显示底下的控件   并 加载数据
                                lySearchResult.setVisibility(View.VISIBLE);
                                showUser(res.getList());
                                showArticle(res.getList2());
                            } else {
                                lySearchResult.setVisibility(View.GONE);
                                tvNoResult.setVisibility(View.VISIBLE);
                            }

                        } else if (res.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, res.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String strJson) {
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; any text, even a single space, shows the clear icon.
        if (etSearch.getText().toString().length() > 0) {
            img_clear.setVisibility(View.VISIBLE);
        } else {//如果当前没有内容
            // This branch also runs when onClearSearKey sets empty text, so clearing the field
            // always reloads history.
            lySearchResult.setVisibility(View.GONE);
            lySearchKey.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
            getSearchHistory();//刷新搜索历史
            img_clear.setVisibility(View.GONE);
        }
    }


    /**
     * 显示搜索历史
     *
     * @param list
     */
    private void showSearchHistory(List<SearchHistoryResult.SearchHistoryItem> list) {
        // Emptied first, so an empty response leaves no old entries; in that case the adapter is
        // not notified but the scroll view is hidden.
        searchHistory.clear();
        if (list.size() > 0) {
            slHistory.setVisibility(View.VISIBLE);
            searchHistory.addAll(list);
            // First non-empty history attaches a new adapter; later ones only notify the existing
            // one.
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter();
                lvHistory.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.notifyDataSetChanged();
            }
        } else {
            slHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 显示作品
     *
     * @param list
     */
    private void showArticle(List<SearchArticleBean> list) {
        // A new adapter is made on every search; registering this as its listener lets srartAty
        // mark that a work detail was opened.
        SearchArticleAdapter adapter = new SearchArticleAdapter(list, etSearch.getText().toString().trim(), this);
        adapter.setOnStartAtyListener(this);
        lvArticle.setAdapter(adapter);
    }

    /**
     * 显示用户
     *
     * @param list
     */
    private void showUser(List<SearchUserBean> list) {
        // Old user rows are removed so repeated searches do not pile up.
        lyUserList.removeAllViews();
        if (list.size() > 0) {
            if (list.size() > 4) {//如果用户大于4个，只显示前4个
                // subList is a view over the response list and is used only for the loop below.
                list = list.subList(0, 4);
            }
            for (final SearchUserBean user : list) {
                // Inflated with no parent, so the layout params are set explicitly before adding
                // the row.
                View v = LayoutInflater.from(AtyLiteratureClubSearch.this).inflate(R.layout.literature_club_search_user_item, null);
                CircleImageView imgIcon = v.findViewById(R.id.img_icon);
                TextView tvName = v.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                Glide.with(this).load(user.getIcon()).into(imgIcon);
                tvName.setText(user.getTitle());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type "1" opens the club detail with LTRTID, type "2" opens author info
                        // with AUTHER_ID, and any other type does nothing on tap.
                        if (user.getType().equals("1")) {
                            Intent intent = new Intent(AtyLiteratureClubSearch.this, AtyLiteratureClubDetail.class);
                            intent.putExtra("LTRTID", user.getId());
                            startActivity(intent);
                        } else if (user.getType().equals("2")) {//作者
                            Intent intent = new Intent(AtyLiteratureClubSearch.this, AtyLiteratureClubAutherInfo.class);
                            intent.putExtra("AUTHER_ID", user.getId());
                            startActivity(intent);
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every row gets the same weight of 1.0, so the up to four rows share the
                // container's space evenly.
                lp.weight = 1.0f;
                v.setLayoutParams(lp);
                lyUserList.addView(v);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the default back behaviour; onCancel reaches it too.
        super.onBackPressed();

    }

    /**
     * 显示在线搜索标签
     *
     * @param list
     */
    private void showLables(List<SearchHistoryResult.SearchHistoryItem> list) {
        ArrayList<String> data = new ArrayList<String>();
        // Only the SearchWord of each item becomes a label text.
        for (SearchHistoryResult.SearchHistoryItem item : list) {
            data.add(item.getSearchWord());
        }
        labels.setLabels(data);
        // The listener is set again on every refresh, replacing the previous one.
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view, String label, int position) {

                etSearch.setText(label);
                // Puts the cursor after the last character; for the label "poem" the selection is
                // 4.
                etSearch.setSelection(etSearch.getText().toString().length());
                search();
            }
        });
    }


    @OnClick(R.id.ly_clear_all)
    void onClearAllHistory() {
        // A null item means clear all; delHistory sends an empty HistoryId and clears the whole
        // local list on success.
        delHistory(null);
    }

    @OnClick(R.id.img_clear)
    void onClearSearKey() {
        // Setting empty text fires onTextChanged, which hides the results, shows the keyword panel
        // and reloads history.
        etSearch.setText("");
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        onBackPressed();
    }

    @OnItemClick(R.id.lv_history)
    void onItemtClick(int position) {
        // getItem returns the searchHistory entry at the tapped position, and its word is copied
        // into the field before searching.
        etSearch.setText(((SearchHistoryResult.SearchHistoryItem)
                searchHistoryAdapter.getItem(position)).getSearchWord());
        etSearch.setSelection(etSearch.getText().toString().length());
        search();
    }

    //刷新热搜
    @OnClick(R.id.ly_refresh)
    void onRefresh() {
        loadHotSearch();
    }


    @OnEditorAction(R.id.et_search)
    boolean onEditorAction(TextView et_search, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索
            search();
        }
        // Returns true for every editor action, so each one is consumed, but only
        // IME_ACTION_SEARCH starts a search.
        return true;
    }

    /**
     * Reads the outer searchHistory list directly; the row index doubles as the item id.
     */
    protected class SearchHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchHistory.size();
        }

        @Override
        public Object getItem(int i) {
            return searchHistory.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ViewHolder holder;
            // Recycled rows keep their holder in the view tag, so views are inflated and bound
            // only once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyLiteratureClubSearch.this).
                        inflate(R.layout.literature_club_search_history_item, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SearchHistoryResult.SearchHistoryItem item = searchHistory.get(i);
            holder.tvHistory.setText(item.getSearchWord());
            // The tag is rewritten on every getView because a recycled row may now show a
            // different entry; onClearItem relies on it.
            holder.imgDel.setTag(item);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_history)
            TextView tvHistory;

            @BindView(R.id.img_del)
            ImageView imgDel;

            public ViewHolder(View view) {
                // Binding also attaches the delete icon's click handler to this holder.
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.img_del)
            void onClearItem(ImageView img_del) {
                // The tag holds the entry for the row as last drawn, so the correct item is
                // deleted even after recycling.
                delHistory((SearchHistoryResult.SearchHistoryItem) img_del.getTag());
            }
        }
    }


    /**
     * 删除搜索记录
     */
    private void delHistory(final SearchHistoryResult.SearchHistoryItem itt) {
        RestCall.builder().param("AccountId", AppPrefs.getUid(this))
                .param("HistoryId", itt == null ? "" : itt.getId())
                .param("Func", "Ltrt-ClrSearchHistory")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CommonResult res = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                        if (res.getIsOk().equals("1")) {//成功
                            // The local list changes only after the server reports success;
                            // remove(Object) drops the first entry equal to itt.
                            if (itt == null)
                                searchHistory.clear();
                            else
                                searchHistory.remove(itt);
                            searchHistoryAdapter.notifyDataSetChanged();
                            // Hides the history area once the last entry is gone, matching
                            // showSearchHistory's empty case.
                            if (searchHistory.size() == 0) {
                                slHistory.setVisibility(View.GONE);
                            }

                        } else if (res.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, res.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String strJson) {
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(AtyLiteratureClubSearch.this, getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    @OnClick(R.id.ly_user_more)
    void userMore() {
        Intent intent = new Intent(AtyLiteratureClubSearch.this, AtyLiteratureClubFollowList.class);
        // Unlike search(), the text is passed untrimmed.
        intent.putExtra("SEARCH_KEY", etSearch.getText().toString());
        startActivity(intent);
    }

    //查看作品详情
    @Override
    public void srartAty() {
        // Only raises the flag; the actual refresh waits for onResume.
        showArtDeatil = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showArtDeatil) {//从作品详情返回，刷新搜索结果
            search();
            // Reset so later resumes do not repeat the search.
            showArtDeatil = false;
        }
    }
}
