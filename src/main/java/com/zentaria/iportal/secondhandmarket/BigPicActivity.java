/*
 * Pages through pictures full screen with a ViewPager and a "current / total" indicator, in one of
 * two modes chosen by the "isDelete" extra. In delete mode the pages come from a list of ImageInfo
 * objects, a remove button drops the shown picture, and back returns the remaining list with
 * result code 102. Otherwise the pages come from a list of URL strings and remove is hidden. The
 * field point holds the shown page as a 1-based number and is shared by onCreate, the page
 * listener and the remove handler, while the inner adapter reads the same lists the activity
 * edits.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.frg.BigPicViewPagerFragment;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class BigPicActivity extends AtyBase {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(com.zentaria.dallas_mo.R.id.pager)
    ViewPager pager;

    private BigPicPagerAdapter pagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> piclist;
    private List<ImageInfo> imageUrlList;
    /**
     * 1-based page number; the matching pager position and list index is point - 1.
     */
    private int point;
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);
        isDelete = getIntent().getBooleanExtra("isDelete", false);
        ButterKnife.bind(this);
        // The incoming value is adjusted below, depending on mode, before it is used as a 1-based
        // page.
        point = getIntent().getIntExtra("point", 0);
        if (isDelete) {
            imageUrlList = getIntent().getParcelableArrayListExtra("imageUrlList");
            tvRemove.setVisibility(View.VISIBLE);
            int size = imageUrlList.size();
            // Drops at most the first entry whose id is "aaa"; breaking right after the removal
            // stops the loop from walking on over shifted indices.
            for (int i = 0; i < imageUrlList.size(); i++) {
                if (imageUrlList.get(i).getId() != null && imageUrlList.get(i).getId().equals("aaa")) {
                    imageUrlList.remove(imageUrlList.get(i));
                    break;
                }
            }
            // When nothing was removed the incoming point is treated as 0-based and incremented;
            // when an entry was removed it is used unchanged. Example: point 2 with no match
            // becomes 3 and is shown at pager position 2.
            if (imageUrlList.size() == size) {
                point++;
            }
        } else {
            piclist = getIntent().getStringArrayListExtra("picurl");
            // In view mode the incoming point is always treated as 0-based, so 0 becomes page 1.
            point++;
            tvRemove.setVisibility(View.GONE);
        }
        pagerAdapter = new BigPicPagerAdapter(getSupportFragmentManager(), isDelete);
        pager = (ViewPager) findViewById(com.zentaria.dallas_mo.R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(point - 1);
        // The total comes from the adapter, which counts the list of the current mode.
        String string = getString(R.string.viewpager_indicator, point, pager.getAdapter().getCount());
        indicator.setText(string);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Pager positions start at 0, so position 3 is shown as page 4 and stored in point as
            // 4, which the remove handler then uses.
            @Override
            public void onPageSelected(int position) {
                String string;
                if (isDelete) {
                    string = getString(R.string.viewpager_indicator, position + 1, imageUrlList.size());
                    point = position + 1;
                } else {
                    string = getString(R.string.viewpager_indicator, position + 1, piclist.size());
                    point = position + 1;
                }
                indicator.setText(string);
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Returns imageUrlList under "urllist" with result code 102; in view mode that list is
            // never set, so null is sent.
            case R.id.tv_back:
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("urllist", (ArrayList<? extends Parcelable>) imageUrlList);
                setResult(102, intent);
                finish();
                break;
            case R.id.tv_remove:
                // Removes the entry for the page on screen, whose list index is point - 1.
                imageUrlList.remove(point - 1);
                // Removing the last picture ends the activity with the now empty list, the same
                // way back does.
                if (imageUrlList.size() == 0) {
                    Intent intent2 = new Intent();
                    intent2.putParcelableArrayListExtra("urllist", (ArrayList<? extends Parcelable>) imageUrlList);
                    setResult(102, intent2);
                    finish();
                } else {
                    // Moves back one page but stays on page 1 at the front: removing page 3 of 5
                    // leaves page 2 of 4, and removing page 1 leaves page 1, now the picture that
                    // was second.
                    point = (point - 1 == 0) ? 1 : point - 1;
                    // A fresh adapter makes the pager rebuild its pages from the shortened list
                    // instead of keeping fragments for positions that have shifted.
                    pagerAdapter = new BigPicPagerAdapter(getSupportFragmentManager(), isDelete);
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(point - 1);
                    String string = getString(R.string.viewpager_indicator, point, pager.getAdapter().getCount());
                    indicator.setText(string);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds pages straight from the activity's lists, so getCount and getItem reflect removals
     * made through the outer fields.
     */
    private class BigPicPagerAdapter extends FragmentStatePagerAdapter {
        private BigPicViewPagerFragment currentFragment;
        private boolean deleteMode;

        public BigPicPagerAdapter(FragmentManager fm, boolean deleteMode) {
            super(fm);
            this.deleteMode = deleteMode;
        }

        @Override
        public Fragment getItem(int i) {
            BigPicViewPagerFragment fragment = new BigPicViewPagerFragment(deleteMode);
            if (deleteMode) {
                fragment.setImageInfo(imageUrlList.get(i));
            } else {
                fragment.setUrl(piclist.get(i));
            }
            // Every fragment created here is also appended to fragmentList.
            fragmentList.add(fragment);
            return fragment;
        }

        /**
         * Records the fragment the pager currently shows, which getCurrentFragment returns.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (BigPicViewPagerFragment) object;
            super.setPrimaryItem(container, position, object);
        }


        public BigPicViewPagerFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            if (deleteMode) {
                return imageUrlList.size();
            }
            return piclist.size();
        }
    }
}
