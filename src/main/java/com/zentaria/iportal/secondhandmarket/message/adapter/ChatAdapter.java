/*
 * Binds chat messages to list rows for a second-hand market conversation, choosing a layout per
 * row from the message type, the welcome flag and whether the current user sent it.
 * onBindDataViewHolder fills each row: a time header when more than five minutes separate it from
 * the previous message, trade status cards with fixed texts, and for ordinary messages the avatar
 * plus emotion text, an image sized off the main thread, or a tappable voice clip. Long presses
 * open a floating Copy/Delete or Delete menu whose delete removes the message from the database
 * and from the list. One MediaPlayer is shared by all rows, so a tap on any voice row while a clip
 * plays only stops that clip.
 */
package com.zentaria.iportal.secondhandmarket.message.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.EvaluateActivity;
import com.zentaria.iportal.secondhandmarket.EvaluateDetailInfoActivity;
import com.zentaria.iportal.secondhandmarket.EvalusteSecondActivity;
import com.zentaria.iportal.secondhandmarket.bean.GoodsIsEvaluateBean;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.message.keyboard.emotion.EmotionSpanBuilder;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;
import com.zentaria.iportal.secondhandmarket.message.view.FunctionTipView;
import com.zentaria.iportal.secondhandmarket.message.view.TipItem;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.PhotoDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天消息列表Adapter
 */
public class ChatAdapter extends HeaderAndFooterAdapter<ChatMessage> {

    /**
     * Used to inflate layouts, load images with Glide, start activities and reach the clipboard
     * service.
     */
    private  Context context;
    /**
     * Passed to FunctionTipView.Builder as the container for the long-press menus.
     */
    private ViewGroup rootView;

    private String userName;
    /**
     * Appended to the UrlConstants avatar base URL to load the other party's avatar.
     */
    private String friendAvatarUrl = null;
    private String friendUserId = null;

    /**
     * Types 0 to 2 come from the sender and welcome flags, while 5 and 6 are compared directly
     * with ChatMessage.getMessageType, so they must keep matching the codes of the two trade
     * status cards.
     */
    private static final int VIEW_TYPE_LEFT = 0;
    private static final int VIEW_TYPE_RIGHT = 1;

    private static final int VIEW_TYPE_WELCOME = 2;


    private static final int VIEW_TYPE_TEXT = 5;
    private static final int VIEW_TYPE_TEXT_BTN = 6;

    /**
     * Shared by every row; it is null when nothing has started or after a clip finishes.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Takes the first entry of App's selected ids and keeps two thirds of it, dividing before
     * multiplying: 1080 gives 360 and then 720, while 1000 gives 333 and then 666.
     */
    private int maxWidth  = (Integer.valueOf((int) App.getInstance().getSelectedIds().get(0))) / 3 * 2;
    /**
     * Equal bounds make the box square, so maxProportion in measureImageSize works out to 1.
     */
    private int maxHeight = maxWidth;


    private RequestOptions optionsContent;
    private RequestOptions optionsAvatar;
    //缓存路径
    final String CACHE_PATH;

    public ChatAdapter(Context context, List<ChatMessage> data, ViewGroup rootView, String userName, String friendUserAvatarUrl, String friendUserId) {
        super(data);
        this.context = context;
        this.rootView =  rootView;
        this.userName = userName;
        this.friendAvatarUrl = friendUserAvatarUrl;
        this.friendUserId = friendUserId;

        // Rounded 20-pixel corners and a 150 by 150 target size.
        optionsAvatar = RequestOptions
                .bitmapTransform(new RoundedCorners(20))
                .override(150, 150);
        // Circle crop; this is the option set that bind applies to both avatars.
        optionsContent = new RequestOptions().circleCrop();

        // The directory is created up front because image and voice content is handed to
        // BitmapUtils.saveBase64Png with this directory, and the returned path is then read by
        // Glide or MediaPlayer.
        CACHE_PATH = FileStorageUtils.MSG_DIR;
        FileStorageUtils.getOrCreateDirectory(CACHE_PATH);
    }


