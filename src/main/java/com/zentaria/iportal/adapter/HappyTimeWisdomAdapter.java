/*
 * Binds stage records to rows of a fixed layout. Each row shows a type label, a head image loaded
 * asynchronously through Universal Image Loader, a level badge, scores, win rates and a game time
 * formatted as mm:ss. The constructor builds one DisplayImageOptions that every image request
 * shares. getView reuses recycled rows through HappyTimeViewHolder, then restyles and refills the
 * views, since a recycled row still carries the last record's values. Taps on the head image or
 * start button go to StageClickListener, which looks up the record by position and opens one of
 * two activities with that record's fields as extras.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HappyTimeWisdomAdapter extends android.widget.BaseAdapter {
	private List<HappyTimeWisdomHomeDetailList> stages;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	public HappyTimeWisdomAdapter(Context context, List<HappyTimeWisdomHomeDetailList> stages) {
		this.context = context;
		this.stages = stages;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shared image options: a placeholder while loading, a fallback drawable for an empty URI
		// or a failed load, and a cleared view before each load so a recycled row does not keep
		// its old picture. Images are also cached on disk, scaled exactly, decoded as RGB_565 (2
		// bytes per pixel instead of 4 for ARGB_8888), rotated per EXIF data and faded in over 300
		// ms.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
		.showImageForEmptyUri(R.drawable.banner1)
		.showImageOnFail(R.drawable.banner1)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}
	
	@Override
	public int getCount() {
		return stages.size();
	}

	@Override
	public Object getItem(int position) {
		return stages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts when earlier items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each of the thirteen views stays null until filled either from a fresh inflation or from
		// the recycled row's holder.
		TextView typeText = null;
		ImageView stageImage = null;
		TextView stageName = null;
		ImageView gradeImage = null;
		TextView stageMark = null;
		TextView seizeStageDay = null;
		TextView winText = null;
		Button startButton = null;
		ImageView imgLeft = null;
		ImageView imgRight = null;
		ImageView imgBottom = null;
		TextView winRateText = null;
		TextView gameTimeText = null;
		if (convertView == null) {
			// Inflated with a null parent, so the XML root's layout parameters are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.aty_happy_time_wisdom_stage_home_item, null);
			typeText = (TextView) convertView.findViewById(R.id.aty_htt_text_view);
			stageImage = (ImageView) convertView.findViewById(R.id.wisdom_home_stage_img);
			stageName = (TextView) convertView.findViewById(R.id.wisdom_home_stage_name);
			gradeImage = (ImageView) convertView.findViewById(R.id.wisdom_home_grade_img);
			stageMark = (TextView) convertView.findViewById(R.id.wisdom_home_stage_mark);
			seizeStageDay = (TextView) convertView.findViewById(R.id.wisdom_home_seize_stage_day);
			winText = (TextView) convertView.findViewById(R.id.wisdom_home_win);
			startButton = (Button) convertView.findViewById(R.id.wisdom_home_start_btn);
			imgLeft = (ImageView) convertView.findViewById(R.id.aty_htt_img_left);
			imgRight = (ImageView) convertView.findViewById(R.id.aty_htt_img_right);
			imgBottom = (ImageView) convertView.findViewById(R.id.aty_htt_img_bottom);
			winRateText = (TextView) convertView.findViewById(R.id.wisdom_home_win_rate);
			gameTimeText = (TextView)convertView.findViewById(R.id.wisdom_home_game_time);
			// The holder kept as the tag lets a recycled row skip all thirteen findViewById
			// lookups.
			convertView.setTag(new HappyTimeViewHolder(typeText,stageImage,stageName,gradeImage,stageMark,seizeStageDay,winText,startButton, imgLeft, imgRight, imgBottom, winRateText, gameTimeText));
		} else {
			HappyTimeViewHolder holder = (HappyTimeViewHolder) convertView.getTag();
			typeText = holder.typeText;
			stageImage = holder.stageImage;
			stageName = holder.stageName;
			gradeImage = holder.gradeImage;
			stageMark = holder.stageMark;
			seizeStageDay = holder.seizeStageDay;
			winText = holder.winText;
			startButton = holder.startButton;
			imgLeft = holder.imgLeft;
			imgRight = holder.imgRight;
			imgBottom = holder.imgBottom;
			winRateText = holder.winRateText;
			gameTimeText = holder.gameTimeText;
		}
		HappyTimeWisdomHomeDetailList info = stages.get(position);
		
		// Positions 0 to 7 cycle through four background drawables and four button colours, so 4
		// looks like 0, 5 like 1, 6 like 2 and 7 like 3. Positions 8 and above match no branch and
		// set no background here.
		if(position==0){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_one));
		}else if(position==1){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_two));
		}else if(position==2){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_three));
		}else if(position==3){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_four));
		}else if(position==4){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomright);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_one));
		}else if(position==5){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topright);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_two));
		}else if(position==6){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_topleft);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_three));
		}else if(position==7){
			typeText.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			imgLeft.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			imgRight.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			imgBottom.setBackgroundResource(R.drawable.aty_happy_time_main_btn_buttomleft);
			startButton.setBackgroundColor(context.getResources().getColor(R.color.wisdom_home_four));
		}
		
		// Fresh listeners are attached on every bind, replacing those from the row's earlier use,
		// so the captured position matches the row now shown.
		startButton.setOnClickListener(new StageClickListener(position));
		stageImage.setOnClickListener(new StageClickListener(position));
		// For any position getView receives, position % stages.size() equals position, so this
		// reads the same record as info. An empty or null URL is passed on as an empty string,
		// which the options map to the fallback drawable.
		if(!TextUtils.isEmpty(stages.get(position % stages.size()).getHeadPicUrl())){
			ImageLoader.getInstance().displayImage(stages.get(position % stages.size()).getHeadPicUrl(), stageImage, imageOptions);
		}else{
			ImageLoader.getInstance().displayImage("", stageImage, imageOptions);
		}
			if(info.getTypeName()!=null){
				typeText.setText(info.getTypeName());
			}else{
				typeText.setText("");
			}
			if(info.getUserName()!=null){
				stageName.setText(info.getUserName());
			}else{
				stageName.setText("");
			}
			// The badge is cleared first so a null level, or any string other than exactly "1" to
			// "15", shows no badge instead of the previous row's. For example, "03" or " 3" gets
			// none.
			gradeImage.setBackgroundResource(0);
			if(info.getLevel()!=null) {
				if (info.getLevel().equals("1")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_1);
				} else if (info.getLevel().equals("2")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_2);
				}else if (info.getLevel().equals("3")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_3);
				}else if (info.getLevel().equals("4")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_4);
				}else if (info.getLevel().equals("5")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_5);
				}else if (info.getLevel().equals("6")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_6);
				}else if (info.getLevel().equals("7")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_7);
				}else if (info.getLevel().equals("8")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_8);
				}else if (info.getLevel().equals("9")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_9);
				}else if (info.getLevel().equals("10")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_10);
				}else if (info.getLevel().equals("11")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_11);
				}else if (info.getLevel().equals("12")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_12);
				}else if (info.getLevel().equals("13")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_13);
				}else if (info.getLevel().equals("14")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_14);
				}else if (info.getLevel().equals("15")) {
					gradeImage
							.setBackgroundResource(R.drawable.fanxing_star_15);
				}
			}
			if(info.getBest_Score()!=null){
				stageMark.setText(info.getBest_Score());
			}else{
				stageMark.setText("");
			}
			
			if(info.getWinDays()!=null){
				seizeStageDay.setText(info.getWinDays());
			}else{
				seizeStageDay.setText("");
			}
			if(info.getWinRate()!=null){
				winText.setText(info.getWinRate());
			}else{
				winText.setText("");
			}
			if(info.getChallengeWinRate()!=null){
				winRateText.setText(info.getChallengeWinRate());
			}else{
				winRateText.setText("");
			}
			// A null or empty time leaves the field blank; anything else is parsed as a number.
			if(!TextUtils.isEmpty(info.getGameTime())){
				// game time is given in seconds and shown as mm:ss
				String timeStr = info.getGameTime();
				// Integer.parseInt throws NumberFormatException on a non-integer string such as
				// "12.5", so the value must be a whole number of seconds.
				int times = Integer.parseInt(timeStr);
				// Example: 125 seconds gives 2 minutes and 5 seconds, shown as "02:05"; 3725 gives
				// 62 minutes and 5 seconds, shown as "62:05", because minutes are not capped at
				// 59.
				int minutes = times/60;
				int second = times%60;

				StringBuffer minuteSB = new StringBuffer();
				StringBuffer secondSB = new StringBuffer();
				// Each part gets a leading zero only when it is 0 to 9; values of 10 or more are
				// printed as they are.
				if(minutes < 10 && minutes > 0){
					minuteSB.append("0").append(Integer.toString(minutes));
				}else if(minutes == 0){
					minuteSB.append("00");
				}else if(minutes>=10){
					minuteSB.append(Integer.toString(minutes));
				}

				if(second == 0){
					secondSB.append("00");
				}else if(second > 0 && second < 10){
					secondSB.append("0").append(Integer.toString(second));
				}else if(second >= 10){
					secondSB.append(Integer.toString(second));
				}

				gameTimeText.setText(minuteSB.toString() + ":" + secondSB.toString());
			}else{
				gameTimeText.setText("");
			}
			
		return convertView;
	}

	/**
	 * Caches one row's thirteen views; the fields are package-private so getView reads them
	 * directly.
	 */
	public class HappyTimeViewHolder {
		TextView typeText = null;
		ImageView stageImage = null;
		TextView stageName = null;
		ImageView gradeImage = null;
		TextView stageMark = null;
		TextView seizeStageDay = null;
		TextView winText = null;
		Button startButton = null;
		ImageView imgLeft = null;
		ImageView imgRight = null;
		ImageView imgBottom = null;
		TextView winRateText = null;
		TextView gameTimeText = null;
		public HappyTimeViewHolder(TextView typeText,ImageView stageImage, TextView stageName,
				ImageView gradeImage, TextView stageMark, TextView seizeStageDay,
				TextView winText, Button startButton,ImageView imgLeft,ImageView imgRight,ImageView imgBottom,TextView winRateText,TextView gameTimeText) {
			this.typeText = typeText;
			this.stageImage = stageImage;
			this.stageName = stageName;
			this.gradeImage = gradeImage;
			this.stageMark = stageMark;
			this.seizeStageDay = seizeStageDay;
			this.winText = winText;
			this.startButton = startButton;
			this.imgLeft = imgLeft;
			this.imgRight = imgRight;
			this.imgBottom = imgBottom;
			this.winRateText = winRateText;
			this.gameTimeText = gameTimeText;
		}
	}
	/**
	 * Captures the row position at bind time and, on click, switches on the clicked view's id, so
	 * one listener class serves both the head image and the start button.
	 */
	private class StageClickListener implements View.OnClickListener {
		private int position;
		public StageClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			
			// The record is fetched from the list when tapped, not when bound, so it reflects the
			// list's contents at click time.
			HappyTimeWisdomHomeDetailList mDetailList = stages.get(position);
			switch (v.getId()) {
				case R.id.wisdom_home_stage_img:
				{
					// The head image opens the detail activity with flag "2", the record's user
					// number and its type id.
					Intent intent  = new Intent(context, AtyHappyTimeWisdomStagePDetail.class);
					intent.putExtra("flag", "2");
					intent.putExtra("account", mDetailList.getUserNum());
					intent.putExtra("TYPEID",mDetailList.getTypeId());
					context.startActivity(intent);
				}
					break;
				case R.id.wisdom_home_start_btn:
				{
					// The start button passes the record's display fields to the versus activity.
					// TIME carries the raw seconds string, not the mm:ss text shown in the row.
					Intent intent  = new Intent(context, AtyHappyTimeWisdomStageVS.class);
					intent.putExtra("TYPEID",mDetailList.getTypeId());
					intent.putExtra("USERNAME", mDetailList.getUserName());
					intent.putExtra("LEVEL", mDetailList.getLevel());
					intent.putExtra("ALLSCORE", mDetailList.getBest_Score());
					intent.putExtra("HEADURL", mDetailList.getHeadPicUrl());
					intent.putExtra("WINRATE", mDetailList.getWinRate());
					intent.putExtra("USERDEPT", mDetailList.getUserDept());
					intent.putExtra("TIME", mDetailList.getGameTime());
					context.startActivity(intent);
				}	
					break;
				default:
					break;
			}
		}
		
	}
}
