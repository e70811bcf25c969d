/*
 * Binds prompt-word items to item_prompt_word rows through BaseQuickAdapter. Each row shows the
 * content as its title and then shows either the hot/new badges or the use count.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.bean.xiaoxiao.PromptWordBean;
import com.zentaria.iportalandroid.R;

public class PromptWordAdapter extends BaseQuickAdapter<PromptWordBean.ListBean,
        BaseViewHolder> {

    public PromptWordAdapter() {
        super(R.layout.item_prompt_word);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PromptWordBean.ListBean item) {
        helper.setText(com.zentaria.dallas_mo.R.id.tv_title,item.getContent());
        // A flag counts as set only when it equals "1"; null or any other value hides that badge.
        helper.setGone(R.id.iv_hot,!"1".equals(item.getIsShowHot()));
        helper.setGone(R.id.iv_new,!"1".equals(item.getIsShowNew()));
        // Badges and the use count never show together. With hot "0" and new "1", only the new
        // badge appears; with both "0", the count text is set and its views are shown.
        if ("1".equals(item.getIsShowHot()) || "1".equals(item.getIsShowNew())) {
            helper.setGone(R.id.tv_useNum, true);
            helper.setGone(R.id.iv_useNum, true);
        } else {
            helper.setText(R.id.tv_useNum, item.getUseNum());
            helper.setGone(R.id.tv_useNum, false);
            helper.setGone(R.id.iv_useNum, false);
        }

    }
}
