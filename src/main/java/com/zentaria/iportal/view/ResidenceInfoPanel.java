/*
 * Fills a residence and social-insurance section that already exists in an activity's layout. The
 * section has five included rows, each with a tv_info_title and a tv_info_content child. The
 * constructor finds the rows and their children and writes fixed Chinese titles. bindData later
 * copies five fields of a UserBaseInfoResult into the content views. Lookups go through
 * activity.findViewById, so the panel must be constructed after the activity has set its content
 * view.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportalandroid.R;

public class ResidenceInfoPanel {
    private Activity activity;

    private LinearLayout liveStatusRow;
    private LinearLayout liveAddressRow;
    private LinearLayout insuranceNoRow;
    private LinearLayout computerNoRow;
    private LinearLayout insuranceAreaRow;
    private TextView liveStatusTitle;
    private TextView liveAddressTitle;
    private TextView insuranceNoTitle;
    private TextView computerNoTitle;
    private TextView insuranceAreaTitle;
    private TextView liveStatusContent;
    private TextView liveAddressContent;
    private TextView insuranceNoContent;
    private TextView computerNoContent;
    private TextView insuranceAreaContent;

    public ResidenceInfoPanel(Activity activity) {
        this.activity = activity;

        // setTitles writes into views that initViews looks up, so the two calls cannot swap order.
        initViews();
        setTitles();
    }

    private void setTitles() {
        liveStatusTitle.setText("住宿状况");
        liveAddressTitle.setText("住宿地址");
        insuranceNoTitle.setText("社保卡编号");
        computerNoTitle.setText("社保卡电脑编号");
        insuranceAreaTitle.setText("投保区域");
    }

    private void initViews() {
        liveStatusRow = (LinearLayout) activity.findViewById(R.id.live_status_include);
        liveAddressRow = (LinearLayout) activity.findViewById(R.id.live_address_include);
        insuranceNoRow = (LinearLayout) activity.findViewById(R.id.insurance_no_include);
        computerNoRow = (LinearLayout) activity.findViewById(R.id.computer_no_include);
        insuranceAreaRow = (LinearLayout) activity.findViewById(R.id.insurance_area_include);

        // Every row uses the same child ids. Searching inside each row view picks that row's own
        // copy, whereas a search from the activity would return only one of them.
        liveStatusTitle = (TextView) liveStatusRow.findViewById(R.id.tv_info_title);
        liveAddressTitle = (TextView) liveAddressRow.findViewById(R.id.tv_info_title);
        insuranceNoTitle = (TextView) insuranceNoRow.findViewById(R.id.tv_info_title);
        computerNoTitle = (TextView) computerNoRow.findViewById(R.id.tv_info_title);
        insuranceAreaTitle = (TextView) insuranceAreaRow.findViewById(R.id.tv_info_title);

        liveStatusContent = (TextView) liveStatusRow.findViewById(R.id.tv_info_content);
        liveAddressContent = (TextView) liveAddressRow.findViewById(R.id.tv_info_content);
        insuranceNoContent = (TextView) insuranceNoRow.findViewById(R.id.tv_info_content);
        computerNoContent = (TextView) computerNoRow.findViewById(R.id.tv_info_content);
        insuranceAreaContent = (TextView) insuranceAreaRow.findViewById(R.id.tv_info_content);
    }

    /**
     * Each getter's value goes straight to setText, and a TextView shows null as empty text. The
     * userBaseInfoResult argument itself must not be null.
     */
    public void bindData(UserBaseInfoResult userBaseInfoResult) {
        liveStatusContent.setText(userBaseInfoResult.getLiveStatus());
        liveAddressContent.setText(userBaseInfoResult.getLiveAddress());
        insuranceNoContent.setText(userBaseInfoResult.getInsuranceNO());
        computerNoContent.setText(userBaseInfoResult.getComputerNO());
        insuranceAreaContent.setText(userBaseInfoResult.getInsuranceArea());
    }
}
