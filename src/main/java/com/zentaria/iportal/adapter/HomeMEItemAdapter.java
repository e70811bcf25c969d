/*
 * Shows each home module as a row in a list the user can reorder. Each row has a title, a switch
 * showing whether the module is displayed, and a sample image that the user can collapse or
 * expand. convert binds one item. It sets the switch from showType, where "1" means shown, and
 * starts every bound row expanded with the down arrow. It also sets two click handlers. Tapping
 * the header toggles the image and the arrow. Tapping the switch flips it and writes the new
 * showType back into the item.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.bean.HomeModuleList;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.SwitchView;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * DraggableModule opts the adapter into the BaseQuickAdapter library's drag module, which lets
 * rows be dragged to a new position.
 */
public class HomeMEItemAdapter extends BaseQuickAdapter<HomeModuleList.HomeModuleItem, BaseViewHolder> implements com.chad.library.adapter.base.module.DraggableModule {
    private Context context;
    private OnShowListener onShowListener;

    public HomeMEItemAdapter(Context context, List<HomeModuleList.HomeModuleItem> dataList) {
        super(R.layout.aty_home_module_edit_item, dataList);
        this.context = context;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final HomeModuleList.HomeModuleItem item) {
        holder.setText(com.zentaria.dallas_mo.R.id.tv_title, item.getTitle());

        // Any value other than "1" counts as hidden; showType must be non-null for equals to work.
        boolean bShow = item.getShowType().equals("1");
        SwitchView sv_edit = holder.getView(R.id.sv_edit);
        sv_edit.setEnable(false);
        // setOpened is called only when the switch differs from the item, so a reused switch that
        // already matches is left alone.
        if (sv_edit.isOpened() != bShow) {
            sv_edit.setOpened(bShow);
        }

        ImageLoader2.getInstance().loadImage(context, item.getSampleGraph(), (ImageView) holder.getView(R.id.img_content));
        // Every bind resets the row to expanded, so a row collapsed before recycling comes back
        // open.
        holder.setGone(R.id.img_content, false);
        holder.setImageResource(R.id.img_arrow, R.mipmap.arrow_home_down);
        holder.getView(R.id.ly_show_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = holder.getView(R.id.img_content);
                // The image's current visibility is the only toggle state; no flag is kept on the
                // item.
                if (view.getVisibility() == View.VISIBLE) {
                    holder.setGone(R.id.img_content, true);
                    holder.setImageResource(R.id.img_arrow, R.mipmap.arrow_home_right);
                } else {
                    holder.setGone(R.id.img_content, false);
                    holder.setImageResource(R.id.img_arrow, R.mipmap.arrow_home_down);
                }
            }
        });
        sv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchView sv_edit = (SwitchView) v;
                sv_edit.setOpened(!sv_edit.isOpened());
                // The item is changed in place, so the list handed to the constructor holds the
                // user's choice, and a later rebind shows the switch in that state.
                item.setShowType(sv_edit.isOpened() ? "1" : "0");
            }
        });
    }

    public interface OnShowListener {
        void onShow();
    }
}
