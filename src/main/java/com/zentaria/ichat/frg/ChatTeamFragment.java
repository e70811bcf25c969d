/*
 * Runs the chat screen for a conversation with one contact. It sends text, images and voice over
 * an XMPP Chat and keeps a local ChatMessage table in step with each send. Text goes straight to
 * ChatSender and is then stored. An image is first inserted with status "1", then watermarked on a
 * worker thread and uploaded through RestClient. After that it is sent with the returned URLs, and
 * its row is updated to "2" on success or "3" on failure. Voice is uploaded after a one-second
 * delay and gets a row only once its upload call returns. Every stored change is posted on
 * EventBus, and onReceiveChatMessageEvent decides whether that event reaches the list. The
 * fragment also runs multi-select forwarding and deletion, a quote panel, a question popup and
 * group-notice helpers.
 */
package com.zentaria.ichat.frg;

import com.lib.base.util.AppUtil;
import com.zentaria.smack_im.ChatSender;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.database.msgdatabase.time.StringUtils2;
import com.zentaria.dallas_core.fragments.ChatWebView;
import com.zentaria.dallas_core.fragments.PermissionCheckFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.ui.view.MyListView;
import com.zentaria.dallas_core.util.GalleryUtils;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.WatermarkUtils;
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.dialog.DeleteChatMsgDialog;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.KeyBoardMoreFunTypeXXT;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.message.GroupCalendarFragment;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import com.zentaria.ichat.bean.QuestionItemBean;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Extends BaseMsgXXTFragment. chatUser, chatKeyboard, adapter, msgFragmentListener and helpers
 * such as addMessageItem, saveDraft and startFragment are inherited, because this class declares
 * none of them. Clicks on its own header and multi-select bar all arrive at onClick below.
 */
public class ChatTeamFragment extends BaseMsgXXTFragment implements View.OnClickListener {

    private Button mBackButton;

    private ImageView mDisturbImage;

    private ImageView mShareImage;

    private ImageView mSuspendImage;

    private TextView mStandByView;

    private TextView mTitleView;

    private TextView mCancelView;

    /**
     * Activity captured in onInitView. The upload callbacks use it as the context for their
     * toasts.
     */
    private Activity mActivty;

    /**
     * XMPP chat for chatUser's JID. It can be null after onInitView; send and sendFileOrImage then
     * repeat the lookup before they give up with a disconnected toast.
     */
    private Chat mChat;

    /**
     * Send time of the latest new text message. sendTextMessage overwrites it on an io thread, and
     * the same string becomes both the sent timestamp and the stored row's send time and datetime.
     */
    private String mSendTime;

    private LinearLayout mMoreSelectLayout;

    private LinearLayout mOneByOneLayout;

    private LinearLayout mMoreMessageLayout;

    private LinearLayout mMoreDeleteLayout;

    private ImageView mVoiceSvitchImage;

    private LinearLayout mEarLayout;

    private ImageView mEarImage;

    private TextView mEarText;

    /**
     * Set from the flag argument of sendTextMessage and updateSendStatus. While it is true, the
     * next ChatMessage event skips the conversation check in onReceiveChatMessageEvent, is added
     * with addMessageItem, and resets the flag to false.
     */
    private boolean isForward = false;

    /**
     * True while the ear hint shows speaker mode. onVisibilityChanged flips it, so the hint is
     * rewritten only when the mode actually changes.
     */
    private boolean speaker_mode = true;

    /**
     * Holds the pending quote set by showQuoteContent. Its toString() travels with every outgoing
     * text message and is stored as the message's JSON. It is cleared after each text send and
     * when the quote panel is closed.
     */
    private MoreValueBean moreValue = new MoreValueBean();

    /**
     * Question popup. It is built on the first showQuestionPopup call and reused afterwards;
     * QuestionAdapter rows dismiss it after opening a page.
     */
    private PopupWindow popup_schedule;
    private int popwindowwidth;
    /**
     * Popup layout, inflated once and cached. The list view inside it therefore gets its adapter
     * only on the first show.
     */
    private View contentView;
    /**
     * Sender descriptor attached to every outgoing and stored message. onInitView builds it as
     * four comma-separated fields: employee number, employee name, role id, and "app".
     * showQuoteContent and the delete handler read field index 1 back as the sender name.
     */
    private String moreMsgInfo = "";
    private static final int SELECTMODE = 1;
    private static final int FORWARDMODE = 2;
    private float location_x;
    private float location_y;
    /**
     * Shared static list. The question button reads it and the popup adapter holds it. The button
     * does nothing while the list is null or empty.
     */
    public static List<QuestionItemBean> questionList = new ArrayList<>();
    /**
     * Static page address that the idea button opens in a ChatWebView. A null or empty value makes
     * the button do nothing.
     */
    public static String team_idea_url;
    /**
     * Self reference passed to ChatEmojiHelper from inside anonymous classes, where "this" would
     * mean the inner object rather than the fragment.
     */
    private ChatTeamFragment chatTeamFragment;
    private Context context;


    /**
     * Sets up the screen in a fixed order. It builds the sender descriptor, binds views, looks up
     * the XMPP chat and the no-disturb state, and registers the crop callback. Only after
     * super.initView(rootView) does it touch the keyboard toolbar. If chatUser is missing it
     * returns before any of this.
     */
    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {


        mActivty = getActivity();
        chatTeamFragment = this;
        context = getContext();

        // Every later step reads chatUser, so without it the fragment closes itself before any
        // view lookup or callback registration happens.
        if (chatUser == null) {
            LogUtils2.error("smack=====mChatUser=====");
            closeFragment();
            return;
        }

        // The stored role id is used when present; otherwise the fixed fallback keeps moreMsgInfo
        // at four fields. For example, an empty role id yields "<empNo>,<empName>,30567,app".
        String rile_id;
        if(TextUtils.isEmpty(AppPrefs.getRoleId())){
            rile_id= "30567";
        }else {
            rile_id = AppPrefs.getRoleId();
        }
        // UserId,UserName,RoleId,Way
        moreMsgInfo = AppPrefs.getEmpNo() + "," + AppPrefs.getEmpName() + "," + rile_id + "," + "app";

        // The views come from several resource packages, so each id must be taken from the package
        // whose layout defines it.
        mTitleView = findView(butterknife.R.id.title);
        mDisturbImage = findView(com.zentaria.dallas_mo.R.id.iv_disturb);
        mVoiceSvitchImage = findView(R.id.iv_voiceswitching);
        mEarLayout = findView(R.id.ll_ear);
        mEarImage = findView(R.id.iv_ear);
        mEarText = findView(R.id.tv_ear);
        mBackButton = findView(R.id.btn_back);
        mStandByView = findView(com.zentaria.dallas_mo.R.id.tv_standby);
        mSuspendImage = findView(com.zentaria.dallas_mo.R.id.img_suspend);
        mCancelView = findView(com.zentaria.dallas_core.R.id.tv_cancel);
        mMoreSelectLayout = findView(R.id.lin_more_select);
        mOneByOneLayout = findView(R.id.img_onebyone);
        mMoreDeleteLayout = findView(R.id.tv_more_delete);
        mMoreMessageLayout = findView(R.id.img_more_message);
        mShareImage = findView(R.id.img_share_content);
        // The share icon is loaded but starts hidden. getForward, the cancel click and the delete
        // confirmation show it again when multi-select ends.
        Glide.with(this).load(R.mipmap.shareimg).into(mShareImage);
        mShareImage.setVisibility(View.GONE);
        mShareImage.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mOneByOneLayout.setOnClickListener(this);
        mMoreSelectLayout.setOnClickListener(this);
        mMoreDeleteLayout.setOnClickListener(this);
        mMoreMessageLayout.setOnClickListener(this);

        LogUtils2.error("smack=====mChatUser=====" + chatUser.getChatJid());
        LogUtils2.error("smack=====mChatUser==getFriendNickname===" + chatUser.getFriendNickname());
        LogUtils2.error("smack=====mChatUser==getFriendUsername===" + chatUser.getFriendUsername());
        LogUtils2.error("smack=====mChatUser==getMeNickname===" + chatUser.getMeNickname());
        LogUtils2.error("smack=====mChatUser==getMeUsername===" + chatUser.getMeUsername());

        // A null chat only shows a toast here; setup continues, so the screen still opens and
        // later sends repeat the lookup.
        mChat = XmppManager.getInstance().getChat(chatUser.getChatJid());
        if (mChat == null) {
            Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
        }

        mTitleView.setText(chatUser.getFriendNickname());

        // The no-disturb row is keyed by the friend's username. The icon shows only when a row
        // exists and its typeId is not "0", the same rule changeNoDisturbing applies to later
        // updates.
        NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, chatUser.getFriendUsername());
        if (noDisturbing != null && !TextUtils.equals(noDisturbing.getTypeId(), "0")) {
            mDisturbImage.setVisibility(View.VISIBLE);
        } else {
            mDisturbImage.setVisibility(View.GONE);

        }


