/*
 * Chat-details screen for one friend: it shows the friend's avatar and offers going back, a "look
 * more" page and clearing the chat history. The arguments supply the friend's username and
 * ChatUser. The ChatFragment passed to the constructor is the live chat view that is emptied when
 * history is cleared. Clearing deletes the stored messages, blanks and re-stamps the latest
 * conversation record, empties the on-screen list and posts a CancelRecord event.
 */
package com.zentaria.dallas_mo.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.CancelRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.ImageUtils;
import com.zentaria.dallas_core.util.dialog.DeleteChatMsgDialog;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.R;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class PersonChatFragment extends DallasFragment implements View.OnClickListener {

    private Button backButton;
    private TextView titleView;
    private String friendUsername = "";
    private ImageView avatarView;

    private ChatUser chatUser;

    private Context context;
    private ChatFragment chatFragment;
    private LinearLayout lookMoreLayout, clearMsgLayout;
    /**
     * Both the cached file and the network load are center-cropped and given corners with a radius
     * of 20 pixels.
     */
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(20));

    @Override
    public Object setLayout() {
        return R.layout.fragment_person_chat;
    }

    @SuppressLint("ValidFragment")
    public PersonChatFragment(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The arguments must hold "mFriendUsername"; if it is missing, friendUsername is null and
        // the toLowerCase call below throws.
        friendUsername = this.getArguments().getString("mFriendUsername");
        chatUser = this.getArguments().getParcelable("ChatUser");
        context = getContext();
        backButton = findView(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleView = findView(R.id.title);
        titleView.setText("聊天信息");

        lookMoreLayout = findView(R.id.ll_lookMore);
        clearMsgLayout = findView(R.id.ll_clear_msg);
        lookMoreLayout.setOnClickListener(this);
        clearMsgLayout.setOnClickListener(this);

        avatarView = findView(R.id.iv_avatar);
        // The cached avatar is looked up by the lowercase username under the avatar directory;
        // decodeFile returns null when the file is absent or unreadable, and the image is then
        // fetched from the network.
        Bitmap b = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + friendUsername.toLowerCase());//获取已经存在的图片
        if (b == null) {
            BitmapUtils.loadNetworkImage(friendUsername, avatarView, requestOptions, context);
        } else {
            // The cached bitmap is turned into bytes so Glide can apply the same transform as the
            // network path.
            Glide.with(context)
                    .load(ImageUtils.bitmapToBytes(b))
                    .apply(requestOptions)
                    .into(avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_back) {
            //返回
            pop();
        } else if (id == R.id.ll_lookMore) {
            //查看更多
            GroupCalendarFragment
                    startChatFragment = new GroupCalendarFragment();
            Bundle b = new Bundle();
            // The look-more page receives the same ChatUser under the same key.
            b.putParcelable("ChatUser", chatUser);
            startChatFragment.setArguments(b);
            start(startChatFragment);

        } else if (id == R.id.ll_clear_msg) {
            //清空聊天内容
            DeleteChatMsgDialog deleteChatMsgDialog = new DeleteChatMsgDialog(context);
            deleteChatMsgDialog.setListener(new DeleteChatMsgDialog.DeleteChatListener() {
                @Override
                public void onConfirm() {
                    //删除数据库中与该好友的会话
                    String[] s = new String[]{AppPrefs.getEmpNo().toLowerCase(), friendUsername};
                    com.zentaria.dallas_core.database.msgdatabase.DatabaseManager.getInstance().getPrimaryHelper()
                            .delete(ChatMessage.class, "meUserName=? and friendUserName=?", s);
                    ChatRecord f = com.zentaria.dallas_core.database.msgdatabase.ChatDao.getLatestRecordFor(AppPrefs.getEmpNo().toLowerCase(), friendUsername);
                    // The latest record is kept, but its last message becomes empty text and its
                    // time becomes now, to the millisecond.
                    f.setLastMessage(MessageType.MESSAGE_TYPE_TEXT.value(), "");
                    f.setChatTime(com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss.SSS"));
                    com.zentaria.dallas_core.database.msgdatabase.DatabaseManager.getInstance().getPrimaryHelper().update(f);
                    // This runs after the database writes so the on-screen list matches what is
                    // stored.
                    chatFragment.clearChatMessages();
                    // CancelRecord(1) goes to the default EventBus, where any subscriber can
                    // refresh.
                    EventBus.getDefault().post(new CancelRecord(1));
                    ToastUtil.show(context, getResources().getString(R.string.other_clear_chat_history_done));
                }

                @Override
                public void cancel() {
                }
            });
            deleteChatMsgDialog.show();
        }
    }
}
