/*
 * RecyclerView adapter that shows one card per ModuleBean, made of a coloured title and a nested
 * MyListView of key/value rows. Each bind builds a fresh KeyValueAdapter from the bean's subtitle,
 * its two subtitle colours and its row list, and that adapter highlights any row whose key equals
 * the subtitle. The modules list is kept by reference as passed to the constructor, and setData is
 * empty, so content changes only through that list.
 */
package com.zentaria.iportal.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.adapter.BaseAdapter;
import com.zentaria.iportal.module.bean.ModuleBean;
import com.zentaria.iportal.module.bean.ModuleTitleBean;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class InfoModuleAdapter extends BaseAdapter {
    private final Context context;
    private final List<ModuleBean> modules;

    public InfoModuleAdapter(Context context, List<ModuleBean> modules) {
        super(context);
        this.context = context;
        this.modules = modules;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return modules==null?0:modules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModuleBean moduleBean = modules.get(position);
        InfoModuleViewHolder infoModuleViewHolder = (InfoModuleViewHolder) holder;
        // A title is shown only when it is non-null and non-empty. Its titleColor and bgColor must
        // then be strings that Color.parseColor accepts, such as "#3366CC", or binding throws.
        if(!TextUtils.isEmpty(moduleBean.getTitle())&&!moduleBean.getTitle().equals("")){
            infoModuleViewHolder.tv_title.setText( moduleBean.getTitle());
            infoModuleViewHolder.tv_title.setTextColor(Color.parseColor(moduleBean.getTitleColor()));
            infoModuleViewHolder.tv_title.setBackgroundColor(Color.parseColor(moduleBean.getBgColor()));
        }else {
            // Clears the text and background because holders are reused; without this, a recycled
            // card would keep the previous module's title.
            infoModuleViewHolder.tv_title.setText("");
            infoModuleViewHolder.tv_title.setBackgroundColor(Color.TRANSPARENT);
        }
        // Builds a new inner adapter on each bind, so the nested list always matches the module at
        // this position.
        KeyValueAdapter keyValueAdapter = new KeyValueAdapter(context, moduleBean.getSubTitle(), moduleBean.getSubTitleColor(),moduleBean.getSubTitleBgColor(), moduleBean.getBeanList());
        infoModuleViewHolder.mlv_bean.setAdapter(keyValueAdapter);
    }

    @Override
    public void setData(List pDatas) {

    }

    private class KeyValueAdapter extends android.widget.BaseAdapter {

        private final Context context;
        private final List<ModuleTitleBean> list;
        private final String title;
        private final String titleColor;
        private final String titleBgColor;

        public KeyValueAdapter(Context context,String title,String titleColor,String titleBgColor, List<ModuleTitleBean> list) {
            this.context = context;
            this.title = title;
            this.titleColor = titleColor;
            this.titleBgColor = titleBgColor;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getItem and getView do not check for a null list; ListView calls them only when
            // getCount is above zero.
            ModuleTitleBean moduleTitleBean = list.get(position);
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.module_kv_item, parent, false);
            LinearLayout ll_key_value = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ll_key_value);
            TextView key = (TextView) ViewFinder.findViewCached(convertView, R.id.key);
            TextView value = (TextView) ViewFinder.findViewCached(convertView, R.id.value);
            // getKey must be non-null, while a null title simply never matches. Both branches set
            // every colour, so a reused row does not keep an earlier highlight.
            if(moduleTitleBean.getKey().equals(title)){
                ll_key_value.setBackgroundColor(Color.parseColor(titleBgColor));
                key.setTextColor(Color.parseColor(titleColor));
                value.setTextColor(Color.parseColor(titleColor));
            }else {
                // Rows that do not match get a white background with black key and value text.
                ll_key_value.setBackgroundColor(Color.parseColor("#FFFFFF"));
                key.setTextColor(Color.parseColor("#000000"));
                value.setTextColor(Color.parseColor("#000000"));
            }
            key.setText(moduleTitleBean.getKey());
            value.setText(moduleTitleBean.getValue());
            return convertView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.info_module_item, parent, false);
        return new InfoModuleViewHolder(view);
    }

    public class InfoModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.mlv_bean)
        MyListView mlv_bean;


        public InfoModuleViewHolder(View itemView) {
            super(itemView);
            // Fills tv_title and mlv_bean through
            // InfoModuleAdapter$InfoModuleViewHolder_ViewBinding; if a required view is missing,
            // construction fails.
            ButterKnife.bind(this,itemView);

        }
    }
}