        // Each cropped image arrives as a Uri, is resolved to a file path, and goes out as an
        // image. The Uri is passed along because sendImageFromUri reads the bitmap from the Uri,
        // not from the File.
        CallbackRegistry.getInstance().register(CallbackType.ON_CROP, new Callback2<Uri>() {
            @Override
            public void onResult(@NonNull Uri output) {
                String filePath = StoragePaths.getPathFromUri(context, output);


                LogUtils2.error("smack=====mChatUser==CallbackManager===" + filePath);
                sendFileOrImage(new File(filePath), MessageType.MESSAGE_TYPE_IMAGE.value(), null, output);
            }
        });


        if (chatUser != null) {
            // The keyboard toolbar is reached only after super.initView(rootView); every
            // chatKeyboard call in this method comes after this point.
            super.initView(rootView);
            // Swaps the more-functions button for the send button as the user types. Input of only
            // spaces counts as empty after trim(), so "   " keeps the more-functions button
            // showing.
            chatKeyboard.getmToolBoxView().getInputEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    if (StringUtils2.isEmptyString(s.toString().trim())) {
                        chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.VISIBLE);
                        chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.GONE);
                    } else {
                        chatKeyboard.getmToolBoxView().getmButtonMoreFun().setVisibility(View.GONE);
                        chatKeyboard.getmToolBoxView().getmButtonSendText().setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
        }

        // The list reports loading and visibility changes through this listener. Loading older
        // messages hides the ear-mode hint.
        msgFragmentListener = new MsgFragmentListener() {
            @Override
            public void onLoadMore() {
                mEarLayout.setVisibility(View.GONE);

            }

            @Override
            public void onVisibilityChanged(boolean isVisibile) {
                // On becoming visible the screen returns to speaker mode, but only if it was in
                // ear mode. Repeated visible calls while already in speaker mode change nothing.
                if (isVisibile) {
                    if (!speaker_mode) {


                        mEarLayout.setVisibility(View.VISIBLE);
                        mEarImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_loud_blue));
                        mEarText.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_on));
                        mVoiceSvitchImage.setVisibility(View.GONE);
                        speaker_mode = true;
                    }
                } else {
                    // When hidden, the screen always switches to ear mode and shows the
                    // voice-switch icon, whatever the previous mode was.
                    mEarLayout.setVisibility(View.VISIBLE);
                    mEarImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_ear_blue));
                    mEarText.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.chat_speaker_mode_off));
                    mVoiceSvitchImage.setVisibility(View.VISIBLE);
                    speaker_mode = false;


                }

            }
        };

        // Shows the team menu variant of the toolbar, which holds the question and idea buttons
        // bound below.
        chatKeyboard.getmToolBoxView().showTeamMenu();
        // Closing the quote panel also empties moreValue's quote. Without that, the next text
        // message would still carry the dismissed quote.
        chatKeyboard.getmToolBoxView().getImgOtherCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                moreValue.setQuoteContent("");
            }
        });
        // The question popup needs a non-empty questionList. With no questions the click has no
        // effect.
        chatKeyboard.getmToolBoxView().getmButtonTeamQuestion().setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                if (questionList!=null&&questionList.size()>0){
                    showQuestionPopup();
                }

            }
        });
        // Opens team_idea_url in a web view when it is set.
        chatKeyboard.getmToolBoxView().getmTeamIdea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( ! TextUtils.isEmpty(team_idea_url)){
                    ChatWebView chatWebView=new ChatWebView();
                    Bundle bundle=new Bundle();
                    bundle.putString("WEB_URL",team_idea_url);
                    chatWebView.setArguments(bundle);
                    // Pages start on the parent fragment's delegate when a parent exists,
                    // otherwise on this fragment's own. QuestionAdapter rows follow the same rule.
                    if(getParentDallasFragment()!=null){
                        getParentDallasFragment().getSupportDelegate().start(chatWebView);
                    }else {
                        getSupportDelegate().start(chatWebView);
                    }
                }
            }
        });
        // Hides the encryption view for this screen.
        chatKeyboard.getmToolBoxView().setEncryptViewInvisible();
    }


    /**
     * List adapter for the question popup. It inflates one row per QuestionItemBean, and a tap on
     * a row's name opens that item's page and closes the popup.
     */
    class QuestionAdapter  extends BaseAdapter {

        /**
         * Keeps the list reference it was given. notifyDataSetChanged in showQuestionPopup shows
         * changes made inside that same list, but it would not see a new list assigned to the
         * static questionList later.
         */
        List<QuestionItemBean> questionList;
        private Context context;
        public QuestionAdapter(List<QuestionItemBean> questions, Context context) {
            this.questionList = questions;
            this.context = context;
        }
        @Override
        public int getCount() {

            return questionList.size();
        }
        @Override
        public Object getItem(int position) {

            return questionList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Reuses convertView through its tagged ViewHolder2. The click listener is attached on
         * every bind, so a recycled row always opens the page of the item it currently shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final QuestionItemBean item = questionList.get(position);
            ViewHolder2 viewHolder =null;
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.question_list_item_option_pop, null);
                viewHolder = new ViewHolder2(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder2)convertView.getTag();
            }
            viewHolder.nameText.setText(item.getQuestionName());
            // Opens the item's page in a ChatWebView, using the same parent-or-self delegate rule
            // as the idea button.
            viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatWebView chatWebView=new ChatWebView();
                    Bundle bundle=new Bundle();
                    bundle.putString("WEB_URL",item.getWebUrls());
                    chatWebView.setArguments(bundle);
                    if(getParentDallasFragment()!=null){
                        getParentDallasFragment().getSupportDelegate().start(chatWebView);
                    }else {
                        getSupportDelegate().start(chatWebView);
                    }
                    // popup_schedule is created in showQuestionPopup before any row can be shown,
                    // so it is set whenever this handler runs.
                    popup_schedule.dismiss();
                }
            });
            return convertView;
        }
        /**
         * Caches the row's name TextView so getView skips findViewById on reused rows.
         */
        class ViewHolder2 {
            TextView nameText;

            public ViewHolder2(View view) {
                nameText = (TextView) view.findViewById(R.id.tx_name);
            }
        }
    }

    /**
     * Created on the first popup show. Later shows only call notifyDataSetChanged on it.
     */
    private QuestionAdapter questionAdapter=null;
    /**
     * Builds the question popup on first use and reuses it afterwards. It refreshes the list and
     * places the popup just above the question button, shifted up by the number of questions.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showQuestionPopup() {
        // Inflated once, so the adapter and list view inside it survive between shows.
        if (contentView == null) {
            contentView = View.inflate(getContext(), R.layout.question_list_option_pop, null);
        }
        LinearLayout ll_schedule = contentView.findViewById(R.id.layout_question);
        MyListView  lv_schedule= contentView.findViewById(R.id.my_listview);

        // The adapter is attached only when it is first created; later calls refresh the same
        // adapter in place.
        if(questionAdapter==null){
            questionAdapter=new QuestionAdapter(questionList,context);
            lv_schedule.setAdapter(questionAdapter);
        }else {
            questionAdapter.notifyDataSetChanged();
        }

        //计算contentView的大小值
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED in both directions gives the layout's natural size. The
        // measured values are read into popupHeight and popupWidth.
        contentView.measure(w, h);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();



        // The screen width sets the popup width below; the screen height is only logged.
        int weight = AppUtil.getScreenWidth(getActivity().getWindow().getDecorView().getContext());
        int height = AppUtil.getScreenHeight(getActivity().getWindow().getDecorView().getContext());
        LogUtils2.error("IQService-"+weight);
        LogUtils2.error("IQService-"+height);

        // Width is half the screen width minus 100 px, and -2 is WRAP_CONTENT for the height. On a
        // 1080 px wide screen this gives 440 px. The popup is built once, so the width from the
        // first show is kept.
        if(popup_schedule==null){
            popup_schedule =new PopupWindow(contentView, weight/2-100,-2 , true);
        }

        // Outside touches together with a background drawable let a tap outside the popup close
        // it.
        popup_schedule.setOutsideTouchable(true);
        popup_schedule.setBackgroundDrawable(new BitmapDrawable());

        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        // Reads the question button's screen position. The popup's top-left is then placed 120 px
        // per question above it: with the button at y=1800 and 3 questions, the popup goes to
        // y=1800-360=1440 at the button's x.
        chatKeyboard.getmToolBoxView().getmButtonTeamQuestion().getLocationOnScreen(location);
        LogUtils2.error("smack===location=="+location[0]+"---------"+location[1]);
        // 按问题条数向上偏移，显示在按钮上方
        popup_schedule.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0], location[1]-questionList.size()*120);
        // Nothing needs resetting on dismiss, because the popup and its content view are kept for
        // reuse.
        popup_schedule.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Reads an image file's pixel size without decoding its pixels and stores it as strings in the
     * bean. sendImageFromUri sends the bean with the image.
     */
    private void readImageSize(String picturePath,final MoreValueBean moreValueBean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, BitmapFactory reads only the header: decodeFile returns
        // null and fills outWidth and outHeight, so the null check that follows does not mean the
        // size is missing.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
        if (bitmap == null) {
            Log.e(tag,"通过options获取到的bitmap为空 ===");
        }
        // For a 1080x1920 file the bean gets width "1080" and height "1920". If the file cannot be
        // decoded, BitmapFactory sets both to -1, so "-1" is stored.
        int height = options.outHeight;//此处即为获取到的高度
        int width = options.outWidth;
        moreValueBean.setImageWidth(String.valueOf(width));
        moreValueBean.setImageHeight(String.valueOf(height));

    }

    /**
     * Sends a file by type. An image gets a pending row at once and is processed on a new thread
     * through sendImageFromUri. Any other type, in practice voice, is encoded here and uploaded
     * one second later with uploadFileAndSend, and gets no row until that upload returns.
     */
    private void sendFileMessage(final File file, final int type, final String voiceTime, final boolean flag, final Uri uri) {

        // The image path builds its row from the Uri; the File argument is not read in this
        // branch.
        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            try {
                // The row is created before any upload so the list can show a pending bubble right
                // away. Status "1" marks it as not yet sent, and later steps move it to "2" or
                // "3".
                ChatMessage message = new ChatMessage(type, true);

                String sendTime = DateUtils2.utcNowIso();
                // The content set here is replaced first by sendImageFromUri with the saved
                // compressed path, and then by the uploaded URL.
                message.setContent("1111");
                // 进行消息封装
                message.setFriendNickname(chatUser.getFriendNickname());
                message.setFriendUsername(chatUser.getFriendUsername());
                message.setMeUsername(chatUser.getMeUsername());
                message.setMeNickname(chatUser.getMeNickname());
                message.setmSendTime(sendTime);
                // The same UTC sendTime is later handed to ChatSender, so the stored datetime and
                // the sent timestamp come from one value.
                message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                message.setMoreMsg(moreMsgInfo);
                message.setRead(true);
                message.setSendOk(true);
                message.setMsgStatus("1");
                message.setVoiceTime(voiceTime);
                // The local path lets the bubble show the picture while it uploads.
                // sendImageFromUri clears picPath once the saved copies exist.
                String lastPath = StoragePaths.getPathFromUri(context,uri);
                message.setPicPath(lastPath);
                // The insert must come before the worker thread starts, because sendImageFromUri
                // and every failure handler find this row again with ChatDao.findMessage.
                DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                // 发送刷新消息
                EventBus.getDefault().post(message);
                // Watermarking, encoding and saving run on a plain new thread to keep them off the
                // main thread. An IOException there turns the pending row into a failed one with
                // status "3".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendImageFromUri(uri,type,message,voiceTime,sendTime);

                        } catch (IOException e) {
                            e.printStackTrace();
                            ChatMessage outMessage = ChatDao.findMessage(message);
                            outMessage.setSendOk(false);
                            outMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                            // 发送刷新消息
                            EventBus.getDefault().post(outMessage);
                        }
                    }
                }).start();
            } catch (Exception ex) {


            }
        } else {

            // Voice path. The target file is the one encoded and uploaded, while filename comes
            // from the original file.
            final File file2 = StoragePaths.getTargetFile(file, type);
            final String filename = file.getName();
            final String base64 = BitmapUtils.fileToBase64(file2.getAbsolutePath());
            // Saves a copy of the target file under the friend's username with a millisecond
            // timestamp, before the upload starts.
            String data = StoragePaths.saveFile(file2, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            // This message object has no stored row; uploadFileAndSend inserts a new voice row
            // itself instead of updating this one.
            final ChatMessage message = new ChatMessage(type, true);
            final String sendTime = DateUtils2.utcNowIso();
            // new Handler() binds to the calling thread's Looper, so this branch must run on a
            // thread that has one. The upload then starts 1000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The upload payload is one "name,base64" pair. For example, "rec.amr" with
                    // body "QUJD" becomes "rec.amr,QUJD".
                    uploadFileAndSend(filename + "," + base64, type, voiceTime, message, sendTime);
                }
            }, 1000);

        }
    }

    /**
     * Runs on the worker thread started by sendFileMessage. It watermarks the picked image, makes
     * and saves the two image files, records them on the pending row, and then hands the upload to
     * uploadImagesAndSend. IO errors reach the caller, which marks the row failed.
     */
    private void sendImageFromUri(Uri uri, int type, ChatMessage message, String voiceTime, String sendTime) throws IOException {
        // Decodes the full bitmap from the content Uri.
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
        // 水印文字：工号 + 时间
        String watermark = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
        // The watermark is the employee number, a space, and a 14-digit yyyyMMddHHmmss timestamp.
        // The watermarked image is saved against the Uri's resolved path.
        File file = WatermarkUtils.addWatermarkAndSave(getContext(), bitmap, watermark, StoragePaths.getPathFromUri(context, uri));
        // getContext() is null once the fragment is detached; in that case nothing is saved or
        // uploaded, and the row stays at status "1".
        if (file.getAbsolutePath() != null && getContext() != null) {
            // Two files are in play: the watermarked file and the target file that StoragePaths
            // derives from it for the image type. The target file's size goes into imageValue.
            File file2 = StoragePaths.getTargetFile(file, type);
            String filename = file.getName();
            String base64 = BitmapUtils.fileToBase64(file.getAbsolutePath());
            String base64Second = BitmapUtils.fileToBase64(file2.getAbsolutePath());
            MoreValueBean imageValue = new MoreValueBean();
            readImageSize(file2.getAbsolutePath(), imageValue);
            // Both files are copied into per-friend storage. secondPath, the target copy, becomes
            // the row's content and compressed paths; firstPath becomes picBase.
            String secondPath = StoragePaths.saveFile(file2, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            String firstPath = StoragePaths.saveFile(file, chatUser.getFriendUsername(), DateUtils2.formatDateTimeMillis(new Date()));
            // Registers both files with the media scanner so they appear in the gallery.
            GalleryUtils.scanFile(file.getAbsolutePath(), context);
            GalleryUtils.scanFile(file2.getAbsolutePath(), context);
            // Reloads the row inserted by sendFileMessage and swaps the pending content and
            // picPath for the saved local paths before the upload starts.
            ChatMessage outMessage = ChatDao.findMessage(message);
            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                outMessage.setContent(secondPath);
                outMessage.setPicBase(firstPath);
                outMessage.setPicCompress(secondPath);
                outMessage.setPicCompressBase(secondPath);
                outMessage.setFilePath(filename);
                outMessage.setPicPath("");
                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
            }
            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                // The payload holds two "name,base64" pairs joined by "|": "1.jpg,<target
                // base64>|2.jpg,<watermarked base64>". imageValue goes along so the sent message
                // carries the width and height.
                uploadImagesAndSend("1.jpg," + base64Second + "|2.jpg," + base64, type, voiceTime, outMessage, sendTime, imageValue);
            } else {
                uploadFileAndSend(filename + "," + base64, type, voiceTime, outMessage, sendTime);
            }
        }
    }

    /**
     * Sends a notice to a group room and stores it as a multi-chat row. After that it asks the
     * server to delete the room given by roomid. If no MultiUserChat exists for roomJid, nothing
     * is sent.
     */
    private void sendMultiNotice(String clist, final String roomid, final String roomJid) {
        final MultiUserChat multiUserChat = XmppManager.getInstance().getMultiUserChat(roomJid);
        if (multiUserChat != null) {
            // observeOn(Schedulers.io()) makes the Action1 below run on an io thread, so the XMPP
            // send and database insert happen off the main thread.
            Observable.just(clist)
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String info) {
                            try {
                                String sendTime = DateUtils2.utcNowIso();
                                //发送群消息
                                MoreValueBean sendMoreValue = new MoreValueBean();
                                // Sent with type "4" and an empty MoreValueBean.
                                ChatSender.sendMessage(multiUserChat, info, "4", moreMsgInfo, null, null, null, sendTime, sendMoreValue.toString());
                                ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_MULTI_NOTICE.value(), true);
                                message.setFriendNickname(chatUser.getFriendNickname());
                                // The row is filed under the room JID and flagged multi. The
                                // one-to-one check in onReceiveChatMessageEvent therefore keeps it
                                // out of this screen's list unless isForward is set.
                                message.setFriendUsername(roomJid);
                                message.setMeUsername(chatUser.getMeUsername());
                                message.setMeNickname(chatUser.getMeNickname());
                                message.setMoreMsg(moreMsgInfo);
                                message.setmSendTime(sendTime);
                                message.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                message.setMulti(true);
                                message.setContent(info);
                                message.setSendOk(true);
                                message.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(message);
                                // 发送刷新消息
                                EventBus.getDefault().post(message);
                                // The room is deleted only after the send and insert succeed; an
                                // exception in either skips the deletion.
                                deleteMucRoom(roomid);

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils2.error(getClass(), "send message failure");

                            }
                        }
                    });
        }
    }

    /**
     * Posts an encrypted delete request for a group room and shows the server's Msg as a toast.
     * Failure and error responses are ignored.
     */
    private void deleteMucRoom(final String mRoomId) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Muc-deleteMucRoom");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("Id", mRoomId);
        RestClient.builder()
                .params(params)
                .apiId("YOUR_DELETE_MUC_ROOM_API_ID")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Responses are decoded before JSON parsing. A decode or parse error
                            // is only printed, so no toast appears in that case.
                            String decodeResponse = ResponseDecoder.decode(response);
                            LogUtils2.debug("smack===multichat=====listener1===" + decodeResponse);
                            CommonResult resData = JSON.parseObject(decodeResponse, CommonResult.class);
                            Toast.makeText(context, resData.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();

    }

    /**
     * Same request shape as deleteMucRoom, using the key "Roomid". It updates the group warning
     * time and shows the server's Msg.
     */
    public void updateGroupWarnTime(final String roomId) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Muc-updateGroupWarnTime");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("Roomid", roomId);
        RestClient.builder()
                .params(params)
                .apiId("YOUR_UPDATE_GROUP_WARN_TIME_API_ID")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String decodeResponse = ResponseDecoder.decode(response);
                            LogUtils2.debug("smack===multichat=====listener1===" + decodeResponse);
                            CommonResult resData = JSON.parseObject(decodeResponse, CommonResult.class);
                            Toast.makeText(context, resData.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .post();
    }

    /**
     * Runs on the main thread for each NoDisturbing event and uses the same typeId rule as
     * onInitView. The event is not checked against this conversation's friend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNoDisturbing(NoDisturbing noDisturbing) {
        if (!TextUtils.equals(noDisturbing.getTypeId(), "0")) {
            mDisturbImage.setVisibility(View.VISIBLE);
        } else {
            mDisturbImage.setVisibility(View.GONE);
        }

    }

    /**
     * Resends an image that already has a stored row, using its stored content URL, picCompress
     * URL and original send time. On success the row becomes status "2". An exception is caught
     * and leaves the row unchanged.
     */
    public void sendImageMessage(ChatMessage message) {
        try {

            ChatSender.sendMessageImage(mChat, this.getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), Integer.toString(message.getMessageType()), moreMsgInfo, message.getContent(), message.getPicCompress(), null, null, message.getmSendTime(), new MoreValueBean().toString());
            // The stored row is looked up again so the status and type are written to the
            // persisted copy, not to the object passed in.
            ChatMessage outMessage = ChatDao.findMessage(message);
            outMessage.setSendOk(true);
            outMessage.setMsgStatus("2");
            outMessage.setMessageType(message.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
            // 发送刷新消息
            EventBus.getDefault().post(outMessage);
        } catch (Exception e) {

        }

    }

    /**
     * Resends a stored voice message, taking the voice URL from content and the duration from
     * voiceTime. The stored row is set to status "2" on success or "3" with sendOk false on any
     * exception.
     */
    public void sendVoiceMessage(boolean flag, ChatMessage message) {
        try {
            ChatSender.sendMessageVoice(mChat, this.getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), Integer.toString(message.getMessageType()), moreMsgInfo, null, message.getVoiceTime(), message.getContent(), message.getmSendTime(), new MoreValueBean().toString());
            ChatMessage outMessage = ChatDao.findMessage(message);
            outMessage.setSendOk(true);
            outMessage.setMsgStatus("2");
            outMessage.setMessageType(message.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
            // 发送刷新消息
            EventBus.getDefault().post(outMessage);
        } catch (Exception e) {
            LogUtils2.error(ChatTeamFragment.class, "send message failure");
            ChatMessage outMessage = ChatDao.findMessage(message);
            outMessage.setSendOk(false);
            outMessage.setMsgStatus("3");
            outMessage.setMessageType(message.getMessageType());
            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
            // 发送刷新消息
            EventBus.getDefault().post(outMessage);
        }

    }


    /**
     * EventBus delivers every MessageEvent to both this method and getSelectMore, so each one acts
     * only on its own str value. "forward_finish" clears every message's select flag, leaves
     * selection mode and shows the share icon.
     */
    @Subscribe
    public void getForward(MessageEvent event) {
        if (event == null) {
            return;
        }

        if ("forward_finish".equals(event.str)) {
            for (int i = 0; i < adapter.getMessages().size(); i++) {

                adapter.getMessages().get(i).setSelect(false);
            }
            mBackButton.setVisibility(View.VISIBLE);
            mCancelView.setVisibility(View.GONE);
            mShareImage.setVisibility(View.VISIBLE);
            mMoreSelectLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * "selectMore" enters selection mode: the back button and share icon give way to the cancel
     * text and the multi-select bar.
     */
    @Subscribe
    public void getSelectMore(MessageEvent event) {
        if (event == null) {
            return;
        }

        if ("selectMore".equals(event.str)) {
            mCancelView.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.GONE);
            mShareImage.setVisibility(View.GONE);
            mMoreSelectLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends text on an io thread and records the result. With a non-null message, that message's
     * type and send time are reused for the send. The flag decides whether an existing row is
     * updated or a new row is inserted.
     */
    public void sendTextMessage(final String content, final boolean flag, ChatMessage message) {


        // Empty content is dropped before any thread switch, so nothing is sent or stored.
        if (StringUtils2.isEmptyString(content))
            return;

        // The send and database work run on an io thread; UI changes inside are posted back to the
        // view.
        Observable.just(content)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String info) {
                        // The stored type is EMOTION when the text contains a recognised emoji and
                        // TEXT otherwise. It is worked out once and used by both the success and
                        // the failure rows.
                        MessageType messageType = MessageType.MESSAGE_TYPE_TEXT;
                        if (ChatEmojiHelper.hasCatEmoji(context, info, chatTeamFragment)) {
                            messageType = MessageType.MESSAGE_TYPE_EMOTION;
                        }


                        try {

                            // A new send time is taken for every call; new rows store it, while
                            // resends send with the message's own send time.
                            mSendTime = DateUtils2.utcNowIso();
                            // isForward is set before the row event is posted, so
                            // onReceiveChatMessageEvent sees the new value when that event
                            // arrives.
                            isForward = flag;
                            // A resend keeps the original message's type and send time. A new
                            // message goes out as "15" when it contains a recognised emoji and "0"
                            // otherwise.
                            if (message != null) {
                                ChatSender.sendMessageText(mChat, info, Integer.toString(message.getMessageType()), moreMsgInfo, null, null, null, message.getmSendTime(), moreValue.toString());
                            } else {
                                if (ChatEmojiHelper.hasCatEmoji(context, info, chatTeamFragment)) {
                                    ChatSender.sendMessageText(mChat, info, "15", moreMsgInfo, null, null, null, mSendTime, moreValue.toString());

                                } else {
                                    ChatSender.sendMessageText(mChat, info, "0", moreMsgInfo, null, null, null, mSendTime, moreValue.toString());

                                }

                            }
                            // An existing row is updated only when both the flag is true and a
                            // message is given. Every other case, including a non-null message
                            // with flag false, inserts a new row.
                            if (flag && message != null) {
                                ChatMessage outMessage = ChatDao.findMessage(message);

                                outMessage.setSendOk(true);
                                outMessage.setMsgStatus("2");
                                outMessage.setMessageType(message.getMessageType());
                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                // 发送刷新消息
                                EventBus.getDefault().post(outMessage);
                            } else {
                                ChatMessage outMessage = new ChatMessage(messageType.value(), true);
                                outMessage.setFriendNickname(chatUser.getFriendNickname());
                                outMessage.setFriendUsername(chatUser.getFriendUsername());
                                outMessage.setMeUsername(chatUser.getMeUsername());
                                outMessage.setMeNickname(chatUser.getMeNickname());
                                outMessage.setMoreMsg(moreMsgInfo);
                                outMessage.setmSendTime(mSendTime);
                                outMessage.setDatetime(DateUtils2.utcToLocalMillis(mSendTime));
                                outMessage.setJsonMsg(moreValue.toString());
                                // 进行消息封装
                                outMessage.setContent(info);
                                outMessage.setSendOk(true);
                                outMessage.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(outMessage);
                                // 发送刷新消息
                                EventBus.getDefault().post(outMessage);
                            }
                            // This code runs on an io thread, so the quote panel is hidden and
                            // cleared through a post to the view's thread.
                            chatKeyboard.getmToolBoxView().getRlOther().post(new Runnable() {
                                @Override
                                public void run() {
                                    chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.GONE);
                                    chatKeyboard.getmToolBoxView().getTxOtherContent().setText("");
                                }
                            });
                            // The quote is cleared after a successful send so it applies to one
                            // message only.
                            moreValue.setQuoteContent("");
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils2.error(getClass(), "send message failure");
                            // With the flag set, the failure is written to the existing row; this
                            // path needs a non-null message for ChatDao.findMessage.
                            if (flag) {

                                //需要更新信息中心的状态
                                ChatMessage outMessage = ChatDao.findMessage(message);
                                outMessage.setSendOk(false);
                                outMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                // 发送刷新消息
                                EventBus.getDefault().post(outMessage);
                                LogUtils2.error("smack=ChatFragment====messages==message=flag==send message failure");
                            } else {
                                LogUtils2.error("smack=ChatFragment====messages==message=flag3==send message failure");
                                // Without the flag, the failure is stored as a new row with sendOk
                                // false and status "3", so the text still appears with a failed
                                // state.
                                ChatMessage outMessage = new ChatMessage(messageType.value(), true);
                                outMessage.setFriendNickname(chatUser.getFriendNickname());
                                outMessage.setFriendUsername(chatUser.getFriendUsername());
                                outMessage.setMeUsername(chatUser.getMeUsername());
                                outMessage.setMeNickname(chatUser.getMeNickname());
                                outMessage.setmSendTime(mSendTime);
                                outMessage.setDatetime(DateUtils2.utcToLocalMillis(mSendTime));
                                outMessage.setMoreMsg(moreMsgInfo);
                                outMessage.setJsonMsg(moreValue.toString());
                                // 进行消息封装
                                outMessage.setContent(info);
                                outMessage.setSendOk(false);
                                outMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(outMessage);
                                // 发送刷新消息
                                EventBus.getDefault().post(outMessage);
                            }
                        }
                    }

                });
    }

    /**
     * Entry point for crop and voice callbacks. It repeats the chat lookup when mChat is null
     * before sending, and shows a disconnected toast only when the lookup fails again. Every send
     * goes through sendFileMessage with the flag set to true.
     */
    public void sendFileOrImage(final File file, final int type, final String voiceTime, Uri uri) {

        if (mChat != null) {
            sendFileMessage(file, type, voiceTime, true, uri);
        } else {
            mChat = XmppManager.getInstance().getChat(chatUser.getChatJid());
            if (mChat != null)
                sendFileMessage(file, type, voiceTime, true, uri);

            else {
                // runOnUiThread lets the toast appear whichever thread this method is called from.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Handles the send button. It saves the draft, limits the text to 1000 characters, and sends
     * it as a new, non-forwarded message.
     */
    @Override
    public void send(final String content) {
        // The draft is saved before sending; onClick's back handler calls saveDraft(false)
        // instead.
        saveDraft(true);
        final String s;
        // Text longer than 1000 characters keeps only its first 1000; a 1200-character message
        // sends characters 0 to 999.
        if (!TextUtils.isEmpty(content) && content.length() > 1000) {
            s = content.substring(0, 1000);
        }else {
            s = content;
        }
        if (mChat != null) {
            sendTextMessage(s,false,null);
        } else {
            // A missing chat is looked up once more; if that also fails, the user sees a
            // disconnected toast and nothing is stored.
            mChat = XmppManager.getInstance().getChat(chatUser.getChatJid());
            if (mChat != null)
                sendTextMessage(s,false,null);
            else
                Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the voice send as the RECORD_AUDIO callback, then requests the permission. The
     * callback is in place before requestRecordAudioPermission runs.
     */
    @Override
    public void sendVoice(final File voiceFile, final int duration) {
        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new Callback2<CallbackType>() {
            @Override
            public void onResult(@NonNull CallbackType type) {

                // A null recording file is ignored. Otherwise the duration travels as the voice
                // time string, for example 7 becomes "7", and the Uri is null because the voice
                // path does not read one.
                if (voiceFile == null)
                    return;

                sendFileOrImage(voiceFile, MessageType.MESSAGE_TYPE_VOICE.value(), String.valueOf(duration), null);
            }
        });

        requestRecordAudioPermission();
    }

    @Override
    public void clearMessages() {
        super.clearMessages();
    }

    /**
     * Reacts to the keyboard's extra functions. Both image options set
     * PermissionCheckFragment.imagePickerEnabled before the camera permission request:
     * FUN_TYPE_IMAGE sets it to false and FUN_TYPE_TAKE_PHOTO to true. The record option opens
     * GroupCalendarFragment for the current chat user.
     */
    @Override
    public void onFunTypeChanged(KeyBoardMoreFunTypeXXT type) {
        switch (type) {
            case FUN_TYPE_IMAGE:
                PermissionCheckFragment.imagePickerEnabled = false;
                requestCameraPermission();
                break;
            case FUN_TYPE_TAKE_PHOTO:
                PermissionCheckFragment.imagePickerEnabled = true;
                requestCameraPermission();
                break;
            case FUN_TYPE_RECORD:
               // The chat user is passed as a Parcelable under "ChatUser".
               GroupCalendarFragment dallasFragment=new GroupCalendarFragment();
               Bundle bundle=new Bundle();
               bundle.putParcelable("ChatUser", chatUser);
               dallasFragment.setArguments(bundle);
               startFragment(dallasFragment);
                break;
            default:
                break;
        }
    }


    /**
     * Routes every posted ChatMessage on the main thread. An image event with status "2" or "3"
     * and an empty line status is added straight away. A service-tips event whose content contains
     * the marker is ignored. Anything else goes through the isForward and conversation checks
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage event) {
        // By operator precedence this is: image type AND ((status "2" AND empty line status) OR
        // (status "3" AND empty line status)). The image row inserted with status "1" therefore
        // does not match here and falls to the later branches.
        if(event.getMessageType()==MessageType.MESSAGE_TYPE_IMAGE.value()&&
                (TextUtils.equals(event.getMsgStatus(),"2")&&
                        TextUtils.isEmpty(event.getMsgLineStatus())||
                        (TextUtils.equals(event.getMsgStatus(),"3")&&
                                TextUtils.isEmpty(event.getMsgLineStatus()))
                ))

        {
            addMessageItem(event);
            LogUtils2.error("smack=ChatFragment===mChatUser.getMeUsername()"+"====1");
        }


        else if (event.getMessageType() == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value() &&
                !TextUtils.isEmpty(event.getContent()) && event.getContent().contains("##123456789"))
        {
            // 带标记的服务提示消息不处理
        } else {
            // Outside a forward, only events for this exact one-to-one conversation count: the
            // same me-username and friend-username, and not a multi-chat row.
            if (!isForward) {
                LogUtils2.error("smack=ChatFragment===mChatUser.getMeUsername()"+"====2");


                if (chatUser.getMeUsername().equals(event.getMeUsername()) && chatUser.getFriendUsername().equals(event.getFriendUsername()) && !event.isMulti()) {
                    // BACK-type events are added with addMessageItem, PERSON and DELETE_MUC events
                    // are skipped, and every other type goes through addChatMessageView.
                    if (event.getMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {
                        addMessageItem(event);
                    } else if (event.getMessageType() == MessageType.MESSAGE_TYPE_PERSON.value() || event.getMessageType() == MessageType.MESSAGE_TYPE_DELETE_MUC.value()) {
                        // 这两类消息不加入列表
                    } else {
                        addChatMessageView(event);
                    }

                }
            } else {
                LogUtils2.error("smack=ChatFragment===mChatUser.getMeUsername()"+"====3");


                // A forward lets exactly one event through without the conversation check, then
                // clears the flag.
                isForward = false;
                addMessageItem(event);
            }
        }
    }

    /**
     * @param name1   发送后要删除的群房间 id
     * @param groupid 群id
     */
    public void sendUserCard(String name1, String groupid) {
        // Builds a contact card from the stored names. Each value is written as "6," followed by
        // the name in quotes, for example "6,\"<name>\"", and the card is sent as a group notice.
        try {
            org.json.JSONArray contactsArrays = new org.json.JSONArray();
            org.json.JSONObject contactsArray = new org.json.JSONObject();
            contactsArray.put("ChineseName", "6," + "\"" + AppPrefs.getChineseName() + "\"");
            contactsArray.put("EmpName", "6," + "\"" + AppPrefs.getEmpName() + "\"");
            contactsArray.put("EnName", "6," + "\"" + AppPrefs.getEnName() + "\"");
            contactsArrays.put(contactsArray);

            // The array holds one object, so removing the brackets turns [{...}] into {...}. name1
            // is the room id passed on to deleteMucRoom, and groupid is used as the room JID for
            // getMultiUserChat.
            sendMultiNotice(contactsArrays.toString().replace("[", "").replace("]", ""), name1, groupid);
        } catch (Exception e) {

        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.chat_team_fragment;
    }

    /**
     * Shows the quote panel for a message and stores its quote string in moreValue, so the next
     * text send carries the quote. Text quotes become "0,<sender>,<text>" and image quotes
     * "2,<sender>,<picCompress>".
     */
    public void showQuoteContent(ChatMessage message) {
        chatKeyboard.getmToolBoxView().getRlOther().setVisibility(View.VISIBLE);

        boolean empty = TextUtils.isEmpty(message.getMoreMsg());
        String quoteContent = "";
        String senderName;
        // The sender name is field index 1 of the message's moreMsg. For "u1,Sender,r1,app" it is
        // "Sender"; a moreMsg with fewer than two fields gives "".
        if (!empty && message.getMoreMsg().split(",").length >= 2) {
            senderName = message.getMoreMsg().split(",")[1];
        } else {
            senderName = "";
        }
        String showText;
        if (message.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
            quoteContent = "0," + senderName + "," + message.getContent();
            showText = senderName + ":" + message.getContent();
        } else if (message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            quoteContent = "2," + senderName + "," + message.getPicCompress();
            showText = senderName + ":图片";
        } else {
            showText = "";
        }
        moreValue.setQuoteContent(quoteContent);
        // The preview goes through ChatEmojiHelper, which renders emoji and links in the panel
        // text.
        chatKeyboard.getmToolBoxView().getTxOtherContent().setText(ChatEmojiHelper.parseWithLinks(context, showText, chatTeamFragment));
    }


    /**
     * Marks a stored message as sent on an io thread. With the flag set, sendOk becomes true and
     * datetime becomes now; msgStatus is not touched. The flag is also stored in isForward, so it
     * governs the next ChatMessage event.
     */
    public void updateSendStatus(boolean flag, ChatMessage message) {
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String info) {

                        try {
                            isForward = flag;
                            if (flag) {
                                ChatMessage outMessage = ChatDao.findMessage(message);
                                outMessage.setSendOk(true);
                                outMessage.setDatetime(DateUtils2.formatDateTimeMillis(new Date()));
                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                // 发送刷新消息
                                EventBus.getDefault().post(outMessage);
                            }
                        }
                        catch (
                                Exception e) {
                            LogUtils2.error(getClass(), "send message failure");

                        }
                    }
                });

    }

    /**
     * Uploads both image files, sends the image message with the returned URLs, and settles the
     * pending row. The moreValue parameter here is the image-size bean from sendImageFromUri and
     * hides the field of the same name, so the quote is not sent with images.
     */
    private void uploadImagesAndSend(String data, final int type, final String voiceTime, final ChatMessage message, final String sendTime, final MoreValueBean moreValue) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-AppMessegeAddressBook-UpImgs3");
        params.put("UserId", AppPrefs.getEmpNo());

        RestClient.builder()
                .params(params)
                .file(data)
                .apiId("YOUR_UPLOAD_IMGS3_API_ID")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response is decoded before parsing. Any exception here toasts
                            // "error" and marks an image row failed.
                            String decodeResponse = ResponseDecoder.decode(response);
                            Log.d("yyyyyy", "smack===UploadImgs======json====" + decodeResponse);
                            JSONObject resData = JSON.parseObject(decodeResponse);

                            // A null parse result toasts a network error and marks an image row
                            // failed.
                            if (resData != null) {
                                String isOK = resData.getString("IsOK");
                                String msg = resData.getString("Msg");


                                // list.get(0) holds the "Imgs" URL and list.get(1) the
                                // "ImgsCompress" URL. These are sent and stored as the message's
                                // content and picCompress.
                                String imgPath = resData.getString("Imgs");
                                String bigImgPath = resData.getString("ImgsCompress");
                                List<String> list = new ArrayList<>();
                                list.add(imgPath);
                                list.add(bigImgPath);
                                // Only IsOK "1" counts as an accepted upload; any other value
                                // toasts the server's Msg and marks an image row failed.
                                if ("1".equals(isOK)) {
                                    // This Observable emits a single null only to move onto the
                                    // main thread (subscribeOn io, observeOn main) before sending;
                                    // nothing is downloaded here.
                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {

                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {
                                                    try {
                                                        // Images go out as type "2" with both URLs and the
                                                        // size bean, and voice as type "3" with the first
                                                        // URL. Any other type returns without sending or
                                                        // touching a row.
                                                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {

                                                            ChatSender.sendMessageImage(mChat, ChatTeamFragment.this.getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsgInfo, list.get(0), list.get(1), null, null, sendTime, moreValue.toString());

                                                        } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                            ChatSender.sendMessageVoice(mChat, ChatTeamFragment.this.getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3", moreMsgInfo, null, voiceTime, list.get(0), sendTime, new MoreValueBean().toString());
                                                        } else {
                                                            return;
                                                        }
                                                        // An image updates the row inserted by
                                                        // sendFileMessage. Voice has no row yet, so a new
                                                        // one is inserted here with sendOk true.
                                                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                            ChatMessage outMessage = ChatDao.findMessage(message);
                                                            outMessage.setContent(list.get(0));

                                                            outMessage.setPicCompress(list.get(1));
                                                            outMessage.setSendOk(true);
                                                            outMessage.setMsgStatus("2");
                                                            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                                            // 发送刷新消息
                                                            EventBus.getDefault().post(outMessage);

                                                        } else {
                                                            ChatMessage outMessage = new ChatMessage(type, true);
                                                            outMessage.setFriendNickname(chatUser.getFriendNickname());
                                                            outMessage.setFriendUsername(chatUser.getFriendUsername());
                                                            outMessage.setMeUsername(chatUser.getMeUsername());
                                                            outMessage.setMeNickname(chatUser.getMeNickname());
                                                            outMessage.setmSendTime(sendTime);
                                                            outMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                            outMessage.setMoreMsg(moreMsgInfo);
                                                            outMessage.setContent(list.get(0));
                                                            outMessage.setRead(true);
                                                            outMessage.setSendOk(true);
                                                            outMessage.setVoiceTime(voiceTime);
                                                            DatabaseManager.getInstance().getPrimaryHelper().insert(outMessage);
                                                            // 发送刷新消息
                                                            EventBus.getDefault().post(outMessage);

                                                        }

                                                    }
                                                    catch (Exception e)
                                                        {
                                                            LogUtils2.error(getClass(),"send message failure");
                                                            // If the send fails, an image row is marked "3" and
                                                            // a voice message gets a new row with sendOk false.
                                                            if(type==MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                ChatMessage outMessage = ChatDao.findMessage(message);

                                                                outMessage.setSendOk(false);
                                                                outMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                                                // 发送刷新消息
                                                                EventBus.getDefault().post(outMessage);
                                                            }
                                                            else {
                                                                ChatMessage outMessage = new ChatMessage(type, true);
                                                                outMessage.setFriendNickname(chatUser.getFriendNickname());
                                                                outMessage.setFriendUsername(chatUser.getFriendUsername());
                                                                outMessage.setMeUsername(chatUser.getMeUsername());
                                                                outMessage.setMeNickname(chatUser.getMeNickname());
                                                                outMessage.setmSendTime(sendTime);
                                                                outMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                outMessage.setMoreMsg(moreMsgInfo);
                                                                outMessage.setContent(list.get(0));
                                                                outMessage.setRead(true);
                                                                outMessage.setSendOk(false);
                                                                outMessage.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(outMessage);
                                                                // 发送刷新消息
                                                                EventBus.getDefault().post(outMessage);

                                                            }
                                                        }

                                                }
                                            });

                                } else {
                                    Toast.makeText(mActivty, "" + msg, Toast.LENGTH_SHORT).show();
                                    if(type==MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                        ChatMessage outMessage = ChatDao.findMessage(message);

                                        outMessage.setSendOk(false);
                                        outMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                        // 发送刷新消息
                                        EventBus.getDefault().post(outMessage);
                                    }
                                }
                            } else {
                                Toast.makeText(mActivty, "网络异常", Toast.LENGTH_SHORT).show();
                                if(type==MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    ChatMessage outMessage = ChatDao.findMessage(message);

                                    outMessage.setSendOk(false);
                                    outMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                    // 发送刷新消息
                                    EventBus.getDefault().post(outMessage);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivty, "error", Toast.LENGTH_SHORT).show();
                            if(type==MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage outMessage = ChatDao.findMessage(message);

                                outMessage.setSendOk(false);
                                outMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                // 发送刷新消息
                                EventBus.getDefault().post(outMessage);
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                        // Transport failures and error codes are written only to image rows; a
                        // voice upload that fails here leaves no row.
                        if(type==MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage outMessage = ChatDao.findMessage(message);

                            outMessage.setSendOk(false);
                            outMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                            // 发送刷新消息
                            EventBus.getDefault().post(outMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if(type==MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage outMessage = ChatDao.findMessage(message);

                            outMessage.setSendOk(false);
                            outMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                            // 发送刷新消息
                            EventBus.getDefault().post(outMessage);
                        }
                    }
                })
                .build()
                .post();


    }

    /**
     * Uploads one "name,base64" file and sends the result as an image or voice message. It differs
     * from uploadImagesAndSend in two ways: it downloads the compressed image before sending, and
     * it sends an empty MoreValueBean.
     */
    private void uploadFileAndSend(String data, final int type, final String voiceTime, final ChatMessage message, final String sendTime) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("UserId", AppPrefs.getEmpNo());
        // The server compresses only for image uploads: "Y" for images, "N" for voice and every
        // other type.
        params.put("IsCompress", type == MessageType.MESSAGE_TYPE_IMAGE.value() ? "Y" : "N");
        params.put("Func", "聊天业务-AppMessegeAddressBook-UploadImgs");

        RestClient.builder()
                .params(params)
                .apiId("YOUR_UPLOAD_IMGS_API_ID")
                .file(data)
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // As in uploadImagesAndSend, a decode or parse exception toasts
                            // "error" and marks only an image row failed.
                            String decodeResponse = ResponseDecoder.decode(response);
                            Log.d("yyyyyy", "smack===UploadImgs======json====" + decodeResponse);
                            JSONObject resData = JSON.parseObject(decodeResponse);

                            if (resData != null) {
                                String isOK = resData.getString("IsOK");
                                String msg = resData.getString("Msg");
                                String imgPath = resData.getString("Imgs");
                                String compressImgPath = resData.getString("ImgsCompress");
                                List<String> list = new ArrayList<>();
                                list.add(imgPath);
                                list.add(compressImgPath);
                                if ("1".equals(isOK)) {
                                    // Runs for every type, voice included, before the send. It
                                    // tries to load the compressed image from its URL on an io
                                    // thread and delivers the result on the main thread.
                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            // Up to 10 attempts run while the decode returns null,
                                            // and an exception ends the loop at once. For example,
                                            // two null decodes and then a good one leave retry at
                                            // 2 with a bitmap. Ten null decodes, or any exception,
                                            // leave bitmap null.
                                            int retry = 0;
                                            Bitmap bitmap = null;
                                            // 下载压缩图，取到空图时最多重试 10 次，出现异常则不再重试
                                            while (retry < 10) {
                                                try {
                                                    LogUtils2.error("smack===UploadImgs=====2----" + retry);
                                                    InputStream in = new URL(compressImgPath).openStream();
                                                    try {
                                                        bitmap = BitmapFactory.decodeStream(in);
                                                    } finally {
                                                        in.close();
                                                    }
                                                    if (bitmap == null) {
                                                        retry++;
                                                        continue;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // This break is reached both after a successful
                                                // decode and after a caught exception; only a null
                                                // decode loops again.
                                                break;
                                            }
                                            subscriber.onNext(bitmap);
                                            subscriber.onCompleted();
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {
                                                    // An image whose compressed copy could not be loaded
                                                    // is marked failed, but the returned URLs are still
                                                    // stored. sendImageMessage can later resend from
                                                    // content and picCompress.
                                                    if (bitmap == null && type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                        ChatMessage outMessage = ChatDao.findMessage(message);
                                                        outMessage.setContent(list.get(0));
                                                        outMessage.setPicCompress(list.get(1));
                                                        outMessage.setSendOk(false);
                                                        outMessage.setMsgStatus("3");
                                                        DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                                        // 发送刷新消息
                                                        EventBus.getDefault().post(outMessage);
                                                    } else {
                                                        // Voice always reaches this branch, since the bitmap
                                                        // check applies only to images.
                                                        try {
                                                            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                ChatSender.sendMessageImage(mChat, ChatTeamFragment.this.getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", moreMsgInfo, list.get(0), list.get(1), null, null, sendTime, new MoreValueBean().toString());
                                                            } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                                                ChatSender.sendMessageVoice(mChat, ChatTeamFragment.this.getResources().getString(com.zentaria.dallas_core.R.string.chat_voice), "3", moreMsgInfo, null, voiceTime, list.get(0), sendTime, new MoreValueBean().toString());
                                                            } else {
                                                                return;
                                                            }
                                                            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                ChatMessage outMessage = ChatDao.findMessage(message);
                                                                outMessage.setContent(list.get(0));
                                                                outMessage.setPicCompress(list.get(1));
                                                                outMessage.setSendOk(true);
                                                                outMessage.setMsgStatus("2");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                                                // 发送刷新消息
                                                                EventBus.getDefault().post(outMessage);
                                                            } else {
                                                                // Voice gets its first row here, with the uploaded
                                                                // URL as content, the duration as voiceTime, and
                                                                // sendOk true.
                                                                ChatMessage outMessage = new ChatMessage(type, true);
                                                                outMessage.setFriendNickname(chatUser.getFriendNickname());
                                                                outMessage.setFriendUsername(chatUser.getFriendUsername());
                                                                outMessage.setMeUsername(chatUser.getMeUsername());
                                                                outMessage.setMeNickname(chatUser.getMeNickname());
                                                                outMessage.setmSendTime(sendTime);
                                                                outMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                outMessage.setMoreMsg(moreMsgInfo);
                                                                outMessage.setContent(list.get(0));
                                                                outMessage.setRead(true);
                                                                outMessage.setSendOk(true);
                                                                outMessage.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(outMessage);
                                                                // 发送刷新消息
                                                                EventBus.getDefault().post(outMessage);
                                                            }
                                                        } catch (Exception e) {
                                                            LogUtils2.error(getClass(), "send message failure");
                                                            // An image row is set to status "3", while voice
                                                            // gets a new row with sendOk false so the failed
                                                            // send stays visible.
                                                            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                                ChatMessage outMessage = ChatDao.findMessage(message);
                                                                outMessage.setSendOk(false);
                                                                outMessage.setMsgStatus("3");
                                                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                                                // 发送刷新消息
                                                                EventBus.getDefault().post(outMessage);
                                                            } else {
                                                                ChatMessage outMessage = new ChatMessage(type, true);
                                                                outMessage.setFriendNickname(chatUser.getFriendNickname());
                                                                outMessage.setFriendUsername(chatUser.getFriendUsername());
                                                                outMessage.setMeUsername(chatUser.getMeUsername());
                                                                outMessage.setMeNickname(chatUser.getMeNickname());
                                                                outMessage.setmSendTime(sendTime);
                                                                outMessage.setDatetime(DateUtils2.utcToLocalMillis(sendTime));
                                                                outMessage.setMoreMsg(moreMsgInfo);
                                                                outMessage.setContent(list.get(0));
                                                                outMessage.setRead(true);
                                                                outMessage.setSendOk(false);
                                                                outMessage.setVoiceTime(voiceTime);
                                                                DatabaseManager.getInstance().getPrimaryHelper().insert(outMessage);
                                                                // 发送刷新消息
                                                                EventBus.getDefault().post(outMessage);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // A rejected upload toasts the server's Msg; only image rows
                                    // are marked failed.
                                    Toast.makeText(mActivty, "" + msg, Toast.LENGTH_SHORT).show();
                                    if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                        ChatMessage outMessage = ChatDao.findMessage(message);
                                        outMessage.setSendOk(false);
                                        outMessage.setMsgStatus("3");
                                        DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                        // 发送刷新消息
                                        EventBus.getDefault().post(outMessage);
                                    }
                                }
                            } else {
                                Toast.makeText(mActivty, "网络异常", Toast.LENGTH_SHORT).show();
                                if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    ChatMessage outMessage = ChatDao.findMessage(message);
                                    outMessage.setSendOk(false);
                                    outMessage.setMsgStatus("3");
                                    DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                    // 发送刷新消息
                                    EventBus.getDefault().post(outMessage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivty, "error", Toast.LENGTH_SHORT).show();
                            if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatMessage outMessage = ChatDao.findMessage(message);
                                outMessage.setSendOk(false);
                                outMessage.setMsgStatus("3");
                                DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                                // 发送刷新消息
                                EventBus.getDefault().post(outMessage);
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error callbacks change only image rows; a voice message that
                        // fails here gets no row.
                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage outMessage = ChatDao.findMessage(message);
                            outMessage.setSendOk(false);
                            outMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                            // 发送刷新消息
                            EventBus.getDefault().post(outMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            ChatMessage outMessage = ChatDao.findMessage(message);
                            outMessage.setSendOk(false);
                            outMessage.setMsgStatus("3");
                            DatabaseManager.getInstance().getPrimaryHelper().update(outMessage);
                            // 发送刷新消息
                            EventBus.getDefault().post(outMessage);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Handles header and multi-select bar clicks. Back saves the draft and closes the activity.
     * Cancel and delete leave selection mode, and the two forward buttons open
     * ForwardImageFragment only when at least one message is selected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // saveDraft(false) runs before the keyboard is hidden and the activity finishes;
                // send() uses true instead.
                saveDraft(false);
                KeyboardUtils.hideSoftInput(getActivity());
                getActivity().finish();
                break;

            // Leaving selection mode clears every message's select flag, so the next selection
            // starts empty.
            case com.zentaria.dallas_core.R.id.tv_cancel:
                mBackButton.setVisibility(View.VISIBLE);
                mCancelView.setVisibility(View.GONE);
                mShareImage.setVisibility(View.VISIBLE);
                mMoreSelectLayout.setVisibility(View.GONE);
                List<ChatMessage> msglist2 = adapter.getMessages();
                for (int i = 0; i < msglist2.size(); i++) {

                    msglist2.get(i).setSelect(false);
                }
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                break;
            // One-by-one forward. The selection is counted first, and a toast asks for a choice
            // when nothing is selected.
            case R.id.img_onebyone:
                List<ChatMessage> msglist = adapter.getMessages();
                List<ChatMessage> mShowMessage = new ArrayList<>();
                for (int i = 0; i < msglist.size(); i++) {

                    if (msglist.get(i).isSelect()) {

                        mShowMessage.add(msglist.get(i));

                    }
                }

                if (mShowMessage.size() == 0) {
                    ToastUtil.show(context, "请选择要转发消息！");
                    return;

                }

                // The bundle carries the adapter's message list, with each item's select flag,
                // under "Photos", along with the forward type strings.
                ForwardImageFragment fragment = new ForwardImageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Photos", (Serializable) msglist);
                bundle.putString("TYPE", "MORE");
                bundle.putString("MORE_TYPE", "逐条转发");
                fragment.setArguments(bundle);
                startFragment(fragment);
                break;
            // Merged forward. It uses the same selection check as one-by-one, and its bundle also
            // sets FORM to "MultiChat".
            case R.id.img_more_message:
                List<ChatMessage> msglist3 = adapter.getMessages();
                List<ChatMessage> mShowMessage3 = new ArrayList<>();
                for (int i = 0; i < msglist3.size(); i++) {

                    if (msglist3.get(i).isSelect()) {

                        mShowMessage3.add(msglist3.get(i));

                    }
                }

                if (mShowMessage3.size() == 0) {
                    ToastUtil.show(context, "请选择要转发消息！");
                    return;

                }

                ForwardImageFragment fragment2 = new ForwardImageFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Photos", (Serializable) msglist3);
                bundle2.putString("TYPE", "MORE");
                bundle2.putString("MORE_TYPE", "合并转发");
                bundle2.putString("FORM", "MultiChat");
                fragment2.setArguments(bundle2);
                startFragment(fragment2);
                break;

            // Asks for confirmation before deleting the selected messages; cancel does nothing.
            case R.id.tv_more_delete:
                DeleteChatMsgDialog dialog = new DeleteChatMsgDialog(context);
                dialog.setContent("确定删除已选消息");
                dialog.setListener(new DeleteChatMsgDialog.DeleteChatListener() {
                    @Override
                    public void onConfirm() {
                        mBackButton.setVisibility(View.VISIBLE);
                        mCancelView.setVisibility(View.GONE);
                        mShareImage.setVisibility(View.VISIBLE);
                        mMoreSelectLayout.setVisibility(View.GONE);

                        // Collects the selected messages, which are removed from the adapter's
                        // list and then from the database.
                        List<ChatMessage> msglist = adapter.getMessages();
                        List<ChatMessage> mShowMessage = new ArrayList<>();
                        int deleteCount = 0;
                        for (int i = 0; i < msglist.size(); i++) {

                            if (msglist.get(i).isSelect()) {
                                deleteCount++;

                                mShowMessage.add(msglist.get(i));

                            }
                        }
                        if (deleteCount == mShowMessage.size()) {
                            // removeAll changes the adapter's own list in place, so the later
                            // notifyDataSetChanged shows the removal.
                            msglist.removeAll(mShowMessage);

                            // When nothing is left, the conversation record keeps the type of the
                            // first deleted message with an empty last message.
                            if (msglist.size() == 0) {
                                ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().findFirst(ChatRecord.class, "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);

                                chatRecord.setLastMessage(mShowMessage.get(0).getMessageType(), "");

                                chatRecord.setSendOk(true);

                                DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                // 发送刷新消息
                                EventBus.getDefault().post(chatRecord);
                            } else {

                                // Otherwise the last remaining message becomes the record's
                                // summary, with its type and send state.
                                ChatMessage mLastMessage = msglist.get(msglist.size() - 1);

                                ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().findFirst(ChatRecord.class, "friendUserName=?", new String[]{chatUser.getFriendUsername()}, null, null);

                                chatRecord.setLastMessage(mLastMessage.getMessageType(), mLastMessage.getContent());
                                // For a multi-chat message the nickname is field index 1 of
                                // moreMsg, taken only when there are more than two fields. "a,b,c"
                                // gives "b"; "a,b" gives "".
                                if (mLastMessage.isMulti()) {
                                    String[] moreMsg = mLastMessage.getMoreMsg().split(",");
                                    if (moreMsg.length > 2) {
                                        chatRecord.setFriendNickname(moreMsg[1]);
                                    } else {
                                        chatRecord.setFriendNickname("");
                                    }

                                }
                                chatRecord.setmMessageType(mLastMessage.getMessageType());
                                chatRecord.setSendOk(mLastMessage.isSendOk());

                                DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                // 发送刷新消息
                                EventBus.getDefault().post(chatRecord);

                            }
                            // The stored rows are deleted after the record is updated, and then
                            // selection mode ends.
                            DatabaseManager.getInstance().getPrimaryHelper().deleteAll(mShowMessage);
                            adapter.setSelectMode(false);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show();

                break;


            // The share icon only hides the soft keyboard.
            case R.id.img_share_content:
                KeyboardUtils.hideSoftInput(getActivity());
                break;
        }
    }

}
