/*
 * Shows a ranked view of hot singers and hot songs for the theme passed in the starting intent,
 * and opens the song search screen for a chosen entry. onCreate sets up the image options, reads
 * the theme id and binds the views, then starts HotSongsLoadTask if the network check passes. The
 * task parses the response off the main thread and, back on the main thread, splits each ranking:
 * ranks 1 to 3 go to a grid with badge images, and rank 4 onward go to a list with numeric ranks.
 * Every entry point opens the search screen for a result, and a returned result code of
 * SEARCH_SONG + 1 is passed on to this screen's caller before it closes.
 */
package com.zentaria.iportal.send.blessings.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.send.blessings.bean.HotRequestInfo;
import com.zentaria.iportal.send.blessings.bean.HotSingerInfo;
import com.zentaria.iportal.send.blessings.bean.HotSingerSongListResult;
import com.zentaria.iportal.send.blessings.bean.HotSongInfo;
import com.zentaria.iportal.send.blessings.delegate.SendThemeData;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.MarqueeTextView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.RoundAngleImageView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门歌曲Activity
 * 
 * */
public class AtyHotSongs extends AtyBase{

	private Context context;
	private ImageView btn_back;//返回
	private GridView gView,gView1;//gv
	private MyListView listView,mylView,mylView1;//lv
	private TextView search_button, title;//搜索按钮
	private RelativeLayout rl_tv_search_bar;//整个编辑框
	List<HotRequestInfo> songsData = null;
	//热门歌手
	private List<HotSingerInfo> singerInfos = new ArrayList<HotSingerInfo>();
	//热门歌曲
	private List<HotSongInfo> songInfos = new ArrayList<HotSongInfo>();

	/**
	 * Badge drawables for ranks 1, 2 and 3, indexed by grid position; the grid never receives more
	 * than three items, so the index stays in range.
	 */
	int photos[] = {R.drawable.yellow_rank1,R.drawable.yellow_rank2,R.drawable.yellow_rank3};
	private DisplayImageOptions options;

