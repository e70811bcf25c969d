/*
 * Lets the user pick images from one folder and hands the chosen ones back by broadcast. onCreate
 * reads the limits and folder from the intent and loads that folder's images into imgInfos. It
 * then builds the grid, whose adapter shares that same list. Taps toggle a position in y_Check and
 * feed updateCheck, which records chosen positions in isSelected within the remaining quota and
 * asks the handler to refresh the count label. Thumbnails are fetched from the media store on
 * background tasks only when scrolling stops, and are kept in a memory cache. Sending, cancelling
 * or pressing back also posts a close event so the album list beneath finishes too.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.LruCache;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class LocalImgSelectActivity extends AppCompatActivity{
	private ArrayList<ImageInfo> imgInfos = new ArrayList<ImageInfo>();
	private ProgressDialog progressDialog;
	private ImageGridAdapter mAdapter;
	private Button backBotton,okButton;
	private TextView title,imgNum,tvCancel;
    private RelativeLayout okRelative;
	private String name;
	private GridView mGridView;
	/**
	 * Keys are grid positions of chosen images; a key is present only while that image is chosen,
	 * so size() is the number chosen on this screen.
	 */
	public Map<Integer, Boolean> isSelected;
	private int maxImageCount = 0;
//  声明一个map用来存储图片对应的按钮的状态，true为已选中，false为未选中
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> y_Check =new HashMap<Integer, Boolean>();
    private static final int MSG_UPDATE_SELECTION = 10;
    private int chosenCount;

    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every selection change refreshes the label and re-enables the OK button, which the
            // OK click disabled.
            if (msg.what == MSG_UPDATE_SELECTION) {
                if (isSelected.size() > 0) {
                    imgNum.setText("已选" + isSelected.size() + "张");
                } else {
                    imgNum.setText("已选0张");
                }
                okButton.setEnabled(true);
            }
        }
    };
	
	private void initView(){//初始化控件
		title=(TextView)findViewById(R.id.title);
		tvCancel =(TextView)findViewById(R.id.tv_name_suspend);
		backBotton=(Button)findViewById(R.id.btn_back);
		imgNum=(TextView)findViewById(R.id.tvCount);
		okRelative=(RelativeLayout)findViewById(R.id.relativeOk);
		mGridView=(GridView)findViewById(R.id.localImg_grid);
		okButton=(Button)findViewById(R.id.btnOk);
		title.setText(name);
		imgNum.setText("已选0张");
		backBotton.setVisibility(View.VISIBLE);
		tvCancel.setText("取消 ");
		backBotton.setOnClickListener(new ButtonClickListener());
		tvCancel.setOnClickListener(new ButtonClickListener());
		okButton.setOnClickListener(new ButtonClickListener());
		mAdapter = new ImageGridAdapter(this, imgInfos, mGridView);
		mGridView.setAdapter(mAdapter);
		// Consuming every touch on the bottom bar keeps taps from reaching the grid items drawn
		// beneath it.
		okRelative.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void loadImages(String path){
        List<ImageInfo> images = MediaImageUtils.queryImages(this, path);
        // An empty folder leaves imgInfos unchanged and only shows a toast.
        if (images.size() > 0) {
            imgInfos.clear();
            imgInfos.addAll(images);
        } else {
            Toast.makeText(this, "该目录没有图片", Toast.LENGTH_SHORT).show();
        }
    }
	
	private void sendSelectedImages(){
		ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
		Set<Integer> keySet = isSelected.keySet();
		 // With nothing chosen this returns without finishing, and the OK button stays disabled
		 // until the next selection change goes through the handler.
		 if (keySet.size()<=0) {
			return;
		}
		 // Keys are positions in imgInfos; HashMap iteration order is unspecified, so the sent
		 // list need not follow the order of tapping.
		 for (Integer integer : keySet) {
			 list.add(imgInfos.get(integer));
		}
		Intent intent= new Intent();
		Log.e("MeFragment", "当前选中的图片数量："+list.size()+"图片地址"+list.toString());
		intent.putExtra("selectItems", list);
		// Receivers registered for this action get the chosen images under the selectItems extra;
		// the close event posted next also finishes the album list.
		intent.setAction("MyBroadcastReceiver");
		this.sendBroadcast(intent);
		EventBus.getDefault().post(new MessageEvent2("guanbi_xiangce"));
		finish();
	}


	private class ImageGridAdapter extends BaseAdapter {
		private static final String TAG = "MyGridViewAdapter";
		private ContentResolver resolver;
		private LruCache<String, Bitmap> boundBitmaps;
		private List<ImageInfo> images;
		private Context context;
		private GridView gridView;
		private HashSet<ThumbnailTask> tasks;
		private int firstVisibleItem, visibleCount;
		private boolean firstLoad = true;
		
		public ImageGridAdapter(Context context, List<ImageInfo> images, GridView gridView) {
			this.context = context;
			this.images = images;
			this.gridView = gridView;
			this.tasks = new HashSet<ThumbnailTask>();
			this.resolver = context.getContentResolver();
			// The cache budget is one fifth of the heap limit in bytes, e.g. a 256 MB limit gives
			// about 51 MB; sizeOf counts each bitmap's pixel bytes, so entries are evicted by size
			// rather than by count.
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			int cacheSize = maxMemory / 5;
			this.boundBitmaps = new LruCache<String, Bitmap>(cacheSize){
				
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getRowBytes() * value.getHeight();
				}
				
			};
			gridView.setOnScrollListener(new ScrollListener());
		}
		
		private void updateCheck(CheckBox checkBox, ImageView imageView,final int position) {
			if (checkBox.isChecked()) {//判断checkBox被选中   
				if (!isSelected.containsKey(position)) {//判断容器内是否有当前Item的状态
					// The quota subtracts images chosen before this screen: maxImageCount 9 and
					// chosenCount 3 allow 6, and a seventh check is undone, its toggle state reset
					// and a toast shown.
					if (isSelected.size() < (maxImageCount-chosenCount)) {
						imgInfos.get(position).setSelect(true);
						isSelected.put(position, true);
						imageView.setColorFilter(Color.parseColor("#77000000"));
						handler.sendEmptyMessage(MSG_UPDATE_SELECTION);
					} else {
						checkBox.setChecked(false);
						y_Check.put(position, false);
						Toast.makeText(context, "最多选择"+maxImageCount+"张图片", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// Unchecking needs no limit check; removing a key that was never added leaves the
				// map unchanged.
				imgInfos.get(position).setSelect(false);
				isSelected.remove(position);
				imageView.setColorFilter(null);
				handler.sendEmptyMessage(MSG_UPDATE_SELECTION);
			}
			Log.i(TAG, "已存入map中的IMG"+isSelected.toString());
		}
		
		private class ItemViewHolder{
			ImageView thumbView;
			CheckBox checkBox;
			RelativeLayout itemLayout;
		}
		
		private class ScrollListener implements AbsListView.OnScrollListener {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				ImageGridAdapter.this.firstVisibleItem = firstVisibleItem;
				ImageGridAdapter.this.visibleCount = visibleItemCount;
				// Scroll state does not change before the first fling, so the first onScroll with
				// visible items loads the initial screen, once.
				if (firstLoad && visibleItemCount > 0) {
					preloadThumbnails(firstVisibleItem, visibleItemCount);
					firstLoad = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Thumbnails load only when the grid is at rest; any scrolling cancels pending
				// loads, so a fast fling doesn't queue a task for every passing cell.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					preloadThumbnails(ImageGridAdapter.this.firstVisibleItem, ImageGridAdapter.this.visibleCount);
				} else {
					cancelTasks();
				}
			}
			
		}
		
		private class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
			
			private String imageId = null;

			@Override
			protected Bitmap doInBackground(String... params) {
				imageId = params[0];
				// The image id must parse as a long, because it is the media store row id used to
				// fetch the small thumbnail.
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, Long.parseLong(imageId), MediaStore.Images.Thumbnails.MINI_KIND, null);
				if (bitmap != null) {
					cacheBitmap(params[0], bitmap);
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				// getView tags each ImageView with its image id, so a view recycled for another
				// image is no longer found and the late bitmap is not shown, though it stays
				// cached.
				ImageView imageView = (ImageView)ImageGridAdapter.this.gridView.findViewWithTag(imageId);
				if (bitmap != null && imageView != null) {
					imageView.setImageBitmap(bitmap);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					fadeIn(imageView);
				}
				tasks.remove(this);
			}
			
		}

		@Override
		public int getCount() {
			// images is the activity's imgInfos list itself, so changes made by loadImages show up
			// here after notifyDataSetChanged.
			return images == null ? 0 : images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertview, ViewGroup parent) {
			final ItemViewHolder itemHolder;
			if (convertview == null) {
				convertview = LayoutInflater.from(context).inflate(R.layout.local_unit_img_select_item, null);
				itemHolder = new ItemViewHolder();
				itemHolder.thumbView = (ImageView) convertview.findViewById(R.id.item_localImg);
				itemHolder.checkBox = (CheckBox) convertview.findViewById(R.id.item_checkBox);
				itemHolder.itemLayout = (RelativeLayout) convertview.findViewById(R.id.gridItem_Real);
				convertview.setTag(itemHolder);
			} else {
				itemHolder = (ItemViewHolder) convertview.getTag();
			}// end if(null == convertView)，对于已经存在的convertView就不用重复设置了。
			
			//初始化checkbox和背景颜色
			if (isSelected.containsKey(position)) {
				// Rebinding a recycled view must reset both the check and the dark overlay, or a
				// reused cell would show the previous image's selection.
				boolean isChecked = isSelected.get(position);
				itemHolder.checkBox.setChecked(isChecked);
				itemHolder.thumbView.setColorFilter(Color.parseColor("#77000000"));
			} else {
				itemHolder.checkBox.setChecked(false);
				itemHolder.thumbView.setColorFilter(null);
			}
			if (!y_Check.containsKey(position)) {//初始化对应每一个布局的选中状态为未选中
				y_Check.put(position, false);
			}
			// Tapping the cell flips the checkbox by hand, while tapping the checkbox flips it
			// through the widget before onClick; both paths then toggle y_Check and let
			// updateCheck act on the checkbox's new state.
			itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(TAG,"点击选择item:position:"+position+"状态："+y_Check.get(position));
					if (!y_Check.get(position)) {
						itemHolder.checkBox.setChecked(true);
						y_Check.put(position, true);

					}else {
						itemHolder.checkBox.setChecked(false);
						y_Check.put(position, false);
						
					}
					Log.e(TAG,"点击选择item:position:"+position+"改变状态："+y_Check.get(position));
					updateCheck(itemHolder.checkBox,itemHolder.thumbView,position);
				}
			});
			itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(TAG,"点击选择item:position:"+position+"当前状态："+y_Check.get(position));
					if (!y_Check.get(position)) {
						y_Check.put(position, true);
					}else {
						y_Check.put(position, false);
					}
					Log.e(TAG,"点击选择item:position:"+position+"改变状态："+y_Check.get(position));
					updateCheck(itemHolder.checkBox,itemHolder.thumbView,position);
				}
			});
            String id = images.get(position).getId();
			itemHolder.thumbView.setTag(id);
			// Only a cached thumbnail is shown here; a miss is filled later by preloadThumbnails
			// when scrolling stops.
			setThumbnail(id, itemHolder.thumbView);
			return convertview;
		}
		
		private void setThumbnail(String imageId, ImageView imageView) {
			Bitmap bitmap = getCachedBitmap(imageId);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				// On a cache miss the current drawable stays in place and only the scale type
				// switches to CENTER.
				imageView.setScaleType(ImageView.ScaleType.CENTER);
			}
		}
		
		private void preloadThumbnails(int fromIndex, int loadCount) {
			try {
				// Each cache miss starts its own task; each hit is applied directly to the
				// on-screen view carrying the matching tag.
				for (int i = fromIndex; i < fromIndex + loadCount; i++) {
					ImageInfo imageInfo = images.get(i);
					String key = imageInfo.getId();
					Bitmap cachedBitmap = getCachedBitmap(key);
					if(cachedBitmap == null){//查无缓存，则创建一个线程异步加载
						ThumbnailTask thumbnailTask = new ThumbnailTask();
						tasks.add(thumbnailTask);
						thumbnailTask.execute(key);
					} else {
						ImageView imageView = (ImageView) gridView.findViewWithTag(key);
						// 注意：imageView有可能滑出屏幕后被回收，此时为null
						if (cachedBitmap != null && imageView != null) {
							imageView.setImageBitmap(cachedBitmap);
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void cancelTasks() {
			if (tasks != null) {
				for (ThumbnailTask thumbnailTask : tasks) {
					// cancel(false) lets a running fetch finish and cache its bitmap, but
					// AsyncTask then skips onPostExecute, so clearing the set here is what drops
					// these tasks.
					thumbnailTask.cancel(false);
				}
				tasks.clear();
			}
		}
		
		public Bitmap getCachedBitmap(String key) {
			return this.boundBitmaps.get(key);
		}
		
		public void cacheBitmap(String key, Bitmap bitmap) {
			Bitmap cachedBitmap = getCachedBitmap(key);
			// Keeps the first bitmap stored for a key, so a second task for the same image does
			// not replace it.
			if (cachedBitmap == null) {//未缓存，则存入内存缓存
				this.boundBitmaps.put(key, bitmap);
			}
		}
		
		private void fadeIn(ImageView imageView) {
			// Fades from 30% to full opacity over 200 ms, and fill-after holds the final opacity.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
			alphaAnimation.setDuration(200);
	        alphaAnimation.setFillAfter(true);
	        imageView.setAnimation(alphaAnimation);
		}
	}

	private class ButtonClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_back) {
				// Back clears the selection and closes only this screen, posting no event, so the
				// album list stays open.
				y_Check.clear();
				isSelected.clear();
				LocalImgSelectActivity.this.finish();

			} else if (id == R.id.btnOk) {
				// Disabled first so repeated taps can't send twice; the handler re-enables it on
				// the next selection change.
				okButton.setEnabled(false);
				sendSelectedImages();

			} else if (id == R.id.tv_name_suspend) {
				y_Check.clear();
				isSelected.clear();
				// Cancel, unlike the back button, posts the close event so both screens finish.
				EventBus.getDefault().post(new MessageEvent2("guanbi_xiangce"));
				LocalImgSelectActivity.this.mAdapter.notifyDataSetChanged();
				finish();
			}

		}
		
	}

	@Override
	public void onBackPressed() {
		y_Check.clear();
		isSelected.clear();
		// The system back key behaves like Cancel rather than the on-screen back button: both
		// screens close.
		EventBus.getDefault().post(new MessageEvent2("guanbi_xiangce"));
		finish();
		progressDialog.dismiss();
	}

    @SuppressLint("UseSparseArrays")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_unit_img_select);
        Intent intent = getIntent();
        maxImageCount = intent.getIntExtra("maxImageCount", 10);
		chosenCount = intent.getIntExtra("chosenCount", -1);
		// When no count is passed, it is taken from the app-wide imageList size minus one.
		if (chosenCount == -1) {
			chosenCount = App.getInstance().imageList.size() - 1;
		}
		String path = getIntent().getStringExtra("directoryPath");
		// Created before loadImages and initView, since the adapter, click handlers and handler
		// all read it.
		isSelected = new HashMap<Integer, Boolean>();
		loadImages(path);
		name = getIntent().getStringExtra("name");
		progressDialog=new ProgressDialog(this,3);
		progressDialog.setMessage("上传中...");
		initView();
		
	}

	
}
