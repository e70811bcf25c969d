/*
 * Shows a list of images full-screen in a swipeable ViewPager with a position indicator. onCreate
 * reads the image list, a starting index and a delete flag from the intent. It drops entries
 * without a file path and shifts the starting index so it still points at the same image.
 * FragmentPicAdapter then builds one BigPicViewPagerFragment per remaining image. Each page change
 * rewrites the indicator with the 1-based page number and the page count.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.frg.BigPicViewPagerFragment;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 大图浏览类
 */
public class BigPicViewPagerActivity extends AtyBase {

    @BindView(com.zentaria.dallas_mo.R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    TextView indicator;
    /**
     * 图片url集合
     */
    private List<ImageInfo> imageUrlList;
    private FragmentPicAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the image to show first; after filtering it refers to the shortened list.
     */
    private int point;
    /**
     * Passed to every page fragment the adapter creates.
     */
    private boolean isdelete;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic_view_pager);
        ButterKnife.bind(this);
        // The intent must carry imageUrlList, because the loop below iterates it without a null
        // check.
        imageUrlList = getIntent().getParcelableArrayListExtra("imageUrlList");
        point = getIntent().getIntExtra("point", 0);
        isdelete = getIntent().getBooleanExtra("isDelete", false);
        // Drop images without a file path
        Iterator<ImageInfo> iterator = imageUrlList.iterator();
        int index = 0;
        // Each removal before the original start index shifts the start left by one. Example: 5
        // images, point 3, empty paths at indexes 1 and 4. Index 1 moves point to 2, while index 4
        // lies after the start and changes nothing. That leaves 3 images with point 2 on the same
        // picture.
        int originalPoint = point;
        while (iterator.hasNext()) {
            ImageInfo imageInfo = iterator.next();
            if (StringUtils2.isEmpty(imageInfo.getFilePath())) {
                iterator.remove();
                if (index < originalPoint) {
                    point--;
                }
            }
            index++;
        }
        // Clamps to the last index. If every image was dropped, the size is 0 and point becomes
        // max(-1, 0) = 0.
        if (point >= imageUrlList.size()) {
            point = Math.max(imageUrlList.size() - 1, 0);
        }
        pagerAdapter = new FragmentPicAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(com.zentaria.dallas_mo.R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(point);
        // The format resource receives the 1-based position and the total page count.
        String s = getString(R.string.viewpager_indicator, point + 1, pager.getAdapter().getCount());
        indicator.setText(s);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String s = getString(R.string.viewpager_indicator, position + 1, pager.getAdapter().getCount());
                indicator.setText(s);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class FragmentPicAdapter extends FragmentStatePagerAdapter {
        /**
         * Set by setPrimaryItem to the page the pager currently treats as primary.
         */
        private BigPicViewPagerFragment currentFragment;

        public BigPicViewPagerFragment getCurrentFragment() {
            return currentFragment;
        }

        public FragmentPicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call, and FragmentStatePagerAdapter calls this again
            // for pages it destroyed earlier.
            BigPicViewPagerFragment f = new BigPicViewPagerFragment(isdelete);
            f.setImageInfo(imageUrlList.get(position));
            // fragmentList tracks the live page fragments: they are added here and removed in
            // destroyItem.
            fragmentList.add(f);
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentList.remove(object);
            super.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (BigPicViewPagerFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
