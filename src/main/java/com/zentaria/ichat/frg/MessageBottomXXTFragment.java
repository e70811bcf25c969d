/*
 * Hosts one child fragment in the bottom-bar container, chosen in onCreate and loaded as root in
 * onViewCreated. Without a chat bundle, tab type 0 gives the search fragment and 1 the contacts
 * fragment; with one, the ChatUser in it picks a team, alarm, group or one-to-one chat fragment,
 * which receives that same bundle.
 */
package com.zentaria.ichat.frg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.MultiChatMessageListener;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.MessageBottomListener;
import com.zentaria.iportal.frg.msg.FrgMsgXXT;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Takes its bundle and tab type through the constructor, which also keeps them in setArguments
 * so a recreated instance built with the no-arg constructor gets them back.
 */
@SuppressLint("ValidFragment")
public class MessageBottomXXTFragment extends DallasFragment {
    protected View bgView;
    /**
     * Filled in onCreate and read in onViewCreated, so creation must run first.
     */
    private final ArrayList<DallasFragment> fragments = new ArrayList<>();

    /**
     * Null arguments select the tab-type branch in onCreate instead of a chat.
     */
    private Bundle arguments;
    private int tabType;

    private String firstLabel,secondLabel,thirdLabel;
    private static final String KEY_WRAPPED_ARGUMENTS = "bottom_xxt_arguments";
    private static final String KEY_TAB_TYPE = "bottom_xxt_tab_type";
    /**
     * Used on recreation; onCreate then restores the bundle and tab type from the wrapper set by
     * the other constructor.
     */
    public MessageBottomXXTFragment(){
    }
    @SuppressLint("ValidFragment")
    public MessageBottomXXTFragment(Bundle arguments,int type){
        this.arguments = arguments;
        tabType = type;
        Bundle wrapper = new Bundle();
        wrapper.putBundle(KEY_WRAPPED_ARGUMENTS, arguments);
        wrapper.putInt(KEY_TAB_TYPE, type);
        setArguments(wrapper);
    }
    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View view) {
        bgView = findView(R.id.view_bg);

        // Holds the fragment chosen in onCreate; the one at index 0 is shown first.
        ISupportFragment[] supportFragments = fragments.toArray(new ISupportFragment[1]);
        getSupportDelegate().loadMultipleRootFragment(R.id.bottom_bar_delegate_container, 0, supportFragments);
    }
    @Override
    public Object getLayoutId() {
        return R.layout.fragment_bottom;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle wrapper = getArguments();
        // Only a wrapper carrying the tab type key is read; otherwise the fields keep their
        // current values.
        if (wrapper != null && wrapper.containsKey(KEY_TAB_TYPE)) {
            arguments = wrapper.getBundle(KEY_WRAPPED_ARGUMENTS);
            tabType = wrapper.getInt(KEY_TAB_TYPE, tabType);
        }
        Log.d("dpfcppddd","onCreate:"+ firstLabel+","+secondLabel+","+thirdLabel+","+tabType);
        // Tab types other than 0 and 1 add no fragment.
        if(arguments == null){
            if(0 == tabType ){//搜索
                fragments.add(new HomeSearchFragment());
            }else if(1 == tabType){
                fragments.add( new MsgContactsFragment(FrgMsgXXT.contactAddressList));
            }
        }else {
            // The bundle must hold a ChatUser under ChatUser; its username and multi flag pick the
            // chat fragment.
            ChatUser chatUser = (ChatUser)arguments.get("ChatUser");
            Fragment fragment ;
            if(TextUtils.equals(chatUser.getFriendUsername(), "xxt001")){
                fragment = new ChatTeamFragment();
            }else if(TextUtils.equals(chatUser.getFriendUsername(), "warn")){
                fragment = new AlarmAssistantFrgment();
            }else if(chatUser.isMulti()){
                fragment = new MultiChatXXTFragment();
            }else {
                fragment = new ChatXXTFragment();
            }
            fragment.setArguments(arguments);
            // Puts this chat's friend username into the static
            // MultiChatMessageListener.lastSender.
            MultiChatMessageListener.lastSender = ((ChatUser) arguments.get("ChatUser")).getFriendUsername();
            ((ArrayList) fragments).add(fragment);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Static, so one listener is shared by every instance of this class.
     */
    public static MessageBottomListener sharedHelper;
}
