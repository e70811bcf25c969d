/*
 * Fills a ListView with chat messages from a list it holds by reference, choosing one of three row
 * layouts per message. getItemViewType sorts each message by its content type and sender, getView
 * inflates the matching layout and passes a new ViewHolder to bindContent, which loads the sender
 * avatar and then either an image or text. bindContent stores an image message in the image view's
 * tag, and a tap there opens ShowImgDialog for it. A loaded image also writes its width-to-height
 * ratio back to the message through setScale.
 */
package com.zentaria.iportal.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ChatMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used by reference, so changes made by the caller show up once the list view refreshes.
     */
    private List<IMMessage> messages;

    public ChatMessageAdapter(@NonNull Context context, @NonNull List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }


    /**
     * conType "0" gives type 2; any other value gives 0 when the sender id equals the stored uid,
     * and 1 otherwise. A null conType or fromUserId throws NullPointerException at equals.
     */
    @Override
    public int getItemViewType(int position) {
        IMMessage message = (IMMessage) getItem(position);
        if(!message.getConType().equals("0")){
            if (message.getFromUserId().equals(AppPrefs.getUid(context))) {
                // 自己发的消息
                return 0;
            } else {
                // 别人发的消息
                return 1;
            }
        }else{
            if(message.getConType().equals("0")){
                return 2;
            }
        }
        return 0;

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and a new holder, so the convertView passed in is never
        // reused and each row is bound from scratch.
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        if (type == 0 ) {
            convertView = View.inflate(context, R.layout.item_chat_send, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else if(1 == type){
            convertView = View.inflate(context, R.layout.item_chat_receive, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            // Type 2 rows use their own layout, which must still contain every id the ViewHolder
            // binds, or binding throws.
            convertView = View.inflate(context, R.layout.circle_chart_msg_item_3,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        IMMessage message = (IMMessage) getItem(position);
        // The tag was set just above, so this returns the holder created on this call.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindContent(message, holder, type);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.img_head)
        CircleImageView head;
        @BindView(R.id.img_msg)
        ImageView imgMsg;

        @BindView(R.id.tv_progress)
        TextView tvProgress;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.img_msg)
        void onShowImg(){
            ShowImgDialog showImgDialog = new ShowImgDialog(context,(IMMessage)imgMsg.getTag());
            showImgDialog.show();
        }

    }

    /**
     * Type 2 rows skip the avatar, image and progress logic and get only the text set at the end.
     */
    private void bindContent(IMMessage message, ViewHolder holder, int type) {

        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context, 5));
        if (type != 2) {

            // The sender id goes through CommonUtils.encodeText and then URL encoding, and the
            // result fills both placeholders of the avatar URL format.
            Glide.with(context)
                    .load(String.format(new UrlConstants().avatarUrlFormat, URLEncoder.encode(CommonUtils.encodeText(message.getFromUserId())), URLEncoder.encode(CommonUtils.encodeText(message.getFromUserId())))).into(holder.head);
            if (message.getConType().equals("2")) {//图片消息
                holder.content.setVisibility(View.GONE);
                holder.imgMsg.setVisibility(View.VISIBLE);
                holder.imgMsg.setAdjustViewBounds(true);
                // The image is capped at half of the first selected-id value less 100dp: with 1080
                // and 100dp equal to 300px, both limits are (1080 − 300) / 2 = 390px.
                holder.imgMsg.setMaxWidth((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context,100))/2);
                holder.imgMsg.setMaxHeight((App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,100))/2);
                // The content string is used as the image source, and the file only when the
                // content is empty.
                Glide.with(context).asBitmap().load(message.getContent().isEmpty()?message.getFile():message.getContent()).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // The ratio is rounded half-up to two places, so an 800×600 bitmap stores
                        // "1.33". Returning false lets Glide go on to set the bitmap on the view.
                        double scale = BigDecimal.valueOf(((double)bitmap.getWidth()/(double)bitmap.getHeight())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        message.setScale(String.valueOf(scale));
                        return false;
                    }
                }).into(holder.imgMsg);
                // A light-gray multiply filter darkens every image shown in these rows.
                holder.imgMsg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
                // The tag is what onShowImg reads when the image is tapped.
                holder.imgMsg.setTag(message);
            }else if(message.getConType().equals("1")){
                holder.content.setVisibility(View.VISIBLE);
                holder.imgMsg.setVisibility(View.GONE);
                // Text bubbles may be as wide as the first selected-id value less 100dp, twice the
                // image cap.
                holder.content.setMaxWidth(App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,100));
            }

            // The progress label shows only on received image messages whose content is still
            // empty.
            if (type == 1 && message.getContent().isEmpty() && message.getConType().equals("2")) {
                holder.tvProgress.setVisibility(View.VISIBLE);
            } else {
                holder.tvProgress.setVisibility(View.GONE);
            }
        }
        // The text is set for every type, including image rows where the content view is hidden.
        holder.content.setText(message.getContent());
    }
}
