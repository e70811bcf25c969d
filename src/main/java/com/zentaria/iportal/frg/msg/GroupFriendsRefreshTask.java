/*
 * Decodes a server reply that lists group chats and rebuilds the owner's group list from it. It
 * merges in any groups saved in preferences that the reply left out, then writes the merged list
 * back. When refresh is set, it then joins each room from the reply on an io thread. The task
 * writes owner.groupFriends, owner.groupBeans and owner.multiChats directly, so it shares that
 * state with anything else holding the owner.
 */
package com.zentaria.iportal.frg.msg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsBean;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsListBean;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.ichat.bean.ServiceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smackx.muc.MultiUserChat;

import rx.functions.Action1;

class GroupFriendsRefreshTask implements Runnable {

    final FrgMsgXXT owner;
    final String responseBody;
    final boolean refresh;

    GroupFriendsRefreshTask(FrgMsgXXT owner, String response, boolean refresh) {
        this.owner = owner;
        this.responseBody = response;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            String response = ResponseDecoder.decode(responseBody);
            LogUtils2.debug("smack===multichat=====listener1===" + response + " refresh:" + refresh);
            owner.groupFriends = JSON.parseObject(response, GroupFriendsBean.class);
            LogUtils2.debug("smack===multichat=====listener2" + owner.groupFriends.toString());
            // Only an isOK of "1" goes on; any other value leaves groupFriends set but groupBeans
            // and the saved data untouched.
            if (TextUtils.equals(owner.groupFriends.getIsOK(), "1")) {
                // The list is replaced, not appended to, so each run starts from this reply alone.
                owner.groupBeans = new ArrayList<>();
                for (GroupFriendsListBean group : owner.groupFriends.getList()) {
                    GroupBean bean = new GroupBean(group.getRoomid(), group.getName(),
                            group.getNaturalname(), group.getTraditionalName(), group.getChineseName(), group.getIsFromOut());
                    owner.groupBeans.add(bean);
                }
                // An empty reply list skips the merge, the save, the ServiceBean event and
                // refreshGroupNames, so the saved group data stays as it was.
                if (owner.groupBeans != null && owner.groupBeans.size() > 0) {
                    // merge locally stored groups that the server did not return
                    String groupData = AppPrefs.getGroupData();
                    if (!TextUtils.isEmpty(groupData)) {
                        List<GroupBean> groupBeans = JSON.parseArray(groupData, GroupBean.class);
                        // Null entries are dropped here so that the merge below adds no nulls to
                        // groupBeans.
                        groupBeans.removeAll(Collections.singleton(null));
                        if (groupBeans != null && groupBeans.size() != 0) {
                            // Entries equal to a server group are dropped so the server's copy
                            // wins; stored [A, B] with server [A, C] gives the final list [A, C,
                            // B].
                            groupBeans.removeAll(owner.groupBeans);
                            owner.groupBeans.addAll(groupBeans);
                        }
                    }
                    // The merged list is saved before the event is posted and before
                    // refreshGroupNames runs.
                    AppPrefs.setGroupData(JSON.toJSON(owner.groupBeans).toString());
                    EventBus.getDefault().post(new ServiceBean(true));
                    owner.refreshGroupNames();
                }
                final GroupFriendsBean groupFriends = owner.groupFriends;
                // just("") emits one item, so the callback runs once on an io scheduler thread,
                // off the thread that ran this task.
                rx.Observable.just("").observeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // This callback uses the group list parsed by this task, even if a later
                        // task has since replaced owner.groupFriends.
                        for (GroupFriendsListBean group2 : groupFriends.getList()) {
                            LogUtils2.debug("smack===multichat=====listener5" + group2.getName() + "--" + group2.getInMucDate());
                            LogUtils2.debug("smack===LogoutAppTime=======-------" + group2.getName() + "--" + group2.getInMucDate());
                            if (refresh) {
                                // The room is joined with the lower-cased employee number as
                                // nickname and the group's in-MUC date; a null result records
                                // nothing.
                                MultiUserChat muc = XmppManager.getInstance().joinMultiUserChat(group2.getName(), AppPrefs.getEmpNo().toLowerCase(), null, group2.getInMucDate());
                                LogUtils2.debug("smack===multichat=====listener3");
                                if (muc != null) {
                                    LogUtils2.debug("smack===multichat=====listener4");
                                    owner.multiChats.add(muc);
                                    MultiChatManager.addMultiUserChat(muc);
                                }

                            }
                        }
                    }
                });

            }
        } catch (Exception ex) {
            // Every exception ends up here, including a null list from getList(), and is only
            // printed; fields assigned before the failure keep their new values.
            ex.printStackTrace();
        }
    }
}
