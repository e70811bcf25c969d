/*
 * Shows the contacts screen as a two-page ViewPager (a contacts list and work groups), first
 * filled from the contacts stored in the database and then from the XMPP roster. loadContacts
 * takes a snapshot of the stored list, builds a fresh one on an io thread through collectContacts
 * (roster friends with vCards, then the current user), hands it to ContactsFragment on the main
 * thread only when it differs, and writes it back to the database. The presence and roster stanza
 * listeners, registered in onDismiss, keep friendJids up to date and call restartCountdown, which
 * turns a burst of changes into a single reload through the handler. Both paths that rewrite the
 * contact table lock on the class object, so one path's delete and replace never interleave with
 * the other's. onInitView must run before any reload, because the reload callback uses the
 * activity and contactsFragment it sets.
 */
package com.zentaria.ichat.frg;

import com.zentaria.smack_im.VCardFields;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.chat.MultiChatMessageListener;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.store.TimeStore;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.util.date.DateUtils2;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.message.MessageBottomListener;
import com.zentaria.ichat.view.xtablayout.XTabLayout;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportalandroid.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterGroup;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The ValidFragment suppression covers the constructor that takes the contacts list, which Android
 * lint otherwise flags on fragments.
 */
@SuppressLint("ValidFragment")
public class MsgContactsFragment extends DallasFragment implements View.OnClickListener, MessageBottomListener {

    /**
     * Set in onInitView from the activity's support fragment manager and handed to
     * ContactsPagerAdapter.
     */
    FragmentManager fragmentManager;

    public static final String TAG = MsgContactsFragment.class.getName();


    /**
     * Page titles by index, parallel to fragments: the adapter reads both with the same position,
     * so they must stay the same length.
     */
    private List<String> titles;

    private List<Fragment> fragments;

    @SuppressLint("ValidFragment")
    public MsgContactsFragment(List<ContactEntityAddress> contacts) {
        this.contacts = contacts;
    }

