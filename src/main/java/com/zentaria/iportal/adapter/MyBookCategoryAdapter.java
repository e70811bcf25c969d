/*
 * Binds a list of BookInfo to rows that show the title, author, times, counts, size, price and
 * summary, and loads each cover through Universal Image Loader. getView inflates a fixed row
 * layout only when no recycled row is given, and keeps the row's views in a DataWrapper tag. On
 * each bind it writes the texts and attaches a BookClickListener for that position. A tap raises
 * the entry's look count, refreshes the list and opens AtyMyBooKDetails with the book id.
 * AnimateFirstDisplayListener fades in each image URI the first time it finishes loading.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyMyBooKDetails;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 书籍列表适配器
 * 
 */
public class MyBookCategoryAdapter extends BaseAdapter
{

	/**
	 * 缓存列表数据
	 *
	 */
	class DataWrapper
	{
		/**
		 * Views of one inflated row. The tv_book_icon_details slot is filled with the size view
		 * (tv_big_or_small) and read back into it, so its name and its content differ.
		 */
		TextView 			tv_name								= null;
		TextView 			tv_book_category_summary			= null;
		TextView 			tv_book_type_author				    = null;
		LinearLayout 		lout_book_cate_adapter				= null;
		TextView 			tv_book_price 	                    = null;
		TextView 			tv_book_publish_time	            = null;
		TextView			tv_book_magazine_ci					= null;
		TextView			tv_book_magazine_looktimes			= null;
		ImageView			img_icon_details					= null;
		TextView 			tv_book_icon_details	 			= null;
		ImageView           gold_coin                           = null;


		
		public DataWrapper(ImageView img_icon_details,TextView tv_name, TextView tv_book_category_summary,
				TextView tv_book_type_author,LinearLayout lout_book_cate_adapter,TextView tv_book_icon_details,TextView tv_book_price,
				TextView tv_book_publish_time,TextView tv_book_magazine_ci,TextView tv_book_magazine_looktimes,ImageView gold_coin)
		{
		
			this.img_icon_details=img_icon_details;
			this.tv_name = tv_name;
			this.tv_book_category_summary = tv_book_category_summary;
			this.tv_book_type_author = tv_book_type_author;
			this.lout_book_cate_adapter=lout_book_cate_adapter;
		    this.tv_book_icon_details=tv_book_icon_details;
		    this.tv_book_price=tv_book_price;
		    this.tv_book_publish_time=tv_book_publish_time;
		    this.tv_book_magazine_ci=tv_book_magazine_ci;
		    this.tv_book_magazine_looktimes=tv_book_magazine_looktimes;
		    this.gold_coin = gold_coin;
		}
	}

	/** 加载xml文件解析器 */
	private LayoutInflater						inflater;

	/** 上下文 */
	private Context								context;

	/** 数据集合列表 */
	private List<BookInfo>						book_list	    		= new ArrayList<BookInfo>();
	
	/** 图片加载监听器 */
	private   ImageLoadingListener        animateFirstListener = new AnimateFirstDisplayListener();
	
	/** 图片显示配置	 */
	private DisplayImageOptions options;
	
