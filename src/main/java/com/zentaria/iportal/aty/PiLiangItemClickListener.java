package com.zentaria.iportal.aty;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.f.g_2;
import com.zentaria.iportal.bean.RvDataPageListAdapterBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.PiLiangBean;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;

import java.util.List;

class PiLiangItemClickListener implements g_2 {
    final PageListCallback callback;
    final List<PiLiangBean> piLiangList;
    final AtyMOFormSignInfoNew.PiLiangAdapter piAdapter;
    final RvDataPageListAdapterBean adapterBean;

    PiLiangItemClickListener(PageListCallback callback, List<PiLiangBean> piLiangList,
            AtyMOFormSignInfoNew.PiLiangAdapter piAdapter, RvDataPageListAdapterBean adapterBean) {
        this.callback = callback;
        this.piLiangList = piLiangList;
        this.piAdapter = piAdapter;
        this.adapterBean = adapterBean;
    }

    /**
     * Single choice: only the tapped batch option ends up checked. Position must index
     * piLiangList, or get() throws.
     */
    @Override
    public void a(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        for (int j = 0; j < piLiangList.size(); j++) {
            if (j == position) {
                piLiangList.get(j).setIscheck(true);
            } else {
                piLiangList.get(j).setIscheck(false);
            }
        }
        // The activity holds the current batch choice, and every page copies it below.
        callback.activity.piLiangSelectId = piLiangList.get(position).getId();
        piAdapter.notifyDataSetChanged();
        adapterBean.getBtnApi();
        // Total label, e.g. formCnt "25" shows "/25)".
        callback.totalText.setText("/" + adapterBean.getFormCnt() + ")");
        // formCnt must parse as an integer, or this throws NumberFormatException.
        callback.pager.setTotalCount(Integer.parseInt(adapterBean.getFormCnt()));

        //选择了批量审批后，修改该页带有的单选按钮的选择默认状态
        for (int p = 0; p < callback.pageBeans.size(); p++) {
            callback.pageBeans.get(p).setPiLiangSelectId(callback.activity.piLiangSelectId);
            RvDataPageListSinglePageBean aPageBean = callback.pageBeans.get(p);


            // The string "null", not a null reference, marks a cleared choice, and Radio fields
            // are emptied. Any other id is written into every Radio field. An empty id leaves them
            // as they were. getKeyType() must not be null.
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
                for (int l = 0; l < aPageBean.getList().size(); l++) {
                    if (aPageBean.getList().get(l).getKeyType().equals("Radio")) {
                        aPageBean.getList().get(l).setSelectedValue(aPageBean.getList().get(l).getSelectedValue());
                    }
                }
            }

        }

        // Pages are 1-based, so page 1 shows pageBeans index 0.
        if (callback.pager.getPageCount() == 1) {
            callback.activity.ShowRvDataPageList(callback.pageBeans.get(callback.pager.getCurrentPage() - 1), callback.listContainer, callback.pageAdapter, callback.tagView, callback.totalText, callback.currentPageText, callback.adapterBean, callback.pageTitle, callback.pageKey, callback.showFlag, callback.mode, callback.options, callback.labelText, callback.hint, callback.batchKey, callback.holderType);
            callback. currentPageText.setText("" + callback.pager.getCurrentPage());
        } else {
            callback.activity.ShowRvDataPageList(callback.pageBeans.get((callback.pager.getPageCount() - 1) * Integer.parseInt(adapterBean.getPageSize())), callback.listContainer, callback.pageAdapter, callback.tagView, callback.totalText, callback.currentPageText, callback.adapterBean, callback.pageTitle, callback.pageKey, callback.showFlag, callback.mode, callback.options, callback.labelText, callback.hint, callback.batchKey, callback.holderType);
            callback.currentPageText.setText("" + callback.pager.getCurrentPage());
        }

        // Only the batch holder type saves its pages under batchKey. An empty page list is not
        // saved.
        if (callback.holderType.equals("UpdBatchListViewHolder")) {
            if (!ListUtils.isEmpty(callback.pageBeans)) {
                //把真实有效的列表数据保存起来
                callback.activity.map_UpdBatchList.put(callback.batchKey, callback.pageBeans);
                Log.e("批量操作信息==", callback.pageBeans.toString());
            }
        }
    }
}
