/*
 * Shows group-chat rooms in an expandable list. Each parent row is a category with a localized
 * title and an up/down arrow, and each child row is a room whose icon is built from its members'
 * avatars. For a child row, the adapter reloads the room records cached in AppPrefs. If the room
 * name is found there, it shows a bitmap file stored under that name. Otherwise it requests the
 * room's members from the server, appends a record to imageDataList and writes the whole list back
 * to AppPrefs. combineAvatars reads member avatar files from the storage base path and downloads a
 * missing one with Glide, rerunning itself after the file is saved until every needed avatar
 * decodes. Clicking a child row opens a multi-user chat for that room.
 */
package com.zentaria.ichat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lib.base.util.ChatLauncher;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.message.multiHead.MultiHeadBuilder;
import com.zentaria.ichat.adapter.viewholder.ViewHelper;
import com.zentaria.ichat.bean.GroupChatBean2;
import com.zentaria.ichat.bean.GroupChatItemBean;
import com.zentaria.ichat.bean.GroupImageDataBean;
import com.zentaria.ichat.bean.GroupsBean;
import com.zentaria.ichat.bean.UrlsBean;
import com.zentaria.ichat.frg.MsgContactsFragment;
import com.zentaria.iportalandroid.R;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public  class GroupExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Parent rows, each holding its own child room list. May be null, in which case the count
     * methods return 0.
     */
    private List<GroupsBean.ListBeanXX> groups;
    private ViewHelper viewHelper;
    /**
     * Room-name to member-list records, kept in step with the JSON stored in AppPrefs. The initial
     * empty list is replaced by the constructor argument, so a null argument leaves this null
     * until loadCachedImageData or loadGroupMembers assigns it.
     */
    private List<GroupImageDataBean> imageDataList=new ArrayList<>();
    private DallasFragment fragment;
    private MsgContactsFragment contactsFragment;

    public GroupExpandableAdapter(List<GroupsBean.ListBeanXX> groups,DallasFragment fragment, Context context ,List<GroupImageDataBean> imageDataList, MsgContactsFragment contactsFragment) {
        this.groups = groups;
        this.context = context;
        this.fragment=fragment;
        this.viewHelper= ViewHelper.getInstance();
        this.imageDataList=imageDataList;
        this.contactsFragment = contactsFragment;
    }

    /**
     * Fetches one member's avatar and saves it under the lowercased employee number, the same file
     * name combineAvatars reads. It then reruns combineAvatars on the same list, so the scan
     * starts again from member 0 and stops at the next missing file. Only onResourceReady is
     * overridden, so a failed load leaves the icon as it was.
     */
    private void downloadAvatar(List<GroupChatItemBean> list, final String empNo, final ImageView imageView, final String roomName) {

        // The stored head-URL template has its {UserNo} placeholder replaced by the employee
        // number, which is passed through ResponseDecoder.encode and then URL-encoded.
        String url= AppPrefs.getHeadUrl().replace("{UserNo}", URLEncoder.encode(ResponseDecoder.encode(empNo)));
        Glide.with(context).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        BitmapUtils.saveBitmap(resource,StoragePaths.getBasePath() + "/" + empNo.toLowerCase());
                        combineAvatars(list, imageView, roomName);
                    }
                });
    }

    /**
     * name is sent as the RoomId, while roomName keys the icon and the cached record. getChildView
     * passes the room name for both.
     */
    private void loadGroupMembers(String name, String roomName, ImageView imageView) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppRoomGroup-getRoomGroupMembe");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("RoomId", name);
        RestClient.builder()
                .params(params)
                .appKey("YOUR_DEV_KEY")
                .encrypt(true)

                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {


                            // The response body is decoded before it is parsed as JSON. A decode
                            // or parse exception lands in the catch below.
                            String jsonStr= ResponseDecoder.decode(response);
                            GroupChatBean2 groupChatFBean = JSON.parseObject(jsonStr,
                                    GroupChatBean2.class);
                            if(groupChatFBean!=null) {

                                // Only an IsOK value of "1" counts as success. Any other value
                                // leaves the placeholder icon that getChildView set.
                                if (groupChatFBean.getIsOK() != null && groupChatFBean.getIsOK().equals("1")) {

                                    if (groupChatFBean.getList() != null) {

                                        // Flattens the nested member lists into one list and skips
                                        // null sublists. For example, sublists of 3 and 4 members
                                        // give 7 members.
                                        List<GroupChatItemBean> members = new ArrayList<>();
                                        for(int i=0;i<groupChatFBean.getList().size();i++) {
                                            if(groupChatFBean.getList().get(i).getList()!=null) {
                                                for (int j = 0; j < groupChatFBean.getList().get(i).getList().size(); j++) {
                                                    members.add(groupChatFBean.getList().get(i).getList().get(j));
                                                }
                                            }
                                        }



                                        // This may only start an avatar download and return before
                                        // any icon is built, while the record below is stored
                                        // right away.
                                        combineAvatars(members, imageView, roomName);
                                        if(imageDataList==null){
                                            imageDataList=new ArrayList<>();
                                        }
                                        // The record is appended even when one for roomName
                                        // already exists; the lookup in getChildView stops at the
                                        // first match.
                                        imageDataList.add(new GroupImageDataBean(roomName,members));
                                        // The whole list is serialized, so loadCachedImageData can
                                        // later replace the in-memory list with this JSON without
                                        // losing entries.
                                        AppPrefs.setGroupImageData(JSON.toJSON(imageDataList).toString());
                                    }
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
                        // A network failure falls back to the default group drawable, the same one
                        // used by the error path below.
                        Glide.with(context)
                                .load(R.drawable.friends_group_list)
                                .into(imageView);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                Glide.with(context)
                        .load(R.drawable.friends_group_list)
                        .into(imageView);
            }
        })
                .build()
                .post();
    }

    // Combines up to nine member avatars into the group icon; a missing avatar is downloaded first.
    private void combineAvatars(final List<GroupChatItemBean> list, ImageView imageView, String roomName){

        // Only the first nine members are used; with 12 members, the last three never appear. The
        // loop stops at the first avatar file that does not decode and starts its download. avatarUrls
        // reaches 9 only when every file decoded, so the icon is built only on the pass with no
        // download.
        if(list.size() >= 9){
            List<UrlsBean> avatarUrls = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                if(BitmapFactory.decodeFile(StoragePaths.getBasePath() + "/" + list.get(i).getEmpNo().toLowerCase())==null){
                    downloadAvatar(list,list.get(i).getEmpNo(),imageView,roomName);
                    break;
                }else{
                    avatarUrls.add(new UrlsBean(i,StoragePaths.getBasePath() + "/" + list.get(i).getEmpNo().toLowerCase()));
                }
            }
            // Slots are filled by each entry's recorded position, so bitmap order follows member
            // order. Each file is decoded a second time here.
            if(avatarUrls.size()==9) {
                Bitmap[] bitmaps = new Bitmap[9];
                for (int i = 0; i < avatarUrls.size(); i++) {
                    bitmaps[avatarUrls.get(i).getNum()] = BitmapFactory.decodeFile(avatarUrls.get(i).getUrl());
                    LogUtils2.error("smack======strs============" + avatarUrls.get(i).getUrl());
                }
                // The icon is composed with the WeChat-style grid layout at size 45 with a gray
                // gap of 2, uses the group drawable as placeholder and is keyed by room name.
                MultiHeadBuilder.with(context)
                        .setLayoutManager(new WechatLayoutManager())
                        .setSize(45)
                        .setGap(2)
                        .setGapColor(Color.parseColor("#C9C9C9"))
                        .setPlaceholder(R.drawable.friends_group_list)
                        .setBitmaps(bitmaps)
                        .setImageView(imageView)
                        .setKey(roomName)
                        .build();
            }

        }else{
            // With fewer than nine members, every member is used. For an empty list the loop does
            // nothing, both sizes are 0, and an empty bitmap array reaches the builder.
            List<UrlsBean> avatarUrls = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if(BitmapFactory.decodeFile(StoragePaths.getBasePath() + "/" + list.get(i).getEmpNo().toLowerCase())==null){
                    downloadAvatar(list,list.get(i).getEmpNo(),imageView,roomName);
                    break;
                }else{
                    avatarUrls.add(new UrlsBean(i,StoragePaths.getBasePath() + "/" + list.get(i).getEmpNo().toLowerCase()));
                }
            }
            if(avatarUrls.size()==list.size()) {
                Bitmap[] bitmaps = new Bitmap[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    bitmaps[avatarUrls.get(i).getNum()] = BitmapFactory.decodeFile(avatarUrls.get(i).getUrl());
                }
                MultiHeadBuilder.with(context)
                        .setLayoutManager(new WechatLayoutManager())
                        .setSize(45)
                        .setGap(2)
                        .setGapColor(Color.parseColor("#C9C9C9"))
                        .setPlaceholder(R.drawable.friends_group_list)
                        .setBitmaps(bitmaps)
                        .setImageView(imageView)
                        .setKey(roomName)
                        .build();
            }
        }
    }

    /**
     * Replaces imageDataList with the records parsed from AppPrefs. A null or empty stored string
     * keeps the current list. getChildView calls this on every bind.
     */
    public void loadCachedImageData(){
        String imageData= AppPrefs.getGroupImageData();
        if(!TextUtils.isEmpty(imageData)){
            imageDataList=JSON.parseArray(imageData, GroupImageDataBean.class);
        }
    }

    @Override
    public int getGroupCount() {
        // Both count methods treat a null groups list as empty, and a null child list counts as 0.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        if (groups == null) return 0;
        List<GroupsBean.ListBeanXX.ListBeanX> friendInfoList = groups.get(i).getList();
        return friendInfoList == null ? 0 : friendInfoList.size();
    }

    @Override
    public Object getGroup(int i) {
        return groups == null ? null:groups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        if (groups == null) return null;
        List<GroupsBean.ListBeanXX.ListBeanX> friendInfoList = groups.get(i).getList();
        return friendInfoList == null ? null : friendInfoList.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // All ids are 0 and hasStableIds is false, so rows are matched by position only.
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, viewGroup, false);
        }
        if (groups != null && groups.size() > 0) {
            GroupsBean.ListBeanXX group = groups.get(i);
            if(i==0) {
                if (AppPrefs.getLanguageType().equals("English")) {
                    viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getNatureName());
                } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                    viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getChineseName());
                } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                    viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getSimpleName());
                } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {

                    // Language and country are joined without a separator, e.g. "zh" + "CN" gives
                    // "zhCN". A locale other than zhCN, zhTW or enUS falls back to getSimpleName.
                    String language =  context.getResources().getConfiguration().locale.getLanguage() + context.getResources().getConfiguration().locale.getCountry();
                    if(TextUtils.equals(language,"zhCN")){
                        viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getSimpleName());
                    }else if(TextUtils.equals(language,"zhTW")){
                        viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getChineseName());
                    }else if(TextUtils.equals(language,"enUS")){
                        viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getNatureName());
                    }else{
                        viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getSimpleName());
                    }

                } else {
                    viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getChineseName());
                }
            }else{
                viewHelper.setText2(convertView, R.id.item_group_name_tv, group.getChineseName());
            }
        }
        Drawable upDrawable = ContextCompat.getDrawable(context, R.drawable.up);
        // b is the expanded flag: an expanded group shows the down arrow, a collapsed one shows
        // the up arrow.
        Drawable drawable = b ? ContextCompat.getDrawable(context, R.drawable.down) : upDrawable;
        viewHelper.setImageDrawable2(convertView, R.id.item_group_icon_iv, drawable);
        return convertView;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_groups_child, viewGroup, false);
        }
        final GroupsBean.ListBeanXX group = groups.get(i);
        if (group != null) {


            List<GroupsBean.ListBeanXX.ListBeanX> friendInfoList = group.getList();
            if (friendInfoList != null && friendInfoList.size() > 0) {
                final GroupsBean.ListBeanXX.ListBeanX child = friendInfoList.get(i1);
                if (AppPrefs.getLanguageType().equals("English")) {
                    viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getNaturalname());
                } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                    viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getTraditionalName());
                } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                    viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getChineseName());
                } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {

                    String language =  context.getResources().getConfiguration().locale.getLanguage() + context.getResources().getConfiguration().locale.getCountry();
                    if(TextUtils.equals(language,"zhCN")){
                        viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getChineseName());
                    }else if(TextUtils.equals(language,"zhTW")){
                        viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getTraditionalName());
                    }else if(TextUtils.equals(language,"enUS")){
                        viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getNaturalname());
                    }else{
                        viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getChineseName());
                    }

                } else {
                    viewHelper.setText2(convertView, com.zentaria.dallas_core.R.id.tv_name, child.getChineseName());
                }

                ImageView imageView= (ImageView) viewHelper.findView(convertView,R.id.iv_head);
                // The placeholder is loaded first so a recycled view never keeps a previous room's
                // icon while the new one is looked up.
                Glide.with(context)
                        .load(R.drawable.friends_group_list)
                        .into(imageView);

                loadCachedImageData();
                boolean cached = false;
                // A record whose name matches the room marks it cached even when the icon file
                // does not decode. In that case the placeholder stays and no member request is
                // sent.
                if(imageDataList!=null && imageDataList.size()!=0){
                    for(int j=0;j<imageDataList.size();j++){
                        if(child.getName().equals(imageDataList.get(j).getName())){
                            cached = true;
                            Bitmap bitmap= BitmapFactory.decodeFile(StoragePaths.getBasePath() + "/" + child.getName());
                            if(bitmap!=null){
                                //有图标，且图标可以正常显示
                                viewHelper.setImageBitmap2(convertView,R.id.iv_head,bitmap);
                            }
                            break;
                        }
                    }
                }

                if(!cached){
                    // Members are requested only for rooms without a cached record. After the
                    // first successful response, the stored record stops further requests.
                    loadGroupMembers(child.getName(), child.getName(), imageView);
                }

                // A final copy is needed because the listener below captures it. The click opens
                // the chat for this child's room through ChatLauncher.
                final View finalConvertView = convertView;
                viewHelper.findView(finalConvertView, R.id.ly_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatLauncher.startMultiChat(contactsFragment, child.getName());
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Looks up a mipmap resource id by name in the app's own package; Resources.getIdentifier
     * returns 0 when no such resource exists.
     */
    public int getMipmapId(Context context, String imgName){
        return context.getResources().getIdentifier(imgName,"mipmap",context.getPackageName());
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the view shows the new groups
     * only after that is called.
     */
    public void setGroups(List<GroupsBean.ListBeanXX> groups) {
        this.groups = groups;
    }
}
