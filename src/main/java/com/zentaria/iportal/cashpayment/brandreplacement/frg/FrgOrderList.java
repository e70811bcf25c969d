/*
 * Hosts two tabs, the ongoing list (FrgOngoing) and the finished list (FrgFinished), in a pager
 * linked to a tab strip. The first onCreateView inflates the layout, binds it and calls setupTabs
 * once; later calls reuse the root view and bind it again. refresh switches to the first tab and
 * reloads the ongoing list.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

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

public class FrgOrderList extends FrgBase {
	@BindView(R.id.tl_tabs)
	TabLayout tabLayout;
	@BindView(R.id.vp_content)
	NoScrollViewPager viewPager;
	/**
	 * titles and fragments are index-aligned: position 0 is the in-progress tab and position 1 is
	 * the completed tab.
	 */
	private List<String> titles = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();
	private Unbinder unbinder;
	private View rootView;
	private Fragment ongoingFragment;
	private Fragment finishedFragment;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frg_order_list, null);
			unbinder = ButterKnife.bind(this, rootView);
			setupTabs();
		} else {
			// Binds again after onDestroyView cleared the fields; setupTabs is not repeated
			// because the lists were filled on the first call.
			unbinder = ButterKnife.bind(this, rootView);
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

	private void setupTabs() {
		titles.add(getActivity().getResources().getString(R.string.in_progress));
		titles.add(getActivity().getResources().getString(com.example.iddfacelibrary.R.string.completed));
		ongoingFragment = new FrgOngoing();
		finishedFragment = new FrgFinished();
		fragments.add(ongoingFragment);
		fragments.add(finishedFragment);
		// The adapter uses this fragment's child manager, so the tab fragments follow this host.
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
			public Fragment getItem(int i) {
				return fragments.get(i);
			}

			@Nullable
			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		});
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setScroll(true);
	}

	/**
	 * Needs setupTabs to have run and the ongoing tab's views to be bound, because reload writes
	 * to them; the cast holds because ongoingFragment is only ever set to a FrgOngoing.
	 */
	public void refresh(){
		viewPager.setCurrentItem(0);
		((FrgOngoing)ongoingFragment).reload();
	}
}
