/*
 * Searches songs by a query that the user types or that is prefilled from a "singer" or "song"
 * extra, lists the matches, and returns the tapped song to the calling screen. onCreate sets up
 * the image options and views, seeds the search box, and runs searchSongs at once. searchSongs
 * builds a request URL with URL-encoded, AES-encrypted arguments and hands it to SearchTask, which
 * parses it with ResponseParser on a background thread. On success, onPostExecute replaces
 * resultData and the SongResultAdapter and installs a click listener that sets RETURN_SONG with
 * the chosen song and finishes.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.send.blessings.bean.HotSingerInfo;
import com.zentaria.iportal.send.blessings.bean.HotSongInfo;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfoResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtySearchSongs extends AtyBase{
    private EditText search_bar;
    private RelativeLayout rl_search_bar;
    private ListView result_list_view;
    private ImageView cancel_button, btn_back;
    private TextView search_button;
    private SongResultAdapter resultAdapter;
    private InputMethodManager imm;
    private Context context;
    /**
     * Holds the list from the last successful search; it is reassigned to the server's list, not
     * copied into.
     */
    private List<SearchSongInfo> resultData = new ArrayList<>();
    /**
     * Falls back to "1" when the caller passes no "theme" extra, and is sent as the last URL
     * argument.
     */
    private String themeID;
    private DisplayImageOptions options;
    /**
     * Used as the result code in setResult, so the caller should check resultCode, not
     * requestCode, for this value.
     */
    public static final int RETURN_SONG = 102;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aty_search_songs);
        app.registerActivity(this);
        // Every row's cover load uses these options: song_default is shown for an empty URL or a
        // failed load, and resetViewBeforeLoading clears a recycled row's old cover before the new
        // one arrives.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.song_default)
                .showImageOnFail(R.drawable.song_default)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        context = this;
        // The intent must carry extras, because extras is dereferenced without a null check.
        Bundle extras = getIntent().getExtras();
        // The views must be bound here, before search_bar is filled below.
        initview();
        HotSingerInfo singerInfo = (HotSingerInfo) extras.getSerializable("singer");
        HotSongInfo songInfo = (HotSongInfo) extras.getSerializable("song");
        themeID = extras.getString("theme","1");
        // A song extra wins over a singer extra; in both prefilled cases the cursor moves to the
        // end of the text so typing appends.
        if(singerInfo==null&&songInfo==null){
            search_bar.setText("");
        } else if(songInfo==null){
            search_bar.setText(singerInfo.getSinger());
            Editable text = search_bar.getText();
            Selection.setSelection(text, text.length());
        } else{
            search_bar.setText(songInfo.getSong_name());
            Editable text = search_bar.getText();
            Selection.setSelection(text, text.length());
        }

        // An empty box, with neither extra given, makes this call send nothing.
        searchSongs();

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The 100 ms delay lets the window attach before the box takes focus and the soft keyboard
        // is shown.
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (imm != null) {
                    search_bar.requestFocus();
                    imm.showSoftInput(search_bar, 0);
                }
            }
        }, 100);
    }

    private void initview() {
        result_list_view = (ListView) findViewById(R.id.result_list_view);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rl_search_bar = (RelativeLayout) findViewById(R.id.rl_search_bar);
        rl_search_bar.setVisibility(View.VISIBLE);
        search_bar = (EditText) findViewById(R.id.search_bar);
        search_bar.setFocusable(true);
        // This id comes from a different R class, and onClick compares against that same id.
        cancel_button = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.cancel_button);
        search_button = (TextView) findViewById(R.id.search_button);
        btn_back.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        search_button.setOnClickListener(this);
        search_bar.setFocusable(true);
    }

    /**
     * Shows NetworkErrorDialog when offline, silently skips a blank query, and otherwise starts a
     * SearchTask and hides the keyboard.
     */
    private void searchSongs() {
        try {
            if (getNetworkstate()) {
                if (!TextUtils.isEmpty(search_bar.getText().toString())) {
                    UrlConstants urlConstants = new UrlConstants();
                    // The format placeholders take, in order, the encoded device id, the encrypted
                    // user token, the encrypted query text and the theme id.
                    String url = String.format(urlConstants.searchSongsUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder
                                    .encode(AesUtils.encrypt(app.getUserToken())),
                            URLEncoder.encode(AesUtils.encrypt(search_bar.getText().toString())),
                            URLEncoder.encode(themeID)
                    );
                    new SearchTask().execute(url);
                    imm.hideSoftInputFromWindow(search_bar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(this);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard so it does not stay up over the previous screen.
        imm.hideSoftInputFromWindow(search_bar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Back goes through onBackPressed so the keyboard is hidden the same way as with the
        // hardware back key.
        if (id == R.id.btn_back) {
            onBackPressed();
            finish();
        } else if (id == com.zentaria.dallas_mo.R.id.cancel_button) {
            // Clears only the text; the current results stay on screen until the next search.
            search_bar.setText("");
        } else if (id == R.id.search_button) {
            searchSongs();
        }
    }

    /**
     * 异步任务类，用于发起网络请求搜索歌曲并展示返回结果
     *
     */
    private class SearchTask extends AsyncTask<String, Void, SearchSongInfoResult> {

        /**
         * params[0] is the single URL built by searchSongs.
         */
        @Override
        protected SearchSongInfoResult doInBackground(String... params) {
            ResponseParser parser = new ResponseParser();

            return parser.parseSearchSongs(params[0]);
        }

        @Override
        protected void onPostExecute(SearchSongInfoResult result) {
            super.onPostExecute(result);
            // There are three outcomes: a null result shows a network error, a null or empty list
            // shows a not-found toast with the query between two string resources, and anything
            // else fills the list.
            if (result != null) {
                if (result.getSearchSongInfo() != null&&result.getSearchSongInfo().size()>0) {
                    // Empties the old list, which the previous adapter still references, before
                    // switching to the new one.
                    resultData.clear();
                    resultData = result.getSearchSongInfo();
                    resultAdapter = new SongResultAdapter(context,
                            resultData);
                    result_list_view.setAdapter(resultAdapter);
                    result_list_view.setVisibility(View.VISIBLE);
                    // Setting the listener on each search replaces the one from the earlier
                    // search.
                    result_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // This goes through the adapter's getItem, so it is the song at that
                            // index of the current result list.
                            SearchSongInfo songInfo = (SearchSongInfo) parent.getItemAtPosition(position);
                            resultAdapter.selectItem(position);
                            Intent intent = new Intent();
                            Bundle b = new Bundle();
                            b.putSerializable("song", songInfo);
                            intent.putExtras(b);
                            // The "song" extra here holds a SearchSongInfo, not the HotSongInfo
                            // that onCreate reads under the same key.
                            setResult(RETURN_SONG, intent);
                            finish();
                        }
                    });
                } else {
                    result_list_view.setVisibility(View.INVISIBLE);
                    ToastUtils2.showShortTextToast(context, getResources().getString(R.string.the_server_does)+search_bar.getText().toString()+getResources().getString(R.string.a_named_singer));
                }
            } else {
                result_list_view.setVisibility(View.INVISIBLE);
                ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Binds a cover, a song name, a singer name and a selection marker for each result row.
     */
    private class SongResultAdapter extends BaseAdapter {

        private Context context;
        private List<SearchSongInfo> songs;
        /**
         * A value of -1 means no row has been tapped yet.
         */
        private int selectedPosition = -1;

        public SongResultAdapter(Context context, List<SearchSongInfo> songs) {
            super();
            this.context = context;
            this.songs = songs;
        }

        public void selectItem(int position) {
            if (position != selectedPosition) {
                this.selectedPosition = position;

            }
            getView(position, null, null);
            // notifyDataSetChanged makes the visible rows rebind, so the marker moves to the new
            // position.
            this.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Object getItem(int position) {
            return songs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position, since the songs carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when the list offers no recycled view.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.searchsongs_item, null);
            ImageView select_point_iview = ((ImageView) ViewFinder.findViewCached(convertView, R.id.select_point));
            ImageView cover = ((ImageView) ViewFinder.findViewCached(convertView, R.id.cover));
            TextView song_name_text = ((TextView) ViewFinder.findViewCached(convertView, R.id.text));
            TextView singer_name_text = ((TextView) ViewFinder.findViewCached(convertView, R.id.album));
            SearchSongInfo song = songs.get(position);
            // Each bind starts a load into the cover view, and the reset option keeps a recycled
            // row from showing the previous song's picture.
            ImageLoader.getInstance().displayImage(song.getSongPicUrl(), cover, options);
            song_name_text.setText(song.getSongName());
            singer_name_text.setText(song.getSonger());
            // The marker is first reset to default because a recycled row may still show the
            // selected marker.
            select_point_iview.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.songs_result_point_default));
            // For example, with selectedPosition 2, row 2 shows the selected marker and every
            // other row keeps the default.
            if (selectedPosition != -1) {
                if (selectedPosition == position) {
                    select_point_iview.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.songs_result_point_selected));
                } else {
                    select_point_iview.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.songs_result_point_default));
                }
            }

            return convertView;
        }
    }
}
