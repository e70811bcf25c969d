/*
 * Handles a tap on one batch option. It marks only that PiLiangBean as checked, stores its id in
 * owner.piLiangSelectId, and refreshes the page count text and pageState size from
 * adapterBean.getFormCnt(). It then writes the choice into the Radio fields of every page in
 * callback.pages, redraws the current page through owner.ShowRvDataPageList, and for
 * UpdBatchListViewHolder rows saves the pages into owner.map_UpdBatchList under listKey. All
 * shared state lives on the FormPageLoadCallback and its owner.
 */
package com.zentaria.iportal.aty;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zentaria.iportal.bean.RvDataPageListAdapterBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.PiLiangBean;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;

import java.util.List;

class PiLiangItemClickListener implements OnItemClickListener {
    final FormPageLoadCallback callback;
    final List<PiLiangBean> piLiangList;
    final AtyMOFormSignInfoNew.PiLiangAdapter piAdapter;
    final RvDataPageListAdapterBean adapterBean;

    PiLiangItemClickListener(FormPageLoadCallback callback, List<PiLiangBean> piLiangList,
            AtyMOFormSignInfoNew.PiLiangAdapter piAdapter, RvDataPageListAdapterBean adapterBean) {
        this.callback = callback;
        this.piLiangList = piLiangList;
        this.piAdapter = piAdapter;
        this.adapterBean = adapterBean;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Single selection: after this loop only the tapped item is checked. position must be
        // below piLiangList.size(), or get(position) below throws.
        for (int j = 0; j < piLiangList.size(); j++) {
            if (j == position) {
                piLiangList.get(j).setIscheck(true);
            } else {
                piLiangList.get(j).setIscheck(false);
            }
        }
        callback.owner.piLiangSelectId = piLiangList.get(position).getId();
        piAdapter.notifyDataSetChanged();
        adapterBean.getBtnApi();
        // For example, formCnt "5" gives the text "/5)".
        callback.pageTotalText.setText("/" + adapterBean.getFormCnt() + ")");
        // Integer.parseInt throws NumberFormatException if formCnt is not a plain integer string.
        callback.pageState.setSize(Integer.parseInt(adapterBean.getFormCnt()));

        //选择了批量审批后，修改该页带有的单选按钮的选择默认状态
        for (int p = 0; p < callback.pages.size(); p++) {
            ((RvDataPageListSinglePageBean) callback.pages.get(p)).setPiLiangSelectId(callback.owner.piLiangSelectId);
            RvDataPageListSinglePageBean aPageBean = (RvDataPageListSinglePageBean) callback.pages.get(p);


            // There are three cases: the literal string "null" clears every Radio field to "", any
            // other non-empty id becomes each Radio field's selected value, and an empty id leaves
            // the values as they are.
            if (!StringUtils2.isEmpty(aPageBean.getPiLiangSelectId())) {

                // "null" is the string that PiLiangToggleClickListener writes when the option list
                // is closed, not a Java null.
                if (aPageBean.getPiLiangSelectId().equals("null")) {
                    for (int ii = 0; ii < aPageBean.getList().size(); ii++) {
                        // Only fields whose key type is exactly "Radio" are changed; other field
                        // types keep their values.
                        if (aPageBean.getList().get(ii).getKeyType().equals("Radio")) {
                            aPageBean.getList().get(ii).setSelectedValue("");
                        }
                    }
                } else {
                    for (int jj = 0; jj < aPageBean.getList().size(); jj++) {
                        if (aPageBean.getList().get(jj).getKeyType().equals("Radio")) {
                            aPageBean.getList().get(jj).setSelectedValue(aPageBean.getPiLiangSelectId());
                        }
                    }
                }

            } else {
                for (int l = 0; l < aPageBean.getList().size(); l++) {
                    if (aPageBean.getList().get(l).getKeyType().equals("Radio")) {
                        aPageBean.getList().get(l).setSelectedValue(aPageBean.getList().get(l).getSelectedValue());
                    }
                }
            }

        }

        // pageState index is 1-based, hence the -1; index 1 shows pages.get(0).
        if (callback.pageState.getPageSize() == 1) {
            callback.owner.ShowRvDataPageList(((RvDataPageListSinglePageBean) callback.pages.get(callback.pageState.getIndex() - 1)), callback.recyclerView, callback.formCode, callback.formTitle, callback.pageTotalText, callback.pageIndexText, callback.contentLayout, callback.pagerLayout, callback.emptyView, callback.adapter, callback.field, callback.sliceState, callback.sliceList, callback.sliceKey, callback.listKey, callback.holderType);
            callback.pageIndexText.setText("" + callback.pageState.getIndex());
        } else {
            callback.owner.ShowRvDataPageList(((RvDataPageListSinglePageBean) callback.pages.get(callback.pageState.getIndex() - 1)), callback.recyclerView, callback.formCode, callback.formTitle, callback.pageTotalText, callback.pageIndexText, callback.contentLayout, callback.pagerLayout, callback.emptyView, callback.adapter, callback.field, callback.sliceState, callback.sliceList, callback.sliceKey, callback.listKey, callback.holderType);
            callback.pageIndexText.setText("" + callback.pageState.getIndex());
        }

        if (callback.holderType.equals("UpdBatchListViewHolder")) {
            if (!ListUtils.isEmpty(callback.pages)) {
                //把真实有效的列表数据保存起来
                callback.owner.map_UpdBatchList.put(callback.listKey, callback.pages);
                Log.e("批量操作信息==", callback.pages.toString());
            }
        }
    }
}
