/*
 * Shows the organization structure as a two-level list: ranks, each with its groups. onCreate
 * registers the activity as a socket listener and sends the request in loadData(). The reply of
 * type 302 is posted to the main thread by handler and parsed in loadData(String), which refills
 * organizationFirItems and creates or refreshes DataAdapter. Each rank row builds a DataSecAdapter
 * for its groups. Tapping a group opens its chat and closes this screen.
 */
package com.zentaria.iportal.circle.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.circle.bean.OrganizationFirItem;
import com.zentaria.iportal.circle.bean.OrganizationResult;
import com.zentaria.iportal.circle.bean.OrganizationSecItem;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.circle.view.AvatarGenerator;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AtyCircleOrganization extends AtyBase implements MessageListener2 {
    @BindView(R.id.lv_organization) ListView lvOrganization;
    @BindView(butterknife.R.id.title) TextView title;
    /**
     * Shared list that DataAdapter reads from. It is replaced in place on every successful reply,
     * so the adapter always sees the same list object.
     */
    private List<OrganizationFirItem> organizationFirItems = new ArrayList<>();
    /**
     * Null until the first successful reply. After that it is only refreshed.
     */
    private DataAdapter dataAdapter = null;

    @OnClick(R.id.btn_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Unregisters as a listener before finishing, so later replies are no longer delivered to
        // a closing screen.
        ClientIoHandler.listeners.remove(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ClientIoHandler.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_organization);
        ButterKnife.bind(this);
        title.setText("组织架构");
        // Registers before the request goes out, so the reply cannot arrive while no listener is
        // in place.
        ClientIoHandler.listeners.add(this);
        loadData();
    }

    protected class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return organizationFirItems.size();
        }

        @Override
        public Object getItem(int position) {
            return organizationFirItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           // Inflates a row and its holder only when no recycled view is supplied. Otherwise the
           // holder stored in the tag is reused.
           if (convertView == null) {
               convertView = LayoutInflater.from(AtyCircleOrganization.this).inflate(R.layout.circle_organization_fir_item, null);
               convertView.setTag(new ViewHolder(convertView));
           }
           bindFirItem((OrganizationFirItem)getItem(position), (ViewHolder)convertView.getTag());
           return convertView;
        }

        private void bindFirItem(OrganizationFirItem item, ViewHolder viewHolder) {
            Glide.with(AtyCircleOrganization.this).load(item.getIconUrl()).into(viewHolder.imgIcon);
            viewHolder.tvName.setText(item.getRankName());
            // A fresh nested adapter is built on every bind, because a recycled row may belong to
            // another rank.
            viewHolder.lvOrganiztion.setAdapter(new DataSecAdapter(item.getList()));
            // Every bind shows the nested list expanded, so a row the user collapsed opens again
            // when it is rebound.
            viewHolder.imgClick.setSelected(true);
            viewHolder.lvOrganiztion.setVisibility(View.VISIBLE);
            // A rank with no groups cannot be tapped. For example, a rank whose list is empty
            // stays expanded, shows an empty nested list, and ignores clicks.
            if (item.getList().size()>0){
                viewHolder.lyContent.setClickable(true);
            } else {
                viewHolder.lyContent.setClickable(false);
            }
        }

        /**
         * Adapter for the groups under one rank. It keeps the list it is given and does not copy
         * it.
         */
        protected class DataSecAdapter extends BaseAdapter {

            private List<OrganizationSecItem> items;

            public DataSecAdapter(List<OrganizationSecItem> items) {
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
                if (convertView == null) {
                    convertView = LayoutInflater.from(AtyCircleOrganization.this).inflate(R.layout.circle_organization_sec_item, null);
                    convertView.setTag(new ViewHolder(convertView));
                }
                bindSecItem((OrganizationSecItem)getItem(position), (ViewHolder)convertView.getTag());
                return convertView;
            }

            private void bindSecItem(OrganizationSecItem item, ViewHolder viewHolder) {
                // The avatar is drawn from the icon name and the two colors, not loaded from a URL
                // as the rank icon is.
                viewHolder.imgIcon.setImageBitmap(AvatarGenerator.createAvatarBitmap(AtyCircleOrganization.this, item.getIconName(), item.getFontColor(), item.getBackColor()));
                viewHolder.tvName.setText(item.getGroupName());
                viewHolder.tvContent.setText(item.getMemberNum());
                // The group item is stored on the view so the click handler can read its id and
                // name back.
                viewHolder.tvContent.setTag(item);
            }

            class ViewHolder {
                @BindView(R.id.ly_content) LinearLayout lyContent;
                @BindView(R.id.img_icon) CircleImageView imgIcon;
                @BindView(com.zentaria.dallas_core.R.id.tv_name) TextView tvName;
                @BindView(R.id.tv_content) TextView tvContent;

                ViewHolder(View view) {
                    ButterKnife.bind(this, view);
                }

                @OnClick(R.id.ly_content)
                void onItemClick() {
                    // Passes the group id and name as "GROUP_ID" and "GROUP_NAME" extras, which
                    // are read from the tag set in bindSecItem.
                    startActivity(new Intent(AtyCircleOrganization.this, AtyCircleGroupChat.class)
                            .putExtra("GROUP_ID",
                                    ((OrganizationSecItem)tvContent.getTag()).getGroupId())
                            .putExtra("GROUP_NAME",
                                    ((OrganizationSecItem)tvContent.getTag()).getGroupName()));
                    // Calls the activity's onBackPressed, so this screen unregisters and closes
                    // once the chat has been started.
                    onBackPressed();
                }
            }
        }

        class ViewHolder {
            @BindView(R.id.ly_content) LinearLayout lyContent;
            @BindView(R.id.img_icon) CircleImageView imgIcon;
            @BindView(com.zentaria.dallas_core.R.id.tv_name) TextView tvName;
            @BindView(R.id.img_click) ImageView imgClick;
            @BindView(R.id.lv_organization) MyListView lvOrganiztion;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            // expands or collapses the nested group list
            @OnClick(R.id.ly_content)
            void onItemClick() {
                // The arrow's selected state records whether the row is expanded. Each tap flips
                // it and shows or hides the nested list to match.
                if (imgClick.isSelected()) {
                    imgClick.setSelected(false);
                    lvOrganiztion.setVisibility(View.GONE);
                } else {
                    imgClick.setSelected(true);
                    lvOrganiztion.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onReceiveMessage(short type, String message) {
        // Only replies of type 302 are handled here. Every other type is ignored.
        if (type == 302) {
            Message msg = new Message();
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    // hands the received response over to the main thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadData((String) msg.obj);
        }
    };

    private void loadData(String json) {
        OrganizationResult result = JSON.parseObject(json, OrganizationResult.class);
        if (result.getIsOk().equals("1")) {
            // The list is cleared before the new items are added, so a repeated reply replaces the
            // old data instead of adding to it.
            organizationFirItems.clear();
            organizationFirItems.addAll(result.getList());
            // The first reply attaches the adapter, and later replies only notify it.
            if (dataAdapter == null) {
                dataAdapter = new DataAdapter();
                lvOrganization.setAdapter(dataAdapter);
            } else {
                dataAdapter.notifyDataSetChanged();
            }

        } else if (result.getIsOk().equals("0")) {
            // With isOk "0" the list keeps its previous contents and only the server's message is
            // shown. Any other value is ignored.
            ToastUtils2.showShortTextToast(this, result.getMsg());
        }
    }

    private void loadData() {
        DBResult data = new DBResult();
        // Only the user id is sent, and the request is made once from onCreate.
        data.setUserId(AppPrefs.getUid(this));
        // the response arrives in onReceiveMessage with subtype 302
        CircleImManager.sendPacket(data,
                (short) 300,
                (short) 302);
    }
}
