/*
 * Applies a collapse toggle once the server accepts it. The response text is unwrapped with
 * CommonUtils.parseResultText, logged under the request's Func name and parsed into BaseBean, and
 * only an IsOK of "1" changes anything. The bean's flag still holds the state from before the tap.
 * A flag of "N" (expanded) therefore leads to hiding the row's content and storing "Y". A flag of
 * "Y" leads to showing the web container, reloading the page and storing "N". Any other reply only
 * shows a toast.
 */
package com.zentaria.iportal.frg.pocketManager;

import androidx.core.content.ContextCompat;

import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

class CollapseSuccessCallback implements SuccessCallback {
    /**
     * Func name of the request, used only as the log tag.
     */
    final String func;
    final CollapseClickListener listener;

    CollapseSuccessCallback(CollapseClickListener collapseClickListener, String str) {
        this.listener = collapseClickListener;
        this.func = str;
    }

    @Override
    public void onSuccess(String response) {
        String json = CommonUtils.parseResultText(response);
        AppLog.debugWithTag(this.func, json);
        // Parses the same unwrapped text that was logged above.
        BaseBean baseBean = new Gson().fromJson(CommonUtils.parseResultText(response), BaseBean.class);
        if (baseBean != null) {
            if ("1".equals(baseBean.getIsOK())) {
                if (!StringUtils2.isEmpty(this.listener.bean.getIsCollapsed())) {
                    // Expanded before the tap, so collapse the row: 8 is View.GONE for the mail,
                    // screenshot, web container and ordering icons, and the title gets the closed
                    // background and icon.
                    if (this.listener.bean.getIsCollapsed().equals("N")) {
                        this.listener.mailImage.setVisibility(8);
                        this.listener.screenshotImage.setVisibility(8);
                        this.listener.webContainer.setVisibility(8);
                        this.listener.titleLayout.setBackgroundResource(R.drawable.bg_pocket_item);
                        this.listener.parentImage.setImageDrawable(ContextCompat.getDrawable(this.listener.adapter.getContext(), R.drawable.icon_pocket_close));
                        // Writing the new state onto the shared bean keeps the next tap and any
                        // rebind in step with the server; the next tap will send "N".
                        this.listener.bean.setIsCollapsed("Y");
                        this.listener.orderingImage.setVisibility(8);
                    } else if (this.listener.bean.getIsCollapsed().equals("Y")) {
                        this.listener.orderingImage.setVisibility(0);
                        this.listener.webContainer.setVisibility(0);
                        // Without a menu entry there is no URL, so the container is shown but no
                        // page is loaded.
                        if (this.listener.info != null) {
                            String webUrl = this.listener.info.getWebURL();
                            String webUrl2 = webUrl + this.listener.args;
                            // Reloads the page each time the section is opened; the URL is the
                            // entry's web URL followed by the parameter suffix.
                            this.listener.webView.loadUrl(webUrl + this.listener.args);
                        }
                        this.listener.bean.setIsCollapsed("N");
                        this.listener.titleLayout.setBackgroundResource(R.drawable.bg_pocket_title);
                        this.listener.parentImage.setImageDrawable(ContextCompat.getDrawable(this.listener.adapter.getContext(), R.drawable.icon_pocket_open));
                        if (this.listener.bean.getHasQuestion().equals("Y")) {
                        } else if (this.listener.bean.getHasQuestion().equals("N")) {
                        }
                        // The new badge, mail and screenshot buttons follow the bean's Y/N flags,
                        // and any other value leaves a view as it was. Only HasNew is checked for
                        // emptiness first; MailBtn and ScreenshotBtn are compared directly.
                        if (!StringUtils2.isEmpty(this.listener.bean.getHasNew())) {
                            if (this.listener.bean.getHasNew().equals("Y")) {
                                this.listener.newImage.setVisibility(0);
                            } else if (this.listener.bean.getHasNew().equals("N")) {
                                this.listener.newImage.setVisibility(8);
                            }
                        }
                        if (this.listener.bean.getMailBtn().equals("Y")) {
                            this.listener.mailImage.setVisibility(0);
                        } else if (this.listener.bean.getMailBtn().equals("N")) {
                            this.listener.mailImage.setVisibility(8);
                        }
                        if (this.listener.bean.getScreenshotBtn().equals("Y")) {
                            this.listener.screenshotImage.setVisibility(0);
                        } else if (this.listener.bean.getScreenshotBtn().equals("N")) {
                            this.listener.screenshotImage.setVisibility(8);
                        }
                    }
                }
            } else {
                // IsOK other than "1": the server's own message is shown, and the bean and views
                // stay unchanged.
                ToastUtils2.showShortTextToast(this.listener.adapter.getContext(), baseBean.getMsg());
            }
        } else {
            // No bean was parsed from the reply, so the generic network message is shown.
            ToastUtils2.showShortTextToast(this.listener.adapter.getContext(), this.listener.adapter.getContext().getResources().getString(R.string.network_connection_abnormal));
        }
    }
}
