/*
 * Hosts two pages, completed and unfinished, in a tabbed pager whose fragments belong to this
 * fragment. onCreateView inflates and binds only on the first call, falls back to the activity as
 * context, and then runs initPager. initPager fills the title and fragment lists in matching
 * order, so tab i shows fragments.get(i) with titles.get(i) as its label.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他費收款 - 訂單
 */
@SuppressLint("ValidFragment")
public class FrgOrderForm extends FrgBase {
    @BindView(R.id.tl_tabs)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    NoScrollViewPager viewPager;
    private View rootView;
    private Unbinder unbinder;
    /**
     * titles and fragments are parallel lists; their indexes must stay aligned.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment completedFragment, undoneFragment;
    private Context context;

    public FrgOrderForm() {
    }

    @SuppressLint("ValidFragment")
    public FrgOrderForm(Context context) {
        this.context = context;
    }

    /**
     * Appends to both lists, so it must run only once; onCreateView guards it with the rootView
     * check.
     */
    private void initPager() {
        titles.add(context.getResources().getString(com.example.iddfacelibrary.R.string.completed));
        titles.add(getResources().getString(R.string.labor_undone));
        // Both pages receive this fragment's context, so their context fields are set before they
        // are attached.
        completedFragment = new FrgCompleted(context);
        undoneFragment = new FrgUnFinished(context);
        fragments.add(completedFragment);
        fragments.add(undoneFragment);
        // Uses the child fragment manager, so the pages belong to this fragment, not to the
        // activity.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instances, so the pager reuses the same fragment objects
                // rather than creating new ones.
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }


        });

        // The tab labels come from getPageTitle, in list order.
        tabLayout.setupWithViewPager(viewPager);


        viewPager.setScroll(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens only on the first call; later calls return the cached view without
        // binding again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_order_form, null);
            unbinder = ButterKnife.bind(this, rootView);
            if (context == null) {
                context = getActivity();
            }
            initPager();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
