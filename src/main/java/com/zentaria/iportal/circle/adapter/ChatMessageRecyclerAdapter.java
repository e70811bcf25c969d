/*
 * Shows chat messages from a list held by reference in a RecyclerView, inflating every row from
 * one layout that holds send, receive and system sections. getItemViewType sorts messages by
 * content type and sender. onBindViewHolder hides all three sections, shows the one for the type
 * and fills it, passing image messages to bindImageMessage and decoding text with Uri.decode. A
 * long press on the other user's avatar passes "@name " and the uid to the listener given to
 * setImgLongClickListener, and a tap on an image opens ShowImgDialog for that message.
 */
package com.zentaria.iportal.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.circle.view.ShowImgDialog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.GlideRoundTransform;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

public class ChatMessageRecyclerAdapter extends RecyclerView.Adapter<ChatMessageRecyclerAdapter.ViewHolder>{
    private Context context;
    private List<IMMessage> messages;
    /**
     * May stay null; the long-press handler checks it before calling.
     */
    private OnImgLongClickListener listener;

    protected boolean selectable = false;
    public ChatMessageRecyclerAdapter(@NonNull Context context, @NonNull List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = messages.get(position);
        // conType "0" is a system row of type 2. Otherwise the type is 0 when the sender matches
        // the stored uid, and 1 when it does not.
        if (message.getConType().equals("0")) {
            return 2;
        } else {
            if (message.getFromUserId().equals(AppPrefs.getUid(context))) {
                // 自己发的消息
                return 0;
            } else {
                // 别人发的消息
                return 1;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout serves all three types; onBindViewHolder picks the visible section, so
        // viewType is not used here.
        View view = LayoutInflater.from(context).inflate(R.layout.circle_chat_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context, 5));

        final IMMessage message = messages.get(position);
        int type = getItemViewType(position);
        // Holders are recycled, so all sections are hidden first, or a row could keep the section
        // shown by its previous message.
        holder.rlSend.setVisibility(View.GONE);
        holder.rlReceive.setVisibility(View.GONE);
        holder.tvSystemContent.setVisibility(View.GONE);
        switch (type) {
            case 0:
                holder.rlSend.setVisibility(View.VISIBLE);
                // The avatar URL is built from the sender id, passed through encodeText and then
                // URL-encoded, and used for both placeholders of the format.
                Glide.with(context)
                        .load(String.format(new UrlConstants().avatarUrlFormat, URLEncoder.encode(CommonUtils.encodeText(message.getFromUserId())), URLEncoder.encode(CommonUtils.encodeText(message.getFromUserId())))).into(holder.imgSendHead);
                if (message.getConType().equals("2")) {//图片消息
                    bindImageMessage(holder.imgSendMsg,holder.lySendContent,position);
                } else if(message.getConType().equals("1")) {
                    holder.lySendContent.setVisibility(View.VISIBLE);
                    holder.imgSendMsg.setVisibility(View.GONE);
                    // Text bubbles may be as wide as the first selected-id value less 100dp.
                    holder.tvSendContent.setMaxWidth(App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,100));
                    // Message text is stored URL-encoded and decoded only for shown text; system
                    // text below is shown as stored.
                    holder.tvSendContent.setText(Uri.decode(message.getContent()));
                }
                break;
            case 1:
                holder.rlReceive.setVisibility(View.VISIBLE);
                holder.tvReceiveName.setText(message.getFromName());
                Glide.with(context)
                        .load(String.format(new UrlConstants().avatarUrlFormat, URLEncoder.encode(CommonUtils.encodeText(message.getFromUserId())), URLEncoder.encode(CommonUtils.encodeText(message.getFromUserId())))).into(holder.imgReceiveHead);
                if (message.getConType().equals("2")) {//图片消息
                    bindImageMessage(holder.imgReceiveMsg,holder.lyReceiveContent,position);
                } else if(message.getConType().equals("1")){
                    holder.lyReceiveContent.setVisibility(View.VISIBLE);
                    holder.imgReceiveMsg.setVisibility(View.GONE);
                    holder.tvReceiveContent.setMaxWidth(App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,100));
                    holder.tvReceiveContent.setText(Uri.decode(message.getContent()));
                }
                break;
            case 2:
                holder.tvSystemContent.setVisibility(View.VISIBLE);
                holder.tvSystemContent.setText(message.getContent());
                break;
        }

