/*
 * Shows a preview of a blessing card built from a card theme, message text, sender and receiver
 * names and a chosen song, all passed in the launching Intent's extras, and lets the user switch
 * the three text fields between read-only and editable. onCreate reads the extras, fills the views
 * in initData, starts PlayMp3Service and binds to it; once connected, playUrl asks the service to
 * prepare the first song. PlayStatusReceiver turns position broadcasts into SEEK messages on the
 * handler, which moves the IndicatorView progress bar added by initView. Edits are written back
 * into the blessingsMsg and sendData maps, and onBackPressed hands them to the caller through
 * setResult before stopping the service.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.bean.ThemeBGInfo;
import com.zentaria.iportal.send.blessings.delegate.SendCardData;
import com.zentaria.iportal.send.blessings.delegate.SendMessageData;
import com.zentaria.iportal.send.blessings.delegate.SendMusicData;
import com.zentaria.iportal.send.blessings.delegate.SendToData;
import com.zentaria.iportal.send.blessings.view.AutoSplitTextView;
import com.zentaria.iportal.service.PlayMp3Service;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.web.IndicatorView;
import com.zentaria.iportalandroid.R;
import com.l.c.audio.naming.FileNameUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 祝福心意预览页面
 */
public class AtySendBlessingsPreview extends AtyBase implements ServiceConnection {

    @BindView(R.id.rl_card_bg)
    RelativeLayout rlCardBg;

    @BindView(R.id.tv_content)
    AutoSplitTextView tvContent;

    @BindView(R.id.tv_receive_name)
    AutoSplitTextView tvReceiveName;

