/*
 * Runs the screen where the user rates a second-hand trade: it loads the counterpart's avatar,
 * name and notices for GoodsId, collects a satisfaction value, optional text and up to four
 * photos, and submits them. Submission is a chain of two requests: uploadPhotos sends the local
 * images, builds GoodsPic from remote paths plus the server's reply, and then calls
 * handleCommodity to post the evaluation. When the server sets IsShowEvaluate to "1", openMessage
 * and sendStatus send a chat message to OtherAccountId on an io thread and store it locally.
 * photosList backs the thumbnail adapter and holds a placeholder tile, while selectedPhotos holds
 * the paths handed back to the picker; both are rebuilt together after every pick, delete or
 * viewer return.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.AddPicAdapter;
import com.zentaria.iportal.secondhandmarket.bean.EvaluateInitMessageBean;
import com.zentaria.iportal.secondhandmarket.bean.EvaluateResultBean;
import com.zentaria.iportal.secondhandmarket.bean.Imgs;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.secondhandmarket.message.manager.MarketChatSender;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat.Chat;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EvaluateActivity extends AtyBase {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_attendance_rules)
    ImageView imgSuspend;
    @BindView(R.id.img_second_hand_button_album)
    ImageView imgSecondHandButtonAlbum;
    @BindView(R.id.iv_evaluate_head_img)
    ImageView ivEvaluateHeadImg;
    @BindView(R.id.tv_evaluate_name)
    TextView tvEvaluateName;
    @BindView(R.id.tv_evaluate_tips1)
    TextView tvEvaluateTips1;
    @BindView(R.id.tv_evaluate_tips2)
    TextView tvEvaluateTips2;
    @BindView(R.id.tv_evaluate_remark)
    TextView tvEvaluateRemark;
    @BindView(R.id.et_evaluate_content)
    EditText etEvaluateContent;
    @BindView(R.id.rl_evaluate_add_pic)
    RelativeLayout rlEvaluateAddPic;
    @BindView(R.id.rg_select)
    RadioGroup rgSelect;
    @BindView(R.id.tv_evaluate_commite)
    TextView tvEvaluateCommite;
    @BindView(R.id.rv_evaluate_add_pic)
    RecyclerView rvEvaluateAddPic;
    private AddPicAdapter addPicAdapter;
    private String goodsId;
    @BindView(R.id.ly_parent)
    LinearLayout ly_parent;

    @BindView(R.id.img_good)
    ImageView img_good;
    @BindView(R.id.img_bad)
    ImageView img_bad;
    @BindView(R.id.ly_good)
    LinearLayout ly_good;
    @BindView(R.id.ly_bad)
    LinearLayout ly_bad;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.tv_bad)
    TextView tv_bad;

    /**
     * Satisfaction code sent as IsSatisfied; empty until a choice is made, then "1", "2" or "3"
     * depending on which control set it.
     */
    private String isSatisfied = "";
    /**
     * Text before the first ";" of the combined path list built after upload.
     */
    private String GoodsShowPic = "";
    /**
     * Semicolon-joined list of remote and newly uploaded image paths, sent as EvaluatePic; stays
     * "" unless an upload reply has IsOk "1".
     */
    private String GoodsPic = "";
    /**
     * Adapter data; index 0 is a placeholder tile (id "aaa", CAMERA_TYPE) until four photos are
     * present, at which point the placeholder is dropped.
     */
    private List<ImageInfo> photosList;
    /**
     * Paths of the chosen photos, passed to the picker as its pre-selection so earlier choices
     * stay ticked.
     */
    private List<String> selectedPhotos;

    /**
     * Maximum number of photos the picker lets the user choose.
     */
    private int mAllCount = 4;

    /**
     * Type tags for ImageInfo entries; here only CAMERA_TYPE is used, for the placeholder tile.
     */
    public static String CAMERA_TYPE = "CAMERA";
    public static String COVER_TYPE = "COVER";
    public static String PHOTO_TYPE = "PHOTO";
    private String otherAccountId;
    protected ChatUser mChatUser;
    private ChatRecord chatRecord;
    private Chat mChat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        app.registerActivity(this);
        ButterKnife.bind(this);
        // goodsId keys both the info request and the submission; otherAccountId is the chat
        // partner messaged after a successful submit.
        goodsId = getIntent().getStringExtra("GoodsId");
        otherAccountId=getIntent().getStringExtra("OtherAccountId");
        title.setText(getResources().getString(R.string.evaluate));
        imgSuspend.setVisibility(View.VISIBLE);
        imgSuspend.setBackgroundResource(R.drawable.second_hand_button_close);
        selectedPhotos=new ArrayList<>();
        // Asynchronous; the header views stay empty until the reply arrives and showView fills
        // them.
        getMessage();
        initRecyclerView();
        // Each radio choice maps to a code (radio0 to "3", radio1 to "2", radio2 to "1") and makes
        // the submit button clickable again.
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio0:
                        isSatisfied = "3";
                        tvEvaluateCommite.setClickable(true);
                        tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                        break;

                    case R.id.radio1:
                        isSatisfied = "2";
                        tvEvaluateCommite.setClickable(true);
                        tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                        break;

                    case R.id.radio2:
                        isSatisfied = "1";
                        tvEvaluateCommite.setClickable(true);
                        tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                        break;
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press outside the focused EditText, focus moves to ly_parent so the field loses it,
        // and the keyboard is hidden; the press is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                // ly_parent must be made focusable first, or requestFocus would fail and the
                // EditText would keep focus.
                ly_parent.setFocusable(true);
                ly_parent.setFocusableInTouchMode(true);
                ly_parent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Every event other than ACTION_DOWN is offered to the window first and falls back to the
        // activity only if the window does not consume it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its bounds in the window. Example: a field at left 40, top 300, width 600, height 120 covers
     * x 40..640 and y 300..420, so a touch at (100, 500) returns true and one at (100, 350)
     * returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText focus never triggers hiding.
        return false;
    }
    /**
     * Requests the evaluation header for this account and goods; on IsOK "1" the first list entry
     * is shown, otherwise the server message or a network error toast appears.
     */
    private void getMessage(){
        String func = new UrlConstants().getEvaluateInfo;

        WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("AccountId", App.getUserUid());
        params.put("GoodsId", goodsId);
        params.put("Func", func);

            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String result = CommonUtils.decodeResponse(response);
                            AppLog.infoWithTag(func, result);

                            Gson gson = new Gson();
                            // The response is decoded a second time here rather than reusing
                            // result; both calls decode the same input.
                            EvaluateInitMessageBean initMessageBean = gson.fromJson(CommonUtils.decodeResponse(response), EvaluateInitMessageBean.class);

                            if (initMessageBean != null) {

                                if ("1".equals(initMessageBean.getIsOK())) {

                                    // Only the first element of the returned list is used.
                                    EvaluateInitMessageBean.ListBean listBean=initMessageBean.getList().get(0);
                                    showView(listBean);
                                } else {
                                    ToastUtils2.showShortTextToast(mContext, initMessageBean.getMsg());
                                }
                            } else {
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // Failure and error callbacks both show the same network toast and
                            // leave the header blank.
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .execute();


    }


    /**
     * Second step of submission, called only from the upload success callback, so GoodsPic already
     * holds that upload's paths when IsOk was "1".
     */
    private void handleCommodity(){

        String func = new UrlConstants().submitEvaluate;

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("GoodsId", goodsId);
        // The code chosen through the radio group or the good/bad toggles.
        params.put("IsSatisfied", isSatisfied);
        params.put("EvaluateContent", etEvaluateContent.getText().toString().trim());
        params.put("EvaluatePic", GoodsPic);
        params.put("Func", func);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Dismisses the loading dialog shown by uploadPhotos and re-enables the
                        // submit button that onViewClicked disabled; each of the three callbacks
                        // does the same.
                        LoadingDialogUtils.dismiss();
                        tvEvaluateCommite.setClickable(true);
                        tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                        String result = CommonUtils.decodeResponse(response);
                        AppLog.infoWithTag(func, result);

                        EvaluateResultBean resultBean= JSON.parseObject(result,EvaluateResultBean.class);

                            if ("1".equals(resultBean.getIsOk())) {
                                // The chat notice is sent with label "5" and status "6"; the
                                // message is sent on a background thread, and finish runs right
                                // after it is started.
                                if (TextUtils.equals(resultBean.getIsShowEvaluate(),"1")){
                                    openMessage(otherAccountId,"[交易成功]", "5","6",goodsId);
                                }
                                finish();
                                ToastUtils2.showShortTextToast(mContext, resultBean.getMsg());
                            } else {

                                ToastUtils2.showShortTextToast(mContext, resultBean.getMsg());

                            }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismiss();
                        tvEvaluateCommite.setClickable(true);
                        tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                        tvEvaluateCommite.setClickable(true);
                        tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.data_anomaly));
                    }
                })
                .build()
                .execute();
    }
    /**
     * Prepares the photo row: unselected good/bad icons, a horizontal list with a 5dp transparent
     * gap, and the placeholder tile at index 0.
     */
    private void initRecyclerView() {

        img_good.setBackground(getResources().getDrawable(R.drawable.es_icon_good_nor));
        img_bad .setBackground(getResources().getDrawable(R.drawable.es_icon_bad_nor));
        photosList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEvaluateAddPic.setLayoutManager(linearLayoutManager);
        photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable),0
                ,0,0,CAMERA_TYPE,false));
        addPicAdapter = new AddPicAdapter(mContext,photosList,"evaluate");
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.transparent_width_5dp));
        rvEvaluateAddPic.addItemDecoration(divider);
        rvEvaluateAddPic.setAdapter(addPicAdapter);
        //点击事件——删除图片
        addPicAdapter.setItemClickListener(new AddPicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageInfo info) {
                if (view.getId() == R.id.iv_delete) {
                    // After removal, selectedPhotos is rebuilt from the entries with a null id,
                    // which are the picked photos; the placeholder has id "aaa" and is skipped.
                    photosList.remove(info);
                    selectedPhotos.clear();
                    for (int i=0;i<photosList.size();i++){
                        if (photosList.get(i).getId()==null){
                            String path = photosList.get(i).getFilePath();
                            selectedPhotos.add(path);
                        }
                    }
                    // Restores the placeholder when the list has 1 to 3 entries and index 0 is a
                    // photo. Example: four photos with no placeholder, delete one, three remain,
                    // index 0 has a null id, so the placeholder is inserted for four entries. If
                    // the placeholder is already at index 0 its id is "aaa", so no second one is
                    // added.
                    if ((photosList.size() > 0 && photosList.size() < 4)&&(photosList.get(0).getId()==null)) {
                        photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable),0
                                ,0,0,CAMERA_TYPE,false));
                    }
                    addPicAdapter.notifyDataSetChanged();
                    //点击大图看
                } else if (view.getId() == R.id.iv_head_img) {
                    // Opens the viewer with the whole list, placeholder included, and the tapped
                    // position; results come back in onActivityResult under 1001.
                    Intent intent = new Intent(mContext, BigPicActivity.class);
                    intent.putExtra("isDelete", true);
                    intent.putExtra("point", position);
                    intent.putParcelableArrayListExtra("imageUrlList", (ArrayList<? extends Parcelable>) photosList);
                    startActivityForResult(intent, 1001);
                } else {
                    // The picker uses a 4-column grid here and 3 columns from the add-picture
                    // layout; both return under 0xe9.
                    PhotoPicker.builder()
                            .setPhotoCount(mAllCount)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(true)
                            .setGridColumnCount(4)
                            .setSelected((ArrayList<String>) selectedPhotos)
                            .start(EvaluateActivity.this, 0xe9);
                }
            }
        });

    }
    /**
     * Gets the chat user and record for accountId, creating and inserting the record when missing,
     * then opens a chat to the user's JID. It must run before sendStatus, whose background
     * callback reads mChatUser, chatRecord and mChat.
     */
    private void openMessage(String accountId, String mContent,String label,String status,String mGoodsId) {

        // The same id is passed as both arguments of getChatUser.
        mChatUser = ChatDataQuery.getChatUser(accountId, accountId);
        chatRecord = ChatDataQuery.getChatRecord(mChatUser.getUuid());
        if (chatRecord == null) {
            System.out.println("smack======444=");
            chatRecord = new ChatRecord(mChatUser);
            DatabaseManager.getInstance().getDatabase().insert(chatRecord);
        }
        mChat = XmppManager.getInstance().createChat2(mChatUser.getChatJid());

        sendStatus(mContent,label,status,mGoodsId);
    }
    /**
     * observeOn(Schedulers.io()) runs the callback on an io thread, so the network send and the
     * database writes stay off the main thread.
     */
    private void sendStatus(String content,String label,String status,String mGoodsId) {
        Observable.just(content).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    // Sends first and then stores an outgoing ChatMessage whose type is status
                    // parsed as an integer ("6" gives 6).
                    MarketChatSender.sendMessage(mChat, s,status,label,mGoodsId,null,null,null);

                    ChatMessage message = new ChatMessage(Integer.parseInt(status), true);
                    message.setFriendNickname(mChatUser.getFriendNickname());
                    message.setFriendUsername(mChatUser.getFriendUsername());
                    message.setMeUsername(mChatUser.getMeUsername());
                    message.setMeNickname(mChatUser.getMeNickname());
                    message.setmLableBody(label);
                    message.setmGoodsId(mGoodsId);
                    message.setContent(s);
                    DatabaseManager.getInstance().getDatabase().insert(message);
                    // The chat record takes the new message's time and content, so conversation
                    // lists show it as the latest message.
                    chatRecord.setChatTime(message.getDatetime());
                    chatRecord.setLastMessage(message.getMessageType(), message.getContent());
                    DatabaseManager.getInstance().getDatabase().update(chatRecord);

                    // Posted on the default EventBus so any subscribed screen can show the new
                    // message.
                    EventBus.getDefault().post(message);
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Fills the header from the first entry of the info reply: a circle-cropped avatar loaded by
     * Glide, the nickname, a fixed prefix plus the goods title, and two notice lines.
     */
    private void showView(EvaluateInitMessageBean.ListBean bean) {

        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(mContext).load(bean.getHeadImg()).apply(options).into(ivEvaluateHeadImg);
        tvEvaluateName.setText(bean.getNickName());
        tvEvaluateRemark.setText("本次交易物品"+bean.getGoodsTitle());
        tvEvaluateTips1.setText(bean.getNotice1());
        tvEvaluateTips2.setText(bean.getNotice2());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker result: the returned paths replace selectedPhotos, and photosList is rebuilt as
        // the placeholder followed by one ImageInfo per path.
        if (requestCode == 0xe9 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                // A cancelled or empty result leaves both lists as they were.
                if (data == null) {
                    return;
                }
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                photosList.clear();
                photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable),0
                        ,0,0,CAMERA_TYPE,false));
                if (selectedPhotos.size() > 0) {
                    for (String string : selectedPhotos) {
                        ImageInfo image = new ImageInfo();
                        image.setFilePath(string);
                        photosList.add(image);
                    }
                }
                // Five entries means the placeholder plus four photos, the limit, so the
                // placeholder is removed. Example: 4 paths give 5 entries and end as 4 photos; 3
                // paths give 4 entries and the placeholder stays.
                if (photosList.size() >= 5){
                    for (int i=0 ;i<photosList.size();i++){
                        if (photosList.get(i).getId()!=null && (photosList.get(i).getId().equals("aaa"))){
                            photosList.remove(photosList.get(i));
                        }
                    }
                }
                addPicAdapter.notifyDataSetChanged();
            }
        }

        // Viewer result with code 102: the returned list is authoritative, so selectedPhotos and
        // photosList are both rebuilt from it, with the same placeholder rule as the picker
        // branch.
        if (requestCode == 1001 && resultCode == 102 && data != null) {
            ArrayList<ImageInfo> finalUrlList = data.getParcelableArrayListExtra("urllist");
            selectedPhotos.clear();
            for (int i=0; i < finalUrlList.size();i++){
                String  path = finalUrlList.get(i).getFilePath();
                selectedPhotos.add(path);
            }
            photosList.clear();
            photosList.add(0, new ImageInfo("aaa", "", "", "", MediaImageUtils.getResourceUri(R.drawable.gray_bg_drawable),0
                    ,0,0,CAMERA_TYPE,false));
            if (finalUrlList.size() > 0) {
                for (ImageInfo item : finalUrlList) {
                    photosList.add(item);
                }
            }
            if (photosList.size() >= 5){
                for (int i=0 ;i<photosList.size();i++){
                    if (photosList.get(i).getId()!=null && (photosList.get(i).getId().equals("aaa"))){
                        photosList.remove(photosList.get(i));
                    }
                }
            }
            addPicAdapter.notifyDataSetChanged();

        }
    }
    @OnClick({R.id.iv_attendance_rules, R.id.rl_evaluate_add_pic, R.id.tv_evaluate_commite, R.id.ly_good, R.id.ly_bad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes every registered activity matching this package name, not only this screen.
            case R.id.iv_attendance_rules:
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            case R.id.rl_evaluate_add_pic:
                PhotoPicker.builder()
                        .setPhotoCount(mAllCount)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(true)
                        .setGridColumnCount(3)
                        .setSelected((ArrayList<String>) selectedPhotos)
                        .start(this, 0xe9);
                break;
            // The good toggle sets code "2". From empty it only highlights good; from "1" it also
            // resets the bad styling. When the code is already "2" or is the radio value "3",
            // nothing changes.
            case R.id.ly_good:

                if (TextUtils.isEmpty(isSatisfied)){
                    isSatisfied="2";
                    tv_good.setTextColor(getResources().getColor(R.color.white));
                    img_good.setBackground(getResources().getDrawable(R.drawable.es_icon_good_sel));
                    ly_good.setBackground(getResources().getDrawable(R.drawable.second_hand_theme_solid_rect_round_dp5));
                    tvEvaluateCommite.setClickable(true);
                    tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);

                }else if (TextUtils.equals(isSatisfied,"1")){
                    isSatisfied="2";
                    tv_good.setTextColor(getResources().getColor(R.color.white));
                    img_good.setBackground(getResources().getDrawable(R.drawable.es_icon_good_sel));
                    ly_good.setBackground(getResources().getDrawable(R.drawable.second_hand_theme_solid_rect_round_dp5));
                    tvEvaluateCommite.setClickable(true);
                    tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);

                    tv_bad.setTextColor(getResources().getColor(R.color.second_hand_theme));
                    img_bad.setBackground(getResources().getDrawable(R.drawable.es_icon_bad_nor));
                    ly_bad.setBackground(getResources().getDrawable(R.drawable.shape_evaluate_unselect));
                }
                break;

            // Mirror of the good toggle: it sets "1", resets the good styling when switching from
            // "2", and ignores taps when the code is "1" or "3".
            case R.id.ly_bad:

                if (TextUtils.isEmpty(isSatisfied)){
                    isSatisfied="1";
                    tv_bad.setTextColor(getResources().getColor(R.color.white));
                    img_bad.setBackground(getResources().getDrawable(R.drawable.es_icon_bad_sel));
                    ly_bad.setBackground(getResources().getDrawable(R.drawable.second_hand_theme_solid_rect_round_dp5));
                    tvEvaluateCommite.setClickable(true);
                    tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);

                }else if (TextUtils.equals(isSatisfied,"2")){
                    isSatisfied = "1";
                    tv_bad.setTextColor(getResources().getColor(R.color.white));
                    img_bad.setBackground(getResources().getDrawable(R.drawable.es_icon_bad_sel));
                    ly_bad.setBackground(getResources().getDrawable(R.drawable.second_hand_theme_solid_rect_round_dp5));
                    tvEvaluateCommite.setClickable(true);
                    tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);

                    tv_good.setTextColor(getResources().getColor(R.color.second_hand_theme));
                    img_good.setBackground(getResources().getDrawable(R.drawable.es_icon_good_nor));
                    ly_good.setBackground(getResources().getDrawable(R.drawable.shape_evaluate_unselect));
                }
                break;


            // Clicking is disabled to block a second submit while the requests run;
            // handleCommodity's callbacks re-enable it.
            case R.id.tv_evaluate_commite:
                tvEvaluateCommite.setClickable(false);
                tvEvaluateCommite.setBackgroundResource(R.drawable.second_hand_round_rect_10dp);
                commitEvaluate();
                break;
        }
    }

    private void commitEvaluate() {
        uploadPhotos();

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * First submission step: it shows the loading dialog, encodes each local photo and posts them
     * as one body, then hands off to handleCommodity on success.
     */
    private void uploadPhotos(){
        LoadingDialogUtils.show(this);
        WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
        params.put("UserId", App.getUserUid());
        String func = new UrlConstants().uploadImgs;
        params.put("Func", func);

        int count =0;
        StringBuilder builder=new StringBuilder("");
        for (ImageInfo imageInfo:photosList) {

            // Entries whose path contains "http" are already remote and are not re-uploaded; they
            // are merged back into the path list after the reply.
            if (!imageInfo.getFilePath().contains("http")){
                // The bitmap is decoded with 480 and 800 as bounds before encoding; an entry whose
                // decode returns null is skipped and does not count.
                Bitmap b= BitmapUtils2.decodeBitmap(imageInfo.getFilePath(),480,800);
                if (b!=null) {
                    count++;
                    String photoFile = CommonUtils.encodeBitmapJpeg(b);
                    builder.append(photoFile).append("|");
                }
            }
        }
        // Drops the trailing separator. Example: two local photos give "A|B|", which becomes
        // "A|B"; with none, an empty body is still posted.
        if (count>0&&builder.length()>0){
            builder.deleteCharAt(builder.toString().length()-1);
        }

        RestCall.builder()
                .params(params)
                .body(builder.toString())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.decodeResponse(response);
                        AppLog.errorWithTag("UploadImgs", result);

                        // Only IsOk "1" rebuilds the path fields; any other reply keeps their
                        // earlier values, and handleCommodity is still called.
                        Imgs imgs = JSON.parseObject(result, Imgs.class);
                        if ("1".equals(imgs.getIsOk())) {

                            // Remote paths are joined with ";" and the server's image string is
                            // appended after them. The trailing ";" is trimmed only when the
                            // server string is empty. Example: remote U1 and reply S give "U1;S";
                            // U1 and U2 with an empty reply give "U1;U2".
                            StringBuilder builderGoods=new StringBuilder("");
                            int countGoods =0;
                            for (ImageInfo imageInfo:photosList) {
                                if (imageInfo.getFilePath().contains("http")){
                                    countGoods++;
                                    builderGoods.append(imageInfo.getFilePath()).append(";");
                                }
                            }
                            if (!TextUtils.isEmpty(imgs.getImgs())){

                                builderGoods.append(imgs.getImgs());
                            }else if (countGoods>0&&builderGoods.length()>0){

                                builderGoods.deleteCharAt(builderGoods.toString().length()-1);

                            }
                            String allPaths = builderGoods.toString();
                            AppLog.errorWithTag("UploadImgs allPaths",allPaths);
                            if (allPaths.contains(";")) {

                                GoodsShowPic = allPaths.substring(0, allPaths.indexOf(";"));
                            } else {
                                GoodsShowPic = allPaths;
                            }
                            AppLog.errorWithTag("UploadImgs GoodsShowPic",GoodsShowPic);
                            GoodsPic = allPaths;
                            AppLog.errorWithTag("UploadImgs GoodsPic",GoodsPic);
                        }
                        handleCommodity();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Upload error and failure dismiss the dialog and toast without calling
                        // handleCommodity, so the evaluation is not sent.
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(mContext,msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.data_anomaly));

                    }
                })
                .build()
                .execute();
    }
}
