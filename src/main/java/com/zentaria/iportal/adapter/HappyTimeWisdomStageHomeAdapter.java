/*
 * Binds a list of HappyTimeWisdomHomeDetailList records to rows of a list widget, one row per
 * record, showing a head picture, name, star grade, scores, win rates and a formatted game time.
 * getView inflates a row only when no recycled one is passed in, and stores the row's child views
 * in a DataWrapper tag so later calls read them back instead of searching the layout again. Each
 * row's start button gets a WisdomClickListener holding that row's position; on click it reads the
 * same list entry and starts another activity with the entry's fields as extras. The list is kept
 * by reference, not copied, so the count and every lookup follow whatever that list holds when the
 * widget asks.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyHappyTimeWisdomStagePDetail;
import com.zentaria.iportal.aty.AtyHappyTimeWisdomStageVS;
import com.zentaria.iportal.bean.HappyTimeWisdomHomeDetailList;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HappyTimeWisdomStageHomeAdapter extends BaseAdapter{

	/**
	 * Stored as passed; getCount and every lookup read it, so a null list fails on the first
	 * getCount call.
	 */
	private List<HappyTimeWisdomHomeDetailList> list;
	/**
	 * Used to resolve colors and drawables in getView and to start activities from the click
	 * listener.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	private static final int[] ids = {R.drawable.ad_1, R.drawable.ad_4,
		R.drawable.ad_2};

		/**
		 * The inflater and the image options are built once here and shared by every row this
		 * adapter binds.
		 */
		public HappyTimeWisdomStageHomeAdapter(Context context, List<HappyTimeWisdomHomeDetailList> list){
			this.mContext = context;
			this.list = list;
			mInflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Loading shows banner_default, and an empty URI or a failed load shows banner1.
			// resetViewBeforeLoading clears a recycled row's image before the new load so an
			// earlier row's picture does not linger. RGB_565 uses two bytes per pixel instead of
			// four, and each loaded picture fades in over 300 ms.
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(mContext.getResources().getDrawable(R.drawable.banner_default))	// resource or drawable
			.showImageForEmptyUri(R.drawable.banner1)	// resource or drawable
			.showImageOnFail(R.drawable.banner1)		// resource or drawable
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
		}

		/**
		 * The row count is the list size, which bounds the positions passed to getItem and
		 * getView.
		 */
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * The position doubles as the id, so an id only names the same record while the list order
		 * stays the same.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the row for position, reusing convertView when the widget hands one back. A
		 * recycled row still shows the previous record's data, so any view that the branches below
		 * leave untouched keeps what an earlier position set.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView
			aty_htt_text_view    = null,	
			wisdom_home_stage_name    = null,
			wisdom_home_stage_mark    = null,
			wisdom_home_seize_stage_day    = null,
			wisdom_home_win    = null,
			wisdom_home_win_rate    = null,
			wisdom_home_game_time    = null;

			Button wisdom_home_start_btn    = null;

			ImageView
			wisdom_home_stage_img    = null,
			wisdom_home_grade_img    = null,
			aty_htt_img_left    = null,
			aty_htt_img_right    = null,
			aty_htt_img_bottom    = null;
			// With a null root the row is not attached here and the XML root's layout attributes
			// are not resolved against a parent; the widget attaches the returned view itself.
			if (convertView == null) {								
				convertView = mInflater.inflate(
						R.layout.aty_happy_time_wisdom_stage_home_item, null);
				aty_htt_text_view = (TextView) convertView.findViewById(R.id.aty_htt_text_view);
				wisdom_home_stage_img = (ImageView) convertView.findViewById(R.id.wisdom_home_stage_img);
				wisdom_home_stage_name = (TextView) convertView.findViewById(R.id.wisdom_home_stage_name);
				wisdom_home_grade_img = (ImageView) convertView.findViewById(R.id.wisdom_home_grade_img);
				wisdom_home_stage_mark = (TextView) convertView.findViewById(R.id.wisdom_home_stage_mark);
				wisdom_home_seize_stage_day = (TextView) convertView.findViewById(R.id.wisdom_home_seize_stage_day);
				wisdom_home_win = (TextView) convertView.findViewById(R.id.wisdom_home_win);
				wisdom_home_start_btn = (Button) convertView.findViewById(R.id.wisdom_home_start_btn);
				aty_htt_img_left = (ImageView) convertView.findViewById(R.id.aty_htt_img_left);
				aty_htt_img_right = (ImageView) convertView.findViewById(R.id.aty_htt_img_right);
				aty_htt_img_bottom = (ImageView) convertView.findViewById(R.id.aty_htt_img_bottom);
				wisdom_home_win_rate = (TextView) convertView.findViewById(R.id.wisdom_home_win_rate);
				wisdom_home_game_time = (TextView) convertView.findViewById(R.id.wisdom_home_game_time);

				DataWrapper data = new DataWrapper(aty_htt_text_view,wisdom_home_stage_img,wisdom_home_stage_name,
						wisdom_home_grade_img,wisdom_home_stage_mark,wisdom_home_seize_stage_day,wisdom_home_win,
						wisdom_home_start_btn,aty_htt_img_left,aty_htt_img_right,aty_htt_img_bottom,wisdom_home_win_rate,wisdom_home_game_time);
				// The tag is the only place these child views are kept, so the else branch relies
				// on every row passed back having been created here.
				convertView.setTag(data);
			} else {
				// The cast assumes convertView was inflated by this adapter; a view with any other
				// tag would make it throw ClassCastException.
				DataWrapper data = (DataWrapper) convertView.getTag();
				aty_htt_text_view = data.aty_htt_text_view;
				wisdom_home_stage_img = data.wisdom_home_stage_img;
				wisdom_home_stage_name = data.wisdom_home_stage_name;
				wisdom_home_grade_img = data.wisdom_home_grade_img;
				wisdom_home_stage_mark = data.wisdom_home_stage_mark;
				wisdom_home_seize_stage_day = data.wisdom_home_seize_stage_day;
				wisdom_home_win = data.wisdom_home_win;				
				wisdom_home_start_btn = data.wisdom_home_start_btn;
				aty_htt_img_left = data.aty_htt_img_left;
				aty_htt_img_right = data.aty_htt_img_right;
				aty_htt_img_bottom = data.aty_htt_img_bottom;
				wisdom_home_win_rate = data.wisdom_home_win_rate;
				wisdom_home_game_time = data.wisdom_home_game_time;
			}
			// The record bound to this row; while the list is unchanged it is the same entry the
			// click listener reads later.
			final HappyTimeWisdomHomeDetailList happy = list.get(position);
			
			// Positions 0 to 7 cycle through four corner backgrounds and four button colors in
			// steps of four. 0 and 4 use buttomright with wisdom_home_one, 1 and 5 use topright
			// with two, 2 and 6 use topleft with three, and 3 and 7 use buttomleft with four. From
			// 8 upward no branch matches, so the row keeps whatever backgrounds it last had.
			if (position == 0) {		
				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_one));
			}else if (position == 1) {
				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_two));
			}else if (position == 2) {
				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_three));
			}else if (position == 3) {

				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_four));
			}else if (position == 4) {		
				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_one));
			}else if (position == 5) {
				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_two));
			}else if (position == 6) {
				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_three));
			}else if (position ==7) {
				aty_htt_text_view.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				aty_htt_img_left.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				aty_htt_img_right.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				aty_htt_img_bottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
				
				wisdom_home_start_btn.setBackgroundColor(mContext.getResources().getColor(R.color.wisdom_home_four));
			}
			
			
			// A new listener is made on each bind and replaces the one left from the row's
			// previous position, so a click reads the entry this row shows now.
			wisdom_home_start_btn.setOnClickListener(new WisdomClickListener(position));
			
			// Position is below list.size() because getCount returns that size, so the modulo
			// yields position itself. An empty or null URL shows the empty-URI placeholder
			// instead.
			if(!TextUtils.isEmpty(list.get(position % list.size()).getHeadPicUrl()))
				ImageLoader.getInstance().displayImage(list.get(position % list.size()).getHeadPicUrl(), wisdom_home_stage_img, options);			
			else
				ImageLoader.getInstance().displayImage(null, wisdom_home_stage_img, options);
			// Each text below is set only when its field is non-null; a null field leaves the
			// view's current text, which on a recycled row belongs to an earlier record.
			if (happy.getTypeName()!=null) {
				aty_htt_text_view.setText(happy.getTypeName());
			}			
			if (happy.getUserName()!=null){
				wisdom_home_stage_name.setText(happy.getUserName());
			}			
			// Level is compared as a string. "1" to "15" pick fanxing_star_1 to fanxing_star_15;
			// any other value, such as "0" or " 3", leaves the grade image as it was.
			if (happy.getLevel() != null) {
				if (happy.getLevel().equals("1")) {
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_1);
				}else if(happy.getLevel().equals("2")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_2);
				}else if(happy.getLevel().equals("3")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_3);
				}else if(happy.getLevel().equals("4")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_4);
				}else if(happy.getLevel().equals("5")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_5);
				}else if(happy.getLevel().equals("6")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_6);
				}else if(happy.getLevel().equals("7")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_7);
				}else if(happy.getLevel().equals("8")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_8);
				}else if(happy.getLevel().equals("9")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_9);
				}else if(happy.getLevel().equals("10")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_10);
				}else if(happy.getLevel().equals("11")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_11);
				}else if(happy.getLevel().equals("12")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_12);
				}else if(happy.getLevel().equals("13")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_13);
				}else if(happy.getLevel().equals("14")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_14);
				}else if(happy.getLevel().equals("15")){
					wisdom_home_grade_img.setBackgroundResource(R.drawable.fanxing_star_15);
				}
			}
			if (happy.getBest_Score() !=null) {
				wisdom_home_stage_mark.setText(happy.getBest_Score());
			}
			if (happy.getWinDays() !=null) {
				wisdom_home_seize_stage_day.setText(happy.getWinDays());
			}
			if (happy.getWinRate() !=null) {
				wisdom_home_win.setText(happy.getWinRate());
			}
			if (happy.getChallengeWinRate() !=null) {
				wisdom_home_win_rate.setText(happy.getChallengeWinRate());
			}
			
			// The game time string is treated as a count of seconds and shown as minutes and
			// seconds, each padded to two digits. A non-numeric string makes Integer.parseInt
			// throw NumberFormatException out of getView, and an empty or null string leaves the
			// view's current text.
			if(!TextUtils.isEmpty(happy.getGameTime())){
				int gameTimes = Integer.parseInt(happy.getGameTime());
				int min = 0;
				int sec = 0;
				// Example: 125 gives min 2 and sec 5, which the branches below turn into "02:05";
				// 754 gives 12 and 34, shown as "12:34". Minutes above 99 keep all their digits,
				// so 6000 becomes "100:00".
				min = gameTimes / 60;
				sec = gameTimes % 60;
				String minStr = "";
				if (min < 10 && min > 0){
					minStr = "0" + Integer.toString(min);
				}else if (min == 0){
					minStr = "00";
				}else if (min >= 10){
					minStr = Integer.toString(min);
				}
				
				String secStr = "";
				if (sec == 0){
					secStr = "00";
				}else if (sec > 0 && sec < 10){
					secStr = "0" + Integer.toString(sec);
				}else if (sec >= 10){
					secStr = Integer.toString(sec);
				}
				String time = minStr + ":" + secStr;
				
				wisdom_home_game_time.setText(time);
			}
				
				
			return convertView;
		}

	/**
	 * Keeps the position its row had when bound and reads the list again at click time. If the
	 * list changes before the click, the entry read is whatever now sits at that position, and a
	 * list that has shrunk below it makes list.get throw IndexOutOfBoundsException.
	 */
	private class WisdomClickListener implements View.OnClickListener{		

		private int position;
		
		public WisdomClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			HappyTimeWisdomHomeDetailList htd = list.get(position);
			// The clicked view's id chooses the activity to start; any id other than the two cases
			// below does nothing.
			switch (v.getId()) {			
			// Starts AtyHappyTimeWisdomStagePDetail with flag "2", the entry's user number as
			// account, and its type id.
			case R.id.wisdom_home_stage_img:
				Intent intent = new Intent();
				intent.putExtra("flag", "2");
				intent.putExtra("account", htd.getUserNum());
				intent.putExtra("TYPEID", htd.getTypeId());
				intent.setClass(mContext, AtyHappyTimeWisdomStagePDetail.class);
				mContext.startActivity(intent);
				break;
			// Copies type id, name, level, best score, head URL, win rate, department and the raw,
			// unformatted game time into extras under the uppercase keys shown, then starts
			// AtyHappyTimeWisdomStageVS.
			case R.id.wisdom_home_start_btn:
				Intent intentstart = new Intent();
				intentstart.putExtra("TYPEID", htd.getTypeId());
				intentstart.putExtra("USERNAME", htd.getUserName());
				intentstart.putExtra("LEVEL", htd.getLevel());
				intentstart.putExtra("ALLSCORE", htd.getBest_Score());
				intentstart.putExtra("HEADURL", htd.getHeadPicUrl());
				intentstart.putExtra("WINRATE", htd.getWinRate());
				intentstart.putExtra("USERDEPT", htd.getUserDept());
				intentstart.putExtra("TIME", htd.getGameTime());
				intentstart.setClass(mContext, AtyHappyTimeWisdomStageVS.class);
				mContext.startActivity(intentstart);
				break;
			default:
				break;
			}
		}
	}
		
	/**
	 * Holds the child views of one inflated row; getView creates it once per inflated row and
	 * stores it as that row's tag. The fields are package-private so getView can read them
	 * directly.
	 */
	public class DataWrapper {
		TextView aty_htt_text_view    = null,
	     wisdom_home_stage_name    = null,
	     wisdom_home_stage_mark    = null,
	     wisdom_home_seize_stage_day    = null,
	     wisdom_home_win    = null,
	     wisdom_home_win_rate    = null,
	     wisdom_home_game_time    = null;
			
		Button wisdom_home_start_btn    = null;
		
		ImageView
	     wisdom_home_stage_img    = null,
	     wisdom_home_grade_img    = null,
	     aty_htt_img_left    = null,
	     aty_htt_img_right    = null,
	     aty_htt_img_bottom    = null;
		
		/**
		 * Many parameters share a type, so the compiler cannot catch swapped arguments; the call
		 * in getView must pass the views in exactly this order.
		 */
		public DataWrapper(TextView aty_htt_text_view,ImageView wisdom_home_stage_img,
				TextView wisdom_home_stage_name,ImageView wisdom_home_grade_img,
				TextView wisdom_home_stage_mark,TextView wisdom_home_seize_stage_day,
				TextView wisdom_home_win,Button wisdom_home_start_btn, 
				ImageView aty_htt_img_left, ImageView aty_htt_img_right,
				ImageView aty_htt_img_bottom,TextView wisdom_home_win_rate,
				TextView wisdom_home_game_time) {
			super();
			this.aty_htt_text_view = aty_htt_text_view;
			this.wisdom_home_stage_img = wisdom_home_stage_img;
			this.wisdom_home_stage_name = wisdom_home_stage_name;
			this.wisdom_home_grade_img = wisdom_home_grade_img;
			this.wisdom_home_stage_mark = wisdom_home_stage_mark;
			this.wisdom_home_seize_stage_day = wisdom_home_seize_stage_day;
			this.wisdom_home_win = wisdom_home_win;		
			this.wisdom_home_start_btn = wisdom_home_start_btn;
			this.aty_htt_img_left = aty_htt_img_left;
			this.aty_htt_img_right = aty_htt_img_right;
			this.aty_htt_img_bottom = aty_htt_img_bottom;
			this.wisdom_home_win_rate = wisdom_home_win_rate;
			this.wisdom_home_game_time = wisdom_home_game_time;
		}		
	}
}
