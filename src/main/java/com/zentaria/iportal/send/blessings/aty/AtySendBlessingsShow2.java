/*
 * Shows a greeting card with its attached song and lets the user play or pause that song through a
 * bound PlayMp3Service. onCreate sizes the card views and then fills cardInfo from one of three
 * sources: a serialized card in the launching intent, a fetch by the "VALUE" id (SongDetailTask),
 * or a fetch of the current user's waiting item (WaitSongTask). Each source ends in initData,
 * which copies the song into searchSongInfo, hands it to the service intent, binds the service and
 * the progress receiver, and adds the progress indicator. Progress broadcasts reach the indicator
 * through PlaybackProgressReceiver and handler, and btn_play's selected state records whether
 * playback was started.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GreetingCardResult;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.delegate.SendCardData;
import com.zentaria.iportal.send.blessings.delegate.SendMusicData;
import com.zentaria.iportal.send.blessings.view.AutoSplitTextView;
import com.zentaria.iportal.service.PlayMp3Service;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.web.IndicatorView;
import com.zentaria.iportalandroid.R;
import com.l.c.audio.naming.FileNameUtils;
import com.evvavio.utlis.MessageUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送音乐页面
 */
public class AtySendBlessingsShow2 extends AtyBase implements ServiceConnection {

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
    @BindView(R.id.btn_send_music)
    Button btn_send_music;

    /**
     * The screen size, margin and text-box size fields are only written by setViewParams, and only
     * during onCreate.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int spaceLeftRight = 0;//距离可用屏幕的左右边距
    private int tvContentWidth = 0;//封面文字的宽
    private int tvContentHeight = 0;//封面文字的高

    /**
     * Shared song description: initData fills it from cardInfo, the service intent carries it, and
     * isValid, playUrl and playPauseMp3 check its link URL.
     */
    private SearchSongInfo searchSongInfo = new SearchSongInfo();
    /**
     * Stays null until the intent extras or a fetch task supply a card; onServiceConnected checks
     * it before calling playUrl.
     */
    private GreetingCardResult.CardItem cardInfo;
    /**
     * Stays null until onServiceConnected runs, so every call on the service is guarded by a null
     * check.
     */
    private PlayMp3Service playMp3Service = null;
    /**
     * Reset to null after unregistering, so onBackPressed and onDestroy never unregister the same
     * receiver twice.
     */
    private PlaybackProgressReceiver playStatusReceiver = null;
    private Intent serviceIntent;
    private IndicatorView indicator;
    /**
     * Converted to pixels in initView; for example, at a density of 3.0 the 2 dp bar is 6 px tall.
     */
    private int indicatorWidth = 2;   //歌曲播放条宽 以dp为单位
    /**
     * Holds the "VALUE" intent extra, or an empty string when that extra is absent, which makes
     * onCreate fall through to WaitSongTask.
     */
    private String songId = "";         //ActiveId 动态Id
    private boolean isBound = false;

    /**
     * Listens for "initAtyUI" progress broadcasts and binds the playback service; isBound keeps
     * the result of this bind.
     */
    private void bindReceiver() {
        playStatusReceiver = new PlaybackProgressReceiver();
        IntentFilter playStatuFilter = new IntentFilter();
        playStatuFilter.addAction("initAtyUI");
        registerReceiver(playStatusReceiver, playStatuFilter);
        isBound = bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    /**
     * Requires cardInfo to be non-null and serviceIntent to exist, which onCreate guarantees
     * before any path reaches here. The song extra is put on serviceIntent before binding, so the
     * service receives the song description.
     */
    private void initData() {
        // Reports a view of this card in the background; it reads cardInfo.getId(), so cardInfo
        // must already be set.
        new UpdateSongViewTask().execute("");
        searchSongInfo.setLinkUrl(cardInfo.getSongLinkUrl());
        searchSongInfo.setSonger(cardInfo.getMusicAuthor());
        searchSongInfo.setSongName(cardInfo.getMusicName());
        serviceIntent.putExtra(SendMusicData.SEND_MUSIC_DATA.name(), searchSongInfo);
        bindService(serviceIntent, this, BIND_AUTO_CREATE);

        tv_song_name.setText(FileNameUtils.joinWithDash(searchSongInfo.getSongName(), searchSongInfo.getSonger()));
        // Five tab characters indent the first line of the greeting text.
        tvContent.setText("\t\t\t\t\t" + cardInfo.getMusicThoughts());//行前空格
        tvReceiveName.setText(cardInfo.getToNickName());
        tvSendName.setText(cardInfo.getFromNickName());
        ImageLoader2.getInstance().loadContext(mContext, cardInfo.getGreeting_card(), img_bg);
        ImageLoader2.getInstance().loadContext(mContext, cardInfo.getPersonHead(), img_music_icon);

        // getBgColor must not return null; an empty string keeps the colours from the layout. The
        // send button's background is cast to GradientDrawable, so the layout must give that
        // button a shape drawable.
        if (!cardInfo.getBgColor().isEmpty()) {
            tvSendName.setTextColor(cardInfo.getBgColor());
            tvSendName.setLineColor(cardInfo.getBgColor());
            tvReceiveName.setTextColor(cardInfo.getBgColor());
            tvReceiveName.setLineColor(cardInfo.getBgColor());
            tvContent.setLineColor(cardInfo.getBgColor());
            GradientDrawable gradientDrawable = (GradientDrawable) btn_send_music.getBackground();
            gradientDrawable.setColor(CommonUtils.parseColor(cardInfo.getBgColor()));
        }
        // The receiver and bind come before initView, and the indicator starts at 0 progress.
        bindReceiver();
        initView();
    }


    /**
     * Adds a full-width progress bar to the card layout, indicatorWidth dp tall, placed directly
     * above the music row.
     */
    private void initView() {
        indicator = new IndicatorView(this);
        RelativeLayout.LayoutParams indicatoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (indicatorWidth * getResources().getDisplayMetrics().density));
        indicatoParams.addRule(RelativeLayout.ABOVE, lyPlayMusic.getId());
        rlCardBg.addView(indicator, indicatoParams);
        indicator.setProgress(0);
    }

