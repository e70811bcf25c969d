/*
 * Builds the emotion panel: a horizontal row of category tabs above a pager that shows one
 * fragment per category. Both are driven by EmotionIconMap.getEmotionTypes, so tab and page
 * positions line up. Tapping a tab records the new selection, rebinds the old and new tab rows,
 * and jumps the pager to the same position. Each page fragment is created on first request from
 * the category's fragment class and given the input box set through setEditText.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentaria.iportal.aty.ProxyActivity;
import com.zentaria.iportal.secondhandmarket.message.base.BaseEmotionFragment;
import com.zentaria.dallas_core.ui.view.decoration.CommonVerticalItemDecoration;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.MsgRecyclerView;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;
import com.zentaria.iportal.secondhandmarket.message.view.NoHorizontalScrollViewPager;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportalandroid.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//自定义表情面板
public class KeyBoardEmotionView extends LinearLayout implements MsgRecyclerView.ItemClickListener {



    NoHorizontalScrollViewPager viewPager;
    MsgRecyclerView tabView;
    EmotionTabAdapter tabAdapter;
    /**
     * Read only when a page fragment is first created. Fragments made before setEditText keep the
     * value they got, which is null if it had not been set yet.
     */
    EditText editText;//文本输入框



    public KeyBoardEmotionView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself, so the pager and tab list below are looked
        // up among its own children.
        inflate(context, R.layout.chat_keyboard_emotion_layout, this);
        viewPager = findViewById(com.zentaria.dallas_mo.R.id.noHoriScrollViewPager);

        tabView = findViewById(com.zentaria.dallas_mo.R.id.emotionTabView);
        tabView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        tabView.setOnItemClickListener(this);
        tabView.addItemDecoration(new CommonVerticalItemDecoration());
        tabAdapter = new EmotionTabAdapter(EmotionIconMap.getEmotionTypes());//设置分类适配器
        tabView.setAdapter(tabAdapter);

        // The context must be a ProxyActivity, since its fragment manager hosts the pages; any
        // other context fails with a ClassCastException.
        FragmentManager fragmentManager = ((ProxyActivity)context).getSupportFragmentManager();
        viewPager.setAdapter(new EmotionPagerAdapter(fragmentManager,EmotionIconMap.getEmotionTypes()));
    }

    //处理分类点击事件
    @Override
    public void onItemClick(HeaderAndFooterAdapter adapter, int position, View view) {
        //设置选中项
        tabAdapter.setSelected(position);
        //通知重绘
        tabAdapter.notifyItemChanged(tabAdapter.getLastSelected());
        // Together with the call above, this rebinds both rows whose color depends on the
        // selection: going from tab 0 to tab 1 redraws row 0 unchecked and row 1 checked.
        tabAdapter.notifyItemChanged(position);
        // Passing false skips the slide animation when switching pages.
        viewPager.setCurrentItem(position, false);

    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public KeyBoardEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyBoardEmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public KeyBoardEmotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    //emoji表情tab适配器
    class EmotionTabAdapter extends HeaderAndFooterAdapter<EmotionType> {

        /**
         * Starts at -1 and only changes in setSelected, which copies the previous selection, so
         * after the first tap it always names a real row.
         */
        private int lastSelected = -1;//上次的选择项
        private int selected = 0;//这次的选择项

        public EmotionTabAdapter(List<EmotionType> emotionTypeList) {
            super(emotionTypeList);
        }

        @Override
        public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(KeyBoardEmotionView.this.getContext()).inflate(R.layout.chat_keyboard_emotion_tab_item_layout,parent,false);
            TabViewHolder viewHolder = new TabViewHolder(view);
            return viewHolder;
        }

        public int getLastSelected(){
            return this.lastSelected;
        }

        @Override
        public void onBindDataViewHolder(ViewHolder viewHolder, int position, EmotionType emotionType, EmotionType otherType) {
            TabViewHolder holder = (TabViewHolder)viewHolder;
            holder.icon.setImageResource(emotionType.getEmotionTypeIcon());
            // Background color alone marks the selected tab; the choice is remade on every bind,
            // so a row only changes color when it is rebound.
            if (position == selected){
                holder.root.setBackgroundColor(KeyBoardEmotionView.this.getResources().
                        getColor(com.zentaria.dallas_mo.R.color.chat_keyboard_emotion_tab_item_checked_color));
            } else {
                holder.root.setBackgroundColor(KeyBoardEmotionView.this.getResources().
                        getColor(com.zentaria.dallas_mo.R.color.chat_keyboard_emotion_tab_item_unchecked_color));
            }
        }

        public void setSelected(int position){
            // The old value must be saved before it is overwritten, since onItemClick reads it to
            // redraw the row that loses the highlight. Tapping the current tab makes both values
            // equal and rebinds one row twice.
            this.lastSelected = this.selected;
            this.selected = position;
        }
    }

    class TabViewHolder extends ViewHolder{
        View root;
        ImageView icon;
        public TabViewHolder(View view) {
            super(view);
            root = view.findViewById(com.zentaria.dallas_mo.R.id.emotionTabItemRoot);
            icon = view.findViewById(com.zentaria.dallas_mo.R.id.emotionTabItemIcon);
        }
    }

    class EmotionPagerAdapter extends FragmentPagerAdapter {

        private List<EmotionType> emotionTypes;
        /**
         * Caches one fragment per category, so repeated getItem calls for a page return the same
         * instance with the same input box.
         */
        private Map<EmotionType, BaseEmotionFragment> fragments;

        public EmotionPagerAdapter(FragmentManager fm, List<EmotionType> emotionTypes) {
            super(fm);
            this.emotionTypes = emotionTypes;
            fragments = new HashMap<>();
        }

        @Override
        public int getCount() {
            return emotionTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            EmotionType emotionType = emotionTypes.get(position);
            if (!fragments.containsKey(emotionType)){//若fragment未创建
                Class<? extends BaseEmotionFragment> fragmentClazz = emotionType.getFragmentClass();
                try {
                    // newInstance needs an accessible no-argument constructor. If creation fails,
                    // the error is logged, nothing is stored, and getItem returns null for that
                    // category.
                    BaseEmotionFragment baseEmotionFragment = fragmentClazz.newInstance();//创建新的fragment
                    baseEmotionFragment.setEditText(editText);
                    baseEmotionFragment.setEmotionType(emotionType);
                    fragments.put(emotionType, baseEmotionFragment);
                } catch (Exception e) {
                    LogUtils2.errorTagged(EmotionPagerAdapter.class, "create Fragment failure");
                }
            }
            return fragments.get(emotionType);
        }
    }
}
