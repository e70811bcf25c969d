/*
 * Keeps the header in step with the ViewPager. On each page selection it moves the selected dot,
 * sets currentIndex, and refills the title, type, date, view count and like state from the new
 * page's item. It writes the manager's shared fields directly, and the LikeClickListener it
 * installs reads them back through this listener.
 */
package com.zentaria.iportal.manager;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.bean.GetModule54Item;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Module54Manager manager;
    final LinearLayout layout;
    final List items;

    PageChangeListener(Module54Manager manager, LinearLayout layout, List items) {
        this.manager = manager;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The previous dot is cleared before currentIndex is overwritten; updating the index first
        // would leave the old dot highlighted.
        layout.getChildAt(manager.currentIndex).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_normal);
        layout.getChildAt(position).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        manager.currentIndex = position;

        manager.subtitleView.setText(((GetModule54Item) items.get(manager.currentIndex))
                .getTitle());
        manager.typeView.setText(((GetModule54Item) items.get(manager.currentIndex)).getTypeName());
        manager.dateView.setText(((GetModule54Item) items.get(manager.currentIndex))
                .getPublishDate());
        try {
            // View counts come from manager.items, the same list as items when installed by
            // setupDots. Parsing and the 10000 formatting match bindView, and a parse failure
            // leaves the old text.
            if (!StringUtils2.isEmpty(((GetModule54Item) manager.items.get(manager.currentIndex)).getLookTimes())) {
                int wt = Integer.parseInt(((GetModule54Item) manager.items.get(manager.currentIndex)).getLookTimes());
                if (wt >= 10000) {
                    int head = wt / 10000;
                    String tail = String.valueOf(wt);
                    ((GetModule54Item) manager.items.get(manager.currentIndex)).setLookTimes(String.valueOf(wt));
                    manager.watchCountView.setText(head + "." + tail.charAt(tail.length() - 4) + "w");
                } else {
                    ((GetModule54Item) manager.items.get(manager.currentIndex)).setLookTimes(String.valueOf(wt));
                    manager.watchCountView.setText(String.valueOf(wt));
                }
            }
        } catch (Exception e) {

        }
        manager.likeCountView.setText(((GetModule54Item) items.get(manager.currentIndex)).getUpTimes());
        // An unliked item gets a fresh LikeClickListener, which reads currentIndex when tapped.
        if (((GetModule54Item) items.get(manager.currentIndex)).getIsUpvote().equals("1")) {
            manager.likeIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
            manager.likeLayout.setOnClickListener(null);
        } else {
            manager.likeIcon.setImageResource(R.drawable.sanhua_icon_zan);
            manager.likeLayout.setOnClickListener(new LikeClickListener(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
