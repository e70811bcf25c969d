/*
 * Toggles the batch option list open or closed, based on the isClickPiLiang flag of the first
 * page. Closing points the arrow icon down, hides the list, shows the divider, and sets
 * owner.piLiangSelectId to the string "null" on the owner and on every page. That sentinel clears
 * the Radio values on every page before the current page is redrawn. Opening points the icon up,
 * marks every page as open, unchecks every option and reloads the option adapter. Either way,
 * UpdBatchListViewHolder pages are then saved into owner.map_UpdBatchList.
 */
package com.zentaria.iportal.aty;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zentaria.iportal.bean.RvDataPageListAdapterBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.PiLiangBean;
import com.zentaria.iportal.form.holder.UpdBatchListViewHolder;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Opens or closes the batch option list. callback.viewHolder must be an UpdBatchListViewHolder and
 * callback.owner an AtyBase, since both are cast unchecked.
 */
class PiLiangToggleClickListener implements View.OnClickListener {
    final FormPageLoadCallback callback;
    final RvDataPageListAdapterBean adapterBean;
    final List<PiLiangBean> piLiangList;
    final AtyMOFormSignInfoNew.PiLiangAdapter piAdapter;

    PiLiangToggleClickListener(FormPageLoadCallback callback, RvDataPageListAdapterBean adapterBean,
            List<PiLiangBean> piLiangList, AtyMOFormSignInfoNew.PiLiangAdapter piAdapter) {
        this.callback = callback;
        this.adapterBean = adapterBean;
        this.piLiangList = piLiangList;
        this.piAdapter = piAdapter;
    }

    @Override
    public void onClick(View v) {

                // The open state is read only from pages.get(0), so pages must be non-empty here
                // or this throws IndexOutOfBoundsException.
                if (((RvDataPageListSinglePageBean) callback.pages.get(0)).isClickPiLiang()) {
                    Drawable drawable = ContextCompat.getDrawable(((AtyBase) callback.owner).mContext, R.drawable.icon_pocket_down);
                    ((UpdBatchListViewHolder) callback.viewHolder).batchText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    // The owner flag is updated first, and the loop below copies it onto every
                    // page so all pages agree on the list state.
                    callback.owner.isClickPiLiang = false;

                    ((UpdBatchListViewHolder) callback.viewHolder).batchListView.setVisibility(View.GONE);
                    ((UpdBatchListViewHolder) callback.viewHolder).lineView.setVisibility(View.VISIBLE);

                    // The string "null" is a sentinel: in the loop below it takes the branch that
                    // sets each Radio field to "", so closing the list drops any batch choice.
                    callback.owner.piLiangSelectId = "null";

                    for (int j = 0; j < callback.pages.size(); j++) {
                        ((RvDataPageListSinglePageBean) callback.pages.get(j)).setPiLiangSelectId(callback.owner.piLiangSelectId);
                        ((RvDataPageListSinglePageBean) callback.pages.get(j)).setClickPiLiang(callback.owner.isClickPiLiang);


                        RvDataPageListSinglePageBean aPageBean = (RvDataPageListSinglePageBean) callback.pages.get(j);


                        // The branches are the same as in PiLiangItemClickListener: "null" clears
                        // Radio fields, a non-empty id is copied into them, and an empty id leaves
                        // them as they are.
                        if (!StringUtils2.isEmpty(aPageBean.getPiLiangSelectId())) {

                            if (aPageBean.getPiLiangSelectId().equals("null")) {
                                for (int ii = 0; ii < aPageBean.getList().size(); ii++) {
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
                            for (int k = 0; k < aPageBean.getList().size(); k++) {
                                if (aPageBean.getList().get(k).getKeyType().equals("Radio")) {
                                    aPageBean.getList().get(k).setSelectedValue(aPageBean.getList().get(k).getSelectedValue());
                                }
                            }
                        }

                    }

                    // pageState index is 1-based, so index 2 redraws pages.get(1) and shows "2" in
                    // pageIndexText.
                    if (callback.pageState.getPageSize() == 1) {
                        callback.owner.ShowRvDataPageList(((RvDataPageListSinglePageBean) callback.pages.get(callback.pageState.getIndex() - 1)), callback.recyclerView, callback.formCode, callback.formTitle, callback.pageTotalText, callback.pageIndexText, callback.contentLayout, callback.pagerLayout, callback.emptyView, callback.adapter, callback.field, callback.sliceState, callback.sliceList, callback.sliceKey, callback.listKey, callback.holderType);
                        callback.pageIndexText.setText("" + callback.pageState.getIndex());
                    } else {
                        callback.owner.ShowRvDataPageList(((RvDataPageListSinglePageBean) callback.pages.get(callback.pageState.getIndex() - 1)), callback.recyclerView, callback.formCode, callback.formTitle, callback.pageTotalText, callback.pageIndexText, callback.contentLayout, callback.pagerLayout, callback.emptyView, callback.adapter, callback.field, callback.sliceState, callback.sliceList, callback.sliceKey, callback.listKey, callback.holderType);
                        callback.pageIndexText.setText("" + callback.pageState.getIndex());
                    }

                } else {

                    ((UpdBatchListViewHolder) callback.viewHolder).lineView.setVisibility(View.GONE);

                    // Opening shows the up icon and hides the divider, the reverse of the closing
                    // branch.
                    Drawable drawable = ContextCompat.getDrawable(((AtyBase) callback.owner).mContext, R.drawable.icon_pocket_up);
                    ((UpdBatchListViewHolder) callback.viewHolder).batchText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    callback.owner.isClickPiLiang = true;
                    // Only the open flag is pushed to the pages here; piLiangSelectId and the
                    // Radio values are left as they are until an option is tapped.
                    for (int j = 0; j < callback.pages.size(); j++) {
                        ((RvDataPageListSinglePageBean) callback.pages.get(j)).setClickPiLiang(callback.owner.isClickPiLiang);
                    }
                    // Every option starts unchecked each time the list opens, so the user has to
                    // pick again.
                    for (int s = 0; s < piLiangList.size(); s++) {
                        piLiangList.get(s).setIscheck(false);
                    }
                    piAdapter.setNewInstance(piLiangList);
                    piAdapter.notifyDataSetChanged();

                    ((UpdBatchListViewHolder) callback.viewHolder).batchListView.setVisibility(View.VISIBLE);
                }


                // This runs after either branch, so the saved pages reflect the flags and Radio
                // values just set.
                if (callback.holderType.equals("UpdBatchListViewHolder")) {
                    if (!ListUtils.isEmpty(callback.pages)) {
                        //把真实有效的列表数据保存起来
                        callback.owner.map_UpdBatchList.put(callback.listKey, callback.pages);
                        Log.e("批量操作信息==", callback.pages.toString());
                    }
                }

            }
}
