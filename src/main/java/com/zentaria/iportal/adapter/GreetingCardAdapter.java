/*
 * Renders greeting-card entries by filling one row per CardItem and reusing rows through a view
 * holder kept in the tag. The type string given at construction picks the mode. The send-list key
 * shows the recipient and a colored audit state, the receive-list key shows the sender and a
 * viewed state, and any other value hides the state badge. Theme images and avatars go through the
 * shared Universal Image Loader, using two option sets built once in the constructor. Each target
 * ImageView's tag remembers the last URL requested, so a rebind with an unchanged URL skips the
 * load.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.GreetingCardResult;
import com.zentaria.iportal.frg.FrgReceiveGreetingCards;
import com.zentaria.iportal.frg.FrgSendGreetingCards;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class GreetingCardAdapter extends BaseAdapter {

	private Context context;
	private List<GreetingCardResult.CardItem> cardItems;
	private LayoutInflater inflater;
	/**
	 * Avatars show the zwtb drawable while loading, for an empty URI and on failure. They clear
	 * the view before each load and are drawn rounded with a 90-pixel corner radius.
	 */
	private DisplayImageOptions avatarOptions;
	/**
	 * Theme images have no placeholder and fade in over 200 ms.
	 */
	private DisplayImageOptions themeOptions;

	/**
	 * getView compares this against FrgSendGreetingCards.sendCardsKey and
	 * FrgReceiveGreetingCards.RECEIVE_CARDS_KEY by calling equals on it, so it must be non-null.
	 */
	private  String type;//发出贺卡->已发出，收到贺卡->已收到
	public GreetingCardAdapter(Context context, List<GreetingCardResult.CardItem> cardItems, String type) {
		super();
		this.context = context;
		this.cardItems = cardItems;
		this.inflater = LayoutInflater.from(context);
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.zwtb))
				.showImageForEmptyUri(R.drawable.zwtb)
				.showImageOnFail(R.drawable.zwtb)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(90))
				.build();
		themeOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200))
				.build();
		this.type = type;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view does not ask for any positions.
		return this.cardItems == null ? 0 : this.cardItems.size()  ;
	}

	@Override
	public Object getItem(int position) {
		return this.cardItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GreetingCardViewHolder holder;

		// Each view is looked up only on first inflation. After that the holder stored as the tag
		// supplies them.
		if (convertView == null) {
			holder = new GreetingCardViewHolder();
			convertView = this.inflater.inflate(R.layout.greeting_card_item, null);
			holder.firstDot = convertView.findViewById(R.id.first_dot);
			holder.cardType = (TextView)convertView.findViewById(R.id.card_type);
			holder.targetTel = (TextView)convertView.findViewById(R.id.card_target_tel);
			holder.date = (TextView)convertView.findViewById(R.id.card_date);
			holder.time = (TextView)convertView.findViewById(R.id.card_time);

			holder.musicIcon = (ImageView)convertView.findViewById(R.id.icon_music);
			holder.contentIcon = (ImageView)convertView.findViewById(R.id.icon_content);

			holder.musicName = (TextView)convertView.findViewById(R.id.music_name);
			holder.musicAuthor = (TextView)convertView.findViewById(R.id.music_author);

			holder.musicThoughts = (TextView)convertView.findViewById(R.id.music_thoughts);
			//姓名
			holder.personName = (TextView)convertView.findViewById(R.id.person_name);
			//头像
			holder.avatar = (ImageView)convertView.findViewById(R.id.person_head);
			holder.themeIcon = (ImageView)convertView.findViewById(R.id.icon_theme);
			holder.stateIcon = convertView.findViewById(R.id.icon_state);
			holder.stateText = (TextView)convertView.findViewById(R.id.tv_state);	

			convertView.setTag(holder);
		}else{	
			holder = (GreetingCardViewHolder) convertView.getTag();
		}
		GreetingCardResult.CardItem item = this.cardItems.get(position);
		holder.cardType.setText(item.getCardType());
		holder.targetTel.setText(item.getCardTargetTel());
		holder.date.setText(item.getCardDate());
		holder.time.setText(item.getCardTime());
		holder.musicName.setText(item.getMusicName());
		holder.musicAuthor.setText(item.getMusicAuthor());
		holder.musicThoughts.setText(item.getMusicThoughts());
		if(type.equals(FrgSendGreetingCards.sendCardsKey)){
			holder.personName.setText(item.getToNickName());
			holder.stateText.setText(item.getState());
			// mutate() gives this badge its own drawable state, so the color set below does not
			// spread to other views that share the same background resource.
			GradientDrawable gd = (GradientDrawable) holder.stateIcon.getBackground().mutate();
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateIcon.setVisibility(View.VISIBLE);

			// A null audit status throws here. A value other than 0 to 3 sets no color, so the
			// badge keeps whatever color its drawable last held.
			switch (item.getAuditStatus()) {
			// 0 待发送, 1 审批中, 2 已发送, 3 驳回
			case "0":
				gd.setColor(context.getResources().getColor(R.color.state_presending));
				holder.stateText.setTextColor(context.getResources().getColor(R.color.state_presending));
				break;
			case "1":
				gd.setColor(context.getResources().getColor(R.color.state_examing));
				holder.stateText.setTextColor(context.getResources().getColor(R.color.state_examing));
				break;
			case "2":
				gd.setColor(context.getResources().getColor(R.color.state_sended));
				holder.stateText.setTextColor(context.getResources().getColor(R.color.state_sended));
				break;
			case "3":
				gd.setColor(context.getResources().getColor(R.color.state_reject));
				holder.stateText.setTextColor(context.getResources().getColor(R.color.state_reject));
				break;
			}

			holder.stateIcon.setBackgroundDrawable(gd);
		}else if(type.equals(FrgReceiveGreetingCards.RECEIVE_CARDS_KEY)){
			holder.personName.setText(item.getFromNickName());
			holder.stateText.setText(item.getViewStatus());
			GradientDrawable gd = (GradientDrawable) holder.stateIcon.getBackground().mutate();
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateIcon.setVisibility(View.VISIBLE);

			// A value of "0" uses the state_examing color and "1" uses state_reject. Any other
			// value leaves the color unchanged, and null throws.
			switch (item.getIsView()) {
			case "0":
				gd.setColor(context.getResources().getColor(R.color.state_examing));
				holder.stateText.setTextColor(context.getResources().getColor(R.color.state_examing));
				break;
			case "1":
				gd.setColor(context.getResources().getColor(R.color.state_reject));
				holder.stateText.setTextColor(context.getResources().getColor(R.color.state_reject));
				break;
			}

			holder.stateIcon.setBackgroundDrawable(gd);
		}else{
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// between modes.
			holder.stateText.setVisibility(View.INVISIBLE);
			holder.stateIcon.setVisibility(View.INVISIBLE);
		}
		// The dot and name backgrounds are recolored on every bind from SkinCompatResources, so
		// they pick up the skin's current green.
		GradientDrawable gd1 = (GradientDrawable) holder.firstDot.getBackground();
		gd1.setColor(SkinCompatResources.getInstance().getColor(R.color.send_blessings_theme_green));
		holder.firstDot.setBackgroundDrawable(gd1);
		GradientDrawable gd2 = (GradientDrawable) holder.personName.getBackground();
		gd2.setColor(SkinCompatResources.getInstance().getColor(R.color.send_blessings_theme_green));
		holder.personName.setBackgroundDrawable(gd2);

		//设置主题贺卡图片
		String iconThemeTag = (String) holder.themeIcon.getTag();
		// The tag holds the URL last requested for this view, so a recycled row showing the same
		// card does not reload. equals is called on the tag, so a null URL does not throw.
		if(TextUtils.isEmpty(iconThemeTag) ||  !iconThemeTag.equals(item.getIconThemeUrl())){
			ImageLoader.getInstance().displayImage(item.getIconThemeUrl(), holder.themeIcon, this.themeOptions);
			holder.themeIcon.setTag(item.getIconThemeUrl());
		}

		//根据员工ID加载头像图片
		if(item.getRole_id() ==null){
			item.setRole_id("");
		}

		if(item.getEmp_no() == null ){
			item.setEmp_no("");
		}
		// The encoded role id and employee number fill avatarUrlFormat's two placeholders, in that
		// order.
		String avatarUrl = String.format(new UrlConstants().avatarUrlFormat, AppUtils.encodeText(item.getRole_id()), AppUtils.encodeText(item.getEmp_no()));

		// This is the same tag check as for the theme icon. The URL is loaded only when the
		// avatar's tag is empty or holds a different URL.
		if(TextUtils.isEmpty((String)holder.avatar.getTag()) ||  !avatarUrl.equals(holder.avatar.getTag())){
			ImageLoader.getInstance().displayImage(avatarUrl, holder.avatar, this.avatarOptions);
			holder.avatar.setTag(avatarUrl);
		}

		return convertView;
	}

	/**
	 * Created once per inflated row and stored as its tag. Its fields are filled at inflation and
	 * never replaced.
	 */
	static class GreetingCardViewHolder {
		View firstDot;
		TextView cardType;
		TextView targetTel;
		TextView date;
		TextView time;
		ImageView musicIcon;
		ImageView contentIcon;
		TextView musicName;
		TextView musicAuthor;
		TextView musicThoughts;
		TextView personName;
		ImageView avatar;
		ImageView themeIcon;
		View stateIcon;
		TextView stateText;
	}
}
