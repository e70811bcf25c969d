/*
 * Recharge centre screen with three tabs: phone credit, mobile data and game top-up. Each tab is a
 * fragment in a ViewPager, and each has a header with a text label and an indicator view. Tab
 * header and page stay in sync both ways: a header tap highlights its tab and moves the pager, and
 * a swipe calls the same highlight method through the page listener. The activity registers itself
 * with the app in onCreate and unregisters in onBackPressed. A listener that a child can register
 * may intercept touch-down events before they reach any view.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值中心
 */
public class AtyRecharge extends AtyBase implements View.OnClickListener {

    /**
     * 充值记录
     */
    private Button btn_recharge_list;
    private Button btn_back;
    private ViewPager viewpager;
    private FragmentManager fragmentManager;

    /**
     * Set only through setOnHideKeyboardListener. While it is null, touches go through the normal
     * dispatch.
     */
    private OnHideKeyboardListener onHideKeyboardListener;
    private Fragment fragment_phone;
    private Fragment fragment_flow;
    private Fragment fragment_grame;
    private TextView title;

    /**
     * 手机充值
     */
    private TextView tv_phone;
    /**
     * 流量充值
     */
    private TextView tv_flow;
    /**
     * 游戏充值
     */
    private TextView tv_grame;

    /**
     * Indicator views under the three tab labels. Only the selected tab's indicator is visible.
     */
    private View view_phone;
    private View view_flow;
    private View view_grame;
    /**
     * 手机充值
     */
    private LinearLayout ly_phone;
    /**
     * 流量充值
     */
    private LinearLayout ly_flow;
    /**
     * 游戏充值
     */
    private LinearLayout ly_grame;

    /**
     * The fragment order (phone, data, game) fixes the page indices 0, 1 and 2 that onClick and
     * MyOnPageChangeListener rely on.
     */
    private void initData() {
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new AtyRechargePhoneForFrg());
        fragments.add(new AtyRechargeFlowForFrg());
        fragments.add(new AtyRechargeGrameForFrg());
        fragmentManager = getSupportFragmentManager();

        // 重置ViewPager的所有视图，用于下次展示
        viewpager.removeAllViewsInLayout();

        // 必须：向Viewpager 设置Adapter, 然后监听事件
        viewpager.setCurrentItem(0);
        // A limit of 3 covers every other page of the three, so no tab's fragment view is torn
        // down while switching.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(new DemoPagerAdapter(fragmentManager, fragments));
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Must run before initData, which uses the viewpager found here. It ends by highlighting the
     * phone tab to match the pager's starting page 0.
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_recharge_list = (Button) findViewById(R.id.btn_recharge_list);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_flow = (TextView) findViewById(R.id.tv_flow);
        tv_grame = (TextView) findViewById(R.id.tv_grame);
        ly_phone = (LinearLayout) findViewById(R.id.ly_phone);
        ly_flow = (LinearLayout) findViewById(R.id.ly_flow);
        ly_grame = (LinearLayout) findViewById(R.id.ly_grame);
        view_phone = (View) findViewById(R.id.view_phone);
        view_flow = (View) findViewById(R.id.view_flow);
        view_grame = (View) findViewById(R.id.view_grame);

        viewpager = (ViewPager) findViewById(com.zentaria.dallas_mo.R.id.viewpager);


        title.setText("充值中心");
        btn_back.setOnClickListener(AtyRecharge.this);
        ly_phone.setOnClickListener(AtyRecharge.this);
        ly_flow.setOnClickListener(AtyRecharge.this);
        ly_grame.setOnClickListener(AtyRecharge.this);
        btn_recharge_list.setOnClickListener(AtyRecharge.this);
        ly_phone.setTag(1);
        ly_flow.setTag(1);
        showPhone();
    }

    /**
     * 切换流量充值
     **/
    private void showFlow() {
        // INVISIBLE rather than GONE keeps each indicator's space, so the header row does not
        // shift when the selection changes.
        view_phone.setVisibility(View.INVISIBLE);
        view_flow.setVisibility(View.VISIBLE);
        view_grame.setVisibility(View.INVISIBLE);

        // The selected tab's label uses recharge_blue and the other two use heart_help_title_tx.
        // showPhone and showGrame follow the same pattern.
        tv_phone.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        tv_flow.setTextColor(getResources().getColor(R.color.recharge_blue));
        tv_grame.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
    }

    /**
     * 切换游戏充值
     **/
    private void showGrame() {
        view_phone.setVisibility(View.INVISIBLE);
        view_flow.setVisibility(View.INVISIBLE);
        view_grame.setVisibility(View.VISIBLE);

        tv_phone.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        tv_flow.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        tv_grame.setTextColor(getResources().getColor(R.color.recharge_blue));
    }

    /**
     * 切换手机充值
     **/
    private void showPhone() {
        view_phone.setVisibility(View.VISIBLE);
        view_flow.setVisibility(View.INVISIBLE);
        view_grame.setVisibility(View.INVISIBLE);

        tv_phone.setTextColor(getResources().getColor(R.color.recharge_blue));
        tv_flow.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        tv_grame.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
    }

    /**
     * Runs before any view sees the touch. A registered listener that returns true on ACTION_DOWN
     * makes the method return false, so the down event never reaches the window. Otherwise the
     * window's view tree gets the event first, and only an unconsumed event falls back to the
     * Activity's default handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onHideKeyboardListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (onHideKeyboardListener.onInterceptTouch(event)) {
                return false;
            }
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ly_phone: // 话费充值
                showPhone();
                // Highlighting before moving the pager gives instant feedback. When the page
                // actually changes, onPageSelected then applies the same highlight again.
                viewpager.setCurrentItem(0);
                break;

            case R.id.ly_flow: // 流量充值
                showFlow();
                viewpager.setCurrentItem(1);
                break;
            case R.id.ly_grame: // 游戏充值
                showGrame();
                viewpager.setCurrentItem(2);
                break;
            case R.id.btn_recharge_list: // 充值记录
                // Opens the recharge history screen on top of this one.
                startActivity(new Intent(AtyRecharge.this, AtyRechargeNote.class));
                break;
            case R.id.btn_back: // 返回
                onBackPressed();
                break;
            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_recharge);
        // Paired with the unregisterActivity call in onBackPressed.
        app.registerActivity(this);

        initView();
        initData();
    }

    /**
     * Only one listener is held, so a new call replaces the previous one. Passing null turns
     * interception off.
     */
    public void setOnHideKeyboardListener(OnHideKeyboardListener onHideKeyboardListener) {
        this.onHideKeyboardListener = onHideKeyboardListener;
    }

    /**
     * Returning true swallows the touch-down event before any view receives it.
     */
    public interface OnHideKeyboardListener {
        boolean onInterceptTouch(MotionEvent event);
    }


    /**
     * Returns fragments from the list built in initData instead of creating new ones for each
     * position.
     */
    protected class DemoPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = null;

        public DemoPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            return this.fragments.get(index);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /**
         * Reporting every item as moved makes the pager destroy and rebuild all pages whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            // 对于ViewPager内容的修改, 一定要重写本方法
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Keeps the header highlight in step with swipes. Only page selection is handled; the scroll
     * callbacks do nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This method will be invoked when a new page becomes selected.
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
            // Indices outside 0 to 2 leave the highlight unchanged, which matters only if more
            // fragments are added to initData.
            switch (position) {
                case 0:
                    showPhone();
                    break;
                case 1:
                    showFlow();
                    break;
                case 2:
                    showGrame();
                    break;
                default:
                    break;
            }
        }

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