        // The progress label appears only on own image messages whose content is still empty.
        if (type == 0 && message.getContent().isEmpty() && message.getConType().equals("2")) {
            holder.tvProgress.setVisibility(View.VISIBLE);
        } else {
            holder.tvProgress.setVisibility(View.GONE);
        }
        // 长按对方头像
        holder.imgReceiveHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onImgLongClick("@" + message.getFromName() + " ", message.getFromUserId());
                }
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_progress)
        TextView tvProgress;
        /**
         * rl_send comes from the com.zentaria.dallas_mo R class, not the one used for the other
         * ids.
         */
        @BindView(com.zentaria.dallas_mo.R.id.rl_send)
        RelativeLayout rlSend;
        @BindView(R.id.tv_receive_name)
        TextView tvReceiveName;
        @BindView(R.id.rl_receive)
        RelativeLayout rlReceive;
        @BindView(R.id.tv_system_content)
        TextView tvSystemContent;

        @BindView(R.id.img_receive_head)
        CircleImageView imgReceiveHead;
        @BindView(R.id.img_receive_msg)
        ImageView imgReceiveMsg;
        @BindView(R.id.tv_receive_content)
        TextView tvReceiveContent;
        @BindView(R.id.ly_receive_content)
        LinearLayout lyReceiveContent;
        @BindView(R.id.img_send_head)
        CircleImageView imgSendHead;
        @BindView(R.id.img_send_msg)
        ImageView imgSendMsg;
        @BindView(R.id.tv_send_content)
        TextView tvSendContent;
        @BindView(R.id.ly_send_content)
        LinearLayout lySendContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Can be called at any time; the long-press handler reads the field when the press happens.
     */
    public void setImgLongClickListener(OnImgLongClickListener listener) {
        this.listener = listener;
    }


    public interface OnImgLongClickListener {
        void onImgLongClick(String text, String uid);
    }
    /**
     * A message with a file loads that file at wrap-content size and records its width-to-height
     * ratio. A message without one loads its content URL and sizes the view from the ratio stored
     * earlier.
     */
    private void bindImageMessage(final ImageView imageMsg, final LinearLayout lyMsg, final int position){
        lyMsg.setVisibility(View.GONE);
        imageMsg.setVisibility(View.VISIBLE);
        imageMsg.setAdjustViewBounds(true);
        // Both limits are half of the first selected-id value less 100dp.
        imageMsg.setMaxWidth((App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,100))/2);
        imageMsg.setMaxHeight((App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,100))/2);
        final IMMessage imageMessage = messages.get(position);
        if(messages.get(position).getFile() != null){
            // Wrap-content is restored because a recycled view may still carry the fixed size set
            // by the other branch.
            ViewGroup.LayoutParams wrapParams = imageMsg.getLayoutParams();
            wrapParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageMsg.setLayoutParams(wrapParams);
            Glide.with(context).asBitmap().load(messages.get(position).getFile()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    // The ratio is rounded half-up to two places, so a 1000×750 bitmap stores
                    // "1.33" for later binds of this message.
                    double scale = BigDecimal.valueOf(((double)bitmap.getWidth()/(double)bitmap.getHeight())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    imageMessage.setScale(String.valueOf(scale));
                    return false;
                }
            }).into(imageMsg);
        }else{
            Glide.with(context).load(messages.get(position).getContent()).into(imageMsg);
            // getScale must hold a parsable number; null throws NullPointerException and other
            // text throws NumberFormatException.
            double ratio = Double.parseDouble(messages.get(position).getScale());
            ViewGroup.LayoutParams params = imageMsg.getLayoutParams();
            // The longer side is fixed at 130dp. At 3× density a ratio of 1.5 gives 390×260px, and
            // a ratio of 0.5 gives 195×390px.
            if(ratio>1){
                params.width = CommonUtils.dpToPx(context,130);
                params.height = (int) (params.width/ratio);
            }else{
                params.height = CommonUtils.dpToPx(context,130);
                params.width = (int) (params.height*ratio);
            }
        }

        // The click handler captures the position from bind time and reads the message at that
        // index when tapped.
        imageMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImgDialog showImgDialog = new ShowImgDialog(context,messages.get(position));
                showImgDialog.show();
            }
        });
    }

    /**
     * Stores the flag in selectable, which subclasses can read because the field is protected.
     */
    public void setSelectable(boolean value){
        selectable = value;
    }

}
