/*
 * Follows the same pattern as KeyBoardEmotionView for the XXT emotion set. It inflates its own
 * layouts, takes the emotion types from EmotionPageProvider, builds BaseEmotionXXTFragment pages
 * and passes a ChatKeyboardXXT listener. The tab strip and the pager each get their own
 * getEmotionTypes call, so tab i matches page i only while those calls return the same order.
 * Tapping a tab moves the selection, rebinds the two affected rows and jumps the pager without
 * animation. The constructor context must be a ProxyActivity, whose fragment manager hosts the
 * pages.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.activites.ProxyActivity;
import com.zentaria.dallas_core.fragments.BaseEmotionXXTFragment;
import com.zentaria.dallas_core.ui.view.NoHorizontalScrollViewPager;
import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboardXXT;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionXXTType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyBoardEmotionXXTView extends LinearLayout implements MsgRecyclerView.OnItemClickListener {

  NoHorizontalScrollViewPager pager;
  MsgRecyclerView tabView;
  EmotionXxtTabAdapter tabAdapter;
  EditText editText;
  ChatKeyboardXXT.KeyboardOperateListener emotionListener;
  /**
   * Never reset once hideTabIcons sets it.
   */
  private boolean tabIconsHidden = false;

  public KeyBoardEmotionXXTView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    setOrientation(VERTICAL);
    LinearLayout.inflate(context, R.layout.chat_keyboard_emotion_xxt_layout, this);
    pager = findViewById(R.id.noHoriScrollViewPager);
    tabView = findViewById(R.id.emotionTabView);
    tabView.setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    tabView.setOnItemClickListener(this);
    tabAdapter = new EmotionXxtTabAdapter(EmotionPageProvider.getEmotionTypes());
    tabView.setAdapter(tabAdapter);
    // Any context that is not a ProxyActivity makes this cast throw ClassCastException.
    FragmentManager manager = ((ProxyActivity)context).getSupportFragmentManager();
    EmotionXxtPagerAdapter emotionPagerAdapter = new EmotionXxtPagerAdapter(manager, EmotionPageProvider.getEmotionTypes());
    pager.setAdapter(emotionPagerAdapter);
  }

  /**
   * The selection is recorded before notifying, so getPreviousIndex already holds the old tab. For
   * example, with tab 1 selected, tapping tab 0 gives previous 1 and selected 0, rebinds rows 1
   * and 0, and puts the pager on page 0.
   */
  @Override
  public void onItemClick(HeaderAndFooterAdapter adapter, int position, View itemView) {
    tabAdapter.setSelectedIndex(position);
    tabAdapter.notifyItemChanged(tabAdapter.getPreviousIndex());
    tabAdapter.notifyItemChanged(position);
    pager.setCurrentItem(position, false);
  }


  /**
   * getItem reads this only when a page is first built. Call it, and setEmotionListener, before
   * the pager makes its fragments, because cached fragments keep what they were given.
   */
  public void setEditText(EditText editText) {
    this.editText = editText;
  }

  public void setEmotionListener(ChatKeyboardXXT.KeyboardOperateListener emotionListener) {
    this.emotionListener = emotionListener;
  }

  /**
   * Only the tab at position 0 keeps its icon. Every other tab's icon becomes GONE on the full
   * rebind, and nothing turns them back on.
   */
  public void hideTabIcons() {
    tabIconsHidden = true;
    tabAdapter.notifyDataSetChanged();
  }

  class EmotionXxtTabViewHolder extends ViewHolder {

    View root;
    ImageView icon;

    public EmotionXxtTabViewHolder(View itemView) {
      super(itemView);
      root = itemView.findViewById(R.id.emotionTabItemRoot);
      icon = itemView.findViewById(R.id.emotionTabItemIcon);
    }
  }

  class EmotionXxtTabAdapter extends HeaderAndFooterAdapter<EmotionXXTType> {

    private int selectedIndex = 0;
    /**
     * Is -1 only before the first setSelectedIndex; onItemClick reads it only after setting a
     * selection.
     */
    private int previousIndex = -1;

    public EmotionXxtTabAdapter(List<EmotionXXTType> datas) {
      super(datas);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
      return new EmotionXxtTabViewHolder(LayoutInflater.from(KeyBoardEmotionXXTView.this.getContext())
          .inflate(R.layout.chat_keyboard_emotion_tab_item_xxt_layout, parent, false));
    }

    public int getPreviousIndex() {
      return previousIndex;
    }

    /**
     * Each bind sets visibility and background in both branches, so a recycled holder never keeps
     * the previous row's look. The icon resource is set even when the icon is hidden.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, EmotionXXTType item,
        EmotionXXTType lastItem) {
      EmotionXxtTabViewHolder viewHolder = (EmotionXxtTabViewHolder) holder;
      if (tabIconsHidden && position != 0) {
        viewHolder.icon.setVisibility(GONE);
      } else {
        viewHolder.icon.setVisibility(VISIBLE);
      }
      viewHolder.icon.setImageResource(item.getEmotionTypeIcon());
      if (position == selectedIndex) {
        viewHolder.root.setBackgroundColor(
            KeyBoardEmotionXXTView.this.getResources().getColor(R.color.chat_keyboard_emotion_tab_item_checked_color));
      } else {
        viewHolder.root.setBackgroundColor(KeyBoardEmotionXXTView.this.getResources().getColor(R.color.chat_keyboard_emotion_tab_item_unchecked_color));
      }
    }

    /**
     * Does not notify the adapter. Callers refresh the old and new rows themselves.
     */
    public void setSelectedIndex(int selectedIndex) {
      previousIndex = this.selectedIndex;
      this.selectedIndex = selectedIndex;
    }
  }

  class EmotionXxtPagerAdapter extends FragmentStatePagerAdapter {

    private List<EmotionXXTType> emotionTypes;
    /**
     * Holds one fragment per type, so repeated getItem calls for a position return the cached
     * instance.
     */
    private Map<EmotionXXTType, BaseEmotionXXTFragment> fragmentCache;

    public EmotionXxtPagerAdapter(FragmentManager fm, List<EmotionXXTType> emotionTypes) {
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
      EmotionXXTType emotionType = emotionTypes.get(position);
      // On a failed creation the error is logged, the cache gets no entry and getItem returns
      // null. A later call retries.
      if (!fragmentCache.containsKey(emotionType)) {
        try {
          // Reflection needs an accessible no-argument constructor. Reflection failures and a
          // class that is not a BaseEmotionXXTFragment both fall into the catch.
          BaseEmotionXXTFragment emotionFragment = (BaseEmotionXXTFragment) emotionType
              .getFragmentClass().newInstance();
          // Hands over the current edit text, type and listener. Later setter calls on this view
          // do not reach a fragment already in the cache.
          emotionFragment.setEditText(editText);
          emotionFragment.setEmotionType(emotionType);
          emotionFragment.setKeyboardOperateListener(emotionListener);
          fragmentCache.put(emotionType, emotionFragment);
        } catch (Exception e) {
          LogUtils2.error(EmotionXxtPagerAdapter.class, "create Fragment failure");
        }
      }

      return fragmentCache.get(emotionType);
    }
  }


  public KeyBoardEmotionXXTView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public KeyBoardEmotionXXTView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public KeyBoardEmotionXXTView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }
}