    /**
     * 弹出delete和copy菜单
     * @param location
     * @param message
     * @param position
     */
    private void showCopyDeleteMenu(View view, int[] location, final ChatMessage message, final int position){
        // Anchors the menu at the centre of the pressed view, using its screen position plus half
        // its width and height. For example, a 200 by 80 view at (40, 600) gives (140, 640).
        float x = location[0];
        float y = location[1];
        FunctionTipView.Builder builder = new FunctionTipView.Builder(context,
                rootView,
                (int) (x + view.getWidth() / 2),
                (int) (y + view.getHeight() / 2));

        // Item indexes follow insertion order, so index 0 is Copy and any other index is Delete.
        builder.addItem(new TipItem("Copy"))
                .addItem(new TipItem("Delete"))
                .setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
               @Override
               public void onItemClick(String text, int position1) {
                   if (position1 == 0) {
                       ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                       try {
                           // The copied text is the "content" field of the message JSON. If the
                           // content is not such JSON, the content is copied as it is shown.
                           JSONObject object = new JSONObject(message.getContent());
                           cmb.setText(object.getString("content"));
                       } catch (JSONException e) {
                           cmb.setText(message.getContent());
                       }

                   } else {
                       //删除数据库本条数据
                       DatabaseManager.getInstance().getDatabase().deleteMessage(message);
                       //删除记录列表本条数据
                       getDataList().remove(position);
                       // The database row and the backing list entry are removed before notifying,
                       // so the adapter sees the new size.
                       notifyItemRemoved(position);
                       // Rebinding every row after the removed one refreshes the positions their
                       // listeners captured and recomputes their time headers against the new
                       // previous message; size minus position is the number of rows that shifted.
                       notifyItemRangeChanged(position, getDataList().size() - position);
                   }
               }

               @Override
               public void dismiss() {
               }
           }).show();
    }

    /**
     * Asks the server whether the current account has reviewed the goods and routes by the answer.
     * With isOk "1", isEvaluate "0" opens EvaluateActivity with the goods and the other account,
     * "1" opens EvalusteSecondActivity with the goods only, and "2" toasts the server message; any
     * other isOk also toasts it. Failures and error codes are ignored, so the tap then shows
     * nothing.
     */
    private void checkEvaluateStatus(String goodsId, String OtherAccountId) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Market-getIsEvaluate");
        params.put("AccountId", (App.getUserUid()));
        params.put("GoodsId", goodsId);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is decoded by CommonUtils before fastjson maps it to
                        // GoodsIsEvaluateBean.
                        String data = CommonUtils.decodeResponse(response);
                        AppLog.log("loadData", data);
                        GoodsIsEvaluateBean bean = JSON.parseObject(data, GoodsIsEvaluateBean.class);
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            if (TextUtils.equals(bean.getIsEvaluate(), "0")) {
                                Intent intent = new Intent(context, EvaluateActivity.class);
                                intent.putExtra("GoodsId", goodsId);
                                intent.putExtra("OtherAccountId", OtherAccountId);
                                context.startActivity(intent);
                            } else if (TextUtils.equals(bean.getIsEvaluate(), "1")) {
                                Intent intent = new Intent(context, EvalusteSecondActivity.class);
                                intent.putExtra("GoodsId", goodsId);
                                context.startActivity(intent);
                            } else if (TextUtils.equals(bean.getIsEvaluate(), "2")) {
                                ToastUtils2.show(context, bean.getMsg());
                            }
                        } else {
                            ToastUtils2.show(context, bean.getMsg());
                        }

                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().execute();
    }

    /**
     * 弹出delete菜单
     * @param location
     * @param message
     * @param position
     */
    private void showDeleteMenu(View view, int[] location, final ChatMessage message, final int position){
        // Uses the same centre anchoring as the copy menu, but with a single item, so any click
        // deletes.
        float x = location[0];
        float y = location[1];
        FunctionTipView.Builder builder = new FunctionTipView.Builder(context,
                rootView,
                (int) (x + view.getWidth() / 2),
                (int) (y + view.getHeight() / 2));

        builder.addItem(new TipItem("Delete"))
                .setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
                    @Override
                    public void onItemClick(String text, int position1) {
                            //删除数据库本条数据
                            DatabaseManager.getInstance().getDatabase().deleteMessage(message);
                            //删除记录列表本条数据
                            getDataList().remove(position);
                            notifyItemRemoved(position);
                            // As in the copy menu, the rows after the removed one are rebound so
                            // that their captured positions and time headers follow the shift.
                            notifyItemRangeChanged(position, getDataList().size() - position);
                    }

                    @Override
                    public void dismiss() {
                    }
                }).show();
    }

    /**
     * 处理语音未读标记和时长
     * @param holder
     * @param message
     */
    private void bindVoiceMessage(ChatViewHolder holder, ChatMessage message){

        // The unread dot stays until the clip is first played; the click handler in bind hides it
        // and persists the read flag.
        if(!message.isRead()){
            holder.unreadImage.setVisibility(View.VISIBLE);
            holder.unreadImage.setImageResource(R.drawable.msg_unread_photo);
        } else {
            holder.unreadImage.setVisibility(View.GONE);
        }


        //设置语音时长
        holder.secondText.setVisibility(View.VISIBLE);
        // The duration is shown with a trailing double quote as the seconds mark, so 7 shows as
        // 7".
        holder.secondText.setText(message.getVoiceTime() + "\"");
    }


    /**
     * 处理图片大小
     * @param imagePath
     */
    private int[] measureImageSize(String imagePath) {
        // Returns {width, height} fitted to the maxWidth by maxHeight box, reading only the image
        // bounds and never the pixels.
        int[] resultSize = new int[2];
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        if (imageHeight <= 0 || imageWidth <= 0) { //防止手机不兼容现象，所占空间过大，使用exifInterface方式读取图片的宽高

            ExifInterface exif;
            try {
                exif = new ExifInterface(imagePath);
                // A missing EXIF tag yields the default of 1; if opening the EXIF data throws, the
                // non-positive decoded sizes remain.
                imageWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                imageHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Both operands are equal ints, so this is 1.
        float maxProportion = maxWidth/maxHeight;
        // Images that fit inside the box keep their own size; larger ones are scaled along the
        // side that overflows most.
        if (imageWidth > maxWidth || imageHeight > maxHeight) {
            float imageProportion = (float) imageWidth / (float) imageHeight;
            // Wider than the box: 1440 by 720 in a 720 box has a proportion of 2, which gives 720
            // by 360.
            if (imageProportion > maxProportion) {
                imageWidth = maxWidth;
                imageHeight = (int) (imageWidth / imageProportion);
                // The height is floored at 55; 3000 by 50 would otherwise become 720 by 12.
                if (imageHeight < 55) imageHeight = 55;
            } else {
                // Taller or square: 300 by 2000 has a proportion of 0.15, which gives 108 by 720,
                // and 50 by 3000 would give 12 wide, raised to 55.
                imageHeight = maxHeight;
                imageWidth = (int) (imageHeight * imageProportion);
                if (imageWidth < 55) imageWidth = 55;
            }
        }

        resultSize[0] = imageWidth;
        resultSize[1] = imageHeight;

        options.inJustDecodeBounds = false;

        return resultSize;
    }


    /**
     * 播放语音
     * @param holder
     * @param message
     */
    private void playVoice(ImageView holder, final ChatMessage message){
        // Acts as a toggle on the shared player. If any clip is playing, it is stopped and
        // released and nothing new starts; otherwise a new player is built for this message.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }else {

            mediaPlayer = new MediaPlayer();
            // The finished player is released, and the field is cleared only while it still holds
            // that same player, so a newer player is not dropped.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mediaPlayer == mp) mediaPlayer = null;
                }
            });
            try {
                mediaPlayer.reset();
                // The message content goes through BitmapUtils.saveBase64Png with the uuid, and
                // the returned local path becomes the audio source.
                String localPath = BitmapUtils.saveBase64Png(CACHE_PATH, message.getUuid(), message.getContent());
                mediaPlayer.setDataSource(localPath);
                // Preparation is asynchronous, and playback starts in the prepared listener rather
                // than here.
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 装载完毕回调
                        AppLog.log("setOnPreparedListener","Prepared----完成");
                        mp.start();
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Holds the views of every row layout; findViewById gives null for ids a layout lacks, so a
     * field is usable only for view types whose layout contains that id.
     */
    public class ChatViewHolder extends ViewHolder {
        public ChatViewHolder(View itemView) {
            super(itemView);
            usernameText = (TextView) itemView.findViewById(R.id.tv_chat_msg_username);
            timeText = (TextView) itemView.findViewById(R.id.tv_chat_msg_time);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_chat_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_chat_msg_content_text);
            contentImage = (ImageView) itemView.findViewById(R.id.iv_chat_msg_content_image);
            voiceImage = (ImageView) itemView.findViewById(R.id.iv_chat_msg_content_voice);
            loadingImage = (ImageView) itemView.findViewById(com.zentaria.dallas_mo.R.id.iv_chat_msg_content_loading);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_msg_content_layout);
            unreadImage = (ImageView) itemView.findViewById(R.id.iv_chat_unread);
            secondText = (TextView) itemView.findViewById(R.id.tv_chat_second);

            titleText = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_chat_msg_title);
            descriptionText = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_chat_msg_content);
            evaluateButton = (Button) itemView.findViewById(com.zentaria.iportalandroid.R.id.btn_evaluate);
        }

        public TextView usernameText;
        public TextView timeText;
        public LinearLayout contentLayout;
        public TextView contentText;
        public ImageView contentImage;
        public ImageView avatarImage;
        public ImageView voiceImage;
        public ImageView loadingImage;

        public ImageView unreadImage; //语音未读
        public TextView secondText; //语音时长

        public TextView titleText;
        public TextView descriptionText;

        public Button evaluateButton;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Trade status types 5 and 6 are checked first, so such a message is never treated as
        // welcome or as sent by either side; the remaining messages split into welcome, own
        // (right) and the other party's (left).
        if (getItem(position).getMessageType() == VIEW_TYPE_TEXT) {
            return VIEW_TYPE_TEXT;
        } else if (getItem(position).getMessageType() == VIEW_TYPE_TEXT_BTN) {
            return VIEW_TYPE_TEXT_BTN;
        } else {
            if (getItem(position).isWelcome()) {
                return VIEW_TYPE_WELCOME;
            } else {
                if (getItem(position).isMeSend()) {
                    return VIEW_TYPE_RIGHT;
                } else {
                    return VIEW_TYPE_LEFT;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; the right-hand rows come from a different R
        // class than the other four.
        View view = null;
        if (viewType == VIEW_TYPE_RIGHT) {
            view = LayoutInflater.from(context).inflate(com.zentaria.dallas_mo.R.layout.chat_messgae_item_right_layout, parent, false);
        } else if (viewType == VIEW_TYPE_LEFT) {
            view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.chat_messgae_item_left_layout, parent, false);
        } else if (viewType == VIEW_TYPE_WELCOME){
            view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.chat_messgae_item_welcome, parent, false);
        } else if (viewType == VIEW_TYPE_TEXT) {
            view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.chat_messgae_item_text, parent, false);
        } else if (viewType == VIEW_TYPE_TEXT_BTN) {
            view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.chat_messgae_item_text_btn, parent, false);
        }
        return new ChatViewHolder(view);
    }

    /**
     * set view visibility
     * @param type
     * @param chatViewHolder
     */
    private void setContentVisibility( int type, ChatViewHolder chatViewHolder ){
        // Text shows the bubble with only its text, image hides the bubble and shows the picture,
        // and voice shows the bubble with the voice icon instead of text; any other type changes
        // nothing.
        if( type == MessageType.MESSAGE_TYPE_TEXT.value() ){
            chatViewHolder.contentLayout.setVisibility(View.VISIBLE);
            chatViewHolder.contentText.setVisibility( View.VISIBLE);
            chatViewHolder.contentImage.setVisibility(View.GONE);
            chatViewHolder.voiceImage.setVisibility(View.GONE);
        } else if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            chatViewHolder.contentLayout.setVisibility(View.GONE);
            chatViewHolder.contentImage.setVisibility(View.VISIBLE);
        } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()){
            chatViewHolder.contentLayout.setVisibility(View.VISIBLE);
            chatViewHolder.contentText.setVisibility(View.GONE);
            chatViewHolder.voiceImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindDataViewHolder(ViewHolder holder, final int position, final ChatMessage message, final ChatMessage preMessage) {
        final ChatViewHolder chatViewHolder = (ChatViewHolder)holder;
        /**
         *   只有当前消息和上一条消息的时间差超过阀值（5分钟），或者当前为欢迎消息时，
         *   才在消息内容上面显示日期，否则不显示日期。
         */
        if (MsgTimeUtil.toMillis(message.getDatetime(),"yyyy-MM-dd HH:mm:ss") - MsgTimeUtil.toMillis(preMessage.getDatetime(),"yyyy-MM-dd HH:mm:ss") > 5*60*1000 || getDataItemViewType(position) == VIEW_TYPE_WELCOME) {
            // The threshold is 5*60*1000 = 300000 ms. A message at 10:00:00 after one at 09:56:00
            // is 240000 ms later and gets no header, while one at 10:06:00 would.
            chatViewHolder.timeText.setVisibility(View.VISIBLE);
            chatViewHolder.timeText.setText(MsgTimeUtil.formatChatTime(context, message.getDatetime()));
        } else {
            chatViewHolder.timeText.setVisibility(View.GONE);
        }
        // On the card without a button, each listed label picks a fixed title and description; any
        // other label leaves both as they were.
        if (message.getMessageType() == VIEW_TYPE_TEXT) {
            if (TextUtils.equals(message.getmLableBody(), "3.1")) {
                chatViewHolder.titleText.setText("已取消交易");
                chatViewHolder.descriptionText.setText("您已取消交易,如有需要可再次见面交易");
            } else if (TextUtils.equals(message.getmLableBody(), "3.2")) {
                chatViewHolder.titleText.setText("已取消交易");
                chatViewHolder.descriptionText.setText("对方已取消交易,此商品已回到在售商品列表中");
            } else if (TextUtils.equals(message.getmLableBody(), "2.1")) {
                chatViewHolder.titleText.setText("已取消交易");
                chatViewHolder.descriptionText.setText("您已取消交易,此商品已回到在售商品列表中");
            } else if (TextUtils.equals(message.getmLableBody(), "2.2")) {
                chatViewHolder.titleText.setText("已取消交易");
                chatViewHolder.descriptionText.setText("对方已取消交易,如有需要可再次见面交易");
            } else if (TextUtils.equals(message.getmLableBody(), "1.1")) {
                chatViewHolder.titleText.setText("已确定见面交易");
                chatViewHolder.descriptionText.setText("请注意保护好个人财产,确认商品无误后再付款");
            } else if (TextUtils.equals(message.getmLableBody(), "1.2")) {
                chatViewHolder.titleText.setText("已确定见面交易");
                chatViewHolder.descriptionText.setText("请注意保护好个人财产,给出商品后需当面收款");
            }
        } else if (message.getMessageType() == VIEW_TYPE_TEXT_BTN) {
            // Button cards default to the evaluate text, and label "5" switches it to the view
            // reviews text.
            chatViewHolder.evaluateButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.evaluate));
            if (TextUtils.equals(message.getmLableBody(), "4.1")) {
                chatViewHolder.titleText.setText("交易成功");
                chatViewHolder.descriptionText.setText("你愿意再次与该买家交易吗?快去评价吧");
            } else if (TextUtils.equals(message.getmLableBody(), "4.2")) {
                chatViewHolder.titleText.setText("交易成功");
                chatViewHolder.descriptionText.setText("快去给卖家一个评价,鼓励一下吧");
            } else if (TextUtils.equals(message.getmLableBody(), "5")) {
                chatViewHolder.evaluateButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.view_reviews));
                chatViewHolder.titleText.setText("双方已完成评价");
                chatViewHolder.descriptionText.setText("点击查看评价内容");
            }
            // The click re-reads the label: "5" opens the review details for the goods, and
            // anything else goes to checkEvaluateStatus with the friend username as the other
            // account id.
            chatViewHolder.evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals(message.getmLableBody(), "5")) {
                        Intent intent = new Intent(context, EvaluateDetailInfoActivity.class);
                        intent.putExtra("GoodsId", message.getmGoodsId());
                        context.startActivity(intent);
                    } else {
                        checkEvaluateStatus(message.getmGoodsId(),message.getFriendUsername());
                    }
                }
            });
        } else {
            // Welcome rows show only the raw content, with no avatar, name or menus attached.
            if (message.isWelcome()) {
                chatViewHolder.contentText.setVisibility(View.VISIBLE);
                chatViewHolder.contentText.setText(message.getContent());
            } else {
                //设置用户名和头像
                if (message.isMeSend()) {
                    chatViewHolder.usernameText.setText(message.getMeNickname());
                    // 加载用户头像
                    String URL = URLEncoder.encode(CommonUtils.encodeParam(AppPrefs.getUserName(context)));
                    String value = URLEncoder.encode(CommonUtils.encodeParam(App.getInstance().getUserToken()));
                    // The own avatar URL is the base avatar URL plus the current user's uid.
                    Glide.with(context).load(new UrlConstants().avatarBaseUrl + App.getUserUid()).apply(optionsContent)
                            .into(chatViewHolder.avatarImage);
                } else {
                    chatViewHolder.usernameText.setText(message.getFriendNickname());
                    // 加载用户头像
                    String URL = URLEncoder.encode(CommonUtils.encodeParam(friendUserId));
                    String value = URLEncoder.encode(CommonUtils.encodeParam(friendAvatarUrl));
                    // The other party's avatar uses friendAvatarUrl from the constructor rather
                    // than anything in the message.
                    Glide.with(context).load(new UrlConstants().avatarBaseUrl + friendAvatarUrl).apply(optionsContent)
                            .into(chatViewHolder.avatarImage);
                }

                //内容展示区域可见性处理
                setContentVisibility( message.getMessageType(), chatViewHolder );

                // These calls repeat part of setContentVisibility and also hide the unread dot and
                // duration, which a recycled voice row may have left visible.
                if (message.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                    chatViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    chatViewHolder.contentImage.setVisibility(View.GONE);

                    //加载表情
                    SpannableString spannableString = EmotionSpanBuilder.buildSpannableDefault(context, EmotionType.EMOTION_TYPE_CLASSIC, message.getContent());
                    // The content goes through EmotionSpanBuilder with the classic emotion set
                    // before display.
                    chatViewHolder.contentText.setText(spannableString);

                    chatViewHolder.unreadImage.setVisibility( View.GONE);
                    chatViewHolder.secondText.setVisibility( View.GONE);

                } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    chatViewHolder.contentLayout.setVisibility(View.GONE);
                    chatViewHolder.contentImage.setVisibility(View.VISIBLE);

                    //加载图片
                    final String contentPath = BitmapUtils.saveBase64Png(CACHE_PATH, message.getUuid(), message.getContent());

                    System.out.println("smack=========contentPath======="+contentPath);
                    RequestOptions options = RequestOptions
                            .bitmapTransform(new RoundedCorners(10));
                    RequestOptions options1 = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
                    // Glide loads the path returned by saveBase64Png with 10-pixel rounded
                    // corners.
                    Glide.with(context).asBitmap().load(contentPath)
                            .apply(options)
                            .into(chatViewHolder.contentImage);

                    //动态改变View高度
                    Observable.create(new Observable.OnSubscribe<int[]>() {
                        @Override
                        public void call(Subscriber<? super int[]> subscriber) {
                            // Runs on the io scheduler because measureImageSize reads the file;
                            // the path is routed through StoragePaths from a file Uri.
                            int[] sizeLong = measureImageSize(StoragePaths.getPathFromUri(context, Uri.fromFile(new File(contentPath))));
                            subscriber.onNext(sizeLong);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<int[]>() {
                        @Override
                        public void call(int[] integers) {
                            // The result arrives later on the main thread, and if the holder has
                            // since been bound to another message its tag differs and the result
                            // is dropped. The tag is set further down in this bind, which finishes
                            // before the main-thread callback can run.
                            if (chatViewHolder.contentLayout.getTag() != message) return;
                            System.out.println("smack=========contentPath+++++======="+Integer.toString(integers[0])+"----"+Integer.toString(integers[1]));
                            ViewGroup.LayoutParams mlp = chatViewHolder.contentImage.getLayoutParams();
                            // Sizes wider than 400 pixels are scaled to 400 wide, keeping the
                            // ratio: 720 by 360 gives a factor of about 0.556 and 400 by 200.
                            // Narrower sizes are used as they are.
                            if( integers[0] > 400){
                                double dlt = 400.0/integers[0];
                                mlp.width = 400 ;
                                mlp.height = (int)( integers[1]*dlt );
                            } else {
                                mlp.width = integers[0] ;
                                mlp.height = integers[1] ;
                            }
                            System.out.println("smack=========contentPath======="+mlp.width+"----"+mlp.height);
                            chatViewHolder.contentImage.setLayoutParams(mlp);
                        }
                    });

                    chatViewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping opens the cached file in a PhotoDialog.
                            new PhotoDialog(context, contentPath).show();
                        }
                    });

                    //图片消息不显示未读标记和时长
                    chatViewHolder.unreadImage.setVisibility(View.GONE);
                    // Like text rows, image rows hide the unread dot and duration that a recycled
                    // voice row may have shown.
                    chatViewHolder.secondText.setVisibility( View.GONE);

                } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {

                    chatViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    chatViewHolder.contentImage.setVisibility(View.GONE);

                    //voice时长、未读处理
                    bindVoiceMessage(chatViewHolder, message);

                    //点击播放语音
                    chatViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playing marks the message read in memory and in the database, so the
                            // unread dot stays hidden when the row is rebound.
                            chatViewHolder.unreadImage.setVisibility(View.GONE);
                            playVoice(chatViewHolder.voiceImage, message);
                            message.setRead(true);
                            DatabaseManager.getInstance().getDatabase().updateMessage(message);//修改数据库
                        }
                    });
                }

                //long click entries
                chatViewHolder.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The menu is anchored at the picture's screen position, and only image
                        // messages get the delete menu; the long press is consumed in every case.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) { //图片消息
                            showDeleteMenu(v, location, message, position);
                        }
                        return true;
                    }
                });

                // The tag ties the bubble to its message, both for the long-press handler and for
                // the stale-result check in the image size callback.
                chatViewHolder.contentLayout.setTag(message);
                chatViewHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // The message is taken from the tag rather than the captured variable;
                        // text gets Copy and Delete, voice gets Delete only.
                        ChatMessage tag = (ChatMessage) v.getTag();

                        if (tag.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) { //文字消息
                            showCopyDeleteMenu(v, location, tag, position);
                        } else if (tag.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) { //语音消息
                            showDeleteMenu(v, location, tag, position);
                        }
                        return true;
                    }
                });
            }
        }
    }

}
