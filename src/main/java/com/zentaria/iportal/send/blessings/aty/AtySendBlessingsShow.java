/*
 * Shows a received or pending music greeting card and plays its song. The card comes from the
 * launching intent, or from one of two server lookups run on background tasks: a song-detail
 * request when only a song id is passed, otherwise a waiting-song request. Either way initData
 * fills the views and starts loading audio. Playback state is shared by mediaPlayer, isPrepare and
 * seekBar across the MediaPlayer callbacks, the seek listener, a once-a-second Timer and the
 * activity lifecycle. The Timer thread never touches views; it posts to handler, which moves the
 * seek bar on the main thread.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GreetingCardResult;
import com.zentaria.iportal.download.DownloadManager;
import com.zentaria.iportal.download.DownloadTask;
import com.zentaria.iportal.download.callback.DownloadCallback;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.delegate.SendCardData;
import com.zentaria.iportal.send.blessings.view.AutoSplitTextView;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.l.c.audio.naming.FileNameUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AtySendBlessingsShow extends AtyBase implements OnBufferingUpdateListener, OnCompletionListener,
                                                             OnPreparedListener {

    private static final String TAG = AtySendBlessingsShow.class.getSimpleName();

    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_music_icon)
    ImageView img_music_icon;
    @BindView(R.id.rl_card_bg)
    RelativeLayout rlCardBg;
    @BindView(R.id.tv_receive_name)
    AutoSplitTextView tvReceiveName;
    @BindView(R.id.tv_content)
    AutoSplitTextView tvContent;
    @BindView(R.id.tv_send_name)
    AutoSplitTextView tvSendName;
    @BindView(R.id.tv_song_name)
    TextView tv_song_name;
    @BindView(R.id.ly_play_music)
    LinearLayout lyPlayMusic;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.btn_send_music)
    Button btn_send_music;
    @BindView(R.id.btn_edit)
    Button btn_edit;

    /**
     * The card being shown: set from intent extras or built from a server response. It must be
     * non-null before initData or UpdateSongViewTask run.
     */
    private GreetingCardResult.CardItem cardInfo;

    /**
     * 屏幕宽
     */
    private int screenWidth = 0;
    /**
     * 屏幕高
     */
    private int screenHeight = 0;
    /**
     * 内容的左右边
     */
    private int spaceLeftRight = 0;
    /**
     * 邀请函内容的宽度
     */
    private int tvContentWidth = 0;
    /**
     * 邀请函内容高度
     */
    private int tvContentHeight = 0;
    /**
     * 定时器
     */
    private Timer timer;
    private SeekBar seekBar;
    /**
     * Becomes true in onPrepared and false in onCompletion. play() and the seek listener start
     * playback only while it is true, and the download callback replaces the data source only
     * while it is false.
     */
    private boolean isPrepare = false;
    private int indicatorWidth = 2;
    private SearchSongInfo searchSongInfo = new SearchSongInfo();
    private String songId;

    /**
     * Each instance gets its own Timer, which onDestroy cancels. songId starts empty so the
     * isEmpty check in onCreate never sees null.
     */
    public AtySendBlessingsShow() {
        super();
        timer = new Timer();
        songId = "";
    }

    /**
     * Runs on the Timer thread every second. It reads mediaPlayer into a local first, so a
     * concurrent release that nulls the field cannot cause a null dereference between the check
     * and the use.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                return;
            }
            // Progress is posted only when the app is in the foreground, the track is playing and
            // the user is not holding the seek bar, so a drag is not overwritten mid-gesture.
            if (!CommonUtils.isBackground(AtySendBlessingsShow.this)) {
                try {
                    if (player.isPlaying() && !seekBar.isPressed()) {
                        handler.sendEmptyMessage(0); // 发送消息
                    }
                } catch (IllegalStateException e) {
                    // The player was released on the main thread meanwhile; skip this tick.
                }
            }
        }
    };
    /**
     * Created in onCreate and set to null by stop() or onDestroy. Code that runs after those calls
     * has to check for null.
     */
    public MediaPlayer mediaPlayer;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        }

    };

    @SuppressLint("LongLogTag")
    private void initData() {
        // Sends the card id, device id and account to the update-song-view URL in the background.
        // Nothing is done with the parsed result.
        new UpdateSongViewTask().execute("");
        searchSongInfo.setLinkUrl(cardInfo.getSongLinkUrl());
        searchSongInfo.setSonger(cardInfo.getMusicAuthor());
        searchSongInfo.setSongName(cardInfo.getMusicName());
        tv_song_name.setText(FileNameUtils.joinWithDash(searchSongInfo.getSongName(), searchSongInfo.getSonger()));
        // Five leading tab characters indent the first line of the greeting text.
        tvContent.setText("\t\t\t\t\t" + cardInfo.getMusicThoughts());
        tvReceiveName.setText(cardInfo.getToNickName());
        tvSendName.setText(cardInfo.getFromNickName());

        ImageLoader2.getInstance().loadContext(mContext, cardInfo.getGreeting_card(), img_bg);
        ImageLoader2.getInstance().loadContext(mContext, cardInfo.getPersonHead(), img_music_icon);
        // A non-empty colour string recolours the name texts, the underline colours and the send
        // button fill. The cast assumes the button's background is a GradientDrawable.
        if (!cardInfo.getBgColor().isEmpty()) {
            tvSendName.setTextColor(cardInfo.getBgColor());
            tvSendName.setLineColor(cardInfo.getBgColor());

            tvReceiveName.setTextColor(cardInfo.getBgColor());
            tvReceiveName.setLineColor(cardInfo.getBgColor());

            tvContent.setLineColor(cardInfo.getBgColor());

            ((GradientDrawable) btn_send_music.getBackground()).setColor(CommonUtils.parseColor(cardInfo.getBgColor()));
        }
        // Audio loading starts only when there is a link. An empty link leaves isPrepare false, so
        // play() and the seek listener do nothing.
        if (!StringUtils2.isNullOrEmpty(searchSongInfo.getLinkUrl())) {
            // 播放网络歌曲
            init(searchSongInfo.getLinkUrl());
        }
        Log.e("#####getLinkUrl==", searchSongInfo.getLinkUrl());
    }

    /**
     * Must run after ButterKnife.bind, because it reads the bound views' layout params. It changes
     * those params in place.
     */
    private void setViewParams() {
        screenWidth = (Integer) CommonUtils.getScreenSizeList(this).get(0);
        screenHeight = (Integer) CommonUtils.getScreenSizeList(this).get(1);

        // Side margins scale with screen width. For a 1080 px wide screen: 1080*124/740 = 180.97,
        // cast to 180. The content width is then 1080 - 2*180 = 720.
        spaceLeftRight = (int) (screenWidth * 124.0 / 740.0);
        tvContentWidth = screenWidth - 2 * spaceLeftRight;
        // The content box is exactly eight text lines tall.
        tvContentHeight = tvContent.getLineHeight() * 8;

        RelativeLayout.LayoutParams params1 =
            (RelativeLayout.LayoutParams) tvReceiveName.getLayoutParams();
        params1.width = tvContentWidth;
        // The top offset scales with screen height. For 1920 px: 1920*275/1206 = 437.8, cast to
        // 437. The bottom margin is 6 sp converted to pixels.
        params1.setMargins(0, (int) (screenHeight * 275.0 / 1206.0), 0, ResourceUtils.spToPx(6.0F));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
        params.width = tvContentWidth;
        params.height = tvContentHeight;
    }


    @Override
    public void onBackPressed() {
        // Stops and releases the player before leaving, so audio does not continue after the
        // activity closes.
        stop();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Loads the song two ways at once. It starts a cached download of path, and it also streams
     * path directly. If streaming prepares first, isPrepare is true and the finished download is
     * ignored. If the download finishes first, reset() drops the pending stream and the local file
     * is prepared instead.
     */
    public void init(String path) {
        // 使用下载器实现边下边用，缓存起来
        DownloadManager.getInstance(this).download(0, "111", path, new DownloadCallback() {
            @Override
            public void onError(DownloadTask downloadTask, int i, String msg) {
                Log.e(TAG, "ERR: " + msg);
            }

            @Override
            public void onSuccess(DownloadTask downloadTask, File file) {
                Log.e(TAG, "file : " + file.getAbsolutePath());
                if (!isPrepare) {
                    // A fully downloaded file counts as fully buffered, so the secondary bar is
                    // filled to max.
                    seekBar.setSecondaryProgress(seekBar.getMax());
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(file.getAbsolutePath());
                            mediaPlayer.prepareAsync();
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        try {
            // mediaPlayer may already be null here if stop() ran. The download callback checks for
            // the same case.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress((seekBar.getMax()) * percent / 100);
        // A zero duration would divide by zero in the log expression, so the log is skipped then.
        if (mediaPlayer != null && mediaPlayer.getDuration() != 0) {
            Log.e(((seekBar.getMax()) * mediaPlayer.getCurrentPosition() / (mediaPlayer.getDuration())) + "% play",
                    percent + " buffer");
            Log.e(TAG, "缓冲更新cur: " + mediaPlayer.getCurrentPosition() + " , dur: " + mediaPlayer.getDuration());
        }
    }

    @OnClick(R.id.btn_play)
    public void onClick() {
        // Toggles playback. Resuming goes through play(), so a press before onPrepared only
        // changes the button state.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlay.setSelected(false);
        } else {
            play();
            btnPlay.setSelected(true);
        }
    }


    @OnClick(R.id.btn_header_left)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_edit)
    void onClickEdit() {
        tvReceiveName.setEnabled(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "onCompletion");
        isPrepare = false;
        btnPlay.setSelected(false);
        seekBar.setProgress(0);
        if (!StringUtils2.isNullOrEmpty(searchSongInfo.getLinkUrl())) {
            // 播放网络歌曲
            init(searchSongInfo.getLinkUrl());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before setViewParams reads the views' layout params.
        setContentView(R.layout.aty_send_blessings_preview);
        ButterKnife.bind(this);
        setViewParams();
        try {
            // The player and its listeners are set up before initData can run, because init() uses
            // mediaPlayer right away.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the progress ticks immediately with a one-second period. Until something plays,
        // isPlaying() is false and no tick posts.
        timer.schedule(timerTask, 0, 1000);
        // seekBar is assigned before initData, whose download and buffering callbacks write to it.
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        btn_send_music.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        // Chooses the card source. A serialized card in the extras is shown directly. Without one,
        // a non-empty "VALUE" string is treated as a song id for the detail lookup. Otherwise, and
        // also when there are no extras, the waiting-song lookup runs.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            cardInfo =
                (GreetingCardResult.CardItem) extras.getSerializable(SendCardData.Theme_Card_Info.name());
            songId = getIntent().getStringExtra("VALUE") == null ? "" : getIntent().getStringExtra("VALUE");
            if (cardInfo != null) {
                initData();
            } else {
                if (!songId.isEmpty()) {
                    new SongDetailTask().execute("");
                } else {
                    new WaitSongTask().execute("");
                }
            }
        } else {
            new WaitSongTask().execute("");
        }
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        seekBar.setEnabled(true);
        // Only the end of a drag is handled. While playing, it seeks. While paused but prepared,
        // it seeks and resumes. Before preparation, the drag is ignored.
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                } else if (isPrepare) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                    mediaPlayer.start();
                    btnPlay.setSelected(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops further ticks. The player is stopped, released and set to
        // null so later ticks return early.
        super.onDestroy();
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whenever the activity leaves the foreground. The null check covers a player
        // already released by stop().
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            btnPlay.setSelected(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marks the player ready and sets the bar's range to the duration in milliseconds, so
        // positions map one-to-one onto progress. Playback starts immediately.
        isPrepare = true;
        seekBar.setEnabled(true);
        btnPlay.setSelected(true);
        seekBar.setMax(mp.getDuration());
        mediaPlayer.start();
        Log.e(TAG, "onPrepared");
        Log.e(TAG, "总长: " + mp.getDuration());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toggles like the play button. On first resume nothing is prepared yet, so play() does
        // nothing, but the button is still shown as selected.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlay.setSelected(false);
        } else {
            play();
            btnPlay.setSelected(true);
        }
    }

    @OnClick(R.id.btn_send_music)
    void onSendMusic() {
        // stop() releases the player first. The second stop() call inside onBackPressed then finds
        // it null and does nothing.
        stop();
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * Starts only a prepared player. Calls made before onPrepared are dropped rather than queued.
     */
    public void play() {
        if (isPrepare) {
            mediaPlayer.start();
        }
    }

    /**
     * Can be called more than once safely: after the first call mediaPlayer is null and the check
     * skips the rest.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Background request only. It reads cardInfo.getId(), so it must start after cardInfo is set.
     */
    private class UpdateSongViewTask extends AsyncTask<String, Integer,
        CommonResult> {

        @Override
        protected CommonResult doInBackground(String... args) {
            String url =
                String.format(new UrlConstants().updateSongViewUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtySendBlessingsShow.this)),
                    URLEncoder.encode(CommonUtils.encodeText(app.getAccount())),
                    URLEncoder.encode(cardInfo.getId()));

            return new ResponseParser().parseSignCountResult(url, "UpdateSongViewResult");
        }

    }

    /**
     * Fetches the waiting card for the current account and uid. A null response shows a
     * network-error toast.
     */
    private class WaitSongTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... args) {
            String url =
                String.format(new UrlConstants().waitSongUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtySendBlessingsShow.this)),
                    URLEncoder.encode(CommonUtils.encodeText(app.getAccount())),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(AtySendBlessingsShow.this))));
            return new ResponseParser().requestRaw(url);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtySendBlessingsShow.this, R.string.network_connection_abnormal);
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject jo = obj.getJSONObject("GetWaitSongResult");
                    // IsOK "0" shows the server's Msg. "1" builds a card from the response fields
                    // and renders it. Any other value, or a JSON error, is only logged or ignored.
                    if (jo.getString("IsOK").equals("0")) {
                        ToastUtils2.showShortTextToast(AtySendBlessingsShow.this, jo.getString("Msg"));
                    } else if (jo.getString("IsOK").equals("1")) {
                        cardInfo = new GreetingCardResult.CardItem();
                        cardInfo.setId(jo.getString("id"));
                        cardInfo.setGreeting_card(jo.getString("bgPicUrl"));
                        cardInfo.setBgColor(jo.getString("bgColor"));
                        cardInfo.setFromNickName(jo.getString("fromNickName"));
                        cardInfo.setToNickName(jo.getString("toNickName"));
                        cardInfo.setAccount_id(jo.getString("fromAccountId"));
                        cardInfo.setThemeName(jo.getString("themeName"));
                        cardInfo.setMusicThoughts(jo.getString("greetingWord"));
                        cardInfo.setMusicAuthor(jo.getString("artistName"));
                        cardInfo.setMusicName(jo.getString("songName"));
                        cardInfo.setSongLinkUrl(jo.getString("songLinkUrl"));
                        cardInfo.setPersonHead(jo.getString("singerPicUrl"));
                        initData();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches a card by the songId passed in the intent. It handles the response the same way as
     * WaitSongTask, but reads the GetSongDetailResult object.
     */
    private class SongDetailTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... args) {
            String url =
                String.format(new UrlConstants().songDetailUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtySendBlessingsShow.this)),
                    URLEncoder.encode(songId));
            return new ResponseParser().requestRaw(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtySendBlessingsShow.this, R.string.network_connection_abnormal);
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject jo = obj.getJSONObject("GetSongDetailResult");
                    // A missing key throws JSONException from getString. That skips initData, and
                    // only the stack trace is printed.
                    if (jo.getString("IsOK").equals("0")) {
                        ToastUtils2.showShortTextToast(AtySendBlessingsShow.this, jo.getString("Msg"));
                    } else if (jo.getString("IsOK").equals("1")) {
                        cardInfo = new GreetingCardResult.CardItem();
                        cardInfo.setId(jo.getString("id"));
                        cardInfo.setGreeting_card(jo.getString("bgPicUrl"));
                        cardInfo.setBgColor(jo.getString("bgColor"));
                        cardInfo.setFromNickName(jo.getString("fromNickName"));
                        cardInfo.setToNickName(jo.getString("toNickName"));
                        cardInfo.setAccount_id(jo.getString("fromAccountId"));
                        cardInfo.setThemeName(jo.getString("themeName"));
                        cardInfo.setMusicThoughts(jo.getString("greetingWord"));
                        cardInfo.setMusicAuthor(jo.getString("artistName"));
                        cardInfo.setMusicName(jo.getString("songName"));
                        cardInfo.setSongLinkUrl(jo.getString("songLinkUrl"));

                        cardInfo.setPersonHead(jo.getString("singerPicUrl"));
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