	/**
	 * Request code for every search launch; onActivityResult treats the result code SEARCH_SONG +
	 * 1 (102) as a finished pick.
	 */
	public static final int SEARCH_SONG = 101;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_hot_songs);
		context = this;
		app.addActivity(this);
		
		// Both adapters share these options; song_default covers loading, empty URIs and failures,
		// and resetting before loading keeps a recycled cell from showing its previous picture.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.song_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.song_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.song_default) // 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
				.build();

		// A null intent leaves the theme empty; the theme id goes into the request URL and into
		// every search intent under the key "theme".
		themeID = getIntent() == null ? "" : getIntent().getStringExtra(SendThemeData.ThemeID.name());
		
		// Views are bound before the task starts because onPostExecute writes to them.
		initview();
		try {
			if (getNetworkstate()) {
				// The device id and the AES-encrypted user token are each URL-encoded so they can
				// be filled into the query slots of the hotSongsUrl format string.
				String deviceId = CommonUtils.getEncodedDeviceId(context);
				String uid = AesUtils.encrypt(app.getUserToken());
				String url = String.format(new UrlConstants().hotSongsUrl, URLEncoder.encode(deviceId),
						URLEncoder.encode(uid), URLEncoder.encode(themeID));
				new HotSongsLoadTask().execute(url);
			}
		} catch (Exception e) {
			// Any failure while building the URL is only printed, so no task starts and no section
			// is made visible.
			e.printStackTrace();
		}
	}

	/**
	 * 加载热门歌手和热门歌曲列表
	 * 
	 * */
	private class HotSongsLoadTask extends AsyncTask<String, Void, HotSingerSongListResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected HotSingerSongListResult doInBackground(
				String... params) {
			// Runs on a background thread; the parser's result, which may be null, is delivered to
			// onPostExecute on the main thread.
			return new ResponseParser().parseHotSingerSongList(params[0]);
		}

		@Override
		protected void onPostExecute(
				HotSingerSongListResult result) {
			super.onPostExecute(result);
			// A null result and an isOk value other than "1" both lead to the same network error
			// toast.
			if (result != null) {
				if (result.getIsOk().equals("1")) {
					List<HotRequestInfo> hotRequestInfos = result.getHotRequestInfos();
					// Entry 0 of the list holds the singer ranking and entry 1 the song ranking;
					// an empty list shows the "no hot songs or singers" toast instead.
					if (hotRequestInfos != null && hotRequestInfos.size() != 0) {
						//显示热门歌手
						if (hotRequestInfos.get(0).getHotSingerInfos() == null
								|| hotRequestInfos.get(0).getHotSingerInfos().size() == 0) {
						} else {
							// The singer title and grid stay hidden when entry 0 has no singers.
							singerInfos = result.getHotRequestInfos().get(0).getHotSingerInfos();
							title.setVisibility(View.VISIBLE);
							gView.setVisibility(View.VISIBLE);

							// With fewer than three singers the whole list goes to the grid and
							// the list view is never shown; for example, two singers give two
							// cells with the badges photos[0] and photos[1].
							if (singerInfos.size() < 3) {
								// The raw List lets a List<HotSingerInfo> be passed where the
								// adapter expects List<Object>.
								List showHotSongInfo=singerInfos;
								gViewAdapter = new HotSongsGridAdapter(context,showHotSongInfo);
								gView.setAdapter(gViewAdapter);
							} else {
								List<Object> gVshowHotSongInfo=new ArrayList<Object>();
								for(int i=0;i<3;i++){
									gVshowHotSongInfo.add(singerInfos.get(i));//显示前3个
								}
								gViewAdapter = new HotSongsGridAdapter(context,gVshowHotSongInfo);
								gView.setAdapter(gViewAdapter);

								// Example: with 10 singers, indices 0..2 fill the grid and indices
								// 3..9 fill the list, shown as ranks 4..10.
								int xPos = 3;//前三个去掉，不然listView中会显示重复的

								List<Object> lvshowHotSongInfo=new ArrayList<Object>();//所有应该在listView中显示的内容
								List<Integer> lvPosInfo = new ArrayList<Integer>();//rank集合
								for(int i=xPos;i<singerInfos.size();i++){
									lvshowHotSongInfo.add(singerInfos.get(i));
									// The rank is the one-based position in the full ranking, so
									// list row 0 shows 4.
									lvPosInfo.add(i+1);
								}

								lViewAdapter = new HotSongsListAdapter(context,lvshowHotSongInfo,lvPosInfo);
								mylView.setAdapter(lViewAdapter);
								mylView.setVisibility(View.VISIBLE);
							}
						}

						//显示热门歌曲
						if (hotRequestInfos.size() < 2 || hotRequestInfos.get(1).getHotSongInfos() == null
								|| hotRequestInfos.get(1).getHotSongInfos().size() == 0) {
						} else {
							// The song section needs a second entry; the size check before this
							// guards get(1) when only singers were returned.
							songInfos = result.getHotRequestInfos().get(1).getHotSongInfos();
							//SHOW THE TITLE
							title1.setVisibility(View.VISIBLE);
							//然后就是对gridview内容的显示
							gView1.setVisibility(View.VISIBLE);
							if (songInfos.size() < 3) {
								List showHotSongInfo=songInfos;
								// gViewAdapter and lViewAdapter are overwritten here, so after
								// loading they hold only the song adapters.
								gViewAdapter = new HotSongsGridAdapter(context,showHotSongInfo);
								gView1.setAdapter(gViewAdapter);
							}else {
								List<Object> gVshowHotSongInfo=new ArrayList<Object>();
								for(int i=0;i<3;i++){
									gVshowHotSongInfo.add(songInfos.get(i));//显示前3个
								}
								gViewAdapter = new HotSongsGridAdapter(context,gVshowHotSongInfo);
								gView1.setAdapter(gViewAdapter);

								int xPos = 3;//前三个去掉，不然listView中会显示重复的

								List<Object> lvshowHotSongInfo= new ArrayList<Object>();//所有应该在listView中显示的内容
								List<Integer> hotPosInfo = new ArrayList<Integer>();//rank集合
								for(int i=xPos;i<songInfos.size();i++){
									lvshowHotSongInfo.add(songInfos.get(i));
									hotPosInfo.add(i+1);
								}

								lViewAdapter = new HotSongsListAdapter(context,lvshowHotSongInfo,hotPosInfo);
								mylView1.setAdapter(lViewAdapter);
								mylView1.setVisibility(View.VISIBLE);
							}
						}

					} else {
						// A list with no entries at all still counts as a successful response, so
						// a different toast is shown than for the network error.
						ToastUtils2.showShortTextToast(context,getString(R.string.not_hot_song_singer));
					}
				} else {
					ToastUtils2.showShortTextToast(context,getString(R.string.network_connection_abnormal));
				}
			} else {
				ToastUtils2.showShortTextToast(context,getString(R.string.network_connection_abnormal));
			}
		}	
	}

	private void initview() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		rl_tv_search_bar = (RelativeLayout) findViewById(R.id.rl_tv_search_bar);
		search_button = (TextView) findViewById(com.yc.video.R.id.search_button);
		rl_tv_search_bar.setVisibility(View.VISIBLE);
		title =  (TextView) findViewById(butterknife.R.id.title); 
		gView = (GridView)findViewById(R.id.gView);
		mylView = (MyListView)findViewById(R.id.mylView);
		title1 =  (TextView) findViewById(R.id.title1);
		gView1 = (GridView)findViewById(R.id.gView1);
		mylView1 = (MyListView)findViewById(R.id.mylView1);
		
		// All three clicks go to onClick below.
		btn_back.setOnClickListener(this);
		rl_tv_search_bar.setOnClickListener(this);
		search_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own view ids first, and this method then checks the ones
		// bound in initview.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_back) {
			onBackPressed();
			finish();
		} else if (id == R.id.rl_tv_search_bar) {
			// The search bar and the search button launch the same screen, carrying only the theme
			// and no singer or song.
			Intent intent1 = new Intent(context,AtySearchSongs.class);
			Bundle extras1 = new Bundle();
			extras1.putString("theme", themeID);
			intent1.putExtras(extras1);
			startActivityForResult(intent1, SEARCH_SONG);
		} else if (id == com.yc.video.R.id.search_button) {
			Intent intent2 = new Intent(context,AtySearchSongs.class);
			Bundle extras2 = new Bundle();
			extras2.putString("theme", themeID);
			intent2.putExtras(extras2);
			startActivityForResult(intent2, SEARCH_SONG);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a pick, returned as SEARCH_SONG + 1, is forwarded unchanged to this screen's caller
		// before closing; any other result leaves this screen open.
		if(requestCode == SEARCH_SONG && resultCode == SEARCH_SONG + 1) {
			setResult(SEARCH_SONG + 1, data);
			finish();
		}

	}
	
	
	/**
	 * Set once in onCreate and read later by click handlers and adapter callbacks.
	 */
	private String themeID;
	private TextView title1;
	private HotSongsListAdapter lViewAdapter;
	private HotSongsGridAdapter gViewAdapter;
	/**
	 * 热门歌曲和热门歌手的gridView页面
	 * 
	 * */
	private class HotSongsGridAdapter extends BaseAdapter{

		private Context context;
		/**
		 * Holds HotSingerInfo or HotSongInfo objects; an item of any other type gets only its
		 * badge and no text, image or click.
		 */
		private List<Object> items;

		public HotSongsGridAdapter(Context context,List<Object> items) {
			super();
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, so the text, image and listener are set again on every bind to
			// point at the current item.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hotsongs_item1, null);
			}
			ImageView photoImage = (RoundAngleImageView) ViewFinder.findViewCached(convertView, R.id.topImage);
			ImageView indexImage = (RoundAngleImageView) ViewFinder.findViewCached(convertView, R.id.rank);
			MarqueeTextView title = (MarqueeTextView) ViewFinder.findViewCached(convertView, R.id.main_title);
			Object object = items.get(position);

			if (object instanceof HotSingerInfo) {
				final HotSingerInfo singerInfo = (HotSingerInfo)object;
				title.setText(singerInfo.getSinger());
				// The image loads asynchronously with the shared options, and the placeholder is
				// shown until it arrives.
				ImageLoader.getInstance().displayImage(singerInfo.getSinger_pic_url(), photoImage, options);// 加载图片
				photoImage.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						// Only the photo responds to taps; the singer bean goes to the search
						// screen under "singer".
						searchSong("singer", singerInfo, "theme", themeID, AtySearchSongs.class);
					}
				});
			} else if (object instanceof HotSongInfo) {
				final HotSongInfo songInfo = (HotSongInfo)object;
				title.setText(songInfo.getSong_name());
				ImageLoader.getInstance().displayImage(songInfo.getSong_pic_url(), photoImage, options);// 加载图片
				photoImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchSong("song", songInfo, "theme", themeID, AtySearchSongs.class);
					}
				});
			}

			// The badge is read through the skin library so it follows the active skin; position 0
			// shows photos[0], the rank-1 badge.
			indexImage.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(photos[position]));
			return convertView;
		}
	}


	/**
	 * 热门歌曲和热门歌手的lisView页面
	 * 
	 * */
	private class HotSongsListAdapter extends BaseAdapter{

		private Context context;
		private List<Object> items;
		/**
		 * Parallel to items: the same index gives the one-based rank in the full ranking.
		 */
		private final List<Integer> rankNumbers;

		public HotSongsListAdapter(Context context,List<Object> items,List<Integer> ranks) {
			super();
			this.context = context;
			this.items = items;
			this.rankNumbers = ranks;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hotsongs_item2, null);
			}
			TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.main_title);
			TextView indexText = (TextView) ViewFinder.findViewCached(convertView, R.id.rank);
			Object object = items.get(position);
			// The rank comes from the parallel list, because position here starts at 0 for what is
			// rank 4.
			Integer lnumber = rankNumbers.get(position);

			if (object instanceof HotSingerInfo) {
				final HotSingerInfo singerInfo = (HotSingerInfo)object;
				indexText.setText(lnumber + "");
				title.setText(singerInfo.getSinger());
				// Only the title text responds to taps, and the listener is replaced on each bind
				// so recycled rows open the right entry.
				title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchSong("singer", singerInfo, "theme", themeID, AtySearchSongs.class);
					}
				});
			} else if (object instanceof HotSongInfo) {
				final HotSongInfo songInfo = (HotSongInfo)object;
				indexText.setText(lnumber + "");
				title.setText(songInfo.getSong_name());
				title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchSong("song", songInfo, "theme", themeID, AtySearchSongs.class);
					}
				});
			}
			return convertView;
		}
	}
	/**
	 * Puts data into the bundle with putSerializable under the key given by name ("singer" or
	 * "song") and the theme under "theme", then uses SEARCH_SONG so the result goes through the
	 * same onActivityResult path as the search bar.
	 */
	private void searchSong(String name,Object data,String theme,String intentTheme,Class<?> cls) {
		Intent intent = new Intent(context,cls);
		Bundle extras = new Bundle();
		extras.putSerializable(name, (Serializable)data);
		extras.putString(theme, intentTheme);
		intent.putExtras(extras);
		startActivityForResult(intent, SEARCH_SONG);
	}

}
