/*
 * Helpers for opening a one-to-one chat screen and for asking the server whether two accounts are
 * registered before a message is sent. checkXxtRegistration either answers at once with 100 or
 * posts a request, decodes the reply and maps it to 101, 102 or 100 for the caller's callback.
 * When the request or the reply fails, it shows a toast and does not call back. openChatFragment
 * fills the chat fragment's arguments, records the user in MultiChatMessageListener.lastSender and
 * pushes the fragment on the nearest fragment stack. The roster and username entry points look up
 * a ChatUser through ChatDao and then go through openChatFragment.
 */
package com.zentaria.dallas_mo.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsBean;
import com.zentaria.dallas_core.chat.MultiChatMessageListener;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_mo.message.bean.IsRegisterXxt3;

import java.util.WeakHashMap;

import org.jivesoftware.smack.roster.RosterEntry;

public final class ChatLauncher {


    private static int keyboardHeightPortrait, keyboardHeightLandscape;

    /**
     * Receives the outcome of checkXxtRegistration with the three inputs passed back unchanged, so
     * the caller can go on with the same message; result is 100, 101 or 102.
     */
    public interface RegisterCheckCallback {
        /**
         * 注册检查的结果
         */
        void onRegisterCheckResult(String fromUser, String toUser, String message, int result);
    }

    /*检查注册*/

    /**
     * IsRegister 为 "1" 表示已注册
     *      *  返回值    101：A未注册       102：B未注册        100：AB都注册或不检查
     */
    public static void checkXxtRegistration(String fromUser, String toUser, String message, RegisterCheckCallback callback, boolean checkServer, Context context) {
        // With checkServer false no request is made and the callback fires synchronously with 100.
        if (checkServer) {
            // EmpNo1 carries fromUser and EmpNo2 carries toUser, and the reply's IsRegister1 and
            // IsRegister2 are read in that same order.
            final WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("Func", "账号-Account-getIsRegisterXxt3");
            params.put("EmpNo1", fromUser);
            params.put("EmpNo2", toUser);

            com.zentaria.dallas_core.net.RestClient.builder()
                    .params(params)
                    .apiId("ffff-1660102635291-10195227226-1893")
                    .success(new com.zentaria.dallas_core.net.callback.SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // The raw body is decoded before JSON parsing; any exception from
                                // decoding, from parsing or from a null parsed object lands in the
                                // catch, shows the generic toast and skips the callback.
                                response = com.zentaria.dallas_core.util.digest.ResponseDecoder.decode(response);
                                final IsRegisterXxt3 data = JSON.parseObject(response, IsRegisterXxt3.class);
                                if ("1".equals(data.getIsOK())) {
                                    // fromUser is checked first, so if neither user is registered
                                    // the result is 101, not 102. Example: IsRegister1 "0" with
                                    // IsRegister2 "0" gives 101, and "1" with "0" gives 102.
                                    if (!"1".equals(data.getIsRegister1())) {
                                        //A未注册
                                        callback.onRegisterCheckResult(fromUser, toUser, message, 101);
                                    } else if (!"1".equals(data.getIsRegister2())) {
                                        callback.onRegisterCheckResult(fromUser, toUser, message, 102);
                                        //B未注册
                                    } else {
                                        callback.onRegisterCheckResult(fromUser, toUser, message, 100);
                                        //AB都注册
                                    }
                                } else {
                                    // When IsOK is not "1", the server's Msg is shown if it is
                                    // non-empty and the generic text otherwise; the callback is
                                    // not called in this branch.
                                    if (data.getMsg() == null || data.getMsg().equals("")) {
                                        Toast.makeText(context, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        // Error and failure only toast, so in these cases the caller never hears
                        // back.
                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(context, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            Toast.makeText(context, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .build()
                    .post();
        } else {
            callback.onRegisterCheckResult(fromUser, toUser, message, 100);
        }
    }

    /*启动聊天*/
    public static void openChatFragment(
            final DallasFragment fragment,
            final ChatUser user,
            final GroupFriendsBean groupFriendsBean) {
        // Only a plain two-person user gets a ChatFragment; for the usernames xxt001 and xxt002
        // and for multi-user chats it stays null, and the method returns without navigating.
        ChatFragment startChatFragment = null;

        if (TextUtils.equals(user.getFriendUsername(), "xxt001") || TextUtils.equals(user.getFriendUsername(), "xxt002")) {
        } else if (user.isMulti()) {
            //群消息
        } else {
            //两人聊天
            startChatFragment = new ChatFragment();
        }
        if (startChatFragment == null) {
            return;
        }
        // The arguments use the same "ChatUser" and "GroupFriendsBean" keys that
        // MessageBottomFragment fills; groupFriendsBean may be null, as the two entry points below
        // pass.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChatUser", user);
        bundle.putSerializable("GroupFriendsBean", groupFriendsBean);
        startChatFragment.setArguments(bundle);
        // lastSender is set to this user's username before the fragment starts.
        MultiChatMessageListener.lastSender = user.getFriendUsername();
        // When the caller is nested in a parent DallasFragment, the chat is started from the
        // parent, so it goes on the parent's stack.
        if (fragment.getParentDallasFragment() != null) {
            fragment.getParentDallasFragment().getSupportDelegate().start(startChatFragment);
        } else {
            fragment.getSupportDelegate().start(startChatFragment);
        }
    }


    public static void openChatFromRoster(DallasFragment parentFragment, RosterEntry rosterEntry, String nickName) {
        // Both entry points pass no group data and take the ChatUser from ChatDao for the roster
        // entry or username with the given nickname.
        openChatFragment(parentFragment, ChatDao.getOrCreateUserFromEntry(rosterEntry, nickName), null);
    }

    public static void openChatFromUsername(DallasFragment parentFragment, String username, String nickName) {
        openChatFragment(parentFragment, ChatDao.getOrCreateUser(username, nickName), null);
    }

    //缓存键盘高度
    private final static String KEYBOARD_HEIGHT_KEY = "_key_store_keyboard_height";


}
