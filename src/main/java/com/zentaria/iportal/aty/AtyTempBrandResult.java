/*
 * Shows the outcome of a temporary badge request, using a result held in a static field that
 * startActivityFrom fills. The isOk code picks the panel to show. It may be a checking message, or
 * a rejection with its reason and a button that returns to AtyTempBrandIDCard with the stored ID
 * string. It may also be the badge details from the first list entry. No result at all shows the
 * checking panel, other codes show none, and back simply closes the screen.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.bean.GetTempCardInfoResult;
import com.zentaria.iportal.bean.TempStatus;
import com.zentaria.iportal.view.TempBrandView;
import com.zentaria.iportalandroid.R;

public class AtyTempBrandResult extends AtyBase{
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.temp_brand_status)
    LinearLayout temp_brand_status;
    @BindView(R.id.temp_brand_view)
    TempBrandView temp_brand_view;
    @BindView(R.id.ll_checking)
    LinearLayout ll_checking;
    @BindView(R.id.tv_checking)
    TextView tv_checking;
    @BindView(R.id.tv_checking_time)
    TextView tv_checking_time;
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;
    @BindView(R.id.tv_reject)
    TextView tv_reject;
    @BindView(R.id.tv_reject_reason)
    TextView tv_reject_reason;
    @BindView(R.id.btn_recheck)
    Button btn_recheck;
    /**
     * REJECT, OK and CHECKING are matched against the result's isOk; OVERDUE and HANDLED are
     * matched against the outTime of a badge entry.
     */
    private static final String BRAND_REJECT = "3";
    private static final String BRAND_OVERDUE = "Y";
    private static final String BRAND_OK = "6";
    private static final String BRAND_CHECKING = "1";
    private static final String BRAND_HANDLED = "N";
    /**
     * Static, so they persist across launches; startActivityFrom replaces each one only when its
     * bundle carries the matching key, and otherwise the previous value stays.
     */
    private static GetTempCardInfoResult result;
    private static TempStatus statusTemp;
    private static String idcardStr;

    private void initView() {
        title.setText(getResources().getString(R.string.temporary_factory_license_plate));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_temp_brand_result);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // With no stored result, only the checking panel is shown, with its layout text.
        if (result == null){
            ll_checking.setVisibility(View.VISIBLE);
        } else {
            // Codes without a case leave every panel hidden.
            switch (result.getIsOk()) {
                case BRAND_CHECKING:
                    ll_checking.setVisibility(View.VISIBLE);
                    tv_checking.setText(result.getMsg());
                    break;
                case BRAND_REJECT:
                    ll_reject.setVisibility(View.VISIBLE);
                    tv_reject.setText(result.getMsg());
                    tv_reject_reason.setText(result.getTip());
                    // Retry reopens the ID step with the stored ID string and closes this screen.
                    btn_recheck.setOnClickListener(new View.OnClickListener() {//重新认证
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("idcardStr",idcardStr);
                            AtyTempBrandIDCard.startActivityFrom(AtyTempBrandResult.this,bundle);
                            finish();
                        }
                    });
                    break;
                case BRAND_OK:
                    // Only the first list entry is used. If the list is empty or the entry is
                    // null, no status is shown.
                    statusTemp = null;
                    if (result.getList() != null && !result.getList().isEmpty() && result.getList().get(0) != null){
                        statusTemp = (TempStatus) result.getList().get(0);
                    }
                    if (statusTemp != null){
                        temp_brand_status.setVisibility(View.VISIBLE);
                        temp_brand_view.setBrandDistrict(statusTemp.getSite());
                        temp_brand_view.setBrandName(statusTemp.getUserName());
                        temp_brand_view.setBrandUserid(statusTemp.getEmpNo());
                        temp_brand_view.setBrandPhoto(statusTemp.getPhoto(), this);

                        // Other outTime values leave the view's overdue state as it is.
                        switch (statusTemp.getOutTime()){
                            case BRAND_HANDLED:
                                temp_brand_view.setIsOverdue(false);
                                break;
                            case BRAND_OVERDUE:
                                temp_brand_view.setIsOverdue(true);
                                break;
                        }
                    }else {
                        // With no entry there is nothing to show, so the screen closes.
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Copies the bundle into the intent and also into the static fields that the new screen reads
     * in initData; a null bundle keeps the previous result and ID string.
     */
    public static void startActivityFrom(Context context,Bundle bundle){
        Intent intent = new Intent(context,AtyTempBrandResult.class);
        if (bundle != null){
            intent.putExtras(bundle);
            if (bundle.getSerializable("result") != null){
                result = (GetTempCardInfoResult) bundle.getSerializable("result");
            }
            if (bundle.getString("idcardStr") != null){
                idcardStr = bundle.getString("idcardStr");
            }
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    void onBack(){
        finish();
    }
}
