/*
 * Shows and edits the settings of one chat group, exchanging request and reply packets with the IM
 * client. onResume sends a detail request (reply 305). onReceiveMessage turns replies to the
 * detail, edit (304) and exit (307) requests into handler messages, so showGroupDetail,
 * updateResult and exitGroupResult run on the main thread. A new avatar goes through several
 * steps: PhotoPicker, then Durban cropping, then an upload on the executor, then update() sending
 * the new URL as packet 304. The full member list, the grid's shown list and resultCode are shared
 * state; onBackPressed returns resultCode to the caller with the current name and group size.
 */
package com.zentaria.iportal.circle.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.circle.bean.GroupDetail;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.circle.view.AvatarGenerator;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.FileUploader;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.SwitchButton2;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyCircleGroupDetail extends AtyBase implements MessageListener2{

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_all_mem)
    TextView tvAllMem;
    @BindView(R.id.gv_member)
    MyGridView gvMember;
    @BindView(R.id.tv_group_name_ed)
    TextView tvGroupNameEd;
    @BindView(R.id.img_group_code)
    ImageView imgGroupCode;
    @BindView(R.id.tv_my_nick)
    TextView tvMyNick;
    @BindView(R.id.switch_disturb)
    SwitchButton2 switchDisturb;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.ly_no_talk)
    LinearLayout lyNoTalk;
    @BindView(R.id.ly_group_code)
    LinearLayout lyGroupCode;
    @BindView(R.id.img_group_name_ed)
    ImageView imgGroupNameEd;
    @BindView(R.id.img_my_nick)
    ImageView imgMyNick;

    /**
     * Full member list from the latest detail reply; GROUP_SIZE and the group-code screen count
     * this list, not the grid.
     */
    private List<GroupDetail.GroupMem> list = new ArrayList<>();
    /**
     * Grid contents: a prefix of list plus, for type "0" groups, placeholder entries whose image
     * URL is "add" or "remove". onItemClick and bindItem recognise the placeholders by that URL.
     */
    private List<GroupDetail.GroupMem> listShow = new ArrayList<>();
    private GroupMemAdapter groupMemAdapter = null;

    private String groupId;
    private String groupType;
    private String hostId;
    /**
     * "1" means the group has a set name; any other value shows the placeholder name and opens the
     * name editor with empty content.
     */
    private String isAlter;
    private String defaultGroupName; //原群名
    private String groupIcon;
    /**
     * Stays null until an upload succeeds. updateResult reloads the head image only when it is
     * non-null.
     */
    private String iconUrl;  //裁剪后图片的地址
    /**
     * Returned to the caller by setResult in onBackPressed. It is 0 (RESULT_CANCELED) unless an
     * action sets 16, CLEAR_RECORD or EXIT_GROUP.
     */
    private int resultCode = 0;

    /**
     * Handler message codes: UPDATE_IMG_SUCCESS and ERROR come from the upload runnable, the rest
     * from onReceiveMessage.
     */
    private static final int SHOW_GROUP_DETAIL = 2;
    private static final int UPDATE_GROUP_DETAIL = 3;
    private static final int EXIT_GROUP_RESULT = 4;
    private static final int UPDATE_IMG_SUCCESS = 1;
    private static final int ERROR = 0;

    /**
     * Extra keys of the result intent built in onBackPressed.
     */
    public static final String IS_ALTER = "IS_ALTER";
    public static final String GROUP_SIZE= "GROUP_SIZE";

    /**
     * Result codes reported to the caller.
     */
    public static int EXIT_GROUP = 108; //退出群聊
    public static int CLEAR_RECORD = 109; //清除聊天记录


    /**
     * Created with the no-arg constructor during activity construction, so it runs on the main
     * thread's looper. The upload runnable posts here, so views are only touched on the main
     * thread.
     */
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR:
                    ToastUtils2.showShortTextToast(AtyCircleGroupDetail.this, (String)msg.obj);
                    break;
                case UPDATE_IMG_SUCCESS:
                    // The "RESULT" bundle is built in upLoadImage, and its pro1 holds the uploaded
                    // image URL read from "IMG".
                    CommonResult commonResult = (CommonResult) msg.getData().getSerializable("RESULT");
                    iconUrl = commonResult.getPro1();
                    // The head image changes only once the server's 304 reply reaches
                    // updateResult, not here.
                    update();
                    break;
                case SHOW_GROUP_DETAIL:
                    showGroupDetail((String)msg.obj);
                    break;
                case UPDATE_GROUP_DETAIL:
                    updateResult((String)msg.obj);
                    break;
                case EXIT_GROUP_RESULT:
                    exitGroupResult((String)msg.obj);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_group_detail);
        ButterKnife.bind(this);
        title.setText("群设置");
        // A missing extra becomes "" so later string use and request packets never see null.
        groupId = getIntent().getStringExtra("GROUP_ID")==null?"":getIntent().getStringExtra("GROUP_ID");
        // Paired with the removals in onBackPressed and onDestroy.
        ClientIoHandler.listeners.add(this); //注册消息监听
        // Each toggle sends the new do-not-disturb value to the server at once.
        switchDisturb.setOnCheckedChangeListener(new SwitchButton2.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton2 switchButton, boolean isChecked) {
                updateAlert();
            }
        });
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_exit)
    void onBtnExitClick() {
        exitGroup();
    }

    @OnItemClick(R.id.gv_member)
    void onItemClick(int position) {
        // Indexes listShow because grid positions include the placeholder cells.
        GroupDetail.GroupMem groupMem = (GroupDetail.GroupMem) listShow.get(position);
        // Only the two placeholder cells react, opening member management in add or del mode; taps
        // on real members do nothing. Setting 16 makes the caller receive 16 on back.
        if (groupMem.getImageUrl().equals("add")) {
            resultCode = 16;
            startActivity(new Intent(this, AtyCircleManageMem.class).putExtra("DO", "add").putExtra("GROUP_ID", groupId));
        }else if (groupMem.getImageUrl().equals("remove")) {
            resultCode = 16;
            startActivity(new Intent(this, AtyCircleManageMem.class).putExtra("DO", "del").putExtra("GROUP_ID", groupId));
        }
    }

    @OnClick(R.id.tv_all_mem)
    void onShowAllMem() {
        // groupType and hostId are null until the first detail reply has been shown.
        startActivity(new Intent(this, AtyCircleAllMem.class).putExtra("GROUP_ID", groupId).putExtra("GROUP_TYPE", groupType).putExtra("HOST_ID", hostId));
    }

    @OnClick(2131368367)
    void onEditGroupName() {
        Intent intent = new Intent(this, AtyCircleModifyGroupDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "修改群名称");
        // When the name was never set, the displayed text is the placeholder, so the editor starts
        // empty instead.
        bundle.putString("MODIFY_CONTENT", "1".equals(isAlter) ? tvGroupNameEd.getText().toString(): "");
        bundle.putString("GROUP_ID", groupId);
        intent.putExtras(bundle);
        // Request code 100 is shared with the nickname editor; onActivityResult tells them apart
        // by the returned TITLE extra.
        startActivityForResult(intent, 100);
    }

    // 图片剪裁
    private static int DURBAN_REQUEST_CODE = 200;

    @OnClick(2131363924)
    void onChangeHead() {
        // Only type "0" groups may change their avatar. The single picked photo comes back in
        // onActivityResult under PhotoPicker.REQUEST_CODE.
        if (groupType.equals("0")) {
            PhotoPicker.builder()
                    .maxCount(1)
                    .showCamera(true)
                    .showGif(false)
                    .setPreviewEnabled(true)
                    .start(this, PhotoPicker.REQUEST_CODE);
        }
    }

    @OnClick(R.id.ly_group_code)
    void onShowGroupCode() {
        // Passes the server's group name and icon plus the full member count, not the grid count.
        startActivity(new Intent(this, AtyCircleGroupCode.class)
                .putExtra("GROUP_ID", groupId)
                .putExtra("GROUP_NAME", defaultGroupName)
                .putExtra("GROUP_ICON", groupIcon)
                .putExtra("IS_ALTER", isAlter)
                .putExtra("GROUP_SIZE","" + list.size()));
    }

    @OnClick(2131368766)
    void onEditMyNick() {
        Intent intent = new Intent(this, AtyCircleModifyGroupDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "修改群昵称");
        bundle.putString("MODIFY_CONTENT", tvMyNick.getText().toString());
        bundle.putString("GROUP_ID", groupId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.ly_no_talk)
    void onSetNoTalk() {

    }

    @OnClick(2131365600)
    void onClearRecord() {
        // Deletes only the local history for this group; no packet is sent. CLEAR_RECORD tells the
        // caller on back.
        ChatMessageHelper.deleteByGroupId(this, groupId);
        resultCode = CLEAR_RECORD;
        ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.delete_successful1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter resultCode shadows the field. Only a successful group-name edit (16)
        // becomes this.resultCode; a nickname edit leaves it unchanged, and both are reloaded by
        // onResume.
        if (requestCode == 100 && resultCode == 16) {
            Bundle bundle = data.getExtras();
            if (bundle.getString("TITLE").equals("修改群名称")) {
                this.resultCode = resultCode;
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE && data != null) {
                // The picker allows one photo, so this list normally holds a single path.
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // 裁剪选中的图片
                for (String imagePath : photos) {
                    // Crops to a square of at most 500 by 500 with the rotate and scale controls
                    // turned off. The result comes back under DURBAN_REQUEST_CODE.
                    Durban.with(this)
                            .title("图片裁剪")
                            .statusBarColor(ContextCompat.getColor(this, R.color.__picker_black_40))
                            .toolBarColor(ContextCompat.getColor(this, R.color.__picker_black_40))
                            .navigationBarColor(ContextCompat.getColor(this, R.color.__picker_black_40))
                            .inputImagePaths(photos)
                            .maxWidthHeight(500, 500)
                            .aspectRatio(1f, 1f)
                            .compressFormat(0)
                            .compressQuality(90)
                            .gesture(3)
                            .controller(Controller.newBuilder()
                                    .enable(false)
                                    .rotation(false)
                                    .rotationTitle(false)
                                    .scale(false)
                                    .scaleTitle(false)
                                    .build())
                            .requestCode(DURBAN_REQUEST_CODE)
                            .start();
                }
            }else if(requestCode == DURBAN_REQUEST_CODE && data != null) {
                // Only the first cropped path is uploaded.
                upLoadImage(Durban.parseResult(data).get(0));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        // The displayed group name travels under the name editor's title string as its key.
        bundle.putString("修改群名称", tvGroupNameEd.getText().toString());
        bundle.putString(IS_ALTER, isAlter);
        bundle.putString(GROUP_SIZE, "" + list.size());
        // Example: opening and leaving without changes returns 0; clearing records returns
        // CLEAR_RECORD (109).
        setResult(resultCode, new Intent()
                .putExtras(bundle)
        );
        // Unregistering before leaving stops further packets from reaching this screen. onDestroy
        // removes it again for exits that skip onBackPressed.
        ClientIoHandler.listeners.remove(this); //注销消息监听
        super.onBackPressed();
    }

    @Override
    public void onReceiveMessage(short packetId, String data) {
        // The raw JSON goes into obj. The three ids match the reply ids passed to sendPacket; any
        // other packet is dropped without a message.
        Message message = new Message();
        message.obj = data;
        if(packetId == (short)305) { //群资料
            message.what = SHOW_GROUP_DETAIL;
            handler.sendMessage(message);
        }else if(packetId == (short)304){ //编辑群资料
            message.what = UPDATE_GROUP_DETAIL;
            handler.sendMessage(message);
        }else if(packetId == (short)307){ //退群
            message.what = EXIT_GROUP_RESULT;
            handler.sendMessage(message);
        }
    }

    private void loadGroupDetail() {
        DBResult params = new DBResult();
        params.setUserId(AppPrefs.getUid(this));
        params.setGroupId(groupId);
        // The same first id, 300, is used by every request here; 305 is the reply id routed in
        // onReceiveMessage.
        CircleImManager.sendPacket(params, (short) 300, (short) 305);
    }

    private void showGroupDetail(String data) {
        GroupDetail grouDetail = JSON.parseObject(data, GroupDetail.class);
        // "1" is success and "0" failure with a server message; any other isOk value does nothing.
        if(grouDetail.getIsOk().equals("1")){
            //成员为空，返回前页
            if (grouDetail.getList().size() == 0) {
                resultCode = EXIT_GROUP;
                onBackPressed();
                return;
            }
            showView(grouDetail);
        }else if(grouDetail.getIsOk().equals("0")){
            ToastUtils2.showShortTextToast(this, grouDetail.getMsg());
        }
    }

    /**
     * 显示群组资料
     */
    private void showView(GroupDetail grouDetail) {
        groupType = grouDetail.getGroupType();
        hostId = grouDetail.getHostId();
        isAlter = grouDetail.getIsAlter();
        defaultGroupName = grouDetail.getGroupName();
        // Both lists are rebuilt from scratch on each reply, because onResume requests the detail
        // again every time.
        list.clear();
        listShow.clear();
        list.addAll(grouDetail.getList());
        groupIcon = grouDetail.getImageUrl();

        // Type "0" groups show the exit button and a loaded icon. Other types get an avatar
        // generated from the icon name and colors, and no exit button.
        if (groupType.equals("0")) {
            btnExit.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(groupIcon)
                    .into(imgHead);
        }else{
            btnExit.setVisibility(View.GONE);
            imgHead.setImageBitmap(AvatarGenerator.createAvatarBitmap(this,
                    grouDetail.getIconName(), grouDetail.getFontColor(), grouDetail.getBackColor()));
        }
        tvGroupName.setText(grouDetail.getGroupName());
        tvGroupNameEd.setText(isAlter.equals("1") ? grouDetail.getGroupName() : "未命名");
        tvMyNick.setText(grouDetail.getUserNick());
        lyNoTalk.setVisibility(View.GONE);
        lyNoTalk.setClickable(false);
        switchDisturb.setChecked(grouDetail.getIsAlert().equals("1") ? true : false);
        // Type "0": the name, code and nickname controls are editable, and the grid always totals
        // at most 10 cells including placeholders.
        if (this.groupType.equals("0")) {
            imgGroupNameEd.setVisibility(View.VISIBLE);
            tvGroupNameEd.setClickable(true);
            imgGroupCode.setVisibility(View.VISIBLE);
            lyGroupCode.setClickable(true);
            imgMyNick.setVisibility(View.VISIBLE);
            tvMyNick.setClickable(true);

            //显示成员
            if(this.hostId.equals(AppPrefs.getUid(this))){
                if (list.size() > 8) {
                    listShow.addAll(list.subList(0, 8));
                    tvAllMem.setVisibility(View.VISIBLE);
                }else {
                    tvAllMem.setVisibility(View.GONE);
                    listShow.addAll(list);
                }
                GroupDetail.GroupMem groupMem = new GroupDetail.GroupMem();
                groupMem.setImageUrl("add");
                groupMem.setUserNick("");
                listShow.add(groupMem);
                GroupDetail.GroupMem groupMem2 = new GroupDetail.GroupMem();
                groupMem2.setImageUrl("remove");
                groupMem2.setUserNick("");
                listShow.add(groupMem2);
            }else {
                if (list.size() > 9) {
                    listShow.addAll(list.subList(0, 9));
                    tvAllMem.setVisibility(View.VISIBLE);
                }else{
                    tvAllMem.setVisibility(View.GONE);
                    listShow.addAll(list);
                }
                GroupDetail.GroupMem groupMem = new GroupDetail.GroupMem();
                groupMem.setImageUrl("add");
                groupMem.setUserNick("");
                listShow.add(groupMem);
            }
        }else if(this.groupType.equals("1")) {
            imgGroupNameEd.setVisibility(View.GONE);
            tvGroupNameEd.setClickable(false);
            imgGroupCode.setVisibility(View.GONE);
            lyGroupCode.setClickable(false);
            imgMyNick.setVisibility(View.GONE);
            tvMyNick.setClickable(false);
            if(this.hostId.equals(AppPrefs.getUid(this))){
                imgGroupCode.setVisibility(View.VISIBLE);
                lyGroupCode.setClickable(true);
                lyNoTalk.setVisibility(View.VISIBLE);
                lyNoTalk.setClickable(true);
            }
            if(list.size() > 10 ) {
                listShow.addAll(list.subList(0, 10));
                tvAllMem.setVisibility(View.VISIBLE);
            }else{
                tvAllMem.setVisibility(View.GONE);
                listShow.addAll(list);
            }
        }
        // The adapter is created on the first reply. Later replies change listShow in place, so
        // notifying is enough.
        if (groupMemAdapter == null) {
            groupMemAdapter = new GroupMemAdapter();
            gvMember.setAdapter(groupMemAdapter);
        }else {
            groupMemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends only the new image; updateAlert sends only the alert flag. Both use reply 304, handled
     * by updateResult.
     */
    private void update() {
        DBResult params = new DBResult();
        params.setUserId(AppPrefs.getUid(this));
        params.setGroupId(groupId);
        params.setGroupImage(iconUrl);
        CircleImManager.sendPacket(params, (short) 300, (short) 304);
    }

    private void updateAlert() { //勿扰模式
        DBResult params = new DBResult();
        params.setUserId(AppPrefs.getUid(this));
        params.setGroupId(groupId);
        params.setIsAlert(switchDisturb.isChecked() ? "1" : "0");
        CircleImManager.sendPacket(params, (short) 300, (short) 304);
    }

    /**
     * 编辑群资料更新结果
     */
    private void updateResult(String data){
        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
        // Because iconUrl keeps its value, a successful alert toggle after an upload also reloads
        // that icon.
        if(commonResult.getIsOk().equals("1") && iconUrl != null) {
            Glide.with(this)
                    .load(iconUrl)
                    .into(imgHead);
        }else if(commonResult.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(this, commonResult.getMsg());
        }
    }

    /**
     * Runs the upload on the inherited executorService and reports back only through handler
     * messages.
     */
    protected void upLoadImage(final String imagePath) {
        Runnable uploadImageRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                // Form fields sent with the file: the user id as name, and the platform type.
                data.put("name", AppPrefs.getUid(AtyCircleGroupDetail.this));
                data.put("type", "Android");
                String imgUrl = new UrlConstants().uploadImgUrl;
                File imgFile = new File(imagePath);
                // A null response means the upload failed, and the upload_failed text is shown.
                String resp = FileUploader.uploadFile(imgUrl, imgFile,data);
                if (resp != null) {
                    CommonResult commonResult = new CommonResult();
                    JSONObject mJsonObject = null;
                    // Expects the reply as an object with UploadImgResult containing IsOK and IMG.
                    try {
                        mJsonObject = new JSONObject(resp);
                        mJsonObject = mJsonObject.getJSONObject("UploadImgResult");
                        commonResult.setIsOk(mJsonObject.getString("IsOK"));
                        commonResult.setPro1(mJsonObject.getString("IMG"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only IsOK "1" or "0" posts a message; any other value posts nothing.
                    if ("1".equals(commonResult.getIsOk())) {
                        Message message = new Message();
                        message.what = UPDATE_IMG_SUCCESS;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("RESULT", commonResult);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        if ("0".equals(commonResult.getIsOk())) {
                            Message message = new Message();
                            message.what = ERROR;
                            message.obj = commonResult.getMsg();
                            handler.sendMessage(message);
                        }
                    }
                } else {
                    Message message = new Message();
                    message.what = ERROR;
                    message.obj = AtyCircleGroupDetail.this.mContext.getResources().getString(R.string.upload_failed);
                    handler.sendMessage(message);
                }
            }
        };
        executorService.execute(uploadImageRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the editor, member
        // or picker screens.
        loadGroupDetail();
    }

    @Override
    protected void onDestroy() {
        ClientIoHandler.listeners.remove(this); //注销消息监听
        super.onDestroy();
    }

    /**
     * 退群
     */
    private void exitGroup() {
        DBResult params = new DBResult();
        params.setUserId(AppPrefs.getUid(this));
        params.setGroupId(groupId);
        // The reply arrives as packet 307 and is handled by exitGroupResult.
        CircleImManager.sendPacket(params, (short) 300, (short) 307);
    }

    /**
     * 退群结果
     */
    private void exitGroupResult(String data){
        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
        // On success the local chat history is deleted before the screen closes with EXIT_GROUP.
        if(commonResult.getIsOk().equals("1")) {
            ChatMessageHelper.deleteByGroupId(this, groupId); //删除群组对话记录
            resultCode = EXIT_GROUP;
            onBackPressed();
        }else if(commonResult.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(this, commonResult.getMsg());
        }
    }

    /**
     * Reads the activity's listShow directly, so any change to it needs notifyDataSetChanged.
     */
    protected class GroupMemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listShow.size();
        }

        @Override
        public Object getItem(int position) {
            return listShow.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated once and reused, with its ViewHolder kept as the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyCircleGroupDetail.this)
                        .inflate(R.layout.circle_group_mem_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            GroupDetail.GroupMem groupMem = (GroupDetail.GroupMem) getItem(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            bindItem(groupMem, viewHolder);
            return convertView;
        }

        private void bindItem(GroupDetail.GroupMem groupMem, ViewHolder viewHolder) {
            // Placeholder cells get the add or remove drawable; real members load their avatar URL
            // with Glide.
            if (groupMem.getImageUrl().equals("add")) {
                viewHolder.imgHead.setImageResource(R.drawable.circle_add_mem);
            } else if (groupMem.getImageUrl().equals("remove")) {
                viewHolder.imgHead.setImageResource(R.drawable.circle_remove_mem);
            } else {
                Glide.with(AtyCircleGroupDetail.this)
                        .load(groupMem.getImageUrl())
                        .into(viewHolder.imgHead);
            }
            viewHolder.tvNick.setText(groupMem.getUserNick());
        }

        /**
         * Its fields are filled by ButterKnife.bind through the generated ViewHolder_ViewBinding
         * class.
         */
        class ViewHolder {
            @BindView(R.id.img_head)
            CircleImageView imgHead;
            @BindView(R.id.tv_nick)
            TextView tvNick;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }

}