    /**
     * Runs on the thread that created the activity, which is the main thread. what 0 carries a
     * playback position from the broadcast receiver, and what 1 is posted after a background
     * download in isMusicExists succeeds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //获取当前时间后更新播放条的进度
                    indicator.setProgress((int) msg.obj);
                    break;
                case 1:
                    // Toggles playback on the main thread after the download thread reports a
                    // saved file.
                    playPauseMp3();
                    break;
            }
        }
    };

    /**
     * Looks for the MP3 under MP3_DIR, using a file name built from the song name and the singer.
     * If the file is missing, it starts a thread that downloads it under that same name, and when
     * the save succeeds that thread posts what 1 to handler.
     */
    private boolean isMusicExists() {
        File file = new File(AppContants.PathConstants.MP3_DIR + FileNameUtils.buildMp3FileName(searchSongInfo.getSongName(), searchSongInfo.getSonger()));
        if (!file.exists()) {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper httpHelper = new HttpHelper();
                            if (httpHelper.saveFile(searchSongInfo.getLinkUrl(), AppContants.PathConstants.MP3_DIR,
                                    FileNameUtils.buildMp3FileName(searchSongInfo.getSongName(), searchSongInfo.getSonger()))) {
                                //保存文件并赋值路径
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
            // Returns false at once, without waiting for the download; true comes back only when
            // the file was already on disk.
            return false;
        } else {
            //获取文件成功
            return true;
        }
    }

    /**
     * The URL counts as valid only when java.net.URL accepts it and both URLUtil.isValidUrl and
     * Patterns.WEB_URL agree. A null string or a bare host with no scheme makes the URL
     * constructor throw, so the result stays false.
     */
    private boolean isValid(String address) {
        boolean isValidFlag = false;
        try {
            new URL(address);
            isValidFlag = URLUtil.isValidUrl(address) && Patterns.WEB_URL.matcher(address).matches();
        } catch (MalformedURLException e) {
            // is not valid
        }
        return isValidFlag;
    }

    /**
     * Clears the selected state even when the service is not yet bound.
     */
    private void pauseMp3() {
        if (playMp3Service != null) {
            playMp3Service.pausePlayback();
        }
        btn_play.setSelected(false);
    }

    /**
     * A selected btn_play means playback was started, so a click pauses it. Otherwise the link is
     * checked before startPlayback, and an invalid link leaves the button unselected and shows a
     * message.
     */
    private void playPauseMp3() {
        if (btn_play.isSelected()) {
            pauseMp3();
        } else {
            if (isValid(searchSongInfo.getLinkUrl())) {
                if (playMp3Service != null) {
                    playMp3Service.startPlayback();
                }
                btn_play.setSelected(true);
            } else {
                btn_play.setSelected(false);
                MessageUtils.showMessage(mContext, "无法播放歌曲，音频地址访问不了");
            }
        }
    }

    /**
     * Prepares the song for the first play and marks the button selected. It is called from
     * onServiceConnected and after either fetch task builds cardInfo, so whichever of the two
     * finishes last finds both the service and the card present.
     */
    private void playUrl() {
        if (isValid(searchSongInfo.getLinkUrl())) {
            btn_play.setSelected(true);
            if (playMp3Service != null) {
                playMp3Service.prepareSource();
            }
        } else {
            btn_play.setSelected(false);
            MessageUtils.showMessage(mContext, "无法播放歌曲，音频地址访问不了");
        }
    }

    /**
     * 设置封面宽高
     */
    private void setViewParams() {
        // getScreenSize returns the width at index 0 and the height at index 1.
        screenWidth = (int) CommonUtils.getScreenSize(this).get(0);
        screenHeight = (int) CommonUtils.getScreenSize(this).get(1);
        // The side margin is 124/740 of the screen width. For a width of 1080, that gives 180, so
        // the text width is 1080 − 360 = 720.
        spaceLeftRight = (int) (screenWidth * 124.0 / 740);
        tvContentWidth = screenWidth - spaceLeftRight * 2;
        // The content box is exactly eight text lines tall.
        tvContentHeight = tvContent.getLineHeight() * 8;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvReceiveName.getLayoutParams();
        layoutParams.width = tvContentWidth;
        // The top margin is 275/1206 of the screen height; for a height of 1920, that gives 437.
        // The bottom margin is 6 dp.
        layoutParams.setMargins(0, (int) (screenHeight * 275.0 / 1206), 0, ResourceUtils.dpToPxFromApp(6f));
        layoutParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
        layoutParams.width = tvContentWidth;
        // The params are changed in place without setLayoutParams; this is picked up because it
        // runs in onCreate, before the first layout pass.
        layoutParams.height = tvContentHeight;
    }

    /**
     * Pauses the song, drops the receiver, stops the service and returns RESULT_OK before closing;
     * the send button reuses this path.
     */
    @Override
    public void onBackPressed() {
        pauseMp3();
        if (playStatusReceiver != null) {
            unregisterReceiver(playStatusReceiver);
            playStatusReceiver = null;
        }
        stopService(serviceIntent);
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_send_blessings_preview);
        // The views must be bound before setViewParams reads their layout params.
        ButterKnife.bind(this);
        setViewParams();
        btn_send_music.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        // Created before initData, which puts the song extra on it and binds with it.
        serviceIntent = new Intent(this, PlayMp3Service.class);
        if (bundle != null) {
            cardInfo = (GreetingCardResult.CardItem) bundle.getSerializable(SendCardData.Theme_Card_Info.name());
            songId = getIntent().getStringExtra("VALUE") == null ? "" : getIntent().getStringExtra("VALUE");
            if (null != cardInfo) {
                initData();
            } else if (!songId.isEmpty()) {
                new SongDetailTask().execute("");
            } else {//默认是等待页面
                new WaitSongTask().execute("");
            }
        } else {//默认是等待页面
            new WaitSongTask().execute("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the sound whenever the screen leaves the foreground.
        pauseMp3();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if onBackPressed has not done so already.
        if (playStatusReceiver != null) {
            unregisterReceiver(playStatusReceiver);
            playStatusReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Reports that the card was viewed, for this device and account. The result is parsed under
     * "UpdateSongViewResult" but not used afterwards.
     */
    private class UpdateSongViewTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            String url = new UrlConstants().updateSongViewUrl;
            // The placeholders are filled in this order: device id, encoded account, card id. Each
            // value is URL-encoded with the one-argument encode, which uses the platform default
            // charset.
            url = String.format(url, URLEncoder.encode(CommonUtils.getDeviceId(AtySendBlessingsShow2.this))
                    , URLEncoder.encode(CommonUtils.encodeText(app.getAccount()))
                    , URLEncoder.encode(cardInfo.getId()));
            return new ResponseParser().getCommonResult(url, "UpdateSongViewResult");
        }

    }


    /**
     * 获取指定动态Id的语音信息
     */
    private class SongDetailTask extends AsyncTask<String, Integer, String> {
        /**
         * Fetches the raw JSON for the item whose id is in songId.
         */
        @Override
        protected String doInBackground(String... params) {

            UrlConstants urlConstants = new UrlConstants();
            String url = String.format(urlConstants.songDetailUrl
                    , URLEncoder.encode(CommonUtils.getDeviceId(AtySendBlessingsShow2.this))
                    , URLEncoder.encode(songId));

            ResponseParser parser = new ResponseParser();
            return parser.fetch(url);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means the fetch failed, so a network error toast is shown.
            if (result == null) {
                ToastUtils2.showShortResToast(AtySendBlessingsShow2.this, R.string.network_connection_abnormal);
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    obj = obj.getJSONObject("GetSongDetailResult");
                    // When IsOK is "0", the server's Msg is shown; when it is "1", a card is
                    // built. Any other value does nothing. A missing key throws JSONException,
                    // which is caught, and then no card is shown.
                    if (obj.getString("IsOK").equals("0")) {
                        ToastUtils2.showShortTextToast(AtySendBlessingsShow2.this, obj.getString("Msg"));
                    } else if (obj.getString("IsOK").equals("1")) {
                        cardInfo = new GreetingCardResult.CardItem();
                        cardInfo.setId(obj.getString("id"));
                        cardInfo.setGreeting_card(obj.getString("bgPicUrl"));
                        cardInfo.setBgColor(obj.getString("bgColor"));
                        cardInfo.setFromNickName(obj.getString("fromNickName"));
                        cardInfo.setToNickName(obj.getString("toNickName"));
                        cardInfo.setAccount_id(obj.getString("fromAccountId"));
                        cardInfo.setThemeName(obj.getString("themeName"));
                        cardInfo.setMusicThoughts(obj.getString("greetingWord"));
                        cardInfo.setMusicAuthor(obj.getString("artistName"));
                        cardInfo.setMusicName(obj.getString("songName"));
                        cardInfo.setSongLinkUrl(obj.getString("songLinkUrl"));
                        cardInfo.setPersonHead(obj.getString("singerPicUrl"));

                        // playUrl may run before the service is bound; in that case
                        // onServiceConnected calls it again, because cardInfo is now set.
                        initData();
                        AtySendBlessingsShow2.this.playUrl();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 没有指定动态ID就要获取当前登录人的待点赞/听/转发的语音信息及封面背景
     */
    private class WaitSongTask extends AsyncTask<String, Integer, String> {
        /**
         * Same flow as SongDetailTask, but it asks for the item waiting for the current user,
         * identified by device id, account and user id.
         */
        @Override
        protected String doInBackground(String... params) {
            UrlConstants urlConstants = new UrlConstants();
            String url = String.format(urlConstants.waitSongUrl
                    , URLEncoder.encode(CommonUtils.getDeviceId(AtySendBlessingsShow2.this))
                    , URLEncoder.encode(CommonUtils.encodeText(app.getAccount()))
                    , URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(AtySendBlessingsShow2.this))));
            ResponseParser parser = new ResponseParser();
            return parser.fetch(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtySendBlessingsShow2.this, R.string.network_connection_abnormal);
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    obj = obj.getJSONObject("GetWaitSongResult");
                    // Handled the same way as the detail response, including ignoring IsOK values
                    // other than "0" and "1".
                    if (obj.getString("IsOK").equals("0")) {
                        ToastUtils2.showShortTextToast(AtySendBlessingsShow2.this, obj.getString("Msg"));
                    } else if (obj.getString("IsOK").equals("1")) {
                        cardInfo = new GreetingCardResult.CardItem();
                        cardInfo.setId(obj.getString("id"));
                        cardInfo.setGreeting_card(obj.getString("bgPicUrl"));
                        cardInfo.setBgColor(obj.getString("bgColor"));
                        cardInfo.setFromNickName(obj.getString("fromNickName"));
                        cardInfo.setToNickName(obj.getString("toNickName"));
                        cardInfo.setAccount_id(obj.getString("fromAccountId"));
                        cardInfo.setThemeName(obj.getString("themeName"));
                        cardInfo.setMusicThoughts(obj.getString("greetingWord"));
                        cardInfo.setMusicAuthor(obj.getString("artistName"));
                        cardInfo.setMusicName(obj.getString("songName"));
                        cardInfo.setSongLinkUrl(obj.getString("songLinkUrl"));
                        cardInfo.setPersonHead(obj.getString("singerPicUrl"));

                        initData();
                        AtySendBlessingsShow2.this.playUrl();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 接收播放服务发来的播放进度（positionTime），交给handler更新进度条
     */
    private class PlaybackProgressReceiver extends BroadcastReceiver {
        /**
         * Forwards positionTime to handler as what 0, using 0 when the extra is absent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("initAtyUI")) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = intent.getIntExtra("positionTime", 0);
                handler.sendMessage(msg);
            }
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_edit)
    void onClickEdit() {
        // Makes the receiver-name field editable.
        tvReceiveName.setEnabled(true);
    }

    @OnClick(R.id.btn_play)
    void onPlayMp3() {
        playPauseMp3();
    }

    @OnClick(R.id.btn_send_music)
    void onSendMusic() {
        // Sending only closes the screen through onBackPressed, which returns RESULT_OK.
        onBackPressed();
    }

    /**
     * Takes the service instance from PlayBinder. If the card is already loaded, playback
     * preparation starts now; otherwise the fetch task starts it once the card arrives.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        //获取服务成功的实例
        playMp3Service = ((PlayMp3Service.PlayBinder) service).getService();
        if (cardInfo != null) {
            playUrl();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