    private RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));


    private int pageIndex = 0;


    /**
     * The only message id the handler acts on; it triggers loadContacts.
     */
    private static final int MSG_REFRESH = 1;

    /**
     * Set in onInitView; the loadContacts callback posts through it, so a reload must not start
     * before onInitView.
     */
    private Activity activity;

    private MsgContactsFragment fragment;

    private Context context;

    /**
     * Receives each newly built list through setContacts whenever loadContacts decides the screen
     * needs refreshing.
     */
    private ContactsFragment contactsFragment;
    private GroupFriendsFragment groupFriendsFragment;

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout hideLayout;
    private TextView searchTip;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private LinearLayout searchLayout;


    @Override
    public Object getLayoutId() {
        return R.layout.msg_contacts_frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }






    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so each view instance registers once; EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage message) {
        message.getMessageType();
        MessageType.MESSAGE_TYPE_AGREE_ADD.value();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportVisible() {
        // Clears the static lastSender shared with MultiChatMessageListener each time this page
        // becomes visible, before the base class handles visibility.
        MultiChatMessageListener.lastSender = "";
        super.onSupportVisible();
    }

    /**
     * 请求好友申请个数
     */
    private void loadFriendApplyNum() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-" + "AppMessegeAddressBook" + "-" + "GetFriendApplyNum");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("Time", TimeStore.getTime());
        RestClient.builder()
                .params(params)
                .apiId("ffff-1599182398331-10195227226-0192")
                .showLoading(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(context, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Empties the contact table before writing, so rows missing from the new list do not survive.
     */
    public void saveContacts(List<ContactEntityAddress> contacts) {
        DatabaseManager.getInstance().getPrimaryHelper().deleteAll(ContactEntityAddress.class);
        DatabaseManager.getInstance().getPrimaryHelper().replaceAll(contacts);
    }

    /**
     * Serves pages straight from the fragments list; FragmentPagerAdapter calls getItem only for a
     * position whose fragment is not already held by the fragment manager.
     */
    class ContactsPagerAdapter extends FragmentPagerAdapter {

        public ContactsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 重置刷新
     */
    public void refreshContacts() {
        loadContacts();
    }

    /**
     * 通讯录
     */
    private List<ContactEntityAddress> contacts = new ArrayList<ContactEntityAddress>();

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * countdown ticks, the reset in restartCountdown and this message all run there, so countdown
     * is only touched on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    loadContacts();
                    // Leaves the counter at 0 after a reload, until the next restartCountdown sets
                    // it back to 2.
                    countdown = 0;
                    break;
            }
        }
    };

    /**
     * Ticks left before a reload. Starting from 2 with one-second ticks, the first tick drops it
     * to 1 and reschedules, and the second drops it to 0 and sends MSG_REFRESH, so the reload
     * comes about two seconds after the last change.
     */
    private int countdown = 2;

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown < 1) {
                // Drops any other queued tick before the refresh message, so one countdown ends in
                // exactly one reload.
                handler.removeCallbacks(countdownRunnable);
                handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Called for each roster or subscription change. Resetting the counter to 2 and removing
     * pending ticks on the handler thread make several changes close together end in one reload.
     */
    public void restartCountdown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: changes arrive at 0 s and 0.5 s; the second reset removes the tick
                // queued for 1 s and queues one for 1.5 s, so the single reload happens near 2.5
                // s.
                countdown = 2;
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
            }
        });
    }

    /**
     * 收集联系人
     */
    private void collectContacts(List<ContactEntityAddress> userList) {
        // Fills the caller's list; with no roster available it returns at once and adds nothing,
        // not even the current user.
        Set<RosterEntry> entries = XmppManager.getInstance().getRosterEntries();
        if (entries == null) {
            return;
        }
        // Only mutual ("both") entries, or users the roster listener recorded in friendJids, are
        // listed. friendJids is a comma-joined string, so the check matches a whole comma-delimited JID.
        for (RosterEntry entry : entries) {

            // ordinal 3 is the "both" subscription type
            boolean isLoadMember = (entry.getType().ordinal() == 3 || ("," + friendJids).contains("," + entry.getUser() + ","));
            // With friendJids set to "a@h,b@h,", the searched text is ",a@h,b@h,", so entry b@h
            // matches while ab@h does not.
            if (isLoadMember) {
                // The subscription type is stored as its ordinal in string form, and the online
                // flag comes from the roster's current presence for the user.
                ContactEntityAddress a = new ContactEntityAddress(
                        entry.getUser(),
                        entry.getName(),
                        String.valueOf(entry.getType().ordinal()),
                        XmppManager.getInstance().getRoster().getPresence(entry.getUser()).isAvailable(),
                        null
                );
                a.setGroupName(groupNameOf(entry));
                // The vCard is fetched by the part of the JID before "@"; an entry with no vCard
                // is skipped entirely rather than added with roster data only.
                VCard vCard = XmppManager.getInstance().getVCard(a.getUser().substring(0, a.getUser().indexOf("@")));
                if (vCard == null) {
                    continue;
                }
                a.setPhotoPath(VCardFields.getRoleid(vCard));
                // The vCard's name fields replace the roster name passed to the constructor above.
                a.setName(VCardFields.getUsername(vCard));
                a.setChineseName(VCardFields.getChinesename(vCard));
                a.setEnName(VCardFields.getEnname(vCard));
                userList.add(a);
            }
        }

        // The current user is appended after all friends, built from the own roster entry when one
        // exists and from stored preferences otherwise.
        ContactEntityAddress user;
        RosterEntry e = XmppManager.getInstance().getRosterEntry(AppPrefs.getEmpNo().toLowerCase());
        if (e == null) {
            user = new ContactEntityAddress(
                    XmppManager.getInstance().buildChatJid(AppPrefs.getEmpNo().toLowerCase(), false),
                    AppPrefs.getEmpName(),
                    "3",
                    true,
                    null
            );
            // An empty group name is what onInitView and loadContacts test on the first stored
            // contact; when there are no friends, this self entry is first, so that list counts as
            // not yet loaded.
            user.setGroupName("");
        } else {
            user = new ContactEntityAddress(
                    e.getUser(),
                    e.getName(),
                    String.valueOf(e.getType().ordinal()),
                    XmppManager.getInstance().getRoster().getPresence(e.getUser()).isAvailable(),
                    null
            );
            user.setGroupName(groupNameOf(e));
        }

        // Without the own vCard, the method returns with the friends already collected but without
        // the current user.
        VCard vCard = XmppManager.getInstance().getVCard(AppPrefs.getEmpNo().toLowerCase());
        if (vCard == null) {
            return;
        }
        user.setPhotoPath(VCardFields.getRoleid(vCard));
        user.setName("aa" + VCardFields.getUsername(vCard));
        user.setChineseName(VCardFields.getChinesename(vCard));
        user.setEnName(VCardFields.getEnname(vCard));
        userList.add(user);

    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        // The database snapshot is read on the calling thread before the background work, so the
        // comparison below is against what was stored when the reload began.
        contacts = DatabaseManager.getInstance().getPrimaryHelper().queryAll(ContactEntityAddress.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new thread only sets up the subscription; subscribeOn moves the roster and
                // vCard work to an io thread, and observeOn delivers the result on the main
                // thread.
                rx.Observable.create(new rx.Observable.OnSubscribe<List<ContactEntityAddress>>() {
                    @Override
                    public void call(Subscriber<? super List<ContactEntityAddress>> subscriber) {
                        List<ContactEntityAddress> userList = new ArrayList<>();

                        collectContacts(userList);

                        subscriber.onNext(userList);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        })
                        .subscribe(new Action1<List<ContactEntityAddress>>() {
                            @Override
                            public void call(List<ContactEntityAddress> users) {
                                // Delivery is already on the main thread through observeOn, and
                                // runOnUiThread runs the block at once on the UI thread, so this
                                // update finishes before the database write below.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 刷新页面
                                        if (null != contacts && contacts.size() > 0 && !"".equals(contacts.get(0).getGroupName())) {
                                            // Example: 5 stored and 6 loaded means refresh; 5 and
                                            // 5 refresh only if some loaded contact is not equal
                                            // to any stored one under ContactEntityAddress.equals.
                                            if (contacts.size() != users.size()) {
                                                contactsFragment.setContacts(users);
                                            } else {
                                                boolean needRefresh = false;
                                                for (int i = 0; i < users.size(); i++) {
                                                    ContactEntityAddress contact = users.get(i);
                                                    if (!contacts.contains(contact)) {
                                                        needRefresh = true;
                                                        break;
                                                    }
                                                }
                                                if (needRefresh) {
                                                    contactsFragment.setContacts(users);
                                                }
                                            }
                                        } else {
                                            // An empty snapshot, or one whose first entry has an
                                            // empty group name, is always replaced on screen.
                                            contactsFragment.setContacts(users);
                                        }
                                    }
                                });

                                // 保存通讯录
                                synchronized (MsgContactsFragment.class) {
                                // Deletes first only when the snapshot had rows; replaceAll then
                                // writes the new list either way.
                                if (null != contacts && contacts.size() > 0) {
                                    DatabaseManager.getInstance().getPrimaryHelper().deleteAll(ContactEntityAddress.class);
                                }
                                DatabaseManager.getInstance().getPrimaryHelper().replaceAll(users);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        }).start();
    }

    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Caches the activity, context and fragment manager that later callbacks and the pager
        // adapter use.
        fragmentManager = getActivity().getSupportFragmentManager();
        activity = getActivity();
        fragment = this;
        context = getContext();
        ((TextView) findView(butterknife.R.id.title)).setText("通讯录");
        tabLayout = (XTabLayout) findView(R.id.tl_tab);
        viewPager = (ViewPager) findView(R.id.vp_content);
        hideLayout = (LinearLayout) findView(R.id.ll_hide);
        searchTip = (TextView) findView(R.id.tv_search_tip);
        searchLayout = (LinearLayout) findView(R.id.ll_search);
        searchLayout.setTag("1");
        findView(R.id.ll_search).setOnClickListener(this);
        findView(R.id.btn_back).setOnClickListener(this);
        // A list passed to the constructor takes priority; the database is read only when that
        // list is null or empty.
        if (null == contacts || contacts.size() == 0) {
            contacts = DatabaseManager.getInstance().getPrimaryHelper().queryAll(ContactEntityAddress.class);
        }
        // A stored list whose first entry has an empty group name is shown as empty until
        // loadContacts delivers the roster list.
        if (null != contacts && contacts.size() > 0 && !"".equals(contacts.get(0).getGroupName())) {
            setupViews(contacts);
        } else {
            setupViews(new ArrayList<>());
        }
    }

    /**
     * Pages come first because setupWithViewPager reads the adapter's titles, and loadContacts
     * comes last because its callback needs contactsFragment.
     */
    private void setupViews(List<ContactEntityAddress> users) {
        setupPages(users);
        setupTabs();
        loadContacts();
    }

    private void setupTabs() {
        // fixed tab mode
        tabLayout.setTabMode(1);
        tabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#3b7fe2"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3b7fe2"));
        // Tab labels come from the adapter's getPageTitle, that is, from titles.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Page 0 is the contacts list and page 1 the work groups; contactsFragment is kept in a field
     * so that loadContacts can push new lists to it.
     */
    private void setupPages(List<ContactEntityAddress> users) {
        titles = new ArrayList<>();
        titles.add(getContext().getResources().getString(com.zentaria.dallas_mo.R.string.contacts_01));
        titles.add("工作群");
        fragments = new ArrayList<>();
        contactsFragment = new ContactsFragment(users, this, hideLayout, coordinatorLayout, appBarLayout);
        fragments.add(contactsFragment);
        groupFriendsFragment = new GroupFriendsFragment(this, hideLayout, coordinatorLayout, appBarLayout);
        fragments.add(groupFriendsFragment);

        ContactsPagerAdapter adapter = new ContactsPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Search is started through the parent fragment's delegate, with this class's name passed
        // under SOURCE.
        if (id == R.id.ll_search) {
            HomeSearchFragment frame = new HomeSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", TAG);
            frame.setArguments(bundle);
            getParentDallasFragment().getSupportDelegate().start(frame);
        } else if (id == R.id.btn_back) {
            // Back closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    /**
     * Registers both stanza listeners before reloading, so roster and presence changes from then
     * on feed the countdown and friendJids.
     */
    @Override
    public void onDismiss() {
        LogUtils2.debug("smack===MsgContacts===onLoginXmppSuccess");
        XmppManager.getInstance().addPresenceListener(presenceListener);
        XmppManager.getInstance().addRosterListener(rosterListener);
        loadContacts();
    }

    @Override
    public void onUserSelected(String id) {

    }


    /** The roster group of an entry (its first group), or null when it is in none. */
    private static String groupNameOf(RosterEntry entry) {
        List<RosterGroup> groups = entry.getGroups();
        return groups.isEmpty() ? null : groups.get(0).getName();
    }

    /** A roster push item with a real subscription (none, from, to or both), as Roster checks it. */
    private static boolean hasValidSubscriptionType(RosterPacket.Item item) {
        // Any other item type, such as remove, returns false.
        switch (item.getItemType()) {
            case none:
            case from:
            case to:
            case both:
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles presence stanzas: a subscribe request is reported to the server, subscribed or probe
     * starts a debounced reload, unsubscribe and unsubscribed also drop the sender from
     * friendJids, and available and unavailable are ignored.
     */
    StanzaListener presenceListener = new StanzaListener() {
        @Override
        public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
            if (packet instanceof Presence) {
                Presence presence = (Presence) packet;
                String from = presence.getFrom();
                presence.getTo();
                if (presence.getType().equals(Presence.Type.subscribe)) {
                    LogUtils2.error("收到添加请求！");
                    WeakHashMap<String, Object> params = new WeakHashMap<>();
                    params.put("Func", "聊天业务-" + "AppMessegeAddressBook" + "-" + "AddFriendApply");
                    params.put("EmpNo", AppPrefs.getEmpNo());
                    // The friend id is the sender's JID up to "@", upper-cased; for example
                    // "ab12@host/res" gives "AB12".
                    params.put("FriendEmpNo", from.substring(0, from.indexOf("@")).toUpperCase());
                    params.put("ApplyTime", DateUtils2.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
                    LogUtils2.error("smack========AddFriendApply========" + AppPrefs.getEmpNo());
                    LogUtils2.error("smack========AddFriendApply========" + from.substring(0, from.indexOf("@")).toUpperCase());
                    LogUtils2.error("smack========AddFriendApply========" + DateUtils2.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
                    RestClient.builder()
                            .params(params)
                            .apiId("ffff-1599180200019-10195227226-0166")
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        LogUtils2.error("smack========AddFriendApply====response====" + response);
                                        // The response is decoded before JSON parsing, and any
                                        // exception from decoding or parsing is only printed.
                                        String json = ResponseDecoder.decode(response);
                                        LogUtils2.error("smack========AddFriendApply====response==json==" + json);
                                        JSON.parseObject(json, CommonResult.class).getIsOK().equals("1");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .failure(new FailureCallback() {
                                @Override
                                public void onFailure() {
                                    ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                                }
                            })
                            .error(new ErrorCallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    ToastUtil.show(context, msg);
                                }
                            })
                            .build()
                            .post();
                } else if (presence.getType().equals(Presence.Type.subscribed)) {
                    LogUtils2.error("收到 agreed to add friends ！");
                    restartCountdown();
                } else
                if (presence.getType().equals(Presence.Type.available)) {
                } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                    LogUtils2.error("收到 删你好友1");
                    // Only the JID text is removed and its comma stays: "a@h,b@h," minus "a@h"
                    // gives ",b@h,", and the leading-comma match in collectContacts still finds
                    // ",b@h,".
                    friendJids = friendJids.replace(presence.getFrom(), "");
                    restartCountdown();
                } else if (presence.getType().equals(Presence.Type.unavailable)) {
                } else if (presence.getType().equals(Presence.Type.unsubscribed)) {
                    friendJids = friendJids.replace(presence.getFrom(), "");
                    LogUtils2.error("收到 删你好友2");
                    restartCountdown();
                } else if (presence.getType().equals(Presence.Type.probe)) {
                    LogUtils2.error("收到 删你好友3");
                    restartCountdown();
                }
            }
        }
    };

    /**
     * Comma-terminated JIDs appended by rosterListener, read by collectContacts and trimmed by
     * presenceListener.
     */
    private String friendJids = "";

    /**
     * Casts every packet to RosterPacket, so it expects to be registered only for roster pushes. A
     * two-item push adds the other party to friendJids and starts a debounced reload, while any
     * other size rebuilds and saves the table without touching the screen.
     */
    StanzaListener rosterListener = new StanzaListener() {
        @Override
        public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
            Log.d("rwerwe", "分组变换");
            RosterPacket rosterPacket = (RosterPacket) packet;
            List<RosterPacket.Item> itemList = rosterPacket.getRosterItems();
            if (itemList.size() == 2) {
                RosterPacket.Item item1 = itemList.get(0);
                RosterPacket.Item item2 = itemList.get(1);

                if (hasValidSubscriptionType(item1) && hasValidSubscriptionType(item2)) {
                    String str = item1.getUser();
                    // Picks the item that is not the current user: with employee number e1 and
                    // items e1@h and f2@h, "f2@h," is appended; if the first item does not contain
                    // e1, it is appended and the second is ignored.
                    if (str.contains(AppPrefs.getEmpNo().toLowerCase())) {
                        str = item2.getUser();
                        friendJids += str + ",";
                    } else {
                        friendJids += str + ",";
                    }
                    restartCountdown();
                }
            } else {
                // Rewrites the stored contacts off the main thread under the shared lock; the
                // screen only shows this list after the next loadContacts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<ContactEntityAddress> list = new ArrayList<ContactEntityAddress>();
                        collectContacts(list);
                        synchronized (MsgContactsFragment.class) {
                            DatabaseManager.getInstance().getPrimaryHelper().deleteAll(ContactEntityAddress.class);
                            DatabaseManager.getInstance().getPrimaryHelper().replaceAll(list);
                        }
                    }
                }).start();
            }
        }
    };

}
