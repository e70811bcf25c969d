/*
 * Shows a contact list in an indexed sticky list and opens a chat when a contact is tapped.
 * ContactsAdapter supplies two kinds of row: index headers and contact rows with name, avatar and
 * online state. The list may arrive through the constructor or through setContacts. It is only
 * attached once onInitView has captured the context and found the sticky view, so a list set
 * earlier is picked up by setupAdapter. A tap runs startChat, which looks up the XMPP roster entry
 * on an io thread and then launches the chat on the main thread.
 */
package com.zentaria.ichat.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.message.ChatFragment;
import com.zentaria.dallas_mo.message.MessageBottomListener;
import com.zentaria.ichat.view.IndexStickyViewDecoration;
import com.zentaria.ichat.view.indexstickyview.IndexStickyView;
import com.zentaria.ichat.view.indexstickyview.adapter.IndexStickyViewAdapter;
import com.zentaria.ichat.view.indexstickyview.listener.OnItemClickListener;
import com.zentaria.ichat.view.indexstickyview.listener.OnItemLongClickListener;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportalandroid.R;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.base.util.ChatLauncher;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.roster.RosterEntry;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class ContactsFragment extends DallasFragment implements OnItemClickListener<ContactEntityAddress>, OnItemLongClickListener<ContactEntityAddress>,MessageBottomListener {


    public static final String TAG = ContactsFragment.class.getName();

    /**
     * Stays null until a non-empty list is attached to a view. setContacts treats a non-null
     * adapter as proof that the decoration was already added.
     */
    private ContactsAdapter adapter;

    /**
     * Captured in onInitView. The adapter's inflaters and the item decoration read it, so neither
     * is created before that point.
     */
    private Context context;

    private IndexStickyView stickyView;

    /**
     * The constructor and setContacts replace this reference directly. The adapter then wraps that
     * same list object.
     */
    private List<ContactEntityAddress> contacts = new ArrayList<>();


    /**
     * Crops avatars to the view's centre and then rounds the corners with radius 20.
     */
    private RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(20));

    /**
     * The host whose parent fragment and chat launcher are used by startChat.
     */
    private MsgContactsFragment msgFragment;

    private LinearLayout msgLayout;

    private CoordinatorLayout coordinatorLayout;

    private AppBarLayout appBarLayout;

    @SuppressLint("ValidFragment")
    public ContactsFragment(List<ContactEntityAddress> contacts,MsgContactsFragment msgFragment, LinearLayout msgLayout, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout){
        this.contacts = contacts;
        this.msgFragment = msgFragment;
        this.msgLayout = msgLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    /**
     * Caches the name, avatar and online views of one contact row. The name id comes from the core
     * module's resources.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView avatarView;
        TextView onlineView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            this.avatarView = itemView.findViewById(R.id.img_avatar);
            this.onlineView = itemView.findViewById(R.id.tv_online);
        }
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            this.indexView = itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Gives IndexStickyViewAdapter its two row kinds. Index rows use indexsticky_item_index with
     * IndexViewHolder, and contact rows use indexsticky_item_contact with ContactViewHolder.
     */
    class ContactsAdapter extends IndexStickyViewAdapter<ContactEntityAddress> {

        public ContactsAdapter(List<ContactEntityAddress> list) {
            super(list);
        }

        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder viewHolder, int position, String indexTitle) {
            // The cast holds because index rows are created by onCreateIndexViewHolder below.
            IndexViewHolder holder = (IndexViewHolder) viewHolder;
            holder.indexView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, ContactEntityAddress address) {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;

            // Takes the part before the first "@" of the user id, so "abc@host" becomes "abc". An
            // id without "@" is used whole.
            String meUsername;
            if(!address.getUser().contains("@")){
                meUsername = address.getUser();
            }else {
                meUsername = address
                        .getUser()
                        .substring(0, address.getUser().indexOf("@"));
            }

            // Case-insensitive match against the signed-in employee number. For the user's own
            // row, every "aa" is removed from the displayed name.
            if (meUsername.equalsIgnoreCase(AppPrefs.getEmpNo())) {
                // A name equal to the English name is shown once. Otherwise name "N" with English
                // name "E" shows as "N (E)".
                if (TextUtils.equals(address.getName(), address.getEnName())) {
                    holder.nameView.setText(address.getName().replace("aa", ""));
                } else {
                    holder.nameView.setText(address.getName().replace("aa", "") + " (" + address.getEnName() + ")");
                }
            } else {
                if (TextUtils.equals(address.getName(), address.getEnName())) {
                    holder.nameView.setText(address.getName());
                } else {
                    holder.nameView.setText(address.getName() + " (" + address.getEnName() + ")");
                }
            }

            // The avatar is keyed by the stripped username, not by the full id.
            BitmapUtils.loadAvatar(meUsername, holder.avatarView, options, ContactsFragment.this.getActivity());

           // An available contact shows the online string in black. Anyone else shows the offline
           // string in gray #BBBBBB.
           if(address.isAvailable()){
               holder.onlineView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.friend_online) );
               holder.onlineView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
           }else{
               holder.onlineView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.friend_offline));
               holder.onlineView.setTextColor(Color.parseColor("#BBBBBB"));
           }
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.indexsticky_item_contact, viewGroup, false);
            return new ContactViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup viewGroup) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.indexsticky_item_index, viewGroup, false);
            return new IndexViewHolder(view);
        }
    }

    /**
     * The roster lookup runs on the io scheduler and its result is handled on the main thread. The
     * contact is captured by both inner classes.
     */
    private void startChat(ContactEntityAddress address){
        rx.Observable.create(new rx.Observable.OnSubscribe<RosterEntry>() {
            @Override
            public void call(Subscriber<? super RosterEntry> subscriber) {
                try{
                    // The lookup uses the full user string, including any "@" part.
                    RosterEntry rosterEntry = XmppManager.getInstance().getRosterEntry(address.getUser());
                    subscriber.onNext(rosterEntry);
                    subscriber.onCompleted();
                }catch (Exception e){
                    // If the lookup throws, a new ChatFragment is started through the parent's
                    // support delegate from this io thread. Neither onNext nor onCompleted is
                    // sent, so the action below never runs for that tap.
                    ChatFragment fragment = new ChatFragment();
                    msgFragment.getParentDallasFragment().getSupportDelegate().start(fragment);
                }
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RosterEntry>() {
                    @Override
                    public void call(RosterEntry rosterEntry) {
                        if(rosterEntry != null){
                            // A found entry opens a chat with the contact's display name as title.
                            ChatLauncher.startChatWithRoster(msgFragment, rosterEntry, address.getName());
                        }else {
                            // No roster entry: open a chat with the current user
                            ChatUser chatUser = new ChatUser();
                            // The lowercased employee number fills the JID and both usernames, so
                            // the chat partner and the sender are the same account.
                            chatUser.setChatJid(XmppManager.getInstance().buildChatJid(AppPrefs.getEmpNo().toLowerCase(), false));
                            chatUser.setFriendUsername(AppPrefs.getEmpNo().toLowerCase());
                            chatUser.setFriendNickname(AppPrefs.getEmpName());
                            chatUser.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                            chatUser.setMeNickname(AppPrefs.getEmpName());
                            ChatLauncher.startChat(msgFragment, chatUser, null);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position, ContactEntityAddress model) {
        startChat(model);
    }

    @Override
    public void onItemLongClick(View view, int position, ContactEntityAddress model) {

    }

    /**
     * Runs once from onInitView. A non-empty list gets a new adapter. With an empty or null list,
     * an adapter kept from an earlier view is reattached to this new view with a fresh decoration.
     * With neither, nothing is attached and the list stays blank.
     */
    private void setupAdapter(){
        if ((contacts != null && contacts.size() != 0)) {
            adapter = new ContactsAdapter(contacts);
            stickyView.setAdapter(adapter);
            stickyView.addItemDecoration(new IndexStickyViewDecoration(context));
            adapter.setOnItemClickListener(this);
        }

        else if (adapter != null){
            stickyView.setAdapter(adapter);
            stickyView.addItemDecoration(new IndexStickyViewDecoration(context));
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * Before onInitView, the view is null, so this only stores the list for setupAdapter.
     * Afterwards, a new adapter replaces the old one. Any exception during the rebuild is caught
     * and dropped, and the list field keeps its new value.
     */
    public void setContacts(List<ContactEntityAddress> contactEntities){
        try {
            this.contacts = contactEntities;
            if (stickyView != null) {
                // An existing adapter means this view already carries its index decoration.
                boolean decorated = adapter != null;
                adapter = new ContactsAdapter(contacts);
                stickyView.setAdapter(adapter);
                if (!decorated) {
                    stickyView.addItemDecoration(new IndexStickyViewDecoration(context));
                }
                // Each call builds a new adapter instance, so the click listener has to be
                // registered again.
                adapter.setOnItemClickListener(this);
            }
        }catch (Exception e){

        }

    }

    @Override
    public Object getLayoutId() {
        return R.layout.contacts_frg;
    }

    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Set before setupAdapter, because the adapter's inflaters and the decoration need it.
        context = getContext();

        stickyView = (IndexStickyView) findView(R.id.indexStickyView);
        stickyView.setScrToTop(true);

        setupAdapter();
    }

    /**
     * Both MessageBottomListener callbacks are left empty.
     */
    @Override
    public void onUserSelected(String nickname) {

    }

    @Override
    public void onDismiss() {

    }
}
