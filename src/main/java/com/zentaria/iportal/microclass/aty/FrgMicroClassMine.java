/*
 * Builds a personal page: the employee number and name, a head photo, a banner image, and a list
 * of menu entries read from the offline database for the menu id in the arguments. The head photo
 * path is looked up on a worker thread and handed to the handler as message 2, which decodes and
 * shows the image. MineAdapter draws each entry with a thick or thin divider, depending on whether
 * its parent menu changes. A tap on an entry goes to an AtyGridView instance that starts the
 * matching screen.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrgMicroClassMine extends FrgBase{
    private View rootView;
    private AtyGridView gridView;
    private  ImageView headIcon;
    private  MyListView listView;
    /**
     * Parent menu id of the row being bound and of the current group's first row;
     * MineAdapter.getView uses them to choose divider heights.
     */
    private  String currentParentMenuId ="";
    private  String prevParentMenuId ="";
    private  TextView nameText,accountText;
    private  App app13;
    private ImageView myMicroImage;

    private String menuId;
    private MineAdapter adapter = null;
    private List<GridViewItemInfo> items = new ArrayList<GridViewItemInfo>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){

                // Message 2 carries the path of a head photo file that exists;
                // BitmapFactory.decodeFile returns null if the file cannot be decoded.
                case 2:
                    Object obj = msg.obj;
                    if(obj != null){
                        String path = (String) obj;
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        showHeadBitmap(bitmap);
                    }
                    break;
            }
        }

    };

    private void initViews(){
        accountText = (TextView) rootView.findViewById(R.id.tv_account);
        nameText = (TextView) rootView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        myMicroImage = (ImageView) rootView.findViewById(R.id.img_my_micro);
        headIcon = (ImageView) rootView.findViewById(R.id.img_icon_head);//头像
        listView = (MyListView) rootView.findViewById(R.id.mylistview);

        // The banner fills the parent's width and is a quarter as tall as the stored screen width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);//改变image大小
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        // Index 1 of app13.getSelectedIds() is read as the screen width and must be an Integer; a
        // value of 1080 gives a height of 270.
        int screenWidth = (Integer) app13.getSelectedIds().get(1);
        params.height = screenWidth/4;
        myMicroImage.setLayoutParams(params);





    }

    /**
     * Queries the offline database again with menuId and replaces the adapter, so each call shows
     * the current rows; menuId must already be set.
     */
    public void refreshList(){
        items = new OfflineDBHelper(getContext()).queryGroup1GrandchildMenus(menuId);
        adapter = new MineAdapter(getContext(), items);
        listView.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_micro_class_mine, container,
                false);
        app13 = App.getInstance();
        // The fragment needs arguments holding MENUID; getArguments() returns null when none were
        // set, and this line would then throw.
        menuId = getArguments().getString("MENUID");

        // This AtyGridView is used only so MineItemClickListener can call clickStartAty; initData
        // is left empty.
        gridView=new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        // app13 and menuId are set above because initViews and refreshList read them.
        initViews();
        loadHeadPhoto();
        refreshList();
        return rootView;
    }


    public void loadHeadPhoto(){

        // The name and number are shown at once; only the photo lookup goes to a worker thread.
        final String empNo = App.getInstance().getEmpNo();
        final String empName = App.getInstance().getEmpName();
        accountText.setText(empNo);
        nameText.setText(empName);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseParser parser = new ResponseParser();
                String path = parser.getHeadPhotoPath(App.getInstance().getEmpNo(),com.zentaria.iportal.app.AppContants.FacePhotoStore.getPhotoDir());
                // Without a path no message is sent and the head image stays as it is.
                if(TextUtils.isEmpty(path)){
                    return ;
                }
                File localFile = new File(path);
                // A message is sent only for a file that exists on disk.
                if(localFile != null && localFile.exists()){
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = path;
                    handler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    public void showHeadBitmap(Bitmap bitmap){
        // The same prepared bitmap goes into both the background and the foreground; the
        // background's alpha is set to 0, so only the foreground image shows.
        BitmapDrawable d = new BitmapDrawable(BitmapUtils2.prepareBitmap(bitmap));
        headIcon.setBackgroundDrawable(d);
        headIcon.getBackground().setAlpha(0);//透明度
        //头像
        headIcon.setImageBitmap(BitmapUtils2.prepareBitmap(bitmap));
    }

    protected class MineAdapter extends BaseAdapter{
        private Context context;
        private List<GridViewItemInfo> items;

        private LayoutInflater inflater;// 视图容器

        private DisplayImageOptions options;

        public MineAdapter(Context context, List<GridViewItemInfo> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            // 返回数据总数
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



        /**
         * currentParentMenuId and prevParentMenuId carry over between calls, so a row's divider
         * depends on the row bound just before it.
         */
        @Override
        public View getView(final int position,final View convertView,ViewGroup parent) {
            View view=convertView;
            MineViewHolder mineViewHolder=null;
            if(view==null){
                view=inflater.inflate(R.layout.frg_micro_class_mine_item, null);
                ImageView img=(ImageView)view.findViewById(R.id.img_my_01);
                ImageView img2=(ImageView)view.findViewById(R.id.img_my_02);
                ImageView img3=(ImageView)view.findViewById(R.id.img_new_icon);
                TextView tv=(TextView)view.findViewById(R.id.tv_my_01);
                RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.rl_my_01);
                TextView tv2=(TextView)view.findViewById(R.id.tv_my_flag);


                mineViewHolder =new MineViewHolder(img,img2,img3,tv,rl,tv2);
                view.setTag(mineViewHolder);

            }else{
                mineViewHolder = (MineViewHolder) view.getTag();
            }

            ImageView img = mineViewHolder.iconImage;
            ImageView img2 = mineViewHolder.dividerImage;
            ImageView img3 = mineViewHolder.newIconImage;
            TextView tv = mineViewHolder.titleText;
            RelativeLayout rl = mineViewHolder.itemLayout;
            TextView tv2 = mineViewHolder.flagText;

            GridViewItemInfo itemInfo=items.get(position);

            currentParentMenuId=itemInfo.getParentMenuId();
            // Row 0 gets a 16 px divider and starts the first group. After that, a row under the
            // current group's parent gets 2 px, and a row under a different parent gets 16 px and
            // starts a new group; parent ids A, A, B bound in order give 16, 2, 16.
            if(position==0){
                LinearLayout.LayoutParams ll1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,16);
                img2.setLayoutParams(ll1);
                prevParentMenuId=items.get(0).getParentMenuId();
            }else{
                if(currentParentMenuId.equals(prevParentMenuId)){
                    LinearLayout.LayoutParams ll=(LinearLayout.LayoutParams)img2.getLayoutParams();
                    ll.height=2;
                }else{
                    prevParentMenuId=currentParentMenuId;
                    LinearLayout.LayoutParams ll1=(LinearLayout.LayoutParams)img2.getLayoutParams();
                    ll1.height=16;
                }
            }


            // The icon is loaded by its icon name through FileImageUtils.
            FileImageUtils.loadImage(context, itemInfo
                            .getIconName(),
                    img);
            tv.setText(itemInfo.getMenuName());
            // A new listener on each bind captures the current position, so a recycled row opens
            // its new item.
            rl.setOnClickListener(new MineItemClickListener(position, rl));


            return view;
        }

        /**
         * Looks up the tapped item by its position and passes it, the context and the position to
         * the AtyGridView instance, which starts the screen for it.
         */
        protected class MineItemClickListener implements View.OnClickListener {
            private int anchor;
            private RelativeLayout itemLayout;

            public MineItemClickListener(int anchor, RelativeLayout itemLayout) {
                this.anchor = anchor;
                this.itemLayout = itemLayout;
            }

            @Override
            public void onClick(View v) {
                final GridViewItemInfo item = items.get(anchor);
                gridView.clickStartAty(item,context,anchor);

            }
        }

        class MineViewHolder {
            ImageView iconImage = null;
            ImageView dividerImage = null;
            TextView titleText = null;
            RelativeLayout itemLayout = null;
            TextView flagText = null;
            ImageView newIconImage;

            /**
             * Arguments map in order: img to iconImage, img2 to dividerImage, img3 to
             * newIconImage, tv to titleText, rl to itemLayout and tv2 to flagText.
             */
            public MineViewHolder(ImageView img,ImageView img2,ImageView img3,TextView tv,RelativeLayout rl,TextView tv2){
                this.iconImage = img;
                this.dividerImage = img2;
                newIconImage=img3;
                this.titleText = tv;
                this.itemLayout = rl;
                this.flagText = tv2;
            }
        }

    }
}
