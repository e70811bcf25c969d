/*
 * Binds a list of follow entries to rows showing an avatar, title, text and a follow button whose
 * label and colors depend on each entry's follow status. getView reuses row views through a holder
 * kept in the view tag, and it stores the row position in the follow button's tag. Both click
 * handlers read that tag to find the entry. Tapping the button sends the entry's current status to
 * the server; on success the status is flipped locally, the list is redrawn and an optional
 * listener gets +1 or -1. Tapping the row opens a detail or author screen, chosen by the entry's
 * icon type.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubAutherInfo;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubDetail;
import com.zentaria.iportal.literatureclub.bean.FollowListResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class FollowListAdapter extends android.widget.BaseAdapter {
    /**
     * The constructor replaces this with the caller's own list, and the click handler changes that
     * list's beans in place.
     */
    private List<FollowListResult.FollowBean> items = new ArrayList<>();
    private Context context;
    /**
     * Optional; while null, follow changes are not reported.
     */
    private FollowStatusListener listener = null;

    public interface FollowStatusListener {
        /**
         * count is +1 when the new status is 1 or 2, and -1 when it is 0 or 3.
         */
        void followStatus(int count);
    }

    public void setFollowStatusListener(FollowStatusListener listener) {
        this.listener = listener;
    }

    public FollowListAdapter(List<FollowListResult.FollowBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row brings its holder back
        // through the view tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.aty_literature_club_follow_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FollowListResult.FollowBean bean = items.get(position);
        Glide.with(context).load(bean.getIcon()).into(holder.imgIcon);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getAFC());
        // Statuses 0 and 3 share the filled style; 1 and 2 share the gray style and differ only in
        // their label text.
        if (bean.getFollowStatus().equals("0") || bean.getFollowStatus().equals("3")) {
            holder.btnFollow.setText("关注");
            holder.btnFollow.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_follow_bg));//设置背景选择器
            holder.btnFollow.setTextColor(SkinCompatResources.getInstance().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            holder.btnFollow.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_corner_line_gray));//设置背景选择器
            holder.btnFollow.setTextColor(SkinCompatResources.getInstance().getColor(R.color.literature_text_gray));
            if (bean.getFollowStatus().equals("1"))
                holder.btnFollow.setText("已关注");
            else if (bean.getFollowStatus().equals("2"))
                holder.btnFollow.setText("互相关注");
        }
        // The divider is reset first because a recycled row may have been the last row before and
        // still have it hidden.
        holder.line.setVisibility(View.VISIBLE);

        // Both click handlers look up the entry by this position, including the row click, which
        // has no tag of its own.
        holder.btnFollow.setTag(position);
        if (position == getCount() - 1) {//最后一条隐藏分割线
            holder.line.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Inner, not static, so its handlers use the adapter's items, context and listener directly.
     */
    class ViewHolder {
        @BindView(R.id.img_icon)
        CircleImageView imgIcon;
        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.btn_follow)
        Button btnFollow;
        @BindView(com.king.zxing.R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ly_convert)
        void onItemClick() {
            // ly_convert carries no tag, so the position is taken from the follow button in the
            // same row.
            int pos = (int) btnFollow.getTag();
            // Icon type 1 opens the detail screen and type 2 the author screen, each given the
            // entry id; any other type does nothing.
            if (items.get(pos).getIconType().equals("1")) {
                context.startActivity(new Intent(context, AtyLiteratureClubDetail.class)
                        .putExtra("LTRTID", items.get(pos).getId()));
            } else if (items.get(pos).getIconType().equals("2")) {
                context.startActivity(new Intent(context, AtyLiteratureClubAutherInfo.class)
                        .putExtra("AUTHER_ID", items.get(pos).getId()));
            }
        }

        @OnClick(R.id.btn_follow)
        void onBtnFollow(Button button) {
            // The bean is captured now, so the reply updates this entry even if the row is rebound
            // before it arrives.
            FollowListResult.FollowBean bean = items.get((int) button.getTag());
            // Sends the status from before the change; the local flip happens only after the
            // server reports success.
            RestCall.builder()
                    .params("AccountId", AppPrefs.getUid(context))
                    .params("FollowId", bean.getId())
                    .params("FollowType", bean.getIconType())
                    .params("FollowStatus", bean.getFollowStatus())
                    .params("Func", "Ltrt-FollowSomeone")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            // Only isOk 1 changes state; 0 shows the server message, and any other
                            // value is ignored.
                            if (result.getIsOk().equals("1")) {
                                // Statuses toggle in pairs, 0 with 1 and 2 with 3; for example, a
                                // bean at 2 becomes 3, and the listener then receives -1.
                                if (bean.getFollowStatus().equals("0")) {
                                    bean.setFollowStatus("1");//1关注
                                } else if (bean.getFollowStatus().equals("1")) {
                                    bean.setFollowStatus("0");//关注
                                } else if (bean.getFollowStatus().equals("2")) {
                                    bean.setFollowStatus("3");//3取消互相
                                } else if (bean.getFollowStatus().equals("3")) {
                                    bean.setFollowStatus("2");//2关注
                                }
                                // Redraws every row so the button label and colors match the new
                                // status.
                                notifyDataSetChanged();
                                if (listener != null) {
                                    listener.followStatus(bean.getFollowStatus().equals("0") || bean.getFollowStatus().equals("3") ? -1 : 1);
                                }
                            } else if (result.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, result.getMsg());
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // Error and failure both show the same network message and leave the
                            // status unchanged.
                            ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                        }
                    })
                    .build().execute();
        }
    }
}
