/*
 * Handles a successful page-list response for one form field: it decodes the response, splits its
 * items into pages, and shows the chosen page through the activity. The constructor captures every
 * view, list and state object that the response touches. onSuccess writes into the caller's pages
 * list and the activity's two batch-update caches keyed by listKey. For batch-update holders, it
 * also fills the holder's batch-option bar. When the response is not OK or carries no items, it
 * hides the field's views and removes the field from the slice adapter instead.
 */
package com.zentaria.iportal.aty;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.RvDataPageListAdapterBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.form.bean.PiLiangBean;
import com.zentaria.iportal.form.holder.UpdBatchListViewHolder;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

class FormPageLoadCallback implements SuccessCallback {

    final AtyMOFormSignInfoNew owner;
    final boolean encrypted;
    final String key;
    final LinearLayout contentLayout;
    final LinearLayout pagerLayout;
    final View emptyView;
    final String holderType;
    final String listKey;
    /**
     * Caller-owned list of RvDataPageListSinglePageBean pages; onSuccess appends to it or, on a
     * cache hit, replaces its contents, and then reads pages.get(0).
     */
    final List pages;
    final TextView pageTotalText;
    final AtyMOFormSignInfoNew.PageState pageState;
    final RecyclerView recyclerView;
    final String formCode;
    final String formTitle;
    final TextView pageIndexText;
    final AtyMOFormSignInfoNew.FormSliceAdapter adapter;
    final FormDetail.Field field;
    final AtyMOFormSignInfoNew.PageState sliceState;
    final List sliceList;
    final String sliceKey;
    final RecyclerView.ViewHolder viewHolder;

