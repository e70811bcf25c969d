/*
 * Shows one contact's profile, filled from their vCard, with a single action button whose label is
 * the friendship state: Add, Applied, Accept or Message, set from the contact's sub code "0" to
 * "3". Tapping the button adds, accepts or opens a chat, chosen by comparing its current label. A
 * presence listener turns subscribe, subscribed and unsubscribe presences into app-local
 * broadcasts tagged with this screen's random token. AddFriendReceiver acts only on broadcasts
 * carrying that token and switches the button to Message when the shown contact has agreed. Setup
 * runs only with an active network; otherwise the screen finishes at once.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportal.secondhandmarket.message.base.DallasFragment;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportalandroid.R;

import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户信息
 *
 */
public class MsgPerInfoFragment extends DallasFragment implements
        View.OnClickListener {
    /**
     * Intent extra keys: USER carries the Serializable contact, and TARGET carries an int that is
     * read into target.
     */
    public static String USER = "USER";
    public static String TARGET = "TARGET";
    public static String TYPE = "TYPE";
    /**
     * These labels double as state, because onClick decides what to do by comparing the button's
     * text to them.
     */
    private static String Applied = "Applied";
    private static String Add = "Add";
    private static String Message = "Message";
    private static String Accept = "Accept";
    private Button btn_back;
    private ImageView iv_avatar;
    private TextView tv_name;
    private ImageView iv_gender;
    private TextView tv_eeid;
    private TextView tv_mail;
    private TextView tv_dept;
    private TextView summit;
    private ContactEntityAddress user;
    private Context context;
    private Activity aty;
    private int target;
    private MsgPerInfoFragment frg;
    private AddFriendReceiver receiver;
    private String response;
    private byte[] vCardAvatar;
    private Subscription avatarSubscription;
    /**
     * Random per instance and attached to every broadcast this screen's listener sends, so the
     * receiver ignores broadcasts that come from other instances' listeners.
     */
    private final String token = UUID.randomUUID().toString();

    /**
     * Avatar corners are rounded with a radius of 10 pixels.
     */
    RoundedCorners corners = new RoundedCorners(10);
    RequestOptions options = RequestOptions.bitmapTransform(corners);
    // 处理好友请求与上下线通知
    StanzaListener listener = new StanzaListener() {
        @Override
        public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {
            System.out.println("PresenceService-" + stanza.toXML());
            // Every stanza is logged, but only presence stanzas go further.
            if (stanza instanceof Presence) {
                Presence presence = (Presence) stanza;
                String from = presence.getFrom(); // 发送方
                String to = presence.getTo(); // 接收方
                // A subscribe request is broadcast with acceptAdd but no response extra, so
                // AddFriendReceiver reads a null response and changes nothing.
                if (presence.getType().equals(Presence.Type.subscribe)) {
                    System.out.println("收到添加请求！");
                    acceptAdd = "Add request received!";
                    Intent intent = new Intent();
                    intent.putExtra("fromName", from);
                    intent.putExtra("acceptAdd", acceptAdd);
                    intent.putExtra("token", token);
                    // setPackage limits delivery to receivers in this app.
                    intent.setPackage(aty.getPackageName());
                    intent.setAction(
                            "com.zentaria.dallas_mo.message.MsgPerInfoFragment");
                    aty.sendBroadcast(intent);
                } else if (presence.getType().equals(Presence.Type.subscribed)) {
                    response = "Congratulations, the other side agreed to add friends!";
                    Intent intent = new Intent();
                    intent.putExtra("fromName", from);
                    intent.putExtra("response", response);
                    intent.putExtra("token", token);
                    intent.setPackage(aty.getPackageName());
                    intent.setAction(
                            "com.zentaria.dallas_mo.message.MsgPerInfoFragment");
                    aty.sendBroadcast(intent);
                } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                    response = "Sorry, they refused to add friends, remove you from the friends list!";
                    Intent intent = new Intent();
                    intent.putExtra("response", response);
                    intent.putExtra("token", token);
                    intent.setPackage(aty.getPackageName());
                    intent.setAction(
                            "com.zentaria.dallas_mo.message.MsgPerInfoFragment");
                    aty.sendBroadcast(intent);
                } else if (presence.getType().equals(Presence.Type.unavailable)) {
                    System.out.println("好友下线！");
                } else {
                    // Every remaining type, such as available, is logged as coming online.
                    System.out.println("好友上线！");
                }
            }
        }
    };
    private String acceptAdd;

    private void acceptFriend() {
        // State changes only if admitFriend reports success; on failure the button keeps showing
        // Accept.
        if (XmppManager.getInstance().admitFriend(user.getUser())) {
            user.setSub("3");
            summit.setText(Message);
            summit.setClickable(true);
        }
    }

    private void addFriend() {
        // On success sub becomes "1", and the button shows Applied and stops responding to taps
        // until a broadcast or a new screen changes it.
        if (XmppManager.getInstance().addFriend(user.getUser(), user.getName(),
                null)) {
            user.setSub("1");
            summit.setText(Applied);
            summit.setClickable(false);
        }
    }

    private void button() {
        // The button is disabled first. "1" returns early and stays disabled, while "0", "2" and
        // "3" set a label and re-enable it. Any other code keeps the layout's text but re-enables
        // the button. sub must be non-null.
        summit.setClickable(false);
        if (user.getSub().equals("0")) {
            summit.setText(Add);
        } else if (user.getSub().equals("1")) {
            summit.setText(Applied);
            return;
        } else if (user.getSub().equals("2")) {
            summit.setText(Accept);
        } else if (user.getSub().equals("3")) {
            summit.setText(Message);
        }
        summit.setClickable(true);
    }

    private void freshAvatar(String userId) {
        avatarSubscription = Observable.create(new Observable.OnSubscribe<VCard>() {

            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                VCard vCard = XmppManager.getInstance().loadVCard(userId);
                // A null vCard emits nothing, so every profile field stays as the layout left it.
                if (null == vCard) {
                    return;
                }

                subscriber.onNext(vCard);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {

                    @Override
                    public void call(VCard vCard) {
                        Glide.with(context).load(vCard.getAvatar()).apply(options)
                                .into(iv_avatar);

                        tv_name.setText(
                                vCard.getFirstName() + " " + vCard.getLastName());
                        tv_mail.setText(vCard.getEmailHome());
                        // The id field shows the normalized id passed in, not a value from the
                        // vCard.
                        tv_eeid.setText(userId);
                        tv_dept.setText(vCard.getOrganizationUnit());
                        // Only the exact value "F" picks the female icon; null or any other value
                        // shows the male icon.
                        if (vCard.getSex() != null && vCard.getSex().equals("F")) {
                            iv_gender.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.felame_icon));
                        } else {
                            iv_gender.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.male_icon));
                        }
                    }
                });
    }

    /**
     * Steps run in order: read the extras, normalize the id, load the profile and set the button.
     * The receiver is then registered before the presence listener, so the listener's broadcasts
     * already have somewhere to go.
     */
    private void initData() {
        user = (ContactEntityAddress) getIntent().getSerializableExtra(USER);
        target = getIntent().getIntExtra(TARGET, 0);
        // Strips the domain and lowercases, so "Ab12@host" becomes "ab12", the form
        // AddFriendReceiver compares against.
        if (user.getUser().contains("@")) {
            user.setUser(user.getUser()
                    .substring(0, user.getUser().indexOf("@")).toLowerCase(Locale.ENGLISH));
        }
        freshAvatar(user.getUser());
        button(); // 监听广播
        receiver = new AddFriendReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zentaria.dallas_mo.message.MsgPerInfoFragment");
        aty.registerReceiver(receiver, filter); // 监听好友上下线
        XmppManager.getInstance().addPresenceListener(listener);
    }

    private void initView() {

        btn_back = (Button) findViewById(R.id.btn_back);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        iv_gender = (ImageView) findViewById(R.id.iv_gender);
        tv_eeid = (TextView) findViewById(R.id.tv_eeid);
        tv_mail = (TextView) findViewById(R.id.tv_mail);
        tv_dept = (TextView) findViewById(R.id.tv_dept);
        summit = (TextView) findViewById(R.id.summit);

        TextView tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_title.setText("");

        summit.setOnClickListener(this);

        btn_back.setOnClickListener(this);
    }

    /**
     * The roster lookup runs on an io thread, and with no roster entry nothing is emitted and no
     * chat opens. On success the chat starts on the main thread and the integer 0 is posted on
     * EventBus.
     */
    private void openMessage() {
        Observable
                .create(new Observable.OnSubscribe<RosterEntry>() {

                    @Override
                    public void call(Subscriber<? super RosterEntry> subscriber) {
                        RosterEntry entry = XmppManager.getInstance()
                                .getRosterEntry(user.getUser());

                        if (null == entry) {
                            return;
                        }

                        subscriber.onNext(entry);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RosterEntry>() {

                    @Override
                    public void call(RosterEntry entry) {
                        ChatNavigator.startChatWithEntry(aty, entry, user.getName());
                        EventBus.getDefault().post(0);
                    }
                });

    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.summit:
                // The label is the only state consulted here, and Applied falls through with no
                // action.
                if (summit.getText().equals(Message)) {
                    openMessage();
                } else if (summit.getText().equals(Add)) {
                    addFriend();
                } else if (summit.getText().equals(Accept)) {
                    acceptFriend();
                } else if (summit.getText().equals(Applied)) {
                }
                break;
            case R.id.btn_back:
                this.finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_per_info_frg);

        context = this;
        // aty, the views and the receiver are set up only when online. On the offline path
        // receiver stays null, which onDestroy relies on to skip unregistering.
        if (isNetworkConnected(this)) {
            aty = this;
            initView();
            initData();
        } else {
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        // Cancels the avatar load and unregisters the receiver so neither touches this screen
        // after it is gone.
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
        }
        // 监听好友状态的广播
        if (receiver != null) {
            aty.unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    /**
     * Declared as an inner class so it can read this screen's token, user and summit button.
     */
    public class AddFriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Broadcasts with no extras, or with another instance's token, are dropped.
            if (bundle == null || !token.equals(bundle.getString("token"))) {
                return;
            }
            // response is read into a local, so the presence listener's field is left alone.
            String response = bundle.getString("response");
            System.out.println("广播收到" + response);
            if (response != null) {
                String fromName = bundle.getString("fromName");
                // Compares the part of the sender before "@", lowercased, with the id normalized
                // in initData; for example "Ab12@host/phone" gives "ab12".
                if (fromName != null && fromName
                        .substring(0, fromName.indexOf("@"))
                        .toLowerCase(Locale.ENGLISH).equals(user.getUser())) {
                    summit.setText(Message);
                    summit.setClickable(true);
                }
            }
        }
    }
}
