/*
 * Lets the user fill up to three song slots and passes the choice on to the send activity.
 * Clicking a slot records it in currentMusicKey and opens AtyHotSongs with request code 101. A
 * result that comes back with code 102 stores the song under that key in selectedSongMap and shows
 * its picture and name in the matching slot. On next, saveSelectedSongs turns the map into a JSON
 * song list and an ordered list, hands both to the activity, and only then starts
 * SendCardDelegate.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.send.blessings.aty.AtyHotSongs;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendMusicDelegate extends BaseDelegate {
	@BindView(R.id.rl_music)
	RelativeLayout rl_music;
	@BindView(R.id.tv_music_name_first)
	TextView tv_music_name_first;
	@BindView(R.id.tv_music_name_second)
	TextView tv_music_name_second;
	@BindView(R.id.tv_music_name_third)
	TextView tv_music_name_third;
	@BindView(R.id.img_music_first)
	ImageView img_music_first;
	@BindView(R.id.img_music_second)
	ImageView img_music_second;
	@BindView(R.id.img_music_third)
	ImageView img_music_third;
	private DisplayImageOptions displayOptions;
	/**
	 * Set by a slot click before the picker opens and read when its result returns, so it names
	 * the slot that result belongs to.
	 */
	private String currentMusicKey;// 当前选中歌曲key
	// 存放选中的音乐信息
	private HashMap<String, SearchSongInfo> selectedSongMap = new HashMap<String, SearchSongInfo>();
	/**
	 * Cleared and refilled on each save, in first, second, third order, then stored in the
	 * activity's song map under SEND_MUSIC_DATA.
	 */
	private List<SearchSongInfo> selectedSongList = new ArrayList<SearchSongInfo>();

	@Override
	public void initViews(Bundle savedInstanceState, View view) {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.sen_blessings_add_music)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// The cast requires rl_music's parent to be a FrameLayout. The height becomes 85% of the
		// first value from App's getSelectedIds(); for example, 1000 gives 850.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_music.getLayoutParams();
		layoutParams.height = (int) (App.getInstance().getSelectedIds().get(0) * 0.85);
	}

	@Override
	public Object getLayout() {
		return R.layout.send_music_delegate;
	}

	// 保存已经选择的歌曲
	private boolean saveSelectedSongs() {
		// An empty map means no slot has a song, so the user is prompted and the step does not
		// advance.
		if (selectedSongMap.isEmpty()) {
			ToastUtils2.showShortTextToast(getSendActivity(), "请选择歌曲");
			return false;
		}
		selectedSongList.clear();
		// The JSON is built by hand. String fields go through escapeJson, and signer_pic_url is
		// always written as an empty string.
		String jsonString = "{\"songList\": [";
		if (selectedSongMap.containsKey(SendMusicData.FirstMusic.name())) {
			SearchSongInfo firstMusic = selectedSongMap
					.get(SendMusicData.FirstMusic.name());
			jsonString += String
					.format("{\"songname\": \"%s\",\"singer\": \"%s\",\"signer_pic_url\":\"%s\",\"song_pic_url\":\"%s\",\"song_source\":\"%s\",\"source_song_id\":\"%s\",\"theme_ids\":\"%s\"}",
							escapeJson(firstMusic.getSongName()), escapeJson(firstMusic.getSonger()),
							"", escapeJson(firstMusic.getSongPicUrl()),
							escapeJson(firstMusic.getSong_source()),
							escapeJson(firstMusic.getSource_song_id()), getSendActivity().getThemeId());
			// These comma rules keep the array valid for any mix of slots: first adds one if any
			// other slot is filled, second adds one only if third follows, and third never adds
			// one. For example, with only first and third filled, first writes a comma because the
			// map size is 2, second is skipped, and third is last.
			if (selectedSongMap.size() > 1) {
				jsonString += ",";
			}
			selectedSongList.add(firstMusic);
		}
		if (selectedSongMap.containsKey(SendMusicData.SecondMusic.name())) {
			SearchSongInfo secondMusic = selectedSongMap
					.get(SendMusicData.SecondMusic.name());
			jsonString += String
					.format("{\"songname\": \"%s\",\"singer\": \"%s\",\"signer_pic_url\":\"%s\",\"song_pic_url\":\"%s\",\"song_source\":\"%s\",\"source_song_id\":\"%s\",\"theme_ids\":\"%s\"}",
							escapeJson(secondMusic.getSongName()), escapeJson(secondMusic.getSonger()),
							"", escapeJson(secondMusic.getSongPicUrl()),
							escapeJson(secondMusic.getSong_source()),
							escapeJson(secondMusic.getSource_song_id()), getSendActivity().getThemeId());
			if (selectedSongMap.containsKey(SendMusicData.ThirdMusic.name())) {
				jsonString += ",";
			}
			selectedSongList.add(secondMusic);
		}
		if (selectedSongMap.containsKey(SendMusicData.ThirdMusic.name())) {
			SearchSongInfo thirdMusic = selectedSongMap
					.get(SendMusicData.ThirdMusic.name());
			jsonString += String
					.format("{\"songname\": \"%s\",\"singer\": \"%s\",\"signer_pic_url\":\"%s\",\"song_pic_url\":\"%s\",\"song_source\":\"%s\",\"source_song_id\":\"%s\",\"theme_ids\":\"%s\"}",
							escapeJson(thirdMusic.getSongName()), escapeJson(thirdMusic.getSonger()),
							"", escapeJson(thirdMusic.getSongPicUrl()),
							escapeJson(thirdMusic.getSong_source()),
							escapeJson(thirdMusic.getSource_song_id()), getSendActivity().getThemeId());
			selectedSongList.add(thirdMusic);
		}
		jsonString += "]}";
		getSendActivity().setSongListJson(jsonString);
		// The activity's song map is emptied so that afterwards it holds only the SEND_MUSIC_DATA
		// entry.
		getSendActivity().getSongMap().clear();
		getSendActivity().getSongMap().put(SendMusicData.SEND_MUSIC_DATA.name(), selectedSongList);
		return true;
	}

	// 转义JSON字符串中的反斜杠和双引号
	private static String escapeJson(String value) {
		// Null passes through, and String.format then writes it as the text null between the
		// quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped; in the other order, the backslash
		// added before each quote would then be doubled too. For example, a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code used by all three slot handlers and 102 is the accepted result
		// code; any other result is ignored.
		if (requestCode == 101 && resultCode == 102) {
			Bundle extras = data.getExtras();
			SearchSongInfo currentMusicInfo = (SearchSongInfo) extras
					.getSerializable("song");
			if (currentMusicInfo != null) {
				// Putting under a key that is already present replaces that slot's earlier song.
				selectedSongMap.put(currentMusicKey, currentMusicInfo);
				if (currentMusicKey.equals(SendMusicData.FirstMusic.name())) {
					ImageLoader.getInstance().displayImage(
							currentMusicInfo.getSongPicUrl(), img_music_first,
							displayOptions);
					tv_music_name_first.setText(currentMusicInfo.getSongName());
				} else if (currentMusicKey.equals(SendMusicData.SecondMusic
						.name())) {
					ImageLoader.getInstance().displayImage(
							currentMusicInfo.getSongPicUrl(), img_music_second,
							displayOptions);
					tv_music_name_second.setText(currentMusicInfo.getSongName());
				} else if (currentMusicKey.equals(SendMusicData.ThirdMusic
						.name())) {
					ImageLoader.getInstance().displayImage(
							currentMusicInfo.getSongPicUrl(), img_music_third,
							displayOptions);
					tv_music_name_third.setText(currentMusicInfo.getSongName());
				}
			}
		}
	}

	// 添加首选歌曲
	@OnClick(R.id.ly_add_music_first)
	void onAddFistMusic() {
		currentMusicKey = SendMusicData.FirstMusic.name();
		// The current theme id is sent under ThemeID's name, so the picker receives the chosen
		// theme.
		Intent intent = new Intent(getSendActivity(), AtyHotSongs.class).putExtra(
				SendThemeData.ThemeID.name(), getSendActivity().getThemeId());
		startActivityForResult(intent, 101);
	}

	// 添加第二首歌曲
	@OnClick(R.id.ly_add_music_second)
	void onAddSecondMusic() {
		currentMusicKey = SendMusicData.SecondMusic.name();
		Intent intent = new Intent(getSendActivity(), AtyHotSongs.class).putExtra(
				SendThemeData.ThemeID.name(), getSendActivity().getThemeId());
		startActivityForResult(intent, 101);
	}

	// 添加第三首歌曲
	@OnClick(R.id.ly_add_music_third)
	void onAddThirdMusic() {
		currentMusicKey = SendMusicData.ThirdMusic.name();
		Intent intent = new Intent(getSendActivity(), AtyHotSongs.class).putExtra(
				SendThemeData.ThemeID.name(), getSendActivity().getThemeId());
		startActivityForResult(intent, 101);
	}

	// 点击下一步
	@OnClick(R.id.btn_next)
	void onClickNext() {
		// The next step starts only when at least one song was chosen and saved.
		if (saveSelectedSongs()) {
			start(new SendCardDelegate());
		}
	}

	@OnClick(R.id.btn_previous)
	void onPrevious() {
		getSendActivity().onBackPressed();
	}
}
