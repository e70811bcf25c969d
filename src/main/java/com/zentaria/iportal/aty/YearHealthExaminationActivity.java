/*
 * Shows the user's yearly health-check report as a PDF, one year at a time, with buttons to step
 * to earlier or later years. showYear starts at the current year; each step changes it and calls
 * _getPdfUrl, which posts the year and user token to the server. On an isOk "1" answer it shows
 * either an empty-state message or a downloaded report rendered in the PDFView. The button tags
 * work as a busy flag: both are set to 2 while a request is in flight and every server callback
 * sets them back to 1, so clicks in between are ignored.
 */
package com.zentaria.iportal.aty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.YearHealthCheckBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.PdfDownloader;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;
import java.util.Calendar;
import java.util.WeakHashMap;

public class YearHealthExaminationActivity extends AtyBase {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.bt_up_year_health)
    Button btUpYearHealth;
    @BindView(R.id.bt_next_year_health)
    Button btNextYearHealth;
    @BindView(R.id.tv_show_date)
    TextView tvShowDate;
    @BindView(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.img_ic)
    ImageView imgIc;
    /**
     * currentYear caps the next button, so showYear never rises above it; the previous button has
     * no lower limit.
     */
    private int currentYear;
    private int showYear;
    /**
     * Holds the loading dialog shown while a PDF renders; each showProgress() replaces the
     * reference.
     */
    private Dialog mWeiboDialog;

    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_health_examination);
        // Must follow setContentView so the @BindView fields can find their views; before this
        // call they are null.
        ButterKnife.bind(this);
        Calendar cd = Calendar.getInstance();
        currentYear = cd.get(Calendar.YEAR);
        showYear = currentYear;
        tvShowDate.setText(Integer.toString(showYear));
        // Tag 1 means idle, so both buttons accept the first click.
        btUpYearHealth.setTag(1);
        btNextYearHealth.setTag(1);
        _getPdfUrl();

        // itemInfo is inherited from AtyBase and supplies the screen title.
        title.setText(itemInfo.getMenuName());
    }

    private void _getPdfUrl() {
        // YearNo is read from showYear when the params are built, so callers must change showYear
        // before calling this method.
        WeakHashMap params = new WeakHashMap();
        String func = new UrlConstants().yearHealthFunc;
        params.put("Func", func);
        params.put("YearNo", showYear);
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder().setParams(params).onSuccess(new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String parsedResult = CommonUtils.parseResultText(result);
                LogUtils2.debugWithTag("PARAMS", params.toString());
                LogUtils2.debugWithTag("URL=" + func, parsedResult);
                YearHealthCheckBean bean = JSON.parseObject(CommonUtils.parseResultText(result), YearHealthCheckBean.class);
                if (bean.getIsOk().equals("1")) {
                    // The date label follows showYear only when the server answers isOk "1". On
                    // another answer it keeps the last confirmed year while showYear has already
                    // moved; on failure or error showYear returns to the label's year.
                    tvShowDate.setText(Integer.toString(showYear));
                    // A blank report URL means there is no report for that year, so the empty
                    // message and icon replace the PDF view.
                    if (StringUtils2.isEmptyString(bean.getReportUrl())) {
                        tvEmptyMessage.setVisibility(View.VISIBLE);
                        imgIc.setVisibility(View.VISIBLE);
                        pdfView.setVisibility(View.GONE);
                    } else {
                        pdfView.setVisibility(View.VISIBLE);
                        tvEmptyMessage.setVisibility(View.GONE);
                        imgIc.setVisibility(View.GONE);
                        // The same file name "Iportal.pdf" is passed for every year.
                        getpdf("Iportal.pdf", bean.getReportUrl());
                    }
                }
                // Runs whatever isOk is, so an answer the server rejects still unlocks both
                // buttons.
                btUpYearHealth.setTag(1);
                btNextYearHealth.setTag(1);
            }
        }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {
                showYear = Integer.parseInt(tvShowDate.getText().toString());
                btUpYearHealth.setTag(1);
                btNextYearHealth.setTag(1);
                // Hides the empty-state views but leaves pdfView as it was, so a report shown
                // earlier stays on screen.
                tvEmptyMessage.setVisibility(View.GONE);
                imgIc.setVisibility(View.GONE);
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Shows the server's own error text instead of the generic network message.
                ToastUtils2.showShortTextToast(mContext, msg);
                showYear = Integer.parseInt(tvShowDate.getText().toString());
                tvEmptyMessage.setVisibility(View.GONE);
                imgIc.setVisibility(View.GONE);
                btUpYearHealth.setTag(1);
                btNextYearHealth.setTag(1);
            }
        }).createBytesCallback().post();
    }

    @OnClick({R.id.bt_up_year_health, R.id.bt_next_year_health})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_up_year_health:
                // setTag(1) stores a boxed Integer, so equals(1) matches while idle; tag 2, set
                // during a request, makes the click do nothing.
                if (btUpYearHealth.getTag().equals(1)) {
                    showYear--;
                    _getPdfUrl();
                    btUpYearHealth.setTag(2);
                    btNextYearHealth.setTag(2);
                }
                break;
            case R.id.bt_next_year_health:
                if (btNextYearHealth.getTag().equals(1)) {
                    // If showYear already equals currentYear, only the toast appears; if it is one
                    // below, it becomes currentYear and that year is fetched.
                    if (showYear >= currentYear) {
                        ToastUtils2.showLongTextToast(this, getResources().getString(R.string.you_still_can_not_find));
                    } else {
                        showYear++;
                        _getPdfUrl();
                        btUpYearHealth.setTag(2);
                        btNextYearHealth.setTag(2);
                    }
                }
                break;
        }
    }

    private void getpdf(final String name, final String url) {
        PdfDownloader pdfDownloader = new PdfDownloader(name, new PdfDownloader.PdfDownloadListener() {
            @Override
            public void onSuccess(File result) {
                // The loading dialog appears only after the download has finished and covers the
                // rendering; it closes on load complete or on a render error.
                showProgress();
                // Pages scroll vertically with 5 units of spacing, and the document opens at its
                // first page.
                pdfView.fromFile(result)
                        .enableSwipe(true).spacing(5).defaultPage(0).swipeHorizontal(false)
                        .enableAntialiasing(true).enableDoubletap(true).enableAnnotationRendering(true)
                        .onLoad(new OnLoadCompleteListener() {//设置加载监听
                            @Override
                            public void loadComplete(int nbPages) {
                                hideProgress();
                            }
                        }).onError(new OnErrorListener() {//加载失败回调
                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                    }
                }).onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                    }
                }).onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {

                    }
                }).load();
            }

            @Override
            public void onProgress(Integer progress, Integer current) {

            }

            @Override
            public void onError() {

            }
        });
        // Starts the download of the report URL; rendering starts only in onSuccess above.
        pdfDownloader.execute(url);
    }

    private void hideProgress() {
        DialogUtils.dismissDialog(mWeiboDialog);
    }

    private void showProgress() {
        mWeiboDialog = DialogUtils.showLoading(this, getResources().getString(R.string.health_holdon));
    }
}
