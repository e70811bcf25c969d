/*
 * Drives the settings screen of one group chat. It shows the members, the administrators, the
 * group notice and two switches, and it lets the user leave or dissolve the group. onViewCreated
 * reads the arguments, wires the views and the two switch listeners, restores the saved switch
 * states, then fires loadGroupMembers and loadMucNotice. Each server call is an encrypted
 * RestClient post whose response is decoded by ResponseDecoder and parsed. bindGroupInfo stores
 * the server role in adminRole, and showMembers, setMucMute, sendMucNotice and onClick all read it
 * afterwards. Switch results are written to a local NoDisturbing record keyed by roomName and
 * posted on EventBus.
 */
package com.zentaria.ichat.frg;

import com.zentaria.dallas_core.util.ImageUtils;
import com.zentaria.smack_im.ChatSender;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.ichat.bean.GroupChatBean2;
import com.zentaria.ichat.bean.GroupChatFItemBean;
import com.zentaria.ichat.bean.GroupChatItemBean;
import com.zentaria.ichat.bean.MucNotice;
import com.zentaria.ichat.view.SpacesItemDecorationXXT;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A fragment built with a MultiChatXXTFragment parent through its constructor instead of a
 * no-argument one, which is why the lint check is suppressed. Its arguments bundle must carry
 * roomName, ChatUser, count, groupChatBean and roomId, since onViewCreated reads all of them. The
 * parent is asked to refresh its group list after the user leaves or dissolves the group.
 */