    @BindView(R.id.tv_send_name)
    AutoSplitTextView tvSendName;

    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.btn_edit)
    Button btn_edit;

    @BindView(R.id.ly_play_music)
    LinearLayout lyPlayMusic;

    @BindView(R.id.img_music_icon)
    ImageView img_music_icon;

    @BindView(R.id.tv_song_name)
    TextView tv_song_name;

    @BindView(R.id.btn_play)
    Button btn_play;

    /**
     * Pixel sizes computed by setViewParams; spaceLeftRight only feeds tvContentWidth, and the two
     * content sizes are written into the views' layout params.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int spaceLeftRight = 0;
    private int tvContentWidth = 0;
    private int tvContentHeight = 0;
    /**
     * Passed to setResult on back; it stays 0 until a save in onClickEdit sets it to 160, and only
     * 160 makes onBackPressed include blessingsMsg in the result.
     */
    private int resultCode = 0;
    private ThemeBGInfo cardInfo;
    /**
     * Both maps come from the caller's extras and go back on exit; saveEdit overwrites their
     * entries in place, so these same instances carry the edits.
     */
    private HashMap<String, String> blessingsMsg;
    private HashMap<String, String> sendData;
    private InputMethodManager inputMethodManager;
    /**
     * Only index 0 is ever read, without a size check, so the list must hold at least one song
     * when extras are present.
     */
    private List<SearchSongInfo> searchSongInfos;
    private Intent serviceIntent;
    /**
     * Set in onServiceConnected and null before that, which is why playUrl, pauseMp3 and
     * playPauseMp3 check it before calling.
     */
    private PlayMp3Service playMp3Service = null;
    private PlayStatusReceiver playStatusReceiver = null;
    private IndicatorView indicator;
    /**
     * True while the content ends with the "..." added by the 100 character cut.
     */
    private boolean contentEllipsized = false;
    /**
     * 进度条高度 单位dp
     */
    private int indicatorWidth = 2;
    /**
     * The extra holds the playback position; PlayStatusReceiver reads it with a default of 0 when
     * it is absent.
     */
    public static final String POSITION_TIME = "positionTime"; //当前播放时间
    public static final String INIT_ATY_UI = "initAtyUI";

    /**
     * Handler code for a progress update; code 1, used by the download thread, toggles playback
     * instead.
     */
    private static final int SEEK = 0;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast requires the service to hand back its PlayBinder; when onCreate got no extras,
        // searchSongInfos stays null and nothing is prepared.
        playMp3Service = ((PlayMp3Service.PlayBinder) binder).getService();
        if (searchSongInfos != null) {
            playUrl();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * 广播接收当前播放时间
     */
    private class PlayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The position is boxed into msg.obj as an Integer, which handleMessage unboxes for
            // the progress bar.
            if (intent.getAction().equals(INIT_ATY_UI)) {
                Message msg = handler.obtainMessage();
                msg.what = SEEK;
                msg.obj = intent.getIntExtra(POSITION_TIME, 0);
                handler.sendMessage(msg);
            }
        }
    }


    /**
     * Registers the position receiver and binds to the player service; BIND_AUTO_CREATE also
     * creates the service if it is not already running.
     */
    private void bindReceiver() {
        playStatusReceiver = new PlayStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(INIT_ATY_UI);
        registerReceiver(playStatusReceiver, filter);

        bindService(serviceIntent, this, BIND_AUTO_CREATE);


    }

    /**
     * Created on the main thread, so messages posted from the download thread are handled there,
     * where the play button can be changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEEK:
                    // 进度改变，修改进度条
                    indicator.setProgress((Integer) msg.obj);
                    break;
                // Posted by the download thread in isMusicExists once the song file has been
                // saved.
                case 1:
                    playPauseMp3();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 初始化
     */
    private void initData() {

        // The first song goes into the service Intent before binding, so it travels with the bind
        // request; this needs cardInfo, blessingsMsg, sendData and searchSongInfos all set by
        // onCreate.
        serviceIntent.putExtra(SendMusicData.SEND_MUSIC_DATA.name(), searchSongInfos.get(0));
        bindService(serviceIntent, this, BIND_AUTO_CREATE);

        tv_song_name.setText(FileNameUtils.joinWithDash(searchSongInfos.get(0).getSongName(), searchSongInfos.get(0).getSonger()));

        //预览数据
        tvContent.setText("\t\t\t\t\t" + blessingsMsg.get(SendMessageData.SendBlessingsMessage.name()));
        tvReceiveName.setText(sendData.get(SendToData.SendToName.name()));
        tvSendName.setText(sendData.get(SendToData.SendName.name()));
        // Puts the cursor at the end of the receiver name and asks for the keyboard on that field.
        tvReceiveName.setSelection(tvReceiveName.getText().length());
        inputMethodManager.showSoftInput(tvReceiveName, InputMethodManager.SHOW_FORCED);

        //卡片背景图
        Glide.with(this)
                .load(cardInfo.getBG_PicUrl())
                .into(img_bg);

        Glide.with(this)
                .load(searchSongInfos.get(0).getSongPicUrl())
                .into(img_music_icon);

        // The same value is passed to the views and, prefixed with '#', to Color.parseColor, so it
        // must be a non-null hex string without '#', such as "FF8800"; an empty value keeps the
        // layout's colors.
        if (!cardInfo.getBG_COLOR().isEmpty()) {
            tvSendName.setTextColor(cardInfo.getBG_COLOR());
            tvSendName.setLineColor(cardInfo.getBG_COLOR());

            tvReceiveName.setTextColor(cardInfo.getBG_COLOR());
            tvReceiveName.setLineColor(cardInfo.getBG_COLOR());

            tvContent.setLineColor(cardInfo.getBG_COLOR());

            // The cast requires btn_edit's background to be a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) btn_edit.getBackground();
            gradientDrawable.setColor(Color.parseColor("#" + cardInfo.getBG_COLOR()));

        }

    }

    /**
     * 返回
     */
    @OnClick(R.id.btn_back)
    void onClickBack() {
        // Goes through onBackPressed so the result is set and the service stopped exactly as for
        // the system back key.
        onBackPressed();
    }

    /**
     * 编辑
     */
    @OnClick(R.id.btn_edit)
    void onClickEdit() {
        // The button label doubles as the mode flag: the modify label means read-only preview and
        // the save label means editing, while any other label makes the click do nothing.
        if (btn_edit.getText().toString().equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.modify))) {
            btn_edit.setText(getResources().getString(R.string.my_card_save));
            //焦点
            tvReceiveName.setEnabled(true);
            tvContent.setEnabled(true);
            tvSendName.setEnabled(true);
            tvReceiveName.setSelection(tvReceiveName.getText().length());
            //弹出键盘
            inputMethodManager.showSoftInput(tvReceiveName, InputMethodManager.SHOW_FORCED);
            //关闭autoSplitView，将换行符去掉
            tvContent.setAutoSplitEnabled(false);
            // Strips every line break from the text; because the field is already enabled, the
            // setText also runs the 100 character check in onTextChanged.
            tvContent.setText(tvContent.getText().toString().replaceAll("\n", ""));

        } else if (btn_edit.getText().toString().equals(getResources().getString(R.string.my_card_save))) {
            // saveEdit runs while the fields are still enabled, so it reads the edited text before
            // they are locked again.
            saveEdit();

            // Set on every save, even when saveEdit found the message unchanged, so after any save
            // the back result carries blessingsMsg.
            resultCode = 160;
            btn_edit.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.modify));

            //失去焦点
            tvReceiveName.setEnabled(false);
            tvContent.setEnabled(false);
            tvSendName.setEnabled(false);
            //关闭键盘
            inputMethodManager.hideSoftInputFromWindow(tvReceiveName.getWindowToken(), 0);

            //开启autoSplitView
            tvContent.setAutoSplitEnabled(true);
            // The field is already disabled here, so the onTextChanged triggered by this setText
            // skips the length check.
            tvContent.setText(tvContent.getText().toString().replaceAll("\n", ""));
        }
    }

    /**
     * 播放暂停
     */
    @OnClick(R.id.btn_play)
    void onPlayMp3() {
        playPauseMp3();
    }

    /**
     * indicatorWidth is in dp, so at density 3.0 the bar is 2 × 3 = 6 px high; the ABOVE rule
     * needs lyPlayMusic to have an id in the layout.
     */
    private void initView() {
        indicator = new IndicatorView(this);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (indicatorWidth * getResources().getDisplayMetrics().density));
        layoutParam.addRule(RelativeLayout.ABOVE, lyPlayMusic.getId());
        rlCardBg.addView(indicator, layoutParam);
        indicator.setProgress(0);
    }

    /**
     * 判断歌曲是否已经在本地文件夹中
     * 若不存在，则新建一个线程下载歌曲，下载完毕进入播放状态
     */
    private boolean isMusicExists() {

        // The path joins the MP3 directory with a name built from the first song's name and
        // singer; saveFile below gets the same name, so a finished download is found by the next
        // check.
        String fileName = AppContants.PathConstants.MP3_DIR + FileNameUtils.buildMp3FileName(searchSongInfos.get(0).getSongName(), searchSongInfos.get(0).getSonger());
        File file = new File(fileName);
        if (!file.exists()) {
            // On success the thread starts the song in the service and posts code 1, which makes
            // the handler flip the play button; a failed save does neither.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpHelper httpHelper = new HttpHelper();
                    if (httpHelper.saveFile(searchSongInfos.get(0).getLinkUrl(), AppContants.PathConstants.MP3_DIR,
                            FileNameUtils.buildMp3FileName(searchSongInfos.get(0).getSongName(), searchSongInfos.get(0).getSonger()))) {
                        playMp3Service.playSong(searchSongInfos.get(0));
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
            // Returns false at once, before the download has finished.
            return false;
        }

        return true;
    }

    /**
     * play_url
     */
    private void playUrl() {
        // Marks the button as playing even before the service is bound; prepareSource only runs
        // once a connection exists.
        btn_play.setSelected(true);
        if (playMp3Service != null) {
            playMp3Service.prepareSource();
        }
    }


    private void pauseMp3() {
        if (playMp3Service != null) {
            playMp3Service.pausePlayback();
        }
        btn_play.setSelected(false);
    }

    private void playPauseMp3() {
        // The button's selected state is the only play or pause record in this class, so it flips
        // even when no service is bound.
        if (btn_play.isSelected()) {
            pauseMp3();

        } else {
            if (playMp3Service != null) {
                playMp3Service.startPlayback();
            }

            btn_play.setSelected(true);

        }


    }


    private void saveEdit() {
        //比较原内容是否一致
        if (!tvContent.getText().toString().replace("\t\t\t\t\t", "").replaceAll("\n", "").equals(blessingsMsg.get(SendMessageData.SendBlessingsMessage.name()))) {
            //已经修改
            resultCode = 160;
            blessingsMsg.put(SendMessageData.SendBlessingsMessage.name(), tvContent.getText().toString().replace("\t\t\t\t\t", "").replaceAll("\n", ""));
        }

        sendData.put(SendToData.SendToName.name(), tvReceiveName.getText().toString());
        sendData.put(SendToData.SendName.name(), tvSendName.getText().toString());

    }


    /**
     * 设置view自适应屏幕宽度和高度
     */
    private void setViewParams() {
        screenWidth = (int) app.getScreenSize().get(0);
        screenHeight = (int) app.getScreenSize().get(1);


        // The side margin is 124/740 of the screen width: on a 1080 px screen that is 180 px,
        // leaving 1080 − 360 = 720 px for the text.
        spaceLeftRight = (int) (screenWidth * 124.0 / 740.0);
        tvContentWidth = screenWidth - spaceLeftRight * 2;
        // The content area is fixed at eight lines of the current line height.
        tvContentHeight = tvContent.getLineHeight() * 8;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvReceiveName.getLayoutParams();
        params.width = tvContentWidth;
        // The top margin scales with screen height: for 2400 px, 2400 × 275 / 1206 gives 547 px.
        // The params are changed in place during onCreate, before the first layout, which then
        // applies them.
        params.setMargins(0, (int) (screenHeight * 275.0 / 1206.0), 0, ResourceUtils.spToPx(10.0F));

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
        params1.width = tvContentWidth;
        params1.height = tvContentHeight;
    }


    @OnTextChanged(value = R.id.tv_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged() {
        //可编辑
        if (tvContent.isEnabled()) {

            String str = tvContent.getText().toString();
            // The cursor is saved before any setText, which would move it, and is clamped to the
            // new length further down.
            int editStart = tvContent.getSelectionStart();
            // Text over 100 characters is cut to 100 plus "...", 103 in total. Exactly 103 with
            // "..." is the resting state; anything shorter after a cut means a dot was deleted, so
            // the added ellipsis is removed.
            if (str.endsWith("...")) {
                if (str.length() > 103) {
                    ToastUtils2.showLongTextToast(AtySendBlessingsPreview.this, "最多输入100个字");
                    contentEllipsized = true;
                    tvContent.setText(str.substring(0, 100) + "...");
                } else if (contentEllipsized && str.length() < 103) {
                    contentEllipsized = false;
                    tvContent.setText(str.substring(0, str.length() - 3));
                }
            } else if (str.endsWith("..")) {
                if (str.length() > 102) {
                    ToastUtils2.showLongTextToast(AtySendBlessingsPreview.this, "最多输入100个字");
                    contentEllipsized = true;
                    tvContent.setText(str.substring(0, 100) + "...");
                } else if (contentEllipsized && str.length() <= 102) {
                    contentEllipsized = false;
                    tvContent.setText(str.substring(0, str.length() - 2));
                }
            } else {
                // Text that does not end in dots clears the flag, so any later dots count as the
                // user's own.
                contentEllipsized = false;
                if (str.length() > 100) {
                    ToastUtils2.showLongTextToast(AtySendBlessingsPreview.this, "最多输入100个字");
                    contentEllipsized = true;
                    // Each setText here re-enters this method; the new text is exactly 103
                    // characters ending in "...", which matches no branch, so the re-entry stops
                    // there.
                    tvContent.setText(str.substring(0, 100) + "...");
                }
            }
            // For example, 120 characters with the cursor at the end become 103 characters, and
            // the cursor moves from 120 to 103.
            editStart = editStart > tvContent.getText().toString().length() ? tvContent.getText().toString().length() : editStart;
            tvContent.setSelection(editStart);
        }

    }


    @Override
    public void onBackPressed() {
        //关闭键盘
        inputMethodManager.hideSoftInputFromWindow(tvReceiveName.getWindowToken(), 0);
        // Without a save, only sendData is returned and the result code is 0.
        if (resultCode == 160) {
            //修改
            Bundle bundle = new Bundle();
            bundle.putSerializable(SendMessageData.SEND_MESSAGE_DATA.name(), blessingsMsg);
            bundle.putSerializable(SendToData.SEND_TO_DATA.name(), sendData);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(resultCode, intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SendToData.SEND_TO_DATA.name(), sendData);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(resultCode, intent);
        }

        // The field is nulled so onDestroy does not unregister the same receiver a second time,
        // which would throw IllegalArgumentException.
        if (playStatusReceiver != null) {
            unregisterReceiver(playStatusReceiver);
            playStatusReceiver = null;
        }

        // Stops the service started in onCreate; a live binding keeps it running until onPause
        // unbinds.
        stopService(serviceIntent);

        // Called last so setResult is in place before the activity finishes.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_send_blessings_preview);
        ButterKnife.bind(this);
        // Needs the views bound by ButterKnife.bind on the line before, and reads their line
        // height and layout params.
        setViewParams();

        Bundle bundle = null == getIntent() ? null : getIntent().getExtras();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        serviceIntent = new Intent(this, PlayMp3Service.class);

        // A started service outlives its bindings, so the unbind in onPause does not destroy it.
        startService(new Intent(AtySendBlessingsPreview.this, PlayMp3Service.class));

        // Without extras no data is loaded and no song is prepared on connection, but the receiver
        // and progress bar are still set up.
        if (bundle != null) {
            cardInfo = (ThemeBGInfo) bundle.getSerializable(SendCardData.Theme_Card_Info.name());
            blessingsMsg = (HashMap<String, String>) bundle.getSerializable(SendMessageData.SEND_MESSAGE_DATA.name());
            sendData = (HashMap<String, String>) bundle.getSerializable(SendToData.SEND_TO_DATA.name());
            // The music extra is a map that holds the song list under the same key name as the
            // extra itself.
            searchSongInfos = ((List<SearchSongInfo>) ((HashMap<String, Object>) bundle.getSerializable(SendMusicData.SEND_MUSIC_DATA.name())).get(SendMusicData.SEND_MUSIC_DATA.name()));
            initData();
        }

        bindReceiver();

        initView();




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each new connection runs onServiceConnected again, which prepares the song again when a
        // song list is present.
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the bind in onResume.
        unbindService(this);

    }

    @Override
    protected void onDestroy() {
        // The field is already null when onBackPressed unregistered first.
        if (playStatusReceiver != null) {
            unregisterReceiver(playStatusReceiver);
            playStatusReceiver = null;
        }
        super.onDestroy();
    }

}
