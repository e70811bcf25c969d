/*
 * Hosts three tabs in a pager: two lists from FrgSociaSAndProvidentFPaymentItem, created with "1"
 * and "2" plus the menu id, and one FrgSociaSAndProvidentFPaymentItemUndone. Selecting a tab makes
 * its fragment reload. A tip banner on the first tab is turned on by setDataAgain and off by the
 * close link, and the floating image closes the screen while the back button stays hidden.
 */
package com.zentaria.iportal.laborsupplies.aty;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.laborsupplies.frg.FrgSociaSAndProvidentFPaymentItem;
import com.zentaria.iportal.laborsupplies.frg.FrgSociaSAndProvidentFPaymentItemUndone;
import com.zentaria.iportal.laborsupplies.view.NoScrollViewPager;
import com.zentaria.iportalandroid.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AtySocialSecurityAndProvidentFundPayment extends AtyBase implements View.OnClickListener {
    private TextView title;
    private Button btn_back;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Index-aligned with titles: positions 0 to 2 pair each fragment with the tab title added in
     * initData. getItem, getCount and getPageTitle read these lists.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * These are cast to their concrete classes when refreshing, so position 0 and 1 must hold
     * FrgSociaSAndProvidentFPaymentItem and position 2 the Undone fragment.
     */
    private Fragment mFrg1, mFrg2,mFrg3;
    /**
     * Set by setDataAgain and cleared by closePrompt; page changes toggle the banner only while it
     * is true.
     */
    private boolean isShowTip = false;
    private LinearLayout ll_tip;
    private TextView tv_tip, tv_tip_close;
    private ImageView img_suspend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_social_security_and_provident_fund_payment);
        initView();
        initData();
    }

    /**
     * Shows the banner whatever tab is current, and reloads the first tab's list; the next page
     * change corrects the banner's visibility.
     */
    public void setDataAgain() {
        isShowTip = true;
        ll_tip.setVisibility(View.VISIBLE);
        ((FrgSociaSAndProvidentFPaymentItem)mFrg1).refreshList();
    }

    private void initData() {
        titles.add(getResources().getString(R.string.labor_no_money));
        titles.add(getResources().getString(R.string.labor_yes_money));
        titles.add(getResources().getString(R.string.labor_undone));
        // Tabs 0 and 1 share one fragment class and differ only by the "1" or "2" argument.
        mFrg1 = new FrgSociaSAndProvidentFPaymentItem(this,"1",itemInfo.getMenuID());
        mFrg2 = new FrgSociaSAndProvidentFPaymentItem(this,"2",itemInfo.getMenuID());
        mFrg3 = new FrgSociaSAndProvidentFPaymentItemUndone(this);
        fragments.add(mFrg1);
        fragments.add(mFrg2);
        fragments.add(mFrg3);
        // instantiateItem stores the fragment the pager shows, restored or new, back into the list
        // and the mFrg fields.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After state restore, super returns the saved fragment instead of the one from
                // getItem. Writing it back makes the refresh casts act on the fragment actually on
                // screen.
                Fragment f = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, f);
                if (position == 0) mFrg1 = f;
                else if (position == 1) mFrg2 = f;
                else if (position == 2) mFrg3 = f;
                return f;
            }
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The banner is visible only on tab 0, and only while isShowTip is set.
                if (isShowTip) ll_tip.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                if(position==0){
                    ((FrgSociaSAndProvidentFPaymentItem)mFrg1).refreshList();
                }else if(1== position){
                    ((FrgSociaSAndProvidentFPaymentItem)mFrg2).refreshList();
                }else if(2== position){
                    ((FrgSociaSAndProvidentFPaymentItemUndone)mFrg3).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs are built from getPageTitle, so the order of titles must match the order of
        // fragments.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
    }

    private void initView() {
        title = findViewById(butterknife.R.id.title);
        tv_tip = findViewById(R.id.tv_tip);
        ll_tip = findViewById(R.id.ll_tip);
        btn_back = findViewById(R.id.btn_back);
        tabLayout = findViewById(R.id.tl_tabs);
        viewPager = findViewById(R.id.vp_content);
        img_suspend = findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_tip_close = findViewById(R.id.tv_tip_close);
        title.setText(getResources().getString(R.string.labor_social_security_payment));
        // With the back button hidden, the img_suspend close image and the system back key are the
        // ways out.
        btn_back.setVisibility(View.INVISIBLE);

        img_suspend.setImageDrawable(getResources().getDrawable(R.drawable.second_hand_button_close));
        img_suspend.setVisibility(View.VISIBLE);

        // The first four characters are bolded; a shorter string would make setSpan throw.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.labor_tips_status_no));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_tip.setText(spannableString);

        img_suspend.setOnClickListener(this);

        tv_tip_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.dallas_mo.R.id.img_suspend) {
            this.finish();
        } else if (id == R.id.tv_tip_close) {
            closePrompt();
        }
    }

    /**
     * Clearing isShowTip as well keeps later tab switches from showing the banner until
     * setDataAgain runs again.
     */
    private void closePrompt() {
        isShowTip = false;
        ll_tip.setVisibility(View.GONE);
    }
}