	/**  被适配的布局 */
	private int									item;

	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param item 
	 * @param book_list 数据集合
	 */
	public MyBookCategoryAdapter(Context context, int item, List<BookInfo> book_list)
	{
		this.context  = context;
		this.item     = item;
		this.book_list = book_list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		 // Options used for every cover. An empty URI or a failed load shows life_default_bg, and
		 // resetViewBeforeLoading clears a reused ImageView before its new image arrives. Images
		 // are cached on disk, scaled exactly, decoded as RGB_565 at two bytes per pixel, turned
		 // by EXIF data and shown with a 300 ms fade.
		 options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg) //图片地址为空的时候显示此处
		.showImageOnFail(R.drawable.life_default_bg) //图片加载失败的时候显示此处
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}

	@Override
	public int getCount()
	{
		return this.book_list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.book_list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView  img_icon_details= null;
		TextView tv_name = null;
		TextView tv_book_category_summary=null;
		TextView tv_book_type_author=null;
        LinearLayout	lout_book_cate_adapter=null;
        TextView 		tv_big_or_small = null;//大小
        TextView 	    tv_book_price = null;//价格
		TextView 	    tv_book_publish_time = null;//出版时间
		TextView		tv_book_magazine_ci	= null;
		TextView		tv_book_magazine_looktimes = null;//观看次数
		ImageView       gold_coin = null;//金币


		if (null == convertView)
		{
			// The row always comes from the book_category_info_item_details_to_book layout. Its
			// views are looked up once here and stored in the tag.
			convertView = inflater.inflate(R.layout.book_category_info_item_details_to_book, null);
			img_icon_details =(ImageView) convertView.findViewById(R.id.img_icon);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_book_type_author=(TextView)convertView.findViewById(R.id.tv_book_type_author);
			lout_book_cate_adapter=(LinearLayout)convertView.findViewById(R.id.lout_book_cate_adapter);
			tv_book_category_summary = (TextView)convertView.findViewById(R.id.tv_book_category_summary);
			tv_book_magazine_ci = (TextView)convertView.findViewById(R.id.tv_book_magazine_ci);
			tv_book_magazine_looktimes = (TextView)convertView.findViewById(R.id.tv_book_magazine_looktimes);
			tv_big_or_small = (TextView)convertView.findViewById(R.id.tv_big_or_small);
			tv_book_price = (TextView)convertView.findViewById(R.id.tv_book_price);
			tv_book_publish_time = (TextView)convertView.findViewById(R.id.tv_book_publish_time);
			gold_coin = (ImageView)convertView.findViewById(R.id.gold_coin);
			convertView.setTag(new DataWrapper(img_icon_details, tv_name, tv_book_category_summary, tv_book_type_author,lout_book_cate_adapter,tv_big_or_small,tv_book_price,tv_book_publish_time,tv_book_magazine_ci,tv_book_magazine_looktimes,gold_coin));
		}
		else
		{
			DataWrapper wrapper = (DataWrapper) convertView.getTag();
			img_icon_details = wrapper.img_icon_details;
			tv_name = wrapper.tv_name;
			tv_book_category_summary = wrapper.tv_book_category_summary;
			tv_book_type_author = wrapper.tv_book_type_author;
			lout_book_cate_adapter=wrapper.lout_book_cate_adapter;
		    tv_big_or_small=wrapper.tv_book_icon_details;
		    tv_book_price=wrapper.tv_book_price;
		    tv_book_publish_time=wrapper.tv_book_publish_time;
            tv_book_magazine_ci=wrapper.tv_book_magazine_ci;
            tv_book_magazine_looktimes=wrapper.tv_book_magazine_looktimes;
            gold_coin = wrapper.gold_coin;
		}
	
		// Each text is written only when its getter returns non-null; a null leaves the view's
		// current text in place.
		if (null != book_list.get(position).getTitle())
		{
			tv_name.setText(book_list.get(position).getTitle());

		}
		
		// A new listener holding the current position is set on every bind, replacing the one a
		// reused row carried, so a tap opens the book that row now shows.
		lout_book_cate_adapter.setOnClickListener(new BookClickListener(position));
		
		if(null != book_list.get(position).getAuthor())
		{
			tv_book_type_author.setText(book_list.get(position).getAuthor());
			
		}
		
		if(null != book_list.get(position).getPublishTime())
		{
			tv_book_publish_time.setText(book_list.get(position).getPublishTime());
		}
		if(null != book_list.get(position).getUpTiems())
		{
			tv_book_magazine_ci.setText(book_list.get(position).getUpTiems());
		}
		if(null != book_list.get(position).getLookTimes())
		{
			tv_book_magazine_looktimes.setText(book_list.get(position).getLookTimes());
		}
		if(null != book_list.get(position).getSize())
		{
			tv_big_or_small.setText(book_list.get(position).getSize());
		}
		if(null != book_list.get(position).getPrice())
		{
			// A price of exactly "0" shows 免费 and hides the coin icon. Any other non-null price is
			// shown as given with the coin visible. Both branches set the visibility, so a reused
			// row gets the right state.
			if(book_list.get(position).getPrice().equals("0"))
			{
				tv_book_price.setText("免费");
				gold_coin.setVisibility(View.GONE);
			}
			else
			{
				tv_book_price.setText(book_list.get(position).getPrice());
				gold_coin.setVisibility(View.VISIBLE);
			}
		}
	
		if (null != book_list.get(position).getSummary())
		{
			// A summary longer than 31 characters is cut to its first 30 plus "...". A
			// 40-character summary shows 30 characters and the ellipsis, while one of exactly 31
			// is shown whole.
			if(book_list.get(position).getSummary().length() > 31){
				String sub = book_list.get(position).getSummary().substring(0, 30);
				tv_book_category_summary.setText(sub + "...");
			}else{
				String sub = book_list.get(position).getSummary();
				tv_book_category_summary.setText(sub);
			}
		}
		
		
		//加载图片时调用如下代码：
		ImageLoader.getInstance().displayImage(
				book_list.get(position).getBookCoverUrl(), 
				img_icon_details, options,animateFirstListener);
		return convertView;
	}
	
	//----图片首次加载时渐显-----
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so this URI record is shared by all adapters of this class for the life of the
		 * process; the synchronized wrapper guards concurrent contains and add.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A URI gets the extra 500 ms fade only on its first completed load. Once it is
			// recorded, later loads of that URI skip the animation, and a null bitmap records
			// nothing.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}
		
	
	/**
	 *书籍点击listener 
	 */
	private class BookClickListener implements View.OnClickListener
	{
		/**
		 * Position captured at bind time; the entry is looked up again when the tap happens.
		 */
		private int postion;

		public BookClickListener(int postion)
		{
			this.postion = postion;
		}

		@Override
		public void onClick(View v)
		{
			BookInfo bookInfo = book_list.get(postion);
			
			//判断点击列表是否越界
			if(bookInfo==null || postion>=book_list.size()){
				// Stops without counting or navigating when the entry is null or the position is
				// not below the current list size.
				return;
			}
			
			// The look count is kept as text: " 12" trims to 12, becomes 13 and is saved as "13".
			// notifyDataSetChanged then rebinds the visible rows so the new count appears. A null
			// or non-numeric count makes this line throw before the activity starts.
			int times = Integer.parseInt(book_list.get(postion).getLookTimes().trim())+1;
			book_list.get(postion).setLookTimes(times+"");
			notifyDataSetChanged();
		    
			Intent intent=new Intent(context, AtyMyBooKDetails.class);
			// The context may not be an Activity, and starting an activity from a non-Activity
			// context needs FLAG_ACTIVITY_NEW_TASK. The detail screen gets the book id under the
			// "BOOKID" extra.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("BOOKID", bookInfo.getBookId());
			context.startActivity(intent);
			
		}

	}
}
