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
 * Opens or closes the batch option list. callback.holder must be an UpdBatchListViewHolder and
 * callback.activity an AtyBase, since both are cast unchecked.
 */
class PiLiangToggleClickListener implements View.OnClickListener {
    final PageListCallback callback;
    final RvDataPageListAdapterBean adapterBean;
    final List<PiLiangBean> piLiangList;
    final AtyMOFormSignInfoNew.PiLiangAdapter piAdapter;

    PiLiangToggleClickListener(PageListCallback callback, RvDataPageListAdapterBean adapterBean,
            List<PiLiangBean> piLiangList, AtyMOFormSignInfoNew.PiLiangAdapter piAdapter) {
        this.callback = callback;
        this.adapterBean = adapterBean;
        this.piLiangList = piLiangList;
        this.piAdapter = piAdapter;
    }

    @Override
    public void onClick(View v) {

                // The first page's flag stands for all pages, since both branches set every page
                // to the same value. pageBeans must not be empty.
                if (callback.pageBeans.get(0).isClickPiLiang()) {
                    Drawable drawable = ContextCompat.getDrawable(((AtyBase) callback.activity).mContext, R.drawable.icon_pocket_down);
                    ((UpdBatchListViewHolder) callback.holder).batchText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    callback.activity.isClickPiLiang = false;

                    ((UpdBatchListViewHolder) callback.holder).batchListView.setVisibility(View.GONE);
                    ((UpdBatchListViewHolder) callback.holder).lineView.setVisibility(View.VISIBLE);

                    // Closing sets the "null" marker string, so the loop below empties every Radio
                    // field on every page.
                    callback.activity.piLiangSelectId = "null";

                    for (int j = 0; j < callback.pageBeans.size(); j++) {
                        callback.pageBeans.get(j).setPiLiangSelectId(callback.activity.piLiangSelectId);
                        callback.pageBeans.get(j).setClickPiLiang(callback.activity.isClickPiLiang);


                        RvDataPageListSinglePageBean aPageBean = callback.pageBeans.get(j);


                        // Same rule as the item click: "null" empties Radio fields, another id is
                        // copied into them, and an empty id leaves them.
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

                    // Pages are 1-based, so page 1 shows pageBeans index 0.
                    if (callback.pager.getPageCount() == 1) {
                        callback.activity.ShowRvDataPageList(callback.pageBeans.get(callback.pager.getCurrentPage() - 1), callback.listContainer, callback.pageAdapter, callback.tagView, callback.totalText, callback.currentPageText, callback.adapterBean, callback.pageTitle, callback.pageKey, callback.showFlag, callback.mode, callback.options, callback.labelText, callback.hint, callback.batchKey, callback.holderType);
                        callback.currentPageText.setText("" + callback.pager.getCurrentPage());
                    } else {
                        callback.activity.ShowRvDataPageList(callback.pageBeans.get((callback.pager.getPageCount() - 1) * Integer.parseInt(adapterBean.getPageSize())), callback.listContainer, callback.pageAdapter, callback.tagView, callback.totalText, callback.currentPageText, callback.adapterBean, callback.pageTitle, callback.pageKey, callback.showFlag, callback.mode, callback.options, callback.labelText, callback.hint, callback.batchKey, callback.holderType);
                        callback.currentPageText.setText("" + callback.pager.getCurrentPage());
                    }

                } else {

                    ((UpdBatchListViewHolder) callback.holder).lineView.setVisibility(View.GONE);

                    // Opening keeps piLiangSelectId and the Radio values as they are. Only the
                    // flags and checks change.
                    Drawable drawable = ContextCompat.getDrawable(((AtyBase) callback.activity).mContext, R.drawable.icon_pocket_up);
                    ((UpdBatchListViewHolder) callback.holder).batchText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    callback.activity.isClickPiLiang = true;
                    for (int j = 0; j < callback.pageBeans.size(); j++) {
                        callback. pageBeans.get(j).setClickPiLiang(callback.activity.isClickPiLiang);
                    }
                    // Every option starts unchecked when the list opens, so no earlier choice
                    // shows as selected.
                    for (int s = 0; s < piLiangList.size(); s++) {
                        piLiangList.get(s).setIscheck(false);
                    }
                    piAdapter.W1(piLiangList);
                    piAdapter.notifyDataSetChanged();

                    ((UpdBatchListViewHolder) callback.holder).batchListView.setVisibility(View.VISIBLE);
                }


                // Runs after either branch, so closing also saves the cleared Radio values under
                // batchKey. It is skipped when pageBeans is empty.
                if (callback.holderType.equals("UpdBatchListViewHolder")) {
                    if (!ListUtils.isEmpty(callback.pageBeans)) {
                        //把真实有效的列表数据保存起来
                        callback.activity.map_UpdBatchList.put(callback.batchKey, callback.pageBeans);
                        Log.e("批量操作信息==", callback.pageBeans.toString());
                    }
                }

            }
}
