/*
 * Feeds a ViewPager with one PocketMangerViewpageFragment page per title. getItem creates a page
 * through newInstance on the fragment given to the constructor, passing the page index, the
 * category id, that position's group list and the shared section and sort settings.
 * instantiateItem then calls updateArguments on the fragment the base class returns, whether it is
 * new or restored, so the current values reach it. Because getItemPosition reports POSITION_NONE,
 * notifyDataSetChanged makes every page go through instantiateItem again.
 */
package com.zentaria.iportal.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.frg.pocketManager.PocketMangerViewpageFragment;

import java.util.List;

public class MyFragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private PocketMangerViewpageFragment fragment;
    private int categoryId;
    private String sectionId;
    private String sectionName;
    private String sortKey;
    private String sortOrder;
    private boolean showAll;
    /**
     * Public, and read on every getItem and instantiateItem call, so replacing it before
     * notifyDataSetChanged changes what the pages receive.
     */
    public List<PocketManagerMessageBean.ListBeanX> groups ;
    public MyFragmentAdapter(FragmentManager fm,PocketMangerViewpageFragment fragment,List<String> titles, int categoryId, List<PocketManagerMessageBean.ListBeanX> groups, List<PocketManagerMessageBean.ListBean2> items,String sectionId, String sectionName, String sortKey, String sortOrder, boolean showAll){
        super(fm);
        this.fragment = fragment;
        this.titles =  titles;
        this.categoryId = categoryId;
        this.groups = groups;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        // Page count follows titles, so groups must have at least as many entries, since each page
        // reads groups.get(position).
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position and categoryId are passed as strings made by concatenation, for example
        // position 2 becomes "2".
        return fragment.newInstance(position+"",categoryId+"",groups.get(position).getList(), groups,sectionId,sectionName,sortKey,sortOrder,showAll);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may hand back a fragment restored from saved state rather than calling
        // getItem; the cast needs that fragment to be a PocketMangerViewpageFragment.
        PocketMangerViewpageFragment fragment = (PocketMangerViewpageFragment) super.instantiateItem(container, position);
        fragment.updateArguments(position+"",categoryId+"",groups.get(position).getList(), groups,sectionId,sortKey,sectionName,sortOrder,showAll);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager treat every page as changed, so each one is rebound with fresh arguments
        // after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
