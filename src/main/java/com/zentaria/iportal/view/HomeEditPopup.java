/*
 * Shows a bubble popup anchored above a view, half the window wide, that lists the edit entries of
 * a home module item (firstItem.getList3()) as icon-and-title rows. The constructor sets up the
 * bubble, initView inflates the content and wires the list before adding it, and EditItemAdapter
 * builds each row and handles its tap. A tap on a row with a menu id opens the matching screen
 * from the offline menu table using the constructor's groupId. A row without one reports
 * firstItem's group id to the OnEditSelectListener, and either tap closes the popup.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeEditItem;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class HomeEditPopup extends BubbleDialog {
    private View editView;
    private ListView listView;
    private Context context;
    private HomeFirstItem firstItem;
    private OnEditSelectListener listener;
    private String groupId;

    public HomeEditPopup(Activity aty, HomeFirstItem firstItem, String groupId) {
        super(aty);
        setTransParentBackground();
        setPosition(Position.TOP);
        setLayout(CommonUtils.getWindowWidth(aty)/2, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        this.context = aty;
        this.firstItem = firstItem;
        this.groupId = groupId;
        initView(aty);
    }

    @SuppressLint("InflateParams")
    private void initView(Activity aty) {
        editView = aty.getLayoutInflater().inflate(R.layout.home_module_edit_pop, null);
        // initListView looks up the ListView inside editView, so it must run after the inflate
        // above; the content view is added only once the adapter is set.
        initListView();
        addContentView(editView);
    }

    private void initListView() {
        listView = (ListView) editView.findViewById(R.id.lv_home_edit_pop);
        EditItemAdapter editItemAdapter = new EditItemAdapter(firstItem.getList3());
        listView.setAdapter(editItemAdapter);
    }

    /**
     * Optional; with no listener, tapping a row that has no menu id just closes the popup.
     */
    public void setOnEditSelectListener(OnEditSelectListener listener){
        this.listener = listener;
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    protected class EditItemAdapter extends BaseAdapter {
        private List<HomeEditItem> items;
        private AtyGridView gridHelper;
        public EditItemAdapter(List<HomeEditItem> items){
            this.items = items;
            // Anonymous AtyGridView subclass with an empty initData, held only so that its
            // clickStartAty can be called from row taps.
            gridHelper = new AtyGridView() {
                @Override
                protected void initData() {

                }
            };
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not used, so each row
            // gets its own click listener bound to its position.
            View itemView = LayoutInflater.from(context).inflate(R.layout.home_edit_pop_item,null);
            ImageView icon = (ImageView) itemView.findViewById(R.id.img_icon);
            FileImageUtils.loadImage(context,items.get(position).getIcon(),icon);
            TextView title = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            title.setText(items.get(position).getTitle());

            // The last row hides its divider line so the list ends without a trailing separator.
            if (position == getCount()-1){
                itemView.findViewById(com.king.zxing.R.id.line).setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with a menu id are looked up by that id in the offline database and
                    // launched with this popup's groupId; rows without one go to the listener with
                    // firstItem's own group id instead.
                    if (!TextUtils.isEmpty(items.get(position).getMenuId())){
                        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                        GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(items.get(position).getMenuId());
                        gridHelper.clickStartAty(itemInfo,context,position,groupId);
                    }else if (listener!=null){
                        listener.onSelect(firstItem.getGroupId());
                    }

                    // Reached on both branches and also when no listener is set, so every tap
                    // closes the popup.
                    dismiss();
                }
            });

            return itemView;
        }

    }

    /**
     * Receives the group id of the home item whose tapped entry had no menu id.
     */
    public interface OnEditSelectListener{
        void onSelect(String groupId);
    }
}
