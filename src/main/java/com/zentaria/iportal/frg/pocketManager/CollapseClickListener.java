/*
 * Toggles one pocket section between collapsed and expanded when its title bar is tapped. The
 * listener holds the section's bean and the row views captured when the row was bound. On a tap it
 * computes the opposite of the bean's current "Y"/"N" collapse flag and sends that to the server
 * through RestCall. The bean and views are not touched here. CollapseSuccessCallback reads the
 * listener's fields after the server accepts the change, then flips the flag and updates the
 * views. The failure and error callbacks only show a toast.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.IWebView;

import java.util.WeakHashMap;

class CollapseClickListener implements View.OnClickListener {

    /**
     * Same bean object the adapter bound to this row, so the flag the success callback writes back
     * is what the next tap and the next bind of this row read.
     */
    final PocketManagerMessageBean.ListBeanX.ListBean bean;
    final ImageView mailImage;
    final ImageView screenshotImage;
    final CoordinatorLayout webContainer;
    final LinearLayout titleLayout;
    final ImageView parentImage;
    final ImageView orderingImage;
    /**
     * Menu entry found in the offline database for the section's MenuId; null means the row has no
     * page URL to load on expand.
     */
    final GridViewItemInfo info;
    /**
     * URL parameter suffix built from the bean's args; it is appended to the entry's web URL when
     * the section is expanded.
     */
    final String args;
    final IWebView webView;
    final ImageView newImage;
    /**
     * Gives the callbacks a Context for toasts and drawables.
     */
    final PocketMangerOneFragment.PocketItemAdapter adapter;

    CollapseClickListener(PocketMangerOneFragment.PocketItemAdapter pocketItemAdapter, PocketManagerMessageBean.ListBeanX.ListBean listBean, ImageView imageView, ImageView imageView2, CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, ImageView imageView3, ImageView imageView4, GridViewItemInfo gridViewItemInfo, String str, IWebView iWebView, ImageView imageView5) {
        this.adapter = pocketItemAdapter;
        this.bean = listBean;
        this.mailImage = imageView;
        this.screenshotImage = imageView2;
        this.webContainer = coordinatorLayout;
        this.titleLayout = linearLayout;
        this.parentImage = imageView3;
        this.orderingImage = imageView4;
        this.info = gridViewItemInfo;
        this.args = str;
        this.webView = iWebView;
        this.newImage = imageView5;
    }

    @Override
    public void onClick(View view) {
        // The request asks for the opposite state: "Y" (collapsed) sends "N", and "N" sends "Y".
        // An empty flag or any other value leaves this null, and the request still goes out with a
        // null IsCollapsed.
        String isCollapsed = null;
        if (!StringUtils2.isEmpty(this.bean.getIsCollapsed())) {
            if (this.bean.getIsCollapsed().equals("Y")) {
                isCollapsed = "N";
            } else if (this.bean.getIsCollapsed().equals("N")) {
                isCollapsed = "Y";
            }
        }
        WeakHashMap<String, Object> mapCommonParams = new WeakHashMap<>();
        final String func = new UrlConstants().collapseFunc;
        mapCommonParams.put("AccountId", App.getUserUid());
        mapCommonParams.put("PageType", "Home");
        mapCommonParams.put("SectionId", this.bean.getSectionId());//板块id
        mapCommonParams.put("IsCollapsed", isCollapsed);//Y 表示是，N 表示否
        mapCommonParams.put("Func", func);
        // The three callbacks share this listener, so each one reaches the same bean and views
        // without further arguments.
        RestCall.builder()
                .params(mapCommonParams)
                .success(new CollapseSuccessCallback(this, func))
                .failure(new CollapseFailureCallback(this))
                .error(new CollapseErrorCallback(this))
                .build().execute();
    }
}
