/*
 * Serves welcome pages to a pager. The count defaults to three, but pages and titles always cycle
 * through three fixed ids by position modulo three, so position 4 gets page id 1 and title "2".
 * getItemType always returns 0.
 */
package com.zentaria.iportal.welcomepager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class WelcomePagerAdapter extends FragmentPagerAdapter implements PageSource {
    protected static final String[] PAGE_TITLES = {"1", "2", "3"};
    private int pageCount = PAGE_TITLES.length;
    private int[] pageIds = {0, 1, 2};
    private int count = pageIds.length;

    public WelcomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setCount(int count) {
        // Values outside 1 to 10 are ignored without error, and the old count stays.
        if (count > 0 && count <= 10) {
            this.count = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return TestFragment.newInstanceForPage(pageIds[position % pageIds.length]);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PAGE_TITLES[position % PAGE_TITLES.length];
    }
}
