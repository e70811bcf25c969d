/*
 * Builds the emotion panel from one inflated layout: a horizontal tab strip and a pager, both
 * backed by EmotionIconRegistry.getEmotionTypes, so tab i and page i show the same type. A tab tap
 * updates the tab adapter's selection, rebinds the old and new tab rows, and jumps the pager to
 * that index without animation. Each page is a fragment created by reflection from its type and
 * handed the edit text and keyboard listener this view holds at that moment. The context passed to
 * any constructor must be an AppCompatActivity, because its fragment manager hosts the pages.
 */
package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.BaseEmotionFragment;
import com.zentaria.dallas_core.ui.view.NoHorizontalScrollViewPager;
import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboard;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyBoardEmotionView extends LinearLayout implements MsgRecyclerView.OnItemClickListener {

  NoHorizontalScrollViewPager pager;
  MsgRecyclerView tabView;
  EmotionTabAdapter tabAdapter;
  EditText editText;

  ChatKeyboard.KeyboardOperateListener emotionListener;
  /**
   * Once hideTabIcons sets this, nothing clears it.
   */
  private boolean tabIconsHidden = false;

  public KeyBoardEmotionView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    setOrientation(VERTICAL);
    LinearLayout.inflate(context, R.layout.chat_keyboard_emotion_layout_mo, this);
    pager = findViewById(R.id.noHoriScrollViewPager);
    tabView = findViewById(R.id.emotionTabView);
    tabView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    tabView.setOnItemClickListener(this);
    tabAdapter = new EmotionTabAdapter(EmotionIconRegistry.getEmotionTypes());
    tabView.setAdapter(tabAdapter);
    // The cast throws ClassCastException for any other context, such as a wrapper around the
    // activity.
    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
    EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(manager, EmotionIconRegistry.getEmotionTypes());
    pager.setAdapter(emotionPagerAdapter);
  }

  /**
   * setSelectedIndex must come first so that getPreviousIndex returns the old selection. For
   * example, with tab 0 selected, tapping tab 2 sets previous to 0 and selected to 2, rebinds rows
   * 0 and 2, then shows page 2. Tapping the already selected tab rebinds that one row twice.
   */
  @Override
  public void onItemClick(HeaderAndFooterAdapter adapter, int position, View itemView) {
    tabAdapter.setSelectedIndex(position);
    tabAdapter.notifyItemChanged(tabAdapter.getPreviousIndex());
    tabAdapter.notifyItemChanged(position);
    pager.setCurrentItem(position, false);
  }


  /**
   * The edit text and the listener are read only when getItem first builds a page, so set both
   * before the pager creates its fragments. Fragments already built keep the earlier values.
   */
  public void setEditText(EditText editText) {
    this.editText = editText;
  }

  public void setEmotionListener(ChatKeyboard.KeyboardOperateListener emotionListener) {
    this.emotionListener = emotionListener;
  }

  /**
   * Hides the icon on every tab except the first and rebinds all rows. No call shows the icons
   * again.
   */
  public void hideTabIcons() {
    tabIconsHidden = true;
    tabAdapter.notifyDataSetChanged();
  }

  class EmotionTabViewHolder extends ViewHolder {

    View root;
    ImageView icon;

    public EmotionTabViewHolder(View itemView) {
      super(itemView);
      root = itemView.findViewById(R.id.emotionTabItemRoot);
      icon = itemView.findViewById(R.id.emotionTabItemIcon);
    }
  }

  class EmotionTabAdapter extends HeaderAndFooterAdapter<EmotionType> {

    /**
     * Stays -1 until the first setSelectedIndex, after which it holds the index that was selected
     * before.
     */
    private int previousIndex = -1;
    private int selectedIndex = 0;

    public EmotionTabAdapter(List<EmotionType> datas) {
      super(datas);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
      return new EmotionTabViewHolder(LayoutInflater.from(KeyBoardEmotionView.this.getContext())
          .inflate(R.layout.chat_keyboard_emotion_tab_item_layout_mo, parent, false));
    }

    public int getPreviousIndex() {
      return previousIndex;
    }

    /**
     * Visibility and background are set in both branches on every bind, because a recycled holder
     * still carries the look of the row it showed before.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, EmotionType item,
        EmotionType lastItem) {
      EmotionTabViewHolder viewHolder = (EmotionTabViewHolder) holder;
      if (tabIconsHidden && position != 0) {
        viewHolder.icon.setVisibility(GONE);
      } else {
        viewHolder.icon.setVisibility(VISIBLE);
      }
      viewHolder.icon.setImageResource(item.getEmotionTypeIcon());
      if (position == selectedIndex) {
        viewHolder.root.setBackgroundColor(
            KeyBoardEmotionView.this.getResources().getColor(R.color.chat_keyboard_emotion_tab_item_checked_color_mo_core));
      } else {
        viewHolder.root.setBackgroundColor(KeyBoardEmotionView.this.getResources()
            .getColor(R.color.chat_keyboard_emotion_tab_item_unchecked_color_mo_core));
      }
    }

    /**
     * Only records the change. The caller must notify the affected rows, as onItemClick does.
     */
    public void setSelectedIndex(int selectedIndex) {
      previousIndex = this.selectedIndex;
      this.selectedIndex = selectedIndex;
    }
  }

  class EmotionPagerAdapter extends FragmentStatePagerAdapter {

    private List<EmotionType> emotionTypes;
    /**
     * Keeps one fragment per type, so getItem returns the same instance each time the pager asks
     * for a position again.
     */
    private Map<EmotionType, BaseEmotionFragment> fragmentCache;

    public EmotionPagerAdapter(FragmentManager fm, List<EmotionType> emotionTypes) {
      super(fm);
      this.emotionTypes = emotionTypes;
      fragmentCache = new HashMap<>();
    }

    @Override
    public int getCount() {
      return emotionTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
      EmotionType emotionType = emotionTypes.get(position);
      // If creation fails, the error is only logged, nothing is cached and getItem returns null.
      // The next call for that position tries again.
      if (!fragmentCache.containsKey(emotionType)) {
        try {
          // newInstance needs an accessible no-argument constructor. Its exceptions, and a
          // ClassCastException when the class is not a BaseEmotionFragment, all land in the catch
          // below.
          BaseEmotionFragment emotionFragment = (BaseEmotionFragment) emotionType
              .getFragmentClass().newInstance();
          emotionFragment.setEditText(editText);
          emotionFragment.setEmotionType(emotionType);
          emotionFragment.setKeyboardOperateListener(emotionListener);
          fragmentCache.put(emotionType, emotionFragment);
        } catch (Exception e) {
          LogUtils2.error(EmotionPagerAdapter.class, "create Fragment failure");
        }
      }

      return fragmentCache.get(emotionType);
    }
  }


  public KeyBoardEmotionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public KeyBoardEmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public KeyBoardEmotionView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }
}
