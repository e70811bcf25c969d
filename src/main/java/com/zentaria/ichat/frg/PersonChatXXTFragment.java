/*
 * Shows the per-friend chat settings screen: the friend's avatar, a do-not-disturb switch, and
 * actions to open the friend's profile, browse message history by date, or clear the local
 * conversation. onInitView reads the friend's username and ChatUser from the arguments, wires the
 * views, and sets the switch from the stored NoDisturbing row. A switch toggle first passes a
 * debounce in the listener. setNoDisturb then sends it to the server, and on success it updates
 * the local row and posts it on EventBus; a rejection or failure flips the switch back. The shared
 * ignoreCheckChange flag makes the listener skip switch changes made by code.
 */
package com.zentaria.ichat.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.dialog.DeleteChatMsgDialog;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.message.GroupCalendarFragment;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PersonChatXXTFragment extends DallasFragment implements View.OnClickListener {

    /**
     * Minimum gap in milliseconds between two accepted switch toggles; a toggle within this window
     * of the last accepted one is undone without a request.
     */
    public static final int DEBOUNCE_INTERVAL_MS = 1000;
    private Button backButton;
    private TextView titleView;
    private LinearLayout lookMoreLayout, clearMsgLayout;
    private Activity activity;
    private Context context;
    private String friendUsername = "";
    private ImageView avatarView;
    private Switch disturbSwitch;
    private ChatUser chatUser;
    /**
     * Time in milliseconds of the last toggle sent to the server; it starts at 0, so the first
     * toggle passes the debounce.
     */
    private long lastToggleTime = 0;
    private List<String> selectedList = new ArrayList<>();
    /**
     * Chat fragment whose in-memory message list is emptied after a clear; it stays null when the
     * fragment is created through the no-argument constructor, including when the system
     * re-creates the fragment.
     */
    private BaseMsgXXTFragment baseMsgFragment;

    public PersonChatXXTFragment() {
    }

    @SuppressLint("ValidFragment")
    public PersonChatXXTFragment(BaseMsgXXTFragment baseMsgFragment) {
        this.baseMsgFragment = baseMsgFragment;
    }

    /**
     * Set just before code changes the switch, so the next onCheckedChanged returns early instead
     * of sending a request; the listener resets it to false.
     */
    private boolean ignoreCheckChange = false;

    /**
     * Sends the do-not-disturb change for friendUsername with the current user's EmpNo, TypeId
     * "1", and Add "1" to turn it on or "2" to turn it off. The request is encrypted and the
     * response is decoded before JSON parsing. isChecked is the state the user asked for, and each
     * revert below sets the switch to its opposite.
     */
    private void setNoDisturb(boolean isChecked) {
        WeakHashMap<String, Object> stringObjectWeakHashMap = new WeakHashMap<>();
        stringObjectWeakHashMap.put("EmpNo", AppPrefs.getEmpNo());
        stringObjectWeakHashMap.put("TypeId", "1");
        stringObjectWeakHashMap.put("ShieldId", friendUsername);
        if (isChecked) {
            stringObjectWeakHashMap.put("Add", "1");
        } else {
            stringObjectWeakHashMap.put("Add", "2");
        }
        stringObjectWeakHashMap.put("Func", "聊天业务-AppMessegeAddressBook-shieldPushMessage");
        RestClient.builder()
                .params(stringObjectWeakHashMap)
                .apiId("ffff-1599184706099-10195227226-0234")
                .encrypt(true)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            response = ResponseDecoder.decode(response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only an IsOK of exactly "1" counts as success; any other value is a
                            // rejection, and its Msg is still shown.
                            String isOK = jsonObject.getString("IsOK");
                            if ("1".equals(isOK)) {
                                Toast.makeText(context, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                // The local row is keyed by friend username, with TypeId "1" for
                                // on and "0" for off. If there is no row and the switch is turned
                                // off, nothing is stored and nothing is posted.
                                NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, friendUsername);
                                if (noDisturbing != null) {
                                    if (isChecked) {
                                        noDisturbing.setTypeId("1");
                                    } else {
                                        noDisturbing.setTypeId("0");
                                    }
                                    DatabaseManager.getInstance().getPrimaryHelper().update(noDisturbing);
                                } else {
                                    if (isChecked) {
                                        noDisturbing = new NoDisturbing(friendUsername, "1", "0");
                                        DatabaseManager.getInstance().getPrimaryHelper().insert(noDisturbing);
                                    }
                                }
                                if (noDisturbing != null) {
                                    EventBus.getDefault().post(noDisturbing);
                                }
                            } else {
                                Toast.makeText(context, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                // Reverts the switch. ignoreCheckChange is set to whether
                                // setChecked will really change the state. If the user asked for
                                // on and the switch is still on, the flag is true and the coming
                                // callback is swallowed. If the switch is already off, setChecked
                                // fires no callback, so the flag is false and cannot swallow a
                                // later real toggle.
                                if (isChecked) {
                                    ignoreCheckChange = disturbSwitch.isChecked();
                                    disturbSwitch.setChecked(false);
                                } else {
                                    ignoreCheckChange = !disturbSwitch.isChecked();
                                    disturbSwitch.setChecked(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (isChecked) {
                            // Same revert as for a server rejection, used when the request fails.
                            ignoreCheckChange = disturbSwitch.isChecked();
                            disturbSwitch.setChecked(false);
                        } else {
                            ignoreCheckChange = !disturbSwitch.isChecked();
                            disturbSwitch.setChecked(true);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Same revert again, used when the request ends with an error code.
                        if (isChecked) {
                            ignoreCheckChange = disturbSwitch.isChecked();
                            disturbSwitch.setChecked(false);
                        } else {
                            ignoreCheckChange = !disturbSwitch.isChecked();
                            disturbSwitch.setChecked(true);
                        }
                    }
                })
                .build()
                .post();
    }


    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Arguments must carry "mFriendUsername" and a "ChatUser" parcelable; the profile and
        // history screens opened in onClick reuse both.
        friendUsername = getArguments().getString("mFriendUsername");
        chatUser = getArguments().getParcelable("ChatUser");
        activity = getActivity();
        context = getContext();
        backButton = (Button) findView(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findView(butterknife.R.id.title);
        titleView.setText("聊天信息");
        lookMoreLayout = (LinearLayout) findView(R.id.ll_lookMore);
        clearMsgLayout = (LinearLayout) findView(R.id.ll_clear_msg);
        lookMoreLayout.setOnClickListener(this);
        clearMsgLayout.setOnClickListener(this);
        avatarView = (ImageView) findView(R.id.iv_avatar);
        disturbSwitch = (Switch) findView(R.id.switch_disturb);
        // The username "warn", in any letter case, gets the bundled warning icon. Other users
        // first try an avatar file in the avatar directory named by the lowercased username. They
        // fall back to BitmapUtils.loadAvatar when decodeFile returns null because the file is
        // missing or undecodable. avatarOptions is an instance field, so it is already set here
        // even though it is declared further down.
        if (TextUtils.equals(friendUsername.toLowerCase(), "warn")) {
            Glide.with(context).load(com.zentaria.dallas_mo.R.mipmap.warn_icon).apply(avatarOptions).into(avatarView);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + friendUsername.toLowerCase());
            if (bitmap == null) {
                BitmapUtils.loadAvatar(friendUsername, avatarView, avatarOptions, context);
            } else {
                Glide.with(context).load(bitmap).apply(avatarOptions).into(avatarView);
            }
        }
        avatarView.setOnClickListener(this);
        disturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    return;
                }
                // Debounce example: with the last accepted toggle at 5000 ms, a toggle at 5600 ms
                // (gap 600) is undone, while one at 6001 ms (gap 1001) is sent.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastToggleTime > DEBOUNCE_INTERVAL_MS) {
                    lastToggleTime = currentTimeMillis;
                    setNoDisturb(isChecked);
                } else {
                    // Undo the toggle; a setChecked made inside this callback does not call it again.
                    buttonView.setChecked(!isChecked);
                }
            }
        });
        // Restores the switch from the local row, where any TypeId other than "0" means on. The
        // flag is raised first so this check made by code sends no request; with no row, the
        // switch keeps its layout state.
        NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, friendUsername);
        if (noDisturbing != null) {
            if (!TextUtils.equals(noDisturbing.getTypeId(), "0")) {
                ignoreCheckChange = true;
                disturbSwitch.setChecked(true);
            }
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_person_chat_xxt;
    }

    /**
     * Center-crops avatars and rounds their corners with a 20-pixel radius; each avatar load in
     * onInitView applies it.
     */
    RequestOptions avatarOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));

    private void loadAvatar(ImageView imageView, String str) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                pop();
                break;
            // Passes the friend's username as empNo and the ChatUser nickname as name.
            case R.id.iv_avatar:
                //头像点击查看个人信息
                MsgPerInfoFragmentOrganizational personInfoFragment = new MsgPerInfoFragmentOrganizational();
                Bundle bundle = new Bundle();
                bundle.putString("empNo", friendUsername);
                bundle.putString("name", chatUser.getFriendNickname());
                personInfoFragment.setArguments(bundle);
                start(personInfoFragment);
                break;
            // Hands the same ChatUser to the date-based history screen.
            case R.id.ll_lookMore:
                //查看消息记录
                GroupCalendarFragment groupCalendarFragment = new GroupCalendarFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("ChatUser", chatUser);
                groupCalendarFragment.setArguments(bundle2);
                start(groupCalendarFragment);
                break;
            case R.id.ll_clear_msg:
                //清空聊天记录
                DeleteChatMsgDialog deleteChatMsgDialog = new DeleteChatMsgDialog(context);
                deleteChatMsgDialog.setListener(new DeleteChatMsgDialog.DeleteChatListener() {
                    @Override
                    public void onConfirm() {
                        ChatRecord chatRecord = ChatDao.getLatestRecordFor(AppPrefs.getEmpNo().toLowerCase(), friendUsername);
                        if (chatRecord != null) {
                            String[] whereArgs = {AppPrefs.getEmpNo().toLowerCase(), friendUsername};
                            DatabaseManager.getInstance().getPrimaryHelper().delete(ChatMessage.class, "meUserName=? and friendUserName=?", whereArgs);
                            chatRecord.setLastMessage(MessageType.MESSAGE_TYPE_TEXT.value(), "");
                            chatRecord.setChatTime(DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss.SSS"));
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                            // When the owning fragment is known, also empties the open chat's
                            // in-memory list, so deleted messages stop showing there.
                            if (baseMsgFragment != null) {
                                baseMsgFragment.clearMessages();
                            }
                            EventBus.getDefault().post(new CancelRecord(1));
                            ToastUtil.show(context, getResources().getString(com.zentaria.dallas_core.R.string.other_clear_chat_history_done));
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                deleteChatMsgDialog.show();
                break;
        }
    }

    private String emptyText = "";
}
