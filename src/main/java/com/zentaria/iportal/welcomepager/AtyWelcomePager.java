/*
 * Shows a swipeable welcome pager whose bottom bar has a next button that moves forward one page
 * and a start button that opens the user guide screen and closes this one. A page listener on the
 * circle indicator tracks the current page and hides the next button and divider once the last
 * index is reached. Network lookups run as Runnables on the inherited executorService and report
 * back through a Handler. That Handler closes the progress dialog and, depending on the server's
 * answer, opens the main screen, opens the login choice screen or shows a toast.
 */
package com.zentaria.iportal.welcomepager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyUserGuideView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.UserDaoImpl;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.CirclePageIndicator;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyWelcomePager extends AtyBase implements View.OnClickListener {

    private WelcomePagerAdapter   mAdapter;
    private ViewPager             mPager;
    private CirclePageIndicator   mIndicator;

    private TextView    sys_welcomepage_bottom_next_tv;
    private TextView    sys_welcomepage_bottom_start_tv;
    private View        sys_welcomepage_bottom_deliver;

    /**
     * Index of the page on screen; onClick advances it and the page listener overwrites it with
     * the position being scrolled.
     */
    private int         currentPageItem = 0;
    /**
     * Used as the last page index, not as a page total: onClick and the page listener both compare
     * currentPageItem against it, so index 2 is where advancing stops.
     */
    private int         pagerCount      = 2;
    /**
     * Created and shown by isFirstLogin; the handler dismisses it for each result case, so those
     * cases rely on isFirstLogin having run first.
     */
    private ProgressDialog progressDialog;
    private String userId = "";
    /**
     * Codes passed from worker threads to the handler in msg.what.
     */
    private static final int GET_SUCCESS = 1;
    private static final int GET_ERROR = 2;
    private static final int GET_BASEINFO_SUCCESS = 3;
    private static final int SERVER_ERROR = 4;

    /**
     * Built without a Looper argument, so it binds to the thread constructing the activity, the
     * main thread, which lets its cases dismiss dialogs and start activities directly.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_SUCCESS: {
                    progressDialog.dismiss();
                    CommonResult resultObj = (CommonResult) msg.obj;

                    // The status arrives as a string; 1, 0 and -1 are handled, and any other
                    // number matches no case, leaving the dialog closed and the screen unchanged.
                    int is_ok = Integer.parseInt(resultObj.getIsOk());
                    String retMsg = resultObj.getMsg();
                    switch (is_ok) {
                        case 1: {
                            // finish() after each navigation keeps Back from returning to the
                            // welcome pager.
                            startActivity(new Intent(AtyWelcomePager.this, AtyMain.class).putExtra("AtyMain", "LOAD"));
                            finish();
                            break;
                        }
                        case 0: {
                            ToastUtils2.showLongTextToast(AtyWelcomePager.this, retMsg);
                            break;
                        }
                        case -1: {
                            Intent intent = new Intent(AtyWelcomePager.this, AtyLoginSelect.class);
                            startActivity(intent);
                            finish();
                            break;
                        }
                    }
                    break;
                }
                // Both failure cases close the dialog first so it never stays up after an error.
                case GET_ERROR:
                    progressDialog.dismiss();
                    CommonUtils.showToast(AtyWelcomePager.this, getString(com.zentaria.dallas_mo.R.string.network_error));
                    break;
                case SERVER_ERROR:
                    progressDialog.dismiss();
                    CommonUtils.showToast(AtyWelcomePager.this, getString(R.string.network_connection_abnormal));
                    break;
            }
        }
    };

    /**
     * Looks up the user's base info on a worker thread; on success it stores the employee number
     * as the saved user id, caches the result on the app object and replaces the local database
     * record before signalling the handler.
     */
    private void getUserBaseInfo(final String userId) {
        final String url = new UrlConstants().userBaseInfoUrl;
        final ResponseParser parser = new ResponseParser();
        executorService.submit(new Runnable() {

            @Override
            public void run() {
                // The user id passes through CommonUtils.encodeText and then URL encoding, the
                // device id through URL encoding, and they fill the two format slots of the
                // base-info URL in that order.
                String req_url = String.format(url, URLEncoder.encode(CommonUtils.encodeText(userId)), URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyWelcomePager.this)));
                UserBaseInfoResult result = parser.parseUserBaseInfo(req_url);
                // A null parse result is treated as a server error.
                if (result != null) {
                    AppPrefs.setUserId(app, result.getEmpNo());
                    app.setUserBaseInfo(result);
                    UserDaoImpl dao = new UserDaoImpl();
                    dao.replaceUserInfo(result);
                    handler.sendMessage(handler.obtainMessage(GET_BASEINFO_SUCCESS));
                } else {
                    handler.sendEmptyMessage(SERVER_ERROR);
                }
            }
        });

    }

    private void startAty() {
        startActivity(new Intent(this, AtyUserGuideView.class));
        finish();
    }

    /**
     * @Description : 查询当前设备的账号状态([1]进入主页;[0]提示服务器消息;[-1]进入登入选择页)
     */
    public void isFirstLogin(){
        // The URL-encoded device id is the only value placed in the account-check URL, so the
        // status is looked up per device rather than per user.
        final String url = String.format(new UrlConstants().appAccountComUrl,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

        final ResponseParser parser = new ResponseParser();
        // The dialog is shown on the main thread before the request is queued and stays up until
        // the handler receives a result.
        progressDialog = new ProgressDialog(this, 3);
        progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
        progressDialog.show();

        executorService.submit(new Runnable() {

            @Override
            public void run() {
                CommonResult commonResult = null;
                // Runs the request off the main thread; a non-null result travels to the handler
                // in msg.obj.
                commonResult = parser.parseFirstStepInResult(url);
                if (commonResult != null) {
                    handler.sendMessage(handler.obtainMessage(GET_SUCCESS, commonResult));
                } else {
                    handler.sendEmptyMessage(SERVER_ERROR);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case com.zentaria.iportalandroid.R.id.sys_welcomepage_bottom_next_tv:
                // Example: on page 1 with pagerCount 2, the pre-increment sets currentPageItem to
                // 2 and the pager moves there; on page 2 the test fails and nothing moves.
                if (currentPageItem < pagerCount) {
                    mPager.setCurrentItem(++currentPageItem);
                }
                break;
            case com.zentaria.iportalandroid.R.id.sys_welcomepage_bottom_start_tv:
                // Leaves the pager from any page, not only the last one.
                startAty();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_underlines);
        isNotDialog = false;
        mAdapter = new WelcomePagerAdapter(getSupportFragmentManager());

        mPager = (ViewPager) findViewById(com.zentaria.dallas_mo.R.id.pager);
        mPager.setAdapter(mAdapter);
        // Starts at currentPageItem, which is 0 on a freshly created activity.
        mPager.setCurrentItem(currentPageItem);

        sys_welcomepage_bottom_next_tv = (TextView) findViewById(com.zentaria.iportalandroid.R.id.sys_welcomepage_bottom_next_tv);
        sys_welcomepage_bottom_next_tv.setOnClickListener(this);

        sys_welcomepage_bottom_start_tv = (TextView) findViewById(com.zentaria.iportalandroid.R.id.sys_welcomepage_bottom_start_tv);
        sys_welcomepage_bottom_start_tv.setOnClickListener(this);

        sys_welcomepage_bottom_deliver = findViewById(com.zentaria.iportalandroid.R.id.sys_welcomepage_bottom_deliver);

        mIndicator = (CirclePageIndicator) findViewById(com.zentaria.iportalandroid.R.id.indicator);
        mIndicator.setViewPager(mPager);

        /**
         *  用于计数显示当前位置
         *  ViewPager 监听器
         */
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Fires repeatedly during a swipe; arg0 is the left-most visible page, so
            // currentPageItem follows the page being dragged from until the next one settles,
            // keeping the next button's counter in step with manual swipes.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                currentPageItem = arg0;
                if (currentPageItem < pagerCount) {
                    sys_welcomepage_bottom_next_tv.setVisibility(View.VISIBLE);

                    sys_welcomepage_bottom_deliver.setVisibility(View.VISIBLE);
                }
                // On the last page the divider is hidden too. The next button is shown on earlier
                // pages and hidden here.
                if (currentPageItem == pagerCount) {
                    sys_welcomepage_bottom_next_tv.setVisibility(View.GONE);

                    sys_welcomepage_bottom_deliver.setVisibility(View.GONE);
                }
            }

            // Scroll-state and selection events are ignored; all page tracking happens in
            // onPageScrolled.
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
            }
        });
    }
}
