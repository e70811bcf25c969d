/*
 * Shows the device's images as a two-column grid of folder albums and opens the picker for the
 * tapped folder. onCreate reads the selection limits from the launching intent and registers for
 * events. initView then calls initData to scan all images into groupList before the adapter takes
 * its copy of that list. A tap forwards the folder path, folder name and both limits to
 * LocalImgSelectActivity. The screen closes itself when a MessageEvent2 carrying "guanbi_xiangce"
 * arrives, which the picker posts when it sends, cancels or is backed out of.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.ImgGroupInfo;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalImgGroupActivity extends AppCompatActivity{

	private TextView title;
	private Button backBotton;
	private GridView mGridView;
	private GroupAdapter mAdapter;
	public List<ImageInfo> mlistImgInfos;
	private ArrayList<ImgGroupInfo> groupList = new ArrayList<ImgGroupInfo>();
	/**
	 * Holds the parent folder paths already turned into groups, so initData can tell with one
	 * lookup whether an image starts a new group.
	 */
	private HashSet<String> mGroupNameSet = new HashSet<String>();
	private int picTotal = 0;
	private int count = 0;
	private boolean flag = false;
	private int chosenCount;
	private String directoryPath;
	private int maxImageCount = 0;
	@Override
	public void onBackPressed() {
		// 返回键监听
		finish();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_unit_img_group);
		Intent intent = getIntent();
		// Both limits are only passed through to the picker; 10 and -1 are used when the caller
		// omits them, and the picker treats -1 as a request to work out the count itself.
		maxImageCount = intent.getIntExtra("maxImageCount", 10);
		chosenCount = intent.getIntExtra("chosenCount", -1);
		// Registered here and unregistered in onDestroy, so getmessage can close this screen while
		// the picker sits on top of it.
		EventBus.getDefault().register(this);
		initView();
	}
	
	/**
	 * Groups images by the path of their parent folder. Each group keeps the path of the first
	 * image that created it as its groupPath.
	 */
	private void initData() {
	for (ImageInfo imageInfo1 : MediaImageUtils.queryImages(this, null)) {
	    File file1 =new File(imageInfo1.getFilePath());
		// Groups are keyed by the full parent path, while the shown name is only the last folder
		// segment, so two same-named folders in different places stay separate groups.
		String pathName = file1.getParentFile().getName();
		String pathParent = file1.getParentFile().getPath();
		// Example: /x/cam/1.jpg then /x/cam/2.jpg gives one group named cam with path /x/cam
		// holding both images, which the grid labels "(2)".
		if (mGroupNameSet.contains(pathParent)) {
			for (int i = 0; i < groupList.size(); i++) {
				ImgGroupInfo imgGroupInfo1 = groupList.get(i);
				if(imgGroupInfo1.getGroupPath().equals(pathParent)){
					imgGroupInfo1.getImgInfos().add(imageInfo1);
				}
			}
		} else {
			 ImgGroupInfo info = new ImgGroupInfo();
			    info.setGroupName(pathName);
			    info.setGroupPath(pathParent);
			    info.setImgInfos(new ArrayList<>());
			    info.getImgInfos().add(imageInfo1);
			mGroupNameSet.add(pathParent);
			groupList.add(info);
			Log.i("ImgActivity", "新建group");
		}
	}
}
	private void initView(){
		title=(TextView)findViewById(R.id.title);
		backBotton=(Button)findViewById(R.id.btn_back);
		mGridView=(GridView)findViewById(R.id.localImg_grid);
		title.setText("本地相册");
		backBotton.setVisibility(View.VISIBLE);
		backBotton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must run before the adapter is built, because GroupAdapter clones groupList and never
		// sees groups added later.
		initData();
		mGridView.setNumColumns(2);
		mGridView.setHorizontalSpacing(10);
		mGridView.setVerticalSpacing(10);
		mAdapter = new GroupAdapter(groupList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击事件，传递目录地址和本地相册名称到下一个页面
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent = new Intent(LocalImgGroupActivity.this, LocalImgSelectActivity.class);
            	intent.putExtra("directoryPath", groupList.get(position).getGroupPath());
            	intent.putExtra("name", groupList.get(position).getGroupName());
				intent.putExtra("maxImageCount", maxImageCount);
				intent.putExtra("chosenCount", chosenCount);
            	startActivity(intent);
            }
        });

	}
	
	@Subscribe
	public void getmessage(MessageEvent2 event){
		if (event==null) {
			return;
		}
		if (event.message.equals("guanbi_xiangce")) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);	
	}
	private class GroupAdapter extends BaseAdapter {
		private ArrayList<ImgGroupInfo> itemList;
		public GroupAdapter(ArrayList<ImgGroupInfo> list) {
			// Shallow copy: the adapter keeps its own list of the same group objects, so adding
			// groups to groupList afterward does not change its count.
			itemList = (ArrayList<ImgGroupInfo>) list.clone();
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final GroupViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(LocalImgGroupActivity.this)
						.inflate(R.layout.local_unit_img_group_item, null);
				holder = new GroupViewHolder();
				holder.imgGroupIcon = (ImageView) convertView.findViewById(R.id.item_imgGroup);
				holder.tv_groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
				holder.tv_groupCount = (TextView) convertView.findViewById(R.id.tv_groupImgCount);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			ImgGroupInfo bean = itemList.get(position);
			holder.tv_groupName.setText(bean.getGroupName());
			int count = bean.getImgInfos().size();
			String tv_groupName = "("+count+")";
			holder.tv_groupCount.setText(tv_groupName);
			// Uses the group's first image as its cover; every group is created holding one image,
			// so index 0 exists.
			String path = "file://"+bean.getImgInfos().get(0).getFilePath();
			Glide.with(LocalImgGroupActivity.this).load(path).into(holder.imgGroupIcon);
			return convertView;
		}

		private class GroupViewHolder {
			ImageView imgGroupIcon;
			TextView tv_groupName;
			TextView tv_groupCount;
		}
	}

}