@SuppressLint("ValidFragment")
public class GroupChatFragment extends DallasFragment implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two switch-triggered requests. lastClickTime is shared
     * by both switches, so a mute toggle at 5600 ms after a disturb toggle at 5000 ms differs by
     * 600, which is not above 1000, and the mute request is skipped.
     */
    public static final int CLICK_INTERVAL = 1000;

    private LinearLayout ly_parent;
    private TextView tvChangeMultiName;
    /**
     * Set to this in onViewCreated and handed to GroupChatAllFragment when the full member list is
     * opened.
     */
    private GroupChatFragment self;

    private Button btn_back;

    private Switch aSwitch;
    private Switch switchDisturb;

    private LinearLayout ll_MucNotice;
    private TextView tv_MucNotice;
    private TextView tv_not_set_notice;

    private RecyclerView recyclerViewMember;
    private TextView title;
    private RelativeLayout rlChangeMultiName;

    private LinearLayout ll_add_Muc;
    private TextView muteMessageInfoText;
    private LinearLayout lyMuteMessage;
    private LinearLayout llDeleteMuc;
    private LinearLayout llSettingMuc;

    private RelativeLayout llSettingNickname;

    private LinearLayout llClearMsg;

    private LinearLayout lyShowAllPerson;
    private TextView tvShowAllPerson;

    private TextView tv_admin_name;
    private View view_admin;
    private ImageView img_multi_name;
    private TextView tv_nick_name;
    private LinearLayout ll_lookMore;
    private TextView tv_multi_chat_over;
    /**
     * Starts empty as the SectionAdapter's first data; showMembers later swaps the adapter onto a
     * fresh one-section list instead of filling this one.
     */
    private List<GroupChatFItemBean> groupList = new ArrayList<>();
    /**
     * Flat list of every member across all sections, refilled by bindGroupInfo; its size is the
     * count shown in the title.
     */
    private List<GroupChatItemBean> memberList = new ArrayList<>();
    /**
     * Backing list of adminAdapter; it is cleared and refilled in place, because the adapter holds
     * this same list reference.
     */
    private List<GroupChatItemBean> headMembers = new ArrayList<>();


    /**
     * Used as the primary key of the local NoDisturbing record, as the ShieldId sent by
     * setPushShield, and as the lookup key for the localized group name.
     */
    private String roomName = "";
    private ChatUser chatUser;
    private MultiUserChat multiUserChat;
    private ProgressDialog progressDialog;
    private ProgressDialog loadingDialog;
    /**
     * Room identifier sent as RoomId, or as Id when dissolving, in every server request; read from
     * the arguments before the first load.
     */
    private String roomId = "";

    /**
     * Time of the last accepted switch change, shared by both switches for the CLICK_INTERVAL
     * check.
     */
    private long lastClickTime = 0;
    /**
     * Receives refreshGroupList through refreshGroup after a successful exit or dissolve.
     */
    private MultiChatXXTFragment parentFragment;
    private List<String> stringList = new ArrayList<>();
    /**
     * Both captured in onViewCreated; the network callbacks and adapters use context for toasts,
     * resources and Glide.
     */
    private Activity activity;
    private Context context;

    /**
     * Comes from the arguments first and is replaced by each loadGroupMembers response; it is
     * passed on when the full member list is opened.
     */
    private GroupChatBean2 groupChatBean;

    /**
     * One-shot suppressors for the switch listeners. Code sets one to true just before a
     * programmatic setChecked that will fire the listener, and the listener resets it to false
     * instead of sending a request.
     */
    private boolean ignoreDisturbChange = false;
    private boolean ignoreMessageChange = false;

    /**
     * Role string taken from the server's IsAdmin field. "0" hides all admin controls. "1" and "2"
     * show them, and only "1" dissolves the group when the bottom action is tapped. It defaults to
     * "0" until the first load binds.
     */
    private String adminRole = "0";

    private SectionAdapter groupAdapter;
    private AdminMemberAdapter adminAdapter;
    /**
     * Member count from the "count" argument, shown in the title until loadGroupMembers computes
     * the real one.
     */
    private String memberCount = "";
    /**
     * Label name of the current user, found by matching EmpNo while bindGroupInfo flattens the
     * member list.
     */
    private String myLabelName = "";
    /**
     * Set by loadMucNotice to whether a non-empty notice text was found.
     */
    private boolean hasNotice = false;
    /**
     * Built in onViewCreated as "empNo,empName,roleId,app" and attached to every group message
     * this fragment sends.
     */
    private String moreMsg = "";

    /**
     * Only stores the parent; all view and data setup waits for onViewCreated.
     */
    @SuppressLint("ValidFragment")
    public GroupChatFragment(MultiChatXXTFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_group_chat;
    }


    /**
     * Rebuilds the grid as one section holding the first members in list order. Role "0" gets up
     * to 10 member tiles. The admin roles get up to 8 members plus an add tile and a remove tile,
     * so the grid holds at most 10 tiles, two rows of the 5-column layout. num is only shown in
     * the title; it is the full count, not the number of tiles.
     */
    private void showMembers(List<GroupChatFItemBean> list, int num) {
        title.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.group) + "(" + num + ")");
        // A local list that shadows the field, so the field keeps the full flattened membership
        // while this one holds only the tiles to show.
        List<GroupChatItemBean> memberList = new ArrayList<>();

        for (int z = 0; z < list.size(); z++) {
            GroupChatFItemBean item = list.get(z);
            for (int y = 0; y < item.getList().size(); y++) {
                // The break leaves only the inner loop, but each later section hits the size check
                // on its first item and stops at once. For role "0" with sections of 6 and 7
                // members, the result is all 6 from the first section plus 4 from the second.
                if (adminRole.equals("0")) {
                    if (memberList.size() < 10) {
                        memberList.add(item.getList().get(y));
                    } else {
                        break;
                    }
                } else {
                    if (memberList.size() < 8) {
                        memberList.add(item.getList().get(y));
                    } else {
                        break;
                    }
                }
            }
        }
        // Admin roles get two extra tiles marked by clickType 2 (add) and 3 (remove), which
        // MemberAdapter draws as icons instead of avatars.
        if (!adminRole.equals("0")) {
            GroupChatItemBean addTile = new GroupChatItemBean();
            addTile.setClickType(2);
            memberList.add(addTile);
            GroupChatItemBean removeTile = new GroupChatItemBean();
            removeTile.setClickType(3);
            memberList.add(removeTile);
        }

        // Wraps the chosen tiles in a single section titled with the group_members string and
        // groupId 0, replacing whatever sections the adapter held.
        GroupChatFItemBean groupChatItemBean = new GroupChatFItemBean();
        groupChatItemBean.setChuDeptName(getResources().getString(com.zentaria.dallas_mo.R.string.group_members));
        groupChatItemBean.setGroupId(0);
        groupChatItemBean.setList(memberList);


        List<GroupChatFItemBean> sectionList = new ArrayList<>();
        sectionList.add(groupChatItemBean);
        // setSections only swaps the reference, so the notifyDataSetChanged that follows is what
        // redraws the list.
        groupAdapter.setSections(sectionList);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Outer adapter with one row per section. Each row holds a nested RecyclerView that shows the
     * section's members in a 5-column grid.
     */
    class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GroupChatFItemBean> sections;

        public SectionAdapter(List<GroupChatFItemBean> sections) {
            this.sections = sections;
        }

        /**
         * Replaces the list reference without notifying; callers must notify the adapter
         * themselves.
         */
        public void setSections(List<GroupChatFItemBean> sections) {
            this.sections = sections;
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind creates a new GridLayoutManager and MemberAdapter for the nested list, so
            // a recycled row never keeps the previous section's tiles.
            List<GroupChatItemBean> members = sections.get(position).getList();
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.dept.setText(sections.get(position).getChuDeptName());
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            MemberAdapter adapter = new MemberAdapter(members);
            sectionViewHolder.memberRecyclerView.setLayoutManager(layoutManager);
            sectionViewHolder.memberRecyclerView.setVisibility(View.VISIBLE);
            sectionViewHolder.memberRecyclerView.setAdapter(adapter);
            // The arrow is hidden because the nested grid is shown expanded at all times.
            sectionViewHolder.arrowImg.setVisibility(View.GONE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f_item_group_chat, parent, false));
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {
            TextView dept;
            RecyclerView memberRecyclerView;
            ImageView arrowImg;

            public SectionViewHolder(View itemView) {
                super(itemView);
                dept = (TextView) itemView.findViewById(R.id.tv_chuDeptName);
                memberRecyclerView = (RecyclerView) itemView.findViewById(com.yc.video.R.id.recycler_view);
                arrowImg = (ImageView) itemView.findViewById(R.id.img_arrow);
            }
        }

    }


    /**
     * Inner grid adapter. clickType 1 draws a member avatar with names and opens the member's
     * profile; 2 and 3 draw the add and remove icons.
     */
    class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GroupChatItemBean> items;

        public MemberAdapter(List<GroupChatItemBean> items) {
            this.items = items;
        }

        public void setItems(List<GroupChatItemBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GroupChatItemBean items = this.items.get(position);
            if (items.getClickType() == 1) {
                // Tries a locally stored avatar file named by the lower-cased EmpNo under the base
                // storage path. decodeFile yields null when the file is absent or unreadable, and
                // that case falls back to loading the image over the network.
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + "/" + items.getEmpNo().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadNetworkImage(items.getEmpNo(), ((MemberViewHolder) holder).img, placeholderOptions, context);
                } else {
                    // A signature of the current time gives every load a new Glide cache key, so a
                    // stale cached avatar is not shown when the local file has changed.
                    RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context)
                            .applyDefaultRequestOptions(options)
                            .load(ImageUtils.bitmapToBytes(bitmap))
                            .apply(placeholderOptions)
                            .into(((MemberViewHolder) holder).img);
                }
                ((MemberViewHolder) holder).textView.setText(items.getEmpName());
                ((MemberViewHolder) holder).en.setText(items.getEnName());
                ((MemberViewHolder) holder).tv_nick_name.setText(items.getLabelName());
                ((MemberViewHolder) holder).ly_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the member's profile page with empNo and name; NickName is added
                        // only when the label is non-empty, so the profile can tell an absent
                        // nickname from a set one.
                        MsgPerInfoFragmentOrganizational fragment = new MsgPerInfoFragmentOrganizational();
                        Bundle bundle = new Bundle();
                        bundle.putString("empNo", items.getEmpNo());
                        bundle.putString("name", items.getEmpName());
                        if (!TextUtils.isEmpty(items.getLabelName())) {
                            bundle.putString("NickName", items.getLabelName());
                        }
                        fragment.setArguments(bundle);
                        getSupportDelegate().start(fragment);
                    }
                });
            } else if (items.getClickType() == 2) {
                // Icon tiles still set a listener so that a recycled holder drops the
                // profile-opening listener of the member it showed before.
                Glide.with(context)
                        .load(R.mipmap.addfriends)
                        .into(((MemberViewHolder) holder).img);
                ((MemberViewHolder) holder).ly_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (items.getClickType() == 3) {
                Glide.with(context)
                        .load(R.mipmap.minusfriends)
                        .into(((MemberViewHolder) holder).img);
                ((MemberViewHolder) holder).ly_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every tile uses the same item_group_chat layout; the clickType is checked in
            // onBindViewHolder, not through view types.
            return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_chat,parent, false));
        }

        class MemberViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ly_parent;
            TextView textView;
            ImageView img;
            TextView tv_nick_name;
            TextView en;

            public MemberViewHolder(View view) {
                super(view);
                ly_parent = (LinearLayout) view.findViewById(R.id.ly_parent);
                textView = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                img = (ImageView) view.findViewById(R.id.iv_photo);
                tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
                en = (TextView) view.findViewById(R.id.tv_en_name);
            }
        }
    }

    /**
     * 解散群聊
     */

    private void deleteMucRoom() {
        // Posts the dissolve request with the user's EmpNo and the room as Id. On IsOK "1" it
        // reloads members, refreshes the parent's list, shows the server message and pops this
        // fragment; otherwise it shows the message and stays.
        WeakHashMap<String, Object> params = new WeakHashMap();
        String appFuncName = "\u804a\u5929\u4e1a\u52a1-Muc-deleteMucRoom";
        params.put("Func", appFuncName);
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("Id", roomId);
        RestClient.builder().params(params)
                .apiId("ffff-1609141578079-10195227226-0798")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            // Responses come back encoded and must be decoded before parsing. Any
                            // decode or parse exception is only printed, so the user sees no toast
                            // in that case.
                            String decodeResult = ResponseDecoder.decode(response);
                            LogUtils2.debug("smack===multichat=====listener1===" + decodeResult);
                            CommonResult commonResult = JSON.parseObject(decodeResult, CommonResult.class);
                            if (TextUtils.equals(commonResult.getIsOK(), "1")) {
                                refreshGroup();
                                Toast.makeText(context, commonResult.getMsg(), Toast.LENGTH_SHORT).show();
                                pop();
                            }else {
                                Toast.makeText(context, commonResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).failure(new FailureCallback() {
            // A transport failure shows the generic network message, while a server error shows
            // the message the server sent.
            @Override
            public void onFailure() {
                ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(context, msg);
            }
        }).build().post();

    }

    /**
     * 退出群聊
     */

    private void exitMucRoom() {
        // Same flow as deleteMucRoom, but it posts the leave request with the room under the
        // RoomId key.
        WeakHashMap<String, Object> params = new WeakHashMap();
        String appFuncName = "\u804a\u5929\u4e1a\u52a1-Muc-exitMucRoom";
        params.put("Func", appFuncName);
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);
        RestClient.builder().params(params)
                .apiId("ffff-1609141305792-10195227226-0795")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            String decodeResult = ResponseDecoder.decode(response);
                            LogUtils2.debug("smack===multichat=====listener1===" + decodeResult);
                            CommonResult commonResult = JSON.parseObject(decodeResult, CommonResult.class);
                            if (TextUtils.equals(commonResult.getIsOK(), "1")) {
                                refreshGroup();
                                Toast.makeText(context, commonResult.getMsg(), Toast.LENGTH_SHORT).show();
                                pop();
                            }else {
                                Toast.makeText(context, commonResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(context, msg);
            }
        }).build().post();
    }


    /**
     * Fetches the group's members and admin data. The response replaces groupChatBean and is bound
     * at once. Exceptions thrown while binding, such as a null IsOK, are caught here and only
     * printed.
     */
    private void loadGroupMembers() {
        WeakHashMap<String, Object> params = new WeakHashMap();
        String loadMultiMemberUrl = "\u804a\u5929\u4e1a\u52a1-AppRoomGroup-getRoomGroupMembe";
        params.put("Func", loadMultiMemberUrl);
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);
        RestClient.builder()
                .params(params)
                .apiId("ffff-1625705359089-10195227226-0207")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeResult = ResponseDecoder.decode(response);
                            groupChatBean = JSON.parseObject(decodeResult, GroupChatBean2.class);
                            bindGroupInfo(groupChatBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(context,msg);
            }
        }).build().post();
    }

    /**
     * Applies the response to the screen: the localized group name is set first and always, then
     * role-based control visibility, the admin name, the admin row, the flattened member list, the
     * user's own label and the member grid. Nothing past the name changes unless IsOK is "1".
     */
    private void bindGroupInfo(GroupChatBean2 groupChatBean) {
        tvChangeMultiName.setText(getLocalizedName(roomName));
        if (groupChatBean.getIsOK().equals("1")) {
            // adminRole is assigned inside the condition, so the later branches and showMembers
            // see the new role. An IsAdmin value other than "0", "1" or "2" is still stored but
            // leaves the current visibility unchanged.
            if (TextUtils.equals(adminRole = groupChatBean.getIsAdmin(),"0")) {
                ll_add_Muc.setVisibility(View.GONE);
                llDeleteMuc.setVisibility(View.GONE);
                lyMuteMessage.setVisibility(View.GONE);
                muteMessageInfoText.setVisibility(View.GONE);
                llSettingMuc.setVisibility(View.GONE);
                img_multi_name.setVisibility(View.INVISIBLE);
                rlChangeMultiName.setOnClickListener(null);
                tv_multi_chat_over.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.multi_chat_back));
                view_admin.setVisibility(View.GONE);
            } else if (TextUtils.equals(adminRole, "1")) {
                ll_add_Muc.setVisibility(View.VISIBLE);
                llDeleteMuc.setVisibility(View.VISIBLE);
                lyMuteMessage.setVisibility(View.VISIBLE);
                muteMessageInfoText.setVisibility(View.VISIBLE);
                llSettingMuc.setVisibility(View.VISIBLE);
                img_multi_name.setVisibility(View.VISIBLE);
                rlChangeMultiName.setOnClickListener(this);
                tv_multi_chat_over.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.multi_chat_over));
                view_admin.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(adminRole, "2")) {
                ll_add_Muc.setVisibility(View.VISIBLE);
                llDeleteMuc.setVisibility(View.VISIBLE);
                lyMuteMessage.setVisibility(View.VISIBLE);
                muteMessageInfoText.setVisibility(View.VISIBLE);
                llSettingMuc.setVisibility(View.GONE);
                img_multi_name.setVisibility(View.VISIBLE);
                rlChangeMultiName.setOnClickListener(this);
                tv_multi_chat_over.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.multi_chat_back));
                view_admin.setVisibility(View.VISIBLE);
            }


            // English shows the admin's English name and either Chinese setting shows the Chinese
            // name; any other language value leaves the previous text.
            if (TextUtils.equals(AppUtil.getLanguage(context), "English")) {
                tv_admin_name.setText(groupChatBean.getAdministratorEnName());
            } else if (TextUtils.equals(AppUtil.getLanguage(context), "TraditionalChinese")) {
                tv_admin_name.setText(groupChatBean.getAdministratorName());
            } else if (TextUtils.equals(AppUtil.getLanguage(context), "SimplifiedChinese")) {
                tv_admin_name.setText(groupChatBean.getAdministratorName());
            }


            // An empty or missing member list leaves the previously shown members, admin row and
            // title untouched.
            if (groupChatBean.getList() != null && groupChatBean.getList().size() > 0) {
                headMembers.clear();

                // list2 supplies the entries of the horizontal admin row.
                if (groupChatBean.getList2() != null && groupChatBean.getList2().size() > 0) {
                    headMembers.addAll(groupChatBean.getList2());
                    adminAdapter.notifyDataSetChanged();
                }


                // Flattens every section into memberList. For sections of 3 and 4 members,
                // memberList has 7 entries and the title becomes the group string followed by
                // "(7)".
                memberList.clear();
                for (int i = 0; i < groupChatBean.getList().size(); i++) {
                    for (int m = 0; m < groupChatBean.getList().get(i).getList().size(); m++) {
                        memberList.add(groupChatBean.getList().get(i).getList().get(m));
                        // The current user is found by EmpNo so their own label fills the nickname
                        // row; if the EmpNo appears in several sections, the last match wins.
                        if (TextUtils.equals(groupChatBean.getList().get(i).getList().get(m).getEmpNo(), AppPrefs.getEmpNo())) {
                            myLabelName = groupChatBean.getList().get(i).getList().get(m).getLabelName();
                            tv_nick_name.setText(myLabelName);
                        }
                    }
                }
                showMembers(groupChatBean.getList(), memberList.size());
            }
        }
    }

    /**
     * Reloads this screen's members and asks the parent to reload its group list, keeping both in
     * step after a membership change.
     */
    public void refreshGroup() {
        loadGroupMembers();
        parentFragment.refreshGroupList();
    }

    /**
     * Horizontal list of administrators fed by headMembers through adminAdapter.
     */
    private MsgRecyclerView checkedRecyclerView;

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // the fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        roomName = getArguments().getString("roomName");
        chatUser = getArguments().getParcelable("ChatUser");
        memberCount = getArguments().getString("count");
        groupChatBean = (GroupChatBean2) getArguments().getSerializable("groupChatBean");

        activity = getActivity();
        context = getContext();
        self = this;

        // A fixed fallback role id is used when none is stored, so moreMsg always has four
        // comma-separated fields.
        String roleId = "";
        if (TextUtils.isEmpty(AppPrefs.getRoleId())) {
            roleId = "30567";
        } else {
            roleId = AppPrefs.getRoleId();
        }
        // moreMsg reads empNo, then empName, then the role id, then "app"; it is sent with each
        // outgoing group message.
        moreMsg = AppPrefs.getEmpNo() + "," + AppPrefs.getEmpName() + "," + roleId + "," + "app";
        loadingDialog = new ProgressDialog(context);

        btn_back = (Button) findView(R.id.btn_back);
        btn_back.setOnClickListener(this);
        rlChangeMultiName = (RelativeLayout) findView(R.id.rl_change_multi_name);
        tvChangeMultiName = (TextView) findView(R.id.tv_change_multi_name);
        tv_multi_chat_over = (TextView) findView(R.id.tv_multi_chat_over);
        img_multi_name = (ImageView) findView(R.id.img_multi_name);
        view_admin = findView(R.id.view_admin);
        tv_nick_name = (TextView) findView(R.id.tv_nick_name);
        tv_multi_chat_over.setOnClickListener(this);
        ll_MucNotice = (LinearLayout) findView(R.id.ll_MucNotice);
        ll_MucNotice.setOnClickListener(this);
        tv_not_set_notice = (TextView) findView(R.id.tv_not_set_notice);
        tv_MucNotice = (TextView) findView(R.id.tv_MucNotice);
        title = (TextView) findView(butterknife.R.id.title);

        // The title first shows the count passed in the arguments; showMembers later overwrites it
        // with the loaded count.
        title.setText(getResources().getString(com.zentaria.dallas_mo.R.string.group) + "(" + memberCount + ")");
        ll_add_Muc = (LinearLayout) findView(R.id.ll_add_muc);
        muteMessageInfoText = (TextView) findView(R.id.tv_mute_message_info);
        lyMuteMessage = (LinearLayout) findView(R.id.ly_mute_message);
        ly_parent = (LinearLayout) findView(R.id.ly_parent);
        llDeleteMuc = (LinearLayout) findView(R.id.ll_delete_muc);
        llSettingMuc = (LinearLayout) findView(R.id.ll_setting_muc);
        llSettingNickname = (RelativeLayout) findView(R.id.ll_setting_nickname);
        llClearMsg = (LinearLayout) findView(R.id.ll_clear_msg);
        lyShowAllPerson = (LinearLayout) findView(R.id.ly_showAllPerson);
        ll_add_Muc.setOnClickListener(this);
        lyMuteMessage.setOnClickListener(this);
        llDeleteMuc.setOnClickListener(this);
        llSettingMuc.setOnClickListener(this);
        llSettingNickname.setOnClickListener(this);
        lyShowAllPerson.setOnClickListener(this);
        llClearMsg.setOnClickListener(this);
        recyclerViewMember = (RecyclerView) findView(com.yc.video.R.id.recycler_view);
        tv_admin_name = (TextView) findView(R.id.tv_admin_name);
        checkedRecyclerView = (MsgRecyclerView) findView(R.id.recycler_checked);
        tvShowAllPerson = (TextView) findView(R.id.tv_showAllPerson);
        ll_lookMore = (LinearLayout) findView(R.id.ll_lookMore);
        ll_lookMore.setOnClickListener(this);
        // roomId must be read before loadGroupMembers and loadMucNotice run at the end of this
        // method, since both send it.
        roomId = getArguments().getString("roomId");
        LogUtils2.error("smack========createMulti=======reason=====" + roomId);
        progressDialog = new ProgressDialog(context);

        // The section adapter is attached before any load so that showMembers has an adapter to
        // update when the response arrives.
        LinearLayoutManager memberManager = new LinearLayoutManager(context);
        recyclerViewMember.setLayoutManager(memberManager);
        groupAdapter = new SectionAdapter(groupList);
        recyclerViewMember.addItemDecoration(new SpacesItemDecorationXXT(AppUtil.dp2px(context, 5.0F)));
        recyclerViewMember.setAdapter(groupAdapter);

        aSwitch = (Switch) findView(R.id.switch_message);
        switchDisturb = (Switch) findView(R.id.switch_disturb);
        // Each user change to the disturb switch sends setPushShield unless a programmatic change
        // set the ignore flag, which is consumed instead. A change within CLICK_INTERVAL of the
        // previous accepted one sends nothing.
        switchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (ignoreDisturbChange) {
                    ignoreDisturbChange = false;
                } else {
                    long curTime = Calendar.getInstance().getTimeInMillis();
                    if ((curTime - lastClickTime) > CLICK_INTERVAL) {
                        lastClickTime = curTime;
                        setPushShield(b);
                    }
                }
            }
        });

        // Same pattern for the mute switch, which sends setMucMute; it shares lastClickTime with
        // the disturb switch.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (ignoreMessageChange) {
                    ignoreMessageChange = false;
                } else {
                    long curTime = Calendar.getInstance().getTimeInMillis();
                    if ((curTime - lastClickTime) > CLICK_INTERVAL) {
                        lastClickTime = curTime;
                        setMucMute(b);
                    }
                }
            }
        });

        // restore the saved switch states without triggering the requests
        NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, roomName);
        // Any typeId other than "0" means push shielding is on, and isMute "1" means the room is
        // muted. The ignore flag is raised just before each setChecked(true) so that restoring the
        // state does not resend the request.
        if (noDisturbing != null) {
            if (!TextUtils.equals(noDisturbing.getTypeId(), "0")) {
                ignoreDisturbChange = true;
                switchDisturb.setChecked(true);
            }
            if (TextUtils.equals(noDisturbing.getIsMute(), "1")) {
                ignoreMessageChange = true;
                aSwitch.setChecked(true);
            }
        }

        // The admin adapter must exist before loadGroupMembers, because bindGroupInfo notifies it
        // once the response arrives.
        setupAdminAdapter();
        loadGroupMembers();
        loadMucNotice();
    }


    /**
     * Sends the mute choice as MuteType "1" or "0". On success it writes isMute to the local
     * record, or inserts a new record with typeId "0" when turning mute on for a room that has
     * none, and posts the record on EventBus. Admin roles also post a notice message to the room.
     * On any failure the switch is flipped back.
     */
    private void setMucMute(boolean type) {
        WeakHashMap<String, Object> params = new WeakHashMap();

        String appFuncName = "\u804a\u5929\u4e1a\u52a1-Muc-AddMucMute";
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("MuteType", type ? "1" : "0");
        params.put("RoomId", roomId);
        params.put("Func", appFuncName);

        RestClient.builder()
                .params(params)
                .apiId("ffff-1679903722673-10195227226-1300")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeResult = ResponseDecoder.decode(response);
                            JSONObject jsonObject = new JSONObject(decodeResult);
                            String IsOK = jsonObject.getString("IsOK");
                            if ("1".equals(IsOK)) {
                                Toast.makeText(context, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, roomName);
                                if (noDisturbing != null) {
                                    if(type){
                                        noDisturbing.setIsMute("1");
                                    }else{
                                        noDisturbing.setIsMute("0");
                                    }
                                    DatabaseManager.getInstance().getPrimaryHelper().update(noDisturbing);
                                } else {
                                    if(type){
                                        NoDisturbing noDisturbingAdd =
                                                new NoDisturbing(roomName, "0", "1");
                                        noDisturbing = noDisturbingAdd;
                                        DatabaseManager.getInstance().getPrimaryHelper().insert(noDisturbingAdd);
                                    }
                                }

                                if (noDisturbing != null) {
                                    EventBus.getDefault().post(noDisturbing);
                                }
                                // Only roles "1" and "2" announce the change; the notice carries
                                // the user's three name forms, each prefixed with 12 when muting
                                // or 13 when unmuting.
                                if(TextUtils.equals(adminRole, "1") || TextUtils.equals(adminRole, "2")){
                                    if (type) {
                                        JSONArray array11 = new JSONArray();
                                        JSONObject object11 = new JSONObject();
                                        object11.put("ChineseName", "12,\"" + AppPrefs.getChineseName() + "\"");
                                        object11.put("EmpName", "12,\"" + AppPrefs.getEmpName() + "\"");
                                        object11.put("EnName", "12,\"" + AppPrefs.getEnName() + "\"");
                                        array11.put(object11);
                                        // The one-element array's brackets are stripped, leaving
                                        // the single object's JSON text as the message content.
                                        sendNoticeMessage(array11.toString().replace("[", "").replace("]", ""));
                                    } else {
                                        JSONArray array11 = new JSONArray();
                                        JSONObject object11 = new JSONObject();
                                        object11.put("ChineseName", "13,\"" + AppPrefs.getChineseName() + "\"");
                                        object11.put("EmpName", "13,\"" + AppPrefs.getEmpName() + "\"");
                                        object11.put("EnName", "13,\"" + AppPrefs.getEnName() + "\"");
                                        array11.put(object11);
                                        sendNoticeMessage(array11.toString().replace("[", "").replace("]", ""));
                                    }
                                }
                            } else {
                                Toast.makeText(context, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                if (type) {
                                    // The flag is set only when setChecked will change the state
                                    // and fire the listener. If the switch is checked, the flag
                                    // becomes true and the listener consumes it on the flip to
                                    // unchecked. If it is already unchecked, the flag stays false
                                    // and no callback fires.
                                    ignoreMessageChange = aSwitch.isChecked();
                                    aSwitch.setChecked(false);
                                } else {
                                    ignoreMessageChange = !aSwitch.isChecked();
                                    aSwitch.setChecked(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (type) {
                            ignoreMessageChange = aSwitch.isChecked();
                            aSwitch.setChecked(false);
                        } else {
                            ignoreMessageChange = !aSwitch.isChecked();
                            aSwitch.setChecked(true);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (type) {
                            ignoreMessageChange = aSwitch.isChecked();
                            aSwitch.setChecked(false);
                        } else {
                            ignoreMessageChange = !aSwitch.isChecked();
                            aSwitch.setChecked(true);
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * Looks up the room by the chat JID and does nothing when no MultiUserChat is found. Otherwise
     * it sends the notice on an RxJava io thread, then stores a matching outgoing ChatMessage and
     * posts it on EventBus so chat views can show it.
     */
    private void sendNoticeMessage(String noticeJson) {
        multiUserChat = XmppManager.getInstance().getMultiUserChat(chatUser.getChatJid());
        if (multiUserChat != null) {
            Observable.just(noticeJson)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String json) {
                            try {
                                // One timestamp serves both the sent message and the stored copy,
                                // so their send times match.
                                String sendTime = DateUtils2.utcNowIso();
                                ChatSender.sendMessage(multiUserChat, json, "4", moreMsg, null, null, null, sendTime, new MoreValueBean().toString());
                                // The stored copy is built as an outgoing multi-user notice,
                                // marked as sent, with the same content and moreMsg as the network
                                // message.
                                ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_MULTI_NOTICE.value(), true);
                                chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                chatMessage.setMeUsername(chatUser.getMeUsername());
                                chatMessage.setMeNickname(chatUser.getMeNickname());
                                chatMessage.setMoreMsg(moreMsg);
                                chatMessage.setmSendTime(sendTime);
                                chatMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                chatMessage.setMulti(true);
                                chatMessage.setContent(json);
                                chatMessage.setSendOk(true);
                                chatMessage.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                EventBus.getDefault().post(chatMessage);

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils2.error(getClass(), "send message failure");
                            }
                        }
                    });
        }

    }

    /**
     * Sends a notice like sendNoticeMessage and stores the same local copy. It then leaves the
     * room for roles "0" and "2" and dissolves it for any other role.
     */
    private void sendMucNotice(String noticeJson) {
        multiUserChat = XmppManager.getInstance().getMultiUserChat(chatUser.getChatJid());
        if (multiUserChat != null) {
            Observable.just(noticeJson)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String json) {
                            try {
                                String sendTime = DateUtils2.utcNowIso();
                                ChatSender.sendMessage(multiUserChat, json, "4", moreMsg, null, null, null, sendTime, new MoreValueBean().toString());
                                ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_MULTI_NOTICE.value(), true);
                                chatMessage.setFriendNickname(chatUser.getFriendNickname());
                                chatMessage.setFriendUsername(chatUser.getFriendUsername());
                                chatMessage.setMeUsername(chatUser.getMeUsername());
                                chatMessage.setMeNickname(chatUser.getMeNickname());
                                chatMessage.setMoreMsg(moreMsg);
                                chatMessage.setmSendTime(sendTime);
                                chatMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                chatMessage.setMulti(true);
                                chatMessage.setContent(json);
                                chatMessage.setSendOk(true);
                                chatMessage.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(chatMessage);
                                EventBus.getDefault().post(chatMessage);

                                if(TextUtils.equals(adminRole, "0") || TextUtils.equals(adminRole, "2")){
                                    exitMucRoom();
                                }else {
                                    deleteMucRoom();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils2.error(getClass(), "send message failure");
                            }
                        }
                    });
        }

    }

    /**
     * Sends push shielding for this room as TypeId "2" with ShieldId roomName; Add is "1" to turn
     * it on and "2" to turn it off. On success the local record's typeId becomes "2" or "0", or a
     * new record with isMute "0" is inserted when enabling. Any failure flips the switch back.
     */
    private void setPushShield(boolean type) {
        WeakHashMap<String, Object> params = new WeakHashMap();

        String appFuncName = "\u804a\u5929\u4e1a\u52a1-AppMessegeAddressBook-shieldPushMessage";
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("TypeId", "2");
        params.put("ShieldId", roomName);
        if (type) {
            params.put("Add", "1");
        } else {
            params.put("Add", "2");
        }
        params.put("Func", appFuncName);

        RestClient.builder()
                .params(params).apiId("ffff-1599184706099-10195227226-0234")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeResult = ResponseDecoder.decode(response);
                            JSONObject jsonObject = new JSONObject(decodeResult);
                            String IsOK = jsonObject.getString("IsOK");
                            if ("1".equals(IsOK)) {
                                Toast.makeText(context, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, roomName);
                                if (noDisturbing != null) {
                                    if(type){
                                        noDisturbing.setTypeId("2");
                                    }else{
                                        noDisturbing.setTypeId("0");
                                    }
                                    DatabaseManager.getInstance().getPrimaryHelper().update(noDisturbing);
                                } else {
                                    if(type){
                                        NoDisturbing noDisturbingAdd =
                                                new NoDisturbing(roomName, "2", "0");
                                        noDisturbing = noDisturbingAdd;
                                        DatabaseManager.getInstance().getPrimaryHelper().insert(noDisturbingAdd);
                                    }
                                }

                                // A record is posted only when one exists or was just inserted;
                                // turning shielding off for a room without a record posts nothing.
                                if (noDisturbing != null) {
                                    EventBus.getDefault().post(noDisturbing);
                                }
                            } else {
                                Toast.makeText(context, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                                if (type) {
                                    // Same flag rule as in setMucMute: raise the flag only when
                                    // setChecked will fire the listener.
                                    ignoreDisturbChange = switchDisturb.isChecked();
                                    switchDisturb.setChecked(false);
                                } else {
                                    ignoreDisturbChange = !switchDisturb.isChecked();
                                    switchDisturb.setChecked(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (type) {
                            ignoreDisturbChange = switchDisturb.isChecked();
                            switchDisturb.setChecked(false);
                        } else {
                            ignoreDisturbChange = !switchDisturb.isChecked();
                            switchDisturb.setChecked(true);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (type) {
                            ignoreDisturbChange = switchDisturb.isChecked();
                            switchDisturb.setChecked(false);
                        } else {
                            ignoreDisturbChange = !switchDisturb.isChecked();
                            switchDisturb.setChecked(true);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Fetches the group notice and shows only the first entry. Text longer than 21 characters is
     * cut to its first 21 plus "...", so a 30-character notice shows 21 characters and the
     * ellipsis. Empty text or no entries shows the not-set label. A null noticeInfo throws and is
     * only printed.
     */
    private void loadMucNotice() {
        WeakHashMap<String, Object> params = new WeakHashMap();
        String loadMultiMemberUrl = "\u6846\u67b6-Muc-getMucNotice";
        params.put("Func", loadMultiMemberUrl);
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", roomId);
        RestClient.builder()
                .params(params)
                .apiId("ffff-1615891483667-10195227226-0149")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeResult = ResponseDecoder.decode(response);
                            MucNotice mucNotice = JSON.parseObject(decodeResult, MucNotice.class);
                            // A null parse result is reported with the network message; a response
                            // with IsOK other than "1" shows the server's Msg instead.
                            if (mucNotice != null) {
                                if (mucNotice.getIsOK().equals("1")) {
                                    if (mucNotice.getList() != null && mucNotice.getList().size() != 0) {
                                        if (!mucNotice.getList().get(0).getNoticeInfo().isEmpty() && mucNotice.getList().get(0).getNoticeInfo().length() > 21) {
                                            hasNotice = true;
                                            tv_not_set_notice.setVisibility(View.GONE);
                                            tv_MucNotice.setText(mucNotice.getList().get(0).getNoticeInfo().substring(0, 21) + "...");
                                            tv_MucNotice.setVisibility(View.VISIBLE);
                                        } else if (!mucNotice.getList().get(0).getNoticeInfo().isEmpty()) {
                                            hasNotice = true;
                                            tv_not_set_notice.setVisibility(View.GONE);
                                            tv_MucNotice.setText(mucNotice.getList().get(0).getNoticeInfo());
                                            tv_MucNotice.setVisibility(View.VISIBLE);
                                        } else {
                                            hasNotice = false;
                                            tv_MucNotice.setVisibility(View.GONE);
                                            tv_not_set_notice.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        hasNotice = false;
                                        tv_MucNotice.setVisibility(View.GONE);
                                        tv_not_set_notice.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtil.show(context, mucNotice.getMsg());
                                }

                            } else {
                                ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                            }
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
    }

    /**
     * Receives plain String events on the main thread. "sendMucNotice" closes this screen,
     * "cleanMucNotice" reloads the notice, and every other string posted on EventBus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMucNotice(String content) {
        if (content.equals("sendMucNotice")) {
            pop();
        }
        if (content.equals("cleanMucNotice")) {
            loadMucNotice();
        }
    }


    /**
     * Lays the admin row out horizontally (orientation 0) with a transparent 5dp divider drawable
     * as spacing, and binds it to headMembers.
     */
    private void setupAdminAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(0);
        checkedRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this.context, 0);
        decoration.setDrawable(this.getResources().getDrawable(R.drawable.transparent_width_5dp));
        this.checkedRecyclerView.addItemDecoration(decoration);
        this.adminAdapter = new AdminMemberAdapter(this.context, this.headMembers);
        this.checkedRecyclerView.setAdapter(this.adminAdapter);
    }


    /**
     * Looks up the group by name in the group data cached in preferences, with null entries
     * removed, and returns the label for the app language. FollowSystem joins the locale's
     * language and country, so zh_TW gives "zhTW" and the traditional name, and unknown locales
     * fall back to the Chinese name. An unmatched language or a null context gives getName, and a
     * name not in the list is returned as passed.
     */
    private String getLocalizedName(String name) {
        List<GroupBean> groupBeanList = null;
        String s1 = AppPrefs.getGroupData();
        if (!TextUtils.isEmpty(s1)) {
            groupBeanList = JSON.parseArray(s1, GroupBean.class);
            //过滤掉null值
            groupBeanList.removeAll(Collections.singleton(null));
        }
        if (groupBeanList != null && groupBeanList.size() > 0) {
            for (int i = 0; i < groupBeanList.size(); i++) {
                if (groupBeanList.get(i).getName().equals(name)) {
                    if (AppPrefs.getLanguageType().equals("English")) {
                        return groupBeanList.get(i).getNaturalname();
                    } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                        return groupBeanList.get(i).getTraditionalName();
                    } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                        return groupBeanList.get(i).getChineseName();
                    } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {
                        if (getContext() != null) {
                            String l = getResources().getConfiguration().locale.getLanguage() +
                                    getResources().getConfiguration().locale.getCountry();
                            if (TextUtils.equals(l, "zhCN")) {
                                return groupBeanList.get(i).getChineseName();
                            } else if (TextUtils.equals(l, "zhTW")) {
                                return groupBeanList.get(i).getTraditionalName();
                            } else if (TextUtils.equals(l, "enUS")) {
                                return groupBeanList.get(i).getNaturalname();
                            } else {
                                return groupBeanList.get(i).getChineseName();
                            }
                        }
                    }
                    return groupBeanList.get(i).getName();
                } else {
                    // The input name is returned only after the last entry fails to match, so
                    // every entry is checked first.
                    if (i == groupBeanList.size() - 1) {
                        return name;
                    }
                }
            }
        }
        return name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the registration in onViewCreated, so no String
        // events reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        } else if (id == R.id.ly_showAllPerson) {
            // Opens the full member list with the room id, name and latest group data. It starts
            // through the enclosing Dallas fragment when there is one, otherwise through this
            // fragment's own delegate.
            GroupChatAllFragment allMembersFragment = new GroupChatAllFragment(self);
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("roomName", roomName);
            bundle.putSerializable("groupChatBean", groupChatBean);
            allMembersFragment.setArguments(bundle);
            if (getParentDallasFragment() != null) {
                getParentDallasFragment().getSupportDelegate().start(allMembersFragment);
            } else {
                getSupportDelegate().start(allMembersFragment);
            }
        } else if (id == R.id.tv_multi_chat_over) {
            // the owner ("1") dissolves the group, the others quit it (as after sendMucNotice)
            if (TextUtils.equals(adminRole, "1")) deleteMucRoom(); else exitMucRoom();
        }
    }

    /**
     * A Glide transformation that redraws the source through a clamped BitmapShader as a rounded
     * rectangle of the same size. The radius is dp times the system display density, so 10dp at
     * density 3.0 gives 30 px; the default is 4dp. outWidth and outHeight are not used.
     */
    public class RoundCornerTransformation extends BitmapTransformation {
        private float radius = 0f;

        public RoundCornerTransformation() {
            this(4);
        }

        public RoundCornerTransformation(int dp) {
            super();
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundBitmap(pool, toTransform);
        }

        private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
            Bitmap result = null;
            if (bmp != null) {
                // Reuses a same-size ARGB_8888 bitmap from Glide's pool and allocates a new one
                // only when the pool returns none.
                result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                // CLAMP tiling only matters outside the source bounds; since the rectangle matches
                // the bitmap size, the shader paints the source pixel for pixel inside the rounded
                // corners.
                paint.setShader(new BitmapShader(bmp, BitmapShader.TileMode.CLAMP,
                        BitmapShader.TileMode.CLAMP));
                paint.setAntiAlias(true);
                RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
                canvas.drawRoundRect(rectF, radius, radius, paint);
            }
            return result;
        }

        /**
         * Builds an id from the class name and the rounded pixel radius, such as the class name
         * followed by 30 for a 30 px radius.
         */
        public String getId() {
            return RoundCornerTransformation.class.getName() + Math.round(radius);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }

    }

    RoundedCorners roundedCorners = new RoundedCorners(50);
    RequestOptions avatarOptions = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
    /**
     * Shared by both member adapters: full disk caching, center-crop and then 10dp rounded
     * corners, at a fixed 300 by 300 size.
     */
    RequestOptions placeholderOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop(), new GroupChatFragment.RoundCornerTransformation(10)).override(300, 300);



    /**
     * Adapter for the horizontal admin row, built on HeaderAndFooterAdapter over headMembers. It
     * shows each entry's avatar and names, marks entries whose isAdmin is "1", and opens the
     * profile on tap.
     */
    private class AdminMemberAdapter extends HeaderAndFooterAdapter<GroupChatItemBean> {

        private Context context;

        AdminMemberAdapter(Context context, List<GroupChatItemBean> headers) {
            super(headers);
            this.context = context;
        }


        @Override
        public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the context passed to the constructor, which is the fragment's context
            // captured in onViewCreated.
            View view = LayoutInflater.from(context).inflate(R.layout.item_msg_group_admin, parent, false);
            return new AdminViewHolder(view);

        }

        @Override
        public void onBindItemViewHolder(ViewHolder myRecyclerViewHolder, int position, GroupChatItemBean item, GroupChatItemBean nextItem) {
            // Only admin item holders are bound; any other holder type is left untouched.
            if (myRecyclerViewHolder instanceof AdminViewHolder) {
                AdminViewHolder adminViewHolder = (AdminViewHolder) myRecyclerViewHolder;
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getBasePath() + "/" + item.getEmpNo().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadNetworkImage(item.getEmpNo(), adminViewHolder.photoImage, placeholderOptions, this.context);
                } else {
                    // The local avatar is re-encoded as lossless PNG bytes for Glide, and the
                    // time-based signature forces a fresh decode on each bind.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context)
                            .applyDefaultRequestOptions(options)
                            .load(bytes)
                            .apply(placeholderOptions)
                            .into(adminViewHolder.photoImage);
                }

                // The lord label is shown only for entries whose isAdmin is exactly "1"; any other
                // value, including null, hides it.
                if ("1".equals(item.getIsAdmin())) {
                    adminViewHolder.lordText.setVisibility(View.VISIBLE);
                } else {
                    adminViewHolder.lordText.setVisibility(View.GONE);
                }

                adminViewHolder.nameText.setText(item.getEmpName());
                adminViewHolder.enNameText.setText(item.getEnName());
                adminViewHolder.nickNameText.setText(item.getLabelName());
                adminViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same profile page as the member grid, with NickName added only
                        // when the label is non-empty.
                        MsgPerInfoFragmentOrganizational fragment = new MsgPerInfoFragmentOrganizational();
                        Bundle bundle = new Bundle();
                        bundle.putString("empNo", item.getEmpNo());
                        bundle.putString("name", item.getEmpName());
                        if (!TextUtils.isEmpty(item.getLabelName())) {
                            bundle.putString("NickName", item.getLabelName());
                        }
                        fragment.setArguments(bundle);
                        getSupportDelegate().start(fragment);
                    }
                });
            }
        }

        /**
         * Looks up the views of item_msg_group_admin once per holder, including the lord label
         * toggled during binding.
         */
        private class AdminViewHolder extends ViewHolder {
            LinearLayout parentLayout;
            TextView nameText;
            ImageView photoImage;
            TextView nickNameText;
            TextView enNameText;
            TextView lordText;

            public AdminViewHolder(View view) {
                super(view);

                parentLayout = (LinearLayout) view.findViewById(R.id.ly_parent);
                nameText = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                photoImage = (ImageView) view.findViewById(R.id.iv_photo);
                nickNameText = (TextView) view.findViewById(R.id.tv_nick_name);
                enNameText = (TextView) view.findViewById(R.id.tv_en_name);
                lordText = (TextView) view.findViewById(R.id.tv_lord);
            }
        }
    }

}
