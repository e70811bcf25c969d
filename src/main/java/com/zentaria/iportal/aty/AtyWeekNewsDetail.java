/*
 * Shows one weekly news item as a swipeable set of images, each with its own text and page number.
 * initData reads the url and content_title extras and starts DetailLoadTask, which parses the
 * response in the background. On success it fills news_details and installs ImagePagerAdapter, and
 * onPageSelected then keeps the text and page number in step with the pager. Tapping an image
 * slides the title bar away or back and hides or shows the text area. The right menu opens a popup
 * whose pick action downloads the current image, decodes it and writes it as a JPEG under
 * ALBUM_PATH on a separate thread.
 */
package com.zentaria.iportal.aty;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.NewsDetail;
import com.zentaria.iportal.bean.WeekNewsItemResult;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.ExtendedViewPager;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.view.TouchImageView;
import com.zentaria.iportal.view.YScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AtyWeekNewsDetail extends AtyBase implements View.OnClickListener, ViewPager.OnPageChangeListener  {
	private DetailLoadTask getNews;
	private Context context;
	//设置图片下载路径
	private final static String  ALBUM_PATH = Environment.getExternalStorageDirectory()+"/iportal/images/";
	private RelativeLayout rl_title_nav;
	private Button btn_back,right_menu;
	private TextView curr_page,total_page,news_title,tv_content;
	private ProgressBar progress_bar_spinner;
	private YScrollView mScrollView;
	private ExtendedViewPager viewPager;
	/**
	 * Stays null until a successful load. getCount treats null as 0 pages, and onPageSelected and
	 * the save action index into the list by pager position.
	 */
	private List<NewsDetail> news_details;
	private String content_title="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_week_news_detail);
		initView();
		initData();
		
	}

	private void initData() {
		Intent intent=this.getIntent();
		String url=intent.getStringExtra("url");
		content_title=intent.getStringExtra("content_title");
		 if (getNetworkstate() == true) {
				getNews=(DetailLoadTask) new DetailLoadTask();
				getNews.execute(url);
			} else {
				new NetworkErrorDialog(context).show();
			}
	}

	private void initView() {
		context=this;
		viewPager = (ExtendedViewPager)findViewById(R.id.viewpager); 
		rl_title_nav=(RelativeLayout)findViewById(com.zentaria.iportalandroid.R.id.rl_title_nav);
		btn_back=(Button)findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		right_menu=(Button)findViewById(com.zentaria.iportalandroid.R.id.right_menu);
		viewPager.setOnPageChangeListener(this);

		btn_back.setOnClickListener(this);
		right_menu.setOnClickListener(this);
		mScrollView=(YScrollView)findViewById(com.zentaria.iportalandroid.R.id.scroll_view);
		curr_page=(TextView)findViewById(com.zentaria.iportalandroid.R.id.curr_page);
		total_page=(TextView)findViewById(com.zentaria.iportalandroid.R.id.total_page);
		news_title=(TextView)findViewById(com.zentaria.iportalandroid.R.id.news_title);
		tv_content=(TextView)findViewById(com.zentaria.iportalandroid.R.id.tv_content);
		progress_bar_spinner=(ProgressBar)findViewById(com.zentaria.iportalandroid.R.id.progress_bar_spinner);
	}
	
	
	class DetailLoadTask extends AsyncTask<String, Integer, WeekNewsItemResult> {
		@Override
		protected WeekNewsItemResult doInBackground(String... params) {
			ResponseParser q = new ResponseParser();
			WeekNewsItemResult result=q.parseNewsDetail(params[0]);
			return result;
		}
		@Override
		protected void onPostExecute(WeekNewsItemResult result) {
			progress_bar_spinner.setVisibility(View.GONE);
			if (result != null) {
					if (TextUtils.equals("1", result.getIsOk())) {
						// news_details must be set before the adapter is attached, because
						// getCount and instantiateItem read it.
						news_details=result.getNews();
						viewPager.setAdapter(new ImagePagerAdapter(context));
						viewPager.setCurrentItem(0);
						total_page.setText(result.getPages());
						news_title.setText(content_title);
						// The first entry's text and page number are set directly here;
						// onPageSelected updates them for later pages.
						tv_content.setText(news_details.get(0).getContent());
						curr_page.setText(news_details.get(0).getPage_no());
					}else{
						ToastUtils2.showShortTextToast(context, result.getMsg());
					}
			} else {
				ToastUtils2.showShortTextToast(context, getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		    progress_bar_spinner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens a GET connection with a ten-minute connect timeout. It returns the body stream only
	 * for HTTP 200; for any other code it disconnects and returns null.
	 */
	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10 * 60 * 1000);// 设置连接超时时间
		conn.setRequestMethod("GET");
		int code = conn.getResponseCode();
		if (code == 200) 
		return conn.getInputStream();
		conn.disconnect();
		return null;
	}
	
	/**
	 * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1. For
	 * example, 2500 bytes arrive as writes of 1024, 1024 and 452. The input is closed in finally
	 * even when a read throws.
	 */
	public byte[] readStream(InputStream inStream) throws Exception  
	{  
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();  
	    byte[] buffer = new byte[1024];  
	    int len = 0;  
	    try {
	    while( (len = inStream.read(buffer)) != -1 ) 
	    {  
	        outputStream.write(buffer, 0, len);  
	    }  
	    } finally {
	    inStream.close();  
	    }
	    outputStream.close();  
	    return outputStream.toByteArray();  
	}
 
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.zentaria.iportalandroid.R.id.btn_back) {// 关闭当前界面
			// Cancelling a pending load keeps onPostExecute from touching views after leaving.
			// getNews is cleared so the task is no longer referenced.
			if (getNews != null) {
				getNews.cancel(true);
				getNews = null;
			}
			onBackPressed();
			this.finish();
		} else if (id == com.zentaria.iportalandroid.R.id.right_menu) {
			showPopFormBottom(viewPager.getCurrentItem());
		} 
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {	
	}

	@Override
	public void onPageSelected(int arg0) {
		// The pager index doubles as the index into news_details, so page n shows entry n's text
		// and page number.
		tv_content.setText(news_details.get(arg0).getContent());
		curr_page.setText(news_details.get(arg0).getPage_no());
	}
	
	@SuppressLint("ResourceAsColor")
	public void showPopFormBottom(final int position) {
		TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);
		takePhotoPopWin.pickPictureButton.setText("保存当前图片到本地");
		takePhotoPopWin.takePictureButton.setTextColor(getResources().getColor(R.color.gray));
		takePhotoPopWin.takePictureButton.setText("下载提示");
		// The second button is greyed out and made unclickable, so it only serves as a caption.
		takePhotoPopWin.takePictureButton.setClickable(false);
		takePhotoPopWin.showAtLocation((View) findViewById(R.id.viewpager), Gravity.CENTER, 0, 0);
		takePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
			@Override
			public void onTakePhoto() {
				
			}
			@Override
			public void onPickPhoto() {
				// The URL is read on the UI thread before the worker thread starts. Download,
				// decode and file writing all run off the UI thread.
				final String imageUrl=news_details.get(position).getImg_url();
				  new Thread(new Runnable() {
			            BufferedOutputStream outputStream = null;
			            Bitmap bitmap = null;
			            
			            public void run() {
			                                try {
			                                   byte[] data=readStream(getImageStream(imageUrl));
			                                   bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			                                   // 判断SD卡是否已挂载
			                                   	String storage = Environment.getExternalStorageState();
			                                    // The image is written only while external storage
			                                    // is mounted; otherwise a toast reports that no
			                                    // storage card was found.
			                                    if (storage.equals(Environment.MEDIA_MOUNTED)) {
			                                    	File file = new File(ALBUM_PATH);
			                                    	if (!file.exists())
			                                    		file.mkdirs();
			                                    	// The name comes from the current time in
			                                    	// milliseconds, so separate saves get separate
			                                    	// files.
			                                    	File image = new File(ALBUM_PATH +System.currentTimeMillis() + ".jpg");
			                                    	if (!image.exists())
			                                    		image.createNewFile();
			                                    	outputStream = new BufferedOutputStream(new FileOutputStream(image));
			                                        // JPEG quality 100 is the highest setting
			                                        // Bitmap.compress accepts.
			                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			                                        outputStream.flush();
			                                        ToastUtils2.showShortTextToast(context,getResources().getString(com.zentaria.iportalandroid.R.string.save_successful));
			                                    } else {
			                                    	ToastUtils2.showShortTextToast(AtyWeekNewsDetail.this, "未检测到储存卡");
			                                    }
			                                } catch (Exception e) {
			                                        e.printStackTrace();
			                                } finally {
			                                        // The stream is closed and the bitmap recycled
			                                        // whether or not saving succeeded, since the bitmap
			                                        // is only used for this one write.
			                                        try {
			                                            if (outputStream != null)
			                                            	outputStream.close();
			                                            if (bitmap != null)
			                                            	bitmap.recycle();
			                                        } catch (IOException e) {
			                                            e.printStackTrace();
			                                        }
			                                    }
			                                }
			           }).start();
			}
			
		});
	}
	
	
	class ImagePagerAdapter extends PagerAdapter{
		private LayoutInflater inflater;
		private DisplayImageOptions displayOptions;
		private TouchImageView currentView;
		
		boolean controlsVisible=true;
		Message message=new Message();
		/**
		 * Distance the title bar slides up. It is read once, when the adapter is built.
		 */
		float titleBarHeight;
		
		public ImagePagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			displayOptions=new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
			titleBarHeight=rl_title_nav.getHeight();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page adds two views to the container, the image and its spinner, with the
			// spinner stored as the image's tag. Both must be removed here or spinners would pile
			// up.
			container.removeView((View)((View)object).getTag());
			container.removeView((View)object);
		}

		@Override
		public int getCount() {
			return news_details==null?0:news_details.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TouchImageView multiTouchImg=new TouchImageView(container.getContext());
			ProgressBar spinner=new ProgressBar(container.getContext());
			container.addView(multiTouchImg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			container.addView(spinner, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			multiTouchImg.setTag(spinner);
			// The listener receives this page's own spinner, showing it while loading and hiding
			// it on completion or failure.
			ImageLoader.getInstance().displayImage(news_details.get(position).getImg_url(),multiTouchImg, displayOptions,new ImageLoadListener(spinner));
			multiTouchImg.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					// Each tap alternates between two states. Hidden slides the bar from 0 to
					// -titleBarHeight over 200 ms and hides the text; shown reverses both.
					if(controlsVisible){
						mScrollView.setVisibility(View.GONE);
						ObjectAnimator anim=ObjectAnimator.ofFloat(rl_title_nav,"translationY",0.0f,-titleBarHeight).setDuration(200);
						anim.start();
					}else{
						mScrollView.setVisibility(View.VISIBLE);
						ObjectAnimator anim=ObjectAnimator.ofFloat(rl_title_nav,"translationY",-titleBarHeight,0.0f).setDuration(200);
						anim.start();
					}
					controlsVisible=!controlsVisible;
				}
			});
			return multiTouchImg;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the image view itself as the page key, so a page matches by
			// equality with its view.
			return view.equals(object);
		}
		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			// When the primary page changes, the previous page's zoom is reset, so swiping back
			// shows it unzoomed.
			if(currentView!=null&&currentView.isZoomed()){
				currentView.resetZoom();
			}
			currentView=(TouchImageView) object;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		class ImageLoadListener extends SimpleImageLoadingListener {
			private ProgressBar progressBar;
			public ImageLoadListener(ProgressBar progressBar){
				this.progressBar=progressBar;
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message = null;
				// Maps each FailReason type to a readable message. A type without a case leaves
				// message null.
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "Input/Output error";
					break;
				case DECODING_ERROR:
					message = "Image can't be decoded";
					break;
				case NETWORK_DENIED:
					message = "Downloads are denied";
					break;
				case OUT_OF_MEMORY:
					message = "Out Of Memory error";
					break;
				case UNKNOWN:
					message = "Unknown error";
					break;
				}
				progressBar.setVisibility(View.GONE);
				ToastUtils2.showShortTextToast(context, message);
			}
		}
	}
	
}