    /**
     * Only stores references; nothing is read until onSuccess runs, so these views and lists must
     * still belong to the live screen when the response arrives.
     */
    FormPageLoadCallback(AtyMOFormSignInfoNew owner, boolean encrypted, String key, LinearLayout contentLayout, LinearLayout pagerLayout, View emptyView, String holderType, String listKey, List pages, TextView pageTotalText, AtyMOFormSignInfoNew.PageState pageState, RecyclerView recyclerView, String formCode, String formTitle, TextView pageIndexText, AtyMOFormSignInfoNew.FormSliceAdapter adapter, FormDetail.Field field, AtyMOFormSignInfoNew.PageState sliceState, List sliceList, String sliceKey, RecyclerView.ViewHolder viewHolder) {
        this.owner = owner;
        this.encrypted = encrypted;
        this.key = key;
        this.contentLayout = contentLayout;
        this.pagerLayout = pagerLayout;
        this.emptyView = emptyView;
        this.holderType = holderType;
        this.listKey = listKey;
        this.pages = pages;
        this.pageTotalText = pageTotalText;
        this.pageState = pageState;
        this.recyclerView = recyclerView;
        this.formCode = formCode;
        this.formTitle = formTitle;
        this.pageIndexText = pageIndexText;
        this.adapter = adapter;
        this.field = field;
        this.sliceState = sliceState;
        this.sliceList = sliceList;
        this.sliceKey = sliceKey;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess(String content) {
        // The loading dialog is dismissed before any parsing, so it closes even if decoding or
        // JSON parsing throws.
        owner.hideDialogTem();
        RvDataPageListAdapterBean body;
        // There are three decode paths: encrypted with the per-request key, encrypted with the
        // default decoding, or raw JSON when encrypted is false.
        if (encrypted) {
            if (!TextUtils.isEmpty(key)) {
                String ret = CommonUtils.parseResultTextWithKey(content, key);
                body = JSON.parseObject(ret, RvDataPageListAdapterBean.class);

            } else {
                String string = CommonUtils.parseResultText(content);
                body = JSON.parseObject(string, RvDataPageListAdapterBean.class);
            }
        } else {
            body = JSON.parseObject(content, RvDataPageListAdapterBean.class);
        }
        // dataStr always uses the keyless decoding, whatever encrypted or key say; this is the
        // text cached as batch-update JSON and logged.
        String dataStr = CommonUtils.parseResultText(content);
        // Success needs isOk to be exactly "1" and at least one item; anything else falls to the
        // hide-and-remove branch at the end.
        if ("1".equals(body.getIsOk()) && body.getList() != null && body.getList().size() != 0) {
            contentLayout.setVisibility(View.VISIBLE);
            pagerLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            //按模块号前缀分组，每组为一页
            String btnApi = body.getBtnApi();
            if (holderType.equals("UpdBatchListViewHolder")) {
                // The JSON cache decides the path. An empty entry for listKey means a first load,
                // so the JSON is stored and pages are built. Otherwise pages are copied from
                // map_UpdBatchList, which must hold a list for that key.
                if (StringUtils2.isEmpty((String) owner.map_UpdBatchList_json.get(listKey))) {
                    owner.map_UpdBatchList_json.put(listKey, dataStr);
                    if (!ListUtils.isEmpty(body.getList())) {
                        // Groups consecutive items whose module numbers share the text before the
                        // first dot. With "1.1","1.2","2.1": i=0 starts a group, j=1 matches
                        // prefix 1, and j=2 has prefix 2, so i becomes 1 and the loop breaks. The
                        // outer i++ then gives 2 and a second page holding "2.1". Every item needs
                        // a non-null module number.
                        for (int i = 0; i < body.getList().size(); i++) {
                            List<ListBean> groupList = new ArrayList<>();
                            for (int j = i; j < body.getList().size(); j++) {
                                if (j == i) {
                                    groupList.add(body.getList().get(j));
                                } else {
                                    String modeNum = body.getList().get(j).getModuleNum().split("\\.")[0];
                                    String lastModeNum = body.getList().get(j - 1).getModuleNum().split("\\.")[0];
                                    if (modeNum.equals(lastModeNum)) {
                                        groupList.add(body.getList().get(j));
                                        // When the run reaches the last item, setting i to j makes
                                        // the outer i++ end the loop instead of restarting inside
                                        // the group.
                                        if (j == body.getList().size() - 1) {
                                            i = j;
                                            break;
                                        }
                                    } else {
                                        // Setting i to j-1 lets the outer i++ land on j, the first
                                        // item of the next group.
                                        i = j - 1;
                                        break;
                                    }
                                }

                            }
                            // Every page gets the same btnApi and the activity's current
                            // piLiangSelectId.
                            pages.add(new RvDataPageListSinglePageBean(btnApi, owner.piLiangSelectId, groupList));
                        }
                    }

                } else {
                    List<RvDataPageListSinglePageBean> listLocal = (List<RvDataPageListSinglePageBean>) owner.map_UpdBatchList.get(listKey);
                    pages.clear();
                    pages.addAll(listLocal);
                }
            } else {
                // Same grouping as above, with no caching and always appending to pages.
                if (!ListUtils.isEmpty(body.getList())) {
                    for (int i = 0; i < body.getList().size(); i++) {
                        List<ListBean> groupList = new ArrayList<>();
                        for (int j = i; j < body.getList().size(); j++) {
                            if (j == i) {
                                groupList.add(body.getList().get(j));
                            } else {
                                String modeNum = body.getList().get(j).getModuleNum().split("\\.")[0];
                                String lastModeNum = body.getList().get(j - 1).getModuleNum().split("\\.")[0];
                                if (modeNum.equals(lastModeNum)) {
                                    groupList.add(body.getList().get(j));
                                    if (j == body.getList().size() - 1) {
                                        i = j;
                                        break;
                                    }
                                } else {
                                    i = j - 1;
                                    break;
                                }
                            }

                        }
                        pages.add(new RvDataPageListSinglePageBean(btnApi, owner.piLiangSelectId, groupList));
                    }
                }
            }

            // The total comes from formCnt, which also sets the page state's size, so formCnt must
            // be an integer string or parseInt throws.
            pageTotalText.setText("/" + body.getFormCnt() + ")");
            pageState.setSize(Integer.parseInt(body.getFormCnt()));
            // With a page size of one, the first built page is shown and the index label comes
            // from pageState.
            if (pageState.getPageSize() == 1) {
                owner.ShowRvDataPageList((RvDataPageListSinglePageBean) pages.get(0), recyclerView, formCode, formTitle, pageTotalText, pageIndexText, contentLayout, pagerLayout, emptyView, adapter, field, sliceState, sliceList, sliceKey, listKey, holderType);
                pageIndexText.setText(pageState.getIndex() + "");
            } else {
                // Otherwise the page at (getPageSize() - 1) times the response's pageSize is
                // shown. For example, getPageSize() 3 and pageSize "1" give p=2 and pick
                // pages.get(2), which must exist.
                int p = pageState.getPageSize() - 1;
                owner.ShowRvDataPageList((RvDataPageListSinglePageBean) pages.get(p * Integer.parseInt(body.getPageSize())), recyclerView, formCode, formTitle, pageTotalText, pageIndexText, contentLayout, pagerLayout, emptyView, adapter, field, sliceState, sliceList, sliceKey, listKey, holderType);
                pageIndexText.setText(pageState.getIndex() + "");
            }
            //缓存批量更新页数据
            if (holderType.equals("UpdBatchListViewHolder")) {
                if (!ListUtils.isEmpty(pages)) {
                    // The cache stores the same list object as pages, so later changes to that
                    // list also show through the cache.
                    owner.map_UpdBatchList.put(listKey, pages);
                }
            }

            if (holderType.equals("UpdBatchListViewHolder")) {
                Log.e("当前请求信息批量操作==", dataStr);
                // Without a button name, the batch bar is hidden and no options are parsed.
                if (!StringUtils2.isEmpty(body.getBtnName())) {
                    ((UpdBatchListViewHolder) viewHolder).batchText.setVisibility(View.VISIBLE);
                    ((UpdBatchListViewHolder) viewHolder).batchText.setText(body.getBtnName());
                    if (!StringUtils2.isEmpty(body.getBatchStr())) {
                        List<PiLiangBean> piLiangBeanList = new ArrayList<>();
                        String piLiangStr = body.getBatchStr();
                        // batchStr is a semicolon-separated list of id:label pairs. For example,
                        // "a:X;b:Y" yields two options, and any entry that does not split into
                        // exactly two parts is skipped.
                        String[] piliangStrArray = piLiangStr.split(";");
                        for (int i = 0; i < piliangStrArray.length; i++) {
                            String[] piliang = piliangStrArray[i].split(":");
                            if (piliang.length == 2) {
                                PiLiangBean piLiangBean = new PiLiangBean(piliang[0], piliang[1]);
                                // An option starts checked only when its id equals the first
                                // page's selected id; an empty selection leaves every option
                                // unchecked.
                                if (!StringUtils2.isEmpty(((RvDataPageListSinglePageBean) pages.get(0)).getPiLiangSelectId())) {
                                    if (((RvDataPageListSinglePageBean) pages.get(0)).getPiLiangSelectId().equals(piliang[0])) {
                                        piLiangBean.setIscheck(true);
                                    } else {
                                        piLiangBean.setIscheck(false);
                                    }
                                } else {
                                    piLiangBean.setIscheck(false);
                                }
                                piLiangBeanList.add(piLiangBean);
                            }
                        }
                        ((UpdBatchListViewHolder) viewHolder).batchListView.setLayoutManager(new LinearLayoutManagerWrapper(owner.mContext, LinearLayout.HORIZONTAL, false));
                        AtyMOFormSignInfoNew.PiLiangAdapter piLiangAdapter2 = owner.new PiLiangAdapter(R.layout.item_form_piliang, piLiangBeanList);
                        ((UpdBatchListViewHolder) viewHolder).batchListView.setAdapter(piLiangAdapter2);
                        // The first page's isClickPiLiang flag restores the expanded state. When
                        // set, the bar shows the up arrow, the visible list and a hidden line.
                        // Otherwise it shows the down arrow, a collapsed list and the line.
                        if (((RvDataPageListSinglePageBean) pages.get(0)).isClickPiLiang()) {
                            Drawable drawableUp2 = ContextCompat.getDrawable(owner.mContext, R.drawable.icon_pocket_up);
                            ((UpdBatchListViewHolder) viewHolder).batchText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp2, null);
                            ((UpdBatchListViewHolder) viewHolder).batchListView.setVisibility(View.VISIBLE);
                            ((UpdBatchListViewHolder) viewHolder).lineView.setVisibility(View.GONE);

                        } else {
                            Drawable drawableUp2 = ContextCompat.getDrawable(owner.mContext, R.drawable.icon_pocket_down);
                            ((UpdBatchListViewHolder) viewHolder).batchText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp2, null);
                            ((UpdBatchListViewHolder) viewHolder).batchListView.setVisibility(View.GONE);
                            ((UpdBatchListViewHolder) viewHolder).lineView.setVisibility(View.VISIBLE);
                        }
                        // Both listeners receive this callback and the parsed body, giving them
                        // access to the captured views, pages and state.
                        piLiangAdapter2.setOnItemClickListener(new PiLiangItemClickListener(this, piLiangBeanList, piLiangAdapter2, body));
                        ((UpdBatchListViewHolder) viewHolder).batchText.setOnClickListener(new PiLiangToggleClickListener(this, body, piLiangBeanList, piLiangAdapter2));
                    }
                } else {
                    ((UpdBatchListViewHolder) viewHolder).batchText.setVisibility(View.GONE);
                }
            }
        } else {
            // The message is concatenated with an empty string, so a null message is shown as
            // "null" rather than throwing.
            ToastUtils2.showShortTextToast(owner.context, body.getMsg() + "");
            // The recycler gets a fresh vertical layout and no adapter, which drops any rows left
            // from an earlier load.
            LinearLayoutManager layout = new LinearLayoutManager(owner.mContext, LinearLayout.VERTICAL, false);
            recyclerView.setLayoutManager(layout);
            recyclerView.setAdapter(null);
            contentLayout.setVisibility(View.GONE);
            pagerLayout.setVisibility(View.GONE);
            // Removing the field from the shared slice adapter and refreshing takes this whole
            // field off the form list.
            adapter.fields.remove(field);
            adapter.notifyDataSetChanged();
            Log.e("去掉的位置==", field + "");
            // For the log only, the decoding is chosen by whether key is set, not by encrypted.
            if (!TextUtils.isEmpty(key)) {
                String dataStrTemp = CommonUtils.parseResultTextWithKey(content, key);
                Log.e("去掉的位置==和数据", (field + "") + "&&==type" + owner.formCodesApi.getFormType() + "@@@" + dataStrTemp);
            } else {
                String dataStrTemp = CommonUtils.parseResultText(content);
                Log.e("去掉的位置==和数据", (field + "") + "&&==type" + owner.formCodesApi.getFormType() + "@@@" + dataStrTemp);
            }

        }
    }
}
